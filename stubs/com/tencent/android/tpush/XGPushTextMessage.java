// Stand-in for a Tencent XG push message.
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
