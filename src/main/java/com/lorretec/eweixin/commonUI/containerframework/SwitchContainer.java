/*
 * Holds items keyed by ID and shows one at a time; subclasses decide how views are swapped and how
 * a removed current view is taken away. addItem creates an item without showing it. switchItem
 * pauses the current item and either completes the swap or, if that item needs confirmation, waits
 * for confirmPauseEvent. Lifecycle calls from the parent reach only the current item, and
 * pauseByParent sends a confirmation answer upward when the pause came from above rather than from
 * a local switch.
 */
package com.lorretec.eweixin.commonUI.containerframework;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 容器框架
 * 放置UI框架
 * 切换item框架，负责item的创建和移除、切换
 */
public abstract class SwitchContainer extends BaseContainer {
    /**
     * IDs are unique within the container because addItem rejects an ID already present.
     */
    private Map<String,BaseItem> itemMap = new HashMap<String,BaseItem>();
    private BaseItem currentItem; //当前显示的item
    private  BaseItem nextPendingItem; //待切换的下一个item
    private boolean pauseByParent = false; //是否由上层容器触发的暂停

    // 构建基础的Item容器
    public SwitchContainer(Activity context){
        super(context);
    }


    /**
     * 添加一个item到容器中
     */
    public boolean addItem(String itemID, BaseItem baseItem){
        // For a duplicate ID, the given item is neither created nor parented.
        if(!itemMap.containsKey(itemID)){
            baseItem.setItemID(itemID);
            baseItem.setParentContainer(SwitchContainer.this);
            // Items are created when added but resumed only when switched in.
            baseItem.onCreate();
            itemMap.put(itemID, baseItem);
            return true;
        }else{
            return false;
        }
    }

    /**
     * 通过itemId获取一个item
     */
    public BaseItem getItem(String itemID){
       return itemMap.get(itemID);
    }

    /**
     * 移除item
     */
    public void removeItem(String itemID){
        // An unknown ID is a no-op; only the current item's view is passed to the subclass for
        // removal.
        BaseItem item =itemMap.remove(itemID);
        if(item != null){
            item.onDestroy();
            if (item == currentItem) {
                handleCurrentItemViewRemoved(item.getView());
                currentItem = null;
            }
        }
    }

    /**
     * 判断一个item是否是当前item
     */
    public boolean isShowItem(BaseItem item){
       return item!=null &&  (currentItem!=null && item.getItemID() == currentItem.getItemID());
    }

    @Override
    public void onPause() {
        // Checked before pausing the current item, so the flag reflects the state at the moment
        // the parent asked.
        if(isNeedConfirmWhenPause()){
            pauseByParent = true;
        }
        if(currentItem!=null){
            currentItem.onPause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if(currentItem!=null){
           currentItem.onResume();
        }
    }


    @Override
    public boolean isNeedConfirmWhenPause() {
        if(currentItem==null){
            return false;
        }else{
           return currentItem.isNeedConfirmWhenPause();
        }
    }


    /**
     * 切换到指定item
     */
    protected void switchItem(final BaseItem nextPendingItem){
        // Switching to the item already shown does not pause it.
        if(currentItem==nextPendingItem){
            return;
        }
        // Stored before pausing, so a later confirmPauseEvent(true) knows which item to show.
        this.nextPendingItem = nextPendingItem;

        if(currentItem!=null){
            currentItem.onPause();
            if(currentItem.isNeedConfirmWhenPause()){
                // The current item stays current but is already paused; the swap finishes in
                // confirmPauseEvent.
                return;
            }
        }

        // switchItem does not call onCreate or set the parent; items get those from addItem.
        this.nextPendingItem.onResume();
        // On the first switch there is no current item, so the old view is null.
        swtichView(currentItem==null?null:currentItem.getView(), this.nextPendingItem.getView());
        currentItem = this.nextPendingItem;
        this.nextPendingItem = null;
    }

    public abstract void swtichView(View oldView, View nextView);

    @Override
    public void setNeedConfirmWhenPause(boolean isNeedConfirm) {

    }

    /**
     * 确认暂停后继续或取消切换
     */
    @Override
    public void confirmPauseEvent(boolean isContinue) {
        if (pauseByParent) {
            pauseByParent = false;
            if (parentContainer != null) {
                parentContainer.confirmPauseEvent(isContinue);
            }
        } else {
            // true repeats the swap steps of switchItem; false drops the pending item, and the
            // current item stays shown.
            if (isContinue) {
                nextPendingItem.onResume();
                swtichView(currentItem == null ? null : currentItem.getView(), nextPendingItem.getView());
                currentItem = nextPendingItem;
                nextPendingItem = null;
            } else
                nextPendingItem = null;
        }
    }

    /**
     * 处理子Item触发的finish事件<br>
     * 需要根据子Item的状态做清理操作，并适当的切换视图
     */
    @Override
    protected void handleChildItemFinish(BaseItem baseItem) {
        String itemID = baseItem.getItemID();
        // The item is removed by its own ID; a finished non-current item is dropped without any
        // view change.
        itemMap.remove(itemID);
        baseItem.onDestroy();
        View itemView = baseItem.getView();
        if (baseItem == currentItem) {
            handleCurrentItemViewRemoved(itemView);
            currentItem = null;
        }
    }


    /**
     * After this call currentItem is null, so nothing is shown until the next switchItem.
     */
    protected abstract void handleCurrentItemViewRemoved(View itemView);
}
