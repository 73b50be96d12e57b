/*
 * Registers this Android client with the server's device service and keeps the device-level state
 * stored on the phone. Each registration call gets a proxy from CommunicatorManager, fills a
 * request from DeviceInfo and the stored corp ID, and calls the remote operation. On retCode 0 it
 * saves the returned device ID, certificate and private key, then broadcasts the authed state.
 * Corp data, endpoints, the lock flag and the push token are read and written through DeviceDAO,
 * and endpoints are encrypted with SafeTool. An in-memory status field lets wipe and certificate
 * events override the stored checks in isDeviceAuthed. init must run once before other calls,
 * because it sets the context and loads the cached device ID.
 */
package com.lorretec.easymi.engine.modal.device;

import Ice.ObjectPrx;

import KK.ActiveCodeSendMode;
import KK.ApplyActiveCodeRequest;
import KK.ApplyActiveCodeResponse;
import KK.ApplyActiveCodeResponseHolder;
import KK.BindDevice2UserRequest;
import KK.BindDevice2UserResponse;
import KK.BindDevice2UserResponseHolder;
import KK.DeviceManagerPrx;
import KK.DeviceManagerPrxHelper;
import KK.EAuthType;
import KK.EDeviceType;
import KK.EOSPlatform;
import KK.ExpRegisterDeviceRequest;
import KK.ExpRegisterDeviceResponse;
import KK.ExpRegisterDeviceResponseHolder;
import KK.GetDeviceBindUsersRequest;
import KK.GetDeviceBindUsersResponse;
import KK.GetDeviceBindUsersResponseHolder;
import KK.GetDeviceInfoRequest;
import KK.GetDeviceInfoResponse;
import KK.GetDeviceInfoResponseHolder;
import KK.RegisterDeviceAndBindRequest;
import KK.RegisterDeviceAndBindResponse;
import KK.RegisterDeviceAndBindResponseHolder;
import KK.RegisterDeviceRequest;
import KK.RegisterDeviceResponse;
import KK.RegisterDeviceResponseHolder;
import KK.SetApnsTokenRequest;
import KK.SetApnsTokenResponse;
import KK.SetApnsTokenResponseHolder;
import KK.SetDeviceEraseBitRequest;
import KK.SetDeviceEraseBitResponse;
import KK.SetDeviceEraseBitResponseHolder;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorretec.common.http.HttpUtil;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.interfaceLayer.DeviceManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.device.ApplyActiveCodeResponseInfo;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.communicator.ServerCallback;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.safe.SafeTool;
import com.lorretec.easymi.engine.thirdpartpush.AbstractPushControler;
import com.lorretec.easymi.engine.thirdpartpush.PushControlerFactory;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 设备管理模块
 */
public class DeviceManager implements DeviceManagerInterface, ServerCallback.DeviceServerCallback {
	public final static String TAG = "Engine.Device";

	/**
	 * Created eagerly in the static block below, so getInstance never returns null; the private
	 * constructor keeps this the only instance.
	 */
	private static DeviceManager instance;
	/**
	 * Set only by init; cleanAllUserData, cleanAllUserDataNotIncludeApps, registerThirdPartyPush,
	 * unregisterThirdPartyPush and the pre-API-29 path of requestDeviceAuth all dereference it.
	 */
	private Context context = null;
	/**
	 * In-memory copy of the stored device ID: loaded in init, replaced after each successful
	 * registration, and reset to 0 by cleanDeviceData. It is sent as the device ID in push-token
	 * and erase-bit requests.
	 */
	private int deviceID;
    private String deviceToken;

    /**
     * UI flag kept only in memory. It is not persisted, so it is false again after the process
     * restarts.
     */
    private boolean deviceLockShowed = false;

	/**
	 * Overrides the stored checks in isDeviceAuthed whenever it is not DEVICE_AUTHED. Wipes set it
	 * to RESETED or DATA_CLEARED, and within this class only notifyDeviceCertExpired writes
	 * DEVICE_AUTHED back.
	 */
	private DeviceManagerInterface.DeviceAuthedFlag deviceStatus = DeviceManagerInterface.DeviceAuthedFlag.DEVICE_AUTHED;
    /**
     * Filled only by a successful getDeviceInfoType call or by the setter; it stays null until
     * then.
     */
    private EDeviceType eDeviceType;//设备类型-pad或者手机

    //获取到的客户端的ip
    private String clientIp;
	
	/**
	 * Passed through deviceDataClear to the reset broadcast, so receivers can tell an admin wipe
	 * from a certificate-error wipe.
	 */
	public static enum DeviceResetReason{
		Admin,
		DeviceCertError
	}
	
	static{
		instance = new DeviceManager();		
	}
	
	private DeviceManager() {		
	}
	
	public static DeviceManager getInstance() {
		return instance;
	}
	
	/**
	 * Must be called before any other method that touches DeviceDAO, DeviceInfo or the context.
	 * The device ID is read last, after DeviceDAO is initialised.
	 */
	public void init(Context context){
		DeviceDAO.init(context);
		DeviceInfo.init(context);
		this.context = context;	
		this.deviceID = DeviceDAO.getDeviceId();
	}

	public int getDeviceID() {
		return deviceID;
	}

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public EDeviceType getEDeviceType() {
        return eDeviceType;
    }

    public void setEDeviceType(EDeviceType EDeviceType) {
        this.eDeviceType = EDeviceType;
    }

    public String getCorpCode(){
		return DeviceDAO.getCorpCode();
	}
	
	public void saveCorpCode(String corpCode){
		DeviceDAO.saveCorpCode(corpCode);
	}
	
	/**
	 * Uses the Chinese name for zh_cn. For any other language it uses the English name, falling
	 * back to the Chinese one when the English name is empty. For example, an en UI with an empty
	 * English name still shows the Chinese name.
	 */
	public String getCorpName(){		
		if(LanguageManager.getInstance().getCurrLanguage() == LanguageManager.Language.zh_cn){
			return DeviceDAO.getCorpName();
		}else{//如果是其他语言
			//如果没有数据就返回中文的
			if(TextUtils.isEmpty(DeviceDAO.getCorpNameEn())){
				return DeviceDAO.getCorpName();
			}
			return DeviceDAO.getCorpNameEn();
		}
	}
	
	public void saveCorpName(String corpName){
		DeviceDAO.saveCorpName(corpName);
	}
	
	public void saveCorpNameEn(String corpNameEn){
		DeviceDAO.saveCorpNameEn(corpNameEn);
	}
	
	/**
	 * The broadcast is sent only after the file is written. On IOException the error is logged and
	 * no broadcast goes out, so listeners keep the old icon.
	 */
	public void saveCorpLogo(byte[] content){
		try {
			FileUtil.saveFileContent(Constants.ROOTDIR+"corp_logo.jpg", content);
			BroadcastSender.getInstance().sendCorpIconChangeBC();
		} catch (IOException e) {
			Log.error(TAG, "", e);
		}
	}
	
	/**
	 * Returns null rather than a path when no logo has been saved yet, so callers must check
	 * before loading the image.
	 */
	public String getCorpLogoFilepath(){
		String filepath = Constants.ROOTDIR+"corp_logo.jpg";
		
		if(new File(filepath).exists()){
			return filepath;
		}else{
			return null;
		}
	}
	
	public void saveCorpID(int corpID){
		DeviceDAO.saveCorpID(corpID);
	}
	
	public int getCorpID(){
		return DeviceDAO.getCorpID();
	}
	
	public void saveCorpInfoLastUpdate(long time){
		DeviceDAO.saveCorpInfoLastUpdate(time);
	}
	
	public long getCorpInfoLastUpdate(){
		return DeviceDAO.getCorpInfoLastUpdate();
	}
	
	public void saveCorpUrlLastUpdate(long time){
		DeviceDAO.saveCorpUrlLastUpdate(time);
	}
	
	public long getCorpUrlLastUpdate(){
		return DeviceDAO.getCorpUrlLastUpdate();
	}
	
	public void saveCorpConfigLastUpdate(long time){
		DeviceDAO.saveCorpConfigLastUpdate(time);
	}
	
	public long getCorpConfigLastUpdate(){
		return DeviceDAO.getCorpConfigLastUpdate();
	}
	
	public EAuthType getAuthMode(){
		return DeviceDAO.getAuthMode();
	}
	
	public void saveAuthMode(EAuthType authMode){
		DeviceDAO.saveAuthMode(authMode);
	}
	
	public boolean getClearCookieWhenAppStart(){
		return DeviceDAO.getClearCookieWhenAppStart();
	}
	
	public void saveClearCookieWhenAppStart(boolean isClear){
		DeviceDAO.saveClearCookieWhenAppStart(isClear);
	}
	
	/**
	 * When nothing is stored, returns a built-in default endpoint. Otherwise it decrypts the
	 * stored value with the platform key. If the result lacks the expected router markers, it is
	 * treated as old-format data and decoded with the legacy decoder.
	 */
	public String getIndexEndPoint(){
		String encrptEndPoint = DeviceDAO.getIndexEndPoint();
		if(encrptEndPoint == null){
			return "Glacier2-ssl.EasyMI/router:ssl -p 5100 -h m.server.example";
		}else{
			String endPoint = encrptEndPoint;
            try {
                endPoint = SafeTool.decodeDataWithPlatformKey(encrptEndPoint);
                //兼容读取老版本endpoint
                if(!isMatchEndPointFormat(endPoint)){
                    endPoint = DeviceDAO.getServerEndPoint();
                    endPoint = SafeTool.oldCompatDecode(endPoint);
                }
            } catch (Exception e) {
                Log.error(TAG, "", e);
            }
            return endPoint;
		}
	}
	
	/**
	 * Same decrypt-then-legacy-fallback path as getIndexEndPoint, but without a default. A decode
	 * exception is logged, and the raw stored value is returned.
	 */
	public String getServerEndPoint(){		
		String encrptEndPoint = DeviceDAO.getServerEndPoint();
		String endPoint = encrptEndPoint;
        try {
            endPoint = SafeTool.decodeDataWithPlatformKey(encrptEndPoint);
            //兼容读取老版本endpoint
            if(!isMatchEndPointFormat(endPoint)){
                endPoint = DeviceDAO.getServerEndPoint();
                endPoint = SafeTool.oldCompatDecode(endPoint);
            }
        } catch (Exception e) {
			Log.error(TAG, "",e);
		}
		return endPoint;  
	}

    /**
     * 判断是否是标准格式
     * @param endPoint
     * @return
     */
    private boolean isMatchEndPointFormat(String endPoint){
        // Plain substring test: a value like "Glacier2-ssl.X/router:ssl -p 1 -h h" passes on any
        // of the three markers. A null argument throws NullPointerException, which both callers
        // catch.
        if(endPoint.contains("Glacier2-") || endPoint.contains("router:ssl") || endPoint.contains("router:tcp")){
            return true;
        }
        return false;
    }
	
	/**
	 * If encryption throws, the original plaintext is stored unchanged, because endPoint is only
	 * reassigned on success.
	 */
	public void saveServerEndPoint(String endPoint){
		try {
			endPoint = SafeTool.encodeDataWithPlatformKey(endPoint);
		} catch (Exception e) {
			Log.error(TAG, "",e);
		}
		DeviceDAO.saveServerEndPoint(endPoint);
	}

	@Override
	public int requestDeviceAuth(){
		Log.debug(TAG, "requestDeviceAuth()");
		CommunicatorManager.RetCodeHolder retCodeHolder = new CommunicatorManager.RetCodeHolder();
		DeviceManagerPrx deviceManagerPrx = (DeviceManagerPrx)CommunicatorManager.getInstance().getActiveIceProxy("KK.DeviceManager.ID",retCodeHolder);
		if(deviceManagerPrx==null){
			return retCodeHolder.retCode;
		}
		String deviceAuthStyle = ConfigManager.getInstance().getGlobalConfig("kk_config_device_auth_style");
		Log.debug(TAG, "requestDeviceAuth()2" + deviceAuthStyle);
		if("YH".equals(deviceAuthStyle)){
		    return 0;
		    
		}else{
		    try {  
		        RegisterDeviceRequest request = new RegisterDeviceRequest();

		        boolean phonePermission = PermissonCheckModule.getInstance()
		                .hasPermisson(Manifest.permission.READ_PHONE_STATE);
		        String bindMode = ConfigManager.getInstance().getGlobalConfig("kk_config_device_bind_mode");
		        String deviceIdType = ConfigManager.getInstance().getGlobalConfig("kk_config_device_id_type_android");
                // A phone-identity device key is needed when the bind mode is "3" or the Android
                // ID type is "1". Every other configuration uses DeviceInfo's MAC value.
                if((bindMode != null && "3".equals(bindMode)) || "1".equals(deviceIdType)){
		     	    if (phonePermission) {
		     	        // From API 29 Android denies TelephonyManager.getDeviceId to ordinary
		     	        // apps, so the MAC value from DeviceInfo is used instead even in
		     	        // phone-identity mode.
		     	        if(Build.VERSION.SDK_INT >= 29){
		     	            request.macAddr = DeviceInfo.getMacAddr();
		     	            
		     	        }else{
		     	            TelephonyManager tm = (TelephonyManager) context
		     	                    .getSystemService(Context.TELEPHONY_SERVICE);
		     	            String deviceId = tm.getDeviceId();
		     	            if (deviceId != null && deviceId.length() > 0) {
		     	                request.macAddr = deviceId;
		     	            }else{
		     	                return -7;
		     	            }
		     	        }
		            } else {
		                return -8;
		            }
		     	}else{
		     	    request.macAddr = DeviceInfo.getMacAddr();
                }

		        request.corpID = DeviceManager.getInstance().getCorpID();
		        request.clientVersion = DeviceInfo.getMosseVersion();
		        request.devType = "phone".equals(DeviceInfo.getDevType())? EDeviceType.Phone:EDeviceType.Pad;
		        request.osType = EOSPlatform.Android; 
		        request.osVersion = DeviceInfo.getOsVersion();
		        request.pixel = DeviceInfo.getPixel();
		        request.brandModle = DeviceInfo.getOsModel();
		        request.deviceBrand = DeviceInfo.getManufatory();
		        RegisterDeviceResponseHolder responseHolder = new RegisterDeviceResponseHolder();
		        deviceManagerPrx.registerDevice(request, responseHolder);
		        RegisterDeviceResponse response = responseHolder.value;
		        Log.info(TAG, "RegisterDeviceResponse retCode:"+response.retCode);
		        // The device ID is stored in both DeviceDAO and the field, so later requests and a
		        // restart via init see the same value.
		        if(response.retCode == 0){
		            //save device id            
		            DeviceDAO.saveDeviceId(response.deviceID);	
		            deviceID = response.deviceID;
		            // A failure saving the cert or key is only logged; the AUTHED broadcast still
		            // follows. In that case isDeviceAuthed later reports DEVICE_NOT_AUTHED because
		            // hasDeviceKeyAndCert fails.
		            try {
		                if(Log.isDebugEnabled()){
		                    Log.debug(TAG, "PrivateKey:"+response.privateKey.length);
		                }
		                
		                SafeTool.saveDeviceCert(response.deviceCert);
		                SafeTool.saveDevicePrivateKey(response.privateKey);
		            }catch (Exception e) {
		                Log.error(TAG,"save cert/key failed!!!", e);

		            }

		            BroadcastSender.getInstance().sendDeviceSatateChangeBC(DeviceAuthedFlag.DEVICE_AUTHED);
		        }
		        return response.retCode;
		    }catch(Exception e){
		        Log.error(TAG, "requestDeviceAuth failed!",e);
		        return -3;
		    }
		}
	}

	@Override
	public ApplyActiveCodeResponseInfo applyActiveCode(String staffNO) {
		Log.debug(TAG, "applyActiveCode staff员工号码:" + staffNO);
		ApplyActiveCodeResponseInfo responseInfo = new ApplyActiveCodeResponseInfo();
		CommunicatorManager.RetCodeHolder retCodeHolder = new CommunicatorManager.RetCodeHolder();
		DeviceManagerPrx deviceManagerPrx = (DeviceManagerPrx) CommunicatorManager
				.getInstance().getActiveIceProxy(
						"KK.DeviceManager.ID", retCodeHolder);
		if (deviceManagerPrx == null) {
			responseInfo.retCode = retCodeHolder.retCode;
			return responseInfo;
		}
		try {
			ApplyActiveCodeRequest request = new ApplyActiveCodeRequest();
			request.macAddr = DeviceInfo.getMacAddr();
			request.corpID = DeviceManager.getInstance().getCorpID();
			request.staffNo = staffNO;
			ApplyActiveCodeResponseHolder applyActiveCodeResponseHolder = new ApplyActiveCodeResponseHolder();
			deviceManagerPrx.applyActiveCode(request,
					applyActiveCodeResponseHolder);
			ApplyActiveCodeResponse response = applyActiveCodeResponseHolder.value;
			Log.debug(TAG, "applyActiveCode resp:" + response.retCode);
			responseInfo.retCode = response.retCode;
			if (response.retCode == 0) {
				if (response.sendMode == ActiveCodeSendMode.SendThruEmail) {
					responseInfo.sendType = ApplyActiveCodeResponseInfo.ActiveCodeSendType.SendThruEmail;
				} else if (response.sendMode == ActiveCodeSendMode.SendThruSms) {
					responseInfo.sendType = ApplyActiveCodeResponseInfo.ActiveCodeSendType.SendThruSms;
				} else if (response.sendMode == ActiveCodeSendMode.SendThruSmsAndEmail) {
					responseInfo.sendType = ApplyActiveCodeResponseInfo.ActiveCodeSendType.SendThruSmsAndEmail;
				}
				responseInfo.sendAddr = response.sendAddr;
				// Converts seconds to whole minutes by integer division despite the field name.
				// For example, 300 gives 5 and 90 gives 1.
				responseInfo.validSecond = response.validSecond / 60;
			}
			return responseInfo;
		} catch (Exception e) {
			Log.error(TAG, "applyActiveCode failed!", e);
			// Transport or cast failures are reported as -3, the same code the other registration
			// calls use for exceptions.
			responseInfo.retCode = -3;
			return responseInfo;
		}
	}

	@Override
	public int requestDeviceExpAuth(String activeCode, String staffNO) {
		Log.debug(TAG, "requestDeviceExpAuth()" + activeCode + "staff:"
				+ staffNO);
		CommunicatorManager.RetCodeHolder retCodeHolder = new CommunicatorManager.RetCodeHolder();
		DeviceManagerPrx deviceManagerPrx = (DeviceManagerPrx) CommunicatorManager
				.getInstance().getActiveIceProxy(
						"KK.DeviceManager.ID", retCodeHolder);
		if (deviceManagerPrx == null) {
			return retCodeHolder.retCode;
		}
		try {

			ExpRegisterDeviceRequest request = new ExpRegisterDeviceRequest();

			request.macAddr = DeviceInfo.getMacAddr();
			request.corpID = DeviceManager.getInstance().getCorpID();
			request.clientVersion = DeviceInfo.getMosseVersion();
			request.devType = "phone".equals(DeviceInfo.getDevType()) ? EDeviceType.Phone
					: EDeviceType.Pad;
			request.osType = EOSPlatform.Android;
			request.osVersion = DeviceInfo.getOsVersion();
			request.pixel = DeviceInfo.getPixel();
			request.brandModle = DeviceInfo.getOsModel();
			request.deviceBrand = DeviceInfo.getManufatory();
			request.activeCode = activeCode;
			request.staffNo = staffNO;
			ExpRegisterDeviceResponseHolder responseHolder = new ExpRegisterDeviceResponseHolder();
			deviceManagerPrx.expRegisterDevice(request, responseHolder);
			ExpRegisterDeviceResponse response = responseHolder.value;
			Log.info(TAG, "ExpRegisterDeviceResponse retCode:" + response.retCode);
			if (response.retCode == 0) {
				// save device id
				DeviceDAO.saveDeviceId(response.deviceID);
				deviceID = response.deviceID;
				try {
					if (Log.isDebugEnabled()) {
						Log.debug(TAG, "PrivateKey:"
								+ response.privateKey.length);
					}

					SafeTool.saveDeviceCert(response.deviceCert);
					SafeTool.saveDevicePrivateKey(response.privateKey);
				} catch (Exception e) {
					Log.error(TAG, "save cert/key failed!!!", e);

				}

				BroadcastSender.getInstance().sendDeviceSatateChangeBC(
						DeviceAuthedFlag.DEVICE_AUTHED);
			}
			return response.retCode;
		} catch (Exception e) {
			Log.error(TAG, "requestDeviceExpAuth failed!", e);
			return -3;
		}
	}
	
	@Override
	public DeviceManagerInterface.DeviceAuthedFlag isDeviceAuthed(){
        try{
            // check if device is rooted
            if(ConfigManager.getInstance().getGlobalBooleanConfig(
                    "kk_mobile_check_device_root", false)){
                // The root check is enabled by the config flag. A root is fatal only when the
                // value is exactly "1"; any other enabling value just broadcasts that the device
                // is rooted and carries on.
                if(DeviceUtil.checkDeviceIsRoot()){
                    if(ConfigManager.getInstance().getGlobalConfig("kk_mobile_check_device_root").equals("1")){
                        return DeviceAuthedFlag.BAD_DEVICE_ENV;
                        
	                } else {
                	    // in this style, root has no effect
                	    BroadcastSender.getInstance().sendDeviceRootedBC(true);
                	}
                }
            }
        }catch(Exception e){
            // Any exception here, including a null config value at the equals call, is treated as
            // not authed rather than being ignored.
            return DeviceAuthedFlag.DEVICE_NOT_AUTHED;
        }
		
		if(deviceStatus!=DeviceManagerInterface.DeviceAuthedFlag.DEVICE_AUTHED){
			return deviceStatus;
		}
		
		if(DeviceDAO.getDeviceId() <= 0){
			return DeviceManagerInterface.DeviceAuthedFlag.DEVICE_NOT_AUTHED;
		}
		if(!SafeTool.hasDeviceKeyAndCert()){
			return DeviceManagerInterface.DeviceAuthedFlag.DEVICE_NOT_AUTHED;
		}
		String certMAC = null;
		try {
			certMAC = SafeTool.getCertMac();
		} catch (Exception e) {
			Log.error(TAG, "getCertMac failed!!!", e);
		}
		Log.debug(TAG, "certMAC:"+certMAC+",deviceMAC:"+DeviceInfo.getMacAddr());
		// The certificate MAC is fetched and logged, but every branch below returns DEVICE_AUTHED,
		// so the MAC never changes the result.
		if(DeviceInfo.getMacAddr() == null){
			return DeviceManagerInterface.DeviceAuthedFlag.DEVICE_AUTHED;
		}else if(certMAC!=null && certMAC.equals(DeviceInfo.getMacAddr())){
			return DeviceManagerInterface.DeviceAuthedFlag.DEVICE_AUTHED;
		}else{
			Log.debug(TAG, "certMAC not match!!!");
			//证书被使用到其他手机上后不更换设备ID
			return DeviceManagerInterface.DeviceAuthedFlag.DEVICE_AUTHED;
		}
	}
	
	@Override
	public boolean isDeviceLocked(){

		// Locking on the singleton keeps this read consistent with the check-then-set in
		// deviceLocked and deviceUnLocked.
		synchronized (this) {
			return DeviceDAO.isDeviceLock();
		}
		
	}
	
	@Override
	public void deviceLocked(){
		Log.info(TAG, "deviceLocked()");

		synchronized (this) {
			// The flag is written and the broadcast sent only on a real transition, so repeated
			// lock commands broadcast once.
			if(!DeviceDAO.isDeviceLock()){
				DeviceDAO.setDeviceLock(true);
				BroadcastSender.getInstance().sendDeviceLockBC();
			}
		}
	}
	
	@Override
	public void deviceUnLocked(){
		Log.info(TAG, "deviceUnLocked()");

		synchronized (this) {
			if(DeviceDAO.isDeviceLock()){
				DeviceDAO.setDeviceLock(false);
				BroadcastSender.getInstance().sendDeviceUnLockBC();
			}
		}
	}
	
	/**
	 * Deletes the database, app, app-data and WebView localstorage directories, then clears the
	 * stored device user. Each deletion result is logged on its own line, and a failed deletion
	 * does not stop the later ones.
	 */
	private void cleanAllUserData(){
		Log.debug(TAG, "cleanAllUserData()");

		//delete all database
		Log.error(TAG, "remove db:"+FileUtil.deleteDir(com.lorretec.easymi.engine.Constants.DBDIR));
		
		//delete all app files
		Log.error(TAG, "remove apps:"+FileUtil.deleteDir(com.lorretec.easymi.was.Constants.APPDIR));
		
		//delete app data 
		Log.error(TAG, "remove appdata:"+FileUtil.deleteDir(com.lorretec.easymi.was.Constants.APPDATADIR));
		
		//delete app localstorage

		File lsdir = context.getDir(
				"localstorage", Context.MODE_PRIVATE);
		Log.error(TAG, "remove app localstorage:"+FileUtil.deleteDir(lsdir.getPath()));
		
		DeviceManager.getInstance().saveDeviceUserId(null);
		
	}

	/**
	 * Same as cleanAllUserData but keeps the app directory and the stored device user ID.
	 */
	private void cleanAllUserDataNotIncludeApps(){
		Log.debug(TAG, "cleanAllUserData()");

		//delete all database
		Log.error(TAG, "remove db:"+FileUtil.deleteDir(com.lorretec.easymi.engine.Constants.DBDIR));

		
		//delete app data 
		Log.error(TAG, "remove appdata:"+FileUtil.deleteDir(com.lorretec.easymi.was.Constants.APPDATADIR));

		//delete app localstorage

		File lsdir = context.getDir(
				"localstorage", Context.MODE_PRIVATE);
		Log.error(TAG, "remove app localstorage:"+FileUtil.deleteDir(lsdir.getPath()));

	}
	
	/**
	 * Clears the in-memory device ID, all DeviceDAO data, the device key and certificate, and the
	 * corp config. Afterwards isDeviceAuthed fails on the device ID check, even if the status
	 * field were reset.
	 */
	private void cleanDeviceData(){
		Log.debug(TAG,"cleanDeviceData()");
		//delete device data
		deviceID = 0;
		DeviceDAO.clearData();
		SafeTool.clearDeviceKeyAndCert();
		ConfigManager.getInstance().clearCorpConfig();
	}
	
	@Override
	public void deviceDataClear(){
		deviceDataClear(DeviceResetReason.Admin);
	}
	
	/**
	 * The status is set to RESETED before anything is deleted, so a concurrent isDeviceAuthed
	 * already reports the reset. User data is removed before device data while context and DAO
	 * values are still present. The state broadcast comes before the reason-specific reset
	 * broadcast.
	 */
	public void deviceDataClear(DeviceResetReason reason){
		Log.info(TAG, "deviceDataClear()");
		deviceStatus = DeviceAuthedFlag.DEVICE_RESETED;
		cleanAllUserData();
		cleanDeviceData();
	
		
		BroadcastSender.getInstance().sendDeviceSatateChangeBC(DeviceManagerInterface.DeviceAuthedFlag.DEVICE_NOT_AUTHED);
		BroadcastSender.getInstance().sendDeviceResetBC(reason);
	}
	
	@Override
	public void userDataClear(int[] clearInt){
		deviceStatus = DeviceAuthedFlag.DEVICE_DATA_CLEARED;
		Log.error(TAG, " clearInt :" + clearInt.length);
		for(int i: clearInt){
			//联系人
			if(1 == i){
				ContactModule.getInstance().clearContactData();
				sendSetDeviceState6ClearData(i);				
			}
			//聊天记录
			if(2 == i ){
				ChatModule.getInstance().clearSessionData();
				sendSetDeviceState6ClearData(i);
			}
		}
		// Sent once after the loop, whatever codes were processed, and even when the array is
		// empty.
		BroadcastSender.getInstance().sendAllUserDataClearBC();
		
	}
	
	
	
	/**
	 * 向服务器上报已清理的数据类型
	 *
	 * @param cleatType
	 */
	private void sendSetDeviceState6ClearData(int cleatType) {
		try {
			SetDeviceEraseBitRequest request = new SetDeviceEraseBitRequest();
			SetDeviceEraseBitResponseHolder responseHodler = new SetDeviceEraseBitResponseHolder();
			CommunicatorManager.RetCodeHolder holder = new CommunicatorManager.RetCodeHolder();
			DeviceManagerPrxHelper proxy = (DeviceManagerPrxHelper) CommunicatorManager
					.getInstance().getActiveIceProxy("KK.DeviceManager.ID",
							holder);
			int[] cleatTypeIn = new int[]{cleatType} ;
			request.deviceID = deviceID;
			request.eraseBit = cleatTypeIn;
			proxy.setDeviceState6(request, responseHodler);
			SetDeviceEraseBitResponse response = responseHodler.value;
			Log.error(TAG, "setDeviceState6 retCode" + response.retCode + " i:" + cleatType);
		} catch (Exception e) {
			Log.error(TAG, "setDeviceState6:", e);
		}

	}
	
	@Override
	public void appDataClear(){
		Log.info(TAG, "userDataClearNotIncludeApps()");
		deviceStatus = DeviceAuthedFlag.DEVICE_DATA_CLEARED;
		cleanAllUserDataNotIncludeApps();
		BroadcastSender.getInstance().sendAllUserDataClearBC();
	}
	
	@Override
	public void deviceLocate(String location, ObjectPrx ackPrx){
		Log.info(TAG, "deviceLocate("+location+","+ackPrx+")");
	}
	
	public void checkAndUpdateDeviceCert(){
		if(Log.isDebugEnabled()){
			Log.debug(TAG, "checkAndUpdateDeviceCert()");
		}
	}

	/**
	 * Sends two state changes back to back, CERT_INVALID then AUTHED, and leaves the field at
	 * DEVICE_AUTHED. This also lifts any earlier RESETED or DATA_CLEARED override.
	 */
	public void notifyDeviceCertExpired(){
		deviceStatus = DeviceAuthedFlag.DEVICE_CERT_INVALID;
		BroadcastSender.getInstance().sendDeviceSatateChangeBC(DeviceManagerInterface.DeviceAuthedFlag.DEVICE_CERT_INVALID);
		deviceStatus = DeviceAuthedFlag.DEVICE_AUTHED;
		BroadcastSender.getInstance().sendDeviceSatateChangeBC(DeviceManagerInterface.DeviceAuthedFlag.DEVICE_AUTHED);
	}
	
	/**
	 * Encrypts as saveServerEndPoint does and stores plaintext if encryption throws. The stored
	 * server endpoint is then removed so a previous server endpoint is not kept alongside the new
	 * index endpoint.
	 */
	public void saveIndexEndPoint(String endPoint){
		try {
			endPoint = SafeTool.encodeDataWithPlatformKey(endPoint);
		} catch (Exception e) {
			Log.error(TAG, "",e);
		}
		DeviceDAO.saveIndexEndPoint(endPoint);
		DeviceDAO.removeServerEndPoint();
	}
	
	public String getDeviceUserId(){
		return DeviceDAO.getDiviceUser();
	}
	
	public void saveDeviceUserId(String userid){
		DeviceDAO.saveDeviceUser(userid);
	}

	
	/**
	 * Zeroing the three timestamps, as the line comment says, forces the next check to refetch
	 * corp data. With the index endpoint removed, getIndexEndPoint falls back to its built-in
	 * default.
	 */
	public void clearCorpData(){
		//将MBX配置检查时间设置为未更新
		saveCorpInfoLastUpdate(0);
		saveCorpUrlLastUpdate(0);
		saveCorpConfigLastUpdate(0);		
		DeviceDAO.removeIndexEndPoint();
		DeviceDAO.removeServerEndPoint();
		ConfigManager.getInstance().clearCorpConfig();
	}
	
	public String getUserDomain(){
		return DeviceDAO.getUserDomain();
	}
	
	public void saveUserDomain(String userDomain){
		DeviceDAO.saveUserDomain(userDomain);
	}
	/**
	 * Uses the command proxy rather than getActiveIceProxy, so there is no RetCodeHolder; it
	 * returns -1 when no proxy is available or the call throws. It sends the cached deviceID, so
	 * it should run after init or registration.
	 */
	public int registerPushToken(String token){
		Log.debug(TAG, "registerPushToken() token >> " + token);

		int retCode = -1;
		DeviceManagerPrx deviceManagerPrx = (DeviceManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.DeviceManager.ID");
		if(deviceManagerPrx==null){
			Log.error(TAG, "No deviceManagerPrx");
			return retCode;
		}
		SetApnsTokenRequest request = new SetApnsTokenRequest();
		SetApnsTokenResponseHolder responseHolder = new SetApnsTokenResponseHolder();
		request.apnsToken = token;
		request.deviceID = deviceID;
		try {
			deviceManagerPrx.setApnsToken(request,responseHolder);
			retCode = responseHolder.value.retCode;
		}catch(Exception e){
			Log.error(TAG, "上报push token失败");
		}
		return retCode;
	}
	
	
	public void savePushToken(String token){
		DeviceDAO.savePushToken(token);
	}
	
	public String getPushToken(){
		return DeviceDAO.getPushToken();
	}
	
	public void clearPushToken(){
		DeviceDAO.clearPushToken();
	}
		
	/**
	 * 注册第三方推送
	 */
	public boolean registerThirdPartyPush() {
		Log.info(TAG, "registerThirdPartyPush");
		AbstractPushControler pushController = PushControlerFactory.getPushController(context);
		if (null == pushController) {

			Log.info(TAG, "没找到品牌对应的推送服务实现 " + android.os.Build.MANUFACTURER);
			// 不处理返回true
			return true;
		}
		return pushController.registerPush();
	}
	
	/**
	 * 清空推送的通知
	 */
	public void clearThirdPartyNotification(Context context) {
		AbstractPushControler pushController = PushControlerFactory.getPushController(context);
		if (null == pushController) {

			Log.info(TAG, "非小米或华为的设备并不需要这个");
			return;
		}
		pushController.clearNotification(context);
	}
	
	/**
	 * Registration variant that also binds the device to loginName. It always uses DeviceInfo's
	 * MAC value, and it saves the ID, cert and key and broadcasts just as requestDeviceAuth does,
	 * returning -3 on exceptions.
	 */
	public int registerDeviceAndBind(String loginName){
		Log.debug(TAG, "requestDeviceAuth()");
		CommunicatorManager.RetCodeHolder retCodeHolder = new CommunicatorManager.RetCodeHolder();
		DeviceManagerPrx deviceManagerPrx = (DeviceManagerPrx)CommunicatorManager.getInstance().getActiveIceProxy("KK.DeviceManager.ID",retCodeHolder);
		if(deviceManagerPrx==null){
			return retCodeHolder.retCode;
		}
		try {

			RegisterDeviceAndBindRequest request = new RegisterDeviceAndBindRequest();
			request.macAddr = DeviceInfo.getMacAddr();
			request.loginName = loginName;
			request.corpID = DeviceManager.getInstance().getCorpID();
			request.clientVersion = DeviceInfo.getMosseVersion();
			request.devType = "phone".equals(DeviceInfo.getDevType())? EDeviceType.Phone: EDeviceType.Pad;
			request.osType = EOSPlatform.Android;
			request.osVersion = DeviceInfo.getOsVersion();
			request.pixel = DeviceInfo.getPixel();
			request.brandModle = DeviceInfo.getOsModel();
			request.deviceBrand = DeviceInfo.getManufatory();
			RegisterDeviceAndBindResponseHolder responseHolder = new RegisterDeviceAndBindResponseHolder();
			deviceManagerPrx.registerDeviceAndBind(request, responseHolder);
			RegisterDeviceAndBindResponse response = responseHolder.value;
			Log.info(TAG, "RegisterDeviceResponse retCode:"+response.retCode);
			if(response.retCode == 0){
				//save device id
				
				DeviceDAO.saveDeviceId(response.deviceID);	
				deviceID = response.deviceID;
				
				try {
					if(Log.isDebugEnabled()){
						Log.debug(TAG, "PrivateKey:"+response.privateKey.length);
					}
					
					SafeTool.saveDeviceCert(response.deviceCert);
					SafeTool.saveDevicePrivateKey(response.privateKey);
				} catch (Exception e) {
					Log.error(TAG,"save cert/key failed!!!", e);
				
				}
				
				BroadcastSender.getInstance().sendDeviceSatateChangeBC(DeviceAuthedFlag.DEVICE_AUTHED);		
			}	
			return response.retCode; 
		}catch(Exception e){
			Log.error(TAG, "requestDeviceAuth failed!",e);
			return -3;
		}			
	}


	/**
	 * 反注册第三方推送
	 */
	public boolean unregisterThirdPartyPush() {
		Log.info(TAG, "unregisterThirdPartyPush");
		AbstractPushControler pushController = PushControlerFactory.getPushController(context);
		if (null == pushController) {

			Log.info(TAG, "非小米或华为的设备并不需要这个");
			// 不处理返回true
			return true;
		}
		return pushController.unregisterPush();
	}

	/**
	 * Returns the proxy lookup code, the server retCode, or -3 on exception; nothing is stored
	 * locally.
	 */
	public int bindDevice2User(int deviceID,int[] userIDList){
		Log.debug(TAG, "bindDevice2User("+deviceID+", "+userIDList+")");

		CommunicatorManager.RetCodeHolder retCodeHolder = new CommunicatorManager.RetCodeHolder();
		DeviceManagerPrx deviceManagerPrx = (DeviceManagerPrx)CommunicatorManager.getInstance().getActiveIceProxy("KK.DeviceManager.ID",retCodeHolder);
		if(deviceManagerPrx==null){
			return retCodeHolder.retCode;
		}
		try {
			
			BindDevice2UserRequest request = new BindDevice2UserRequest();
			request.deviceID = deviceID;
			request.userIDList = userIDList;
			BindDevice2UserResponseHolder responseHolder = new BindDevice2UserResponseHolder();
			deviceManagerPrx.bindDevice2User(request, responseHolder);
			BindDevice2UserResponse response = responseHolder.value;
			Log.info(TAG, "BindDevice2UserResponse retCode:"+response.retCode);
			return response.retCode;
		
		}catch(Exception e){
			Log.error(TAG, "bindDevice2User failed!",e);
			return -3;
		}
		
	}
	
	/**
	 * Returns null for every failure: no proxy, a non-zero retCode or an exception. Callers cannot
	 * tell an error from a missing list this way.
	 */
	public int[] getDeviceBindUsers(int deviceID){
		Log.debug(TAG, "bindDevice2User("+deviceID+")");

		CommunicatorManager.RetCodeHolder retCodeHolder = new CommunicatorManager.RetCodeHolder();
		DeviceManagerPrx deviceManagerPrx = (DeviceManagerPrx)CommunicatorManager.getInstance().getActiveIceProxy("KK.DeviceManager.ID",retCodeHolder);
		if(deviceManagerPrx==null){
			return null;
		}
		try {
			
			GetDeviceBindUsersRequest request = new GetDeviceBindUsersRequest();
			request.deviceID = deviceID;			
			GetDeviceBindUsersResponseHolder responseHolder = new GetDeviceBindUsersResponseHolder();
			deviceManagerPrx.getDeviceBindUsers(request, responseHolder);
			GetDeviceBindUsersResponse response = responseHolder.value;
			Log.info(TAG, "GetDeviceBindUsersResponse retCode:"+response.retCode);
			if(response.retCode == 0){
				return response.userIDList;
			}					
		}catch(Exception e){
			Log.error(TAG, "getDeviceBindUsers failed!",e);
			return null;
		}
		return null;
	}	
	
	/**
	 * Shares getDeviceBindUsers' null-on-failure contract.
	 */
	public int[] getUserBindDevices(int userID){
		Log.debug(TAG, "getUserBindDevices("+userID+")");

		CommunicatorManager.RetCodeHolder retCodeHolder = new CommunicatorManager.RetCodeHolder();
		DeviceManagerPrx deviceManagerPrx = (DeviceManagerPrx)CommunicatorManager.getInstance().getActiveIceProxy("KK.DeviceManager.ID",retCodeHolder);
		if(deviceManagerPrx==null){
			return null;
		}
		try {
			
			GetDeviceBindUsersRequest request = new GetDeviceBindUsersRequest();
			request.deviceID = userID;			
			GetDeviceBindUsersResponseHolder responseHolder = new GetDeviceBindUsersResponseHolder();
			deviceManagerPrx.getDeviceBindUsers(request, responseHolder);
			GetDeviceBindUsersResponse response = responseHolder.value;
			Log.info(TAG, "GetDeviceBindUsersResponse retCode:"+response.retCode);
			if(response.retCode == 0){
				return response.userIDList;
			}					
		}catch(Exception e){
			Log.error(TAG, "getUserBindDevices failed!",e);
			return null;
		}
		return null;
	}
	/**
	 * Result is delivered only through the eDeviceType field, which is left unchanged when retCode
	 * is non-zero or the call fails.
	 */
	public void getDeviceInfoType(int deviceId){
		Log.info(TAG, "getDeviceInfoType("+deviceId+")");

		CommunicatorManager.RetCodeHolder retCodeHolder = new CommunicatorManager.RetCodeHolder();
		DeviceManagerPrx deviceManagerPrx = (DeviceManagerPrx)CommunicatorManager.getInstance().getActiveIceProxy("KK.DeviceManager.ID",retCodeHolder);
		if(deviceManagerPrx==null){
			return;
		}
		try {

			GetDeviceInfoRequest request = new GetDeviceInfoRequest();
			request.deviceID = deviceId;
			GetDeviceInfoResponseHolder responseHolder = new GetDeviceInfoResponseHolder();
			deviceManagerPrx.getDeviceInfo(request, responseHolder);
			GetDeviceInfoResponse response = responseHolder.value;
			Log.info(TAG, "getDeviceInfoType retCode:"+response.retCode);
			if(response.retCode == 0){
				eDeviceType = response.device.devType;
			}
			Log.info(TAG, "getDeviceInfoType eDeviceType:"+eDeviceType);
		}catch(Exception e){
			Log.error(TAG, "getDeviceInfoType failed!",e);
			return;
		}
		return;
	}

	public void getClientIpFromHttp(){
		Log.debug(TAG, "getClientIp");

		// When this config value is "1" the request runs on the caller's thread; otherwise a new
		// thread is started and the method returns at once, so clientIp may still be null right
		// after the call.
		boolean isDirectHttp = "1".equals(ConfigManager.getInstance().getGlobalConfig("kk_config_webserver_http_url","0"));
		String urlStr = ConfigManager.getInstance().getGlobalConfig("kk_config_webserver_http_url")+"serverj/getClientIP.ajax";
		Log.debug(TAG, "url >> "+urlStr);
		if(isDirectHttp){
			doGetIp(urlStr);
		}else{
			new Thread(){
				@Override
				public void run(){
					doGetIp(urlStr);
				}
			}.start();
		}

	}
	/**
	 * Reads the whole response, closing the stream in finally even if reading fails, then parses
	 * it as JSON. A missing or non-integer retCode throws and ends up in the catch, leaving
	 * clientIp unchanged. The String constructor decodes the bytes with the platform default
	 * charset.
	 */
	public void doGetIp(String urlStr){
		try {
			InputStream stream = HttpUtil.getHttpContentStream(urlStr);
			byte[] bytes;
			try {
				bytes = IOUtil.readStreamBytes(stream);
			} finally {
				IOUtil.closeInputStream(stream);
			}
			String json = new String(bytes,0,bytes.length);
			Log.debug(TAG," getClientIp >> "+json);
			Map value = JSONParser.parse(json);
			int retCode = (Integer)value.get("retCode");
			if (retCode ==0)
			    clientIp = (String) value.get("ip");
			else {
			    Log.error(TAG, "getClientIp error >> "+ (String) value.get("ip"));
			}
		} catch (Exception e) {
			Log.error(TAG," getClientIp failed ! ",e);
		}
	}
	public String getClientIp() {
		return clientIp;
	}

	/**
	 * First value wins: c is stored only while clientIp is null or empty. A successful doGetIp
	 * overwrites it regardless.
	 */
	public void setClientIp(String c) {
		if(TextUtils.isEmpty(this.clientIp))
			this.clientIp = c;
	}

    public boolean isDeviceLockShowed() {
        return deviceLockShowed;
    }

    public void setDeviceLockShowed(boolean deviceLockShowed) {
        this.deviceLockShowed = deviceLockShowed;
    }
}
