/*
 * Sets up a settings screen on the shared my_setting_common layout. It prepares an empty list of
 * SettingItemConf entries before initView runs.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

import java.util.ArrayList;
import java.util.List;

public class MySettingNewMsg extends TitleManageActivity {

	/** 配置列表 */
	private List<SettingItemConf> mSettingItemList = null;
	/** 配置列表适配器 */
	private MySettingAdapter mAdapter = null;
	/** 上下文 */
	private Context mContext = null;
	/**  配置项列表 */
	private ListView mListView = null;
	/** 返回按钮 */
	private TextView back = null;
	/** 标题 */
	private TextView title = null;

	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.my_setting_common);
		// initData runs before initView so the item list exists when views are set up. In the
		// shown code the list stays empty, and mAdapter, mListView, back and title are never
		// assigned.
		initData();
		initView();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		mSettingItemList = new ArrayList<>();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initView(){
	}

}
