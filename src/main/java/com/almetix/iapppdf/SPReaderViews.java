package com.almetix.iapppdf;

import android.content.Context;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.almetix.iapppdf.listener.OnClickSignatureListener;
import com.almetix.iapppdf.listener.OnDeleteSignatureListener;
import com.almetix.iapppdf.listener.OnHandwritingSavedListener;
import com.almetix.iapppdf.listener.OnVerifySignatureCompleteListener;
import com.almetix.iapppdf.listener.OnViewTouchAddAnnotListener;
import com.almetix.iapppdf.listener.OnViewTouchShowAnnotListener;
import com.almetix.iapppdf.signature.SignatureUtil;
import com.almetix.iapppdf.util.AnnotationCovertUtil;
import com.almetix.ireader.core.KgOfdDocument;
import com.ebensz.eink.api.PennableLayout;
import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.viewer.OnPageChangeListener;
import com.sydanor.pdf.viewer.OnPageLoadFinishListener;
import com.sydanor.pdf.viewer.OnSingleViewSaveListener;
import com.sydanor.pdf.viewer.OnViewMovedListener;
import com.sydanor.pdf.viewer.SPView;
import com.sydanor.pdf.viewer.SignInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Base of the document viewer: holds the open PDF or OFD document and the SPView that shows it, a
 * layer for overlays above it, and turns taps on the pages into the note and signature callbacks.
 */
public class SPReaderViews extends RelativeLayout {
    /** The user name written into notes; shared by all viewers. */
    protected static String mUserName = "";

    protected Context mContext;
    /** Holds the document view and, above it, the overlays (handwriting, locating, area). */
    protected RelativeLayout rootLayout;
    protected SPView pdfView;
    protected SPDocument pdfDoc;
    protected KgOfdDocument ofdDoc;
    protected SPView.DocType mDocType = SPView.DocType.PDF;
    protected SPView.ReadMode readMode = SPView.ReadMode.SERIAL;
    protected boolean isReadOnly = true;
    /** Marks the notes and signatures made here; shared by all viewers. */
    protected static String mUniqueName = "";
    protected PennableLayout mPennableLayout;
    protected String timeLine;
    protected String customType;
    protected float lastSizeScale;
    protected boolean isMultiplyBlendMode;
    protected boolean isHideLongPressRect;
    protected boolean isCanMoveAnnot = true;
    protected boolean isHideAnnotToast;
    /** Set while the next tap places a text note, or a sound note; the host clears them. */
    public boolean isAnnotation;
    public boolean isSound;

    protected OnHandwritingSavedListener mOnHandwritingSavedListener;
    protected OnPageChangeListener onPageChangeListener;
    protected OnPageLoadFinishListener onPageLoadFinishListener;
    protected OnSingleViewSaveListener onSingleViewSaveListener;
    protected OnViewMovedListener onViewMovedListener;
    private OnViewTouchAddAnnotListener addAnnotListener;
    private OnViewTouchShowAnnotListener showAnnotListener;
    private OnClickSignatureListener clickSignatureListener;
    private OnVerifySignatureCompleteListener verifySignatureListener;
    private OnDeleteSignatureListener deleteSignatureListener;
    private final GestureDetector tapDetector;

    public SPReaderViews(Context context) {
        super(context);
        mContext = context;
        rootLayout = new RelativeLayout(context);
        addView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onPageTap(e.getX(), e.getY());
            }
        });
    }

    public void setDocType(SPView.DocType docType) {
        mDocType = docType;
    }

    public void setDocument(SPDocument document) {
        pdfDoc = document;
    }

    public void setDocument(KgOfdDocument document) {
        ofdDoc = document;
    }

    /** Puts a new view of the current document under the overlays and starts laying out its pages. */
    public void showDocument() {
        if (pdfView != null) rootLayout.removeView(pdfView);
        pdfView = mDocType == SPView.DocType.OFD ? new SPView(mContext, ofdDoc, mUserName) : new SPView(mContext, pdfDoc, mUserName);
        if (onPageChangeListener != null) pdfView.setOnPageChangeListener(onPageChangeListener);
        if (onPageLoadFinishListener != null) pdfView.setOnPageLoadFinishListener(onPageLoadFinishListener);
        if (onSingleViewSaveListener != null) pdfView.setOnSingleViewSaveListener(onSingleViewSaveListener);
        if (onViewMovedListener != null) pdfView.setOnViewMovedListener(onViewMovedListener);
        if (timeLine != null) pdfView.setTimeLine(timeLine);
        rootLayout.addView(pdfView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pdfView.showDocument(readMode, mDocType);
    }

    /** Closes what is open above the document (except the pen layer) and ends note placing. */
    public void onBackPressed() {
        for (int i = rootLayout.getChildCount() - 1; i >= 0; i--) {
            View child = rootLayout.getChildAt(i);
            if (child != pdfView && child != mPennableLayout) rootLayout.removeViewAt(i);
        }
        if (pdfView != null) pdfView.setHandwritingStatus(false);
        isAnnotation = false;
        isSound = false;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
        if (pdfView != null) pdfView.setOnPageChangeListener(listener);
    }

    public void setOnViewTouchAddAnnotListener(OnViewTouchAddAnnotListener listener) {
        addAnnotListener = listener;
    }

    public void setOnViewTouchShowAnnotListener(OnViewTouchShowAnnotListener listener) {
        showAnnotListener = listener;
    }

    public void setOnHandwritingSavedListener(OnHandwritingSavedListener listener) {
        mOnHandwritingSavedListener = listener;
    }

    public void setOnClickSignatureListener(OnClickSignatureListener listener) {
        clickSignatureListener = listener;
    }

    public void setOnVerifySignatureCompleteListener(OnVerifySignatureCompleteListener listener) {
        verifySignatureListener = listener;
    }

    public void setOnDeleteSignatureCompleteListener(OnDeleteSignatureListener listener) {
        deleteSignatureListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A tap on a page with no overlay open: while a note is being placed it goes to the add
     * listener in PDF user space; otherwise a tap on a stamp is a signature click and a tap on a
     * text or sound note shows it.
     */
    private boolean onPageTap(float x, float y) {
        if (pdfView == null || mDocType != SPView.DocType.PDF || pdfDoc == null) return false;
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            View child = rootLayout.getChildAt(i);
            if (child != pdfView && child.getVisibility() == VISIBLE) return false;
        }
        PointF pt = new PointF(x - pdfView.getLeft(), y - pdfView.getTop());
        int page = pdfView.pageIndexFromPoint(pt);
        if (page < 0) return false;
        if ((isAnnotation || isSound) && addAnnotListener != null) {
            PointF user = new PointF(pt.x, pt.y);
            pdfView.coordinateViewToUser(page, user);
            addAnnotListener.onTouch(user.x, user.y);
            return true;
        }
        SPAnnotation stamp = pdfView.stampAnnotationOnTouch(pt);
        if (stamp != null && clickSignatureListener != null) {
            clickSignatureListener.onClickSignature(stamp);
            return true;
        }
        SPAnnotation annot = pdfView.annotationOnTouch(pt);
        if (annot == null || showAnnotListener == null) return false;
        long type = annot.getType();
        if (type == SPAnnotSubtype.SP_ANNOT_TEXT.ordinal()) {
            showAnnotListener.onTouchTextAnnot(AnnotationCovertUtil.spAnnot2Annotaion(annot));
        } else if (type == SPAnnotSubtype.SP_ANNOT_SOUND.ordinal()) {
            showAnnotListener.onTouchSoundAnnot(AnnotationCovertUtil.spAnnot2Annotaion(annot));
        } else if (type == SPAnnotSubtype.SP_ANNOT_FREE_TEXT.ordinal()) {
            showAnnotListener.onTouchFreeTextAnnot(AnnotationCovertUtil.spAnnot2Annotaion(annot));
        } else {
            return false;
        }
        return true;
    }

    /**
     * Checks a signature over the document hash with its own certificate, then tells the verify
     * listener: whether it holds, the signer details, and the engine's return code.
     */
    public void doVerifySignature(SPAnnotation annot) {
        if (annot == null || pdfDoc == null) return;
        byte[] cert = annot.getCertContext();
        byte[] sign = annot.getCertSignMsg();
        long ret;
        if (cert == null || sign == null) {
            ret = -1;
        } else {
            byte[] data = SignatureUtil.getInstance().getKGHash(pdfDoc).getBytes();
            ret = "SM2".equals(annot.getAlgorithmType(cert)) ? annot.sm2Verify(data, sign, cert) : annot.rsaVerify(data, sign, cert);
        }
        if (verifySignatureListener != null) {
            SignInfo info = annot.getSignatureInfo();
            String text = info == null ? "" : "签章人：" + info.getSignUser() + "\n签章时间：" + info.getSignDate()
                    + "\n证书有效期：" + info.getCertStartDate() + " - " + info.getCertEndDate() + "\n算法：" + info.getSignAlgorithm();
            verifySignatureListener.onVerifySignature(ret == 0, text, (int) ret);
        }
    }

    /** The entries of map as a JSON object. */
    protected String map2String(Map<String, String> map) {
        return new JSONObject(map).toString();
    }

    /** The note information kept with an annotation: its kind, owner or id, file and extra data. */
    protected String annotInfo2Json(String type, String name, String path, String extra) {
        JSONObject o = new JSONObject();
        try {
            o.put("type", type);
            o.put("name", name);
            o.put("path", path);
            if (extra != null) o.put("extra", extra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    /** Writes the pending strokes of the document view into the PDF as vector stamps. */
    private void saveVectorStrokes() {
        pdfView.saveHandwriting(mUserName, mUniqueName, annotInfo2Json("Stamp", mUserName, "", null));
        pdfView.clearHandwriting(false);
    }

    private void afterVectorSave(boolean isFinishCurEB, boolean autoRefresh) {
        if (autoRefresh) {
            for (int i = 0; i < pdfView.getPageCounts(); i++) pdfView.refresh(i);
        }
        if (isFinishCurEB && mPennableLayout != null) {
            rootLayout.removeView(mPennableLayout);
            mPennableLayout = null;
        }
        if (mOnHandwritingSavedListener != null) mOnHandwritingSavedListener.onHandwritingSaved(null);
    }

    /**
     * Saves the handwriting of the document view as vector stamps on the calling thread; with
     * isFinishCurEB the pen layer is closed, with autoRefresh every page is redrawn.
     */
    protected void doSaveVectorEB(boolean isFinishCurEB, boolean autoRefresh) {
        if (pdfView == null || isReadOnly || mDocType != SPView.DocType.PDF) return;
        saveVectorStrokes();
        afterVectorSave(isFinishCurEB, autoRefresh);
    }

    /** As doSaveVectorEB, on a background task; returns 1 when the task was started, else 0. */
    protected int doSaveVectorEBHandwriteInfoTask(final boolean isFinishCurEB, final boolean autoRefresh) {
        if (pdfView == null || isReadOnly || mDocType != SPView.DocType.PDF) return 0;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                saveVectorStrokes();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                afterVectorSave(isFinishCurEB, autoRefresh);
            }
        }.execute();
        return 1;
    }
}
