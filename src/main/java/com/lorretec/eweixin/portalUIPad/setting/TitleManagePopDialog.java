/*
 * Serves as the base for pop-up dialogs that show a title bar (left button, title text, right
 * button) above their content. setContentView calls BasePopDialog, gives contentView a rounded
 * background with bottom padding, and, if the layout holds a title_layout view, binds the three
 * TextViews with this class as their click listener. Each setter stores its value and posts a
 * message whose what code (1 to 6) tells the handler which view to update, so changes take effect
 * when the handler runs. Clicks are routed to onClickLeft and onClickRight for subclasses to
 * override, and the title reacts only to double clicks.
 */
package com.lorretec.eweixin.portalUIPad.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.BasePopDialog;

public abstract class TitleManagePopDialog extends BasePopDialog implements View.OnClickListener {
    /**
     * These values are cached by the setters and read by the handler when it applies them.
     */
    private String titleName;
    /**
     * Bound in initView; they stay null when the layout has no title_layout view.
     */
    private TextView title,left,right;
    protected RelativeLayout titleBar;
    private Drawable titleBarBg;
    private Drawable leftBg;
    private Drawable rightBg;
    private String rightStr,leftStr;

    public TitleManagePopDialog(Context context, Bundle bundle) {
        super(context, bundle);
    }

    public TitleManagePopDialog(Context ctx) {
        super(ctx);
    }
    /**
     * 获取右按钮控件
     * 默认在init时,已setOnClicklisenter
     */
    public TextView getRightIcon() {
        return right;
    }
    /**
     * 设置右按钮控件
     */
    public void setRightIcon(TextView rightIcon) {
        this.right = rightIcon;
    }
    /**
     * 获取标题文字
     */
    public String getTitleName() {
        return titleName;
    }
    /**
     * 设置标题文字
     */
    public void setTitleName(String titleName) {
        this.titleName = titleName;
        // Code 1 selects the title branch. The text is read from the field when the message is
        // handled, so two quick calls both display the last value.
        Message message=handler.obtainMessage();
        message.what=1;
        handler.sendMessage(message);
    }

    public Drawable getLeftBg() {
        return leftBg;
    }

    public void setLeftBg(Drawable leftBg) {
        this.leftBg = leftBg;
        Message message=handler.obtainMessage();
        // Code 2 makes the left view visible and sets its background; setLeftStr uses code 3 for
        // that view's text.
        message.what=2;
        handler.sendMessage(message);
    }

    public String getLeftStr() {
        return leftStr;
    }

    public void setLeftStr(String leftStr) {
        this.leftStr = leftStr;
        Message message=handler.obtainMessage();
        message.what=3;
        handler.sendMessage(message);
    }

    public Drawable getRightBg() {
        return rightBg;
    }

    public void setRightBg(Drawable rightBg) {
        this.rightBg = rightBg;
        Message message=handler.obtainMessage();
        // Code 4 makes the right view visible and sets its background; setRightStr uses code 5 for
        // that view's text.
        message.what=4;
        handler.sendMessage(message);
    }

    public String getRightStr() {
        return rightStr;
    }

    public void setRightStr(String rightStr) {
        this.rightStr = rightStr;
        Message message=handler.obtainMessage();
        message.what=5;
        handler.sendMessage(message);
    }

    //获取标题栏背景
    public Drawable getTitleBarBg() {
        return titleBarBg;
    }
    //设置标题栏背景
    public void setTitleBarBg(Drawable titleBarBg) {
        this.titleBarBg = titleBarBg;
        Message message=handler.obtainMessage();
        // Code 6 changes only the title bar background and leaves visibility untouched.
        message.what=6;
        handler.sendMessage(message);
    }

    /**
     * Setting any left or right value also makes that view visible, so the buttons appear only
     * after a subclass gives them a background or text.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                Log.d("title",titleName);
                title.setText(titleName);
            }else if(msg.what==2){
                left.setVisibility(View.VISIBLE);
                left.setBackground(leftBg);
            } else if(msg.what==3){
                left.setVisibility(View.VISIBLE);
                left.setText(leftStr);
            }  else if(msg.what==4){
                right.setVisibility(View.VISIBLE);
                right.setBackground(rightBg);
            }  else if(msg.what==5){
                right.setVisibility(View.VISIBLE);
                right.setText(rightStr);
            }  else if(msg.what==6){
                titleBar.setBackground(titleBarBg);
            }
        }
    };

    @Override
    public void setContentView(int layoutResID) {
        // The base call must come first, because the lines below read the contentView it sets up.
        super.setContentView(layoutResID);
        View convertView = contentView.findViewById(R.id.title_layout);
        // The background and bottom padding are applied even when the layout has no title bar.
        contentView.setBackground(context.getDrawable(R.drawable.pad_m05_popdialog_bg_shape));
        contentView.setPadding(0,0,0,10);
        // A layout without title_layout skips binding, which leaves the title views null.
        if(convertView == null) return;
        initView(convertView);
    }

    private void initView(View convertView) {
        titleBar = (RelativeLayout) convertView;
        left = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.iv_top);
        // All three views use this class as their listener, and onClick tells them apart by
        // identity.
        left.setOnClickListener(this);
        title = (TextView) convertView.findViewById(androidx.emoji.R.id.title);
        title.setOnClickListener(this);
        right = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.previous);
        right.setOnClickListener(this);
        // px2sp converts 42 px to sp for the device density, and setTextSize(float) takes sp, so
        // the title ends up 42 pixels high.
        title.setTextSize(AndroidUtil.px2sp(context,42.0F));
        title.setTextColor(0xffffffff);
    }

    /**
     * 设置背景图
     */
    public void setFilletBg(){
        // Goes through setTitleBarBg, so the rounded background appears when the handler handles
        // code 6.
        Drawable background=context.getDrawable(R.drawable.pad_m05_setting_title_bg_shape);
        setTitleBarBg(background);
    }

    @Override
    public void onClick(View v) {
        if(v.equals(left)){
            onClickLeft();
        }else if(v.equals(title)){
            // A single tap on the title does nothing; the hook runs only when UiUtil reports a
            // double click.
            if(UiUtil.getInstance().isDoubleClick())
                onDbClickTitle();
        }else if(v.equals(right)){
            onClickRight();
        }
    }

    /**
     * Private and empty, so a title double click has no effect and subclasses cannot change that.
     */
    private void onDbClickTitle(){

    }

    /**
     * Empty by default; subclasses override it to react to the left button.
     */
    protected void onClickLeft(){

    }

    /**
     * Empty by default; SettingPopDialog overrides it to close the dialog stack.
     */
    protected void onClickRight(){

    }
}
