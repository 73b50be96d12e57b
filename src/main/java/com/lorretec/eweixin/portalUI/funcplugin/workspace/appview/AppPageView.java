/*
 * Lays out its children as a grid of fixed-size app cells, columns across and lines down, and
 * spreads the leftover width and height evenly as gaps. onMeasure forces every child to exactly
 * appWidth by appHeight and records the parent size. onLayout then uses that size to compute the
 * gaps, so it depends on a measure pass having run first, and setSize and setAppViewSize only take
 * effect on the next measure and layout.
 */
package com.lorretec.eweixin.portalUI.funcplugin.workspace.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AppPageView extends ViewGroup {
	    private int parentWidth;  
	    private int parentHeight;  
	    private int appWidth = 160;
	    private int appHeight = 180;
	    private int columns = 4;
	    private int lines = 3;
	    public int iconNum;
	    public AppPageView(Context context, AttributeSet attrs) {  
	        super(context, attrs);  
	    }  
	      
	    /**
	     * Note the argument order: rows first, then columns. columns must be above zero, because
	     * onLayout takes j % columns.
	     */
	    public void setSize(int line,int column){
	    	columns = column;
	    	lines = line;
	    	
	    }
	    public void setAppViewSize(int w,int h){
	    	appWidth = w;
	    	appHeight = h;
	    	
	    }
	    //测量方法，要循环调用每个子View  
	    @Override  
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
	        // Kept in fields because onLayout needs the full size to compute the gaps.
	        parentWidth = MeasureSpec.getSize(widthMeasureSpec);  
	        parentHeight = MeasureSpec.getSize(heightMeasureSpec);  
	        int childCount = getChildCount();  
	          
	        for (int j = 0; j < childCount; j++) {  
	            View childView = getChildAt(j);  
	                //如果是内容的分格，我们就只给一个Exactly的值，表示指定确定的值，  
	                // 这里我们给的是测量到的尺寸  
	                int widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(appWidth, MeasureSpec.EXACTLY);  
	                int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(appHeight, MeasureSpec.EXACTLY);  
	                childView.measure(widthMeasureSpec2, heightMeasureSpec2);  
	        }  
	        //出本ViewGroup的大小，根据上面的widthMeasureSpec来测量出ViewGroup宽和高  
	        setMeasuredDimension(  
	                resolveSize(parentWidth, widthMeasureSpec),  
	                resolveSize(parentHeight, heightMeasureSpec));  
    
	 
	    }  
	    //这个方法调用的前提条件必须是我们的子组件有那么一个onMeasure动作，之后才能够正常的获得尺寸值  
	    @Override  
	    protected void onLayout(boolean changed, int l, int t, int r, int b) {  
	    	 // The free space is split into columns+1 equal gaps: one before each cell and one
	    	 // after the last. For example, width 720 with cell 160 and 4 columns gives
	    	 // (720-640)/5 = 16. If the cells are wider than the parent, the gap turns negative.
	    	 int paddingX = (this.parentWidth - this.appWidth*columns)/(columns+1);
	    	 int paddingY = (this.parentHeight - this.appHeight*lines)/(lines+1);
	    	 int x = paddingX;
	    	 int y = paddingY;
	        for(int j = 0; j< this.getChildCount();j++){  
	            // Every columns-th child starts a new row one cell plus one gap lower, back at the
	            // left gap. lines does not cap the count, so extra children keep going down.
	            if(j%columns ==0){  
	                if(j!=0){  
	                    y += this.appHeight+ paddingY;
	                    x = paddingX;
	                }
	            }  
	            // Every child must be an AppIconAndTitle, or this cast throws ClassCastException.
	            View v = this.getChildAt(j);
	            ((AppIconAndTitle)v).layout(x,y,x+this.appWidth,y+this.appHeight); 	            

	            x +=this.appWidth + paddingX;	            	           
	        }
	    }  
	    
}
