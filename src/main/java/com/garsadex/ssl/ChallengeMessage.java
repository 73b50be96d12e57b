package com.garsadex.ssl;

/** Radius challenge auth step, with the challenge text to answer. */
public class ChallengeMessage extends BaseMessage {
    public String challengeMsg;
}
