// Stand-in for the Ebensz pen settings panel types.
package com.ebensz.penpanel;

import android.content.Context;

public class PenPanel {
    public interface Callback {
        void sendPenChanged(Context context, Pen pen);
    }

    public static class Pen {
        private final int penColor;
        private final float penWidth;

        public Pen(int penColor, float penWidth) {
            this.penColor = penColor;
            this.penWidth = penWidth;
        }

        public int getPenColor() {
            return penColor;
        }

        public float getPenWidth() {
            return penWidth;
        }
    }
}
