/*
 * Shows a fingerprint prompt dialog with a message, an optional tips line, a cancel button and an
 * optional open button. Callers store the message, tips and an OnCloseListener through
 * setOnCancelListener before show(), and onCreate inflates the layout and copies the stored text
 * into the views. Once shown, the setters switch the message colour, the buttons and the image to
 * match the verification state. Cancel and open clicks are forwarded to the listener.
 */
package com.lorretec.easymi.was.plugin.crypto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;


public class CustomFingerDialog extends Dialog implements View.OnClickListener {
	
    /**
     * Callback for the two dialog buttons: onOpen for the open button, onCancel for the cancel
     * button.
     */
    public interface OnCloseListener {
    	void onOpen();
        void onCancel();
    }
    
    
    /**
     * Shows the message in red. Like every setter here, it needs mContent, which is only assigned
     * in initView, so it must be called after show() has run onCreate.
     */
    public void setTitleColor(String contentStr) {
        mContent.setText(contentStr);
        mContent.setTextColor(Color.parseColor("#e93b3b"));
    }
    
    public void setTitleVisibilColor(String contentStr) {
    	mContent.setText(contentStr);
    	mContent.setTextColor(Color.parseColor("#666666"));
    }
    
    /**
     * With flag true, both buttons are shown with enable and do-not-enable labels, and the open
     * click listener is registered. With flag false, only a single cancel button is left, without
     * the divider. The open branch of onClick can only fire after a true call.
     */
    public void setBottomVisibil(String contentStr, boolean flag){
    	if (flag) {
	        mContent.setText(contentStr);
	        mCancel.setText(mContext.getResources().getString(R.string.m06_finger_no_enabled));
	        mOpen.setText(mContext.getResources().getString(R.string.m06_finger_enabled));
	        mOpen.setVisibility(View.VISIBLE);
	        mLine.setVisibility(View.VISIBLE);
	        mOpen.setOnClickListener(this);
		}else {
			mContent.setText(contentStr);
			mCancel.setText(mContext.getResources().getString(R.string.m06_finger_cancel));
			mOpen.setVisibility(View.GONE);
			mLine.setVisibility(View.GONE);
		}
    }
    
    public void setCancel(String cancel) {
        mCancel.setText(cancel);
    }
    
    /**
     * Switches to the success state: grey message, success image, the button row hidden, and the
     * bottom area centred with 25 dp of padding above and below.
     */
    public void setImageView(String contentStr) {
    	mContent.setText(contentStr);
    	mContent.setTextColor(Color.parseColor("#666666"));
    	mImage.setImageResource(R.drawable.fingerprint_success);
    	mImageIcon.setVisibility(View.VISIBLE);
    	
    	mlinearLayout.setVisibility(View.GONE);
		ViewGroup.LayoutParams params = mlinearBottom.getLayoutParams();
		mlinearBottom.setGravity(Gravity.CENTER);
		mlinearBottom.setPadding(0, AndroidUtil.dip2px(mContext, 25), 0, AndroidUtil.dip2px(mContext, 25));
		// Reapplies the layout params read above so the changed bottom area is laid out again.
		mlinearBottom.setLayoutParams(params);
    }    

    private ImageView mImage;
    private ImageView mImageIcon;
    private TextView mContent;
    private TextView mContentTips;
    private TextView mSupportTips;
    private TextView mCancel;
    private TextView mOpen;
    private View mLine;
    private Context mContext;
    private LinearLayout mlinearLayout;
    private LinearLayout mlinearBottom;
    private String content;
    private String title;
    private String contentTipsStr;
    private TextView titleTxt;
    /**
     * Receives the button callbacks. It is replaced on every setOnCancelListener call, even with
     * null.
     */
    public OnCloseListener listener;

    /**
     * A null content keeps the previously stored message. The text only reaches the view in
     * initView, so this must be called before show().
     */
    public void setOnCancelListener(String content, OnCloseListener listener) {
        if (null != content) {
            this.content = content;
        }
        this.listener = listener;
    }
    
    /**
     * Same as the two-argument form, but also stores a tips string, which initView shows only when
     * it is non-empty.
     */
    public void setOnCancelListener(String content, String htmlStr, OnCloseListener listener) {
        if (null != content) {
            this.content = content;
        }
        if (null != htmlStr) {
        	this.contentTipsStr = htmlStr;
        }
        this.listener = listener;
    }

    public CustomFingerDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CustomFingerDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_finger);
        // Touching outside does not close the dialog, so only the buttons or a key handler set by
        // the caller can close it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
    	mImage = (ImageView)findViewById(com.jrmf360.rplib.R.id.deptCount);
    	mImageIcon = (ImageView)findViewById(com.jrmf360.rplib.R.id.top_line);
        mContent = (TextView) findViewById(com.jrmf360.rplib.R.id.iv_attachment);
        mContentTips = (TextView) findViewById(R.id.tips);
        mSupportTips = (TextView) findViewById(R.id.support_tip);
        mCancel = (TextView) findViewById(com.jrmf360.rplib.R.id.discuss_icon);
        mlinearLayout = (LinearLayout)findViewById(com.jrmf360.rplib.R.id.cet_code);
        mlinearBottom = (LinearLayout)findViewById(com.jrmf360.rplib.R.id.rl_top);
        mOpen = (TextView) findViewById(com.jrmf360.rplib.R.id.ad_wallpaper);
        mLine = findViewById(com.jrmf360.rplib.R.id.iv_avatar);
        // Only cancel gets a click listener here. Open is wired later by setBottomVisibil(true).
        mCancel.setOnClickListener(this);
        mContent.setText(content);
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        // Empty or null tips leave the tips views in their layout default state.
        if (!TextUtils.isEmpty(contentTipsStr)) {
        	mSupportTips.setVisibility(View.VISIBLE);
        	mContentTips.setVisibility(View.VISIBLE);
        	mContentTips.setText(contentTipsStr);
        	mContentTips.setVisibility(View.GONE);
		}
    }

    @Override
    public void dismiss() {
        // Skips the call when the dialog is not showing, so several close paths calling dismiss in
        // turn do nothing after the first.
        if (this.isShowing()) {
            super.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.jrmf360.rplib.R.id.discuss_icon) {
            if (null != listener) {
                listener.onCancel();
            }
        } else if (id == com.jrmf360.rplib.R.id.ad_wallpaper) {
            listener.onOpen();
        }
    }
}
