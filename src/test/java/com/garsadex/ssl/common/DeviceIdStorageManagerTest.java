package com.garsadex.ssl.common;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The device ID is kept the same across the vendor's apps: an ID another app left in the shared
 * (encrypted, external) store wins over the system's and is copied into this app's private store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceIdStorageManagerTest {
    @Test
    public void idFromTheSharedStoreIsAdoptedAndKept() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "system-id");
        SharedDeviceIdStorage otherApp = SharedDeviceIdStorage.create(app);
        otherApp.lockAndLoad();
        otherApp.putId(IDeviceIdStorage.IdType.ANDROID_ID, "shared-id");
        otherApp.saveAndRelease();

        PrivateDeviceIdStorage mine = new PrivateDeviceIdStorage(app);
        DeviceIdStorageManager.getInstance().init(app, mine, SharedDeviceIdStorage.create(app));

        assertEquals("shared-id", DeviceIdStorageManager.getInstance().getId(IDeviceIdStorage.IdType.ANDROID_ID));
        assertEquals("shared-id", mine.getId(IDeviceIdStorage.IdType.ANDROID_ID));
    }
}
