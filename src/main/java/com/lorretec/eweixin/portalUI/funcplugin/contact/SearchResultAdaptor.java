package com.lorretec.eweixin.portalUI.funcplugin.contact;

public class SearchResultAdaptor {
}
