/*
 * Adapter for a list of public services that keeps its own copy of the data, filled by the
 * constructor and replaced wholesale by refreshList. Each row is inflated once and its views are
 * cached in a ViewHolder stored as the row's tag, so recycled rows are rebound without lookups.
 * Binding takes the icon from PublicServiceModule by the service's sid and shows the service's
 * name.
 */
package com.lorretec.eweixin.portalUI.publicservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of public services: the service's icon and name.
 */
public class AddPublicServAdapter extends BaseAdapter {

    public static class ViewHolder {
        public ImageView head;
        public ImageView newNotice;
        public TextView name;
    }

    private final Context context;
    /**
     * A private copy: changes to the caller's list are not seen until refreshList; null data gives
     * an empty list.
     */
    private final List<PublicSrv> list = new ArrayList<PublicSrv>();

    public AddPublicServAdapter(Context context, List<PublicSrv> data) {
        this.context = context;
        if (data != null) {
            list.addAll(data);
        }
    }

    public void refreshList(List<PublicSrv> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        // Without this the list view keeps the old count and rows.
        notifyDataSetChanged();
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
        // The row id is the service's sid, not the position.
        return list.get(position).sid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.public_serv_list_item, null);
            holder = new ViewHolder();
            holder.head = (ImageView) convertView.findViewById(R.id.description);
            holder.newNotice = (ImageView) convertView.findViewById(R.id.tv_languageName);
            holder.name = (TextView) convertView.findViewById(R.id.name_line);
            // The tag carries the holder so a recycled row skips findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PublicSrv srv = list.get(position);
        Bitmap icon = PublicServiceModule.getInstance().getPublicServiceIcon(srv.sid);
        holder.head.setImageBitmap(icon);
        holder.name.setText(srv.name);
        // Set on every bind because a recycled row might otherwise keep an earlier visibility.
        holder.newNotice.setVisibility(View.GONE);
        return convertView;
    }
}
