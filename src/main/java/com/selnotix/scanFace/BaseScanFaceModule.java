package com.selnotix.scanFace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A face recognition vendor as ScanFaceController drives it.
 */
public abstract class BaseScanFaceModule {
    public abstract void init(Context context);

    /**
     * Opens the vendor's face capture screen for a result.
     */
    public abstract void startActivity(Intent intent, Activity context, int requestCode);
}
