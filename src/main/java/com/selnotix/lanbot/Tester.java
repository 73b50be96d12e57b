/*
 * Builds a fixed, in-memory sample conversation of AIMessageItem entries without any network or
 * config access.
 */
package com.selnotix.lanbot;

import com.selnotix.lanbot.view.AIMessageItem;

import java.util.ArrayList;
import java.util.List;

public class Tester {
	
	/**
	 * Returns a new list on each call in a set order: user text, a tips reply, a form tagged
	 * schedule_create, then a second user/tips pair.
	 */
	public static List<AIMessageItem> initSessionData(){
		List<AIMessageItem> sessions = new ArrayList<AIMessageItem>();
		
		AIMessageItem session1 = new AIMessageItem();
		session1.setMessageType(AIMessageItem.AIMessageType.USER);
		session1.setUserText("用户说的话。");
		sessions.add(session1);
		
		AIMessageItem session2 = new AIMessageItem();
		session2.setMessageType(AIMessageItem.AIMessageType.TIPS);
		session2.setTips("蓝宝的回复。");
		sessions.add(session2);
		
		AIMessageItem session3 = new AIMessageItem();
		session3.setMessageType(AIMessageItem.AIMessageType.FORM);
		// The form entry carries only its session tag, with no user text or tips.
		session3.setSessionTag("schedule_create");
		sessions.add(session3);
		
		
		AIMessageItem session4 = new AIMessageItem();
		session4.setMessageType(AIMessageItem.AIMessageType.USER);
		session4.setUserText("用户说的话22。");
		sessions.add(session4);
		
		AIMessageItem session5 = new AIMessageItem();
		session5.setMessageType(AIMessageItem.AIMessageType.TIPS);
		session5.setTips("蓝宝的回复22。");
		sessions.add(session5);
		
		return sessions;
	}
}
