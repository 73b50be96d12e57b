/*
 * Builds the request body that starts a robot command. It carries the user fields, a cookie token
 * and one Cmd. toString serialises these four values into a JSON object through JSONParser, and
 * Token and Cmd each have their own JSON toString. A Cmd can be built from a matched answer's
 * command through cmd2cmd or from a flow id through flowid2cmd, then attached with setCmd.
 */
package com.selnotix.lanbot.bean.req;

import com.selnotix.lanbot.bean.rsp.MatchingAnswerResponse;
import com.selnotix.lanbot.innerbean.InputType;
import com.selnotix.lanbot.innerbean.Word;
import com.selnotix.lanbot.server.JSONParser;

import java.util.HashMap;

public class StartCommandRequest extends BaseCommandRequest {
	private String userId;
	private String userName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Token and cmd start non-null so that callers can fill their fields directly.
	 */
	private Token token = new Token();

	public Token getToken() {
		return token;
	}

	public void setToken(Token token) {
		this.token = token;
	}

	public static class Token {
		public String cookieName;
		public String cookieValue;

		@Override
		public String toString() {
			HashMap<String, Object> mapToken = new HashMap<String, Object>();
			mapToken.put("cookieName", cookieName);
			mapToken.put("cookieValue", cookieValue);
			return JSONParser.toJSONString(mapToken);
		}
	}

	public static class Cmd {
		public int id;
		public InputType inputType;
		public Word[] wordsArr;
		public String flowId;

		@Override
		public String toString() {
			HashMap<String, Object> cmdToken = new HashMap<String, Object>();
			cmdToken.put("id", id);
			// inputType must be set before serialising, because value() is called on it.
			cmdToken.put("inputType", inputType.value());
			cmdToken.put("words", wordsArr);
			// A missing flowId is sent as an empty string rather than null.
			cmdToken.put("flowId", flowId == null ? "" : flowId);
			return JSONParser.toJSONString(cmdToken);
		}
	}

	private Cmd cmd = new Cmd();

	public Cmd getCmd() {
		return cmd;
	}

	public void setCmd(Cmd cmd) {
		this.cmd = cmd;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Parses the string id as an integer, so a non-numeric id throws NumberFormatException. flowId
	 * stays null and is sent as "".
	 */
	public Cmd cmd2cmd(MatchingAnswerResponse.Cmd scmd, InputType inputType) {
		Cmd cmd = new Cmd();
		cmd.id = Integer.valueOf(scmd.id);
		cmd.wordsArr = scmd.wordsArr;
		cmd.inputType = inputType;
		return cmd;
	}

	/**
	 * Builds a flow-driven command with an empty words array and the VOICE input type.
	 */
	public Cmd flowid2cmd(String id, String flowid) {
		Cmd cmd = new Cmd();
		cmd.id = Integer.valueOf(id);
		cmd.wordsArr = new Word[0];
		cmd.inputType = InputType.VOICE;
		cmd.flowId = flowid;
		return cmd;
	}

	@Override
	public String toString() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userId);
		map.put("token", token);
		map.put("cmd", cmd);
		map.put("userName", userName);
		return JSONParser.toJSONString(map);
	}

}
