/*
 * The reply to aliRtc/quitAliAVChat has no fields of its own, so errorCode from Rsp tells the
 * outcome.
 */
package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Rsp;

public class QuitAliAVChatRsp extends Rsp {
}
