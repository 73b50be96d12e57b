/*
 * Holds a chat message resource that is a directory tree: its URL, size, name, session and message
 * ids, download state and root DirBean, read by Gson from "data". buildDirContentJson parses the
 * message JSON into maps, sets the new url and renames the root. It then calls modifyDirName,
 * which walks the "folder" children recursively and replaces the old root-name prefix of every
 * path.
 */
package com.lorretec.eweixin.portal.chat;

import com.google.gson.annotations.SerializedName;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.file.DirBean;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;

/**
 * 聊天中使用目录的消息资源
 */

public class MessageResDir implements Serializable{
    private static final long serialVersionUID = 1L;
    public String url;
    public long size;
    public String fileName;
    @SerializedName("data")
    public DirBean rootDir;
    public String localSessionId;
    public int serverMsgid;
    public int localMsgid;
    /**
     * New instances start as NORMAL until a download outcome is set.
     */
    public ResState resState = ResState.NORMAL;
    
    /**
     * 更新目录消息的json内容：设置url，并将根目录及其子节点的路径改为新的名字
     */
    public String buildDirContentJson( String jsonStr , String newUrl , String newFileName )
    {
    	try {
			// If parsing or serializing throws JSONException, the error is logged and the input
			// string is returned unchanged.
			Map<String, Object> map = JSONParser.parse(jsonStr);
			map.put("url", newUrl);
			Map<String, Object> rootDir = (Map<String, Object>)map.get("data");
			if( rootDir != null )
			{
				// The old root name is read before it is overwritten, because modifyDirName needs
				// its length to strip the prefix from every child path.
				String realName = (String)rootDir.get("fileName");
				rootDir.put("fileName", newFileName);//这个貌似没什么用处，先修改一下
				rootDir.put("path", newFileName);//根目录的名字修改
				this.modifyDirName(rootDir, realName, newFileName);
			}
	    	jsonStr = JSONParser.toJSONString(map);
		} catch (JSONException e) {
			Log.error("ChatModule", "", e);
		}
    	
    	return jsonStr;
    }

    /**
     * 将目录中各节点路径的旧根目录名前缀替换为新的名字
     * @param parentMap
     * @param oldFileName
     * @param newFileName
     */
    private void modifyDirName(Map<String, Object> parentMap , String oldFileName , String newFileName)
    {
    	// The children are expected as an Object[] under "folder". A node without that key ends
    	// the recursion.
    	Object[] childList = (Object[])parentMap.get("folder");
    	if( childList == null )
    		return;
    	
    	int len = childList.length;
    	for( int i = 0 ; i < len ; i++ )
    	{
    		Map<String, Object> o = (Map<String, Object>)childList[i];
        	String realName = (String)o.get("path");
        	// The path is cut by the length of the old name, not by matching it. With old name
        	// "docs" and new name "docs(1)", "docs/a.txt" becomes "docs(1)/a.txt".
        	realName = realName.substring(oldFileName.length());
        	realName = newFileName + realName;
        	o.put("path", realName);
        	
        	int nodeType = (Integer)o.get("type");
    		//检测节点，如果为目录则进行递归
    		if( nodeType == 2 )
    		{
    			// Child paths are full paths from the root, so the same old and new names are
    			// passed at every depth rather than the child's own name.
    			modifyDirName(o , oldFileName , newFileName);
    		}
    	}
    }


    @Override
    public String toString() {
        return "MessageResDir{" +
                "url='" + url + '\'' +
                ", size=" + size +
                ", filename='" + fileName + '\'' +
                ", rootDir=" + rootDir +
                ", localSessionId='" + localSessionId + '\'' +
                ", localMsgid=" + localMsgid +
                ", resState=" + resState +
                '}';
    }
}
