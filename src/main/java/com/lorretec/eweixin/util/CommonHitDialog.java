/*
 * Provides a themed prompt dialog with a title, message, icon, optional custom content and two
 * text buttons, all configured through chained setters that return the dialog. The constructors
 * inflate the layout and find every child view; the setters only change those views, so they work
 * before or after show(). Button clicks go to one OnPopuClickListener. The back key is ignored,
 * and dismissTimer closes the dialog after a delay by posting a message to the handler field.
 * Every dismiss also hides both buttons, so they must be given text again before the dialog is
 * shown a second time.
 */
package com.lorretec.eweixin.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;

/**
 * 通用提示dialog
 */
public class CommonHitDialog extends Dialog implements DialogInterface {

    public static final String TAG = "CommonHitDialog";
    /**
     * Stored by both cancel setters; the dialog itself applies the value through setCancelable or
     * setCanceledOnTouchOutside.
     */
    private boolean           isCancelable = true;
    private ImageView         mIcon;
    private TextView          mMessage, mTv_content;
    private TextView          tvTitle;
    private LinearLayout      mLinearLayoutMsgView;

    private LinearLayout editLne, buttonLine;
    private FrameLayout       mFrameLayoutCustomView;
    private TextView          negativeBtn, positiveBtn;
    private EditText          etInput;
    private Context           mContext;
    private CharSequence      title;
    /**
     * Read at click time, so it may be set after the dialog is shown; while it is null the buttons
     * send no callbacks.
     */
    private OnPopuClickListener clickListener;

    /**
     * Uses the check_dialog theme by default.
     */
    public CommonHitDialog(Context context) {
        this(context, R.style.check_dialog);
        init(context);
    }

    public CommonHitDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window becomes the full screen width minus 50dp and a fixed 160dp tall. For example,
        // a 1080px-wide screen at density 3 gives 1080 - 150 = 930px by 480px.
        int width = this.getContext().getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();//设置dialog的大小
        lp.height = AndroidUtil.dip2px(getContext(), 160);
        lp.width = width - AndroidUtil.dip2px(getContext(), 50);
        this.getWindow().setAttributes(lp);//设置生效
    }

    /**
     * Inflates the layout and keeps every child view in a field, so the setters can change them
     * without searching the tree again.
     */
    private void init(Context context) {
        // Outside touches do not close the dialog by default; isCancelableOnTouchOutside can
        // change this.
        setCanceledOnTouchOutside(false);
        mDialogView = View.inflate(context, R.layout.common_hit_dialog, null);

        mContext = context;
        tvTitle = (TextView) mDialogView.findViewById(androidx.emoji.R.id.title);
        tvTitle.setText(title);
        mTv_content=(TextView)mDialogView.findViewById(com.jrmf360.rplib.R.id.iv_attachment);
        mIcon = (ImageView) mDialogView.findViewById(R.id.dialog_icon);
        mFrameLayoutCustomView = (FrameLayout) mDialogView.findViewById(R.id.custom_view_frame);
        editLne = (LinearLayout) mDialogView.findViewById(com.jrmf360.rplib.R.id.multiMsgLine);
        buttonLine = (LinearLayout) mDialogView.findViewById(com.jrmf360.rplib.R.id.viewpager);
        negativeBtn = (TextView) mDialogView.findViewById(R.id.sure);
        // The "sure" button only reports the click and leaves the dialog open, so the listener
        // decides whether to dismiss it.
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSureClick();
                }
            }
        });
        positiveBtn = (TextView) mDialogView.findViewById(com.jrmf360.rplib.R.id.chatmsg_content_zoom_in);
        // The second button reports onCancelClick and then always dismisses the dialog, even when
        // no listener is set.
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
                dismiss();

            }
        });
        setContentView(mDialogView);
    }

    /**
     * 设置标题内容
     * 
     * @param titleStr
     * @return
     */
    public CommonHitDialog setTitleStr(CharSequence titleStr) {
        tvTitle.setText(titleStr);
        return this;
    }

    /**
     * 设置title字体颜色
     * 
     * @param color
     * @return
     */
    public CommonHitDialog setTitleColor(String color) {
        tvTitle.setTextColor(Color.parseColor(color));
        return this;
    }

    /**
     * 设置title字体颜色
     * 
     * @param color
     * @return
     */
    public CommonHitDialog setTitleColor(int color) {
        tvTitle.setTextColor(color);
        return this;
    }

    /**
     * 设置提示内容
     * 
     * @param resId
     *            提示内容
     * @return
     */
    public CommonHitDialog setMessage(int resId) {
        // A resource id is never null once boxed, so this always makes the message view visible
        // before the text is set.
        toggleView(mTv_content, resId);
        mTv_content.setText(resId);
        return this;
    }

    /**
     * 设置提示内容
     * 
     * @param msg
     *            提示内容
     * @return
     */
    public CommonHitDialog setMessage(CharSequence msg) {
        // A null message hides the message view, and any non-null value, including an empty one,
        // shows it.
        toggleView(mTv_content, msg);
        mTv_content.setText(msg);
        return this;
    }

    /**
     * 设置提示图标
     * 
     * @param resId
     *            图标
     * @return
     */
    public CommonHitDialog setIcon(int resId) {
        mIcon.setImageResource(resId);
        return this;
    }

    /**
     * 设置提示图标
     * 
     * @param icon
     *            图标
     * @return
     */
    public CommonHitDialog setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
        return this;
    }

    /**
     * 隐藏底部按钮行
     * 
     * @return
     */
    public CommonHitDialog hideButtonLine() {
        buttonLine.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置dialog按钮的背景
     * 
     * @param resId
     * @return
     */
    public CommonHitDialog setButtonDrawable(int resId) {
        negativeBtn.setBackgroundResource(resId);
        positiveBtn.setBackgroundResource(resId);
        return this;
    }

    /**
     * 设置按钮1文本
     * 
     * @param text
     * @return
     */
    public CommonHitDialog setButton1Text(CharSequence text) {
        // Buttons are hidden again on every dismiss, so this call is what makes the first button
        // appear for each show.
        negativeBtn.setVisibility(View.VISIBLE);
        negativeBtn.setText(text);
        return this;
    }

    /**
     * 设置按钮2文本
     * 
     * @param text
     * @return
     */
    public CommonHitDialog setButton2Text(CharSequence text) {
        positiveBtn.setVisibility(View.VISIBLE);
        positiveBtn.setText(text);
        return this;
    }

    /**
     * 设置自定义view(layoutid)
     * 
     * @param layoutId
     * @return
     */
    public CommonHitDialog setCustomView(int layoutId, Context context) {
        // The custom frame holds only one child: any existing content is removed before the new
        // view is added, and the frame is then made visible.
        View v = View.inflate(context, layoutId, null);
        if (mFrameLayoutCustomView.getChildCount() > 0)
            mFrameLayoutCustomView.removeAllViews();
        mFrameLayoutCustomView.addView(v);
        mFrameLayoutCustomView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置自定义view(view)
     * 
     * @param customView
     * @return
     */
    public CommonHitDialog setCustomView(View customView, Context context) {
        if (mFrameLayoutCustomView.getChildCount() > 0)
            mFrameLayoutCustomView.removeAllViews();
        mFrameLayoutCustomView.addView(customView);
        mFrameLayoutCustomView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置点击外部可关闭dialog
     * 
     * @param isCancelable
     *            是否可以关闭
     * @return
     */
    public CommonHitDialog isCancelableOnTouchOutside(boolean isCancelable) {
        // Only changes closing by an outside touch; closing by the back key is governed by
        // isCancelable.
        this.isCancelable = isCancelable;
        this.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    /**
     * 设置dialog是否可以被取消
     * 
     * @param isCancelable
     *            是否可以关闭
     * @return
     */
    public CommonHitDialog isCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
        this.setCancelable(isCancelable);
        return this;
    }

    /**
     * Sets the view to GONE for null and VISIBLE for any other value.
     */
    private void toggleView(View view, Object obj) {
        if (obj == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    private View                 mDialogView;

    public interface OnPopuClickListener {
        void onSureClick();
        void onCancelClick();
    }

    /**
     * popu关闭计时
     * 
     * @param time
     * @return
     */
    public CommonHitDialog dismissTimer(long time) {
        // After time milliseconds the runnable sends a message with arg1 0 to the handler, which
        // dismisses the dialog on the handler's thread.
        mDialogView.postDelayed(new Runnable() {

            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.arg1 = 0;
                handler.sendMessage(msg);
            }
        }, time);
        return this;
    }

    /**
     * 清除输入框内容
     */
    public void clearText() {
        etInput.setText("");
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Left empty so the back key never closes the dialog; it closes only through the second
     * button, dismiss() or dismissTimer.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets both buttons to hidden after each dismissal, so a reused dialog shows no buttons
        // until setButton1Text or setButton2Text is called again.
        negativeBtn.setVisibility(View.GONE);
        positiveBtn.setVisibility(View.GONE);
    }

    public CommonHitDialog setClickListener(OnPopuClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Created when the dialog is constructed and bound to that thread's Looper. Only messages with
     * arg1 0 dismiss the dialog.
     */
    private Handler handler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                dismiss();
            }
        }
    };

    /**
     * Hides only the second button; the null check lets this run without failing even when that
     * view was not found.
     */
    public void setCacleBtnGone() {
        if(positiveBtn != null){
            positiveBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 设置弹出框内容
     * @param message
     */
    public void setContentStr(String message){
        // Unlike setMessage, this does not change the message view's visibility, so it shows only
        // if a setMessage call made it visible.
        if(mTv_content != null){
            mTv_content.setText(message);
        }
    }
}
