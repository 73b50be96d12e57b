/*
 * Edits one text field of the current user's profile, chosen by the "str" bundle value that
 * PersonDetailDialog sends. onCreate reads that key and loads the PersonInfo. onCreateView binds
 * all five editors, hides every row and separator, and then shows only the matching pair. Save
 * copies all five edit texts back into PersonInfo and calls modPerson on a worker thread with the
 * user's current icon URL, and the handler pops back and reports the result.
 */
package com.lorretec.eweixin.portalUIPad.personDetail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUIPad.setting.TitleManagePopDialog;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogManager;
import com.lorretec.eweixin.portalUIPad.setting.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

public class PersonEditDialog extends TitleManagePopDialog {

	private EditText signature;
	private EditText cellPhone;
	private EditText cellPhoneShortNo;
	private EditText email;
	private EditText telephone;
	private LinearLayout lnSign;
	private LinearLayout lnMob;
	private LinearLayout lnShortNum;
	private LinearLayout lnTelPho;
	private LinearLayout lnMail;
	private TextView tvSepSign;
	private TextView tvSepMob;
	private TextView tvSepShortNum;
	private TextView tvSepTelpho;
	private TextView tvSepMail;
	private PersonInfo info;
	private String type;//有5种类型,由外界以键值对形式传进
	//以下是外界的键
	private static final String PHONE = "EditPhone";
	private static final String EMAIL = "EditEmail";
    private static final String TELEPHONE = "EditTelephone";
    private static final String SIGN = "EditSignature";
    private static final String SHORTNUM = "EditShortNum";


	public PersonEditDialog(Context context, Bundle bundle) {
		super(context, bundle);
	}
	
	/**
	 * Closes the wait dialog and goes back through PopDialogManager before showing the toast,
	 * whatever the result. A non-zero error code is appended to the failure text, so 7 gives the
	 * failure text followed by "7".
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			WaittingDialog.endWaittingDialog();
			if(msg.what == 1) {
				PopDialogManager.getInstance().back();
				int result = msg.arg1;
				if(result == 0) {
					CustemToast.showToast(context, context.getResources().getString(R.string.m05_str_personedit_save_succ));
				}
				else {
					CustemToast.showToast(context, context.getResources().getString(R.string.m05_str_personedit_save_fail)+result);
				}
			}
		}
	};

	@Override
	public void onCreate() {
		type = getBundle().getString("str");
		info = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
	}
	
	@Override
	public void onCreateView() {
		this.setContentView(R.layout.pad_m05_person_detail_edit_dialog);
		this.setTitleName(context.getResources().getString(R.string.r_m05_l_str_personedit_title));
		this.setLeftStr(context.getResources().getString(R.string.pad_m05_str_setting_title_back));
		this.setRightStr(context.getResources().getString(R.string.pad_m05_str_setting_title_save));
		
		setFilletBg();
		// With no PersonInfo the views are never looked up and the EditText fields stay null;
		// onClickRight makes the same null check before it reads them.
		if(info == null) {
			return;
		}
		initUI();
		initUILn();
		initUISep();
		// An unrecognised key hides every row and shows none. A null key hides only the signature
		// row and its separator and leaves the rest as laid out.
		if(type != null){
		    // 全部隐藏
		    hideAllLn();
		    hideAllSep();
            if(type.equals(SIGN)){
                lnSign.setVisibility(View.VISIBLE);
                tvSepSign.setVisibility(View.VISIBLE);
            }
            if(type.equals(PHONE)){
                lnMob.setVisibility(View.VISIBLE);
                tvSepMob.setVisibility(View.VISIBLE);
            }
            
            if(type.equals(SHORTNUM)){
                lnShortNum.setVisibility(View.VISIBLE);
                tvSepShortNum.setVisibility(View.VISIBLE);
            }
            
            if(type.equals(TELEPHONE)){
                lnTelPho.setVisibility(View.VISIBLE);
                tvSepTelpho.setVisibility(View.VISIBLE);
            }
            
            if(type.equals(EMAIL)){
                lnMail.setVisibility(View.VISIBLE);
                tvSepMail.setVisibility(View.VISIBLE);
            }
		}
		else{
		    lnSign.setVisibility(View.GONE);
		    tvSepSign.setVisibility(View.GONE);
		}
	}

	/**
	 * All five editors are filled, including hidden ones, because onClickRight writes all five
	 * back; fields the user cannot see are therefore saved with their current values.
	 */
	void initUI() {
		signature = (EditText) contentView.findViewById(com.jrmf360.rplib.R.id.cell_phone_short_no);
		cellPhone = (EditText) contentView.findViewById(com.jrmf360.rplib.R.id.tv_progress_hint);
		cellPhoneShortNo = (EditText) contentView.findViewById(com.jrmf360.rplib.R.id.btn_action);
		telephone = (EditText) contentView.findViewById(R.id.telephone);
		email = (EditText) contentView.findViewById(com.jrmf360.rplib.R.id.contactor_list);
		 
		signature.setText(info.signature);
		// Puts the cursor at the end of the existing signature.
		signature.setSelection(signature.length()); 
        cellPhone.setText(info.phone);
        cellPhoneShortNo.setText(info.shortNo);
        telephone.setText(info.telephone);
        email.setText(info.email);
	}
	
	void initUILn(){
	    // 个性签名
        lnSign = (LinearLayout) contentView.findViewById(com.jrmf360.rplib.R.id.tools_gridview);
        // 手机号码
        lnMob = (LinearLayout) contentView.findViewById(com.jrmf360.rplib.R.id.send_to); 
        // 短号码
        lnShortNum = (LinearLayout) contentView.findViewById(com.jrmf360.rplib.R.id.send_image_layout);
        // 工作电话
        lnTelPho = (LinearLayout) contentView.findViewById(com.jrmf360.rplib.R.id.face_main_layout); 
        // 邮箱
        lnMail = (LinearLayout) contentView.findViewById(com.jrmf360.rplib.R.id.face_btn);
	}
	
	// 隐藏Linearlayout
	void hideAllLn(){
	    lnSign.setVisibility(View.GONE);
        lnMob.setVisibility(View.GONE);
        lnShortNum.setVisibility(View.GONE);
        lnTelPho.setVisibility(View.GONE);
        lnMail.setVisibility(View.GONE);       
	}
	
	void initUISep(){
	    tvSepSign = (TextView)contentView.findViewById(R.id.tv_sepsign);
	    tvSepMob = (TextView)contentView.findViewById(R.id.tv_sepmob); 
	    tvSepShortNum = (TextView)contentView.findViewById(R.id.tv_sepshortnum);
	    tvSepTelpho = (TextView)contentView.findViewById(R.id.tv_septelpho);
	    tvSepMail = (TextView)contentView.findViewById(R.id.tv_sepmail);
	}
	// 隐藏tvSep
	void hideAllSep(){
	    tvSepSign.setVisibility(View.GONE);
	    tvSepMob.setVisibility(View.GONE);
	    tvSepShortNum.setVisibility(View.GONE);
	    tvSepTelpho.setVisibility(View.GONE);
	    tvSepMail.setVisibility(View.GONE);	    
	}
	@Override
	protected void onClickRight() {
		if(info == null) {
			return;
		}
		info.signature 		= signature.getText().toString();
		info.phone 			= cellPhone.getText().toString();
		info.shortNo 		= cellPhoneShortNo.getText().toString();
		info.telephone 		= telephone.getText().toString();
		info.email 			= email.getText().toString();
		new Thread(){
			public void run() {
				String url = ContactModule.getInstance().getPersonIconUrlById(info.userID);
				int error = ContactModule.getInstance().modPerson(info, url);
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.arg1 = error;
				handler.sendMessage(msg);
			};
		}.start();

	}

	@Override
	protected void onClickLeft() {
		PopDialogManager.getInstance().back();
	}

	@Override
	public String getItemId() {
		// The id includes the field key, e.g. "PersonEditEditPhone", which keeps one id per field;
		// a null key gives "PersonEditnull".
		return "PersonEdit"+type;
	}

}
