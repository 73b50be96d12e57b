package com.almetix.signatureserver;

public class SignatureInfo {

}
