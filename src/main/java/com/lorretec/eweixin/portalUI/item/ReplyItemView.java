/*
 * Builds the inside of a reply bubble as a vertical stack: a header line with the quoted sender's
 * name, a MultiTPItemView for the quoted message's items, a one-pixel divider, and a second
 * MultiTPItemView for the reply's own items. setMessageResPTMsg does all of this in one call,
 * taking the listener, session, image cache, handler and layout params from the caller, and
 * collects the text of both parts into one string. Outside more mode, a double tap on the whole
 * view opens DoubleViewMessageActivity with that string, timed by this view's own
 * doubleClickAnchor.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.PixUtil;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.chat.DoubleViewMessageActivity;

import java.util.List;

/**
 * 回复消息item，封装了ItemView，为了多条图文的封装调用
 */
public class ReplyItemView extends LinearLayout {

    Context mContext = null;
    private boolean isFromMoreMode;
    List<MessageResPTMsg> mPublicServiceMessage;

    public ReplyItemView(Context context) {
        super(context);

        this.mContext = context;
        // Only this constructor sets wrap-content layout params; the AttributeSet constructors
        // only set the orientation.
        setOrientation(LinearLayout.VERTICAL);
        android.view.ViewGroup.LayoutParams lparams = null;
        lparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lparams);
    }

    public ReplyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        setOrientation(LinearLayout.VERTICAL);

    }

    public ReplyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setOrientation(LinearLayout.VERTICAL);

    }

    /**
     * Each call adds four children without removing earlier ones, so it suits a fresh view;
     * ReplyItemSend creates a new instance on every bind.
     */
    public void setMessageResPTMsg(ChatSessionMessage msg,MultiTPItemClickListener mLongClickListener,ChatSession session, ImageCacher imageCacher, Handler handler, LayoutParams mLayoutParams, LayoutParams lparam_content_left, int name_color, int content_color,boolean isFromMoreMode) {
        this.isFromMoreMode = isFromMoreMode;

        // contentObj is the quoted message, while msg.contentObjList holds the reply's own items.
        ChatSessionMessage resObj = (ChatSessionMessage)msg.contentObj;

        String name ="";
        // The contact's name is preferred; the senderName stored on the message is the fallback
        // when no contact is found.
        PersonInfo info = ContactModule.getInstance().getPerson(resObj.senderId);
        if(info!=null) {
            name = info.getNameN18i();
        }else {
            name = resObj.senderName;
        }
        List<MessageResPTMsg> replyPics = (List<MessageResPTMsg>)msg.contentObjList;
        List<MessageResPTMsg> pics = null;
        // As in ReplyItemSend, the quoted items are used only for Reply or PicText; otherwise the
        // first MultiTPItemView gets null.
        if(resObj.contentType==EContentType.Reply||resObj.contentType==EContentType.PicText){
            pics = (List<MessageResPTMsg>)resObj.contentObjList;
        }
        // Text for the enlarged view starts with an opening quote, the name, a colon and a
        // newline, e.g. “A: followed by a line break.
        String totalTextViewContent = "“" + name + ":" + "\n";
        TextView replyMsg = new TextView(mContext);
        replyMsg.setLayoutParams(mLayoutParams);
        replyMsg.setTextColor(mContext.getResources().getColor(name_color));

        // The span below covers the whole header, so the entire name line shows in content_color
        // and the name_color set just above is overridden.
        SpannableString nameSpannable = new SpannableString("“"+name + ":");
        //给文字修改部分颜色
        nameSpannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(content_color)),0,nameSpannable.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        replyMsg.append(nameSpannable);
        // Header text size is applied through TextSizeStrategy with base 15 rather than a fixed
        // setTextSize.
        new TextSizeStrategy(15).refreshSelf(replyMsg);
        addView(replyMsg);
        MultiTPItemView multiTPItemView = null;
        multiTPItemView = new MultiTPItemView(mContext);
        multiTPItemView.setMessageResPTMsg(pics,resObj,mLongClickListener,session,imageCacher,handler,lparam_content_left, name_color,isFromMoreMode);
        addView(multiTPItemView);
        // Text items (type 0 or 2) add their content and every other type adds the picture hint
        // string, one line each. Example: quoted text "hi" plus one picture gives “A:, hi and the
        // hint on three lines.
        if(pics!=null) {
            for (int i = 0; i < pics.size(); i++) {

                MessageResPTMsg messageItem = pics.get(i);
                if (messageItem.type == 0 || messageItem.type == 2) {
                    totalTextViewContent += messageItem.content + "\n";
                } else {
                    totalTextViewContent += getResources().getString(R.string.m02_last_msg_hint_pic) + "\n";
                }
            }
        }

        //画一个横线
        LinearLayout.LayoutParams mLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
        ImageView imageview2 = new ImageView(mContext);
        imageview2.setBackgroundColor(getResources().getColor(content_color));
        int margin = PixUtil.convertDipToPx(5.0f,mContext);
        mLayoutParams2.setMargins(0,margin,margin,margin);
        addView(imageview2,mLayoutParams2);


        // The second MultiTPItemView shows the reply's own items and receives the outer msg, while
        // the first received the quoted message.
        multiTPItemView = new MultiTPItemView(mContext);
        multiTPItemView.setMessageResPTMsg(replyPics,msg,mLongClickListener,session,imageCacher,handler,lparam_content_left, name_color,isFromMoreMode);
        addView(multiTPItemView);
        // The reply's items are appended after the quoted ones with the same type rule, so the
        // string reads quote first, then reply.
        if(replyPics!=null) {
            for (int i = 0; i < replyPics.size(); i++) {

                MessageResPTMsg messageItem = replyPics.get(i);
                if (messageItem.type == 0 || messageItem.type == 2) {
                    totalTextViewContent += messageItem.content + "\n";
                } else {
                    totalTextViewContent += getResources().getString(R.string.m02_last_msg_hint_pic) + "\n";
                }
            }
        }
        if(!isFromMoreMode) {
            // The listener is set on this whole view, so a double tap anywhere in the bubble opens
            // the combined text.
            onDoubleClick(this, totalTextViewContent);
        }


    }

    /**
     * First tap time in ms, 0 when no tap is pending; this field belongs to the view and is
     * separate from ReplyItemSend's anchor.
     */
    long doubleClickAnchor = 0;

    /**
     * Same rule as ReplyItemSend: a second ACTION_DOWN within 1000 ms opens the enlarged view, and
     * a slower second down starts a new pair. It returns false so touch events keep propagating.
     */
    void onDoubleClick(final LinearLayout contentText, final String message) {

        contentText.setOnTouchListener(null);
        contentText.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) { // 注意这里只能监听
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            if (doubleClickAnchor == 0) {
                                doubleClickAnchor = System.currentTimeMillis();
                            } else {                                //如果两次 点击事件 间隔小于1000毫秒
                                if (System.currentTimeMillis() - doubleClickAnchor < 1000) {
                                    // Reset after firing so a third quick tap starts a new pair.
                                    performDoubleClickLl(message);
                                    doubleClickAnchor = 0;
                                } else {
                                    doubleClickAnchor = System.currentTimeMillis();
                                }
                            }
                        }
                        return false;
                    }
                }
        );
    }

    /**
     * 跳转到放大显示消息内容的界面
     *
     * @param message
     */
    protected void performDoubleClickLl(String message) {
        Intent intent = new Intent();
        intent.setClass(mContext, DoubleViewMessageActivity.class);
        intent.putExtra("messageContent", message);
        mContext.startActivity(intent);

    }


}
