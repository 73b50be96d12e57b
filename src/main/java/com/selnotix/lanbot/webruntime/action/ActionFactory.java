/*
 * Maps command codes to new action instances through a single, eagerly created factory. The
 * numeric overload turns code 1 into "p2pChat" and delegates to the string overload. That overload
 * builds a fresh action for each known name and stamps it with that name; for an unknown name it
 * logs and returns null.
 */
package com.selnotix.lanbot.webruntime.action;

import com.lorretec.common.log.Log;

public class ActionFactory {
	private static final String TAG_LANBOT="LanBot";

	public static ActionFactory getInstance() {
		return instance;
	}
	
	/**
	 * Any code other than 1 returns null without logging.
	 */
	public LanBotAction getAction(int cmdCode){
		String actionCode=null;
    	switch(cmdCode){
    	case 1:
    		actionCode="p2pChat";
    		break;
    	}
    	
		return actionCode==null?null:getAction(actionCode);
	}

	public LanBotAction getAction(String cmdCode) {
		LanBotAction action=null;
		if("cancelForm".equals(cmdCode)){
			action=new CancelFormAction();
		}else if("submitForm".equals(cmdCode)){
			action=new SubmitFormAction();
		}else if("p2pChat".equals(cmdCode)){
			action=new P2PChatAction();
		}else if("loadApp".equals(cmdCode)){
			action=new LoadAppAction();
		}else if("startBiz".equals(cmdCode)){
			action=new StartBusinessAction();
		}else if("startConfirm".equals(cmdCode)){
			action=new ConfirmAction();
		}else if("submitInput".equals(cmdCode)){
			action=new SubmitInputAction();
		}else{
			Log.error(TAG_LANBOT, "action ["+cmdCode+"] not found.");
		}
		
		if(action!=null){
			action.setActionCode(cmdCode);
		}
		
		return action;
	}
	
	private ActionFactory(){
		
	}
	
	private static ActionFactory instance=new ActionFactory();
}
