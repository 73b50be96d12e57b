/*
 * Integer what codes for Handler messages sent by message list items to whatever handles the chat
 * list. Each code is MESSAGE_ITEM_EVENT_MASK plus a small offset, keeping them in their own block
 * from 100001 upward. No constant uses offset 5.
 */
package com.lorretec.eweixin.portalUI.item;

public class HandleEventConstants {
    //消息列表请求刷新事件
    public static final int MESSAGE_ITEM_EVENT_MASK = 100000;
    /**
     * 100001. GifMsgItem sends it with no payload after changing a resource's state, and again
     * after each 2000 ms download poll.
     */
    public static final int REFRESH_ADAPTER = MESSAGE_ITEM_EVENT_MASK + 1;
    public static final int SHOW_DIALOG = MESSAGE_ITEM_EVENT_MASK + 2;
    public static final int END_DIALOG = MESSAGE_ITEM_EVENT_MASK + 3;
    public static final int SEND_ERROR_MSG_SUCCESS = MESSAGE_ITEM_EVENT_MASK + 4;
    public static final int ADD_ITEM = MESSAGE_ITEM_EVENT_MASK + 6;
    public static final int REFRESH_SINGLE_MESSAGE = MESSAGE_ITEM_EVENT_MASK + 7;
    public static final int SYNC_MESSAGE_REPORT = MESSAGE_ITEM_EVENT_MASK + 8;
    public static final int CLICK_MSG_REDPACKET = MESSAGE_ITEM_EVENT_MASK + 9;
    public static final int RE_DOWNLOAD_CARD_ICON = MESSAGE_ITEM_EVENT_MASK + 10;
    public static final int SHOW_ABOVE_LEVEL_GAP_TIP = MESSAGE_ITEM_EVENT_MASK + 11;
    public static final int SHOW_COLLECT_SUCC = MESSAGE_ITEM_EVENT_MASK + 12;
    public static final int SHOW_COLLECT_FAIL = MESSAGE_ITEM_EVENT_MASK + 13;
    public static final int HEAD_ICON_CLICK = MESSAGE_ITEM_EVENT_MASK + 14;
    public static final int MULTI_CONTENT_MSG_ICON_CLICK = MESSAGE_ITEM_EVENT_MASK + 15;

    public static final int MORE_MODE = MESSAGE_ITEM_EVENT_MASK + 16;
    public static final int REPLY_MESSAGE = MESSAGE_ITEM_EVENT_MASK + 17;
    public static final int SHOW_FORWARD_CONN_ERROR_TIP = MESSAGE_ITEM_EVENT_MASK + 18;
    public static final int SHOW_FORWARD_RES_INVALID_TIP = MESSAGE_ITEM_EVENT_MASK + 19;
    /**
     * 100020. It carries the image savePath as obj with both args 0, and is sent when an image in
     * a session is tapped.
     */
    public static final int VIEW_BIG_PIC = MESSAGE_ITEM_EVENT_MASK + 20;

    /* 构造网页信息成功 */
    public static final int BUILD_BIZ_REQUEST_BODY_SUCC = MESSAGE_ITEM_EVENT_MASK + 21;
    public static final int MESSAGE_TO_BIZ_FAIL = MESSAGE_ITEM_EVENT_MASK + 22;
    public static final int RE_EDIT = MESSAGE_ITEM_EVENT_MASK + 23;
    public static final int CLOSE_CHAT = MESSAGE_ITEM_EVENT_MASK + 24;
    public static final int VIEW_PLAY_VIDEO = MESSAGE_ITEM_EVENT_MASK + 25;
    /**
     * 100026 is the highest code, so a new code would take offset 27 to stay unique.
     */
    public static final int SOUND_CONVERT_SUCC = MESSAGE_ITEM_EVENT_MASK + 26;
}
