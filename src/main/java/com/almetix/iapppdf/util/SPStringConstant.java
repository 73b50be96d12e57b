package com.almetix.iapppdf.util;

/**
 * Messages the viewer shows to the user.
 */
public class SPStringConstant {
    public static final String TEXT_COMMENT_POS = "请点击页面选择文字批注的位置";
    public static final String SOUND_COMMENT_POS = "请点击页面选择语音批注的位置";
    public static final String SIGNATURE_ERROR = "签名失败";
    public static final String OUT_OF_MEMORY = "内存不足，无法完成操作";
}
