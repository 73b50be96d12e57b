/*
 * Shows popup dialogs inflated from the alerdialog_bg layout and reports button presses through
 * OnButtonListenner. The setters only store text, listeners and flags, so they must be called
 * before show or showNoMsg, which build the content from them. show builds a centred confirm
 * dialog with an optional cancel button and an optional input box whose text is re-rendered with
 * FaceModule emoji on every change; it keeps one alertWindow and reuses it on later calls.
 * showNoMsg builds a fresh, narrower popup each time, with a title row and one button styled as a
 * list row.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;

/**
 * IOS风格的alertDialogs弹框
 */
public class AlertDialogs {
    private String title;
    private String message;
    PopupWindow alertWindow;
    private OnButtonListenner listenner;
    private String sureBtnText;
    private OnTilteClickListenner tilteListenner;
    /**
     * When true, a message too wide for the screen in show is cut to one line with a trailing
     * ellipsis.
     */
    private boolean msgSingleLine = false;
    private Context context;
    boolean showing;
    /**
     * Initial input text; show passes it through FaceModule.convertStringNew before putting it in
     * the edit box.
     */
    private String editText = "";

    public AlertDialogs(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The singleLine flag only matters for messages that are too long to be centred; see show.
     */
    public void setMessage(String message, boolean singleLine) {
        this.message = message;
        this.msgSingleLine = singleLine;
    }

    public void setEditText(String editText) {
        this.editText = editText;
    }

    /**
     * 设置监听
     */
    public void setOnSureListenner(OnButtonListenner listenner) {
        this.listenner = listenner;
    }

    public void setSureBtnText(String sureBtnText) {
        this.sureBtnText = sureBtnText;
    }

    public void setTilteListenner(OnTilteClickListenner tilteListenner) {
        this.tilteListenner = tilteListenner;
    }

    /**
     * 显示弹框,居中
     */
    public PopupWindow show(View parent, boolean hideCancelBtn, boolean needInput) {
        View view = View.inflate(context, R.layout.alerdialog_bg, null);
        TextView title_text = (TextView) view.findViewById(com.jrmf360.rplib.R.id.exitBtn1);
        final TextView msgView1 = (TextView) view.findViewById(com.jrmf360.rplib.R.id.emoticon_id_toolbar_left);
        TextView msgView2 = (TextView) view.findViewById(com.jrmf360.rplib.R.id.encode_failed);
        Button sure_btn = (Button) view.findViewById(com.jrmf360.rplib.R.id.all_groups_layout);
        Button cancel_btn = (Button) view.findViewById(com.jrmf360.rplib.R.id.xlistview_header_hint_textview);
        View progress = view.findViewById(com.jrmf360.rplib.R.id.txtLoding);
        final EditText editText = (EditText) view.findViewById(com.jrmf360.rplib.R.id.emoticon_id_tag_pageset);

        // With input, the plain message goes to msgView1 above the edit box, and msgView2 is
        // hidden even though it still gets the HTML message later; without input, only msgView2
        // shows.
        if (needInput) {
            msgView2.setVisibility(View.GONE);
            msgView1.setText(message);
            msgView1.setVisibility(View.VISIBLE);
            editText.setText(FaceModule.convertStringNew(context,this.editText));
            editText.setVisibility(View.VISIBLE);
        } else {
            msgView2.setVisibility(View.VISIBLE);
            msgView1.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
        }

        // Each edit replaces the whole text with an emoji-converted SpannableString. setText fires
        // onTextChanged again, and the lastStr check stops that second call from converting and
        // setting the text in an endless loop.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (text.equals(lastStr)) {
                    return;
                }
                lastStr = text;
                // The cursor index is saved before setText and restored after it, because
                // replacing the text would otherwise move the cursor.
                int cursor = FaceModule.getCursorIndex(editText);
                SpannableString spannableString = FaceModule.convertStringNew(context,text);
                editText.setText(spannableString);
                FaceModule.moveCursorToIndex(editText, cursor);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /**隐藏取消按钮，sure按钮要加载右边**/
        if (hideCancelBtn) {
            // With the cancel button hidden, the sure button alone fills the button row and gets a
            // 40dp height and its own corner background.
            sure_btn.setHeight(AndroidUtil.dip2px(context, 40));
            sure_btn.setBackgroundResource(R.drawable.single_btn_corner_right);
            cancel_btn.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.VISIBLE);
            cancel_btn.setVisibility(View.VISIBLE);
        }
        // The message is parsed as HTML, so tags in it show as formatting and not as raw text.
        msgView2.setText(Html.fromHtml(message));
        title_text.setText(title);
        /**设置居中或者居左**/
        int x = AndroidUtil.getScreenWidth(context);

        // Measures the shown message text against the screen width less 28dp, for example 1080 -
        // 84 = 996px at density 3. Text that fits is centred. Longer text is aligned top-left and,
        // when a single line was requested, cut with an ellipsis at the end.
        float with = msgView2.getPaint().measureText(msgView2.getText().toString());
        if (with <= x - AndroidUtil.dip2px(context, 28)) {
            msgView2.setGravity(Gravity.CENTER);
        } else {
            msgView2.setGravity(Gravity.TOP | Gravity.LEFT);
            if (msgSingleLine) {
                msgView2.setSingleLine();
                msgView2.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            }
        }
        // The window is created once and then reused; its content view is replaced only while it
        // is hidden.
        if (alertWindow == null) {
            alertWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        } else if (!alertWindow.isShowing()) {
            alertWindow.setContentView(view);
        }

        if (!alertWindow.isShowing()) {
            sure_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertWindow.dismiss();
                    if (listenner != null) {
                        listenner.onSureListener(editText.getText().toString().trim());
                    }
                }
            });
            cancel_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel calls the listener before dismissing, which is the reverse of the
                    // sure button's order.
                    if (listenner != null) {
                        listenner.onCancleListener();
                    }
                    alertWindow.dismiss();
                }
            });
            alertWindow.setFocusable(true);
            alertWindow.setOutsideTouchable(true);
            if (!alertWindow.isShowing()) {
                alertWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
            }
            return alertWindow;
        }
        return alertWindow;
    }

    /**
     * Last text seen by the input watcher. It is an instance field, so it carries over between
     * show calls on the same object.
     */
    String lastStr;

    /**
     * 显示一句话的弹框
     */
    public PopupWindow showNoMsg(View parent, String btnText) {
        View view = View.inflate(context, R.layout.alerdialog_bg, null);
        TextView title_text = (TextView) view.findViewById(com.jrmf360.rplib.R.id.exitBtn1);
        TextView msgView1 = (TextView) view.findViewById(com.jrmf360.rplib.R.id.emoticon_id_toolbar_left);
        TextView msgView2 = (TextView) view.findViewById(com.jrmf360.rplib.R.id.encode_failed);
        Button sure_btn = (Button) view.findViewById(com.jrmf360.rplib.R.id.all_groups_layout);
        Button cancel_btn = (Button) view.findViewById(com.jrmf360.rplib.R.id.xlistview_header_hint_textview);
        View progress = view.findViewById(com.jrmf360.rplib.R.id.txtLoding);
        View btn_layout = view.findViewById(com.jrmf360.rplib.R.id.pause_download);
        final EditText editText = (EditText) view.findViewById(com.jrmf360.rplib.R.id.emoticon_id_tag_pageset);

        msgView2.setVisibility(View.GONE);
        msgView1.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
        btn_layout.setVisibility(View.GONE);
        cancel_btn.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        // Two separate StateListDrawables are built, one for the sure button and one for the title
        // row, so each view has its own drawable to track its pressed state.
        StateListDrawable stateDrawableTop = new StateListDrawable();
        stateDrawableTop.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(Color.parseColor("#bb000000")));
        stateDrawableTop.addState(new int[]{},
                new ColorDrawable(Color.parseColor("#00000000")));

        StateListDrawable stateDrawableBottom = new StateListDrawable();
        stateDrawableBottom.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(Color.parseColor("#bb000000")));
        stateDrawableBottom.addState(new int[]{},
                new ColorDrawable(Color.parseColor("#00000000")));
        sure_btn.setBackgroundDrawable(stateDrawableTop);

        float scale = context.getResources().getDisplayMetrics().density; // 设备密度
        int height = (int) (50 * scale); // 50dp
        sure_btn.setHeight(height);
        sure_btn.setPadding(30, 0, 0, 0);
        sure_btn.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        // Without sureBtnText the button shows the btnText argument. With it, the title is
        // restyled as white 15sp text at five sevenths of the row height (107px at density 3) and
        // the button text is indented 50px.
        if(null==sureBtnText){
            sure_btn.setText(btnText);
        }else{
            title_text.setTextColor(Color.parseColor("#ffffff"));
            title_text.setHeight(height*5/7);
            title_text.setPadding(50, 0, 0, 0);
            title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            sure_btn.setText(this.sureBtnText);
            sure_btn.setPadding(50, 0, 0, 0);
        }

        title_text.setText(title);

        // The popup is the screen width minus 190px, for example 1080 − 190 = 890px; the minus 40
        // and plus 40 cancel each other out.
        int width = context.getResources().getDisplayMetrics().widthPixels - 190;
        int w = width - 40;
        final PopupWindow alertWindow = new PopupWindow(view, w + 40, LayoutParams.WRAP_CONTENT, true);

        // The title row becomes clickable only when a title listener is set; it calls the listener
        // and then dismisses. The cast requires the title's parent in the layout to be a
        // LinearLayout.
        if (this.tilteListenner != null) {
            LinearLayout layout_title = (LinearLayout) title_text.getParent();
            layout_title.setBackgroundDrawable(stateDrawableBottom);
            layout_title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tilteListenner.onClick();
                    alertWindow.dismiss();
                }
            });
        }

        sure_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenner != null) {
                    listenner.onSureListener(editText.getText().toString().trim());
                }
                alertWindow.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenner != null) {
                    listenner.onCancleListener();
                }
                alertWindow.dismiss();
            }
        });
        alertWindow.setFocusable(true);
        alertWindow.setOutsideTouchable(true);
        // A transparent background drawable is set together with outside-touchable, so that taps
        // outside the popup dismiss it.
        alertWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        if (!alertWindow.isShowing()) {
            alertWindow.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
        }
        return alertWindow;
    }

    /**
     * 点击确定后的回调
     */
    public interface OnButtonListenner {
        /**
         * 点击取消按钮后的回调方法
         */
        void onCancleListener();

        /**
         * 点击确定按钮后的回调方法
         */
        void onSureListener(String text);
    }

    /**
     * showNoMsg calls this when the title row is tapped, just before it dismisses the popup.
     */
    public interface OnTilteClickListenner{
        void onClick();
    }
}
