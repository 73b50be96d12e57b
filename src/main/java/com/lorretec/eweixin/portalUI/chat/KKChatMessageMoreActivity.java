/*
 * Displays the messages of one chat session as a checkable list and runs batch actions on the
 * checked ones: collect, forward one by one, merged forward, building a business task, and saving
 * pictures to the gallery. childOnCreate reads the intent extras, wires the action buttons and
 * loads the filtered messages into a BaseItemMoreAdapter. Slow work runs on plain threads or
 * transfer callbacks, which report back only by posting to messageControlHandler; the handler
 * updates the progress dialog, shows toasts and closes the page. The collect counters are shared
 * between doCollectMessageList and the handler. pathList and savePicCount are shared between the
 * save thread, download callbacks and doCopyPic.
 */
package com.lorretec.eweixin.portalUI.chat;

import Ice.StringHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.ListUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.FileTaskInfo;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.Constants;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.PersonNameManager;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.chat.bizMsg.BizMsgModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.user.UserModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.util.CollectMessageUtil;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.item.BaseItemMoreAdapter;
import com.lorretec.eweixin.portalUI.item.ImageCacher;
import com.lorretec.eweixin.portalUI.item.ItemFactory;
import com.lorretec.eweixin.portalUI.item.MessageItem;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CenterMenu;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KKChatMessageMoreActivity extends TitleManageActivity {
    private TextView titleTv ;
    private static final String TAG = "KKChatMessageActivity";
    private int defaultMaxForwardNum = 100 ;
    private int defaultMaxForwardFileSize = -1 ;
    private String sessionID;
    /**
     * Id of the newest message to load; initData adds 0.99 to it before querying.
     */
    private int lastId ;
    /**
     * Number of messages requested from ChatModule for the list.
     */
    private int listsize;
    private String titleText = "";
    /**
     * List position scrolled to after loading; a missing or negative extra becomes
     * Integer.MAX_VALUE.
     */
    private int ancherPos = 0 ;
    /**
     * Offset from the list top for ancherPos, handed to setSelectionFromTop.
     */
    private int topOffSet = 0 ;
    /**
     * When non-null, forwarding skips the recipient chooser and sends straight into this local
     * session as a Discuss session.
     */
    private String directForwardLocalSessionId ;
    private ChatSession session;//chat 会话对象
    private BaseItemMoreAdapter mChatadapter;//聊天的adapter
    /**
     * Filtered message list; the same instance is handed to the adapter, so initData refills it in
     * place rather than replacing it.
     */
    private List<ChatSessionMessage> mChatData;

    private ListView mList;
    /**
     * Codes for messageControlHandler; FAV_SUC and FAV_FAIL are also passed to CollectMessageUtil,
     * so each collect result comes back under one of them.
     */
    private static final int FAV_SUC = 1 ;
    private static final int FAV_FAIL = 2 ;
    private static final int SHOW_PROGRESS = 3 ;
    private static final int HIDE_PROGRESS = 4 ;
    /**
     * Number of collect requests in the current batch; together with sucCount and completeCount it
     * tells the handler when the batch is finished and whether every request succeeded.
     */
    private int sendCount ;
    private int sucCount ;
    private int completeCount ;
    /**
     * Codes posted by doTaskMsgList's worker thread, by savePic, and by the forward threads on a
     * level-gap stop or when they are done.
     */
    private static final int BUILD_BIZ_REQUEST_BODY_SUCC = 5;
    private static final int SHOW_CONN_ERROR_TIP = 6;
    private static final int SHOW_TRANSFER_BIZ_FAIL_TIP = 7;
    private static final int SHOW_FORWARD_LEVEL_TIP = 8;
    private static final int CLOSE_ACTIVITY = 9;
    /**
     * Read from the intent; when true, a successful task build also calls killAllApp and sets
     * RESULT_OK before the page closes.
     */
    private boolean inPluginCall ; /** 是否是通过插件唤起的 */
    /**
     * Codes for the picture-save flow: a finished download, a failed download, and the end of
     * copying.
     */
    private static final int DOWNLOAD_PIC_SUCCEED = 16;/**下载成功*/
    private static final int DOWNLOAD_PIC_FAILED = 17;/**下载失败*/
    private static final int SAVE_PIC_SUCCEED = 18;/**保存成功*/
    /**
     * Local picture files waiting to be copied; a new synchronized list is made for each save run
     * because both the save thread and the handler add to it.
     */
    private List<String> pathList;
    /**
     * Number of pictures the current save run expects; doCopyPic copies only when pathList reaches
     * it, then sets it to -1 so later calls do nothing.
     */
    private  int savePicCount;

    @Override
    protected void childOnCreate() {
        // initArg must run first, because initUI uses titleText and initData needs sessionID,
        // lastId and listsize; initUI must come before initData, which fills mList.
        super.childOnCreate();
        setContentView(R.layout.kk_activity_chat_session_more);
        initArg();
        initUI();
        initData();
    }

    private void showLoadProgress(){
        // Shows the shared waiting dialog with an empty message; hideLoadProgress ends it. The two
        // are called from the main thread, through the handler or directly from click code.
        WaittingDialog.initWaittingDialog(this.context,"");
    }

    private void hideLoadProgress(){
        WaittingDialog.endWaittingDialog();
    }

    /** 初始化传递参数数据 */
    private void initArg() {
        // Extras read here: sessionID, lastId, listsize, titleName, pos, pos_top_offset,
        // directForwardLocalSessionId and inPluginCall; missing ints fall back to 0, except pos.
        sessionID = getIntent().getStringExtra("sessionID");
        lastId = getIntent().getIntExtra("lastId",0);
        listsize = getIntent().getIntExtra("listsize", 0);
        titleText = getIntent().getStringExtra("titleName");
        ancherPos = getIntent().getIntExtra("pos",Integer.MAX_VALUE);
        // Example: pos -1 becomes Integer.MAX_VALUE, the same value used when pos is absent, while
        // pos 0 is kept as 0.
        ancherPos = (ancherPos>=0)?ancherPos:Integer.MAX_VALUE;
        topOffSet = getIntent().getIntExtra("pos_top_offset",0);
        directForwardLocalSessionId = getIntent().getStringExtra("directForwardLocalSessionId");
        // Session looked up once; its sessionType, typeId and typeName feed the merge record, the
        // collect calls and the task JSON.
        session = ChatModule.getInstance().getSessionInfo(sessionID);
        inPluginCall = getIntent().getBooleanExtra("inPluginCall",false);
    }

    private void initUI(){
        mList = (ListView) findViewById(R.id.dept_text);

        // Each layout's role is shown by the listener or visibility rule set below: fav collects,
        // departmentLayout forwards, carLayout builds a task and savePicBtn saves pictures, while
        // forward and pcLayout are only hidden.
        LinearLayout fav = (LinearLayout)findViewById(R.id.add_person_layout);//收藏
        LinearLayout forward = (LinearLayout)findViewById(R.id.set_favorit_person);


        LinearLayout departmentLayout = (LinearLayout)findViewById(R.id.set_favorit_layout);//转发
        LinearLayout pcLayout = (LinearLayout)findViewById(R.id.headPic);
        LinearLayout carLayout = (LinearLayout)findViewById(R.id.viewGroup);//创建任务
        LinearLayout savePicLayout = findViewById(R.id.save_pic);//保存图片
        LinearLayout savePicBtn = findViewById(R.id.save_pic_btn);//保存按钮

        // The forward view is hidden when the user setting returns false for getAllowChatRecord.
        if(!UserSettingModule.getInstance().getAllowChatRecord()){
            forward.setVisibility(View.GONE);
        }
        // pcLayout stays visible only when business menu type 1 is enabled; type 1 is also the
        // type used to build and post the task.
        if(!BizMsgModule.getInstance().isShowBizMenu(1)){
            pcLayout.setVisibility(View.GONE);
        }

        String value = ConfigManager.getInstance().getGlobalConfig("kk_config_mobile_pic_security");
        // Only the exact string "1" hides the save-picture area; a null or any other config value
        // keeps it visible.
        if (value != null && value.equals("1")) {
            savePicLayout.setVisibility(View.GONE);
        }

        // The title view is looked up through an id from the androidx.emoji R class, then given
        // the title passed in the intent.
        titleTv = (TextView)findViewById(androidx.emoji.R.id.title);
        titleTv.setText(titleText);

        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked items are read from the adapter at click time; a null or empty selection
                // shows a prompt toast and does nothing else.
                List<ChatSessionMessage> fav = mChatadapter.getCheckItem();
                if(fav == null || fav.size() == 0){
                    CustemToast.showToast(KKChatMessageMoreActivity.this,"请选择要收藏的信息");
                    return ;
                }

                Log.debug(TAG,"do fav size " + fav.size());
                doCollectMessageList(fav);
            }
        });

        departmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<ChatSessionMessage> fav = mChatadapter.getCheckItem();
                if(fav == null || fav.size() == 0){
                    CustemToast.showToast(KKChatMessageMoreActivity.this,"请选择要转发的信息");
                    return ;
                }

                Log.debug(TAG,"do forward size " + fav.size());
                // Offers a two-entry menu; entry 0 forwards each message separately, and any other
                // entry forwards them as one merged chat record.
                CenterMenu centerMenu = new CenterMenu(((Activity) context));
                centerMenu.setTitle(null);
                String[] menuItems = new String[]{getString(R.string.m02_msg_control_forward_one_by_one),getString(R.string.m02_msg_control_merge_forward)};
                centerMenu.generateMenu(menuItems);
                centerMenu.setOnItemClickListener(new CenterMenu.OnItemClickListener() {
                    @Override
                    public void onItemClick(int id) {
                        if(id == 0){
                            doForwardMessageList(fav);
                        }else{
                            doMergeForwardMessageList(fav);
                        }
                    }
                });
            }
        });

        carLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the checked items at click time and, when there are any, hands them to
                // doTaskMsgList.
                final List<ChatSessionMessage> task = mChatadapter.getCheckItem();
                if(task == null || task.size() == 0){
                    CustemToast.showToast(KKChatMessageMoreActivity.this,"请选择要转发的信息");
                    return ;
                }

                Log.debug(TAG,"do Task size " + task.size());
                doTaskMsgList(task);
            }
        });

        savePicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the checked items at click time; savePic then keeps only the picture parts
                // of picture-and-text messages.
                List<ChatSessionMessage> msg =  mChatadapter.getCheckItem();
                if(msg == null || msg.size() == 0){
                    CustemToast.showToast(KKChatMessageMoreActivity.this,"请选择要保存的信息");
                    return ;
                }
                savePic(msg);
            }
        });

        setBackText(getString(R.string.m05_str_persondetail_cancel));
    }



    private void initData(){
        // lastId is widened to a float with 0.99 added, e.g. 40 becomes 40.99, which sits just
        // below the next whole id.
        mChatData = ChatModule.getInstance().getSessionMessages(sessionID, lastId + 0.99f, listsize);

        // 过滤掉状态为 0 和 2 的消息
        List<ChatSessionMessage> list = new ArrayList<ChatSessionMessage>();
        // Messages whose msgStats is 0 or 2 are dropped; e.g. stats [1, 0, 3, 2] leave the
        // messages with 1 and 3.
        for(ChatSessionMessage entity : mChatData){
            if(entity.msgStats == 0 || entity.msgStats == 2){
                continue;
            }
            list.add(entity);
        }

        // mChatData is cleared and refilled instead of reassigned, so the adapter built next holds
        // the filtered list.
        mChatData.clear();
        mChatData.addAll(list);
        // The adapter gets messageControlHandler, so list items can post their results to the same
        // handler.
        mChatadapter = new BaseItemMoreAdapter(mChatData,sessionID,this,messageControlHandler);

        mList.setAdapter(mChatadapter);
        mList.setSelectionFromTop(ancherPos,topOffSet);

        final User currUser = UserManager.getInstance().getCurrUser();
        // The watermark name comes from the cached person info when asyncPersoninfo returns one,
        // otherwise from the user's real name.
        PersonNameManager.SimplePersonInfo info = PersonNameManager.getInstance().asyncPersoninfo(currUser.getUserId());
        String mineName = info!=null?info.getNameN18i():currUser.getUserRealName();
        // The watermark drawable is built with the name, size 18, color #e0e0e0 and the sizes 400
        // and 60, then set as the list background.
        Drawable wrDrawable = UserModule.getInstance().getWatermarkBg(this,mineName,18, Color.parseColor("#e0e0e0"),400,60);
        mList.setBackground(wrDrawable);
    }

    /**
     * Builds a single chat-record message from the checked messages and sends it either to
     * directForwardLocalSessionId or to every recipient picked in the chooser. A null or empty
     * list returns at once.
     */
    public void doMergeForwardMessageList(final List<ChatSessionMessage> fav){
        if(fav == null || fav.size() == 0){
            return ;
        }

        // 判断是否是不支持的消息类型
        for(ChatSessionMessage msg : fav){
            // One unsupported message stops the whole batch: localMsgType 15, or content type
            // ChatRecord, RedPacket, Dir, Sound, BizMsg or Video, shows a tip and sends nothing.
            if(msg.localMsgType == 15
                    || msg.contentType == EContentType.ChatRecord
                    || msg.contentType == EContentType.RedPacket
                    || msg.contentType == EContentType.Dir
                    || msg.contentType == EContentType.Sound
                    || msg.contentType == EContentType.BizMsg
                    || msg.contentType == EContentType.Video){
                showTipWindow(getString(R.string.m02_chatrecord_msg_not_support_merge_forward_type));
                return;
            }
        }

        String curSesTypeName ;
        //根据类型名称去查找名字
        if(session.sessionType == EMessageSessionType.P2P){
            curSesTypeName = ContactModule.getInstance().getPerson(session.typeId).userName;
        }else{
            curSesTypeName = session.typeName;
        }


        if(directForwardLocalSessionId != null){
            final String finalCurSesTypeName = curSesTypeName;
            // The direct path runs on a worker thread; its handler messages arrive in order, so
            // the dialog is shown, then hidden, then the page is finished.
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    messageControlHandler.sendEmptyMessage(SHOW_PROGRESS);

                    ChatSession chatSession = ChatModule.getInstance().getChatSession(directForwardLocalSessionId);
                    // The target is addressed as a Discuss session with the target session's
                    // typeId, while the record's source is the current session's typeId and name.
                    ChatSessionMessage chatSessionMessage = createMergeMessage(EMessageSessionType.Discuss,chatSession.typeId,session.typeId,
                            finalCurSesTypeName,session,fav);
                    ChatModule.getInstance().sendChatMessage(chatSessionMessage);

                    messageControlHandler.sendEmptyMessage(HIDE_PROGRESS);
                    messageControlHandler.sendEmptyMessage(CLOSE_ACTIVITY);
                }
            }.start();
        }else{
            // The JSON built here only feeds the preview message, with -99 and "merge", that the
            // chooser screen shows; each recipient later gets its own message from
            // createMergeMessage.
            String jsonStr = ChatModule.getInstance().generateMergeMsgJson(session.typeId,curSesTypeName,session,fav);
            ChatSessionMessage message = ChooseUtil.getInstance().buildForwardMsg(-99,jsonStr,"merge");
            ChooseUtil.getInstance().toChooseForward((Activity) context,message);
            final String finalCurSesTypeName1 = curSesTypeName;
            // The callback is registered with the ChooseUtil singleton and removes itself on its
            // first call, so one selection runs the send at most once.
            ChooseUtil.getInstance().addCallbackContent(new ChooseUtil.ChooseCallbackContent() {
                @Override
                public void onChooseResult(final List<ChatGroupMember> memberList,String leaveContent) {
                    ChooseUtil.getInstance().removeCallBackContent();
                    if(memberList == null || memberList.size() == 0){
                        return ;
                    }

                    // The dialog is shown on the main thread before the worker starts, so it is up
                    // while commonUserLevelLogic and the sends run.
                    messageControlHandler.sendEmptyMessage(SHOW_PROGRESS);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //判断用户级别限制
                            String logicRes = ContactModule.getInstance().commonUserLevelLogic(memberList);

                            // An empty recipient list with a non-empty level result is treated as
                            // a level-gap stop: the text goes to the handler, which hides the
                            // dialog and shows the tip, and nothing is sent.
                            if(memberList.size() == 0 && !TextUtils.isEmpty(logicRes)){
                                Message msg = messageControlHandler.obtainMessage(SHOW_FORWARD_LEVEL_TIP,logicRes);
                                messageControlHandler.sendMessage(msg);
                                return ;
                            }

                            List<ChatSessionMessage> sendMsgs = new ArrayList<>();

                            //超过20 则等待一下
                            if(memberList.size() > 20){
                                try {
                                    Thread.sleep(1500);
                                } catch (InterruptedException e) {

                                }
                            }

                            for(int i=0;i<memberList.size();i++){
                                ChatGroupMember pairMember = memberList.get(i);
                                // Member types map to PERSON to P2P, GROUP to Group and DISCUSS to
                                // Discuss; any other type keeps the P2P default.
                                EMessageSessionType sessionType = EMessageSessionType.P2P;
                                if(pairMember.type == ChatGroupMember.ChatGroupMemberType.PERSON){
                                    sessionType = EMessageSessionType.P2P;
                                }else if(pairMember.type == ChatGroupMember.ChatGroupMemberType.GROUP){
                                    sessionType = EMessageSessionType.Group;
                                }else if(pairMember.type == ChatGroupMember.ChatGroupMemberType.DISCUSS){
                                    sessionType = EMessageSessionType.Discuss;
                                }
                                // startChatSession runs before createMergeMessage, so the target
                                // session exists when the message is created for it.
                                ChatModule.getInstance().startChatSession(sessionType,pairMember.memberID,
                                        pairMember.name,false);
                                sendMsgs.add(createMergeMessage(sessionType,pairMember.memberID,session.typeId,
                                        finalCurSesTypeName1,session,fav));
                            }

                            // All merge messages are built before any is sent; the leave text is
                            // then passed once to sendForwardLeaveMsg with the whole recipient
                            // list.
                            for(int i=0;i<sendMsgs.size();i++){
                                ChatSessionMessage pairMessage = sendMsgs.get(i);
                                ChatModule.getInstance().sendChatMessage(pairMessage);
                            }
                            ChatModule.getInstance().sendForwardLeaveMsg(memberList,leaveContent);

                            messageControlHandler.sendEmptyMessage(HIDE_PROGRESS);

                            messageControlHandler.sendEmptyMessage(CLOSE_ACTIVITY);

                        }
                    }).start();
                }
            });
        }
    }

    /**
     * Builds the merge JSON from the source session id, name, session and messages, then wraps it
     * as a ChatRecord message for the given target session type and typeId, passing the messages
     * along to createMessage as well.
     */
    private ChatSessionMessage createMergeMessage(EMessageSessionType sessionType, int typeId, int chatRecordSourceSessionID,
                                                  String chatRecordSourceSesTypeName, ChatSession chatRecordSourceSession, List<ChatSessionMessage> fav) {
        String jsonStr = ChatModule.getInstance().generateMergeMsgJson(chatRecordSourceSessionID, chatRecordSourceSesTypeName, chatRecordSourceSession, fav);

        ChatSessionMessage pairMessage = ChatModule.getInstance().createMessage(sessionType,typeId, EContentType.ChatRecord,jsonStr,0,fav);
        return pairMessage;
    }

    /**
     * Forwards each checked message on its own. Before anything is sent, each message is drawn
     * into a MessageItem with a fresh ImageCacher so checkResValid can report whether its resource
     * is still usable.
     */
    public void doForwardMessageList(final List<ChatSessionMessage> fav){
        if(fav == null || fav.size() == 0){
            return ;
        }

        // 判断是否是不支持的消息类型，以及资源是否有效
        for(ChatSessionMessage msg : fav){
            // localMsgType 15, RedPacket or Sound content stops the batch with a tip, as does any
            // message whose resource is reported invalid.
            if(msg.localMsgType == 15
                    || msg.contentType == EContentType.RedPacket
                    || msg.contentType == EContentType.Sound){
                showTipWindow(getString(R.string.m02_chatrecord_msg_not_support_forward_type));
                return;
            }
            if(msg != null) {
                MessageItem convertView = ItemFactory.getInstance().getItem(msg, messageControlHandler);
                ImageCacher imageCacher = new ImageCacher();
                imageCacher.init();
                convertView.setImageCacher(imageCacher);
                convertView.draw(msg, false, false);
                boolean isRes = convertView.checkResValid();
                // The temporary cacher is destroyed right after the check, before the
                // invalid-resource return can happen.
                imageCacher.destory();
                if (!isRes) {
                    showTipWindow(getString(R.string.m02_chatrecord_msg_not_support_forward_res_invalid));
                    return;
                }
            }
        }

        if(directForwardLocalSessionId != null){
            // Direct path, run on the calling thread: each message's contentObj is cast to String,
            // wrapped by generateTextMsgJson and created in the target Discuss session with the
            // message's original content type.
            for(ChatSessionMessage msg : fav){
                String text = (String)msg.contentObj;

                String jsonStr = ChatModule.getInstance().generateTextMsgJson(text);
                ChatSession chatSession = ChatModule.getInstance().getChatSession(directForwardLocalSessionId);
                ChatSessionMessage message = ChatModule.getInstance().createMessage(EMessageSessionType.Discuss, chatSession.typeId, msg.contentType,
                        jsonStr,0);

                // The stored copy is read back by local session and message id, and that copy is
                // what gets sent.
                ChatSessionMessage sendMsg = ChatModule.getInstance().getMessageByLocaMsgIDX(message.localSessionId,message.localMsgID);
                ChatModule.getInstance().sendChatMessage(sendMsg);
            }
        }else{
            // Preview message for the chooser: -99, an empty JSON object and the number of checked
            // messages.
            ChatSessionMessage message = ChooseUtil.getInstance().buildForwardMsg(-99,"{}",fav.size());
            ChooseUtil.getInstance().toChooseForward((Activity) context,message);
            ChooseUtil.getInstance().addCallbackContent(new ChooseUtil.ChooseCallbackContent() {
                @Override
                public void onChooseResult(final List<ChatGroupMember> memberList,String leaveContent) {
                    ChooseUtil.getInstance().removeCallBackContent();
                    if(memberList == null || memberList.size() == 0){
                        return ;
                    }

                    messageControlHandler.sendEmptyMessage(SHOW_PROGRESS);
                    new Thread(){
                        @Override
                        public void run() {

                            //判断用户级别限制
                            String logicRes = ContactModule.getInstance().commonUserLevelLogic(memberList);
                            if(memberList.size() == 0 && !TextUtils.isEmpty(logicRes)){
                                Message msg = messageControlHandler.obtainMessage(SHOW_FORWARD_LEVEL_TIP,logicRes);
                                messageControlHandler.sendMessage(msg);
                                return ;
                            }

                            List<ChatSessionMessage> sendMsgs = new ArrayList<>();
                            // Each recipient gets every checked message, then the leave text if
                            // any; e.g. 3 recipients, 2 messages and a leave text build 3 × (2 +
                            // 1) = 9 messages.
                            for(int i=0;i<memberList.size();i++){
                                ChatGroupMember pairMember = memberList.get(i);
                                EMessageSessionType sessionType = EMessageSessionType.P2P;
                                if(pairMember.type == ChatGroupMember.ChatGroupMemberType.PERSON){
                                    sessionType =EMessageSessionType.P2P;
                                }else if(pairMember.type == ChatGroupMember.ChatGroupMemberType.GROUP){
                                    sessionType =EMessageSessionType.Group;
                                }else if(pairMember.type == ChatGroupMember.ChatGroupMemberType.DISCUSS){
                                    sessionType =EMessageSessionType.Discuss;
                                }
                                for(ChatSessionMessage msg : fav){
                                    MessageItem convertView = ItemFactory.getInstance().getItem(msg,messageControlHandler);
                                    ImageCacher imageCacher = new ImageCacher();
                                    imageCacher.init();
                                    convertView.setImageCacher(imageCacher);
                                    // Each message is drawn again for every recipient, so that
                                    // getForwardMessage can build the copy addressed to that
                                    // recipient.
                                    convertView.draw(msg,false,false);

                                    imageCacher.destory();

                                    ChatModule.getInstance().startChatSession(sessionType,pairMember.memberID,
                                            pairMember.name,false);
                                    ChatSessionMessage pairMessage = convertView.getForwardMessage(sessionType,pairMember.memberID);
                                    sendMsgs.add(pairMessage);
                                }
                                // A non-empty leave text is sent to each recipient as a PicText
                                // message, right after that recipient's forwards, and is read back
                                // by local ids like in the direct path.
                                if(!TextUtils.isEmpty(leaveContent)){
                                    String jsonStr = ChatModule.getInstance().generateTextMsgJson(leaveContent);
                                    ChatModule.getInstance().startChatSession(sessionType,pairMember.memberID,
                                            pairMember.name,false);
                                    ChatSessionMessage message = ChatModule.getInstance().createMessage(sessionType, pairMember.memberID, EContentType.PicText,
                                            jsonStr,0);
                                    ChatSessionMessage sendMsg = ChatModule.getInstance().getMessageByLocaMsgIDX(message.localSessionId,message.localMsgID);
                                    sendMsgs.add(sendMsg);
                                }
                            }

                            // isManySpecialHint is true only while this batch is sent, and each
                            // message passes through replaceAtChat before sendChatMessage.
                            ChatModule.getInstance().isManySpecialHint = true;
                            for(int i=0;i<sendMsgs.size();i++){
                                ChatSessionMessage pairMessage = sendMsgs.get(i);
                                ChatSessionMessage sendPairMessage = ChatModule.getInstance().replaceAtChat(pairMessage);
                                ChatModule.getInstance().sendChatMessage(sendPairMessage);
                            }
                            ChatModule.getInstance().isManySpecialHint = false;

                            messageControlHandler.sendEmptyMessage(HIDE_PROGRESS);

                            messageControlHandler.sendEmptyMessage(CLOSE_ACTIVITY);

                        }
                    }.start();
                }
            });

        }
    }

    public void doCollectMessageList(List<ChatSessionMessage> fav){
        // RedPacket, BizMsg, Video or Dir content stops the batch with a tip before any request is
        // made.
        for(ChatSessionMessage msg : fav){
            if(msg.contentType == EContentType.RedPacket
                    || msg.contentType == EContentType.BizMsg
                    || msg.contentType == EContentType.Video
                    || msg.contentType == EContentType.Dir){
                showTipWindow(getString(R.string.m02_msg_control_collection_not_support));
                return ;
            }
        }
        showLoadProgress();
        // The counters are reset before the first request, since results can reach the handler as
        // soon as a request is issued.
        sendCount = fav.size();
        sucCount = 0 ;
        completeCount = 0 ;
        for(int i=0;i<fav.size();i++){
            ChatSessionMessage msg = fav.get(i);
            doCollectMessage(msg);
        }
    }

    public void doCollectMessage(ChatSessionMessage msg){
        // Each result comes back to messageControlHandler as FAV_SUC or FAV_FAIL.
        CollectMessageUtil.doCollectMessage(msg,session,context,messageControlHandler,FAV_SUC,FAV_FAIL);
    }

    /**
     * Requires a non-empty list, which the click handler checks; the final comma removal would
     * fail on an empty string.
     */
    private void doTaskMsgList(List<ChatSessionMessage> task){
        StringBuilder sb = new StringBuilder();
        for(ChatSessionMessage msg : task){
            // Only File, PicText, Picture and Text messages are accepted; any other type stops the
            // whole task with a tip.
            if(msg.contentType != EContentType.File
                    && msg.contentType != EContentType.PicText
                    && msg.contentType != EContentType.Picture
                    && msg.contentType != EContentType.Text
                    ){
                showTipWindow(getString(R.string.m02_transfer_task_cannot_type));
                return ;
            }

            sb.append((int) msg.msgIndex);
            sb.append(",");
        }
        final ChatSessionMessage firstMsg = task.get(0);
        String indexStrs = sb.toString();
        // The trailing comma is cut off, e.g. indexes 5 and 9 give "5,9"; a single message sends
        // null instead of its index.
        indexStrs = indexStrs.substring(0,indexStrs.length()-1);
        final String finalIndexStrs = task.size() == 1?null:indexStrs;
        // One picture-type or text message gives attachment type 1, one File gives 2, and several
        // messages give 3.
        final int attachmentType = (task.size() == 1) ? (
                (firstMsg.contentType == EContentType.PicText || firstMsg.contentType == EContentType.Picture || firstMsg.contentType == EContentType.Text) ? 1
                        : (firstMsg.contentType == EContentType.File ? 2 : 3)
        ) : 3 ;
        messageControlHandler.sendEmptyMessage(SHOW_PROGRESS);
        new Thread(){
            @Override
            public void run() {
                StringHolder result = new StringHolder();
                // The task JSON is built from the session, the first message, business type 1, the
                // attachment type and the index string, with the result returned in the
                // StringHolder.
                int res = BizMsgModule.getInstance().buildEkpBizJson(session,firstMsg,1,attachmentType,finalIndexStrs,result);
                // A result of 0 posts the JSON under the key "data"; -1 posts the connection tip;
                // any other value posts the task-failure tip with arg1 1.
                if(res == 0){
                    Map<String, String> params = new HashMap<>();
                    params.put("data",result.value);

                    Message message = messageControlHandler.obtainMessage();
                    message.what = BUILD_BIZ_REQUEST_BODY_SUCC;
                    message.obj = params;

                    messageControlHandler.sendMessage(message);
                }else if(res == -1){
                    messageControlHandler.sendEmptyMessage(SHOW_CONN_ERROR_TIP);
                }else{
                    Message message = messageControlHandler.obtainMessage(SHOW_TRANSFER_BIZ_FAIL_TIP,1,0);
                    messageControlHandler.sendMessage(message);
                }
            }
        }.start();
    }


    private void savePic(List<ChatSessionMessage> msgList) {
        // Needs both a CONNECT command connection and a working network; otherwise it posts code
        // 6, which is SHOW_CONN_ERROR_TIP.
        if(CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.CONNECT && NetworkUtil.CheckNetWork(context)){
            final List<MessageRes> saveResList = new ArrayList<>();
            for(ChatSessionMessage msg : msgList){
                // Only parts of type 1 inside PicText messages are collected; messages of any
                // other content type add nothing.
                if(msg.contentType == EContentType.PicText){
                    for(MessageResPTMsg resEntity : (List<MessageResPTMsg>) msg.contentObjList){
                        if(resEntity.type == 1){
                            saveResList.add(resEntity.res);
                        }
                    }
                }
            }
            if(ListUtil.isEmpty(saveResList)){
                Log.debug("savePic","只能保存图片");
                CustemToast.showToast(context, context.getString(R.string.m02_save_pic_only));
                return;
            }
            // 10 or more pictures are refused with a toast; up to 9 are allowed.
            if(saveResList.size() > 9){
                Log.debug("savePic","最多只能选择9张图片");
                CustemToast.showToast(context, context.getString(R.string.m02_save_pic_count_max));
                return;
            }
            savePicCount = saveResList.size();
            showLoadProgress();

            new Thread() {
                @Override
                public void run() {
                    pathList = Collections.synchronizedList(new ArrayList<String>());
                    for (MessageRes msgRes : saveResList) {
                        // 优先使用原图，原图不可用时退回到当前图片
                        if(FileUtil.exist(msgRes.savePath)
                                && ChatModule.getInstance().hasSourcePicRes(msgRes.savePath, msgRes.localSessionId)){
                            MessageRes sourceRes = ChatModule.getInstance().getSourceResByPicPath(msgRes.savePath, msgRes.localSessionId);

                            if(FileUtil.exist(sourceRes.savePath)){
                                pathList.add(sourceRes.savePath);
                                continue;
                            }
                            if (ChatModule.getInstance().checkResValid(sourceRes.serverURL) && sourceRes.resState != ResState.INVALID) {
                                startDownload(sourceRes);
                                continue;
                            }
                        }
                        // Otherwise the current picture is used as is, or downloaded under the
                        // same rules; a picture that meets neither case hides the dialog, shows a
                        // toast and ends the whole run.
                        if(FileUtil.exist(msgRes.savePath)){
                            pathList.add(msgRes.savePath);
                            continue;
                        }
                        if (ChatModule.getInstance().checkResValid(msgRes.serverURL) && msgRes.resState != ResState.INVALID) {
                            startDownload(msgRes);
                            continue;
                        }
                        messageControlHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadProgress();
                                Log.debug("savePic","有资源过期");
                                CustemToast.showToast(context, context.getString(R.string.m02_save_pic_has_invalid));
                            }
                        });
                        return;
                    }
                    // Copying starts here only if no download was needed; pending downloads each
                    // call doCopyPic again when they finish.
                    doCopyPic();
                }
            }.start();
        } else {
            messageControlHandler.sendEmptyMessage(6);
        }
    }

    /**
     * 将图片拷贝到相册
     */
    private synchronized void doCopyPic() {
        // synchronized, because the save thread and the handler can both reach here. Example: with
        // 3 pictures, 1 local and 2 downloads, calls at 1 and 2 paths do nothing and the call at 3
        // copies.
        if (pathList != null && pathList.size() == savePicCount) {
            int currUserID = UserManager.getInstance().getCurrUserID();
            int picIndex = 0;
            for (String savePath : pathList) {
                // The name joins the DCIM path, the user id, the current millis and the picture's
                // index, e.g. user 42 at millis 1000 gives "421000_0.png" for the first picture.
                String picTarget = Constants.KK_DCIM_PATH + currUserID + System.currentTimeMillis() + "_" + (picIndex++) + ".png";
                try {
                    FileUtil.copyFile(savePath, picTarget);
                    Uri uri;
                    File file = new File(picTarget);
                    uri = Uri.fromFile(file);
                    // Each copied file is announced to the media scanner so it appears in the
                    // gallery.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    context.sendBroadcast(intent);
                } catch (IOException e) {
                    // A failed copy is only logged; the loop continues and the success message is
                    // still posted.
                    Log.error(TAG, "", e);
                }
            }
            // Marks the run as done, so any later calls no longer match the count.
            savePicCount = -1;
            messageControlHandler.sendEmptyMessage(SAVE_PIC_SUCCEED);
        }

    }

    /**
     * Downloads one picture to its savePath. On failure, the transfer for that URL is paused and
     * DOWNLOAD_PIC_FAILED is posted with the amount transferred in arg1.
     */
    private void startDownload(final MessageRes msgRes) {
        Log.error("===","startDownload()");
        final String filepath = msgRes.savePath;

        downloadFile(filepath, msgRes.serverURL, new TransferCallBack() {

            @Override
            public void onFailed(String resID, int totalTransfer, String fromPath) {
                String appID = AppModule.getInstance().getPlatformInnerAppID();
                TransferManager.getInstance().pauseDownloadAppRes(appID, msgRes.serverURL, null);
                Message message = messageControlHandler.obtainMessage();
                message.what = DOWNLOAD_PIC_FAILED;
                message.arg1 = totalTransfer;
                messageControlHandler.sendMessage(message);
            }

            @Override
            public void onFinish(String taskID, String savepath) {
                // The resource is marked SUCCESS and stored only when the reported path equals the
                // requested one; the success message and the image-download broadcast are sent
                // either way.
                if(filepath.equals(savepath)){

                    msgRes.resState = ResState.SUCCESS;
                    ChatDAO.updateMessageRes(msgRes);
                }
                Message message = messageControlHandler.obtainMessage();
                message.what = DOWNLOAD_PIC_SUCCEED;
                message.obj = savepath;
                messageControlHandler.sendMessage(message);
                EWeixinBroadcastSender.getInstance().sendImageDownloadOverBC(msgRes.localMsgid,msgRes.resId,msgRes.localSessionId);
            }

            @Override
            public void onPause(String taskID) {

            }

            @Override
            public void onProgress(String taskID, int pect) {
            }

            @Override
            public void onStop(String taskID) {

            }

        });
    }

    /**
     * Starts the download only while the command connection is CONNECT, with the STANDARD task
     * type's ordinal plus one as the task type. Otherwise onFailed runs on the calling thread with
     * the id appID_url and -1 as the amount.
     */
    private void downloadFile(String savePath, String resUrl, TransferCallBack callBack) {
        CommunicatorManagerInterface.ConnState state = CommunicatorManager.getInstance().getCmdConnectState();
        String appID = AppModule.getInstance().getPlatformInnerAppID();
        if(state == CommunicatorManagerInterface.ConnState.CONNECT){
            TransferManager.getInstance().downloadAppRes(appID, resUrl, savePath, FileTaskInfo.ExecuteTaskType.STANDARD.ordinal()+1, null, callBack);
        }else{
            callBack.onFailed(appID+"_"+resUrl,-1,"");
        }
    }

    /**
     * Shows a tip window with a centered title and one confirm button; both click listeners are
     * empty.
     */
    private void showTipWindow(String content) {
        CenterWindowTips tipWindow = new CenterWindowTips(this);
        tipWindow.setTitleStr(getResources().getString(R.string.tip));
        tipWindow.setTitleGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        tipWindow.setContentStr(content);
        tipWindow.setsureButtonStr(getResources().getString(R.string.m01_str_common_sure));
        tipWindow.setType(1);
        tipWindow.setClickListener(new CenterWindowTips.OnClickListener() {

            @Override
            public void onSureClick() {

            }

            @Override
            public void onCancelClick() {

            }
        });
        tipWindow.show();
    }

    /**
     * Created with the looper of the thread that constructs the activity, so every case below runs
     * there even when posted from worker threads.
     */
    Handler messageControlHandler = new Handler(){//处理收藏、转发、保存图片等结果，刷新ui
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case FAV_FAIL:{
                    completeCount ++ ;
                    // The final toast appears only when the last request completes, and it reports
                    // success only if every request succeeded; e.g. 3 sent, 2 succeeded, 1 failed
                    // shows the failure text.
                    if(sendCount == completeCount){
                        if(sucCount == sendCount){
                            String textView = KKChatMessageMoreActivity.this.getResources().getString(R.string.m02_collect_succ);
                            CustemToast.showToast(KKChatMessageMoreActivity.this, textView);
                        }else{
                            String textView = KKChatMessageMoreActivity.this.getResources().getString(R.string.m02_collect_fail);
                            CustemToast.showToast(KKChatMessageMoreActivity.this, textView);
                        }
                        hideLoadProgress();
                    }
                }break;

                case FAV_SUC:{
                    sucCount ++ ;
                    completeCount ++ ;
                    // Only a success that completes the batch closes the page through onClickBack;
                    // if the last result is a failure, the page stays open.
                    if(sendCount == completeCount){
                        if(sucCount == sendCount){
                            String textView = KKChatMessageMoreActivity.this.getResources().getString(R.string.m02_collect_succ);
                            CustemToast.showToast(KKChatMessageMoreActivity.this, textView);
                        }else{
                            String textView = KKChatMessageMoreActivity.this.getResources().getString(R.string.m02_collect_fail);
                            CustemToast.showToast(KKChatMessageMoreActivity.this, textView);
                        }
                        hideLoadProgress();
                        KKChatMessageMoreActivity.this.onClickBack();
                    }
                }break;

                case SHOW_PROGRESS:{
                    showLoadProgress();
                }break;

                case HIDE_PROGRESS:{
                    hideLoadProgress();
                }break;
                case BUILD_BIZ_REQUEST_BODY_SUCC:{
                    hideLoadProgress();
                    // Plugin-started pages kill all web apps and set RESULT_OK before closing.
                    if(inPluginCall){ /** 如果是通过插件启动的页面 */
                        Was.getInstance().killAllApp(false);
                        setResult(RESULT_OK);
                    }

                    final Map<String, String> params = (Map<String, String>) msg.obj;
                    // After 150 ms the page finishes, and the task data is posted to business type
                    // 1's URL, but only when that type has an app id.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KKChatMessageMoreActivity.this.finish();
                            String url = BizMsgModule.getInstance().getBizUrlForType(1);
                            String appID = BizMsgModule.getInstance().getBizAppID(1);
                            if(appID!=null){
                                Was.getInstance().postUrl(appID,url,params);
                            }

                        }
                    },150);
                }break;
                case SHOW_CONN_ERROR_TIP:{
                    hideLoadProgress();
                    Context context = KKChatMessageMoreActivity.this.context;
                    CustemToast.showToast(context,getResources().getString(R.string.m02_kk_chat_non_network));
                }break;
                case SHOW_FORWARD_LEVEL_TIP:
                    hideLoadProgress();
                    String logicRes = (String) msg.obj;
                    ChatModule.getInstance().showLevelGapTip(KKChatMessageMoreActivity.this,logicRes);
                    break;
                case SHOW_TRANSFER_BIZ_FAIL_TIP:{
                    hideLoadProgress();

                    // The shown callers post no text, so the tip comes from arg1: 1 gives the
                    // task-failure text and 2 the schedule-failure text.
                    String tip = (String) msg.obj;
                    if(tip == null){
                        if(msg.arg1 == 1){
                            tip = context.getResources().getString(R.string.m02_transfer_task_failed_tip);
                        }else if(msg.arg1 == 2){
                            tip = context.getResources().getString(R.string.m02_transfer_schedule_failed_tip);
                        }
                    }

                    CustemToast.showToast(context,tip);
                }break;

                case CLOSE_ACTIVITY:{
                    KKChatMessageMoreActivity.this.finish();
                }break;
                // The downloaded file joins the pending paths, then doCopyPic checks whether the
                // run is complete.
                case DOWNLOAD_PIC_SUCCEED: {//下载成功，加入待保存列表
                    String savePath = (String) msg.obj;//图片的savePath
                    pathList.add(savePath);
                    doCopyPic();
                    break;
                }

                // A failed download hides the dialog and shows a toast; the rest of the run is not
                // copied.
                case DOWNLOAD_PIC_FAILED: {
                    hideLoadProgress();
                    CustemToast.showToast(context, context.getString(R.string.m01_l_save_failure));
                    break;
                }

                // Copying is finished, so the dialog is hidden, a success toast is shown and the
                // page closes.
                case SAVE_PIC_SUCCEED:
                    hideLoadProgress();
                    CustemToast.showToast(context, context.getString(R.string.m01_l_save_success));
                    finish();
                    break;
            }
        }
    };


    @Override
    protected void onClickBack() {
        super.onClickBack();
    }
}
