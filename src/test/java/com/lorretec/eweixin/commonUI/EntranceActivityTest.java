package com.lorretec.eweixin.commonUI;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.selnotix.kkplus.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher refuses a build that is not signed with the app's key: it tells the user and closes. */
@RunWith(RobolectricTestRunner.class)
public class EntranceActivityTest {
    @Test
    public void unsignedBuildShowsCopyrightToastAndFinishes() {
        // The clock is not advanced: the exit runnable queued for 1 s later calls System.exit.
        EntranceActivity a = Robolectric.buildActivity(EntranceActivity.class).setup().get();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_device_copyright_fail),
                ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertNull("no login screen behind the failed check", shadowOf(a).getNextStartedActivity());
    }
}
