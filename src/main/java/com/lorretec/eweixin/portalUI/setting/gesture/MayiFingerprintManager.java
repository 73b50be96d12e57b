/*
 * Wraps a direct-access fingerprint authenticator so the settings screen can register,
 * authenticate and unregister a fingerprint, and reports progress through an onFingerCallback.
 * Each operation first builds a DirectAccessAuthenticatorMessage, which requires a live command
 * connection, a fresh transaction id, the stored token and a server-made signature from
 * getMayiSin. The message then goes to the shared static DAauthenticator together with one of
 * three inner callbacks. Those callbacks turn the authenticator's raw status and result codes into
 * FingerprintManager constants with localized tips, and they save or clear the per-user token kept
 * in SharedPreferences. Whether a token is stored decides which path authenticate takes.
 */
package com.lorretec.eweixin.portalUI.setting.gesture;

import KK.FingerprintSignRequest;
import KK.FingerprintSignResponse;
import KK.FingerprintSignResponseHolder;
import KK.UserManagerPrx;

import android.content.Context;
import android.content.SharedPreferences;

import com.api.DirectAccessAuthenticatorManager;
import com.auth.DirectAccessAuthenticatorMessage;
import com.auth.DirectAccessUsrCallback;
import com.auth.IDirectAccAuthenticator;
import com.ifaa.sdk.api.AuthenticatorManager;
import com.ifaa.sdk.auth.message.AuthenticatorResponse;
import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.eweixin.portalUI.setting.gesture.FingerprintManager.onFingerCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MayiFingerprintManager{
	
    private static final String TAG = MayiFingerprintManager.class.getSimpleName();
    
    /**
     * Static, so it is shared by every instance; each constructor call replaces it, and cancel()
     * and all operations act on the authenticator created last.
     */
    public static IDirectAccAuthenticator DAauthenticator;
    
    Context mContext;
    /**
     * Passed both to DirectAccessAuthenticatorManager.create and to isSupportIFAA, so the support
     * checks query the same auth type that the authenticator uses.
     */
    public static final int authType= 1;    
    
    public MayiFingerprintManager(Context context){
    	this.mContext = context;
     	DAauthenticator = DirectAccessAuthenticatorManager.create(context,authType,"IFAA-direcrAccessAppname");
    }
    
    /**
     * Reads the global config flag, defaulting to false when the key is absent.
     */
    private boolean isConfigFormKK(){
    	return ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_client_fingerprint_antfin", false);
    }
    
    private boolean isPackageFormKK(){
    	return ThirdPartyConfigModule.hasAbility("IFAAFinger");
    }
    
    /**
     * True only when the config flag, the "IFAAFinger" package ability and device support all
     * hold; each input is logged so a false result can be traced to its cause.
     */
    public boolean isMayiGestureEnable(){
    	boolean isConfig = isConfigFormKK();
    	boolean isPackage = isPackageFormKK();
    	boolean isSupportIFAA = AuthenticatorManager.isSupportIFAA(mContext,authType);
    	Log.debug(TAG," isMayiGestureEnable isConfig = "+isConfig+" isPackage "+isPackage+" isSupportIFAA "+isSupportIFAA);
    	boolean result;
    	if(isConfig && isPackage && isSupportIFAA){
    		result=true;
    	}else{
    		result =false;
    	}
    	Log.debug(TAG," isMayiGestureEnable result = "+result);
    	return result;
    }
    /**
     * True when the user still has a fingerprint recorded (hasMayiFingerPring) and the package and
     * device support it, but the config flag is off; any other combination yields false.
     */
    public boolean isMayiGestureCancel(){
    	boolean isConfig = isConfigFormKK();
    	boolean isPackage = isPackageFormKK();
    	boolean isSupportIFAA = AuthenticatorManager.isSupportIFAA(mContext,authType);
    	boolean isOpenMayi =FingerprintManager.getInstance(mContext).hasMayiFingerPring();  	
    	Log.debug(TAG," isMayiGestureCancel isConfig = "+isConfig+" isPackage "+isPackage+" isSupportIFAA "+isSupportIFAA+" isOpenMayi "+isOpenMayi);
    	boolean result;
    	if(isOpenMayi && isPackage && isSupportIFAA && !isConfig){
    		result=true;
    	}else{
    		result =false;
    	}
    	Log.debug(TAG," isMayiGestureCancel result = "+result);
    	return result;
    	
    }
    /**
     * On UnconnectedException the caller gets NO_CONNECTED_USER through onResult and the
     * authenticator is never called. Otherwise the final outcome arrives later through
     * DirectAccessRegUsrCallback, and only the error fields are checked here, right after
     * directAccessRegister returns.
     */
    public void register(final onFingerCallback callBack){
      
		try {
			final DirectAccessAuthenticatorMessage daAuthenticatorMessage =getDirectAccessAuthenticatorMessage();
			DirectAccessUsrCallback usr_callback=new  DirectAccessRegUsrCallback(callBack);
			DAauthenticator.directAccessRegister(daAuthenticatorMessage,usr_callback);
			if (daAuthenticatorMessage != null) {
				// mErrCode is compared as its decimal text, so a code of -1 becomes "-1". Only
				// that code paired with the message "web network error" raises NO_NETWORK; every
				// other error is only logged.
				String ErrCode =Long.toString(daAuthenticatorMessage.mErrCode);
				String ErrMesg = daAuthenticatorMessage.mErrMesg;
				Log.debug(TAG,"register ErrCode:"+ErrCode);
				Log.debug(TAG,"register ErrMesg:"+ErrMesg);
				if(ErrMesg!=null)
				{
					if(ErrCode.equals("-1"))
					{
						// trim() keeps surrounding whitespace in the message from defeating the
						// match.
						if(ErrMesg.trim().equals("web network error"))
						{
							callBack.onStatus(FingerprintManager.NO_NETWORK, mContext.getString(R.string.m06_finger_no_network));
						}
					}
	
				}
			}else {
				Log.error(TAG,"register args == null ");	
			}
	
		} catch (UnconnectedException e) {
			callBack.onResult(FingerprintManager.NO_CONNECTED_USER,"用户未连接");
			return;
		}
    	
  
    }
    
    
	/**
	 * Precondition: the command connection must be neither UN_CONNECT nor CONNECTING, or this
	 * throws before any remote work. The message gets a random transaction id, the app id, the
	 * current time and getSignature's value, then the stored token, which is "" when none is
	 * saved. Any signing failure, including an empty signature, is rethrown as
	 * UnconnectedException, so callers report it as "not connected".
	 */
	public DirectAccessAuthenticatorMessage getDirectAccessAuthenticatorMessage() throws UnconnectedException{
		long Time = System.currentTimeMillis();
	
		switch (CommunicatorManager.getInstance().getCmdConnectState()) {
		case UN_CONNECT:
		case CONNECTING:
			throw new UnconnectedException();
		default:
			break;
		}
		final DirectAccessAuthenticatorMessage daAuthenticatorMessage =new DirectAccessAuthenticatorMessage(getMayiTranId(), getMayiAppId(), Time, getSignature());
		//设置各手机的指纹的token
		daAuthenticatorMessage.mToken = getToken();
		// Signing must come after mToken is set, because getMayiSinRequestContent puts the token
		// into the signed content.
		try {				
			daAuthenticatorMessage.mSignature=directAuthSign(daAuthenticatorMessage);
			
		 } catch (Exception e) {
			Log.error(TAG, "directTestSign excetion:", e);
		        throw new UnconnectedException();
		 }
		return daAuthenticatorMessage ;
		
	}
    
   /**
    * Unregistering needs a successful authentication first. isNeedfinger is true, so with no
    * stored token it falls back to system fingerprint auth instead of re-registering. Every
    * non-success status is forwarded. The RESULT_SUC status is held back because OnlyUnreg reports
    * its own success. A RESULT_SUC result starts the delete, and any other result is passed
    * straight to the caller.
    */
   public void unregister(final onFingerCallback callerCallBack){
  	    	        	
    	authenticate(new onFingerCallback(){
    		@Override
            public void onStatus(int status, CharSequence s) {
    			if(status != FingerprintManager.RESULT_SUC){
    				callerCallBack.onStatus(status,s);
    			}
            }

    		@Override
    		public void onResult(int status, CharSequence der) {
    			if(status ==FingerprintManager.RESULT_SUC){
    				OnlyUnreg(callerCallBack);
    			}else{
    				callerCallBack.onResult(status,der);
    			}
    		}	
    	},true);
    	
    }
    /**
     * callBack may be null, as authenticate passes, and then a connection failure is silent. The
     * delete outcome, including clearing the stored values, is handled by
     * DirectAccessDelUsrCallback.
     */
    private void OnlyUnreg(final onFingerCallback callBack){
    	DirectAccessAuthenticatorMessage daAuthenticatorMessage;
		try {
			daAuthenticatorMessage = getDirectAccessAuthenticatorMessage();
		} catch (UnconnectedException e) {
			if(callBack!=null){
				callBack.onResult(FingerprintManager.NO_CONNECTED_USER,"用户未连接");
			}
			return;
		}
    	
      	DirectAccessUsrCallback usr_callback=new  DirectAccessDelUsrCallback(callBack);
    	DAauthenticator.directAccessDelete(daAuthenticatorMessage, usr_callback);
		String ErrCode =Long.toString(daAuthenticatorMessage.mErrCode);
		Log.debug(TAG,"del ErrCode:"+ErrCode);
		try {
			// The String constructor with a charset name declares UnsupportedEncodingException, so
			// the catch is required even though UTF-8 is always available on Java platforms.
			String ErrMesg = new String(daAuthenticatorMessage.mErrMesg.getBytes(), "UTF-8");
			Log.debug(TAG,"del ErrMesg:"+ErrMesg);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    } 
    
    /**
     * Passes isNeedfinger=false, so a missing token leads to re-registration rather than system
     * fingerprint auth.
     */
    public void authenticate(final onFingerCallback callBack){
    	authenticate(callBack,false);
    }
    
    /**
     * With an empty token: if isNeedfinger is set, the system fingerprint manager authenticates
     * with the same callback; otherwise the caller gets AUTH_REG, any old registration is deleted,
     * and register runs, so the callback receives a registration result instead. With a token, the
     * signed message goes to directAccessAuthenticate and the result arrives through
     * DirectAccessAuthUsrCallback.
     */
    public void authenticate(final onFingerCallback callBack,boolean isNeedfinger){
    	long time = System.currentTimeMillis();
		String token =getToken();
		Log.debug(TAG,"authenticate getToken = "+maskSecret(token));
		if(token==null||token.equals("")){
			Log.error(TAG, "authenticate getToken = null!!! ");
			if(isNeedfinger){
				FingerprintManager.getInstance(mContext).mSystemFingerprintManager.authenticate(callBack);
			}else{
				callBack.onStatus(FingerprintManager.AUTH_REG, "");
				// The null callback means the delete outcome is not reported, but the delete
				// callback still clears the stored token, challenge and timestamp.
				OnlyUnreg(null);
				
				try {
					// Blocks the calling thread for 500 ms between the delete request and the new
					// registration.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				register(callBack);
			}
			return;
		}
    	DirectAccessAuthenticatorMessage daAuthenticatorMessage ;
		try {
			daAuthenticatorMessage = getDirectAccessAuthenticatorMessage();
		} catch (UnconnectedException e) {
			callBack.onResult(FingerprintManager.NO_CONNECTED_USER,"用户未连接");
			return;
		}
    	
		Log.debug(TAG,"before directAccessAuthenticate");
		DirectAccessUsrCallback usr_callback=new DirectAccessAuthUsrCallback(callBack);
		DAauthenticator.directAccessAuthenticate(daAuthenticatorMessage, usr_callback);
		if (daAuthenticatorMessage != null) {
			String ErrCode =Long.toString(daAuthenticatorMessage.mErrCode);
			String ErrMesg = daAuthenticatorMessage.mErrMesg;
			Log.debug(TAG,"authenticate ErrCode:"+ErrCode);
			Log.debug(TAG,"authenticate ErrMesg:"+ErrMesg);
			if(ErrMesg!=null)
			{
				if(ErrCode.equals("-1"))
				{
					if(ErrMesg.trim().equals("web network error"))
					{
						callBack.onStatus(FingerprintManager.NO_NETWORK, mContext.getString(R.string.m06_finger_no_network));
					}
				}
			}
			
		}
    	
    }
    
   
    /**
     * Forwards to the shared static authenticator, so it cancels whatever operation the most
     * recently created instance started.
     */
    public void cancel(){
    	DAauthenticator.cancel();
    }
    
    /**
     * Maps a raw authenticator status to a FingerprintManager constant and a localized tip, always
     * through onStatus and never onResult. For example, 2 becomes AUTHING with the check_in tip,
     * while 103 and any unlisted code fall through to ERROR_NO_MATCH with the fail tip. callBack
     * must not be null.
     */
    private void onStatusAction(int status,final onFingerCallback callBack){
    	int statusNumber =0;
    	String tip="";
    	switch (status) {
    	case 1:
    		tip =mContext.getString(R.string.m06_finger_tip);
    		statusNumber =FingerprintManager.INIT_AUTH;
    	break;
    	case 2:
    		tip =mContext.getString(R.string.m06_finger_check_in);
    		statusNumber =FingerprintManager.AUTHING;
    	break;
    	case 100:
    		tip =mContext.getString(R.string.m06_finger_success);
    		statusNumber =FingerprintManager.RESULT_SUC;
    	break;
    	case 113:
    		tip =mContext.getString(R.string.m06_finger_error);
    		statusNumber =FingerprintManager.ERROR_LIMIT_TIMES;
    	break;
    	case 102:
        	tip =mContext.getString(R.string.m06_finger_cancel);
        	statusNumber =FingerprintManager.CANCEL;
        break;
    	case 103:      	
    	default:
    		tip =mContext.getString(R.string.m06_finger_fail);
    		statusNumber =FingerprintManager.ERROR_NO_MATCH;
    		break;
    	}
    	callBack.onStatus(statusNumber,tip);
    }
    
    private void onSucAciton(final onFingerCallback callBack){
    	callBack.onResult(FingerprintManager.RESULT_SUC,mContext.getString(R.string.m06_finger_success));
    }
    /**
     * A result of 129 maps to ERROR_LIMIT_TIMES; every other code maps to ERROR_NO_MATCH. Both are
     * delivered through onResult.
     */
    private void onFaildAciton(final AuthenticatorResponse response,onFingerCallback callBack){
    	  int statusNumber =0;
    	  String message ="";
    		if (response.getResult() == 129) {
    			message =mContext.getString(R.string.m06_finger_error);
    			statusNumber =FingerprintManager.ERROR_LIMIT_TIMES;
    		} else {
    			message =mContext.getString(R.string.m06_finger_fail);
    			statusNumber =FingerprintManager.ERROR_NO_MATCH;
    		}
    	callBack.onResult(statusNumber,message);
    }
        
    /**
     * getMayiSin returns "" on every failure, so this turns an empty or null signature into an
     * exception, which getDirectAccessAuthenticatorMessage converts to UnconnectedException.
     */
    public String directAuthSign(DirectAccessAuthenticatorMessage outmsg) throws Exception{
    	String sign = getMayiSin(outmsg);
    	if(sign == null || sign.equals("")){
    		throw new Exception("getMayiSin returned no signature");
    	}
    	return sign;
    } 
    
	/**
	 * The file name is keyed on the current user, so user 42 reads "mayiSP_42", and switching
	 * users switches which token is seen.
	 */
	private String getTokenFile(){
		return "mayiSP_" + UserManager.getInstance().getCurrUserID();
	}
	
	// Keeps token values out of the logs
	private static String maskSecret(String value){
		return (value == null || value.equals("")) ? "<empty>" : "<hidden>";
	}
	
	/**
	 * Each save opens its own editor and commits synchronously, so clearing all three values takes
	 * three separate writes.
	 */
	private void saveToken(String value){
		SharedPreferences.Editor editor = mContext.getSharedPreferences(getTokenFile(), Context.MODE_PRIVATE).edit();
        Log.debug("finger_token","saveToken0 TOKENFILE = "+getTokenFile()+" vaule "+maskSecret(value));
		editor.putString(KEY_TOKEN, value);
        editor.commit();  		
	}
	
	private void saveChallenge(String challenge) {
		SharedPreferences.Editor editor = mContext.getSharedPreferences(getTokenFile(), Context.MODE_PRIVATE).edit();
		editor.putString(KEY_CHALLENGE, challenge);
		editor.commit();
	}
	
	private void saveTimestamp(String timeStamp) {
		SharedPreferences.Editor editor = mContext.getSharedPreferences(getTokenFile(), Context.MODE_PRIVATE).edit();
		editor.putString(KEY_TIMESTAMP, timeStamp);
		editor.commit();
	}
	
	/**
	 * Returns "" when no token is stored, which is the case authenticate checks to choose between
	 * re-registration and normal authentication.
	 */
	private String getToken(){
		SharedPreferences preference = mContext.getSharedPreferences(getTokenFile(), Context.MODE_PRIVATE);
		Log.debug(TAG,"getToken TOKENFILE = "+getTokenFile()+" vaule "+maskSecret(preference.getString(KEY_TOKEN, "")));
		return preference.getString(KEY_TOKEN, "");		
	}
	private String getChallenge() {
		SharedPreferences preference = mContext.getSharedPreferences(getTokenFile(), Context.MODE_PRIVATE);
		return preference.getString(KEY_CHALLENGE, "");
	}
	private String getTimestamp() {
		SharedPreferences preference = mContext.getSharedPreferences(getTokenFile(), Context.MODE_PRIVATE);
		return preference.getString(KEY_TIMESTAMP, "");
	}
	/**
	 * All three keys live in the same per-user preferences file named by getTokenFile.
	 */
	private final String KEY_TOKEN="mayi_token";
	private final String KEY_CHALLENGE="mayi_challenge";
	private final String KEY_TIMESTAMP="mayi_timeStamp";
    /**
     * The token is saved and success reported only when the response result is 100 and
     * m_args.mErrCode is 0. Any other result goes to onFaildAciton. A result of 100 with a nonzero
     * error code saves nothing and calls nothing back.
     */
    private class DirectAccessRegUsrCallback extends  DirectAccessUsrCallback{
    	onFingerCallback callback;
    	private DirectAccessRegUsrCallback(onFingerCallback callBack){
    		this.callback=callBack;
    	}
		@Override
		public void onStatus(int status) {
			Log.debug(TAG, "DirectAccessRegUsrCallback onStatus " + status);
			onStatusAction(status,callback);
		}

		@Override
		public void onResult(AuthenticatorResponse response) {
			Log.debug(TAG, "DirectAccessRegUsrCallback onResult "+ m_args.mErrCode);
			if (response.getResult() == 100) {
				 if(m_args.mErrCode==0){
					Log.debug(TAG,"usr_reg_callback-setUsrArgs-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_");
					Log.debug(TAG,"ErrCode:"+Long.toString(m_args.mErrCode));
					Log.debug(TAG,"ErrMesg:"+m_args.mErrMesg);
					Log.info(TAG,"Token:"+maskSecret(m_args.mToken));
					Log.info(TAG,"AppID:"+m_args.mApp_id);
					Log.info(TAG,"TranID:"+m_args.mTranscation_id);
					Log.info(TAG,"DEVID:"+m_args.mDevice_id);
					Log.info(TAG,"Signature:"+m_args.mSignature);
					Log.debug(TAG,"-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_");
					
					Log.debug("finger_token","saveToken4");
					saveToken(m_args.mToken);
					
					// Reads the token back from preferences so the log shows whether the commit
					// took effect; the value itself stays masked.
					String token = MayiFingerprintManager.this.getToken();
					Log.debug(TAG, "-_-UsrCallback-_-  readFile Token:" + maskSecret(token));
					if(callback!=null){
						onSucAciton(callback);
					}
				} 
			} else {
				Log.debug(TAG,"usr_reg_callback-setUsrArgs-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_");
				Log.debug(TAG,"ErrCode:"+Long.toString(m_args.mErrCode));
				Log.debug(TAG,"ErrMesg:"+m_args.mErrMesg);
				Log.debug(TAG,"-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_");
				onFaildAciton(response,callback);
			}
		}
    }
   /**
    * Status updates are only logged. Every result, whatever its code, clears the stored token,
    * challenge and timestamp. If a callback exists, RESULT_SUC is then sent as a status, followed
    * one second later by the result on the same thread.
    */
   private class DirectAccessDelUsrCallback extends  DirectAccessUsrCallback{
    	onFingerCallback callback;
    	private DirectAccessDelUsrCallback(onFingerCallback callBack){
    		this.callback=callBack;
    	}
		@Override
		public void onStatus(int status) {
			Log.debug(TAG, "DirectAccessDelUsrCallback onStatus " + status);
		}
		@Override
		public void onResult(AuthenticatorResponse response) {
			Log.debug(TAG,"usr_del_callback-setUsrArgs-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_");
			Log.debug(TAG,"ErrCode:"+Long.toString(m_args.mErrCode));
			Log.debug(TAG,"ErrMesg:"+m_args.mErrMesg);
			Log.debug(TAG,"-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_");
			
			Log.debug("finger_token","saveToken3");
			saveToken("");
    		saveChallenge("");
    		saveTimestamp("");
			if(callback!=null){
				String tip = mContext.getString(R.string.m06_finger_success);
				callback.onStatus(FingerprintManager.RESULT_SUC,tip);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				callback.onResult(FingerprintManager.RESULT_SUC,tip);
			}
		}
    }
    /**
     * A result of 100 is reported as success even when m_args.mAuthResult is false, which is only
     * logged. Otherwise a nonzero mErrCode sends ERROR_NO_REG_FINGER through onStatus, not
     * onResult, and code 4 adds only logging. With mErrCode 0, results 129 and 103 map to
     * ERROR_LIMIT_TIMES and 101 to ERROR_NO_REG_FINGER through onResult. Any other code produces
     * no callback.
     */
    private class DirectAccessAuthUsrCallback extends  DirectAccessUsrCallback{
    	onFingerCallback callback;
    	private DirectAccessAuthUsrCallback(onFingerCallback callBack){
    		this.callback=callBack;
    	}
		@Override
		public void onStatus(int status) {
			Log.debug(TAG,"DA_AuthUsrCallback : onStatus"+ Long.toString(status));
			onStatusAction(status,callback);
		}
		@Override
		public void onResult(AuthenticatorResponse response) {
			Log.debug(TAG,"DA_AuthUsrCallback onResult "+m_args.mErrCode);
			if(response.getResult() == 100) {
				Log.debug(TAG,"usr_auth_callback-setUsrArgs-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_");
				Log.debug(TAG,"ErrCode:"+Long.toString(m_args.mErrCode));
				Log.debug(TAG,"ErrMesg:"+m_args.mErrMesg);
				Log.debug(TAG,"Token:"+maskSecret(m_args.mToken));
				Log.debug(TAG,"TranID:"+m_args.mTranscation_id);
				if (m_args.mAuthResult) {
					Log.debug(TAG,"AuthResult: true");
				} else {
					Log.debug(TAG,"AuthResult: false");
				}
				Log.debug(TAG,"-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_");
				if(callback!=null){
					onSucAciton(callback);
				}
			}else {
				Log.debug(TAG,"Auth onResult");
				Log.debug(TAG,"usr_auth_callback-setUsrArgs-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_");
				Log.debug(TAG,"ErrCode:"+Long.toString(m_args.mErrCode));
				Log.debug(TAG,"ErrMesg:"+m_args.mErrMesg);
				Log.debug(TAG,"AuthResult: false");
				Log.debug(TAG,"response.getResult(): "+response.getResult());
				if(m_args.mErrCode!=0){
					if(m_args.mErrCode==4){
						Log.debug(TAG,"Token:"+maskSecret(m_args.mToken));
						Log.debug(TAG,"challenge:"+m_args.mChallange);
						Log.debug("finger_token","saveToken2");
						
					}
					Log.debug(TAG,"-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_-_");
					if(callback!=null){
						callback.onStatus(FingerprintManager.ERROR_NO_REG_FINGER,"手指未注册");
					}
				}else{
					if (response.getResult() == 129) {
						callback.onResult(FingerprintManager.ERROR_LIMIT_TIMES,"错误次数太多，系统锁");
					}
					if (response.getResult() == 101) {
						callback.onResult(FingerprintManager.ERROR_NO_REG_FINGER,"手指未注册");
					}
					if (response.getResult() == 103) {
						callback.onResult(FingerprintManager.ERROR_LIMIT_TIMES,"错误次数太多，系统锁");
					}
				}
			
			}
		}
    }

    /**
     * A checked signal that no message could be built, either because the command connection is
     * down or signing failed; callers map it to NO_CONNECTED_USER.
     */
    class UnconnectedException extends Exception{}
	/**
	 * Builds a FingerprintSignRequest with device id, user id, voucher and the sorted content
	 * string, then sends it to the server with a synchronous call. Returns the signature only when
	 * retCode is 0. A missing proxy, a nonzero retCode or any exception, including one from
	 * building the content, all return "".
	 */
	public String getMayiSin(DirectAccessAuthenticatorMessage daAuthenticatorMessage){
        try {
        	//将获取的authenticatorMess数据发送服务端，让服务端进行签名
			int deviceID = DeviceManager.getInstance().getDeviceID();
			FingerprintSignRequest req = new FingerprintSignRequest();
			req.deviceID = deviceID;
			req.userID = UserManager.getInstance().getCurrUserID();
			req.userVoucher = UserManager.getInstance().getUserVoucher();
			req.content = getMayiSinRequestContent(daAuthenticatorMessage);
			
			// The proxy is looked up by name on the command connection; null means it is not
			// available.
			UserManagerPrx userPrx = (UserManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID");
        	if(userPrx == null) {
	            Log.error(TAG, "userPrx==null when syncPerson().." );
	            return "";
	        }
        	
			FingerprintSignResponseHolder holder = new FingerprintSignResponseHolder();
			// A blocking remote call whose response is written into holder.value rather than
			// returned.
			userPrx.fingerprintSign(req, holder);
			FingerprintSignResponse resp = holder.value;
			Log.debug(TAG, "syncPerson response retCode:" + resp.retCode);
			if(resp.retCode==0){
				return resp.signature;
			}else{
				Log.error(TAG, "getMayiSin resp.retCode = "+resp.retCode);
				return "";
			}
		} catch (Exception e) {
      		Log.error(TAG, "getMayiSin failed!", e);
      		return "";
		}
	}
	
	/**
	 * 获取签名请求参数之一：content
	 *
	 * */
	private String getMayiSinRequestContent(DirectAccessAuthenticatorMessage daAuthenticatorMessage) throws JSONException {
		// Only non-null, non-empty fields are added. Keys sort in natural String order, so appId
		// "A", biz_no "B" and token "T" give "appId=A&biz_no=B&token=T", and the full order is
		// appId, biz_no, challenge, timeStamp, token. With no keys at all, substring(0, -1)
		// throws, and getMayiSin turns that into an empty signature.
		JSONObject obj=new JSONObject();
		if((daAuthenticatorMessage.mApp_id!=null)&&!(daAuthenticatorMessage.mApp_id.equals(""))){
			obj.put("appId", daAuthenticatorMessage.mApp_id);
		}
		if((daAuthenticatorMessage.mTranscation_id!=null)&&!(daAuthenticatorMessage.mTranscation_id.equals(""))){
			obj.put("biz_no", daAuthenticatorMessage.mTranscation_id);
		}
		if((daAuthenticatorMessage.mChallange!=null)&&!(daAuthenticatorMessage.mChallange.equals(""))){
			obj.put("challenge", daAuthenticatorMessage.mChallange);
		}
		if((daAuthenticatorMessage.mTimeStamp!=null)&&!(daAuthenticatorMessage.mTimeStamp.equals(""))){
			obj.put("timeStamp", daAuthenticatorMessage.mTimeStamp);
		}
		if((daAuthenticatorMessage.mToken!=null)&&!(daAuthenticatorMessage.mToken.equals(""))){
			obj.put("token", daAuthenticatorMessage.mToken);
		}
		
		//给KEY排序
		Iterator<String> keys=obj.keys();
		List<String> keyList=new ArrayList<String>();
		while(keys.hasNext()){
			keyList.add(keys.next());
		}
		// Sorting gives the content a fixed key order that does not depend on how JSONObject
		// iterates its keys.
		Collections.sort(keyList);
		
		//遍历KKY，得到需要签名的字符串
		String content="";
		for(String key:keyList){
			content+=key+"="+obj.get(key)+"&";
		}
		// Drops the trailing '&' that the loop leaves after the last pair.
		content = content.substring(0,content.length()-1);
		return content;
	}

	/**
	 * Clears only the local values for the current user and does not contact the authenticator.
	 * Afterwards getToken returns "", so authenticate takes the no-token path.
	 */
	public void resetMayiEnvirment() {
		//清空本地存储
		saveToken("");
		saveChallenge("");
		saveTimestamp("");
	}
	private String getMayiAppId() {
		return "YOUR_IFAA_APP_ID";
	}	
	
	/**
	 * A new UUID for each message gives every register, authenticate and delete its own
	 * transaction id, which is signed as biz_no.
	 */
	private String getMayiTranId() {
		return UUID.randomUUID().toString();
	}	
	
	/**
	 * Used only as the initial signature in the message; directAuthSign's value replaces it before
	 * the message is handed to the authenticator.
	 */
	private String getSignature() {
		return "";
	}
	
}
