/*
 * Holds one chat entry for the bot conversation. Its AIMessageType decides which text field
 * LanbotAdapter shows: userText for USER, errorText for ERROR, tips for TIPS, and answer for the
 * rest, with questionlist adding extra rows for CONFORM. The choices and ChoiceType describe a
 * pick-list, and LanbotSelectorView takes such a list and type, falling back to Person when the
 * type is null. Fields are package-private, so code in this package, such as the adapter, reads
 * uid directly.
 */
package com.selnotix.lanbot.view;

import com.selnotix.lanbot.innerbean.Choice;

import java.util.List;

public class AIMessageItem{

	public enum ChoiceType
	{
		Person(0),
		LeaveType(1),
		ClaimType(2),
	;
	
		private int __value;
		private ChoiceType(int _value)
		{
		__value = _value;
		}
		public int value()
		{
		return __value;
		}
		/**
		 * Maps a stored integer code back to a constant, and any code outside 0 to 2 returns null
		 * instead of throwing, unlike the built-in valueOf(String).
		 */
		public static ChoiceType valueOf(int __v)
		{
		switch(__v)
		{
		case 0:
		return Person;
		case 1:
		return LeaveType;
		case 2:
		return ClaimType;
		}
		return null;
		}
	};
	
	public enum AIMessageType{
		USER(0),
		ANSWER(1),
		CONFORM(2),
		ERROR(3),
		TIPS(4),
		CHOICE(5),
		FORM(6),
	;

		private int __value;
		private AIMessageType(int _value)
		{
		__value = _value;
		}
		public int value()
		{
		return __value;
		}
		/**
		 * Same lookup as ChoiceType.valueOf: codes 0 to 6 map in declaration order, and any other
		 * code gives null.
		 */
		public static AIMessageType valueOf(int __v)
		{
		switch(__v)
		{
		case 0:
		return USER;
		case 1:
		return ANSWER;
		case 2:
		return CONFORM;
		case 3:
		return ERROR;
		case 4:
		return TIPS;
		case 5:
		return CHOICE;
		case 6:
		return FORM;
		}
		return null;
		}
	};
	
	/**
	 * Starts as an empty string rather than null, and LanbotAdapter compares it with the last
	 * item's uid to decide whether a loaded form scrolls the list to the bottom.
	 */
	String uid="";
	
	String errorText;
	
	String userText;
	
	String answer;
	
	String tips;
	
	String[] questionlist;
	
	AIMessageType messageType;
	
	List<Choice> choices;
	
	ChoiceType choiceType;
	
	String sessionTag;

	public ChoiceType getChoiceType() {
		return choiceType;
	}

	public void setChoiceType(ChoiceType choiceType) {
		this.choiceType = choiceType;
	}

	public AIMessageType getMessageType() {
		return messageType;
	}

	public void setMessageType(AIMessageType sessionType) {
		this.messageType = sessionType;
	}

	public List<Choice> getChoices() {
		return choices;
	}

	public void setChoices(List<Choice> choices) {
		this.choices = choices;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserText() {
		return userText;
	}

	public void setUserText(String userText) {
		this.userText = userText;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String[] getQuestionlist() {
		return questionlist;
	}

	public void setQuestionlist(String[] questionlist) {
		this.questionlist = questionlist;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getErrorText() {
		return errorText;
	}

	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}

	public String getSessionTag() {
		return sessionTag;
	}

	public void setSessionTag(String sessionTag) {
		this.sessionTag = sessionTag;
	}


	
}
