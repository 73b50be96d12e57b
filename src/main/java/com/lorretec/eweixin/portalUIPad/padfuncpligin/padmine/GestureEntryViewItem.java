/*
 * Shows the gesture-password settings page: a checkbox that turns the gesture lock on or off, a
 * row for changing an existing gesture, and a tip showing the auto-lock time with the minute value
 * in red. getContentView inflates the layout once and calls initView, and onResume calls initView
 * again, so the page re-reads the gesture password and timeout flag from UserSettingModule every
 * time it comes back into view. Turning the checkbox on pushes a gesture-setup item, turning it
 * off clears the stored password, and a global config value can force the lock on, in which case a
 * hint dialog is shown instead.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.eweixin.commonUI.containerframework.Event;
import com.lorretec.eweixin.commonUI.containerframework.StackContainer;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUIPad.utils.PadNormalDialog;

/**
 * Description: 手势密码视图
 */
public class GestureEntryViewItem extends StackContainer {

    private static final String TAG = "GestureEntryView";
    private static final int SETTING_GESTURE_CODE = 100;

    private LinearLayout modifyGestureentryLinearlayout;
    private CheckBox gestureentrySettingBtn;
    private String mGesturePwd;

    /**
     * Inflated on first use and then kept, so onResume can rebind the same view tree.
     */
    private View rootview;
    public GestureEntryViewItem(Activity context) {
        super(context);
    }

    @Override
    public View getContentView() {
        // The layout is inflated only once, but initView runs on every call, so listeners are
        // re-registered each time.
        if(null == rootview){
            rootview = View.inflate(context, R.layout.pad_my_gestureentryview_layout, null);
        }
        initView(rootview);
        return rootview;
    }

    private void initView(View v){
        mGesturePwd = UserSettingModule.getInstance().getGesturePwd();
        // On the first call both view fields are still null, so neither branch does anything. Only
        // later calls from onResume, after the fields are bound, reach this block.
        if (TextUtils.isEmpty(mGesturePwd) == false && modifyGestureentryLinearlayout != null && gestureentrySettingBtn!= null) {
            modifyGestureentryLinearlayout.setVisibility(View.VISIBLE);
            gestureentrySettingBtn.setChecked(true);
        }else {
            if (modifyGestureentryLinearlayout != null && gestureentrySettingBtn!= null) {
                modifyGestureentryLinearlayout.setVisibility(View.GONE);
                gestureentrySettingBtn.setChecked(false);
            }
        }
        LinearLayout userRelativelayout = (LinearLayout) v.findViewById(R.id.cet_bankCardNum);
        userRelativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        /**获取自动锁屏时长配置，未配置则默认为10 */
        String autoLockConfig = UserSettingModule.getInstance().getLockScreenTimeConfig();
        if (TextUtils.isEmpty(autoLockConfig)) {
            autoLockConfig = "10";
        }
        ImageView backImageView = (ImageView) v.findViewById(R.id.symbol_row_one_9);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        final TextView myTips = (TextView) v.findViewById(R.id.title);
        final TextView timeTips = (TextView) v.findViewById(R.id.universe_space);
        myTips.setText(context.getResources().getString(R.string.m05_str_mysettingnormal_password_lock));//手势密码
        String autoLockTime = String.format(context.getResources().
                getString(R.string.m05_str_mysettingnormal_common_locktime), autoLockConfig);//锁屏时长
        String autoLockTips = String.format(context.getResources().
                getString(R.string.m05_str_mysettingnormal_common_locktips), autoLockTime);//锁屏提示语

        // The start of the lock-time text inside the full tip, used to colour only that part red.
        // For example, if autoLockTime is 5 characters long and starts at index 8, the span covers
        // indices 8 to 13.
        int colorSpanPosition = autoLockTips.indexOf(autoLockTime);//锁屏提示文字中"分钟数"高亮显示 起始位置
        SpannableString spannableStr = new SpannableString(String.format(context.getResources().
                getString(R.string.m05_str_mysettingnormal_common_locktips), autoLockTime));
        spannableStr.setSpan(new ForegroundColorSpan(Color.RED), colorSpanPosition, colorSpanPosition + autoLockTime.length()
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        timeTips.setTextSize(13);
        timeTips.setText(spannableStr);

        // The views are looked up only when the fields are null, so each is found once and then
        // reused on later initView calls.
        if (null == gestureentrySettingBtn){
            gestureentrySettingBtn = (CheckBox) v.findViewById(R.id.content_count);
        }
        if (null == modifyGestureentryLinearlayout){
            modifyGestureentryLinearlayout = (LinearLayout) v.findViewById(R.id.bottomLine);
        }
        // The checkbox is first set from the timeout flag, but the block below sets it again from
        // whether a gesture password is stored, so the stored password decides the state it ends
        // in.
        boolean needGestureCheck = UserSettingModule.getInstance().getNeedUserTimeout();
        gestureentrySettingBtn.setChecked(needGestureCheck);
        mGesturePwd = UserSettingModule.getInstance().getGesturePwd();
        // A non-empty stored password means a gesture is set: the modify row is shown and the box
        // is checked. Otherwise the row is hidden and the box is unchecked. On later calls the
        // listener from an earlier call is still attached, so these setChecked calls can fire it
        // when the state changes.
        if (TextUtils.isEmpty(mGesturePwd) == false) {
            modifyGestureentryLinearlayout.setVisibility(View.VISIBLE);
            gestureentrySettingBtn.setChecked(true);
        }else {
            modifyGestureentryLinearlayout.setVisibility(View.GONE);
            gestureentrySettingBtn.setChecked(false);
        }

        gestureentrySettingBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                //启用管理员开启手势密码
                if ("1".equals(ConfigManager.getInstance().getGlobalConfig("kk_config_force_gesture_pwd", "0"))){
                    gestureentrySettingBtn.setChecked(true);
                    showHitDialog();
                }else {
                    // Checking opens the setup screen without storing anything here. Whether a
                    // password was really saved is picked up by initView through onResume when
                    // this page resumes.
                    if (isChecked){
                        Log.e(TAG, "onCheckedChanged isChecked : " + isChecked);
                        PadGestureSetViewItem padGestureSetViewItem = new PadGestureSetViewItem(context);
                        padGestureSetViewItem.setItemID("PadGestureSetViewItem");
                        pushItem(padGestureSetViewItem);
                    }else{
                        Log.e(TAG, "onCheckedChanged isChecked2 : " + isChecked);
                        modifyGestureentryLinearlayout.setVisibility(View.GONE);
                        // Unchecking clears the password and the timeout flag together, so the
                        // next initView finds an empty password and keeps the box unchecked.
                        UserSettingModule.getInstance().setGesturePwd(null);
                        UserSettingModule.getInstance().setNeedUserTimeout(false);
                    }
                }
            }
        });

        modifyGestureentryLinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item pushed to change the gesture is given the ID "PadGestureCheckViewItem".
                PadGesturemodifyViewItem padGesturemodifyViewItem = new PadGesturemodifyViewItem(context);
                padGesturemodifyViewItem.setItemID("PadGestureCheckViewItem");
                pushItem(padGesturemodifyViewItem);
            }
        });
    }

    /**
     * 启用管理员强制开启手势密码
     */
    private void showHitDialog(){
        // Builds a dialog with a title, a message and a single confirm button that only dismisses
        // it. Touching outside the dialog does not close it.
        PadNormalDialog.Builder builder = new  PadNormalDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.m05_l_admin_force_start_gesture_password));
        builder.setTitle(context.getResources().getString(R.string.m05_l_hint));
        builder.setPositiveButton(context.getResources().getString(R.string.m01_str_common_sure),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        PadNormalDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    @Override
    protected void handleEvent(Event event) {

    }

    @Override
    protected void addRefreshStrategy() {
        // Both text views share one 18-size TextSizeStrategy, and both layouts share one
        // LayoutSizeStrategy instance.
        TextSizeStrategy ts1 = new TextSizeStrategy(18);
        viewRefresher.addStrategy(R.id.feedBack, ts1);
        viewRefresher.addStrategy(R.id.map_address_detail, ts1);

        LayoutSizeStrategy lss = new LayoutSizeStrategy(0,50, 52, 54);
        viewRefresher.addStrategy(R.id.cet_get_money_time, lss);
        viewRefresher.addStrategy(R.id.bottomLine, lss);//修改手势密码

        LayoutSizeStrategy lss2 = new LayoutSizeStrategy(0,20, 20, 30);
        viewRefresher.addStrategy(R.id.ll_support, lss2);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rootview != null) {
            initView(rootview);
        }
    }
}
