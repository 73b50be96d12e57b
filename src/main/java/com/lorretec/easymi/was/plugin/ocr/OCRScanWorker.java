/*
 * One kind of card recognizer. It is given the plugin, request details and webview so that it can
 * answer the page itself.
 */
package com.lorretec.easymi.was.plugin.ocr;

import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.util.Map;

/**
 * 一种证件（卡片）识别的实现，结果通过plugin回调给页面
 */
public interface OCRScanWorker {
    void doScan(Plugin plugin, String service, String action, Map<String, String> args, String callbackID, WasWebview webview);
}
