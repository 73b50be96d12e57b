/*
 * Declares an empty type handed to onVideoStreamInfo.
 */
package com.valvirex.sdk.otf;

public class VideoStreamInfo {
}
