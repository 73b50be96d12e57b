package com.lorretec.eweixin.portalUI.utils.editpic;

public class Slate {
}
