/*
 * Shows a position name passed in the launching intent in a layout drawn under the status bar, and
 * logs each lifecycle callback so their order can be followed. On save it stores the current time
 * in milliseconds as a string under "data", and on restore it logs that value back. Of the three
 * text views it looks up, only the position view gets text.
 */
package com.lanritia.ui_test;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jrmf360.rplib.R;

import java.text.SimpleDateFormat;

import obscure.Classa;

public class HeSuanActivity extends AppCompatActivity {

    String TAG = "fuck";

    private TextView hesuanTime;
    private TextView postionId;
    private TextView postion;
    private TextView time;


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // This two-argument variant is called by the framework only for activities with
        // persistableMode set to persistAcrossReboots; otherwise "data" is not written and the
        // restore side logs null.
        Log.e(TAG,"onSaveInstanceState");
        String data = System.currentTimeMillis() + "";
        outState.putString("data",data);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.e(TAG,"onRestoreInstanceState");
        if (savedInstanceState != null){
            // getString returns null when the key is absent, which the log then prints as "null".
            String lastData = savedInstanceState.getString("data");
            Log.e(TAG,"lastData >> " + lastData);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG,"onCreate");
        setContentView(R.style.Jrmf_w_ActionSheetDialogAnimation);

        Classa classa = new Classa();
        classa.print();

        Intent intent = getIntent();
        String posId = intent.getStringExtra("posId");
        // Both extras are null when the caller did not supply them; setText(null) shows an empty
        // string rather than throwing.
        String posName = intent.getStringExtra("posName");

        // 内容布局延伸到状态栏下方
        View decorView = getWindow().getDecorView();
        // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LAYOUT_STABLE keeps
        // the reported insets fixed as system bars show or hide.
        int options = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(options);

        time = findViewById(com.selnotix.kkplus.R.drawable.checkbox_normal_new);
        postion = findViewById(com.selnotix.kkplus.R.drawable.btn_load_pressed);
        postionId = findViewById(com.selnotix.kkplus.R.drawable.btn_mail_address);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long currentTime = System.currentTimeMillis();

        postion.setText(posName);
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG,"onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Log.e(TAG,"onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.e(TAG,"onPause");
        super.onPause();
    }

    @Override
    protected void onRestart() {
        Log.e(TAG,"onRestart");
        super.onRestart();
    }
}
