/*
 * A grid adapter that shows the apps of one list, either a category or the frequent top section.
 * It keeps the caller's list object itself, so the caller's changes appear after
 * notifyDataSetChanged. Each cell reuses a ViewHolder and shows the app's icon from AppModule, its
 * name and a badge chosen by the app's edit icon type.
 */
package com.lorretec.eweixin.portalUI.funcplugin.newworkspace.editworkspace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;

import java.util.ArrayList;
import java.util.List;

public class EditWorkAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced by the constructor and by both setters, which assign the caller's list without
     * copying it.
     */
    private List<App> mList = new ArrayList<App>();

    public EditWorkAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public EditWorkAdapter(Context mContext, List<App> mList) {
        this.mContext = mContext;
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setDatas(List<App> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Behaves like setDatas. It swaps in the list and refreshes the grid.
     */
    public void setRemoveDatas(List<App> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as 0 items.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for an empty list. Any other position is passed straight to the list.
        if (mList.size() == 0) {
            return null;
        } else {
            return mList.get(position);
        }
    }

    public List<App> getData() {
        return mList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    boolean isFristGetZero = true;
    View zeroView;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell carries its ViewHolder as its tag, so findViewById runs only for newly
        // inflated cells.
        ViewHolder viewHolder = null;
        final App app = mList.get(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_work_edit, null);
            viewHolder.name = convertView.findViewById(R.id.tv_support_banks);
            viewHolder.imageView = convertView.findViewById(R.id.viewmore);
            viewHolder.editRightIcon = convertView.findViewById(R.id.group_chat_item_head_pic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The icon is fetched on every bind, including when a recycled cell is reused.
        Bitmap icon = AppModule.getInstance().getAppIcon(app.getAppId());
        viewHolder.imageView.setBackgroundDrawable(new BitmapDrawable(icon));
        viewHolder.name.setText(app.getAppName());

        // Icon type 1, which marks an app in the top section, gets icon_jianqu. Any other type
        // gets icon_edit_tianjia.
        if (app.getAppEditIconType() == 1) {
            viewHolder.editRightIcon.setBackgroundResource(R.drawable.icon_jianqu);
        } else {
            viewHolder.editRightIcon.setBackgroundResource(R.drawable.icon_edit_tianjia);
        }
        return convertView;


    }

    public static class ViewHolder {
        public ImageView imageView;
        public TextView name;
        public ImageView editRightIcon;
    }


}
