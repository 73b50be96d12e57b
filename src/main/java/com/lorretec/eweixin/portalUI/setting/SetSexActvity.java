/*
 * Lets the signed-in user choose male or female for their profile gender and saves that choice to
 * the contact record. The starting value arrives in the launching intent as an enum ordinal. Two
 * inflated rows show a check mark on the current choice, and tapping the other row saves at once
 * on a worker thread. Every save path posts message 1 to the handler, which runs on the main
 * thread: result 0 closes the screen, and any other result shows an error and redraws the marks
 * from currentSex. The title-bar view held in saveButton opens a confirm sheet that sends
 * currentSex again.
 */
package com.lorretec.eweixin.portalUI.setting;

import KK.EUserSex;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.ActionSheet;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

public class SetSexActvity extends TitleManageActivity {

    LinearLayout bar;
    ImageView maleArrow;
    ImageView femaleArrow;
    private TextView saveButton;

    private TextView female;
    private TextView male;
    LinearLayout mZhCheck, mEnCheck;
    /**
     * Gender the rows compare against to skip a save, and the value show() draws the marks from. A
     * row tap updates it only when its save returns 0.
     */
    EUserSex currentSex;
    /**
     * Profile of the current user. Each save edits its sex field in place and passes the whole
     * object to modPerson, so it must be set before any row or sheet entry is used.
     */
    PersonInfo info;
    ActionSheet actionSheet;

    /**
     * Created while the activity is constructed, so the no-argument Handler binds to the main
     * thread's looper. Worker threads post here so that views and toasts are only touched on that
     * thread. Only what == 1 is handled, and arg1 carries modPerson's result code.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                WaittingDialog.endWaittingDialog();
                int errorCode = msg.arg1;
                if(errorCode == 0){
                    // A result of 0 from any of the three save paths closes the screen.
                    finish();
                    CustemToast.showToast(SetSexActvity.this,SetSexActvity.this.getResources().getString(R.string.m05_str_set_sex_succ));
                }else{
                    //判断网络是否正常
                    if(CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT){
                        // A dropped command connection is reported as a network error instead of
                        // as a save failure with a code.
                        CustemToast.showToast(SetSexActvity.this, SetSexActvity.this.getResources().getString(R.string.m01_error_network));
                    }else{
                        // The raw code is appended to the failure text, so a result of 3 ends the
                        // message with "3".
                        CustemToast.showToast(SetSexActvity.this, SetSexActvity.this.getResources().getString(R.string.m05_str_set_sex_failed)+errorCode);
                    }
                    // Rows move their marks before the request is sent. Because currentSex is not
                    // updated on failure, this puts the marks back on the previous choice.
                    show();
                }
            }
        }
    };
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.set_sex_layout);
        initView();
    }

    private void initView() {
        // The extra is an EUserSex ordinal and must be a valid index, or values()[s] throws
        // ArrayIndexOutOfBoundsException. A missing extra defaults to 0, the first constant.
        int s = getIntent().getIntExtra("sex",0);
        currentSex = EUserSex.values()[s];
        UserManager m = UserManager.getInstance();
        ContactModule con = ContactModule.getInstance();
        info = con.getPerson(m.getCurrUserID());
        // Must be built before the click listener below, because that listener shows the sheet.
        initActionSheet();
        saveButton = (TextView) findViewById(com.jrmf360.rplib.R.id.image_info2);
        setPlusIconBg(getResources().getDrawable(R.drawable.iconfont_baocun));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheet.show();
            }
        });
        setTitleName(getResources().getString(R.string.m05_str_gender_title));

        bar = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.ll_province);
        final LayoutInflater inflater = LayoutInflater.from(this);
        // The first row inflated here becomes the male row. Both rows use my_setting_language_item
        // and are told apart only by the views captured from each one.
        final View womalView = inflater.inflate(R.layout.my_setting_language_item, null);
        LinearLayout zhLay = (LinearLayout) womalView.findViewById(com.jrmf360.rplib.R.id.pad_layout);
        male = (TextView) womalView.findViewById(R.id.tv_languageName);
        male.setText(getResources().getString(R.string.m05_str_gender_male));
        // Font style 0, 1 and 2 map to 17, 19 and 21 dip. Any other value keeps the size set in
        // the layout.
        int fontStyle = SettingModule.getInstance().getFontStyle();
        switch (fontStyle){
            case 0://小号
                male.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                break;
            case 1://中号
                male.setTextSize(TypedValue.COMPLEX_UNIT_DIP,19);
                break;
            case 2://大号
                male.setTextSize(TypedValue.COMPLEX_UNIT_DIP,21);
                break;
        }

        mZhCheck = (LinearLayout) womalView.findViewById(com.jrmf360.rplib.R.id.cet_pwd);
        mZhCheck.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);//阻止clistview里面的线性布局的checkbox抢走焦点
        maleArrow = (ImageView)womalView.findViewById(com.jrmf360.rplib.R.id.ftv_realname);
        zhLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected returns early, so no request is sent.
                if (currentSex == EUserSex.Male){

                    return;
                }
                WaittingDialog.initWaittingDialog(SetSexActvity.this, SetSexActvity.this.getResources().getString(R.string.m02_communicating));
                // The marks switch before the server answers. On failure the handler's path
                // through show() switches them back.
                maleArrow.setVisibility(View.VISIBLE);
                femaleArrow.setVisibility(View.GONE);
                new Thread(){

                    @Override
                    public void run() {
                        // Set on the worker thread just before sending. The current head URL is
                        // looked up and passed to modPerson along with the edited profile.
                        info.sex = EUserSex.Male;
                        String headUrl = ContactModule.getInstance().getPersonIconUrlById(info.userID);
                        // A blocking call, which is why it runs on its own thread. Its return code
                        // is forwarded as arg1 whatever its value.
                        final int i =  ContactModule.getInstance().modPerson(info,headUrl);
                        if (i==0){
                            currentSex = EUserSex.Male;
                        }
                        Message message = handler.obtainMessage();
                        message.what =1;
                        message.arg1 = i;
                        handler.sendMessage(message);
                    }
                }.start();

            }
        });
        // The order of addView calls sets the on-screen order: male row, then divider, then female
        // row.
        bar.addView(womalView);
        TextView lineText = new TextView(this);
        lineText.setBackgroundColor(Color.parseColor("#cbcfd2"));
        // A full-width divider 2 pixels tall, since the int height in LayoutParams is in px, not
        // dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,2);
        bar.addView(lineText,layoutParams);
        final View menView = inflater.inflate(R.layout.my_setting_language_item, null);
        LinearLayout enLay = (LinearLayout)menView.findViewById(com.jrmf360.rplib.R.id.pad_layout);

        // Only the female row hides this view; the male row leaves it as inflated.
        final TextView s_menu = (TextView) menView.findViewById(com.jrmf360.rplib.R.id.session_menu);
        s_menu.setVisibility(View.GONE);
        female = (TextView) menView.findViewById(R.id.tv_languageName);
        female.setText(getResources().getString(R.string.m05_str_gender_female));
        // Uses the same 17, 19 and 21 dip mapping as the male row.
        int fontStyle2 = SettingModule.getInstance().getFontStyle();
        switch (fontStyle2){
            case 0://小号
                female.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                break;
            case 1://中号
                female.setTextSize(TypedValue.COMPLEX_UNIT_DIP,19);
                break;
            case 2://大号
                female.setTextSize(TypedValue.COMPLEX_UNIT_DIP,21);
                break;
        }
        mEnCheck = (LinearLayout) menView.findViewById(com.jrmf360.rplib.R.id.cet_pwd);
        femaleArrow= (ImageView)menView.findViewById(com.jrmf360.rplib.R.id.ftv_realname);
        mEnCheck.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);//阻止clistview里面的线性布局的checkbox抢走焦点
        enLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the male row: it does nothing when the current value is already Female,
                // and otherwise moves the marks, shows the waiting dialog and saves in the
                // background.
                if (currentSex == EUserSex.Female){
                    return;
                }
                WaittingDialog.initWaittingDialog(SetSexActvity.this,SetSexActvity.this.getResources().getString(R.string.m02_communicating));
                femaleArrow.setVisibility(View.VISIBLE);
                maleArrow.setVisibility(View.GONE);
                new Thread(){

                    @Override
                    public void run() {
                        info.sex = EUserSex.Female;
                        String headUrl = ContactModule.getInstance().getPersonIconUrlById(info.userID);
                        final int i = ContactModule.getInstance().modPerson(info,headUrl);
                        if (i==0){
                            currentSex = EUserSex.Female;
                        }
                        Message message = handler.obtainMessage();
                        message.what =1;
                        message.arg1 = i;
                        handler.sendMessage(message);
                    }
                }.start();

            }
        });
        bar.addView(menView);
        // Draws the initial marks. It must run after both arrow views are assigned, because show()
        // touches both.
        show();
    }
    /**
     * Any value other than Male or Female hides both marks.
     */
    void show(){
        if (currentSex == EUserSex.Male){
            maleArrow.setVisibility(View.VISIBLE);
            femaleArrow.setVisibility(View.GONE);
        }else if (currentSex == EUserSex.Female){
            maleArrow.setVisibility(View.GONE);
            femaleArrow.setVisibility(View.VISIBLE);
        }else {
            maleArrow.setVisibility(View.GONE);
            femaleArrow.setVisibility(View.GONE);
        }
    }
    protected void initActionSheet() {
        actionSheet = new ActionSheet(this);
        actionSheet.setTitle("");
        // Index 0 is the confirm entry and index 1 the cancel entry, and the listener below relies
        // on that order.
        String[] sexItems = new String[] { getResources().getString(R.string.m05_str_mysettinglanguage_sure), getResources().getString(R.string.m05_str_mysettinglanguage_cancel) };
        actionSheet.addMenu(sexItems, 1);
        actionSheet.setOnItemClickListener(new ActionSheet.OnItemClickListener() {

            @Override
            public void onItemClick(int index) {
                // Confirm sends currentSex unchanged, so the handler's result alone decides
                // whether the screen closes.
                if (index == 0) {
                    WaittingDialog.initWaittingDialog(SetSexActvity.this, SetSexActvity.this.getResources().getString(R.string.m02_communicating));
                    new Thread(){

                        @Override
                        public void run() {
                            info.sex = currentSex;
                            String headUrl = ContactModule.getInstance().getPersonIconUrlById(info.userID);
                            int i =  ContactModule.getInstance().modPerson(info,headUrl);
                            Message message = handler.obtainMessage();
                            message.what =1;
                            message.arg1 = i;
                            handler.sendMessage(message);
                        }
                    }.start();

                }
                // Runs for either entry, so choosing cancel just hides the sheet.
                actionSheet.hide();

            }
        });
        actionSheet.setOnCancelListener(new ActionSheet.OnCancelListener() {

            @Override
            public void onCancel() {
                actionSheet.hide();

            }
        });
    }

    @Override
    protected void addRefreshStrategy() {

    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        // Closes the screen without sending any save.
        finish();
    }
}
