/*
 * A container that is itself the bottom entry of its own stack. getItemView wraps getContentView
 * in a FrameLayout and pushes this container, and each pushed item's view is layered above it in
 * that frame. Pushing pauses the current top; if the top asks for confirmation, the new item waits
 * until confirmPauseEvent(true). Finishing an item removes its view and destroys it, and the new
 * top is resumed. getView must run before pushItem, because getItemView creates frameLayout and
 * the bottom entry.
 */
package com.lorretec.eweixin.commonUI.containerframework;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Stack;

/**
 * 堆叠界面帧的容器
 */
public abstract class StackContainer extends BaseContainer{
    public final static String PUSH_STACK = "push_stack";
    FrameLayout frameLayout;
    /**
     * These fields hide BaseItem's readOnly and sessionID, so the overridden setters write only
     * these copies.
     */
    protected boolean readOnly = false; //业务是否只读
    protected String sessionID; //业务会话accountId

    /**
     * The bottom entry is this container, so a size of 1 means no item has been pushed.
     */
    private Stack<BaseItem> itemStack = new Stack<BaseItem>(); //当前容器内的
    /**
     * Set when the parent's pause needs confirmation, so the next confirmPauseEvent goes upward
     * instead of completing a local push.
     */
    private boolean pauseByParent = false; //是否由上层容器触发的暂停
    private BaseItem nextPendingItem = null; //需要切换的下一个item

    public StackContainer(Activity context){
        super(context);

    }


    // 设置session属性
    @Override
    public void setSessionId(String sessionId) {
        this.sessionID = sessionId;
    }

    //设置readonly属性
    @Override
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void pushItem(final BaseItem item){
        // Pushing an item already on the stack does nothing.
        if(!itemStack.contains(item)){
            // On the first push the top is this container; its onPause pauses nothing at size 1
            // and it never needs confirmation, so the item is pushed at once.
            BaseItem beforeItem = itemStack.peek();
            if(beforeItem!=null){
                beforeItem.onPause();

                if(beforeItem.isNeedConfirmWhenPause()){
                    // The item is parked without onCreate or a parent; there is a single pending
                    // slot, so a later parked push replaces it.
                    nextPendingItem = item;
                    return;
                }
            }

            item.setParentContainer(StackContainer.this);
            itemStack.add(item);
            // onCreate and onResume run before getView, so strategies added in onCreate apply to
            // the first refresh.
            item.onCreate();
            item.onResume();

            frameLayout.addView(item.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View getItemView() {
        frameLayout = new FrameLayout(context);
        View contentView = getContentView();
        frameLayout.addView(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Registers this container as the stack bottom.
        itemStack.add(StackContainer.this);
        return frameLayout;
    }



    @Override
    public void onPause() {
        System.out.println("onPause");

        // Only the top item is paused. When it needs confirmation, pauseByParent sends the answer
        // up to the parent. With size 1 the top is this container, as in onResume.
        if(isNeedConfirmWhenPause()){
            pauseByParent = true;
        }
        if(itemStack.size()>1){
            BaseItem curItem = itemStack.peek();
            if(curItem!=null){
                curItem.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        System.out.println("onResume");
        super.onResume();
        // At size 1 the top is this container, and calling its onResume would call this method
        // again without end.
        if(itemStack.size()>1){
            BaseItem curItem = itemStack.peek();
            if(curItem!=null){
                curItem.onResume();
            }
        }

    }

    @Override
    public boolean isNeedConfirmWhenPause() {
        BaseItem itemTop = itemStack.peek();
        if(itemTop==null){
            return false;
        }else{
            // At size 1 the top is this container, and asking it would recurse into this method.
            if(itemStack.size()==1){
                return false;
            }else{
                return itemTop.isNeedConfirmWhenPause();
            }
        }
    }

    /**
     * Deliberately empty: the need for confirmation comes only from the top item.
     */
    @Override
    public void setNeedConfirmWhenPause(boolean needConfirmWhenPause) {

    }

    @Override
    public void confirmPauseEvent(boolean isContinue) {
        if(pauseByParent){
            pauseByParent = false;
            if(parentContainer!=null){
                parentContainer.confirmPauseEvent(isContinue);
            }
        }else{
            // On false nothing is pushed.
            if(isContinue){
                nextPendingItem.setParentContainer(StackContainer.this);
                itemStack.add(nextPendingItem);
                nextPendingItem.onCreate();
                nextPendingItem.onResume();

                frameLayout.addView(nextPendingItem.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * 处理子item的完成事件
     */
    @Override
    protected void handleChildItemFinish(BaseItem baseItem) {
        // Example: with [this, A, B], B finishing pops to [this, A] and resumes A; if only this
        // remains, its own onResume skips the children at size 1.
        if(itemStack.peek()==baseItem){
            itemStack.pop();
            frameLayout.removeView(baseItem.getView());
            baseItem.onDestroy();

            BaseItem itemTopAfterPop = itemStack.peek();
            if(itemTopAfterPop!=null){
                itemTopAfterPop.onResume();
            }
        }else{
            // A non-top item is removed without resuming anything, and removal happens only if it
            // was on the stack.
            if(itemStack.remove(baseItem)){
                baseItem.onDestroy();
                frameLayout.removeView(baseItem.getView());
            }
        }
    }

    /**
     * This view sits at the bottom of the frame, beneath every pushed item.
     */
    public abstract View getContentView();

}
