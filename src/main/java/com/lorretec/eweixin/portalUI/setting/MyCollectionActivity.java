/*
 * Shows the user's saved collection items as a paged list and keeps a local store in step with the
 * server. Worker threads on a cached pool fetch or delete items through MessageStack and write
 * results through CollectModule. They then post codes to the activity's Handler, which reads pages
 * back from the local store into the adapter on the main thread. A separate download thread
 * fetches pictures and emoji for the listed items, and two broadcast receivers feed connection and
 * download events into the same handler. When opened with fromType equal to OPEN_FROM_CHAT, a tap
 * hands the chosen item's message id back to the caller instead of opening it.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.commonUI.swipe.implments.SwipeItemMangerImpl;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.CollectionResDownloadThread;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.collect.CollectDAO;
import com.lorretec.eweixin.portal.collect.CollectModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.file.KKFileManager;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.JustifyTextView;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.map.ShowMapDetailActivity;
import com.lorretec.eweixin.portalUI.collection.CollectionItem;
import com.lorretec.eweixin.portalUI.collection.CollectionItemAdapter;
import com.lorretec.eweixin.portalUI.collection.CollectionItemFactory;
import com.lorretec.eweixin.portalUI.collection.CollectionMsg;
import com.lorretec.eweixin.portalUI.collection.DeleteCollectionReq;
import com.lorretec.eweixin.portalUI.collection.DeleteCollectionRsp;
import com.lorretec.eweixin.portalUI.collection.GetCollectionReq;
import com.lorretec.eweixin.portalUI.collection.GetCollectionRsp;
import com.lorretec.eweixin.portalUI.collection.onClickDelListener;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.file.ShowFilePreviewActivity;
import com.lorretec.eweixin.portalUI.utils.xlist.XListView;
import com.lorretec.eweixin.portalUI.setting.gesture.CheckPassWordDialog;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuFactory;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuNew;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * 收藏列表
 */
public class MyCollectionActivity extends TitleManageActivity implements XListView.IXListViewListener
{
    public static final String TAG = "MyCollectionActivity";
    // 发送收藏类型
    public static final String OPEN_FROM_CHAT = "send_collection";

    /**
     * The 1000-range codes are posted only from inside this class, by its worker threads and its
     * own methods; the 2000-range codes are public, and this same handler is passed to
     * CollectionItemAdapter when the adapter is created.
     */
    private static final int INNER_MSG_SYN_FINISH = 1000; // 同步数据完成
    private static final int INNER_MSG_DOWNLOAD_IMG_OVER = 1001; // 图片下载完成
    private static final int INNER_MSG_NO_DATA = 1002; // 服务器无数据
    private static final int INNER_MSG_LOAD_MORE_DATA_FINISH = 1003; // 加载更多完成
    private static final int INNER_MSG_SHOW_LOAD_MORE_DATA = 1004; // 显示加载更多完成
    private static final int INNER_MSG_LOAD_FINISH = 1005; // 数据加载完成
    private static final int INNER_MSG_UPDATE_CUR_PAGE = 1006; // 更新当前页的数据:pageNo

    /**
     * 删除收藏消息 msg_id 消息id
     **/
    public static final int OUTER_MSG_DELETE_ITEM = 2002;
    /**
     * 文件下载完成
     **/
    public static final int OUTER_MSG_FILE_DOWNLOAD_OVER = 2001;
    /** 重新下载图片 msg_id 消息id pic_url 图片地址 **/
    public static final int OUTER_MSG_IMG_RE_DOWNLOAD = 2000;
    /** 删除信息 msg_id 消息id **/
    public static final int OUTER_MSG_DELETE_SUC = 2004;

    /**
     * Handled by redrawing the adapter only; no data is reloaded, and nothing happens while the
     * adapter is still null.
     */
    public static final int REFRESH_ADAPTER = 2005;
    // 每页请求的数据大小
    private static final int SIZE = 20;
    // 加载更多的页号
    private int loadMorePageNo = 2;

    private LinearLayout tipFrame;
    private JustifyTextView tipStr;
    private XListView collectMsgList;
    private Context context;

    // 当前数据集
    private ArrayList<CollectionMsg> msgList = new ArrayList<CollectionMsg>();

    /**
     * Stays null until showFirstPageData finds at least one local row; after that the same adapter
     * is reused and only its data set is swapped.
     */
    private CollectionItemAdapter collectAdapter = null;

    private onClickDelListener clickDelListener;
    
    /**
     * Started in init and killed in onDestroy; addDownloadMessageRes queues nothing while this is
     * null.
     */
    private CollectionResDownloadThread resDownloadThread; // 收藏文件下载
    /**
     * Registered through LocalBroadcastManager, so it only hears broadcasts sent inside this app
     * process.
     */
    private CollectReceiver collectReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Created with the no-argument constructor in init, so it runs on the looper of the thread
     * that calls childOnCreate; every worker thread reports through it, and all list and view
     * updates happen inside it.
     */
    private Handler handler;

    /**
     * Read from the launching intent before initView and initListener run, because both of them
     * branch on it.
     */
    private String fromType;

    // 图片卡片需要请求图片下载的msgID
    private Map<String, String> cardInfoMsgId = new HashMap<String, String>();
    /**
     * Only used as the message text of the send-confirmation dialog shown in chat mode.
     */
    private String sessionName;
    
    /**
     * Allows only one full server sync at a time: reFreshDataThread clears it when it starts a
     * RefreshDataThread, and the INNER_MSG_SYN_FINISH branch sets it back, whatever the result.
     */
    private volatile boolean isCanRefresh = true;
    /**
     * False until the first successful sync, and false again while a load-more request is in
     * flight. onLoadMore only asks the server for the next page while this is true; otherwise it
     * shows the next page from the local store.
     */
    private volatile boolean isLoadOver = false;

    /**
     * Runs the refresh, load-more and delete threads. The receivers refuse to start a refresh once
     * this pool is shut down, which onDestroy does before setting it to null.
     */
    ExecutorService cachedThreadPool = null;

    /**
     * Registered in init with the Constants.KK_BC_SECURE permission, so only senders that hold
     * that permission reach it; each matching broadcast starts a full resync while the pool is
     * still running.
     */
    private BroadcastReceiver innerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("EWeixin.KK.easyMI.aidlCollectResult")){
            	if(cachedThreadPool!= null && !cachedThreadPool.isShutdown()){
            		reFreshDataThread();
            	}
            }
        }
    };

    /**
     * The order matters: init must create the handler and the pool before initData uses them, and
     * the intent extras must be read before initView and initListener.
     */
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.m05_my_setting_collection);
        context = this;
        Intent intent = MyCollectionActivity.this.getIntent();
        fromType = intent.getStringExtra("fromType");
        sessionName = intent.getStringExtra("sessionName");
        init();
        initView();
        initData();
        initListener();
    }

    /**
     * Sets up every piece the later steps depend on: the item factory, both receivers, the
     * download thread, the worker pool and the handler.
     */
    private void init() {
        CollectionItemFactory.getInstance().init(context);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(MyCollectionActivity.this);
        collectReceiver = new CollectReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("kk.connstate.change");
        intentFilter.addAction("kk.send_collect_image_download_over");
        mLocalBroadcastManager.registerReceiver(collectReceiver, intentFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.easyMI.aidlCollectResult");
        // Uses the platform registerReceiver with a broadcast permission, unlike collectReceiver,
        // which goes through the local broadcast manager.
        registerReceiver(innerReceiver, filter, Constants.KK_BC_SECURE, null);

        // Any download thread left from an earlier call is killed first, so only one download
        // thread runs at a time.
        if (resDownloadThread != null) {
            resDownloadThread.kill();
            resDownloadThread = null;
        }
        resDownloadThread = new CollectionResDownloadThread();
        resDownloadThread.start();

        // The same replace-if-present step as for the download thread; shutdown lets queued tasks
        // finish but accepts no new ones.
        if (cachedThreadPool != null) {
            if (!cachedThreadPool.isShutdown()) {
                cachedThreadPool.shutdown();
            }
            cachedThreadPool = null;
        }
        cachedThreadPool = Executors.newCachedThreadPool();

        // Runs every state change for the list on one thread. It dispatches on msg.what; arg1
        // carries a server error code for most codes, but a page number for
        // INNER_MSG_UPDATE_CUR_PAGE.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int arg = msg.arg1;
                switch (msg.what) {
                // The bundle is filled by CollectReceiver from the download-over broadcast; a
                // missing msg_id is ignored, and res_id defaults to 0 when the broadcast has none.
                case INNER_MSG_DOWNLOAD_IMG_OVER:
                    Bundle data = msg.getData();
                    String msgID = data.getString("msg_id");
                    int resID = data.getInt("res_id");
                    if (!TextUtils.isEmpty(msgID)) {
                        collectAdapter.refreshMessageRes(msgID, resID);
                    }
                    break;
                case REFRESH_ADAPTER:// 刷新适配器
                    Log.error("bdmap", " REFRESH_ADAPTER:2005");
                    if (collectAdapter != null) {
                        collectAdapter.notifyDataSetChanged();
                    }
                    break;
                // This only shows the empty-state tip; the list view itself is left as it is.
                case INNER_MSG_NO_DATA:
                    tipFrame.setVisibility(View.VISIBLE);
                    break;
                // arg1 is the server error code from RefreshDataThread. Page one is reloaded from
                // the local store in every case: on success the store was cleared and refilled
                // from the server, and on failure the old local rows are shown again.
                case INNER_MSG_SYN_FINISH:
                    arg = msg.arg1;
                    isCanRefresh = true;
                    onLoadFinish();
                    showFirstPageData();
                    if (arg == 0) { // 成功
                        // A sync that succeeds leaves the adapter holding page one only, so
                        // load-more is allowed again and restarts from page 2.
                        isLoadOver = true;
                        loadMorePageNo = 2;
                        // 为第一页中未下载的图片资源添加下载任务
                        int size = msgList.size();
                        for (int i = 0; i < size; i++) {
                            if (msgList.get(i).getContentType() == EContentType.PicText) {
                                ArrayList<MessageResPTMsg> pt_multi_o_list = (ArrayList<MessageResPTMsg>)msgList.get(i).getContentObjList();
                                if (pt_multi_o_list == null) {
                                    continue;
                                }
                                for (MessageResPTMsg msgRes : pt_multi_o_list) {
                                    // Only parts whose type equals 1 are considered, and only when
                                    // their resource exists and is not yet in the SUCCESS state.
                                    if (msgRes.type != 1) {
                                        continue;
                                    }
                                    if (msgRes.res == null || msgRes.res.resState == ResState.SUCCESS) {
                                        continue;
                                    }
                                    addDownloadMessageRes(msgRes.res);
                                }
                            }
                            else if (msgList.get(i).getContentType() == EContentType.ChatMsgCustomEmoji) {
                                // For custom emoji the content object is cast to a single
                                // MessageRes and queued without checking its state.
                                MessageRes res = (MessageRes)msgList.get(i).getContentObjList();
                                addDownloadMessageRes(res);
                            }
                            else if (msgList.get(i).getContentType() == EContentType.ChatRecord) {
                                // Chat records keep their resources in CollectDAO rather than in
                                // the content object; only Picture and custom-emoji resources are
                                // queued.
                                ArrayList<MessageRes> resList =
                                    CollectDAO.getAllCollectionResByMsgID(msgList.get(i).getMsgId());
                                for (MessageRes res : resList) {
                                    if (res.resType == EContentType.Picture
                                        || res.resType == EContentType.ChatMsgCustomEmoji) {
                                        addDownloadMessageRes(res);
                                    }
                                }
                            }
                          }
                    }
                    break;
                // isLoadOver is set back to true whatever the result, so a failed request can be
                // retried by the next pull. Only on error code 0 is the page appended from the
                // store and its downloads queued.
                case INNER_MSG_LOAD_MORE_DATA_FINISH:
                    arg = msg.arg1;
                    isLoadOver = true;
                    onLoadFinish();
                    if(arg == 0){
                        dealLoadDataFinishLogic(true);
                    }
                    break;
                // Reached when onLoadMore runs while isLoadOver is false: the next page is shown
                // from the local store without a server request and without queueing downloads.
                case INNER_MSG_SHOW_LOAD_MORE_DATA:
                    dealLoadDataFinishLogic(false);
                    onLoadFinish();
                    break;
                case INNER_MSG_LOAD_FINISH:
                    onLoadFinish();
                    break;
                // arg1 here is the page number computed in the delete branch, not an error code.
                case INNER_MSG_UPDATE_CUR_PAGE:  //更新当前页数据
	                arg = msg.arg1;
	                updateCurPageData(arg);
                    break;
                // The bundle carries msg_id and pic_url. cardInfoMsgId records each msg_id that
                // has already been queued, so a card picture is requested again at most once for
                // each life of this activity.
                case OUTER_MSG_IMG_RE_DOWNLOAD:
                    data = msg.getData();
                    if (data == null) {
                        break;
                    }
                    String oneMsgID = data.getString("msg_id");
                    String picUrl = data.getString("pic_url");
                    Log.debug("CardInfo", "localmsgID=" + oneMsgID + " picUrl=" + picUrl);
                    if (TextUtils.isEmpty(oneMsgID) || TextUtils.isEmpty(picUrl)) {
                        break;
                    }
                    else if (cardInfoMsgId.containsKey(oneMsgID)) {
                        break;
                    }
                    Log.debug("CardInfo", "满足重载一次条件，真正开始去重新下载图片");
                    // Reuses the stored resource at index 0 when there is one. Otherwise it builds
                    // a new resource with a Picture save path, type UrlCard and mime type
                    // image/png.
                    MessageRes messageRes = CollectModule.getInstance().getCollectionResByMsgID(oneMsgID, 0);
                    if (messageRes == null) {
                        String path =
                            CollectModule.getInstance().buildMessageResSavePath(EContentType.Picture, null);
                        messageRes =
                            CollectModule.getInstance().createCollectionMessageRes(oneMsgID, 0, picUrl, path, 0L,
                                EContentType.UrlCard, "image/png");
                    }
                    addDownloadMessageRes(messageRes);
                    cardInfoMsgId.put(oneMsgID, picUrl);
                    break;
                // arg1 0 means success and obj is the message id. DeleteDataThread posts this with
                // the server's error code, and onActivityResult posts it with 0.
                case OUTER_MSG_DELETE_ITEM: // 删除一条数据
                    // 在这处理删除操作，先把对应的文件删除，然后把对应的消息删除
                    arg = msg.arg1;
                    String deleteMsgID = (String)msg.obj;

                    if (arg == 0) {
                        // For a file item, the download record kept under the file's server URL is
                        // removed along with the item.
                        CollectionMsg deleteMsg = CollectModule.getInstance().getCollectionMsgByMsgID(deleteMsgID);
                        if (deleteMsg != null && deleteMsg.getContentType() == EContentType.File)
                        {
                            MessageRes msgRes = (MessageRes)deleteMsg.getContentObjList();
                            if (msgRes != null) {
                                DownloadRecordManager.getInstance().deleteRecord(AppModule.getInstance()
                                        .getPlatformInnerAppID(), msgRes.serverURL, true);
                            }
                        }
                        // The page is worked out from the item's position before it is removed.
                        // For example, index 45 gives 45/20 + 1 = 3 and index 19 gives page 1, so
                        // only the page that held the item is fetched again.
                        int pageNo = collectAdapter.getMsgIndexByMsgId(deleteMsgID)/SIZE + 1;
                        
                        // Delete the local row and then the adapter entry. Any lookup by deleteMsgID
                        // has to come before these two calls.
                        CollectModule.getInstance().deleteCollectionMsgByMsgId(deleteMsgID);
                        collectAdapter.deleteCollectMsg(deleteMsgID);
                        
                        // After the local delete, the affected page is fetched again from the
                        // server and stored, so rows from later pages that moved up can be added.
                        // Nothing is posted when the error code is not 0.
                        new Thread()
                        {
                            @Override
							public void run() {
                                GetCollectionReq req = new GetCollectionReq();
                            	req.setPageNoAndSizeParams(pageNo, SIZE);
                            	// send returns the response directly, which is why this runs on
                            	// its own thread and not inside the handler.
                            	GetCollectionRsp rsp = (GetCollectionRsp)MessageStack.getInstance().send(req);
                            	Log.debug("mumu", "GetCollectionReq:errorCode="+rsp.errorCode+" rsp.errMsg="+rsp.errMsg);

                                if (rsp.errorCode == 0) {
                                	int size = rsp.mCollectionMsgList.size();
                                    if(size>0){
                                    	for(int i = 0;i<size;i++){
                                    		CollectModule.getInstance().updateCollectionMsg(rsp.mCollectionMsgList.get(i));
                                    	}
                                    }
                                    // The page number goes back in arg1, so updateCurPageData
                                    // reads the same slice of the local store that was just
                                    // written.
                                    Message message = handler.obtainMessage();
                                    message.arg1 = pageNo;
                                    message.what = INNER_MSG_UPDATE_CUR_PAGE;
                                    handler.sendMessage(message);
                                }
                            }
                        }.start();
                        
                        
                    }
                    else {
                        // On failure only a toast is shown; the local row and the adapter entry
                        // are kept.
                        CustemToast.showToast(MyCollectionActivity.this,
                            MyCollectionActivity.this.getResources().getString(
                                R.string.m05_str_mysetting_collection_delete_fail));
                    }
                    break;
                default:
                    break;
                }
            }
        };
    }

    /**
     * Pull-to-refresh and load-more both start disabled; showFirstPageData turns load-more on once
     * a full page is present.
     */
    private void initView() {
        tipFrame = (LinearLayout)findViewById(R.id.tip_frame);
        tipStr = (JustifyTextView)findViewById(R.id.tip_str);
        collectMsgList = (XListView)findViewById(R.id.listview_email_record);
        collectMsgList.setPullRefreshEnable(false);
        collectMsgList.setPullLoadEnable(false);
        collectMsgList.setFocusable(true);
        collectMsgList.setXListViewListener(this);
        collectMsgList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tipFrame.setVisibility(View.GONE);
        setTitleName(MyCollectionActivity.this.getResources().getString(R.string.m05_str_mysetting_collection_name));
        TextView title_right = (TextView)findViewById(R.id.symbol_row_one_9);
        // In chat mode the right-hand title text reads as cancel.
        if (OPEN_FROM_CHAT.equals(fromType)) {
            title_right.setText(getResources().getString(R.string.m01_str_common_cancel));
        }
    }

    /**
     * The cached local page is shown at once; the server sync then replaces it when
     * INNER_MSG_SYN_FINISH arrives.
     */
    private void initData() {
        showFirstPageData();
        reFreshDataThread();
    }
    /**
     * Reads the first SIZE rows from offset 0 of the local store into msgList. An empty result
     * clears the adapter and posts INNER_MSG_NO_DATA. Load-more is turned on only for a full page:
     * 20 rows enable it, 13 rows disable it. When the adapter is reused, the listeners are
     * detached while the data is swapped and then reattached. On first creation they are not
     * attached here, because childOnCreate calls initListener after initData.
     */
    private void showFirstPageData() {
        Log.debug("MyCollectionActivity", "showFirstPageData() start");
        msgList = CollectModule.getInstance().getCollectionMsgList(0, SIZE);
        if (msgList ==null || msgList.size()==0) {
            if (collectAdapter != null) {
                collectAdapter.setCollectMessages(new ArrayList<CollectionMsg>());
                collectAdapter.notifyDataSetChanged();
            }
            handler.sendEmptyMessage(INNER_MSG_NO_DATA);
        }else{
            tipFrame.setVisibility(View.GONE);
            int size = msgList.size();
            Log.debug("MyCollectionActivity", "showFirstPageData " + size);
            if (size < SIZE) {
                collectMsgList.setPullLoadEnable(false);
            }
            else {
                collectMsgList.setPullLoadEnable(true);
            }
            if (collectAdapter != null) {
                collectMsgList.setOnItemClickListener(null);
                collectMsgList.setOnItemLongClickListener(null);
                collectAdapter.setCollectMessages(msgList);
                collectAdapter.notifyDataSetChanged();
                initListener();
            }
            else {
                collectAdapter = new CollectionItemAdapter(context, handler, msgList);
                collectMsgList.setAdapter(collectAdapter);
                collectAdapter.setMode(SwipeItemMangerImpl.Mode.Single);
                collectAdapter.setFromType(fromType);
            }
        }
    }
    
    /**
     * Reads SIZE rows at offset (pageNo - 1) * SIZE, for example offset 40 for page 3, and adds
     * each one to the adapter through addCollectMsg. A short page turns load-more off, but this
     * method never turns it back on.
     */
    private void updateCurPageData(int pageNo){
    	Log.debug("MyCollectionActivity", "updateCurPageData() start pageNo=" + pageNo);
    	ArrayList<CollectionMsg> msgList = CollectModule.getInstance().getCollectionMsgList((pageNo - 1) * SIZE, SIZE);
        if (msgList ==null || msgList.size()==0) {
            return;
        }else{
            int size = msgList.size();
            if (size < SIZE) {
                collectMsgList.setPullLoadEnable(false);
            }
            Log.debug("MyCollectionActivity", "updateCurPageData " + size);
            for(int i = 0;i<size;i++){
            	collectAdapter.addCollectMsg(msgList.get(i));
            }
        }
    }

    /**
     * In normal mode a tap opens the item and a long press shows the menu. In chat mode the tap is
     * replaced by the send listener and the long press is removed.
     */
    private void initListener() {
        collectMsgList.setOnItemClickListener(onItemClickListener);
        collectMsgList.setOnItemLongClickListener(onLongClickListener);
        if (OPEN_FROM_CHAT.equals(fromType)) {
            collectMsgList.setOnItemClickListener(onItemSendListener);
            collectMsgList.setOnItemLongClickListener(null);
        }
    }

    /**
     * 弹窗
     * 
     * @param view view
     * @param menu menu
     */
    private void showMsgMenu(View view, final String[] menu, final CollectionMsg curMsg) {
        // Menu choices are matched by their displayed text against the same string resources used
        // to build the menu, so the labels and these checks must come from the same resources.
        final MsgMenuNew mmn = MsgMenuFactory.create(context, view, menu, collectMsgList);
        if (mmn != null) {
            mmn.setOnItemClickListener(new MsgMenuNew.OnItemClickListener() {
                @Override
                public void onItemClick(String text, int index){
                    // 转发
                    if (text.equals(context.getResources().getString(R.string.m05_str_mysetting_collection_forword))) {
                        forwardMsg(curMsg);
                    }
                    else if ((text.equals(context.getResources().getString(
                        R.string.m05_str_mysetting_collection_delete)))) {
                        Log.error("bdmap", " curMsg.getId():" + curMsg.getId() + " curMsg.getMsgId():"
                            + curMsg.getMsgId());
                        // Both the server row id and the message id are passed: the request
                        // deletes by row id, and the result is matched back to the list by message
                        // id.
                        DeleteDataThread dataThread = new DeleteDataThread(curMsg.getId(), curMsg.getMsgId(), handler);
                        cachedThreadPool.execute(dataThread);
                    }
                }
                @Override
                public void dismiss() {
                }
            });
            mmn.show();
        }
    }

    /**
     * Runs the same full sync as a restored connection or an incoming result broadcast.
     */
    @Override
    public void onRefresh() {
        reFreshDataThread();
    }
    
    /**
     * With no network, a toast is shown and INNER_MSG_LOAD_FINISH stops the list's loading
     * indicators. Otherwise a sync of page 1 starts only if none is already running.
     */
    private void reFreshDataThread(){
        if (!NetworkUtil.CheckNetWork(context)) {
            CustemToast.showToast(MyCollectionActivity.this,
                    getResources().getString(R.string.m01_str_common_not_net));
            handler.sendEmptyMessage(INNER_MSG_LOAD_FINISH);
        }
        else {
        	if(isCanRefresh){
        		isCanRefresh = false;
	        	RefreshDataThread refreshDataThread = new RefreshDataThread(1, SIZE, handler);
	            cachedThreadPool.execute(refreshDataThread);
        	}
        }
    }

    /**
     * isLoadOver is false both before the first successful sync and while a load-more request is
     * running. In either case the next page comes from the local store instead of the server.
     */
    @Override
    public void onLoadMore() {
        if (!isLoadOver) {
            handler.sendEmptyMessage(INNER_MSG_SHOW_LOAD_MORE_DATA);
        }
        else {
            if (!NetworkUtil.CheckNetWork(context)) {
                CustemToast.showToast(MyCollectionActivity.this,
                    getResources().getString(R.string.m01_str_common_not_net));
                handler.sendEmptyMessage(INNER_MSG_LOAD_FINISH);
            }
            else {
                isLoadOver = false;
                // Requests server page loadMorePageNo; the counter moves forward only in
                // dealLoadDataFinishLogic, after the page has been appended.
                LoadMoreDataThread loadMoreDataThread = new LoadMoreDataThread(loadMorePageNo, SIZE, handler);
                cachedThreadPool.execute(loadMoreDataThread);
            }
        }
    }

    /**
     * 发送收藏item点击监听事件
     */
    AdapterView.OnItemClickListener onItemSendListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final CollectionMsg curMsg = collectAdapter.collectionMsgList.get(position - 1);
            EContentType contentType = curMsg.getContentType();
            // Voice items cannot be sent into a chat; a toast is shown and no dialog opens.
            if (contentType == EContentType.Sound) {
                CustemToast.showToast(MyCollectionActivity.this, getResources().getString(
					                        R.string.m02_send_collection_voice));
                return;
            }
			// The confirmation dialog names the target session. Confirming returns the item's
			// message id as RESULT_OK and closes the list, while cancelling leaves the list open.
			new CheckPassWordDialog(MyCollectionActivity.this).
					setTitleStr(getResources().getString(R.string.m02_send_collection_send_to)).
					setMessage(sessionName).
					setClickListener(new CheckPassWordDialog.OnPopuClickListener(){

						@Override
						public void onSureClick(CheckPassWordDialog popupWindow, String value) {
							Intent selectIntent = new Intent();
							selectIntent.putExtra("selectCollectID", curMsg.getMsgId());
							popupWindow.dismiss();
							// The caller reads the chosen item from the selectCollectID extra.
							setResult(Activity.RESULT_OK, selectIntent);
							finish();
						}

						@Override
						public void onCancelClick() {

						}
					}).show();
        }
    };
    /**
     * Item点击监听
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // If a swiped row is open, the first tap only closes it and opens nothing.
            if (collectAdapter.curOpenPos != -1) {
                collectAdapter.closeAllItems();
                collectAdapter.curOpenPos = -1;
            }
            else {
                CollectionMsg msg = collectAdapter.collectionMsgList.get(position - 1);
                EContentType contentType = msg.getContentType();
                if (contentType == EContentType.PicText || contentType == EContentType.Picture || contentType == EContentType.Text
                    || contentType == EContentType.Sound || contentType == EContentType.ChatMsgCustomEmoji
                    || contentType == EContentType.ChatRecord)
                {
                    // Text-like items open the common detail screen with request code 0. A
                    // RESULT_OK carrying msg_id comes back to onActivityResult and is treated as a
                    // deletion.
                    Intent mIntent = new Intent(MyCollectionActivity.this.context,
                        MyCollectionCommonDetail.class);
                    mIntent.putExtra("msg_id", msg.getMsgId());
                    startActivityForResult(mIntent, 0);
                }
                else if (contentType == EContentType.File) {
                    // A file item is wrapped in a KKFile built from the stored resource at index
                    // 0. The KKFile is saved through KKFileManager and then opened in the file
                    // preview, marked as coming from the collection.
                    MessageRes msgRes =
                        CollectModule.getInstance().getCollectionResByMsgID(msg.getMsgId(), 0);
                    KKFile kkFile = new KKFile();
                    kkFile.path = msgRes.savePath;
                    kkFile.url = msgRes.serverURL;
                    kkFile.avaiable = false;
                    String filePath = CollectModule.getInstance().getFileNameWithPath(msgRes.savePath);
                    kkFile.mineType = KKFile.getMineTypeFromName(filePath);
                    kkFile.createTime = System.currentTimeMillis();
                    kkFile.size = msgRes.dataSize;
                    kkFile.name = filePath;
                    kkFile.formType = KKFile.FROM_TYPE.COLLECTION;
                    kkFile.previewActionType = KKFile.PREVIEW_ACTION_TYPE.COLLECTION_PREVIEW;

                    KKFileManager.getInstance().saveKKFile(kkFile);

                    Log.error("ADC", " 收藏 kkFile:" + kkFile.toString());

                    Intent defineIntent = new Intent();
                    defineIntent.setClass(context, ShowFilePreviewActivity.class);
                    defineIntent.putExtra("kkFileObj", kkFile);
                    context.startActivity(defineIntent);
                }
                else if (contentType == EContentType.UrlCard) {
                    Map<String, Object> contentObj;
                    String contentUrl;
                    try {
                        // The card content is JSON whose linkUrl is opened as an app page. If
                        // parsing fails, the error is logged and the tap does nothing.
                        contentObj = JSONParser.parse(msg.getContent());
                        contentUrl = (String)contentObj.get("linkUrl");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Log.error(TAG, "卡片式消息解析失败");
                        return;
                    }
                    String targetURL = FaceModule.fitWWW(contentUrl);
                    Was.getInstance().loadApp(AppModule.getInstance().getDefaultAppID2(), targetURL);
                }
                else if (contentType == EContentType.Location) {
                    // Map items open only when the user setting grants the map ability; otherwise
                    // a short toast is shown.
                    if (!UserSettingModule.getInstance().hasBaiduMapAbility()) {
                        Toast.makeText(context,context.getResources().getString(R.string.m05_no_function_map),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                    	// Longitude and latitude are read as strings from the content JSON and
                    	// passed along with the raw JSON to the map screen.
                    	Map<String, Object> map = JSONParser.parse(msg.getContent());
                        String longitude = (String)map.get("longitude"); //经度
                        String latitude = (String)map.get("latitude"); //纬度
                        Intent intent = new Intent(context, ShowMapDetailActivity.class);
                        intent.putExtra("longitude", longitude); // 经度
                        intent.putExtra("latitude", latitude); // 纬度
                        intent.putExtra("contentJson", msg.getContent());
                        startActivity(intent);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        Log.error(TAG, "位置消息解析失败");
                        return;
                    }
                }
                else {
                    // Any other content type is only logged, by its ordinal.
                    Log.debug(TAG, "类型无法识别:" + contentType.ordinal());
                }
            }

        }
    };

    AdapterView.OnItemLongClickListener onLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Voice items get a menu with delete only; every other type gets forward and delete.
            // The menu is anchored to the item view's msgLayout.
            CollectionMsg msg = collectAdapter.collectionMsgList.get(position - 1);
            CollectionItem item = msg.getItemView();
            String[] ms = null;
            if (msg.getContentType() != EContentType.Sound) {
                // 非语音
                ms =
                    new String[]{context.getResources().getString(R.string.m05_str_mysetting_collection_forword),
                        context.getResources().getString(R.string.m05_str_mysetting_collection_delete)};
                showMsgMenu(item.msgLayout, ms, msg);
            }
            else {
                ms =
                    new String[]{context.getResources().getString(
                        R.string.m05_str_mysetting_collection_delete)};
                showMsgMenu(item.msgLayout, ms, msg);
            }
            // Returning true marks the long press as handled.
            return true;
        }
    };
    /**
     * Reads the page numbered loadMorePageNo from the local store, at offset (loadMorePageNo - 1)
     * * SIZE, for example offset 20 for page 2, and appends it to the adapter. An empty page turns
     * load-more off and returns without moving the counter. isNeedNotify decides whether downloads
     * are queued for the new items: true after a server fetch, false when showing local data only.
     */
    private void dealLoadDataFinishLogic(boolean isNeedNotify) {
        Log.debug("MyCollectionActivity", "dealLoadDataFinishLogic start");
        ArrayList<CollectionMsg> newList =
            CollectModule.getInstance().getCollectionMsgList((loadMorePageNo - 1) * SIZE, SIZE);
        int size = newList.size();
        if (size == 0) {
            collectMsgList.setPullLoadEnable(false);
            return;
        }else{
            if (size < SIZE) {
                collectMsgList.setPullLoadEnable(false);
            }else{
                collectMsgList.setPullLoadEnable(true);
            }
            for (int i = 0; i < newList.size(); i++) {
                CollectionMsg msg = newList.get(i);
                collectAdapter.addCollectMsg(msg);
            }
        }
        if(isNeedNotify){
            for (int i = 0; i < size; i++) {
                CollectionMsg curMsg = newList.get(i);
                if (curMsg.getContentType() == EContentType.PicText) {
                    ArrayList<MessageResPTMsg> pt_multi_o_list = (ArrayList<MessageResPTMsg>)curMsg.getContentObjList();
                    if (pt_multi_o_list == null) {
                        continue;
                    }
                    for (MessageResPTMsg msgRes : pt_multi_o_list) {
                        if (msgRes.type != 1) {
                            continue;
                        }
                        if (msgRes.res == null || msgRes.res.resState == ResState.SUCCESS) {
                            continue;
                        }
                        addDownloadMessageRes(msgRes.res);
                    }
                }
                else if (curMsg.getContentType() == EContentType.ChatMsgCustomEmoji) {
                    MessageRes res = (MessageRes)curMsg.getContentObjList();
                    addDownloadMessageRes(res);
                }
                else if (curMsg.getContentType() == EContentType.ChatRecord) {
                    ArrayList<MessageRes> resList =
                        CollectDAO.getAllCollectionResByMsgID(curMsg.getMsgId());
                    for (MessageRes res : resList) {
                        if (res.resType == EContentType.Picture
                            || res.resType == EContentType.ChatMsgCustomEmoji) {
                            addDownloadMessageRes(res);
                        }
                    }
                }
            }
        }

        // Reached only when at least one row was appended, so the next load asks for the following
        // page.
        loadMorePageNo += 1;
    }

    /**
     * Stops both list indicators and stamps the refresh time using the pattern MM-ddHH:mm:ss,
     * which has no separator between the day and the hour.
     */
    private void onLoadFinish() {
        collectMsgList.stopRefresh();
        collectMsgList.stopLoadMore();
        SimpleDateFormat df = new SimpleDateFormat("MM-ddHH:mm:ss");
        String date = df.format(new Date(System.currentTimeMillis()));
        collectMsgList.setRefreshTime(date);
    }

    /**
     * Fetches one server page and posts INNER_MSG_SYN_FINISH, with the error code in arg1 and the
     * error text in obj, whether or not the request succeeded.
     */
    class RefreshDataThread extends Thread
    {
        private Handler handler;
        private int pageNo;
        private int pageSize;

        public RefreshDataThread(int pageNo, int pageSize, Handler handler) {
            this.pageNo = pageNo;
            this.pageSize = pageSize;
            this.handler = handler;
        }

        @Override
        public void run() {
            super.run();
            if (pageNo <= 0 || pageSize <= 0) {
                Log.error(TAG, "请求服务器的参数错误:RefreshDataThread，pageNo=" + pageNo + " pageSize=" + pageSize);
                return;
            }
            GetCollectionReq req = new GetCollectionReq();
            req.setPageNoAndSizeParams(pageNo, pageSize);
            GetCollectionRsp rsp = (GetCollectionRsp)MessageStack.getInstance().send(req);

            Message message = handler.obtainMessage();
            Log.error("bdmap", "同步code:" + rsp.errorCode);
            if (rsp.errorCode == 0) {
                // Every local row is removed before the response is written, so items gone from
                // the server disappear and the store holds only this page.
                CollectModule.getInstance().deleteAllCollectionMsg();
                int size = rsp.mCollectionMsgList.size();
                if(size>0){
                	for(int i = 0;i<size;i++){
                		CollectModule.getInstance().updateCollectionMsg(rsp.mCollectionMsgList.get(i));
                	}
                }
            }
            message.arg1 = rsp.errorCode;
            message.obj = rsp.errMsg;
            message.what = INNER_MSG_SYN_FINISH;
            handler.sendMessage(message);
        }
    }

    /**
     * Like RefreshDataThread, but it keeps the existing local rows and merges the page into them
     * through updateCollectionMsg, then posts INNER_MSG_LOAD_MORE_DATA_FINISH.
     */
    class LoadMoreDataThread extends Thread
    {
        private Handler handler;
        private int pageNo;
        private int pageSize;

        public LoadMoreDataThread(int pageNo, int pageSize, Handler handler) {
            this.pageNo = pageNo;
            this.pageSize = pageSize;
            this.handler = handler;
        }

        @Override
        public void run() {
            super.run();
            if (pageNo <= 0 || pageSize <= 0) {
                Log.error(TAG, "请求服务器的参数错误:LoadMoreDataThread，pageNo=" + pageNo + " pageSize=" + pageSize);
                return;
            }

            GetCollectionReq req = new GetCollectionReq();
            req.setPageNoAndSizeParams(pageNo, pageSize);
            GetCollectionRsp rsp = (GetCollectionRsp)MessageStack.getInstance().send(req);
            Message message = handler.obtainMessage();
            if (rsp.errorCode == 0) {
                int size = rsp.mCollectionMsgList.size();
                if(size>0){
                	for(int i = 0;i<size;i++){
                		CollectModule.getInstance().updateCollectionMsg(rsp.mCollectionMsgList.get(i));
                	}
                }
            }
            message.arg1 = rsp.errorCode;
            message.obj = rsp.errMsg;
            message.what = INNER_MSG_LOAD_MORE_DATA_FINISH;
            handler.sendMessage(message);
        }
    }

    /**
     * Sends a delete for one row id and posts OUTER_MSG_DELETE_ITEM with the error code and the
     * message id; the local row is removed only when the handler sees code 0.
     */
    class DeleteDataThread extends Thread
    {
        private int collectID;
        private String msgID;

        public DeleteDataThread(int collectID, String msgID, Handler handler) {
            this.collectID = collectID;
            this.msgID = msgID;
        }

        @Override
        public void run() {
            super.run();
            DeleteCollectionReq req = new DeleteCollectionReq();
            req.setIdsParams(new int[]{collectID});
            DeleteCollectionRsp rsp = (DeleteCollectionRsp)MessageStack.getInstance().send(req);
            
            Message message = handler.obtainMessage();
            message.what = OUTER_MSG_DELETE_ITEM;
            message.arg1 = rsp.errorCode;
            message.obj = msgID;
            Log.error("bdmap", "collectID:" + collectID + "  errorCode:" + rsp.errorCode + "  msgID:" + msgID);
            handler.sendMessage(message);
        }
    }

    /**
     * 转发的的消息
     * 
     * @param curMsg 转发的消息
     */
    private void forwardMsg(final CollectionMsg curMsg) {
        // Builds the forward message from the item's type, content and content object, opens the
        // recipient chooser and registers a one-time callback. The callback removes itself before
        // doing anything else, and an empty selection ends there. Otherwise a worker thread starts
        // a session and builds a message for each recipient. It then sends the whole batch,
        // followed by the leave message, and posts status codes to the handler.
        ChatSessionMessage forwardMsg = ChooseUtil.getInstance().buildForwardMsg(curMsg.getContentType().value(),
                curMsg.getContent(), curMsg.getContentObjList());
        ChooseUtil.getInstance().toChooseForward((Activity) context, forwardMsg);
        ChooseUtil.getInstance().addCallbackContent(new ChooseUtil.ChooseCallbackContent() {
            @Override
            public void onChooseResult(final List<ChatGroupMember> memberList, final String leaveMessage) {
                ChooseUtil.getInstance().removeCallBackContent();

                if (memberList == null || memberList.size() == 0) {
                    return;
                }
                handler.sendEmptyMessage(100002);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<ChatSessionMessage> chatMsgList = new ArrayList<ChatSessionMessage>();
                        // 如果选了大于20个，睡眠会，显示progress进度条
                        if (memberList.size() > 20) {
                            try {
                                Thread.sleep(1500);
                            }
                            catch (InterruptedException e) {
                            }
                        }

                        // 返回等级不同提醒信息
                        String levelDiffrentTip = ContactModule.getInstance().commonUserLevelLogic(memberList);
                        if (memberList.size() == 0 && !TextUtils.isEmpty(levelDiffrentTip)) {
                            Message msg = handler.obtainMessage();
                            msg.what = 100011;
                            msg.obj = levelDiffrentTip;
                            handler.sendMessage(msg);
                            return;
                        }

                        for (int i = 0; i < memberList.size(); i++) {
                            ChatGroupMember groupMember = memberList.get(i);
                            // Member types other than person, group and discuss fall back to a
                            // person-to-person session.
                            EMessageSessionType sType = EMessageSessionType.P2P;
                            if (groupMember.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
                                sType = EMessageSessionType.P2P;
                            }
                            else if (groupMember.type == ChatGroupMember.ChatGroupMemberType.GROUP) {
                                sType = EMessageSessionType.Group;
                            }
                            else if (groupMember.type == ChatGroupMember.ChatGroupMemberType.DISCUSS) {
                                sType = EMessageSessionType.Discuss;
                            }
                            ChatModule.getInstance().startChatSession(sType, groupMember.memberID, groupMember.name,
                                    false);
                            ChatSessionMessage cMsg = ChatModule.getInstance()
                                    .getCollectForwordMsg(curMsg, sType, groupMember.memberID);
                            chatMsgList.add(cMsg);
                        }
                        // The flag is held true only while the batch and the leave message are
                        // sent, and is cleared right after.
                        ChatModule.getInstance().isManySpecialHint = true;
                        for (int i = 0; i < chatMsgList.size(); i++) {
                            ChatSessionMessage cMsg = chatMsgList.get(i);
                            ChatModule.getInstance().sendChatMessage(cMsg);
                        }
                        // 批量发送留言
                        ChatModule.getInstance().sendForwardLeaveMsg(memberList, leaveMessage);
                        ChatModule.getInstance().isManySpecialHint = false;

                        if (!TextUtils.isEmpty(levelDiffrentTip)) {
                            Message msg = handler.obtainMessage();
                            msg.what = 100011;
                            msg.obj = levelDiffrentTip;
                            handler.sendMessage(msg);
                        }
                        handler.sendEmptyMessage(100003);
                    }
                }).start();
            }
        });

    }

    /**
     * A RESULT_OK with a non-empty msg_id is posted with arg1 0, so the handler takes the success
     * path: the local row is removed and its page fetched again, with no delete request sent from
     * this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 详情页返回需删除的收藏消息id
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String msgID = data.getStringExtra("msg_id");
            if (TextUtils.isEmpty(msgID)) {
                return;
            }
            Message msg = handler.obtainMessage();
            msg.arg1 = 0;
            msg.obj = msgID;
            msg.what = OUTER_MSG_DELETE_ITEM;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String curAppID = Was.getInstance().getCurrAppID();
        // When the current web app runs in a child process, it is loaded again on resume.
        if (curAppID != null && Was.getInstance().isCurrAppAtChildProcess())
        {
            Was.getInstance().loadApp(curAppID);
        }
    }

    /**
     * Kills the download thread, shuts down the pool and unregisters both receivers. After this,
     * receiver callbacks no longer start syncs, though tasks already queued on the pool may still
     * post to the handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy(); 

        if (resDownloadThread != null) {
            resDownloadThread.kill();
            resDownloadThread = null;
        }
        if (cachedThreadPool != null) {
            if (!cachedThreadPool.isShutdown()) {
                cachedThreadPool.shutdown();
            }
            cachedThreadPool = null;
        }

        if (collectReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(collectReceiver);
        }
        if (innerReceiver != null) {
            unregisterReceiver(innerReceiver);
        }
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        finish();
    }

    /**
     * A connection change whose state extra equals 2 wakes the download thread and starts a full
     * sync while the pool is running. A download-over broadcast is turned into
     * INNER_MSG_DOWNLOAD_IMG_OVER, so the adapter is updated on the handler's thread.
     */
    public class CollectReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("kk.connstate.change")) {  // 连接状态改变
                int state = intent.getIntExtra("kk.connstate.change.state", 0);
                if (state == 2) {
                    if (resDownloadThread != null) {
                        resDownloadThread.nofityToWork();
                    }
                    //同步收藏数据
                    if(cachedThreadPool != null && !cachedThreadPool.isShutdown()){
                    	reFreshDataThread();
                    }
                }
            }
            else if (action.equals("kk.send_collect_image_download_over")) {  // 图片下载完成
                Log.info(TAG, "图片下载完成");
                String msgID = intent.getStringExtra("kk.send_collect_download_image_message_msgid");
                // The res id defaults to 0 when the broadcast carries none; that value is passed
                // on to the adapter unchanged.
                int resId = intent.getIntExtra("kk.send_collect_download_image_message_resid", 0);
                Message msg = handler.obtainMessage();
                msg.what = INNER_MSG_DOWNLOAD_IMG_OVER;
                Bundle b = new Bundle();
                b.putString("msg_id", msgID);
                b.putInt("res_id", resId);
                msg.setData(b);
                handler.sendMessage(msg);
            }
        }

    }

    /**
     * Every download request from this screen goes through here; nothing is queued before init
     * starts the thread or after onDestroy clears it.
     */
    public void addDownloadMessageRes(MessageRes res) {
        if (resDownloadThread != null) {
            resDownloadThread.addTask(res);
        }
    }

}
