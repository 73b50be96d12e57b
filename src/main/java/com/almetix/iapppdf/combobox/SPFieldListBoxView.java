/*
 * Shows a PDF form field's choice list as an overlay above the page view. The constructor reads
 * the field's value, rectangle and options, converts the rectangle from page to view coordinates,
 * and builds a list inside a full-size RelativeLayout, placing it through margins offset by the
 * view's scroll. Tapping an item writes it into the field and redraws the current page. List boxes
 * then call the registered close listener, while combo boxes close only on a touch outside the
 * field rectangle.
 */
package com.almetix.iapppdf.combobox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.core.SPField;
import com.sydanor.pdf.core.SPFieldInfo;
import com.sydanor.pdf.core.SPFields;
import com.sydanor.pdf.core.SPRect;
import com.sydanor.pdf.viewer.SPView;
import com.almetix.iapppdf.util.SPLayoutUtil;

public class SPFieldListBoxView extends ViewGroup {

    private static final String logTag = "SPListBoxView";

    private Context context;
    private SPView spView;
    private SPDocument document;
    private SPField field;
    private SPFieldInfo fieldInfo;
    /**
     * Field rectangle in view coordinates, without the scroll offset; it drives the list size, its
     * placement and the outside-touch test.
     */
    private RectF viewRect;
    private RelativeLayout container;
    private ListView listView;
    /**
     * Starts empty so lookups and the adapter still work when the field has no options; setData
     * replaces it only with a non-empty array.
     */
    private String[] items = new String[0];
    private int selectedIndex = -1;
    private SPComboBoxAdapter adapter;
    /**
     * Captured at construction and only logged when an item is picked.
     */
    private String lastValue;
    private SPRect rect;
    private ListBoxCloseListener closeListener;

    public SPFieldListBoxView(Context context, SPView spView, SPDocument document, SPField field) {
        super(context);
        this.context = context;
        this.spView = spView;
        this.document = document;
        this.field = field;
        this.lastValue = field.getValue();
        this.rect = field.getRect();
        initialize();
    }

    private void initialize() {
        //获取控件的位置
        float[] docPT1 = new float[2];
        float[] docPT2 = new float[2];
        // The top-left corner is (llx, ury) and the bottom-right is (urx, lly), because PDF y
        // grows upward; the arrays are read back after coordinateUserToView, so they carry view
        // coordinates.
        docPT1[0] = rect.llx;
        docPT1[1] = rect.ury;
        docPT2[0] = rect.urx;
        docPT2[1] = rect.lly;
        spView.coordinateUserToView(field.getPageIndex(), docPT1);
        spView.coordinateUserToView(field.getPageIndex(), docPT2);
        float x1 = docPT1[0];
        float y1 = docPT1[1];
        float x2 = docPT2[0];
        float y2 = docPT2[1];
        viewRect = new RectF(x1, y1, x2, y2);
        Log.d(logTag, "====mFieldViewRect:(" + viewRect.left + ", " + viewRect.top + ", " + viewRect.right + ", " + viewRect.bottom + ")");
        setData(field.getComboxContent());
        adapter = new SPComboBoxAdapter(context, items);
        // Preselects the entry equal to the field's current value; see indexOf for what happens
        // when nothing matches.
        selectedIndex = indexOf(field.getValue());
        fieldInfo = field.getFieldInfo();
        Log.d(logTag, "====ListBox fontSize:" + fieldInfo.mFontsize);
        adapter.setFontSize(fieldInfo.mFontsize);
        adapter.setSelectId(selectedIndex);

        container = new RelativeLayout(context);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView = new ListView(context);
        int width = 0;
        int height = 0;
        // A combo box hangs below the field with a height that fits its rows, while a list box
        // covers the field exactly; any other type keeps width and height at 0.
        if (field.getType() == SPFields.FieldType.COMBOX.ordinal()) {
            width = (int) viewRect.width();
            height = LayoutParams.WRAP_CONTENT;
        } else if (field.getType() == SPFields.FieldType.LISTBOX.ordinal()) {
            width = (int) viewRect.width();
            height = (int) viewRect.height();
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        if (field.getType() == SPFields.FieldType.COMBOX.ordinal()) {
            // Margins subtract the page view's scroll so the list lines up with the field as
            // shown; e.g. a field bottom of 500 with scrollY 120 puts the list top at 380.
            lp.setMargins((int) viewRect.left - spView.getScrollX(), (int) viewRect.bottom - spView.getScrollY(), 0, 0);
        } else if (field.getType() == SPFields.FieldType.LISTBOX.ordinal()) {
            lp.setMargins((int) viewRect.left - spView.getScrollX(), (int) viewRect.top - spView.getScrollY(), 0, 0);
        }
        listView.setLayoutParams(lp);
        listView.setCacheColorHint(Color.BLACK);
        listView.setFadingEdgeLength(0);
        listView.setPadding(SPLayoutUtil.dip2px(context, 2), 0, SPLayoutUtil.dip2px(context, 2), 0);
        listView.setBackgroundDrawable(SPLayoutUtil.getListBoxBG(context));
        container.addView(listView);

        this.addView(container);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (document != null) {
                    Log.d(logTag, "====mLastFieldValue: " + lastValue);
                    Log.d(logTag, "====select data: " + items[position]);
                    field.setValue(items[position]);
                    document.refreshPage(spView.getCurrentPage(), false);
                    spView.refresh(spView.getCurrentPage());
                }
                adapter.notifyDataSetChanged();
                // Only list boxes close on selection; combo boxes stay open until a touch lands
                // outside viewRect.
                if (field.getType() == SPFields.FieldType.LISTBOX.ordinal()) {
                    if (closeListener != null) closeListener.closeListBox();
                }
            }
        });
    }

    public void setCloseListBoxListener(ListBoxCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        // Masking strips the pointer-index bits so only the action code is compared.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            if (!viewRect.contains(x, y)) {
                if (closeListener != null) closeListener.closeListBox();
            }
        }
        // Returns true for every event, so the overlay consumes each touch it receives.
        return true;
    }

    /**
     * Returns the last index whose item equals value, or 0 when none matches or items is empty;
     * e.g. {"A","B","A"} with "A" gives 2.
     */
    private int indexOf(String value) {
        int ret = 0;
        for (int i = 0; i < items.length; i++) {
            if (items[i].compareTo(value) == 0) {
                ret = i;
            }
        }
        return ret;
    }

    private void setData(String[] items) {
        if (items != null && items.length > 0) {
            this.items = items;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setVisibility(View.VISIBLE);
            child.layout(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Called on a tap outside the field rectangle, or after a selection in a list box.
     */
    public interface ListBoxCloseListener {
        public void closeListBox();
    }

}
