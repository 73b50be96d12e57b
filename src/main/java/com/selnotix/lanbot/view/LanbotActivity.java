/*
 * Runs the chat screen for a speech-driven assistant: it takes typed text, voice dictation, list
 * choices and location and hands them to a LanBotChatPresenter, then shows and speaks the replies.
 * Input flows out through the presenter's send methods, and replies come back through the
 * LanBotChatView callbacks. Each callback packs its data into a Message for the shared Handler,
 * which updates the message list, the selector panel and speech playback on the thread that
 * created the activity. Speech recognition and synthesis objects are created in childOnCreate, set
 * up again before each recording, and released in onDestroy. The message list, the uid map and the
 * edit-state fields are shared by these paths.
 */
package com.selnotix.lanbot.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.jrmf360.rplib.R;
import com.selnotix.lanbot.contract.LanBotChatPresenter;
import com.selnotix.lanbot.contract.LanBotChatView;
import com.selnotix.lanbot.contractImpl.LanBotChatPresenterImpl;
import com.selnotix.lanbot.innerbean.Choice;
import com.selnotix.lanbot.innerbean.InputType;
import com.selnotix.lanbot.utils.IFlyTekUtil;
import com.selnotix.lanbot.webruntime.LBWebViewContainer;
import com.selnotix.lanbot.webruntime.action.ActionFactory;
import com.selnotix.lanbot.webruntime.action.LanBotAction;
import com.selnotix.lanbot.webruntime.action.LanBotCallback;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.location.LocationManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LanbotActivity extends TitleManageActivity implements LanBotChatView, LBWebViewContainer {
    private static final String TAG = "LanbotActivity";

    /**
     * Handler message codes; the REPLY_ values are posted by the LanBotChatView callbacks below,
     * and SCROLL_TO_BOTTOM and REFRESH_SELECTOR_ICON are also routed by the Handler.
     */
    private static final int REPLY_MSG_USER = 1001 , REPLY_MSG_ANSWER = 1002, REPLY_MSG_SELECTOR = 1003 , REPLY_MSG_QUESTION_ARRAY = 1004
            , REPLY_MSG_TIPS = 1005 , REPLY_MSG_ERROR = 1006, REPLY_START_FORM = 1007, REPLY_DO_COMMAND = 1008, REPLY_COMPLETE_FORM = 1009, REPLY_CANCEL_FORM = 1010;
    private static final int SCROLL_TO_BOTTOM = 1011;

    /**
     * Request codes for checkPermission; only START_LISTENER results are acted on in
     * onRequestPermissionsResult.
     */
    private static final int FIRST_INIT = 100;
    private static final int START_LISTENER = 101;
    private static final int REFRESH_SELECTOR_ICON = 102;
    private static final int PARSE_TYPE_GRAMMAR = 103 , PARSE_TYPE_NORMAL = 104;

    public static final int GRAMMAR_SCORE_THRESHOLD = 65;

    /**
     * True while the voice console is shown (speech button visible); changeInputType flips it
     * after every switch, and auto-listening is allowed only while it is true.
     */
    private boolean isSpeech = true;
    /**
     * Set by the Handler for each reply and read when playback finishes; when true, onCompleted
     * starts a new recording so the user can answer by voice.
     */
    private boolean autoListen = false;
    /**
     * Gates the waiting dialog in showDialog; it starts false, so no dialog appears unless this is
     * changed.
     */
    private boolean showDialog = false;

    private Context mContext;
    private ListView listView;
    private LanbotAdapter adapter;
    private LanBotChatPresenter presenter;

    //语音
    private SpeechRecognizer mRecognizer;
    private SpeechSynthesizer mSynthesizer;
    private int parseType;

    //控件
    private View divider;
    private ImageView btnSpeech;
    private ImageView btnInputType;
    private EditText edInput , etRevise;
    private FrameLayout consoleContainer;
    private LinearLayout console_layout , selector_container , firstTipLayout;
    private LinearLayout listening_layout , editLayout;
    private VoiceLineView voiceWave;

    /**存放消息记录*/
    private List<AIMessageItem> messages = new ArrayList<AIMessageItem>();

    /**
     * Maps each message uid to its item so REPLY_DO_COMMAND can find the message a command result
     * belongs to; refreshMessageList fills it.
     */
    Map<String , AIMessageItem> messagemap = new HashMap<String, AIMessageItem>();

    /**编辑状态，记录用户修改之前的表达、重述id*/
    private String afterEditFlag;
    /**
     * afterEditFlag holds the text before editing and resendContent the uid of the edited message;
     * hideEditLayout compares against the first, sends the second with the revised text, then
     * resets both to empty strings.
     */
    private String resendContent;

    /**用户发送内容*/
    private String sendContent;


    /**
     * Shared by both the main input and the revise field: SEND submits the main input's text,
     * while DONE closes the edit layout and may resend the revision.
     */
    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
            if (EditorInfo.IME_ACTION_SEND == actionId) {
                String inputStr = edInput.getText().toString().trim();
                boolean flag = false;

                // Only non-blank text is sent; returning false for blank input leaves the key
                // event to the IME.
                if (inputStr != null && !TextUtils.isEmpty(inputStr)) {

                    edInput.setText("");

                    // The starter tip list is hidden on the first real input and stays hidden.
                    if(firstTipLayout.getVisibility() == View.VISIBLE) firstTipLayout.setVisibility(View.GONE);

                    hideSelectorView();

                    // Kept so a later question-array reply can use the user's wording as its
                    // title.
                    sendContent = inputStr;
                    presenter.sendMsg(InputType.KEYBOARD , inputStr);

                    showDialog();

                    flag = true;
                }

                return flag;

            } else if (EditorInfo.IME_ACTION_DONE == actionId) {
                hideEditLayout();
                return true;
            }

            return false;
        }
    };

    /**
     * One listener serves the title bar, console buttons and the selector backdrop, dispatched by
     * view id.
     */
    View.OnClickListener rootClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();

            switch (id) {
                // Back does nothing while the edit layout is open, so an edit in progress cannot
                // be lost by closing the screen.
                case R.id.ai_back :
                    //若修改view可见则表示当前处于编辑状态，此时不关闭页面
                    if(editLayout.getVisibility() != View.VISIBLE) {
                        HideKeyboard(edInput);
                        finish();
                    }
                    break;
                case R.id.ai_input_type_btn:

                    if(firstTipLayout.getVisibility() == View.VISIBLE) firstTipLayout.setVisibility(View.GONE);

                    // Passes the current mode; changeInputType switches to the other one and flips
                    // isSpeech itself.
                    changeInputType(isSpeech);
                    break;
                case R.id.ai_speech_btn:
                    startRecord();
                    break;
                case R.id.ai_input:
                    showKeyboard(v);
                    break;
                case R.id.ai_help_btn:

                    {
                        // Opens the help page as a web app under the default app id.
                        Was.getInstance().loadApp(AppModule.getInstance().getDefaultAppID() ,
                                "https://test.example/mb/intelligent/lanbot/help.html");
                    }
                    break;

                case R.id.ai_setting:

                        {
                            Intent intent = new Intent(LanbotActivity.this , LanbotSettingActivity.class);
                            startActivity(intent);
                        }

                    break;

                // Tapping the empty area around the selector dismisses it.
                case R.id.ai_selector_container:

                    hideSelectorView();

                    break;

            }


        }
    };

    /**
     * Setup order matters: the presenter and speech objects must exist before views are wired, and
     * initData needs the adapter created in initView.
     */
    @Override
    protected void childOnCreate() {
        Log.error(TAG , "childOnCreate()");
        super.childOnCreate();
        setContentView(R.layout.ai_activity_lanbot);
        mContext = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The presenter gets this activity as its view and calls back into the reply methods.
        presenter = new LanBotChatPresenterImpl(this);

        //注册广播
        receiver = new InnerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("EWeixin.KK.eweixin.contactorIconChange");
        // Icon-change broadcasts trigger REFRESH_SELECTOR_ICON; the receiver is unregistered in
        // onDestroy.
        registerReceiver(receiver, intentFilter);

        // Asks for microphone and location access up front; the result of this request is not used
        // to start anything.
        checkPermission(FIRST_INIT);
        initSpeech();

        initView();
        initData();

    }

    /**
     * Returns true only if both RECORD_AUDIO and ACCESS_FINE_LOCATION are granted; otherwise it
     * starts an asynchronous request for both under reqCode and returns false, so callers must
     * wait for onRequestPermissionsResult.
     */
    private boolean checkPermission(int reqCode){
        boolean checkSucc = true;

        if ( PermissionChecker.checkSelfPermission(this ,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || PermissionChecker.checkSelfPermission(this ,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ) {

            Log.error(TAG , "requestPermissions -- 检查权限 ");

            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, reqCode);

            checkSucc = false;
        }

        return checkSucc;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initSpeech(){
        String speechAppId = "YOUR_IFLYTEK_APP_ID";
        SpeechUtility.createUtility(this, "appid=" + speechAppId);

        /**语音识别对象*/
        mRecognizer = SpeechRecognizer.createRecognizer(this , new InitListener() {
            @Override
            public void onInit(int code) {
                Log.error(TAG, "createRecognizer result:" + code);
                // A nonzero init code is only logged; later calls on the recognizer are still
                // made.
                if (code != 0){
                    Log.error(TAG, "SpeechRecognizer init fail!!! code:" + code);
                }
            }
        });

        /**语音合成对象*/
         mSynthesizer = SpeechSynthesizer.createSynthesizer(this , new InitListener() {

             @Override
             public void onInit(int code) {
                 Log.error(TAG, "createSynthesizer result:" + code);
                 if (code != 0){
                     Log.error(TAG, "SpeechSynthesizer init fail!!! code:" + code);
                 }
             }
         });

         // A failed creation is only logged, and later methods dereference both objects without a
         // null check.
         if(mRecognizer == null || mSynthesizer == null) Log.error(TAG , "Speech init fail");

    }

    /**
     * Shows the starter tips and a welcome answer, and reads the welcome aloud.
     */
    private void initData(){

        initFirstTip();

        AIMessageItem message = new AIMessageItem();
        message.setAnswer(getResources().getString(R.string.ai_string_first_answer));
        message.setMessageType(AIMessageItem.AIMessageType.ANSWER);
        // Appended at the end (not in session) because the list is empty at this point.
        refreshMessageList(message ,false);
        readContent(message.getMessageType() , message.getAnswer());

    }

    /**
     * Binds the title bar, console and list; all clickable controls share rootClickListener.
     */
    private void initView() {

        TextView back = (TextView) findViewById(R.id.ai_back);
        TextView title = (TextView) findViewById(R.id.ai_name);
        TextView setting = (TextView) findViewById(R.id.ai_setting);
        btnInputType = (ImageView) findViewById(R.id.ai_input_type_btn);
        ImageView btnHelp = (ImageView) findViewById(R.id.ai_help_btn);
        edInput = (EditText) findViewById(R.id.ai_input);
        btnSpeech = (ImageView) findViewById(R.id.ai_speech_btn);
        console_layout = (LinearLayout) findViewById(R.id.ai_console_layout);
        consoleContainer = (FrameLayout) findViewById(R.id.ai_console_container);
        selector_container = (LinearLayout) findViewById(R.id.ai_selector_container);

        divider = findViewById(R.id.divider);

        title.setText(getResources().getString(R.string.ai_string_title));

        edInput.setOnEditorActionListener(onEditorActionListener);

        back.setOnClickListener(rootClickListener);
        setting.setOnClickListener(rootClickListener);
        btnInputType.setOnClickListener(rootClickListener);
        btnHelp.setOnClickListener(rootClickListener);
        btnSpeech.setOnClickListener(rootClickListener);
        selector_container.setOnClickListener(rootClickListener);

        listView = (ListView)findViewById(R.id.ai_listview);
        adapter = new LanbotAdapter(this);
        listView.setAdapter(adapter);

        // The edit and listening overlays are set up last, after the views they toggle against
        // exist.
        initEditLayout();
        initListeningLayout();

    }

    /**
     * Builds one centered gray text line per sample request; the tips are not clickable.
     */
    private void initFirstTip(){
        String[] tipArr = { "找人聊天" , "创建日程" , "查新闻" , "查今天的邮件" , "我要出差" , "订机票" , "我要请假" , "我要反馈"};
        firstTipLayout = (LinearLayout) findViewById(R.id.ai_first_tip);

        firstTipLayout.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        for (String tip : tipArr){
            TextView tvTip = new TextView(mContext);
            tvTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 15);
            tvTip.setTextColor(getResources().getColor(R.color.text_color_gray));
            tvTip.setText(tip);
            // Padding values are raw pixels, unlike the 15dp text size.
            tvTip.setPadding(24 , 0 , 24 , 36);
            tvTip.setLayoutParams(params);

            firstTipLayout.addView(tvTip);
        }
    }

    private void initListeningLayout(){
        listening_layout = (LinearLayout) findViewById(R.id.ai_listening_layout);
        voiceWave = (VoiceLineView) findViewById(R.id.ai_voiceLine);

        // Tapping the listening overlay ends recording early; the recognizer still returns what it
        // heard.
        listening_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stopRecord();

            }
        });
    }

    /**修改布局初始化*/
    private void initEditLayout(){
        editLayout = (LinearLayout)findViewById(R.id.ai_edit_layout);
        etRevise = (EditText) findViewById(R.id.ai_edit);
        editLayout.setVisibility(View.GONE);
        // The revise field reuses the main editor listener, so its DONE action goes to
        // hideEditLayout.
        etRevise.setOnEditorActionListener(onEditorActionListener);
        // Tapping outside the field also finishes editing and may resend.
        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEditLayout();
            }
        });
    }

    /**切换输入类型*/
    private void changeInputType(boolean isSpeech){
        // The console container's height follows the mode: wrap content for the keyboard, a fixed
        // 100dp for the speech button.
        ViewGroup.LayoutParams params = consoleContainer.getLayoutParams();
        // true means speech is currently active, so this branch switches to the keyboard, opens
        // the IME and stops any recording.
        if (isSpeech){
            btnSpeech.setVisibility(View.GONE);
            edInput.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            btnInputType.setBackgroundResource(R.drawable.ai_voice_btn_selector);
            console_layout.setPadding(AndroidUtil.dip2px(this ,10), 0, AndroidUtil.dip2px(this ,10), 0);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            showKeyboard(edInput);
            stopRecord();

        }else{
            edInput.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            btnSpeech.setVisibility(View.VISIBLE);
            btnInputType.setBackgroundResource(R.drawable.ai_keyborad_btn_selector);
            console_layout.setPadding(AndroidUtil.dip2px(this ,15), 0, AndroidUtil.dip2px(this ,15), 0);
            params.height = AndroidUtil.dip2px(mContext , 100);

            HideKeyboard(edInput);
        }

        consoleContainer.setLayoutParams(params);
        // Flag ends up opposite to the argument, e.g. called with true it leaves isSpeech false
        // (keyboard mode).
        this.isSpeech = !isSpeech;

    }

    /**开始录音*/
    private void startRecord(){
        // Does nothing while the recognizer is already listening, so repeated taps don't start
        // parallel sessions.
        if(!mRecognizer.isListening()){
            //合成过程中，点击说话，停止语音合成
            if(mSynthesizer.isSpeaking()) mSynthesizer.stopSpeaking();
           
            // Partial results from the previous session must be dropped, or parserResult would
            // prepend old text.
            mIatResults.clear();

            //设置听写参数
            setParam(PARSE_TYPE_NORMAL);

            // If permission is missing the request is sent and recording starts later in
            // onRequestPermissionsResult.
            boolean hasPermission = checkPermission(START_LISTENER);

            if(hasPermission){

                listening_layout.setVisibility(View.VISIBLE);
                console_layout.setVisibility(View.GONE);
                voiceWave.startAni();

                int code = mRecognizer.startListening(mRecognizerListener);
                Log.debug(TAG , "startListening code = " + code);

            }
        }
    }

    /**结束录音，等待机器人回复*/
    private void stopRecord(){
        listening_layout.setVisibility(View.GONE);
        console_layout.setVisibility(View.VISIBLE);
        voiceWave.stopAni();
        mRecognizer.stopListening();
    }

    /**本地取消录音*/
    private void cancelRecord(){
        mIatResults.clear();
        mRecognizer.cancel();
        stopRecord();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Restarts the same listening steps as startRecord once the user grants access; only the
        // first result (RECORD_AUDIO, first in the request array) is checked.
        if (requestCode == START_LISTENER) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                listening_layout.setVisibility(View.VISIBLE);
                console_layout.setVisibility(View.GONE);
                voiceWave.startAni();

                int code = mRecognizer.startListening(mRecognizerListener);
                Log.debug(TAG , "startListening code = " + code);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**点击完成，重新发送修改后的内容*/
    private void hideEditLayout(){
        // Restores the list and console, resends only a non-empty revision that differs from the
        // original, then clears the edit state.
        String reviseStr = etRevise.getText().toString();

        //切换编辑、列表界面
        editLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        consoleContainer.setVisibility(View.VISIBLE);

        // Unchanged text, e.g. the original kept as is, sends nothing.
        if( !TextUtils.isEmpty(reviseStr) && !reviseStr.equals(afterEditFlag) ){

            sendContent = reviseStr;

            presenter.sendEditMsg(reviseStr , resendContent);
            showDialog();
        }

        // Reset runs on every path, so a cancelled edit leaves no stale uid behind.
        etRevise.setText("");
        HideKeyboard(etRevise);
        afterEditFlag = "";
        resendContent = "";
    }

    /**结果缓存*/
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    /**解析听写结果*/
    private String parserResult(RecognizerResult results){

        // Dictation arrives in chunks; each chunk's text is stored under its sn field and all
        // stored chunks are joined in insertion order.
        String text = IFlyTekUtil.parseIatResult(results.getResultString());
        String sn = null;

        //读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A repeated sn replaces its chunk; if the JSON can't be read, sn stays null and all such
        // chunks share the null key.
        mIatResults.put(sn, text);

        // Example: chunks sn 1 "hello" and sn 2 " world" give "hello world"; the LinkedHashMap
        // keeps that order.
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        return resultBuffer.toString();
    }


    /**参数设置*/
    private void setParam(int type){

        Log.debug(TAG , "Speech -- setParam >> " + type);

        // Records which parse mode the last setup used.
        parseType = type;

        //清除参数
        mRecognizer.setParameter("", null);
        // 设置听写引擎
        mRecognizer.setParameter("", "");
        mRecognizer.setParameter("", "json");

        // The grammar mode adds extra recognizer settings on top of the common ones.
        if (type == PARSE_TYPE_GRAMMAR){
            mRecognizer.setParameter("", null);
            mRecognizer.setParameter("", "asr");
        }

        String lag = "mandarin";

        mRecognizer.setParameter("", "zh_cn");
        mRecognizer.setParameter("", lag);

        mRecognizer.setParameter("", "3000");
        mRecognizer.setParameter("", "1500");
        mRecognizer.setParameter("", "0");
        mRecognizer.setParameter("", "wav");

        //合成参数
        mSynthesizer.setParameter("", null);
        // 清空参数
        mSynthesizer.setParameter("", "");
// 设置在线合成发音人
        mSynthesizer.setParameter("", "vixy");
//设置合成语速
        mSynthesizer.setParameter("", "50");
//设置合成音调
        mSynthesizer.setParameter("", "50");
//设置合成音量
        mSynthesizer.setParameter("", "50");
//设置播放器音频流类型
        mSynthesizer.setParameter("", "3");
// 设置播放合成音频打断音乐播放
        mSynthesizer.setParameter("", "true");
// 设置音频保存格式
        mSynthesizer.setParameter("", "wav");
//保存音频文件的名称
        saveVoiceFile("default");

    }

    /**保存音频文件*/
    private void saveVoiceFile(String fileName){
// 设置听写、合成音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        String inPath = Environment.getExternalStorageDirectory()+"/msc/in/"+fileName+".wav";
        // Audio from recording and synthesis goes under external storage in msc/in and msc/out,
        // e.g. "default" gives msc/in/default.wav and msc/out/default.wav.
        String outPath = Environment.getExternalStorageDirectory()+"/msc/out/"+fileName+".wav";
        mRecognizer.setParameter("", inPath);
        mSynthesizer.setParameter("", outPath);
    }

    /**语音识别监听*/
    private RecognizerListener mRecognizerListener = new RecognizerListener(){

        @Override
        public void onBeginOfSpeech() {
            Log.debug(TAG , "开始说话 - >" + System.currentTimeMillis());
        }

        @Override
        public void onError(SpeechError error) {
            Log.debug(TAG , error.getPlainDescription(true));
            // Shows the error to the user and returns the console to its idle state.
            Toast.makeText(mContext, error.getPlainDescription(true), -1).show();
            stopRecord();
        }

        @Override
        public void onEndOfSpeech() {
            Log.debug(TAG , "结束说话 》" + (System.currentTimeMillis() - 2500));
            // The end of speech only resets the UI; the final text still arrives through onResult.
            stopRecord();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every result, partial or final, hides the tips and selector, but only the last one
            // is sent.
            if (results == null){
                Log.error(TAG, "RecognizerResult == null");
                return;
            }

            if(firstTipLayout.getVisibility() == View.VISIBLE) firstTipLayout.setVisibility(View.GONE);

            hideSelectorView();

            Log.debug(TAG , results.getResultString());

            // Returns all text heard so far in this session, not just this chunk.
            String resultStr = parserResult(results);

            // Blank final results are dropped, so silence sends nothing.
            if(isLast && !TextUtils.isEmpty(resultStr) && resultStr != ""){

                sendContent = resultStr;
                presenter.sendMsg( InputType.VOICE, resultStr );

                showDialog();
            }

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

            // Scales the volume for the wave view, e.g. 15 becomes 0.6.
            voiceWave.setValue(volume / 25f);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

        }
    };

    /**语音合成监听*/
    private SynthesizerListener mSynthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Log.debug(TAG , "开始播放");
        }

        @Override
        public void onSpeakPaused() {
            Log.debug(TAG , "暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            Log.debug(TAG , "继续播放");
        }

        @Override
        public void onBufferProgress(int progress, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakProgress(int progress, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            // Runs both on success and on error; either way the auto-listen check below follows.
            if(error == null){
                Log.debug(TAG , "播放完成");
            }else if(error != null ){
                Log.debug(TAG , error.getPlainDescription(true));
            }

            // autoListen is set per reply by the Handler, so only answers that asked for it reopen
            // the microphone.
            if(autoListen) {
                startRecord();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels any running recording and playback before releasing the engines and
        // unregistering the receiver.
        super.onDestroy();

        if (mRecognizer!=null){
            mRecognizer.cancel();
            mRecognizer.destroy();
        }

        if(mSynthesizer!=null){
            mSynthesizer.stopSpeaking();
            mSynthesizer.destroy();
        }

        if(receiver!=null) unregisterReceiver(receiver);

    }

    /**
     * Focus first, so the forced soft input attaches to this view.
     */
    private void showKeyboard(View v) {
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Uses the view's window token, so it works for any field on this screen.
     */
    private void HideKeyboard(View v){
        InputMethodManager imm = (InputMethodManager)
                v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * In-session items go before the last entry, so the existing last message stays at the bottom;
     * this needs at least one message already in the list.
     */
    private void refreshMessageList( AIMessageItem message , boolean isInSession){

        Log.debug(TAG , "isInSession >> " + isInSession );

        if (isInSession){
            messages.add(messages.size() - 1 , message);
        }else{
            messages.add(message);
        }

        // Also indexes the item by uid for command lookup, then hands the whole list to the
        // adapter.
        messagemap.put(message.uid , message);
        adapter.setMessageList(messages);
    }

    /**
     * Speaks any non-empty content except the user's own messages.
     */
    private void readContent(AIMessageItem.AIMessageType type , String content){

        if(!TextUtils.isEmpty(content) && type != AIMessageItem.AIMessageType.USER ) {

            // Web addresses are removed first, as stated in filtrationUrl.
            content = filtrationUrl(content);
            int code = mSynthesizer.startSpeaking(content, mSynthesizerListener);
            if(code != 0){
                Log.debug(TAG , "errCode >> " + code );
            }
        }

    }

    /**去掉文本中的网址，避免朗读*/
    private String filtrationUrl(String sourceText){
        // Matches addresses starting with http, https or ftp, or with three w's, each with an
        // optional port and path, case-insensitively.
        Pattern p_url = Pattern.compile("((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z0-9]{1,3})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>;]*)?)|((w|W){3}.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,3})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>;]*)?)" , Pattern.CASE_INSENSITIVE);
        Matcher matcher_url = p_url.matcher(sourceText);
        // Each match is removed and outer spaces trimmed; spaces inside the text are left, so a
        // sentence with an address in the middle keeps a double space.
        sourceText = matcher_url.replaceAll("").trim();

        return sourceText;
    }

    //实现LanBotChatView接口中的方法
    @Override
    public void replyUserMsg(AIMessageItem message , boolean isInSession) {
        Log.debug(TAG , "replyUserMsg");

        // Every reply callback below posts to the Handler so list and view changes run on the
        // thread that created the activity; arg1 is 1 for in-session and 2 otherwise.
        Message msg = handler.obtainMessage();
        msg.what = REPLY_MSG_USER;
        msg.obj = message;
        msg.arg1 = isInSession?1:2;

        handler.sendMessage(msg);
    }

    @Override
    public void showEditLayout(AIMessageItem info) {
        // Saves the original text and uid for hideEditLayout, swaps the list for the edit layout,
        // and puts the cursor at the end of the text.
        String content = info.getUserText();

        afterEditFlag = content;
        resendContent = info.getUid();

        listView.setVisibility(View.GONE);
        editLayout.setVisibility(View.VISIBLE);
        consoleContainer.setVisibility(View.GONE);

        etRevise.setText(content);
        etRevise.setSelection(content.length());
        showKeyboard(etRevise);
    }

    @Override
    public void replySingleAnswer(AIMessageItem message ,  boolean isInSession , boolean isOpenRecord) {
        Log.debug(TAG , "replySingleAnswer");

        Message msg = handler.obtainMessage();
        msg.what = REPLY_MSG_ANSWER;
        msg.obj = message;
        msg.arg1 = isInSession?1:2;
        // arg2 is 1 when the reply asks the client to listen again after playback; the Handler
        // turns it into autoListen.
        msg.arg2 = isOpenRecord?1:2;
        handler.sendMessage(msg);
    }

    @Override
    public void replyQuestionArr(AIMessageItem message) {
        Log.debug(TAG , "replyQuestionArr");

        Message msg = handler.obtainMessage();
        msg.what = REPLY_MSG_QUESTION_ARRAY;
        msg.obj = message;

        handler.sendMessage(msg);
    }

    @Override
    public void replySelectorLayout(AIMessageItem info , boolean isInSession) {
        Log.debug(TAG , "replySelectorLayout");

        Message msg = handler.obtainMessage();
        msg.what = REPLY_MSG_SELECTOR;
        msg.obj = info;
        msg.arg1 = isInSession?1:2;
        handler.sendMessage(msg);
    }

    @Override
    public void replyTipMsg(AIMessageItem message , boolean isInSession) {
        Log.debug(TAG , "replyTipMsg");

        Message msg = handler.obtainMessage();
        msg.what = REPLY_MSG_TIPS;
        msg.obj = message;
        msg.arg1 = isInSession?1:2;
        handler.sendMessage(msg);
    }

    @Override
    public void replyErrorMsg(AIMessageItem message , boolean isInSession) {
        Log.debug(TAG , "replyErrorMsg");

        Message msg = handler.obtainMessage();
        msg.what = REPLY_MSG_ERROR;
        msg.obj = message;
        msg.arg1 = isInSession?1:2;
        handler.sendMessage(msg);
    }

    @Override
    public void replyStartForm(AIMessageItem message) {
        Log.debug(TAG , "replyStartForm");

        Message msg = handler.obtainMessage();
        msg.what = REPLY_START_FORM;
        msg.obj = message;

        handler.sendMessage(msg);
    }

    @Override
    public void replyCompleteForm() {
        Log.debug(TAG , "replyCompleteForm ");

        // Completion and cancel share one Handler path that cancels any recording.
        handler.sendEmptyMessage(REPLY_COMPLETE_FORM);
    }

    @Override
    public void replyCancelForm() {
        Log.debug(TAG , "replyCancelForm ");

        handler.sendEmptyMessage(REPLY_CANCEL_FORM);
    }

    @Override
    public void replyCommand(String uid, String cmdStr, HashMap<String, Object> datamap, HashMap<String, Object> cmdDatamap) {
        Log.debug(TAG , "replyCommand "+ " uid " + uid + " cmdStr " + cmdStr + " datamap " + datamap + " cmdDataMap " +cmdDatamap);

        // Command data goes in a Bundle rather than obj, so both maps must be Serializable
        // HashMaps.
        Message msg = handler.obtainMessage();
        msg.what = REPLY_DO_COMMAND;
        Bundle data = new Bundle();
        data.putString("uid" , uid);
        data.putString("cmdStr" , cmdStr);
        data.putSerializable("dataMap" , datamap);
        data.putSerializable("cmdDataMap" , cmdDatamap);
        msg.setData(data);

        handler.sendMessage(msg);
    }

    @Override
    public void replyClientSupply(int clientSupplyType) {
        Log.debug(TAG , "replyClientSupply >> " + clientSupplyType);

        // Only type 9 (location) is handled; other types are logged and ignored.
        switch (clientSupplyType){
            // 9-客户端提供定位信息
            case 9:
                getCity();
                break;
        }

    }

    /**
     * Asks for one location fix and sends the city name to the presenter as an automatic client
     * message.
     */
    private void getCity() {

        LocationManager locationManager = LocationManager.getInstance();
        BDLocationListener callback = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                int errorCode = location.getLocType();
                Log.info(TAG, "location callback >>" + errorCode);
                String city = "";
                // Only GPS, cached or network fixes give a city; any other type sends an empty
                // string.
                switch (errorCode){
                    case BDLocation.TypeGpsLocation:
                    case BDLocation.TypeCacheLocation:
                    case BDLocation.TypeNetWorkLocation:
                        city = location.getCity();
                        // Drops a trailing city suffix character, e.g. 北京市 becomes 北京.
                        if (city.endsWith("市")) { // 如果城市最后一个字符是 "市"，去掉该字符
                            city = city.substring(0, city.length() - 1);
                        }
                        Log.error(TAG, "location city:" + city);
                }

                // Stops location updates after the first callback, so only one city is sent.
                locationManager.stopLocatonClient(this);
                presenter.sendMsg(InputType.CLIENT_AUTO, city);
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {
            }
        };
        // The result arrives later, in onReceiveLocation.
        locationManager.getLocation(callback, 0);
    }

    @Override
    public void scrollToBottom() {
        Log.debug(TAG , "scrollToBottom ");

        handler.sendEmptyMessage(SCROLL_TO_BOTTOM);
    }

    /**
     * The central dispatcher: non-chat codes are handled first and return early; everything else
     * is a chat reply whose obj must be an AIMessageItem.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            // The selector view, if shown, is the container's only child; a null child means no
            // selector is open.
            if(msg.what == REFRESH_SELECTOR_ICON){
                LanbotSelectorView selectorView = (LanbotSelectorView) selector_container.getChildAt(0);

                if(selectorView != null ) selectorView.notifyIconChanged();

                return;
            }else if(msg.what ==  REPLY_DO_COMMAND){

                Log.debug(TAG , "REPLY_DO_COMMAND");

                Bundle data = msg.getData();
                String cmdStr = data.getString("cmdStr");
                String uid = data.getString("uid");
                final HashMap<String , Object> datamap = (HashMap<String, Object>) data.getSerializable("dataMap");
                HashMap<String , Object> cmdDatamap = (HashMap<String, Object>) data.getSerializable("cmdDataMap");

                // The command string selects the action; the message it updates is found by uid in
                // messagemap.
                LanBotAction action = ActionFactory.getInstance().getAction(cmdStr);
                final AIMessageItem message = messagemap.get(uid);

                // A uid without a matching message skips the action entirely.
                if(message == null){
                    Log.debug(TAG , "message = null  uid = " + uid);
                }else{

                    // The callback writes the outcome into the message's answer text, so the row
                    // updates in place; errors show as text plus code.
                    action.setup2(presenter, message , mContext, new LanBotCallback() {
                        @Override
                        public void onResult(Map<String, Object> data , String hintMsg) {
                            Log.debug(TAG , "action succ > " + hintMsg);
                            message.setAnswer(hintMsg);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(int retCode, String errMsg) {
                            Log.debug(TAG , "action error > " + errMsg+" : " + retCode);
                            message.setAnswer(errMsg+" : "+retCode);
                            adapter.notifyDataSetChanged();
                        }
                    });

                    action.dooo2(datamap , cmdDatamap);
                }

                return;
            }else if(msg.what == SCROLL_TO_BOTTOM ){

                // Selects the last row, which scrolls the list to it.
                listView.setSelection(listView.getCount() - 1);
                return;
            }else if( msg.what == REPLY_COMPLETE_FORM || msg.what == REPLY_CANCEL_FORM){

                // Ending or cancelling a form drops partial dictation and stops the recognizer.
                cancelRecord();
                return;
            }

            //除用户消息外，收到其余消息都隐藏掉dialog
            if(msg.what != REPLY_MSG_USER) WaittingDialog.endWaittingDialog();

            // The waiting dialog has already been closed for every reply except the user's echo.
            Object object = msg.obj;

            final AIMessageItem aimessage = (AIMessageItem) object;
            // arg1 equal to 1 means in-session; any other value appends at the end.
            boolean isInSession = msg.arg1 == 1 ? true : false;

            Log.debug(TAG , "REPLY_MSG >> " + aimessage.getMessageType());

            // Cleared for every reply; only a single answer can switch it back on.
            autoListen = false;
            switch(msg.what){
                case REPLY_MSG_USER:

                    refreshMessageList(aimessage , isInSession);

                    break;
                case REPLY_MSG_ANSWER:

                    autoListen = msg.arg2 == 1? true : false;
                    // Auto-listening is only kept in speech mode; in keyboard mode it stays off.
                    autoListen = isSpeech?autoListen:false;

                    refreshMessageList(aimessage , isInSession);

                    readContent(aimessage.getMessageType() , aimessage.getAnswer());

                    break;
                case REPLY_MSG_SELECTOR:

                    Log.debug(TAG , "ChoicesSize >> " + (aimessage.getChoices() == null ? 0 : aimessage.getChoices().size()));
                    // An empty or missing choice list leaves the selector as it was.
                    if( aimessage.getChoices() != null && aimessage.getChoices().size() > 0 ){

                        HideKeyboard(selector_container);

                        // Any earlier selector is replaced, so at most one is shown.
                        selector_container.removeAllViews();
                        selector_container.setVisibility(View.VISIBLE);
                        LanbotSelectorView selectorView = new LanbotSelectorView(mContext , aimessage.getChoices() , aimessage.getChoiceType());
                        selector_container.addView(selectorView);

                    }

                    break;
                case REPLY_MSG_QUESTION_ARRAY:

                    // The question list is titled with the user's last input and always appended
                    // at the end.
                    adapter.setQueArrTitle(sendContent);
                    refreshMessageList(aimessage , false);

                    readContent(aimessage.getMessageType() , aimessage.getAnswer());

                    break;
                case REPLY_MSG_TIPS:

                    refreshMessageList(aimessage , isInSession);

                    // Tips and errors read their own text fields instead of the answer.
                    readContent(aimessage.getMessageType() , aimessage.getTips());

                    break;
                case REPLY_MSG_ERROR:

                    refreshMessageList(aimessage , isInSession);

                    readContent(aimessage.getMessageType() , aimessage.getErrorText());

                    break;
                case REPLY_START_FORM:

                    // A form start is shown but not spoken.
                    refreshMessageList(aimessage ,  false);

                    break;

            }

        }
    };

    /**
     * Removes the selector's views as well as hiding it, so a stale selector can't reappear.
     */
    private void hideSelectorView(){
        if( selector_container.getVisibility() == View.VISIBLE){
            selector_container.removeAllViews();
            selector_container.setVisibility(View.GONE);
        }
    }

    @Override
    public LanBotChatPresenter getPresenter() {
        return presenter;
    }

    //实现LanbotSelectorView 点击Item后的回调
    @Override
    public void onSeletorItemClick(Choice choice , int pos) {
        // Called by the selector view; closes it and sends the chosen position and value.
        Log.debug(TAG , "seletor >> " + choice.value);

        HideKeyboard(selector_container);
        hideSelectorView();

        presenter.sendMsgByChoice(pos , choice.value);
        showDialog();
    }

    //问题展开选择后回调
    @Override
    public void onQuestionArrClick(String question) {
        Log.debug(TAG , "QuestionArr Click >> " + question);

        // A picked question is sent like typed text but tagged as a choice.
        presenter.sendMsg(InputType.CHOICE , question);
        showDialog();
    }

    public void modify() {
        //暂时不用
    }

    private void showDialog(){
        // Does nothing unless showDialog is true; the Handler closes the dialog on the next
        // non-user reply.
        if(showDialog){
            WaittingDialog.initWaittingDialog(mContext, "发送中...");
        }
    }

    /**
     * Created in childOnCreate and unregistered in onDestroy.
     */
    private InnerReceiver receiver;

    /**内部广播接收器*/
    class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the action registered in childOnCreate is handled, and it only posts an icon
            // refresh to the Handler.
            if(intent.getAction().equals("EWeixin.KK.eweixin.contactorIconChange")) {
                handler.sendEmptyMessage(REFRESH_SELECTOR_ICON);

            }
        }
    }

}
