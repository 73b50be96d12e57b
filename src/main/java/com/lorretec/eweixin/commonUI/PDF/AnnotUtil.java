package com.lorretec.eweixin.commonUI.PDF;

public class AnnotUtil {
}
