/*
 * Shows an emoticon the user sent, inside the send item layout, with a send-error icon that
 * EmoticonItemView shows or hides by message status. The content view is created once and refilled
 * on every draw. For status 1, the long-press menu offers recall within the allowed time, forward,
 * and add-to-emoticons. Forwarding copies the emoticon into a new message whose resource reuses
 * the saved file.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResEmoticon;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.chat.emoticon.EmoticonModule;

/**
 * @Description: 发送的表情
 */

public class EmoticonItemSend extends BaseSendItem
{

    private RelativeLayout mContentLl;

    private EmoticonItemView mContentView;

    public EmoticonItemSend(Context context)
    {
        super(context);
    }

    @Override
    View getContentView()
    {
        View contentView = View.inflate(context, R.layout.item_emoticon_send, null);
        // msg_error is an inherited field, and it is handed to EmoticonItemView so the picture
        // state can toggle the failure icon.
        msg_error = (ImageView) contentView.findViewById(R.id.send_error_pic);
        mContentLl = (RelativeLayout) contentView.findViewById(com.jrmf360.rplib.R.id.readed);
        return contentView;
    }

    @Override
    void drawContentView(ChatSessionMessage msg)
    {
        super.drawContentView(msg);

        if (null == mContentView)
        {
            mContentView = new EmoticonItemView(context);
        }
        // Unlike the receive item, this passes the error icon in, so a message with status 2 can
        // show it.
        mContentView.setContent(msg, new EmoticonItemClickListener()
        {
            @Override
            public void onLongClick()
            {
                checkLongClickEvent();
            }
        }, msg_error, imageCacher, handler, isFormMoreMode);
        // Clearing the container first keeps the reused content view from being added while it
        // already has a parent.
        mContentLl.removeAllViews();
        mContentLl.addView(mContentView);
    }

    @Override
    String[] getSupportMenu() throws Exception
    {
        menuList.clear();
        // 添加菜单
        if (msg.msgStats == 1)
        {
            // Recall is offered only when isFromYourself is false, the session is not SigService,
            // and isMessageBetweenRecallAbleDuration accepts the send time.
            if (!isFromYourself && session.sessionType != EMessageSessionType.SigService
                    && this.isMessageBetweenRecallAbleDuration(msg.sendTime))
            {
                menuList.add(context.getResources().getString(R.string.m02_msg_control_cancel));
            }
            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
            
            if (!EmoticonModule.getInstance().isDisableCustomEmoji())
            {
                menuList.add(context.getResources().getString(R.string.m02_msg_control_add_emoticon));
            }
            
        }

        String[] menuArray = new String[menuList.size()];
        return menuList.toArray(menuArray);
    }

    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int sessionId)
    {
        MessageResEmoticon res = (MessageResEmoticon) msg.contentObj;
        
        // The file name is taken from the local save path and goes into the JSON next to the
        // server URL.
        String fileName = FileUtil.getFilenameFromUrl(res.savePath);
        
        String content = ChatModule.getInstance().generateEmoticonJson(res.emoticonType, res.serverURL,
                fileName,
                res.identify,
                res.timestamp,
                (int) res.dataSize, res.width, res.height);
        ChatSessionMessage resMsg = ChatModule.getInstance().createMessage(sessionType, sessionId, msg.contentType, content, 0);

        // Resource 0 of the new message is marked SUCCESS and pointed at the existing savePath, so
        // the forwarded copy shows the local file at once.
        MessageRes targetRes = ChatDAO.getMessageRes(resMsg.localSessionId, resMsg.localMsgID, 0);
        targetRes.resState = ResState.SUCCESS;
        targetRes.savePath = res.savePath;
        ChatDAO.updateMessageRes(targetRes);

        // Re-read so the caller gets the message with the updated resource.
        return ChatModule.getInstance().getMessageByLocaMsgIDX(resMsg.localSessionId, resMsg.localMsgID);
    }

    @Override
    View getMsgContentView()
    {
        return mContentView;
    }
}
