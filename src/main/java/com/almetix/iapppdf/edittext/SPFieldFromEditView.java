/*
 * Places an EditText over a PDF text form field so the user can type its value. The constructor
 * builds a full-size RelativeLayout holding the editor and sizes and positions the editor from the
 * field's rectangle in view coordinates. It then loads the value, focuses the editor and raises
 * the soft keyboard, and applies line mode, maximum length, alignment and zoomed font size from
 * the field info. When the editor loses focus, the text is written back to the field and its page
 * is redrawn, but only if it differs from the value read at construction. A touch that reaches
 * this view hides the editor.
 */
package com.almetix.iapppdf.edittext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.core.SPField;
import com.sydanor.pdf.core.SPFieldInfo;
import com.sydanor.pdf.core.SPRect;
import com.sydanor.pdf.viewer.SPView;

public class SPFieldFromEditView extends ViewGroup {
    private static final String logTag = "SPFieldFormEditView";

    private Context context;
    private SPView spView;
    private SPDocument document;
    private SPField field;
    private SPFieldInfo fieldInfo;
    private RelativeLayout container;
    private EditText editText;
    private float textSize;
    private static float minTextSize = 5;
    private static float defaultTextSize = 18;
    private float floorTextSize;
    /**
     * Value read at construction, or "" when the field has none, so the focus listener's compareTo
     * always has a non-null receiver and can skip unchanged write-backs.
     */
    private String text;

    private Paint paint;

    public SPFieldFromEditView(Context context, SPView spView, SPDocument document, SPField field) {
        super(context);
        this.context = context;
        this.spView = spView;
        this.document = document;
        this.field = field;
        // Order matters: initViews creates editText, applyProperties sets its layout and text, and
        // getFieldInfo then moves the cursor to the end of that text.
        initViews();
        applyProperties();
        //设置基本属性
        getFieldInfo();
    }

    private void initViews() {
        this.text = field.getValue();
        if (this.text == null) {
            this.text = "";
        }
        container = new RelativeLayout(context);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText = new EditText(context);
        editText.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText.setTextColor(Color.BLACK);
        editText.setBackgroundColor(Color.WHITE);
        container.addView(editText);
        this.addView(container);
    }

    private void getFieldInfo() {
        if (field.isMulitiline()) {
            editText.setSingleLine(false);
        } else {
            editText.setSingleLine(true);
        }
        // This runs after applyProperties has set the text, so the cursor lands after the last
        // character.
        editText.setSelection(editText.getText().length());
        fieldInfo = field.getFieldInfo();
        //设置最大的长度
        if (fieldInfo.mMaxlen != 0) {
            // A mMaxlen of 0 means no limit; the filter is installed after the text was set, so it
            // bounds later typing.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(fieldInfo.mMaxlen)});
        }
        //设置对齐方式
        if (fieldInfo.mHalign == 0 && fieldInfo.mValign == 0) { //左对齐
            editText.setGravity(Gravity.LEFT);
        } else if (fieldInfo.mHalign == 1 && fieldInfo.mValign == 0) { //居中
            editText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        } else if (fieldInfo.mHalign == 2 && fieldInfo.mValign == 0) { //右
            editText.setGravity(Gravity.TOP | Gravity.RIGHT);
        } else if (fieldInfo.mHalign == 0 && fieldInfo.mValign == 1) { //左对齐  居中
            editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (fieldInfo.mHalign == 1 && fieldInfo.mValign == 1) { //居中  居中
            editText.setGravity(Gravity.CENTER);
        } else if (fieldInfo.mHalign == 2 && fieldInfo.mValign == 1) { //右  居中
            editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else if (fieldInfo.mHalign == 0 && fieldInfo.mValign == 2) { //  居低
            editText.setGravity(Gravity.BOTTOM);
        } else if (fieldInfo.mHalign == 1 && fieldInfo.mValign == 2) { //  居低居中
            editText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } else if (fieldInfo.mHalign == 2 && fieldInfo.mValign == 2) { //  居低居右
            editText.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        }
        //设置控件字体大
        float size = fieldInfo.mFontsize * spView.getZoom();
        System.out.println("====field size: " + size);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.d(logTag, "onSizeChanged...");
    }

    private void initPaint() {
        Log.d(logTag, "initialise...");
        paint = new Paint();
        paint.set(editText.getPaint());

        textSize = editText.getTextSize() / 8;
        System.out.println("====init getTextSize: " + editText.getTextSize());
        // If text dimensions are too small then use a predefined default
        if (textSize <= minTextSize) {
            textSize = defaultTextSize;
        }

        floorTextSize = minTextSize;
    }

    //对文字进行属性设置  最大内容等
    private void refitText(String text, int textViewWidth) {
        Log.d(logTag, "refitText...");
        if (textViewWidth > 0) {
            int availableWidth = textViewWidth - getPaddingLeft() - getPaddingRight();
            float trySize = textSize;
            float zoom = spView.getZoom();
            paint.setTextSize(trySize * zoom);
            while (trySize > floorTextSize) {
                float width = paint.measureText(text);
                if (width > availableWidth) {
                    trySize -= 4;
                    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                    double charHeight = Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
                    float heightLimit = (float) (getHeight() / charHeight);
                    float widthLimit = paint.measureText(text) / availableWidth;
                    boolean suitableSizeFound = heightLimit >= 1.75 & heightLimit >= widthLimit;
                    if (suitableSizeFound) {
                        break;
                    }
                    if (trySize <= floorTextSize) {
                        trySize = floorTextSize;
                        break;
                    }
                    paint.setTextSize(trySize * zoom);
                } else {
                    break;
                }
            }
            editText.setTextSize(trySize * zoom);
            System.out.println("====getTextSize: " + editText.getTextSize());
        }
    }

    private void applyProperties() {
        Log.d(logTag, "setProperty...");
        SPRect rect = field.getRect();
        float[] docPT1 = new float[2];
        float[] docPT2 = new float[2];
        long count = this.document.getPages().getCount();
        for (int i = 0; i < count; i++) {
            if (i != field.getPageIndex()) continue;
            long rotate = this.document.getPageRotate(i);
            // Rotation is reduced modulo 360, so e.g. 450 is handled as 90; only the iteration for
            // the field's own page assigns the corners.
            rotate %= 360;
            // Each rotation picks which rectangle corners become the editor's top-left (docPT1)
            // and bottom-right (docPT2) after conversion; 0 and any other angle use (llx, ury) and
            // (urx, lly).
            if (rotate == 90) {
                docPT1[0] = rect.llx;
                docPT1[1] = rect.lly;
                docPT2[0] = rect.urx;
                docPT2[1] = rect.ury;
            } else if (rotate == 180) {
                docPT1[0] = rect.urx;
                docPT1[1] = rect.lly;
                docPT2[0] = rect.llx;
                docPT2[1] = rect.ury;
            } else if (rotate == 270) {
                docPT1[0] = rect.urx;
                docPT1[1] = rect.ury;
                docPT2[0] = rect.llx;
                docPT2[1] = rect.lly;
            } else {
                docPT1[0] = rect.llx;
                docPT1[1] = rect.ury;
                docPT2[0] = rect.urx;
                docPT2[1] = rect.lly;
            }
        }
        // The arrays are read back after these calls, so x1 to y2 are view coordinates.
        spView.coordinateUserToView(field.getPageIndex(), docPT1);
        spView.coordinateUserToView(field.getPageIndex(), docPT2);
        float x1 = docPT1[0];
        float y1 = docPT1[1];
        float x2 = docPT2[0];
        float y2 = docPT2[1];
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) editText.getLayoutParams();
        // Size is the span between the two converted points; e.g. x1 = 100 and x2 = 300 give width
        // 200. The margins subtract the scroll so the editor sits over the field as it is shown.
        lp.width = (int) (x2 - x1);
        lp.height = (int) (y2 - y1);
        lp.setMargins((int) x1 - spView.getScrollX(), (int) y1 - spView.getScrollY(), 0, 0);
        editText.setLayoutParams(lp);
        editText.setText(field.getValue());
        editText.setCursorVisible(true);
        editText.setPadding(0, 0, 0, 0);
        // Focus is requested before the listener is attached, so this gain of focus triggers no
        // callback; only the later loss of focus does.
        editText.requestFocus();
        editText.setOnFocusChangeListener(focusListener);
        //强制打开键盘
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.RESULT_SHOWN);
    }

    // 失去焦点，写回文本数据
    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only focus loss matters, and nothing is saved when document is null. Because the
            // comparison uses the construction-time text, an edit that is reverted to the original
            // value writes nothing. The field's own page index is refreshed, not the current page.
            if (!hasFocus) {
                if (document == null) return;
                String value = editText.getText().toString();
                if (text.compareTo(value) != 0) {
                    field.setValue(value);
                    document.refreshPage(field.getPageIndex(), false);
                    spView.refresh(field.getPageIndex());
                }
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    //响应点击事件 客户可以通过点击返回隐藏输入控件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On any touch down the editor is made invisible; if it was showing, the keyboard is
        // hidden too.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            if (editText.getVisibility() == View.VISIBLE) {
                editText.setVisibility(View.INVISIBLE);
                //强制隐藏键盘
                final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindowToken(), 2);
            } else {
                editText.setVisibility(View.INVISIBLE);
            }
        }
        super.onTouchEvent(event);
        // Returning false leaves the gesture unconsumed, so the rest of it is not delivered to
        // this view.
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are forced visible and stretched over this view on every layout; the editor's
        // place inside the container comes from its margins.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setVisibility(View.VISIBLE);
            child.layout(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's own specs, unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
