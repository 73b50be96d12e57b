/*
 * Holds the state of one file transfer task as a mutable bean: identifiers, source URL with cookie
 * and user agent, target path, byte counts, timestamps, the user's requested action, the execution
 * result and a priority type. Each getter and setter reads or writes one field without checks, so
 * values stay null, 0 or false until set. The context map is the only part with logic: it can be
 * given directly or built from JSON text by parseExtras.
 */
package com.lorretec.easymi.engine.interfaceLayer.bean.transfer;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件传输任务信息
 */
public class FileTaskInfo implements ITaskInfo {
	private String taskId; // 任务ID
	private String appId; // 应用ID
	private String url; // 请求数据的URL
	private String cookie; // 请求要带的cookie
	private String ua;
	private String save_path; // 保存文件的路径,包含文件名
	private String resourceId; // 资源标识
	private long size; // 资源的总大小
	private long finish_part; // 在本地已完成的大小
	private long add_time; // 任务添加的时间(任务开始时间)
	private long finish_time; // 任务完成的时间
	private TranferUserAction user_action; // 对传输的动作
	/**
	 * A plain int category, separate from execute_TaskType, which getFileTaskType and
	 * setFileTaskType expose.
	 */
	private int taskType;// 任务类别
	private ExecuteTaskType execute_TaskType; // 执行传输任务的类型
	private String startNetState; // 开始网络环境类型
	private boolean careNetState; // 是否关注网络状态
	private int server_endflag;// 标记服务端结束任务

	/**
	 * Kept by reference: setContextMap(Map) stores the caller's map and getContextMap hands back
	 * that same object, so a change made through either side is seen by both.
	 */
	private Map<String,String> ctx;

	/**
	 * No default is assigned, so this reads null rather than UNSTART until setTaskResult is
	 * called.
	 */
	private TaskExecResult task_resulte; // 执行的结果

	public enum ExecuteTaskType {
		IMMIDIATE, STANDARD, IMPORTANT;
	}

	public enum TaskExecResult {
		UNSTART, EXECUTTING, PAUSED, FAILED, FINISH;
	}

	public enum TranferUserAction {
		START, PAUSE, STOP;
	}

	/**
	 * Leaves cookie, ua, ctx, the result, the execute type, both network fields, finish_time and
	 * server_endflag unset.
	 */
	public FileTaskInfo(String taskId, String appId, String url,
                        String save_path,int taskType, String resourceId, long size,
                        long finish_part, long add_time, TranferUserAction user_action) {
		super();
		this.taskId = taskId;
		this.appId = appId;
		this.url = url;
		this.save_path = save_path;
		this.taskType = taskType;
		this.resourceId = resourceId;
		this.size = size;
		this.finish_part = finish_part;
		this.add_time = add_time;
		this.user_action = user_action;
	}

	public FileTaskInfo() {
		super();
	}

	public int getServer_endflag() {
		return server_endflag;
	}

	public void setServer_endflag(int server_endflag) {
		this.server_endflag = server_endflag;
	}
	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSave_path() {
		return save_path;
	}

	public void setSave_path(String save_path) {
		this.save_path = save_path;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getFinish_part() {
		return finish_part;
	}

	public void setFinish_part(long finish_part) {
		this.finish_part = finish_part;
	}

	public long getAdd_time() {
		return add_time;
	}

	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}

	public TranferUserAction getUser_action() {
		return user_action;
	}

	public void setUser_action(TranferUserAction user_action) {
		this.user_action = user_action;
	}

	public TaskExecResult getTaskResult() {
		return task_resulte;
	}

	public void setTaskResult(TaskExecResult task_exec) {
		this.task_resulte = task_exec;
	}

	public ExecuteTaskType getFileTaskType() {
		return execute_TaskType;
	}

	public void setFileTaskType(ExecuteTaskType execute_TaskType) {
		this.execute_TaskType = execute_TaskType;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public String getUa() {
		return ua;
	}

	public void setUa(String ua) {
		this.ua = ua;
	}
	public void setContextMap(Map<String,String> ctx){
		this.ctx=ctx;
	}

	/**
	 * Always replaces ctx with a new non-null map, which is empty if nothing could be parsed.
	 */
	public void setContextMap(String extras){
		setContextMap(parseExtras(extras));
	}

	/**
	 * Never returns null. Any exception from parsing or casting is logged, and the entries copied
	 * so far are returned. For example, {"a":"1","b":"2"} yields a=1 and b=2. A numeric value
	 * makes the String cast throw, which ends the loop after only the keys the parsed map's
	 * iteration order reached first.
	 */
	public static Map<String,String> parseExtras(String extras){
		Map<String,String> result=new HashMap<String, String>();
		try {
			Map<String,Object> temp= JSONParser.parse(extras);
			for(String key:temp.keySet()){
				// Every value must already be a String; nested objects or numbers are not
				// converted.
				result.put(key,(String)temp.get(key));
			}
		} catch (Exception e) {
			Log.error("","",e);
		}
		return result;
	}

	public Map<String,String> getContextMap(){
		return ctx;
	}

	public String getStartNetState() {
		return startNetState;
	}

	public void setStartNetState(String startNetState) {
		this.startNetState = startNetState;
	}

	public boolean isCareNetState() {
		return careNetState;
	}

	public void setCareNetState(boolean careNetState) {
		this.careNetState = careNetState;
	}

	public long getFinish_time() {
		return finish_time;
	}

	public void setFinish_time(long finish_time) {
		this.finish_time = finish_time;
	}

}
