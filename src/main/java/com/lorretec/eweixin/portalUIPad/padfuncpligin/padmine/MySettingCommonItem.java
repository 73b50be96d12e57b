/*
 * Builds the pad common-settings page. getItemView inflates the layout, looks up its views, fills
 * the labels from string resources and wires the rows. Each of the three rows (language, text
 * size, clearing space) pushes a new child item onto the parent container. The back arrow calls
 * the inherited finish(). addRefreshStrategy registers text-size scaling for the language and
 * text-size labels.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.commonUI.containerframework.BaseItem;
import com.lorretec.eweixin.commonUI.containerframework.StackContainer;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;

public class MySettingCommonItem extends BaseItem {
    private final  String  TAG  ="MySettingCommon";
    private ImageView back =null;
    private TextView  title =null;
    private LinearLayout languageLayout;//多语言
    private TextView languageName;
    private ImageView languageImg;
    private LinearLayout textSizeLayout;//文本
    private TextView textSizeName;
    private ImageView textSizeImg;
    private LinearLayout clearLayout;//清除
    private TextView clearName;
    private ImageView clearImg;
    private TextView clearInfotips;

    public MySettingCommonItem(Activity context) {
        super(context);
    }

    @Override
    public View getItemView() {
        View view=View.inflate(context,R.layout.pad_my_setting_universe, null);
        // Order matters: initInit must run first, because initData and initListener dereference
        // the views it looks up. Calling either of them earlier throws NullPointerException.
        initInit(view);
        initData();
        initListener();
        return view;
    }

    /**
     * A fresh child item is created on every tap, so repeated taps push separate instances. Each
     * cast throws ClassCastException if parentContainer is not a StackContainer.
     */
    public void initListener(){
        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//语言
                MySettingLanguageItem mySettingLanguageItem=new MySettingLanguageItem(context);
                ((StackContainer)parentContainer).pushItem(mySettingLanguageItem);

            }
        });
        textSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextSizeItem textSizeItem=new TextSizeItem(context);
                ((StackContainer)parentContainer).pushItem(textSizeItem);

            }
        });
        clearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClearSpaceItem clearSpaceItem=new ClearSpaceItem(context);
                ((StackContainer)parentContainer).pushItem(clearSpaceItem);
            }
        });
    }
    /**
     * Labels are read from resources each time the view is built, so they follow the locale the
     * resources resolve to at that moment.
     */
    private void initData() {
        languageName.setText(context.getResources().getString(R.string.m05_str_mysettingcommon_multilanguage));
        textSizeName.setText(context.getResources().getString(R.string.m05_str_mysettingcommon_textsize));
        clearName.setText(context.getResources().getString(R.string.m05_str_mysettingcommon_cleartitle));
        clearInfotips.setText(context.getResources().getString(R.string.m05_str_mysettingcommon_cleartips));
    }
    private void initInit(View view) {
        // The empty listener makes the root layout clickable, so taps on blank areas are consumed
        // here instead of falling through to views underneath.
        LinearLayout rlLayout = view.findViewById(R.id.btn_confirm);
        rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        back = view.findViewById(R.id.symbol_row_one_9);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = view.findViewById(R.id.title);
        title.setText(context.getResources().getString(R.string.m05_str_mysettingcommon_title));

        languageLayout=view.findViewById(R.id.fl_container);
        languageName=view.findViewById(R.id.tv_mess);
        languageImg=view.findViewById(R.id.iv_back);

        textSizeLayout=view.findViewById(R.id.tv_all);
        textSizeName=view.findViewById(R.id.text_size_name);
        textSizeImg=view.findViewById(R.id.text_size_more);

        clearLayout=view.findViewById(R.id.bank_layout);
        clearName=view.findViewById(R.id.wv_content);
        clearImg=view.findViewById(R.id.setting_list);
        clearInfotips=view.findViewById(R.id.textView3);

    }

    @Override
    protected void addRefreshStrategy() {
        // One strategy instance with the value 18 is shared by both labels, so they are scaled by
        // the same rule.
        TextSizeStrategy titleStrategy =new TextSizeStrategy(18);
        viewRefresher.addStrategy(R.id.tv_mess,titleStrategy);
        viewRefresher.addStrategy(R.id.text_size_name,titleStrategy);

    }
}
