/*
 * Holds the registry of bottom-tab pages and turns the server's tab configuration into an ordered
 * list of FunctionPlugin entries, each with a page class name, icons and localized labels and
 * titles. getTabString picks the pad or mobile config string, and getFunctionPlugins parses it,
 * filters and maps each module, and records the first page to show. When the config is empty or
 * unparseable, a fixed default set is used instead. The lookup helpers (by id, title, name)
 * rebuild that list on every call, and newInstance creates a page object from a plugin id by
 * reflection. The shared state is the eager singleton, its context, infoMap, idMap and firstPage.
 */
package com.lorretec.eweixin.portal.funcplugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Eagerly created singleton reached through getInstance. init(Context) must run before any method
 * that reads resources or builds drawables, because those paths dereference context.
 */
public class FunctionPluginModule {
    /**
     * Filled once by the private constructor with 13 codes. A module with type 1 whose code is not
     * in this list is skipped by getFunctionPlugins. The h5page and hybridpage codes are not in
     * it, so type-1 modules with those codes are dropped.
     */
    public static List<String> supportNativePageCodes = new ArrayList<>();
    public static final String PLUGIN_CODE_IM = "tab_mobile_message";
    public static final String PLUGIN_CODE_CONTACT = "tab_mobile_ent_contacts";
    public static final String PLUGIN_CODE_WORKSPACE = "tab_mobile_workspace";
    public static final String PLUGIN_CODE_DISCOVER = "tab_mobile_discover";
    public static final String PLUGIN_CODE_WORKSPACE_NEW = "tab_mobile_workspace2";
    public static final String PLUGIN_CODE_MY = "tab_mobile_my";
    public static final String PLUGIN_CODE_PAD_CONTACT = "tab_pad_ent_contacts";
    public static final String PLUGIN_CODE_PAD_WORKSPACE = "tab_pad_workspace";
    public static final String PLUGIN_CODE_PAD_IM = "tab_pad_message";
    public static final String PLUGIN_CODE_PAD_NOTIFY = "tab_pad_notify";
    public static final String PLUGIN_CODE_PAD_MY = "tab_pad_my";
    /**
     * Also used as a prefix: type-2 mobile ids are built as "tab_mobile_h5page_" + code, so
     * newInstance matches them with startsWith and falls back to the H5 page entry.
     */
    public static final String PLUGIN_CODE_H5PAGE = "tab_mobile_h5page";
    public static final String PLUGIN_CODE_H5PAGE_PAD = "pad_tab_mobile_h5page_111";
    public static final String PLUGIN_CODE_KAN = "tab_mobile_kan";
    public static final String PLUGIN_CODE_CONTACT_2 = "tab_mobile_ent_contacts2";
    public static final String PLUGIN_CODE_HYBIRD_PAGE = "tab_mobile_hybridpage";
    public static final String PLUGIN_CODE_HYBIRD_PAGE_PAD = "pad_tab_mobile_hybridpage_111";

    /**
     * Ids of the web tabs (type 2 or 3, mobile only) produced by the most recent
     * getFunctionPlugins call. It is cleared at the start of every call.
     */
    public List<String> idMap;
    /**
     * Static initializers run in textual order, so supportNativePageCodes is already a list when
     * this constructor call adds to it. Moving this line above that field would make the
     * constructor fail.
     */
    private static FunctionPluginModule instance = new FunctionPluginModule();

    /**
     * Maps native page codes to their page class and icon resources. The values are single shared
     * objects: getFunctionPlugins hands them out as configObj and writes icon drawables into them.
     */
    private Map<String, FunctionPluginConfig> infoMap;
    /**
     * Null until init is called; used for Resources in bitmap drawables and title strings.
     */
    private Context context;
    public static final String TAG = "FunctionPluginModule";

    /**
     * Runs only once, through the static instance. It registers the supported native codes, then
     * builds infoMap before anything can read it.
     */
    private FunctionPluginModule() {
        supportNativePageCodes.add(PLUGIN_CODE_IM);
        supportNativePageCodes.add(PLUGIN_CODE_CONTACT);
        supportNativePageCodes.add(PLUGIN_CODE_WORKSPACE);
        supportNativePageCodes.add(PLUGIN_CODE_DISCOVER);
        supportNativePageCodes.add(PLUGIN_CODE_WORKSPACE_NEW);
        supportNativePageCodes.add(PLUGIN_CODE_MY);
        supportNativePageCodes.add(PLUGIN_CODE_KAN);
        supportNativePageCodes.add(PLUGIN_CODE_CONTACT_2);
        supportNativePageCodes.add(PLUGIN_CODE_PAD_WORKSPACE);
        supportNativePageCodes.add(PLUGIN_CODE_PAD_NOTIFY);
        supportNativePageCodes.add(PLUGIN_CODE_PAD_MY);
        supportNativePageCodes.add(PLUGIN_CODE_PAD_CONTACT);
        supportNativePageCodes.add(PLUGIN_CODE_PAD_IM);

        // Stays empty until getFunctionPlugins or getDefaultPages sets it.
        firstPage="";
        idMap = new ArrayList<String>();
        infoMap = new HashMap<String, FunctionPluginConfig>();
        initConfig();
        idMap.clear();
    }

    /**
     * Stores the context used later for resource lookups. Call before getFunctionPlugins,
     * getModuleTitle or getDefaultModuleTilte.
     */
    public void init(Context context) {
        this.context = context;
    }

    public static FunctionPluginModule getInstance() {
        return instance;
    }

    /**
     * @Title: initConfig
     * @Description: 原生功能插件的初始化数据
     */
    void initConfig() {
        // Each entry pairs a page class name, later loaded by newInstance, with its normal and
        // selected icons. Codes not registered here, other than web tabs, end up with no config
        // and are dropped from the tab list.
        FunctionPluginConfig im = new FunctionPluginConfig();
        im.clzName = "com.lorretec.eweixin.portalUI.funcplugin.im.IMFragment";
        im.normal_icon_res = R.drawable.kk_main_msg_icon;
        im.selected_icon_res = R.drawable.kk_main_msg_icon_on;
        infoMap.put(PLUGIN_CODE_IM, im);

        FunctionPluginConfig mmail = new FunctionPluginConfig();
        mmail.clzName = "com.lorretec.eweixin.portalUI.funcplugin.contact.ContactFragment";
        mmail.normal_icon_res = R.drawable.kk_main_contactor_icon;
        mmail.selected_icon_res = R.drawable.kk_main_contactor_icon_on;
        infoMap.put(PLUGIN_CODE_CONTACT, mmail);

        FunctionPluginConfig mmail2 = new FunctionPluginConfig();
        mmail2.clzName = "com.lorretec.eweixin.portalUI.funcplugin.contact.ContactFragment2";
        mmail2.normal_icon_res = R.drawable.kk_main_contactor_icon;
        mmail2.selected_icon_res = R.drawable.kk_main_contactor_icon_on;
        infoMap.put(PLUGIN_CODE_CONTACT_2, mmail2);

        FunctionPluginConfig workspace = new FunctionPluginConfig();
        workspace.clzName = "com.lorretec.eweixin.portalUI.funcplugin.workspace.WorkspaceFragment";
        workspace.normal_icon_res = R.drawable.kk_main_workspace;
        workspace.selected_icon_res = R.drawable.kk_main_workspace_on;

        infoMap.put(PLUGIN_CODE_WORKSPACE, workspace);

        FunctionPluginConfig discover = new FunctionPluginConfig();
        discover.clzName = "com.lorretec.eweixin.portalUI.funcplugin.discover.DiscoverFragment";

        discover.normal_icon_res = R.drawable.kk_main_discover;
        discover.selected_icon_res = R.drawable.kk_main_discover_on;
        infoMap.put(PLUGIN_CODE_DISCOVER, discover);

        // This entry and the hybrid one below are the fallbacks newInstance uses for prefixed
        // web-tab ids such as "tab_mobile_h5page_abc".
        FunctionPluginConfig h5 = new FunctionPluginConfig();
        h5.clzName = "com.lorretec.eweixin.portalUI.funcplugin.h5page.H5PageFragment";

        h5.normal_icon_res = R.drawable.kk_main_discover;
        h5.selected_icon_res = R.drawable.kk_main_discover_on;

        infoMap.put(PLUGIN_CODE_H5PAGE, h5);

        FunctionPluginConfig newWorkspace = new FunctionPluginConfig();
        newWorkspace.clzName = "com.lorretec.eweixin.portalUI.funcplugin.newworkspace.NewWorkSpaceFragment";
        newWorkspace.normal_icon_res = R.drawable.kk_main_workspace;
        newWorkspace.selected_icon_res = R.drawable.kk_main_workspace_on;
        infoMap.put(PLUGIN_CODE_WORKSPACE_NEW, newWorkspace);

        FunctionPluginConfig myPage = new FunctionPluginConfig();
        myPage.clzName = "com.lorretec.eweixin.portalUI.funcplugin.my.MineTabFragment";
        myPage.normal_icon_res = R.drawable.kk_main_my_icon;
        myPage.selected_icon_res = R.drawable.kk_main_my_icon_on;
        infoMap.put(PLUGIN_CODE_MY, myPage);

        FunctionPluginConfig hybirdPage = new FunctionPluginConfig();
        hybirdPage.clzName = "com.lorretec.eweixin.portalUI.funcplugin.hybirdpage.HybirdPageFragment";
        hybirdPage.normal_icon_res = R.drawable.kk_main_discover;
        hybirdPage.selected_icon_res = R.drawable.kk_main_discover_on;
        infoMap.put(PLUGIN_CODE_HYBIRD_PAGE, hybirdPage);

        FunctionPluginConfig kanPage = new FunctionPluginConfig();
        kanPage.clzName = "com.lorretec.eweixin.portalUI.funcplugin.kan.KanPageFragment";

        kanPage.normal_icon_res = R.drawable.kk_main_discover;
        kanPage.selected_icon_res = R.drawable.kk_main_discover_on;

        infoMap.put(PLUGIN_CODE_KAN, kanPage);

        //pad
        FunctionPluginConfig pad_workspace = new FunctionPluginConfig();
        pad_workspace.clzName = "com.lorretec.eweixin.portalUIPad.padfuncpligin.padworkspace.PadWorkSpaceFragment";
        pad_workspace.normal_icon_res = R.drawable.pad_m01_work_nor;
        pad_workspace.selected_icon_res = R.drawable.pad_m01_work_selected;
        infoMap.put(FunctionPluginModule.PLUGIN_CODE_PAD_WORKSPACE, pad_workspace);

        FunctionPluginConfig notice_center = new FunctionPluginConfig();
        notice_center.clzName = "com.lorretec.eweixin.portalUIPad.NotificationCenter.NotificatiorCenterFragment";
        notice_center.normal_icon_res = R.drawable.pad_m01_notice_nor;
        notice_center.selected_icon_res = R.drawable.pad_m01_notice_selected;
        infoMap.put(FunctionPluginModule.PLUGIN_CODE_PAD_NOTIFY, notice_center);

        FunctionPluginConfig pad_im = new FunctionPluginConfig();
        pad_im.clzName = "com.lorretec.eweixin.portalUIPad.padfuncpligin.padchat.PadImFragment";
        pad_im.normal_icon_res = R.drawable.pad_m01_message_nor;
        pad_im.selected_icon_res = R.drawable.pad_m01_message_selected;
        infoMap.put(FunctionPluginModule.PLUGIN_CODE_PAD_IM, pad_im);

        FunctionPluginConfig pad_contact = new FunctionPluginConfig();
        pad_contact.clzName = "com.lorretec.eweixin.portalUIPad.padfuncpligin.contacts.PadContactFragment";
        pad_contact.normal_icon_res = R.drawable.pad_m01_contacts_nor;
        pad_contact.selected_icon_res = R.drawable.pad_m01_contacts_selected;
        infoMap.put(FunctionPluginModule.PLUGIN_CODE_PAD_CONTACT, pad_contact);

        FunctionPluginConfig pad_my = new FunctionPluginConfig();
        pad_my.clzName = "com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine.MinePadTabFragment";
        pad_my.normal_icon_res = R.drawable.pad_m01_notice_nor;
        pad_my.selected_icon_res = R.drawable.pad_m01_notice_selected;
        infoMap.put(FunctionPluginModule.PLUGIN_CODE_PAD_MY, pad_my);
    }

    
    /**
     * Returns true when the given string differs from the current getTabString value. The argument
     * must not be null, since equals is called on it.
     */
    public boolean isPageConfigChange( String config ){
    	if( !config.equals( getTabString() ) ){
    		return true;
    	}else{
    		return false;
    	}
    }
    /**
     * The pad reads only "kk_tabs_4_pad". Mobile prefers "kk_tabs_4_mobile_prior" and falls back
     * to "kk_tabs_4_mobile" with "" as the second argument.
     */
    public String getTabString() {
    	
    	if( DeviceUtil.isPadVersion()){
    		return ConfigManager.getInstance().getGlobalConfig( "kk_tabs_4_pad" );
    	}else{
    		String tabsString = ConfigManager.getInstance()
                .getGlobalConfig( "kk_tabs_4_mobile_prior" );
    		// A null or empty prior value falls through to the plain mobile key.
    		if( tabsString == null || tabsString.equals("") ){
    			tabsString = ConfigManager.getInstance()
                		.getGlobalConfig( "kk_tabs_4_mobile","" );
    		}
    		return tabsString;
    	}
    	
    }
    /**
     * @Title: getFunctionPlugins
     * @Description: 获取该用户配置的功能插件
     * @return ArrayList<FunctionPlugin>
     */

    private String firstPage;

    /**
     * Builds the tab list in config order. It parses the JSON, skips unsupported or unmapped
     * modules, attaches config, icons, labels and titles, and maps defaultModule to the final id.
     * Each call also resets idMap and, on success, overwrites firstPage.
     */
    public ArrayList<FunctionPlugin> getFunctionPlugins() {
        ArrayList<FunctionPlugin> list = new ArrayList<FunctionPlugin>();
        // Clearing here keeps idMap tied to this call only, so web ids from an earlier config do
        // not linger.
        idMap.clear();
        try {
            String tabsString = getTabString();

            // An empty string is already treated as bad config. A parse failure or a failed cast
            // in the inner try also sets this flag.
            boolean wrongConfig = TextUtils.isEmpty(tabsString);
            Object[] modules = null;
            String defaultModule = "";
            try {
                Map<String, Object> configJson = JSONParser.parse(tabsString);
                // If "modules" is absent, this is null and the loop below throws. The outer catch
                // then logs it and returns the empty list.
                modules = (Object[]) configJson.get("modules");
                if (configJson.containsKey("defaultModule")) {
                    // Optional; holds a raw moduleCode that is translated to the final plugin id
                    // inside the loop.
                    defaultModule = (String) configJson.get("defaultModule");
                }
            } catch (Exception e) {
                wrongConfig = true;
            }

            if (wrongConfig) {
                // 配置为空或无法解析时使用默认页面
                return getDefaultPages();
            }

            // Counts web modules (type 2 or 3) seen so far, including those later dropped on the
            // pad.
            int count = 0;
            for (Object moduleObj : modules) {

                FunctionPlugin pplugin = new FunctionPlugin();
                pplugin.id = (String) ((Map) moduleObj).get("moduleCode");
                if (((Map) moduleObj).get("type") == null) {
                    pplugin.type = 1;
                } else {
                    pplugin.type = (Integer) ((Map) moduleObj).get("type");
                }
                // A missing type counts as native (1). Native codes not in supportNativePageCodes
                // are dropped.
                if (pplugin.type == 1 && !supportNativePageCodes.contains(pplugin.id)) {
                    continue;
                }
                boolean flag = false;
                // flag is true only for the web module seen while count is 1, which is the second
                // web module. Example: modules IM, web A, web B: A sees count 0 (flag false, count
                // becomes 1), then B sees count 1 (flag true) and gets the kk_main_h5_icon2 icons
                // if it is type 2.
                if (pplugin.type == 2 || pplugin.type == 3) {
                    if (count == 1) {
                        flag = true;
                    }
                    // A failed cast is swallowed, so appCode or startUrl may stay unset without
                    // the module being dropped.
                    try {
                        pplugin.appCode = (String) ((Map) moduleObj).get("moduleAppCode");
                        pplugin.startUrl = (String) ((Map) moduleObj).get("moduleUrl");
                    } catch (Exception ex) {

                    }
                    count++;
                }
                FunctionPluginConfig config = null;
                // The mobile id is prefixed to keep it unique and recognisable. Example: code
                // "news" becomes "tab_mobile_h5page_news", which newInstance maps back to
                // H5PageFragment by prefix.
                if (pplugin.type == 2) {
                    if (!DeviceUtil.isPadVersion()) {
                        pplugin.id = "tab_mobile_h5page_" + pplugin.id;
                        idMap.add(pplugin.id);
                        config = new FunctionPluginConfig();
                        config.clzName = "com.lorretec.eweixin.portalUI.funcplugin.h5page.H5PageFragment";
                        if (flag) {
                            config.normal_icon_res = R.drawable.kk_main_h5_icon2;
                            config.selected_icon_res = R.drawable.kk_main_h5_icon2_on;
                        } else {
                            config.normal_icon_res = R.drawable.kk_main_h5_icon;
                            config.selected_icon_res = R.drawable.kk_main_h5_icon_on;
                        }
                    }
                } else if (pplugin.type == 3) {
                    if (!DeviceUtil.isPadVersion()) {
                        // Same pattern for hybrid pages: code "x" becomes
                        // "tab_mobile_hybridpage_x", and it always uses the standard h5 icons.
                        pplugin.id = "tab_mobile_hybridpage_" + pplugin.id;
                        idMap.add(pplugin.id);
                        config = new FunctionPluginConfig();
                        config.clzName = "com.lorretec.eweixin.portalUI.funcplugin.hybirdpage.HybirdPageFragment";
                        config.normal_icon_res = R.drawable.kk_main_h5_icon;
                        config.selected_icon_res = R.drawable.kk_main_h5_icon_on;

                    }
                } else {
                    // Every type other than 2 or 3 is looked up by its raw code. This includes
                    // type 1, already filtered against supportNativePageCodes, and any other type
                    // value, which is not filtered.
                    config = infoMap.get(pplugin.id);
                }
                // The pad has no page for web tabs (no config above), so they are left out.
                if (config == null) {
                    continue;
                }
                // For native modules this is the shared infoMap object, so the icon writes below
                // change it for every later caller too.
                pplugin.configObj = config;

                String icon_normal = (String) ((Map) moduleObj).get("iconUrl");
                String icon_click = (String) ((Map) moduleObj).get("iconOnUrl");

                // Custom icons apply only when both URLs are present. The image files are then
                // read from local paths, not downloaded here.
                if (icon_normal != null && icon_click != null) {
                    String id = (String) ((Map) moduleObj).get("moduleCode");
                    // The lookup uses the raw moduleCode, not the possibly prefixed pplugin.id.
                    // icon[0] is the normal image and icon[1] the selected one.
                    String[] icon = FunctionPluginDownload.getInstance().fileDirectoryPath(id);
                    Bitmap normal_icon = BitmapFactory.decodeFile(icon[0]);
                    Bitmap click_icon = BitmapFactory.decodeFile(icon[1]);
                    // If either file is missing or fails to decode, the existing drawables on the
                    // config are left unchanged rather than cleared.
                    if (normal_icon != null && click_icon != null) {
                        BitmapDrawable normalIcon = new BitmapDrawable(context.getResources(), normal_icon);
                        BitmapDrawable clickIcon = new BitmapDrawable(context.getResources(), click_icon);
                        pplugin.configObj.normal_icon_draw = normalIcon;
                        pplugin.configObj.selected_icon_draw = clickIcon;
                    }

                } else {
                    // Without both URLs the drawables are reset, so the tab falls back to the
                    // resource icons.
                    pplugin.configObj.normal_icon_draw = null;
                    pplugin.configObj.selected_icon_draw = null;
                }
                
                // Labels are copied as given; a missing language key leaves that label null.
                Map label = (Map) ((Map) moduleObj).get("label");

                if (label != null) {
                    pplugin.label_en = (String) label.get("en");
                    pplugin.label_zh_CN = (String) label.get("zh_CN");
                    pplugin.label_zh_HK = (String) label.get("zh_HK");
                }
                
                // Titles come from config when present. Otherwise only the message, contacts and
                // workspace codes get a resource title, used for all three languages, and other
                // ids keep null titles.
                Map title = (Map) ((Map) moduleObj).get("title");
                if (title != null) {
                    pplugin.title_en = (String) title.get("en");
                    pplugin.title_zh_CN = (String) title.get("zh_CN");
                    pplugin.title_zh_HK = (String) title.get("zh_HK");
                } else {
                    if (pplugin.id.equals(PLUGIN_CODE_IM)) {
                        pplugin.title_en = context.getResources().getString(
                                R.string.chatNavigationItemTitle);
                        pplugin.title_zh_CN = context.getResources().getString(
                                R.string.chatNavigationItemTitle);
                        pplugin.title_zh_HK = context.getResources().getString(
                                R.string.chatNavigationItemTitle);
                    }
                    if (pplugin.id.equals(PLUGIN_CODE_CONTACT)) {
                        pplugin.title_en = context.getResources().getString(
                                R.string.contactsNavigationItemTitle);
                        pplugin.title_zh_CN = context.getResources().getString(
                                R.string.contactsNavigationItemTitle);
                        pplugin.title_zh_HK = context.getResources().getString(
                        R.string.contactsNavigationItemTitle);
                    }
                    if (pplugin.id.equals(FunctionPluginModule.PLUGIN_CODE_WORKSPACE)) {
                        pplugin.title_en = context.getResources().getString(
                                R.string.workSpaceNavigationItemTitle);
                        pplugin.title_zh_CN = context.getResources().getString(
                                R.string.workSpaceNavigationItemTitle);
                        pplugin.title_zh_HK = context.getResources().getString(
                        R.string.workSpaceNavigationItemTitle);
                    }
                }

                // defaultModule names a raw code. When it matches, it is replaced by this plugin's
                // final id. Example: code "news" of type 2 on mobile turns defaultModule into
                // "tab_mobile_h5page_news".
                String code = (String) ((Map) moduleObj).get("moduleCode");
                if (defaultModule != null) {
                    if (defaultModule.equals(code)) {
                        defaultModule = pplugin.id;
                    }
                }

                list.add(pplugin);
            }

            // An empty list makes get(0) throw. The catch below then leaves firstPage unchanged
            // and the method returns the empty list.
            firstPage = list.get(0).id;

            // A defaultModule that matched no kept module remains the raw code and still becomes
            // firstPage.
            if (!TextUtils.isEmpty(defaultModule)) {
                firstPage = defaultModule;
            }

        } catch (Exception e) {
            // Any failure during parsing or mapping is logged, and the entries collected so far
            // are returned.
            Log.error(TAG, "获取功能插件列表异常", e);
        }
        return list;
    }

    /**
     * Fixed fallback tabs: workspace and notification center on the pad; messages, contacts and
     * workspace on mobile. Configs come from infoMap, and firstPage becomes the first entry.
     */
    private ArrayList<FunctionPlugin> getDefaultPages() {
        ArrayList<FunctionPlugin> list = new ArrayList<FunctionPlugin>();
        FunctionPlugin plggin_1 = new FunctionPlugin();
        if (DeviceUtil.isPadVersion()) {
            plggin_1.label_zh_CN = "工作台";
            plggin_1.label_en = "Workbench";
            plggin_1.title_zh_CN = "工作台";
            plggin_1.title_en = "Workbench";
            plggin_1.id = FunctionPluginModule.PLUGIN_CODE_PAD_WORKSPACE;
            plggin_1.configObj = infoMap.get(FunctionPluginModule.PLUGIN_CODE_PAD_WORKSPACE);
            list.add(plggin_1);

            FunctionPlugin plggin_2 = new FunctionPlugin();
            plggin_2.label_zh_CN = "通知中心";
            plggin_2.label_en = "MessageCenter";
            plggin_2.title_zh_CN = "通知中心";
            plggin_2.title_en = "MessageCenter";
            plggin_2.id = FunctionPluginModule.PLUGIN_CODE_PAD_NOTIFY;
            plggin_2.configObj = infoMap.get(FunctionPluginModule.PLUGIN_CODE_PAD_NOTIFY);
            list.add(plggin_2);
        } else {
            plggin_1.label_zh_CN = "消息";
            plggin_1.label_zh_HK = "消息";
            plggin_1.label_en = "Messages";
            plggin_1.title_zh_CN = "消息";
            plggin_1.title_zh_HK = "消息";
            plggin_1.title_en = "Messages";
            plggin_1.id = FunctionPluginModule.PLUGIN_CODE_IM;
            plggin_1.configObj = infoMap.get(FunctionPluginModule.PLUGIN_CODE_IM);
            list.add(plggin_1);

            FunctionPlugin plggin_2 = new FunctionPlugin();
            plggin_2.label_zh_CN = "通讯录";
            plggin_2.label_zh_HK = "通訊錄";
            plggin_2.label_en = "Contacts";
            plggin_2.title_zh_CN = "通讯录";
            plggin_2.title_zh_HK = "通訊錄";
            plggin_2.title_en = "Contacts";
            plggin_2.id = FunctionPluginModule.PLUGIN_CODE_CONTACT;
            plggin_2.configObj = infoMap.get(FunctionPluginModule.PLUGIN_CODE_CONTACT);
            list.add(plggin_2);

            FunctionPlugin plggin_3 = new FunctionPlugin();
            plggin_3.label_zh_CN = "工作台";
            plggin_3.label_zh_HK = "工作臺";
            plggin_3.label_en = "Workbench";
            plggin_3.title_zh_CN = "工作台";
            plggin_3.title_zh_HK = "工作臺";
            plggin_3.title_en = "Workbench";
            plggin_3.id = FunctionPluginModule.PLUGIN_CODE_WORKSPACE;
            plggin_3.configObj = infoMap.get(FunctionPluginModule.PLUGIN_CODE_WORKSPACE);
            list.add(plggin_3);
        }

        firstPage = list.get(0).id;
        return list;
    }

    /**
     * @Title: getFunctionPluginById
     * @Description: 在当前配置的功能插件中按id查找插件
     * @return FunctionPlugin
     */
    public FunctionPlugin getFunctionPluginById(String id) {
        // Only the empty string is rejected up front. Any other id is searched in a freshly built
        // list.
        if ("".equals(id)) {
            Log.info(TAG, "getFunctionPluginById error argument");
            return null;
        }
        // Rebuilds the full list: it re-reads the config, decodes icon files, clears idMap and may
        // reset firstPage. Each lookup therefore has those side effects.
        List<FunctionPlugin> plgginList = getFunctionPlugins();
        for (FunctionPlugin plg : plgginList) {
            if (plg.id.equals(id))
                return plg;
        }
        return null;
    }

    /**
     * @Title: getMyPageFunctionPlugin
     * @Description: 获取我的页面对应的插件
     * @return FunctionPlugin
     */
    public FunctionPlugin getMyPageFunctionPlugin() {
        // Always builds the pad "my" entry, whatever the device, with empty labels and titles. Its
        // config is the shared infoMap object.
        FunctionPlugin plggin = new FunctionPlugin();
        plggin.configObj = infoMap.get(FunctionPluginModule.PLUGIN_CODE_PAD_MY);
        plggin.label_en = "";
        plggin.label_zh_CN = "";
        plggin.title_en = "";
        plggin.title_zh_CN = "";
        plggin.type = 1;
        plggin.priority = 0;
        plggin.id = FunctionPluginModule.PLUGIN_CODE_PAD_MY;
        return plggin;
    }

    /**
     * Picks the title for the current language from the freshly built plugin. An empty result
     * falls back to the built-in resource title or "KK".
     */
    public String getModuleTitle(String moduleCode) {
        LanguageManager.Language langauge = LanguageManager.getInstance()
                .getCurrLanguage();
        String title = "";
        FunctionPlugin plugin = getFunctionPluginById(moduleCode);
        // 找不到对应插件时返回空标题
        if (plugin == null) {
            return title;
        }

        switch (langauge) {
            case zh_cn:
                title = plugin.title_zh_CN;
                break;
            case en:
                title = plugin.title_en;
                break;
            // Hong Kong Chinese falls back to the simplified Chinese title when its own is empty.
            case zh_hk:
                title = plugin.title_zh_HK;
                if (TextUtils.isEmpty(title)) {
                    title = plugin.title_zh_CN;
                }
                break;
            // Any other language uses the simplified Chinese title.
            default:
                title = plugin.title_zh_CN;
                break;
        }
        if (TextUtils.isEmpty(title)) {
            title = getDefaultModuleTilte(moduleCode);
        }

        return title;
    }

    /**
     * Maps seven known native codes to resource titles. Prefixed web ids and every other code end
     * with "KK". It needs context to be set.
     */
    private String getDefaultModuleTilte(String moduleCode) {
        String title = "";
        // 消息页面
        if (moduleCode.equals(FunctionPluginModule.PLUGIN_CODE_IM)) {
            title = context.getResources().getString(
                    R.string.chatNavigationItemTitle);
        }// 工作台页面
        else if (moduleCode
                .equals(FunctionPluginModule.PLUGIN_CODE_WORKSPACE)) {
            title = context.getResources().getString(
                    R.string.workSpaceNavigationItemTitle);
        }// 通讯录页面
        else if (moduleCode
                .equals(FunctionPluginModule.PLUGIN_CODE_CONTACT)) {
            title =context.getResources().getString(
                    R.string.contactsNavigationItemTitle);
        }// 发现页面
        else if (moduleCode
                .equals(FunctionPluginModule.PLUGIN_CODE_DISCOVER)) {
            title = context.getResources().getString(
                    R.string.discoverNavigationItemTitle);
        }// 我的页面
        else if (moduleCode.equals(FunctionPluginModule.PLUGIN_CODE_MY)) {
            title = context.getResources().getString(
                    R.string.myNavigationItemTitle);
        }// 新工作台
        else if (moduleCode
                .equals(FunctionPluginModule.PLUGIN_CODE_WORKSPACE_NEW)) {
            title = context.getResources().getString(
                    R.string.workSpaceNavigationItemTitle);
        }// 新通讯录
        else if (moduleCode
                .equals(FunctionPluginModule.PLUGIN_CODE_CONTACT_2)) {
            title =context.getResources().getString(
                    R.string.contactsNavigationItemTitle);
        }
        if (TextUtils.isEmpty(title)) {
            title = "KK";
        }
        return title;
    }

    /**
     * Like getModuleTitle but for labels. There is no zh_hk case, and an empty or null label is
     * returned as is, with no fallback.
     */
    public String getModuleName(String moduleCode) {
        LanguageManager.Language langauge = LanguageManager.getInstance()
                .getCurrLanguage();
        String title = "";
        FunctionPlugin plugin = getFunctionPluginById(moduleCode);
        if (plugin == null) {
            return title;
        }

        switch (langauge) {
            case zh_cn:
                title = plugin.label_zh_CN;
                break;
            case en:
                title = plugin.label_en;
                break;
            // Every language other than zh_cn and en, including zh_hk, gets the simplified Chinese
            // label.
            default:
                title = plugin.label_zh_CN;
                break;
        }
        return title;
    }

    /**
     * Returns the id chosen by the last successful getFunctionPlugins or getDefaultPages call, or
     * "" before either has run.
     */
    public String getFirstPage() {
        return firstPage;
    }

    /**
     * Creates the page object for a plugin id by reflection through its class name. Returns null
     * when no config matches or creation fails.
     */
    public Object newInstance(String id) {
        Class clz = null;
        try {
            FunctionPluginConfig config = infoMap.get(id);
            // Exact codes hit infoMap directly. Prefixed web ids miss it and are matched by
            // prefix. Example: "tab_mobile_hybridpage_x" does not start with "tab_mobile_h5page",
            // so it reaches the hybrid check.
            if (config == null || config.clzName == null) {
                if (id.startsWith(PLUGIN_CODE_H5PAGE)) {
                    config = infoMap.get(PLUGIN_CODE_H5PAGE);
                } else if (id.startsWith(PLUGIN_CODE_H5PAGE_PAD)) {
                    config = infoMap.get(PLUGIN_CODE_H5PAGE_PAD);
                } else if (id.startsWith(PLUGIN_CODE_HYBIRD_PAGE)) {
                    config = infoMap.get(PLUGIN_CODE_HYBIRD_PAGE);
                } else if (id.startsWith(PLUGIN_CODE_HYBIRD_PAGE_PAD)) {
                    config = infoMap.get(PLUGIN_CODE_HYBIRD_PAGE_PAD);
                }else {
                    return null;
                }
            }

            // The class must be loadable and have an accessible no-argument constructor, or an
            // exception is thrown.
            clz = Class.forName(config.clzName);
            return clz.newInstance();
        } catch (Exception e) {
            // Any failure is logged, including a missing class or failed construction, and null is
            // returned.
            Log.error(TAG, "实例化功能插件失败", e);
        }
        return null;
    }
}
