/*
 * Lets any activity open the file manager to pick one file or several, and returns the pick
 * through a listener. Three static fields hold the state of the single active session: the
 * listener, the class of the activity to return to, and the list of chosen files for multi-choice.
 * A chooser call fills these in and starts the file manager. Confirming in setChooseFilePath or
 * selectFileComplete, or calling cancelChoose, delivers the result, clears the listener and, in
 * the confirm paths, navigates back to that activity. Selection calls use the list directly, so
 * chooseFileMultiActivity must have created it first.
 */
package com.lorretec.eweixin.portal.file;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.commonUI.util.OptionDialog;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portalUI.file.FileManageEntryActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileChooser {
    private static final String TAG = "FileChooser";

    public interface OnFileChooseListener {
        // 选择完毕后的回调，KKFile为所选择的文件，如取消则为null
        void onFileChoose(KKFile file);
        void onFileMultiChoose(List<KKFile> files);

    }

    /**
     * Only one session exists at a time; a new chooser call replaces any listener still waiting.
     */
    private static OnFileChooseListener currentListener;

    private static Class<?> backToClz = null;//打开文件资源库之前的activity类

    private static List<KKFile> selectFileCache = null;//存储选择的文件的集合
    
    public static void setChooseFilePath(final KKFile kkFile) {
      
        // Asks the user to confirm sending the file. Confirming delivers the file once, clears the
        // listener and the return class, then returns to the stored activity.
        final Activity currActivity = ActivityManager.getInstance().getCurrActivity();
        final OptionDialog picPupu = new OptionDialog(currActivity);
        picPupu.showOption(false, false);
        picPupu.setTitleStr(currActivity.getResources().getString(R.string.m07_record_action_dialog_title_send));
        picPupu.setButton1Text(currActivity.getResources().getString(R.string.m07_record_action_dialog_button_cancel));
        picPupu.setButton2Text(currActivity.getResources().getString(R.string.m07_record_action_dialog_button_sure));
        picPupu.setMessage(kkFile.name);
        picPupu.setClickListener(new OptionDialog.OnPopuClickListener() {

            @Override
            public void onSureClick(boolean openStat) {
                if (currentListener != null) {
                    currentListener.onFileChoose(kkFile);
                    currentListener = null;
                }
                int backToIdx = ActivityManager.getInstance().findObjectIndex(backToClz);
                backToClz = null;

                // -1 is treated as no match, and the current activity stays in place.
                if (backToIdx != -1) {
                    ActivityManager.getInstance().backToNActivity(backToIdx);
                }
                
            }

            @Override
            public void onCancelClick() {
            }
        });
        picPupu.show();
        
    }

    /**
     * Tells a waiting listener that the choice was cancelled by passing null, then forgets the
     * return target.
     */
    public static void cancelChoose() {
        if (currentListener != null) {
            currentListener.onFileChoose(null);
            currentListener = null;
        }

        backToClz = null;
    }

    /**
     * 打开文件管理Activity 进行文件选择
     * @param clz 当前activity对象
     * @param listener 选择结构监听器
     */
    public synchronized static void chooseFileActivity(Activity clz, OnFileChooseListener listener) {
        chooseFileActivity(clz, null, listener);
    }

    /**
     * 打开文件管理Activity 进行文件选择
     * @param clz 当前activity对象
     * @param sessionID 会话id 如果为null则不传递
     * @param listener 选择结构监听器
     */
    public synchronized static void chooseFileActivity(Activity clz, String sessionID, OnFileChooseListener listener) {
        Class<?> activityClz = clz.getClass();
        if (activityClz == null) {
            Log.error(TAG, "clz is null, just return");
            return;
        }
        // The launching activity's class is stored so that the confirm paths can go back to it by
        // index.
        backToClz = activityClz;

        currentListener = listener;

        Intent intent = new Intent(clz, FileManageEntryActivity.class);
        // The ordinal of SELECT_FILE tells the file manager to run in choose mode; no "isMulti"
        // extra is added, unlike the multi-choice path.
        intent.putExtra("type", DownloadRecordManager.VISIT_TYPE.SELECT_FILE.ordinal());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (!TextUtils.isEmpty(sessionID)) {
            intent.putExtra("sessionID", sessionID);
        }

        clz.startActivity(intent);
    }


    /**
     * 打开文件管理Activity 进行文件多选
     * @param clz 当前activity对象
     * @param listener 选择结构监听器
     */
    public synchronized static void chooseFileMultiActivity(Activity clz, OnFileChooseListener listener) {
        Class<?> activityClz = clz.getClass();
        if (activityClz == null) {
            Log.error(TAG, "clz is null, just return");
            return;
        }
        backToClz = activityClz;

        currentListener = listener;

        // Each multi-choice session starts with a new empty list, which drops any earlier
        // selection.
        selectFileCache = new ArrayList<KKFile>();

        Intent intent = new Intent(clz, FileManageEntryActivity.class);
        intent.putExtra("type", DownloadRecordManager.VISIT_TYPE.SELECT_FILE.ordinal());
        intent.putExtra("isMulti", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        clz.startActivity(intent);
    }

    /**
     * 获取选择文件集合
     * @return
     */
    public static List<KKFile> getSelectFileCache(){
        // Without a session a new empty list is returned, so changes made to it are not kept.
        if(selectFileCache == null){
            return new ArrayList<KKFile>();
        }else{
            return selectFileCache;
        }
    }


    /**
     * 选择文件完成
     */
    public static void selectFileComplete() {
        // The listener gets a copy because the shared list is cleared right after.
        List<KKFile> returnCache = new ArrayList<KKFile>(selectFileCache);

        if (currentListener != null) {
            currentListener.onFileMultiChoose(returnCache);
            currentListener = null;
        }
        selectFileCache.clear();
        int backToIdx = ActivityManager.getInstance().findObjectIndex(backToClz);
        backToClz = null;

        if (backToIdx != -1) {
            ActivityManager.getInstance().backToNActivity(backToIdx);
        }
    }

    /**
     * 切换文件选择状态
     * @param kkFile
     */
    public static void switchFileCache(KKFile kkFile){
        // Matches by path, so another KKFile object with the same path counts as selected; the
        // result of selectFile is ignored here.
        if(checkSelected(kkFile)){
            unselectFile(kkFile);
        }else{
            selectFile(kkFile);
        }
    }
    /**
     * 选择文件
     * @param kkFile
     */
    public static boolean selectFile(KKFile kkFile){
        // Returns false without adding anything once the limit is reached.
        if(checkSelectFileMaxCount()){
            return false;
        }
        selectFileCache.add(kkFile);
        EWeixinBroadcastSender.getInstance().sendChooseFileCountChange();
        return true;
    }
    /**
     * 取消选择文件
     * @param kkFile
     */
    public static void unselectFile(KKFile kkFile){
        // Removes only the first entry with the same path; the count-change broadcast is sent even
        // when nothing matched.
        Iterator<KKFile> fileIterator = selectFileCache.iterator();
        while (fileIterator.hasNext()){
            KKFile next = fileIterator.next();
            if(kkFile.path.equals(next.path)){
               fileIterator.remove();
               break;
            }
        }
        EWeixinBroadcastSender.getInstance().sendChooseFileCountChange();
    }
    /**
     * 验证是否被选择
     * @param kkFile
     * @return
     */
    public static boolean checkSelected(KKFile kkFile){
        boolean selected = false;
        Iterator<KKFile> fileIterator = selectFileCache.iterator();
        while (fileIterator.hasNext()){
            KKFile next = fileIterator.next();
            if(next.path.equals(kkFile.path)){
                selected = true;
                break;
            }
        }
        return selected;
    }

    /**
     * 验证是否超过选择文件最大数量
     * @return
     */
    private static boolean checkSelectFileMaxCount() {
        // Allows up to 9 files; with 9 already chosen, a tenth is refused and a toast is shown.
        if(selectFileCache.size() >= 9){
            Activity activity = ActivityManager.getInstance().getCurrActivity();
            CustemToast.showToast(activity, activity.getString(R.string.m07_select_file_count_max_tip));
            return true;
        }
        return false;
    }
}
