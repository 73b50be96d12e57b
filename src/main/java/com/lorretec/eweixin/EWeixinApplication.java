package com.lorretec.eweixin;

import android.app.Application;

import com.lorretec.easymi.EasyMIApplication;

/** The running application under the name the portal code uses; it is the EasyMIApplication. */
public class EWeixinApplication {
    public static Application getInstance() {
        return EasyMIApplication.getInstance();
    }
}
