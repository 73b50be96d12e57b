/*
 * Describes one layout slot by resolution and participant id; the setters store nothing.
 */
package com.valvirex.sdk.otf;

public class LayoutElement {
    public void setResolutionRatio(ResolutionRatio resolutionRatio) {
    }

    public void setParticipantId(int participantId) {
    }
}
