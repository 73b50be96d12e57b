/*
 * Serializable icon settings of a function plugin. It holds a class name, and the normal and
 * selected icons, each as a resource id and as a BitmapDrawable.
 */
package com.lorretec.eweixin.portal.funcplugin;

import android.graphics.drawable.BitmapDrawable;

public class FunctionPluginConfig implements java.io.Serializable {
    public String clzName;
    public int normal_icon_res;
    public int selected_icon_res;
    public android.graphics.drawable.BitmapDrawable normal_icon_draw;
    public android.graphics.drawable.BitmapDrawable selected_icon_draw;

}
