/*
 * Runs the chat screen for one public-service session. Local messages are loaded page by page,
 * newer and older history is pulled from the server on worker threads, and those results reach the
 * main thread through innerHandler, which rebuilds m_chatData and the adapter. Users can type text
 * or emoji, record voice by touch, pick or shoot photos, or tap the service's bottom menus, which
 * either open a web app or send a command. A local broadcast receiver turns message change,
 * delete, recall, image and forward events into handler messages. Draft saving, read marking and
 * the current-session id follow the screen's lifecycle, and a 413 or 415 code from loading or
 * sending closes the screen through signCancelorExist.
 */
package com.lorretec.eweixin.portalUI.publicservice;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.ObjectHolder;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.engine.stats.ActionStats;
import com.lorretec.easymi.engine.stats.StatsManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.commonUI.util.ChenJingET;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.emoji.FaceBean;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.chat.emoticon.EmoticonModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portal.publicservice.PublicSrvMenu;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.ChatMessageAdapter;
import com.lorretec.eweixin.portalUI.chat.ChatToolAdapter;
import com.lorretec.eweixin.portalUI.chat.ChatToolInfo;
import com.lorretec.eweixin.portalUI.chat.ShowAlbumActivity;
import com.lorretec.eweixin.portalUI.chat.SoundMeter;
import com.lorretec.eweixin.portalUI.chat.SoundPlayer;
import com.lorretec.eweixin.portalUI.chat.util.BigPicScanActivity;
import com.lorretec.eweixin.portalUI.chat.util.SendImageCache;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.item.BaseItemAdapter;
import com.lorretec.eweixin.portalUI.item.ItemFactory;
import com.lorretec.eweixin.portalUI.utils.xlist.XListView;
import com.lorretec.eweixin.portalUI.utils.ControlableToast;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.RightTopPopwindow;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuFactory;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuNew;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsFuncView;
import sj.keyboard.widget.EmoticonsIndicatorView;
import sj.keyboard.widget.EmoticonsToolBarView;

/** 公众服务的聊天界面
 */
public class KKPublicChatActivity extends TitleManageActivity implements View.OnTouchListener, XListView.IXListViewListener, SensorEventListener, AdapterView.OnItemClickListener, View.OnClickListener, ChatMessageAdapter.OnErrorMsgSendListener {

    public static final int COMMON_PUBLIC_RECEIVER = 0x01;
    /**
     * Base folder for camera captures. takePhoto appends a file name to this shared static value,
     * and onActivityResult sets it back to the bare folder once the photo has been sent, so two
     * captures must not overlap.
     */
    public static String PATH = Environment.getExternalStorageDirectory() + "/DCIM/";
    private Context mContext;

    private static final String TAG = "KKPublicChatActivity";

    /**
     * The text message chosen by the last long press. Copy and forward both read it and then set
     * it back to null.
     */
    private ChatSessionMessage currentMsg;

    /**
     * Swaps the send button and the plus button as the box fills or empties. Any text that is not
     * empty, even spaces alone, shows send here, while reset() checks the trimmed text instead.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty box shows the plus button, which opens the tools panel. Any other content
            // shows the send button in its place.
            if (s.toString().equals("")) {
                sendToMsg.setVisibility(View.GONE);
                selectMore.setVisibility(View.VISIBLE);
            } else {
                sendToMsg.setVisibility(View.VISIBLE);
                selectMore.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    private PopupWindow alertWindow;
    private ChatMessageBroadReceiver receiver;

    private XListView chatList;
    private BaseItemAdapter chatadapter;
    private TextView backTextView;
    private TextView mChatDetail;
    private TextView titleTextView;
    private EditText sendMsgContent;
    private Button sendToMsg;
    private Button changeType;
    private Button selectMore;
    private Button changesession_menu_button;
    private Button changesession_p2p_button;
    private ImageView faceBtn;
    private FrameLayout imageAndFaceFt;
    private GridView chat_gridView_tool;
    private ChatToolAdapter mChatToolAdapter;
    private View rootView;
    private RightTopPopwindow popwindow;
    /**
     * 録音相关
     */
    private static final int IMAGE_DOWNLOAD_OVER = 0x2D1;//图片下载完成
    private static final int HIDE_SETTING = 0x03;// 隐藏Setting
    public static final int CHAT_MESSAGE_RECALL = 0x400;// 消息被撤回
    private final int NOTICE_RECORD_TIME = 0x04;//录音已用时间通知
    private final int TIME_OUT = 0x05;//录音时间结束
    private final int NOTICE_REST_TIME = 0x06;//录音剩余时间通知
    private final int SINGLE_REFRESH = 821;//刷新单条消息
    /**
     * These two codes are matched against result codes from server calls, not against handler what
     * values. Either one makes signCancelorExist close the screen.
     */
    private final int SINGLE_AUTHORIZATION_CANCEL = 413;//没有对该公众服务授权
    private final int SINGLE_NOT_EXIST = 415;//授权的公众服务已不存在
    private final int CHAT_MESSAGE_CAHNGE = 10;//消息改变
    private final int CHAT_MESSAGE_DELETE = 11;//消息删除
    private static final int ADD_SINGLE = 998;//添加单条消息
    private static final int MESSAGE_LOAD_OVER = 999;//隐藏消息加载完成提示
    private static final int END_DIALOG = 1101;//消息转发完成
    private static final int GET_THE_HISTORY_MESSAGE_FROM_SERVER_ERROR = 1000;//服务器历史消息获取失败
    private static final int MOVE_ERROR_MSG_TO_LAST = 1102;//将发送失败的消息移到最后
    private static final int SEND_MENU_CMD = 1001;//菜单指令发送完成
    private static final int CAMERA_TAKE = 1;//拍照
    /**
     * Page size for local reads and for the first server pull. onRefresh and notifyAdapterFresh
     * use a literal 20 of their own.
     */
    private static final int MESSAGE_PAGE_SIZE = 20;//每页消息数

    public static final int ACTION_NOT_RECORD = 0x01;//未开始录音
    public static final int ACTION_RECORDING = 0x02;//开始录音
    /**
     * The value 1 is also used by CAMERA_TAKE and ACTION_NOT_RECORD. Only the what field in
     * innerHandler is compared against it, so it only has to differ from the other codes
     * innerHandler handles, which it does.
     */
    private static final int THE_FIRST_GET_MESSAGE_FROM_SERVER = 0x01;//第一次从服务器拉去消息
    private static final int GET_THE_HISTORY_MESSAGE_FROM_SERVER = 0x02;//之后第二次拉去消息，
    /**
     * mPollTask reposts itself after this many milliseconds, so the volume icon refreshes about
     * five times a second while recording.
     */
    private static final int POLL_INTERVAL = 200;// 定时执行时间间隔

    /**
     * The record timer shows a countdown from 20 seconds on. It sends TIME_OUT once the elapsed
     * whole seconds go above this value, which is at 31 seconds.
     */
    private static final int MAX_VOICE_LENGTH = 30;// 多少秒录音时间
    /**
     * Set when the countdown starts and cleared on release. While it is true, finger moves do not
     * bring the microphone icon back over the countdown.
     */
    private boolean isCountdown;
    private boolean btn_vocie = false;// 是否显示语音录制还是发送按钮（true表示显示语音, false显示键盘）
    private boolean showImageBtnOrNot = false;// 显示或隐藏图片按钮
    /**
     * Set by the timer thread when a recording reaches its limit. While it is true, onTouchEvent
     * skips all recording logic. TIME_OUT clears it again after the voice is sent.
     */
    private boolean timeMax = false;// 录音时长是否达到最大
    private TextView recordButton;// 录音按钮
    private LinearLayout del_record_layout;// 取消录音
    private LinearLayout rest_time_layout;// 剩余时间layout
    private LinearLayout voice_rcd_hint_rcding;
    private LinearLayout voice_rcd_hint_loading;
    private LinearLayout voice_rcd_tooshort;
    private LinearLayout voice_record_mic_show;
    private TextView timeHint; //录音倒计时特殊显示，例如触摸外部取消录音...
    private TextView currTime;// 当前录音所用时间
    private TextView restTimes;// 剩余时间
    private long voiceStartTime;// 开始录音时间
    private long voiceStopTime;// 结束录音时间
    /**
     * 1 means idle and 2 means recording. ACTION_DOWN starts a recording only at 1, ACTION_UP
     * finishes one only at 2, and the timer thread loops until the value goes back to 1.
     */
    private int flag = 1;// 录音标示

    private SoundMeter mSensor;
    private SoundPlayer mPlayer;
    private ImageView volume; // 录音振幅图标
    private View record_chat_pop;
    /**
     * Main-thread handler used for the recording hint delays and the amplitude poll. stop()
     * removes the poll task from it.
     */
    private Handler m_Handler = new Handler();

    /**
     * The draft stored on the session when the screen opened. saveDraft compares the box against
     * it and skips the write when nothing changed.
     */
    private String draft;
    /**
     * True while the "too short" hint is on screen. It stops the delayed switch from the loading
     * hint to the recording hint from covering that hint.
     */
    private boolean isShort = false;

    private int index = 0;

    /**
     * 键盘相关
     */
    //声明一个接口,当特定的键盘响应时回调其中的方法
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = null;
    /**
     * Set when the input box gains focus and cleared by any touch on the list. While it is false,
     * the layout listener only resets lastHeightDiff.
     */
    boolean receiveGlobleChange = false;
    /**
     * The gap between the window root and rootView at the last layout pass. A pass with the same
     * gap is ignored, so the keyboard logic runs only on real size changes.
     */
    int lastHeightDiff = 0;

    /**
     * Set by the layout listener when the height gap is more than a third of the screen, which it
     * treats as the soft keyboard being open.
     */
    private boolean mIsOpenIuputMethod = false;


    private TextView titleSessionName;

    private String sessionID;
    private String sessionName;
    private EMessageSessionType sessionType;
    private ChatSession chatsessionInfo;
    private float lastmsgIdx = 0f;// 获取过的最小Index，从下一条开始取
    private float maxIdx = 0f;// 获取过的最大Index，从下一条开始取
    /**
     * Any code that replaces this list also passes the new list to chatadapter.setMessages.
     * sendMsg, sendVoiceMsg and the change handler append to it directly and then notify the
     * adapter.
     */
    private List<ChatSessionMessage> m_chatData;//聊天消息内容数据
    /**
     * Copied from sId in initView. checkMute and HIDE_SETTING use it as the group id.
     */
    private int pID;
    /**
     * Public service id from the SID extra. It keys the menus, command sending, message creation
     * and the cleanup done by signCancelorExist.
     */
    private int sId;
    //自动义菜单
    private String typeName;
    private LinearLayout session_menu;
    private LinearLayout sendmessage_linearlayout;
    private TextView messageloadover;
    private Timer timer;
    private LinearLayout public_menu_linearlayout;
    PageSetAdapter sCommonPageSetAdapter;
    /**
     * Server-side id of the session. The first background load replaces it when the stored value
     * is -1000 and the server returns a different one.
     */
    private int serverSessionID;


    /**
     * Backs the tools grid. Item clicks switch on each entry's icon resource to choose between the
     * album and the camera.
     */
    ArrayList<ChatToolInfo> chatToolInfoList = new ArrayList<ChatToolInfo>();

    public KKPublicChatActivity() {
    }

    @Override
    protected void childOnCreate() {
        // The steps run in this order: layout, item factory, broadcast receiver, screen and sensor
        // services, then initView. The receiver registered here is unregistered in onDestroy.
        super.childOnCreate();
        setContentView(R.layout.kk_activity_chat_public_serv);
        ItemFactory.getInstance().init(this); // the rows' menus and screens need the screen, not the application
        mContext = KKPublicChatActivity.this;
        ChenJingET.assistActivity(this);
         //监听外部广播
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new ChatMessageBroadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("kk.message.change");
        intentFilter.addAction("kk.message.delete");
        intentFilter.addAction("kk.send_multi_pics");
        intentFilter.addAction("kk.send_image_download_over");
        intentFilter.addAction("kk.chatGroup.info.change");
        intentFilter.addAction("kk.close.keyboard");
        intentFilter.addAction("kk.msg.forward.complete");
        intentFilter.addAction("kk.message.recall");


        mLocalBroadcastManager.registerReceiver(receiver, intentFilter);


        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The raw display height is stored for voice recording. A release above three quarters of
        // it cancels the recording.
        screenHeight = display.getHeight();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        earPhoneSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);//得到距离感应器
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Everything about the session comes from the launching intent: the session id, the
        // service id (SID), the description, the name, whether the public service list must be
        // told when access ends, and whether the screen was opened from search.
        sessionID = getIntent().getStringExtra("sessionID");
        sId = getIntent().getIntExtra("SID", 0);
        publicDESCS = getIntent().getStringExtra("DESCS");
        isShowPublicServ = getIntent().getBooleanExtra("ShowPublicServActivity", false);
        isFromSearch = getIntent().getBooleanExtra("is_from_search", false);

        // getSessionInfo must return a session for this id, because its type, name and server id
        // are read right away. chatsessionInfo is fetched again just below.
        ChatSession chatSession = ChatModule.getInstance().getSessionInfo(sessionID);
        sessionType = chatSession.sessionType;
        pID = sId;
        // Both indexes start at Integer.MAX_VALUE, so the first local read starts above every
        // stored message. The int cast plus 0.99f makes the start bound reach just under the next
        // whole index.
        maxIdx = Integer.MAX_VALUE;
        lastmsgIdx = maxIdx;
        typeName = chatSession.typeName;
        publicServName = getIntent().getStringExtra("NAME");
        serverSessionID = chatSession.serverSessionId;

        chatsessionInfo = ChatModule.getInstance().getSessionInfo(sessionID);
        m_chatData = getAndCombineMessage((int) lastmsgIdx + 0.99f);
        // With no local messages the session counts as a first chat. onRefresh ignores pull-downs
        // until the first server load clears isFirstChat.
        if (m_chatData.size() != 0) {
            ChatSessionMessage message = m_chatData.get(0);
        } else {
            isFirstChat = true;
        }
        sendMsgContent = (EditText) findViewById(R.id.send_to_msg);
        sendToMsg = (Button) findViewById(R.id.send_to);
        selectMore = (Button) findViewById(R.id.send_plus);
        changeType = (Button) findViewById(R.id.person_name);
        changeType.setVisibility(View.GONE);
        TextView plusIcon = (TextView) findViewById(R.id.person_detail_top_sex);
        plusIcon.setWidth(24);
        plusIcon.setVisibility(View.VISIBLE);


        backTextView = (TextView) findViewById(R.id.symbol_row_one_9);
        Drawable drawable = getResources().getDrawable(R.color.white_70);
        setBackBg(drawable);

        imageAndFaceFt = (FrameLayout) findViewById(R.id.send_image_layout);
        titleSessionName = (TextView) findViewById(R.id.title);
        recordButton = (TextView) findViewById(R.id.tv_mobile2);
        titleSessionName.setText(sessionName);
        rootView = (View) findViewById(R.id.title_layout).getParent();

        chat_gridView_tool = (GridView) findViewById(R.id.tools_gridview);
        mChatDetail = (TextView) findViewById(R.id.image_info2);
        setPlusIconBg(getResources().getDrawable(R.drawable.p2p_detail_icon));
        mChatDetail.setVisibility(View.VISIBLE);

        muteIcon = (TextView) findViewById(R.id.icon);
        muteIcon.setBackground(getResources().getDrawable(R.drawable.group_mute_icon));
        muteIcon.setVisibility(View.GONE);

        sendmessage_linearlayout = (LinearLayout) this.findViewById(R.id.sendmessage_linearlayout);
        session_menu = (LinearLayout) this.findViewById(R.id.session_menu);
        messageloadover = (TextView) this.findViewById(R.id.record_listView);
        changesession_menu_button = (Button) this.findViewById(R.id.session_btn);
        public_menu_linearlayout = (LinearLayout) findViewById(R.id.action_cancel);
        changesession_p2p_button = (Button) this.findViewById(R.id.listview_classify);
        titleSessionName.setText(publicServName);


        titleSessionName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A double tap on the title jumps the list back to its first row.
                if (UiUtil.getInstance().isDoubleClick()) {
                    Log.d(TAG, "onDbClickTitle()");
                    chatList.deferNotifyDataSetChanged();
                    chatList.setSelection(0);
                }

            }
        });
        initFaceView();
        initRecordView();
        initToolView();
        //表情图标
        faceBtn = (ImageView) findViewById(R.id.threeText);
        faceBtn.setOnClickListener(this);
        //列表总的
        chatList = (XListView) findViewById(R.id.dept_text);
        // Pull-down loads older messages through onRefresh. Pull-up is turned off, which is why
        // onLoadMore is empty.
        chatList.setPullRefreshEnable(true);
        chatList.setPullLoadEnable(false);
        chatList.setFocusable(true);
        chatList.setXListViewListener(this);
        chatList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Always-scroll keeps the newest row in view while the first messages arrive. The handlers
        // switch it on and off around bulk updates.
        chatList.setTranscriptMode(XListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        // Passing messageControlHandler lets the adapter post the 1000xx codes handled in that
        // handler, such as refresh, resend, move-to-last and picture view.
        chatadapter = new BaseItemAdapter(m_chatData, sessionID, this,messageControlHandler);
        chatList.setAdapter(chatadapter);
        //判断是否显示下拉框（显示最底部信息）
        if (chatList.getAdapter().getCount() < 10) {
            chatList.setStackFromBottom(false);
        } else {
            chatList.setStackFromBottom(true);
        }
        chatList.setSelection(m_chatData.size());
        chatList.setOnTouchListener(this);

        // First background load. If the server id is still -1000, the session is fetched again
        // first. Then one page is requested below maxIdx together with a send time. Code 0 makes
        // innerHandler rebuild the list, 413 or 415 close the screen, and any other code changes
        // nothing on screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (chatsessionInfo != null && chatsessionInfo.serverSessionId == -1000) {
                    ChatSession chatSessionResult = ChatModule.getInstance().getSessionInfoFromServer(chatsessionInfo.typeId, chatsessionInfo.sessionType);
                    if (chatSessionResult != null && chatSessionResult.serverSessionId != -1000) {
                        chatsessionInfo.serverSessionId = chatSessionResult.serverSessionId;
                        chatsessionInfo.lastActiveTime = chatSessionResult.lastActiveTime;
                        serverSessionID = chatSessionResult.serverSessionId;
                    }
                }
                ObjectHolder objectHolder = new ObjectHolder();
                Map<String, String> mapObject = new HashMap<>();
                // The send time is lastActiveTime times 1000. When there is no session or
                // lastActiveTime is 0, the current time in milliseconds is used instead.
                if(chatsessionInfo!=null&&chatsessionInfo.lastActiveTime!=0){
                    long sendTime = chatsessionInfo.lastActiveTime * 1000;
                    mapObject.put("msgSendTime", String.valueOf(sendTime));
                }else{
                    mapObject.put("msgSendTime", String.valueOf(System.currentTimeMillis()));
                }
                boolean ret = ChatModule.getInstance().getSessionMessagesFromServer(sessionID, (int) maxIdx, MESSAGE_PAGE_SIZE, serverSessionID, objectHolder,mapObject);
                if (ret == true) {
                    // objectHolder carries the server's result code as text. Integer.parseInt
                    // throws on anything that is not a number, which ends this worker thread.
                    int signNum = Integer.parseInt(objectHolder.value.toString());
                    if (signNum == 0) {   //0表示成功，其他表示失败
                        Log.e("TAG", "第一次取消息成功");
                        Message msg = innerHandler.obtainMessage();
                        msg.what = THE_FIRST_GET_MESSAGE_FROM_SERVER;
                        innerHandler.sendMessage(msg);
                    } else {
                        if (signNum == SINGLE_AUTHORIZATION_CANCEL) {    //没有对该公众服务授权
                            signCancelorExist(getString(R.string.m03_public_service_authorization_cancel));
                            return;
                        }
                        if (signNum == SINGLE_NOT_EXIST) {    //授权的公众服务已不存在
                            signCancelorExist(getString(R.string.m03_public_service_not_exist));
                            return;
                        }
                    }
                } else {
                    Log.e("TAG", "拉消息失败");
                }

            }
        }).start();

        // Read marking runs only when the session holds messages past the user's read index, and
        // it runs on its own thread so the database work stays off the main thread.
        if (chatsessionInfo.maxMessageIndex > chatsessionInfo.userReadIndex) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    ChatModule.getInstance().markMessageReaded(sessionType, chatsessionInfo.localSessionId, chatsessionInfo.typeId, chatsessionInfo.maxMessageIndex);
                }
            }).start();
        }

        // 草稿消息处理
        draft = chatsessionInfo.draft;
        // A saved draft is put back into the box with focus, and the keyboard is forced open one
        // second later.
        if (!TextUtils.isEmpty(draft)) {
            sendMsgContent.setText(draft);
            sendMsgContent.setFocusable(true);
            sendMsgContent.setFocusableInTouchMode(true);
            sendMsgContent.requestFocus();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showkeyboard();
                }
            }, 1000);
        }
        if (sessionType == EMessageSessionType.Discuss || sessionType == EMessageSessionType.Group) {
            checkMute();
        }

        // App, Broadcast and SMS sessions hide the input row and the detail button.
        // initBottomMenu, called just after, sets the input row's visibility again from the number
        // of menus.
        if (sessionType == EMessageSessionType.App || sessionType == EMessageSessionType.Broadcast || sessionType == EMessageSessionType.SMS) {
            sendmessage_linearlayout.setVisibility(View.GONE);
            mChatDetail.setVisibility(View.GONE);
        }

        initBottomMenu();
        registListener();
    }

    /**
     * 服务上划拉去消息
     *
     */
    private List<ChatSessionMessage> getAndCombineMessage(float currentIndex) {
        List<ChatSessionMessage> messages;
        // When the session's latest visible index is below 1, every message from currentIndex down
        // is read in one call. Otherwise one page of MESSAGE_PAGE_SIZE is read.
        if (ChatDAO.getLastestVisibleMsgIndex(chatsessionInfo.localSessionId) < 1f) {
            messages = ChatModule.getInstance().publicSrvGetSessionMessages(sessionID, currentIndex, Integer.MAX_VALUE);
        } else {
            messages = ChatModule.getInstance().publicSrvGetSessionMessages(sessionID, currentIndex, MESSAGE_PAGE_SIZE);
        }
        // lastmsgIdx falls to the smallest index returned, so the next page starts below it. For
        // example, lastmsgIdx 50 and a page holding indexes 31 to 50 leave it at 31. An empty
        // result leaves it unchanged.
        for (ChatSessionMessage chatSessionMessage : messages) {
            if (chatSessionMessage.msgIndex <= lastmsgIdx) {
                lastmsgIdx = chatSessionMessage.msgIndex;
            }
        }
        Log.e("ZHD", "lastmsgIdx  >> " + lastmsgIdx);
        return messages;
    }

    /**
     * Counts the top-level menus, which are only the items with level exactly 10, 20 or 30. It
     * controls which bar items show and the popup width.
     */
    private int mainMenuCount = 0;//计算主菜单的数量
    private boolean isShowPublicServ;
    /**
     * Command toasts that are still showing. Each one is removed when its command returns, and the
     * back key hides all that remain.
     */
    private List<ControlableToast> toastList = new ArrayList<ControlableToast>();
    private String voiceName;
    private boolean isFirstChat = false;

    /**
     * 初始化公众服务底部菜单
     */
    private void initBottomMenu() {
        // 菜单按钮每个都有点击效果
        StateListDrawable submenubg1 = new StateListDrawable();
        submenubg1.addState(new int[]{android.R.attr.state_pressed},
                getResources().getDrawable(R.drawable.menu_pressed_bg));
        submenubg1.addState(new int[]{},
                new ColorDrawable(Color.parseColor("#fafafa")));
        StateListDrawable submenubg2 = new StateListDrawable();
        submenubg2.addState(new int[]{android.R.attr.state_pressed},
                getResources().getDrawable(R.drawable.menu_pressed_bg));
        submenubg2.addState(new int[]{},
                new ColorDrawable(Color.parseColor("#fafafa")));
        StateListDrawable submenubg3 = new StateListDrawable();
        submenubg3.addState(new int[]{android.R.attr.state_pressed},
                getResources().getDrawable(R.drawable.menu_pressed_bg));
        submenubg3.addState(new int[]{},
                new ColorDrawable(Color.parseColor("#fafafa")));

        LinearLayout info = (LinearLayout) findViewById(R.id.info);
        LinearLayout state_text = (LinearLayout) findViewById(R.id.state_text);
        LinearLayout controlButton = (LinearLayout) findViewById(R.id.controlButton);
        ImageView file_emptyview = (ImageView) findViewById(R.id.file_emptyview);//主菜单的去地杠
        ImageView m07_filemanager_item = (ImageView) findViewById(R.id.m07_filemanager_item);//主菜单的去地杠
        Button changesession_menu_button = (Button) findViewById(R.id.session_btn);//选择器按钮
        //主菜单
        List<PublicSrvMenu> publicSrvMenus = PublicServiceModule.getInstance().getPublicSrvMenus(sId);
        TextView bottom_filemanager = (TextView) findViewById(R.id.bottom_filemanager);//主菜单1文本
        TextView file_manager_my = (TextView) findViewById(R.id.file_manager_my);//主菜单2文本
        TextView file_manager_group = (TextView) findViewById(R.id.file_manager_group);//主菜单3文本
        //主菜单含有子菜单后的icon显示
        final ImageView submenu1 = (ImageView) findViewById(R.id.submenu1);//主菜单1后icon
        final ImageView submenu2 = (ImageView) findViewById(R.id.submenu2);//主菜单2后icon
        final ImageView submenu3 = (ImageView) findViewById(R.id.submenu3);//主菜单3后icon

        //主菜单
        final List<PublicSrvMenu> mainMenu1 = new ArrayList<PublicSrvMenu>();
        final List<PublicSrvMenu> mainMenu2 = new ArrayList<PublicSrvMenu>();
        final List<PublicSrvMenu> mainMenu3 = new ArrayList<PublicSrvMenu>();
        //分离数据，主菜单放在一起，子菜单放在一起
        for (PublicSrvMenu publicSrvMenu : publicSrvMenus) {
            if (publicSrvMenu.level > 9 && publicSrvMenu.level < 20) {//第一级菜单
                mainMenu1.add(publicSrvMenu);
                if (publicSrvMenu.level == 10) {
                    mainMenuCount++;
                    bottom_filemanager.setText(publicSrvMenu.showText);
                }
            } else if (publicSrvMenu.level > 19 && publicSrvMenu.level < 30) {//第一级菜单
                mainMenu2.add(publicSrvMenu);
                if (publicSrvMenu.level == 20) {
                    mainMenuCount++;
                    file_manager_my.setText(publicSrvMenu.showText);
                }
            } else if (publicSrvMenu.level > 29 && publicSrvMenu.level < 40) {//第一级菜单
                mainMenu3.add(publicSrvMenu);
                if (publicSrvMenu.level == 30) {
                    mainMenuCount++;
                    file_manager_group.setText(publicSrvMenu.showText);
                }
            }
        }
        Log.e(TAG, "mainMenu's number is :" + mainMenuCount);
        //按钮规则
        if (mainMenuCount == 2) {
            changesession_menu_button.setVisibility(View.VISIBLE);
            controlButton.setVisibility(View.GONE);
            file_emptyview.setVisibility(View.GONE);
        } else if (mainMenuCount == 1) {
            changesession_menu_button.setVisibility(View.VISIBLE);
            state_text.setVisibility(View.GONE);
            controlButton.setVisibility(View.GONE);
            file_emptyview.setVisibility(View.GONE);
            m07_filemanager_item.setVisibility(View.GONE);
            //只有第一level
        } else {
            //无
            if (mainMenuCount == 0) {
                this.changesession_menu_button.setVisibility(View.GONE);
                findViewById(R.id.line1).setVisibility(View.GONE);
            }
        }
        //主菜单宽度
        int popdisplayWidth = getResources().getDisplayMetrics().widthPixels;
        int allWidth = popdisplayWidth - 98;
        Log.e("TAG", "mainMenuCount:" + mainMenuCount);
        if (mainMenuCount != 0) {
            popWidth = allWidth / mainMenuCount;
            sendmessage_linearlayout.setVisibility(View.GONE);
            public_menu_linearlayout.setVisibility(View.VISIBLE);
        } else {
            //表示没有菜单
            sendmessage_linearlayout.setVisibility(View.VISIBLE);
            public_menu_linearlayout.setVisibility(View.GONE);
        }
        //这三组判断主菜单下是否还有子菜单
        //主菜单1
        if (mainMenu1.size() == 1) {
            submenu1.setVisibility(View.GONE);
            info.setClickable(true);
            info.setBackgroundDrawable(submenubg1);
            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PublicSrvMenu mainMenu = mainMenu1.get(0);
                    menuClickEvent(mainMenu, publicServName);
                }
            });
        } else if (mainMenu1.size() > 1) {
            Log.e(TAG, "mainMenu1's sunMenu number is :" + mainMenu1.size());
            submenu1.setVisibility(View.VISIBLE);
            info.setClickable(true);
            info.setBackgroundDrawable(submenubg1);
            info.setOnClickListener(new View.OnClickListener() {
                boolean changeFlag = false;
                @Override
                public void onClick(View v) {
                    hasSubMenuClickEvent(mainMenu1, publicServName, v, changeFlag, 10);
                }

            });
        }
        //主菜单2
        if (mainMenu2.size() == 1) {
            submenu2.setVisibility(View.GONE);
            state_text.setClickable(true);
            state_text.setBackgroundDrawable(submenubg2);
            state_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PublicSrvMenu mainMenu = mainMenu2.get(0);
                    menuClickEvent(mainMenu, publicServName);
                }
            });
        } else if (mainMenu2.size() > 1) {
            Log.e(TAG, "mainMenu2's sunMenu number is :" + mainMenu2.size());
            submenu2.setVisibility(View.VISIBLE);
            state_text.setClickable(true);
            state_text.setBackgroundDrawable(submenubg2);
            state_text.setOnClickListener(new View.OnClickListener() {
                boolean changeFlag = false;
                @Override
                public void onClick(View v) {
                    hasSubMenuClickEvent(mainMenu2, publicServName, v, changeFlag, 20);
                }
            });
        }
        //主菜单3
        if (mainMenu3.size() == 1) {
            submenu3.setVisibility(View.GONE);
            controlButton.setClickable(true);
            controlButton.setBackgroundDrawable(submenubg3);
            controlButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PublicSrvMenu mainMenu = mainMenu3.get(0);
                    menuClickEvent(mainMenu, publicServName);
                }
            });
        } else if (mainMenu3.size() > 1) {
            Log.e(TAG, "mainMenu3's sunMenu number is :" + mainMenu3.size());
            submenu3.setVisibility(View.VISIBLE);
            controlButton.setClickable(true);
            controlButton.setBackgroundDrawable(submenubg3);
            controlButton.setOnClickListener(new View.OnClickListener() {
                boolean changeFlag = false;
                @Override
                public void onClick(View v) {
                    hasSubMenuClickEvent(mainMenu3, publicServName, v, changeFlag, 30);
                }
            });
        }
    }

    private int popWidth = 0;

    /**
     * 主菜单点击响应的时间（子菜单）
     *
     */
    private void hasSubMenuClickEvent(List<PublicSrvMenu> list, final String publicServName, View v, boolean changeFlag, int primerMenuLevel) {
        // A new popup is built on every click, with one row for each item whose level differs from
        // primerMenuLevel, so the top item never appears as a row. For example, group levels 10,
        // 11 and 12 with primerMenuLevel 10 list 11 and 12. Each row runs its item and then closes
        // the popup.
        final RightTopPopwindow popwindow = new RightTopPopwindow(KKPublicChatActivity.this, popWidth);
        popwindow.setBackGround(getResources().getDrawable(R.drawable.under_list_bg));
        popwindow.setItemlineColor(Color.parseColor("#c6c6c6"));
        popwindow.setItemTextColor(Color.parseColor("#353535"));
        //添加视图
        for (final PublicSrvMenu pubSrvMenu : list) {
            if (pubSrvMenu.level == primerMenuLevel) {
                continue;
            } else {
                Log.e(TAG, "subMenu text: " + pubSrvMenu.showText);
                popwindow.addView(0, pubSrvMenu.showText).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuClickEvent(pubSrvMenu, publicServName);
                        popwindow.disMissPopWindow();
                    }
                });
            }
        }
        // The popup is placed 2 px right of the anchor's left edge on screen, at the anchor's
        // height plus 10 px. When changeFlag is true, it is dismissed instead of shown.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int y = v.getHeight() + 10;
        int x = location[0] + 2;
        if (!changeFlag) {
            popwindow.showAtLocation(v, x, y);
        } else {
            popwindow.disMissPopWindow();
        }
    }

    /**
     * 显示发送指令的消息提示框
     *
     * @param publicServName 提示文本
     */
    private void showGetCmdContentView(String publicServName, View v) {
        // The popup is a third of the screen wide and centered. Left and right padding are (width
        // - width/3) / 2. For example, a 1080 px screen gives a 360 px popup with 360 px on each
        // side.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int width = screenWidth / 3;
        // Kept in the field so that SEND_MENU_CMD in innerHandler can dismiss it after a command
        // returns.
        popwindow = new RightTopPopwindow(KKPublicChatActivity.this, width);
        popwindow.setItemlineColor(Color.parseColor("#c6c6c6"));
        popwindow.setItemTextColor(Color.parseColor("#353535"));
        popwindow.addView(0, publicServName);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int locationBottomY = location[1];
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        //设置点击外部不会消失
        popwindow.setOutsideTouchNotCancle();
        int x = (screenWidth - width) / 2;
        Log.e(TAG, "(sreenHeight-location[1]) + 10:" + (screenHeight - location[1]));
        Log.e(TAG, "location[1]:" + location[1]);


        // The bottom padding is the distance from the anchor's top to the screen bottom, plus 10
        // px, which lifts the row above the anchor.
        popwindow.setPaddingLeft(x, 0, x, (screenHeight - location[1]) + 10);
        popwindow.showAtLocation(v, 0, 0);
    }

    /**
     * 菜单点击：加载应用或发送指令
     *
     * @param pubSrvMenu     菜单
     * @param publicServName 公众服务名
     */
    private void menuClickEvent(final PublicSrvMenu pubSrvMenu, String publicServName) {
        // A menu action stat is written for every click, before the type check. Type 3 then opens
        // a web app at the menu's value, type 2 sends the value as a command, and any other type
        // does nothing more.
        StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.PUB, ActionStats.SceneAction.MENU, sId + "", ""));
        if (pubSrvMenu.type == 3) {
            //加载应用
            PublicSrv publicSrv = PublicServiceModule.getInstance().getPublicSrv(sId);
            // This fallback app id stays in use when the service has no app code or AppModule
            // knows no app for that code.
            String appID = "153";//默认的公众服务
            if (publicSrv.appId != null && !publicSrv.appId.equals("")) {
                App app = AppModule.getInstance().getAppByCode(publicSrv.appId);
                if (app != null) {
                    appID = app.getAppId();
                }
            }
            Log.v("TAG", "url is " + pubSrvMenu.value);
            Map<String, String> params = new HashMap<>(1);
            params.put("change_title", "true");
            Was.getInstance().loadApp(appID, pubSrvMenu.value, params);

        }
        //判断连接状态
        else if (pubSrvMenu.type == 2) {  //指令
            // Commands need the command connection to be in the CONNECT state. Otherwise a
            // no-network toast appears and nothing is sent.
            if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT){
                CustemToast.showToast(KKPublicChatActivity.this,getResources().getString(R.string.m02_kk_chat_non_network));
                return;
            }
            final ControlableToast toast = new ControlableToast(this);

            // The toast sits 30 dp above the menu bar and is shown with -1 as its duration
            // argument. It stays in toastList until the command returns or the back key hides it.
            toast.setMarginBottom(public_menu_linearlayout.getHeight() + AndroidUtil.dip2px(this, 30));
            toastList.add(toast);
            toast.show(getResources().getString(R.string.m02_publicsrv_reveive_msg), -1);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "start send MenuCmd");
                    // sendPublicSrvCommand blocks this worker thread. Hiding the toast is posted
                    // to innerHandler so the view is touched on the main thread, and SEND_MENU_CMD
                    // then dismisses any command popup.
                    int errorCode = ChatModule.getInstance().sendPublicSrvCommand(sId, pubSrvMenu.value);
                    innerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            toast.hide();
                            toastList.remove(toast);
                        }
                    });
                    Log.e(TAG, "end send MenuCmd");
                    Message msg = innerHandler.obtainMessage();
                    msg.what = SEND_MENU_CMD;
                    msg.arg1 = errorCode;
                    innerHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    private void initToolView() {
        chat_gridView_tool = (GridView) findViewById(R.id.tools_gridview);
        // The album and camera tools are added only when the user setting allows IM pictures. With
        // the setting off, the grid stays empty.
        boolean isShowImage = UserSettingModule.getInstance().hasIMPicture();
        chatToolInfoList.clear();
        //显示图片的情况下，添加对应的选项
        if (isShowImage) {
            ChatToolInfo chatToolInfo = new ChatToolInfo();
            chatToolInfo.toolName = getResources().getString(R.string.m02_chat_tool_pic);
            chatToolInfo.toolIcon = R.drawable.selectalbum;
            chatToolInfoList.add(chatToolInfo);
            ChatToolInfo chatToolInfo2 = new ChatToolInfo();
            chatToolInfo2.toolName = getResources().getString(R.string.m02_chat_tool_camera);
            chatToolInfo2.toolIcon = R.drawable.takephoto;
            chatToolInfoList.add(chatToolInfo2);
        }

        mChatToolAdapter = new ChatToolAdapter(this, chatToolInfoList);
        chat_gridView_tool.setAdapter(mChatToolAdapter);
    }

    /**
     * 初始化录音以及播放Object
     */
    private void initRecordView() {
        // A fresh SoundMeter records for this screen, while the player comes from SoundPlayer's
        // shared instance.
        mSensor = new SoundMeter();
        mPlayer = SoundPlayer.getInstance();
        volume = (ImageView) findViewById(R.id.volume);
        record_chat_pop = findViewById(R.id.pic_finish);
        del_record_layout = (LinearLayout) findViewById(R.id.allow_notify_switch);
        rest_time_layout = (LinearLayout) findViewById(R.id.progressBar1);
        voice_rcd_hint_rcding = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
        voice_rcd_hint_loading = (LinearLayout) findViewById(R.id.voice_rcd_hint_loading);
        voice_rcd_tooshort = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
        voice_record_mic_show = (LinearLayout) findViewById(R.id.voice_icon);
        timeHint = (TextView) findViewById(R.id.timeHint);
        recordButton = (TextView) findViewById(R.id.tv_mobile2);
        currTime = (TextView) findViewById(R.id.login_userpass);
        restTimes = (TextView) findViewById(R.id.times);
    }

    /**
     * 初始化表情切换
     */
    public void setAdapter(PageSetAdapter pageSetAdapter) {
        // One toolbar button is added per page set, then the adapter goes to the pager. A null
        // adapter adds no buttons but is still passed to the pager.
        if (pageSetAdapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    mEmoticonsToolBarView.addToolItemView(pageSetEntity);
                }
            }
        }
        mEmoticonsFuncView.setAdapter(pageSetAdapter);
    }
    protected void showkeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED toggles the soft keyboard open even though no view asked for it. initView
        // uses this for a restored draft.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

    }

    private void initFaceView() {
        faceMainlayout = (LinearLayout) findViewById(R.id.check_version_content);
        mEmoticonsFuncView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
        mEmoticonsToolBarView = (EmoticonsToolBarView) findViewById(R.id.view_etv);
        // The three emoji views are linked here. Page moves update the indicator dots, a change of
        // set selects its toolbar button, and a toolbar click switches the pager to that set.
        mEmoticonsFuncView.setOnIndicatorListener(onIndicatorListener);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(onToolBarItemClickListener);
        sCommonPageSetAdapter = EmoticonModule.getInstance()
                .getCommonAdapter(mContext, emoticonClickListener);
        setAdapter(sCommonPageSetAdapter);
    }

    /**
     * 表情点击
     */
    private EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            // The delete key removes the last character at the cursor. A null payload, or any
            // action type other than 1, inserts nothing.
            if (isDelBtn) {
                FaceModule.deleteLastCharItem(sendMsgContent);
                return;
            }
            if (o == null) {
                return;
            }
            if (actionType == 1) {
                FaceBean faceBean = (FaceBean) o;
                // The face's code point becomes one or two chars, and the cursor moves past
                // exactly that many. For example, a code point above U+FFFF inserts two chars, so
                // the cursor advances by 2.
                String newContent = new String(Character.toChars(faceBean.faceHexInt.intValue()));
                String content = sendMsgContent.getText().toString();
                int cursorIndex = FaceModule.getCursorIndex(sendMsgContent);
                String finalContent = FaceModule.insertContentAtIndex(content, newContent, cursorIndex);
                sendMsgContent.setText(FaceModule.convertStringNew(KKPublicChatActivity.this, finalContent, false, true));
                FaceModule.moveCursorToIndex(sendMsgContent, cursorIndex, newContent.length());
            }
        }
    };

    private EmoticonsFuncView.OnEmoticonsPageViewListener onIndicatorListener = new EmoticonsFuncView.OnEmoticonsPageViewListener() {
        @Override
        public void playTo(int position, PageSetEntity pageSetEntity) {
            mEmoticonsIndicatorView.playTo(position, pageSetEntity);
        }

        @Override
        public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
            mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
        }

        @Override
        public void emoticonSetChanged(PageSetEntity pageSetEntity) {
            mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
        }
    };

    private EmoticonsToolBarView.OnToolBarItemClickListener onToolBarItemClickListener = new EmoticonsToolBarView.OnToolBarItemClickListener() {
        @Override
        public void onToolBarItemClick(PageSetEntity pageSetEntity) {
            mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
        }
    };

    /**
     * 注册监听器
     */
    public void registListener() {
        backTextView.setOnClickListener(this);
        sendToMsg.setOnClickListener(this);
        sendMsgContent.addTextChangedListener(new MyTextWatcher());
        ((LinearLayout) (chatList.getParent())).setOnTouchListener(this);
        selectMore.setOnClickListener(this);
        changeType.setOnClickListener(this);
        changesession_menu_button.setOnClickListener(this);
        changesession_p2p_button.setOnClickListener(this);
        //键盘监听事件
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d(TAG, "globalLayoutListener");
                // Until the input box has focus, every layout pass resets lastHeightDiff, so the
                // first measurement after focus is always compared with 0.
                if (!receiveGlobleChange) {
                    lastHeightDiff = 0;
                    return;
                }

                //计算根视图与当前布局的高度差
                int heightDiff = rootView.getRootView().getMeasuredHeight()
                        - rootView.getMeasuredHeight();
                if (heightDiff == lastHeightDiff) {
                    return;
                }

                {
                    Rect r = new Rect();
                    /** 获取应用程序的矩形大小 (其中：r.right - r.left为应用程序的宽度和 r.bottom - r.top为应用程序的高度) */
                    Window window = KKPublicChatActivity.this
                            .getWindow();
                    /** 获取应用程序所在的window */
                    window.getDecorView().getWindowVisibleDisplayFrame(r);
                    int contentTop = window.findViewById(
                            android.R.id.content).getTop();

                }
                lastHeightDiff = heightDiff;

                // A gap above a third of the screen counts as the keyboard being open, and the
                // list then jumps to its last message. For example, on a 1920 px screen a window
                // root of 1900 against a rootView of 1080 gives 820, which is above 640. Any
                // change in the gap also closes the tools and emoji panel.
                int minHeight = AndroidUtil.getScreenHeight(context) / 3;
                if (showImageBtnOrNot) {
                    imageAndFaceFt.setVisibility(View.GONE);
                    showImageBtnOrNot = false;
                }
                if (heightDiff > minHeight) {
                    chatList.setSelection(m_chatData.size() - 1);
                    mIsOpenIuputMethod = true;
                } else {
                    mIsOpenIuputMethod = false;
                }
            }
        };
        sendMsgContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The layout listener is added when the box gains focus and removed when it loses
                // focus. onDestroy removes it once more.
                if (hasFocus) {
                    Log.d(TAG, "sendMsgContent  hasFocus");
                    chatList.setSelection(m_chatData.size() - 1);
                    receiveGlobleChange = true;
                    rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                } else {
                    lastHeightDiff = 0;
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
                }
            }
        });


        recordButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves this touch unconsumed here. The recording logic runs in
                // the activity's onTouchEvent.
                return false;
            }
        });

        //监听 增加
        chat_gridView_tool.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatToolInfo chatToolInfo = chatToolInfoList.get(position);

                switch (chatToolInfo.toolIcon) {
                    case R.drawable.selectalbum:
                        // The album needs storage permission. The send-image cache is cleared
                        // whether or not permission is granted.
                        PermissonCheckModule.getInstance().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResultCallBack() {
                            @Override
                            public void onResult(boolean isPermmited) {

                                SendImageCache.getInstance().clearAllSendImageRelevantCache();
                                if (isPermmited) {
                                    startDCIM();
                                }
                            }
                        });
                        break;
                    case R.drawable.takephoto:
                        takePhoto();
                        break;
                }
            }
        });


        mChatDetail.setOnClickListener(this);

        chatList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is shifted down by one before the adapter lookup. When no message
                // is found, the press is not consumed.
                ChatSessionMessage chatSessionMessage = (ChatSessionMessage) chatadapter.getItem(position - 1);
                if (chatSessionMessage == null) {
                    return false;
                }
                // Only messages whose content is a String get a menu. Copy is always offered for
                // them. Forward is added for sent or received messages that reached success, and
                // for any message marked received.
                if (chatSessionMessage.contentObj instanceof String) {
                    currentMsg = chatSessionMessage;
                    String[] menuItems;
                    menuItems = new String[]{
                            getResources().getString(R.string.m02_str_chat_copy)
                    };
                    if (((chatSessionMessage.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_SEND || chatSessionMessage.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_RECEIVE)
                            && chatSessionMessage.msgStats == ChatSessionMessage.MSG_STATS_SEND_SUCCESS)
                            || chatSessionMessage.msgStats == ChatSessionMessage.MSG_STATS_RECEIVED) {
                        menuItems = new String[]{
                                getResources().getString(R.string.m02_str_chat_copy),
                                getResources().getString(R.string.m02_str_chat_forward)
                        };
                    }
                    MsgMenuNew msgMenuNew = MsgMenuFactory.create(context, view, menuItems, chatList);
                    // MsgMenuFactory may return null, in which case no menu shows but the press
                    // still counts as handled.
                    if (msgMenuNew != null) {
                        msgMenuNew.setOnItemClickListener(new MsgMenuNew.OnItemClickListener() {
                            @Override
                            public void onItemClick(String itemName, int idx) {
                                if (idx == 0) {
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText("label", (String) currentMsg.contentObj));
                                    currentMsg = null;
                                } else if (idx == 1) {
                                    sendMsgForward();
                                }
                            }

                            @Override
                            public void dismiss() {
                            }
                        });
                        msgMenuNew.show();
                    }
                }
                try {
                    // Tags the row's text view with "1". Any exception, such as a row without that
                    // view, is swallowed, and the long press still returns true.
                    TextView textView = (TextView) view.findViewById(R.id.cell_person_phone);
                    textView.setTag("1");
                } catch (Exception e) {
                }
                return true;
            }
        });
    }

    protected void takePhoto() {
        PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
            @Override
            public void onResult(boolean isPermmited) {
                if (isPermmited) {
                    // PATH gets a yyyyMMdd_HHmmss.jpg name appended, and the camera writes the
                    // photo to that file. onActivityResult reads the value and then sets it back
                    // to the folder.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    String fileName = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    PATH = PATH + fileName;
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PATH)));
                    startActivityForResult(intent, CAMERA_TAKE);

                }
            }
        });

    }

    protected void startDCIM() {
        startActivity(new Intent(KKPublicChatActivity.this, ShowAlbumActivity.class));


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. For a camera result, PATH is copied before the worker starts,
        // because the worker sets it back to the folder after sending. The list jumps to its end
        // for any OK result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_TAKE) {
                final String path = PATH;
                new Thread() {
                    @Override
                    public void run() {
                        sendImageMsg(path, true);
                        PATH = Environment.getExternalStorageDirectory() + "/DCIM/";
                    }
                }.start();
            }
            chatList.setSelection(m_chatData.size() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.symbol_row_one_9:
                // The back button saves the draft before leaving, so the session keeps the text.
                saveDraft();
                String originalContent = sendMsgContent.getText().toString();
                if (ChatModule.getInstance().sessionMessageIsNull(sessionID)) {
                    if (originalContent.equals("")) {
                    }
                }
                back();
                break;
            case R.id.person_name:
                changesendType();
                break;
            case R.id.threeText:
                faceBtnView();
                break;
            case R.id.send_to:
                sendMsg();
                break;
            case R.id.send_plus:
                sendMore();
                break;
            // This button switches from the input row to the menu bar. It hides the keyboard and
            // closes the tools and emoji panel.
            case R.id.session_btn:
                hiddInputMethod();
                sendmessage_linearlayout.setVisibility(View.GONE);

                public_menu_linearlayout.setVisibility(View.VISIBLE);

                if (showImageBtnOrNot) {
                    showImageBtnOrNot = false;
                    imageAndFaceFt.setVisibility(View.GONE);
                }

                break;

            // This button switches back from the menu bar to the input row, with the same keyboard
            // and panel cleanup.
            case R.id.listview_classify:
                hiddInputMethod();
                sendmessage_linearlayout.setVisibility(View.VISIBLE);
                public_menu_linearlayout.setVisibility(View.GONE);
                if (showImageBtnOrNot) {
                    showImageBtnOrNot = false;
                    imageAndFaceFt.setVisibility(View.GONE);
                }
                break;

            case R.id.image_info2:
                viewChatDetail();
                break;

            default:
                break;
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hiddInputMethod(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sendMsgContent.getWindowToken(), 0);
    }

    /**
     * 回话详情
     *
     *
     */
    private void viewChatDetail() {
        // Opens the service detail screen with FOLLOWORNOT true, the name, the description and
        // SID. isBackHomePage is set so that back() from a search can return to the second screen.
        Intent intent = new Intent(this, FollowPublicServActivity.class);
        intent.putExtra("FOLLOWORNOT", true);
        intent.putExtra("NAME", publicServName);
        intent.putExtra("DESCS", publicDESCS);
        intent.putExtra("SID", sId);
        startActivity(intent);
        isBackHomePage = true;
    }

    /**
     * 表情显示
     *
     */
    private void faceBtnView() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(sendMsgContent.getWindowToken(), 0);
        // After the keyboard is asked to hide, waits 200 ms and then cycles the panel. Closed
        // opens with emoji. Open without emoji adds emoji. Open with emoji closes. Voice mode is
        // left and reset() restores the text row.
        innerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (imageAndFaceFt.getVisibility() == View.GONE) {
                    imageAndFaceFt.setVisibility(View.VISIBLE);
                    showImageBtnOrNot = true;
                    if (faceMainlayout.getVisibility() == View.GONE) {
                        faceMainlayout.setVisibility(View.VISIBLE);
                    }
                } else if (faceMainlayout.getVisibility() == View.GONE) {
                    faceMainlayout.setVisibility(View.VISIBLE);
                } else {
                    imageAndFaceFt.setVisibility(View.GONE);
                    showImageBtnOrNot = false;
                }
                btn_vocie = false;

                reset();
            }
        }, 200);
    }

    /**
     * 更多Action(图片)
     *
     */
    private void sendMore() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(sendMsgContent.getWindowToken(), 0);
        // Mirrors faceBtnView but uses showImageBtnOrNot as the open flag. Closed opens the tools
        // with emoji hidden. Open with emoji hides the emoji. Open with tools only closes the
        // panel.
        innerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!showImageBtnOrNot) {
                    imageAndFaceFt.setVisibility(View.VISIBLE);
                    showImageBtnOrNot = true;
                    if (faceMainlayout.getVisibility() == View.VISIBLE) {
                        faceMainlayout.setVisibility(View.GONE);
                    }
                } else if (faceMainlayout.getVisibility() == View.VISIBLE) {
                    faceMainlayout.setVisibility(View.GONE);
                } else {
                    showImageBtnOrNot = false;
                    imageAndFaceFt.setVisibility(View.GONE);
                }
                btn_vocie = false;

                reset();
            }
        }, 200);
    }


    private void changesendType() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(sendMsgContent.getWindowToken(), 0);
        // Voice mode needs RECORD_AUDIO. With permission, btn_vocie flips, the panel closes and
        // the time limit flag clears. Without it nothing changes.
        PermissonCheckModule.getInstance().checkPermission(Manifest.permission.RECORD_AUDIO, new PermissionResultCallBack() {
            @Override
            public void onResult(boolean isPermmited) {
                if (isPermmited) {
                    timeMax = false;
                    btn_vocie = !btn_vocie;
                    showImageBtnOrNot = false;
                    imageAndFaceFt.setVisibility(View.GONE);
                    reset();
                }
            }
        });
    }

    private void reset() {

        // Voice mode shows the hold-to-talk button and the plus button in place of the text box.
        // Text mode picks send or plus from the trimmed text, so spaces alone show plus.
        if (btn_vocie) {//显示语音
            changeType.setBackgroundResource(R.drawable.keybroad_button_selector);
            recordButton.setVisibility(View.VISIBLE);
            sendMsgContent.setVisibility(View.GONE);
            sendToMsg.setVisibility(View.GONE);
            selectMore.setVisibility(View.VISIBLE);
        } else {
            changeType.setBackgroundResource(R.drawable.voice_button_selector);
            recordButton.setVisibility(View.GONE);
            sendMsgContent.setVisibility(View.VISIBLE);
            if (sendMsgContent.getText().toString().trim()
                    .equals("")) {
                sendToMsg.setVisibility(View.GONE);
                selectMore.setVisibility(View.VISIBLE);
            } else {
                sendToMsg.setVisibility(View.VISIBLE);
                selectMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 发送消息
     *
     */
    private void sendMsg() {
        String text = sendMsgContent.getText().toString();
        String value = text.trim();
        // Whitespace-only input is refused and the box is cleared. Input over 2000 characters,
        // counted with spaces, is refused but kept so it can be edited.
        if (value != null && !"".equals(value)) {
            if (TextUtils.isEmpty(text) || text.length() > 2000) {
                if (text.length() > 2000) {
                    CustemToast.showToast(KKPublicChatActivity.this, getResources().getString(R.string.m02_kk_chat_send_message_limit));
                } else {
                    CustemToast.showToast(KKPublicChatActivity.this, getResources().getString(R.string.m02_kk_chat_send_message_null));
                }
            } else {
                isBackHomePage = true;
                Log.e("TAG", " sendMsg : " + sessionType.ordinal());
                final String msgJson = ChatModule.getInstance().generateTextMsgJson(text);
                // The message is stored locally first, read back by its local id and shown at
                // once. Only then is it sent on a worker thread, and the box is cleared without
                // waiting for the result.
                final ChatSessionMessage message = ChatModule.getInstance().createMessage(sessionType, sId, EContentType.PicText, msgJson, 0);
                final ChatSessionMessage MSG = ChatModule.getInstance().getMessageByLocaMsgIDX(message.localSessionId, message.localMsgID);
                m_chatData.add(MSG);
                chatadapter.notifyDataSetChanged();
                chatList.setSelectionFromTop(m_chatData.size() - 1, 100);
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        int errorCode = ChatModule.getInstance().sendChatMessage(MSG);
                        // A failure other than 413 or 415 reloads that row through SINGLE_REFRESH
                        // so it shows its stored state. Success needs no UI step.
                        if (errorCode != 0) {

                            // 发送失败
                            if (errorCode == SINGLE_AUTHORIZATION_CANCEL) {    //没有对该公众服务授权
                                signCancelorExist(getString(R.string.m03_public_service_authorization_cancel));
                            } else if (errorCode == SINGLE_NOT_EXIST) {    //授权的公众服务已不存在
                                signCancelorExist(getString(R.string.m03_public_service_not_exist));
                            } else {
                                Message msg = innerHandler.obtainMessage();
                                msg.arg1 = MSG.localMsgID;
                                msg.what = SINGLE_REFRESH;
                                innerHandler.sendMessage(msg);
                            }
                        }
                    }
                }).start();

                sendMsgContent.setText("");
            }
        } else {
            CustemToast.showToast(KKPublicChatActivity.this, getResources().getString(R.string.m02_kk_chat_send_message_blank));
            sendMsgContent.setText("");
        }
    }

    private void saveDraft() {
        String curInputText = sendMsgContent.getText().toString();
        // 比较草稿内容
        if (TextUtils.isEmpty(curInputText) && draft == null) {
            return;
        }
        if (draft != null && curInputText.equals(draft)) {
            return;
        }

        ChatModule.getInstance().saveDraft(sessionID, curInputText);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // receiveGlobleChange is cleared before clearFocus, so later layout passes only reset
        // lastHeightDiff. The panel closes on ACTION_DOWN, and returning false lets the list go on
        // scrolling and clicking.
        receiveGlobleChange = false;
        sendMsgContent.clearFocus();
        if (showImageBtnOrNot && event.getAction() == MotionEvent.ACTION_DOWN) {
            imageAndFaceFt.setVisibility(View.GONE);
            showImageBtnOrNot = false;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(sendMsgContent.getWindowToken(), 0);
        return false;
    }

    /**
     * 语音响应事件(主要针对语音发送)
     *
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {


        // Recording runs only in voice mode and below the time limit. The touch point is compared
        // with the button's and cancel area's window positions. A press starts recording only
        // below the button's top and right of its left edge.
        if (btn_vocie && !timeMax) {
            int[] location = new int[2];
            recordButton.getLocationInWindow(location);
            int btn_rc_Y = location[1];//语音按钮的高
            int btn_rc_X = location[0];
            int[] del_location = new int[2];
            del_record_layout.getLocationInWindow(del_location);
            int del_Y = del_location[1];
            int del_x = del_location[0];

            // A press first shows the loading hint and switches to the recording hint after 300
            // ms, unless the too-short hint is up. The voice file is named after the start time in
            // milliseconds.
            if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1) {// 按下语音按钮
                if (event.getY() > btn_rc_Y && event.getX() > btn_rc_X) {//判断手势按下的位置是否是语音录制按键的范围内
                    recordButton.setTextColor(getResources().getColor(R.color.text_color_gray));
                    recordButton.setText(getResources().getString(R.string.m02_kk_chat_record_voice_hint));
                    record_chat_pop.setVisibility(View.VISIBLE);
                    voice_rcd_hint_loading.setVisibility(View.VISIBLE);
                    voice_rcd_hint_rcding.setVisibility(View.GONE);
                    voice_rcd_tooshort.setVisibility(View.GONE);
                    m_Handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isShort) {
                                voice_rcd_hint_loading.setVisibility(View.GONE);
                                voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 300);
                    del_record_layout.setVisibility(View.GONE);
                    rest_time_layout.setVisibility(View.GONE);
                    voice_record_mic_show.setVisibility(View.VISIBLE);
                    voiceStartTime = System.currentTimeMillis();
                    voiceName = voiceStartTime + ".amr";

                    // When isWouldReadPermission refuses, the popup is hidden 500 ms later and no
                    // recording starts. flag stays 1, so the next press can try again.
                    if (!ChatModule.getInstance().isWouldReadPermission(this, chatsessionInfo.localSessionId, voiceName)) {

                        m_Handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                voice_rcd_tooshort.setVisibility(View.GONE);
                                record_chat_pop.setVisibility(View.GONE);
                                isShort = false;
                            }
                        }, 500);
                        return false;
                    }


                    // Recording starts at the session's voice path and flag becomes 2. The timer
                    // thread below runs for as long as that lasts.
                    start(ChatModule.getInstance().getVoiceRealPath(chatsessionInfo.localSessionId, voiceName));
                    flag = 2;
                    // Every 300 ms the thread posts the elapsed whole seconds. From 20 to 29
                    // seconds it also posts the countdown. Above 30 seconds, and only while
                    // recording, it sets timeMax and posts TIME_OUT once. For example, 23 seconds
                    // shows 7 seconds left.
                    new Thread() {
                        public void run() {
                            while (!timeMax && flag != 1) {
                                int time = (int) ((System.currentTimeMillis() - voiceStartTime) / 1000);
                                Message msg = innerHandler.obtainMessage();
                                msg.what = NOTICE_RECORD_TIME;
                                msg.arg1 = time;
                                innerHandler.sendMessage(msg);
                                if (time >= 20 && time < 30) {
                                    isCountdown = true;
                                    Message msg2 = innerHandler.obtainMessage();
                                    msg2.what = NOTICE_REST_TIME;
                                    msg2.arg1 = time;
                                    innerHandler.sendMessage(msg2);
                                } else if (time > MAX_VOICE_LENGTH && flag == 2) {
                                    timeMax = true;
                                    innerHandler.sendEmptyMessage(TIME_OUT);
                                }

                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {

                                    e.printStackTrace();
                                }
                            }
                        }
                    }.start();
                }


            } else if (event.getAction() == MotionEvent.ACTION_UP
                    && flag == 2) {// 松开手势时执行录制完成
                isCountdown = false;
                isReadyCancel = false;
                timeHint.setText(getResources().getString(R.string.m02_kk_chat_send_voice_finger_loosen));
                recordButton.setTextColor(getResources().getColor(R.color.text_color_gray));
                recordButton.setText(getResources().getString(R.string.m02_kk_chat_record_voice_hint));
                recordButton.setBackgroundResource(R.drawable.saying_btn_shape);
                rest_time_layout.setVisibility(View.GONE);
                // A release above three quarters of the screen height cancels the recording and
                // deletes the file. For example, on a 1920 px screen any release with y under 1440
                // cancels.
                if (event.getY() < (screenHeight * 3) / 4) {
                    // 表示属于取消录制
                    record_chat_pop.setVisibility(View.GONE);
                    del_record_layout.setVisibility(View.GONE);
                    stop();
                    flag = 1;

                    File file = new File(ChatModule.getInstance().getVoiceRealPath(chatsessionInfo.localSessionId, voiceName));
                    if (file.exists()) {
                        file.delete();
                    }// 删除录音文件
                } else {
                    voice_rcd_hint_rcding.setVisibility(View.GONE);
                    voiceStopTime = System.currentTimeMillis();

                    flag = 1;
                    stop();
                    final int timeInterval = (int) ((voiceStopTime - voiceStartTime) / 1000);
                    // The duration is whole seconds, so anything under 2 seconds is too short. For
                    // example, a 1.9 second hold truncates to 1, which shows the hint for 500 ms
                    // and deletes the file.
                    if (timeInterval < 2) {

                        isShort = true;
                        voice_rcd_hint_loading.setVisibility(View.GONE);
                        voice_rcd_hint_rcding.setVisibility(View.GONE);
                        voice_rcd_tooshort.setVisibility(View.VISIBLE);
                        m_Handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                voice_rcd_tooshort.setVisibility(View.GONE);
                                record_chat_pop.setVisibility(View.GONE);
                                isShort = false;
                            }
                        }, 500);


                        File file = new File(ChatModule.getInstance().getVoiceRealPath(chatsessionInfo.localSessionId, voiceName));
                        if (file.exists()) {
                            file.delete();
                        }// 删除过短的录音;
                        return false;
                    } else {

                        // 时间够2秒，发送语音
                        if (!sendVoiceMsg(timeInterval)) {
                            return false;
                        }

                    }
                }
                return true;
            }

            //手指按下或移动时更新录音提示
            if (event.getY() >= (screenHeight * 3) / 4) {//录音位置
                if (flag != 2)
                    return false;
                isReadyCancel = false;
                recordButton.setTextColor(getResources().getColor(R.color.kk6_main_app_color));
                recordButton.setText(getResources().getString(R.string.m02_kk_chat_send_voice_over));
                recordButton.setBackgroundResource(R.drawable.saying_btn_pressd_shape);
                del_record_layout.setVisibility(View.GONE);
                if (!isCountdown) {//是否刚开始录音
                    voice_record_mic_show.setVisibility(View.VISIBLE);
                    del_record_layout.setBackgroundResource(0);
                }

            } else {// 取消录制

                if (flag != 2)
                    return false;
                isReadyCancel = true;
                recordButton.setTextColor(getResources().getColor(R.color.text_color_gray));
                recordButton.setText(getResources().getString(R.string.m02_kk_chat_send_voice_cancel));
                recordButton.setBackgroundResource(R.drawable.saying_btn_pressd_shape);
                voice_record_mic_show.setVisibility(View.GONE);
                rest_time_layout.setVisibility(View.GONE);
                del_record_layout.setVisibility(View.VISIBLE);
                del_record_layout.setBackgroundResource(R.drawable.voice_rcd_hint_bg);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                timeMax = false;
            }
        }
        return super.onTouchEvent(event);
    }

    private Runnable mSleepTask = new Runnable() {
        public void run() {
            stop();
        }
    };
    /**
     * Reads the meter's amplitude, updates the icon and posts itself again. It only stops when
     * stop() removes it from m_Handler.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            double amp = mSensor.getAmplitude();
            updateDisplay(amp);
            m_Handler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };

    /**
     * 录制声音(开始)
     *
     * @param name 录音文件路径
     */
    private void start(String name) {
        // The meter starts before the first poll is posted, so the first amplitude read comes from
        // an active recording.
        mSensor.start(name);
        m_Handler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    private void stop() {
        // Polling is removed before the meter stops, so no late poll reads a stopped meter. The
        // icon then goes back to its lowest level.
        m_Handler.removeCallbacks(mSleepTask);
        m_Handler.removeCallbacks(mPollTask);
        mSensor.stop();
        volume.setImageResource(R.color.result_image_border);
    }

    /**
     * 录制声音（录制中）(根据振幅改变图片)
     *
     * @param signalEMA 振幅大小
     */
    private void updateDisplay(double signalEMA) {

        // The amplitude is truncated to an int and mapped in pairs of levels. 10 and above all
        // share the top image. For example, 4.7 becomes 4 and shows result_points.
        switch ((int) signalEMA) {

            case 0:
            case 1:
                volume.setImageResource(R.color.result_image_border);
                break;
            case 2:
            case 3:
                volume.setImageResource(R.color.result_minor_text);
                break;

            case 4:
            case 5:
                volume.setImageResource(R.color.result_points);
                break;
            case 6:
            case 7:
                volume.setImageResource(R.color.result_text);
                break;

            case 8:
            case 9:
                volume.setImageResource(R.color.result_view);
                break;

            case 10:
            case 11:
                volume.setImageResource(R.color.sbc_header_text);
                break;

            default:
                volume.setImageResource(R.color.sbc_header_text);
                break;
        }

    }

    /**
     * 公共回话GridView监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid cells carry their code point as an Integer tag. The value 9999 acts as delete, and
        // an untagged cell does nothing.
        if (view.getTag() == null)
            return;
        Integer item = (Integer) view.getTag();
        if (item.intValue() == 9999) {
            FaceModule.deleteLastCharItem(sendMsgContent);
        } else {

            String newContent = new String(Character.toChars(item));
            String content = sendMsgContent.getText().toString();
            int cursorIndex = FaceModule.getCursorIndex(sendMsgContent);
            String finalContent = FaceModule.insertContentAtIndex(content, newContent, cursorIndex);
            finalContent = FaceModule.convertStringNew(KKPublicChatActivity.this, finalContent);
            sendMsgContent.setText(finalContent);
            FaceModule.moveCursorToIndex(sendMsgContent, cursorIndex, newContent.length());
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down is ignored until the first server load has run, and also while a server pull
        // is still running.
        if (isFirstChat) {
            return;
        }

        if (onFling) {
            return;
        }
        CommunicatorManagerInterface.ConnState connectState;
        connectState = CommunicatorManager.getInstance().getCmdConnectState();
        List<ChatSessionMessage> morelist = new ArrayList<ChatSessionMessage>();
        //判断连接状态
        if (connectState == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
            // Offline, older pages come from the local store only. The pull stops once lastmsgIdx
            // is under 1 or a page comes back empty.
            if (lastmsgIdx < 1) return;
            morelist = getAndCombineMessage(lastmsgIdx);

            if (morelist.size() == 0) return;
            notifyAdapterFresh(morelist);

        } else {
            // onFling is set before the thread starts, so a second pull while fetching returns at
            // once. The thread clears it at the end, whatever the result.
            onFling = true;
            Log.v("TAG", "下拉为" + maxIdx);
            new Thread(new Runnable() {
                @Override
                public void run() {

                    ObjectHolder objectHolder = new ObjectHolder();
                    Map<String, String> mapObject = new HashMap<>();
                    // The send time is lastActiveTime times 1000 whenever the session exists.
                    // Unlike the first load, a zero lastActiveTime is sent as 0 here.
                    if(chatsessionInfo!=null){
                        long sendTime = chatsessionInfo.lastActiveTime * 1000;
                        mapObject.put("msgSendTime", String.valueOf(sendTime));
                    }else{
                        mapObject.put("msgSendTime", String.valueOf(System.currentTimeMillis()));
                    }
                    // Asks the server for 20 messages starting just below the oldest one shown.
                    // Code 0 makes innerHandler read the new page from the local store.
                    boolean ret = ChatModule.getInstance().getSessionMessagesFromServer(sessionID, (int) lastmsgIdx - 1, 20, serverSessionID, objectHolder,mapObject);
                    Message msg = innerHandler.obtainMessage();
                    if (ret == true) {
                        int signNum = Integer.parseInt(objectHolder.value.toString());
                        if (signNum == 0) {   //0表示成功，其他表示失败
                            msg.what = GET_THE_HISTORY_MESSAGE_FROM_SERVER;
                            innerHandler.sendMessage(msg);
                        } else if (signNum == SINGLE_AUTHORIZATION_CANCEL) {    //没有对该公众服务授权
                            signCancelorExist(getString(R.string.m03_public_service_authorization_cancel));
                        } else if (signNum == SINGLE_NOT_EXIST) {    //授权的公众服务已不存在
                            signCancelorExist(getString(R.string.m03_public_service_not_exist));
                        } else {
                            msg.what = GET_THE_HISTORY_MESSAGE_FROM_SERVER_ERROR;
                            msg.obj = true;
                            innerHandler.sendMessage(msg);
                        }
                    }
                    onFling = false;
                }
            }).start();
        }
    }

    private volatile boolean onFling;

    private void notifyAdapterFresh(List<ChatSessionMessage> morelist) {
        //刷新消息
        List<ChatSessionMessage> newMessages = new ArrayList<ChatSessionMessage>();
        // Older messages go in front of the current ones in a new list, which the adapter then
        // receives.
        newMessages.addAll(morelist);
        newMessages.addAll(m_chatData);
        m_chatData = newMessages;
        chatadapter.setMessages(newMessages);
        //更新数据
        chatadapter.notifyDataSetChanged();
        // The new selection keeps the reading position just past the added rows. For example, 15
        // added rows select 16, and 20 or more select 21. With 20 or fewer rows in total, the
        // selection is left as it is.
        if (m_chatData.size() > 20) {
            if (morelist.size() < 20) {
                chatList.setSelection(morelist.size() + 1);
            } else {
                chatList.setSelection(21);
            }
        }
        // maxIdx becomes the index of the oldest row now shown.
        maxIdx = (int) m_chatData.get(0).msgIndex;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key saves the draft, hides every pending command toast and calls back(). Any
        // other key, and the back key afterwards too, go on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//保存草稿
            saveDraft();
            String originalContent = sendMsgContent.getText().toString();
            if (ChatModule.getInstance().sessionMessageIsNull(sessionID)) {
                if (originalContent.equals("")) {
                }
            }
            for (ControlableToast toast : toastList) {
                toast.hide();
            }
            toastList.clear();
            back();

        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isFromSearch;

    @Override
    protected void onResume() {
        super.onResume();
        ItemFactory.getInstance().init(this); // back at the front, e.g. after a chat opened over it
        String appID = Was.getInstance().getCurrAppID();
        // When the current web app runs in a child process, it is loaded again on return to this
        // screen.
        if (appID != null) {
            //Was.getInstance().isCurrAppAtChildProcess是判断应用有没有开启新的进程
            if (Was.getInstance().isCurrAppAtChildProcess()) {
                Was.getInstance().loadApp(appID);
            }
        }
        // Marks this session as the one on screen. onDestroy sets it back to the empty string.
        ChatModule.getInstance().setCurrentLocalSessionId(sessionID);

        if (sessionType == EMessageSessionType.Discuss || sessionType == EMessageSessionType.Group) {
            ChatSession session = ChatModule.getInstance().getSessionInfo(sessionID);
            titleSessionName.setText(session.typeName);
            checkMute();
        }


    }
    private volatile boolean isReadyCancel;
    private LinearLayout faceMainlayout;
    private EmoticonsFuncView mEmoticonsFuncView;
    private EmoticonsIndicatorView mEmoticonsIndicatorView;
    private EmoticonsToolBarView mEmoticonsToolBarView;

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing tells leaving for good apart from being covered. Only then is the factory
        // given the application context, and onResume takes it back otherwise.
        if (isFinishing()) { // before the screen under it comes to the front and takes the factory back
            ItemFactory.getInstance().init(getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The screen's registrations are undone here: the current-session mark, the receiver, the
        // adapter's resources and the layout listener.
        ChatModule.getInstance().setCurrentLocalSessionId("");
        Log.v("TAG", "on destroy");
        if (receiver != null) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }
        if (chatadapter != null) {
            chatadapter.release();
        }


        if (globalLayoutListener != null) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
        try {
            // A session with no messages and an empty box is deleted from the database. Any
            // exception in this check is swallowed so teardown can finish.
            boolean sessionMessageIsNull = ChatModule.getInstance().sessionMessageIsNull(sessionID);
            String originalContent = sendMsgContent.getText().toString();
            if (sessionMessageIsNull) {
                if (originalContent.equals("")) {
                    //数据库将创建的单聊会话删除
                    ChatModule.getInstance().deleteChatSession(sessionID, 0);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 按钮返回事件
     *
     */
    private void back() {
        // The jump back to the second screen needs both flags: the screen was opened from search
        // and the user sent something or opened details here. Otherwise the screen just finishes.
        if(isBackHomePage && isFromSearch){
            ActivityManager.getInstance().backToSecond();
        }else{
            finish();
        }
    }

    //语音发送
    private boolean sendVoiceMsg(int duration) {

        // A null JSON means the recording could not be turned into a message. A toast shows, false
        // is returned, and the caller stops there.
        record_chat_pop.setVisibility(View.GONE);

        final String recordPath = ChatModule.getInstance().getVoiceRealPath(chatsessionInfo.localSessionId, voiceName);
        final String msgJson = ChatModule.getInstance().generateSoundMsgJson(recordPath, duration);
        if (msgJson == null) {
            CustemToast.showToast(KKPublicChatActivity.this, getResources().getString(R.string.m02_str_chat_voice_err));
            return false;
        }

        final ChatSessionMessage message = ChatModule.getInstance().createMessage(chatsessionInfo.sessionType, sId, EContentType.Sound, msgJson, 0);
        final ChatSessionMessage MSG = ChatModule.getInstance().getMessageByLocaMsgIDX(message.localSessionId, message.localMsgID);
        m_chatData.add(MSG);
        chatadapter.notifyDataSetChanged();
        chatList.setSelectionFromTop(m_chatData.size() - 1, 100);

        // The send runs on a worker thread. On success the local recording file is deleted. A
        // failure other than 413 or 415 reloads the row through SINGLE_REFRESH.
        new Thread(new Runnable() {

            @Override
            public void run() {
                int errorCode = ChatModule.getInstance().sendChatMessage(MSG);
                if (errorCode != 0) {
                    // 发送失败

                    if (errorCode == SINGLE_AUTHORIZATION_CANCEL) {    //没有对该公众服务授权
                        signCancelorExist(getString(R.string.m03_public_service_authorization_cancel));
                    } else if (errorCode == SINGLE_NOT_EXIST) {    //授权的公众服务已不存在
                        signCancelorExist(getString(R.string.m03_public_service_not_exist));
                    } else {
                        Message msg = innerHandler.obtainMessage();
                        msg.arg1 = MSG.localMsgID;
                        msg.what = SINGLE_REFRESH;
                        innerHandler.sendMessage(msg);
                    }
                } else {
                    //发送成功
                    File file = new File(recordPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }

            }
        }).start();
        return true;
    }

    /**
     * 发送图片消息
     *
     */
    private void sendImageMsg(String srcPath, boolean isCaptrueImg) {
        // Runs on a worker thread. The camera rotation is read only for captured photos, and the
        // image is compressed into the message's own save path.
        long size = com.lorretec.common.log.FileUtil.getFileSize(srcPath);
        final String msgJson = ChatModule.getInstance().generatePicMsgJson(srcPath, size);
        final ChatSessionMessage message = ChatModule.getInstance().createMessage(chatsessionInfo.sessionType, sId, EContentType.PicText, msgJson, 0);
        int photoRotate = 0;
        if (isCaptrueImg) {
            photoRotate = BitmapUtil.getRotateDegree(srcPath);
        }
        boolean isOK = ChatModule.getInstance().compressImage(message.localSessionId, message.localMsgID, srcPath, ((MessageRes) message.contentObj).savePath, photoRotate);
        ChatSessionMessage MSG = ChatModule.getInstance().getMessageByLocaMsgIDX(message.localSessionId, message.localMsgID);
        Message msg = innerHandler.obtainMessage();
        msg.what = ADD_SINGLE;
        msg.obj = MSG;
        // The row is added through ADD_SINGLE even when compression fails. In that case nothing is
        // sent, and only 413 and 415 from the send change the screen.
        innerHandler.sendMessage(msg);
        if (!isOK) return;
        int ret = ChatModule.getInstance().sendChatMessage(MSG);
        if (ret == SINGLE_AUTHORIZATION_CANCEL) {    //没有对该公众服务授权
            signCancelorExist(getString(R.string.m03_public_service_authorization_cancel));
        } else if (ret == SINGLE_NOT_EXIST) {    //授权的公众服务已不存在
            signCancelorExist(getString(R.string.m03_public_service_not_exist));
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    Handler messageControlHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread for the adapter's requests. Move-to-last and add post their
            // scroll to innerHandler, so the selection runs after this message has been handled.
            switch (msg.what) {
                case 100001: {// 刷新界面
                    chatadapter.notifyDataSetChanged();
                    break;
                }
                case 100002:// 显示发送中
                    WaittingDialog.initWaittingDialog(KKPublicChatActivity.this, getResources().getString(R.string.m02_str_chat_sendding));
                    break;
                case 100003:// 结束发送中
                    WaittingDialog.endWaittingDialog();
                    break;
                case 100007:{// 消息重发
                    int localMsgID = msg.arg1;
                    ChatSessionMessage msgs = ChatModule.getInstance().getMessageByLocaMsgIDX(sessionID, localMsgID);
                    chatadapter.ChatDataByMsgId(localMsgID, msgs);
                    break;
                }
                case 100004:{// 消息移到最后
                    int localID = msg.arg1;
                    chatadapter.moveItemToLast(localID);
                    innerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            chatList.setSelection(chatadapter.getCount()-1);
                        }
                    });
                    break;
                }
                case 100020:{// 查看大图
                    String path = (String)msg.obj;
                    if(TextUtils.isEmpty(path)){
                        break;
                    }
                    viewPicDetail(path);
                    break;
                }
                case 100006:{// 添加消息
                    ChatSessionMessage message = (ChatSessionMessage)msg.obj;
                    chatadapter.addMessage(message);
                    innerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            chatList.setSelection(chatadapter.getCount()-1);
                        }
                    });
                    break;
                }
                case 100014:{
                    isBackHomePage=true;
                    break;
                }
                case 100015:{
                    isBackHomePage=true;
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void viewPicDetail(String path) {
        // Looks for the tapped path in the session's ordered picture list and opens the viewer at
        // its position. For example, a path found third opens at index 2. A path not in the list
        // opens nothing.
        ArrayList<String> imageLists = ChatModule.getInstance().getSessionPicPathsOrderByIndex(sessionID);
        Log.i(TAG,"picList size "+imageLists.size());
        int index = -1;
        for(int i=0;i<imageLists.size();i++){
            if(path.equals(imageLists.get(i))){
                index = i;
                break;
            }
        }
        if(index != -1){
            Intent intent = new Intent();
            intent.setClass(context, BigPicScanActivity.class);
            intent.putStringArrayListExtra("picPaths", imageLists);
            intent.putExtra("index", index);
            intent.putExtra("localSessionId",sessionID);
            intent.putExtra("userID",String.valueOf( UserManager.getInstance().getCurrUserID()));
            context.startActivity(intent);
        }
    }

    /**
     * All view and list updates from worker threads and broadcasts arrive here on the main thread,
     * keyed by what.
     */
    private Handler innerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == THE_FIRST_GET_MESSAGE_FROM_SERVER) {


                isFirstChat = false;

                // After the first server pull, stored messages that never sent are fixed against
                // the latest visible index. The list is then read again from maxIdx and handed to
                // a freshly set adapter.
                m_chatData.clear();//清空原有数据
                //消息拉取成功,将数据库未发送成功的消息，状态改为发送失败
                float visibleIndex = ChatModule.getInstance().getLastestVisibleMsgIndex(chatsessionInfo.localSessionId);
                ChatModule.getInstance().fixAllInitalFailedMsgIndex(chatsessionInfo.localSessionId, visibleIndex);
                m_chatData = getAndCombineMessage((int) maxIdx + 0.99f);
                Log.v("TAG", "m_chatData size :" + m_chatData.size());
                chatList.setTranscriptMode(XListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                chatadapter.setMessages(m_chatData);
                //设置新数据源
                chatList.setAdapter(chatadapter);
                chatadapter.notifyDataSetChanged();
                chatList.setSelection(m_chatData.size());
                // Auto-scroll is turned off 500 ms after the rebuild, so later updates do not
                // force the list to the bottom.
                innerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chatList.setTranscriptMode(XListView.TRANSCRIPT_MODE_DISABLED);

                    }
                }, 500);
            } else if (msg.what == GET_THE_HISTORY_MESSAGE_FROM_SERVER) {

                List<ChatSessionMessage> morelist = getAndCombineMessage(lastmsgIdx);

                // An empty page means there is no older history, so the "all loaded" label shows
                // for one second.
                if (morelist.size() == 0) {
                    messageLoadOver();
                    return;
                }
                notifyAdapterFresh(morelist);
            } else if (msg.what == NOTICE_RECORD_TIME) {
                // Elapsed seconds are shown as 0: plus two digits. For example, 7 becomes 0:07.
                // The timer stops by 31 seconds, so the minute part stays 0.
                String sencend = String.format("%02d", msg.arg1);
                currTime.setText("0:" + sencend);
            } else if (msg.what == NOTICE_REST_TIME) {
                String sencend = String.format("%02d", MAX_VOICE_LENGTH - msg.arg1);
                // The countdown is 30 minus the elapsed seconds, for example 30 - 23 shows 07. It
                // is skipped while the finger is in the cancel area or after the limit has been
                // reached.
                if (isReadyCancel) return;
                if (!timeMax) {
                    voice_record_mic_show.setVisibility(View.GONE);
                    rest_time_layout.setVisibility(View.VISIBLE);
                    restTimes.setText(sencend);
                }

            } else if (msg.what == TIME_OUT) {
                // At the time limit the recording is finished as if the finger had been released,
                // and it is sent with its whole-second duration, for example 31.
                timeHint.setText(getResources().getString(R.string.m02_kk_chat_send_voice_finger_loosen));
                recordButton.setText(getResources().getString(R.string.m02_kk_chat_record_voice_hint));
                voice_rcd_hint_rcding.setVisibility(View.GONE);
                voiceStopTime = System.currentTimeMillis();
                flag = 1;
                final int duration = (int) ((voiceStopTime - voiceStartTime) / 1000);
                timeMax = false;
                stop();
                sendVoiceMsg(duration);

            } else if (msg.what == CHAT_MESSAGE_CAHNGE) {//消息改变
                Bundle data = msg.getData();
                String sessionID = data.getString("SESSIONID");
                if (!sessionID.equals(KKPublicChatActivity.this.sessionID)) {
                    return;
                }
                int msgId = data.getInt("MSGID");
                List<ChatSessionMessage> msgs = ChatModule.getInstance().getChatsesseionMSG(sessionID, msgId);

                if (msgs.size() >= 1) {
                    for (ChatSessionMessage changedMessage : msgs) {
                        // Received, special and resource-error messages are appended with
                        // auto-scroll on for 500 ms. Any other kind replaces its row by id.
                        if (changedMessage.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_RECEIVE || changedMessage.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_SPECIAL || changedMessage.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_RES_ERROR) {
                            chatList.setTranscriptMode(XListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                            m_chatData.add(changedMessage);
                            chatadapter.notifyDataSetChanged();
                            chatList.setSelection(m_chatData.size() - 1);
                            innerHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    chatList.setTranscriptMode(XListView.TRANSCRIPT_MODE_DISABLED);

                                }
                            }, 500);

                        } else if (chatadapter.ChatDataByMsgId(msgId, changedMessage) == -1) {
                            //IS PC MESSAGE
                            if (UserManager.getInstance().getUserPCState() == User.PCState.ONLINE) {
                                Log.i("KKPublicChatActivity", "新来一条PC发给自己的消息");
                                chatadapter.notifyDataSetChanged();
                                chatadapter.addMessage(changedMessage);
                                chatList.setSelection(m_chatData.size() - 1);

                            }
                        }


                    }
                }
                // Other screens are told the session changed after this update.
                EWeixinBroadcastSender.getInstance().sendSessionChangeBC(sessionID);
            } else if (msg.what == CHAT_MESSAGE_DELETE) {
                Bundle data = msg.getData();
                String sessionID = data.getString("SESSIONID");
                if (!sessionID.equals(KKPublicChatActivity.this.sessionID)) {
                    return;
                }
                int msgId = data.getInt("MSGID");

                // Every row with this local message id is removed from the adapter before it
                // redraws.
                chatadapter.deleteMessages(msgId);
                chatadapter.notifyDataSetChanged();

                EWeixinBroadcastSender.getInstance().sendSessionChangeBC(sessionID);
            } else if (msg.what == IMAGE_DOWNLOAD_OVER) {
                Bundle data = msg.getData();
                int msgId = data.getInt("LOCALMSGID");
                int resId = data.getInt("LOCALRESID");
                String sessionId = data.getString("localSessionId");
                com.lorretec.common.log.Log.error(TAG, "msgId:" + msgId + "   resId:" + resId);
                // Only the row whose resource finished downloading is refreshed.
                chatadapter.refreshMessageRes(sessionId, msgId, resId);
            } else if (msg.what == SINGLE_REFRESH) {
                int msgId = msg.arg1;
                // Reloads the stored message by its id and replaces its row, so a failed send
                // shows its latest state.
                ChatSessionMessage msgs = ChatModule.getInstance().getSessionMessageByMsgID(chatsessionInfo.localSessionId, msgId);
                chatadapter.ChatDataByMsgId(msgId, msgs);
            } else if(msg.what == HIDE_SETTING){
                mChatDetail.setVisibility(View.GONE);
                ChatGroup.ChatGroupType type;
                if (sessionType == EMessageSessionType.Discuss) {
                    type = ChatGroup.ChatGroupType.DISCUSS;
                } else {
                    type = ChatGroup.ChatGroupType.GROUP;
                }
                // Hides the detail button and reports a kick-off for pID, as a discuss group for
                // Discuss sessions and as a group otherwise.
                ChatModule.getInstance().notifyUserKickOffChatGroup(pID, type);
            }else if(msg.what == ADD_SINGLE){
                // Adds a row posted from an image worker and scrolls so it sits 100 px from the
                // top.
                ChatSessionMessage message = (ChatSessionMessage) msg.obj;
                chatadapter.addMessage(message);
                chatList.setSelectionFromTop(chatadapter.getCount() - 1, 100);
            }else if(msg.what == MESSAGE_LOAD_OVER){
                messageloadover.setVisibility(View.GONE);
                // Hides the label and stops the timer that messageLoadOver scheduled.
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
            }else if(msg.what == GET_THE_HISTORY_MESSAGE_FROM_SERVER_ERROR){
                messageLoadOver();
            }else if(msg.what == SEND_MENU_CMD){
                if (popwindow != null) {
                    popwindow.disMissPopWindow();
                }
            } else if(msg.what == END_DIALOG){
                WaittingDialog.endWaittingDialog();
                CustemToast.showToast(KKPublicChatActivity.this,getResources().getString(R.string.m02_str_chat_send_finish));
            }else if(msg.what == MOVE_ERROR_MSG_TO_LAST){
                int localID = msg.arg1;
                chatadapter.moveItemToLast(localID);
                innerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        chatList.setSelection(chatadapter.getCount()-1);
                    }
                });
            }else if(msg.what == CHAT_MESSAGE_RECALL){
                Bundle data = msg.getData();
                String sessionID = data.getString("SESSIONID");
                if (!sessionID.equals(KKPublicChatActivity.this.sessionID)) {
                    return;
                }
                int msgId = data.getInt("MSGID");
                // Each stored copy of the recalled message replaces its row. The resource folders
                // kept for it are then deleted.
                List<ChatSessionMessage> msgs = ChatDAO.getChatsesseionMSG(KKPublicChatActivity.this.sessionID, msgId);
                for(ChatSessionMessage msg1 : msgs){
                    chatadapter.ChatDataByMsgId(msgId,msg1);
                }
                ArrayList<MessageRes> messageResList = ChatModule.getInstance().getMessageRes(sessionID,msgId);
                if(messageResList != null){
                    //delete directory
                    delRecallImage(messageResList);
                }
            }
        }
    };
    
    private  void delRecallImage(ArrayList<MessageRes> messageResList) {

        for(MessageRes messageRes :messageResList){
            // Deletes the whole save folder of each resource belonging to a recalled message.
            FileUtil.deleteDir(messageRes.savePath);
        }

    }

    @Override
    public void onErrorMsgSend(int localMsgID) {
        // Moves the failed message to the end of the list through innerHandler, so the adapter
        // changes on the main thread.
        Message msg = innerHandler.obtainMessage();
        msg.what = MOVE_ERROR_MSG_TO_LAST;
        msg.arg1 = localMsgID;
        innerHandler.sendMessage(msg);
    }


    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * 内部广播接收
     *
     */
    public class ChatMessageBroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Change, image-download and group events are checked against this session here.
            // Delete and recall are checked later, in innerHandler.
            if (intent.getAction().equals("kk.message.change")) {

                String value = intent.getStringExtra("kk.message.change.localSessionId");
                int msgId = intent.getIntExtra("kk.message.change.localMsgId", 0);
                if (!value.equals(sessionID)) {
                    return;
                }
                Log.v("TAG", "收到消息" + "sessionID" + value + "msgID" + msgId);
                Message msg = innerHandler.obtainMessage();

                Bundle data = new Bundle();
                data.putString("SESSIONID", value);
                data.putInt("MSGID", msgId);
                msg.what = CHAT_MESSAGE_CAHNGE;
                msg.setData(data);
                innerHandler.sendMessage(msg);

            } else if (intent.getAction().equals("kk.message.delete")) {
                String sessionID = intent.getStringExtra("kk.message.change.localSessionId");
                int msgID = intent.getIntExtra("kk.message.change.localMsgId", 0);

                Log.i("TAG", "收到消息" + "sessionID" + sessionID + "msgID" + msgID);
                Message msg = innerHandler.obtainMessage();

                Bundle data = new Bundle();
                data.putString("SESSIONID", sessionID);
                data.putInt("MSGID", msgID);
                msg.what = CHAT_MESSAGE_DELETE;
                msg.setData(data);
                innerHandler.sendMessage(msg);

            } else if (intent.getAction().equals("kk.send_multi_pics")) {
                final ArrayList<String> imageLists = intent.getStringArrayListExtra("kk.send_multi_pics_list");

                // An empty or missing picture list shows a hint. Otherwise all pictures are sent
                // one after another on a single worker thread, in list order.
                if (imageLists == null || imageLists.size() == 0) {
                    CustemToast.showToast(context, getResources().getString(R.string.m02_str_chat_select_img));
                    return;
                }
                new Thread() {
                    public void run() {
                        SendImageCache.getInstance().clearAllSendImageRelevantCache();
                        for (String path : imageLists) {
                            sendImageMsg(path, false);
                        }
                    }
                }.start();
            } else if (intent.getAction().equals("kk.send_image_download_over")) {
                Log.d("TAG","图片下载完成");
                int msgId = intent.getIntExtra("kk.send_image_message_local_msgid", 0);
                int resId = intent.getIntExtra("kk.send_image_message_local_resid", 0);
                String sessionId = intent.getStringExtra("kk.send_image_message_local_sessionId");
                if(!sessionId.equals(sessionID)){
                    return;
                }
                Message msg = innerHandler.obtainMessage();
                msg.what = IMAGE_DOWNLOAD_OVER;
                Bundle data = new Bundle();
                data.putInt("LOCALMSGID", msgId);
                data.putInt("LOCALRESID", resId);
                data.putString("localSessionId", sessionId);
                msg.setData(data);
                innerHandler.sendMessage(msg);

            } else if (intent.getAction().equals("kk.chatGroup.info.change")) {
                int groupID = intent.getIntExtra("kk.chatGroup.groupID", 0);
                // A group that is no longer known hides the detail button and shows the mute icon.
                if (ChatGroupModule.getInstance().getChatGroupInfo(groupID) == null) {
                    mChatDetail.setVisibility(View.GONE);
                    muteIcon.setVisibility(View.VISIBLE);
                } else {
                    mChatDetail.setVisibility(View.VISIBLE);
                }
            } else if (intent.getAction().equals("kk.close.keyboard")) {
                hiddInputMethod();
                if (showImageBtnOrNot) {
                    imageAndFaceFt.setVisibility(View.GONE);
                    showImageBtnOrNot = false;
                }
            } else if (intent.getAction().equals("kk.msg.forward.complete")) {

                // Forwarding finished, so END_DIALOG closes the sending dialog and shows a done
                // toast.
                Message msg = innerHandler.obtainMessage();
                msg.what = END_DIALOG;
                msg.obj = true;
                innerHandler.sendMessage(msg);

            }else if (intent.getAction().equals("kk.message.recall")) {

                String sessionID = intent.getStringExtra("kk.message.change.localSessionId");
                int msgID = intent.getIntExtra("kk.message.change.localMsgId", 0);

                Message msg = innerHandler.obtainMessage();

                Bundle data = new Bundle();
                data.putString("SESSIONID", sessionID);
                data.putInt("MSGID", msgID);
                msg.what = CHAT_MESSAGE_RECALL;
                msg.setData(data);
                innerHandler.sendMessage(msg);

            }
        }
    }

    private boolean isBackHomePage;

    void checkMute() {
        ChatSession session = ChatModule.getInstance().getSessionInfo(sessionID);

        // A kickoff property of "true" hides the detail button. Muted mobile notifications show
        // the mute icon. A group that can no longer be found is reported as a kick-off, and the
        // detail button is hidden.
        String status = ChatModule.getInstance().getSessionAddtionalProperty(sessionID, "kickoff");
        if (status != null && status.equals("true")) {
            mChatDetail.setVisibility(View.GONE);
            muteIcon.setVisibility(View.VISIBLE);
        } else if (session.mobileMsgNotifyOff == true) {
            muteIcon.setVisibility(View.VISIBLE);
        } else {
            muteIcon.setVisibility(View.GONE);
        }


        ChatGroup group = ChatGroupModule.getInstance().getChatGroupInfo(pID);
        if (group == null) {
            ChatGroup.ChatGroupType type;
            if (sessionType == EMessageSessionType.Discuss) {
                type = ChatGroup.ChatGroupType.DISCUSS;
            } else {
                type = ChatGroup.ChatGroupType.GROUP;
            }
            ChatModule.getInstance().notifyUserKickOffChatGroup(pID, type);
            mChatDetail.setVisibility(View.GONE);
            muteIcon.setVisibility(View.VISIBLE);
        }
    }

    private String publicDESCS;

    private String publicServName;

    private SensorManager mSensorManager;
    private Sensor earPhoneSensor;
    private AudioManager audioManager;
    private int screenHeight;

    private TextView muteIcon;

    private void messageLoadOver() {
        //实现停止函数效果
        timer = new Timer();
        messageloadover.setVisibility(View.VISIBLE);
        TimerTask timeCount = new TimerTask() {
            @Override
            public void run() {
                Message msg = innerHandler.obtainMessage();
                msg.what = MESSAGE_LOAD_OVER;
                innerHandler.sendMessage(msg);
            }
        };
        timer.schedule(timeCount, 1000);
    }
    private void sendMsgForward() {
        // The callback removes itself on its first result. An empty choice forwards nothing.
        // Otherwise currentMsg is forwarded with a sending dialog, which the forward-complete
        // broadcast closes.
        ChooseUtil.getInstance().toChooseForward(this);

        ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
            @Override
            public void onChooseResult(final List<ChatGroupMember> memberList) {
                ChooseUtil.getInstance().removeCallBack(this);
                if (memberList == null || memberList.size() == 0) {
                    return;
                }
                List<ChatSessionMessage> list = new ArrayList<>();
                list.add(currentMsg);
                WaittingDialog.initWaittingDialog(KKPublicChatActivity.this, getResources().getString(R.string.m02_str_chat_sendding));
                ChatModule.getInstance().sendMsgForward(memberList, list);
                currentMsg = null;
            }
        });
    }

    public void signCancelorExist(final String hintText) {
        // Worker threads may call this method, so everything is posted to innerHandler and runs
        // one second later on the main thread. It drops the service's sign data, shows a long
        // toast, tells the public service list if it opened this screen, and finishes.
        innerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatModule.getInstance().destoryPublicSignDAO(sId);
                CustemToast.showLongToast(context, hintText, CustemToast.AlertType.IMAGE_FILE);
                if (isShowPublicServ) {
                    BroadcastSender.getInstance().sendMyPublicSrvChangeBC();
                }
                finish();
            }
        }, 1000);
    }
}
