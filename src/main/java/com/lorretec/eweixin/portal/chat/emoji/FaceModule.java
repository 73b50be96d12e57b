package com.lorretec.eweixin.portal.chat.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.widget.EditText;
import com.lorretec.easymi.was.plugin.chat.KKChatPlugActivity;
import com.lorretec.eweixin.portalUI.chat.DoubleViewMessageActivity;
import com.lorretec.eweixin.portalUI.publicservice.KKPublicChatActivity;
import java.util.ArrayList;

public class FaceModule {
    public static SpannableString setLinkColor(String arg0, SpannableString arg1) {
        return null;
    }

    public static void setIsFormPulg(boolean arg0) {
        // GEN
    }

    public static String fitWWW(String arg0) {
        return null;
    }

    public static void init(Context arg0) {
        // GEN
    }

    public static boolean isUrl(String arg0) {
        return false;
    }

    public static SpannableString convertStringNew(KKChatPlugActivity arg0, String arg1, boolean arg2, boolean arg3) {
        return null;
    }

    public static SpannableString convertStringNew(Context arg0, String arg1) {
        return null;
    }

    public static SpannableString convertStringNew(Context arg0, String arg1, boolean arg2, boolean arg3) {
        return null;
    }

    public static SpannableString convertStringNew(DoubleViewMessageActivity arg0, String arg1, boolean arg2, boolean arg3) {
        return null;
    }

    public static int getCursorIndex(EditText arg0) {
        return 0;
    }

    public static void moveCursorToIndex(EditText arg0, int arg1) {
        // GEN
    }

    public static void deleteLastCharItem(EditText arg0) {
        // GEN
    }

    public static String insertContentAtIndex(String arg0, String arg1, int arg2) {
        return null;
    }

    public static Object convertStringNew(KKPublicChatActivity arg0, String arg1, boolean arg2, boolean arg3) {
        return null;
    }

    public static void moveCursorToIndex(EditText arg0, int arg1, int arg2) {
        // GEN
    }

    public static Object convertStringNew(KKPublicChatActivity arg0, String arg1) {
        return null;
    }

    public static ArrayList<ArrayList<FaceBean>> getFaceBeanList(int arg0) {
        return null;
    }
}
