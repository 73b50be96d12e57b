/*
 * Shows the common settings list. onCreate builds the item configs, onCreateView loads the layout
 * and gives that list to a MySettingAdapter, and tapping a row pushes the matching sub-dialog onto
 * PopDialogManager. Only the language and clear-space ids open anything; other ids fall through
 * the switch and the tap does nothing.
 */
package com.lorretec.eweixin.portalUIPad.setting;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用设置的对话框
 */
public class CommonSettingPopDialog extends TitleManagePopDialog{

    private MySettingAdapter mAdapter;
    private List<SettingItemConf> mSettingItemList;
    /**
     * Row ids matched in onItemClick; FUNCTION and SYSABILITY get no row in initData.
     */
    private static final int COMMON_SETTING_MULTILANGUAGE   =    1200; /**多语言**/
    private static final int COMMON_SETTING_FUNCTION        =    1201;
    private static final int COMMON_SETTING_SYSABILITY      =    1202;/**系统兼容*/
    private static final int COMMON_SETTING_CLEARSPACE      =    1203;/**清理空间*/

    public CommonSettingPopDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(){
        initData();
    }

    private void initData(){
        // Builds three rows: language, clear space, and a tips-only row. setItemId is never called
        // for the third row, so its id is whatever SettingItemConf starts with.
        mSettingItemList = new ArrayList<>();

        SettingItemConf settingItem = new SettingItemConf();
        settingItem.setItemId(COMMON_SETTING_MULTILANGUAGE);
        settingItem.setSpaceItemHeight(15);
        settingItem.setStrSettingName(context.getResources().getString(R.string.m05_str_mysettingcommon_multilanguage));
        settingItem.setShowMoreIcon(true);
        mSettingItemList.add(settingItem);

        settingItem = new SettingItemConf();
        settingItem.setItemId(COMMON_SETTING_CLEARSPACE);
        settingItem.setSpaceItemHeight(20);
        settingItem.setStrSettingName(context.getResources().getString(R.string.m05_str_mysettingcommon_cleartitle));
        settingItem.setShowMoreIcon(true);
        mSettingItemList.add(settingItem);

        settingItem = new SettingItemConf();
        settingItem.setSpaceTips(context.getResources().getString(R.string.m05_str_mysettingcommon_cleartips));
        // A zero height, with only the cleartips text set.
        settingItem.setSpaceItemHeight(0);
        mSettingItemList.add(settingItem);
    }
    @Override
    public void onCreateView() {
        setContentView(R.layout.pad_m05_setting_common_dialog);
        initView();
    }
    private void initView() {
        setLeftStr(context.getResources().getString(R.string.pad_m05_str_setting_title_back));
        setTitleName(context.getResources().getString(R.string.m05_str_mysettingcommon_title));
        setFilletBg();
        // Relies on mSettingItemList having been built by initData in onCreate.
        ListView list = (ListView) contentView.findViewById(R.id.setting_list);
        mAdapter = new MySettingAdapter(context,mSettingItemList);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's rows, so the item's id decides which
                // sub-dialog is pushed.
                SettingItemConf item = (SettingItemConf) mAdapter.getItem(position);
                switch (item.getItemId()){
                    case COMMON_SETTING_MULTILANGUAGE:{
                        /**多语言**/
                        PopDialogManager.getInstance().push(new SettingLanguageDialog(context));
                        break;
                    }
                    case COMMON_SETTING_CLEARSPACE:{
                        PopDialogManager.getInstance().push(new ClearSpaceDialog(context));
                        break;
                    }
                }
            }
        });

    }
    @Override
    protected void onClickRight() {

    }

    @Override
    protected void onClickLeft() {
        PopDialogManager.getInstance().back();
    }

    @Override
    public void onDestory(){
        super.onDestory();
        // Empties the list that was passed to the adapter; initData builds a new one on the next
        // onCreate.
        mSettingItemList.clear();
    }

    @Override
    public String getItemId() {
        return "CommonSetting";
    }
}
