package com.almetix.iapppdf.core.codec;

public class OutlineLink {

}
