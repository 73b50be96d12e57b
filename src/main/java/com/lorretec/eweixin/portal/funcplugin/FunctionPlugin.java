/*
 * Serializable description of one function plugin. It holds an id, type, app code, start URL, its
 * icon settings, a priority, and labels and titles in English, simplified Chinese and Hong Kong
 * Chinese.
 */
package com.lorretec.eweixin.portal.funcplugin;


public class FunctionPlugin implements java.io.Serializable {
    public String id;
    public int type;
    public String appCode;
    public String startUrl;
    public FunctionPluginConfig configObj;
    public String label_en;
    public String label_zh_CN;
    public String label_zh_HK;
    public String title_en;
    public String title_zh_CN;
    public String title_zh_HK;
    public int priority;

}
