/*
 * Maps message content kinds to the integer codes used on the wire in both directions: value()
 * returns a constant's code, and valueOf(int) decodes a code back to a constant.
 */
package com.lorretec.eweixin.portal.chat;

/**
 * 内容类型
 */

public enum  EContentType {
    Text(0),
    Picture(1),
    Sound(2),
    File(3),
    PicText(4),
    Binary(5),
    Event(6),
    Location(7),
    AppMsg(8),
    SrvPicText(9),		//服务端定义的图文混合消息
    UrlCard(10),		//新版本的url card消息
    RedPacket(11),		//红包消息
    ChatMsgCustomEmoji(12),	//自定义表情消息
    Reply(13),			//回复消息
    GroupInfoShare(14),  //群聊分享
    ChatRecord(15),     //聊天记录
    Video(16),          //视频
    BizMsg(17),
    Dir(18),              //目录
    ContentParseError(998),	//解析错误
    UnSupported(999);				//暂不支持
    private final int code;
    EContentType(int code) { this.code = code; }
    public int value() { return this.code; }

    /**
     * Codes 0 to 18 return their matching constants, and every other code, including 998, returns
     * UnSupported, so this lookup never produces ContentParseError.
     */
    public static EContentType valueOf(int code) {
        switch (code) {
            case 0: return Text;
            case 1: return Picture;
            case 2: return Sound;
            case 3: return File;
            case 4: return PicText;
            case 5: return Binary;
            case 6: return Event;
            case 7: return Location;
            case 8: return AppMsg;
            case 9: return SrvPicText;
            case 10: return UrlCard;
            case 11: return RedPacket;
            case 12: return ChatMsgCustomEmoji;
            case 13: return Reply;
            case 14: return GroupInfoShare;
            case 15: return ChatRecord;
            case 16: return Video;
            case 17: return BizMsg;
            case 18: return Dir;
            default: return UnSupported;
        }
    }
}
