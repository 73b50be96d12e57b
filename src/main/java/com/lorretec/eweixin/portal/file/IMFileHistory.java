/*
 * Serializable value holder for one stored version of a file: its version and file ids, name, the
 * editing user's id and name, last update time, size and URI. Every field is public and has a
 * setter, but getters exist only for some of them. Callers that need retCode or editor therefore
 * read the field directly.
 */
package com.lorretec.eweixin.portal.file;


public class IMFileHistory implements java.io.Serializable {
    /**
     * This field has a setter but no getter, as does editor.
     */
    public int retCode;
    public int fileVersionId;
    public int fileId;
    public String fileName;
    public int editor;
    public String editorName;
    public long lastUpdate;
    public long fileSize;
    /**
     * fileUri is kept exactly as it was set. It is returned unchanged by getFileUri.
     */
    public String fileUri;

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setFileVersionId(int fileVersionId) {
        this.fileVersionId = fileVersionId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setEditor(int editor) {
        this.editor = editor;
    }

    public void setEditorName(String editorName) {
        this.editorName = editorName;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public String getFileUri() {
        return fileUri;
    }

    public int getFileId() {
        return fileId;
    }

    public int getFileVersionId() {
        return fileVersionId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getEditorName() {
        return editorName;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public String getFileName() {
        return fileName;
    }
}
