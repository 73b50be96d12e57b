/*
 * Lets the current user edit one field of their own contact record on the pad, or a memo sent
 * through setNickName, with the field chosen by the item ID string. getItemView stores that ID in
 * personDetailContent before initUI runs, so initUI and the listeners can branch on it. initUI
 * loads the user's PersonInfo from ContactModule, fills the matching EditText and wires the save
 * listener. Saving runs ContactModule on a worker thread and posts the result to handler, which
 * shows a toast and finishes the item. Text watchers set isChange, which the back button and
 * onPause use to ask before discarding edits.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.IsChineseOrNot;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.commonUI.containerframework.BaseItem;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogAnimation;
import com.lorretec.eweixin.portalUIPad.utils.PadNormalDialog;
import com.lorretec.eweixin.portalUIPad.utils.PadNormalDoubleDialog;
import com.lorretec.eweixin.util.InputMethodUtil;

/**
 * Built through BaseItem; getItemView must be called before any listener here fires, because they
 * all compare personDetailContent, which is null until then.
 */
public class PersonEditItem extends BaseItem {

    private LinearLayout lnSign,lnSignature;
    private ImageView imageClear;
    private EditText signature,signature_sign;
    private TextView saveIcon,signNum,signTitle;
    /**
     * oldGroupName and isGroupName are read in initUI and are never assigned in this class, so
     * isGroupName stays false unless set elsewhere.
     */
    private String oldGroupName,personDetailContent;
    private PersonInfo info;
    private boolean isGroupName;


    public static final String TAG = "PersonDetailActivity";

    /**
     * Message codes for handler, offset from a common base: 50001 for a profile save, 50002 for a
     * memo save, 50003 for a group rename.
     */
    public static final int REQUEST_MASK = 50000;
    public static final int PERSON_DETAIL_EDIT_COMPLETE = REQUEST_MASK + 1;
    public static final int PERSON_MEMO_EDIT_COMPLETE = REQUEST_MASK +2 ;
    public static final int MODIFY_GROUPNAME = REQUEST_MASK + 3;

    /**
     * Item ID values that pick which field the screen edits; they are compared with
     * personDetailContent by equals, so an unknown ID matches no branch and prefills nothing.
     */
    private static final String SHORTNUM = "EditShortNum";
    private static final String PHONE = "EditPhone";
    private static final String TELEPHONE = "EditTelephone";
    private static final String EMAIL = "EditEmail";
    private static final String SIGN = "EditSignature";
    private static final String MEMO = "MEMO";
    /**
     * workingFlag blocks a second memo save while one is still running; isChange records whether
     * the text was edited and drives the discard prompt.
     */
    boolean workingFlag = false;
    boolean isChange = false;// 内容是否改变

    public PersonEditItem(Activity context) {
        super(context);
    }

    @Override
    public View getItemView() {
        // Must run before initUI, since initUI and every listener branch on this value.
        personDetailContent = getItemID();
        View view = View.inflate(context, R.layout.pad_my_person_edit_layout, null);
        initUI(view);
        return view;
    }


    /**
     * Worker threads post their results here, so the toast, animation and finish calls run on the
     * handler's looper thread and not on the worker.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Every result closes the waiting dialog first, whatever the message code.
            WaittingDialog.endWaittingDialog();
            int what = msg.what;
            if (what == PERSON_DETAIL_EDIT_COMPLETE) {
                finish();
                int resultCode = msg.arg1;
                // modPerson returns 0 on success; any other value is appended to the failure text,
                // so a result of 3 shows the failure string followed by "3".
                if (resultCode == 0) {
                    CustemToast.showToast(context, context.getResources().getString(R.string.m05_str_personedit_save_succ));//保存成功
                } else {
                    CustemToast.showToast(context, context.getResources().getString(R.string.m05_str_personedit_save_fail) + resultCode);//保存失败
                }
            } else if (what == PERSON_MEMO_EDIT_COMPLETE) {
                // The worker stores a boxed Boolean in obj, and this cast unboxes it.
                boolean isSuc = (boolean) msg.obj;
                // Cleared before the outcome is checked, so the user can retry after a failed memo
                // save.
                workingFlag = false;
                if (isSuc) {
                    // On success the item plays the pop animation and then closes; on failure it
                    // stays open so the text can be corrected.
                    PopDialogAnimation.executeAnimation(PopDialogAnimation.AnimationType.DEFAULT, getView(), true);
                    finish();
                    CustemToast.showToast(context, context.getResources().getString(R.string.m05_str_personedit_save_succ));//保存成功
                } else {
                    CustemToast.showToast(context, context.getResources().getString(R.string.m05_str_personedit_save_fail));
                }
            }else if (msg.what == MODIFY_GROUPNAME) {
                int result = msg.arg1;
                String newGroupName = (String) msg.obj;
                if (result == 0) {
                    PopDialogAnimation.executeAnimation(PopDialogAnimation.AnimationType.DEFAULT, getView(), true);
                    finish();
                } else {
                    CustemToast.showToast(context, context.getResources().getString(R.string.m02_str_chat_discuss_modify_name_fail));
                }
                WaittingDialog.endWaittingDialog();
            }
        }
    };

    View.OnClickListener editPersonDetailClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            InputMethodUtil.hideKeyBroad(context);
            // The limit compares the count returned by calculatePlaces for the signature field
            // with 30; above that the save stops with a toast and nothing is written.
            int charCount = IsChineseOrNot.calculatePlaces(signature.getText().toString());
            if (charCount > 30) {
                CustemToast.showToast(context, context.getResources().getString(R.string.m05_str_personedit_char_count_limit));
                return;
            }
            // The memo path saves the text as a nickname together with the user's ID and names,
            // then returns so the profile update below is skipped.
            if (personDetailContent.equals(MEMO)) {
                // A second tap while the memo thread is still running is ignored; the flag is
                // cleared only in the PERSON_MEMO_EDIT_COMPLETE branch of handler.
                if (workingFlag) {
                    return;
                }

                workingFlag = true;
                new Thread() {
                    public void run() {
                        boolean result = false;
                        String singString = signature.getText().toString();
                        try {
                            result = ContactModule.getInstance().setNickName(info.userID, info.userName, info.eName, singString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Message msg = handler.obtainMessage();
                        msg.what = PERSON_MEMO_EDIT_COMPLETE;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                }.start();
                return;
            }

            // Each key copies its text into one field of info before modPerson sends the whole
            // record. SIGN reads signature_sign; the other keys read signature.
            if (personDetailContent.equals(SIGN)){
                info.signature = signature_sign.getText().toString();
            }
            if (personDetailContent.equals(PHONE)) {
                info.phone_all = signature.getText().toString();
            }
            if (personDetailContent.equals(SHORTNUM)) {
                info.shortNo = signature.getText().toString();
            }
            if (personDetailContent.equals(TELEPHONE)) {
                info.telephone = signature.getText().toString();
            }
            if (personDetailContent.equals(EMAIL)) {
                info.email = signature.getText().toString();
            }

            new Thread() {
                public void run() {
                    // The user's current icon path is looked up and passed with the record, so the
                    // update carries the existing icon along with the edited field.
                    String localPath = ContactModule.getInstance().getPersonIconUrlById(info.userID);
                    int result = ContactModule.getInstance().modPerson(info, localPath);
                    Message msg = handler.obtainMessage();
                    msg.what = PERSON_DETAIL_EDIT_COMPLETE;
                    // arg1 carries the int result to the handler, which treats 0 as success.
                    msg.arg1 = result;
                    handler.sendMessage(msg);
                }
            }.start();
        }
    };

    void initUI(View view) {
        // The empty listener makes this layout clickable, so taps on it are taken with no action.
        LinearLayout backLayout = (LinearLayout)view.findViewById(R.id.send_plus);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        lnSignature = (LinearLayout)view.findViewById(R.id.tools_gridview);
        signature = (EditText)view.findViewById(R.id.cell_phone_short_no);
        signature_sign = (EditText)view.findViewById(R.id.short_no_icon);
        saveIcon = (TextView)view.findViewById(R.id.image_info2);
        signNum = (TextView)view.findViewById(R.id.admin_setting);
        signTitle = (TextView)view.findViewById(R.id.title);
        ImageView titile_left =  (ImageView)view.findViewById(R.id.symbol_row_one_9);
        titile_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtil.hideKeyBroad(context);
                // Leaving with unsaved edits opens the discard dialog with isComfirPause true;
                // without edits the item closes at once.
                if (isChange) {
                    dissmShowSave(true);
                } else {
                    finish();
                }
            }
        });
        saveIcon.setVisibility(View.VISIBLE);
        saveIcon.setText(context.getResources().getString(R.string.m00_titlebar_save));//"保存"

        // Group name mode hides the title, prefills the old name and attaches no save listener,
        // because saveIcon is wired only in the else branch.
        if(isGroupName) {
            signTitle.setVisibility(View.GONE);
            signature.setText(oldGroupName);
        } else {
            signTitle.setText(context.getResources().getString(R.string.r_m05_l_str_personedit_title));
            info = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
            // With no record for the current user, this returns before the save listener, the
            // cursor placement and the second text watcher are set.
            if (info == null) {
                return;
            }
            // The signature uses its own EditText and a character counter, and hides the single
            // field used for the other keys.
            if (personDetailContent.equals(SIGN)){

                signature_sign.setVisibility(View.VISIBLE);
                signature.setVisibility(View.GONE);
                signNum.setVisibility(View.VISIBLE);
                signTitle.setText(context.getResources().getString(R.string.r_m05_l_str_personedit_signature));//签名
                signature_sign.setText(info.signature);
                String signText  = signature_sign.getText().toString();
                // Shows the current length over 200; for example, a 12-character signature shows
                // "12/200".
                signNum.setText(signText.length() + "/200");
                Log.e("ADC","lnSignatur.h:"+lnSignature.getHeight());

                signature_sign.addTextChangedListener(new TextWatcher() {
                    private CharSequence textBeforeChange;
                    private int selectionStart;
                    private int selectionEnd;
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String signText  = signature_sign.getText().toString();
                        // The counter is rewritten on every change from the field's full text, not
                        // from the start and count arguments.
                        signNum.setText(signText.length() + "/200");
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Keeps the sequence object passed in before the change, for the check in
                        // afterTextChanged.
                        textBeforeChange = s;
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // textBeforeChange is the CharSequence from beforeTextChanged and is compared by
                        // reference, never by content. Any edit sets isChange, even one that
                        // restores the original text.
                        if (personDetailContent.equals(SIGN) && info.signature!=textBeforeChange ){
                            isChange = true; // 签名是否改变
                        }
                    }
                });

            }
            if (personDetailContent.equals(PHONE)) {
                signTitle.setText(context.getResources().getString(R.string.r_m05_l_str_personedit_mobile));//手机号
                signature.setText(info.phone_all);
            }
            if (personDetailContent.equals(SHORTNUM)) {
                signTitle.setText(context.getResources().getString(R.string.r_m05_l_str_personedit_mobile_short_no));//手机短号
                signature.setText(info.shortNo);
            }
            if (personDetailContent.equals(TELEPHONE)) {
                signTitle.setText(context.getResources().getString(R.string.r_m05_l_str_personedit_phone));//固定电话
                signature.setText(info.telephone);
            }
            if (personDetailContent.equals(EMAIL)) {
                signTitle.setText(context.getResources().getString(R.string.r_m05_l_str_personedit_email));//电子邮箱
                signature.setText(info.email);
            }
            saveIcon.setOnClickListener(editPersonDetailClickListener);
        }
        // Puts the cursor after the prefilled text.
        signature.setSelection(signature.length());
        signature.addTextChangedListener(new TextWatcher() {
            private CharSequence changedText;

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the sequence object reported for the change; afterTextChanged compares it
                // by reference with the stored field value.
                changedText = s;
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                 if (personDetailContent.equals(PHONE) && info.phone_all!=changedText )  {
                    isChange = true;// 手机号 是否改变
                }
                if ( personDetailContent.equals(SHORTNUM) && info.shortNo!=changedText)  {
                    isChange = true;// 手机短号 是否改变
                }
                if (personDetailContent.equals(TELEPHONE) && info.telephone!=changedText )  {
                    isChange = true;// 固定电话 是否改变
                }
                if (personDetailContent.equals(EMAIL) && info.email!=changedText){
                    isChange = true;// Email 是否改变
                }
                // When the text is empty or only whitespace, the hint for the current field is
                // shown in its place.
                if (changedText.toString().trim().length() <= 0) {
                    if (personDetailContent.equals(PHONE)){
                        signature.setHint(context.getResources().getString(R.string.r_m05_l_pad_personedit_phone));
                    }
                    else if (personDetailContent.equals(SHORTNUM)){
                        signature.setHint(context.getResources().getString(R.string.r_m05_l_pad_personedit_short_no));
                    }
                    else if (personDetailContent.equals(TELEPHONE)){
                        signature.setHint(context.getResources().getString(R.string.r_m05_l_pad_personedit_landline));
                    }
                    else if (personDetailContent.equals(EMAIL)){
                        signature.setHint(context.getResources().getString(R.string.r_m05_l_pad_personedit_email));
                    }
                    else if (personDetailContent.equals(SIGN)){
                        signature.setHint(context.getResources().getString(R.string.r_m05_l_pad_personedit_signature));
                    }
                }

            }
        });
    }


    /**
     * isComfirPause is true when the dialog comes from the back button and false when it comes
     * from onPause. Only the onPause case reports a confirmed pause through confirmPauseEvent
     * before closing.
     */
    private void dissmShowSave(boolean isComfirPause) {
        InputMethodUtil.hideKeyBroad(context);
        PadNormalDoubleDialog.Builder builder = new PadNormalDoubleDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.m01_str_clear_data));
        builder.setTitle(context.getResources().getString(R.string.m01_str_common_tip_title));
        builder.setPositiveButton(context.getResources().getString(R.string.pad_m05_str_persondedit_dialog_give_up), new DialogInterface.OnClickListener() {//"放弃更改"
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(!isComfirPause) {
                    // Tells BaseItem that the pause is confirmed, so the discard can go ahead.
                    confirmPauseEvent(true);
                }
                dialog.dismiss();
                finish();
            }
        });

        builder.setNegativeButton(context.getResources().getString(R.string.pad_m05_str_persondedit_dialog_continue), new DialogInterface.OnClickListener() {//"继续编辑"
                    public void onClick(DialogInterface dialog, int which) {
                        // Continuing to edit always reports false, so the pause is not confirmed
                        // and the item stays open.
                        confirmPauseEvent(false);
                        dialog.dismiss();
                    }
                });
        PadNormalDialog dialog = builder.create();
        // Taps outside the dialog do not close it, so the user must pick one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onPause() { // 需要确认时弹出确认框，否则直接finish
        Log.e("ADC","isChange: "+isChange+"  isNeedConfirmWhenPause: " + isNeedConfirmWhenPause());
        // The prompt appears only when the text changed and BaseItem says this pause needs
        // confirming; otherwise the item closes without saving.
        if (isChange && isNeedConfirmWhenPause()) {
            dissmShowSave(false);
        } else {
            finish();
        }
    }

    /**
     * Registers size strategies for the view refresher: text size for the single field and layout
     * sizes for the container.
     */
    @Override
    protected void addRefreshStrategy() {
        TextSizeStrategy textStrategy1 = new TextSizeStrategy(16);
        viewRefresher.addStrategy(R.id.cell_phone_short_no, textStrategy1);
        LayoutSizeStrategy layout = new LayoutSizeStrategy(0, 50,
                52,
                54);
        viewRefresher.addStrategy(R.id.tools_gridview,layout);
        // The literal is the same value as SIGN. The signature item registers a second, larger
        // layout strategy for the same container and a text size for its own EditText.
        if ("EditSignature".equals(getItemID())) {
            Log.e("ADC","SIGN:----1 " + getItemID());
            LayoutSizeStrategy layout2 = new LayoutSizeStrategy(0, 80,
                    80,
                    150);
            viewRefresher.addStrategy(R.id.tools_gridview,layout2);
            TextSizeStrategy textStrategy2 = new TextSizeStrategy(16);
            viewRefresher.addStrategy(R.id.short_no_icon, textStrategy2);
        }
    }
}
