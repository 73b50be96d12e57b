package com.lorretec.eweixin.portalUI.collection;

public class onClickDelListener {
}
