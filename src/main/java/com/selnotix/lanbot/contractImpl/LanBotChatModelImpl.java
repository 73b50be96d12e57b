/*
 * Implements the model by forwarding each request to one of two HttpServer instances held by the
 * LanBotManager singleton. The three command calls go as JSON POSTs to the command server, each
 * with its endpoint path put in front of the request's query string. The matching lookup goes as a
 * GET to the AI server, and every reply is cast to the expected bean type.
 */
package com.selnotix.lanbot.contractImpl;

import com.selnotix.lanbot.LanBotManager;
import com.selnotix.lanbot.bean.req.InputCommandRequest;
import com.selnotix.lanbot.bean.req.MatchingAnswerRequest;
import com.selnotix.lanbot.bean.req.ProcessCommandRequest;
import com.selnotix.lanbot.bean.req.StartCommandRequest;
import com.selnotix.lanbot.bean.rsp.CommandResponse;
import com.selnotix.lanbot.bean.rsp.MatchingAnswerResponse;
import com.selnotix.lanbot.contract.LanBotChatModel;
import com.selnotix.lanbot.server.HttpServer;

public class LanBotChatModelImpl implements LanBotChatModel {


    @Override
    public CommandResponse sendInputMsg(InputCommandRequest req) {
        HttpServer mCommandServer = LanBotManager.getInstance().getLBCommandServer();
        // Mutates the caller's request, so a url of "a=1" becomes "process?a=1", which HttpServer
        // then appends to its prefix; passing the same object twice would add the path twice.
        req.url = "process?"+req.url;
        // The cast holds only if req.rspClass is CommandResponse or a subclass, and sendPost
        // returns null when rspClass is null or cannot be instantiated.
        return (CommandResponse) mCommandServer.sendPost(req);
    }

    @Override
    public MatchingAnswerResponse sendMatchingMsg(MatchingAnswerRequest req) {
        HttpServer mAIServer = LanBotManager.getInstance().getLBAIServer();
        // No endpoint path is added here, so req.url must already hold the full path under the AI
        // server's prefix.
        return (MatchingAnswerResponse) mAIServer.sendGet(req);
    }

    @Override
    public CommandResponse sendStartCommand(StartCommandRequest req) {
        HttpServer mCommandServer = LanBotManager.getInstance().getLBCommandServer();
        req.url = "open?"+req.url;
        return (CommandResponse) mCommandServer.sendPost(req);
    }

    @Override
    public CommandResponse sendProcessCommand(ProcessCommandRequest req) {
        HttpServer mCommandServer = LanBotManager.getInstance().getLBCommandServer();
        req.url = "process/execute?"+req.url;
        return (CommandResponse) mCommandServer.sendPost(req);
    }
}
