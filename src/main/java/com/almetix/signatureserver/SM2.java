package com.almetix.signatureserver;

public class SM2 {

}
