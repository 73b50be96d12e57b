/*
 * Parses a JSON response: it keeps the raw text and fills retCode and msg from the shared code and
 * msg keys. It then hands the same text to the subclass for its own fields.
 */
package com.lorretec.common.http;

import com.lorretec.common.json.JSONParser;

import java.util.Map;

public abstract class Resp {
	
	//返回码
	public int retCode;

	public String msg;

	protected String content;
	
	public void setContent(String content) throws Exception{
		this.content=content;
		@SuppressWarnings("unchecked")
		Map<String,Object> result = (Map<String,Object>)JSONParser.parse2(content);
		if(result.containsKey("code"))
			this.retCode = (int)result.get("code");
		if(result.containsKey("msg"))
			this.msg = (String)result.get("msg");
		// Runs after retCode and msg are set, so subclass parsing can rely on them.
		this.parseContent(content);
	}
	
	public String getContent(){
		return content;
	}

	public abstract void parseContent(String content) throws Exception;
}
