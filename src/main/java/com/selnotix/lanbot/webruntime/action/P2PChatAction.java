/*
 * Starts a one-to-one chat with the person named by the person parameter and opens the chat
 * screen. The login name is first looked up in local contacts; if it is not there, a server search
 * runs and the local lookup is repeated afterwards.
 */
package com.selnotix.lanbot.webruntime.action;

import com.lorretec.eweixin.portal.chat.EMessageSessionType;

import android.content.Intent;
import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class P2PChatAction extends LanBotAction {

	@Override
	public void dooo(Map<String, String> params) {
		Log.debug(TAG, "P2PChatAction.dooo....");
        String loginName = params.get("person");
        
        // 尝试从本地通许录找到此用户
        if(TextUtils.isEmpty(loginName)){
        	// An empty or missing name is reported as error -991 before any lookup.
        	sendError(-991, "找不到对应的人员："+loginName);
        }else{
        	PersonInfo person=ContactModule.getInstance().getPersonByLoginName(loginName);
        	if(person==null){
        		//尝试在服务端查找用户
        		List<PersonInfo> list=new ArrayList<PersonInfo>();
        		int code=ContactModule.getInstance().searchPersonServer(loginName, list);
        		// A nonzero search code is reported as error -990; a successful search that still
        		// leaves no local match gives error 9.
        		if(code!=0){
        			//网络异常
        			sendError(-990, "网络不可用.");
        		}else{
        			person=ContactModule.getInstance().getPersonByLoginName(loginName);
        			if(person==null){
        				sendError(9, "找不到对应的人员："+loginName);
        			}
        		}
        	}
        	
        	// Reached with a person from either lookup; every error path above leaves person null,
        	// so each call sends exactly one reply.
        	if(person!=null){
        		//与其发起聊天
        		ChatSession chatsession =  ChatModule.getInstance().startChatSession(EMessageSessionType.P2P, person.userID, person.userName, false);
        		// 跳转到聊天
        		Intent intent=new Intent(context, KKChatMessageActivity.class);
        		intent.putExtra("sessionID", chatsession.localSessionId);
                intent.putExtra("fromContact", true);
        		context.startActivity(intent);
        		
        		sendResult("已经发起聊天。");
        	}
        }
	}

}
