/*
 * Shows a swipeable, zoomable full-screen viewer for a list of image paths passed in the launching
 * Intent, starting at a chosen index. SamplePagerAdapter builds each page from a local file, from
 * a cached copy of a web image, or from a web image that a background thread downloads first. Very
 * large or very elongated images go to a SubsamplingScaleImageView instead of the PhotoView. When
 * a chat session id is given, each page path is parsed into a message id and resource index, and
 * the next resource of that message is offered as an original picture that TransferManager
 * downloads with visible progress. Download callbacks, worker threads and the recall broadcast all
 * post to innerHander, which changes the views on the main thread, and a long press opens a menu
 * to save, share or scan a QR code found in the image.
 */
package com.lorretec.eweixin.portalUI.chat.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.selnotix.kkplus.R;
import com.lorretec.common.http.HttpUtil;
import com.lorretec.common.log.Log;
import com.lorretec.common.share.ShareManager;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.common.util.IsChineseOrNot;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.FileTaskInfo;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.easymi.was.plugin.barcode.camera.QRCodeResultManager;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.publicservice.FollowPublicServActivity;
import com.lorretec.eweixin.portalUI.utils.CenterMenu;
import com.lorretec.eweixin.portalUI.utils.CenterTipDialog;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * 显示大图片
 */
public class BigPicScanActivity extends TitleManageActivity {

    /**
     * Intent extra key for the user id; userId also becomes the prefix of file names saved to the
     * album.
     */
    public static final String EXTRA_USERID = "userID";
    /**
     * Boolean extra read with a default of true; when false, a long press is consumed without
     * showing the save/share/scan menu.
     */
    public static final String EXTRA_PIC_OPER = "pic_oper";
    /**
     * Start page extra, defaulting to 0; it must be a valid index into picPaths because initData
     * reads picPaths.get(index) at once.
     */
    public static final String EXTRA_START_INDEX = "index";
    //图片路径集合
    public static final String EXTRA_PIC_PATHS = "picPaths";
    /**
     * Read from EXTRA_COOKIE_STR_BUNDLE and may be null; the download thread looks up the cookie
     * for an image by using the image URL itself as the key.
     */
    private Bundle httpResCookies;   //可能存在需要发送cookie到服务器请求资源
    //查看消息图片需要的参数
    public static final String EXTRA_LOCAL_SESSION_ID = "localSessionId";
    /**
     * Null means the viewer was not opened from a chat; showSourePicBtn then returns at once, and
     * getMessageResByPicPath returns null for an empty value, so none of the original-picture
     * logic runs.
     */
    private String localSessionId;
    public static final String EXTRA_COOKIE_STR_BUNDLE = "httpResCookies";

    public static final int HANDLE_EVENT_MASK = 800;
    /**
     * The value 801 is checked literally in innerHander, and that branch expects msg.obj to be a
     * Bundle holding "index", "flag", "userID" and "msgID".
     */
    public static final int HANDLE_EVENT_REFRESH = 801;

    /**
     * Path at the start index; initUI passes it to showSourePicBtn to set the original-picture
     * button for the first page shown.
     */
    private String firstpath;

    public static final String TAG = "BigPicScanActivity";
    HackyViewPager viewPager;
    SamplePagerAdapter adapter;
    /**
     * Maps page position to the decoded Bitmap shown there; destroyItem removes and recycles the
     * entry, and the 100 by 100 fallback bitmap is never stored here.
     */
    Map<Integer, Bitmap> cacheMap = new HashMap<>();
    private boolean pic_oper;
    //图片数量
    private int size = 0;
    /**
     * Maps a page path to that page's PhotoView while the page is instantiated; the
     * CMD_DOWNLOAD_FINISH branch uses it to replace a page's picture once its original arrives.
     */
    Map<String, View> bigPicViewMap = new HashMap<>();
    /**
     * Maps an original picture's savePath to the page path it belongs to, filled when the button
     * is tapped, so the finish handler can find the page from the local path returned by the
     * transfer callback.
     */
    Map<String, String> sourcePathRelationMap = new HashMap<>();
    // Web image URLs whose download thread is still running.
    Set<String> httpDownloadingPaths = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Reassigned on every instantiateItem call, so it refers to the most recently built page
     * (often a neighbour that was preloaded), not necessarily the visible one; the ALL_REFRESH
     * branch relies on it.
     */
    private PhotoView bigPic;
    private TextView mIV_source_btn;
    private TextView mTv_porgressBar;
    private ProgressBar mProgressBar;
    private LinearLayout progress_layout;
    private ImageView source_pause_download_btn;
    FrameLayout source_pic_layout;
    private Context mContext;
    private ChatMessageBroadReceiver receiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * QR decode results from the latest long press; getMenusaddQR adds the scan entry only when
     * this is non-null, and menu position 2 reads its first element.
     */
    private Result[] result;

    /**
     * The receiver is registered before the views exist, and initData must run before initUI
     * because initUI and the adapter read picPaths, size and index.
     */
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        mContext = this;

        // Only intents sent through LocalBroadcastManager in this process reach the recall
        // receiver; onDestroy unregisters it from the same manager.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new ChatMessageBroadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("kk.message.recall");
        mLocalBroadcastManager.registerReceiver(receiver, intentFilter);

        initData();
        initUI();
    }

    /**
     * Unregisters the recall receiver, then release clears the adapter's position maps; the
     * bitmaps in cacheMap are recycled only through destroyItem.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocalBroadcastManager != null && receiver != null)
            mLocalBroadcastManager.unregisterReceiver(receiver);
        if (adapter != null)
            adapter.release();
    }

    /**
     * picPaths is required: a missing extra makes size() throw, and an index outside the list
     * makes the get call for firstpath throw IndexOutOfBoundsException.
     */
    void initData() {

        Intent intent = getIntent();
        picPaths = intent.getStringArrayListExtra(EXTRA_PIC_PATHS);
        // size is what getCount returns, so there is exactly one pager page per entry in picPaths.
        size = picPaths.size();
        index = intent.getIntExtra(EXTRA_START_INDEX, 0);
        userId = intent.getStringExtra(EXTRA_USERID);
        localSessionId = intent.getStringExtra(EXTRA_LOCAL_SESSION_ID);
        firstpath = picPaths.get(index);
        pic_oper = intent.getBooleanExtra(EXTRA_PIC_OPER, true);

        httpResCookies = intent.getBundleExtra(EXTRA_COOKIE_STR_BUNDLE);

    }

    void initUI() {
        setContentView(R.layout.activity_big_image_layout);

        source_pause_download_btn = (ImageView) findViewById(R.id.app_msg_back);
        source_pic_layout = (FrameLayout) findViewById(R.id.source_pic_farmlayout);
        mIV_source_btn = (TextView) findViewById(R.id.see_source_pic);
        mTv_porgressBar = (TextView) findViewById(R.id.job_name);
        // The percentage text is made non-clickable; taps on the progress row are handled by
        // progress_layout's own listener.
        mTv_porgressBar.setClickable(false);
        progress_layout = (LinearLayout) findViewById(R.id.layout_fuction_line);

        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        // The listener is set before the adapter so that page changes made by setCurrentItem are
        // also reported to it.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets the zoom of the newly selected page through its ViewHolder, so a picture
                // left enlarged is not still enlarged when the user comes back to it.
                adapter.zoomToMin(position); //放大图片切换到下一张时设置默认不放大

                showSourePicBtn(picPaths.get(position));
                Log.error("LLL", "index: " + position);
                // Setting the flag lets refreProgress show the progress row again if the original
                // of the new page is still downloading, even after an earlier pause hid it.
                showProgressFlag = true;
                if (localSessionId != null) {
                    refreProgress(picPaths.get(position));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adapter = new SamplePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);

        showSourePicBtn(firstpath);

        // Hides the button and shows the progress row at 0%, records which page the original
        // belongs to, then lets doAction start or resume the transfer from its stored progress.
        mIV_source_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIV_source_btn.setVisibility(View.GONE);
                progress_layout.setVisibility(View.VISIBLE);
                showProgressFlag = true;
                mTv_porgressBar.setText("0%");
                int viewposition = viewPager.getCurrentItem();
                String viewpath = picPaths.get(viewposition);
                MessageRes messageRes = getMessageResByPicPath(viewpath);
                if (messageRes != null) {
                    // Without this entry the CMD_DOWNLOAD_FINISH branch cannot map the finished
                    // local path back to a page and the new picture is never shown.
                    sourcePathRelationMap.put(messageRes.savePath, viewpath);
                    doAction(messageRes);
                }
            }
        });

        // A tap on the progress row pauses the transfer and brings the button back; clearing
        // showProgressFlag stops later CMD_PROGRESS refreshes from showing the row again.
        progress_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = viewPager.getCurrentItem();
                Log.error("LLL", "currentItem :" + currentItem);
                MessageRes messageRes = getMessageResByPicPath(picPaths.get(currentItem));
                if (messageRes == null) {
                    return;
                }
                mIV_source_btn.setVisibility(View.VISIBLE);
                progress_layout.setVisibility(View.GONE);
                showProgressFlag = false;
                // After the pause, TransferManager's onPause callback posts CMD_DOWNLOAD_PAUSED,
                // which innerHander receives.
                TransferManager.getInstance().pauseDownloadAppRes(AppModule.getInstance().getPlatformInnerAppID(), messageRes.serverURL, null);
            }
        });
        //添加水印，如果开关打开
        String watermark = ConfigManager.getInstance().getGlobalConfig("kk_config_pic_view_watermark");
        // The watermark is drawn only when the config value is exactly "1", and it prefers the
        // contact's display name, falling back to the user's real name when no contact record
        // exists.
        if (watermark != null && watermark.equals("1")) {
            User user = UserManager.getInstance().getCurrUser();
            if (user != null) {
                PersonInfo pi = ContactModule.getInstance().getPerson(user.getUserId());
                String realName = (pi != null ? pi.getNameN18i() : user.getUserRealName());
                ImageView mWaterMarkLayer = findViewById(R.id.water_mark);
                mWaterMarkLayer.setBackground(BitmapUtil.getWatermarkBg(this, realName, 14, Color.parseColor("#202020"), 170, 40));
            }

        }

    }

    // 删除撤回消息的图片文件，并重置当前大图
    private void refreshRecallImage(ArrayList<MessageRes> messageRess) {
        //原图
        for (MessageRes entry : messageRess) {
            // Deletes the file of every resource of the recalled message, including the original
            // picture if it was downloaded.
            FileUtil.deleteDir(entry.savePath);
        }
        // Activity-level findViewById returns the first view with this id in the whole hierarchy;
        // each instantiated page contains one.
        PhotoView view = findViewById(R.id.symbol_row_two_9);
        if(view == null)
            return;
        view.setImageResource(R.color.ai_title_colors_bg_end);
    }

    // 显示原图
    private void showSourcePic(int resultIndex) {
        // Decodes the message's original picture within the 2000 by 2000 bounds passed to
        // BitmapUtil and caches it under the page index so destroyItem can recycle it later.
        Bitmap bitmap1 = null;
        String path = picPaths.get(resultIndex);
        try {
            MessageRes targetMR = getMessageResByPicPath(path);
            if (targetMR == null)
                return;
            bitmap1 = BitmapUtil.getScaledBitmap2(targetMR.savePath, 2000, 2000);
            if (bitmap1 != null) {
                cacheMap.put(resultIndex, bitmap1);
            }
            PhotoView view = findViewById(R.id.symbol_row_two_9);
            if(view == null)
                return;
            view.setImageBitmap(bitmap1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows source_pic_layout only when the message has a resource right after this one, stored in
     * an "img_source" directory, whose file does not exist yet; on the early returns the layout
     * keeps the visibility set for the previous page.
     */
    private void showSourePicBtn(String picPath) {
        //如果不是从聊天进入的大图，不加载原图
        if (localSessionId == null)
            return;
        //对传进来的图片路径进行解析为大图片信息
        String[] msgInfo = getMsgInfoByResPath(picPath);
        if(msgInfo == null)
            return;
        String localMsgId = msgInfo[0];
        // getMsgInfoByResPath has already parsed this part, so a non-numeric index would have
        // thrown there before reaching this line.
        int resIndex = Integer.parseInt(msgInfo[1]);
        if (localMsgId == null)
            return;

        ChatModule.getInstance().getMessageByLocaMsgIDX(localSessionId, Integer.parseInt(localMsgId));
        if (localSessionId != null || localMsgId != null) {
            ArrayList<MessageRes> messageRes = ChatModule.getInstance().getMessageRes(localSessionId, Integer.parseInt(localMsgId));
            if (messageRes != null){
                // The check keeps resIndex + 1 inside the list: with two resources, index 0 passes
                // (0 <= 0) and looks at resource 1, while index 1 fails and the layout is hidden.
                if (resIndex <= messageRes.size() - 2) {
                    MessageRes sourceMessageRes = messageRes.get(resIndex + 1);
                    // Only the directory part of savePath, up to the last '/', is searched for
                    // "img_source", so a file name containing that text does not count.
                    if (sourceMessageRes.savePath.substring(0, sourceMessageRes.savePath.lastIndexOf("/")).contains("img_source")) {
                        source_pic_layout.setVisibility(View.VISIBLE);
                        File file = new File(sourceMessageRes.savePath);
                        // An existing file means the original has already been downloaded, so the
                        // button area is hidden again at once.
                        if (file.exists()) {
                            source_pic_layout.setVisibility(View.GONE);
                        }
                    } else {
                        source_pic_layout.setVisibility(View.GONE);
                    }

                } else {
                    source_pic_layout.setVisibility(View.GONE);
                }
            }else {
                source_pic_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both fields are written by TransferCallBack methods and by refreProgress and doAction, and
     * read by handler code; volatile makes each write visible to the other threads.
     */
    private volatile boolean isDownloading;
    private volatile int downloadProgress;

    //下载中更新进度
    private void downingRefreProgress(int currentItem) {
        // The percentage is updated only while a transfer is running and the progress row is
        // actually on screen.
        if (isDownloading && progress_layout.getVisibility() == View.VISIBLE) {
            mTv_porgressBar.setText(downloadProgress + "%");
        }
    }

    //进度更新
    private void refreProgress(String picPath) {

        MessageRes messageRes = getMessageResByPicPath(picPath);
        if (messageRes != null) {
            int[] finishPart = TransferManager.getInstance().getFileTaskFinishPart(AppModule.getInstance().getPlatformInnerAppID(), messageRes.serverURL);
            downloadProgress = finishPart[0];
            int downloadStatus = finishPart[1];
            switch (downloadStatus) { //1表示下载中 2暂停
                case 1:
                    isDownloading = true;
                    break;
                case 2:
                    isDownloading = false;
                    break;
                default:
                    isDownloading = false;
            }
            // With no recorded task the button is offered again, so the user can start a new
            // download.
            if (downloadProgress == -1) {
                mIV_source_btn.setVisibility(View.VISIBLE);
                progress_layout.setVisibility(View.GONE);
                return;
            }
            // At 100 the whole button area is hidden and the status value is not consulted.
            if (downloadProgress == 100) {
                source_pic_layout.setVisibility(View.GONE);
            } else {
                if (downloadStatus == 2) {
                    mIV_source_btn.setVisibility(View.VISIBLE);
                    progress_layout.setVisibility(View.GONE);
                    return;
                }
                if (downloadStatus == 1) {
                    if (showProgressFlag) {
                        mIV_source_btn.setVisibility(View.GONE);
                        progress_layout.setVisibility(View.VISIBLE);
                        mTv_porgressBar.setText(downloadProgress + "%");
                    }

                }
            }

        }
    }

    //开始下载
    private void startDownload(final MessageRes msgRes) {
        Log.error("===", "startDownload()");
        String savePath = msgRes.savePath;
        isDownloading = true;
        downloadFile(savePath, msgRes.serverURL, new TransferCallBack() {
            @Override
            public void onFinish(String taskID, String localPath) {

                // The finished local path travels in msg.obj so the handler can look it up in
                // sourcePathRelationMap, which is keyed by the savePath passed to downloadFile.
                downloadProgress = 100;
                isDownloading = false;
                Message msg = innerHander.obtainMessage();
                msg.what = CMD_DOWNLOAD_FINISH;
                msg.obj = localPath;
                innerHander.sendMessage(msg);
            }

            @Override
            public void onFailed(String taskID, int errCode, String errMsg) {

                // Pauses the task for this URL before reporting failure; the offline branch of
                // downloadFile also arrives here, with error code -1.
                TransferManager.getInstance().pauseDownloadAppRes(AppModule.getInstance().getPlatformInnerAppID(), msgRes.serverURL, null);
                isDownloading = false;

                Message message = innerHander.obtainMessage();
                message.what = CMD_DOWNLOAD_FAILED;
                message.arg1 = errCode;
                innerHander.sendMessage(message);
            }

            @Override
            public void onProgress(String taskID, int rate) {

                // The handler does not use the rate directly; refreProgress re-reads the state of
                // the current page's URL, so the text always reflects the page on screen.
                downloadProgress = rate;
                isDownloading = true;
                innerHander.sendEmptyMessage(CMD_PROGRESS);
            }

            @Override
            public void onPause(String taskID) {
                isDownloading = false;
                innerHander.sendEmptyMessage(CMD_DOWNLOAD_PAUSED);
            }

            @Override
            public void onStop(String taskID) {

            }
        });
    }

    /**
     * 根据参数，判断进行下载
     *
     * @param fileStorePath 需要存储文件的路径
     * @param resUrl
     * @param callBack
     */
    private void downloadFile(String fileStorePath, String resUrl, TransferCallBack callBack) {
        String appID = AppModule.getInstance().getPlatformInnerAppID();
        if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.CONNECT) {
            // The task type passed is the ordinal of STANDARD plus one, so STANDARD at ordinal 0
            // would give 1.
            TransferManager.getInstance().downloadAppRes(appID, resUrl, fileStorePath, FileTaskInfo.ExecuteTaskType.STANDARD.ordinal() + 1, null, callBack);
        } else {
            callBack.onFailed(appID + "_" + resUrl, -1, "");
        }
    }

    /**
     * Reads the stored progress: -1 starts a fresh download, any other value below 100 shows the
     * row at that percent and resumes, and exactly 100 does nothing because the file is complete.
     */
    private void doAction(MessageRes msgRes) {
        if (msgRes != null) { //查询已下载的进度
            int[] finishPart = TransferManager.getInstance().getFileTaskFinishPart(AppModule.getInstance().getPlatformInnerAppID(), msgRes.serverURL);
            downloadProgress = finishPart[0];
        }
        if (downloadProgress == -1) {
            startDownload(msgRes);
        } else if (downloadProgress != 100) {
            source_pic_layout.setVisibility(View.VISIBLE);
            progress_layout.setVisibility(View.VISIBLE);
            mIV_source_btn.setVisibility(View.GONE);
            mTv_porgressBar.setText(downloadProgress + "%");
            startDownload(msgRes);
        }
    }

    /**
     * Resolves a page path to the message resource right after the one shown; for example a file
     * named 15_0.jpg under the messageRes root gives message 15 and returns resource 1, but only
     * if its savePath contains "img_source".
     */
    public MessageRes getMessageResByPicPath(String picPath) {
        String[] msgInfo = getMsgInfoByResPath(picPath);
        if(msgInfo == null)
            return null;
        // Despite its name, this holds the message id taken from the file name; the session id
        // used for the lookup is the activity's localSessionId field.
        String lcoalSessId = msgInfo[0];
        int resIdx = Integer.parseInt(msgInfo[1]);
        if (TextUtils.isEmpty(localSessionId)) {
            return null;
        }
        MessageRes messageRes = ChatModule.getInstance().getMessageRes(localSessionId, Integer.parseInt(lcoalSessId), resIdx+1);
        if (messageRes != null && !messageRes.savePath.contains("img_source")) {//只返回原图资源
            messageRes = null;
        }
        return messageRes;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // initFlag turns true on the first window focus and is never cleared after that.
        if (hasFocus && !initFlag) {
            initFlag = true;
        }
    }

    private void checkAndShow(int position) {
        // Positions 0 and size + 1 receive a transparent placeholder bitmap instead of image
        // content.
        if (position == 0 || position == size + 1) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transpraent);
            adapter.setBigPic(position, bitmap);
            return;
        }
        if (type == 0) {
            showLocalBigPic(position);
            return;
        }
        String picDir = Constants.ROOTDIR + "friendShare/" + userId + "/pic/" + msgID;
        String bigPicPath = picDir + "/b_" + position + ".jpg";
        new File(bigPicPath).exists();
    }

    private void showLocalBigPic(int position) {
    }

    //下载回调的消息类型
    private int CMD_DOWNLOAD_FAILED = 1;
    /**
     * These what-codes share innerHander with 801, 998, 999 and 10003; handleMessage chooses its
     * branch by value alone, so any new code must not collide with them.
     */
    private int CMD_DOWNLOAD_FINISH = 2;
    private int CMD_DOWNLOAD_PAUSED = 3;
    private int CMD_PROGRESS = 4;
    private boolean showProgressFlag = false; //进度条是否显示
    /**
     * Start page read from the Intent; it also sets the first current item of the pager.
     */
    private int index = 0;
    private String userId = "";
    private String msgID = "";
    //图片路径集合
    ArrayList<String> picPaths;
    //类型，0表示本地图片
    private int type = 0;
    boolean initFlag;

    private int localMsgId;
    /**
     * What-codes for the recall broadcast and for the whole-pager refresh posted by download
     * threads.
     */
    private int ACTION_MSG_RECALL = 999;
    private int ALL_REFRESH=998;

    /**
     * 监听消息撤回广播
     */
    public class ChatMessageBroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //局部广播监听消息撤回
            if (intent.getAction().equals("kk.message.recall")) {
                // Copies the recalled session id and message id, the latter defaulting to 0, into
                // a Bundle under "SESSIONID" and "MSGID" so the handler receives them on its own
                // thread.
                String lcoalSessionId = intent.getStringExtra("kk.message.change.localSessionId");
                int localMsgId = intent.getIntExtra("kk.message.change.localMsgId", 0);
                Message msg = Message.obtain();
                Bundle data = new Bundle();
                data.putString("SESSIONID", lcoalSessionId);
                data.putInt("MSGID", localMsgId);
                msg.setData(data);
                msg.what = ACTION_MSG_RECALL;
                innerHander.sendMessage(msg);
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor while the activity is built, so it is bound
     * to that thread's Looper, the main one; every branch can therefore touch views.
     */
    Handler innerHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hides the spinner of the page named by "index"; a false "flag" means the original
            // download failed, which is shown as a toast and logged with the ids.
            if (msg.what == 801) {
                Bundle bundle = (Bundle) msg.obj;
                adapter.hideProgressBar(bundle.getInt("index"));
                boolean flag = bundle.getBoolean("flag");
                if (!flag) {
                    Toast.makeText(BigPicScanActivity.this, "下载原图失败", Toast.LENGTH_SHORT).show();
                    Log.error(TAG, "下载失败");
                    Log.error(TAG, "resultIndex >> " + bundle.getInt("index") + " userID >> " + bundle.getString("userID") + " msgID >> " + bundle.getString("msgID"));
                }
            } else if (msg.what == CMD_DOWNLOAD_FAILED) {
            } else if (msg.what == CMD_DOWNLOAD_FINISH) {
                // Maps the finished file back to its page, hides the button area only if that page
                // is the current one, and updates the page's picture only if the page is still
                // instantiated.
                String localPath = (String) msg.obj;  //返回本地地址
                String sourcePath = sourcePathRelationMap.get(localPath);
                if (sourcePath != null) {
                    int currentItem = viewPager.getCurrentItem();
                    if (picPaths.get(currentItem).equals(sourcePath)) {
                        source_pic_layout.setVisibility(View.GONE);
                    }
                    View view = bigPicViewMap.get(sourcePath);
                    if (view != null) {

                        // Large pictures switch the page to the SubsamplingScaleImageView stored
                        // in the PhotoView's tag, and the PhotoView is hidden and disabled so it
                        // stops taking touches.
                        if(isLargePic(localPath)){
                            SubsamplingScaleImageView largePic = (SubsamplingScaleImageView)view.getTag();
                            view.setVisibility(View.GONE);
                            view.setEnabled(false);
                            largePic.setEnabled(true);
                            largePic.setVisibility(View.VISIBLE);
                            largePic.setImage(ImageSource.uri(localPath));
                            // Fit-to-width scale: with a 1080 pixel wide screen and a 4320 pixel
                            // wide image it is 0.25, the maximum zoom is 1.25, and a double tap
                            // goes back to 0.25.
                            float scale = getLargePicInitScale(localPath);
                            largePic.setScaleAndCenter(scale,new PointF(0f,0f));
                            largePic.setMaxScale(scale*5);
                            largePic.setDoubleTapZoomScale(scale);
                            largePic.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);

                        }else {
                            PhotoView pv = (PhotoView) view;
                            Bitmap sbm = BitmapUtil.getScaledBitmap2(localPath, 2000, 2000);
                            if (sbm != null) {
                                int bmWidth = sbm.getWidth();
                                // Allows zoom up to ten times the fit-to-screen ratio; a 2000
                                // pixel wide bitmap on a 1080 pixel screen gives 0.54 × 10 = 5.4.
                                float maxScale = (float) AndroidUtil.getScreenWidth(mContext) / bmWidth * 10f;
                                pv.setMaxScale(maxScale);
                                pv.setImageBitmap(sbm);
                            }
                        }

                    }
                }
            } else if (msg.what == CMD_DOWNLOAD_PAUSED) {
            } else if (msg.what == CMD_PROGRESS) {
                // Progress events from any transfer refresh the state of the page now on screen.
                int currentItem = viewPager.getCurrentItem();
                refreProgress(picPaths.get(currentItem));
            } else if (msg.what == ACTION_MSG_RECALL) {
            }else if(msg.what == ALL_REFRESH){
                // Because getItemPosition returns POSITION_NONE, this makes the pager destroy and
                // rebuild its live pages, which now read the downloaded file from the HttpImage
                // cache.
                adapter.notifyDataSetChanged();
                // The spinner and zoom are updated through the fields of the last built page, and
                // only if that page's URL is no longer in the downloading set.
                if (!httpDownloadingPaths.contains(mProgressBar.getTag())) {
                    bigPic.setZoomable(true);
                    mProgressBar.setVisibility(View.GONE);
                }
            } else if (msg.what == 10003) {
                WaittingDialog.endWaittingDialog();
                int retCode = msg.arg1;
                int sid = msg.arg2;

                if (retCode == 0) {
                    PublicSrv publicSrv = PublicServiceModule.getInstance().getPublicSrv(sid);
                    if (publicSrv == null) {
                        CustemToast.showToast(context, getResources().getString(R.string.m01_str_no_search_public_service) + " id : " + sid);
                    } else {
                        Intent followPublicServIntent = new Intent(context, FollowPublicServActivity.class);
                        followPublicServIntent.putExtra("FOLLOWORNOT", PublicServiceModule.getInstance().isFollowedPublicSrv(sid));
                        followPublicServIntent.putExtra("NAME", publicSrv.name);
                        followPublicServIntent.putExtra("DESCS", publicSrv.descs);
                        followPublicServIntent.putExtra("SID", sid);
                        startActivity(followPublicServIntent);
                    }
                } else {
                    CustemToast.showToast(context, getResources().getString(R.string.m01_str_get_public_service_fail) + " retCode : " + retCode);
                }
            }
        }
    };


    // 使用PagerAdapter设置图片viewpager
    class SamplePagerAdapter extends PagerAdapter {

        /**
         * Position to ViewHolder for the position-based helpers; entries are replaced when a
         * position is rebuilt and cleared only by release, not by destroyItem.
         */
        private HashMap<Integer, ViewHolder> viewHolderMap = new HashMap<>();
        /**
         * Position to the page's PhotoView, filled in instantiateItem and emptied by release.
         */
        private HashMap<Integer, View> itemMap = new HashMap<Integer, View>();

        public SamplePagerAdapter() {
        }

        /**
         * Scales the page back to 1.0 with the focus point at 0,0.
         */
        public void zoomToMin(int pos) {
            ViewHolder holder = (viewHolderMap.get(new Integer(pos)));
            if (holder != null) {
                PhotoView view = (PhotoView) holder.bigPic;
                view.zoomTo(1.0f, 0, 0);
            }
        }

        public void showProgressBar(int pos) {
            ViewHolder holder = (viewHolderMap.get(new Integer(pos)));
            if (holder != null) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.shadowLayer.setBackgroundColor(Color.parseColor("#AA000000"));
            }
        }

        public void hideProgressBar(int pos) {
            ViewHolder holder = (viewHolderMap.get(new Integer(pos)));
            if (holder != null) {
                holder.progressBar.setVisibility(View.GONE);
                holder.shadowLayer.setBackgroundColor(0);
            }
        }

        public void setBigPic(int position, Bitmap bitmap) {
            ViewHolder holder = (viewHolderMap.get(new Integer(position)));
            if (holder != null) {
                holder.bigPic.setVisibility(View.VISIBLE);
                holder.smallPic.setVisibility(View.GONE);
                holder.shadowLayer.setVisibility(View.GONE);
                ((ImageView) holder.bigPic).setImageBitmap(bitmap);
            }
        }

        /**
         * Shows the page's small ImageView with the given bitmap and hides the large view.
         */
        public void setSmallPic(int position, Bitmap bitmap) {
            ViewHolder holder = (viewHolderMap.get(new Integer(position)));
            if (holder != null) {
                holder.bigPic.setVisibility(View.GONE);
                holder.smallPic.setVisibility(View.VISIBLE);
                ((ImageView) holder.smallPic).setImageBitmap(bitmap);
            }
        }

        public void release() {
            viewHolderMap.clear();
            itemMap.clear();
        }


        /**
         * One page per entry in picPaths; the value is fixed when initData runs.
         */
        @Override
        public int getCount() {
            return size;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            Log.info(TAG, "instantiateItem position >> " + position);
            final String path = picPaths.get(position);
            Context context = container.getContext();
            View layout = View.inflate(context, R.layout.see_big_pic_viewpager_item, null);
            // Overwrites the activity-wide bigPic field, which later code reads as "the last built
            // page".
            bigPic = (PhotoView) layout.findViewById(R.id.symbol_row_two_9);

            SubsamplingScaleImageView largePic = (SubsamplingScaleImageView)layout.findViewById(R.id.layout);
            largePic.setVisibility(View.GONE);
            largePic.setEnabled(false);
            // The tag links the two views of the page so the download-finish handler can reach the
            // subsampling view from the PhotoView alone.
            bigPic.setTag(largePic);
            bigPic.setEnabled(true);
            // Makes the page findable by path for the original-picture finish handler; destroyItem
            // removes the entry again.
            bigPicViewMap.put(path, layout.findViewById(R.id.symbol_row_two_9));
            mProgressBar = (ProgressBar) layout.findViewById(R.id.personLayout);
            // Tags the spinner with the page path so the ALL_REFRESH branch can check whether that
            // URL is still downloading.
            mProgressBar.setTag(path);
            //创建全尺寸framlayout
            FrameLayout framlayout = new FrameLayout(container.getContext());
            framlayout.setBackgroundColor(Color.BLACK);
            framlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            FrameLayout.LayoutParams framelaParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


            {  /* 先生成缩略图，再设置到大图控件上 */
                Bitmap bitmap = null;
                // An empty or null path leaves bitmap null, so the blank fallback bitmap is shown.
                if (path == null || TextUtils.isEmpty(path)) {
                } else if (path.startsWith("http://") || path.startsWith("https://")) {
                    // When UtilTool.comparePathorHttp returns true, the picture is read from
                    // ROOTDIR/HttpImage/ under the MD5 of the URL, the same name the download
                    // thread passes to UtilTool.setBmFilePath.
                    if (UtilTool.comparePathorHttp(path)) {
                        String localPath = Constants.ROOTDIR + "HttpImage/" + UtilTool.getMD5(path) + ".png";
                        if (isLargePic(localPath)) {
                            bigPic.setVisibility(View.GONE);
                            bigPic.setEnabled(false);
                            largePic.setEnabled(true);
                            largePic.setVisibility(View.VISIBLE);
                            largePic.setImage(ImageSource.uri(localPath));
                            float scale = getLargePicInitScale(localPath);
                            largePic.setScaleAndCenter(scale, new PointF(0f, 0f));
                            largePic.setMaxScale(scale * 5);
                            largePic.setDoubleTapZoomScale(scale);
                            largePic.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                        } else {
                            bitmap = BitmapUtil.getScaledBitmap2(localPath, 2000, 2000);
                        }

                    } else {
                        // Until the download ends the spinner is shown and zoom is off; the
                        // ALL_REFRESH branch turns them back.
                        mProgressBar.setVisibility(View.VISIBLE);
                        bigPic.setZoomable(false);
                        // If add returns false, a thread for this URL is already running and its
                        // ALL_REFRESH will rebuild this page as well.
                        if (httpDownloadingPaths.add(path)) new Thread(new Runnable() {
                            @Override
                            public void run() {

                                InputStream inputStream = null;
                                String cookie = null;
                                // Cookies are looked up per image URL; with no cookie Bundle the
                                // request goes out with a null cookie.
                                if (httpResCookies != null) {
                                    cookie = httpResCookies.getString(path);
                                }
                                try {
                                    inputStream = HttpUtil.getHttpContentStreamHeader(path, cookie, UtilTool.getUserAgent());
                                    UtilTool.setBmFilePath(BigPicScanActivity.this.context, UtilTool.getMD5(path), inputStream);
                                    // ALL_REFRESH is posted only after a successful save; on an
                                    // exception no refresh is posted, and the URL is still removed
                                    // from the downloading set in finally.
                                    innerHander.sendEmptyMessage(ALL_REFRESH);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    IOUtil.closeInputStream(inputStream);
                                    httpDownloadingPaths.remove(path);
                                }
                            }
                        }).start();

                    }
                } else {
                    //本地路径：优先显示已下载的原图
                    MessageRes messageRes = getMessageResByPicPath(path);
                    // A downloaded original is shown instead of the thumbnail; otherwise the
                    // listed path is decoded within smaller 1000 by 1000 bounds.
                    if (messageRes != null && FileUtil.exist(messageRes.savePath)) {
                        if(isLargePic(messageRes.savePath)){
                            bigPic.setVisibility(View.GONE);
                            bigPic.setEnabled(false);
                            largePic.setVisibility(View.VISIBLE);
                            largePic.setImage(ImageSource.uri(messageRes.savePath));
                            float scale = getLargePicInitScale(messageRes.savePath);
                            largePic.setScaleAndCenter(scale,new PointF(0f,0f));
                            largePic.setMaxScale(scale*5);
                            largePic.setDoubleTapZoomScale(scale);
                            largePic.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);

                        }else {
                            bitmap = BitmapUtil.getScaledBitmap2(messageRes.savePath, 2000, 2000);
                        }
                    } else {
                        bitmap = BitmapUtil.getScaledBitmap2(path, 1000, 1000);
                    }
                }
                // A blank 100 by 100 ARGB bitmap keeps the width used below non-zero; it is not
                // put in cacheMap, so destroyItem never recycles it.
                if (bitmap == null) {
                    //防止找不到图片报错
                    bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                } else {
                    cacheMap.put(position, bitmap);
                }

                int bmWidth = bitmap.getWidth();

                // For the 100 pixel fallback on a 1080 pixel screen this gives 1080 / 100 × 10 =
                // 108.
                float maxScale = AndroidUtil.getScreenWidth(mContext) / (float) bmWidth * 10f;
                bigPic.setMaxScale(maxScale);
                bigPic.setImageBitmap(bitmap);
            }

            // A tap on the picture or on the empty area around it closes the viewer.
            bigPic.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });

            bigPic.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float v, float v1) {
                    finish();
                }
            });

            // One listener is shared by both image views of the page; returning true in every
            // branch consumes the long press.
            View.OnLongClickListener onLongClickListene = new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    if (!pic_oper) {
                        return true;
                    }
                    // With the security switch on (default off), only apps whose code is in the
                    // comma-separated whitelist may operate on pictures; an empty list or an
                    // unknown app blocks the menu.
                    boolean picSafet =ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_mobile_pic_security", false);
                    String appId = Was.getInstance().getCurrAppID();
                    appId = Was.getInstance().getRealAppId(appId);
                    App app = AppModule.getInstance().getApp(appId);
                    if(picSafet){
                        //只有白名单中的应用允许操作图片
                        String safeAppList =ConfigManager.getInstance().getGlobalConfig("kk_config_mobile_pic_white_apps");
                        if(TextUtils.isEmpty(safeAppList) || app == null){
                            return true;
                        }
                        String appCode = app.getAppCode();
                        // Wrapping both sides in commas matches whole entries only: ",ab,cd,"
                        // contains ",cd," but not ",c,".
                        if(!("," + safeAppList + ",").contains("," + appCode + ",")){
                            return true;
                        }
                    }
                    // Picks the file to scan and save: the downloaded original if it exists, else
                    // the cached file for a web URL, else the listed path itself.
                    MessageRes msgRes = getMessageResByPicPath(path);
                    String mPath = null;
                    if (msgRes != null && FileUtil.exist(msgRes.savePath)) {
                        mPath = msgRes.savePath;
                    } else if(path.startsWith("http://") || path.startsWith("https://")){
                        String rootPath = Constants.ROOTDIR + "HttpImage/";
                        mPath = rootPath + UtilTool.getMD5(path) + ".png";
                    }else {
                        mPath = path;
                    }
                    final String finalMPath = mPath;
                    // The QR scan runs on the main thread before the menu opens, and its result
                    // decides whether the scan entry is offered.
                    result = decodeQRCodeInImgFile(finalMPath);
                    Log.error("ADC", "mPath:" + finalMPath + " QR result:" + result);
                    CenterMenu dialog = new CenterMenu(BigPicScanActivity.this);
                    dialog.setTitle(null);
                    // Menu positions are fixed: 0 saves, 1 shares, and 2 scans, which exists only
                    // when a QR result was found.
                    String[] strings = getMenusaddQR();
                    dialog.generateMenu(strings);
                    dialog.setOnItemClickListener(new CenterMenu.OnItemClickListener() {
                                                      @Override
                                                      public void onItemClick(int position) {
                                                          if (position == 0) {
                                                              // The saved name is the DCIM path, then userId, then
                                                              // the current milliseconds, so repeated saves do not
                                                              // overwrite each other.
                                                              String savePath = com.lorretec.easymi.was.Constants.KK_DCIM_PATH + userId + System.currentTimeMillis() + ".jpg";
                                                              try {
                                                                  File parent = new File(com.lorretec.easymi.was.Constants.KK_DCIM_PATH);
                                                                  if (!parent.exists()) {
                                                                      parent.mkdirs();
                                                                  }
                                                                  boolean isUrlImage = finalMPath.startsWith("http://") || finalMPath.startsWith("https://");
                                                                  if(isUrlImage){
                                                                      FileUtil.copyFile(UtilTool.imagePath(finalMPath), savePath);
                                                                  } else {
                                                                      FileUtil.copyFile(finalMPath, savePath);
                                                                  }
                                                              } catch (IOException e) {
                                                                  e.printStackTrace();
                                                                  return;
                                                              }
                                                              // The media scanner broadcast makes the copied file
                                                              // appear in gallery apps.
                                                              Uri imgUri = Uri.fromFile(new File(savePath));
                                                              Intent dcimIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imgUri);
                                                              sendBroadcast(dcimIntent);
                                                              CustemToast.showToast(BigPicScanActivity.this, getResources().getString(R.string.m02_str_save_pic_success));
                                                          } else if (position == 1) {
                                                              // Position 1 first asks ShareManager whether WeChat
                                                              // is installed and does nothing when it is not,
                                                              // whichever share entry was shown.
                                                              if (!ShareManager.getInstance().isWXAppInstalled(mContext)) {
                                                                  return;
                                                              }
                                                              ShareManager.getInstance().checkShowShareTip((Activity) mContext, new ShareManager.ConfirmShareListener() {
                                                                  @Override
                                                                  public void confirmShare() {
                                                                      shareThirdParty(path);
                                                                  }
                                                              });
                                                          } else if (position == 2) {
                                                              // Only the first decoded QR code is handled when the
                                                              // image holds several.
                                                              String resultStr = result[0].getText();
                                                              decodeQRCodeResult(resultStr);
                                                          }
                                                      }
                                                  }

                    );
                    return true;
                }
            }

                    ;

            // The subsampling view has no photo-tap callback, so a plain click listener gives it
            // the same tap-to-close behaviour.
            largePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            bigPic.setOnLongClickListener(onLongClickListene);
            largePic.setOnLongClickListener(onLongClickListene);

            ImageView imageView = new ImageView(container.getContext());
            FrameLayout.LayoutParams fl_parmas = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(container.getContext(), 60));
            fl_parmas.gravity = Gravity.BOTTOM;
            imageView.setLayoutParams(fl_parmas);

            ImageView smallPic = new ImageView(container.getContext());
            FrameLayout.LayoutParams smallPicParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            smallPicParams.gravity = Gravity.CENTER;
            smallPic.setLayoutParams(smallPicParams);
            smallPic.setVisibility(View.GONE);
            smallPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            ProgressBar progressBar = new ProgressBar(container.getContext());
            FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            progressBarParams.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(progressBarParams);
            progressBar.setVisibility(View.GONE);


            // The holder records this page's views so the position-based adapter methods can find
            // them later.
            ViewHolder holder = new ViewHolder();
            holder.bigPic = BigPicScanActivity.this.bigPic;
            holder.smallPic = smallPic;
            holder.progressBar = progressBar;
            holder.see_source_pic = imageView;

            viewHolderMap.put(new Integer(position), holder);
            // The inflated layout is both the added child and the returned key, so
            // isViewFromObject can compare by identity.
            container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            itemMap.put(new Integer(position), bigPic);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.info(TAG, "destroyItem position >> " + position);
            View view = (View) object;
            SubsamplingScaleImageView largePic = view.findViewById(R.id.layout);
            largePic.destroyDrawingCache();
            container.removeView(view);
            Bitmap bitmap = cacheMap.remove(Integer.valueOf(position));
            // bigPicViewMap is keyed by path, so two pages with the same path share one entry, and
            // destroying either page removes it.
            String path = picPaths.get(position);
            bigPicViewMap.remove(path);
            if (bitmap != null && !bitmap.isRecycled()) {
                Log.info(TAG, "释放内存 >>" + bitmap);
                bitmap.recycle();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            int result = POSITION_NONE;
            return result;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Callers use this only after isLargePic has returned true, which rules out a zero width in
     * the division.
     */
    private float getLargePicInitScale(String path){
        int []sizes = BitmapUtil.getBitmapSize(path);
        int width = sizes[0];
        float result = AndroidUtil.getScreenWidth(this)*1.0f/width;

        return result;

    }

    /**
     * Large means a zero-free size with either side at least 3000 or a long-to-short ratio above
     * 2.5: 1000 by 2600 (ratio 2.6) is large, while 1200 by 2900 (ratio about 2.42) is not.
     */
    private boolean isLargePic(String path){
        int []sizes = BitmapUtil.getBitmapSize(path);
        int width = sizes[0];
        int height = sizes[1];
        if(width ==0 || height ==0){
            return false;
        }
        if(height > width){
            float ratio = height*1.0f/width;
            if(width >= 3000 || height >= 3000){
                return true;
            }else if(ratio > 2.5f){
                return true;
            }
        }else {
            float ratio = width*1.0f/height;
            if(width >= 3000 || height >= 3000){
                return true;
            }else if(ratio > 2.5f){
                return true;
            }
        }
        return false;
    }


    /**
     * Holds the views of one page, looked up by position in viewHolderMap.
     */
    static class ViewHolder {
        public View MyprogressBar;
        public View smallPic;
        public View bigPic;
        public View see_source_pic;
        public View progressBar;
        public View shadowLayer;
    }

    /**
     * Builds the long-press menu in the order the click handler expects; the second entry names
     * WeChat when that ability is configured, and the third, scan, appears only when a QR result
     * exists.
     */
    String[] getMenusaddQR() {
        String[] result = null;
        if (ThirdPartyConfigModule.hasAbility("WeiXin") && this.result == null) {
            result = new String[]{getResources().getString(R.string.m00_save_to_album), getResources().getString(R.string.m00_send_to_wechat_msg)};
        } else if (ThirdPartyConfigModule.hasAbility("WeiXin") && this.result != null) {
            result = new String[]{getResources().getString(R.string.m00_save_to_album), getResources().getString(R.string.m00_send_to_wechat_msg), getResources().getString(R.string.m00_scan_qr_code)};
        } else if (!ThirdPartyConfigModule.hasAbility("WeiXin") && this.result != null) {
            result = new String[]{getResources().getString(R.string.m00_save_to_album), getResources().getString(R.string.m00_send_to_share), getResources().getString(R.string.m00_scan_qr_code)};
        } else {
            result = new String[]{getResources().getString(R.string.m00_save_to_album), getResources().getString(R.string.m00_send_to_share)};
        }
        return result;
    }

    //将图片路径中附带的消息标示和资源序号取出
    public String[] getMsgInfoByResPath(String resPath) {
        // Accepts only paths under ROOTDIR + "messageRes/"; for a file named 37_1.jpg it returns
        // {"37", "1"}, and a name without '_' gives null.
        String[] msgInfos = new String[2];
        if (!resPath.startsWith(Constants.ROOTDIR + "messageRes/")) {
            return null;
        }
        String photoName = resPath.substring(resPath.lastIndexOf("/") + 1);
        int index = photoName.lastIndexOf("_");
        if (index == -1) {
            return null;
        }
        String localSessionId = photoName.substring(0, index);
        String sourceIdx = photoName.substring(index + 1, photoName.lastIndexOf("."));
        // The result is discarded; the call only checks the index, throwing NumberFormatException
        // to the caller when it is not numeric.
        Integer.parseInt(sourceIdx);
        msgInfos[0] = localSessionId;
        msgInfos[1] = sourceIdx;
        return msgInfos;
    }

    /**
     * Reads the image size first, then decodes with a sample size of height / 400; a 3000 pixel
     * tall image gives 7, which the decoder rounds down to a power of two, and under 400 pixels it
     * uses 1. Any exception, including finding no QR code, returns null.
     */
    private Result[] decodeQRCodeInImgFile(String file) {
        android.util.Log.e("BigPicScanActivity", "decodeQRCodeInImgFile(" + file + ")");
        Result[] result = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 只获取图片的大小信息，而不是将整张图片载入在内存中，避免内存溢出
            options.inJustDecodeBounds = true;
            Bitmap bm = BitmapFactory.decodeFile(file, options);
            options.inJustDecodeBounds = false;
            int be = (int) (options.outHeight / 400.0f);
            options.inSampleSize = be > 0 ? be : 1;
            bm = BitmapFactory.decodeFile(file, options);
            int[] pixels = new int[bm.getWidth() * bm.getHeight()];
            bm.getPixels(pixels, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(bm.getWidth(), bm.getHeight(),
                    pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeMultiReader reader = new QRCodeMultiReader();
            Hashtable<DecodeHintType, Object> decodeHints = new Hashtable<DecodeHintType, Object>();
            // Decoding with ISO-8859-1 keeps each byte as one char, so decodeQRCodeResult can get
            // the raw bytes back and decode them again in another charset.
            decodeHints.put(DecodeHintType.CHARACTER_SET, characterSet);
            decodeHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            result = reader.decodeMultiple(binaryBitmap, decodeHints);
            Log.error("ADC", "qrcode content:" + result[0]);
        } catch (Exception e) {
            Log.error("ADC", "decodeQRCodeInImgFile failed.", e);
            return null;
        }

        return result;
    }

    private String characterSet = "ISO-8859-1"; //编码格式

    /**
     * Turns the text back into its raw bytes and reads them as UTF-8; that reading is kept if it
     * contains Chinese or the original text has special characters, otherwise the bytes are read
     * as GB2312. The result goes to QRCodeResultManager together with innerHander.
     */
    public void decodeQRCodeResult(final String qrcodeResult) {
        // 二维码结果处理
        String cN = null;
        String cU = null;
        String str = null;
        boolean is_cN = false;
        try {
            cU = new String(qrcodeResult.getBytes("ISO-8859-1"), "UTF-8");
            is_cN = IsChineseOrNot.isChineseCharacter(cU);
            if (IsChineseOrNot.isSpecialCharacter(qrcodeResult)) {
                is_cN = true;
            }
            if (!is_cN) {
                cN = new String(qrcodeResult.getBytes("ISO-8859-1"), "GB2312");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        android.util.Log.e("ADC", "is_cN:" + is_cN);
        if (is_cN) {
            str = cU;
        } else {
            str = cN;
        }
        QRCodeResultManager.getQRCodeResult(this, str, innerHander);
    }


    /**
     * Copies the image to a timestamped file in the app's external files directory before sharing;
     * if the copy fails, the source path is shared directly.
     */
    private void shareThirdParty(String path) {
        Log.error(TAG, "wx path:" + path);
        String mPath = null;
        final String subDir;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            mPath = UtilTool.imagePath(path);
            subDir = "/share/";
        } else {
            // For local images the current page's entry in picPaths is copied, not the path passed
            // in by the caller.
            int currentItem = viewPager.getCurrentItem();
            mPath = picPaths.get(currentItem);
            subDir = "/share_crash/";
        }
        String finalMPath = getExternalFilesDir(null).getAbsolutePath() + subDir + System.currentTimeMillis() + ".png";
        File file1 = new File(getExternalFilesDir(null).getAbsolutePath() + subDir);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        try {
            FileUtil.copyFile(mPath, finalMPath);
        } catch (IOException e) {
            Log.error(TAG, "", e);
            finalMPath = mPath;
        }

        if (!ThirdPartyConfigModule.hasAbility("WeiXin")) {
            Uri imageUri;
            // From Android N on, file URIs may not be handed to other apps, so a FileProvider
            // content URI is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".fileProvider", new File(finalMPath));
            } else {
                imageUri = Uri.fromFile(new File(finalMPath));
            }
            Log.error("ADC", "统分享" + " finalMPath:" + path + " Big Pic uri:"+imageUri);
            ShareManager.getInstance().shareSystemImage(this, imageUri);
        } else {
            // Keeps a reference to the activity for the callback, which shows a dialog for the
            // share result: 0 is success, -2 is cancel, and any other value is failure.
            final BigPicScanActivity crash = this;
            PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast("kk.sharetowx", null, new PluginViewCallback() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent extra) {
                    int retCode = extra.getIntExtra("retCode", 0);
                    Log.debug(TAG, "retCode - "+retCode);
                    String retString;
                    switch (retCode) {
                        case 0:
                            retString = getResources().getString(R.string.m04_work_share_succ);
                            break;
                        case -2:
                            retString = getResources().getString(R.string.m04_work_share_can);
                            break;
                        default:
                            retString = getResources().getString(R.string.m04_work_share_failed);
                            break;
                    }

                    CenterTipDialog centerTipDialog = new CenterTipDialog(crash);
                    if (!isFinishing()) {
                        centerTipDialog.setTitleStr(crash.getResources().getString(R.string.m01_str_common_tip_title))
                                .singleButton(true)
                                .setMessage(retString).show();
                    }
                }
            });
            // The plugin view is started first to wait for the share broadcast, then the image is
            // sent to WeChat; the dialog is skipped if the activity is finishing.
            ShareManager.getInstance().sendImagePath2WX(this, 0, finalMPath, "", "", finalMPath);
        }
    }

}
