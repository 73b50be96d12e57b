/*
 * Feeds a ListView with rows built from a list of PoiInfo points of interest, each row showing a
 * name, an address and a selection icon. The list passed to the constructor is the one setData
 * clears and refills and loadMoreData appends to, and both then ask the list view to redraw.
 * setNotifyTip records which row is marked, and getView shows the icon only on that row. Row 0
 * gets a fixed label in place of its POI name.
 */
package com.lorretec.eweixin.portalUI.chat.map;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.selnotix.kkplus.R;

import java.util.List;

public class PlaceListAdapter extends BaseAdapter {
    List<PoiInfo> infoList;
    /**
     * Position of the row whose select icon is visible; the constructor sets -1, which matches no
     * row, so at first no row is marked.
     */
    int notifyTip;
    private Context context;

    public PlaceListAdapter(Context context,List<PoiInfo> infoList){
        this.infoList = infoList;
        notifyTip = -1;
        this.context = context;
    }

    /**
     * Redraws at once so the icon moves to the new row; for example, calling with 3 shows the icon
     * only on row 3.
     */
    public void setNotifyTip(int notifyTip) {
        this.notifyTip = notifyTip;
        notifyDataSetChanged();
    }

    public int getNotifyTip() {
        return notifyTip;
    }

    @Override
    public int getCount() {
        if(infoList != null){
            return infoList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(infoList != null){
            return infoList.get(position - 1);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private TextView mWeizhiText;

    /**
     * Mutates the list given to the constructor rather than swapping the reference, so the
     * caller's list changes too, and that list must be non-null.
     */
    public void setData(List<PoiInfo> infoList1) {
        infoList.clear();
        infoList.addAll(infoList1);
        notifyDataSetChanged();
    }

    /**
     * Appends another page to the same list; when the list is null nothing is added and no redraw
     * happens.
     */
    public void loadMoreData(List<PoiInfo> infoList1){
        if(infoList != null ){
            infoList.addAll(infoList1);
            Log.e("bdmap","loadMoreData:"+infoList.size()+" infoList:"+infoList);
            notifyDataSetChanged();
        }

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("bdmap"," getView:");
        ViewHolder viewHolder = null;
        PoiInfo info = infoList.get(position);
        // A recycled convertView already carries its holder as a tag, so findViewById runs only
        // when a row is first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.location_msg_item, null);
            viewHolder.position_name =  ((TextView) convertView.findViewById(com.jrmf360.rplib.R.id.tv_sign));

            viewHolder.position_detail =  ((TextView) convertView.findViewById(com.jrmf360.rplib.R.id.tv_qrcode));

            viewHolder.position_select  = ((ImageView) convertView.findViewById(R.id.select_icon));
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Visibility is set in both branches because a recycled row may still show the icon state
        // of the row it displayed before.
        if(position == notifyTip){
            viewHolder.position_select.setVisibility(View.VISIBLE);
        }else{
            viewHolder.position_select.setVisibility(View.INVISIBLE);
        }
        // For the first entry, a fixed label replaces the POI name, while its address is still
        // shown.
        if(position == 0){
            viewHolder.position_name.setText("位置");
            viewHolder.position_detail.setText(info.address);
        } else {
            viewHolder.position_name.setText(info.name);
            viewHolder.position_detail.setText(info.address);
        }
        return convertView;
    }
    public class ViewHolder{
        TextView position_name;
        TextView position_detail;
        ImageView position_select;
    }
}
