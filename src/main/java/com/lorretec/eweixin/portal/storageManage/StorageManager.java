package com.lorretec.eweixin.portal.storageManage;


public class StorageManager {
    public String allKKFileBySize;
    public String sessionStorageDatas;
    public String allImageStorageSize;
    public String allVoiceStorageSize;
    public String allFileStorageSize;
    public String allVideoStorageSize;

    private static StorageManager instance = new StorageManager();

    public static StorageManager getInstance() {
        return instance;
    }

    public String getAllKKFileBySize() {
        return allKKFileBySize;
    }

    public String getSessionStorageDatas() {
        return sessionStorageDatas;
    }

    public String getAllImageStorageSize() {
        return allImageStorageSize;
    }

    public String getAllVoiceStorageSize() {
        return allVoiceStorageSize;
    }

    public String getAllFileStorageSize() {
        return allFileStorageSize;
    }

    public String getAllVideoStorageSize() {
        return allVideoStorageSize;
    }

    public void clearMediaStorage() {
        // GEN
    }
}
