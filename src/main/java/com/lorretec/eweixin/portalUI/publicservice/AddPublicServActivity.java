/*
 * Lists the public services the user can still follow. It takes every followable service from
 * PublicServiceModule, drops any whose sid matches one the user already follows, and shows an
 * empty-state layout when none remain. Tapping a row opens FollowPublicServActivity for a result,
 * and a RESULT_OK return rebuilds the list. Three broadcasts go through InnerReceiver into
 * innerHandler, which rebuilds the list the same way. initView creates the adapter before the
 * receiver is registered, so every rebuild path finds a non-null adapter.
 */
package com.lorretec.eweixin.portalUI.publicservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.Constants;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

import java.util.ArrayList;
import java.util.List;

public class AddPublicServActivity extends TitleManageActivity {

    private final int REDUEST_CODE = 1;
    private final int PUBLICSERV_DETAIL_CHANGE_BACK = 2;
    private final int PUBLICSERV_ICON_CHANGE_BACK = 3;
    public final int MY_PUBLIC_CHANGE = 4;
    private final String TAG = "AddPublicServActivity";
    private ListView mListView;
    private AddPublicServAdapter adapter;
    private List<PublicSrv> showData;
    /**
     * Any of the three change codes triggers a full rebuild through inflatData rather than a
     * single-row update, so the sid carried in msg.obj has no effect on the result.
     */
    private Handler innerHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == PUBLICSERV_ICON_CHANGE_BACK || msg.what == PUBLICSERV_DETAIL_CHANGE_BACK
                    || msg.what == MY_PUBLIC_CHANGE) {
                showData = inflatData();
                adapter.refreshList(showData);
            }
        }
    };

    private InnerReceiver receiver;

    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_add_public_serv);
        // initView has to run before registerReceiver, because the handler and onActivityResult
        // both call adapter.refreshList and would fail on a null adapter.
        initView();
        receiver = new InnerReceiver();
        IntentFilter iFilter = new IntentFilter();
        // 公共服务iocn发生变化
        iFilter.addAction("EWeixin.KK.eweixin.publicSrvIconChange");
        // 公共服务详情发生变化
        iFilter.addAction("EWeixin.KK.eweixin.publicSrvDetailChange");
        // 我的公共服务变化
        iFilter.addAction("EWeixin.KK.eweixin.myPublicSrvChange");
        // Only senders that hold the Constants.KK_BC_SECURE permission can deliver these actions
        // to this receiver.
        registerReceiver(receiver, iFilter, Constants.KK_BC_SECURE, null);

        // The sync runs off the main thread so the screen is not blocked. The list built in
        // initView shows the module's data from before the sync; later changes reach the screen
        // only through the broadcasts above.
        new Thread() {
            public void run() {
                PublicServiceModule.getInstance().syncPublicServ();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in childOnCreate, so no broadcast reaches a
        // destroyed activity.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        PublicServiceModule.getInstance().clearCanPublicNewIcon();
    }

    private void initView() {
        Log.error(TAG, "ffffffffff:" + PublicServiceModule.getInstance().getCanPublicSrvNewCount());
        setTitleName(getResources().getString(R.string.m03_l_public_service_add_title));
        mListView = (ListView) findViewById(com.jrmf360.rplib.R.id.digit_dig_4);

        showData = inflatData();
        adapter = new AddPublicServAdapter(this, showData);
        mListView.setAdapter(adapter);

        // Every row in this list is unfollowed, so FOLLOWORNOT is always false. The request code
        // REDUEST_CODE is matched in onActivityResult.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PublicServiceModule.getInstance().clearCanPublicNewIcon();
                PublicSrv publicServ = showData.get(position);
                Intent intent = new Intent(AddPublicServActivity.this, FollowPublicServActivity.class);
                intent.putExtra("FOLLOWORNOT", false);
                intent.putExtra("NAME", publicServ.name);
                intent.putExtra("DESCS", publicServ.descs);
                intent.putExtra("SID", publicServ.sid);
                AddPublicServActivity.this.startActivityForResult(intent, REDUEST_CODE);
            }
        });

    }

    private void showNoResultView(List<PublicSrv> lists) {
        LinearLayout views = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.layout_system);
        if (lists.size() == 0) {
            views.setVisibility(View.VISIBLE);
        } else {
            views.setVisibility(View.GONE);
        }
    }

    /**
     * Filters the module's followable list against the user's followed list by sid. Example:
     * followable sids {1,2,3} and followed sids {2} give {1,3}. Followed sids {1,2,3} give an
     * empty list, which makes the empty-state layout visible. A duplicate followed sid only adds
     * the same entry to deleteLists twice, and removeAll still removes it.
     */
    private List<PublicSrv> inflatData() {
        List<PublicSrv> allMyPublicSrvs = PublicServiceModule.getInstance().getAllCanPublicSrvs();
        Log.error(TAG, "all can follow public server size:" + allMyPublicSrvs.size());
        List<PublicSrv> myPublicSrvs = PublicServiceModule.getInstance().getAllMyPublicSrvs();
        Log.error(TAG, "all my follow public server size:" + myPublicSrvs.size());
        List<PublicSrv> deleteLists = new ArrayList<PublicSrv>();
        for (PublicSrv server : allMyPublicSrvs) {
            for (PublicSrv myServer : myPublicSrvs) {
                if (server.sid == myServer.sid) {
                    deleteLists.add(server);
                }
            }
        }
        // Removal happens after both loops, so the list is never changed while it is being
        // iterated.
        allMyPublicSrvs.removeAll(deleteLists);
        showNoResultView(allMyPublicSrvs);
        return allMyPublicSrvs;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.error(TAG, "onActivityResult(requestCode:" + requestCode + ",resultCode:" + resultCode + ")");
        // Only a successful return from the follow screen triggers a rebuild.
        if (resultCode == RESULT_OK && requestCode == REDUEST_CODE) {
            showData = inflatData();
            Log.error(TAG, "adapter.notifyDataSetChanged()");
            adapter.refreshList(showData);
        }
    }

    /**
     * The argument is turned into a child index relative to the first visible row. Only a
     * non-negative result is looked up, and the matching row's holder views are found again.
     */
    public void refreshItemView(int sid) {
        int index = sid - mListView.getFirstVisiblePosition();

        if (index >= 0) {
            View v = mListView.getChildAt(index);
            AddPublicServAdapter.ViewHolder holder = (AddPublicServAdapter.ViewHolder) v.getTag();
            holder.head = (ImageView) v.findViewById(com.jrmf360.rplib.R.id.description);
            holder.newNotice = (ImageView) v.findViewById(com.jrmf360.rplib.R.id.tv_languageName);
            holder.name = (TextView) v.findViewById(com.jrmf360.rplib.R.id.name_line);
        }
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        this.finish();
    }

    public class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.error(TAG, "onReceive(Action=" + intent.getAction() + ")");
            // The icon and detail actions read the sid from the same extra key and fall back to 0
            // when it is missing.
            if (intent.getAction().equals("EWeixin.KK.eweixin.publicSrvIconChange")) {
                int sid = intent.getIntExtra("eweixin.publicSrvDetailChange.sid", 0);
                Message msg = innerHandler.obtainMessage();
                msg.what = PUBLICSERV_ICON_CHANGE_BACK;
                msg.obj = sid;
                // The message is sent instead of refreshing directly, so the rebuild runs later on
                // the handler's looper, after onReceive has returned.
                innerHandler.sendMessage(msg);

            } else if (intent.getAction().equals("EWeixin.KK.eweixin.publicSrvDetailChange")) {
                int sid = intent.getIntExtra("eweixin.publicSrvDetailChange.sid", 0);
                Message msg = innerHandler.obtainMessage();
                msg.what = PUBLICSERV_DETAIL_CHANGE_BACK;
                msg.obj = sid;
                innerHandler.sendMessage(msg);

            } else if (intent.getAction().equals("EWeixin.KK.eweixin.myPublicSrvChange")) {
                Message msg = innerHandler.obtainMessage();
                msg.what = MY_PUBLIC_CHANGE;
                innerHandler.sendMessage(msg);
            }
        }
    }

}
