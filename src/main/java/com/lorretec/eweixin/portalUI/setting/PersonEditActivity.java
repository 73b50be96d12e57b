/*
 * Edits either one field of a contact's profile (signature, mobile, short number, telephone,
 * email, region or memo nickname) or a chat group's name, with the mode chosen by intent extras
 * read in childOnCreate. childOnCreate loads the PersonInfo or ChatGroup, then initUI fills the
 * EditText and attaches one of two save listeners to the title-bar save view. Each listener checks
 * input on the UI thread, runs the module call on a new Thread and posts the result to the shared
 * handler, which shows a toast and finishes the activity on success. workingFlag keeps a second
 * memo save from starting while one is still running.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.IsChineseOrNot;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.NickName;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

public class PersonEditActivity extends TitleManageActivity {
	public static final String TAG = "PersonDetailActivity";
	private PersonInfo info;
	private EditText editText;
	private LinearLayout lnSign;
	private TextView saveIcon;
	private ChatGroup mChatGroup;
	private boolean isGroupName;
	private String oldGroupName;
	
	/**
	 * Offsets from REQUEST_MASK give 50001, 50002 and 50003, used only as msg.what values so the
	 * handler can tell the three background results apart.
	 */
	public static final int REQUEST_MASK = 50000;
	public static final int PERSON_DETAIL_EDIT_COMPLETE = REQUEST_MASK + 1;
	public static final int PERSON_MEMO_EDIT_COMPLETE = REQUEST_MASK + 2;
	public static final int MODIFY_GROUPNAME = REQUEST_MASK + 3;

    /**
     * Read from the "count_limit" extra and applied to every field except the memo; if the extra
     * is absent getInt yields 0, so any non-empty input is rejected as too long.
     */
    private int mCountLimit;
    public static final int CHAR_COUNT_LIMIT_64 = 64;
    public static final int CHAR_COUNT_LIMIT_32 = 32;
    public static final int CHAR_COUNT_LIMIT_16 = 16;
    public static final int CHAR_COUNT_LIMIT_36 = 36;

    private TextView signTitle;

	/**
	 * Keys compared against the "str" extra to decide which field is shown and saved.
	 */
	private static final String MEMO               = "MEMO";
	private static final String SIGN               = "EditSignature";
	private static final String PHONE              = "EditPhone";
	private static final String TELEPHONE          = "EditTelephone";
	private static final String EMAIL              = "EditEmail";
	private static final String REGION             = "EditRegion";
	private static final String SHORTNUM           = "EditShortNum";
	
	/**
	 * Set only in person mode; it stays null when isGroupName is true, so the code that calls
	 * equals on it runs only in person mode.
	 */
	private String personDetailContent;

	/**
	 * Set in onClick and cleared in handleMessage, both on the main thread, so no locking is
	 * needed.
	 */
	boolean workingFlag = false;
	/**
	 * Built with the no-argument Handler constructor while the activity is created, so
	 * handleMessage runs on the main thread and may touch views and finish().
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			WaittingDialog.endWaittingDialog();
			if(msg.what == PERSON_DETAIL_EDIT_COMPLETE){
				finish();
				// A retCode of 0 means success; any other code is appended to the failure text,
				// e.g. 3 gives the failure string followed by "3".
				int retCode = msg.arg1;
				if(retCode == 0){
					CustemToast.showToast(PersonEditActivity.this,
							getResources().getString(R.string.m05_str_personedit_save_succ));
				}else {
					CustemToast.showToast(PersonEditActivity.this,
							getResources().getString(R.string.m05_str_personedit_save_fail)+retCode);
				}
				
			}else if(msg.what == PERSON_MEMO_EDIT_COMPLETE){
				boolean succ = (Boolean) msg.obj;
				// Cleared whatever the outcome so the user can press save again; the activity only
				// closes on success.
				workingFlag = false;
				if(succ){
					finish();
					CustemToast.showToast(PersonEditActivity.this,
							getResources().getString(R.string.m05_str_personedit_save_succ));
				}else{
					CustemToast.showToast(PersonEditActivity.this, 
							getResources().getString(R.string.m05_str_personedit_save_fail));
				}
			}else if(msg.what == MODIFY_GROUPNAME){
				int retCode = msg.arg1;
				String name = (String) msg.obj;
				if(retCode == 0){
					finish();
					// The cached group object gets the new name only after the server reports 0;
					// on failure the screen stays open for another try.
					mChatGroup.name = name;
				}else {
					CustemToast.showToast(PersonEditActivity.this,
							getResources().getString(R.string.m02_str_chat_discuss_modify_name_fail));
				}
			}
		};
	};
	
	View.OnClickListener editPersonDetailClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			String inputcontent = editText.getText().toString();
			if(personDetailContent.equals(MEMO)){
				// The memo has a fixed limit of 40 as counted by calculatePlaces, independent of
				// mCountLimit.
				if(IsChineseOrNot.calculatePlaces(inputcontent) > 40){
					CustemToast.showToast(PersonEditActivity.this,
							getResources().getString(R.string.m05_str_personedit_char_count_limit));
					return;
				}
			}
			else if(personDetailContent.equals(EMAIL)){
				String hint = String
						.format(
								getResources()
										.getString(R.string.m05_str_personedit_char_count_limit_email),
								mCountLimit);
				// An email must both pass the format check and fit mCountLimit; either failure
				// shows the same hint containing the limit.
				if (!StringUtil.isEmail(inputcontent)
						|| StringUtil.countRealLengthByEmojiString(inputcontent) > mCountLimit) {
					CustemToast.showToast(PersonEditActivity.this, hint);
					return;
				}
			}
			else {
				if (StringUtil.countRealLengthByEmojiString(inputcontent) > mCountLimit) {
					String hint = String
							.format(
									getResources()
											.getString(R.string.m05_str_personedit_char_count_limit_0),
									mCountLimit);
					CustemToast.showToast(PersonEditActivity.this, hint);
					return;
				}
			}

			// Memo edits go through setNickName and return here, so the PersonInfo fields and
			// modPerson below are never touched for a memo.
			if(personDetailContent.equals(MEMO)){
				if(workingFlag){
					return;
				}
				workingFlag = true;
				new Thread(){
					@Override
					public void run() {
						String name = editText.getText().toString();
						boolean succ = false;
						try {
							// An exception leaves succ false, which the handler reports as a
							// failed save.
							succ = ContactModule.getInstance().setNickName(info.userID, info.userName,
									 info.eName, name);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Message msg = handler.obtainMessage();
						msg.what = PERSON_MEMO_EDIT_COMPLETE;
						msg.obj = succ;
						handler.sendMessage(msg);
					};
				}.start();
				return;
			}
			
			// These ifs write straight into the PersonInfo object returned by getPerson before
			// modPerson runs, and nothing restores the old value when retCode is nonzero.
			if (personDetailContent.equals(SIGN)) {
				info.signature =  editText.getText().toString();
			}
			if (personDetailContent.equals(PHONE)) {
				info.phone_all =  editText.getText().toString();
			}
			if (personDetailContent.equals(SHORTNUM)) {
				info.shortNo =  editText.getText().toString();
			}
			if (personDetailContent.equals(TELEPHONE)) {
				info.telephone =  editText.getText().toString();
			}
			if (personDetailContent.equals(EMAIL)) {
				info.email =  editText.getText().toString();
			}
			if (personDetailContent.equals(REGION)) {
				info.region =  editText.getText().toString();
			}
			new Thread() {
				public void run() {
					// The contact's current icon URL is passed as oldFileName together with the
					// updated info.
					String oldFileName = ContactModule.getInstance().getPersonIconUrlById(info.userID);
					int retCode = ContactModule.getInstance().modPerson(info,oldFileName);
					Message msg = handler.obtainMessage();
					msg.what = PERSON_DETAIL_EDIT_COMPLETE;
					msg.arg1 = retCode;
					handler.sendMessage(msg);
				}

			}.start();
		}
	};
	
	View.OnClickListener editGroupnameClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The keyboard is hidden first and the text is read 100 ms later on the main thread
			// through the handler.
			hideKeyboard();
			handler.postDelayed(new Runnable() {
				public void run() {
					final String newGroupname = editText.getText().toString().trim();
					// After trimming, an empty name shows a toast, while an unchanged name returns
					// silently and leaves the screen open.
					if (newGroupname.isEmpty()){
						CustemToast.showToast(PersonEditActivity.this,
								getResources().getString(R.string.m02_str_chat_discuss_name_cannot_null));
						return;
					}else if(newGroupname.equals(oldGroupName)){
						return;
					}
					
					CommunicatorManagerInterface.ConnState connState = CommunicatorManager.getInstance().getCmdConnectState();
					// The rename is attempted only while the command connection is CONNECT;
					// otherwise a no-network toast is shown and no thread starts.
					if(connState != CommunicatorManagerInterface.ConnState.CONNECT){
						CustemToast.showToast(PersonEditActivity.this,
								getResources().getString(R.string.m02_kk_chat_non_network));
						return;
					}
					
					new Thread(){
						public void run() {
							super.run();
							int result=ChatGroupModule.getInstance().modifyChatGroupName(mChatGroup.id, newGroupname);
							System.out.println("errorCode "+result);
								Message msg = handler.obtainMessage();
								msg.what = MODIFY_GROUPNAME;
								// The result code travels in arg1 and the new name in obj so the
								// handler can update mChatGroup on success.
								msg.arg1 = result;
								msg.obj = newGroupname;
								handler.sendMessage(msg);
						}
					}.start();
				}
			}, 100);
		}
	};
	
	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.person_edit_layout);
		Intent intent = getIntent();
		// Selects group-rename mode; without the extra the screen edits a person field.
		isGroupName = intent.getBooleanExtra("isGroupName", false);
		if(isGroupName){
			int groupID = intent.getIntExtra("groupID", -1);
			mChatGroup = ChatGroupModule.getInstance().getChatGroupInfo(groupID);
			// If the group or person cannot be found, initUI is skipped, so no views are bound and
			// no save listener is attached.
			if(mChatGroup==null)
				return;
			oldGroupName = mChatGroup.name;
		}else{
			// Without a "userID" extra the current user's own profile is edited.
			int userID = intent.getIntExtra("userID", UserManager.getInstance().getCurrUserID());
			info = ContactModule.getInstance().getPerson(userID);
			if(info == null){
				return;
			}
			Bundle b = intent.getExtras();
			// Field key and length limit come from the extras bundle.
			personDetailContent = b.getString("str");
			mCountLimit = b.getInt("count_limit");
		}

		initUILn();
		initUI();
	}

	void initUI(){
		editText = (EditText) findViewById(R.id.cell_phone_short_no);
		signTitle=(TextView)findViewById(R.id.telephone_line);
		saveIcon=(TextView) findViewById(R.id.image_info2);
		setPlusIconText(getResources().getString(R.string.m00_titlebar_save));
		
		// Group mode hides the field label and shows an empty title with the old name pre-filled.
		if(isGroupName){
			setTitleName("");
			signTitle.setVisibility(View.GONE);
			editText.setText(oldGroupName);
			saveIcon.setOnClickListener(editGroupnameClickListener);
		}else{
			
			setTitleName(getResources().getString(R.string.r_m05_l_str_personedit_title));
			
			// These are independent ifs on one key; only SIGN also replaces the title, and an
			// unknown key leaves the field empty yet still attaches the save listener.
			if(personDetailContent.equals(SIGN)){
				setTitleName(getResources().getString(R.string.r_m05_l_str_personedit_signature));
				signTitle.setText(getResources().getString(R.string.r_m05_l_str_personedit_signature));
				editText.setText(info.signature);
			}
			
			if(personDetailContent.equals(PHONE)){
				signTitle.setText(getResources().getString(R.string.r_m05_l_str_personedit_mobile));
				editText.setText(info.phone_all);
			}
			
			if(personDetailContent.equals(SHORTNUM)){
				signTitle.setText(getResources().getString(R.string.r_m05_l_str_personedit_mobile_short_no));
				editText.setText(info.shortNo);
			}
			
			if(personDetailContent.equals(TELEPHONE)){
				signTitle.setText(getResources().getString(R.string.r_m05_l_str_personedit_phone));
				editText.setText(info.telephone);
			}
			
			if(personDetailContent.equals(EMAIL)){
				signTitle.setText(getResources().getString(R.string.r_m05_l_str_personedit_email));
				editText.setText(info.email);
			}	
			
			if(personDetailContent.equals(REGION)){
				signTitle.setText(getResources().getString(R.string.r_m05_l_str_personedit_region));
				editText.setText(info.region);
			}
			
			if(personDetailContent.equals(MEMO)){
				signTitle.setText(getResources().getString(R.string.r_m05_l_str_personedit_memo));
				// The memo shows the stored nickname or an empty string when none exists, on a
				// single line with the 40-character hint.
				NickName n = ContactModule.getInstance().getNickName(info.userID);
				editText.setText(n!=null? n.nickName : "");
				editText.setSingleLine();
				editText.setHint(R.string.m05_str_personedit_char_count_limit);
			}
			saveIcon.setOnClickListener(editPersonDetailClickListener);
		}
		
		// Places the cursor after the pre-filled text.
		editText.setSelection(editText.length());
	}
	
	void initUILn(){
		lnSign = (LinearLayout)findViewById(R.id.tools_gridview);
	}
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// The keyboard is hidden through the EditText's application window token.
			imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
		}
	}
	@Override
	protected void onClickBack() {
		super.onClickBack();
		finish();
	}

	@Override
	protected void addRefreshStrategy() {
		// One strategy at size 17 is shared by the edit field and its label so both are refreshed
		// together.
		TextSizeStrategy textSizeStrategy = new TextSizeStrategy(17);
		viewRefresher.addStrategy(R.id.cell_phone_short_no,textSizeStrategy);
		viewRefresher.addStrategy(R.id.telephone_line,textSizeStrategy);
	}
}
