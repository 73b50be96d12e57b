/*
 * Extends `Gallery` so each child is tilted around the Y axis in proportion to its distance from
 * the gallery's horizontal centre, and pushed in depth by the tilt. `onSizeChanged` caches the
 * centre; `getChildStaticTransformation` computes each child's angle and `startTransformationItem`
 * builds the 3D matrix with a shared `Camera`. A finger lift is reported to an optional
 * `TouchUpListener`. A fling is turned into a single D-pad key press, so it moves one item at a
 * time.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padworkspace;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class MyGallery extends Gallery {
    /**
     * Used only by the log calls in `getTransformationMatrix`.
     */
    private String TAG = "MyGallery";


    private Camera camera;
    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, `Gallery` would not call `getChildStaticTransformation` for its children.
        setStaticTransformationsEnabled(true);
        camera = new Camera();
    }

    private Camera mCamera = new Camera();
    private Matrix mMatrix = new Matrix();
    /**
     * Stays 0 until the first `onSizeChanged`, so the tilt angles are only meaningful after
     * layout.
     */
    private int galleryCenterPoint = 0;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        galleryCenterPoint = getGalleryCenterPoint();
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        int rotateAngleY = 0;
        int viewCenterPoint = getViewCenterPoint(child);
        // Example: gallery width 800 gives centre 400; a child of width 200 at left 500 has centre
        // 600, so xl = -200, factor -1.0 and angle -30; at left 650 the raw angle is -52, clamped
        // to -30; a centred child gets 0.
        if (viewCenterPoint != galleryCenterPoint) {
            int xl = galleryCenterPoint - viewCenterPoint;
            float factor = ((float) xl / child.getWidth());
            rotateAngleY = (int) (30f * factor);
            if (Math.abs(rotateAngleY) > 30) {
                rotateAngleY = rotateAngleY > 0 ? 30 : -30;
            }
        }
        // The cast means every child must be an `ImageView`, otherwise this throws
        // `ClassCastException`; returning true tells `Gallery` to apply `t`.
        startTransformationItem((ImageView) child, rotateAngleY, t);
        return true;
    }


    private void startTransformationItem(ImageView imageView, int rotateY, Transformation t) {
        // Save/restore keeps each child's translate and rotate from accumulating on the shared
        // camera.
        camera.save(); //保存现在的状态
        final  Matrix imageMatrix = t.getMatrix();
        final int rotation = Math.abs(rotateY);
        //这段代码用以实现滑出屏幕时图片大小的变化，感觉像是视野到屏幕的距离的改变
        camera.translate(0.0f, 0.0f, 100f);

        // Net depth is 100 + 2·|angle| − 250, i.e. −150 for a centred item and −90 at the
        // 30-degree limit, so the centred item is drawn closest and tilted ones recede.
        camera.translate(0.0f, 0.0f, rotation * 2 - 250);
        camera.rotateY(rotateY);
        camera.getMatrix(imageMatrix);
        // Shifting to the view centre before and back after the camera matrix makes the rotation
        // pivot on the view's middle instead of its top-left corner.
        imageMatrix.preTranslate(-(imageView.getWidth() / 2), -(imageView.getHeight() / 2));
        imageMatrix.postTranslate((imageView.getWidth() / 2), (imageView.getHeight() / 2));
        camera.restore();
    }

    /**
     * 获取 Gallery 组件的中心的点在x轴上的位置
     *
     * @return
     */
    private int getGalleryCenterPoint() {
        return getWidth() / 2;
    }

    /**
     * 获取 View 的中心点在x轴上的位置
     *
     * @param view
     * @return
     */
    private int getViewCenterPoint(View view) {
        // Uses `getLeft()`, so the result is in the gallery's coordinate space and comparable with
        // `galleryCenterPoint`.
        return view.getWidth() / 2 + view.getLeft();
    }

    public TouchUpListener listener;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only `ACTION_UP` notifies the listener; every event is still passed to `Gallery`.
        if(event.getAction()==MotionEvent.ACTION_UP) {
            if(listener!=null) listener.touchUpListener();
        }
        return super.onTouchEvent(event);
    }

    public void setOnTouchUpListener(TouchUpListener listener){
        this.listener=listener;
    }

    /**
     * Same camera maths as `startTransformationItem` but on the `mCamera`/`mMatrix` fields; the
     * result is left in `mMatrix` rather than returned, with the X pivot in parent coordinates
     * from the measured width.
     */
    void getTransformationMatrix(View child, int rotateY)
    {

        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        int centerWidth = child.getLeft() + (w >> 1);
        int centerHeight = h >> 1;

        Log.e(TAG,  "halfWidth = "+centerWidth+",,halfHeight = "+centerHeight);

        //Save camera state
        mCamera.save();

        //Adjust camera
        int rotation = Math.abs(rotateY);
        mCamera.translate(0.0f, 0.0f, 100.0f);
        mCamera.translate(0.0f, 0.0f, rotation * 2 - 250);
        mCamera.rotateY(rotateY);

        //Retrieve camera adjustments to matrix
        mCamera.getMatrix(mMatrix);

        //Apply 3D adjustments to an arbitrary point, then apply 2D adjustments
        mMatrix.preTranslate(-centerWidth, -child.getHeight() / 2);
        mMatrix.postTranslate(centerWidth, child.getHeight() / 2);

        Log.e(TAG, "child.getWidth() / 2 = " + (child.getWidth() / 2) + ",,child.getHeight() / 2 = "
                + (child.getHeight() / 2));

        //Reset camera back to it's initial state
        mCamera.restore();
    }

    /**
     * 当前Gallery是否正在向左滚动，即手指是否从左向右滑动
     *
     * @param e1               起点事件
     * @param e2               终点事件
     * @return  是否向左滚动
     */
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        // A finger moving right (end X greater than start X) counts as scrolling left; equal X
        // counts as right.
        return e2.getX() > e1.getX();
    }

    /**
     * 监听当滚动时 判断是左向右滚动 还是从右边向左滚动
     * @param e1                        起点坐标
     * @param e2                        终点坐标
     * @param velocityX         X轴滚动的速率
     * @param velocityY         Y轴滚动的速率
     * @return  始终返回 true
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int keyCode;
        if (isScrollingLeft(e1, e2)) {// Check if scrolling left
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;// If scrolling left set
            // equal to left arrow
        } else { // Otherwise Scrolling Right
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT; // Set equal to right
            // arrow
        }
        // Replaying the fling as one arrow key press advances exactly one item and ignores both
        // velocities.
        onKeyDown(keyCode, null);// Trigger the itemSelected Event
        return true;
    }

}
