package com.almetix.iapppdf;

public class SearchTextInfo {

}
