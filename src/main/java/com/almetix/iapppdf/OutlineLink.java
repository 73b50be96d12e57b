package com.almetix.iapppdf;

public class OutlineLink {

}
