package com.lorretec.eweixin.portalUI.funcplugin.im;

import KK.EDeviceType;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.ListUtil;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.ViewRefresher;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.PersonNameManager;
import com.lorretec.eweixin.portal.chat.SessionFilterItem;
import com.lorretec.eweixin.portal.chat.SimplePersonReceiver;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.featurePlugin.FeaturePluginManager;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portal.robot.RobotModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.util.TimeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMSessioninfoAdaptor extends BaseAdapter {
    public static final String TAG = "IMSessioninfoAdaptor";
    public ArrayList<ChatSession> sessionList;
    Context context;
    SimpleDateFormat sdf_D = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    int contentWith = 0;
    private boolean hasAtMsg;
    private ViewRefresher viewRefresher;
    SimplePersonReceiver.onReceiveListener listener = new SimplePersonReceiver.onReceiveListener() {
        @Override
        public void onReceiveAction(List<PersonNameManager.SimplePersonInfo> persons) {
            for (int i = 0; i < persons.size(); ++i) {
                PersonNameManager.SimplePersonInfo inf = persons.get(i);
                mCatchInfoMap.put(inf.id, inf);
            }
        }
    };
    /**
     * 防止名字刷新
     */
    private Map<Integer, PersonNameManager.SimplePersonInfo> mCatchInfoMap = new HashMap<Integer, PersonNameManager.SimplePersonInfo>();
    SimplePersonReceiver receiver;

    public IMSessioninfoAdaptor(Context context, ArrayList<ChatSession> sessionList) {
        this.context = context;
        this.sessionList = sessionList;
        contentWith = AndroidUtil.getScreenWidth(context) - AndroidUtil.dip2px(context, 80);
        receiver = new SimplePersonReceiver(listener);
        receiver.register(context);
    }

    public void refreshAtState(int badgeCount) {
        hasAtMsg = !(badgeCount == 0);
        this.notifyDataSetChanged();
    }

    private boolean mRefreshRobotIcon;

    public void setData(ArrayList<ChatSession> sessionList) {
        this.sessionList = sessionList;
        notifyDataSetChanged();
    }

    /** The unread messages of the shown sessions, the Messages tab's number, summed as the pad's workbench sums them. */
    public int getUnreadCount() {
        int unreadCount = 0;
        for (ChatSession s : sessionList) {
            if (s.needShow == 0 && s.maxMessageIndex > s.userReadIndex) unreadCount += s.maxMessageIndex - s.userReadIndex;
        }
        return unreadCount;
    }

    public void appendData(ArrayList<ChatSession> sessionList) {
        this.sessionList.addAll(sessionList);
        notifyDataSetChanged();
    }

    public void deleteDataById(String localId) {
        int index = -1;
        for (int i = 0; i < sessionList.size(); i++) {
            if (sessionList.get(i).localSessionId.equals(localId)) {
                index = i;
                break;
            }
        }
        if (index == -1)
            return;
        sessionList.remove(index);
        notifyDataSetChanged();
    }

    public boolean changeDataById(String localId, ChatSession data) {
        int index = -1;
        for (int i = 0; i < sessionList.size(); i++) {
            if (sessionList.get(i).localSessionId.equals(localId)) {
                index = i;
                break;
            }
        }
        if (index == -1)
            return false;
        sessionList.set(index, data);
        notifyDataSetChanged();
        return true;
    }

    public void addData(ChatSession data) {
        sessionList.add(data);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getCount() {
        return sessionList.size();
    }

    @Override
    public Object getItem(int position) {
        return sessionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ChatSession data = sessionList.get(position);
        if (data.localSessionId.equals("search_state")) {
            return 0;
        } else if (data.localSessionId.equals("net_state")) {
            return 1;
        } else if (data.localSessionId.equals("pc_state")) {
            return 2;
        } else if (data.localSessionId.equals("session_filter")) {
            return 3;
        } else {
            return 4;
        }
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        ViewHolder holder = null;
        SearchHolder searchHolder = null;
        final ChatSession data = sessionList.get(position);
        if (data.localSessionId.equals("pc_state")) {// PC在线tips
            LinearLayout view = (LinearLayout) View.inflate(context, R.layout.im_sessioninfo_pcstate_listitem, null);
            ImageView iv_pc_icon = (ImageView) view.findViewById(R.id.no_app_icon);//pc图标
            TextView tv_desc = (TextView) view.findViewById(R.id.child_item);//描述文本
            String platform = "";
            if (EDeviceType.Pad.equals(DeviceManager.getInstance().getEDeviceType())) {
                platform = "Pad";
            } else {
                platform = "PC";
            }
            tv_desc.setText(String.format(context.getString(R.string.m02_l_pchaslaunch), platform));
            if (!UserSettingModule.getInstance().getNewMsgHintWhenPCOnline()) {
                iv_pc_icon.setImageResource(R.drawable.litte_pc_mute);
            }
            return view;
        } else if (data.localSessionId.equals("session_filter")) {// 消息过滤条件
            LinearLayout view = (LinearLayout) View.inflate(context, R.layout.im_sessioninfo_sessionfilter_listitem, null);
            ImageView iv_pc_icon = (ImageView) view.findViewById(R.id.no_app_icon);//pc图标
            View categoryName = view.findViewById(R.id.categroy_name);
            LinearLayout filterLayout = (LinearLayout) view.findViewById(R.id.session_filter_layout);
            ImageView settingImg = (ImageView) view.findViewById(R.id.session_filter_setting);
            //设置pc图标
            iv_pc_icon.setImageResource(R.drawable.litte_pc);
            if (!UserSettingModule.getInstance().getNewMsgHintWhenPCOnline()) {
                iv_pc_icon.setImageResource(R.drawable.litte_pc_mute);
            }
            //判断用户PC是否在线，如果在线则显示PC按钮，反之隐藏PC及类目
            if (UserManager.getInstance().getUserPCState() == User.PCState.ONLINE) {
                iv_pc_icon.setVisibility(View.VISIBLE);
                categoryName.setVisibility(View.VISIBLE);
            } else {
                iv_pc_icon.setVisibility(View.GONE);
                categoryName.setVisibility(View.GONE);
            }
            //设置过滤条件显示
            final List<SessionFilterItem> sessionFilters = ChatModule.getInstance().getSessionFilters();
            for (final SessionFilterItem item : sessionFilters) {
                if (item.getState() == 1) {//1表示有效的过滤条件
                    ImageView imageView = new ImageView(context);
                    int icon = item.getIconRes();
                    if (item.getId() == 3 && hasAtMsg) {
                        icon = item.getIconResOn();
                    }
                    imageView.setBackgroundResource(icon);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AndroidUtil.dip2px(context, 16), AndroidUtil.dip2px(context, 16));
                    lp.rightMargin = AndroidUtil.dip2px(context, 20);
                    filterLayout.addView(imageView, lp);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sessionFilterItemClickListener.onItemClick(String.valueOf(item.getId()), item.getName());
                        }
                    });
                }
            }
            iv_pc_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sessionFilterItemClickListener.onItemClick("PC", "PC");
                }
            });
            settingImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sessionFilterItemClickListener.onItemClick("Setting", "Setting");
                }
            });
            return view;
        } else if (data.localSessionId.equals("net_state")) {
            LinearLayout view = (LinearLayout) View.inflate(context, R.layout.im_sessioninfo_netstate_listitem, null);
            TextView tv_nonetWork = (TextView) view.findViewById(R.id.iv_picone);
            ImageView iv_arrow = (ImageView) view.findViewById(R.id.iv_pictwo);
            tv_nonetWork.setText(data.lastMsgContent);
            iv_arrow.setVisibility(data.needShow != 0 ? View.GONE : View.VISIBLE);
            return view;
        } else if (data.localSessionId.equals("search_state")) {
            if (null == cv) {
                searchHolder = new SearchHolder();
                cv = View.inflate(context, R.layout.im_search_view, null);
                searchHolder.searchView = (RelativeLayout) cv.findViewById(R.id.search_btn);
                searchHolder.robotIcon = (ImageView) cv.findViewById(R.id.editText);
                cv.setTag(searchHolder);
            } else {
                searchHolder = (SearchHolder) cv.getTag();
            }
            searchHolder.robotIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到机器人
                    RobotModule.getInstance().startRobot(RobotModule.RobotType.KROBOT);
                }
            });

            if (isRefreshRobotIcon()) {
                if (RobotModule.getInstance().isOpenRobot(RobotModule.RobotType.KROBOT)) {
                    String path = RobotModule.getInstance().getRobotIconSavePath(RobotModule.RobotType.KROBOT);
                    if (new File(path).exists()) {
                        Bitmap bitmap = BitmapUtil.getScaledBitmap2(path, 60, 60);
                        searchHolder.robotIcon.setImageBitmap(bitmap);
                    }
                    searchHolder.robotIcon.setVisibility(View.VISIBLE);
                } else {
                    searchHolder.robotIcon.setVisibility(View.GONE);
                }
            }
            return cv;
        } else {
            if (null == cv) {
                holder = new ViewHolder();
                cv = View.inflate(context, R.layout.im_sessioninfo_listitem, null);
                holder.itemMain = (RelativeLayout) cv.findViewById(R.id.layout_step1);
                holder.head_pic = (ImageView) cv.findViewById(R.id.cell_email_line);
                holder.msg_top = (ImageView) cv.findViewById(R.id.scan_face_name);
                holder.send_error = (ImageView) cv.findViewById(R.id.send_error);
                holder.sending = (ImageView) cv.findViewById(R.id.sending);
                holder.new_msg_num = (TextView) cv.findViewById(R.id.iv_twopicone);
                holder.contact_name = (TextView) cv.findViewById(R.id.cell_person_phone_line);
                holder.chat_content = (TextView) cv.findViewById(R.id.call_cell_short_phone);
                holder.chat_time = (TextView) cv.findViewById(R.id.cell_short_mobile);
                holder.muteImage = (ImageView) cv.findViewById(R.id.layout_about);
                holder.new_msg_point = (ImageView) cv.findViewById(R.id.iv_twopictwo);
                holder.bizName = (TextView) cv.findViewById(R.id.text_cancel);
                holder.bizLinear = (LinearLayout) cv.findViewById(R.id.text_title);

                holder.chat_content.setMaxWidth(contentWith);//maybe device diff ,leave two line content
                holder.chat_content.setSingleLine();//set one line
                holder.chat_content.setEllipsize(TextUtils.TruncateAt.END);//sett single line ellipsize=end
                cv.setTag(holder);
            } else {
                holder = (ViewHolder) cv.getTag();
            }
            View divider = cv.findViewById(R.id.tv_bottom_tip);
            if (data.setSessionTopTime != 0) {
                holder.msg_top.setVisibility(View.VISIBLE);
            } else {
                holder.msg_top.setVisibility(View.GONE);
            }

            cv.setBackgroundResource(R.drawable.btn_white);
            divider.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_normal));
            //refresh ui
            BaseRefreshStrategy textStrategy17 = new TextSizeStrategy(17);
            BaseRefreshStrategy textStrategy14 = new TextSizeStrategy(14);
            BaseRefreshStrategy textStrategy12 = new TextSizeStrategy(12);
            textStrategy17.refreshSelf(holder.contact_name);//name
            textStrategy14.refreshSelf(holder.chat_content);//content
            textStrategy12.refreshSelf(holder.chat_time);//time
            //头像
            ImageSizeStrategy headpicStrategy = new ImageSizeStrategy(48);
            headpicStrategy.refreshSelf(holder.head_pic);
            LayoutSizeStrategy layoutSizeStrategy = new LayoutSizeStrategy(0, 70, 74, 78);
            layoutSizeStrategy.refreshSelf(holder.itemMain);
            //设置消息数目相关信息
            if (data.sessionType == EMessageSessionType.Discuss || data.sessionType == EMessageSessionType.Group || data.sessionType == EMessageSessionType.Service) {
                String flag = ChatModule.getInstance().getSessionAddtionalProperty(data.localSessionId, "kickoff");
                holder.muteImage.setVisibility(View.GONE);
                if (data.mobileMsgNotifyOff == true) {// 对消息免打扰的，以右下方牙标形式显示
                    holder.muteImage.setVisibility(View.VISIBLE);
                    holder.new_msg_num.setVisibility(View.GONE);
                } else if (flag != null && flag.equals("true")) {

                } else {
                    holder.muteImage.setVisibility(View.GONE);
                    holder.new_msg_point.setVisibility(View.GONE);
                    holder.new_msg_num.setVisibility(View.VISIBLE);
                    holder.new_msg_num.setBackground(
                        context.getResources().getDrawable(R.drawable.new_chat_tips_red_bg));
                }
            } else {
                holder.muteImage.setVisibility(View.GONE);
                holder.new_msg_point.setVisibility(View.GONE);
                holder.new_msg_num.setVisibility(View.VISIBLE);
                holder.new_msg_num.setBackground(
                    context.getResources().getDrawable(R.drawable.new_chat_tips_red_bg));
            }
            holder.contact_name.setText(data.typeName);
            PersonNameManager.SimplePersonInfo psinfo = null;

            Bitmap head_pic_bitmap = null;
            String en_name = "";
            switch (data.sessionType) {
                case P2P:
                    if (data.typeId == UserManager.getInstance()
                        .getCurrUserID() && data.sessionType == EMessageSessionType.P2P) {
                        head_pic_bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.computer_icon)).getBitmap();
                        holder.contact_name.setText(context.getResources().getString(R.string.m01_str_session_mypc));
                    } else {
                        //get name
                        if (mCatchInfoMap.get(data.typeId) != null) {
                            psinfo = mCatchInfoMap.get(data.typeId);
                            holder.contact_name.setText(psinfo.getNameN18i());
                        } else {
                            psinfo = PersonNameManager.getInstance().asyncPersoninfo(data.typeId);
                            if (psinfo != null) {
                                holder.contact_name.setText(psinfo.getNameN18i());
                                mCatchInfoMap.put(psinfo.id, psinfo);
                            } else {
                                holder.contact_name.setText(data.typeName);
                            }
                        }
                        if (psinfo != null) {
                            en_name = psinfo.getNameN18i();
                        }
                        head_pic_bitmap = ContactModule.getInstance()
                                .getPersonIcon(data.typeId, en_name);
                    }
                    break;
                case Discuss:
                    head_pic_bitmap = ChatGroupModule.getInstance()
                            .getChatGroupIcon(data.typeId, ChatGroup.ChatGroupType.DISCUSS);
                    break;
                case Group:
                    head_pic_bitmap = ChatGroupModule.getInstance()
                            .getChatGroupIcon(data.typeId, ChatGroup.ChatGroupType.GROUP);
                    break;
                case Service:
                    head_pic_bitmap = PublicServiceModule.getInstance().getPublicServiceIcon(data.typeId);
                    PublicSrv srv = PublicServiceModule.getInstance().getPublicSrv(data.typeId);
                    if (srv != null) {
                        holder.contact_name.setText(srv.name);
                    } else {
                        holder.contact_name.setText(data.typeName);
                    }
                    break;
                case App:
                    head_pic_bitmap = AppModule.getInstance().getAppIcon(data.typeId + "");
                    String appName = AppModule.getInstance().getAppName(data.typeId + "");
                    holder.contact_name.setText(appName.equals("") ? data.typeName : appName);
                    break;
                case Broadcast:
                    head_pic_bitmap = BitmapFactory
                            .decodeResource(context.getResources(), R.drawable.broadcast_icon);
                    holder.contact_name
                            .setText(context.getResources().getString(R.string.m02_str_chat_broadcast_msg));
                    break;
                case SMS:
                    head_pic_bitmap = BitmapFactory
                            .decodeResource(context.getResources(), R.drawable.broadcast_icon);
                    holder.contact_name.setText(context.getResources().getString(R.string.m02_msg_sms));
                    break;
                case FeaturePlugin:
                    head_pic_bitmap = FeaturePluginManager.getInstance().getPluginIcon(data.createrName);
                    break;
            }
            if (data.sessionType == EMessageSessionType.Group) {
                ChatGroup chatGroup = ChatGroupModule.getInstance().getChatGroupInfoAll(data.typeId);
                if (null != chatGroup && chatGroup.groupSubType == 1) {
                    holder.bizName.setText(chatGroup.bizInfo.bizTypeName.value());
                    holder.bizLinear.setVisibility(View.VISIBLE);
                } else {
                    holder.bizLinear.setVisibility(View.GONE);
                }
            } else {
                holder.bizLinear.setVisibility(View.GONE);
            }
            holder.head_pic.setImageBitmap(head_pic_bitmap);
            Log.error(TAG, "session.sessionType = " + data.sessionType);
            int badgeCount = 0;
            boolean listApp = false;
            boolean urlApp = false;
            if (EMessageSessionType.App == data.sessionType) {
                App app = AppModule.getInstance().getApp(data.typeId + "");
                //处理特殊App
                if (app != null && app.getAppCode().startsWith("KK_AppMessage_Receiver")) {
                    App proxyApp = AppModule.getInstance().getAppByReciver(app.getAppCode());
                    if (proxyApp != null) {
                        app = proxyApp;
                    }
                }
                if (app != null) {
                    if (app.getAppMode() == App.AppMode.TODO_MESSAGE) {
                        badgeCount = data.maxMessageIndex - data.userReadIndex;
                    } else {
                        badgeCount = app.getBadge();
                    }

                    if (app.getAppMode() == App.AppMode.TODO_LIST) {
                        listApp = true;
                    } else if (app.getAppMode() == App.AppMode.TODO_URL) {
                        urlApp = true;
                    }
                }
                if (badgeCount > 0) {
                    holder.new_msg_point.setVisibility(View.GONE);
                    holder.new_msg_num.setVisibility(View.VISIBLE);
                    Log.error(TAG, "badge = " + badgeCount);
                    holder.new_msg_num.setText(badgeCount <= 99 ? badgeCount + "" : " 99+ ");
                } else {
                    holder.new_msg_num.setVisibility(View.GONE);
                    holder.new_msg_num.setText("");
                }
            } else {
                badgeCount = data.maxMessageIndex - data.userReadIndex;
                if (badgeCount <= 0) {
                    holder.new_msg_num.setVisibility(View.GONE);
                    holder.new_msg_num.setText("");
                    holder.new_msg_point.setVisibility(View.GONE);
                } else {
                    String showStr = badgeCount <= 99 ? badgeCount + "" : " 99+ ";
                    if (data.mobileMsgNotifyOff == true) {
                        holder.new_msg_num.setVisibility(View.GONE);
                        holder.new_msg_point.setVisibility(View.VISIBLE);
                    } else {
                        holder.new_msg_point.setVisibility(View.GONE);
                        holder.new_msg_num.setVisibility(View.VISIBLE);
                        holder.new_msg_num.setText(showStr);
                    }
                }
            }
            if (data.lastMsgStats == 2) {
                holder.send_error.setVisibility(View.VISIBLE);
                holder.sending.setVisibility(View.GONE);
            } else if (data.lastMsgStats == 0) {
                holder.send_error.setVisibility(View.GONE);
                holder.sending.setVisibility(View.VISIBLE);
            } else {
                holder.send_error.setVisibility(View.GONE);
                holder.sending.setVisibility(View.GONE);
            }

            data.lastMsgContent = getLastMsgContent(data);

            String unTransContent = data.lastMsgContent;
            //translate face
            if (data.lastMsgContent.equals("_k_k_error_")) {
                holder.chat_content.setText(context.getResources().getString(R.string.m02_session_last_msg_hint_error_msg));
                holder.chat_content.setTextColor(context.getResources().getColor(R.color.some_one_at_me_session_text_color));
            } else {
                String strdraft = ChatModule.getInstance()
                        .getSessionContentFromDraft(data.draft);//get real content

                String text = unTransContent;
                if (listApp || urlApp) {
                    if (badgeCount == 0) {
                        text = context.getResources().getString(R.string.m02_todo_none);
                    } else {
                        text = String.format(context.getResources()
                                .getString(R.string.m02_todo_count), badgeCount + "");
                    }
                }

                if (!strdraft.equals("")) {
                    text = context.getResources().getString(R.string.m02_draft) + strdraft;
                }
                CharSequence text_ellipsize = TextUtils
                        .ellipsize(FaceModule.convertStringNew(context, text).toString(), holder.chat_content.getPaint(), contentWith, TextUtils.TruncateAt.END);
                SpannableString spanneanableString = new SpannableString(text_ellipsize);
                if (!strdraft.equals("")) {
                    int endIndex = 4;
                    if (LanguageManager.getInstance().getCurrLanguage() == LanguageManager.Language.en) {
                        endIndex = 7;
                    }
                    spanneanableString.setSpan(
                            new ForegroundColorSpan(android.graphics.Color.RED),
                            0,
                            endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.sending.setVisibility(View.GONE);
                } else if (ChatDAO.isSessionAddtionalPropertyExist(data.localSessionId, "someoneatme")
                        || ChatDAO.isSessionAddtionalPropertyExist(data.localSessionId, "someonereplyme")) {
                    String content = "";
                    if (ChatDAO.isSessionAddtionalPropertyExist(data.localSessionId, "someoneatme")) {
                        content = context.getResources().getString(R.string.m02_some_one_at_me);
                    } else if (ChatDAO.isSessionAddtionalPropertyExist(data.localSessionId, "someonereplyme")) {
                        content = context.getResources().getString(R.string.m02_some_one_at_reply);
                    }
                    String temp_text = content + text;
                    text_ellipsize = TextUtils
                            .ellipsize(FaceModule.convertStringNew(context, temp_text).toString(), holder.chat_content.getPaint(), contentWith, TextUtils.TruncateAt.END);
                    spanneanableString = new SpannableString(text_ellipsize);
                    spanneanableString.setSpan(new ForegroundColorSpan(
                                    context.getResources().getColor(R.color.some_one_at_me_session_text_color)), 0, content.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.sending.setVisibility(View.GONE);
                }
                holder.chat_content.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                holder.chat_content.setText(spanneanableString);
            }

            if (data.lastActiveTime == 0) {
                holder.chat_time.setVisibility(View.INVISIBLE);
            } else {
                holder.chat_time.setVisibility(View.VISIBLE);
                LanguageManager.Language lang = LanguageManager.getInstance().getCurrLanguage();
                String last_time = TimeUtil.compareTime_short(sdf_D.format(data.lastActiveTime * 1000L), lang.ordinal());
                holder.chat_time.setText(last_time);
            }
        }
        return cv;
    }

    public boolean isRefreshRobotIcon() {
        return mRefreshRobotIcon;
    }

    public void setRefreshRobotIcon(boolean refresh) {
        mRefreshRobotIcon = refresh;
    }

    public void unregisterReceiver() {
        if (null != receiver) {
            context.unregisterReceiver(receiver);
        }
    }

    public static class SearchHolder {
        RelativeLayout searchView;
        ImageView robotIcon;
    }

    public static class ViewHolder {
        public TextView contact_name;
        public TextView chat_content;
        public ImageView head_pic;
        public TextView chat_time;
        public RelativeLayout itemMain;
        public ImageView msg_top;
        public ImageView muteImage;
        public ImageView new_msg_point;
        public ImageView selectButton;
        public TextView new_msg_num;
        public ImageView send_error;
        public ImageView sending;
        public TextView bizName;
        public LinearLayout bizLinear;
    }

    private String getLastMsgContent(ChatSession data) {
        if (data.sessionType == EMessageSessionType.Service) {
            return data.lastMsgContent;
        }
        String newLastMsgContent = null;
        List<ChatSessionMessage> lastMsgs = ChatModule.getInstance()
                .getSessionLastMessages(data.localSessionId);
        if (!ListUtil.isEmpty(lastMsgs) && lastMsgs.get(0) != null) {
            ChatSessionMessage lastMsg = lastMsgs.get(0);
            newLastMsgContent = ChatModule.getInstance()
                    .getSesssionLastContent(data.localSessionId, data.sessionType, lastMsg.contentType,
                            lastMsg.data3, lastMsg.senderId, lastMsg.senderName, lastMsg.localMsgType);
        } else {
            newLastMsgContent = data.lastMsgContent;
        }
        return newLastMsgContent;
    }

    private SessionFilterItemClickListener sessionFilterItemClickListener;

    public void setSessionFilterItemClickListener(SessionFilterItemClickListener sessionFilterItemClickListener) {
        this.sessionFilterItemClickListener = sessionFilterItemClickListener;
    }
    public interface SessionFilterItemClickListener {
        void onItemClick(String itemId, String itemName);
    }
}
