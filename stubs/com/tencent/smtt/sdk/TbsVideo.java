// Stand-in for the Tencent X5 video player (the X5 core is not available here): the player can never be used.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;

public class TbsVideo {
    public static boolean canUseTbsPlayer(Context context) {
        return false;
    }

    public static boolean openVideo(Context context, String videoUrl, Bundle extras) {
        return false;
    }
}
