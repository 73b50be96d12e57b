/*
 * Shows the about page with the client version and drives the download and install of a newer
 * client package. initView reads the current and new versions from ClientUpdateModule and compares
 * their codes. If the new one is newer, it sets up the button by the state of the transfer task:
 * downloading, finished or not started. A TransferCallBack turns progress, finish and failure into
 * Messages for a Handler, which updates the button, the progress frame and the install action. The
 * callback is passed with each downloadClientPkg call and removed in onDestory, both keyed by the
 * new version's innerCode.
 */
package com.lorretec.eweixin.portalUIPad.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.DEngineInterface;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.engine.stats.ActionStats;
import com.lorretec.easymi.engine.stats.StatsManager;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.easymi.portal.clientUpdate.ClientVersion;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogManager;

import java.io.File;

public class ClientUpdatePopDialog extends TitleManagePopDialog {
    private static String TAG = "setting.CheckVerion";
    /**
     * This holds the path of the downloaded package. It is set from onFinish and from the what=2
     * message, and is read when the install button is tapped.
     */
    private String pathString;
    private String app_name;
    /**
     * When ClientUpdateModule knows no new version, initView fills this with code "v", size 0 and
     * innerCode 0, so later reads of innerCode in the listeners and onDestory do not meet null.
     */
    ClientVersion newVersion;
    /**
     * Built in initView and passed to every downloadClientPkg call; onDestory removes it under the
     * same innerCode key.
     */
    private TransferCallBack callBack = null;
    public ClientUpdatePopDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(){
        // initView puts this name in front of the version line, so it must be set before
        // onCreateView runs.
        app_name = context.getResources().getString(R.string.m05_str_clientupdate_app_name);
    }
    @Override
    public void onCreateView() {
        setContentView(R.layout.pad_m05_check_version_dialog);
        initView();
    }

    private void initView(){

        setTitleName(context.getResources().getString(R.string.r_m05_l_about));
        setLeftStr(context.getResources().getString(R.string.pad_m05_str_setting_title_back));
        setFilletBg();
        ClientVersion currentClientVersion=ClientUpdateModule.getInstance().getCurrentVersion();
        newVersion= ClientUpdateModule.getInstance().getNewVersion();

        if(newVersion==null){
            newVersion = new ClientVersion();
            newVersion.code="v";
            newVersion.visibleVersion="v";
            newVersion.packageSize=0;
            newVersion.innerCode=0;
            newVersion.digest="";
        }
        ImageView iv_checkIcon=(ImageView)contentView.findViewById(R.id.iv_checkIcon);
        final Button newTip=(Button)contentView.findViewById(R.id.ai_name);
        newTip.setText("");
        ProgressBar downLoad=(ProgressBar)contentView.findViewById(R.id.app_msg_title);
        RelativeLayout layout=(RelativeLayout)contentView.findViewById(R.id.ai_edit_layout);
        FrameLayout downFrame=(FrameLayout)contentView.findViewById(R.id.new_notice);
        LinearLayout linearLayout=(LinearLayout)contentView.findViewById(R.id.rcEKPChat_popup);
        ImageView releaseNote=(ImageView)contentView.findViewById(R.id.tv_forget_pswd);
       TextView textView = (TextView) contentView.findViewById(R.id.tv_declare);
       // HTML non-breaking spaces separate the name from the version; the string is written to the
       // log.
       String versionNumber=app_name + " &nbsp; &nbsp;"
               + newVersion.visibleVersion;
        Log.info(TAG,versionNumber);
        int total=Math.round(newVersion.packageSize / 1024f /1024f*100);
        ImageView loginDiv2=(ImageView)contentView.findViewById(R.id.login_div2);
        TextView loadingImgView=(TextView)contentView.findViewById(R.id.imageview_progress_spinner);
        TextView downFail=(TextView)contentView.findViewById(R.id.imageview_failure);
        // Transfer callbacks post Messages here, so view changes run on this Handler's thread.
        // what=1 carries the progress in arg1. what=2 carries the saved package path in obj.
        // what=3 tells of a failed download.
        final Handler hand=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what==1){
                    newTip.setVisibility(View.GONE);
                    downFrame.setVisibility(View.VISIBLE);
                    int p=msg.arg1;
                    downLoad.setProgress(p);
                }
                // When the download is done, the button becomes the install action for the saved
                // path, and PopDialogManager.close() is called at once.
                if(msg.what==2){
                        newTip.setVisibility(View.VISIBLE);
                        newTip.setText(context.getResources().getString(R.string.m05_str_clientupdate_install));
                        downFrame.setVisibility(View.GONE);
                        pathString=(String) msg.obj;
                    Log.info("TAG", "PKGpath>>" + pathString);
                        newTip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_VIEW with the APK MIME type hands the file to the system
                                // package installer.
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setDataAndType(Uri.fromFile(new File(pathString)),"application/vnd.android.package-archive");
                                mContext.startActivity(i);
                            }
                        });
                    PopDialogManager.getInstance().close();
                }
                // A failed download shows the download button again, so the user can retry.
                if(msg.what==3 && newTip.isEnabled()){
                    newTip.setVisibility(View.VISIBLE);
                    newTip.setText(context.getResources().getString(R.string.pad_m05_update_donwload_new_version));
                    downFrame.setVisibility(View.GONE);
                    newTip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            newTip.setVisibility(View.GONE);
                            downFrame.setVisibility(View.VISIBLE);
                            // This passes the callback again and restarts the download, using
                            // innerCode as the task id, then tells ClientUpdateModule that the
                            // download started.
                            DEngineInterface.getInstance().getTransferManager().downloadClientPkg(newVersion.innerCode + "", callBack);
                            ClientUpdateModule.getInstance().startDownloadPKG(newVersion.innerCode + "");
                        }
                    });
                }
            }
        };
        callBack=new TransferCallBack() {
            @Override
            public void onProgress(String fileId, int progress) {
                // Callbacks only build Messages; all view changes happen in handleMessage.
                Message msg=new Message();
                msg.what=1;
                msg.arg1=progress;
                hand.sendMessage(msg);
            }
            @Override
            public void onFinish(String fileId, String saveFileName) {

                Message msg=new Message();
                msg.what=2;
                msg.obj=saveFileName;
                // pathString is also set here directly, before the message reaches the Handler.
                pathString=saveFileName;
                Log.info("TAG",saveFileName);
                hand.sendMessage(msg);
            }

            @Override
            public void onFailed(String fileId, int errorCode, String errorMsg) {
                Message msg=new Message();
                msg.what=3;
                hand.sendMessage(msg);
            }

            @Override
            public void onPause(String fileId) {

            }

            @Override
            public void onStop(String fileId) {

            }
        };
        boolean hasnew = false;
        // The codes are compared by their numeric parts, so "1.10" is newer than "1.9".
        if(ClientUpdateModule.compareVersionCode(newVersion.code, currentClientVersion.code) > 0 ){
            hasnew = true;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With no newer version, the download area and icon are hidden, and the current visible
        // version is shown in the downFail text view.
        if(hasnew == false){

            layout.setVisibility(View.GONE);
            iv_checkIcon.setVisibility(View.GONE);
            downFail.setText(currentClientVersion.visibleVersion);
        }
        else{
            layout.setVisibility(View.VISIBLE);
            iv_checkIcon.setVisibility(View.VISIBLE);

            // The transfer task is looked up by the new version's innerCode as a string; for
            // example, innerCode 42 gives "42".
            TransferManagerInterface.TaskState taskState= DEngineInterface.getInstance().getTransferManager().getTaskState(newVersion.innerCode+"");
            if(TransferManagerInterface.TaskState.DOWNLOADING==taskState)
            {

                newTip.setVisibility(View.GONE);
                downFrame.setVisibility(View.VISIBLE);
                int  progress= TransferManager.getInstance().getClientPkgProgress(newVersion.innerCode+"");
                Log.info(TAG,">>progress===="+progress);
                // Only an online login shows the live progress. An offline login disables the
                // button, shows an offline notice and hides the progress frame.
                if (UserManager.getInstance().getUserState() == User.UserState.ONLINE_LOGIN) {
                    downLoad.setProgress(progress);
                }else if(UserManager.getInstance().getUserState() == User.UserState.OFFLINE_LOGIN){
                    newTip.setVisibility(View.VISIBLE);
                    newTip.setEnabled(false);
                    newTip.setText(context.getResources().getString(R.string.m05_str_clientupdate_offline_alert));
                    downFrame.setVisibility(View.GONE);
                }
                // Passes this dialog's callback for the task already in progress, so its later
                // progress, finish and failure go to this dialog's Handler.
                DEngineInterface.getInstance().getTransferManager().downloadClientPkg(newVersion.innerCode + "", callBack);
            }
            else if (TransferManagerInterface.TaskState.FINISH == taskState) {

                    downFrame.setVisibility(View.GONE);
                    newTip.setVisibility(View.VISIBLE);
                    newTip.setText(context.getResources().getString(R.string.m05_str_clientupdate_install));
                    newTip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downFrame.setVisibility(View.GONE);
                            iv_checkIcon.setVisibility(View.GONE);
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            // The path is asked from TransferManager when the button is tapped,
                            // because in this branch no callback has set pathString.
                            String path = TransferManager.getInstance().getClientPkgSavePath(newVersion.innerCode + "");
                            i.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                            mContext.startActivity(i);
                        }
                    });
            } else if (TransferManagerInterface.TaskState.NOT_EXIST == taskState) {
                    newTip.setText(context.getResources().getString(R.string.pad_m05_update_donwload_new_version));
                    newTip.setVisibility(View.VISIBLE);
                    downFrame.setVisibility(View.GONE);
                    // An offline login disables the button, so the click listener below cannot
                    // fire and start a download.
                    if(UserManager.getInstance().getUserState()==User.UserState.OFFLINE_LOGIN){
                        newTip.setVisibility(View.VISIBLE);
                        newTip.setEnabled(false);
                        newTip.setText(context.getResources().getString(R.string.m05_str_clientupdate_offline_alert));
                    }
                    newTip.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // An upgrade action is recorded for stats before the download starts.
                            StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.SETUP, ActionStats.SceneAction.UPGRADE,"",""));
                            newTip.setVisibility(View.GONE);
                            downFrame.setVisibility(View.VISIBLE);
                            DEngineInterface.getInstance().getTransferManager().downloadClientPkg(newVersion.innerCode + "", callBack);
                            ClientUpdateModule.getInstance().startDownloadPKG(newVersion.innerCode + "");
                        }
                    });

            }
        }
    }

    @Override
    protected void onClickLeft() {
        PopDialogManager.getInstance().back();
    }

    @Override
    public void onDestory(){
        super.onDestory();
        // Detaches the callback given to downloadClientPkg, using the same innerCode key.
        DEngineInterface.getInstance().getTransferManager().removeClientCallBack(newVersion.innerCode + "", callBack);
    }

    @Override
    public String getItemId() {
        return "ClientUpdate";
    }
}
