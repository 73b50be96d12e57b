/*
 * Defines the model layer of the chat screen's presenter-view split. Each call turns one request
 * bean into one response bean and hands it back as the return value rather than through a
 * callback, so the caller waits for the reply.
 */
package com.selnotix.lanbot.contract;

import com.selnotix.lanbot.bean.req.InputCommandRequest;
import com.selnotix.lanbot.bean.req.MatchingAnswerRequest;
import com.selnotix.lanbot.bean.req.ProcessCommandRequest;
import com.selnotix.lanbot.bean.req.StartCommandRequest;
import com.selnotix.lanbot.bean.rsp.CommandResponse;
import com.selnotix.lanbot.bean.rsp.MatchingAnswerResponse;

public interface LanBotChatModel {
    //发送普通消息，调用后端process接口
    CommandResponse sendInputMsg(InputCommandRequest req);

    //获取词库弹窗的匹配数据
    MatchingAnswerResponse sendMatchingMsg(MatchingAnswerRequest req);

    //开启表单，调用后端open接口
    CommandResponse sendStartCommand(StartCommandRequest req);

    //表单提交，调用后端process/execute接口
    CommandResponse sendProcessCommand(ProcessCommandRequest req);
}
