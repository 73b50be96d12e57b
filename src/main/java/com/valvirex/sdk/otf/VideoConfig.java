/*
 * Names three video sizes as width_height strings, from 1280x720 down to 320x180.
 */
package com.valvirex.sdk.otf;

public interface VideoConfig {
    final static String VD_1280x720 = "1280_720";
    final static String VD_640x360 = "640_360";
    final static String VD_320x180 = "320_180";

}
