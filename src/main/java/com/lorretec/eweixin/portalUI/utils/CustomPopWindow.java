/*
 * Shows a full-screen popup with a spinning image and an optional message, centred over the
 * hosting activity's window. The constructor inflates the layout, finds the image and text views
 * and builds the rotation. show() attaches that rotation and displays the popup, and dismiss()
 * clears it before closing.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnotix.kkplus.R;

/**
 * 自定义progress Dialog
 */
public class CustomPopWindow extends PopupWindow
{
    public  TextView textView;
    private ImageView progress;
    private AnimationSet animationSet;

    private Activity    mContext;

    public CustomPopWindow(Context context)
    {
        // The context must be an Activity: the cast throws otherwise, and show() needs its
        // window's decor view.
        mContext = (Activity)context;
        init(context);
    }

    private void init(Context context)
    {
        //设置popWindow的内容view
        View view = View.inflate(context, R.layout.custom_progress_dialog, null);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        setFocusable(false); //不要获取焦点
        setOutsideTouchable(false);
        setContentView(view);

        // MATCH_PARENT in both directions makes the popup cover the whole window.
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        //实例化各个控件
        progress = (ImageView) view.findViewById(com.jrmf360.rplib.R.id.job_name);
        textView = (TextView) view.findViewById(com.jrmf360.rplib.R.id.filemanager_linear);
        loadIng();

    }

    /**
     * A null or empty message hides the text view entirely instead of showing blank space.
     */
    public void setMessage(String msg)
    {
        if ( TextUtils.isEmpty(msg))
        {
            textView.setVisibility(View.GONE);
        }else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(msg);
        }
    }

    /**
     * 开启动画，显示PopWindow
     */
    public void show()
    {
        // The animation is reattached on every show because dismiss() clears it.
        progress.setAnimation(animationSet);
        setFocusable(false); //不要获取焦点
        setOutsideTouchable(false);
        setTouchable(true);
        // This check keeps repeated show() calls from displaying the popup a second time.
        if (!isShowing()){
            showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        }
    }

    @Override
    public void dismiss()
    {
        progress.clearAnimation();
        super.dismiss();
    }

    /**
     * 加载中动画
     */
    private void loadIng()
    {
        //设置旋转动画
        animationSet = new AnimationSet(true);
        // Pivots of 0.5 relative to the view rotate it about its own centre, one turn every 1500
        // ms.
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, 359.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnim.setRepeatCount(Animation.INFINITE);//设置循环次数
        rotateAnim.setStartOffset(10);//开始时间
        rotateAnim.setDuration(1500);//持续时间
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // A linear interpolator keeps the spin at a steady speed with no easing.
        animationSet.setInterpolator(linearInterpolator);
        animationSet.addAnimation(rotateAnim);
    }

}
