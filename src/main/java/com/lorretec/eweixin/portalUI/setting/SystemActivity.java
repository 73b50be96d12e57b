/*
 * Builds a settings screen with three on/off rows: hardware acceleration, WebView debugging and
 * disabling the sCache cache. Each row reads and writes its value through UserSettingModule. The
 * rows come from getSystemData in a fixed order, and SystemAdapter.getView picks which setting a
 * row controls from its list position alone. The acceleration row is the only one that asks for
 * confirmation in a BottomPopuView before saving; the other two save as soon as they are toggled.
 * The adapter keeps the last confirmed acceleration value and that row's CheckBox in fields, so
 * the popup callbacks can put the switch back when the user declines.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.BottomPopuView;

import java.util.ArrayList;

public class SystemActivity extends TitleManageActivity {

    protected static final String TAG = "SystemActivity";
    Context context = null;

    ListView listView = null;
    SystemAdapter adapter = null;


    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        // The list layout is shared by this screen; the title text and back button are filled in
        // by initView.
        this.setContentView(R.layout.kk_setting_accelerate);
        context = this;
        initView();
    }

    private void initView() {
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText(getResources().getString(R.string.m05_str_system_ability));

        TextView btnBack = (TextView) findViewById(R.id.symbol_row_one_9);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.setting_list);
        // The adapter gets the list once; nothing refreshes it later, so rows show the stored
        // values read when each row is bound.
        adapter = new SystemAdapter(getSystemData());
        listView.setAdapter(adapter);
    }

    /**
     * Order matters: getView maps position 0, 1 and 2 to acceleration, WebView debug and sCache.
     * Inserting or reordering items here changes which setting each switch writes.
     */
    private ArrayList<SystemData> getSystemData() {
        ArrayList<SystemData> tempList = new ArrayList<>();
        SystemData item1 = new SystemData();
        item1.titleName = getResources().getString(R.string.m05_str_system_need_accelerate);
        item1.showSwitchBtn = true;
        item1.showArray = false;
        tempList.add(item1);

        SystemData item2 = new SystemData();
        item2.titleName = getResources().getString(R.string.m05_str_system_webview_debug);
        item2.showSwitchBtn = true;
        item2.showArray = false;
        tempList.add(item2);

        SystemData item3 = new SystemData();
        item3.titleName = "禁用sCache缓存";
        item3.showSwitchBtn = true;
        item3.showArray = false;
        tempList.add(item3);
        return tempList;
    }

    /**
     * By default a row shows the arrow and hides the switch; every row built in getSystemData
     * turns this around.
     */
    class SystemData {
        public String titleName;
        public boolean showArray = true;
        public boolean showSwitchBtn = false;
        /**
         * An empty string hides the extra text view in getView, so this must never be null.
         */
        public String addtionString = "";
        public boolean newIcon = false;
    }

    class SystemAdapter extends BaseAdapter {

        ArrayList<SystemData> mList = null;
        /**
         * Every row gets a fixed height of 45dp, converted to pixels for the current screen
         * density.
         */
        AbsListView.LayoutParams params;
        /**
         * Last accepted acceleration value. It tells a real user change from the programmatic
         * re-check done on cancel, and it is the value restored when the popup is dismissed.
         */
        boolean currentCheckFlag = false;
        /**
         * Row 0's switch, saved so the popup callbacks can reset it. It is reassigned each time
         * row 0 is bound.
         */
        CheckBox  checkBox ;

        public SystemAdapter(ArrayList<SystemData> list) {
            super();
            mList = list;
            int margin = AndroidUtil.dip2px(context, 45);
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, margin);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final SystemData item = mList.get(position);
            ViewHolder vh = null;

            // Rows are inflated once and then recycled; the ViewHolder stored in the tag avoids
            // repeated findViewById lookups.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = View.inflate(context, R.layout.kk_setting_listitem, null);
                convertView.setLayoutParams(params);
                vh.mTitleView = (TextView) convertView.findViewById(R.id.title);
                vh.mAddtionalStrView = (TextView) convertView.findViewById(R.id.digit_dig_5);
                vh.mArrayView = (ImageView) convertView.findViewById(R.id.low_char_row_three_5);
                vh.mNewIcon = (ImageView) convertView.findViewById(R.id.china_layout);
                vh.mSwitchButton = (CheckBox) convertView.findViewById(R.id.switch_btn);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.mTitleView.setText(item.titleName);
            vh.mAddtionalStrView.setText(item.addtionString);
            vh.mAddtionalStrView.setVisibility(item.addtionString.equals("") ? View.GONE : View.VISIBLE);
            vh.mNewIcon.setVisibility(item.newIcon ? View.VISIBLE : View.GONE);
            vh.mArrayView.setVisibility(item.showArray ? View.VISIBLE : View.GONE);
            vh.mSwitchButton.setVisibility(item.showSwitchBtn ? View.VISIBLE : View.GONE);
            // The old listener is cleared before setChecked below. Otherwise a recycled view would
            // fire the listener of the row it showed before and write the wrong setting.
            vh.mSwitchButton.setOnCheckedChangeListener(null);

            if(position == 0){
                currentCheckFlag  = UserSettingModule.getInstance().getNeedUserAccelerate();
                vh.mSwitchButton.setChecked(currentCheckFlag);
                checkBox = vh.mSwitchButton ;

                vh.mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, final boolean checked) {

                        // A cancel calls setChecked(currentCheckFlag), which comes back here with
                        // checked equal to the flag and so opens no second popup. For example,
                        // with the flag false the user checks the box (true ≠ false), the popup
                        // opens, and cancel sets it back to false, which matches the flag and
                        // stops here.
                        if(currentCheckFlag != checked){

                            String str = getResources().getString(checked ? R.string.m05_str_system_opentips
                                    : R.string.m05_str_system_closetips);
                            BottomPopuView pop = new BottomPopuView(context);
                            pop.setTitle(str);
                            pop.setButtonString("确定");
                            pop.setOnSureListenner(new BottomPopuView.OnButtonListenter() {
                                @Override
                                public void oncancelClick() {
                                    checkBox.setChecked(currentCheckFlag);
                                }

                                @Override
                                public void onSureClick() {
                                    Log.info(TAG, "硬件加速开关");
                                    // The setting is saved and the flag updated only after
                                    // confirmation, so both cancel paths restore the previous
                                    // state.
                                    UserSettingModule.getInstance().setNeedUserAccelerate(checked);
                                    currentCheckFlag = checked ;
                                }
                            });
                            pop.setOnCancelListener(new BottomPopuView.OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    checkBox.setChecked(currentCheckFlag);
                                }
                            });
                            // The popup is anchored to the activity's decor view, which is why
                            // context must be this Activity.
                            pop.show(((Activity)context).getWindow().getDecorView());
                        }

                    }
                });
            }else if(position == 1){
                boolean flag = UserSettingModule.getInstance().getWebViewDebugFlag();
                vh.mSwitchButton.setChecked(flag);
                final CheckBox checkBox = vh.mSwitchButton;
                vh.mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        /* WebView 调试仅在 Android 4.4 (API 19) 及以上可用 */
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                            UserSettingModule.getInstance().setWebViewDebugFlag(b);
                            checkBox.setChecked(b);
                        }else{
                            Toast.makeText(context,"Android4.4以下不支持调试",Toast.LENGTH_LONG).show();
                            // On older systems the switch is flipped back, so it keeps showing the
                            // stored value.
                            checkBox.setChecked(!b);
                        }
                    }
                });
            }else if(position == 2){
                boolean isNoSCache= UserSettingModule.getInstance().isNoSCache();
                vh.mSwitchButton.setChecked(isNoSCache);
                final CheckBox checkBox = vh.mSwitchButton;
                vh.mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // The value is saved at once with no confirmation, unlike row 0.
                        UserSettingModule.getInstance().setNoSCache(b);
                        checkBox.setChecked(b);
                    }
                });
            }

            // Title text size and row layout strategies are applied again on every bind, recycled
            // rows included.
            new TextSizeStrategy(17).refreshSelf(vh.mTitleView);
            new LayoutSizeStrategy(0, 45, 47, 49).refreshSelf(convertView);
            return convertView;
        }

        class ViewHolder {
            public TextView mTitleView;
            public TextView mAddtionalStrView;
            public ImageView mArrayView;
            public ImageView mNewIcon;
            public CheckBox mSwitchButton;
        }
    }


}
