package com.lorretec.eweixin.portal.chat.emoticon;

import android.content.Context;
import android.webkit.WebView;
import com.lorretec.eweixin.portalUI.chat.emoticon.EmojiPackagePreviewActivity;
import java.util.List;
import sj.keyboard.interfaces.EmoticonClickListener;

public class EmoticonModule {
    public String EMOJI_PACKAGE_DEFAULT_ICON;
    public String collectionFaceList;
    public List<EmojiPackage> allEmojiPackage;
    public List<EmojiPackage> collectEmojiPackages;
    public boolean disableCustomEmoji;

    private static EmoticonModule instance = new EmoticonModule();

    public static EmoticonModule getInstance() {
        return instance;
    }

    public void init(Context arg0) {
        // GEN
    }

    public void release() {
        // GEN
    }

    public Object getCommonAdapter(Context arg0, EmoticonClickListener arg1) {
        return null;
    }

    public String getErrorTip(int arg0) {
        return null;
    }

    public String getCollectionFaceList() {
        return collectionFaceList;
    }

    public void sortCollectionFace() {
        // GEN
    }

    public void removeCollectionFace(String[] arg0) {
        // GEN
    }

    public void refreshCache() {
        // GEN
    }

    public void addCollectionFace(String arg0) {
        // GEN
    }

    public void syncEmojiPackage(int arg0) {
        // GEN
    }

    public void startEmojiPackagePreview(Context arg0, EmojiPackage arg1) {
        // GEN
    }

    public List<EmojiPackage> getAllEmojiPackage() {
        return allEmojiPackage;
    }

    public void addEmojiPackage(int arg0) {
        // GEN
    }

    public void syncCollectEmojiPackage() {
        // GEN
    }

    public List<EmojiPackage> getCollectEmojiPackages() {
        return collectEmojiPackages;
    }

    public void removeEmojiPackage(int arg0) {
        // GEN
    }

    public Object getEmojiPackage(int arg0) {
        return null;
    }

    public WebView getPreviewWebView(EmojiPackagePreviewActivity arg0, String arg1) {
        return null;
    }

    public void addCollectionFace(EmoticonBean arg0) {
        // GEN
    }

    public boolean isDisableCustomEmoji() {
        return disableCustomEmoji;
    }
}
