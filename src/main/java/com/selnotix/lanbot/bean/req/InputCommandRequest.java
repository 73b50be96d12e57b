/*
 * Carries a user's input within a running command: who sent it, the rule instance, field and
 * screen it answers, the command text or chosen option, extra data and the input type. toString is
 * its JSON form, built by placing each field in a map for JSONParser.
 */
package com.selnotix.lanbot.bean.req;

import com.selnotix.lanbot.innerbean.Data;
import com.selnotix.lanbot.innerbean.InputType;
import com.selnotix.lanbot.server.JSONParser;

import java.util.HashMap;

public class InputCommandRequest extends BaseCommandRequest {

	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	private Integer ruleInstId;

	public Integer getRuleInstId() {
		return ruleInstId;
	}

	public void setRuleInstId(Integer ruleInstId) {
		this.ruleInstId = ruleInstId;
	}

	/**
	 * Stored as fieldName but read and written through getFieldId and setFieldId; the JSON key is
	 * fieldName.
	 */
	private String fieldName;

	public String getFieldId() {
		return fieldName;
	}

	public void setFieldId(String fieldId) {
		this.fieldName = fieldId;
	}

	private Integer sceenId;

	public Integer getSceenId() {
		return sceenId;
	}

	public void setSceenId(Integer sceenId) {
		this.sceenId = sceenId;
	}

	private String cmd;

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	private Integer choice;

	public Integer getChoice() {
		return choice;
	}

	public void setChoice(Integer choice) {
		this.choice = choice;
	}

	/**
	 * Starts as an empty Data object rather than null.
	 */
	private Data data = new Data();

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	private InputType inputType;

	public InputType getInputType() {
		return inputType;
	}

	public void setInputType(InputType inputType) {
		this.inputType = inputType;
	}

	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userId);
		map.put("ruleInstId", ruleInstId);
		map.put("fieldName", fieldName);
		map.put("sceenId", sceenId);
		map.put("cmd", cmd);
		map.put("choice", choice);
		map.put("data", data);
		// inputType must be set before toString, since value() is called on it and a null here
		// throws a NullPointerException.
		map.put("inputType", inputType.value());
		map.put("userName", userName);
		return JSONParser.toJSONString(map);
	}
}
