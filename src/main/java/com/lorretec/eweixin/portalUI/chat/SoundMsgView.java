/*
 * Draws the voice-message icon for a sent or received chat item and animates it while audio plays.
 * beginSoundingMovie starts a Timer that raises count every 280 ms and posts to handler, whose
 * invalidate makes onDraw cycle through three bitmaps held by ChatModule; endSoundingMovie cancels
 * the timer and resets count to 0, which draws the idle icon. onLayout positions the icon from the
 * size of sendSoundItemMain, so that bitmap must be loaded before layout.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.lorretec.eweixin.portal.chat.ChatModule;

import java.util.Timer;
import java.util.TimerTask;

public class SoundMsgView extends View {
	public static final String TAG = "SoundMsgView";
	Paint paint = null;
	public static final int CHAT_TYPE_SEND = 0;
	public static final int CHAT_TYPE_RECEIVE = 1;
	
	public static final long FLASHING_CYCLE_TIME = 280;
	public static final int START_SOUNDING_MOIVE = 0;
	public static final int END_SOUNDING_MOIVE = 1;
	
	private Timer timer;
	int count = 0;
	int height = 0;
	int width =0;
	//消息类型
	private int type = CHAT_TYPE_SEND;
	int sendPosX ;
	int sendPosY ;
	
	int receivePosX ;
	int receivePosY ;
	
	public SoundMsgView(Context context){
		this(context,null);
	}

	public SoundMsgView(Context context, AttributeSet attrs) {
		super(context,attrs);
		paint = new Paint();
		ChatModule.getInstance().initImageCache(context);
	}

	public void setType(int type){
		this.type = type;
	}
	
	public void beginSoundingMovie(){
		// Ignored while count is nonzero, that is, once a running animation has ticked.
		if(count!=0)
			return;
		
		timer = new Timer();
		// The task keeps its own timer and stops counting once endSoundingMovie has cleared the
		// field or a newer start has replaced it; check and increment share the lock
		// endSoundingMovie takes.
		final Timer t = timer;
		timer.schedule(new TimerTask(){
			@Override
			public void run() {
				synchronized(SoundMsgView.this){
					if(timer != t)
						return;
					count++;
				}
				handler.sendEmptyMessage(START_SOUNDING_MOIVE);
			}
		}, 0, FLASHING_CYCLE_TIME);
	}
	
	public void endSoundingMovie(){
		synchronized(this){
			if(timer!=null){
				timer.cancel();
				timer = null;
			}
			count = 0;
		}
		//强制刷新audio的播放状态
		invalidate();
	}
	
	public Handler handler = new Handler() {  
        public void handleMessage(Message msg) {  
            //刷新语音播放动画
        	if(msg.what == START_SOUNDING_MOIVE){
        		invalidate();
        	}
        }  
    };
	
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		this.height = this.getMeasuredHeight(); 
		this.width = this.getMeasuredWidth();
		int picWidth = ChatModule.getInstance().sendSoundItemMain.getWidth();
		int picHeight = ChatModule.getInstance().sendSoundItemMain.getHeight();
		// Example: a 40-pixel icon in a 200-pixel-wide view gives sendPosX 200 - 40 - 20 = 140,
		// leaving half an icon of margin on the right; the received icon starts one icon width
		// from the left.
		sendPosX = this.width - picWidth - (picWidth/2);
		sendPosY = (this.height - picHeight)/2;
		receivePosX = picWidth;
		receivePosY = (this.height - picHeight)/2;
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(count==0){
			if(type == CHAT_TYPE_SEND)
				canvas.drawBitmap(ChatModule.getInstance().sendSoundItemMain, sendPosX, sendPosY, paint);
			else
				canvas.drawBitmap(ChatModule.getInstance().receiveSoundItem3, receivePosX, receivePosY, paint);
			
			return;
		}
		
		// count 1, 2, 3, 4 draws frames 1, 2, 3, 1, so the frames repeat every three ticks; frame
		// 3 of the received set is also its idle image.
		if(count %3 ==1){
			if(type ==CHAT_TYPE_SEND)
				canvas.drawBitmap(ChatModule.getInstance().sendSoundItem1, sendPosX, sendPosY, paint);
			else
				canvas.drawBitmap(ChatModule.getInstance().receiveSoundItem1, receivePosX, receivePosY, paint);
		}else if(count %3 ==2){
			if(type ==CHAT_TYPE_SEND)
				canvas.drawBitmap(ChatModule.getInstance().sendSoundItem2, sendPosX, sendPosY, paint);
			else
				canvas.drawBitmap(ChatModule.getInstance().receiveSoundItem2, receivePosX, receivePosY, paint);
		}else if(count %3 ==0){
			if(type ==CHAT_TYPE_SEND)
				canvas.drawBitmap(ChatModule.getInstance().sendSoundItem3, sendPosX, sendPosY, paint);
			else
				canvas.drawBitmap(ChatModule.getInstance().receiveSoundItem3, receivePosX, receivePosY, paint);
		}
	}
	
	
}
