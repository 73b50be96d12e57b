/*
 * Confirms a PC login from a scanned QR code. The activity reads the "qr_code" intent extra,
 * strips its first two characters into the code field and builds the confirmation screen. The
 * login handler sends that code to UserManager on a background thread behind a waiting dialog,
 * then maps the returned integer to a tip, a disabled button or closing the screen. Every exit
 * path goes through close, so the fade transition is always applied.
 */
package com.lorretec.eweixin.portalUI.login;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

public class ScanLoginPCActivity extends TitleManageActivity {

   private String TAG = "ScanLoginPCActivity";

   private String code = "";

   private TextView msgHint;

   private Button scanLogin;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();

        // The translucent status bar flag is set only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

        code = getIntent().getStringExtra("qr_code");

        // With no code there is nothing to send, so the screen closes before any layout is set.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "code is empty", Toast.LENGTH_LONG).show();
            close();
            return;
        }

        // Keeps everything after the first two characters, e.g. "ab123" becomes "123", and this
        // trimmed value is what doLogin sends.
        code = code.substring(2);

        Log.info(TAG, "code >> " + code);

        initUI();
    }

    void initUI() {
        setContentView(R.layout.scan_login_pc_activity);

        msgHint = (TextView) findViewById(com.jrmf360.rplib.R.id.field_setting_button);
        // Inserts the app name into the r_m01_l_confirm format string.
        String btnTxt = String.format(getResources().getString(R.string.r_m01_l_confirm), getResources().getString(R.string.m00_app_name));
        msgHint.setText(btnTxt);

        scanLogin = (Button) findViewById(R.id.scanLogin);

        setBackText(getResources().getString(R.string.r_m01_l_qr_close));
    }

    @Override
    protected void onClickBack() {
        close();
    }

    public void doLogin(View v) {

        // The dialog opens in onPreExecute and is dismissed in onPostExecute, both on the main
        // thread, before the result is handled.
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected void onPreExecute() {
                WaittingDialog.initWaittingDialog(context, "");
            }

            @Override
            protected Integer doInBackground(Void... voids) {
                // The local named code hides the field, so the qualified this is needed to reach
                // the trimmed QR code.
                int code = UserManager.getInstance().scanLoginForPC(ScanLoginPCActivity.this.code);

                return code;
            }

            @Override
            protected void onPostExecute(Integer code) {
                WaittingDialog.endWaittingDialog();
                handleResult(code);
            }
        }.execute();

    }

    public void doCancel(View v) {
        close();
    }

    /**
     * A result of 340 shows the r_m01_l_qr_timeout tip and disables the login button for the rest
     * of this screen's life. A result of -1 shows the r_m01_l_qr_no_connect tip and leaves the
     * button enabled for another try. Any other value closes the activity.
     */
    void handleResult(int code) {

        if (code == 340) {
            CenterWindowTips tips = new CenterWindowTips(this);
            tips.setContentStr(getResources().getString(R.string.r_m01_l_qr_timeout));

            tips.show();

            scanLogin.setBackgroundResource(R.drawable.common_button_shape_not_enable);
            scanLogin.setEnabled(false);
        } else if (code == -1) {
            CenterWindowTips tips = new CenterWindowTips(this);
            tips.setContentStr(getResources().getString(R.string.r_m01_l_qr_no_connect));

            tips.show();
        } else {
            close();
        }
    }

    void close() {
        this.finish();
        // Runs right after finish so the fade animations replace the default exit transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    public void onBackPressed() {
        close();
    }

}
