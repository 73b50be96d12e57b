/*
 * getHeight returns 0, because the class has no fields or state.
 */
package com.almetix.iapppdf.ui.viewer.viewers;

public class GLView {

    public int getHeight() {
        return 0;
    }
}
