/*
 * Shows the members of one chat group as a checkable list for picking people, loaded from
 * ChatGroupModule by the group id in the launching intent. Picked members live in the shared
 * ChooseUtil select list, and people in its sticky list are shown ticked and locked. Checkbox taps
 * and row clicks go to the inherited checkBoxCallback, and setAdapterData pushes the shared select
 * list back into the adapter. After the first local load, a background thread syncs the group and
 * posts SYNC_GROUP_PERSON_OVER to innerHandler, which reloads the rows on the main thread; an
 * icon-change broadcast triggers a redraw the same way. Focusing the search box enters search
 * mode, where each keystroke builds a fresh adapter over the matches, and the cancel button
 * rebuilds the full list.
 */
package com.lorretec.eweixin.portalUI.contact;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupPerson;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.ContactUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectGroupPersonActivity extends BaseSelectActivity{
    /**
     * Group id from the "groupId" extra, 0 when the extra is absent; every ChatGroupModule load,
     * search and sync in this class uses it.
     */
    int groupID = 0;
    /**
     * Read from the "group_type" extra; only DISCUSS picks the discussion title, so a missing
     * extra (null) falls to the ordinary group title.
     */
    private ChatGroup.ChatGroupType mGroupType;
    private LinearLayout contentLayout;
    private FequentContactorAdaptor contactorAdaptor;
    private ListView listView;
    private SideBar sideBar;
    private TextView mDialogText;

    /**
     * True between startSearch and endSearch; while set, getView hides the catalogue header and
     * letter dividers, and setAllSelectText hides the all-select row.
     */
    private boolean isSearch;
    private boolean notNeedRefresh;

    //搜索布局
    private TextView noResultText;
    private FrameLayout search_layout;
    private EditText searchText;
    private LinearLayout shadowLayer;
    private Button cancelButton;
    private LinearLayout titleBar;
    private TextView search_divider;

    /**
     * Base for this class's message codes, so REFRESH_CONTACTOR_ICON is 20003.
     */
    public final static int HANDLE_MASK = 20000;

    /**
     * Message code sent when the background sync returns; the message obj carries the int result,
     * and 0 means the group can be reloaded.
     */
    public final static int SYNC_GROUP_PERSON_OVER = 12345;

    /**
     * Kept in a field so cancelBtnAction can reattach the same listener after it swaps in a new
     * adapter.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    //保存群成员信息
    ArrayList<ChatGroupMember> stickyList;


    /**
     * Extras are read before super.childOnCreate so canSelectDept, groupID and mGroupType are
     * already set when the base setup runs. The receiver is registered with Constants.KK_BC_SECURE
     * as the broadcast permission, so only senders holding it reach it. initView must come before
     * setSelectButtonText, because the button text reads contactorAdaptor, which initContentList
     * creates.
     */
    @Override
    protected void childOnCreate() {
        canSelectDept = getIntent().getBooleanExtra("canSelectDept", false);
        groupID = getIntent().getIntExtra("groupId", 0);
        mGroupType = (ChatGroup.ChatGroupType) getIntent().getSerializableExtra("group_type");
        super.childOnCreate();

        receiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.eweixin.contactorIconChange");
        registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null);

        initView();
        setSelectButtonText();

    }

    /**
     * Undoes initView's window-level work: unregisters the icon receiver and removes the floating
     * letter view, but only while it still has a parent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            unregisterReceiver(receiver);
        if (mDialogText != null && mDialogText.getParent() != null) {
            mWindowManager.removeViewImmediate(mDialogText);
        }
    }

    @Override
    protected void setActivityContentView() {
        setContentView(R.layout.select_group_member_layout);
    }

    /**
     * The adapter stores the list object returned by getSelectList as its checked set without
     * copying it, then redraws. It is a no-op before the first adapter exists.
     */
    @Override
    protected void setAdapterData() {
        ArrayList<ChatGroupMember> selectList = ChooseUtil.getInstance().getSelectList();
        if (contactorAdaptor != null) {
            contactorAdaptor.setSelected(selectList);
        }
    }

    /**
     * When ticked, the total is sticky plus selected plus visible unticked rows; e.g. 3 sticky, 5
     * selected and 10 unticked gives 18 for isMoreThanMax. Over the limit, nothing is added and
     * the box is unticked again after 500 ms. Otherwise each unticked row is added through the
     * base class. When unticked, a PERSON member is built for every row of the current adapter,
     * full or searched, and each is removed. Both paths end by redrawing and recomputing the
     * all-select state.
     */
    @Override
    protected void selectAll(View view) {
        CompoundButton button = (CompoundButton) view;
        boolean isChecked = button.isChecked();
        ArrayList<ChatGroupMember> stickyList = ChooseUtil.getInstance().getStickyList();
        ArrayList<ChatGroupMember> selectList = ChooseUtil.getInstance().getSelectList();
        if (isChecked) {
            ArrayList<ChatGroupMember> unCheckedData = contactorAdaptor.getUnCheckedData();

            //判断最大值
            if (isMoreThanMax(stickyList.size() + selectList.size() + unCheckedData.size())) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        allSelectCB.setChecked(false);
                    }
                }, 500);

                return;
            }

            for (ChatGroupMember contactor : unCheckedData) {
                addContactorMemberAndRefreshScreen(contactor, contactorImageCallback);
            }
        } else {
            for (ChatGroupPerson info : contactorAdaptor.infoList) {
                ChatGroupMember member = new ChatGroupMember();
                member.memberID = info.getPersonId();
                member.name = info.getName();
                member.type = ChatGroupMember.ChatGroupMemberType.PERSON;
                removeContactorMemberAndRefreshScreen(member);
            }
        }

        contactorAdaptor.notifyDataSetChanged();
        setSelectButtonText();
    }

    /**
     * Empty means the adapter has no rows. All-selected compares non-sticky rows with rows found
     * in the checked set; e.g. 8 rows with 2 sticky gives a real count of 6, so the state holds
     * when exactly 6 rows are in the checked set.
     */
    @Override
    protected void setSelectButtonText() {
        boolean isEmpty = contactorAdaptor.getCount() == 0;
        boolean isAllSelect = contactorAdaptor.getRealCount() == contactorAdaptor.getCheckedData().size();
        setAllSelectText(isEmpty, isAllSelect);
    }

    private InnerReceiver receiver;

    /**
     * Handles only the icon-change action and forwards it to innerHandler as
     * REFRESH_CONTACTOR_ICON instead of redrawing here.
     */
    class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("EWeixin.KK.eweixin.contactorIconChange")) {
                innerHandler.sendEmptyMessage(REFRESH_CONTACTOR_ICON);
            }
        }
    }

    /**
     * The sticky snapshot is taken first because the adapter built in initContentList reads it
     * while drawing. mDialogText is a floating letter bubble added straight to the window, marked
     * not focusable and not touchable so it never takes input from the list. It is handed to the
     * side bar together with the list view.
     */
    void initView() {
        stickyList = new ArrayList<>();
        stickyList.addAll(ChooseUtil.getInstance().getStickyList());
        if (mGroupType == ChatGroup.ChatGroupType.DISCUSS) {
            setTitleName(getResources().getString(R.string.m02_show_discuss_group_mebs));
        } else {
            setTitleName(getResources().getString(R.string.m02_show_group_mebs));
        }
        listView = (ListView) findViewById(R.id.tv_bc_split);
        sideBar = (SideBar)findViewById(R.id.sideBar);
        mDialogText = (TextView)View.inflate(this, R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // WindowManager refuses a view that already has a parent, so any earlier attachment is
        // removed before addView.
        if(mDialogText.getParent()!=null){
            mWindowManager.removeViewImmediate(mDialogText);
        }
        mWindowManager.addView(mDialogText, lp);
        sideBar.setTextView(mDialogText);
        sideBar.setListView(listView);
        initContentList();
        initSearch();
    }

    private void initSearch() {
        cancelButton = (Button) findViewById(R.id.see_source_pic);
        shadowLayer = (LinearLayout) findViewById(R.id.shadowLayer);
        noResultText = (TextView) findViewById(R.id.function_space);
        titleBar = (LinearLayout) findViewById(R.id.title_layout);

        searchText = (EditText) findViewById(R.id.edit_text);
        search_divider = (TextView) findViewById(R.id.search_divider);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) search_divider.getLayoutParams();
        // The divider above the search box takes the status bar height, filling the space the
        // hidden title bar leaves during search.
        params.height = AndroidUtil.getStatusBarHeight(context);
        search_divider.setLayoutParams(params);
        search_layout = (FrameLayout) findViewById(R.id.slate);
        // Gaining focus hides the title bar, shows the shadow overlay, divider and cancel button,
        // and enters search mode. Losing focus leaves search mode first and then restores those
        // views.
        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    titleBar.setVisibility(View.GONE);
                    shadowLayer.setVisibility(View.VISIBLE);
                    search_divider.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    startSearch();
                } else {
                    endSearch();
                    titleBar.setVisibility(View.VISIBLE);
                    shadowLayer.setVisibility(View.GONE);
                    search_divider.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                }
            }
        });
        //监听输入框字符变化
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Empty text only shows the overlay and hides the side bar and no-result text; the
            // adapter is left as it was. Non-empty text queries the group and replaces the adapter
            // with a new one over the matches. setAdapterData runs before setAdapter so the first
            // draw already shows the ticks, and zero matches shows the no-result message.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchResult = s.toString();
                if ("".equals(searchResult)) {
                    shadowLayer.setVisibility(View.VISIBLE);
                    search_divider.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.GONE);
                    noResultText.setVisibility(View.GONE);
                } else {
                    List<ChatGroupPerson> user = ChatGroupModule.getInstance().searchChatGroupMember(groupID, searchResult);
                    //刷新联系人列表布局
                    contactorAdaptor = new FequentContactorAdaptor(user, checkBoxCallback);
                    setAdapterData();
                    listView.setAdapter(contactorAdaptor);
                    shadowLayer.setVisibility(View.GONE);
                    sideBar.setVisibility(View.GONE);
                    if (user.size() == 0) {
                        noResultText.setVisibility(View.VISIBLE);
                        noResultText.setText(getResources().getString(R.string.m03_search_server_result_nothing));
                    } else
                        noResultText.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        //监听键盘搜索按钮
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action hides the keyboard and posts a full invalidation of
                // the current adapter. Returning true consumes the action; any other action
                // returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) SelectGroupPersonActivity.this
                            .getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SelectGroupPersonActivity.this
                                    .getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    listView.post(new Thread() {
                        public void run() {
                            contactorAdaptor.notifyDataSetInvalidated();
                        }
                    });
                    return true;
                }

                return false;
            }
        });

        cancelButton.setVisibility(View.GONE);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelBtnAction();
            }
        });

        //按钮以外的阴影区域单击事件
        shadowLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_divider.setVisibility(View.GONE);
                shadowLayer.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                searchText.clearFocus();
            }
        });
    }

    /**
     * 初始化联系人列表
     */
    void initContentList() {
        List<ChatGroupPerson> infos = ChatGroupModule.getInstance().getChatGroupAllPersons(groupID);
        contactorAdaptor = new FequentContactorAdaptor(infos, checkBoxCallback);
        listView.setAdapter(contactorAdaptor);
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ChatGroupPerson info = (ChatGroupPerson) contactorAdaptor.getItem(i);
                ChatGroupMember member = new ChatGroupMember();
                member.memberID = info.getPersonId();
                member.name = info.getName();
                member.type = ChatGroupMember.ChatGroupMemberType.PERSON;
                member.role = ChatGroupMember.ChatGroupMemberRole.USER;
                contactorAdaptor.setSingleSelected(member);
            }
        };
        listView.setOnItemClickListener(itemClickListener);

        syncChatGroupPerson();
    }

    /**
     * The sync call runs on a new thread, and its int result is sent to innerHandler so the list
     * update happens on the main thread. If the call throws, the exception is logged, no message
     * is sent, and the list keeps the local data.
     */
    void syncChatGroupPerson() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int result = ChatGroupModule.getInstance().syncChatGroupPerson(groupID);
                    android.os.Message msg = handler.obtainMessage();
                    msg.what = SYNC_GROUP_PERSON_OVER;
                    msg.obj = result;
                    innerHandler.sendMessage(msg);
                } catch (Exception e) {
                    Log.error("BaseSelectActivity", "", e);
                }
            }
        }).start();
    }

    /**
     * Closes the screen after the base back handling.
     */
    @Override
    protected void onClickBack() {
        super.onClickBack();
        finish();
    }

    /**
     * Created during field setup on the thread that builds the activity, so messages from the sync
     * thread are handled there. A sync result of 0 reloads the persons into whichever adapter is
     * current and reapplies the selection and button text. Any other result leaves the rows
     * unchanged.
     */
    Handler innerHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == SYNC_GROUP_PERSON_OVER) {
                int result = (int) msg.obj;
                if (result == 0) {
                    List<ChatGroupPerson> infos = ChatGroupModule.getInstance().getChatGroupAllPersons(groupID);
                    contactorAdaptor.setDatas(infos);
                    setAdapterData();
                    setSelectButtonText();
                }
            } else if (msg.what == REFRESH_CONTACTOR_ICON) {
                if (contactorAdaptor != null) {
                    contactorAdaptor.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * 20000 + 3; posted by InnerReceiver to redraw rows with fresh icons.
     */
    public final static int REFRESH_CONTACTOR_ICON = HANDLE_MASK + 3;

    /**
     * Keeps the list passed to its constructor as infoList, not a copy, so setDatas clears and
     * refills that same object. checkFlagList starts empty until setSelected supplies the shared
     * select list.
     */
    class FequentContactorAdaptor extends BaseAdapter implements SectionIndexer {
        List<ChatGroupPerson> infoList;
        CheckBoxCallback checkBoxCallback;
        List<ChatGroupMember> checkFlagList = new ArrayList<ChatGroupMember>();

        public FequentContactorAdaptor(List<ChatGroupPerson> infos, CheckBoxCallback checkBoxCallback) {
            this.infoList = infos;
            this.checkBoxCallback = checkBoxCallback;
        }

        public void setDatas(List<ChatGroupPerson> infos) {
            infoList.clear();
            infoList.addAll(infos);
            notifyDataSetChanged();
        }

        public void setSelected(List<ChatGroupMember> checkFlagList) {
            this.checkFlagList = checkFlagList;
            notifyDataSetChanged();
        }

        /**
         * Sticky members are ignored. Otherwise checkFlagList is scanned by memberID alone: a
         * member absent from it is reported as checked and a present one as unchecked; e.g. id 42
         * not in the list gives checked true. The adapter's own list is not changed here; the
         * callback handles the change.
         */
        public void setSingleSelected(ChatGroupMember member) {
            if (ContactUtil.isChatGroupMemberListContainsMember(ChooseUtil.getInstance().getStickyList(), member))
                return;
            boolean checked;
            int pos = -1;
            for (int i = 0; i < checkFlagList.size(); i++) {
                if (checkFlagList.get(i).memberID == member.memberID) {
                    pos = i;
                }
            }
            checked = pos == -1;
            checkBoxCallback.onCheckedChanged(member, checked);
        }

        /**
         * Counts rows whose PERSON member is not in the sticky snapshot; selectAll and
         * setSelectButtonText use this as the number of selectable rows.
         */
        public int getRealCount() {
            int count = 0;
            for (ChatGroupPerson info : this.infoList) {
                ChatGroupMember member = new ChatGroupMember();
                member.memberID = info.getPersonId();
                member.type = ChatGroupMember.ChatGroupMemberType.PERSON;
                if (!ContactUtil.isChatGroupMemberListContainsMember(stickyList, member)) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Returns the rows present in checkFlagList, in row order. Checked entries for people not
         * among the current rows are not counted.
         */
        public ArrayList<ChatGroupMember> getCheckedData() {
            ArrayList<ChatGroupMember> contactors = new ArrayList<ChatGroupMember>();
            for (ChatGroupPerson info : this.infoList) {
                ChatGroupMember member = new ChatGroupMember();
                member.memberID = info.getPersonId();
                member.name = info.getName();
                member.type = ChatGroupMember.ChatGroupMemberType.PERSON;
                member.role = ChatGroupMember.ChatGroupMemberRole.USER;

                if (ContactUtil.isChatGroupMemberListContainsMember(checkFlagList, member)) {
                    contactors.add(member);
                }
            }
            return contactors;
        }

        /**
         * Returns rows that are neither sticky (per the live ChooseUtil list) nor checked;
         * selectAll adds exactly these.
         */
        public ArrayList<ChatGroupMember> getUnCheckedData() {
            ArrayList<ChatGroupMember> contactors = new ArrayList<ChatGroupMember>();
            ArrayList<ChatGroupMember> stickyList = ChooseUtil.getInstance().getStickyList();
            for (ChatGroupPerson info : this.infoList) {
                ChatGroupMember member = new ChatGroupMember();
                member.memberID = info.getPersonId();
                member.name = info.getName();
                member.type = ChatGroupMember.ChatGroupMemberType.PERSON;
                member.role = ChatGroupMember.ChatGroupMemberRole.USER;
                if (!ContactUtil.isChatGroupMemberListContainsMember(stickyList, member)
                        && !ContactUtil.isChatGroupMemberListContainsMember(checkFlagList, member)) {
                    contactors.add(member);
                }
            }
            return contactors;
        }

        public final class ViewHolder {
            ImageView mIcon;
            TextView mDisplayName;
            CheckBox mCheckBox;
            LinearLayout mContentLine;
            ImageView mPersonRole;
        }


        @Override
        public Object[] getSections() {
            return null;
        }

        /**
         * 所有位置都返回同一个分类
         */
        public int getSectionForPosition(int position) {
            return 1;
        }

        /**
         * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
         */
        public int getPositionForSection(int section) {
            for (int i = 0; i < infoList.size(); i++) {
                String sortStr = infoList.get(i).getFirstLetter();
                boolean notBlank = !TextUtils.isEmpty(sortStr);
                if (notBlank && sortStr.toUpperCase(Locale.getDefault()).charAt(0) == section) {
                    return i;
                }
            }
            return -1;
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
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ChatGroupPerson info = infoList.get(i);
            final ViewHolder holder;
            if (view == null || view.getTag() == null) {
                view = View.inflate(SelectGroupPersonActivity.this, R.layout.contact_item_layout_groupperson, null);
                holder = new ViewHolder();
                holder.mIcon = (ImageView) view.findViewById(R.id.icon);
                holder.mDisplayName = (TextView) view.findViewById(R.id.vpn_username);
                holder.mPersonRole = (ImageView) view.findViewById(R.id.sign_icon);
                holder.mCheckBox = (CheckBox) view.findViewById(R.id.sendMsgStr);
                holder.mContentLine = (LinearLayout) view.findViewById(R.id.iv_attachment);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.mIcon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getPersonIcon(info.getPersonId(), info.getName())));
            holder.mDisplayName.setText(info.getName());
            holder.mDisplayName.setGravity(Gravity.CENTER_VERTICAL);
            BaseRefreshStrategy strategy = new ImageSizeStrategy(40);
            BaseRefreshStrategy strategy1 = new TextSizeStrategy(17);
            BaseRefreshStrategy strategy2 = new LayoutSizeStrategy(0, 65, 67, 69);

            strategy.refreshSelf(holder.mIcon);
            strategy1.refreshSelf(holder.mDisplayName);
            strategy2.refreshSelf(holder.mContentLine);

            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.chat_gif_emoticon);

            TextView text = (TextView) view.findViewById(R.id.load_image);
            text.setText(info.getFirstLetter());

            final LinearLayout searchLayout = (LinearLayout) view.findViewById(R.id.search_bar);
            final TextView searchName = (TextView) view.findViewById(R.id.search_btn);

            final ChatGroupMember member = new ChatGroupMember();
            member.memberID = info.getPersonId();
            member.name = info.getName();
            member.type = ChatGroupMember.ChatGroupMemberType.PERSON;
            member.role = ChatGroupMember.ChatGroupMemberRole.USER;

            // For a non-sticky row, the old listener is cleared before setChecked so a recycled
            // view never reports a change for the previous row's member. The isPressed guard
            // passes only changes made while the user is pressing, so programmatic ticks are
            // ignored. The tick comes from a PERSON id match in checkFlagList.
            if (!ContactUtil.isChatGroupMemberListContainsMember(stickyList, member)) {
                holder.mCheckBox.setEnabled(true);
                holder.mCheckBox.setAlpha(1.0F);
                holder.mCheckBox.setOnCheckedChangeListener(null);
                holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        if (!button.isPressed()) {
                            return;
                        }
                        checkBoxCallback.onCheckedChanged(member, isChecked);
                    }
                });
                boolean checked = false;
                for (ChatGroupMember tmpMember : checkFlagList) {
                    if (tmpMember.memberID == info.getPersonId() && tmpMember.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
                        checked = true;
                        break;
                    }
                }
                holder.mCheckBox.setChecked(checked);
            } else {
                holder.mCheckBox.setOnCheckedChangeListener(null);
                holder.mCheckBox.setEnabled(false);
                holder.mCheckBox.setChecked(true);
                holder.mCheckBox.setAlpha(0.4F);
            }

            // Rows in the shared select list are forced ticked. The listener is removed before
            // setChecked so binding sends no callback. The replacement listener has no isPressed
            // guard.
            if (ContactUtil.isChatGroupMemberListContainsMember(ChooseUtil.getInstance().getSelectList(), member)) {
                holder.mCheckBox.setOnCheckedChangeListener(null);
                holder.mCheckBox.setChecked(true);
                holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        checkBoxCallback.onCheckedChanged(member, isChecked);
                    }
                });
            }

            //搜索时不显示分组标题栏
            if (i == 0 && !isSearch) {
                searchLayout.setVisibility(View.VISIBLE);
                searchName.setText(context.getResources().getString(R.string.m02_group_detail_catelog_title2));
            } else {
                searchLayout.setVisibility(View.GONE);
                searchName.setText("");
            }

            holder.mCheckBox.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            // A letter divider shows above a USER row when the previous row is not a USER or has a
            // different first letter; e.g. a USER "B" after a USER "A" gets one, and so does the
            // first USER after the owner and admins. Row 0 never gets one.
            if (i > 0) {
                if (info.getRole() == ChatGroupMember.ChatGroupMemberRole.USER) {
                    ChatGroupPerson previousInfo = infoList.get(i - 1);
                    String previousLetter = previousInfo.getFirstLetter();
                    if (previousInfo.getRole() != ChatGroupMember.ChatGroupMemberRole.USER || !info.getFirstLetter().equals(previousLetter)) {
                        linearLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (isSearch) {
                linearLayout.setVisibility(View.GONE);
            }
            // Owners and admins get a role badge; other roles hide it so recycled views drop an
            // old badge.
            if (info.getRole() == ChatGroupMember.ChatGroupMemberRole.OWNER) {
                holder.mPersonRole.setImageResource(R.drawable.icon_role_owner);
                holder.mPersonRole.setVisibility(View.VISIBLE);

            } else if (info.getRole() == ChatGroupMember.ChatGroupMemberRole.ADMIN) {
                holder.mPersonRole.setImageResource(R.drawable.icon_role_admin);
                holder.mPersonRole.setVisibility(View.VISIBLE);

            } else {
                holder.mPersonRole.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Stretches the list to full height and hides the all-select row for search mode.
     */
    void startSearch() {
        isSearch = true;
        search_layout.setBackgroundColor(getResources().getColor(R.dimen.text_size_20));
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        listView.setLayoutParams(params);
        allSelectLine.setVisibility(View.GONE);

    }

    /**
     * Recomputing the button text with isSearch false lets the base class decide the all-select
     * row's visibility again.
     */
    void endSearch() {
        isSearch = false;
        search_layout.setBackgroundColor(getResources().getColor(R.dimen.text_size_14));
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        listView.setLayoutParams(params);
        setSelectButtonText();
    }

    //取消按钮事件
    private void cancelBtnAction() {
        searchText.setText("");
        List<ChatGroupPerson> infos = ChatGroupModule.getInstance().getChatGroupAllPersons(groupID);

        contactorAdaptor = new FequentContactorAdaptor(infos, checkBoxCallback);
        setAdapterData();
        listView.setAdapter(contactorAdaptor);
        listView.setOnItemClickListener(null);
        listView.setOnItemClickListener(itemClickListener);
        sideBar.setVisibility(View.GONE);
        noResultText.setVisibility(View.GONE);
        shadowLayer.setVisibility(View.GONE);
        search_divider.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        searchText.clearFocus();
        titleBar.setVisibility(View.VISIBLE);
        endSearch();
    }

    /**
     * Runs the base logic first and then overrides it during search, so the all-select row stays
     * hidden whatever the base decided.
     */
    @Override
    protected void setAllSelectText(boolean isEmpty, boolean isAllSelect) {
        super.setAllSelectText(isEmpty, isAllSelect);
        if (isSearch) {
            allSelectLine.setVisibility(View.GONE);
        }
    }
}
