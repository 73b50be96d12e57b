/*
 * Plays one voice clip in a small activity, running a background frame animation while SoundPlayer
 * plays. The path comes from the "playingPath" intent extra. Tapping play uses it directly when a
 * file exists there. Otherwise it is treated as a URL: the clip is downloaded on a separate thread
 * with the WebView cookies and played back on the UI thread. Cancelling by tap or back key while
 * the animation runs stops playback and sets result 3 with a "cancel" extra, and play errors set
 * result 9 with an "error" extra. animationDrawable is shared by the click handlers, the download
 * callback and onKeyDown, and is re-read from the view's background before use.
 */
package com.lorretec.easymi.was.plugin.voice;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.IOUtil;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.chat.SoundPlayer;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 语音播放plugin的实现子界面
 */
public class AudioPlayer extends EWeixinManagedActivity {

    /**
     * Its background drawable's running state is what the cancel paths test to decide whether
     * playback is in progress.
     */
    private View audio_antt_view;
    private Button playvoice_btn;
    private AnimationDrawable animationDrawable;
    /**
     * Holds the intent extra (a local path or a URL) until a download replaces it with the saved
     * local voice path.
     */
    private String playingPath;

    @Override
    protected void childOnCreate(){
        super.childOnCreate();
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_ekp_voiceplayer);
        playingPath = getIntent().getStringExtra("playingPath");
        initView();
    }

    private void initView(){
        audio_antt_view = findViewById(com.jrmf360.rplib.R.id.low_char_row_two_6);
        playvoice_btn = (Button) findViewById(com.jrmf360.rplib.R.id.linear_info2);
        TextView identifier  = (TextView) findViewById(com.jrmf360.rplib.R.id.index_name);
        // Tapping this view always finishes the activity; result 3 is set only when the animation
        // is running.
        identifier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationDrawable = (AnimationDrawable) audio_antt_view.getBackground();
                if(animationDrawable.isRunning()){
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                    SoundPlayer.getInstance().stop();

                    Intent intent = new Intent();
                    intent.putExtra("cancel", "用户取消播放");
                    setResult(3, intent);
                }
                finish();
            }
        });
        playvoice_btn.setOnClickListener(new View.OnClickListener() {// 点击播放button，开始播放动画和播放音频
            @Override
            public void onClick(View v) {
                // Stays disabled until playback completes or reports an error, so repeated taps
                // cannot start a second play or download.
                playvoice_btn.setClickable(false);
                // The animation resource is applied on every tap so the following getBackground
                // call returns an AnimationDrawable.
                audio_antt_view.setBackgroundResource(R.drawable.load_style);// 设置背景动画的资源
                // 从背景资源中获取动画资源
                animationDrawable = (AnimationDrawable) audio_antt_view.getBackground();
                // 查看本地是否有该文件
                boolean isExist = fileIsExist(playingPath);
                // Direct playback needs an existing file at playingPath; any other value goes to
                // the download thread as a URL.
                if ("" != playingPath && isExist) {
                    animationDrawable.start();
                    // 播放语音
                    playSound(playingPath);
                } else {
                    // While downloading, the animation is reset to its first frame and a waiting
                    // dialog is shown instead.
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                    // 下载文件
                    Log.v("TAG", "文件不存在，开始下载！！！！！");
                    WaittingDialog.initWaittingDialog(AudioPlayer.this,"文件下载中，请稍后...");
                    // Network I/O runs off the UI thread; the runnable posts its outcome back
                    // through runOnUiThread.
                    new Thread(downloadRunnable).start();
                }
            }
        });
    }


    /*
  播放音频文件
   */
    public void playSound(String fileName) {
        // If SoundPlayer rejects the file as a data source, the animation is reset and the
        // activity finishes with result 9.
        if (!SoundPlayer.getInstance().setDataSource(fileName)) {// 设置音频初始化
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);// 动画复位
            Intent intent = new Intent();
            intent.putExtra("error", "播放错误!");
            setResult(9, intent);
            finish();
            return;
        }
        // 音频播放
        SoundPlayer.getInstance().play(fileName, new SoundPlayer.OnSoundPlayStateCallBack() {
            @Override
            public void onComplete(String fileName) {
                // Resetting the animation here also makes the cancel paths see playback as
                // finished, and re-enabling the button allows a replay.
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);// 动画复位
                playvoice_btn.setClickable(true);
            }

            @Override
            public void onError() {
                playvoice_btn.setClickable(true);

            }
        });
    }

    /**
     * A URL string gives false here, which routes the play tap to the download.
     */
    public boolean fileIsExist(String strFile) {
        File f = new File(strFile);
        if (!f.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Creates the private app file named lastId + "_" + fileId through openFileOutput and closes
     * it at once; it returns false only when opening throws FileNotFoundException.
     */
    public boolean getWorldReadpermission(String lastId,String fileId) {
        FileOutputStream fos = null;
        try {
            fos = openFileOutput(lastId+"_"+fileId, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }finally {
            IOUtil.closeOutputStream(fos);
        }
        return true;
    }

    private Runnable downloadRunnable = new Runnable() {
        public void run() {
            URL url = null;
            HttpURLConnection connection;
            InputStream in = null;
            FileOutputStream fos = null;
            String fileName = "";
            boolean failed = false;
            try {
                // playingPath is used as the download URL, and the cookies the WebView
                // CookieManager holds for it are sent with the request.
                url = new URL(playingPath);
                connection = (HttpURLConnection) url.openConnection();
                // 设置cookie
                String postCookie = CookieManager.getInstance().getCookie(playingPath);
                connection.addRequestProperty("Cookie", postCookie);
                connection.connect();
                int size = connection.getContentLength();
                in = connection.getInputStream();
                // 创建文件保存语音
                fileName = System.currentTimeMillis() + ".amr";
                // Before writing, the private file check must pass; otherwise the activity
                // finishes with result 9 and nothing is saved.
                if(!getWorldReadpermission("ekp",fileName)) {
                    Intent intent = new Intent();
                    intent.putExtra("error", "播放错误,没有权限");
                    setResult(9, intent);
                    finish();
                    return;
                }
                // The target is the voice path ChatModule builds for the "ekp" key and a name made
                // of the current millisecond count plus ".amr".
                File file = new File(ChatModule.getInstance().getVoiceRealPath("ekp",fileName));

                // 创建输出流
                fos = new FileOutputStream(file);
                int read;
                // 读取数据，并写入文件
                byte[] data = new byte[1024 * 4];
                // Copies in 4096-byte chunks until read returns -1, writing only the byte count
                // each read returned.
                while ((read = in.read(data)) != -1) {
                    fos.write(data, 0, read);
                }
                fos.flush();

            } catch (MalformedURLException e) {
                e.printStackTrace();
                failed = true;
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            } finally {
                // Both streams are closed whether the copy succeeded or threw.
                IOUtil.closeInputStream(in);
                IOUtil.closeOutputStream(fos);
            }

            // Back on the main thread: a failed transfer reports the playback error (result 9);
            // otherwise playback uses the voice path built from fileName.
            final boolean downloadFailed = failed;
            // Copied into final locals because the inner runnable can only capture effectively
            // final variables.
            final String savedName = fileName;
            runOnUiThread(new Runnable() {
                public void run() {
                    // The waiting dialog is dismissed before either outcome is handled.
                    WaittingDialog.endWaittingDialog();
                    if (downloadFailed) {
                        Intent intent = new Intent();
                        intent.putExtra("error", "播放错误!");
                        setResult(9, intent);
                        finish();
                        return;
                    }
                    animationDrawable.start();
                    // The path is rebuilt from the saved name so that later taps find a local file
                    // and skip the download.
                    playingPath = ChatModule.getInstance().getVoiceRealPath("ekp", savedName);
                    // 播放语音
                    playSound(playingPath);
                }
            });
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The back key mirrors the cancel tap, setting result 3 only while the animation runs, and
        // super still handles leaving the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            animationDrawable = (AnimationDrawable) audio_antt_view.getBackground();
            if(animationDrawable.isRunning()){
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
                SoundPlayer.getInstance().stop();

                Intent intent = new Intent();
                intent.putExtra("cancel", "用户取消播放");
                setResult(3, intent);
            }
        }
        //同时将执行super的方法，不然activity无法退出
        return super.onKeyDown(keyCode, event);
    }
}
