/*
 * Single-method callback that receives the request code, result code and result Intent of a view
 * started for a plugin.
 */
package com.lorretec.easymi.was.plugin;

import android.content.Intent;

/**
 * 插件启动的视图返回结果的回调
 */
public interface PluginViewCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
