package com.almetix.iapppdf.core;

public class PageIndex {

}
