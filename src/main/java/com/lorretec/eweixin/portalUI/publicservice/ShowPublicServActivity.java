/*
 * Lists the public service accounts the user follows and keeps that list current. childOnCreate
 * registers InnerReceiver for three broadcast actions, builds the list and its adapter from
 * PublicServiceModule's current data, then starts a worker thread that runs the module's sync.
 * Each matching broadcast becomes a message on innerHandler, which re-reads the full list, toggles
 * the empty-result view and refreshes the adapter. Tapping a row starts chat sessions for that
 * account and launches KKPublicChatActivity.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.Constants;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

import java.util.List;

/**
 * 显示已关注的公共帐号
 *
 */
public class ShowPublicServActivity extends TitleManageActivity{
    public final String TAG = "ShowPublicServActivity";
    private ListView mListView;//显示我的公共帐号列表
    private LinearLayout noResult;
    private AddPublicServAdapter adapter;
    /**
     * Created and registered in childOnCreate and unregistered in onDestroy, so it lives exactly
     * as long as the activity.
     */
    InnerReceiver receiver; //内部接收器，用于响应消息

    @Override
    protected void childOnCreate(){
        super.childOnCreate();
        setContentView(R.layout.show_public_serv_layout);

        receiver = new InnerReceiver();
        //监听公共帐号的图标变化
        IntentFilter iconGroupChangeFilter = new IntentFilter();
        iconGroupChangeFilter.addAction("EWeixin.KK.eweixin.publicSrvIconChange");
        iconGroupChangeFilter.addAction("EWeixin.KK.eweixin.publicSrvDetailChange");
        iconGroupChangeFilter.addAction("EWeixin.KK.eweixin.myPublicSrvChange");
        // Only senders holding the KK_BC_SECURE permission can reach this receiver; with a null
        // scheduler handler, onReceive runs on the main thread.
        registerReceiver(receiver, iconGroupChangeFilter, Constants.KK_BC_SECURE,null);

        // The receiver is registered before the list is built, but its callbacks run on the main
        // thread only after this method returns, by which point adapter and noResult have been
        // assigned.
        initView();

        //启动公共帐号的拉取线程
        new Thread(){
            public void run(){
                PublicServiceModule.getInstance().syncPublicServ();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void initView(){
        //公共帐号
        setTitleName(getResources().getString(R.string.m03_l_public_service_title));

        //标题栏中右上角按钮的背景色
        setPlusIconBg(getResources().getDrawable(com.jrmf360.rplib.R.color.kk_gray));
        noResult = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.layout_system);

        mListView = (ListView)findViewById(R.id.show_list);
        // Read synchronously from the module's current data, which need not yet include anything
        // the sync thread started above will fetch.
        List<PublicSrv> dataList  = PublicServiceModule.getInstance().getAllMyPublicSrvs();//我已经关注的公共帐号
        adapter = new AddPublicServAdapter(this, dataList);
        mListView.setAdapter(adapter);

        // An empty list shows the noResult layout instead of rows; innerHandler repeats the same
        // check on every refresh.
        if(dataList.size()==0){
            this.noResult.setVisibility(View.VISIBLE);
        }else{
            this.noResult.setVisibility(View.GONE);
        }

        //ListView中各个item的监听器
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long srvId_ll) {
                PublicSrv srv2 = (PublicSrv)adapter.getItem(position);
                Intent intent = new Intent();
                intent.setClass(ShowPublicServActivity.this, KKPublicChatActivity.class);
                //单人聊天
                ChatSession chatSession = ChatModule.getInstance().startChatSession(EMessageSessionType.Service,srv2.sid,srv2.name,false);
                ChatModule.getInstance().startChatSession(EMessageSessionType.SigService,srv2.sid,"",false);
                intent.putExtra("sessionID", chatSession.localSessionId);
                intent.putExtra("SID", srv2.sid);
                intent.putExtra("NAME", srv2.name);
                intent.putExtra("DESCS",srv2.descs);

                intent.putExtra("sessionType", 3);
                intent.putExtra("typeId", srv2.sid);

                intent.putExtra("ShowPublicServActivity", true);
                startActivity(intent);
            }
        });
    }

    //标题栏行为监听
    protected void onClickBack(){
        super.onClickBack();
        Log.debug(TAG, "onClickBack()");
        finish();
    }

    /**
     * The title bar's plus icon opens AddPublicServActivity so the user can follow more accounts.
     */
    protected void onClickPlusIcon(){
        super.onClickIcon();
        Log.debug(TAG, "onClickIcon()");
        Intent intent = new Intent(this, AddPublicServActivity.class);
        startActivity(intent);
    }

    /**
     * A double tap on the title scrolls the list back to its first row.
     */
    protected void onDbClickTitle(){
        super.onDbClickTitle();
        Log.debug(TAG, "onDbClickTitle()");
        mListView.deferNotifyDataSetChanged();
        mListView.setSelection(0);
    }


    //内部接收器
    public class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context ,Intent intent){
            Log.error("ShowPublicServActivity", "onReceive(Action="+intent.getAction()+")");

            // Icon and detail changes both carry the changed account id in the extra
            // "eweixin.publicSrvDetailChange.sid", read with 0 when absent, and attach it as
            // msg.obj.
            if(intent.getAction().equals("EWeixin.KK.eweixin.publicSrvIconChange")){
                int sid = intent.getIntExtra("eweixin.publicSrvDetailChange.sid",0);
                Message msg = innerHandler.obtainMessage();
                msg.what = PUBLICSERV_ICON_CHANGE_BACK;
                msg.obj = sid;
                innerHandler.sendMessage(msg);
            }else if(intent.getAction().equals("EWeixin.KK.eweixin.publicSrvDetailChange")){
                int sid = intent.getIntExtra("eweixin.publicSrvDetailChange.sid",0);
                Message msg = innerHandler.obtainMessage();
                msg.what = PUBLICSERV_DETAIL_CHANGE_BACK;
                msg.obj = sid;
                innerHandler.sendMessage(msg);
            }else if(intent.getAction().equals("EWeixin.KK.eweixin.myPublicSrvChange")){
                Message msg = innerHandler.obtainMessage();
                msg.what = MY_PUBLIC_CHANGE;
                innerHandler.sendMessage(msg);
            }
        }
    }

    //内部消息定义
    public final int HANDLE_MASK = 10000;
    public final int PUBLICSERV_DETAIL_CHANGE_BACK = HANDLE_MASK + 1;//公共帐号详情回来
    public final int PUBLICSERV_ICON_CHANGE_BACK = HANDLE_MASK + 2;//公共帐户图标回来
    public final int MY_PUBLIC_CHANGE = HANDLE_MASK + 3;//我的公共帐户消息回来


    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so
     * messages run on the main thread's Looper. All three codes share one path: msg.obj is not
     * read, and every followed account is reloaded instead of updating a single row.
     */
    Handler innerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch(msg.what){
                case PUBLICSERV_DETAIL_CHANGE_BACK:
                case PUBLICSERV_ICON_CHANGE_BACK:
                case MY_PUBLIC_CHANGE:
                    List<PublicSrv> list = PublicServiceModule.getInstance().getAllMyPublicSrvs();
                    if(list.size()==0){
                        noResult.setVisibility(View.VISIBLE);
                    }else{
                        noResult.setVisibility(View.GONE);
                    }
                    adapter.refreshList(list);
                    break;
            }
        }
    };
}
