/*
 * Lays out a sequence of bitmaps as square cells in a grid, filling left to right and wrapping to
 * new rows over dashed row separators, with a blinking vertical cursor marking an insertion point.
 * The column count comes from the screen width in 60dp steps, while cell size, row count and
 * separator positions are fixed in onSizeChanged from the measured size. A tap moves the cursor
 * (index) to a cell, addBitmap inserts after the cursor and deletBitmap removes at it, and
 * startLine's timer toggles the cursor's visibility and requests redraws. onDraw records the edges
 * of the last drawn cell, which callers read through getHeightLocation and getWidthLocation.
 */
package com.lorretec.eweixin.portalUI.utils.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * @类名: ShowPanelView
 * @功能描述: 用来自定义添加图片到面板内的一个绘制View
 */
public class ShowPanelView extends View {
	private Context context;
	 //每行可放置的格数
    private int countOfLine = 6;
    /**
     * Cells are square: cellWidth is panelWidth / countOfLine by integer division, and cellHeight
     * copies it; both are set in onSizeChanged.
     */
    private  int cellHeight;
    private  int cellWidth;
    //绘制图片和光标的画笔
    private Paint paint;
    private Paint tPaint;
    private Paint mPaint;
	private Path mPath;
    //用来保存要绘制的图片
    public  ArrayList<Bitmap> bitmaps;
    //当前绘制所在的行
    int curLine = 0;
    
    int padding = 0;//边框大小
    
    int paddHeight = 0;//换行的高度
    /**
     * widthLocation and heightLocation are written by onDraw for the last bitmap drawn and are not
     * cleared when the list is empty, so after every image is deleted they keep their old values.
     */
    int widthLocation = 0;//当前宽度
    int heightLocation = 0;//当前高度;
    
    int  line = 6;//行数
    
    /**
     * Only refersh clears this flag; addBitmap, deletBitmap and deletAllBitmap turn it back on.
     */
    boolean drawLine = true;// 是否绘制虚线

    //store moveToY 
    private HashMap<Integer, Integer> moveToHashMap;
    /**
     * Blink timer created by startLine and cancelled by stopTimer; null means no blink is running.
     */
    Timer timer = null;
    private boolean isHideLine = false;
    /**
     * The timer toggles this flag, and while it is true the cursor is drawn with the transparent
     * tPaint, which makes it blink.
     */
    private boolean isShowLine = false;
    private int lineWidth = 0;//线条长度
    
    private int panelWidth;//控件宽度
    private  int panelHeight;
    /**
     * The cursor is drawn at the right edge of cell index, and -1 places it at the start of the
     * panel; the methods here keep index between -1 and bitmaps.size() - 1.
     */
    int index = -1;
    
    public ShowPanelView(final Context context) {
        super(context);
        init(context);
    }

    public ShowPanelView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShowPanelView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    private void init(final Context context){
    	this.context = context;
    	paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#0097e8"));
        paint.setStrokeWidth(3);
        //透明画笔
        tPaint = new Paint();
        tPaint.setAntiAlias(true);
        tPaint.setColor(Color.parseColor("#00000000"));
        //计算每行格数
        float column = (float)AndroidUtil.getScreenWidth(context)*1.0F/AndroidUtil.dip2px(context,60);
        // The column count is the screen width divided by 60dp, rounded half-even: a 1080px screen
        // at density 3 gives 1080 / 180 = 6.0, so 6; a quotient of 6.5 would round to 6 and 7.5 to
        // 8.
        BigDecimal bd = new BigDecimal(column);
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_EVEN);
        countOfLine = bd.intValue();
	    bitmaps = new ArrayList<Bitmap>();
	    
	    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 新建一个画笔 
	    mPaint.setColor(Color.parseColor("#e0e0e0")); // 设置画笔颜色 
	    mPaint.setStyle(Paint.Style.STROKE); // 设置画笔风格（空心虚线）
	    mPaint.setStrokeWidth(1); // 设置画笔线的粗细
	    mPaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0)); // 设置虚线的间隔和点的长度
	    // 创建路径
		mPath = new Path();
    }
    @Override
    protected void onMeasure(final int widthMeasureSpec,
            final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure has already stored the default height, which for AT_MOST equals the spec
        // size, so the AT_MOST branch works out to that size minus the status bar and 35dp,
        // halved; for example, (1800 - 72 - 105) / 2 = 811.
        panelHeight = measuredHeight(heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), panelHeight);
    }

    // Determines the height of this view
    private  int measuredHeight(final int measureSpec) {
	int result = 0;
	
	final int specMode = MeasureSpec.getMode(measureSpec);
	int specSize = MeasureSpec.getSize(measureSpec);
	
	if (specMode == MeasureSpec.EXACTLY) {
	    // We were told how big to be
	    result = specSize;
	} else if (specMode == MeasureSpec.AT_MOST) {
	    // At most half of the height left below the status bar
	    result = Math.min(specSize, (getMeasuredHeight() -AndroidUtil.getStatusBarHeight(context) -AndroidUtil.dip2px(context,35))/2);
	} else {
	    // With no height constraint the panel is 0 tall, so onSizeChanged computes zero rows.
	    result =  0;
	}
	
	return result;
    }
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw,
            final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        panelWidth = this.getMeasuredWidth();
        cellWidth = panelWidth / countOfLine;
        cellHeight = cellWidth;
        // For example, a width of 1080 with 6 columns gives 180px cells, and a height of 811 fits
        // 811 / 180 = 4 rows, with the partial row dropped.
        line = panelHeight/cellHeight;
        Log.e("ZZZ", "* cellWidth  ：" + cellWidth + " cellHeight :" + cellHeight +" panelHeight:"+panelHeight);
        
        
        //计算所有moveToY
		moveToHashMap = new HashMap<Integer, Integer>();
		lineWidth = panelWidth;
		Log.e("ZZZ", "* line  ：" + line + " lineWidth :" + lineWidth);
		for (int i = 0; i < line; i++) {
			 // The key is a row number and the value is the y of that row's bottom edge: with
			 // 180px cells and padding 0, rows 0 to 3 map to 180, 360, 540 and 720.
			 moveToHashMap.put(i, (cellHeight - padding) * (i) + (cellHeight - padding));
		}
    }
	

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        //当前所在的行数
        curLine = 0;
        Log.d("size", bitmaps.size()+"line:"+line+"panelHeight:"+panelHeight);
        // Relies on moveToHashMap and line from onSizeChanged to draw one dashed separator per
        // row, each running from y - 2 at the left to y at the right.
        if (drawLine) {
        	for (int i = 0; i < line; i++) {
				int moveToY = moveToHashMap.get(i);;
				canvas.drawLine(0, moveToY-2, lineWidth, moveToY, mPaint);
			}
        }
        
        
        for (int i = 0; i < bitmaps.size(); i++) {
            //当前行的元素个数大于里设定的个数
        	if((i + 1 - curLine * countOfLine)*cellWidth> panelWidth){
        		curLine++;
        		paddHeight = 10;
        	
                int left = padding;
                int top = curLine * cellHeight + padding;
                int bottom = top+cellHeight-padding;
                int right = left + cellWidth -padding;
                
                Log.e("ADC", " 换行:" + paddHeight+ "b:"+bottom+" t:"+ top);
        		
        		Bitmap bmp = bitmaps.get(i); 
        		
        		Log.e("ADC", "-------- bmp.getWidth():" + bmp.getWidth()
        				+"bmp.getHeight(): "+ bmp.getHeight());
        		
        		canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(),bmp.getHeight()),
        				new Rect(left, top, right, bottom), paint);
        		
        		heightLocation = bottom;
        		widthLocation = panelWidth;
        		//如果点击删除键坐标定位
        		if (i == index && !isHideLine) {
					Paint tempPaint = isShowLine ? tPaint :paint;
					canvas.drawLine(right - AndroidUtil.dip2px(context,1), top, right
		        			- AndroidUtil.dip2px(context,1), bottom, tempPaint);
				}
        	} else {
                int left = padding + (i-countOfLine*curLine) * cellWidth ;
                int top = padding + cellHeight * curLine ;
                int bottom = (curLine + 1)*cellHeight -padding;
                int right = left + cellWidth - padding;
                Log.e("ADC", " 不换行:" + paddHeight);
        		Bitmap bmp = bitmaps.get(i); 
        		Log.e("ADC", "-------- bmp.getWidth():" + bmp.getWidth()
        				+"bmp.getHeight(): "+ bmp.getHeight());
        		canvas.drawBitmap(bmp,new Rect(0, 0, bmp.getWidth(),bmp.getHeight()),
                     new Rect(left, top, right, bottom), paint);
        		heightLocation = bottom;
                // Once a second row is in use, the reported width is the full panel width; on row
                // 0 it is the right edge of the last image.
                if (curLine>0) {
                	widthLocation = panelWidth;
                }else{
                	widthLocation = right;
                }
                
                if (i == index && !isHideLine) {
					Paint tempPaint = isShowLine ? tPaint :paint;
					canvas.drawLine(right - AndroidUtil.dip2px(context,1), top, right
		        			- AndroidUtil.dip2px(context,1), bottom, tempPaint);
				}
        	}
        	
        	
        	
        }
        // The start-of-panel cursor is drawn at x = 3dp across the first row whenever index is -1;
        // unlike the per-cell cursor, it ignores isHideLine.
        if (bitmaps.size() == 0 ||
        		(index == -1)) {
        	Paint tempPaint = isShowLine ? tPaint :paint;
        		canvas.drawLine(AndroidUtil.dip2px(context,3), 0, AndroidUtil.dip2px(context,3), cellHeight, tempPaint);
		}
    }
    
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
    	
		if (event.getAction() == MotionEvent.ACTION_DOWN) {// 触摸屏幕时刻
			float xh = event.getX();
			float yh = event.getY();
			
			// The tapped cell maps to the flat index row * countOfLine + column; for example, with
			// 180px cells a tap at (400, 250) gives column 2 and row 1, so 8.
			int yy = (int)Math.floor(yh/cellHeight);
			Log.e("ADC", "index:" + index
					+ "  yh:" + yy + " countOfLine:" + countOfLine+
					"  Math.floor(x/cellWidth ):" + Math.floor(xh/cellWidth));
			// Only taps up to the cell just after the last image move the cursor, and a tap on
			// that next free cell is clamped to the last image; taps farther out leave index
			// unchanged. No redraw is requested here, so the move shows on the next draw, such as
			// the blink timer's.
			if ((int)Math.floor(xh/cellWidth )+countOfLine*yy <= bitmaps.size()) {
				
				index = (int)Math.floor(xh/cellWidth )+yy*countOfLine;
				if(bitmaps.size() == 0)
					index = -1;
				// 点击最后一张图片之后的空格时，光标停在最后一张图片后
				else if (index > bitmaps.size() - 1)
					index = bitmaps.size() - 1;
			}
		}
        return super.onTouchEvent(event);
    }
    public int getHeightLocation() {
		return heightLocation;
	}
    public int getWidthLocation() {
		return widthLocation;
	}
    public void setHideLine(boolean isHideLine) {
		this.isHideLine = isHideLine;
	}
    public void addBitmap(final Bitmap bitmap) {
    	// Capacity is rows times columns, for example 4 * 6 = 24, and once it is reached a further
    	// image only shows a toast.
    	if (bitmaps.size()+1 > line*countOfLine) 
    	{
    		Toast.makeText(this.context, getResources().getString(R.string.m06_l_kk_sign_full), Toast.LENGTH_LONG).show();
    		return ;
		}
    	
    	index = index +1;
    	int temp = index;
    	index = temp;
    	// Inserts right after the cursor and moves the cursor onto the new image, so from index -1
    	// the image goes in at position 0; no redraw is requested here.
    	bitmaps.add(index, bitmap);
    	curLine = 0;
		drawLine = true;
    }
    public void startLine(){
    	if (timer == null) {
    		timer = new Timer();
    		// Runs on the timer's thread every 800ms, where postInvalidate rather than invalidate
    		// is the call that can request a redraw.
    		timer.schedule(new TimerTask() {
    			@Override
    			public void run() {
    				isShowLine = !isShowLine;
    				postInvalidate();
    			}
    		}, 0, 800);
		}
    }
    public void stopTimer(){
    	if (timer != null) {
    		timer.cancel();
    		// isShowLine keeps its last value, so the cursor may stay drawn with the transparent
    		// paint after the timer stops.
    		timer = null;
		}
    }
    
    public void deletBitmap(){
    	if (bitmaps.size() > 0) {
			//判断当前index 是否选中过元素;
    		//inde = -1 移除最后一个元素;
    		if (index != -1) {
    			Log.e("ADC", "remove :"+ index);
    			// Removes the image to the cursor's left and moves the cursor back one: for [A, B,
    			// C] with index 1, B is removed and the cursor sits after A; from index 0 the
    			// cursor becomes -1.
    			bitmaps.remove(index);
    			//删除矩形之后，其他的矩形重新布局
    			index = index-1;//更新删除后防置的位置
			}else{
				// With the cursor at the start, the last image is removed instead and index stays
				// -1.
				bitmaps.remove(bitmaps.size()-1);//删除最后一个矩形
			}
		}
		curLine = 0;
		drawLine = true;
	}
    public void deletAllBitmap(){
    	if (bitmaps.size() > 0) {
    		bitmaps. removeAll(bitmaps);
		}
    	curLine = 0;
		drawLine = true;
		// Empties the list and puts the cursor back at the start.
		index = -1;
    }
    public void refersh(){
		// Hides the dashed separators until the next add or delete call.
		drawLine = false;
    }
}
