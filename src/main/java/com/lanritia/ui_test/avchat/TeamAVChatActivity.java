/*
 * Activity opened by AVChatModule.startMeeting. After setting its content, it finds a TextView and
 * passes it to the shared module, which starts that module's background thread.
 */
package com.lanritia.ui_test.avchat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jrmf360.rplib.R;

public class TeamAVChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.style.MultiSearchCategoryViewStyle);
        initView();
    }

    private void initView() {
        TextView textView = findViewById(com.selnotix.kkplus.R.drawable.checks_light);
        AVChatModule.getInstance().setView(textView);
    }
}
