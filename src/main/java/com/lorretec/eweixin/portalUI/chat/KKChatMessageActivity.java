package com.lorretec.eweixin.portalUI.chat;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.search.core.PoiInfo;
import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.MediaUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResVideo;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.chat.emoji.FaceBean;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.chat.bizMsg.BizMsgModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.group.DiscussionGroupDetailsNew;
import com.lorretec.eweixin.portalUI.chat.group.GroupDetailsNew;
import com.lorretec.eweixin.portalUI.chat.map.ChatLocationMsgActivity;
import com.lorretec.eweixin.portalUI.chat.util.BigPicScanActivity;
import com.lorretec.eweixin.portalUI.chat.video.IMCameraActivity;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.chat.video.VideoPlayerActivity;
import com.lorretec.eweixin.portalUI.item.BaseItemAdapter;
import com.lorretec.eweixin.portalUI.item.HandleEventConstants;
import com.lorretec.eweixin.portalUI.item.ItemFactory;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUI.utils.xlist.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The chat screen of one session, started with its local "sessionID". It lists the session's
 * messages (older pages on pull-down), sends text, keeps the draft, and marks the session read
 * while shown. "msgIndex" scrolls to a found message; "content_tip" is shown once as a toast.
 */
public class KKChatMessageActivity extends TitleManageActivity implements XListView.IXListViewListener {
    private static final String TAG = "KKChatMessageActivity";
    private static final int MESSAGE_PAGE_SIZE = 20;
    private static final int SINGLE_REFRESH = 821;
    private static final int MESSAGE_CHANGE = 10;
    private static final int CAMERA_TAKE = 1;
    private static final int FACE_PAGE_SIZE = 20;

    protected String sessionID;
    protected EMessageSessionType sessionType;
    protected int pID;
    protected String typeName;
    protected boolean inPluginCall = false;
    protected TextView titleSessionName;
    protected EditText sendMsgContent;
    protected XListView chatList;
    protected BaseItemAdapter chatadapter;
    protected ChatSession chatsessionInfo;

    private final List<ChatSessionMessage> m_chatData = new ArrayList<ChatSessionMessage>();
    private String draft;
    private ChatSessionMessage replyMsg;
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver receiver;
    /** Where the camera screen records the video that is sent when it answers OK. */
    private String videoPath;

    private final List<Integer> reportCacheList = new ArrayList<Integer>();
    private final List<Integer> cardLogoList = new ArrayList<Integer>();

    /** The screen's own codes, and the requests that the rows post (see MessageItem and the item classes). */
    private final Handler innerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SINGLE_REFRESH:
                    replaceMessage(msg.arg1);
                    break;
                case MESSAGE_CHANGE:
                    loadNewMessages();
                    break;
                case HandleEventConstants.REFRESH_ADAPTER: // redraw
                    chatadapter.notifyDataSetChanged();
                    break;
                case HandleEventConstants.SHOW_DIALOG:
                    WaittingDialog.initWaittingDialog(KKChatMessageActivity.this, getString(R.string.m02_str_chat_sendding));
                    break;
                case HandleEventConstants.END_DIALOG:
                    WaittingDialog.endWaittingDialog();
                    break;
                case HandleEventConstants.SEND_ERROR_MSG_SUCCESS: // a resent message moves to the end
                    chatadapter.moveItemToLast(msg.arg1);
                    chatList.setSelection(chatadapter.getCount());
                    break;
                case HandleEventConstants.REFRESH_SINGLE_MESSAGE: // one message changed (resent, voice)
                    replaceMessage(msg.arg1);
                    break;
                case HandleEventConstants.SYNC_MESSAGE_REPORT: // the read count of a sent message
                    syncReport(msg.arg1);
                    break;
                case HandleEventConstants.RE_DOWNLOAD_CARD_ICON: // a card without its logo: fetched once
                    fetchCardLogo(msg.arg1, (String) msg.obj);
                    break;
                case HandleEventConstants.SHOW_ABOVE_LEVEL_GAP_TIP: // members that may not be chosen
                    CenterWindowTips tips = new CenterWindowTips(KKChatMessageActivity.this);
                    tips.setTitleStr(getString(R.string.m01_str_common_tip_title));
                    tips.setContentStr(getString(R.string.m02_user_level_cannot_choose) + msg.obj);
                    tips.setsureButtonStr(getString(R.string.m05_str_mysettinglanguage_sure));
                    tips.setType(CenterWindowTips.TYPE_SINGLE);
                    tips.show();
                    break;
                case HandleEventConstants.SHOW_COLLECT_SUCC:
                    CustemToast.showToast(KKChatMessageActivity.this, getString(R.string.m02_collect_succ));
                    break;
                case HandleEventConstants.SHOW_COLLECT_FAIL:
                    CustemToast.showToast(KKChatMessageActivity.this, getString(R.string.m02_collect_fail));
                    break;
                case HandleEventConstants.MULTI_CONTENT_MSG_ICON_CLICK: // an article was opened
                    ChatModule.getInstance().updateMsgReadStatus((String) msg.obj, msg.arg1, ChatSessionMessage.LOCAL_READ_STATE_READED);
                    break;
                case HandleEventConstants.MORE_MODE: // multi-select
                    startMoreMode();
                    break;
                case HandleEventConstants.REPLY_MESSAGE:
                    startReply((ChatSessionMessage) msg.obj);
                    break;
                case HandleEventConstants.SHOW_FORWARD_CONN_ERROR_TIP:
                    WaittingDialog.endWaittingDialog();
                    CustemToast.showToast(KKChatMessageActivity.this, getString(R.string.m02_kk_chat_non_network));
                    break;
                case HandleEventConstants.SHOW_FORWARD_RES_INVALID_TIP:
                    CustemToast.showToast(KKChatMessageActivity.this, getString(R.string.m02_forward_file_invalid_tip));
                    break;
                case HandleEventConstants.VIEW_BIG_PIC:
                    viewPicDetail((String) msg.obj);
                    break;
                case HandleEventConstants.BUILD_BIZ_REQUEST_BODY_SUCC: { // a task or calendar entry from a message
                    WaittingDialog.endWaittingDialog();
                    String appID = BizMsgModule.getInstance().getBizAppID(msg.arg1);
                    Map<String, String> params = (Map<String, String>) msg.obj;
                    if (appID != null) {
                        Was.getInstance().postUrl(appID, params.get("url"), params);
                    }
                    break;
                }
                case HandleEventConstants.MESSAGE_TO_BIZ_FAIL:
                    WaittingDialog.endWaittingDialog();
                    if (msg.obj instanceof String) {
                        CustemToast.showToast(KKChatMessageActivity.this, (String) msg.obj);
                    }
                    break;
                case HandleEventConstants.CLOSE_CHAT: // a task or calendar message opened from the plug-in's chat closes it
                    finish();
                    break;
                case HandleEventConstants.VIEW_PLAY_VIDEO:
                    playVideo((String) msg.obj, msg.arg1);
                    break;
                case HandleEventConstants.SOUND_CONVERT_SUCC: // a voice message's text shown or hidden
                    chatadapter.notifyDataSetChanged();
                    if (Boolean.TRUE.equals(msg.obj)) {
                        chatList.setSelection(chatadapter.getCount());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.kk_activity_chat_message);
        // the rows' menus, pickers and screens need the screen, not the application
        ItemFactory.getInstance().init(this);
        sessionID = getIntent().getStringExtra("sessionID");
        chatsessionInfo = ChatModule.getInstance().getSessionInfo(sessionID);
        if (chatsessionInfo == null) {
            Log.error(TAG, "no session " + sessionID);
            finish();
            return;
        }
        sessionType = chatsessionInfo.sessionType;
        pID = chatsessionInfo.typeId;
        typeName = chatsessionInfo.typeName;
        draft = chatsessionInfo.draft;

        titleSessionName = (TextView) findViewById(R.id.title);
        titleSessionName.setText(typeName);
        setPlusIconText(getString(R.string.m02_msg_control_more));

        sendMsgContent = (EditText) findViewById(R.id.send_to_msg);
        if (!TextUtils.isEmpty(draft)) {
            sendMsgContent.setText(draft);
            sendMsgContent.setSelection(draft.length());
        }
        Button sendButton = (Button) findViewById(R.id.send_to);
        sendButton.setText(R.string.m02_emoji_package_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMsg();
            }
        });

        initTools();
        initVoice();
        initFaces();

        chatList = (XListView) findViewById(R.id.dept_text);
        chatList.setPullRefreshEnable(true);
        chatList.setPullLoadEnable(false);
        chatList.setXListViewListener(this);
        chatList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        chatList.setTranscriptMode(XListView.TRANSCRIPT_MODE_NORMAL);

        List<ChatSessionMessage> first = ChatModule.getInstance().getSessionMessages(sessionID, Integer.MAX_VALUE, MESSAGE_PAGE_SIZE);
        if (first != null) {
            m_chatData.addAll(first);
        }
        float searchIndex = getIntent().getFloatExtra("msgIndex", -1f);
        if (searchIndex >= 0) {
            loadUntil(searchIndex);
        }
        chatadapter = new BaseItemAdapter(m_chatData, sessionID, this, innerHandler);
        chatadapter.setCurrListView(chatList);
        chatList.setAdapter(chatadapter);
        chatList.setSelection(searchIndex >= 0 ? positionOf(searchIndex) : m_chatData.size());
        final float hit = searchIndex;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // the newest messages from the server (a phone holds only those it received) and, from a searched hit, the pages
                // down to it as pulls bring them; then the store is read again
                int newest = chatsessionInfo.maxMessageIndex;
                if (!ChatModule.getInstance().getSessionMessagesFromServer(sessionID, newest, MESSAGE_PAGE_SIZE, chatsessionInfo.serverSessionId)) {
                    return;
                }
                for (int index = newest - MESSAGE_PAGE_SIZE; hit >= 0 && index >= hit; index -= MESSAGE_PAGE_SIZE) {
                    if (!ChatModule.getInstance().getSessionMessagesFromServer(sessionID, index, MESSAGE_PAGE_SIZE, chatsessionInfo.serverSessionId)) {
                        break;
                    }
                }
                innerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadNewMessages();
                        if (hit >= 0) {
                            loadUntil(hit);
                            chatadapter.notifyDataSetChanged();
                            chatList.setSelection(positionOf(hit));
                        }
                    }
                });
            }
        }).start();

        String tip = getIntent().getStringExtra("content_tip");
        if (!TextUtils.isEmpty(tip)) {
            CustemToast.showToast(this, tip);
        }

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("kk.choosefile".equals(intent.getAction())) {
                    sendFiles(intent.getStringArrayListExtra("kk.choosefile.paths"));
                    return;
                }
                if ("kk.send_multi_pics".equals(intent.getAction())) {
                    for (String path : intent.getStringArrayListExtra("kk.send_multi_pics_list") == null ? new ArrayList<String>()
                            : intent.getStringArrayListExtra("kk.send_multi_pics_list")) {
                        sendMessage(EContentType.PicText, ChatModule.getInstance().generatePicMsgJson(path, new File(path).length()));
                    }
                    return;
                }
                if ("kk.chatGroup.info.change".equals(intent.getAction())) {
                    // a rename of this chat's group shows in its title
                    if ((sessionType == EMessageSessionType.Group || sessionType == EMessageSessionType.Discuss)
                            && intent.getIntExtra("kk.chatGroup.groupID", 0) == pID) {
                        com.lorretec.eweixin.portal.chatGroup.ChatGroup group = ChatGroupModule.getInstance().getChatGroupInfo(pID);
                        if (group != null) {
                            typeName = group.name;
                            titleSessionName.setText(typeName);
                        }
                    }
                    return;
                }
                String changed = intent.getStringExtra("kk.message.change.localSessionId");
                if (changed == null || changed.equals(sessionID)) {
                    innerHandler.sendEmptyMessage(MESSAGE_CHANGE);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("kk.message.change");
        filter.addAction("kk.message.recall");
        filter.addAction("kk.message.delete");
        filter.addAction("kk.choosefile");
        filter.addAction("kk.send_multi_pics");
        filter.addAction("kk.send_image_download_over");
        filter.addAction("kk.chatGroup.info.change");
        mLocalBroadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * True when the last message row is on screen, so that a new message may scroll the list.
     */
    public boolean isAtBottom() {
        if (chatList == null) {
            return true;
        }
        return chatList.getLastVisiblePosition() >= chatList.getCount() - 2;
    }

    @Override
    protected void onClickPlusIcon() {
        Intent intent;
        if (sessionType == EMessageSessionType.Group) {
            intent = new Intent(this, GroupDetailsNew.class);
        } else if (sessionType == EMessageSessionType.Discuss) {
            intent = new Intent(this, DiscussionGroupDetailsNew.class);
        } else {
            intent = new Intent(this, AddFriendGroupActivity.class);
            intent.putExtra("typeID", pID);
            intent.putExtra("typeName", typeName);
            intent.putExtra("localSessionID", sessionID);
            startActivity(intent);
            return;
        }
        intent.putExtra("groupID", pID);
        intent.putExtra("localSessionID", sessionID);
        startActivity(intent);
    }

    private void sendMsg() {
        String text = sendMsgContent.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            CustemToast.showToast(this, getString(R.string.m02_kk_chat_send_message_blank));
            sendMsgContent.setText("");
            return;
        }
        if (text.length() > 2000) {
            CustemToast.showToast(this, getString(R.string.m02_kk_chat_send_message_limit));
            return;
        }
        ChatModule chat = ChatModule.getInstance();
        if (replyMsg != null) {
            sendMessage(EContentType.Reply, chat.generateReplyMsgJson(replyMsg, text));
            replyMsg = null;
            sendMsgContent.setHint("");
        } else {
            sendMessage(EContentType.PicText, chat.generateTextMsgJson(text));
        }
        sendMsgContent.setText("");
    }

    /** The tool panel under the input (as the pad chat's): pictures, the camera, files where the user may send them, the phone meeting, and a place where the map module is on. */
    private void initTools() {
        final GridView tools = (GridView) findViewById(R.id.tools_gridview);
        final ArrayList<ChatToolInfo> toolList = new ArrayList<ChatToolInfo>();
        ChatToolInfo photoInfo = new ChatToolInfo();
        photoInfo.toolName = getString(R.string.m02_chat_tool_pic);
        photoInfo.toolIcon = R.drawable.selectalbum;
        toolList.add(photoInfo);
        ChatToolInfo cameraInfo = new ChatToolInfo();
        cameraInfo.toolName = getString(R.string.m02_chat_tool_camera);
        cameraInfo.toolIcon = R.drawable.takephoto;
        toolList.add(cameraInfo);
        if (UserSettingModule.getInstance().getSendFileConfig()) {
            ChatToolInfo fileInfo = new ChatToolInfo();
            fileInfo.toolName = getString(R.string.m02_chat_tool_file);
            fileInfo.toolIcon = R.drawable.select_file;
            toolList.add(fileInfo);
        }
        // nobody holds a phone meeting with himself
        if (UserSettingModule.getInstance().getPersonPhonteMeetingLimit()
                && !(sessionType == EMessageSessionType.P2P && pID == UserManager.getInstance().getCurrUserID())) {
            ChatToolInfo phoneMeetInfo = new ChatToolInfo();
            phoneMeetInfo.toolName = getString(R.string.m02_chat_tool_multi_call);
            phoneMeetInfo.toolIcon = R.drawable.multiplemeeting;
            toolList.add(phoneMeetInfo);
        }
        if (UserSettingModule.getInstance().hasBaiduMapAbility()) {
            ChatToolInfo locationInfo = new ChatToolInfo();
            locationInfo.toolName = getString(R.string.m02_chat_tool_location);
            locationInfo.toolIcon = R.drawable.location_default_icon;
            toolList.add(locationInfo);
        }
        tools.setAdapter(new ChatToolAdapter(this, toolList));
        tools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tools.setVisibility(View.GONE);
                if (toolList.get(position).toolIcon == R.drawable.selectalbum) {
                    startActivity(new Intent(KKChatMessageActivity.this, ShowAlbumActivity.class));
                } else if (toolList.get(position).toolIcon == R.drawable.takephoto) {
                    PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
                        @Override
                        public void onResult(boolean isAllow) {
                            if (isAllow) {
                                takeVideo();
                            }
                        }
                    });
                } else if (toolList.get(position).toolIcon == R.drawable.multiplemeeting) {
                    startPhoneMeeting();
                } else if (toolList.get(position).toolIcon == R.drawable.location_default_icon) {
                    startActivityForResult(new Intent(KKChatMessageActivity.this, ChatLocationMsgActivity.class), ChatLocationMsgActivity.RESULT_CODE);
                } else {
                    startActivity(new Intent(KKChatMessageActivity.this, ChooseFileActivity.class));
                }
            }
        });
        findViewById(R.id.send_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(com.jrmf360.rplib.R.id.pakageSize).setVisibility(View.GONE); // one panel at a time, as on the pad
                tools.setVisibility(tools.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    /** The camera screen records into the session's video folder (it answers OK with the file there). */
    private void takeVideo() {
        videoPath = ChatModule.getInstance().buildMessageResSavePath(sessionID, 0, 0, EContentType.Video, System.currentTimeMillis() + ".mp4", false);
        startActivityForResult(new Intent(this, IMCameraActivity.class).putExtra("path", videoPath), CAMERA_TAKE);
    }

    /** The recorded video as a video message, as LocalFilesActivity sends one: its first frame as the preview, its size and length. */
    private void sendVideo(String path) {
        String[] info = MediaUtil.getMediaInfo(path);
        String frame = MediaUtil.saveVideoFrame(path);
        try {
            String preview = BitmapUtil.bitmap2Base64String(frame);
            sendMessage(EContentType.Video, ChatModule.getInstance().generateVideoMsgJson(path, "", preview, Integer.parseInt(info[0]),
                    Integer.parseInt(info[1]), String.valueOf(new File(path).length()), Integer.parseInt(info[2]) / 1000, "MPEG-4"));
        } catch (Exception e) {
            Log.error(TAG, "video " + path, e);
            CustemToast.showToast(this, getString(R.string.m02_str_chat_sendmessage_fail));
        }
        new File(frame).delete();
    }

    /** The people chosen in the contact picker are called into a phone meeting (PhoneMeetingView), where the server configures one. */
    private void startPhoneMeeting() {
        ChooseUtil.getInstance().choose(this, null, true, false);
        ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
            @Override
            public void onChooseResult(List<ChatGroupMember> members) {
                ChooseUtil.getInstance().removeCallBack(this);
                if (members == null || members.isEmpty()) {
                    return;
                }
                if (TextUtils.isEmpty(UserSettingModule.getInstance().getPhoneMeetingConfig())) {
                    CustemToast.showToast(KKChatMessageActivity.this, getString(R.string.m02_str_multiple_call_url_isnull));
                    return;
                }
                startActivity(new Intent(KKChatMessageActivity.this, PhoneMeetingView.class).putExtra("peopleList", new ArrayList<ChatGroupMember>(members)));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_TAKE && resultCode == Activity.RESULT_OK && videoPath != null) {
            sendVideo(videoPath);
        }
        // the place chosen in the location picker goes as a location message
        PoiInfo place = data == null ? null : (PoiInfo) data.getParcelableExtra("location");
        if (requestCode == ChatLocationMsgActivity.RESULT_CODE && resultCode == Activity.RESULT_OK && place != null && place.location != null) {
            sendMessage(EContentType.Location, ChatModule.getInstance().generateLocationMsgJson(String.valueOf(place.location.latitude),
                    String.valueOf(place.location.longitude), place.name, place.address));
        }
    }

    /** Hold to talk: the recording (SoundMeter) is sent as a voice message when the button is let go. */
    private void initVoice() {
        final Button record = (Button) findViewById(com.jrmf360.rplib.R.id.tv_mobile2);
        record.setOnTouchListener(new View.OnTouchListener() {
            private final SoundMeter meter = new SoundMeter();
            private String path;
            private long start;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    path = ChatModule.getInstance().getVoiceRealPath(sessionID, System.currentTimeMillis() + ".amr");
                    start = System.currentTimeMillis();
                    if (!meter.start(path)) {
                        path = null;
                        CustemToast.showToast(KKChatMessageActivity.this, getString(R.string.m02_str_chat_voice_err));
                        return true;
                    }
                    record.setText(R.string.m02_kk_chat_send_voice_over);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL && path != null) {
                    meter.stop();
                    record.setText(R.string.m02_kk_chat_record_voice_hint);
                    new File(path).delete();
                    path = null;
                } else if (event.getAction() == MotionEvent.ACTION_UP && path != null) {
                    meter.stop();
                    record.setText(R.string.m02_kk_chat_record_voice_hint);
                    int seconds = (int) ((System.currentTimeMillis() - start + 999) / 1000);
                    if (new File(path).isFile()) {
                        sendMessage(EContentType.Sound, ChatModule.getInstance().generateSoundMsgJson(path, seconds));
                    } else {
                        CustemToast.showToast(KKChatMessageActivity.this, getString(R.string.m02_str_chat_voice_err));
                    }
                    path = null;
                }
                return true;
            }
        });
    }

    /** The emoji panel (as the pad chat's): pages of faces; a face goes into the text at the cursor, a page's last cell deletes. */
    private void initFaces() {
        final ViewPager faces = (ViewPager) findViewById(com.jrmf360.rplib.R.id.pakageSize);
        AdapterView.OnItemClickListener pick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int code = (Integer) view.getTag();
                if (code == FacePageAdapter.DELETE_CODE) {
                    FaceModule.deleteLastCharItem(sendMsgContent);
                    return;
                }
                String face = new String(Character.toChars(code));
                int index = FaceModule.getCursorIndex(sendMsgContent);
                sendMsgContent.setText(FaceModule.insertContentAtIndex(sendMsgContent.getText().toString(), face, index));
                FaceModule.moveCursorToIndex(sendMsgContent, index, face.length());
            }
        };
        List<View> pages = new ArrayList<View>();
        for (ArrayList<FaceBean> page : FaceModule.getFaceBeanList(FACE_PAGE_SIZE)) {
            GridView grid = new GridView(this);
            grid.setNumColumns(7);
            grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            grid.setAdapter(new FacePageAdapter(this, page));
            grid.setOnItemClickListener(pick);
            pages.add(grid);
        }
        faces.setAdapter(new FaceAdapter(pages));
        findViewById(com.jrmf360.rplib.R.id.threeText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(sendMsgContent.getWindowToken(), 0);
                findViewById(R.id.tools_gridview).setVisibility(View.GONE);
                faces.setVisibility(faces.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    /** Each chosen file as a file message naming its local path (ChatModule uploads it before it goes). */
    private void sendFiles(List<String> paths) {
        for (String path : paths == null ? new ArrayList<String>() : paths) {
            File file = new File(path);
            if (file.isFile()) {
                sendMessage(EContentType.File, ChatModule.getInstance().generateFileMsgJson(file.getName(), path, file.length()));
            }
        }
    }

    /** Quotes the message in the next text sent. */
    private void startReply(ChatSessionMessage quoted) {
        replyMsg = quoted;
        sendMsgContent.setHint(getString(R.string.m02_msg_control_reply) + " " + quoted.senderName);
        sendMsgContent.requestFocus();
    }

    /**
     * Sends a message of this session. Into a group or discussion that is muted for this user
     * nothing goes: the mute notice shows, as on a resend (BaseSendItem.checkGroupMute).
     */
    protected void sendMessage(final EContentType type, final String json) {
        if (sessionType != EMessageSessionType.Group && sessionType != EMessageSessionType.Discuss) {
            send(type, json);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean muted = ChatGroupModule.getInstance().checkGroupMute(new int[]{pID});
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (muted) {
                            CustemToast.showToast(KKChatMessageActivity.this, getString(R.string.m02_group_mute_hint));
                        } else {
                            send(type, json);
                        }
                    }
                });
            }
        }).start();
    }

    private void send(EContentType type, String json) {
        ChatSessionMessage created = ChatModule.getInstance().createMessage(sessionType, pID, type, json, receiptFlag());
        final ChatSessionMessage message = ChatModule.getInstance().getMessageByLocaMsgIDX(created.localSessionId, created.localMsgID);
        m_chatData.add(message);
        chatadapter.notifyDataSetChanged();
        chatList.setSelection(m_chatData.size());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = ChatModule.getInstance().sendChatMessage(message);
                if (code != 0) {
                    Log.error(TAG, "send failed: " + code);
                }
                Message m = innerHandler.obtainMessage(SINGLE_REFRESH);
                m.arg1 = message.localMsgID;
                innerHandler.sendMessage(m);
            }
        }).start();
    }

    /** 1 (read receipts asked) when the chat settings turned them on for this session. */
    private int receiptFlag() {
        ChatSession session = ChatModule.getInstance().getSessionInfo(sessionID);
        return session != null && session.getReport_flag() == ChatSession.E_REPORT_FLAG.NEED_REPORT ? 1 : 0;
    }

    /** Re-reads one message after its state changed, e.g. once it is sent. */
    private void replaceMessage(int localMsgID) {
        ChatSessionMessage fresh = ChatModule.getInstance().getMessageByLocaMsgIDX(sessionID, localMsgID);
        if (fresh == null) {
            return;
        }
        for (int i = 0; i < m_chatData.size(); i++) {
            if (m_chatData.get(i).localMsgID == localMsgID) {
                m_chatData.set(i, fresh);
                break;
            }
        }
        chatadapter.notifyDataSetChanged();
    }

    /** Reloads the newest page after messages came in or changed, keeping older pages shown. */
    private void loadNewMessages() {
        boolean atBottom = isAtBottom();
        int shown = Math.max(m_chatData.size(), MESSAGE_PAGE_SIZE);
        List<ChatSessionMessage> latest = ChatModule.getInstance().getSessionMessages(sessionID, Integer.MAX_VALUE, shown);
        if (latest == null) {
            return;
        }
        m_chatData.clear();
        m_chatData.addAll(latest);
        chatadapter.notifyDataSetChanged();
        if (atBottom) {
            chatList.setSelection(m_chatData.size());
        }
        markRead();
    }

    /** Loads older pages until the message with this index is in the list. */
    private void loadUntil(float msgIndex) {
        while (!m_chatData.isEmpty() && m_chatData.get(0).msgIndex > msgIndex) {
            List<ChatSessionMessage> older = ChatModule.getInstance().getSessionMessages(sessionID, m_chatData.get(0).msgIndex, MESSAGE_PAGE_SIZE);
            if (older == null || older.isEmpty()) {
                break;
            }
            m_chatData.addAll(0, older);
        }
    }

    private int positionOf(float msgIndex) {
        for (int i = 0; i < m_chatData.size(); i++) {
            if (m_chatData.get(i).msgIndex >= msgIndex) {
                return i + chatList.getHeaderViewsCount();
            }
        }
        return m_chatData.size();
    }

    /** Reads how many have read a sent message, once a message, and redraws its row. */
    private void syncReport(final int serverMsgId) {
        if (reportCacheList.contains(serverMsgId)
                || CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
            return;
        }
        reportCacheList.add(serverMsgId);
        new Thread() {
            @Override
            public void run() {
                ChatModule.getInstance().syncMessageReport(sessionID, serverMsgId);
                innerHandler.sendEmptyMessage(MESSAGE_CHANGE);
            }
        }.start();
    }

    /** Opens the multi-select screen on the messages shown, at the same place. */
    private void startMoreMode() {
        if (m_chatData.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, KKChatMessageMoreActivity.class);
        intent.putExtra("sessionID", sessionID);
        intent.putExtra("lastId", (int) m_chatData.get(m_chatData.size() - 1).msgIndex);
        intent.putExtra("listsize", m_chatData.size());
        intent.putExtra("titleName", typeName);
        intent.putExtra("pos", chatList.getFirstVisiblePosition());
        View first = chatList.getChildAt(0);
        intent.putExtra("pos_top_offset", first == null ? 0 : first.getTop());
        startActivity(intent);
    }

    /** Fetches a card's logo once, as the collections' card rows do: the message's resource 0, its row redrawn when it is here. */
    private void fetchCardLogo(int localMsgID, String picUrl) {
        if (TextUtils.isEmpty(picUrl) || cardLogoList.contains(localMsgID)) {
            return;
        }
        cardLogoList.add(localMsgID);
        MessageRes res = ChatModule.getInstance().getMessageRes(sessionID, localMsgID, 0);
        if (res == null) {
            res = new MessageRes();
            res.localSessionId = sessionID;
            res.localMsgid = localMsgID;
            res.resType = EContentType.UrlCard;
            res.mimeType = "image/png";
            res.serverURL = picUrl;
            res.resState = ResState.NORMAL;
            res.savePath = ChatModule.getInstance().buildMessageResSavePath(sessionID, localMsgID, 0, EContentType.UrlCard,
                    Uri.parse(picUrl).getLastPathSegment(), false);
            ChatDAO.insertMessageRes(res);
        }
        ChatModule.getInstance().downloadMessageRes(res);
    }

    /** Plays a video message, as the chat's media list does: the player fetches it when it is not here yet. */
    private void playVideo(String localSessionId, int localMsgID) {
        ChatSessionMessage message = ChatModule.getInstance().getMessageByLocaMsgIDX(localSessionId, localMsgID);
        if (message == null || !(message.contentObj instanceof MessageResVideo)) {
            return;
        }
        MessageResVideo video = (MessageResVideo) message.contentObj;
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("localSessionId", localSessionId);
        intent.putExtra("localMsgID", localMsgID);
        intent.putExtra("videoPath", video.videoRes.savePath);
        intent.putExtra("videoUri", video.videoRes.serverURL);
        intent.putExtra("previewData", video.previewData);
        intent.putExtra("videoState", video.videoRes.resState);
        startActivity(intent);
    }

    /** Opens the picture viewer on the session's pictures, at this one. */
    private void viewPicDetail(String path) {
        ArrayList<String> paths = ChatModule.getInstance().getSessionPicPathsOrderByIndex(sessionID);
        int index = paths.indexOf(path);
        if (index != -1) {
            Intent intent = new Intent(this, BigPicScanActivity.class);
            intent.putStringArrayListExtra("picPaths", paths);
            intent.putExtra("index", index);
            intent.putExtra("localSessionId", sessionID);
            intent.putExtra("userID", String.valueOf(UserManager.getInstance().getCurrUserID()));
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        if (m_chatData.isEmpty()) {
            chatList.stopRefresh();
            return;
        }
        // the page before the first shown one from the server, then from the store
        final int first = (int) m_chatData.get(0).msgIndex;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (first > 1) {
                    ChatModule.getInstance().getSessionMessagesFromServer(sessionID, first - 1, MESSAGE_PAGE_SIZE, chatsessionInfo.serverSessionId);
                }
                innerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<ChatSessionMessage> older = m_chatData.isEmpty() ? null
                                : ChatModule.getInstance().getSessionMessages(sessionID, m_chatData.get(0).msgIndex, MESSAGE_PAGE_SIZE);
                        if (older != null && !older.isEmpty()) {
                            m_chatData.addAll(0, older);
                            chatadapter.notifyDataSetChanged();
                            chatList.setSelection(older.size());
                        }
                        chatList.stopRefresh();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        ItemFactory.getInstance().init(this); // back at the front, e.g. after a chat opened over it
        if (chatsessionInfo == null) {
            return;
        }
        ChatModule.getInstance().setCurrentLocalSessionId(sessionID);
        markRead();
    }

    /** Tells the server the session is read up to its newest message, when it is not yet. */
    private void markRead() {
        final ChatSession session = ChatModule.getInstance().getSessionInfo(sessionID);
        if (session != null && session.maxMessageIndex > session.userReadIndex) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ChatModule.getInstance().markMessageReaded(sessionType, session.localSessionId,
                            session.serverSessionId, session.maxMessageIndex);
                }
            }).start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) { // before the screen under it comes to the front and takes the factory back
            ItemFactory.getInstance().init(getApplicationContext());
        }
        if (sendMsgContent == null) {
            return;
        }
        ChatModule.getInstance().setCurrentLocalSessionId(null);
        String content = sendMsgContent.getText().toString();
        if (!(TextUtils.isEmpty(content) && TextUtils.isEmpty(draft)) && !content.equals(draft)) {
            ChatModule.getInstance().saveDraft(sessionID, content);
            draft = content;
        }
    }

    @Override
    protected void onDestroy() {
        if (mLocalBroadcastManager != null && receiver != null) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }
        if (chatadapter != null) {
            chatadapter.release();
        }
        super.onDestroy();
    }
}
