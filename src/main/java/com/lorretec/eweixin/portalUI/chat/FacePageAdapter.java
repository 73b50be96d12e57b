package com.lorretec.eweixin.portalUI.chat;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorretec.eweixin.portal.chat.emoji.FaceBean;

import java.util.List;

/**
 * One page of the emoji panel: its faces, then a delete key. Each cell's tag is what a tap means:
 * the face's code point, or DELETE_CODE for the delete key.
 */
public class FacePageAdapter extends BaseAdapter {
    public static final int DELETE_CODE = -1;
    private final Context context;
    private final List<FaceBean> faces;

    public FacePageAdapter(Context context, List<FaceBean> faces) {
        this.context = context;
        this.faces = faces;
    }

    @Override
    public int getCount() {
        return faces.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < faces.size() ? faces.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(0, pad, 0, pad);
        if (position < faces.size()) {
            int code = faces.get(position).faceHexInt;
            cell.setText(new String(Character.toChars(code)));
            cell.setTag(code);
        } else {
            cell.setText("\u232B");
            cell.setTag(DELETE_CODE);
        }
        return cell;
    }
}
