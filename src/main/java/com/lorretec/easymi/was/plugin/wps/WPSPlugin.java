/*
 * Connects calls from a WasWebview page to external document editors for office files and PDFs.
 * doMethod picks a path by action: canUseJinGe reports permissions read from global config,
 * openFile copies the file to a temp path and opens it with an external office app by explicit
 * Intent or through AlmeTixOfficeManager, and signPDF opens a temp copy through PDFControler. The
 * editors work on the temp copy, and the inner WPSReceiver listens for their save and close
 * broadcasts. On save it copies the temp file back over the original, and on close it deletes the
 * temp file, unregisters itself and releases the manager. The callback ID, webview, paths and
 * receiver of the latest open request are kept in fields, so one session is tracked at a time.
 */
package com.lorretec.easymi.was.plugin.wps;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.selnotix.office.almetix.AlmeTixOfficeManager;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.was.plugin.FilePathParser;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.webruntime.WasWebview;
import com.lorretec.eweixin.commonUI.PDF.PDFControler;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * WPS 组件
 */

public class WPSPlugin extends Plugin {

    private static final String TAG = "Plugin";
    /**
     * KG_BROADCAST_CLOSED // 金格office关闭广播
     */
    private static final String KG_BROADCAST_CLOSED = "com.almetix.iappoffice.close";
    /**
     * KG_BROADCAST_SAVED 金格office保存广播
     */
    private static final String KG_BROADCAST_SAVED = "com.almetix.iappoffice.save";
    /**
     * 金格PDF保存广播
     */
    private static final String KG_BROADCAST_SAVE_PDF = "com.almetix.iapppdf.broadcast.savepdf";
    /**
     * 金格PDF关闭广播
     */
    private static final String KG_BROADCAST_CLOSE_PDF = "com.almetix.iapppdf.broadcast.closepdf";
    /**
     * 金格PDF文档打开成功广播
     */
    private static final String KG_BROADCAST_OPEN_PDF_SUCC = "com.almetix.iapppdf.broadcast.pdfOpenSucc";


    /**
     * Broadcast action sent by the external office app after it saves; handled in WPSReceiver like
     * KG_BROADCAST_SAVED.
     */
    private static final String WPS_BROADCAST_SAVED = "cn.wps.moffice.broadcast.AfterSaved";

    /**
     * Broadcast action sent by the external office app after its document is closed; it triggers
     * the same cleanup as the other close actions.
     */
    private static final String WPS_BROADCAST_CLOSED = "cn.wps.moffice.broadcast.AfterClosed";

    /**
     * Back-key broadcast from the external office app, treated in WPSReceiver exactly like a
     * close.
     */
    private static final String WPS_BROADCAST_BACK_KEY_DOWN = "com.kingsoft.writer.back.key.down";

    //Office处理的文档属性，文档打开时起作用
    /**
     * 标记
     */
    private static final String SEND_CLOSE_BROAD = "SendCloseBroad";

    /**
     * The keys from here down to EDIT_MODE are Bundle extra names put on the Intent in
     * openFileWithWPS; READ_ONLY and EDIT_MODE are also the values of the OpenMode extra.
     */
    private static final String CLEAR_FILE = "ClearFile";

    private static final String USER_NAME = "UserName";

    private static final String THIRD_PACKAGE = "ThirdPackage";

    private static final String READ_ONLY = "ReadOnly";

    private static final String CLEAR_TRACE = "ClearTrace";

    private static final String SEND_SAVE_BROAD = "SendSaveBroad";

    private static final String SEND_BACK_KEY_DOWN = "BackKeyDown";

    private static final String OPEN_MODE = "OpenMode";

    private static final String EDIT_MODE = "EditMode";

    private static final String KG_BROADCAST_BACK_KEY_DOWN = "com.almetix.iappoffice.back";
    public static final String SHOW_REVIEWING = "ShowReviewingPaneRightDefault";//隐藏批阅文本框
    private static final String ENTER_REVISE_MODE = "EnterReviseMode";

    private static final String PACKAGENAME_KING_ENT = "com.kingsoft.moffice_ent";

    private static final String PACKAGENAME_KING_PRO = "com.kingsoft.moffice_pro";

    private static final String PACKAGENAME_KING_PRO_HW = "com.kingsoft.moffice_pro_hw";

    private static final String PACKAGENAME_KING_PRO_ALMETIX = "com.kingsoft.moffice_almetix";

    private static final String PACKAGENAME_ENT = "cn.wps.moffice_ent";

    private static final String PACKAGENAME_ENG = "cn.wps.moffice_eng";

    private static final String CLASSNAME = "cn.wps.moffice.documentmanager.PreStartActivity2";

    /**
     * Path of the working copy the editor opens; set by openFile and signPDF, and read by
     * WPSReceiver to copy back on save and to delete on close.
     */
    private String tempPath = "";

    private String COPYRIGHT_VALUE_FORTRY = "YOUR_ALMETIX_COPYRIGHT";

    private String WPS_LicenseId = "YOUR_WPS_LICENSE_ID";


    /**
     * Live only between an AlmeTix open and its close broadcast or failure; set to null after
     * unInit in WPSReceiver.
     */
    private AlmeTixOfficeManager iappoffice;

    /**
     * Taken from the webview on every doMethod call, so receiver registration and unregistration
     * use the context of the latest call.
     */
    private Context context;

    private String filePath; //打开指令所传文件路径

    private static final String ALMETIX_TYPE_OFFICE = "office";
    private static final String ALMETIX_TYPE_PDF = "pdf";
    /**
     * Callback and webview of the last open request, used by WPSReceiver to report later save and
     * close events; both are cleared to null when the document closes.
     */
    private String mCallbackID;
    private WasWebview mWebView;

    /**
     * Replaced on each open and unregistered through tryUnRegisterTmpReceiver; the field is not
     * cleared afterwards.
     */
    private WPSReceiver wpsReceiver;

    /**
     * 标记文档是否已关闭释放；回到前台时若未释放，则发送金格office关闭广播
     */
    private boolean releaseWPSFlag;

    public WPSPlugin() {
        // Plugin name under which this component is registered with the web runtime.
        this.name = "wps";
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void destroy() {
        // Unregisters any leftover receiver and foreground observer so neither outlives the
        // plugin.
        super.destroy();
        tryUnRegisterTmpReceiver();
        ActivityManager.getInstance().removeForeGroundObserver(observer);
    }


    @Override
    public void doMethod(String pluginName, String action, Map<String, String> params, String mCallbackID,
                         WasWebview mWebView) {
        Log.debug(TAG, "WPSPlugin.doMethod(" + action + ")");
        context = mWebView.getWebview().getContext();
        // Answers "1" for allowed and "2" for not allowed; this action returns before the callback
        // and webview fields are overwritten, so an open session keeps reporting to its own page.
        if ("canUseJinGe".equals(action)) {
            boolean office = canUseAlmeTix(ALMETIX_TYPE_OFFICE);
            boolean canUsePdf = canUseAlmeTix(ALMETIX_TYPE_PDF);
            PluginResult result = new PluginResult();
            // TODO: 这些参数并不规范
            result.addParam("office", office ? "1" : "2");
            result.addParam("pdf", canUsePdf ? "1" : "2");
            // OFD is "1" only when kk_config_almetix_licence_ofd_support is true and the PDF
            // licence check also passes; otherwise it is "2".
            result.addParam("ofd", ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_almetix_licence_ofd_support", false) ? (canUsePdf ? "1" : "2") : "2");
            sendResult(mCallbackID, result, mWebView);
            return;
        }
        this.mCallbackID = mCallbackID;
        this.mWebView = mWebView;
        if ("openFile".equals(action)) {
            // A new open replaces the previous session, so the old receiver must stop listening
            // before a new one is registered.
            tryUnRegisterTmpReceiver(); //取消上次注册的wpsReceiver
            filePath = params.get("filepath");
            String openMode = params.get("mode");
            filePath = FilePathParser.createFullPath(pluginName, filePath);
            File file = new File(filePath);
            Log.debug(TAG, "filePath = " + filePath);
            if (!file.exists()) {
                sendError(mCallbackID, -1, "文件不存在", mWebView);
                return;
            }

            String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            Log.debug(TAG, "sdcardPath:" + sdcardPath);
            // The temp name is the current time in milliseconds plus the original suffix, e.g.
            // "/x/report.docx" at 123456 becomes ".../easymi/temp/office/123456.docx"; the suffix
            // starts at the last dot in the full path and is empty if there is none.
            String newFileName = String.valueOf(System.currentTimeMillis());
            String PATH = sdcardPath + "/easymi/temp/" + ALMETIX_TYPE_OFFICE + "/";
            FileUtil.checkAndCreateDirs(PATH);
            int suffixIndex = filePath.lastIndexOf(".");
            String suffix = suffixIndex < 0 ? "" : filePath.substring(suffixIndex);
            tempPath = PATH + newFileName + suffix;
            String openPath;
            // The editor gets only the copy; the original is overwritten only when a save
            // broadcast arrives.
            try {
                FileUtil.copyFile(filePath, tempPath);
                openPath = tempPath;
            } catch (Exception e) {
                sendError(mCallbackID, -1, "文件不存在", mWebView);
                return;
            }
            Log.debug(TAG, "openPath = " + openPath);

            File mfile = new File(openPath);

            // "0" maps to ReadOnly and "1" to EditMode; a null or non-numeric mode makes parseInt
            // throw and falls back to ReadOnly, while another integer such as "2" is passed on
            // unchanged as the string "2".
            try {
                int edit = Integer.parseInt(openMode);
                if (edit == 0)
                    openMode = READ_ONLY;
                else if (edit == 1)
                    openMode = EDIT_MODE;
            } catch (Exception e) {
                openMode = READ_ONLY;
            }
            String userName = mWebView.aidlManager.getUser().getUserRealName();
            String packageName = context.getPackageName();
            Log.debug(TAG, " openMode = " + openMode);
            // The external office app is tried first when both abilities are packaged; with
            // neither, the call fails with code -9.
            if (ThirdPartyConfigModule.hasAbility("WPS_Office")) {
                openFileWithWPS(mCallbackID, mWebView, openMode, mfile, userName, packageName);
            } else if (ThirdPartyConfigModule.hasAbility("AlmeTix_Office")) {
                openFileWithAlmeTix(mCallbackID, mWebView, openMode, mfile, userName, packageName);
            } else {
                sendError(mCallbackID, -9, "打包未勾选第三方组件", mWebView);
                Log.error(TAG, "打包未勾选第三方组件");
            }
            return;
        }

        //PDF编辑
        if ("signPDF".equals(action)) {
            tryUnRegisterTmpReceiver();
            Log.debug(TAG, "signPDF");
            if (!ThirdPartyConfigModule.hasAbility("AlmeTix_PDF")) {
                sendError(mCallbackID, -9, "打包未勾选第三方组件", mWebView);
                Log.error(TAG, "打包未勾选第三方组件");
                return;
            }
            // The packaging ability and the user's licence switch are checked separately and give
            // different codes, -9 and -8.
            if (!canUseAlmeTix(ALMETIX_TYPE_PDF)) {
                Log.debug(TAG, " 用户没有使用权限 ");
                sendError(mCallbackID, -8, "用户没有使用权限", mWebView);
                return;
            }
            filePath = params.get("filepath");
            String pdfEditMode = params.get("pdfEditMode");
            filePath = FilePathParser.createFullPath(pluginName, filePath);
            File file = new File(filePath);
            Log.debug(TAG, "filePath = " + filePath);
            if (!file.exists()) {
                sendError(mCallbackID, -1, "文件不存在", mWebView);
                return;
            }
            String openPath = filePath;
            String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            Log.debug(TAG, "sdcardPath:" + sdcardPath);
            String newFileName = String.valueOf(System.currentTimeMillis());
            // Unlike openFile, the temp folder is named after the plugin name rather than
            // "office".
            String PATH = sdcardPath + "/easymi/temp/" + pluginName + "/";
            FileUtil.checkAndCreateDirs(PATH);
            int suffixIndex = filePath.lastIndexOf(".");
            String suffix = suffixIndex < 0 ? "" : filePath.substring(suffixIndex);
            tempPath = PATH + newFileName + suffix;
            // Font folder for the PDF component; simsun.ttc is copied into it from the app assets
            // on each signPDF call.
            String fontPath = Constants.ROOTDIR + "ofd/font/";
            FileUtil.checkAndCreateDirs(fontPath);
            // 复制文档到临时目录，并把PDF组件所需字体复制到SD卡
            try {
                FileUtil.copyFile(filePath, tempPath);
                openPath = tempPath;
                FileUtil.copyAssetsFileToSDCard(context, "simsun.ttc", fontPath + "simsun.ttc");
            } catch (Exception e) {
                Log.error(TAG, "", e);
                // openPath is still filePath only when the document copy itself threw; if only the
                // font copy failed, openPath already equals tempPath and opening continues.
                if (!openPath.equals(tempPath)) {
                    sendError(mCallbackID, -1, "文件不存在", mWebView);
                    return;
                }
            }
            Log.debug(TAG, "openPath = " + openPath);

            String userName = mWebView.aidlManager.getUser().getUserRealName();
            String thirdPartyConfig = mWebView.aidlManager.getGlobalConfig("thirdparty_config");
            // The PDF licence is the "psd_license" entry of the "jinge" object in the
            // thirdparty_config JSON; a missing or unparsable value ends the call with -4.
            String licenseId = getOfficeLicenseId(thirdPartyConfig, "psd_license");
            if (TextUtils.isEmpty(licenseId)) {
                Log.debug(TAG, "金格授权码错误 >> " + licenseId);
                sendError(mCallbackID, -4, "无效的license", mWebView);
                return;
            }
            // The receiver is registered before PDFControler.openPDF so no save or close broadcast
            // from the PDF view is missed.
            wpsReceiver = new WPSReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(KG_BROADCAST_OPEN_PDF_SUCC);
            filter.addAction(KG_BROADCAST_SAVE_PDF);
            filter.addAction(KG_BROADCAST_CLOSE_PDF);
            context.registerReceiver(wpsReceiver, filter);
            releaseWPSFlag = false;
            PDFControler.openPDF((Activity) context, openPath, userName, licenseId, pdfEditMode);
        }
    }

    /**
     * 根据全局配置判断是否可以使用金格组件
     */
    private boolean canUseAlmeTix(String type) {
        // An unknown type leaves typeStr empty, so the result then depends only on the config
        // value stored under the empty key.
        String typeStr = "";
        if (ALMETIX_TYPE_OFFICE.equals(type)) {
            typeStr = "kk_config_wpsLicense";
        } else if (ALMETIX_TYPE_PDF.equals(type)) {
            typeStr = "kk_config_psdLicense";
        }
        String canUse = ConfigManager.getInstance().getGlobalConfig(typeStr);
        if (canUse == null) return false;
        // Matches case-insensitively after trimming, so " ON " and "1" enable the component and
        // any other value disables it.
        canUse = canUse.trim().toLowerCase();
        if (canUse.equals("1") || canUse.equals("on")) return true;
        return false;

    }

    /**
     * Opening takes two asynchronous steps: init registers the licence and, in registerSuccess,
     * appOpen starts the editor; only openSuccess registers the close and save receiver and the
     * foreground observer, and each failure path ends the waiting dialog with message 101.
     */
    private void openFileWithAlmeTix(final String callbackID, final WasWebview webview, String openMode, File mfile,
                                      String userName, String packageName) {
        Log.debug(TAG, "openFileWithAlmeTix");
        // Built from the engine's activity context via the mWebView field, which doMethod has set
        // to the same webview passed here.
        iappoffice = new AlmeTixOfficeManager((Activity) mWebView.getWasEngine().getActivityContext());
        try {
            if (!canUseAlmeTix(ALMETIX_TYPE_OFFICE)) {
                Log.debug(TAG, " 用户没有使用权限 ");
                sendError(callbackID, -8, "用户没有使用权限", webview);
                return;
            }
            String thirdPartyConfig = webview.aidlManager.getGlobalConfig("thirdparty_config");
            String licenseId = getOfficeLicenseId(thirdPartyConfig, "office_license");
            String serial_number = getOfficeLicenseId(thirdPartyConfig, "wps_license_a");

            if (TextUtils.isEmpty(licenseId)) {
                Log.debug(TAG, "金格授权码错误 >> " + licenseId);
                sendError(callbackID, -6, "无效的license", webview);
                return;
            }

            // Either an installed office app or a personal-edition install is enough to proceed.
            if (!iappoffice.isWPSInstalled() && !iappoffice.isWPSPerInstalled()) {
                Log.debug(TAG, "未安装WPS");
                sendError(callbackID, -2, "未安装WPS", webview);
                return;
            } else {
                iappoffice.setCopyRight(licenseId);
                iappoffice.setSerialNumber(serial_number);
                iappoffice.setUseMethod2(false);
                iappoffice.setReadOnly(READ_ONLY.equals(openMode));///true-只读状态，false-编辑状态
                iappoffice.setPackageName(packageName);
                iappoffice.setUserName(userName);
                iappoffice.setIsClearFile(true);
                iappoffice.setIsClearTrace(true);
                iappoffice.setIsReviseMode(true); //设置打开文档为修订模式
                //隐藏修改批注用户菜单
                setMenuHidden(iappoffice);

                // When the personal package and one of the KING_PRO packages are both present, the
                // later check wins and the personal-edition flag ends up false.
                if (checkPackage(context, PACKAGENAME_ENG)) {
                    Log.debug(TAG, "wps个人版");
                    iappoffice.setUseWPSPersonalEdition(true);
                }

                if (checkPackage(context, PACKAGENAME_KING_PRO) || checkPackage(context, PACKAGENAME_KING_PRO_ALMETIX)) {
                    Log.debug(TAG, "PACKAGENAME_KING_PRO");
                    iappoffice.setUseWPSPersonalEdition(false);
                    // The waiting dialog is shown only for the KING_PRO packages; it is closed by
                    // message 101 or by the delayed task 3 seconds later, whichever comes first.
                    WaittingDialog.initWaittingDialog(context, "");
                }

                iappoffice.setFileProviderAuthor(context.getPackageName() + ".fileProvider");
                iappoffice.setFileName(mfile.getAbsolutePath());
                iappoffice.setFileType(getFileExt(mfile));

                iappoffice.setIsDocShowView(true); //批注

                // Both listener callbacks close the waiting dialog through message 101 before they
                // report.
                iappoffice.setOnOpenResultListener(new AlmeTixOfficeManager.OnOpenResultListener() {

                    @Override
                    public void openSuccess() {
                        Log.debug(TAG, "open success!");
                        handler.sendEmptyMessage(101);
                        PluginResult result = new PluginResult();
                        result.addParam("operation", "1");
                        sendResult(callbackID, result, webview, true);

                        // Registering here rather than before appOpen means close and save
                        // broadcasts are listened for only once the document has actually opened.
                        releaseWPSFlag = false;
                        wpsReceiver = new WPSReceiver();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction(KG_BROADCAST_SAVED);
                        filter.addAction(KG_BROADCAST_CLOSED);
                        filter.addAction(KG_BROADCAST_BACK_KEY_DOWN);
                        context.registerReceiver(wpsReceiver, filter);

                        // Watches the host app's return to the foreground so a session the editor
                        // left without a close broadcast can still be released.
                        ActivityManager.getInstance().addForeGroundObserver(observer);
                    }

                    @Override
                    public void openFail() {
                        Log.debug(TAG, "open fail!");
                        handler.sendEmptyMessage(101);
                        sendError(callbackID, -6, "金格office发生错误", webview);
                    }
                });

                iappoffice.init(new AlmeTixOfficeManager.OnRegisterResultListener() {

                    @Override
                    public void registerSuccess() {
                        Log.debug(TAG, "AlmeTix office registerSuccess");
                        iappoffice.appOpen(true);
                    }

                    @Override
                    public void registerFail() {
                        Log.debug(TAG, "AlmeTix office registerFail");
                        handler.sendEmptyMessage(101);
                        sendError(callbackID, -6, "金格注册失败", webview);
                    }
                });
            }

            // Backstop that closes the waiting dialog 3 seconds after setup even when no listener
            // callback has fired yet.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WaittingDialog.endWaittingDialog();
                }
            }, 3000);

        } catch (Exception e) {
            // Any exception during setup reports -6 and undoes the manager and any registered
            // receiver.
            sendError(callbackID, -6, "金格office发生错误", webview);
            iappoffice.unInit();
            tryUnRegisterTmpReceiver();
        }
    }

    /**
     * Hides the editor menu item keyed AT_CHANGE_COMMENT_USER, so the comment author stays the
     * user name passed in.
     */
    private void setMenuHidden(AlmeTixOfficeManager iappoffice) {
        ArrayList<String> menuHiddenList = new ArrayList<String>();
        menuHiddenList.add("AT_CHANGE_COMMENT_USER");
        iappoffice.setMenuHidden(menuHiddenList);
    }

    /**
     * Sends operation "1" as soon as the Intent is started, without waiting for the editor to
     * confirm; later saves and closes arrive through WPSReceiver.
     */
    private void openFileWithWPS(final String callbackID, final WasWebview webview, final String openMode,
                                 final File mfile, String userName, String packageName) {
        Log.debug(TAG, "openFileWithWPS");
        try {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(OPEN_MODE, openMode);
            bundle.putString(THIRD_PACKAGE, packageName);
            bundle.putString(USER_NAME, userName);
            bundle.putBoolean(SEND_SAVE_BROAD, true);//编辑后保存广播
            bundle.putBoolean(SEND_CLOSE_BROAD, true);//关闭后会发送广播
            bundle.putBoolean(SEND_BACK_KEY_DOWN, true);//按返回键时发送广播
            bundle.putBoolean(CLEAR_FILE, true);//点保存，删除文件
            bundle.putBoolean(CLEAR_TRACE, true); //关闭后，清除痕迹
            bundle.putBoolean(ENTER_REVISE_MODE, true); //进入修订模式
            // Installed packages are checked in a fixed order of preference, and the first match
            // is the one launched; with none, the call fails with -2 before anything is
            // registered.
            String packageNmae = PACKAGENAME_ENT;

            //如果支持标准版
            if (checkPackage(context, PACKAGENAME_ENT)) {
                packageNmae = PACKAGENAME_ENT;
            } else if (checkPackage(context, PACKAGENAME_KING_PRO)) {
                packageNmae = PACKAGENAME_KING_PRO;
            } else if (checkPackage(context, PACKAGENAME_KING_ENT)) {
                packageNmae = PACKAGENAME_KING_ENT;
            } else if (checkPackage(context, PACKAGENAME_KING_PRO_HW)) {
                packageNmae = PACKAGENAME_KING_PRO_HW;
            } else if (checkPackage(context, PACKAGENAME_ENG)) {
                packageNmae = PACKAGENAME_ENG;
            } else {
                Log.debug(TAG, "未安装WPS");
                sendError(callbackID, -2, "未安装WPS", webview);
                return;
            }

            Log.debug(TAG, " packageNmae = " + packageNmae);

            // An explicit component is used, so the Intent goes to CLASSNAME in the chosen package
            // and not to any app chooser.
            intent.setClassName(packageNmae, CLASSNAME);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = getMIMEType(mfile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri pdfUri = FileProvider.getUriForFile(
                        context, context.getPackageName() + ".fileProvider", mfile);

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (EDIT_MODE.equals(openMode)) {
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                intent.setData(pdfUri);
            } else {
                // Before N the plain file URI is set together with the MIME type from getMIMEType.
                Uri uri = Uri.fromFile(mfile);
                intent.setData(uri);
                intent.setDataAndType(uri, type);
            }

            // 注册广播
            wpsReceiver = new WPSReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WPS_BROADCAST_SAVED);
            filter.addAction(WPS_BROADCAST_CLOSED);
            filter.addAction(WPS_BROADCAST_BACK_KEY_DOWN);
            // Connectivity changes match no branch in onReceive, so they are only logged there.
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(wpsReceiver, filter);
            // The receiver is registered before the activity starts so an early save or close
            // broadcast is not missed.
            context.startActivity(intent);

            PluginResult result = new PluginResult();
            result.addParam("operation", "1");
            sendResult(callbackID, result, webview, true);
        } catch (Exception e) {
            Log.warn(TAG, "WPS发生错误 ", e);
            sendError(callbackID, -6, "WPS发生错误", webview);
            tryUnRegisterTmpReceiver();
        }
    }

    /**
     * Returns false for a null or empty name instead of querying the package manager.
     */
    private boolean checkPackage(Context context, String packageString) {
        if (packageString == null || "".equals(packageString)) {
            return false;
        }

        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
            // data, and a missing package throws NameNotFoundException, which maps to false.
            context.getPackageManager().getApplicationInfo(packageString, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取WPS文档后缀名
     *
     * @param file
     */
    private String getFileExt(File file) {
        // The extension keeps its dot and starts at the last dot in the full path, e.g.
        // "/a/b.xlsx" gives ".xlsx"; a path with no dot gives ".doc".
        String fileName = file.getAbsolutePath();
        if (fileName.contains(".")) {
            return fileName.substring(fileName.lastIndexOf("."));
        }
        return ".doc";
    }

    private String getMIMEType(File f) {
        String type = "*";

        String fName = f.getName();
        /* 取得扩展名 */
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        /* 依扩展名的类型决定MimeType */
        if (end.equals("mp3") || end.equals("aac") || end.equals("aac") || end.equals("amr") || end.equals("mpeg")
                || end.equals("mp4")) {
            type = "audio";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg")) {
            type = "image";
        } else if (end.equals("doc") || end.equals("docx") || end.equals("pdf") || end.equals("txt")) {
            return "application/msword";
        } else {
            type = "*";
        }
        return type + "/*";
    }

    /**
     * Looks up openKey inside the "jinge" object of the thirdparty_config JSON; a missing object
     * gives "", a missing key gives null, and a parse failure or a non-string value is caught and
     * gives "".
     */
    private String getOfficeLicenseId(String thirdPartyConfig, String openKey) {
        try {
            Map<String, Object> parse = JSONParser.parse(thirdPartyConfig);
            Map<String, Object> jinge = (Map<String, Object>) parse.get("jinge");
            if (jinge != null) {
                Object object = jinge.get(openKey);
                return (String) object;
            }
        } catch (Exception e) {
            Log.error(TAG, "config parse fail !", e);
            return "";
        }
        return "";
    }

    class WPSReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Locks on the plugin, the same lock the foreground observer's task takes, so a close
            // broadcast and the observer's check of releaseWPSFlag do not interleave.
            synchronized (WPSPlugin.this) {
                String action = intent.getAction();
                //当文档编辑后保存，回调该接口
                Log.debug(TAG, "onReceive : " + action);
                if (action.equals(WPS_BROADCAST_SAVED) || action.equals(KG_BROADCAST_SAVED)) {
                    Log.debug(TAG, "office save");
                    if (!TextUtils.isEmpty(tempPath)) {
                        try {
                            // Save means copying the editor's temp file back over the original
                            // path; a failed copy reports -3 and skips the "saved" result.
                            FileUtil.copyFile(tempPath, filePath);
                            Log.debug(TAG, "office save success!!");
                        } catch (Exception e) {
                            Log.error(TAG, "office save failed", e);
                            if (mWebView != null) {
                                sendError(mCallbackID, -3, "文档保存失败", mWebView);
                            }
                            return;
                        }
                    }
                    // mWebView is null once a close has been handled, so a save arriving after
                    // that copies the file but reports nothing.
                    if (mWebView != null) {
                        PluginResult result = new PluginResult();
                        result.addParam("operation", "2");
                        sendResult(mCallbackID, result, mWebView, true);
                    }

                } else if (action.equals(WPS_BROADCAST_CLOSED) || action.equals(WPS_BROADCAST_BACK_KEY_DOWN) || action.equals(KG_BROADCAST_CLOSED) || action.equals(KG_BROADCAST_BACK_KEY_DOWN)) {
                    Log.debug(TAG, "wps closed");
                    Log.debug(TAG, "curr wpsReceiver >>" + this.toString());
                    Log.debug(TAG, "wpsReceiver >>" + wpsReceiver.toString());
                    // Back key and close are handled alike: result "3" is sent, the temp copy is
                    // deleted, the callback and webview are cleared, the receiver is unregistered,
                    // and the AlmeTix manager is released if one is held.
                    handler.sendEmptyMessage(101);
                    PluginResult result = new PluginResult();
                    result.addParam("operation", "3");
                    sendResult(mCallbackID, result, mWebView);

                    FileUtil.deleteFile(tempPath);

                    mCallbackID = null;
                    mWebView = null;

                    tryUnRegisterTmpReceiver();

                    if (iappoffice != null) {
                        Log.debug(TAG, "iappoffice.unInit");
                        iappoffice.unInit();
                        iappoffice = null;
                    }
                    // Marks the session released so the foreground observer will not send its own
                    // close broadcast.
                    releaseWPSFlag = true;
                } else if (action.equals(KG_BROADCAST_SAVE_PDF)) {
                    String success = intent.getStringExtra("success");
                    String pdfFileName = intent.getStringExtra("fileName");
                    Log.debug(TAG, "savepdf fileName = " + pdfFileName);
                    // PDF save succeeds only when the "success" extra is exactly "TRUE"; any other
                    // value, or no extra, reports -3.
                    if (success != null && success.equals("TRUE")) {
                        if (!TextUtils.isEmpty(tempPath)) {
                            try {
                                FileUtil.copyFile(tempPath, filePath);
                                Log.debug(TAG, "savepdf succeed");
                            } catch (Exception e) {
                                Log.error(TAG, "copy failed!", e);
                                // After a PDF save the receiver is unregistered whether the copy
                                // worked or not.
                                tryUnRegisterTmpReceiver();
                                if (mWebView != null) {
                                    sendError(mCallbackID, -3, "文档保存失败", mWebView);
                                }
                                return;
                            }
                        }

                        if (mWebView != null) {
                            PluginResult result = new PluginResult();
                            result.addParam("operation", "2");
                            sendResult(mCallbackID, result, mWebView);
                        }
                        tryUnRegisterTmpReceiver();
                    } else {
                        tryUnRegisterTmpReceiver();
                        Log.error(TAG, "savepdf failed");
                        sendError(mCallbackID, -3, "文档保存失败", mWebView);
                    }
                } else if (action.equals(KG_BROADCAST_CLOSE_PDF)) {
                    Log.debug(TAG, "closepdf");
                    // PDF close deletes the temp copy and clears the session without sending a
                    // result to the page.
                    FileUtil.deleteFile(tempPath);

                    mCallbackID = null;
                    mWebView = null;

                    tryUnRegisterTmpReceiver();
                    releaseWPSFlag = true;
                }
            }
        }
    }

    /**
     * 尝试取消广播
     */
    private void tryUnRegisterTmpReceiver() {
        // unregisterReceiver throws when the receiver is not currently registered, which happens
        // on repeat calls because wpsReceiver is never cleared, so the exception is swallowed and
        // the call is idempotent.
        try {
            if (wpsReceiver != null) {
                context.unregisterReceiver(wpsReceiver);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Added only after an AlmeTix document opens, and removes itself after its first notification
     * whatever the outcome.
     */
    private ActivityManager.ForeGroundObserver observer = new ActivityManager.ForeGroundObserver() {
        @Override
        public void notifyForeGround(boolean isForeGround) {
            // The 1-second delay gives a close broadcast from the editor time to set
            // releaseWPSFlag first.
            handler.postDelayed(new Runnable() {
                public void run() {
                    synchronized (WPSPlugin.this) {
                        Log.debug(TAG, "isForeGround >> " + isForeGround + " releaseWPSFlag >> " + releaseWPSFlag);
                        // Returning to the foreground while the session is still unreleased sends
                        // KG_BROADCAST_CLOSED to this app's own receiver, which then runs the
                        // normal close cleanup.
                        if (isForeGround && !releaseWPSFlag) {
                            context.sendBroadcast(new Intent(KG_BROADCAST_CLOSED));
                        }
                        ActivityManager.getInstance().removeForeGroundObserver(observer);
                    }

                }
            }, 1000);
        }
    };

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the plugin; message 101 is the one used to end the waiting dialog.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    WaittingDialog.endWaittingDialog();
                default:;
            }
        }

        ;
    };

}
