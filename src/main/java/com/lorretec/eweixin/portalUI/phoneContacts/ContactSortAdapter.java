package com.lorretec.eweixin.portalUI.phoneContacts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone contacts, one row per number, under their index letter, each with a check box. A contact
 * is selected when ChooseData holds it under phone plus id.
 */
public class ContactSortAdapter extends BaseAdapter implements SectionIndexer {
    protected final Context context;
    protected final List<ContactInfoModle> list = new ArrayList<ContactInfoModle>();
    protected final CheckBoxCallBack callBack;
    protected boolean showLetters = true;

    public ContactSortAdapter(Context context, List<ContactInfoModle> data, CheckBoxCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        if (data != null) {
            list.addAll(data);
        }
    }

    public void setData(List<ContactInfoModle> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** The key under which ChooseData keeps this contact. */
    protected String keyOf(ContactInfoModle m) {
        return m.getPhone() + m.getId();
    }

    /** The second line of the row. */
    protected String detailOf(ContactInfoModle m) {
        return m.getPhone();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ContactInfoModle m = list.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        if (showLetters && position == getPositionForSection(getSectionForPosition(position))) {
            TextView letter = new TextView(context);
            letter.setText(m.getSortLetters());
            row.addView(letter);
        }
        LinearLayout line = new LinearLayout(context);
        CheckBox check = new CheckBox(context);
        check.setChecked(ChooseData.getInstance().getselectMap().containsKey(keyOf(m)));
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (callBack != null) {
                    callBack.onCheckedChanged(m, isChecked);
                }
            }
        });
        line.addView(check);
        TextView name = new TextView(context);
        String detail = detailOf(m);
        name.setText(detail == null ? m.getName() : m.getName() + "\n" + detail);
        line.addView(name);
        row.addView(line);
        return row;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /** The first row under this letter, or -1. */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        return letters == null || letters.isEmpty() ? '#' : Character.toUpperCase(letters.charAt(0));
    }
}
