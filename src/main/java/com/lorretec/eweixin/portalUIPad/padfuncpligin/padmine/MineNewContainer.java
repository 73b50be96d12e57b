/*
 * Acts as the "mine" container built on a RadioGroup. The checked tab decides which child panel is
 * shown in the right-hand container. getItemView inflates the layout, hides the collection,
 * new-feature and wallet tabs, registers the group listener and switches to the personal panel by
 * default. Each checked tab reuses or creates a keyed item and switches to it, and also sets the
 * visibility of three divider views. swtichView replaces the previous panel view in rightContainer
 * with the new one at full size.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.eweixin.commonUI.containerframework.BaseItem;
import com.lorretec.eweixin.commonUI.containerframework.Event;
import com.lorretec.eweixin.commonUI.containerframework.SwitchContainer;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;

/**
 * Description: 我的 主容器
 */
public class MineNewContainer extends SwitchContainer {
    public static final String TAG = "MineContainer";

    public static final  int REFRESH_CONTACTOR_ICON =7;
    // 主页上右边的容器
    private LinearLayout rightContainer;
    private LinearLayout myTabLayout;

    private RadioGroup radioGroup;           //主页左边TAB
    private RadioButton personLayout;//个人空间
    private RadioButton collectionMsgLayout;//我的收藏
    private RadioButton functionLayout;//新功能介绍
    private RadioButton walletLayout;//钱包
    private RadioButton settingLayout;//设置

    private TextView line_person; //个人空间
    private TextView line_collection;//我的收藏
    private TextView line_fuction;//新功能介绍
    private TextView line_wallet;//钱包
    private TextView line_setting;//设置

    /**
     * Holds the personal panel so that getItemView can reuse it without calling getItem. The
     * person branch of the listener refreshes it from getItem("person").
     */
    private BaseItem personItem;//个人空间容器

    //作为第三方的免登录token（第三方登录接口用）
    private static final String THIRDTOKEN = "YOUR_THIRD_PARTY_TOKEN";
    boolean mHasIMModule = false;

    public MineNewContainer(Activity context){
        super(context);
    }

    @Override
    public View getItemView() {
        View view = View.inflate(context, R.layout.pad_my_tab_new_fragment, null);
        rightContainer = view.findViewById(R.id.tab_FindFragment_title);
        initmineTabView(view);
        initListener();
        if(null==personItem){
            personItem = new PersonContainer(context);
            addItem("person",personItem);
        }
        switchItem(personItem);
        return view;
    }

    /**
     * Binds the tabs and dividers. It hides the collection, new-feature and wallet tabs, and the
     * collection and wallet dividers, so only the personal and settings tabs remain visible.
     */
    private void initmineTabView(View view){
        line_person = view.findViewById(R.id.scroll_containor);
        line_collection = view.findViewById(R.id.inputView);
        line_fuction = view.findViewById(R.id.ll_out);
        line_wallet = view.findViewById(R.id.tv_receiveRpNum);
        line_setting = view.findViewById(R.id.tv_tradeTime);

        radioGroup = view.findViewById(R.id.anxin_setting_left);
        personLayout = view.findViewById(R.id.worksapace_date);
        collectionMsgLayout = view.findViewById(R.id.tv_text);
        collectionMsgLayout.setVisibility(View.GONE);
        line_collection.setVisibility(View.GONE);
        functionLayout = view.findViewById(R.id.tv_in);
        functionLayout.setVisibility(View.GONE);
        walletLayout = view.findViewById(R.id.tv_money);
        walletLayout.setVisibility(View.GONE);
        line_wallet.setVisibility(View.GONE);
        settingLayout = view.findViewById(R.id.tv_tradeType);
    }

    private void initListener(){
        // Each branch creates its item under a fixed key when missing, and then sets the dividers:
        // person hides line_person and shows the other two; new feature hides line_person and
        // line_fuction and shows line_setting; settings shows only line_person. Other IDs change
        // nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.worksapace_date) {//个人空间
                    personItem = getItem("person");
                    if (null == personItem) {
                        personItem = new PersonContainer(context);
                        addItem("person", personItem);
                    }
                    switchItem(personItem);
                    line_person.setVisibility(View.GONE);
                    line_fuction.setVisibility(View.VISIBLE);
                    line_setting.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.tv_in) { //新功能介绍
                    // The item is keyed by the fitWWW result of the version-based URL, so it is
                    // reused only when that key matches a stored item.
                    String key = FaceModule.fitWWW(getIntroduceUrl());
                    BaseItem containerItem = getItem(key);
                    if (null == containerItem) {
                        containerItem = new NewFunctionContainer(context);
                        addItem(key, containerItem);
                    }
                    switchItem(containerItem);
                    line_person.setVisibility(View.GONE);
                    line_fuction.setVisibility(View.GONE);
                    line_setting.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.tv_tradeType) {//设置
                    // This local variable shadows the field, so opening settings leaves the
                    // personItem field pointing at the personal panel.
                    BaseItem personItem = getItem("setting");
                    if (null == personItem) {
                        personItem = new SettingContainer(context);
                        addItem("setting", personItem);
                    }
                    switchItem(personItem);
                    line_person.setVisibility(View.VISIBLE);
                    line_fuction.setVisibility(View.GONE);
                    line_setting.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Puts the client version into the "#" of the template. For example, "V3.2.1" becomes "3.2.1"
     * by dropping the first character of the first dot-separated part. With fewer than three parts
     * the "#" is left in place.
     */
    private String getIntroduceUrl(){
        Log.i(TAG, "getIntroduceUrl()");
        String introduceUrl = "http://intro.example:8000/ver/mobile/#/index.html";

        String ver=ClientUpdateModule.getInstance().getCurrentVersion().code;
        String[] versionParts = ver.split("\\.");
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
        // The old view is null for the first switch, so nothing is removed then.
        if(oldView!=null){
            rightContainer.removeView(oldView);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rightContainer.addView(newView,lp);
    }

    @Override
    protected void addRefreshStrategy() {
        // One size-18 TextSizeStrategy is applied to the three tab buttons.
        TextSizeStrategy tss = new TextSizeStrategy(18);
        viewRefresher.addStrategy(R.id.worksapace_date, tss);
        viewRefresher.addStrategy(R.id.tv_in, tss);
        viewRefresher.addStrategy(R.id.tv_tradeType, tss);
    }

    @Override
    public void handleEvent(Event event) {

    }
}
