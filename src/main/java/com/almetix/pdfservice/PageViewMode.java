/*
 * Lists three page layouts, each paired with the int code 0, 1 or 2, held in the package-visible
 * field value.
 */
package com.almetix.pdfservice;

//定义视图显示模式
public enum PageViewMode {
    //水平单页模式
    SINGLEH(0),
    //垂直单页模式
    SINGLEV(1),
    VSCROLL(2);
    int value = 0;

    PageViewMode(int i) {
        this.value = i;
    }
}
