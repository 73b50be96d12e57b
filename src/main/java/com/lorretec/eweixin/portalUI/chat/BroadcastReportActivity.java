/*
 * Builds its screen in code: a summary line above a list backed by a string ArrayAdapter.
 * childOnCreate shows the stored state at once, then runs sync on a new thread. When sync returns,
 * a second show is posted to the main thread and skipped if the activity is finishing. Subclasses
 * override sync and show to fetch and list other data through the shared msgID, summary and
 * adapter.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.BroadcastReportInfo;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Who has and has not read a broadcast ("msgID"): the read state is fetched again from the
 * server, then the unread and the read receivers are listed.
 */
public class BroadcastReportActivity extends TitleManageActivity {
    protected int msgID;
    protected TextView summary;
    protected ArrayAdapter<String> adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        // A missing extra gives 0, which is still used as the id.
        msgID = getIntent().getIntExtra("msgID", 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        summary = new TextView(this);
        root.addView(summary);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        // Height 0 with weight 1 makes the list fill the space under the summary.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The first show runs before the sync, so stored data appears without waiting for the
        // server.
        show();
        new Thread() {
            @Override
            public void run() {
                sync();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The thread can finish after the user has left; skipping show then avoids
                        // updating a closing screen.
                        if (!isFinishing()) {
                            show();
                        }
                    }
                });
            }
        }.start();
    }

    /** Fetches the latest state from the server (off the main thread). */
    protected void sync() {
        ChatModule.getInstance().syncMessageReport(msgID);
    }

    /** Fills the list from the stored state. */
    protected void show() {
        List<BroadcastReportInfo> unread = ChatDAO.getBroadcastUnreadReportInfo(msgID);
        List<BroadcastReportInfo> read = ChatDAO.getBroadcastReadReportInfo(msgID);
        // The summary is the unread count followed by the label text, e.g. "3" plus the string.
        summary.setText(unread.size() + getString(R.string.m02_str_broadcast_unread_count));
        adapter.clear();
        // Unread receivers are listed first, then the read ones.
        for (BroadcastReportInfo info : unread) {
            adapter.add(info.userName + "  " + getString(R.string.m02_str_broadcast_unread_person));
        }
        for (BroadcastReportInfo info : read) {
            adapter.add(info.userName + "  " + getString(R.string.m02_str_broadcast_readed_person));
        }
        adapter.notifyDataSetChanged();
    }
}
