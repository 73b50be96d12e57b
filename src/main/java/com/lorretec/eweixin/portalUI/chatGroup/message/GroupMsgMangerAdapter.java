package com.lorretec.eweixin.portalUI.chatGroup.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.notify.bean.GroupNotifyInfo;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of group-join notices. A request ("X applies to join group G") offers agree and deny to
 * the group's manager until one of them answers it, then the answer; an answer tells the applicant
 * whether the manager agreed. After agree or deny the screen reloads its list.
 */
public class GroupMsgMangerAdapter extends BaseAdapter {
    private final Context context;
    private final GroupMsgMangerActvity activity;
    private final List<GroupNotifyInfo> data = new ArrayList<GroupNotifyInfo>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GroupMsgMangerAdapter(Context context, List<GroupNotifyInfo> list, GroupMsgMangerActvity activity) {
        this.context = context;
        this.activity = activity;
        if (list != null) {
            data.addAll(list);
        }
    }

    public void setData(List<GroupNotifyInfo> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GroupNotifyInfo info = data.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        row.addView(text);
        if (info.getReqRsp()) {
            String comment = info.content_joinComment == null ? "" : "\n" + info.content_joinComment;
            text.setText(info.content_joinUserName + " " + context.getString(R.string.m03_add_group_manager_apply_person_text)
                    + " " + info.content_groupName + comment);
        }
        if (info.getReqRsp() && info.action_action != 0) {
            // a request already answered shows its answer (action 2 agreed, 1 declined, as SysNotifyModule reads it)
            TextView answered = new TextView(context);
            answered.setText(info.action_actorName + " " + context.getString(info.action_action == 2
                    ? R.string.m03_add_group_manager_req_agreed : R.string.m03_add_group_manager_req_declined));
            row.addView(answered);
        } else if (info.getReqRsp()) {
            LinearLayout buttons = new LinearLayout(context);
            Button agree = new Button(context);
            agree.setText(R.string.btn_sure);
            Button deny = new Button(context);
            deny.setText(R.string.m02_str_chat_phone_meeting_decline);
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(info, true);
                }
            });
            deny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(info, false);
                }
            });
            buttons.addView(agree);
            buttons.addView(deny);
            row.addView(buttons);
        } else {
            // action_action 1 means the manager declined (SysNotifyModule's notification reads it so).
            int result = info.action_action == 1 ? R.string.m03_add_group_manager_rsp_your_apply_fail
                    : R.string.m03_add_group_manager_rsp_your_apply_suc;
            text.setText(info.action_actorName + " " + context.getString(result) + " " + info.action_groupName);
        }
        TextView date = new TextView(context);
        date.setText(info.sendDate);
        row.addView(date);
        return row;
    }

    private void answer(final GroupNotifyInfo info, final boolean agree) {
        new Thread() {
            @Override
            public void run() {
                final int code = agree ? ChatGroupModule.getInstance().agreeApply(info.id, "", null)
                        : ChatGroupModule.getInstance().denyApply(info.id, "", null);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code != 0) {
                            CustemToast.showToast(context, context.getString(R.string.m03_add_group_fail) + " (" + code + ")");
                        }
                        activity.refreshData();
                    }
                });
            }
        }.start();
    }
}
