/*
 * Paints a repeating, rotated grid of text labels as a translucent Drawable. All look settings are
 * fixed in the constructor, and draw() applies them to one reused Paint. draw() measures the
 * widest label and the height of one stacked label block. It then rotates the canvas about the
 * centre of a doubled area and tiles that block in staggered rows far enough past the bounds that
 * the tilted grid still covers them.
 */
package com.lorretec.eweixin.portal.watermark;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.lorretec.common.log.Log;

import java.util.List;

public class WaterMarkContentType2 extends Drawable {
    
    //文字颜色
    private int textColor;
    
    //文字倾斜角度
    private int degress;
    
    //字体大小
    private int fontSize;
    
    //文字X间隔
    private int xSpacing;
    
    //文字Y间隔
    private int ySpacing;
    
    //文字透明度
    private int opacity;
    
    //文字倾斜方向，1 为反向
    private int fontORI;
    
    private List<String> labels;
    
    private Paint paint = new Paint(); // 画笔
    
    public WaterMarkContentType2(List<String> labels, int textColor, int degress, int fontSize, int xSpacing, int ySpacing, int opacity, int fontORI) {
        this.labels = labels;
        this.textColor = textColor;
        this.degress = degress;
        this.fontSize = fontSize;
        this.xSpacing = xSpacing;
        this.ySpacing = ySpacing;
        this.opacity = opacity;
        this.fontORI = fontORI;
    }
    
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
    
    /**
     * Ignored: the alpha comes only from the opacity given to the constructor and set on the paint
     * in draw().
     */
    @Override
    public void setAlpha(int p_alpha) {
    
    }
    
    @Override
    public void setColorFilter(ColorFilter p_cf) {
    
    }
    
    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        paint.setColor(textColor);
        paint.setAlpha(opacity);
        paint.setAntiAlias(true);
        paint.setTextSize(fontSize);
        
        // The area is doubled so that after rotation the tiles still reach the corners of the real
        // bounds.
        int xViewSize = getBounds().right * 2;
        int yViewSize = getBounds().bottom * 2;

        //求出文字宽度最长的
        float textWidth = 0;
        for(int i = 0; i < labels.size(); i++){
            float tempWidth = paint.measureText(labels.get(i));
            if(textWidth < tempWidth){
                textWidth = tempWidth;
            }
        };
        
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHeight = (fontMetrics.descent - fontMetrics.ascent); // 获得单行水印文字的高
        // Approximate height of one stacked block, used only as part of the row step below.
        float textBlockHeight = textHeight * labels.size() + (ySpacing/2*(labels.size() - 1)); // 整组水印文字的高
        
        // Half the difference between the doubled sides. For example, 1080x1920 bounds give
        // 2160x3840 and xpad = (3840 - 2160) / 2 = 840. It widens the start and end of both loops.
        int xpad = (Math.max(yViewSize, xViewSize) - Math.min(xViewSize, yViewSize)) / 2;
        
        // 这个是让整个水印文字旋转一个角度看起来效果更好      
        canvas.save();
        
        int degreesORI = degress;
        if(fontORI == 1){
            degreesORI = -degress;
        }
        
        Log.error("WaterMarkManager:", "degress:" + degress + "fontORI:" + fontORI + "degreesORI:" + degreesORI);
        canvas.rotate(degreesORI, xViewSize / 2, yViewSize / 2);

        int i = 0; // 行计数，奇数行水平错开半个间隔
        // positionY is an int, so each compound += with the float step is truncated back to an
        // int.
        for (int positionY = -xpad * 4; positionY <= yViewSize + textBlockHeight + xpad * 4; positionY += (ySpacing + textBlockHeight)) { // 设置竖直下一个字符串的位置
            // Odd rows start half an xSpacing later, so neighbouring rows are staggered.
            for (int positionX = -(xpad * 2) + (((i % 2) == 0) ? 0 : (xSpacing / 2)); positionX <= xViewSize + textWidth + 2 + xpad; positionX += (xSpacing + textWidth)) { // 设置水平下一个字符串的位置
                int lanposY = 0;
                for (String temp : labels) {
                    canvas.drawText(temp, positionX, positionY + lanposY, paint); // 循环绘制水印。
                    // Lines inside one block are set a third of ySpacing apart.
                    lanposY += ySpacing / 3 + textHeight;
                }
            }
            i++;
        }
        canvas.restore();
    }
}
