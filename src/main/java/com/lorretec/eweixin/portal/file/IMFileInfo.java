/*
 * Serializable holder for one chat-session file or folder record, filled by IMFileDao from
 * database rows and written back through its getters. Setting the file name also derives the MIME
 * type, and folders carry their raw message content for storage. A static converter builds a
 * KKFile from a record plus its ChatSession. buildFileInfo formats a one-line summary of size,
 * editor, time and action for display.
 */
package com.lorretec.eweixin.portal.file;

import KK.EState;

import android.content.Context;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.util.TimeUtil;

import java.io.Serializable;

public class IMFileInfo implements Serializable {

	private int creater;
	private int fileId;
	private int sessionId;
	private int msgId;
	private String fileName;
	private int lastVersionId;
	private int lastEditor;
	private String lastEditorName;
	private long lastUpdate;
	private long lastSize;
	private String lastUri;
	private int operType;

	/**
	 * Derived from the file name in setFileName rather than read from the database.
	 */
	private KKFile.MIME_TYPE mimeType;

	private boolean isDir = false;// true:文件夹
	private String rawContent;

	// 如果是文件夹，报文里的原格式数据，用于保存进数据库
	public String getRawContent() {
		return rawContent;
	}

	public void setRawContent(String rawContent) {
		this.rawContent = rawContent;
	}

	// 是否是文件夹
	public boolean isDir() {
		return isDir;
	}

	public void setDir(boolean dir) {
		isDir = dir;
	}

	private EState state;

	public int getCreater() {
		return creater;
	}

	public void setCreater(int creater) {
		this.creater = creater;
	}

	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
		// Keeps mimeType in step with the name; a later setMimeType call overrides it.
		setMimeType(KKFile.getMineTypeFromName(fileName));
	}

	public int getLastVersionId() {
		return lastVersionId;
	}

	public void setLastVersionId(int lastVersionId) {
		this.lastVersionId = lastVersionId;
	}

	public int getLastEditor() {
		return lastEditor;
	}

	public void setLastEditor(int lastEditor) {
		this.lastEditor = lastEditor;
	}

	public String getLastEditorName() {
		return lastEditorName;
	}

	public void setLastEditorName(String lastEditorName) {
		this.lastEditorName = lastEditorName;
	}

	public long getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public long getLastSize() {
		return lastSize;
	}

	public void setLastSize(long lastSize) {
		this.lastSize = lastSize;
	}

	public String getLastUri() {
		return lastUri;
	}

	public void setLastUri(String lastUri) {
		this.lastUri = lastUri;
	}

	public int getOperType() {
		return operType;
	}

	public void setOperType(int operType) {
		this.operType = operType;
	}

	public EState getState() {
		return state;
	}

	public void setState(EState state) {
		this.state = state;
	}

	public KKFile.MIME_TYPE getMimeType() {
		return mimeType;
	}

	public void setMimeType(KKFile.MIME_TYPE mimeType) {
		this.mimeType = mimeType;
	}

	/**
	 * Returns null for a null file; session must not be null, since its type and id are read
	 * whenever a file is given.
	 */
	public static KKFile convertIMFileToKKFile(ChatSession session, IMFileInfo file) {
		if (file == null)
			return null;
		KKFile res = new KKFile();
		res.file_id = file.getFileId();
		res.fileVersionId = file.getLastVersionId();
		res.from_activity_type = KKFile.FROM_ACTIVITY_TYPE.FILE_MANAGER;
		// The creation time is the moment of conversion, not a time taken from the record.
		res.createTime = System.currentTimeMillis();
		res.mineType = file.mimeType;
		res.lastModifyTime = file.lastUpdate;
		res.isLocalFile = false;
		res.name = file.fileName;
		res.url = file.lastUri;
		res.size = file.lastSize;

		// Session types other than P2P, Group and Discuss leave formType unset.
		if (session.sessionType == EMessageSessionType.P2P)
			res.formType = KKFile.FROM_TYPE.PERSON;
		else if (session.sessionType == EMessageSessionType.Group)
			res.formType = KKFile.FROM_TYPE.GROUP;
		else if (session.sessionType == EMessageSessionType.Discuss)
			res.formType = KKFile.FROM_TYPE.DISCUSS;
		res.fromValue = session.typeId;
		// subFromValue carries the record's creator id, and fromValue carries the session's type
		// id.
		res.subFromValue = file.creater;
		// A folder maps to fileType 1 and a plain file to 0.
		res.fileType = file.isDir ? 1 : 0;
		res.rawContent = file.rawContent;
		return res;
	}

	/***
	 * 展示文件提供者（姓名）以及文件的叙述（修改时间、文件大小、创建者|参与者）
	 * 
	 * @param context
	 * @return
	 */
	public String buildFileInfo(Context context) {
		StringBuilder sb = new StringBuilder();
		String lastSize = FileUtil.convertFileSize(this.lastSize);
		String lastEditorName = this.lastEditorName;
		String lastUpdateTime = TimeUtil.getTimeStr("yyyy-MM-dd HH:mm", lastUpdate);
		String userName = "";
		// operType 1 selects the create label and 2 the edit label; any other value leaves the
		// label empty.
		if (this.operType == 1) {
			userName = context.getString(R.string.m07_session_file_list_create);
		} else if (this.operType == 2) {
			userName = context.getString(R.string.m07_session_file_list_edit);
		}
		// Produces the size, " | ", the editor name, three spaces, the time as yyyy-MM-dd HH:mm, a
		// space and the label; with no label the result ends in a space.
		sb.append(lastSize).append(" | ").append(lastEditorName).append("   ").append(lastUpdateTime).append(" ").append(userName);
		return sb.toString();
	}
}
