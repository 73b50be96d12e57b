package com.lorretec.easymi.was.plugin.kkcontactor;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.aidl.AidlManager;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.webruntime.WasWebview;
import com.lorretec.eweixin.portal.contact.PersonInfoForPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * KK通讯录插件：
 * "chooseContactors" 打开选人界面（参数ids 已选人员ID以","分隔，isMulti 是否多选，默认true，chooseType 选择范围）；
 * "getContactorDetail" 查询人员信息（参数ids）
 */
public class ContactorsPlugin extends Plugin {
	private static final String TAG = "Plugin";

	public ContactorsPlugin() {
		name = "kkcontactor";
	}

	@Override
	public void doMethod(String appID, String method, Map<String, String> params, final String callbackID, final WasWebview webview) {
		Log.debug(TAG, "ContactorsPlugin.doMethod(" + method + ")");
		String ids = params.get("ids");
		if ("chooseContactors".equals(method)) {
			List<String> scope = ids == null || ids.length() == 0 ? new ArrayList<String>() : Arrays.asList(ids.split(","));
			boolean isMulti = !"false".equals(params.get("isMulti"));
			int chooseType = 0;
			try {
				chooseType = Integer.parseInt(params.get("chooseType"));
			} catch (Exception e) {
			}
			webview.aidlManager.chooseContactors(webview.getWasEngine().getAppID(), callbackID, scope, !isMulti, chooseType,
					new AidlManager.ChooseCallBack() {
						@Override
						public void callBack(List<PersonInfoForPlugin> data) {
							sendPersons(callbackID, data, webview);
						}
					});
		} else if ("getContactorDetail".equals(method)) {
			if (ids == null || ids.length() == 0) {
				sendError(callbackID, 991, "invalid parameters.", webview);
				return;
			}
			String[] idArr = ids.split(",");
			int[] userIDs = new int[idArr.length];
			try {
				for (int i = 0; i < idArr.length; i++) {
					userIDs[i] = Integer.parseInt(idArr[i].trim());
				}
			} catch (NumberFormatException e) {
				sendError(callbackID, 991, "invalid parameters.", webview);
				return;
			}
			sendPersons(callbackID, webview.aidlManager.getContactorDetail(userIDs), webview);
		} else {
			sendError(callbackID, 998, "method not supported.", webview);
		}
	}

	private void sendPersons(String callbackID, List<PersonInfoForPlugin> persons, WasWebview webview) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (persons != null) {
			for (PersonInfoForPlugin p : persons) {
				Map<String, Object> person = new HashMap<String, Object>();
				person.put("id", p.id);
				person.put("name", p.name);
				person.put("depart", p.depart);
				person.put("deptPath", p.deptPath);
				person.put("mobile", p.mobile);
				person.put("email", p.email);
				person.put("loginName", p.loginName);
				person.put("signature", p.signature);
				person.put("position", p.position);
				list.add(person);
			}
		}
		PluginResult result = new PluginResult();
		result.addPrarm("contactors", list);
		sendResult(callbackID, result, webview);
	}
}
