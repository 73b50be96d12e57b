/*
 * Runs one licence check on a background thread and reports a failure as a long toast. The
 * UI-thread steps show a cancelable progress dialog if the context is an Activity, and dismiss it
 * when the result arrives. The background step first requires a licence string and a server URL,
 * then posts them with the product details as JSON. Every failure path, whether a missing setting,
 * an HTTP status other than 200, an I/O error or unparsable JSON, gives CODE_REFUSED with a
 * message.
 */
package com.almetix.commonrequestauthority;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Licence check of the viewer: asks the licence server whether the copyright (licence) string is
 * valid. The result holds the server's code under RESULT_CODE ("0" means licensed) and its message
 * under RESULT_MESSAGE; without an answer from the server the licence counts as refused.
 */
public class AppRegister extends AsyncTask<Void, Void, SparseArray<String>> {
    private static final String TAG = "AppRegister";
    public static final int RESULT_CODE = 0;
    public static final int RESULT_MESSAGE = 1;
    public static final String CODE_LICENSED = "0";
    public static final String CODE_REFUSED = "-1";
    /**
     * Static, so it applies to every instance; it only adds a log line for a failed request.
     */
    public static boolean DEBUG = false;
    /** Whether the licence must also allow OFD documents. */
    public static boolean requestCheckOfdType = false;

    /**
     * Notified when the user cancels the progress dialog.
     */
    public interface ProgressDialogListener {
        void onExitDialog();
    }

    private final Context context;
    private final String copyRight;
    private final String productType;
    private final String serial;
    private final String userInfo;
    private final String serverUrl;
    /**
     * Created only in onPreExecute with an Activity context, and set back to null when closed.
     */
    private ProgressDialog progressDialog;
    private ProgressDialogListener dialogListener;

    public AppRegister(Context context, String copyRight, String productType, String serial, String userInfo, String serverUrl) {
        this.context = context;
        this.copyRight = copyRight;
        this.productType = productType;
        this.serial = serial;
        this.userInfo = userInfo;
        this.serverUrl = serverUrl;
    }

    public void setDialogListener(ProgressDialogListener listener) {
        this.dialogListener = listener;
    }

    public void closeDialog(Activity activity) {
        // The dialog is dismissed only while the activity is still running, but the reference is
        // dropped either way.
        if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    protected void onPreExecute() {
        if (context instanceof Activity) {
            // The last argument makes the dialog cancelable by the user.
            progressDialog = ProgressDialog.show(context, "", "正在验证授权...", true, true);
            // Cancelling only informs the listener; the background request keeps running and
            // onPostExecute still runs.
            progressDialog.setOnCancelListener(d -> {
                if (dialogListener != null) dialogListener.onExitDialog();
            });
        }
    }

    /**
     * Packs code and message under the RESULT_CODE and RESULT_MESSAGE keys.
     */
    private static SparseArray<String> result(String code, String message) {
        SparseArray<String> r = new SparseArray<>();
        r.put(RESULT_CODE, code);
        r.put(RESULT_MESSAGE, message);
        return r;
    }

    @Override
    protected SparseArray<String> doInBackground(Void... params) {
        // Empty or null settings are refused before any connection is opened.
        if (TextUtils.isEmpty(copyRight)) return result(CODE_REFUSED, "未设置授权码");
        if (TextUtils.isEmpty(serverUrl)) return result(CODE_REFUSED, "未设置授权服务地址");
        HttpURLConnection conn = null;
        try {
            JSONObject request = new JSONObject();
            request.put("copyRight", copyRight);
            request.put("productType", productType);
            request.put("serial", serial);
            request.put("userInfo", userInfo);
            // Read when the task runs, so a later change of the static flag affects checks that
            // have not started yet.
            request.put("checkOfd", requestCheckOfdType);
            conn = (HttpURLConnection) new URL(serverUrl).openConnection();
            // Connect and read each time out after 15 seconds; a timeout is an IOException and
            // ends as the connection-failure result.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(request.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200 is refused, with the status number in the message.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return result(CODE_REFUSED, "授权服务返回 " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) body.write(buf, 0, n);
            in.close();
            JSONObject answer = new JSONObject(body.toString("UTF-8"));
            // A reply without "code" counts as refused; a missing "message" becomes an empty
            // string.
            return result(answer.optString("code", CODE_REFUSED), answer.optString("message"));
        } catch (IOException | JSONException e) {
            if (DEBUG) Log.d(TAG, "licence check failed: " + e);
            return result(CODE_REFUSED, "无法连接授权服务");
        } finally {
            // Runs on every path, including the early return for a bad status.
            if (conn != null) conn.disconnect();
        }
    }

    @Override
    protected void onPostExecute(SparseArray<String> result) {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = null;
        // Only the exact code "0" counts as licensed; any other code, including a null one, shows
        // the server's message.
        if (!CODE_LICENSED.equals(result.get(RESULT_CODE))) {
            Toast.makeText(context, "授权验证失败：" + result.get(RESULT_MESSAGE), Toast.LENGTH_LONG).show();
        }
    }
}
