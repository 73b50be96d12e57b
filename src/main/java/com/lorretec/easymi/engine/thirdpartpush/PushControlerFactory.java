/*
 * Chooses the push controller by matching Build.MANUFACTURER against fixed vendor strings, checked
 * top to bottom so the first match wins, and falls back to FcmController for any manufacturer that
 * matches none of them.
 */
package com.lorretec.easymi.engine.thirdpartpush;

import android.content.Context;
import android.os.Build;

import com.lorretec.easymi.engine.thirdpartpush.fcm.FcmController;
import com.lorretec.easymi.engine.thirdpartpush.hw.HWControler;
import com.lorretec.easymi.engine.thirdpartpush.nby.NBYControler;
import com.lorretec.easymi.engine.thirdpartpush.oppo.OppoController;
import com.lorretec.easymi.engine.thirdpartpush.vivo.VivoController;
import com.lorretec.easymi.engine.thirdpartpush.xm.XMControler;

public class PushControlerFactory {
    public static AbstractPushControler getPushController(Context context){
        String manufacturer = Build.MANUFACTURER;
        // Only the first test ignores case; the two prefix tests are case-sensitive, so a
        // manufacturer reported as "redmi" would not match here.
        if (manufacturer.equalsIgnoreCase("Xiaomi")||manufacturer.startsWith("Mi Note")||manufacturer.startsWith("Redmi")) {
            return new XMControler(context);
        }
        if (manufacturer.equalsIgnoreCase("HUAWEI")||manufacturer.equalsIgnoreCase("HONOR")) {
            return new HWControler(context);
        }
        if(manufacturer.equalsIgnoreCase("nubia")){
            return new NBYControler(context);
        }
        if (manufacturer.equalsIgnoreCase("OPPO")|| manufacturer.equalsIgnoreCase("OnePlus")||manufacturer.equalsIgnoreCase("realme")) {
            return new OppoController(context);
        }
        if (manufacturer.equalsIgnoreCase("vivo")||manufacturer.equalsIgnoreCase("VIVO")) {
            return new VivoController(context);
        }
        // Reached for any manufacturer string not matched above, including ones spelled
        // differently from the listed values.
        return new FcmController(context);
    }
}
