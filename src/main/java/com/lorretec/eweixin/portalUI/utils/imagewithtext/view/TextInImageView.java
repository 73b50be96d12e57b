/*
 * Implements a ViewGroup that paints the bitmap given to addText with a fixed caption near its
 * bottom edge, and hosts one TextView child showing the string given to addText. The first global
 * layout records the group's position and size, caps the TextView width to that size and then
 * removes itself. Touches on the TextView go to a GestureDetector whose scroll callback adds up
 * drag offsets and clamps them to those recorded bounds. It moves the TextView on every fifth
 * scroll event. onDraw reads the stored bitmap, so addText must be called before the first draw.
 */
package com.lorretec.eweixin.portalUI.utils.imagewithtext.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

public class TextInImageView extends ViewGroup {
  private String TAG = "TextInImageView";
  /**
   * Bounds in parent coordinates taken from getX/getY, used as the drag limits.
   */
  private float imagePositionX;
  private float imagePositionY;
  private float imageWidth;
  private float imageHeight;
  private Context context;
  private TextView mTv;
  private Button btn_edit, btn_save;
  private String str;
  private int count = 0; //滚动次数

  /**
   * Running drag offsets, built from negated scroll distances.
   */
  private float mDx;
  private float mDy;
  private Bitmap drawTextToBitmap;

  public TextInImageView(Context context) {
    super(context);
    init(context);
  }

  public TextInImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public TextInImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {

    this.context = context;
    // A ViewGroup skips onDraw unless told it draws; onDraw paints the picture with its text.
    setWillNotDraw(false);

    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        imagePositionX = getX();
        imagePositionY = getY();
        imageWidth = getWidth();
        imageHeight = getHeight();

        // Safe to touch mTv here even though it is created later in init, because this callback
        // only runs at layout time.
        mTv.setMaxWidth( (int) imageWidth);

        // Bounds are captured once; later size or position changes do not update the drag limits.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);

      }
    });



    mTv = new TextView(context);
    mTv.setBackgroundColor(Color.BLUE);
    mTv.setTextSize(12);

    final SimpleGestureListenerImpl gestureListener = new SimpleGestureListenerImpl();
    //设置 touch监听并移交给手势处理器
    final GestureDetector mGestureDetector = new GestureDetector(gestureListener);
    mTv.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Returning true consumes ACTION_DOWN too, which the detector needs in order to receive
        // the rest of the gesture and report scrolls.
        return true;
      }
    });

  }

  /**
   * Children are not positioned here; the TextView is placed only by setX/setY in the scroll
   * handler.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
  }

  public void addText(Bitmap bitmap, String str) {

    this.str = str;
    this.drawTextToBitmap = getBitmap(bitmap);

    Log.e(TAG, str);

    // invalidate schedules onDraw, which rebuilds the picture and updates the TextView.
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Each draw allocates a new ARGB_8888 bitmap the size of the source, copies the source onto
    // it, then adds the caption.
    Bitmap drawGraffitiToBitmap = Bitmap.createBitmap(drawTextToBitmap.getWidth(),
                                                      drawTextToBitmap.getHeight(),
                                                      Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(drawGraffitiToBitmap);
    c.drawBitmap(drawTextToBitmap, 0, 0, null);
    /**
     * 在Canvas上绘制文字
     */
    Typeface font = Typeface.create("宋体", Typeface.BOLD);
    TextPaint textPaint = new TextPaint();

    textPaint.setColor(Color.RED);
    textPaint.setTypeface(font);
    textPaint.setTextSize(22);
    // Set after setColor, so it overrides the red's alpha: 50 of 255 leaves the caption mostly
    // transparent.
    textPaint.setAlpha(50);

    String ss = "你好美";

    // The baseline sits at x 0 and 30 px above the bottom; on a 400 px tall bitmap that is y 370.
    c.drawText(ss, 0, drawTextToBitmap.getHeight() - 30, textPaint);

    c.save();
    c.restore();
    // The composite is drawn unscaled at the group's top-left corner.
    canvas.drawBitmap(drawGraffitiToBitmap, 0, 0, null);

    // The text goes to the one draggable child, added on the first draw only.
    mTv.setText(str);
    if (mTv.getParent() == null) {
      addView(mTv);
    }
  }

  class SimpleGestureListenerImpl extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      count++;
      // distanceX is the previous position minus the current one, so subtracting it moves with the
      // finger: a 12 px drag right gives distanceX -12 and mDx +12.
      mDx -= distanceX;
      mDy -= distanceY;
      // Limits the offset so the TextView stays between the left and right bounds. For example,
      // with bounds x 0 to 300 and a TextView at x 50 that is 100 wide, the range is -50 to 150,
      // so mDx 200 becomes 150.
      mDx = calPosition(imagePositionX - mTv.getX(),
                        imagePositionX + imageWidth - (mTv.getX() + mTv.getWidth()), mDx);
      mDy = calPosition(imagePositionY - mTv.getY(),
                        imagePositionY + imageHeight - (mTv.getY() + mTv.getHeight()), mDy);

      // Offsets are not reset after a move. Each fifth event therefore adds the clamped running
      // total, and the clamp is measured from the TextView's current place.
      if (count % 5 == 0) {
        mTv.setX( (mTv.getX() + mDx));
        mTv.setY(mTv.getY() + mDy);
      }
      return true;
    }
  }

  /**
   * Clamps value into minVal..maxVal. If minVal exceeds maxVal, as when the TextView is wider than
   * the bounds, a value below minVal returns minVal and any other value returns maxVal.
   */
  private float calPosition(float minVal, float maxVal, float value) {
    if (value < minVal)
      return minVal;
    else if (value > maxVal)
      return maxVal;
    else
      return value;
  }

  private Bitmap getBitmap(Bitmap bitmap) {
    return bitmap;
  }
}
