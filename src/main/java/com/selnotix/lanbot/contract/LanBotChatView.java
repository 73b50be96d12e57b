/*
 * Lists the callbacks the presenter uses to drive the chat screen. Most take an AIMessageItem to
 * render as a user, error, answer, tip, selector or form bubble, usually with an isAdd flag.
 * Further hooks cover the form lifecycle, scrolling, item clicks and string lookup.
 */
package com.selnotix.lanbot.contract;

import com.selnotix.lanbot.innerbean.Choice;
import com.selnotix.lanbot.view.AIMessageItem;

import java.util.HashMap;

public interface LanBotChatView {
    void replyCommand(String type , String uid, HashMap<String, Object> data,HashMap<String, Object> extraData);
    void replyUserMsg(AIMessageItem item, boolean isAdd);
    void replyErrorMsg(AIMessageItem item, boolean isAdd);
    void replySingleAnswer(AIMessageItem item,boolean isAdd, boolean isShowSelection);
    void replyQuestionArr(AIMessageItem item);
    void replySelectorLayout(AIMessageItem item,boolean isAdd);
    void replyStartForm(AIMessageItem item);
    void replyCancelForm();
    void replyCompleteForm();
    void replyTipMsg(AIMessageItem item, boolean isAdd);
    void showEditLayout(AIMessageItem item);
    void scrollToBottom();
    void onSeletorItemClick(Choice item,int position);
    void onQuestionArrClick(String questionContent);
    /**
     * Same signature as the Android Context lookup, so the presenter can read string resources by
     * id through the view.
     */
    String getString(int id);
    void replyClientSupply(int rspCode);
}
