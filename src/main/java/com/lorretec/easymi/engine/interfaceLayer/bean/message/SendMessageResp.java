/*
 * Carries a send result between components as a Parcelable: return code, content text, error
 * message and parallel header name and value lists. Content longer than 204800 characters is saved
 * as UTF-8 to a .dat file under Constants.ROOTDIR. Only the path and a flag go into the parcel.
 * The reader loads that file, then deletes it. Both sides must keep the same field order.
 */
package com.lorretec.easymi.engine.interfaceLayer.bean.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;

import java.io.File;
import java.util.List;
import java.util.Random;

public class SendMessageResp implements Parcelable {
    public int retCode;
    public String content;
    public String errMsg;
    public List<String> headerNameList;
    public List<String> headerValueList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(retCode);
        boolean isLargeBox=false;
        String largeBoxPath=null;
        // large content goes through a temporary file instead of the parcel
        if(content!=null && content.length()>1024*200) {
            isLargeBox=true;
            // Name is root + current millis + a random 0–998 + ".dat", e.g. root + "1234567" +
            // "42" + ".dat".
            largeBoxPath = new StringBuffer().append(Constants.ROOTDIR).append(System.currentTimeMillis()).append(new Random().nextInt(999)).append(".dat").toString();
            try {
                FileUtil.saveFileContent(largeBoxPath, content.getBytes("utf-8"));
            } catch (Exception e) {
                Log.e("===","",e);
                // On a write failure the partial file is removed and the content goes inline
                // instead.
                isLargeBox=false;
                new File(largeBoxPath).delete();
            }
        }
        // The flag precedes the string so the reader knows whether the string is text or a file
        // path.
        dest.writeInt(isLargeBox?1:0);
        dest.writeString(isLargeBox?largeBoxPath:content);

        dest.writeString(errMsg);
        dest.writeStringList(headerNameList);
        dest.writeStringList(headerValueList);
    }

    public static final Parcelable.Creator<SendMessageResp> CREATOR = new Parcelable.Creator<SendMessageResp>() {
        public SendMessageResp createFromParcel(Parcel in) {
            SendMessageResp m = new SendMessageResp();
            m.readFromParcel(in);
            return m;
        }

        public SendMessageResp[] newArray(int size) {
            return new SendMessageResp[size];
        }
    };

    /**
     * Reads in write order: code, flag, string, errMsg, then the two lists.
     */
    public void readFromParcel(Parcel in){
        retCode=in.readInt();
        boolean isLargeBox=in.readInt()==1;
        String info=in.readString();
        content=info;
        // With flag 0, or a path failing the check, the string read is kept as content.
        if(isLargeBox && isLargeBoxPath(info)){
            try {
                byte b[]= FileUtil.readFileContent(info);
                content=new String(b,"utf-8");
                // The file is deleted after reading, so re-reading the same parcel fails and
                // leaves content null.
                new File(info).delete();
            } catch (Exception e) {
                Log.e("===","",e);
                content=null;
            }
        }
        errMsg=in.readString();
        headerNameList=in.createStringArrayList();
        headerValueList=in.createStringArrayList();
    }

    /**
     * Accepts only a .dat name directly under ROOTDIR: root+"123.dat" passes, root+"a/123.dat"
     * does not.
     */
    private static boolean isLargeBoxPath(String path){
        String root=String.valueOf(Constants.ROOTDIR);
        if(path==null || !path.startsWith(root) || !path.endsWith(".dat"))
            return false;
        String name=path.substring(root.length());
        return name.indexOf('/')<0 && name.indexOf(File.separatorChar)<0;
    }
}
