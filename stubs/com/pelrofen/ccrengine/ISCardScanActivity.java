// Stand-in for the camera card-scan screen of the bank-card engine: no engine here, so it cancels.
package com.pelrofen.ccrengine;

import android.app.Activity;
import android.os.Bundle;

public class ISCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
