/*
 * Declares an empty caption data type that is handed to onAiCaption.
 */
package com.valvirex.sdk.model;

public class AICaptionInfo {
}
