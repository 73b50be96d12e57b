/*
 * Shows the type-4 apps of the workspace place, grouped under category header rows, and lets the
 * user add each one to or remove it from the frequent-app set. initData builds one flat list in
 * which each header is a synthetic App with id "@category", followed by that category's type-4
 * apps, and hands it to the inner adapter. The adapter tracks each app's starting frequent state,
 * its shown state and the last state of every tapped app, and each tap writes straight through to
 * AppBeanModule. On leaving by the back text or the system back key, hasChange decides whether a
 * frequent-app change broadcast goes out.
 */
package com.lorretec.eweixin.portalUI.utils.xlist;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppCategory;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.RefreshableAdapter;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portalUI.app.frequent.AppBeanModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常用应用管理页面
 */
public class CommonAppManager extends TitleManageActivity {

	private ListView listView;
	private CommonAppAdapter adapter;
	private TextView backButton;
	private TextView title;
	private App.APP_PLACE place;
	/**
	 * After the adapter is built, this points at the adapter's cacheMap, since the constructor
	 * assigns it for each non-header app.
	 */
	Map<String, Boolean> addMap = new HashMap<String, Boolean>();
	/**
	 * Set just before each add or remove: the number of listed apps already frequent, plus one
	 * when adding or minus one when removing.
	 */
	private int positionNum;

	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.common_app_manager);
		place = App.APP_PLACE.getAPP_PLACE(App.APP_PLACE.WORKSPACE.value());
		// initView must run first, because initData sets the adapter on the listView that initView
		// looks up.
		initView();
		initData();
	}

	private void initView() {
		context = this;
		backButton = (TextView) this.findViewById(R.id.symbol_row_one_9);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adapter.hasChange()) {
					Log.info("BaseActivity", "发生了变化....");
					EWeixinBroadcastSender.getInstance().sendFrequentvAppChangeBC();
				}
				finish();
			}
		});
		title = (TextView) this.findViewById(R.id.title);
		title.setText("常用应用管理");
		listView = (ListView) this.findViewById(R.id.low_char_row_four_2);
	}

	private void initData() {
		List<App> appList;
		List<App> tempAppList;
		ArrayList<App> appArr = new ArrayList<App>();
		ArrayList<App> tempArr = new ArrayList<App>();
		// A category gets a header row only if it has at least one type-4 app in this place, so
		// empty categories leave no stray headers.
		for (AppCategory category : AppModule.getInstance().getAppCategorys()) {
			appList = AppModule.getInstance().getAppsByCategoryInPlace(category.getId(), place);
			if (appList.size() == 0)
				continue;
			//若该分类下没有类型为4的应用，则不显示该分类
			tempArr.clear();
			tempAppList = appList;
			for (App app : tempAppList) {
				if (app.getType() == 4) {
					tempArr.add(app);
				}
			}
			if (tempArr.size() == 0)
				continue;
			//加入分类
			App app = new App();
			app.setAppId("@category");
			app.setAppName(category.getName_i18n());
			appArr.add(app);

			//只显示类型为4的应用
			for (int i = 0; i < appList.size(); i++) {
				if (appList.get(i).getType() == 4) {
					appArr.add(appList.get(i));
				}
			}
		}
		adapter = new CommonAppAdapter(appArr);
		listView.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {
		if (adapter.hasChange()) {
			Log.info("BaseActivity", "发生了变化....");
			EWeixinBroadcastSender.getInstance().sendFrequentvAppChangeBC();
		}
		super.onBackPressed();
	}

	class CommonAppAdapter extends RefreshableAdapter {

		ArrayList<App> appList;

		//标志
		Map<String, Boolean> flagMap = new HashMap<String, Boolean>();
		Map<String, Boolean> cacheMap = new HashMap<String, Boolean>();
		Map<String, Boolean> clickedMap = new HashMap<String, Boolean>();//保存点击过的对象

		Map<String, Integer> positionMap = new HashMap<String, Integer>();

		/**
		 * flagMap keeps each non-header app's frequent state at construction and is never changed
		 * afterwards, while cacheMap starts equal and is flipped on every tap.
		 */
		public CommonAppAdapter(ArrayList<App> appList) {
			this.appList = appList;
			for (App app : appList) {
				if (!app.getAppId().equals("@category")) {
					flagMap.put(app.getAppId(), AppBeanModule.getInstance().isFrequentApp(app.getAppId()));
					cacheMap.put(app.getAppId(), AppBeanModule.getInstance().isFrequentApp(app.getAppId()));
					addMap = cacheMap;
				}
			}
		}

		/**
		 * Compares each tapped app's last state with its starting state, so tapping add and then
		 * remove on the same app cancels out and returns false.
		 */
		public boolean hasChange() {
			for (String key : clickedMap.keySet()) {
				if (!flagMap.get(key).equals(clickedMap.get(key))) {
					return true;
				}
			}
			return false;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// The two view types keep header and app rows from being recycled into each other, so
			// a reused convertView always has the layout its row needs.
			return this.appList.get(position).getAppId().equals("@category") ? 0 : 1;
		}

		@Override
		public int getCount() {
			return appList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View childGetView(final int position, View convertView, ViewGroup parent) {

			ViewGroup.LayoutParams params;
			final App app = this.appList.get(position);
			boolean isCategory = app.getAppId().equals("@category");
			if (convertView == null) {
				convertView = isCategory ? (RelativeLayout) View.inflate(context, R.layout.fequent_new_app_list_item2, null) :
						View.inflate(context, R.layout.common_app_list_item, null);
			}

			if (isCategory) {
				TextView appName = (TextView) convertView.findViewById(R.id.ln_login_name);
				appName.setText(app.getAppName());

				params = appName.getLayoutParams();
				// Header rows get a fixed 24dp height and 13dp text, set on each bind.
				params.height = AndroidUtil.dip2px(CommonAppManager.this.context, 24);
				appName.setLayoutParams(params);
				appName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			} else {
				ImageView appIcon = (ImageView) convertView.findViewById(R.id.login_div2);
				TextView appName = (TextView) convertView.findViewById(R.id.low_char_row_one_5);
				final TextView appOperate = (TextView) convertView.findViewById(R.id.finger_content);

				Bitmap tempBitmap = AppModule.getInstance().getAppIcon(app.getAppId());
				appIcon.setBackgroundDrawable(new BitmapDrawable(tempBitmap));
				appName.setText(app.getAppName());

				// isAdded is read from cacheMap at bind time and captured by the listener; the
				// notifyDataSetChanged after a tap rebinds the row, so the next tap sees the
				// flipped value.
				final boolean isAdded = cacheMap.get(app.getAppId());
				if (isAdded) {
					appOperate.setBackgroundResource(R.color.sbc_snippet_text);
					appOperate.setText(R.string.m04_l_new_remove_fav_app);
					appOperate.setTextColor(Color.parseColor("#f56b6b"));
				} else {
					appOperate.setBackgroundResource(R.color.sbc_snippet_text);
					appOperate.setText(R.string.m04_l_new_add_fav_app);
					appOperate.setTextColor(Color.parseColor("#333333"));
				}
				// Rows are recycled, so the listener from whatever app this view showed before is
				// replaced here.
				appOperate.setOnClickListener(null);
				appOperate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String appId = app.getAppId();
						if (isAdded) {
							// 移除
							setPositionNum(getAddApp().size(), false);
							AppBeanModule.getInstance().removeFrequentApp(app, 0);
							appOperate.setBackgroundResource(R.color.sbc_snippet_text);
							appOperate.setText(R.string.m04_l_new_add_fav_app);
							appOperate.setTextColor(Color.parseColor("#333333"));
						} else {
							// 添加

							setPositionNum(getAddApp().size(), true);
							// The position comes from the live frequent count: with 3 listed apps
							// already frequent, getAddApp has size 3 and the new app is added at
							// position 4.
							AppBeanModule.getInstance().addFrequentApp(app, getPositionNum());
							appOperate.setBackgroundResource(R.color.sbc_snippet_text);
							appOperate.setText(R.string.m04_l_new_remove_fav_app);
							appOperate.setTextColor(Color.parseColor("#f56b6b"));
						}
						// cacheMap drives the label on the next rebind, and clickedMap keeps only
						// the latest state per tapped app for hasChange.
						cacheMap.put(appId, !isAdded);
						clickedMap.put(appId, !isAdded);
						notifyDataSetChanged();
					}
				});
			}

			return convertView;
		}


		@Override
		public void refreshView(View child, int type) {
			TextView appName = (TextView) child.findViewById(R.id.low_char_row_one_5);
			TextView mark_text = (TextView) child.findViewById(R.id.finger_content);
			ImageView appLogo = (ImageView) child.findViewById(R.id.login_div2);
			// Every row's icon view is handed to ImageSizeStrategy with size 40.
			new ImageSizeStrategy(40).refreshSelf(appLogo);

			// Font style 0, 1 and 2 set name/button text to 16/14, 18/15 and 22/16 dp; any other
			// value leaves the sizes as they are. The null checks let this run on views that lack
			// these children.
			int fontSize = SettingModule.getInstance().getFontStyle();
			switch (fontSize) {
				case 0:
					//小
					if (appName != null) {
						appName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					}
					if (mark_text != null) {
						mark_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					}

					break;
				case 1:
					//中
					if (appName != null) {
						appName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					}
					if (mark_text != null) {
						mark_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
					}
					break;
				case 2:
					//大
					if (appName != null) {
						appName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
					}
					if (mark_text != null) {
						mark_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					}
					break;
			}

		}


		/**
		 * 获取被添加的应用
		 *
		 * @return
		 */
		private ArrayList<Boolean> getAddApp() {
			// Counts listed non-header apps that AppBeanModule currently reports as frequent, so
			// taps already written through are included; callers use only the size.
			ArrayList<Boolean> booleanArrayList = new ArrayList<>();
			for (App app : appList) {
				if (!app.getAppId().equals("@category")) {
					if (AppBeanModule.getInstance().isFrequentApp(app.getAppId())) {
						booleanArrayList.add(AppBeanModule.getInstance().isFrequentApp(app.getAppId()));
					}
				}
			}
			return booleanArrayList;
		}
	}

	public int getPositionNum() {
		return positionNum;
	}

	/**
	 * Turns a count into a stored position, for example (3, true) gives 4 and (3, false) gives 2.
	 */
	public void setPositionNum(int positionNum, boolean add) {
		if (add) {
			this.positionNum = positionNum + 1;
		} else {
			this.positionNum = positionNum - 1;
		}
	}
}
