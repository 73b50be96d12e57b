/*
 * Shows a public service's details page and lets the user follow or unfollow it, switch its
 * message notifications on or off, and open its chat. The page is set up from intent extras
 * ("SID", "NAME", "DESCS", "FOLLOWORNOT"). It starts a chat session to get the local and server
 * session ids. Each network call runs on a new worker thread and posts its return code to
 * innerHandler, which dismisses the waiting dialog and updates the views on the UI thread. A
 * broadcast receiver, registered in childOnCreate and unregistered in onDestroy, refreshes the
 * description or icon when a change broadcast names this page's sid.
 */
package com.lorretec.eweixin.portalUI.publicservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

public class FollowPublicServActivity extends TitleManageActivity {
    /**
     * Service-type session started in initView; its two ids are copied into serverSessionID and
     * localSessionID, which every later session call uses.
     */
    ChatSession chatSession;

    private final String TAG = "FollowPublicServActivity";
    /**
     * Public service id read from the "SID" extra (0 when the extra is absent); it keys every
     * module lookup and filters incoming broadcasts.
     */
    private int sid;
    /**
     * Mirrors what the notification switch currently shows: true means messages are received
     * (switch on).
     */
    boolean receiverFlag;
    private ImageView msgSwitch;
    private TextView detailContent;
    private ImageView publicServIcon;
    private LinearLayout showMsgLine;
    private LinearLayout showHistoryLine;
    private LinearLayout receiverMsgContorlLine;
    /**
     * Message.what codes that innerHandler dispatches on; they must stay distinct from one
     * another.
     */
    private final int FOLLOW_PUBLIC = 0;
    private final int UNFOLLOW_PUBLIC = 1;
    private final int PUBLICSERV_DETAIL_CHANGE_BACK = 2;
    private final int PUBLICSERV_ICON_CHANGE_BACK = 3;
    private final int CHANGE_MSG_SETTING = 4;
    /**
     * Server return codes that the unfollow and notification-setting results test for by name.
     */
    private final int SINGLE_AUTHORIZATION_CANCEL = 413;
    private final int SINGLE_NOT_EXIST = 415;

    /**
     * A negative value means there is no server session, and the notification switch refuses to
     * toggle.
     */
    private int serverSessionID;
    private String localSessionID;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.public_serv_detail);
        initView();

        // The receiver field is assigned before registration; onDestroy unregisters it only when
        // it is non-null.
        receiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.eweixin.publicSrvIconChange");
        filter.addAction("EWeixin.KK.eweixin.publicSrvDetailChange");
        //增加安全限制接受我们定义的广播
        registerReceiver(receiver,filter,Constants.KK_BC_SECURE,null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(receiver != null){
            unregisterReceiver(receiver);
        }
        // initView starts a chat session just to read its ids. If that session still has no
        // messages and an empty draft, it is deleted here, so opening the details page leaves no
        // empty conversation behind (a chat screen that still shows it keeps it). Any exception from
        // this cleanup is ignored.
        try {
            ChatSession dSession = ChatModule.getInstance().getSessionInfo(localSessionID);
            // The session is deleted only when all three hold: no messages, the draft equals "",
            // and it is not the module's current session.
            if (ChatModule.getInstance().sessionMessageIsNull(localSessionID) && dSession.draft.equals("")
                    && !localSessionID.equals(ChatModule.getInstance().getCurrentLocalSessionId())) {
                ChatModule.getInstance().deleteChatSession(localSessionID,0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        finish();
    }

    private void initView(){
        sid = getIntent().getIntExtra("SID", 0);
        String sname = getIntent().getStringExtra("NAME");
        // Starting the session here is what provides the ids; onDestroy later deletes it if it
        // stays empty.
        chatSession = ChatModule.getInstance().startChatSession(EMessageSessionType.Service, sid, sname,false);
        serverSessionID = chatSession.serverSessionId;
        localSessionID = chatSession.localSessionId;
        setBackBg(getResources().getDrawable(com.jrmf360.rplib.R.color.white_70));
        setTitleName(getResources().getString(R.string.m03_l_detail));
        showHistoryLine = (LinearLayout) findViewById(R.id.show_history);
        showMsgLine = (LinearLayout) findViewById(R.id.show_msg);
        receiverMsgContorlLine = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.person_scrollLine);
        msgSwitch = (ImageView) findViewById(com.jrmf360.rplib.R.id.layout_pattern);
        // The switch starts from the stored per-service setting, not from any intent extra.
        receiverFlag = PublicServiceModule.getInstance().getMessageSwitchPublicSrv(sid);
        if(receiverFlag){
            msgSwitch.setBackgroundResource(R.drawable.eweixin_switch_on);
        }else{
            msgSwitch.setBackgroundResource(R.drawable.eweixin_switch_off);
        }
        msgSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a server session there is nothing to update, so the switch state is left
                // unchanged.
                if(serverSessionID < 0) {
                    CustemToast.showToast(FollowPublicServActivity.this, "会话不存在!");
                    return;
                }
                // The switch is flipped before the request is sent; innerHandler flips it back if
                // the returned code is not 0.
                receiverFlag = !receiverFlag;
                if(receiverFlag){
                    msgSwitch.setBackgroundResource(R.drawable.eweixin_switch_on);
                }else{
                    msgSwitch.setBackgroundResource(R.drawable.eweixin_switch_off);
                }
                // This dialog stays open until innerHandler handles CHANGE_MSG_SETTING.
                WaittingDialog.initWaittingDialog(FollowPublicServActivity.this,getResources().getString(R.string.m03_waiting));
                new Thread(){
                    @Override
                    public void run() {
                        //打开，isnotify=false
                        int retCode = ChatModule.getInstance().setSessionMsgNotifyOff(localSessionID, serverSessionID,!receiverFlag);
                        // The worker thread only posts the code; the view changes happen in
                        // innerHandler on the UI thread.
                        Message msg = innerHandler.obtainMessage();
                        msg.what = CHANGE_MSG_SETTING;
                        msg.arg1 = retCode;
                        innerHandler.sendMessage(msg);
                    }
                }.start();
            }
        });
        showMsgLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.getInstance().backToSecond();
                PublicSrv ps = PublicServiceModule.getInstance().getPublicSrv(sid);
                Intent startChatIntent = new Intent();
                startChatIntent.setClass(FollowPublicServActivity.this, KKPublicChatActivity.class);
                // Both a Service and a SigService session are started for the same sid; the chat
                // screen receives the Service session's local id and sessionType 3.
                ChatSession chatSession = ChatModule.getInstance().startChatSession(EMessageSessionType.Service, ps.sid, ps.name, false);
                ChatModule.getInstance().startChatSession(EMessageSessionType.SigService, ps.sid, "",false);
                startChatIntent.putExtra("sessionID",chatSession.localSessionId);
                startChatIntent.putExtra("SID", ps.sid);
                startChatIntent.putExtra("NAME", ps.name);
                startChatIntent.putExtra("DESCS", ps.descs);
                startChatIntent.putExtra("sessionType", 3);
                startChatIntent.putExtra("typeId", ps.sid);
                startActivity(startChatIntent);
            }
        });
        // ps supplies the fallback description and the isForce flag used below.
        PublicSrv ps = PublicServiceModule.getInstance().getPublicSrv(sid);
        final Button hintView = (Button) findViewById(com.jrmf360.rplib.R.id.hint_view);
        detailContent = (TextView) findViewById(com.jrmf360.rplib.R.id.pho_icon);
        String descs = getIntent().getStringExtra("DESCS");
        // A null or empty "DESCS" extra falls back to the stored description, e.g. an intent
        // without DESCS shows ps.descs.
        detailContent.setText(TextUtils.isEmpty(descs)?ps.descs:descs);

        TextView tvGender = (TextView) findViewById(com.jrmf360.rplib.R.id.tv_gender);
        TextView nameLine = (TextView)findViewById(com.jrmf360.rplib.R.id.name_line);
        nameLine.setText(sname);
        publicServIcon = (ImageView) findViewById(com.jrmf360.rplib.R.id.description);
        publicServIcon.setBackgroundDrawable(new BitmapDrawable(PublicServiceModule.getInstance().getPublicServiceIcon(sid)));
        hintView.setTextColor(Color.parseColor("#ffffff"));
        // Final so the click listener can capture it; the page's follow or unfollow mode is fixed
        // for its lifetime, and a successful follow closes the page.
        final boolean followOrNot = getIntent().getBooleanExtra("FOLLOWORNOT",false);
        // Followed: red unfollow button, and the chat and notification rows are shown. Not
        // followed: follow button, and both rows are hidden.
        if(followOrNot){
            hintView.setText(getResources().getString(R.string.m03_public_servic_unfollow));
            hintView.setBackgroundResource(R.drawable.red_button);
            showMsgLine.setVisibility(View.VISIBLE);
            receiverMsgContorlLine.setVisibility(View.VISIBLE);
        }else{
            hintView.setText(getResources().getString(R.string.m03_public_servic_follow));
            hintView.setBackgroundResource(R.drawable.common_button);
            showMsgLine.setVisibility(View.GONE);
            receiverMsgContorlLine.setVisibility(View.GONE);
        }
        // When isForce is set, the button is hidden, so the page offers neither follow nor
        // unfollow.
        if(ps.isForce) {
            hintView.setVisibility(View.GONE);
        }
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!followOrNot) { // 关注
                    // Both branches check the command connection first and show a notice instead
                    // of calling the network when it is not CONNECT.
                    if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
                        CenterWindowTips notice = new CenterWindowTips(FollowPublicServActivity.this);
                        notice.setContentStr(getResources().getString(R.string.m03_connect_fail));
                        notice.show();
                        return;
                    } else {
                        WaittingDialog.initWaittingDialog(FollowPublicServActivity.this, getResources().getString(R.string.m03_following));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                int retCode = PublicServiceModule.getInstance().followPublicSrv(sid);
                                Message msg = innerHandler.obtainMessage();
                                msg.what = FOLLOW_PUBLIC;
                                msg.arg1 = retCode;
                                // Delivered one second later, so the waiting dialog stays up at
                                // least that long after the call returns.
                                innerHandler.sendMessageDelayed(msg, 1000);
                            }
                        }).start();
                    }
                } else {
                    if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
                        CenterWindowTips notice = new CenterWindowTips(FollowPublicServActivity.this);
                        notice.setContentStr(getResources().getString(R.string.m03_connect_fail));
                        notice.show();
                        return;
                    } else {
                        // Looked up again here only for the name shown in the confirmation text.
                        PublicSrv ps = PublicServiceModule.getInstance().getPublicSrv(sid);
                        CenterWindowTips centerWindowTips = new CenterWindowTips(
                                FollowPublicServActivity.this);
                        centerWindowTips.setContentStr(getResources().getString(R.string.m03_confirm_unfollow)+"'"+ps.name+"' ?");
                        centerWindowTips.setType(2);
                        centerWindowTips.setClickListener(new CenterWindowTips.OnClickListener() {
                            @Override
                            public void onSureClick() {
                                // The unfollow request is sent only after the user confirms;
                                // cancelling leaves everything unchanged.
                                WaittingDialog.initWaittingDialog(FollowPublicServActivity.this, getResources().getString(R.string.m03_unfollowing));
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int retCode = PublicServiceModule.getInstance().unfollowPublicSrv(sid);
                                        Message msg = innerHandler.obtainMessage();
                                        msg.what = UNFOLLOW_PUBLIC;
                                        msg.arg1 = retCode;
                                        innerHandler.sendMessage(msg);
                                    }
                                }).start();
                            }
                            @Override
                            public void onCancelClick() {
                            }
                        });
                        centerWindowTips.show();
                    }
                }
            }
        });
    }

    private InnerReceiver receiver;
    /**
     * Acts only on the two registered actions and only when the broadcast's sid equals this page's
     * sid; the sid is boxed into msg.obj so innerHandler can re-read the service.
     */
    public class InnerReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.error(TAG, "onReceive(Action=" + intent.getAction() + ")");
            if(intent.getAction().equals("EWeixin.KK.eweixin.publicSrvDetailChange")){
                // A missing extra reads as 0, which matches only when this page's sid is also 0.
                int changeSid = intent.getIntExtra("eweixin.publicSrvDetailChange.sid",0);
                if(sid == changeSid ){
                    Message msg = innerHandler.obtainMessage();
                    msg.what = PUBLICSERV_DETAIL_CHANGE_BACK;
                    msg.obj = changeSid;
                    innerHandler.sendMessage(msg);
                }
            }else if(intent.getAction().equals("EWeixin.KK.eweixin.publicSrvIconChange")){
                int changeSid = intent.getIntExtra("eweixin.publicSrvIconChange.sid",0);
                if(sid == changeSid ){
                    Message msg = innerHandler.obtainMessage();
                    msg.what = PUBLICSERV_ICON_CHANGE_BACK;
                    msg.obj = changeSid;
                    innerHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Built with the no-argument constructor while the activity is created, so it runs on that
     * thread's looper and every result posted from a worker thread is handled there.
     */
    private Handler innerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FOLLOW_PUBLIC) {
                WaittingDialog.endWaittingDialog();
                int retCode = msg.arg1;
                // On success the activity's own intent is returned with RESULT_OK. Any other code
                // shows the connection-failure text with the code appended, e.g. 7 gives "...[7]".
                if (retCode == 0) {
                    CustemToast.showToast(FollowPublicServActivity.this, getResources()
                            .getString(R.string.m03_public_service_follow_succ));
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    CenterWindowTips notice = new CenterWindowTips(FollowPublicServActivity.this);
                    notice.setContentStr(getResources().getString(R.string.m03_connect_fail) + "[" + retCode + "]");
                    notice.show();
                }
            } else if (msg.what == UNFOLLOW_PUBLIC) {
                WaittingDialog.endWaittingDialog();
                int retCode = msg.arg1;
                // Codes 0, 413 and 415 all count as a successful unfollow; e.g. 415 still shows
                // the success toast and clears the sessions.
                if (retCode == 0||retCode == SINGLE_AUTHORIZATION_CANCEL || retCode == SINGLE_NOT_EXIST) {
                    CustemToast.showToast(FollowPublicServActivity.this, getResources()
                            .getString(R.string.m03_public_service_unfollow_succ));
                    // Unlike the follow result, an empty new intent is returned.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    // finish() does not return from this method, so the session teardown and
                    // navigation below still run.
                    finish();

                    // Both session types started for this sid are destroyed, matching the pair
                    // started when opening the chat.
                    ChatModule.getInstance().destoryChatSession(EMessageSessionType.Service, sid);
                    ChatModule.getInstance().destoryChatSession(EMessageSessionType.SigService, sid);
                    //set public msg conversation as readed
                    ChatModule.getInstance().updateLocalSessionReadIndex(localSessionID, 0);
                    ActivityManager.getInstance().backToSecond();

                } else {
                    CenterWindowTips notice = new CenterWindowTips(FollowPublicServActivity.this);
                    notice.setContentStr(getResources().getString(R.string.m03_connect_fail) + "[" + retCode + "]");
                    notice.show();
                }
            } else if(msg.what == PUBLICSERV_DETAIL_CHANGE_BACK){
                // obj holds the Integer sid boxed by InnerReceiver.
                int changeSid = (Integer)msg.obj;
                PublicSrv ps = PublicServiceModule.getInstance().getPublicSrv(changeSid);
                // The description is re-read from the module instead of taken from the broadcast.
                detailContent.setText(ps.descs);
            } else if(msg.what == PUBLICSERV_ICON_CHANGE_BACK){
                int changeSid = (Integer)msg.obj;
                PublicSrv ps = PublicServiceModule.getInstance().getPublicSrv(changeSid);
                //更新公众号图标
                publicServIcon.setBackgroundDrawable(new BitmapDrawable(PublicServiceModule.getInstance().getPublicServiceIcon(ps.sid)));
            } else if(msg.what == CHANGE_MSG_SETTING){
                WaittingDialog.endWaittingDialog();
                int retCode = msg.arg1;
                // A return code of 0 needs no action, because the switch already shows the new
                // state.
                if(retCode != 0) {
                    // 413 and 415 both destroy the Service and SigService sessions and call
                    // backToNActivity(2); they differ only in the toast text.
                    if(retCode == SINGLE_AUTHORIZATION_CANCEL){
                        ChatModule.getInstance().destoryChatSession(EMessageSessionType.Service,sid);
                        ChatModule.getInstance().destoryChatSession(EMessageSessionType.SigService,sid);
                        CustemToast.showLongToast(context, getResources().getString(R.string.m03_public_service_authorization_cancel), CustemToast.AlertType.IMAGE_FILE);
                        ActivityManager.getInstance().backToNActivity(2);
                    }else if (retCode == SINGLE_NOT_EXIST){
                        ChatModule.getInstance().destoryChatSession(EMessageSessionType.Service,sid);
                        ChatModule.getInstance().destoryChatSession(EMessageSessionType.SigService,sid);
                        CustemToast.showLongToast(context, getResources().getString(R.string.m03_public_service_not_exist), CustemToast.AlertType.IMAGE_FILE);
                        ActivityManager.getInstance().backToNActivity(2);
                    }else{
                        CustemToast.showLongToast(FollowPublicServActivity.this, getResources()
                                .getString(R.string.m03_no_network_connection), CustemToast.AlertType.IMAGE_FILE);
                    }
                    // the setting failed, so revert the switch
                    receiverFlag = !receiverFlag;
                    if(receiverFlag){
                        msgSwitch.setBackgroundResource(R.drawable.eweixin_switch_on);
                    }else{
                        msgSwitch.setBackgroundResource(R.drawable.eweixin_switch_off);
                    }
                }
            }
        }
    };
}
