/*
 * Builds a modal dialog as a full-screen PopupWindow: a semi-transparent black backdrop with an
 * inflated card centered in it, holding an optional title, content text and one, two or no
 * buttons. The constructor builds the whole view tree and window once, and callers then set texts,
 * gravity, type and listeners before calling show. A button press calls the matching
 * OnClickListener method if one is set, then hides the window, which in turn reaches the
 * OnDismissListener. Whether the title shows is decided on each show from whether its text is
 * empty.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.util.DeviceUtil;

/**
 * @ClassName: CenterWindowTips
 * @Description: 中间悬浮框。
 *
 */
public class CenterWindowTips {
    private final static String TAG = "CenterWindowTips";
    /**
     * Starts as TYPE_SINGLE, and initPopWindow reads it during construction, so the constructor
     * always builds the single-button layout; switching to two buttons or none must go through
     * setType.
     */
    private int type = TYPE_SINGLE;
    public final static int TYPE_SINGLE = 1;
    public final static int TYPE_DOUBLE = 2;
    public final static int TYPE_NOTHING = 3;//隐藏按钮
    private Activity context;
    private PopupWindow popupWindow;
    RelativeLayout rlContent;
    TextView title;
    TextView separation;
    TextView content;
    Button sureButton;
    Button cancelButton;
    OnClickListener clickListener;
    OnDismissListener onDismissListener;
    /**
     * Used by the no-argument show(); when it is null the activity's decor view is used instead.
     */
    private View anchorView;

    
    
    /**
     * An Activity is needed because show() takes its window's decor view; every view field is
     * assigned here, so the setters work right after construction.
     */
    public CenterWindowTips(Activity context) {
        this.context = context;
        initPopWindow();
    }

    
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }


    /**
     * For TYPE_SINGLE it hides the cancel button and the divider and gives the sure button the
     * bottom-corner background. TYPE_NOTHING only hides both buttons. Any other value, such as
     * TYPE_DOUBLE, shows both buttons and the divider, with the right-corner background on the
     * sure button.
     */
    public void setType(int type) {
        this.type = type;
        View divider = popupWindow.getContentView().findViewById(com.jrmf360.rplib.R.id.txtLoding);
        if (type == TYPE_SINGLE) {
            cancelButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            sureButton.setVisibility(View.VISIBLE);
            Drawable buttonLeft = context.getResources().getDrawable(R.drawable.btn_corner_bottom);
            sureButton.setBackgroundDrawable(buttonLeft);
        } else if (type == TYPE_NOTHING) {
            cancelButton.setVisibility(View.GONE);
            sureButton.setVisibility(View.GONE);
        } else {
            Drawable buttonRight = context.getResources().getDrawable(R.drawable.btn_corner_right);
            sureButton.setBackgroundDrawable(buttonRight);
            sureButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 设置title标题
     * @param str
     */
    public void setTitleStr(String str) {
        title.setText(str);
    }

    /**
     * 设置title标题显示方式
     * @param gravity 例如：Gravity.LEFT等
     */
    public void setTitleGravity(int gravity) {
        // The cast expects the title's parent in the inflated layout to be a LinearLayout; the
        // gravity is applied through its layout params rather than to the text.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.title.getLayoutParams();
        params.gravity = gravity;
        this.title.setLayoutParams(params);
    }
    
    /**
     * 设置内容
     * @param str
     */
    public void setContentStr(String str) {
        content.setText(str);
    }

    /**
     * 设置内容显示方式
     * @param gravity 例如：Gravity.LEFT等
     */
    public void setContentGravityStr(int gravity) {
        // Gravity goes to the surrounding container, not the TextView, and the text gets a
        // 10-pixel left padding in raw pixels.
        this.rlContent.setGravity(gravity);
        this.content.setPadding(10, 0, 0, 0);
    }
    
    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
    
    /**
     * 初始化PopWindow。
     */
    private void initPopWindow() {
        // The full-screen backdrop that becomes the popup's content; the card is added to it
        // later.
        final RelativeLayout trspanCon=new RelativeLayout(context);
        trspanCon.setBackgroundColor(Color.parseColor("#aa000000"));
        RelativeLayout.LayoutParams crlp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT); 
        trspanCon.setLayoutParams(crlp);
        LinearLayout contentView = (LinearLayout) View.inflate(context, R.layout.center_windowtips_layout, null);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
        // On pads the card gets a fixed width converted from 350dp. Otherwise it fills the width
        // minus left and right margins converted from 20dp each. CENTER_IN_PARENT then centers it
        // in both axes.
        if(DeviceUtil.isPadVersion()){
        	lp.width = AndroidUtil.dip2px(context, 350);
        }else{
        	lp.setMargins(AndroidUtil.dip2px(context, 20), 0, AndroidUtil.dip2px(context, 20), 0);
        }
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentView.setLayoutParams(lp);
        rlContent = (RelativeLayout)contentView.findViewById(com.jrmf360.rplib.R.id.not_trust);
        title = (TextView) contentView.findViewById(androidx.emoji.R.id.title);
        separation = (TextView) contentView.findViewById(R.id.separation);
        content = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.iv_attachment);
        sureButton = (Button) contentView.findViewById(R.id.sure);
        cancelButton = (Button) contentView.findViewById(com.jrmf360.rplib.R.id.chatmsg_content_zoom_in);
        // At this point type is still its default, so this branch runs and uses
        // single_btn_corner_right, a different drawable from the one setType picks for
        // TYPE_SINGLE.
        if (type == TYPE_SINGLE) {
            cancelButton.setVisibility(View.GONE);
            contentView.findViewById(com.jrmf360.rplib.R.id.txtLoding).setVisibility(View.GONE);
            Drawable buttonLeft = context.getResources().getDrawable(R.drawable.single_btn_corner_right);
            sureButton.setBackgroundDrawable(buttonLeft);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
        // The callback runs before hide(), so onSureClick sees the window still showing, and the
        // dismiss listener fires after it.
        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(clickListener!=null) {
                    clickListener.onSureClick();
                }
                hide();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(clickListener!=null) {
                    clickListener.onCancelClick();
                }
                hide();
            }
        });
        trspanCon.addView(contentView);
        // The window fills the screen, so a touch on the dark backdrop lands inside the popup
        // rather than outside it.
        popupWindow = new PopupWindow(trspanCon, RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT, true);
        
        popupWindow.setFocusable(true);
        // A non-null background lets the focusable PopupWindow handle the back key to dismiss
        // itself.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Fires on every dismissal, including the hide() called after a button callback.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            
            @Override
            public void onDismiss() {
                if(onDismissListener!=null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    public void show(View parent) {
        // Checked on every show, so a title set or cleared after an earlier show takes effect; an
        // empty title also hides the separator.
        if("".equals(title.getText())) {
            title.setVisibility(View.GONE);
            separation.setVisibility(View.GONE);
        }else {
            title.setVisibility(View.VISIBLE);
            separation.setVisibility(View.VISIBLE);
        }
        if (popupWindow == null) {
            Log.debug(TAG, "can not show ActionSheet before setProp <buttons>");
            return;
        }
        try {
            Log.error(TAG, "view："+parent+" context.getWindow().getDecorView()："+context.getWindow().getDecorView());
            // The popup is full-screen, so the bottom gravity with zero offsets does not move the
            // card. Any exception from showing is caught, and the dialog then does not appear.
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);    
        } catch (Exception e) {
        }
    }

    public void show() {
        if("".equals(title.getText())) {
            title.setVisibility(View.GONE);
            separation.setVisibility(View.GONE);
        }else {
            title.setVisibility(View.VISIBLE);
            separation.setVisibility(View.VISIBLE);
        }
        if (popupWindow == null) {
            Log.debug(TAG, "can not show ActionSheet before setProp <buttons>");
            return;
        }
        try {
            // Prefers the view given to setAnchorView; otherwise it shows against the activity's
            // decor view.
            popupWindow.showAtLocation(anchorView==null?context.getWindow().getDecorView():anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);    
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses through the PopupWindow, which triggers the dismiss listener registered in
     * initPopWindow; exceptions are caught.
     */
    public void hide() {
        try {
            if (popupWindow!=null) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * 设置确定键显示内容
     * @param str
     */
    public void setsureButtonStr(String str) {
        sureButton.setText(str);
    }

    /**
     * 设置取消键显示内容
     * @param str
     */
    public void setCancelButtonStr(String str) {
        cancelButton.setText(str);
    }


    /**
     * Each method is called from its button's click handler before the popup is hidden.
     */
    public interface OnClickListener {
        /**
         * 确认
         */
        void onSureClick();

        /**
         * 取消
         */
        void onCancelClick();
    }

    /**
     * Called after either button's callback and on any other dismissal of the window.
     */
    public interface OnDismissListener {
        /**
         * 弹窗关闭
         */
        void onDismiss();
    }
}
