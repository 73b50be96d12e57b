package com.selnotix.lanbot.bean.req;

import com.selnotix.lanbot.innerbean.CommandType;
import com.selnotix.lanbot.innerbean.Data;
import com.selnotix.lanbot.server.JSONParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Request to edit, submit or cancel a form field of a running command. toString sends the field,
 * the command and its data as JSON.
 */
public class ProcessCommandRequest extends BaseCommandRequest {
	private String userId;
	private String userName;
	private Integer ruleInstId;
	private String fieldId;
	private Integer sceenId;
	private Cmd cmd = new Cmd();
	private Data data = new Data();

	/**
	 * id must be set before toString. A null param is sent as an empty object.
	 */
	public static class Cmd {
		public CommandType id;
		public Map<String, Object> param;

		@Override
		public String toString() {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", id.value());
			map.put("param", param == null ? new HashMap<String, Object>() : param);
			return JSONParser.toJSONString(map);
		}
	}

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public Integer getRuleInstId() { return ruleInstId; }
	public void setRuleInstId(Integer ruleInstId) { this.ruleInstId = ruleInstId; }
	public String getFieldId() { return fieldId; }
	public void setFieldId(String fieldId) { this.fieldId = fieldId; }
	public Integer getSceenId() { return sceenId; }
	public void setSceenId(Integer sceenId) { this.sceenId = sceenId; }
	public Cmd getCmd() { return cmd; }
	public void setCmd(Cmd cmd) { this.cmd = cmd; }
	public Data getData() { return data; }
	public void setData(Data data) { this.data = data; }

	@Override
	public String toString() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userId);
		map.put("ruleInstId", ruleInstId);
		map.put("fieldName", fieldId);
		map.put("sceenId", sceenId);
		map.put("cmd", cmd);
		map.put("data", data);
		map.put("userName", userName);
		return JSONParser.toJSONString(map);
	}
}
