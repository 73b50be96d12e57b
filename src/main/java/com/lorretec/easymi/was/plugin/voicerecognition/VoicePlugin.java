/*
 * Gives a web page audio playback, a saved mute setting and speech recognition through doMethod,
 * which dispatches on the method name and answers with sendResult or sendError. Each accepted
 * playAudio starts a thread that builds a fresh MediaPlayer and prepares it asynchronously, and
 * playerState keeps a second request out until the first reaches STOP. Recognition first waits for
 * the RECORD_AUDIO permission. startVoiceRecognition then creates a recognizer with this plugin as
 * its listener, and onEvent turns engine events into state 1 (volume), 2 (text) or 3 (no result)
 * messages. isRecording and isError carry session state from onEvent back to doMethod and between
 * events.
 */
package com.lorretec.easymi.was.plugin.voicerecognition;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.user.UserConfigManager;
import com.lorretec.easymi.was.plugin.FilePathParser;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.webruntime.WasWebview;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoicePlugin extends Plugin implements EventListener {
    /**
     * Recreated on each startVoiceRecognition; stop() and destroy() do nothing while it is still
     * null.
     */
    private EventManager asr;  //语音识别器

    private boolean enableOffline = false; // 离线识别开关
    private MediaPlayer mediaPlayer;
    /**
     * Holds the last recognized string seen in an asr.partial event; when results_recognition has
     * several entries it ends as the last one.
     */
    private String resultVoice = "";
    /**
     * Overwritten by each playAudio that gets past the state check. stopAudio and onCompletion
     * report to whatever ID is stored here.
     */
    private String playAudioCallbackID;   //播放语音的接口回调ID
    /**
     * Set on each startVoiceRecognition; every recognition message from onEvent, errors included,
     * goes to this ID.
     */
    private String startVoiceCallbackID;  //开始语音识别的接口回调ID
    /**
     * Reassigned on every doMethod call of any method, so recognition events go to the webview of
     * the most recent call.
     */
    private WasWebview webview;

    /**
     * Set true by asr.partial and asr.volume events and cleared by asr.exit and asr.finish. While
     * it is false, stopVoiceRecognition is refused with error code 1.
     */
    private boolean isRecording = false;  //判断是否正在录音
    /**
     * True once a final result has been sent in the current session. asr.finish reads it to decide
     * whether to send state 3, and both asr.finish and asr.exit reset it.
     */
    private boolean isError = false;     //判断是否为错误

    /**
     * 播放器状态
     */
    private enum PlayerState {
        READY,
        PLAYING,
        STOP
    }

    /**
     * Only STOP lets playAudio proceed. READY is set before the source is prepared and PLAYING
     * once it is prepared. STOP is set again on completion, stopAudio, a null audioUrl or an
     * exception.
     */
    private PlayerState playerState = PlayerState.STOP;

    public VoicePlugin() {
        name = "ai";
    }

    /**
     * playAudio, stopAudio, setAudioMute and getAudioMute run at once; any other name first goes
     * through the RECORD_AUDIO check, and only the two recognition names act after it is granted.
     */
    @Override
    public void doMethod(final String appID, final String method,final Map<String, String> args, final String callbackID, final WasWebview webview) {
        // Captured as final for the playback thread, which passes it to setDataSource for http(s)
        // URLs.
        final Context context = webview.getWasEngine().getActivityContext();
        this.webview = webview;
        if ("playAudio".equals(method)) {

            // When muted, playAudio returns before any thread starts and sends no callback, so the
            // page never gets an end_flag.
            if (UserConfigManager.getInstance().getVoicePluginMute()) {
                return;
            }

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The check-and-set runs under the plugin's lock so two playAudio threads
                        // cannot both move from STOP to READY; the one that loses only logs and
                        // returns, with no callback.
                        synchronized (VoicePlugin.this) {
                            if (playerState != PlayerState.STOP) {
                                Log.debug("Plugin","PLAYER IS ready!");
                                return;
                            }
                            playerState = PlayerState.READY;
                        }
                        playAudioCallbackID = callbackID;
                        final String audioUrl = args.get("audioUrl");
                        Log.error("Plugin","audioUrl:"+audioUrl+"playAudioCallbackID:"+playAudioCallbackID);
                        // 播放音频
                        if (mediaPlayer != null){
                            mediaPlayer.release();
                            Log.error("Plugin","release");
                        }
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.reset();
                        // Putting the state back to STOP keeps later calls from being blocked; no
                        // callback is sent for a missing URL.
                        if (audioUrl == null) {
                            playerState = PlayerState.STOP;
                            return;
                        }
                        String url = audioUrl.toLowerCase();
                        if (url.startsWith("http://") || url.startsWith("https://")) {
                            mediaPlayer.setDataSource(context, Uri.parse(audioUrl));
                        } else {
                            String path = FilePathParser.createFullPath(appID, audioUrl);
                            Log.error("Plugin","audioUrl path :"+path);
                            mediaPlayer.setDataSource(path);

                        }
                        // Both listeners are attached before prepareAsync, so the prepared and
                        // completion callbacks are in place before preparation can finish.
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                playerState = PlayerState.PLAYING;
                                Log.error("Plugin","start");
                            }
                        });
                        // A natural end reports end_flag 1; stopAudio reports end_flag 2 instead.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                Log.error("Plugin","onCompletion 完成");
                                playerState = PlayerState.STOP;
                                PluginResult result = new PluginResult();
                                result.addParam("end_flag", "1");
                                sendResult(playAudioCallbackID, result, webview);
                            }
                        });
                        mediaPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                        playerState = PlayerState.STOP;
                        Log.error("Plugin","重复播放冲突 ",e);
                    } catch (Exception e) {
                        playerState = PlayerState.STOP;
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } else if ("stopAudio".equals(method)) {
            // Acts only while isPlaying is true, so a player still preparing (READY) is left alone
            // and no end_flag 2 is sent. reset() leaves the player idle until the next playAudio
            // releases it.
            if(mediaPlayer!=null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                playerState = PlayerState.STOP;
                PluginResult result = new PluginResult();
                result.addParam("end_flag", "2");
                // The reply goes to the stored playAudio callback; the callbackID of this
                // stopAudio call receives nothing.
                sendResult(playAudioCallbackID, result, webview);
                Log.error("Plugin","stop stop stop stop playAudioCallbackID:"+playAudioCallbackID );
            }
        }else if("setAudioMute".equals(method)){
            String muteStr = args.get("mute");
            // Only the exact strings "true" and "false" are accepted; null, "TRUE" or anything
            // else is ignored with no callback.
            if(muteStr == null || !(muteStr.equals("true") || muteStr.equals("false"))){
                return;
            }
            boolean isMute = muteStr.equals("true");
            UserConfigManager.getInstance().saveVoicePluginMute(isMute);
            Log.debug("Plugin","doMethod setAudioMute : " + isMute);
        }else if("getAudioMute".equals(method)){
            boolean isMute = UserConfigManager.getInstance().getVoicePluginMute();
            PluginResult pluginResult = new PluginResult();
            pluginResult.addParam("mute",isMute ? "true" : "false");
            sendResult(callbackID,pluginResult,webview);
            Log.debug("Plugin","doMethod getAudioMute : " + isMute);
        } else {
            // 调用百度语音相关
            PermissonCheckModule.getInstance().checkPermission("android.permission.RECORD_AUDIO", new PermissionResultCallBack() {
                @Override
                public void onResult(boolean isGrant) {
                    if (isGrant) {
                        if ("startVoiceRecognition".equals(method)) {
                            // 开始语音识别

                            Log.error("Plugin","startVoiceCallbackID:"+startVoiceCallbackID);
                            startVoiceCallbackID = callbackID;

                            // A new recognizer is made on each start, so asr must be assigned and
                            // the listener registered before start() sends asr.start to it.
                            Activity activity = (Activity) webview.getWasEngine().getActivityContext();
                            asr = EventManagerFactory.create(activity, "asr");
                            asr.registerListener(VoicePlugin.this);

                            start();

                        }
                        if ("stopVoiceRecognition".equals(method)) {
                            // 停止语音识别
                            if(!isRecording){
                                sendError(callbackID, 1, "语音识别未开始:", webview);
                                return;
                            }
                            stop();
                        }
                    }

                }
            });
        }

    }


    /**
     * 开始识别
     */
    private void start() {
        // With enableOffline false, the JSON sent carries only accept-audio-volume and pid; the
        // decoder key is added only when offline is on.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        if (enableOffline) {
            params.put("decoder", 2);
        }
        params.put("accept-audio-volume", true);
        params.put("pid", 15374);
        String json = new JSONObject(params).toString();
        asr.send("asr.start", json, null, 0, 0);
    }

    /**
     * 停止语音识别
     */
    private void stop() {
        if (asr != null) {
            asr.send("asr.stop", null, null, 0, 0);
        }
    }


    /**
     * Called by the recognizer for each engine event. Every message sent here goes to
     * startVoiceCallbackID on the stored webview.
     */
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        Log.error("Plugin","name:"+name);
        Log.error("Plugin","params = "+params);
        // Partial events both mark recording as active and carry text. Only a result_type of
        // final_result sends state 2, so intermediate texts just update resultVoice.
        if (name.equals("asr.partial")) {
            Log.error("Plugin","录音中 "+params);
            isRecording = true;
            try {
                JSONObject jsonObject = new JSONObject(params);
                // optInt gives 0 when the key is absent, so an event without an error field is
                // treated as a success.
                int error = jsonObject.optInt("error");
                String resultType = jsonObject.optString("result_type");
                if (error == 0) {
                    String[] results_recognition = null;
                    JSONArray jsonArray = jsonObject.optJSONArray("results_recognition");
                    if (jsonArray != null) {
                        results_recognition = new String[jsonArray.length()];
                        // Each entry is handled in turn. For a final result with ["a","b"], state
                        // 2 is sent twice, first with "a" and then with "b", and stop() is called
                        // after each.
                        for (int i = 0; i < results_recognition.length; i++) {
                            results_recognition[i] = jsonArray.getString(i);
                            resultVoice = results_recognition[i];
                            if ("final_result".equals(resultType)) {
                                Log.error("Plugin","识别成功:"+resultVoice);
                                Log.error("Plugin","识别成功 startVoiceCallbackID:"+startVoiceCallbackID);
                                // Marks the session as having a result, so asr.finish will not
                                // also send the state 3 message.
                                isError = true;
                                // 识别成功
                                PluginResult result = new PluginResult();
                                result.addParam("state", "2");
                                result.addParam("data", resultVoice);
                                sendResult(startVoiceCallbackID, result, webview);

                                stop();//结束拾音
                            }
                        }
                    }
                } else {
                    //识别失败
                    Log.error("Plugin","录音失败code:" + error);
                    // The page gets error 3, with the engine's error number appended to the
                    // message.
                    sendError(startVoiceCallbackID, 3, "百度语音识别识别错误码:" + error, webview);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (name.equals("asr.ready")) {
            // 引擎准备就绪，可以开始说话
        } else if (name.equals("asr.exit")) {
            // 识别引擎结束并空闲中
            isRecording = false;
            // Both flags are cleared so the next session starts with recording off and no result
            // recorded.
            isError = false;
        } else if (name.equals("asr.finish")) {
            // If no final result was sent in this session, finish reports state 3 with no data and
            // asks the engine to stop; either way the flag is then cleared.
            isRecording = false;
            if(!isError){
                Log.error("Plugin","失败----startVoiceCallbackID: "+startVoiceCallbackID);
                PluginResult result = new PluginResult();
                result.addParam("state", "3");
                sendResult(startVoiceCallbackID, result, webview);
                stop();
            }
            // 识别引擎结束并空闲中
            isError = false;
        }else if(name.equals("asr.end")){
            Log.error("Plugin","检测到用户的已经停止说话:");
        }else if(name.equals("asr.volume")){
            // 当前音量的相对值（0-100），和音量相对应的UI控件显示。用于客户端绘制语音波形
            try{
                isRecording = true;
                JSONObject jsonObject = new JSONObject(params);
                // getInt throws when either key is missing, so such an event sends no state 1
                // message. The percent is sent as a string, for example 42 as "42".
                int percent = jsonObject.getInt("volume-percent");
                jsonObject.getInt("volume");
                Log.error("Plugin","当前音量的相对值（0-100）："+percent);
                PluginResult result = new PluginResult();
                result.addParam("state", "1");
                result.addParam("volume",""+percent);
                sendResult(startVoiceCallbackID, result, webview,true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (asr != null) {
            asr.send("asr.cancel", "{}", null, 0, 0);
        }
        if (mediaPlayer != null){
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }



}
