/*
 * Draws a horizontal pop-up menu of icon-and-text buttons with a small triangular pointer, laid
 * over a FrameLayout root at full size and aimed at an anchor view. The constructor reads the
 * anchor and optional container sizes, sizes the buttons from the first item's icon, and splits
 * the items into pages that fit the screen, with "__last"/"__next" flip entries added. initView
 * then picks whether the menu opens above or below the anchor and where its left edge falls. Each
 * onDraw draws the current page and refills mItemRectList, which drawTitle and onTouchEvent read,
 * so touches hit nothing before the first draw. Releasing on a flip entry changes the page; any
 * other release reports to the listener, calls dismiss and removes the view.
 */
package com.lorretec.eweixin.portalUI.utils.msgMenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * All positions are plain pixels; x and y from the caller are used unchanged as drawing
 * coordinates inside this view, which fills rootView, so they must be given in rootView's
 * coordinate space.
 */
public class MsgMenuNew extends View {
    private static final String TAG = "MessageItem";
    private Context mContext;

    /**
     * Which side of the anchor the buttons go on, set by initView: with STATUS_UP they fill the
     * band ending at mItemBorder above the pointer tip, with STATUS_DOWN the band starting at
     * mItemBorder below it.
     */
    private int mStatus = STATUS_UP;

    private static final int STATUS_DOWN = 1;
    private static final int STATUS_UP = 2;

    /**
     * Reserved titles of the flip entries that addFlipButton inserts; a caller item whose title
     * equals one of them is drawn and handled as a flip button as well.
     */
    private static final String MENU_BUTTON_LAST = "__last";

    private static final String MENU_BUTTON_NEXT = "__next";

    /**
     * Anchor height, used to place the pointer below the anchor's bottom when the menu opens
     * downward.
     */
    private int currViewHeight;
    //计算 Menu 的最左边的位置
    private int realLeft;


    /**
     * Drawable ids for the flip entries, filled in init before addFlipButton needs them.
     */
    private int lastIconRes;
    private int nextIconRes;

    /**
     * 分割线颜色
     */
    private int mSeparateLineColor;

    /**
     * 背景色
     */
    private int mItemBgColor;

    /**
     * 菜单按钮靠近三角形一侧的边界位置
     */
    private int mItemBorder;

    /**
     * 边距
     */
    private int mBorderMargin;

    /**
     * 文本按钮宽度
     */
    private int mItemWidth;

    /**
     * 文本按钮高度
     */
    private int mItemHeight;

    /**
     * 按钮上下翻页按钮 Item 的宽度
     */
    private int mButtonItemWidth;

    /**
     * 三角底边顶部区域
     */
    private int mTriangleTop;

    /**
     * input中选择按钮的位置
     */
    private int x;
    /**
     * Top of the anchor, which initView places the pointer against. x, by contrast, is moved to
     * the anchor's horizontal middle in the constructor and may be moved again by initView to keep
     * the pointer off the rounded ends.
     */
    private int y;

    /**
     * 三角形宽度的一半
     */
    private int mHalfTriangleWidth;

    /**
     * 圆角
     */
    private int mCorner;

    /**
     * 屏幕宽高
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Screen-space bottom of the container view, or -1 when none was given; initView checks the
     * downward fit against it only when it is not -1.
     */
    private int mContainerBottom = -1;

    /**
     * 每一屏的 MenuItem 数量
     */
    private int mPageCount;

    /**
     * 菜单按钮，多页面翻页
     */
    private List<List<MenuItem>> mItemAllPage = new ArrayList<>();

    /**
     * 当前页菜单
     */
    private List<MenuItem> mCurrPageList;

    /**
     * 按钮rect
     */
    private List<Rect> mItemRectList = new ArrayList<>();

    private ViewGroup rootView;
    /**
     * Index into mItemRectList of the entry under the last ACTION_DOWN, or -1. While it is set the
     * draw methods paint that entry and the pointer dark gray; ACTION_UP resets it.
     */
    private int choose = -1;
    /**
     * Index into mItemAllPage of the shown page; flip entries exist only where a neighbouring page
     * exists, so a step of one from them stays in range.
     */
    private int currPage = 0;
    private Path mPath;
    /**
     * Shared paint for button fills, separators, titles and icons; its color is set again before
     * each use, so the order of setColor calls in the draw loops matters.
     */
    private Paint mPaint;
    /**
     * Used only for the pointer triangle.
     */
    private Paint doPaint;
    private OnItemClickListener onItemClickListener;



    /**
     * The steps must run in this order: init sets screen width and margins and setItemWidth the
     * final button width before addFlipButton pages the items, and initView needs mCurrPageList
     * from the first page. menuItemList must not be empty, since setItemWidth reads its first
     * entry and page 0 is fetched unconditionally.
     */
    public MsgMenuNew(Context context , ViewGroup rootView, View currView, int x, int y, List<MenuItem> menuItemList,
                      View containerView) {
        super(context);
        mContext = context;
        this.rootView = rootView;
        if (containerView != null) {
            int h = containerView.getHeight();
            int location[] = new int[2];
            containerView.getLocationOnScreen(location);
            // Bottom edge in screen coordinates: the top from getLocationOnScreen plus the height.
            // Before the container is laid out its height is 0, so this is only its top.
            this.mContainerBottom = h + location[1];
        }
        int width = currView.getWidth();
        currViewHeight = currView.getHeight();
        // Offsets x by half the anchor width; with x = 400 and a width of 200 it becomes 500.
        this.x = x + width / 2;
        this.y = y;
        initPaint();
        init();
        setItemWidth(menuItemList);

        // Pages are built from this copy, so paging changes neither the caller's list nor the
        // Builder's.
        List<MenuItem> newMeuList = new ArrayList<>();
        newMeuList.addAll(menuItemList);
        addFlipButton(newMeuList);
        mCurrPageList = mItemAllPage.get(currPage);
        initView();
        Log.debug(TAG ,menuItemList.toString());
    }


    /**
     * Splits the items into pages of at most mPageCount caller items, then puts a LAST entry at
     * the start of every page but the first and a NEXT entry at the end of every page but the
     * last. The two half-width flip entries are subtracted before dividing, so a full page with
     * both flips fits between the margins. Example: screen 1080, margin 36, flip width 93, item
     * 186 give (1080 − 72 − 186) / 186 = 4, so 9 items form pages of 4, 4 and 1 before flips are
     * added.
     */
    private void addFlipButton(List<MenuItem> menuItemList){
        //屏幕宽度 - 两边wrap的间距 /　item 的宽度
        mPageCount = (mScreenWidth - mBorderMargin *2 - mButtonItemWidth * 2) / mItemWidth;
        List<MenuItem> newList = new ArrayList<>();
        // If mPageCount comes out 0 or negative, the size check is true after every add, so each
        // page holds a single caller item.
        for (int i = 0; i < menuItemList.size(); i ++){
            newList.add(menuItemList.get(i));
            if (newList.size() >= mPageCount || i == menuItemList.size() -1){
                mItemAllPage.add(newList);
                newList = new ArrayList<>();
            }
        }

        // A single page gets no flip entries.
        if (mItemAllPage.size() > 1){
            for (int i = 0 ; i < mItemAllPage.size(); i ++){
                List<MenuItem> currList = mItemAllPage.get(i);
                if (currList.size() > 0){
                    if (i > 0){
                        currList.add(0 ,new MenuItem(MENU_BUTTON_LAST, lastIconRes));
                    }
                    if (i < mItemAllPage.size() -1){
                        currList.add(new MenuItem(MENU_BUTTON_NEXT, nextIconRes));
                    }
                }
            }
        }
    }

    /**
     * Base sizes in pixels from dp values. mButtonItemWidth is taken here from the 62dp default,
     * before setItemWidth may replace mItemWidth, so the flip width does not follow an icon-based
     * button width. mTriangleTop gets a value that both branches of initView overwrite.
     */
    private void init(){
        mBorderMargin = dip2px(12);

        mItemWidth = dip2px(62);
        //翻页按钮宽度为文本按钮的一半
        mButtonItemWidth = mItemWidth / 2;

        mItemHeight = dip2px(44);
        mTriangleTop = dip2px(50);
        mHalfTriangleWidth =  dip2px(6);
        mCorner = dip2px(10);

        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = AndroidUtil.getScreenHeight(mContext);
        lastIconRes = R.drawable.menu_btn_last;
        nextIconRes = R.drawable.menu_btn_next;
    }

    /**
     * Drawing and touch handling begin only once this has attached the view to rootView.
     */
    public void show(){
        Log.debug(TAG , "MsgMenuNew - show");
        addView();
    }

    /**
     * The 12sp text size set on mPaint is what getTextHeight and getTextWidth measure with.
     */
    private void initPaint(){
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(AndroidUtil.sp2px(this.mContext, 12));
    	
        doPaint = new Paint();
        doPaint.setAntiAlias(true);
        doPaint.setStyle(Paint.Style.FILL);
        doPaint.setColor(Color.DKGRAY);
    }

    /**
     * Sizes every text button from the first item's icon: width = 2.5 × bitmap width, so a 72 px
     * icon gives 144 + 36 = 180 px. If the resource cannot be decoded to a bitmap, decodeResource
     * returns null and the 62dp width from init stays. Calling it later does not redo the pages or
     * layout the constructor built.
     */
    public void setItemWidth(List<MenuItem> itemList){
        //我们根据Icon来拉伸 长度
        int res = itemList.get(0).getResId();
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), res);
        if (bitmap != null){
            int bitWidth = bitmap.getWidth();
            mItemWidth = (2 * bitWidth) + (bitWidth / 2);
        }
    }

    /**
     * Chooses the side and horizontal placement for the current page; changePage reruns it because
     * page widths differ. At density 3 with mItemHeight 132 px, y = 300 gives 150 ≥ 132, so the
     * menu opens upward with the tip at 282 and the band ending at 261; y = 100 gives 50 and opens
     * downward.
     */
    private void initView() {
        //当前位置-y  a
        if ( y / 2 >= mItemHeight){
            //上升
            mStatus = STATUS_UP;
            //a - 6dp
            mTriangleTop = y - dip2px(6);
            //三角形 顶部 - 7dp
            mItemBorder = mTriangleTop - dip2px(7);
        }else {
            // Downward: the tip sits 6dp below the anchor's bottom and the band starts 7dp lower.
            mStatus = STATUS_DOWN;
            mTriangleTop = y + currViewHeight + dip2px(6);
            mItemBorder = mTriangleTop + dip2px(7);

            // mContainerBottom is a screen coordinate while mTriangleTop derives from y, so this
            // test holds only if both share an origin. A tip closer than one button height plus
            // half a triangle width to that bottom turns the menu upward, with the tip at half the
            // container's bottom.
            if (mContainerBottom != -1 && mTriangleTop > mContainerBottom - mItemHeight - mHalfTriangleWidth){
                mStatus = STATUS_UP;
                mTriangleTop = mContainerBottom / 2;
                mItemBorder = mTriangleTop - dip2px(7);
            }
        }

        // Flip entries are counted only at the first and last positions, where addFlipButton puts
        // them.
        int itemCount = mCurrPageList.size();
        //额外计算 左侧 和右侧 翻页按钮的的右移
        int supWidth = 0;

        // Each flip button on the page is a half-width entry. For 6 entries, mPageCount 4, 186 px
        // items and 93 px buttons: supWidth = 186, so the menu is 4 * 186 + 186 = 930 px wide.
        if (itemCount > 1){
            int count = 0;
            if (mCurrPageList.get(0).getTitle().equals(MENU_BUTTON_LAST)){
                count++;
            }
            if (mCurrPageList.get(itemCount - 1).getTitle().equals(MENU_BUTTON_NEXT)){
                count++;
            }
            //去除内部的部分都需要隐式相移动
            supWidth = count * mButtonItemWidth;
            itemCount = itemCount - count;
        }

        int itemWidth = itemCount * mItemWidth + supWidth;

        // Centres the menu on x; realLeft becomes the origin of every button rect the draw methods
        // record.
        int left = x - itemWidth / 2;

        realLeft = left;

        // Left overflow: pin to the margin, and if the pointer would fall inside the left rounded
        // corner, move x two corner radii in from the edge.
        if (left < 0){
            realLeft = mBorderMargin;
            if ((x - mCorner) <= realLeft){
                // Changes to x persist, so later runs from changePage start from the moved
                // pointer.
                x = 2 * mCorner + realLeft;
            }
        }else if ((left + itemWidth) > mScreenWidth){
            // Right overflow: shift left by the overflow plus the margin, so the right edge lands
            // at mScreenWidth − mBorderMargin. Example: screen 1080, margin 36, x = 1000, width
            // 558 give left 721, overflow 199, realLeft 486 and right edge 1044; x + corner = 1030
            // is below 1044, so x stays.
            realLeft = left - (left + itemWidth - mScreenWidth + mBorderMargin);
            if ((x + mCorner) >= realLeft + itemWidth){
                x = realLeft + itemWidth - 2 * mCorner;
            }
        }

    }

    /**
     * Casts rootView to FrameLayout, so the root passed in must be one. Filling the whole root
     * lets onTouchEvent see touches outside the buttons, which close the menu.
     */
    private void addView() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ((FrameLayout)rootView).addView(this, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.debug(TAG , "MsgMenuNew - onDraw  page > " + currPage);
        //透明背景
        drawBackground(canvas);

        // Both draw methods rebuild mItemRectList on each pass, so touch targets match the last
        // drawn page.
        switch (mStatus) {
            case STATUS_DOWN:
                //画下箭头时按钮在上
                drawItemDown(canvas);
                break;
            case STATUS_UP:
                //画上箭头时按钮在下
                drawItemUp(canvas);
                break;
        }
    }

    /**
     * Draws the pointer tip at mTriangleTop with its base at mItemBorder below it, then the
     * buttons in the band under the base, recording each rect. Entry i starts at realLeft + i ×
     * mItemWidth − tempLeft; lastMenuLeft minus (size − i − 1) widths is that same value counted
     * from the right end.
     */
    private void drawItemDown(Canvas canvas) {
        //对于翻页的记录在操作前一定要清理
        mItemRectList.clear();
        mPath.reset();
        // The pointer turns dark gray whenever any entry is pressed, not only the one beside it.
        if(choose != -1){
            doPaint.setColor(Color.DKGRAY);
        }else {
            doPaint.setColor(mItemBgColor);
        }

        mPath.moveTo(x , mTriangleTop);
        mPath.lineTo(x - mHalfTriangleWidth , mItemBorder);
        mPath.lineTo(x + mHalfTriangleWidth , mItemBorder);
        canvas.drawPath(mPath, doPaint);

        int tempLeft = 0;

        for (int i = 0; i < mCurrPageList.size(); i++){
            MenuItem item = mCurrPageList.get(i);
            if (choose == i){
	            mPaint.setColor(Color.DKGRAY);
	        } else {
	            mPaint.setColor(mItemBgColor);
	        }

            int currlineLeft = mItemWidth;

            //用于计算最后一个按钮的最左边的位置
            int lastMenuLeft = realLeft + (mCurrPageList.size() - 1) * mItemWidth;

            //代表只有一个按钮
            if (mCurrPageList.size() == 1){
                //处理两端圆角
                mPath.reset();
                // A lone entry is drawn full width whatever its title, with quadratic curves of
                // radius mCorner at all four corners.
                mPath.moveTo(realLeft + mItemWidth - mCorner, mItemBorder);
                mPath.lineTo(realLeft + mCorner, mItemBorder);
                mPath.quadTo(realLeft, mItemBorder, realLeft, mItemBorder + mCorner);
                mPath.lineTo(realLeft, mItemBorder + mItemHeight - mCorner);
                mPath.quadTo(realLeft, mItemBorder + mItemHeight, realLeft + mCorner,
                        mItemBorder + mItemHeight);
                mPath.lineTo(realLeft + mItemWidth - mCorner, mItemBorder + mItemHeight);
                mPath.quadTo(realLeft + mItemWidth, mItemBorder + mItemHeight, realLeft + mItemWidth,
                        mItemBorder + mItemHeight - mCorner);
                mPath.lineTo(realLeft + mItemWidth, mItemBorder + mCorner);
                mPath.quadTo(realLeft + mItemWidth, mItemBorder, realLeft + mItemWidth - mCorner,
                        mItemBorder);
                canvas.drawPath(mPath, mPaint);
            }else {
                if (i == 0){
                    if (item.getTitle().equals(MENU_BUTTON_LAST)){
                        // A LAST flip in front is half width; currlineLeft then also places the
                        // separator and the rect's right edge.
                        currlineLeft = mButtonItemWidth;
                    }
                    mPath.reset();
                    mPath.moveTo(realLeft + currlineLeft, mItemBorder);
                    mPath.lineTo(realLeft + mCorner, mItemBorder);
                    mPath.quadTo(realLeft, mItemBorder, realLeft, mItemBorder + mCorner);
                    mPath.lineTo(realLeft, mItemBorder + mItemHeight - mCorner);
                    mPath.quadTo(realLeft, mItemBorder + mItemHeight, realLeft + mCorner,
                            mItemBorder + mItemHeight);
                    mPath.lineTo(realLeft + currlineLeft, mItemBorder + mItemHeight);
                    canvas.drawPath(mPath,mPaint);

                    //画分割线
                    mPaint.setColor(mSeparateLineColor);
                    canvas.drawLine(realLeft + currlineLeft ,mItemBorder ,
                            realLeft + currlineLeft ,mItemBorder + mItemHeight , mPaint);
                    
                }else if (i == mCurrPageList.size() - 1){
                    // The last entry gets the right-hand rounded corners and no separator; a NEXT
                    // flip here is half width.
                    if (item.getTitle().equals(MENU_BUTTON_NEXT)){
                        currlineLeft = mButtonItemWidth;
                    }
                    mPath.reset();
                    mPath.moveTo(lastMenuLeft - tempLeft,mItemBorder);
                    mPath.lineTo(lastMenuLeft + currlineLeft - mCorner - tempLeft, mItemBorder);
                    mPath.quadTo(lastMenuLeft + currlineLeft - tempLeft, mItemBorder,
                            lastMenuLeft + currlineLeft - tempLeft, mItemBorder + mCorner);
                    mPath.lineTo(lastMenuLeft + currlineLeft - tempLeft,
                            mItemBorder + mItemHeight - mCorner);
                    mPath.quadTo(lastMenuLeft + currlineLeft - tempLeft,
                            mItemBorder + mItemHeight,
                            lastMenuLeft + currlineLeft - mCorner - tempLeft,
                            mItemBorder + mItemHeight);
                    mPath.lineTo(lastMenuLeft - tempLeft, mItemBorder + mItemHeight);
                    canvas.drawPath(mPath,mPaint);
                }else {
                    // Middle entries are full-width plain rectangles with a separator at their
                    // right edge.
                    canvas.drawRect(lastMenuLeft - (mCurrPageList.size() - (i + 1)) * mItemWidth - tempLeft,
                            mItemBorder,lastMenuLeft - (mCurrPageList.size() - (i + 1)) * mItemWidth + mItemWidth - tempLeft,
                            mItemBorder + mItemHeight , mPaint);

                    //画分割线
                    mPaint.setColor(mSeparateLineColor);
                    canvas.drawLine(lastMenuLeft - (mCurrPageList.size()-(i + 1))*mItemWidth+mItemWidth-tempLeft , mItemBorder ,
                            lastMenuLeft - (mCurrPageList.size()-(i + 1))*mItemWidth+mItemWidth-tempLeft ,mItemBorder + mItemHeight , mPaint);
                }
            }
            //方位
            mItemRectList.add(new Rect(lastMenuLeft - (mCurrPageList.size() - (i+ 1))*mItemWidth-tempLeft ,mItemBorder ,
                    lastMenuLeft - (mCurrPageList.size() - (i + 1)) * mItemWidth + currlineLeft - tempLeft , mItemBorder + mItemHeight));
            // Updated only after entry 0's rect is recorded, so that rect keeps tempLeft 0.
            // Example: realLeft 100, mItemWidth 186, flip 93: the LAST flip spans 100–193,
            // tempLeft becomes 93, and entry 1 spans 193–379 instead of 286–472.
            if (i == 0){
                tempLeft = mItemWidth - currlineLeft;
            }
        }

        // Titles and icons are drawn over the fills, placed from the rects just recorded.
        drawTitle(canvas);
    }

    /**
     * Counterpart of drawItemDown for STATUS_UP: the pointer base is again at mItemBorder but the
     * tip lies below it, and the buttons fill the band from mItemBorder − mItemHeight to
     * mItemBorder. Horizontal placement, tempLeft and rect recording follow the same rules.
     */
    private void drawItemUp(Canvas canvas) {
        mItemRectList.clear();
        mPath.reset();
        if(choose != -1){
            doPaint.setColor(Color.DKGRAY);
        }else {
            doPaint.setColor(mItemBgColor);
        }
        mPath.moveTo(x , mTriangleTop);
        mPath.lineTo(x - mHalfTriangleWidth , mItemBorder);
        mPath.lineTo(x + mHalfTriangleWidth , mItemBorder);
        canvas.drawPath(mPath, doPaint);

        int tempLeft = 0;

        for (int i = 0; i < mCurrPageList.size(); i++){
            MenuItem item = mCurrPageList.get(i);
            if (choose == i){
                mPaint.setColor(Color.DKGRAY);
            } else {
                mPaint.setColor(mItemBgColor);
            }

            int currlineLeft = mItemWidth;

            //用于计算最后一个按钮的最左边的位置
            int lastMenuLeft = realLeft + (mCurrPageList.size() - 1) * mItemWidth;

            //代表只有一个按钮
            if (mCurrPageList.size() == 1){
                //处理两端圆角
                mPath.reset();
                mPath.moveTo(realLeft + mItemWidth - mCorner, mItemBorder - mItemHeight);
                mPath.lineTo(realLeft + mCorner, mItemBorder - mItemHeight);
                mPath.quadTo(realLeft, mItemBorder - mItemHeight, realLeft, mItemBorder - mItemHeight + mCorner);
                mPath.lineTo(realLeft, mItemBorder - mCorner);
                mPath.quadTo(realLeft, mItemBorder, realLeft + mCorner, mItemBorder);
                mPath.lineTo(realLeft + mItemWidth - mCorner, mItemBorder);
                mPath.quadTo(realLeft + mItemWidth, mItemBorder, realLeft + mItemWidth, mItemBorder - mCorner);
                mPath.lineTo(realLeft + mItemWidth, mItemBorder - mItemHeight + mCorner);
                mPath.quadTo(realLeft + mItemWidth, mItemBorder - mItemHeight,
                        realLeft + mItemWidth - mCorner, mItemBorder - mItemHeight);
                canvas.drawPath(mPath, mPaint);
            }else {
                if (i == 0){
                    if (item.getTitle().equals(MENU_BUTTON_LAST)){
                        currlineLeft = mButtonItemWidth;
                    }
                    mPath.reset();
                    mPath.moveTo(realLeft + currlineLeft,
                            mItemBorder - mItemHeight);
                    mPath.lineTo(realLeft + mCorner,
                            mItemBorder - mItemHeight);
                    mPath.quadTo(realLeft, mItemBorder - mItemHeight,
                            realLeft, mItemBorder - mItemHeight + mCorner);
                    mPath.lineTo(realLeft,
                            mItemBorder - mCorner);
                    mPath.quadTo(realLeft, mItemBorder,
                            realLeft + mCorner, mItemBorder);
                    mPath.lineTo(realLeft + currlineLeft , mItemBorder);
                    canvas.drawPath(mPath,mPaint);
                    //画分割线
                    mPaint.setColor(mSeparateLineColor);
                    canvas.drawLine(realLeft + currlineLeft,
                            mItemBorder - mItemHeight,
                            realLeft + currlineLeft,
                            mItemBorder, mPaint);
                }else if (i == mCurrPageList.size() - 1){
                    if (item.getTitle().equals(MENU_BUTTON_NEXT)){
                        currlineLeft = mButtonItemWidth;
                    }
                    mPath.reset();
                    mPath.moveTo(lastMenuLeft - tempLeft ,
                            mItemBorder - mItemHeight);
                    mPath.lineTo(
                            lastMenuLeft + currlineLeft - mCorner - tempLeft ,
                            mItemBorder - mItemHeight);
                    mPath.quadTo(
                            lastMenuLeft + currlineLeft - tempLeft,
                            mItemBorder - mItemHeight,
                            lastMenuLeft + currlineLeft - tempLeft,
                            mItemBorder - mItemHeight + mCorner);
                    mPath.lineTo(
                            lastMenuLeft + currlineLeft - tempLeft,
                            mItemBorder - mCorner);
                    mPath.quadTo(
                            lastMenuLeft + currlineLeft - tempLeft,
                            mItemBorder ,
                            lastMenuLeft + currlineLeft - mCorner - tempLeft,
                            mItemBorder);
                    mPath.lineTo(lastMenuLeft - tempLeft ,
                            mItemBorder);
                    canvas.drawPath(mPath,mPaint);
                }else {
                    canvas.drawRect(
                            lastMenuLeft - (mCurrPageList.size()-(i+ 1))*mItemWidth - tempLeft,
                            mItemBorder - mItemHeight,
                            lastMenuLeft - (mCurrPageList.size()-(i+ 1))*mItemWidth + currlineLeft - tempLeft,
                            mItemBorder, mPaint);
                    //画分割线
                    mPaint.setColor(mSeparateLineColor);
                    canvas.drawLine(
                            lastMenuLeft - (mCurrPageList.size()-(i+ 1))*mItemWidth + currlineLeft - tempLeft,
                            mItemBorder - mItemHeight,
                            lastMenuLeft - (mCurrPageList.size()-(i+ 1))*mItemWidth + currlineLeft - tempLeft,
                            mItemBorder, mPaint);
                }
            }
            //方位
            mItemRectList.add(new Rect(
                    lastMenuLeft - (mCurrPageList.size()-(i+ 1))*mItemWidth - tempLeft,
                    mItemBorder - mItemHeight,
                    lastMenuLeft - (mCurrPageList.size()-(i+ 1))*mItemWidth + currlineLeft - tempLeft,
                    mItemBorder));
            // Same half-width shift as in drawItemDown.
            if (i == 0){
                tempLeft = mItemWidth - currlineLeft;
            }
        }
        drawTitle(canvas);
    }

    /**
     * Pairs rect i with page entry i, so it relies on the draw method having just refilled
     * mItemRectList for this page. The vertical centre of the band is mItemBorder − mItemHeight/2
     * upward and rect.bottom − mItemHeight/2 downward. Each icon is decoded from resources on
     * every draw.
     */
    private void drawTitle(Canvas canvas) {
        for(int i = 0 ; i < mItemRectList.size() ; i++){
            MenuItem item = mCurrPageList.get(i);
            String title = item.getTitle();

            Bitmap bitmap = BitmapFactory.decodeResource(
                    this.mContext.getResources(), item.getResId());

            //设置颜色
            mPaint.setColor(item.getTextColor());
            Rect rect = mItemRectList.get(i);

            int rectWidth = rect.right - rect.left;

            //图标与文字整体的垂直中心
            float top = ((mStatus == STATUS_UP ? mItemBorder : rect.bottom) - mItemHeight/2);

            // Flip entries show only their icon; zero spacing and zero text height make drawIcon
            // centre the bitmap alone on top.
            if (title.equals(MENU_BUTTON_LAST) || title.equals(MENU_BUTTON_NEXT)){
                drawIcon(bitmap, canvas, rect.left + rectWidth/2 - bitmap.getWidth()/2,
                        top, 0, 0);
            }else {
                String subTitle = title;

                // Text is centred in the rect; the icon is drawn at the same left, so its left
                // edge lines up with the text's start.
                float currLeft = rect.left + (rectWidth - getTextWidth(subTitle, mPaint))/2;

                if (mStatus == STATUS_UP){
                    if (bitmap != null){
                        // The baseline goes half a text height below what drawIcon returns. With
                        // top 200, a 60 px icon, 15 px spacing and 40 px text: icon at 142.5,
                        // returned 257.5, baseline 277.5. Without a bitmap the baseline is top
                        // plus half a text height.
                        top = drawIcon(bitmap, canvas, currLeft, top, 5, getTextHeight(mPaint));
                    }
                    canvas.drawText(subTitle, currLeft, top + (getTextHeight(mPaint) / 2), mPaint);

                }else if (mStatus == STATUS_DOWN){
                    if (bitmap != null){
                        top = drawIcon(bitmap, canvas, currLeft, top, 5, getTextHeight(mPaint));
                    }
                    canvas.drawText(subTitle, currLeft, top + (getTextHeight(mPaint) / 2), mPaint);
                }
            }
        }

    }

    /**
     * 绘制图标，使图标与其下方文字整体在 top 处垂直居中
     * @return 图标、间距与文字高度之后的纵向位置
     */
    private float drawIcon(Bitmap bitmap, Canvas canvas, float left, float top, int dpValue, float textHeight) {
        int icon_text_space = dip2px(dpValue);
        int bitmapHeight = bitmap.getHeight();

        top =  top - ((bitmap.getHeight() + icon_text_space + textHeight)/2);
        canvas.drawBitmap(bitmap, left, top, mPaint);
        // Adds the full block height to the shifted top, so the result is top + (icon + spacing +
        // text)/2, the block's lower edge.
        return top + bitmapHeight + icon_text_space + textHeight;
    }

    private void drawBackground(Canvas canvas) {
        // drawColor blends with SRC_OVER, so a fully transparent color leaves the canvas unchanged
        // and the area around the menu stays see-through.
        canvas.drawColor(Color.TRANSPARENT);
    }

    /**
     * 超出最大长度没显示，加 “…”
     */
    private String updateTitle(String title) {
        // Drops one character at a time until the prefix plus "..." fits in mItemWidth − 10dp. The
        // test always includes the ellipsis, but it is appended only once a character was dropped,
        // so a title that fits alone yet not with "..." loses at least one character and ends in
        // "...".
        int lenth = title.length();
        String diffStr = "";
        while (getTextWidth(title.substring(0, lenth) + "...", mPaint) > mItemWidth - dip2px(10)) {
            lenth--;
            diffStr = "...";
        }
        title = title.substring(0, lenth) + diffStr;
        return title;
    }

    /**
     * 设置分割线颜色
     */
    public void setSeparateLineColor(int mSeparateLineColor) {
        this.mSeparateLineColor = mSeparateLineColor;
    }

    /**
     * 设置背景色
     */
    public void setItemBgColor(int mItemBgColor) {
        // Used for pointer and button fills when nothing is pressed; like the separator color it
        // is read at draw time, and neither setter calls invalidate.
        this.mItemBgColor = mItemBgColor;
    }



    /**
     * dp 2 pix
     */
    private int dip2px(float dpValue) {
        return AndroidUtil.dip2px(mContext, dpValue);
    }

    /**
     * @return 获取文字的高度
     */
    private float getTextHeight(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        // ascent is negative, so this adds its magnitude to the gap between bottom and descent;
        // drawTitle uses it as the text block height.
        return fm.bottom - fm.descent - fm.ascent;
    }

    /**
     * @return 获取文字的长度
     */
    private float getTextWidth(String text, Paint p){
        return p.measureText(text);
    }


    /**
     * Returns true for every event, so nothing under the full-size menu gets touches while it is
     * shown. Without a listener no rect is ever hit and each release removes the menu.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // isPointInRect includes edges, so a point on the line shared by two neighbours
                // matches both and the later index wins.
                for(int i = 0; i < mItemRectList.size(); i ++){
                    if(onItemClickListener != null && isPointInRect(new PointF(event.getX() , event.getY()) , mItemRectList.get(i))){
                        choose = i;
                        // Requests a redraw of the pressed rect's area so its dark gray fill
                        // appears.
                        postInvalidate(mItemRectList.get(i).left, mItemRectList.get(i).top,
                                mItemRectList.get(i).right , mItemRectList.get(i).bottom);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                break;
            }
            case MotionEvent.ACTION_UP: {
            	// A flip entry changes the page and keeps the menu open; releasing on an ordinary
            	// entry or on no entry calls dismiss and removes the menu.
            	boolean needDismiss = true;
                for(int i = 0; i < mItemRectList.size(); i ++){
                    if(onItemClickListener != null && isPointInRect(new PointF(event.getX() , event.getY()) , mItemRectList.get(i))){
		                    Log.error(TAG , "choose:" + choose + "; currPage:" + currPage);
		                    Log.debug(TAG, mCurrPageList.toString());
		                    // The action follows choose, the entry pressed on ACTION_DOWN, while
		                    // onItemClick reports i, the entry under the release; they differ if
		                    // the finger slid. With choose at -1, as after pressing outside and
		                    // releasing on an entry, the release goes to onItemClick.
		                    if(choose != -1 && mCurrPageList.get(choose).getTitle().equals(MENU_BUTTON_LAST)){
		            			currPage--;
		            			changePage();
		            			needDismiss = false;
		            		} else if (choose != -1 && mCurrPageList.get(choose).getTitle().equals(MENU_BUTTON_NEXT)){
		            			currPage++;
		            			changePage();
		            			needDismiss = false;
		            		} else {
		            			 // The index counts flip entries, so on any page after the first a
		            			 // caller item's index is one above its place among that page's
		            			 // caller items.
		            			 onItemClickListener.onItemClick(mCurrPageList.get(i).getTitle(), i);
		            		}
		            		choose = -1;
                    }
                }
                if (needDismiss){
                	if (onItemClickListener != null){
                		onItemClickListener.dismiss();
                	}
                    removeView();
                }
                break;
            }
        }
        return true;
    }
    
    /**
     * Ignores indexes outside the pages. Reruns initView because the new page's width and flip
     * entries move realLeft, then invalidates so onDraw rebuilds mItemRectList.
     */
    private void changePage() {
    	if (currPage < mItemAllPage.size() && currPage >= 0) {
	    	mCurrPageList = mItemAllPage.get(currPage);
	        initView();
	        invalidate();
    	}
    }

    /**
     * 移除菜单容器
     */
    public void removeView(){
    	// Detaches only if currently attached, then returns to the first page and clears
    	// mCurrPageList; the listener's dismiss comes from onTouchEvent, not from here.
    	ViewGroup parent = (ViewGroup) getParent();
    	if (parent != null)
    		parent.removeView(this);
        currPage = 0;
        mCurrPageList = null;
    }

    /**
     * 判断点是否在区域内
     */
    private boolean isPointInRect(PointF pointF , Rect targetRect){
        Log.error("MsgMenuNew" , "pointF: " + pointF.x + " ," + pointF.x);
        Log.error("MsgMenuNew" , "targetRect: " + targetRect.left + "," +
                targetRect.right + "," + targetRect.top + "," + targetRect.bottom);
        // Unlike Rect.contains, which excludes the right and bottom edges, all four edges count as
        // inside.
        if (pointF.x < targetRect.left){
            return false;
        }else if (pointF.x > targetRect.right){
            return false;
        }else if (pointF.y < targetRect.top){
            return false;
        }else if (pointF.y > targetRect.bottom){
            return false;
        }
        return true;
    }

    /**
     * Touches are hit-tested only once a listener is set, and the Builder does not set one, so it
     * is set on the built menu.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    private boolean checkMenuWidthOutScreen(){
        return true;
    }

    /**
     * Colors never set stay 0, which as an ARGB int is fully transparent.
     */
    public static class Builder{
        private Context mContext;
        private View mCurrView;
        private int x;
        private int y;

        private ViewGroup mRootView;

	    /**
	     * 分割线颜色
	     */
        private int mSeparateLineColor;

        /**
         * 背景色
         */
        private int mBgColor;
        
        private View mContainerView;

        /**
         * Items are appended in call order; that order becomes page order, and the first item's
         * icon sets the button width.
         */
        private List<MenuItem> mMenuItemList = new ArrayList<>();

        public Builder(Context mContext ,ViewGroup rootView, View mCurrView, int x, int y) {
            this.mContext = mContext;
            this.mRootView = rootView;
            this.mCurrView = mCurrView;
            this.x = x;
            this.y = y;
        }

        public Builder addItem(MenuItem menuItem){
            this.mMenuItemList.add(menuItem);
            return this;
        }

        public Builder addItems(List<MenuItem> menuItemList){
            this.mMenuItemList.addAll(menuItemList);
            return this;
        }


        /**
         * 设置分割线颜色
         */
        public Builder setSeparateLineColor(int color) {
            this.mSeparateLineColor = color;
            return this;
        }

        /**
         * 设置背景色
         */
        public Builder setmItemBgColor(int color) {
            this.mBgColor = color;
            return this;
        }
        
        /**
         * 设置容器 View 主要是为了MsgMenuNew 适应容器的范围
         */
        public Builder setContainerView(View view) {
            this.mContainerView = view;
            return this;
        }

        /**
         * Constructs the menu at once, so the anchor's size and the container's position are read
         * now; show() attaches it afterwards.
         */
        public MsgMenuNew buid(){
        	Log.debug(TAG , "MsgMenuNew - buid");
            MsgMenuNew msgMenuNew = new MsgMenuNew(mContext ,mRootView ,mCurrView, x ,y, mMenuItemList, mContainerView);
            msgMenuNew.setSeparateLineColor(mSeparateLineColor);
            msgMenuNew.setItemBgColor(mBgColor);
            return msgMenuNew;
        }
    }

    /**
     * onItemClick gets the entry's title and its index on the current page; dismiss is called just
     * before the menu removes itself after a release that did not change the page.
     */
    public interface OnItemClickListener{
        public void onItemClick(String title, int position);
        public void dismiss();
    }
}
