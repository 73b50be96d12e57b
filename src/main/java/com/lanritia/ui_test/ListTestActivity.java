/*
 * Fills an XListView with five string rows, lets two header views append or remove rows, and maps
 * a tapped row's text to a system-settings intent. The touch listeners on two enclosing views only
 * log and return false, so the events they see continue to the view's normal handling. MyAdapter
 * keeps its own list and calls notifyDataSetChanged after each change so the list redraws.
 */
package com.lanritia.ui_test;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lanritia.ui_test.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class ListTestActivity extends Activity implements View.OnClickListener{
	private Context mContext;
	private MyAdapter adapter;
	/**
	 * Numbers appended rows, giving "add0", "add1" and so on; it only grows, so numbers are not
	 * reused after a row is deleted.
	 */
	int addCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.style.Jrmf_w_ActionSheetDialogStyle);
		mContext = this;
                
	    View view = findViewById(com.selnotix.kkplus.R.drawable.btn_collect_del_nor);
	    View view2 = findViewById(com.ebensz.inkapi.R.drawable.btn_center_selector);
	    
	    view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				android.util.Log.d("XListView", "Parent OnTouch");
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
				return false;
			}
		});
	    
	    view2.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				android.util.Log.d("XListView", "Grandparent OnTouch");
				return false;
			}
		});
        
        XListView listView = (XListView) findViewById(com.selnotix.kkplus.R.drawable.btn_collect_del_on);
        listView.setPullRefreshEnable(false);
        
        View headerView = findViewById(R.color.item_divider_color_bg);
        headerView.setOnClickListener(this);
        View headerView2 = findViewById(R.color.skin_titlebar_bg_color);
        headerView2.setOnClickListener(this);
        
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        List<String> data = new ArrayList<>();
        data.add("1");
        data.add("2");
        data.add("3");
        data.add("4");
        data.add("5");
        adapter.setData(data);
        // With the five rows above this is false; it is computed once here and not rechecked as
        // rows are added.
        boolean isStackFromBottom = adapter.getCount() >= 10; 
        if (isStackFromBottom) {
        	listView.setStackFromBottom(true);
        }else {
        	listView.setStackFromBottom(false);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String item = (String) parent.getAdapter().getItem(position);
				Intent intent = new Intent();
				// Comparing from the constant side means a null item matches no branch and reaches
				// the final else.
				if ("1".equals(item)) {
					intent.setAction(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
				}else if ("2".equals(item)) {
					intent.setAction(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
				}else if ("3".equals(item)) {
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					// A package-scheme URI naming this app selects its own details page.
					intent.setData(Uri.fromParts("package", getPackageName(), null));
				}else if ("4".equals(item)) {
				}else if ("5".equals(item)) {
					// Unlike item "3", no package URI is attached here.
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				}else {
		            // Any other text, such as an appended "add0" row, selects the component-based
		            // intent.
		            intent.setAction(Intent.ACTION_MAIN);
		            ComponentName component = new ComponentName("com.android.settings", "com.android.settings.ManageApplications");
		            intent.setComponent(component);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the first header adds a row; every other view routed here, including the second
		// header, deletes the last row.
		if (v.getId() == R.color.item_divider_color_bg) {
			adapter.add("add"+addCount);
			addCount++;
		}else {
			adapter.del();
		}
	}
	
	class MyAdapter extends BaseAdapter{

		List<String> data = new ArrayList<String>();

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public String getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new TextView is built on every call and convertView is ignored, so rows are never
			// recycled; the height of 100 is in pixels.
			TextView textView = new TextView(mContext);
			textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundColor(0xFFFFFF00);
			textView.setTextColor(0xFF000000);
			textView.setText(getItem(position));
			return textView;
		}
		
		/**
		 * Copies the entries into the adapter's own list, so later changes to the caller's list do
		 * not reach the adapter.
		 */
		public void setData(List<String> data) {
			this.data.clear();
			this.data.addAll(data);
			notifyDataSetChanged();
		}
		
		public void add(String data) {
			this.data.add(data);
			notifyDataSetChanged();
		}
		
		public void del() {
			// Deleting from an empty list is a no-op and skips the redraw.
			if (this.data.isEmpty()) {
				return;
			}
			this.data.remove(this.data.size() - 1);
			notifyDataSetChanged();
		}
		
	}
}
