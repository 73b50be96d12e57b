/*
 * Renders a sent reply message in the chat list. drawContentView takes the quoted message from
 * msg.contentObj and hands it, with the session, image cache and handler, to one ReplyItemView
 * placed in multiMsgLine. The item builds its own long-press menu (copy, recall inside the allowed
 * window, forward), copies the reply text to the clipboard, and builds a forwarded PicText copy
 * whose resource files are duplicated on disk. Double taps are timed through the shared
 * doubleClickAnchor field and open DoubleViewMessageActivity with the text in the "messageContent"
 * extra.
 */
package com.lorretec.eweixin.portalUI.item;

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
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.PixUtil;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portalUI.chat.DoubleViewMessageActivity;
import com.lorretec.eweixin.util.ReplyJsonUtils;

import java.io.IOException;
import java.util.List;

/**
 * Chat 发送的回复消息item
 */
public class ReplyItemSend extends BaseSendItem {
    /**
     * 多条图文item的线形布局容器
     */
    LinearLayout multiMsgLine;
    ImageView file_logo;
    TextView title;
    TextView summary;
    LinearLayout msgcontent_linearlayout;
    private ProgressBar loadWaiting;
    private RelativeLayout image_parent;
    private ImageView gif_image_logo;

    /**
     * Horizontal margin in pixels, computed once in the constructor from 8 dp and applied to the
     * left and right of the content rows passed to ReplyItemView.
     */
    int margin = 0;
    /**
     * Time in ms of the first ACTION_DOWN of a possible double tap; 0 means no tap is pending.
     * Both onDoubleClick overloads read and reset this same field.
     */
    long doubleClickAnchor = 0L;

    public ReplyItemSend(Context context) {
        super(context);
        margin = PixUtil.convertDipToPx(8.0f,context);
    }

    @Override
    View getContentView() {
        // Inflates the item layout and binds its views; multiMsgLine is the container that
        // drawContentView fills and getMsgContentView returns.
        View contentView = View.inflate(context, R.layout.item_reply_send,null);
        multiMsgLine =(LinearLayout)contentView.findViewById(com.jrmf360.rplib.R.id.vpn_name);
        loadWaiting =(ProgressBar)contentView.findViewById(com.jrmf360.rplib.R.id.face_index);
        image_parent = (RelativeLayout)contentView.findViewById(com.jrmf360.rplib.R.id.dept_adr_text);
        gif_image_logo = (ImageView)contentView.findViewById(com.jrmf360.rplib.R.id.fileName);
        return contentView;
    }

    /**
     * 用ReplyItemView显示被回复的消息和回复内容
     * @param msg
     */
    @Override
    void drawContentView(final ChatSessionMessage msg) {
        super.drawContentView(msg);
        // contentObj of a reply message is the quoted message. Its item list is read only when it
        // is a Reply or PicText, so quoting any other content type leaves pics null and the early
        // return below hides the container.
        ChatSessionMessage replyMsg=(ChatSessionMessage)msg.contentObj;
        List<MessageResPTMsg> pics=null;
        if(replyMsg.contentType==EContentType.Reply||replyMsg.contentType==EContentType.PicText){
            pics = (List<MessageResPTMsg>)replyMsg.contentObjList;
        }
        // Item views are reused, so children from an earlier bind are cleared before anything is
        // added; on the early return the container stays empty and hidden.
        multiMsgLine.removeAllViews();
        if(pics==null||pics.size()==0){
            multiMsgLine.setVisibility(View.GONE);
            return ;
        }
        multiMsgLine.setVisibility(View.VISIBLE);
        // Layout for the quoted sender line: left-aligned with no margins.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.gravity = Gravity.LEFT;
        mLayoutParams.setMargins(0,0,0,0);
        // Layout for content rows: left-aligned with the constructor's 8 dp margin on both sides.
        LinearLayout.LayoutParams lparam_content_left = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparam_content_left.leftMargin = margin;
        lparam_content_left.rightMargin = margin;
        lparam_content_left.gravity = Gravity.LEFT;
        ReplyItemView replyItemView = new ReplyItemView(context);
        // Double taps inside the nested view open the enlarged text, and long presses go to this
        // item's checkLongClickEvent, so the nested view behaves like the item itself.
        replyItemView.setMessageResPTMsg(msg, new MultiTPItemClickListener() {
            @Override
            public void onTextDoubleClick(String msg) {
                performDoubleClick(msg);
            }

            @Override
            public void onLongClick() {
                checkLongClickEvent();
            }
        },session,imageCacher,handler,mLayoutParams,lparam_content_left, R.color.text_black, R.color.text_gray,isFormMoreMode);
        multiMsgLine.addView(replyItemView);
    }

    /**
     * Plain text of the reply taken from the message's JSON content; doCopy uses it for the
     * clipboard.
     */
    private String getReplyString(ChatSessionMessage msg) {
        return ReplyJsonUtils.getReplyContentTextString(msg.content,context);
    }

    /**
     * 双击后跳转到放大显示消息内容的界面
     *
     * @param message
     */
    protected void performDoubleClick(String message) {
        Intent intent = new Intent();
        intent.setClass(context, DoubleViewMessageActivity.class);
        intent.putExtra("messageContent", message);
        context.startActivity(intent);
    }
    /**
     * Same steps as performDoubleClick; this is the target called by the LinearLayout overload of
     * onDoubleClick.
     */
    protected void performDoubleClickLl(String message) {
        Intent intent = new Intent();
        intent.setClass(context, DoubleViewMessageActivity.class);
        intent.putExtra("messageContent", message);
        context.startActivity(intent);
    }
    @Override
    String[] getSupportMenu() throws Exception {
        // menuList is reused across calls, so it is cleared first. Copy is always offered; recall
        // and forward only for msgStats 1 or 4. Recall also needs isFromYourself false,
        // localMsgType 0, a non-Service session and a send time inside the recall window, and is
        // withheld when the session's kickoff property is set to anything other than "false".
        menuList.clear();
        menuList.add(context.getResources().getString(R.string.m02_msg_control_copy));
        if(msg.msgStats==1||msg.msgStats==4){
            if(!isFromYourself){
                //是否在踢出状态
                String kickOff = ChatModule.getInstance().getSessionAddtionalProperty(msg.localSessionId, "kickoff");
                if(msg.localMsgType == 0  && (kickOff!=null&&!kickOff.equals("false") )){//踢出会话中，别人发的消息，不可撤回
                }else if(msg.localMsgType == 0 && session.sessionType != EMessageSessionType.Service && isMessageBetweenRecallAbleDuration(msg.sendTime)){
                    menuList.add(context.getResources().getString(R.string.m02_msg_control_cancel));
                }
            }
            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
        }
        String[] result = new String[menuList.size()];
        menuList.toArray(result);
        return result;
    }

    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int sessionID) {
        // The forward is built as a new PicText message in the target session from the reply's
        // content string, with newline characters removed.
        String content =  ReplyJsonUtils.getReplyContentString(msg.content);
        content = content.replace("\n","");
        ChatSessionMessage copyMsg = ChatModule.getInstance().createMessage(sessionType,sessionID, EContentType.PicText,content,0);
        //找到消息
        copyMsg = ChatModule.getInstance().getMessageByLocaMsgIDX(copyMsg.localSessionId,copyMsg.localMsgID);

        //处理资源文件
        List<MessageRes> sourceRes = ChatModule.getInstance().getMessageRes(msg.localSessionId,msg.localMsgID);
        List<MessageRes> copyRes = ChatModule.getInstance().getMessageRes(copyMsg.localSessionId,copyMsg.localMsgID);
        // Source and copy resources are paired by index, so the i-th file of the original goes to
        // the i-th save path of the forward.
        for(int i = 0;i<sourceRes.size();i++){
            forwardPicList(sourceRes.get(i), copyRes.get(i));
        }

        // In the reloaded copy's item list, entries of type 1 get their in-memory resource marked
        // SUCCESS; other types are left as they are, and a null list is skipped.
        List<MessageResPTMsg> list = (List<MessageResPTMsg>) copyMsg.contentObjList;
        if (list != null) {
            for (MessageResPTMsg messageItem : list) {
                if (messageItem.type != 1) {
                    continue;
                }

                MessageRes res = messageItem.res;
                if (res != null) {
                    res.resState = ResState.SUCCESS;
                }
            }
        }

        return copyMsg;
    }


    /**
     * 转发时复制图文消息的资源文件
     *
     * @param sourceRes
     * @param copyRes
     */
    private void forwardPicList(MessageRes sourceRes,MessageRes copyRes){
        // The copy's row is marked SUCCESS only once the file is copied.
        copyRes.serverURL = sourceRes.serverURL;
        String path1 = sourceRes.savePath;
        // The copy keeps the source's server URL and receives the file at its own save path.
        String path2 = copyRes.savePath;
        try {
            FileUtil.copyFile(path1, path2);
            copyRes.resState = ResState.SUCCESS;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The row is written whether or not the copy succeeded; after an IOException only
        // serverURL has changed and resState is stored unchanged.
        ChatDAO.updateMessageRes(copyRes);
    }



    @Override
    public void doCopy() {
        //拷贝文本消息到剪贴板
        ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the reply text with its newline characters removed, under the clip label "label".
        cmb.setPrimaryClip(ClipData.newPlainText("label", getReplyString(msg).replace("\\s", "").replaceAll("\n", "")));
    }

    /**
     * Two ACTION_DOWN events less than 1000 ms apart open the enlarged view with the TextView's
     * current text. Example: taps at t=0 and t=600 open it. Taps at t=0 and t=1500 do not, and the
     * second tap starts a new pair. The listener returns false, so
     * click and long-click handling still receive the events.
     */
    void onDoubleClick(final TextView contentText) {

        contentText.setOnTouchListener(null);
        contentText.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) { // 注意这里只能监听
                        if
                                (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            if (doubleClickAnchor
                                    == 0) {
                                doubleClickAnchor = System.currentTimeMillis();
                            } else
                            { //如果两次 点击事件 间隔小于1000毫秒
                                if (System.currentTimeMillis() -
                                        doubleClickAnchor < 1000) {
                                    String
                                            result = ((TextView)view).getText().toString();
                                    performDoubleClick(result);
                                    // Resetting to 0 means a third quick tap starts a new pair
                                    // instead of firing again.
                                    doubleClickAnchor = 0;
                                } else {
                                    doubleClickAnchor = System.currentTimeMillis();
                                }
                            } }
                        return false;
                    }
                }
        );
    }
    /**
     * 以线形布局作为双击监听对象
     * @param contentText
     * @param message
     */
    void onDoubleClick(final LinearLayout contentText, final String message) {
        // Unlike the TextView overload, the text shown is the message fixed when the listener is
        // attached, not the view's text at tap time.
        contentText.setOnTouchListener(null);
        contentText.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if
                                (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            if (doubleClickAnchor
                                    == 0) {
                                doubleClickAnchor = System.currentTimeMillis();
                            } else {
                                if (System.currentTimeMillis() -
                                        doubleClickAnchor < 1000) {
                                    performDoubleClickLl(message);
                                    // Because the anchor is shared with the TextView overload, a
                                    // tap on one view can pair with a tap on another within 1000
                                    // ms.
                                    doubleClickAnchor = 0;
                                } else {
                                    doubleClickAnchor = System.currentTimeMillis();
                                }
                            } }
                        return false;
                    }
                }
        );
    }


    @Override
    View getMsgContentView() {
        // multiMsgLine is reported as this item's message content view.
        return this.multiMsgLine;
    }


}
