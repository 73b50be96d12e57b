/*
 * Shows either the user's groups or their discussion groups, chosen by the group type passed in
 * the launching intent, as a list whose rows open a chat screen for the tapped entry.
 * childOnCreate runs in a fixed order: initData fills groupList and the title text, initUI builds
 * the list and the empty-state views from them, addListeners uses the ListView that initUI found,
 * and the receiver is registered before the red-point request is made. After that, broadcasts
 * reaching InnerReceiver become handler messages. For the group type only, those messages switch
 * the top-right manage icon between its red and plain drawables.
 */
package com.lorretec.eweixin.portalUI.chatGroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.notify.GroupNotifyModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.chatGroup.message.GroupMsgMangerActvity;

import java.util.List;

/**
 * 讨论组和群组
 */
public class ChatGroupListActivity extends TitleManageActivity {
    /**
     * Intent key for the list type; the value is read with getSerializableExtra, so callers must
     * put the ChatGroupType enum itself, as ChatGroupTypeActivity does.
     */
    public static final String EXTRA_GROUP_TYPE = "group_type";
    /**
     * Message code that InnerReceiver posts and the handler reacts to; it is the only code the
     * handler handles.
     */
    private static final int REFRESH_RED_ICON = 4;
    private String TAG = ChatGroupListActivity.class.getSimpleName();
    /**
     * Stays null if the launching intent has no type extra; the checks below compare against GROUP
     * only, so null behaves like DISCUSS.
     */
    private ChatGroup.ChatGroupType mGroupType; //群组 讨论组
    private AllGroupsAdapter adapter;
    private InnerReceiver receiver;

    private TextView titleText;
    private TextView backText;
    private RelativeLayout flayout;

    /**
     * Fetched once in initData; the adapter and click listener read this same list, and nothing
     * here reloads it when a broadcast arrives.
     */
    private List<ChatGroup> groupList;
    private ListView listVeiw;

    private String groupTypeStr; //用于显示title

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        mGroupType = (ChatGroup.ChatGroupType) getIntent().getSerializableExtra(EXTRA_GROUP_TYPE);//区分群组和讨论组
        setContentView(R.layout.activity_all_groups);
        // Order matters: initUI reads groupList and groupTypeStr set by initData, and addListeners
        // needs listVeiw, which initUI assigns.
        initData();
        initUI();
        addListeners();
        initReceiver();
        // Called only after initReceiver has registered the receiver.
        GroupNotifyModule.getInstance().getRedPoint();
    }

    /**
     * 初始化监听
     */
    private void initReceiver() {
        receiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.eweixin.sysnotify.group");
        // Registered with a broadcast permission, so only senders holding it are delivered;
        // onDestroy unregisters it.
        context.registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null);
    }

    private void initData() {
        // Any type other than GROUP selects the discussion list, including a null type from a
        // missing extra.
        if (mGroupType == ChatGroup.ChatGroupType.GROUP) {
            groupList = ChatGroupModule.getInstance().getChatGroup();
            groupTypeStr = getResources().getString(R.string.m03_chat_group);
        } else {
            groupList = ChatGroupModule.getInstance().getChatDiscussGroup();
            groupTypeStr = getResources().getString(R.string.m03_chat_discuss);
        }
    }

    class AllGroupsAdapter extends BaseAdapter {
        public AllGroupsAdapter() {
        }

        @Override
        public int getCount() {
            // Reads the activity's groupList directly, so the list is expected to be non-null by
            // the time the adapter is attached.
            return groupList.size();
        }

        @Override
        public Object getItem(int position) {
            return groupList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id; no stable id from ChatGroup is used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChatGroup chatGroup = groupList.get(position);
            View view = null;
            ViewHolder viewHolder = null;
            //convertview为空则new
            if (convertView == null) {
                // 如果convertView==null那么inflate来生成View，并getTag,然后设置控件
                viewHolder = new ViewHolder();
                view = View.inflate(ChatGroupListActivity.this, R.layout.all_groups_item, null);
                viewHolder.head_pic = (ImageView) view.findViewById(R.id.tv_show_refresh);
                viewHolder.groupName = (TextView) view.findViewById(R.id.notodo_layout);
                viewHolder.contentLine = (LinearLayout) view.findViewById(R.id.finger_switch_btn);
                view.setTag(viewHolder);
            } else {
                // 如果convertView！=null 那么直接获取
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            // The icon is looked up on every bind by group id and type, including when a recycled
            // row is bound again.
            Bitmap bitmap = ChatGroupModule.getInstance().getChatGroupIcon(chatGroup.id, chatGroup.type);
            viewHolder.head_pic.setImageBitmap(bitmap);
            viewHolder.groupName.setText(chatGroup.name);

            // The size strategies are built and applied on every bind, not only at inflate time,
            // so recycled rows get the same icon, text and row sizing again.
            BaseRefreshStrategy imageStrategy = new ImageSizeStrategy(40);
            BaseRefreshStrategy textStrategy = new TextSizeStrategy(17);
            BaseRefreshStrategy layoutsizeStrategy = new LayoutSizeStrategy(0, 65, 67, 69);
            imageStrategy.refreshSelf(viewHolder.head_pic);
            textStrategy.refreshSelf(viewHolder.groupName);
            layoutsizeStrategy.refreshSelf(viewHolder.contentLine);
            return view;
        }
    }

    public static class ViewHolder {
        public ImageView head_pic;
        public TextView groupName; //名字
        public LinearLayout contentLine; //整体线性布局
    }

    private void initUI() {
        flayout = (RelativeLayout) findViewById(R.id.fiter_button);
        // The empty-state layout is hidden by default and shown only when the fetched list has no
        // entries.
        flayout.setVisibility(View.GONE);

        RelativeLayout text_size_more = (RelativeLayout) findViewById(R.id.text_size_more);
        ImageView language_more = (ImageView) findViewById(R.id.language_more);
        if (groupList.size() == 0) {    //如果没有群组
            flayout.setVisibility(View.VISIBLE);
            // In the empty state, groups show one hint view and discussion groups show the other;
            // a non-empty list leaves both at their layout defaults.
            if (mGroupType == ChatGroup.ChatGroupType.GROUP) {
                text_size_more.setVisibility(View.VISIBLE);
                language_more.setVisibility(View.GONE);
            } else {
                text_size_more.setVisibility(View.GONE);
                language_more.setVisibility(View.VISIBLE);
            }
        }
        LinearLayout flag = (LinearLayout) findViewById(R.id.flag);
        flag.setVisibility(View.GONE);
        LinearLayout function1 = (LinearLayout) findViewById(R.id.function1);
        function1.setVisibility(View.GONE);
        listVeiw = (ListView) findViewById(R.id.function2);

        setTitleName(groupTypeStr); //初始化 title
        adapter = new AllGroupsAdapter();
        listVeiw.setAdapter(adapter);

        // Only the group type gets the manage icon and the plus text, so onClickIcon and
        // onClickPlusIcon are wired up for groups only.
        if (mGroupType == ChatGroup.ChatGroupType.GROUP) {
            setIconBg(getResources().getDrawable(R.drawable.icon_group_msg_manager));
            //修改title让右上角icon左一点
            TextView tvIcon = getIcon();
            // Copies the icon's current layout params so its size is kept, then only adds a right
            // margin of 15 dp converted to pixels.
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(tvIcon.getLayoutParams());
            iconParams.setMargins(0, 0, AndroidUtil.dip2px(this, 15), 0);
            tvIcon.setLayoutParams(iconParams);
            setPlusIconText(getString(R.string.m03_add_group_icon_text));
        }
    }

    @Override
    protected void onClickIcon() {
        super.onClickIcon();
        startActivity(new Intent(this, GroupMsgMangerActvity.class));
    }

    @Override
    protected void onClickPlusIcon() {
        super.onClickPlusIcon();
        startActivity(new Intent(ChatGroupListActivity.this, SearchAddGroupActivity.class));
    }

    private void addListeners() {
        listVeiw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes groupList directly, which relies on the list having no
                // header rows.
                ChatGroup chatGroup = groupList.get(position);

                EMessageSessionType type;
                // Only DISCUSS maps to a discussion session; every other group type opens a group
                // session.
                if (chatGroup.type == ChatGroup.ChatGroupType.DISCUSS) {
                    type = EMessageSessionType.Discuss;
                } else {
                    type = EMessageSessionType.Group;
                }

                // The session's local id is what the chat screen receives under the "sessionID"
                // extra, together with the fromContact flag.
                ChatSession session = ChatModule.getInstance().startChatSession(type, chatGroup.id, chatGroup.name, false);
                Intent intent = new Intent(ChatGroupListActivity.this, KKChatMessageActivity.class);
                intent.putExtra("sessionID", session.localSessionId);
                intent.putExtra("fromContact", true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        finish();//关闭Activity
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep a second pass from unregistering the same receiver twice.
        if (null != receiver) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Built during field initialisation with the no-argument constructor, so messages are handled
     * on the thread that created the activity, where the icon can be updated.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_RED_ICON:
                    if (mGroupType == ChatGroup.ChatGroupType.GROUP) { //只有群组才有图标变化
                        // For example, arg1 of 1 shows the red icon, while 0 or the receiver's
                        // default of 2 restores the plain one.
                        if (msg.arg1 == 1) {
                            setIconBg(getResources().getDrawable(R.drawable.icon_group_msg_manager_red));
                        } else {
                            setIconBg(getResources().getDrawable(R.drawable.icon_group_msg_manager));
                        }
                    }
                    break;
            }
        }
    };

    class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("EWeixin.KK.eweixin.sysnotify.group")) {
                //更新界面
                Message msg = Message.obtain();
                msg.what = REFRESH_RED_ICON;
                // Defaults to 2 when the broadcast carries no flag; the handler treats any value
                // other than 1 as "no new notice".
                msg.arg1 = intent.getIntExtra("EWeixin.KK.eweixin.sysnotify.isnew", 2);
                handler.sendMessage(msg);
            }
        }
    }

}
