/*
 * A vertical LinearLayout that turns a list of message parts into stacked child views. Text parts
 * (type 0 or 2) become TextViews with emoji conversion and clickable links, and every other type
 * becomes a GifMsgItem that shows the part's resource. setMessageResPTMsg adds the children from
 * the list using one shared LayoutParams object, and attaches callbacks to a
 * MultiTPItemClickListener unless more-mode is set. onDoubleClick detects double taps using the
 * doubleClickAnchor field, which all text children of one view share.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;

import java.util.List;

public class MultiTPItemView extends LinearLayout {

    private boolean isFromMoreMode;
    List<MessageResPTMsg> mPublicServiceMessage;
    Context mContext = null;
    /**
     * All text children's touch listeners share this anchor, so a tap on one line followed by a
     * quick tap on another line also counts as a double tap.
     */
    long doubleClickAnchor = 0;


    public MultiTPItemView(Context context) {
        super(context);
        mContext = context;
        this.setOrientation(VERTICAL);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Unlike the single-argument constructor, the XML constructors set no layout params of their
     * own.
     */
    public MultiTPItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.setOrientation(VERTICAL);
    }

    public MultiTPItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        this.setOrientation(VERTICAL);
    }

    public void setMessageResPTMsg(List<MessageResPTMsg> mPublicServiceMessages, ChatSessionMessage message, final MultiTPItemClickListener listener, ChatSession session, ImageCacher imageCacher, Handler handler, LinearLayout.LayoutParams params, int text_color, final boolean isFromMoreMode) {
        // Returns with nothing added for a null or empty list. Existing children are never
        // removed, so callers need a fresh view, or must clear this one, before each call.
        if (mPublicServiceMessages == null || mPublicServiceMessages.size() == 0) {
            return;
        }
        this.isFromMoreMode = isFromMoreMode;
        // 把这条消息展示在界面上, 就是有很多TextView
        this.mPublicServiceMessage = mPublicServiceMessages;
        // 根据不同的数据类型, 渲染内容
        for (int i = 0; i < mPublicServiceMessage.size(); i++) {
            MessageResPTMsg message1 = mPublicServiceMessage.get(i);
            //文本消息
            if (message1.type == 0 || message1.type == 2) {
                String content = message1.content.replace("\\s", "");
                // Text parts whose content is empty produce no view.
                if (!"".equals(content)) {
                    TextView textView = new TextView(mContext);
                    textView.setLayoutParams(params);
                    // -1 keeps the TextView's default color; any other value is used as a color
                    // resource id.
                    if (text_color != -1) {
                        textView.setTextColor(mContext.getResources().getColor(text_color));
                    }
                    textView.append(FaceModule.convertStringNew(mContext, content, true, false));

                    /**
                     * 设置链接
                     */
                    textView.setMovementMethod(LinkMovementMethod.getInstance());

                    // In more-mode neither the double-tap listener nor the long-press listener is
                    // attached.
                    if (!isFromMoreMode) {
                        onDoubleClick(textView, listener);
                        textView.setOnLongClickListener(new OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (!isFromMoreMode) {
                                    listener.onLongClick();
                                }
                                // Returning false leaves the long press unconsumed; the picture
                                // listener below returns true instead.
                                return false;
                            }
                        });
                    }
                    new TextSizeStrategy(17).refreshSelf(textView);
                    this.addView(textView, params);

                }
            } else {
                final MessageRes o = message1.res;
                //图片消息
                OnLongClickListener oc = new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!isFromMoreMode) {
                            listener.onLongClick();
                        }
                        return true;
                    }
                };

                // A null session passes an empty local session id to GifMsgItem.
                String localSessionId = "";
                if (session != null) {
                    localSessionId = session.localSessionId;
                }
                GifMsgItem view = new GifMsgItem(mContext, o, localSessionId, GifMsgItem.ImageItemType.SEND, imageCacher, oc, isFromMoreMode);
                view.setHandler(handler);
                view.setMessage(message);
                this.addView(view, params);
            }
        }
    }


    /**
     * The first DOWN stores the time. The next DOWN fires the callback if it comes less than 1000
     * ms later and resets the anchor; a later DOWN starts a new pair. Taps at 0 and 700 ms fire.
     * Taps at 0 and 1500 ms fire nothing, and the second tap starts a new pair.
     */
    void onDoubleClick(TextView textView, final MultiTPItemClickListener resultCallback) {
        // Clearing first replaces any touch listener already attached to this TextView.
        textView.setOnTouchListener(null);
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (doubleClickAnchor == 0) {
                            doubleClickAnchor = System.currentTimeMillis();
                            return false;
                        }
                        long current_time = System.currentTimeMillis();
                        long spending = current_time - doubleClickAnchor;
                        if (spending < 1000) {
                            String result = ((TextView) v).getText().toString();
                            if (resultCallback != null) resultCallback.onTextDoubleClick(result);
                            doubleClickAnchor = 0;
                        } else {
                            doubleClickAnchor = current_time;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false on every event leaves the touch unconsumed, so
                // LinkMovementMethod and the long-click listener still receive it.
                return false;
            }
        });
    }
}
