/*
 * Holds a process-wide context and account in static fields and opens the call screen for team
 * calls. Both call methods pass the same arguments straight to AliAVChatActivity.startActivity and
 * differ only in the boolean second argument, which marks an incoming call.
 */
package com.ali.avchat;

import android.content.Context;

import com.ali.avchat.activity.AliAVChatActivity;
import com.lorretec.eweixin.portal.avchat.AVChatRoom;

import java.util.ArrayList;

public class AliAVChatKit {
    private static final String TAG = AliAVChatKit.class.getSimpleName();
    /**
     * Stays null until setContext is called, and each later call replaces the stored value; the
     * account field below behaves the same way.
     */
    private static Context context;
    private static String account;
    public static void setContext(Context context) {
        AliAVChatKit.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        AliAVChatKit.account = account;
    }


    /**
     * 主叫
     */
    public static void outgoingTeamCall(Context context, int meetingId, String receiverAccid, AVChatRoom.ROOM_TYPE roomType, AVChatRoom.ROOM_MEDIA_TYPE mediaType, ArrayList<String> callees, int roomId) {
        // Passes false for a call this side places, and receiverAccid goes into the peer-account
        // slot.
        AliAVChatActivity.startActivity(context, false, meetingId,receiverAccid, roomType, mediaType, callees, roomId);
    }

    /**
     * 被叫
     */
    public static void receivedTeamCall(Context context, int meetingId, String callerAccid, AVChatRoom.ROOM_TYPE roomType, AVChatRoom.ROOM_MEDIA_TYPE mediaType, ArrayList<String> callees, int roomId) {
        // Passes true for an incoming call, and the caller's account fills the same slot that
        // receiverAccid uses for outgoing calls.
        AliAVChatActivity.startActivity(context, true, meetingId,callerAccid,roomType, mediaType, callees, roomId);
    }

}
