/*
 * Holds one pen stroke: its width in pixels, a numeric colour code, and the points that setPoint
 * appends in call order. The constructor turns an Android colour into the code and getPenColor
 * turns the code back, so only black, red, blue, green and yellow survive the round trip.
 */
package com.lorretec.eweixin.portalUI.utils.brush;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PaintData {
	    
	    //笔迹笔划大小 单位像素
	    public float penSize;
	    //笔迹颜色标识
	    public int penColorFlag;
	    private static final int PEN_COLOR_BLACK = 1;
	    private static final int PEN_COLOR_RED = 2;
	    private static final int PEN_COLOR_BLUE = 3;
	    private static final int PEN_COLOR_GREEN = 4;
	    private static final int PEN_COLOR_YELLOW = 5;
	    //一次笔迹
	    public List<Point> pointList = new ArrayList<Point>();
	    /**
	     * 构造函数
	     * @param penSize 笔迹笔划大小 单位像素
	     * @param penColor 笔迹颜色
	     */
	    public PaintData(float penSize ,int penColor){
	    	this.penSize =penSize ;
	    	// Any other colour matches no case and leaves penColorFlag at its default 0, which
	    	// getPenColor reports as black; for example, Color.WHITE comes back as Color.BLACK.
	    	getPenColorFlag(penColor);
	    }
		private void getPenColorFlag(int penColor){
			switch (penColor) {
				case Color.RED: {
					penColorFlag = PEN_COLOR_RED;
					break;
				}
				case Color.BLACK: {
					penColorFlag = PEN_COLOR_BLACK;
					break;
				}
				case Color.BLUE: {
					penColorFlag = PEN_COLOR_BLUE;
					break;
				}
				case Color.GREEN: {
					penColorFlag = PEN_COLOR_GREEN;
					break;
				}
				case Color.YELLOW: {
					penColorFlag = PEN_COLOR_YELLOW;
					break;
				}
			}
		}
		
		/**
		 * 获取笔迹颜色值
		 * @return
		 */
		public int getPenColor(){
			int color = Color.BLACK;
			switch(penColorFlag){
			case PEN_COLOR_BLACK:{
				color = Color.BLACK;
				break;
			}
			case PEN_COLOR_RED:{
				color = Color.RED;
				break;
			}
			case PEN_COLOR_BLUE:{
				color = Color.BLUE;
				break;
			}
			case PEN_COLOR_GREEN:{
				color = Color.GREEN;
				break;
			}
			case PEN_COLOR_YELLOW:{
				color = Color.YELLOW;
				break;
			}
			}
			return color;
			
		}
		public void setPoint(Point point){
			// Duplicates and null points are stored just as given.
			pointList.add(point);
		}
}
