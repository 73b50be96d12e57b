/*
 * Adds a shared title bar to an activity: once the content view is set, it finds the view with id
 * title_layout, wires its back, title and plus controls, and re-centres the title each time that
 * bar is laid out. The public setters store a value in a field and post a numbered message; the
 * handler built in initView reads the field when the message runs and updates the matching view.
 * Subclasses change behaviour by overriding onClickBack, onClickPlusIcon, onDbClickTitle and
 * onTitleLayout. The setters only work after setContentView has found a title_layout, because the
 * handler is created there.
 */
package com.ali.meeting.ui.base;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.UiUtil;

/**
 * Screens that have no title_layout view still work as plain ManagedActivity screens, but they
 * must not call the title setters.
 */
public class TitleManageActivity extends ManagedActivity {

    private LinearLayout titleBar;
    private Handler handler;


    private Drawable backBg;
    private Drawable titleBarBg;
    private Drawable iconBg;
    private Drawable plusIconBg;
    private String plusIconText;
    private String backText;
    private String titleName;

    private TextView back;
    private TextView title;
    private LinearLayout titleInside;
    private TextView icon;
    private TextView plusIcon;
    private LinearLayout title_line;
    private RelativeLayout title_content;
    private TextView close;
    private TextView group_count;


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // The title bar is optional: without it no listener is added and initView is skipped, so
        // handler stays null.
        View v = findViewById(R.id.title_layout);
        if(v == null){
            return;
        }

        // The listener is attached before initView fills the view fields, which onTitleLayout
        // reads once layout begins.
        v.addOnLayoutChangeListener(layoutChangeListener);
        initView(v);
    }


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        View v=view.findViewById(R.id.title_layout);
        if(v==null){
            return;
        }
        // This sizing of the status bar spacer is repeated inside initView, which also makes it
        // transparent.
        TextView auto_login=(TextView) view.findViewById(R.id.auto_login);
        if(auto_login!=null){
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) auto_login.getLayoutParams();
            linearParams.height = AndroidUtil.getStatusBarHeight(context);
            auto_login.setLayoutParams(linearParams);
        }
        //判断布局改变并且处理
        v.addOnLayoutChangeListener(layoutChangeListener);

        initView(v);
    }

    private void initView(View v) {
        // The bar's root view must be a LinearLayout, since it is cast here and later gets the
        // title bar background.
        titleBar = ((LinearLayout) v);

        TextView auto_login=(TextView) v.findViewById(R.id.auto_login);
        // The height is set to the status bar height so the bar's content sits below a translucent
        // status bar; the spacer must exist with LinearLayout params.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) auto_login.getLayoutParams();
        linearParams.height = AndroidUtil.getStatusBarHeight(context);
        auto_login.setLayoutParams(linearParams);
        auto_login.setBackgroundColor(getResources().getColor(R.color.transparency));

        back = (TextView) v.findViewById(R.id.symbol_row_one_9);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBack();
            }
        });

        // The double-click check is delegated to UiUtil, so single taps on the title do nothing
        // here.
        title = (TextView) v.findViewById(R.id.title);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiUtil.getInstance().isDoubleClick()) {
                    onDbClickTitle();
                }
            }
        });


        // The view is looked up on the whole activity rather than inside the title bar, unlike the
        // other views.
        titleInside = (LinearLayout) findViewById(R.id.title_inside);

        plusIcon = (TextView) v.findViewById(R.id.image_info2);
        // Taps that UiUtil reports as continuous clicks are dropped, which keeps rapid repeated
        // taps from running onClickPlusIcon again.
        plusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiUtil.getInstance().isContinuousClick()) {
                    return;
                }
                onClickPlusIcon();
            }
        });
        title_line = (LinearLayout) v.findViewById(R.id.title_line);
        title_content = (RelativeLayout) v.findViewById(R.id.title_content);

        // Handler() binds to the calling thread's Looper, normally the main thread, so the setters
        // may be called from other threads. Codes: 1 back icon, 2 back text, 3 title, 4 plus text,
        // 5 plus background, 6 title bar background.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each branch reads its field when the message is handled, not when it was sent,
                // so two quick calls to the same setter both show the later value.
                if(msg.what==1){
                    back.setVisibility(View.VISIBLE);
                    // Compound drawables need bounds; the drawable's minimum size is used, so it
                    // must not be null when code 1 is sent.
                    backBg.setBounds(0, 0, backBg.getMinimumWidth(),backBg.getMinimumHeight());
                    back.setCompoundDrawables (backBg, null, null, null);
                }else if(msg.what==2){
                    back.setText(backText);
                }
                else if(msg.what==3){
                    Log.debug("title",titleName);
                    title.setText(titleName);
                }
                else if(msg.what==4){
                    // The text mode sizes the plus view to wrap its text.
                    ViewGroup.LayoutParams layoutParams = plusIcon.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    plusIcon.setLayoutParams(layoutParams);
                    plusIcon.setVisibility(View.VISIBLE);
                    plusIcon.setText(plusIconText);
                }
                if(msg.what==5){
                    ViewGroup.LayoutParams layoutParams = plusIcon.getLayoutParams();
                    // The background mode makes the plus view a fixed 20dp square and clears any
                    // earlier text, so only the drawable shows.
                    layoutParams.width=layoutParams.height= AndroidUtil.dip2px(context,20.0F);
                    plusIcon.setLayoutParams(layoutParams);
                    plusIcon.setVisibility(View.VISIBLE);
                    plusIcon.setText("");
                    plusIcon.setBackground(plusIconBg);
                }else if(msg.what==6){
                    titleBar.setBackground(titleBarBg);
                }
            }
        };
    }

    public Drawable getBackBg() {
        return backBg;
    }

    public void setBackBg(Drawable backBg) {
        this.backBg = backBg;

        // obtainMessage reuses a pooled Message; sendMessage queues it for the handler's thread
        // instead of touching views directly.
        Message message = handler.obtainMessage();
        message.what = 1;
        handler.sendMessage(message);
    }

    public String getBackText() {
        return backText;
    }

    public void setBackText(String backText) {
        this.backText = backText;

        Message message = handler.obtainMessage();
        message.what = 2;
        handler.sendMessage(message);
    }


    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;

        Message message = handler.obtainMessage();
        message.what = 3;
        handler.sendMessage(message);
    }

    public String getPlusIconText() {
        return plusIconText;
    }

    public void setPlusIconText(String plusIconText) {
        this.plusIconText = plusIconText;

        Message message = handler.obtainMessage();
        message.what = 4;
        handler.sendMessage(message);
    }

    public void setPlusIconBg(Drawable plusIconBg){
        this.plusIconBg=plusIconBg;
        Message message = handler.obtainMessage();
        message.what = 5;
        handler.sendMessage(message);
    }


    /**
     * Empty hook for subclasses; it runs only for plus-icon taps that pass the continuous-click
     * filter.
     */
    protected void onClickPlusIcon() {

    }
    /**
     * Empty hook for subclasses, called only when UiUtil reports a double click on the title.
     */
    protected void onDbClickTitle() {

    }

    /**
     * Runs onTitleLayout after each layout pass of the title bar, when child widths are current.
     */
    View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            onTitleLayout();
        }
    };


    protected void onTitleLayout() {
        if (title_line == null) {
            return;
        }
        //标题内容控件ID,用于区分左右部分控件位置
        int title_content_id = R.id.title_content;
        // If no child has the title_content id, indexId stays 0, so the left loop adds nothing and
        // every child after the first counts as right side.
        int size = title_line.getChildCount();
        int indexId = 0;
        for (int i = 0; i < size; ++i) {
            if (title_line.getChildAt(i).getId() == title_content_id) {
                indexId = i;
                break;
            }
        }
        //计算左右部分控件宽度
        int leftWidth = 0;
        int rightWidth = 0;
        //计算左侧控件所需的空间
        Log.debug(TAG, "onTitleLayout ");
        for (int i = 0; i < indexId; ++i) {
            View child = title_line.getChildAt(i);
            // A missing child stops the whole adjustment and leaves the margins and gravity
            // unchanged.
            if (child == null) {
                return;
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == View.GONE) {//gone的元素不参与布局所需空间计算
                continue;
            }
            // getWidth gives the size from the last layout, so a child not yet laid out counts as
            // zero width plus its margins.
            int width = child.getWidth();
            leftWidth += params.leftMargin + params.rightMargin
                    + width;
        }
        //计算右侧控件所需的空间
        for (int i = indexId + 1; i < size; ++i) {
            View child = title_line.getChildAt(i);
            if (child == null) {
                return;
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == View.GONE) {//gone的元素不参与布局所需空间计算
                continue;
            }
            int width = child.getWidth();
            rightWidth += params.leftMargin + params.rightMargin
                    + width;
        }
        Log.debug(TAG, "leftWidth = " + leftWidth + "  rightWidth = " + rightWidth);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) title_content.getLayoutParams();
        int widthMiddle = title.getWidth();
        // This is the space each side may use while the title stays centred on screen. Example:
        // screen 1080 px, title 200 px, left margin 0 gives 540 - 100 - 0 = 440.
        int centerOffSet = screenWidth / 2 - widthMiddle / 2 - centerParams.leftMargin;
        Log.debug(TAG, "centerOffSet = " + centerOffSet);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) titleInside.getLayoutParams();
        // Both sides fit: with the example offset of 440 and a left side of 120, the title gets a
        // left margin of 320, which puts it in the middle of the screen.
        if (leftWidth <= centerOffSet && rightWidth <= centerOffSet) {
            title_content.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            //计算标题内容的左边距，使标题在屏幕居中
            int leftOffset = centerOffSet - leftWidth;
            // Params are reassigned only on change, because setLayoutParams requests another
            // layout, which would run this listener again.
            if (linearParams.leftMargin != leftOffset) {
                linearParams.leftMargin = leftOffset;
                titleInside.setLayoutParams(linearParams);
            }
        } else {//放不下时靠左或靠右
            // When one side is too wide, centring is dropped and the title is placed against the
            // side gravity chosen below.
            if (linearParams.leftMargin != 0) {
                linearParams.leftMargin = 0;
                titleInside.setLayoutParams(linearParams);
            }
            if (leftWidth >= centerOffSet) {
                title_content.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
            // If both sides are too wide, this check runs last, so right alignment wins.
            if (rightWidth >= centerOffSet) {
                title_content.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            }
        }
    }


    /**
     * The default back action just closes the activity; subclasses override it to do other work
     * first.
     */
    protected void onClickBack() {
        this.finish();
    }

    public Drawable getTitleBarBg() {
        return titleBarBg;
    }

    public void setTitleBarBg(Drawable titleBarBg) {
        this.titleBarBg = titleBarBg;

        // Code 6 replaces the whole bar's background with the stored drawable when the message
        // runs.
        Message message = handler.obtainMessage();
        message.what = 6;
        handler.sendMessage(message);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
