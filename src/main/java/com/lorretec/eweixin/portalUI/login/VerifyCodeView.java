/*
 * Generates a random four-character code of letters and digits, draws it centered over a gray
 * filled rectangle with a stroked border, and lets callers compare typed input against it. The
 * constructor reads text color and size from styled attributes, then generates the code and
 * measures its pixel bounds into mBound. onMeasure sizes wrap-content dimensions from those bounds
 * plus padding, and onDraw centers the text with the same bounds. refresh regenerates the code and
 * re-measures mBound together, so the drawn text and the size used to center it stay in step.
 */
package com.lorretec.eweixin.portalUI.login;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.selnotix.kkplus.R;

import java.util.Random;

/**
 * 自定义验证码的View
 */
public class VerifyCodeView extends View {

    /**
     * Holds each of the four generated characters as its own one-character string, filled position
     * by position in randomText.
     */
    String[] mCheckNum = new String[4];
    Random random = new Random();

    /**
     * The current code; getAuthCode, isEquals and isEqualsIgnoreCase all compare against this
     * value.
     */
    private String mTitleText;
    private int mTitleTextColor;
    /**
     * Text size in pixels, converted from sp so it scales with the user's font setting.
     */
    private int mTitleTextSize;
    /**
     * Fill paint shared by the background and the text, so onDraw resets its color before each
     * use.
     */
    private Paint mPaint;

    /**
     * Pixel bounds of mTitleText at mTitleTextSize, reused by onMeasure and onDraw and recomputed
     * whenever the text changes.
     */
    private Rect mBound;
    public static final int LINE_NUM = 0;    //干扰线数量
    public static final int POINT_NUM = 0;   //干扰点数量



    /**
     * Stroke paint used only for the border.
     */
    private Paint sPaint;

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        /**
         * 获得我们所定义的自定义样式属性
         */
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VerifyCodeView,
                defStyle, 0);
        // Defaults are set before the attribute loop so that a layout without color or size
        // attributes still gets black text at 16sp.
        mTitleTextColor = 0xFF000000;
        mTitleTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        // getIndexCount covers only the attributes actually set, and the case values 0, 1 and 2
        // are matched against the styleable's attribute indices.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    mTitleText = a.getString(attr);
                    break;
                case 1:
                    // 默认颜色设置为黑色
                    mTitleTextColor = a.getColor(attr, 0xFF000000);
                    break;
                case 2:
                    // 默认设置为16sp，TypeValue也可以把sp转化为px
                    mTitleTextSize = a.getDimensionPixelSize(attr, (int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                                    getResources().getDisplayMetrics()));
                    break;
            }
        }

        /**
         * 获得绘制文本的宽和高
         */
        a.recycle();
        // Replaces any text read from attributes with a fresh random code, so the bounds measured
        // next match what onDraw paints.
        mTitleText = randomText();
        mPaint = new Paint();
        mPaint.setTextSize(mTitleTextSize);

        mBound = new Rect();
        mPaint.getTextBounds(mTitleText, 0, mTitleText.length(), mBound);

        initPaint();
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    /**
     * Prepares the border paint: anti-aliased 5-pixel stroke in the divider color.
     */
    private void initPaint() {
        sPaint = new Paint();
        sPaint.setAntiAlias(true);// 抗锯齿
        sPaint.setStyle(Paint.Style.STROKE);
        sPaint.setStrokeWidth(5);// 画笔粗细
        sPaint.setColor(getResources().getColor(R.color.divider_color)); // 画笔颜色
    }

    /**
     * 给4个字符用字母或数字做随机
     */
    private String randomText() {
        StringBuffer randomText = new StringBuffer();
        String str = "";
        String chars = "";
        for (int i = 0; i < 4; i++) {

            StringBuffer buffer = new StringBuffer();
            // A coin flip per position picks letter or digit, so a code can be all letters, all
            // digits or any mix.
            str = (random.nextInt(2) % 2 == 0) ? "char" : "num";
            if ("char".equalsIgnoreCase(str)) {
                // 随机大写或小写字母
                chars = String.valueOf((char) ((random.nextInt(2) % 2 == 0 ? 65 : 97) + random.nextInt(26)));
            } else if ("num".equalsIgnoreCase(str)) {
                // A digit from 0 to 9.
                chars = String.valueOf(random.nextInt(10));
            } else {
                chars = "";
            }
            mCheckNum[i] = buffer.append(chars).toString();

            Log.e("ADC", i + " :mCheckNum:" + mCheckNum[i]);

            // The returned string is the four characters in the order they were stored in
            // mCheckNum.
            randomText.append(chars);
        }

        return randomText.toString();
    }

    /**
     * 获取随机的验证码Text
     */
    public String getAuthCode() {
        return mTitleText;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For wrap-content or unspecified modes the size is the text bounds plus padding, e.g.
        // padding 10 on each side and text 80 wide gives a width of 100; an exact spec is used as
        // given.
        int width = 0;
        int height = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        //加上2个padding值
        switch (widthMode) {
            /**
             * mode共有三种情况，取值分别为MeasureSpec.UNSPECIFIED, MeasureSpec.EXACTLY,
             * MeasureSpec.AT_MOST。
             *
             *
             * MeasureSpec.EXACTLY是精确尺寸，
             * 当我们将控件的layout_width或layout_height指定为具体数值时如andors:layout_width
             * ="50dip"，或者为FILL_PARENT是，都是控件大小已经确定的情况，都是精确尺寸。
             *
             * MeasureSpec.AT_MOST是最大尺寸，当控件的layout
             * _width或layout_height指定为WRAP_CONTENT时
             * ，控件大小一般随着控件的子空间或内容进行变化，此时控件尺寸只要不超过父控件允许的最大尺寸即可
             * 。因此，此时的mode是AT_MOST，size给出了父控件允许的最大尺寸。
             *
             * MeasureSpec.UNSPECIFIED是未指定尺寸，这种情况不多，一般都是父控件是AdapterView
             * ，通过measure方法传入的模式。
             */
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                width = paddingLeft + paddingRight + mBound.width();
                break;
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                int paddingTop = getPaddingTop();
                int paddingBottom = getPaddingBottom();
                height = paddingTop + paddingBottom + mBound.height();
                break;
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
        }
        setMeasuredDimension(width, height);
    }

    protected void onDraw(Canvas canvas) {
        // The paint's default fill style makes this first rectangle a solid gray background under
        // the stroked border.
        mPaint.setColor(getResources().getColor(R.color.kk_gray));
        /**
         * 绘制背景色
         */
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
        /**
         * 绘制边框
         */
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), sPaint);
        mPaint.setColor(mTitleTextColor);
        /**
         * 画字符串的起点要保证字符串在中间，mTitleText为字符串
         */
        for (int i = 0; i < 4; i++) {
            int startX = getWidth() / 2 - mBound.width() / 2 + mBound.width() / 5 * (i / 5) * 3;
            // Centers the text: with width 200 and bounds 80 wide, x is 100 - 40 = 60; the
            // baseline sits half the text height below the vertical middle.
            canvas.drawText(mTitleText, getWidth() / 2 - mBound.width() / 2, getHeight() / 2 + mBound.height() / 2, mPaint);
        }
    }

    /**
     * Returns a random value in [0, count), raised by 20 when below 20, e.g. count 100 and a draw
     * of 7 gives 27.
     */
    private int getPositon(int count) {
        int pos = (int) (Math.random() * count);
        if (pos < 20) {
            pos += 20;
        }
        return pos;
    }

    /**
     * 获取指定长度内的随机点
     */
    public static int[] getPoint(int width, int height) {
        // Index 0 is a y in [0, height) and index 1 an x in [0, width); indexes 2 and 3 stay 0.
        int[] point = {0, 0, 0, 0};
        point[0] = (int) (Math.random() * height);
        point[1] = (int) (Math.random() * width);
        return point;
    }

    /**
     * 获取指定长度内的随机线
     */
    public static int[] getLine(int width, int height) {
        int[] line = {0, 0, 0, 0};
        // Fills two endpoints, each stored as y then x: indexes 0 and 1 for the first, 2 and 3 for
        // the second.
        for (int i = 0; i < 4; i += 2) {
            line[i] = (int) (Math.random() * height);
            line[i + 1] = (int) (Math.random() * width);
        }
        return line;
    }

    /**
     * 检查输入的字符是否相同,忽略大小写
     */
    public Boolean isEqualsIgnoreCase(String checkCode) {
        // A null argument gives false, since String.equalsIgnoreCase returns false for null.
        return mTitleText.equalsIgnoreCase(checkCode);
    }

    /**
     * 检查输入的字符是否相同
     */
    public Boolean isEquals(String checkCode) {
        return mTitleText.equals(checkCode);
    }

    /**
     * Can be called off the UI thread, because postInvalidate schedules the redraw on it.
     */
    public void refresh() {
        mTitleText = randomText();
        mPaint.getTextBounds(mTitleText, 0, mTitleText.length(), mBound);
        postInvalidate();
    }

}
