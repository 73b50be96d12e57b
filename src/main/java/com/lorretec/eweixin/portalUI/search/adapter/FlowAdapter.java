/*
 * Binds a list of SearchLateBean entries to RecyclerView rows that show an icon and a one-line
 * name, and opens the matching chat when a row is tapped. On each bind it picks the icon by the
 * entry's search type (and, for message entries, by its session type), caps the name at a width
 * based on half the screen, and installs a click listener. The click handler drops rapid repeat
 * taps and passes the entry's search id to SearchLateDAO. It then starts or reuses a chat session
 * through ChatModule and launches KKChatMessageActivity with that session's local id. The numeric
 * id used for icons and sessions is the second underscore-separated part of the search id.
 */
package com.lorretec.eweixin.portalUI.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.search.searchDao.SearchLateBean;
import com.lorretec.eweixin.portalUI.search.searchDao.SearchLateDAO;
import com.lorretec.eweixin.portalUI.search.utils.TextHigBrightUtils;

import java.util.List;

/**
 * Only one view type exists and onCreateViewHolder always returns a FlowHolder, so the instanceof
 * check in onBindViewHolder passes for every holder made here.
 */
public class FlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing entries, held by reference rather than copied; every bind reads them by position and
     * getItemCount reads their size.
     */
    private List<SearchLateBean> list;
    /**
     * Used to inflate rows, load drawables, read the screen width and start KKChatMessageActivity.
     */
    private Context context;

    public FlowAdapter(List<SearchLateBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout params on the XML root are not applied
        // to the item view.
        View holder = View.inflate(context, R.layout.flow_item, null);
        return new FlowHolder(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FlowHolder) {
            FlowHolder fh = (FlowHolder)holder;
            // The string round-trip yields the same number as position.
            final SearchLateBean searchLateBean = list.get(Integer.parseInt(position+""));
            final SearchLateBean.SearchType type = searchLateBean.getType();
            LinearLayout linearLayout = fh.linearLayout;
            SpannableString hl = TextHigBrightUtils.getHighLightSpannableString(searchLateBean.getName());
            // toString keeps only the characters, so the TextView gets plain text without the
            // spans built by the highlighter.
            fh.flowname.setText(hl.toString());
            fh.flowname.setEllipsize(TextUtils.TruncateAt.END);
            fh.flowname.setMaxLines(1);
            // Precondition: the search id has at least two underscore-separated parts and the
            // second is an integer, e.g. "x_42" gives 42; otherwise split or valueOf throws and
            // the bind fails.
            final int ID = Integer.valueOf(searchLateBean.getSearchId().split("_")[1]);

            // The icon source depends on the search type: a contact icon for P2P, and a group icon
            // of the matching kind for GROUP and DISCUSS.
            if(type == SearchLateBean.SearchType.P2P){
               Bitmap icon = ContactModule.getInstance().getPersonIcon(ID, searchLateBean.getName());
                fh.flowIcon.setImageBitmap(icon);
            }else if(type == SearchLateBean.SearchType.GROUP){
                fh.flowIcon.setImageBitmap(ChatGroupModule.getInstance().getChatGroupIcon(ID, ChatGroup.ChatGroupType.GROUP));
            }
            else if(type == SearchLateBean.SearchType.DISCUSS){
                fh.flowIcon.setImageBitmap(ChatGroupModule.getInstance().getChatGroupIcon(ID, ChatGroup.ChatGroupType.DISCUSS));
            }
            else if(type == SearchLateBean.SearchType.MESSAGES){
                Bitmap icon =  null;
                // Message entries choose the icon by the session type of the underlying chat
                // instead of the search type; a session type with no case leaves icon null, which
                // clears the image.
                switch (searchLateBean.sessionType)
                {
                    case P2P:
                    {
                        // A P2P session whose peer id equals the current user's id shows the
                        // bundled computer icon instead of a contact avatar.
                        if(ID == UserManager.getInstance().getCurrUserID() && searchLateBean.sessionType == EMessageSessionType.P2P){
                            BitmapDrawable bg = (BitmapDrawable) context.getResources().getDrawable(R.drawable.computer_icon);
                            icon = bg.getBitmap();
                        }else{
                            icon = ContactModule.getInstance().getPersonIcon(ID, searchLateBean.getName());
                        }
                    }
                        break;

                    case Group:
                    {
                        icon = ChatGroupModule.getInstance().getChatGroupIcon(ID, ChatGroup.ChatGroupType.GROUP);
                    }
                    break;

                    case Discuss:
                    {
                        icon = ChatGroupModule.getInstance().getChatGroupIcon(ID, ChatGroup.ChatGroupType.DISCUSS);
                    }
                    break;

                    case Broadcast:
                    {
                        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.broadcast_icon);
                    }
                    break;
                }
                fh.flowIcon.setImageBitmap(icon);
            }

            // The name is reset to wrap its content before measuring, because this holder may be
            // recycled from a row whose name width was capped below.
            LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) fh.flowname.getLayoutParams();
            nameParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            fh.flowname.setLayoutParams(nameParams);
            // Measuring with UNSPECIFIED specs gives the row's natural size with no limit from a
            // parent.
            linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int ww = linearLayout.getMeasuredWidth();
            int hh = linearLayout.getMeasuredHeight();
            // The limit is half the screen width minus 10dp; e.g. a 1080px screen at density 3
            // gives 540 - 30 = 510px.
            int screenWidth = (AndroidUtil.getScreenWidth(context)) / 2 - AndroidUtil.dip2px(context,10);
            Log.e("ADC","screenWidth:"+screenWidth+" ww:"+ww);
            // The check uses the whole row's width, icon included, but only the name is narrowed
            // to the limit; with single-line END ellipsizing, a long name then ends in an
            // ellipsis.
            if(ww>screenWidth){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fh.flowname.getLayoutParams();
                layoutParams.width = screenWidth;
                fh.flowname.setLayoutParams(layoutParams);
            }

            int ww1 = fh.flowname.getLayoutParams().height;
            int ww2 = fh.flowname.getLayoutParams().width;
            // A new listener is set on every bind and replaces the previous one, so the captured
            // entry, type and ID match the row as it is now shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that UiUtil reports as a continuous click are ignored, so one quick
                    // double tap does not open the chat twice.
                    if(UiUtil.getInstance().isContinuousClick()){
                        return;
                    }
                    // This runs before navigation for every entry type and receives the entry's
                    // full search id, not the parsed ID.
                    SearchLateDAO.updateSearchLateBeane(searchLateBean.getSearchId());

                    if(type == SearchLateBean.SearchType.P2P){
                        // The P2P, GROUP and DISCUSS branches differ only in the session type
                        // passed; each starts a session for ID and sends its local id along with
                        // the fromContact and isfromsearch_normalmode flags.
                        ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.P2P, ID , searchLateBean.getName(), false);
                        Intent intent = new Intent( context, KKChatMessageActivity.class );
                        intent.putExtra("sessionID", session.localSessionId);
                        intent.putExtra("fromContact", true);
                        intent.putExtra("isfromsearch_normalmode",true);
                        context.startActivity(intent);
                    }else if(type == SearchLateBean.SearchType.GROUP){
                        //group chat
                        ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.Group, ID, searchLateBean.getName(), false);
                        Intent intent = new Intent( context, KKChatMessageActivity.class );
                        intent.putExtra("sessionID", session.localSessionId);
                        intent.putExtra("fromContact", true);
                        intent.putExtra("isfromsearch_normalmode",true);
                        context.startActivity(intent);
                    }
                    else if(type == SearchLateBean.SearchType.DISCUSS){
                        //Discuss chat
                        ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.Discuss, ID, searchLateBean.getName(), false);
                        Intent intent = new Intent( context, KKChatMessageActivity.class);
                        intent.putExtra("sessionID", session.localSessionId);
                        intent.putExtra("fromContact", true);
                        intent.putExtra("isfromsearch_normalmode",true);
                        context.startActivity(intent);
                    }else if(type == SearchLateBean.SearchType.MESSAGES){
                        Intent intent = new Intent( context ,KKChatMessageActivity.class);
                        //check session has or not
                        String localSessionID = ChatModule.getInstance().getLocalSessionId(searchLateBean.sessionType,ID);
                        intent.putExtra("sessionID", localSessionID);
                        // If no session info exists for that id, a session is started and its id
                        // replaces the extra, since a second putExtra with the same key overwrites
                        // the first.
                        if(ChatModule.getInstance().getSessionInfo(localSessionID)==null){
                            //create
                            ChatSession chatSession = ChatModule.getInstance().startChatSession(searchLateBean.sessionType,ID,searchLateBean.getName(),false);
                            intent.putExtra("sessionID", chatSession.localSessionId);
                        }

                        context.startActivity(intent);
                    }


                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the backing list directly, so a null list throws here.
        return list.size();
    }

    /**
     * Holds the name, the icon and the row layout that is measured when sizing the name; the views
     * are looked up once for each inflated row.
     */
    class FlowHolder extends RecyclerView.ViewHolder {
        private TextView flowname;
        private ImageView flowIcon;
        private LinearLayout linearLayout;
        public FlowHolder(View itemView) {
            super(itemView);
            flowname = (TextView)itemView.findViewById(R.id.device_contactor_back_name);
            flowIcon =(ImageView)itemView.findViewById(R.id.message);
            linearLayout = (LinearLayout)itemView.findViewById(R.id.device_main_title_bar);
        }
    }

}
