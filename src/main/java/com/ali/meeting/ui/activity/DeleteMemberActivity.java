/*
 * Shows a meeting's members in a checkable list so that others can be marked and removed, then
 * returns what remains to the caller. The passed member_list is kept as members and copied into
 * showList, which the adapter draws, while selectedList holds the marked members. Row taps, row
 * checkboxes and the select-all row all change selectedList and then refresh the rows and the
 * select-all label. The current user can never be selected or removed.
 */
package com.ali.meeting.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.meeting.module.di.IocContainer;
import com.ali.meeting.module.entity.MeetingMember;
import com.ali.meeting.ui.base.TitleManageActivity;
import com.lorretec.common.ui.CustomCheckBox;
import com.selnotix.kkplus.R;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.contact.ContactModule;

import java.util.ArrayList;
import java.util.Iterator;

public class DeleteMemberActivity extends TitleManageActivity implements View.OnClickListener {

    private ListView listView;
    private DelMemberAdapter adapter;
    /**
     * Original list from the intent. It is never changed, so its size lets onClickBack tell
     * whether anything was deleted.
     */
    private ArrayList<MeetingMember> members;
    private ArrayList<MeetingMember> showList;
    /**
     * Members marked for deletion. Select-all never adds the current user, and selectedContains
     * ignores the current user.
     */
    private ArrayList<MeetingMember> selectedList;
    private boolean selectedAll = false;
    private CustomCheckBox selectAllBtn;
    private TextView selectAllText;
    private int currUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_meeting_activity_delete_member);
        IocContainer.getInstance().inject(this);

        // The selection list and the current user id must exist before initData attaches the
        // adapter, because every row the adapter draws reads both.
        selectedList = new ArrayList<>();
        currUserId = UserManager.getInstance().getCurrUserID();
        initUI();
        initData();
    }

    private void initUI() {
        findViewById(R.id.select_all_line).setOnClickListener(this);
        selectAllBtn = (CustomCheckBox) findViewById(R.id.select_all_cb);
        selectAllBtn.setOnCheckedChangeListener(new CustomCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View checkBoxView, boolean isChecked) {
                setSelectAll(isChecked);
            }
        });
        selectAllText = (TextView) findViewById(R.id.select_all_tv);
        listView = (ListView) findViewById(com.jrmf360.rplib.R.id.tv_space);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomCheckBox checkBox = (CustomCheckBox) view.findViewById(R.id.select_checkBox);
                // A disabled box marks the current user's row, so taps on it are ignored.
                // Otherwise the box's present state decides whether the tap selects or deselects
                // the member.
                if (checkBox.isEnabled()) {
                    MeetingMember item = adapter.getItem(position);
                    if (!checkBox.isChecked()){ //将要选中
                        addOrRemoveSelected(true,item);
                    }else{
                        addOrRemoveSelected(false,item);
                    }
                }
            }
        });
    }

    private void initData() {
        String stringExtra = getIntent().getStringExtra("title_name");
        String rightStr = (null == stringExtra ? "" : stringExtra);
        setTitleName(rightStr);
        setPlusIconText(getString(R.string.m_meeting_reserve_del_member));

        members = (ArrayList<MeetingMember>) getIntent().getSerializableExtra("member_list");
        // A copy, so deletions leave members untouched for the size comparison on exit.
        showList = new ArrayList<>();
        showList.addAll(members);
        adapter = new DelMemberAdapter();
        listView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all_line:
                // The row flips the stored flag, whereas the checkbox listener passes its own
                // checked state straight to setSelectAll.
                selectedAll = !selectedAll;
                setSelectAll(selectedAll);
                break;
            default:
                break;
        }
    }

    private void setSelectAll(boolean selected) {
        // Starts from an empty selection, so false clears it and true selects every shown member
        // except the current user.
        selectedList.clear();
        if (selected) {
            for (MeetingMember item : showList) {
                if (item.getUserId() != currUserId) {
                    selectedList.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
        setSelectAllBtn();
    }

    private void setSelectAllBtn() {
        // One shown entry is counted as the current user, who cannot be chosen. With 4 shown and 3
        // selected this is true and the label offers select none; with only 1 shown it stays
        // false.
        boolean chooseAll = showList.size() - 1 != 0 && (showList.size() - 1 == selectedList.size());
        String stringExtra = getString(chooseAll ? R.string.m03_select_none : R.string.m03_select_all);
        selectAllText.setText(stringExtra);
        selectAllBtn.setChecked(chooseAll);
    }

    @Override
    protected void onClickPlusIcon() {
        //确认删除
        Iterator<MeetingMember> iterator = showList.iterator();
        // An Iterator is used so entries can be removed during the walk without a
        // ConcurrentModificationException.
        while (iterator.hasNext()) {
            MeetingMember data = iterator.next();
            if(selectedContains(data)) {
                iterator.remove();
            }
        }
        // Deleted members are no longer shown, so the selection is reset and the rows and label
        // are refreshed.
        selectedList.clear();
        adapter.notifyDataSetChanged();
        setSelectAllBtn();
    }



    private boolean selectedContains(MeetingMember data) {
        // The current user never counts as selected. A member matches through equals via contains,
        // or else through an equal userId, so a different object for the same user is still found.
        if (data.getUserId() == currUserId) return false;
        if (selectedList.contains(data)) return true;
        for (MeetingMember s : selectedList) {
            if (s.getUserId() == data.getUserId()) return true;
        }
        return false;
    }


    private void addOrRemoveSelected(boolean selected, MeetingMember member) {
        if (selected) {
            selectedList.add(member);
        } else {
            selectedList.remove(member);
        }
        adapter.notifyDataSetChanged();
        setSelectAllBtn();
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    @Override
    protected void onClickBack() {
        // Size is the only test. With 5 passed in and 2 deleted, showList has 3, so RESULT_OK
        // carries those 3 under del_result_list; with nothing deleted, the result is
        // RESULT_CANCELED.
        if (showList.size() != members.size()) {
            Intent intent = new Intent();
            intent.putExtra("del_result_list", showList);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Reads showList directly, so every change to it or to selectedList must be followed by
     * notifyDataSetChanged.
     */
    class DelMemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return showList.size();
        }

        @Override
        public MeetingMember getItem(int position) {
            return showList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            final MeetingMember member = getItem(position);
            // A view is inflated, and its children are cached in a ViewHolder tag, only when no
            // recycled view is passed in.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.m_meeting_item_meeting_member_layout, null);
                viewHolder.contentLine = (LinearLayout) convertView.findViewById(com.jrmf360.rplib.R.id.iv_attachment);
                viewHolder.head_pic = (ImageView) convertView.findViewById(com.jrmf360.rplib.R.id.scan_icon);
                viewHolder.displayName = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.vpn_username);
                viewHolder.item_divider = convertView.findViewById(com.jrmf360.rplib.R.id.tv_bottom_tip);
                viewHolder.checkBox = (CustomCheckBox) convertView.findViewById(R.id.select_checkBox);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.head_pic.setVisibility(View.VISIBLE);
            Bitmap personIcon = ContactModule.getInstance().getPersonIcon(member.getUserId(), member.getUserName());
            viewHolder.head_pic.setImageBitmap(personIcon);
            viewHolder.displayName.setText(member.getUserName());
            viewHolder.item_divider.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            if (member.getUserId() == currUserId) {  //当前用户不能选
                // The listener is dropped and the box disabled, which also makes onItemClick
                // ignore taps on this row.
                viewHolder.checkBox.setOnCheckedChangeListener(null);
                viewHolder.checkBox.setEnabled(false);
                viewHolder.checkBox.setBackgroundResource(R.drawable.m_common_icon_ruler);
            } else {
                viewHolder.checkBox.setEnabled(true);
                // A recycled view still holds the listener of the member it showed before, so that
                // listener is cleared and replaced with one bound to this row's member.
                viewHolder.checkBox.setOnCheckedChangeListener(null);
                viewHolder.checkBox.setOnCheckedChangeListener(new CustomCheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(View checkBoxView, boolean isChecked) {
                        addOrRemoveSelected(isChecked, member);
                    }
                });
                // Taken from selectedContains so that a recycled row shows this member's
                // selection, not the previous member's.
                boolean selected = selectedContains(member);

                viewHolder.checkBox.setChecked(selected);

            }
            return convertView;
        }

        class ViewHolder {
            LinearLayout contentLine;
            ImageView head_pic;
            TextView displayName;
            View item_divider;
            CustomCheckBox checkBox;
        }
    }
}
