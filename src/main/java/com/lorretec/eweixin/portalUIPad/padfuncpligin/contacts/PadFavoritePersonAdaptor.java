/*
 * Feeds a list of PersonInfo rows to an Android list view as three row kinds: person rows with
 * icon, name and optional position title; category rows with an arrow and fold state; and a footer
 * row. getItemViewType chooses the kind from departmentID, and getView inflates or reuses a tagged
 * ViewHolder for it, then fills it. Category rows may be replaced by an empty View when the
 * matching UserSettingModule switch is off. Fold state lives in foldMap, keyed by userID, and is
 * toggled through onCategoryItemClick. setDatas, setGroupNewMsg and refreshContactorIcon each end
 * in notifyDataSetChanged, so every visible row is rebuilt.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.contacts;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PadFavoritePersonAdaptor extends BaseAdapter implements SectionIndexer {
    Context context;
    public List<PersonInfo> infoList;
    /**
     * Fold state per category userID; a missing key means folded, so nothing needs to be stored
     * before the first click.
     */
    private Map<Integer, Boolean> foldMap;
    /**
     * Read only for the category row with userID -4, where it decides whether the red point is
     * shown.
     */
    private boolean isGroupNewMsg = false;

    public PadFavoritePersonAdaptor(Context context){
        this.context = context;
        infoList = new ArrayList<>();
        foldMap = new HashMap<>();
    }

    /**
     * Copies the entries into the adapter's own list rather than keeping the caller's list, so
     * later changes to the argument do not reach the adapter.
     */
    public void setDatas(List<PersonInfo> list){
        this.infoList.clear();
        this.infoList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only triggers a redraw; getView asks the modules for each icon again, so newly loaded icons
     * appear.
     */
    public void refreshContactorIcon(){
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // departmentID -123 gives category rows (type 2), -121 gives the footer (type 1), and any
        // other value gives a person row (type 0).
        if(infoList.get(position).departmentID == -123){
            return 2;
        }
        if(infoList.get(position).departmentID == -121){
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the three values returned by getItemViewType, so that the list only hands
        // back a recycled view of the same kind.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        PersonInfo info = infoList.get(position);
        int type = getItemViewType(position);
        PadFavoritePersonAdaptor.ViewHolder holder = null;
        // The footer view is never tagged, so a footer is inflated again on every call. Views
        // without a tag, such as the empty hidden-category views, are not reused either.
        if(convertView == null||convertView.getTag() == null){
            if(type == 0){//普通数据
                convertView = View.inflate(context, R.layout.pad_contact_item_layout,null);
                holder = new PadFavoritePersonAdaptor.ViewHolder();
                holder.mIcon = (ImageView) convertView.findViewById(R.id.icon);
                holder.mDisplayName = (TextView) convertView.findViewById(R.id.vpn_username);
                holder.mTitle = (TextView) convertView.findViewById(R.id.title);
                holder.mArray = (ImageView) convertView.findViewById(R.id.low_char_row_three_5);
                holder.mItemDivider = convertView.findViewById(R.id.tv_bottom_tip);
                holder.mContentLine = (LinearLayout) convertView.findViewById(R.id.iv_attachment);
                holder.mRedPoint = (TextView)convertView.findViewById(R.id.todo_read_click);
                convertView.setTag(holder);
            }else if(type == 2) {//带箭头list
                convertView = View.inflate(context, R.layout.pad_contact_category_layout,null);
                holder = new PadFavoritePersonAdaptor.ViewHolder();
                holder.mIcon = (ImageView) convertView.findViewById(R.id.icon);
                holder.mDisplayName = (TextView) convertView.findViewById(R.id.veiw_all_content);
                holder.mArray = (ImageView) convertView.findViewById(R.id.low_char_row_three_5);
                holder.mRedPoint = (TextView)convertView.findViewById(R.id.todo_read_click);
                convertView.setTag(holder);
            }else{
                // holder stays null for the footer; the fill code below only touches holder for
                // types 0 and 2.
                convertView = View.inflate(context, R.layout.footer_layout,null);
            }

        }else{
            holder = (PadFavoritePersonAdaptor.ViewHolder) convertView.getTag();
        }

        if(type == 0){
            String userName = info.getNameN18i();
            Bitmap icon = null;
            // sLastUpdate picks the icon source: -111 gives a DISCUSS chat group icon, -112 a
            // GROUP icon, -113 a public service icon, and anything else a person icon looked up by
            // userID and name.
            if(info.sLastUpdate == -111L ||
                    info.sLastUpdate == -112L){
                ChatGroup.ChatGroupType type1 = info.sLastUpdate == -111L?
                        ChatGroup.ChatGroupType.DISCUSS:ChatGroup.ChatGroupType.GROUP;
                icon = ChatGroupModule.getInstance().getChatGroupIcon(info.userID,type1);
            }else if(info.sLastUpdate == -113L){
                icon = PublicServiceModule.getInstance().getPublicServiceIcon(info.userID);
            }else{
                icon = ContactModule.getInstance().getPersonIcon(info.userID,userName);
            }
            holder.mIcon.setImageBitmap(icon);
            // Rows with a negative userID show the raw userName; others show the localized name
            // from getNameN18i.
            if(info.userID<0){
                holder.mDisplayName.setText(info.userName);
            }else{
                holder.mDisplayName.setText(userName);
            }



            // Each call applies fixed sizes to the row: 17 for the name text, 13 for the title
            // text, 40 for the icon, and the four-value layout strategy for the content line.
            BaseRefreshStrategy strategy1 = new TextSizeStrategy(17);
            BaseRefreshStrategy strategy2 = new TextSizeStrategy(13);
            BaseRefreshStrategy strategy3 = new ImageSizeStrategy(40);
            BaseRefreshStrategy strategy4 = new LayoutSizeStrategy(0,65,69,73);
            strategy1.refreshSelf(holder.mDisplayName);
            strategy2.refreshSelf(holder.mTitle);
            strategy3.refreshSelf(holder.mIcon);
            strategy4.refreshSelf(holder.mContentLine);



            // With no position, or without visibility permission 6 from ContactModule, the title
            // is hidden and the name is centered vertically. Otherwise the title shows the
            // position and the name is aligned to the bottom.
            if(info.getPositionN18i() ==null||info.getPositionN18i() ==""||info.getPositionN18i().length() == 0){//无职位
                holder.mTitle.setVisibility(View.GONE);
                holder.mDisplayName.setGravity(Gravity.CENTER_VERTICAL);
            }else if(!ContactModule.getInstance().isContactFuncVisible(info,6)){//无显示职位权限
                holder.mTitle.setVisibility(View.GONE);
                holder.mDisplayName.setGravity(Gravity.CENTER_VERTICAL);
            }else{
                holder.mTitle.setText(info.getPositionN18i());
                holder.mTitle.setVisibility(View.VISIBLE);
                holder.mDisplayName.setGravity(Gravity.BOTTOM);
            }
            holder.mArray.setVisibility(View.GONE);
            holder.mItemDivider.setVisibility(View.VISIBLE);
        }else if(type == 2){
            // Each category group has a switch in UserSettingModule: -1 uses the contact switch,
            // -2 and -3 the department switch, -4, -5 and -7 the IM switch, and -6 the public
            // service switch. When a switch is off, an empty untagged View takes the row's place.
            if(info.userID == -1&&!UserSettingModule.getInstance().getKKConfigShowContact()){
                return new View(context);
            }else if(((info.userID == -2||
                    info.userID == -3))&&
                    !UserSettingModule.getInstance().getKKConfigShowDepart()){
                return new View(context);
            }else if((info.userID == -4||
                    info.userID == -5||info.userID == -7)&&
                    !UserSettingModule.getInstance().getKKConfigShowIM()){
                return new View(context);
            }else if(info.userID == -6&&
                    !UserSettingModule.getInstance().getKKConfigShowPubserv()){
                return new View(context);
            }
            // Cleared first because holders are reused; only case -4 can turn the red point back
            // on.
            holder.mRedPoint.setVisibility(View.GONE);
            switch (info.userID){
                case -1:
                    holder.mIcon.setImageResource(R.drawable.corp_contactor_icon);
                    break;
                case -2:
                    holder.mIcon.setImageResource(R.drawable.dept_icon);
                    break;
                case -3:
                    holder.mIcon.setImageResource(R.drawable.m03_contact_more_new);
                    break;
                case -4:
                    holder.mIcon.setImageResource(R.drawable.icon_group);
                    if(isGroupNewMsg) {
                        holder.mRedPoint.setVisibility(View.VISIBLE);
                    }else{
                        holder.mRedPoint.setVisibility(View.GONE);
                    }
                    break;
                case -5:
                    holder.mIcon.setImageResource(R.drawable.chat_group_icon);
                    break;
                case -6:
                    holder.mIcon.setImageResource(R.drawable.public_serv_icon);
                    break;

            }
            holder.mDisplayName.setText(info.userName);
            holder.mArray.setVisibility(View.VISIBLE);
            //展开折叠标识
            boolean folded = true;
            if(foldMap.containsKey(info.userID)){
                folded = foldMap.get(info.userID);
            }
            holder.mArray.setBackgroundResource(folded ?R.drawable.fold:R.drawable.unfold);
        }

        return convertView;
    }

    /**
     * Flips the stored state and returns the new one. The first click on id -4 finds no key,
     * treats it as folded, stores false and returns false, which means unfolded. A second click
     * stores and returns true. Callers must call notifyDataSetChanged themselves to redraw the
     * arrow.
     */
    public boolean onCategoryItemClick(int personID){
        //当前是否折叠，默认折叠
        boolean folded = true;
        if(foldMap.containsKey(personID)){
            folded = foldMap.get(personID);
        }
        foldMap.put(personID,!folded);
        return !folded;
    }

    /**
     * Returns true for any id never toggled.
     */
    public boolean getCategoryIsFold(int id){
        return foldMap.containsKey(id)?foldMap.get(id):true;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Compares the upper-cased first character of firstLetter with sectionIndex as a character
     * code. For example, sectionIndex 65 matches the first row whose firstLetter starts with "a"
     * or "A". Rows with an empty firstLetter are skipped, and -1 means no row matched.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for(int i=0;i<infoList.size();i++){
            String s = infoList.get(i).firstLetter;
            if(!TextUtils.isEmpty(s)){
                char c = s.toUpperCase(Locale.getDefault()).charAt(0);
                if(c == sectionIndex){
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 1;
    }

    /**
     * Builds a fresh view for the position through getView, passing no convertView and no parent,
     * and sets that new view to GONE.
     */
    public void setPositionHide(int position){
        getView(position,null,null).setVisibility(View.GONE);
    }

    /**
     * The category layout fills only mIcon, mDisplayName, mArray and mRedPoint, so the other
     * fields are null in category holders and are used only by person rows.
     */
    public final class ViewHolder {
        public ImageView mIcon;
        public TextView  mDisplayName;
        public TextView  mTitle;
        public ImageView mArray;
        public View mItemDivider;
        public LinearLayout mContentLine;
        public TextView mRedPoint;
    }


    /**
     * Stores the flag and redraws so the -4 category row picks up the new red point state.
     */
    public void setGroupNewMsg(boolean redPointVisible){
        isGroupNewMsg = redPointVisible;
        notifyDataSetChanged();
    }
}
