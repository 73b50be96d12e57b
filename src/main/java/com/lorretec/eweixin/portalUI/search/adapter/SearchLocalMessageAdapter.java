package com.lorretec.eweixin.portalUI.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.search.SearchSingleTypeBaseActivity;
import com.lorretec.eweixin.portalUI.search.utils.TextHigBrightUtils;
import com.lorretec.eweixin.util.TimeUtil;

import java.util.List;

/**
 * Rows of messages found in one session: the sender's head and name, the time, and the text
 * with the keyword highlighted.
 */
public class SearchLocalMessageAdapter extends SearchSingleTypeBaseActivity.SearchBaseAdapterImpl<ChatSessionMessage> {

    public SearchLocalMessageAdapter(Context context, List<ChatSessionMessage> list, String keyword) {
        super(context, list, keyword);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatSessionMessage msg = mList.get(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.message_search_list_result_item, null);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.cell_email_line);
        TextView time = (TextView) convertView.findViewById(R.id.adr_line);
        TextView content = (TextView) convertView.findViewById(R.id.call_cell_short_phone);
        TextView sender = (TextView) convertView.findViewById(R.id.call_cell_email_line);
        View fileLayout = convertView.findViewById(R.id.cell_person_phone_number);
        fileLayout.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);

        icon.setImageBitmap(ContactModule.getInstance().getPersonIcon(msg.senderId, msg.senderName));
        // sendTime is in seconds.
        time.setText(TimeUtil.compareMessageTime(msg.sendTime * 1000L));
        PersonInfo person = ContactModule.getInstance().getPerson(msg.senderId);
        sender.setText(person != null ? person.getNameN18i() : msg.senderName);

        String text;
        if (msg.contentType == EContentType.PicText && msg.contentObjList instanceof List) {
            text = ChatSessionMessage.getContentFromContentObjecList(mContext, (List) msg.contentObjList);
        } else if (msg.contentObjList instanceof String) {
            // a hit of the server's search carries its display text there, the keyword marked
            text = TextHigBrightUtils.getHighLightSpannableString((String) msg.contentObjList).toString();
        } else {
            text = msg.contentObj instanceof String ? (String) msg.contentObj : msg.content;
        }
        content.setText(TextHigBrightUtils.getBrightText(mContext, keyword, text == null ? "" : text));

        new TextSizeStrategy(13).refreshSelf(time);
        new TextSizeStrategy(16, 18, 20).refreshSelf(content);
        return convertView;
    }
}
