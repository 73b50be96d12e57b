/*
 * Shows one row with an on/off switch per session filter item taken from ChatModule, plus a master
 * switch over all of them. Tapping a row flips that item between 0 and 1, saves it through
 * ChatModule and then lets checkAllState recompute the master switch. Tapping the master switch
 * sets every item to 1 or every item to 0, based on mainSwitchState. The row switches and
 * sessionFilters share the same SessionFilterItem objects through view tags, so a change made
 * through either one is seen by the other.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.SessionFilterItem;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话内容过滤设置Activity
 */
public class SessionFilterActivity extends TitleManageActivity {
    /**
     * Holds one inflated row per filter item, in the order the items come from ChatModule.
     */
    LinearLayout container;
    ImageView mainSwitch;
    List<SessionFilterItem> sessionFilters;
    /**
     * 1 while at least one item is on and 0 otherwise; the master switch reads this value, not its
     * drawable, to decide which way to go.
     */
    int mainSwitchState = 0;
    /**
     * Each row's switch view; its tag is the SessionFilterItem it controls, which lets the master
     * switch reach every item.
     */
    List<ImageView> stateViewList = new ArrayList<>();

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.m02_session_filter_activity);
        setTitleName(getResources().getString(R.string.m02_session_filters_main_title));

        container = (LinearLayout) findViewById(R.id.ImageView01);
        mainSwitch = (ImageView) findViewById(R.id.pad_progressBar);
        initView();
    }

    private void initView() {
        // mainSwitchState starts at 0 and is raised to 1 as soon as an item with state 1 is seen,
        // so it ends as "any item on".
        sessionFilters = ChatModule.getInstance().getSessionFilters();
        for (SessionFilterItem sessionFilter : sessionFilters) {
            if (sessionFilter.getState() == 1) {
                mainSwitchState = 1;
            }
            LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.m02_session_filter_setting_item, null);
            final ImageView swtich = (ImageView) item.findViewById(R.id.swtich);
            ImageView icon = (ImageView) item.findViewById(R.id.icon);
            TextView name = (TextView) item.findViewById(R.id.text);
            // The tag lets the click listener and the master loop get the item from the view
            // alone.
            swtich.setTag(sessionFilter);
            swtich.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SessionFilterItem filterItem = (SessionFilterItem) v.getTag();
                    // Any state other than 0 counts as on here, so it is turned into 0.
                    int state = filterItem.getState() == 0 ? 1 : 0;
                    // The new state is saved before the local object is changed, so checkAllState
                    // sees the new value when it runs below.
                    ChatModule.getInstance().updateSessionFilterState(filterItem.getId(), state);
                    filterItem.setState(state);
                    swtich.setBackgroundResource(state == 0 ? R.drawable.eweixin_switch_off : R.drawable.eweixin_switch_on);
                    // For example, turning off the last item that is on leaves none at 1, so the
                    // master goes off and mainSwitchState becomes 0; the next master tap then
                    // turns all items on.
                    checkAllState();
                }

            });
            icon.setBackgroundResource(sessionFilter.getIconRes());
            swtich.setBackgroundResource(sessionFilter.getState() == 0 ? R.drawable.eweixin_switch_off : R.drawable.eweixin_switch_on);
            name.setText(sessionFilter.getName());
            stateViewList.add(swtich);
            // Each row fills the width and is 44dp tall, converted to pixels for this screen.
            container.addView(item,  ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(context,44));
        }

        //刷新全局开关状态
        mainSwitch.setBackgroundResource(ChatModule.getInstance().isSessionFilterAvailable() ? R.drawable.eweixin_switch_on : R.drawable.eweixin_switch_off);

        mainSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With mainSwitchState 0 (all off), a tap turns everything on; otherwise it turns
                // everything off, even if only some items were on.
                if (mainSwitchState == 0) {
                    mainSwitchState = 1;
                    for (ImageView imageView : stateViewList) {
                        //修改开关状态，全部打开
                        SessionFilterItem filterItem = (SessionFilterItem) imageView.getTag();
                        filterItem.setState(1);
                        ChatModule.getInstance().updateSessionFilterState(filterItem.getId(), 1);
                        imageView.setBackgroundResource(R.drawable.eweixin_switch_on);
                    }

                    //修改全局开关
                    mainSwitch.setBackgroundResource(R.drawable.eweixin_switch_on);
                } else {
                    mainSwitchState = 0;
                    for (ImageView imageView : stateViewList) {
                        //修改开关状态，全部关闭
                        SessionFilterItem filterItem = (SessionFilterItem) imageView.getTag();
                        filterItem.setState(0);
                        ChatModule.getInstance().updateSessionFilterState(filterItem.getId(), 0);
                        imageView.setBackgroundResource(R.drawable.eweixin_switch_off);
                    }

                    //修改全局开关
                    mainSwitch.setBackgroundResource(R.drawable.eweixin_switch_off);
                }
            }
        });
    }

    /**
     * 检查所有开关状态，改变全局开关
     */
    private void checkAllState() {
        // An empty list leaves this true, so the master switch shows off with state 0.
        boolean isAllOFF = true;
        for (SessionFilterItem item : sessionFilters) {
            if (item.getState() == 1) {
                isAllOFF = false;
                break;
            }
        }
        if (isAllOFF) {
            mainSwitch.setBackgroundResource(R.drawable.eweixin_switch_off);
            mainSwitchState = 0;
        } else {
            mainSwitch.setBackgroundResource(R.drawable.eweixin_switch_on);
            mainSwitchState = 1;
        }


    }
}
