/*
 * Holds one user's account, profile and login settings, and passes them between components as a
 * Parcelable. setPassWord keeps passWord2 as the hex MD5 of the password. The Parcel constructor
 * and writeToParcel form one format and must list fields in the same order. loginNameForShow,
 * lastOnlineLoginTime and loginVisitor are not parceled. After unparceling they are "", null and
 * null. The nested enums name login types, user and PC lock states, and reasons a user's state
 * changed.
 */
package com.lorretec.easymi.engine.interfaceLayer.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorretec.common.crypto.MD5;
import com.lorretec.common.log.Log;

/**
 * 用户信息
 */
public class User implements Parcelable{

	/**
	 * 用户id
	 */
	private int userId;
	/**
	 * 用户名
	 */
	private String userName;
	/**
	 * 登陆名，显示专用
	 */
	private String loginNameForShow="";
	/**
	 * 密码
	 */
	private String passWord;
	/**
	 * 密码的MD5
	 */
	private String passWord2;
	/**登陆类型**/
	private LoginType loginType;
	/**上次登陆时间**/
	private String lastLoginTime;
	/**
	 * Profile strings set through plain setters and parceled in declaration order.
	 */
	private String userRealName;
	private String staffNo;
	private String email;
	private String phone;
	private String regDate;
	private String serverStatus;
 	/**
 	 * Parceled as ints, 1 for true and 0 for false.
 	 */
 	private boolean isSavePassWord;
 	private boolean autoLogin;
 	private boolean isRememberUSerName;
	//上次在线登录时间
	private String lastOnlineLoginTime;
	//登录归属地
	private String loginVisitor;

	/**
	 * Leaves every field at its default except loginNameForShow, which its initializer sets to "".
	 */
	public  User(){

	}
	public String getLoginNameForShow() {
		return loginNameForShow;
	}
	public void setLoginNameForShow(String loginNameForShow) {
		this.loginNameForShow = loginNameForShow;
	}
 	public String getUserRealName() {
		return userRealName;
	}
	//是否记住用户名
 	public boolean getememberUSerName() {
		// Returns the same field as isRemUserName.
		return isRememberUSerName;
	}
 	
	public String getStaffNo() {
		return staffNo;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getRegDate() {
		return regDate;
	}

	public String getServerStatus() {
		return serverStatus;
	}
 	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	public void setStaffNo(String staffNo) {
		this.staffNo = staffNo;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public void setServerStatus(String serverStatus) {
		this.serverStatus = serverStatus;
	}
	/**
	 * Must read exactly what writeToParcel writes, in the same order; a missing or extra read
	 * shifts every later field.
	 */
	public User(Parcel in){
		this.userId=in.readInt();
		this.userName=in.readString();
		this.passWord=in.readString();
		this.lastLoginTime=in.readString();
		this.userRealName=in.readString();
		this.staffNo=in.readString();
		this.email=in.readString();
		this.phone=in.readString();
		this.regDate=in.readString();
		this.serverStatus=in.readString();
		this.isSavePassWord=in.readInt()==1;
		this.autoLogin=in.readInt()==1;
		this.isRememberUSerName=in.readInt()==1;
		// 0 means OFFLINE_LOGIN and any other value means ONLINE_LOGIN.
		this.loginType=in.readInt()==0?LoginType.OFFLINE_LOGIN:LoginType.ONLINE_LOGIN;
		// Taken from the parcel as is, not recomputed from passWord.
		this.passWord2=in.readString();
	}
	
	public String getLastLoginTime() {
		return lastLoginTime;
	}
	public void setLastLoginTime(final String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
 	
	public String getLastOnlineLoginTime(){
		return lastOnlineLoginTime;
	}
	public void setLastOnlineLoginTime(String lastOnlineLoginTime){
		this.lastOnlineLoginTime=lastOnlineLoginTime;
	}
	public String getLoginVisitor() {
		return loginVisitor;
	}
	public void setLoginVisitor(String loginVisitor) {
		this.loginVisitor = loginVisitor;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(final int userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(final String userName) {
		this.userName = userName;
	}
	public String getPassWord() {
		return passWord;
	}
	/**
	 * If hashing throws, passWord2 keeps its previous value, so it can disagree with passWord.
	 */
	public void setPassWord(final String passWord) {
		this.passWord = passWord;
		try {
			this.passWord2 = MD5.getHexMD5Str(passWord);
		} catch (Exception e) {
			Log.debug("Engine.User", "", e);
		}
	}
	public String getPassWord2() {
		return passWord2;
	}
	/**
	 * Overrides the hash directly; a later setPassWord replaces it again.
	 */
	public void setPassWord2(String passWord2) {
		this.passWord2 = passWord2;
	}
	public LoginType getLoginType() {
		return loginType;
	}
	public void setLoginType(final LoginType loginType) {
		this.loginType = loginType;
	}
	public boolean isSavePassWord() {
		return isSavePassWord;
	}
 	/**
 	 * Returns the same field as getememberUSerName.
 	 */
 	public boolean isRemUserName() {
		return isRememberUSerName;
	}

	public void setSavePassWord(final boolean isSavePassWord) {
		this.isSavePassWord = isSavePassWord;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}
	public void setAutoLogin(final boolean autoLogin) {
		this.autoLogin = autoLogin;
	}
	public void setRememberUSerName(boolean isRememberUSerName) {
		this.isRememberUSerName = isRememberUSerName;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here defines the parcel format read by User(Parcel).
		dest.writeInt(this.userId);
		dest.writeString(this.userName);
		dest.writeString(this.passWord);
		dest.writeString(this.lastLoginTime);
		dest.writeString(this.userRealName);
		dest.writeString(this.staffNo);
		dest.writeString(this.email);
		dest.writeString(this.phone);
		dest.writeString(this.regDate);
		dest.writeString(this.serverStatus);
		dest.writeInt(this.isSavePassWord ? 1 : 0);
		dest.writeInt(this.autoLogin ? 1 : 0);
		dest.writeInt(this.isRememberUSerName ? 1 : 0);
		// Any value other than OFFLINE_LOGIN, including null, is written as 1 and comes back as
		// ONLINE_LOGIN.
		if(loginType==LoginType.OFFLINE_LOGIN)
			dest.writeInt(0);
		else
			dest.writeInt(1);
		dest.writeString(this.passWord2);
	}
	public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
		public User createFromParcel(final Parcel in) {
			return new User(in);
		}

		public User[] newArray(final int size) {
			return new User[size];
		}
	};

	/**
	 * 用户登陆类型
	 */
	public enum LoginType {
		/**
		 * The parcel stores a 0/1 flag set by comparing with OFFLINE_LOGIN, not the ordinal, so
		 * reordering these constants does not change the format.
		 */
		ONLINE_LOGIN, OFFLINE_LOGIN
	}
	/**用户当前用户状态**/
	public enum UserState{NO_USER,ONLINE_LOGIN,OFFLINE_LOGIN}
	/**PC锁机的状态**/
	public enum PCState{UNKNOWN,ONLINE,OFFLINE}
	/**
	 * 用户信息状态变化原因
	 */
	public enum StateChangeReason {
		User, Network, Server, Timeout, PwdError, LicenseExpired, UserLeave,
		/**
		 * 内部错误
		 */
		INTERNAL_ERROR,
		/**用户不在白名单内**/
		WHITE_LIST_ERR,
		/**用户非法登录超过规定次数**/
		LOGIN_OVER_TIMES_ERR,
		/**用户未绑定**/
		USER_NOT_BIND,
		/**扫码登录token过期*/
		SCANcode_TOKEN_Expireed,
		/**扫码登录token无效*/
		SCANcode_TOKEN_invalid,
		/**密码过期*/
		PwdExpired,
		/**用户已被解绑*/
		UserBeenUnBinded,
		/**三方登陆授权失败**/
		ThridAuthFailed,
		/**VPN认证信息过期*/
		VPN_AUTH_EXPIRED,
	}
}
