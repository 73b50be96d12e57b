/*
 * Lists the String-valued entries of the private "config.corp" SharedPreferences as "key    :
 * value" rows under a search box and a button, all inside a vertical LinearLayout wrapped in a
 * ScrollView. Pressing the button scans every TextView child of that layout and turns red each one
 * whose text contains the typed string. Any other child gets back the colours it had before the
 * first search, which are cached in the view's tag.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Builds its whole UI in code in onCreate, with no layout resource.
 */
public class ShowConfigInfo extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		ScrollView sv = new ScrollView(this);
		final LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText keyInput = new EditText(this);
		layout.addView(keyInput,-1,-2);
		Button queryBT = new Button(this);
		queryBT.setText("查找");
		queryBT.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				String key = keyInput.getText().toString();
				for(int i=0;i<layout.getChildCount();i++){
					View child = layout.getChildAt(i);
					// EditText and Button both extend TextView, so the search box and the button
					// are matched and recoloured along with the entry rows.
					if(child instanceof TextView){
						TextView tv = (TextView)child;
						String text = tv.getText().toString();
						// An empty search string gives indexOf 0 for every text, so an empty
						// search turns every child red.
						int idx = text.indexOf(key);
						// The tag is set only once, so it keeps the original colours and later
						// searches can restore them after a red highlight.
						if(tv.getTag() == null){
							tv.setTag(tv.getTextColors());
						}
						if(idx != -1){
							tv.setTextColor(Color.RED);
						}else{
							tv.setTextColor((ColorStateList)tv.getTag());
						}
					}
				}
			}
		});
		layout.addView(queryBT,-1,-2);
		
		SharedPreferences preferences = getSharedPreferences("config.corp",Context.MODE_PRIVATE);
		Map<String,?> configMap = preferences.getAll();
		Iterator<? extends Entry<String,?>> iterator = configMap.entrySet().iterator();
		while(iterator.hasNext()){
			Entry<String,?> entry = iterator.next();
			String key = entry.getKey();
			Object val = entry.getValue();
			// Entries stored as other types (boolean, int, long, float, string set) get no row.
			if(val instanceof String){
				TextView tv = new TextView(this);
				tv.setText(key+"    :    "+val);
				layout.addView(tv,-1,-2);
			}
			
		}
		
		sv.addView(layout,-1,-1);
		
		setContentView(sv);
		
	}
	
}
