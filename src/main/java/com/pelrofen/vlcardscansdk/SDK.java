package com.pelrofen.vlcardscansdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.pelrofen.nativelib.VLCardScan;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the card-scan SDKs: engine start-up and the image helpers used after recognition.
 */
public class SDK {
    protected boolean mCheckAvaiable = false;

    public boolean init(Context context, String modelPath) {
        mCheckAvaiable = VLCardScan.InitEngine(context, modelPath) >= 0;
        return mCheckAvaiable;
    }

    /**
     * The engine's processed image when it gave one, else the NV21 preview frame, turned upright.
     */
    protected Bitmap getRawPhoto(byte[] data, int width, int height, VLCardScan.Result rep) {
        Bitmap bmp = null;
        if (rep.processedImage != null && rep.processedImage.length > 0) {
            bmp = BitmapFactory.decodeByteArray(rep.processedImage, 0, rep.processedImage.length);
        }
        if (bmp == null && data != null) {
            YuvImage yuv = new YuvImage(data, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (yuv.compressToJpeg(new Rect(0, 0, width, height), 90, out)) {
                byte[] jpg = out.toByteArray();
                bmp = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
            }
        }
        if (bmp != null && rep.rotateAngle != 0) {
            Matrix m = new Matrix();
            m.postRotate(rep.rotateAngle);
            Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            if (rotated != bmp) bmp.recycle();
            bmp = rotated;
        }
        return bmp;
    }

    protected String getDateAsName() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    protected boolean saveBitmap(String dir, String fileName, Bitmap bitmap) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) return false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(folder, fileName));
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try { fos.close(); } catch (IOException ignored) { }
            }
        }
    }
}
