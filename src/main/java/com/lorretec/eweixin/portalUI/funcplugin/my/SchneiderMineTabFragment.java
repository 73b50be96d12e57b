/*
 * Builds the personal tab: it inflates the tab layout and fills it with the current user's photo,
 * name, a department-position line, up to four phone rows and a QR code that encodes a vCard built
 * from the same data. initCustomView calls initView before initListener, because the listeners
 * attach to views that initView looks up. The buttons open the detail or settings screens, share
 * the card to WeChat, or save it as a picture. Sharing and saving both render the myEcard view's
 * drawing cache to a PNG on external storage. Sharing also registers a plugin callback that
 * reports the result in a dialog.
 */
package com.lorretec.eweixin.portalUI.funcplugin.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.common.util.QRcodeUtil;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.base.BaseFragment;
import com.lorretec.eweixin.portalUI.setting.MySettingNormal;
import com.lorretec.eweixin.portalUI.setting.PersonDetailActivity;
import com.lorretec.eweixin.portalUI.utils.CenterTipDialog;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A fragment whose whole UI is built in initView; all fields are assigned there except the two
 * view lists, which are created at construction.
 */
public class SchneiderMineTabFragment extends BaseFragment {
	private LinearLayout myTabLayout;
	private TextView setting;
	private LinearLayout myEcard;
	private ImageView icon;
	private ImageView qrIcon;
	private TextView name;
	private TextView departmentAndJob;
	private LinearLayout phone;
	private LinearLayout editPersonal;
	private ImageView editIcon;
	private TextView share2Weixin;
	private TextView savePicture;

	/**
	 * Sent to the settings screen as the "HasIMModule" extra; it starts false and nothing in this
	 * class sets it.
	 */
	boolean mHasIMModule = false;

	@Override
	public View initCustomView() {
		// initView must run first: initListener calls setOnClickListener on fields that only
		// initView assigns.
		initView();
		initListener();
		return myTabLayout;
	}

	private void initView() {
		myTabLayout = (LinearLayout) View.inflate(context, R.layout.my_tab_schneider_fragment, null);
		setting = (TextView) myTabLayout.findViewById(R.id.right_tv);
		TextView titleContent = (TextView) myTabLayout.findViewById(R.id.kk_state);
		titleContent.setText(getModuleTitle());

		myEcard = (LinearLayout) myTabLayout.findViewById(R.id.ll_my_ecard);
		icon = (ImageView) myTabLayout.findViewById(R.id.person_icon);
		name = (TextView) myTabLayout.findViewById(R.id.tv_name);
		departmentAndJob = (TextView) myTabLayout.findViewById(R.id.tv_department);
		phone = (LinearLayout) myTabLayout.findViewById(R.id.tv_phone);
		editPersonal = (LinearLayout) myTabLayout.findViewById(R.id.edit_personal_data);
		editIcon = (ImageView) myTabLayout.findViewById(R.id.edit_image);
		share2Weixin = (TextView) myTabLayout.findViewById(R.id.share2weixin);
		savePicture = (TextView) myTabLayout.findViewById(R.id.save_picture);
		// When the current user has no contact record, the profile text, phone rows and QR code
		// are all skipped, and the views keep whatever the layout defines.
		PersonInfo info = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
		if (info != null) {
			icon.setImageBitmap(ContactModule.getInstance().getPersonIcon(info.userID, info.name_i18n.value()));
			DeptInfo dept = ContactModule.getInstance().getDepartment(info.departmentID);
			name.setText(info.getNameN18i());
			String department = dept.departmentName;
			// For example, department "Sales" and position "Manager" give "Sales-Manager". The
			// vCard reuses this exact text as its TITLE, so changing the format here also changes
			// the QR content.
			departmentAndJob.setText(department + "-" + info.getPositionN18i());

			LinearLayout phonell = (LinearLayout) myTabLayout.findViewById(R.id.tv_phone);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) phonell.getLayoutParams();
			// The margins are raw pixels, not dp, so the visible gap varies with screen density.
			params.setMargins(0, 18, 0, 0);
			phonell.setLayoutParams(params);
			// Old rows are removed and the list is cleared before new rows are added, so calling
			// initView again does not duplicate phone entries.
			phonell.removeAllViews();
			phoneViewList.clear();
			LayoutInflater inflater = LayoutInflater.from(context);
			if (!isEmptyArray(info.phone_arr)) {
				// Only the first four entries get a row. Numbered labels are used when there is
				// more than one number: with two numbers the rows read mobile 1 and mobile 2. A
				// single number gets the plain mobile label.
				for (int i = 0; i < info.phone_arr.length; i++) {// 维持4个phone号码
					if (i < 4) {
						View infoView = inflater.inflate(R.layout.item_mine_phone, null);
						TextView title = (TextView) infoView.findViewById(R.id.title_phone);
						TextView tv = (TextView) infoView.findViewById(R.id.mine_phone);
						if (info.phone_arr.length > 1) {
							if (i == 0) {
								title.setText(R.string.r_m05_l_mobile_1);
							} else if (i == 1) {
								title.setText(R.string.r_m05_l_mobile_2);
							} else if (i == 2) {
								title.setText(R.string.r_m05_l_mobile_3);
							}

						} else {
							title.setText(R.string.r_m05_l_mobile);
						}
						tv.setText(info.phone_arr[i]);
						phonell.addView(infoView);
						phoneViewList.add(infoView);
						// Forces a 13-unit text size on both the label and the number of each row.
						BaseRefreshStrategy strategy = new TextSizeStrategy(13);
						strategy.refreshSelf(title);
						strategy.refreshSelf(tv);
					}
				}
			} else {
				// A null or empty phone array still produces one row, which shows the plain label
				// and a "no mobile" text.
				View infoView = inflater.inflate(R.layout.item_mine_phone, null);
				TextView tv = (TextView) infoView.findViewById(R.id.mine_phone);
				TextView title = (TextView) infoView.findViewById(R.id.title_phone);
				title.setText(R.string.r_m05_l_mobile);
				tv.setText(R.string.r_m05_1_mobile_none);
				phonell.addView(infoView);
				phoneViewList.add(infoView);
				BaseRefreshStrategy strategy = new TextSizeStrategy(13);
				strategy.refreshSelf(tv);
				strategy.refreshSelf(title);
			}

			// The QR payload is a "10:" plus userID line followed by a vCard 3.0 block. The block
			// holds FN, TITLE, empty ORG and ROLE fields, and a TEL line only when telephone is
			// non-empty. Every line ends in a newline.
			StringBuffer vcard = new StringBuffer();
			vcard.append("10" + ":" + info.userID);
			vcard.append('\n');
			vcard.append("BEGIN:VCARD");
			vcard.append('\n');
			vcard.append("VERSION:3.0");
			vcard.append('\n');
			vcard.append("FN" + ":" + info.userName);
			vcard.append('\n');
			vcard.append("TITLE:" + departmentAndJob.getText());
			vcard.append('\n');
			// 组织
			vcard.append("ORG:");
			vcard.append('\n');
			vcard.append("ROLE:");
			vcard.append('\n');
			// 电话
			if (!TextUtils.isEmpty(info.telephone)) {
				vcard.append("TEL;WORK;VOICE" + ":" + info.telephone);
				vcard.append('\n');
			}
			vcard.append("END:VCARD");
			vcard.append('\n');
            Bitmap bitmap = null;
            try {
                // The code is generated at 165dp converted to pixels. If generation throws, bitmap
                // stays null and is still passed to the ImageView below.
                bitmap = QRcodeUtil.genQRCode(vcard.toString(), AndroidUtil.dip2px(context,165f));
            } catch (Exception e) {
                e .printStackTrace();
            }

			LinearLayout qrlayout = (LinearLayout) myTabLayout.findViewById(R.id.qr_layout);
			LinearLayout.LayoutParams params_qr = (LinearLayout.LayoutParams) qrlayout.getLayoutParams();
			// The QR block sits higher when several numbers take up room. Three phones give a 24px
			// top margin; zero or one phone gives 48px.
			if (!isEmptyArray(info.phone_arr) && info.phone_arr.length > 1){
				params_qr.setMargins(0, 24, 0, 0);
			} else {
				params_qr.setMargins(0, 48, 0, 0);
			}
			qrlayout.setLayoutParams(params_qr);
			// The container is cleared before the single QR view is added, so repeated calls keep
			// exactly one code.
			qrlayout.removeAllViews();
			LayoutInflater inflater1 = LayoutInflater.from(context);
			View infoView = inflater1.inflate(R.layout.item_qr_icon, null);
			ImageView qrView = (ImageView) infoView.findViewById(R.id.qr_icon);
			qrView.setImageBitmap(bitmap);
			qrlayout.addView(infoView);
		}
	}

	private void initListener() {
		editPersonal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the detail screen with a boolean extra set to true.
				Intent intent = new Intent(context, PersonDetailActivity.class);
				intent.putExtra("isSchneider", true);
				context.startActivity(intent);
			}
		});

		share2Weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send2wechat();
			}
		});

		savePicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				captureScreen();
			}
		});

		setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MySettingNormal.class);
				intent.putExtra("HasIMModule", mHasIMModule);
				context.startActivity(intent);
			}
		});
	}

	private void send2wechat() {
		// The WeChat app ID comes from the third-party config under the key "WX_APP_ID".
		String wxAppId = ThirdPartyConfigModule.getThirdPartyConfig("WX_APP_ID");
		Log.e("===", "wxAppId:" + wxAppId);
		IWXAPI wxApi = WXAPIFactory.createWXAPI(context, wxAppId);
		// When WeChat is missing, only a tip dialog is shown; no file is written and no request is
		// sent.
		if (!wxApi.isWXAppInstalled()) {
			CenterTipDialog dialog = new CenterTipDialog(context);
			dialog.setTitleStr(context.getResources().getString(R.string.m01_str_common_tip_title)).setMessage(getResources().getString(R.string.m04_work_share_wx_uninstalled)).singleButton(true).show();
			return;
		}
		// The result callback is registered before the request goes out. A retCode of 0 reports
		// success and -2 reports a cancel; any other value reports failure. When the extra is
		// absent, getIntExtra returns 0, which shows the success text.
		PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast("kk.sharetowx", null, new PluginViewCallback() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				int retCode = data.getIntExtra("retCode", 0);
				Log.d("BaseFragment", "retCode - " + retCode);
				String errMsg = null;
				switch (retCode) {
					case 0:
						errMsg = getResources().getString(R.string.m04_work_share_succ);
						break;
					case -2:
						errMsg = getResources().getString(R.string.m04_work_share_can);
						break;
					default:
						errMsg = getResources().getString(R.string.m04_work_share_failed);
						break;
				}
				CenterTipDialog dialog = new CenterTipDialog(context);
				dialog.setTitleStr(context.getResources().getString(R.string.m01_str_common_tip_title)).singleButton(true).setMessage(errMsg).show();
			}
		});
		// The app is registered with WeChat before sendReq is called.
		wxApi.registerApp(wxAppId);
		// Written to the external storage root, a different path from the saved-picture copy under
		// DCIM.
		String pictureFilepath = Environment.getExternalStorageDirectory() + "/ecard.png";
		// getDrawingCache returns a bitmap of the card view only once caching is enabled.
		myEcard.setDrawingCacheEnabled(true);
		Bitmap bitmap = myEcard.getDrawingCache();
		FileOutputStream out = null;
		try {
			FileUtil.checkAndCreateDirs(pictureFilepath);
			out = new FileOutputStream(pictureFilepath);
			// If writing fails, the user is told and no request is sent.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (Exception e1) {
			Log.e("BaseFragment", "", e1);
			CustemToast.showToast(context, getResources().getString(R.string.m04_work_share_failed));
			return;
		} finally {
			IOUtil.closeOutputStream(out);
		}

		// The message carries the file path, not the image bytes, so WeChat reads the PNG written
		// above.
		WXImageObject imgObj = new WXImageObject();
		imgObj.setImagePath(pictureFilepath);
		WXMediaMessage wxmsg = new WXMediaMessage(imgObj);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction string is made unique per send by appending the current time in
		// milliseconds.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = wxmsg;
		// WXSceneSession sends the image to a chat conversation.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}

	/**
	 * 保存名片截图
	 */
	private void captureScreen() {
		// Saved under DCIM/KK and overwritten on each save.
		String pictureFilepath = Environment.getExternalStorageDirectory() + "/DCIM/KK/ecard.png";
		myEcard.setDrawingCacheEnabled(true);// 允许当前窗口保存缓存信息，这样getDrawingCache()方法才返回一个Bitmap
		Bitmap bitmap = myEcard.getDrawingCache();
		FileOutputStream out = null;
		try {
			FileUtil.checkAndCreateDirs(pictureFilepath);
			out = new FileOutputStream(pictureFilepath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();

			// The scanner broadcast lets gallery apps list the new file without waiting for a
			// rescan.
			Uri fileUri = Uri.fromFile(new File(pictureFilepath));
			Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
			context.sendBroadcast(scanIntent);
			CustemToast.showToast(context, getResources().getString(R.string.schneider_save_pic_success));
		} catch (Exception e1) {
			Log.e("BaseFragment", "", e1);
			// The failure toast appends the exception message to a fixed prefix.
			CustemToast.showToast(context, "保存失败：" + e1.getMessage());
		} finally {
			IOUtil.closeOutputStream(out);
			// The stream is closed whether or not the write succeeded, and then a garbage
			// collection is requested.
			System.gc();
		}
	}

	@Override
	public Handler.Callback getUIHandlerCallBack() {
		// No UI handler callback is supplied to the base fragment.
		return null;
	}

	@Override
	public void addNesseryEventListener() {
	}

	@Override
	public void removeNesseryEventListener() {
	}

	@Override
	public boolean handleKeyBackEvent() {
		// Returning false leaves back-key handling to the default behaviour.
		return false;
	}

	/**
	 * Holds the phone rows added in initView; it is cleared together with the phone container.
	 */
	private List<View> phoneViewList = new ArrayList<View>();
	private List<View> qrViewList = new ArrayList<View>();

	private boolean isEmptyArray(String[] s) {
		// Treats null and zero-length arrays alike, so both lead to the placeholder row and the
		// 48px QR margin.
		return (s == null) || (s.length == 0);
	}
}
