/*
 * Supplies the rows of a drop-down list from a fixed string array, one text row per entry, with
 * row ids equal to positions. Each row is a RelativeLayout holding a black, vertically centred
 * TextView. getView builds the row once, stores a ViewHolder in its tag, and reuses it when the
 * list passes it back as convertView. A font size set before the list draws is applied to every
 * row.
 */
package com.almetix.iapppdf.combobox;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下拉框Adapter
 */
public class SPComboBoxAdapter extends BaseAdapter {
    private Context context;
    private String[] items;
    private int selectId;

    /**
     * Font size in sp; 0 keeps the TextView's default size.
     */
    private float fontSize;

    public SPComboBoxAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        RelativeLayout rl = null;
        // No recycled row exists, so build the layout and TextView and keep the holder in the tag,
        // letting later calls skip the lookup.
        if (convertView == null) {
            vh = new ViewHolder();
            rl = new RelativeLayout(this.context);
            TextView tv = new TextView(this.context);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.BLACK);
            vh.textView = tv;
            rl.addView(tv);
            rl.setTag(vh);
        } else {
            // A recycled row is always one built in the branch above, so both casts hold.
            rl = (RelativeLayout) convertView;
            vh = (ViewHolder) convertView.getTag();
        }
        vh.textView.setText(items[position]);
        // 设置字体大小
        if (fontSize != 0) {
            vh.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
        return rl;
    }

    class ViewHolder {
        private TextView textView;
    }

}
