package com.lorretec.eweixin.portalUI.utils.imagewithtext.view;

public class CustomViewPager {
}
