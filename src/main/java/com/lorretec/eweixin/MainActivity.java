/*
 * Test screen that downloads a URI into a file under the SD card root through TransferManager and
 * shows a toast on success or failure. A second button empties both input fields. The views are
 * looked up once in onCreate, and the anonymous listeners and callbacks use them through the
 * fields.
 */
package com.lorretec.eweixin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;

public class MainActivity extends Activity {

    Button downloadButton;
    Button clearButton;
    EditText fileNameTextView;
    EditText uriTextView;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous transfer callbacks can build toasts.
        this.context = this;

        setContentView(R.layout.test);

        // Three of the four view ids come from com.jrmf360.rplib.R; the uri field's id comes from
        // the app's own R.
        fileNameTextView = (EditText) findViewById(com.jrmf360.rplib.R.id.data);
        uriTextView = (EditText) findViewById(R.id.uri);

        downloadButton = (Button) findViewById(com.jrmf360.rplib.R.id.ai_back);
        clearButton = (Button) findViewById(com.jrmf360.rplib.R.id.tv_clear_all);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uri = uriTextView.getText().toString();
                String fname = fileNameTextView.getText().toString();
                // An empty file name falls back to a fixed default, so the download always has a
                // target name.
                if(fname.equals("")) fname="ooo.xxx";

                // The name is appended to the root path as is, so the root path must end with a
                // separator for the file to land inside it.
                String localPath = AndroidUtil.getSdcardRootPath()+fname;
                TransferManager.getInstance().downloadAppRes(
                        "0",uri
                        ,localPath,1
                        , "",new TransferCallBack() {
                            // Progress, pause and stop events are ignored; only finish and failure
                            // give feedback.
                            @Override
                            public void onProgress(String transactionID, int progress) {

                            }

                            @Override
                            public void onFinish(String transactionID, String tempFile) {
                                // The toast goes through runOnUiThread, so it appears on the UI
                                // thread whichever thread delivers the callback.
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MainActivity.this.context,"下载成功",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onPause(String transactionID) {

                            }

                            @Override
                            public void onStop(String transactionID) {

                            }

                            @Override
                            public void onFailed(String transactionID, final int errorCode, final String errorDescription) {
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // errorCode is final so the Runnable can capture it; the
                                        // error description is not shown.
                                        Toast.makeText(MainActivity.this.context,"下载失败 errorCode : "+errorCode,Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text fields are cleared; a download already started keeps running.
                fileNameTextView.setText("");
                uriTextView.setText("");
            }
        });
    }
}
