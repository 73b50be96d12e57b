/*
 * Receives the rand code image as a drawable to show.
 */
package com.garsadex.ssl;

import android.graphics.drawable.Drawable;

public interface RandCodeListener {
    void onShowRandCode(Drawable drawable);
}
