/*
 * Received file-message row. It picks an icon from the MIME type and shows the file name and
 * formatted size. A tap opens ChatMessageFileActivity when the resource state is SUCCESS, or when
 * the transfer task reports -1. A long press runs checkLongClickEvent. Forwarding builds file JSON
 * from the name, uri and size, creates the message in the target session, and marks its stored
 * resource SUCCESS with serverURL set to the same uri before re-fetching it.
 */
package com.lorretec.eweixin.portalUIPad.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.FileUtil;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResFile;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portalUI.chat.ChatMessageFileActivity;

public class FileItemReceive extends ItemWithNameAndHeadIcon
{
    ImageView file_logo;
    TextView file_name, file_size;
    LinearLayout file_layout;

    public FileItemReceive(Context context)
    {
        super(context);
    }

    @Override
    View getContentView()
    {
        View v = View.inflate(context, R.layout.item_file_receive, null);
        file_layout = (LinearLayout) v.findViewById(com.jrmf360.rplib.R.id.tv_back);
        file_logo = (ImageView) v.findViewById(com.jrmf360.rplib.R.id.selectalbum);
        file_name = (TextView) v.findViewById(com.jrmf360.rplib.R.id.single_sure);
        file_size = (TextView) v.findViewById(com.jrmf360.rplib.R.id.dialog_button_ok);
        return v;
    }

    @Override
    void drawContentView(final ChatSessionMessage msg)
    {
        super.drawContentView(msg);

        // contentObj must be a MessageResFile; any other object throws ClassCastException here.
        final MessageResFile messageRes = (MessageResFile) msg.contentObj;
        if (messageRes.mimetype == null)
        {
            file_logo.setImageResource(R.drawable.icon_file_unknown2);
        }
        else if (messageRes.mimetype.equals("application/msword"))
        {
            file_logo.setImageResource(R.drawable.icon_file_word2);
        }
        else if (messageRes.mimetype.equals("application/vnd.ms-excel"))
        {
            file_logo.setImageResource(R.drawable.icon_file_excel2);
        }
        else if (messageRes.mimetype.equals("application/vnd.ms-powerpoint"))
        {
            file_logo.setImageResource(R.drawable.icon_file_ppt2);
        }
        else if (messageRes.mimetype.equals("image/*"))
        {
            file_logo.setImageResource(R.drawable.icon_file_picture2);
        }
        else if (messageRes.mimetype.equals("text/plain"))
        {
            file_logo.setImageResource(R.drawable.icon_file_txt);
        }
        else
        {
            file_logo.setImageResource(R.drawable.icon_file_unknown2);
        }

        file_name.setText(messageRes.filename);
        String sizeStr = FileUtil.formetFileSize(messageRes.size);
        file_size.setText(sizeStr);

        file_layout.setOnClickListener(null);
        file_layout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // A downloaded file opens with the file resource and the server msgID.
                if(messageRes.resState == ResState.SUCCESS){
                    Intent intent = new Intent();
                    intent.setClass(context, ChatMessageFileActivity.class);
                    intent.putExtra("EXTRA_FILE", messageRes);
                    intent.putExtra("SERVER_MSG_ID", msg.msgID);
                    context.startActivity(intent);
                }else{
                    // The transfer task key is the session id converted by
                    // convertSessionLineToPoint, then "_", then localMsgID. When the first part is
                    // -1, the activity opens without a server msgID; any other value makes the tap
                    // do nothing.
                    int[] process = TransferManager.getInstance().getFileTaskFinishPart(AppModule.getInstance().getDefaultAppID(), ChatModule.getInstance().convertSessionLineToPoint(msg.localSessionId)+"_"+msg.localMsgID);
                    //-1 文件转发消息点击提示错误
                    if(process[0] == -1){
                        Intent intent = new Intent();
                        intent.setClass(context, ChatMessageFileActivity.class);
                        intent.putExtra("EXTRA_FILE", messageRes);
                        context.startActivity(intent);
                    }
                }
            }
        });
        
        file_layout.setOnLongClickListener(null);
        file_layout.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                checkLongClickEvent();
                // Returning true consumes the long press so the click handler does not also fire.
                return true;
            }
        });
    }

    @Override
    String[] getSupportMenu() throws Exception
    {
        menuList.clear();
        // Only these three states get a forward entry; any other state gets an empty array.
        if (msg.msgStats == ChatSessionMessage.MSG_STATS_SEND_SUCCESS ||msg.msgStats == ChatSessionMessage.MSG_STATS_RECEIVED|| msg.msgStats == ChatSessionMessage.MST_STATS_READED)
        {// 仅这些状态的消息支持菜单操作
            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));// 转发
        }
       
        String[] resultList = new String[menuList.size()];
        menuList.toArray(resultList);
        return resultList;
    }

    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType type, int forwardTargetSessionId)
    {
        // The cast assumes contentObj is a MessageResFile, as in drawContentView.
        MessageResFile file = (MessageResFile) msg.contentObj;
        String content = ChatModule.getInstance().generateFileMsgJson(file.filename,file.uri,file.size);
        ChatSessionMessage forwardMsg = ChatModule.getInstance().createMessage(type, forwardTargetSessionId,
                msg.contentType, content, 0);
        content = ChatModule.getInstance().generateFileMsgJson(file.filename,file.uri,file.size);
        // The new message's stored content is overwritten with JSON built from the same filename,
        // uri and size.
        ChatDAO.updateMessageContent(forwardMsg.localSessionId, forwardMsg.localMsgID, content);
        MessageRes messageRes = ChatDAO.getMessageRes(forwardMsg.localSessionId,forwardMsg.localMsgID,0);
        // Resource 0 of the new message is pointed at the original uri and marked SUCCESS, so the
        // copy is stored as complete.
        messageRes.serverURL = file.uri;
        messageRes.resState = ResState.SUCCESS;
        ChatDAO.updateMessageRes(messageRes);
        // Re-fetched so the returned message reflects the content and resource updates written
        // through ChatDAO.
        forwardMsg = ChatModule.getInstance().getMessageByLocaMsgIDX(forwardMsg.localSessionId, forwardMsg.localMsgID);
        return forwardMsg;
    }

}
