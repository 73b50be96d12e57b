/*
 * Shows the current user and the accounts linked to them in a swipeable list, lets the user add a
 * linked account, and lets them switch to one by tapping it. The list is rebuilt from
 * SwitchRelationModule in initView, in onResume and after the add screen returns, each time with
 * the current user ID inserted at index 0. Tapping another account logs out through UserManager,
 * and the logout callback posts a message to the shared handler, which loads the stored name and
 * password and opens LoginActivity with them. The same handler is also passed to the adapter, and
 * it treats any message whose arg1 is zero as a request to drop the current user's relations and
 * return to the root activity.
 */
package com.lorretec.eweixin.portalUI.funcplugin.switchaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.user.UserModule;
import com.lorretec.eweixin.commonUI.swipe.implments.SwipeItemMangerImpl;
import com.lorretec.eweixin.portalUI.base.BaseFragment;
import com.lorretec.eweixin.portalUI.base.MainUIController;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.lorretec.eweixin.portalUI.setting.switchaccount.AddAccountActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.setting.switchaccount.SwitchAccountAdapter;
import com.lorretec.eweixin.portalUI.setting.switchaccount.SwitchRelationModule;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.List;

public class SwitchAccountFragment extends BaseFragment
{

	/**
	 * Request code for AddAccountActivity; onActivityResult acts only when it comes back together
	 * with result code 2.
	 */
	private static final int REQUESTCODE = 1;

	private TextView mBack;
	private TextView mTitle;
	private TextView mSaveIcon;
	private LinearLayout mySwitchLayout; // 帐号切换
	private ListView switchlistView; // 帐号切换列表

	private String currUserID; // 当前登录的userID;
	private SwitchAccountAdapter mySettingSwitchAdapter;
	private List<String> rList;
	 /**
	  * Value of msg.what posted by the logout callback, which steers the handler into the switch
	  * branch.
	  */
	 private static final int LOGOUTCODE=1000;
	@Override
	public View initCustomView()
	{
		// Concatenating with an empty string turns the numeric ID into the string key used for
		// relation queries and row comparisons.
		currUserID = UserModule.getInstance().getCurrUserID() + "";
		initView();

		return mySwitchLayout;
	}

	/**
	 * 初始化视图
	 */
	private void initView()
	{
		// 切换账号
		mySwitchLayout = (LinearLayout) View.inflate(context, R.layout.my_setting_switch_account, null);

		mBack = (TextView) mySwitchLayout.findViewById(R.id.back);
		mBack.setVisibility(View.GONE);
		mTitle = (TextView) mySwitchLayout.findViewById(R.id.kk_state);
		mTitle.setText(getResources().getString(R.string.m05_str_mysettingswitch_switch_account));

		mSaveIcon = (TextView) mySwitchLayout.findViewById(R.id.add_account);
		mSaveIcon.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// The count includes the current user at index 0, so the current user plus two
				// linked accounts already gives 3 and blocks another add.
				if (rList.size() >= 3)
				{// 三个及以上 不允许添加
					String error = context.getResources().getString(R.string.m05_str_mysettingswitch_no_allowed);
					CenterWindowTips alertView = new CenterWindowTips((Activity) context);
					alertView.setContentStr(error);
					alertView.show();

				}
				else
				{

					Intent intent = new Intent(context, AddAccountActivity.class);
					startActivityForResult(intent, REQUESTCODE);

				}

			}
		});

		// The module is initialised for this user before the query below reads relations for the
		// same ID.
		SwitchRelationModule.getInstance().initSwitchRelationModule(currUserID);

		// 从关系表查询多个用户 rList
		rList = SwitchRelationModule.getInstance().query(currUserID);

		// 当前用户放在列表首位
		rList.add(0, currUserID);

		Log.e("ADC", "--rList:" + rList + "        rList.contains(currUserID):" + rList.contains(currUserID)
				+ "currUserID:" + currUserID);

		// 初始化适配器，在这个方法中，mySettingSwitchAdapter需要list参数

		mySettingSwitchAdapter = new SwitchAccountAdapter(context, handler, rList, // rList是表中登录过的帐号集合
				currUserID);
		switchlistView = (ListView) mySwitchLayout.findViewById(R.id.listview_switch);
		switchlistView.setAdapter(mySettingSwitchAdapter);
		mySettingSwitchAdapter.setMode(SwipeItemMangerImpl.Mode.Single);
		// 点击列表项切换帐号
		switchlistView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Reads the adapter's own list, which setSwitchList replaces, so the position
				// matches the rows on screen.
				final String userId = mySettingSwitchAdapter.switchList.get(position);
				Log.e("ADC", "setOnItemClickListener userid:" + userId);
				// Tapping the current user's own row (index 0) does nothing.
				if (!currUserID.equals(userId))
				{// 切换帐号
					UserManager.getInstance().logout(new DEngineCallBack()
					{
						
						@Override
						public void callBack(int retCode, Object result)
						{
							// retCode is not checked, so the switch goes ahead whatever logout
							// reports; the target ID travels to the handler in arg1.
							Message msg=handler.obtainMessage();
							msg.what=LOGOUTCODE;
							// A non-numeric ID makes Integer.valueOf throw here, and an ID of 0
							// would send the message into the handler's delete branch, because
							// arg1 is tested first.
							msg.arg1=Integer.valueOf(userId);
							handler.sendMessage(msg);		
							Log.e("ADC", "setOnItemClickListener userid:");
						}
					});
				
				}
			}
		});

	}

	/**
	 * Shared by the adapter and the logout callback; it closes any waiting dialog before
	 * branching.
	 */
	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			WaittingDialog.endWaittingDialog();
			Log.e("ADC", "msg.what "+ msg.what);
			// arg1 is tested before what, so this branch wins for every message whose arg1 is
			// zero, whatever its what.
			if (msg.arg1 == 0)
			{ // 删除用户

				SwitchRelationModule.getInstance().removeRelation(currUserID);
				

				// Stores the current user's name as the switch account before unwinding; a null
				// result from getUserByID would throw on getUserName.
				User user=UserManager.getInstance().getUserByID(Integer.valueOf(currUserID));
				ConfigManager.getInstance().setSwitchAccount(user.getUserName());
			
				ActivityManager.getInstance().backToRoot();


			}else if(msg.what==LOGOUTCODE){
				//切换帐号
				int id=msg.arg1;
				Log.e("ADC", "ADDDDuser saveDeviceUserId  "+ id);
				User user= UserManager.getInstance().getUserByID(id); 
				// With no stored record for the target, the plain login screen opens and this
				// screen is closed.
				if (user == null) {
					startActivity(new Intent(context, LoginActivity.class));
					getActivity().onBackPressed();
					return;
				}
				Log.e("ADC", "user  "+ user.toString());
                Log.e("ADC","user getPassWord  "+user.getUserName()+"  userId:"+id);
				// 进入登录界面 切换帐号
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("switchUser", user.getUserName());
				intent.putExtra("switchPassword", user.getPassWord());
				startActivity(intent);
				// onBackPressed removes this screen once the login screen has been launched with
				// the chosen account's credentials.
				getActivity().onBackPressed();
			}
		}

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		Log.e("ADC", "requestCode:" + requestCode + "resultCode:" + resultCode);
		if (resultCode == 2 && requestCode == REQUESTCODE)
		{

			rList = SwitchRelationModule.getInstance().query(currUserID);
			rList.add(0, currUserID);
			Log.e("ADC", "onActivityResult:" + rList);
			mySettingSwitchAdapter.setSwitchList(rList);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reloading on every resume keeps the list in step with relations changed elsewhere, with
		// the current user again at index 0.
		rList = SwitchRelationModule.getInstance().query(currUserID);
		rList.add(0, currUserID);
		mySettingSwitchAdapter.setSwitchList(rList);
	}

	@Override
	public Handler.Callback getUIHandlerCallBack()
	{
		// Returns null, so no UI handler callback is supplied to the base fragment.
		return null;
	}

	@Override
	public void addNesseryEventListener()
	{
		
	}

	@Override
	public void removeNesseryEventListener()
	{
		
	}

	@Override
	public boolean handleKeyBackEvent()
	{
		return false;
	}

	@Override
	public void onInstanceCreate(MainUIController mainUICtl)
	{
		super.onInstanceCreate(mainUICtl);
	}
}
