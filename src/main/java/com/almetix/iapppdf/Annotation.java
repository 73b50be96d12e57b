package com.almetix.iapppdf;

public class Annotation {

}
