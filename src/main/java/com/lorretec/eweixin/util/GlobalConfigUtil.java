/*
 * Reads a global config value from whichever process calls it. The main process asks ConfigManager
 * directly, and other processes go through AidlManager. An empty key, a null manager or an empty
 * remote value returns defaultValue.
 */
package com.lorretec.eweixin.util;

import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.aidl.AidlManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;

/**
 * 系统配置字读取
 */
public class GlobalConfigUtil {

	/**
	 * 获取全局配置字信息
	 * @param key 配置字的key
	 * @return 配置字的值
	 */
	public static String getGlobalConfigWithProcess(String key){
		// Same lookup, with null as the fallback.
		return getGlobalConfigWithProcess(key, null);
	}

	/**
	 * 获取全局配置字信息
	 * @param key 配置字的key
	 * @param defaultValue 配置字的值为空的时候，该方法返回默认值
	 * @return 配置字的值
	 */
	public static String getGlobalConfigWithProcess(String key,String defaultValue){
		if(StringUtil.isEmpty(key)){
			return defaultValue;
		}

		if(!EasyMIApplication.atMainProcess){
			AidlManager manager=EasyMIApplication.getInstance().runtime.getAidlManager();
			if(manager==null){
				return defaultValue;
			}
			String value=manager.getGlobalConfig(key);
			return StringUtil.isEmpty(value)?defaultValue:value;
		}

		return ConfigManager.getInstance().getGlobalConfig(key, defaultValue);
	}
}
