/*
 * Shows the detail page for one saved (collected) message, found by the "msg_id" intent extra, and
 * offers forwarding and deletion through a "more" menu. childOnCreate loads the CollectionMsg from
 * CollectModule and builds the Handler that the worker threads report to. It then runs initView,
 * initData and initListener in that order, because the later two use the views that initView
 * binds. initData fills the sender header, source line and saved time, then draws one of four
 * bodies by content type: voice, custom emoji, chat record, or the default text-and-picture body.
 * Forwarding and deletion run on their own threads and post message codes back to the handler,
 * which changes the UI on the thread that created it.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.crypto.Base64;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.BitmapUtil;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.collect.CollectDAO;
import com.lorretec.eweixin.portal.collect.CollectModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.ChatRecordAdapter;
import com.lorretec.eweixin.portalUI.chat.SoundMsgView;
import com.lorretec.eweixin.portalUI.chat.SoundPlayer;
import com.lorretec.eweixin.portalUI.chat.gif.ViewBigGifActivity;
import com.lorretec.eweixin.portalUI.chat.util.BigPicScanActivity;
import com.lorretec.eweixin.portalUI.collection.CollectPicView;
import com.lorretec.eweixin.portalUI.collection.CollectionMsg;
import com.lorretec.eweixin.portalUI.collection.DeleteCollectionReq;
import com.lorretec.eweixin.portalUI.collection.DeleteCollectionRsp;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.ActionSheet;
import com.lorretec.eweixin.portalUI.item.ImageCacher;
import com.lorretec.eweixin.portalUI.item.MergeItemBean;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 * 除聊天记录等，其它收藏的详情页面相同
 */
public class MyCollectionCommonDetail extends TitleManageActivity{
    /**
     * Set to this activity in childOnCreate and used for resources, toasts and starting
     * activities; the casts to Activity in the menu and forward code rely on that.
     */
    private Context                 context;
    private LinearLayout            parentLayout;               //整个背景
    private LinearLayout            multiMsgLine;               //当聊天记录，多图文，emotion时候 显示的父布局
    private LinearLayout            soundLayout;                //当语音的时候显示的父布局
    private TextView                more;                       //更多里面的样式
    private ImageView               user_icon;                  //头像
    private TextView                user_name;                  //名字
    private TextView                soure;                      //来源
    private TextView                colltectTime;               //收藏时间
    /**
     * Loaded once in childOnCreate; every later method reads it without a null check, which holds
     * only because childOnCreate finishes early when it is null.
     */
    private CollectionMsg           curCollectMsg;              //本地entity
    /**
     * Shared bitmap cache for the picture views, the chat record adapter and getBitmap; initData
     * calls init on it only for the non-voice bodies.
     */
    private ImageCacher             imageCacher         = new ImageCacher();
    /**
     * Created before the views are drawn, because the chat record adapter is given it and the
     * forward and delete threads post their results to it.
     */
    private Handler handler;
    public static final String TAG                              = "MyCollectionPtDetail";
    /**
     * Intent extra key; when the extra is true, the menu offers forwarding but no deletion.
     */
    public static final String IS_FROM_SEARCH                   = "isfromsearch";
    /**
     * Codes handled in the handler; MSG_DELETE carries the server error code in arg1.
     */
    private static final int MSG_DELETE                         = 1000;         //删除收藏
    private static final int MSG_PLAY_SOUND_FINISH              = 1001;         //语音播放结束
    //chat record
    private ListView chatrecordListView;
    //语音
    private SoundMsgView soundView;//语音
    private TextView duration;
    /**
     * Voice resource set by initSoundLayoutData; the play click listener reads its savePath later,
     * so it must be set before the user can tap.
     */
    private MessageRes res;
    /**
     * Stays null unless drawChatRecordMsgContentView finds a stored chat message to build on.
     */
    ChatRecordAdapter mChatRecordAdapter;
    //////////////////////////////
    private boolean isFromSearch;
    /**
     * A missing or empty message id, or an id with no stored collection, finishes the activity
     * before the handler or views are set up. The early returns keep every later method from
     * seeing a null curCollectMsg.
     */
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.m05_collection_com_detail);
        context = this;
        Intent intent = getIntent();
        String mMsgId                   =   intent.getStringExtra("msg_id");
        isFromSearch                    =   intent.getBooleanExtra(IS_FROM_SEARCH, false);
        if (TextUtils.isEmpty(mMsgId)) {
            finish();
            return;
        }
        //获取消息
        curCollectMsg = CollectModule.getInstance().getCollectionMsgByMsgID(mMsgId);
        if (curCollectMsg == null) {
            finish();
            return;
        }
        // Handles the delete result, the forward progress codes (100002 starts the waiting dialog,
        // 100003 ends it, 100011 shows the contact-level tip) and the end of voice playback.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_DELETE) {        //删除收藏
                    // An error code of 0 counts as success. Only then is the local copy removed
                    // and the page hidden, and the message id is returned with RESULT_OK so the
                    // caller can drop the matching entry. Any other code keeps the page and shows
                    // the failure toast.
                    if (msg.arg1 == 0) {
                        CollectModule.getInstance().deleteCollectionMsgByMsgId(curCollectMsg.getMsgId());
                        parentLayout.setVisibility(View.GONE);
                        more.setVisibility(View.GONE);
                        Intent intent = new Intent();
                        intent.putExtra("msg_id", curCollectMsg.getMsgId());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        CustemToast.showToast(context, getResources().getString(R.string.m05_str_mysetting_collection_delete_fail));
                    }

                } else if(msg.what == 100011) {      //请确认单个消息通讯录等级
                    WaittingDialog.endWaittingDialog();
                    String tips = (String) msg.obj;
                    CenterWindowTips mCenterWindowTips = new CenterWindowTips(MyCollectionCommonDetail.this);
                    mCenterWindowTips.setTitleStr(getResources().getString(R.string.m01_str_common_tip_title));
                    mCenterWindowTips.setTitleGravity(Gravity.LEFT);
                    mCenterWindowTips.setContentStr(getResources().getString(R.string.m02_user_level_cannot_choose)+tips);
                    mCenterWindowTips.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
                    mCenterWindowTips.setType(1);
                    mCenterWindowTips.setClickListener(new CenterWindowTips.OnClickListener() {

                        @Override
                        public void onSureClick() {
                        }
                        @Override
                        public void onCancelClick() {
                        }
                    });
                    mCenterWindowTips.show();
                }else if(msg.what == 100003){                   //转发完成
                    WaittingDialog.endWaittingDialog();
                }else if(msg.what == 100002){                   //转发中
                    WaittingDialog.initWaittingDialog(MyCollectionCommonDetail.this, getResources().getString(R.string.m05_str_mysetting_collection_forwording));
                }else if (msg.what == MSG_PLAY_SOUND_FINISH){
                    soundView.endSoundingMovie();
                }
            }
        };
        // Order matters: initData and initListener use the view fields that initView assigns.
        initView();
        initData();
        initListener();
    }

    /**
     * Binds every view field; the other methods assume these lookups found their views.
     */
    private void initView() {
        parentLayout                = (LinearLayout) findViewById(R.id.pad_todoread_num);
        more                        = (TextView) findViewById(R.id.image_info2);
        user_icon                   = (ImageView) findViewById(R.id.user_icon);
        user_name                   = (TextView) findViewById(R.id.user_name);
        soure                       = (TextView) findViewById(R.id.iv_loading);
        colltectTime                = (TextView) findViewById(R.id.search_text);
        multiMsgLine                = (LinearLayout) findViewById(R.id.vpn_name);
        soundLayout                 = (LinearLayout) findViewById(R.id.sound_layout);
        soundView                   = (SoundMsgView) findViewById(R.id.sound_view);
        duration                    = (TextView) findViewById(R.id.sound_duration);
        chatrecordListView          = (ListView) findViewById(R.id.sendMsg);

    }
    private void initData() {


        //头像
        Bitmap bp = ContactModule.getInstance().getPersonIcon(curCollectMsg.getSender() ,curCollectMsg.getSenderName());
        if(bp!=null) {
            BitmapDrawable bdp = new BitmapDrawable(bp);
            user_icon.setBackground(bdp);
        }
        //名字
        PersonInfo person = ContactModule.getInstance().getPerson(curCollectMsg.getSender());
        // Prefers the contact's localized name and falls back to the sender name stored with the
        // collection when the contact is unknown or its name is empty. This name is also used in
        // the source text below.
        String name = person != null?person.getNameN18i() : "";
        name = TextUtils.isEmpty(name)?curCollectMsg.getSenderName():name;
        user_name.setText(name);
        //来源
        //服务端版本不低于7020时，来源为会话信息的json
        int version = 0;
        try {
            String versionString = ConfigManager.getInstance().getGlobalConfig("kk_server_ver");
            Log.error(TAG, " kk_server_ver:" + versionString);
            version = Integer.valueOf(versionString.replaceAll("\\.",""));
        }catch (Exception e){
            e.printStackTrace();
        }
        String source=null;
        if (7020<=version){
            String topic;
            String type;
            try {
                // The source is expected to be JSON with sessionType, sessionID and sessionName.
                // Bad JSON, a missing key or a value of the wrong type throws, and the catch shows
                // the raw source string instead.
                Map<String,Object> param = JSONParser.parse(curCollectMsg.getSource());
                //{"sessionType":1, "sessionID":"dddd","sessionName":"adfdfa"}
                topic = (String) param.get("sessionID");
                String topicName = (String)param.get("sessionName");
                // The (int) cast needs the parser to return an Integer for sessionType; any other
                // boxed type throws and lands in the catch.
                EMessageSessionType sessionType = EMessageSessionType.valueOf((int)param.get("sessionType"));
                // When the session exists locally, its typeName is used; otherwise the sessionName
                // sent with the collection is used.
                ChatSession chatSession = ChatDAO.getChatSession(topic);
                if (null==chatSession){
                    type = topicName;//本地没有此session，故以其sessionName代替type
                }else {
                    type = chatSession.typeName;//以本地session中的type为准
                }
                // Broadcast and P2P sources are worded with the sender's name, and every other
                // session type uses the session type text. For example, a P2P source from "Li"
                // formats the template with "Li".
                if (sessionType == EMessageSessionType.Broadcast) {
                    source = String.format(context.getResources().getString(R.string.m02_broast_collect_tip), name);
                    soure.setText(source);
                }else if (sessionType == EMessageSessionType.P2P){
                    source = String.format(context.getResources().getString(R.string.m02_msg_collect_tip), name);
                    soure.setText(source);
                } else {
                    source = String.format(context.getResources().getString(R.string.m02_msg_collect_tip), type);
                }
                soure.setText(source);
            }catch (Exception e){
                e.printStackTrace();
                soure.setText(curCollectMsg.getSource());
            }
        }else{
            soure.setText(curCollectMsg.getSource());
        }

        //收藏时间
        String collectTime = TimeUtil.getCollectTimeStr((curCollectMsg.getLastUpdate())*1000L, true);
        String collectTimeTip = String.format(context.getResources().getString(R.string.m05_str_mysetting_collection_detail_time), collectTime);
        colltectTime.setText(collectTimeTip);

        //设置头布标题
        setTitleName(context.getResources().getString(R.string.m05_str_mysetting_collection_detail));

        // The more button is shown as plain text with no background.
        more.setBackground(null);                       //去掉more背景
        more.setText(context.getResources().getString(R.string.m05_str_mysetting_collection_detail_more));
        more.setVisibility(View.VISIBLE);

        // Each branch shows only its own container. ChatRecord hides both the text-and-picture
        // line and the voice layout in favour of the list. Every type not named here is drawn as
        // text and pictures.
        EContentType contentType = curCollectMsg.getContentType();
        //语音的布局
        if (contentType == EContentType.Sound) {
            multiMsgLine.setVisibility(View.GONE);
            soundLayout.setVisibility(View.VISIBLE);
            initSoundLayoutData();
        }else if(contentType == EContentType.ChatMsgCustomEmoji){
            multiMsgLine.setVisibility(View.VISIBLE);
            soundLayout.setVisibility(View.GONE);
            imageCacher.init();
            drawEmoticonMsgContentView(curCollectMsg);
        }else if(contentType == EContentType.ChatRecord){
            multiMsgLine.setVisibility(View.GONE);
            soundLayout.setVisibility(View.GONE);
            chatrecordListView.setVisibility(View.VISIBLE);
            imageCacher.init();
            drawChatRecordMsgContentView(curCollectMsg);
        }else {
            multiMsgLine.setVisibility(View.VISIBLE);
            soundLayout.setVisibility(View.GONE);
            imageCacher.init();
            drawPtMsgContentView(curCollectMsg);
        }
    }

    //初始化语音布局数据
    private void initSoundLayoutData(){
        soundView.setType(1);                        //设置语音的背景
        res         = (MessageRes) curCollectMsg.getContentObjList();
        try {
            Map<String, Object> content = JSONParser.parse(curCollectMsg.getContent());
            res.dataSize    = (int) content.get("duration");
            String data     = (String) content.get("data");
            FileUtil.checkAndCreateDirs(res.savePath);
            FileUtil.saveFileContent(res.savePath, Base64.decode(data));
        } catch (Exception e) {
            Log.error(TAG, "语音json出错" + curCollectMsg.getContent());
        }
        // When this file is the one already playing, for example after the page is reopened during
        // playback, the animation is resumed. Otherwise it is stopped.
        if(res.savePath.equals(SoundPlayer.getInstance().getCurrentPlayPath())){
            soundView.beginSoundingMovie();                         //调用播放的动画效果
        }else {
            soundView.endSoundingMovie();                           //停止播放的动画效果
        }
        // Shows the duration with a trailing double quote, for example 12 becomes 12".
        duration.setText(res.dataSize + "\"");
        soundView.setBackground(context.getResources().getDrawable(R.drawable.btn_corner_sound));
        // The animation starts as soon as the user taps, before playback begins; both the error
        // and the completion callbacks stop it.
        soundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundView.beginSoundingMovie();
                //设置播放的地址
                SoundPlayer.getInstance().setDataSource(res.savePath);
                SoundPlayer.getInstance().play(res.savePath, new SoundPlayer.OnSoundPlayStateCallBack() {

                    @Override
                    public void onError() {
                        soundView.endSoundingMovie();
                        Log.debug("mumu", "播放错误了");
                    }

                    @Override
                    public void onComplete(String path) {
                        soundView.endSoundingMovie();
                    }
                });
            }
        });
    }

    /**
     * 初始化监听
     */
    private void initListener() {

        // The menu depends on the item. Voice gets delete and cancel. Items opened from search get
        // forward and cancel. Everything else gets forward, delete and cancel. Only positions 0
        // and 1 are handled, so tapping cancel does nothing.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String forword_str   = context.getResources().getString(R.string.m05_str_mysetting_collection_forword);
                String delete_str    = context.getResources().getString(R.string.m05_str_mysetting_collection_delete);
                String cancel_str    = context.getResources().getString(R.string.m05_str_mysettingnormal_quit_button_cancel);
                final ActionSheet actionSheet  = new ActionSheet((Activity) context);
                if (curCollectMsg.getContentType() == EContentType.Sound) {
                    actionSheet.addMenu(new String[]{delete_str, cancel_str}, 1);
                    actionSheet.setOnItemClickListener(new ActionSheet.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (position == 0) {
                                deleteMsg();
                            }
                        }
                    });
                    actionSheet.show();
                }else {
                    if(isFromSearch){
                        actionSheet.addMenu(new String[]{forword_str, cancel_str}, 1);
                        actionSheet.setOnItemClickListener(new ActionSheet.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                if (position == 0) {        //转发
                                    forwardMsg();
                                }
                            }
                        });
                        actionSheet.show();
                    }else {
                        actionSheet.addMenu(new String[]{forword_str, delete_str, cancel_str}, 2);
                        actionSheet.setOnItemClickListener(new ActionSheet.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                if (position == 0) {        //转发
                                    forwardMsg();
                                } else if (position == 1) {  //删除
                                    deleteMsg();
                                }
                            }
                        });
                        actionSheet.show();
                    }
                }
            }
        });
    }

    /**
     * Fills only the six fields passed in; every other field of the new message keeps its default
     * value.
     */
    private ChatSessionMessage buildFakeMessage(String localSessionId,int localId,EContentType type,String content,Object contentObj,Object listRes ){
        //组织多图文消息
        ChatSessionMessage message = new ChatSessionMessage();
        message.localSessionId = localSessionId;
        message.localMsgID = localId;
        message.contentType = type;
        message.content = content;
        message.contentObj = contentObj;
        message.contentObjList = listRes;
        return message;
    }

    //绘制聊天记录布局
    private void drawChatRecordMsgContentView(CollectionMsg curCollectMsg){
        MergeItemBean bean = MergeItemBean.parseJson2Bean(curCollectMsg.getContent());
        ArrayList<MessageRes> arrayMessageRes = CollectDAO.getAllCollectionResByMsgID(curCollectMsg.getMsgId());
        //查找一条有效消息
        ChatSessionMessage chatMessage = null;
        // Walks all chat sessions in the order ChatDAO returns them and takes the first message of
        // the first session that has any. That message's local session id and local message id are
        // used to build the chat record message.
        List<ChatSession> chatSessionList = ChatDAO.getChatSessions(0,ChatDAO.getAllSessionCount());
        for (ChatSession session:chatSessionList
             ) {
            String localSessionId = session.localSessionId;
            int maxLocalMsgId = ChatDAO.getLastestMsgLocalMsgId(localSessionId);
            List<ChatSessionMessage> chatSessionMessages = ChatDAO.getChatSessionMessage(localSessionId,maxLocalMsgId);
            if (chatSessionMessages!=null&&chatSessionMessages.size()!=0){
                chatMessage = chatSessionMessages.get(0);
                break;
            }
        }
        // When no session has a stored message, no adapter is set and the list stays empty.
        if (chatMessage!=null){//有效执行
            ChatSessionMessage fakeMessage = buildFakeMessage(chatMessage.localSessionId,chatMessage.localMsgID,EContentType.ChatRecord,curCollectMsg.getContent(),null,arrayMessageRes);
            mChatRecordAdapter = new ChatRecordAdapter(context,bean,fakeMessage,null,imageCacher,handler);
            mChatRecordAdapter.setListView(chatrecordListView);
            chatrecordListView.setAdapter(mChatRecordAdapter);
        }
    }
    /**
     * 绘制emoticon
     * 只有一个图片呀。。。。
     * @param curCollectMsg
     */
    private ArrayList<String> picList = new ArrayList<String>();
    /**
     * A null resource object shows a failure text. Otherwise exactly one picture is shown.
     */
    private void drawEmoticonMsgContentView(final CollectionMsg curCollectMsg) {
        LinearLayout.LayoutParams show_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        show_params.gravity = Gravity.LEFT;
        show_params.setMargins(20, 10, 10, 20);
        if(curCollectMsg.getContentObjList()==null){        //表情解析失败数据库没有能够保存，UI作出相反提示。
            TextView textview = new TextView(multiMsgLine.getContext());
            textview.setTextColor(Color.parseColor("#333333"));
            textview.setMaxEms(25);
            textview.setLayoutParams(show_params);
            textview.setText("表情解析失败!");
            new TextSizeStrategy(16, 19, 23).refreshSelf(textview);
            multiMsgLine.addView(textview, show_params);
        }else{
            multiMsgLine.setVisibility(View.VISIBLE);
            final MessageRes res = (MessageRes) curCollectMsg.getContentObjList();
            // The mime type is set from the file's real extension, so a GIF file opens in the GIF
            // viewer whatever its stored type.
            String imgExt = BitmapUtil.getBitmapFileExt(res.savePath); // get real ext.
            if (imgExt.equals("gif")) {
                res.mimeType = "image/gif";
            } else {
                res.mimeType = "image/*";
            }
            picList.add(res.savePath);
            CollectPicView iv = new CollectPicView(multiMsgLine.getContext(), res, imageCacher);
            LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            imgparams.setMargins(24, 10, 10, 20);
            imgparams.gravity = Gravity.LEFT;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A GIF opens the GIF viewer only when the resource state is SUCCESS, and a
                    // tap does nothing otherwise. Other images open the picture scanner with the
                    // whole list and no index.
                    if ("image/gif".equals(res.mimeType)) {
                        if (res.resState == ResState.SUCCESS) {
                            Intent mIntent = new Intent();
                            mIntent.setClass(context, ViewBigGifActivity.class);
                            mIntent.putExtra("imagePath", res.savePath);
                            context.startActivity(mIntent);
                        }

                    } else {
                        Intent mIntent = new Intent();
                        mIntent.setClass(context, BigPicScanActivity.class);
                        mIntent.putStringArrayListExtra("picPaths", picList);
                        mIntent.putExtra("userID",String.valueOf(UserManager.getInstance().getCurrUserID()));
                        context.startActivity(mIntent);
                    }

                }
            });
            multiMsgLine.addView(iv, imgparams);
        }
    }
    /**
     * 绘制多图文
     * @param curCollectMsg
     */
    void drawPtMsgContentView(CollectionMsg curCollectMsg) {
        LinearLayout.LayoutParams show_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        show_params.gravity = Gravity.LEFT;
        show_params.setMargins(20, 10, 10, 20);
        if(curCollectMsg.getContentObjList()==null){            //多图文解析失败数据库没有能够保存，UI作出相反提示。
            TextView textview = new TextView(multiMsgLine.getContext());
            textview.setTextColor(Color.parseColor("#333333"));
            textview.setMaxEms(25);
            textview.setLayoutParams(show_params);
            textview.setText("多图文解析失败!");
            new TextSizeStrategy(16, 19, 23).refreshSelf(textview);
            multiMsgLine.addView(textview, show_params);
        }else {
            ArrayList<MessageResPTMsg> resList = (ArrayList<MessageResPTMsg>) curCollectMsg.getContentObjList();
            multiMsgLine.removeAllViews();
            if (resList != null && resList.size() != 0) {
                multiMsgLine.setVisibility(View.VISIBLE);

                int ct = resList.size();
                for (int i = 0; i < ct; i++) {
                    final MessageResPTMsg msgRes = resList.get(i);     //多图文信息entity
                    // Items of type 0 or 2 are drawn as text; every other type is drawn as a
                    // picture when it has a resource.
                    if (msgRes.type == 0 || msgRes.type == 2) {           //文本消息
                        // Newline characters are dropped, and an item left empty is skipped, so no
                        // blank text view is added.
                        String strMsg = msgRes.content.replace("\\s", "").replace("\n","");
                        if (!("".equals(strMsg))) {
                            TextView textview = new TextView(multiMsgLine.getContext());
                            textview.setTextColor(Color.parseColor("#333333"));
                            textview.setLayoutParams(show_params);
                            // FaceModule converts the text into displayable content, and
                            // LinkMovementMethod makes any links in it respond to taps.
                            textview.append(FaceModule.convertStringNew(context,strMsg, true, false));
                            textview.setMovementMethod(LinkMovementMethod.getInstance());
                            multiMsgLine.addView(textview);
                            new TextSizeStrategy(16, 19, 23).refreshSelf(textview);
                        }
                    } else {  //图片信息
                        final MessageRes res = msgRes.res;
                        if(res != null){
                            // Because paths are added in display order, the position found later
                            // matches the picture's place on the page.
                            picList.add(res.savePath);
                            CollectPicView iv = new CollectPicView(multiMsgLine.getContext(), res, imageCacher);
                            LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            imgparams.setMargins(24, 10, 10, 20);
                            imgparams.gravity = Gravity.LEFT;
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ("image/gif".equals(res.mimeType)) {
                                        if (res.resState == ResState.SUCCESS) {
                                            Intent mIntent = new Intent();
                                            mIntent.setClass(context, ViewBigGifActivity.class);
                                            mIntent.putExtra("imagePath", res.savePath);
                                            context.startActivity(mIntent);
                                        }

                                    } else {
                                        // Finds the first list entry with this path and stays -1
                                        // when none is found. A repeated path maps to its first
                                        // occurrence: for pictures a, b, a, tapping the third
                                        // opens index 0.
                                        int index = -1;
                                        for (int i = 0; i < picList.size(); i++) {
                                            String picPath = picList.get(i);
                                            if (res.savePath.equals(picPath)) {
                                                index = i;
                                                break;
                                            }
                                        }
                                        Intent mIntent = new Intent();
                                        mIntent.setClass(context, BigPicScanActivity.class);
                                        mIntent.putStringArrayListExtra("picPaths", picList);
                                        mIntent.putExtra("index", index);
                                        mIntent.putExtra("userID",String.valueOf(UserManager.getInstance().getCurrUserID()));
                                        context.startActivity(mIntent);
                                    }

                                }
                            });
                            multiMsgLine.addView(iv, imgparams);
                        }

                    }
                }
            } else {
                TextView textview = new TextView(multiMsgLine.getContext());
                textview.setTextColor(Color.parseColor("#333333"));
                textview.setMaxEms(25);
                textview.setLayoutParams(show_params);
                textview.setText("多图文解析失败!");
                multiMsgLine.addView(textview);
                new TextSizeStrategy(16, 19, 23).refreshSelf(textview);
            }
        }
    }

    /**
     * SUCCESS and NORMAL states both load the bitmap and leave the view clickable. Any other state
     * shows the failed-load image and removes the click listener.
     */
    void setImageRes(final MessageRes res, ImageView imageView) {
        if (res.resState == ResState.SUCCESS) {
            imageView.setClickable(true);
            imageView.setImageBitmap(getBitmap(res.savePath));
        } else if (res.resState == ResState.NORMAL) {
            imageView.setClickable(true);
            imageView.setImageBitmap(getBitmap(res.savePath));
        } else {
            imageView.setImageResource(R.drawable.load_default_faild);
            imageView.setOnClickListener(null);
        }
    }
    /**
     * Lookup order: the cache, then a scaled copy from ChatModule, then a full decode of the file,
     * then the default picture. Whatever is found, including the default, is cached under the
     * path, so later calls for the same path return it without decoding again.
     */
    private Bitmap getBitmap(String path){
        Bitmap resBitmap = null;
        if(imageCacher!=null) {     //看看缓存有没有
            Log.debug(TAG, "imageCacher Path: " + path);
            resBitmap = imageCacher.getFromCache(path);
        }
        if (resBitmap == null) {
            byte[] data = ChatModule.getInstance().getScaledBitmap(path, 500, 0);
            if (data == null) {
                resBitmap = BitmapFactory.decodeFile(path);
                if (resBitmap == null) {
                    resBitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.load_pictur_default);
                    Log.error(TAG, "状态SUCCESS  压缩图片失败，用默认图片 path >> " + path);

                }
            } else {
                resBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }

            if (this.imageCacher != null) {
                this.imageCacher.addToCache(path, resBitmap);
            }
        }
        return resBitmap;
    }

    /**
     * Builds the forward message from the content type value, content and content object, then
     * opens the chooser and registers the result callback.
     */
    private void forwardMsg() {
        //多选窗口
        String content = curCollectMsg.getContent();
        EContentType type = curCollectMsg.getContentType();
        Object contentObj = curCollectMsg.getContentObjList();
        ChatSessionMessage chatMessage = ChooseUtil.getInstance().buildForwardMsg(type.value(),content,contentObj);//得到chatMessage
        ChooseUtil.getInstance().toChooseForward((Activity) context, chatMessage);
        ChooseUtil.getInstance().addCallbackContent(new ChooseUtil.ChooseCallbackContent() {
            @Override
            public void onChooseResult(final List<ChatGroupMember> memberList, final String leaveWord) {
                // The callback removes itself first, so it handles one chooser result only. An
                // empty or null selection ends here without showing the waiting dialog.
                ChooseUtil.getInstance().removeCallBackContent();
                if (memberList == null || memberList.size() == 0) {
                    return;
                }
                handler.sendEmptyMessage(100002);

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<ChatSessionMessage> chatSessionMessageList = new ArrayList<ChatSessionMessage>();
                        // With more than 20 recipients, the thread waits 1.5 seconds before
                        // continuing.
                        if(memberList.size()>20){
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                            }
                        }
                        // When the member list is empty after the level check and a tip exists,
                        // only the tip is shown. Code 100011 also closes the waiting dialog, so no
                        // dialog is left open on this return.
                        String tip = ContactModule.getInstance().commonUserLevelLogic(memberList);
                        if (memberList.size() == 0 && !TextUtils.isEmpty(tip)){
                            Message msg = handler.obtainMessage();
                            msg.what = 100011;
                            msg.obj = tip;
                            handler.sendMessage(msg);
                            return;
                        }
                        for (int i = 0; i < memberList.size(); i++) {
                            ChatGroupMember groupMember = memberList.get(i);
                            ChatSessionMessage cMsg;
                            // P2P is the default for member types that are none of the three
                            // listed.
                            EMessageSessionType sessionType = EMessageSessionType.P2P;
                            if (groupMember.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
                                sessionType = EMessageSessionType.P2P;
                            } else if (groupMember.type == ChatGroupMember.ChatGroupMemberType.GROUP) {
                                sessionType = EMessageSessionType.Group;
                            } else if (groupMember.type == ChatGroupMember.ChatGroupMemberType.DISCUSS) {
                                sessionType = EMessageSessionType.Discuss;
                            }
                            // For each member a chat session is started first, then a forward
                            // message for that session type and member id is built and queued. All
                            // messages are built before any is sent.
                            ChatModule.getInstance().startChatSession(sessionType,groupMember.memberID, groupMember.name, false);
                            cMsg = ChatModule.getInstance().getCollectForwordMsg(curCollectMsg,sessionType,groupMember.memberID);
                            chatSessionMessageList.add(cMsg);
                        }
                        // The flag is set to true only around the batch of sends and the
                        // leave-word message, then reset to false.
                        ChatModule.getInstance().isManySpecialHint = true;
                        for (int i = 0; i < chatSessionMessageList.size(); i++) {
                            ChatSessionMessage msg = chatSessionMessageList.get(i);
                            ChatModule.getInstance().sendChatMessage(msg);
                        }

                        //转达一下留言
                        ChatModule.getInstance().sendForwardLeaveMsg(memberList,leaveWord);

                        ChatModule.getInstance().isManySpecialHint = false;

                        // A non-empty tip is shown after sending, and 100003 always follows to end
                        // the waiting dialog.
                        if (!TextUtils.isEmpty(tip)) {
                            Message msg = handler.obtainMessage();                      //提示用户通讯录等级
                            msg.what = 100011;
                            msg.obj = tip;
                            handler.sendMessage(msg);
                        }
                        handler.sendEmptyMessage(100003);
                    }
                });
                thread.start();
            }
        });
    }

    //删除收藏
    private void deleteMsg() {
        new Thread() {
            @Override
            public void run() {
                DeleteCollectionReq dReq = new DeleteCollectionReq();
                dReq.setIdsParams(new int[]{curCollectMsg.getId()});
                DeleteCollectionRsp dRsp = (DeleteCollectionRsp) MessageStack.getInstance().send(dReq);
                Message msg = handler.obtainMessage();
                msg.what = MSG_DELETE;
                msg.arg1 = dRsp.errorCode;
                handler.sendMessage(msg);
            }
        }.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops any voice playback before the page closes.
     */
    @Override
    protected void onClickBack() {
        super.onClickBack();
        SoundPlayer.getInstance().stop();
        this.finish();
    }
    /**
     * The back key stops playback and finishes the page, and returns false; other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SoundPlayer.getInstance().stop();
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
