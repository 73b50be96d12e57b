/*
 * Builds a pop-up page that shows whether new-message notifications are on, with an explanatory
 * tip below. onCreateView sets the layout and calls initView, which sets the title and back label
 * and finds the container. initData then reads the flag once from UserSettingModule and adds a
 * status row and a justified tip text to that container. The page only displays the state, and its
 * left button returns through PopDialogManager.
 */
package com.lorretec.eweixin.portalUIPad.setting;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogManager;
import com.lorretec.eweixin.portalUIPad.setting.utils.JustifyTextView;

public class NewMsgNotifyPopDialog  extends TitleManagePopDialog {
    private LinearLayout container;
    private JustifyTextView tips;
    private TextView setting_Right_one;

    public NewMsgNotifyPopDialog(Context context) {
        super(context);
    }

    @Override
    public String getItemId() {
        return "NewMsgNotify";
    }

    @Override
    protected void onClickLeft() {
        PopDialogManager.getInstance().back();
    }

    @Override
    public void onCreateView() {
        setContentView(R.layout.pad_m05_newmsg_notify_dialog);
        initView();
    }

    private void initView() {
        setTitleName(context.getResources().getString(R.string.m05_str_newmsgnotify_newmsg));
        setLeftStr(context.getResources().getString(R.string.pad_m05_str_setting_title_back));
        // The container must be found before initData runs, because initData adds both the status
        // row and the tip into it.
        container = (LinearLayout) contentView.findViewById(com.jrmf360.rplib.R.id.symbol_row_two_1);
        setFilletBg();
        initData();
    }

    /**
     * 获取数据
     */
    private void initData() {
        // Read once while the view is built, so the shown state does not follow later changes.
        boolean newMsgHint = UserSettingModule.getInstance().getNewMsgHint();

        //初始化容器视图数据
        View view = LayoutInflater.from(context).inflate(R.layout.pad_m05_setting_newmsg_item, null);
        setting_Right_one = (TextView) view.findViewById(com.jrmf360.rplib.R.id.iv_secureSetting);
        // The row shows an on or off label rather than a switch.
        if (newMsgHint){
            setting_Right_one.setText(context.getResources().getString(R.string.pad_m05_str_newmsgnotify_notification_on));
        }else {
            setting_Right_one.setText(context.getResources().getString(R.string.pad_m05_str_newmsgnotify_notification_off));
        }
        setting_Right_one.setTextColor(context.getResources().getColor(R.color.tx_gray_color));
        TextView item_name = (TextView) view.findViewById(com.jrmf360.rplib.R.id.rl_secureSetting);
        item_name.setText(context.getString(R.string.m05_str_newmsgnotify_newmsg));
        container.addView(view);

        //初始化提示
        tips =  new JustifyTextView(context,null);

        tips.setBackgroundColor(context.getResources().getColor(com.jrmf360.rplib.R.dimen.search_main_grid_category_rl_height));
        tips.setText(context.getResources().getString(R.string.pad_m05_str_newmsgnotify_notification_tips));
        // The size is converted from 7 sp to pixels and passed as pixels, so the system does not
        // scale it a second time.
        tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, AndroidUtil.sp2px(context, 7.0F));
        tips.setTextColor(context.getResources().getColor(R.color.tx_gray_color));
        tips.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // These margins are raw pixels, 20 on each side, not dp.
        layoutParam.setMargins(20, 20, 20, 20);
        container.addView(tips, layoutParam);
    }
}
