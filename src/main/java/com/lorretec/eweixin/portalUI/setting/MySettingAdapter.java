/*
 * Binds a list of SettingItemConf entries to rows of the my_setting_item layout and resizes their
 * text to match the app's font style. childGetView inflates a row once and caches its child views
 * in a ViewHolder stored as the view's tag. On every bind it resets each child's content,
 * visibility and layout params from the item, so a recycled row carries nothing over. The only row
 * with live behaviour is position 2 of a normal-setting list, whose switch reads and writes the
 * user-timeout flag of UserSettingModule. refreshView separately maps SettingModule's font style
 * to text sizes.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.content.Context;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.eweixin.commonUI.refresher.RefreshableAdapter;
import com.lorretec.eweixin.portal.user.UserSettingModule;

import java.util.List;

public class MySettingAdapter extends RefreshableAdapter {
    private static final String TAG = "MySettingAdapter";
    private Context mContext;
    /**
     * Kept by reference, not copied, so count, items and rows follow the current contents of the
     * caller's list.
     */
    private List<SettingItemConf> mSettingItemList;

    private static final int MY_SETTING_INFO = 0;/*个人信息*/
    private static final int MY_SETTING_APPSORT = 1;/*应用分类*/
    private static final int MY_SETTING_INTRODUCE = 2;/*介绍*/
    private static final int MY_SETTING_NORMAL = 3;/*通用*/

    private static final int NORMAL_SETTING_NEWMSGTIP = 0;/*新消息通知*/
    private static final int NORMAL_SETTING_COMMON = 1;/*通用*/
    private static final int NORMAL_SETTING_OPENLOCK = 2;/*开屏锁*/
    private static final int NORMAL_SETTING_FEEKBACK = 3;/*意见反馈*/
    private static final int NORMAL_SETTING_ABOUT = 4;/*关于我们*/
    private static final int NORMAL_SETTING_QUIT = 5;/*退出当前账号*/

    private static final int COMMON_SETTING_MULTILANGUAGE = 0;/*多语言*/
    private static final int COMMON_SETTING_FUNCTION = 1;/*功能*/
    private static final int COMMON_SETTING_SYSABILITY = 2;/*系统*/
    private static final int COMMON_SETTING_CLEARSPACE = 3;/*清理空间*/

    public MySettingAdapter(Context context, List<SettingItemConf> list){
        this.mContext = context;
        this.mSettingItemList = list;
    }

    @Override
    public int getCount() {
        return mSettingItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSettingItemList.get(position);
    }

    @Override
    public View childGetView(int position, View convertView, ViewGroup parent) {
        SettingItemConf p = null;
        ViewHolder holder = null;
        p = mSettingItemList.get(position);
        // A null convertView means there is no row to recycle: inflate one and look up its
        // children once; otherwise reuse the holder saved as the tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.my_setting_item, null);
            holder.head_pic = (ImageView) convertView.findViewById(R.id.pop_message);
            holder.spaceLayout = (TextView) convertView.findViewById(R.id.session_menu);
            holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.cet_get_money_time);
            holder.settingName = (TextView) convertView.findViewById(R.id.tv_settingname);
            holder.smallIcon = (ImageView) convertView.findViewById(R.id.et_peak_amount);
            holder.infoTips = (TextView) convertView.findViewById(R.id.tv_pswd_tips);
            holder.switchButton = (CheckBox) convertView.findViewById(R.id.switch_btn);
            holder.moreIcon = (ImageView) convertView.findViewById(R.id.et_userphone);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bitmap is set even when the item's icon is null, so a recycled row doesn't keep the
        // previous item's picture.
        if(p.getIcon()!=null){
            holder.head_pic.setImageBitmap(p.getIcon());
        }else{
            holder.head_pic.setImageBitmap(null);
        }
        // Hint priority is a non-empty spannable hint, then a plain hint; a null plain hint still
        // takes the second branch because "".equals(null) is false, so only an empty plain string
        // with no spannable counts as having no space text.
        boolean isExistSpace = true;
        if(p.getSpaceSpanTips()!=null && !"".equals(p.getSpaceSpanTips().toString())){
            holder.spaceLayout.setHint(p.getSpaceSpanTips());
        }else if(!"".equals(p.getSpaceTips())){
            holder.spaceLayout.setHint(p.getSpaceTips());
        }else{
            isExistSpace = false;
        }
        // Reset to visible first because the zero-height branch below may have hidden this view
        // during an earlier bind.
        holder.spaceLayout.setVisibility(View.VISIBLE);
        // A nonzero height is treated as dip, passed through AndroidUtil.dip2px and applied
        // whether or not there is text; the 20-pixel margins are added only around text.
        if(p.getSpaceItemHeight()!=0){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(mContext, p.getSpaceItemHeight()));
            if(isExistSpace){
                params.bottomMargin = 20;
                params.topMargin = 20;
                params.leftMargin = 20;
                params.rightMargin = 20;
            }
            holder.spaceLayout.setLayoutParams(params);
        }else{
            // With no fixed height the view wraps its text, or is hidden entirely when there is no
            // text; the new params are applied only in the text case.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if(isExistSpace){
                params.bottomMargin = 20;
                params.topMargin = 20;
                params.leftMargin = 20;
                params.rightMargin = 20;
                holder.spaceLayout.setLayoutParams(params);
            }else{
                holder.spaceLayout.setVisibility(View.GONE);
            }
        }
        // Every bind leaves the spacer view with no click handler.
        holder.spaceLayout.setOnClickListener(null);
        if(!"".equals(p.getStrSettingName())){
            holder.settingName.setText(p.getStrSettingName());
            holder.infoLayout.setVisibility(View.VISIBLE);
            if(p.isSettingNameCenter()){
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Centring assumes each character is as wide as the text size: for a screen width
                // of 1080 px, a text size of 48 px and a 4-character name, (1080 - 48*4)/2 = 444
                // px of left margin.
                params.leftMargin = (AndroidUtil.getScreenWidth(mContext) - (int)(holder.settingName.getTextSize())*p.getStrSettingName().length())/2;
                params.gravity = Gravity.CENTER ;
                holder.settingName.setLayoutParams(params);
            }
        }else {
            holder.infoLayout.setVisibility(View.GONE);
        }
        // Tips follow the same rule as the name: they are shown only for a non-empty string.
        if(!"".equals(p.getStrInfoTips())){
            holder.infoTips.setText(p.getStrInfoTips());
            holder.infoTips.setVisibility(View.VISIBLE);
        }else{
            holder.infoTips.setVisibility(View.GONE);
        }

        // The small icon needs both the flag and a drawable, and the drawable is set as the view's
        // background, not its image.
        if(p.isShowSmallIcon() && p.getSmallIcon()!=null){
            holder.smallIcon.setBackground(p.getSmallIcon());
            holder.smallIcon.setVisibility(View.VISIBLE);
        }else{
            holder.smallIcon.setVisibility(View.GONE);
        }
        holder.switchButton.setVisibility(p.isSwitchIcon() ? View.VISIBLE : View.GONE);
        holder.moreIcon.setVisibility(p.isShowMoreIcon() ? View.VISIBLE : View.GONE);

        // Detach first so that the setChecked below doesn't fire a listener left over from another
        // row's bind and write to that setting.
        holder.switchButton.setOnCheckedChangeListener(null);
        // Only the third row of a normal-setting list is wired up: its switch shows
        // UserSettingModule's user-timeout flag and writes each change straight back to it.
        if(position == 2 && p.isNormalSetting()){
            holder.switchButton.setChecked(UserSettingModule.getInstance().getNeedUserTimeout());
            holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.info(TAG, "修改密码开关");
                    Log.error(TAG, "onCheckedChanged isChecked : " + isChecked);
                    UserSettingModule.getInstance().setNeedUserTimeout(isChecked);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the child views found once at inflation, so later binds of the same row skip
     * findViewById.
     */
    public class ViewHolder{
        public ImageView head_pic;
        public TextView spaceLayout;
        public LinearLayout infoLayout;
        public TextView settingName;
        public TextView infoTips;
        public ImageView smallIcon;
        public CheckBox switchButton;
        public ImageView moreIcon;
    }

    @Override
    public void refreshView(View view, int index) {
        TextView settingName =  view.findViewById(R.id.tv_settingname);
        TextView infoTips = view.findViewById(R.id.tv_pswd_tips);
        // Styles 0, 1 and 2 set both texts to 17, 20 and 24 dip; any other value leaves their
        // current sizes unchanged.
        int fontStyle = SettingModule.getInstance().getFontStyle();
        switch (fontStyle){
            case 0:
                settingName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17f);
                infoTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17f);
                break;
            case 1:
                settingName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20f);
                infoTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20f);
                break;
            case 2:
                settingName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24f);
                infoTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24f);
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they change whenever the list's contents shift.
        return position;
    }

}
