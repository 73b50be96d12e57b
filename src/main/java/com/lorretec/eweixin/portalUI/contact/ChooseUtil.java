/*
 * A single shared instance coordinates the contact and group-member selection screens. A caller
 * first fills shared state: the sticky and selected lists, the operator sort, the maximum count
 * with its prompt, and flags. It then launches a selection activity, which reads that state back
 * through the getters and registers itself with addChooseActivity. Results come back as a local
 * broadcast with action "contactor_select". InnerReceiver merges the lists from that broadcast and
 * hands them to the registered callbacks. When the last registered screen is removed, the
 * choose-over listener gets a copy of selectList and all state is reset; init must run before any
 * launch method because they read resources through the stored context.
 */
package com.lorretec.eweixin.portalUI.contact;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.ListUtil;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;
import java.util.List;

public class ChooseUtil{
    private static ChooseUtil instance;
    /**
     * One-shot callback that also receives the shared text; InnerReceiver clears it after its
     * first delivery.
     */
    private ChooseCallbackContent chooseCallbackContent;
    public interface ChooseCallbackContent {
        void onChooseResult(List<ChatGroupMember> fileSharres, String content);
    }
    public void addCallbackContent(ChooseCallbackContent chooseCallbackContent){
        this.chooseCallbackContent = chooseCallbackContent;
    }
    public void removeCallBackContent() { this.chooseCallbackContent = null;}
    public interface ChooseCallback {
        void onChooseResult(List<ChatGroupMember> members);
    }
    /**
     * Holds at most one callback after addCallback, because addCallback empties the list before
     * adding.
     */
    private List<ChooseCallback> callbackList = new ArrayList<>();
    /**
     * Set by init and cleared by destory; choose, the forward methods, choosePerson and
     * getOverAmountPrompt all read resources through it, so they need init to have run first.
     */
    Context context;
    public static final String TAG = "ChooseUtil";
    /**
     * Message code posted from the person-sync thread to handler once syncPerson returns.
     */
    public static final int SYNC_PERSON_FINISH = 1;

    private ChooseUtil() {}

    /**
     * 选人结束的回调
     */
    public interface OnChoooseOverListener {
        void onChooseOver(ArrayList<ChatGroupMember> selectedList);
    }

    /**
     * Unlike the selection parameters, this listener is not cleared when a selection session ends.
     */
    private OnChoooseOverListener chooseOverCallback;

    public void setChooseOverCallback(OnChoooseOverListener chooseOverCallback) {
        this.chooseOverCallback = chooseOverCallback;
    }

    /**
     * Created on the first call; every later call returns the same instance.
     */
    public static ChooseUtil getInstance() {
        if (instance == null) {
            instance = new ChooseUtil();
        }
        return instance;
    }

    /**
     * Registers the receiver for "contactor_select" on the app-local broadcast manager, so only
     * broadcasts sent inside this process reach InnerReceiver.
     */
    public void init(Context context) {
        this.context = context;
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("contactor_select");
        if (receiver == null) {
            receiver = new InnerReceiver(); // destory() dropped it; a portal init after a release registers a new one
        }
        mLocalBroadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * Unregisters and drops the receiver so that the next init builds and registers a fresh one.
     */
    public void destory() {
        if (receiver != null) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
            receiver = null;
        }
        context = null;
    }

    /**
     * Same as the full overload with no extra sticky list and no count limit.
     */
    public void choose(Activity activity, ArrayList<ChatGroupMember> chooseList, boolean deleteSticky, boolean resultIncludeSticky, boolean canSelectDept) {
        choose(activity, chooseList, null, deleteSticky, resultIncludeSticky, canSelectDept);
    }

    public void choose(Activity activity, ArrayList<ChatGroupMember> chooseList, ArrayList<ChatGroupMember> stickyList, boolean deleteSticky, boolean resultIncludeSticky, boolean canSelectDept) {
        choose(activity, -1, chooseList, stickyList, deleteSticky, resultIncludeSticky, canSelectDept);
    }

    /**
     * Lists are appended to, not replaced; they are emptied only when the last choose activity is
     * removed. deleteSticky decides whether chooseList lands in stickyList or selectList, and any
     * stickyList argument is always added to stickyList.
     */
    public void choose(Activity activity, int maxAmount, ArrayList<ChatGroupMember> chooseList, ArrayList<ChatGroupMember> stickyList, boolean deleteSticky, boolean resultIncludeSticky, boolean canSelectDept) {
        setSelectOperatorSort(ChooseUtil.SelectOperatorSort.NORMAL);
        setResultIncludeSticky(resultIncludeSticky);
        if (chooseList == null) {
            chooseList = new ArrayList<>();
        }
        setChooseInitData(chooseList, deleteSticky);
        if (stickyList != null) {
            this.stickyList.addAll(stickyList);
        }
        String prompt = String.format(context.getResources().getString(R.string.m03_chat_select_member_over), maxAmount);
        // A negative maxAmount means no limit, so the prompt is blanked; the shorter overloads
        // pass -1 and therefore always get "".
        if (maxAmount < 0) {
            prompt = "";
        }
        // Rewrites operator and resultIncludeSticky with the values set just above, and forces
        // needUserDetail to false.
        setChooseParameter(ChooseUtil.SelectOperatorSort.NORMAL, maxAmount, prompt, false, resultIncludeSticky);
        Intent intent = new Intent(activity, SelectContactorActivity.class);
        // The department flag travels as an intent extra; the canSelectDept field is not set here.
        intent.putExtra("canSelectDept",canSelectDept);
        // NEW_TASK lets the launch work even when the passed activity is not the foreground task
        // root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
    public void choose(Activity activity, ArrayList<ChatGroupMember> chooseList, boolean deleteSticky, boolean resultIncludeSticky){
        choose(activity,chooseList,deleteSticky,resultIncludeSticky,false);
    }
    /**
     * Replaces any earlier callback instead of adding another one.
     */
    public void addCallback(ChooseCallback callback) {
        callbackList.clear();
        callbackList.add(callback);
    }

    public void removeCallBack(ChooseCallback callback){
        callbackList.remove(callback);
    }

    LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Created eagerly so that the first init has a receiver; destory nulls it and init recreates
     * it.
     */
    InnerReceiver receiver = new InnerReceiver();

    private boolean canSelectDept = false;
    /**
     * Reset to false by resetParams after every selection broadcast.
     */
    void setCanSelectDept(boolean canSelectDept){
        this.canSelectDept = canSelectDept;
    }
    void resetParams(){
        this.canSelectDept = false;
    }

    class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.info(TAG, "========================= onReceive ");
            if (intent.getAction().equals("contactor_select")) {
                Log.info(TAG, "=========================");
                Log.info(TAG, "收到了选择界面的响应");

                // Either extra may be missing, in which case it is null and skipped below.
                ArrayList<ChatGroupMember> stickyList = (ArrayList<ChatGroupMember>) intent.getSerializableExtra("stickyList");
                ArrayList<ChatGroupMember> selectList = (ArrayList<ChatGroupMember>) intent.getSerializableExtra("selected");
                String content = intent.getStringExtra("shareText");

                // Sticky members come first, then the selected ones. Example: sticky [A], selected
                // [B, C] gives [A, B, C] when resultIncludeSticky is true and [B, C] when it is
                // false.
                ArrayList<ChatGroupMember> list = new ArrayList<ChatGroupMember>();
                if (getResultIncludeSticky() && stickyList != null) {
                    list.addAll(stickyList);
                }
                if (selectList != null) {
                    list.addAll(selectList);
                }
                // An empty list is only logged; it is still delivered to the callbacks.
                if (list.size() == 0) {
                    Log.info(TAG, "返回的list为null");
                }

                // Iterates over a copy so a callback can call removeCallBack without disturbing
                // the loop.
                for (ChooseCallback chooseCallback : new ArrayList<>(callbackList)) {
                    Log.info(TAG, "将list回调给注册者");
                    chooseCallback.onChooseResult(list);
                }

                if(null != chooseCallbackContent) {
                    chooseCallbackContent.onChooseResult(list, content);
                    chooseCallbackContent = null;
                }

                // Resets only canSelectDept; the lists and the other parameters are reset later,
                // in removeChooseActivity.
                resetParams();
            }
        }
    }

    /**
     * A value of -1 means no limit.
     */
    private int maxCount = -1;
    private String overAmountPrompt = "";
    private boolean needUserDetail = false;
    private boolean resultIncludeSticky = false;

    public enum SelectOperatorSort {
        NORMAL,
        FORWARD, // 转发
        ATME
    }

    private ChooseUtil.SelectOperatorSort operator = ChooseUtil.SelectOperatorSort.NORMAL;
    private static final int MAX_FORWARD_NUMBER = 50;

    public void setSelectOperatorSort(ChooseUtil.SelectOperatorSort operator) {
        this.operator = operator;
    }

    public ChooseUtil.SelectOperatorSort getSelectOperatorSort() {
        return operator;
    }


    public void setNeedUserDetail(boolean need) {
        needUserDetail = need;
    }

    public boolean getNeedUserDetail() {
        return needUserDetail;
    }

    /**
     * The prompt is stored only for a positive limit; otherwise the old prompt stays.
     */
    public void setMaxAmount(int amount, String overAmountPrompt) {
        this.maxCount = amount;
        if (amount > 0) {
            this.overAmountPrompt = overAmountPrompt;
        }
    }

    public int getMaxAmount() {
        return maxCount;
    }

    /**
     * Recomputes and overwrites the stored prompt with the room left after the sticky members.
     * Example: maxCount 10 with 3 sticky members formats the prompt with 7.
     */
    public String getOverAmountPrompt() {
        ArrayList<ChatGroupMember> sticklist = ChooseUtil.getInstance().getStickyList();
        this.overAmountPrompt = String.format(context.getResources().getString(R.string.m03_chat_select_member_over), maxCount - sticklist.size());
        return this.overAmountPrompt;
    }

    public void setResultIncludeSticky(boolean resultIncludeSticky) {
        this.resultIncludeSticky = resultIncludeSticky;
    }

    public boolean getResultIncludeSticky() {
        return this.resultIncludeSticky;
    }

    /**
     * canSelectAll is passed as the isSticky flag, so true puts chooseList into stickyList. No
     * NEW_TASK flag is set, so activity must be a real Activity.
     */
    public void toChooseAtMe(Activity activity, int groupId, ArrayList<ChatGroupMember> chooseList, boolean canSelectAll) {
        setChooseInitData(chooseList, canSelectAll);
        setChooseParameter(ChooseUtil.SelectOperatorSort.ATME, -1, "", false, false);
        Intent intent = new Intent(activity, SelectGroupMemberActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }


    /**
     * Open selection screens; selection counts as over only when this list becomes empty.
     */
    private ArrayList<ChooseBaseActivity> chooseActivityList = new ArrayList<>();

    public void addChooseActivity(ChooseBaseActivity activity) {
        chooseActivityList.add(activity);
    }

    /**
     * The listener gets a copy because selectList is cleared right afterwards.
     */
    public void removeChooseActivity(ChooseBaseActivity activity) {
        chooseActivityList.remove(activity);
        if (chooseActivityList.size() == 0) {
            // 所有的界面都finish了才表明选人结束
            if (chooseOverCallback != null) {
                ArrayList<ChatGroupMember> newList = new ArrayList<>();
                newList.addAll(selectList);
                chooseOverCallback.onChooseOver(newList);
            }

            clearChooseInitData();
            resetChooseParameter();
        }
    }

    /**
     * Walks by index up to the size captured before the loop and finishes each non-null screen.
     */
    public void finishAllChooseActivity() {
        int size = chooseActivityList.size();
        for (int i = 0; i < size; i++) {
            ChooseBaseActivity items = chooseActivityList.get(i);
            if (items != null) {
                items.finish();
            }
        }
    }

    private ChatSessionMessage mForwardMsg;


    /**
     * Members shown as already chosen; the receiver includes them in the result only when
     * resultIncludeSticky is true.
     */
    private ArrayList<ChatGroupMember> stickyList = new ArrayList<>(); // 强制选中列表
    private ArrayList<ChatGroupMember> selectList = new ArrayList<>();


    /**
     * 初始化选人的数据
     *
     * @param chooseList 需要显示的list
     * @param isSticky   added是否来自stickyList
     */
    public void setChooseInitData(ArrayList<ChatGroupMember> chooseList, boolean isSticky) {
        // A null list is ignored, which leaves both lists unchanged.
        if (chooseList != null) {
            if (isSticky) {
                stickyList.addAll(chooseList);
            } else {
                selectList.addAll(chooseList);
            }
        }
    }

    /**
     * 清空所有的选人数据
     */
    public void clearChooseInitData() {
        stickyList.clear();
        selectList.clear();
    }

    /**
     * 设置选人的必要参数
     */
    public void setChooseParameter(SelectOperatorSort operator, int maxCount, String overAmountPrompt, boolean needUserDetail, boolean resultIncludeSticky) {
        // Overwrites all five parameters at once; resetChooseParameter restores the same five to
        // their defaults.
        this.operator = operator;
        this.maxCount = maxCount;
        this.overAmountPrompt = overAmountPrompt;
        this.needUserDetail = needUserDetail;
        this.resultIncludeSticky = resultIncludeSticky;
    }

    /**
     * 重置选人的参数
     */
    public void resetChooseParameter() {
        this.operator = SelectOperatorSort.NORMAL;
        this.maxCount = -1;
        this.overAmountPrompt = "";
        this.needUserDetail = false;
        this.resultIncludeSticky = false;
    }

    /**
     * Returns the live list, so anything a caller adds or removes changes the shared selection
     * state.
     */
    public ArrayList<ChatGroupMember> getStickyList() {
        return stickyList;
    }

    public ArrayList<ChatGroupMember> getSelectList() {
        return selectList;
    }

    public void setForwardMsg(ChatSessionMessage msg) {
        mForwardMsg = msg;
    }

    public ChatSessionMessage getForwardMsg() {
        return mForwardMsg;
    }

    public void clearForwardMsg() {
        mForwardMsg = null;
    }

    /**
     * 创建转发消息
     *
     * @param contentType    消息内容类型
     * @param title          消息文本
     * @param contentObjList 消息内容对象
     * @return 创建的转发消息
     */
    public ChatSessionMessage buildForwardMsg(int contentType, String title, Object contentObjList) {
        // The same content object is stored as both contentObjList and contentObj, and the title
        // is stored as both data3 and content. The message also becomes the pending forward
        // message.
        ChatSessionMessage msg = new ChatSessionMessage();
        msg.contentType = EContentType.valueOf(contentType);
        msg.contentObjList = contentObjList;

        msg.contentObj = contentObjList;
        msg.data3 = title;
        msg.content = title;
        int cardType = -99;
        // Only for a contentType of -99, contentObjList is replaced by the boxed integer
        // contentType.
        if (contentType == cardType) {
            msg.contentObjList = contentType;
        }
        mForwardMsg = msg;
        return msg;
    }

    public void toChooseForward(Activity activity) {
        clearForwardMsg();
        toChooseForward(activity, false, true);
    }

    /**
     * startActivity only queues the launch, so the message is already stored when the new screen
     * later reads it through getForwardMsg.
     */
    public void toChooseForward(Activity activity, ChatSessionMessage msg) {
        clearForwardMsg();
        toChooseForward(activity, false, true);
        setForwardMsg(msg);
    }

    /**
     * isDirect becomes the "singleMode" extra and bForward chooses FORWARD or NORMAL. The cap is
     * MAX_FORWARD_NUMBER, and the prompt is formatted with the same value of 50.
     */
    private void toChooseForward(Activity activity, boolean isDirect, boolean bForward) {
        String prompt = String.format(context.getResources().getString(R.string.m03_chat_select_forward_member_over), 50);
        setChooseParameter(bForward ? ChooseUtil.SelectOperatorSort.FORWARD : ChooseUtil.SelectOperatorSort.NORMAL, MAX_FORWARD_NUMBER, prompt, false, false);
        Intent intent = new Intent(activity, ChooseForwardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("singleMode", isDirect);
        activity.startActivity(intent);
    }

    public void toChooseSendWeb(Activity activity) {
        // Uses the forward screen and its cap of 50, but with the NORMAL operator.
        toChooseForward(activity, false, false);
    }

    /**
     * resultIncludeSticky here only picks which list gets initLst; the receiver's flag is then set
     * to false, and needUserDetail to true. initLst must not be null because the loop below
     * iterates it.
     */
    public void choosePerson(final Context currService, final ArrayList<ChatGroupMember> initLst, boolean resultIncludeSticky, int maxCount) {
        this.setChooseInitData(initLst, resultIncludeSticky);

        String overAmountPrompt = String.format(context.getResources().getString(R.string.m03_chat_select_member_over), maxCount);
        setChooseParameter(ChooseUtil.SelectOperatorSort.NORMAL, maxCount, overAmountPrompt, true, false);

        // 对未查询用户详情的用户进行云端同步用户名
        List<Integer> ids = new ArrayList<Integer>();
        // Collects only PERSON members whose name is empty, so that their names can be fetched.
        for (ChatGroupMember member : initLst) {
            if (member.name.length() == 0) {
                if (member.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
                    ids.add(member.memberID);
                }
            }
        }
        if (ids.size() > 0) {
            final int[] idArr = ListUtil.toArray(ids);
            // syncPerson runs off the calling thread; its return code and the context travel to
            // handler in the message.
            new Thread() {
                public void run() {
                    int ret = ContactModule.getInstance().syncPerson(idArr);
                    Message msg = handler.obtainMessage();
                    msg.what = SYNC_PERSON_FINISH;
                    msg.arg1 = ret;
                    msg.obj = currService;
                    handler.sendMessage(msg);
                }
            }.start();
        } else {
            // With nothing to sync, the screen is launched directly.
            startChoosePersonActivity(currService);
        }
    }

    /**
     * A Handler created with no arguments is bound to the looper of the thread that creates the
     * singleton, so handleMessage runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SYNC_PERSON_FINISH) {
                WaittingDialog.endWaittingDialog();
                int retCode = msg.arg1;
                Service currService = (Service) msg.obj;
                // Names are filled in only when the sync returns 0, and only for PERSON members
                // with a cached PersonInfo. The screen is launched whatever the result.
                if (retCode == 0) {
                    ArrayList<ChatGroupMember> stickys = ChooseUtil.getInstance().getStickyList();
                    ArrayList<ChatGroupMember> selects = ChooseUtil.getInstance().getSelectList();

                    for (ChatGroupMember member : stickys) {
                        if (member.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
                            PersonInfo personInfo = ContactModule.getInstance().getPerson((member.memberID));
                            if (personInfo != null) {
                                member.name = personInfo.userName;
                            }
                        }
                    }
                    for (ChatGroupMember member : selects) {
                        if (member.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
                            PersonInfo personInfo = ContactModule.getInstance().getPerson((member.memberID));
                            if (personInfo != null) {
                                member.name = personInfo.userName;
                            }
                        }
                    }
                }
                startChoosePersonActivity(currService);
            }
        }
    };

    /**
     * NEW_TASK is needed because the context may be a Service rather than an Activity.
     */
    void startChoosePersonActivity(Context currService) {
        Intent intent = new Intent(currService, SelectContactorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currService.startActivity(intent);
    }

    /**
     * 返回只包含当前用户的列表，用于在选人时排除自己
     *
     * @return 含当前用户的列表
     */
    public ArrayList<ChatGroupMember> excludeSelf() {
        // Builds a one-element list holding the current user as a PERSON member with role ADMIN
        // and groupID 0.
        ArrayList<ChatGroupMember> list = new ArrayList<>();
        ChatGroupMember user = new ChatGroupMember();
        user.memberID = UserManager.getInstance().getCurrUser().getUserId();
        user.name = UserManager.getInstance().getCurrUser().getUserRealName();
        user.groupID = 0;
        user.role = ChatGroupMember.ChatGroupMemberRole.ADMIN;
        user.type = ChatGroupMember.ChatGroupMemberType.PERSON;
        list.add(user);
        return list;
    }
}
