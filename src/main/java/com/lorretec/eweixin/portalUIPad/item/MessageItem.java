/*
 * Base class for chat list rows. It wraps a content layout supplied by a subclass, draws the time
 * header, and runs a long-press menu with copy, forward, recall and delete actions. The
 * constructor calls init, which makes the row its own long-click and touch listener and adds the
 * layout from getContentView. draw stores the message and its session, decides the header and
 * isFromYourself, then delegates to drawContentView. Forwarding and recall run on background
 * threads. Forwarding reports progress through the handler given to setHandler, which must be set
 * before a forward starts.
 */
package com.lorretec.eweixin.portalUIPad.item;

import com.lorretec.eweixin.portalUI.item.ImageCacher;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuFactory;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuNew;
import com.lorretec.eweixin.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 消息 item 基类 ，对外提供对的API有 ：
 *
 * setImageCacher 设置图片缓存器（不设置时，每次都会重新缩放图片）
 * setHandler 设置子Item跟父组件的通信的handler
 * draw 绘制聊天消息的展示
 *
 *
 */
public abstract class MessageItem extends LinearLayout implements View.OnLongClickListener, View.OnTouchListener {
    TextView msgTime;	//消息发送时间展示
    protected ChatSessionMessage msg;	//消息实体
    public static final String TAG = "MessageItem";

    protected Context context;	//应用上下文
    protected ImageCacher imageCacher;	//图片缓存器
    protected Handler handler;	//Handler通信引用，子Item跟聊天界面父组件通信使用

    /**
     * Set by draw: true only for a P2P session whose typeId equals the current user's ID.
     */
    protected boolean isFromYourself = false;	//当前消息是否是自己发的
    protected ChatSession session;	//当前消息所在的会话


    /**
     * Cleared and refilled by subclasses' getSupportMenu, as LocationMsgItemSend does.
     */
    ArrayList<String> menuList = new ArrayList<String>();	//菜单
    @Override
    public boolean onLongClick(View v) {
        checkLongClickEvent();
        return true;
    }

    public MessageItem(Context context) {
        super(context, null);
        this.context = context;
        // init runs inside this constructor, so a subclass's getContentView executes before that
        // subclass's own field initializers and constructor body.
        init();
    }

    View contentView = null;

    void init() {
        this.setOnLongClickListener(this);
        this.setOnTouchListener(this);
        View v = getContentView();
        // With no content layout the row gets no child, no layout params and no msgTime, and
        // contentView stays null.
        if (v == null) {
            return;
        }
        this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Blocking descendant focus keeps child views from taking focus away from the list row.
        this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
         // The content layout must contain a view with this ID, because draw uses msgTime on every
         // call.
         msgTime = (TextView) v.findViewById(R.id.adr_line);
        addView(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentView = v;
    }

    /**
     * 子类需要实现
     * 获取Item的内容布局，父类Item会将这个布局放到自己的Item布局中
     * 可以参考BaseSendItem、BaseReceiveItem使用
     *
     * @return
     */
    abstract View getContentView();

    /**
     * 获取支持的菜单，子类实现
     *
     * @return
     *
     * @throws Exception
     */
    abstract String[] getSupportMenu() throws Exception;

    /**
     * 获取可以长按弹出菜单的View，子类实现
     * (a row that names none has its menu over its whole content)
     *
     * @return
     */
    View getMsgContentView() {
        return contentView;
    }

    abstract void drawContentView(ChatSessionMessage msg);

    /**
     * 设置图片缓存器
     * 一帮跟图片缩放有关系
     * 可以不用设置
     *
     * @param cacher
     */
    public void setImageCacher(ImageCacher cacher) {
        this.imageCacher = cacher;
    }

    /**
     * 设置handler通信
     * 一般是为了跟消息展示列表通信
     *
     * @param handler
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 绘制Item填充数据
     *
     * @param msg
     */
    void draw(ChatSessionMessage msg)  {

        this.msg = msg;
        // msg and session are set before drawContentView because subclasses and the menu code read
        // both fields.
        session = ChatModule.getInstance().getChatSession(msg.localSessionId);

        if (isShowTime(msg.previousMsgTime, msg.sendTime)) {
            msgTime.setVisibility(View.VISIBLE);
            String timeStr = getTimeStr(msg.sendTime*1000L);
            msgTime.setText(timeStr);
        } else {
            msgTime.setVisibility(View.GONE);
        }
        // Only a P2P session with the current user's own ID counts as from yourself; group and
        // discuss sessions never do.
        if (session.typeId == UserManager.getInstance().getCurrUserID() && session.sessionType == EMessageSessionType.P2P) {
            isFromYourself = true;
        } else {
            isFromYourself = false;
        }

        drawContentView(msg);

    }

    /**
     * 获取转发消息
     *
     * @param session
     * @param destId
     * @return
     */
    ChatSessionMessage getForwardMsg(EMessageSessionType session, int destId) {
        // Returns null here. A subclass whose menu offers forwarding overrides this to build the
        // copy sent to each target.
        return null;
    }

    /**
     * 获取消息展示时间字符串表示
     * @param mivalue
     * @return
     */
    private String getTimeStr(long mivalue){
        LanguageManager.Language language = LanguageManager.getInstance().getCurrLanguage();
        String res = null;
        // English uses the English formatter, and Chinese and every other language use the Chinese
        // one.
        switch (language) {
            case zh_cn:
                res = TimeUtil.compareTime(mivalue);
                break;
            case en:
                res = TimeUtil.compareTimeEnglish(mivalue);
                break;
            default:
                res = TimeUtil.compareTime(mivalue);
                break;
        }
        return res;
    }

    /**
     * 发送消息转发
     *
     * @param members
     */
    void sendMsgForward(List<ChatGroupMember> members) {
        // One handler code is sent before any work, and a second code is sent after the background
        // loop, so the two bracket the forward.
        handler.sendEmptyMessage(100002);
        final List<ChatSessionMessage> msgs = new ArrayList<ChatSessionMessage>();
        for (int i = 0; i < members.size(); i++) {
            ChatGroupMember member = members.get(i);
            // Member types other than the three listed keep this P2P default.
            EMessageSessionType session = EMessageSessionType.P2P;
            if (member.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
                session = EMessageSessionType.P2P;
            } else if (member.type == ChatGroupMember.ChatGroupMemberType.GROUP) {
                session = EMessageSessionType.Group;
            } else if (member.type == ChatGroupMember.ChatGroupMemberType.DISCUSS) {
                session = EMessageSessionType.Discuss;
            }

            // 先创建会话
            ChatModule.getInstance().startChatSession(session, member.memberID, member.name, false);
            // 发送消息
            ChatSessionMessage msg2 = getForwardMsg(session, member.memberID);
            msgs.add(msg2);
        }
        // Only the sending happens off the calling thread; sessions and messages were already
        // created in the loop above.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < msgs.size(); i++) {
                    ChatSessionMessage message = msgs.get(i);
                    ChatModule.getInstance().sendChatMessage(message);
                    // Only a copy whose receiver and session type match this row's session is
                    // posted back to the handler, with the message as obj.
                    if (message.receiverId == session.typeId
                            && message.messageSessionType == session.sessionType) {
                        Message msg = handler.obtainMessage();
                        msg.what = 100006;
                        msg.obj = message;
                        handler.sendMessage(msg);
                    }
                }
                // Sent after every message in the list has been attempted.
                handler.sendEmptyMessage(100003);
            }
        });
        thread.start();
    }

    protected void checkLongClickEvent() {
        EWeixinBroadcastSender.getInstance().sendCloseKeyboardBC();

        String[] supportMenu;
        try {

            supportMenu = getSupportMenu();

            // Delete is appended after the subclass's entries, and only when the message is not in
            // the SEND_SUCCESS state.
            if (msg.msgStats != ChatSessionMessage.MSG_STATS_SEND_SUCCESS) {
                ArrayList<String> mMsgMenuArray = new ArrayList<String>();
                for (int i = 0; i < supportMenu.length; i++) {
                    mMsgMenuArray.add(supportMenu[i]);
                }
                mMsgMenuArray.add(context.getResources().getString(com.selnotix.kkplus.R.string.m02_msg_control_delete));
                supportMenu = new String[mMsgMenuArray.size()];
                mMsgMenuArray.toArray(supportMenu);
            }

        } catch (Exception e) {
            // Any exception while building the menu is logged, and no menu opens.
            Log.error(TAG, "", e);
            return;
        }
        // The menu is anchored to getMsgContentView. If the factory returns null, nothing is
        // shown.
        MsgMenuNew mmn = MsgMenuFactory.create(context, getMsgContentView(), supportMenu);

        if(null!=mmn){
            mmn.setOnItemClickListener(new MsgMenuNew.OnItemClickListener() {

                @Override
                public void onItemClick(String itemStr, int position) {
                    try {
                        String copyStr = context.getResources().getString(com.selnotix.kkplus.R.string.m02_msg_control_copy);
                        String forwardStr = context.getResources().getString(com.selnotix.kkplus.R.string.m02_msg_control_forward);
                        String cancelStr = context.getResources().getString(com.selnotix.kkplus.R.string.m02_msg_control_cancel);
                        String deleteStr = context.getResources().getString(com.selnotix.kkplus.R.string.m02_msg_control_delete);
                        // Labels are matched against the same string resources the menus are built
                        // from. A label with no branch, such as the collection entry, does nothing
                        // here.
                        if (itemStr.equals(copyStr)) {
                            doCopy();
                        }else if(itemStr.equals(forwardStr)){
                            doForward();
                        }else if(itemStr.equals(cancelStr)){
                            doCancelMessage();
                        }
                        else if(itemStr.equals(deleteStr)){
                            doDeleteMessage();
                        }
                    } catch (Exception e) {
                        // Exceptions from the actions, such as a failed cast in doCopy, end up
                        // logged here.
                        Log.error(TAG, "", e);
                    }
                }

                @Override
                public void dismiss() {

                }
            });
            mmn.show();
        }

    }

    public void doCopy(){
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // contentObj must be a String. Any other content object throws ClassCastException, which
        // the menu handler catches.
        cmb.setPrimaryClip(ClipData.newPlainText("label", (String)msg.contentObj));
    }

    public void doForward(){
        // context is cast to Activity, so this row must be created with an Activity context.
        ChooseUtil.getInstance().toChooseForward((Activity)context);
        ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
            @Override
            public void onChooseResult(List<ChatGroupMember> list) {
                // The callback removes itself on the first result, so each request handles one
                // choice. A null or empty selection sends nothing.
                ChooseUtil.getInstance().removeCallBack(this);
                if(list == null ||list.size()==0){
                    return;
                }
                sendMsgForward(list);
            }
        });
    }

    public void doCancelMessage(){
        // When the command connection is UN_CONNECT, a tip is shown and nothing is recalled.
        if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
            CenterWindowTips tips = new CenterWindowTips((Activity)context);
            tips.setContentStr(this.getResources().getString(com.selnotix.kkplus.R.string.m02_str_chat_recall_message_error_text));
            tips.show();
            return;
        }
        Thread cancelThread = new Thread() {
            @Override
            public void run() {
                // The recall event is sent only when reCallMessage returns a value other than
                // -9999.
                if (-9999 != ChatModule.getInstance().reCallMessage(msg)) {
                    ChatModule.getInstance().sendReCallMessageEvent(msg, msg.messageSessionType, false);
                }
            }
        };
        cancelThread.start();
    }

    public void doDeleteMessage() {
        // 删除本地消息
        if (msg.localMsgID == ChatModule.getInstance().getLastestMsgLocalMsgId(msg.localSessionId)) {
            ChatModule.getInstance().deleteLocalChatMessage(msg);
            // 更新最后一条消息
            boolean needClearLast = true;
            String newContent = "";
            int newLastLocalMsgID = ChatModule.getInstance().getLastestMsgLocalMsgId(msg.localSessionId);
            // -1 means no message is left. In that case, or when the lookup returns null, the
            // preview is cleared to an empty string and the state is set to 1.
            if (-1 != newLastLocalMsgID) {
                ChatSessionMessage newMsg = ChatModule.getInstance().getSessionMessageByMsgID(msg.localSessionId,
                        newLastLocalMsgID);
                if (newMsg != null) {
                    needClearLast = false;
                    newContent = ChatModule.getInstance().getSesssionLastContent(newMsg.localSessionId,
                            newMsg.messageSessionType, newMsg.contentType, newMsg.content, newMsg.senderId,
                            newMsg.senderName, newMsg.localMsgType);
                    // When the preview builder returns this marker string, the raw content of the
                    // new latest message is used instead.
                    if ("_k_k_error_".equals(newContent)) {
                        newContent = newMsg.content;
                    }
                    ChatModule.getInstance().updateChatSessionLastMsg(msg.localSessionId, newContent, newMsg.msgStats,
                            newMsg.sendTime);
                }
            }
            if (needClearLast) {
                ChatModule.getInstance().updateChatSessionLastMsgContent(msg.localSessionId, newContent);
                ChatModule.getInstance().updateChatSessionLastMsgState(msg.localSessionId, 1);
            }
        } else {
            ChatModule.getInstance().deleteLocalChatMessage(msg);
        }
        // The delete broadcast is sent in both branches.
        EWeixinBroadcastSender.getInstance().sendMessageDeleteBC(msg.localSessionId, msg.localMsgID);
    }



    @Override
    //触屏时关闭软键盘
    public boolean onTouch(View v, MotionEvent event) {
        EWeixinBroadcastSender.getInstance().sendCloseKeyboardBC();
        // Returning false leaves the touch unconsumed, so long-press detection and other handlers
        // still receive it.
        return false;
    }

    public Bitmap getBitmap(String path) {
        Bitmap b = null;
        // Without an image cacher, every call scales the image again.
        if (imageCacher != null) {
            Log.debug(TAG, "imageCacher Path: " + path);
            b = imageCacher.getFromCache(path);
        }
        if (b == null) { // 从缓存获取失败，重新取得缩略图并存入缓存
            // 压缩原图大小
            byte[] bytes = ChatModule.getInstance().getScaledBitmap(path, 200, 0);
            if (bytes == null) { //压缩失败用源文件建一个图片看看
                b = BitmapFactory.decodeFile(path);
                if (b == null) { //源文件获取图片也失败了,只能用本地默认图片替代
                    Log.error(TAG, "状态SUCCESS  压缩图片失败，用默认图片 path >> " + path);
                    if(msg.contentType == EContentType.UrlCard){
                        b = BitmapFactory.decodeResource(context.getResources(), com.selnotix.kkplus.R.drawable.link);
                    }else {
                        b = BitmapFactory.decodeResource(context.getResources(), com.selnotix.kkplus.R.drawable.load_pictur_default);
                    }
                }
            } else {
                b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            // Whatever was produced is cached under path, including a fallback drawable. Later
            // calls for that path then return it without trying the file again.
            if (imageCacher != null) {
                imageCacher.addToCache(path, b);
            }

        }
        return b;
    }

    private boolean isShowTime(long before, long now) {
        // Example: a previous time of 1000 and a send time of 1300 give 300, so the header shows;
        // 1299 gives 299, so it stays hidden.
        return (now - before) >= 300;
    }


}
