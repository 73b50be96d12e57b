/*
 * Mutable holder for one robot chat message: its type and text (single or multiple lines), any
 * choice options and button style, and the command context needed to answer it. The session
 * context fields (rule instance, field, screen and url tag) are filled together from a presenter
 * SessionData through setSessionData. Command type, return type, command string and id, field
 * supply mode and client data are set one by one. The uid starts empty and becomes a random UUID
 * string only when the no-arg setUid is called.
 */
package com.selnotix.lanbot.bean;

import com.selnotix.lanbot.bean.rsp.CommandResponse;
import com.selnotix.lanbot.contractImpl.LanBotChatPresenterImpl;
import com.selnotix.lanbot.innerbean.Choice;
import com.selnotix.lanbot.view.AIMessageItem;

import java.util.HashMap;
import java.util.UUID;

public class MsgInfo {
	/**
	 * 单文本消息内容
	 */
	private String singleText;
	
	/**
	 * 多文本消息内容
	 */
	private String[] mulitText;
	
	/**
	 * 消息类型
	 */
	private AIMessageItem.AIMessageType msgType;
	
	private Choice[] choiceList;

	public String getSingleText() {
		return singleText;
	}

	public void setSingleText(String singleText) {
		this.singleText = singleText;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller affect this message.
	 */
	public String[] getMulitText() {
		return mulitText;
	}

	public void setMulitText(String[] mulitText) {
		this.mulitText = mulitText;
	}

	public AIMessageItem.AIMessageType getMsgType() {
		return msgType;
	}

	public void setMsgType(AIMessageItem.AIMessageType msgType) {
		this.msgType = msgType;
	}
	
	/**
	 * Sets the id directly, unlike the no-arg overload that generates one.
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	/** 选择题选项列表 */
	public Choice[] getChoiceList() {
		return choiceList;
	}

	public void setChoiceList(Choice[] choiceList) {
		this.choiceList = choiceList;
	}

	/**
	 * Empty, not null, until one of the setUid methods runs.
	 */
	private String uid = "";

	public String getUid() {
		return uid;
	}

	/**
	 * Each call replaces the id with a new random UUID in its standard 36-character hyphenated
	 * form.
	 */
	public void setUid() {
		this.uid = getRandomString();
	}

	private String getRandomString() {
		UUID random = UUID.randomUUID();
		return random.toString();
	}
	
	private CommandResponse.CmdType cmdType;

	public CommandResponse.CmdType getCmdType() {
		return cmdType;
	}

	public void setCmdType(CommandResponse.CmdType cmdType) {
		this.cmdType = cmdType;
	}
	
	/**
	 * Defaults to an empty string, like uid.
	 */
	private String url_tag = "";

	public String getUrl_tag() {
		return url_tag;
	}

	public void setUrl_tag(String url_tag) {
		this.url_tag = url_tag;
	}
	
	/**
	 * One of the four session context fields, with fieldId, sceenId and url_tag, that
	 * setSessionData overwrites together.
	 */
	private Integer ruleInstId;

	public Integer getRuleInstId() {
		return ruleInstId;
	}

	public void setRuleInstId(Integer ruleInstId) {
		this.ruleInstId = ruleInstId;
	}

	private String fieldId;

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	private Integer sceenId;

	public Integer getSceenId() {
		return sceenId;
	}

	public void setSceenId(Integer sceenId) {
		this.sceenId = sceenId;
	}
	
	/**
	 * Overwrites all four context fields at once; passing null throws a NullPointerException.
	 */
	public void setSessionData(LanBotChatPresenterImpl.SessionData data) {
		this.ruleInstId = data.ruleInstId;
		this.fieldId = data.fieldId;
		this.url_tag = data.url_tag;
		this.sceenId = data.sceenId;
	}
	
	private CommandResponse.RetType retType;
	
	public CommandResponse.RetType getRetType() {
		return retType;
	}

	public void setRetType(CommandResponse.RetType retType) {
		this.retType = retType;
	}
	
	private String cmdStr;

	public String getCmdStr() {
		return cmdStr;
	}

	public void setCmdStr(String cmdStr) {
		this.cmdStr = cmdStr;
	}
	
	private  Integer cmdId;

	public Integer getCmdId() {
		return cmdId;
	}

	public void setCmdId(Integer cmdId) {
		this.cmdId = cmdId;
	}
	
	/**
	 * 由服务端反填或用户选择的字段
	 */
	public CommandResponse.FieldSupply fieldSupply = CommandResponse.FieldSupply.User;

	public CommandResponse.FieldSupply getFieldSupply() {
		return fieldSupply;
	}

	public void setFieldSupply(CommandResponse.FieldSupply fieldSupply) {
		this.fieldSupply = fieldSupply;
	}
	
	/**
	 * 客户端反填类型
	 */
	public int clientSupplyType;
	
	public int getClientSupplyType() {
		return clientSupplyType;
	}

	public void setClientSupplyType(int clientSupplyType) {
		this.clientSupplyType = clientSupplyType;
	}
	
	/** 客户端补充数据 */
	private HashMap<String, Object> cmdData;
	
	/**
	 * Returns the stored map, not a copy, and stays null until setCmdData is called.
	 */
	public HashMap<String, Object> getCmdData() {
		return cmdData;
	}

	public void setCmdData(HashMap<String, Object> cmdData) {
		this.cmdData = cmdData;
	}
	
	/** 选择按钮样式 */
	public AIMessageItem.ChoiceType getChoiceType() {
		return choiceType;
	}

	public void setChoiceType(AIMessageItem.ChoiceType choiceType) {
		this.choiceType = choiceType;
	}

	/**
	 * Null until setChoiceType is called.
	 */
	private AIMessageItem.ChoiceType choiceType;
}
