/*
 * Gives activities a shared title bar, a full-window watermark overlay and a title skin that can
 * be refreshed by broadcast. Setting the content view adds the watermark layer once, paints the
 * title layout from the current skin and, for a layout id, wires up the title views, the receiver
 * and a main-thread Handler. Setters store a value and post a numbered message. The Handler then
 * applies that value to the matching view, so callers must wait until initView has created it.
 * Each layout change of the title re-runs onTitleLayout, which centres or aligns the title between
 * its side elements.
 */
package com.lorretec.eweixin.portalUI.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.res.Res;
import com.lorretec.common.statusbar.StatusBarUtils;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.eweixin.portal.skin.SkinResManager;
import com.lorretec.eweixin.portal.watermark.WaterMarkManager;

public class TitleManageActivity extends EWeixinManagedActivity {

    /**
     * Overlay added to the window's decor view on the first setContentView. onResume refreshes its
     * background so the watermark shows the manager's current drawable.
     */
    protected RelativeLayout waterMarkLayer = null;
    private TextView back , title , icon , plusIcon ,titleEx ,group_count ,close;
    private LinearLayout titleBar ,titleInside, title_line; //titile bar res
    private RelativeLayout title_content;
    private Drawable backBg ,iconBg ,plusIconBg ,titleBarBg; //res
    private String titleName ,plusIconText,backText;
    /**
     * Created in initView with the no-argument constructor, so it is bound to the looper of the
     * thread that set the content view. Messages 1 to 7 each select one view update in
     * handleMessage.
     */
    private Handler handler;

    protected LocalBroadcastManager localBroadcastManager;
    protected InnerLocalReceiver innerLocalReceiver;

    public String getBackText() {
        return backText;
    }

    public void setBackText(String backText) {
        this.backText = backText;
        // Code 7 makes the Handler copy backText into the back view. The update is posted rather
        // than applied here, so this setter can be called off the UI thread, but handler must
        // already exist.
        Message msg = handler.obtainMessage();
        msg.what = 7;
        handler.sendMessage(msg);
    }

    public TextView getIcon() {
        return icon;
    }

    public void setIcon(TextView icon) {
        this.icon = icon;
    }

    public TextView getPlusIcon() {
        return plusIcon;
    }

    public void setPlusIcon(TextView plusIcon) {
        this.plusIcon = plusIcon;
    }

    public Drawable getBackBg() {
        return backBg;
    }

    public void setBackBg(Drawable backBg) {
        this.backBg = backBg;
        Message msg = handler.obtainMessage();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
        Message msg = handler.obtainMessage();
        msg.what = 2;
        handler.sendMessage(msg);
    }

    public Drawable getIconBg() {
        return iconBg;
    }

    public void setIconBg(Drawable iconBg) {
        this.iconBg = iconBg;
        Message msg = handler.obtainMessage();
        msg.what = 3;
        handler.sendMessage(msg);
    }

    public Drawable getPlusIconBg() {
        return plusIconBg;
    }

    public void setPlusIconBg(Drawable plusIconBg) {
        this.plusIconBg = plusIconBg;
        Message msg = handler.obtainMessage();
        msg.what = 4;
        handler.sendMessage(msg);
    }

    public String getPlusIconText() {
        return plusIconText;
    }

    public void setPlusIconText(String plusIconText) {
        this.plusIconText = plusIconText;
        Message msg = handler.obtainMessage();
        msg.what = 6;
        handler.sendMessage(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(waterMarkLayer!=null) {
            waterMarkLayer.setBackgroundDrawable(WaterMarkManager.getInstance().getWaterMarkDrawable());
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // The null check keeps a second setContentView call from stacking another watermark layer
        // on the decor view.
        if(waterMarkLayer==null) {
            waterMarkLayer = new RelativeLayout(context);
            waterMarkLayer.setBackgroundDrawable(WaterMarkManager.getInstance().getWaterMarkDrawable());
            ViewGroup vg = (ViewGroup) getWindow().getDecorView();
            vg.addView(waterMarkLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        View titleLayout = findViewById(R.id.title_layout);
        // Layouts without title_layout keep the watermark but skip all title setup. handler then
        // stays null and the setters cannot be used.
        if (titleLayout == null)
            return;

        // Registered before initView, so the first layout pass of the title already triggers
        // onTitleLayout.
        titleLayout.addOnLayoutChangeListener(layoutChangeListener);

        initView(titleLayout);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        if(waterMarkLayer==null) {
            waterMarkLayer = new RelativeLayout(context);
            waterMarkLayer.setBackgroundDrawable(WaterMarkManager.getInstance().getWaterMarkDrawable());
            ViewGroup vg = (ViewGroup) getWindow().getDecorView();
            vg.addView(waterMarkLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        View titleLayout = view.findViewById(R.id.title_layout);
        if(titleLayout==null)
            return;

        // Unlike initView, this path tolerates a missing auto_login view. When present, its height
        // is set to the status bar height.
        TextView textView = (TextView) view.findViewById(com.jrmf360.rplib.R.id.auto_login);
        if (textView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.height = AndroidUtil.getStatusBarHeight(context);
            textView.setLayoutParams(layoutParams);
        }
        titleLayout.addOnLayoutChangeListener(layoutChangeListener);

        // A skin drawable takes priority. Otherwise the bar uses the base title color, or a
        // left-to-right gradient when Res reports an end color. The end value is passed to
        // getResources().getColor, so it is used as a resource id, and -1 means none.
        Drawable titleBarSkinDrawable = SkinResManager.getInstance().getSkinResByType("skin_tab_title");
        if (titleBarSkinDrawable != null) {
            titleLayout.setBackground(titleBarSkinDrawable);
        } else {
            int titleBarEndBgCorlor = Res.getInstance().getColor("skin_titlebar_bg_color_end");
            if(titleBarEndBgCorlor==-1){
                titleLayout.setBackgroundColor(getResources().getColor(R.color.skin_titlebar_bg_color));
            }else{
                int[] mColors = {getResources().getColor(R.color.skin_titlebar_bg_color),getResources().getColor(titleBarEndBgCorlor)};
                titleLayout.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mColors));
            }
        }
        StatusBarUtils.setStatusBarStyle(this, titleLayout);
    }

    private void initView(View view) {
        // The title_layout view is cast to LinearLayout. titleBar is the view that message 5 and
        // the skin receiver repaint later.
        titleBar = (LinearLayout) view;

        TextView textView = (TextView) view.findViewById(com.jrmf360.rplib.R.id.auto_login);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.height = AndroidUtil.getStatusBarHeight(context);
        textView.setLayoutParams(layoutParams);

        Drawable titleBarSkinDrawable = SkinResManager.getInstance().getSkinResByType("skin_tab_title");
        if (titleBarSkinDrawable != null) {
            titleBar.setBackground(titleBarSkinDrawable);
        } else {
            int titleBarEndBgCorlor = Res.getInstance().getColor("skin_titlebar_bg_color_end");
            if(titleBarEndBgCorlor==-1){
                titleBar.setBackgroundColor(getResources().getColor(R.color.skin_titlebar_bg_color));
            }else{
                int[] mColors = {getResources().getColor(R.color.skin_titlebar_bg_color),getResources().getColor(titleBarEndBgCorlor)};
                GradientDrawable mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,mColors);
                titleBar.setBackground(mGradientDrawable);
            }
        }

        StatusBarUtils.setStatusBarStyle(this,titleBar);

        // Each of the back, icon and plus views forwards clicks to an overridable hook, so
        // subclasses change behaviour without touching the listeners.
        back = (TextView) view.findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });
        title = (TextView) view.findViewById(R.id.title);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onDbClickTitle fires only when UiUtil reports a continuous click, so a single
                // tap on the title does nothing.
                if( UiUtil.getInstance().isContinuousClick() ){
                    onDbClickTitle();
                }
            }
        });
        // titleEx and titleInside are looked up on the whole activity, not inside the title view.
        // onTitleLayout later reads both without null checks.
        titleEx = (TextView) findViewById(R.id.title_ex);
        titleInside = (LinearLayout) findViewById(R.id.title_inside);
        icon = (TextView) view.findViewById(R.id.icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickIcon();
            }
        });

        plusIcon = (TextView) view.findViewById(com.jrmf360.rplib.R.id.image_info2);
        plusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPlusIcon();
            }
        });

        // Dropping any earlier receiver before registering a new one keeps one registration when
        // the content view is set more than once. onDestroy removes the last one.
        if(innerLocalReceiver!=null)
            localBroadcastManager.unregisterReceiver(innerLocalReceiver);
        innerLocalReceiver = new InnerLocalReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("kk.send_market_download_over"); //刷新皮肤
        localBroadcastManager.registerReceiver(innerLocalReceiver,intentFilter);

        title_line = (LinearLayout) view.findViewById(R.id.title_line);
        title_content = (RelativeLayout) view.findViewById(R.id.title_content);
        group_count = (TextView) view.findViewById(com.jrmf360.rplib.R.id.iv_no_todo);
        close = (TextView) view.findViewById(com.jrmf360.rplib.R.id.ll_cc);

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==1){
                    back.setVisibility(View.VISIBLE);
                    // Compound drawables need bounds, so the back drawable is sized to its minimum
                    // width and height before it is placed to the left of the text.
                    backBg.setBounds(0,0, backBg.getMinimumWidth(), backBg.getMinimumHeight());
                    back.setCompoundDrawables(backBg,null,null,null);
                }else if(msg.what==2){
                    Log.d("title", String.valueOf(titleName));
                    title.setText(titleName);
                }else if(msg.what==3){
                    icon.setVisibility(View.VISIBLE);
                    icon.setBackground(iconBg);
                }
                // Codes 4 and 6 are two modes of the same view. Code 4 makes it a 20dp square
                // showing only plusIconBg with the text cleared. Code 6 restores wrap_content and
                // shows plusIconText.
                if(msg.what==4){
                    ViewGroup.LayoutParams layoutParams = plusIcon.getLayoutParams();
                    layoutParams.width = layoutParams.height = AndroidUtil.dip2px(context,20);
                    plusIcon.setLayoutParams(layoutParams);
                    plusIcon.setVisibility(View.VISIBLE);
                    plusIcon.setText("");
                    plusIcon.setBackground(plusIconBg);
                }
                // After repainting the bar, the status bar style is applied again so it follows
                // the new title background.
                if(msg.what==5){
                    titleBar.setBackground(titleBarBg);

                    StatusBarUtils.setStatusBarStyle(TitleManageActivity.this,titleBar);
                }
                if(msg.what==6){
                    ViewGroup.LayoutParams layoutParams = plusIcon.getLayoutParams();
                    layoutParams.width = layoutParams.height =ViewGroup.LayoutParams.WRAP_CONTENT;
                    plusIcon.setLayoutParams(layoutParams);
                    plusIcon.setVisibility(View.VISIBLE);
                    plusIcon.setText(plusIconText);
                }
                if(msg.what ==7){
                    back.setText(backText);
                }

            }
        };



    }

    /**
     * Default back action closes the activity. The icon, plus icon and title double-click hooks do
     * nothing unless a subclass overrides them.
     */
    protected void onClickBack() {
        finish();
    }
    protected void onClickIcon() {

    }
    protected void onClickPlusIcon() {

    }


    /**
     * Runs on every layout change of the title layout. onTitleLayout therefore sets layout params
     * only when the margin actually changes, because setLayoutParams requests another layout.
     */
    View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener(){
        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            onTitleLayout();
        }
    };



    /**
     * 默认布局中间标题，如果左右元素过多，自动对齐.
     * 如果子类需要修改标题布局，请重写此方法
     */
    protected  void onTitleLayout(){

        // title_line is null until initView has run, so layouts without the standard title skip
        // alignment.
        if(title_line==null) return;
        int count = title_line.getChildCount();
        // If no child has the title_content id, centerIndex stays 0. Every other child then counts
        // as a right-side element and the left width is 0.
        int centerIndex = 0;
        for(int  i= 0; i <count ;i++){
            if(title_line.getChildAt(i).getId()== R.id.title_content){
                centerIndex = i;
                break;
            }
        }
        com.lorretec.common.log.Log.debug("BaseActivity","onTitleLayout ");
        int leftWidth = 0 ,rightWidth = 0;
        // 计算左侧元素总长度 
        for(int i=0 ;i<centerIndex;i++){
            View v = title_line.getChildAt(i);
            
            if(v==null) return ;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    v.getLayoutParams();
            // GONE children take no space, so they add nothing. Invisible children still add their
            // width and margins.
            if(v.getVisibility()==View.GONE) continue;
            leftWidth+=layoutParams.leftMargin+layoutParams.rightMargin +v.getWidth();
        }
        // 计算右侧元素总长度
        for(int i= centerIndex+1;i<count;i++){
            View v = title_line.getChildAt(i);
            if(v==null) return ;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    v.getLayoutParams();
            if(v.getVisibility()==View.GONE) continue;
            rightWidth +=layoutParams.leftMargin+layoutParams.rightMargin +v.getWidth();
        }
        com.lorretec.common.log.Log.debug("BaseActivity","leftWidth = "+leftWidth +"  rightWidth = "+ rightWidth);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // 计算标题所在的线性布局的边距  用于计算
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) title_content
                .getLayoutParams();

        // The centred content is the title plus the count view. A visible titleEx wider than that
        // sets the width instead.
        int contentWidth = title.getWidth()+group_count.getWidth();
        if(titleEx.getVisibility()==View.VISIBLE&&titleEx.getWidth()>contentWidth)
            contentWidth = titleEx.getWidth();
        // centerOffSet is how far from its container's start the content must begin to sit in the
        // screen centre. Example: screen 1080, content 300, margin 0 gives 540 - 150 = 390.
        int centerOffSet = screenWidth/2 - contentWidth/2 -lp.leftMargin;
        Log.d("BaseActivity", "centerOffSet = " + centerOffSet);
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) titleInside
                .getLayoutParams();
        // If either side is wider than centerOffSet, centring would overlap it, so the margin is
        // reset and gravity is used. When both sides are that wide, the right-alignment call comes
        // last and wins.
        if(leftWidth > centerOffSet || rightWidth > centerOffSet){
            // 用于复位标题的leftmargin
            if(lp1.leftMargin!=0){
                lp1.leftMargin = 0;
                titleInside.setLayoutParams(lp1);
            }
            if(leftWidth>=centerOffSet)
                title_content.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            // 右侧元素对齐
            if(rightWidth >= centerOffSet)
                title_content.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        }else{
            title_content.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            // Otherwise the inner title is shifted by the gap still needed after the left
            // elements. With centerOffSet 390 and left elements 120 wide, leftMargin becomes 270.
            int leftMargin = centerOffSet - leftWidth;
            // 避免重复设置layoutparams
            if(leftMargin != lp1.leftMargin){
                lp1.leftMargin = centerOffSet - leftWidth ;
                titleInside.setLayoutParams(lp1);
            }

        }

    }

    /**
     * @return the titleBarBg
     */
    public Drawable getTitleBarBg() {
        return titleBarBg;
    }

    /**
     * @param titleBarBg the titleBarBg to set
     */
    public void setTitleBarBg(Drawable titleBarBg) {
        this.titleBarBg = titleBarBg;
        // Code 5 makes the Handler repaint titleBar with this drawable and reapply the status bar
        // style. As with every setter, initView must already have created handler.
        Message msg = handler.obtainMessage();
        msg.what = 5;
        handler.sendMessage(msg);
    }

    protected void onDbClickTitle(){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered only in initView, so the null check covers activities whose
        // layout had no title_layout.
        if(innerLocalReceiver!=null)
            localBroadcastManager.unregisterReceiver(innerLocalReceiver);
    }

    /**
     * 内部广播
     */
    class InnerLocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On the skin broadcast the bar takes the skin drawable or else the plain base color.
            // The gradient used by setContentView is not rebuilt here.
            if("kk.send_market_download_over".equals(intent.getAction())){
                //替换标题样式
                if (titleBar == null)
                    return;
                Drawable titleBarSkinDrawable = SkinResManager.getInstance().getSkinResByType("skin_tab_title");
                if (titleBarSkinDrawable != null) {
                    titleBar.setBackground(titleBarSkinDrawable);
                } else {
                    // The status bar style below is reapplied for every action the receiver gets,
                    // not only the skin one.
                    titleBar.setBackgroundColor(getResources().getColor(R.color.skin_titlebar_bg_color));
                }
            }
            StatusBarUtils.setStatusBarStyle(TitleManageActivity.this,titleBar);
        }
    }

}
