/*
 * Shows a chat group's QR card (name, number, owner with department, and a QR image) and lets the
 * user save the card as a PNG or forward a group-share message to chosen chats. initView reads the
 * group name and id from the launching Intent, looks up the owner, fills the views and wires both
 * buttons. Sharing goes through the ChooseUtil singleton, whose callback builds and sends the
 * messages on a worker thread. That thread reports back through the handler field, which drives
 * the waiting dialog on the UI thread.
 */
package com.lorretec.eweixin.portalUI.chat.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.common.util.QRcodeUtil;
import com.lorretec.easymi.was.Constants;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupPerson;
import com.lorretec.eweixin.portal.contact.ContactDAO;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.item.HandleEventConstants;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class GroupQRActivity extends TitleManageActivity {

	private static final String TAG = GroupQRActivity.class.getSimpleName();

	/**
	 * Layout that holds the whole card; its drawing cache is what the save button writes out, so
	 * everything inside it ends up in the saved image.
	 */
	private RelativeLayout mQrcodeRl;

	private TextView mGroupnameTv;// 群名

	private TextView mGroupidTv;// 群号

	private TextView mGroupownerTv;// 群主

	private ImageView mGroupQRcodeIv;// 二维码

	private TextView mShareBtn;// 分享按钮

	private TextView mSaveBtn;// 保存按钮

	/**
	 * The layout must be set before initView, because initView looks up every view by id.
	 */
	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.activity_chat_group_qrcode);
		setTitleName(getString(R.string.m02_l_group_qrcode_title));
		initView();
	}

	private void initView() {
		mGroupnameTv = (TextView) findViewById(R.id.contentContainer);
		mGroupidTv = (TextView) findViewById(R.id.modify_gestureentry_more);
		mGroupownerTv = (TextView) findViewById(R.id.anxin_title_bar);
		mGroupQRcodeIv = (ImageView) findViewById(R.id.toast_body);
		mShareBtn = (TextView) findViewById(R.id.share_btn);
		mSaveBtn = (TextView) findViewById(R.id.save_btn);
		mQrcodeRl = (RelativeLayout) findViewById(R.id.toast_title);

		// The share button is hidden when the user setting disallows group sharing, but its click
		// listener is still attached below.
		if (!UserSettingModule.getInstance().getAllowGroupShare()) {
			mShareBtn.setVisibility(View.GONE);
		}
		// When no Intent is present, no text, QR image or click listeners are set, and only the
		// text sizes at the end are applied.
		Intent intet = getIntent();
		if (intet != null) {
			final String final_group_name = intet.getStringExtra("groupname");
			final String final_group_id = intet.getStringExtra("groupid");
			String groupownerName = "";
			String groupownerId = "";
			String depName = "";
			// Only the first owner returned is used. With no owner, the name, id and department
			// stay empty and the owner line reads as the label followed by "()".
			List<ChatGroupPerson> ownerList = ChatGroupModule.getInstance().getChatGroupOwner(
					Integer.valueOf(final_group_id));
			if (ownerList != null && ownerList.size() > 0) {
				groupownerName = ownerList.get(0).getName();
				groupownerId = "" + ownerList.get(0).getPersonId();
				DeptInfo dep = ContactDAO.getDeptInfoById(ownerList.get(0).getDeptId());
				if (dep != null) {
					depName = dep.getDepartmentName();
				}
			}

			mGroupnameTv.setText(final_group_name);
			mGroupidTv.setText(getString(R.string.m03_add_group_number) + final_group_id);
			mGroupownerTv.setText(getString(R.string.m02_l_group_qrcode_group_owner) + groupownerName + "("
					+ depName + ")");
			Bitmap bitmap = null;
			try{
				// The QR payload is the group id with the literal "12" in front, so group id 3045
				// encodes "123045". The side length is 120 dp converted to pixels. If generation
				// throws, the bitmap stays null and the ImageView is cleared.
				bitmap = QRcodeUtil.genQRCode("12"+final_group_id, AndroidUtil.dip2px(context, 120.0F));
			}catch(Exception e){
				e.printStackTrace();
			}
			mGroupQRcodeIv.setImageBitmap(bitmap);
			// Copied into final locals so the anonymous listeners below can capture them.
			final String final_group_ownerid = groupownerId;
			final String final_group_ownername = groupownerName;
			mShareBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty owner id means the owner lookup found nobody, so sharing stops with
					// a toast before any Integer.valueOf parsing.
					if (TextUtils.isEmpty(final_group_id) || TextUtils.isEmpty(final_group_ownerid)) {
						Toast.makeText(context,
								context.getString(R.string.m03_search_add_group_data_exception),
								Toast.LENGTH_SHORT).show();
						return;
					}

					// This JSON only builds the preview message handed to the chooser. The
					// messages actually sent are built again per target in createMessage.
					String gruopJson = ChatModule.getInstance().generateGroupshareMsgJson(
							Integer.valueOf(final_group_id), Integer.valueOf(final_group_ownerid),
							final_group_ownername, final_group_name);
					final ChatSessionMessage mess = ChooseUtil.getInstance().buildForwardMsg(
							EContentType.GroupInfoShare.value(), gruopJson, null);
					ChooseUtil.getInstance().toChooseForward((Activity) context, mess);
					// The callback is registered after the chooser is opened and is removed as its
					// first step, so one choice triggers one batch of sends.
					ChooseUtil.getInstance().addCallbackContent(new ChooseUtil.ChooseCallbackContent() {
						@Override
						public void onChooseResult(final List<ChatGroupMember> memberList, final String leaveContent) {
							ChooseUtil.getInstance().removeCallBackContent();
							if (memberList == null || memberList.size() == 0) {
								return;
							}
							// Shows the waiting dialog on the UI thread; the sends below run on a
							// worker thread, which must end it with END_DIALOG or SHOW_ABOVE_LEVEL_GAP_TIP.
							handler.sendEmptyMessage(HandleEventConstants.SHOW_DIALOG);
							new Thread(new Runnable() {
								@Override
								public void run() {
									List<ChatSessionMessage> messageList = new ArrayList<ChatSessionMessage>();
									// For more than 20 targets, for example 21, the worker waits
									// 1.5 seconds before doing anything else; with 20 or fewer it
									// starts at once. An interrupt only cuts the wait short.
									if (memberList.size() > 20) {
										try {
											Thread.sleep(1500);
										} catch (InterruptedException e) {
										}
									}

									// The returned tip is shown once the sends finish, or straight
									// away if nothing is left to send.
									String levelTip = ContactModule.getInstance().commonUserLevelLogic(memberList);
									// With an empty list and a tip, nothing is sent, and the tip
									// message also closes the waiting dialog.
									if(memberList.size() == 0 && !TextUtils.isEmpty(levelTip)){
										Message msg = handler.obtainMessage();
										msg.what = HandleEventConstants.SHOW_ABOVE_LEVEL_GAP_TIP;
										msg.obj = levelTip;
										handler.sendMessage(msg);
										return;
									}

									for (int i = 0; i < memberList.size(); i++) {
										ChatGroupMember member = memberList.get(i);

										// A member type that matches none of the three branches
										// falls back to a P2P session.
										EMessageSessionType sessionType = EMessageSessionType.P2P;

										if (member.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
											sessionType = EMessageSessionType.P2P;
										} else if (member.type == ChatGroupMember.ChatGroupMemberType.GROUP) {
											sessionType = EMessageSessionType.Group;
										} else if (member.type == ChatGroupMember.ChatGroupMemberType.DISCUSS) {
											sessionType = EMessageSessionType.Discuss;
										}
										// 创建对话
										ChatModule.getInstance().startChatSession(sessionType, member.memberID,
												member.name, false);

										// A session is started for each target before its message
										// is created, so the message has a session to belong to.
										ChatSessionMessage gruopMessage = createMessage(sessionType, member.memberID,
												final_group_id, final_group_ownerid, final_group_ownername,
												final_group_name);
										messageList.add(gruopMessage);
										// A note typed in the chooser becomes a second message per
										// target, queued right after the group card. Three targets
										// with a note therefore send six messages in
										// card-then-note pairs.
										if (!TextUtils.isEmpty(leaveContent)) {
											String forwardText = ChatModule.getInstance().generateTextMsgJson(
													leaveContent);
											ChatModule.getInstance().startChatSession(sessionType, member.memberID,
													member.name, false);
											ChatSessionMessage mes = ChatModule.getInstance().createMessage(sessionType,
													member.memberID, EContentType.PicText, forwardText, 0);
											// The created message is replaced with the copy looked
											// up by its local session and message ids before it is
											// queued.
											mes = ChatModule.getInstance().getMessageByLocaMsgIDX(mes.localSessionId,
													mes.localMsgID);
											messageList.add(mes);
										}
									}
									// The singleton flag is on only while this batch is sent and
									// is turned off after the loop. Any other code reading it at
									// that moment sees it set.
									ChatModule.getInstance().isManySpecialHint = true;
									for (ChatSessionMessage msg : messageList) {
										ChatModule.getInstance().sendChatMessage(msg);
									}
									ChatModule.getInstance().isManySpecialHint = false;
									
									// A level tip replaces the plain close; case SHOW_ABOVE_LEVEL_GAP_TIP also ends
									// the waiting dialog.
									if(!TextUtils.isEmpty(levelTip)){
										Message msg = handler.obtainMessage();
										msg.what = HandleEventConstants.SHOW_ABOVE_LEVEL_GAP_TIP;
										msg.obj = levelTip;
										handler.sendMessage(msg);
									}else{
										handler.sendEmptyMessage(HandleEventConstants.END_DIALOG);
									}
								}
							}).start();
						}
					});

				}
			});

			// The cache is built once here, so the save button captures the card as it is drawn
			// through this cache.
			mQrcodeRl.setDrawingCacheEnabled(true);
			mQrcodeRl.buildDrawingCache();
			mSaveBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    // A null cache is handled in savePic, which only logs it.
                    Bitmap bm = mQrcodeRl.getDrawingCache();
                    savePic(bm);
                }
			});
		}	
		// Text sizes are fixed here: 18 for the group name, 13 for the number and owner lines, and
		// 16 for both buttons.
		new TextSizeStrategy(18).refreshSelf(mGroupnameTv);
		BaseRefreshStrategy hintStrategy = new TextSizeStrategy(13);
		hintStrategy.refreshSelf(mGroupidTv);
		hintStrategy.refreshSelf(mGroupownerTv);
		
		BaseRefreshStrategy buttonStrategy = new TextSizeStrategy(16);
		buttonStrategy.refreshSelf(mSaveBtn);
		buttonStrategy.refreshSelf(mShareBtn);
	}

	/**
	 * Parses the group and owner ids back to integers, so both must be numeric strings. Zero is
	 * passed as the last createMessage argument, as in the note path.
	 */
	private ChatSessionMessage createMessage(EMessageSessionType sessionType, int memberID, String groupID,
			String ownerID, String ownerName, String groupName) {
		String gruopJson = ChatModule.getInstance().generateGroupshareMsgJson(Integer.valueOf(groupID),
				Integer.valueOf(ownerID), ownerName, groupName);
		ChatSessionMessage mes = ChatModule.getInstance().createMessage(sessionType, memberID,
				EContentType.GroupInfoShare, gruopJson, 0);
		return mes;
	}

	/**
	 * mkdir creates only the last folder, so the parent must already exist. Its result is ignored,
	 * and the path is returned even if the folder could not be made.
	 */
	private String initTempDir() {
		String filePath = Constants.KK_DCIM_PATH;
		File tempFile = new File(filePath);
		if (!tempFile.exists()) {
			tempFile.mkdir();
		}

		return filePath;
	}

	/**
	 * Writes the bitmap to a new PNG, shows a success toast, then asks the media scanner to index
	 * the file.
	 */
	private void savePic(Bitmap bitmap) {
		if (bitmap == null) {
            Log.error(TAG, "savePic bitmap is null");
            return;
        }
        String filePath = initTempDir();
        // Naming the file by the current millisecond gives each save its own file, unless two
        // saves happen in the same millisecond.
        File file = new File(filePath, System.currentTimeMillis() + ".png");
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // On a write failure the stream is still closed in finally, but no toast or scan
            // broadcast follows.
            return;
        } finally {
            IOUtil.closeOutputStream(outputStream);
        }

        Toast.makeText(this, getString(R.string.m02_str_save_pic_success), Toast.LENGTH_SHORT).show();
        //发广播
        Uri uri = Uri.fromFile(file);
        // The scan broadcast makes the saved image visible to gallery apps.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
	}

	/**
	 * SHOW_DIALOG opens the sending dialog, END_DIALOG closes it, SHOW_ABOVE_LEVEL_GAP_TIP closes it and shows msg.obj as the
	 * level tip.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				// Listing default first does not change which case a value reaches; unknown values
				// are ignored.
				default:
					break;
				case HandleEventConstants.SHOW_DIALOG:
					WaittingDialog.initWaittingDialog(GroupQRActivity.this, getResources().getString(R.string.m02_str_chat_sendding));
					break;
				case HandleEventConstants.END_DIALOG:
					WaittingDialog.endWaittingDialog();
					break;
				case HandleEventConstants.SHOW_ABOVE_LEVEL_GAP_TIP:
					WaittingDialog.endWaittingDialog();
					final String levelTip = (String)(msg.obj);
					ChatModule.getInstance().showLevelGapTip(GroupQRActivity.this, levelTip);
					break;
			}
		}
	};

	/**
	 * After the base back handling, finish closes this screen.
	 */
	@Override
	protected void onClickBack() {
		super.onClickBack();
		finish();
	}
}
