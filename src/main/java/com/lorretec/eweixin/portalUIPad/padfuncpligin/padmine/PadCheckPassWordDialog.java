/*
 * A fixed-size dialog with a title, an optional message, an optional custom view and a text input;
 * its layout is inflated and wired once in the constructor, and the setters return the dialog so
 * they can be chained before show(). The sure button passes the trimmed input to the
 * OnPopuClickListener and leaves the dialog open, while the other button calls onCancelClick and
 * then dismisses. The sure button stays disabled while the input is empty, unless
 * setShowEdit(false) hides the input. dismiss hides both buttons, so setButton1Text or
 * setButton2Text must be called again before each show for them to appear.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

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

public class PadCheckPassWordDialog extends Dialog implements DialogInterface {
	public static final String TAG = "CheckPassWordDialog";
	private View mDialogView;
	/**
	 * Holds the value last passed to isCancelable or isCancelableOnTouchOutside.
	 */
	private boolean isCancelable = true;
	private LinearLayout mLinearLayoutMsgView;
	private TextView tvTitle;
	private EditText etInput ;
	private CharSequence title;
	private LinearLayout editLne;
	private LinearLayout buttonLine;
	private TextView mMessage;
	private ImageView mIcon;


	/**
	 * 自定义内容填充
	 */
	private FrameLayout mFrameLayoutCustomView;
	private Context mContext;

	private Button positiveBtn;
	private Button negativeBtn;
	/**
	 * onSureClick receives the dialog itself so the listener can check the text and then dismiss
	 * it or call clearText.
	 */
	public static interface OnPopuClickListener{
		public  void onSureClick( PadCheckPassWordDialog popu, String text);
		public  void onCancelClick();
	}

	private OnPopuClickListener clickListener;
	/**
	 * Dismisses only on arg1 0, which is what dismissTimer sends; any other value is ignored.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.arg1) {
			case 0:
				dismiss();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Uses the check_dialog theme when none is given.
	 */
	public PadCheckPassWordDialog(Context context) {
		this(context, R.style.check_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int popWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// The window is fixed at 300 by 160 dip, converted to pixels with AndroidUtil.dip2px and
		// applied in onCreate, which runs when the dialog is first shown.
		layoutParams.height = AndroidUtil.dip2px(getContext(),160);
		layoutParams.width = AndroidUtil.dip2px(getContext(),300);
		getWindow().setAttributes(layoutParams);
	}

	public PadCheckPassWordDialog(Context context, int themeResId) {
		super(context, themeResId);
		init(context);
	}

	private void init(Context context) {
		setCanceledOnTouchOutside(false);
		mDialogView = View.inflate(context, R.layout.pad_check_pwd_populayout, null);
		mContext = context;
		tvTitle = (TextView) mDialogView.findViewById(R.id.title);
		// title is still null at this point, so the title starts empty until setTitleStr is
		// called.
		tvTitle.setText(title);
		mLinearLayoutMsgView = (LinearLayout) mDialogView.findViewById(R.id.ll_currpath);
		mMessage = (TextView) mDialogView.findViewById(R.id.iv_attachment);
		mIcon = (ImageView) mDialogView.findViewById(R.id.dialog_icon);
		mFrameLayoutCustomView = (FrameLayout) mDialogView.findViewById(R.id.custom_view_frame);
		editLne = (LinearLayout) mDialogView.findViewById(R.id.multiMsgLine);
		etInput = (EditText)mDialogView.findViewById(R.id.phone_line);
		// The sure button is enabled only while the input has text. TextUtils.isEmpty does not
		// trim, so typing two spaces enables it, but onSureClick then receives an empty string
		// after trim.
		etInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.d(TAG," -- length "+(s == null ? 0 : s.length()));
				if(TextUtils.isEmpty(s)){
					negativeBtn.setTextColor(mContext.getResources().getColor(R.color.color_button_not_enable));
					negativeBtn.setEnabled(false);
				}else{
					negativeBtn.setEnabled(true);
					negativeBtn.setTextColor(mContext.getResources().getColorStateList(R.drawable.btn_orange_border_color));
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});
		buttonLine = (LinearLayout) mDialogView.findViewById(R.id.viewpager);
		// negativeBtn is the sure button and positiveBtn is the cancel button; the setters below
		// use these field names.
		negativeBtn = (Button) mDialogView.findViewById(R.id.sure);
		negativeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null)
					clickListener.onSureClick(PadCheckPassWordDialog.this,etInput.getText().toString().trim());

			}
		});
		positiveBtn = (Button) mDialogView.findViewById(R.id.chatmsg_content_zoom_in);
		positiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null)
					clickListener.onCancelClick();
				// The listener is notified before the dialog closes.
				dismiss();
			}
		});
		setContentView(mDialogView);
	}


	/**
	 * 是否显示输入框
	 *
	 * @param vis
	 * @return
	 */
	public   PadCheckPassWordDialog setShowEdit(boolean vis) {
		if (vis)
			editLne.setVisibility(View.VISIBLE);
		else {
			// With the input hidden there is no text to wait for, so the sure button is enabled
			// and given its active colours.
			editLne.setVisibility(View.GONE);
			negativeBtn.setEnabled(true);
			negativeBtn.setTextColor(mContext.getResources().getColorStateList(R.drawable.btn_orange_border_color));
		}
		return this;
	}

	/**
	 * 标题栏内容
	 * 
	 * @param
	 * @return
	 */
	public  PadCheckPassWordDialog setTitleStr(CharSequence msg) {
		tvTitle.setText(msg);
		return this;
	}
	/**
	 * 设置标题颜色   例如#fd931a
	 * @param color
	 * @return
	 */
	public  PadCheckPassWordDialog setTitleColor(String color) {
		tvTitle.setTextColor(Color.parseColor(color));
		return this;
	}
	/**
	 * 设置标题颜色   例如#fd931a
	 * @param color
	 * @return
	 */
	public  PadCheckPassWordDialog setTitleColor(int color) {
		tvTitle.setTextColor(color);
		return this;
	}
	/**
	 * 提示信息
	 *
	 * @param resId
	 * @return
	 */
	public  PadCheckPassWordDialog setMessage(int resId) {
		// The int is boxed to an Integer that is never null, so this overload always shows the
		// message row.
		toggleView(mLinearLayoutMsgView, resId);
		mMessage.setText(resId);
		return this;
	}

	/**
	 * 提示信息
	 *
	 * @param msg
	 * @return
	 */
	public  PadCheckPassWordDialog setMessage(CharSequence msg) {
		// A null message hides the whole message row, and a non-null one shows it.
		toggleView(mLinearLayoutMsgView, msg);
		mMessage.setText(msg);
		return this;
	}

	public  PadCheckPassWordDialog setIcon(int resId) {
		mIcon.setImageResource(resId);
		return this;
	}

	public  PadCheckPassWordDialog setIcon(Drawable drawable) {
		mIcon.setImageDrawable(drawable);
		return this;
	}
	//隐藏下方按钮
	public PadCheckPassWordDialog hideButtonLine() {
		buttonLine.setVisibility(View.GONE);
		return this;
	}

	public PadCheckPassWordDialog setButtonDrawable(int resid){
		negativeBtn.setBackgroundResource(resid);
		positiveBtn.setBackgroundResource(resid);
		return this;
	}

	public PadCheckPassWordDialog setButton1Text(CharSequence text) {
		negativeBtn.setVisibility(View.VISIBLE);
		negativeBtn.setText(text);
		return this;
	}

	public PadCheckPassWordDialog setButton2Text(CharSequence text) {
		positiveBtn.setVisibility(View.VISIBLE);
		positiveBtn.setText(text);
		return this;
	}

	public PadCheckPassWordDialog setCustomView(int layoutId,Context outMostContxt){
		View customView = View.inflate(outMostContxt, layoutId, null);
		// Any earlier custom view is removed, so the frame holds one custom view at a time.
		if (mFrameLayoutCustomView.getChildCount() > 0){
			mFrameLayoutCustomView.removeAllViews();
		}
		
		mFrameLayoutCustomView.addView(customView);
		mFrameLayoutCustomView.setVisibility(View.VISIBLE);
		return this;
	}

	public PadCheckPassWordDialog setCustomView(View customView,Context outMostContxt){
		if (mFrameLayoutCustomView.getChildCount() > 0){
			mFrameLayoutCustomView.removeAllViews();
		}
		
		mFrameLayoutCustomView.addView(customView);
		mFrameLayoutCustomView.setVisibility(View.VISIBLE);
		return this;
	}
	/**
	 * 点击dialog外框,是否关闭
	 * @param cancelable true 可以关闭,false, 不能关闭
	 * @return
	 */
	public  PadCheckPassWordDialog isCancelableOnTouchOutside(boolean cancelable) {
		// Stores the value and also passes it to the Dialog's own outside-touch setting.
		this.isCancelable = cancelable;
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	/**
	 * 是否可取消
	 * @param cancelable true 可以关闭,false, 不能关闭
	 * @return
	 */
	public  PadCheckPassWordDialog isCancelable(boolean cancelable) {
		this.isCancelable = cancelable;
		setCancelable(cancelable);
		return this;
	}

	private void toggleView(View view, Object obj) {
		if (obj == null) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 定时关闭
	 *
	 * @param delay 毫秒
	 * @return
	 */
	public PadCheckPassWordDialog dismissTimer(long delay) {
		// The timer runs on mDialogView's message queue, and after the delay it routes the close
		// through handler with code 0.
		mDialogView.postDelayed(new Runnable() {
			public void run() {
				Message m = handler.obtainMessage();
				m.arg1 = 0;
				handler.sendMessage(m);
			}
		}, delay);
		return this;
	}

	public void clearText(){
		etInput.setText("");
	}
	@Override
	public void show() {
		super.show();

	}

	@Override
	public void dismiss() {
		super.dismiss();

		// The buttons are hidden after every dismiss, including the timed one and the cancel
		// button's.
		negativeBtn.setVisibility(View.GONE);
		positiveBtn.setVisibility(View.GONE);
	}



	public PadCheckPassWordDialog setClickListener(OnPopuClickListener clickListener) {
		this.clickListener = clickListener;
		return this;
	}

	/**
	 * Left empty, so the Back key never closes this dialog, whatever isCancelable was given.
	 */
	@Override
	public void onBackPressed() {
	}
}
