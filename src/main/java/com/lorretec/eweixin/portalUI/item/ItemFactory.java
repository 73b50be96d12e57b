package com.lorretec.eweixin.portalUI.item;

public class ItemFactory {
}
