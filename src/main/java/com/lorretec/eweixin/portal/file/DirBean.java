/*
 * Describes one entry of a directory listing, either a file or a folder, with a name, an
 * extension, a byte range, a path and nested children. toKKFile turns an entry into a KKFile for
 * directory-file preview and takes the sender kind from the chat session that sessionId looks up.
 * DirDeserializer builds entries from JSON through Gson.
 */
package com.lorretec.eweixin.portal.file;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class DirBean implements Serializable {
    public static final int TYPE_FILE = 1;
    public static final int TYPE_DIR = 2;

    public int type;//类型 1文件；2文件夹
    public String fileName;//文件名称
    public String exname;//文件后缀
    public long startBytes;//开始字节数
    public long endBytes;//结束字节数
    public String path;//路径
    /**
     * Child entries of a folder; toString prints each child through its own toString.
     */
    public List<DirBean> folder;

    public KKFile toKKFile(String baseUrl,int url_id,String sessionId){
        KKFile kkFile = new KKFile();
        // Maps TYPE_FILE 1 to fileType 0 and TYPE_DIR 2 to fileType 1.
        kkFile.fileType = type-1;
        kkFile.file_id = url_id;
        kkFile.name = fileName;
        kkFile.mineType = KKFile.getMineTypeFromName(fileName);
        kkFile.path = path;
        // The byte range is inclusive at both ends, so startBytes 0 and endBytes 99 give size 100.
        kkFile.size = (endBytes-startBytes+1);
        kkFile.previewActionType = KKFile.PREVIEW_ACTION_TYPE.DIR_FILE_PREVIEW;
        kkFile.url = baseUrl;

        kkFile.fileVersionId = 1;
        ChatSession session = ChatModule.getInstance().getChatSession(sessionId);

        // Only P2P, Group and Discuss sessions set formType; any other session type leaves the
        // KKFile's default value.
        if(session.sessionType == EMessageSessionType.P2P){
            kkFile.formType = KKFile.FROM_TYPE.PERSON;
        }else if (session.sessionType == EMessageSessionType.Group){
            kkFile.formType = KKFile.FROM_TYPE.GROUP;
        }else if (session.sessionType == EMessageSessionType.Discuss){
            kkFile.formType = KKFile.FROM_TYPE.DISCUSS;
        }

        return kkFile;
    }

    @Override
    public String toString() {
        return "DirBean{" +
                "type=" + type +
                ", fileName='" + fileName + '\'' +
                ", exname='" + exname + '\'' +
                ", startBytes=" + startBytes +
                ", endBytes=" + endBytes +
                ", path='" + path + '\'' +
                ", folder=" + folder +
                '}';
    }

    public static class DirDeserializer implements JsonDeserializer<DirBean> {

        @Override
        public DirBean deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            if (jsonElement.isJsonObject()){
                jsonElement.getAsJsonObject();
            }
            // A new Gson with default settings, which has no adapters registered, parses the
            // element reflectively into the requested type, nested folder lists included.
            return new Gson().fromJson(jsonElement,type);
        }
    }
}
