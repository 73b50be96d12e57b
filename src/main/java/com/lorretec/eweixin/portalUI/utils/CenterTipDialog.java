/*
 * Defines a chainable tip dialog built from one inflated layout with a title, message row, icon,
 * optional input row, custom view slot and two buttons. The constructor inflates and wires every
 * view, so the setters work right after construction and before show. onCreate later sizes the
 * window. The button in negativeBtn passes the trimmed input text to onSureClick, the one in
 * positiveBtn calls onCancelClick, and both then dismiss. dismiss hides both buttons, so a reused
 * instance needs setButton1Text or setButton2Text again before the buttons reappear.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;

/**
 * dialog 中心提示 可以实现各种要求下提示；
 * 用法
 * .singleButton(true)，只显示一个按钮
 * .setTitleStr("qqq") //设置标题
 */
public class CenterTipDialog extends Dialog implements DialogInterface {
    /**
     * Log tag used by the input watcher and by dismiss.
     */
    public static final String TAG = "CheckPassWordDialog";
    private Context mContext;
    private FrameLayout mFrameLayoutCustomView;
    private LinearLayout mLinearLayoutMsgView;
    private ImageView mIcon;
    private LinearLayout buttonLine;
    private TextView tvTitle;
    private EditText etInput;
    private TextView mMessage;
    private TextView mLine;
    private TextView mLine1;
    private LinearLayout editLne;
    private Button negativeBtn, positiveBtn;
    private View mDialogView;
    private boolean isCancelable = true;
    private CharSequence title;

    private boolean singleBtn;
    private OnPopuClickListener clickListener;

    /**
     * onSureClick receives this dialog and the trimmed input text, which is an empty string when
     * nothing was typed, even if the input row is hidden. The dialog dismisses after either
     * callback returns.
     */
    public interface OnPopuClickListener {
        void onSureClick(CenterTipDialog dialog, String inputStr);

        void onCancelClick();
    }

    public CenterTipDialog setClickListener(OnPopuClickListener item) {
        this.clickListener = item;
        return this;
    }


    public CenterTipDialog(Context context) {
        // The two-argument constructor applies the check_dialog style by default.
        this(context, R.style.check_dialog);
    }

    public CenterTipDialog(Context context, int theme) {
        super(context, theme);
        init(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Height is AndroidUtil.dip2px of 160 and width is the screen width minus
        // AndroidUtil.dip2px of 50. For example, if dip2px(50) returns 150 on a 1080-pixel-wide
        // screen, the width is 930.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;

        // set height & width of dialog
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = AndroidUtil.dip2px(getContext(), 160);
        layoutParams.width = width - AndroidUtil.dip2px(getContext(), 50);
        getWindow().setAttributes(layoutParams);
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    /**
     * This handler runs on the looper of the thread that constructed the dialog. It dismisses only
     * for messages whose arg1 is 0, which is what dismissTimer sends.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                dismiss();
            }
        }
    };

    private void init(Context context) {
        // By default, touches outside the dialog do not close it; setCancelableOnTouchOutside
        // changes this.
        setCanceledOnTouchOutside(false);
        mDialogView = View.inflate(context, R.layout.check_pwd_populayout, null);
        mContext = context;
        tvTitle = (TextView) mDialogView.findViewById(R.id.title);

        // title is still null at this point, so the header starts empty until setTitleStr is
        // called.
        tvTitle.setText(title);
        mMessage = (TextView) mDialogView.findViewById(R.id.iv_attachment);
        mLinearLayoutMsgView = (LinearLayout) mDialogView.findViewById(R.id.ll_currpath);
        mIcon = (ImageView) mDialogView.findViewById(R.id.dialog_icon);
        mFrameLayoutCustomView = (FrameLayout) mDialogView.findViewById(R.id.custom_view_frame);
        mLine = (TextView) mDialogView.findViewById(R.id.iv_avatar);
        mLine1 = (TextView) mDialogView.findViewById(R.id.line1);
        editLne = (LinearLayout) mDialogView.findViewById(R.id.multiMsgLine);
        etInput = (EditText) mDialogView.findViewById(R.id.phone_line);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, " -- ");
                // Empty text disables negativeBtn and greys it. Any text re-enables it with the
                // orange state-list colour.
                if (TextUtils.isEmpty(s)) {
                    negativeBtn.setTextColor(mContext.getResources().getColor(R.color.color_button_not_enable));
                    negativeBtn.setEnabled(false);
                } else {
                    negativeBtn.setEnabled(true);
                    negativeBtn.setTextColor(mContext.getResources().getColorStateList(R.drawable.btn_orange_border_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        buttonLine = (LinearLayout) mDialogView.findViewById(R.id.viewpager);

        negativeBtn = (Button) mDialogView.findViewById(R.id.sure);
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss runs even when no listener is set, so this button always closes the
                // dialog.
                if (clickListener != null)
                    clickListener.onSureClick(CenterTipDialog.this, etInput.getText().toString().trim());
                dismiss();
            }
        });
        positiveBtn = (Button) mDialogView.findViewById(R.id.chatmsg_content_zoom_in);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onCancelClick();
                dismiss();
            }
        });

        // negativeBtn starts enabled. Only setShowEdit(true) disables it, and it stays disabled
        // until text is entered.
        negativeBtn.setEnabled(true);
        negativeBtn.setTextColor(mContext.getResources().getColorStateList(R.drawable.btn_orange_border_color));

        setContentView(mDialogView);
    }

    /**
     * 设置单个按钮
     *
     * @param flag
     * @return
     */
    public CenterTipDialog singleButton(boolean flag) {
        // With flag true, only positiveBtn remains, relabelled with the sure string, so that
        // button still calls onCancelClick rather than onSureClick. With flag false, the flag is
        // recorded and nothing shown is restored.
        this.singleBtn = flag;
        if (flag) {
            negativeBtn.setVisibility(View.GONE);
            mDialogView.findViewById(R.id.txtLoding).setVisibility(View.GONE);
            mDialogView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.white_round_bg));
            positiveBtn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_corner_bottom_selector));

            mLine.setVisibility(View.VISIBLE);
            positiveBtn.setText(mContext.getResources().getString(R.string.m05_l_center_btn_sure));
        }
        return this;
    }

    /**
     * 设置是否显示输入框
     *
     * @param isShow
     */
    public CenterTipDialog setShowEdit(boolean isShow) {
        // Showing the input row disables negativeBtn even if the field already holds text, until
        // the next text change runs the watcher. Hiding the row re-enables it.
        if (isShow) {
            editLne.setVisibility(View.VISIBLE);
            negativeBtn.setEnabled(false);
            negativeBtn.setTextColor(mContext.getResources().getColor(R.color.color_button_not_enable));
        } else {
            editLne.setVisibility(View.GONE);
            negativeBtn.setEnabled(true);
            negativeBtn.setTextColor(mContext.getResources().getColorStateList(R.drawable.btn_orange_border_color));
        }
        return this;
    }

    public CenterTipDialog setTitleStr(CharSequence text) {
        tvTitle.setText(text);
        return this;
    }

    /**
     * sets title text color
     *
     * @param color '#ff00ff'与直接输入coloInt两种,设置标题颜色
     * @return
     */
    public CenterTipDialog setTitleColor(String color) {
        // Color.parseColor accepts strings such as "#ff00ff" and throws IllegalArgumentException
        // for text it cannot parse.
        tvTitle.setTextColor(Color.parseColor(color));
        return this;
    }

    /**
     * sets title textColor as colorInt
     *
     * @param colorInt
     * @return
     */
    public CenterTipDialog setTitleColor(int colorInt) {
        tvTitle.setTextColor(colorInt);
        return this;
    }

    /**
     * sets message content
     *
     * @param msgInt messge id in R
     * @return
     */
    public CenterTipDialog setMessage(int msgInt) {
        setMessage(getContext().getString(msgInt));
        return this;
    }

    /**
     * sets message content
     *
     * @param msgStr .
     * @return
     */
    public CenterTipDialog setMessage(String msgStr) {
        // Only null hides the message row; an empty string keeps the row visible but blank. mLine1
        // is shown for non-empty text, and this method never hides it again.
        toggleView(mLinearLayoutMsgView, msgStr);
        mMessage.setText(msgStr);
        if (!TextUtils.isEmpty(msgStr)) {
            mLine1.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * sets icon imgResource
     *
     * @param resId
     * @return
     */
    public CenterTipDialog setIcon(int resId) {
        mIcon.setImageResource(resId);
        return this;
    }

    public CenterTipDialog setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
        return this;
    }

    /**
     * With the button row hidden, the dialog closes only by outside touch if enabled,
     * dismissTimer, or a call from code, because the back key is ignored.
     */
    public CenterTipDialog hideButtonLine() {
        buttonLine.setVisibility(View.GONE);
        return this;
    }

    /**
     * sets buttons background drawable
     *
     * @param resId
     * @return
     */
    public CenterTipDialog setButtonDrawable(int resId) {
        negativeBtn.setBackgroundResource(resId);
        positiveBtn.setBackgroundResource(resId);
        return this;
    }

    /**
     * sets the 1st button's text in dialog
     *
     * @param text
     * @return
     */
    public CenterTipDialog setButton1Text(CharSequence text) {
        // This makes the button visible again after a previous dismiss hid it.
        negativeBtn.setVisibility(View.VISIBLE);
        negativeBtn.setText(text);
        return this;
    }

    /**
     * sets second button's text in dialog
     *
     * @param text
     * @return
     */
    public CenterTipDialog setButton2Text(CharSequence text) {
        positiveBtn.setVisibility(View.VISIBLE);
        positiveBtn.setText(text);
        return this;
    }

    public CenterTipDialog setCustomView(int resId, Context context) {
        // Any earlier custom content is removed first, so the slot always holds exactly the newest
        // view.
        View customLayout = View.inflate(context, resId, null);
        if (mFrameLayoutCustomView.getChildCount() > 0) {
            mFrameLayoutCustomView.removeAllViews();
        }
        mFrameLayoutCustomView.addView(customLayout);
        mFrameLayoutCustomView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The view must not already have a parent, otherwise FrameLayout.addView throws
     * IllegalStateException.
     */
    public CenterTipDialog setCustomView(View view, Context context) {
        if (mFrameLayoutCustomView.getChildCount() > 0) {
            mFrameLayoutCustomView.removeAllViews();
        }
        mFrameLayoutCustomView.addView(view);
        mFrameLayoutCustomView.setVisibility(View.VISIBLE);
        return this;
    }


    /**
     * sets dialog cancelable on touch outside, default is false
     *
     * @param isCancelable
     * @return
     */
    public CenterTipDialog setCancelableOnTouchOutside(boolean isCancelable) {
        this.isCancelable = isCancelable;
        setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    /**
     * sets whether the dialog is cancelable
     *
     * @param isCancelable
     * @return
     */
    public CenterTipDialog setDialogCancelable(boolean isCancelable) {
        // Even with true, the back key still does nothing because onBackPressed is overridden
        // empty; cancel() from code is the route this enables.
        this.isCancelable = isCancelable;
        setCancelable(isCancelable);
        return this;
    }

    /**
     * Only null hides the view; any non-null content, including an empty string, shows it.
     */
    private void toggleView(View view, Object content) {
        if (content == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * dismiss dialog after timerTask
     *
     * @param duration
     * @return
     */
    public CenterTipDialog dismissTimer(long duration) {
        // duration is in milliseconds. Each call schedules its own delayed message to the handler,
        // which then calls dismiss.
        mDialogView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.arg1 = 0;
                handler.sendMessage(msg);
            }

        }, duration);
        return this;
    }

    /**
     * 清空输入框
     */
    public void clearText() {
        // Setting empty text fires the input watcher, which disables negativeBtn.
        etInput.setText("");
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.d(TAG, " dismiss ");
        // Both buttons are hidden after each dismiss, so the next show of the same instance has no
        // buttons unless their text setters run again.
        negativeBtn.setVisibility(View.GONE);
        positiveBtn.setVisibility(View.GONE);
    }


}
