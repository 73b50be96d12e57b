/*
 * Shows one H5 web page inside a fragment. load asks the Was runtime to open startUrl under an id
 * built from appId and a random page id. The runtime hands the WebView back through putWebview and
 * reports page start, finish, failure, SSL errors and VPN login needs through the container
 * callbacks. Most of these callbacks post numbered events through sendUIEvent into the handler
 * built by getUIHandlerCallBack, which drives the progress bar and the error page. After each
 * finished load that handler pulls the title, summary, image and URL out of the page with injected
 * JavaScript. Those values fill one shared MessageCardInfo that the "more" menu uses to forward,
 * share, collect, copy or reload the page, while a VPN login dialog, a token-refresh poll and app
 * badge observers work alongside.
 */
package com.lorretec.eweixin.portalUI.funcplugin.h5page;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.share.ShareManager;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.aidl.ShareCardMember;
import com.lorretec.easymi.aidl.ShareCardSessionMessage;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.app.AppObserver;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.easymi.was.webruntime.JS2JavaProxy;
import com.lorretec.easymi.was.webruntime.SslErrorCallBack;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.easymi.was.webruntime.WasAppRuntime;
import com.lorretec.easymi.was.webruntime.WasWebviewContainer;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.MessageCardInfo;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.collect.CollectModule;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.vpn.VPNInfo;
import com.lorretec.eweixin.portal.vpn.VPNModule;
import com.lorretec.eweixin.portal.vpn.VPNRequestCallBack;
import com.lorretec.eweixin.portalUI.base.BaseFragment;
import com.lorretec.eweixin.portalUI.base.MainUIController;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.utils.BottonMenuGridPopuwindow;
import com.lorretec.eweixin.portalUI.utils.CenterTipDialog;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.CustomPwdEditText;
import com.lorretec.eweixin.portalUI.utils.LoadingCircleLayout;
import com.lorretec.eweixin.portalUI.utils.topmenu.MenuBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the WasWebviewContainer that the web runtime loads into, as an AppObserver so app list
 * changes can refresh the red badge, and as the click listener for its own buttons. The container
 * callbacks that have empty bodies simply ignore those runtime events.
 */
public class H5PageFragment extends BaseFragment implements WasWebviewContainer , View.OnClickListener , AppObserver {
    private static final String TAG = "H5PageFragment";
    /**
     * These keys index JS2JavaProxy.map. The scripts injected by handler message 101 store page
     * values under these names, and the share, collect and copy actions read them back.
     */
    private static final String WEB_IMAGE = "image_url";
    private static final String WEB_CONTENT = "content";
    private static final String WEB_URL = "web_url";

    private String content;
    private boolean showFlag;
    private RelativeLayout sslErrorHint;
    private TextView trust;
    private TextView notTrust;

    private TextView kkState;
    private View titleBarLayout;
    LinearLayout webContainer;
    FrameLayout contentContainer;
    TextView webBackButton;
    LinearLayout errorPage;
    private LoadingCircleLayout loadingDialog;
    ProgressBar mProgressBar;

    WebView overScrollWebView;
    /**
     * Counts the seconds since the last page start, as ticked by the timer. Handler message 5
     * turns the count into progress, and clearTimer resets it to 0.
     */
    int mCount = 0;
    /**
     * Set when the error page is tapped and cleared when a load finishes or fails, so repeated
     * taps cannot stack reloads of startUrl.
     */
    boolean refreshing = false;
    /**
     * Holds a random number from 0 to 999 as text, chosen once per view. getPageAppId combines it
     * with appId to address onBack, onResume and onPause events and killApp to this page instance.
     */
    String randomPageId;
    /**
     * Polls twice a second while the user token still needs a refresh. The poll is cancelled and
     * nulled once load runs or when the fragment is destroyed.
     */
    Timer tokenChecker;
    /**
     * Ticks the progress bar once a second and is replaced on every page start. A cancelled Timer
     * cannot be reused, so a new one is created each time.
     */
    Timer timer;

    /** 当前webview 是否已经开始加载内容 */
    private volatile boolean hasStartLoaded = false;

    /**
     * These values are MenuBean.menuId values, added by initMenuData and dispatched in the popup's
     * item switch. WORK_CIRCLE_NUMBER is instead used as a handler message code that rechecks the
     * app badge.
     */
    private static final int MENU_SHARE_2MATE = 1001;
    private static final int MENU_OPEN_IE = 1002;
    private static final int MENU_SHARE_WX = 1003;
    private static final int MENU_SHARE_WX_TIMELINE = 1004;
    private static final int MENU_COLLECT_WEB = 1005;
    private static final int MENU_COPY_URL = 1006;
    private static final int MENU_RELOAD = 1007;
    private static final int MENU_SHARE_SYSTEM = 1008;
    private static final int WORK_CIRCLE_NUMBER = 1009;

    /**
     * These handler message codes sit beside the bare codes 0, 1, 2, 3, 5, 100 and 101, which are
     * also handled in getUIHandlerCallBack.
     */
    private static final int SHOW_SHARE_INFO = 8;
    private static final int SHARE_WX = 11; 
    protected static final int COLLECT_TIP = 12;
    protected static final int HANDLER_MSG_APP_CONFIG = 13;

    private LinearLayout tipsLine;
    private TextView errorTips;
    private EditText etIP , etPort , etName;
    private CustomPwdEditText etPWD;
    private CheckBox autoLogin;
    private Button btnConfirm , btnCancel;

    private RelativeLayout secondFramRoot;
    private ImageView mShareInfoImage;
    private TextView mShareInfoTitle;
    private TextView mContent;
    private EditText mEditText;
    private TextView mBtnCancel;
    private TextView mBtnSend;
    private ProgressBar mProgressBarImage;
    /**
     * Holds the recipients picked in the contact chooser for a card forward. It is created fresh
     * for each share-to-mate action and emptied and nulled after a send or a cancel.
     */
    private ArrayList<ShareCardMember> mShareCardMemberList;
    private ArrayList<MenuBean> menuItemList;
    private IWXAPI wxApi;

    private String wxAppId;
    private TextView mBtnMore;
    private AppObserver xObserver;
    /**
     * A single card is reused by every share action. Handler message 101 blanks and refills it
     * after each finished page, and setShareCardInfo fills in defaults.
     */
    private MessageCardInfo mShareCardInfo = new MessageCardInfo();
    /**
     * True only while the VPN settings dialog is shown. While it is true, onPause runs
     * DeviceUtil.checkHijack.
     */
    private boolean needCheckHijack = false;
    /**
     * True from load() until the runtime either hands over a WebView in putWebview or asks for VPN
     * login. checkVPNStatus reads it to avoid starting a second load.
     */
    private boolean isLoading = false;

    @Override
    public void onCheckSSOStart() {
    }

    @Override
    public void onCheckSSOFinish() {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoadfinish() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onHome() {
    }

    @Override
    public void setScreenOrientation(int orientation) {
    }

    @Override
    public void setVideoFullScreen(boolean enable , View videoView , WebChromeClient.CustomViewCallback callback) {
    }

    @Override
    public void setScreenCaptureEnable(boolean hasCapability) {
    }

    @Override
    public void showError(String errMsg) {
    }

    /**
     * Handles the three broadcast actions registered in addNesseryEventListener: a new client
     * version, a collect result and a user state change.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context , Intent intent) {

            // Broadcasts can arrive after the fragment has been detached. Ignoring them then
            // avoids touching views and resources that are gone.
            if(!isAdded()){return;}

            if(intent.getAction().equals("EWeixin.KK.easymi.clientNewVersion")){
                ClientUpdateModule.getInstance().checkNeedUpdateClient(); //检测版本更新
            }else if(intent.getAction().equals("EWeixin.KK.easyMI.aidlCollectResult")){

                boolean collectResult = intent.getBooleanExtra("EWeixin.KK.eweixin.aidlCollectResult",false);
                String strAppId = intent.getStringExtra("EWeixin.KK.eweixin.aidlCollectResult.appId");
                // The handler for COLLECT_TIP compares strAppId with this fragment's id, so only
                // the fragment that asked for the collect shows the toast.
                sendUIEvent(COLLECT_TIP,strAppId,collectResult);

            }else if(intent.getAction().equals("EWeixin.KK.easyMI.userStateChange")) {

                //用户在线登陆成功,重新刷新webview
                User.UserState userState = (User.UserState) intent.getSerializableExtra("easyMI.userState");
                if (userState == User.UserState.ONLINE_LOGIN) {
                    // The page is reloaded only when a global VPN is in use and the previous load
                    // failed. Clearing errorHappend first lets onPageLoadFinished process the next
                    // finish again.
                    if (VPNModule.getInstance().isGlobalVPN()
                        &&errorHappend) {
                        errorHappend = false;
                        overScrollWebView.loadUrl(startUrl);
                    }
                }
            }
        }
    };

    /**
     * errorHappend is set by onPageLoadFailed and cleared only in the receiver above, and while it
     * is set onPageLoadFinished returns early. loadFailCount rises by one for each real failure,
     * and onPageLoadStarted snapshots it so a delayed task can tell whether a failure happened in
     * between.
     */
    boolean errorHappend = false;
    int loadFailCount = 0;
    /**
     * Builds the error page and the main layout, wires the buttons, then either starts loading or
     * starts the token poll. The error page is inflated here but is only attached by
     * onPageLoadFailed.
     */
    @Override
    public View initCustomView() {
        errorPage = (LinearLayout) View.inflate(context , com.selnotix.kkplus.R.layout.webview_error_page , null);
        errorIcon = (ImageView) errorPage.findViewById(R.id.mtv_discussingroupname);
        errorTitle = (TextView) errorPage.findViewById(R.id.group_name);
        errorHint = (TextView) errorPage.findViewById(R.id.array);

        errorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View ve) {
                // Tapping the error page hides its hint views and reloads startUrl directly on the
                // WebView. The refreshing flag blocks further taps until the load finishes or
                // fails.
                if(overScrollWebView != null && !refreshing) {
                    refreshing = true;
                    showErrorHint(false);
                    overScrollWebView.loadUrl(startUrl);
                }
            }
        });

        FrameLayout v = (FrameLayout) View.inflate(context , com.selnotix.kkplus.R.layout.h5page_fragment , null);

        titleBarLayout = v.findViewById(com.selnotix.kkplus.R.id.title_bar_layout);
        webContainer = (LinearLayout) v.findViewById(com.selnotix.kkplus.R.id.webContainer);
        contentContainer = (FrameLayout) v.findViewById(R.id.et_content);
        mProgressBar = (ProgressBar) v.findViewById(R.id.layout_exit);
        mProgressBar.setVisibility(View.GONE);

        webBackButton = (TextView) v.findViewById(com.selnotix.kkplus.R.id.web_back);
        webBackButton.setVisibility(View.GONE);
        webBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String random_id = WasAppRuntime.getPageAppId(appId , randomPageId);
                // The page's onBack handler runs first. The WebView steps back one entry only when
                // fireEvent returns true and there is history to go back to.
                boolean canHandleBack = Was.getInstance().fireEvent(random_id , "onBack" , null);
                if(overScrollWebView != null && canHandleBack){
                   if(overScrollWebView.canGoBackOrForward(-1)){
                       overScrollWebView.goBackOrForward(-1);
                   }
                }
            }
        });

        kkState = (TextView)v.findViewById(R.id.tv_bank_name);
        kkState.setText(getModuleTitle());

        View mSettingIcon = webContainer.findViewById(com.selnotix.kkplus.R.id.tab_plus_icon);
        mSettingIcon.setVisibility(View.GONE);
        mBtnMore = (TextView)webContainer.findViewById(R.id.map_tencent);
        mBtnMore.setOnClickListener(this);
        mBtnMore.setVisibility(View.GONE);

        // The id is fixed once per created view, so all later events and the killApp call in
        // removeNesseryEventListener address the same page instance.
        randomPageId = ""+ new Random().nextInt(1000);
        initVPNLoginUI(v);

        // When the token still needs a refresh, loading waits for it. The timer posts message 100,
        // and the handler calls load once tokenNeedRefresh turns false.
        if(UserManager.getInstance().tokenNeedRefresh()){
            tokenChecker = new Timer();
            TimerTask timerTask0 = new TimerTask() {
                @Override
                public void run() {
                    sendUIEvent(100);
                }
            };
            // A delay of 0 and a period of 500 ms mean the first check runs at once and then twice
            // a second until it is cancelled.
            tokenChecker.schedule(timerTask0,0,500);
        }else {
            load();
        }


        secondFramRoot = (RelativeLayout)v.findViewById(com.selnotix.kkplus.R.id.send_window);
        secondFramRoot.setOnClickListener(this);
        mShareInfoTitle = (TextView)v.findViewById(com.selnotix.kkplus.R.id.tv_title);
        mShareInfoImage = (ImageView)v.findViewById(R.id.ll_peak_num_layout);
        mContent = (TextView)v.findViewById(com.selnotix.kkplus.R.id.tv_content);
        mEditText = (EditText)v.findViewById(R.id.buttonLine);
        mBtnCancel = (TextView)v.findViewById(R.id.lay_down);
        mBtnCancel.setOnClickListener(this);
        mBtnSend = (TextView)v.findViewById(R.id.file_state);
        mBtnSend.setOnClickListener(this);
        mProgressBarImage = (ProgressBar)v.findViewById(R.id.personLayout);
        mProgressBarImage.setIndeterminate(false);
        mProgressBarImage.setVisibility(View.GONE);

        // The trust and not-trust buttons answer the SslErrorCallBack that onReceivedSslError
        // stores in the trust view's tag.
        sslErrorHint = (RelativeLayout) v.findViewById(com.selnotix.kkplus.R.id.sslErrorHint);
        trust = (TextView) v.findViewById(com.selnotix.kkplus.R.id.trust);
        notTrust = (TextView) v.findViewById(R.id.person_bg);

        trust.setOnClickListener(this);
        notTrust.setOnClickListener(this);

        return v;
    }

    /**
     * 开始加载H5的内容
     */
    void load(){

        // The app registered under appCode supplies the real appId and the initial badge state.
        App app = AppModule.getInstance().getAppByCode(appCode);
        if(app != null) {
            appId = app.getAppId();
            checkWorkCirCleCount();
        }else {
            // When no app matches appCode, a fixed fallback id is used and the badge check is
            // skipped.
            appId = "153";
        }

        isLoading = true;
        // The runtime later answers through putWebview, or through onVPNLoginUICreate when a VPN
        // login is needed first.
        Was.getInstance().loadPageApp(appId , randomPageId , startUrl , this , Was.PAGE_TYPE.H5);
        hasStartLoaded = true;
    }

    @Override
    public void onInteractActive(boolean active){
        super.onInteractActive(active);
        // Lifecycle events are forwarded to the page only after loading has begun and a WebView
        // exists. Before that, there is no runtime page to receive onResume or onPause.
        if(!hasStartLoaded || overScrollWebView == null){
            return;
        }
        String eventName = active? "onResume":"onPause";
        String randomAppId = WasAppRuntime.getPageAppId(appId , randomPageId);
        Was.getInstance().fireEvent(randomAppId , eventName , null);
    }

    @Override
    public void onClick(View v) {
        if(v.equals(mBtnMore)) {

            // The popup is built on each tap from menuItemList. That list is created by
            // initMenuData in handler message 101, and mBtnMore only becomes visible in that same
            // step.
            BottonMenuGridPopuwindow gridPopuwindow = new BottonMenuGridPopuwindow((Activity) context);
            gridPopuwindow.addMenu(menuItemList);
            gridPopuwindow.show();
            gridPopuwindow.setOnItemClickListener(new BottonMenuGridPopuwindow.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    MenuBean menuBean = menuItemList.get(position);
                    switch (menuBean.menuId) {
                        case MENU_OPEN_IE: {
                            // setShareCardInfo refreshes linkUrl from the URL stored by the page
                            // script before the URL is opened in an external viewer.
                            setShareCardInfo();
                            Uri mUri = Uri.parse(mShareCardInfo.linkUrl);
                            Intent mIntent = new Intent();
                            mIntent.setAction(Intent.ACTION_VIEW);
                            mIntent.setData(mUri);
                            startActivity(mIntent);

                        }
                        break;
                        case MENU_SHARE_2MATE: {
                            Log.debug(TAG, "\u5206\u4eab");
                            mShareCardMemberList = new ArrayList<>();
                            ChooseUtil.getInstance().init(context);
                            ChooseUtil.getInstance().toChooseSendWeb((Activity) context);
                            // The callback removes itself first, so one chooser result is handled
                            // only once. An empty or null selection leaves the card panel hidden.
                            ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
                                @Override
                                public void onChooseResult(List<ChatGroupMember> selectMembers) {
                                    ChooseUtil.getInstance().removeCallBack(this);
                                    if (selectMembers == null || selectMembers.size() == 0) {
                                        return;
                                    } else {
                                        for (ChatGroupMember member : selectMembers) {
                                            ShareCardMember scm = new ShareCardMember(member);
                                            mShareCardMemberList.add(scm);
                                        }
                                        // The image and summary come from the values the injected
                                        // scripts saved. setShareCardInfoUI then shows the preview
                                        // panel and loads the thumbnail.
                                        mShareCardInfo.picUrl = JS2JavaProxy.map.get(WEB_IMAGE);
                                        mShareCardInfo.summary = JS2JavaProxy.map.get(WEB_CONTENT);
                                        setShareCardInfoUI();
                                    }
                                }
                            });
                        }
                        break;
                        case MENU_SHARE_WX://分享给好友
                            shareThirdParty(1);
                            break;
                        case MENU_SHARE_WX_TIMELINE://分享朋友圈
                            shareThirdParty(2);
                            break;
                        case MENU_COLLECT_WEB://收藏
                            // Builds the same URL card used for forwarding and hands it to
                            // CollectModule with this fragment's id. The result comes back through
                            // the collect-result broadcast.
                            mShareCardInfo.summary = JS2JavaProxy.map.get(WEB_CONTENT);
                            setShareCardInfo();
                            String cardJson = ChatModule.getInstance().generateCardMsgJson(mShareCardInfo);
                            ShareCardSessionMessage sessionMessage = new ShareCardSessionMessage(0, EContentType.UrlCard, cardJson);
                            CollectModule.getInstance().doCollectMsg(sessionMessage , id);
                            break;
                        case MENU_COPY_URL://复制网址
                            setShareCardInfo();
                            doCopy(mShareCardInfo.linkUrl);
                            break;
                        case MENU_RELOAD://重新加载
                            // Reloads through the runtime with the same appId and page id, so the
                            // page keeps its event address.
                            Was.getInstance().loadPageApp(appId , randomPageId , startUrl , H5PageFragment.this , Was.PAGE_TYPE.H5);
                            break;
                        case MENU_SHARE_SYSTEM:
                            shareThirdParty(0);
                            break;
                    }
                }
            });
        }else if(v.equals(mBtnCancel)) {
            Log.debug(TAG, "v.equals(mBtnCancel)");
            if (mShareCardMemberList != null) {
                mShareCardMemberList.clear();
                mShareCardMemberList = null;
            }
            changeToFirstLayoutInit();
        }else if(v.equals(mBtnSend)) {
            sendMsgForward();
        }else if(v.equals(notTrust)){
            ((SslErrorCallBack)trust.getTag()).onDoTrustAction(false);
            trust.setTag(null);
            sslErrorHint.setVisibility(View.GONE);
        }else if(v.equals(trust)){
            ((SslErrorCallBack)trust.getTag()).onDoTrustAction(true);
            trust.setTag(null);
            sslErrorHint.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the URL card, plus a text message when the input is not blank, to every chosen member.
     * It then discards the recipients, closes the keyboard and returns to the page layout.
     */
    private void sendMsgForward() {

        List<ShareCardSessionMessage> resultList = new ArrayList<>();
        String cardJson = ChatModule.getInstance().generateCardMsgJson(mShareCardInfo);
        ShareCardSessionMessage sessionMessage = new ShareCardSessionMessage(0,EContentType.UrlCard,cardJson);
        resultList.add(sessionMessage);

        String textMessage = mEditText.getText().toString();
        Log.debug(TAG, "textMessage = " + textMessage);
        // Input made only of whitespace adds no text message. For example, "  " trims to "" and
        // only the card is sent.
        if(!"".equals(textMessage.trim()))
        {
            String textJson = ChatModule.getInstance().generateTextMsgJson(textMessage);
            ShareCardSessionMessage sessionMessage2 = new ShareCardSessionMessage(0,EContentType.PicText,textJson);
            resultList.add(sessionMessage2);
        }
        ChatModule.getInstance().sendUrlMsgForward(mShareCardMemberList , resultList);
        resultList.clear();
        if(ChatModule.getInstance().isManySpecialHint) {
            CustemToast.showToast(context, context.getResources().getString(com.selnotix.kkplus.R.string.m04_work_share_succ));
        }

        if (mShareCardMemberList != null) {
            mShareCardMemberList.clear();
            mShareCardMemberList = null;
        }
        InputMethodManager imm = (InputMethodManager)((Activity)context).getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//关闭软键盘
        changeToFirstLayoutInit();
    }

    /**
     * The type selects the share: 1 goes to a WX chat, 2 to the WX timeline, and 0 comes from the
     * system-share menu item. The method returns silently when isWXAppInstalled is false.
     */
    private void shareThirdParty(final int type) {
        if(!ShareManager.getInstance().isWXAppInstalled(context))
        {
            return;
        }

        mShareCardInfo.summary = JS2JavaProxy.map.get(WEB_CONTENT);
        mShareCardInfo.picUrl = JS2JavaProxy.map.get(WEB_IMAGE);
        Log.error("ADC","picUrl:"+mShareCardInfo.picUrl);
        setShareCardInfo();
        // The share only runs after checkShowShareTip calls confirmShare. Whether a prompt is
        // shown first is decided inside ShareManager.
        ShareManager.getInstance().checkShowShareTip((Activity) context , new ShareManager.ConfirmShareListener() {
            @Override
            public void confirmShare() {
                if (type == ShareManager.ShareType.SHARE_SYSTEM.value()){
                    //默认的分享方式
                    ShareManager.getInstance().shareSystemUrl(context,getModuleTitle()+":"+mShareCardInfo.linkUrl);
                } else {
                    //微信分享
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The thumbnail is loaded on a worker thread. It reaches the UI thread
                            // as msg.obj of SHARE_WX, with the share type in arg1.
                            Bitmap imageUri = BitmapUtil.loadThumb(context , mShareCardInfo.picUrl);
                            sendUIEvent(SHARE_WX, type, 0, null, imageUri);
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Blanks every card field before handler message 101 refills it from the newly finished page,
     * so no values carry over from the previous page.
     */
    private void clearMessageCarInfo(){
        if(mShareCardInfo != null){
            mShareCardInfo.title = "";
            mShareCardInfo.linkUrl = "";
            mShareCardInfo.summary = "";
            mShareCardInfo.picUrl = "";
        }
    }

    /**
     * Fills the card's defaults. An empty title becomes a resource string, and linkUrl always
     * comes from the saved page URL. A summary shorter than 15 characters is replaced by the link,
     * so a summary of "Home\n" (5 characters) turns into the URL.
     */
    private void setShareCardInfo() {
        if("".equals(mShareCardInfo.title)){
            mShareCardInfo.title = context.getResources().getString(com.selnotix.kkplus.R.string.m04_work_share_null);
        }
        if(TextUtils.isEmpty(mShareCardInfo.picUrl)){
            mShareCardInfo.picUrl = "";
        }
        mShareCardInfo.linkUrl = JS2JavaProxy.map.get(WEB_URL);
        Log.debug(TAG, "linkUrl >> " + mShareCardInfo.linkUrl);
        if(TextUtils.isEmpty(mShareCardInfo.summary) || "".equals(mShareCardInfo.summary)
            || mShareCardInfo.summary.length() < 15) {
            mShareCardInfo.summary = mShareCardInfo.linkUrl;
        }
    }

    private void setShareCardInfoUI() {
        secondFramRoot.setVisibility(View.VISIBLE);
        // Send stays disabled and greyed out until SHOW_SHARE_INFO arrives, so the card is never
        // sent before its thumbnail is saved to savePath.
        mBtnSend.setClickable(false);
        mBtnSend.setTextColor(Color.parseColor("#BFE3F6"));
        if(mProgressBarImage != null && mProgressBarImage.getVisibility() != View.VISIBLE){
            mProgressBarImage.setVisibility(View.VISIBLE);
        }
        setShareCardInfo();
        mShareInfoTitle.setText(mShareCardInfo.title);
        mContent.setText(mShareCardInfo.summary);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread. The bitmap is saved locally so that forwarding can use
                // the file, and it is then posted as SHOW_SHARE_INFO.
                Bitmap imageUri = BitmapUtil.loadThumb(context , mShareCardInfo.picUrl);
                mShareCardInfo.savePath = BitmapUtil.saveBitmapPath(context, imageUri);//把图片先暂时存在本地以便转发的时候使用
                sendUIEvent(SHOW_SHARE_INFO, imageUri);
            }
        }).start();
    }

    /**
     * Places the text on the system clipboard as plain text.
     */
    public void doCopy(String s) {
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", s);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 初始化菜单数据源数据
     */
    private void initMenuData(){
        // Builds the menu in a fixed order. Share-to-mate and collect appear only when there is no
        // login visitor, and open-in-browser appears unless the browser config is "0". The two WX
        // items replace system share when WX is enabled, and copy and reload are always added.
        menuItemList = new ArrayList<>();

        if(UserManager.getInstance().getCurrUser().getLoginVisitor() == null) {
            MenuBean bean = new MenuBean();
            bean.menuId = MENU_SHARE_2MATE;
            bean.normal_icon_res = R.color.text_color_black;
            bean.menuName = context.getResources().getString(com.selnotix.kkplus.R.string.m04_work_loadurl_share);
            menuItemList.add(bean);
        }

        String config = ConfigManager.getInstance().getGlobalConfig("kk_config_apprunning_menu_browser");
        // An empty or missing config keeps the item, and only the exact value "0" hides it.
        if(TextUtils.isEmpty(config) || !"0".equals(config)) {
            MenuBean bean = new MenuBean();
            bean.menuId = MENU_OPEN_IE;
            bean.normal_icon_res = R.color.some_one_at_me_session_text_color;
            bean.menuName = context.getResources().getString(com.selnotix.kkplus.R.string.m04_work_loadurl_openie);
            menuItemList.add(bean);
        }

        boolean bIsAbled = true;//判断微信第三方是否开启
        String config1 = ConfigManager.getInstance().getGlobalConfig("kk_config_apprunning_menu_weixin");
        if(!TextUtils.isEmpty(config1) && "0".equals(config1)){
            bIsAbled = false;
        }

        boolean bHasWeiXinAccount = ThirdPartyConfigModule.hasAbility("WeiXin");
        // WX sharing needs both the WeiXin ability and a config that is not "0". Only then are
        // wxAppId and wxApi set up, and SHARE_WX relies on both.
        if(bHasWeiXinAccount && bIsAbled) {
            wxAppId = ThirdPartyConfigModule.getThirdPartyConfig("WX_APP_ID");
            wxApi = WXAPIFactory.createWXAPI(context , wxAppId);

            MenuBean bean2 = new MenuBean();
            bean2.menuId = MENU_SHARE_WX;
            bean2.normal_icon_res = R.color.text_color_gray;
            bean2.menuName = context.getResources().getString(com.selnotix.kkplus.R.string.m04_work_loadurl_share2wx);
            menuItemList.add(bean2);

            MenuBean bean3 = new MenuBean();
            bean3.menuId = MENU_SHARE_WX_TIMELINE;
            bean3.normal_icon_res = R.color.text_color_pressed;
            bean3.menuName = context.getResources().getString(com.selnotix.kkplus.R.string.m04_work_loadurl_share2wx_timeline);
            menuItemList.add(bean3);
        }else {
            MenuBean share_system = new MenuBean();
            share_system.menuId = MENU_SHARE_SYSTEM;
            share_system.normal_icon_res = R.color.text_color_red_disable;
            share_system.menuName = getResources().getString(com.selnotix.kkplus.R.string.m04_work_loadurl_share_system);
            menuItemList.add(share_system);
        }

        if(UserManager.getInstance().getCurrUser().getLoginVisitor() == null) {
            MenuBean bean4 = new MenuBean();
            bean4.menuId = MENU_COLLECT_WEB;
            bean4.normal_icon_res = R.color.skin_btn_color_pressed;
            bean4.menuName = context.getResources().getString(com.selnotix.kkplus.R.string.m02_msg_control_collection);
            menuItemList.add(bean4);
        }

        MenuBean bean5 = new MenuBean();
        bean5.menuId = MENU_COPY_URL;
        bean5.normal_icon_res = R.color.skin_titlebar_btn_color;
        bean5.menuName = context.getResources().getString(com.selnotix.kkplus.R.string.m04_work_loadurl_copy_url);
        menuItemList.add(bean5);

        MenuBean bean6 = new MenuBean();
        bean6.menuId = MENU_RELOAD;
        bean6.normal_icon_res = R.color.tab_text_color_gray;
        bean6.menuName = context.getResources().getString(com.selnotix.kkplus.R.string.m04_work_loadurl_reload);
        menuItemList.add(bean6);

    }

    /**
     * Handles every event posted by sendUIEvent. Once the fragment is detached, every message is
     * consumed without touching views. Otherwise the callback returns false after handling.
     */
    @Override
    public Handler.Callback getUIHandlerCallBack(){
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if(!isAdded()){return true;}

                // Code 0 shows the error hint, 1 shows the progress bar, and 2 (finished) and 3
                // (failed or confirm shown) hide it and stop the timer.
                if(msg.what == 0){
                    showErrorHint(true);
                }else if(msg.what == 1) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }else if(msg.what == 2){
                    mProgressBar.setVisibility(View.GONE);
                    clearTimer();
                }else if(msg.what == 3){
                    mProgressBar.setVisibility(View.GONE);
                    clearTimer();
                }else if(msg.what == 5) {
                    // Maps timer ticks to progress. Counts 1 to 4 give 10 to 40, and counts 5 to 7
                    // give (count-1)*10, so the trace is 10, 20, 30, 40, 40, 50, 60. A higher
                    // count stops the timer.
                    if(mCount <= 4) {
                        mProgressBar.setProgress(mCount * 10);
                    }else if(mCount <= 7){
                        mProgressBar.setProgress((mCount - 1) * 10);
                    }else {
                        clearTimer();
                    }
                }else if(msg.what == 100){
                    Log.debug("ZHD","\u68c0\u67e5\u4e00\u4e0btoken\u662f\u5426\u5b58\u5728");
                    // Message 100 comes from the token poll. load runs only once, after the token
                    // no longer needs a refresh, because the poll is cancelled first.
                    if(!UserManager.getInstance().tokenNeedRefresh() ){
                        if(tokenChecker != null){
                            tokenChecker.cancel();
                            tokenChecker = null;
                        }
                        load();
                    }
                }
                else if (msg.what == 101) {
                    if (overScrollWebView == null) {
                        return true;
                    }
                    clearMessageCarInfo();
                    // The summary is the document title plus a newline, followed by the meta
                    // description if there is one. Otherwise it uses the first 100 characters of
                    // the body text, with runs of whitespace collapsed to single spaces.
                    String contentScript = "javascript:window.__js2java_proxy.saveWebViewArgs"
                            + "('"+WEB_CONTENT+"',(function () {"
                            + "var descr = document.title + '\\n',"
                            + "tmp = document.querySelector('meta[name=\"description\"]');"
                            + "if (tmp) {"
                            + "descr += tmp.content;"
                            + "} else {"
                            + "descr += document.body.innerText.replace(/\\s+/g, ' ').substring(0,100);"
                            + "}"
                            + "return descr;"
                            + "})());";
                    overScrollWebView.loadUrl(contentScript);

                    // Stores the src of the page's first image, or an empty string when the page
                    // has no images.
                    String imageScript = "javascript:window.__js2java_proxy.saveWebViewArgs"
                            + "('"+WEB_IMAGE+"',(function () {"
                            + "var img_url = '';"
                            + "if(document.images && document.images[0]){ img_url = document.images[0].src }"
                            + "return img_url;"
                            + "})());";
                    overScrollWebView.loadUrl(imageScript);

                    String urlScript = "javascript:window.__js2java_proxy.saveWebViewArgs"
                            + "('"+WEB_URL+"',(function () {"
                            + "var web_url = location.href;"
                            + "return web_url;"
                            + "})());";
                    overScrollWebView.loadUrl(urlScript);

                    mShareCardInfo.title = overScrollWebView.getTitle();
                    setShareCardInfo();

                    // A login visitor sees the page title in the title bar instead of the module
                    // title.
                    if (UserManager.getInstance().getCurrUser().getLoginVisitor() != null) {
                        kkState.setText(mShareCardInfo.title);
                    }
                    checkShowWebBack();
                    checkShareMenuButtonVisible();
                    //构建数据源
                    initMenuData();
                }else if(msg.what == SHOW_SHARE_INFO){
                    // The thumbnail has been loaded and saved, so Send is enabled again. When no
                    // bitmap could be loaded, the launcher icon is shown instead.
                    mProgressBarImage.setVisibility(View.GONE);
                    mBtnSend.setClickable(true);
                    mBtnSend.setTextColor(Color.parseColor("#1ca6eb"));
                    Bitmap imageUri = (Bitmap)msg.obj;
                    if(imageUri != null) {
                        mShareInfoImage.setImageBitmap(imageUri);
                    }else {
                        mShareInfoImage.setImageResource(com.selnotix.kkplus.R.drawable.ic_launcher);
                    }
                }else if(msg.what == SHARE_WX){
                    final Bitmap imageUri = (Bitmap)msg.obj;
                    final int type = msg.arg1;
                    String url = mShareCardInfo.linkUrl;
                    String title = mShareCardInfo.title;
                    String summary = mShareCardInfo.summary;

                    // Type 2 shares to the WX timeline. Any other type shares to a WX chat
                    // session.
                    int wxShareType = SendMessageToWX.Req.WXSceneSession;
                    if(type == 2){
                        wxShareType = SendMessageToWX.Req.WXSceneTimeline;
                    }

                    Log.debug(TAG,"type" + type +
                            " url >> " + url + "/n" +
                            "-- title >>" + title + "/n" +
                            "-- summary >>" + summary + "/n" +
                            "-- imageUri >>");

                    // Reports the WX result code in a tip dialog: 0 shows the success text, -2 the
                    // cancel text, and any other code the failure text.
                    PluginViewCallback pluginView = new PluginViewCallback() {
                        @Override
                        public void onActivityResult(int requestCode , int resultCode , Intent data) {
                            int ret = data.getIntExtra("retCode", 0);       //向微信api获取的错误码
                            Log.debug(TAG, "retCode - " + ret);

                            String result = "";
                            switch(ret){
                                case 0:
                                    result = context.getResources().getString(com.selnotix.kkplus.R.string.m04_work_share_succ);
                                    break;
                                case -2:
                                    result = context.getResources().getString(com.selnotix.kkplus.R.string.m04_work_share_can);
                                    break;
                                default:
                                    result = context.getResources().getString(com.selnotix.kkplus.R.string.m04_work_share_failed);
                            }
                            CenterTipDialog tipDialog = new CenterTipDialog(context);
                            tipDialog.setTitleStr(context.getResources().getString(com.selnotix.kkplus.R.string.m01_str_common_tip_title)).singleButton(true).setMessage(result).show();
                        }
                    };
                    // The broadcast wait starts before sendReq, so the result can be delivered to
                    // pluginView.
                    PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast("kk.sharetowx" , null,pluginView);
                    //进行分享
                    wxApi.registerApp(wxAppId);
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    WXMediaMessage msg1 = new WXMediaMessage(webpage);
                    msg1.title = title;
                    msg1.description = summary;
                    msg1.setThumbImage(imageUri);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time makes each transaction string distinct between requests.
                    req.transaction = "webpage" + System.currentTimeMillis();
                    req.message = msg1;
                    req.scene = wxShareType;
                    wxApi.sendReq(req);
                }else if(msg.what == COLLECT_TIP){
                    boolean bCollectRet = (Boolean) msg.obj;
                    String strAppId = (String) msg.getData().get("strAppId");

                    Log.error(TAG,"strAppId:"+strAppId +
                                    "id:" +id);
                    // Only the fragment whose id matches the collect request shows a success or
                    // failure toast.
                    if(strAppId.equals(id)) {
                        if (bCollectRet) {
                            CustemToast.showToast(context, context.getResources().getString(com.selnotix.kkplus.R.string.m02_collect_succ));
                        } else {
                            CustemToast.showToast(context, context.getResources().getString(com.selnotix.kkplus.R.string.m02_collect_fail));
                        }
                    }
                }
                else if(msg.what == WORK_CIRCLE_NUMBER){
                    checkWorkCirCleCount();
                } else if(msg.what == HANDLER_MSG_APP_CONFIG){

                    // A screenMode entry takes precedence. Otherwise isTitleBarVisible true maps
                    // to mode 1 and false to mode 2.
                    Map<String ,Object> map = (Map<String,Object>)msg.obj;
                    if(map.containsKey("screenMode")) {
                        int mode = (Integer) map.get("screenMode");
                        setScreenMode(mode);
                    }else if(map.containsKey("isTitleBarVisible")){
                        boolean showTitleBar = (Boolean) map.get("isTitleBarVisible");
                        if(showTitleBar){
                            setScreenMode(1);
                         }else {
                            setScreenMode(2);
                        }
                    }
                }

                return false;
            }
        };
    }

    /**
     * The back button is visible only while the WebView has history to go back to.
     */
    private void checkShowWebBack() {
        if(overScrollWebView != null){
            webBackButton.setVisibility((overScrollWebView.canGoBackOrForward(-1)) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void addNesseryEventListener(){
        AppModule.getInstance().addAppObserver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.easymi.clientNewVersion");
        filter.addAction("EWeixin.KK.easyMI.aidlCollectResult");
        filter.addAction("EWeixin.KK.easyMI.userStateChange");
        // Broadcasts are registered with Constants.KK_BC_SECURE as the broadcast permission, so
        // only senders that hold it can reach the receiver.
        context.registerReceiver(receiver , filter, Constants.KK_BC_SECURE , null);
    }

    @Override
    public void removeNesseryEventListener() {
        // Removes both observers and the receiver, then kills the runtime page under the same id
        // used by load.
        AppModule.getInstance().removeAppObserver(this);
        AppModule.getInstance().removeAppObserver(xObserver);

        if(context != null && receiver != null){
            context.unregisterReceiver(receiver);
        }

        String random_id = WasAppRuntime.getPageAppId(appId , randomPageId);
        Was.getInstance().killApp(random_id);
    }

    @Override
    public void onPageLoadStarted(WebView view, String url) {
        Log.info(TAG," xxx onPageLoadStarted");

        // Network state decides whether the error page can be detached after a 2 s delay or must
        // be detached at once with the hint shown.
        boolean isNetworkActive = NetworkUtil.CheckNetWork(view.getContext());
        if(isNetworkActive) {
            // The error page is detached on every new load unless a load fails first. After 2 s its
            // hint views are set visible again, so a later failure shows the full page. With a
            // global VPN this only happens when the connect status is 0.
            final int failCount = loadFailCount;
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(VPNModule.getInstance().isGlobalVPN()){
                        if(VPNModule.getInstance().getVPNConnectStatus() == 0){
                            if(failCount == loadFailCount){
                                contentContainer.removeView(errorPage);
                            }
                            showErrorHint(true);
                        }
                    }else{
                        if(failCount == loadFailCount){
                            contentContainer.removeView(errorPage);
                        }
                        showErrorHint(true);
                    }
                }
            } , 2 * 1000);
        }else{
            // With no network, the error page is detached and code 0 shows its hint views right
            // away.
            contentContainer.removeView(errorPage);
            sendUIEvent(0);
        }
        // Shows the progress bar and restarts the tick count for the new page.
        sendUIEvent(1);
        mCount = 0;

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread and posts one tick per second. It stops itself once
                // mCount reaches 7.
                if(mCount >= 7) {
                    if(timer != null){
                        timer.cancel();
                    }
                }else {
                    H5PageFragment.this.sendUIEvent(5 , ++mCount, 0);
                }
            }
        };

        // Cancels the previous timer, so back-to-back page starts do not both tick mCount.
        if(timer != null){
            timer.cancel();
        }
        timer = new Timer(true);
        timer.schedule(timerTask , 0 , 1000);
    }

    @Override
    public void onPageLoadFinished(WebView view, String url) {
        Log.error(TAG, "onPageLoadFinished(" + url + ")");

        // After a failure, finish events change nothing here. The progress bar, share data and
        // refreshing flag all stay as they were until the receiver clears errorHappend.
        if(errorHappend){
            return;
        }

        refreshing = false;
        sendUIEvent(2);
        sendUIEvent(101);
    }

    /**
     * 检查分享菜单的按钮是否可见
     */
    private void checkShareMenuButtonVisible() {
        boolean visibale_is_http = false;

        String config = ConfigManager.getInstance().getGlobalConfig("kk_config_apprunning_menu");
        if(TextUtils.isEmpty(config)) {
            visibale_is_http = isHttpUrl(mShareCardInfo.linkUrl);
        }else{
            if("0".equals(config)){
                visibale_is_http = false;
            }else{
                visibale_is_http = isHttpUrl(mShareCardInfo.linkUrl);
            }
        }

        if (visibale_is_http) {
            mBtnMore.setVisibility(View.VISIBLE);
        } else {
            mBtnMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageLoadFailed(WebView view, String url, int errorCode, String errMsg) {
        Log.error(TAG, "onPageLoadFailed url >> " + url + " errorCode >> " + errorCode + " errMsg >> " + errMsg);
        try{
            refreshing = false;
            sendUIEvent(3);
            // A failure with code -999 and message "kk_download" only hides the progress bar. It
            // does not mark an error or show the error page.
            if (errorCode == -999 && "kk_download".equals(errMsg)) {
                return;
            }
            errorHappend = true;
            loadFailCount++;
            // The error page is attached on top of the WebView. A later page start detaches it
            // only if loadFailCount has not changed in the meantime.
            contentContainer.addView(errorPage);
        }catch (Exception e){
            Log.error(TAG ,"" , e);
        }
    }

    @Override
    public void putWebview(WebView webView) {
        overScrollWebView = webView;
        contentContainer.addView(overScrollWebView , -1 , -1);
        hasStartLoaded = true;
        isLoading = false;
    }

    @Override
    public void removeWebview(WebView webView) {
        overScrollWebView = null;
        contentContainer.removeView(webView);
    }

    /**
     * Holds the last mode passed in. Mode 1 shows the title bar, mode 2 hides it, and other values
     * are stored without a change to the views.
     */
    private int currentScreenMode = 1;
    @Override
    public void setScreenMode(int screenMode) {
        currentScreenMode = screenMode;

        switch (screenMode) {
            case 1:
                isShowTitleBarAndStateBar(titleBarLayout, true, true);
            break;

            case 2:
                isShowTitleBarAndStateBar(titleBarLayout, false, true);
            break;
        }
    }

    private void isShowTitleBarAndStateBar(final View titleBar , boolean showTitleBar, boolean showStateBar) {
        Log.debug(TAG ,  "showTitleBar >> " + showTitleBar + " ,showStateBar >> " + showStateBar);
        titleBar.setVisibility(showTitleBar == true ? View.VISIBLE : View.GONE);

        // The layout is requested again 20 ms after the visibility change, and any exception from
        // that request is ignored.
        titleBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    titleBar.requestLayout();
                } catch (Exception e) {
                }
            }
        } , 20);
    }

    @Override
    public void confirm(String confirmButtonText, String title, String message, String cancelButtonText, PendingIntent confirmPI, PendingIntent cancelPI) {
        RoundActionSheet menu = new RoundActionSheet((Activity)context);
        menu.addMenu(new String[]{confirmButtonText, getResources().getString(com.selnotix.kkplus.R.string.m07_record_action_sheet_menu_cancel)}, -1);
        menu.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int which) {
                if (which == 0) {
                    try {
                        confirmPI.send();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        menu.show();
        sendUIEvent(3);
    }

    @Override
    public void config(Map<String, Object> config) {
        Log.debug(TAG, "config = " + config.toString());
        sendUIEvent(HANDLER_MSG_APP_CONFIG, config);
    }

    /**
     * Stops the progress ticks and resets the count. The next page start creates a fresh Timer.
     */
    void clearTimer(){
        mCount = 0;
        if(timer != null){
            timer.cancel();
        }
     }

    TextView errorHint;
    TextView errorTitle;
    ImageView errorIcon;
    /**
     * INVISIBLE rather than GONE keeps the error page's layout in place while its icon and texts
     * are hidden.
     */
    void showErrorHint(boolean show){
        errorIcon.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        errorTitle.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        errorHint.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onReceivedSslError(SslErrorCallBack callBack) {
        trust.setTag(callBack);
        sslErrorHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        Log.debug(TAG ,"doUpdateVisitedHistory(" + url + "," + isReload + ")");
        String urlScript = "javascript:window.__js2java_proxy.saveWebViewArgs"
                + "('"+WEB_URL+"',(function () {"
                + "var web_url = location.href;"
                + "return web_url;"
                + "})());";
        overScrollWebView.loadUrl(urlScript);
    }

    @Override
    public void onInstanceCreate(MainUIController mainUIController) {
        super.onInstanceCreate(mainUIController);

        // The handler is assigned before the observer is registered, so a notification can never
        // reach a null xHander.
        checkWorkCirCleCount();

        xObserver = new AppObserver() {
            @Override
            public void notifyAppsChange() {
                xHander.sendEmptyMessage(0);
            }

            @Override
            public void notifyAppChange(String appId) {
                xHander.sendEmptyMessage(0);
            }
        };

        xHander = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                checkWorkCirCleCount();
            }
        };
        AppModule.getInstance().addAppObserver(xObserver);
    }

    private Handler xHander;

    @Override
    public boolean handleKeyBackEvent() {

        //处理web的返回键
        if(overScrollWebView == null && controller != null){
            controller.moveMainUIToBack();
            return true;
        }

        String random_id = WasAppRuntime.getPageAppId(appId , randomPageId);
        boolean canHandleBack = Was.getInstance().fireEvent(random_id , "onBack" , null);
        if(overScrollWebView != null && !overScrollWebView.canGoBackOrForward(-1) && canHandleBack && controller != null){
            controller.moveMainUIToBack();
        }

        if(overScrollWebView != null && canHandleBack){
            overScrollWebView.goBackOrForward(-1);
        }
        return true;
    }
    /*
    * 是否为http类型的url；
    */
    private boolean isHttpUrl(String url){
        if(url == null || "".equals(url) || "".equals(getShareUrl(url))) {
            return false;
        }
        return true;
    }

    public String getShareUrl(String str) {
        String regexStr = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z0-9]{1,3})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|((w|W){3}.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,3})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
        Pattern p = Pattern.compile(regexStr , Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        String url = "";
        while (m.find()) {
            url = m.toMatchResult().group(0);
            return  url;
        }
        return url;
    }

    /**
     * Clears the typed message and hides the card preview panel, returning to the page view.
     */
    void changeToFirstLayoutInit(){
        mEditText.setText("");
        secondFramRoot.setVisibility(View.GONE);
    }

    @Override
    public void onPause(){
        super.onPause();
        // The check runs only while the VPN settings dialog is shown, so credentials are being
        // entered.
        if(needCheckHijack) {
            DeviceUtil.checkHijack(getActivity(), uiHandler);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Stops the token poll, so it cannot call load after the fragment is gone.
        if(tokenChecker != null){
            tokenChecker.cancel();
            tokenChecker = null;
        }
    }

    // 全局登陆相关
    private FrameLayout vpnSetting;
    private TextView vpnHint;


    /**
     * Inflates the VPN dialog into its container once per view. Later calls to onVPNLoginUICreate
     * only refill and show it.
     */
    private void initVPNLoginUI(View root){
        loadingDialog = (LoadingCircleLayout) root.findViewById(com.selnotix.kkplus.R.id.vpn_loading_layout);
        vpnSetting = (FrameLayout) root.findViewById(com.selnotix.kkplus.R.id.vpn_setting);
        LinearLayout test = (LinearLayout) root.findViewById(com.selnotix.kkplus.R.id.vpn_setting_container);

        // 拦截点击，避免穿透到下层
        root.findViewById(R.id.containor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        View dialogRoot = LayoutInflater.from(context).inflate(com.selnotix.kkplus.R.layout.vpn_setting_dialog_layout , null);
        etIP = (EditText) dialogRoot.findViewById(com.selnotix.kkplus.R.id.vpn_ip);
        etPort = (EditText) dialogRoot.findViewById(com.selnotix.kkplus.R.id.vpn_port);
        etName = (EditText) dialogRoot.findViewById(com.selnotix.kkplus.R.id.vpn_username);
        etPWD = (CustomPwdEditText) dialogRoot.findViewById(com.selnotix.kkplus.R.id.vpn_password);
        etPWD.init(getActivity() , root);
        autoLogin = (CheckBox) dialogRoot.findViewById(R.id.mCancleBtn);
        btnConfirm = (Button) dialogRoot.findViewById(R.id.left);
        btnCancel = (Button) dialogRoot.findViewById(R.id.xlistview_header_content);
        tipsLine = (LinearLayout) dialogRoot.findViewById(com.selnotix.kkplus.R.id.tips_line);
        errorTips = (TextView) dialogRoot.findViewById(R.id.chat_item_head_pic);
        vpnHint = (TextView) dialogRoot.findViewById(com.selnotix.kkplus.R.id.text_hint);

        String isOpenProtect = ConfigManager.getInstance().getGlobalConfig("kk_config_client_secret_protect");

        // With protection set to "1", the IP, port and user name fields mask their input like a
        // password.
        if("1".equals(isOpenProtect)){
            etIP.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPort.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        tipsLine.setVisibility(View.GONE);

        // The dialog is 340 dp wide and wraps its height, with 40 px of bottom padding.
        dialogRoot.setLayoutParams(new ViewGroup.LayoutParams(AndroidUtil.dip2px(context, 340), FrameLayout.LayoutParams.WRAP_CONTENT));

        dialogRoot.setPadding(0,0,0,40);
        test.addView(dialogRoot);

    }

    /**
     * A non-empty config hint for the current language replaces the default resource text. English
     * uses the en key, and every other language uses the cn key.
     */
    private String getVPNHint(){
        LanguageManager.Language language = LanguageManager.getInstance().getCurrLanguage();
        //默认值
        String hint = getResources().getString(com.selnotix.kkplus.R.string.vpn_login_hint);
        String globHint = null;
        switch (language) {
            case en: {
                globHint = ConfigManager.getInstance().getGlobalConfig("kk_config_client_vpn_login_hint_en");
            }
            break;
            default: {
                globHint = ConfigManager.getInstance().getGlobalConfig("kk_config_client_vpn_login_hint_cn");
            }
            break;
        }

        if(!TextUtils.isEmpty(globHint)){
            hint = globHint;
        }
        Log.debug(TAG , "VPNHint = " + hint);
        return hint;
    }

    @Override
    public void onVPNLoginUICreate(final Bundle errorInfo , final VPNInfo vpnInfo , final VPNRequestCallBack vpnCallBack) {
        isLoading = false;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {

                //获取全局输入框设置相关
                String openKeyBoard = ConfigManager.getInstance().getGlobalConfig("kk_mobile_custom_keyboard");
                // Only the value "1" turns on the custom keyboard or random key order.
                final boolean isOpenKeyboard = "1".equals(openKeyBoard);
                String randomKeyBoard = ConfigManager.getInstance().getGlobalConfig("kk_config_mobile_keyboard_random");

                boolean isRandomKeyBoard = "1".equals(randomKeyBoard);
                etPWD.refreshState(isOpenKeyboard,isRandomKeyBoard);

                etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // With the custom keyboard on, pressing Next in the name field opens the
                        // password keyboard instead of moving focus.
                        if (EditorInfo.IME_ACTION_NEXT == actionId && isOpenKeyboard) {
                            etPWD.showKeyBoard();
                            return true;
                        }
                        return false;
                    }
                });

                vpnHint.setText(getVPNHint());
                vpnSetting.setVisibility(View.VISIBLE);
                needCheckHijack = true;

                // errorInfo carries the errMsg and errCode keys that
                // vpnLoginListener.onLoginFailed puts in, shown as "message(code)".
                if (errorInfo != null) {
                    String msg = errorInfo.getString("errMsg");
                    int code = errorInfo.getInt("errCode");
                    tipsLine.setVisibility(View.VISIBLE);
                    errorTips.setText(msg + "(" + code + ")");
                }

                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //隐藏键盘
                        hideKeyBroad();
                        boolean auto = autoLogin.isChecked();
                        String ip = etIP.getText().toString().trim();
                        String port = etPort.getText().toString().trim();
                        String name = etName.getText().toString().trim();
                        String pwd = etPWD.getPwd();

                        // Four checks run in order: all four fields must be non-empty, the port
                        // must be numeric, and a network must be available. Only when all pass is
                        // the dialog hidden and confirm called.
                        if(TextUtils.isEmpty(ip) || TextUtils.isEmpty(port) || TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)){
                            tipsLine.setVisibility(View.VISIBLE);
                            errorTips.setText(context.getResources().getString(com.selnotix.kkplus.R.string.vpn_error_tips_params_not_be_null));
                        }else{

                            if(!AndroidUtil.isNumeric(port)){
                                tipsLine.setVisibility(View.VISIBLE);
                                errorTips.setText(context.getResources().getString(com.selnotix.kkplus.R.string.vpn_error_tips_host_port_illegal));
                            }else if(!NetworkUtil.CheckNetWork(context)){
                                tipsLine.setVisibility(View.VISIBLE);
                                errorTips.setText(context.getResources().getString(com.selnotix.kkplus.R.string.m01_error_network));
                            }else{

                                tipsLine.setVisibility(View.GONE);
                                vpnSetting.setVisibility(View.GONE);
                                needCheckHijack = false;
                                vpnCallBack.confirm(auto , ip , port , name , pwd);
                            }
                        }
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpnSetting.setVisibility(View.GONE);
                        tipsLine.setVisibility(View.GONE);
                        needCheckHijack = false;
                        hideKeyBroad();
                        vpnCallBack.cancel();
                    }
                });

                // Saved settings prefill the fields. setVpnBind may then lock the bound ones.
                if (vpnInfo != null) {
                    Log.debug(TAG, "onVPNLoginUICreate " + vpnInfo.toString());
                    //设置选中状态
                    boolean choose = vpnInfo.isAutoLogin();
                    autoLogin.setChecked(choose);
                    etIP.setText(vpnInfo.getIp_address());
                    etPort.setText(vpnInfo.getPort());
                    etName.setText(vpnInfo.getVpn_username());
                    etPWD.setPassword(vpnInfo.getVpn_password());

                    setVpnBind(vpnInfo);
                }
            }
        });
    }

    /**
     * 设置vpn绑定
     * @param vpnInfo
     */
    private void setVpnBind(VPNInfo vpnInfo) {
        // Bind type "1" locks the user name, while "2" and "3" lock both user name and password.
        // Locked fields are greyed out and disabled.
        String vpnBindType = VPNModule.getInstance().getVpnBindType();
        //绑定用户名
        if("1".equals(vpnBindType)){
            etName.setText(vpnInfo.getVpn_username());
            setTextEnabled(etName, false);
        } else if("2".equals(vpnBindType) || "3".equals(vpnBindType)){
            //绑定用户
            etName.setText(vpnInfo.getVpn_username());
            etPWD.setPassword(vpnInfo.getVpn_password());
            setTextEnabled(etName, false);
            setTextEnabled(etPWD, false);
        }
    }

    public void setTextEnabled(TextView view , boolean isEnable){
        view.setTextColor(getResources().getColor(isEnable? com.selnotix.kkplus.R.color.text_black:com.selnotix.kkplus.R.color.text_gray));
        view.setEnabled(isEnable);
    }

    @Override
    public void onVPNLoginFailed(int errCode, String errMsg) {
        Log.debug(TAG ,"errorCode -- " +errCode + "   errorMsg -- " + errMsg);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    /**
     * The runnable reads showFlag and content when it runs. If several calls are posted, each run
     * shows the latest values.
     */
    Runnable showRun = new Runnable() {
        @Override
        public void run() {
            if(showFlag) {
                loadingDialog.setVisibility(View.VISIBLE);
                loadingDialog.setHintString(content);
                loadingDialog.startRolling();
            }else {
                loadingDialog.setVisibility(View.GONE);
                loadingDialog.stopRolling();
            }
        }
    };

    @Override
    public void onLoadingUIShow(boolean flag , String title, String content) {
        this.content = content;
        this.showFlag = flag;

        // When the window lacks focus, showing waits 200 ms. Otherwise it is posted with no delay.
        int delayTime = getActivity().hasWindowFocus()? 0:200;
        Log.debug(TAG ,"delayTime - "+ delayTime);
        uiHandler.postDelayed(showRun , delayTime);
    }


    VPNModule.LoginStateCallBack vpnLoginListener = new VPNModule.LoginStateCallBack() {
        @Override
        public void onLoginSuccess() {
            //隐藏loading项
            onLoadingUIShow(false , "" ,"");
            //如果vpn登陆成功重新加载webview
            overScrollWebView.reload();
        }

        @Override
        public void onLoginFailed(long errorCode, String errorMsg) {
            // A failure hides loading and reopens the settings dialog with the error and the saved
            // config.
            onLoadingUIShow(false , "" ,"");
            Bundle bundle = new Bundle();
            bundle.putString("errMsg" , errorMsg);
            bundle.putInt("errCode" , (int)errorCode);

            VPNInfo vpnInfo = VPNModule.getInstance().getVPNConfig();
            showVPNSetting(bundle , vpnInfo);
        }
    };

    private void hideKeyBroad(){
        try{
            etPWD.hideKeyBroad();
            InputMethodManager mInputMethodManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // A missing focused view makes this throw. The exception is caught and logged, so the
            // password keyboard is still hidden.
            mInputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken() , InputMethodManager.HIDE_NOT_ALWAYS);
         }catch (Exception e){
            Log.error(TAG , "" ,e);
        }
    }

    @Override
    public void onShow() {
        Log.debug(TAG ,"onShow");
        super.onShow();
        // While visible, this refocuses the password field if the dialog is open, rechecks the
        // VPN, and refreshes share data through message 101.
        if(isVisible()) {
            if (etPWD != null) {
                if (vpnSetting.getVisibility() == View.VISIBLE) {
                    etPWD.requestFocus();
                }
            }

            checkVPNStatus();

            if(overScrollWebView != null) {
                sendUIEvent(101);
            }
        }
    }

    private void checkVPNStatus(){
        //开启了全局vpn
        if(VPNModule.getInstance().isGlobalVPN()){return;}
        //检查一下vpn开关是否开启
        if(VPNModule.getInstance().getVPNType() == 0) {return;}

        int connStausCode = VPNModule.getInstance().getVPNConnectStatus();
        if(connStausCode == 0){
            vpnSetting.setVisibility(View.GONE);
        }else{
            if(overScrollWebView == null && !isLoading){
                Log.debug(TAG, "overScrollWebView == null && not loading"+System.currentTimeMillis());
                load();
                return;
            }else if(isLoading){
                Log.debug(TAG, " isLoading ... ");
                return;
            }
            VPNInfo vpnInfo = VPNModule.getInstance().getVPNConfig();

            boolean auto = vpnInfo.isAutoLogin();
            String ip = vpnInfo.getIp_address();
            String port = vpnInfo.getPort();
            String name = vpnInfo.getVpn_username();
            String pwd = vpnInfo.getVpn_password();
            Log.debug(TAG , " -- " +vpnInfo.toString());
            int vpnType = VPNModule.getInstance().getVPNType();
            //配置信息不完整时显示设置界面
            if(!auto || TextUtils.isEmpty(ip) || TextUtils.isEmpty(port) || TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)){
                showVPNSetting(null , vpnInfo);
            }else if(vpnType == 2){
                //自动登陆
                onLoadingUIShow(true , "" ,context.getResources().getString(com.selnotix.kkplus.R.string.vpn_loading_tips_connecting));
                VPNModule.getInstance().vpnLogin(ip, port, name, pwd, vpnLoginListener);
            }
        }
    }

    private void showVPNSetting(Bundle bundle , VPNInfo vpnInfo){
        VPNModule.getInstance().getVPNType();

        onVPNLoginUICreate(bundle, vpnInfo, new VPNRequestCallBack() {
            @Override
            public void confirm(boolean autoLogin, String ip, String port, String name, String pwd) {
                onLoadingUIShow(true , "" ,context.getResources().getString(com.selnotix.kkplus.R.string.vpn_loading_tips_connecting));
                // The typed settings are stored as the VPN config whether or not the login then
                // succeeds.
                VPNModule.getInstance().vpnLogin(ip,port,name,pwd,vpnLoginListener);
                VPNModule.getInstance().updateVPNConfig(new VPNInfo(autoLogin,ip,port,name,pwd));
            }

            @Override
            public void cancel() {
                overScrollWebView.reload();
            }
        });
    }

    @Override
    public void onHide() {
        Log.debug(TAG ,"onHide");
        super.onHide();
        if(etPWD != null){
            etPWD.hideKeyBroad();
            etPWD.clearFocus();
        }
        // Clearing the saved page values means a page shown later cannot reuse this page's
        // summary, image or URL.
        JS2JavaProxy.clearWebViewArgs();
    }

    @Override
    public void notifyAppsChange() {
        // Both app change notifications post WORK_CIRCLE_NUMBER, which rechecks the badge on the
        // UI thread.
        sendUIEvent(WORK_CIRCLE_NUMBER , appId);
    }

    @Override
    public void notifyAppChange(String appId) {
        sendUIEvent(WORK_CIRCLE_NUMBER,appId);
    }

    public void checkWorkCirCleCount() {
        App app = AppModule.getInstance().getAppByCode(appCode);
        if(app != null){
            // A non-zero badge shows the red icon for this fragment's id, and zero clears it. An
            // unknown appCode leaves the icon unchanged.
            if(app.getBadge() != 0) {
                controller.showRedIcon(this.id,true);
            }else {
                controller.showRedIcon(this.id,false);
            }
        }
    }
}
