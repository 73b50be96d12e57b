/*
 * Binds to-do items to list rows. setNewListData replaces the rows and loadMoreData appends to
 * them. childGetView builds each row with a coloured priority prefix, subject, creator, time,
 * module and lock icon. refreshView separately resizes a row's text from the font style setting.
 * items is the single data source for the count, item lookup and row binding.
 */
package com.lorretec.eweixin.portalUI.todo;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.easymi.portal.todo.ToDoListInfo;
import com.lorretec.eweixin.commonUI.refresher.RefreshableAdapter;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portalUI.base.AlignTextView;

import java.util.ArrayList;

public class ToDoAdapter extends RefreshableAdapter {

    /**
     * Starts empty, so getCount returns 0 until data is set. The null checks elsewhere matter only
     * if the second constructor receives null.
     */
    public ArrayList<ToDoListInfo> items = new ArrayList<>();
    private Context context;

    public ToDoAdapter(Context context) {
        this.context = context;
    }

    public ToDoAdapter(Context context, ArrayList<ToDoListInfo> items) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so later changes made by either side
        // are shared.
        this.items = items;
    }

    /**
     * 加载真正的数据源
     * @param data
     */
    public void setNewListData(ArrayList<ToDoListInfo> data) {
        // Clears and then copies, so the rows never alias the caller's list, and notifies the view
        // itself.
        if (items.size() > 0) items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 加载更多数据源
     * @param data
     */
    public void loadMoreData(ArrayList<ToDoListInfo> data) {
        // Unlike setNewListData, this does not notify; the caller must call notifyDataSetChanged,
        // as the fragment does.
        if (items != null) {
            items.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        if (items != null){
            // There is no bounds check; a position outside 0..size-1 throws.
            return  items.get(position);
        }
        return null;
    }
    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids change whenever rows shift.
        return position;
    }
    @Override
    public View childGetView(int position, View convertView, ViewGroup parent) {
        ToDoListInfo item = items.get(position);
        ViewHolder holder ;
        View itemView ;
        // A recycled row reuses its tagged holder and skips the view lookups. A new row is
        // inflated without a parent and tagged with a fresh holder.
        if (convertView == null){
            holder = new ViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.todo_item,null);
            holder.titleDes = (AlignTextView) itemView.findViewById(R.id.title_des);
            holder.creater = (TextView) itemView.findViewById(R.id.login_input_bg);
            holder.create_time = (TextView) itemView.findViewById(R.id.login_username);
            holder.modeDes = (TextView) itemView.findViewById(R.id.pop_item_after_name);
            holder.mLock = (ImageView) itemView.findViewById(R.id.todo_lock);
            itemView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        String name = "";
        String color = "";
        // Every field below is set on each call because a recycled row still carries the previous
        // item's text, colour and lock state.
        holder.titleDes.setVisibility(View.GONE);
        String level = item.level;
        // type "3" takes precedence over level. For example, type "1" with level "2" yields the
        // important label, and an unmatched level leaves name empty with no prefix.
        if ("3".equals(item.type)){
            name = context.getString(R.string.m02_todo_pending);
            color = "#4285F4";
        }
        else if("1".equals(level))
        {
            name = context.getString(R.string.m02_todo_urgent);
            color = "#F05351";
        }
        else if("2".equals(level))
        {
            name = context.getString(R.string.m02_todo_important);
            color = "#FF894C";
        }
        else if("3".equals(level))
        {
            name = context.getString(R.string.m02_todo_common);
            color = "#11BB92";
        }

        if (!name.equals(""))
        {
            // Colours only the first name.length() characters, which is the label prefix placed
            // before the subject.
            holder.titleDes.setTextColor(0, name.length(), Color.parseColor(color));
        }
        else
        {
            // With no label, the colouring is reset so a recycled row does not keep an earlier
            // prefix colour.
            holder.titleDes.reSetColor();
        }
        holder.titleDes.setText(name + item.subject);
        holder.titleDes.setVisibility(View.VISIBLE);
        String cn = item.creater.value();
        cn = TextUtils.isEmpty(cn) ? item.creater.getValue(LanguageManager.Language.zh_cn) : cn; //如果为空，取简体中文值
        holder.creater.setText(cn);
        holder.create_time.setText(item.createTime);
        cn = item.model.value();
        cn = TextUtils.isEmpty(cn) ? item.model.getValue(LanguageManager.Language.zh_cn) : cn; //如果为空，取简体中文值
        holder.modeDes.setText(cn);
        //设置加锁
        if (item.isLock)
        {
            // Both branches set visibility because recycled rows keep the lock icon's last state.
            holder.mLock.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.mLock.setVisibility(View.GONE);
        }
        return itemView;
    }


    /**
     * 刷新页面
     * @param convertView
     * @param position
     */
    @Override
    public void refreshView(View convertView, int position) {
        TextView titleDes = (TextView) convertView.findViewById(R.id.title_des);
        TextView creater = (TextView) convertView.findViewById(R.id.login_input_bg);
        TextView create_time = (TextView) convertView.findViewById(R.id.login_username);
        TextView modeDes = (TextView) convertView.findViewById(R.id.pop_item_after_name);
        int fontStyle = SettingModule.getInstance().getFontStyle();
        // Styles 0, 1 and 2 give title/detail sizes of 14/11, 16/12 and 19/14 dip. Any other value
        // leaves the current sizes unchanged.
        switch (fontStyle){
            case 0:
                titleDes.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                creater.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
                create_time.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
                modeDes.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
                break;
            case 1:
                titleDes.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                creater.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                create_time.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                modeDes.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                break;
            case 2:
                titleDes.setTextSize(TypedValue.COMPLEX_UNIT_DIP,19);
                creater.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                create_time.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                modeDes.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                break;
        }
    }

    /**
     * Caches a row's child views so binding a recycled row repeats no findViewById calls.
     */
    class ViewHolder{
        AlignTextView titleDes;
        TextView creater;
        TextView create_time;
        TextView modeDes;
        ImageView mLock;
    }
}
