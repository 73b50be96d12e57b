/*
 * Renders message search hits. Each list item is either a single message VO or a
 * ChatSessionSearchVO, which getView reduces to its first message. For each hit, the sender name
 * is taken from the contact directory when available and suffixed with the target: the other P2P
 * party, or the group or discussion name. File and directory messages show a file card whose icon
 * comes from the name's MIME type or a folder drawable, and whose size is parsed from the raw JSON
 * content. Other messages show highlighted text. Size strategies are applied last, and file rows
 * get a taller layout than text rows.
 */
package com.lorretec.eweixin.portalUI.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.FileUtil;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionSearchVO;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portalUI.search.SearchSingleTypeBaseActivity;
import com.lorretec.eweixin.portalUI.search.utils.TextHigBrightUtils;
import com.lorretec.eweixin.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * One row per matching chat message, showing sender avatar, time, a "sender > target" title, and
 * either highlighted text or a file card. A row may also be a whole session's hits
 * (ChatSessionSearchVO, as the message record page lists them); it shows the session's first hit.
 */
public class SearchMessageAdapter extends SearchSingleTypeBaseActivity.SearchBaseAdapterImpl<ChatSessionSearchVO.ChatSessionSearchMsgVO> {
   
    SimpleDateFormat sdf_D = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The unchecked cast lets one list hold both ChatSessionSearchVO and message VO elements.
     * getView therefore tells them apart at runtime with instanceof.
     */
    public SearchMessageAdapter(Context context, List<?> list, String keyWord ){
        super(context,(List<ChatSessionSearchVO.ChatSessionSearchMsgVO>) list,keyWord);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        Object item = getItem(position);
        // A session item must have at least one message in msgList, because only its first entry
        // is shown.
        ChatSessionSearchVO.ChatSessionSearchMsgVO vo = item instanceof ChatSessionSearchVO
                ? ((ChatSessionSearchVO) item).msgList.get(0) : (ChatSessionSearchVO.ChatSessionSearchMsgVO) item;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.message_search_list_result_item, null);
            holder.person_icon = (ImageView)convertView.findViewById(R.id.cell_email_line);
            holder.message_time = (TextView)convertView.findViewById(R.id.adr_line);
            holder.message_content = (TextView)convertView.findViewById(R.id.call_cell_short_phone);
            holder.message_senderName = (TextView)convertView.findViewById(R.id.call_cell_email_line);
            holder.itemMain = (RelativeLayout)convertView.findViewById(R.id.ftv_cardno);
            holder.file_layout = (RelativeLayout) convertView.findViewById(R.id.cell_person_phone_number);
            holder.file_icon = (ImageView) convertView.findViewById(R.id.middle);
            holder.file_name = (TextView) convertView.findViewById(R.id.single_sure);
            holder.file_size = (TextView) convertView.findViewById(R.id.dialog_button_ok);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        Bitmap bitmap = ContactModule.getInstance().getPersonIcon(vo.msgSender,vo.senderName);
        holder.person_icon.setImageBitmap(bitmap);


        // sendTime is in seconds and is scaled to milliseconds as a long. For example,
        // 1,700,000,000 × 1000 would overflow an int.
        String str_time = TimeUtil.compareMessageTime(vo.sendTime * 1000L);
        holder.message_time.setText(str_time);

        //发送者名称
        String senderName = vo.senderName;
        // A directory entry's localized name overrides the senderName stored on the message.
        PersonInfo personInfo = ContactModule.getInstance().getPerson(vo.msgSender);
        if(personInfo != null){
            senderName = personInfo.getNameN18i();
        }

        //根据会话类型返回显示内容前缀
        ChatSession chatSession = ChatModule.getInstance().getChatSessionByServerSessionId(vo.serverSessionID);
        // For P2P, the target defaults to the current user. If the current user sent the message,
        // the target is the peer at typeId, so the title reads "peer > me" or "me > peer". Group
        // and Discuss append typeName, and other session types add no suffix.
        switch (chatSession.sessionType){
            case P2P:
            	PersonInfo currentPerson = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
        		if(vo.msgSender == UserManager.getInstance().getCurrUserID()){
        			currentPerson = ContactModule.getInstance().getPerson(chatSession.typeId);
        		}
                senderName = senderName + " > " + currentPerson.getNameN18i();
                break;

            case Group:
            case Discuss:

                senderName =  senderName + " > " + chatSession.typeName;
                break;
        }
        
        holder.message_senderName.setText(senderName);
        
        // Null content becomes an empty string so the highlighter and MIME lookup always receive a
        // string.
        String all_content = vo.content;
        if(all_content == null){
        	all_content = "";
        }
        
        // This is the default row layout. File and directory rows replace it with a taller one
        // below.
        BaseRefreshStrategy strategy1 = new LayoutSizeStrategy(0, 60, 64, 72);
        
        //依据对象类型进行处理显示
        if (vo.contentType ==  EContentType.File.value() || vo.contentType == EContentType.Dir.value()) { //对象是File或者Dir
			holder.message_content.setVisibility(View.GONE);
			holder.file_layout.setVisibility(View.VISIBLE);
			// Unlike the other adapters, highlighting here is computed from the content string
			// alone and does not use keyword.
			CharSequence charSequence = TextHigBrightUtils.getHighLightSpannableString(all_content);
			holder.file_name.setText(charSequence);
			// The MIME type is derived from the displayed name's plain text, with spans dropped by
			// toString.
			KKFile.MIME_TYPE type = KKFile.getMineTypeFromName(charSequence.toString());
			int resid = 0;
			if (vo.contentType == EContentType.Dir.value()) {
				resid = R.drawable.m07_filemanager_icon;
			}else {
				resid = KKFile.getMineTypeIconRes(type);
			}
			holder.file_icon.setImageResource(resid);
			// "0B" is written first, so it remains if JSON parsing or size conversion throws,
			// because the exception is only logged.
			holder.file_size.setText("0B");
			try {
				Map<String, Object> sourcMap = JSONParser.parse(vo.rawContent);
				
				Long fileSizel = 0L;
				// The size may arrive as a String or as a number. A non-numeric string makes
				// Long.parseLong throw, which leaves "0B" in place.
				if(sourcMap.get("size") instanceof String){
					fileSizel =  Long.parseLong((String)sourcMap.get("size"));
				}else{
					fileSizel =JSONParser.getComppatLong(sourcMap.get("size"));
				}
				
				String formetFileSize = FileUtil.formetFileSize(fileSizel);
				holder.file_size.setText(formetFileSize);
			} catch (Exception e) {
				Log.error("ChatModule", "search File message parse error !", e);
			}
        	strategy1 = new LayoutSizeStrategy(0, 97, 101, 105);
		}else {
			holder.file_layout.setVisibility(View.GONE);
			holder.message_content.setVisibility(View.VISIBLE);
			CharSequence charSequence = TextHigBrightUtils.getHighLightSpannableString(all_content);
			holder.message_content.setText(charSequence);
		}
        
		strategy1.refreshSelf(holder.itemMain);

		BaseRefreshStrategy strategy2 = new TextSizeStrategy(13);
        
		BaseRefreshStrategy strategy3 = new TextSizeStrategy(16);
		
		BaseRefreshStrategy strategy4 = new TextSizeStrategy(12);
		
		// The sender title is sized at 13, the content and file name at 16 and the time at 12.
		// Both icons are sized at 40.
		strategy2.refreshSelf(holder.message_senderName);
		strategy3.refreshSelf(holder.message_content);
		strategy3.refreshSelf(holder.file_name);
		strategy4.refreshSelf(holder.message_time);
		
		BaseRefreshStrategy strategy7 = new ImageSizeStrategy(40);
		
		strategy7.refreshSelf(holder.person_icon);
		strategy7.refreshSelf(holder.file_icon);

        return  convertView;
    }



    /**
     * Holds both the text view and the file card views. Exactly one of the two is made visible per
     * row.
     */
    public static class ViewHolder{
        public ImageView person_icon;
        public TextView message_time;
        public TextView message_content;
        public TextView message_senderName;
        public RelativeLayout itemMain;
        
        public RelativeLayout file_layout;
        public ImageView file_icon;
        public TextView file_name;
        public TextView file_size;
    }
}
