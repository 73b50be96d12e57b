package com.lorretec.eweixin.portalUI.utils.xlist;

public class ExtendListHeader {
}
