/*
 * Shows the members held in the shared ChooseUtil selection list and lets the user tick some and
 * remove them from it. childOnCreate builds a sorted copy of that list, hands it to
 * SelectedAdapter and wires row clicks and the title-bar remove button. Row clicks and check boxes
 * both toggle entries in the adapter's selectedData, and checkButton shows the remove button only
 * while that set is non-empty. Removal deletes ticked members from the shared list itself, so
 * other readers of ChooseUtil see the change, and the screen closes once that list is empty.
 */
package com.lorretec.eweixin.portalUI.contact;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Title:SelectedDetailActivity.java <br>
 * Descriptions:
 * 已经选中的列表
 * <br>
 */
public class SelectedDetailActivity extends TitleManageActivity {

    private ListView listView;
    private SelectedAdapter adapter;
    /**
     * Title-bar action that deletes the ticked members; its visibility follows the selection
     * through checkButton.
     */
    private TextView remove;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.m02_seleced_detail_activity);
        setTitleName(getResources().getString(R.string.m02_create_group_selected_members));

        listView = (ListView) findViewById(com.jrmf360.rplib.R.id.tv_bc_split);
        adapter = new SelectedAdapter();
        // The adapter starts on a new list that holds the same member objects as the shared
        // selection, departments first and then persons.
        ArrayList<ChatGroupMember> datas = getSortedData();
        adapter.setData(datas);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatGroupMember m = (ChatGroupMember) adapter.getItem(position);
                // setSelectItem toggles, so clicking a row a second time unticks it.
                adapter.setSelectItem(m);
                checkButton();
            }
        });


        //titleBar
        remove = (TextView) findViewById(com.jrmf360.rplib.R.id.image_info2);
        remove.setText(getResources().getString(R.string.m02_delete_group_action));
        remove.setVisibility(View.GONE);
        remove.setTextColor(getResources().getColor(R.color.skin_titlebar_delete_btn_color));
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the shared selection list, not the sorted copy, so removals here change
                // what ChooseUtil holds for other screens.
                List<ChatGroupMember> result = ChooseUtil.getInstance().getSelectList();
                List<ChatGroupMember> select = new ArrayList<>();
                select.clear();
                // The ticked members are copied first because setSelectItem below removes from
                // selectedData, and changing that list while looping over it would throw
                // ConcurrentModificationException.
                select.addAll(adapter.getSelectedDatas());

                for (ChatGroupMember m2 : select) {
                    for (ChatGroupMember m1 : result) {
                        // Members are matched by memberID, so the entry removed is the one held in
                        // the shared list.
                        if (m1.memberID == m2.memberID) {
                            result.remove(m1);
                            // Since m1 is in the selection, this toggle drops it, which empties
                            // selectedData once every ticked member is handled.
                            adapter.setSelectItem(m1);
                            // Leaving the inner loop right after remove stops it from touching the
                            // iterator of a list it has just changed.
                            break;
                        }
                    }
                }
                // From here on the adapter shows the shared list itself in its stored order, not
                // the department-first copy.
                adapter.setData(result);
                checkButton();

                // An empty selection leaves nothing to show, so the screen closes.
                if (result.size() <= 0) {
                    finish();
                }
            }
        });
        // Sets the initial button state; nothing is ticked yet, so the button starts hidden.
        checkButton();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the button keeps its space in the title bar when hidden.
     */
    void checkButton() {
        if (adapter.getSelectedDatas().size() == 0) {
            remove.setVisibility(View.INVISIBLE);
        }else{
            remove.setVisibility(View.VISIBLE);
        }
    }


    class SelectedAdapter extends BaseAdapter{
        List<ChatGroupMember> data = new ArrayList<ChatGroupMember>();
        /**
         * Ticked rows; both row clicks and check box changes add to or remove from this list.
         */
        List<ChatGroupMember> selectedData = new ArrayList<ChatGroupMember>();
        void setData(List<ChatGroupMember> d){
            // The list is stored by reference, not copied, so later changes to it by the caller
            // show up on the next refresh.
            data = d;
            notifyDataSetChanged();
        }

        public List<ChatGroupMember> getSelectedDatas(){
            return selectedData;
        }

        public void setSelectItem(ChatGroupMember m){
            if(selectedData.contains(m)){
                selectedData.remove(m);
            }else{
                selectedData.add(m);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions double as ids, so an id does not stay with a member when rows are removed.
            return i;
        }



        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final ChatGroupMember info = data.get(i);
            // A new row is inflated on every call and the recycled view is ignored, so nothing
            // from an earlier row can carry over.
            view = View.inflate(SelectedDetailActivity.this, R.layout.contact_item_layout, null);
            ImageView icon=(ImageView)view.findViewById( androidx.emoji.R.id.icon );
            RelativeLayout deviceSplit = (RelativeLayout)view.findViewById(com.jrmf360.rplib.R.id.tv_device_2);
            TextView userName = (TextView)view.findViewById(com.jrmf360.rplib.R.id.vpn_username);
            TextView title=(TextView)view.findViewById( androidx.emoji.R.id.title );
            ImageView clearNameEdit=(ImageView)view.findViewById( com.jrmf360.rplib.R.id.low_char_row_three_5 );

            LinearLayout titleContainer = (LinearLayout)view.findViewById(com.jrmf360.rplib.R.id.iv_attachment);

            title.setVisibility( View.GONE);
            userName.setGravity(Gravity.CENTER_VERTICAL);

            // Sizes for the container, icon and name are applied through refresh strategies on
            // every row.
            BaseRefreshStrategy layoutStrategy = new LayoutSizeStrategy(0, 65, 67, 69);
            BaseRefreshStrategy imageStrategy = new ImageSizeStrategy(40);
            BaseRefreshStrategy textStrategy = new TextSizeStrategy(17);

            layoutStrategy.refreshSelf(titleContainer);
            imageStrategy.refreshSelf(icon);
            textStrategy.refreshSelf(userName);

            // Every non-person type hides the device split area; the clear icon is hidden in both
            // branches.
            if(info.type== ChatGroupMember.ChatGroupMemberType.PERSON){
                icon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getPersonIcon(info.memberID, info.name)));
                clearNameEdit.setVisibility(View.INVISIBLE);
            }else{
                clearNameEdit.setVisibility(View.INVISIBLE);
                deviceSplit.setVisibility(View.GONE);
            }
            // Departments get the department icon and their member count, e.g. a department named
            // Sales with 12 members reads "Sales(12)"; an unknown department shows "(0)".
            if(info.type==ChatGroupMember.ChatGroupMemberType.DEPARTMENT){
                icon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getDeptIcon()));
                DeptInfo deptInfo = ContactModule.getInstance().getDepartment(info.memberID);
                int count = 0;
                if (deptInfo != null) {
                    count = deptInfo.memberCount;
                }
                String suffix = "(" + count + ")";
                userName.setText(info.name + suffix);
            }else{
                // Any type other than DEPARTMENT gets the person icon here, which repeats the icon
                // already set for persons.
                icon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getPersonIcon(info.memberID, info.name)));
                userName.setText(info.name);
            }

            final CheckBox cb = (CheckBox) view.findViewById( com.jrmf360.rplib.R.id.sendMsgStr );
            cb.setVisibility( View.VISIBLE );
            // The state is set while the new box has no listener, so it triggers no callback.
            cb.setChecked(selectedData.contains(info));
            cb.setOnCheckedChangeListener(null);
            cb.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged( CompoundButton buttonView , boolean isChecked ) {
                    // Unlike setSelectItem this does not toggle: it follows the box state, then
                    // refreshes the list and the remove button.
                    if(isChecked){
                        selectedData.add(info);
                    }else{
                        selectedData.remove(info);
                    }
                    notifyDataSetChanged();
                    checkButton();
                }
            } );
            return view;
        }

        public final class ViewHolder {
            ImageView icon = null;
            TextView displayName = null;
            TextView title = null;
            ImageView arrow = null;
            LinearLayout content = null;
            CheckBox checkBox = null;
        }
    }

    /**
     * Splits the shared selection into persons and everything else, keeps non-persons in selection
     * order, sorts persons and joins the two, departments first.
     */
    private ArrayList<ChatGroupMember> getSortedData() {
        ArrayList<ChatGroupMember> datas = ChooseUtil.getInstance().getSelectList();
        ArrayList<ChatGroupMember> resList = new ArrayList<ChatGroupMember>();
        ArrayList<ChatGroupMember> deptList = new ArrayList<ChatGroupMember>();//部门结果
        ArrayList<ChatGroupMember> personList = new ArrayList<>();//人结果
        for (ChatGroupMember s : datas) {    //分类 部门、人
            if (s.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
                personList.add(s);
            } else {
                deptList.add(s);
            }
        }
        //按照名字的首字母来个倒序
        Collections.sort(personList, new Comparator<ChatGroupMember>() {
            @Override
            public int compare( final ChatGroupMember lhs , final ChatGroupMember rhs ) {
                // Persons sort by first letter in reverse order, ignoring case, so the letters a,
                // C and b come out as C, b and a.
                if (lhs.firstLetter != null && rhs.firstLetter != null) {
                    return rhs.firstLetter.compareToIgnoreCase(lhs.firstLetter);
                } else if (lhs.firstLetter != null || rhs.firstLetter != null) {
                    // A person with no letter goes after every person with one.
                    return lhs.firstLetter == null ? 1 : -1;
                } else {
                    // Two persons with no letter count as equal. Collections.sort is stable, so
                    // such pairs keep their selection order.
                    return 0;//使用之前排序的结果
                }
            }
        });
        resList.addAll(deptList);
        resList.addAll(personList);

        return resList;
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        // Closes the screen after the base class handles the back action.
        finish();
    }

    @Override
    protected void addRefreshStrategy() {
        super.addRefreshStrategy();
        // Registers a text-size strategy for the timeHint view in addition to those the base class
        // adds.
        TextSizeStrategy timeHint=new TextSizeStrategy( 17 );
        viewRefresher.addStrategy( com.jrmf360.rplib.R.id.timeHint,timeHint );
    }
}
