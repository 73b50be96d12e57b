package com.selnotix.lanbot.bean.req;

import com.selnotix.lanbot.server.Req;

/**
 * A request of the AI (matching) server, made for one user.
 */
public class BaseMatchRequest extends Req {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
