/*
 * Base for a page shown inside PerpetualDialogContainer: a subclass supplies an id and a content
 * view, and the container drives its hooks. On push the container calls setContainer, then
 * onCreateView, which should call setContentView, then reads getView and calls onShow. Closing
 * calls onHide then onDismiss, and calls onShow again on the page that becomes the top.
 */
package com.lanritia.ui_test.dialog;

import android.content.Context;
import android.view.View;

public abstract class PerpetualBaseDialog {

    protected View mContentView;

    protected Context mContext;

    protected PerpetualDialogContainer mContainer;

    protected int mSerialId;


    public PerpetualBaseDialog(Context context) {

        this.mContext = context;
        // getSerialId is abstract and is called from this constructor, so a subclass override runs
        // before the subclass's own fields are set and must not depend on them.
        this.mSerialId = getSerialId();
    }

    public void setContainer(PerpetualDialogContainer container) {
        this.mContainer = container;
    }

    public void setContentView(View contentView) {
        this.mContentView = contentView;
    }

    public View getView() {
        return mContentView;
    }

    public abstract int getSerialId();

    /**
     * The manager keys its item map by this id, so while one page with an id is recorded, pushing
     * another page with the same id is ignored.
     */
    public abstract String getDialogId();

    protected void onCreateView() {

    }

    protected void onShow() {

    }

    protected void onHide() {

    }

    protected void onStart() {

    }

    protected void onDismiss() {

    }


    /*******************************************
     * 显示dialog dismiss dialog
     ************************************/
    public void dismiss() {

    }

    public boolean isShowing() {
        return false;
    }

    public void hide() {
    }

    /**
     * 设置是否可以cancel
     *
     * @param cancelable 是否可以cancel
     */
    public void setCancelable(boolean cancelable) {

    }

    public void show() {

    }
}
