/*
 * Shows one email, found by the UID extra: its header, sender and recipient labels, attachment
 * rows and HTML body in a WebView, plus a menu to reply, reply to all, forward or delete.
 * childOnCreate wires every view and ends by calling startDownload, which either loads a body file
 * already on disk or downloads it behind a loading animation. Work done off the UI thread (the
 * body download callbacks and the mark-important thread) reports back through innerHander, which
 * switches on the CMD_ codes to update the views. The paths share mail, which is reread after
 * marking, and filePath, which is set only once the body is loaded and is used by the button that
 * opens the original.
 */
package com.lorretec.eweixin.portalUI.email;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface.ConnState;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.email.Attachment;
import com.lorretec.eweixin.portal.email.Email;
import com.lorretec.eweixin.portal.email.EmailModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.utils.AlertDialogs;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.RightTopPopwindow;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示邮件详情
 * 
 */
public class EmailDetailActivity extends TitleManageActivity{
    /**邮件 UID关键字*/
    public static final String EXTRA_MAIL_UID =  "UID";
    /**
     * Loaded in childOnCreate from EmailModule by the UID extra, and replaced in the
     * CMD_SET_UNREAD branch so that importantFlag shows the stored state after marking.
     */
    private Email mail;
    /**
     * Email of the current user's contact record, or null when that record is not found; it is
     * passed to markImportant.
     */
    private String myMailAddress;
    
    /**
     * Despite its name, this label toggles the important flag; its text is set from importantFlag
     * in childOnCreate and again after each successful mark.
     */
    private TextView tv_set_unread;
    /**
     * Opens EmailContentDetailActivity with filePath; startDownload hides it while the body is not
     * on disk, and it is made visible only where filePath is set.
     */
    private Button viewWebBtn;
    private LinearLayout ll_rec;
    /**
     * Its measured width serves as the line width for both the To labels and the CC labels.
     */
    private LinearLayout ll_cc;
    
    private WebView webview;
    
    /**
     * Holds the loading animation and, after a failure, the still image that restarts the download
     * when tapped.
     */
    private LinearLayout  ll_loading;
    private ImageView     iv_loading;
    
    /**
     * Set the first time the details block is opened, so the recipient labels are built only once;
     * later toggles only change visibility.
     */
    private boolean hasLayoutReceiver = false;
    
    // 下载html文件成功
    private static final int CMD_SHOW_CONTENT = 1;
    /**
     * Message codes handled by innerHander; CMD_SET_UNREAD carries the mark-important return code
     * in arg1.
     */
    private static final int CMD_DOWNLOAD_FAILED = 2;
    private static final int CMD_SET_UNREAD = 3;
    
    @Override
    protected void childOnCreate() {
        
        super.childOnCreate();
        
        setContentView(R.layout.activity_email_detail);
        
        // uid is also captured by the delete and mark-important callbacks below.
        String uid = getIntent().getStringExtra(EXTRA_MAIL_UID);
        mail = EmailModule.getInstance().getEmail(uid);
        PersonInfo self = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
        this.myMailAddress = self != null ? self.email : null;

        // 头部，设置返回按钮
        setTitleName("");
        // Tapping the back text only finishes this screen.
        TextView backTitle = (TextView)findViewById(R.id.symbol_row_one_9);
        setBackText("邮件助手");
        backTitle.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        
        // Used as the anchor when the menu popup is shown from the more icon.
        final LinearLayout title_bar_layout = (LinearLayout)findViewById(R.id.name_hint);
        TextView imageInfoREG = (TextView)findViewById(R.id.image_info2);
        setPlusIconBg(getResources().getDrawable(R.drawable.main_more_selector));
        imageInfoREG.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // The popup is 3/7 of the screen width, so a 1080-pixel screen gives 462 pixels;
                // it is shown at x offset 1080 - 200 = 880 from the title bar.
                int ScreenWidth = getResources().getDisplayMetrics().widthPixels;
                //创建popupwindow
                final RightTopPopwindow popwindow = new RightTopPopwindow(EmailDetailActivity.this, (ScreenWidth * 3) / 7);
                
                View tv = popwindow.addView(0, "回复");
                tv.setOnClickListener(new OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        // 回复
                        popwindow.disMissPopWindow();
                        
                        // A plain reply is addressed only to the sender; the subject gets "Re:",
                        // and REPLY_UID ties the new mail to this one.
                        Intent toWrite = new Intent(EmailDetailActivity.this, EmailWriteActivity.class);
                        ArrayList<String> recList = new ArrayList<String>();
                        recList.add(mail.from);
                        toWrite.putStringArrayListExtra("REC_LIST", recList);
                        toWrite.putExtra("SUBJECT", "Re:" + mail.subject);
                        toWrite.putExtra("REPLY_UID", mail.uid);
                        startActivity(toWrite);
                    }
                });
                tv = popwindow.addView(0, "回复全部");
                tv.setOnClickListener(new OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        // Reply to all puts the sender first, then every To address, and sends
                        // every CC address as a separate list, leaving out any address equal to
                        // the current user's own email; when that user or email is unknown,
                        // nothing is left out.
                        Intent toWrite = new Intent(EmailDetailActivity.this, EmailWriteActivity.class);
                        ArrayList<String> recList = new ArrayList<String>();
                        // 首位为发件人
                        recList.add(mail.from);
                        List<String> otherRecList = new ArrayList<String>();
                        // The user's record is looked up again at click time rather than taken
                        // from myMailAddress.
                        PersonInfo self = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
                        for(String address : mail.getRecList())
                        {
                            if (self != null && self.email != null && self.email.equals(address)){
                                continue;
                            } else {
                                otherRecList.add(address);
                            }
                        }
                        recList.addAll(otherRecList);
                        toWrite.putStringArrayListExtra("REC_LIST", recList);
                        ArrayList<String> ccList = new ArrayList<String>();
                        List<String> otherCcList = new ArrayList<String>();
                        for(String address : mail.getCCList())
                        {
                            if (self != null && self.email != null && self.email.equals(address)) {
                                continue;
                            } else {
                                otherCcList.add(address);
                            }
                        }
                        ccList.addAll(otherCcList);
                        toWrite.putStringArrayListExtra("CC_LIST", ccList);
                        toWrite.putExtra("SUBJECT", "Re:" + mail.subject);
                        toWrite.putExtra("REPLY_UID", mail.uid);
                        startActivity(toWrite);
                        popwindow.disMissPopWindow();
                        
                    }
                });

                tv = popwindow.addView(0, "转发");
                tv.setOnClickListener(new OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        popwindow.disMissPopWindow();
                        // Forwarding passes no recipients, only the "Fwd:" subject and
                        // FORWARD_UID.
                        Intent toWrite = new Intent(EmailDetailActivity.this, EmailWriteActivity.class);
                        toWrite.putExtra("SUBJECT", "Fwd:" + mail.subject);
                        toWrite.putExtra("FORWARD_UID", mail.uid);
                        startActivity(toWrite);
                    }
                });

                tv = popwindow.addView(0, "删除");
                tv.setOnClickListener(new OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        popwindow.disMissPopWindow();
                        
                        // The mail is deleted only after the user confirms; cancel does nothing
                        // and the screen stays open.
                        final AlertDialogs dialog = new AlertDialogs(EmailDetailActivity.this);
                        dialog.setMessage("确定要删除邮件：" + mail.subject + "？");
                        dialog.setTitle("邮件助手");
                        dialog.setOnSureListenner(new AlertDialogs.OnButtonListenner()
                        {
                            @Override
                            public void onSureListener(String content)
                            {
                                //删除邮件
                                EmailModule.getInstance().deleteEmail(uid);
                                // Closes this screen once the module has been told to delete,
                                // since the shown mail no longer exists.
                                EmailDetailActivity.this.finish();
                            }
                            @Override
                            public void onCancleListener(){}
                            
                        });
                        dialog.show(EmailDetailActivity.this.getWindow().getDecorView(), false, false);
                    }
                });

                popwindow.showPopWindow(title_bar_layout, ScreenWidth-200, 0);
                
                
            }
        });
        
        
        TextView tv_sender = (TextView)findViewById(R.id.tv_sender);

        tv_sender.setBackgroundResource(R.drawable.btn_mail_address);
        // A sender found among contacts shows the contact name and opens the contact page;
        // otherwise the raw address is shown and a tap opens EmailAddressActivity with it. The
        // spaces before and after pad the text inside the label background.
        final PersonInfo sendPerson = ContactModule.getInstance().getPersonByEmail(mail.from);
        if (sendPerson == null){
            tv_sender.setText(" " + mail.from + " ");
            tv_sender.setOnClickListener(new OnClickListener(){

                @Override
                public void onClick(View v)
                {   
                    // 跳转到邮箱界面
                    Intent detail = new Intent(EmailDetailActivity.this, EmailAddressActivity.class);
                    detail.putExtra("ADDRESS", mail.from);
                    startActivity(detail);
                }
                
            });
        } else {
            tv_sender.setText(" " + sendPerson.userName + " ");
            tv_sender.setOnClickListener(new OnClickListener(){

                @Override
                public void onClick(View v)
                {
                    // 打开到联系人信息页
                    Intent detail = new Intent(EmailDetailActivity.this, ShowPersonDetailActivity.class);
                    detail.putExtra("userID", sendPerson.userID);
                    startActivity(detail);
                }
                
            });
        }
        
        tv_set_unread = (TextView)findViewById(R.id.tv_set_important);
        // A flag of 0 offers to mark the mail important; any other value offers to remove the
        // mark.
        if (mail.importantFlag == 0){
            tv_set_unread.setText("标记重要");
        } else {
            tv_set_unread.setText("取消重要");
        }
        tv_set_unread.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v)
            {
                // The waiting dialog stays up until the CMD_SET_UNREAD branch of innerHander ends
                // it.
                WaittingDialog.initWaittingDialog(EmailDetailActivity.this, "标记交互中，请稍候...");
                
                new Thread(){
                    public void run(){
                        
                        // Runs off the UI thread and passes the current flag along; the module's
                        // return code goes back to the UI through innerHander as arg1.
                        int retCode = EmailModule.getInstance().markImportant(uid, EmailDetailActivity.this.myMailAddress, mail.importantFlag);
                        Message msg = new Message();
                        msg.what = CMD_SET_UNREAD;
                        msg.arg1 = retCode;
                        innerHander.sendMessage(msg);
                    }
                }.start();
                
            }
            
        });
        
        //========================
        final LinearLayout messageloadover = (LinearLayout)findViewById(R.id.messageloadover);
        ll_rec = (LinearLayout)findViewById(R.id.list_layout);
        ll_cc = (LinearLayout)findViewById(R.id.et_input_sub_bank);
        // Recipient details start hidden; the button below toggles them.
        messageloadover.setVisibility(View.GONE);
        
        // The title bar carries the same id and comes first in the window, so the show/hide button
        // is looked up beside the recipient block that it shows and hides.
        final Button btn_show_hide = (Button)((View) messageloadover.getParent()).findViewById(R.id.title_layout);
        // The button reads "详情" while the details are hidden and "隐藏" while they are shown.
        btn_show_hide.setText("详情");
        btn_show_hide.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v)
            {
                if (messageloadover.getVisibility() == View.GONE){
                    messageloadover.setVisibility(View.VISIBLE);
                    btn_show_hide.setText("隐藏");
                    
                    // Receivers are laid out inside post, so ll_cc has gone through layout before
                    // its width is read; the block was GONE until now, so a width read directly in
                    // the click could still be 0.
                    if (hasLayoutReceiver == false){
                        hasLayoutReceiver = true;
                        
                        ll_rec.post(new Runnable(){
                            @Override
                            public void run()
                            {
                                showReceivers(ll_cc.getWidth());
                            }
                            
                        });
                        
                    }
                } else {
                    messageloadover.setVisibility(View.GONE);
                    btn_show_hide.setText("详情");
                }
            }
            
        });
        
        //======================
        TextView tv_subject = (TextView)findViewById(R.id.tv_subject);
        tv_subject.setText(mail.subject);
        
        TextView tv_time = (TextView)findViewById(R.id.tv_time);
        tv_time.setText(mail.sendTime);
        
        //=====================
        TextView part_text = (TextView)findViewById(R.id.tv_attachment_count);
        LinearLayout ll_set_pwd = (LinearLayout)findViewById(R.id.rl_set_pwd);
        LinearLayout attachment = (LinearLayout)findViewById(R.id.iv_set_arrow);
        LinearLayout line_set = (LinearLayout)findViewById(R.id.line_set);
        
        // Each attachment becomes a row with its name, its formatted size plus "B" and an icon
        // chosen by MIME type; a tap opens AttachmentActivity with the mail UID and the Attachment
        // itself.
        final List<Attachment> attachList = mail.getAttachmentList();
        if (attachList != null && attachList.size() > 0){
            part_text.setText("附件：共" + attachList.size() + "个");
            for(final Attachment atta : attachList){
                View item = View.inflate(this, R.layout.activity_email_detail_attachment_item, null);
                ImageView iv_icon = (ImageView)item.findViewById(R.id.layout_paytype);
                TextView tv_name = (TextView)item.findViewById(R.id.tv_name);
                TextView tv_size = (TextView)item.findViewById(R.id.tv_size);
                tv_name.setText(atta.name);
                tv_size.setText(FileUtil.getFormatSize(atta.size) + "B");
                iv_icon.setImageResource(MimeTypeIcon.getResIDByMimeType(atta.mimeType));
                item.setOnClickListener(new OnClickListener(){

                    @Override
                    public void onClick(View v)
                    {
                        Intent detail = new Intent(EmailDetailActivity.this, AttachmentActivity.class);
                        detail.putExtra("UID", mail.uid);
                        detail.putExtra("ATTACHMENT", atta);
                        startActivity(detail);
                    }
                    
                });
                attachment.addView(item);
            }
        } else {
            //当没有附件时，将附件布局隐藏
            attachment.setVisibility(View.GONE);
            ll_set_pwd.setVisibility(View.GONE);
            line_set.setVisibility(View.GONE);
        }
        
        //===========
        webview = (WebView)findViewById(R.id.wv_content);
        WebSettings ws = webview.getSettings();
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        // Zoom controls let the user scale the body, and the wide view port lets the page use a
        // viewport wider than the screen.
        ws.setUseWideViewPort(true);
        
     // 设置客户端，控制超链接打开
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Links are not followed inside this WebView: returning true stops its own
                // navigation, and the URL adjusted by fitWWW is opened through Was under the
                // default app ID.
                String android_url = FaceModule.fitWWW(url);

                Was.getInstance().loadApp(
                    AppModule.getInstance().getDefaultAppID(), android_url);
                
                return true;
            }
        });
        
        ll_loading = (LinearLayout)findViewById(R.id.iv_bankCardLogo);
        iv_loading = (ImageView)findViewById(R.id.gpv_pswd);
        ll_loading.setVisibility(View.GONE);
        
        viewWebBtn = (Button)findViewById(R.id.view_web);
        viewWebBtn.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v)
            {
                //查看邮件原文
                Intent toDetail = new Intent(EmailDetailActivity.this, EmailContentDetailActivity.class);
                toDetail.putExtra("path", filePath);
                startActivity(toDetail);
                
            }
            
        });
        
       
        // This call must come last, because startDownload uses webview, ll_loading, iv_loading and
        // viewWebBtn, all of which are assigned above.
        startDownload();//下载邮件邮件内容
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * 计算宽度
     * @param str
     * @param tx
     * @return
     */
    private float calcWidthSize(String str, TextView tx) {
        // Measures with the label's own Paint, so the 10-unit text size set in buildTextView is
        // already reflected in the width.
        Paint pt = tx.getPaint();
        
        return  pt.measureText(str, 0, str.length());
    }
    
    /**
     * Builds one address label the same way as the sender label: the contact name and contact page
     * when the address belongs to a contact, otherwise the padded address and
     * EmailAddressActivity. The first setText is replaced by the padded text in either branch.
     */
    private TextView buildTextView(final String mailAddr){
        TextView tv = new TextView(this);
        tv.setTextColor(Color.parseColor("#1a1a1a"));
        tv.setTextSize(10);
        tv.setText(mailAddr);
        tv.setBackgroundResource(R.drawable.btn_mail_address);
        
        final PersonInfo person = ContactModule.getInstance().getPersonByEmail(mailAddr);
        if (person == null){
            tv.setText(" " + mailAddr + " ");
            tv.setOnClickListener(new OnClickListener(){

                @Override
                public void onClick(View v)
                {   
                    // 跳转到邮箱界面
                    Intent detail = new Intent(EmailDetailActivity.this, EmailAddressActivity.class);
                    detail.putExtra("ADDRESS", mailAddr);
                    startActivity(detail);
                }
                
            });
        } else {
            tv.setText(" " + person.userName + " ");
            tv.setOnClickListener(new OnClickListener(){

                @Override
                public void onClick(View v)
                {
                    // 打开到联系人信息页
                    Intent detail = new Intent(EmailDetailActivity.this, ShowPersonDetailActivity.class);
                    detail.putExtra("userID", person.userID);
                    startActivity(detail);
                }
                
            });
        }
        
        return tv;
    }
    
    /**
     * Fills the To block and then the CC block, both wrapped against the same width.
     */
    private void showReceivers(float parentWidth){
        showPersonListInLL(mail.getRecList(), ll_rec, parentWidth);
        showPersonListInLL(mail.getCCList(), ll_cc, parentWidth);
    }
    
    /**
     * Wraps the labels into horizontal rows. lineRest is the space left on the current row, and a
     * new row opens when a label does not fit, except on a row that is still empty (lineRest
     * equals parentWidth), so a label wider than the line goes on its own row instead of opening
     * empty ones. The first row is 45dp high and vertically centred; later rows are 32dp high and
     * aligned to the top.
     */
    private void showPersonListInLL(List<String> recList,LinearLayout parent, float parentWidth){
        
        LinearLayout row_receiver = null;
        
        // Starting at 0, which differs from a positive parentWidth, makes the first address open
        // the first row.
        float lineRest = 0;
        
        boolean firstLine = true;
        int textmargin = AndroidUtil.dip2px(this, 3);
        for(String mailAddr : recList){
            
            final TextView tv = buildTextView(mailAddr);
            
            //计算出单个地址标签的宽度
            float txWidthSize = calcWidthSize(tv.getText().toString(), tv) + textmargin + AndroidUtil.dip2px(this, 4);
            
            if (lineRest != parentWidth && txWidthSize > lineRest){
                //行对象已有数据，且剩余宽度不够时，换行
                row_receiver = new LinearLayout(EmailDetailActivity.this);
                row_receiver.setGravity(firstLine ? Gravity.CENTER_VERTICAL : Gravity.TOP);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(this, firstLine ? 45 : 32));
                parent.addView(row_receiver, layoutParams);

                firstLine = false;
                lineRest = parentWidth;
            }
            
            LayoutParams lp = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(textmargin, 0, 0, 0);
            row_receiver.addView(tv,lp);
            lineRest -= txWidthSize;
        }
    }
    
    /**执行下载*/
    private void startDownload(){
        
        Log.error("===", "startDownload()");
        
        // Clears any retry listener left from an earlier failure, so taps do nothing while this
        // attempt runs.
        iv_loading.setOnClickListener(null);
        //判断文件是否已经存在
        String filePath = EmailModule.getInstance().buildContentFilePath(mail.uid);
        // A body file already downloaded is shown at once, with no network use.
        if (new File(filePath).exists()){
            webview.loadUrl("file://" + filePath);
            this.filePath = filePath;
            viewWebBtn.setVisibility(View.VISIBLE);
            return;
        }
        
        viewWebBtn.setVisibility(View.GONE);
        
        //获取屏幕宽度作为网页区域高度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE); 
        DisplayMetrics outMetrics = new DisplayMetrics(); 
        wm.getDefaultDisplay().getMetrics(outMetrics); 
        // The screen width in pixels becomes the web area's height while the body loads;
        // CMD_SHOW_CONTENT sets the height back to WRAP_CONTENT.
        int ph = outMetrics.widthPixels; 
        //设置网页区域大小
        FrameLayout.LayoutParams webLp = (FrameLayout.LayoutParams) webview.getLayoutParams();
        webLp.height = ph;
        webLp.setMargins(0, 0, 0, 0);
        
        ll_loading.setVisibility(View.VISIBLE);//显示动画
        iv_loading.setImageResource(R.drawable.load_style);
        
        AnimationDrawable ad = (AnimationDrawable) iv_loading.getDrawable();
        ad.start();
        
        // A blank local page sits under the animation until the body arrives.
        webview.loadUrl("file:///android_asset/www/load_mail_content_blank.html");
        
        // Without a command connection, the attempt fails at once, showing the failure page and
        // the tap-to-retry image.
        if (CommunicatorManager.getInstance().getCmdConnectState() != ConnState.CONNECT){
            innerHander.sendEmptyMessage(CMD_DOWNLOAD_FAILED);
            return;
        }
        
        // Makes sure the directories of the target path exist before the download writes to it.
        com.lorretec.common.util.FileUtil.checkAndCreateDirs(filePath);
        EmailModule.getInstance().downloadFile(filePath, mail.contentUrl, new TransferCallBack()
        {

            // Both callbacks hand their result to innerHander instead of touching views, so the
            // views are changed on the handler's thread; on failure, the transfer of this content
            // URL is paused first.
            @Override
            public void onFailed(String url, int errorCode, String errorMsg)
            {
                Log.error("===","download content file failed![" + errorCode + "," + errorMsg + "]");
                EmailModule.getInstance().pauseDownloadFile(mail.contentUrl);
                
                innerHander.sendEmptyMessage(CMD_DOWNLOAD_FAILED);
            }

            @Override
            public void onFinish(String url, String localUrl)
            {
                Log.error("===","download content file finished!");
                innerHander.sendEmptyMessage(CMD_SHOW_CONTENT);
            }

            @Override
            public void onPause(String url)
            {
            }

            @Override
            public void onProgress(String url, int progress)
            {
            }

            @Override
            public void onStop(String url)
            {
            }
            
        });
    }
    
    /**
     * Created as a field while the activity is constructed, so it is bound to that thread's
     * looper, which is the main one for an activity.
     */
    private Handler innerHander = new Handler(){

        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                case CMD_SHOW_CONTENT:{
                    ll_loading.setVisibility(View.GONE);
                    viewWebBtn.setVisibility(View.VISIBLE);
                    
                    // Returns the web area to wrapping its content now that the real body is
                    // loaded.
                    FrameLayout.LayoutParams webLp = (FrameLayout.LayoutParams) webview.getLayoutParams();
                    webLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    webLp.setMargins(0, 0, 0, 0);
                    
                    String filePath = EmailModule.getInstance().buildContentFilePath(mail.uid);
                    webview.loadUrl("file://" + filePath);
                    // Recording the path here makes the view-original button open the downloaded
                    // file.
                    EmailDetailActivity.this.filePath = filePath;
                    break;
                }
                case CMD_DOWNLOAD_FAILED:{
                    // Keeps the loading area visible but swaps in a still image and the failure
                    // page; tapping that image calls startDownload again.
                    ll_loading.setVisibility(View.VISIBLE);
                    iv_loading.setImageResource(R.drawable.load1_01);
                    webview.loadUrl("file:///android_asset/www/load_mail_content_failed.html");
                    
                    iv_loading.setOnClickListener(new OnClickListener(){
                        
                        @Override
                        public void onClick(View v)
                        {
                            startDownload();
                        }
                        
                    });
                    break;
                    
                }
                case CMD_SET_UNREAD:{
                    int retCode = msg.arg1;
                    WaittingDialog.endWaittingDialog();
                    // A return code of 0 counts as success, and the mail is reread so the label
                    // follows the stored flag; any other code is shown in a toast and the label is
                    // left as it was.
                    if (retCode == 0){
                        mail = EmailModule.getInstance().getEmail(mail.uid);
                        if (mail.importantFlag == 0){
                            tv_set_unread.setText("标记重要");
                        } else {
                            tv_set_unread.setText("取消重要");
                        }
                    } else {
                        CustemToast.showToast(EmailDetailActivity.this, "标记失败 retCode : " + retCode);
                    }
                    break;
                }
            }
        }
        
    };
    
    /**
     * Path of the loaded body file; it stays empty until startDownload finds the file or
     * CMD_SHOW_CONTENT sets it.
     */
    String filePath = "";
    
}
