/*
 * Mirrors the attendance block of the user's settings JSON as two classes whose fields Gson fills
 * by name. attend is null when that block is missing.
 */
package com.lorretec.eweixin.portal.attendance;

/** The attendance part of the user's settings (read by Gson). */
public class AttendanceConfig {
    private AttendBean attend;

    public AttendBean getAttend() {
        return attend;
    }

    public static class AttendBean {
        /**
         * The speed-attendance switch comes with its start and end times, kept as the server's
         * strings and not parsed here.
         */
        private boolean fdSpeedAttend;
        private String fdSpeedStartTime;
        private String fdSpeedEndTime;

        public boolean isFdSpeedAttend() {
            return fdSpeedAttend;
        }

        public String getFdSpeedStartTime() {
            return fdSpeedStartTime;
        }

        public String getFdSpeedEndTime() {
            return fdSpeedEndTime;
        }
    }
}
