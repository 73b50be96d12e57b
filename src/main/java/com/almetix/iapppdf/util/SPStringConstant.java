package com.almetix.iapppdf.util;

public class SPStringConstant {

}
