package com.lorretec.eweixin.portalUI.chat;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.BroadcastReportInfo;
import com.lorretec.eweixin.portal.chat.ChatDAO;

/**
 * A broadcast ("msgID") that every receiver has read: says so and lists them.
 */
public class BroadcastReportAllReadActivity extends BroadcastReportActivity {

    @Override
    protected void show() {
        summary.setText(R.string.m02_str_broadcast_all_readed);
        adapter.clear();
        for (BroadcastReportInfo info : ChatDAO.getBroadcastReadReportInfo(msgID)) {
            adapter.add(info.userName);
        }
        adapter.notifyDataSetChanged();
    }
}
