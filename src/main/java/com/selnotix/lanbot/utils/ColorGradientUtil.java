package com.selnotix.lanbot.utils;

import android.graphics.Color;

/**
 * Picks a color along a gradient through evenly spaced colors.
 */
public class ColorGradientUtil {
    private final int[] colors;

    public ColorGradientUtil(int[] colors) {
        this.colors = colors;
    }

    /**
     * @param fraction 0 gives the first color, 1 the last; values outside are clamped
     */
    public int getColor(float fraction) {
        if (colors.length == 1) {
            return colors[0];
        }
        float f = Math.max(0f, Math.min(1f, fraction)) * (colors.length - 1);
        int i = Math.min((int) f, colors.length - 2);
        float t = f - i;
        int a = colors[i];
        int b = colors[i + 1];
        return Color.argb(mix(Color.alpha(a), Color.alpha(b), t), mix(Color.red(a), Color.red(b), t),
                mix(Color.green(a), Color.green(b), t), mix(Color.blue(a), Color.blue(b), t));
    }

    private static int mix(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }
}
