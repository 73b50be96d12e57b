/*
 * Shows a two-button confirmation dialog and sends the user's choice to the presenter as the id
 * parameter, a comma, and a fixed yes or no marker.
 */
package com.selnotix.lanbot.webruntime.action;

import android.app.Activity;
import android.view.Gravity;

import com.jrmf360.rplib.R;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;

import java.util.Map;

public class ConfirmAction extends LanBotAction {
    @Override
    public void dooo(Map<String, String> params) {
        final String id = params.get("id");
        String message1 = params.get("message");
        
        final String message="确认要开始？";
        // The context is cast to Activity for the dialog, so it must be one. The outcome is
        // reported only through the presenter request made on each button click.
        CenterWindowTips alertView = new CenterWindowTips((Activity) context);
        alertView.setTitleStr(context.getResources().getString(R.string.m01_str_common_tip_title));
        alertView.setTitleGravity(Gravity.LEFT);
        alertView.setContentStr(message);
        alertView.setsureButtonStr("确定");
        alertView.setCancelButtonStr("取消");
        // 确定/取消 两个按钮
        alertView.setType(2);
        alertView.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onSureClick() {
                presenter.sendComfirmResultRequest(id + ",是");
            }

            @Override
            public void onCancelClick() {
                presenter.sendComfirmResultRequest(id + ",否");
            }
        });
        alertView.show();
	}
}
