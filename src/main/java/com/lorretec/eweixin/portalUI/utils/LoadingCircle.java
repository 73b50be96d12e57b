/*
 * Draws a bitmap spun around the view's centre. A Timer fires every 10 ms and sends a message to a
 * Handler, which invalidates the view. Each onDraw adds 10 degrees to the angle. Detaching while
 * the timer runs stops it and marks the view so it restarts on the next attach.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.selnotix.kkplus.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingCircle extends View {
	public static final String TAG = "LoadingBall";
	boolean flag;
	private int width, height;
	public float degree = 20;
	private Camera mCamera = null;
	private Matrix mMaxtrix = null;
	/**
	 * Timer tasks run off the UI thread, so each tick goes through this Handler, which calls
	 * invalidate on its own thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			refresh();
		}
	};
	Timer timer = null;
	private boolean resumeOnAttach;
	Bitmap bitmap;
	public LoadingCircle(Context context) {
		this(context, null);
	}


	public LoadingCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCamera = new Camera();
		mMaxtrix = new Matrix();
		bitmap = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.loading_pg);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs and always sizes the view to the bitmap.
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	public void startRolling(){
		if(timer==null)
			timer = new Timer();
		// Each call schedules one more 10 ms task on the shared timer.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 0, 10);
		
	}
	public void  endRolling(){
		if(timer!=null)
			timer.cancel();
		timer = null;
		// Clearing the flag keeps an explicit stop from being undone by a later attach.
		resumeOnAttach = false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (resumeOnAttach) {
			resumeOnAttach = false;
			startRolling();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			endRolling();
			// The flag is set after endRolling, because endRolling clears it.
			resumeOnAttach = true;
		}
		super.onDetachedFromWindow();
	}
	
	public void refresh() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The angle grows once per draw, not once per tick. It starts at 20, so the first frame
		// rotates by 30.
		degree = degree + 10.0f;
		mCamera.save();
		mCamera.translate(0, 0, 0);
		mCamera.rotateZ(-degree);
		mCamera.getMatrix(mMaxtrix);
		mCamera.restore();
		float x = this.getMeasuredWidth() / 2f;
		float y = this.getMeasuredHeight() / 2f;

		// Moving the centre to the origin before the rotation and back after it makes the bitmap
		// pivot on the view's centre. A 40x40 view pivots at (20,20).
		mMaxtrix.preTranslate(-x, -y);
		mMaxtrix.postTranslate(x, y);
		canvas.drawBitmap(bitmap, mMaxtrix, null);
	}

}
