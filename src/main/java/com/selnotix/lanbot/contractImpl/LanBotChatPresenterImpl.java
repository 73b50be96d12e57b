/*
 * Connects a chat view to a request model. User text, choice taps and edit, submit or cancel
 * actions are recorded as MsgInfo entries, then sent as requests on a cached thread pool, and each
 * response is turned back into view callbacks. Text is sent as a match request unless the live
 * session record mCurData is PROCESSING, in which case it becomes an input command. Command
 * responses go through parseCommandRsp, updateDataMap, CommandResponse2MsgInfo and
 * replyUIbyMsginfo. That chain moves the session state, merges form data per ruleInstId into
 * mDataMap and stores a snapshot of mCurData per ruleInstId in mSessionMap.
 */
package com.selnotix.lanbot.contractImpl;

import com.jrmf360.rplib.R;
import com.selnotix.lanbot.LanBotManager;
import com.selnotix.lanbot.bean.MsgInfo;
import com.selnotix.lanbot.bean.req.BaseCommandRequest;
import com.selnotix.lanbot.bean.req.BaseMatchRequest;
import com.selnotix.lanbot.bean.req.InputCommandRequest;
import com.selnotix.lanbot.bean.req.MatchingAnswerRequest;
import com.selnotix.lanbot.bean.req.ProcessCommandRequest;
import com.selnotix.lanbot.bean.req.StartCommandRequest;
import com.selnotix.lanbot.bean.rsp.CommandResponse;
import com.selnotix.lanbot.bean.rsp.MatchingAnswerResponse;
import com.selnotix.lanbot.contract.LanBotChatModel;
import com.selnotix.lanbot.contract.LanBotChatPresenter;
import com.selnotix.lanbot.contract.LanBotChatView;
import com.selnotix.lanbot.innerbean.Choice;
import com.selnotix.lanbot.innerbean.CommandType;
import com.selnotix.lanbot.innerbean.Data;
import com.selnotix.lanbot.innerbean.InputType;
import com.selnotix.lanbot.utils.LanBaoServerUtil;
import com.selnotix.lanbot.view.AIMessageItem;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.user.SSOToken;
import com.lorretec.easymi.engine.modal.user.UserManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LanBotChatPresenterImpl implements LanBotChatPresenter {

	private static final String TAG = "LanBotChatPresenterImpl";

	/**
	 * Codes 1 to 4 select fixed user-facing messages in getErrorString; any other int yields an
	 * empty string.
	 */
	private static final int ERROR_SEVER_NOT_CONNECT = 1;
	
	private static final int ERROR_SEVER_ERROR = 2;
	
	private static final int ERROR_SEVER_CANNOT_DISCERN = 3;
	
	private static final int ERROR_SEVER_SUBMIT_OPERATION_ERROR = 4;
	
	/**
	 * Source-retained marker for getErrorString's parameter; it declares no members and does not
	 * itself restrict which ints are passed.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface ErrorStringType{
	}
	
	/**
	 * Sent as the "v" parameter of every command request through writeBaseCommandReqInfo and the
	 * query string built from it.
	 */
	private static final String VERSION = "1.0";
	
	/**
	 * initToken keeps only the SSO token whose domain equals this value exactly.
	 */
	private static final String LANBOT_TOKEN_DOMAIN = "LanBot";
	
	/**
	 * Set as accessType on every match request built in sendMatchingReq.
	 */
	private static final int ACCESSTYPE_KK = 2;
	
	/**
	 * Static, so every presenter instance draws its nonces from one generator.
	 */
	private static final SecureRandom NONCE_RANDOM = new SecureRandom();
	
	/**
	 * The user's real name, read once in the constructor and sent as userName; the user id is
	 * instead read fresh on each call through getUserID.
	 */
	private String mUserName;
	
	private LanBotChatView mView = null;
	
	private ExecutorService mThreadPool = null;
	
	private LanBotChatModel mModel = null;
	
	/**
	 * Holds every message shown in the chat, in the order added; getInfoById searches it by uid.
	 * Entries are added from worker threads and the caller's thread, hence the synchronized
	 * wrapper.
	 */
	private List<MsgInfo> mSessionList = null;
	
	/**
	 * Holds the name and value split from the token; both stay null if initToken finds no matching
	 * token.
	 */
	private LanBotToken mLanBotToken = null;
	
	/**
	 * Only PROCESSING counts as being in a session for routing in sendMsg and for starting a new
	 * chat in replyUIbyMsginfo.
	 */
	public enum SessionState{
		NON, // 非会话状态
		PROCESSING, //正在会话
		CANCEL, //会话被取消
		COMPLETE, //会话正常完成
		TIMEOUT //会话超时
	}
	
	
	/**
	 * Set true when a FORM message reaches the view and reset when a response has retType
	 * COMPLETE; passed to most view callbacks.
	 */
	private boolean isInForm = false;
	
	
	/**
	 * 表单数据表示
	 */
	private Map<Integer,HashMap<String,Object>> mDataMap = null;
	
	/**
	 * session id 对应session data
	 */
	private Map<Integer,SessionData> mSessionMap = null;
	
	/**
	 * 会话数据
	 */
	private SessionData mCurData = null;
	
	/**
	 * Identifies one rule instance (ruleInstId, fieldId, sceenId), the url tag of its form and its
	 * state; mCurData is the live copy and mSessionMap holds snapshots.
	 */
	public static class SessionData{
		public String url_tag = "";
		public Integer ruleInstId;
		public String fieldId;
		public Integer sceenId;
		
		public SessionState state = SessionState.NON;
		
		/**
		 * The url tag is kept from the first response that supplies one, while the ids are
		 * overwritten every time. For example, responses with urls "a" then "b" leave url_tag "a".
		 * Dereferences data.cmd only while url_tag is still empty.
		 */
		public void setResponseData(CommandResponse.Data data){
			if(this.url_tag == null || url_tag.length() == 0)
				this.url_tag = data.cmd.url;
			this.ruleInstId = data.ruleInstId;
			this.fieldId = data.fieldId;
			this.sceenId = data.sceenId;
		}
		
		/**
		 * Field-by-field copy, so later changes to mCurData do not alter snapshots already put in
		 * mSessionMap.
		 */
		public static SessionData copydata(SessionData data){
			SessionData newdata = new SessionData();
			newdata.fieldId = data.fieldId;
			newdata.ruleInstId = data.ruleInstId;
			newdata.sceenId = data.sceenId;
			newdata.url_tag = data.url_tag;
			newdata.state = data.state;
			return newdata;
		}
		
		/**
		 * Returns the record to its initial state, except that fieldId becomes "" rather than
		 * null.
		 */
		public void clean(){
			this.fieldId = "";
			this.ruleInstId = null;
			this.sceenId = null;
			this.url_tag = "";
			SessionState state = this.state;
			this.state = SessionState.NON;
		}

		@Override
		public String toString() {
			return "SessionData [url_tag=" + url_tag + ", ruleInstId="
					+ ruleInstId + ", fieldId=" + fieldId + ", sceenId="
					+ sceenId + ", state=" + state + "]";
		}
	}
	
	/**
	 * The current user is dereferenced at once, so a user must be logged in when the presenter is
	 * built. The lists and maps are wrapped as synchronized because request runnables update them
	 * off the caller's thread.
	 */
	public LanBotChatPresenterImpl(LanBotChatView view) {
		mView = view;
		User user = UserManager.getInstance().getCurrUser();
		mUserName = user.getUserRealName();
		mModel = new LanBotChatModelImpl();
		mThreadPool = Executors.newCachedThreadPool();
		mCurData = new SessionData();
		mSessionList = Collections.synchronizedList(new ArrayList<MsgInfo>());
		mDataMap = Collections.synchronizedMap(new HashMap<Integer,HashMap<String,Object>>());
		mSessionMap = Collections.synchronizedMap(new HashMap<Integer,SessionData>());
		mLanBotToken = new LanBotToken();
		initToken();
	}

	
	/**
	 * Each match overwrites the previous one, so the last matching token wins. The token string is
	 * split at its first '=': "SID=abc=1" gives name "SID" and value "abc=1". A token with no '='
	 * is left unused.
	 */
	private void initToken(){//从用户的token信息中取LanBot域的token
		SSOToken tokenArr[] = UserManager.getInstance().getUserTokenInfo();
		if(tokenArr!=null && tokenArr.length>0) {
			for(int i=0;i<tokenArr.length;i++) {
				if(!this.isEmpty(tokenArr[i].domain) && tokenArr[i].domain.equals(LANBOT_TOKEN_DOMAIN) ) {
					SSOToken token = tokenArr[i];
					Log.debug("===", "LanBot token found");
					int ePos = token.token.indexOf("=");
					if( ePos >= 0 ) {
						this.mLanBotToken.name = token.token.substring(0,ePos);
						this.mLanBotToken.value = token.token.substring(ePos+1);
						Log.debug("===", "name:"+ this.mLanBotToken.name);
					}
				}
			}
		}
	}
	
	private void setSessionState(SessionState state){
		this.mCurData.state = state;
	}
	
	@Override
	public SessionState getSessionState(){
		return this.mCurData.state;
	}
	
	@Override
	public boolean isInSession(){
		return getSessionState() == SessionState.PROCESSING;
	}
	
	/**
	 * Blank text produces nothing. The MsgInfo record and the view item share one uid, which later
	 * lets edit, submit and cancel find the record again.
	 */
	private void setUserCallback(String text){
		if(!isEmpty(text)){
			MsgInfo info = new MsgInfo();
			info.setUid();
			info.setSingleText(text);
			info.setSessionData(mCurData);
			info.setMsgType(AIMessageItem.AIMessageType.USER);
			this.mSessionList.add(info);
			AIMessageItem message = new AIMessageItem();
			message.setUid(info.getUid());
			message.setUserText(text);
			message.setMessageType(AIMessageItem.AIMessageType.USER);
			this.replyUIActionByType(message);
		}
	}
	
	/**
	 * Records the choices and shows them as a selector; the view receives them as a list built by
	 * ChoiceArr2List.
	 */
	private void setChoiceCallback(Choice[] choices,AIMessageItem.ChoiceType choiceType){
		MsgInfo info = new MsgInfo();
		info.setUid();
		info.setChoiceList(choices);
		info.setSessionData(mCurData);
		info.setMsgType(AIMessageItem.AIMessageType.CHOICE);
		info.setChoiceType(choiceType);
		this.mSessionList.add(info);
		AIMessageItem message = new AIMessageItem();
		message.setUid(info.getUid());
		message.setChoices(this.ChoiceArr2List(choices));
		message.setMessageType(AIMessageItem.AIMessageType.CHOICE);
		message.setChoiceType(choiceType);
		this.replyUIActionByType(message);
	}
	
	/**
	 * Marks the live session COMPLETE and tells the view; no chat message is recorded.
	 */
	private void setCompleteCallback(){
		this.setSessionState(SessionState.COMPLETE);
		mView.replyCompleteForm();
	}
	
	private void setCommandCallback(String uid, String cmdStr,HashMap<String,Object> datamap,HashMap<String,Object> cmdDatamap){
		mView.replyCommand(uid,cmdStr,datamap,cmdDatamap);
	}
	
	private void setCancelCallback(){
		this.setSessionState(SessionState.CANCEL);
		mView.replyCancelForm();
	}
	
	/**
	 * Shows a list of candidate questions together with a fixed hint string from resources.
	 */
	private void setQuestionListCallback(String[] text){
		MsgInfo info = new MsgInfo();
		info.setUid();
		info.setMulitText(text);
		info.setSessionData(mCurData);
		info.setMsgType(AIMessageItem.AIMessageType.CONFORM);
		this.mSessionList.add(info);
		AIMessageItem message = new AIMessageItem();
		message.setUid(info.getUid());
		message.setQuestionlist(text);
		message.setAnswer(mView.getString(R.string.ai_string_question_array_hint));
		message.setMessageType(AIMessageItem.AIMessageType.CONFORM);
		this.replyUIActionByType(message);
	}

	/**
	 * Records a form-start entry carrying the current url tag; delivering it sets isInForm through
	 * replyUIActionByType.
	 */
	private void setStartFormCallback(){
		MsgInfo info = new MsgInfo();
		info.setUid();
		info.setSessionData(mCurData);
		info.setMsgType(AIMessageItem.AIMessageType.FORM);
		this.mSessionList.add(info);
		AIMessageItem message = new AIMessageItem();
		message.setUid(info.getUid());
		message.setSessionTag(info.getUrl_tag());
		message.setMessageType(AIMessageItem.AIMessageType.FORM);
		this.replyUIActionByType(message);
	}
	
	private void setTipsCallback(String text){
		MsgInfo info = new MsgInfo();
		info.setUid();
		info.setSingleText(text);
		info.setSessionData(mCurData);
		info.setMsgType(AIMessageItem.AIMessageType.TIPS);
		this.mSessionList.add(info);
		AIMessageItem message = new AIMessageItem();
		message.setUid(info.getUid());
		message.setTips(text);
		message.setMessageType(AIMessageItem.AIMessageType.TIPS);
		this.replyUIActionByType(message);
	}
	
	private String setSingleCallback(String text){
		return this.setSingleCallback(text, false);
	}
	
	/**
	 * Returns the new message's uid so the COMMAND case can pair the command callback with this
	 * answer; isOpenRecord is forwarded to the view unchanged.
	 */
	private String setSingleCallback(String text,boolean isOpenRecord){
		Log.debug(TAG, "setSingleCallback");
		MsgInfo info = new MsgInfo();
		info.setUid();
		info.setSingleText(text);
		info.setSessionData(mCurData);
		info.setMsgType(AIMessageItem.AIMessageType.ANSWER);
		this.mSessionList.add(info);
		AIMessageItem message = new AIMessageItem();
		message.setUid(info.getUid());
		message.setAnswer(text);
		message.setMessageType(AIMessageItem.AIMessageType.ANSWER);
		this.replyUIActionByType(message,isOpenRecord);
		return info.getUid();
	}
	
	private void setErrorCallback(String text){
		MsgInfo info = new MsgInfo();
		info.setUid();
		info.setSingleText(text);
		info.setSessionData(mCurData);
		info.setMsgType(AIMessageItem.AIMessageType.ERROR);
		this.mSessionList.add(info);
		AIMessageItem message = new AIMessageItem();
		message.setUid(info.getUid());
		message.setErrorText(text);
		message.setMessageType(AIMessageItem.AIMessageType.ERROR);
		this.replyUIActionByType(message);
	}
	
	
	/**
	 * The network check runs on the calling thread; when offline, an error message is shown and
	 * the runnable is dropped without being run.
	 */
	private void sendReq(Runnable r){
		if(!isNetWorkConnecting()){
			this.setErrorCallback(this.getErrorString(ERROR_SEVER_NOT_CONNECT));
		}else{
			mThreadPool.execute(r);
		}
	}
	
	/**
	 * The user's text is echoed before the network check, so it appears even when offline. The
	 * choice between input command and match request is made when the runnable runs, not at call
	 * time.
	 */
	@Override
	public void sendMsg(final InputType inputType,final String text) {
		if(inputType != InputType.CLIENT_AUTO){
			setUserCallback(text);
		}
		Runnable r = new Runnable(){
			@Override
			public void run() {
				if(isInSession()){
					sendInputCommandRequest(text,inputType);
				}else{
					sendMatchingReq(text,inputType);
				}
			}
		};
		sendReq(r);
	}

	/**
	 * Runs on a worker thread and blocks it until the model returns. The query string is built
	 * from userId, question, access type, input type and method "match".
	 */
	private void sendMatchingReq(String text,InputType inputType){
		MatchingAnswerRequest req = new MatchingAnswerRequest();
		this.writeBaseMatchReqInfo(req);
		req.setAccessType(ACCESSTYPE_KK);
		req.setInputType(inputType);
		req.setQuestionText(text);
		req.rspClass = MatchingAnswerResponse.class;
		
		Map<String, Object> params = new HashMap<>();
		params.put("userId", req.getUserId());
		params.put("q",req.getQuestionText());
		params.put("accessType", req.getAccessType());
		params.put("inputType", req.getInputType().value());
		params.put("method", "match");
		req.url = LanBaoServerUtil.map2urlSortArgsString(params);
		
		MatchingAnswerResponse rsp = mModel.sendMatchingMsg(req);
		this.parseAnswerRsp(rsp, inputType);
	}
	
	
	/**
	 * errorCode is checked first, then status, then category. Answer type 1 shows only the first
	 * content entry, type 2 shows the whole array as a question list, and any other type shows
	 * nothing. A non-success status shows the cannot-discern message only when the response has an
	 * error message.
	 */
	private void parseAnswerRsp(MatchingAnswerResponse rsp,InputType inputType){
		if(rsp.errorCode == 0){
			if(rsp.getStatus() == MatchingAnswerResponse.Status.SUC  ){
				if(rsp.getCate() == MatchingAnswerResponse.Cates.NOARML){
					MatchingAnswerResponse.Answer answer = rsp.getAnswer();
					if(answer!=null){
						if(answer.type == 1){
							this.setSingleCallback(rsp.getAnswer().content[0]);
						}
						else if(answer.type == 2){
							this.setQuestionListCallback(rsp.getAnswer().content);
						}
					}
				}else if(rsp.getCate() == MatchingAnswerResponse.Cates.COMMAND){
					MatchingAnswerResponse.Cmd cmd = rsp.getCmd();
					this.sendStartCommandRequest(cmd,inputType);
				}
			}else{
				if(rsp.getErrMsg() != null)
				this.setErrorCallback(this.getErrorString(ERROR_SEVER_CANNOT_DISCERN));
			}
		}else{
			this.setErrorCallback(this.getErrorString(ERROR_SEVER_ERROR));
		}
	}
	
	/**
	 * Starts a command flow from a matched command, converting it through cmd2cmd with the
	 * original input type, and sends the login token with the request.
	 */
	private void sendStartCommandRequest(MatchingAnswerResponse.Cmd cmd,InputType inputType){
		StartCommandRequest req = new StartCommandRequest();
		this.writeBaseCommandReqInfo(req);
		req.setUserId(this.getUserID());
		req.setUserName(mUserName);
		req.setToken(this.getToken());
		req.setCmd(req.cmd2cmd(cmd,inputType));
		req.rspClass = CommandResponse.class;
		this.setCommandReqUrl(req);
	
		CommandResponse rsp = this.mModel.sendStartCommand(req);
		this.parseCommandRsp(rsp);
	}

	/**
	 * Same as the match-driven start but builds the command from an id and flow id, and passes
	 * isStartBiz true so the session becomes PROCESSING before the response is shown.
	 */
	private void sendStartCommandRequestInner(String id,String flowId){
		StartCommandRequest req = new StartCommandRequest();
		this.writeBaseCommandReqInfo(req);
		req.setUserId(this.getUserID());
		req.setUserName(mUserName);
		req.setToken(this.getToken());
		req.setCmd(req.flowid2cmd(id,flowId));
		req.rspClass = CommandResponse.class;
		this.setCommandReqUrl(req);
	
		CommandResponse rsp = this.mModel.sendStartCommand(req);
		this.parseCommandRsp(rsp,true);
	}
	
	/**
	 * Reads the corp id, timestamp, nonce and version set by writeBaseCommandReqInfo, so it has to
	 * be called after that method.
	 */
	private void setCommandReqUrl(BaseCommandRequest req){
		Map<String, Object> params = new HashMap<>();
		params.put("corpId", req.getCorpid());
		params.put("timestamp",req.getTimestamp());
		params.put("nonce", req.getNonce());
		params.put("v", req.getV());
		req.url = LanBaoServerUtil.map2urlSortArgsString(params);
	}
	
	
	/**
	 * The choice index and its label are captured and sent on a worker thread.
	 */
	@Override
	public void sendMsgByChoice(final int choicePos, final String text){
		Runnable r = new Runnable(){
			@Override
			public void run() {
				sendInputCommandRequest(choicePos,text);
			}
		};
		sendReq(r);
	}
	
	/**
	 * Echoes the choice label here rather than in sendMsgByChoice, so the echo happens only after
	 * the network check passes. The request is tied to the live session through mCurData's ids.
	 */
	private void sendInputCommandRequest(int choicePos, String text){
		this.setUserCallback(text);
		InputCommandRequest req = new InputCommandRequest();
		this.writeBaseCommandReqInfo(req);
		req.setUserName(mUserName);
		req.setChoice(choicePos);
		req.setRuleInstId(mCurData.ruleInstId);
		req.setFieldId(mCurData.fieldId);
		req.setSceenId(mCurData.sceenId);
		req.setUserId(this.getUserID());
		req.setUserName(mUserName);
		req.setInputType(InputType.CHOICE);
		req.rspClass = CommandResponse.class;
		this.setCommandReqUrl(req);
	
		CommandResponse rsp = this.mModel.sendInputMsg(req);
		this.parseCommandRsp(rsp);
	}
	
	/**
	 * No echo here, since sendMsg has already shown the text. The query string is built inline
	 * with the same four parameters that setCommandReqUrl uses.
	 */
	private void sendInputCommandRequest(String text,InputType inputType){
		InputCommandRequest req = new InputCommandRequest();
		this.writeBaseCommandReqInfo(req);
		req.setUserId(this.getUserID());
		req.setUserName(mUserName);
		req.setCmd(text);
		req.setRuleInstId(mCurData.ruleInstId);
		req.setFieldId(mCurData.fieldId);
		req.setSceenId(mCurData.sceenId);
		req.setInputType(inputType);
		req.rspClass = CommandResponse.class;
		Map<String, Object> params = new HashMap<>();
		params.put("corpId", req.getCorpid());
		params.put("timestamp",req.getTimestamp());
		params.put("nonce", req.getNonce());
		params.put("v", req.getV());
		req.url = LanBaoServerUtil.map2urlSortArgsString(params);
		
		CommandResponse rsp = this.mModel.sendInputMsg(req);
		this.parseCommandRsp(rsp);
	}
	
	/**
	 * A response with no cmdType shows a server error and changes no state. The first response
	 * that brings a url tag for a ruleInstId with no snapshot, or with a snapshot that has no tag,
	 * emits a form start before its content. For example, ruleInstId 7 with url "x" and no
	 * snapshot starts a form; the snapshot then stores "x", so the next response for 7 does not.
	 */
	private void replyUIbyMsginfo(MsgInfo info){
		CommandResponse.CmdType type = info.getCmdType();
		String content = info.getSingleText();
		boolean isNewChat = false;
		boolean isClean = false;
		boolean isNewTag = false;
		if(type == null){
			this.setErrorCallback(this.getErrorString(ERROR_SEVER_ERROR));
			return;
		}
		if(!isEmpty(info.getUrl_tag()) && info.getRuleInstId() != null){
			if(mSessionMap.get(info.getRuleInstId()) == null){
				isNewTag = true;
			}else if(this.isEmpty(mSessionMap.get(info.getRuleInstId()).url_tag)){
				isNewTag = true;
			}
		}
		
		// NEW or KEEP starts a session only when none is PROCESSING; while one is, the state is
		// left as it is.
		if((info.getRetType()==CommandResponse.RetType.NEW || info.getRetType() == CommandResponse.RetType.KEEP) && !this.isInSession() ){
			isNewChat = true;
		}
		
		if(isNewChat){
			Log.debug(TAG, "isNewChat");
			this.setSessionState(SessionState.PROCESSING);
		}
		if(info.getRetType()==CommandResponse.RetType.COMPLETE){
			isClean = true;
		}
		
		if(isNewTag){ 
			Log.debug(TAG, "isNewTag");
			this.setStartFormCallback();//第一个url 为开启表单事件
		}
		Log.debug(TAG, "type = "+type.value());
		// Content text is shown only when non-blank in most cases. ERROER and TIP pass content
		// through unchecked, and INPUT does so unless the client supplies the field.
		switch(type){
			case PAGE:
				if(!this.isEmpty(content))
					this.setSingleCallback(content);
				break;
			case CANCEL:
				this.setCancelCallback();
				if(!this.isEmpty(content))
					this.setSingleCallback(content);
				break;
			case ERROER:
				this.setErrorCallback(content);
				break;
			case CHOICES:
				if(!this.isEmpty(content))
					this.setSingleCallback(content);
				this.setChoiceCallback(info.getChoiceList(),info.getChoiceType());
				break;
			case COMMAND:
				if(!this.isEmpty(content)){
					String uid = this.setSingleCallback(content);
					// Passes the merged form data held for this rule instance, together with the
					// command data. The uid links the command to the answer just shown, or is ""
					// when there was no text.
					this.setCommandCallback(uid,info.getCmdStr(),this.mDataMap.get(info.getRuleInstId()),info.getCmdData());
				}else{
					this.setCommandCallback("", info.getCmdStr(),this.mDataMap.get(info.getRuleInstId()),info.getCmdData());
				}
				this.setSessionState(SessionState.COMPLETE);
				break;
			case COMPLETE:
				if(!this.isEmpty(content))
					this.setSingleCallback(content);
				// Only the SUBMIT and CANCEL command ids end the form; any other id, or none, only
				// shows the text.
				if(info.getCmdId()!=null){
					if(info.getCmdId() == CommandType.SUBMIT.value())
						this.setCompleteCallback();
					else if(info.getCmdId() == CommandType.CANCEL.value())
						this.setCancelCallback();
				}
				break;
			case DATA:
				if(!this.isEmpty(content))
					this.setSingleCallback(content);
				this.setSessionState(SessionState.COMPLETE);
				break;
			case INPUT:
				// When the client must supply the field, the view is asked for it and no answer
				// bubble is added.
				if(info.fieldSupply == CommandResponse.FieldSupply.Client){
					mView.replyClientSupply(info.clientSupplyType);
					break;
				}
				this.setSingleCallback(content,true);
				
				break;
			case TIP:
				this.setTipsCallback(content);
				break;
			case SUBMIT:
				this.setCompleteCallback();
				if(!this.isEmpty(content)){
					this.setSingleCallback(content);
				}
				break;
			default:
				break;
		}
		
		// The snapshot is taken before the clean below, so it keeps the final ids of a completed
		// rule instance.
		if(info.getRuleInstId() != null)
			this.mSessionMap.put(info.getRuleInstId(), SessionData.copydata(this.mCurData));
		
		// The clean runs after the switch, so callbacks during this response still see the
		// session's ids and form flag.
		if(isClean){
			this.isInForm = false;
			mCurData.clean();
			Log.info("HttpServer", "isClean ");
		}
	}
	
	private void replyUIActionByType(AIMessageItem message){
		this.replyUIActionByType(message, false);
	}
	
	/**
	 * A null message is ignored. FORM sets isInForm only after replyStartForm returns, so the
	 * messages that follow it are flagged as inside the form.
	 */
	private void replyUIActionByType(AIMessageItem message,boolean isOpenRecord){ 
		if(message!=null){
			AIMessageItem.AIMessageType type = message.getMessageType();
			switch(type){
				case ANSWER:
					mView.replySingleAnswer(message,this.isInForm(),isOpenRecord);
					break;
				case CHOICE:
					mView.replySelectorLayout(message,this.isInForm());
					break;
				case CONFORM:
					mView.replyQuestionArr(message);
					break;
				case ERROR:
					mView.replyErrorMsg(message,this.isInForm());
					break;
				case FORM:
					mView.replyStartForm(message);
					this.isInForm = true;
					break;
				case TIPS:
					mView.replyTipMsg(message,this.isInForm());
					break;
				case USER:
					mView.replyUserMsg(message,this.isInForm());
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Expects the response to carry data and cmd, since both are dereferenced. It also updates
	 * mCurData from the response before attaching it, which replyUIbyMsginfo relies on when it
	 * reads the url tag and ids.
	 */
	private MsgInfo CommandResponse2MsgInfo(CommandResponse rsp){
		MsgInfo datainfo = new MsgInfo();
		CommandResponse.Data data = rsp.getData();
		CommandResponse.Cmd cmd = data.cmd;
		datainfo.setChoiceList(cmd.choiceList);
		datainfo.setCmdType(cmd.cmdType);
		datainfo.setSingleText(cmd.voice);
		datainfo.setRetType(cmd.retType);
		datainfo.setCmdStr(cmd.cmdStr);
		datainfo.setCmdData(cmd.cmdData);
		datainfo.setCmdId(cmd.cmdId);
		datainfo.setClientSupplyType(data.clientSupplyType);
		datainfo.setFieldSupply(data.fieldSupply);
		datainfo.setChoiceType(cmd.choiceType);
		this.mCurData.setResponseData(data);
		datainfo.setSessionData(this.mCurData);
		return datainfo;
	}
	
	private void parseCommandRsp(CommandResponse rsp){
		this.parseCommandRsp(rsp, false);
	}
	
	/**
	 * Two error levels are handled: a nonzero errorCode shows the generic server error, and a
	 * nonzero errcode shows the server's own message. The data map is merged before the message is
	 * built, so a COMMAND callback already receives the new values.
	 */
	private void parseCommandRsp(CommandResponse rsp,boolean isStartBiz){
		if(rsp.errorCode == 0){
			if(rsp.getErrcode() == 0 ){
				if(isStartBiz)
					this.setSessionState(SessionState.PROCESSING);
				updateDataMap(rsp);
				
				MsgInfo info = this.CommandResponse2MsgInfo(rsp);
				this.replyUIbyMsginfo(info);
				
			}else{
				this.setErrorCallback(rsp.getErrmsg());
			}
		}else{
			this.setErrorCallback(this.getErrorString(ERROR_SEVER_ERROR));
		}
	}
	
	
	/**
	 * Responses with no jsonMap leave the stored form data untouched.
	 */
	private void updateDataMap(CommandResponse rsp){
		if(rsp.getData().data.jsonMap!=null){
			HashMap<String,Object> newmap = rsp.getData().data.jsonMap;
			newmap = this.overrideExistMap(rsp.getData().ruleInstId,newmap);
			mDataMap.put(rsp.getData().ruleInstId, newmap);
		}
	}
	
	/**
	 * 将新数据合并到已有数据中，同名键以新值为准
	 * @param newmap
	 */
	private HashMap<String, Object> overrideExistMap(Integer ruleInstId,HashMap<String, Object> newmap) {
		// The existing map object for the rule instance is changed in place and returned. For
		// example, {a:1,b:2} merged with {b:3} becomes {a:1,b:3}, and anyone already holding that
		// map sees the merge.
		HashMap<String, Object> curmap = mDataMap.get(ruleInstId);
		if(curmap != null){
			curmap.putAll(newmap);
			newmap = curmap;
		}
		return newmap;
	}


	/**
	 * Both fields are null when initToken found no matching token.
	 */
	private StartCommandRequest.Token getToken(){
		StartCommandRequest.Token token = new StartCommandRequest.Token();
		token.cookieName = this.mLanBotToken.name;
		token.cookieValue = this.mLanBotToken.value;
		return token;
	}
	
	private String getUserID(){
		return UserManager.getInstance().getCurrUser().getUserName();
	}
	
	
	/**
	 * Every request gets a fresh millisecond timestamp and a new nonce.
	 */
	private void writeBaseCommandReqInfo(BaseCommandRequest req){
		req.setCorpid(LanBotManager.getInstance().getLBCorpID());
	    req.setV(VERSION);
	    req.setTimestamp(System.currentTimeMillis());
	    req.setNonce(this.generateRandomString());
	}

	private void writeBaseMatchReqInfo(BaseMatchRequest req){
		req.setUserId(this.getUserID());
	}
	
	/**
	 * 16 random bytes become 32 lowercase hex characters. Masking with 0xff gives 0 to 255, so
	 * each byte yields exactly two digits; for example, -1 becomes "ff".
	 */
	private String generateRandomString(){
		byte[] bytes = new byte[16];
		NONCE_RANDOM.nextBytes(bytes);
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for(int i = 0 ; i < bytes.length ; i++){
			sb.append(String.format("%02x", bytes[i] & 0xff));
		}
		return sb.toString();
	}

	private boolean isNetWorkConnecting(){
		return NetworkUtil.CheckNetWork2(EasyMIApplication.getInstance().getApplicationContext());
	}
	
	/**
	 * Whitespace-only strings count as empty.
	 */
	private boolean isEmpty(String s){
		return (s == null || s.trim().length()==0) ;
	}
	
	/**
	 * Linear search that returns the first entry with that uid; returns null for a blank uid or
	 * when no entry matches.
	 */
	public MsgInfo getInfoById(String uid){
		if(isEmpty(uid))
			return null;
		MsgInfo info = null;
		for(int i = 0 ; i<mSessionList.size() ; i++ ){
			MsgInfo tempinfo = mSessionList.get(i);
			if(tempinfo.getUid().equals(uid)){
				info = tempinfo;
				break;
			}
		}
		return info;
	}
	
	/**
	 * Runs on the calling thread, which is a pool thread when reached through sendEditMsg. The
	 * edit uses the ids stored on the chosen message rather than mCurData, so an earlier field can
	 * be changed. The text is put under that message's fieldId and sent as MOD.
	 */
	public void sendEditCommandMsg(String id, final String text){
		ProcessCommandRequest req = new ProcessCommandRequest();
		req.rspClass = CommandResponse.class;
		MsgInfo info = this.getInfoById(id);
		if(info == null){
			Log.error(TAG,"isInSessionMsg info == null");
			return;
		}
		req.setRuleInstId(info.getRuleInstId());
		req.setFieldId(info.getFieldId());
		req.setSceenId(info.getSceenId());
		req.getData().jsonMap.put(info.getFieldId(), text);
		this.writeBaseCommandReqInfo(req);
		req.setUserId(this.getUserID());
		req.setUserName(mUserName);
		ProcessCommandRequest.Cmd cmd = new ProcessCommandRequest.Cmd();
		cmd.id = CommandType.MOD;
		req.setCmd(cmd);
		
		this.setCommandReqUrl(req);
		CommandResponse rsp = this.mModel.sendProcessCommand(req);
		// EDIT has no case in replyUIbyMsginfo's switch, so the rewrite stops a completion from
		// showing text or ending the form. The retType handling still applies.
		if(rsp.errorCode == 0 && rsp.getErrcode() == 0 ){//编辑请求，返回类型为complete时，需要将cmdType 改为edit
			if(rsp.getData().cmd.cmdType == CommandResponse.CmdType.COMPLETE)
				rsp.getData().cmd.cmdType = CommandResponse.CmdType.EDIT;
		}
		this.parseCommandRsp(rsp);
	}
	
	/**
	 * Sends SUBMIT with an empty param map and a new Data body, using the ids of the chosen
	 * message.
	 */
	public void sendSubmitCommandMsg(String id){
		ProcessCommandRequest req = new ProcessCommandRequest();
		req.rspClass = CommandResponse.class;
		MsgInfo info = this.getInfoById(id);
		if(info == null){
			Log.error(TAG,"isInSessionMsg info == null");
			return;
		}
		req.setRuleInstId(info.getRuleInstId());
		req.setFieldId(info.getFieldId());
		req.setSceenId(info.getSceenId());
		this.writeBaseCommandReqInfo(req);
		req.setUserId(this.getUserID());
		req.setUserName(mUserName);
		ProcessCommandRequest.Cmd cmd = new ProcessCommandRequest.Cmd();
		cmd.id = CommandType.SUBMIT;
		cmd.param = new HashMap<String,Object>();
		req.setCmd(cmd);
		Data data = new Data();
		req.setData(data);
		this.setCommandReqUrl(req);
		CommandResponse rsp = this.mModel.sendProcessCommand(req);
		// The rewrite sends the response to the SUBMIT case, which marks the session complete
		// before showing any text.
		if(rsp.errorCode == 0 && rsp.getErrcode() == 0 ){//提交请求，返回类型为complete时，需要将cmdType 改为submit
			if(rsp.getData().cmd.cmdType == CommandResponse.CmdType.COMPLETE)
				rsp.getData().cmd.cmdType = CommandResponse.CmdType.SUBMIT;
		}
		this.parseCommandRsp(rsp);
	}
	
	/**
	 * Sends CANCEL for the chosen message's rule instance; no data body is set here.
	 */
	public void sendCancelCommandMsg(String id){
		ProcessCommandRequest req = new ProcessCommandRequest();
		req.rspClass = CommandResponse.class;
		MsgInfo info = this.getInfoById(id);
		if(info == null){
			Log.error(TAG,"isInSessionMsg info == null");
			return;
		}
		req.setRuleInstId(info.getRuleInstId());
		req.setFieldId(info.getFieldId());
		req.setSceenId(info.getSceenId());
		this.writeBaseCommandReqInfo(req);
		req.setUserId(this.getUserID());
		req.setUserName(mUserName);
		ProcessCommandRequest.Cmd cmd = new ProcessCommandRequest.Cmd();
		cmd.id = CommandType.CANCEL;
		req.setCmd(cmd);
		this.setCommandReqUrl(req);
		CommandResponse rsp = this.mModel.sendProcessCommand(req);
		// The rewrite sends the response to the CANCEL case, which marks the session cancelled and
		// tells the view.
		if(rsp.errorCode == 0 && rsp.getErrcode() == 0 ){//取消请求，返回类型为complete时，需要将cmdType 改为cancel
			if(rsp.getData().cmd.cmdType == CommandResponse.CmdType.COMPLETE)
				rsp.getData().cmd.cmdType = CommandResponse.CmdType.CANCEL;
		}
		this.parseCommandRsp(rsp);
	}
	

	
	@Override
	public void sendEditMsg(final String text,final String uid) {
		Runnable r = new Runnable(){
			@Override
			public void run() {
				// A message tied to a rule instance is edited in place. Any other message is
				// resent as new keyboard input through sendMsg, which echoes it, checks the
				// network again and queues a second runnable.
				if(isInSessionMsg(uid))
					sendEditCommandMsg(uid,text);
				else
					sendMsg(InputType.KEYBOARD, text);
			}
		};
		sendReq(r);
	}

	@Override
	public void sendCancelCommand(final String uid) {
		Runnable r = new Runnable(){
			@Override
			public void run() {
				MsgInfo info = getInfoById(uid);
				// Nothing is sent when the message is unknown or has no ruleInstId.
				if(info!=null && mCurData!=null && info.getRuleInstId()!=null)
					sendCancelCommandMsg(uid);
			}
		};
		sendReq(r);
	}

	@Override
	public void sendSubmitCommand(final String uid) {
		Runnable r = new Runnable(){
			@Override
			public void run() {
				MsgInfo info = getInfoById(uid);
				// Nothing is sent when the message is unknown or has no ruleInstId.
				if(info!=null && mCurData!=null && info.getRuleInstId()!=null)
					sendSubmitCommandMsg(uid);
			}
		};
		sendReq(r);
	}
	
	/**
	 * True only when the message exists and has a ruleInstId; an unknown uid is logged and treated
	 * as outside any session.
	 */
	private boolean isInSessionMsg(String uid){
		boolean isSession = false;
		MsgInfo info = getInfoById(uid);
		if(info != null){
			if(info.getRuleInstId() != null){
				isSession = true;
			}else{
				isSession = false;
			}
		}else{
			Log.error(TAG,"isInSessionMsg info == null");
		}
		return isSession;
	}
	
	/**
	 * Returns null for a blank or unknown uid, or for a message with no ruleInstId. Otherwise it
	 * returns the live merged map for that rule instance.
	 */
	@Override
	public HashMap<String, Object> getDataMapByUid(String uid) {
		HashMap<String, Object> map = null;
		if(!isEmpty(uid)){
			MsgInfo info = getInfoById(uid);
			if(info!=null && info.getRuleInstId()!=null)
				map = this.mDataMap.get(info.getRuleInstId());
		}
		return map;
	}
	
	@Override
	public SessionData getSessionDataById(String uid) {
		// Returns the stored snapshot for the message's rule instance, not the live mCurData.
		return (this.getInfoById(uid)!=null && this.getInfoById(uid).getRuleInstId()!=null) ? this.mSessionMap.get(this.getInfoById(uid).getRuleInstId()) :null;
	}
	
	@Override
	public SessionData getCurrentSessionData() {
		// Returns the live object itself, so changes made by the caller affect how later input is
		// routed.
		return mCurData;
	}

	
	/**
	 * A null or empty array gives an empty list, never null.
	 */
	private ArrayList<Choice> ChoiceArr2List(Choice[] ca){
		ArrayList<Choice> cl = new ArrayList<Choice>();
		if(ca!=null && ca.length>0){
			for(int i = 0 ; i < ca.length ; i++){
				cl.add(ca[i]);
			}
		}
		return cl;
	}

	private String getErrorString(@ErrorStringType int error_type){
		String errorStr = "";
		switch (error_type){
		case ERROR_SEVER_NOT_CONNECT:
			errorStr = "没有网络连接，请检查网络设置";
			break;
		case ERROR_SEVER_ERROR:
			errorStr = "服务器出错";
			break;
		case ERROR_SEVER_CANNOT_DISCERN:
			errorStr = "主人，我听不懂，请在说一遍";
			break;
		case ERROR_SEVER_SUBMIT_OPERATION_ERROR:
			errorStr = "操作失败啦，重新试试看";
			break;
		default:
			break;
		}
		return errorStr;
	}

	/**
	 * Shows the text as an answer straight away on the caller's thread, with no network check or
	 * request.
	 */
	@Override
	public void showLanBaoToastAnswer(String text) {
		this.setSingleCallback(text);
	}


	@Override
	public boolean isInForm() {
		return this.isInForm;
	}


	@Override 
	public void sendStartCommandRequest(final String id,final String flowId) {
		// A running session is marked complete and the view is told, on the caller's thread,
		// before the new flow is queued; this happens even if the network check then fails.
		if(this.isInSession())
			this.setCompleteCallback();
		Runnable r = new Runnable() {
			
			@Override
			public void run() {
				sendStartCommandRequestInner(id,flowId);
			}
		};
		this.sendReq(r);
	}
	
	/**
	 * Name and value parsed from the token string, sent as the cookie name and value in start
	 * command requests.
	 */
	private static class LanBotToken {
		String name;
		String value;
	}



	@Override
	public void sendComfirmResultRequest(final String text) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				// Always sent as an input command for the current rule instance, whatever the
				// session state, and never echoed as a user message.
				sendInputCommandRequest(text,InputType.CLIENT_AUTO);
			}
		};
		this.sendReq(r);
	}
	
}
