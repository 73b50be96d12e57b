package com.lorretec.eweixin.portal.ad;

public class AdvertisementModule {
}
