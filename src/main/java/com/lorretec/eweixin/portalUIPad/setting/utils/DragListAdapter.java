/*
 * Shows a list of app ids as rows with each app's icon and name, looked up through AppModule,
 * above a 1-pixel white spacer row at position 0. The spacer has its own view type, so ListView
 * never hands a spacer view to an app row or the reverse. getDataList gives callers a shallow copy
 * of the backing list.
 */
package com.lorretec.eweixin.portalUIPad.setting.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;

import java.util.ArrayList;

public class DragListAdapter extends ArrayAdapter<String> {
	public static final String TAG = "DragListAdapter";
	private ArrayList<String> dataList;
	private Context context;

	public DragListAdapter(Context context, int textViewResourceId,
			ArrayList<String> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.dataList = objects;
	}

	public ArrayList<String> getDataList() {
		// A shallow clone, so callers can reorder or trim their copy without changing the rows
		// shown.
		return (ArrayList<String>) dataList.clone();
	}

	public String toString() {
		// Writes the size and every id to the log and returns an empty string instead of a
		// description.
		Log.info(TAG, "dataList size >> :" + dataList.size());
		for (String id : dataList) {
			Log.info(TAG, "> " + id);
		}
		return "";
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {

		String appId = dataList.get(position);
		// May be null for an id AppModule does not know; that case is handled below.
		App appInfo = AppModule.getInstance().getApp(appId);
		if (convertView == null) {
			// Position 0 is a full-width, 1-pixel-high white spacer built in code rather than
			// inflated.
			if(position==0){
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, 1);
				TextView textView = new TextView(this.context);
				textView.setLayoutParams(lp);
				textView.setBackgroundColor(Color.WHITE);
				return textView;
			}
			
			convertView = View.inflate(context, R.layout.drag_list_item, null);
		}
		// A recycled view at position 0 is always a spacer (view type 0), so it is returned as is.
		if(position==0){
			return convertView;
		}

		ImageView appIcon = (ImageView) convertView
				.findViewById(com.jrmf360.rplib.R.id.login_div2);
		TextView appNameText = (TextView) convertView
				.findViewById(com.jrmf360.rplib.R.id.ai_listening_layout);

		if (appIcon != null && appNameText != null) {
			if (appInfo != null) {
				appIcon.setImageBitmap(AppModule.getInstance().getAppIcon(
						appInfo.getAppId()));
				appNameText.setText(appInfo.getAppName());
			} else {
				// For an unknown id the icon and its background are cleared and a placeholder
				// name is shown.
				appIcon.setBackgroundDrawable(null);
				appIcon.setImageDrawable(null);
				appNameText.setText(context.getResources().getString(R.string.str_xx_app));
			}
		}
		
		return convertView;
	}

	/**
	 * Types must stay in the range 0 to getViewTypeCount() - 1, here 0 for the spacer and 1 for
	 * app rows, since ListView keeps recycled views by type.
	 */
	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;
		} else
			return 1;
	}
	
	public int getViewTypeCount() {     
	    return 2;
	} 
}
