/*
 * Shows an emoticon received from another user inside the shared name-and-avatar item, handing the
 * picture to a reused EmoticonItemView placed in a container from the inflated layout.
 * getContentView sets that container, so it must run before drawContentView. The long-press menu
 * offers add-to-emoticons and forward. Forwarding builds a new message whose resource points at
 * the file already saved.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.view.View;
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

public class EmoticonItemReceive extends ItemWithNameAndHeadIcon
{

    private RelativeLayout mContentLl;

    private EmoticonItemView mContentView;

    public EmoticonItemReceive(Context context)
    {
        super(context);
    }

    @Override
    View getContentView()
    {
        View contentView = View.inflate(context, R.layout.item_emoticon_receive, null);
        // Container that holds the EmoticonItemView; it stays null until this method runs.
        mContentLl = (RelativeLayout) contentView.findViewById(com.jrmf360.rplib.R.id.readed);
        return contentView;
    }

    @Override
    void drawContentView(ChatSessionMessage msg)
    {
        super.drawContentView(msg);

        // Created once per item and reused, and drawContentView fills it again for each message.
        if (null == mContentView)
        {
            mContentView = new EmoticonItemView(context);
        }
        // Receive items pass null as the error icon, so EmoticonItemView never shows a failure
        // mark here.
        mContentView.setContent(msg, new EmoticonItemClickListener()
        {
            @Override
            public void onLongClick()
            {
                checkLongClickEvent();
            }
        }, null, imageCacher, handler, isFormMoreMode);
        // Removing first stops the reused content view from being added a second time, which would
        // throw because it already has a parent.
        mContentLl.removeAllViews();
        mContentLl.addView(mContentView);
    }

    /** 支持的菜单列表 */
    @Override
    String[] getSupportMenu() throws Exception
    {
        menuList.clear();
        // 添加菜单
        if (msg.msgStats == 1 || msg.msgStats == 3 || msg.msgStats == 4)
        {
            if (!EmoticonModule.getInstance().isDisableCustomEmoji())
            {
                menuList.add(context.getResources().getString(R.string.m02_msg_control_add_emoticon));
            }

            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
        }

        String[] menuArray = new String[menuList.size()];
        return menuList.toArray(menuArray);
    }

    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int sessionId)
    {
        // The forwarded content is rebuilt as emoticon JSON from the stored resource fields, with
        // dataSize narrowed to int.
        MessageResEmoticon res = (MessageResEmoticon) msg.contentObj;

        String fileName = FileUtil.getFilenameFromUrl(res.savePath);

        String content = ChatModule.getInstance().generateEmoticonJson(res.emoticonType, res.serverURL, fileName,
                res.identify, res.timestamp, (int) res.dataSize, res.width, res.height);
        ChatSessionMessage resMsg = ChatModule.getInstance().createMessage(sessionType, sessionId, msg.contentType,
                content, 0);

        // Takes resource 0 of the new message and marks it SUCCESS with the original savePath, so
        // the copy uses the file already on disk instead of downloading it.
        MessageRes targetRes = ChatDAO.getMessageRes(resMsg.localSessionId, resMsg.localMsgID, 0);
        targetRes.resState = ResState.SUCCESS;
        targetRes.savePath = res.savePath;
        ChatDAO.updateMessageRes(targetRes);

        // The message is re-read after the update so the returned object carries the changed
        // resource state.
        return ChatModule.getInstance().getMessageByLocaMsgIDX(resMsg.localSessionId, resMsg.localMsgID);
    }

    @Override
    View getMsgContentView()
    {
        return mContentView;
    }
}
