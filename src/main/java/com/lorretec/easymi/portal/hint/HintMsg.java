package com.lorretec.easymi.portal.hint;

import android.content.Context;

/**
 * Turns a module's error code into text: the string resource hint_&lt;module&gt;_&lt;code&gt;, or the
 * codes themselves when there is none.
 */
public class HintMsg {

    private static HintMsg instance = new HintMsg();
    private Context context;

    public static HintMsg getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getHint(int module, int code) {
        if (context != null) {
            int id = context.getResources().getIdentifier("hint_" + module + "_" + (code < 0 ? "m" + (-code) : code), "string", context.getPackageName());
            if (id != 0) return context.getString(id);
        }
        return "(" + module + ":" + code + ")";
    }
}
