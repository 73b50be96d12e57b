package com.almetix.iapppdf.signature;

public class Asn1EncodingFile {

}
