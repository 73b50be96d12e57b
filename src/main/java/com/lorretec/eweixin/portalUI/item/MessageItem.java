/*
 * Abstract base for one chat-list row: it wraps the layout a subclass supplies in a time header,
 * redraws itself for each message, and turns a long press into a menu of message actions. The host
 * first gives it a Handler, an ImageCacher and the ListView. Then draw stores the message and its
 * session, which every later menu action reads. Actions never touch the screen directly. They post
 * HandleEventConstants codes to the Handler, and forwarding, recalling and building task or
 * calendar requests run on new threads. Subclasses provide the content layout, the drawing, the
 * base menu labels and, where they support it, the message to forward.
 */
package com.lorretec.eweixin.portalUI.item;

import Ice.StringHolder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResDir;
import com.lorretec.eweixin.portal.chat.MessageResEmoticon;
import com.lorretec.eweixin.portal.chat.MessageResFile;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.MessageResVideo;
import com.lorretec.eweixin.portal.chat.bizMsg.BizMsgModule;
import com.lorretec.eweixin.portal.chat.emoticon.EmoticonBean;
import com.lorretec.eweixin.portal.chat.emoticon.EmoticonModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.file.IMFileHistory;
import com.lorretec.eweixin.portal.file.IMFileManager;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.file.KKFileDAO;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.voice.VoiceModule;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.chat.util.CollectMessageUtil;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.funcplugin.newworkspace.NewWorkSpaceFragment;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuFactory;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuNew;
import com.lorretec.eweixin.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The row handles both its own long press and its own touches, so any view inside it that should
 * open the menu must let these events reach the row.
 */
public abstract class MessageItem extends LinearLayout implements View.OnLongClickListener, View.OnTouchListener {
    public static final String TAG = "MessageItem";
    /**
     * Receives every UI event this item raises. It must be set before any menu action runs,
     * because none of them checks it for null.
     */
    protected Handler handler;
    /**
     * Optional bitmap cache used by getBitmap; when null, every call decodes the image again.
     */
    protected ImageCacher imageCacher;
    /**
     * Looked up again on each draw from msg.localSessionId, so it always matches the message being
     * shown.
     */
    protected ChatSession session;
    protected Context context;
    protected boolean isFormPulgin;
    /**
     * True only when the session's typeId is the current user's ID in a P2P session, which is set
     * in draw.
     */
    protected boolean isFromYourself = false;
    TextView msgTime;
    boolean isFormMoreMode = false;
    CheckBox moreCheckBox;
    /**
     * Kept for subclasses; the menu built in checkLongClickEvent uses a local list instead.
     */
    ArrayList<String> menuList = new ArrayList<String>();
    /**
     * The last menu this item opened. It is also pushed to the front of
     * NewWorkSpaceFragment.msgMenuNewList so the next long press anywhere can close it.
     */
    MsgMenuNew msgMenu;
    /**
     * Spinner a subclass may assign. The sound-convert loading methods do nothing while it is
     * null.
     */
    ProgressBar convertLoading;

    /**
     * Same view as the one added as child 0 in init; draw reads that child's layout params when
     * resizing event items.
     */
    View contentView = null;
    /**
     * The message last passed to draw; menu actions, forwarding and deletion all work on this
     * object.
     */
    protected ChatSessionMessage msg;
    private LinearLayout timeParent;
    /**
     * Handed to MsgMenuFactory so the popup menu can place itself relative to the list.
     */
    private ListView currListView;

    public MessageItem(Context context) {
        super(context, null);
        this.context = context;
        // init runs inside the constructor, so the subclass's getContentView is called before the
        // subclass's own field initializers and constructor body have run.
        init();
    }

    void init() {
        // Registering both listeners on the row itself lets onTouch close the keyboard and still
        // pass the event on, since it returns false, to the long-click handler.
        setOnLongClickListener(this);
        setOnTouchListener(this);

        //把显示消息内容的布局添加到item上显示
        final View contentView = getContentView();
        // Without a content view the row stays empty, and msgTime and timeParent stay null. draw
        // would then fail on them, so subclasses are expected to return a layout.
        if (contentView == null) return;
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        // Blocks focus for child views so that the ListView row, not a child, takes focus and item
        // events.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        msgTime = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.adr_line);
        msgTime.setTextColor(context.getResources().getColor(R.color.text_color_gray));
        msgTime.setBackground(null);
        // findViewById gives null when the id is absent. A view of another type would throw
        // ClassCastException here, and that is logged and turns into a null checkbox.
        try {
            moreCheckBox = (CheckBox) contentView.findViewById(com.jrmf360.rplib.R.id.message_title);
        } catch (Exception e) {
            moreCheckBox = null;
            Log.error(TAG, "moreCheckBox isn't exist");
        }
        timeParent = (LinearLayout) contentView.findViewById(com.jrmf360.rplib.R.id.adr_text);
        TextSizeStrategy textSizeStrategy = new TextSizeStrategy(12);
        textSizeStrategy.refreshSelf(msgTime);
        // The content fills the row below a 25 dp top margin. draw restores this same margin on
        // recycled event items.
        LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        p.topMargin = AndroidUtil.dip2px(context, 25);
        addView(contentView, p);
        this.contentView = contentView;
    }

    public CheckBox getMoreCheckBox() {
        return moreCheckBox;
    }

    public void setImageCacher(ImageCacher imageCacher) {
        this.imageCacher = imageCacher;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 绘制内容
     */
    public void draw(ChatSessionMessage msg, boolean isFormPulgin, boolean isFormMoreMode) {
        this.isFormPulgin = isFormPulgin;
        this.isFormMoreMode = isFormMoreMode;
        this.msg = msg;
        // If ChatModule has no session for this id, session is null and the typeId check below
        // throws.
        this.session = ChatModule.getInstance().getChatSession(msg.localSessionId);

        // Times are in seconds. With previousMsgTime 1000 and sendTime 1200 the gap of 200 is
        // under 300, so the header is hidden; with sendTime 1400 the gap of 400 shows it.
        if (isShowTime(msg.previousMsgTime, msg.sendTime)) {
            msgTime.setVisibility(VISIBLE);
            timeParent.setVisibility(VISIBLE);
            // The time is multiplied by 1000 because TimeUtil receives milliseconds.
            String timeStr = getTimeStr(msg.sendTime * 1000);
            msgTime.setText(timeStr);
        }else{
            msgTime.setVisibility(GONE);
            timeParent.setVisibility(GONE);
        }

        if (session.typeId == UserManager.getInstance().getCurrUserID() && session.sessionType == EMessageSessionType.P2P) {
            isFromYourself = true;
        } else {
            isFromYourself = false;
        }
        //应用会话中的本地类型13的事件项不占用布局空间
        if(this instanceof EventItem && msg.localMsgType == 13 && session.sessionType == EMessageSessionType.App){
            // Child 0 is the content view added in init. Its height is set to zero so the row
            // takes up no space. The same params object is also set on the row itself.
            LayoutParams lp = (LayoutParams) getChildAt(0).getLayoutParams();
            lp.height = 0;
            lp.topMargin = 0;
            setLayoutParams(lp);
        }else if(this instanceof EventItem){
            //复用的事件项恢复init中的高度与边距
            LayoutParams lp = (LayoutParams) getChildAt(0).getLayoutParams();
            lp.height = LayoutParams.MATCH_PARENT;
            lp.topMargin = AndroidUtil.dip2px(context, 25);
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        Log.debug(TAG, "----drawContentView ----" + msg.localMsgID);
        drawContentView(msg);
    }

    /**
     * Only English selects the English formatter; Chinese and any other language fall back to the
     * Chinese one.
     */
    private String getTimeStr(long time) {
        LanguageManager.Language currLanguage = LanguageManager.getInstance().getCurrLanguage();
        String timeStr = "";
        switch (currLanguage) {
            case zh_cn:
                timeStr = TimeUtil.compareTime(time);
                break;
            case en:
                timeStr = TimeUtil.compareTimeEnglish(time);
                break;
            default:
                timeStr = TimeUtil.compareTime(time);
                break;
        }
        return timeStr;
    }

    /**
     * Runs on the worker thread started by doForward. It opens or creates a chat session for each
     * chosen target, asks the subclass for a copy of the message for that target, and then sends
     * all copies.
     */
    private void sendMsgForward(List<ChatGroupMember> list) {
        ArrayList<ChatSessionMessage> forwardMsgs = new ArrayList<ChatSessionMessage>();
        // Lists of more than 20 targets wait 1.5 seconds before any work starts. If the sleep is
        // interrupted, the wait just ends early.
        if (list.size() > 20) {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {

            }
        }
        //检测选中用户是否合法
        ContactModule contactModule = ContactModule.getInstance();
        String levelText = contactModule.commonUserLevelLogic(list);
        //只包含了不合法成员的话，直接提示
        if (list.size() == 0 && !TextUtils.isEmpty(levelText)) {
            Message msg = handler.obtainMessage();
            msg.what = HandleEventConstants.SHOW_ABOVE_LEVEL_GAP_TIP;
            msg.obj = levelText;
            handler.sendMessage(msg);
            return;
        }
        Log.error(TAG, "   messageItem    doForward：" + msg.contentType);
        for (int i = 0; i < list.size(); i++) {
            ChatGroupMember chatGroupMember = list.get(i);
            EMessageSessionType sessionType = EMessageSessionType.P2P;
            // Members of any other type keep the default P2P session type.
            if (chatGroupMember.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
                sessionType = EMessageSessionType.P2P;
            } else if (chatGroupMember.type == ChatGroupMember.ChatGroupMemberType.GROUP) {
                sessionType = EMessageSessionType.Group;
            } else if (chatGroupMember.type == ChatGroupMember.ChatGroupMemberType.DISCUSS) {
                sessionType = EMessageSessionType.Discuss;
            }
            ChatModule.getInstance().startChatSession(sessionType, chatGroupMember.memberID, chatGroupMember.name, false);
            // getForwardMsg returns null by default. A subclass that does not override it adds
            // null entries here, and those entries then go to replaceAtChat.
            forwardMsgs.add(getForwardMsg(sessionType, chatGroupMember.memberID));
        }
        // The flag stays true only for the duration of this send loop. If a send throws, it is not
        // reset.
        ChatModule.getInstance().isManySpecialHint = true;
        for (int i = 0; i < forwardMsgs.size(); i++) {
            ChatSessionMessage msg = forwardMsgs.get(i);
            ChatSessionMessage cloneMsg = ChatModule.getInstance().replaceAtChat(msg);
            ChatModule.getInstance().sendChatMessage(cloneMsg);
        }
        ChatModule.getInstance().isManySpecialHint = false;
        // Even after some forwards succeed, any text from the level check is still shown as a tip.
        if(!TextUtils.isEmpty(levelText)) {
            Message msg = handler.obtainMessage();
            msg.what = HandleEventConstants.SHOW_ABOVE_LEVEL_GAP_TIP;
            msg.obj = levelText;
            handler.sendMessage(msg);
        }
    }

    /**
     * Public entry to the same subclass hook, for callers outside this package.
     */
    public ChatSessionMessage getForwardMessage(EMessageSessionType sessionType, int targetId) {
        return getForwardMsg(sessionType, targetId);
    }

    /**
     * 获取需要转发的消息内容，由子类实现
     *
     * @param messageSessionType 当前转发的会话类型
     * @param sessionId          当前转发的目标id(群sid或人id)
     */
    ChatSessionMessage getForwardMsg(EMessageSessionType messageSessionType, int sessionId) {
        return null;
    }


    @Override
    public boolean onLongClick(View v) {
        checkLongClickEvent();
        // Returning true consumes the long press, so the ListView's own long-click handling does
        // not also run.
        return true;
    }

    private boolean isShowTime(long previousMsgTime, long sendTime) {
        // The 5-minute window is measured in seconds; a gap of exactly 300 shows the header.
        if (sendTime - previousMsgTime < 5 * 60l) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the long-press menu. It closes any menu already open, starts from the subclass's
     * getSupportMenu labels, adds entries based on message state, session type and content type,
     * and shows the popup over getMsgContentView.
     */
    protected void checkLongClickEvent() {
        if (NewWorkSpaceFragment.msgMenuNewList.size() > 0) {
            // Only the front entry of the shared list is removed from the screen; this method
            // always inserts its new menu at index 0.
            MsgMenuNew mmn = NewWorkSpaceFragment.msgMenuNewList.get(0);
            if (mmn != null) {
                mmn.removeView();
            }
        }

        test();
        String[] menuNames = null;
        try {
            menuNames = getSupportMenu();
            // A subclass returns null to show no menu at all for this message.
            if (menuNames == null) return;
            ArrayList<String> stringList = new ArrayList<String>();
            for (int i = 0; i < menuNames.length; i++) {
                stringList.add(menuNames[i]);
            }
            // The collect, voice, reply, task and calendar entries are offered only for msgStats
            // values 1, 3 and 4.
            if (this.msg.msgStats == 1 || this.msg.msgStats == 3 || this.msg.msgStats == 4) {
                if ((session.sessionType == EMessageSessionType.Broadcast || session.sessionType == EMessageSessionType.Discuss || session.sessionType == EMessageSessionType.Group || session.sessionType == EMessageSessionType.P2P) && (this.msg.contentType == EContentType.File || this.msg.contentType == EContentType.PicText || this.msg.contentType == EContentType.Picture || this.msg.contentType == EContentType.Text || this.msg.contentType == EContentType.Sound || this.msg.contentType == EContentType.UrlCard || this.msg.contentType == EContentType.ChatMsgCustomEmoji || this.msg.contentType == EContentType.Reply || this.msg.contentType == EContentType.GroupInfoShare || this.msg.contentType == EContentType.ChatRecord)) {
                    stringList.add(context.getResources().getString(R.string.m02_msg_control_collection));
                }

                //语音转文字功能
                if(VoiceModule.getInstance().useSoundConvert()) {
                    if (this.msg.contentType == EContentType.Sound && !VoiceModule.getInstance().isConverting(this.msg.msgID)) {
                        if (VoiceModule.getInstance().convertTextIsShow(this.msg.msgID)) {
                            stringList.add(context.getResources().getString(R.string.m02_msg_control_hide_text));
                            stringList.add(context.getResources().getString(R.string.m02_msg_control_copy_text));
                        } else {
                            stringList.add(context.getResources().getString(R.string.m02_msg_control_convert_text));
                        }
                    }
                }

                // Reply is offered only in group and discussion sessions, and only on other
                // people's messages.
                if ((session.sessionType == EMessageSessionType.Discuss || session.sessionType == EMessageSessionType.Group) && (this.msg.contentType == EContentType.PicText || this.msg.contentType == EContentType.Reply)
                        && this.msg.senderId != UserManager.getInstance().getCurrUserID()) {
                    stringList.add(context.getResources().getString(R.string.m02_msg_control_reply));
                }
                //任务和日程选项
                if (session.sessionType == EMessageSessionType.Discuss || session.sessionType == EMessageSessionType.Group || session.sessionType == EMessageSessionType.P2P) {
                    if ((this.msg.contentType == EContentType.File || this.msg.contentType == EContentType.PicText || this.msg.contentType == EContentType.Picture || this.msg.contentType == EContentType.Text || this.msg.contentType == EContentType.ChatMsgCustomEmoji)) {
                        if (BizMsgModule.getInstance().isShowBizMenu(1)) {
                            stringList.add(context.getResources().getString(R.string.m02_msg_control_task));
                        }
                    }
                    if (this.msg.contentType == EContentType.PicText || this.msg.contentType == EContentType.Text) {
                        // For Text and PicText messages, contentObjList holds MessageResPTMsg
                        // segments. Segments of type 0 are checked for content here, and
                        // checkResValid reads the res of segments of type 1.
                        List<MessageResPTMsg> msgResList = (List<MessageResPTMsg>) msg.contentObjList;
                        for (MessageResPTMsg msgRes : msgResList) {
                            if (msgRes.type == 0 && !TextUtils.isEmpty(msgRes.content)) {
                                if (BizMsgModule.getInstance().isShowBizMenu(2)) {
                                    stringList.add(context.getResources().getString(R.string.m02_msg_control_calendar));
                                    // The break stops after the first non-empty text segment, so
                                    // the calendar entry is added at most once.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            //服务号消息，系统通知不显示删除选项
            if ((this.msg.msgStats == 1 || this.msg.localMsgType != 0)
                    && (session.sessionType != EMessageSessionType.P2P
                    && session.sessionType != EMessageSessionType.Discuss
                    && session.sessionType != EMessageSessionType.Group
                    && session.sessionType != EMessageSessionType.Broadcast)) {

            } else {
                // The config defaults to true, so delete appears only when the global config
                // explicitly sets this key to false.
                if (!ConfigManager.getInstance().getGlobalBooleanConfig(
                        "kk_config_im_menu_hide_delete_action", true))
                    stringList.add(context.getResources().getString(R.string.m02_msg_control_delete));
            }
            if(this.msg != null && this.msg.messageSessionType != EMessageSessionType.Service && this.msg.messageSessionType != EMessageSessionType.Broadcast) {
                stringList.add(context.getResources().getString(R.string.m02_msg_control_more));
            }

            menuNames = new String[stringList.size()];
            stringList.toArray(menuNames);
        } catch (Exception e) {
            Log.error(TAG, "", e);
            return;
        }
        // The base getMsgContentView returns null, so a subclass that does not override it never
        // gets a menu.
        if (getMsgContentView() == null)
            return;
        Log.debug(TAG, "localSessionId = " + this.msg.localSessionId + " ; localMsgID = " + this.msg.localMsgID);
        msgMenu = MsgMenuFactory.create(context, getMsgContentView(), menuNames, currListView);
        if (msgMenu != null) {
            msgMenu.setOnItemClickListener(new MsgMenuNew.OnItemClickListener() {
                @Override
                public void onItemClick(String msg, int position) {
                    try {
                        if (msg.equals(context.getResources().getString(R.string.m02_msg_control_copy))) {
                            doCopy();
                        } else if (msg.equals(context.getResources().getString(R.string.m02_msg_control_forward))) {
                            doForward();
                        } else if (msg.equals(context.getResources().getString(R.string.m02_msg_control_cancel))) {
                            doCancelMessage();
                        } else if (msg.equals(context.getResources().getString(R.string.m02_msg_control_delete))) {
                            doDeleteMessage();
                        } else if (msg.equals(context.getResources().getString(R.string.m02_msg_control_collection))) {
                            doCollectMessage();
                        } else if (msg.equals(context.getResources().getString(R.string.m02_msg_control_add_emoticon))) {
                            doAddEmoticon();
                        }else if (msg.equals(context.getResources().getString(R.string.m02_msg_control_more))) {
                            doMore();
                        }else if (msg.equals(context.getResources().getString(R.string.m02_msg_control_reply))) {
                            doReply();
                        }else if (msg.equals(context.getResources().getString(R.string.m02_msg_control_task))) {
                            doTask();
                        }else if (msg.equals(context.getResources().getString(R.string.m02_msg_control_calendar))) {
                            doCalendar();
                        }else if (msg.equals(context.getResources().getString(R.string.m02_msg_control_convert_text))) {
                            soundConvert(true, false);
                        }else if (msg.equals(context.getResources().getString(R.string.m02_msg_control_hide_text))) {
                            soundConvert(false, false);
                        }else if (msg.equals(context.getString(R.string.m02_msg_control_copy_text))) {
                            doCopyConvertText();
                        }
                    } catch (Exception e) {
                        Log.error(TAG, "", e);
                    }
                }

                @Override
                public void dismiss() {

                }
            });
            msgMenu.show();
            NewWorkSpaceFragment.msgMenuNewList.add(0,msgMenu);
        }
    }

    /**
     * 语音转文字
     * @param show 是否显示转换后的文本
     * @param isRetry 是否进行重试
     */
    protected void soundConvert(boolean show, boolean isRetry){
        Log.debug(TAG, "soundConvert >>" + show + "  msgID = " + msg.msgID);

        if(show){
            showSoundConvertLoading();
            String voiceData = "";
            try {
                // The voice payload is read from the data field of msg.content parsed as JSON. If
                // parsing fails, an empty string is sent to VoiceModule.
                voiceData = (String) JSONParser.parse(msg.content).get("data");
            }catch(Exception e) {
                Log.error(TAG, "voiceData 解析失败！", e);
            }
            VoiceModule.getInstance().soundConvert(msg.msgID, voiceData, isRetry, new VoiceModule.SoundConvertCallback() {
                @Override
                public void onConvertResult(final int retCode) {
                    Log.debug(TAG, "onConvertResult >>" + retCode + "  msgID = " + msg.msgID);
                    // The result is handled 100 ms later on the Handler's thread. The list
                    // position (atBottom) is read there from the current KKChatMessageActivity,
                    // and is false for any other activity.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Activity currActivity = ActivityManager.getInstance().getCurrActivity();
                            boolean atBottom = false;
                            if (currActivity instanceof KKChatMessageActivity){
                                atBottom = ((KKChatMessageActivity)currActivity).isAtBottom();
                            }
                            Log.debug(TAG, "soundConvert atBottom >>" + atBottom + "  msgID = " + msg.msgID);

                            //隐藏loading
                            Message hideLoadingMsg = handler.obtainMessage(HandleEventConstants.REFRESH_SINGLE_MESSAGE, msg.localMsgID, 0);
                            handler.sendMessage(hideLoadingMsg);

                            // Only result 0 sets the text and sends SOUND_CONVERT_SUCC. Any other
                            // code gets only the row refresh.
                            if(retCode == 0){
                                //转换成功，显示文本
                                setConvertText();

                                Message showAllMsg = handler.obtainMessage(HandleEventConstants.SOUND_CONVERT_SUCC, atBottom);
                                handler.sendMessage(showAllMsg);
                            }
                        }
                    },100);
                }
            });
        }else{
            //隐藏显示转换后的文本
            ChatDAO.updateSoundConvertShowState(msg.msgID, false);

            Activity currActivity = ActivityManager.getInstance().getCurrActivity();
            boolean  atBottom = false;
            if (currActivity instanceof KKChatMessageActivity){
                atBottom = ((KKChatMessageActivity)currActivity).isAtBottom();
            }
            Log.debug(TAG, "soundConvert atBottom >>" + atBottom + "  msgID = " + msg.msgID);

            setConvertText();

            // atBottom is sent as the message object so the host can decide whether to scroll
            // after the row changes height.
            Message showAllMsg = handler.obtainMessage(HandleEventConstants.SOUND_CONVERT_SUCC, atBottom);
            handler.sendMessage(showAllMsg);
        }

    }

    protected void doCopyConvertText(){
        String text = VoiceModule.getInstance().getSoundText(msg.msgID);
        // A placeholder text from VoiceModule is replaced by the localized empty-result string
        // before copying.
        if ("[无内容]".equals(text)){
            text = context.getString(R.string.m02_msg_sound_convert_empty);
        }
        ClipboardManager  cm  =  (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("label", text));
    }

    protected void showSoundConvertLoading(){
        Log.debug(TAG, "showSoundConvertLoading  msgID = " + msg.msgID);
        if (null != convertLoading && convertLoading.getVisibility() != View.VISIBLE){
            Log.debug(TAG, "SHOW convertLoading >> ");
            convertLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook for subclasses that show converted text; the base does nothing.
     */
    protected void setConvertText(){};

    /**
     * error true shakes the spinner sideways before hiding it. The move goes from -10 to 10 px
     * over 50 ms and repeats 3 times in reverse, so there are 4 passes, about 200 ms in all, and
     * the spinner is hidden in onAnimationEnd. error false hides it at once.
     */
    protected void hideSoundConvertLoading(final boolean error){
        Log.debug(TAG, "hideSoundConvertLoading >>" + error + "  msgID = " + msg.msgID);

        if (null != convertLoading){
            Log.debug(TAG, "HIDE convertLoading >> ");
            if (error){
                final TranslateAnimation anim = new TranslateAnimation(-10,10,0,0);
                anim.setDuration(50);
                anim.setRepeatCount(3);
                anim.setRepeatMode(Animation.REVERSE);
                convertLoading.startAnimation(anim);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Log.debug(TAG, "hideSoundConvertLoading >> onAnimationEnd");
                        convertLoading.setVisibility(View.GONE);
                    }
                });
            }else{
                convertLoading.setVisibility(View.GONE);
            }
        }

    }

    private void doMore() {
        // Only signals the host; the host switches the list into multi-select.
        handler.sendEmptyMessage(HandleEventConstants.MORE_MODE);
    }
   //回复
    private void doReply() {
        // The whole message is passed as obj so the host can build the reply.
        Message message = new Message();
        message.what = HandleEventConstants.REPLY_MESSAGE;
        message.obj = msg;
        handler.sendMessage(message);
    }

    //添加到表情收藏
    private void doAddEmoticon() {
        // Both branches read contentObj as a MessageRes. For custom emoji the same object is also
        // read as a MessageResEmoticon, to copy its identify, width and height.
        MessageRes res = (MessageRes) msg.contentObj;
        if (msg.contentType == EContentType.ChatMsgCustomEmoji) {
            MessageResEmoticon emoticonRes = (MessageResEmoticon) msg.contentObj;
            String identify = emoticonRes.identify;
            EmoticonBean bean = new EmoticonBean();
            bean.setUri(res.serverURL);
            bean.setIdentify(identify);
            bean.setSave_path(res.savePath);
            bean.setState(EmoticonBean.EmoticonState.NORMAL);
            bean.setType(0);
            bean.setTimestamp(System.currentTimeMillis());
            bean.setSize((int) res.dataSize);
            bean.setWidth(emoticonRes.width);
            bean.setHeight(emoticonRes.height);
            EmoticonModule.getInstance().addCollectionFace(bean);
        } else if (msg.contentType == EContentType.PicText) {
            // For PicText only the saved local path is handed to EmoticonModule.
            EmoticonModule.getInstance().addCollectionFace(res.savePath);
        }
    }

    public void doCopy() {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the version returned by replaceAtChat, whose contentObj is cast to String, onto
        // the clipboard as plain text.
        cm.setPrimaryClip(ClipData.newPlainText("label", (String) ChatModule.getInstance().replaceAtChat(msg).contentObj));
    }

    public void doForward() {
        // checkResValid runs on the caller's thread; for files it may do an upload before the
        // chooser opens.
        if (!checkResValid()) {
            return;
        }
        ChooseUtil.getInstance().toChooseForward((Activity) context, msg);
        // The callback removes itself on its first result, so each forward gets exactly one answer
        // from the chooser.
        ChooseUtil.getInstance().addCallbackContent(new ChooseUtil.ChooseCallbackContent() {
            @Override
            public void onChooseResult(final List<ChatGroupMember> memberList, final String leaveContent) {
                ChooseUtil.getInstance().removeCallBackContent();
                // A null or empty choice ends the flow without showing the progress dialog.
                if (memberList != null && memberList.size() != 0) {
                    handler.sendEmptyMessage(HandleEventConstants.SHOW_DIALOG);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The forwards are sent first, then the leave message, then END_DIALOG is
                            // posted. SHOW_DIALOG was posted before the thread started.
                            sendMsgForward(memberList);
                            ChatModule.getInstance().sendForwardLeaveMsg(memberList, leaveContent);
                            handler.sendEmptyMessage(HandleEventConstants.END_DIALOG);
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * 检查消息引用的资源是否仍然有效
     */
    public boolean checkResValid() {
        if (msg.contentType == EContentType.PicText || msg.contentType == EContentType.Picture
                || msg.contentType == EContentType.Video || msg.contentType == EContentType.Dir) {
            CommunicatorManagerInterface.ConnState connState = CommunicatorManager.getInstance().getCmdConnectState();
            // Media forwards need both a network and a connected command channel. Otherwise the
            // connection-error tip is shown and no URL is checked.
            if (!NetworkUtil.CheckNetWork2(context) || connState != CommunicatorManagerInterface.ConnState.CONNECT) {
                handler.sendEmptyMessage(HandleEventConstants.SHOW_FORWARD_CONN_ERROR_TIP);
                return false;
            }
            List<String> urlList = new ArrayList<String>();
            if (msg.contentType == EContentType.Picture) {
                urlList.add(((MessageRes) msg.contentObj).serverURL);
            } else if (msg.contentType == EContentType.Video) {
                urlList.add(((MessageResVideo) msg.contentObj).videoRes.serverURL);
            } else if (msg.contentType == EContentType.Dir) {
                urlList.add(((MessageResDir) msg.contentObjList).url);
            } else {
                // For PicText, only segments of type 1 carry a resource, and each of them is
                // checked.
                for (MessageResPTMsg msgRes : (List<MessageResPTMsg>) msg.contentObjList) {
                    if (msgRes.type == 1) {
                        urlList.add(msgRes.res.serverURL);
                    }
                }
            }
            for (String url : urlList) {
                // The first invalid URL stops the check and shows the invalid-resource tip with
                // the content type as obj.
                if (!ChatModule.getInstance().checkResValid(url)) {
                    handler.sendMessage(handler.obtainMessage(HandleEventConstants.SHOW_FORWARD_RES_INVALID_TIP, msg.contentType));
                    return false;
                }
            }
        } else if (msg.contentType == EContentType.File) {
            MessageResFile fileRes = (MessageResFile) msg.contentObj;
            IMFileHistory fileHistory = IMFileManager.getInstance().getIMFileHis(msg.msgID);
            // File history, when present, is used before the uri stored in the message.
            if (fileHistory != null) {
                fileRes.size = fileHistory.getFileSize();
                boolean resValid = ChatModule.getInstance().checkResValid(fileHistory.getFileUri());
                Log.error(TAG, "messageItem    resValid：" + resValid + " msg.msgID:" + msg.msgID
                        + " res.filepath:" + fileRes.filepath);
                if (resValid) {
                    fileRes.uri = fileHistory.getFileUri();
                    Log.error(TAG, "messageItem     res.uri ：" + fileRes.uri);
                    return true;
                }
                //服务端资源失效时，用本地文件重新上传
                KKFile kkFile = KKFileDAO.getUrlKKFile(fileHistory.getFileUri());
                // Without a local record or an existing local file, there is nothing to upload
                // again, so the forward is refused.
                if (kkFile == null || !FileUtil.exist(kkFile.path)) {
                    handler.sendMessage(handler.obtainMessage(HandleEventConstants.SHOW_FORWARD_RES_INVALID_TIP, msg.contentType));
                    return false;
                }
                StringHolder urlHolder = new StringHolder();
                String appID = AppModule.getInstance().getDefaultAppID();
                int resultCode = TransferManager.getInstance().uploadAppRes(appID, "0", kkFile.path, false, urlHolder, false);
                Log.info(TAG, "在线编辑转发 上传成功后 返回 resultCode >> " + resultCode);
                if (resultCode == 0) {
                    fileRes.uri = urlHolder.value;
                    Log.info(TAG, "在线编辑转发 上传成功后 返回实际保存的 url >> " + kkFile.url);
                }
            } else if (!ChatModule.getInstance().checkResValid(fileRes.uri)) {
                handler.sendMessage(handler.obtainMessage(HandleEventConstants.SHOW_FORWARD_RES_INVALID_TIP, msg.contentType));
                return false;
            }
        }
        return true;
    }

    //撤回消息
    public void doCancelMessage() {
        // Only the UN_CONNECT state is refused here, with a centered tip; any other state goes
        // ahead to the recall request.
        if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
            CenterWindowTips tips = new CenterWindowTips((Activity) context);
            tips.setContentStr(getResources().getString(R.string.m02_str_chat_recall_message_error_text));
            tips.show();
            return;
        }
        new Thread() {
            @Override
            public void run() {
                // The recall request runs on a new thread. The recall event is sent for every
                // result code except -9999.
                int resultCode = ChatModule.getInstance().reCallMessage(msg);
                if (resultCode != -9999) {
                    ChatModule.getInstance().sendReCallMessageEvent(msg, msg.messageSessionType, false);
                }
            }
        }.start();
    }

    public void doDeleteMessage() {
        // Messages with msgStats other than 1 and localMsgType 0 are removed only locally; the
        // rest go through deleteChatMessage.
        ChatModule chatModule = ChatModule.getInstance();
        // Deleting the session's latest message also means updating the session summary, so the
        // new latest message is read after the delete.
        if (msg.localMsgID == chatModule.getLastestMsgLocalMsgId(msg.localSessionId)) {
            if (msg.msgStats != 1 && msg.localMsgType == 0) {
                chatModule.deleteLocalChatMessage(msg);
            } else {
                chatModule.deleteChatMessage(msg);
            }
            //删除的是最后一条消息时，更新会话的最后一条消息
            String lastContent = "";
            boolean noLastMsg = false;
            int lastLocalMsgId = chatModule.getLastestMsgLocalMsgId(msg.localSessionId);
            ChatSessionMessage lastMsg = null;
            // -1 from getLastestMsgLocalMsgId means the session has no messages left.
            if (-1 != lastLocalMsgId) {
                lastMsg = chatModule.getSessionMessageByMsgID(msg.localSessionId, lastLocalMsgId);
            }
            if (lastMsg != null) {
                lastContent = chatModule.getSesssionLastContent(lastMsg.localSessionId, lastMsg.messageSessionType,
                        lastMsg.contentType, lastMsg.content, lastMsg.senderId, lastMsg.senderName,
                        lastMsg.localMsgType);
                // When the summary builder returns the "_k_k_error_" marker, the raw content of
                // the message is shown instead.
                if ("_k_k_error_".equals(lastContent)) {
                    lastContent = lastMsg.content;
                }
                chatModule.updateChatSessionLastMsg(msg.localSessionId, lastContent, lastMsg.msgStats, lastMsg.sendTime);
            } else {
                noLastMsg = true;
            }
            // An empty session gets an empty summary and its last-message state set to 1.
            if (noLastMsg) {
                chatModule.updateChatSessionLastMsgContent(msg.localSessionId, lastContent);
                chatModule.updateChatSessionLastMsgState(msg.localSessionId, 1);
            }
        } else if (msg.msgStats != 1 && msg.localMsgType == 0) {
            chatModule.deleteLocalChatMessage(msg);
        } else {
            chatModule.deleteChatMessage(msg);
        }
        // Every deletion path ends with this broadcast, so listeners can remove the row.
        EWeixinBroadcastSender.getInstance().sendMessageDeleteBC(msg.localSessionId, msg.localMsgID);
    }

    public void doCollectMessage() {
        // Success and failure codes are passed in so CollectMessageUtil reports back through this
        // item's Handler.
        CollectMessageUtil.doCollectMessage(msg, session, context, handler, HandleEventConstants.SHOW_COLLECT_SUCC, HandleEventConstants.SHOW_COLLECT_FAIL);
    }

    private void doTask(){
        // Custom emoji are refused up front with a type-specific tip, before any dialog is shown;
        // calendar does the same below.
        if (this.msg.contentType == EContentType.ChatMsgCustomEmoji) {
            Message message = handler.obtainMessage(HandleEventConstants.MESSAGE_TO_BIZ_FAIL, context.getResources().getString(R.string.m02_emoticons_transfer_task_failed_tip));
            handler.sendMessage(message);
            return;
        }
        doBizMsg(1);
    }
    //添加日程
    private void doCalendar() {
        if (this.msg.contentType == EContentType.ChatMsgCustomEmoji) {
            Message message = handler.obtainMessage(HandleEventConstants.MESSAGE_TO_BIZ_FAIL, context.getResources().getString(R.string.m02_emoticons_transfer_schedule_failed_tip));
            handler.sendMessage(message);
            return;
        }
        doBizMsg(2);
    }

    /**
     * 执行任务或者日程
     *
     * @param bizType 业务类型，1为任务，2为日程
     */
    private void doBizMsg(final int bizType) {
        // Copying the field into a local variable keeps this request bound to the Handler current
        // at call time, even if setHandler is called while the thread runs.
        final Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(HandleEventConstants.SHOW_DIALOG, ""));
        new Thread() {
            @Override
            public void run() {
                StringHolder outputHolder = new StringHolder();
                // msgType is 1 for PicText, Picture and Text, 2 for File, and 0 for any other
                // content.
                int msgType = 0;
                if (msg.contentType == EContentType.PicText || msg.contentType == EContentType.Picture || msg.contentType == EContentType.Text) {
                    msgType = 1;
                } else if (msg.contentType == EContentType.File) {
                    msgType = 2;
                }
                int resultCode = BizMsgModule.getInstance().buildEkpBizJson(session, msg, bizType, msgType, null, outputHolder);
                if (resultCode == 0) {
                    String bizUrl = BizMsgModule.getInstance().getBizUrlForType(bizType);
                    Map<String, String> paramMap = new HashMap<String, String>();
                    paramMap.put("data", outputHolder.value);
                    paramMap.put("url", bizUrl);
                    Message msg = handler.obtainMessage();
                    msg.what = HandleEventConstants.BUILD_BIZ_REQUEST_BODY_SUCC;
                    msg.arg1 = bizType;
                    msg.obj = paramMap;
                    handler.sendMessage(msg);
                } else if (resultCode == -1) {
                    handler.sendEmptyMessage(HandleEventConstants.END_DIALOG);
                    handler.sendEmptyMessage(HandleEventConstants.SHOW_FORWARD_CONN_ERROR_TIP);
                } else {
                    Message msg = handler.obtainMessage(HandleEventConstants.MESSAGE_TO_BIZ_FAIL, bizType, 0);
                    handler.sendMessage(msg);
                }

            }
        }.start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //通知关闭键盘
        EWeixinBroadcastSender.getInstance().sendCloseKeyboardBC();
        return false;
    }

    /**
     * Looks in the cache first, then decodes a scaled copy, then the full file, and finally a
     * bundled placeholder: the link icon for UrlCard and the default picture for others. The
     * result, including a placeholder, is cached under the path, so a path that once failed keeps
     * getting the placeholder until the cache drops it.
     */
    public Bitmap getBitmap(String path) {
        Bitmap bm = null;
        //从缓存中取
        if (imageCacher != null) {
            Log.debug(TAG, "imageCacher Path: " + path);
            bm = imageCacher.getFromCache(path);
        }
        if (bm == null) {

            byte[] bits = ChatModule.getInstance().getScaledBitmap(path, 200, 0);
            if (bits == null) {
                bm = BitmapFactory.decodeFile(path);
                if (bm == null) {
                    Log.error(TAG, "状态SUCCESS  压缩图片失败，用默认图片 path >> " + path);
                    if(msg.contentType == EContentType.UrlCard) {
                        bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.link);
                    }else {
                        bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.load_pictur_default);
                    }
                }
            } else {
                bm = BitmapFactory.decodeByteArray(bits, 0, bits.length);
            }
            if (imageCacher != null) {
                imageCacher.addToCache(path, bm);
            }
        }
        return bm;
    }

    public void setCurrListView(ListView currListView) {
        this.currListView = currListView;
    }

    /**
     * Subclasses return the view the menu anchors to; null means no menu.
     */
    View getMsgContentView() {
        return null;
    }

    private void test() {
    }

    //子类绘制需要显示的内容
    abstract void drawContentView(ChatSessionMessage message);

    //子类返回消息的内容显示布局
    abstract View getContentView();

    //子类返回应用支持的菜单列表
    abstract String[] getSupportMenu() throws Exception;

}
