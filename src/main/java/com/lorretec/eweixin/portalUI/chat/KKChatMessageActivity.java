/*
 * Loads the session named by the intent, then shows its newest MESSAGE_PAGE_SIZE messages in an
 * XListView backed by m_chatData; older pages are prepended to that list. A sent text is created
 * locally, appended and shown at once, sent on a worker thread, and then re-read through
 * SINGLE_REFRESH. Local broadcasts about this session post MESSAGE_CHANGE, which reloads as many
 * newest messages as are shown. onResume marks the session current and read; onPause clears that
 * and saves the draft if it changed; onDestroy unregisters the receiver.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.group.DiscussionGroupDetailsNew;
import com.lorretec.eweixin.portalUI.chat.group.GroupDetailsNew;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.item.BaseItemAdapter;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen of one session, started with its local "sessionID". It lists the session's
 * messages (older pages on pull-down), sends text, keeps the draft, and marks the session read
 * while shown. "msgIndex" scrolls to a found message; "content_tip" is shown once as a toast.
 */
public class KKChatMessageActivity extends TitleManageActivity implements XListView.IXListViewListener {
    private static final String TAG = "KKChatMessageActivity";
    /**
     * Messages fetched per page, both initially and on each pull-down.
     */
    private static final int MESSAGE_PAGE_SIZE = 20;
    private static final int SINGLE_REFRESH = 821;
    private static final int MESSAGE_CHANGE = 10;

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
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver receiver;

    /**
     * Created on the main thread, so its messages run there. The worker threads and the broadcast
     * receiver post to it, and it is also handed to the adapter.
     */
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
                default:
                    break;
            }
        }
    };

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.kk_activity_chat_message);
        sessionID = getIntent().getStringExtra("sessionID");
        chatsessionInfo = ChatModule.getInstance().getSessionInfo(sessionID);
        // An unknown session ends the screen at once. onResume and onPause check the fields this
        // early return leaves null.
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
        // A saved draft is restored with the cursor at its end.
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

        chatList = (XListView) findViewById(R.id.dept_text);
        chatList.setPullRefreshEnable(true);
        // Only pull-down is used, for older messages; onLoadMore stays empty.
        chatList.setPullLoadEnable(false);
        chatList.setXListViewListener(this);
        chatList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Normal transcript mode scrolls to new rows only when the list is already showing its
        // end.
        chatList.setTranscriptMode(XListView.TRANSCRIPT_MODE_NORMAL);

        // Integer.MAX_VALUE is passed as the index here, as loadNewMessages also does; onRefresh
        // and loadUntil pass the first shown message's msgIndex to fetch older messages to
        // prepend.
        List<ChatSessionMessage> first = ChatModule.getInstance().getSessionMessages(sessionID, Integer.MAX_VALUE, MESSAGE_PAGE_SIZE);
        if (first != null) {
            m_chatData.addAll(first);
        }
        // -1 means no target. An index of 0 or more loads older pages until that message is
        // present, and then selects it.
        float searchIndex = getIntent().getFloatExtra("msgIndex", -1f);
        if (searchIndex >= 0) {
            loadUntil(searchIndex);
        }
        chatadapter = new BaseItemAdapter(m_chatData, sessionID, this, innerHandler);
        chatadapter.setCurrListView(chatList);
        chatList.setAdapter(chatadapter);
        // Without a target, position m_chatData.size() shows the end of the list.
        chatList.setSelection(searchIndex >= 0 ? positionOf(searchIndex) : m_chatData.size());

        String tip = getIntent().getStringExtra("content_tip");
        if (!TextUtils.isEmpty(tip)) {
            CustemToast.showToast(this, tip);
        }

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String changed = intent.getStringExtra("kk.message.change.localSessionId");
                // A broadcast with no session id is treated as relevant to every open chat; one
                // for another session is ignored.
                if (changed == null || changed.equals(sessionID)) {
                    // The receiver only posts; the reload runs later in handleMessage.
                    innerHandler.sendEmptyMessage(MESSAGE_CHANGE);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("kk.message.change");
        filter.addAction("kk.message.recall");
        filter.addAction("kk.message.delete");
        mLocalBroadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * True when the last message row is on screen, so that a new message may scroll the list.
     */
    public boolean isAtBottom() {
        if (chatList == null) {
            return true;
        }
        // With 22 rows counted, headers and footers included, a last visible position of 20 or
        // more counts as the bottom, which allows one row of slack.
        return chatList.getLastVisiblePosition() >= chatList.getCount() - 2;
    }

    @Override
    protected void onClickPlusIcon() {
        Intent intent;
        // Groups and discussions open their details page with groupID and localSessionID; any
        // other type opens the person page with userID only.
        if (sessionType == EMessageSessionType.Group) {
            intent = new Intent(this, GroupDetailsNew.class);
        } else if (sessionType == EMessageSessionType.Discuss) {
            intent = new Intent(this, DiscussionGroupDetailsNew.class);
        } else {
            intent = new Intent(this, ShowPersonDetailActivity.class);
            intent.putExtra("userID", pID);
            startActivity(intent);
            return;
        }
        intent.putExtra("groupID", pID);
        intent.putExtra("localSessionID", sessionID);
        startActivity(intent);
    }

    private void sendMsg() {
        String text = sendMsgContent.getText().toString();
        // Blank text, including spaces only, is refused and the box is cleared.
        if (TextUtils.isEmpty(text.trim())) {
            CustemToast.showToast(this, getString(R.string.m02_kk_chat_send_message_blank));
            sendMsgContent.setText("");
            return;
        }
        // Text over 2000 chars is refused but left in the box so it can be shortened.
        if (text.length() > 2000) {
            CustemToast.showToast(this, getString(R.string.m02_kk_chat_send_message_limit));
            return;
        }
        String json = ChatModule.getInstance().generateTextMsgJson(text);
        ChatSessionMessage created = ChatModule.getInstance().createMessage(sessionType, pID, EContentType.PicText, json, 0);
        // The created message is read back by its local session and message ids, and that copy is
        // both shown and sent.
        final ChatSessionMessage message = ChatModule.getInstance().getMessageByLocaMsgIDX(created.localSessionId, created.localMsgID);
        m_chatData.add(message);
        chatadapter.notifyDataSetChanged();
        chatList.setSelection(m_chatData.size());
        sendMsgContent.setText("");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sending blocks, so it runs off the main thread. A nonzero code is only logged,
                // and the message is re-read either way so the row shows its stored state.
                int code = ChatModule.getInstance().sendChatMessage(message);
                if (code != 0) {
                    Log.error(TAG, "send failed: " + code);
                }
                Message m = innerHandler.obtainMessage(SINGLE_REFRESH);
                m.arg1 = message.localMsgID;
                // arg1 carries the local id, which replaceMessage looks up within this session.
                innerHandler.sendMessage(m);
            }
        }).start();
    }

    /** Re-reads one message after its state changed, e.g. once it is sent. */
    private void replaceMessage(int localMsgID) {
        ChatSessionMessage fresh = ChatModule.getInstance().getMessageByLocaMsgIDX(sessionID, localMsgID);
        // A message that is no longer stored leaves the list untouched.
        if (fresh == null) {
            return;
        }
        for (int i = 0; i < m_chatData.size(); i++) {
            if (m_chatData.get(i).localMsgID == localMsgID) {
                m_chatData.set(i, fresh);
                // Only the first row with this local id is replaced.
                break;
            }
        }
        chatadapter.notifyDataSetChanged();
    }

    /** Reloads the newest page after messages came in or changed, keeping older pages shown. */
    private void loadNewMessages() {
        // Read before the data changes, because the reload alters the list's row count.
        boolean atBottom = isAtBottom();
        // At least as many messages as are shown, so pages loaded by pull-down stay: 45 shown
        // reloads the newest 45, while 5 shown reloads 20.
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
        // Messages that arrive while the chat is on screen are marked read too.
        markRead();
    }

    /** Loads older pages until the message with this index is in the list. */
    private void loadUntil(float msgIndex) {
        // Each pass prepends the page before the oldest shown message until the oldest index is at
        // or below the target. A null or empty page ends the loop when nothing older exists.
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
            // Picks the first message whose index is at least the target, e.g. target 12.5 among
            // 12 and 13 picks 13. Header rows are added so the position matches the list view's
            // own numbering; with no match the list end is used.
            if (m_chatData.get(i).msgIndex >= msgIndex) {
                return i + chatList.getHeaderViewsCount();
            }
        }
        return m_chatData.size();
    }

    @Override
    public void onRefresh() {
        // With nothing shown there is no oldest index to page back from.
        if (m_chatData.isEmpty()) {
            chatList.stopRefresh();
            return;
        }
        List<ChatSessionMessage> older = ChatModule.getInstance().getSessionMessages(sessionID, m_chatData.get(0).msgIndex, MESSAGE_PAGE_SIZE);
        if (older != null && !older.isEmpty()) {
            m_chatData.addAll(0, older);
            chatadapter.notifyDataSetChanged();
            // Selecting near older.size() keeps the user close to where they were instead of
            // jumping to the top.
            chatList.setSelection(older.size());
        }
        // Called on every path, so the pull header always closes.
        chatList.stopRefresh();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (chatsessionInfo == null) {
            return;
        }
        // Marks this session as the one being viewed while the screen is resumed; onPause clears
        // it.
        ChatModule.getInstance().setCurrentLocalSessionId(sessionID);
        markRead();
    }

    /** Tells the server the session is read up to its newest message, when it is not yet. */
    private void markRead() {
        final ChatSession session = ChatModule.getInstance().getSessionInfo(sessionID);
        // Runs only when the newest index is past what was read, e.g. max 40 and read 35. The
        // server call runs on its own thread.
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
        // A screen closed in childOnCreate never set up its views, so there is no draft to save.
        if (sendMsgContent == null) {
            return;
        }
        ChatModule.getInstance().setCurrentLocalSessionId(null);
        String content = sendMsgContent.getText().toString();
        // Saves whenever the text differs from the draft, clearing included, with null and empty
        // treated as equal. Draft "hi" with an empty box saves "", while a null draft with an
        // empty box saves nothing.
        if (!(TextUtils.isEmpty(content) && TextUtils.isEmpty(draft)) && !content.equals(draft)) {
            ChatModule.getInstance().saveDraft(sessionID, content);
            // The next pause then compares against what was just saved.
            draft = content;
        }
    }

    @Override
    protected void onDestroy() {
        if (mLocalBroadcastManager != null && receiver != null) {
            // Unregistering stops broadcasts from posting to this closed screen's handler.
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }
        if (chatadapter != null) {
            chatadapter.release();
        }
        super.onDestroy();
    }
}
