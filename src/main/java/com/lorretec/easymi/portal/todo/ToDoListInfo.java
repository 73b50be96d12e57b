package com.lorretec.easymi.portal.todo;

import com.lorretec.eweixin.portal.language.String_i18n;

/** One to-do item of an app: what it is, who made it, and the page that opens it. */
public class ToDoListInfo {

    public String subject;
    public String url;
    public String type;
    public String level;
    public String createTime;
    public String_i18n creater;
    public String_i18n model;
    public boolean isLock;
}
