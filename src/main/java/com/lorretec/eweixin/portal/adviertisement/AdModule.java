package com.lorretec.eweixin.portal.adviertisement;

public class AdModule {
}
