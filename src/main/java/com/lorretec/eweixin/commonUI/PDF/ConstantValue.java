package com.lorretec.eweixin.commonUI.PDF;

/**
 * Values shared by the PDF screens: the names under which the handwriting pen settings are
 * kept.
 */
public interface ConstantValue {
    String PEN_SETTING_MAX_SIZE = "penMaxSize";
    String PEN_SETTING_COLOR = "penColor";
    String PEN_SETTING_TYPE = "penType";
}
