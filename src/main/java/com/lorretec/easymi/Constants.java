/*
 * Holds app-wide values: fixed strings, two switches that always return false, and two values that
 * init fills in from a Context. init must run before ROOTDIR or KK_BC_SECURE are read, since both
 * stay null until then. It picks the data root by asking, through reflection, whether the process
 * runs as user 0.
 */
package com.lorretec.easymi;

import android.content.Context;

import com.lorretec.common.log.Log;

import java.lang.reflect.Method;

public class Constants {

    public static final String INDEX_ENDPOINT = "Glacier2-ssl.EasyMI/router:ssl -p 5100 -h m.server.example";

    /**
     * Ends with a slash; set by init and null before it.
     */
    public static String ROOTDIR;
    //是否检测Root
    public static boolean isCheckRoot() {
        return false;
    }
    //是否是自定义键盘
    public static boolean isCustomKeyboard(){
        return false;
    }

    public static final String CHECK_SIGN_MD5 = "xxxxx";

    public static final String SIGN_MD5 = "7CB81937B9AEBE8EF796E17AC3C1FED7";

    private static final String SECURITY = "@SECURITY";


    /**
     * Set by init to the package name plus ".permission.bc_secure", for example
     * com.example.app.permission.bc_secure.
     */
    public static String KK_BC_SECURE;

    // 通过反射调用 UserHandle.myUserId()，用户 0 视为管理员
    private static boolean isAdministratorUser(){
        try{
            Class uerhandleClass=Class.forName("android.os.UserHandle");
            Method [] methods=uerhandleClass.getDeclaredMethods();
            // Stays true when no myUserId method is found, so the /data/data path is the default;
            // a thrown exception gives the same answer.
            boolean result=true;
            for(Method m : methods){
                if(m.getName().equals("myUserId")){
                    m.setAccessible(true);
                    int myUserId=(Integer)m.invoke(null);
                    result=myUserId==0? true:false;
                    break;
                }
            }
            return result;

        }catch(Exception e){
            Log.error("Constants","",e);
            return true;
        }
    }

    public static void init(Context context){
        if(isAdministratorUser()){
            ROOTDIR = "/data/data/" + context.getPackageName() + "/";
        }else{
            String path = context.getApplicationContext().getFilesDir().getAbsolutePath();
            // Keeps the parent of the files directory with its trailing slash, so
            // "/data/user/10/pkg/files" becomes "/data/user/10/pkg/".
            ROOTDIR = path.substring(0,path.lastIndexOf("/")+1);
        }
        KK_BC_SECURE = context.getPackageName() + ".permission.bc_secure";

        Log.info("ccc", ROOTDIR);

    }

}
