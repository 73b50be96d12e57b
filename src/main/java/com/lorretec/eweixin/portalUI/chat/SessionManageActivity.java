/*
 * Lists the user's chat sessions with a checkbox on each row so several can be picked and deleted
 * together. initView loads up to SESSION_LIST_SHOW_COUNT sessions into initDatas and hands that
 * same list to MyAdatper, which keeps the chosen sessions in its own selectList and draws each row
 * with icon, name, unread badge and last message. The delete button checks the connection, asks
 * for confirmation, then doDelete runs a worker thread that deletes each selected session on the
 * server and then locally, collecting successes in successList. The worker then messages handler,
 * which on the UI thread removes the successes from both lists, shows a result toast and refreshes
 * the header, delete button and empty hint.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.ListUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.commonUI.util.OptionDialog;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.PersonNameManager;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.featurePlugin.FeaturePluginManager;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.funcplugin.im.IMSessioninfoAdaptor;
import com.lorretec.eweixin.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 会话管理
 */
public class SessionManageActivity extends TitleManageActivity {
    ListView listView;
    TextView selectTextView;
    TextView deleteTextView;
    ImageView selectButton;

    /**
     * Sessions shown on screen; the same list object is given to the adapter, so removals in
     * handleMessage change the adapter's rows too.
     */
    ArrayList<ChatSession> initDatas;
    MyAdatper adatper;
    LinearLayout noMessageHint;
    //每次展示的会话个数
    public static final int SESSION_LIST_SHOW_COUNT = 300;
    //当前所示会话个数索引
    int currentIndex = SESSION_LIST_SHOW_COUNT;
    //是否全选
    boolean allSelectFlag = false;
    //底部布局
    LinearLayout actionLayout;
    //处理线程处理消息的句柄
    Handler handler;
    /**
     * Written by the worker thread in doDelete, then read and emptied by handler once that thread
     * finishes.
     */
    ArrayList<ChatSession> successList = new ArrayList<ChatSession>();

    /**
     * Runs the base activity's creation step first, then builds this screen.
     */
    @Override
    protected void childOnCreate() {
        super.childOnCreate();

        initView();
    }

    /**
     * Closes the activity after the base back handling runs.
     */
    @Override
    protected void onClickBack() {
        super.onClickBack();
        finish();
    }

    /**
     * Order matters here: the layout must be set before any findViewById, and the adapter must
     * exist before setDeleteButtonState and the handler read its selection list.
     */
    private void initView() {
        setContentView(R.layout.m02_session_manage_activity);
        listView = (ListView) findViewById(com.jrmf360.rplib.R.id.iv_bankCardIcon);
        selectTextView = (TextView) findViewById(R.id.selectTextView);
        deleteTextView = (TextView) findViewById(com.jrmf360.rplib.R.id.layout_vibrate_notify);
        selectButton = (ImageView) findViewById(R.id.selectButton);
        noMessageHint = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.function_name);
        actionLayout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.cap_char_row_one_4);

        // Loads sessions for the range 0 to currentIndex, which starts at SESSION_LIST_SHOW_COUNT;
        // nothing on this screen loads more later.
        initDatas = ChatModule.getInstance().getSessionList(0, currentIndex);
        adatper = new MyAdatper(initDatas);
        listView.setAdapter(adatper);

        // The header toggle clears the selection when everything is selected and selects
        // everything otherwise. The empty check comes first because isAllSelected is also true
        // when both lists are empty.
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (initDatas.size() == 0) {
                    return;
                }
                if (isAllSelected()) {//如果全选了
                    adatper.cancelAllSelect();
                } else {//还没全选
                    adatper.allSelect();
                }
                setSelectState();
            }
        });

        // Tapping anywhere on a row toggles it the same way as tapping its checkbox.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adatper.handleSelect(position);
            }
        });

        // Deletion needs the server, so when the command connection is not CONNECT only a toast is
        // shown and no dialog opens.
        deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
                    Toast.makeText(context, getResources().getString(R.string.m00_scan_login_ekp_not_network), Toast.LENGTH_SHORT).show();
                    return;
                }
                final OptionDialog dialog = new OptionDialog(context);
                dialog.showOption(false, true);
                dialog.setTitleStr(context.getResources().getString(R.string.m07_record_action_dialog_title));
                dialog.setButton1Text(context.getResources().getString(R.string.m07_record_action_dialog_button_cancel));
                dialog.setButton2Text(context.getResources().getString(R.string.m07_record_action_dialog_button_sure));
                dialog.setMessage(context.getResources().getString(R.string.m02_delele_session_hint));
                // Confirming runs doDelete; cancelling does nothing, so the selection is kept.
                dialog.setClickListener(new OptionDialog.OnPopuClickListener() {
                    @Override
                    public void onSureClick(boolean selectFlag) {
                        doDelete();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
                dialog.show();
            }
        });

        //初始化handler
        handler = new Handler() {
            // The Handler was created with no Looper argument inside initView, so this runs on the
            // UI thread; msg.what is not checked. Both counts are taken before the removals below.
            // Example: 5 sessions selected and the third fails on the server, so successCount is 2
            // and selectCount is 5, the failure toast shows, two sessions leave both lists and the
            // other three stay selected.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                WaittingDialog.endWaittingDialog();
                ArrayList<ChatSession> selecteList = adatper.getSelectedList();
                int successCount = successList.size();
                int selectCount = selecteList.size();
                //根据成功列表从原始列表中删除会话
                for (ChatSession chatSession : successList) {
                    initDatas.remove(chatSession);
                    selecteList.remove(chatSession);
                }
                if (successCount == selectCount) {
                    Toast.makeText(context, getResources().getString(R.string.m03_l_session_manage_operation), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.m05_str_mysetting_collection_delete_fail), Toast.LENGTH_SHORT).show();
                }
                // Passing the already shortened list again is done for the notifyDataSetChanged
                // call inside setDatas.
                adatper.setDatas(initDatas);
                setSelectState();
                // Emptied so the next delete run starts counting from zero.
                successList.clear();
                // Shows the empty hint and hides the bottom actions if every session was deleted.
                checkNoSession();
            }
        };

        setTitleName(getResources().getString(R.string.m00_menu_session_manage));
        // Sets the initial empty hint and a disabled delete button, since nothing is selected at
        // startup.
        checkNoSession();
        setDeleteButtonState();
    }

    /**
     * 执行删除会话操作
     */
    private void doDelete() {
        // Returns quietly when nothing is selected; the waiting dialog is opened only when work
        // will run.
        ArrayList<ChatSession> selectList = adatper.getSelectedList();
        if (selectList.size() == 0) {
            return;
        }
        // Closed by handleMessage once the worker thread posts its message.
        WaittingDialog.initWaittingDialog(context, "");
        new Thread() {
            @Override
            public void run() {
                // Iterates the adapter's selection list itself rather than a copy.
                ArrayList<ChatSession> list = adatper.getSelectedList();
                for (ChatSession chatSession : list) {
                    // Each session is removed locally only after the server reports 0 for it.
                    int result = ChatModule.getInstance().deleteChatSessionOnServer(chatSession.serverSessionId);
                    if (result == 0) {//删除成功
                        ChatModule.getInstance().deleteChatSession(chatSession.localSessionId, -1);
                        successList.add(chatSession);
                    } else {
                        // Stops at the first server failure, so later selected sessions are not
                        // attempted in this run.
                        break;
                    }
                }
                // Sent on every path, including after a break or when nothing succeeded, so the
                // waiting dialog is always closed.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Compares sizes only; with 3 rows and 3 selected sessions this returns true.
     */
    private boolean isAllSelected() {
        return adatper.getSelectedList().size() == initDatas.size();
    }

    /**
     * 检查当前是否有会话
     */
    private void checkNoSession() {
        // Also resets the header label and icon, since a delete that removes every row leaves no
        // selection to show.
        if (initDatas.size() == 0) {//显示当前没有会话
            noMessageHint.setVisibility(View.VISIBLE);
            selectTextView.setText(getResources().getString(R.string.m03_l_session_manage_all_select));
            selectButton.setBackgroundResource(R.drawable.m03_session_manage_unselect);
            actionLayout.setVisibility(View.GONE);
        } else {
            noMessageHint.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置当前全选按钮的状态
     */
    private void setSelectState() {
        // Updates the header toggle and then the delete button, so both match the selection after
        // every change.
        if (isAllSelected()) {//已经全选
            selectTextView.setText(getResources().getString(R.string.m03_l_session_manage_all_cancel_select));
            selectButton.setBackgroundResource(R.drawable.m03_session_manage_selected);
        } else {
            selectTextView.setText(getResources().getString(R.string.m03_l_session_manage_all_select));
            selectButton.setBackgroundResource(R.drawable.m03_session_manage_unselect);
        }
        setDeleteButtonState();
    }

    /**
     * 设置删除按钮状态
     */
    private void setDeleteButtonState() {
        // The delete button is disabled exactly while the selection is empty, which keeps doDelete
        // from being triggered by it with nothing chosen.
        if (adatper.getSelectedList().size() == 0) {
            deleteTextView.setTextColor(0xff888888);
            deleteTextView.setEnabled(false);
        } else {
            deleteTextView.setTextColor(0xffff0000);
            deleteTextView.setEnabled(true);
        }
    }

    /**
     * Adapter for the session rows. datas supplies the rows and selectList holds the chosen
     * ChatSession objects; contains and remove on it match by equals.
     */
    public class MyAdatper extends BaseAdapter {
        ArrayList<ChatSession> datas = new ArrayList<ChatSession>();
        SimpleDateFormat sdf_D = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        /**
         * Width available for the last-message text: screen width minus the dip2px value for 80.
         * It is the content view's max width and the width used to cut text with an ellipsis.
         */
        int contentWith = 0;//内容区域宽度
        ArrayList<ChatSession> selectList = new ArrayList<ChatSession>();

        public MyAdatper(ArrayList<ChatSession> list) {
            datas = list;
            contentWith = AndroidUtil.getScreenWidth(context) - AndroidUtil.dip2px(context, 80);
        }

        /**
         * Replaces the row list and redraws.
         */
        public void setDatas(ArrayList<ChatSession> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        public ArrayList<ChatSession> getSelectedList() {
            return selectList;
        }

        /**
         * Clearing first keeps a session from being added twice when some rows were already
         * selected.
         */
        public void allSelect() {
            selectList.clear();
            selectList.addAll(datas);
            notifyDataSetChanged();
        }

        public void cancelAllSelect() {
            selectList.clear();
            notifyDataSetChanged();
        }

        /**
         * Toggles the session at this position in and out of the selection, redraws the
         * checkboxes, then refreshes the header toggle and delete button through the activity.
         */
        public void handleSelect(int position) {
            ChatSession chatSession = initDatas.get(position);
            if (selectList.contains(chatSession)) {
                selectList.remove(chatSession);
            } else {
                selectList.add(chatSession);
            }
            notifyDataSetChanged();
            setSelectState();
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions.
            return position;
        }

        /**
         * Builds or reuses a row and binds every part of it. Width limit, single line and end
         * ellipsis are set once when the row is inflated and stay on recycled rows; visibilities,
         * texts and colours are reset on each bind so a recycled row shows none of its previous
         * session's state.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ChatSession item = datas.get(position);
            IMSessioninfoAdaptor.ViewHolder holder = null;
            if (convertView == null) {
                holder = new IMSessioninfoAdaptor.ViewHolder();
                convertView = View.inflate(context, R.layout.im_sessioninfo_listitem, null);
                holder.itemMain = (RelativeLayout) convertView.findViewById(com.jrmf360.rplib.R.id.layout_step1);
                holder.head_pic = (ImageView) convertView.findViewById(com.jrmf360.rplib.R.id.cell_email_line);
                holder.msg_top = (ImageView)convertView.findViewById(com.jrmf360.rplib.R.id.scan_face_name);
                holder.send_error = (ImageView)convertView.findViewById(R.id.send_error);
                holder.sending = (ImageView)convertView.findViewById(R.id.sending);
                holder.new_msg_num = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.iv_twopicone);
                holder.contact_name = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.cell_person_phone_line);
                holder.chat_content = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.call_cell_short_phone);
                holder.chat_time = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.cell_short_mobile);
                holder.muteImage = (ImageView) convertView.findViewById(com.jrmf360.rplib.R.id.layout_about);//消息免打扰
                holder.new_msg_point = (ImageView) convertView.findViewById(com.jrmf360.rplib.R.id.iv_twopictwo);//未读消息小红点
                holder.selectButton = (ImageView)convertView.findViewById(R.id.selectButton);

                holder.chat_content.setMaxWidth(contentWith);//固定内容区域宽度
                holder.chat_content.setSingleLine();
                holder.chat_content.setEllipsize(TextUtils.TruncateAt.END);
                convertView.setTag(holder);
            } else {
                holder = (IMSessioninfoAdaptor.ViewHolder) convertView.getTag();
            }
            holder.selectButton.setVisibility(View.VISIBLE);
            if (selectList.contains(item)) {//当前会话被选中
                holder.selectButton.setBackgroundResource(R.drawable.m03_session_manage_selected);
            } else {
                holder.selectButton.setBackgroundResource(R.drawable.m03_session_manage_unselect);
            }
            // A new listener is set on each bind so the click captures the row's current position,
            // not one from an earlier use of this recycled view.
            holder.selectButton.setOnClickListener(null);
            holder.selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSelect(position);
                }
            });
            // The divider view is looked up on every bind because it is not kept in the holder.
            View view_list_item_bottom = convertView.findViewById(com.jrmf360.rplib.R.id.tv_bottom_tip);
            // A nonzero setSessionTopTime marks the session as pinned and shows the pin icon.
            if (item.setSessionTopTime != 0) {
                holder.msg_top.setVisibility(View.VISIBLE);
            } else {
                holder.msg_top.setVisibility(View.GONE);
            }  
            convertView.setBackgroundResource(R.drawable.btn_white);
            view_list_item_bottom.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_normal));
            //获取适配策略，后期改变它的大小
            BaseRefreshStrategy textSizeStrategy_17sp = new TextSizeStrategy(17);
            BaseRefreshStrategy textSizeStrategy_13sp = new TextSizeStrategy(13);
            BaseRefreshStrategy textSizeStrategy_12sp = new TextSizeStrategy(12);
            BaseRefreshStrategy imageSizeStrategy_48 = new ImageSizeStrategy(48);
            BaseRefreshStrategy layoutSizeStrategy = new LayoutSizeStrategy(0, 70, 74, 78);
            //调用接口改变大小
            textSizeStrategy_17sp.refreshSelf(holder.contact_name);
            textSizeStrategy_13sp.refreshSelf(holder.chat_content);
            textSizeStrategy_12sp.refreshSelf(holder.chat_time);
            imageSizeStrategy_48.refreshSelf(holder.head_pic);
            layoutSizeStrategy.refreshSelf(holder.itemMain);

            // Group, discuss and service sessions show the mute icon and hide the count when
            // notifications are off. When they are on and the "kickoff" property is not "true",
            // the count badge is shown. When kickoff is "true" and notifications are on, only the
            // mute icon is hidden. The unread logic below sets the badge again either way.
            if (item.sessionType == EMessageSessionType.Discuss || item.sessionType == EMessageSessionType.Group
                    || item.sessionType == EMessageSessionType.Service) {
                String kickoff = ChatModule.getInstance().getSessionAddtionalProperty(item.localSessionId, "kickoff");
                holder.muteImage.setVisibility(View.GONE);
                if (item.mobileMsgNotifyOff) {//免打扰状态
                    holder.muteImage.setVisibility(View.VISIBLE);
                    holder.new_msg_num.setVisibility(View.GONE);
                } else if (kickoff == null || !kickoff.equals("true")) {
                    holder.muteImage.setVisibility(View.GONE);
                    holder.new_msg_point.setVisibility(View.GONE);
                    holder.new_msg_num.setVisibility(View.VISIBLE);
                    holder.new_msg_num.setBackground(context.getResources().getDrawable(R.drawable.new_chat_tips_red_bg));
                }
            } else {
                holder.muteImage.setVisibility(View.GONE);
                holder.new_msg_point.setVisibility(View.GONE);
                holder.new_msg_num.setVisibility(View.VISIBLE);
                holder.new_msg_num.setBackground(context.getResources().getDrawable(R.drawable.new_chat_tips_red_bg));
            }

            // Name for person-to-person sessions comes from PersonNameManager when it has the
            // person, else from the stored typeName. The switch below may replace the name for
            // several session types.
            if (item.sessionType == EMessageSessionType.P2P) {
                PersonNameManager.SimplePersonInfo personInfo = PersonNameManager.getInstance().asyncPersoninfo(item.typeId);
                if (personInfo != null) {
                    holder.contact_name.setText(personInfo.getNameN18i());
                } else {
                    holder.contact_name.setText(item.typeName);
                }
            } else {
                holder.contact_name.setText(item.typeName);
            }

            Bitmap icon = null;
            switch (item.sessionType) {
                case P2P:
                    // A person-to-person session with the current user's own id shows a fixed
                    // computer icon and label instead of a contact.
                    if (item.typeId == UserManager.getInstance().getCurrUserID() && item.sessionType == EMessageSessionType.P2P) {
                        icon = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.computer_icon)).getBitmap();
                        holder.contact_name.setText(context.getResources().getString(R.string.m01_str_session_mypc));
                    } else {
                        PersonNameManager.SimplePersonInfo simplePersonInfo = PersonNameManager.getInstance().asyncPersoninfo(item.typeId);
                        String name = "";
                        if (simplePersonInfo != null) {
                            name = simplePersonInfo.getNameN18i();
                        } else {
                            name = item.typeName;
                        }
                        icon = ContactModule.getInstance().getPersonIcon(item.typeId, name);
                    }
                    break;
                case Group:
                    icon = ChatGroupModule.getInstance().getChatGroupIcon(item.typeId, ChatGroup.ChatGroupType.GROUP);
                    break;
                case Discuss:
                    icon = ChatGroupModule.getInstance().getChatGroupIcon(item.typeId, ChatGroup.ChatGroupType.DISCUSS);
                    break;
                case Service:
                    icon = PublicServiceModule.getInstance().getPublicServiceIcon(item.typeId);
                    PublicSrv publicSrv = PublicServiceModule.getInstance().getPublicSrv(item.typeId);
                    if (publicSrv != null) {
                        holder.contact_name.setText(publicSrv.name);
                    } else {
                        holder.contact_name.setText(item.typeName);
                    }
                    break;
                case App:
                    // App ids are looked up as strings, so typeId is turned into text first.
                    icon = AppModule.getInstance().getAppIcon("" + item.typeId);
                    String appName = AppModule.getInstance().getAppName("" + item.typeId);
                    // An empty app name falls back to the stored typeName.
                    holder.contact_name.setText(appName.equals("") ? item.typeName : appName);
                    break;
                case Broadcast:
                    icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.broadcast_icon);
                    holder.contact_name.setText(context.getResources().getString(R.string.m02_str_chat_broadcast_msg));
                    break;
                case SMS:
                    icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.broadcast_icon);
                    holder.contact_name.setText(context.getResources().getString(R.string.m02_msg_sms));
                    break;

                case FeaturePlugin:
                    icon = FeaturePluginManager.getInstance().getPluginIcon(item.createrName);
                    break;
            }
            // Types with no case leave icon null, which clears any image left on a recycled row.
            holder.head_pic.setImageBitmap(icon);

            boolean isTodoApp = false;
            int todoCount = 0;

            Log.e("BaseActivity", "session.sessionType = " + item.sessionType);
            if (EMessageSessionType.App == item.sessionType) {//应用类型的会话
                App app = AppModule.getInstance().getApp("" + item.typeId);
                if (app != null && app.getAppCode().startsWith("KK_AppMessage_Receiver")) {
                    App receiver_app = AppModule.getInstance().getAppByReciver(app.getAppCode());
                    if (receiver_app != null) {
                        app = receiver_app;
                    }
                }
                if (app != null) {
                    if (app.getAppMode() == App.AppMode.TODO_MESSAGE) {//待办模式用未读标签来获取标签值
                        todoCount = item.maxMessageIndex - item.userReadIndex;
                    } else {
                        todoCount = app.getBadge();
                    }
                    if (app.getAppMode() == App.AppMode.TODO_LIST) {//如果是待办应用
                        isTodoApp = true;
                    }
                }
                if (todoCount > 0) {
                    holder.new_msg_point.setVisibility(View.GONE);
                    holder.new_msg_num.setVisibility(View.VISIBLE);
                    Log.e("BaseActivity", "badge = " + todoCount);
                    // Counts above 99 show " 99+ " with its spaces; 42 shows "42" and 150 shows "
                    // 99+ ".
                    String num = " 99+ ";
                    if (todoCount <= 99) {
                        num = todoCount + "";
                    }
                    holder.new_msg_num.setText(num);
                } else {
                    holder.new_msg_num.setVisibility(View.GONE);
                    holder.new_msg_num.setText("");
                }
            } else {
                // Unread is the gap between the newest message index and the user's read index;
                // maxMessageIndex 120 and userReadIndex 100 give 20. A muted session shows only
                // the dot, not the number.
                int unReadCount = item.maxMessageIndex - item.userReadIndex;
                if (unReadCount <= 0) {//没有未读消息
                    holder.new_msg_num.setVisibility(View.GONE);
                    holder.new_msg_num.setText("");
                    holder.new_msg_point.setVisibility(View.GONE);
                } else {
                    String num = " 99+ ";
                    if (unReadCount <= 99) {
                        num = unReadCount + "";
                    }
                    //免打扰状态下未读消息要显示小红点
                    if (item.mobileMsgNotifyOff) {
                        holder.new_msg_num.setVisibility(View.GONE);
                        holder.new_msg_point.setVisibility(View.VISIBLE);
                    } else {
                        holder.new_msg_point.setVisibility(View.GONE);
                        holder.new_msg_num.setVisibility(View.VISIBLE);
                        holder.new_msg_num.setText(num);
                    }
                }
            }
            //检查是否有消息发送失败，如果有的话就显示感叹号图标，没有的话就不显示图标
            if (item.lastMsgStats == 2) {//last msg send fail
                holder.send_error.setVisibility(View.VISIBLE);
                holder.sending.setVisibility(View.GONE);
            } else if (item.lastMsgStats == 0) {//last msg still sending
                holder.send_error.setVisibility(View.GONE);
                holder.sending.setVisibility(View.VISIBLE);
            } else {
                holder.send_error.setVisibility(View.GONE);
                holder.sending.setVisibility(View.GONE);
            }

            // Stores a freshly built last-message text on the session each time the row is bound.
            item.lastMsgContent = getLastMsgContent(item);
            // The helper's result is compared against this fixed marker string; on a match the
            // error hint is shown in its own colour instead of the message.
            if (item.lastMsgContent.equals("_k_k_error_")) {//如果发生了异常，需要特殊处理
                holder.chat_content.setText(context.getResources().getString(R.string.m02_session_last_msg_hint_error_msg));
                holder.chat_content.setTextColor(context.getResources().getColor(R.color.some_one_at_me_session_text_color));
            } else {
                // An empty string from the draft lookup means the session has no draft.
                String draft = ChatModule.getInstance().getSessionContentFromDraft(item.draft);
                String content = "";
                if (isTodoApp) {
                    if(todoCount == 0){
                        content = context.getResources().getString(R.string.m02_todo_none);
                    }else{
                        content = String.format(context.getResources().getString(R.string.m02_todo_count),"" + todoCount);
                    }
                } else {
                    content = item.lastMsgContent;
                }
                //如果草稿不为空，则显示草稿
                if (draft.equals("") == false) {
                    content = context.getResources().getString(R.string.m02_draft) + draft;
                }
                // Emoji codes are converted and then turned back into plain text, and the result
                // is cut with an end ellipsis to contentWith pixels measured with the content
                // view's own paint.
                CharSequence charSequence = TextUtils.ellipsize(FaceModule.convertStringNew(context, content).toString(), holder.chat_content.getPaint(), contentWith, TextUtils.TruncateAt.END);
                SpannableString spannableString = new SpannableString(charSequence);
                //如果草稿不为空，则草稿标签字体显示为红色
                if (draft.equals("") == false) {
                    // Colours the first 4 characters, or 7 when the language is English. The
                    // sending indicator is hidden whenever a draft is shown.
                    int length = 4;
                    if (LanguageManager.getInstance().getCurrLanguage() == LanguageManager.Language.en) {
                        length = 7;
                    }
                    spannableString.setSpan(new ForegroundColorSpan(0xffff0000), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.sending.setVisibility(View.GONE);
                } else {
                    //如果被@则添加信息
                    if (ChatDAO.isSessionAddtionalPropertyExist(item.localSessionId, "someoneatme")
                            || ChatDAO.isSessionAddtionalPropertyExist(item.localSessionId, "someonereplyme")) {
                        String prefix = "";
                        if (ChatDAO.isSessionAddtionalPropertyExist(item.localSessionId, "someoneatme")) {//有人@我
                            prefix = context.getResources().getString(R.string.m02_some_one_at_me);
                        } else if (ChatDAO.isSessionAddtionalPropertyExist(item.localSessionId, "someonereplyme")) {//有人评论我
                            prefix = context.getResources().getString(R.string.m02_some_one_at_reply);
                        }
                        content = prefix + content;

                        charSequence = TextUtils.ellipsize(FaceModule.convertStringNew(context, content).toString(), holder.chat_content.getPaint(), contentWith, TextUtils.TruncateAt.END);
                        spannableString = new SpannableString(charSequence);
                        //被@的文字设置为红色
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.some_one_at_me_session_text_color)),
                                0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder.sending.setVisibility(View.GONE);
                    }
                }
                //显示会话的最后消息
                holder.chat_content.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                holder.chat_content.setText(spannableString);
            }

            // A zero time hides the text but keeps its space (INVISIBLE). lastActiveTime is in
            // seconds, so it is multiplied by 1000 for the formatter, and the formatted string is
            // shortened by TimeUtil for the current language.
            if (item.lastActiveTime == 0) {
                holder.chat_time.setVisibility(View.INVISIBLE);
            } else {
                holder.chat_time.setVisibility(View.VISIBLE);
                LanguageManager.Language language = LanguageManager.getInstance().getCurrLanguage();
                String time = TimeUtil.compareTime_short(sdf_D.format(item.lastActiveTime * 1000L), language.ordinal());
                holder.chat_time.setText(time);
            }
            return convertView;
        }

        /**
         * 获取会话的最后一条消息内容
         */
        private String getLastMsgContent(ChatSession item) {
            // Asks ChatModule for one message at position maxMessageIndex + 0.99f and builds its
            // summary text from its type, data and sender. The stored lastMsgContent is kept when
            // the list is empty or its first entry is null.
            String result = item.lastMsgContent;
            List<ChatSessionMessage> list = ChatModule.getInstance().getSessionMessages(item.localSessionId, item.maxMessageIndex + 0.99f, 1);
            if (!ListUtil.isEmpty(list) && list.get(0) != null) {
                ChatSessionMessage chatSessionMessage = list.get(0);
                result = ChatModule.getInstance().getSesssionLastContent(item.localSessionId, item.sessionType, chatSessionMessage.contentType, chatSessionMessage.data3, chatSessionMessage.senderId,chatSessionMessage.senderName,chatSessionMessage.localMsgType);
            }
            return result;
        }
    }
}
