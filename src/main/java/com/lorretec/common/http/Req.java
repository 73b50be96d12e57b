/*
 * Holds a request payload object and its URL, and turns the payload into a JSON body with Gson.
 */
package com.lorretec.common.http;

import com.google.gson.Gson;

public class Req{
	
	public Class<? extends Resp> rspClass;
	protected String url;
	
	public String getUrl(){
		return url;
	}

	protected Object ICEReq;
	public Object getICEReq() {
		return ICEReq;
	}
	public void setICEReq(Object iCEReq) {
		ICEReq = iCEReq;
	}

	public String getBody(){
		// A new Gson instance serializes whatever object is currently set as the payload.
		return new Gson().toJson(ICEReq);
	}

}
