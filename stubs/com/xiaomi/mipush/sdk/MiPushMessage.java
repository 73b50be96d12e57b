// Stand-in for a Xiaomi push message.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
}
