/*
 * List adapter base in which subclasses build each row in childGetView and then restyle it in
 * refreshView. Any exception from either step is logged rather than thrown, and getView returns
 * the last view it obtained.
 */
package com.lorretec.eweixin.commonUI.refresher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorretec.common.log.Log;

public abstract class RefreshableAdapter extends BaseAdapter {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Starting from convertView means that if childGetView throws, the recycled view (which
        // may be null) is returned; if only refreshView throws, the newly built view is returned.
        View view = convertView;
        try {
            view = childGetView(position ,convertView ,parent);
            refreshView(view , position);
        }catch (Exception e){
            Log.error("RefreshableAdapter" ,"",e);
        }
        return view;
    }

    public abstract View childGetView(int position, View convertView, ViewGroup parent);

    public abstract void refreshView(View view , int position);
}
