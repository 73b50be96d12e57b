/*
 * Runs a single worker thread that downloads the resources of collected items one at a time from a
 * shared queue. Producers call addTask, which appends under the list's monitor and then signals
 * lockObj. The loop takes tasks in order and records each outcome through
 * CollectModule.updateCollectionRes before sending a download-over broadcast. While the command
 * connection is not CONNECT, every queued task is marked FAILED and the thread sleeps until it is
 * signalled. kill ends the loop, and checkImageSize and cropImage are image helpers that rewrite a
 * file in place.
 */
package com.lorretec.eweixin.portal.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.transfer.TransferPrivateHelper;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.collect.CollectModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏资源下载线程
 *
 */
public class CollectionResDownloadThread extends Thread{
    //线程执行状态标记
    private volatile boolean executeFlag = true;
    //线程锁
    private Object lockObj = new Object();
    /**
     * Guarded by its own monitor. lockObj is only the wake-up signal. The loop may take this list
     * while holding lockObj, but nothing takes them in the other order.
     */
    private List<MessageRes> taskList = new ArrayList<MessageRes>();
    public static final String TAG = "CollectionResDownloadThread";
    public CollectionResDownloadThread()
    {
    }

    /**
     * Only wakes the loop so that it checks the connection state and the queue again. Callers can
     * use this after the connection comes back, because the disconnected branch waits with no
     * timeout.
     */
    public void nofityToWork()
    {
        synchronized(this.lockObj)
        {
            lockObj.notifyAll();
        }
    }

    /**
     * The list is updated before lockObj is signalled, so a woken loop always finds the task. If
     * the connection is down at that moment, the woken loop fails the new task straight away.
     */
    public void addTask( MessageRes task )
    {
        synchronized(this.taskList)
        {
            taskList.add(task);
        }
        synchronized (lockObj)
        {
            lockObj.notifyAll();
        }
    }

    /**
     * Clearing the flag before the notify means a waiting loop sees false when it wakes and exits.
     * A download that is already running is not interrupted, so the thread stops only after that
     * download returns.
     */
    public void kill(){
        this.executeFlag = false;
        synchronized(lockObj)
        {
            lockObj.notifyAll();
        }
    }


    public void run()
    {
        while( this.executeFlag )
        {
            //判断登录是否掉线

            if(CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT ){

                //掉线时将队列中的任务全部置为失败
                synchronized(this.taskList){
                    // Each failed task is persisted and broadcast one by one while the list is
                    // held. A producer calling addTask blocks until the whole queue has been
                    // flushed.
                    for( MessageRes mr : taskList )
                    {
                        mr.resState = ResState.FAILED;
                        CollectModule.getInstance().updateCollectionRes(mr);
                        EWeixinBroadcastSender.getInstance().sendCollectImageDownloadOverBC(mr.localSessionId,mr.resId);
                    }
                    taskList.clear();
                }

                synchronized(lockObj)
                {
                    try {
                        Log.debug("ChatModule", "MessageResDownloadThread Wait..");
                        // There is no timeout, so only addTask, nofityToWork or kill can wake this
                        // wait. Reconnecting alone does not resume the loop.
                        lockObj.wait();
                    } catch (InterruptedException e) {
                        // An interrupt does not end the thread: it is printed and the loop goes
                        // round again, and only kill stops it.
                        e.printStackTrace();
                    }
                }

            }else {

                //取出第一条任务
                MessageRes task = null;
                synchronized(this.taskList)
                {
                    if( this.taskList.size() > 0 ){
                        // Tasks are taken from the head, so downloads run in the order they were
                        // added.
                        task = taskList.remove(0);
                    }
                }
                if( task == null ){
                    synchronized(lockObj)
                    {
                        try {
                            boolean empty;
                            synchronized(this.taskList)
                            {
                                empty = this.taskList.isEmpty();
                            }
                            // The emptiness check is repeated while lockObj is held. A task added
                            // after this check cannot signal until wait releases lockObj, so its
                            // wake-up is not missed. The flag check stops the thread from sleeping
                            // after kill.
                            if( this.executeFlag && empty ){
                                Log.debug("ChatModule", "MessageResDownloadThread Wait..");
                                lockObj.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // After any wake-up the connection is checked again before a task is taken.
                    continue;
                }
                if(task.resType == EContentType.ChatMsgCustomEmoji){//表情直接判断是否已经下载即可
                    // An emoji whose file already exists is marked SUCCESS without a network call.
                    // If the file is missing, the task falls through to the normal download below.
                    if(new File(task.savePath).exists()){
                        task.resState = ResState.SUCCESS;
                        CollectModule.getInstance().updateCollectionRes(task);
                        EWeixinBroadcastSender.getInstance().sendCollectImageDownloadOverBC(task.localSessionId,task.resId);
                        Log.debug("CollectionResDownloadThread", "MessageResDownloadThread Wait.. emoticon ");
                        continue;
                    }
                }

                int result = 0;

                //下载收藏项的资源，按照相关参数进行回调
                try{
                    String appId = AppModule.getInstance().getPlatformInnerAppID();
                    //判断URL格式
                    if (isHttpURL(task.serverURL)){
                        result = TransferPrivateHelper.downloadWebRes(task.serverURL, task.savePath);
                    }else {
                        result = TransferManager.getInstance().downloadAppRes(appId, task.serverURL, task.savePath, true);
                    }

                    // 0 means SUCCESS, -210 is the only code mapped to INVALID, and every other
                    // code becomes FAILED.
                    if( result == 0 ) {
                        task.resState = ResState.SUCCESS;
                    }
                    else if( result == -210 ){	//资源无效
                        task.resState = ResState.INVALID;
                    }
                    else {
                        task.resState = ResState.FAILED;
                    }
                    CollectModule.getInstance().updateCollectionRes(task);
                    EWeixinBroadcastSender.getInstance().sendCollectImageDownloadOverBC(task.localSessionId,task.resId);
                }catch(Exception e){
                    // After an exception, the task is marked FAILED and broadcast. The task has
                    // already been removed from the queue.
                    Log.error(TAG, "DownloadMessageRes failed!", e);
                    // This also covers a null serverURL or savePath, since the startsWith call in
                    // isHttpURL or the download then throws and lands here.
                    task.resState = ResState.FAILED;
                    CollectModule.getInstance().updateCollectionRes(task);
                    EWeixinBroadcastSender.getInstance().sendCollectImageDownloadOverBC(task.localSessionId,task.resId);
                }

            }
        }
    }

    /**
     * 判断是否是url的网络格式
     * @param actionUrl
     * @return
     */
    private boolean isHttpURL(String actionUrl) {
        if (actionUrl.startsWith("http://")
                || actionUrl.startsWith("https://")
                || actionUrl.startsWith("www"))
            return true;
        return false;
    }


    /**
     * 根据文件路径读取文件内容并压缩，并对原图片进行等比缩放
     *
     * @param path
     */
    private void checkImageSize(String path) {
        Log.info(TAG, "checkImageSize path >> " + path);
        File file = new File(path);
        FileOutputStream fileOutputStream = null;
        try {
            if (file.exists()) {
                long fileSize = file.length();
                Log.debug(TAG, "before compressed size >> " + fileSize);
                // The threshold is 100*1024*8 = 819200 bytes. A file at or below it is left
                // untouched.
                if( fileSize <= 100*1024*8){
                    Log.debug(TAG, "src size < 100KB just use the src");
                }else{
                    // getScaledBitmap gets the path and the value 800, and its bytes then
                    // overwrite the original file.
                    byte[] scaledPhotoStream = ChatModule.getInstance().getScaledBitmap(path, 800, 0);
                    fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(scaledPhotoStream);
                    fileOutputStream.flush();
                    Log.debug(TAG, "after compressed size >> " + scaledPhotoStream.length);
                }
            }
        } catch (Exception e) {
            Log.error(TAG, "", e);
        } finally {
            if (fileOutputStream!=null){
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    Log.error(TAG, "", e);
                }
            }
        }
    }

    /**
     * Centre-crops the image to a 2:1 width-to-height ratio and overwrites the file as JPEG at
     * quality 100.
     */
    public void cropImage(String path){
        FileOutputStream fout = null;
        Bitmap newBitmap = null;
        // decodeFile's result is used with no null check, so a file that cannot be decoded throws
        // before the try block is reached.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        try {
            if (width>height) {
                if (width < (height*2)) {	//原图太窄
                    // For 1000x800 the image is wider than tall but narrower than 2:1, so it keeps
                    // the full width and a band of height 500 starting at y=(800-500)/2=150.
                    newBitmap = Bitmap.createBitmap(bitmap, 0, (height - (width / 2)) / 2, width, width / 2);
                }
                else
                {
                    // For 2000x600 the image is at least 2:1, so it keeps the full height and a
                    // width of 1200 starting at x=(2000-1200)/2=400.
                    newBitmap = Bitmap.createBitmap(bitmap, (width - height*2) / 2, 0, height*2, height);	//原图太宽，需裁剪
                }
            } else {
                // For a portrait image of 600x900 the band is 600x300 starting at
                // y=(900-300)/2=300.
                newBitmap = Bitmap.createBitmap(bitmap, 0, (height - (width / 2)) / 2, width, width / 2);
            }
            fout = new FileOutputStream(new File(path));
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
        } catch (Exception e) {
            Log.error("", "压缩等比缩略图失败", e);
        }finally{
            if(fout!=null){
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if( newBitmap != null && !newBitmap.isRecycled()){
                // Only the cropped bitmap is recycled here, and the decoded source bitmap is left
                // alone.
                newBitmap.recycle();
            }

        }
    }


}
