/*
 * Keeps the one signed-in user for the engine and covers online and offline login, logout,
 * switching between the two, server-forced drops, SSO tokens and the state of the user's PC
 * client. Public entry points wrap their arguments in task objects and queue them on a single
 * DaemonTaskRunner. The package-private ...TaskFunc methods hold the matching work, so state
 * changes run one after another on that runner thread. They share currUser, userState,
 * userVoucher, userTokens, pcState and pcDeviceID, and they broadcast each state change through
 * BroadcastSender. init must run before anything else, and initUserToken starts a 30-second timer
 * that queues token refreshes. Broadcasts about the cmd connection's state feed
 * dealConnStateChangeTaskFunc, which logs back in or marks the user offline.
 */
package com.lorretec.easymi.engine.modal.user;

import Ice.ConnectionLostException;
import Ice.LocalException;
import Ice.TimeoutException;
import Ice.UserException;

import KK.AuthRequest;
import KK.AuthResponse;
import KK.AuthResponseHolder;
import KK.Callback_UserManager_logout;
import KK.DeviceBindInfo;
import KK.EAuthType;
import KK.EPresence;
import KK.EUserInfoFlag;
import KK.GetSsoTokenForUnLoginUserRequest;
import KK.GetSsoTokenNewResponse;
import KK.GetSsoTokenNewResponseHolder;
import KK.GetSsoTokenRequest;
import KK.GetUserBindDevices2Request;
import KK.GetUserBindDevices2Response;
import KK.GetUserBindDevices2ResponseHolder;
import KK.GetUserStateRequest;
import KK.GetUserStateResponse;
import KK.GetUserStateResponseHolder;
import KK.LoginRequest;
import KK.LoginResponse;
import KK.LoginResponseHolder;
import KK.LogoutRequest;
import KK.LogoutResponse;
import KK.QRCodeBindRequest;
import KK.QRCodeBindResponse;
import KK.QRCodeBindResponseHolder;
import KK.QRLoginRspRequest;
import KK.QRLoginRspResponse;
import KK.QRLoginRspResponseHolder;
import KK.QueryUserInfoRequest;
import KK.QueryUserInfoResponse;
import KK.QueryUserInfoResponse6;
import KK.QueryUserInfoResponse6Holder;
import KK.QueryUserInfoResponseHolder;
import KK.SetUserStateRequest;
import KK.SetUserStateResponse;
import KK.SetUserStateResponseHolder;
import KK.SsoTokenNew;
import KK.UnbindDeviceRequest;
import KK.UnbindDeviceResponse;
import KK.UnbindDeviceResponseHolder;
import KK.UserManagerPrx;
import KK.UserState;
import KK.UserSummary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.config.Config;
import com.lorretec.common.cookie.CookieUtil;
import com.lorretec.common.crypto.MD5;
import com.lorretec.common.crypto.StringUtil;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.task.DaemonTaskRunner;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.interfaceLayer.UserManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.communicator.ServerCallback;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.safe.SafeTool;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.login.auth_config.AdvCustomConfig;
import com.lorretec.eweixin.portalUI.login.auth_config.OauthConfig;

import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户管理模块
 */
public class UserManager implements UserManagerInterface,ServerCallback.UserServerCallback
{
    /**
     * Opened in init and used only for the advAutoFlag integer, written by saveAdvAutoLoginFlag
     * and read by isAdvAutoLogin. It stays null until init runs, so both of those methods need
     * init to have been called first.
     */
    SharedPreferences mSharedPreferences=null;
    public static final String TAG = "Engine.User";
    private InnerBroadcastReceiver receiver;//注册cmd连接状态变化广播
    /**
     * Built eagerly when the class loads, with an empty private constructor. Every field that
     * needs a Context, a worker thread or preferences is set up only by init.
     */
    private static UserManager instance = new UserManager();
    private User currUser;//当前用户
    private User.UserState userState;//用户状态
    private User.PCState pcState;//用户pc端状态
    private int pcDeviceID;//用户pc登录的deviceID
    /**
     * Credential returned by a successful server login. It is attached to later requests (logout,
     * user info, token, PC state, unbind, QR calls) and set to null whenever the user logs out,
     * switches to offline or is dropped.
     */
    private byte[] userVoucher;
    /**
     * Cached SSO tokens, one entry per domain. Null means none are known, which makes
     * tokenNeedRefresh return true and makes refreshUserTokenFunc request every domain with "*".
     */
    private SSOToken[] userTokens;
    private Map<String, Integer> loginRecordMap = new HashMap<String, Integer>();//记录用户登录出错次数
    private Map<String, Long> errorTimeMap = new HashMap<String, Long>();//用户在线登录连续出错3次后的锁定时间记录
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Token refresh timer. startRefreshTokenTimer replaces it, stopRefreshTokenTimer cancels it,
     * and it is null while no refresh schedule runs.
     */
    Timer timer;
    Context context;
    
    /**
     * Single worker queue. Login, logout, mode switches, connection changes and timer-driven token
     * refreshes are added here so they run in sequence, not at the same time.
     */
    private DaemonTaskRunner taskRunner;//任务队列
    
    /**
     * Both monitors are notified by InnerBroadcastReceiver when a cmd connection broadcast arrives
     * and the Engine module's authMode item is 1. Any thread waiting on either lock is woken by
     * that notify.
     */
    private Object authLoginLock = new Object();
    private Object loginDirectlyLock = new Object();
    
    /**
     * Resetting this to false makes the next refreshUserTokenFunc ask for every domain ("*") and
     * rebuild userTokens from scratch, instead of refreshing only tokens close to expiry.
     */
    private boolean isFullUpdateToken = false;//是否已经全量获取过token
    public String mBindPhone = "";//未绑定登录时服务器返回的绑定手机号
    
    private UserManager()
    {

    } 
    public static UserManager getInstance()
    {
        return instance;
    }
    
    /**
     * Resets session state to "no user" and empties the login error counters. It must run before
     * any other call, because taskRunner, context and mSharedPreferences are created here and
     * other methods dereference them.
     */
    public void init(Context context)
    {
        this.currUser = null;
        this.userState = User.UserState.NO_USER;
        this.pcState = User.PCState.UNKNOWN;
        this.pcDeviceID = 0;
        this.userTokens = null;
        this.loginRecordMap.clear();
        this.errorTimeMap.clear();
        
        // 初始化task守护线程
        taskRunner= new DaemonTaskRunner();
        // The runner is started before the receiver is registered, because onReceive adds tasks to
        // it as soon as the first broadcast arrives.
        taskRunner.init();
        
        // 注册cmd服务器连接状态监听广播接收器
        receiver=new InnerBroadcastReceiver();
        IntentFilter filter=new IntentFilter("EWeixin.KK.easyMI.cmdConnStateChange");
        // The receiver is registered with the KK_BC_SECURE broadcast permission, so Android
        // delivers only broadcasts whose sender holds that permission.
        context.registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null);
        this.context = context;
        
        mSharedPreferences=context.getSharedPreferences("", Context.MODE_PRIVATE);
    }
    
    /**
     * 初始化Token信息，启动后需要在 {@link #init(Context)} 调用后才可使用
     */
    public void initUserToken()
    {
        //从数据库初始化user token信息
        ArrayList<SSOToken> list = UserDAO.getUserTokenInfo();
        // UserDAO may return null or an empty list. Both cases leave userTokens null, which later
        // forces a full token fetch.
        if(list!=null && list.size()!=0)
        {
            SSOToken[] ssoTokens = new SSOToken[list.size()];
            list.toArray(ssoTokens);
            this.userTokens = ssoTokens;
        }
        else
        {
            this.userTokens = null;
        }
        
        // Cleared so the first refresh after startup requests "*", which replaces whatever came
        // from the database with the server's full list.
        this.isFullUpdateToken = false;
        if(userTokens!=null)
        {
	        //将所有token设置到cookie中
	        for(SSOToken token : userTokens)
	        {
	            // Each stored token is set as a cookie for its domain so WebView pages send it.
	            // sync then pushes the cookie store to persistent storage.
	            CookieManager.getInstance().setCookie(token.domain, token.token);
	            CookieSyncManager.getInstance().sync(); 
	        }
        }
        // The timer's first run happens at once (delay 0), so a refresh task is queued
        // immediately. refreshUserTokenFunc does nothing unless a user is online.
        this.startRefreshTokenTimer();
    }
    
    public void destroy(Context context)
    {
        // The timer is stopped before the runner finishes, so no new refresh task is queued onto a
        // runner that has ended. The context passed here should be the one given to init, since
        // the receiver was registered on it.
        this.stopRefreshTokenTimer();
        this.taskRunner.finish();
        context.unregisterReceiver(receiver);
    }
    
    public byte[] getUserVoucher()
    {
        return userVoucher;
    }

    @Override
    public User[] getUsers()
    {
        return UserDAO.getUsers();
    }

    @Override
    public User getCurrUser()
    {
        return this.currUser;
    }

    @Override
    public User.UserState getUserState()
    {
        return this.userState;
    }
    
    public int getCurrUserID()
    {
        // 0 is the "no user" value. Request builders in this class send it as is, and
        // refreshUserInfoFromServer treats any id of 0 or less as no user.
        if(this.currUser==null)
            return 0;
        return this.currUser.getUserId();
    }
    
    /**
     * 登录服务器，都走这个接口
     * @param userPrx
     * @param user
     * @param password
     * @param userDomainMap 额外传给服务器的上下文信息
     * @return
     */
    private LoginResponse sendLoginToServer(UserManagerPrx userPrx,final String user,String password,Map<String, String> userDomainMap)
    {
        // Every server login goes through here. It returns -2 when encoding the password throws
        // (no network call is made), -3 when the remote call throws, and otherwise the server's
        // response with its own retCode.
        LoginRequest request=new LoginRequest();
        request.deviceID=DeviceManager.getInstance().getDeviceID();
        request.corpID = DeviceManager.getInstance().getCorpID();
        request.userPresence = EPresence.Online;
        //登录模式为3时用户名追加域
        String loginMode = ConfigManager.getInstance().getGlobalConfig("kk_config_client_login_mode");
        // In login mode "3", a name such as "u1" with user domain "d" is sent to the server as
        // "u1@d". In any other mode the name goes as given.
        if ("3".equals(loginMode)) {
        	request.user = user + "@" + DeviceManager.getInstance().getUserDomain();
        } else {
        	request.user = user;
        }
        
        try{
            // LocalAuth sends the uppercase hex MD5 of the password, and any other auth mode sends
            // SafeTool's encoding. An exception from either path ends the login with -2.
            if(DeviceManager.getInstance().getAuthMode()==EAuthType.LocalAuth)
            {
                request.password = MD5.getHexMD5Str(password).toUpperCase();
            }
            else
            {
                request.password = SafeTool.encodePassword(password);
            }
        }catch (Exception e) 
        {
            LoginResponse response = new LoginResponse();
            response.retCode = -2;
            return response;
        }
        LoginResponseHolder responseHolder = new LoginResponseHolder();
        LoginResponse response = null;
        try
        {
            // The call context always carries "ip" and carries "domain" only in YH style. Caller
            // entries are put in last, so a caller key with the same name overrides those values.
            String authDomains = ConfigManager.getInstance().getGlobalConfig("kk_config_user_auth_domains_style");
            Map<String,String> connContext = new HashMap<String,String>();
            
            if ("YH".equals(authDomains)){
            	String userDomains = DeviceManager.getInstance().getUserDomain();
            	Log.info(TAG, "userDomains:" + userDomains);
            	connContext.put("domain", userDomains);
            }
            String ip = DeviceManager.getInstance().getClientIp();
            Log.debug(TAG, "ip = " + ip);
            connContext.put("ip",ip);//向服务器传递ip
            if (userDomainMap != null) {
            	connContext.putAll(userDomainMap);
            }
            // This is a synchronous Ice call, so the calling task thread blocks until the server
            // answers or the call throws.
            userPrx.login(request, responseHolder, connContext);
            response = responseHolder.value;
            Log.info(TAG, "sendLoginToServer retCode:"+response.retCode);
            // A non-zero code goes back unchanged, so callers can map it with
            // getStateChangeReasonFromErrorCode.
            if(response.retCode != 0)
            {
                return response;
            }
            
            // 当前登录到servers的用户userVoucher
            try
            {
                 StringUtil.byteArr2HexStr(response.userVoucher);
            }
            catch(Exception e)
            {
                Log.error(TAG, "", e);
            }
        }
        catch(Exception e)
        {
            Log.error(TAG, "sendLoginToServer failed!", e);
            response = new LoginResponse();
            response.retCode = -3;
            // Timeouts and lost connections also tell CommunicatorManager that the cmd link
            // failed. Other exceptions only produce -3.
            if(e instanceof TimeoutException||e instanceof ConnectionLostException)
            {
                CommunicatorManager.getInstance().notifyCommToServerFailed();
            }
            return response;
        }
        
        try{
        	new Thread(){
        		@Override
        		public void run(){
        			Set<String> set = new LinkedHashSet<String>();
        			 String company_name = context.getResources().getString(R.string.company_name)+"_"+user.toLowerCase();
    	             set.add(company_name);
        			}
        		}.start();
        }
        catch(Exception e)
        {
    		
        }
        
        return response;
    }
    private  LoginResponse sendLoginToServer(UserManagerPrx userPrx,String user,String password)
    {
        // Passing null leaves the call context with only the ip entry and, in YH style, the domain
        // entry.
        return sendLoginToServer(userPrx,user,password,null);
    }
    
    @Override
    public void loginOnline(User user, DEngineCallBack callBack)
    {
    	// Returns at once. The result reaches callBack later from the runner thread, through
    	// loginOnlineTaskFunc.
    	Log.info(TAG, "loginOnline("+user.getUserName()+")");
     
        LoginOnlineTask task = new LoginOnlineTask(this, user,callBack);
        taskRunner.addTask(task);
    }
    
    void loginOnlineTaskFunc(User user, DEngineCallBack callBack)
    {
        LoginResponse loginResp = null;
        Log.info(TAG, "loginOnlineTaskFunc("+user.getUserName()+")");
        //访客登录
        if (user.getLoginVisitor() != null)
        {       
        	// A visitor login never contacts the server. The state becomes ONLINE_LOGIN and is
        	// broadcast, then after a 1-second pause the callback gets 0. No voucher is stored,
        	// and token refresh for such users goes through getSsoTokenForUnLoginUser, which sends
        	// only the login name.
        	this.currUser = user;//保存好用户信息即可跳转进入方案二流程
        	this.userState = User.UserState.ONLINE_LOGIN;
            BroadcastSender.getInstance().sendUserSatateChangeBC(userState, User.StateChangeReason.User,user.getUserId());
            
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            
            callBack.callBack(0,null);
          return;
        }
        //--end 访客登录
        
        if(CommunicatorManager.getInstance().getCmdConnectState()!=CommunicatorManagerInterface.ConnState.CONNECT)
        {
            // -1 is reported both when the cmd link is not connected and when no proxy is
            // available. The login is not attempted in either case.
            callBack.callBack(-1,null);
            return;
        }
        
        UserManagerPrx userPrx = (UserManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID");
        if(userPrx==null)
        {
            callBack.callBack(-1,null);
            return;
        }
        
        // Sends the login name for show and the stored password. In oauth mode "2" these can be
        // the space-joined token string that an earlier login saved.
        loginResp = this.sendLoginToServer(userPrx, user.getLoginNameForShow(), user.getPassWord());

        Map<String, String> cookieInfo = null;
        if (loginResp.retCode == 0)//登录服务器成功
        {
            //清除用户错误次数记录
            this.loginRecordMap.remove(user.getLoginNameForShow());
            // Error counts are keyed here by the login name for show. Clearing them on success
            // means a later failure starts counting again from 1.
            this.errorTimeMap.remove(user.getLoginNameForShow());
            
            //保存用户信息
            user.setUserId(loginResp.userID);
            user.setLastLoginTime(sdf.format(new Date()));
            
            //如果是oauth登录模式,建立一个oauth loginToken,用于登录建立token以及下次自动登录使用
            String loginMode = ConfigManager.getInstance().getGlobalConfig("kk_config_client_login_mode", "0");
            if (loginMode.equals("2")) {
	            // In mode "2", if refreshToken is present but accessToken or awsCookie is empty,
	            // the callback gets 3101 and the method returns before the user is saved or the
	            // state changes. If all are present, generateOauthPassWord joins them into one
	            // string, for example "c a r 3600", which becomes both login name and password. An
	            // empty refreshToken changes nothing.
	            if (loginResp.cookieInfo != null) { //oauth需要后台传token过来
		            String accessToken = loginResp.cookieInfo.get("accessToken");//access token跟refresh token用作一次自动登录的凭证
		            String refreshToken = loginResp.cookieInfo.get("refreshToken");
		            String expireTime = loginResp.cookieInfo.get("expireTime");//本次token过期时间
		            String awsCookie = loginResp.cookieInfo.get("awsCookie");
		            
		            //判空,第一次登陆或清空数据后第一次登陆有可能进入这里
		            if (!TextUtils.isEmpty(refreshToken) 
		            	&& (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(awsCookie))
		            ) {
		           		callBack.callBack(3101,null);
		           		return;
		            }else if(!TextUtils.isEmpty(refreshToken) && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(awsCookie)) {
			            String loginToken = generateOauthPassWord(awsCookie,accessToken,refreshToken,expireTime);
			            //保存token给自动登录使用
			            user.setPassWord(loginToken);
			            user.setLoginNameForShow(loginToken);
		            }
	            }
            }else if(isOauthLoginMode()) {
            	// In mode "0" with the oauth style, the login name becomes "2" and the password
            	// becomes the numeric user id as text, so userID 1234 is stored as "1234".
            	user.setLoginNameForShow("2");
            	user.setPassWord(String.valueOf(loginResp.userID));
            }
            //保存用户
            UserDAO.saveUser(user);

            //保存用户最后一次上线登录时间
            UserDAO.saveUserLastOnlineLoginTime(user.getUserId(), user.getLastOnlineLoginTime());

            //保存登录deviceid
            DeviceManager.getInstance().saveDeviceUserId(user.getUserId()+"");
        
            //设置用户凭证
            this.userVoucher = loginResp.userVoucher;
            
            // In adv custom mode, the server's kk_inner_auto_login value is parsed and stored. The
            // value "1" makes isAdvAutoLogin return true afterwards.
            if(this.isAdvCustomLoginMode())
            {
            	if(loginResp.cookieInfo!=null && loginResp.cookieInfo.size()>0)
            	{
                     String autoFlag = loginResp.cookieInfo.get("kk_inner_auto_login");
                     if(autoFlag!=null)
                     {
                         int flag = Integer.parseInt(autoFlag);
                         this.saveAdvAutoLoginFlag(flag);
                     }
            	}
            }
            
            //设置当前用户
            this.currUser = user;
            //设置状态，广播给用户，更新用户界面
            this.userState = User.UserState.ONLINE_LOGIN;
            // The broadcast goes out after currUser and userState are set, so receivers that call
            // getCurrUser or getUserState see the new values.
            BroadcastSender.getInstance().sendUserSatateChangeBC(userState, User.StateChangeReason.User,user.getUserId());
            
            //获取pc登录状态
            this.refreshUserPCStateFromServer();
        }
        else if(loginResp.retCode == 310)
        {
            // 310 (PwdError in getStateChangeReasonFromErrorCode) counts one more failure under
            // the login name. The third failure records a lock time.
            this.addUserErrorTime(user.getLoginNameForShow());
        }
        else if(loginResp.retCode == 331)
        {
            // 331 (USER_NOT_BIND in the mapping) fetches the bound phone synchronously before the
            // callback, so mBindPhone is already filled when the caller hears the code.
            this.refreshLoginBindUserInfoFromServer(loginResp.userID);
        }
        else if (loginResp.retCode == 3100
        		|| loginResp.retCode == 3101)
        {
        	Log.info(TAG,"loginOnlineTaskFunc loginResp.cookieInfo :"+loginResp.cookieInfo);
        	// Only 3100 and 3101 pass the server's cookieInfo to the callback, and only when it is
        	// non-empty. Every other code passes null.
        	if(loginResp.cookieInfo!=null && loginResp.cookieInfo.size()>0)
        	{
	            cookieInfo = loginResp.cookieInfo;
        	}
        }

        // Every path that reaches this point holds the runner thread for 1 second before the
        // callback, so any queued task waits that long too.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        callBack.callBack(loginResp.retCode,cookieInfo);
    }
    @Override
    public void loginOffline(User user, DEngineCallBack callBack)
    {
    	Log.info(TAG, "loginOffline()");
       
        LoginOfflineTask task = new LoginOfflineTask(this, user,callBack);
        taskRunner.addTask(task);
    }
    
    void loginOfflineTaskFunc(User user, DEngineCallBack callBack)
    {
    	Log.info(TAG, "loginOfflineTaskFunc()");
        //首先判断是否开启离线登录
        if(Boolean.valueOf(Config.getInstance().getMoudle("Engine").getStringItem("secure.allowOfflineLoginSupport", "false")))
        {
            // With a configured value of 1 minute, the window is 1*60*1000 = 60,000 ms. A last
            // online login 90 seconds ago gives 90,000 > 60,000, so the result is -103. If the
            // name is not in the database the result is -101. This whole check is skipped unless
            // allowOfflineLoginSupport is "true".
            int offlineLoginTime = Config.getInstance().getMoudle("Engine").getIntItem("secure.offlineLoginTime", 1);
            //从数据库查询用户最后一次在线登陆时间
            User dbUser = UserDAO.getUserByName(user.getUserName());
            if(dbUser == null)
            {
                callBack.callBack(-101,null);
                return;
            }
            String lastOnlineLoginTime =dbUser.getLastOnlineLoginTime();
            if(!TextUtils.isEmpty(lastOnlineLoginTime)) {
	            // The stored text is read as epoch milliseconds and compared with
	            // currentTimeMillis. An empty value sets no time limit at all.
	            long lastOnlineLoginTimeLong = Long.parseLong(lastOnlineLoginTime);
	            if((System.currentTimeMillis()-lastOnlineLoginTimeLong)>(offlineLoginTime*60*1000))
	            {
	                //用户无法离线登陆，大于配置时间
                    callBack.callBack(-103,null);
	                return;
	            }
            }
        }
        
            //检查账号是否存在，如果存在，判断密码是否正确
        
            User dbUser = UserDAO.getUserByLoginNameForShow(user.getLoginNameForShow());
            //不存在
            if(dbUser == null)
            {
                // The password check looks the account up by its login name for show, not by user
                // name. An unknown name gives -101.
                dbUser = UserDAO.getUserByName(user.getLoginNameForShow());
                callBack.callBack(-101,null);
                return;
            }
            //密码不正确
            if(dbUser.getPassWord() == null)
            {
                // When no plain password is stored, the hex MD5 of the entered password is
                // compared with the second stored password. Otherwise the two plain passwords must
                // be equal. A mismatch counts a failure under the user name and gives -102.
                String passwordMD5 ;
                try {
                    passwordMD5 = MD5.getHexMD5Str(user.getPassWord());
                } catch (Exception e) {
                    Log.error(TAG, "", e);
                    passwordMD5 = "-------------------";
                }
                if(!dbUser.getPassWord2().equals(passwordMD5))
                {
                    //增加一个该用户登录录入错误次数
                    this.addUserErrorTime(user.getUserName());
                    callBack.callBack(-102,null);
                    return;
                } 
            }
            else
            {
                if(!dbUser.getPassWord().equals(user.getPassWord()))
                {
                    //增加一个该用户登录录入错误次数
                    this.addUserErrorTime(user.getUserName());
                    callBack.callBack(-102,null);
                    return;
                } 
            }
            
            //登录成功
            
            //清除用户错误次数记录
            this.loginRecordMap.remove(user.getUserName());
            this.errorTimeMap.remove(user.getUserName());
            
            
            //保存用户信息
            user.setUserId(dbUser.getUserId());
            // Id, real name and login name for show come from the database record, so the saved
            // user matches the earlier online account.
            user.setLastLoginTime(sdf.format(new Date()));
            user.setUserRealName(dbUser.getUserRealName());
            user.setLoginNameForShow(dbUser.getLoginNameForShow());

            //保存用户
            UserDAO.saveUser(user);
            //保存登录deviceid
            DeviceManager.getInstance().saveDeviceUserId(user.getUserId()+"");
            
            //设置用户
            this.currUser = user;
            
            //设置状态，广播给用户，更新用户界面
            this.userState = User.UserState.OFFLINE_LOGIN;
            // Marks the user as logged in but offline. This is the state from which
            // dealConnStateChangeTaskFunc can later log back in.
            BroadcastSender.getInstance().sendUserSatateChangeBC(userState, User.StateChangeReason.User,user.getUserId());
            
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The callback comes first. The reconnect check below only queues a task, so it never
            // delays the caller's result.
            callBack.callBack(0,null);
            
            //如果是在线用户离线登录成功，检查一下cmd连接是否是正常的，如果是正常打开，立即通知连接成功，这样token会随之刷新
            if(this.currUser.getLoginType()==User.LoginType.ONLINE_LOGIN)
            {
                // For a user whose login type is online, a connection task is queued with userID
                // 0. Because 0 fails the userID>0 test in dealConnStateChangeTaskFunc, that task
                // takes the full relogin path with the saved name and password, and it runs after
                // this task ends.
                CommunicatorManagerInterface.ConnState _cmdConnState = CommunicatorManager.getInstance().getCmdConnectState();
                if(_cmdConnState == CommunicatorManagerInterface.ConnState.CONNECT)
                {
                    DealConnStateChangeTask task = new DealConnStateChangeTask(this, _cmdConnState,0); 
                    taskRunner.addTask(task);
                }
            }
    }
    
    /**
     * Returns false only while the name has 3 or more recorded failures and no more than 60,000 ms
     * have passed since the lock time. With a lock at t, a check at t+30 s gives false and a check
     * at t+61 s gives true.
     */
    private boolean checkPasswordErrorTimes(String userName){
        Integer num = this.loginRecordMap.get(userName);
        if (num != null && num >= 3)
        {
            Long time = this.errorTimeMap.get(userName);
            long currTime = System.currentTimeMillis();
            if((currTime - time) > (1*60*1000))//锁定时间为1分钟
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 记录一次用户登录录入错误
     * @param userName
     */
    private void addUserErrorTime(String userName)
    {
        Log.debug(TAG, "addUserErrorTime("+userName+")");
        // A missing entry counts as the first failure. Reaching 3, and every failure after that,
        // resets the lock time to now, so each extra failure restarts the lock window.
        Integer num = this.loginRecordMap.get(userName);
        if(num!=null)
        {
            num += 1;//记录加1
        }
        else
        {
            num = 1;//第一次记录
        }
        //如果错误次数达到3次，记录当前时间
        if(num>=3)
        {
            long currTime = System.currentTimeMillis();
            this.errorTimeMap.put(userName, currTime);//锁定时间
        }
        Log.debug(TAG, userName+" errorTimes:"+num);
        this.loginRecordMap.put(userName, num);
    }
    
    @Override
    public void logout(DEngineCallBack callBack)
    {
    	Log.info(TAG, "logout()");
        // A user-requested logout broadcasts the User reason.
        LogoutTask task = new LogoutTask(this,callBack,User.StateChangeReason.User);
        taskRunner.addTask(task);
    }

    public void logout(DEngineCallBack callBack,int code)
    {
        Log.info(TAG, "logout(),code: "+code);
        // Codes with no mapping, such as 0 or any negative value, give a null reason to the task.
        LogoutTask task = new LogoutTask(this,callBack,getStateChangeReasonFromErrorCode(code));
        taskRunner.addTask(task);
    }
    
    void logoutTaskFunc(DEngineCallBack callBack,User.StateChangeReason reason)
    {
        Log.info(TAG, "logoutTaskFunc()");
        // The server is told only when online. The call reads currUser and userVoucher, so it must
        // stay ahead of the lines that set them to null. sendLogoutToServer is asynchronous, so
        // this task does not wait for the reply.
        if(this.userState == User.UserState.ONLINE_LOGIN)
        {
            this.sendLogoutToServer(currUser.getUserId(),userVoucher);
        }
        // The saved device user id is cleared so a later start finds no user bound to this device.
        DeviceManager.getInstance().saveDeviceUserId(null);
        //设置用户、用户状态
        this.userVoucher = null;
        this.userTokens = null;
        this.currUser = null;
        this.userState = User.UserState.NO_USER;
        
        // Stops periodic refresh, since userTokens and the voucher are already cleared and
        // refreshUserTokenFunc needs an online user.
        this.stopRefreshTokenTimer();
        
        //反注册 第三方 push
        DeviceManager.getInstance().unregisterThirdPartyPush();
        
        //广播用户状态
        BroadcastSender.getInstance().sendUserSatateChangeBC(userState, reason,0);
        
        callBack.callBack(0,null);
    }
    public void sendLogoutToServer(int userID, byte[] voucher)
    {
        // Sends the logout without waiting. The callbacks below run on an Ice thread and only log,
        // except that a timeout or lost connection also reports the cmd link failure. When no
        // proxy is available, nothing is sent.
        int deviceID = DeviceManager.getInstance().getDeviceID();
        
        LogoutRequest request = new LogoutRequest();
        request.deviceID=deviceID;
        request.userID = userID;
        request.userVoucher = voucher;
        
        UserManagerPrx userPrx = (UserManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID");
        if(userPrx==null)
        {        
            //userPrx失败，直接返回
            Log.error(TAG, "userPrx==null when sendLogoutToServer()..");
            return;
        }
        
        userPrx.begin_logout(request,new Callback_UserManager_logout(){

            @Override
            public void exception(LocalException e)
            {
                Log.error(TAG, "sendLogoutToServer failed!",e);
                if(e instanceof TimeoutException||e instanceof ConnectionLostException)
                {
                    CommunicatorManager.getInstance().notifyCommToServerFailed();
                }
            }

            @Override
            public void exception(UserException e)
            {
                Log.error(TAG, "sendLogoutToServer failed!",e);
            }

            @Override
            public void response(LogoutResponse response)
            {
            	Log.info(TAG, "logout response.retCode="+response.retCode);
            }
        
        });
    }

    @Override
    public void change2OfflineLogin(DEngineCallBack callBack)
    {
    	Log.info(TAG, "change2OfflineLogin()");
        
        Change2OfflineLoginTask task = new Change2OfflineLoginTask(this,callBack);
        taskRunner.addTask(task);
    }
    
    /**
     * Requires a current user, since currUser is dereferenced first. Setting the login type to
     * offline means a later CONNECT broadcast will not log back in, because
     * dealConnStateChangeTaskFunc only reconnects users whose type is ONLINE_LOGIN.
     */
    void change2OfflineLoginTaskFunc(DEngineCallBack callBack)
    {
    	Log.info(TAG, "change2OfflineLoginTaskFunc()");
        //设置登录模式
        this.currUser.setLoginType(User.LoginType.OFFLINE_LOGIN);
        
        //在线状态下，通知服务器用户logout
        if(this.userState == User.UserState.ONLINE_LOGIN)
        {
            this.sendLogoutToServer(currUser.getUserId(), userVoucher);
        }

        //设置用户凭证
        this.userVoucher = null;
        this.userTokens = null;
        
        this.stopRefreshTokenTimer();
        
        //设置用户状态
        this.userState = User.UserState.OFFLINE_LOGIN;
        
        BroadcastSender.getInstance().sendUserSatateChangeBC(userState, User.StateChangeReason.User,currUser.getUserId());
        
        callBack.callBack(0,null);
    }
    
    @Override
    public void change2OnlineLogin(DEngineCallBack callBack)
    {
    	Log.info(TAG, "change2OnlineLogin()");
        
        Change2OnlineLoginTask task = new Change2OnlineLoginTask(this,callBack);
        taskRunner.addTask(task);
    }
    
    void change2OnlineLoginTaskFunc(DEngineCallBack callBack)
    {
    	Log.info(TAG, "change2OnlineLoginTaskFunc()");
        LoginResponse loginResp = null;
        // The type is set before the connection check. Even when -1 is returned, the next CONNECT
        // broadcast finds an OFFLINE_LOGIN state with an ONLINE_LOGIN type and logs in again on
        // its own.
        this.currUser.setLoginType(User.LoginType.ONLINE_LOGIN);
        
        //在cmd服务器连接的情况下才进行下面的动作，服务器没连接直接返回
        if(CommunicatorManager.getInstance().getCmdConnectState()!=CommunicatorManagerInterface.ConnState.CONNECT)
        {
            callBack.callBack(-1,null);
            return;
        }
        
        UserManagerPrx userPrx = (UserManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID");
        if(userPrx==null)
        {
            callBack.callBack(-1,null);
            return;
        }

        User user = this.currUser;
        loginResp = this.sendLoginToServer(userPrx, user.getLoginNameForShow(), user.getPassWord()); 
        // On success the new voucher is stored, the state is broadcast, the token timer restarts
        // (its first run is immediate) and the PC client's state is fetched.
        if(loginResp.retCode == 0)
        {
            //设置用户凭证
            this.userVoucher = loginResp.userVoucher;
            
            //设置用户状态
            this.userState = User.UserState.ONLINE_LOGIN;
            BroadcastSender.getInstance().sendUserSatateChangeBC(userState, User.StateChangeReason.User,user.getUserId());
            
          //启动刷新token定时器
            this.startRefreshTokenTimer();
            
          //获取pc登录状态
            this.refreshUserPCStateFromServer();
        }
        else//login失败
        {
            // Only codes with a mapped reason drop the user. For example 301 gives PwdError,
            // clears the session and counts an error. An unmapped code such as -3 ("-3" does not
            // start with "3") keeps the offline session, and only the callback reports it.
            User.StateChangeReason reason = this.getStateChangeReasonFromErrorCode(loginResp.retCode);
            if(reason != null )
            {
                //logout，通知服务器
                if(this.userState == User.UserState.ONLINE_LOGIN)
                {
                    UserManager.getInstance().sendLogoutToServer(this.currUser.getUserId(), userVoucher);
                }
                
                //用户退出错误的相关数据清空
                this.userVoucher = null;
                this.userTokens = null;
                this.currUser = null;
                this.userState = User.UserState.NO_USER;
                
                //保存登录deviceid
                DeviceManager.getInstance().saveDeviceUserId(null);
                
                this.stopRefreshTokenTimer();
                
                //广播用户状态
                BroadcastSender.getInstance().sendUserSatateChangeBC(userState, reason, 0);
                
                //增加用户登录错误次数
                this.addUserErrorTime(user.getUserName());
            }
        }
        callBack.callBack(loginResp.retCode,null);
    }
    
    @Override
    public void userOffline(int userID)
    {
    	Log.info(TAG, "userOffline("+userID+")");
        
        UserOfflineTask task = new UserOfflineTask(this,userID);
        taskRunner.addTask(task);
    }
    /**
     * VPN认证过期时，强制离线
     */
    public void offlineByVpnAuthExpired()
    {
    	// Runs directly on the caller's thread rather than through the queue. It clears the same
    	// state as userOfflineTaskFunc but checks no user id, tells the server nothing and
    	// broadcasts VPN_AUTH_EXPIRED.
    	Log.info(TAG, "offlineByVpnAuthExpired ");
    	if(this.userState != User.UserState.NO_USER)
         {			
         	//清空用户数据
         	DeviceManager.getInstance().saveDeviceUserId(null);
         	//设置用户凭证
             this.userVoucher = null;
             this.userTokens = null;
         	//重置数据
         	this.currUser =null;
         	
         	
             //重置状态
             this.userState = User.UserState.NO_USER;
             
             this.stopRefreshTokenTimer();
            
             
             //通知界面退出成功       
             BroadcastSender.getInstance().sendUserSatateChangeBC(userState, User.StateChangeReason.VPN_AUTH_EXPIRED, 0);
         }
    }
    
    void userOfflineTaskFunc(int userID)
    {
    	Log.info(TAG, "userOfflineTaskFunc()");
        // The user is dropped only when the id the server names is the current user's. Any other
        // id is ignored. The server is not sent a logout here.
        if(this.userState != User.UserState.NO_USER)
        {
            //如果这个用户就是当前用户才进行下面的操作，否则直接退出
            if(this.currUser.getUserId() == userID)
            {
            	//清空用户数据
            	DeviceManager.getInstance().saveDeviceUserId(null);
            	//设置用户凭证
                this.userVoucher = null;
                this.userTokens = null;
            	//重置数据
            	this.currUser =null;
            	
            	
                //重置状态
                this.userState = User.UserState.NO_USER;
                
                this.stopRefreshTokenTimer();
               
                
                //通知界面退出成功       
                BroadcastSender.getInstance().sendUserSatateChangeBC(userState, User.StateChangeReason.Server,0);
            }
            
        }
    }

    //处理cmd连接状态变化
    void dealConnStateChangeTaskFunc(CommunicatorManagerInterface.ConnState cmdConnState,int userID)
    {
    	// CONNECT may log the user back in. UN_CONNECT only switches an online user to the offline
    	// state. CONNECTING matches neither branch and changes nothing.
    	Log.info(TAG,  "dealConnStateChangeTaskFunc("+cmdConnState+"),userState:"+this.userState);
        UserManagerPrx userPrx=null;
        LoginResponse loginResp = null;
        
        // Only a session shown as offline whose login type is online gets handled. Online
        // sessions, NO_USER and sessions deliberately switched to offline ignore CONNECT.
        if(cmdConnState==CommunicatorManagerInterface.ConnState.CONNECT)
        {
            //如果在线，断开情况下进行下面操作
            if(this.userState == User.UserState.OFFLINE_LOGIN && this.currUser.getLoginType()==User.LoginType.ONLINE_LOGIN)
            {

                //如果断开成功时收到的userID与当前用户是同一个，则用当前userID+用户凭证登陆服务器
                //如果不同，则用保存的用户名，密码登录
                User _user = this.currUser;
                
                // When the broadcast names the same user and a voucher is still held, the state is
                // restored with no new login request and no token refresh. The receiver's default
                // userID of 0, and the 0 queued by loginOfflineTaskFunc, go down the relogin path
                // instead.
                if(userID>0&&_user.getUserId()==userID&&this.userVoucher!=null)
                {
                    userState = User.UserState.ONLINE_LOGIN;
                    BroadcastSender.getInstance().sendUserSatateChangeBC(userState, User.StateChangeReason.Network,_user.getUserId());
                }
                else
                {
                    userPrx = (UserManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID");
                    if(userPrx==null)
                    {
                        return;
                    }

                    // In mode "2", the contact's login name is appended after a space to both name
                    // and password, so "c a r 3600" and login name "u1" become "c a r 3600 u1". If
                    // the contact lookup throws, the saved values are used unchanged.
                    String authMode = ConfigManager.getInstance().getGlobalConfig("kk_config_client_login_mode" ,  "0");
                    String user = _user.getLoginNameForShow();
                    String pwd  = _user.getPassWord();
                    if(authMode.equals("2")) {
                        try{

                            PersonInfo personInfo = ContactModule.getInstance().getPerson(_user.getUserId());
                            if(personInfo != null){
                                user += " " + personInfo.loginName;
                                pwd +=  " " + personInfo.loginName;
                            }
                        }catch (Exception e){
                             user = _user.getLoginNameForShow();
                             pwd = _user.getPassWord();
                        }

                    }

                    // Adv custom mode adds the stored user id to the call context under "userId",
                    // next to the ip and domain entries.
                    if(this.isAdvCustomLoginMode())
                    {
                    	Map<String,String> userDomainMap = new HashMap<String,String>();
                    	userDomainMap.put("userId", _user.getUserId()+"");
                    	loginResp = this.sendLoginToServer(userPrx,user, pwd,userDomainMap);
                    }
                    else
                    	loginResp = this.sendLoginToServer(userPrx, user, pwd);
                        

                    // The new voucher replaces the old one before anything else, because the token
                    // refresh below sends it.
                    if(loginResp.retCode == 0)
                    {
                        //设置用户凭证
                        this.userVoucher = loginResp.userVoucher;
                        
                        if(this.isAdvCustomLoginMode())
                        {
                        	if(loginResp.cookieInfo!=null && loginResp.cookieInfo.size()>0)
                        	{
                                 String autoFlag = loginResp.cookieInfo.get("kk_inner_auto_login");
                                 if(autoFlag!=null)
                                 {
                                     int flag = Integer.parseInt(autoFlag);
                                     this.saveAdvAutoLoginFlag(flag);
                                 }
                        	}
                        }

                        //刷新cookie
                        if(authMode.equals("2")) {
                            // This is the same oauth token check as in loginOnlineTaskFunc. An
                            // incomplete set is handled as code 3101 (ThridAuthFailed), which
                            // drops the user and returns. A complete set is joined into the login
                            // string and saved to the database at once, so the next login uses it.
                            if (loginResp.cookieInfo != null) { //oauth需要后台传token过来
                                String accessToken = loginResp.cookieInfo.get("accessToken");//access token跟refresh token用作一次自动登录的凭证
                                String refreshToken = loginResp.cookieInfo.get("refreshToken");
                                String expireTime = loginResp.cookieInfo.get("expireTime");//本次token过期时间
                                String awsCookie  = loginResp.cookieInfo.get("awsCookie");
                                //判空,第一次登陆或清空数据后第一次登陆有可能进入这里
                                if (!TextUtils.isEmpty(refreshToken)
                                    && (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(awsCookie))
                                        ) {
                                    User.StateChangeReason reason = this.getStateChangeReasonFromErrorCode(3101);
                                    if(reason != null )
                                    {
                                        //logout，通知服务器
                                        if(this.userState == User.UserState.ONLINE_LOGIN)
                                        {
                                            UserManager.getInstance().sendLogoutToServer(this.currUser.getUserId(), userVoucher);
                                        }

                                        //用户退出错误的相关数据清空
                                        this.userVoucher = null;
                                        this.userTokens = null;
                                        this.currUser = null;
                                        this.userState = User.UserState.NO_USER;

                                        //保存登录deviceid
                                        DeviceManager.getInstance().saveDeviceUserId(null);

                                        this.stopRefreshTokenTimer();

                                        //广播用户状态
                                        BroadcastSender.getInstance().sendUserSatateChangeBC(userState, reason, 0);

                                        //增加用户登录错误次数
                                        this.addUserErrorTime(_user.getUserName());
                                    }
                                    return;
                                } else if(!TextUtils.isEmpty(refreshToken) && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(awsCookie)) {
                                    String loginToken = generateOauthPassWord(awsCookie,accessToken,refreshToken,expireTime);
                                    //保存token给自动登录使用
                                    _user.setPassWord(loginToken);
                                    _user.setLoginNameForShow(loginToken);
                                    UserDAO.saveUser(_user);
                                }
                            }
                        }
                        
                        //设置用户状态
                        this.userState = User.UserState.ONLINE_LOGIN;
                        // The full-update flag is reset and the refresh runs synchronously on this
                        // thread. That request asks for "*", so cookies hold fresh tokens before
                        // the Network broadcast goes out.
                        this.isFullUpdateToken = false;
                        //立即刷新一次Token
                        this.refreshUserTokenFunc();

                        BroadcastSender.getInstance().sendUserSatateChangeBC(userState, User.StateChangeReason.Network,this.currUser.getUserId());
                        
                        this.refreshUserPCStateFromServer();
                    }
                    else
                    {
                        // A mapped failure drops the user and broadcasts the reason together with
                        // the server's cookieInfo. An unmapped failure leaves the session offline,
                        // so the next CONNECT broadcast tries again.
                        User.StateChangeReason reason = this.getStateChangeReasonFromErrorCode(loginResp.retCode);
                        if(reason != null )
                        {
                            //logout，通知服务器
                            if(this.userState == User.UserState.ONLINE_LOGIN)
                            {
                                UserManager.getInstance().sendLogoutToServer(this.currUser.getUserId(), userVoucher);
                            }

                            //用户退出错误的相关数据清空
                            this.userVoucher = null;
                            this.userTokens = null;
                            this.currUser = null;
                            this.userState = User.UserState.NO_USER;

                            //保存登录deviceid
                            DeviceManager.getInstance().saveDeviceUserId(null);

                            this.stopRefreshTokenTimer();
                            // The 2-second pause delays only the broadcast. The session state is
                            // already cleared, and the runner thread is held for that time.
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        	//广播用户状态
                            BroadcastSender.getInstance().sendUserSatateChangeBC(userState, reason, 0, loginResp.cookieInfo);
                        }
                    }
                }
            }
        }
        else if(cmdConnState==CommunicatorManagerInterface.ConnState.UN_CONNECT)
        {
            //如果在线通知界面切换成离线图标，其他不变
            if(this.userState == User.UserState.ONLINE_LOGIN)
            {
                // Only the displayed state changes. currUser, the voucher, the tokens and the
                // timer are kept, so a later CONNECT can restore or relogin the same user.
                userState = User.UserState.OFFLINE_LOGIN;
                BroadcastSender.getInstance().sendUserSatateChangeBC(userState, User.StateChangeReason.User,this.currUser.getUserId());
            }
        }
    }
    
    @Override
    public boolean getAutoLogin()
    {
        // Throws a RuntimeException rather than returning a default when nobody is logged in.
        if(this.currUser==null)
        {
            throw new RuntimeException("currUser is null!");
        }
        return currUser.isAutoLogin();
    }
    
    @Override
    public void setUserAutoLogin(boolean autoLogin)
    {
    	Log.info(TAG, "setUserAutoLogin("+autoLogin+")");
        if(this.currUser==null)
        {
            throw new RuntimeException("currUser is null!");
        }
        
        // Updates the in-memory user and then writes the whole user record, not just the flag.
        this.currUser.setAutoLogin(autoLogin);
        
        //保存数据库
        UserDAO.saveUser(this.currUser); 
    }
    
    /**
     * 根据用户名，及保存用户的自动登录信息
     * @param userName
     * @param autoLogin
     */
    @Override
    public void setUserAutoLogin(String userName,boolean autoLogin)
    {
    	Log.info(TAG, "setUserAutoLogin("+userName+","+autoLogin+")");
        UserDAO.saveUserAutoLogin(userName, autoLogin);
        
    }
    
    @Override
    public User getUserByID(int userID)
    {
        return UserDAO.getUserByID(userID);
    }
    /**
     * 请求已经登录的用户的信息
     */
    public void refreshUserInfoFromServer()
    {
    	// Runs on the caller's thread. It returns silently when there is no connection, no proxy
    	// or no current user (id 0 or less).
    	Log.info(TAG, "refreshUserInfoFromServer()");
        if(CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT)
        {
            return ;
        }
        UserManagerPrx userPrx = (UserManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID");
        if(userPrx==null)
            return ;
        
        int curUserID = this.getCurrUserID();
        if(curUserID<=0)
            return ;
        
        try
        {
            QueryUserInfoRequest request = new QueryUserInfoRequest();
            request.deviceID = DeviceManager.getInstance().getDeviceID();
            request.userID = curUserID;
            request.userVoucher = this.userVoucher;
            
            int[] userIDList = new int[1];
            userIDList[0]=curUserID;
            request.userIDList = userIDList;
            request.userInfoFlag = EUserInfoFlag.SummaryInfo;
            
            QueryUserInfoResponseHolder responseHolder = new QueryUserInfoResponseHolder();
            userPrx.queryUserInfo(request,responseHolder);
            
            QueryUserInfoResponse response = responseHolder.value;
            Log.info(TAG, "refreshUserInfoFromServer retCode:"+response.retCode);
            // The first summary's name updates the in-memory user. The database gets a User object
            // carrying only the id and real name, through saveUserServerInfo.
            if(response.retCode == 0 && response.summaryList.length>0)       
            {
                UserSummary userSummary = response.summaryList[0];
                this.currUser.setUserRealName(userSummary.userName);
            	
            	User user = new User();
                user.setUserId(curUserID);
                user.setUserRealName(userSummary.userName);
                //保存到数据库
                UserDAO.saveUserServerInfo(user);
            }
        }
        catch(Exception e)
        {
            Log.error(TAG, "refreshUserInfoFromServer failed!",e);
            if(e instanceof TimeoutException||e instanceof ConnectionLostException)
            {
                CommunicatorManager.getInstance().notifyCommToServerFailed();
            }
        }
    }
    /**
     * 未绑定登录获取用户信息
     * @param userID
     */
    public  void refreshLoginBindUserInfoFromServer(int userID)
    {
        // Used for a login rejected as not bound. It sends device id 0, the voucher held at that
        // moment and AllInfo through queryUserInfo6, then keeps only the first detail's phone in
        // mBindPhone.
        Log.info(TAG, "refreshLoginBindUserInfoFromServer userID:"+userID);
        if(CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT)
        {
            return ;
        }
        UserManagerPrx userPrx = (UserManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID");
        if(userPrx==null)
            return ;
        
        int curUserID = userID;
        if(curUserID<=0)
            return ;
        
        try
        {
            QueryUserInfoRequest request = new QueryUserInfoRequest();
            request.deviceID = 0;
            request.userID = curUserID;
            request.userVoucher = this.userVoucher;
            
            int[] userIDList = new int[1];
            userIDList[0]=curUserID;
            request.userIDList = userIDList;
            request.userInfoFlag = EUserInfoFlag.AllInfo;
            
            QueryUserInfoResponse6Holder responseHolder = new QueryUserInfoResponse6Holder();
            userPrx.queryUserInfo6(request,responseHolder);
            
            QueryUserInfoResponse6 response = responseHolder.value;
            Log.info(TAG, "refreshUserInfoFromServer retCode:"+response.retCode+"detailList.length："+response.detailList.length);
            if(response.retCode == 0 && response.detailList.length>0)       
            {
                this.mBindPhone = response.detailList[0].phone;
            }
        }
        catch(Exception e)
        {
            Log.error(TAG, "refreshLoginBindUserInfoFromServer failed!",e);
            if(e instanceof TimeoutException||e instanceof ConnectionLostException)
            {
                CommunicatorManager.getInstance().notifyCommToServerFailed();
            }
        }
    }
    
    /**
     * 向服务器请求用户pc状态，只提供给当前用户刷新当前状态，别人的状态始终由服务器推送
     */
    private void refreshUserPCStateFromServer()
    {
       // Starts a new thread on each call, so the caller never blocks. The user id and voucher are
       // read when the thread runs, not when it is started.
       new Thread(
                new Runnable()
                {

                    @Override
                    public void run()
                    {
                        try
                        {
                            GetUserStateRequest request = new GetUserStateRequest();
                            request.deviceID = DeviceManager.getInstance().getDeviceID();
                            request.userID = UserManager.this.getCurrUserID();
                            request.userVoucher = UserManager.this.userVoucher;
                            
                            int[] userIDList = new int[1];
                            userIDList[0]=UserManager.this.getCurrUserID();
                            request.userList = userIDList;
                            
                            GetUserStateResponseHolder responseHolder = new GetUserStateResponseHolder();
                            UserManagerPrx userPrx = (UserManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID");
                            userPrx.getUserState(request,responseHolder);
                          
                            GetUserStateResponse response = responseHolder.value;
                            Log.info(TAG, "GetUserStateResponse retCode:"+response.retCode);
                            if(response.retCode == 0 && response.stateList.length>0)
                            {
                                // Any presence other than Offline counts as ONLINE. The device id
                                // is kept so kickPCOffline can target that device.
                                UserState userState = response.stateList[0];
                                pcDeviceID = userState.pDeviceID;
                                if(userState.pPresence != EPresence.Offline)
                                    pcState = User.PCState.ONLINE;
                                else
                                    pcState = User.PCState.OFFLINE;
                                DeviceManager.getInstance().getDeviceInfoType(pcDeviceID);
                                BroadcastSender.getInstance().sendUserPCSatateChangeBC(pcState);
                            }
                        }
                        catch(Exception e)
                        {
                            Log.error(TAG, "refreshUserPCStateFromServer failed!",e);
                            if(e instanceof TimeoutException||e instanceof ConnectionLostException)
                            {
                                CommunicatorManager.getInstance().notifyCommToServerFailed();
                            }
                        }
                       
                    }
                    
                }
                ).start();
    }
    
    public User getUserByUserName(String username)
    {
        return UserDAO.getUserByName(username);
    }
    
    public User getUserByLoginName(String loginName)
    {
        return  UserDAO.getUserByLoginNameForShow(loginName);
    }
    
    @Override
    public int getUserIdByName(String userName)
    {
        // Returns 0 when the name is not in the database, the same value used for "no user"
        // elsewhere.
        User user = UserDAO.getUserByName(userName);
        if(user == null)
            return 0;
        else
            return user.getUserId();
    }
    
    @Override
    public boolean checkUserPassword(String user,String passWord)
    {
        // Applies the same password rules as offline login, but looks the account up by user name
        // and counts no failures.
        User dbUser = UserDAO.getUserByName(user);
        if(dbUser == null)
        {
            return false;
        }
        //密码不正确
        if(dbUser.getPassWord() == null)
        {
            String passwordMD5 ;
            try {
                passwordMD5 = MD5.getHexMD5Str(passWord);
            } catch (Exception e) {
                Log.error(TAG, "", e);
                passwordMD5 = "-------------------";
            }
            if(!dbUser.getPassWord2().equals(passwordMD5))
            {
                return false;
            } 
        }
        else
        {
            if(!dbUser.getPassWord().equals(passWord))
            {
                return false;
            } 
        }
        
        return true;
    }
    
    public boolean tokenNeedRefresh()
    {
        // Age is checked in whole seconds using integer division. With validSeconds 600, an age of
        // 660 s gives true, while 600.9 s becomes 600, which is not greater than 600, so it gives
        // false.
        if(userTokens==null)
        {
            Log.debug(TAG, "token列表为空");
            return true;
        }
        else
        {
            for(SSOToken token:userTokens)
            {
                //如果token过期
                if((System.currentTimeMillis()- token.genTime)/1000 > token.validSeconds)
                {
                    Log.debug(TAG, "token "+token.domain+" 过期");
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * 向cmd服务器请求刷新所有的token
     */
    private void refreshUserToken()
    {
        // Called from the timer thread. It only queues the work, so refreshUserTokenFunc runs on
        // the runner thread.
        Log.info(TAG, "refreshUserToken()");
        RefreshUserTokenTask task = new RefreshUserTokenTask(this);
        taskRunner.addTask(task);
      
    }
    /**
     * 客户端强制刷新Token
     * 注意需要是在线登录成功后才能进行刷新
     */
    public void forceRefreshToken()
    {
        Log.info(TAG, "forceRefreshToken()");
        // Calls refreshUserTokenFunc directly on the caller's thread, without going through the
        // queue.
        this.refreshUserTokenFunc();
    }
    
    //这个一定要保证在task线程调用
    //刷新token时，确保所有的token有一个唯一性的缓存，并且缓存必须全部提前加载
         //1 更新以下替换的token的存放到cookie缓存中，即CookieManager
         //2 将token存放到数据库中
    void refreshUserTokenFunc()
    {
        // Does nothing unless a user is logged in online and a proxy exists. Tokens go into
        // CookieManager, UserDAO and, for the inner domain, the SDK preferences.
        Log.info(TAG, "refreshUserTokenFunc()");
    	if(this.currUser!= null && this.userState == User.UserState.ONLINE_LOGIN )
        {
            UserManagerPrx userPrx = (UserManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID");
            if(userPrx==null)
            {
                return ;
            }
            //获取所有token的domain
            List<String> needRefreshDomains = new ArrayList<String>();
            boolean needFullUpdateToken = false;
            // With no full update yet, or no cached list, the request names the single domain "*"
            // and the whole list is rebuilt from the reply.
            if(!this.isFullUpdateToken || this.userTokens == null)
            {
                needFullUpdateToken = true;
                needRefreshDomains.add("*");
            }
            else
            {
                long currTime = System.currentTimeMillis();
                //刷新还没过期的token
                for(SSOToken token:userTokens)
                {
                    // 提前2分钟进行刷新
                    if(( currTime - token.genTime)/1000 > (token.validSeconds - 120))
                    {
                        // A token is refreshed 120 s before it expires. With validSeconds 3600, an
                        // age of 3481 s gives 3481 > 3480 and is refreshed. Tokens valid for less
                        // than 120 s are refreshed on every run.
                        needRefreshDomains.add(token.domain);
                    }
                }
            }
            // When no token is close to expiry, no request is sent.
            if(needRefreshDomains.size()==0)
            {
                Log.debug(TAG, "Not need to refresh user SSOToken.");
                return;
            }
                
            try
            {
               GetSsoTokenNewResponse response = null;
               Log.error(TAG,"currUser.getLoginVisitor():"+currUser.getLoginVisitor()
            		   +" loginName:"+
            		   this.getCurrUser().getUserName());
                //访客登录
                if (currUser.getLoginVisitor() != null ){
                    // A visitor has no voucher, so the request carries only the device id and
                    // login name. All other users send their id and voucher.
                    GetSsoTokenForUnLoginUserRequest request = new GetSsoTokenForUnLoginUserRequest();
                    request.deviceID = DeviceManager.getInstance().getDeviceID();
                    request.loginName = this.getCurrUser().getUserName();

                    int size = needRefreshDomains.size();
                    String[] domain = new String[ size];
                    for(int i = 0;i<size;i++)
                    {
                        domain[i] = needRefreshDomains.get(i);
                    }
                    request.domainList = domain;
                    GetSsoTokenNewResponseHolder responseHolder = new GetSsoTokenNewResponseHolder();
                    userPrx.getSsoTokenForUnLoginUser(request,responseHolder);
                    response = responseHolder.value;
                }else {

                    GetSsoTokenRequest request = new GetSsoTokenRequest();
                    request.deviceID = DeviceManager.getInstance().getDeviceID();
                    request.userID = this.getCurrUserID();
                    request.userVoucher = this.userVoucher;

                    int size = needRefreshDomains.size();
                    String[] domain = new String[ size];
                    for(int i = 0;i<size;i++)
                    {
                        domain[i] = needRefreshDomains.get(i);
                    }
                    request.domainList = domain;

                    GetSsoTokenNewResponseHolder responseHolder = new GetSsoTokenNewResponseHolder();
                    userPrx.getSsoTokenNew(request,responseHolder);
                    response = responseHolder.value;
                }
                Log.info(TAG, "GetSsoTokenResponse.retCode:"+response.retCode);
                if(response.retCode == 0)  
                {
                    // A full reply replaces userTokens with an array sized to the reply. An entry
                    // whose domain is an IP address that is not valid stays in the array but skips
                    // the cookie, the database and the inner-domain save.
                    if(needFullUpdateToken)
                    {
                        //全部更新，这样设置一下
                        SSOToken[] tokens = new SSOToken[response.tokenList.length];
                        for(int i=0;i<response.tokenList.length;i++)
                        {
                            SSOToken token = new SSOToken();
                            SsoTokenNew newToken = response.tokenList[i];
                            token.domain = newToken.domain;
                            token.token = newToken.token;
                            token.tokenType = newToken.tokenType;
                            token.redirectUrl = newToken.redirectUrl;
                            token.validSeconds = newToken.validSeconds;
                            
                            // Style 2 maps to Url, which getMatchUrlToken turns into query
                            // parameters. Every other value maps to Cookie.
                            if(newToken.tokenStyle==2)
                                token.tokenStyle = SSOToken.TokenStyle.Url;
                            else
                                token.tokenStyle = SSOToken.TokenStyle.Cookie;
                            
                            token.genTime = System.currentTimeMillis();
                            tokens[i] = token;
                            
                            if (com.lorretec.common.util.StringUtil.isIP(token.domain) && !com.lorretec.common.util.StringUtil.isIpValid(token.domain))
                            {
                                Log.error(TAG, "ip inValid >> "+token.domain);
                                continue;
                            }
                            //更新cookie
                            CookieManager.getInstance().setCookie(token.domain, token.token);
                            //更新cookie同步
                            CookieSyncManager.getInstance().sync(); 
                            
                            UserDAO.saveUserTokenInfo(token);

                            this.saveInnerDomainToken(token);
                        }
                        
                        //设置userTokens 
                        this.userTokens = tokens;
                        // After a full update the flag is set, so later runs refresh only the
                        // tokens close to expiry.
                        this.isFullUpdateToken = true;
                    }
                    else
                    {
                        //只更新刷新了的token，只对userTokens进行替换
                        
                        //需要刷新的token列表
                        for(int i=0;i<response.tokenList.length;i++)
                        {
                            //更新刷新的token
                            SSOToken token = new SSOToken();
                            SsoTokenNew tokenStruct = response.tokenList[i];
                            token.domain = tokenStruct.domain;
                            token.token = tokenStruct.token;
                            token.tokenType = tokenStruct.tokenType;
                            token.redirectUrl = tokenStruct.redirectUrl;
                            token.validSeconds = tokenStruct.validSeconds;
                            
                            token.genTime = System.currentTimeMillis();
                            if(tokenStruct.tokenStyle==2)
                                token.tokenStyle = SSOToken.TokenStyle.Url;
                            else
                                token.tokenStyle = SSOToken.TokenStyle.Cookie;
                            
                            // A partial reply only replaces domains already in userTokens. A
                            // returned domain that is not cached is dropped, and the array length
                            // never changes here.
                            for(int j=0;j<userTokens.length;j++)
                            {
                                
                                if(userTokens[j].domain.equals(token.domain))
                                {
                                   //替换token
                                    userTokens[j] = token;
                           
                                  //更新cookie
                                    CookieManager.getInstance().setCookie(token.domain, token.token);
                                    //更新cookie同步
                                    CookieSyncManager.getInstance().sync(); 
                                    
                                    UserDAO.saveUserTokenInfo(token);
                                    this.saveInnerDomainToken(token);
                                    break;
                                }
                            }
                            
                          
                        }
                        
                    }
                    
                    // The update broadcast goes out after any reply with code 0, even if no cached
                    // domain matched.
                    BroadcastSender.getInstance().sendUserSSOTokenUpdateBC();
                }
            }
            
            catch(Exception e)
            {
               // Errors are only logged. The next timer run, 30 s later, tries again.
               Log.error(TAG, "", e);
            }
        }
    }
    
   
    //token定时器每30秒请求刷新可能需要刷新的token
    void startRefreshTokenTimer()
    {
    	Log.info(TAG, "startRefreshTokenTimer");
        if(timer!=null)
        {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The old timer is cancelled first, so only one schedule runs. Each run queues a refresh,
        // first at once and then every 30,000 ms, on the Timer's own thread.
        timer.schedule(new TimerTask(){
            @Override
            public void run()
            {
                Log.info(TAG, "check refresh token ...");
                refreshUserToken(); 
            }
        }, 0,1*30*1000);//30秒刷新一次token
        
    }
    
    void stopRefreshTokenTimer()
    {
    	Log.info(TAG, "stopRefreshTokenTimer");
        // Safe to call more than once: a null timer is skipped.
        if(timer!=null)
        {
            timer.cancel();
            timer = null;
        }
    }
    
    /**
     * 用户pc状态改变
     */
    @Override
    public void userPCStateChange(int userID,int deviceID,User.PCState state)
    {
        //是当前用户的pc
        if(this.currUser!=null&&this.currUser.getUserId()==userID)
        {
            // Pushed PC state for other users is ignored. Only the current user's PC device and
            // state are kept and broadcast.
            this.pcDeviceID = deviceID;
            this.pcState = state;
            BroadcastSender.getInstance().sendUserPCSatateChangeBC(this.pcState);
        }
    }
    
    @Override
    public User.PCState getUserPCState()
    {
        return this.pcState;
    }
    
    //pc端踢出
    @Override
    public int kickPCOffline()
    {
    	// Runs synchronously on the caller's thread. It asks the server to set the last known PC
    	// device offline and returns -1 without a proxy, -3 on an exception, and otherwise the
    	// server's code. Only code 0 updates the local state.
    	Log.info(TAG, "kickPCOffline()");
        UserManagerPrx userPrx = (UserManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID");
        if(userPrx==null)
            return -1;
        
        
        SetUserStateRequest request = new SetUserStateRequest();
        request.deviceID = DeviceManager.getInstance().getDeviceID();
        request.userID = this.getCurrUserID();
        request.userVoucher = UserManager.getInstance().getUserVoucher();
        //设置PC状态
        UserState state = new UserState();
        state.userID = request.userID;
        state.pDeviceID = this.pcDeviceID;
        state.pPresence = EPresence.Offline;
        request.state = state;
        
        SetUserStateResponseHolder responseHolder = new SetUserStateResponseHolder();
        try
        {
            userPrx.setUserState(request,responseHolder);
        
            SetUserStateResponse response = responseHolder.value;
            Log.info(TAG, "SetUserStateResponse retCode:"+response.retCode);
            if(response.retCode == 0)
            {
                this.pcState = User.PCState.OFFLINE;
                BroadcastSender.getInstance().sendUserPCSatateChangeBC(this.pcState);
            }
            return response.retCode;
        }
        catch(Exception e)
        {
            Log.error(TAG, "sendMessage failed!",e);
            return -3;
        }
    }
    @Override
    public Map<String,String> getUserTokens()
    {
        Map<String,String> result = new HashMap<String,String>();
        // The array reference is read once into a local, so a refresh that replaces userTokens
        // during the loop does not affect this result. Each call returns a new map.
        SSOToken[] tokens = this.userTokens;
        if(tokens!=null)
        {
        	for(SSOToken token : tokens)
            {
        		result.put(token.domain, token.token);
            }
        }
        return result;
    }
    /**
     * 根据给定的url，从当前保存的token中找到匹配的token，以url参数形式返回出去<br/>
     * 只有token的TokenStyle为Url的才能被使用
     * 
     * @param url
     * @return
     */
    public String getMatchUrlToken(String url)
    {
        // Only tokens with the Url style are considered, and the first match is returned. It
        // returns null when there are no tokens, no match or the URL cannot be parsed.
        if(this.userTokens == null)
            return null;
        
        try
        {
            URL Url = new URL(url);
            String host = Url.getHost().toLowerCase();
            
            for(SSOToken ssoToken : userTokens)
            {
                if(ssoToken.tokenStyle==SSOToken.TokenStyle.Url)
                {
                    boolean match = false;
                    String domain = ssoToken.domain.toLowerCase();
                    // A domain starting with a dot matches by suffix: ".x.y" matches the hosts
                    // "a.x.y" and "b.a.x.y". Without a leading dot, only an exact,
                    // case-insensitive host match counts.
                    if(domain.startsWith("."))
                    {
                       if(host.endsWith(domain))
                           match = true;
                    }
                    else
                    {
                        if(domain.equals(host))
                            match = true;
                    }
                    if(match)
                    {
                        //解析cookie格式
                        List<CookieUtil.HttpCookie> cookieList = CookieUtil.parseCookie(ssoToken.token);
                        StringBuffer urlToken = new StringBuffer();
                        boolean isFirst = true;
                        for(CookieUtil.HttpCookie cookie : cookieList)
                        {
                            if(isFirst)
                                isFirst = false;
                            else
                                urlToken.append('&');
                            urlToken.append(cookie.name);
                            urlToken.append('=');
                            urlToken.append(URLEncoder.encode(cookie.value,"utf-8"));
                        }
                        
                        return urlToken.toString();
                    }
                }
            }
        }
        catch(Exception e)
        {
            Log.error(TAG, "", e);
        }
        
        
       return null;
    }
    
    
    public void saveUserTokenInfo(SSOToken token)
    {
        UserDAO.saveUserTokenInfo(token);
    }
    public SSOToken[] getUserTokenInfo()
    {
        // Reads the stored tokens without touching userTokens. An empty or missing list gives
        // null.
        ArrayList<SSOToken> list = UserDAO.getUserTokenInfo();
        if(list!=null && list.size()!=0)
        {
            SSOToken[] ssoTokens = new SSOToken[list.size()];
            list.toArray(ssoTokens);
            return ssoTokens;
        }
        else
        {
            return null;
        }
    }
    
    private User.StateChangeReason getStateChangeReasonFromErrorCode(int errorCode)
    {
        // Maps a server code to a broadcast reason. Callers treat null as "keep the session".
        switch(errorCode)
        {
        case 301:
        case 310:
            return User.StateChangeReason.PwdError;
            
        case 226:
            return User.StateChangeReason.LicenseExpired;
           
        case 305: //用户离职，不可登录成功
        		return User.StateChangeReason.UserLeave;
            
        case 101:
        case 102:
            return User.StateChangeReason.INTERNAL_ERROR;
        
        case 325:
        	return User.StateChangeReason.WHITE_LIST_ERR;
        case 326:
        	return User.StateChangeReason.LOGIN_OVER_TIMES_ERR;
        case 331:
        	return User.StateChangeReason.USER_NOT_BIND;
        case 329:
        	return User.StateChangeReason.SCANcode_TOKEN_invalid;
        case 330:
        	return User.StateChangeReason.SCANcode_TOKEN_Expireed;
        case 3100:
        	return User.StateChangeReason.PwdExpired;
        case 3101:
        	return User.StateChangeReason.ThridAuthFailed;

        case 334:
        	return User.StateChangeReason.UserBeenUnBinded;
        	
        default:
            // Any other code whose decimal text starts with "3" counts as an internal error, so
            // both 399 and 3200 do. Codes such as 0, 201 and -3 return null.
            if(Integer.toString(errorCode).startsWith("3"))
                return User.StateChangeReason.INTERNAL_ERROR;
            break;
        }
        return null;
    }
    public void updateUserName(int userID,String userName){
    	UserDAO.updateUserName(userID,userName);
    }
    public void updateRememberUserName(int userID,boolean remember){
    	UserDAO.updateRememberUserName(userID,remember);
    }
    /**
     * 解除用户绑定
     * @param unbindDeviceID 设备id
     * @param unbindUserID 用户id
     * @return
     */
    @Override
    public int unbindDevice(int unbindDeviceID,int unbindUserID){
        // Runs synchronously as the current user, with its voucher. It returns -1 without a proxy,
        // -3 on an exception, and otherwise the server's code.
        Log.info(TAG, "unbindDevice()");
        UserManagerPrx userPrx = (UserManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID");

        if(userPrx==null)
            return -1;

        UnbindDeviceRequest request = new UnbindDeviceRequest();
        request.deviceID = DeviceManager.getInstance().getDeviceID();
        request.userID = this.getCurrUserID();
        request.userVoucher = UserManager.getInstance().getUserVoucher();
        request.unbindDeviceID = unbindDeviceID;
        request.unbindUserID = unbindUserID;


        UnbindDeviceResponseHolder responseHolder = new UnbindDeviceResponseHolder();
        try
        {
            userPrx.unbindDevice(request,responseHolder);

            UnbindDeviceResponse response = responseHolder.value;
            Log.info(TAG, "UnbindDeviceResponse retCode:"+response.retCode);
            int retCode  = response.retCode;
            return response.retCode;
        }
        catch(Exception e)
        {
            Log.error(TAG, "sendMessage failed!",e);
            return -3;
        }
    }
    
    /**
     * 获取用户绑定设备id列表
     */
    public DeviceBindInfo[] getUserBindDevices(int userID){
    	// The user id comes from the caller, while the voucher is the current user's. It returns
    	// null when there is no proxy, on a non-zero code and on any exception.
    	Log.debug(TAG, "getUserBindDevices(" + userID + ")");
        new CommunicatorManager.RetCodeHolder();
        UserManagerPrx userPrx = (UserManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID");
        if(userPrx==null)
        {
            return null;
        }
        
        try
        {
        	GetUserBindDevices2Request request=new GetUserBindDevices2Request();
        	request.userID=userID;
        	request.userVoucher=userVoucher;
        	request.deviceID=DeviceManager.getInstance().getDeviceID();
        	
        	GetUserBindDevices2ResponseHolder responseHolder=new GetUserBindDevices2ResponseHolder();
            userPrx.getUserBindDevices2(request, responseHolder);
            
            GetUserBindDevices2Response response = responseHolder.value;
            Log.info(TAG, "RegisterDeviceResponse retCode:"+response.retCode);
            if(response.retCode == 0){
                return response.deviceBindList;
            } else {
            	return null;
            }
        }
        catch(Exception e)
        {
            Log.error(TAG, "requestDeviceAuth failed!",e);
            return null;
        }
    }
    /**
     * 将 awsCookie accessToken refreshToken expireTime 以空格拼接生成token，用来下次登录使用
     * @return
     */
    @Override
    public String generateOauthPassWord(String awsCookie,String accessToken, String refreshToken, String expireIn){
		// Plain string concatenation, so a null argument shows up as the text "null" in the
		// result.
		return awsCookie + " " + accessToken + " " + refreshToken + " " + expireIn; 
    }
    
    //获取aws cookie
	public String getAwsCookie(){
		// An empty configured URL is the default. With no cookie, the result is "X".
		String  oauthUrl = ConfigManager.getInstance().getGlobalConfig("kk_config_oauth_auth_url", "");
		String cookie = CookieManager.getInstance().getCookie(oauthUrl);
		if(cookie == null){
			return "X";
		}
		// The cookie header is split on "; ", and the first whole name=value pair beginning with
		// the AWSELB prefix is returned. If none matches, the result is "X".
		String[] cookies = cookie.split("; ");
		for( String cookie2 : cookies){
			if(cookie2.startsWith("AWSELB")){
				return cookie2;
			}
		}
		return "X";
	}
    /**
     * 二维码认证
     * @param qrcode
     * @return
     */
	public int scanLoginEKP(String qrcode ){
		// Requires a current user. Any exception, including one caused by a missing proxy, is
		// logged and returns -1. Otherwise it returns the server's code.
		UserManagerPrx userPrx = (UserManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID");

		   try {
		        QRCodeBindRequest request = new QRCodeBindRequest();
		        request.deviceID = DeviceManager.getInstance().getDeviceID();
		        request.userID = currUser.getUserId();
		        request.userVoucher = getUserVoucher();
		        request.qrCode = qrcode;
		        QRCodeBindResponseHolder responseHolder = new QRCodeBindResponseHolder();
			    userPrx.qrcodeBind(request, responseHolder);
		        
		        QRCodeBindResponse response = responseHolder.value;
		        Log.info(TAG, "QRCodeBindResponse retCode:"+response.retCode);
		        return response.retCode;
			} catch (Exception e) {
				Log.error(TAG, "", e);
				return -1;
			}
	}
	public int scanLoginForPC(String qrCode)
	{
	    // Sends allowed=1 together with the current user's login name for show and stored
	    // password, so the server can log in the PC client that showed the QR string. It returns
	    // -1 on any exception.
	    Log.info(TAG, "scanLoginForPC qrCode >>  "+qrCode);
	    UserManagerPrx userPrx = (UserManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID");
	    try {
            QRLoginRspRequest request = new QRLoginRspRequest();
            request.deviceID = DeviceManager.getInstance().getDeviceID();
            request.userVoucher = UserManager.getInstance().getUserVoucher();
            User currUser = UserManager.getInstance().getCurrUser();
            request.userID = currUser.getUserId();
            request.allowed = 1;
            
            request.user = currUser.getLoginNameForShow();
            request.password = currUser.getPassWord();
            
            
            request.QRString = qrCode;
            
            QRLoginRspResponseHolder responseHolder = new QRLoginRspResponseHolder();
            userPrx.QRCodeLogin(request, responseHolder);

            QRLoginRspResponse response = responseHolder.value;
            Log.info(TAG, "scanLoginForPC server resp :"+response.retCode);
            return response.retCode;
        } catch (Exception e) {
            Log.error(TAG, "", e);
            return - 1;
        }
	}
	
	private void saveInnerDomainToken(SSOToken token)
	{
	    // Tokens for any other domain are ignored. Only the inner domain's value is copied to the
	    // SDK preferences.
	    if(!UserManager.KK_INNER_DOMAIN_NAME.equals(token.domain))
	    {
	        return ;
	    }
	    String userLoginToken = null;
	    
	    String sdkTokenEncoded = ConfigManager.getInstance().getGlobalConfig("kk_config_sdk_token_encoded", "1");
	    
	    // With encoding off ("0"), the contact's login name is saved. An unknown contact is synced
	    // from the server once, and an empty string is saved if it is still missing.
	    if("0".equals(sdkTokenEncoded))
	    {
	        PersonInfo person = ContactModule.getInstance().getPerson(this.getCurrUserID());
	        if(person == null){
	            //先去服务器同步一下
	            ContactModule.getInstance().syncPerson(new int[]{this.getCurrUserID()});
	            person =ContactModule.getInstance().getPerson(this.getCurrUserID());
	        }
	        if(person!=null)
	            userLoginToken = person.loginName;
	        else
	            userLoginToken = "";
	    }
	    else
	    {
	        // Otherwise everything after the first "=" is kept, so "k=v=w" gives "v=w". A token
	        // without "=" is saved whole.
	        userLoginToken = token.token;
	        try
	        {
	            //token格式如 uuid=XXXXXX 时取等号后的值
	            int idx = token.token.indexOf("=");
	            if(idx!=-1)
	            {
	                userLoginToken = token.token.substring(idx+1);
	            }
	        }
	        catch(Exception e)
	        {
	            
	        }
	    }
	    
	    
	    
	    // commit writes synchronously, so the value is on disk before this refresh step goes on.
	    SharedPreferences.Editor editor = context.getSharedPreferences(UserManager.KK_INNER_DOMAIN_SP_NAME, Context.MODE_PRIVATE).edit();
        Log.debug(TAG, "native sso token saved");
        editor.putString(KK_INNER_DOMAIN_SP_KEY_NAME, userLoginToken);
        editor.commit();
	}
	
	//kk native domain
	public static final String KK_INNER_DOMAIN_NAME = "KK_INNER_DOMAIN";
	
	/**
	 * Preferences file name and key under which saveInnerDomainToken stores the inner-domain
	 * value.
	 */
	private static final String KK_INNER_DOMAIN_SP_NAME = "SDK_SSO_INFO";
	private static final String KK_INNER_DOMAIN_SP_KEY_NAME = "ENCODED_SSO_TOKEN";
	
	
	/**
	 * 保存用户信息
	 * @param user
	 */
	public void saveUser(User user)
	{
	    UserDAO.saveUser(user);
	}
	
	/**
	 * 用户认证
	 * @param loginName
	 * @param pwd
	 * @return
	 */
	@Override
	public AuthResponse userAccount(String loginName, String pwd)
	{
	    // Checks credentials without logging in. The password is encoded the same way as in
	    // sendLoginToServer. It returns null when there is no proxy, when encoding fails or when
	    // the call throws; otherwise it returns the server's response, whatever its code.
	    UserManagerPrx userPrx = (UserManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID");

        if(userPrx==null)
            return null;

        AuthRequest request = new AuthRequest();
        request.deviceID = DeviceManager.getInstance().getDeviceID();
        request.user = loginName;
        try{
            if(DeviceManager.getInstance().getAuthMode()==EAuthType.LocalAuth)
            {
                request.password = MD5.getHexMD5Str(pwd).toUpperCase();
            }
            else
            {
                request.password = SafeTool.encodePassword(pwd);
            }
        }catch (Exception e)
        {
            return null;
        }
        request.corpID = DeviceManager.getInstance().getCorpID();

        AuthResponseHolder responseHolder = new AuthResponseHolder();
        try
        {
            userPrx.userAuth(request,responseHolder);

            AuthResponse response = responseHolder.value;
            Log.info(TAG, "UnbindDeviceResponse retCode:"+response.retCode);
            return response;
        }
        catch(Exception e)
        {
            Log.error(TAG, "sendMessage failed!",e);
            return null;
        }
	}

    public boolean isOauthLoginMode(){
	    // True only in login mode "0" with login_default_style "oauth" in any letter case.
	    if(ConfigManager.getInstance().getGlobalConfig("kk_config_client_login_mode","0").equals("0")){
	        return  "oauth".equalsIgnoreCase(
                    ConfigManager.getInstance().getGlobalConfig("login_default_style")
            );

        }
	   return false;
    }
    public OauthConfig getOauthConfig(){
	    try {
            // Only login_url is read from the JSON. A missing config or text that does not parse
            // as a map throws, and the result is then null.
            OauthConfig oauthConfig = new OauthConfig();
            String oauthConfigString = ConfigManager.getInstance().getGlobalConfig("oauth_login_config");

            Map<String, String>oauthConfigMap  = (Map<String,String>) JSONParser.parse2(oauthConfigString);

            String loginUrl =  oauthConfigMap.get("login_url");
            oauthConfig.oauthLoginUrl = loginUrl;

            return oauthConfig;
        }catch (Exception e){
	            return null;
        }
    }
    public void   saveAdvAutoLoginFlag( int flag )
    {
        // Needs init to have run, since mSharedPreferences is created there.
        SharedPreferences.Editor editor = this.mSharedPreferences.edit();
        editor.putInt("advAutoFlag",flag);
        editor.commit();
    }

    public boolean isAdvAutoLogin(){
        // Only the value 1 counts as on. A missing flag reads as 0, which gives false.
        return  this.mSharedPreferences.getInt("advAutoFlag",0) ==1;
    }

    //是否是应用自定义登录模式
    public boolean isAdvCustomLoginMode()
    {
        // Same test as isOauthLoginMode, but the style must equal "ADVCUSTOM", ignoring case.
        if(ConfigManager.getInstance().getGlobalConfig("kk_config_client_login_mode","0").equals("0")){
            return  "ADVCUSTOM".equalsIgnoreCase(
                    ConfigManager.getInstance().getGlobalConfig("login_default_style")
            );
        }
       return false;
    }

    //获取应用自定义登录信息
    public AdvCustomConfig getAdvCustomConfig()
    {
	    try{
            // Reads only login_url and returns null on any parse or lookup error.
            AdvCustomConfig advCustomConfig = new AdvCustomConfig();
            String advConfigString = ConfigManager.getInstance().getGlobalConfig("adv_custom_login_config");

            Map<String, String>oauthConfigMap  = (Map<String,String>) JSONParser.parse2(advConfigString);

            String loginUrl =  oauthConfigMap.get("login_url");
            advCustomConfig.loginUrl = loginUrl;

            return advCustomConfig;
        }catch (Exception e){
	        return null;
        }
    }


    //cmd连接状态变化接收器
    public class InnerBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            //处理接收的广播
        	Log.info(TAG, "receive cmdConnStateChange broadcast...");
            // The connection state arrives as a serialized enum extra.
            CommunicatorManagerInterface.ConnState cmdConnState = (CommunicatorManagerInterface.ConnState)intent.getSerializableExtra("easyMI.cmdConnState");
            // A missing user id reads as 0, which sends dealConnStateChangeTaskFunc down the
            // relogin path rather than the quick restore.
            int userID = intent.getIntExtra("easyMI.cmdConnUserID", 0);
            // the app's own broadcast of it (tab titles, network tip, downloads): 2 connected, 1 connecting, 0 not connected
            com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender.getInstance().sendConnStateChangeBC(cmdConnState == CommunicatorManagerInterface.ConnState.CONNECT ? 2
                    : cmdConnState == CommunicatorManagerInterface.ConnState.CONNECTING ? 1 : 0);
            // The state is handled later on the runner thread, after the app-wide broadcast above
            // has already gone out.
            DealConnStateChangeTask task = new DealConnStateChangeTask(UserManager.this, cmdConnState,userID); 
            taskRunner.addTask(task);
            // In auth mode 1, every broadcast wakes one thread waiting on each lock, whatever the
            // new state is.
            if(Config.getInstance().getMoudle("Engine").getIntItem("authMode", 0)==1)
            {
            	Log.debug(TAG, "cmd connect ready..");
            	synchronized(authLoginLock)
            	{
            		authLoginLock.notify();
            	}
            	synchronized(loginDirectlyLock)
            	{
            		loginDirectlyLock.notify();
            	}
            }
            
        }
    }
}
