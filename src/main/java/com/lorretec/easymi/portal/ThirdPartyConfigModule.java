/*
 * Static holder of third-party feature flags and of manifest meta-data lookups. init stores the
 * context and reads "name:value" lines from an asset file into configMap, and hasAbility answers
 * from that map. getThirdPartyConfig reads the application's meta-data through the stored context,
 * so it returns null until init has run.
 */
package com.lorretec.easymi.portal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lorretec.common.log.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 读取第三方配置文件
 * @ClassName:ThirdPartyConfigModule
 *
 */
public class ThirdPartyConfigModule {
	public final static String TAG = "ThirdPartyConfigModule";
	
	private static Context mContext;
	//第三方模块配置
	public static Map<String, Boolean> configMap =new HashMap<String, Boolean>();
	
	/**读取资源文件
	 * @param context
	 */
	public static void init(Context context){
		mContext = context;
		try {
			// An IOException is only printed; configMap then keeps whatever it held before.
			InputStream in = mContext.getAssets().open("thirdPartyModuleConfig.txt");
			try {
			InputStreamReader isr =  new InputStreamReader(in);
			BufferedReader bufr = new BufferedReader(isr);
			String line = null;
			line = bufr.readLine();
			while(line != null){
				// Lines without exactly one colon are skipped, and key and value are not trimmed;
				// "vpn:true" gives true, while any value other than a case-insensitive "true"
				// gives false. Calling init again adds to the map without clearing it.
				String[] arr = line.split(":");
				if(arr.length == 2){
					String key = arr[0];
					String value = arr[1];
					configMap.put(key, Boolean.parseBoolean(value));
				}
				line = bufr.readLine();
			}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	
	/**是否具备某能力，未配置时默认不具备
	 * @param name
	 * @return
	 */
	public static boolean hasAbility(String name){
		// Names missing from the file count as false.
		Boolean value = configMap.get(name);
		if(value==null)
			return false;
	    return value;
    }
	
	
	/**获取第三方配置参数（应用的meta-data）
	 * @param key
	 * @return
	 */
	public static String getThirdPartyConfig(String key) {
		if(mContext == null) {
			return null;
		}
		String value = null;
    	ApplicationInfo appInfo;
		try {
			appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			// A missing key, or no meta-data at all, returns "", while a package-lookup failure
			// returns null.
			Object v = appInfo.metaData == null ? null : appInfo.metaData.get(key);
			if(v == null) {
				Log.error(TAG, "ThirdPartyConfig value is null !");
				return "";
			}
			value = String.valueOf(v);
			// For example, "NumStr123" becomes "123".
			if (value.startsWith("NumStr")) {
				value = value.substring(6); //删除NumStr前缀
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.error(TAG, "", e);
		}
		return value;
	}
	/**
	 * 释放资源
	 */
	public static void release(){
		
	}
}
