package com.lorretec.eweixin.portalUI.search.widget;

public class FlowLayoutManager {
}
