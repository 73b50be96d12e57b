package com.lorretec.eweixin.portal.chat;

import com.lorretec.eweixin.portal.chatGroup.ChatGroupSearchVO;
import com.lorretec.eweixin.portal.file.KKFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局搜索的类
 */
public class SearchMultiVO {
	/**
	 * 消息列表
	 */
	public List<ChatSessionSearchVO.ChatSessionSearchMsgVO> msgList = new ArrayList<ChatSessionSearchVO.ChatSessionSearchMsgVO>();
	/**
	 * 讨论组列表
	 */
	public List<ChatGroupSearchVO> groupList = new ArrayList<ChatGroupSearchVO>();
	/**
	 * 文件列表
	 */
	public List<KKFile> fileList = new ArrayList<KKFile>();
}
