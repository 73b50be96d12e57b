/*
 * Renders a picture message the user sent inside a chat list row, including its send-progress and
 * error views, and builds the row's long-press menu and forwarded copy. getContentView binds the
 * waiting and error views along with the picture container. drawContentView passes these views,
 * together with the broadcast tip, to a reused PicItemView. getSupportMenu rebuilds the shared
 * menuList and can add recall, forward and add-emoticon entries. getForwardMsg creates a message
 * in the target session that reuses the original server URLs, marks its resources SUCCESS, stores
 * content JSON built from those URLs and copies the local picture file.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.chat.emoticon.EmoticonModule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PicItemSend extends BaseSendItem {
    /**
     * Created on the first draw and reused for every later message shown in this row.
     */
    PicItemView mContentView;
    RelativeLayout mContentLl;
    ProgressBar load_image_progress;
    public PicItemSend(Context context) {
        super(context);

    }

    @Override
    View getContentView() {
        View view = View.inflate(context, R.layout.item_pic_send,null);
        // sendWaiting and msg_error are assigned here and handed to the picture view in
        // drawContentView.
        sendWaiting = view.findViewById(R.id.sendWaiting);
        load_image_progress = view.findViewById(R.id.face_index);
        msg_error = view.findViewById(R.id.send_error_pic);
        // The container found by dept_adr_text is cleared and refilled on each draw.
        mContentLl = view.findViewById(R.id.dept_adr_text);
        return view;
    }

    @Override
    void drawContentView(ChatSessionMessage msg) {
        super.drawContentView(msg);
        // Built only once; later redraws only call setBroadcastTip and setContent again.
        if(mContentView==null){
            mContentView = new PicItemView(context);
        }
        // The tip is set before setContent on each draw.
        mContentView.setBroadcastTip(broadcastTip);
        // The long-press callback calls this row's checkLongClickEvent. The waiting and error
        // views are also passed so the picture view receives them along with the message.
        mContentView.setContent(msg, new PicItemClickListener() {
            @Override
            public void onLongClick() {

                checkLongClickEvent();
            }
        }, session, imageCacher, handler, msg_error, sendWaiting,isFormMoreMode);
        // Clearing first detaches the reused view, because adding a view that already has a parent
        // throws IllegalStateException.
        mContentLl.removeAllViews();
        mContentLl.addView(mContentView);

    }

    @Override
    String[] getSupportMenu() throws Exception {
        // Cleared on each call so entries from earlier calls do not accumulate in the shared list.
        menuList.clear();
        // Both recall and forward require status 1; for any other status, only add emoticon can
        // appear.
        if (msg.msgStats == 1) {
            // Recall also requires that isFromYourself is false, that the session type is neither
            // SigService nor Service, and that the send time is still within the recall window.
            if(!isFromYourself&&session.sessionType!=EMessageSessionType.SigService&&session.sessionType!=EMessageSessionType.Service&&isMessageBetweenRecallAbleDuration(msg.sendTime)){
                menuList.add(context.getResources().getString(R.string.m02_msg_control_cancel));
            }
            // Forward follows recall, so with both entries recall comes first.
            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
        }
        // Add emoticon needs exactly one content object, a MessageRes in state SUCCESS, and custom
        // emoji not disabled.
        if(msg.contentObjList!=null&&((List) msg.contentObjList).size()==1){
            if( msg.contentObj instanceof MessageRes){
                MessageRes mr = (MessageRes)msg.contentObj;
                Log.debug("MessageItem", "resState >> " + mr.resState);
                if (mr.resState == ResState.SUCCESS&&!EmoticonModule.getInstance().isDisableCustomEmoji()) {
                    // Placed at index 0 so it leads the menu.
                    menuList.add(0, context.getResources().getString(R.string.m02_msg_control_add_emoticon)); //加入表情
                }
            }
        }
        // Example: status 1, a service session and one successful resource give [add emoticon,
        // forward]. The same message in an ordinary session within the recall window gives [add
        // emoticon, recall, forward].
        String[] menu = new String[menuList.size()];
        menuList.toArray(menu);
        return menu;
    }

    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int seId) {
        // Assumes the content is a MessageRes; all stored resources for it are reloaded by local
        // ids.
        MessageRes oldMR = (MessageRes) msg.contentObj;
        List<MessageRes> oldResList = ChatModule.getInstance().getMessageRes(oldMR.localSessionId, oldMR.localMsgid);
        ChatSessionMessage newMessage;
        // Two or more resources mean index 0 is the displayed picture and index 1 the source
        // picture. Otherwise the single-resource branch runs.
        if (oldResList!=null&&oldResList.size()>1) {
            MessageRes srcMR = oldResList.get(1);
            String picMsgJson = ChatModule.getInstance().generateSourcePicMsgJson(oldMR.savePath, srcMR.dataSize, 0, 0, srcMR.savePath);
            newMessage = ChatModule.getInstance().createMessage(sessionType, seId, msg.contentType, picMsgJson, 0);
            ArrayList<MessageRes> newResList = ChatModule.getInstance().getMessageRes(newMessage.localSessionId, newMessage.localMsgID);
            // With fewer than two new resources, this branch is skipped and the method falls
            // through to return null.
            if(newResList!=null&&newResList.size()>1){
                MessageRes newOriginMR = newResList.get(0);
                MessageRes oldOriginMR = oldResList.get(0);
                // Each new resource copies the server URL at the same index and is stored as
                // SUCCESS.
                newOriginMR.serverURL = oldOriginMR.serverURL;
                newOriginMR.resState = ResState.SUCCESS;
                ChatDAO.updateMessageRes(newOriginMR);

                MessageRes newSrcMR = newResList.get(1);
                MessageRes oldSrcMR = oldResList.get(1);
                newSrcMR.serverURL = oldSrcMR.serverURL;
                newSrcMR.resState = ResState.SUCCESS;
                ChatDAO.updateMessageRes(newSrcMR);


                // Rebuilds the content from server URLs, replacing the local-path JSON used to
                // create the message.
                String serverMsgJson = ChatModule.getInstance().generateSourcePicMsgJson(newOriginMR.serverURL, srcMR.dataSize, 0, 0, srcMR.serverURL);
                newMessage.content = serverMsgJson;
                ChatDAO.updateMessageContent(newMessage.localSessionId, newMessage.localMsgID, newMessage.content);
                // Reloads the stored message, so the caller gets the persisted state.
                newMessage = ChatModule.getInstance().getMessageByLocaMsgIDX(newMessage.localSessionId, newMessage.localMsgID);//重新读取
                try {
                    // Copies only the index 0 picture file; a copy failure is printed and does not
                    // stop the return.
                    FileUtil.copyFile(oldResList.get(0).savePath, newResList.get(0).savePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return newMessage;
            }
        } else {//没有原图资源的情况

            String picMsgJson = null;
            // The GIF JSON is chosen only for an exact image/gif mime type; null or any other
            // value uses the plain form.
            if(oldMR.mimeType!=null&&oldMR.mimeType.equals("image/gif")){
               picMsgJson = ChatModule.getInstance().generateGifPicJson(oldMR.savePath, oldMR.dataSize, oldMR.mimeType);
            }else{
                picMsgJson = ChatModule.getInstance().generatePicMsgJson(oldMR.savePath, oldMR.dataSize);
            }
            newMessage = ChatModule.getInstance().createMessage(sessionType, seId, msg.contentType, picMsgJson, 0);
            MessageRes newMR = (MessageRes) newMessage.contentObj;
            newMR.serverURL = ((MessageRes) msg.contentObj).serverURL;
            newMR.resState = ResState.SUCCESS;
            ChatDAO.updateMessageRes(newMR);
            // Any non-empty mime type on the new resource selects the GIF JSON here.
            if(newMR.mimeType!=null&&!newMR.mimeType.equals("")){
                newMessage.content = ChatModule.getInstance().generateGifPicJson(newMR.serverURL, newMR.dataSize, newMR.mimeType);
            }else{
                newMessage.content = ChatModule.getInstance().generatePicMsgJson(newMR.serverURL, newMR.dataSize);
            }
            ChatDAO.updateMessageContent(newMessage.localSessionId, newMessage.localMsgID, newMessage.content);
            newMessage = ChatModule.getInstance().getMessageByLocaMsgIDX(newMessage.localSessionId, newMessage.localMsgID); //重新读取下

            // The old save path comes from the current message and the new one from the reloaded
            // message; a failed copy is only printed.
            String oldSavePath = ((MessageRes) msg.contentObj).savePath;
            String newSavePath = ((MessageRes) newMessage.contentObj).savePath;
            try {
                FileUtil.copyFile(oldSavePath, newSavePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return newMessage;
        }

        return null;

    }

    @Override
    View getMsgContentView() {
        // Null until the first drawContentView call.
        return mContentView;
    }
}
