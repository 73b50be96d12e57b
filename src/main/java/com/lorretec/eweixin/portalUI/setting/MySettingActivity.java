/*
 * Shows the personal settings tab as a standalone screen. It sets a title, puts a MineTabFragment
 * with the id tab_mobile_my into a container, and registers size strategies keyed by view id on
 * the base class's viewRefresher. It implements MainUIController with empty methods and a plugin
 * lookup that returns null.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.Log;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginModule;
import com.lorretec.eweixin.portalUI.base.BaseFragment;
import com.lorretec.eweixin.portalUI.base.MainUIController;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.funcplugin.my.MineTabFragment;

public class MySettingActivity extends TitleManageActivity implements MainUIController
{
  private Context mContext;

  /**
   * The layout must be set before init, because the fragment transaction targets a container
   * inside it.
   */
  protected void childOnCreate()
  {
    Log.i("BaseActivity", "onCreate()");
    super.childOnCreate();
    this.mContext = this;
    setContentView(R.layout.my_setting_activity);
    init();
  }

  /**
   * replace swaps out whatever fragment the container holds, so repeated calls leave a single
   * MineTabFragment instead of stacking them.
   */
  private void init() {
    setTitleName(getResources().getString(R.string.m05_str_mysetting_my_setting));

    BaseFragment fragment = new MineTabFragment();
    FunctionPluginModule.getInstance();
    fragment.setId("tab_mobile_my");

    FragmentManager fragmentManager = getFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(com.jrmf360.rplib.R.id.exit_name, fragment);
    transaction.commit();
  }

  /**
   * init runs again here, so each resume commits a new MineTabFragment in place of the previous
   * one.
   */
  public void onResume()
  {
    Log.i("BaseActivity", "onResume()");
    super.onResume();

    init();
  }

  /**
   * Closes the screen after the base class has handled the back action.
   */
  protected void onClickBack()
  {
    super.onClickBack();
    finish();
  }

  /**
   * Adds sizing rules keyed by view id after the base class registers its own. Some strategy
   * objects are shared by several ids, so changing one's numbers affects all the views it is
   * registered for.
   */
  protected void addRefreshStrategy()
  {
    super.addRefreshStrategy();

    LayoutSizeStrategy defaultLayoutStrategy = new LayoutSizeStrategy(0, 45, 47, 49);

    this.viewRefresher.addStrategy(com.jrmf360.rplib.R.id.et_pswd_4, defaultLayoutStrategy);
    this.viewRefresher.addStrategy(com.jrmf360.rplib.R.id.textview, defaultLayoutStrategy);
    this.viewRefresher.addStrategy(com.jrmf360.rplib.R.id.tv_in, defaultLayoutStrategy);
    this.viewRefresher.addStrategy(com.jrmf360.rplib.R.id.civ_header, defaultLayoutStrategy);
    this.viewRefresher.addStrategy(com.jrmf360.rplib.R.id.tv_money, defaultLayoutStrategy);
    this.viewRefresher.addStrategy(com.jrmf360.rplib.R.id.tv_tradeType, defaultLayoutStrategy);

    ImageSizeStrategy imageSizeStrategy = new ImageSizeStrategy(50);
    this.viewRefresher.addStrategy(com.jrmf360.rplib.R.id.person_signature, imageSizeStrategy);

    TextSizeStrategy textSizeStrategy1 = new TextSizeStrategy(21);
    TextSizeStrategy textSizeStrategy2 = new TextSizeStrategy(14);
    TextSizeStrategy textSizeStrategy3 = new TextSizeStrategy(13);

    this.viewRefresher.addStrategy(com.jrmf360.rplib.R.id.sign_line, textSizeStrategy1);
    this.viewRefresher.addStrategy(com.jrmf360.rplib.R.id.display_name, textSizeStrategy2);
    this.viewRefresher.addStrategy(com.jrmf360.rplib.R.id.dragList, textSizeStrategy3);

    // This one TextSizeStrategy instance is reused for every remaining id, down to the email item.
    TextSizeStrategy textSizeStrategy = new TextSizeStrategy(17);

    this.viewRefresher.addStrategy(com.jrmf360.rplib.R.id.low_char_row_one_9, textSizeStrategy);

    this.viewRefresher.addStrategy(R.id.vpn_name, textSizeStrategy);
    this.viewRefresher.addStrategy(com.jrmf360.rplib.R.id.text_size_info2, textSizeStrategy);
    this.viewRefresher.addStrategy(com.jrmf360.rplib.R.id.drag_list_item_image, textSizeStrategy);
    this.viewRefresher.addStrategy(R.id.wallet_name, textSizeStrategy);
    this.viewRefresher.addStrategy(R.id.setting_name, textSizeStrategy);

    this.viewRefresher.addStrategy(com.jrmf360.rplib.R.id.ll_email_item, textSizeStrategy);
  }

  /**
   * The MainUIController methods from here on have empty bodies, so calling them on this activity
   * changes nothing.
   */
  public void showShadowLayer()
  {
  }

  public void hideLoadingView()
  {
  }

  public void shareURL(String url)
  {
  }

  public void addPublicService()
  {
  }

  public void multiVoiceChat()
  {
  }

  public void beginSession()
  {
  }

  public void beginOwnSession()
  {
  }

  public void createGroup()
  {
  }

  public void sessionManage()
  {
  }

  public void scanQR()
  {
  }

  public void browserFile()
  {
  }

  public void hideShadowLayer()
  {
  }

  /**
   * Returns no fragment for any plugin id.
   */
  public BaseFragment getFunctionPlugin(String pluginId)
  {
    return null;
  }

  public void hideTabBar()
  {
  }

  public void hideTitleBar()
  {
  }

  public void moveMainUIToBack()
  {
  }

  public void showNumberIcon(String pluginId, int number)
  {
  }

  public void showRedIcon(String pluginId, boolean show)
  {
  }

  public void showTabBar()
  {
  }

  public void showTitleBar()
  {
  }
}
