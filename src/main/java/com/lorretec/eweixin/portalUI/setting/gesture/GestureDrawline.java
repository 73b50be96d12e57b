package com.lorretec.eweixin.portalUI.setting.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 pattern pad. The user links points by dragging; points are numbered 0 to 8 by row, so
 * a pattern is a string like "0124". When the finger lifts, a pattern to verify is compared with
 * the password (checkedSuccess / checkedFail); otherwise it is handed to onGestureCodeInput.
 */
public class GestureDrawline extends View {

    public interface GestureCallBack {
        void onGestureCodeInput(String inputCode);

        void checkedSuccess();

        void checkedFail();
    }

    private final boolean isVerify;
    private final String passWord;
    private final GestureCallBack callBack;
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> selected = new ArrayList<Integer>();
    private float touchX = -1;
    private float touchY = -1;
    private boolean locked = false;
    private boolean failed = false;

    public GestureDrawline(Context context, boolean isVerify, String passWord, GestureCallBack callBack) {
        super(context);
        this.isVerify = isVerify;
        this.passWord = passWord;
        this.callBack = callBack;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int point) {
        return cell() * (point % 3) + cell() / 2;
    }

    private float centerY(int point) {
        return cell() * (point / 3) + cell() / 2;
    }

    private int hit(float x, float y) {
        float radius = cell() / 3;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = failed ? Color.RED : Color.rgb(0x33, 0x99, 0xFF);
        float radius = cell() / 4;
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i);
            pointPaint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            pointPaint.setStrokeWidth(3);
            pointPaint.setColor(on ? color : Color.GRAY);
            canvas.drawCircle(centerX(i), centerY(i), on ? radius / 2 : radius, pointPaint);
        }
        linePaint.setColor(color);
        for (int i = 1; i < selected.size(); i++) {
            canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
                    centerX(selected.get(i)), centerY(selected.get(i)), linePaint);
        }
        if (!locked && !selected.isEmpty() && touchX >= 0) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return true;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int p = hit(touchX, touchY);
                if (p >= 0 && !selected.contains(p)) {
                    selected.add(p);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchX = -1;
                if (selected.isEmpty()) {
                    break;
                }
                locked = true;
                StringBuilder code = new StringBuilder();
                for (int point : selected) {
                    code.append(point);
                }
                if (isVerify) {
                    if (code.toString().equals(passWord)) {
                        callBack.checkedSuccess();
                    } else {
                        failed = true;
                        callBack.checkedFail();
                    }
                } else {
                    callBack.onGestureCodeInput(code.toString());
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Clears the drawn pattern after the delay (ms) and takes input again.
     */
    public void clearDrawlineState(long delayTime) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                selected.clear();
                failed = false;
                locked = false;
                invalidate();
            }
        }, delayTime);
    }
}
