package com.lorretec.eweixin.portalUI.funcplugin.im;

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
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.featurePlugin.FeaturePluginManager;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portalUI.base.BaseFragment;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.publicservice.KKPublicChatActivity;

import java.util.ArrayList;

/**
 * Messages tab. Lists the chat sessions from ChatModule with IMSessioninfoAdaptor, reloads them
 * on the chat broadcasts and opens the chat screen of the clicked session.
 */
public class IMFragment extends BaseFragment {
    public static final String TAG = "IMFragment";

    public static final int HANDLE_EVENT_REFRESH_SESSION_LIST = 10001;
    public static final int HANDLE_EVENT_REFRESH_AT_STATE = 10002;

    private LinearLayout imLayout;
    private ListView sessionListView;
    private IMSessioninfoAdaptor adaptor;
    private InnerLocalReceiver localReceiver;

    @Override
    public View initCustomView() {
        imLayout = (LinearLayout) View.inflate(context, R.layout.im_fragment, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imLayout.setLayoutParams(layoutParams);
        TextView tv_bank_name = (TextView) imLayout.findViewById(R.id.tv_bank_name);
        tv_bank_name.setText(getModuleTitle());

        sessionListView = (ListView) imLayout.findViewById(R.id.im_session_list);
        adaptor = new IMSessioninfoAdaptor(context, loadSessions());
        sessionListView.setAdapter(adaptor);
        controller.showNumberIcon(id, adaptor.getUnreadCount()); // the tab's number on start, before any session changes
        sessionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof ChatSession) {
                    openSession((ChatSession) item);
                }
            }
        });
        return imLayout;
    }

    private ArrayList<ChatSession> loadSessions() {
        ArrayList<ChatSession> list = ChatModule.getInstance().getSessionList();
        return list == null ? new ArrayList<ChatSession>() : list;
    }

    /**
     * Service sessions open the public service chat, a plug-in's session its main screen, every other session the chat screen.
     */
    private void openSession(ChatSession session) {
        if (session.sessionType == EMessageSessionType.Service || session.sessionType == EMessageSessionType.SigService) {
            PublicSrv publicSrv = PublicServiceModule.getInstance().getPublicSrv(session.typeId);
            if (publicSrv != null) {
                Intent intent = new Intent(context, KKPublicChatActivity.class);
                intent.putExtra("sessionID", session.localSessionId);
                intent.putExtra("SID", publicSrv.sid);
                intent.putExtra("NAME", publicSrv.name);
                intent.putExtra("DESCS", publicSrv.descs);
                startActivity(intent);
                return;
            }
        }
        if (session.sessionType == EMessageSessionType.FeaturePlugin) {
            FeaturePluginManager.getInstance().startFeaturePluginMainView(getActivity(), FeaturePluginManager.getInstance().getFeaturePlugin(session.createrName));
            return;
        }
        Intent intent = new Intent(context, KKChatMessageActivity.class);
        intent.putExtra("sessionID", session.localSessionId);
        startActivity(intent);
    }

    @Override
    public void addNesseryEventListener() {
        localReceiver = new InnerLocalReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("kk.session.sync.complete");
        filter.addAction("kk.session.change");
        filter.addAction("kk.refreshsessionnewcount.change");
        filter.addAction("EWeixin.KK.sessionDataBigChange");
        filter.addAction("EWeixin.KK.refresh_im_at_state");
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
                switch (msg.what) {
                    case HANDLE_EVENT_REFRESH_SESSION_LIST:
                        if (adaptor != null) {
                            adaptor.setData(loadSessions());
                            controller.showNumberIcon(id, adaptor.getUnreadCount());
                        }
                        return true;
                    case HANDLE_EVENT_REFRESH_AT_STATE:
                        if (adaptor != null) {
                            adaptor.refreshAtState(msg.arg1);
                        }
                        return true;
                    default:
                        return false;
                }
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

    @Override
    public void onTabIconDoubleClick() {
        if (sessionListView != null) {
            sessionListView.setSelection(0);
        }
    }

    class InnerLocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.debug(TAG, "ACTION = " + action);
            if ("EWeixin.KK.refresh_im_at_state".equals(action)) {
                sendUIEvent(HANDLE_EVENT_REFRESH_AT_STATE, intent.getIntExtra("EWeixin.KK.refresh_im_at_unread_count", 0), 0);
            } else {
                sendUIEvent(HANDLE_EVENT_REFRESH_SESSION_LIST);
            }
        }
    }
}
