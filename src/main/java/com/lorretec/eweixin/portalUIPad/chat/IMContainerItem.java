package com.lorretec.eweixin.portalUIPad.chat;

import KK.EState;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.selnotix.kkplus.R;
import com.lorretec.common.ObjectHolder;
import com.lorretec.common.log.FileUtil;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.commonUI.containerframework.Event;
import com.lorretec.eweixin.commonUI.containerframework.StackContainer;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageCardInfo;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.emoji.FaceBean;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.chat.ChatToolAdapter;
import com.lorretec.eweixin.portalUI.chat.ChatToolInfo;
import com.lorretec.eweixin.portalUI.chat.ChooseFileActivity;
import com.lorretec.eweixin.portalUI.chat.DoubleViewMessageActivity;
import com.lorretec.eweixin.portalUI.chat.FaceAdapter;
import com.lorretec.eweixin.portalUI.chat.FacePageAdapter;
import com.lorretec.eweixin.portalUI.chat.PhoneMeetingView;
import com.lorretec.eweixin.portalUI.chat.ShowAlbumActivity;
import com.lorretec.eweixin.portalUI.chat.SoundMeter;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.main.ios7style.PageIndexView;
import com.lorretec.eweixin.portalUI.main.xlist.XListView;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUIPad.item.BaseItemAdapter;
import com.lorretec.eweixin.portalUIPad.padfuncpligin.padchat.PadP2PChatSettingContainer;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogAnimation;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IMContainerItem extends StackContainer
        implements View.OnTouchListener,
        XListView.IXListViewListener,
        AdapterView.OnItemClickListener,
        View.OnClickListener,
        AbsListView.OnScrollListener, RootContainer.EventProcesser {

    public static final int CHAT_MESSAGE_RECALL = 0x400;

    public static final int USER_LEAVE_JOB = 0x401;


    public static String PATH = Environment.getExternalStorageDirectory() + "/DCIM/";

    private final int NOTICE_RECORD_TIME = 4;

    private final int TIME_OUT = 5;

    private static final String TAG = "KKChatMessageActivity";

    private static final int MESSAGE_PAGE_SIZE = 20;

    public static final int ACTION_NOT_RECORD = 1;

    public static final int ACTION_RECORDING = 2;

    public static final int HANDER_MASK = 0x2710;

    //隐藏掉讨论组的详情界面
    public static final int HIDE_GROUP_DETAIL = 0x2711;

    private static final int HIDE_SETTING = 3;

    private static final int IMAGE_DOWNLOAD_OVER = 721;

    private static final int REFRESH_ALL = 900;

    private static final int GET_THE_HISTORY_MESSAGE_FROM_SERVER_ERROR = 1000;

    private static final int MAX_VOICE_LENGTH = 30;

    private static final int POLL_INTERVAL = 200;

    private final int SINGLE_REFRESH = 0x335;

    private final int CARDINFO_REFRESH = 0x336;

    private final int URLFAIL_REFRESH = 0x337;

    private final int PROGRESS_END = 0x338;

    private final int PROGRESS_BEG = 0x339;

    private final int PROGRESS_STOP = 0x33a;

    private final int CHAT_MESSAGE_CAHNGE = 0xa;

    private boolean isFirstChat = false;

    private EMessageSessionType sessionType;

    private List<ChatSessionMessage> m_chatData;

    private static final String P2P_SETING = "p2p_seting";

    private static final String GROUP_SETING = "group_seting";

    private static final String DISCUSS_SETING = "discuss_seting";

    private XListView chatList;

    private EditText sendMsgContent;

    private BaseItemAdapter chatadapter;

    private float maxIdx;

    private Button selectMore;

    private FrameLayout imageAndFaceFt;

    private ImageView faceBtn;

    private PageIndexView faceIndextView;

    private ViewPager faceLayout;

    private LinearLayout faceMainlayout;

    private View rootView;

    private int pID;


    private int serverSessionID;
    private Button changeType;

    private boolean btn_vocie = false;

    private boolean showImageBtnOrNot = false;

    private TextView titleTextView;

    private ImageView backTextView;

    private Button sendToMsg;

    private TextView titleSessionName;

    private TextView copyStrButton;

    private ChatSessionMessage currentMsg;

    private static final int APPEND_DATA = 0x385;

    private static final int THE_FIRST_GET_MESSAGE_FROM_SERVER = 1;

    private static final int GET_THE_HISTORY_MESSAGE_FROM_SERVER = 2;

    private static final int CAMERA_TAKE = 1;

    private static final int CAMERA_SELECT = 2;

    private static final int FACE_PAGE_SIZE = 20;

    private LinearLayout voice_rcd_tooshort;

    private int downY;

    private float lastmsgIdx;

    private ImageView volume;

    private String voiceName;

    private View record_chat_pop;

    private LinearLayout del_record_layout;

    private LinearLayout voice_rcd_hint_loading;

    private LinearLayout voice_rcd_hint_rcding;

    private LinearLayout voice_record_mic_show;

    private long voiceStartTime;

    private long voiceStopTime;

    private TextView timeHint;

    private boolean timeMax = false;

    private TextView recordButton;

    private int[] toolImage;

    private LinearLayout sendmessage_linearlayout;

    private boolean isShort = false;

    private static final int END_DIALOG = 1101;

    private static final int MOVE_ERROR_MSG_TO_LAST = 1102;

    private TextView messageloadover;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = null;

    private LinearLayout messageatme;

    private TextView messageatmetxt;

    private ImageView messageatmeimg;

    private String draft;

    private String typeName;

    boolean fromContact = false;

    boolean fromSearch = false;

    boolean isFromYourself = false;

    private GetGAPMessageThread getGAPMessageThread;

    private Timer timer;

    private static final int MESSAGE_LOAD_OVER = 999;

    private static final int ADD_SINGLE = 998;

    TextView unreadText;

    float searchMsgIndex = 0.0F;

    private GridView chat_gridView_tool;

    private SensorManager mSensorManager;

    private LocalBroadcastManager mLocalBroadcastManager;

    private ChatMessageBroadReceiver receiver;

    RootContainer rootContainer;

    //录音
    private SoundMeter mSensor;
    private PopupWindow popupWindow;
    private TextView mUrlTip;
    private PopupWindow alertWindow;
    private ProgressBar mProgressBar = null;

    ChatToolAdapter mChatToolAdapter;

    ArrayList<ChatToolInfo> chatToolInfoList = new ArrayList<ChatToolInfo>();

    private ChatSession chatsessionInfo;

    public int intCounter = 0;

    int lastEditStringLength = 0;

    boolean processFaceFlag = false;

    private boolean mBChangeIuputMethod = false;

    private volatile boolean onFling;

    int lastIndexTillNewMsgIconInvisible = 0;

    /***
     * 录音标识
     */
    private int flag = 1;

    private Handler m_Handler = new Handler();

    private Handler innerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == THE_FIRST_GET_MESSAGE_FROM_SERVER) {
                isFirstChat = false;
                m_chatData.clear();
                Log.info("TAG", "THE_FIRST_GET_MESSAGE_FROM_SERVER forward m_chatData:" + m_chatData.size());
                m_chatData = (List<ChatSessionMessage>) msg.obj;
                Log.info("TAG", "m_chatData size :" + m_chatData.size());
                chatadapter.setMessages(m_chatData);
                chatList.setAdapter(chatadapter);
                chatadapter.notifyDataSetChanged();
                chatList.setSelection(m_chatData.size() - 1);

                //遍历一下最后一个聊天记录的index,为了计算未读消息的数目
                if (m_chatData.size() != 0) {
                    ChatSessionMessage lastChatMessage = m_chatData.get(m_chatData.size() - 1);
                    lastIndexTillNewMsgIconInvisible = (int) lastChatMessage.msgIndex;
                }

                //给广播消息的消息进行回执和已读的处理
                if (sessionType == EMessageSessionType.Broadcast) {
                    syncMessagesReportAndReceiver(m_chatData);
                    sendMessageReport(m_chatData);
                }
                sendSessionMessageReport(m_chatData);
                checkShowAt();
            } else if (msg.what == CARDINFO_REFRESH) {
                mProgressBar.setVisibility(View.GONE);
                mUrlTip.setVisibility(View.GONE);
                MessageCardInfo info = (MessageCardInfo) msg.obj;

                getPopupWindow();
                setPopuptWindowCarInfo(info);
                int[] location = new int[2];
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setFocusable(false);
                popupWindow.setAnimationStyle(R.style.PopupAnimation);
                popupWindow.setOutsideTouchable(true);
                sendmessage_linearlayout.getLocationOnScreen(location);
                sendMsgContent.requestFocus();
                WindowManager windowManager = (WindowManager) context.getApplicationContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                int screenWidth = windowManager.getDefaultDisplay().getWidth();
                //弹出框背景
                ((GradientDrawable) popupWindow.getContentView()
                        .getBackground()).setColor(Color.parseColor("#ffffff"));
                popupWindow.showAtLocation(sendmessage_linearlayout, Gravity.NO_GRAVITY,
                        (screenWidth - popupWindow.getWidth()) / 2 + location[0], location[1] - popupWindow.getHeight());
                sendMsgContent.requestFocus();

            } else if (msg.what == PROGRESS_END) {
                mProgressBar.setVisibility(View.GONE);
                if (popupWindow == null || !popupWindow.isShowing()) {
                    mUrlTip.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == PROGRESS_BEG) {
                if (mProgressBar != null && mProgressBar.getVisibility() != View.VISIBLE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == PROGRESS_STOP) {
                if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
                    mProgressBar.setVisibility(View.GONE);
                }
            } else if (msg.what == GET_THE_HISTORY_MESSAGE_FROM_SERVER) {
                chatList.stopRefresh(); // the pull is answered
                List<ChatSessionMessage> addMessage = (List<ChatSessionMessage>) msg.obj;
                if (addMessage.size() == 0) {
                    messageLoadOver();
                } else {
                    notifyAdapterFresh(addMessage);
                    //广播
                    if (sessionType == EMessageSessionType.Broadcast) {
                        syncMessagesReportAndReceiver(addMessage);
                        sendMessageReport(addMessage);
                    }
                    sendSessionMessageReport(addMessage);
                    checkShowAt();
                }
            } else if (msg.what == NOTICE_RECORD_TIME) {
                int elapsedSeconds = msg.arg1;
                if (!timeMax) {
                    timeHint.setText(context.getResources().getString(
                            R.string.m02_kk_chat_send_voice_remain_time) + (30 - elapsedSeconds)
                            + context.getResources().getString(R.string.m02_kk_chat_send_voice_second));
                }
            } else if (msg.what == TIME_OUT) {
                timeHint.setText(context.getResources().getString(
                        R.string.m02_kk_chat_send_voice_finger_loosen));
                recordButton.setText(context.getResources().getString(
                        R.string.m02_kk_chat_record_voice_hint));
                voice_rcd_hint_rcding.setVisibility(View.GONE);

                voiceStopTime = System.currentTimeMillis();
                flag = ACTION_NOT_RECORD;

                int vicookTime = (int) ((voiceStopTime - voiceStartTime) / 1000);
                timeMax = false;
                stop();
                sendVoiceMsg(vicookTime);
            } else if (msg.what == CHAT_MESSAGE_CAHNGE) {
                Bundle bundle = msg.getData();
                String sessionID = bundle.getString("SESSIONID");
                if (!sessionID.equals(IMContainerItem.this.sessionID)) {
                    return;
                }
                int msgID = bundle.getInt("MSGID");

                ArrayList<ChatSessionMessage> fetchMessage = ChatModule.getInstance().getChatsesseionMSG(sessionID, msgID);

                if (fetchMessage.size() >= 1) {
                    ChatSessionMessage firstMessage = fetchMessage.get(0);
                    int serverNum = ChatModule.getInstance().getSessionCommandMessages(sessionID, chatadapter.getLastIndex());
                    //如果msgIndex不连续就需要补齐中间的消息
                    if ((int) firstMessage.msgIndex - chatadapter.getLastIndex() - serverNum > 1) {
                        if (firstMessage.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_SEND) {
                            chatadapter.ChatDataByMsgId(msgID, firstMessage);
                            chatadapter.notifyDataSetChanged();
                            return;
                        } else {
                            getGAPMessageThread.addTask((int) firstMessage.msgIndex);
                        }
                    } else {
                        for (ChatSessionMessage updateCM : fetchMessage) {
                            float currentIdx = updateCM.msgIndex;
                            int type = updateCM.localMsgType;
                            if (type == ChatSessionMessage.LOCAL_MSG_TYPE_RECEIVE || type == ChatSessionMessage.LOCAL_MSG_TYPE_SPECIAL || type == ChatSessionMessage.LOCAL_MSG_TYPE_RES_ERROR) {
                                chatadapter.addMessage(updateCM);
                                List<ChatSessionMessage> messageList = new ArrayList<ChatSessionMessage>();
                                messageList.add(updateCM);
                                if (sessionType == EMessageSessionType.Broadcast) {
                                    sendMessageReport(messageList);
                                }
                                sendSessionMessageReport(messageList);
                                continue;
                            }

                            //消息已经存在于界面了，那么更新
                            int idx = chatadapter.ChatDataByMsgId(msgID, updateCM);

                            //消息不在界面而且保证已经登录成功，那么就增加
                            if (idx == -1 && UserManager.getInstance().getUserPCState() == User.PCState.ONLINE) {
                                m_chatData.add(updateCM);
                                chatadapter.notifyDataSetChanged();
                                if (sessionType == EMessageSessionType.Broadcast) {
                                    List<ChatSessionMessage> messageList = new ArrayList<ChatSessionMessage>();
                                    messageList.add(updateCM);
                                    syncMessagesReportAndReceiver(messageList);
                                }
                            }

                            if ((int) updateCM.msgIndex >= lastIndexTillNewMsgIconInvisible) {
                                lastIndexTillNewMsgIconInvisible = (int) updateCM.msgIndex;
                            }

                        }

                        // 等待界面更新完成,然后处理提示图标
                        innerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkNewUnreadMsgIcon();
                            }
                        }, 300);
                    }
                }
                EWeixinBroadcastSender.getInstance().sendSessionChangeBC(sessionID);
            } else if (msg.what == IMAGE_DOWNLOAD_OVER) {
                Bundle bundle = msg.getData();
                int mid = bundle.getInt("LOCALMSGID");
                int rid = bundle.getInt("LOCALRESID");
                Log.error(TAG, "msgId:" + mid + "   resId:" + rid);
                chatadapter.refreshMessageRes(sessionID, mid, rid);
            } else if (msg.what == SINGLE_REFRESH) {

                int msgID = msg.arg1;
                //查找消息队列，确认消息所在的索引值，然后更新界面
                ArrayList<ChatSessionMessage> fetchMessage = ChatDAO.getChatsesseionMSG(sessionID, msgID);
                for (ChatSessionMessage updateCM : fetchMessage) {
                    chatadapter.ChatDataByMsgId(msgID, updateCM);
                }
            } else if (msg.what == ADD_SINGLE) {
                ChatSessionMessage newSessionMessage = (ChatSessionMessage) msg.obj;
                chatadapter.addMessage(newSessionMessage);
                chatList.setSelection(chatadapter.getCount());
            } else if (msg.what == MESSAGE_LOAD_OVER) {
                messageloadover.setVisibility(View.GONE);
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }

            } else if (msg.what == GET_THE_HISTORY_MESSAGE_FROM_SERVER_ERROR) {
                messageLoadOver();
            } else if (msg.what == REFRESH_ALL) {
                int len = msg.arg1;

                //先从本地读取
                m_chatData = ChatModule.getInstance().getSessionMessages(sessionID, len + (float) 0.99, MESSAGE_PAGE_SIZE);
                //列表为空，那么说明是新的对话
                if (m_chatData.size() != 0) {
                    ChatSessionMessage cmmm = m_chatData.get(0);
                    lastmsgIdx = cmmm.msgIndex;
                } else {
                    isFirstChat = true;
                }

                chatadapter = new BaseItemAdapter(m_chatData, sessionID, context, messageControlHandler);
                chatList.setAdapter(chatadapter);
                chatadapter.notifyDataSetChanged();
                // 等待界面更新完成,然后处理提示图标
                innerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkNewUnreadMsgIcon();
                    }
                }, 300);
            } else if (msg.what == APPEND_DATA) {
                //追加数据
                int size = msg.arg1;
                List<ChatSessionMessage> pullMemssage = (List<ChatSessionMessage>) msg.obj;
                chatadapter.addMessages(pullMemssage);
                checkNewUnreadMsgIcon();
            } else if (msg.what == END_DIALOG) {
                WaittingDialog.endWaittingDialog();
                CustemToast.showToast(
                        context,
                        context.getResources()
                                .getString(R.string.m02_str_chat_already_sended));
            } else if (msg.what == MOVE_ERROR_MSG_TO_LAST) {
                int errMsgId = msg.arg1;
                //查询消息集合位置
                int lastIndex = chatadapter.moveItemToLast(errMsgId);

                innerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        chatList.setSelection(chatadapter.getCount() - 1);
                    }
                });
                lastIndexTillNewMsgIconInvisible = lastIndex;
            } else if (msg.what == CHAT_MESSAGE_RECALL) {
                Log.debug(TAG, "消息撤回更新中");
                Bundle bundle = msg.getData();
                String sessionID = bundle.getString("SESSIONID");
                if (!sessionID.equals(IMContainerItem.this.sessionID)) {
                    return;
                }
                int msgID = bundle.getInt("MSGID");

                //查找消息队列，确认消息所在的索引值，然后更新界面
                ArrayList<ChatSessionMessage> fetchMessage = ChatDAO.getChatsesseionMSG(sessionID, msgID);
                for (ChatSessionMessage updateCM : fetchMessage) {
                    //消息已经存在于界面了，那么更新
                    chatadapter.ChatDataByMsgId(msgID, updateCM);
                }
            } else if (msg.what == USER_LEAVE_JOB) {
                CustemToast.showToast(context, context.getResources().getString(R.string.m02_str_user_leave_job));
            } else if (msg.what == HIDE_GROUP_DETAIL) {
                //群解散时回调
                int groupId = msg.arg1;
                //还原界面
                hidegroupDetail(groupId, sessionType);
            }
        }

        ;
    };

    private String mStrUA = "";
    private boolean initDraft = false;

    public IMContainerItem(Activity activity) {
        super(activity);
    }

    @Override
    public View getContentView() {
        if (rootContainer == null) {
            rootContainer = (RootContainer) View.inflate(context, R.layout.pad_m02_chat_message_activity, null);
            rootContainer.setEventProcesser(this);
        }
        initView();
        return rootContainer;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mStrUA = ChatModule.getInstance().getWebUserAgent(context);

        //注册本地广播
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
        receiver = new ChatMessageBroadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("kk.message.change");
        filter.addAction("kk.send_multi_pics");
        filter.addAction("kk.send_image_download_over");
        //群组对象变更
        filter.addAction("kk.chatGroup.info.change");
        //收到这个广播去加载服务器里面的聊天记录
        filter.addAction("kk.gethistory");
        //点击头像@某人的广播
        filter.addAction("kk.personhead.longclick");
        filter.addAction("kk.close.keyboard");
        //文件消息进度更新
        filter.addAction("kk.message.filemsg_progress");
        filter.addAction("kk.choosefile");
        //广播消息回执变更
        filter.addAction("kk.broadcast.report.change");
        filter.addAction("kk.message.recall");
        filter.addAction("kk.message.delete");
        filter.addAction("kk.user.leave.job");

        filter.addAction("kk.user.session.kick.off");
        filter.addAction("kk.msg.forward.complete");
        //监听消息已阅回执广播
        filter.addAction("kk.message.report.change");

        filter.addAction("kk.connstate.change");
        mLocalBroadcastManager.registerReceiver(receiver, filter);
        screenHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        audioManager = (AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE);
        // 获取距离传感器
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        earPhoneSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        getGAPMessageThread = new GetGAPMessageThread();
        getGAPMessageThread.start();
    }

    @Override
    public void onDestroy() {
        Log.info(TAG, " KKChatMessageActivity onDestory !!");
        super.onDestroy();
        if (sendMsgContent != null) {
            String content = sendMsgContent.getText().toString();
            try {
                if (ChatModule.getInstance().sessionMessageIsNull(sessionID) && content.equals("")) {
                    if (this.fromContact) {
                        //是从联系人消息跳转过来的要删除空的会话
                        ChatModule.getInstance().deleteChatSession(sessionID, 0);
                    }
                }
            } catch (Exception e) {
            }
        }
        Log.info("TAG", "on destroy");

        //释放资源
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
        if (getGAPMessageThread != null) {
            getGAPMessageThread.kill();
        }
    }

    /**
     * 接收广播获得消息类型
     */
    public class ChatMessageBroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //接收新消息通知
            if (intent.getAction().equals("kk.message.change")) {
                String sessionID = intent.getStringExtra("kk.message.change.localSessionId");
                int msgID = intent.getIntExtra("kk.message.change.localMsgId", 0);
                Log.info("TAG", "收到消息" + "sessionID" + sessionID + "msgID" + msgID);
                Message msg = innerHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("SESSIONID", sessionID);
                bundle.putInt("MSGID", msgID);
                msg.what = CHAT_MESSAGE_CAHNGE;
                msg.setData(bundle);
                innerHandler.sendMessage(msg);
            } else if (intent.getAction().equals("kk.message.delete")) {
                // a row deleted from its menu leaves this chat's list
                if (sessionID.equals(intent.getStringExtra("kk.message.change.localSessionId")) && chatadapter != null) {
                    chatadapter.deleteMessages(intent.getIntExtra("kk.message.change.localMsgId", 0));
                }
            } else if (sessionType == EMessageSessionType.Broadcast && intent.getAction().equals("kk.broadcast.report.change")) {
                int broadcastMsgId = intent.getIntExtra("kk.broadcast.msg.id", 0);
                //查找消息队列，确认消息所在的索引值，然后更新界面
                ChatSessionMessage sessionMessage = ChatModule.getInstance().getChatsesseionMsgServerMsgID(sessionID, broadcastMsgId);
                if (sessionMessage == null) {
                    return;
                }

                int localMsgId = sessionMessage.localMsgID;

                Message msg = innerHandler.obtainMessage();
                msg.arg1 = localMsgId;
                msg.what = SINGLE_REFRESH;
                innerHandler.sendMessage(msg);
            } else if (intent.getAction().equals("kk.send_multi_pics")) {
                //判断当前sessionId是否相同
                if (!ChatModule.getInstance().getCurrentLocalSessionId()
                        .equals(sessionID)) {
                    return;
                }
                final ArrayList<String> imgPathList = intent.getStringArrayListExtra("kk.send_multi_pics_list");
                if (imgPathList == null || imgPathList.size() == 0) {
                    CustemToast.showToast(context, context.getResources().getString(R.string.m02_str_chat_select_img));
                    return;
                }

                new Thread() {
                    @Override
                    public void run() {
                        for (String imgPath : imgPathList) {
                            sendImageMsg(imgPath, false);
                        }
                    }
                }.start();


            } else if (intent.getAction().equals("kk.send_image_download_over")) {
                Log.info("TAG", "图片下载完成");
                String localSessionId = intent.getStringExtra("kk.send_image_message_local_sessionId");

                int localMsgId = intent.getIntExtra("kk.send_image_message_local_msgid", 0);
                int localRedId = intent.getIntExtra("kk.send_image_message_local_resid", 0);

                if (localSessionId == null || !localSessionId.equals(sessionID)) {
                    return;
                }
                Message msg = innerHandler.obtainMessage();
                msg.what = IMAGE_DOWNLOAD_OVER;
                Bundle bundle = new Bundle();
                bundle.putInt("LOCALMSGID", localMsgId);
                bundle.putInt("LOCALRESID", localRedId);
                msg.setData(bundle);
                innerHandler.sendMessage(msg);

            } else if (intent.getAction().equals("kk.chatGroup.info.change")) {
                int groupID = intent.getIntExtra("kk.chatGroup.groupID", 0);
                if (sessionType == EMessageSessionType.Discuss || sessionType == EMessageSessionType.Group) {
                    checkMute();
                }
            } else if (intent.getAction().equals("kk.gethistory")) {
                // 给GAP缓存增加这个任务索引
                int maxIndex = intent.getIntExtra("kk.gethistory.maxindex", 0);
                if (maxIndex != 0) {
                    getGAPMessageThread.addTask(maxIndex);
                }
            } else if (intent.getAction().equals("kk.personhead.longclick")) {
                String name = intent.getStringExtra("kk.personhead.longclick.name");
                int uid = intent.getIntExtra("kk.personhead.longclick.id", 0);
                //先确保原来的文本中不包含所要添加的@信息才行
                String editOld = sendMsgContent.getText().toString();
                String at = "@" + name + "|" + uid + "\u0001";
                if (!editOld.contains(at)) {
                    at += " ";
                    int index = FaceModule.getCursorIndex(sendMsgContent);
                    String newStr = FaceModule.insertContentAtIndex(editOld, at, index);
                    processFaceFlag = true;
                    sendMsgContent.setText(FaceModule.convertStringNew(context, newStr, false, true));
                    //调整光标到@位置
                    FaceModule.moveCursorToIndex(sendMsgContent, index, at.length());
                    showkeyboard();
                }
            } else if (intent.getAction().equals("kk.close.keyboard")) {
                hiddInputMethod();
                if (showImageBtnOrNot) {
                    imageAndFaceFt.setVisibility(View.GONE);
                    showImageBtnOrNot = false;
                }
            } else if (intent.getAction().equals("kk.message.filemsg_progress")) {
                String localSessionID = intent.getStringExtra("kk.message.filemsg_progress.localSessionID");
                if (!localSessionID.equals(sessionID) || chatadapter == null) {
                    return;
                }
                chatadapter.notifyDataSetChanged();

            } else if (intent.getAction().equals("kk.choosefile")) {
                final ArrayList<String> paths = intent.getStringArrayListExtra("kk.choosefile.paths");
                SendFile(paths);

            } else if (intent.getAction().equals("kk.message.recall")) {
                String sessionID = intent.getStringExtra("kk.message.change.localSessionId");
                int msgID = intent.getIntExtra("kk.message.change.localMsgId", 0);

                Message msg = innerHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("SESSIONID", sessionID);
                bundle.putInt("MSGID", msgID);
                msg.what = CHAT_MESSAGE_RECALL;
                msg.setData(bundle);
                innerHandler.sendMessage(msg);
            } else if (intent.getAction().equals("kk.user.leave.job")) {
                Message msg = innerHandler.obtainMessage();
                msg.what = USER_LEAVE_JOB;
                innerHandler.sendMessage(msg);
            } else if (intent.getAction().equals("kk.user.session.kick.off")) {
                int groupId = intent.getIntExtra("kk.msg.group.id", 0);
                EMessageSessionType emessageSessionType = EMessageSessionType.values()[intent.getIntExtra("kk.msg.session.type", 0)];
                //还原界面
                hidegroupDetail(groupId, emessageSessionType);
            } else if (intent.getAction().equals("kk.msg.forward.complete")) {
                Message msg = innerHandler.obtainMessage();
                msg.what = END_DIALOG;
                msg.obj = true;
                innerHandler.sendMessage(msg);
            } else if (intent.getAction().equals("kk.message.report.change")) {
                String locaslSessionId = intent.getStringExtra("kk.messagereport.localmsgid");

                if (!locaslSessionId.equals(sessionID)) {
                    return;
                }
                int servermsgId = intent.getIntExtra("kk.messagereport.servermsgid", -1);
                //查找消息队列，确认消息所在的索引值，然后更新界面
                ChatSessionMessage sessionMessage = ChatModule.getInstance().getChatsesseionMsgServerMsgID(sessionID, servermsgId);
                if (sessionMessage == null) {
                    return;
                }

                int localMsgId = sessionMessage.localMsgID;

                Message msg = innerHandler.obtainMessage();
                msg.arg1 = localMsgId;
                msg.what = SINGLE_REFRESH;
                innerHandler.sendMessage(msg);
            } else if (intent.getAction().equals("kk.connstate.change")) {
                if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.CONNECT) {
                    reportCacheList.clear();
                    chatadapter.notifyDataSetChanged();
                }

            }
        }

    }


    private void initView() {
        ChatModule.getInstance().fixChatSessionMessageStatus(sessionID);
        ChatSession sessionInfo = ChatModule.getInstance().getSessionInfo(sessionID);
        this.sessionType = sessionInfo.sessionType;
        this.pID = sessionInfo.typeId;

        //获取MAXidx
        maxIdx = sessionInfo.maxMessageIndex;
        typeName = sessionInfo.typeName;
        serverSessionID = sessionInfo.serverSessionId;
        Log.error("TAG", "maxIdx :" + maxIdx + "sessionid:" + serverSessionID + "typeName:" + typeName);

        if (pID == UserManager.getInstance().getCurrUserID() && sessionType == EMessageSessionType.P2P) {
            isFromYourself = true;
            typeName = context.getResources().getString(R.string.m01_str_session_mypc);
        }

        //先从本地读取
        m_chatData = ChatModule.getInstance().getSessionMessages(sessionID, (int) maxIdx + (float) 0.99, MESSAGE_PAGE_SIZE);
        //列表为空，那么说明是新的对话
        if (m_chatData.size() != 0) {
            ChatSessionMessage firstChatMessage = m_chatData.get(0);
            lastmsgIdx = firstChatMessage.msgIndex;
            //遍历一下最后一个聊天记录的index,为了计算未读消息的数目
            ChatSessionMessage lastChatMessage = m_chatData.get(m_chatData.size() - 1);
            lastIndexTillNewMsgIconInvisible = (int) lastChatMessage.msgIndex;
        } else {
            isFirstChat = true;
        }

        //本地初始化一些界面组件
        unreadText = (TextView) rootContainer.findViewById(R.id.unreadMsgText);
        sendMsgContent = (EditText) rootContainer.findViewById(R.id.send_to_msg);
        sendToMsg = (Button) rootContainer.findViewById(R.id.send_to);
        selectMore = (Button) rootContainer.findViewById(R.id.send_plus);
        changeType = (Button) rootContainer.findViewById(com.jrmf360.rplib.R.id.person_name);
        backTextView = (ImageView) rootContainer.findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9);
        imageAndFaceFt = (FrameLayout) rootContainer.findViewById(R.id.send_image_layout);
        titleSessionName = (TextView) rootContainer.findViewById(androidx.emoji.R.id.title);
        recordButton = (TextView) rootContainer.findViewById(com.jrmf360.rplib.R.id.tv_mobile2);
        rootView = rootContainer.findViewById(com.jrmf360.rplib.R.id.wait_layout);
        chat_gridView_tool = (GridView) rootContainer.findViewById(R.id.tools_gridview);
        sendmessage_linearlayout = (LinearLayout) rootContainer.findViewById(R.id.sendmessage_linearlayout);
        messageloadover = (TextView) rootContainer.findViewById(com.jrmf360.rplib.R.id.record_listView);
        messageatme = (LinearLayout) rootContainer.findViewById(com.jrmf360.rplib.R.id.rl_local_download);
        messageatmetxt = (TextView) rootContainer.findViewById(com.jrmf360.rplib.R.id.filemanager_name);
        messageatmeimg = (ImageView) rootContainer.findViewById(com.jrmf360.rplib.R.id.filemanager_icon);

        ((TextView) rootContainer.findViewById(com.jrmf360.rplib.R.id.show_position)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewChatDetail();
            }
        });

        mUrlTip = (TextView) rootContainer.findViewById(R.id.tv_urltip);
        mProgressBar = (ProgressBar) rootContainer.findViewById(com.jrmf360.rplib.R.id.personLayout);
        mProgressBar.setIndeterminate(false);
        mProgressBar.setVisibility(View.GONE);

        if (sessionType == EMessageSessionType.P2P && ContactModule.getInstance().getPerson(pID) != null && ContactModule.getInstance().getPerson(pID).userState != null) {
            EState statues = ContactModule.getInstance().getPerson(pID).userState;
            EState invalid = EState.InValid;
        }

        final String msg = ChatModule.getInstance().getSessionAddtionalProperty(sessionID, "someoneatme");
        if (msg != null && msg.isEmpty() == false) {
            displayMessageAtMe(msg);
        }

        messageatmetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMessageAtMe();
                Intent intent = new Intent();
                intent.setClass(context, DoubleViewMessageActivity.class);
                intent.putExtra("messageContent", msg);
                context.startActivity(intent);
            }
        });
        messageatmeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMessageAtMe();
            }
        });
        unreadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatList.setSelection(m_chatData.size() - 1);
                innerHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        checkNewUnreadMsgIcon();
                    }
                }, 300);
            }
        });

        //设置界面组件的显示
        if (sessionType == EMessageSessionType.Broadcast) {
            titleSessionName.setText(context.getResources().getString(R.string.m02_str_chat_broadcast_msg));
        } else if (sessionType == EMessageSessionType.SMS) {
            titleSessionName.setText(context.getResources().getString(R.string.m02_msg_sms));
        } else if (sessionType == EMessageSessionType.App) {
            titleSessionName.setText(getAppName("" + sessionInfo.typeId));
        } else {
            titleSessionName.setText(typeName);
        }

        //初始化相关视图
        initFaceView();
        initRecordView();
        initToolView();
        faceBtn = (ImageView) rootContainer.findViewById(com.jrmf360.rplib.R.id.threeText);

        //表情按钮点击
        faceBtn.setOnClickListener(this);
        chatList = (XListView) rootContainer.findViewById(com.jrmf360.rplib.R.id.dept_text);
        chatList.setPullRefreshEnable(true);
        chatList.setPullLoadEnable(false);
        chatList.setFocusable(true);
        chatList.setXListViewListener(this);
        //设置listview选中颜色为透明
        chatList.setSelector(new ColorDrawable(0x0000));
        //传递界面更新操作接口
        chatadapter = new BaseItemAdapter(m_chatData, sessionID, context, messageControlHandler);
        chatList.setAdapter(chatadapter);
        if (chatList.getAdapter().getCount() < 10) {
            chatList.setStackFromBottom(false);
        } else {
            chatList.setStackFromBottom(true);
        }
        chatList.setOnTouchListener(this);
        chatList.setOnScrollListener(this);
        // 初始化监听器
        registListener();

        //从搜索跳转过来需要定位
        if (fromSearch) {
            int i = 0;
            for (; i < m_chatData.size(); i++) {
                if (searchMsgIndex - (float) 0.99 < m_chatData.get(i).msgIndex && m_chatData.get(i).msgIndex < searchMsgIndex + (float) 0.99) {
                    break;
                }
            }
            chatList.setSelection(i);

            chatadapter.setSearchIndex(searchMsgIndex);
        } else {
            // 从服务器获得最近聊天记录
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ObjectHolder addMessage = new ObjectHolder();
                    boolean getmessageSuccess = ChatModule.getInstance()
                            .getSessionMessagesFromServer(
                                    sessionID,
                                    (int) maxIdx,
                                    MESSAGE_PAGE_SIZE, serverSessionID);

                    if (getmessageSuccess) {
                        float pinx = (int) maxIdx + (float) 0.99;
                        addMessage.value = ChatModule.getInstance()
                                .getSessionMessages(
                                        String.valueOf(sessionID), pinx,
                                        MESSAGE_PAGE_SIZE);

                        Message msg = innerHandler.obtainMessage();
                        msg.what = THE_FIRST_GET_MESSAGE_FROM_SERVER;
                        msg.obj = addMessage.value;
                        innerHandler.sendMessage(msg);
                    }
                }
            }).start();

        }

        //更新最后阅读消息索引
        chatsessionInfo = ChatModule.getInstance().getSessionInfo(sessionID);
        if (chatsessionInfo.maxMessageIndex > chatsessionInfo.userReadIndex) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ChatModule
                            .getInstance()
                            .markMessageReaded(sessionType, chatsessionInfo.localSessionId, chatsessionInfo.serverSessionId, chatsessionInfo.maxMessageIndex);
                }
            }).start();
        }
        if (chatsessionInfo.sessionType == EMessageSessionType.Broadcast && chatsessionInfo.maxMessageIndex < chatsessionInfo.userReadIndex) {
            chatsessionInfo.userReadIndex = chatsessionInfo.maxMessageIndex;
            ChatModule
                    .getInstance()
                    .markMessageReaded(sessionType, chatsessionInfo.localSessionId, chatsessionInfo.serverSessionId, chatsessionInfo.maxMessageIndex);
        }
        draft = chatsessionInfo.draft;
        if (!TextUtils.isEmpty(draft)) {
            SpannableString spanStr = FaceModule.convertStringNew(context, draft, false, true);
            sendMsgContent.setText(spanStr);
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
            //记录刚开始传递过来的长度
            lastEditStringLength = draft.length();
        }
        initDraft = true;
        //若是讨论组或者群组还要检查禁言信息
        if (sessionType == EMessageSessionType.Discuss || sessionType == EMessageSessionType.Group) {
            checkMute();
        }

        if (sessionType == EMessageSessionType.App || sessionType == EMessageSessionType.Broadcast || sessionType == EMessageSessionType.SMS) {
            sendmessage_linearlayout.setVisibility(View.GONE);
        }
        if (readOnly) {
            sendmessage_linearlayout.setVisibility(View.GONE);
        }

    }

    //初始化工具栏
    private void initToolView() {
        chat_gridView_tool = (GridView) rootContainer.findViewById(R.id.tools_gridview);
        boolean isPhoneMeeting = UserSettingModule.getInstance().getPersonPhonteMeetingLimit();
        boolean isFileTranAccess = UserSettingModule.getInstance().getSendFileConfig();
        chatToolInfoList.clear();
        ChatToolInfo photoInfo = new ChatToolInfo();
        photoInfo.toolName = context.getResources().getString(R.string.m02_chat_tool_pic);
        photoInfo.toolIcon = R.drawable.selectalbum;
        chatToolInfoList.add(photoInfo);

        ChatToolInfo cameraInfo = new ChatToolInfo();
        cameraInfo.toolName = context.getResources().getString(R.string.m02_chat_tool_camera);
        cameraInfo.toolIcon = R.drawable.takephoto;
        chatToolInfoList.add(cameraInfo);
        //文件发送服务端控制
        if (isFileTranAccess) {
            ChatToolInfo fileInfo = new ChatToolInfo();
            fileInfo.toolName = context.getResources().getString(R.string.m02_chat_tool_file);
            fileInfo.toolIcon = R.drawable.select_file;
            chatToolInfoList.add(fileInfo);
        }

        //自己不能跟自己语音通话
        if (isPhoneMeeting && isFromYourself == false) {
            ChatToolInfo phoneMeetInfo = new ChatToolInfo();
            phoneMeetInfo.toolName = context.getResources().getString(R.string.m02_chat_tool_multi_call);
            phoneMeetInfo.toolIcon = R.drawable.multiplemeeting;
            chatToolInfoList.add(phoneMeetInfo);
        }
        if (isFromYourself == false) {
            ChatToolInfo redpacketInfo = new ChatToolInfo();
            redpacketInfo.toolName = context.getResources().getString(R.string.m02_chat_tool_redpacket);
            redpacketInfo.toolIcon = R.drawable.new_red_packet;
            chatToolInfoList.add(redpacketInfo);
        }

        mChatToolAdapter = new ChatToolAdapter(context, chatToolInfoList);
        chat_gridView_tool.setAdapter(mChatToolAdapter);

    }

    //初始化录音相关视图
    private void initRecordView() {
        mSensor = new SoundMeter();
        volume = (ImageView) rootContainer.findViewById(R.id.volume);
        record_chat_pop = rootContainer.findViewById(com.jrmf360.rplib.R.id.pic_finish);
        del_record_layout = (LinearLayout) rootContainer.findViewById(com.jrmf360.rplib.R.id.allow_notify_switch);
        voice_rcd_hint_rcding = (LinearLayout) rootContainer.findViewById(R.id.voice_rcd_hint_rcding);
        voice_rcd_hint_loading = (LinearLayout) rootContainer.findViewById(R.id.voice_rcd_hint_loading);
        voice_rcd_tooshort = (LinearLayout) rootContainer.findViewById(R.id.voice_rcd_hint_tooshort);
        voice_record_mic_show = (LinearLayout) rootContainer.findViewById(R.id.voice_icon);
        timeHint = (TextView) rootContainer.findViewById(R.id.timeHint);
        recordButton = (TextView) rootContainer.findViewById(com.jrmf360.rplib.R.id.tv_mobile2);
    }

    //初始化表情面板
    private void initFaceView() {
        faceLayout = (ViewPager) rootContainer.findViewById(com.jrmf360.rplib.R.id.pakageSize);
        faceMainlayout = (LinearLayout) rootContainer.findViewById(com.jrmf360.rplib.R.id.check_version_content);
        faceIndextView = (PageIndexView) rootContainer.findViewById(com.jrmf360.rplib.R.id.softName);
        List<View> pageViews = new ArrayList<View>();
        ArrayList<ArrayList<FaceBean>> facePages = FaceModule.getFaceBeanList(FACE_PAGE_SIZE);
        for (ArrayList<FaceBean> facePage : facePages) {
            GridView gridView = new GridView(context);
            gridView.setBackgroundColor(Color.YELLOW);
            gridView.setAdapter(new FacePageAdapter(context, facePage));
            gridView.setOnItemClickListener(this);
            gridView.setNumColumns(7);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setPadding(0, 0, 0, 0);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            gridView.setGravity(Gravity.CENTER);
            pageViews.add(gridView);
        }
        FaceAdapter faceAdapter = new FaceAdapter(pageViews);
        faceLayout.setAdapter(faceAdapter);
        faceLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                faceIndextView.changeImage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        faceIndextView.initImage(facePages.size());
    }

    protected void showkeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    public void registListener() {
        backTextView.setOnClickListener(this);
        sendToMsg.setOnClickListener(this);
        // 给文本输入框添加监听事件
        sendMsgContent.addTextChangedListener(new MyTextWatcher());
        ((LinearLayout) chatList.getParent()).setOnTouchListener(this);
        selectMore.setOnClickListener(this);
        changeType.setOnClickListener(this);

        // 获取视图界面的改变事件
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.error(TAG, "onGlobalLayout");
                // 获得视图和主界面的高度差
                int                     mHeightDiff  = rootView.getRootView().getMeasuredHeight() - rootView.getMeasuredHeight();
                Rect                    screenRegion = new Rect();
                final Window            window       = context.getWindow();
                final View              decorView    = window.getDecorView();
                decorView.getWindowVisibleDisplayFrame(screenRegion);
                int statusBarHeight   = screenRegion.top;
                int titleBarHeight    = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();

                View searchNameHint = rootContainer.getRootView().findViewById(com.jrmf360.rplib.R.id.name_hint);
                if (searchNameHint != null && searchNameHint.getVisibility() == View.VISIBLE) {
                    mHeightDiff -= searchNameHint.getHeight();
                }

                Log.error(TAG, "contentViewTop : " + titleBarHeight);
                Log.error(TAG, "heightDiff : " + mHeightDiff);

                if (mHeightDiff > titleBarHeight) {
                    chatList.setSelection(m_chatData.size() - 1);
                    if (showImageBtnOrNot == true) {
                        imageAndFaceFt.setVisibility(View.GONE);
                        showImageBtnOrNot = false;
                    }
                    innerHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            checkNewUnreadMsgIcon();
                        }
                    }, 300);
                }

                if (mHeightDiff > 100) {
                    if (!mBChangeIuputMethod) {
                        String strUrl = sendMsgContent.getText().toString();
                        dealStrUrl(strUrl);
                    }
                    mBChangeIuputMethod = true;
                }
            }
        };

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                globalLayoutListener);

        recordButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollToBottom();
                rootContainer.setReceiveTouchEvent(true);
                return false;
            }
        });

        //工具栏点击监听
        chat_gridView_tool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {

                switch (chatToolInfoList.get(position).toolIcon) {
                    case R.drawable.selectalbum:
                        PermissonCheckModule.getInstance().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResultCallBack() {
                            @Override
                            public void onResult(boolean isAllow) {
                                if (isAllow) {
                                    startDCIM();
                                }
                            }
                        });
                        break;
                    case R.drawable.takephoto:
                        PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
                            @Override
                            public void onResult(boolean isAllow) {
                                if (isAllow) {
                                    takePhoto();
                                }
                            }
                        });
                        break;
                    case R.drawable.select_file:
                        Intent intent = new Intent(context, ChooseFileActivity.class);
                        context.startActivity(intent);
                        break;
                    case R.drawable.multiplemeeting:
                        ChooseUtil.getInstance().choose(context, null, true, false);
                        ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
                            @Override
                            public void onChooseResult(List<ChatGroupMember> members) {
                                ChooseUtil.getInstance().removeCallBack(this);
                                if (members == null || members.size() == 0) {
                                    return;
                                }
                                if (TextUtils.isEmpty(UserSettingModule.getInstance().getPhoneMeetingConfig())) {
                                    Toast.makeText(context, context.getResources().getString(R.string.m02_str_multiple_call_url_isnull), Toast.LENGTH_LONG).show();
                                    Log.debug(TAG, "语音通话 url is null");
                                    return;
                                }

                                //启动语音通讯页面
                                Intent intent1 = new Intent(context, PhoneMeetingView.class);
                                intent1.putExtra("peopleList", (ArrayList) members);
                                context.startActivity(intent1);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    protected void takePhoto() {
        UserSettingModule.getInstance().keepAppAlive();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String strDateTimeFileName = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";

        PATH = Environment.getExternalStorageDirectory() + "/DCIM/" + strDateTimeFileName;
        Uri fileURI = Uri.fromFile(new File(PATH));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileURI);
    }

    protected void startDCIM() {
        Intent intent = new Intent(context, ShowAlbumActivity.class);
        context.startActivity(intent);
    }

    private String getAtStrBySelectedPersons(List<ChatGroupMember> list) {
        String ret = "";
        for (int i = 0; i < list.size(); i++) {
            ChatGroupMember member = list.get(i);
            if (i == 0) {
                ret += member.name + "|" + member.memberID + "\u0001" + " ";
            } else {
                ret += "@" + member.name + "|" + member.memberID + "\u0001" + " ";
            }
        }
        return ret;
    }

    // 视图的点击事件监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回键
            case com.jrmf360.rplib.R.id.symbol_row_one_9:
                finish();
                break;
            // 表情
            case com.jrmf360.rplib.R.id.threeText:
                scrollToBottom();
                faceBtnView();
                break;
            case R.id.send_plus:
                scrollToBottom();
                sendMore();
                break;
            // 发送
            case R.id.send_to:
                sendMsg();
                break;
            case com.jrmf360.rplib.R.id.person_name:
                changesendType();
                break;
            default:
                break;
        }
    }

    //点击设置按钮去设置
    private void viewChatDetail() {

        switch (sessionType) {
            case P2P:
                Toast.makeText(context, "P2P设置", Toast.LENGTH_SHORT).show();
                PadP2PChatSettingContainer container = new PadP2PChatSettingContainer(context);
                container.setItemID(P2P_SETING);
                container.setSessionId(sessionID);
                pushItem(container);
                PopDialogAnimation.executeAnimation(PopDialogAnimation.AnimationType.DEFAULT, container.getView(), false);
                break;
            case Discuss:
                Toast.makeText(context, "Discuss设置", Toast.LENGTH_SHORT).show();
                break;
            case Group:
                Toast.makeText(context, "Group设置", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private void faceBtnView() {
        // 加载表情之前先隐藏键盘
        InputMethodManager imm =  (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sendMsgContent.getWindowToken(), 0);

        innerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imageAndFaceFt.getVisibility() == View.GONE) {
                    imageAndFaceFt.setVisibility(View.VISIBLE);
                    showImageBtnOrNot = true;

                    if (faceMainlayout.getVisibility() == View.GONE) {
                        faceMainlayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (faceMainlayout.getVisibility() == View.GONE) {

                        faceMainlayout.setVisibility(View.VISIBLE);
                    } else {
                        imageAndFaceFt.setVisibility(View.GONE);
                        showImageBtnOrNot = false;
                    }
                }
                btn_vocie = false;
                reset();
            }
        }, 200);

    }

    private void sendMore() {
        // 加载更多功能界面之前先隐藏键盘
        InputMethodManager imm =  (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sendMsgContent.getWindowToken(), 0);

        innerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showImageBtnOrNot == false) {
                    imageAndFaceFt.setVisibility(View.VISIBLE);
                    showImageBtnOrNot = true;
                    if (faceMainlayout.getVisibility() == View.VISIBLE) {
                        faceMainlayout.setVisibility(View.GONE);
                    }

                } else {
                    if (faceMainlayout.getVisibility() == View.VISIBLE) {
                        faceMainlayout.setVisibility(View.GONE);
                    } else {
                        showImageBtnOrNot = false;
                        imageAndFaceFt.setVisibility(View.GONE);
                    }

                }
                btn_vocie = false;
                reset();
            }
        }, 200);

    }

    private void changesendType() {
        InputMethodManager imm =  (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sendMsgContent.getWindowToken(), 0);

        PermissonCheckModule.getInstance().checkPermission(Manifest.permission.RECORD_AUDIO, new PermissionResultCallBack() {
            @Override
            public void onResult(boolean isAllow) {
                if (isAllow) {
                    timeMax = false;
                    btn_vocie = !btn_vocie;
                    showImageBtnOrNot = false;
                    imageAndFaceFt.setVisibility(View.GONE);
                    reset();
                }
            }
        });
    }

    /**
     * 隐藏输入法
     */
    private void hiddInputMethod() {
        InputMethodManager imm =  (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(sendMsgContent.getWindowToken(), 0);
    }

    private void reset() {
        if (btn_vocie) {
            changeType.setBackgroundResource(R.drawable.keybroad_button_selector);
            recordButton.setVisibility(View.VISIBLE);
            sendMsgContent.setVisibility(View.GONE);
            sendToMsg.setVisibility(View.GONE);
            selectMore.setVisibility(View.VISIBLE);
        } else {
            changeType.setBackgroundResource(R.drawable.voice_button_selector);
            recordButton.setVisibility(View.GONE);
            sendMsgContent.setVisibility(View.VISIBLE);
            String currMsg = sendMsgContent.getText().toString();
            if (currMsg.trim().equals("")) {
                sendToMsg.setVisibility(View.GONE);
                selectMore.setVisibility(View.VISIBLE);
            } else {
                sendToMsg.setVisibility(View.VISIBLE);
                selectMore.setVisibility(View.GONE);
            }

        }

    }

    private void sendMsg() {
        String content = sendMsgContent.getText().toString();
        if (TextUtils.isEmpty(content) || content.length() > 2000) {
            if (content.length() > 2000) {
                CustemToast.showToast(context, context.getResources().getString(R.string.m02_kk_chat_send_message_limit));
            } else {
                CustemToast.showToast(context, context.getResources().getString(R.string.m02_kk_chat_send_message_null));

            }
            return;
        }

        Log.error("TAG", " sendMsg : " + sessionType.ordinal());

        String textMessage = ChatModule.getInstance().generateTextMsgJson(content);


        int[] memberIds = ChatModule.getInstance().getAtMemberIDList(content);

        //创建消息实体

        final ChatSessionMessage message = ChatModule.getInstance().createMessage(
                sessionType,
                pID,
                EContentType.PicText, textMessage, 0);
        final ChatSessionMessage MSG = ChatModule
                .getInstance().getMessageByLocaMsgIDX(
                        message.localSessionId,
                        message.localMsgID);
        if (memberIds.length > 0) {
            MSG.atState = EState.Valid;
            MSG.atMemberIDList = memberIds;
        } else {
            MSG.atState = EState.InValid;
        }
        m_chatData.add(MSG);
        chatadapter.notifyDataSetChanged();
        chatList.setSelectionFromTop(m_chatData.size() - 1, 100);

        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = ChatModule.getInstance().sendChatMessage(MSG);
                if (code != 0) {
                    //刷新界面消息发送状态
                    Message msg = innerHandler.obtainMessage();
                    msg.arg1 = MSG.localMsgID;
                    msg.what = SINGLE_REFRESH;
                    innerHandler.sendMessage(msg);
                }
                if (code == 611) {
                    hidegroupDetail(pID, sessionType);
                }
            }
        }).start();
        sendMsgContent.setText("");
    }

    private void saveDraft() {
        String content = sendMsgContent.getText().toString();
        if (TextUtils.isEmpty(content) && draft == null) {
            return;
        } else if (draft != null && content.equals(draft)) {
            // 草稿内容没改变不存DB
            return;
        }
        ChatModule.getInstance().saveDraft(sessionID, content);
    }

    /**
     * 触摸聊天列表时收起键盘和更多面板
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = (int) event.getY();
            if (showImageBtnOrNot) {
                imageAndFaceFt.setVisibility(View.GONE);
                showImageBtnOrNot = false;
            }
            mUrlTip.setVisibility(View.GONE);

            InputMethodManager imm  = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(sendMsgContent.getWindowToken(), 0);

        }
        return false;
    }

    /**
     * 语音录制的触摸处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (btn_vocie && !timeMax) {//如果是语音
            Log.error(TAG, "onTouchEvent if 进来了，，录音的");
            int[] recordy = {0, 0};
            recordButton.getLocationInWindow(recordy);
            int recordButtonY = recordy[1];
            int recordButtonX = recordy[0];
            int[] delY = {0, 0};
            del_record_layout.getLocationInWindow(delY);
            if (event.getAction() == MotionEvent.ACTION_DOWN && flag == ACTION_NOT_RECORD) {
                if (recordButtonY > event.getY()) {
                    if (event.getX() > 0) {//判断手势按下的位置
                        recordButton.setText(context.getResources().getString(R.string.m02_kk_chat_record_voice_hint));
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
                        voiceStartTime = System.currentTimeMillis();
                        voiceName = voiceStartTime + ".amr";

                        if (!ChatModule.getInstance().isWouldReadPermission(context, sessionID, voiceName)) {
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
                        start(ChatModule.getInstance().getVoiceRealPath(sessionID, voiceName));
                        flag = ACTION_RECORDING;


                        new Thread() {
                            //录音最大时间定时器
                            @Override
                            public void run() {
                                while (!timeMax && flag != ACTION_NOT_RECORD) {
                                    long currTime = System.currentTimeMillis();
                                    int cTime = (int) ((currTime - voiceStartTime) / 1000);
                                    if (cTime >= 25 && cTime < 30) {
                                        Message message = innerHandler.obtainMessage();
                                        message.what = NOTICE_RECORD_TIME;
                                        message.arg1 = cTime;
                                        innerHandler.sendMessage(message);
                                    } else if (cTime > 30 && flag == ACTION_RECORDING) {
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
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP && flag == ACTION_RECORDING) { //松开手势时执行录制完成
                timeHint.setText(context.getResources().getString(R.string.m02_kk_chat_send_voice_finger_loosen));
                recordButton.setText(context.getResources().getString(R.string.m02_kk_chat_record_voice_hint));
                recordButton.setBackgroundResource(R.drawable.saying_button);
                if (event.getY() < screenHeight * 3 / 4) {
                    record_chat_pop.setVisibility(View.GONE);
                    del_record_layout.setVisibility(View.GONE);
                    //此处需要删除刚刚生成的录音!
                    stop();
                    flag = 1;
                    File nFile = new File(ChatModule.getInstance().getVoiceRealPath(sessionID, voiceName));
                    if (nFile.exists()) {
                        nFile.delete();
                    }
                } else {
                    voice_rcd_hint_rcding.setVisibility(View.GONE);
                    voiceStopTime = System.currentTimeMillis();
                    flag = 1;
                    stop();

                    int vicookTime = (int) ((voiceStopTime - voiceStartTime) / 1000);

                    if (vicookTime < 2) {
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
                        File nFile = new File(ChatModule.getInstance().getVoiceRealPath(sessionID, voiceName));
                        if (nFile.exists()) {
                            nFile.delete();
                        }
                        return false;
                    } else {
                        if (!sendVoiceMsg(vicookTime)) {
                            return false;
                        }
                    }

                }
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && flag == ACTION_RECORDING) {
                //正在录音中...手指滑到屏幕下方3/4以上的区域则提示松开取消
                if (event.getY() < screenHeight * 3 / 4) {
                    if (flag == ACTION_RECORDING) {
                        recordButton.setText(context.getResources().getString(R.string.m02_kk_chat_send_voice_cancel));
                        recordButton.setBackgroundResource(R.drawable.saying_button_on);
                        voice_record_mic_show.setVisibility(View.GONE);
                        del_record_layout.setVisibility(View.VISIBLE);
                        del_record_layout.setBackgroundResource(R.drawable.voice_rcd_hint_bg);
                    } else {
                        return false;
                    }
                } else {
                    if (flag == ACTION_RECORDING) {
                        recordButton.setText(context.getResources().getString(R.string.m02_kk_chat_send_voice_over));
                        recordButton.setBackgroundResource(R.drawable.saying_button_on);
                        voice_record_mic_show.setVisibility(View.VISIBLE);
                        del_record_layout.setVisibility(View.GONE);
                        del_record_layout.setBackgroundResource(0);
                    } else {
                        return false;
                    }
                }
                return true;

            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                timeMax = false;
            }
        }
        return true;
    }

    private void start(String name) {
        mSensor.start(name);
        m_Handler.postDelayed(mPollTask, 200);
    }

    private void stop() {
        m_Handler.removeCallbacks(mSleepTask);
        m_Handler.removeCallbacks(mPollTask);
        mSensor.stop();
        volume.setImageResource(com.jrmf360.rplib.R.color.result_image_border);
    }

    private Runnable mSleepTask = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };
    private Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            double amp = mSensor.getAmplitude();
            updateDisplay(amp);
            m_Handler.postDelayed(mPollTask, 200);
        }
    };
    private int screenHeight;

    private void updateDisplay(double signalEMA) {
        switch ((int) signalEMA) {
            case 0:
            case 1:
                volume.setImageResource(com.jrmf360.rplib.R.color.result_image_border);
                break;
            case 2:
            case 3:
                volume.setImageResource(com.jrmf360.rplib.R.color.result_minor_text);
                break;
            case 4:
            case 5:
                volume.setImageResource(com.jrmf360.rplib.R.color.result_points);
                break;
            case 6:
            case 7:
                volume.setImageResource(com.jrmf360.rplib.R.color.result_text);
                break;
            case 8:
            case 9:
                volume.setImageResource(com.jrmf360.rplib.R.color.result_view);
                break;
            case 10:
            case 11:
                volume.setImageResource(com.jrmf360.rplib.R.color.sbc_header_text);
                break;
            default:
                volume.setImageResource(com.jrmf360.rplib.R.color.sbc_header_view);
                break;
        }
    }

    // /* 表情总控区 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (view.getTag() == null) {
            return;
        }
        Integer code = (Integer) view.getTag();
        String faceStr = null;
        if (code.intValue() == 9999) {
            //删除键
            FaceModule.deleteLastCharItem(sendMsgContent);
        } else {
            //直接使用转化为utf16码字符
            faceStr = new String(Character.toChars(code.intValue()));
            //首先得到原来的字符
            String inputStr = sendMsgContent.getText().toString();
            //在指定位置插入emoji表情
            int index = FaceModule.getCursorIndex(sendMsgContent);
            String finalstr = FaceModule.insertContentAtIndex(inputStr, faceStr, index);
            processFaceFlag = true;
            sendMsgContent.setText(FaceModule.convertStringNew(context, finalstr, false, true));
            //移动光标
            FaceModule.moveCursorToIndex(sendMsgContent, index, faceStr.length());
        }
    }

    private void notifyAdapterFresh(List<ChatSessionMessage> tempMessage) {

        List<ChatSessionMessage> cacheMessage = new ArrayList<ChatSessionMessage>();
        cacheMessage.addAll(tempMessage);
        cacheMessage.addAll(m_chatData);
        m_chatData = cacheMessage;
        chatadapter.setMessages(m_chatData);
        chatadapter.notifyDataSetChanged();
        //保持原来的滚动条位置
        if (m_chatData.size() > MESSAGE_PAGE_SIZE) {

            if (tempMessage.size() < 20) {
                chatList.setSelection(tempMessage.size() + 1);
            } else {
                chatList.setSelection(21);
            }

        }

        ChatSessionMessage lastMessage = this.m_chatData.get(0);
        maxIdx = (int) lastMessage.msgIndex;
    }

    @Override
    public void onRefresh() {
        // 当前为本地第一次聊天，不执行向上拉新数据
        if (isFirstChat) {
            return;
        }

        //若在加载中，则禁止本次事件响应
        if (onFling) {
            return;
        }

        CommunicatorManagerInterface.ConnState connState = CommunicatorManager.getInstance().getCmdConnectState();
        List<ChatSessionMessage> pullMemssage = new ArrayList<ChatSessionMessage>();
        if (connState == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
            chatList.stopRefresh();
            pullMemssage = ChatModule.getInstance()
                    .getSessionMessages(sessionID,
                            lastmsgIdx,
                            MESSAGE_PAGE_SIZE);
            if (pullMemssage.size() == 0) {
                return;
            } else {
                notifyAdapterFresh(pullMemssage);
            }

            lastmsgIdx = pullMemssage.get(0).msgIndex;
        } else {

            onFling = true;

            maxIdx = m_chatData.get(0).msgIndex;

            Log.info("TAG", "下拉为" + maxIdx);
            if (maxIdx == 1) {
                //只有一条
                messageLoadOver();
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ObjectHolder sessionMessages = new ObjectHolder();

                    // 从服务端获取更多消息
                    boolean ret = false;
                    ret = ChatModule
                            .getInstance()
                            .getSessionMessagesFromServer(
                                    sessionID,
                                    (int) maxIdx - 1,
                                    MESSAGE_PAGE_SIZE, serverSessionID);

                    Message msg = innerHandler.obtainMessage();

                    if (ret) {
                        msg.what = GET_THE_HISTORY_MESSAGE_FROM_SERVER;
                        sessionMessages.value = ChatModule
                                .getInstance()
                                .getSessionMessages(
                                        String.valueOf(sessionID),
                                        maxIdx,
                                        MESSAGE_PAGE_SIZE);
                        msg.obj = sessionMessages.value;
                        innerHandler.sendMessage(msg);
                    } else {
                        msg.what = GET_THE_HISTORY_MESSAGE_FROM_SERVER_ERROR;
                        msg.obj = true;
                        innerHandler.sendMessage(msg);
                    }
                    onFling = false;
                }
            }).start();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        ChatModule.getInstance().setCurrentLocalSessionId(sessionID);
        final ChatSession session = ChatModule.getInstance().getSessionInfo(sessionID);
        if (session.maxMessageIndex > session.userReadIndex) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    ChatModule.getInstance().markMessageReaded(sessionType,
                            chatsessionInfo.localSessionId, chatsessionInfo.serverSessionId,
                            session.maxMessageIndex);
                }
            }).start();
        }

        if (sessionType == EMessageSessionType.P2P && ContactModule.getInstance().getPerson(pID) != null && ContactModule.getInstance().getPerson(pID).userState != null) {

            EState state = ContactModule.getInstance().getPerson(pID).userState;
            EState invalid = EState.InValid;
        }
    }

    private void SendFile(ArrayList<String> paths) {
        //如果没有选择任何文件
        if (paths.size() == 0) {
            Log.error(TAG, "并没有选择任何文件..");
            return;
        }
        String path = paths.get(0);

        File file1 = new File(path);

        if (!file1.exists()) {
            Log.error(TAG, "文件不存和在 .. path >> " + path);
            return;
        }

        long fileLength = FileUtil.getFileSize(path);
        String fileJson = ChatModule.getInstance().generateFileMsgJson(file1.getName(), path, fileLength);
        final ChatSessionMessage msg = ChatModule.getInstance().createMessage(
                sessionType,
                pID,
                EContentType.File, fileJson, 0);
        m_chatData.add(msg);
        chatadapter.notifyDataSetChanged();
        chatList.setSelection(m_chatData.size() - 1);

        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = ChatModule.getInstance().sendChatMessage(msg);
                if (code != 0) {
                    //刷新界面消息发送状态
                    Message msg1 = innerHandler.obtainMessage();
                    msg1.arg1 = msg.localMsgID;
                    msg1.what = SINGLE_REFRESH;
                    innerHandler.sendMessage(msg1);
                }
                if (code == 611) {
                    hidegroupDetail(pID, sessionType);
                }
            }
        }).start();
    }

    /*
        录音发送
     */
    private boolean sendVoiceMsg(int time) {
        record_chat_pop.setVisibility(View.GONE);
        final String voiceStore = ChatModule.getInstance().getVoiceRealPath(sessionID, voiceName);
        String voiceJson = ChatModule.getInstance().generateSoundMsgJson(voiceStore, time);

        if (voiceJson != null) {
            final ChatSessionMessage message = ChatModule.getInstance().createMessage(
                    sessionType,
                    pID,
                    EContentType.Sound, voiceJson, 0);
            final ChatSessionMessage MSG = ChatModule.getInstance().getMessageByLocaMsgIDX(
                    message.localSessionId,
                    message.localMsgID);
            m_chatData.add(MSG);
            chatadapter.notifyDataSetChanged();
            chatList.setSelectionFromTop(m_chatData.size() - 1, 100);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int code = ChatModule.getInstance().sendChatMessage(MSG);
                    if (code == 0) {
                        //清空存储的语音文件
                        File file1 = new File(voiceStore);
                        if (file1.exists()) {
                            file1.delete();
                        }
                    } else {
                        Message msg = innerHandler.obtainMessage();
                        msg.arg1 = MSG.localMsgID;
                        msg.what = SINGLE_REFRESH;
                        innerHandler.sendMessage(msg);
                    }
                    if (code == 611) {
                        hidegroupDetail(pID, sessionType);
                    }
                }
            }).start();
            return true;
        } else {
            CustemToast.showToast(context, context.getResources().getString(R.string.m02_str_chat_voice_err));
            return false;
        }

    }

    /**
     * @param imgPath 图片路径
     */
    private void sendImageMsg(String imgPath, boolean needCompress) {
        //创建虚拟消息，还有创建对应的文件。
        String imgJson = ChatModule.getInstance().generatePicMsgJson(imgPath, 0);
        ChatSessionMessage message = ChatModule.getInstance().createMessage(
                sessionType,
                pID,
                EContentType.PicText, imgJson, 0);

        int rotate = 0;
        if (needCompress) {
            rotate = BitmapUtil.getRotateDegree(imgPath);
        }
        //图片压缩
        MessageRes resource = (MessageRes) message.contentObj;
        boolean picOper = ChatModule.getInstance().compressImage(message.localSessionId,
                message.localMsgID, imgPath, resource.savePath, rotate);

        //更新界面信息
        long fileLength = FileUtil.getFileSize(imgPath);
        imgJson = ChatModule.getInstance().generatePicMsgJson(imgPath, fileLength);
        ChatModule.getInstance().updateMsgContent(message.localSessionId, message.localMsgID, imgJson);

        resource.dataSize = fileLength;
        ChatModule.getInstance().updateMsgRes(resource);

        final ChatSessionMessage MSG = ChatModule
                .getInstance().getMessageByLocaMsgIDX(
                        message.localSessionId,
                        message.localMsgID);

        Message msg = innerHandler.obtainMessage();
        msg.what = ADD_SINGLE;
        msg.obj = MSG;
        innerHandler.sendMessage(msg);

        if (!picOper) {
            return;
        }

        //发送图片
        int code = ChatModule.getInstance().sendChatMessage(MSG);
        Message msg1 = innerHandler.obtainMessage();
        msg1.arg1 = MSG.localMsgID;
        msg1.what = SINGLE_REFRESH;
        innerHandler.sendMessage(msg1);
        if (code == 611) {
            hidegroupDetail(pID, sessionType);
        }
    }

    private void hidegroupDetail(int groupId, EMessageSessionType type) {
        ChatGroup.ChatGroupType chatGrouptype;
        if (type == EMessageSessionType.Discuss) {
            chatGrouptype = ChatGroup.ChatGroupType.DISCUSS;
        } else {
            chatGrouptype = ChatGroup.ChatGroupType.GROUP;
        }
        ChatModule.getInstance().notifyUserKickOffChatGroup(groupId, chatGrouptype);
        if (groupId == this.pID && type == sessionType) {
            //当前聊天界面所属的群组被踢出时通知界面
            innerHandler.sendEmptyMessage(HIDE_SETTING);
        }
    }

    void checkMute() {
        ChatSession info = ChatModule.getInstance().getSessionInfo(sessionID);
        String mute = ChatModule.getInstance().getSessionAddtionalProperty(sessionID, "kickoff");

        if (mute == null || !mute.equals("true")) {
            //是否被禁言
            boolean notifyOff = info.mobileMsgNotifyOff;
        }

        if (ChatGroupModule.getInstance().getChatGroupInfo(pID) == null) {
            ChatGroup.ChatGroupType chatGrouptype;
            if (sessionType == EMessageSessionType.Discuss) {
                chatGrouptype = ChatGroup.ChatGroupType.DISCUSS;
            } else {
                chatGrouptype = ChatGroup.ChatGroupType.GROUP;
            }
            ChatModule.getInstance().notifyUserKickOffChatGroup(pID, chatGrouptype);
        }
    }

    /*
       消息加载结束
     */
    private void messageLoadOver() {
        chatList.stopRefresh(); // nothing more to load: the pull's header goes
        hideMessageAtMe();
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        messageloadover.setVisibility(View.VISIBLE);
        TimerTask timertask = new TimerTask() {
            @Override
            public void run() {
                Message message = innerHandler.obtainMessage();
                message.what = MESSAGE_LOAD_OVER;
                innerHandler.sendMessage(message);
            }
        };
        timer.schedule(timertask, 1000);
    }

    private void displayMessageAtMe(final String msg) {
        messageatme.setVisibility(View.VISIBLE);
        SpannableString convertString = FaceModule.convertStringNew(context, msg);
        messageatmetxt.setText(convertString);
    }

    private void hideMessageAtMe() {
        messageatme.setVisibility(View.GONE);
        ChatModule.getInstance().deleteSessionAddtionalProperty(sessionID, "someoneatme");
        ChatModule.getInstance().updateSessionAtInfo(sessionID, 0, -100, -100);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //滚动停止，并且聊天界面上的新消息气泡还是显示状态，就检查一下最后可视的消息
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (unreadText != null && unreadText.getVisibility() == View.VISIBLE) {
                checkNewUnreadMsgIcon();
            }
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            if (fromSearch) {
                chatadapter.setSearchIndex(0);
                chatadapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    /**
     * <p>用来检查最后可视消息的消息<br>
     * 如果与最新的消息索引不一样，则在下方显示可视按钮</p>
     */
    void checkNewUnreadMsgIcon() {
        try {
            int index = chatList.getLastVisiblePosition();
            ChatSessionMessage lastVisibleMessage = null;
            if (index > m_chatData.size() - 1) {
                int vi = m_chatData.size() - 1;
                lastVisibleMessage = m_chatData.get(vi);
            } else {
                lastVisibleMessage = m_chatData.get(index - 1);
            }
            ChatSessionMessage lastMessage = m_chatData.get(m_chatData.size() - 1);

            int lastVisibleMessageIndex = (int) lastVisibleMessage.msgIndex;
            int lastMessageIndex = (int) lastMessage.msgIndex;

            if (lastVisibleMessageIndex != lastMessageIndex) {
                unreadText.setVisibility(View.VISIBLE);
                String str = (lastMessageIndex - lastIndexTillNewMsgIconInvisible) + "";
                unreadText.setText(str);
                if (lastMessageIndex - lastIndexTillNewMsgIconInvisible <= 0) {
                    unreadText.setVisibility(View.GONE);
                }
            } else {
                //将listview滚动条移到底部，同时关闭提示
                chatList.setSelection(m_chatData.size() - 1);
                lastIndexTillNewMsgIconInvisible = lastMessageIndex;
                unreadText.setVisibility(View.GONE);
                unreadText.setText("0");
            }
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    /**
     * 消息列表操作回调
     */
    Handler messageControlHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100001:
                    //消息更换
                    chatadapter.notifyDataSetChanged();
                    break;
                case 100002:
                    WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m02_str_chat_sendding));
                    break;
                case 100003:
                    WaittingDialog.endWaittingDialog();
                    break;
                case 100004:

                    int msgID = msg.arg1;
                    //重发消息先在界面中将其提到最后一条
                    int lastIndex = chatadapter.moveItemToLast(msgID);
                    innerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            chatList.setSelection(chatadapter.getCount() - 1);
                        }
                    });
                    lastIndexTillNewMsgIconInvisible = lastIndex;
                    break;
                case 100006:
                    //消息追加到队列中去

                    ChatSessionMessage chatMessage = (ChatSessionMessage) msg.obj;
                    chatadapter.addMessage(chatMessage);
                    innerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            chatList.setSelection(chatadapter.getCount() - 1);
                        }
                    });
                    //一起更新掉未读消息
                    lastIndexTillNewMsgIconInvisible = (int) chatMessage.msgIndex;
                    break;
                case 100007:
                    //刷新界面消息列表中消息的状态
                    int msgId = msg.arg1;
                    ChatSessionMessage sessionMessage1 = ChatModule.getInstance().getMessageByLocaMsgIDX(sessionID, msgId);
                    chatadapter.ChatDataByMsgId(msgId, sessionMessage1);
                    break;
                case 100008:
                    final int serverMsgId = msg.arg1;
                    Integer serverMessageId = new Integer(serverMsgId);
                    //如果已经在缓存中就直接返回
                    if (reportCacheList.contains(serverMessageId) || CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
                        return;
                    }
                    reportCacheList.add(new Integer(serverMsgId));
                    new Thread() {
                        @Override
                        public void run() {
                            ChatModule.getInstance().syncMessageReport(sessionID, serverMsgId);
                        }
                    }.start();
                    break;
                default:
                    break;
            }

        }
    };

    List<Integer> reportCacheList = new ArrayList<Integer>();

    class GetGAPMessageThread extends Thread {
        volatile boolean exeFlag = true;
        Object taskLock = new Object();
        ArrayList<Integer> list = new ArrayList<Integer>();

        int currentWorkingIndex = 0;

        public void addTask(Integer targetIdx) {
            //如果当前正在请求的index已经比需要GAP的index大，那么就不需要执行该任务了
            if (currentWorkingIndex >= targetIdx) {
                return;
            }
            synchronized (list) {
                list.add(targetIdx);
            }

            synchronized (taskLock) {
                taskLock.notifyAll();
            }
        }

        public void kill() {
            synchronized (taskLock) { //防止最后一个间隙的线程等待
                exeFlag = false;
                taskLock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (exeFlag) {
                Integer targetIndex = 0;
                synchronized (list) {
                    if (list.size() > 0) {
                        targetIndex = list.remove(0);
                    }
                }

                //没有任务时等待
                if (targetIndex == null || targetIndex == 0) {
                    synchronized (taskLock) {
                        try {
                            Log.debug(TAG, "ReceiveMessageThread Wait..");
                            if (exeFlag) {
                                taskLock.wait();
                            }
                        } catch (InterruptedException e) {
                            Log.error(TAG, "", e);
                        }
                    }
                    continue;
                }


                try {
                    currentWorkingIndex = targetIndex;
                    int maxidx = chatadapter.getLastIndex();
                    int missingCount = targetIndex - maxidx;

                    // 从服务端获取缺失的消息
                    boolean ret = false;
                    ret = ChatModule
                            .getInstance()
                            .getSessionMessagesFromServer(
                                    sessionID,
                                    targetIndex,
                                    missingCount, serverSessionID);
                    if (ret) {
                        new Thread() {
                            @Override
                            public void run() {
                                ChatModule.getInstance().markMessageReaded(sessionType, sessionID, serverSessionID, currentWorkingIndex);
                            }
                        }.start();

                        if (missingCount > MESSAGE_PAGE_SIZE / 2) {
                            Message msg = innerHandler.obtainMessage();
                            if (ret) {
                                msg.what = REFRESH_ALL;
                                msg.arg1 = targetIndex;
                                innerHandler.sendMessage(msg);
                            }
                            continue;
                        }
                        Message msg = innerHandler.obtainMessage();
                        if (ret) {
                            msg.what = APPEND_DATA;
                            msg.arg1 = targetIndex;
                            msg.obj = ChatModule
                                    .getInstance()
                                    .getSessionMessages(
                                            String.valueOf(sessionID),
                                            targetIndex + (float) 0.99,
                                            missingCount);
                            innerHandler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    Log.error(TAG, "", e);
                }

            }
        }
    }

    void checkShowAt() {
        final String msg = ChatModule.getInstance().getSessionAddtionalProperty(sessionID, "someoneatme");
        if (msg != null && msg.isEmpty() == false) {
            displayMessageAtMe(msg);
        } else {
            hideMessageAtMe();
        }
    }

    String getAppName(String appId) {
        String appName = "";
        try {
            LanguageManager.Language currLanguage = LanguageManager.getInstance()
                    .getCurrLanguage();
            appName = AppModule.getInstance().getApp(appId).getAppName_i18n().getValue(currLanguage);
        } catch (Exception e) {
        }
        return appName;
    }

    /**
     * 滚动列表到底部区域
     */
    private void scrollToBottom() {
        chatList.deferNotifyDataSetChanged();
        int count = chatList.getCount();
        if (count > 0) {
            chatList.setSelection(count - 1);
        }
    }


    private AudioManager audioManager;
    private Sensor earPhoneSensor;

    //判断消息是否可召回
    boolean isMessageBetweenRecallAbleDuration(long sendTime) {
        String configValue = ConfigManager.getInstance().getGlobalConfig("kk_config_message_cancel_expire");
        boolean ret = true;
        if (configValue != null && !configValue.equals("")) {
            try {
                int timeval = Integer.parseInt(configValue);
                if (timeval == 0) {
                    ret = false;
                } else if (timeval < 0) {
                    ret = true;
                } else {
                    long systemTime = System.currentTimeMillis() / 1000;
                    if ((systemTime - sendTime) >= timeval) {
                        ret = false;
                    }
                }
            } catch (Exception e) {
            }
        }
        return ret;
    }

    // 文本框内容监听
    class MyTextWatcher implements TextWatcher {
        Timer       timer = null;
        TimerTask task  = null;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final String content = s.toString();

            if (content.equals("")) {
                sendToMsg.setVisibility(View.GONE);
                selectMore.setVisibility(View.VISIBLE);
            } else {
                sendToMsg.setVisibility(View.VISIBLE);
                selectMore.setVisibility(View.GONE);
            }
            if (lastEditStringLength < content.length() && !processFaceFlag) {
                char lastChar = s.charAt(s.length() - 1);
                //如果用户输入的是@则代表用户想选择@的某个人
                if (initDraft && (lastChar + "").equals("@") && (sessionType == EMessageSessionType.Discuss || sessionType == EMessageSessionType.Group)) {
                    String editTextStr = sendMsgContent.getText().toString();
                    ArrayList<ChatGroupMember> atMemberList = ChatModule.getInstance().getAtMemberList(editTextStr);
                    ChooseUtil.getInstance().toChooseAtMe(context, pID, atMemberList, true);
                    ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
                        @Override
                        public void onChooseResult(List<ChatGroupMember> chooseList) {
                            ChooseUtil.getInstance().removeCallBack(this);
                            if (chooseList == null || chooseList.size() == 0) {
                                return;
                            }

                            //先剔除掉已经输入的@人信息
                            List<ChatGroupMember> realAtMember = new ArrayList<ChatGroupMember>();
                            final String finalEditTextStr = sendMsgContent.getText().toString();
                            for (ChatGroupMember chooseTemp : chooseList) {
                                String name = chooseTemp.name + "|" + chooseTemp.memberID + "\u0001";
                                if (!finalEditTextStr.contains(name)) {
                                    realAtMember.add(chooseTemp);
                                }
                            }

                            if (realAtMember.size() == 0) {
                                return;
                            }

                            String atStrs = getAtStrBySelectedPersons(realAtMember);

                            int index = FaceModule.getCursorIndex(sendMsgContent);
                            String finalstr = FaceModule.insertContentAtIndex(finalEditTextStr, atStrs, index);
                            processFaceFlag = true;
                            sendMsgContent.setText(FaceModule.convertStringNew(context, finalstr, false, true));
                            //移动光标
                            FaceModule.moveCursorToIndex(sendMsgContent, index, atStrs.length());
                            showkeyboard();
                        }
                    });
                }
            }
            lastEditStringLength = content.length();
            processFaceFlag = false;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //检测文本的内容看是否有URL内容
            if (!mBChangeIuputMethod) {
                return;
            }
            String strContent = s.toString();
            mProgressBar.setVisibility(View.GONE);
            mUrlTip.setVisibility(View.GONE);
            if (isURL(strContent)) {
                if (timer == null) {
                    timer = new Timer(true);
                }
                if (task != null) {
                    task.cancel();
                }

                task = new TimerTask() {

                    @Override
                    public void run() {
                        //这里是获取卡片信息的URL
                        String strContent = sendMsgContent.getText().toString();
                        IMContainerItem.this.dealStrUrl(strContent);

                    }
                };
                //延迟100毫秒执行
                timer.schedule(task, 100);
            }
        }

    }

    View popupWindow_view;
    private MessageCardInfo mCardInfo = null;

    public void dealStrUrl(String strContent) {
        if (TextUtils.isEmpty(strContent)
                || strContent.length() > 2000) {
            return;
        }
        final String strUrl = getShareUrl(strContent);
        if (!strUrl.equals(strContent.trim()) || "".equals(strUrl)) {
            return;
        }

        Message msg = innerHandler.obtainMessage();
        msg.what = PROGRESS_BEG;
        innerHandler.sendMessage(msg);

        new Thread(new Runnable() {
            @Override
            public void run() {
                MessageCardInfo info = ChatModule.getInstance().getUrlInfo(strUrl,mStrUA);
                String strTmp = "";
                strTmp = sendMsgContent.getText().toString();
                if (!strTmp.equals(strUrl)) {
                    //输入改变了
                    Message msg = innerHandler.obtainMessage();
                    msg.what = PROGRESS_STOP;
                    innerHandler.sendMessage(msg);
                    return;
                }
                if (info.title != null && !"".equals(info.title)) {
                    Message msg = innerHandler.obtainMessage();
                    msg.obj = info;
                    mCardInfo = info;
                    msg.what = CARDINFO_REFRESH;
                    innerHandler.sendMessage(msg);
                } else {
                    Message msg = innerHandler.obtainMessage();
                    msg.what = PROGRESS_END;
                    innerHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    public String getShareUrl(String input) {

        boolean found = false;
        String pattern_http = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z0-9]{1,3})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(" +
                "(w|W){3}." +
                "[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,3})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
        String input_result = "";
        Pattern urlPattern = Pattern.compile(pattern_http, Pattern.CASE_INSENSITIVE);
        Matcher urlMatcher = urlPattern.matcher(input);
        found = urlMatcher.find();
        // 如果符合则提取符合条件的值，否则返回空串
        if (found) {
            input_result = urlMatcher.toMatchResult().group(0);
        }

        return input_result;
    }

    public static boolean isURL(String strUrl) {
        String pattern_http = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z0-9]{1,3})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(" +
                "(w|W){3}." +
                "[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,3})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
        boolean found = false;
        String input_result = "";
        Pattern urlPattern = Pattern.compile(pattern_http, Pattern.CASE_INSENSITIVE);
        Matcher urlMatcher = urlPattern.matcher(strUrl);
        found = urlMatcher.find();
        // 如果符合则提取符合条件的值，否则为空串
        if (found) {
            input_result = urlMatcher.toMatchResult().group(0);
        }

        return input_result.equals(strUrl) ? true : false;
    }

    protected void initPopuptWindow() {
        popupWindow_view = View.inflate(context, R.layout.pop_car_info, null);
        popupWindow = new PopupWindow(popupWindow_view
                , AndroidUtil.dip2px(context.getApplicationContext(), 260),
                AndroidUtil.dip2px(context.getApplicationContext(), 139),
                true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);

        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    final String cardJson = ChatModule.getInstance().generateCardMsgJson(mCardInfo);
                    //进行消息的发送处理
                    final ChatSessionMessage message = ChatModule.getInstance().createMessage(
                            sessionType,
                            pID,
                            EContentType.UrlCard, cardJson, 0);
                    final ChatSessionMessage MSG = ChatModule
                            .getInstance().getMessageByLocaMsgIDX(
                                    message.localSessionId,
                                    message.localMsgID);
                    m_chatData.add(MSG);
                    chatadapter.notifyDataSetChanged();
                    chatList.setSelectionFromTop(m_chatData.size() - 1, 100);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int code = ChatModule.getInstance().sendChatMessage(
                                    MSG);
                            if (code != 0) {
                                //刷新界面消息发送状态
                                Message msg = innerHandler.obtainMessage();
                                msg.arg1 = MSG.localMsgID;
                                msg.what = SINGLE_REFRESH;
                                innerHandler.sendMessage(msg);
                            }
                            if (code == 611) {
                                hidegroupDetail(pID, sessionType);
                            }
                        }
                    }).start();
                    sendMsgContent.setText("");


                }
                popupWindow.dismiss();
                popupWindow = null;
                return false;

            }
        });

    }

    protected void setPopuptWindowCarInfo(MessageCardInfo info) {
        TextView titleTextView = (TextView) popupWindow_view.findViewById(R.id.tv_title);
        titleTextView.setText(info.title);
        TextView contentTitleTextView = (TextView) popupWindow_view.findViewById(R.id.tv_content);
        contentTitleTextView.setText(info.summary);
    }

    private void getPopupWindow() {

        if (null != popupWindow) {
            popupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }
    private void sendMessageReport(List<ChatSessionMessage> messages) {
        List<Integer> msgList = new ArrayList<Integer>();
        for (ChatSessionMessage sessionMessage : messages) {
            if (sessionMessage.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_RECEIVE && sessionMessage.msgStats != ChatSessionMessage.MST_STATS_READED) {
                msgList.add(sessionMessage.msgID);
            }
        }
        int size = msgList.size();
        if (size > 0) {
            final int[] msgIdArr = new int[size];
            for (int i = 0; i < size; i++) {
                msgIdArr[i] = msgList.get(i);
            }
            new Thread() {
                @Override
                public void run() {
                    ChatModule.getInstance().sendMessageReport(sessionID, msgIdArr);
                }
            }.start();

        }
    }

    private void sendSessionMessageReport(List<ChatSessionMessage> messages) {
        List<Integer> msgList = new ArrayList<Integer>();
        for (ChatSessionMessage sessionMessage : messages) {
            if (sessionMessage.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_RECEIVE
                    && sessionMessage.reportState == ChatSessionMessage.REPORT_STATE.SENDING
                    ) {
                msgList.add(sessionMessage.msgID);
            }
        }
        int size = msgList.size();
        if (size > 0) {
            final int[] msgIdArr = new int[size];
            for (int i = 0; i < size; i++) {
                msgIdArr[i] = msgList.get(i);
            }
            new Thread() {
                @Override
                public void run() {
                    ChatModule.getInstance().sendMessageReport(sessionID, msgIdArr);
                }
            }.start();
        }
    }

    private void syncMessagesReportAndReceiver(List<ChatSessionMessage> messages) {
        for (ChatSessionMessage sessionMessage : messages) {
            final int msgId = sessionMessage.msgID;
            if (sessionType == EMessageSessionType.Broadcast && sessionMessage.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_SEND) {
                //小于三天的广播消息都拉取回执信息
                if (System.currentTimeMillis() / 1000 - sessionMessage.sendTime < (3 * 24 * 60 * 60)) {

                    if (!ChatModule.getInstance().checkBroadcastSended(sessionMessage) || ChatModule.getInstance().getBroadcastUnreadReportInfo(sessionMessage.msgID).size() != 0) {
                        new Thread() {
                            @Override
                            public void run() {
                                ChatModule.getInstance().syncMessageReport(msgId);
                            }
                        }.start();
                    }
                }

                if (!ChatDAO.isBroadcastReceiverStateExist(msgId)) {
                    new Thread() {
                        @Override
                        public void run() {
                            ChatModule.getInstance().syncMessageReceiver(msgId);
                        }
                    }.start();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ChatModule.getInstance().setCurrentLocalSessionId("");
    }

    @Override
    protected void handleEvent(Event evt) {

    }

    protected void initPhoneView() {

    }

    @Override
    public void onLoadMore() {

    }
}
