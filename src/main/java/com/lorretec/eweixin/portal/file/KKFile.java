/*
 * Describes one file the portal knows about as a serializable value object: its local path, remote
 * url, size, times, MIME category and where it came from (person, group, discussion, app or
 * collection). Static helpers classify a file name into a MIME_TYPE category and map that category
 * to a drawable icon. Others build an entry from a local path, turn an ORDER_TYPE into an SQL
 * ordering fragment, and resolve a readable source label through the contact, group, chat and app
 * modules. KKFileDAO persists MIME_TYPE, FROM_TYPE and ACTION_TYPE by ordinal, so the order of
 * their constants is part of the stored data.
 */
package com.lorretec.eweixin.portal.file;

import android.content.Context;
import android.text.TextUtils;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;

import java.io.File;
import java.io.Serializable;

/**
 * kk文件
 *
 */
public class KKFile implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Values of fileType; FILE_TYPE_DIR marks a folder entry.
     */
    public static final int FILE_TYPE_FILE = 0;
    public static final int FILE_TYPE_DIR = 1;

    public String fileActionType;
    public enum PREVIEW_ACTION_TYPE{
        FILE_ID_PREVIEW,
        HISTORY_PREVIEW,
        COLLECTION_PREVIEW,
        CHAT_RECORD_PREVIEW,
        DIR_FILE_PREVIEW
    }
    /**
     * Not written by KKFileDAO, so entries read back from the table always carry this default.
     */
    public PREVIEW_ACTION_TYPE previewActionType = PREVIEW_ACTION_TYPE.FILE_ID_PREVIEW;

    /**
     * KKFileDAO stores the ordinal in mine_type and rebuilds it with values()[n], so reordering,
     * inserting or removing constants changes the meaning of existing rows.
     */
    public enum MIME_TYPE{
        TEXT,
        WORD,
        PDF,
        PPT,
        EXCEL,
        IMAGE,
        VIDEO,
        AUDIO,
        ZIP,
        APPLICATION,
        OTHER
    }

    /**
     * Stored by ordinal in from_type; KKFileDAO's group queries match GROUP's ordinal 1, so the
     * constant order must stay fixed.
     */
    public enum FROM_TYPE{
        PERSON,
        GROUP,
        DISCUSS,
        APP,
        COLLECTION,
        UNKNOW
    }

    /**
     * RECEIVER has ordinal 0, which KKFileDAO.getSortedKKFile hard-codes as action_type=0.
     */
    public enum ACTION_TYPE{
        RECEIVER,
        SEND
    }

    public enum FROM_ACTIVITY_TYPE{
        IM,
        FILE_MANAGER
    }

    public enum SORT_TYPE{
        ALL,
        SUCCESS_RECORD,
        GROUP_FILE
    }

    public enum ORDER_TYPE{
        NAME,
        NAME_DESC,
        TIME,
        TIME_DESC,
        CREATE_TIME,
        CREATE_TIME_DESC,
        SIZE,
        SIZE_DESC
    }

    /**
     * Returns a column name with an optional " desc" suffix, usable both after "order by" in raw
     * SQL and as the orderBy argument of a query; for example SIZE_DESC gives "size desc". A
     * constant without a case would yield "", and a null TYPE throws when the switch reads it.
     */
    public static String getOrderString(ORDER_TYPE TYPE){
        String res = "";
        switch(TYPE){
            case NAME:
                res = "name";
                break;
            case NAME_DESC:
                res = "name desc";
                break;
            case TIME:
                res = "last_modify_time";
                break;
            case TIME_DESC:
                res = "last_modify_time desc";
                break;
            case CREATE_TIME:
                res = "create_time";
                break;
            case CREATE_TIME_DESC:
                res = "create_time desc";
                break;
            case SIZE:
                res = "size";
                break;
            case SIZE_DESC:
                res = "size desc";
                break;
        }

        return res;
    }
    public String path = "";
    public String url = "";
    public boolean avaiable = false;
    public MIME_TYPE mineType = MIME_TYPE.OTHER;
    public long createTime = 0;
    public long size = 0;
    /**
     * Interpreted together with fromValue and subFromValue by getFromString: PERSON means
     * fromValue is a user id, GROUP or DISCUSS means fromValue is a group id and subFromValue the
     * sender's user id, APP means fromValue is the app id.
     */
    public FROM_TYPE formType = FROM_TYPE.UNKNOW;
    public int fromValue = 0;
    public int subFromValue = 0;
    public String name = "";
    public boolean isLocalFile = false;
    public boolean isSDCardFile = false;
    public ACTION_TYPE actionType = ACTION_TYPE.RECEIVER;
    public long lastModifyTime = 0;
    public int file_id;
    public int fileVersionId = 0;
    public String waterMark;
    public FROM_ACTIVITY_TYPE from_activity_type = FROM_ACTIVITY_TYPE.IM;
    public int fileType = FILE_TYPE_FILE;//是否为文件夹,0为文件,1为文件夹
    public String localSessionId = "";

    public String rid = "";
    public String rawContent;
    public int lastEditor;

    public KKFile(){

    }

    /**
     * Copies each field reference from the given entry; localSessionId and lastEditor are not
     * copied and keep their defaults. A null argument leaves every field at its default instead of
     * throwing.
     */
    public KKFile(KKFile kkFile){
        if(kkFile == null){
            return;
        }

        previewActionType = kkFile.previewActionType;
        path = kkFile.path;
        url = kkFile.url;
        avaiable = kkFile.avaiable;
        mineType = kkFile.mineType;
        createTime = kkFile.createTime;
        size = kkFile.size;
        formType = kkFile.formType;
        fromValue = kkFile.fromValue;
        subFromValue = kkFile.subFromValue;
        name = kkFile.name;
        isLocalFile = kkFile.isLocalFile;
        isSDCardFile = kkFile.isSDCardFile;
        actionType = kkFile.actionType;
        lastModifyTime = kkFile.lastModifyTime;
        file_id = kkFile.file_id;
        fileVersionId = kkFile.fileVersionId;
        fileActionType = kkFile.fileActionType;
        waterMark = kkFile.waterMark;
        from_activity_type = kkFile.from_activity_type;
        fileType = kkFile.fileType;
        rawContent = kkFile.rawContent;
        rid = kkFile.rid;
    }

    /**
     * Takes the text after the last separator, e.g. "/sdcard/a/b.pdf" gives "b.pdf"; with no
     * separator lastIndexOf returns -1, so the whole string comes back. A null path throws inside
     * the try and yields "".
     */
    public static String getFileName(String localPath){
        String filename = "";
        try{
            filename = localPath.substring(localPath.lastIndexOf(File.separator) + 1);
        }catch(Exception e){
        }
        return filename;
    }

    /**
     * Marks the entry available and local and takes size from File.length(), which is 0 for a
     * missing file. createTime is the moment of the call, not a time read from the file.
     */
    public static KKFile buildKKFileWithLocalFile(String filePath){
        File file = new File(filePath);
        KKFile kkFile = new KKFile();
        kkFile.path = file.getAbsolutePath();
        kkFile.name = file.getName();
        kkFile.url = "";
        kkFile.avaiable = true;
        kkFile.mineType = getMineTypeFromName(file.getName());
        kkFile.createTime = System.currentTimeMillis();
        kkFile.size = file.length();
        kkFile.isLocalFile = true;

        return kkFile;
    }

    public static MIME_TYPE getMineTypeFromName(String name){
        MIME_TYPE res = MIME_TYPE.OTHER;
        String mineType = FileUtil.getMimeTypeByFilename(name);
        if(mineType.equals("text/plain")){
            res = MIME_TYPE.TEXT;
        }else if(mineType.equals("application/msword")){
            res = MIME_TYPE.WORD;
        }else if(mineType.equals("application/pdf")){
            res = MIME_TYPE.PDF;
        }else if(mineType.equals("application/vnd.ms-powerpoint")){
            res = MIME_TYPE.PPT;
        }else if(mineType.equals("application/vnd.ms-excel")){
            res = MIME_TYPE.EXCEL;
        }else if(mineType.equals("image/*")){
            res = MIME_TYPE.IMAGE;
        }else if(mineType.equals("audio/*")){
            res = MIME_TYPE.AUDIO;
        }else if(mineType.equals("video/*")){
            res = MIME_TYPE.VIDEO;
        }else if(mineType.equals("application/x-gzip") || mineType.equals("application/x-tar") || mineType.equals("application/zip")){
            res = MIME_TYPE.ZIP;
        }else{
            String ext = FileUtil.getFileExtFromFilename(name);
            if("apk".equals(ext) || "exe".equals(ext) || "ipa".equals(ext)){
                res = MIME_TYPE.APPLICATION;
            }
        }

        return res;
    }

    /**
     * Every category except OTHER has its own icon; OTHER and any unlisted constant keep the
     * default "other" icon.
     */
    public static int getMineTypeIconRes(MIME_TYPE mineType){
        int res = R.drawable.m07_filetype_icon_other;
        switch (mineType){
            case TEXT:
                res= R.drawable.m07_filetype_icon_txt;
                break;
            case WORD:
                res= R.drawable.m07_filetype_icon_word;
                break;
            case PDF:
                res= R.drawable.m07_filetype_icon_pdf;
                break;
            case PPT:
                res= R.drawable.m07_filetype_icon_ppt;
                break;
            case EXCEL:
                res= R.drawable.m07_filetype_icon_excel;
                break;
            case IMAGE:
                res= R.drawable.m07_filetype_icon_image;
                break;
            case AUDIO:
                res= R.drawable.m07_filetype_icon_audio;
                break;
            case VIDEO:
                res= R.drawable.m07_filetype_icon_video;
                break;
            case ZIP:
                res = R.drawable.m07_filetype_icon_zip;
                break;
            case APPLICATION:
                res = R.drawable.m07_filetype_icon_app;
                break;
        }
        return res;
    }

    /**
     * Builds the label shown as a file's source. A person gives the contact's name, or "" if the
     * contact is unknown. A group or discussion gives the group name, falling back to the chat
     * session's typeName, and unless isFileDetail appends "-" and the sender's name. For example
     * group "Team" and a known sender X gives "Team-X", while with no group or session found it
     * gives "-X". Apps, collections and unknown sources use the context only for string resources.
     */
    public static String getFromString(KKFile file, Context context, boolean isFileDetail){
        String fromName = "";
        if(file.formType == FROM_TYPE.PERSON){
            int uid = file.fromValue;
            PersonInfo person = ContactModule.getInstance().getPerson(uid);
            if(person != null){
                fromName = person.name_i18n.value();
            }
        }else if(file.formType == FROM_TYPE.GROUP || file.formType == FROM_TYPE.DISCUSS){
            //查找群名称
            int groupId = file.fromValue;
            ChatGroup group = ChatGroupModule.getInstance().getChatGroupInfo(groupId);
            if(group != null){
                fromName = group.name;
            }else{
                EMessageSessionType sessionType = file.formType == FROM_TYPE.GROUP ? EMessageSessionType.Group : EMessageSessionType.Discuss;
                //查找会话名称
                String localSessionId = ChatModule.getInstance().getLocalSessionId(sessionType,groupId);
                ChatSession session = ChatModule.getInstance().getChatSession(localSessionId);
                if(session != null){
                    fromName = session.typeName;
                }
            }

            //如果是群或讨论组文件，显示为：群名称-人名称
            int uid = file.subFromValue;
            PersonInfo person = ContactModule.getInstance().getPerson(uid);
            if(person != null){
                if(!isFileDetail){
                    fromName += "-" + person.name_i18n.value();
                }
            }
        }else if(file.formType == FROM_TYPE.APP){
            // The app id is looked up as a string, e.g. fromValue 42 becomes "42".
            String appId = file.fromValue + "";
            //查找app应用
            App app = AppModule.getInstance().getApp(appId);
            if(app != null){
                fromName = app.getAppName();
            }else{
                fromName = context.getResources().getString(R.string.m07_record_from_unknow);
            }
        }else if(file.formType == FROM_TYPE.COLLECTION){
            fromName = context.getResources().getString(R.string.m07_record_from_collection);
        }else{
            fromName = context.getResources().getString(R.string.m07_record_from_unknow);
        }

        return fromName;
    }

    /**
     * An empty or null path counts as missing without touching the file system.
     */
    public boolean exists(){
        if(TextUtils.isEmpty(path)){
            return false;
        }
        return FileUtil.exist(path);
    }

    @Override
    public String toString() {
        // Leaves out previewActionType, isSDCardFile, fileType, localSessionId, rawContent and
        // lastEditor.
        return "KKFile{" +
                "path='" + path + '\'' +
                ", url='" + url + '\'' +
                ", avaiable=" + avaiable +
                ", mineType=" + mineType +
                ", createTime=" + createTime +
                ", size=" + size +
                ", formType=" + formType +
                ", fromValue=" + fromValue +
                ", subFromValue=" + subFromValue +
                ", name='" + name + '\'' +
                ", isLocalFile=" + isLocalFile +
                ", actionType=" + actionType +
                ", lastModifyTime=" + lastModifyTime +
                ", file_id=" + file_id +
                ", fileVersionId=" + fileVersionId +
                ", fileActionType=" + fileActionType +
                ", waterMark='" + waterMark + '\'' +
                ", rid='" + rid + '\'' +
                '}';
    }
}
