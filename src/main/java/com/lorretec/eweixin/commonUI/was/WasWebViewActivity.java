/*
 * Shows a web page in a WebView with a back button, a title taken from the page, a loading
 * indicator and a popup menu. The start method puts the URL into the intent, and childOnCreate
 * reads it, configures the WebView, extends the user agent and loads the page. After each finished
 * page, the WebViewClient hides the indicator, closes the screen if the URL holds the close
 * marker, and otherwise rebuilds the menu and records the page URL and title for sharing. The plus
 * icon opens the menu only after at least one page has finished.
 */
package com.lorretec.eweixin.commonUI.was;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.eweixin.portal.chat.MessageCardInfo;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.utils.BottonMenuGridPopuwindow;
import com.lorretec.eweixin.portalUI.utils.topmenu.MenuBean;
import com.lorretec.eweixin.util.LoadingProgressBar;

import java.util.ArrayList;

public class WasWebViewActivity extends EWeixinManagedActivity {

    /**
     * Intent extra key that start writes and childOnCreate reads.
     */
    private static final String PAGE_URL = "page_url";

    /**
     * Of these ids, only MENU_RELOAD is added to the menu by initMenuData and handled on click.
     */
    private static final int  MENU_OPEN_IE = 1002;
    private static final int MENU_COPY_URL = 1006;
    private static final int MENU_RELOAD = 1007;

    private WebView webView;
    private TextView previous;
    private LoadingProgressBar mProgressBar;
    private TextView plusIcon,pageLoadingTV;
    /**
     * Stays null until the first page finishes, so plus icon clicks before that do nothing.
     */
    private ArrayList<MenuBean> menuItemList;

    /**
     * Overwritten with the current URL and title each time a page finishes.
     */
    private MessageCardInfo mShareCardInfo = new MessageCardInfo();

    /**
     * The URL is passed unchanged, so whatever the caller gives reaches loadUrl in childOnCreate.
     */
    public static void start(Context context, String pageUrl) {
        Intent intent = new Intent(context, WasWebViewActivity.class);
        intent.putExtra(PAGE_URL, pageUrl);
        context.startActivity(intent);
    }

    @Override
    protected void childOnCreate() {
        super.childOnCreate();

        setContentView(R.layout.activity_was_webview);

        webView = findViewById(R.id.webView);
        pageLoadingTV = findViewById(R.id.title);
        String url = getIntent().getStringExtra(PAGE_URL);
        previous = (TextView) findViewById(R.id.help_name);
        mProgressBar = (LoadingProgressBar) findViewById(R.id.job_name);
        // Hidden at first; onPageStarted shows it once loading begins.
        mProgressBar.setVisibility(View.INVISIBLE);

        plusIcon = findViewById(R.id.image_info2);


        // Sets the spacer's height to the status bar height and skips this when the layout has no
        // such view; the cast requires a LinearLayout parent.
        TextView view = findViewById(R.id.top_divider);
        if(view != null){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = AndroidUtil.getStatusBarHeight(this);
            view.setLayoutParams(params);
        }


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 把js设置成可支持的状态
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setBuiltInZoomControls(true);// 设置出现缩放工具
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);// 启用插件

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

//        在UA尾部追加 kkPlus/版本号 和配置的标识
        String ekpWebUA = ConfigManager.getInstance().getGlobalConfig("kk_config_webview_ua_android", "ekp-i-android-kk5");
        // The suffix is " kkPlus/", the client version code and the configured tag, which defaults
        // to "ekp-i-android-kk5" when the config has none, all appended after the WebView's
        // default agent string.
        String customUA = " kkPlus/" + ClientUpdateModule.getInstance().getCurrentVersion().code + " " + ekpWebUA;
        webSettings.setUserAgentString(webSettings.getUserAgentString() + customUA);
        // Third-party cookies and mixed-content compatibility are set only on versions newer than
        // KitKat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) { // >4.4
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setSavePassword(false);
        webView.loadUrl(url);// 通过webview传入网页地址，显示在webview控件上面
        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The check only prompts about a missing network and does not stop the load;
                // loading here and returning true keeps every navigation inside this WebView.
                NetworkUtil.CheckNetWork(WasWebViewActivity.this);// 如果没有网络提示没有网络
                view.loadUrl(url);
                return true;
            }

            /**
             * 网页开始加载时开启加载框
             * */

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The isShow guards prevent a second show or hide when the callbacks fire more
                // than once for a page.
                if (!mProgressBar.isShow()) {
                    mProgressBar.showProgress();
                }

            }

            /**
             * 当网页加载完成全部加载后终止加载框
             * */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mProgressBar.isShow()) {
                    mProgressBar.hideProgress();
                }

                // The indicator is hidden before this check so it does not stay on screen, and the
                // return skips the menu and share updates for the closing URL.
                if(url.contains("selnotix::mutual::close")){ // 关闭页面的客户端动作
                    finish();
                    return;
                }

                // Replaces menuItemList with a new list each time, so the menu never gains
                // duplicate entries.
                initMenuData();


                mShareCardInfo.linkUrl = webView.getUrl();
                mShareCardInfo.title = webView.getTitle();


            }

            // Hides the indicator on a load error too, since onPageFinished alone would otherwise
            // be relied on to clear it.
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {// 链接出错时
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 出错时也要终止加载框
                if (mProgressBar.isShow()) {
                    mProgressBar.hideProgress();
                }

            };
        });

        // 设置WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view,
                                        String title) {
                super.onReceivedTitle(view, title);

                // The header shows the page's document title once the page reports it.
                pageLoadingTV.setText(title);


            }
        });


        plusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuItemList == null || menuItemList.size() < 1)
                    return;

                BottonMenuGridPopuwindow menu = new BottonMenuGridPopuwindow(WasWebViewActivity.this);

                menu.addMenu(menuItemList);

                menu.setOnItemClickListener(new BottonMenuGridPopuwindow.OnItemClickListener() {

                    @Override
                    public void onItemClick(int pos) {
                        // pos is an index into the list given to addMenu, and this lookup uses the
                        // current menuItemList.
                        int menuId = menuItemList.get(pos).menuId;
                        if (menuId == MENU_RELOAD) {
                            webView.reload();
                        }


                    }
                });

                menu.show();
            }
        });
    }


    /**
     * Builds a new list holding a single reload entry whose icon field is a color resource.
     */
    private void initMenuData(){

        menuItemList = new ArrayList<>();

        MenuBean menuBean = new MenuBean();
        menuBean.menuId = MENU_RELOAD;
        menuBean.normal_icon_res = R.color.tab_text_color_gray;
        menuBean.menuName = getResources().getString(R.string.m04_work_loadurl_reload);
        menuItemList.add(menuBean);
    }

}
