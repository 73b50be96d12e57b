/*
 * Lists the messages in one chat session that matched a search keyword. The message list, the
 * keyword and the session descriptor arrive in the intent's "bundle" extra. The adapter draws
 * every row with the session's icon, a relative time, the message content shortened and
 * highlighted around the keyword, and the sender name. It then applies fixed size strategies to
 * the row. Tapping a row opens the chat screen for that session, creating a session first if no
 * local one exists, and passes along the message index.
 */
package com.lorretec.eweixin.portalUI.search;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionSearchVO;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.search.utils.TextHigBrightUtils;
import com.lorretec.eweixin.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SessionSearchMsgListActivity extends TitleManageActivity{

	private List<ChatSessionSearchVO.ChatSessionSearchMsgVO> chatSessionMsgVoList;
	private ChatSessionSearchVO sessionSearchVo;
	private String keyWord;
	private TextView back;
	private ListView message_list;
	private SearchMessageAdaptor adapter;
	SimpleDateFormat sdf_D = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	
	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.seaaion_message_list_activity);
		// The "bundle" extra must be present. It holds "list", "keyWord" and "chatSessionVo", and
		// the descriptor supplies the title, session type and id used throughout.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		chatSessionMsgVoList = (List<ChatSessionSearchVO.ChatSessionSearchMsgVO>) bundle.getSerializable("list");
		keyWord = bundle.getString("keyWord");
		sessionSearchVo = (ChatSessionSearchVO) bundle.getSerializable("chatSessionVo");
		initView();
		initListener();
		
	}
	
	private void initView() {
		back = (TextView) findViewById(R.id.symbol_row_one_9);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(sessionSearchVo.typeName);
		message_list = (ListView) findViewById(R.id.filemanager_item);
		TextView search_msg_hint=(TextView)findViewById(R.id.search_msg_hint);
		// The adapter copies the list in the same order, so a row position also indexes
		// chatSessionMsgVoList.
		adapter = new SearchMessageAdaptor(chatSessionMsgVoList,keyWord);
		message_list.setAdapter(adapter);
	}
	
	private void initListener(){
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityManager.getInstance().backToSecond();
			}
		});
		
		message_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent item_intent = new Intent(SessionSearchMsgListActivity.this, KKChatMessageActivity.class);
				// The local session id is derived from the session type and id. If getSessionInfo
				// finds nothing, startChatSession creates the session and its localSessionId
				// replaces the extra.
				String sessionID = ChatModule.getInstance().getLocalSessionId(sessionSearchVo.sessionType, sessionSearchVo.typeID);
				item_intent.putExtra("sessionID", sessionID);
				if (ChatModule.getInstance().getSessionInfo(sessionID) == null) {
					sessionID = ChatModule.getInstance().startChatSession(sessionSearchVo.sessionType, sessionSearchVo.typeID, sessionSearchVo.typeName, false).localSessionId;
					item_intent.putExtra("sessionID", sessionID);					
				}
				item_intent.putExtra("isfromnewsearch", true);
				// Passes the tapped message's msgIndex along with the isfromnewsearch flag, so the
				// chat screen receives which message was selected.
				item_intent.putExtra("msgIndex", chatSessionMsgVoList.get(position).msgIndex);
				startActivity(item_intent);
			}
		});
	}
	

	/**
	 * Adapter over a private copy of the matched messages; the keyword drives the highlighting in
	 * getView.
	 */
	class SearchMessageAdaptor extends BaseAdapter {
		List<ChatSessionSearchVO.ChatSessionSearchMsgVO> infoList = new ArrayList<>();
		String keyword;

		public SearchMessageAdaptor(List<ChatSessionSearchVO.ChatSessionSearchMsgVO> infoList, String keyword) {

			this.keyword = keyword;
			this.infoList.addAll(infoList);

		}

		public void setDatas(List<ChatSessionSearchVO.ChatSessionSearchMsgVO> infoList, String keyword) {
			this.keyword = keyword;
			this.infoList.clear();
			this.infoList.addAll(infoList);
			notifyDataSetChanged();
		}
		/**
		 * 刷新联系人的头像
		 */
		public void refreshContactorIcon() {
			notifyDataSetChanged();
		}

		
		@Override
		public int getCount() {
			if (infoList.size() == 0) {
				return 0;
			}
			return infoList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null only for an empty list; any other position goes straight to the list.
			if (infoList.size() == 0) {
				return null;
			}
			return infoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ChatSessionSearchVO.ChatSessionSearchMsgVO vo = infoList.get(position);
			
			ViewHolder mViewHolder = null;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = View.inflate(SessionSearchMsgListActivity.this,
						R.layout.message_search_list_result_item, null);
				mViewHolder.person_icon = (ImageView) convertView.findViewById(R.id.cell_email_line);
				mViewHolder.message_time = (TextView) convertView.findViewById(R.id.adr_line);
				mViewHolder.message_content = (TextView) convertView.findViewById(R.id.call_cell_short_phone);
				mViewHolder.message_senderName = (TextView) convertView.findViewById(R.id.call_cell_email_line);
				mViewHolder.itemMain= (RelativeLayout) convertView.findViewById(R.id.ftv_cardno);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			// The icon depends on the type of the whole session, not on the row, so every row
			// shows the same icon.
			Bitmap icon = null;
            switch (sessionSearchVo.sessionType){
			case Broadcast:{
				icon = BitmapFactory.decodeResource(getResources(), R.drawable.broadcast_icon);

			}break;
			case P2P:{
                // A P2P session whose id is the current user's id gets the computer drawable,
                // converted to a bitmap. Any other P2P session uses the contact's icon.
                if(sessionSearchVo.typeID==UserManager.getInstance().getCurrUserID() && sessionSearchVo.sessionType==EMessageSessionType.P2P) {
                    Drawable drawable = getResources().getDrawable(R.drawable.computer_icon);
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    icon = bitmapDrawable.getBitmap();
                }else {
                    icon = ContactModule.getInstance().getPersonIcon(sessionSearchVo.typeID, sessionSearchVo.typeName);
                }

            }break;
			case Discuss:{
				icon = ChatGroupModule.getInstance().getChatGroupIcon(sessionSearchVo.typeID, ChatGroup.ChatGroupType.DISCUSS);
			}break;
			case Group:{
                icon = ChatGroupModule.getInstance().getChatGroupIcon(sessionSearchVo.typeID, ChatGroup.ChatGroupType.GROUP);
			}break;
			}
			mViewHolder.person_icon.setImageBitmap(icon);
			
			// sendTime is in seconds and is multiplied by the long 1000l. For example,
			// 1,700,000,000 seconds gives 1,700,000,000,000 ms, far beyond the int range.
			String timeStr = TimeUtil.compareMessageTime(vo.sendTime*1000l);
			mViewHolder.message_time.setText(timeStr);

			// Null content is treated as an empty string before it is shortened and highlighted.
			String content = vo.content==null?"":vo.content;
			int count = 6;
			// The content is first shortened by cutpostropheSting with count 6. The result is then
			// passed to getBrightText, which produces the highlighted SpannableString.
			content = TextHigBrightUtils.cutpostropheSting(keyword, content,count);
			SpannableString str = TextHigBrightUtils.getBrightText(SessionSearchMsgListActivity.this, keyword, content);
			mViewHolder.message_content.setText(str);
			mViewHolder.message_senderName.setText(vo.senderName);
			
			// New strategy objects are created on every bind, and refreshSelf runs again each
			// time, so a recycled row always gets the same sizing as a freshly inflated one.
			BaseRefreshStrategy senderNameStrategy=new TextSizeStrategy(17);
			BaseRefreshStrategy contentStrategy=new TextSizeStrategy(13);
			BaseRefreshStrategy timeStrategy=new TextSizeStrategy(12);
			senderNameStrategy.refreshSelf(mViewHolder.message_senderName);
			contentStrategy.refreshSelf(mViewHolder.message_content);
			timeStrategy.refreshSelf(mViewHolder.message_time);
			BaseRefreshStrategy iconStrategy=new ImageSizeStrategy(40);
			iconStrategy.refreshSelf(mViewHolder.person_icon);
			LayoutSizeStrategy layoutStrategy=new LayoutSizeStrategy(0,60,64,72);
			layoutStrategy.refreshSelf(mViewHolder.itemMain);
			return convertView;
		}
	}

	/**
	 * Holds the views found in one inflated row. It is stored as the row's tag, so recycled rows
	 * skip findViewById.
	 */
	public static class ViewHolder{
		public RelativeLayout itemMain;
		public ImageView person_icon;
		public TextView message_time;
		public TextView message_senderName;
		public TextView message_content;
	}

}
