// Stand-in for the NetEase IM client options.
package com.netease.nimlib.sdk;

public class SDKOptions {
}
