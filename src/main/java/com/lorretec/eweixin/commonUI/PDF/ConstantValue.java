package com.lorretec.eweixin.commonUI.PDF;

public interface ConstantValue {
}
