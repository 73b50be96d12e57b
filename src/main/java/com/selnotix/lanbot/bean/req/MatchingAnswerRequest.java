/*
 * Holds a question to be matched, together with its access type and input type.
 */
package com.selnotix.lanbot.bean.req;

import com.selnotix.lanbot.innerbean.InputType;

public class MatchingAnswerRequest extends BaseMatchRequest {

	/**
	 * The question text lives in a field named q and is exposed as QuestionText.
	 */
	private String q;

	public String getQuestionText() {
		return q;
	}

	public void setQuestionText(String questionText) {
		this.q = questionText;
	}

	private int accessType;

	public int getAccessType() {
		return accessType;
	}

	public void setAccessType(int accessType) {
		this.accessType = accessType;
	}

	private InputType inputType;

	public InputType getInputType() {
		return inputType;
	}

	public void setInputType(InputType inputType) {
		this.inputType = inputType;
	}

	public MatchingAnswerRequest(String questionText, int accessType,
			InputType inputType) {
		super();
		this.q = questionText;
		this.accessType = accessType;
		this.inputType = inputType;
	}

	/**
	 * Leaves q and inputType null and accessType at 0 until the setters run.
	 */
	public MatchingAnswerRequest() {
		super();
	}

}
