package com.lorretec.common.ui;

/** The app's one modal wait dialog, reached from the common ui package. */
public class WaittingDialog extends com.lorretec.eweixin.portalUI.utils.WaittingDialog {
}
