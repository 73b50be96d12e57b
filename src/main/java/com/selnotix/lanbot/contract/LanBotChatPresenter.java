/*
 * Declares what the chat view asks of its presenter. User actions go in as method calls and the
 * presenter saves them and passes them on to the model: typed or voice text, choice taps, opening,
 * cancelling, submitting and confirming forms, and edits. Query methods expose the session state
 * and cached per-uid data. Form actions after the start are keyed by the form's uuid.
 */
package com.selnotix.lanbot.contract;

import com.selnotix.lanbot.contractImpl.LanBotChatPresenterImpl;
import com.selnotix.lanbot.innerbean.InputType;

import java.util.HashMap;

public interface LanBotChatPresenter {
    //发送普通消息，用于保存和调用MODEL
    void sendMsg(InputType type,String content);

    //发送消息，从选择项触发
    void sendMsgByChoice(int position, String content);

    //发送开启表单的请求，用于保存和调用MODEL
    void sendStartCommandRequest(String sourceName,String note_id);

    //发送取消表单的请求，用于保存和调用MODEL
    void sendCancelCommand(String uuid);

    //发送提交表单的请求，用于保存和调用MODEL
    void sendSubmitCommand(String uuid);

    //发送确认导航的请求，用于保存和调用MODEL
    void sendComfirmResultRequest(String uuid);

    //显示上半屏带答案的吐槽框，吐槽框中消息直接显示出来
    void showLanBaoToastAnswer(String answer);

    //根据uid获取缓存数据
    HashMap<String,Object> getDataMapByUid(String uid);

    //编辑数据
    void sendEditMsg(String uid, String answer);

    //判断蓝宝通道是否在使用中
    boolean isInSession();

    //获取当前会话状态
    LanBotChatPresenterImpl.SessionState getSessionState();

    //获取当前表单会话数据
    LanBotChatPresenterImpl.SessionData getCurrentSessionData();

    /**
     * Counterpart of getCurrentSessionData, looked up by a form uuid, the same id that the cancel,
     * submit and confirm calls take.
     */
    LanBotChatPresenterImpl.SessionData getSessionDataById(String uuid);

    boolean isInForm();

}
