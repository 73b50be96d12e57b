package com.lorretec.eweixin.portalUI.chat;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.BroadcastReceiverInfo;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;

/**
 * The receivers of an older broadcast ("msgID"), whose read state is no longer kept: the list
 * is fetched again from the server and shown.
 */
public class BroadcastReceiverActivity extends BroadcastReportActivity {

    @Override
    protected void sync() {
        ChatModule.getInstance().syncMessageReceiver(msgID);
    }

    @Override
    protected void show() {
        summary.setText(R.string.m02_str_broadcast_receiver_detail);
        adapter.clear();
        for (BroadcastReceiverInfo info : ChatDAO.getBroadcastReceiverInfo(msgID)) {
            adapter.add(info.receiverName);
        }
        adapter.notifyDataSetChanged();
    }
}
