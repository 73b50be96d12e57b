/*
 * Collects the settings for opening one document in an installed office app, then starts that
 * app's viewer activity with those settings. A caller first runs the setters, then init with a
 * registration listener, then appOpen. appOpen checks the registered flag, which init and unInit
 * clear. It builds a Bundle of the settings, picks the target package, attaches the file as a URI,
 * and reports the outcome through the open listener. unInit drops the open listener, so any later
 * result goes unreported.
 */
package com.selnotix.office.almetix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.lorretec.common.log.Log;

import java.io.File;
import java.util.ArrayList;

/**
 * Opens a document in the installed WPS with the licensed office settings. Registering the
 * license needs the vendor's license service, which is not available: init always reports
 * registerFail, so a document is only opened after a registration succeeded.
 */
public class AlmeTixOfficeManager {
    private static final String TAG = "AlmeTixOfficeManager";
    /**
     * installedEnterprisePackage searches these in this order and takes the first one that is
     * installed.
     */
    private static final String[] ENTERPRISE_PACKAGES = {"com.kingsoft.moffice_almetix", "com.kingsoft.moffice_pro",
            "com.kingsoft.moffice_ent", "com.kingsoft.moffice_pro_hw", "cn.wps.moffice_ent"};
    private static final String PERSONAL_PACKAGE = "cn.wps.moffice_eng";
    /**
     * The same viewer activity class is addressed in every package, whether personal or
     * enterprise.
     */
    private static final String CLASSNAME = "cn.wps.moffice.documentmanager.PreStartActivity2";

    public interface OnOpenResultListener {
        void openSuccess();

        void openFail();
    }

    public interface OnRegisterResultListener {
        void registerSuccess();

        void registerFail();
    }

    private final Activity activity;
    private String copyRight;
    private String serialNumber;
    private boolean useMethod2;
    private boolean readOnly;
    private String packageName;
    private String userName;
    private boolean clearFile;
    private boolean clearTrace;
    private boolean reviseMode;
    private boolean personalEdition;
    private String fileProviderAuthor;
    private String fileName;
    private String fileType;
    private boolean docShowView;
    /**
     * Starts as an empty list, so MenuHidden is never null unless setMenuHidden is passed null.
     */
    private ArrayList<String> menuHidden = new ArrayList<String>();
    private OnOpenResultListener onOpenResultListener;
    /**
     * Gates appOpen; init and unInit both set it to false.
     */
    private boolean registered;

    public AlmeTixOfficeManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * True as soon as any one of the enterprise packages is installed; the personal edition is not
     * counted here.
     */
    public boolean isWPSInstalled() {
        for (String p : ENTERPRISE_PACKAGES) {
            if (isInstalled(p)) {
                return true;
            }
        }
        return false;
    }

    public boolean isWPSPerInstalled() {
        return isInstalled(PERSONAL_PACKAGE);
    }

    private boolean isInstalled(String pkg) {
        try {
            // A missing package throws NameNotFoundException, which is read as "not installed".
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setCopyRight(String copyRight) { this.copyRight = copyRight; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    public void setUseMethod2(boolean useMethod2) { this.useMethod2 = useMethod2; }
    public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setIsClearFile(boolean clearFile) { this.clearFile = clearFile; }
    public void setIsClearTrace(boolean clearTrace) { this.clearTrace = clearTrace; }
    public void setIsReviseMode(boolean reviseMode) { this.reviseMode = reviseMode; }
    public void setUseWPSPersonalEdition(boolean personalEdition) { this.personalEdition = personalEdition; }
    public void setFileProviderAuthor(String fileProviderAuthor) { this.fileProviderAuthor = fileProviderAuthor; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public void setIsDocShowView(boolean docShowView) { this.docShowView = docShowView; }
    /**
     * Keeps the caller's list object itself, so later changes to that list reach the next appOpen.
     */
    public void setMenuHidden(ArrayList<String> menuHidden) { this.menuHidden = menuHidden; }
    public void setOnOpenResultListener(OnOpenResultListener listener) { this.onOpenResultListener = listener; }

    /**
     * Registers copyRight with the vendor's license service; that service is not available, so
     * the registration is refused.
     */
    public void init(OnRegisterResultListener listener) {
        // Clears the flag before reporting. The listener must not be null, since it is called
        // without a check.
        registered = false;
        Log.error(TAG, "license service not available, registration refused");
        listener.registerFail();
    }

    /**
     * Opens fileName in WPS; only after a successful registration.
     */
    public void appOpen(boolean newTask) {
        // When registration has not succeeded, the open listener gets openFail and no intent is
        // built.
        if (!registered) {
            fail();
            return;
        }
        try {
            // A null fileName throws NullPointerException here; the catch below turns that into
            // openFail.
            File file = new File(fileName);
            Bundle bundle = new Bundle();
            bundle.putString("OpenMode", readOnly ? "ReadOnly" : "Normal");
            bundle.putString("ThirdPackage", packageName);
            bundle.putString("UserName", userName);
            // Always asks the app for save and close broadcasts, whatever the other settings are.
            bundle.putBoolean("SendSaveBroad", true);
            bundle.putBoolean("SendCloseBroad", true);
            bundle.putBoolean("ClearFile", clearFile);
            bundle.putBoolean("ClearTrace", clearTrace);
            bundle.putBoolean("EnterReviseMode", reviseMode);
            bundle.putBoolean("ShowReviewingPaneRightDefault", docShowView);
            bundle.putStringArrayList("MenuHidden", menuHidden);
            bundle.putString("SerialNumber", serialNumber);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // If no enterprise package is installed, the first one in the list is still named, so
            // startActivity throws ActivityNotFoundException and the catch reports openFail.
            intent.setClassName(personalEdition ? PERSONAL_PACKAGE : installedEnterprisePackage(), CLASSNAME);
            intent.putExtras(bundle);
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setData(FileProvider.getUriForFile(activity, fileProviderAuthor, file));
            } else {
                // The type is built from fileType; for example, "pdf" gives "application/pdf".
                intent.setDataAndType(Uri.fromFile(file), "application/" + fileType);
            }
            activity.startActivity(intent);
            // openSuccess only means the activity was started, not that the document loaded.
            if (onOpenResultListener != null) {
                onOpenResultListener.openSuccess();
            }
        } catch (Exception e) {
            Log.error(TAG, "open " + fileName + " failed", e);
            fail();
        }
    }

    private String installedEnterprisePackage() {
        for (String p : ENTERPRISE_PACKAGES) {
            if (isInstalled(p)) {
                return p;
            }
        }
        return ENTERPRISE_PACKAGES[0];
    }

    private void fail() {
        if (onOpenResultListener != null) {
            onOpenResultListener.openFail();
        }
    }

    /**
     * Dropping the listener means a later appOpen calls neither openSuccess nor openFail.
     */
    public void unInit() {
        registered = false;
        onOpenResultListener = null;
    }
}
