/*
 * Shows the kan titles in a plain ArrayAdapter<String> and keeps the matching KanInfo objects in
 * kanList, so one click position indexes both. refreshKanList rebuilds the two together from
 * KanDao. It runs once when the view is built, and again whenever the tab becomes active, through
 * the UI event handled in the callback. A click looks up the chat session by the kan's
 * relativeMessageSessionId and opens the chat screen with that session's local id. The tab
 * registers no broadcast listeners.
 */
package com.lorretec.eweixin.portalUI.funcplugin.kan;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.kan.dao.KanDao;
import com.lorretec.eweixin.portal.kan.vo.KanInfo;
import com.lorretec.eweixin.portalUI.base.BaseFragment;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Kan tab. Lists the valid kans of the local kan store, newest first; a kan opens the chat
 * session its message belongs to.
 */
public class KanPageFragment extends BaseFragment {
    public static final String TAG = "KanPageFragment";

    public static final int HANDLE_EVENT_REFRESH_KAN_LIST = 10001;

    private ListView kanListView;
    private ArrayAdapter<String> kanAdapter;
    /**
     * Kept in step with the adapter's rows: entry i of this list is the kan whose title sits in
     * row i, and the click handler depends on that.
     */
    private final List<KanInfo> kanList = new ArrayList<KanInfo>();

    @Override
    public View initCustomView() {
        LinearLayout kanLayout = (LinearLayout) View.inflate(context, R.layout.kan_page_fragment, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        kanLayout.setLayoutParams(layoutParams);
        TextView tv_bank_name = (TextView) kanLayout.findViewById(R.id.tv_bank_name);
        tv_bank_name.setText(getModuleTitle());

        kanListView = (ListView) kanLayout.findViewById(R.id.kan_list);
        // simple_list_item_1 shows each title as a single line of text.
        kanAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        kanListView.setAdapter(kanAdapter);
        kanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions outside kanList, such as a click that arrives while the list
                // is being rebuilt.
                if (position < 0 || position >= kanList.size()) {
                    return;
                }
                ChatSession session = ChatModule.getInstance().getChatSessionByServerSessionId(kanList.get(position).relativeMessageSessionId);
                // If no local session matches the kan's server session id, the click does nothing.
                if (session == null) {
                    return;
                }
                Intent intent = new Intent(context, KKChatMessageActivity.class);
                intent.putExtra("sessionID", session.localSessionId);
                startActivity(intent);
            }
        });
        // First fill of the list. It must come after kanAdapter is set, because refreshKanList
        // returns early while the adapter is null.
        refreshKanList();
        return kanLayout;
    }

    private void refreshKanList() {
        if (kanAdapter == null) {
            return;
        }
        // Clearing before the DAO call means a thrown exception or a null result leaves the list
        // empty. The adapter is then emptied too, so the two stay in step.
        kanList.clear();
        try {
            List<KanInfo> kans = KanDao.getKanList();
            if (kans != null) {
                kanList.addAll(kans);
            }
        } catch (Exception e) {
            Log.error(TAG, "refreshKanList", e);
        }
        List<String> titles = new ArrayList<String>();
        for (KanInfo info : kanList) {
            // A null title becomes an empty string so that each kan still gets its own row.
            // Skipping it would shift every later row against kanList.
            titles.add(info.getTitle() == null ? "" : info.getTitle());
        }
        // Clear, addAll, then notify, so the list view redraws from the new titles.
        kanAdapter.clear();
        kanAdapter.addAll(titles);
        kanAdapter.notifyDataSetChanged();
    }

    @Override
    public void addNesseryEventListener() {
    }

    @Override
    public void removeNesseryEventListener() {
    }

    @Override
    public Handler.Callback getUIHandlerCallBack() {
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == HANDLE_EVENT_REFRESH_KAN_LIST) {
                    refreshKanList();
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
            // Rebuilds the kan list each time the tab becomes active.
            sendUIEvent(HANDLE_EVENT_REFRESH_KAN_LIST);
        }
    }
}
