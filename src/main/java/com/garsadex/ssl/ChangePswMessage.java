package com.garsadex.ssl;

/** Password renewal step, with the server password policy. */
public class ChangePswMessage extends BaseMessage {
    public String policyMsg;
}
