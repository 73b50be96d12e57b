/*
 * Shows a mail body stored as a local file in a zoomable WebView, taking the file path from the
 * "path" extra. Link taps never navigate the WebView itself: each URL goes through
 * FaceModule.fitWWW and is opened as a page of the email module's app through Was.
 */
package com.lorretec.eweixin.portalUI.email;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.email.EmailModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

import java.io.File;

public class EmailContentDetailActivity extends TitleManageActivity {
    @Override
    protected void childOnCreate() {
        super.childOnCreate();

        setContentView(R.layout.activity_email_content_detail);

        setTitleName("");
        TextView ret = (TextView) findViewById(R.id.symbol_row_one_9);
        setBackText("邮件详情");

        ret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });

        WebView contentWV = (WebView)findViewById(R.id.wv_content);
        WebSettings webSettings = contentWV.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // The wide viewport and the zoom settings let wide mail HTML be laid out at full width and
        // pinched to fit.
        webSettings.setUseWideViewPort(true);

        contentWV.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String fitUrl = FaceModule.fitWWW(url);
                Was.getInstance().loadApp(EmailModule.getInstance().getAppID(), fitUrl);
                // Returning true tells the WebView the load was handled, so the page stays on the
                // mail body.
                return true;
            }
        });
        String path = getIntent().getStringExtra("path");
        // The extra must be present, because the File constructor throws NullPointerException on a
        // null path. If the file does not exist, the WebView stays empty.
        File file = new File(path);
        if(file.exists()){
            contentWV.loadUrl("file://"+path);
        }
    }
}
