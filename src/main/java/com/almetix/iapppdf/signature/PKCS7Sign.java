package com.almetix.iapppdf.signature;

public class PKCS7Sign {

}
