package com.lorretec.eweixin.portal.ad;

public class AdvertisementDAO {
}
