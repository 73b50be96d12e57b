package com.lorretec.eweixin.portalUI.ad;

public class MyViewPager {
}
