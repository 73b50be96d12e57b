/*
 * Shows one email attachment, lets the user download, pause, resume and open it, and previews
 * finished images in place. childOnCreate reads the mail uid and Attachment from the intent, picks
 * an icon from the MIME type, and asks EmailModule for existing progress or a saved file to seed
 * downloadProgress and isDownloading. Those two volatile fields are the shared state: doAction
 * reads them to choose what the button does, and the TransferCallBack built in startDownload
 * updates them. Each callback then posts a message to innerHander so that showDownloadInfo redraws
 * the screen. onDestroy pauses a transfer still marked as running.
 */
package com.lorretec.eweixin.portalUI.email;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.eweixin.portal.email.Attachment;
import com.lorretec.eweixin.portal.email.EmailModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.util.PhotoView;
import com.lorretec.eweixin.portalUI.utils.AlertDialogs;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.io.File;
import java.util.List;

/**
 * 邮件附件预览，下载
 */
public class AttachmentActivity extends TitleManageActivity
{
    /**
     * Message codes the download callbacks send to innerHander; each one ends in a
     * showDownloadInfo redraw, and only CMD_DOWNLOAD_FINISH also shows a toast.
     */
    private static final int CMD_DOWNLOAD_FINISH = 1;
    private static final int CMD_DOWNLOAD_FAILED = 2;
    private static final int CMD_PROGRESS = 3;
    private static final int CMD_DOWNLOAD_PAUSED = 4;

    /**
     * Intent extra keys; the attachment is dereferenced unconditionally in childOnCreate, and the
     * uid goes into every save path, so callers must supply both.
     */
    public static final String EXTRA_MAIL_UID = "UID";
    public static final String EXTRA_ATTACHMENT = "ATTACHMENT";
    private Attachment atta;
    /**
     * -1 means nothing downloaded, 100 means the file is complete, and values in between are
     * partial progress; volatile so writes made in the transfer callbacks are visible where the
     * handler reads them.
     */
    private volatile int downloadProgress;
    /**
     * True while a transfer is taken to be active; in the partial state it decides whether the
     * button pauses or resumes.
     */
    private volatile boolean isDownloading;
    private LinearLayout ll_progress_bg;
    private LinearLayout ll_progress;
    private Button btn_action;
    private TextView tv_progress_hint;
    /**
     * Together with the attachment filename, this forms the local save path in every call to
     * buildAttachmentPath.
     */
    private String uid;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_email_attachment);

        uid = getIntent().getStringExtra(EXTRA_MAIL_UID);
        atta = (Attachment) getIntent().getSerializableExtra(EXTRA_ATTACHMENT);

        setTitleName("");
        TextView title = (TextView)findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9);
        setBackText("邮件助手");
        // Tapping the title view closes the screen, so it acts as the back control.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        ImageView type_img = (ImageView)findViewById(com.jrmf360.rplib.R.id.layout_paytype);
        if (atta.mimeType == null) {
            type_img.setImageResource(R.drawable.icon_file_unknown2);
        }
        else if (atta.mimeType.equals("application/msword"))
            type_img.setImageResource(R.drawable.icon_file_word2);
        else if (atta.mimeType.equals("application/vnd.ms-excel"))
            type_img.setImageResource(R.drawable.icon_file_excel2);
        else if (atta.mimeType.equals("application/vnd.ms-powerpoint"))
            type_img.setImageResource(R.drawable.icon_file_ppt2);
        else if (atta.mimeType.equals("image/*"))
            type_img.setImageResource(R.drawable.icon_file_picture2);
        else if (atta.mimeType.equals("text/plain"))
            type_img.setImageResource(R.drawable.icon_file_txt);
        else if (atta.mimeType.equals("application/pdf"))
            type_img.setImageResource(R.drawable.icon_file_pdf2);
        else if (atta.mimeType.equals("application/zip"))
            type_img.setImageResource(R.drawable.icon_file_zip);
        else
            type_img.setImageResource(R.drawable.icon_file_unknown2);

        // The progress bar is an outer background layout holding an inner fill layout, whose width
        // showDownloadInfo recomputes.
        ll_progress_bg = (LinearLayout)findViewById(com.jrmf360.rplib.R.id.webview);
        ll_progress_bg.setBackgroundResource(R.drawable.progressbar_bg);
        ll_progress = (LinearLayout)findViewById(com.jrmf360.rplib.R.id.tv_unbind);
        ll_progress.setBackgroundResource(R.drawable.progressbar);
        btn_action = (Button)findViewById(com.jrmf360.rplib.R.id.xlistview_footer_content);
        tv_progress_hint = (TextView)findViewById(R.id.tv_progress_hint);
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                doAction();
            }
        });

        // result[0] is the known progress for this URL, or -1 when the module has none; result[1]
        // equal to 1 marks that transfer as currently running.
        int result[] = EmailModule.getInstance().getFileDownloadProgress(atta.url);
        downloadProgress = result[0];
        // With no progress record, a file already at the save path counts as complete, so
        // reopening the screen after a finished download offers open instead of download.
        if (downloadProgress == -1) {
            isDownloading = false;
            String path = EmailModule.getInstance().buildAttachmentPath(uid,atta.filename);
            File fSave = new File(path);
            if (fSave.exists()) {
                //认为是已经下载完成
                downloadProgress = 100;
            }
        }
        else {
            isDownloading = false;
            if (result[1] == 1) {
                isDownloading = true;
            }
        }
        // Called last because it needs the views found above and the state just set.
        showDownloadInfo();
    }

    private void showDownloadInfo()
    {
        // Not started: the bar and hint are hidden and the button offers download.
        if (downloadProgress == -1) {
            ll_progress_bg.setVisibility(View.GONE);
            tv_progress_hint.setVisibility(View.GONE);
            btn_action.setText(getResources().getString(R.string.str_email_attachment_download));
        }
        else if (downloadProgress == 100) {
            ll_progress_bg.setVisibility(View.GONE);
            tv_progress_hint.setVisibility(View.VISIBLE);
            tv_progress_hint.setText(getResources().getString(R.string.str_email_attachment_download_complete));

            // Completed text files and files with no type cannot be opened from here, so the
            // button is greyed out and disabled; doAction also returns early for a null type.
            if (atta.mimeType == null || atta.mimeType.equals("text/plain"))
            {
                btn_action.setBackgroundResource(R.drawable.btn_gray_normal);
                btn_action.setText(getResources().getString(R.string.str_email_attachment_unknow_file_type));
                btn_action.setEnabled(false);
            }
            else if (atta.mimeType.equals("image/*"))
            {
                // Completed images are previewed in place: the second child of this layout is
                // replaced by a full-size PhotoView showing the bitmap decoded from the saved
                // file, on a black background.
                LinearLayout sendmessage_linearlayout = (LinearLayout)findViewById(com.jrmf360.rplib.R.id.sendmessage_linearlayout);
                sendmessage_linearlayout.setBackgroundColor(Color.parseColor("#000000"));
                sendmessage_linearlayout.removeViewAt(1);
                PhotoView photoView = new PhotoView(this);

                String path = EmailModule.getInstance().buildAttachmentPath(uid,atta.filename);
                Bitmap bp = BitmapFactory.decodeFile(path);
                photoView.setImageBitmap(bp);
                sendmessage_linearlayout.addView(photoView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            }
            else
            {
                btn_action.setText(getResources().getString(R.string.str_email_attachment_open_file));
            }
        }
        else {
            // Partial progress: ll_progress is removed and re-added with new LayoutParams so its
            // width follows the percentage of a 266 dp bar; if dip2px gives 798 px, 40 percent
            // yields 40*798/100 = 319 px after integer division.
            ll_progress_bg.setVisibility(View.VISIBLE);
            ll_progress_bg.removeView(ll_progress);
            int width = 0;

            width = (downloadProgress*AndroidUtil.dip2px(this,266))/100;
            LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            ll_params.setMargins(0, 0, 0, 0);
            ll_progress_bg.addView(ll_progress, ll_params);

            tv_progress_hint.setVisibility(View.VISIBLE);
            // The downloaded size is estimated from the percentage, so 40 percent of a 500 KB
            // attachment shows 200 of 500 KB.
            tv_progress_hint.setText("（" + getResources().getString(R.string.str_email_attachment_already_downloaded) +downloadProgress*atta.size/100+"KB/"+atta.size+"KB）");

            if (isDownloading) {
                btn_action.setText(getResources().getString(R.string.str_email_attachment_download_pause));
            }
            else {
                btn_action.setText(getResources().getString(R.string.str_email_attachment_download));
            }
        }
    }

    /**
     * Bound to the looper of the thread that creates the activity, so messages posted from the
     * callbacks are handled there, and showDownloadInfo touches views only on that thread.
     */
    private Handler innerHander = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMD_DOWNLOAD_FINISH:
                {
                    // A finished download also tells the user where the file was saved.
                    String path = EmailModule.getInstance().buildAttachmentPath(uid, atta.filename);
                    CustemToast.showToast(AttachmentActivity.this,getResources().getString(R.string.str_email_attachment_saved_to)+"["+path+"]");
                    showDownloadInfo();
                    break;
                }
                case CMD_DOWNLOAD_FAILED:
                {
                    showDownloadInfo();
                    break;
                }
                case CMD_PROGRESS:
                {
                    showDownloadInfo();
                    break;
                }
                case CMD_DOWNLOAD_PAUSED:
                {
                    showDownloadInfo();
                    break;
                }
            }
        }
    };

    /**
     * Chooses the action from the current state: start when nothing is downloaded and no transfer
     * is running, open when complete, and otherwise toggle between pause and resume.
     */
    private void doAction()
    {
        if (downloadProgress == -1 && !isDownloading) {
            startDownload();
        }
        else if (downloadProgress == 100) {
            if (atta.mimeType == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The intent is started from the application context, which Android allows only with
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String path = EmailModule.getInstance().buildAttachmentPath(uid, atta.filename);
            File file = new File( path);
            // The file URI and the attachment's MIME type let the system choose a viewer.
            intent.setDataAndType(Uri.fromFile(file),atta.mimeType);

            // Checking for a matching activity first avoids the ActivityNotFoundException that
            // startActivity would throw, and shows a dialog instead.
            List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (null == resolves || resolves.size() == 0) {
                AlertDialogs alert = new AlertDialogs(this);
                alert.setTitle(getResources().getString(R.string.str_email_attachment_operate_fail));
                alert.setMessage(getResources().getString(R.string.str_email_attachment_no_app_to_open_file));
                alert.show(getWindow().getDecorView(), true, false);
            }
            else {
                getApplicationContext().startActivity(intent);
            }
        }
        else {
            // Pausing clears the flag and relabels the button at once, without waiting for the
            // onPause callback.
            if (isDownloading) {
                //暂停下载
                isDownloading = false;
                btn_action.setText(getResources().getString(R.string.str_email_attachment_download));

                EmailModule.getInstance().pauseDownloadFile(atta.url);
            }
            else {
                // The label changes before startDownload, which then sets isDownloading to true.
                btn_action.setText(getResources().getString(R.string.str_email_attachment_download_pause));
                startDownload();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only a transfer still marked active is paused when the screen closes.
        if (isDownloading) {
            EmailModule.getInstance().pauseDownloadFile(atta.url);
        }
        super.onDestroy();
    }

    private void startDownload()
    {
        Log.error("===","startDownload()");
        final String path = EmailModule.getInstance().buildAttachmentPath(uid, atta.filename);

        // The flag is set before the request, so a second tap during start-up with progress still
        // at -1 falls through to the pause branch of doAction.
        isDownloading = true;
        FileUtil.checkAndCreateDirs(path);
        //开始下载
        EmailModule.getInstance().downloadFile(path, atta.url, new TransferCallBack() {
            @Override
            public void onFinish(String taskID, String savePath) {
                // Each callback updates the shared fields before posting, so the redraw sees the
                // new state.
                downloadProgress = 100;
                isDownloading = false;
                innerHander.sendEmptyMessage(CMD_DOWNLOAD_FINISH);
            }

            @Override
            public void onStop(String taskID) {

            }

            @Override
            public void onPause(String taskID) {
                // The module's pause report clears the flag, so the button offers download again.
                isDownloading = false;
                innerHander.sendEmptyMessage(CMD_DOWNLOAD_PAUSED);
            }

            @Override
            public void onFailed(String taskID, int errorCode, String errorMsg) {
                // A failure asks the module to pause this URL's task, then clears the flag so the
                // redraw offers download again.
                EmailModule.getInstance().pauseDownloadFile(atta.url);
                isDownloading = false;
                innerHander.sendEmptyMessage(CMD_DOWNLOAD_FAILED);
            }

            @Override
            public void onProgress(String taskID, int progress) {
                // progress is taken as a 0–100 percent, and showDownloadInfo treats exactly 100 as
                // complete.
                downloadProgress = progress;
                // Every progress report marks the transfer as running again.
                isDownloading = true;
                innerHander.sendEmptyMessage(CMD_PROGRESS);
            }
        });
    }
}
