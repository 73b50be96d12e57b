package com.lorretec.eweixin.portalUIPad.setting.popdialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a pop dialog's view in from the right, or out to the right.
 */
public class PopDialogAnimation {

    public enum AnimationType {
        DEFAULT
    }

    private static final long DURATION = 300;

    /**
     * Starts the animation on the view, so that view.getAnimation() returns it afterwards.
     * @param out true slides the view out, false slides it in*/
    public static void executeAnimation(AnimationType type, View view, boolean out) {
        if (view == null) {
            return;
        }
        Animation animation = out
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
