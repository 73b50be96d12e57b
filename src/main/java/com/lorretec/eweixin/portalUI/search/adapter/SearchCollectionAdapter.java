/*
 * Renders collected-message search results as list rows showing a highlighted text excerpt and a
 * line telling where the item was collected from. getView parses the item's JSON content, shows
 * the text of entries of type 0, and calls getCollectSource to build the source line.
 * getCollectSource reads the kk_server_ver global config. When its digits reach 7020, it formats a
 * sentence from the sender and from the session stored in the item's JSON source. Otherwise, or
 * when parsing fails, it returns the raw source string.
 */
package com.lorretec.eweixin.portalUI.search.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.collection.CollectionMsg;
import com.lorretec.eweixin.portalUI.search.SearchSingleTypeBaseActivity;
import com.lorretec.eweixin.portalUI.search.utils.TextHigBrightUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class SearchCollectionAdapter extends SearchSingleTypeBaseActivity.SearchBaseAdapterImpl<CollectionMsg>{

    public SearchCollectionAdapter(Context mContext, List<CollectionMsg> mList, String keyword) {
        super(mContext, mList, keyword);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectionMsg collectionMsg = mList.get(position);
        ViewHolder holder = null;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.collect_search_result_item,null);

            holder.collectSource = (TextView)convertView.findViewById(R.id.ll_loading);
            holder.collectTitle = (TextView)convertView.findViewById(R.id.view_web);
            holder.itemMain = (LinearLayout)convertView.findViewById(R.id.ftv_cardno);
            holder.mV_div = convertView.findViewById(R.id.tv_bottom_tip);
            holder.mV_last_div = convertView.findViewById(R.id.icon_search_contacts_ll);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Only the normal divider is switched, hidden on the last row and shown on the others,
        // because rows are recycled.
        if(position == getCount()-1){
            holder.mV_div.setVisibility(View.GONE);
        }else{
            holder.mV_div.setVisibility(View.VISIBLE);
        }
        // Both lines are cleared first, so a recycled row shows nothing stale when the content has
        // no type 0 entry or fails to parse.
        holder.collectTitle.setText("");
        holder.collectSource.setText("");

        String content = collectionMsg.getContent();
        try {
            Map<String, Object> parse = JSONParser.parse(content);
            // The content must be a JSON object whose "content" array holds maps with "text" and
            // "type" keys.
            Object[] contentList = (Object[])parse.get("content");
            for(int i = 0,len = contentList.length; i < len; i++){
                Map item = (Map)contentList[i];
                String text = (String) item.get("text");
                int type = (int)item.get("type");
                // Only type 0 entries are shown; when several exist, each overwrites the previous
                // one, so the last one wins.
                switch (type){
                    case 0://text type
                        String showText = text;
                        // The text is first passed to cutpostropheSting with the keyword and 6,
                        // and the result is then highlighted.
                        showText = TextHigBrightUtils.cutpostropheSting(keyword,text,6);
                        SpannableString name = TextHigBrightUtils.getBrightText(mContext, keyword, showText);
                        holder.collectTitle.setText(name);
                        // The source line is filled only when a type 0 entry is found, so items
                        // without one show an empty source.
                        String source = getCollectSource(collectionMsg);
                        holder.collectSource.setText(source);
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            // A JSON parse error leaves both lines empty from the reset above.
            e.printStackTrace();
        }

        // The title and the source get separate size sets, reapplied on each bind together with
        // the row height.
        TextSizeStrategy textSizeStrategy = new TextSizeStrategy(16, 18, 20);
        textSizeStrategy.refreshSelf(holder.collectTitle);
        textSizeStrategy = new TextSizeStrategy(14, 16, 18);
        textSizeStrategy.refreshSelf(holder.collectSource);
        LayoutSizeStrategy layoutSizeStrategy = new LayoutSizeStrategy(0, 60, 64, 72);
        layoutSizeStrategy.refreshSelf(holder.itemMain);

        return convertView;
    }

    public static class ViewHolder{
        public TextView collectTitle;
        public TextView collectSource;
        public LinearLayout itemMain;
        public View mV_div;
        public View mV_last_div;
    }

    /**
     * Returns the text for a collected message's source line, choosing between a formatted
     * sentence and the raw source by the kk_server_ver config value.
     */
    private String getCollectSource(CollectionMsg msg){
        int intVer = 0;
        String kk_server_ver = "";
        try {
            kk_server_ver = ConfigManager.getInstance().getGlobalConfig("kk_server_ver");
            Log.error("MyCollectionPtDetail"," kk_server_ver:"+kk_server_ver);
            intVer = Integer.valueOf(kk_server_ver.replaceAll("\\.",""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(7020<=intVer){
            String name = "";
            // The sender's name prefers the contact's localized name and falls back to the name
            // stored on the message when the contact is missing or the name is empty.
            PersonInfo senderInfo = ContactModule.getInstance().getPerson(msg.getSender());
            if(senderInfo!=null){
                name = senderInfo.getNameN18i();
            }
            if(TextUtils.isEmpty(name)){
                name = msg.getSenderName();
            }
            String source = msg.getSource();
            try {
                // The source must be JSON with sessionID, sessionName and sessionType; a locally
                // stored session with that id replaces sessionName with its typeName.
                Map<String, Object> source_map = JSONParser.parse(source);
                String sessionID = (String)source_map.get("sessionID");
                String sessionName = (String)source_map.get("sessionName");
                int sessionTypeTmp = (int)source_map.get("sessionType");
                EMessageSessionType sessionType = EMessageSessionType.valueOf(sessionTypeTmp);
                ChatSession session = ChatDAO.getChatSession(sessionID);
                if(session!=null){
                    sessionName = session.typeName;
                }
                // Broadcast and P2P items name the sender; every other session type names the
                // session.
                if(sessionType== EMessageSessionType.Broadcast){
                    source = String.format(mContext.getResources().getString(R.string.m02_broast_collect_tip),name);
                }else if(sessionType== EMessageSessionType.P2P){
                    source = String.format(mContext.getResources().getString(R.string.m02_msg_collect_tip),name);
                }else{
                    source = String.format(mContext.getResources().getString(R.string.m02_msg_collect_tip),sessionName);
                }
            } catch (Exception e) {
                // Any failure, such as a source that is not JSON or a missing sessionType, falls
                // back to the raw source string.
                source = msg.getSource();
                e.printStackTrace();
            }
            return source;
        }else{
            return msg.getSource();
        }
    }

}
