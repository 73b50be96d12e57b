/*
 * Viewer activity exposing PDF operations: saving, paging, search, outline, annotations,
 * handwriting, signatures and image insertion. It also declares the listener interfaces that
 * callers register for page, touch, signature and sync events. The lifecycle hooks and the
 * operations have empty bodies, and the queries return fixed values. saveDocument reports true,
 * saveAsDocument and isDocumentModified report false, and getPageCount reports 0. The list getters
 * return new empty lists. No method in the class reads or writes its fields.
 */
package com.almetix.iapppdf.ui.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.almetix.iapppdf.company.common.AlmetixConstant;
import com.almetix.iapppdf.OutlineLink;
import com.almetix.pdfservice.Annotation;
import com.almetix.pdfservice.PageViewMode;
import com.almetix.pdfservice.SignaturePosition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements AlmetixConstant only for its constants, so FILEDIR_PATH can be used here
 * unqualified.
 */
public class IAppPDFActivity extends ViewerActivityController implements AlmetixConstant {

    public float screenWidth;
    /**
     * densityCoefficient is static, so it is shared by every instance of the activity.
     */
    public static int densityCoefficient;
    /**
     * This is a non-final instance field, so each activity has its own reassignable copy, starting
     * as "Stamp".
     */
    public String ANNOT_SUBTYPE_STAMP = "Stamp";
    protected boolean loadPDFReaderCache;
    protected boolean isAnnotation = false;
    protected int insertVertorFlag = 0;
    protected String copyRight;
    protected boolean isSupportEbenT7Mode = false;
    protected boolean isFinger = false;

    //定义视图显示模式
    protected PageViewMode pageViewMode;

    //是否支持循环翻页
    protected boolean isCyclePage = false;
    protected boolean isSound;

    protected boolean isVectorSign;

    protected boolean isUseEbenSDK;
    /**
     * signaturePath, userName and companyName are static, so every activity instance shares them
     * and any instance can overwrite them for the rest.
     */
    public static String signaturePath;
    public static String userName;
    public static String companyName;

    protected boolean isSaveVector;
    protected boolean isLocked;

    protected boolean isFieldEidt = false;

    protected String fileName;
    protected String keySN;
    /**
     * fileData defaults to null until something assigns it.
     */
    protected byte[] fileData;
    protected boolean touchEnable;
    /**
     * progressBarStatus is static, so progress state is shared across instances. It starts at 0.
     */
    protected static int progressBarStatus = 0;


    /**
     * Each of the four Impl hooks takes its lifecycle argument, either the saved state or the
     * turning-off flag, and has an empty body. Overriding a hook therefore adds behavior without
     * dropping any.
     */
    protected void onCreateImpl(Bundle savedInstanceState) {
    }

    protected void onStartImpl() {
    }

    protected void onPauseImpl(boolean isTurningOff) {
    }

    protected void onDestroyImpl(boolean isTurningOff) {
    }


    /**
     * 初始化父容器
     *
     * @param fl
     */
    public  void  initPDFView(FrameLayout fl){

    };

    /**
     * Returns false for any newFilePath, including null, and writes nothing.
     */
    protected boolean saveAsDocument(final String newFilePath) {

        return false;
    }


    /**
     * Builds a new Handler on every call, so two calls never return the same object. The
     * no-argument constructor binds the Handler to the calling thread's Looper and throws if that
     * thread has none.
     */
    public Handler getHandler() {
        return new Handler();
    }


    /**
     * Returns false whatever has been edited.
     */
    protected boolean isDocumentModified() {
        return false;
    }

    public List<OutlineLink> getOutlineList() {
        return new ArrayList<>();
    }

    /**
     * Returns true without writing anything.
     */
    public boolean saveDocument() {

        return true;
    }


    protected void loadFieldTemplates() {
    }

    protected void refreshDocument() {
    }

    /**
     * The method is synchronized on the activity, so concurrent calls run one at a time even
     * though the body is empty.
     */
    protected synchronized void getPagesImage(String path) {
    }

    /**
     * Returns the empty string for any field name, including null.
     */
    protected String getFieldContent(String fieldName) {
        return "";
    }

    /**
     * Returns false for any name.
     */
    public boolean hasFieldInDocument(String fieldName) {
        return false;
    }

    /**
     * Accepts any page number, out-of-range ones included, and does nothing.
     */
    public void jumpToPage(int pageNo) {
    }

    /**
     * 隐藏控件到PDF中
     *
     * @param view
     */
    public void hiddenViewFromPDF(View view) {
    }


    /**
     * 显示控件到PDF中
     */
    public void showViewToPDF(View view) {
    }

    /**
     * Returns 0, so a loop from 0 to getPageCount() runs no iterations.
     */
    public int getPageCount() {

        return 0;
    }

    /**
     * The listener is not stored, so onPageChange is never called from this class.
     */
    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
    }

    /**
     * The page number reaches the listener as a String, not an int.
     */
    public interface OnPageChangeListener {
        // 监听页面的变化事件，可以显示当前页面的页码
        public void onPageChange(String pageNumber);

    }



    public void setAllAnnotationsOnlyRead(boolean setReadOnly) {
    }

    /**
     * 删除所有注释
     */
    public void deleteAllAnnotations(int pageNo) {
    }

    /**
     * 得到所有的批注框信息
     *
     * @return 获取所有批注信息
     */
    protected ArrayList<Annotation> getAnnotationList(int pageNum) {
        // Returns a new empty list for any page number.
        return new ArrayList<>();
    }

    protected ArrayList<Annotation> getAnnotationNewList(String type, int pageNum) {
        // Ignores both the type and the page number and returns a new empty list.
        return new ArrayList<>();
    }

    /**
     * 批注注释:-------相关操作-------(电子笔记)
     */
    public void openTextAnnotation() {
    }

    public void doCloseSoundAnnot(String annotId) {
    }

    /**
     * The text and sound annotation operations take an Annotation and, where saving, an x/y
     * position. Their bodies are empty, so the annotation is neither kept nor changed.
     */
    public void doSaveTextAnnot(final Annotation annotation, float x, float y) {
    }

    public void doUpdateTextAnnotation(Annotation annotation) {
    }

    public void doDeleteTextAnnotation(Annotation annotation) {
    }


    public void openSoundAnnotation() {
    }

    public void doSaveSoundAnnot(final Annotation annotation, float x, float y) {
    }

    public void doDeleteSoundAnnot(final Annotation annotation, String imagePath) {

    }

    /**
     * 显示所有的批注注释
     */
    public void showAnnotInfo(String[] type, String pageFocusId) {
    }

    public void openLocateSignature(Bitmap bitmap) {
    }

    /**
     * 清理阅读器缓存
     */
    public void clearPDFReadSettings() {

    }

    public void savePDFReadSettings() {

    }

    /**
     * Returns false for any page and filename, meaning no image was saved.
     */
    public boolean doSavePDFHandWriteViewImage(PDFHandWriteView page, String filename) {
        return false;
    }

    public void searchText(String pattern, boolean forward, int startPageNumber) {
    }

    public void stopSearchText() {
    }

    public OutlineLink getCurrentOutline() {
        // Returns a new OutlineLink on each call. It is not taken from getOutlineList, which is
        // empty.
        return new OutlineLink();
    }

    public void gotoOutlineItem(OutlineLink link) {
    }

    public void openAreaHandwrite(Context af) {
    }

    /**
     * 定义打开SDK自带手写板的方法
     */
    public void openHandwriteAnnotation(View inView, PDFHandWriteView page) {
    }


    public void doSaveBDESign(PDFHandWriteView handWriteView) {
    }

    public void doSaveHandwriteInfo(boolean isSave, boolean isVector, PDFHandWriteView handWriteView) {
    }


    /**
     * None of handwriteView, poss or scalling is read, so an empty or null poss has no effect.
     */
    public void doSaveSignByPosition(PDFHandWriteView handwriteView, ArrayList<SignaturePosition> poss, float scalling) {
    }


    public void doSaveSignByFieldName(PDFHandWriteView handwriteView, String fieldName) {
    }

    public void doSaveSignByText(PDFHandWriteView handwriteView, String fieldName, float fontSize) {
    }

    public void doSaveSignByServer(PDFHandWriteView handwriteView, String signKeyId) {
    }

    /**
     * All seven arguments are ignored, and no image is placed.
     */
    public void insertImageByPosWithType(int pageIndex, File file, float x, float y,
                                         float w, float h, String type) {
    }

    public void lockScreen() {
    }

    public void unLockScreen() {
    }

    public void closeDocument() {
    }

    /**
     * certName and pwd are taken as plain Strings and not used.
     */
    public void doSaveTFDigitallySign(String filePath, int pageNo, float x, float y, float w, float h, String certName, String pwd) {

    }


    /**
     * 关闭二指签批
     */
    public void closeAreaHandwrite() {
    }


    /**
     * 关闭手写板
     *
     * @param handWriteView handWriteView
     */
    public void closeAreaHandwrite(PDFHandWriteView handWriteView, boolean keepLastData) {

    }


    public void doCloseHandwriteInfo(View inVies, PDFHandWriteView hv) {

    }

    /**
     * All three closeAreaHandwrite overloads have empty bodies: the one with no arguments, the one
     * taking a view and keepLastData, and this one that adds an EditText.
     */
    public void closeAreaHandwrite(PDFHandWriteView handWriteView, boolean keepLastData, EditText editText) {

    }


    /**
     * The four listener setters discard their argument, so registered listeners never receive
     * callbacks from this class.
     */
    public void setOnLocalSignatureListener(OnLocalSignatureListener listener) {
    }

    public void setOnSynchronizationOptionListener(OnSynchronizationOptionListener listener) {
    }

    public void setOnViewTouchAddAnnotListener(OnViewTouchAddAnnotListener listener) {
    }

    public void setOnViewTouchShowAnnotListener(OnViewTouchShowAnnotListener listener) {
    }


    /**
     * Each call creates a separate PDFHandWriteView bound to the application context rather than
     * to this activity. It needs the activity's base context to be attached first.
     */
    public PDFHandWriteView getT7ModePDFHandwriteView() {
        return new PDFHandWriteView(getApplicationContext());
    }


    /**
     * SignPosition is an inner class, so each instance needs an enclosing IAppPDFActivity. Its
     * fields start at defaults: pageno and height at 0, and rect at null.
     */
    public class SignPosition {
        public int pageno;
        public float[] rect;
        public int height;
    }


    public interface OnLocalSignatureListener {
        /**
         * Gives the saved file path together with its rectangle and page number.
         */
        void onLocalSingatureFinish(String filePath, float x, float y, float width, float height, int pageNum);
    }

    /**
     * Reports annotation changes as XML together with page and coordinates. It also reports view
     * motion: scroll offsets, fling velocity with a Rect, and scroll completion.
     */
    public interface OnSynchronizationOptionListener {
        void onInsertVectorAnnot(int pageIndex, String xml, float x, float y, float width, float height, String format, String name, String authorId, boolean isVector);

        /**
         * The color arrives as four separate String channels: R, G, B and A.
         */
        void onInsertHandwriteAnnot(int pageIndex, String xml, float x, float y, float width, float height, String colorR, String colorG, String colorB, String colorA);

        void onUpdateHandwriteAnnot(String annotId, int pageNum, float x, float y);

        void onInsertTextAnnot(int pageIndex, String xml, float x, float y, String annotId, String colorR, String colorG);

        void onUpdataTextAnnotRect(String standardXML, int pageNum, float x, float y);

        void onUpdateTextAnnotContent(String annotId, String standardXML);

        void onDeleteAnnot(String annotStandardXML);

        void onScroll(int scrollX, int scrollY);

        void onFling(float velocityX, float velocityY, Rect rect);

        void onScrollFinished(int startedX, int startedY, boolean scrollFinished);
    }

    public interface OnViewTouchAddAnnotListener {

        void onTouch(float x, float y);
    }

    /**
     * Touches on existing annotations are split by kind, text or sound, into two callbacks.
     */
    public interface OnViewTouchShowAnnotListener {

        void onTouchTextAnnot(Annotation a);

        void onTouchSoundAnnot(Annotation a);
    }

}
