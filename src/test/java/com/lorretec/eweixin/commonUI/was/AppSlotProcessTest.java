package com.lorretec.eweixin.commonUI.was;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.engine.EngineService;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A web app's slot process (":app0", run type 1) starts with its WAS runtime, and the slot's screen
 * opens on it. The main process's engine service is not there (one process here): the runtime's bind
 * to it stays pending.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppSlotProcessTest.SlotProcess.class)
public class AppSlotProcessTest {
    /** The application as Android starts it in the slot's process. */
    public static class SlotProcess extends EasyMIApplication {
        @Override
        public void onCreate() {
            shadowOf(this).declareComponentUnbindable(new ComponentName(this, EngineService.class));
            shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setProcesses(List.of(
                    new ActivityManager.RunningAppProcessInfo(getPackageName() + ":app0", Process.myPid(), null)));
            super.onCreate();
        }
    }

    @Test
    public void slotOpensOnItsProcessRuntime() {
        EasyMIApplication app = EasyMIApplication.getInstance();
        assertFalse(EasyMIApplication.atMainProcess);
        assertNotNull(app.runtime);
        Intent start = new Intent(app, App0Activity.class).putExtra("appID", "201").putExtra("startType", 0).putExtra("isCurrApp", false);
        App0Activity slot = Robolectric.buildActivity(App0Activity.class, start).setup().get();
        assertFalse(slot.isFinishing());
    }
}
