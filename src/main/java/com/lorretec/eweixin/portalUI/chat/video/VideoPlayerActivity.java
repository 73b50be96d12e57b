/*
 * Plays one chat video message. On create it reads the session and message ids, local path, remote
 * URI, Base64 preview and resource state from the Intent, and scales the preview image to the
 * screen width. It then plays the local file if it exists, shows the invalid state, or downloads
 * the file and plays it once the transfer finishes. Playback is tracked in videoPlayState (none,
 * playing, paused, stopped), which start, restart, pause, stop, the lifecycle callbacks and the
 * MediaPlayer listeners all read or set. While playing, a Handler polls the VideoView every 200 ms
 * to refresh the time labels and SeekBar. A long press offers to copy the video into a per-user
 * album directory.
 */
package com.lorretec.eweixin.portalUI.chat.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.Constants;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.chat.util.UtilTool;
import com.lorretec.eweixin.portalUI.utils.CenterMenu;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.PieProgressView;

import java.io.File;

public class VideoPlayerActivity extends EWeixinManagedActivity implements View.OnClickListener,SeekBar.OnSeekBarChangeListener, View.OnLongClickListener {
    private static final String TAG = "VideoPlayerActivity";
    /**
     * Handler message codes. They sit apart from the playback states below, which start at 1000.
     */
    private static final int UPDATE_UI = 1;
    private static final int VIDEO_DOWNLOAD_FINISH = 2;
    /**
     * Values of videoPlayState; VIDEO_NONE holds only until the first start() call.
     */
    private static final int VIDEO_NONE = 1000;
    private static final int VIDEO_STOP = 1001;
    private static final int VIDEO_PLAYING = 1002;
    private static final int VIDEO_PAUSE = 1003;
    private VideoView videoView;
    private TextView currTime;
    private TextView videoTime;
    private LinearLayout mediaController;
    private FrameLayout playBtn;
    private ImageView playStateIcon;
    private SeekBar seekBar;
    private ImageView previewBg;
    private ImageView previewPlay;
    private String videoPath;
    private int widthPixels;
    private int videoPlayState = VIDEO_NONE;
    private int videoPausePosition;  //视频播放暂停位置
    /**
     * Set when the user pauses through the play button, so onResume restores the position but then
     * pauses again instead of playing on.
     */
    private boolean clickPause = false;
    private RelativeLayout previewLayout;
    /**
     * -1 means no pending position. onPause copies videoPausePosition here, and the next restart()
     * seeks to it once and resets it to -1.
     */
    private int activityPausePos = -1;
    private PieProgressView pieProgress;
    private TextView videoInvalidTip;
    private MessageRes videoRes;
    private Context mContext;


    /**
     * Built with the no-argument constructor, so messages run on the thread that created the
     * activity. The download callback also routes its result through here so that start() runs on
     * that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_UI) {
                // Both values are in milliseconds. Because the SeekBar max is reset to the
                // duration on every tick, SeekBar progress is a millisecond position that
                // onStopTrackingTouch can pass straight to seekTo.
                int currentPosition = videoView.getCurrentPosition();
                int duration = videoView.getDuration();
                Log.debug(TAG, "currentPosition = " + currentPosition + " ; duration = " + duration);
                updateTime(currTime, currentPosition);
                updateTime(videoTime, duration);
                seekBar.setMax(duration);
                seekBar.setProgress(currentPosition);
                // Polls every 200 ms. The loop ends only through removeMessages in pause(), stop(),
                // onStartTrackingTouch() and onDestroy().
                mHandler.sendEmptyMessageDelayed(UPDATE_UI, 200);
            } else if (msg.what == VIDEO_DOWNLOAD_FINISH) {
                // File path posted by the download onFinish callback.
                String videoPath = (String) msg.obj;
                pieProgress.setVisibility(View.GONE);
                start(videoPath);
            }
        }
    };

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        this.setContentView(R.layout.video_player_activity);
        // Must be read before initData(), which scales the preview height from this width.
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        this.mContext = this;
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing video is paused, so a stopped or not-yet-started video keeps its state.
        if (videoPlayState == VIDEO_PLAYING) {
            pause();
        }
        // Copied even if the user had already paused, so the next restart() seeks back to the last
        // pause point. After stop() this is 0, so restart() seeks to 0 rather than calling
        // start().
        activityPausePos = videoPausePosition;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a paused video is resumed. restart() sets PLAYING and seeks to activityPausePos. If
        // the user had paused by hand, pause() sets PAUSE again, so onSeekComplete does not start
        // playback and only the position is restored.
        if (videoPlayState == VIDEO_PAUSE) {
            restart();
            if (clickPause) pause();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending poll so the Handler no longer reads the VideoView after the activity
        // is gone.
        mHandler.removeMessages(UPDATE_UI);
        videoView.suspend();
    }
    private void initView() {
        View back = findViewById(com.jrmf360.rplib.R.id.xlistview_header_text);
        back.setOnClickListener(this);
        videoView= (VideoView)findViewById(R.id.video_view);
        videoView.setOnCompletionListener(onCompletionListener);
        videoView.setOnPreparedListener(onPreparedListener);
        videoView.setOnErrorListener(onErrorListener);
        currTime = (TextView)findViewById(com.jrmf360.rplib.R.id.login_userpass);
        videoTime = (TextView)findViewById(R.id.video_time);
        mediaController = (LinearLayout)findViewById(com.jrmf360.rplib.R.id.tip_frame);
        // Kept hidden until onPrepared makes it visible.
        mediaController.setVisibility(View.GONE);
        playBtn = (FrameLayout)findViewById(com.jrmf360.rplib.R.id.send_error_pic);
        playBtn.setOnClickListener(this);
        playStateIcon = (ImageView)findViewById(com.jrmf360.rplib.R.id.sendWaiting);
        seekBar = (SeekBar)findViewById(R.id.video_seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        Drawable drawable = getResources().getDrawable(R.drawable.video_player_seek);
        // Half the thumb drawable's width, so the thumb lines up with the ends of the track at 0
        // and at max.
        seekBar.setThumbOffset(drawable.getMinimumWidth() / 2);

        RelativeLayout videoLayout = (RelativeLayout)findViewById(R.id.video_layout);
        // Both the video area and the preview overlay open the same save menu on long press.
        videoLayout.setOnLongClickListener(this);
        //视频预览
        previewLayout = (RelativeLayout)findViewById(com.jrmf360.rplib.R.id.tv_look_rp_history);
        previewLayout.setOnLongClickListener(this);
        previewBg = (ImageView)findViewById(com.jrmf360.rplib.R.id.chat_emoticon);
        previewPlay = (ImageView)findViewById(com.jrmf360.rplib.R.id.camera);
        previewPlay.setOnClickListener(this);
        pieProgress = (PieProgressView)findViewById(com.jrmf360.rplib.R.id.qr_icon);
        videoInvalidTip = (TextView)findViewById(R.id.video_invalid_tip);
        videoInvalidTip.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The play button and the preview's play icon share one toggle. In VIDEO_NONE (for example
        // while downloading), restart() does not start playback; it only sets the pause icon and
        // schedules a poll.
        int id = v.getId();
        if (id == com.jrmf360.rplib.R.id.xlistview_header_text) { //后退返回
            finish();
        } else if (id == com.jrmf360.rplib.R.id.send_error_pic || id == com.jrmf360.rplib.R.id.camera) { //播放/暂停
            if (videoView.isPlaying()) {
                pause();
                clickPause = true;
            } else {
                restart();
                if (clickPause) {
                    clickPause = false;
                }
            }
        }
    }

    private void initData() {
        String localSessionId = getIntent().getStringExtra("localSessionId");
        // Defaults to 0 when the extra is absent.
        int localMsgID = getIntent().getIntExtra("localMsgID", 0);
        videoPath = getIntent().getStringExtra("videoPath");
        String videoUri = getIntent().getStringExtra("videoUri");
        String videoPreview = getIntent().getStringExtra("previewData");
        ResState videoState = (ResState) getIntent().getSerializableExtra("videoState");

        // Only the first resource of the message is used, so the returned list must hold at least
        // one entry.
        videoRes = ChatModule.getInstance().getMessageRes(localSessionId,localMsgID).get(0);

        Bitmap previewBmp = getPreviewBmp(videoPreview);
        int previewBmpWidth = previewBmp.getWidth();
        int previewBmpHeight = previewBmp.getHeight();
        // Height-to-width ratio of the preview. For example, a 540x960 preview on a 1080 px wide
        // screen gives a scale of about 1.78 and a height of 1920 px.
        float scale = previewBmpHeight * 1.0f/ previewBmpWidth;
        float setWidth = widthPixels;
        float setHeight = scale * setWidth;
        ViewGroup.LayoutParams lp = previewBg.getLayoutParams();
        lp.height = (int)setHeight;
        previewBg.setLayoutParams(lp);
        previewBg.setImageBitmap(previewBmp);

        // An existing local file plays at once. Otherwise a stored INVALID state shows the invalid
        // UI without using the network and without writing the state again. Any other state shows
        // the pie progress and starts the download.
        File file = new File(videoPath);
        if (file.exists()) {
            start(videoPath);
        } else {
            if (videoState == ResState.INVALID) {
                setVideoInvalid(false);
            } else {
                previewPlay.setVisibility(View.GONE);
                pieProgress.setVisibility(View.VISIBLE);
                downloadVideo(videoUri, videoPath);
            }
        }
    }

    /**
     * isUpdate is true only when a download fails with the invalid error code; then INVALID is
     * stored on the message resource. The download-over broadcast for this message is sent in both
     * cases.
     */
    private void setVideoInvalid(boolean isUpdate) {
        previewPlay.setImageResource(R.drawable.preview_invalid_icon);
        previewPlay.setClickable(false);
        videoInvalidTip.setVisibility(View.VISIBLE);
        pieProgress.setVisibility(View.GONE);
        previewLayout.setVisibility(View.VISIBLE);
        previewPlay.setVisibility(View.VISIBLE);
        if (isUpdate){
            videoRes.resState = ResState.INVALID;
            ChatModule.getInstance().updateMsgRes(videoRes);
        }
        //视频失效处理
        EWeixinBroadcastSender.getInstance().sendImageDownloadOverBC(videoRes.localMsgid,videoRes.resId, videoRes.localSessionId);

    }

    /**
     * Plays from the beginning. The preview overlay stays up until the first frame renders (see
     * onInfo), and polling begins 200 ms later.
     */
    private void start(String inPath) {
        Log.debug(TAG, "start  >> " + videoPausePosition);
        Log.debug(TAG, "first play video");
        videoView.setVideoPath(inPath);
        videoView.start();
        playStateIcon.setImageResource(R.drawable.video_player_pause);
        mHandler.sendEmptyMessageDelayed(UPDATE_UI, 200);
        videoPlayState = VIDEO_PLAYING;
    }

    /**
     * Only the PAUSE and STOP states actually resume. With a pending activityPausePos, it seeks
     * instead of calling start(); playback then continues in onSeekComplete, because the state is
     * set to PLAYING before the seek.
     */
    private void restart() {
        Log.debug(TAG, "restart  >> " + videoPausePosition);
        if (videoPlayState == VIDEO_PAUSE || videoPlayState == VIDEO_STOP) {
            Log.debug(TAG, "restart play video");
            previewLayout.setVisibility(View.GONE);
            videoPlayState = VIDEO_PLAYING;
            if (activityPausePos != -1){
                Log.debug(TAG, "seekTo >" + activityPausePos);
                videoView.seekTo(activityPausePos);
                activityPausePos = -1;
            }else{
                // After a stop caused by completion, MediaPlayer's start() plays again from the
                // beginning.
                videoView.start();
            }
        }
        // Runs in every state, so the icon and the poll are updated even when the state check
        // above skipped playback.
        playStateIcon.setImageResource(R.drawable.video_player_pause);
        mHandler.sendEmptyMessageDelayed(UPDATE_UI, 200);
    }

    private void pause() {
        Log.debug(TAG, "pause ");
        // Shows the overlay with its play icon but hides the preview image. stop(), by contrast,
        // shows the image as well.
        previewLayout.setVisibility(View.VISIBLE);
        previewBg.setVisibility(View.GONE);
        previewPlay.setVisibility(View.VISIBLE);
        playStateIcon.setImageResource(R.drawable.video_player_play);
        videoView.pause();
        // Read after pausing so onPause can hand this exact position to activityPausePos.
        videoPausePosition = videoView.getCurrentPosition();
        Log.debug(TAG, "pause  videoPausePosition = " + videoPausePosition);
        mHandler.removeMessages(UPDATE_UI);
        videoPlayState = VIDEO_PAUSE;
    }


    /**
     * Reached from onCompletion. It resets the SeekBar and the stored position to 0 and shows the
     * full preview again.
     */
    private void stop() {
        Log.debug(TAG, "stop ");
        previewLayout.setVisibility(View.VISIBLE);
        previewBg.setVisibility(View.VISIBLE);
        previewPlay.setVisibility(View.VISIBLE);
        playStateIcon.setImageResource(R.drawable.video_player_play);
        seekBar.setProgress(0);
        videoView.pause();
        mHandler.removeMessages(UPDATE_UI);
        videoPausePosition = 0;
        videoPlayState = VIDEO_STOP;
    }

    private void downloadVideo(String videoUri, String localFile){
        //判断网络
        boolean isConnected = (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.CONNECT);
        if (!isConnected ) {
            CustemToast.showToast(context, getResources().getString(R.string.m02_kk_chat_non_network));
            previewLayout.setVisibility(View.VISIBLE);
            previewPlay.setVisibility(View.VISIBLE);
            pieProgress.setVisibility(View.GONE);
            return;
        }
        String appID = AppModule.getInstance().getDefaultAppID();
        // Downloads the remote resource under the default app id straight into localFile, the same
        // path initData checks on the next open.
        TransferManager.getInstance().downloadAppRes(appID,videoUri, localFile, 1, null, new TransferCallBack() {
            @Override
            public void onFinish(String fileId, String filePath) {
                Log.debug(TAG, "video download onFinish >> " + filePath);

                // The full pie is drawn, and playback is posted 500 ms later through the Handler,
                // which also hides the pie. SUCCESS is stored on the message resource, and the
                // download-over broadcast is sent.
                pieProgress.setProgress(100);
                Message msg = mHandler.obtainMessage(VIDEO_DOWNLOAD_FINISH, filePath);
                mHandler.sendMessageDelayed(msg, 500);
                videoRes.resState = ResState.SUCCESS;
                ChatModule.getInstance().updateMsgRes(videoRes);
                EWeixinBroadcastSender.getInstance().sendImageDownloadOverBC(videoRes.localMsgid,videoRes.resId, videoRes.localSessionId);//视频下载成功电波
            }
            @Override
            public void onFailed(String fileId, int errorCode,String errorReason) {
                Log.error(TAG, "视频下载失败！ code:" + errorCode + " ; msg:" + errorReason);
                // On any failure the overlay and play icon are restored and the pie is hidden.
                // Only error code -210 also marks the video invalid and stores that state.
                previewLayout.setVisibility(View.VISIBLE);
                previewPlay.setVisibility(View.VISIBLE);
                pieProgress.setVisibility(View.GONE);
                if (errorCode == -210) { //视频失效
                    setVideoInvalid(true);
                }
            }
            @Override
            public void onPause(String fileId) {
            }
            @Override
            public void onProgress(String fileId, int percent) {
                Log.debug(TAG, "onProgress >> "+ percent);
                pieProgress.setProgress(percent);
            }
            @Override
            public void onStop(String fileId) {
            }
        });
    }

    /**
     * 更新时间
     * @param textView
     * @param millisecond  该参数的单位为 毫秒ms
     */
    public void updateTime(TextView textView,int millisecond) {
        // Milliseconds are truncated to whole seconds. For example, 3,725,000 ms gives 3725 s and
        // "01:02:05", while 65,000 ms has no hours and gives "01:05".
        int second = millisecond / 1000;
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String str = null;

        if (hh != 0) {
            str = String.format("%02d:%02d:%02d", hh, mm, ss);
        }else{
            str = String.format("%02d:%02d", mm, ss);
        }
        textView.setText(str);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.debug(TAG, "onProgressChanged >> " + progress);
        // Fires both while the user drags and when the poll calls setProgress, so the current-time
        // label follows either source.
        updateTime(currTime, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.debug(TAG, "onStartTrackingTouch");
        // Stops polling so the poll does not move the thumb while the user drags it.
        mHandler.removeMessages(UPDATE_UI);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.debug(TAG, "onStopTrackingTouch");
        // Progress is in milliseconds because the max equals the duration. The position is stored
        // so a later pause or restart uses it. Polling resumes only when the state is neither
        // paused nor stopped; in that case onSeekComplete restarts playback.
        int currSeekPos = seekBar.getProgress();
        videoView.seekTo(currSeekPos);
        videoPausePosition = currSeekPos;
        if (videoPlayState != VIDEO_PAUSE && videoPlayState != VIDEO_STOP) {
            mHandler.sendEmptyMessage(UPDATE_UI);
        }
    }

    /**
     * Shows the controls once the media is ready. It also adds two listeners: one hides the
     * preview overlay when the first frame renders, and one resumes playback after a seek only
     * while the state is PLAYING. Both restart()'s seek-based resume and SeekBar seeks during
     * playback rely on this.
     */
    MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.debug(TAG, "video is ready");
            mediaController.setVisibility(View.VISIBLE);
            mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    Log.debug(TAG, "onInfo");
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) { // 首帧渲染后隐藏预览图
                        previewLayout.setVisibility(View.GONE);
                    }
                    return true;
                }
            });

            mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    Log.debug(TAG, "onSeekComplete");
                    if (videoPlayState == VIDEO_PLAYING) {
                        videoView.start();
                    }
                }
            });
        }
    };

    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.debug(TAG, "onCompletion");
            // Playing to the end moves to the STOP state, which brings back the preview and resets
            // progress.
            stop();
        }
    };

    MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.error(TAG,"onError");
            // Returning false leaves the error to VideoView's own default handling.
            return false;
        }
    };

    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == com.jrmf360.rplib.R.id.tv_look_rp_history || id == R.id.video_layout) {
            Log.debug(TAG, "视频长按菜单！");
            CenterMenu centerMenu = new CenterMenu(this);
            centerMenu.setTitle(null);
            String[] menus = getVideoMenus();
            centerMenu.generateMenu(menus);
            centerMenu.setOnItemClickListener(new CenterMenu.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (position == 0) {
                        int loginUserID = UserManager.getInstance().getCurrUserID();
                        String imagePath = videoPath;
                        String ext = FileUtil.getFileExtFromUrl(imagePath);
                        String albumDirPath = Constants.KK_DCIM_PATH + loginUserID + "/";
                        String saveFilePath = albumDirPath + System.currentTimeMillis() + "." + ext;
                        FileUtil.checkAndCreateDirs(saveFilePath);
                        try {
                            if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
                                FileUtil.copyFile(UtilTool.imagePath(imagePath), saveFilePath);
                            } else {
                                FileUtil.copyFile(imagePath, saveFilePath);
                            }
                        } catch (Exception e) {
                            CustemToast.showToast(mContext,getResources().getString(R.string.m02_str_save_video_failed));
                            Log.error("VideoLog", "视频保存失败！",e);
                            // On a copy failure, returns before the media-scanner broadcast and
                            // the success toast.
                            return;
                        }
                        Uri uri = Uri.fromFile(new File(saveFilePath));
                        // Asks the media scanner to index the new file so it appears in the device
                        // gallery.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(intent);
                        CustemToast.showToast(mContext,getResources().getString(R.string.m02_str_save_video_success));
                    }
                }
            });
        }
        return false;
    }

    private Bitmap getPreviewBmp(String previewData) {
        Bitmap previewBmp = BitmapUtil.Base64Str2Bitmap(previewData);
        // If the Base64 data is empty or fails to decode, a 540x960 bitmap is painted from the
        // default preview drawable. It uses ARGB_8888 when the drawable is not opaque and RGB_565
        // otherwise.
        if (previewBmp == null || TextUtils.isEmpty(previewData)) {
            Log.error(TAG, "状态SUCCESS  压缩图片失败，用默认图片 ");
            Drawable background = getResources().getDrawable(R.drawable.video_preview_default);
            previewBmp = Bitmap.createBitmap(540, 960,
                    background.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(previewBmp);
            background.setBounds(0, 0, 540, 960);
            background.draw(canvas);
        }
        return previewBmp;
    }

    private String[] getVideoMenus(){
        Resources resources = getResources();
        // The order of this array fixes the positions checked in onItemClick, where 0 is save to
        // album.
        return new String[]{resources.getString(R.string.m00_save_to_album)};
    }
}
