/*
 * Previews a video picked from the album and, when the user confirms, hands a copy of it back to
 * the chat. childOnCreate reads the path, duration and optional limits from the launching Intent,
 * sizes a still frame to the screen width and starts playback if the file exists. Taps toggle
 * between playing and paused through videoControl, restart and pause, which with stop keep
 * videoPlayState, videoPausePosition, activityPausePos and clickPause in step across onPause and
 * onResume. The confirm view checks size and duration limits, compresses or copies the file into a
 * timestamped temp path, broadcasts that path and local close intents, then finishes.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.MediaUtil;
import com.lorretec.common.video.VideoCompress;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ShowAlbumVideoActivity extends EWeixinManagedActivity implements View.OnClickListener{
    private static final String TAG = "ShowAlbumVideoActivity";
    private static final int UPDATE_UI = 1;

    private VideoView videoView;
    private RelativeLayout previewLayout;
    private ImageView previewBg;
    private ImageView previewPlay;

    private Context context;
    private File videoFile;
    private String videoPath;
    private long videoDuration;
    private int videoPausePosition;   //视频播放过程中暂停的位置

    private static final int VIDEO_NONE = 1000; //初始化状态：停止，且无预览图
    private static final int VIDEO_STOP = 1001; //停止状态，有预览图
    private static final int VIDEO_PLAYING = 1002; //播放状态
    private static final int VIDEO_PAUSE = 1003; //暂停状态
    /**
     * Starts as VIDEO_NONE, and restart only acts from VIDEO_PAUSE or VIDEO_STOP, so the first
     * playback must come from start, which sets VIDEO_PLAYING directly.
     */
    private int videoPlayState = VIDEO_NONE;
    /**
     * True after the user paused by tapping or by pressing confirm; onResume re-pauses after
     * restarting so a user pause survives leaving and returning, and videoControl clears it when
     * playback resumes.
     */
    private boolean clickPause = false;
    private int activityPausePos = -1;  // activity 整个 onpause之后保存当前播放的位置， 如果为-1表示非onpause后恢复播放的
    /**
     * Screen width in pixels, used to size the still frame's height in initData.
     */
    private int widthPixels;
    private String requestCode;

    /**
     * Limits from the Intent as strings; if empty at confirm time they are replaced by global
     * config values before MediaUtil.checkOverrun sees them.
     */
    private String videoMaxDuration;
    private String videoMaxSize;
    private LocalBroadcastManager mLocalBroadcastManager;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.show_album_video_activity);
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        context = this;
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);

        // initView must run first, because initData resizes previewBg and may call start, which
        // uses videoView.
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.debug(TAG,"onPause");
        // Only a playing video is paused here, so a video already paused or stopped keeps its
        // state.
        if(videoPlayState == VIDEO_PLAYING){
            pause();
        }

        // Copied on every onPause, so the next restart seeks to this position instead of starting
        // directly. Example: paused at 12000 ms, onResume restarts with seekTo(12000) and resets
        // the field to -1.
        activityPausePos = videoPausePosition;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only VIDEO_PAUSE is restored, which includes the pause forced by onPause; if the user
        // had paused it, pause returns it to paused after the restart.
        if(videoPlayState == VIDEO_PAUSE){
            restart();
            if(clickPause == true){
                pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The field is nulled after suspend, so no method that touches videoView may run after
        // onDestroy.
        videoView.suspend();
        videoView = null;
    }

    private void initView(){

        // The view with id xlistview_header_content closes the screen and file_state confirms the
        // selection; both are handled in onClick.
        findViewById(com.jrmf360.rplib.R.id.xlistview_header_content).setOnClickListener(this);

        findViewById(com.jrmf360.rplib.R.id.file_state).setOnClickListener(this);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setOnCompletionListener(onCompletionListener);
        videoView.setOnPreparedListener(onPreparedListener);
        videoView.setOnErrorListener(onErrorListener);
        // videoControl is called for each MotionEvent delivered to the view; returning false
        // leaves the event unconsumed.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                videoControl();
                return false;
            }
        });

        // Overlay made of the still frame and a play icon; pause and stop show it with different
        // children visible.
        previewLayout = (RelativeLayout) findViewById(com.jrmf360.rplib.R.id.tv_look_rp_history);
        previewBg = (ImageView) findViewById(com.jrmf360.rplib.R.id.chat_emoticon);
        previewPlay = (ImageView) findViewById(com.jrmf360.rplib.R.id.camera);

        previewLayout.setOnClickListener(this);
        previewBg.setOnClickListener(this);
        previewPlay.setOnClickListener(this);
    }

    private void initData(){
        // Passed back unchanged with the chosen-video broadcast.
        requestCode = getIntent().getStringExtra("request_code");
        videoPath = getIntent().getStringExtra("videoPath");
        // Defaults to 0 when the extra is missing; treated as milliseconds, since the debug log
        // divides it by 1000 for seconds.
        videoDuration = getIntent().getLongExtra("videoDuration",0);
        videoMaxDuration = getIntent().getStringExtra("videoMaxDuration");
        videoMaxSize = getIntent().getStringExtra("videoMaxSize");

        // Falls back to getVideoDefaultFrame when no frame is returned; the bitmap must be
        // non-null because its width is read next.
        Bitmap bitmap = MediaUtil.getVideoFrame(videoPath,300f);
        if(bitmap == null){
            bitmap = MediaUtil.getVideoDefaultFrame(context, videoPath);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        //预览图宽度铺满屏幕，高度按视频宽高比缩放
        float scaleWH = 1f * h/w;
        // 1f * h forces float division, since integer 1280/720 would give 1. Example: a 720x1280
        // frame on a 1080-pixel-wide screen gives scaleWH about 1.778 and a preview height of
        // 1920.
        float scaleHeight = widthPixels * scaleWH;
        ViewGroup.LayoutParams lp = previewBg.getLayoutParams();
        lp.height = (int) scaleHeight;
        previewBg.setLayoutParams(lp);
        previewBg.setImageBitmap(bitmap);

        videoFile = new File(videoPath);
        // If the file is missing, the still frame stays and the state remains VIDEO_NONE, so taps
        // reach restart and do nothing.
        if(videoFile.exists()){
            start(videoPath);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.jrmf360.rplib.R.id.xlistview_header_content:
                finish();
                break;
            case com.jrmf360.rplib.R.id.chat_emoticon:
            case com.jrmf360.rplib.R.id.tv_look_rp_history:
            case com.jrmf360.rplib.R.id.camera:
            case R.id.video_view:
                videoControl();
                break;
            case com.jrmf360.rplib.R.id.file_state:
                    // Pausing first and setting clickPause keeps the video paused if the screen is
                    // left while sending.
                    clickPause = true;
                    pause();
                    try {
                        String configVideoMaxSize = ConfigManager.getInstance().getGlobalConfig("kk_config_video_limit_size");
                        String configVideoMaxDuration = ConfigManager.getInstance().getGlobalConfig("kk_config_video_limit_duration");
                        // Limits passed in the Intent win; the config values apply only when the
                        // extra is empty, and the chosen value stays in the field for later
                        // clicks.
                        videoMaxSize = TextUtils.isEmpty(videoMaxSize) ? configVideoMaxSize : videoMaxSize;
                        videoMaxDuration = TextUtils.isEmpty(videoMaxDuration) ? configVideoMaxDuration : videoMaxDuration;
                        // A non-empty result is treated as a rejection: it is shown as a toast and
                        // the send stops.
                        String overrunMessage = MediaUtil.checkOverrun(context, videoFile.length(), videoDuration, videoMaxSize, videoMaxDuration);
                        if (!TextUtils.isEmpty(overrunMessage)) {
                            CustemToast.showToast(context, overrunMessage);
                            Log.debug(TAG,"size (MB)= " + String.format("%.2f", videoFile.length() / 1024f / 1024f) + " ;duration (s)= " + (videoDuration / 1000) );
                            return ;
                        }
                    } catch (Exception e){
                        Log.error(TAG, "", e);
                        return ;
                    }

                    // The waiting dialog opened here is closed on each path below, including each
                    // failure branch and both final compress callbacks.
                    WaittingDialog.initWaittingDialog(context, "");
                    String extFromUrl = FileUtil.getFileExtFromUrl(videoPath);
                    String TEMPORARY_VIDEO_FILENAME = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + "_temp." + extFromUrl;
                    File mediaStorageDirectory = context.getExternalFilesDir(null);
                    // getExternalFilesDir returns null when shared storage is unavailable; the
                    // send then fails with a toast.
                    if (mediaStorageDirectory == null) {
                        WaittingDialog.endWaittingDialog();
                        CustemToast.showToast(context, getResources().getString(R.string.m02_str_chat_sendmessage_fail));
                        Log.error("VideoLog", "getExternalFilesDir() == null");
                        return;
                    }
                    // checkAndCreateDirs below creates the imVideos folder before compression or
                    // copy writes into it.
                    String tempPath = mediaStorageDirectory.getAbsolutePath() + "/imVideos/" + TEMPORARY_VIDEO_FILENAME;
                    Log.debug(TAG, "videoPath= " + videoPath + " ; tempPath= " + tempPath);

                    // One-element list handed to the global album-select broadcast.
                    ArrayList<String> listFilePaths = new ArrayList<>();
                    listFilePaths.add(tempPath);
                    FileUtil.checkAndCreateDirs(tempPath);
                    // needCompress chooses between transcoding into tempPath and a plain copy;
                    // both branches send the same broadcasts and finish.
                    if (MediaUtil.needCompress(videoPath)) {
                        // Results arrive through the listener callbacks, so onClick returns with
                        // the dialog still showing.
                        MediaUtil.videoCompress(videoPath, tempPath, 1, new VideoCompress.CompressListener() {

                            long startTime;

                            @Override
                            public void onStart() {
                                startTime = System.currentTimeMillis();
                            }

                            @Override
                            public void onSuccess() {
                                Log.debug("VideoLog", "压缩耗时 > " + (System.currentTimeMillis() - startTime) + " 毫秒");
                                // A null media info for tempPath is taken to mean the compressed
                                // output is unusable; the original is copied over it and sent
                                // instead.
                                if (MediaUtil.getMediaInfo(tempPath) == null) {
                                    Log.error("VideoLog", "没压缩成功 直接发送原视频");
                                    try {
                                        FileUtil.copyFile(videoPath, tempPath);
                                    } catch (Exception e) {
                                        WaittingDialog.endWaittingDialog();
                                        CustemToast.showToast(context, getResources().getString(R.string.m02_str_chat_sendmessage_fail));
                                        Log.error("VideoLog", "video copy filed!", e);
                                        return;
                                    }
                                }

                                WaittingDialog.endWaittingDialog();
                                EWeixinBroadcastSender.getInstance().sendChooseVideoBC(tempPath, requestCode);
                                EWeixinBroadcastSender.getInstance().sendGlobalAlbumSelectBC(listFilePaths, "video/*");
                                Intent close2Intent = new Intent("close_album_detail");
                                Intent close1Intent = new Intent("close_album");
                                mLocalBroadcastManager.sendBroadcast(close1Intent);
                                mLocalBroadcastManager.sendBroadcast(close2Intent);
                                finish();
                            }

                            @Override
                            public void onFail() {
                                Log.error("VideoLog", " 视频压缩失败！");
                                WaittingDialog.endWaittingDialog();
                                CustemToast.showToast(context, getResources().getString(R.string.m02_str_chat_sendmessage_fail));
                            }

                            @Override
                            public void onProgress(float percent) {
                            }
                        });

                    } else {
                        try {
                            FileUtil.copyFile(videoPath, tempPath);
                        } catch (Exception e) {
                            WaittingDialog.endWaittingDialog();
                            CustemToast.showToast(context, getResources().getString(R.string.m02_str_chat_sendmessage_fail));
                            Log.error("VideoLog", "video copy filed!", e);
                            return;
                        }

                        EWeixinBroadcastSender.getInstance().sendChooseVideoBC(tempPath, requestCode);
                        EWeixinBroadcastSender.getInstance().sendGlobalAlbumSelectBC(listFilePaths, "video/*");
                        Intent close2Intent = new Intent("close_album_detail");
                        Intent close1Intent = new Intent("close_album");
                        mLocalBroadcastManager.sendBroadcast(close1Intent);
                        mLocalBroadcastManager.sendBroadcast(close2Intent);
                        WaittingDialog.endWaittingDialog();
                        finish();
                    }
                break;
            default:
                break;
        }
    }

    /**
     * A playing video is paused and flagged as a user pause; otherwise restart resumes from pause
     * or stop and the flag is cleared. The view is made visible before either.
     */
    private void videoControl(){
        videoView.setVisibility(View.VISIBLE);
        if(videoView.isPlaying()) {
            pause();
            clickPause = true;
        }else{
            restart();

            if(clickPause){
                clickPause = false;
            }
        }
    }

    /**
     * Called only from initData; it does not hide previewLayout, which the rendering-start info
     * callback hides once frames appear.
     */
    private void start(String videoPath){
        Log.debug(TAG,"start  >> " + videoPausePosition);
        Log.debug(TAG,"first play video");
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(videoPath);
        videoView.start();
        videoPlayState = VIDEO_PLAYING;
    }

    /**
     * Does nothing unless paused or stopped. After an activity pause it seeks to the saved
     * position and leaves onSeekComplete to start playback; otherwise it starts directly.
     */
    private void restart(){
        Log.debug(TAG,"restart  >> " + videoPausePosition);
        if(videoPlayState == VIDEO_PAUSE || videoPlayState == VIDEO_STOP){
            Log.debug(TAG,"restart play video");
            previewLayout.setVisibility(View.GONE);
            // The state must be set before seekTo, because onSeekComplete only starts playback
            // when it reads VIDEO_PLAYING.
            videoPlayState = VIDEO_PLAYING;

            if(activityPausePos != -1){
                Log.debug(TAG,"seekTo >" + activityPausePos);
                videoView.seekTo(activityPausePos);
                activityPausePos = -1;
            }else{
                videoView.start();
            }
        }
    }

    /**
     * Shows the overlay with the play icon but without the still frame, and saves the current
     * position for onPause to copy into activityPausePos.
     */
    private void pause(){
        Log.debug(TAG,"pause ");
        previewLayout.setVisibility(View.VISIBLE);
        previewBg.setVisibility(View.GONE);
        previewPlay.setVisibility(View.VISIBLE);
        videoView.pause();
        videoPausePosition = videoView.getCurrentPosition();
        Log.debug(TAG,"pause  videoPausePosition = " + videoPausePosition);
        videoPlayState = VIDEO_PAUSE;
    }

    /**
     * Called when playback completes; unlike pause it also shows the still frame and resets the
     * saved position to 0, so a restart after an activity pause seeks to the beginning.
     */
    private void stop(){
        Log.debug(TAG,"stop ");
        previewLayout.setVisibility(View.VISIBLE);
        previewBg.setVisibility(View.VISIBLE);
        previewPlay.setVisibility(View.VISIBLE);
        videoView.pause();
        videoPausePosition = 0;
        videoPlayState = VIDEO_STOP;
    }

    /**
     * The info and seek-complete listeners are attached to the MediaPlayer only here, once
     * VideoView has prepared it.
     */
    MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.debug(TAG,"video is ready");
            mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int what, int i1) {
                    Log.debug(TAG,"onInfo");
                    if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                        previewLayout.setVisibility(View.GONE);
                    }
                    return true;
                }
            });

            mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    Log.debug(TAG,"onSeekComplete");
                    if(videoPlayState == VIDEO_PLAYING){
                        videoView.start();
                    }
                }
            });
        }
    };

    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.debug(TAG,"onCompletion");
            stop();
        }
    };

    MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.error(TAG,"onError");
            // Returning false lets VideoView go on with its own error handling.
            return false;
        }
    };
}
