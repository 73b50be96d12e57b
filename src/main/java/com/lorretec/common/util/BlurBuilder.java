/*
 * Makes a blurred copy of a view: draws it into a bitmap at a fifth of its size and then box-blurs
 * the pixels in software, so that shrinking and averaging both soften it. isBlurFlag only reads
 * the switch from the config; blur does not check it.
 */
package com.lorretec.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorretec.common.config.Config;

/** A blurred picture of a view, for backgrounds; on when the Engine config item "blurSupport" is true. */
public class BlurBuilder {

    private static final float SCALE = 0.2f;
    private static final int RADIUS = 4;

    public static boolean isBlurFlag() {
        return Config.getInstance().getMoudle("Engine").getBooleanItem("blurSupport", false);
    }

    public static Bitmap blur(View view) {
        // At least 1 pixel on each side: a 1080x1920 view gives 216x384, and a view that has not
        // been laid out yet gives 1x1.
        int w = Math.max(1, Math.round(view.getWidth() * SCALE)), h = Math.max(1, Math.round(view.getHeight() * SCALE));
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        // Scaling the canvas draws the full view into the small bitmap.
        canvas.scale(SCALE, SCALE);
        view.draw(canvas);
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Each output pixel averages the 9x9 square around it (RADIUS 4 on each side).
                // Coordinates are clamped at the edges, so border pixels repeat and n is always
                // 81.
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int c = px[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        // The unsigned shift keeps the alpha from turning negative.
                        a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF; n++;
                    }
                }
                // Each channel is averaged on its own and packed back into ARGB order.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        // The result goes back into the same small bitmap, so the caller gets the reduced size and
        // must scale it up to fill the view.
        small.setPixels(out, 0, w, 0, 0, w, h);
        return small;
    }
}
