/*
 * Drives periodic refreshes of a widget hosted in a WasWebview. Once the page reports it finished
 * loading, a background thread fires an "onUpdate" event carrying the widget's width and height,
 * then waits refreshInterval seconds and repeats until close() stops it. The size fields must be
 * set before loading finishes, because the event data is captured when the thread is created.
 */
package com.lorretec.easymi.was.webruntime.widget;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.util.HashMap;
import java.util.Map;

class RunningWidget implements WasWebview.LoadObserver {
    private static final String TAG = "WAS.Widget";
    public int width;
    public int height;
    public int refreshInterval;
    public int widgetID;//微应用号
    public String appID;
    public WasWebview webview;
    private RunThread runThread;
    public RunningWidget() {

    }

    @Override
    public void onLoadFinish() {
        //加载完以后开始运行
        runThread = new RunThread();
        runThread.start();
    }

    private class RunThread extends Thread {
        /**
         * Volatile so the write from stopIt on the caller's thread is seen by the loop without
         * taking the lock.
         */
        private volatile boolean runFlag = true;
        private Object lockObj = new Object();
        private Map<String,String> eventData = new HashMap<String,String>();
        public RunThread(){
            eventData.put("width",String.valueOf(width));
            eventData.put("height",String.valueOf(height));
        }
        public void stopIt() {
            runFlag = false;
            synchronized (lockObj) {
                lockObj.notifyAll();
            }
        }

        @Override
        public void run() {
            while (runFlag) {
                Log.info(TAG, "refreshWidget:" + widgetID);
                webview.fireEvent("onUpdate", eventData);
                synchronized (lockObj) {
                    try {
                        // Checking the flag while holding lockObj means a stopIt that ran just
                        // before cannot have its notifyAll missed; without the check the thread
                        // could sleep a full interval after close().
                        if (runFlag) {
                            // Seconds become milliseconds, so 30 gives 30000; with 0 the wait
                            // blocks until stopIt notifies, so the event fires only once.
                            lockObj.wait(refreshInterval * 1000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, String cookie) {

    }

    public void close() {
        Log.info(TAG, "RunningWidget[" + widgetID + "].close()");
        // Calling close before the page has loaded finds no thread and only logs.
        if (runThread != null) {
            runThread.stopIt();
        }
    }
}
