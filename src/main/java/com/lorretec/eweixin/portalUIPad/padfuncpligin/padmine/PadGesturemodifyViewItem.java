/*
 * Stack page that confirms the current user before they change the gesture pattern, and accepts
 * either the saved pattern or the login password. getContentView inflates the layout, reads the
 * stored failure count, binds the views in initView and builds the gesture pad in checkGesture. A
 * matching pattern, or a password accepted by UserManager.checkUserPassword, leads to
 * goToSettingGesture, which pushes a PadGestureSetViewItem onto the stack. A wrong pattern only
 * shows a short tip, and nothing here decrements the count, unlike PadGestureCheckPwdActivity.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.commonUI.containerframework.Event;
import com.lorretec.eweixin.commonUI.containerframework.StackContainer;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.ActivityHelper;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureContentView;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureDrawline;

public class PadGesturemodifyViewItem  extends StackContainer implements View.OnClickListener {
    public static final String TAG = "GestureCheckView";
    private static final int SETTING_GESTURE_CODE = 100;
    private TextView mTextTitle;
    private TextView mTextCheckPwd;
    private TextView mVerifyTextTip;
    private FrameLayout mGestureContainer;
    private GestureContentView mGestureContentView;

    /**
     * Loaded from storage in getContentView; the task Runnable is what writes it.
     */
    private int count;

    public PadGesturemodifyViewItem(Activity act) {
        super(act);
    }

    @Override
    public View getContentView() {
        View view = View.inflate(context, R.layout.pad_gesture_check_view,null);
        count = UserSettingModule.getInstance().getGestureUnlockFailedCount();
        initView(view);
        checkGesture();
        return view ;
    }

    /**
     * Sets the allowance back to PadGestureCheckPwdActivity.GESTURE_UNLOCK_COUNT, both in this
     * field and in storage.
     */
    Runnable task = new Runnable() {
        public void run() {
            count = PadGestureCheckPwdActivity.GESTURE_UNLOCK_COUNT;
            UserSettingModule.getInstance().
                    setGestureUnlockFailedCount(count);
        }
    };

    /**
     * 初始化控件
     */
    private void initView(View view) {
        ((ImageView)view.findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9)).setOnClickListener(this);
        mTextTitle = (TextView) view.findViewById(androidx.emoji.R.id.title);
        mTextTitle.setText(context.getResources().getString(R.string.check_gesture_code));
        mVerifyTextTip = (TextView) view.findViewById(R.id.text_tip);
        mTextCheckPwd = (TextView) view.findViewById(R.id.text_check_password);
        mTextCheckPwd.setOnClickListener(this);
        // checkGesture attaches the gesture pad to this container.
        mGestureContainer = (FrameLayout) view.findViewById(com.jrmf360.rplib.R.id.favorit_person_cb);
    }

    private void checkGesture() {
        Log.i(TAG, "checkGesture");
        User user = UserManager.getInstance().getCurrUser();
        // With no logged-in user, no pad is created and the container stays empty.
        if (user == null) {
            return;
        }
        String gesturePwd = UserSettingModule.getInstance().getGesturePwd();
        mGestureContentView = new GestureContentView(context, true, gesturePwd, new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {

            }

            @Override
            public void checkedSuccess() {
                Log.e(TAG, "checkedSuccess");
                // Cleared with 0L before the setting page is pushed; failures pass 1300L instead.
                mGestureContentView.clearDrawlineState(0L);
                goToSettingGesture();
            }

            @Override
            public void checkedFail() {
                Log.e(TAG, "checkedFail");
                mGestureContentView.clearDrawlineState(1300L);
                // A miss only shows a tip dialog set with dismissTimer(2000L), so the user may
                // retry without limit.
                showTips(context.getResources().getString(R.string.m05_error_gesture));
            }

        });
        mGestureContentView.setParentView(mGestureContainer);
    }

    protected void goToSettingGesture() {
        // Each call builds a new setting page with a fixed item ID and pushes it onto this
        // container's stack.
        PadGestureSetViewItem gestureSetViewItem = new PadGestureSetViewItem(context);
        gestureSetViewItem.setItemID("PadGestureSetViewItem");
        pushItem(gestureSetViewItem);
    }

    private void showTips(String tips) {
        PadCheckPassWordDialog dialog = new PadCheckPassWordDialog(context);
        dialog.setTitleStr(tips).dismissTimer(2000L).hideButtonLine().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close icon finishes this stack item.
            case com.jrmf360.rplib.R.id.symbol_row_one_9:
                finish();
                break;
            case R.id.text_check_password:// 弹出密码输入框
                showPwdEditDialog();
                break;
        }
    }

    private void showPwdEditDialog(){
        // With no logged-in user no dialog opens, because the password is checked against the
        // current user's name.
        final User currUser = UserManager.getInstance().getCurrUser();
        if (currUser == null) {
            return;
        }
        // Read once when the dialog opens, not at the moment the user confirms.
        final boolean isShowToast = ActivityHelper.getInstance().getShowNetWorkError();
        new PadCheckPassWordDialog(context).
                setTitleStr(context.getResources().getString(R.string.m05_input_login_pwd)).
                setShowEdit(true).
                setClickListener(new PadCheckPassWordDialog.OnPopuClickListener() {
                    @Override
                    public void onSureClick(PadCheckPassWordDialog passwordDialog, String result) {
                        //检测网络连接，如果断网且需提示，则直接提示断网并返回，不进行密码校验
                        if (!NetworkUtil.CheckNetWork(context) && isShowToast) {
                            showTips("网络无法连接");
                            passwordDialog.dismiss();
                            return;
                        }
                        // The check takes the current user's name and the typed text, and its
                        // boolean result is used directly in this callback.
                        boolean result1 = UserManager.getInstance().checkUserPassword(currUser.getUserName(), result);
                        if (result1) {
                            passwordDialog.dismiss();
                            goToSettingGesture();
                        } else {
                            showErrorDialog(context.getResources().getString(R.string.m05_error_login_pwd),passwordDialog);
                            // The password dialog stays open with its field emptied, ready for
                            // another try.
                            passwordDialog.clearText();
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }).show();

    }


    /**
     * Error popup shown on top of the password flow: confirming closes only this popup, while
     * cancelling closes textDialog, the password dialog, instead.
     */
    private void showErrorDialog(String text, PadCheckPassWordDialog textDialog){
        new PadCheckPassWordDialog(context).
                setTitleStr(text).
                setShowEdit(false).
                setClickListener(new PadCheckPassWordDialog.OnPopuClickListener() {
                    @Override
                    public void onSureClick(PadCheckPassWordDialog passwordDialog, String text) {
                        passwordDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        textDialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This page ignores all events.
     */
    @Override
    protected void handleEvent(Event event) {

    }
}
