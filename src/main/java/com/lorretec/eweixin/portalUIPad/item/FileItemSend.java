/*
 * Shows an outgoing file chat message as a bubble with a type icon, name, size, upload progress
 * and status text. getContentView inflates the layout and caches its widgets, so it must run
 * before drawContentView, which fills them from the message's MessageResFile, wires tap and
 * long-press handlers and ends with refreshUploadState. Upload status comes from the pair
 * TransferManager returns (progress, state) and from the user action TransferDAO stores, both
 * looked up by a key built from the converted session id and the local message id. getSupportMenu
 * lists the long-press options, and getForwardMsg builds a copy of the file message for another
 * session that reuses the uploaded URI.
 */
package com.lorretec.eweixin.portalUIPad.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.FileUtil;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.FileTaskInfo;
import com.lorretec.easymi.engine.modal.transfer.TransferDAO;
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

/**
 * 发送-文件消息
 */

public class FileItemSend extends BaseSendItem{
    /**
     * Tappable container of the bubble; drawContentView replaces its click and long-click
     * listeners on every draw.
     */
    LinearLayout file_layout;

    ImageView file_logo;

    TextView file_name;

    TextView file_size;

    TextView file_state;

    ProgressBar file_progress;

    String TAG="FileItemSend";

    public FileItemSend(Context context) {
        super(context);
    }

    @Override
    View getContentView() {
        // The widgets are kept in fields so that drawContentView can rebind them for each message
        // without searching the view tree again.
        View view = View.inflate(context, R.layout.item_file_send, null);
        file_layout=view.findViewById(R.id.tv_back);
        file_logo=view.findViewById(R.id.selectalbum);
        file_name=view.findViewById(R.id.single_sure);
        file_size=view.findViewById(R.id.dialog_button_ok);
        file_progress=view.findViewById(R.id.job_name);
        file_state=view.findViewById(R.id.dialog_button_cancel);


        return view;
    }

    @Override
    void drawContentView(ChatSessionMessage msg) {
        super.drawContentView(msg);
        // The cast expects contentObj to hold a MessageResFile; any other content type throws
        // ClassCastException here.
        final MessageResFile resFile=(MessageResFile)msg.contentObj;
        if(resFile.mimetype==null){
            file_logo.setImageResource(R.drawable.icon_file_unknown2);
        }
        else {
            if (resFile.mimetype.equals("application/msword")) {

                file_logo.setImageResource(R.drawable.icon_file_word2);
            } else if (resFile.mimetype.equals("application/vnd.ms-excel")) {
                file_logo.setImageResource(R.drawable.icon_file_excel2);
            } else if (resFile.mimetype.equals("application/vnd.ms-powerpoint")) {
                file_logo.setImageResource(R.drawable.icon_file_ppt2);
            } else if (resFile.mimetype.equals("image/*")) {
                file_logo.setImageResource(R.drawable.icon_file_picture2);
            } else if (resFile.mimetype.equals("text/plain")) {
                file_logo.setImageResource(R.drawable.icon_file_txt);
            } else {
                file_logo.setImageResource(R.drawable.icon_file_unknown2);
            }
        }
        file_name.setText(resFile.filename);
        String size= FileUtil.formetFileSize(resFile.size);
        file_size.setText(size);

        //重写点击事件，直接跳转到文件详情界面
        file_layout.setOnClickListener(null);
        file_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An uploaded file opens the detail screen with both the file and the server
                // message id; an unfinished one opens it only when the transfer reports progress
                // -1, and then without SERVER_MSG_ID.
                if(resFile.resState==ResState.SUCCESS){
                    Intent intent=new Intent();
                    intent.setClass(context,ChatMessageFileActivity.class);
                    intent.putExtra("EXTRA_FILE",resFile);
                    intent.putExtra("SERVER_MSG_ID",msg.msgID);
                    context.startActivity(intent);
                }
                else {
                    // The task key is the converted session id, "_" and the local message id, the
                    // same key refreshUploadState uses; a thrown exception leaves the tap without effect.
                    int part[];
                    try {
                        part= TransferManager.getInstance().getFileTaskFinishPart(AppModule.getInstance().getDefaultAppID(),ChatModule.getInstance().convertSessionLineToPoint(msg.localSessionId)+"_"+msg.localMsgID);
                    } catch (Exception e) {
                        return;
                    }
                    // part[0] is the same progress value that refreshUploadState reads first from
                    // this call.
                    if(part[0]==-1) {
                        Intent intent = new Intent();
                        intent.setClass(context, ChatMessageFileActivity.class);
                        intent.putExtra("EXTRA_FILE", resFile);
                        context.startActivity(intent);
                    }
                }
            }
        });

        file_layout.setOnLongClickListener(null);
        file_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                checkLongClickEvent();
                // Returning true consumes the long press, so the click listener above does not
                // also fire.
                return true;
            }
        });

        // Upload state is drawn last, after the text and listeners are set.
        refreshUploadState(msg);


    }

    /**
     * Sets the progress bar, status text, error icon and waiting spinner. When the resource is not
     * SUCCESS it reads the transfer task: state 3 with progress -1 shows failure, state 3 paused
     * shows failure, otherwise uploading; state 4 shows complete; state 1 paused shows failure,
     * otherwise uploading; any other state shows complete for progress -1 and uploading otherwise.
     * When the resource is SUCCESS, the message send status decides.
     */
    private void refreshUploadState(ChatSessionMessage message) {
        final MessageResFile fileRes = ((MessageResFile) (message.contentObj));
        // The spinner starts hidden, so only the running state-3 branch and the state-1 branch
        // show it.
        sendWaiting.setVisibility(View.GONE);

        if (fileRes.resState != ResState.SUCCESS) {

            int[] part;
            try {
                part = TransferManager.getInstance().getFileTaskFinishPart(AppModule.getInstance().getDefaultAppID(), ChatModule.getInstance().convertSessionLineToPoint(message.localSessionId) + "_" + message.localMsgID);
            } catch (Exception e) {
                // If the lookup throws, {0, 0} gives state 0 and progress 0, which falls to the
                // last branch and shows uploading at 0.
                part = new int[]{0, 0};
            }
            int progress = part[0];
            int state = part[1];
            Log.error(TAG, " state >> " + state + "progress >> " + progress);



            // The bar is visible by default; the failure and completion branches hide it again.
            file_progress.setVisibility(View.VISIBLE);
            if(state==3) {
                if(progress==-1){
                    //上传失败
                    msg_error.setVisibility(View.VISIBLE);
                    file_progress.setVisibility(View.GONE);
                    file_state.setText(context.getResources().getString(R.string.m02_str_chat_upload_fail));
                }else{
                    // This key puts the default app id in front of the session and message part,
                    // while getFileTaskFinishPart takes the app id as a separate argument.
                    FileTaskInfo.TranferUserAction tranferUserAction = TransferDAO.getInstance().getUserAction(AppModule.getInstance().getDefaultAppID() + "_" + ChatModule.getInstance().convertSessionLineToPoint(message.localSessionId) + "_" + message.localMsgID);
                    if(tranferUserAction== FileTaskInfo.TranferUserAction.PAUSE){
                        msg_error.setVisibility(View.VISIBLE);
                        file_progress.setVisibility(View.GONE);
                        file_state.setText(context.getResources().getString(R.string.m02_str_chat_upload_fail));
                    }else{
                        msg_error.setVisibility(View.INVISIBLE);
                        sendWaiting.setVisibility(View.VISIBLE);
                        file_progress.setProgress(progress);
                        file_state.setText(context.getResources().getString(R.string.m02_str_chat_uploading));
                    }
                }
            }else if(state==4){
                //上传完成
                msg_error.setVisibility(View.INVISIBLE);
                file_progress.setVisibility(View.GONE);
                file_state.setText(context.getResources().getString(R.string.m02_str_chat_upload_complete));

            } else if(state==1){
                //等待中
                sendWaiting.setVisibility(View.VISIBLE);
                // In the waiting state the spinner stays visible even when the task is paused and
                // the error icon is shown beside it.
                FileTaskInfo.TranferUserAction tranferUserAction = TransferDAO.getInstance().getUserAction(AppModule.getInstance().getDefaultAppID() + "_" + ChatModule.getInstance().convertSessionLineToPoint(message.localSessionId) + "_" + message.localMsgID);
                if(tranferUserAction== FileTaskInfo.TranferUserAction.PAUSE){
                    msg_error.setVisibility(View.VISIBLE);
                    file_progress.setVisibility(View.GONE);
                    file_state.setText(context.getResources().getString(R.string.m02_str_chat_upload_fail));
                }else {
                    msg_error.setVisibility(View.INVISIBLE);
                    file_progress.setProgress(progress);
                    file_state.setText(context.getResources().getString(R.string.m02_str_chat_uploading));
                }
            } else{

                if(progress==-1){
                    //上传完成
                    msg_error.setVisibility(View.INVISIBLE);
                    file_progress.setVisibility(View.GONE);
                    file_state.setText(context.getResources().getString(R.string.m02_str_chat_upload_complete));
                }else{
                    //上传中
                    msg_error.setVisibility(View.INVISIBLE);
                    file_progress.setProgress(progress);
                    file_state.setText(context.getResources().getString(R.string.m02_str_chat_uploading));
                }
            }


        } else {

            // Here the file resource is already SUCCESS, so only the message's send status decides
            // between failure and completion.
            if (message.msgStats != ChatSessionMessage.MSG_STATS_SEND_SUCCESS) {
                msg_error.setVisibility(View.VISIBLE);
                file_progress.setVisibility(View.GONE);
                file_state.setText(context.getResources().getString(R.string.m02_str_chat_upload_fail));
            } else {
                msg_error.setVisibility(View.INVISIBLE);
                file_progress.setVisibility(View.GONE);
                file_state.setText(context.getResources().getString(R.string.m02_str_chat_upload_complete));
            }
        }
        // Runs last so a visible broadcast tip hides the error icon whatever the branches above
        // set.
        if(broadcastTip.getVisibility()==View.VISIBLE){
            msg_error.setVisibility(View.GONE);
        }

    }

    /**
     * Forward is offered only once the message was sent; recall is added as well when
     * isFromYourself is false and the send time is still inside the recall window. An unsent
     * message yields an empty array.
     */
    @Override
    String[] getSupportMenu() throws Exception {
        // menuList is shared between calls, so it is cleared before being rebuilt.
        menuList.clear();

        if(msg.msgStats== ChatSessionMessage.MSG_STATS_SEND_SUCCESS) {
            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
            if (!isFromYourself) {
                //判断消息是否在可撤回的范围内，如果不是则不允许撤回
                if (isMessageBetweenRecallAbleDuration(msg.sendTime)) {
                    menuList.add(context.getResources().getString(R.string.m02_msg_control_cancel));
                }
            }

        }
        String[] arrs = new String[menuList.size()];
        menuList.toArray(arrs);
        return arrs;
    }

    /**
     * Builds file JSON from the original filename, URI and size, creates a message of the same
     * content type in the target session, stores that content, then marks the new message's
     * resource with the original URI and SUCCESS, so refreshUploadState takes its send-status
     * branch instead of querying a transfer task.
     */
    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType type, int sessionLine) {

        final MessageResFile fileRes = ((MessageResFile) (msg.contentObj));

        String contentJson = ChatModule.getInstance().generateFileMsgJson(fileRes.filename, fileRes.uri, fileRes.size);


        ChatSessionMessage forwardMsg = ChatModule.getInstance().createMessage(type, sessionLine,msg.contentType, contentJson, 0);

        ChatModule.getInstance().generateFileMsgJson(fileRes.filename, fileRes.uri, fileRes.size);
        //刷新会话中原content
        ChatDAO.updateMessageContent(forwardMsg.localSessionId,forwardMsg.localMsgID,contentJson);

        // Fetches the new message's resource at index 0; both names refer to the same object,
        // which is changed in place and written back.
        MessageRes resTemp= ChatDAO.getMessageRes(forwardMsg.localSessionId,forwardMsg.localMsgID,0);
        MessageRes resOld = resTemp;
        resOld.serverURL=fileRes.uri;
        resOld.resState=ResState.SUCCESS;
        ChatDAO.updateMessageRes(resOld);

        // The message is re-read by its local ids, so the caller gets the stored content and
        // resource.
        return ChatModule.getInstance().getMessageByLocaMsgIDX(forwardMsg.localSessionId,forwardMsg.localMsgID);
    }
}
