package com.lorretec.eweixin.portalUI.setting;

public class DragListView {
}
