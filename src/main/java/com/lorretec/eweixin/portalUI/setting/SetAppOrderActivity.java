/*
 * Lets the user reorder their workspace favourite apps in a drag list and saves the order to a
 * per-user file. initData fills DragListAdapter with a blank header entry followed by app IDs and
 * keeps the adapter's list in mDataList. Saving writes the list on a worker thread and the handler
 * reports the result, while back asks for confirmation when the list differs from mDataList.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginModule;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetAppOrderActivity extends TitleManageActivity {
	public static final String TAG = "DragListAdapter";
	
	Context context;
	
	DragListView dragListView;
	DragListAdapter adapter;
	
	TextView back;
	TextView submit;
	
	CenterWindowTips alertView;
	
	List<String> mDataList = null;

	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.set_app_order_layout);
		initView();
		initData();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	void initView(){
		context = this;
		dragListView = (DragListView)findViewById(R.id.ai_input);
		back = (TextView)findViewById(R.id.symbol_row_one_9);
		TextView title = (TextView)findViewById(R.id.title);
		// For zh_cn, the display name of the "tab_mobile_workspace" module is formatted into the
		// title; other languages use a fixed title.
		if(LanguageManager.Language.zh_cn == LanguageManager.getInstance().getCurrLanguage()){
			title.setText(String.format(getResources().getString(R.string.m05_str_mysetting_app_arrange), FunctionPluginModule.getInstance().getModuleName("tab_mobile_workspace")));
		}else{
			title.setText(getResources().getString(R.string.r_m05_l_str_title_app_arrange));
		}
		
		//提示
		alertView = new CenterWindowTips(this);
		alertView.setContentStr(getResources().getString(R.string.m05_str_setapporder_whether_change));
		alertView.setType(2);
		alertView.setClickListener(new CenterWindowTips.OnClickListener() {
			
			@Override
			public void onSureClick() {
				// Confirming discards the reordering and closes the screen; cancelling does
				// nothing.
				finish();
			}
			
			@Override
			public void onCancelClick() {
				
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Confirmation is asked only when both lists exist and differ; otherwise the
				// screen closes directly.
				if(mDataList!=null&&adapter.getDataList()!=null&&!mDataList.equals(adapter.getDataList()))
					alertView.show();
				else
					finish();
			}
		});
		
		submit = (TextView)findViewById(R.id.image_info2);
		setPlusIconText(getResources().getString(R.string.r_m05_l_str_title_app_arrange_save));
		
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				WaittingDialog.initWaittingDialog(SetAppOrderActivity.this, getResources().getString(R.string.m05_str_setapporder_submit_modification));
				
				new Thread(){
					@Override
					public void run() {
						// The outcome goes as arg1, -9999 for failure and 0 for success; the
						// handler treats every nonzero value as failure.
						if(!writeToLocal()){
							Message msg =handler.obtainMessage();
							msg.arg1 = -9999;
							handler.sendMessage(msg);
							return;
						}
						Message msg =handler.obtainMessage();
						msg.arg1 = 0;
						handler.sendMessage(msg);
					};
				}.start();
			}
		});
		
	}
	
	void initData(){
		ArrayList<App> appList = AppModule.getInstance().getUserFavoriteAppsByPlace(App.APP_PLACE.WORKSPACE);
		
		ArrayList<String> dataList = new ArrayList<String>();
		// Index 0 is a blank header entry; writeToLocal removes it before saving.
		dataList.add("");//线表头
		for(App app:appList){
			dataList.add(app.getAppId());
			Log.debug(TAG, app.getAppId());
		}
		adapter = new DragListAdapter(this, 0, dataList);
		dragListView.setAdapter(adapter);
		mDataList = adapter.getDataList();
	}
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			WaittingDialog.endWaittingDialog();
			int retCode = msg.arg1;
			if(retCode == 0){
				// On success listeners are told the order changed before the toast and finish; a
				// failure appends the code, e.g. " retCode : -9999".
				AppModule.getInstance().notifyAppOrderChange();
				CustemToast.showToast(context, getResources().getString(R.string.m05_str_setapporder_modify_succ));
				finish();
			}else{
				CustemToast.showToast(context, getResources().getString(R.string.m05_str_setapporder_modify_fail)+ " retCode : "+retCode);
			}
		};
	};

	public boolean writeToLocal(){
		boolean ret=false;
		try {
			List<String> dataList=adapter.getDataList();
			// Drops the header at index 0 from the adapter's list, and the remaining IDs keep
			// their order as app_sort, e.g. "", a, b saves a then b. Any exception is logged and
			// false is returned.
			dataList.remove(0);
			String[] appSort=new String[dataList.size()];
			dataList.toArray(appSort);
			Map<String,Object> appSortFileContent=new HashMap<String, Object>();
			appSortFileContent.put("app_sort", appSort);
			String json=JSONParser.toJSONString(appSortFileContent);
			FileUtil.saveFileContent(getConfigPath(), json.getBytes("UTF-8"));
			ret=true;
		} catch (Exception e) {
			Log.error(TAG, "", e);
		}
		return ret;
	}
	
	String getConfigPath(){
	    // The directory is created if missing; e.g. user 7 gives ROOTDIR +
	    // "other_config/7/app_order.txt".
	    String dir= Constants.ROOTDIR+"other_config/"+ UserManager.getInstance().getCurrUserID()+"/";
	    FileUtil.checkAndCreateDirs(dir);
	    return dir+"app_order.txt";
    }
	
	  /**
	   * Returns true when List.equals finds a difference in content or in order.
	   */
	  public boolean IsDataListChange(List<String> old, List<String> current)
	  {
	    return !old.equals(current);
	  }
}
