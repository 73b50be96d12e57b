/*
 * Broadcast receiver that turns the contact-name-sync broadcast into a callback. It reads the id
 * list from the personName extra, resolves the ids through PersonNameManager's cache and passes
 * the records to the listener. register starts delivery and unregisterReceiver ends it.
 */
package com.lorretec.eweixin.portal.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorretec.easymi.Constants;

import java.util.ArrayList;
import java.util.List;

public class SimplePersonReceiver extends BroadcastReceiver {
    private onReceiveListener mListener = null;

    public SimplePersonReceiver(onReceiveListener simplePersonReceiverListener) {
        this.mListener = simplePersonReceiverListener;
    }

    public interface onReceiveListener {
        void onReceiveAction(List<PersonNameManager.SimplePersonInfo> personInfoList);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("EWeixin.KK.contactorNameSyncFinish".equals(intent.getAction())) {
            if (mListener != null) {
                ArrayList<Integer> idList = intent.getIntegerArrayListExtra("personName");
                ArrayList<PersonNameManager.SimplePersonInfo> personInfoArrayList = PersonNameManager.getInstance().getCatchData(idList);
                // Nulls for uncached ids count toward size, so the listener can receive null
                // elements.
                if (personInfoArrayList != null && personInfoArrayList.size() != 0) {
                    mListener.onReceiveAction(personInfoArrayList);
                }
            }
        }
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.contactorNameSyncFinish");
        // Only senders holding the KK_BC_SECURE permission can deliver to this receiver.
        context.registerReceiver(this, filter, Constants.KK_BC_SECURE, null);
    }

    public void unregisterReceiver(Context context) {
        context.unregisterReceiver(this);
    }
}
