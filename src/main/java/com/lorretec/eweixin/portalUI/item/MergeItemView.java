/*
 * Builds the summary view of a chat-record message: a title line followed by up to three one-line
 * previews of the bundled messages. setMessageResPTMsg parses the message content as JSON into a
 * MergeItemBean and picks a title string by session type. For each of the first three sub-messages
 * it then resolves a sender name and turns the content type into preview text. Views are only ever
 * appended, so an instance is meant to be filled once, as MergeItemSend does by creating a new
 * instance for each draw.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.contact.ContactDAO;
import com.lorretec.eweixin.portal.contact.PersonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录摘要自定义控件
 *
 */
public class MergeItemView extends LinearLayout {
    private static final String TAG = MergeItemView.class.getSimpleName();
    /**
     * Kept for the string, colour and resource lookups done while building the lines.
     */
    Context mContext = null;
    private boolean isFromMoreMode;

    public MergeItemView(Context context) {
        super(context);
        mContext = context;
        // A vertical layout stacks the title above the preview lines.
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public MergeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public MergeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public void setMessageResPTMsg(ChatSessionMessage message, LinearLayout.LayoutParams lp, int color, boolean isFormMoreMode) {
        this.isFromMoreMode = isFormMoreMode;

        // A null result means the content could not be parsed; the method logs it, adds nothing
        // and leaves the view empty.
        MergeItemBean mergeItemBean = MergeItemBean.parseJson2Bean(message.content);
        if (mergeItemBean == null) {
            Log.error(TAG, "setMessageResPTMsg parseJson2Bean error");
            return;
        }

        // Session types other than P2P, Group and Discuss leave the title empty, but the title
        // view is still added.
        String title = "";
        if (mergeItemBean.sessionType == EMessageSessionType.P2P) {
            String senderName = mergeItemBean.senderName;
            // The P2P title is formatted from both the sender name and typeName, while the group
            // and discuss title uses only the sender name.
            title = mContext.getString(R.string.m02_chatrecord_msg_title_p2p, senderName, mergeItemBean.typeName);
        } else if (mergeItemBean.sessionType == EMessageSessionType.Group || mergeItemBean.sessionType == EMessageSessionType.Discuss) {
            title = mContext.getString(R.string.m02_chatrecord_msg_title_group_discuss, mergeItemBean.senderName);
        }

        TextView tvTitle = new TextView(mContext);
        // Width is capped at 15 ems, with ellipsizing set at the end.
        tvTitle.setMaxEms(15);
        tvTitle.setTextColor(getResources().getColor(R.color.text_black));
        tvTitle.setLayoutParams(lp);
        tvTitle.setText(title);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        this.addView(tvTitle, lp);

        // These are the outer message's resource objects, which MergrMsgResUtils uses to resolve
        // the parts of each sub-message.
        ArrayList listObj = (ArrayList) message.contentObjList;

        // At most three previews are shown; for example, a record of 5 sub-messages shows indices
        // 0, 1 and 2, and an empty array shows only the title.
        for (int i = 0; i < Math.min(mergeItemBean.msgArray.size(), 3); i++) {
            MergeItemBean.SubMsgInfo subMsgInfo = mergeItemBean.msgArray.get(i);

            List<MessageResPTMsg> mergeMsgList = MergrMsgResUtils.getInstance().getMessageResPTMsgList(subMsgInfo.contentType, subMsgInfo.contentString, listObj);

            String senderName = "";
            String content = "";
            // The local contact name takes precedence over the name stored in the record, which is
            // used only when no contact is found for senderID.
            PersonInfo personInfo = ContactDAO.getPersonInfoById(subMsgInfo.senderID);
            if (personInfo != null) {
                senderName = personInfo.getNameN18i();
            } else {
                senderName = subMsgInfo.senderName;
            }

            // Each listed non-text type becomes the sender name, a colon and a localized hint; for
            // example, a Sound item from sender X reads "X:" followed by the sound hint.
            switch (subMsgInfo.contentType) {
                case Sound:
                    String audio = mContext.getString(R.string.m02_last_msg_hint_sound);
                    content = senderName + ":" + audio;
                    break;
                case Location:
                    String adderss = mContext.getString(R.string.m02_last_msg_hint_location);
                    content = senderName + ":" + adderss;
                    break;
                case PicText:
                    StringBuilder builder = new StringBuilder();
                    builder.append(senderName).append(":");
                    // A PicText item joins its parts in order after "sender:", with text parts
                    // (type 0) as text and any other part as the picture hint; for example, text,
                    // image, text gives text1, hint, text2.
                    if (mergeMsgList != null && mergeMsgList.size() > 0) {
                        for (int pos = 0; pos < mergeMsgList.size(); pos++) {
                            MessageResPTMsg msg = mergeMsgList.get(pos);
                            // type 0 是文本,其余按图片显示
                            if (msg.type == 0) {
                                // Line breaks are removed so that each text part fits the
                                // single-line preview.
                                String partText = msg.content.replace("\\s", "").replace("\n", "");
                                builder.append(partText);
                            } else {
                                String images = mContext.getString(R.string.m02_last_msg_hint_pic);
                                builder.append(images);
                            }
                        }
                    }
                    content = builder.toString();
                    break;
                case Picture:
                    String images = mContext.getString(R.string.m02_last_msg_hint_pic);
                    content = senderName + ":" + images;
                    break;
                case File:
                    String fil = mContext.getString(R.string.m02_last_msg_hint_file);
                    content = senderName + ":" + fil;
                    break;
                case UrlCard:
                    String urlCard = mContext.getString(R.string.m02_notification_hint_urlcard);
                    content = senderName + ":" + urlCard;
                    break;
                case Reply:
                    String reply = mContext.getString(R.string.m02_last_msg_hint_reply);
                    content = senderName + ":" + reply;
                    break;
                case GroupInfoShare:
                    String share = mContext.getString(R.string.m02_notification_hint_groupshare);
                    content = senderName + ":" + share;
                    break;
                case ChatMsgCustomEmoji:
                    String emoti = mContext.getString(R.string.m02_last_msg_hint_emoticon);
                    content = senderName + ":" + emoti;
                    break;
                // Any type without a case here yields empty content, yet its preview line is still
                // added.
                default:
                    content = "";
                    break;
            }

            TextView tvMsg = new TextView(mContext);
            tvMsg.setMaxEms(13);
            tvMsg.setLayoutParams(lp);
            // A value of -1 keeps the TextView's default colour; any other value is looked up as a
            // colour resource id.
            if (color != -1) {
                tvMsg.setTextColor(mContext.getResources().getColor(color));
            }
            tvMsg.append(FaceModule.convertStringNew(mContext, content, false, false));
            tvMsg.setEllipsize(TextUtils.TruncateAt.END);
            // Preview lines are single-line and capped at 13 ems, so longer content is cut off
            // with an ellipsis at the end.
            tvMsg.setSingleLine();
            // The text size strategy is applied to each preview line but not to the title.
            new TextSizeStrategy(13).refreshSelf(tvMsg);
            this.addView(tvMsg, lp);
        }
    }
}
