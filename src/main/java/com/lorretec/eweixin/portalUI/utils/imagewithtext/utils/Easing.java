package com.lorretec.eweixin.portalUI.utils.imagewithtext.utils;

public interface Easing {
}
