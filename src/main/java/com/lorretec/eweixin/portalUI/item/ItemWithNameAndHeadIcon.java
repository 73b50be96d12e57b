package com.lorretec.eweixin.portalUI.item;

public class ItemWithNameAndHeadIcon {
}
