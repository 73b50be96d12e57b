/*
 * Adapter that turns a list of PersonInfo entries into contact-list rows and finds the first row
 * for a given initial letter. getItemViewType picks the layout from userID: -122 and -121 get
 * their own fixed layouts, and every other entry uses the contact item layout with a ViewHolder
 * kept in the view's tag. Negative userIDs are fixed entries (enterprise, department, more, group
 * and others). getView swaps each of these for an empty View when the matching UserSettingModule
 * flag is off, and gives them their own icons and separator lines. The adapter keeps the list
 * reference passed to the constructor, so setDatas changes the caller's list in place.
 */
package com.lorretec.eweixin.portalUI.funcplugin.contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.user.UserSettingModule;

import java.util.List;
import java.util.Locale;

public class FavoritePersonAdaptor extends BaseAdapter implements SectionIndexer
{
    Context context;
    public List<PersonInfo> infoList;
    private boolean isFold;
    private boolean isGroupNewMsg = false;

    public FavoritePersonAdaptor(Context context, List<PersonInfo> list)
    {
        this.context = context;
        infoList = list;
    }

    /**
     * Clears infoList and then copies the argument into it, so the argument must be a different
     * list object; passing infoList itself would empty it before the copy.
     */
    public void setDatas(List<PersonInfo> list)
    {
        infoList.clear();
        infoList.addAll(list);
        notifyDataSetChanged();
    }

    public void refreshContactorIcon()
    {
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return infoList.size();
    }

    public Object getItem(int position)
    {
        return infoList.get(position);
    }

    /**
     * Uses the position itself as the row id.
     */
    public long getItemId(int id)
    {
        return id;
    }

    /**
     * Must cover the three values getItemViewType returns (0, 1 and 2) so ListView keeps a
     * separate recycle pool for each layout.
     */
    public int getViewTypeCount()
    {
        return 3;
    }

    public int getItemViewType(int position)
    {
        switch (infoList.get(position).userID)
        {
            case -122:
                return 2;
            case -121:
                return 1;
        }
        return 0;
    }

    /**
     * Builds or reuses the row for one entry. Only type 0 rows get a tag, so a convertView without
     * one is always inflated again. The empty Views returned for hidden entries have no tag
     * either, so they are never reused as contact rows.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PersonInfo info = infoList.get(position);
        // The -122 entry is checked before anything is inflated, because its type 2 layout never
        // reaches the settings checks further down.
        if (info.userID == -122 && !UserSettingModule.getInstance().getKKConfigShowIM())
        {
            return new View(context);
        }
        final int viewType = getItemViewType(position);
        ViewHolder holder = null;
        if (convertView == null || convertView.getTag() == null)
        {
            switch (viewType)
            {
                case 0:
                    convertView = View.inflate(context, R.layout.contact_item_layout, null);
                    holder = new ViewHolder();

                    holder.mIcon = (ImageView) convertView.findViewById(R.id.icon);
                    holder.mDisplayName = (TextView) convertView.findViewById(R.id.vpn_username);
                    holder.mTitle = (TextView) convertView.findViewById(R.id.title);
                    holder.mArray = (ImageView) convertView.findViewById(R.id.low_char_row_three_5);
                    holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.sendMsgStr);
                    holder.mBottomLine = (LinearLayout)convertView.findViewById(R.id.widget_block_content);
                    holder.mItemDivider = convertView.findViewById(R.id.tv_bottom_tip);
                    holder.mContentLine = (LinearLayout)convertView.findViewById(R.id.iv_attachment);
                    holder.mRedPoint = (TextView)convertView.findViewById(R.id.todo_read_click);

                    convertView.setTag(holder);
                    break;
                case 1:
                    convertView = View.inflate(context, R.layout.footer_layout, null);
                    break;
                case 2 :
                    convertView = View.inflate(context, R.layout.favorit_person_layout, null);
                    break;
            }
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        if (0 == viewType)
        {
            // Entries disabled in the user's settings are replaced by an empty view
            if (info.userID == -1 && !UserSettingModule.getInstance().getKKConfigShowContact())
            {
                return new View(context);
            }
            if ((info.userID == -2 || info.userID == -3) && !UserSettingModule.getInstance().getKKConfigShowDepart())
            {
                return new View(context);
            }
            if ((info.userID == -4 || info.userID == -5 || info.userID == -122) && !UserSettingModule.getInstance().getKKConfigShowIM())
            {
                return new View(context);
            }
            if (info.userID == -6 && !UserSettingModule.getInstance().getKKConfigShowPubserv())
            {
                return new View(context);
            }
            // Reset first so a recycled row does not keep the line from an earlier entry; the
            // switch below turns it back on for -3, -2 and -6.
            holder.mBottomLine.setVisibility(View.GONE);
            String newName = info.getNameN18i();
            Bitmap contactIcon = ContactModule.getInstance().getPersonIcon(info.userID, newName);

            holder.mIcon.setImageBitmap(contactIcon);

            // Negative IDs are fixed entries, so they show the raw userName; real contacts show
            // the getNameN18i name that was also used for the icon lookup.
            if (info.userID < 0)
            {
                holder.mDisplayName.setText(info.userName);
            } else
            {
                holder.mDisplayName.setText(newName);
            }

            // A new strategy object is built on every bind and applied to the name, title, icon
            // and content row of this holder.
            BaseRefreshStrategy textSizeStrategy = new TextSizeStrategy(17);
            BaseRefreshStrategy textSizeStrategy2 = new TextSizeStrategy(13);
            BaseRefreshStrategy imageSizeStrategy = new ImageSizeStrategy(40);
            BaseRefreshStrategy relativeLayoutSizeStrategy = new LayoutSizeStrategy(0, 65, 69,73);

            textSizeStrategy.refreshSelf(holder.mDisplayName);
            textSizeStrategy2.refreshSelf(holder.mTitle);
            imageSizeStrategy.refreshSelf(holder.mIcon);
            relativeLayoutSizeStrategy.refreshSelf(holder.mContentLine);

            // The position line is shown only if the entry has one and isContactFuncVisible allows
            // it. In that case the name sits at the bottom of its area so the title fits below;
            // otherwise the name is centred vertically.
            if (info.getPositionN18i() != null && info.getPositionN18i() != "" && info.getPositionN18i().length() != 0)
            {
                if (ContactModule.getInstance().isContactFuncVisible(info, 6))
                {
                    holder.mTitle.setText(info.getPositionN18i());
                    holder.mTitle.setVisibility(View.VISIBLE);
                    holder.mDisplayName.setGravity(Gravity.BOTTOM);
                }
                else
                {
                    holder.mTitle.setVisibility(View.GONE);
                    holder.mDisplayName.setGravity(Gravity.CENTER_VERTICAL);
                }
            } else
            {
                holder.mTitle.setVisibility(View.GONE);
                holder.mDisplayName.setGravity(Gravity.CENTER_VERTICAL);
            }

            LinearLayout resource = (LinearLayout) convertView.findViewById(R.id.chat_gif_emoticon);
            TextView img = (TextView) convertView.findViewById(R.id.load_image);
            img.setText(info.firstLetter);
            if (info.firstLetter != null && info.firstLetter != "")
            {
                img.setText(info.firstLetter);
            }
            LinearLayout lineLayout = (LinearLayout) convertView.findViewById(R.id.search_bar);
            TextView searchContent = (TextView) convertView.findViewById(R.id.search_btn);
            searchContent.setText("");
            // Check box, red point, letter header and search bar start hidden on every bind, so
            // state left over from a recycled row does not carry over.
            holder.mCheckBox.setVisibility(View.GONE);
            holder.mRedPoint.setVisibility(View.GONE);
            resource.setVisibility(View.GONE);
            lineLayout.setVisibility(View.GONE);

            switch (info.userID)
            {
                case -1:    // enterprise
                {
                    holder.mIcon.setImageResource(R.drawable.corp_contactor_icon);
                    break;
                }
                case -4:    // group
                {
                    holder.mIcon.setImageResource(R.drawable.icon_group);

                    // isGroupNewMsg is set through setGroupNewMsg and only affects the group row's
                    // red point.
                    if(isGroupNewMsg){
                        holder.mRedPoint.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        holder.mRedPoint.setVisibility(View.GONE);
                    }

                    break;
                }
                case -3:    // more
                {
                    holder.mIcon.setImageResource(R.drawable.m03_contact_more_new);
                    // Looks at the next entry, clamped to the last index. Example: with 5 entries,
                    // the -3 row at position 4 gives index 5, which is clamped to 4. That row
                    // compares with itself, sees -3 and hides its bottom line. A -3 row followed
                    // by another -3 row also hides its line, so only the last one in a run shows
                    // it.
                    int index = position+1;
                    int size = infoList.size()-1;
                    index = index>size?size:index;
                    PersonInfo next = infoList.get(index);
                    if(next.userID == -3)
                    {
                        holder.mBottomLine.setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.mBottomLine.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case -2:    // department
                {
                    holder.mIcon.setImageResource(R.drawable.dept_icon);
                    holder.mBottomLine.setVisibility(View.VISIBLE);
                    break;
                }
                case -5:
                {
                    holder.mIcon.setImageResource(R.drawable.chat_group_icon);
                    break;
                }
                case -6:
                {
                    holder.mIcon.setImageResource(R.drawable.public_serv_icon);

                    holder.mItemDivider.setVisibility(View.GONE);
                    holder.mBottomLine.setVisibility(View.VISIBLE);
                    break;
                }
                default:
                    break;
            }
            // The divider and the bottom line are shown as alternatives. The block below keeps
            // that choice for every position above 0.
            if(holder.mBottomLine.getVisibility() == View.VISIBLE)
            {
                holder.mItemDivider.setVisibility(View.GONE);
            }
            else
            {
                holder.mItemDivider.setVisibility(View.VISIBLE);
            }
            lineLayout.setVisibility(View.GONE);
            // Whatever the previous entry's letter or userID, the letter header stays hidden here.
            // The divider is then shown again whenever the bottom line is not visible.
            if (position > 0)
            {
                String preLetter = infoList.get(position - 1).firstLetter;
                if(info.userID < 0)
                {
                    resource.setVisibility(View.GONE);
                }
                else if (infoList.get(position - 1).userID == -122)
                {
                    resource.setVisibility(View.GONE);
                }
                else if (info.firstLetter != null && info.firstLetter.equalsIgnoreCase(preLetter))
                {
                    resource.setVisibility(View.GONE);
                } else
                {
                    resource.setVisibility(View.GONE);
                }
                if (holder.mBottomLine.getVisibility() != View.VISIBLE)
                {
                    holder.mItemDivider.setVisibility(View.VISIBLE);
                }
            }
        }

        return convertView;
    }

    /**
     * Holds the view lookups of a contact item layout so a recycled row can skip findViewById;
     * rows of types 1 and 2 have no holder.
     */
    public final class ViewHolder
    {
        public ImageView mIcon;
        public TextView mDisplayName;
        public TextView mTitle;
        public ImageView mArray;
        public CheckBox mCheckBox;
        public LinearLayout mBottomLine;
        public View mItemDivider;
        public LinearLayout mContentLine;
        public TextView mRedPoint;
    }

    /**
     * Returns the first entry whose firstLetter, upper-cased in the default locale, begins with
     * the character whose code equals section. Entries with an empty or null letter are skipped.
     * Example: section 66 ('B') matches the first entry with firstLetter "b" or "B". If nothing
     * matches, the result is -1.
     */
    public int getPositionForSection(int section)
    {
        for (int i = 0; i < infoList.size(); i++)
        {
            String l = infoList.get(i).firstLetter;
            if (TextUtils.isEmpty(l))
                continue;
            char firstChar = l.toUpperCase(Locale.getDefault()).charAt(0);
            if (firstChar == section)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns 1 for any position without looking at the list.
     */
    public int getSectionForPosition(int position)
    {
        return 1;
    }

    public Object[] getSections()
    {
        return null;
    }

    /**
     * getView is called without a recycled view or parent, so this builds a new row for position p
     * and sets that new view to GONE.
     */
    public void setPositionHide(int p)
    {
        View view = getView(p, null, null);
        view.setVisibility(View.GONE);
    }

    /**
     * Only stores the flag; getView does not read it.
     */
    public void setFavoritePersonIsFold(boolean isFold)
    {
        this.isFold=isFold;
    }

    /**
     * Triggers a redraw so the group row picks up the new red point state.
     */
    public void setGroupNewMsg(boolean hasNewData)
    {
        this.isGroupNewMsg = hasNewData;
        notifyDataSetChanged();
    }
}
