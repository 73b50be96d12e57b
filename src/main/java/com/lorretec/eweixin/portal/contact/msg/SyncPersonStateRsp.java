/*
 * Parses the JSON reply to a state-change sync into error fields and, on success, a list of
 * PersonState entries holding user ID, state and last-change time.
 */
package com.lorretec.eweixin.portal.contact.msg;

import com.lorretec.common.json.JSONParser;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SyncPersonStateRsp extends Rsp{

    public List<PersonState> changeList;
    
    @Override
    public void parseData(Object data){
        
    }

    @Override
    public void parse(String content) throws Exception{
        Map<String, Object> rsp = JSONParser.parse(content);
        errorCode = (Integer)rsp.get("retCode");
        errMsg = (String)rsp.get("error");
        // changeList is built only when retCode is 0; on any other code it keeps its previous
        // value, which is null on a new object.
        if(errorCode==0){
            changeList = new ArrayList<PersonState>();
            Object[] changeListObj = (Object[])rsp.get("changed");
            for (int i = 0; i < changeListObj.length; i++){
                Map<String, Object> stateMap = (Map<String, Object>)changeListObj[i];
                PersonState state = new PersonState();
                state.userID = (Integer)stateMap.get("id");
                state.state = (Integer)stateMap.get("state");
                // The last-change time arrives as a string, e.g. "1500" becomes 1500L.
                state.lastchange = Long.parseLong((String)stateMap.get("last"));
                changeList.add(state);
            }
        }
        
    }
    
    public static class PersonState{
        public int userID;
        public int state;
        public long lastchange;
        
        @Override
        public String toString(){
            // Renders as {userID,state,lastchange}, e.g. {12,1,1500}.
            StringBuffer sb = new StringBuffer();
            sb.append('{');
            sb.append(userID);
            sb.append(',');
            sb.append(state);
            sb.append(',');
            sb.append(lastchange);
            sb.append('}');
            return sb.toString();
        }
        
    }
}
