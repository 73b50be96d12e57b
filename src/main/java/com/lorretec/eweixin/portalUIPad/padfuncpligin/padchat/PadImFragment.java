package com.lorretec.eweixin.portalUIPad.padfuncpligin.padchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portalUI.funcplugin.im.IMSessioninfoAdaptor;
import com.lorretec.eweixin.portalUIPad.base.BaseFragment;
import com.lorretec.eweixin.portalUIPad.chat.PadKKChatMessageActivity;

import java.util.ArrayList;

/**
 * Messages tab of the pad main screen. Lists the chat sessions with IMSessioninfoAdaptor, reloads
 * them on the chat broadcasts and opens the pad chat screen of the clicked session.
 */
public class PadImFragment extends BaseFragment {
    public static final String TAG = "PadImFragment";

    public static final int HANDLE_EVENT_REFRESH_SESSION_LIST = 10001;

    private ListView sessionListView;
    private IMSessioninfoAdaptor adaptor;
    private InnerLocalReceiver localReceiver;

    @Override
    public View initCustomView() {
        LinearLayout imLayout = (LinearLayout) View.inflate(context, R.layout.pad_im_fragment, null);
        TextView titleText = (TextView) imLayout.findViewById(R.id.tv_bank_name);
        titleText.setText(getModuleTitle());

        sessionListView = (ListView) imLayout.findViewById(R.id.im_session_list);
        adaptor = new IMSessioninfoAdaptor(context, loadSessions());
        sessionListView.setAdapter(adaptor);
        controller.showNumberIcon(id, adaptor.getUnreadCount()); // the tab's number on start, before any session changes
        sessionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof ChatSession) {
                    Intent intent = new Intent(context, PadKKChatMessageActivity.class);
                    intent.putExtra("sessionID", ((ChatSession) item).localSessionId);
                    context.startActivity(intent);
                }
            }
        });
        return imLayout;
    }

    private ArrayList<ChatSession> loadSessions() {
        ArrayList<ChatSession> list = ChatModule.getInstance().getSessionList();
        return list == null ? new ArrayList<ChatSession>() : list;
    }

    @Override
    public void addNesseryEventListener() {
        localReceiver = new InnerLocalReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("kk.session.sync.complete");
        filter.addAction("kk.session.change");
        filter.addAction("kk.refreshsessionnewcount.change");
        filter.addAction("EWeixin.KK.sessionDataBigChange");
        localBroadcastManager.registerReceiver(localReceiver, filter);
    }

    @Override
    public void removeNesseryEventListener() {
        if (localReceiver != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
            localReceiver = null;
        }
        if (adaptor != null) {
            adaptor.unregisterReceiver();
        }
    }

    @Override
    public Handler.Callback getUIHandlerCallBack() {
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == HANDLE_EVENT_REFRESH_SESSION_LIST) {
                    if (adaptor != null) {
                        adaptor.setData(loadSessions());
                        controller.showNumberIcon(id, adaptor.getUnreadCount());
                    }
                    return true;
                }
                return false;
            }
        };
    }

    @Override
    public boolean handleKeyBackEvent() {
        return false;
    }

    @Override
    public void onInteractActive(boolean active) {
        super.onInteractActive(active);
        if (active) {
            sendUIEvent(HANDLE_EVENT_REFRESH_SESSION_LIST);
        }
    }

    class InnerLocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.debug(TAG, "ACTION = " + intent.getAction());
            sendUIEvent(HANDLE_EVENT_REFRESH_SESSION_LIST);
        }
    }
}
