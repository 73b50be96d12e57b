package com.lorretec.eweixin.portalUI.item;

public interface OnLongClickListener {
}
