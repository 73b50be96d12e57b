/*
 * Supplies layout inputs: the getters return lock layout id 1 and build new conference and roster
 * objects on each call.
 */
package com.valvirex.sdk.otf;

import java.util.List;

import vulture.module.call.sdk.CallSdkJniListener.PostRosterInfo;

public class LayoutPolicy {

    public interface LayoutBuilder {

       /**
        * Maps a policy to the layout elements to apply.
        */
       List<LayoutElement> compute(LayoutPolicy layoutPolicy);
    }

    public int getLockLayoutId() {
        return 1;
    }

    public ConfMgmtInfo getConfMgmtInfo() {
        return new ConfMgmtInfo();
    }
    public PostRosterInfo getRosterInfo() {
        return new PostRosterInfo();
    }
}
