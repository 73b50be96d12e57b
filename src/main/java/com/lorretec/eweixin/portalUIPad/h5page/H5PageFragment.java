/*
 * An Android fragment that shows an H5 page inside a WebView managed by the Was runtime, with a
 * title bar, a simulated progress bar, a tap-to-retry error overlay, a settings icon and a pop-up
 * action menu. initCustomView builds the views and either calls load at once or first polls until
 * the user token no longer needs refreshing. load hands this fragment to Was as the container, so
 * its putWebview, removeWebview and page-load callbacks are what attach the WebView and drive the
 * UI. The page-load callbacks pass numeric codes to sendUIEvent, and the callback from
 * getUIHandlerCallBack switches on those same codes to update the progress bar, error hints,
 * timers and token polling.
 */
package com.lorretec.eweixin.portalUIPad.h5page;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.easymi.was.webruntime.SslErrorCallBack;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.easymi.was.webruntime.WasAppRuntime;
import com.lorretec.easymi.was.webruntime.WasWebviewContainer;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portal.vpn.VPNInfo;
import com.lorretec.eweixin.portal.vpn.VPNRequestCallBack;
import com.lorretec.eweixin.portalUI.setting.MySettingActivity;
import com.lorretec.eweixin.portalUI.utils.RightTopPopwindow;
import com.lorretec.eweixin.portalUIPad.base.BaseFragment;

import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class H5PageFragment extends BaseFragment implements WasWebviewContainer {
    LinearLayout webContainer;
    FrameLayout contentContainer;
    WebView overScrollWebView;
    LinearLayout main_title_bar;
    ProgressBar mProgressBar;
    Timer timer;
    /**
     * Holds the last delayed error-page detach posted in onPageLoadStarted, so onPageLoadFailed
     * can cancel it with removeCallbacks.
     */
    private Runnable hideErrorPage;
    /**
     * Tick counter shared by the progress TimerTask, which raises it, and the UI callback, which
     * reads it to set the progress value; clearTimer resets it to 0.
     */
    int mCount = 0;

    /**
     * Random page id from 0 to 999, made once per view creation; load and
     * removeNesseryEventListener both combine it with appId, so it must not change between them.
     */
    String randomPageId;

    LinearLayout errorPage;


    Timer tokenChecker;

    ImageView errorIcon;
    TextView errorTitle, errorHint;
    /**
     * True from a tap on the error page until the page finishes or fails loading, so repeated taps
     * do not start several reloads.
     */
    boolean refreshing = false;
    private ImageView settingIcon;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only applied when main_title_bar is already assigned; initCustomView sets it.
        if (main_title_bar != null)
            main_title_bar.setBackgroundColor(Color.parseColor("#f5f5f5"));

    }

    @Override
    public View initCustomView() {
        // init error page
        errorPage = (LinearLayout) View.inflate(context, R.layout.webview_error_page, null);
        // These three views are the ones showErrorHint toggles together.
        errorIcon = (ImageView) errorPage.findViewById(R.id.mtv_discussingroupname);
        errorTitle = (TextView) errorPage.findViewById(R.id.group_name);
        errorHint = (TextView) errorPage.findViewById(R.id.array);
        errorPage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap reloads only while a WebView is attached (removeWebview sets it to null)
                // and no retry is in flight; hints are hidden during the retry and shown again by
                // onPageLoadFailed or the delayed runnable.
                if (overScrollWebView != null && !refreshing) {
                    refreshing = true;
                    showErrorHint(false);
                    overScrollWebView.loadUrl(startUrl);
                }
            }
        });

        FrameLayout view = (FrameLayout) View.inflate(context, R.layout.h5page_fragment, null);
        webContainer = (LinearLayout) view.findViewById(R.id.webContainer);
        contentContainer = (FrameLayout) view.findViewById(R.id.et_content);
        mProgressBar = (ProgressBar) view.findViewById(R.id.layout_exit);
        mProgressBar.setVisibility(View.GONE);
        main_title_bar = (LinearLayout) view.findViewById(R.id.name_hint);

        ImageView testImage = (ImageView) view.findViewById(R.id.setting);
        ImageView showMore = (ImageView) view.findViewById(R.id.image_info2);
        testImage.setVisibility(View.INVISIBLE);
        showMore.setVisibility(View.INVISIBLE);

        TextView titleTextView = (TextView) view.findViewById(R.id.tv_bank_name);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setText(this.getModuleTitle());

        // Looked up through webContainer; its background is switched here and again by the
        // broadcast receiver when a client update is available.
        settingIcon = (ImageView) webContainer.findViewById(R.id.setting);
        if (ClientUpdateModule.getInstance().checkNeedUpdateClient()) {
            settingIcon.setBackgroundResource(R.drawable.more_unread_selector);
        }

        settingIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MySettingActivity.class);
                startActivity(i);

            }
        });

        showMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The pop-up is three fifths of the screen width. Items are added conditionally:
                // chat needs the show-IM setting, create group needs that plus canCreateGroup,
                // public service and scan are always added, and send-to-PC only when no plugin has
                // id "tab_mobile_message".
                final RightTopPopwindow popwindow = new RightTopPopwindow(context, (AndroidUtil.getScreenWidth(context) * 3 / 5));
                if (UserSettingModule.getInstance().getKKConfigShowIM())
                    popwindow.addView(R.drawable.sponsor_chat, getResources()
                            .getString(R.string.m00_menu_launch_chat)).setOnClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    controller.beginSession();
                                    popwindow.disMissPopWindow();

                                }
                            });
                if (UserSettingModule.getInstance().getKKConfigShowIM() && UserSettingModule.getInstance().canCreateGroup())
                    popwindow.addView(R.drawable.sponsor_chat, getResources()
                            .getString(R.string.m02_create_group)).setOnClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    controller.createGroup();
                                    popwindow.disMissPopWindow();

                                }
                            });

                popwindow.addView(R.drawable.sponsor_chat, getResources()
                        .getString(R.string.m00_menu_add_public_service)).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                controller.addPublicService();
                                popwindow.disMissPopWindow();

                            }
                        });

                popwindow.addView(R.drawable.sponsor_chat, getResources()
                        .getString(R.string.m00_menu_scan)).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                controller.scanQR();
                                popwindow.disMissPopWindow();

                            }
                        });

                if(FunctionPluginModule.getInstance().getFunctionPluginById("tab_mobile_message") == null){
                    popwindow.addView(R.drawable.sponsor_chat, getResources()
                            .getString(R.string.m00_menu_send_to_pc)).setOnClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    controller.beginOwnSession();
                                    popwindow.disMissPopWindow();

                                }
                            });
                }


                popwindow.showPopWindow(
                        showMore,
                        popwindow.getShowOffSet(showMore),
                        AndroidUtil.dip2px(context, 2f));

            }
        });

        // With the show-IM setting on, the menu button is set to GONE, which also removes it from
        // the layout, not just INVISIBLE.
        if (UserSettingModule.getInstance().getKKConfigShowIM())
            showMore.setVisibility(View.GONE);

        randomPageId = "" + new Random().nextInt(1000);

        // If the token must be refreshed first, loading waits. A timer posts event 100 every 500
        // ms from its first run at 0 ms, and the UI callback calls load once the token is ready.
        // Otherwise the page loads right away.
        if (UserManager.getInstance().tokenNeedRefresh()) {
            tokenChecker = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    sendUIEvent(100);
                }
            };
            tokenChecker.schedule(task, 0, 500);
        } else {
            load();
        }

        return view;
    }

    void load() {
        // When no app matches appCode, a fixed default id is used so loadPageApp still gets an id.
        App app = AppModule.getInstance().getAppByCode(appCode);
        if (app != null)
            appId = app.getAppId();
        else
            appId = "153"; // default

        controller.showFullScreenMode(true);
        Was.getInstance().loadPageApp(
                appId, randomPageId,
                startUrl,
                this, Was.PAGE_TYPE.H5);
    }

    @Override
    public void onPageLoadStarted(WebView view, String url) {
        Log.i("BaseFragment", " xxx onPageLoadStarted");
        // With a network, the error page is detached only after 2 seconds and its hints are
        // restored so the next attach shows them. Without a network it is detached at once and
        // event 0 shows the hints. Event 1 then always shows the progress bar.
        if (NetworkUtil.CheckNetWork(view.getContext())) {
            view.postDelayed(hideErrorPage = new Runnable() {
                @Override
                public void run() {
                    contentContainer.removeView(errorPage);
                    showErrorHint(true);
                }
            }, 2000);
        } else {
            contentContainer.removeView(errorPage);
            sendUIEvent(0);
        }
        sendUIEvent(1);

        // Counter restarts for every page load, so each load animates the bar from the start.
        mCount = 0;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs at 0, 1, 2 … 6 seconds, giving counts 1 to 7. The eighth run sees 7 and
                // cancels its own timer, so the bar stops at 60 unless the page finishes first.
                if (mCount >= 7) {
                    if (timer != null)
                        timer.cancel();
                    return;
                } else {
                    sendUIEvent(5, ++mCount, 0);
                    return;
                }

            }
        };

        // The previous progress timer is cancelled before a new one starts, so only one timer
        // drives the counter. Timer(true) runs on a daemon thread.
        clearTimer();
        timer = new Timer(true);
        timer.schedule(task, 0, 1000);
    }

    @Override
    public void onPageLoadFinished(WebView view, String url) {
        // Clearing the flag lets the error page accept a new retry tap; event 2 hides the bar and
        // stops the timer.
        refreshing = false;
        sendUIEvent(2);
    }

    @Override
    public void onPageLoadFailed(WebView view, String failingUrl, int errorCode, String description) {
        // A pending delayed detach is dropped and the error page is detached first, so it is
        // attached once with its hints visible. If addView still throws, refreshing and event 3
        // are skipped.
        view.removeCallbacks(hideErrorPage);
        contentContainer.removeView(errorPage);
        showErrorHint(true);
        try {
            contentContainer.addView(errorPage);
            refreshing = false;
            sendUIEvent(3);
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void putWebview(WebView webView) {
        // The WebView fills the content container. The error page is later added to the same
        // FrameLayout after it, so it draws on top.
        overScrollWebView = webView;
        contentContainer.addView(overScrollWebView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void removeWebview(WebView webView) {
        // Dropping the reference disables the error page's retry tap.
        overScrollWebView = null;
        contentContainer.removeView(webView);
    }

    @Override
    public Handler.Callback getUIHandlerCallBack() {
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Codes: 0 shows the error hints, 1 shows the progress bar, 2 and 3 hide it and
                // stop the progress timer, 5 advances the bar, 100 checks the token.
                if (msg.what == 0) {
                    //no net
                    showErrorHint(true);
                } else if (msg.what == 1) {
                    mProgressBar.setVisibility(View.VISIBLE);
                } else if (msg.what == 2) {
                    mProgressBar.setVisibility(View.GONE);
                    clearTimer();
                } else if (msg.what == 3) {
                    mProgressBar.setVisibility(View.GONE);
                    clearTimer();
                } else if (msg.what == 5) {
                    // Progress is read from the field, not the message. Counts 1–4 give 10–40, and
                    // counts 5–7 give (count−1)×10, so 5 gives 40 and 7 gives 60; any higher count
                    // stops the timer.
                    if (mCount <= 4)
                        mProgressBar.setProgress(mCount * 10);
                    else if (mCount <= 7) {
                        mProgressBar.setProgress((mCount - 1) * 10);
                    } else {
                        clearTimer();
                    }
                } else if (msg.what == 100) {
                    Log.d("ZHD", "检查一下token是否存在");
                    // The null check makes load run once even if more event-100 messages were
                    // queued before the checker was cancelled.
                    if (tokenChecker != null && !UserManager.getInstance().tokenNeedRefresh()) {
                        tokenChecker.cancel();
                        tokenChecker = null;
                        load();
                    }
                }
                // Returning false lets the Handler's own handleMessage also process the message.
                return false;
            }
        };
    }

    /**
     * From config through showError, the container callbacks have empty bodies, so these events
     * cause no action in this fragment.
     */
    @Override
    public void config(Map<String, Object> spec) {

    }

    @Override
    public void confirm(String title, String message, String positiveBtnLabel, String negativeBtnLabel, PendingIntent positiveIntent, PendingIntent negativeIntent) {

    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {

    }

    @Override
    public boolean handleKeyBackEvent() {
        // False means this fragment does not consume the back key.
        return false;
    }

    @Override
    public void onCheckSSOFinish() {

    }

    @Override
    public void onCheckSSOStart() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onHome() {

    }

    @Override
    public void onLoadfinish() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadingUIShow(boolean isLoading, String loadingTitle, String loadingContent) {

    }

    @Override
    public void onReceivedSslError(SslErrorCallBack cb) {

    }

    @Override
    public void onVPNLoginFailed(int resultCode, String message) {

    }

    @Override
    public void onVPNLoginUICreate(Bundle extras, VPNInfo selPoint, VPNRequestCallBack callback) {

    }

    @Override
    public void setScreenCaptureEnable(boolean screenCaptureEnable) {

    }

    @Override
    public void setScreenMode(int screenMode) {

    }

    @Override
    public void setScreenOrientation(int screenOrientation) {

    }

    @Override
    public void setVideoFullScreen(boolean fullscreen, View video, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void addNesseryEventListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.easymi.clientNewVersion");
        // The permission argument means only senders holding Constants.KK_BC_SECURE are delivered;
        // with a null Handler, onReceive runs on the main thread.
        context.registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null);
    }

    @Override
    public void removeNesseryEventListener() {
        // The receiver is unregistered only when a context is present. The page app is then killed
        // by the id built from the same appId and randomPageId that load used.
        if (context != null)
            context.unregisterReceiver(receiver);

        String pageAppId = WasAppRuntime.getPageAppId(appId, randomPageId);
        Was.getInstance().killApp(pageAppId);
    }


    @Override
    public void onDestroyView() {
        // Stops token polling so no event-100 message starts a load after the view is gone.
        if (tokenChecker != null) {
            tokenChecker.cancel();
            tokenChecker = null;
        }
        super.onDestroyView();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Repeats the init-time update check, so the unread background also appears when a new
            // version is announced while the fragment is shown.
            if (action.equals("EWeixin.KK.easymi.clientNewVersion")) {
                if (ClientUpdateModule.getInstance().checkNeedUpdateClient()) {
                    settingIcon.setBackgroundResource(R.drawable.more_unread_selector);
                }
            }
        }

    };


    /**
     * Resets the counter and cancels the current timer. The field is not cleared, and calling
     * cancel on an already cancelled Timer has no effect, so repeated calls from events 2, 3 and 5
     * are harmless.
     */
    void clearTimer() {
        mCount = 0;
        if (timer != null)
            timer.cancel();
    }

    void showErrorHint(boolean b) {
        // INVISIBLE keeps the hint views' space in the layout, so the error page does not shift
        // when hints toggle.
        errorIcon.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        errorTitle.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        errorHint.setVisibility(b ? View.VISIBLE : View.INVISIBLE);

    }


}
