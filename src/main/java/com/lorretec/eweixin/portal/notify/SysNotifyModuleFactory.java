/*
 * Maps a category name to its module: the group category returns the GroupNotifyModule singleton,
 * while an empty or any other name returns null.
 */
package com.lorretec.eweixin.portal.notify;

import com.lorretec.common.util.StringUtil;

public class SysNotifyModuleFactory {
    public static SysNotifyModule getSysNotifyModule(String name){
        if(StringUtil.isEmpty(name)){
            return null;
        }
        if(name.equals(GroupNotifyModule.CATEGORYNAME)){
            return  GroupNotifyModule.getInstance();
        }
        return null;
    }
}
