/*
 * Turns a group-join system notification into typed fields. The cmd string decides whether content
 * holds a join request or a handling result, and the content and action JSON strings are parsed
 * into the matching public fields. Each constructor first runs the base constructor, then parseCmd
 * (the field-based constructor skips it), then parseContent, then parseAction. This order sets the
 * request/result flag before content is read and writes the action values last. The list helper
 * wraps each base notification with the copy constructor.
 */
package com.lorretec.eweixin.portal.notify.bean;

import KK.SysNotify;

import android.text.TextUtils;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class GroupNotifyInfo extends SysNotifyInfo {

	private static final String TAG = GroupNotifyInfo.class.getSimpleName();

	private static final String GROUP_APPLY_REQ = "GROUP_APPLY";
	private static final String GROUP_APPLY_RSP = "GROUP_APPLY_ACTION";

	// 加群请求
	public int content_groupId;
	public String content_groupName;
	public int content_joinUserId;
	public String content_joinUserName;
	public String content_joinComment;

	// 加群处理
	public int action_groupId;
	public String action_groupName;
	public int action_action;
	public int action_actorId;
	public String action_actorName;
	public int action_actorRole;
	public String action_actionComment;

	private boolean isReqRsp = true;

	public GroupNotifyInfo(int notifyId, String cmd, String content, String action,
						   String sendDate, int showCount, long oprTimestamp) {
		super(notifyId, cmd, content, action, sendDate,showCount,oprTimestamp);
		// No parseCmd here, so isReqRsp keeps its default true and content always fills the
		// content_ fields.
		parseContent();
		parseAction();
	}

	public GroupNotifyInfo(SysNotify sysNotify) {
		super(sysNotify);
		parseCmd();
		parseContent();
		parseAction();
	}

	public GroupNotifyInfo(SysNotifyInfo info){
		super(info);
		parseCmd();
		parseContent();
		parseAction();
	}

	/**
	 * Only the two known cmd values change the flag; an empty cmd logs an error, and any other
	 * value leaves the flag as it was.
	 */
	private void parseCmd(){
		if(TextUtils.isEmpty(cmd)){
			Log.error(TAG,"parseCmd cmd = null");
			return;
		}
		if(GROUP_APPLY_REQ.equals(cmd)){
			isReqRsp = true;
		}else if(GROUP_APPLY_RSP.equals(cmd)){
			isReqRsp =false;
		}
	}

	public boolean getReqRsp()
	{
		return isReqRsp;
	}

	/**
	 * A null list gives an empty list; otherwise each element is wrapped through the copy
	 * constructor, keeping the input order.
	 */
	public static List<GroupNotifyInfo> SysNotifyInfo2GroupNotifyInfoList(List<SysNotifyInfo> n1){
		List<GroupNotifyInfo> result = new ArrayList<GroupNotifyInfo>();
		if(n1 == null)
			return result;

		for( SysNotifyInfo n : n1 )
		{
			result.add(new GroupNotifyInfo(n));
		}
		return result;
	}

	/**
	 * 解析加群申请请求或处理结果内容
	 */
	private void parseContent() {
		// Parsing is skipped only when both content and cmd are empty; a non-empty cmd with empty
		// content still reaches the parser.
		if(StringUtil.isEmpty(super.content) && StringUtil.isEmpty(super.cmd) ){
			return;
		}

		if(isReqRsp) {
			Map<String, Object> contentMap = null;
			try {
				contentMap = JSONParser.parse(super.content);
				// Each numeric key must be present: a missing key gives null from the map, and
				// unboxing that null into an int throws NullPointerException, which the
				// JSONException handler does not catch.
				content_groupId = (Integer) contentMap.get("groupId");
				content_groupName = (String) contentMap.get("groupName");
				content_joinUserId = (Integer) contentMap.get("joinUserId");
				content_joinUserName = (String) contentMap.get("joinUserName");
				content_joinComment = (String) contentMap.get("joinComment");
			} catch (JSONException e) {
				Log.debug(TAG, "parseContent error");
				e.printStackTrace();
			}
		}else{
			Map<String, Object> contentMap = null;

			try {
				//{"groupId":113644,"groupName":"sdg群","action":2,"actorId":1001350929,"actorName":"管理员","actorRole":2,"actionComment":"sdgdsg"}
				contentMap = JSONParser.parse(super.content);
				// Result content fills the same action_ fields as parseAction; because parseAction
				// runs afterwards, a non-empty action string overwrites these values.
				action_groupId = (Integer) contentMap.get("groupId");
				action_groupName = (String) contentMap.get("groupName");
				action_action = (Integer) contentMap.get("action");
				action_actorId = (Integer) contentMap.get("actorId");
				action_actorName = (String) contentMap.get("actorName");
				action_actorRole = (Integer) contentMap.get("actorRole");
				action_actionComment = (String) contentMap.get("actionComment");
			} catch (JSONException e) {
				Log.debug(TAG, "parseContent error");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解析加群处理请求内容
	 */
	private void parseAction() {
		// With an empty action string, the action_ fields keep whatever parseContent set, or their
		// defaults.
		if (StringUtil.isEmpty(super.action))
			return;
		Map<String, Object> actionMap = null;
		try {
			//{"groupId":113644,"groupName":"sdg群","action":2,"actorId":1001350929,"actorName":"管理员","actorRole":2,"actionComment":"sdgdsg"}
			actionMap = JSONParser.parse(super.action);
			action_groupId = (Integer) actionMap.get("groupId");
			action_groupName = (String) actionMap.get("groupName");
			action_action = (Integer) actionMap.get("action");
			action_actorId = (Integer) actionMap.get("actorId");
			action_actorName = (String) actionMap.get("actorName");
			action_actorRole = (Integer) actionMap.get("actorRole");
			action_actionComment = (String) actionMap.get("actionComment");
		} catch (JSONException e) {
			Log.debug(TAG, "parseAction error");
			e.printStackTrace();
		}
	}

}
