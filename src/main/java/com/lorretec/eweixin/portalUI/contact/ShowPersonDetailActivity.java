/*
 * Shows one contact's profile. childOnCreate reads the userID extra, loads the PersonInfo from
 * ContactModule and looks up the views. setupViewByUserData then fills the page as a native scroll
 * view, or as a WebView page when a person URL is configured. The state of each row and of the
 * four top buttons (message, phone, SMS, email) is layered in order: values, isContactFuncVisible
 * checks, the level-gap check, the mail-app check, self and invalid-user overrides, and finally
 * the JSON control config in setShowAndEdit. Background threads sync the person, nickname and
 * favorite status and report back through the main-thread handler. A broadcast receiver re-runs
 * the fill when a sync finishes or the icon changes. Calls, SMS, RTC and phonebook writes are
 * gated by runtime-permission callbacks.
 */
package com.lorretec.eweixin.portalUI.contact;

import KK.EState;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnScrollChangeListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.engine.safe.SafeTool;
import com.lorretec.easymi.engine.stats.ActionStats;
import com.lorretec.easymi.engine.stats.StatsManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.PersonNameManager;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptAddress;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.NickName;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portal.rtc.RtcRoom;
import com.lorretec.eweixin.portal.user.UserModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.chat.map.ShowMapDetailActivity;
import com.lorretec.eweixin.portalUI.chat.util.BigPicScanActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.setting.PersonEditActivity;
import com.lorretec.eweixin.portalUI.utils.ActionSheetNew;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuFactory;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuNew;
import com.lorretec.eweixin.util.PhoneNumUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowPersonDetailActivity extends TitleManageActivity implements
        OnClickListener {

    /**
     * Record of the displayed person. It stays null when userID is 0 or ContactModule has no
     * entry, and then setupViewByUserData never runs on create. The handler replaces it on each
     * sync broadcast, so listeners that read it see the latest copy.
     */
    protected PersonInfo info;
    /**
     * Department of info.departmentID, looked up again on every fill; only its address array is
     * used here, to build the address rows.
     */
    protected DeptInfo mainDeptInfo;

    /**
     * Comes from the "userID" intent extra. 0 means the extra was missing, and childOnCreate then
     * returns before any view is looked up.
     */
    protected int userID;
    public static final String TAG = "ShowContactorDetailActivity";

    /**
     * Base for the handler's msg.what codes, e.g. FEQUENT_CONTACTOR_CHANGE is 10000+1 = 10001 and
     * REFRESH_CONTACTOR_ICON is 10003.
     */
    public static final int HANDLE_MASK = 10000;
    public static final int FEQUENT_CONTACTOR_CHANGE = HANDLE_MASK+1;
    public static final int REFRESH_PERSON_CONTENT = HANDLE_MASK+2;
    public static final int REFRESH_CONTACTOR_ICON = HANDLE_MASK+3;

    /**
     * Base for the arg2 codes in FEQUENT_CONTACTOR_CHANGE messages: 20001 marks an add and 20002 a
     * removal, so the handler knows which label and toast to apply.
     */
    public static final int ACTION_MASK = 20000;
    public static final int ACTION_ADD_FEQUENT_CONTACTOR = ACTION_MASK+1;
    public static final int ACTION_REMOVE_FEQUENT_CONTACTOR = ACTION_MASK+2;

    /**
     * App code that mailOnclickListener looks up; setupViewByUserData looks up the same code as a
     * literal to decide whether the email button is shown.
     */
    public static final String MAIL_CONST = "KK-WEBMAIL";
    /**
     * Placeholder text from R.string.str_null, loaded in childOnCreate before any fill. It is
     * written into rows that have no value or whose field is hidden by isContactFuncVisible.
     */
    private String NULL_STR;
    /**
     * When true, onResume does not reload the current web app even if it runs in the child
     * process.
     */
    protected boolean inPluginCall = false;
    /**
     * True when the shown person is the logged-in user. It hides the memo row and the more icon
     * and disables the phone, SMS and email buttons.
     */
    private boolean isSelf;
    /**
     * Favorite status read from ContactModule on each fill and flipped by the handler after a
     * successful add or remove; onClickFavoritePerson uses it to choose between add and remove.
     */
    private boolean isFavoritePerson;
    String wallPaperFile = "";
    private LinearLayout titleBar;
    private View titleContent;
    private ImageView mIv_icon;
    private TextView mTv_name;
    private ImageView mIv_sexIcon;
    private TextView backIcon;
    private TextView moreIcon;
    protected TextView btnMsgTop;
    private TextView btnPhoneTop;
    private TextView btnSMSTop;
    protected TextView btnEmailTop;
    private TextView mTv_signature;
    private TextView mTv_alias_name;

    private LinearLayout phoneLayout;
    private TextView mTv_short_mobile;
    private TextView mTv_cell_phone;
    private TextView mTv_cell_email;


    private TextView mL_number_title;
    private TextView mTv_number_name;


    private LinearLayout mLl_dept_line;
    private LinearLayout mLl_position_line;
    private TextView mLl_position_title;

    private TextView mTv_show_position;
    private TextView mTv_show_position_des;
    private TextView mTv_adr;
    private TextView mTv_memo;

    private RelativeLayout info_invalid;
    private WebView detailWeb;
    private boolean useWebDetail;
    private String detailUrl;

    /**
     * Offset in pixels that the header content is scrolled by once laid out, usually negative; its
     * absolute value is how far the page must scroll before the header is back at scrollY 0.
     */
    private int titleScrollOffset;

    protected RelativeLayout mL_cell_person_phone_line;
    protected RelativeLayout mL_cell_short_mobile_line;
    protected RelativeLayout mL_cell_email_line;
    protected RelativeLayout mL_adr_line;
    protected RelativeLayout mLl_memo_line;
    protected RelativeLayout mL_number_line;
    protected RelativeLayout shareLine;
    protected RelativeLayout alias_name_line;

    /**
     * Items of the more sheet, rebuilt on each click of moreIcon; onClickAddPhoneBook reads the
     * chosen label back from it by index.
     */
    private String[] menuStrs;
    /**
     * Current label of the favorite item: one of menu_str_add_favorite or menu_str_del_favorite.
     * It is set in setupViewByUserData and swapped by the handler together with isFavoritePerson.
     */
    String menu_str_favorite;
    String menu_str_add_favorite;
    String menu_str_del_favorite;
    String menu_str_save_contact;
    String menu_str_copy;
    String menu_str_call;
    String menu_str_cancel;

    /**
     * All numbers PhoneNumUtil returns for the person. They feed the call sub-menu and decide
     * whether the phone button can be enabled.
     */
    private String[] phoneNumArray;
    /**
     * Numbers PhoneNumUtil.getOnlyPhoneNum returns; the SMS button and its number menu depend only
     * on this array.
     */
    private String[] phoneSMSNumArray;
    /**
     * Buffer that getDeptInfo appends to while walking up the department chain; it is replaced
     * with a new builder on every fill.
     */
    private StringBuilder deptInfosb;

    private boolean avChatEnable=false; // 是否开启音视频
    private static final int MENU_DEAL_CONTACTS = 1000;
    private static final int MENU_SAVE_PHONE = 1001;
    protected String contactorPlugWords;//插件中传过来的短信内容
    private ScrollView scrollLayout;

    private Context mContext;

    /**
     * Grey icons for disabled top buttons. initDrawable gives them bounds once, because
     * setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private Drawable sms_icon_disabled;
    private Drawable phone_icon_disabled;
    private Drawable msg_icon_disabled;
    private Drawable email_icon_disabled;

    /**
     * Views whose R.id.iv_icon text setAllPhonellTestBlank clears; cleared and refilled together
     * with phoneLayout on each fill.
     */
    private List<View> phonellList = new ArrayList<>();

    /**
     * Set in setupViewByUserData when all four contact fields fail isContactFuncVisible. The more
     * sheet then drops the save-to-phonebook item, and onClickAddPhoneBook refuses to write.
     */
    boolean isHidePhoneContacts = false;

    private InnerReceiver receiver;

    /**
     * Created during field initialisation on the thread that builds the activity. Background
     * threads and the receiver post here, so view updates run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //刷新详细内容
                case REFRESH_PERSON_CONTENT:
                    // Re-reads the person after a sync broadcast. When a record now exists the
                    // whole page is rebuilt, which also covers the case where childOnCreate found
                    // none.
                    info = ContactModule.getInstance().getPerson(userID);
                    if (info != null) {
                        setupViewByUserData();
                    }
                    break;
                case FEQUENT_CONTACTOR_CHANGE:
                    // 取消等待框
                    WaittingDialog.endWaittingDialog();
                    // arg1 is the status code from add/delFavoriteContactors, with 0 meaning
                    // success; arg2 is the ACTION_* code set in onClickFavoritePerson.
                    int result = msg.arg1;
                    int action = msg.arg2;
                    if (result == 0) {
                        if (action == ACTION_ADD_FEQUENT_CONTACTOR) {
                            // Label and flag change only after the server reports success; a
                            // non-zero result leaves both as they were, so the next tap retries
                            // the same action.
                            menu_str_favorite = menu_str_del_favorite;
                            isFavoritePerson = true;
                            CustemToast.showToast(ShowPersonDetailActivity.this,
                                    getResources().getString(R.string.m03_added_favorite));
                            BroadcastSender.getInstance().sendOnlyFequentContactorChangeBC();
                        } else {
                            menu_str_favorite = menu_str_add_favorite;
                            isFavoritePerson = false;
                            CustemToast.showToast(ShowPersonDetailActivity.this,
                                    getResources().getString(R.string.m03_del_favorite));
                            BroadcastSender.getInstance().sendOnlyFequentContactorChangeBC();
                        }

                    } else {
                        // The numeric result code is appended to the error text, e.g. code 5 shows
                        // the error string followed by "5".
                        CustemToast.showToast(
                                ShowPersonDetailActivity.this,
                                getResources().getString(
                                        R.string.m03_add_favorite_error) + result);
                    }
                    break;
                case REFRESH_CONTACTOR_ICON:
                    // 刷新联系人头像
                    if (info != null) {
                        // Only the avatar is reloaded. setUserInvalid is applied again so an
                        // invalid person's buttons stay disabled after the icon change.
                        Bitmap icon = ContactModule.getInstance()
                                .getPersonIcon(userID, info.name_i18n.value());
                        mIv_icon.setImageBitmap(icon);
                        if (info.userState == EState.InValid) {
                            setUserInvalid();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void childOnCreate() {
        super.childOnCreate();

        setContentView(R.layout.activity_contact_person_detail);

        mContext = this;
        NULL_STR = getString(R.string.str_null);

        Intent intent = getIntent();
        userID = intent.getIntExtra("userID", 0);
        contactorPlugWords = getIntent().getStringExtra("words");
        // With no userID nothing more is set up: no views, listeners, receiver or sync.
        // onDestroy's null check on receiver covers this path.
        if (userID == 0) {
            return;
        }
        info = ContactModule.getInstance().getPerson(userID);
        isSelf = (userID == UserManager.getInstance().getCurrUserID()) ? true : false;

        initMenuStrs();
        initDrawable();
        initViews();

        scrollLayout = (ScrollView) findViewById(R.id.new_tip);
        detailWeb = (WebView) findViewById(R.id.camera_pho_icon);
        // Read before the first setupViewByUserData call, so the level-gap check there can lower
        // it on every pass.
        avChatEnable = RtcModule.getInstance().isEnable();
        // A missing record leaves the layout unfilled until a sync broadcast lets the handler load
        // the person.
        if (info != null) {
            setupViewByUserData();
        }

        // initListener runs after the first fill, so the long-click listeners it attaches copy the
        // position and address text shown at this moment.
        initListener();

        StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.CONTACT,
                ActionStats.SceneAction.VIEW, "", ""));

        // Registered with the KK_BC_SECURE permission, so only broadcasts from senders that hold
        // it are delivered; unregistered in onDestroy.
        receiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.contactorSyncFinish");
        filter.addAction("EWeixin.KK.eweixin.contactorIconChange");
        registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null);

        // The sync result is not read here. The page is rebuilt when a contactorSyncFinish
        // broadcast reaches InnerReceiver.
        new Thread() {
            public void run() {
                int[] userIDs = new int[]{userID};
                ContactModule.getInstance().syncPerson(userIDs);
            }
        }.start();

        // Needs titleContent, titleBar and scrollLayout, so it must come after initViews and the
        // lookups above.
        setTitleScrollListener();
    }

    /**
     * Appends the login name to the person URL, encoded by SafeTool with the configured AES key
     * and lowercased. A base without "?" gets "?loginName=<code>", and one with a query gets
     * "&loginName=<code>". If encoding throws, the exception is swallowed and the bare URL is
     * loaded.
     */
    private void loadUrl() {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        detailWeb.setWebViewClient(new WebViewClient());
        WebSettings webSettings = detailWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Fixed text size and 100% zoom keep the page from following the system font scale. With
        // the cache off, each load fetches the page fresh.
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setTextZoom(100);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        try{
            String aesKey = ConfigManager.getInstance().getGlobalConfig(
                    "kk_config_mobile_person_url_aes_key");
            String loginNameParam = "loginName=" + SafeTool.encodeString(info.loginName, aesKey).toLowerCase();
            String spec = detailUrl.contains("?") ? "&" : "?";
            detailUrl = detailUrl + spec + loginNameParam;
        }catch (Exception e){}

        Log.debug(TAG, "detailUrl = " + detailUrl);
        detailWeb.loadUrl(detailUrl);
    }

    /**
     * Makes the header content slide with the page scroll. It is offset once after layout and then
     * moved step by step by the scroll listener until the page has scrolled |titleScrollOffset|
     * pixels.
     */
    private void setTitleScrollListener() {
        final View scrollContent = findViewById(R.id.scroll_content);

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the header
        // is neither offset nor moved.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return;
        }

        // Posted so it runs after layout, when getHeight returns measured sizes instead of 0.
        titleContent.post(new Runnable() {
            @Override
            public void run() {
                int screenHeight = AndroidUtil.getScreenHeight(context);
                int titleBarHeight = titleBar.getHeight();
                // Offset is how far the content overflows the space under the title bar, capped at
                // 118 dp. E.g. screen 2000, bar 200, content 2300 gives 500; with a cap of 354 px
                // the offset becomes -354.
                int needScroll = scrollContent.getHeight() - (screenHeight - titleBarHeight);
                int maxHeight = AndroidUtil.dip2px(context, 118.0F);
                if(needScroll > maxHeight){
                    needScroll = maxHeight;
                }

                titleScrollOffset = 0 - needScroll;
                titleContent.scrollBy(0, titleScrollOffset);
            }
        });

        scrollLayout.setOnScrollChangeListener(new OnScrollChangeListener(){
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY) {
                // maxScroll is the page scroll range over which the header moves; beyond it the
                // header stays at scrollY 0.
                int maxScroll = Math.abs(titleScrollOffset);
                // At the top of the page the header is returned to its initial offset by scrolling
                // the difference between titleScrollOffset and its current scrollY.
                if(scrollY == 0){
                    int currScrollY = titleContent.getScrollY();
                    int relativeScrollY = titleScrollOffset - currScrollY;
                    titleContent.scrollBy(0, relativeScrollY);
                }
                else if(scrollY <= maxScroll){
                    int relativeScrollY = scrollY - oldScrollY;
                    int currScrollY = titleContent.getScrollY();
                    int abrsCurrScrollY = Math.abs(currScrollY);

                    //interval 表示滚动的标准距离
                    int interval = scrollY + abrsCurrScrollY;

                    if(interval != maxScroll){
                        relativeScrollY += interval - maxScroll;
                    }

                    // Clamping keeps the header between its initial offset and 0. In the example,
                    // a step of 40 is within 314, so the header moves to -274.
                    if(relativeScrollY > 0){
                        relativeScrollY =
                                relativeScrollY <= abrsCurrScrollY ? relativeScrollY : abrsCurrScrollY;
                    }
                    else{
                        // A backward step may move the header back by at most maxScroll minus its
                        // current distance from 0, so it never passes the initial offset.
                        int absRelitiveScrollY = Math.abs(relativeScrollY);
                        int nedScroll = maxScroll - abrsCurrScrollY;
                        relativeScrollY =
                                absRelitiveScrollY > nedScroll ? 0 - nedScroll : relativeScrollY;
                    }

                    titleContent.scrollBy(0, relativeScrollY);
                }else{
                    // Past maxScroll, adding the absolute value of a negative scrollY brings the
                    // header to exactly 0.
                    int currScrollY = titleContent.getScrollY();
                    currScrollY = Math.abs(currScrollY);
                    titleContent.scrollBy(0, currScrollY);
                }
            }
        });
    }

    /**
     * menu_str_favorite is not set here; setupViewByUserData picks it from the add and remove
     * labels loaded here.
     */
    private void initMenuStrs() {
        menu_str_call = getResources().getString(R.string.m03_l_person_call_phone);
        menu_str_save_contact = getResources().getString(R.string.m03_add_to_phonebook);
        menu_str_copy = getResources().getString(R.string.m03_copy);
        menu_str_add_favorite = getResources().getString(R.string.m03_add_favorit_person);
        menu_str_del_favorite = getResources().getString(R.string.m03_del_favorit_person);
        menu_str_cancel = getResources().getString(R.string.m03_search_cancel);
    }

    /**
     * One bounds rect, sized from the SMS icon's minimum size, is shared by all four disabled
     * icons; setTopBtnEnabled sets bounds itself on the drawables it receives.
     */
    private void initDrawable() {
        sms_icon_disabled = getResources().getDrawable(R.drawable.person_detail_sms_disabled_new);
        phone_icon_disabled =
                getResources().getDrawable(R.drawable.person_detail_phone_disabled_new);
        msg_icon_disabled = getResources().getDrawable(R.drawable.person_detail_msg_disabled_new);
        email_icon_disabled =
                getResources().getDrawable(R.drawable.person_detail_email_disabled_new);

        Rect rect = new Rect(0, 0, sms_icon_disabled.getMinimumWidth(),
                sms_icon_disabled.getMinimumHeight());
        sms_icon_disabled.setBounds(rect);
        phone_icon_disabled.setBounds(rect);
        msg_icon_disabled.setBounds(rect);
        email_icon_disabled.setBounds(rect);

    }

    private void initListener() {
        // The back arrow only finishes this screen.
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIv_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The big-picture screen receives a one-element path list and the userID as a
                // string.
                String picPath = ContactModule.getInstance().getPersonSrcIconPathToShow(userID);
                ArrayList<String> list = new ArrayList<String>();
                list.add(picPath);
                Intent intent = new Intent();
                intent.setClass(ShowPersonDetailActivity.this, BigPicScanActivity.class);
                intent.putStringArrayListExtra("picPaths", list);
                intent.putExtra("userID", String.valueOf(userID));
                startActivity(intent);
            }
        });
        moreIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final RoundActionSheet actionSheet = new RoundActionSheet(ShowPersonDetailActivity.this);
                // Sheet contents depend on the show-contactor config and isHidePhoneContacts.
                // Config on and fields visible gives [favorite, save, cancel], config on and
                // fields hidden gives [favorite, cancel], config off gives [save, cancel]. The
                // last index is passed as the cancel item.
                boolean isShowContactor = UserSettingModule.getInstance()
                        .getKKConfigShowContactor();
                if (isShowContactor) {
                    if (isHidePhoneContacts) {
                        menuStrs = new String[]{
                                menu_str_favorite, menu_str_cancel
                        };
                    } else {
                        menuStrs = new String[]{
                                menu_str_favorite, menu_str_save_contact, menu_str_cancel
                        };
                    }
                } else {
                    menuStrs = new String[]{
                            menu_str_save_contact, menu_str_cancel
                    };
                }
                actionSheet.addMenu(menuStrs,
                        menuStrs.length - 1);
                actionSheet.setOnItemClickListener(
                        new RoundActionSheet.OnItemClickListener() {
                            @Override
                            public void onItemClick(int itemIndex) {
                                // With the config on, index 0 is the favorite item and every other
                                // index goes to onClickAddPhoneBook. That method compares labels,
                                // so the cancel index writes nothing.
                                if (isShowContactor) {
                                    if (itemIndex == 0) {
                                        onClickFavoritePerson();
                                    } else {
                                        onClickAddPhoneBook(itemIndex);
                                    }
                                } else {
                                    onClickAddPhoneBook(itemIndex);
                                }
                            }
                        });
                actionSheet.show();
            }
        });

        // Attached only when the person existed at create time; the handler passes info.signature
        // to the signature screen.
        if (info != null) {
            mTv_signature.setOnClickListener(new OnClickListener() {   // 个性签名

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShowPersonDetailActivity.this, PersonSignatureActivity.class);
                    intent.putExtra("signature_detail", info.signature);
                    startActivity(intent);
                }
            });
        }

        // Both listeners capture the text at this moment, so a later refresh changes what is shown
        // but not what long-press copies.
        mLl_position_line.setOnLongClickListener(new PhoneNumOnLongClickListener(mTv_show_position.getText().toString(), mLl_position_line));
        mL_adr_line.setOnLongClickListener(new PhoneNumOnLongClickListener(mTv_adr.getText().toString(), mL_adr_line));

        // Opens the moments app on the timeline page, passing {"userID":N} URL-encoded. E.g.
        // userID 42 yields enterPageData for {"userID":42}. initViews shows this line only when
        // the app exists.
        shareLine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                App app = AppModule.getInstance().getAppByCode("KK-MOMENTS");

                String param = "{\"userID\":" + userID + "}";
                String enterPageData = Uri.encode(param);
                String url = app.getEnterUrl() + "?enterPage=timeline&enterPageData=" + enterPageData;
                String appId = app.getAppId();
                Was.getInstance().loadApp(appId, url);
            }
        });
    }

    /**
     * Records a contact action stat, shows a waiting dialog, and runs the add or remove off the UI
     * thread depending on isFavoritePerson. The result reaches the handler as
     * FEQUENT_CONTACTOR_CHANGE, and the handler closes the dialog.
     */
    private void onClickFavoritePerson() {
        StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.CONTACT,
                ActionStats.SceneAction.SEARCH, "", ""));
        WaittingDialog.initWaittingDialog(ShowPersonDetailActivity.this,
                getResources().getString(R.string.m03_adding_favorite));
        if (isFavoritePerson) {
            new Thread() {
                public void run() {
                    Message msg = handler.obtainMessage();
                    msg.what = FEQUENT_CONTACTOR_CHANGE;
                    msg.arg1 = ContactModule.getInstance().delFavoriteContactors(
                            new int[]{userID});
                    msg.arg2 = ACTION_REMOVE_FEQUENT_CONTACTOR;
                    handler.sendMessage(msg);
                };
            }.start();
        } else {
            new Thread() {
                public void run() {
                    Message msg = handler.obtainMessage();
                    msg.what = FEQUENT_CONTACTOR_CHANGE;
                    msg.arg1 = ContactModule.getInstance().addFavoriteContactors(
                            new int[]{userID});
                    msg.arg2 = ACTION_ADD_FEQUENT_CONTACTOR;
                    handler.sendMessage(msg);
                };
            }.start();
        }
    }

    /**
     * Matches by label rather than index because the sheet layout varies with config. The write
     * needs WRITE_CONTACTS; if it is denied the callback does nothing, and insert failures become
     * an error toast.
     */
    private void onClickAddPhoneBook(int itemIndex) {
        if (!isHidePhoneContacts && menu_str_save_contact.equals(
                menuStrs[itemIndex])) {
            PermissonCheckModule.getInstance()
                    .checkPermission(Manifest.permission.WRITE_CONTACTS,
                            new PermissionResultCallBack() {
                                @Override
                                public void onResult(boolean permissionGranted) {
                                    if (permissionGranted) {
                                        try {
                                            insertToPhoneContactor();
                                            CustemToast.showToast(ShowPersonDetailActivity.this,
                                                    getResources().getString(
                                                            R.string.m03_added_to_phonebook));
                                        } catch (
                                                Exception e) {
                                            CustemToast.showToast(ShowPersonDetailActivity.this,
                                                    getResources().getString(
                                                            R.string.m03_add_to_phonebook_err));
                                            Log.error(TAG, "", e);
                                        }
                                    }
                                }
                            });

        }
    }

    /**
     * Clears the R.id.iv_icon text found under each view in phonellList; the loop that follows in
     * setupViewByUserData then writes NULL_STR into every phone row.
     */
    private void setAllPhonellTestBlank() {
        if (phonellList != null) {
            for (int i = 0; i < phonellList.size(); i++) {
                TextView tx = (TextView) phonellList.get(i).findViewById(R.id.iv_icon);
                tx.setText("");
            }
        }
    }

    /**
     * Only looks up views and sets visibility that does not depend on the person: the memo row for
     * self, the more icon, and the share line, which needs the moments app. Ends with
     * setShowAndEdit; the phone arrays are still null then, so the config pass disables the SMS
     * and phone buttons until data arrives.
     */
    private void initViews() {
        titleBar = (LinearLayout) findViewById(R.id.title_layout);
        titleContent = findViewById(R.id.title_content);
        mIv_icon = (ImageView) findViewById(R.id.scan_icon);
        mTv_name = (TextView)findViewById(R.id.sign_line);
        mIv_sexIcon = (ImageView)findViewById(R.id.bar);
        mTv_signature = (TextView)findViewById(R.id.signature);

        // 备注名
        alias_name_line = (RelativeLayout) findViewById(R.id.fiter_FrameLayout);
        mTv_alias_name = (TextView) findViewById(R.id.tv_alias_name);

        phoneLayout = (LinearLayout)findViewById(R.id.ln_shortnum);
        // 短号码
        mL_cell_short_mobile_line = (RelativeLayout)findViewById(R.id.scrollview_chatmsg_zoom_in);
        mTv_short_mobile = (TextView)findViewById(R.id.doublelinearlayout);
        //工作电话
        mL_cell_person_phone_line = (RelativeLayout)findViewById(R.id.ll_progress_bg);
        mTv_cell_phone = (TextView)findViewById(R.id.ll_progress);
        //工作邮箱
        mL_cell_email_line = (RelativeLayout)findViewById(R.id.faild_frame);
        mTv_cell_email = (TextView)findViewById(R.id.ll_root);
        //share 跳转到share
        shareLine = (RelativeLayout)findViewById(R.id.share_line);
        TextView tv_share_name = (TextView)findViewById(R.id.tv_share_name);

        //工号
        mL_number_line = (RelativeLayout)findViewById(R.id.main_containor);
        mL_number_title = (TextView)findViewById(R.id.wallpaper);
        mTv_number_name = (TextView)findViewById(R.id.tv_number_name);

        //所属部门
        mLl_dept_line = (LinearLayout)findViewById(R.id.signature_detail);

        mLl_position_line = (LinearLayout)findViewById(R.id.spacing_qr);
        mLl_position_title = (TextView) findViewById(R.id.ln_person_edit);
        mTv_show_position = (TextView)findViewById(R.id.show_position);    // position
        mTv_show_position_des = (TextView)findViewById(R.id.show_position_des);    // position_desc

        mL_adr_line = (RelativeLayout)findViewById(R.id.digit_dig_8);
        mTv_adr = (TextView)findViewById(R.id.show_adr);    // adr

        mLl_memo_line = (RelativeLayout)findViewById(R.id.record_icon);
        mTv_memo = (TextView)findViewById(R.id.show_memo);  // memo
        mLl_memo_line.setVisibility(isSelf ? View.GONE : View.VISIBLE);

        info_invalid = (RelativeLayout) findViewById(R.id.search_content_rv);
        backIcon = (TextView) findViewById(R.id.symbol_row_one_9);
        moreIcon = (TextView) findViewById(R.id.image_info2);
        setPlusIconBg(getResources().getDrawable(R.drawable.chat_detail_icon));
        moreIcon.setVisibility(View.VISIBLE);
        // getAppByCode returning null means no moments app is available, so the share line is
        // hidden and its title is left unset.
        App app = AppModule.getInstance().getAppByCode("KK-MOMENTS");
        boolean shareValid = (app != null);
        shareLine.setVisibility(shareValid?View.VISIBLE:View.GONE);
        if(app != null){
            tv_share_name.setText(app.getAppName_i18n().value());
        }

        btnMsgTop = (TextView) findViewById(R.id.download_btn);
        btnEmailTop = (TextView)findViewById(R.id.download_line);
        btnPhoneTop = (TextView)findViewById(R.id.pb);
        btnSMSTop = (TextView)findViewById(R.id.camera_icon_line);

        setShowAndEdit();
    }

    /**
     * Rebuilds the whole page from info on create and on each sync broadcast. After the phone, SMS
     * and email enable steps, every later rule only disables buttons or hides rows, so any of them
     * can turn a button off but none turns it back on.
     */
    private void setupViewByUserData() {
        detailUrl = ConfigManager.getInstance().getGlobalConfig(
                "kk_config_mobile_person_url");
        // A non-empty configured URL swaps the native scroll view for the web page. The native
        // views below are still filled, though hidden.
        useWebDetail = !TextUtils.isEmpty(detailUrl);
        if(useWebDetail){
            scrollLayout.setVisibility(View.GONE);
            detailWeb.setVisibility(View.VISIBLE);
            loadUrl();
        }else{
            detailWeb.setVisibility(View.GONE);
            scrollLayout.setVisibility(View.VISIBLE);
        }

        isFavoritePerson = ContactModule.getInstance()
                .isFavoritePerson(userID);

        // Both arrays are refreshed on every fill; the top buttons, the call sheet and
        // setShowAndEdit all read them later in this pass.
        phoneNumArray = PhoneNumUtil.getInstance().getAllPhoneNum(info);
        phoneSMSNumArray = PhoneNumUtil.getInstance().getOnlyPhoneNum(info);

        mainDeptInfo = ContactModule.getInstance().getDepartment(info.departmentID);

        setTitleName(info.name_i18n.value());   //标题

        mTv_name.setText(this.info.name_i18n.value()); //person_name

        Bitmap icon = ContactModule.getInstance().getPersonIcon(userID, info.name_i18n.value());  // icon
        mIv_icon.setImageBitmap(icon);

        //sex
        if (this.info.sex != null) {
            // A null sex or UnKnown hides the icon; setShowAndEdit may hide it again from config
            // at the end of the fill.
            switch (info.sex) {
                case Male:
                    mIv_sexIcon.setBackgroundResource(R.drawable.male);
                    mIv_sexIcon.setVisibility(View.VISIBLE);
                    break;
                case Female:
                    mIv_sexIcon.setBackgroundResource(R.drawable.female);
                    mIv_sexIcon.setVisibility(View.VISIBLE);
                    break;
                case UnKnown:
                    mIv_sexIcon.setVisibility(View.GONE);
                    break;
            }
        } else {
            mIv_sexIcon.setVisibility(View.GONE);
        }

        mTv_signature.setText(this.info.signature);            //个人签名

        // 备注名
        mTv_alias_name.setText(isEmpty(info.aliasName) ? NULL_STR : info.aliasName);

        // Rows are removed and rebuilt, so repeated sync broadcasts do not duplicate phone rows.
        phoneLayout.removeAllViews();
        phonellList.clear();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each number gets its own row: tap opens the call sheet through lineOnclickListener, and
        // long-press offers copy.
        if (!isEmptyArray(info.phone_arr)) {
            for (int i = 0; i < info.phone_arr.length; i++) {
                View v = inflater.inflate(
                        R.layout.item_contact_person_phone_num, null);
                TextView _telNumTx = (TextView) v.findViewById(R.id.iv_icon);

                _telNumTx.setText(info.phone_arr[i]);
                String phoneNumt = info.phone_arr[i];
                v.setOnLongClickListener(new PhoneNumOnLongClickListener(phoneNumt, v));
                v.setOnClickListener(lineOnclickListener);

                phoneLayout.addView(v);

                TextSizeStrategy tx = new TextSizeStrategy(17);
                tx.refreshSelf(_telNumTx);
                phonellList.add(phoneLayout);
            }
        } else {
            // 无号码时显示占位文字
            View vs = inflater.inflate(R.layout.item_contact_person_phone_num, null);
            TextView tx = (TextView) vs.findViewById(R.id.iv_icon);
            tx.setText(NULL_STR);
            phoneLayout.addView(vs);
            TextSizeStrategy txs = new TextSizeStrategy(17);
            txs.refreshSelf(tx);
            phonellList.add(phoneLayout);
        }

        // Empty fields show NULL_STR; the isContactFuncVisible checks below may overwrite these
        // with NULL_STR again and disable the rows.
        mTv_short_mobile.setText(isEmpty(info.shortNo) ? NULL_STR : info.shortNo);         //短号
        mTv_cell_phone.setText(isEmpty(info.telephone) ? NULL_STR : info.telephone);     //工作电话
        mTv_cell_email.setText(isEmpty(info.email) ? NULL_STR : info.email);        //工作邮箱
        // Re-enabled first on every fill so rows disabled on a previous pass can recover; the
        // visibility and self checks below disable them again where needed.
        mL_cell_person_phone_line.setEnabled(true);
        mL_cell_short_mobile_line.setEnabled(true);

        // 设置工号
        mTv_number_name.setText(isEmpty(info.jobNumber) ? NULL_STR : info.jobNumber);
        //设置部门信息
        deptInfosb = new StringBuilder();
        List<DeptInfo> deptInfos = ContactModule.getInstance().getPersonAllDeptInfos(info.userID);
        setDeptInfos(deptInfos);

        // The isContactFuncVisible codes are applied as: 1 mobile rows and SMS, 2 work telephone,
        // 3 short number, 4 message button, 5 email, 6 position.
        if(!ContactModule.getInstance().isContactFuncVisible(info, 6)){
            mTv_show_position.setText("");
            mTv_show_position_des.setText("");
        }else{
            mTv_show_position.setText(info.getPositionN18i());    //setPosition
            // The description is set only when non-empty, so text from an earlier fill stays when
            // the new description is empty.
            if (!isEmpty(info.positionDesc)) {  //setPosition_Des
                mTv_show_position_des.setText(info.positionDesc);
            }
        }

        // setShowAndEdit at the end sets this line's visibility again from config, so the config
        // decides unless it fails to parse.
        if (isEmpty(info.region)) { // 区域为空时隐藏
            mL_adr_line.setVisibility(View.GONE);
        }

        mTv_adr.setText(isEmpty(info.region) ? getString(R.string.str_null)
                : info.region);    //setAdr

        LinearLayout addresLayout = (LinearLayout)findViewById(R.id.digit_to_abc);
        addresLayout.removeAllViews();
        // 主部门地址列表
        if (mainDeptInfo != null && mainDeptInfo.address != null
                && mainDeptInfo.address.length != 0) {
            addresLayout.setVisibility(View.VISIBLE);

            DeptAddress[] realAdress = mainDeptInfo.address;
            for (int i = 0; i < realAdress.length; i++) {
                View ad = inflater.inflate(R.layout.item_contact_person_adr,
                        null);
                TextView _mTV_Address = (TextView) ad.findViewById(R.id.send);
                _mTV_Address.setText(realAdress[i].name);
                DeptAddress deptAddress = realAdress[i];
                ad.setOnClickListener(new AdrClickListener(deptAddress));
                ad.setOnLongClickListener(new PhoneNumOnLongClickListener(realAdress[i].name, ad));
                addresLayout.addView(ad);
            }
        } else {
            addresLayout.setVisibility(View.GONE);
        }

        //备注显示
        NickName nn = ContactModule.getInstance().getNickName(info.userID);

        mTv_memo.setText(nn != null ? nn.nickName : "");

        new Thread() {
            @Override
            public void run() {
                try {
                    if (ContactModule.getInstance().syncNickName(info.userID)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                NickName nn = ContactModule.getInstance()
                                        .getNickName(info.userID);
                                mTv_memo.setText(nn == null ? "" : nn.nickName);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

        }.start();

        //都为空
        if (isEmptyArray(phoneNumArray) && !avChatEnable) {
            setTopBtnDisabled(btnPhoneTop, phone_icon_disabled);
        } else {
            StateListDrawable sld = new StateListDrawable();
            Drawable enableDrawable = context.getResources().getDrawable(
                    R.drawable.person_detail_phone_new);
            sld.addState(new int[]{android.R.attr.state_enabled}, enableDrawable);
            sld.addState(new int[]{}, enableDrawable);
            setTopBtnEnabled(btnPhoneTop, sld);
        }

        // The SMS button depends only on the SMS-capable numbers, not on RTC.
        if (isEmptyArray(phoneSMSNumArray)) {
            setTopBtnDisabled(btnSMSTop, sms_icon_disabled);
        } else {
            StateListDrawable sld = new StateListDrawable();
            Drawable enableDrawable = context.getResources().getDrawable(
                    R.drawable.person_detail_sms_new);
            sld.addState(new int[]{android.R.attr.state_enabled}, enableDrawable);
            sld.addState(new int[]{}, enableDrawable);
            setTopBtnEnabled(btnSMSTop, sld);
        }
        // The message button is only ever disabled here, by the IM setting or function code 4;
        // otherwise it keeps the state it already has.
        boolean showIM = UserSettingModule.getInstance().getKKConfigShowIM();
        if (!showIM) {
            setTopBtnDisabled(btnMsgTop, msg_icon_disabled);
        } else if (!ContactModule.getInstance().isContactFuncVisible(info, 4)) {
            setTopBtnDisabled(btnMsgTop, msg_icon_disabled);
        }

        boolean showPhone = true, showShortNo = true, showTelePhone = true, showEmail = true;
        // phone
        if (!ContactModule.getInstance().isContactFuncVisible(
                info, 1)) {
            showPhone = false;
            setAllPhonellTestBlank();
            setTopBtnDisabled(btnSMSTop, sms_icon_disabled);

            for(int j = 0; j < phoneLayout.getChildCount(); j++){
                View view = phoneLayout.getChildAt(j);
                view.setEnabled(false);
                TextView tvIcon = view.findViewById(R.id.iv_icon);
                tvIcon.setText(NULL_STR);
            }
        }
        if (!ContactModule.getInstance().isContactFuncVisible(
                info, 3)) {
            showShortNo = false;
            mTv_short_mobile.setText(NULL_STR);
            mL_cell_short_mobile_line.setEnabled(false);
        }
        if (!ContactModule.getInstance().isContactFuncVisible(
                info, 2)) {
            showTelePhone = false;
            mTv_cell_phone.setText(NULL_STR);
            mL_cell_person_phone_line.setEnabled(false);
        }
        // RTC is turned off when the person's level exceeds the viewer's by more than the
        // configured gap. E.g. own level 2, person 6, gap 3: 6-2 = 4 > 3, so RTC is off. Without
        // an own record the viewer's level counts as 0.
        PersonInfo self = ContactModule.getInstance().getPerson(
                UserManager.getInstance().getCurrUserID());
        int selfLevel = 0;
        if (self != null) {
            selfLevel = self.userLevel;
        }
        int personLevelGap = UserSettingModule.getInstance().getKKConfigPersonLevelGap();
        if(info.userLevel - selfLevel > personLevelGap){
            avChatEnable = false;
        }

        // Without the mail app the email button is hidden outright; mailValid additionally needs a
        // non-empty address before the button is enabled.
        App emailApp = AppModule.getInstance().getAppByCode("KK-WEBMAIL");
        if(emailApp == null){
            btnEmailTop.setVisibility(View.GONE);
        }
        boolean mailValid = !isEmpty(info.email) && null != emailApp;
        if (mailValid) {
            StateListDrawable sld = new StateListDrawable();
            Drawable enableDrawable = context.getResources().getDrawable(
                    R.drawable.person_detail_email_new);
            sld.addState(new int[]{android.R.attr.state_enabled}, enableDrawable);
            sld.addState(new int[]{}, enableDrawable);
            setTopBtnEnabled(btnEmailTop, sld);
        } else {
            setTopBtnDisabled(btnEmailTop, email_icon_disabled);
        }
        if (!ContactModule.getInstance().isContactFuncVisible(
                info, 5)) {
            showEmail = false;
            setTopBtnDisabled(btnEmailTop, email_icon_disabled);
            mTv_cell_email.setText(NULL_STR);
            mL_cell_email_line.setEnabled(false);

        }

        // All four fields hidden marks the person as having no visible contact data, which removes
        // the save-to-phonebook item from the more sheet.
        if(!showPhone && !showShortNo && !showTelePhone && !showEmail){
            isHidePhoneContacts = true;
        }

        // Here avChatEnable already reflects the level-gap check above, so a gap alone can now
        // disable a phone button that was enabled earlier only for RTC.
        if ((isEmptyArray(phoneNumArray) || (!showPhone && !showShortNo && !showTelePhone)) && !avChatEnable) {
            setTopBtnDisabled(btnPhoneTop, phone_icon_disabled);
        }

        // 短号设置监听事件
        if (!TextUtils.isEmpty(mTv_short_mobile.getText().toString().trim())) {
            mL_cell_short_mobile_line.setOnLongClickListener(new PhoneNumOnLongClickListener(mTv_short_mobile.getText().toString().trim(), mL_cell_short_mobile_line));
            mL_cell_short_mobile_line.setOnClickListener(lineOnclickListener);
        }

        if (!TextUtils.isEmpty(mTv_cell_phone.getText().toString().trim())) {
            mL_cell_person_phone_line.setOnLongClickListener(new PhoneNumOnLongClickListener(mTv_cell_phone.getText().toString().trim(), mL_cell_person_phone_line));
            mL_cell_person_phone_line.setOnClickListener(lineOnclickListener);
        }
        // Without the mail app a tap on the row does nothing, but long-press still copies
        // info.email.
        if (!TextUtils.isEmpty(mTv_cell_email.getText().toString().trim())) {
            if(emailApp == null){
                mL_cell_email_line.setOnClickListener(null);
            }else{
                mL_cell_email_line.setOnClickListener(mailOnclickListener);
            }
            mL_cell_email_line.setOnLongClickListener(new PhoneNumOnLongClickListener(info.email, mL_cell_email_line));
        }
        // Phone and SMS go through this activity's onClick; disabled buttons receive no clicks, so
        // the enable state set above gates them.
        btnPhoneTop.setOnClickListener(this);           // 电话
        btnSMSTop.setOnClickListener(this);             // 短信
        btnEmailTop.setOnClickListener(mailOnclickListener);            // 邮箱
        btnMsgTop.setOnClickListener(sendMsgOnclickListener);            // 聊天

        // The own profile hides the more icon and memo row and disables phone, SMS, email and the
        // number rows, whatever the rules above decided.
        if (isSelf) {
            //top 不显示！
            moreIcon.setVisibility(View.GONE);
            mLl_memo_line.setVisibility(View.GONE);
            setTopBtnDisabled(btnPhoneTop, phone_icon_disabled);
            setTopBtnDisabled(btnSMSTop, sms_icon_disabled);
            setTopBtnDisabled(btnEmailTop, email_icon_disabled);
            mL_cell_short_mobile_line.setEnabled(false);
            mL_cell_person_phone_line.setEnabled(false);
            mL_cell_email_line.setEnabled(false);
        }

        if (info != null && info.userState == EState.InValid) { // 如果是无效的人
            setUserInvalid();
        }

        // An invalid person always gets the add label, but setUserInvalid has already hidden the
        // more icon in that case.
        if (isFavoritePerson && info.userState == EState.Valid) {
            menu_str_favorite = menu_str_del_favorite;
        } else {
            menu_str_favorite = menu_str_add_favorite;
        }

        // 设置水印背景图
        LinearLayout  showWatermark = (LinearLayout) findViewById(R.id.et_cc);
        // The watermark is drawn from the viewer's name, not the shown person's: the
        // PersonNameManager name when available, otherwise the account's real name.
        User currUser = UserManager.getInstance().getCurrUser();
        PersonNameManager.SimplePersonInfo spInfo = PersonNameManager.getInstance().asyncPersoninfo(currUser.getUserId());
        String userName = spInfo != null ? spInfo.getNameN18i() : currUser.getUserRealName();
        Drawable waterDrawable = UserModule.getInstance().getWatermarkBg(this,
                userName, 14, Color.parseColor("#f2f2f2"), 400, 60);
        showWatermark.setBackground(waterDrawable);

        // Runs last so config-based hiding and disabling apply after all data-based rules, using
        // the phone arrays filled in this pass.
        setShowAndEdit();

        // Hook at the very end of each fill; empty here.
        afterViewLayout();
    }

    //所属部门
    private void setDeptInfos(List<DeptInfo> infos) {
        mLl_dept_line.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        View vs;
        TextView _mTv;
        TextView _tv;
        Map<Integer, String> map = new HashMap<>();
        for (int i=0;i<infos.size();i++){
            DeptInfo deptInfo = infos.get(i);
            if (deptInfo != null) {
                String str = ContactModule.getInstance().getUserVisibleDeptString(
                        deptInfo);
                Log.error(TAG, "deptInfo = " + str);
                if (!TextUtils.isEmpty(str)){
                    map.put(deptInfo.departmentID,str);
                }
            }
        }

        if (map.size() != 0) {
            for (int i=0;i<infos.size();i++){
                DeptInfo deptInfo = infos.get(i);
                if(map.containsKey(deptInfo.departmentID)) {
                    String deptInfoStr = map.get(deptInfo.departmentID);

                    vs = inflater.inflate(R.layout.item_contact_person_phone_num,null);
                    _mTv  = (TextView) vs.findViewById(R.id.iv_icon);
                    _tv = (TextView) vs.findViewById(R.id.message_report_control);
                    _tv.setText(R.string.r_m05_l_str_persondetail_dept);
                    mLl_dept_line.addView(vs);

                    TextSizeStrategy tx = new TextSizeStrategy(17);
                    tx.refreshSelf(_mTv);
                    _mTv.setSingleLine(false);
                    _mTv.setGravity(Gravity.LEFT);
                    _mTv.setText(deptInfoStr);
                    // The tag carries the department ID that deptOnClickListener reads back.
                    vs.setTag(deptInfo.departmentID);
                    vs.setOnClickListener(deptOnClickListener);
                    vs.setOnLongClickListener(new PhoneNumOnLongClickListener(_mTv.getText().toString(), vs));
                }
            }
        } else {
            vs = inflater.inflate(R.layout.item_contact_person_phone_num,null);
            _mTv  = (TextView) vs.findViewById(R.id.iv_icon);
            _tv = (TextView) vs.findViewById(R.id.message_report_control);
            _tv.setText(R.string.r_m05_l_str_persondetail_dept);
            _mTv.setText("");
            mLl_dept_line.addView(vs);
        }
    }

    /**
     * Puts the text on the clipboard as a plain-text clip labelled "label" and confirms with a
     * toast.
     */
    public void doCopy(String text){
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("label", text);
        cmb.setPrimaryClip(clipData);
        CustemToast.showToast(this, getResources().getString(R.string.m03_copy_suc));
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the current web app when it runs in the child process and this screen was not
        // opened from a plugin call.
        String currAppID = Was.getInstance().getCurrAppID();
        if (!inPluginCall && currAppID != null
                && Was.getInstance().isCurrAppAtChildProcess()) {
            Was.getInstance().loadApp(currAppID);
        }

        // The cached nickname is read again on each resume, which picks up changes made while
        // another screen was in front.
        if(info != null){
            NickName nn = ContactModule.getInstance().getNickName(info.userID);
            mTv_memo.setText(nn == null ? "" : nn.nickName);

        }
    }

    /**
     * 设置联系人无效顶部的布局
     */
    private void setUserInvalid() {
        // The banner's click listener is cleared, the more icon is hidden and all four top buttons
        // are disabled; both the fill and the icon refresh call this.
        info_invalid.setVisibility(View.VISIBLE);
        info_invalid.setOnClickListener(null);
        moreIcon.setVisibility(View.GONE);
        setTopBtnDisabled(btnSMSTop, sms_icon_disabled);
        setTopBtnDisabled(btnPhoneTop, phone_icon_disabled);
        setTopBtnDisabled(btnMsgTop, msg_icon_disabled);
        setTopBtnDisabled(btnEmailTop, email_icon_disabled);
    }

    /**
     * The drawable must already have bounds, which initDrawable gives the four disabled icons.
     */
    private void setTopBtnDisabled(TextView textView, Drawable drawable) {
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setTextColor(getResources().getColor(R.color.text_dark_gray));
        textView.setEnabled(false);
    }

    /**
     * Bounds are set from the drawable's minimum size before attaching, because
     * setCompoundDrawables needs them; text turns blue and the button is enabled.
     */
    private void setTopBtnEnabled(TextView textView, Drawable drawable) {
        Rect rect = new Rect(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawable.setBounds(rect);
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setTextColor(Color.parseColor("#4285F4"));
        textView.setEnabled(true);
    }

    /**
     * Recurses up parent IDs before appending, so names come out root first. E.g. leaf C, parent
     * B, root A gives "A-B-C" after the trailing dash is cut. Results accumulate in deptInfosb, so
     * it must be fresh before each call.
     */
    private String getDeptInfo(int departmentId) {
        DeptInfo dInfo = ContactModule.getInstance().getDepartment(
                departmentId);
        if (dInfo != null) {
            getDeptInfo(dInfo.parentID);
            deptInfosb.append(dInfo.departmentName + "-");
        } else {
            return "";
        }
        return deptInfosb.toString().substring(0,
                deptInfosb.length() - 1);
    }

    @Override
    protected void addRefreshStrategy() {
        super.addRefreshStrategy();
        TextSizeStrategy tx = new TextSizeStrategy(17);
        //名字
        viewRefresher.addStrategy(R.id.sign_line, tx);
        // 手机号码

        viewRefresher.addStrategy(R.id.iv_icon, tx);
        //短号
        viewRefresher.addStrategy(R.id.doublelinearlayout, tx);
        //工作电话
        viewRefresher.addStrategy(R.id.ll_progress, tx);
        //工作邮箱
        viewRefresher.addStrategy(R.id.ll_root, tx);
        //职位
        viewRefresher.addStrategy(R.id.show_position, tx);
        //职位描述
        viewRefresher.addStrategy(R.id.show_position_des, tx);
        //工号
        viewRefresher.addStrategy(R.id.tv_number_name, tx);
        //share
        viewRefresher.addStrategy(R.id.tv_share_name, tx);
        //备注名
        viewRefresher.addStrategy(R.id.tv_alias_name, tx);
        //地址
        viewRefresher.addStrategy(R.id.show_adr, tx);
        //备注
        viewRefresher.addStrategy(R.id.show_memo, tx);

        //个性签名
        TextSizeStrategy tx2 = new TextSizeStrategy(15);
        viewRefresher.addStrategy(R.id.signature, tx2);

        LayoutSizeStrategy tx4 = new LayoutSizeStrategy(0, 60, 64, 68);

        viewRefresher.addStrategy(R.id.file_name_tv, tx4);
        viewRefresher.addStrategy(R.id.scrollview_chatmsg_zoom_in, tx4);
        viewRefresher.addStrategy(R.id.ll_progress_bg, tx4);
        viewRefresher.addStrategy(R.id.faild_frame, tx4);
        viewRefresher.addStrategy(R.id.main_containor, tx4);
        viewRefresher.addStrategy(R.id.share_line, tx4);
        viewRefresher.addStrategy(R.id.fiter_FrameLayout, tx4);
        viewRefresher.addStrategy(R.id.digit_dig_8, tx4);
        viewRefresher.addStrategy(R.id.record_icon, tx4);

        new LayoutSizeStrategy(0, 90, 94, 98);
    }

    /**
     * No trimming, so a string of spaces counts as a value.
     */
    private boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    private boolean isEmptyArray(String[] array) {
        return array == null || array.length == 0;
    }

    /**
     * The phone sheet holds a call item only when numbers exist, two RTC items only when
     * avChatEnable is set, then cancel last. E.g. no numbers with RTC on gives [audio, video,
     * cancel]. Choices are matched by label because positions vary.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(btnPhoneTop)) {
            ActionSheetNew asn = new ActionSheetNew(this);
            List<String> menuList = new ArrayList<String>();
            List<Integer> iconIdList = new ArrayList<Integer>();
            if(!isEmptyArray(phoneNumArray)){
                menuList.add(getResources().getString(R.string.m03_call_phone));
                iconIdList.add(R.drawable.call_menu_phone);
            }

            if(avChatEnable) {
                menuList.add(getResources().getString(R.string.m02_chat_tool_rtc_call));
                menuList.add(getResources().getString(R.string.m02_chat_tool_rtc_video_call));
                iconIdList.add(R.drawable.call_menu_audio);
                iconIdList.add(R.drawable.call_menu_video);
            }

            menuList.add(menu_str_cancel);

            final String[] menuStrs = menuList.toArray(new String[0]);
            Integer[] iconIds = iconIdList.toArray(new Integer[0]);

            asn.setTitle("呼叫  " + info.name_i18n.value());
            asn.addMenu(menuStrs, iconIds, menuStrs.length - 1);
            asn.setOnItemClickListener(new ActionSheetNew.OnItemClickListener(){
                @Override
                public void onItemClick(int index) {
                    String menuStr = menuStrs[index];
                    if(getResources().getString(R.string.m03_call_phone).equals(menuStr)){
                        PhoneNumUtil.getInstance().showPhoneNumMenu(
                                ShowPersonDetailActivity.this, phoneNumArray,
                                new PhoneNumUtil.onPhoneNumMenuClickListener() {

                                    @Override
                                    public void onclick(String phoneNum) {
                                        goToTelOrSMS(1, phoneNum);
                                    }
                                });
                    }else if(getResources().getString(R.string.m02_chat_tool_rtc_call).equals(menuStr)){
                        startRtcCallCheckPermission(RtcRoom.ROOM_MEDIA_TYPE.AUDIO);
                    }else if(getResources().getString(R.string.m02_chat_tool_rtc_video_call).equals(menuStr)){
                        startRtcCallCheckPermission(RtcRoom.ROOM_MEDIA_TYPE.VIDEO);
                    }
                }
            });
            asn.show();
        }else if(v.equals(btnSMSTop)){
            // The SMS button lists only the SMS-capable numbers; the chosen one goes to
            // goToTelOrSMS as type 2.
            PhoneNumUtil.getInstance().showPhoneNumMenu(
                    ShowPersonDetailActivity.this, phoneSMSNumArray,
                    new PhoneNumUtil.onPhoneNumMenuClickListener() {
                        @Override
                        public void onclick(String phoneNum) {
                            goToTelOrSMS(2, phoneNum);
                        }
                    });
        }
    }

    /**
     * Audio calls need RECORD_AUDIO. Video calls need RECORD_AUDIO and then CAMERA, with the
     * camera request made only after audio is granted. A denial at either step ends silently.
     */
    private void startRtcCallCheckPermission(RtcRoom.ROOM_MEDIA_TYPE mediaType){
        PermissonCheckModule.getInstance().checkPermission(
                Manifest.permission.RECORD_AUDIO, new PermissionResultCallBack() {
                    @Override
                    public void onResult(boolean permissionGranted) {
                        if (permissionGranted) {
                            if(mediaType == RtcRoom.ROOM_MEDIA_TYPE.AUDIO){
                                startNimCall(mediaType);
                            }else{
                                PermissonCheckModule.getInstance().checkPermission(
                                        Manifest.permission.CAMERA, new PermissionResultCallBack() {
                                            @Override
                                            public void onResult(boolean permissionGranted) {
                                                if (permissionGranted) {
                                                    startNimCall(mediaType);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * isContinuousClick drops rapid repeat taps. The P2P session is fetched or created, and a
     * server session ID of -1000 is sent as 0. The waiting dialog is not closed here.
     */
    private void startNimCall(RtcRoom.ROOM_MEDIA_TYPE mediaType){
        if(UiUtil.getInstance().isContinuousClick()){
            return;
        }

        String contactorId = String.valueOf(userID);
        ChatSession session = ChatModule.getInstance()
                .startChatSession(EMessageSessionType.P2P, userID,
                        info.name_i18n.value(), false);
        if (session.serverSessionId == -1000) {
            session.serverSessionId = 0;
        }
        WaittingDialog.initWaittingDialog(mContext,"");
        RtcModule.getInstance()
                .startP2PConversation(session.serverSessionId, contactorId, mediaType.value());
    }

    /**
     * @param type 1 电话 2 短信
     * @param phoneNum
     */
    private void goToTelOrSMS(int type, String phoneNum) {
        Intent intent = null;
        if (type == 1 && !phoneNum.equals("")) {
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + phoneNum));
        } else if (type == 2 && !phoneNum.equals("")) {
            phoneNum = phoneNum == null ? "" : phoneNum;
            Uri uri = Uri.parse("smsto:" + phoneNum);
            intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(uri);
            if (contactorPlugWords != null) {
                intent.putExtra("sms_body", contactorPlugWords); // 发送短信内容
            }
        }

        // The SMS intent starts directly. The call intent starts only after the CALL_PHONE
        // permission callback grants it.
        if (intent != null && type == 2) {
            startActivity(intent);
        } else if (intent != null) {
            final Intent targetIntent = intent;
            PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CALL_PHONE, new PermissionResultCallBack() {
                @Override
                public void onResult(boolean permissionGranted) {
                    if (permissionGranted) {
                        startActivity(targetIntent);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only when childOnCreate returned early for a missing userID.
        if(receiver != null){
            unregisterReceiver(receiver);
        }
    }

    /**
     * 插入到手机通讯录
     *
     * @throws RemoteException
     * @throws OperationApplicationException
     */
    private void insertToPhoneContactor() throws RemoteException,
            OperationApplicationException {
        String[] phoneNumTos = PhoneNumUtil.getInstance().getAllPhoneNum(info);
        String phoneNumTo = "";
        if (isEmptyArray(phoneNumTos)) {
            return;
        }
        for (int i = 0; i < phoneNumTos.length; i++) {
            phoneNumTo = phoneNumTos[i];
            ContentResolver resolver = getContentResolver();
            // 插入一个空数据，为了获得raw_contact_id
            ContentValues values = new ContentValues();
            // The empty insert only creates the raw contact; its ID from the returned URI links
            // the three data rows that follow.
            Uri rawUri = resolver.insert(RawContacts.CONTENT_URI, values);
            long contact_id = ContentUris.parseId(rawUri);

            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            // 插入一个联系人电话
            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newInsert(android.provider.ContactsContract.Data.CONTENT_URI);
            // 需要 android.permission.WRITE_CONTACTS 权限
            builder.withYieldAllowed(true);
            builder.withValue(
                    android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                    contact_id);
            builder.withValue(
                    android.provider.ContactsContract.Data.MIMETYPE,
                    android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            // 插入电话数据
            builder.withValue(
                    android.provider.ContactsContract.CommonDataKinds.Phone.TYPE,
                    android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            builder.withValue(
                    android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER,
                    phoneNumTo);

            ops.add(builder.build());

            // 插入一个联系人姓名
            builder = ContentProviderOperation
                    .newInsert(android.provider.ContactsContract.Data.CONTENT_URI);
            builder.withYieldAllowed(true);
            builder.withValue(
                    android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                    contact_id);
            builder.withValue(
                    android.provider.ContactsContract.Data.MIMETYPE,
                    android.provider.ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            // 插入姓名数据
            builder.withValue(
                    android.provider.ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                    info.name_i18n.value());
            ops.add(builder.build());

            // 插入邮箱
            builder = ContentProviderOperation
                    .newInsert(android.provider.ContactsContract.Data.CONTENT_URI);
            builder.withYieldAllowed(true);

            builder.withValue(Data.RAW_CONTACT_ID, contact_id);
            builder.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
            // 插入email地址数据
            builder.withValue(Email.ADDRESS, info.email == null ? "" : info.email);
            builder.withValue(Email.TYPE, Email.TYPE_WORK);
            ops.add(builder.build());

            // 批量写入通讯录
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
        }
    }

    /*
     * 设置详情需要显示
     */
    private void setShowAndEdit() {
        // 尝试从配置中，获取是否需要显示
        String configStr =
                UserSettingModule.getInstance().getKKConfigPersonInfoControl();

        try {
            Map<String, Object> config = (Map<String, Object>) JSONParser.parse2(configStr);
            /**
             * 头像 icon 签名signature 性别sex 备注名aliasName 短号shortNo 电话 telephone 邮箱
             * email 工号 jobNumber 部门 department 职位 position 位置 location 备注 remark 致电
             * phone []号码数组
             */
            Object[] objs = (Object[]) config.get("icon");
            boolean show = checkIsShow(objs);
            mIv_icon.setVisibility(show ? View.VISIBLE : View.GONE);

            objs = (Object[]) config.get("signature");
            show = checkIsShow(objs);
            mTv_signature.setVisibility(show ? View.VISIBLE : View.GONE);

            // 性别icon
            objs = (Object[]) config.get("sex");
            show = checkIsShow(objs);
            mIv_sexIcon.setVisibility(show ? View.VISIBLE : View.GONE);

            // 备注名
            objs = (Object[]) config.get("aliasName");
            show = checkIsShow(objs);
            alias_name_line.setVisibility(show ? View.VISIBLE : View.GONE);

            // 手机行
            objs = (Object[]) config.get("phone");
            show = checkIsShow(objs);
            phoneLayout.setVisibility(show ? View.VISIBLE : View.GONE);

            // The SMS button is disabled when there are no SMS numbers or the phone rows are
            // hidden by config.
            boolean hasSMSPhone = true;
            if (isEmptyArray(phoneSMSNumArray) || !show) {
                hasSMSPhone = false;
                setTopBtnDisabled(btnSMSTop, sms_icon_disabled);
            }

            //短号
            objs = (Object[]) config.get("shortNo");
            // 设置显示
            show = checkIsShow(objs);
            mL_cell_short_mobile_line.setVisibility(show ? View.VISIBLE : View.GONE);
            boolean hasShortNo = checkIsShow(objs);

            // 工作电话
            objs = (Object[]) config.get("telephone");
            // 设置显示
            show = checkIsShow(objs);
            mL_cell_person_phone_line.setVisibility(show ? View.VISIBLE : View.GONE);
            boolean hasTelephone = checkIsShow(objs);

            // Same phone-button rule as in setupViewByUserData, but with config flags; during
            // initViews avChatEnable is still false, so only data can keep the button enabled.
            if ((isEmptyArray(phoneNumArray) || (!hasSMSPhone && !hasShortNo && !hasTelephone)) && !avChatEnable) {
                setTopBtnDisabled(btnPhoneTop, phone_icon_disabled);
            }

            // 工作邮箱
            objs = (Object[]) config.get("email");
            // 设置是否显示
            show = checkIsShow(objs);
            mL_cell_email_line.setVisibility(show ? View.VISIBLE : View.GONE);

            // Hiding the email row also disables the email button.
            if (!show) {
                setTopBtnDisabled(btnEmailTop, email_icon_disabled);
            }

            //工号
            objs = (Object[]) config.get("jobNumber");
            // 设置是否显示
            show = checkIsShow(objs);
            mL_number_line.setVisibility(show ? View.VISIBLE : View.GONE);
            // The row title is replaced by the configured label for the current language, when one
            // exists.
            checkShowAfterEdit(objs, mL_number_title);

            //部门(不可编辑)
            objs = (Object[]) config.get("department");
            // 设置是否显示
            show = checkIsShow(objs);
            mLl_dept_line.setVisibility(show ? View.VISIBLE : View.GONE);

            //职位
            objs = (Object[]) config.get("position");
            // 设置是否显示
            show = checkIsShow(objs);
            mLl_position_line.setVisibility(show ? View.VISIBLE : View.GONE);
            checkShowAfterEdit(objs, mLl_position_title);

            //位置(不可编辑)
            objs = (Object[]) config.get("location");
            // 设置是否显示
            show = checkIsShow(objs);
            mL_adr_line.setVisibility(show ? View.VISIBLE : View.GONE);

            // 备注
            objs = (Object[]) config.get("remark");
            // 设置是否显示
            show = checkIsShow(objs);
            // The memo row stays hidden on the own profile whatever the config says.
            mLl_memo_line.setVisibility(show && !isSelf ? View.VISIBLE : View.GONE);

            //备注可编辑
            boolean editable = checkEditable(objs);
            // The edit listener is attached when the remark's editable flag is 1 and is not
            // removed on later passes.
            if (editable) {
                mLl_memo_line.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShowPersonDetailActivity.this,
                                PersonEditActivity.class);
                        intent.putExtra("userID", userID);
                        intent.putExtra("str", "MEMO");
                        startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    /**
     * 属性可以编辑，或者不可以编辑
     * @param objs
     * @return
     */
    private boolean checkEditable(Object[] objs) {
        // Only an Integer 1 counts as editable; any other type throws ClassCastException, which
        // setShowAndEdit catches.
        return 1 == (Integer) objs[1];
    }

    /**
     * 检查是否显示
     */
    private boolean checkIsShow(Object[] objs) {
        // A field shows when its show flag is 1 and either the own profile is open or its
        // shown-to-others flag is 1. E.g. [1,0,0] shows only on the own profile.
        return 1 == (Integer) objs[0]
                && (userID == UserManager.getInstance().getCurrUserID() || 1 == (Integer) objs[2]);
    }

    /**
     * 按当前语言取配置中的行标题，有值时设置到该行
     *
     * @param objs
     * @param textView
     */
    private void checkShowAfterEdit(Object[] objs, TextView textView) {
        // Titles are indexed 0 zh_cn, 1 zh_hk, 2 en; any other language leaves fun empty, so the
        // layout's title stays.
        Object[] strs = (Object[]) objs[3];
        // 先设置为空。当配置文件没有，直接为空。
        String fun = "";
        LanguageManager.Language language = LanguageManager.getInstance().getCurrLanguage();
        if (language == LanguageManager.Language.en) {
            fun = (String) strs[2];
        } else if (language == LanguageManager.Language.zh_hk) {
            fun = (String) strs[1];
        } else if (language == LanguageManager.Language.zh_cn) {
            fun = (String) strs[0];
        }
        if (!TextUtils.isEmpty(fun)) {
            textView.setText(fun);
        }
    }

    // 部门条目的点击事件
    OnClickListener deptOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxes the departmentID tag set in setDeptInfos.
            int deptId = (int) v.getTag();
            Intent intent = new Intent(ShowPersonDetailActivity.this, ShowDeptActivity.class);
            intent.putExtra("init_deptId", deptId);
            startActivity(intent);
        }
    };

    // 发消息按钮的点击事件
    OnClickListener sendMsgOnclickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // 返回二级目录
            ActivityManager.getInstance().backToSecond();

            // The P2P session is fetched or created with the person's display name and opened by
            // its local ID, marked fromContact.
            ChatSession session = ChatModule.getInstance().startChatSession(
                    EMessageSessionType.P2P, userID,
                    info.name_i18n.value(), false);

            Intent intent = new Intent(ShowPersonDetailActivity.this, KKChatMessageActivity.class);
            intent.putExtra("sessionID", session.localSessionId);
            intent.putExtra("fromContact", true);

            startActivity(intent);

        }

    };
    // 电话行的点击事件
    OnClickListener lineOnclickListener = new OnClickListener() {
        // Holds the number for the sheet callbacks; each tap sets it before the sheet opens.
        String mobile;
        @Override
        public void onClick(View v) {
            if(info == null)
                return;

            // Per-number rows supply their number from their own text; the short-number and
            // work-phone lines use the raw info fields instead.
            if(v.getId() == R.id.file_name_tv){
                mobile = ((TextView) v.findViewById(R.id.iv_icon)).getText().toString().trim();
            }else{
                if(v.equals(mL_cell_short_mobile_line)){
                    mobile = info.shortNo;
                }else if(v.equals(mL_cell_person_phone_line)){
                    mobile = info.telephone;
                }
            }

            if(isEmpty(mobile)){
                return;
            }

            //底部选框
            final RoundActionSheet actionSheet = new RoundActionSheet(ShowPersonDetailActivity.this);
            // 添加菜单
            actionSheet.addMenu(new String[] { menu_str_call, menu_str_save_contact,
                    menu_str_copy, menu_str_cancel }, 3);
            // 设置选项选择监听器
            actionSheet
                    .setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {

                        @Override
                        public void onItemClick(int itemIndex) {
                            if (itemIndex == 0) {
                                // 打电话

                                goToTelOrSMS(1, mobile);

                            } else if (itemIndex == 1) {

                                PermissonCheckModule.getInstance().checkPermission(
                                        Manifest.permission.WRITE_CONTACTS, new PermissionResultCallBack() {
                                            @Override
                                            public void onResult(boolean permissionGranted) {
                                                if (permissionGranted) {
                                                    try {
                                                        // 添加到手机通讯录
                                                        insertToPhoneContactor();
                                                        CustemToast.showToast(ShowPersonDetailActivity.this,
                                                                getResources().getString(
                                                                        R.string.m03_added_to_phonebook));
                                                    } catch (Exception e) {
                                                        CustemToast.showToast(ShowPersonDetailActivity.this,
                                                                getResources().getString(
                                                                        R.string.m03_add_to_phonebook_err));
                                                        Log.error(TAG, "", e);
                                                    }
                                                }
                                            }
                                        });

                            } else if (itemIndex == 2) {
                                ((ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE))
                                        .setPrimaryClip(ClipData.newPlainText("label", mobile));
                            }
                        }
                    });

            actionSheet.show();

        }
    };



    /**
     * A sync-finished broadcast refreshes the page regardless of which person was synced; an icon
     * change refreshes only when the broadcast's contact ID matches this page's userID.
     */
    class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("EWeixin.KK.contactorSyncFinish")) {
                handler.sendEmptyMessage(REFRESH_PERSON_CONTENT);
            } else if(intent.getAction().equals("EWeixin.KK.eweixin.contactorIconChange")){
                int userID = intent.getIntExtra("eweixin.contactorIconChange.contactorID", 0);
                if(ShowPersonDetailActivity.this.userID == userID){
                    handler.sendEmptyMessage(REFRESH_CONTACTOR_ICON);
                }
            }
        }
    }

    // 地址旁边的跳转
    private class AdrClickListener implements OnClickListener {

        DeptAddress deptAddress;

        public AdrClickListener(DeptAddress deptAddress) {
            super();
            this.deptAddress = deptAddress;
        }

        @Override
        public void onClick(View v) {

            boolean hasBaiduMapAbility = UserSettingModule.getInstance().hasBaiduMapAbility();

            if(!hasBaiduMapAbility){
                Toast.makeText(context, context.getResources().getString(R.string.m05_no_function_map), Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(context, ShowMapDetailActivity.class);
            intent.putExtra("longitude", "" + deptAddress.longitude);
            intent.putExtra("latitude", "" + deptAddress.latitude);
            context.startActivity(intent);
        }

    }

    //电话 & 短号 复制菜单
    private class PhoneNumOnLongClickListener implements OnLongClickListener{

        String phoneNum;
        View showView;

        public PhoneNumOnLongClickListener(String phoneNum, View showView) {
            this.phoneNum = phoneNum;
            this.showView = showView;
        }

        @Override
        public boolean onLongClick(View v) {
            String[] values = new String[] {context.getResources().getString(
                    R.string.m02_msg_control_copy) };
            final MsgMenuNew menu = MsgMenuFactory.create(ShowPersonDetailActivity.this.context, showView, values, null);
            if(menu != null) {
                menu.setOnItemClickListener(new MsgMenuNew.OnItemClickListener() {
                    @Override
                    public void onItemClick(String text, int index) {
                        try {
                            if (text.equals(context.getResources().getString(R.string.m02_msg_control_copy))) {
                                doCopy(phoneNum == null ? "" : phoneNum);
                            }
                        } catch (Exception e) {
                            Log.error(TAG, "", e);
                        }
                    }

                    @Override
                    public void dismiss() {
                    }
                });
                menu.show();
            }
            return true;
        }
    }

    /**
     * 电子邮箱的点击事件
     */
    OnClickListener mailOnclickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if(info == null || TextUtils.isEmpty(info.email)){
                Log.error(TAG, "没有邮件信息");
                return;
            }

            App webMailApp = AppModule.getInstance().getAppByCode(MAIL_CONST);
            if (webMailApp == null) {
                Log.error(TAG, "没有appCode <" + MAIL_CONST + "> 对应的app");
                return;
            }
            Map<String, String> initParams = new HashMap<String, String>();
            initParams.put("personal", info.name_i18n.value());
            initParams.put("cmd", "write");
            initParams.put("toAddress", info.email);
            Was.getInstance().loadApp(webMailApp.getAppId(), null, initParams);
        }
    };

    /**
     * Hook called at the end of each setupViewByUserData; empty here, and protected so a subclass
     * can override it.
     */
    protected void afterViewLayout(){

    }
}
