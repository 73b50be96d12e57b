/*
 * Backs a list of app IDs in display order. Row 0 is a one-pixel white spacer, and each later row
 * shows the app's icon and name from AppModule. remove and insert change the list in place and
 * refresh the view, while getDataList hands out a shallow copy of the current order. Two view
 * types keep the spacer and the normal rows from being recycled into each other.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;

import java.util.ArrayList;

/**
 * 
 * @className: DragListAdapter.java
 * @classDescription: 拖动排序的集合adapter,数据来源与本地应用列表.
 *
 */
public class DragListAdapter extends BaseAdapter {
    public static final String TAG = "DragListAdapter";
    private Context context;
    //存放应用ID集合
    private ArrayList<String> dataList;

    public DragListAdapter(Context context, int textSize, ArrayList<String> dataList) {
        this.context = context;
        // The list is kept by reference, so changes the caller makes to it show up here and the
        // other way round.
        this.dataList = dataList;
    }

    public ArrayList<String> getDataList() {
        // A shallow clone: callers can reorder the copy without touching the adapter, but the
        // strings themselves are shared.
        return (ArrayList<String>) this.dataList.clone();
    }

    @Override
    public String toString(){
        // Logs the size and each id for debugging; the returned text carries no information.
        Log.info(TAG, "dataList size >> :" + dataList.size());
        for (String temp : dataList) {
            Log.info(TAG, "> " + temp);
        }
        return "";
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dataList.get(position);
    }

    public void remove(String data) {
        // Removes the first equal id; an absent id changes nothing but still triggers a refresh.
        this.dataList.remove(data);
        notifyDataSetChanged();
    }

    public void insert(String data, int pos) {
        // pos may be anywhere from 0 to size; any other value makes ArrayList throw
        // IndexOutOfBoundsException.
        this.dataList.add(pos, data);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String appId = this.dataList.get(position);
        // The app is looked up even for row 0, whose id is never shown.
        App app = AppModule.getInstance().getApp(appId);
        //第一个item返回一个高度为1的白色view
        if (convertView == null) {
            final AbsListView.LayoutParams lp = new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
            // A spacer is built only when nothing is recycled; later calls for row 0 get the
            // recycled spacer back unchanged below.
            if(position == 0){
                TextView iv = new TextView(context);
                iv.setLayoutParams(lp);
                iv.setBackgroundColor(Color.WHITE);
                return iv;
            }else {
                convertView = View.inflate(context, R.layout.drag_list_item, null);
            }
        }

        //第一个item不处理
        if(position == 0){
            return convertView;
        }

        //正常的item处理
        ImageView iv = (ImageView) convertView.findViewById(R.id.login_div2);
        TextView tv = (TextView) convertView.findViewById(R.id.ai_listening_layout);
        // A new TextSizeStrategy(17) is applied to the name on every bind.
        TextSizeStrategy strategy = new TextSizeStrategy(17);
        strategy.refreshSelf(tv);
        if (iv != null && tv != null) {
            if(app!=null) {
                iv.setImageBitmap(AppModule.getInstance().getAppIcon(app.getAppId()));
                tv.setText(app.getAppName());
            }else{
                //app为空表示未安装的应用，显示"暂停使用应用"
                iv.setBackgroundDrawable(null);
                // Both the background and the image are cleared, so a recycled row does not keep
                // the previous app's icon.
                iv.setImageDrawable(null);
                tv.setText(context.getResources().getString(R.string.str_xx_app));
            }
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 has type 0, so the type count must stay at 2.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
