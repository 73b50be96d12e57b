/*
 * Builds colored SpannableStrings for search results, and every highlight uses the same #0099e5
 * foreground span. getHighLightSpannableString strips highlineld tag pairs through repeated
 * convert passes and colors the text they enclosed. getBrightText, getMessageBrightText and
 * matcherSearchTitle instead color wherever a keyword occurs; matcherSearchTitle first escapes the
 * keyword with escapeExprSpecialWord. cutpostropheSting shortens the text before a keyword.
 */
package com.lorretec.eweixin.portalUI.search.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.lorretec.common.util.StringUtil;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * @ClassName: TextHigBrightUtils
 * @Description: 文字高亮显示
 *
 */
public class TextHigBrightUtils {
    
    /**   
     * @Desc 给关键字搜索提供高亮展示，解析<highlineld></highlineld>标记的高亮内容。
     * 
     * @param content 原始文本
     * @return SpannableString
     */
    public static SpannableString getHighLightSpannableString(String content){

        if(TextUtils.isEmpty(content)) return new SpannableString("");
        
        SpannableString ss = new SpannableString(content);
      
      
        try {
          List<Integer[]>  pList=new ArrayList<Integer[]>();
          String convert = convert(content, pList);
          int count=0;                                                                                                       
          // Each pass removes one tag pair and records its range in pList; passes repeat until the
          // text stops changing, with at most 51 extra passes.
          while(!convert.equals(content)){//防止嵌套。
              content=convert;
              convert=convert(content,pList);
              if(++count>50)break;//防止死循环
          }
          content= convert;
          // Spans go on a fresh SpannableString of the stripped text, because the recorded offsets
          // refer to it and not to the tagged input.
          ss = new SpannableString(content);
          for(Integer[] subs: pList)
              ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0099e5")), subs[0],  subs[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      
          return ss;
        } catch (Exception e) {
          e.printStackTrace();
          // On failure this may still be the span of the original tagged text.
          return ss;
        }
    }

    private static String convert(String content, List<Integer[]> list){
     int open= content.indexOf("<highlineld>");
     if(open==-1) return content;
     // The closing tag used is the last one before the next opening tag, or before the final
     // character when no other opening tag follows.
     int closeNext =content.indexOf("<highlineld>", open+"<highlineld>".length());
     if(closeNext==-1)closeNext= content.length()-1;
     int close=content.lastIndexOf("</highlineld>", closeNext); 
     if(close==-1)return content;
     if(close<open)return content;
     int startPosition=open;
     // Worked example: for ab<highlineld>cd</highlineld>e, open is 2 and close is 16, so the range
     // runs from 2 to 16 minus the 12-character opening tag, which is 4; that covers cd in the
     // stripped text abcde.
     int endPosition=close-"<highlineld>".length();//减去开始标记的长度
     String openIt=content.substring(0, open);
     String high=content.substring(open+"<highlineld>".length(), close);
     String ended=content.substring(close+"</highlineld>".length(), content.length());
     
     String append=openIt+high+ended;
     list.add(new Integer[]{startPosition,endPosition});
     return append;
  
 }
  
    public static SpannableString getBrightText(Context context,String key,String content){     
      SpannableString s = FaceModule.convertStringNew(context,content, false, false);

        String tmpContent=content.toLowerCase();
        String tmpKey=key.toLowerCase();
        int position=0;
        // Any exception, such as a span outside the text, ends the loop silently and keeps the
        // spans already set.
        try {
      while(true){
          int index=tmpContent.indexOf(tmpKey,position);//搜索目标返回的下标。
          if(index==-1)break;
          // Offsets come from the lowercased raw content but are applied to the string returned by
          // FaceModule.
          s.setSpan(new ForegroundColorSpan(Color.parseColor("#0099e5")), index,  index+key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          position +=key.length()+1;
      }
        } catch (Exception e) {
  }
   return s;
    }
    
    public static SpannableString getMessageBrightText(Context context,String constrainText,String text){     
        SpannableString s = FaceModule.convertStringNew(context,text, false, false);
        
        String tmpContent=text.toLowerCase();
        String tmpKey=constrainText.toLowerCase();
        // Only the first case-insensitive occurrence is colored.
        int index=tmpContent.indexOf(tmpKey);//搜索目标返回的下标。
        
        if(index>-1){
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#0099e5")), index,  index+constrainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } 
        return s;
    }

  /**
   * 截取关键字前的字数。
   * @param key
   * @param str
   * @param num
   * @return
   */
  public static String cutpostropheSting(String key, String str, int num) {
      // Returns str unchanged when either string is empty, when num exceeds the text length, or
      // when the key is longer than the text.
      if (TextUtils.isEmpty(key) || TextUtils.isEmpty(str) || num > str.length() ||key.length()>str.length()) {
          return str;
      }
        int pos=str.indexOf(key);
        // A key that is not found gives pos -1, which also leaves str unchanged.
        if(pos>num){
            // Worked example: str abcdefghKEY, key KEY and num 3 give pos 8 and yuanshi abcdef, so
            // the result is ...ghKEY, keeping num minus one characters before the key.
            String yuanshi=str.substring(0, pos-num+1);//1是...这个符号，亦是聊天信息里，去除省略号。
            str=str.replaceFirst(StringUtil.convertEscapeString(yuanshi), "..."); 
        }
        return str;
   }

   /**
    * 匹配返回高亮显示。
    * @param subcontent
    * @param content
    * @return
    */
   public static SpannableString matcherSearchTitle(String subcontent,String content) {
       // The span is built from content before any escaping, so match offsets line up with the
       // displayed text.
       SpannableString s=new SpannableString(content);
       subcontent = TextHigBrightUtils.escapeExprSpecialWord(subcontent);
       content = TextHigBrightUtils.escapeExprSpecialWord(content);
       if(!TextUtils.isEmpty(subcontent)){
           try {
               // The escaped keyword matches literally and case-insensitively, and every match is
               // colored; a pattern error is swallowed and the uncolored text is returned.
               Pattern pattern = Pattern.compile(subcontent, Pattern.CASE_INSENSITIVE);
               Matcher matcher = pattern.matcher(s);
               while (matcher.find()) {
                   int start = matcher.start();
                   int end = matcher.end();
                   s.setSpan(new ForegroundColorSpan(Color.parseColor("#0099e5")), start,  end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               } 
           } catch (Exception e) {
           }
       }
       return s;
   }


   public static String escapeExprSpecialWord(String keyword) {
       if (!TextUtils.isEmpty(keyword)) {
           // The backslash comes first so that backslashes added for the later characters are not
           // escaped again; for example a.b becomes a\.b.
           String[] fbsArr = { "\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|" };
           for (String key : fbsArr) {
               if (keyword.contains(key)) {
                   keyword = keyword.replace(key, "\\" + key);
               }
           }
       }
       return keyword;
   }
    
}
