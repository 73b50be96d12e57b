package com.lorretec.eweixin.portalUI.item;

import android.view.View;

/**
 * The long-press listener a folder row hands to its content view.
 */
public interface OnLongClickListener extends View.OnLongClickListener {
}
