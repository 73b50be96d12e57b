package com.lorretec.eweixin.portalUI.search.adapter;

public class CategoryAdapter {
}
