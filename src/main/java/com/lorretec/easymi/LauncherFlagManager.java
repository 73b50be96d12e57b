/*
 * Stores and learns the intent flags used to launch the entrance activity, in a private preference
 * file. learnLaucherFlag counts how often each start flag is reported and saves a flag once it has
 * been seen enough times. getLauncherFlag returns the saved flag, and startKK launches with it.
 * formatIntentFlag is held in memory only. init must run first, because sp stays null until it
 * does.
 */
package com.lorretec.easymi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lorretec.common.log.Log;
import com.lorretec.eweixin.commonUI.EntranceActivity;

public class LauncherFlagManager
{
    public static final String TAG = "LauncherFlagManager" ;

    private static final String LEARN_LAUCHER_FLAG = "learn_launcher_flag" ;

    /**
     * Created when the class loads, so getInstance never returns null, but the preferences stay
     * unset until init.
     */
    private static  LauncherFlagManager instance = new LauncherFlagManager() ;

    private SharedPreferences sp ;

    public static LauncherFlagManager getInstance()
    {
        return instance ;
    }

    private LauncherFlagManager()
    {

    }

    public void init(Context context)
    {
        sp = context.getSharedPreferences("learnFlag" ,
                Context.MODE_PRIVATE);
    }

    /**
     * 启动是否需要格式化intent
     */
    private boolean formatIntentFlag = false ;

    public void setFormatIntentFlag(boolean flag)
    {
        formatIntentFlag = flag ;
    }

    public boolean isFormatIntentFlag()
    {
        return formatIntentFlag ;
    }

    /**
     * 获取Laucher界面启动标识
     */
    public int getLauncherFlag()
    {
        // Zero means nothing has been learned, so a default of new task plus reset-task-if-needed
        // is returned; a learned value of 0 therefore looks the same as none.
        int learnFlag = sp.getInt(LEARN_LAUCHER_FLAG , 0) ;

        if(learnFlag == 0)
        {
            return Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                    Intent.FLAG_ACTIVITY_NEW_TASK ;
        }
        else
        {
            return learnFlag ;
        }
    }

    /**
     * 保存Laucher界面启动标识
     */
    public void saveLauncherFlag(int flag)
    {
        SharedPreferences.Editor ed = sp.edit() ;

        ed.putInt(LEARN_LAUCHER_FLAG , flag) ;

        ed.commit() ;
    }

    /**
     * 清除标识
     */
    public void clearLaucherFlag()
    {
        SharedPreferences.Editor ed = sp.edit() ;

        // Clears the whole preference file, so the per-flag counters go along with the learned
        // flag and learning starts over.
        ed.clear() ;

        ed.commit() ;
    }

    /**
     * 学习LaucherFlag值
     */
    public void learnLaucherFlag(int flag)
    {
        Log.info(TAG , "learnLaucherFlag flag >>" + flag) ;

        int learnFlag = sp.getInt(LEARN_LAUCHER_FLAG , 0) ;

        if(learnFlag != 0)
        {
            Log.info(TAG , "已经学习到了，不用再学习了  learnFlag >>" + learnFlag) ;
        }
        else
        {
            // Each candidate flag has its own counter, keyed by its decimal string, for example
            // "268435456" for FLAG_ACTIVITY_NEW_TASK. Five reports raise the counter from 0 to 5;
            // the sixth report sees 5 and saves the flag, and later reports are ignored.
            int flagCount = getFlagCount(flag) ;

            Log.info(TAG , "learn count >>" + flagCount) ;

            if(flagCount >= 5)
            {
                Log.info(TAG , "超过次数，认定为 learnFlag >>" + flag) ;

                saveLauncherFlag(flag);
            }
            else
            {
                flagCount ++ ;

                saveFlagCount(flag , flagCount);
            }
        }
    }

    /**
     * 获取学习过的Flag次数
     */
    private int getFlagCount(int flag)
    {
        return sp.getInt(String.valueOf(flag) , 0) ;
    }

    /**
     * 保存学习过的Flag次数
     */
    private void saveFlagCount(int flag , int flagCount)
    {
        SharedPreferences.Editor ed = sp.edit() ;

        ed.putInt(String.valueOf(flag) , flagCount) ;

        ed.commit() ;
    }

    public void startKK(Context context)
    {
        Intent intentZ = new Intent(context, EntranceActivity.class);
        intentZ.setAction(Intent.ACTION_MAIN);
        intentZ.addCategory(Intent.CATEGORY_LAUNCHER);
        // The component is named explicitly, and setFlags replaces any earlier flags, so only the
        // learned or default flags apply.
        ComponentName cn = new ComponentName(context.
                getPackageName(), "com.lorretec.eweixin.commonUI.EntranceActivity");
        intentZ.setFlags(LauncherFlagManager.getInstance().getLauncherFlag());
        intentZ.setComponent(cn);
        context.startActivity(intentZ);
    }

    public boolean isStartFlagInBlackList(int flag)
    {
        // Only exact values match: NEW_TASK alone, or NEW_TASK with SINGLE_TOP and
        // REORDER_TO_FRONT; any extra bit means the flag is not listed.
        if(flag == Intent.FLAG_ACTIVITY_NEW_TASK ||
                flag == (Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        {
            return true ;
        }

        return false ;
    }
}
