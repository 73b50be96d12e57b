package com.lorretec.eweixin.commonUI.util;

public class ChenJingET {
}
