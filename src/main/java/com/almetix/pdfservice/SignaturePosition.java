package com.almetix.pdfservice;

/**
 * 签名服务定位对象
 */
public class SignaturePosition {

    /**
     * 构造方法
     */
    public SignaturePosition() {

    }

    /**
     * 设置页码
     *
     * @param signature_page_num
     */
    public void setSignature_page_num(String signature_page_num) {

    }

    /**
     * 设置X坐标
     *
     * @param signature_x
     */
    public void setSignature_x(float signature_x) {

    }

    /**
     * 设置Y坐标
     *
     * @param signature_y
     */
    public void setSignature_y(float signature_y) {

    }
}
