/*
 * Opens a PDF file in ShowPDFActivity through an explicit ACTION_VIEW intent whose data is the
 * file URI. The intent carries the user name and licence extras plus mode flags, which depend on
 * the device model and brand.
 */
package com.lorretec.eweixin.commonUI.PDF;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

public class PDFControler implements ConstantValue {
    public static void openPDF(Activity activity, String filePath, String demo_name, String demo_lic, String demo_edit_mode) {
        File file = new File(filePath);
        Uri uri = Uri.fromFile(file);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The target is named by class name string, so renaming or moving ShowPDFActivity breaks
        // this launch without any compile error.
        intent.setClassName(activity, "com.lorretec.eweixin.commonUI.PDF.ShowPDFActivity");
        // 用户名
        intent.putExtra("demo_name", demo_name);
        intent.putExtra("demo_lic", demo_lic);
        // Devices whose model starts with "EBEN", or whose brand is "ErenEben", also get vector
        // saving to PDF. Only other devices receive the edit mode extra.
        if (Build.MODEL.startsWith("EBEN") || "ErenEben".equals(Build.BRAND)) {//special eben machine config
            intent.putExtra("demo_T7Mode", true);//特殊机器类型
            intent.putExtra("demo_vectorsign", true);//保存手写时是否保存为矢量笔迹PDF
            intent.putExtra("demo_savevectortopdf", true);
        } else {
            intent.putExtra("demo_T7Mode", false);//特殊机器类型
            intent.putExtra("demo_vectorsign", true);//保存手写时是否保存为矢量笔迹PDF
            intent.putExtra("pdf_edit_mode", demo_edit_mode);
        }
        activity.startActivity(intent);
    }

}
