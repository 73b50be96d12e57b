/*
 * Builds an upgrade prompt from a version string and a ClientVersion. When downloadOrSetup is
 * true, confirm starts downloading the package by innerCode, and otherwise it installs the file at
 * path. Cancel stores the declined download or install flag through ClientUpdateModule. The title
 * is formed from the version string. The descriptions appear as plain text, or, when
 * packageDescType is 1, a clickable link opens them in MySettingNewFeatures.
 */
package com.lorretec.eweixin.commonUI.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.res.Res;
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.stats.ActionStats;
import com.lorretec.easymi.engine.stats.StatsManager;
import com.lorretec.easymi.portal.clientUpdate.ClientDialogCancelFlag;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.easymi.portal.clientUpdate.ClientVersion;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portalUI.setting.MySettingNewFeatures;

/**
 * 系统更新弹框
 */
public class UpdateViewDialog extends PerpetualBaseDialog {
	private Button confirm;
	private Button cancel;
	/**
	 * onCreateView reads context, version and message, which only the two longer constructors set,
	 * and both cast the Context to Activity.
	 */
	private Activity context;
	private ClientVersion version;
	/**
	 * True means the package still needs downloading; false means it is ready to install from
	 * path.
	 */
	private boolean downloadOrSetup;
	/**
	 * Only the first long constructor sets path, which installApp uses when downloadOrSetup is
	 * false.
	 */
	private String path;

	private String message;
	private TextView msgTitle;
	private TextView updateFunction;
	private TextView msgGetShow;
	private TransferCallBack callBack;

	public UpdateViewDialog( Context context ){
        super( context);
    }

	public UpdateViewDialog(Context context, int theme, String version, boolean downloadOrSetup,String path, ClientVersion client) {
		super( context);
		this.context = (Activity) context;
		this.message=version;
		this.path=path;
		this.downloadOrSetup = downloadOrSetup;
		this.version = client;
	}

	public UpdateViewDialog(Context context, int theme, String versionMsg, boolean statusFilg, ClientVersion version2, TransferCallBack callBack2) {
		super( context);
		this.context = (Activity) context;
		this.message=versionMsg;
		this.version = version2;
		this.callBack=callBack2;
		this.downloadOrSetup = statusFilg;
	}

	@Override
	protected void onCreateView() {
		View view = LayoutInflater.from(context).inflate(R.layout.co_upgrade_dialog_view, null);
		setContentView(view);
		updateFunction = (TextView)view.findViewById(Res.getInstance().getID("update_function"));

		Log.e("ADC","version.packageDescType:"+version.packageDescType);
		// With packageDescType 1, descs is not shown as text here; the link below uses it as a
		// URL.
		if(TextUtils.isEmpty( version.descs) || version.packageDescType==1){
			updateFunction.setVisibility(View.GONE);
		}else{
			updateFunction.setText(context.getResources().getString( R.string.m01_new_version)+":\n"+version.descs);
		}

		confirm = (Button) view.findViewById(Res.getInstance().getID("dialog_button_ok"));
		if (downloadOrSetup) {
			confirm.setText(context.getResources().getString(R.string.m01_now_updates));
		}else {
			confirm.setText(context.getResources().getString(R.string.m01_Setup));
		}

		cancel = (Button) view.findViewById(Res.getInstance().getID("dialog_button_cancel"));
		cancel.setText(context.getResources().getString(R.string.m01_cancel));
		msgTitle = (TextView) view.findViewById(Res.getInstance().getID("msg_title"));
		msgGetShow = (TextView) view.findViewById(Res.getInstance().getID("msg_get_show"));
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes and the upgrade action is written to stats before either
				// branch runs.
				dismiss();
				StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.SETUP, ActionStats.SceneAction.UPGRADE, "", ""));
				if (downloadOrSetup) {
					ClientUpdateModule.getInstance().startDownloadPKG(version.innerCode +"");
				}else {
					DeviceUtil.installApp(context, path);
				}

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			// Both flags start false and are only ever set true. Each save passes the flag for the
			// current state and copies the other from the stored ClientDialogCancelFlag, so
			// cancelling a download saves (false, innerCode, true, flag.isSetup).
			boolean clientInstall=false;
			boolean clientDownload=false;
			@Override
			public void onClick(View v) {
				ClientDialogCancelFlag flag  = ClientUpdateModule.getInstance().getClickUndownloadFlag();
				if(downloadOrSetup){  //下载状态点击了取消
					clientDownload=true;
					ClientUpdateModule.getInstance().saveClickUndownloadFlag(false, version.innerCode + "", clientDownload, flag.isSetup);
				}else{//安装状态点击了取消
					clientInstall=true;
					ClientUpdateModule.getInstance().saveClickUndownloadFlag(false,version.innerCode + "", (flag.isDown),clientInstall);
				}
				dismiss();
			}
		});
		String text = context.getResources().getString( R.string.m01_features);
		// message needs at least six characters for substring(0, 6). For "abcdefgh" the title
		// becomes text + " abcdef.h!  ", the first six characters, a dot and the last character.
		String str = message.substring(0, 6);
		message = text+" "+str+"."+message.substring(message.length()-1, message.length())+"!  ";
		msgTitle.setText(message);
		String showText = context.getResources().getString( R.string.m01_new_function);
		SpannableString spannableString = new SpannableString(showText);
		// The span covers the whole string. A click opens MySettingNewFeatures with versionUrl
		// only when FaceModule.isUrl accepts descs; otherwise it does nothing.
		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				String showText=version.descs;
				Log.e("ADC","version.descs:"+version.descs);
				if(FaceModule.isUrl(showText)){
				String httpStr = FaceModule.fitWWW(showText);
				Intent intent = new Intent(UpdateViewDialog.this.context, MySettingNewFeatures.class);
				intent.putExtra("versionUrl",httpStr);
				UpdateViewDialog.this.context.startActivity(intent);
				}
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
				ds.setColor(Color.parseColor("#4285F4"));
			}
		}, 0, showText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// LinkMovementMethod is what passes taps to the ClickableSpan, and the transparent
		// highlight hides the pressed-link background.
		if(version.packageDescType==1){
			msgGetShow.setText(spannableString);
			msgGetShow.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
			msgGetShow.setMovementMethod(LinkMovementMethod.getInstance());
		}else {
			msgGetShow.setVisibility(View.GONE);
		}
	}

    @Override
    public String getDialogId() {
        return "UpdateViewDialog";
    }

    @Override
    public int getSerialId() {
        return 3;
    }
}
