/*
 * Builds one contact record as text like {key:"value",list:["a"]}, opening the brace on the first
 * single-value field and closing it in toString.
 */
package com.lorretec.easymi.was.plugin.contact;

import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.webruntime.StringUtil;

/**
 * 通讯录穿件result存放联系人的所有信息
 *
 */
public class ContactPluginResult extends PluginResult
{
    private StringBuffer sb;
    /**
     * Stays true until the first single-value field is added, and only that call emits the opening
     * brace.
     */
    private boolean isEmpty;
    
    public ContactPluginResult(){
       sb = new StringBuffer();
       isEmpty = true;
    }

   @Override
   public void addParam(String key,String param){
       if(param == null){
           param = "";
       }
       param = escape(param);
       // No comma goes before the first field or before a later "name" key, and every other key
       // gets one.
       if(isEmpty){//发现第一条属性为name
           isEmpty = false;
           sb.append('{');
           sb.append(key+":"+"\""+param+"\"");
       }else if(!isEmpty&&key.equals("name")){
           sb.append(key+":"+"\""+param+"\"");
       }else if(!isEmpty&&!key.equals("name")){
           sb.append(',');
           sb.append(key+":"+"\""+param+"\"");
       }
   }

    public void addParam(String key,String[] param){
        // The list is always prefixed by a comma: {"a", null} under key tags appends
        // ,tags:["a",""], and an empty array appends ,tags:[].
        sb.append(","+key +":[");
       for(int i = 0 ;i<param.length;i++){
            String k = param[i];
           if(k == null){
               k = "";
           }
           k = escape(k);
           if(i == param.length-1){
               sb.append("\""+k+"\"]");
           }else{
               sb.append("\""+k+"\",");
           }
       }
       if(param.length == 0){
           sb.append(']');
       }
    }

    /**
     * The text is appended raw, with no comma and no escaping.
     */
    public void addParam(String param){
        sb.append(param);
    }
    
    /**
     * The record text sits in a quoted string of the page's script and is read again by the page,
     * so a value is escaped for both.
     */
    private static String escape(String s){
        return StringUtil.fitJS(StringUtil.fitJS(s));
    }

    @Override
    public String toString(){
        return sb.toString()+'}';
    }
}
