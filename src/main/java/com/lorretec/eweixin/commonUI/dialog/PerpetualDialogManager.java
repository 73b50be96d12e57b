/*
 * Keeps one process-wide manager that records dialogs by id and shows them inside one dialog
 * container per activity class, so the same dialogs can be shown again when another activity comes
 * to the front. push records a dialog, creates a container on the current activity if none exists,
 * and hands the dialog to it. perpetualShow builds a fresh container on a given activity and
 * pushes every recorded dialog into it. init must run first, since it creates both maps.
 */
package com.lorretec.eweixin.commonUI.dialog;

import android.app.Activity;
import android.content.Context;

import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portalUI.login.IndexServerSettingActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PerpetualDialogManager {

    /**
     * Created on the first getInstance call, under a class-level lock.
     */
    private static PerpetualDialogManager mDialogManager;

    private Context mContext;

    public static final String TAG = "DialogManager";

    /**
     * Most recently created container, used by push and close(dialog); null until show runs and
     * again after releaseContainer.
     */
    private PerpetualDialogContainer container;

    /**
     * Recorded dialogs keyed by getDialogId, one per id; it outlives container changes so
     * perpetualShow can replay them.
     */
    private Map<String, PerpetualBaseDialog> itemMap = null;

    /**
     * Containers keyed by activity class name, so two instances of the same activity class share
     * one slot.
     */
    private Map<String, PerpetualDialogContainer> containerMap = null;

    private final Object mLock = new Object();

    public static PerpetualDialogManager getInstance() {
        if (mDialogManager == null) {
            synchronized (PerpetualDialogManager.class) {
                if (mDialogManager == null) {
                    mDialogManager = new PerpetualDialogManager();
                }
            }
        }
        return mDialogManager;
    }

    /**
     * Replaces both maps, so a second call drops every recorded dialog and forgets containers
     * without dismissing them.
     */
    public PerpetualDialogManager init(Context context) {
        this.mContext = context;
        itemMap = new HashMap<String, PerpetualBaseDialog>();
        containerMap = new ConcurrentHashMap<String, PerpetualDialogContainer>();
        return this;
    }

    public PerpetualDialogManager() {
        super();
    }

    public void initContext(Activity activity) {
        this.mContext = activity;
    }


    public boolean isShowing() {
        if (container == null || !container.isShowing()) {
            return false;
        }
        return true;
    }

    /**
     * 释放 container
     */
    public void releaseContainer() {
        // Clears the records before dropping the reference, so the next push creates a new
        // container; the old one is not dismissed and stays in containerMap.
        clearItem();
        container = null;
    }

    /**
     * 释放 container 中的元素
     */
    public void removeItem(String key) {
        if (itemMap != null) {
            this.itemMap.remove(key);
        }
    }

    /**
     * 释放 container 中的元素
     */
    public void clearItem() {
        if (itemMap != null) {
            this.itemMap.clear();
        }
    }

    /**
     * 设置 container 后续处理控制者
     */
    private void setController(PerpetualDialogContainer containerc) {
        Log.debug(TAG, "setController");
        this.container = containerc;
    }

    /**
     * 在指定 Activity 上重新显示所有已记录的弹窗
     */
    public void perpetualShow(Activity activity) {
        Log.debug(TAG, "perpetualShow(" + activity + ")");
        // show always sets container, so the loop below replays every recorded dialog into the new
        // container.
        show(activity);
        Set<String> keys =  itemMap.keySet();
        if(container != null) {
            for(String key : keys) {
                PerpetualBaseDialog dialog =  itemMap.get(key);
                Log.info(TAG, "perpetualShow push -- " + dialog.getDialogId());
                container.push(dialog);
            }
        }
    }

    /**
     * 关闭并移除所有容器
     */
    public void perpetualDismiss() {
        synchronized (mLock) {
            Log.info(TAG, "perpetualDismiss");
            // Every entry is removed, but only showing containers are dismissed.
            for (Iterator<Map.Entry<String, PerpetualDialogContainer>> iterator = containerMap.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, PerpetualDialogContainer> entry = iterator.next();
                //按照Map接口规定在迭代中需要删除数据使用iterator.remove()方法
                PerpetualDialogContainer value = entry.getValue();
                String key = entry.getKey();
                Log.info(TAG, "perpetualDismiss key >> " + key);
                Log.info(TAG, "perpetualDismiss >> " + value);
                if(value.isShowing()) {
                    Log.info(TAG, "perpetualDismiss dismiss");
                    value.dismiss();
                }
                iterator.remove();
            }
        }

    }


    /**
     * 显示 Dialog
     */
    public void push(PerpetualBaseDialog topItem) {
        Activity currActivity = ActivityManager.getInstance().getCurrActivity();
        // Pushes are ignored while IndexServerSettingActivity is current, and the dialog is not
        // recorded, so perpetualShow will not replay it later.
        if(currActivity instanceof IndexServerSettingActivity){
            Log.error("DialogManager", "IndexServerSettingActivity sleep activity:");
            return;
        }
        synchronized (mLock) {
            if (this.itemMap == null) {
                return;
            }
            String key = topItem.getDialogId();
            if (itemMap.containsKey(key)) {    //如果要添加的元素已经存在，不需要执行操作
                Log.error(TAG, "push _return");
                return;
            }
            this.itemMap.put(key, topItem);
            // A container is created only once; later pushes reuse it. Example: push A while
            // activity X is current creates X's container, and a later push B while Y is current
            // still goes into X's container until perpetualShow(Y) or releaseContainer.
            if (container == null) {
                this.show(currActivity);
            }
            if(container != null) {
                Log.info(TAG, " push -- " + topItem.getDialogId());
                container.push(topItem);
            }
        }
    }


    /**
     * 关闭当前 Activity 下所有弹窗
     */
    public void close(Activity targetActivity) {
        synchronized (mLock) {
            Log.info(TAG, "BaseActivity close(" + targetActivity + ")");
            for (Iterator<Map.Entry<String, PerpetualDialogContainer>> iterator = containerMap.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, PerpetualDialogContainer> entry = iterator.next();
                String key = entry.getKey();
                Log.info(TAG, "close key >> " + key);
                // Matches the class name used as the containerMap key; the container field and
                // itemMap are left untouched, so recorded dialogs survive.
                if (targetActivity.getClass().getName().equals(key)) {
                    //按照Map接口规定在迭代中需要删除数据使用iterator.remove()方法
                    PerpetualDialogContainer value = entry.getValue();
                    Log.info(TAG, "close >> " + value);
                    value.dismiss(false);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Acts only on the current container and leaves itemMap unchanged, so the dialog is replayed
     * by perpetualShow unless removeItem is called.
     */
    public void close(PerpetualBaseDialog dialog) {
        Log.info(TAG, " close(" + dialog + ")");
        if(container != null) {
            Log.info(TAG, " close -- ");
            container.closeDialog(dialog);
        }
    }


    /**
     * 显示 Dialog 容器(第一个 Dialog)
     */
    private void show(Activity context) {
        Log.info(TAG, "show(" + context + ")");
        mContext = context;
        // An earlier container for the same activity class is dismissed only if still showing,
        // then replaced in the map.
        PerpetualDialogContainer old = containerMap.get(context.getClass().getName());
        if (old != null && old.isShowing()) {
            old.dismiss(false);
        }
        PerpetualDialogContainer container = new PerpetualDialogContainer(context);
        container.show();
        // The local variable shadows the field; this assignment makes the new container the
        // current one.
        this.container = container;
        containerMap.put(context.getClass().getName(), container);
        Log.error(TAG, "show >> " + container);
    }

}
