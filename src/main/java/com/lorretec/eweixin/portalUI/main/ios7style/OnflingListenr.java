package com.lorretec.eweixin.portalUI.main.ios7style;

public class OnflingListenr {
}
