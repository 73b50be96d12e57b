/*
 * Provides a pull-down list header whose visible height is set from outside, through a zero-height
 * inflated container. setState switches between an "add app" view and the frequent-app views, and
 * both the add area and the edit text open EditNewWorkSpaceActivity for the workspace.
 */
package com.lorretec.eweixin.portalUI.utils.xlist;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portalUI.funcplugin.newworkspace.editworkspace.EditNewWorkSpaceActivity;

public class XListHeaderView extends LinearLayout {
    private LinearLayout mContainer;

    public ExtendListHeader extendListHeader;
    public static final int STATE_APP = 0;
    public static final int STATE_ITEM = 1;

    private ImageView addApp;
    private TextView frequentAppEdit;

    private LinearLayout frequentApp;

    private LinearLayout addAppView;


    public XListHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public XListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(final Context context) {
        // 顶部功能空间
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // The container is added with height 0, so the header starts hidden until
        // setVisiableHeight grows it.
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_view_header, null);
        addView(mContainer, lp);
        // Bottom gravity keeps the content anchored to the bottom edge while the visible height
        // changes.
        setGravity(Gravity.BOTTOM);

        // These lookups work only because the container was added to this layout just before;
        // otherwise findViewById would not find its children.
        extendListHeader = findViewById(R.id.systemImage);
        frequentApp = findViewById(R.id.collectionTitle);

        addAppView = findViewById(R.id.digit_column_one_3);
        addApp = findViewById(R.id.digit_column_five_3);
        frequentAppEdit= findViewById(R.id.collection_app_icon);
        TextView en_tips = findViewById(R.id.digit_column_one_1);
        // The extra tip is shown only when the current language is English and is hidden for all
        // others.
        if(LanguageManager.getInstance().getCurrLanguage() == LanguageManager.Language.en){
            en_tips.setVisibility(View.VISIBLE);
        }else{
            en_tips.setVisibility(View.GONE);
        }

        //区域点击
        addAppView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到编辑工作台页面
                Intent intent = new Intent(context, EditNewWorkSpaceActivity.class);
                intent.putExtra("place", App.APP_PLACE.WORKSPACE.value());
                context.startActivity(intent);
            }
        });

        frequentAppEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, EditNewWorkSpaceActivity.class);
                intent.putExtra("place", App.APP_PLACE.WORKSPACE.value());
                context.startActivity(intent);
            }
        });

    }

    /**
     * 设置头部可见高度，负数按0处理
     */
    public void setVisiableHeight(int height) {
        if (height < 0)
            height = 0;
        // This cast is valid because the container was added with LinearLayout.LayoutParams in
        // initView.
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    /*
     * 获取可见高度
     */
    public int getVisiableHeight() {
        // Returns the height last set on the container, starting at 0; it is not a measured
        // height.
        return mContainer.getLayoutParams().height;
    }

    public void setState(int state){
        // Only STATE_APP shows the add view; any other value, not just STATE_ITEM, shows the
        // header and frequent-app views instead.
        if(state == STATE_APP){
            addAppView.setVisibility(View.VISIBLE);
            extendListHeader.setVisibility(View.GONE);
            frequentApp.setVisibility(View.GONE);
        }else{
            addAppView.setVisibility(View.GONE);
            extendListHeader.setVisibility(View.VISIBLE);
            frequentApp.setVisibility(View.VISIBLE);
        }
    }

    public void setFontSize(){
        TextSizeStrategy textSizeStrategy = new TextSizeStrategy(12);
        textSizeStrategy.refreshSelf(frequentAppEdit);
    }


}
