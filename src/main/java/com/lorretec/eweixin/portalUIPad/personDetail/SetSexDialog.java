/*
 * Shows the current user's sex as two selectable rows in a pop dialog and saves a change in the
 * background. onCreate loads the user's PersonInfo and keeps its sex in currentSex, and
 * onCreateView inflates the layout and calls initView, which builds a male row, a divider and a
 * female row, then calls show to mark the current value. Tapping the row that is not marked shows
 * a waiting dialog, moves the marker at once, and starts a thread that writes the new sex into the
 * shared PersonInfo and calls modPerson. The thread posts the result code to the handler, which
 * closes the waiting dialog and either goes back with a success toast or shows an error and
 * redraws the marker from currentSex. currentSex changes only when modPerson returns 0.
 */
package com.lorretec.eweixin.portalUIPad.personDetail;

import KK.EUserSex;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUIPad.setting.TitleManagePopDialog;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogManager;
import com.lorretec.eweixin.portalUIPad.setting.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

public class SetSexDialog extends TitleManagePopDialog{
    private LinearLayout bar;
    ImageView maleArrow,femaleArrow;
    private LinearLayout mZhCheck,mEnCheck;
    private TextView male,female;
    /**
     * Sex last confirmed as saved; null when no contact record was found, in which case show marks
     * neither row.
     */
    private EUserSex currentSex;
    /**
     * Current user's contact record; while null, both row click handlers return without doing
     * anything.
     */
    private PersonInfo info;

    @Override
    public String getItemId() {
        return "SetSex";
    }

    public SetSexDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        int id = UserManager.getInstance().getCurrUserID();
        info = ContactModule.getInstance().getPerson(id);
        // Guards against ContactModule returning no record for the current user ID.
        currentSex = info != null ? info.sex : null;
    }

    @Override
    public void onCreateView() {

        setContentView(R.layout.pad_m05_person_detail_set_sex_dialog);
        setTitleName(context.getResources().getString(R.string.m05_str_gender_title));
        setLeftStr(context.getResources().getString(R.string.pad_m05_str_setting_title_back));
        setFilletBg();
        initView();
    }
    /**
     * Built with the no-argument Handler constructor, so it runs messages on the looper of the
     * thread that creates the dialog; the save threads post here so that toasts, navigation and
     * marker changes run there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                WaittingDialog.endWaittingDialog();
                // arg1 carries the code returned by modPerson, with 0 taken as success.
                int result = msg.arg1;
                if(result == 0){//更新成功
                    PopDialogManager.getInstance().back();
                    CustemToast.showToast(context ,context.getResources().getString(R.string.m05_str_set_sex_succ));

                }else{
                    // A nonzero code is reported as a network error when the command connection is
                    // down; otherwise the code is appended to the failure text, so a code of 3
                    // shows the failure message followed by 3.
                    if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
                        CustemToast.showToast(context ,context.getResources().getString(R.string.m01_error_network));
                    } else {
                        CustemToast.showToast(context, context.getResources().getString(R.string.m05_str_set_sex_failed) + result);
                    }
                    // currentSex was not changed by the failed save, so this moves the marker back
                    // to the last saved choice.
                    show();

                }
            }
        }
    };
    private void initView() {
        bar = (LinearLayout) contentView.findViewById(R.id.ll_province);
        {
            // Both rows reuse the language item layout; the male row keeps its session_menu view
            // visible while the female row hides it.
            View linearlayout = inflater.inflate(R.layout.my_setting_language_item, null);
            LinearLayout layout =  (LinearLayout) linearlayout.findViewById(R.id.pad_layout);
            TextView menu = (TextView) linearlayout.findViewById(R.id.session_menu);
            menu.setVisibility(View.VISIBLE);
            male = (TextView) linearlayout.findViewById(R.id.tv_languageName);
            male.setText(context.getResources().getString(R.string.m05_str_gender_male));
            mZhCheck = (LinearLayout) linearlayout.findViewById(R.id.cet_pwd);
            // The row's child views are blocked from taking focus.
            mZhCheck.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            maleArrow = (ImageView) linearlayout.findViewById(R.id.ftv_realname);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the value already saved, or having no record, sends no request.
                    if(currentSex == EUserSex.Male || info == null){
                        return;
                    }else{
                        WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m02_communicating));
                        // The marker moves before the save finishes; the handler's call to show
                        // puts it back if the save fails.
                        maleArrow.setVisibility(View.VISIBLE);
                        femaleArrow.setVisibility(View.GONE);

                        new Thread(){
                            @Override
                            public void run() {
                                // The shared record is changed before modPerson runs, so after a
                                // failure it keeps Male while currentSex keeps the old value.
                                info.sex = EUserSex.Male;
                                // The person's current icon URL is passed along with the record to
                                // modPerson.
                                String filePath = ContactModule.getInstance().getPersonIconUrlById(info.userID);
                                int result = ContactModule.getInstance().modPerson(info,filePath);
                                if(result == 0){
                                    // Set on the worker thread before the message is sent, so the
                                    // handler's later show sees the saved value.
                                    currentSex = EUserSex.Male;
                                }
                                Message message = handler.obtainMessage();
                                message.what = 1;
                                message.arg1 = result;
                                handler.sendMessage(message);
                            }
                        }.start();
                    }
                }
            });

            bar.addView(linearlayout);
            //分界线
            TextView linelayout = new TextView(context);

            linelayout.setBackgroundColor(Color.parseColor("#cbcfd2"));
            // The divider fills the width and is 2 pixels tall.
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 2);
            bar.addView(linelayout,params);
            View linearlayoutEn = inflater.inflate(R.layout.my_setting_language_item, null);
            LinearLayout layoutEn =  (LinearLayout) linearlayoutEn.findViewById(R.id.pad_layout);
            TextView menuEn = (TextView) linearlayoutEn.findViewById(R.id.session_menu);
            menuEn.setVisibility(View.GONE);
            female = (TextView) linearlayoutEn.findViewById(R.id.tv_languageName);
            female.setText(context.getResources().getString(R.string.m05_str_gender_female));
            mEnCheck = (LinearLayout) linearlayoutEn.findViewById(R.id.cet_pwd);
            femaleArrow = (ImageView) linearlayoutEn.findViewById(R.id.ftv_realname);
            mEnCheck.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            layoutEn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the male row: nothing happens when Female is already saved or there
                    // is no record.
                    if(currentSex == EUserSex.Female || info == null){
                        return;
                    }else{
                        WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m02_communicating));
                        femaleArrow.setVisibility(View.VISIBLE);
                        maleArrow.setVisibility(View.GONE);
                        new Thread(){
                            @Override
                            public void run() {
                                info.sex = EUserSex.Female;
                                String filePath = ContactModule.getInstance().getPersonIconUrlById(info.userID);
                                int result = ContactModule.getInstance().modPerson(info,filePath);
                                if(result == 0){
                                    // Female becomes the saved value only on a 0 result.
                                    currentSex = EUserSex.Female;
                                }
                                Message message = handler.obtainMessage();
                                message.what = 1;
                                message.arg1 = result;
                                handler.sendMessage(message);
                            }
                        }.start();
                    }
                }
            });
            bar.addView(linearlayoutEn);
        }
        //根据当前性别，显示对应箭头
        show();
    }

    /**
     * Maps currentSex to the two markers; any value other than Male or Female, including null,
     * hides both.
     */
    void show(){
        if( currentSex == EUserSex.Male){
            maleArrow.setVisibility(View.VISIBLE);
            femaleArrow.setVisibility(View.GONE);

        }else if(currentSex == EUserSex.Female){
            maleArrow.setVisibility(View.GONE);
            femaleArrow.setVisibility(View.VISIBLE);
        }else{
            maleArrow.setVisibility(View.GONE);
            femaleArrow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClickLeft() {
        // Leaving discards nothing, since each change is saved when its row is tapped.
        PopDialogManager.getInstance().back();
    }
}
