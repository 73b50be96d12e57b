package com.lorretec.eweixin.portalUI.utils.imagewithtext;

public class Util {
}
