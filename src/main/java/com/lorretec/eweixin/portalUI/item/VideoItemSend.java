/*
 * Renders an outgoing video message in a chat list and supplies its context menu and forwarding
 * copy. getContentView inflates the layout and takes the send-progress and error views, which
 * drawContentView then hands to one reused VideoItemView placed in the album container. So
 * getContentView must run before drawContentView. getSupportMenu and getForwardMsg both read the
 * message held by BaseSendItem. getForwardMsg builds video JSON from the original's fields,
 * creates a new message from it, gives that message the original's resource details, and returns
 * it reloaded.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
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

public class VideoItemSend extends BaseSendItem {

    public VideoItemSend(Context ctx){
        super(ctx);
    }

    /**
     * Created on the first draw and kept, so later redraws reuse one view instead of building a
     * new one.
     */
    VideoItemView mContentView;
    RelativeLayout mContentLl;

    @Override
    View getContentView(){

        View view =  View.inflate(context, R.layout.item_video_send, null);
        // These base-class fields are passed into VideoItemView, and because they are non-null
        // there, it takes its sender-side path.
        sendWaiting = (ProgressBar) view.findViewById(R.id.sendWaiting);
        msg_error = (ImageView)view.findViewById(R.id.send_error_pic);

        mContentLl = (RelativeLayout) view.findViewById(com.jrmf360.rplib.R.id.album);

        return view;
    }

    @Override
    void drawContentView(final ChatSessionMessage msg){

        super.drawContentView(msg);

        if(mContentView == null){
            mContentView = new VideoItemView(context);
        }

        // The long-click handler returns true, so the event is consumed after checkLongClickEvent
        // runs.
        mContentView.setContent(msg, new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View v){
                checkLongClickEvent();
                return true;
            }
        }, session, imageCacher, handler, msg_error, sendWaiting, isFormMoreMode);

        // The reused content view may still be attached from an earlier draw, and adding a view
        // that already has a parent throws, so the container is emptied first.
        mContentLl.removeAllViews();
        mContentLl.addView(mContentView);
    }

    @Override
    String[] getSupportMenu() throws Exception{

        // menuList is a shared field, so clearing it keeps repeated calls from piling up entries.
        menuList.clear();

        // Only when msgStats equals 1 are entries added; otherwise an empty array is returned.
        if(msg.msgStats == 1 ){

            // The recall entry needs all three conditions, including that the send time is still
            // inside the recall window.
            if(!isFromYourself && session.sessionType != EMessageSessionType.SigService
                    && isMessageBetweenRecallAbleDuration(msg.sendTime)){
                menuList.add(context.getResources().getString(R.string.m02_msg_control_cancel));
            }

            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
        }

        String menuStr[] = new String[menuList.size()];
        menuList.toArray(menuStr);
        return menuStr;
    }

    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType session_type,int session_id){

        ChatSessionMessage msg_forward = null;

        MessageResVideo videoContent = (MessageResVideo)msg.contentObj;
        MessageRes videoRes = videoContent.videoRes;

        String json_msg = ChatModule.getInstance().generateVideoMsgJson(
                videoRes.serverURL,
                "",
                videoContent.previewData,
                videoContent.videoWidth,
                videoContent.videoHeight,
                videoContent.videoSize,
                videoContent.second,
                videoContent.videoType);

        // The new message carries only what the JSON holds, so the resource fields below are
        // patched in afterwards.
        msg_forward = ChatModule.getInstance().createMessage(session_type,session_id, EContentType.Video,json_msg,0);

        //把原消息中的视频资源信息复制到新建消息中
        MessageRes new_videoMsgRes = (MessageRes) ((ArrayList) msg_forward.contentObjList).get(0);
        // Only the extension comes from the original path; the rest of the new message's own save
        // path is kept.
        new_videoMsgRes.savePath = new_videoMsgRes.savePath + FileUtil.getFileExtFromUrl(videoRes.savePath);//保存路径加上扩展名
        new_videoMsgRes.mimeType = videoRes.mimeType;
        // Marked SUCCESS and written back with updateMsgRes before the message is read again.
        new_videoMsgRes.resState = ResState.SUCCESS;
        ChatModule.getInstance().updateMsgRes(new_videoMsgRes);

        // Reloaded so the caller gets the message with the resource update just stored, not the
        // object built before it.
        msg_forward = ChatModule.getInstance().getMessageByLocaMsgIDX(msg_forward.localSessionId,msg_forward.localMsgID);

        return msg_forward;
    }

    @Override
    View getMsgContentView(){
        return mContentView;
    }

}
