/*
 * Holds one call member's user id, which reads 0 until it is set.
 */
package com.lorretec.eweixin.portal.avchat;


public class AVChatMember {
    public int userId;

    public int getUserId() {
        return userId;
    }
}
