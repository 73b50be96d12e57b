/*
 * Shows the mail assistant's email list and keeps it current. childOnCreate builds the views,
 * loads up to MAX_EMAIL_COUNT emails from EmailModule into InnerAdapter, wires the open, write,
 * settings and long-press delete actions, and registers InnerReceiver for two broadcast actions,
 * which onDestroy unregisters. Each broadcast becomes a CMD_REFRESH message on innerHander, which
 * reloads the list, switches between the list and the empty hint, and scrolls to the last row when
 * the change type is NEW. onResume marks this screen's chat session as current and read, and
 * onPause clears the current session again.
 */
package com.lorretec.eweixin.portalUI.email;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.stats.ActionStats;
import com.lorretec.easymi.engine.stats.StatsManager;
import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.email.Email;
import com.lorretec.eweixin.portal.email.EmailModule;
import com.lorretec.eweixin.portal.featurePlugin.FeaturePlugin;
import com.lorretec.eweixin.portal.featurePlugin.FeaturePluginManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.AlertDialogs;

import java.util.List;

/**
 * 邮件列表界面
 */
public class EmailListActivity extends TitleManageActivity{
    /**
     * Count requested from getEmails on the first load and on every refresh.
     */
    private static final int MAX_EMAIL_COUNT = 300 ;
    /**
     * The only message code innerHander acts on; messages with any other what are ignored.
     */
    private static final int CMD_REFRESH = 1 ;
    private ListView mainList ;
    private LinearLayout ll_hint ;
    private InnerAdapter adapter ;
    private InnerReceiver innerReceiver ;
    /**
     * Looked up from the "plugin_code" extra; used to open the plugin's config screen and, through
     * its displayName, to refresh the assistant session.
     */
    private FeaturePlugin plugin;       //邮件助手配置

    /**
     * Created during field initialisation with no Looper argument, so it is bound to the thread
     * that builds the activity, the main thread, and handleMessage may touch views.
     */
    private Handler innerHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == CMD_REFRESH){
                // Reloads the whole list rather than editing rows, then hands the new list object
                // to the adapter.
                List<Email> emailList = EmailModule.getInstance().getEmails(MAX_EMAIL_COUNT);
                //没有邮件就显示提示
                if(emailList.size() == 0){
                    // The list is made INVISIBLE, so it keeps its layout space, while the hint is
                    // GONE when mails exist, so it takes no space.
                    mainList.setVisibility(View.INVISIBLE);
                    ll_hint.setVisibility(View.VISIBLE);
                }else{
                    mainList.setVisibility(View.VISIBLE);
                    ll_hint.setVisibility(View.GONE);
                }
                adapter.setData(emailList);
                adapter.notifyDataSetChanged();
                //如果有新邮件，则滚动到底部
                BroadcastSender.MailChangeType mailChangeType = (BroadcastSender.MailChangeType)msg.obj ;
                if(mailChangeType == BroadcastSender.MailChangeType.NEW){
                    // For example, with 12 emails the selection moves to position 11, the last
                    // row.
                    mainList.setSelection(emailList.size()-1);
                }
            }
        }
    };


    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_email_list);

        ((TextView)findViewById(R.id.tv_no_email_hint)).setText(getResources().getString(R.string.m00_app_name) +"为您提供邮件助手服务，您的邮箱一有来信，我就会立刻通知您。" +
                "查看、回复、转发、新建，一站式搞定！");

        // The same plugin is used later by the settings button and by refreshSession.
        String pluginCode = getIntent().getStringExtra("plugin_code");
        plugin = FeaturePluginManager.getInstance().getFeaturePlugin(pluginCode);

        setTitleName("");
        // This title text view acts as the back button and simply finishes the activity.
        TextView backView = (TextView) findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9);
        setBackText("邮件助手");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //写邮件按钮
        Button btn_write_email = (Button)findViewById(com.jrmf360.rplib.R.id.file_state);
        btn_write_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EmailListActivity.this,EmailWriteActivity.class);
                startActivity(intent);
            }
        });

        //设置图标
        TextView tv_setting = (TextView)this.findViewById(com.jrmf360.rplib.R.id.image_info2);
        // The plus icon slot shows a settings drawable, and tapping tv_setting opens the plugin's
        // configuration view.
        this.setPlusIconBg(getResources().getDrawable(R.drawable.sz_icon));
        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeaturePluginManager.getInstance().startFeaturePluginConfigView(EmailListActivity.this,plugin,true);
            }
        });

        ll_hint = (LinearLayout)findViewById(com.jrmf360.rplib.R.id.iv_selected);

        mainList = (ListView)findViewById(com.jrmf360.rplib.R.id.tv_cardType);

        // The adapter must get its list before setAdapter, because getCount dereferences
        // recordList.
        List<Email> emailList = EmailModule.getInstance().getEmails(MAX_EMAIL_COUNT);
        adapter = new InnerAdapter() ;
        adapter.setData(emailList);
        mainList.setAdapter(adapter);
        // Lets focusable children inside rows take focus; each row's ll_mail_item also gets its
        // own click and long-click listeners in getView that open or delete the same mail.
        mainList.setItemsCanFocus(true);
        //查看邮件
        mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Email email = (Email)adapter.getItem(position) ;
                viewMailDetail(email);
            }
        });
        //删除邮件（长按）
        mainList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Written before the confirm dialog appears, so a cancelled delete is counted too.
                StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.MAIL, ActionStats.SceneAction.DEL,"",""));
                Email email = (Email)adapter.getItem(position) ;
                deleteEmail(email);

                return true;
            }
        });

        //没有邮件就显示提示
        if(emailList.size() == 0){
            mainList.setVisibility(View.INVISIBLE);
            ll_hint.setVisibility(View.VISIBLE);
        }else{
            mainList.setVisibility(View.VISIBLE);
            ll_hint.setVisibility(View.GONE);
        }

        this.innerReceiver = new InnerReceiver() ;
        IntentFilter intentFilter = new IntentFilter() ;
        intentFilter.addAction("EWeixin.KK.mailChange") ;
        intentFilter.addAction("EWeixin.KK.email_setting_change") ;
        // Only senders holding the permission named by Constants.KK_BC_SECURE reach this receiver;
        // the null scheduler means onReceive runs on the main thread.
        registerReceiver(this.innerReceiver,intentFilter, Constants.KK_BC_SECURE,null) ;

        // Records one ENTER action each time the screen is created.
        StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.MAIL, ActionStats.SceneAction.ENTER,"",""));
    }

    @Override
    protected void onResume() {
        // Runs every time the screen becomes visible, so returning from the detail or write screen
        // also clears the new-mail count and marks the session read.
        super.onResume();
        //清除新邮件计数
        EmailModule.getInstance().clearNewCount();
        //标记session已读
        String sessionId = ChatModule.getInstance().getLocalSessionId(EMessageSessionType.FeaturePlugin , "emailAssit") ;
        //记录当前界面的session
        ChatModule.getInstance().setCurrentLocalSessionId(sessionId);
        ChatModule.getInstance().markMessageReaded(EMessageSessionType.FeaturePlugin , sessionId , 0 , 0) ;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //清空记录的session
        ChatModule.getInstance().setCurrentLocalSessionId("");
    }

    @Override
    protected void onDestroy() {
        // The null check and the reset make the unregister happen once; unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        if(this.innerReceiver != null){
            this.unregisterReceiver(this.innerReceiver);
            this.innerReceiver = null ;
        }
        super.onDestroy();
    }

    //删除邮件
    private void deleteEmail(final Email email){
        // Asks for confirmation first; cancelling does nothing.
        AlertDialogs alertDialogs = new AlertDialogs(this);
        alertDialogs.setMessage("确定要删除邮件："+email.subject+"？");
        alertDialogs.setTitle("邮件助手");
        alertDialogs.setOnSureListenner(new AlertDialogs.OnButtonListenner() {
            @Override
            public void onSureListener(String input) {
                // The stored mail is removed by uid first, then the same uid is removed from the
                // adapter's list, and then the chat session for the assistant is refreshed.
                EmailModule.getInstance().deleteEmail(email.uid);
                adapter.deleteItem(email.uid);
                refreshSession();
            }

            @Override
            public void onCancleListener() {

            }
        });
        alertDialogs.show(getWindow().getDecorView(),false,false);
    }

    //刷新聊天界面中邮件助手的会话
    private void refreshSession(){
        // Dereferences plugin, so it relies on the plugin lookup in childOnCreate having found
        // one.
        EmailModule.getInstance().refreshAssistantSession(plugin.displayName);
    }


    /**
     * Only an UNREAD mail triggers the asynchronous status change to READ; the detail screen gets
     * the mail by its uid in the "UID" extra.
     */
    private void viewMailDetail(Email email){
        if(email.status == Email.Status.UNREAD){
            EmailModule.getInstance().modifyEmailStatusAsync(email.uid, Email.Status.READ);
            adapter.notifyDataSetChanged();
        }
        Intent intent = new Intent(this,EmailDetailActivity.class) ;
        intent.putExtra("UID",email.uid) ;
        startActivity(intent);
    }



    /**
     * Both actions are turned into the same CMD_REFRESH message; the settings action always uses
     * NEW, so the list also scrolls to its end after a settings change.
     */
    private class InnerReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("EWeixin.KK.mailChange")){
                // getSerializableExtra returns null when the extra is absent, which handleMessage
                // treats as "no scroll".
                BroadcastSender.MailChangeType changeType = (BroadcastSender.MailChangeType)intent.getSerializableExtra("mailChangeType") ;
                Message msg = new Message() ;
                msg.what = CMD_REFRESH ;
                msg.obj = changeType ;
                innerHander.sendMessage(msg);
            }else if(intent.getAction().equals("EWeixin.KK.email_setting_change")){
                //邮件配置修改了，刷新列表
                Message msg = new Message() ;
                msg.what = CMD_REFRESH ;
                msg.obj = BroadcastSender.MailChangeType.NEW ;
                innerHander.sendMessage(msg);
            }
        }
    }


    //列表的ViewHolder
    private static class ViewHolder{
        public LinearLayout ll_mail_item ;
        public TextView tv_time ;
        public TextView tv_sender,tv_title,tv_summary ;
        public ImageView iv_attachment_icon ;
    }

    /**
     * Keeps the very list object passed to setData, not a copy, so deleteItem and getView work on
     * the list last returned by getEmails.
     */
    private class InnerAdapter extends BaseAdapter{
        private List<Email> recordList ;
        public void setData(List<Email> recordList){
            this.recordList = recordList ;
        }

        /**
         * Scans every row; with duplicate uids the last match is the one removed, only one row is
         * removed, and an unknown uid changes nothing.
         */
        public void deleteItem(String uid){
            Email delItem = null ;
            for(Email email : recordList){
                if(email.uid.equals(uid)){
                    delItem = email ;
                }
            }
            if(delItem != null){
                recordList.remove(delItem);
                notifyDataSetChanged();
            }
        }
        public InnerAdapter(){}

        @Override
        public int getCount() {
            return this.recordList.size();
        }

        @Override
        public Object getItem(int position) {
            return this.recordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, not the uid, so ids shift after a deletion.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder ;
            // A null convertView means a new row: inflate it and cache its views in a ViewHolder;
            // otherwise reuse the cached holder.
            if(convertView == null){
                viewHolder = new ViewHolder() ;
                convertView = View.inflate(EmailListActivity.this,R.layout.activity_email_list_item,null) ;
                viewHolder.ll_mail_item = (LinearLayout)convertView.findViewById(com.jrmf360.rplib.R.id.tv_quit) ;
                viewHolder.tv_time = (TextView)convertView.findViewById(R.id.tv_time) ;
                viewHolder.tv_sender = (TextView)convertView.findViewById(R.id.tv_sender) ;
                viewHolder.tv_title = (TextView)convertView.findViewById(R.id.tv_title) ;
                viewHolder.tv_summary = (TextView)convertView.findViewById(R.id.tv_summary) ;
                viewHolder.iv_attachment_icon = (ImageView)convertView.findViewById(com.jrmf360.rplib.R.id.refresh);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag() ;
            }

            // Declared final so the row listeners below capture this position's mail; rebinding a
            // recycled row replaces those listeners.
            final Email r = this.recordList.get(position) ;

            // INVISIBLE rather than GONE keeps the icon's space, so rows with and without
            // attachments line up the same way.
            if(r.attachmentCount > 0){
                viewHolder.iv_attachment_icon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.iv_attachment_icon.setVisibility(View.INVISIBLE);
            }
            viewHolder.tv_time.setText(r.sendTime);
            //通过邮箱查询本地通讯录是否有该联系人
            PersonInfo personInfo = ContactModule.getInstance().getPersonByEmail(r.from) ;
            if(personInfo == null){
                viewHolder.tv_sender.setText(r.from);
            }else{
                viewHolder.tv_sender.setText(personInfo.userName);
            }
            viewHolder.tv_title.setText(r.subject);
            viewHolder.tv_summary.setText(r.summary);
            //区分已读、未读样式
            if(r.status == Email.Status.READ){
                viewHolder.ll_mail_item.setBackgroundColor(Color.parseColor("#f0f0f0"));
                viewHolder.tv_sender.setTextColor(Color.parseColor("#999999"));
                viewHolder.tv_title.setTextColor(Color.parseColor("#999999"));
                viewHolder.tv_summary.setTextColor(Color.parseColor("#999999"));
            }else{
                viewHolder.ll_mail_item.setBackgroundColor(Color.parseColor("#ffffff"));
                viewHolder.tv_sender.setTextColor(Color.parseColor("#1a1a1a"));
                viewHolder.tv_title.setTextColor(Color.parseColor("#1a1a1a"));
                viewHolder.tv_summary.setTextColor(Color.parseColor("#3c3c3c"));
            }

            //绑定事件
            viewHolder.ll_mail_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewMailDetail(r);
                }
            });

            viewHolder.ll_mail_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    deleteEmail(r);
                    return true;
                }
            });
            return convertView;
        }
    }
}
