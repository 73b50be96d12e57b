/*
 * Renders app search results as list rows showing the app icon from AppModule and the app name
 * with the search keyword highlighted. Rows are recycled through a ViewHolder kept in the view's
 * tag, and size strategies reapply the text, icon and row sizes on every bind.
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
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portalUI.search.SearchSingleTypeBaseActivity;
import com.lorretec.eweixin.portalUI.search.utils.TextHigBrightUtils;

import java.util.List;

public class SearchAppAdapter extends SearchSingleTypeBaseActivity.SearchBaseAdapterImpl<App>{

    public SearchAppAdapter(Context mContext, List<App> mList, String keyword) {
        super(mContext, mList, keyword);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        App app = mList.get(position);
        ViewHolder holder = null;
        // Views are looked up only for a freshly inflated row; a recycled row takes its holder
        // back from the tag.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.app_search_result_item,null);
            holder.appIcon = (ImageView)convertView.findViewById(R.id.login_div2);
            holder.appName = (TextView)convertView.findViewById(R.id.low_char_row_one_5);
            holder.itemMain = (LinearLayout)convertView.findViewById(R.id.ftv_cardno);
            holder.mV_div = convertView.findViewById(R.id.tv_bottom_tip);
            holder.mV_last_div = convertView.findViewById(R.id.icon_search_contacts_ll);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Only the normal divider is switched: hidden on the last row and shown on all others, set
        // both ways because rows are recycled.
        if(position == getCount()-1){
            holder.mV_div.setVisibility(View.GONE);
        }else{
            holder.mV_div.setVisibility(View.VISIBLE);
        }

        // The icon is fetched by app id again on each bind.
        Bitmap appIcon = AppModule.getInstance().getAppIcon(app.getAppId());
        holder.appIcon.setImageBitmap(appIcon);

        SpannableString name = TextHigBrightUtils.getBrightText(mContext, keyword, app.getAppName());
        holder.appName.setText(name);

        // Reapplied on each bind so recycled rows get current sizes; the icon and the row
        // container each get their own strategy.
        TextSizeStrategy textSizeStrategy = new TextSizeStrategy(16, 18, 20);
        textSizeStrategy.refreshSelf(holder.appName);

        ImageSizeStrategy imageSizeStrategy = new ImageSizeStrategy(40);
        imageSizeStrategy.refreshSelf(holder.appIcon);
        LayoutSizeStrategy layoutSizeStrategy = new LayoutSizeStrategy(0, 60, 64, 72);
        layoutSizeStrategy.refreshSelf(holder.itemMain);

        return convertView;
    }

    /**
     * A static holder with public fields; one exists per inflated row.
     */
    public static class ViewHolder{

        public ImageView appIcon;
        public TextView appName;

        public LinearLayout itemMain;
        public View mV_div;
        public View mV_last_div;
    }

}
