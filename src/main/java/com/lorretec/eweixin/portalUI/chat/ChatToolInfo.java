package com.lorretec.eweixin.portalUI.chat;

/**
 * One tool of the chat tool grid: its label and either a bundled icon or a local icon file.
 * Clicks dispatch on toolIcon.
 */
public class ChatToolInfo {
    public String toolName;
    public int toolIcon;
    public String iconPath;
}
