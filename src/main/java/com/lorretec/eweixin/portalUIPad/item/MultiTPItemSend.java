/*
 * Renders a sent message made of several parts as a right-aligned vertical line. Text parts become
 * TextViews capped at 15 ems that open the full text on a double tap, and other parts become
 * GifMsgItem views marked SEND. drawContentView rebuilds this line from msg.contentObjList on each
 * call. The menu always offers copy; in send-success or read states it adds forward and, if
 * several session and time checks pass, a recall entry. Copy and forward work the same way as for
 * received parts: copy joins every part into one plain-text clip, and forward copies picture files
 * into the matching parts of a newly created message.
 */
package com.lorretec.eweixin.portalUIPad.item;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.PixUtil;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portalUI.chat.DoubleViewMessageActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MultiTPItemSend extends BaseSendItem {
    LinearLayout multiMsgLine;

    private ProgressBar loadWaiting;
    private RelativeLayout image_parent;
    private ImageView gif_image_logo;

    TextView title;

    TextView summary;

    ImageView file_logo;

    LinearLayout msgcontent_linearlayout;

    int margin = 0;
    public MultiTPItemSend(Context context) {
        super(context);
    }



    @Override
    View getContentView() {
        View contentView = View.inflate(context, R.layout.item_multi_pt_send, null);
        multiMsgLine = (LinearLayout) contentView.findViewById(R.id.vpn_name);
        loadWaiting = (ProgressBar) contentView.findViewById(R.id.face_index);
        image_parent = (RelativeLayout) contentView.findViewById(R.id.dept_adr_text);
        gif_image_logo = (ImageView) contentView.findViewById(R.id.fileName);



        return contentView;
    }

    @Override
    void drawContentView(ChatSessionMessage msg) {
        super.drawContentView(msg);


        List<MessageResPTMsg> messageResPTMsgList = (List<MessageResPTMsg>) msg.contentObjList;
        // Removing old children first keeps a repeated draw from duplicating parts.
        multiMsgLine.removeAllViews();

        if(messageResPTMsgList.size() == 0){
            multiMsgLine.setVisibility(View.GONE);
        }else{
            multiMsgLine.setVisibility(View.VISIBLE);

            // One params object is shared by all children: right gravity and a bottom gap only.
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams 
                    (LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

            //设置外边距的样式
            contentParams.gravity = Gravity.RIGHT;
            // The bottom gap is half the pixel value PixUtil returns for 8dp; integer division
            // drops any odd pixel.
            contentParams.setMargins(0, 0, 0, PixUtil.convertDipToPx(8f,context)/2);


            for (int i = 0; i < messageResPTMsgList.size(); i++) {
                MessageResPTMsg msgPT = messageResPTMsgList.get(i);

                // Types 0 and 2 are drawn as text; every other type goes to GifMsgItem.
                if(msgPT.type == 0 || msgPT.type == 2){

                    String content = msgPT.content;
                    //移除换行符
                    content=content.replace("\\s","").replace("\n","");
                    // Parts that are blank after newline removal are skipped, so they add no view.
                    if("".equals(content.trim())){

                    }else{
                        TextView textView = new TextView(multiMsgLine.getContext());
                        //设置单行显示的文字个数
                        textView.setMaxEms(15);
                        textView.setLayoutParams(contentParams);
                        textView.setText(content);

                        onDoubleClick(textView);
                        multiMsgLine.addView(textView, contentParams);
                    }
                }else{
                    MessageRes res = msgPT.res;

                    // Consumes the long press after running checkLongClickEvent.
                    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            checkLongClickEvent();
                            return true;
                        }
                    };


                    GifMsgItem it = new GifMsgItem(multiMsgLine.getContext(), res, session.localSessionId, GifMsgItem.ImageItemType.SEND,
                            imageCacher, onLongClickListener);
                    multiMsgLine.addView(it, contentParams);
                }
            }

        }

    }



    /**
     * Opens DoubleViewMessageActivity with the tapped text in the "messageContent" extra.
     */
    protected void performDoubleClick(String messageContent){
        Intent intent = new Intent();
        intent.setClass(context, DoubleViewMessageActivity.class);
        intent.putExtra("messageContent",messageContent);
        context.startActivity(intent);
    }


    @Override
    String[] getSupportMenu() throws Exception {
        // Rebuilt from scratch on each call so earlier entries do not remain.
        menuList.clear();
        menuList.add(context.getResources().getString(R.string.m02_msg_control_copy));

        // Unlike the receive item, forward here needs send-success or read; other states show copy
        // alone.
        if(msg.msgStats == ChatSessionMessage.MSG_STATS_SEND_SUCCESS || msg.msgStats == ChatSessionMessage.MST_STATS_READED) {
            //判断是否可撤回
            if(!this.isFromYourself){
                // The session's "kickoff" property gates recall: null or "false" allows it, and
                // any other value blocks it.
                String disableRecall = ChatModule.getInstance().getSessionAddtionalProperty(msg.localSessionId, "kickoff");
                //未被踢出群
                if(msg.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_SEND && (disableRecall == null || disableRecall.equals("false"))) {
                    //单个会话或群会话可撤回，服务号不支持撤回
                    if(session.sessionType != EMessageSessionType.Service) {
                        // The last gate is the time window that isMessageBetweenRecallAbleDuration
                        // checks against sendTime.
                        if(isMessageBetweenRecallAbleDuration(msg.sendTime)) {
                            menuList.add(context.getResources().getString(R.string.m02_msg_control_cancel));
                        }
                    }
                }
            }
            // Forward is added in both states whether or not the recall checks passed.
            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
        }

        String[] menuArray = new String[menuList.size()];
        menuList.toArray(menuArray);
        return menuArray;
    }



    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType sessionStype, int sessionId) {
        // Newlines are dropped from the forwarded text before the new message is created.
        String no_line = msg.content.replace("\n", "");
        ChatSessionMessage newMsg = ChatModule.getInstance().createMessage(sessionStype, sessionId, msg.contentType, no_line, 0);
        // The message is re-read by its local ids; the re-read parts receive the copied resources.
        newMsg = ChatModule.getInstance().getMessageByLocaMsgIDX(newMsg.localSessionId, newMsg.localMsgID);
        List<MessageResPTMsg> oldMshs = (List<MessageResPTMsg>) msg.contentObjList;
        List<MessageResPTMsg> newMshs = (List<MessageResPTMsg>) newMsg.contentObjList;
        List<MessageRes> picress = new ArrayList<>();
        for(MessageResPTMsg pt:newMshs){
            if(pt.type==1){
                picress.add(pt.res);
            }
        }
        // Pairs old and new type 1 parts by position; the new message must have at least as many
        // of them or get throws.
        int i  =0;
        for(MessageResPTMsg pt:oldMshs){
            if(pt.type==1){
                MessageRes newRes = picress.get(i);
                forwardPicList(pt.res,newRes);
                i++;
            }
        }



        return newMsg;
    }

    @Override
    public void doCopy() {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String a = "";
        List<MessageResPTMsg> messageResPTMsgList = (List<MessageResPTMsg>) msg.contentObjList;
        // Every part's content is appended. A type 1 part also gets the m02_last_msg_hint_pic
        // string in front of it.
        for(MessageResPTMsg eachPTMsg:messageResPTMsgList){
            if(eachPTMsg.type==1){
                a+= getResources().getString(R.string.m02_last_msg_hint_pic);
            }
            a+=eachPTMsg.content;

        }
        a=a.replace("\\s","");
        // The regex "\n" removes real newline characters, leaving a single-line clip.
        a=a.replaceAll("\n","");
        cmb.setPrimaryClip(ClipData.newPlainText("label",a));

    }

    /**
     * resState becomes SUCCESS only when the file copy returns normally. The resource, including
     * its new serverURL, is saved in either case.
     */
    private void forwardPicList(MessageRes res, MessageRes newRes) {
        newRes.serverURL = res.serverURL;
        String src_Path = res.savePath;
        String target_Path = newRes.savePath;

        try {
            FileUtil.copyFile(src_Path,target_Path);
            newRes.resState = ResState.SUCCESS;
        } catch (IOException e) {
            e.printStackTrace();
        }
        ChatDAO.updateMessageRes(newRes);
    }

    /**
     * Timestamp of the first tap, with 0 meaning none is pending. It is shared by all text parts
     * of this item.
     */
    long doubleClickAnchor = 0;
    /**
     * 实现双击事件
     */
    void onDoubleClick(TextView textView){
        textView.setOnTouchListener(null);
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    if(doubleClickAnchor == 0){//第一次点击
                        doubleClickAnchor =  System.currentTimeMillis();
                    }else{//第二次点击
                        // A second down within 1000 ms opens the viewer. Down at 2000 then at 2900
                        // opens it; down at 2000 then at 3500 does not. Either way the anchor
                        // resets to 0.
                        if(System.currentTimeMillis()-doubleClickAnchor < 1000){
                            TextView tv=  (TextView)v;
                            String message = tv.getText().toString();
                            performDoubleClick(message);
                        }
                        doubleClickAnchor = 0;
                    }
                }
                // Not consuming the touch lets the view's other handlers still run.
                return false;
            }
        });
    }

}
