/*
 * Serializable record of a file in a local message: URI, name, size, local path, MIME type and
 * transfer state.
 */
package com.lorretec.eweixin.portal.chat;

import com.lorretec.eweixin.portal.file.KKFile.MIME_TYPE;

public class MessageResFile implements java.io.Serializable {
    public int localMsgid;
    public String localSessionId;
    public String uri;
    public String filename;
    public long size;
    public String filepath;
    public String mimetype;
    public ResState resState;

}
