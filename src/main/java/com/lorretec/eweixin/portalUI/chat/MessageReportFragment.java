/*
 * Shows one chat message's report as a pageable list of group members and opens a member's detail
 * screen on tap. The host activity passes FRAGTYPE, MSGID and localSessionId as arguments.
 * onCreateView reads them, looks up the message and calls resyncMessageReport, which syncs the
 * report on a worker thread, reads the first page of up to PAGE_COUNT entries and posts the result
 * to innerHandler, which rebuilds the adapter. onLoadMore appends further pages from offset, and
 * both paths advance offset by the number of rows read. A local broadcast of a contact icon change
 * makes the adapter redraw its rows.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.MessageReportInfo;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.utils.xlist.XListView;

import java.util.List;

public class MessageReportFragment extends Fragment implements XListView.IXListViewListener{
	  
	    
	    XListView personListView;
	    View nonReadDetail;
	    /**
	     * Server id of the message, taken from the MSGID argument; every ChatModule call pairs it
	     * with localSessionId.
	     */
	    int msgId;
	    /**
	     * Taken from the FRAGTYPE argument: 1 makes every report query pass isRead true, and any
	     * other value passes false.
	     */
	    int fragmentType;
	    String localSessionId;
	    MemberAdaptor adaptor;//成员列表的对象
	    
	    
	    /**
	     * Number of report rows read so far and the start index of the next onLoadMore query; each
	     * successful resync resets it to 0, and each page advances it by its size. It is written
	     * on worker threads.
	     */
	    private int offset=0;
        /**
         * Page size for getReportInfos; a page holding at least this many rows is taken to mean
         * more may follow, so pull-up loading is switched on.
         */
        private static final int PAGE_COUNT = 200;
        /**
         * Message code that ReportReceiver sends to innerHandler to redraw the rows.
         */
        private static final int REFRESH_CONTACTOR_ICON = 1001;
	    
	    Context context;
	    MessageReportActivity activity;
	    /**
	     * Looked up in onCreateView and again after each successful sync; its reportState decides
	     * whether a resync calls ChatModule at all.
	     */
	    ChatSessionMessage message;
	    
	    private LocalBroadcastManager mLocalBroadcastManager;
	    ReportReceiver receiver;
	    
	    /**
	     * Main-thread handler: worker threads post their view updates through it, and an icon
	     * redraw happens only once an adapter exists, since adaptor stays null until the first
	     * page arrives.
	     */
	    private Handler innerHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == REFRESH_CONTACTOR_ICON && adaptor != null){
                    adaptor.notifyDataSetChanged();
                }
            }
        };
	  
	    @Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	        
	        this.context = activity;
	        this.activity = (MessageReportActivity) activity;
	        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);  
	        receiver = new ReportReceiver();
	        IntentFilter filter = new IntentFilter();
	        filter.addAction("EWeixin.KK.eweixin.contactorIconChange");
	        filter.addAction("kk.message.report.change");
	        // Registered with LocalBroadcastManager, so only broadcasts sent through the same
	        // in-process manager reach it.
	        mLocalBroadcastManager.registerReceiver(receiver, filter);
	    }
	     
	    @Override
	    public void onDetach() {
	        super.onDetach();
	        if(receiver != null){
	            mLocalBroadcastManager.unregisterReceiver(receiver);
	        }
	    }
	  
	    @Override
	    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance) {
	  
	        View view = layoutInflater.inflate(R.layout.broadcast_report_fragment, viewGroup, false);
	        
	        nonReadDetail = view.findViewById(R.id.system_more);
	        personListView=(XListView)view.findViewById(R.id.iv_bankCardIcon);
	        // Pull-down refresh is on from the start, while pull-up loading stays off until a page
	        // comes back with PAGE_COUNT rows.
	        personListView.setPullRefreshEnable(true);
            personListView.setPullLoadEnable(false);
            personListView.setFocusable(true);
            personListView.setXListViewListener(this); 
	        
	        // The host must set arguments, or this bundle is null; absent keys give 0 for the ints
	        // and null for the session id.
	        Bundle bundle = getArguments();
	        fragmentType = bundle.getInt("FRAGTYPE");
	        msgId = bundle.getInt("MSGID");
	        localSessionId = bundle.getString("localSessionId");

	        // Looked up before the first resync, because resyncMessageReport reads
	        // message.reportState on its worker thread.
	        message = ChatModule.getInstance().getChatsesseionMsgServerMsgID(localSessionId, msgId);
         
	        personListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // Subtracts one for the list's header row, so a tap on position 1 reads the
                    // first report entry.
                    MessageReportInfo info =(MessageReportInfo) adaptor.getItem(position-1);
                    Intent intent = new Intent(context, ShowPersonDetailActivity.class);
                    intent.putExtra("userID", info.userId);
                    context.startActivity(intent);
                }
	            
	        });
            resyncMessageReport();
	        return view;
	    }
	    
	     
	    @Override
	    public void onHiddenChanged(boolean hidden) {
	        super.onHiddenChanged(hidden);
	        if (!hidden) {
	            if(context!=null){
	                if(message!=null){
	                    resyncMessageReport();
	                }
	            }
	        }
	    }
	
      @Override
      public void onResume() {
          super.onResume();
      }
      
      @Override
      public void onRefresh() {
          resyncMessageReport();
      }

      @Override
      public void onLoadMore() {
               
              WaittingDialog.initWaittingDialog(context, "加载中");
              new Thread(){
                  public void run() {
                      boolean isRead = false;
                      
                      if(fragmentType==1){
                          isRead=true;
                      }
                      
                      final List<MessageReportInfo> personList = ChatModule.getInstance().getReportInfos(localSessionId, msgId,isRead, offset,PAGE_COUNT);
                      
                      if(personList == null){
                          endLoadingMore();
                          return;
                      }
                      // Advanced on the worker thread before the post: with 200 rows loaded and a
                      // page of 37, offset becomes 237 and the next call starts there.
                      offset = offset + personList.size();
                      innerHandler.post(new Runnable(){
                          @Override
                          public void run() {
                            WaittingDialog.endWaittingDialog();
                            personListView.stopLoadMore();
                            // Pull-up loading is only switched on by a resync result, so
                            // refreshView has already set adaptor by the time this runs.
                            adaptor.appendDatas(personList);
                              // A full page of 200 rows keeps pull-up loading on; a short or empty
                              // page, say 37 rows, turns it off and ends paging.
                              if(personList.size()==0){
                                  personListView.setPullLoadEnable(false);
                              }else{
                                  if(personList.size() >=PAGE_COUNT){
                                      personListView.setPullLoadEnable(true);
                                  }else{
                                      personListView.setPullLoadEnable(false);
                                  }
                              }
                            
                          }
                      });
                  };
              }.start();
        
          
      }
  
	    /**
	     * Syncs the report with ChatModule, then reloads from offset 0 and replaces the adapter.
	     * An expired report or a non-zero sync result leaves the current list as it is and only
	     * closes the dialog and the pull-to-refresh header.
	     */
	    public void resyncMessageReport(){
	        
	        WaittingDialog.initWaittingDialog(context, "加载中");
	        new Thread(new Runnable() {
                @Override
                public void run() {
                    // This runs off the main thread, so this exit and every other early one go
                    // through endRefreshing to touch the views.
                    if(message.reportState==ChatSessionMessage.REPORT_STATE.EXPIRED){
                        endRefreshing();
                        return;
                    }
                    
                    int ret = ChatModule.getInstance().syncMessageReport(localSessionId, msgId);
                    
                    if(ret!=0){
                        endRefreshing();
                        return;
                    }
                    
                    // Reset only after a successful sync, so a failed or expired sync leaves
                    // offset matching the rows still shown.
                    offset=0;
                    
                    boolean isRead = false;
                    
                    if(fragmentType==1){
                        isRead=true;
                    }
                    
                    final List<MessageReportInfo> personList = ChatModule.getInstance().getReportInfos(localSessionId, msgId,isRead, offset,PAGE_COUNT);
                    
                    
                    if(personList == null){
                        endRefreshing();
                        return;
                    }
                    offset = offset + personList.size();
                    // Reread after the sync so the next reportState check sees the state this sync
                    // produced.
                    message = ChatModule.getInstance().getChatsesseionMsgServerMsgID(localSessionId, msgId);
                    innerHandler.post(new Runnable(){
                        @Override
                        public void run() {
                            WaittingDialog.endWaittingDialog();
                            personListView.stopRefresh();
                            activity.setTipTitle();
                            if(personList.size()==0){
                                personListView.setPullLoadEnable(false);
                            }else{
                                if(personList.size() >=PAGE_COUNT){
                                    personListView.setPullLoadEnable(true);
                                }else{
                                    personListView.setPullLoadEnable(false);
                                }
                            }
                            // The adapter is replaced, not appended to, which drops any pages that
                            // onLoadMore added earlier.
                            refreshView(personList);
                        }
                    });
                }
            }).start();
	        
	    }
	    
	    /**
	     * Both end helpers post to innerHandler because worker threads call them and they touch
	     * the dialog and the list.
	     */
	    private void endRefreshing(){
	        innerHandler.post(new Runnable() {
                @Override
                public void run() {
                    WaittingDialog.endWaittingDialog();
                    personListView.stopRefresh();
                }
            });
	    }
	    
	    private void endLoadingMore(){
	        innerHandler.post(new Runnable() {
                @Override
                public void run() {
                    WaittingDialog.endWaittingDialog();
                    personListView.stopLoadMore();
                }
            });
	    }
	        
	    /**
	     * Shows nonReadDetail only when the first page is empty, and installs a new adapter that
	     * keeps this same list, so later appendDatas calls add to it.
	     */
	    private void refreshView(List<MessageReportInfo> infoList){
	        if(infoList.size() == 0){
	            nonReadDetail.setVisibility(View.VISIBLE);
	        }else{
	            nonReadDetail.setVisibility(View.GONE);
	        }
	        adaptor= new MemberAdaptor(infoList);    
	        personListView.setAdapter(adaptor);
	    }
	    
	    /**
	     * Passes the icon-change action to innerHandler, which redraws the rows if an adapter has
	     * been set.
	     */
	    public class ReportReceiver extends BroadcastReceiver{
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            if("EWeixin.KK.eweixin.contactorIconChange".equals(intent.getAction())){
	                innerHandler.sendEmptyMessage(REFRESH_CONTACTOR_ICON);
	            }
	        }
	    }
	    
	    /**
	     * Wraps the given report list as it is; each row shows the member's icon and name in the
	     * current language, plus the department when one is found.
	     */
	    class MemberAdaptor extends BaseAdapter{
	        
	        
	        public MemberAdaptor(List<MessageReportInfo> infoList){
	            this.infoList=infoList;
	        }
	        
	        public void setDatas(List<MessageReportInfo> infoList){
	            this.infoList = infoList;
	            this.notifyDataSetChanged();
	        }
	        
	        public void appendDatas(List<MessageReportInfo> infoList){
                // Adds to the list handed to the constructor, so that list has to support addAll.
                this.infoList.addAll(infoList);
                this.notifyDataSetChanged();
            }
	        
	        public void refreshContactorIcon(){
	            this.notifyDataSetChanged();
	        }
	        
	        List<MessageReportInfo> infoList;
	        @Override
	        public int getCount() {
	            return infoList.size();
	        }

	        @Override
	        public Object getItem(int position) {
	            return infoList.get(position);
	        }

	        @Override
	        public long getItemId(int position) {
	            return position;//返回位置信息
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
                MessageReportInfo mInfo = infoList.get(position);
	            View v=null;
	            TextView tv_username=null;
	            TextView title = null;
	            LinearLayout attachment = null;
	            ImageView icon=null;
	            
	            // Reuses convertView when given, so every property below is set on every bind; for
	            // example, title visibility is set again each time.
	            if(convertView!=null){
	                v =convertView;
	                
	            }else{
	                v= View.inflate(context, R.layout.contact_item_layout, null);
	            }
	            //显示联系人头像
	            icon = (ImageView)v.findViewById(R.id.icon);
	            tv_username = (TextView)v.findViewById(R.id.vpn_username);
	            title = (TextView)v.findViewById(R.id.title);
	            attachment = (LinearLayout) v.findViewById(R.id.iv_attachment);
	            
	            // English uses userNameEN, simplified Chinese uses userName, and any other
	            // language uses userNameTC, both for the icon lookup and for the shown name.
	            if(LanguageManager.getInstance().getCurrLanguage()==LanguageManager.Language.en){
                    icon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getPersonIcon(mInfo.userId, mInfo.userNameEN)));
                    tv_username.setText(mInfo.userNameEN);
	            }else if(LanguageManager.getInstance().getCurrLanguage() == LanguageManager.Language.zh_cn){
                    icon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getPersonIcon(mInfo.userId, mInfo.userName)));
                    tv_username.setText(mInfo.userName);
                }else{
                    icon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getPersonIcon(mInfo.userId, mInfo.userNameTC)));
                    tv_username.setText(mInfo.userNameTC);
                }
                
                DeptInfo deptInfo = ContactModule.getInstance().getDepartment(mInfo.deptId);
                
                // With a department, the name sits at the bottom above the title line; without
                // one, the title is hidden and the name is centred vertically.
                if(deptInfo!=null){
                    title.setText(deptInfo.departmentName);
                    title.setVisibility(View.VISIBLE);
                    tv_username.setGravity(Gravity.BOTTOM);
                }else{
                    title.setVisibility(View.GONE);
                    tv_username.setGravity(Gravity.CENTER_VERTICAL);
                }
	            
	            
	            LinearLayout emotion_lay = (LinearLayout) v.findViewById(R.id.chat_gif_emoticon);
	            emotion_lay.setVisibility(View.GONE);
	            
	            // The size strategies are applied on every bind, reused rows included, so a redraw
	            // through notifyDataSetChanged reaches all rows.
	            ImageSizeStrategy iss = new ImageSizeStrategy(40);
	            iss.refreshSelf(icon);
	            TextSizeStrategy tss = new TextSizeStrategy(17);
	            tss.refreshSelf(tv_username);
	            tss = new TextSizeStrategy(13);
	            tss.refreshSelf(title);
	            LayoutSizeStrategy lss = new LayoutSizeStrategy(0, 65, 69, 73);
	            lss.refreshSelf(attachment);
	            
	            return v;
	        }
	    }
	    
	}
