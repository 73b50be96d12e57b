/*
 * Shows a modal prompt with a title, a message, an optional text field and two buttons, set up
 * through chained setters that return the dialog. onCreateView inflates the layout and binds its
 * views, so setters that touch views only work after it has run. It then fills the dialog as a
 * package-error notice whose confirm button opens a download page built from the configured web
 * server address. The confirm button checks the input length against optional minimum and maximum
 * limits before handing the trimmed text to the listener, and a text watcher greys out that button
 * when the field empties. The cancel button notifies the listener and dismisses, and a timer can
 * dismiss the dialog through a handler unless the owning activity is finishing.
 */
package com.lorretec.eweixin.commonUI.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

/**
 * Implements the foreground-observer callback but does nothing on it, and reports a constant
 * dialog id and serial id to its base class.
 */
public class CheckPassWordViewDialog extends PerpetualBaseDialog implements ActivityManager.ForeGroundObserver{

    public static final String TAG = "DialogManager";
    public static final int NORMAL = 0;
    public static final int BIG_EDITTEXT = 1;

    private boolean isCancelable = true;
    private OnPopuClickListener clickListener;
    private Context mContext;
    private CharSequence title;
    private TextView tvTitle;
    private View mDialogView;
    private ImageView mIcon;
    private LinearLayout mLinearLayoutMsgView;
    private FrameLayout mFrameLayoutCustomView;
    private TextView mMessage;
    private Button negativeBtn;
    private Button positiveBtn;
    private int layout_type = NORMAL;

    /**
     * -1 means no limit. The confirm check only applies a limit when it is above zero, and the
     * text watcher only greys out the empty field when the minimum is exactly -1.
     */
    private int max_limit_size = -1;
    private int min_limit_size = -1;

    /**
     * Custom toast text for a failed length check. When it is empty, the char-count resource
     * string formatted with the limit is shown instead.
     */
    private String max_limit_size_tip = "";
    private String min_limit_size_tip = "";

    private LinearLayout editLne;

    private EditText etInput;

    private TextView mSpiltLine1;

    private LinearLayout buttonLine;
    private Activity context;

    /**
     * The context must be an Activity, since it is cast here and later used to start the download
     * intent and to check isFinishing in the handler.
     */
    public CheckPassWordViewDialog(Context context, int size_type, int layout_type) {
        super(context);
        this.layout_type = layout_type;
        this.context = (Activity) context;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        Log.debug(TAG, " CheckPassWordViewDialog onCreateView ");

        // Views are only looked up here, so a setter that touches a view fails on a null field if
        // it is called before this method runs.
        mDialogView = LayoutInflater.from(context).inflate(R.layout.check_pwd_populayout_dialogview, null);
        setContentView(mDialogView);
        mContext = context;
        tvTitle = (TextView) mDialogView.findViewById(R.id.title);
        tvTitle.setText(title);
        mSpiltLine1=(TextView)mDialogView.findViewById(R.id.line1);
        mLinearLayoutMsgView = (LinearLayout) mDialogView.findViewById(R.id.ll_currpath);
        mMessage = (TextView) mDialogView.findViewById(R.id.iv_attachment);
        mIcon = (ImageView) mDialogView.findViewById(R.id.dialog_icon);
        mFrameLayoutCustomView = (FrameLayout) mDialogView.findViewById(R.id.custom_view_frame);

        editLne = (LinearLayout) mDialogView.findViewById(R.id.multiMsgLine);
        etInput = (EditText) mDialogView.findViewById(R.id.phone_line);

        // Adding the watcher before negativeBtn is assigned works because it fires only on later
        // text changes, and by then the button is bound.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                android.util.Log.d(TAG," -- ");
                // Disables and greys out confirm only when the field is empty and no minimum was
                // set (-1). With a minimum of 0 or more the button stays enabled, and the
                // click-time minimum check handles short input.
                if(TextUtils.isEmpty(s) && min_limit_size==-1){
                    negativeBtn.setTextColor(mContext.getResources().getColor(R.color.skin_btn_color_disable));
                    negativeBtn.setEnabled(false);
                }else {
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
            public void onClick(View v) {
                // With no listener set, the confirm button does nothing at all: no length checks
                // and no dismiss.
                if (clickListener != null) {
                    if(max_limit_size>0 || min_limit_size>0){
                        // The emoji-aware counter measures the untrimmed text, while the listener
                        // below receives the trimmed text. Example: with min -1 and max 10, only
                        // the upper bound can reject. With min 3 and max -1, only the minimum is
                        // checked, since the max branch needs max above zero.
                        int size= StringUtil.countRealLengthByEmojiString(etInput.getText().toString());
                        if(size<min_limit_size) {
                            String tip = "";
                            if(!StringUtil.isEmpty(min_limit_size_tip)){
                                tip = min_limit_size_tip;
                            }else {
                                tip = mContext.getString(R.string.m05_str_personedit_char_count_limit_0, min_limit_size);
                            }
                            CustemToast.showLongToast(mContext, tip, CustemToast.AlertType.IMAGE_FILE);
                            return;
                        }

                        if(max_limit_size>0 && size>max_limit_size) {
                            String tip = "";
                            if(!StringUtil.isEmpty(max_limit_size_tip)){
                                tip = max_limit_size_tip;
                            }else {
                                tip = mContext.getString(R.string.m05_str_personedit_char_count_limit_0, max_limit_size);
                            }
                            CustemToast.showLongToast(mContext, tip, CustemToast.AlertType.IMAGE_FILE);
                            return;
                        }
                    }
                    // Confirm does not dismiss the dialog itself. The listener decides, as the
                    // package-error listener below does.
                    clickListener.onSureClick(CheckPassWordViewDialog.this, etInput.getText().toString().trim());

                }

            }
        });
        positiveBtn = (Button) mDialogView.findViewById(R.id.chatmsg_content_zoom_in);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel always dismisses, after notifying the listener if one is set.
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
                dismiss();
            }
        });

        String str=context.getResources().getString(R.string.m01_str_login_package_error);
        String url_str = ConfigManager.getInstance().getGlobalConfig("kk_config_webserver_http_url", "xxx");
        String url=url_str;
        if(url_str.contains(":")){
          String[] split = url_str.split(":");
            String part = split[1];
            url=part.substring(2,part.length());
        }
        final String download_url="http://"+url+":8000/download/download";
        // Replaces any listener set earlier with one that opens the download address in a viewer
        // activity and then dismisses. A caller that wants its own handling must call
        // setClickListener after this method has run. setShowEdit(false) hides the input and
        // enables confirm.
        setTitleStr(context.getString(R.string.m01_str_common_tip_title)).setMessage(str).setShowEdit(false)
                .setButton1Text(context.getResources().getString(R.string.m01_str_login_package_error_btn)).setSureButtonBold()
                .setClickListener(new OnPopuClickListener(){
                    @Override
                    public void onSureClick(CheckPassWordViewDialog dialog, String result) {
                        Uri uri=Uri.parse(download_url);
                        Intent intent=new Intent(Intent.ACTION_VIEW, uri);
                        CheckPassWordViewDialog.this.context.startActivity(intent);
                        dialog.dismiss();
                    }
                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * Hiding the field also enables confirm with its active colours, so the button works without
     * any typed text.
     */
    public CheckPassWordViewDialog setShowEdit(boolean flage){
        if(flage){
            editLne.setVisibility(View.VISIBLE);
        }else {
            editLne.setVisibility(View.GONE);
            negativeBtn.setEnabled(true);
            negativeBtn.setTextColor(mContext.getResources().getColorStateList(R.drawable.btn_orange_border_color));
        }
        return this;
    }
    /**
     * Focuses the field, then toggles the soft keyboard after 300 ms. Toggling hides the keyboard
     * again if it is already open.
     */
    public CheckPassWordViewDialog showSoftInputFromWindow(){
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }

        }, 300);
        return this;
    }



    public CheckPassWordViewDialog setTitleStr(CharSequence titleStr){
        tvTitle.setText(titleStr);
        return this;
    }

    public CheckPassWordViewDialog setEdittextHint(CharSequence hint){
        etInput.setHint(hint);
        return this;
    }

    public CheckPassWordViewDialog setMaxLimitSize(int max_size){
        max_limit_size=max_size;
        return this;
    }

    public CheckPassWordViewDialog setMaxLimitSizeTip(String max_size_tip){
        max_limit_size_tip=max_size_tip;
        return this;
    }

    public CheckPassWordViewDialog setMinLimitSizeTip(String min_size_tip){
        min_limit_size_tip=min_size_tip;
        return this;
    }


    /**
     * A positive minimum enables confirm so the click-time length check can report short input.
     * The button colour is left unchanged.
     */
    public CheckPassWordViewDialog setMinLimitSize(int min_size){
        min_limit_size=min_size;
        if(min_size>0){
            negativeBtn.setEnabled(true);
        }
        return this;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public CheckPassWordViewDialog setTitleColor(String color){
        tvTitle.setTextColor(Color.parseColor(color));
        return this;
    }

    public CheckPassWordViewDialog setTitleColor(int color){
        tvTitle.setTextColor(color);
        return this;
    }

    /**
     * The resource id is boxed into a non-null object, so this overload always shows the message
     * row.
     */
    public CheckPassWordViewDialog setMessage(int resid) {
        toggleView(mLinearLayoutMsgView, resid);
        mMessage.setText(resid);
        return this;
    }

    /**
     * A null message hides the message row. A non-null one shows it and enables confirm.
     */
    public CheckPassWordViewDialog setMessage(CharSequence msg) {
        toggleView(mLinearLayoutMsgView, msg);
        mMessage.setText(msg);
        return this;
    }

    /**
     * 使用html样式化文本内容
     */
    public CheckPassWordViewDialog setMessageHtml(CharSequence msg) {
        // API 24 and up use the compact mode flag, and older releases fall back to the
        // single-argument form. The link movement method makes anchors in the markup clickable.
        // The message row's visibility is not changed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mMessage.setText(Html.fromHtml(msg.toString(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            mMessage.setText(Html.fromHtml(msg.toString()));
        }
        mMessage.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public CheckPassWordViewDialog setIcon(int resid) {
        mIcon.setImageResource(resid);
        return this;
    }

    public CheckPassWordViewDialog setIcon(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
        return this;
    }

    /**
     * 隐藏横线
     */
    public CheckPassWordViewDialog hideButtonLine() {
        buttonLine.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置按钮背景
     */
    public CheckPassWordViewDialog setButtonDrawable(int resid) {
        negativeBtn.setBackgroundResource(resid);
        positiveBtn.setBackgroundResource(resid);
        return this;
    }

    /**
     * 设置按钮1文本
     */
    public CheckPassWordViewDialog setButton1Text(CharSequence text) {
        negativeBtn.setVisibility(View.VISIBLE);
        negativeBtn.setText(text);
        return this;
    }

    public CheckPassWordViewDialog setSureButtonBold() {
        TextPaint tp = negativeBtn.getPaint();
        tp.setFakeBoldText(true);
        return this;
    }
    /**
     * 设置按钮2文本
     */
    public CheckPassWordViewDialog setButton2Text(CharSequence text) {
        positiveBtn.setVisibility(View.VISIBLE);
        positiveBtn.setText(text);
        return this;
    }

    /**
     * 设置自定义view
     */
    public CheckPassWordViewDialog setCustomView(int custom_view_layout, Context con) {
        // Any previous custom view is removed first, so the frame holds at most one child.
        View custom_view = View.inflate(con, custom_view_layout, null);
        if (mFrameLayoutCustomView.getChildCount() > 0) {
            mFrameLayoutCustomView.removeAllViews();
        }
        mFrameLayoutCustomView.addView(custom_view);
        mFrameLayoutCustomView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置自定义view
     */
    public CheckPassWordViewDialog setCustomView(View custom_view, Context con) {
        if (mFrameLayoutCustomView.getChildCount() > 0) {
            mFrameLayoutCustomView.removeAllViews();
        }
        mFrameLayoutCustomView.addView(custom_view);
        mFrameLayoutCustomView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 只记录dialog是否可取消的标记
     */
    public CheckPassWordViewDialog isCancelableOnTouchOutside(boolean isCancelable) {
        this.isCancelable = isCancelable;
        return this;
    }

    /**
     * 设置dialog是否可取消
     */
    public CheckPassWordViewDialog isCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
        // Also applies the flag to the underlying dialog, so cancelling with the back key follows
        // it.
        setCancelable(isCancelable);
        return this;
    }

    /**
     * Shared by both setMessage overloads. Besides showing the view, it enables confirm with the
     * active colours, since a message-only dialog has no typed input to enable it.
     */
    private void toggleView(View view, Object str) {
        if (str == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            negativeBtn.setEnabled(true);
            negativeBtn.setTextColor(mContext.getResources().getColorStateList(R.drawable.btn_orange_border_color));
        }
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the dialog. arg1 0 is the only handled case: it dismisses unless the owning
     * activity is finishing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 0:
                    if (!((Activity) mContext).isFinishing()) {
                        dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Waits dismis milliseconds on the dialog view's queue, then routes the dismissal through the
     * handler so the finishing check runs. Example: dismissTimer(2000) closes the dialog two
     * seconds later if the activity is not finishing.
     */
    public CheckPassWordViewDialog dismissTimer(long dismis) {

        mDialogView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message dismissMessage = handler.obtainMessage();
                dismissMessage.arg1 = 0;
                handler.sendMessage(dismissMessage);
            }
        }, dismis);
        return this;
    }

    public void clearText() {
        etInput.setText("");
    }

    @Override
    public void dismiss() {
        // Both buttons are hidden after dismissing, so a dialog shown again needs setButton1Text
        // or setButton2Text to bring them back.
        super.dismiss();
        negativeBtn.setVisibility(View.GONE);
        positiveBtn.setVisibility(View.GONE);

    }

    /**
     * Leaves confirm as the sole button. It hides cancel and the txtLoding view and gives confirm
     * the bottom-corner background.
     */
    public CheckPassWordViewDialog hidePositiveBtn() {
        positiveBtn.setVisibility(View.GONE);
        View v=mDialogView.findViewById(R.id.txtLoding);
        v.setVisibility(View.GONE);
        negativeBtn.setBackgroundResource(R.drawable.btn_corner_bottom);
        return this;
    }

    /**
     * 标题下显示一条分割线
     */
    public CheckPassWordViewDialog showTitleSpiltLine(){
        mSpiltLine1.setVisibility(View.VISIBLE);
        return this;
    }

    public CheckPassWordViewDialog setClickListener(OnPopuClickListener clickListener){
        this.clickListener=clickListener;
        return this;
    }

    /**
     * onSureClick receives the trimmed input only after the length limits pass, and it must
     * dismiss the dialog itself. onCancelClick runs just before the dialog dismisses.
     */
    public interface OnPopuClickListener{
        void onSureClick(CheckPassWordViewDialog dialog, String result);
        void onCancelClick();
    }



    /**
     * Foreground changes are ignored.
     */
    @Override
    public void notifyForeGround(boolean isForeground) {
    }

    /**
     * Constant identifiers the base class can query. Every instance reports this same id and
     * serial number 1.
     */
    @Override
    public String getDialogId() {
        return "CheckPassWordViewDialog";
    }

    @Override
    public int getSerialId() {
        return 1;
    }
}
