/*
 * Shows one incoming video message with sender name and avatar. It places a reused VideoItemView
 * in a RelativeLayout from the inflated layout and hands it the session, image cacher, handler and
 * multi-select flag. getSupportMenu offers forward for status 1, 3 or 4. getForwardMsg rebuilds
 * the video in another session, reusing the source resource's server URL, file extension and MIME
 * type.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResVideo;
import com.lorretec.eweixin.portal.chat.ResState;

import java.util.ArrayList;

public class VideoItemReceive extends ItemWithNameAndHeadIcon{
    VideoItemView mContentView;
    RelativeLayout  mContentLl;
    ProgressBar loadWaiting;
    public VideoItemReceive(Context context){
        super(context);
    }
    @Override
    View getContentView() {
        View view = View.inflate(this.context,R.layout.item_video_receive,null);
        mContentLl = (RelativeLayout) view.findViewById(R.id.album);
        return view;
    }

    @Override
    void drawContentView(ChatSessionMessage msg) {
        super.drawContentView(msg);
        // Created once, then detached and added back to the container on each bind so a view with
        // an existing parent is never added.
        if(mContentView ==null){
            mContentView = new VideoItemView(context);
        }
        mContentView.setContent(msg, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                checkLongClickEvent();
                return true;
            }
        },session,imageCacher,handler,isFormMoreMode);
        mContentLl.removeAllViews();
        mContentLl.addView(mContentView);
    }

    @Override
    String[] getSupportMenu() throws Exception {
        menuList.clear();
        if (msg.msgStats == 1 || msg.msgStats == 3 || msg.msgStats == 4) {
            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
        }
        String[] menus = new String[menuList.size()];
        menuList.toArray(menus);
        return menus;
    }

    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int sessionID) {
        MessageResVideo video = (MessageResVideo) msg.contentObj;
        MessageRes res = video.videoRes;
        // The forwarded JSON reuses the source server URL, preview data, dimensions, size, seconds
        // and video type, with an empty string as the second argument.
        String json = ChatModule.getInstance().generateVideoMsgJson(res.serverURL, "", video.previewData, video.videoWidth, video.videoHeight,
                video.videoSize,video.second, video.videoType);
        ChatSessionMessage dstMsg = ChatModule.getInstance().createMessage(sessionType, sessionID,EContentType.Video,  json, 0);
        ArrayList<MessageRes> contentList = (ArrayList<MessageRes>) dstMsg.contentObjList;
        // get(0) throws IndexOutOfBoundsException if the created message's contentObjList is
        // empty.
        MessageRes dstRes = contentList.get(0);
        // Whatever getFileExtFromUrl returns for the source save path is appended to the new save
        // path. The MIME type is copied and the state set to SUCCESS, then updateMsgRes persists
        // the resource before the message is fetched by its local ids.
        dstRes.savePath = dstRes.savePath+ FileUtil.getFileExtFromUrl(res.savePath);
        dstRes.mimeType = res.mimeType;
        //将新的状态设置为已获取的
        dstRes.resState = ResState.SUCCESS;
        ChatModule.getInstance().updateMsgRes(dstRes);
        return ChatModule.getInstance().getMessageByLocaMsgIDX(dstMsg.localSessionId,dstMsg.localMsgID);
    }

    @Override
    View getMsgContentView() {
        // Returns null until drawContentView has run once.
        return mContentView;
    }
}
