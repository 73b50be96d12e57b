/*
 * Routes a scanned QR string to a screen or action by checking, in order, for a vCard block, a
 * URL, and then a two-character type prefix. A leading byte-order mark is stripped by re-entering
 * the same method, and strings too short for a prefix are rejected with an error tip. For person
 * codes, the user id comes from the text between the first colon and the first newline. Other
 * prefixes take everything after the first two characters. Person lookups may sync with the server
 * on an AsyncTask before opening the detail screen. Public-service lookups that are not cached
 * sync on a plain thread and report back only through the caller's Handler.
 */
package com.lorretec.easymi.was.plugin.barcode.camera;

import KK.EState;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.udp.UDPManager;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.plugin.barcode.VcardActivity;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portalUI.chatGroup.AddGroupEntryUtil;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.login.ScanLoginPCActivity;
import com.lorretec.eweixin.portalUI.main.ScanLoginActivity;
import com.lorretec.eweixin.portalUI.publicservice.FollowPublicServActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

/**
 * <p>
 * Description: 二维码扫描结果处理管理类
 * </p>
 */
public class QRCodeResultManager {
	private static final String TAG = "QRCodeResultManager";
	
	public static void getQRCodeResult(final Activity activity , String result , Handler handler){
		// Null, empty and one-character results are rejected here because every later step reads
		// the first two characters as a type prefix.
		if(result == null || result.equals("") || (result !=null && result.length()<2)){
			Log.info(TAG, "无法被识别的二维码 >> " + result);
			CenterWindowTips tips = new CenterWindowTips(activity);
			tips.setContentStr(activity.getResources().getString(com.selnotix.kkplus.R.string.m01_error_hint_qrcode_scan));
			tips.show();
			return;
		}
		
		// U+FEFF is the Unicode byte-order mark; removing it and recursing runs the stripped text
		// through all the same checks, including the length check.
		if(result.charAt(0) == (char)0xfeff){
			getQRCodeResult(activity, result.substring(1), handler);
			return;
		}
		
		Log.info(TAG, "FaceModule.isUrl(code):"+FaceModule.isUrl(result)+" 二维码 code >> " + result);
		
		int startIndex = result.indexOf("BEGIN:VCARD");
		int endIndex = result.indexOf("END:VCARD");

		android.util.Log.e("QRCodeResultManager" , "startIndex:"+startIndex + " endIndex:"+endIndex + " type:"+result.substring(0, 2));
		
		// A vCard is opened only when both markers appear in order and the prefix is not "10", so
		// a person code that contains vCard text still goes to person handling. The extracted text
		// excludes both markers: "BEGIN:VCARD\nN:x\nEND:VCARD" yields "\nN:x\n".
		if (startIndex != -1 && endIndex > startIndex && !result.substring(0, 2).equals("10")) {
			String vcardData = result.substring(startIndex + "BEGIN:VCARD".length() ,endIndex);
			Intent intent = new Intent(activity , VcardActivity.class);
			intent.putExtra("vcard", vcardData);
			activity.startActivity(intent);
			return;
		} else if(FaceModule.isUrl(result)){
			String appURL = FaceModule.fitWWW(result);
			
			// URLs are opened inside the default web app; when no default app id is configured,
			// the scan is dropped without any tip.
			String appID = AppModule.getInstance().getDefaultAppID2();
			
			if(appID == null || appID.equals("")){
				return;
			}
			
			Was.getInstance().loadApp(appID, appURL);
			return;
		}
		
		String type = result.substring(0, 2);
		
		String visID = "";
		
		if(type.equals("10")){
			//用户
			if((result.startsWith("101") && result.endsWith("101"))){
				
				visID = UDPManager.getInstance().getCheckCode();
				
				long tt = System.currentTimeMillis() / 1000;
				
				StringBuilder builder = new StringBuilder();
				builder.append(tt).append("-").append(visID).append("-").append(result);
				
				UDPManager.getInstance().sendUDP(builder.toString());
				
				return;
			} else {
				int data = result.indexOf("\n");
				int colon = result.indexOf(":");
				
				// Without a newline, or with the first colon after it, the scan is dropped
				// silently. With no colon at all, colon+1 is 0 and the whole text before the
				// newline becomes the id.
				if(data == -1 || colon > data){
					return;
				}
				
				// For "10uid:123\nmore" the id is "123".
				visID = result.substring(colon+1 , data);
			}
		} else {
			// For every non-person prefix the id is the remainder, so "1145" gives "45".
			visID = result.substring(2);
		}
		
		// The login prefixes are handed over whole before the numeric parse below, so their
		// remainder never has to be a number.
		if(type.equals("32")){
			//扫描登录Android 
			Intent intent = new Intent(activity , ScanLoginActivity.class);
			intent.putExtra("qr_code", result);
			activity.startActivityForResult(intent, 12347);
			return;
		} else if(type.equals("33")){
			Intent intent = new Intent(activity , ScanLoginPCActivity.class);
			intent.putExtra("qr_code", result);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.attr.sl_shadowRadius, R.attr.sl_dx);
			return;
		}
		
		final int id;
		
		try{
			// A non-numeric id, or one outside the int range, ends in the generic
			// unrecognised-code tip.
			id = Integer.parseInt(visID);
		} catch (Exception e){
			Log.error(TAG, "" , e);
			CenterWindowTips tips = new CenterWindowTips(activity);
			tips.setContentStr(activity.getResources().getString(com.selnotix.kkplus.R.string.m01_error_hint_qrcode_scan));
			tips.show();
			return;
		}
		
		if(type.equals("10")){
			//用户
			PersonInfo info = ContactModule.getInstance().getPerson(id);
			
			if(NetworkUtil.CheckNetWork(activity)){
				
				//有网络时查询服务器
				if(null!=info && info.userState == EState.InValid){
					CenterWindowTips(activity);
				} else {
					new AsyncTask<Void, Void, Integer>() {
						@Override
						protected void onPreExecute() {
							WaittingDialog.initWaittingDialog(activity, activity.getResources().getString(com.selnotix.kkplus.R.string.m00_scanning));
						}
						
						@Override
						protected Integer doInBackground(Void... params) {
							return ContactModule.getInstance().syncPerson(new int[]{id});
						}
						
						@Override
						protected void onPostExecute(Integer result) {
							WaittingDialog.endWaittingDialog();
							// A non-zero sync result is treated as failure, and the local cache is
							// not consulted as a fallback.
							if(0 != result){
								//表示查询失败，这里就不去查询本地库了
								CenterWindowTips(activity);
							} else {
								//那就再查询数据库
								PersonInfo tmpInfo = ContactModule.getInstance().getPerson(id);
								
								if(null == tmpInfo){
									CenterWindowTips(activity);
									return;
								}
								android.util.Log.e("ADC", "服务器最新的数据同步 功能了！！！！！"+tmpInfo.userID);
								
								if(!checkUpVisibility(tmpInfo,activity)){
									return;
								}
								
								Intent intent = new Intent(activity, ShowPersonDetailActivity.class);
								intent.putExtra("userID", id);
								activity.startActivity(intent);
								return;
							}
						}
					}.execute();
				}
			} else {
				// With no network, only the local cache is used, and an unknown id gets the
				// not-visible tip.
				android.util.Log.e("ADC", "查询数据库 :" + (info != null ? info.departmentID : null));
				
				if(info == null){
					CenterWindowTips(activity);
					return;
				}
				
				if(!checkUpVisibility(info,activity)){
					return;
				}
				
				Intent intent = new Intent(activity , ShowPersonDetailActivity.class);
				intent.putExtra("userID", id);
				activity.startActivity(intent);
			}
		} else if(type.equals("11")){
			//公众号
			PublicSrv srv = PublicServiceModule.getInstance().getPublicSrv(id);
			
			if(srv == null){
				
				// The waiting dialog opened here is not ended in this method; ending it is left to
				// whatever handles the posted message.
				WaittingDialog.initWaittingDialog(activity, activity.getResources().getString(com.selnotix.kkplus.R.string.m01_str_search_public_service));
				
				new Thread(){
					@Override
					public void run() {
						int syncResult = PublicServiceModule.getInstance().syncPublicServeDetail(id);
						
						// The handler must be non-null on this path; the message carries what
						// 10003, the sync result in arg1 and the service id in arg2.
						Message msg = handler.obtainMessage();
						msg.what = 10003;
						msg.arg1 = syncResult;
						msg.arg2 = id;
						handler.sendMessage(msg);
					}
				}.start();
				
			}else {
				Intent intent = new Intent(activity , FollowPublicServActivity.class);
				// A cached service opens its follow screen directly, passing the follow state,
				// name, description and id.
				intent.putExtra("FOLLOWORNOT", PublicServiceModule.getInstance().isFollowedPublicSrv(id));
				intent.putExtra("NAME", srv.name);
				intent.putExtra("DESCS", srv.descs);
				intent.putExtra("SID", id);
				activity.startActivity(intent);
			}
			
		} else if(type.equals("12")){
			//群
			AddGroupEntryUtil.entryAddGroupActiviy(activity, visID, "");
		} else {
			Log.info(TAG, "无法被KK识别的二维码类型 type >> " + type);
			CenterWindowTips tips = new CenterWindowTips(activity);
			tips.setContentStr(activity.getResources().getString(com.selnotix.kkplus.R.string.m01_error_hint_qrcode_scan));
			tips.show();
			return;
		}
	}

	/**
	 * 查询是否可看见
	 * PS:此方法只有在二维码中才有应用
	 */
	private static boolean checkUpVisibility(PersonInfo info,Activity activity){
		// On a failed visibility check, the not-visible tip is shown here, so callers only need to
		// return when this gives false.
		boolean flag = ContactModule.getInstance().checkDeptVisibility(info);
		android.util.Log.e("ADC", "flag:" + flag);
		if(!flag) {
			CenterWindowTips(activity);
			return false;
		}
		return true;
	}
	
	/**
	 * Shows the not-visible message, distinct from the generic error used for malformed codes;
	 * every person failure path ends here.
	 */
	private static void CenterWindowTips(Activity activity){
		CenterWindowTips tips = new CenterWindowTips(activity);
		tips.setContentStr(activity.getResources().getString(com.selnotix.kkplus.R.string.m01_str_scan_invalid_not_visible));
		tips.show();
	}
}
