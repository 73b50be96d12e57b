/*
 * Shows a collected merged chat record as one line of text built from a localized template.
 * drawContentView parses the stored JSON into a MergeItemBean and picks the template by session
 * type. The person-to-person template takes the sender name and the type name, while the group and
 * discussion template takes only the type name. getContentView binds mTvContent, so it must run
 * first.
 */
package com.lorretec.eweixin.portalUI.collection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portalUI.item.MergeItemBean;

public class CollectChatRecordItem extends CollectionItem {
    /**
     * Holds the same context that the superclass stores. It is used only for the string template
     * lookup.
     */
    private Context mContext;
    
    private View contentView;
    private TextView mTvContent;
    
    
    public CollectChatRecordItem(Context ctx) {
        super(ctx);
        this.mContext = ctx;
    }
    
    @Override
    View getContentView() {
        contentView = LayoutInflater.from(context).inflate(com.selnotix.kkplus.R.layout.item_collect_chatrecord, null);
        mTvContent = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.linear_bottom);
        return contentView;
    }

    @Override
    void drawContentView(CollectionMsg data) {
        // Null data or null content returns without touching the text view, so it keeps whatever
        // it showed before.
        if(data == null || data.getContent() == null){
            return;
        }
        
        String content = data.getContent();
        
        MergeItemBean bean = MergeItemBean.parseJson2Bean(content);
        // If the JSON cannot be turned into a bean, the text view is also left unchanged.
        if(bean == null){
            
            return;
        }
        
        // Any session type other than the three handled leaves msg empty, which clears the text
        // view.
        String msg = "";
        if(bean.sessionType == EMessageSessionType.P2P){
            String senderName = bean.senderName;
            String typeName = bean.typeName;
            msg = mContext.getString(com.selnotix.kkplus.R.string.m02_chatrecord_msg_title_p2p,senderName,typeName);
        }else if(bean.sessionType == EMessageSessionType.Group || bean.sessionType == EMessageSessionType.Discuss){
            String typeName = bean.typeName;
            msg = mContext.getString(com.selnotix.kkplus.R.string.m02_chatrecord_msg_title_group_discuss, typeName);
        }
        mTvContent.setText(msg);
    }

    
}
