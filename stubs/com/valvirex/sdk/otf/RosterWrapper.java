// Stand-in for the video-meeting engine SDK (native media engine), not rebuilt here.
package com.valvirex.sdk.otf;

import java.util.ArrayList;
import java.util.List;

public class RosterWrapper {
    private final List<Roster> contentRoster = new ArrayList<>();

    public List<Roster> getContentRoster() {
        return contentRoster;
    }
}
