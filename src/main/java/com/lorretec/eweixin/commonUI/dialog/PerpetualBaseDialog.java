/*
 * Defines the base for dialogs that appear as views inside a shared PerpetualDialogContainer
 * rather than as separate windows. Each subclass supplies an id, which the manager uses to reject
 * duplicates, and a serial id that orders dialogs in the container. The container calls
 * onCreateView once, reads getView, runs the show, hide and dismiss hooks, and sets isCreated and
 * isShowed itself.
 */
package com.lorretec.eweixin.commonUI.dialog;

import android.content.Context;
import android.view.View;

import com.lorretec.common.log.Log;

abstract public class PerpetualBaseDialog implements Comparable<PerpetualBaseDialog> {

    protected static final int FLAG_FORCE_UPDATE = 4;
    protected static final int FLAG_FINGER_CHECK_VIEW = 6;
    protected static final int FLAG_UPDATE = 3;

    protected static final int FLAG_CHECK_PASS_WORD = 1;

    protected static final int FLAG_ROOT_TIP = 2;
    protected static final int FLAG_PRIVACY_AGREEMENT = 153;

    protected static final int FLAG_GESTURE_CHECK_PWD = 5;

    protected int mSerialId;

    protected Context mContext;
    protected View mContentView;
    protected PerpetualDialogContainer mContainer;

    /**
     * These package-private flags are owned by PerpetualDialogContainer: isCreated limits
     * onCreateView to once per push cycle, and isShowed backs isShowing.
     */
    boolean isCreated = false;
    boolean isShowed = false;

    public static final String TAG = "DialogManager";

    protected OnDialogClickListener mClickListener;

    public PerpetualBaseDialog(){

    }

    public PerpetualBaseDialog(Context context) {
        this.mContext = context;
        // getSerialId runs from this constructor before subclass fields are initialized, so an
        // override must not depend on them.
        this.mSerialId = getSerialId();
    }

    @Override
    public int compareTo(PerpetualBaseDialog another) {
        // Sorts ascending by serial id, so 2 comes before 4. The container adds views in this
        // order, which puts higher serials on top.
        return this.mSerialId - another.mSerialId;
    }

    public void setContainer(PerpetualDialogContainer container) {
        this.mContainer = container;
    }

    public void setContentView(View contentView) {
        mContentView = contentView;
    }

    public View getView() {
        return mContentView;
    }

    public void show() {
    }

    public void hide() {
    }

    /**
     * Closing goes through the manager, which passes the dialog to the current container's
     * closeDialog; with no current container, nothing happens.
     */
    public void dismiss() {
        Log.info(TAG, "dismiss(" + this + ")");
        PerpetualDialogManager.getInstance().close(this);
    }

    public boolean isShowing() {
        return isShowed;
    }

    public void setOnClickListener(OnDialogClickListener onClickListener) {
        this.mClickListener = onClickListener;
    }


    public void setCancelable(boolean status){
    }



    abstract public String getDialogId();

    abstract public int getSerialId();

    protected void onCreateView() {
    }

    protected void onStart() {
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    protected void onDismiss() {
    }


    public interface OnDialogClickListener {
        void onCancelClick();

        void onSureClick();

        void onClick(View view);
    }

}
