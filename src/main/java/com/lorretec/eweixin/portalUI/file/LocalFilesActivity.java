/*
 * Shows a file browser with one tab per file source: the app's own file records always come first,
 * and tabs for the SD card and for two other apps' folders are added only when the device has a
 * card or those packages are installed. Each tab is a custom view built in initData and paired
 * with a fragment that is added the first time it is selected. selectCurrentTab restyles every
 * tab, hides all fragments and shows the chosen one in a single transaction. A menu on a file lets
 * the user forward it to chosen contacts or delete it. Forwarding runs on a worker thread and
 * picks video, image or plain file sending from the file's type, with size limits taken from
 * global config.
 */
package com.lorretec.eweixin.portalUI.file;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.MediaUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.eweixin.commonUI.util.OptionDialog;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResFile;
import com.lorretec.eweixin.portal.chat.MessageResVideo;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.file.IMFileManager;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.file.KKFileManager;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUI.utils.topmenu.MenuBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * isMultiSelect is inherited from the base class and is passed on to every tab fragment and to the
 * classify screen.
 */
public class LocalFilesActivity extends BaseSelectFileActivity {
    public static final String TAG = "LocalFilesActivity";
    private FragmentManager fragmentManager;
    private Context context;
    private List<String> tabList;
    private LinearLayout tabContainer;
    /**
     * These three maps are keyed by the localized tab title, so every title in tabList must be
     * distinct or tabs would overwrite each other's view, fragment and load flag.
     */
    Map<String,RelativeLayout> tabViewMap = new HashMap<>();
    Map<String,Fragment> moduleMap = new HashMap<>();
    /**
     * A false value means the fragment has not yet been added to the container; selectCurrentTab
     * flips it to true so each fragment is added only once.
     */
    Map<String,Boolean> moduleLoadMap = new HashMap<>();
    /**
     * Chosen once from the launching intent and handed to fragments and to the classify screen; it
     * never changes afterwards.
     */
    private DownloadRecordManager.VISIT_TYPE visitType;
    /**
     * Set only by selectCurrentTab and read by onResume and the delete dialog to refresh the
     * visible fragment. It is null until the first selection.
     */
    String currentTabName;
    TopMenuGridPopuwindow sortWindow;
    /**
     * Besides opening the type popup, this view is used from the worker thread to post toasts and
     * dialog closing back onto the UI thread.
     */
    TextView classify;
    @Override
    protected void setActivityContentView() {
        setContentView(R.layout.activity_local_files);
    }

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        context=this;
        // A missing "type" extra or a value of 0 means plain browsing; any other value switches to
        // selection mode.
        if(getIntent().getIntExtra("type",0)==0) {
            this.visitType = DownloadRecordManager.VISIT_TYPE.FILE_BROWSER;
        }else{
            this.visitType = DownloadRecordManager.VISIT_TYPE.SELECT_FILE;
        }
        // initView must run first because initData adds tabs to tabContainer, and the tab click
        // listener reads classify.
        initView();
        initData();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Refreshes the visible tab on each return to this screen, for example after
        // FileClassifyActivity or the contact chooser closes. Any exception, including a fragment
        // that does not implement IFileFragmentControl, is ignored.
        try {
            Fragment fragment = moduleMap.get(currentTabName);
            if (fragment != null) {
                ((IFileFragmentControl) fragment).refreshData();
            }
        }catch (Exception e){ }
    }

    private void initView(){
        // The 24 dp offset is converted to pixels for the current screen density before the popup
        // is built.
        sortWindow=new TopMenuGridPopuwindow(this, AndroidUtil.dip2px(context,24));
        sortWindow.initDefault();
        // Picking a type opens the classify screen with the menu id as "mimeType" and sort type
        // ALL. Both enums travel as ordinals, so the receiver must read them with the same enum
        // order.
        sortWindow.setOnItemClickListener(new TopMenuGridPopuwindow.OnItemClickListener() {
            @Override
            public void onItemClick(MenuBean menuBean) {
                Intent intent=new Intent(context,FileClassifyActivity.class);
                intent.putExtra("title",menuBean.menuName);
                intent.putExtra("type",visitType.ordinal());
                intent.putExtra("sortType",KKFile.SORT_TYPE.ALL.ordinal());
                intent.putExtra("mimeType",menuBean.menuId);
                intent.putExtra("isMulti",isMultiSelect);
                startActivity(intent);
            }
        });
        this.setTitleName(getResources().getString(R.string.m07_record_local_files));
        TextView back= (TextView) findViewById(R.id.symbol_row_one_9);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The type button starts visible because the first tab selected is always the app-files
        // tab, the only tab that shows it.
        classify= (TextView) findViewById(R.id.image_info2);
        classify.setText(getResources().getString(R.string.m07_record_tabbar_minetype));
        classify.setVisibility(View.VISIBLE);
        classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortWindow.show();
            }
        });

        LinearLayout layout= (LinearLayout) findViewById(R.id.circle_num);
        tabContainer= (LinearLayout) findViewById(R.id.tab_container);
        // The fragment manager is kept so selectCurrentTab can place fragments in the circle_num
        // container.
        fragmentManager=getFragmentManager();
    }

    private void initData() {
        // The app-files title is always added first, so tabList is never empty and index 0 is the
        // tab selected at start.
        tabList=new ArrayList<>();
        tabList.add(getResources().getString(R.string.m07_record_kk_files));
        //todo 判断 SDCard 可用目录
        if(DeviceUtil.checkSDcard()){
            tabList.add(getResources().getString(R.string.m07_record_sdcard_files));
        }
        // Each of these two tabs appears only when the named package is installed on the device.
        if(DeviceUtil.chechAppInstallState(context,"com.tencent.mm")){
            tabList.add(getResources().getString(R.string.m07_record_wechat_files));
        }
        if(DeviceUtil.chechAppInstallState(context,"com.tencent.mobileqq")){
            tabList.add(getResources().getString(R.string.m07_record_qq_files));
        }
        moduleLoadMap.clear();
        tabViewMap.clear();
        // For each title the loop adds a tab view to the bar and creates its fragment up front.
        // Fragments are only attached to the container on first selection.
        for(String tabName:tabList){
            RelativeLayout tab= (RelativeLayout) buildTab(tabName);
            tabContainer.addView(tab);
            tabViewMap.put(tabName,tab);

            Fragment fragment=this.getFragment(tabName);
            moduleMap.put(tabName,fragment);
            moduleLoadMap.put(tabName,false);
        }
        // Selecting the first tab here styles it, adds its fragment and sets currentTabName.
        selectCurrentTab(tabList.get(0));
    }

    /**
     * The app-files title gets a KKLocalFileFragment with no "TabType". Every other title gets an
     * SDCardFileFragment with the title itself as "TabType", so that fragment tells its sources
     * apart by the localized string.
     */
    private Fragment getFragment(String tabName){
        Fragment fragment=null;
        Bundle bundle=new Bundle();
        if(tabName.equals(getResources().getString(R.string.m07_record_kk_files))){
            fragment=new KKLocalFileFragment();
        }else{
            fragment=new SDCardFileFragment();
            bundle.putString("TabType",tabName);
        }
        bundle.putSerializable("VisitType",visitType);
        bundle.putBoolean("isMulti",isMultiSelect);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the tab tree RelativeLayout (tagged with the title), then a vertical LinearLayout,
     * then a TextView at index 0 and a 2 dp underline ImageView at index 1. selectCurrentTab casts
     * those child indexes directly, so their order must not change.
     */
    private View buildTab(String title){
        // A width of 0 with weight 1 gives every tab an equal share of the bar; with three tabs,
        // each gets a third.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight=1;
        RelativeLayout tab=new RelativeLayout(context);
        tab.setLayoutParams(params);

        RelativeLayout.LayoutParams p=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout layout=new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(p);

        LinearLayout.LayoutParams p1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        p1.weight=1;
        TextView textView=new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
        textView.setTextColor(getResources().getColor(R.color.text_color_black));
        textView.setLayoutParams(p1);
        layout.addView(textView);

        ImageView img=new ImageView(context);
        LinearLayout.LayoutParams imgParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(context,2f));
        img.setBackgroundColor(getResources().getColor(R.color.skin_kk_main_color));
        img.setVisibility(View.INVISIBLE);
        img.setLayoutParams(imgParams);
        layout.addView(img);

        tab.addView(layout);
        tab.setTag(title);
        tab.setOnClickListener(tabClickListener);
        return tab;
    }

    private View.OnClickListener tabClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tabName= (String) v.getTag();
            // The type button is shown only while the app-files tab is active and hidden for every
            // other source.
            classify.setVisibility(tabName.equals(getResources().getString(R.string.m07_record_kk_files))?View.VISIBLE:View.GONE);
            selectCurrentTab(tabName);
        }
    };

    private void selectCurrentTab(String tabName){
        FragmentTransaction ft=fragmentManager.beginTransaction();
        boolean select;

        RelativeLayout temp;
        ViewGroup frame;
        // Every tab is restyled on each call. The chosen one gets the main colour and a visible
        // underline, and the rest get black text and an invisible underline that still keeps its
        // layout space.
        for (String its:tabList){
            select=its.equals(tabName);
            temp=tabViewMap.get(its);
            frame= (ViewGroup) temp.getChildAt(0);
            ((TextView)frame.getChildAt(0)).setTextColor(getResources().getColor(select?R.color.skin_kk_main_color:R.color.text_color_black));
            ((ImageView)frame.getChildAt(1)).setVisibility(select? View.VISIBLE:View.INVISIBLE);
        }
        // Hiding every fragment before showing the chosen one leaves exactly one fragment visible
        // once the transaction commits.
        doHide(ft);
        Fragment fragment=moduleMap.get(tabName);

        // The first selection adds the fragment to the circle_num container. Later selections only
        // show it again, so its list and scroll state survive tab switches.
        if(!moduleLoadMap.get(tabName)){
            moduleLoadMap.put(tabName,true);
            ft.add(R.id.circle_num,fragment);
        }

        currentTabName=tabName;
        ft.show(fragment);
        // commitAllowingStateLoss lets the switch go through even after the activity state was
        // saved. The change may then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    private void doHide(FragmentTransaction ft){

        Set<String> tabSet=moduleMap.keySet();
        Fragment fragment;
        for(String tabName:tabSet){
            fragment=moduleMap.get(tabName);
            ft.hide(fragment);
        }
    }

    //显示单击菜单
    private void showSingleSheet(final KKFile kkFile) {
        // Menu positions are 0 for send, 1 for delete and 2 for cancel. Position 2 matches neither
        // branch below, so it only closes the sheet.
        RoundActionSheet actionSheet=new RoundActionSheet(this);
        actionSheet.addMenu(new String[]{
                getResources().getString(R.string.m07_record_action_sheet_menu_sendmsg),
                getResources().getString(R.string.m07_record_action_sheet_menu_delete),
                getResources().getString(R.string.m07_record_action_sheet_menu_cancel)},1);
        actionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    // The send stops with a toast when the user setting forbids sending files, and
                    // it stops silently when the file's suffix is not supported.
                    if(!UserSettingModule.getInstance().getSendFileConfig()){
                        Toast.makeText(context,getResources().getString(R.string.m07_send_file_no_permisson),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(!IMFileManager.getInstance().checkSuffixSupport(kkFile.path)){
                        return;
                    }

                    // This JSON only builds the forward preview shown in the chooser. The real
                    // message is built after members are picked, in the callback below.
                    String fileMsg = ChatModule.getInstance().generateFileMsgJson(kkFile.name, "", kkFile.size);
                    ChatSessionMessage csm = ChooseUtil.getInstance().buildForwardMsg(EContentType.File.value(), fileMsg, null);
                    ChooseUtil.getInstance().toChooseForward(LocalFilesActivity.this, csm);
                    ChooseUtil.getInstance().setMaxAmount(3,"");
                    // The callback is registered after the chooser starts. It removes itself
                    // before doing anything else, so one choice triggers one send.
                    ChooseUtil.getInstance().addCallbackContent(new ChooseUtil.ChooseCallbackContent() {
                        @Override
                        public void onChooseResult(final List<ChatGroupMember> chooseMembers, final String chooseLeavings) {
                            ChooseUtil.getInstance().removeCallBackContent();
                            if (chooseMembers == null || chooseMembers.size() == 0) {
                                return;
                            }
                            //等级校验
                            String tipContent  = ContactModule.getInstance().commonUserLevelLogic(chooseMembers);
                            // After the level check the member count is tested again; with nobody
                            // left and a non-empty tip, the send stops before the waiting dialog
                            // appears.
                            if (chooseMembers.size() == 0){
                                if(!TextUtils.isEmpty(tipContent)){
                                    return;
                                }
                            }
                            // The waiting dialog opens on the UI thread here and is always closed
                            // by the last post inside the worker, whatever the outcome.
                            WaittingDialog.initWaittingDialog(context,"");
                            // Size checks, file copies, database reads and sends all run on this
                            // thread. Toasts and dialog changes are posted back through classify.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String errorStr="";
                                    // Only SD-card files whose type and path both mark them as
                                    // video or image take the media paths. App-managed files and
                                    // every other type go through sendFileMsg unchanged.
                                    if (kkFile.isSDCardFile && kkFile.mineType == KKFile.MIME_TYPE.VIDEO && AndroidUtil.isAndroidVideoMimeType(kkFile.path)) {
                                        //转发视频需要校验是否超过允许发送的视频大小，如果超过，则不能转发
                                        String configString = ConfigManager.getInstance().getGlobalConfig("kk_config_message_video_max_size", "20");
                                        // checkOverrun compares the file size with the configured
                                        // limit and returns non-empty text when the limit is
                                        // exceeded. In that case nothing is sent and the text
                                        // becomes the toast.
                                        errorStr=MediaUtil.checkOverrun(context, kkFile.size, 0, configString, "-1");
                                        if(TextUtils.isEmpty(errorStr)) {
                                            errorStr = sendVideoMsg(kkFile.path, chooseMembers);
                                        }
                                    }else if (kkFile.isSDCardFile && kkFile.mineType == KKFile.MIME_TYPE.IMAGE && AndroidUtil.isAndroidImageMimeType(kkFile.path)) {
                                        //转发图片需要校验是否超过允许发送的图片大小，如果超过，则不能转发
                                        String configString = ConfigManager.getInstance().getGlobalConfig("kk_config_message_picture_max_size", "10");
                                        errorStr=MediaUtil.checkOverrun(context, kkFile.size, 0, configString, "-1");
                                        if(TextUtils.isEmpty(errorStr)) {
                                            // An image with either side at 2000 px or more is sent
                                            // with its original. For example, 2100x1500 sets
                                            // isSource, while 1999x1999 sends only the compressed
                                            // copy.
                                            int[] imgSize = BitmapUtil.getBitmapSize(kkFile.path);
                                            boolean isSource = false;
                                            if (imgSize[0] >= 2000 || imgSize[1] >= 2000) {
                                                isSource = true;
                                            }
                                            sendImageMsg(kkFile.path, isSource, chooseMembers);
                                        }
                                    }else {
                                        ChatModule.getInstance().sendFileMsg(kkFile, chooseMembers, null);
                                    }

                                    // The leave message is sent only when no size or video send
                                    // error was found. sendFileMsg never sets errorStr.
                                    if(!TextUtils.isEmpty(errorStr)){
                                        final String errStr1=errorStr;
                                        // The error toast is posted to the UI thread because this
                                        // code runs on the worker thread.
                                        classify.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                CustemToast.showToast(context,errStr1);
                                            }
                                        });
                                    }else{
                                        ChatModule.getInstance().sendForwardLeaveMsg(chooseMembers,chooseLeavings);
                                    }

                                    classify.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            WaittingDialog.endWaittingDialog();
                                        }
                                    });
                                }
                            }).start();
                        }
                    });
                    return;
                }
                if (position == 1) {
                    // Delete asks for confirmation first; the file is removed only from the
                    // dialog's confirm button.
                    showDeleteDialog(kkFile);
                    return;
                }
            }
        });
        actionSheet.show();
    }

    /**
     * Button 1 cancels and button 2 confirms. Confirming deletes the file record by path and then
     * refreshes the current tab so the entry disappears.
     */
    private void showDeleteDialog(final KKFile kkFile) {
        OptionDialog dialog = new OptionDialog(context);
        dialog.showOption(false,false);
        dialog.setTitleStr(context.getResources().getString(R.string.m07_record_action_dialog_title));
        dialog.setButton1Text(context.getResources().getString(R.string.m07_record_action_dialog_button_cancel));
        dialog.setButton2Text(context.getResources().getString(R.string.m07_record_action_dialog_button_sure));
        dialog.setMessage(context.getResources().getString(R.string.m07_record_action_dialog_hint_delete_file));
        dialog.setClickListener(new OptionDialog.OnPopuClickListener() {
            @Override
            public void onSureClick(boolean showAgain) {
                // The delete runs on the UI thread, and refreshData is called only when a fragment
                // exists for currentTabName.
                KKFileManager.getInstance().deleteKKFile(kkFile.path);
                Fragment fragment = moduleMap.get(currentTabName);
                if (fragment != null) {
                    ((IFileFragmentControl) fragment).refreshData();
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show();
    }

    /**
     * With isRecordFile true, the record is looked up by path in KKFileManager. Otherwise a plain
     * path is wrapped and marked as an SD-card file, which lets the send branch apply its video
     * and image checks.
     */
    public void showMenu(String path, boolean isRecordFile) {
        KKFile kkFile = null;
        if(isRecordFile){
            kkFile=KKFileManager.getInstance().getKKFile(path);
        }else{
            kkFile=KKFile.buildKKFileWithLocalFile(path);
            kkFile.isSDCardFile=true;
        }
        showSingleSheet(kkFile);
    }

    //发送视频消息
    public String sendVideoMsg(String videoFile, List<ChatGroupMember> chooseMembers) {
        //视频缩略图，需要在发送出去后删除
        String videoFrame = MediaUtil.saveVideoFrame(videoFile);
        // The first frame is saved as the thumbnail before anything else. The return value is
        // error text for the caller to toast, and an empty string lets the caller send the leave
        // message.
        Log.debug(TAG, "preview file size= " + new File(videoFrame).length());


        // The info array holds width at index 0, height at index 1 and duration in milliseconds at
        // index 2. The division turns 65400 ms into 65 seconds.
        String[] videoInfo = MediaUtil.getMediaInfo(videoFile);
        if(videoInfo == null){
            CustemToast.showToast(context, getResources().getString(R.string.m02_str_chat_sendmessage_fail));
            Log.error(TAG, "视频文件不存在或已损毁！");
            return "";
        }
        int vwidth = Integer.parseInt(videoInfo[0]);
        int vhigh = Integer.parseInt(videoInfo[1]);
        int duration_video = Integer.parseInt(videoInfo[2]) / 1000;
        // The size is the video's byte length written as a decimal string, as generateVideoMsgJson
        // takes it.
        String size = String.valueOf(new File(videoFile).length());
        String base64 = null;
        try {
            // The thumbnail is embedded in the message JSON as Base64. If encoding fails, the send
            // stops and error text is returned.
            base64 = BitmapUtil.bitmap2Base64String(videoFrame);
        } catch (Exception e) {
            Log.error(TAG, "bitmap2Base64String failed!", e);
            return getResources().getString(R.string.m02_str_chat_sendmessage_fail);
        }

        //0.构建视频消息
        String videoMsg = ChatModule.getInstance().generateVideoMsgJson(videoFile, "", base64, vwidth, vhigh, size, duration_video, "MPEG-4");
        Log.debug(TAG, "-- " + videoMsg);

        //各接收者生成的待发送消息
        List<ChatSessionMessage> realMsgIdxs = new ArrayList<>();
        // The first pass creates and stores one message per receiver, and the loop at 481 sends
        // them afterwards. A copy failure returns here before any message has been sent.
        for (int i = 0; i < chooseMembers.size(); i++) {
            ChatGroupMember receiver = chooseMembers.get(i);
            // P2P is the default, so a member type other than person, group or discussion is still
            // sent as a one-to-one message.
            EMessageSessionType sessionType = EMessageSessionType.P2P;
            if (receiver.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
                sessionType = EMessageSessionType.P2P;
            } else if (receiver.type == ChatGroupMember.ChatGroupMemberType.GROUP) {
                sessionType = EMessageSessionType.Group;
            }else if(receiver.type == ChatGroupMember.ChatGroupMemberType.DISCUSS){
                sessionType = EMessageSessionType.Discuss;
            }

            //开启会话
            ChatModule.getInstance().startChatSession(sessionType, receiver.memberID, receiver.name, false);
            //获取接收者的本地会话ID
            String receiverLocalSessionId = ChatModule.getInstance().getLocalSessionId(sessionType, receiver.memberID);
            Log.error(TAG, "receiverLocalSessionId :" + receiverLocalSessionId);
            //获取会话
            ChatSession receiverSession = ChatDAO.getChatSession(receiverLocalSessionId);

            //1.获取最近的会话消息，收集其中文件消息的文件名
            List<ChatSessionMessage> receiverAllRealMsgs = null;
            // The count is capped at 300 messages. For example, a maxMessageIndex of 120 gives 120
            // and 850 gives 300, and the count is passed both as a float start (count + 0.99) and
            // as the amount.
            int count = receiverSession.maxMessageIndex < 300 ? receiverSession.maxMessageIndex : 300;
            receiverAllRealMsgs = ChatModule.getInstance().getSessionMessages(receiverLocalSessionId, count + 0.99f, count);
            Log.error(TAG, "count: " + count + "  messageList:" + receiverAllRealMsgs.size());

            List<String> filenames = new ArrayList<>();
            for (ChatSessionMessage msg : receiverAllRealMsgs) {
                if(msg.contentType == EContentType.File){
                    filenames.add(((MessageResFile)msg.contentObj).filename);
                }
            }

            //2.构建消息
            ChatSessionMessage csm = ChatModule.getInstance().createMessage(sessionType, receiver.memberID, EContentType.Video, videoMsg, 0);

            // createMessage provides the resource savePath. The video is copied there and the
            // thumbnail file is then deleted.
            try {
                //复制文件到res
                FileUtil.copyFile(videoFile, ((MessageResVideo) csm.contentObj).videoRes.savePath);
                FileUtil.deleteFile(videoFrame);
            }catch (Exception e){
                CustemToast.showToast(context, getResources().getString(R.string.m02_str_chat_sendmessage_fail));
                Log.error(TAG, "video copy filed!",e);
            return "";
            }

            //3.获取生成的SessionMessage
            ChatSessionMessage realCSM = ChatModule.getInstance().getMessageByLocaMsgIDX(csm.localSessionId, csm.localMsgID);

            // The stored message is read back by its local session and message ids, so the send
            // uses the saved state rather than the object createMessage returned.
            realMsgIdxs.add(realCSM);
        }

        //4.分别向各个chatGroup发送
        for (int i = 0; i < realMsgIdxs.size(); i++) {
            ChatSessionMessage newMsg = realMsgIdxs.get(i);
            ChatModule.getInstance().sendChatMessage(newMsg);
        }
        return "";
    }

    //发送图片消息
    private void sendImageMsg(String imgPath, boolean isSourceImg, List<ChatGroupMember> chooseMembers) {
        Log.info("Camera", "path " + imgPath);
        // The original image's byte size is read once and reused for every receiver's source-image
        // JSON.
        long df = com.lorretec.common.log.FileUtil.getFileSize(imgPath);
        String oldJsonMsg;
        // This first JSON is only a placeholder used to create each message. After compression it
        // is rebuilt at 548 with the real paths and sizes.
        if (isSourceImg) {
            oldJsonMsg = ChatModule.getInstance().generateSourcePicMsgJson(imgPath, df, 0, 0, imgPath);
        } else {
            oldJsonMsg = ChatModule.getInstance().generatePicMsgJson(imgPath, 0);
        }
        List<ChatSessionMessage> realMsgIdxs = new ArrayList<>();
        for (int i = 0; i < chooseMembers.size(); i++) {
            ChatGroupMember receiver = chooseMembers.get(i);
            EMessageSessionType sessionType = EMessageSessionType.P2P;
            if (receiver.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
                sessionType = EMessageSessionType.P2P;
            } else if (receiver.type == ChatGroupMember.ChatGroupMemberType.GROUP) {
                sessionType = EMessageSessionType.Group;
            }else if(receiver.type == ChatGroupMember.ChatGroupMemberType.DISCUSS){
                sessionType = EMessageSessionType.Discuss;
            }

            //开启会话
            ChatModule.getInstance().startChatSession(sessionType, receiver.memberID, receiver.name, false);
            //获取接收者的本地会话ID
            String receiverLocalSessionId = ChatModule.getInstance().getLocalSessionId(sessionType, receiver.memberID);
            Log.error(TAG, "receiverLocalSessionId :" + receiverLocalSessionId);
            //获取会话
            ChatSession receiverSession = ChatDAO.getChatSession(receiverLocalSessionId);

            int count = receiverSession.maxMessageIndex < 300 ? receiverSession.maxMessageIndex : 300;
            List<ChatSessionMessage> messagelist = ChatModule.getInstance().getSessionMessages(receiverLocalSessionId, count + 0.99f, count);
            Log.error(TAG, "count: " + count + "  messageList:" + messagelist.size());

            // Each receiver gets its own PicText message, created from the placeholder JSON.
            ChatSessionMessage chatMsg = ChatModule.getInstance().createMessage(sessionType, receiver.memberID, EContentType.PicText, oldJsonMsg, 0);

            // Resource index 0 is the slot for the compressed image. Index 1, present for
            // source-image messages, holds the original.
            ArrayList<MessageRes> resData = ChatModule.getInstance().getMessageRes(chatMsg.localSessionId, chatMsg.localMsgID);
            Log.error("CCC", "messageRes.size: " + resData.size());
            Log.info("Camera", "按比例压缩图片，调整方向");

            // The compressed image is written to slot 0, and the result decides at 557 whether
            // this receiver's message is kept.
            boolean result = ChatModule.getInstance().compressImage(chatMsg.localSessionId, chatMsg.localMsgID, imgPath, resData.get(0).savePath, 0);
            try {
                // A copy of the compressed image is also written as temp.png under the SD-card
                // root; a failure here is only logged.
                FileUtil.copyFile(resData.get(0).savePath, AndroidUtil.getSdcardRootPath() + "temp.png");
            } catch (Exception e) {
                Log.error(TAG, "", e);
            }
            // The original is copied into slot 1 and marked SUCCESS. If the copy throws, the
            // message and the session's last message are set to state 2 and result becomes false.
            if (resData.size() > 1) {
                MessageRes res = resData.get(1);
                try {
                    res.resState = ResState.SUCCESS;
                    FileUtil.copyFile(imgPath, res.savePath);
                } catch (Exception e) {
                    Log.error(TAG, "保存原图出错 .. ", e);
                    ChatDAO.updateMessageState(chatMsg.localSessionId,chatMsg.localMsgID,2);
                    ChatDAO.updateChatSessionLastMsgState(chatMsg.localSessionId,2);
                    e.printStackTrace();
                    result = false;
                }
            }
            long compressPicSize = com.lorretec.common.log.FileUtil.getFileSize(resData.get(0).savePath);
            // The source-image JSON now points at the compressed file for preview and at slot 1
            // for the original, so slot 1 must exist whenever isSourceImg is true.
            if (isSourceImg) {
                oldJsonMsg = ChatModule.getInstance().generateSourcePicMsgJson(resData.get(0).savePath, df, 0, 0, resData.get(1).savePath);
            } else {
                oldJsonMsg = ChatModule.getInstance().generatePicMsgJson(imgPath, compressPicSize);
            }
            ChatModule.getInstance().updateMsgContent(chatMsg.localSessionId, chatMsg.localMsgID, oldJsonMsg);

            ChatSessionMessage csmTemp = ChatModule.getInstance().getMessageByLocaMsgIDX(chatMsg.localSessionId, chatMsg.localMsgID);

            // A failed compress or original copy returns from the whole method. Messages already
            // queued for earlier receivers are then not sent by the loop below.
            if (!result) {
                return;
            }
            realMsgIdxs.add(csmTemp);
        }


        // Sending waits until every receiver's message has been built and stored, mirroring the
        // two passes in sendVideoMsg.
        for (int i = 0; i < realMsgIdxs.size(); i++) {
            ChatSessionMessage newMsg = realMsgIdxs.get(i);
            ChatModule.getInstance().sendChatMessage(newMsg);
        }

    }
}
