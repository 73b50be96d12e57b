/*
 * Runs a background worker that downloads the icon of each queued emoji package, one at a time in
 * the order added, and broadcasts the package ID when a download succeeds. Other threads call
 * addTask to queue work, notifyToWork to wake the worker without adding work, and kill to end it;
 * each call notifies lockObj. While the command connection is not CONNECT, the worker sleeps on
 * lockObj instead of taking tasks.
 */
package com.lorretec.eweixin.portal.chat.emoticon;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.transfer.TransferPrivateHelper;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情包下载线程
 * 
 *
 */
class EmojiPackageDownloadThread extends Thread {
    /**
     * Volatile so a kill from another thread is seen at the next loop test; kill is the only place
     * that clears it.
     */
    private volatile boolean executeFlag = true;
    private Object lockObj = new Object();
    /**
     * Guarded by its own monitor, separate from lockObj; tasks are taken from index 0, so the
     * queue is first in, first out.
     */
    private List<EmojiPackage> taskList = new ArrayList<>();

    /**
     * Makes the worker recheck the connection state and the queue, for example after it slept
     * while offline.
     */
    public void notifyToWork() {
        synchronized (lockObj) {
            lockObj.notifyAll();
        }
    }

    public void addTask(EmojiPackage emojiPackage){
        synchronized (taskList){
            taskList.add(emojiPackage);
        }
        synchronized (lockObj) {
            lockObj.notifyAll();
        }
    }

    /**
     * The flag is cleared before the notify, so a worker woken here finds it false and leaves the
     * loop.
     */
    public void kill() {
        executeFlag = false;
        synchronized (lockObj) {
            lockObj.notifyAll();
        }
    }

    @Override
    public void run() {
        final String TAG = "EmoticonModule";
        while (executeFlag) {
            // 判断网络是否正常
            if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
                synchronized (taskList){
                }
                synchronized (lockObj) {
                    try {
                        Log.debug(TAG, "EmojiPackageDownloadThread Wait..");
                        // After any wake-up the loop starts over and tests the connection again.
                        lockObj.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                continue;
            }

            EmojiPackage targetPkg = null;
            synchronized (taskList){
                if(taskList.size()>0){
                    targetPkg = taskList.remove(0);
                }
            }
            if(targetPkg==null){
                // 无任务时等待唤醒
                synchronized (lockObj) {
                    try {
                        boolean empty;
                        // Checked while lockObj is held: a task added after the removal attempt is
                        // seen here, and a later addTask blocks on lockObj until wait releases it,
                        // so its notify is not lost.
                        synchronized (taskList) {
                            empty = taskList.isEmpty();
                        }
                        if (executeFlag && empty) {
                            Log.debug(TAG, "EmojiPackageDownloadThread Wait..");
                            lockObj.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                continue;
            }

            //执行表情包下载
            try {
                String appID = AppModule.getInstance().getPlatformInnerAppID();
                String iconUri = targetPkg.getIconUri();
                int iRet;
                if(isHttpURL(iconUri)){
                    //web地址
                    iRet = TransferPrivateHelper.downloadWebRes(iconUri,targetPkg.getIconPath());
                }else{
                    iRet = TransferManager.getInstance().downloadAppRes(appID,iconUri,targetPkg.getIconPath(),true);
                }
                // A failed package is not queued again, whatever the code.
                if(iRet==0){
                    Log.debug(TAG,"EmojiPackageDownload Succ！");
                    //表情包下载成功发送广播
                    EWeixinBroadcastSender.getInstance().sendEmojiPackageIconDownloadOverBC(targetPkg.getPackageID());
                }else if(iRet==-210){
                    //此情况下 不需要继续下载了
                    Log.error(TAG,"EmojiPackageDownload can not download! >> "+iRet);
                }else{
                    Log.error(TAG,"EmojiPackageDownload failed >> "+iRet);
                }
            } catch (Exception e) {
                Log.error(TAG,"EmojiPackageDownload failed!",e);
            }
        }
    }

    private boolean isHttpURL(String url){
        // Case-sensitive prefix test; text starting with "www" also counts as a web address.
        return url.startsWith("http://")||url.startsWith("https://")||url.startsWith("www");
    }
}
