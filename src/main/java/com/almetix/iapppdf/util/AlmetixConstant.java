package com.almetix.iapppdf.util;

public interface AlmetixConstant {

}
