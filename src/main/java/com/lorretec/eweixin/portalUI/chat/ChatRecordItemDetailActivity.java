/*
 * Shows the detail view of one merged chat-record message and lets the user forward or collect it.
 * initData reads the session id and local message id from the Intent, loads the session and
 * message through ChatDAO, parses the message content into a MergeItemBean and sets the title;
 * initUI then hands those objects to a ChatRecordAdapter, so initData must run first. A local
 * broadcast receiver filters image-download notices down to this session and message and passes
 * them through innerHandler to the adapter. The plus icon opens an action sheet whose MessageItem
 * reports progress and results back through messageControlHandler, and onDestroy releases the
 * image cache and the receiver.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.item.HandleEventConstants;
import com.lorretec.eweixin.portalUI.item.ImageCacher;
import com.lorretec.eweixin.portalUI.item.ItemFactory;
import com.lorretec.eweixin.portalUI.item.MergeItemBean;
import com.lorretec.eweixin.portalUI.item.MessageItem;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.List;

public class ChatRecordItemDetailActivity  extends TitleManageActivity {
    private static final String TAG = ChatRecordItemDetailActivity.class.getSimpleName();
    /**
     * Read from the Intent with -1 as the default; it is also the message id that incoming
     * download broadcasts must match.
     */
    private int localMsgID;// 本地消息ID
    /**
     * Key for both ChatDAO lookups and for filtering broadcasts in ChatMessageBroadReceiver.
     */
    private String localSessionId;
    private ChatSession session;
    private ListView mListView;
    private List<MergeItemBean.SubMsgInfo> mData;
    private ChatRecordAdapter mAdapter;
    private MergeItemBean bean;
    private ImageCacher imageCacher;
    private ChatSessionMessage msg;
    private ChatMessageBroadReceiver mReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;//管理器

    /**
     * handler is passed to the adapter; innerHandler only receives what the broadcast receiver
     * posts.
     */
    private Handler handler;
    private Handler innerHandler;
    /**
     * The only message code innerHandler acts on.
     */
    private static final int IMAGE_DOWNLOAD_OVER = 1;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_chat_record_detail);
        // Order matters: initUI builds the adapter from bean, msg, session, imageCacher and
        // handler, which are all assigned in initData.
        initData();
        initUI();
    }

    private void initUI() {
        mListView = (ListView) findViewById(com.jrmf360.rplib.R.id.iv_bankCardIcon);
        mAdapter = new ChatRecordAdapter(context, bean, msg, session, imageCacher, handler);
        mAdapter.setListView(mListView);
        mListView.setAdapter(mAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        localSessionId = intent.getStringExtra("localSessionId");
        // Without the extra this stays -1, and getChatsesseionMsgByID is called with that id.
        localMsgID = intent.getIntExtra("localMsgID", -1);
        session = ChatDAO.getChatSession(localSessionId);// ChatSession
        msg = ChatDAO.getChatsesseionMsgByID(localSessionId, localMsgID);
        // The stored message content is JSON; the parsed bean carries the sender name, type name,
        // session type and the list of sub-messages.
        bean = MergeItemBean.parseJson2Bean(msg.content);
        String title = "";
        // P2P titles use both senderName and typeName, Group and Discuss titles use senderName
        // only, and any other session type leaves the title as the initial empty value.
        if (bean.sessionType == EMessageSessionType.P2P) {
            title = getString(R.string.m02_chatrecord_msg_title_p2p, bean.senderName, bean.typeName);
        } else if (bean.sessionType == EMessageSessionType.Group || bean.sessionType == EMessageSessionType.Discuss) {
            title = getString(R.string.m02_chatrecord_msg_title_group_discuss, bean.senderName);
        }
        setTitleName(title);
        setPlusIconText(context.getResources().getString(R.string.m05_str_mysetting_collection_detail_more));
        // 获取数据MergeItemBean
        mData =  bean.msgArray;

        // The cacher is created and initialised before initUI so the adapter receives a ready
        // instance; onDestroy releases it.
        imageCacher = new ImageCacher();
        imageCacher.init();

        // This handler is given to the adapter. Message REFRESH_ADAPTER redraws the whole list and other
        // codes are ignored. It is created without a Looper argument, so it runs on the thread
        // calling childOnCreate.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HandleEventConstants.REFRESH_ADAPTER:
                        mAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        };


        // Unpacks the message id and resource id that the receiver put into the Bundle and asks
        // the adapter to refresh that resource within this session. Like handler, it is bound to
        // the Looper of the thread that created it.
        innerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == IMAGE_DOWNLOAD_OVER) {
                    Bundle data = msg.getData();
                    int msgId = data.getInt("LOCALMSGID");
                    int resId = data.getInt("LOCALRESID");
                    Log.error(TAG, "msgId:" + msgId + "   resId:" + resId);
                    mAdapter.refreshMessageRes(localSessionId, msgId, resId);

                }
            }
        };
        //注册广播
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("kk.send_image_download_over");
        mReceiver = new ChatMessageBroadReceiver();
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);

    }

    @Override
    protected void onClickPlusIcon() {
        super.onClickPlusIcon();
        final RoundActionSheet actionSheet = new RoundActionSheet(this);
        actionSheet.addMenu(new String[]{
                getString(R.string.m02_str_chat_forward),
                getString(R.string.m02_msg_control_collection),
                getResources().getString(R.string.m03_search_cancel)
        }, 2);
        actionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 forwards, position 1 collects; the cancel entry at position 2 matches
                // no branch, so it does nothing here.
                if (position == 0) {
                    // 转发聊天记录
                    if (msg != null) {
                        // The item is built with messageControlHandler, so its progress dialogs
                        // and collect results come back to this activity; draw is called with msg
                        // before the forward action on the same item.
                        MessageItem chatItem = ItemFactory.getInstance().getItem(msg,messageControlHandler);
                        chatItem.draw(msg,false,false);
                        chatItem.doForward();
                    }

                } else if (position == 1) {
                    // 收藏聊天记录
                    MessageItem chatItem = ItemFactory.getInstance().getItem(msg,messageControlHandler);
                    chatItem.draw(msg,false,false);
                    chatItem.doCollectMessage();
                }
            }
        });
        actionSheet.show();
    }

    /**
     * SHOW_DIALOG shows the sending dialog and END_DIALOG closes it. SHOW_ABOVE_LEVEL_GAP_TIP closes it and shows a tip with
     * the names from msg.obj appended to the text. SHOW_COLLECT_SUCC and SHOW_COLLECT_FAIL report collect success or
     * failure, and other codes are ignored.
     */
    Handler messageControlHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HandleEventConstants.SHOW_DIALOG:
                    WaittingDialog.initWaittingDialog(ChatRecordItemDetailActivity.this,
                            ChatRecordItemDetailActivity.this.getResources().getString(R.string.m02_str_chat_sendding));
                    break;
                case HandleEventConstants.END_DIALOG:
                    WaittingDialog.endWaittingDialog();
                    break;
                case HandleEventConstants.SHOW_ABOVE_LEVEL_GAP_TIP:
                    WaittingDialog.endWaittingDialog();
                    // msg.obj is cast to String, so senders of this code must attach the names as
                    // a String; they are appended directly after the fixed tip text.
                    String inAddressBookNames = (String) msg.obj;
                    final CenterWindowTips centerWindowTips = new CenterWindowTips(ChatRecordItemDetailActivity.this);
                    centerWindowTips.setTitleStr(ChatRecordItemDetailActivity.this.getResources().getString(R.string.m01_str_common_tip_title));
                    centerWindowTips.setTitleGravity(Gravity.LEFT);
                    centerWindowTips.setContentStr(ChatRecordItemDetailActivity.this.getResources().getString(R.string.m02_user_level_cannot_choose) + inAddressBookNames);
                    centerWindowTips.setsureButtonStr(ChatRecordItemDetailActivity.this.getResources().getString(R.string.m05_str_mysettinglanguage_sure));
                    centerWindowTips.setType(1);
                    // Both buttons just return; the listener adds no behaviour of its own.
                    centerWindowTips.setClickListener(new CenterWindowTips.OnClickListener() {
                        @Override
                        public void onSureClick() {
                            return;
                        }

                        @Override
                        public void onCancelClick() {
                            return;
                        }
                    });
                    centerWindowTips.show();
                    break;
                case HandleEventConstants.SHOW_COLLECT_SUCC:
                    CustemToast.showToast(ChatRecordItemDetailActivity.this, ChatRecordItemDetailActivity.this.getResources().getString(R.string.m02_collect_succ));
                    break;
                case HandleEventConstants.SHOW_COLLECT_FAIL:
                    CustemToast.showToast(ChatRecordItemDetailActivity.this, ChatRecordItemDetailActivity.this.getResources().getString(R.string.m02_collect_fail));
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting imageCacher to null afterwards means a later call to this method skips destroy.
        if (imageCacher != null) {
            imageCacher.destory();
        }
        // mReceiver is only non-null once initData has registered it, so the check pairs
        // unregister with that registration.
        if (mReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
        }
        imageCacher = null;
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        // Closes the activity after the base class handles the back click.
        this.finish();
    }

    /**
     * Three filters in turn: the action, then the session id, then the message id. Example: opened
     * with session s1 and message 7, a broadcast for s1 and 7 is posted to innerHandler, while s1
     * with 8 or s2 with 7 is dropped.
     */
    class ChatMessageBroadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.info(TAG, "ChatMessageBroadReceiver onReceive");
            String action = intent.getAction();
            if (action.equals("kk.send_image_download_over")) {
                String localSessionId = intent.getStringExtra("kk.send_image_message_local_sessionId");// 本地SESSIONID
                // Missing id extras default to 0, so such a broadcast matches only when localMsgID
                // is also 0.
                int localMsgId = intent.getIntExtra("kk.send_image_message_local_msgid", 0);
                int localResId = intent.getIntExtra("kk.send_image_message_local_resid", 0);
                // This local localSessionId shadows the field, hence the explicit outer-class
                // reference; a null session id in the broadcast is rejected.
                if (localSessionId != null && localSessionId.equals(ChatRecordItemDetailActivity.this.localSessionId)) {
                    if (ChatRecordItemDetailActivity.this.localMsgID == localMsgId) {
                        // obtainMessage takes a Message from the shared pool and sets innerHandler
                        // as its target before the Bundle is attached.
                        Message msg = innerHandler.obtainMessage();
                        msg.what = IMAGE_DOWNLOAD_OVER;
                        Bundle data = new Bundle();
                        data.putInt("LOCALMSGID", localMsgId);
                        data.putInt("LOCALRESID", localResId);
                        msg.setData(data);
                        innerHandler.sendMessage(msg);
                    }
                }

            }
        }
    }

}
