/*
 * Holds the signed-in user, a command code and a free-form parameter map for a web view. The user
 * getters return 0 or null when no user was given, and the parameter methods read and write an
 * internal HashMap.
 */
package com.selnotix.lanbot.webruntime;

import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;

import java.util.HashMap;

public class LBWebViewContext {
	private User user;
	
	private String CMDCode;
	
	private HashMap<String,Object> map;
	
	public LBWebViewContext(User user){
		this.user=user;
		
		map=new HashMap<String, Object>();
	}

	/**
	 * Package-private, so only code in this package can set the command code.
	 */
	void setCMDCode(String CMDCode) {
		this.CMDCode = CMDCode;
	}

	public String getCMDCode() {
		return CMDCode;
	}

	public int getUserID() {
		return user==null?0:user.getUserId();
	}

	public String getUserName(){
		return user==null?null:user.getUserName();
	}
	
	public String getUserNName(){
		return user==null?null:user.getUserRealName();
	}
	
	public void setParam(String key,Object value){
		map.put(key, value);
	}
	
	public Object getParam(String key){
		return map.get(key);
	}
	
	public Object removeParam(String key){
		return map.remove(key);
	}
}
