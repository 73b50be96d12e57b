package com.almetix.iapppdf.signature;

public class GMSignSealInfo {

}
