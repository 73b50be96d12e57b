/*
 * Binds a list of SettingItemConf entries to the rows of a settings list, one row per entry,
 * through the standard ListView adapter contract. When no recycled view is given, getView inflates
 * pad_m05_setting_list_item, looks up its child views once and caches them in a ViewHolder stored
 * as the view's tag. It then drives each cached child from the entry: icon, header hint and its
 * height, name, tip text, small icon, switch and more arrow. Most visual properties are set or
 * reset on every call, because a recycled row still carries the previous entry's state.
 */
package com.lorretec.eweixin.portalUIPad.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;

import java.util.List;

/**
 * 设置列表适配器
 */
public class MySettingAdapter extends BaseAdapter {
    private static final String TAG = "MySettingAdapter";

    /**
     * Held by reference as passed in, not copied, so getCount and getItem read the caller's list
     * directly; an out-of-range position throws from List.get.
     */
    private List<SettingItemConf> mSettingItemList;//设置项数据集合
    private Context mContext;

    /* 用于区分通用设置项和一般设置项的布局 */
    private static final int COMMON_SETTING_MULTILANGUAGE = 0;//通用设置项：多语言设置
    private static final int COMMON_SETTING_FUNCTION = 1;//通用设置项：功能插件设置
    private static final int COMMON_SETTING_SYSABILITY = 2;//通用设置项：系统能力设置
    private static final int COMMON_SETTING_CLEARSPACE= 3;//通用设置项：清空空间设置

    private static final int NORMAL_SETTING_ABOUT = 4;//一般设置项：关于
    private static final int NORMAL_SETTING_COMMON = 1;//一般设置项：通用设置
    private static final int NORMAL_SETTING_FEEKBACK= 3;//一般设置项：意见反馈
    private static final int NORMAL_SETTING_NEWMSGTIP= 0;//一般设置项：消息通知
    private static final int NORMAL_SETTING_OPENLOCK= 2;//一般设置项：手势解锁
    private static final int NORMAL_SETTING_QUIT = 5;//一般设置项：退出登录

    /**
     * Row positions; getView compares position with MY_SETTING_INFO when deciding to inflate and
     * with NORMAL_SETTING_OPENLOCK near its end.
     */
    private static final int MY_SETTING_APPSORT= 1;//应用排序
    private static final int MY_SETTING_INFO= 0;//个人信息
    private static final int MY_SETTING_INTRODUCE= 2;//开九介绍
    private static final int MY_SETTING_NORMAL= 3;//设置

    public MySettingAdapter(Context context, List<SettingItemConf> datas){
        this.mContext = context;
        this.mSettingItemList = datas;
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
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow the index and change when entries
        // move.
        return position;
    }
    /**
     * The NewApi suppression covers View.setBackground, used for the small icon, which needs API
     * level 16.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final SettingItemConf setItemConf = mSettingItemList.get(position);
        // A fresh row has its children looked up once; later calls reach them through the tag
        // instead of calling findViewById again.
        if (convertView == null){
            holder = new ViewHolder();
            if (position != MY_SETTING_INFO || !setItemConf.isMainSetting()){
                convertView = View.inflate(mContext, R.layout.pad_m05_setting_list_item, null);
            }
            holder.head_pic = (ImageView) convertView.findViewById(com.jrmf360.rplib.R.id.pop_message);
            holder.spaceLayout = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.session_menu);
            holder.infoLayout = (LinearLayout) convertView.findViewById(com.jrmf360.rplib.R.id.cet_get_money_time);
            holder.settingName = (TextView) convertView.findViewById(R.id.tv_settingname);
            holder.smallIcon = (ImageView) convertView.findViewById(com.jrmf360.rplib.R.id.et_peak_amount);
            holder.infoTips = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.tv_pswd_tips);
            holder.switchButton = (CheckBox) convertView.findViewById(R.id.switch_btn);
            holder.moreIcon = (ImageView)convertView.findViewById(com.jrmf360.rplib.R.id.et_userphone);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        //item 图标视图
        if (setItemConf.getIcon()!=null){
            holder.head_pic.setImageBitmap(setItemConf.getIcon());
        }else{
            holder.head_pic.setImageBitmap(null);
        }

        // Records whether a header hint was set; this decides the margins and, for a zero height,
        // whether the header shows at all.
        boolean hasHeadTips = false;
        //item 标题
        if (setItemConf.getSpaceSpanTips()!=null&&!"".equals(setItemConf.getSpaceSpanTips().toString())){
            holder.spaceLayout.setHint(setItemConf.getSpaceSpanTips());
            hasHeadTips = true;
        }else if (!"".equals(setItemConf.getSpaceTips())){
            holder.spaceLayout.setHint(setItemConf.getSpaceTips());
            hasHeadTips = true;
        }

        // Visibility is reset first because the zero-height branch below may have hidden this
        // header for an earlier entry.
        holder.spaceLayout.setVisibility(View.VISIBLE);
        //Item 标题视图属性
        if (setItemConf.getSpaceItemHeight() !=0){

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    ,AndroidUtil.dip2px(mContext,setItemConf.getSpaceItemHeight()));
            if (hasHeadTips){
                layoutParams.bottomMargin=20;
                layoutParams.topMargin=20;
                layoutParams.leftMargin=20;
                layoutParams.rightMargin=20;
            }
            holder.spaceLayout.setLayoutParams(layoutParams);
        }else if (setItemConf.getSpaceItemHeight()==0){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    ,LinearLayout.LayoutParams.WRAP_CONTENT);
            if (hasHeadTips){
                layoutParams.bottomMargin=20;
                layoutParams.topMargin=20;
                layoutParams.leftMargin=20;
                layoutParams.rightMargin=20;
                holder.spaceLayout.setLayoutParams(layoutParams);
            }else{
                holder.spaceLayout.setVisibility(View.GONE);
            }
        }


        //item 设置按钮
        holder.spaceLayout.setOnClickListener(null);


        //item 名称
        if (!"".equals(setItemConf.getStrSettingName())){
            holder.settingName.setTextColor(setItemConf.getSettingNameColor());
            holder.settingName.setText(setItemConf.getStrSettingName());
            holder.infoLayout.setVisibility(View.VISIBLE);
            Log.e(TAG, " -- ");
            if (setItemConf.isSettingNameCenter()){
                holder.settingName.setGravity(Gravity.CENTER);
            }else {
                holder.settingName.setGravity(Gravity.NO_GRAVITY);
            }
        }else {
            Log.e(TAG, "gone");
            holder.infoLayout.setVisibility(View.GONE);
        }

        //Item 提示
        if ( !"".equals(setItemConf.getStrInfoTips())){
            holder.infoTips.setText(setItemConf.getStrInfoTips());
            holder.infoTips.setVisibility(View.VISIBLE);
        }else{
            holder.infoTips.setVisibility(View.GONE);
        }
        //item 显示小的图标
        if (setItemConf.isShowSmallIcon()&&setItemConf.getSmallIcon()!=null){
            holder.smallIcon.setBackground(setItemConf.getSmallIcon());
            holder.smallIcon.setVisibility(View.VISIBLE);
        }else{
            holder.smallIcon.setVisibility(View.GONE);
        }

        //item 控制switch开关视图
        if (setItemConf.isSwitchIcon()){
            holder.switchButton.setVisibility(View.VISIBLE);
        }else{
            holder.switchButton.setVisibility(View.GONE);
        }
        //item 设置更多图标视图
        if (setItemConf.isShowMoreIcon()){

            holder.moreIcon.setVisibility(View.VISIBLE);
        }else {
            holder.moreIcon.setVisibility(View.GONE);
        }

        //item switch设置
        holder.switchButton.setOnCheckedChangeListener(null);
        if (position == NORMAL_SETTING_OPENLOCK){
            setItemConf.isNormalSetting();
        }
        return convertView;
    }

    /**
     * Caches one row's child views; each instance is kept as its row's tag.
     */
    public class ViewHolder{
        public ImageView head_pic;
        public TextView jobName;
        public LinearLayout infoLayout;
        public TextView settingName;
        public ImageView smallIcon;
        public TextView infoTips;
        public CheckBox switchButton;
        public TextView spaceLayout;
        public ImageView moreIcon;
    }
}
