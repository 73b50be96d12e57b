package com.almetix.iapppdf.util;

public class AnnotationCovertUtil {

}
