/*
 * Builds and runs the settings screen: a list whose rows depend on which function plugins are
 * loaded, whether email is enabled by the admin, and whether a newer client version exists. initUI
 * fills a SettingAdapter from getShowList once, and the item click listener maps each row's id
 * either to a screen to open or to the logout confirmation. Logout runs through a UserManager
 * callback that passes its return code to the handler, which closes the waiting dialog and shows
 * the result on the handler's thread. The adapter binds the switches of the first two list
 * positions straight to UserSettingModule values.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.easymi.portal.clientUpdate.ClientVersion;
import com.lorretec.eweixin.portal.email.EmailModule;
import com.lorretec.eweixin.portal.funcplugin.FunctionPlugin;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.featurePlugin.FeaturePluginListActivity;
import com.lorretec.eweixin.portalUI.utils.BottomPopuView;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;

public class KKSettingActivity extends EWeixinManagedActivity
{
  public static final String TAG = "KKSettingActivity";
  Context context;
  ListView listView;
  SettingAdapter adapter;
  /**
   * Row ids stored in ShowData.id and matched by the item click listener; their numeric order is
   * the same order in which getShowList adds the rows.
   */
  public static final int ITEM_PASSWORD_LOCK = 1000;
  public static final int ITEM_OPEN_NOTIFICATION = 1001;
  public static final int ITEM_NEWMSG_NOTIFY = 1002;
  public static final int ITEM_APP_ARRANGE = 1003;
  public static final int ITEM_APP_SYSTEM = 1004;
  public static final int ITEM_SETTING_TOOLS = 1005;
  public static final int ITEM_SETTING_ABOUT = 1006;
  public static final int ITEM_HELP_FEEKBACLE = 1007;
  public static final int ITEM_SETTING_LOGOUT = 1008;
  /**
   * Built with the no-argument constructor, so it is bound to the Looper of the thread that
   * creates the activity, while the logout callback may arrive on any thread and only forwards its
   * code here. arg1 carries that code: 0 returns to the root activity for a new login, and any
   * other value keeps the user here with a long toast ending in the code, such as "retCode : 3".
   */
  Handler handler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      //隐藏提示框
      WaittingDialog.endWaittingDialog();
      if (msg.arg1 == 0)
      {
        //返回重新登陆
        ActivityManager.getInstance().backToRoot();
      } else
      {
        //退出失败
        Toast.makeText(KKSettingActivity.this.context, KKSettingActivity.this.getResources().getString(R.string.str_logout_err) + "retCode : " + msg.arg1, Toast.LENGTH_LONG).show();
      }
    }
  };

  /**
   * The layout must be set before initUI, because initUI looks up its views in it.
   */
  protected void childOnCreate()
  {
    super.childOnCreate();
    setContentView(R.layout.kk_setting_activity);
    initUI();
  }

  void initUI()
  {
    ((TextView)findViewById(androidx.emoji.R.id.title)).setText(getResources().getString(R.string.kk_setting_navi_setting));
    // Clicking this view closes the settings screen.
    findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        KKSettingActivity.this.finish();
      }
    });
    // context must be assigned before SettingAdapter is built, because its constructor converts
    // the row height with it.
    this.context = this;
    this.listView = ((ListView)findViewById(R.id.setting_list));
    // Rows are computed once, when the screen is built.
    this.adapter = new SettingAdapter(getShowList());
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        // Looks the row up by position in the same list getShowList returned, so data.id decides
        // the action and the position does not.
        KKSettingActivity.ShowData data = (KKSettingActivity.ShowData)KKSettingActivity.this.adapter.getItem(position);

        if (data == null) {
          return;
        }

        // Password lock and open notification have no case, so their settings change only
        // through the row's switch.
        switch (data.id)
        {
        case ITEM_SETTING_ABOUT:
          Intent intent = new Intent(KKSettingActivity.this.context, ClientUpdateActivity.class);
          KKSettingActivity.this.startActivity(intent);

          break;
        case ITEM_APP_SYSTEM:
          Intent systemIntent = new Intent(KKSettingActivity.this.context, SystemActivity.class);
          KKSettingActivity.this.startActivity(systemIntent);

          break;
        case ITEM_SETTING_TOOLS:
          Intent toolsIntent = new Intent(KKSettingActivity.this.context, FeaturePluginListActivity.class);
          KKSettingActivity.this.startActivity(toolsIntent);

          break;
        case ITEM_APP_ARRANGE:
          Intent appOrderIntent = new Intent(KKSettingActivity.this.context, SetAppOrderActivity.class);
          KKSettingActivity.this.startActivity(appOrderIntent);

          break;
        case ITEM_NEWMSG_NOTIFY:
          Intent notifyIntent = new Intent(KKSettingActivity.this.context, NewMsgNotifyActivity.class);
          KKSettingActivity.this.startActivity(notifyIntent);

          break;
        // Logout asks for confirmation first: only the sure button starts it, and the cancel
        // callback does nothing.
        case ITEM_SETTING_LOGOUT:
          BottomPopuView popu = new BottomPopuView(KKSettingActivity.this.context);
          popu.setTitle(KKSettingActivity.this.context.getResources().getString(R.string.company_quit_hint));
          popu.setButtonString(KKSettingActivity.this.context.getResources().getString(R.string.company_quit_button));

          popu.setOnSureListenner(new BottomPopuView.OnButtonListenter() {
            public void onSureClick() {
              // The waiting dialog stays up until the handler receives the logout result and ends
              // it.
              WaittingDialog.initWaittingDialog(KKSettingActivity.this.context, KKSettingActivity.this.context.getResources().getString(R.string.m02_communicating));

              UserManager.getInstance().logout(new DEngineCallBack(){
                public void callBack(int retCode, Object obj) {
                    // Views are not touched here; the code goes through the handler so the dialog
                    // and toast run on the handler's thread.
                    Message msg = KKSettingActivity.this.handler.obtainMessage();
                    msg.arg1 = retCode;
                    KKSettingActivity.this.handler.sendMessage(msg);
                }
              });
            }

            public void oncancelClick()
            {
            }
          });

          // The popup is shown over this activity's decor view.
          popu.show(((Activity)KKSettingActivity.this.context).getWindow().getDecorView());

          break;
        case ITEM_HELP_FEEKBACLE:
          Intent feedbackIntent = new Intent(KKSettingActivity.this.context, FeedBackActivity.class);
          KKSettingActivity.this.startActivity(feedbackIntent);
        }
      }
    });
  }

  /**
   * Builds the rows in a fixed order: password lock first in every case, the two notification rows
   * if the message tab plugin is loaded, the two app rows if the workspace tab plugin is loaded,
   * tools if email is enabled by the admin, then about, help and logout in every case. Example:
   * with neither tab plugin and email disabled the list is password lock, about, help and logout,
   * four rows.
   */
  ArrayList<ShowData> getShowList(){
    ArrayList<ShowData> list = new ArrayList();

    FunctionPluginModule module = FunctionPluginModule.getInstance();
    boolean message = false; boolean app = false;
    // Only whether the two tab plugin ids occur matters; repeated or other plugins leave the flags
    // as they are.
    for (FunctionPlugin plug : module.getFunctionPlugins())
    {
      if (plug.id.equals("tab_mobile_message"))
      {
        message = true;
      }
      if (plug.id.equals("tab_mobile_workspace"))
      {
        app = true;
      }
    }
    {
        ShowData d = new ShowData();
        d.id = ITEM_PASSWORD_LOCK;
        d.titleName = getResources().getString(R.string.str_label_password_lock);
        d.showSwitchBtn = true;
        d.showArray = false;
        list.add(d);
    }

    if (message) {
      ShowData d = new ShowData();
      d.id = ITEM_OPEN_NOTIFICATION;
      d.titleName = getResources().getString(R.string.str_label_open_notification);
      d.showSwitchBtn = true;
      d.showArray = false;
      list.add(d);

      d = new ShowData();
      d.id = ITEM_NEWMSG_NOTIFY;
      d.titleName = getResources().getString(R.string.str_label_new_msg_notify);
      d.showSwitchBtn = false;
      d.showArray = true;
      list.add(d);
    }
    if (app) {
      ShowData d = new ShowData();
      d.id = ITEM_APP_ARRANGE;
      d.titleName = getResources().getString(R.string.str_label_app_arrange);
      d.showSwitchBtn = false;
      d.showArray = true;
      list.add(d);

      d = new ShowData();
      d.id = ITEM_APP_SYSTEM;
      d.titleName = getResources().getString(R.string.str_label_app_system);
      d.showSwitchBtn = false;
      d.showArray = true;
      list.add(d);
    }
    if (EmailModule.getInstance().isEmailEnableByAdmin()) {
      ShowData d = new ShowData();
      d.id = ITEM_SETTING_TOOLS;
      d.titleName = getResources().getString(R.string.str_label_setting_tool);
      d.showSwitchBtn = false;
      d.showArray = true;
      list.add(d);
    }
    // currentVersion is read only when a new version exists, so it must be non-null in that case;
    // the About row gets its new icon only when compareVersionCode returns a positive value for
    // the new code against the current one.
    ClientVersion currentVersion = ClientUpdateModule.getInstance().getCurrentVersion();
        ClientVersion version = ClientUpdateModule.getInstance().getNewVersion();
        boolean newIcon = false;
        if ((version != null) && (ClientUpdateModule.compareVersionCode(version.code, currentVersion.code) > 0)) {
          newIcon = true;
        }
        ShowData d = new ShowData();
        d.id = ITEM_SETTING_ABOUT;
        d.titleName = getResources().getString(R.string.str_label_about);
        d.showSwitchBtn = false;
        d.showArray = true;
        d.newIcon = newIcon;
        list.add(d);
        d = new ShowData();
        d.id = ITEM_HELP_FEEKBACLE;
        d.titleName = getResources().getString(R.string.str_label_help_feedback);
        d.showSwitchBtn = false;
        d.showArray = true;
        list.add(d);

        d = new ShowData();
        d.id = ITEM_SETTING_LOGOUT;
        d.titleName = getResources().getString(R.string.str_label_logout);
        d.showSwitchBtn = false;
        d.showArray = true;
        list.add(d);
    
    return list;
  }

  /**
   * Adapter over the fixed row list; getItemId is just the position, and row views are reused
   * through convertView.
   */
  class SettingAdapter extends BaseAdapter{
    ArrayList<KKSettingActivity.ShowData> list;
    AbsListView.LayoutParams params;

    public SettingAdapter(ArrayList<KKSettingActivity.ShowData> list){
      this.list = list;
      // Every row is 65 dp high, converted to pixels once here.
      this.params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        AndroidUtil.dip2px(KKSettingActivity.this.context, 65.0F));
    }

    public int getCount()
    {
      return this.list.size();
    }

    public Object getItem(int position) {
      return this.list.get(position);
    }

    public long getItemId(int position)
    {
      return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
      KKSettingActivity.ShowData data = this.list.get(position);

      // Layout params are applied only when a view is inflated; a reused view keeps the ones it
      // already has.
      if (convertView == null) {
        convertView = View.inflate(KKSettingActivity.this.context, R.layout.kk_setting_listitem, null);
        convertView.setLayoutParams(this.params);
      }

      TextView titleName = (TextView)convertView.findViewById(androidx.emoji.R.id.title);
      TextView addtionString = (TextView)convertView.findViewById(com.jrmf360.rplib.R.id.digit_dig_5);
      ImageView showArray = (ImageView)convertView.findViewById(com.jrmf360.rplib.R.id.low_char_row_three_5);
      ImageView newIcon = (ImageView)convertView.findViewById(com.jrmf360.rplib.R.id.china_layout);
      CheckBox switchBtn = (CheckBox)convertView.findViewById(R.id.switch_btn);

      titleName.setText(data.titleName);
      addtionString.setText(data.addtionString);
      // addtionString must not be null, and the default empty text keeps the extra label hidden.
      addtionString.setVisibility(data.addtionString.equals("") ? View.GONE : View.VISIBLE);
      newIcon.setVisibility(data.newIcon ? View.VISIBLE : View.GONE);
      showArray.setVisibility(data.showArray ? View.VISIBLE : View.GONE);
      switchBtn.setVisibility(data.showSwitchBtn ? View.VISIBLE : View.GONE);

      // The old listener is removed before setChecked so that binding a reused row does not fire
      // the previous row's listener and overwrite its setting.
      switchBtn.setOnCheckedChangeListener(null);
      // Switch bindings are picked by position, not by data.id: position 0 reads and writes the
      // user timeout flag, position 1 the stay-at-notification-bar flag, and rows at other
      // positions keep no listener.
      if (position == 0)
      {
        switchBtn.setChecked(UserSettingModule.getInstance().getNeedUserTimeout());
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
          {
            Log.info("KKSettingActivity", "修改密码开关");
            Log.error("KKSettingActivity", "onCheckedChanged isChecked : " + isChecked);
            UserSettingModule.getInstance().setNeedUserTimeout(isChecked); }
        });
      } else if (position == 1)
      {
        switchBtn.setChecked(UserSettingModule.getInstance().getStayAtSystemNotificationBar());
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
          {
            Log.info("KKSettingActivity", "修改常住通知栏开关");
            Log.error("KKSettingActivity", "onCheckedChanged isChecked : " + isChecked);
            UserSettingModule.getInstance().setStayAtSystemNotificationBar(isChecked);
          }
        });
      }

      return convertView;
    }
  }

  /**
   * Row model filled by getShowList. The defaults show the showArray image and hide the switch and
   * the new icon. getShowList never sets addtionString, so it keeps its non-null initial value,
   * which getView compares.
   */
  class ShowData
  {
    public int id;
    public String titleName;
    public boolean showArray = true;
    public boolean showSwitchBtn = false;
    public String addtionString = "";
    public boolean newIcon = false;
    public ShowData(){
    }
  }
}
