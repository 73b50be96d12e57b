/*
 * Binds one row per PublicSrv in a public service search result: the service icon looked up by
 * sid, and the service name with the search keyword highlighted. Rows are recycled through a
 * ViewHolder stored as the view tag, and text, icon and row sizes are applied again through
 * refresh strategies on every bind.
 */
package com.lorretec.eweixin.portalUI.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portalUI.search.SearchSingleTypeBaseActivity;
import com.lorretec.eweixin.portalUI.search.utils.TextHigBrightUtils;

import java.util.List;

public class SearchPublicAdapter extends SearchSingleTypeBaseActivity.SearchBaseAdapterImpl<PublicSrv> {
	/**
	 * The base class provides the mList, mContext and keyword fields that getView reads.
	 */
	public SearchPublicAdapter(Context context, List<PublicSrv> list, String keyWord ){
		super(context, list, keyWord);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row inflates the layout and caches its child views in the tag; a recycled row
		// reuses them.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.public_number_search_result_item, null);
			holder.public_numberIcon = (ImageView)convertView.findViewById(R.id.action_ok);
			holder.public_numberName = (TextView)convertView.findViewById(R.id.icon_line);

			holder.itemMain = (LinearLayout) convertView.findViewById(R.id.ftv_cardno);
			
			holder.mV_div = convertView.findViewById(R.id.tv_bottom_tip);
			holder.mV_last_div = convertView.findViewById(R.id.icon_search_contacts_ll);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// The last row's divider is hidden. It is set on every bind, so a recycled row gets the
		// divider for its current position.
		holder.mV_div.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
		
		PublicSrv publicSrv = mList.get(position);

		// The icon is fetched from PublicServiceModule by the service's sid on every bind,
		// replacing any bitmap left from a recycled row.
		Bitmap bitmap = PublicServiceModule.getInstance().getPublicServiceIcon(publicSrv.sid);
		holder.public_numberIcon.setImageBitmap(bitmap);

		//高亮显示
		SpannableString spannableString = TextHigBrightUtils.getBrightText(mContext, keyword, publicSrv.name);
		// The name is set on every bind with no emptiness check, so a recycled row always shows
		// the current service's name.
		holder.public_numberName.setText(spannableString);
		
		//设置字体、头像大小
		BaseRefreshStrategy strategy2 = new TextSizeStrategy(17,19,23);
		// Unlike the single-size strategies, the name's TextSizeStrategy takes three values (17,
		// 19, 23); the icon and the row layout use the same values as the contact rows.
		strategy2.refreshSelf(holder.public_numberName);

		BaseRefreshStrategy strategy6 = new ImageSizeStrategy(40);
		strategy6.refreshSelf(holder.public_numberIcon);

		BaseRefreshStrategy strategy7 = new LayoutSizeStrategy(0, 60, 64, 72);
		strategy7.refreshSelf(holder.itemMain);

		return  convertView;
	}


	/**
	 * Child views are looked up once per inflated row and reused on each bind.
	 */
	public static class ViewHolder{
		public ImageView public_numberIcon;
		public TextView public_numberName;
		
		public LinearLayout itemMain;
		
		public View mV_div;
		public View mV_last_div;
	}
}
