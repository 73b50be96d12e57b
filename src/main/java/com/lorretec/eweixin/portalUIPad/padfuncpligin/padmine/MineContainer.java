/*
 * Acts as the "mine" tab container. It shows a left-hand menu and hosts the selected panel in a
 * right-hand container. getItemView inflates the layout, binds the menu rows, attaches click
 * listeners and opens the "person" panel by default. Each menu click looks up a child item by key,
 * creates and registers it with addItem if it is missing, and then calls switchItem. swtichView
 * does the view swap by removing the old panel from rightContainer and adding the new one at full
 * size. The new-feature panel is keyed by a URL built from the current client version.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.eweixin.commonUI.containerframework.BaseItem;
import com.lorretec.eweixin.commonUI.containerframework.Event;
import com.lorretec.eweixin.commonUI.containerframework.SwitchContainer;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;

public class MineContainer extends SwitchContainer {
    public static final String TAG = "MineContainer";

    public static final  int REFRESH_CONTACTOR_ICON =7;
    private Activity activity;
    // 主页上右边的容器
    private LinearLayout rightContainer;
    private LinearLayout myTabLayout;
    //KK标题
    private TextView mKK_title;
    private View title_layout_setting;
    private RelativeLayout title_layout;

    private LinearLayout personLayout;//个人空间
    private LinearLayout collectionMsgLayout;//我的收藏
    private LinearLayout functionLayout;//新功能介绍
    private LinearLayout vpnLayout;//VPN管理
    private LinearLayout walletLayout;//钱包
    private LinearLayout deviceLayout;//设备管理
    private LinearLayout settingLayout;//设置
    private LinearLayout sortLayout;//排序

    private ImageView personIcon;//个人空间Icon
    private ImageView settingSmallIcon;//设置Icon logo
    private TextView personName;//个人空间名
    private TextView personJob;//个人空间职务
    private TextView personDept;//个人空间部门
    private TextView collectionMsgName;//我的收藏名
    private ImageView collectionMsgMore;//我的收藏查看更多
    private TextView functionName;//新功能介绍名
    private ImageView functionMore;
    private TextView vpnName;//VPN管理名
    private ImageView vpnMore;
    private TextView walletName;//钱包名
    private ImageView walletMore;
    private TextView deviceName;//设备管理名
    private ImageView deviceMore;
    private TextView settingName;//设置名
    private ImageView settingMore;
    private TextView sortName;//排序名
    private ImageView sortMore;

    //作为第三方的免登录token（第三方登录接口用）
    private static final String THIRDTOKEN = "YOUR_THIRD_PARTY_TOKEN";
    boolean mHasIMModule = false;

    public MineContainer(Activity context){
        super(context);
    }

    @Override
    public View getItemView() {
        View view = View.inflate(context, R.layout.pad_my_tab_fragment, null);
        rightContainer = view.findViewById(R.id.tab_FindFragment_title);
        initmineTabView(view);
        initListener();
        BaseItem containerItem = getItem("person");
        if(null==containerItem){
            containerItem = new PersonContainer(context);
            addItem("person",containerItem);
        }
        switchItem(containerItem);
        return view;
    }

    /**
     * Binds only the rows and labels that the listeners and refresh strategies use. The other view
     * fields declared above are not assigned here.
     */
    private void initmineTabView(View view){
        personLayout = view.findViewById(R.id.worksapace_date);
        collectionMsgLayout = view.findViewById(R.id.tv_text);
        collectionMsgName = view.findViewById(R.id.ll_email_item);
        collectionMsgMore = view.findViewById(R.id.btn_send);
        functionLayout = view.findViewById(R.id.tv_in);
        functionName = view.findViewById(R.id.drag_list_item_image);
        functionMore = view.findViewById(R.id.drag_list_item_text);
        walletLayout = view.findViewById(R.id.tv_money);
        walletName = view.findViewById(R.id.wallet_name);
        walletMore = view.findViewById(R.id.wallet_more);
        settingLayout = view.findViewById(R.id.tv_tradeType);
        settingName = view.findViewById(R.id.setting_name);
        settingSmallIcon = view.findViewById(R.id.setting_smallIcon);
        settingMore = view.findViewById(R.id.setting_more);
    }

    private void initListener(){
        // Opens the personal panel, creating and registering it under "person" the first time.
        personLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseItem containerItem = getItem("person");
                if(null==containerItem){
                    containerItem = new PersonContainer(context);
                    addItem("person",containerItem);
                }
                switchItem(containerItem);
            }
        });

        //我的收藏
        collectionMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //新功能介绍
        functionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is cached under the key that FaceModule.fitWWW derives from the
                // version-based URL. A stored item is reused only when that key matches.
                String key = FaceModule.fitWWW(getIntroduceUrl());
                BaseItem containerItem = getItem(key);
                if(null==containerItem){
                    containerItem = new NewFunctionContainer(context);
                    ((NewFunctionContainer)containerItem).setNeedConfirmWhenPause(true);
                    addItem(key,containerItem);
                }
                switchItem(containerItem);
            }
        });

        //系统设置
        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens system settings, creating and registering it under "setting" the first
                // time.
                BaseItem containerItem = getItem("setting");
                if(null==containerItem){
                    containerItem = new SettingContainer(context);
                    addItem("setting",containerItem);
                }
                switchItem(containerItem);
            }
        });
    }


    /**
     * Fills the "#" in the template URL with the client version. For example, a version code
     * "V3.2.1" splits on literal dots into "V3", "2" and "1". substring(1) drops the first
     * character of the first part, which gives "3.2.1" and the URL
     * ".../ver/mobile/3.2.1/index.html".
     */
    private String getIntroduceUrl(){
        Log.i(TAG, "getIntroduceUrl()");
        String introduceUrl = "http://intro.example:8000/ver/mobile/#/index.html";

        String ver=ClientUpdateModule.getInstance().getCurrentVersion().code;
        String[] versionParts = ver.split("\\.");
        // With fewer than three parts the template is returned with "#" still in it. With more
        // than three parts, only the first three are used.
        if(versionParts.length<3){
            Log.i(TAG, "getIntroduceUrl(): currentVersion wrong!!!");
        }else{
            introduceUrl = introduceUrl.replace("#",versionParts[0].substring(1)+"."+versionParts[1]+"."+versionParts[2]);
        }
        Log.i(TAG, "getIntroduceUrl(): " + introduceUrl);
        return introduceUrl;
    }

    @Override
    protected void handleCurrentItemViewRemoved(View view) {

    }

    @Override
    public void swtichView(View oldView, View newView) {
        // The old view is null for the first panel, so nothing is removed then.
        if(oldView!=null){
            rightContainer.removeView(oldView);
        }
        // RelativeLayout params are passed even though rightContainer is declared as a
        // LinearLayout. The new panel fills both its width and its height.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rightContainer.addView(newView,lp);
    }

    @Override
    protected void addRefreshStrategy() {
        // One size-17 TextSizeStrategy is shared by the menu labels.
        TextSizeStrategy tss = new TextSizeStrategy(17);
        viewRefresher.addStrategy(R.id.low_char_row_one_9, tss);
        viewRefresher.addStrategy(R.id.wallet_name, tss);
        viewRefresher.addStrategy(R.id.ll_email_item, tss);
        viewRefresher.addStrategy(R.id.drag_list_item_image, tss);
        viewRefresher.addStrategy(R.id.setting_name, tss);
    }

    @Override
    public void handleEvent(Event event) {

    }
}
