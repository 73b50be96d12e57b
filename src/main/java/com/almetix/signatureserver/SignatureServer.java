package com.almetix.signatureserver;

public class SignatureServer {

}
