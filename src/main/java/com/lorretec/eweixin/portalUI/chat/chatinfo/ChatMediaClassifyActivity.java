/*
 * Lists either the videos or the pictures of one chat session, chosen by the isVideo extra,
 * grouped under date headers in a four-column grid. childOnCreate reads the session id and mode,
 * sets up the grid and adapter, then starts a background thread that builds the entry list from
 * the session's messages and posts REFRESH_LIST. The handler, running on the main thread, hands
 * that list to the adapter, scrolls to the end and then updates the pinned date label from the
 * first visible row, which it also does after every scroll. Tapping a cell opens the video player,
 * or the picture viewer with all collected picture paths.
 */
package com.lorretec.eweixin.portalUI.chat.chatinfo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.ListUtil;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.MessageResVideo;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.chat.chatinfo.PhotoInfo;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.util.BigPicScanActivity;
import com.lorretec.eweixin.portalUI.chat.video.VideoPlayerActivity;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录 中的图片和视频  展示的列表
 */
public class ChatMediaClassifyActivity extends TitleManageActivity {
    public static final String TAG = "ChatMediaClassifyActivity";
    private RecyclerView recyclerView;
    private TextView mediaDate;
    private View dateLine;
    private ChatMediaAdapter adapter;

    private String localSessionId;
    // 是否是视频
    private boolean isVideo;
    private ArrayList<String> picList;

    private final int REFRESH_LIST = 101;
    private final int REFRESH_DATE = 102;

    /**
     * Created while the activity is constructed on the main thread, so both messages are handled
     * there. Every message also closes the waiting dialog opened by initData.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            WaittingDialog.endWaittingDialog();
            if (msg.what == REFRESH_LIST){
                Log.debug(TAG,"data size = " + picList.size());
                adapter.setData(data);
                // Jumps to the last entry. The label refresh is delayed by 400 ms, giving the grid
                // time to lay out the new rows before the first visible position is read.
                recyclerView.scrollToPosition(data.size() - 1);
                mHandler.sendEmptyMessageDelayed(REFRESH_DATE, 400);
            } else if ( msg.what == REFRESH_DATE){
                GridLayoutManager layoutManager1 = (GridLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager1 != null) {
                    int firstPos = layoutManager1.findFirstVisibleItemPosition();
                    // When nothing is visible, for example with an empty list,
                    // findFirstVisibleItemPosition returns -1 and the label is left unchanged.
                    if(firstPos < 0){
                       return;
                    }
                    PhotoInfo photoInfo = adapter.getItem(firstPos);
                    mediaDate.setText(photoInfo.getDate());
                    // The separator line is hidden when the first visible row is itself a date
                    // header (type 0) and shown when a media row is at the top.
                    dateLine.setVisibility(photoInfo.type == 0 ? View.GONE : View.VISIBLE);
                }
            }
        }
    };
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_chat_media_classify);
        localSessionId = getIntent().getStringExtra("localSessionID");
        // Without the isVideo extra, the screen lists pictures.
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts as an empty list so the handler never sees null. The loading thread later replaces it
     * with the built list.
     */
    private ArrayList<PhotoInfo> data;
    private void initView() {
        setTitleName(getString(isVideo ? R.string.m05_storage_manage_video : R.string.m05_storage_manage_image));

        recyclerView = findViewById(R.id.sms_dynamic_no_info);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // The layout manager must be set before setAdapter, because the adapter installs its span
        // lookup in onAttachedToRecyclerView only if a GridLayoutManager is already there.
        recyclerView.setLayoutManager(layoutManager);
        dateLine = findViewById(R.id.select_server_index);
        mediaDate = findViewById(R.id.tip_icon);
        data = new ArrayList<>();
        adapter = new ChatMediaAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnChildItemClickListener(new ChatMediaAdapter.OnChildItemClickListener() {
            @Override
            public void onChildItemClick(PhotoInfo photoInfo) {
                // A video needs both a local save path and a server URL. If either is empty, a
                // toast is shown and nothing opens.
                if (isVideo){
                    String videoPath = photoInfo.res.savePath;
                    String videoUri = photoInfo.res.serverURL;
                    if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(videoUri)){
                        Log.error(TAG, "视频不存在 ： videoPath > " + videoPath + " \n videoUri > " + videoUri);
                        Toast.makeText(context,"视频文件不存在", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("localSessionId",localSessionId);
                    intent.putExtra("localMsgID", photoInfo.localMsgId);
                    intent.putExtra("videoPath", videoPath);
                    intent.putExtra("videoUri", videoUri);
                    // The player also receives the Base64 preview text and the video's resource
                    // state.
                    intent.putExtra("previewData", photoInfo.previewData);
                    intent.putExtra("videoState", photoInfo.res.resState);
                    startActivity(intent);
                }else{
                    // picList holds save paths in the same order as the grid's picture cells, so
                    // the tapped path's index is its page in the viewer. A duplicated path yields
                    // its first occurrence, and a path that is missing yields -1.
                    int index = picList.indexOf(photoInfo.res.savePath);
                    Log.debug(TAG,"click pic index = " + index);
                    Intent intent = new Intent();
                    intent.setClass(context, BigPicScanActivity.class);
                    intent.putStringArrayListExtra("picPaths", picList);
                    intent.putExtra("index", index);
                    intent.putExtra("localSessionId", localSessionId);
                    intent.putExtra("userID",
                            String.valueOf(UserManager.getInstance().getCurrUserID()));
                    context.startActivity(intent);
                }

            }
        });
        // Every scroll event posts a label refresh, so the pinned date follows the first visible
        // row.
        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mHandler.sendEmptyMessage(REFRESH_DATE);
            }
        });

    }

    private void initData(){
        // The handler closes this dialog when either message arrives.
        WaittingDialog.initWaittingDialog(context,"");
        new Thread(){
            @Override
            public void run() {
                super.run();
                // The query and grouping run off the main thread. The result reaches the adapter
                // only through REFRESH_LIST on the main thread.
                data = getChatMediaData();
                mHandler.sendEmptyMessage(REFRESH_LIST);
            }
        }.start();
    }


    /**
     * 获取图片和视频数据
     */
    private ArrayList<PhotoInfo> getChatMediaData(){
        // Builds the flat adapter list. Messages are split into runs whose send times format to
        // the same date string, and each run is preceded by a header entry that carries only the
        // run's first time. For example, messages dated A, A, B give [header A, A1, A2, header B,
        // B1].
        EContentType contentType = isVideo?  EContentType.Video : EContentType.PicText;
        // Rebuilt on every call, this collects picture save paths in list order for the viewer.
        picList = new ArrayList<>();
        ArrayList<List<PhotoInfo>> groupList = new ArrayList<>();
        ArrayList<PhotoInfo> sameList = new ArrayList<>();
        ArrayList<PhotoInfo> data = new ArrayList<>();
        List<ChatSessionMessage> messages = ChatModule.getInstance().getSessionMessagesByContentType(localSessionId, contentType);

        // With no messages, an empty list is returned and no headers are made.
        if (ListUtil.isEmpty(messages)){
            return sameList;
        }
        long lastTime = messages.get(0).sendTime;
        for (ChatSessionMessage message : messages) {
            long nowTime = message.sendTime;
            // Each message's date is compared only with the date of the current run. So a date
            // that reappears after a different one starts a new group with its own header.
            if (!getDate(lastTime).equals(getDate(nowTime))){
                // A run that collected nothing is not closed as a group, for example when every
                // part of the previous messages was filtered out. No empty group therefore ever
                // reaches the header loop.
                if (!sameList.isEmpty()){
                    groupList.add(sameList);
                    sameList = new ArrayList<>();
                }
                lastTime = nowTime;
            }

            if (isVideo){
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.time = nowTime;
                photoInfo.isVideo = true;
                photoInfo.type = 2;
                photoInfo.localMsgId = message.localMsgID;
                // Each video message carries one MessageResVideo and becomes exactly one entry of
                // type 2.
                MessageResVideo resVideo = (MessageResVideo) message.contentObj;
                photoInfo.res = resVideo.videoRes;
                photoInfo.previewData = resVideo.previewData;
                photoInfo.second = resVideo.second;
                sameList.add(photoInfo);

            } else {
                Log.debug("ChatDAO","MSG = " + message.localMsgID);
                // A picture message may hold several parts. Only parts of type 1 whose resource is
                // in SUCCESS state and whose file exists locally become type 1 entries, and each
                // kept path is also appended to picList.
                for (MessageResPTMsg messageRes : (List<MessageResPTMsg>) message.contentObjList ) {
                    if ( messageRes.res == null || messageRes.type!= 1
                            || messageRes.res.resState != ResState.SUCCESS || !FileUtil.exist(messageRes.res.savePath)){
                        continue;
                    }

                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.time = nowTime;
                    photoInfo.isVideo = false;
                    photoInfo.type = 1;
                    photoInfo.localMsgId = message.localMsgID;
                    photoInfo.res = messageRes.res;
                    sameList.add(photoInfo);
                    picList.add(messageRes.res.savePath);
                }

            }
        }
        // Closes the final run, which the loop leaves open.
        if (!sameList.isEmpty()){
            groupList.add(sameList);
        }

        // 每组前插入一个日期项
        for (List<PhotoInfo> photoInfoList : groupList) {
            // Every group holds at least one entry, since only non-empty runs are added, so get(0)
            // cannot fail here.
            PhotoInfo bean = photoInfoList.get(0);
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.time = bean.time;
            data.add(photoInfo);
            data.addAll(photoInfoList);
        }
        return data;
    }


    private void  fakeData(List<ChatSessionMessage> messages){
        // 假数据 凑 日期
        int count = 0;
        for (int i = 0; i < messages.size(); i++) {
            ChatSessionMessage message = messages.get(i);
            if (message.data3.contains("uri")){
                if (count == 0 || count == 1){
                    message.sendTime = 1614698955;
                }
                if (count == 2){
                    message.sendTime = 1617268555;
                }
                if (count == 3){
                    message.sendTime = 1619860555;
                }
                if (count == 4){
                    message.sendTime = 1624698955;
                }
                if (count == 5){
                    message.sendTime = 1629969355;
                }
                if (count == 6 || count == 7){
                    message.sendTime = 1630487755;
                }
                count ++;
            }
        }
    }



    /**
     * Converts a send time into the date string compared when grouping messages.
     */
    private String getDate(long time) {
        return PhotoInfo.formatData(time);
    }

}
