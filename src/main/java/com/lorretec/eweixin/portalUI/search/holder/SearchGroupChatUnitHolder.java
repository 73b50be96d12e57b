package com.lorretec.eweixin.portalUI.search.holder;

public class SearchGroupChatUnitHolder {
}
