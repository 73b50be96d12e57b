package com.almetix.iapppdf;

public class SPReaderViews {

}
