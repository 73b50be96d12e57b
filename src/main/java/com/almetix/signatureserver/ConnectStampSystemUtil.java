package com.almetix.signatureserver;

public class ConnectStampSystemUtil {

}
