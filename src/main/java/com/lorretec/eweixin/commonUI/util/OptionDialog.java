/*
 * A modal dialog that shows a title, a message, an optional tick image, an optional custom content
 * frame and up to two buttons. The constructor inflates the layout and wires every click handler
 * once, so callers can chain the setters, which return this, before calling show. The tick state
 * lives in optionClick. Taps on the image flip it, and the positive button reports it through the
 * listener. Either button notifies the listener and then dismisses, and dismiss hides both buttons
 * again, so the button text setters must be called before each show.
 */
package com.lorretec.eweixin.commonUI.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;

/**
 * 自定义弹出框
 *
 */
public class OptionDialog extends Dialog implements DialogInterface {
    public static final String TAG = "CheckPassWordDialog";

    private View mDialogView;

    private TextView tvTitle;
    private TextView showContent;
    private ImageView mIcon;
    private TextView mMessage;
    private Button negativeBtn;
    private Button positiveBtn;
    private LinearLayout editLne;
    private LinearLayout buttonLine;
    private ImageView option;

    private LinearLayout mLinearLayoutMsgView;

    private FrameLayout mFrameLayoutCustomView;

    private Context mContext;
    private CharSequence title;
    /**
     * Written by both cancel setters and read only by isCancelable(boolean) when it passes the
     * value to setCancelable.
     */
    private boolean isCancelable = true;
    private OnPopuClickListener clickListener;
    /**
     * Current tick state, false until the image is tapped or showOption sets it. It is not reset
     * by dismiss, so a reused dialog keeps the last choice.
     */
    private boolean optionClick = false;
    /**
     * Dismisses the dialog for any message whose arg1 is 0, and dismissTimer is its only sender.
     * It is built without a Looper argument, so it runs on the looper of the thread that
     * constructs the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int code = msg.arg1;
            if (code == 0) {
                OptionDialog.this.dismiss();
            }
        }
    };

    /**
     * init runs inside the constructor, so every view exists before show and the chained setters
     * can be called on a fresh instance.
     */
    public OptionDialog(Context context, int dialogStyle) {
        super(context, dialogStyle);
        init(context);
    }

    public OptionDialog(Context context) {
        this(context, R.style.check_dialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the first show. Height is fixed at dip2px(160), and width is the screen width
        // less dip2px(50): if dip2px(50) returned 150 on a 1080-pixel-wide screen, the width would
        // be 930 pixels.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // 关键代码，设置宽高
        layoutParams.height = AndroidUtil.dip2px(getContext(), 160);
        layoutParams.width = screenWidth - AndroidUtil.dip2px(getContext(), 50);
        getWindow().setAttributes(layoutParams);
    }

    private void init(Context context) {
        // Outside touches do not close the dialog unless isCancelableOnTouchOutside(true) is
        // called later.
        setCanceledOnTouchOutside(false);
        mDialogView = View.inflate(context, R.layout.option_dialog_layout, null);
        mContext = context;
        tvTitle = mDialogView.findViewById(androidx.emoji.R.id.title);
        // The title field is not assigned anywhere in the class, so the visible title comes from
        // setTitleStr.
        tvTitle.setText(title);
        option = mDialogView.findViewById(com.jrmf360.rplib.R.id.ad_title);
        // Draws the unchecked image at first, because optionClick starts false.
        setOptionImg();
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionClick = !optionClick;
                setOptionImg();
            }
        });
        showContent = mDialogView.findViewById(R.id.show_content);
        mFrameLayoutCustomView = mDialogView.findViewById(R.id.custom_view_frame);
        editLne = mDialogView.findViewById(com.jrmf360.rplib.R.id.multiMsgLine);
        buttonLine = mDialogView.findViewById(com.jrmf360.rplib.R.id.viewpager);
        negativeBtn = mDialogView.findViewById(com.jrmf360.rplib.R.id.chatmsg_content_zoom_in);
        // The negative button passes no tick state and only calls onCancelClick before dismissing.
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
                dismiss();
            }
        });
        positiveBtn = mDialogView.findViewById(R.id.sure);
        // The positive button hands the current tick state to the listener, then dismisses.
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onSureClick(optionClick);
                }
                dismiss();
            }
        });
        // The content view is set here, before onCreate runs, so onCreate only resizes the window.
        setContentView(mDialogView);
    }

    private void setOptionImg() {
        if (optionClick) {
            option.setBackgroundResource(R.drawable.m07_option_dialog_check_);
        } else {
            option.setBackgroundResource(R.drawable.m07_option_dialog_uncheck_);
        }
    }

    public OptionDialog setTitleStr(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    public OptionDialog setTitleColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything else.
        tvTitle.setTextColor(Color.parseColor(color));
        return this;
    }

    //显示是否勾选选项
    public void showOption(boolean show , boolean optionClick) {
        // GONE removes the image from layout, but the given state is still stored and still
        // reported by onSureClick.
        option.setVisibility(show ? View.VISIBLE : View.GONE);
        this.optionClick = optionClick;
        setOptionImg();
    }

    public OptionDialog setTitleColor(int color) {
        tvTitle.setTextColor(color);
        return this;
    }

    public OptionDialog setMessage(final int messageResId) {
        // The int is boxed to a non-null Integer, so toggleView always makes the message visible
        // here. The String overload leaves visibility unchanged.
        toggleView(showContent, messageResId);
        showContent.setText(messageResId);
        return this;
    }

    public OptionDialog setMessage(String str) {
        showContent.setText(str);
        return this;
    }

    public OptionDialog hideButtonLine() {
        buttonLine.setVisibility(View.GONE);
        return this;
    }

    public OptionDialog setButtonDrawable(int drawableId) {
        // Both buttons get the same background drawable.
        negativeBtn.setBackgroundResource(drawableId);
        positiveBtn.setBackgroundResource(drawableId);
        return this;
    }

    public OptionDialog setButton1Text(CharSequence text) {
        // Button1 is the negative button, whose tap ends in onCancelClick, and Button2 is the
        // positive one. Showing them here is undone by dismiss.
        negativeBtn.setVisibility(View.VISIBLE);
        negativeBtn.setText(text);
        return this;
    }


    public OptionDialog setButton2Text(CharSequence text) {
        positiveBtn.setVisibility(View.VISIBLE);
        positiveBtn.setText(text);
        return this;
    }

    /**
     * 自定义内容布局
     */
    public OptionDialog setCustomView(int layout, Context context) {
        View customView = View.inflate(context, layout, null);
        // Clears earlier content so the frame holds one custom child at a time.
        if (mFrameLayoutCustomView.getChildCount() > 0) {
            mFrameLayoutCustomView.removeAllViews();
        }
        mFrameLayoutCustomView.addView(customView);
        mFrameLayoutCustomView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 自定义内容布局
     */
    public OptionDialog setCustomView(View customView, Context context) {
        if (mFrameLayoutCustomView.getChildCount() > 0) {
            mFrameLayoutCustomView.removeAllViews();
        }
        // A view that already has a parent makes addView throw IllegalStateException.
        mFrameLayoutCustomView.addView(customView);
        mFrameLayoutCustomView.setVisibility(View.VISIBLE);
        return this;
    }

    public OptionDialog isCancelableOnTouchOutside(boolean isCancel) {
        this.isCancelable = isCancel;
        this.setCanceledOnTouchOutside(isCancel);
        return this;
    }

    public OptionDialog isCancelable(boolean isCancel) {
        this.isCancelable = isCancel;
        this.setCancelable(isCancelable);
        return this;
    }

    private void toggleView(View view, Object obj) {
        if (obj == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public OptionDialog dismissTimer(long delayMillis) {
        // The delay starts at this call, not at show. When it ends, the runnable posts an arg1 0
        // message, and the handler turns that into dismiss.
        mDialogView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.arg1 = 0;
                handler.sendMessage(message);
            }
        }, delayMillis);
        return this;
    }

    @Override
    public void show() {
        super.show();
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Hidden after every dismissal, so a dialog shown again has no buttons until
        // setButton1Text or setButton2Text is called.
        negativeBtn.setVisibility(View.GONE);
        positiveBtn.setVisibility(View.GONE);
    }

    /**
     * An empty body means the back key never closes the dialog, whatever isCancelable was given.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * onSureClick receives the tick state at the moment the positive button was pressed.
     */
    public interface OnPopuClickListener {
        void onSureClick(boolean optionClick);

        void onCancelClick();
    }

    public OptionDialog setClickListener(OnPopuClickListener listener) {
        // A null listener is allowed, and the buttons then only dismiss.
        this.clickListener = listener;
        return this;
    }
}
