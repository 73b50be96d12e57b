/*
 * Shows one file that came from a chat or an app, and lets the user download, pause, resume, open,
 * preview online or share it. childOnCreate reads the KKFile from the intent, looks up the server
 * session id for person, discuss and group files, copies the file in from another local copy with
 * the same url when possible, and then calls showDownloadInfo. showDownloadInfo draws the buttons
 * and the progress bar from the DownloadRecord whose key is the app id, "_" and the url. Download
 * callbacks store the percent in downloadProgress and post messages to innerHander, which redraws
 * on the thread that owns the handler. The global config "kk_config_im_file_operation" decides
 * throughout whether the action button, the share button, online preview and image auto-download
 * are shown or used. Images open inline in a PhotoView, and a long press gives a menu to save the
 * image, send it through the WeiXin share plugin or decode QR codes with ZXing.
 */
package com.lorretec.eweixin.portalUI.file;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.share.ShareManager;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.IsChineseOrNot;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.Constants;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.easymi.was.plugin.barcode.camera.QRCodeResultManager;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.file.DownloadRecord;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.file.KKFileManager;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.gif.ViewBigGifActivity;
import com.lorretec.eweixin.portalUI.chat.util.PhotoView;
import com.lorretec.eweixin.portalUI.chat.util.UtilTool;
import com.lorretec.eweixin.portalUI.publicservice.FollowPublicServActivity;
import com.lorretec.eweixin.portalUI.search.utils.TextHigBrightUtils;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.AlertDialogs;
import com.lorretec.eweixin.portalUI.utils.CenterMenu;
import com.lorretec.eweixin.portalUI.utils.CenterTipDialog;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.tencent.smtt.sdk.TbsVideo;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Setup runs in childOnCreate, the TitleManageActivity hook, and not in onCreate. Every later step
 * reads the kkFile field, so the activity finishes at once when no KKFile arrives in the intent.
 */
public class ShowFileContentActivity extends TitleManageActivity {
    public static final String TAG = "ShowFileContentActivity";

    public static final String EXTRA_FILE = "kkFile";

    /**
     * Key for the serialized KKFile. childOnCreate reads the file under this key, and the online
     * preview button passes the same object on to FileOnlineReaderActivity under it.
     */
    public static final String EXTRA_FILE_OBJ = "kkFileObj";
    /**
     * 本地sessionId
     */
    public static final String EXTRA_LOCAL_SESSIONID = "localSessionId";
    /**
     * Key under which serverSessionId goes to FileOnlineReaderActivity.
     */
    public static final String EXTRA_SESSIONID = "serverSessionId";
    public static final String EXTRA_RID = "record_rid";

    private Context mContext;

    //下载完成
    private static final int CMD_DOWNLOAD_FINISH = 1;
    //下载失败
    private static final int CMD_DOWNLOAD_FAILED = 2;
    //下载进度
    private static final int CMD_PROGRESS = 3;
    //下载暂停
    private static final int CMD_DOWNLOAD_PAUSED = 4;
    //文件被撤回
    private static final int CMD_FILE_RECALL = 5;
    /**
     * Starts out showing kkFile.size. Once a record is SUCCESS and the file exists on disk, it
     * shows downloadRecord.size instead.
     */
    private TextView tvFileLenght;

    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Listens on the local broadcast manager only. When the path in "kk.recallfile_path" equals
     * kkFile.path, it posts CMD_FILE_RECALL instead of opening the dialog here, so the dialog is
     * built inside innerHander's handleMessage.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("kk.recallfile")) {
                String fileUri = intent.getStringExtra("kk.recallfile_path");
                if (kkFile != null && kkFile.path.equals(fileUri)) {//如果撤回的文件正是 本页面展示的文件，则刷新视图
                    innerHander.sendEmptyMessage(CMD_FILE_RECALL);
                }
            }
        }
    };

    /**
     * innerHander reads this message's arg1 as a return code and arg2 as a public service id.
     * innerHander is also passed to QRCodeResultManager.getQRCodeResult.
     */
    private static final int MESSAGE_LOAD_PORTAL_INFO_DONE = 10003;

    private LinearLayout ll_progress_bg; // 进度条背景
    private LinearLayout ll_progress; // 进度条
    private TextView tv_progress_hint; //进度提示
    /**
     * Its label depends on state: download, pause, continue or open. Every click goes through
     * doAction, which looks at the file and its record again instead of trusting the label.
     */
    private Button btn_action;
    /**
     * Online preview button. showDownloadInfo sets its visibility again on every call, from the
     * config and from checkOnlineSupport, and hides it once the file is on disk.
     */
    private Button online_visit;
    /**
     * Visible only when the file can be opened locally and the file-operation config is "0".
     */
    private Button btn_share;
    private TextView fromWhere; //消息来源

    //全局KKFile
    private KKFile kkFile;

    /**
     * 在PERSON/GROUP/DISCUSS消息模块中,sessionid是专门用来标识消息的发送和接收的,后台会用到这个字段,这里必须传入服务器用来标识一个会话的id号
     */
    private int serverSessionId = 0;

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the activity. Transfer callbacks post here instead of touching views themselves.
     */
    private Handler innerHander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // The new percent is already in downloadProgress, written by the callback, so a
                // redraw is all that is needed.
                case CMD_PROGRESS: //更新进度条显示
                case CMD_DOWNLOAD_PAUSED: //任务停止
                    showDownloadInfo();
                    break;

                case CMD_DOWNLOAD_FINISH:
                    showDownloadInfo();
                    break;

                case CMD_DOWNLOAD_FAILED:
                    // After the expired dialog is shown, the code still redraws. Any other error
                    // code only redraws, from whatever state the download record now holds.
                    if (msg.arg1 == -210) { //文件过期
                        CenterWindowTips centerWindowTips = new CenterWindowTips(ShowFileContentActivity.this);
                        centerWindowTips.setContentStr(getResources().getString(R.string.m02_kk_file_prompt_expired));
                        centerWindowTips.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
                        centerWindowTips.show();
                    }
                    showDownloadInfo();
                    break;

                case CMD_FILE_RECALL:
                    showFileHasRecall();
                    break;

                // A return code of 0 means the public service can be read from
                // PublicServiceModule. If it is still missing there, a toast shows its id.
                // Otherwise FollowPublicServActivity opens with the follow flag, name, description
                // and id. Any non-zero code shows a toast with that code.
                case MESSAGE_LOAD_PORTAL_INFO_DONE:
                    WaittingDialog.endWaittingDialog();
                    int retCode = msg.arg1;
                    int publicSrvID = msg.arg2;
                    if (retCode == 0) {
                        PublicSrv pbSrv = PublicServiceModule.getInstance().getPublicSrv(publicSrvID);
                        if (null == pbSrv) {
                            CustemToast.showToast(mContext, getResources().getString(R.string.m01_str_no_search_public_service) + " id : " + publicSrvID);
                        } else {
                            Intent followIntent = new Intent(mContext, FollowPublicServActivity.class);
                            followIntent.putExtra("FOLLOWORNOT", PublicServiceModule.getInstance().isFollowedPublicSrv(publicSrvID));
                            followIntent.putExtra("NAME", pbSrv.name);
                            followIntent.putExtra("DESCS", pbSrv.descs);
                            followIntent.putExtra("SID", publicSrvID);
                            startActivity(followIntent);
                        }
                    } else {
                        CustemToast.showToast(mContext, getResources().getString(R.string.m01_str_get_public_service_fail) + " retCode : " + retCode);
                    }
                    break;
            }
        }
    };

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.m07_show_file_content_activity);

        mContext = ShowFileContentActivity.this;
        // Registered before the KKFile is checked. It stays registered even when the activity
        // finishes early below, and onDestroy unregisters it.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("kk.recallfile");
        mLocalBroadcastManager.registerReceiver(receiver, intentFilter);

        // "recordType" holds an ordinal of DOWNLOAD_RECORD_TYPE and defaults to KK_TASK. It must
        // be a valid index into values(). The value later chooses between pause and stop in
        // doAction and goes into every new DownloadRecord.
        int type = getIntent().getIntExtra("recordType", DownloadRecord.DOWNLOAD_RECORD_TYPE.KK_TASK.ordinal());
        targetRecordType = DownloadRecord.DOWNLOAD_RECORD_TYPE.values()[type];

        kkFile = (KKFile) getIntent().getSerializableExtra(EXTRA_FILE_OBJ);

        String localSessionId = null;

        if (kkFile == null) {
            Log.error(TAG, "文件不存在,直接关闭");
            finish();
            return;
        } else {
            localSessionId = kkFile.localSessionId;
            // Only person, discuss and group files are tied to a chat session. An empty or null
            // local id is looked up as "". If no session is found, serverSessionId stays 0, and
            // that 0 is what the download info and the online reader receive.
            if (kkFile.formType == KKFile.FROM_TYPE.PERSON || kkFile.formType == KKFile.FROM_TYPE.DISCUSS || kkFile.formType == KKFile.FROM_TYPE.GROUP) {
                if (TextUtils.isEmpty(localSessionId)) {
                    localSessionId = "";
                }
                //需要查询数据库得到session id
                ChatSession session = ChatDAO.getChatSession(localSessionId);

                if (null != session) {
                    serverSessionId = session.serverSessionId;
                }
            }
            // kkFile.name is replaced by the plain text of the spannable that the highlight helper
            // builds from it. The extension checks, the share title and the download record all
            // read this replaced name.
            SpannableString spannableString = TextHigBrightUtils.getHighLightSpannableString(kkFile.name);
            kkFile.name = spannableString.toString();
        }

        // Must run before the first showDownloadInfo call. A file that already exists on disk is
        // marked available here, so the first draw takes the "open" branch.
        fixKKFileState();

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.m07_record_activity_title_showfile));
        TextView tvLeft = (TextView) findViewById(R.id.symbol_row_one_9);
        tvLeft.setText(getResources().getString(R.string.m00_titlebar_back));
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //文件类型图标
        ImageView fileImg = (ImageView) findViewById(R.id.layout_paytype);
        // The icon is chosen from kkFile.mineType, not from the file extension.
        int fileIconRes = KKFile.getMineTypeIconRes(kkFile.mineType);
        fileImg.setBackgroundResource(fileIconRes);
        TextView fileName = (TextView) findViewById(R.id.single_edit);
        fileName.setText(kkFile.name);
        tvFileLenght = (TextView) findViewById(R.id.exit);

        tvFileLenght.setText(FileUtil.convertFileSize(kkFile.size));

        fromWhere = (TextView) findViewById(R.id.collection_num);
        // The source line shows the localized "from" label, a colon and the name built from the
        // file.
        String fromName = KKFile.getFromString(kkFile, mContext, false);
        fromWhere.setText(getResources().getString(R.string.m02_l_chat_msg_from_str) + " : " + fromName);

        ll_progress_bg = (LinearLayout) findViewById(R.id.webview);
        ll_progress_bg.setBackgroundColor(getResources().getColor(R.dimen.search_main_grid_category_rl_height));
        ll_progress = (LinearLayout) findViewById(R.id.tv_unbind);
        ll_progress.setBackgroundColor(getResources().getColor(R.color.kk6_main_app_color));
        ll_progress.setVisibility(View.VISIBLE);
        // The view ids are used as they appear in the layout resource. This button, online_visit
        // and btn_share are all wired below.
        btn_action = (Button) findViewById(R.id.xlistview_footer_content);
        online_visit = (Button) findViewById(R.id.ad_plus_icon);
        btn_share = (Button) findViewById(R.id.chat_item_content);
        tv_progress_hint = (TextView) findViewById(R.id.tv_progress_hint);

        btn_action.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doAction();
            }

        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager.getInstance().checkShowShareTip((Activity) mContext, new ShareManager.ConfirmShareListener() {
                    @Override
                    public void confirmShare() {
                        Uri uriForFile;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(kkFile.path));
                        } else {
                            uriForFile = Uri.fromFile(new File(kkFile.path));
                        }
                        android.util.Log.e("share", "uri:" + uriForFile);
                        ShareManager.getInstance().shareSystemFile(mContext, uriForFile, kkFile.name);
                    }
                });
            }
        });

        online_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the extensions in checkOnlineSupport are sent to FileOnlineReaderActivity.
                // Others get a toast.
                if (checkOnlineSupport()) {
                    final Intent intent = new Intent(ShowFileContentActivity.this, FileOnlineReaderActivity.class);
                    intent.putExtra(EXTRA_FILE_OBJ, kkFile);
                    intent.putExtra(EXTRA_SESSIONID, serverSessionId);
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, "文件类型暂不支持在线预览", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Seeds downloadProgress from the stored percent, so the first draw of a DOWNLOADING or
        // PAUSE record already has a bar of the right width.
        downloadProgress = DownloadRecordManager.getInstance().getDownloadPercent(getAppID(), kkFile.url);
        // Runs before any showDownloadInfo call, because it can clear showProgress, and the
        // progress branches check that flag.
        checkActionButton();

        //先查询原key的下载情况,恢复现场
        String mTransferKey = getAppID() + "_" + kkFile.url;
        // The record is read before recoverFromSameUri, so the resume choice below uses the state
        // that existed when the screen opened.
        DownloadRecord downloadRecord = DownloadRecordManager.getInstance().getDownloadRecord(mTransferKey);

        // Copies an existing local copy of the same url into kkFile.path when that path has no
        // file yet. This happens before anything is drawn.
        recoverFromSameUri();

        // Records in other states, and a missing record, are left to showDownloadInfo, which can
        // start an image download on its own through imageAutoStart.
        if (downloadRecord != null) {
            if (downloadRecord.state == DownloadRecord.DOWNLOAD_RECORD_STATE.DOWNLOADING) {
                //如果根据KKFile.uri查询出下载任务正在下载中，则直接接管该任务的owner
                startDownload();
            } else if (downloadRecord.state == DownloadRecord.DOWNLOAD_RECORD_STATE.PAUSE) {
                //下载暂停中的状态处理
                imageAutoStart();
            }
        }
        showDownloadInfo();
    }

    /**
     * 从重复文件中恢复文件到指定路径下,返回是否执行了恢复过程
     *
     * @return
     */
    private boolean recoverFromSameUri() {
        boolean ret = false;
        String curPath = kkFile.path;
        // Returns false when the target already exists. Callers read false as "nothing was
        // copied", not as "file is missing".
        if (FileUtil.exist(curPath)) {
            return ret;
        }

        // Goes through every KKFile saved with this url. The first one whose path exists on disk
        // is copied to kkFile.path, then the KKFile is saved, marked available, its state is
        // updated and its last-update time is stamped.
        for (KKFile sameFile : KKFileManager.getInstance().getKKFileByURIList(kkFile.url)) {
            String sameFilePath = sameFile.path;
            if (FileUtil.exist(sameFilePath)) {
                try {
                    FileUtil.copyFile(sameFilePath, kkFile.path);
                    KKFileManager.getInstance().saveKKFile(kkFile);
                    kkFile.avaiable = true;
                    KKFileManager.getInstance().updateKKFileState(kkFile.path, true);
                    KKFileManager.getInstance().updateKKKKFileLastUpdate(kkFile.path, System.currentTimeMillis());
                    ret = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stops after the first existing copy, even when that copy failed, so only one
                // candidate is tried.
                break;
            }
        }

        return ret;
    }


    /**
     * Only ever sets the file to available. The unavailable state is written in showDownloadInfo,
     * when a SUCCESS record's file is gone.
     */
    private void fixKKFileState() {
        if (FileUtil.exist(kkFile.path)) {
            kkFile.avaiable = true;
            KKFileManager.getInstance().updateKKFileState(kkFile.path, true);
        }
    }

    /**
     * Compares the extension of kkFile.name with equals against the listed lowercase extensions.
     * For example, "report.pdf" gives "pdf" and returns true, while "a.mp4" returns false.
     */
    private boolean checkOnlineSupport() {
        String ext = FileUtil.getFileExtFromFilename(kkFile.name);
        if (ext.equals("doc") || ext.equals("docx") || ext.equals("ppt") || ext.equals("pptx") || ext.equals("xls") || ext.equals("xlsx") || ext.equals("pdf") || ext.equals("txt") || ext.equals("zip") || ext.equals("rar") || ext.equals("png") || ext.equals("jpg") || ext.equals("jpeg")) {
            return true;
        }

        return false;
    }

    private void checkActionButton() {
        // APP files always lose the preview button here. Chat files are handled by the
        // file-operation config below.
        if (kkFile.formType == KKFile.FROM_TYPE.APP) {
            //无论显示何种  主动点击按钮模式的；
            this.online_visit.setVisibility(View.GONE);
        } else {
            // From how this file reads the value: "0" (the default) allows everything, including
            // share and image auto-download. "1" hides the action button and progress. "2" also
            // hides online preview. "3" keeps the buttons but turns off online read and share. In
            // this method, "0" and "3" change nothing.
            String enableFileOp = ConfigManager.getInstance().getGlobalConfig("kk_config_im_file_operation", "0");
            //若跟会话显示模式一致,并且两种模式下都不显示
            if (enableFileOp != null && enableFileOp.equals("1")) {
                this.btn_action.setVisibility(View.GONE);
                this.ll_progress.setVisibility(View.INVISIBLE);
                this.ll_progress_bg.setVisibility(View.INVISIBLE);
                // Clearing showProgress stops the DOWNLOADING and PAUSE branches of
                // showDownloadInfo from making the bar visible again.
                this.showProgress = false;
            } else if (enableFileOp != null && enableFileOp.equals("2")) {
                this.btn_action.setVisibility(View.GONE);
                this.ll_progress.setVisibility(View.INVISIBLE);
                this.ll_progress_bg.setVisibility(View.INVISIBLE);
                this.showProgress = false;
                this.online_visit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }
    }

    /**
     * APP files use their own fromValue as the app id. Everything else uses the platform's inner
     * app id. This value is the first part of every record key, so it has to give the same result
     * each time it is called for one file.
     */
    private String getAppID() {
        AppModule _module = AppModule.getInstance();
        String platformAppID = _module.getPlatformInnerAppID();
        if (kkFile.formType == KKFile.FROM_TYPE.APP) {
            platformAppID = "" + kkFile.fromValue;
        }
        return platformAppID;
    }

    /**
     * Written by the transfer callback and read when drawing. volatile makes sure the draw on the
     * handler thread sees the latest percent.
     */
    private volatile int downloadProgress;
    /**
     * Starts true. Only checkActionButton clears it, when the config is "1" or "2".
     */
    boolean showProgress = true;

    /**
     * Rebuilds the screen from kkFile and its record. It runs once on create and again for every
     * progress, pause, finish and failure message. The order of checks: an available file on disk
     * shows "open". Otherwise, no record shows "download" and may create a path. Otherwise the
     * record's state picks the branch.
     */
    private void showDownloadInfo() {
        String appID = getAppID();
        String mTransferKey = appID + "_" + kkFile.url;

        DownloadRecord downloadRecord = DownloadRecordManager.getInstance().getDownloadRecord(mTransferKey);
        String enableFileOp = ConfigManager.getInstance().getGlobalConfig("kk_config_im_file_operation", "0");

        // For example, config "1" gives enableOnlineRead true and enableShare false. Config "3"
        // gives both false. Only "0" turns share on.
        boolean enableOnlineRead = !(enableFileOp != null && (enableFileOp.equals("2") || enableFileOp.equals("3")));
        boolean enableShare = enableFileOp != null && enableFileOp.equals("0");
        online_visit.setVisibility(enableOnlineRead && checkOnlineSupport() ? View.VISIBLE : View.GONE);
        // equalsIgnoreCase also copes with a null config here. For "3", the source line is
        // replaced by the text saying online access is forbidden.
        if ("3".equalsIgnoreCase(enableFileOp)) {
            fromWhere.setText(getResources().getString(R.string.m07_show_file_forbid_online));
        }
        File destFile = new File(kkFile.path);
        // Needs both the stored flag and a real file. A file that exists but is not flagged falls
        // through to the record branches below.
        if ((kkFile.avaiable && destFile.exists())) {
            ll_progress_bg.setVisibility(View.INVISIBLE);
            tv_progress_hint.setVisibility(View.INVISIBLE);
            btn_action.setText(getResources().getString(R.string.m07_show_file_content_action_open));
            btn_action.setVisibility(View.VISIBLE);
            online_visit.setVisibility(View.GONE);
            btn_share.setVisibility(enableShare ? View.VISIBLE : View.GONE);

            // A gif goes to ViewBigGifActivity and this screen finishes. Other images replace
            // child 1 of sendmessage_linearlayout with a full-size PhotoView decoded straight from
            // the path.
            if (kkFile.mineType == KKFile.MIME_TYPE.IMAGE) {
                // The suffix starts after the last dot. For example, "a.GIF" gives "gif". A name
                // with no dot gives the whole lowercased name, because lastIndexOf returns -1 and
                // -1 + 1 = 0.
                String filePostFix = kkFile.name.toLowerCase().substring(kkFile.name.lastIndexOf(".") + 1);
                if (filePostFix.equals("gif")) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), ViewBigGifActivity.class);
                    intent.putExtra("imagePath", kkFile.path);
                    startActivity(intent);
                    finish();
                } else {
                    LinearLayout sendmessage_linearlayout = (LinearLayout) findViewById(R.id.sendmessage_linearlayout);
                    sendmessage_linearlayout.setBackgroundColor(Color.parseColor("#000000"));
                    sendmessage_linearlayout.removeViewAt(1);

                    PhotoView photoView = new PhotoView(this);
                    final String newPath = kkFile.path;
                    photoView.setImageBitmap(BitmapFactory.decodeFile(newPath));
                    sendmessage_linearlayout.addView(photoView,
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                    photoViewSetLongClickListener(photoView, newPath);
                }
            }
            // Returns so that none of the record-state branches draws over the open state.
            return;
        }
        if (null == downloadRecord) { //没有下载记录
            ll_progress.setVisibility(View.VISIBLE);
            ll_progress_bg.setVisibility(View.INVISIBLE);
            tv_progress_hint.setVisibility(View.INVISIBLE);
            btn_action.setText(getResources().getString(R.string.m07_show_file_content_action_download));
            String nPath = kkFile.path;

            // Chat files can arrive without a local path. The first choice is the path of another
            // KKFile saved for the same url. Then the method calls itself once with that path and
            // returns.
            if (TextUtils.isEmpty(nPath)) { // IM 创建缓存文件
                // 先查询是否存在路径
                KKFile resFile = KKFileManager.getInstance().getKKFileByURI(kkFile.url);
                if (resFile != null) {
                    Log.error(TAG, " IM kkFileByURI:" + resFile.toString());
                    if (!TextUtils.isEmpty(resFile.path)) {
                        kkFile.path = resFile.path;
                        Log.error(TAG, " kkFileByURI.path:" + kkFile.path);
                        showDownloadInfo();//重新刷新一次状态
                        return;
                    }
                }

                // 创建路径
                String fileName = System.currentTimeMillis() + "_" + new File(kkFile.name).getName();
                String dirPath = context.getExternalFilesDir(null).getAbsolutePath();
                String filePath = dirPath + "/download/";
                // 判断是否有后缀
                int index = kkFile.name.lastIndexOf(".");
                // Without a dot in the name, only the directory is passed to checkAndCreateDirs.
                // With one, the full file path is passed.
                if (index == -1) { // 没有后缀名
                    FileUtil.checkAndCreateDirs(filePath);
                } else {
                    FileUtil.checkAndCreateDirs(filePath + fileName);
                }
                kkFile.path = filePath + fileName;
            }
            // Starts the download right away only for images when the config is "0". Other files
            // wait for the action button.
            imageAutoStart();
        } else { // 已有下载记录
            // 设置路径
            kkFile.path = TextUtils.isEmpty(kkFile.path) ? downloadRecord.savePath : kkFile.path;
            File _destFile = new File(kkFile.path);
            // SUCCESS with the file missing at the record's own path marks the KKFile unavailable
            // and offers download again. At a different path, the screen offers "open", first
            // tries a local copy, and downloads images again if no copy was made.
            if (DownloadRecord.DOWNLOAD_RECORD_STATE.SUCCESS == downloadRecord.state) { // 下载完成
                if (!_destFile.exists()) { // 文件不存咋
                    if (kkFile.path.equals(downloadRecord.savePath)) { //文件都没有，那么显示下载
                        KKFileManager.getInstance().updateKKFileState(kkFile.path, false);

                        ll_progress_bg.setVisibility(View.INVISIBLE);
                        tv_progress_hint.setVisibility(View.INVISIBLE);
                        btn_action.setText(getResources().getString(R.string.m07_show_file_content_action_download));
                        online_visit.setVisibility(enableOnlineRead && checkOnlineSupport() ? View.VISIBLE : View.GONE);
                        imageAutoStart();
                    } else {
                        ll_progress_bg.setVisibility(View.INVISIBLE);
                        tv_progress_hint.setVisibility(View.INVISIBLE);
                        btn_action.setText(getResources().getString(R.string.m07_show_file_content_action_open));
                        btn_action.setVisibility(View.VISIBLE);
                        online_visit.setVisibility(View.GONE);
                        btn_share.setVisibility(enableShare ? View.VISIBLE : View.GONE);
                        if (!recoverFromSameUri()) {//如果没有恢复出文件，那么依然需要进行下载流程
                            if (kkFile.mineType == KKFile.MIME_TYPE.IMAGE) {
                                startDownload();
                            }
                        }
                    }
                } else { // 文件存在
                    // This branch means the file exists but the KKFile was not flagged available,
                    // since the flagged case already returned above.
                    btn_action.setVisibility(View.VISIBLE);
                    online_visit.setVisibility(View.GONE);
                    tv_progress_hint.setVisibility(View.VISIBLE);
                    ll_progress_bg.setVisibility(View.INVISIBLE);
                    tv_progress_hint.setText(getResources().getString(R.string.m02_str_chat_file_download_finish));
                    tvFileLenght.setText(FileUtil.convertFileSize(downloadRecord.size));
                    // A null mineType turns the action button into a disabled "unsupported"
                    // button. doAction also returns early for this case.
                    if (kkFile.mineType == null) {
                        btn_action.setBackgroundResource(R.drawable.btn_gray_normal);
                        btn_action.setText(getResources().getString(R.string.m02_str_chat_file_unsupport_read));
                        btn_action.setEnabled(false);
                    } else {
                        if (kkFile.mineType == KKFile.MIME_TYPE.IMAGE) {
                            String filePostFix = kkFile.name.toLowerCase().substring(kkFile.name.lastIndexOf(".") + 1);
                            if (filePostFix.equals("gif")) {
                                Intent intent = new Intent();
                                intent.setClass(getApplicationContext(), ViewBigGifActivity.class);
                                intent.putExtra("imagePath", kkFile.path);
                                startActivity(intent);
                                finish();
                            } else {
                                LinearLayout sendmessage_linearlayout = (LinearLayout) findViewById(R.id.sendmessage_linearlayout);
                                sendmessage_linearlayout.setBackgroundColor(Color.parseColor("#000000"));
                                sendmessage_linearlayout.removeViewAt(1);

                                PhotoView photoView = new PhotoView(this);
                                final String newPath = kkFile.path;
                                photoView.setImageBitmap(BitmapFactory.decodeFile(newPath));
                                sendmessage_linearlayout.addView(photoView,
                                        new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.MATCH_PARENT));
                                photoViewSetLongClickListener(photoView, newPath);
                            }
                        } else {
                            btn_action.setText(getResources().getString(R.string.m07_show_file_content_action_open));
                            btn_share.setVisibility(enableShare ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            } else if (DownloadRecord.DOWNLOAD_RECORD_STATE.DOWNLOADING == downloadRecord.state) { // 下载中
                // ll_progress is removed and added again so it gets new LayoutParams. Its width is
                // the percent of a 266dp track: 50 percent on a density-2 screen is 0.5 * 532 =
                // 266 px.
                ll_progress_bg.removeView(ll_progress);
                double pro = downloadProgress;
                int progresswidth = (int) (pro * AndroidUtil.dip2px(this, 266) / 100);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(progresswidth, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.setMargins(0, 0, 0, 0);
                ll_progress_bg.addView(ll_progress, lp);
                if (showProgress) {
                    ll_progress_bg.setVisibility(View.VISIBLE);
                    ll_progress.setVisibility(View.VISIBLE);
                    tv_progress_hint.setVisibility(View.VISIBLE);
                    // A negative size means the total is not known yet. A plain "downloading" text
                    // is shown instead of finishPart/size.
                    if (downloadRecord.size < 0) { //为了避免下载开始以后出现异常问题，显示为 0KB/0KB
                        tv_progress_hint.setText(getResources().getString(R.string.m07_record_state_downloading));
                    } else {
                        tv_progress_hint.setText("(" + getResources().getString(R.string.m02_str_chat_file_alread_download) + FileUtil.convertFileSize(downloadRecord.finishPart) + "/" + FileUtil.convertFileSize(downloadRecord.size) + ")");
                    }
                }
                // While downloading, the button reads "pause". doAction then pauses or stops the
                // task.
                btn_action.setText(getResources().getString(R.string.m07_show_file_content_action_pause));

            } else if (DownloadRecord.DOWNLOAD_RECORD_STATE.PAUSE == downloadRecord.state) { // 下载暂停
                ll_progress_bg.removeView(ll_progress);
                double pro = downloadProgress;
                int progresswidth = (int) (pro * AndroidUtil.dip2px(this, 266) / 100);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(progresswidth, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.setMargins(0, 0, 0, 0);
                ll_progress_bg.addView(ll_progress, lp);
                if (showProgress) {
                    ll_progress_bg.setVisibility(View.VISIBLE);
                    ll_progress.setVisibility(View.VISIBLE);
                    tv_progress_hint.setVisibility(View.VISIBLE);
                    tv_progress_hint.setText("(" + getResources().getString(R.string.m02_str_chat_file_alread_download) + FileUtil.convertFileSize(downloadRecord.finishPart) + "/" + FileUtil.convertFileSize(downloadRecord.size) + ")");
                }

                // A paused task with some progress offers "continue". At 0 percent the button
                // reads "download" again.
                if (downloadProgress != 0) {
                    btn_action.setText(getResources().getString(R.string.m07_show_file_content_action_countiue_download));
                } else {
                    btn_action.setText(getResources().getString(R.string.m07_show_file_content_action_download));
                }
            } else if (DownloadRecord.DOWNLOAD_RECORD_STATE.FAILED == downloadRecord.state) { //下载失败
                // Only the progress area is hidden. The button keeps its last text, and doAction
                // starts a new download for FAILED.
                ll_progress_bg.setVisibility(View.INVISIBLE);
                tv_progress_hint.setVisibility(View.INVISIBLE);
            }
        }
    }


    private void photoViewSetLongClickListener(PhotoView photoView, final String filepath) {
        // When the picture-security config is on, no long-press menu is attached.
        if (ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_mobile_pic_security", false)) {
            return;
        }
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Decoding runs on every long press. A null result means no QR code was found or
                // decoding failed.
                final Result[] result = decodeQRCodeInImgFile(filepath);
                CenterMenu centerMenu = new CenterMenu(ShowFileContentActivity.this);
                centerMenu.setTitle(null);
                Log.error("ADC", "result:" + result);
                if (result != null) { // 解码成功
                    // Item positions depend on the WeiXin ability. With it: 0 save, 1 send, 2
                    // scan. Without it: [save, scan] when a code was found, otherwise only [save].
                    // The position 1 case below handles this second layout.
                    centerMenu.generateMenu(getMenusaddQR());
                } else { // 失败
                    // 下载完成,显示保存到本地、转发微信
                    centerMenu.generateMenu(getMenus());

                }
                centerMenu.setOnItemClickListener(new CenterMenu.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            // 执行保存图片到本地操作
                            String saveImagePath = Constants.KK_DCIM_PATH + System.currentTimeMillis() + ".jpg";
                            try {
                                File savePic = new File(Constants.KK_DCIM_PATH);
                                if (!savePic.exists()) {
                                    savePic.mkdirs();
                                }
                                // An http or https path is first resolved to its local cached file
                                // through UtilTool.imagePath.
                                if (filepath.startsWith("http://") || filepath.startsWith("https://")) {
                                    FileUtil.copyFile(UtilTool.imagePath(filepath), saveImagePath);
                                } else {
                                    FileUtil.copyFile(filepath, saveImagePath);
                                }
                                Uri uri = Uri.fromFile(new File(saveImagePath));
                                // The media scanner broadcast makes the copied image show up in
                                // the gallery. A failed copy is only printed, and no toast
                                // appears.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                sendBroadcast(intent);

                                CustemToast.showToast(ShowFileContentActivity.this, ShowFileContentActivity.this.getResources().getString(R.string.m02_str_save_pic_success));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (position == 1) {
                            // 执行转发微信操作
                            // 1. 未开启微信能力时,该项为识别二维码
                            // 2. 否则跳转微信

                            if (!ThirdPartyConfigModule.hasAbility("WeiXin") && result != null) {
                                String codeResult = result[0].getText();
                                decodeQRCodeResult(codeResult);
                                return;
                            }

                            // Returns without any message when the WeiXin app is not installed.
                            if (!ShareManager.getInstance().isWXAppInstalled(mContext)) {
                                return;
                            }

                            ShareManager.getInstance().checkShowShareTip((Activity) mContext, new ShareManager.ConfirmShareListener() {
                                @Override
                                public void confirmShare() {
                                    shareThirdParty(filepath);
                                }
                            });
                        } else if (position == 2) {
                            // 识别二维码
                            String codeResult = result[0].getText();
                            decodeQRCodeResult(codeResult);
                        }
                    }
                });
                // Returning false leaves the long-press event unconsumed.
                return false;
            }
        });
    }

    private void shareThirdParty(String shareImgPath) {
        // The result callback is registered before the image is sent. retCode 0 shows the success
        // text and -2 shows the m04_work_share_can text. Any other value shows the failure text.
        PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast("kk.sharetowx", null, new PluginViewCallback() {
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                int retCode = data.getIntExtra("retCode", 0);
                Log.debug(TAG, "retCode - " + retCode);
                String message;
                if (0 == retCode) {
                    message = getResources().getString(R.string.m04_work_share_succ);
                } else if (-2 == retCode) {
                    message = getResources().getString(R.string.m04_work_share_can);
                } else {
                    message = getResources().getString(R.string.m04_work_share_failed); // 组装弹出框提示语,统一进行调用显示了.可以根据返回码进行修改
                }
                CenterTipDialog dialog = new CenterTipDialog(mContext);
                // Skipped while the activity is finishing, so no dialog opens on a closing window.
                if (!isFinishing()) {
                    dialog.setTitleStr(mContext.getResources().getString(R.string.m01_str_common_tip_title)).singleButton(true).setMessage(message).show();
                }
            }
        });

        //校验 path
        Log.error(TAG, "wx path:" + shareImgPath);
        String subPath;
        // Remote images are resolved to their cached file and copied into "/share/". Local files
        // are copied into "/share_crash/". Both copies are named with the current millis and
        // ".png" under the external files dir.
        if (shareImgPath.startsWith("http://") || shareImgPath.startsWith("https://")) {
            subPath = "/share/";
            shareImgPath = UtilTool.imagePath(shareImgPath);
        } else {
            subPath = "/share_crash/";
        }
        String copyTo = getExternalFilesDir(null).getAbsolutePath() + subPath + System.currentTimeMillis() + ".png";
        File fail = new File(getExternalFilesDir(null).getAbsolutePath() + subPath);
        if (!fail.exists()) {
            fail.mkdirs();
        }
        // If the copy fails, the original path is sent instead.
        try {
            FileUtil.copyFile(shareImgPath, copyTo);
        } catch (Exception e) {
            Log.error(TAG, "", e);
            copyTo = shareImgPath;
        }
        ShareManager.getInstance().sendImagePath2WX(context, 0, copyTo, "", "", copyTo);
    }

    /**
     * 启动自动下载/停止下载
     */
    private void imageAutoStart() {
        // Called when there is no record, when a SUCCESS file is gone at its own path, and when a
        // record is paused on create. In all three cases it downloads only images, and only when
        // the config is "0".
        String enableFileOp = ConfigManager.getInstance().getGlobalConfig("kk_config_im_file_operation", "0");
        if (kkFile.mineType == KKFile.MIME_TYPE.IMAGE && enableFileOp != null && enableFileOp.equals("0")) {
            startDownload();
        }
    }

    /**
     * Handles the action button. A file that exists on disk always opens, whatever its record
     * says. Otherwise the record's state decides what to do, and the button text set here is
     * redrawn later by the callbacks.
     */
    private void doAction() {
        boolean fileExist = FileUtil.exist(kkFile.path);

        if (fileExist) {//如果文件存在 直接打开
            openFile();
            return;
        }

        //需要先读取 record record status，状态为null则进行下载
        String appID = getAppID();
        DownloadRecord downloadRecord = DownloadRecordManager.getInstance().getDownloadRecord(appID + "_" + kkFile.url);

        //没有记录任务，开始任务
        if (null == downloadRecord) {
            // With no record yet, the KKFile is stamped and saved before the first download
            // starts.
            kkFile.lastModifyTime = System.currentTimeMillis();
            KKFileManager.getInstance().saveKKFile(kkFile);
            startDownload();
        } else { //下载过，根据不同的状态，执行不同的动作
            kkFile.path = TextUtils.isEmpty(kkFile.path) ? downloadRecord.savePath : kkFile.path;

            //如果是下载完成状态 ，那么直接打开文件
            if (DownloadRecord.DOWNLOAD_RECORD_STATE.SUCCESS == downloadRecord.state) {
                // A null mineType means the file cannot be opened, so nothing happens.
                if (kkFile.mineType == null) {
                    return;
                }

                if (!FileUtil.exist(kkFile.path)) {
                    // When the file is gone, the record's create time is bumped and the same url
                    // is downloaded again to the same path.
                    DownloadRecordManager.getInstance().updateRecordCreateTime(downloadRecord.rid, System.currentTimeMillis());
                    startDownload();
                } else {//文件已经存在
                    openFile();
                }
            } else if (DownloadRecord.DOWNLOAD_RECORD_STATE.DOWNLOADING == downloadRecord.state) { // 下载中
                btn_action.setText(getResources().getString(R.string.m02_str_chat_file_download));

                //用户手动停止暂停任务
                if (targetRecordType == DownloadRecord.DOWNLOAD_RECORD_TYPE.KK_TASK) {
                    DownloadRecordManager.getInstance().pauseDownload(getAppID(), kkFile.url);
                } else {
                    DownloadRecordManager.getInstance().stopDownload(getAppID(), kkFile.url);
                }

            } else if (DownloadRecord.DOWNLOAD_RECORD_STATE.PAUSE == downloadRecord.state) {
                btn_action.setText(getResources().getString(R.string.m02_str_chat_file_pause));
                //开始继续下载任务
                startDownload();
            } else if (DownloadRecord.DOWNLOAD_RECORD_STATE.FAILED == downloadRecord.state) {
                startDownload();
            }
        }
    }

    /**
     * Replaced in childOnCreate from the "recordType" extra. It is stored in every record created
     * by downloadFile.
     */
    DownloadRecord.DOWNLOAD_RECORD_TYPE targetRecordType = DownloadRecord.DOWNLOAD_RECORD_TYPE.KK_TASK;

    /**
     * Every call passes a new callback for kkFile.path and kkFile.url. A callback only stores data
     * and posts to innerHander, so the views are touched only on the handler's thread.
     */
    private void startDownload() {
        Log.error("===", "startDownload()");
        downloadFile(kkFile.path, kkFile.url, new TransferCallBack() {
            @Override
            public void onProgress(String resPath, int percent) {
                downloadProgress = percent;
                innerHander.sendEmptyMessage(CMD_PROGRESS);
            }

            @Override
            public void onFinish(String resPath, String result) {
                // The bar is forced to 100, whatever percent the last progress callback reported.
                downloadProgress = 100;
                innerHander.sendEmptyMessage(CMD_DOWNLOAD_FINISH);
            }

            @Override
            public void onPause(String resPath) {
                innerHander.sendEmptyMessage(CMD_DOWNLOAD_PAUSED);
            }

            // A stop sends no message, so the screen is not redrawn.
            @Override
            public void onStop(String resPath) {
            }

            @Override
            public void onFailed(String resPath, int errorCode, String errorMsg) {
                // The error code goes in arg1. innerHander reads -210 there to show the expired
                // dialog.
                Message message = innerHander.obtainMessage();
                message.what = CMD_DOWNLOAD_FAILED;
                message.arg1 = errorCode;
                innerHander.sendMessage(message);
            }
        });
    }

    /**
     * Called through CMD_FILE_RECALL. Both buttons of the dialog finish this screen.
     */
    public void showFileHasRecall() {
        btn_action.setText(getResources().getString(R.string.m02_str_chat_file_download));
        CenterWindowTips centerWindowTips = new CenterWindowTips(ShowFileContentActivity.this);
        centerWindowTips.setContentStr(getResources().getString(R.string.m02_str_chat_file_has_recall));
        centerWindowTips.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
        centerWindowTips.show();
        centerWindowTips.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onSureClick() {
                finish();
            }

            @Override
            public void onCancelClick() {
                finish();
            }
        });
    }

    private void downloadFile(String tmpPath, String tmpUri, TransferCallBack mTransferCallBack) {
        final String mDestFilePath = tmpPath;
        final String mSrcUrl = tmpUri;

        // Only chat files send transfer info. file_id fills both "fileID" and "msgID", and
        // "sessionID" is serverSessionId, which can be 0.
        Map mETInfo = new HashMap<>();
        if (kkFile.formType == KKFile.FROM_TYPE.PERSON || kkFile.formType == KKFile.FROM_TYPE.DISCUSS || kkFile.formType == KKFile.FROM_TYPE.GROUP) {
            mETInfo.put("fileID", "" + kkFile.file_id);
            mETInfo.put("sessionID", "" + serverSessionId);
            mETInfo.put("msgID", "" + kkFile.file_id);
            mETInfo.put("type", "" + 1);
        }

        // A transfer starts only while the command connection is CONNECT. A record with rid equal
        // to the shared key is created first, so showDownloadInfo and doAction can find it.
        if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.CONNECT) {
            //记录所有下载记录
            DownloadRecord record = new DownloadRecord();
            record.rid = getAppID() + "_" + mSrcUrl;
            record.recordType = targetRecordType;
            record.savePath = mDestFilePath;
            record.name = kkFile.name;
            record.createTime = System.currentTimeMillis();
            // The record's mineType comes from the name, not from kkFile.mineType.
            record.mineType = KKFile.getMineTypeFromName(record.name);
            record.size = kkFile.size;
            DownloadRecordManager.getInstance().createDownloadRecord(record);
            DownloadRecordManager.getInstance().startDownload(getAppID(), mSrcUrl, mDestFilePath, mETInfo, mTransferCallBack);
        } else {
            // When there is no connection, onFailed is called right away with code -1 on the
            // calling thread. Through innerHander this ends in a redraw.
            mTransferCallBack.onFailed(getAppID() + "_" + mSrcUrl, -1, "");
        }
    }

    private void openFile() {
        final String filepath = kkFile.path;
        String extName = FileUtil.getFileExtFromFilename(filepath);
        // Order: X5 formats open in X5Activity. Video opens in the TBS player when X5 opening is
        // on and the player is usable. Everything else goes to a system VIEW intent after the
        // share tip is confirmed.
        if (FileUtil.x5Fileformat(extName)) {
            final Intent intent = new Intent(mContext, X5Activity.class);
            // X5Activity gets both the path and the file name parsed from that path.
            String fileName = FileUtil.parseName(filepath);
            intent.putExtra("filePath", filepath);
            intent.putExtra("fileName", fileName);
            startActivity(intent);
        } else if (FileUtil.isX5FileOpen() && "video/*".equals(FileUtil.getMimeTypeByFileExt(extName)) && TbsVideo.canUseTbsPlayer(mContext)) { // 如果是视频文件,调第三方播放器播放
            Bundle bundle = new Bundle();
            bundle.putInt("screenMode", 102);
            TbsVideo.openVideo(mContext, filepath, bundle);
        } else {
            ShareManager.getInstance().checkShowShareTip((Activity) mContext, new ShareManager.ConfirmShareListener() {
                @Override
                public void confirmShare() {
                    try {
                        Intent pIntent = new Intent("android.intent.action.VIEW");
                        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(filepath));

                            pIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            pIntent.setData(uriForFile);
                        } else {
                            pIntent.setDataAndType(Uri.parse("file://" + filepath), FileUtil.getMimeTypeByFilename(kkFile.name));
                        }

                        // Checks that some app can handle the intent before starting it. If none
                        // can, an alert says the opening app is not installed.
                        PackageManager pck = mContext.getPackageManager();
                        List<ResolveInfo> pckInfo = pck.queryIntentActivities(pIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (pckInfo == null || pckInfo.size() == 0) {
                            AlertDialogs alertDialogs = new AlertDialogs(mContext);
                            alertDialogs.setTitle(getResources().getString(R.string.m02_str_chat_file_operate_fail));
                            alertDialogs.setMessage(getResources().getString(R.string.m02_str_chat_file_open_app_no_install));
                            alertDialogs.show(getWindow().getDecorView(), true, false);
                        } else {
                            // Started through the application context, which is why
                            // FLAG_ACTIVITY_NEW_TASK is added above.
                            ShowFileContentActivity.this.mContext.getApplicationContext().startActivity(pIntent);
                        }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mContext, "sorry附件不能打开，请下载相关软件！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    // 弹窗
    private String[] getMenus() {
        // Menu shown for an image with no QR code. Without the WeiXin ability it has only the save
        // item.
        String[] menus = new String[]{getResources().getString(R.string.m00_save_to_album), getResources().getString(R.string.m00_send_to_wechat_msg),};
        if (!ThirdPartyConfigModule.hasAbility("WeiXin")) {
            menus = new String[]{getResources().getString(R.string.m00_save_to_album),};
        }
        return menus;
    }


    /**
     * Passed as the CHARACTER_SET hint. decodeQRCodeResult later turns the decoded text back into
     * ISO-8859-1 bytes and reads them as UTF-8 or GB2312.
     */
    private String characterSet = "ISO-8859-1";

    //添加二维码解码
    private String[] getMenusaddQR() {
        // Menu shown when a QR code was found. The scan item is last, so it sits at position 2
        // with WeiXin and at position 1 without.
        String[] menus = new String[]{getResources().getString(R.string.m00_save_to_album), getResources().getString(R.string.m00_send_to_wechat_msg), getResources().getString(R.string.m00_scan_qr_code)};
        if (!ThirdPartyConfigModule.hasAbility("WeiXin")) {
            menus = new String[]{getResources().getString(R.string.m00_save_to_album), getResources().getString(R.string.m00_scan_qr_code)};
        }
        return menus;
    }

    /**
     * The first decode reads only the bounds. inSampleSize is the height divided by 400, with a
     * minimum of 1: a 1200 px tall image gives 3, and BitmapFactory rounds that down to a power of
     * two. The second decode gives the pixels for RGBLuminanceSource and HybridBinarizer.
     */
    private Result[] decodeQRCodeInImgFile(String source) {
        android.util.Log.e(TAG, "decodeQRCodeInImgFile(" + source + ")");
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(source, options);
            options.inJustDecodeBounds = false;
            int h = options.outHeight;
            float hh = 400f;
            int be = (int) (h / hh);
            if (be <= 0)
                be = 1;
            options.inSampleSize = be;
            bitmap = BitmapFactory.decodeFile(source, options);
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            RGBLuminanceSource source1 = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source1));
            // QRCodeMultiReader can return several codes. Callers use only result[0].
            QRCodeMultiReader reader = new QRCodeMultiReader();
            Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);// 设置二维码内容的编码
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            Result[] result = reader.decodeMultiple(bitmap1, hints);
            Log.error("ADC", "qrcode content:" + result[0]);
            return result;
        } catch (Exception e) {
            Log.error("ADC", "decodeQRCodeInImgFile failed.", e);
            return null;
        }
    }

    /**
     * 解码返回的二维码信息
     * @param codeResult
     */
    public void decodeQRCodeResult(String codeResult) {
        boolean is_cN = false;
        String cN = null;
        String cN1 = null;
        try {
            cN1 = new String(codeResult.getBytes("ISO-8859-1"), "UTF-8");
            is_cN = IsChineseOrNot.isChineseCharacter(cN1);
            // 保留扫一扫特殊字符所需，以免iso-8859-1被排除后识别不到中文
            if (IsChineseOrNot.isSpecialCharacter(codeResult)) {
                is_cN = true;
            }
            if (!is_cN) {
                cN = new String(codeResult.getBytes("ISO-8859-1"), "GB2312");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        android.util.Log.e("ADC", "is_cN:" + is_cN);
        String codeValue = is_cN ? cN1 : cN;
        // The chosen text and innerHander go to QRCodeResultManager. If the encoding step threw,
        // the value passed on can be null.
        QRCodeResultManager.getQRCodeResult(this, codeValue, innerHander);
    }
}
