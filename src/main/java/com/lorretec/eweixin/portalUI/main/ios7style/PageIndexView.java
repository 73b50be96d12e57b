/*
 * Draws a row of dot images, one per page, with the dot at the current index given the focus
 * drawable and every other dot the unfocused one. initImage sets the page count and selects index
 * 0. changeImage clears and rebuilds all dots, so it must be called again each time the selection
 * changes. Tapping a dot asks the PageScrolView held in pageScrolView to scroll to that dot's
 * index.
 */
package com.lorretec.eweixin.portalUI.main.ios7style;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnotix.kkplus.R;

/***
 * 分页导航指示视图
 */
public  class PageIndexView extends LinearLayout
{
    ImageView imageView;
    int paddingWidth=15;
    int pageCount=0;
    PageScrolView pageScrolView;
    private Context context;
    private int currentIndex;

    public PageIndexView(Context context,AttributeSet attrs)
    {
        super(context, attrs);
        this.context=context;
        pageScrolView=new PageScrolView(context);
        setPadding(10, 0, 10, 0);
    }

    public PageIndexView(Context context)
    {
        // Chains to the two-argument constructor, which stores the context and creates
        // pageScrolView; this one then adds the top and centred gravity.
        this(context, null);
        this.context=context;
        setPadding(10, 0, 10, 0);
        setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
    }

    /***
     * 返回当前页
     * @return int
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public PageIndexView(Context context,int paddingWidth)
    {
        this(context);
        // Set after this(context) returns, so it overrides the default of 15 before any dots are
        // built.
        this.paddingWidth=paddingWidth;
    }

    public void initImage(int pageCount)
    {
        // A count of 0 makes changeImage build no dots.
        this.pageCount=pageCount;

        changeImage(0);
    }


    public void changeImage(final int currentIndex)
    {
        this.currentIndex=currentIndex;
        removeAllViews();

        float size_f = context.getResources().getDisplayMetrics().densityDpi
                / 160f;

        // The dot side scales with screen density: at 480 dpi, 480 / 160 = 3.0, giving 30 px dots.
        int size_i = (int) (size_f * 10);

        // One LayoutParams object is shared by every dot in the row.
        LayoutParams params = new LayoutParams(size_i, size_i);
        params.rightMargin = paddingWidth;
        params.leftMargin = paddingWidth;
        params.bottomMargin = 5;
        params.gravity = Gravity.CENTER;
        for (int i =0; i< pageCount; i++)
        {

            imageView = new ImageView(context);
            imageView.setPadding(paddingWidth,10,paddingWidth, 0);
            imageView.setLayoutParams(params);
            // The loop variable is copied into a final local so each listener keeps its own index.
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    pageScrolView.startScroll(index);

                }
            });
            if (currentIndex==i)
            {
                imageView.setBackgroundResource(R.drawable.clipfocus);
            }
            else
            {
                imageView.setBackgroundResource(R.drawable.clipnofocus);
            }
            addView(imageView);
        }

    }

    public void setPaddingWidth(int paddingWidth)
    {
        this.paddingWidth=paddingWidth;
    }
}
