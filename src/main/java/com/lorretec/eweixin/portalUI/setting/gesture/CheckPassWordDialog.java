/*
 * Builds a modal dialog with a title, an optional message, icon and custom view, a text field, and
 * two buttons whose clicks go to an OnPopuClickListener. The constructor stores layout_type and
 * calls init, which inflates one of two layouts, finds the views, wires the listeners and sets the
 * content view. onCreate, on first show, sizes the window to the screen width less
 * AndroidUtil.dip2px(50) and to a height that depends on layout_type. Callers configure it through
 * chained setters that each return this and work any time after construction. The confirm button
 * checks the input length against optional limits before passing the trimmed text to onSureClick.
 */
package com.lorretec.eweixin.portalUI.setting.gesture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.StringUtil;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

public class CheckPassWordDialog extends Dialog implements DialogInterface {
    public static final String TAG = "CheckPassWordDialog";
    private CharSequence title;
    private OnPopuClickListener clickListener;
    /**
     * Holds the last value passed to either cancel setter; it is written and passed straight to
     * Dialog, never read anywhere else.
     */
    private boolean isCancelable = true;

    private LinearLayout buttonLine;
    private Button positiveBtn;
    private Button negativeBtn;
    private ImageView mIcon;
    private TextView mMessage;
    private LinearLayout mLinearLayoutMsgView;
    private FrameLayout mFrameLayoutCustomView;
    private Context mContext;
    private View mDialogView;
    private TextView tvTitle;
    private EditText etInput;
    private TextView mSpiltLine1;
    private LinearLayout editLne;

    /**
     * Only these two values pick a layout in init and a height in onCreate; init inflates no view
     * for any other value.
     */
    public static final int NORMAL = 0;
    public static final int BIG_EDITTEXT = 1;

    private int layout_type = NORMAL;

    /**
     * -1 means no limit. The click check runs only when at least one limit is above zero, and a
     * minimum of -1 also lets the text watcher disable the confirm button on empty text.
     */
    private int max_limit_size = -1;
    private int min_limit_size = -1;
    /**
     * An empty tip makes the click check fall back to the formatted resource string with the limit
     * number.
     */
    private String max_limit_size_tip = "";
    private String min_limit_size_tip = "";

    /**
     * Created with the looper of the thread that builds the dialog. It dismisses only for arg1 0
     * and only while the owning Activity is not finishing; mContext must be an Activity or the
     * cast throws ClassCastException.
     */
    private Handler handler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.arg1 == 0) {
                        if (!((Activity) mContext).isFinishing()) {
                            CheckPassWordDialog.this.dismiss();
                        }
                    }
                }
            };

    /**
     * The on popupwindow click listener.
     */
    public interface OnPopuClickListener {
        /**
         * On sure click.
         */
        void onSureClick(CheckPassWordDialog dialog, String phoneStr);

        /**
         * On cancel click.
         */
        void onCancelClick();
    }

    /**
     * Left empty, so the back key never closes the dialog, even after isCancelable(true).
     */
    @Override
    public void onBackPressed() {}

    /**
     * Instantiates a new check password dialog.
     *
     * @param context  the context
     * @param themeResId the theme res id
     */
    public CheckPassWordDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Must be set before init, because init chooses the layout from it.
        this.layout_type = NORMAL;
        init(context);
    }

    public CheckPassWordDialog(Context context, int themeResId, int layout_type) {
        super(context, themeResId);
        this.layout_type = layout_type;
        init(context);
    }

    /**
     * Instantiates a new check password dialog.
     *
     * @param context the context
     */
    public CheckPassWordDialog(Context context) {
        // Uses the check_dialog style and the NORMAL layout.
        this(context, R.style.check_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = this.getContext().getResources().getDisplayMetrics().widthPixels;

        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        Log.debug(TAG, "onCreate layout_type = " + layout_type);
        // NORMAL gets AndroidUtil.dip2px(160) as the height and BIG_EDITTEXT gets
        // AndroidUtil.dip2px(240); the width is the same for both.
        if (layout_type == NORMAL) {
            layoutParams.height = AndroidUtil.dip2px(getContext(), 160);
        } else if (layout_type == BIG_EDITTEXT) {
            layoutParams.height = AndroidUtil.dip2px(getContext(), 240);

            // onCreate runs on the first show, so for BIG_EDITTEXT the edit row is made visible
            // again even if setShowEdit(false) was called earlier. The confirm button keeps
            // whatever enabled state that earlier call left.
            setShowEdit(true);
        }

        layoutParams.width = width - AndroidUtil.dip2px(getContext(), 50);
        this.getWindow().setAttributes(layoutParams);
    }

    private void init(final Context context) {
        // Touches outside do not cancel until isCancelableOnTouchOutside(true) is called.
        this.setCanceledOnTouchOutside(false);
        Log.debug(TAG, "init layout_type = " + layout_type);
        if (layout_type == NORMAL) {
            mDialogView = View.inflate(context, R.layout.check_pwd_populayout, null);
        } else if (layout_type == BIG_EDITTEXT) {
            mDialogView = View.inflate(context, R.layout.check_pwd_populayout_big_edittext, null);
        }

        // The text watcher, the confirm click handler and the dismiss handler all read mContext
        // for resources and the Activity check.
        mContext = context;

        tvTitle = (TextView) mDialogView.findViewById(androidx.emoji.R.id.title);
        // setTitleStr replaces this text later.
        tvTitle.setText(title);

        mSpiltLine1 = (TextView) mDialogView.findViewById(androidx.emoji.R.id.line1);

        mLinearLayoutMsgView =
                (LinearLayout) mDialogView.findViewById(com.jrmf360.rplib.R.id.ll_currpath);
        mMessage = (TextView) mDialogView.findViewById(com.jrmf360.rplib.R.id.iv_attachment);
        mIcon = (ImageView) mDialogView.findViewById(R.id.dialog_icon);
        mFrameLayoutCustomView = (FrameLayout) mDialogView.findViewById(R.id.custom_view_frame);

        editLne = (LinearLayout) mDialogView.findViewById(com.jrmf360.rplib.R.id.multiMsgLine);
        etInput = (EditText) mDialogView.findViewById(com.jrmf360.rplib.R.id.phone_line);
        etInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        android.util.Log.d(TAG, " -- " + s.length());
                        // Empty text with min_limit_size still -1 greys out and disables the
                        // confirm button. Any text, or any other minimum, enables it with the
                        // orange colour state list. After setMinLimitSize(4), clearing the field
                        // leaves the button enabled, so the click check reports the short input
                        // instead.
                        if (TextUtils.isEmpty(s) && min_limit_size == -1) {

                            negativeBtn.setTextColor(
                                    mContext.getResources()
                                            .getColor(R.color.skin_btn_color_disable));

                            negativeBtn.setEnabled(false);
                        } else {
                            negativeBtn.setEnabled(true);
                            negativeBtn.setTextColor(
                                    mContext.getResources()
                                            .getColorStateList(R.drawable.btn_orange_border_color));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });

        buttonLine = (LinearLayout) mDialogView.findViewById(com.jrmf360.rplib.R.id.viewpager);
        negativeBtn = (Button) mDialogView.findViewById(R.id.sure);
        negativeBtn.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // With no listener set, a confirm click does nothing, not even the length
                        // check.
                        if (clickListener != null) {

                            // Length comes from StringUtil.countRealLengthByEmojiString on the
                            // untrimmed text. With min 4 and max 10, "ab" gives 2, shows the
                            // minimum tip and returns; 12 characters shows the maximum tip; 6
                            // passes.
                            if (max_limit_size > 0 || min_limit_size > 0) {
                                int cur_size =
                                        StringUtil.countRealLengthByEmojiString(
                                                etInput.getText().toString());

                                // With only a maximum set, min_limit_size is -1 and no count is
                                // below it, so this branch needs no extra guard.
                                if (cur_size < min_limit_size) {

                                    String content =
                                            !StringUtil.isEmpty(min_limit_size_tip)
                                                    ? min_limit_size_tip
                                                    : mContext.getString(
                                                            R.string
                                                                    .m05_str_personedit_char_count_limit_0,
                                                            min_limit_size);

                                    // Shows the tip and returns before onSureClick, so the dialog
                                    // stays open for the user to edit.
                                    CustemToast.showLongToast(
                                            mContext,
                                            content,
                                            CustemToast.AlertType.IMAGE_FILE);
                                    return;
                                }

                                // The max_limit_size > 0 guard is needed because this block also
                                // runs when only a minimum is set.
                                if (max_limit_size > 0 && cur_size > max_limit_size) {
                                    String content =
                                            !StringUtil.isEmpty(max_limit_size_tip)
                                                    ? max_limit_size_tip
                                                    : mContext.getString(
                                                            R.string
                                                                    .m05_str_personedit_char_count_limit_0,
                                                            max_limit_size);
                                    CustemToast.showLongToast(
                                            mContext,
                                            content,
                                            CustemToast.AlertType.IMAGE_FILE);
                                    return;
                                }
                            }

                            // The dialog is not dismissed here; the listener must call dismiss if
                            // it wants the dialog closed.
                            clickListener.onSureClick(
                                    CheckPassWordDialog.this, etInput.getText().toString().trim());
                        }
                    }
                });
        positiveBtn = (Button) mDialogView.findViewById(com.jrmf360.rplib.R.id.chatmsg_content_zoom_in);
        positiveBtn.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onCancelClick();
                        }
                        // Dismisses whether or not a listener is set, after onCancelClick returns.
                        CheckPassWordDialog.this.dismiss();
                    }
                });
        // The content is set in init, before onCreate, so every setter can reach its views
        // immediately after construction.
        this.setContentView(mDialogView);
    }

    /**
     * Hiding the row also enables the confirm button, because with the field hidden the text
     * watcher can no longer enable it.
     */
    public CheckPassWordDialog setShowEdit(boolean isShow) {
        if (isShow) {
            editLne.setVisibility(View.VISIBLE);
        } else {
            editLne.setVisibility(View.GONE);
            negativeBtn.setEnabled(true);
            negativeBtn.setTextColor(
                    mContext.getResources().getColorStateList(R.drawable.btn_orange_border_color));
        }
        return this;
    }

    public CheckPassWordDialog showSoftInputFromWindow() {
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();
        // The 300 ms delay gives the dialog window time to appear and take focus. toggleSoftInput
        // toggles, so it hides a keyboard that is already shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);

        return this;
    }

    /**
     * 设置标题
     *
     */
    public CheckPassWordDialog setTitleStr(CharSequence msg) {
        tvTitle.setText(msg);
        return this;
    }

    public CheckPassWordDialog setEdittextHint(CharSequence msg) {
        etInput.setHint(msg);
        return this;
    }

    /**
     * A value of zero or less turns the maximum check off.
     */
    public CheckPassWordDialog setMaxLimitSize(int max) {
        max_limit_size = max;
        return this;
    }

    public CheckPassWordDialog setMaxLimitSizeTip(String tips) {
        max_limit_size_tip = tips;
        return this;
    }

    public CheckPassWordDialog setMinLimitSizeTip(String tips) {
        min_limit_size_tip = tips;
        return this;
    }

    public CheckPassWordDialog setMinLimitSize(int min) {
        min_limit_size = min;
        // Enables the button without changing its colour, which stays as the last watcher,
        // toggleView or setShowEdit call left it.
        if (min > 0) {
            negativeBtn.setEnabled(true);
        }
        return this;
    }

    /**
     * 设置标题颜色
     */
    public CheckPassWordDialog setTitleColor(String color) {
        // Color.parseColor throws IllegalArgumentException for strings it does not recognise, such
        // as a malformed hex value.
        tvTitle.setTextColor(Color.parseColor(color));
        return this;
    }

    /**
     * 设置标题颜色
     */
    public CheckPassWordDialog setTitleColor(int color) {
        tvTitle.setTextColor(color);
        return this;
    }

    /**
     * 设置Message
     */
    public CheckPassWordDialog setMessage(int strId) {
        // The boxed resource id is never null, so this overload always shows the message row and
        // enables the confirm button.
        toggleView(mLinearLayoutMsgView, strId);
        mMessage.setText(strId);
        return this;
    }

    public CheckPassWordDialog setMessage(CharSequence str) {
        // A null str hides the message row; any other value shows it and enables the confirm
        // button.
        toggleView(mLinearLayoutMsgView, str);
        mMessage.setText(str);
        return this;
    }

    /**
     * Leaves the message row's visibility as it is, since toggleView is not called. html must not
     * be null, because toString is called on it.
     */
    public CheckPassWordDialog setMessageHtml(CharSequence html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mMessage.setText(
                    Html.fromHtml(
                            html.toString(),
                            Html.FROM_HTML_MODE_COMPACT
                                    | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                                    | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING));

        } else {
            mMessage.setText(Html.fromHtml(html.toString()));
        }
        // Makes links in the parsed HTML respond to taps.
        mMessage.setMovementMethod(LinkMovementMethod.getInstance());

        return this;
    }

    /**
     * Set icon.
     *
     */
    public CheckPassWordDialog setIcon(int resId) {
        mIcon.setImageResource(resId);
        return this;
    }

    /**
     * Set icon.
     *
     */
    public CheckPassWordDialog setIcon(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
        return this;
    }

    /**
     * Hide button line.
     *
     */
    public CheckPassWordDialog hideButtonLine() {

        // Hides the whole row that holds both buttons.
        buttonLine.setVisibility(View.GONE);

        return this;
    }

    /**
     * Both buttons get the same background resource.
     */
    public CheckPassWordDialog setButtonDrawable(int dr) {
        negativeBtn.setBackgroundResource(dr);
        positiveBtn.setBackgroundResource(dr);
        return this;
    }

    /**
     * Show first action button with text.
     *
     */
    public CheckPassWordDialog setButton1Text(CharSequence text) {

        // Both buttons start hidden or visible as the layout defines, and after any dismiss they
        // become visible again only through this setter and setButton2Text.
        negativeBtn.setVisibility(View.VISIBLE);
        negativeBtn.setText(text);

        return this;
    }

    /** 设置确定按钮粗体 */
    public CheckPassWordDialog setSureButtonBold() {
        this.negativeBtn.getPaint().setFakeBoldText(true);
        return this;
    }

    /**
     * Show second action button with text.
     */
    public CheckPassWordDialog setButton2Text(CharSequence text) {
        positiveBtn.setVisibility(View.VISIBLE);
        positiveBtn.setText(text);
        return this;
    }

    /**
     * Set custom view.
     *
     */
    public CheckPassWordDialog setCustomView(int resid, Context context) {
        // Inflated without a parent, then added in place of any earlier custom view, and the frame
        // is made visible.
        View customView = View.inflate(context, resid, null);
        if (mFrameLayoutCustomView.getChildCount() > 0) {
            mFrameLayoutCustomView.removeAllViews();
        }
        mFrameLayoutCustomView.addView(customView);
        mFrameLayoutCustomView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Set custom view.
     *
     */
    public CheckPassWordDialog setCustomView(View customView, Context context) {
        // removeAllViews detaches a view added by an earlier call, so the same view can be passed
        // again. A view that still has another parent makes addView throw IllegalStateException.
        if (mFrameLayoutCustomView.getChildCount() > 0) {
            mFrameLayoutCustomView.removeAllViews();
        }
        mFrameLayoutCustomView.addView(customView);
        mFrameLayoutCustomView.setVisibility(View.VISIBLE);
        return this;
    }

    /** 点击空白区域能否撤销 */
    public CheckPassWordDialog isCancelableOnTouchOutside(boolean cancelable) {
        this.isCancelable = cancelable;
        // Also sets the shared isCancelable field, so it holds whichever of the two setters ran
        // last.
        this.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    /** 能否撤销 */
    public CheckPassWordDialog isCancelable(boolean cancelable) {
        this.isCancelable = cancelable;
        // Controls cancel calls such as the one Dialog's back handling would make; onBackPressed
        // is overridden to do nothing here.
        this.setCancelable(isCancelable);
        return this;
    }

    /**
     * toggleView 显示隐藏View， content是否为null控制msgbox是否隐藏
     *
     * @param msgbox the msgbox
     * @param content the content
     */
    private void toggleView(View msgbox, Object content) {
        // Showing the message row also enables the confirm button with the orange colours, so a
        // message-only dialog can be confirmed without typed text.
        if (content == null) {
            msgbox.setVisibility(View.GONE);
        } else {
            msgbox.setVisibility(View.VISIBLE);
            negativeBtn.setEnabled(true);

            negativeBtn.setTextColor(
                    mContext.getResources().getColorStateList(R.drawable.btn_orange_border_color));
        }
    }

    /**
     * Dismiss the dialog after the given time.
     *
     */
    public CheckPassWordDialog dismissTimer(long time) {
        // After time milliseconds, sends arg1 0 through handler, which dismisses only if the
        // Activity is not finishing.
        mDialogView.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        Message message = handler.obtainMessage();
                        message.arg1 = 0;
                        handler.sendMessage(message);
                    }
                },
                time);
        return this;
    }

    public void clearText() {
        // Clearing fires the text watcher, which disables the confirm button when min_limit_size
        // is -1.
        etInput.setText("");
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Both buttons are hidden on every dismiss, so showing the same instance again needs
        // setButton1Text and setButton2Text again.
        negativeBtn.setVisibility(View.GONE);
        positiveBtn.setVisibility(View.GONE);
    }

    public CheckPassWordDialog hidePositiveBtn() {
        positiveBtn.setVisibility(View.GONE);
        // Also hides the view with id txtLoding and gives the confirm button the btn_corner_bottom
        // background.
        mDialogView.findViewById(com.jrmf360.rplib.R.id.txtLoding).setVisibility(View.GONE);
        negativeBtn.setBackgroundResource(R.drawable.btn_corner_bottom);
        return this;
    }

    public CheckPassWordDialog showTitleSpiltLine() {
        // The split line is made visible only here; nothing in this class hides it again.
        mSpiltLine1.setVisibility(View.VISIBLE);
        return this;
    }

    public CheckPassWordDialog setClickListener(OnPopuClickListener l) {
        // Passing null makes confirm clicks do nothing and cancel clicks only dismiss.
        this.clickListener = l;
        return this;
    }
}
