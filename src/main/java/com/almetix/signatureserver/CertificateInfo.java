package com.almetix.signatureserver;

public class CertificateInfo {

}
