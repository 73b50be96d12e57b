/*
 * Feeds a ListView with search-result rows built from a list of PoiInfo points of interest, each
 * row showing the place name over its address. The list given to the constructor is the one
 * setData clears and refills and loadMoreData extends, and getInfoList returns that same object.
 * getView inflates the row layout only when no recycled view is offered and caches the two text
 * views in a holder stored as the view's tag.
 */
package com.lorretec.eweixin.portalUI.chat.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.selnotix.kkplus.R;

import java.util.List;

public class SearchPlaceListAdapter extends BaseAdapter {
    private List<PoiInfo> infoList;
    /**
     * Selected position, -1 until setNotifyTip stores another value.
     */
    int notifyTip;
    private Context context;
    private class MyViewHolder{
        ImageView placeSelected;
        TextView placeName;
        TextView placeAddree;
    }

    public SearchPlaceListAdapter(Context context, List<PoiInfo> infoList){
        this.infoList = infoList;
        notifyTip = -1;
        this.context = context;
    }
    /**
     * Refills the caller's list in place rather than replacing the reference, so the list passed
     * to the constructor must be non-null.
     */
    public void setData(List<PoiInfo> list) {
        infoList.clear();
        infoList.addAll(list);
        notifyDataSetChanged();
    }

    public void setNotifyTip(int notifyTip) {
        this.notifyTip = notifyTip;
    }

    public List<PoiInfo> getInfoList() {
        return infoList;
    }

    @Override
    public int getCount() {
        if(infoList != null){
            return infoList.size();
        }
        return 0;
    }
    /**
     * Adds the new entries after the existing ones; when the list is null it does nothing.
     */
    public void loadMoreData(List<PoiInfo> infoList1){
        if(infoList != null ){
            infoList.addAll(infoList1);
            notifyDataSetChanged();
        }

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
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The position indexes infoList directly, so positions 0 to getCount()-1 each map to one
        // entry.
        PoiInfo info = infoList.get(position);
        // The layout is inflated and its views are looked up only for a new row; a recycled row
        // reuses the holder from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.location_msg_item, null);
            viewHolder.position_name =  ((TextView) convertView.findViewById(com.jrmf360.rplib.R.id.tv_sign));
            viewHolder.position_detail =  ((TextView) convertView.findViewById(com.jrmf360.rplib.R.id.tv_qrcode));
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

            // Both texts are rewritten on every call so a recycled row never keeps the previous
            // place's name or address.
            viewHolder.position_name.setText(info.name);
            viewHolder.position_detail.setText(info.address);

        return convertView;
    }
    public class ViewHolder{
        TextView position_name;
        TextView position_detail;
    }
}
