/*
 * Shows the text body of a chat message in a vertical LinearLayout that wraps an inflated content
 * layout. Every constructor runs init, which inflates the layout and finds its TextViews, so
 * setContent can be called any time after construction. setContent binds one message and, for sent
 * rows, colors its links. It also sets the broadcast report tips and their clicks, and adds
 * double-tap and long-press handlers unless the row is in multi-select mode. Broadcast report
 * states post SYNC_MESSAGE_REPORT through the caller's handler, and a double tap opens the full
 * text in DoubleViewMessageActivity.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portalUI.chat.BroadcastReceiverActivity;
import com.lorretec.eweixin.portalUI.chat.DoubleViewMessageActivity;
import com.lorretec.eweixin.portalUI.chat.MessageReportActivity;

public class TextItemView extends LinearLayout{
    private static final String TAG = TextItemView.class.getSimpleName();
    Context mContext=null;
    TextView content;
    TextView viewMore;
    ImageCacher imageCacher;
    View convertView;
    /**
     * Set by setContent. The same handler posts SYNC_MESSAGE_REPORT, so it must not be null for
     * broadcast rows in the SENDED or SENDING state.
     */
    private Handler handler;

    /**
     * 必须成员变量:记录消息实体
     */
    private ChatSessionMessage msg;
    /**
     * 必须成员变量:多列view需要使用
     */
    private boolean isFromMoreMode;

    private boolean isFormPulgin;

    public TextItemView(Context context) {
        super(context);
        init(context);
    }

    public TextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initView() {
        content = (TextView) convertView.findViewById(R.id.cell_person_phone);
        viewMore = (TextView) convertView.findViewById(com.selnotix.kkplus.R.id.viewmore);
    }
    /**
     * Every constructor calls this. initView has to run after inflation because it searches
     * convertView, and the inflated view becomes this layout's only child.
     */
    void init(Context context){
        mContext = context;
        this.setOrientation(LinearLayout.VERTICAL);
        convertView = View.inflate(context, com.selnotix.kkplus.R.layout.item_text_content_view, null);

        initView();
        addView(convertView);
    }


    /**
     * Rebinds this view to msg on each call, which is why listeners are cleared before they are
     * added again. The tip, error and waiting views may be null and are checked first. A
     * textColorId of -1 keeps the current text color, and listener is used only by the long-press
     * handlers.
     */
    public void setContent(ChatSessionMessage msg, Handler handler, final TextItemClickListener listener,TextView broadcastTip,ImageView tv_chat_space,ImageView msg_error,ProgressBar sendWaiting,
            int textColorId, boolean isSendView, boolean isFormPluginMode,boolean isFromMoreMode) {
        this.isFormPulgin = isFormPluginMode;
        this.isFromMoreMode = isFromMoreMode;
        this.msg = msg;
        this.handler=handler;
        if (textColorId != -1) {
            content.setTextColor(mContext.getResources().getColor(textColorId));
        }
        // contentObj must be a String for text messages, or this cast throws ClassCastException.
        String text = (String) msg.contentObj;

        //处理表情
        FaceModule.setIsFormPulg(isFormPluginMode);
        SpannableString spannableString = FaceModule.convertStringNew(mContext, text,true,false );
        //处理链接颜色
        if(isSendView){
            SpannableString setLinkColored = FaceModule.setLinkColor(text,spannableString );
            content.setText(setLinkColored);
        }else {
            content.setText(spannableString);
        }
        if(!isFromMoreMode){//多选列表模式不能添加点击监听器
            content.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // For broadcasts the error, waiting and tip views are hidden first. The tip is then shown
        // again only for SENDED or EXPIRED.
        if(msg.messageSessionType == EMessageSessionType.Broadcast){
            if (msg_error != null) {
                msg_error.setVisibility(View.GONE);
            }
            if (sendWaiting != null) {
                sendWaiting.setVisibility(View.GONE);
            }
            if (broadcastTip != null) {
                broadcastTip.setVisibility(View.GONE);
            }

            if(msg.reportState == ChatSessionMessage.REPORT_STATE.SENDED){//已发送啦，可以去查看报送详情
                if (broadcastTip != null) {
                    broadcastTip.setVisibility(View.VISIBLE);
                    // When every recipient has read the message, the all-read text is shown.
                    // Otherwise the unread count comes first: a report_count of 10 with a
                    // readed_report_count of 7 gives 3 followed by the unread string.
                    if(msg.readed_report_count == msg.report_count){
                        broadcastTip.setText(mContext.getResources().getString(com.selnotix.kkplus.R.string.m02_message_report_group_all_read));
                    }else {
                        broadcastTip.setText((msg.report_count - msg.readed_report_count) + mContext.getResources().getString(com.selnotix.kkplus.R.string.m02_message_report_group_unread));
                    }
                }
                // SENDED and SENDING both post SYNC_MESSAGE_REPORT with the server msgID in arg1. EXPIRED does
                // not.
                Message message = handler.obtainMessage();
                message.what = HandleEventConstants.SYNC_MESSAGE_REPORT;
                message.arg1 = msg.msgID;
                handler.sendMessage(message);
            }else if(msg.reportState == ChatSessionMessage.REPORT_STATE.SENDING){//发送中
                Message message = handler.obtainMessage();
                message.what = HandleEventConstants.SYNC_MESSAGE_REPORT;
                message.arg1 = msg.msgID;
                handler.sendMessage(message);
            }else if(msg.reportState == ChatSessionMessage.REPORT_STATE.EXPIRED){//已过期
                if (broadcastTip != null) {
                    broadcastTip.setVisibility(View.VISIBLE);
                    broadcastTip.setText(mContext.getResources().getString(com.selnotix.kkplus.R.string.m02_str_broadcast_receiver_detail));
                }
            }
            if (broadcastTip != null) {
                // The handler reads msg.reportState at tap time, not at bind time. SENDED opens
                // report details with localSessionId and serverMsgId, EXPIRED opens the receiver
                // list with msgID, and any other state hides the tip.
                broadcastTip.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(msg.reportState == ChatSessionMessage.REPORT_STATE.SENDED){//报送详情
                            Intent intent = new Intent(mContext , MessageReportActivity.class);
                            intent.putExtra("localSessionId",msg.localSessionId);
                            intent.putExtra("serverMsgId",msg.msgID);
                            mContext.startActivity(intent);
                        }else if(msg.reportState == ChatSessionMessage.REPORT_STATE.EXPIRED){//领取详情
                            Intent intent = new Intent(mContext , BroadcastReceiverActivity.class);
                            intent.putExtra("msgID" ,msg.msgID);
                            mContext.startActivity(intent);
                        }else {
                            broadcastTip.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
        //------批量报送 本地草稿模式去掉监听器
        content.setOnTouchListener(null);
        // The touch listener returns false in every case, so double-tap detection never uses up
        // the event and links and long presses still get it.
        if(!isFromMoreMode){
            content.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The first ACTION_DOWN stores the time. A second one within 1000 ms opens the
                    // full-text view. The anchor is cleared after a double tap, and a slow second
                    // tap starts a new pair.
                    if(event.getAction() == MotionEvent.ACTION_DOWN ){
                        if(doubleClickAnchor == 0){
                            doubleClickAnchor = System.currentTimeMillis();
                            return false;
                        }else {
                            if(System.currentTimeMillis()-doubleClickAnchor < 1000){
                                performDoubleClick();
                                doubleClickAnchor = 0;
                            }else {
                                doubleClickAnchor = System.currentTimeMillis();
                            }
                        }
                    }
                    return false;
                }
            });
        }if(isSendView){
            //发送消息长按(content)
            content.setOnLongClickListener(null);
            if(!isFromMoreMode) {
                // Sent and received rows add the same handler. It notifies listener, tags the view
                // with "1" and returns true to use up the long press.
                content.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onLongClick();
                        v.setTag("1");//长按置为1
                        return true;
                    }
                });
            }
        }else{
            //接收消息长按(Content)
            content.setOnLongClickListener(null);
            if(!isFromMoreMode){
                content.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onLongClick();
                        v.setTag("1");//长按置为1
                        return true;
                    }
                });
            }
        }

        new TextSizeStrategy(17).refreshSelf(content);
    }

    /**
     * Time of a pending first tap, or 0 when there is none. It is a field, so it lives across
     * every setContent call on this view.
     */
    long doubleClickAnchor = 0;
    /**
     * Passes the raw message string under messageContent, taken before emoji conversion, and
     * starts the screen from the Context the view was built with.
     */
    void performDoubleClick(){
        Intent intent = new Intent();
        intent.setClass(mContext,DoubleViewMessageActivity.class);
        intent.putExtra("messageContent", (String) msg.contentObj);
        mContext.startActivity(intent);
    }

}
