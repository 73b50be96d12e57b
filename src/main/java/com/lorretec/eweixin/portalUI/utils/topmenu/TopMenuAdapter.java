/*
 * Feeds the popup's grid, with one row per menu entry showing its icon, name and divider line.
 * Each row view is reused through a ViewHolder stored in its tag, and the holder looks up each
 * child view only once. Text size and red "new" dots are kept in the adapter, and changing either
 * one redraws the grid.
 */
package com.lorretec.eweixin.portalUI.utils.topmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.RefreshableAdapter;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;

import java.util.ArrayList;

public class TopMenuAdapter extends RefreshableAdapter{
	
	private Context context;
	private ArrayList<MenuBean> menuItemList = new ArrayList<MenuBean>();
	/** Positions whose item shows the red "new" dot. */
	private final java.util.Set<Integer> newFlags = new java.util.HashSet<Integer>();
	/** Base text size of the items (normal font style), in dp. */
	private int textSize = 14;

	public TopMenuAdapter(Context context, ArrayList<MenuBean> menuItemList) {
		super();
		this.context = context;
		this.menuItemList = menuItemList;
	}	
	
	@Override
	public int getCount() {
		return menuItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return menuItemList.get(position);
	}
	
	@Override
	public View childGetView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view brings its holder back through the tag, and the holder keeps the child
		// views it already found.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.grid_menu_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TextSizeStrategy textSizeStrategy = new TextSizeStrategy(textSize);
		textSizeStrategy.refreshSelf(holder.getTextView());
		LayoutSizeStrategy layoutSizeStrategy = new LayoutSizeStrategy(0,40,44,48);
		layoutSizeStrategy.refreshSelf(holder.getContentLine());
		// An icon resource of 0 means no icon, and the image is then hidden. Visibility is set in
		// both branches because a recycled row may still carry the previous state.
		if(menuItemList.get(position).normal_icon_res != 0){
			holder.getImagView().setImageDrawable(context.getResources().getDrawable(menuItemList.get(position).normal_icon_res));
			holder.getImagView().setVisibility(View.VISIBLE);
		}else{
			holder.getImagView().setVisibility(View.GONE);
		}

		holder.getTextView().setText(menuItemList.get(position).menuName);
		if (newFlags.contains(position)) {
			// Appends a space and a dot to the name and colours only the last character red:
			// "Scan" becomes "Scan ●", six characters, with the span covering index 5 to 6.
			android.text.SpannableString dot = new android.text.SpannableString(menuItemList.get(position).menuName + " \u25CF");
			dot.setSpan(new android.text.style.ForegroundColorSpan(android.graphics.Color.RED), dot.length() - 1, dot.length(), 0);
			holder.getTextView().setText(dot);
		}
		// Only the last row hides its divider; with three entries that is position 2.
		if(position == menuItemList.size()-1){
			holder.getBottomLineView().setVisibility(View.GONE);
		}else{
			holder.getBottomLineView().setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * The new size is used by each row drawn after the notify call.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		notifyDataSetChanged();
	}

	/**
	 * Shows or hides the red "new" dot on the items at these positions.
	 */
	public void isShowNewFlag(boolean isShow, int... index) {
		// Passing no positions changes no flags but still redraws, and adding the same position
		// twice has no extra effect because the flags are a set.
		for (int i : index) {
			if (isShow) {
				newFlags.add(i);
			} else {
				newFlags.remove(i);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void refreshView(View convertView, int position) {

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 使用ViewHolder加快item渲染效率
	 */
	private static class ViewHolder {
		private View baseView;
		private TextView mToolNameTextView;
		private ImageView mToolImage;
		private TextView bottomLine;
		private LinearLayout mContentLine;


		/**
		 * Child views are not looked up here; each getter calls findViewById on its first use and
		 * then reuses the result.
		 */
		public ViewHolder(View convertView) {
			baseView = convertView;
		}

		public TextView getTextView() {
			if (mToolNameTextView == null) {
				mToolNameTextView = (TextView) baseView.findViewById(R.id.tv_tools_name);
			}
			return mToolNameTextView;
		}

		public ImageView getImagView(){
			if(mToolImage == null){
				mToolImage = (ImageView) baseView.findViewById(R.id.tv_amount_for_show);
			}
			return  mToolImage;
		}

		public TextView getBottomLineView(){
			if(bottomLine == null){
				bottomLine = (TextView) baseView.findViewById(R.id.widget_block_content);
			}
			return  bottomLine;
		}

		public LinearLayout getContentLine(){
			if(mContentLine == null){
				mContentLine = (LinearLayout) baseView.findViewById(R.id.iv_attachment);
			}
			return mContentLine;
		}

	}
}
