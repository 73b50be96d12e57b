/*
 * Decides how the app enters a chat group from a group id string. If the current user is in the
 * cached member list, it opens or creates that group's chat session; otherwise it fetches the
 * group from the server and opens the screen for a validated or direct join request. handleRsp
 * then turns the numeric result of a join request made from either screen into a toast plus a move
 * to the chat screen or to the other request screen. The waiting dialog is started before the
 * server fetch and ended by both methods; AUTO_ENTER carries the auto-join flag from result 623 to
 * the direct-join screen.
 */
package com.lorretec.eweixin.portalUI.chatGroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupPerson;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AddGroupEntryUtil {

    /**
     * Intent extra key set to true when handleRsp forwards a 623 result to the direct-join screen.
     */
    public static final String AUTO_ENTER = "auto_enter";
    private static final String TAG = AddGroupEntryUtil.class.getSimpleName();

    /**
     * Convenience overload that passes an empty session id, so a cached member always reaches the
     * already-in toast rather than opening the chat.
     */
    public static void entryAddGroupActiviy(final Context context, String groupid, String ownerid) {
        entryAddGroupActiviy(context, groupid, "", ownerid);
    }

    /**
     * @param sessionid 当前会话id
     * @param ownerid   拥有者id，可以为空
     */
    public static boolean entryAddGroupActiviy(final Context context, String groupid, String sessionid, String ownerid) {
        // The boolean result is false only when the given session is already this group's chat
        // session; every other path, including early exits and errors, returns true.
        if (context == null) {
            return true;
        }
        // Both the device network and the command connection must be up, because the non-member
        // path depends on server fetches.
        if (!NetworkUtil.CheckNetWork2(context) || CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
            CustemToast.showLongToast(context, context.getString(R.string.m03_add_group_no_network), CustemToast.AlertType.DEFAULT_NOTHING);
            return true;
        }

        //只有当前用户已经在群里时才使用缓存的群信息
        ChatGroup group = ChatGroupModule.getInstance().getChatGroupInfo(Integer.valueOf(groupid));
        // Membership is found by scanning the cached member list for the current user's id; a
        // cached group without that id is treated like no cached group at all.
        boolean isInGroup = false;
        if (group != null) {
            int myId = UserManager.getInstance().getCurrUser().getUserId();
            List<ChatGroupPerson> userList = ChatGroupModule.getInstance().getChatGroupPerson(Integer.valueOf(groupid));
            for (ChatGroupPerson person : userList) {
                if (person.getPersonId() == myId) {
                    isInGroup = true;
                    break;
                }
            }
        }
        // Taken for a missing group or a non-member, for example a group found in the cache but
        // without the user's id.
        if (group == null || !isInGroup) {
            WaittingDialog.initWaittingDialog(context, "");
            // Count equals the number of server fetches below: 2 when ownerid is empty (group info
            // and member list), otherwise 1. Each get() counts down once, whether it succeeds or fails.
            final int count = StringUtil.isEmpty(ownerid) ? 2 : 1;
            final CountDownLatch latch = new CountDownLatch(count);
            // Each fetch gets its own single-thread executor, which is shut down in the finally
            // block once its result is read.
            ExecutorService exec = Executors.newSingleThreadExecutor();
            Future<ChatGroup> future = exec.submit(new Callable<ChatGroup>() {
                @Override
                public ChatGroup call() throws Exception {
                    ChatGroup chatGroupInfo = ChatGroupModule.getInstance().getChatGroupInfoServer(Integer.valueOf(groupid));
                    return chatGroupInfo;
                }
            });
            try {
                // get() blocks the calling thread until the fetch ends. If it throws, the
                // exception is dropped and group keeps whatever the cache returned.
                group = future.get();
            } catch (Exception e) {
            } finally {
                latch.countDown();
                exec.shutdown();
            }
            // The member list is fetched only when no owner id was passed in; otherwise plist
            // stays null and the owner is looked up directly.
            List<ChatGroupPerson> plist = null;
            if (StringUtil.isEmpty(ownerid)) {
                exec = Executors.newSingleThreadExecutor();
                Future<List<ChatGroupPerson>> future2 = exec.submit(new Callable<List<ChatGroupPerson>>() {
                    @Override
                    public List<ChatGroupPerson> call() throws Exception {
                        return ChatGroupModule.getInstance().getChatGroupPerson(Integer.valueOf(groupid));
                    }
                });
                try {
                    plist = future2.get();
                } catch (Exception e) {
                } finally {
                    latch.countDown();
                    exec.shutdown();
                }
            }
            try {
                // Both get() calls have already returned and counted down, so by this point the
                // latch is at zero and await returns at once.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            PersonInfo ownerPerson = null;
            try {
                if (StringUtil.isEmpty(ownerid) && plist != null) { // a failed member fetch leaves no owner
                    for (ChatGroupPerson gp : plist) {
                        if (gp.getRole() == ChatGroupMember.ChatGroupMemberRole.OWNER) {
                            // The first member whose role is OWNER is resolved to a contact, and
                            // the loop stops there.
                            ownerPerson = ContactModule.getInstance().getPerson(gp.getPersonId());
                            break;
                        }
                    }
                } else if (!StringUtil.isEmpty(ownerid)) {
                    // A non-numeric ownerid throws NumberFormatException here, which is logged
                    // below and leaves ownerPerson null.
                    ownerPerson = ContactModule.getInstance().getPerson(Integer.valueOf(ownerid));
                }
            } catch (NumberFormatException ne) {
                // Only the owner lookup is guarded here, so the intent below is still built, just
                // without the owner extras.
                Log.debug(TAG, ne.getMessage().toString());
                Log.error(TAG, "entryAddGroupActiviy 解析ownerid错误 ");
            }
            WaittingDialog.endWaittingDialog();
            // Reached with the server result, or with the cached group if the fetch failed.
            if (group != null) {//联网回来了
                // State 2 leads to the dissolved-group toast instead of a join screen.
                if (group.state == 2) {
                    CustemToast.showLongToast(context, context.getString(R.string.m03_add_group_join_dissolved), CustemToast.AlertType.IMAGE_FILE);
                } else {
                    Intent intent;
                    // The group's validate flag picks the screen: the validated-request screen
                    // when set, the direct-request screen otherwise.
                    if (group.getValidate()) {
                        intent = new Intent(context, AddGroupVldReqActivity.class);
                    } else {
                        intent = new Intent(context, AddGroupDirectReqActivity.class);
                    }
                    intent.putExtra("groupname", group.name);
                    // The group id is sent as a string, built from the numeric id.
                    intent.putExtra("groupid", group.id + "");
                    // Owner name and id are added only when an owner was resolved; the join
                    // screens get just the group name and id otherwise.
                    if (ownerPerson != null) {
                        intent.putExtra("groupownername", ownerPerson.getNameN18i());
                        intent.putExtra("ownerid", ownerPerson.userID);
                    }
                    context.startActivity(intent);
                }
            } else {
                CustemToast.showLongToast(context, context.getString(R.string.m03_add_group_already_in), CustemToast.AlertType.IMAGE_FILE);
            }
        } else {
            // The cached member path applies the same state-2 check before any session handling.
            if (group.state == 2) {
                CustemToast.showLongToast(context, context.getString(R.string.m03_add_group_join_dissolved), CustemToast.AlertType.IMAGE_FILE);
                return true;
            }
            // Two sessions are looked up. session is the one the caller is in, found by its id.
            // session2 belongs to the group, found by the group id, and is the one that gets
            // opened.
            ChatSession session = ChatModule.getInstance().getChatSession(sessionid);
            ChatSession session2 = ChatModule.getInstance().getChatSessionByGroupid(groupid);
            // An empty session id means no current session to compare against, so only the
            // already-in toast is shown.
            if (StringUtil.isEmpty(sessionid)) {
                CustemToast.showLongToast(context, context.getString(R.string.m03_add_group_already_in), CustemToast.AlertType.DEFAULT_NOTHING);
                return true;
            }
            if (session == null) {
                Log.error(TAG, "entryAddGroupActiviy session is null");
                return true;
            }
            // If the user is already in this group's chat, the toast is shown and false is
            // returned, and no new chat screen is started.
            if (session.sessionType == EMessageSessionType.Group && groupid.equals(session.typeId + "")) {
                CustemToast.showLongToast(context, context.getString(R.string.m03_add_group_already_in), CustemToast.AlertType.DEFAULT_NOTHING);
                return false;
            }
            // No existing session for the group, so one is created from the cached group's id and
            // name.
            if (session2 == null) {
                session2 = ChatModule.getInstance().startChatSession(EMessageSessionType.Group, group.id, group.name, false);
            }
            Intent intent = new Intent(context, KKChatMessageActivity.class);
            intent.putExtra("sessionID", session2.localSessionId);
            // The chat screen is opened with the group session's local id and the search/back-home
            // flag set.
            intent.putExtra("isfromsearch_backhome_mode", true);
            context.startActivity(intent);
        }

        return true;
    }

    /**
     * result is the server's join response code. groupid is used to find the chat session after a
     * success. data supplies the extras passed on when the flow moves to the other request screen.
     */
    public static void handleRsp(Activity activity, int result, String groupid, Intent data) {
        // The waiting dialog shown while the join request was pending is ended before any outcome
        // is handled.
        WaittingDialog.endWaittingDialog();
        switch (result) {
            case 0://入群成功
                // On success, the validated-request screen just shows its toast and closes, since
                // the join still waits for approval.
                if (activity instanceof AddGroupVldReqActivity) {
                    CustemToast.showLongToast(activity, activity.getString(R.string.m03_add_group_join_suc), CustemToast.AlertType.IMAGE_SUCCESS);
                    activity.finish();
                } else if (activity instanceof AddGroupDirectReqActivity) {
                    CustemToast.showLongToast(activity, activity.getString(R.string.m03_add_group_join_suc_direct), CustemToast.AlertType.IMAGE_SUCCESS);
                    //会话可能还没有同步回来，没有时延迟1s后再取一次
                    ChatSession session2 = ChatModule.getInstance().getChatSessionByGroupid(groupid);
                    // If the session has already synced, the chat is opened at once, and the
                    // direct-request screen is not finished on this branch.
                    if (session2 != null) {
                        Log.debug(TAG, "handleRsp 已经同步了会话");
                        Intent intent = new Intent(activity, KKChatMessageActivity.class);
                        intent.putExtra("sessionID", session2.localSessionId);
                        intent.putExtra("isfromsearch_backhome_mode", true);
                        activity.startActivity(intent);
                    } else {//还没有同步回来
                        Log.debug(TAG, "handleRsp 会话还没有同步回来");
                        try {
                            // Blocks the calling thread for 1000 ms before the second lookup.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        //1S以后在取一次
                        ChatSession session3 = ChatModule.getInstance().getChatSessionByGroupid(groupid);
                        if (session3 != null) {
                            Intent intent = new Intent(activity, KKChatMessageActivity.class);
                            intent.putExtra("sessionID", session3.localSessionId);
                            intent.putExtra("isfromsearch_backhome_mode", true);
                            activity.startActivity(intent);
                            // Only this retry branch finishes the direct-request screen after
                            // opening the chat; if the second lookup also fails, the screen stays
                            // open with just the toast.
                            activity.finish();
                        } else {
                            Log.debug(TAG, "handleRsp 1S以后还是没有同步回来");
                        }

                    }

                }
                break;
            case 623://直接进入,自动点击加入群聊按钮
                CustemToast.showLongToast(activity, activity.getString(R.string.m03_add_group_join_direct), CustemToast.AlertType.DEFAULT_NOTHING);
                Intent intent = new Intent(activity, AddGroupDirectReqActivity.class);
                // The direct-join screen reads this flag to join without a tap, and the original
                // extras from data are copied on top.
                intent.putExtra(AddGroupEntryUtil.AUTO_ENTER, true);
                intent.putExtras(data);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 625://需要验证,跳转写验证信息界面
                CustemToast.showLongToast(activity, activity.getString(R.string.m03_add_group_join_vld), CustemToast.AlertType.DEFAULT_NOTHING);
                // Reuses the intent variable declared in case 623, since a local declared in one
                // case stays in scope for the rest of the switch block.
                intent = new Intent(activity, AddGroupVldReqActivity.class);
                intent.putExtras(data);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 624: //已经在群里
                CustemToast.showLongToast(activity, activity.getString(R.string.m03_add_group_already_in), CustemToast.AlertType.IMAGE_FILE);
                break;
            case 622: //群已满
                CustemToast.showLongToast(activity, activity.getString(R.string.m03_add_group_join_full), CustemToast.AlertType.IMAGE_FILE);
                break;
            case 621: //群已解散
                CustemToast.showLongToast(activity, activity.getString(R.string.m03_add_group_join_dissolved), CustemToast.AlertType.IMAGE_FILE);
                break;
            // Any other code, including unlisted failures, shows the generic join-failed toast.
            default:
                CustemToast.showLongToast(activity, activity.getString(R.string.m03_add_group_fail), CustemToast.AlertType.IMAGE_FILE);
                break;
        }
    }

}
