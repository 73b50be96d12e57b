package com.almetix.iapppdf.ui.viewer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import com.sydanor.pdf.core.SPBookmark;
import com.sydanor.pdf.core.SPBoxEnum;
import com.sydanor.pdf.core.SPDestination;
import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.core.SPRect;
import com.sydanor.pdf.viewer.SPView;
import com.almetix.commonrequestauthority.AppRegister;
import com.almetix.iapppdf.KGPdfPrintDocumentAdapter;
import com.almetix.iapppdf.OutlineLink;
import com.almetix.iapppdf.SPReaderViews;
import com.almetix.iapppdf.listener.OnClickLocateViewOkBtnListener;
import com.almetix.iapppdf.util.AlmetixConstant;
import com.almetix.iapppdf.util.ToastUtils;
import com.almetix.ireader.core.KgOfdCustomtag;
import com.almetix.ireader.core.KgOfdDocument;
import com.almetix.ireader.core.KgOfdOutline;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPField;
import com.sydanor.pdf.core.SPPage;
import com.sydanor.pdf.core.SPWaterMark;
import com.almetix.iapppdf.SearchTextInfo;
import com.almetix.ireader.core.KgOfdAnnotation;
import com.almetix.ireader.core.KgOfdPage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import com.almetix.iapppdf.util.SPStringConstant;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.almetix.iapppdf.Annotation;
import com.almetix.iapppdf.util.SPLayoutUtil;
import com.almetix.ireader.core.KgOfdAnnotSubType;
import android.graphics.Matrix;
import android.util.Base64;
import android.view.ViewGroup;
import com.sydanor.pdf.core.SPFields;
import com.sydanor.pdf.core.SPSignature;
import com.sydanor.pdf.core.kgsignature.KGBase64;
import com.almetix.iapppdf.signature.Asn1EncodingFile;
import com.almetix.iapppdf.signature.ISPUtils;
import com.almetix.iapppdf.signature.SignatureUtil;
import com.almetix.signatureserver.CertificateInfo;
import com.almetix.signatureserver.ConnectStampSystemUtil;
import com.almetix.signatureserver.SignatureInfo;
import com.almetix.signatureserver.SignatureServer;
import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONException;
import org.kg.bouncycastle.asn1.ASN1InputStream;
import org.kg.bouncycastle.asn1.ASN1Sequence;
import org.kg.bouncycastle.asn1.DEROctetString;
import org.kg.bouncycastle.asn1.x509.X509CertificateStructure;
import org.kg.bouncycastle.crypto.digests.SM3Digest;
import com.almetix.iapppdf.listener.OnInsertKGSealCompleteListener;
import com.almetix.iapppdf.listener.OnKGSealGetNewHashListener;
import java.io.FileNotFoundException;
import org.json.JSONObject;
import com.almetix.iapppdf.util.imagecut.ImagePiece;
import com.almetix.iapppdf.util.imagecut.ImageSplitter;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;
import android.app.Activity;
import android.util.SparseArray;
import com.ebensz.eink.api.PennableLayout;
import com.sydanor.pdf.handwriting.SPHandwritingImageInfo;
import com.sydanor.pdf.handwriting.SPTimedPoint;
import org.json.JSONArray;
import android.graphics.Canvas;
import com.almetix.iapppdf.util.AnnotationCovertUtil;
import com.almetix.iapppdf.util.JsonAnnotUtil;
import com.almetix.ireader.core.KgOfdSignature;
import com.sydanor.pdf.viewer.OnPageChangeListener;
import com.sydanor.pdf.viewer.OnPageLoadFinishListener;
import com.sydanor.pdf.viewer.OnSingleViewSaveListener;
import com.sydanor.pdf.viewer.OnViewMovedListener;


/**
 * Viewer that opens, saves, prints, navigates and renders PDF and OFD documents.
 */
public class IAppPDFView extends SPReaderViews implements AlmetixConstant
{

    private static final String LOG_TAG = "IAppPDFView";
    // 保存pdf文档时发送广播的action
    private static final String SAVE_PDF_ACTION = "com.almetix.iapppdf.broadcast.savepdf";
    
    /**
     * Replaced by initRegister each time a registration runs; its dialog listener closes the
     * registration dialog against mContext.
     */
    AppRegister appRegister;

    private String uniqueName;
	private boolean enableFlag;
	private boolean optionFlag;
	private String currentName;
	private View contentView;

    /**
     * Full-size selection overlay added by openAreaHandwrite over rootLayout; closeAreaHandwrite
     * reads its floating frame before removing it and setting the field back to null.
     */
    private AreaView areaView;
    /**
     * Movable frame created by showLocateSignature. Each call removes the previous one first, and
     * the confirm and cancel paths remove it from rootLayout.
     */
    private LocateSignatureView locateSignatureView;
  
    /**
     * Shows the signature bitmap inside the locate frame; its RelativeLayout margins and size are
     * updated from the ILocatePosition callback so the picture follows the frame.
     */
    private ImageView imageView;//字体路径

    /**
     * Built once by showBtnPopup with the confirm and cancel buttons; later calls only measure and
     * reposition it.
     */
    private PopupWindow popupWindow;

    /**
     * Receives the page index, page-space point and page-space size computed by notifyLocateResult
     * when the locate frame is confirmed or cancelled.
     */
    private OnClickLocateViewOkBtnListener locateOkListener;
	/**
	 * Flat list shared by getOutlineList and getCustomtagList; it is reassigned before each walk
	 * because the recursive add methods append to it.
	 */
	private ArrayList<OutlineLink> outlineLinks;

    /**
     * Visible part of the current page in this view's coordinates, computed by the
     * openLocateSignature overloads and handed to LocateSignatureView as its allowed area.
     */
    private RectF selectionRect;

    /**
     * Set by setSaveRelativeVector and passed as the second flag when EB handwriting is saved,
     * both in the vector task and in the synchronous image save.
     */
    private boolean autoRefresh = true;

    /**
     * Font directory used when an OFD is opened from a file or from bytes; setOfdFontPath changes
     * it only for a non-empty path, so it must be set before opening.
     */
    private String fontPath = OFD_FONT_PATH;

    /******************** handwritting *************************/

    private boolean drawingActive;
	private int currentIndex = -1;

	/**
	 * Only hands the context to SPReaderViews; no document exists until one of the open or
	 * showView methods runs.
	 */
	public IAppPDFView(Context context) {
		super(context);
	}

	/**
	 * 打开文件（按文件路径名称）
	 * @param fileName
	 * 		文件路径名称
	 */
	public int openDocument(String fileName)
	{
		// Picks the opener from content and name: PDF when the header or extension says so, OFD
		// only by extension, otherwise -1 with the current document left untouched.
		Log.d(LOG_TAG, "openDocument(): called");
		// readFileHeader hex-encodes the first 20 bytes with Integer.toHexString, so the text is
		// already lowercase; if the file cannot be read it returns an empty header and only the
		// extension decides.
		String header = readFileHeader(fileName);
		header.toLowerCase();
		// Extension including the dot, lowered, e.g. "/docs/Report.PDF" gives ".pdf". The
		// equalsIgnoreCase tests below therefore compare against lowercase text anyway.
		String type = fileName.substring(fileName.lastIndexOf(".")).toLowerCase();
		Log.i(LOG_TAG,"====openDocument header:"+header);
		// "255044" is the hex prefix this code treats as a PDF header. Either that prefix or a
		// .pdf extension sends the file to openPdf, which also sets the read-only state and
		// registers.
		if (header.startsWith("255044") || type.equalsIgnoreCase(".pdf")) {
			return openPdf(fileName);
		}else if(type.equalsIgnoreCase(".ofd")){
            return openOfd(fileName);
        }

		return -1;
	}

	/**
	 * 重新打开文件
	 * @param fileName
	 * 		文件名
	 */
	public int reOpenDocument(String fileName) {
		Log.d(LOG_TAG, "reOpenDocument(): called");
		isReadOnly = uniqueName==null||uniqueName.isEmpty();
		if(!isReadOnly){
			initRegister();
		}
		int ret = -1;
		String header = readFileHeader(fileName);
		header = header.toLowerCase();
		String type = fileName.substring(fileName.lastIndexOf(".")).toLowerCase();
		// Unlike openDocument, only the header prefix selects PDF here. A file with a .pdf name
		// but an unreadable or different header is not reopened as PDF, and anything that is not
		// OFD returns -1.
		if (header.startsWith("255044")) {
			// reloadPdf opens the new file into a separate document and swaps it in only on
			// success, so a failed reopen keeps the document currently shown.
			ret = reloadPdf(fileName);
		}else if(type.equalsIgnoreCase(".ofd")){
			ret = reloadOfd(fileName);
		}
		return ret;
	}

	/**
	 * Reopens a password-protected PDF in place: the existing pdfDoc object is closed and reopened
	 * (or created when absent), authenticated, and the view reloaded only when the result is 0.
	 * OFD shows a toast and returns -1.
	 */
	public int reOpenAuthenticateDocument(String fileName, String userPassword) {
		Log.d(LOG_TAG, "reOpenAuthenticateDocument(): called");
		isReadOnly = uniqueName==null||uniqueName.isEmpty();
		if(!isReadOnly){
			initRegister();
		}
		int ret = -1;
		String header = readFileHeader(fileName).toLowerCase();
		String type = fileName.substring(fileName.lastIndexOf(".")).toLowerCase();
		if (header.startsWith("255044")) {
			super.setDocType(SPView.DocType.PDF);
			// The same SPDocument instance is closed and reused rather than replaced, so pdfView
			// keeps its document reference and reLoadView is enough to redraw it.
			if (pdfDoc != null) {
				pdfDoc.close();
			} else {
				pdfDoc = new SPDocument();
			}
			int openResult = (int) pdfDoc.open(fileName);
			// An open result of 2 is handled as needing a password: a correct password turns ret
			// into 0, a wrong one leaves -1. Any other open result, including 0 for an unprotected
			// file, is returned unchanged.
			if(openResult == 2){
				if(pdfDoc.authenticate(userPassword)){
					ret = 0;
				}
			} else {
				ret = openResult;
			}
			// The view is rebuilt with the current readMode only when authentication succeeded and
			// a view already exists.
			if (ret == 0&&pdfView != null) {
				pdfView.reLoadView(readMode, false);
			}
		}else if(type.equalsIgnoreCase(".ofd")){
			ToastUtils.showToast(mContext, "暂不支持打开ofd加密文档。");
		}
		return ret;
	}

	/**
	 * 打开加密文档
	 * @param fileName
	 * 		文件名
	 * @param userPassword
	 * 		密码
	 */
	public int openAuthenticateDocument(String fileName, String userPassword) {

		Log.d(LOG_TAG, "openAuthenticateDocument(): called");
		int ret = -1;
		String header = readFileHeader(fileName).toLowerCase();
		String type = fileName.substring(fileName.lastIndexOf(".")).toLowerCase();
		// Only a PDF header is accepted; a file named .ofd gets a toast and -1, and any other file
		// returns -1 silently.
		if (header.startsWith("255044")) {
			super.setDocType(SPView.DocType.PDF);
			isReadOnly = uniqueName==null||uniqueName.isEmpty();
			if(!isReadOnly){
				initRegister();
			}
			// A fresh SPDocument is used here, unlike reOpenAuthenticateDocument; it becomes the
			// view's document only after open and authentication both succeed, and the view then
			// starts at page 0.
			SPDocument spDoc = new SPDocument();
			int openResult = (int) spDoc.open(fileName);
			// Result 2 means a password is needed: success maps to 0, failure keeps -1; other open
			// results pass through unchanged and skip setDocument.
			if(openResult == 2){
				if(spDoc.authenticate(userPassword)){
					ret = 0;
				}
			} else {
				ret = openResult;
			}
			if (ret == 0) {
				super.setDocument(spDoc);
				super.showDocument();
				pdfView.goToPage(0);
			}
		}else if(type.equalsIgnoreCase(".ofd")){
			ToastUtils.showToast(mContext, "暂不支持打开ofd加密文档。");
		}

		return ret;
	}

	/**
	 * 通过保存在内存中的字节数据打开一个pdf格式文档
	 * 
	 * @param data
	 *            文档字节数据
	 */
	public int openDocument(byte[] data)
	{
		Log.d(LOG_TAG, "openDocument(): called");
		// Set the document type.
		super.setDocType(SPView.DocType.PDF);
		isReadOnly = uniqueName==null||uniqueName.isEmpty();
		if(!isReadOnly){
			initRegister();
		}
		// Any non-zero open result leaves the previous document and view as they were and is
		// returned to the caller.
		SPDocument spDoc = new SPDocument();
		int ret =  (int) spDoc.open(data);
		if (ret == 0)
		{
			super.setDocument(spDoc);
			super.showDocument();
			pdfView.goToPage(0);
		}
		return ret;
	}

	public int openOFDByByte(String data) {
		super.setDocType(SPView.DocType.OFD);
		initRegister();
		KgOfdDocument ofdDocument = new KgOfdDocument();
		int ret = (int) ofdDocument.openByByte(data, fontPath);
		if (ret == 0) {
			super.setDocument(ofdDocument);
		}
		return ret;
	}

	/**
	 * Adds another chunk to the OFD begun by openOFDByByte; it is ignored while the type is PDF,
	 * and must come before openOFDAppendFinish.
	 */
	public void openOFDAppendData(byte[] data) {
		if(mDocType == SPView.DocType.PDF) {
			return;
		}
		ofdDoc.appendData(data);
	}

	/**
	 * Ends the streamed open and only then shows the document, so the call order is openOFDByByte,
	 * any number of openOFDAppendData calls, then this.
	 */
	public void openOFDAppendFinish() {
		if(mDocType == SPView.DocType.PDF) {
			return;
		}
		ofdDoc.openByByteFinish();
		super.showDocument();
	}

	/**
	 * Current OFD content as bytes; null whenever the type is PDF.
	 */
	public byte[] getOFDByteContent() {
		if(mDocType == SPView.DocType.PDF) {
			return null;
		}
		return ofdDoc.getByteContent();
	}

	/**
	 * 打开PDF文档
	 * @param fileName
	 * 		PDF文档名称
	 * @param fontDir
	 * 		PDF文档的字体文件路径名称
	 * @return
	 * 		 0：成功打开该PDF文档
	 */
	public int openDocumentWithFont(String fileName, String[] fontDir) {
		Log.d(LOG_TAG, "openDocument(): called");
		// Read-only and registration run before the type is set, so registration sees whatever
		// document type was set before this call.
		isReadOnly = uniqueName==null||uniqueName.isEmpty();
		if(!isReadOnly){
			initRegister();
		}

		int ret = -1;
		String header = readFileHeader(fileName);
		header = header.toLowerCase();
		String type = fileName.substring(fileName.lastIndexOf(".")).toLowerCase();
		if (header.startsWith("255044")) {
			super.setDocType(SPView.DocType.PDF);
			SPDocument spDoc = new SPDocument();
			// The font directories are handed to SPDocument.openWithFont; on 0 the document is
			// set, shown and moved to page 0, otherwise the old document stays.
			ret = (int) spDoc.openWithFont(fileName, fontDir);
			if (ret == 0) {
				super.setDocument(spDoc);
				super.showDocument();
				pdfView.goToPage(0);
			} 
		}else if(type.equalsIgnoreCase(".ofd")){
			// Passing fonts is not supported for OFD: a toast is shown and -1 returned.
			ToastUtils.showToast(mContext, "暂不支持传字体文件打开ofd文档。");
		}
		return ret;
	}

	/**
	 * 设置文档显示模式
	 * @param ReadMode
	 *         SPView.ReadMode 的序号
	 */
	public void setReadMode(int ReadMode)
	{
		// Takes the ordinal of SPView.ReadMode; only SERIAL and SINGLE are accepted and any other
		// number leaves readMode as it was. The mode takes effect on the next reLoadView, as in
		// reloadView or a reopen.
		if(ReadMode == SPView.ReadMode.SERIAL.ordinal())
		{
			readMode = SPView.ReadMode.SERIAL;
		}else if(ReadMode == SPView.ReadMode.SINGLE.ordinal())
		{
			readMode = SPView.ReadMode.SINGLE;
		}
	}

	/**
	 * 获取文档显示模式
	 * @return
	 *         SPView.ReadMode 的序号
	 */
	public int getReadMode()
	{
		// Ordinal of the stored mode, the same numbering setReadMode accepts.
		return readMode.ordinal();
	}

	/**
	 * Hides the raw document from read-only callers by returning null; addTextWaterMarkInDocument
	 * depends on this returning pdfDoc after its own read-only check passed.
	 */
	public SPDocument getDocument() {
		return isReadOnly?null:pdfDoc;
	}

	/**
	 * Same rule as getDocument: null while read-only, otherwise the current OFD document.
	 */
	public KgOfdDocument getOfdDocument(){
        return isReadOnly?null:ofdDoc;
    }

	/**
	 * Saves in place and, on result 0, broadcasts SAVE_PDF_ACTION. Read-only returns -1 before
	 * anything is touched, and a type other than PDF or OFD also returns -1.
	 */
	public int saveDocument() {
		if(isReadOnly){
			return -1;
		}
		Log.d(LOG_TAG, "saveDocument(): called");
		int ret = -1;
		// Select the flow of storage according to the document type.
		if (mDocType == SPView.DocType.PDF) {
			// The broadcast goes out only when save returns 0. FLAG_INCLUDE_STOPPED_PACKAGES makes
			// Android deliver it also to apps that are in the stopped state.
			ret = (int)pdfDoc.save();
			if (ret == 0) {
				Intent intent = new Intent(SAVE_PDF_ACTION);
				intent.putExtra("success", "TRUE");
				intent.putExtra("userName", mUserName);
				intent.putExtra("fileName", pdfDoc.getFileName());
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				mContext.sendBroadcast(intent);
			}
		} else if (mDocType == SPView.DocType.OFD) {
			// OFD uses the same action and extras as PDF, so receivers cannot tell the two types
			// apart except by the file name.
			ret = ofdDoc.saveDocument();
			Log.i(LOG_TAG,"====saveDocument: " + ret);
			if (ret == 0) {
				Intent intent = new Intent(SAVE_PDF_ACTION);
				intent.putExtra("success", "TRUE");
				intent.putExtra("userName", mUserName);
				intent.putExtra("fileName", ofdDoc.getFileName());
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				mContext.sendBroadcast(intent);
			}
		}
		Log.d(LOG_TAG, "saveDocument(): return " + ret);
		return ret;
	}

	/**
	 * 刷新文档显示
	 */
	public void refreshDocument() {
		Log.d(LOG_TAG, "refreshDocument(): called");

		// getPageCount is evaluated and logged on every loop pass; it dispatches on the document
		// type, so this refreshes every page of either kind in the view without touching the
		// document.
		for (int i = 0; i < getPageCount(); i++) {
			pdfView.refresh(i);
		}
	}

	/**
	 * 重新加载文档显示
	 */
	public void reloadView() {
		Log.d(LOG_TAG, "reloadView(): called");
		if(isReadOnly){
			return;
		}
		// Rebuilds the view with the stored readMode; does nothing before the view exists.
		if (pdfView != null) {
			pdfView.reLoadView(readMode, false);
		}
	}

	/**
	 * 判断文档是否已修改
	 * @return
	 *         true : 已修改
	 *         false: 未修改
	 */
	public boolean isDocumentModified() {
		Log.d(LOG_TAG, "isDocumentModified(): called");
		// Delegates to the document of the current type; false when no type is set.
		if (mDocType == SPView.DocType.PDF) {
			return pdfDoc.isModified();
		} else if (mDocType == SPView.DocType.OFD) {
			return ofdDoc.isModified();
		}
		return false;
	}

	/**
	 * 将文档另存为
	 * @param fileName
	 * 		文件名
	 * @return
	 *         0: 保存成功
	 *         -1: 保存失败
	 */
	public int saveAsDocument(String fileName) {
		Log.d(LOG_TAG, "saveAsDocument(): called");
		int ret = -1;
		if(isReadOnly){
			return ret;
		}
		// Writes a copy under fileName with the document of the current type; unlike saveDocument
		// no broadcast is sent.
		if (mDocType == SPView.DocType.PDF) {
			ret = (int) pdfDoc.saveAs(fileName);
		} else if (mDocType == SPView.DocType.OFD) {
			ret = ofdDoc.saveAsDocument(fileName);
		}
		return ret;
	}

	/**
	 * 关闭文档
	 */
	public void closeDocument() {
		Log.d(LOG_TAG, "closeDocument(): called");
		// Closes only the document of the current type; the reference and the view are kept, so
		// the view must not draw it afterwards without a new open.
		if (mDocType == SPView.DocType.PDF) {
			if (pdfDoc != null) {
				pdfDoc.close();
			}
		} else if (mDocType == SPView.DocType.OFD) {
			if (ofdDoc != null) {
				ofdDoc.closeDocument();
			}
		}
	}

	/**
	 * 打印文档
	 * Android 4.4 以上系统支持打印
	 */
	public void printDocument() {
		Log.d(LOG_TAG, "printDocument(): called");
		if(isReadOnly){
			return;
		}
		// PrintManager exists only from KITKAT on; on older systems this does nothing. The adapter
		// receives this view and the page count at the time of the call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			PrintManager printManage = (PrintManager) mContext.getSystemService(Context.PRINT_SERVICE);
			// The first argument is the print job name shown by the system; attributes are left at
			// their defaults.
			printManage.print("iAppPDF Document", new KGPdfPrintDocumentAdapter(mContext, this, getPageCount()), new PrintAttributes.Builder().build());
		}
	}

	/**
	 * 加密指定文档
	 * @param password
	 *         文档密码
	 * @return
	 *         成功：true 失败：false
	 */
	public boolean encryptionDocument(String password) {
		Log.d(LOG_TAG, "encryptionDocument(): called");
		if(isReadOnly){
			return false;
		}
		// Only PDF can be encrypted; OFD shows a toast and, like read-only, returns false.
		if (mDocType == SPView.DocType.PDF) {
			return pdfDoc.encryptionDocument(password);
		} else if (mDocType == SPView.DocType.OFD) {
			ToastUtils.showToast(mContext, "暂不支持ofd文档加密功能。");
		}
		return false;
	}

	/**
	 * 将当前文档解密
	 */
	public void decryptionDocument() {
		Log.d(LOG_TAG, "decryptionDocument(): called");
		if(isReadOnly){
			return;
		}
		// Removes the password from the open PDF; OFD shows a toast and nothing changes.
		if (mDocType == SPView.DocType.PDF) {
			pdfDoc.decryptionDocument();
		} else if (mDocType == SPView.DocType.OFD) {
			ToastUtils.showToast(mContext, "暂不支持ofd文档解密功能。");
		}

	}

	/**
	 * 获取文档当前缩放比例
	 * @return zoom 缩放比例
	 */
	public float getDocumentZoom() {
		// Reads the zoom straight from the view; the view must already exist.
		return pdfView.getZoom();
	}

	/**
	 * 设置文档缩放比例
	 * @param zoom 缩放比例
	 */
	public void setDocumentZoom(float zoom) {
		Log.d(LOG_TAG, "setDocumentZoom(): called");
		if(isReadOnly){
			return;
		}
        // Sets the zoom without commitZoom, which setPageZoom calls afterwards.
        pdfView.setZoom(zoom);
	}

	/**
	 * 获取文档目录
	 * @return ArrayList<OutlineLink>
	 */
	public ArrayList<OutlineLink> getOutlineList() {
		Log.d(LOG_TAG, "getOutlineList(): called");
		// Flattens the tree depth-first into outlineLinks, keeping each entry's nesting level.
		// Null when the document has no bookmarks or root outline, or the type is unknown.
		if (mDocType == SPView.DocType.PDF) {
			SPBookmark bookmarks = pdfDoc.getBookmarks();
			if (bookmarks != null) {
				outlineLinks = new ArrayList<OutlineLink>();
				addBookmarkLinks(bookmarks, 0);
				return outlineLinks;
			}
		} else if (mDocType == SPView.DocType.OFD) {
			KgOfdOutline outline = ofdDoc.getRootOutline();
			if (outline != null) {
				outlineLinks = new ArrayList<OutlineLink>();
				addOutlineLinks(outline, 0);
				return outlineLinks;
			}
		}
		return null;
	}

	/**
	 * Pre-order walk: the entry itself, then its children one level deeper, then the next sibling
	 * at the same level. A root A with child B and sibling C gives A(0), B(1), C(0).
	 */
	private void addBookmarkLinks(SPBookmark sub, int level) {
		if (sub == null) {
			return;
		}
		OutlineLink outlineLink = new OutlineLink(sub.getTitle(), sub, level);
		outlineLinks.add(outlineLink);

		SPBookmark child = sub.getChild();
		if (child != null) {
			addBookmarkLinks(child, level + 1);
		}
		SPBookmark next = sub.getNext();
		// Siblings are visited by recursion too, so each further sibling adds one stack frame.
		addBookmarkLinks(next, level);
	}

	/**
	 * OFD counterpart of addBookmarkLinks, with the same order and level numbering.
	 */
	private void addOutlineLinks(KgOfdOutline outline, int level) {
		if (outline == null) {
			return;
		}
		OutlineLink outlineLink = new OutlineLink(outline.getOutlineTitle(),
				outline, level);
		outlineLinks.add(outlineLink);

		KgOfdOutline child = outline.getChild();
		if (child != null) {
			addOutlineLinks(child, level + 1);
		}
		KgOfdOutline next = outline.getNext();
		addOutlineLinks(next, level);
	}

	/**
	 * 自动跳转到目录项对应文档内容（目录项点击后操作）
	 * @param link
	 *              OutlineLink：ArrayList<OutlineLink>子项
	 */
	public void gotoOutlineItem(OutlineLink link) {

		// PDF entries jump to the bookmark's destination, which can include a position on the
		// page; OFD entries only go to the outline's page index.
		if (mDocType == SPView.DocType.PDF) {
			SPDestination des = link.getBookmark().getDest();
			pdfView.gotoDestination(des);
		} else if (mDocType == SPView.DocType.OFD) {
			int pageIndex = link.getOutline().getPageIndex();
			pdfView.goToPage(pageIndex);
		}
	}

	/**
	 * 获取文档自定义目录
	 * @return ArrayList<OutlineLink>
	 */
	public ArrayList<OutlineLink> getCustomtagList() {
		Log.d(LOG_TAG, "getCustomtagList(): called");
		// Custom tags exist only for OFD documents; PDF and unknown types return null.
		if (mDocType == SPView.DocType.PDF) {
			return null;
		} else if (mDocType == SPView.DocType.OFD) {
			KgOfdCustomtag customtag = ofdDoc.getRootCustomtag();
			if (customtag != null) {
				outlineLinks = new ArrayList<OutlineLink>();
				addCustomtagLinks(customtag, 0);
				return outlineLinks;
			}
		}
		return null;
	}

	/**
	 * 自动跳转到自定义目录项对应文档内容（目录项点击后操作）
	 * @param link
	 *              OutlineLink：ArrayList<OutlineLink>子项
	 */
	public void gotoCustomtagItem(OutlineLink link) {
		// Moves to a custom tag and hands all its rectangles to the view for display. Only OFD
		// custom tag entries are handled; other entries, or tags with no rectangles, do nothing.
		Log.d(LOG_TAG, "gotoCustomtagItem(): called");
		if (link.getObjectType() == OutlineLink.ObjectType.OFDCUSTOMTAG) {
			HashMap<Integer, ArrayList<RectF>> pageTagTextRect = link.getCustomtag().getTextRect();
			if(pageTagTextRect==null||pageTagTextRect.size()==0){
				return;
			}

			// Convert every tag rectangle from page to view coordinates and find the first tagged page.
			int pageIndex = pdfView.getPageCounts();
			for(Map.Entry<Integer, ArrayList<RectF>> entry : pageTagTextRect.entrySet()){
				int startPage = entry.getKey();
				pageIndex = Math.min(startPage,pageIndex);
				ArrayList<RectF> rectFS = entry.getValue();
				int listSize = rectFS.size();
				// p holds the two corners of one rectangle. Each corner is converted in place from
				// page to view coordinates and written back, so the RectF objects in the returned
				// map now hold view coordinates.
				float[][] p = new float[2][2];
				for(int lindex = 0;lindex < listSize;lindex++) {
					RectF rectF = rectFS.get(lindex);
					p[0][0] = rectF.left;
					p[0][1] = rectF.top;
					p[1][0] = rectF.right;
					p[1][1] = rectF.bottom;
					pdfView.coordinatePageToView(startPage, p[0]);
					pdfView.coordinatePageToView(startPage, p[1]);
					rectF.left = p[0][0];
					rectF.top = p[0][1];
					rectF.right = p[1][0];
					rectF.bottom = p[1][1];
				}
			}
			// The first rectangle on the lowest tagged page is the target; the whole map is passed
			// along with it.
			RectF rectF = pageTagTextRect.get(pageIndex).get(0);
			pdfView.gotoCustomtag(pageTagTextRect, rectF);
		}
	}

	/**
	 * Same pre-order walk as addBookmarkLinks for OFD custom tags: entry, children at level+1,
	 * then next sibling at the same level.
	 */
	private void addCustomtagLinks(KgOfdCustomtag customtag, int level) {
		if (customtag == null) {
			return;
		}
		OutlineLink outlineLink = new OutlineLink(customtag.getTitle(), customtag, level);
		outlineLinks.add(outlineLink);
		KgOfdCustomtag  child;
		Log.i(LOG_TAG,"====customtag getChild");
		child = customtag.getChild();
		if (child != null) {
			Log.i(LOG_TAG,"====customtag child enum");
			addCustomtagLinks(child, level + 1);
		}

		KgOfdCustomtag next;

		Log.i(LOG_TAG,"====customtag getNext");
		next = customtag.getNext();

		Log.i(LOG_TAG,"====customtag next enum");
		addCustomtagLinks(next, level);
	}

	/**
	 * Both document types use the same view search; other types return null.
	 */
	public ArrayList<RectF> searchText(String word, int pageIndex) {
		if (mDocType == SPView.DocType.PDF) {
			return pdfView.searchText(word, pageIndex);
		} else if (mDocType == SPView.DocType.OFD) {
            return pdfView.searchText(word, pageIndex);
        }
		return null;
	}

	/**
	 * Steps to the next stored search hit; the flag is passed on to the view.
	 */
	public int searchTextNext(boolean hightTitleColor) {
		return pdfView.searchTextNext(hightTitleColor);
	}

	/**
	 * Steps to the previous stored search hit with the same flag.
	 */
	public int searchTextPrevious(boolean hightTitleColor) {
		return pdfView.searchTextPrevious(hightTitleColor);
	}

	/**
	 * Clears the view's stored hit rectangles and current hit directly through its fields, then
	 * redraws so the highlights disappear.
	 */
	public void stopSearchText() {
	    pdfView.mSearchTextRect.clear();
        pdfView.mCurrRect = null;
        pdfView.invalidate();
	}
	
	/**
	 * These limit getters return 0 before the view exists, instead of throwing.
	 */
	public float getViewTopLimit(){
		if (pdfView != null) 
			return pdfView.getTopLimit();
		return 0;
	}
	
	public float getViewBottomLimit(){
		if (pdfView != null) 
			return pdfView.getBottomLimit();
		return 0;
	}
	
	public float getViewLeftLimit(){
		if (pdfView != null) 
			return pdfView.getLeftLimit();
		return 0;
	}
	
	public float getViewRightLimit(){
		if (pdfView != null) 
			return pdfView.getRightLimit();
		return 0;
	}
	
	/**
	 * Scrolls the document view, not this container; does nothing before the view exists.
	 */
	public void pdfViewScrollTo(int x, int y){
		if (pdfView != null) 
			pdfView.scrollTo(x, y);
	}
	
	/**
	 * Scroll values of the document view; 0 before it exists.
	 */
	public int getPDFViewScrollX(){
		if (pdfView != null) 
			return pdfView.getScrollX();
		
		return 0;
	}
	
	public int getPDFViewScrollY(){
		if (pdfView != null) 
			return pdfView.getScrollY();
		
		return 0;
	}

	/**
	 * 获取文档中页面的总数
	 * @return 页面个数
	 */
	public int getPageCount() {
		Log.d(LOG_TAG, "getPageCount(): called");

		int pages = 0;
		// The count comes from the document, not the view, and is 0 when no type is set.
		if (mDocType == SPView.DocType.PDF) {
			pages = (int) pdfDoc.getPages().getCount();
		} else if (mDocType == SPView.DocType.OFD) {
			pages = ofdDoc.countPages();
		}
		return pages;
	}

	/**
	 * 获取当前页面的编号
	 * @return 当前页编号
	 */
	public int getCurrentPageNo() {
		Log.d(LOG_TAG, "getCurrentPageNo(): called");
		// Current page as tracked by the view, 0-based like jumpToPage.
		return pdfView.getCurrentPage();
	}

	/**
	 * 跳转到指定页面
	 * @param pageNum 页码（0-n）
	 */
	public void jumpToPage(int pageNum) {
		Log.d(LOG_TAG, "jumpToPage(): called");
		// Page numbers are 0-based, as the javadoc states.
		pdfView.goToPage(pageNum);
	}

	/**
	 * 设置页面的缩放比例
	 * @param zoom 缩放比例
	 */
	public void setPageZoom(float zoom) {
		Log.d(LOG_TAG, "setPageZoom(): called");
		if(isReadOnly){
			return;
		}
		// commitZoom follows setZoom here, which setDocumentZoom does not do.
		pdfView.setZoom(zoom);
		pdfView.commitZoom();
	}
	
	/**
	 * 设置最大放大倍数
	 * @param zoom
	 * 		 放大倍数
	 */
	public void setMaxPageZoom(float zoom){
	    Log.d(LOG_TAG, "setMaxPageZoom(): called");
	    if(isReadOnly){
			return;
		}
	    // Stores the upper zoom limit in the view; ignored when read-only or before the view
	    // exists.
	    if (pdfView != null) 
	        pdfView.setMaxZoom(zoom);
	}

	/**
	 * 获取页面的缩放比例
	 * @return 缩放比例
	 */
	public float getPageZoom() {
		Log.d(LOG_TAG, "getPageZoom(): called");
		// Same value as getDocumentZoom.
		return pdfView.getZoom();
	}

	/**
	 * 刷新指定页面
	 * @param i 页码
	 */
	public void refreshPage(int i) {
		Log.d(LOG_TAG, "refreshPage(): called");
		// Redraws one page in the view; the document page is not refreshed.
		pdfView.refresh(i);
	}

	/**
	 * 在指定页码位置添加空白页 目前只支持pdf文档
	 * @param pageNo 页码
	 */
	public void addBlankPage(final int pageNo) {
		Log.d(LOG_TAG, "addBlankPage(): called");
		if(isReadOnly){
			return;
		}
		if (mDocType == SPView.DocType.PDF) {
			// The new page takes its size and rotation from page 0's media box, whatever position
			// it is inserted at.
			SPRect rect = pdfDoc.getPageBounds(0, SPBoxEnum.MEDIA);
			float width = rect.width();
			float height = rect.height();
			int orientation = (int) pdfDoc.getPageRotate(0);
			pdfDoc.insertBlankPage(width, height, orientation, pageNo);
			// Every page is refreshed in the document and the view is rebuilt with its own current
			// mode, since the indexes after pageNo all move by one.
			for (int i = 0; i < pdfDoc.getPages().getCount(); i++) {
				pdfDoc.refreshPage(i, true);
			}
			pdfView.reLoadView(pdfView.getReadMode(), true);
		} else if (mDocType == SPView.DocType.OFD) {
			// Blank pages are PDF only; OFD gets a toast.
			ToastUtils.showToast(mContext, "暂不支持ofd文档增加空白页功能。");
		}

	}

	/**
	 * 获取打开的文件所有页面的图片
	 * @return 获取的文件所有页的图片
	 */
	public synchronized ArrayList<Bitmap> pagesToBitmaps() {
		// Synchronized so two render calls on this view do not run at once. Returns one bitmap per
		// page in page order, or null when read-only.
		Log.d(LOG_TAG, "pagesToBitmaps(): called");
		if(isReadOnly){
			return null;
		}
		ArrayList<Bitmap> pageBitmaps = new ArrayList<Bitmap>();

		// One pixel size for all pages: the rect is taken from page 0's view bounds, so pages of
		// other sizes are rendered into page 0's dimensions.
		RectF pageBox = pdfView.getPageView1fBounds(0);
		Rect rect = new Rect(0, 0, (int) pageBox.width(), (int) pageBox.height());

		for (int i = 0; i < getPageCount(); i++) {
			if (mDocType == SPView.DocType.PDF) {
				// PDF rendering takes a dpi value: the view aspect ratio times 72, e.g. a ratio of
				// 1.5 gives 108. OFD takes the ratio itself as its scale.
				float dpi = pdfView.getPageViewAspectRatio(i) * 1.0f * 72.0f;				
				pageBitmaps.add(pdfDoc.renderPageToBitmap(i, dpi, rect));
			} else if (mDocType == SPView.DocType.OFD) {
				 float dpi = pdfView.getPageViewAspectRatio(i) * 1.0f;
		            pageBitmaps.add(ofdDoc.drawPageByRect(i, rect, dpi));
			}
		}
		return pageBitmaps;
	}

   /**
    * 获取指定页码的图片
    * Get the picture of the specified page (the page number need to be below the total number of pages)
    */
	   
   public synchronized Bitmap pageToBitmap(int pageIndex) {
	   Log.d(LOG_TAG, "pageToBitmap(): called");
	   if(isReadOnly){
		   return null;
	   }
       Bitmap bitmap = null;
       // Unlike pagesToBitmaps, the size comes from this page's own view bounds.
       RectF pageBox = pdfView.getPageView1fBounds(pageIndex);
       Rect rect = new Rect(0, 0, (int) pageBox.width(), (int) pageBox.height());
       if (mDocType == SPView.DocType.PDF) {
           // Same dpi rule as pagesToBitmaps: aspect ratio times 72 for PDF, the plain ratio for
           // OFD; an unknown type returns null.
           float dpi = pdfView.getPageViewAspectRatio(pageIndex) * 1.0f * 72.0f;
          bitmap = pdfDoc.renderPageToBitmap(pageIndex, dpi, rect);
       } else if (mDocType == SPView.DocType.OFD) {
           float dpi = pdfView.getPageViewAspectRatio(pageIndex) * 1.0f;
           bitmap = ofdDoc.drawPageByRect(pageIndex, rect, dpi);
       }
       return bitmap;
   }

    /**
     * Hand-write overlay added by openHandWriteAnnotation. Every save and close path that finds it
     * removes it from rootLayout and sets this back to null.
     */
    private View anchorView;


    /**
     * Set by setVectorSign. Together with drawingActive it decides whether pen type 0 strokes are
     * saved as vector stamp data or as an image.
     */
    private boolean isHandWriteAllowed;
    /***********************************
     * 添加水印、插入手写内容、插入图片、插入文本批注
     ********************************************************************/

    /**
     * 添加文本水印，对文档内所有页全部添加
     *
     * @param fontPath   字库文件路径
     * @param text       水印文字
     * @param waterName  水印名
     * @param x          水印文字位置x
     * @param y          水印文字位置y
     * @param AlignMode  对齐模式
     * @param rotation   水印旋转角度
     * @param transCoef  透明度
     * @param scaling    比例
     * @param color      文本对齐方式
     * @param isUnderTxt 水印是否置于底层
     * @param isUnit     是否带下划线
     * @return 是否添加成功
     */
    public boolean addTextWaterMarkInDocument(String fontPath,
                                              String text, String waterName,
                                              float x, float y, int AlignMode, int rotation,
                                              float transCoef, float scaling, int color,
                                              boolean isUnderTxt, boolean isUnit) {
        // Watermarks every page of a PDF in one call; OFD and read-only return false.
        Log.d(LOG_TAG, "addTextWaterMarkInDocument(): called");
        if (isReadOnly)
            return false;
        if (mDocType == SPView.DocType.OFD) {
            ToastUtils.showToast(mContext, "暂不支持ofd文档增加水印功能。");
            return false;
        }
        // getDocument returns pdfDoc here because read-only was already ruled out. The watermark
        // is built from the document handle and page handle -1, whereas addTextWaterMark passes a
        // loaded page's handle.
        SPWaterMark waterMark = new SPWaterMark(getDocument().getDocHandler(), -1L);
        waterMark.setFontPath(fontPath);
        waterMark.setWaterMarkText(text);
        waterMark.setWaterMarkName(waterName);
        waterMark.setOffsetPoint(x, y);
        waterMark.setAlignMode(AlignMode);
        waterMark.setWaterMarkRotate(rotation);
        waterMark.setWaterMarkScale(scaling);
        waterMark.setWaterMarkAlpha(transCoef);
        // The parameter named color is what goes into setTextAlign, matching the javadoc's
        // description of it as alignment.
        waterMark.setTextAlign(color);
        waterMark.setWaterMarkBottom(isUnderTxt);
        waterMark.setWaterMarkUnderLine(isUnit);
        return waterMark.addTextWaterMarkInDocument();
    }

    /**
     * 在指定页添加文本水印
     *
     * @param pageIndex  页码
     * @param fontPath   字库文件路径
     * @param text       水印文字
     * @param waterName  水印名
     * @param x          水印文字位置x
     * @param y          水印文字位置y
     * @param AlignMode  对齐模式
     * @param rotation   水印旋转角度
     * @param transCoef  透明度
     * @param scaling    比例
     * @param color      文本对齐方式
     * @param isUnderTxt 水印是否置于底层
     * @param isUnit     是否带下划线
     * @return 是否添加成功
     */
    public boolean addTextWaterMark(int pageIndex, String fontPath,
                                    String text, String waterName,
                                    float x, float y, int AlignMode, int rotation,
                                    float transCoef, float scaling, int color,
                                    boolean isUnderTxt, boolean isUnit) {
        Log.d(LOG_TAG, "addTextWaterMark(): called");
        if (isReadOnly)
            return false;
        if (mDocType == SPView.DocType.OFD) {
            ToastUtils.showToast(mContext, "暂不支持ofd文档增加水印功能。");
            return false;
        }

        // A null page returns false; the page is loaded before its handles are read.
        SPPage spPage = pdfDoc.getPages().getPage(pageIndex);
        if (spPage == null)
            return false;
        spPage.load();

        SPWaterMark waterMark = new SPWaterMark(spPage.getDocumentHandle(), spPage.getPageHandle());
        waterMark.setFontPath(fontPath);
        waterMark.setWaterMarkText(text);
        waterMark.setWaterMarkName(waterName);
        waterMark.setOffsetPoint(x, y);
        waterMark.setAlignMode(AlignMode);
        waterMark.setWaterMarkRotate(rotation);
        waterMark.setWaterMarkScale(scaling);
        waterMark.setWaterMarkAlpha(transCoef);
        waterMark.setTextAlign(color);
        waterMark.setWaterMarkBottom(isUnderTxt);
        waterMark.setWaterMarkUnderLine(isUnit);
        boolean result = waterMark.addTextWaterMark();
        // Only a successful add refreshes the page in the document; the view is not refreshed
        // here.
        if (result) {
            pdfDoc.refreshPage(pageIndex, true);
        }
        return result;

    }

    /**
     * 删除带指定水印名的水印
     *
     * @param pageIndex 页码,当前页为pageIndex, 所有页为-1
     * @param waterName 指定的水印名
     */
    public void deleteTextWaterMark(int pageIndex, String waterName) {
        if (isReadOnly)
            return;
        if (mDocType == SPView.DocType.OFD) {
            ToastUtils.showToast(mContext, "暂不支持ofd文档删除水印功能。");
            return;
        }
        if (pageIndex == -1) {//删除pdf所有页带此水印名的水印
            // Each page gets its own SPWaterMark with the name. Pages are refreshed whatever the
            // delete result, unlike the single-page branch below, which refreshes only on success.
            long pageCount = pdfDoc.getPages().getCount();
            for (int i = 0; i < pageCount; i++) {
                SPPage page = pdfDoc.getPages().getPage(i);
                if (page == null)
                    continue;
                page.load();

                SPWaterMark waterMark = new SPWaterMark(page.getDocumentHandle(), page.getPageHandle());
                waterMark.setWaterMarkName(waterName);
                boolean result = waterMark.deleteWaterMark();
                Log.i(LOG_TAG, "====delete all " + i + ": " + result);
                pdfDoc.refreshPage(i, true);
            }
            return;
        }
        // A page index other than -1 deletes on that page only; a null page returns quietly.
        SPPage page = pdfDoc.getPages().getPage(pageIndex);
        if (page == null)
            return;
        page.load();

        SPWaterMark waterMark = new SPWaterMark(page.getDocumentHandle(), page.getPageHandle());
        waterMark.setWaterMarkName(waterName);
        boolean result = waterMark.deleteWaterMark();
        if (result) {
            pdfDoc.refreshPage(pageIndex, true);
        }
    }


    /**
     * 插入图片批注
     *
     * @param pageIndex  页码
     * @param left       批注位置区域左边x
     * @param top        批注位置区域上边y
     * @param width      批注宽度
     * @param height     批注高度
     * @param pictureUrl 图片本地存放路径
     * @param title      批注标题
     * @param createTime 创建时间
     * @param flags      未使用
     * @param annotId    批注id
     * @param uniqueName 唯一标识
     * @param annotInfo  批注json
     */
    public void insertHandWriteAnnotation(int pageIndex, float left, float top, float width, float height, String pictureUrl, String title, String createTime, int flags, String annotId, String uniqueName, String annotInfo) {
        // Turns an import record into an image annotation; flags is not used. Page -1 and
        // read-only return at once.
        Log.d(LOG_TAG, "insertHandWriteAnnotation(): called");
        if (isReadOnly) return;
        if (pageIndex == -1) return;

        float[] rcAnnot = new float[4];

        if (mDocType == SPView.DocType.PDF) {
            // Every rotation branch builds the same [left, top, left+width, top+height] array,
            // e.g. (50, 100, 200, 80) gives [50, 100, 250, 180]. A PDF rotation that is not a
            // multiple of 90 leaves the array all zero.
            float degrees = (float) (pdfDoc.getPageRotate(pageIndex) % 360);
            if (degrees == 270 || degrees == 90) {
                {
                    rcAnnot[0] = left;
                    rcAnnot[1] = top;
                    rcAnnot[2] = left + width;
                    rcAnnot[3] = top + height;
                }
            } else if (degrees == 180 || degrees == 0) {
                {
                    rcAnnot[0] = left;
                    rcAnnot[1] = top;
                    rcAnnot[2] = left + width;
                    rcAnnot[3] = top + height;
                }
            }
        } else if (mDocType == SPView.DocType.OFD) {
            rcAnnot[0] = left;
            rcAnnot[1] = top;
            rcAnnot[2] = left + width;
            rcAnnot[3] = top + height;
        }
        // The image type comes from the file's first bytes. isOwner is false, so the view is not
        // refreshed here.
        insertImgAnnot2(pictureUrl, detectImageType(pictureUrl), rcAnnot,
                pageIndex, title, createTime, false, annotId, uniqueName, annotInfo);
    }


    /**
     * 导入图片批注
     *
     * @param pageIndex  页码
     * @param left       批注位置区域左边x
     * @param top        批注位置区域上边y
     * @param width      批注宽度
     * @param height     批注高度
     * @param pictureUrl 图片地址
     * @param title      批注标题
     * @param createTime 创建时间
     * @param flags      未使用
     * @param annotId    批注id
     * @param uniqueName 唯一标识
     * @param annotInfo  批注json
     * @param imgWidth   图片宽度
     * @param imgHeight  图片高度
     * @param rotate     旋转角度(-1代表使用文档自己的旋转角度)
     */

    private void importImageAnnot2(int pageIndex, float left, float top,
                                   float width, float height, String pictureUrl, String title, String createTime, int flags, String annotId, String uniqueName, String annotInfo,
                                   float imgWidth, float imgHeight, int rotate) {
        // Imports an image annotation into a PDF with an explicit image size; OFD does nothing.
        // flags is unused.
        Log.d(LOG_TAG, "importImageAnnot(): called");
        if (pageIndex == -1) return;

        if (mDocType == SPView.DocType.PDF) {
            float[] rcAnnot = new float[4];
            long docRotate = pdfDoc.getPageRotate(pageIndex);
            // rotate -1 means the page's own rotation; any other value is used as given. After mod
            // 360 it decides whether the image width and height swap.
            long degrees = (rotate == -1) ? docRotate : rotate;
            Log.i(LOG_TAG, "====rotate:" + rotate);
            degrees = degrees % 360;
            // As in insertHandWriteAnnotation, each rotation branch builds the same rect, and any
            // other angle leaves it all zero.
            if (degrees == 270 || degrees == 90) {
                {
                    rcAnnot[0] = left;
                    rcAnnot[1] = top;
                    rcAnnot[2] = left + width;
                    rcAnnot[3] = top + height;
                }
            } else if (degrees == 180 || degrees == 0) {
                {
                    rcAnnot[0] = left;
                    rcAnnot[1] = top;
                    rcAnnot[2] = left + width;
                    rcAnnot[3] = top + height;
                }
            }

            SPAnnotation.Image_Type imgType = detectImageType(pictureUrl);

            SPPage spPage = pdfDoc.getPages().getPage(pageIndex);
            spPage.load();
            SPAnnotation annotation = spPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_STAMP);
            // The annotation takes the page's rotation, not the rotate parameter; rotate only
            // affects the width/height swap below.
            long pageRotate = spPage.getRotation();
            Log.d(LOG_TAG, "importImageAnnot(): setRect before:[" + rcAnnot[0] + "," + rcAnnot[1] + "," + rcAnnot[2] + "," + rcAnnot[3] + "]");
            annotation.setRotation(pageRotate);

            annotation.setRect(rcAnnot);
            Log.d(LOG_TAG, "importImageAnnot(): setRect end:[" + rcAnnot[0] + "," + rcAnnot[1] + "," + rcAnnot[2] + "," + rcAnnot[3] + "]");

            if (title != null) {
                annotation.setTitle(title);
            }

            if (createTime != null) {
                Log.i(LOG_TAG, "====image annot create time:" + createTime);
                annotation.setCreationDate(createTime);
            }

            String json = null;
            // An empty or null annotInfo is replaced by a default JSON built from type Stamp, the
            // title and the picture path.
            if (annotInfo == null || annotInfo.equals("")) {
                json = annotInfo2Json("Stamp", title, pictureUrl, null);
            } else {
                json = annotInfo;
            }

            annotation.setAnnotInfo(json);

            annotation.setAnnotID(annotId);

            // An empty per-annotation unique name falls back to the view-wide mUniqueName.
            if (!TextUtils.isEmpty(uniqueName)) {
                annotation.setUniqueName(uniqueName);
            } else {
                annotation.setUniqueName(mUniqueName);
            }

            // Multiply blending is applied only when the inherited isMultiplyBlendMode flag is on.
            if (isMultiplyBlendMode) {
                annotation.setBlendMode("Multiply");
            }
            // E.g. a 100x40 image on a 90 or 270 degree page is passed as 40x100.
            if (degrees == 90 || degrees == 270) {//宽高要转换
                float temp = imgWidth;
                imgWidth = imgHeight;
                imgHeight = temp;
            }

            // The V2 call takes the image size explicitly; insertImgAnnot2 instead uses
            // setImageAppearance, which has no size.
            annotation.setImageAppearanceFromHandleV2(imgType, pictureUrl, imgWidth, imgHeight);

            annotation.setRotation(pageRotate);
            annotation.updateAppearance();
            // The page is freed before the document page is refreshed; the view itself is not
            // refreshed here.
            spPage.free();
            pdfDoc.refreshPage(pageIndex, false);
        }
    }

    /**
     * Picks the image type from the file's first bytes. JPEG is the default, so an unknown or
     * unreadable file is treated as JPEG; only a PNG signature prefix changes it.
     */
    private SPAnnotation.Image_Type detectImageType(String fileUrl) {
        String sbHeader = readFileHeader(fileUrl);
        SPAnnotation.Image_Type imgType = SPAnnotation.Image_Type.JPEG;

        if (sbHeader.startsWith("FFD8FF") || sbHeader.startsWith("ffd8ff")) {
            imgType = SPAnnotation.Image_Type.JPEG;
        } else if (sbHeader.startsWith("89504E47") || sbHeader.startsWith("89504e47")) {
            imgType = SPAnnotation.Image_Type.PNG;
        }
        return imgType;
    }

    /**
     * Opens the file, reads up to 20 bytes into a zeroed buffer and hex-encodes all 20, so a
     * shorter file ends in "00" pairs. Any exception, such as a missing file, is logged and the
     * empty string returned.
     */
    private String readFileHeader(String fileUrl) {
        String value = "";
        FileInputStream is = null;
        try {
            is = new FileInputStream(fileUrl);
            byte[] b = new byte[20];
            is.read(b, 0, b.length);
            value = bytesToHex(b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return value;
    }

    /**
     * 指定位置插入文本批注
     *
     * @param pageIndex  批注所在pdf页的编号
     * @param x          批注位于pdf中的x坐标
     * @param y          批注位于pdf中的y坐标
     * @param content    文本批注的内容
     * @param title      批注标题
     * @param createTime 创建时间
     * @param anntationId    批注id
     */
    public void insertTextAnnotation(int pageIndex, float x, float y,
                                     String content, String title, String createTime, String anntationId) {
        // Adds a fixed-size note icon on a PDF page at user-space (x, y). Page -1 returns, and the
        // OFD branch adds nothing.
        Log.d(LOG_TAG, "insertTextAnnotation(): called");

        if (isReadOnly)
            return;

        if (mDocType == SPView.DocType.PDF) {
            if (pageIndex == -1)
                return;

            SPPage spPage = pdfDoc.getPages().getPage(pageIndex);
            SPAnnotation annotation = spPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_TEXT);
            annotation.setRotation(pdfDoc.getPageRotate(pageIndex) % 360);
            // Fixed icon box: x to x+20 and y to y+18, e.g. (100, 200) gives [100, 200, 120, 218].
            float defaultSize = 20.0f;
            float[] rectArr = {x, y, x + defaultSize, y + defaultSize - 2};

            annotation.setContents(content);
            annotation.setRect(rectArr);
            annotation.setBorderWidth(0);

            annotation.setTitle(title);
            annotation.setCreationDate(createTime);
            annotation.setAnnotID(anntationId);
            // Appearance is rebuilt after all fields are set, then the page is freed and refreshed
            // in the document only.
            annotation.updateAppearance();
            spPage.free();
            pdfDoc.refreshPage(pageIndex, false);
        } else if (mDocType == SPView.DocType.OFD) {

        }
    }

    /**
     * Shared image annotation writer. PDF: a stamp annotation with the image as its standard
     * appearance plus info JSON, ID and unique name. OFD: the file's bytes are inserted as an
     * image object sized from rc and given the creation date. rc is [left, top, right, bottom] in
     * the coordinates each caller prepared.
     */
    private void insertImgAnnot2(String pictureUrl,
                                 SPAnnotation.Image_Type imgType, float[] rc, int pageIndex, String title, String createTime,
                                 boolean isOwner, String annotId, String uniqueName, String annotInfo) {
        Log.d(LOG_TAG, "insertImgAnnot(): called");
        if (isReadOnly)
            return;

        if (mDocType == SPView.DocType.PDF) {
            SPPage spPage = pdfDoc.getPages().getPage(pageIndex);
            spPage.load();
            SPAnnotation annotation = spPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_STAMP);
            long pageRotate = spPage.getRotation();
            // The rotation is set before the rect and again after the appearance, both times to
            // the page's rotation.
            annotation.setRotation(pageRotate);

            annotation.setRect(rc);

            if (title != null) {
                annotation.setTitle(title);
            }

            if (createTime != null) {
                annotation.setCreationDate(createTime);
            }

            String json = null;
            // Empty or null annotInfo gets a default JSON of type Stamp with the title and the
            // picture path.
            if (annotInfo == null || annotInfo.equals("")) {
                json = annotInfo2Json("Stamp", title, pictureUrl, null);
            } else {
                json = annotInfo;
            }

            annotation.setAnnotInfo(json);
            annotation.setAnnotID(annotId);

            // An empty unique name falls back to mUniqueName, as in the other insert methods.
            if (!TextUtils.isEmpty(uniqueName)) {
                annotation.setUniqueName(uniqueName);
            } else {
                annotation.setUniqueName(mUniqueName);
            }

            if (isMultiplyBlendMode) {
                annotation.setBlendMode("Multiply");
            }

            // The image type argument decides how the file is decoded for the appearance; several
            // callers pass JPEG whatever the file holds.
            annotation.setImageAppearance(SPAnnotation.Appearance_Type.STANDARD, imgType, pictureUrl);
            annotation.setRotation(pageRotate);
            annotation.updateAppearance();
            spPage.free();
            pdfDoc.refreshPage(pageIndex, false);
        } else if (mDocType == SPView.DocType.OFD) {
            KgOfdPage spPage = ofdDoc.getPages().getPage(pageIndex);
            spPage.load();

            // The whole file is read; a read failure returns without inserting or refreshing.
            byte[] imgData = readFileBytes(new File(pictureUrl));
            if (imgData == null) return;
            // Width and height come from rc truncated to int, e.g. [10.7, 20, 110.2, 70] gives 99
            // by 50; the position is the truncated left and top.
            int width = (int) (rc[2] - rc[0]);
            int height = (int) (rc[3] - rc[1]);

            Log.i(LOG_TAG, "====insertImg data:" + imgData.length);
            long ret = ofdDoc.insertImage(spPage.getPageHandle(),
                    imgData, width, height,
                    (int) rc[0], (int) rc[1], title);
            Log.i(LOG_TAG, "====insertImg ret:" + ret);
            // The returned value is wrapped as an annotation on this page so its creation date can
            // be set; title went in with insertImage.
            KgOfdAnnotation ofdAnnotation = new KgOfdAnnotation(ret, spPage);

            Log.i(LOG_TAG, "====insertImg createTime:" + createTime);
            ofdAnnotation.setCreationDate(createTime);
        }
        // Only isOwner true refreshes the view here; every caller in this class passes false.
        if (isOwner) {
            pdfView.refresh(pageIndex);
        }
    }

    /**
     * 将指定图片插入到签名域
     *
     * @param imgPath       图片路径
     * @param fieldName     签名域名称
     * @param scaleMode     未使用
     * @param nHorAlignMode 未使用
     */
    public void insertSignatureInField(String imgPath, String fieldName,
                                       int scaleMode, float nHorAlignMode) {
        Log.d(LOG_TAG, "insertSignatureInField(): called");
        if (isReadOnly) return;

        if (mDocType == SPView.DocType.PDF) {
            // Every field with the given name gets the image, placed over the field's rect in PDF
            // user space as [llx, lly, urx, ury]. The type passed is always JPEG, and the author
            // is mUserName.
            ArrayList<SPField> fieldList = findFieldsByName(fieldName);
            for (int i = 0; i < fieldList.size(); i++) {

                SPField field = fieldList.get(i);
                int pageIndex = field.getPageIndex();
                SPRect rect = field.getRect();
                float[] rc = new float[]{rect.llx, rect.lly, rect.urx, rect.ury};

                insertImgAnnot2(imgPath, SPAnnotation.Image_Type.JPEG, rc, pageIndex,
                        mUserName, null, false, null, null, null);
            }
        } else if (mDocType == SPView.DocType.OFD) {
            // Field operations are PDF only; OFD gets a toast.
            ToastUtils.showToast(mContext, "暂不支持ofd文档域相关操作。");
        }
    }


    /**
     * 将指定图片插入到首个搜索到的文本的中心位置
     *
     * @param imgPath       图片路径
     * @param text          被搜索的文本
     * @param nHorAlignMode 未使用
     */
    public void insertSignatureInText(String imgPath, String text, float nHorAlignMode) {
        Log.d(LOG_TAG, "insertSignatureInText(): called");
        if (isReadOnly) return;

        if (mDocType == SPView.DocType.PDF) {
            // Page -1 makes getSearchTextInfo search all pages; only the first hit found is used,
            // and nothing happens when there is none.
            ArrayList<SearchTextInfo> searchResultInfo = getSearchTextInfo(text, -1);
            if (searchResultInfo != null && searchResultInfo.size() > 0) {
                final SearchTextInfo textInfo = searchResultInfo.get(0);
                int pageIndex = textInfo.getTextPageIndex();
                float[] currentStampCenter = textInfo.getTextCenterPoint();

                // inJustDecodeBounds reads only the image size without decoding pixels. The pixel
                // size is then used directly as page units.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgPath, options);
                int imgWidth = options.outWidth;
                int imgHeight = options.outHeight;

                float[] rc = new float[4];
                // Integer halves around the hit's center, e.g. center (300, 400) and a 101x60
                // image give [250, 370, 350, 430].
                rc[0] = (currentStampCenter[0] - imgWidth / 2);
                rc[1] = (currentStampCenter[1] - imgHeight / 2);
                rc[2] = (currentStampCenter[0] + imgWidth / 2);
                rc[3] = (currentStampCenter[1] + imgHeight / 2);

                insertImgAnnot2(imgPath, SPAnnotation.Image_Type.JPEG, rc, pageIndex,
                        mUserName, null, false, null, null, null);

            }
        } else if (mDocType == SPView.DocType.OFD) {
            ToastUtils.showToast(mContext, "暂不支持ofd文档文本定位插入图片功能。");
        }


    }

    /**
     * 保存签名到pdf中指定名称的域
     *
     * @param signView  手写签名视图
     * @param fieldName 域名称
     */
    public void doSaveSignByFieldName(final PDFHandWriteView signView, final String fieldName) {
        // Saves a hand-written signature into the first field with the given name. Read-only,
        // empty drawings and fields not found all return without saving.
        Log.d(LOG_TAG, "doSaveSignByFieldName(): called");
        if (isReadOnly) return;
        if (signView.isEmpty()) return;

        if (mDocType == SPView.DocType.PDF) {
            ArrayList<SPField> fieldList = findFieldsByName(fieldName);
            if (fieldList.size() == 0)
                return;
            SPField field = fieldList.get(0);
            final SPRect rect = field.getRect();
            final int pageIndex = field.getPageIndex();


            // Vector saving needs pen type 0 and either drawingActive or isHandWriteAllowed; every
            // other case saves the strokes as a JPEG image.
            if ((drawingActive || isHandWriteAllowed) && signView.getPenType() == 0) {

                saveSignatureAsVector(signView, rect, pageIndex);
            } else {
                saveSignatureAsImage(signView, rect, pageIndex);
            }

        } else if (mDocType == SPView.DocType.OFD) {
            ToastUtils.showToast(mContext, "暂不支持ofd文档域相关操作。");
        }

    }

    /**
     * Background save of a drawn signature as an image: export the drawn area, write it as JPEG
     * under the temp signature folder, and insert it as a stamp over the field's rect. The UI
     * thread shows and then dismisses a progress dialog, refreshes the page and notifies the
     * handwriting listener with null.
     */
    private void saveSignatureAsImage(final PDFHandWriteView signView, final SPRect rect, final int pageIndex) {
        new AsyncTask<Void, Void, Void>() {

            ProgressDialog progressDialog;

            @Override
            protected Void doInBackground(Void... params) {
                return saveImageAnnot(params);
            }

            protected Void saveImageAnnot(Void... params) {
                RectF selectRect = signView.getAdjustiveCoordinatesRect(1.0f);
                Bitmap desmBitmap = signView.exportToBitmapArea(selectRect);
                long lTimestamp = System.currentTimeMillis();
                // The file name is a seconds-resolution timestamp with no extension, so two saves
                // within the same second write to the same file.
                String sFullPath = FILEDIR_PATH + "/tempsignatures/";
                SPAnnotation.Image_Type imgType = SPAnnotation.Image_Type.JPEG;
                String s = DateFormat.format("yyyyMMddkkmmss", lTimestamp).toString();

                // saveBitmap2File recycles desmBitmap once it has been written, so the bitmap is
                // not used afterwards.
                if (saveBitmap2File(sFullPath + s, desmBitmap, Bitmap.CompressFormat.JPEG, true)) {
                    float[] rc = new float[4];
                    rc[0] = rect.llx;
                    rc[1] = rect.lly;
                    rc[2] = rect.urx;
                    rc[3] = rect.ury;

                    // The creation date is the same timestamp written in readable form.
                    insertImgAnnot2(sFullPath + s, imgType, rc, pageIndex, mUserName, DateFormat.format("yyyy-MM-dd HH:mm:ss", lTimestamp).toString(), false, null, null, null);
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(mContext, "",
                        "正在保存...");
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                progressDialog.dismiss();
                pdfView.refresh(pageIndex);
                if (mOnHandwritingSavedListener != null) {
                    mOnHandwritingSavedListener.onHandwritingSaved(null);
                }
            }
        }.execute();
    }

    /**
     * Background save of a drawn signature as vector data into a stamp annotation covering the
     * field's rect, followed by the same UI-thread steps as saveSignatureAsImage.
     */
    private void saveSignatureAsVector(final PDFHandWriteView signView, final SPRect rect, final int pageIndex) {
        new AsyncTask<Void, Void, Void>() {

            ProgressDialog progressDialog;

            @Override
            protected Void doInBackground(Void... params) {
                return saveStampAnnot(params);
            }

            protected Void saveStampAnnot(Void... params) {
                float newWidth = rect.width();
                float newHeight = rect.height();

                RectF selectRect = signView.getAdjustiveCoordinatesRect(1.f);
                // The crop box gives the page size in page units used to scale from view pixels.
                SPRect pdfRect = pdfDoc.getPageBounds(pageIndex, SPBoxEnum.CROP);

                DisplayMetrics dm = new DisplayMetrics();
                dm = getResources().getDisplayMetrics();
                // Scale maps the selection from view pixels to page units and then relative to the
                // field size, e.g. a 300-pixel selection, a 600-unit page, a 1200-pixel view and a
                // 150-unit field give 300*600/1200/150 = 1.
                float scaleX = selectRect.width() * pdfRect.width() / pdfView.getWidth() / newWidth;
                float scaleY = selectRect.height() * pdfRect.height() / pdfView.getHeight() / newHeight;

                // Page rotation mod 360 is handed to the drawing export together with the larger
                // of the two scales, so one factor covers both axes.
                long lRotate = pdfDoc.getPageRotate(pageIndex) % 360;
                String demirbasBuilder = signView.getVertorInfo(pdfView.getWidth(), dm.density,
                        pdfView.getZoom(), pdfRect.width(), selectRect.left, selectRect.bottom,
                        0, 0, Math.max(scaleX, scaleY), (int) lRotate);

                SPPage page = pdfDoc.getPages().getPage(pageIndex);
                // A null page skips the insert, but the post-execute step still refreshes and
                // notifies.
                if (page != null) {
                    SPAnnotation pdfSignAnnotation = page.addAnnotation(SPAnnotSubtype.SP_ANNOT_STAMP);
                    if (isMultiplyBlendMode) {
                        pdfSignAnnotation.setBlendMode("Multiply");
                    }
                    pdfSignAnnotation.setTitle(getUserName()); // 设置签名人
                    pdfSignAnnotation.setRect(new float[]{rect.llx, rect.lly, rect.urx, rect.ury});
                    // The same field rect bounds the vector data, so the strokes are placed inside
                    // the field.
                    pdfSignAnnotation.setVertorData(rect.llx, rect.lly, rect.urx, rect.ury, demirbasBuilder);
                    pdfSignAnnotation.setAnnotID(null);
                    pdfSignAnnotation.updateAppearance();
                    page.free();
                    pdfDoc.refreshPage(pageIndex, false);
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(mContext, "",
                        "正在保存...");
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                progressDialog.dismiss();
                pdfView.refresh(pageIndex);
                if (mOnHandwritingSavedListener != null) {
                    mOnHandwritingSavedListener.onHandwritingSaved(null);
                }
            }
        }.execute();
    }

    /**
     * Inserts an image into every field named tag through insertSignatureInField; the -1 and 1f
     * values fill parameters that method does not read.
     */
    public void insertPhotoIntoPDF(String image, String tag) {
    	Log.d("IAppPDFView", "insertPhotoIntoPDF(): called");

    	if (isReadOnly)
			return;

        if (mDocType == SPView.DocType.PDF) {
     	   insertSignatureInField(image, tag, -1, 1f);
		} else if (mDocType == SPView.DocType.OFD){
			ToastUtils.showToast(mContext, "暂不支持ofd文档域相关操作。");
		}
    }

    /**
     * Adds a sound annotation to a PDF page at user-space (x, y); OFD gets a toast. annotId is
     * used as both the title and the JSON's second value, while the annotation ID itself is set to
     * null.
     */
    public void insertSoundAnnotation(String soundFilePath, int iPage, float x, float y, String annotId,
                                      byte[] binData, int dataLen, int dataSize, int soundType, String createDate, String uniqueName) {
    	Log.d("IAppPDFView", "insertSoundAnnotation(): called");

		if (isReadOnly)
			return;

		if(mDocType == SPView.DocType.PDF){
		   	SPPage spPage = pdfDoc.getPages().getPage(iPage);
		   	SPAnnotation spAnnot = spPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_SOUND);
		   	// The info JSON records type Sound, the annotId argument and the sound file path.
		   	spAnnot.setAnnotInfo(annotInfo2Json("Sound", annotId, soundFilePath, null));

		   	// 根据页面大小计算批注大小
		   	float scale = 595f / spPage.getWidth();
		   	float[] itemRect = new float[4];
		   	itemRect[0] = x;
		   	itemRect[1] = y;
		   	// At a 595-wide page the scale is 1 and the box 20x18; a 1190-wide page gives scale
		   	// 0.5 and a 40x36 box.
		   	itemRect[2] = x + Math.round(20f / scale);
		   	itemRect[3] = y + Math.round(18f / scale);

		   	spAnnot.setRect(itemRect);
		   	spAnnot.setRotation(spPage.getRotation() % 360L);
		   	// doSaveSoundAnnot and importAnnot fill dataLen, dataSize and soundType with rate,
		   	// channels and bits per sample, in that order.
		   	spAnnot.setAnnotSound(binData, dataLen, dataSize, soundType);
		   	spAnnot.setTitle(annotId);
		   	spAnnot.setBorderWidth(0);
		   	spAnnot.setAnnotID(null);

		   	// An empty unique name falls back to mUniqueName.
		   	if(!TextUtils.isEmpty(uniqueName)){
		   		spAnnot.setUniqueName(uniqueName);
		   	}else{
		   		spAnnot.setUniqueName(mUniqueName);
		   	}
		   	spAnnot.setCreationDate(createDate);
		   	spAnnot.updateAppearance();
		   	spPage.free();
		   	pdfDoc.refreshPage(iPage, false);
		} else if (mDocType == SPView.DocType.OFD){
			ToastUtils.showToast(mContext, "暂不支持ofd文档插入语音批注。");
		}
    }

	/**
	 * Adds vector stamp data to a PDF page at user-space (x, y) with the given size; OFD gets a
	 * toast. vectorType is not used.
	 */
	public void insertVectorAnnotation(int iPage, float x, float y, float width, float height,
									   String vectorData, String title, String createDate,
									   int vectorType, String annotID, String uniqueName, String annotInfo) {
		Log.d("IAppPDFView", "insertVectorAnnotation(): called");

		if (isReadOnly)
			return;

		if (mDocType == SPView.DocType.PDF) {
			SPPage spPage = pdfDoc.getPages().getPage(iPage);
			if (spPage != null) {
				SPAnnotation spAnnot = spPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_STAMP);
				// Multiply blending is always applied here, not only when isMultiplyBlendMode is
				// set, and uniqueName is stored as given without the mUniqueName fallback.
				spAnnot.setBlendMode("Multiply");
				spAnnot.setTitle(title);
				spAnnot.setCreationDate(createDate);
				spAnnot.setUniqueName(uniqueName);

				// The info JSON is set only when provided; there is no default JSON here.
				if (null != annotInfo && !annotInfo.equals("")) {
					spAnnot.setAnnotInfo(annotInfo);
				}

				float[] itemRect = new float[4];
				itemRect[0] = x;
				itemRect[1] = y;
				itemRect[2] = x + width;
				itemRect[3] = y + height;

				spAnnot.setRect(itemRect);

				// Data starting with 'q' is stored as path data bounded by the rect; any other
				// text is handed to setStampAP as a stamp appearance. The first character is read,
				// so vectorData must be non-empty.
				if (vectorData.charAt(0) == 'q') {
					Log.i("IAppPDFView", "====line start with q");
					spAnnot.setVertorData(x, y, x + width, y + height, vectorData);
				} else {
					// 根据vectorData格式调用不同接口
					spAnnot.setStampAP(vectorData);
				}

				spAnnot.setAnnotID(annotID);

				spAnnot.updateAppearance();
				spPage.free();
				pdfDoc.refreshPage(iPage, false);
			}
		} else if (mDocType == SPView.DocType.OFD) {
			ToastUtils.showToast(mContext, "暂不支持ofd文档插入矢量批注功能。");
		}
	}

    /**
     * Shows a hand-write overlay: super.onBackPressed runs first, then any earlier anchor view is
     * removed, the tablet's pen settings and bounds are set, and the passed view is added to
     * rootLayout.
     */
    public void openHandWriteAnnotation(View view, PDFHandWriteView almeTixHandWriteTablet) {
    	Log.d("IAppPDFView", "openHandWriteAnnotation(): called");

		if (isReadOnly)
			return;

        // onBackPressed runs even when the tablet is null, so a call with no tablet still triggers
        // it before returning.
        super.onBackPressed();

        if (almeTixHandWriteTablet == null)
        	return;

        // Only one anchor view is kept; the old one is taken off rootLayout before the new one is
        // stored.
        if(anchorView != null){
        	rootLayout.removeView(anchorView);
        	anchorView = null;
        }

		anchorView = view;
		copyPenSettings(almeTixHandWriteTablet);
		rootLayout.addView(view);
    }

    /**
     * Routes the tablet's touches to the document view's eraser while the tablet is in erase
     * state.
     */
    public void setKgHandwriteViewEraserAnnot(PDFHandWriteView almeTixHandWriteTablet) {
    	Log.d("IAppPDFView", "setKgHandwriteViewEraserAnnot(): called");

    	if (isReadOnly)
    		return;

        if(almeTixHandWriteTablet != null){
        	almeTixHandWriteTablet.setOnTouchListener(new View.OnTouchListener() {//橡皮擦
        		@Override
        		public boolean onTouch(View v, MotionEvent event) {
        			boolean state = ((PDFHandWriteView)v).getEarseState();
        			if(state){
        				// Returning false does not consume the event, so the tablet still receives
        				// its own touch handling after the eraser sees it.
        				pdfView.eraserEvent(event);
        			}
        			return false;
        		}
        	});
        }
    }

    //手写画笔拷贝
	private void copyPenSettings(PDFHandWriteView almeTixHandWriteTablet) {
		almeTixHandWriteTablet.setCopyRight(null ,"");
		float pinWith = almeTixHandWriteTablet.getPenWidth();
		int pinColor = almeTixHandWriteTablet.getPenColor();
		int penType = almeTixHandWriteTablet.getPenType();
		almeTixHandWriteTablet.setHandwriteBounds(pdfView.getHandwriteBounds());
		almeTixHandWriteTablet.setPenColor(pinColor);
		almeTixHandWriteTablet.setPenSize(pinWith);
		almeTixHandWriteTablet.setPenType(penType);
	}

    public void openTextAnnotation() {
    	Log.d("IAppPDFView", "openTextAnnotation(): called");

		if (isReadOnly)
			return;

		// Only sets isAnnotation and shows the placement prompt; nothing is inserted here.
		isAnnotation = true;
        ToastUtils.showToast(mContext, SPStringConstant.TEXT_COMMENT_POS);
    }

    public void openSoundAnnotation() {
    	Log.d("IAppPDFView", "openSoundAnnotation(): called");

		if (isReadOnly)
			return;

		// Only sets isSound and shows the placement prompt.
		isSound = true;
        ToastUtils.showToast(mContext, SPStringConstant.SOUND_COMMENT_POS);
    }

	/**
	 * Shows a locate frame for a signature bitmap over the visible part of the current page,
	 * without the popup buttons. The frame is a square of side viewWidth/zoom centered
	 * horizontally and placed in the upper two thirds; zoom 0 or 1 uses the bitmap's own size
	 * instead.
	 */
	public LocateSignatureView openLocateSignature(Bitmap bit, float zoom, int type) {
		Log.d("IAppPDFView", "openLocateSignature(): called");

		if (isReadOnly)
			return null;

		int offsetY = 0;
		int viewWidth = 0;
		int viewHeight = 0;
		RectF locationBounds;
		// View rect and page bounds are in the same view coordinates, so their intersection is the
		// part of the current page now visible.
		RectF viewRect =  pdfView.getViewRect();
		int currentPageNo = getCurrentPageNo();
		locationBounds =  pdfView.getPageViewBounds(currentPageNo);
		Log.i("IAppPDFView", "====locate bounds:(" +
				locationBounds.left + ", " +
				locationBounds.top + ", " +
				locationBounds.right + ", " +
				locationBounds.bottom + ")");

		RectF visibleRect = new RectF(pdfView.getViewRect());//当前可见区域
		Log.i("IAppPDFView", "====locate visibleRect:(" +
				visibleRect.left + ", " +
				visibleRect.top + ", " +
				visibleRect.right + ", " +
				visibleRect.bottom + ")");
		visibleRect.intersect(locationBounds);//取交集
		Log.i("IAppPDFView", "====locate visibleRect after:(" +
				visibleRect.left + ", " +
				visibleRect.top + ", " +
				visibleRect.right + ", " +
				visibleRect.bottom + ")");

		// Three placements: the visible area starts at the view's top-left, so it begins at offset
		// 0; it starts at the page's top-left, so the offset is the page top minus the scroll;
		// otherwise it is anchored to this view's bottom edge.
		if(visibleRect.left == viewRect.left && visibleRect.top == viewRect.top){
			offsetY = 0;
			selectionRect = new RectF(0,0,visibleRect.width(), visibleRect.height());
		}else if(visibleRect.left == locationBounds.left && visibleRect.top == locationBounds.top){
			int scrollY = pdfView.getScrollY();
			offsetY = (int)locationBounds.top - scrollY;
			selectionRect = new RectF(locationBounds.left, offsetY, visibleRect.width(), offsetY + visibleRect.height());
		}else{
			offsetY = getHeight() - (int)visibleRect.height();
			selectionRect = new RectF(0, offsetY, visibleRect.width(), offsetY + visibleRect.height());
		}

		viewWidth = (int)visibleRect.width();
		viewHeight = (int)visibleRect.height();
		Log.i("IAppPDFView", "====locate w&h:(" + viewWidth + ", " + viewHeight + ")");

		// E.g. viewWidth 900, zoom 3 gives size 300 and left 300; with viewHeight 1200 and offset
		// 0, y = (800 - 300) / 2 = 250.
		float size = viewWidth / zoom;
		float left = (viewWidth - size) / 2;
		float y = offsetY + (2 * viewHeight / 3 - size) / 2;
		float right = left + size;
		float bottom = y + size;

		// Zoom 0 would give an infinite float size, and both 0 and 1 switch to the bitmap's pixel
		// size, centered with integer halves, e.g. 900 - 301 gives left 299.
		if(zoom == 0 || zoom == 1){
			int bitmapWidth = bit.getWidth();
			int bitmapHeight = bit.getHeight();
			left = (viewWidth - bitmapWidth) / 2;
			y = offsetY + (2 * viewHeight / 3 - bitmapHeight) / 2;
			right = left + bitmapWidth;
			bottom = y + bitmapHeight;
			Log.i("IAppPDFView","====locate rect:(" + left + ", " + y + ", " + right + ", " + y + ")");
			Log.i("IAppPDFView","====signatureBitmap width & height:(" + bit.getWidth() + ", " + bit.getHeight() + ")");
		}
		// isShow false: no confirm or cancel popup is attached.
		return showLocateSignature(bit,  new RectF(left, y, right, bottom), type, false);
	}

	/**
	 * Same placement as the three-argument overload; isShow true also opens the confirm and cancel
	 * popup next to the picture.
	 */
	public LocateSignatureView openLocateSignature(Bitmap bit, float zoom , int type, boolean isShow) {
		Log.d("IAppPDFView", "openLocateSignature(): called");

		if (isReadOnly)
			return null;

		int offsetY = 0;
		int viewWidth = 0;
		int viewHeight = 0;
		RectF locationBounds;
		RectF viewRect =  pdfView.getViewRect();
		int currentPageNo = getCurrentPageNo();
		locationBounds =  pdfView.getPageViewBounds(currentPageNo);
		Log.i("IAppPDFView", "====locate bounds:" + locationBounds);

		RectF visibleRect = new RectF(pdfView.getViewRect());
		Log.i("IAppPDFView", "====locate visibleRect:" + visibleRect);
		visibleRect.intersect(locationBounds);
		Log.i("IAppPDFView", "====locate visibleRect after:" + visibleRect);

		// Same three placement cases as the other overloads, filling selectionRect for the locate
		// view.
		if(visibleRect.left == viewRect.left && visibleRect.top == viewRect.top){
			offsetY = 0;
			selectionRect = new RectF(0,0,visibleRect.width(), visibleRect.height());
		}else if(visibleRect.left == locationBounds.left && visibleRect.top == locationBounds.top){
			int scrollY = pdfView.getScrollY();
			offsetY = (int)locationBounds.top - scrollY;
			selectionRect = new RectF(locationBounds.left, offsetY, visibleRect.width(), offsetY + visibleRect.height());
		}else{
			offsetY = getHeight() - (int)visibleRect.height();
			selectionRect = new RectF(0, offsetY, visibleRect.width(), offsetY + visibleRect.height());
		}

		viewWidth = (int)visibleRect.width();
		viewHeight = (int)visibleRect.height();
		Log.i("IAppPDFView", "====locate view w&h:(" + viewWidth + ", " + viewHeight + ")");

		// Square side viewWidth/zoom, centered horizontally, placed in the upper two thirds below
		// offsetY.
		float size = viewWidth / zoom;
		Log.i("IAppPDFView","====locate size:" + size);
		float left = (viewWidth - size) / 2;
		float y = offsetY + (2 * viewHeight / 3 - size) / 2;
		float right = left + size;
		float bottom = y + size;
		Log.i("IAppPDFView","====locate rect first:(" + left + ", " + y + ", " + right + ", " + y + ")");

		// Zoom 0 or 1 falls back to the bitmap's own pixel size, as in the first overload.
		if(zoom == 0 || zoom == 1){

			int bitmapWidth = bit.getWidth();
			int bitmapHeight = bit.getHeight();
			Log.i("IAppPDFView","====locate bitmap w&h:(" + bitmapWidth + ", " + bitmapHeight + ")");

			left = (viewWidth - bitmapWidth) / 2;
			y = offsetY + (2 * viewHeight/3 - bitmapHeight ) / 2;
			right = left + bitmapWidth;
			bottom = y + bitmapHeight;
			Log.i("IAppPDFView","====locate rect:(" + left + ", " + y + ", " + right + ", " + bottom + ")");
			Log.i("IAppPDFView","====signatureBitmap width & height:(" + bit.getWidth() + ", " + bit.getHeight() + ")");
		}
		return showLocateSignature(bit,  new RectF(left, y, right, bottom), type, isShow);
	}

	/**
	 * Like the zoom overloads but the frame has the given width and height, centered the same way;
	 * no popup buttons.
	 */
	public LocateSignatureView openLocateSignature(Bitmap bit, float width,  float height, int type) {
		Log.d("IAppPDFView", "openLocateSignature(): called");

		if (isReadOnly)
			return null;

		int offsetY = 0;
		int viewWidth = 0;
		int viewHeight = 0;

		RectF locationBounds;
		RectF viewRect =  pdfView.getViewRect();
		int currentPageNo = getCurrentPageNo();
		locationBounds =  pdfView.getPageViewBounds(currentPageNo);
		Log.i("IAppPDFView", "====locate bounds:(" +
				locationBounds.left + ", " +
				locationBounds.top + ", " +
				locationBounds.right + ", " +
				locationBounds.bottom + ")");

		RectF visibleRect = new RectF(pdfView.getViewRect());
		Log.i("IAppPDFView", "====locate visibleRect:(" +
				visibleRect.left + ", " +
				visibleRect.top + ", " +
				visibleRect.right + ", " +
				visibleRect.bottom + ")");
		visibleRect.intersect(locationBounds);
		Log.i("IAppPDFView", "====locate visibleRect after:(" +
				visibleRect.left + ", " +
				visibleRect.top + ", " +
				visibleRect.right + ", " +
				visibleRect.bottom + ")");

		// Same three placement cases for the visible area and selectionRect.
		if(visibleRect.left == viewRect.left && visibleRect.top == viewRect.top){
			offsetY = 0;
			selectionRect = new RectF(0,0,visibleRect.width(), visibleRect.height());
		}else if(visibleRect.left == locationBounds.left && visibleRect.top == locationBounds.top){
			int scrollY = pdfView.getScrollY();
			offsetY = (int)locationBounds.top - scrollY;
			selectionRect = new RectF(locationBounds.left, offsetY, visibleRect.width(), offsetY + visibleRect.height());
		}else{
			offsetY = getHeight() - (int)visibleRect.height();
			selectionRect = new RectF(0, offsetY, visibleRect.width(), offsetY + visibleRect.height());
		}

		viewWidth = (int)visibleRect.width();
		viewHeight = (int)visibleRect.height();

		Log.i("IAppPDFView", "====locate w&h:(" + viewWidth + ", " + viewHeight + ")");
		Log.i("IAppPDFView", "====outside w&h:(" + width + ", " + height + ")");

			// E.g. a 900x1200 visible area and a 300x150 frame give left 300 and y = (800 - 150) /
			// 2 = 325 at offset 0.
			float left = (viewWidth - width) / 2;
			float y =offsetY +  (2 * viewHeight / 3 - height) / 2;
			float right = left + width;
			float bottom = y + height;
			Log.i("IAppPDFView", "====locate rect:(" + left + ", " + y + ", " + right + ", " + y + ")");

		return showLocateSignature(bit, new RectF(left, y, right, bottom), type, false);
	}

	/**
	 * Given-size placement as above, with isShow deciding whether the popup buttons appear.
	 */
	public LocateSignatureView openLocateSignature(Bitmap bit, float width,  float height, int type, boolean isShow) {
		Log.d("IAppPDFView", "openLocateSignature(): called");

		if (isReadOnly)
			return null;

		int offsetY = 0;
		int viewWidth = 0;
		int viewHeight = 0;
		RectF locationBounds;
		RectF viewRect =  pdfView.getViewRect();
		int currentPageNo = getCurrentPageNo();
		locationBounds =  pdfView.getPageViewBounds(currentPageNo);
		Log.i("IAppPDFView", "====locate bounds:(" +
				locationBounds.left + ", " +
				locationBounds.top + ", " +
				locationBounds.right + ", " +
				locationBounds.bottom + ")");

		RectF visibleRect = new RectF(pdfView.getViewRect());
		Log.i("IAppPDFView", "====locate visibleRect:(" +
				visibleRect.left + ", " +
				visibleRect.top + ", " +
				visibleRect.right + ", " +
				visibleRect.bottom + ")");
		visibleRect.intersect(locationBounds);
		Log.i("IAppPDFView", "====locate visibleRect after:(" +
				visibleRect.left + ", " +
				visibleRect.top + ", " +
				visibleRect.right + ", " +
				visibleRect.bottom + ")");

		// Same three placement cases as the other locate overloads.
		if(visibleRect.left == viewRect.left && visibleRect.top == viewRect.top){
			offsetY = 0;
			selectionRect = new RectF(0,0,visibleRect.width(), visibleRect.height());
		}else if(visibleRect.left == locationBounds.left && visibleRect.top == locationBounds.top){
			int scrollY = pdfView.getScrollY();
			offsetY = (int)locationBounds.top - scrollY;
			selectionRect = new RectF(locationBounds.left, offsetY, visibleRect.width(), offsetY + visibleRect.height());
		}else{
			offsetY = getHeight() - (int)visibleRect.height();
			selectionRect = new RectF(0, offsetY, visibleRect.width(), offsetY + visibleRect.height());
		}

		viewWidth = (int)visibleRect.width();
		viewHeight = (int)visibleRect.height();

		Log.i("IAppPDFView", "====locate w&h:(" + viewWidth + ", " + viewHeight + ")");
		Log.i("IAppPDFView", "====outside w&h:(" + width + ", " + height + ")");

		// Centered horizontally and in the upper two thirds, offset by offsetY.
		float left = (viewWidth - width) / 2;
		float y =offsetY +  (2 * viewHeight / 3 - height) / 2;
		float right = left + width;
		float bottom = y + height;
		Log.i("IAppPDFView", "====locate rect:(" + left + ", " + y + ", " + right + ", " + y + ")");
		return showLocateSignature(bit, new RectF(left, y, right, bottom), type, isShow);
	}
    
    /**
     * Builds the locate UI: removes any previous frame and picture, adds a new picture and frame
     * to rootLayout, optionally opens the popup, and wires the frame's move and button callbacks.
     * Returns the new frame view.
     */
    private LocateSignatureView showLocateSignature (Bitmap bit, RectF rectF, final int type, final boolean isShow) {
		if (locateSignatureView != null) {
		    rootLayout.removeView(locateSignatureView);
		}
		if (imageView != null) {
		    rootLayout.removeView(imageView);
		}
		
		// The frame covers this whole view, starts at rectF and is limited to selectionRect.
		locateSignatureView = new LocateSignatureView(mContext,this,  getWidth(), getHeight(), rectF, this, isShow, selectionRect);
		imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);//居中适应
		imageView.setImageBitmap(bit);
		
		// The picture is sized and offset to the frame through RelativeLayout margins; it is added
		// before the frame, so the frame is drawn above it.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)rectF.width(), (int)rectF.height());
		params.leftMargin = (int) rectF.left;
		params.topMargin = (int) rectF.top;
		rootLayout.addView(imageView, params);
		rootLayout.addView(locateSignatureView);
		// With the popup, its measured width becomes the smallest width the frame can be scaled
		// to, so the buttons stay as wide as the frame.
		if (isShow) {
		    showBtnPopup(imageView, rectF, 0, type);
		    if(popupWindow != null){
				View contentView = popupWindow.getContentView();
				contentView.measure(0,0);
				int popWidth = contentView.getMeasuredWidth();
				Log.i("IAppPDFView","====popWidth:" + popWidth);

				// 最小可以缩放到的 popwidth大小
				locateSignatureView.setMinScaleWidth(popWidth);
			}
		}
		
		locateSignatureView.setLocatePosition(new LocateSignatureView.ILocatePosition() {
			
			@Override
			public void setLocatePosition(RectF rect, int tag) {
				// Tag 2 only moves and resizes the picture; tag 1 does the same and also moves the
				// popup when it is in use.
				if (tag == 2) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
					layoutParams.leftMargin = (int) rect.left;
					layoutParams.topMargin = (int) rect.top;
					
					layoutParams.height = (int) rect.height();
					layoutParams.width = (int) rect.width();
					imageView.setLayoutParams(layoutParams);
					
				} else if (tag == 1) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
					layoutParams.leftMargin = (int) rect.left;
					layoutParams.topMargin = (int) rect.top;
					
					layoutParams.height = (int) rect.height();
					layoutParams.width = (int) rect.width();
					imageView.setLayoutParams(layoutParams);
					
					if (isShow) {
					    showBtnPopup(imageView, rect, 0, type);
					}
					
				}
			}
		});
		
		locateSignatureView.setOnClickViewBtnListener(new LocateSignatureView.ClickViewBtnListener() {
			
			@Override
			public void onClickViewBtn(RectF rect, int viewID) {
				switch (viewID) {
				// 64 reports a cancel and 128 a confirm; both first remove the frame, the picture
				// and the popup.
				case 64:
					rootLayout.removeView(locateSignatureView);
					rootLayout.removeView(imageView);
					dismissPopWindow();
					notifyLocateResult(false ,rect);
					break;
				case 128:
					rootLayout.removeView(locateSignatureView);
					rootLayout.removeView(imageView);
					dismissPopWindow();
				   notifyLocateResult(true, rect);
					break;
				default:
					break;
				}
			}
		});
		return locateSignatureView;
	}

	/**
	 * Finishes the locate step from code, reporting the frame's current rect as confirm or cancel.
	 * Does nothing when no frame or picture exists.
	 */
	public void callLocateViewBtn(boolean isCertification) {
		if(locateSignatureView == null
				|| imageView == null)
			return;

		RectF rect = locateSignatureView.getFloatFrame();
		rootLayout.removeView(locateSignatureView);
		rootLayout.removeView(imageView);
		dismissPopWindow();
		notifyLocateResult (isCertification, rect);
	}

    private String textValue;

    /**
     * 显示确定和取消按钮
     *
     * @param parent 采用哪个控件的坐标位置
     * @param menuPosition 按钮组坐标位置
     */
    public void showBtnPopup(View parent, RectF menuPosition,int signWidth,
                             int signHeight) {
        // Shows the confirm and cancel popup beside the locate frame; ignored when read-only. The
        // last two arguments are not read.
        Log.d(LOG_TAG, "showBtnPopup(): called");
        if(isReadOnly)return;
        // Once built, the popup is only measured and moved again; the buttons are created a single
        // time.
        if (popupWindow != null) {
            int[] xy = computeMenuPosition(menuPosition, popupWindow.getContentView());
            int[] location = new int[2];
            // The menu rect is in this view's coordinates, so this view's position on screen is
            // added before showAtLocation.
            this.getLocationOnScreen(location);

            // A null parent falls back to imageView as the view whose window the popup is shown
            // in.
            if (parent == null) {
                popupWindow.showAtLocation(imageView, Gravity.NO_GRAVITY,
                        location[0] + xy[0], location[1] + xy[1]);
            } else {
                popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,
                        location[0] + xy[0], location[1] + xy[1]);
            }
            return;
        }

        // 8dp padding for both buttons; both share one semi-transparent dark background drawable.
        final int padding = SPLayoutUtil.dip2px(mContext, 8);
        GradientDrawable failDrawable = new GradientDrawable();
        failDrawable.setCornerRadius(2);
        failDrawable.setColor(Color.parseColor("#A0000000"));

        final TextView cancelTV = new TextView(mContext);
        cancelTV.setText("取消");
        cancelTV.setTextColor(0XFFFFFFFF);
        cancelTV.setTextSize(16);
        cancelTV.setPadding(padding, padding, padding, padding);
        cancelTV.setBackgroundDrawable(failDrawable);
        LinearLayout.LayoutParams hp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        hp.topMargin = SPLayoutUtil.dip2px(mContext, 2);
        cancelTV.setLayoutParams(hp);
        cancelTV.setOnClickListener(new View.OnClickListener() {

            // Cancel dismisses the popup, reads the frame, removes the frame and picture, and
            // reports a cancel.
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                RectF areaFrameRect = locateSignatureView.getFloatFrame();
                rootLayout.removeView(locateSignatureView);
                rootLayout.removeView(imageView);
                notifyLocateResult(false, areaFrameRect);
            }

        });

        final TextView ensureTV = new TextView(mContext);
        ensureTV.setText("确定");
        ensureTV.setTextColor(0XFFFFFFFF);
        ensureTV.setTextSize(16);
        ensureTV.setPadding(padding, padding, padding, padding);
        ensureTV.setBackgroundDrawable(failDrawable);
        ensureTV.setOnClickListener(new View.OnClickListener() {

            // Confirm does the same steps and reports a confirm.
            @Override
            public void onClick(View v) {
                if (popupWindow != null){
                    popupWindow.dismiss();
                }
                RectF areaFrameRect = locateSignatureView.getFloatFrame();
                rootLayout.removeView(locateSignatureView);
                rootLayout.removeView(imageView);
                notifyLocateResult(true, areaFrameRect);
            }
        });

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0x00000000);
        layout.setPadding(0, SPLayoutUtil.dip2px(mContext, 2), 0, 0);
        // Vertical layout with confirm above cancel.
        layout.addView(ensureTV);
        layout.addView(cancelTV);

        popupWindow = new PopupWindow(layout,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is set and focus is off, so the popup does not take input focus
        // from the document view.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);

        // 记录坐标
        int[] xy = computeMenuPosition(menuPosition, popupWindow.getContentView());
        int[] location = new int[2];
        this.getLocationOnScreen(location);

        if (parent == null) {
            popupWindow.showAtLocation(imageView, Gravity.NO_GRAVITY,
                    location[0] + xy[0], location[1] + xy[1]);
        } else {
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,
                    location[0] + xy[0], location[1] + xy[1]);
        }
    }


    /**
     * Turns the frame's view rect into a page index, a page-space point and a page-space size for
     * locateOkListener. The page is found from the frame's bottom-left, falling back to its
     * top-left.
     */
    private void notifyLocateResult(boolean isOk, RectF areaFrameRect) {
        int pageIndex = pageIndexFromPoint(areaFrameRect.left,
                areaFrameRect.bottom);
        if (pageIndex == -1) {
            pageIndex = pageIndexFromPoint(areaFrameRect.left,
                    areaFrameRect.top);
        }
        // 获取当前页的宽
        float rectWidth = getWidth();
        long rotate = 0;
        if (mDocType == SPView.DocType.PDF) {
            // Page width in page units; at 90 or 270 degrees the crop height is used because the
            // displayed width then spans the page's height.
            SPRect mediabox = pdfDoc.getPages().getPage(pageIndex).getBounds(SPBoxEnum.CROP);
            rotate = pdfDoc.getPageRotate(pageIndex) % 360;
            if (rotate == 90 || rotate == 270) {
                rectWidth = mediabox.height();
            } else {
                rectWidth = mediabox.width();
            }
        } else if (mDocType == SPView.DocType.OFD) {
            float[] crop = ofdDoc.getPageBounds(pageIndex);
            // For OFD the third value of the page bounds is used as the page width.
            rectWidth = crop[2];
        }
        // 获取显示宽度和当前pdf文件宽度的比值
        float ratio = rectWidth / getWidth();
        // 用传入的显示宽高和比例计算签章宽高
        float signWidth = areaFrameRect.width() * ratio
                / pdfView.getZoom();
        // E.g. a 600-unit page in a 1200-pixel view at zoom 1 gives ratio 0.5, so a 300x200 frame
        // becomes 150x100.
        float signHeight = areaFrameRect.height() * ratio
                / pdfView.getZoom();
        PointF pdfUserPoint = new PointF();

        if (mDocType == SPView.DocType.PDF) {
            // 旋转角度是270，即逆时针旋转90度 1
            if (rotate == 270) {
                pdfUserPoint.set(areaFrameRect.right, areaFrameRect.bottom);
                signWidth = areaFrameRect.height() * ratio
                        / pdfView.getZoom();
                signHeight = areaFrameRect.width() * ratio
                        / pdfView.getZoom();
            } else if (rotate == 90) { // 2
                pdfUserPoint.set(areaFrameRect.left, areaFrameRect.top);
                signWidth = areaFrameRect.height() * ratio
                        / pdfView.getZoom();
                signHeight = areaFrameRect.width() * ratio
                        / pdfView.getZoom();
            } else if (rotate == 180) { // 3
                pdfUserPoint.set(areaFrameRect.right, areaFrameRect.top);
            } else { // 4
                pdfUserPoint.set(areaFrameRect.left, areaFrameRect.bottom);
            }
            Log.i(LOG_TAG, "====clickPopwindowBtn view point:" + pdfUserPoint);
            coordinateViewToUser(pageIndex, pdfUserPoint);
            Log.i(LOG_TAG, "====clickPopwindowBtn coordinateViewToUser point:"
                    + pdfUserPoint);
        } else if (mDocType == SPView.DocType.OFD) {
            // OFD always uses the frame's top-left converted with coordinateViewToPage.
            pdfUserPoint.set(areaFrameRect.left, areaFrameRect.top);
            pdfView.coordinateViewToPage(pageIndex, pdfUserPoint);
        }

        // Without a listener the computed result is dropped.
        if (locateOkListener != null) {
            if (isOk){
                locateOkListener.clickOkBtn(pageIndex, pdfUserPoint.x, pdfUserPoint.y, signWidth, signHeight);
            }else {
                locateOkListener.clickCancelBtn(pageIndex, pdfUserPoint.x, pdfUserPoint.y, signWidth, signHeight);
            }
        }
    }

    public void dismissPopWindow() {
        Log.d(LOG_TAG, "dismissPopWindow(): called");
        if(isReadOnly) return;
        // Dismisses only a showing popup; the instance is kept for reuse by showBtnPopup.
        if (popupWindow!=null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    /**
     * Puts the popup below the frame unless there is not enough room under it, in which case it
     * goes above with a 13dp gap. E.g. a 1000-high view, frame top 800 and height 150 leave 50, so
     * a 120-high popup goes to 800 - 120 - gap.
     */
    private int[] computeMenuPosition(RectF menu_bounds, View popwindow) {
        int[] xy = new int[2];

        int menuHeight = (int) (menu_bounds.bottom - menu_bounds.top);

        int height = getHeight();
        // measure(0, 0) uses unspecified specs, so the popup reports its natural content height.
        popwindow.measure(0, 0);
        int popHeight = popwindow.getMeasuredHeight();
        boolean up_screen = height - menu_bounds.top - menuHeight < popHeight;

        if (up_screen) {
            int gap = SPLayoutUtil.dip2px(mContext, 13);
            xy[0] = (int) menu_bounds.left;
            xy[1] = (int) menu_bounds.top - popHeight - gap;
        } else {
            xy[0] = (int) menu_bounds.left;
            xy[1] = (int) menu_bounds.top + menuHeight;
        }

        return xy;
    }

    /**
     * Opens an area selection overlay the size of this view. The parameter named mContext hides
     * the field inside this method.
     */
    public void openAreaHandwrite(Context mContext) {
        Log.d(LOG_TAG, "openAreaHandwrite(): called");
        if(isReadOnly) return;
        // onBackPressed runs before the overlay opens.
        super.onBackPressed();
        if (areaView != null) { // 防止重复开启， 怼View 存在的话，清理一下
            rootLayout.removeView(areaView);
            areaView = null;
        }
        areaView = new AreaView(mContext, this, this.getWidth(), this.getHeight()); // 跟PDFView一样大
        rootLayout.addView(areaView);
        areaView.getAreaFrameRect();

        // With a single page shorter than this view, the area is limited to that page's view
        // bounds.
        if (pdfView.getPageCounts() == 1) {
            RectF r = pdfView.getPageViewBounds(getCurrentPageNo());
            if (r.height() < getHeight()) { // 高度没有铺满
                areaView.setScreenRect(r);
            }
        }
    }

    public void closeAreaHandwrite() {
        Log.d(LOG_TAG, "closeAreaHandwrite(): called");
        if(isReadOnly) return;
        // Removes the overlay without saving anything.
        if (areaView != null) {
            rootLayout.removeView(areaView);
            areaView = null;
        }
    }

    /**
     * Saves the strokes into the area chosen on the overlay, then removes it. isMerge is not read
     * by either save path.
     */
    public void closeAreaHandwrite(final PDFHandWriteView handWriteView, final boolean isMerge) {
        Log.d(LOG_TAG, "closeAreaHandwrite(): called");
        if(isReadOnly) return;
        if (areaView == null) return;

        // Pen type 0 with a vector flag saves a vector stamp for PDF; OFD gets a toast and nothing
        // is saved, though the overlay is still removed. Every other case saves an image.
        if ((drawingActive || isHandWriteAllowed) && handWriteView.getPenType() == 0) {
            if (mDocType == SPView.DocType.PDF) {
                // The area's frame RectF is read now, while the overlay still exists; the
                // background task works on that object.
                saveHandwriteAsStamp(handWriteView, isMerge, areaView.getFloatFrameRect());
            } else if (mDocType == SPView.DocType.OFD) {
                ToastUtils.showToast(mContext,"暂不支持ofd文档插入矢量批注功能。");
            }
        } else {
            saveHandwriteAsImage(handWriteView, isMerge, areaView.getFloatFrameRect());
        }
        rootLayout.removeView(areaView);
        areaView = null;
    }


    /**
     * Background save of area handwriting as vector stamp data on the page under the area's
     * top-left. The UI thread then refreshes the page, clears the handwriting view and notifies
     * the listener.
     */
    private void saveHandwriteAsStamp(final PDFHandWriteView handWriteView, final boolean isMerge, final RectF areaRectF) {
        AsyncTask task = new AsyncTask() {
            ProgressDialog progressDialog;
            int pageIndex;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(mContext, "提示", "正在保存...");
            }
            @Override
            protected Object doInBackground(Object[] params) {
                pageIndex = pdfView.pageIndexFromPoint(areaRectF.left, areaRectF.top);
                RectF writeRectF = handWriteView.getAdjustiveCoordinatesRect(1.0f);

                SPRect pageRect = pdfDoc.getPageBounds(pageIndex, SPBoxEnum.CROP);
                // scale converts view pixels to page units as page width over view width, e.g. 600
                // / 1200 = 0.5.
                float scale = pageRect.width()/(float) pdfView.getWidth();
                float areawidth = areaRectF.width()*scale;
                float areaheight = areaRectF.height()*scale;
                long lRotate = pdfDoc.getPageRotate(pageIndex);
                lRotate = lRotate %360;
                float lWidth = pageRect.width();
                new DisplayMetrics();
                float density = getResources().getDisplayMetrics().density;

                float writeWidth = writeRectF.width() * scale;
                float writeHeight = writeRectF.height() * scale;

                // The fit factor is the larger of written size over area size, e.g. writing
                // 200x100 in a 400x400 area at scale 0.5 gives max(100/200, 50/200) = 0.5.
                String vertorData = handWriteView.getVertorInfo(pdfView.getWidth(), density, pdfView.getZoom(), lWidth,
                        writeRectF.left, writeRectF.bottom, 0f, 0f, Math.max(writeWidth/areawidth, writeHeight/areaheight), (int)lRotate);

                // Area corners go to user space, then are swapped where needed so the rect runs
                // from low to high values whatever the page rotation.
                PointF leftBottomPoint = new PointF(areaRectF.left, areaRectF.bottom);
                PointF rightUpPoint = new PointF(areaRectF.right, areaRectF.top);
                pdfView.coordinateViewToUser(pageIndex, leftBottomPoint);
                pdfView.coordinateViewToUser(pageIndex, rightUpPoint);
                if (leftBottomPoint.x > rightUpPoint.x) {
                    float tempX = leftBottomPoint.x;
                    leftBottomPoint.x = rightUpPoint.x;
                    rightUpPoint.x = tempX;
                }
                if (leftBottomPoint.y > rightUpPoint.y) {
                    float tempY = leftBottomPoint.y;
                    leftBottomPoint.y = rightUpPoint.y;
                    rightUpPoint.y = tempY;
                }
                SPPage pdfPage = pdfDoc.getPages().getPage(pageIndex);
                // A null page ends the task; the post-execute step still runs.
                if (pdfPage == null) {
                    return null;
                }
                SPAnnotation handstampAnnotation = pdfPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_STAMP);
                if (isMultiplyBlendMode){
                    handstampAnnotation.setBlendMode("Multiply");
                }
                handstampAnnotation.setTitle(getUserName());
                handstampAnnotation.setUniqueName(mUniqueName);
                float[] rect = new float[]{leftBottomPoint.x, leftBottomPoint.y, rightUpPoint.x, rightUpPoint.y};
                handstampAnnotation.setRect(rect);
                handstampAnnotation.setVertorData(leftBottomPoint.x, leftBottomPoint.y, rightUpPoint.x, rightUpPoint.y, vertorData);
                handstampAnnotation.setAnnotID(null);
                handstampAnnotation.updateAppearance();
                pdfPage.free();
                pdfDoc.refreshPage(pageIndex, false);
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                progressDialog.dismiss();
                pdfView.refresh(pageIndex);
                handWriteView.doClearHandwriteInfo();
                if (mOnHandwritingSavedListener != null)
                    mOnHandwritingSavedListener.onHandwritingSaved(null);
            }
        };
        task.execute();

    }

    /**
     * Background save of area handwriting as an image. PDF fills the whole area in user space; OFD
     * fits and centers the image in page coordinates. The UI thread then refreshes, clears the
     * view and notifies the listener.
     */
    private void saveHandwriteAsImage(final PDFHandWriteView handWriteView, final boolean isMerge, final RectF areaRectF) {
        AsyncTask task = new AsyncTask() {
            ProgressDialog progressDialog;
            int pageIndex ;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(mContext, "", "正在保存...");
            }

            @Override
            protected Object doInBackground(Object[] params) {
                long millis = System.currentTimeMillis();
                String imageFilePath = FILEDIR_PATH + "/" + "tempsignatures" + "/";

                String imageFile = "";
                Bitmap.CompressFormat imgFormat = Bitmap.CompressFormat.JPEG;
                SPAnnotation.Image_Type imageType = SPAnnotation.Image_Type.JPEG;

                pageIndex = pdfView.pageIndexFromPoint(areaRectF.left, areaRectF.top);

                RectF writeRectF = handWriteView.getAdjustiveCoordinatesRect(1.0f);
                Bitmap signBitmap = handWriteView.exportToBitmapArea(writeRectF);
                // PDF files are JPEG without an extension; OFD files are PNG with a ".png" suffix,
                // named by a seconds timestamp.
                if (mDocType == SPView.DocType.PDF) {
                    imageFile = DateFormat.format("yyyyMMddkkmmss", millis).toString();
                    imgFormat = Bitmap.CompressFormat.JPEG;
                    imageType = SPAnnotation.Image_Type.JPEG;
                } else if (mDocType == SPView.DocType.OFD) {
                    imageFile = DateFormat.format("yyyyMMddkkmmss", millis).toString()+".png";
                    imgFormat = Bitmap.CompressFormat.PNG;
                    imageType = SPAnnotation.Image_Type.PNG;
                } else {
                    imageFile = "";
                }
                // saveBitmap2File recycles signBitmap when it writes successfully; nothing is
                // inserted when writing fails.
                if (saveBitmap2File(imageFilePath + imageFile, signBitmap, imgFormat, true)) {
                    if (mDocType == SPView.DocType.PDF) {
                        Log.i(LOG_TAG, "====writeRectF:(" + writeRectF.left + ", " + writeRectF.top + ", " + writeRectF.right + ", " + writeRectF.bottom + ")");
                        Log.i(LOG_TAG, "====areaRectF:(" + areaRectF.left + ", " + areaRectF.top + ", " + areaRectF.right + ", " + areaRectF.bottom + ")");
                        // Left-bottom and right-top corners converted to user space and ordered,
                        // as in the vector save.
                        PointF leftBottomPoint = new PointF(areaRectF.left, areaRectF.bottom);
                        PointF rightUpPoint = new PointF(areaRectF.right, areaRectF.top);

                        pdfView.coordinateViewToUser(pageIndex, leftBottomPoint);
                        pdfView.coordinateViewToUser(pageIndex, rightUpPoint);

                        if (leftBottomPoint.x > rightUpPoint.x) {
                            float tempX = leftBottomPoint.x;
                            leftBottomPoint.x = rightUpPoint.x;
                            rightUpPoint.x = tempX;
                        }
                        if (leftBottomPoint.y > rightUpPoint.y) {
                            float tempY = leftBottomPoint.y;
                            leftBottomPoint.y = rightUpPoint.y;
                            rightUpPoint.y = tempY;
                        }

                        float[] rect = new float[]{leftBottomPoint.x, leftBottomPoint.y, rightUpPoint.x, rightUpPoint.y};
                        insertImgAnnot2(imageFilePath + imageFile,
                                imageType,
                                rect, pageIndex,
                                mUserName,
                                DateFormat.format("yyyy-MM-dd HH:mm:ss", millis).toString(),
                                false,
                                null,
                                mUniqueName,null);
                    } else if (mDocType == SPView.DocType.OFD) {
                        Log.i(LOG_TAG, "====writeRectF:(" + writeRectF.left + ", " + writeRectF.top + ", " + writeRectF.right + ", " + writeRectF.bottom + ")");
                        Log.i(LOG_TAG, "====areaRectF:(" + areaRectF.left + ", " + areaRectF.top + ", " + areaRectF.right + ", " + areaRectF.bottom + ")");
                        PointF leftBottomPoint = new PointF();
                        PointF rightUpPoint = new PointF();
                        // OFD fits the drawing in the area without enlarging it and centers it,
                        // e.g. a 200x100 drawing in a 400x300 area gets scale min(2, 3) capped at
                        // 1, so 200x100 offset by (100, 100).
                        float scale = Math.min(areaRectF.width() / writeRectF.width(), areaRectF.height() / writeRectF.height());
                        scale = Math.min(scale, 1.0f);//防止较小的图片放大
                        float signWidth = writeRectF.width() * scale;
                        float signHeight = writeRectF.height() * scale;
                        leftBottomPoint.x = areaRectF.left+Math.max((areaRectF.width() - signWidth) / 2, 0);
                        leftBottomPoint.y =      areaRectF.top+Math.max((areaRectF.height() - signHeight) / 2, 0);
                        rightUpPoint.x = leftBottomPoint.x + signWidth;
                        rightUpPoint.y = leftBottomPoint.y + signHeight;

                        // Here leftBottomPoint holds the top-left corner and rightUpPoint the
                        // bottom-right, converted with coordinateViewToPage rather than to user
                        // space.
                        pdfView.coordinateViewToPage(pageIndex, leftBottomPoint);
                        pdfView.coordinateViewToPage(pageIndex, rightUpPoint);
                        float[] rect = new float[]{leftBottomPoint.x, leftBottomPoint.y, rightUpPoint.x, rightUpPoint.y};
                        insertImgAnnot2(imageFilePath + imageFile,
                                imageType,
                                rect, pageIndex,
                                mUserName,
                                DateFormat.format("yyyy-MM-dd HH:mm:ss", millis).toString(),
                                false,
                                null,
                                mUniqueName,null);
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                progressDialog.dismiss();
                pdfView.refresh(pageIndex);
                handWriteView.doClearHandwriteInfo();
                if (mOnHandwritingSavedListener != null)
                    mOnHandwritingSavedListener.onHandwritingSaved(null);
            }
        };
        task.execute();

    }

    /**
     * Stores a recorded sound at a view point: finds the page under it, converts the point to user
     * space, writes the 0-based page index back into the Annotation, and inserts the sound with
     * its metadata.
     */
    public void doSaveSoundAnnot(final Annotation annotation, float viewX, float viewY) {
        Log.d(LOG_TAG, "doSaveSoundAnnot(): called");
        if(isReadOnly)return;
        String curDateTime = annotation.getCurDateTime();
        byte[] buf = annotation.getSoundData();
        String name = annotation.getUnType();
        int bitspersample = (int) annotation.getSoundBitspersample();
        int rate = (int) annotation.getSoundRate();
        int channels = (int) annotation.getSoundChannels();
        String author = annotation.getAuthorName();

        // A point outside every page gives -1 and nothing is saved.
        int pageIndex = pdfView.pageIndexFromPoint(viewX, viewY);
        if (pageIndex == -1) {
            return;
        }
        PointF userPoint = new PointF(viewX, viewY);
        pdfView.coordinateViewToUser(pageIndex, userPoint);
        annotation.setPageNo(String.valueOf(pageIndex));
        insertSoundAnnotation(name, pageIndex, userPoint.x, userPoint.y, author, buf, rate, channels, bitspersample,curDateTime,annotation.getUniqueName());
    }

    /**
     * Adds a text note centered on a view point for PDF; OFD gets a toast.
     */
    public void doSaveTextAnnot(final Annotation annotation, float viewX, float viewY) {
        Log.d(LOG_TAG, "doSaveTextAnnot(): called");
        if(isReadOnly)return;
        if (mDocType == SPView.DocType.PDF) {
            int pageIndex = pdfView.pageIndexFromPoint(viewX, viewY);
            if (pageIndex == -1) {
                return;
            }
            SPPage pdfPage = pdfDoc.getPages().getPage(pageIndex);
            SPAnnotation textAnnotation = pdfPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_TEXT);
            textAnnotation.setTitle(annotation.getAuthorName());
            textAnnotation.setCreationDate(annotation.getCurDateTime());
            textAnnotation.setContents(annotation.getAnnoContent());
            PointF userPoint = new PointF(viewX, viewY);
            pdfView.coordinateViewToUser(pageIndex, userPoint);

            // Half-sizes of 10 by 9 reference units grow with page width relative to 595, e.g. a
            // 1190-wide page gives 20 by 18, so the rect is centered on the tap.
            float pageW = pdfPage.getWidth();
            int widthPage20 = Math.round(20 / 2.0f); // 暂时定一下SP_ANNOT_TEXT批注默认矢量图标宽高为20
            int heightPage20 = Math.round(18 / 2.0f);
            int annoLeft = Math.round(widthPage20 / (595 / pageW));
            int annoBottom = Math.round(heightPage20 / (595 / pageW));
            float[] annoRect = new float[]{userPoint.x - annoLeft, userPoint.y - annoBottom,
                    userPoint.x + annoLeft, userPoint.y + annoBottom};
            textAnnotation.setRect(annoRect);
            textAnnotation.setRotation(pdfPage.getRotation());
            // Color as RGB fractions; 1, 1, 0 is yellow.
            textAnnotation.setColor(new float[]{1f, 1f, 0});
            textAnnotation.setBorderWidth(0.0f);
            textAnnotation.setAnnotID(null);
            // Empty unique name on the Annotation falls back to mUniqueName.
            if(!TextUtils.isEmpty(annotation.getUniqueName())){
                textAnnotation.setUniqueName(annotation.getUniqueName());
            }else{
                textAnnotation.setUniqueName(mUniqueName);
            }
            textAnnotation.updateAppearance();
            pdfPage.free();
            pdfDoc.refreshPage(pageIndex, false);
            pdfView.refresh(pageIndex);
        }else if(mDocType == SPView.DocType.OFD){
            ToastUtils.showToast(mContext,"暂不支持ofd文档插入文本注释功能。");
        }
    }

    /**
     * Page last written by saveHandwriteStamp or insertSignatureImage; the post-save code
     * refreshes it and resets it to -1.
     */
    private int pendingPageIndex = -1;


    /**
     * Like the three-argument doSaveTextAnnot, but with half-sizes of type+10 by type+9 reference
     * units and no document type check, so it always writes to pdfDoc. Type 0 on a 595-wide page
     * gives 10 by 9.
     */
    @SuppressWarnings("deprecation")
	public void doSaveTextAnnot(Annotation sparg, float x, float y, int type) {
        Log.d("IAppPDFView", "doSaveTextAnnot(): called");
        if (isReadOnly) {
            return;
        }
        int pageIndex = pdfView.pageIndexFromPoint(x, y);
        if (pageIndex == -1) {
            return;
        }

        SPPage page = pdfDoc.getPages().getPage(pageIndex);
        SPAnnotation annot = page.addAnnotation(SPAnnotSubtype.SP_ANNOT_TEXT);
        annot.setTitle(sparg.getAuthorName());
        annot.setCreationDate(sparg.getCurDateTime());
        annot.setContents(sparg.getAnnoContent());

        PointF pointF = new PointF(x, y);
        pdfView.coordinateViewToUser(pageIndex, pointF);
        float ratio = 595f / page.getWidth();
        int tempx = Math.round(((float) (type + 10)) / ratio);
        int tempy = Math.round(((float) (type + 9)) / ratio);

        annot.setRect(new float[]{pointF.x - ((float) tempx), pointF.y - ((float) tempy), pointF.x + ((float) tempx), pointF.y + ((float) tempy)});
        annot.setRotation(page.getRotation());
        annot.setColor(new float[]{1.0f, 1.0f, 0f});
        annot.setBorderWidth(0f);
        // Line feed mode 1 is set on the text note as well.
        annot.setFreeTextLineFeed(1);
        annot.setAnnotID(null);
        if (!TextUtils.isEmpty(sparg.getUniqueName())) {
            annot.setUniqueName(sparg.getUniqueName());
        } else {
            annot.setUniqueName(mUniqueName);
        }
        annot.updateAppearance();
        page.free();
        pdfDoc.refreshPage(pageIndex, false);
        pdfView.refresh(pageIndex);
    }

    /**
     * PDF free-text insert that keeps the page loaded: refreshPageNotFree is used and the
     * annotation object is returned to the caller. OFD, read-only, a miss and a failed add return
     * null.
     */
    public Object doSaveFreeTextAnnotNotFree(Annotation sparg, float x, float y) {
        Log.d("IAppPDFView", "doSaveFreeTextAnnot(): called");
        if (isReadOnly) {
            return null;
        }
        if (mDocType == SPView.DocType.PDF) {
            int pageIndex = pdfView.pageIndexFromPoint(x, y);
            if (pageIndex == -1) {
                return null;
            }
            SPPage page = pdfDoc.getPages().getPage(pageIndex);
            SPAnnotation annot = page.addAnnotation(SPAnnotSubtype.SP_ANNOT_FREE_TEXT);
            if (annot == null) {
                return null;
            }
            annot.setTitle(sparg.getAuthorName());
            annot.setCreationDate(sparg.getCurDateTime());
            annot.setContents(sparg.getAnnoContent());
            // Edit status is switched off before the fields are filled.
            annot.setEditTextStatus(false);

            PointF pointF = new PointF(x, y);
            pdfView.coordinateViewToUser(pageIndex, pointF);

            // Initial 12 by 12 box starting at the tap point in user space.
            annot.setRect(new float[]{pointF.x, pointF.y, pointF.x + 12f, pointF.y + 12f});
            // The color int is split into 0..1 channels, e.g. 0xFF8000 gives 1, about 0.5, and 0.
            int intColor = sparg.getAnnotFontColor();
            float r = Color.red(intColor) / 255f,
                    g = Color.green(intColor) / 255f,
                    b = Color.blue(intColor) / 255f;
            annot.setFontColor(r, g, b);
            annot.setFontSize(sparg.getAnnotFontSize());
            annot.setRotation(page.getRotation());
            annot.setBorderWidth(0.0f);

            if (!TextUtils.isEmpty(sparg.getUniqueName())) {
                annot.setUniqueName(sparg.getUniqueName());
            } else {
                annot.setUniqueName(mUniqueName);
            }
            annot.setFreeTextLineFeed(1);
            annot.setAnnotID(null);
            annot.updateAppearance();
            pdfDoc.refreshPageNotFree(pageIndex, false);
            pdfView.refresh(pageIndex);
            return annot;
        } else if (mDocType == SPView.DocType.OFD) {
            ToastUtils.showToast(mContext, "暂不支持ofd文档插入打字机注释功能。");
        }
        return null;
    }

    /**
     * Free-text insert at a view point. PDF writes a FREE_TEXT annotation and frees the page; OFD
     * converts to page coordinates and writes text objects through saveOfdFreeText.
     */
    public void doSaveFreeTextAnnot(Annotation sparg, float x, float y) {
        Log.d("IAppPDFView", "doSaveFreeTextAnnot(): called");
        if (isReadOnly) {
            return;
        }
        if (mDocType == SPView.DocType.PDF) {
            int pageIndex = pdfView.pageIndexFromPoint(x, y);
            if (pageIndex == -1) {
                return;
            }

            SPPage page = pdfDoc.getPages().getPage(pageIndex);
            SPAnnotation annot = page.addAnnotation(SPAnnotSubtype.SP_ANNOT_FREE_TEXT);
            if (annot == null) {
                return;
            }
            annot.setTitle(sparg.getAuthorName());
            annot.setCreationDate(sparg.getCurDateTime());
            annot.setContents(sparg.getAnnoContent());

            PointF pointF = new PointF(x, y);
            pdfView.coordinateViewToUser(pageIndex, pointF);

            // 12 by 12 initial box from the user-space point, with the font color and size from
            // the Annotation.
            annot.setRect(new float[]{pointF.x, pointF.y, pointF.x + 12f, pointF.y + 12f});
            int intColor = sparg.getAnnotFontColor();
            float r = Color.red(intColor) / 255f,
                    g = Color.green(intColor) / 255f,
                    b = Color.blue(intColor) / 255f;
            annot.setFontColor(r, g, b);
            annot.setFontSize(sparg.getAnnotFontSize());
            annot.setRotation(page.getRotation());
            annot.setBorderWidth(0.0f);
            annot.setFreeTextLineFeed(1);
            annot.setAnnotID(null);

            if (!TextUtils.isEmpty(sparg.getUniqueName())) {
                annot.setUniqueName(sparg.getUniqueName());
            } else {
                annot.setUniqueName(mUniqueName);
            }
            annot.updateAppearance();
            page.free();
            pdfDoc.refreshPage(pageIndex, false);
            pdfView.refresh(pageIndex);
        } else if (mDocType == SPView.DocType.OFD) {
            int pageIndex = pdfView.pageIndexFromPoint(x, y);
            if (pageIndex == -1) {
                return;
            }

            PointF pointF = new PointF(x, y);
            pdfView.coordinateViewToPage(pageIndex, pointF);
            Log.d(LOG_TAG, "doSaveFreeTextAnnot: flag3");
            // Point size converted to pixels at 96 per 72, e.g. 12 gives 16; the text starts 10 to
            // the left and one line height above the tap.
            float temX = (float) sparg.getAnnotFontSize() / 72f * 96f;
            saveOfdFreeText(pageIndex, pointF.x - 10, pointF.y -
                            temX,
                    sparg.getAnnoContent(),
                    sparg.getAuthorName(),
                    sparg.getCurDateTime(),
                    sparg.getAnnotFontSize(),
                    sparg.getAnnotFontColor(),
                    true);
        }
    }

    /**
     * Writes an OFD free-text annotation: explicit line breaks give one text object per line; a
     * single long line wraps to the page's remaining width; a short line is one plain text. The
     * page is loaded first and freed at the end.
     */
    private void saveOfdFreeText(int pageIndex, float x, float y, String vt, String authorName,
                                 String curDate, int annotFontSize, int fontColor, boolean refresh) {

        KgOfdPage page = ofdDoc.getPages().getPage(pageIndex);
        page.load();
        KgOfdAnnotation annot =
                page.addAnnotation(KgOfdAnnotSubType.KRC_ANNOT_TYPE_FREE_TEXT);
        // A failed add frees the page and returns without marking the document modified.
        if (annot == null) {
            page.free();
            return;
        }
        // The modified flag is set by hand, which isDocumentModified later reads.
        ofdDoc.setModified(true);
        annot.setTitle(authorName);
        annot.setCreationDate(curDate);

        // Explicit line breaks: one text object per line
        String[] stringArrays = vt.split("\\r?\\n");
        if (stringArrays.length > 1) {
            float fontSize = annotFontSize;
            // Line height is the point size at 96/72. The rect is as tall as all lines plus 0.86
            // of the point size and as wide as the longest line's characters times the line
            // height, e.g. "ab" and "abcd" at 12 give 64 wide and 32 + 10.32 high.
            float fSFontsize = fontSize / 72f * 96;

            float rectHeight = fSFontsize * stringArrays.length;
            // Widest line determines the rect width
            float rectWidth = 0;
            for (int i = 0; i < stringArrays.length; i++) {
                float temWidth = (stringArrays[i].length() * fSFontsize);
                rectWidth = Math.max(rectWidth, temWidth);
            }
            float[] dest = {x, y, x + rectWidth, y + rectHeight +
                    0.86f * fontSize
            };
            annot.setAnnotRect(dest);
            for (int i = 0; i < stringArrays.length; i++) {
                // Each line becomes a TextObject sub node sharing the rect, with its text position
                // i line heights plus 3 below the rect's top.
                long sN = annot.annotAppendSubNode("TextObject");
                annot.setAnnotRectWithId(dest, sN);
                annot.setAnnotContentsWithId(stringArrays[i], sN);
                annot.setAnnotFontWithId("黑体", sN);
                annot.setAnnotFontSizeWithId(fontSize, sN);

                annot.setAnnotColorWithId(fontColor, sN);
                annot.setAnnotTextCodePositionWithId(dest[0], dest[1] +
                        i * fSFontsize + 3, sN);
            }
        } else {
            float fontSize = annotFontSize;
            float fSFontsize = fontSize / 72f * 96;
            float width = vt.length() * fSFontsize;

            // Page size in page units is the view bounds divided by the page's real zoom.
            RectF pageViewBounds = pdfView.getPageViewBounds(pageIndex);
            float zoom = pdfView.getPageRealZoom(pageIndex);
            float pageWidth = pageViewBounds.width() / zoom;
            float pageHeight = pageViewBounds.height() / zoom;
            // Width left between the insertion point and the page's right edge
            float condRealistic = pageWidth - x;
            // Text that fits before the right edge goes in as one plain text whose rect width is
            // its character count times the line height.
            if (width < condRealistic) {
                float[] dest = {x, y, x + width, y + (fSFontsize + 0.86f * fontSize)};
                Log.i(LOG_TAG, "====dosaveFreeText single rect:[" + dest[0] + "," + dest[1] + "," + dest[2] + "," + dest[3] + "]");
                annot.setAnnotRect(dest);
                annot.setAnnotFont("黑体");
                annot.setAnnotContents(vt);
                annot.setAnnotFontSize(fontSize);
                annot.setAnnotFontColor(fontColor);
            } else {
                // Too long for the remaining width: wrap into several rows
                int rows = (int) (width / condRealistic);
                rows = width % condRealistic > 0 ? rows + 1 : rows;
                Log.d(LOG_TAG, "====dosaveFreeText mutiple line rows = " + rows);
                float[] dest = new float[4];
                dest[0] = x;
                dest[2] = x + condRealistic;
                float combotom = y + fSFontsize * rows + 0.86f * fontSize;
                // Shift up if the block would run past the page bottom
                if (combotom > pageHeight) {
                    dest[1] = y - (combotom - pageHeight);
                    dest[3] = pageHeight;
                } else {
                    dest[1] = y;
                    dest[3] = combotom;
                }
                annot.setAnnotRect(dest);
                // Characters per row are the remaining width over the line height, truncated, e.g.
                // 100 / 16 gives 6; the last row takes whatever is left of the string.
                int strNum = (int) (condRealistic / fSFontsize);
                Log.d(LOG_TAG, "====dosaveFreeText mutiple line strNum = " + strNum);
                for (int i = 0; i < rows; i++) {
                    long sN = annot.annotAppendSubNode("TextObject");
                    annot.setAnnotRectWithId(dest, sN);
                    int end = (i == rows - 1) ? vt.length() : (i + 1) * strNum;
                    Log.d(LOG_TAG, "====dosaveFreeText mutiple line end = " + end);
                    String tem = vt.substring(i * strNum, end);
                    annot.setAnnotContentsWithId(tem, sN);
                    annot.setAnnotFontWithId("黑体", sN);
                    annot.setAnnotFontSizeWithId(fontSize, sN);
                    annot.setAnnotColorWithId(fontColor, sN);
                    annot.setAnnotTextCodePositionWithId(dest[0], dest[1] +
                            i * fSFontsize + 3, sN);
                }
            }
        }
        page.free();
        // The view is refreshed only when asked; the page was already freed.
        if (refresh) {
            pdfView.refresh(pageIndex);
        }
    }

    /**
     * Saves strokes from a PDFHandWriteView in the background. refreshOpinion is passed on as the
     * image path's second flag.
     */
    public void doSaveHandwriteInfo(boolean refresh, boolean refreshOpinion, PDFHandWriteView handwriteView) {
        Log.d("IAppPDFView", "doSaveHandwriteInfo(): called");
        if (isReadOnly) {
            return;
        }

        // Precedence groups this as (!drawingActive && !isHandWriteAllowed) || pen type != 0; that
        // case saves an image, anything else a vector stamp for PDF, while OFD gets a toast.
        if (!drawingActive && !isHandWriteAllowed || handwriteView.getPenType() != 0) {

            saveEBHandwriteAsync(refresh, refreshOpinion, handwriteView, null, -1);
        } else {
            if (mDocType == SPView.DocType.PDF) {
                saveHandwriteAsync(refresh, handwriteView, null, -1);
            } else if (mDocType == SPView.DocType.OFD) {
                ToastUtils.showToast(mContext, "暂不支持ofd文档插入矢量批注功能。");
            }
        }
    }

    /**
     * Synchronous version on the calling thread with the same choice, followed by removing the
     * anchor view, resetting pendingPageIndex and notifying the listener, all without a progress
     * dialog.
     */
    public void doSaveHandwriteInfoSync(boolean refresh, boolean refreshOpinion, PDFHandWriteView handwriteView) {
        Log.d("IAppPDFView", "doSaveHandwriteInfoSync(): called");
        if (this.isReadOnly) {
            return;
        }

        if (!drawingActive && !isHandWriteAllowed || handwriteView.getPenType() != 0) {

            // The image path refreshes the page itself when refresh is true.
            insertSignatureImage(refresh, handwriteView, null, -1);
        } else {
            if (mDocType == SPView.DocType.PDF) {
                saveHandwriteStamp(refresh, handwriteView, null, -1);
            } else if (mDocType == SPView.DocType.OFD) {
                ToastUtils.showToast(mContext, "暂不支持ofd文档插入矢量批注功能。");
            }
        }

        if (anchorView != null) {
            handwriteView.doClearHandwriteInfo();
            rootLayout.removeView(anchorView);
            anchorView = null;
        }

        pendingPageIndex = -1;

        if (mOnHandwritingSavedListener != null) {
            mOnHandwritingSavedListener.onHandwritingSaved(null);
        }
    }
    /**
     * Runs saveHandwriteStamp in the background with refresh false; the UI thread then refreshes
     * pendingPageIndex if asked, removes the anchor view, resets the index and notifies the
     * listener.
     */
    private void saveHandwriteAsync(final boolean refresh, final PDFHandWriteView handwriteView, final Rect rect, final int pageNum) {
        new AsyncTask<Void, Void, Integer>() {
			
            ProgressDialog progressDialog;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(mContext, "", "正在保存...");
            }

            @Override
            protected Integer doInBackground(Void... params) {
                return saveStampAnnot(params);
            }

            protected Integer saveStampAnnot(Void... params) {
                // The refresh of the view is left to the post-execute step on the UI thread.
                saveHandwriteStamp(false, handwriteView, rect, pageNum);
                return 1;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                onSaveDone(integer);
            }

            protected void onSaveDone(Integer result) {
                super.onPostExecute(result);
                progressDialog.dismiss();
                Log.i("IAppPDFView", "====dosavehandwriteInfo onPostExecute 1");
                if (refresh) {
                    Log.i("IAppPDFView", "====dosavehandwriteInfo onPostExecute 2");
                    // pendingPageIndex was set by saveHandwriteStamp during the background step.
                    pdfView.refresh(pendingPageIndex);
                }

                if (anchorView != null) {
                    Log.i("IAppPDFView", "====dosavehandwriteInfo onPostExecute 3");
                    handwriteView.doClearHandwriteInfo();
                    Log.i("IAppPDFView", "====dosavehandwriteInfo onPostExecute 4");
                    rootLayout.removeView(anchorView);
                    Log.i("IAppPDFView", "====dosavehandwriteInfo onPostExecute 5");
                    anchorView = null;
                }

                pendingPageIndex = -1;
                Log.i("IAppPDFView", "====dosavehandwriteInfo onPostExecute 6");
                if (mOnHandwritingSavedListener != null) {
                    Log.i("IAppPDFView", "====dosavehandwriteInfo onPostExecute 7");
                    mOnHandwritingSavedListener.onHandwritingSaved(null);
                }
            }
        }.execute();

    }
    /**
     * Writes the drawn strokes as vector data into a stamp annotation. With rect the strokes go
     * into that rect; without it they stay where they were drawn. pageNum -1 means the page under
     * the drawing's top-left.
     */
    private void saveHandwriteStamp(final boolean refresh, final PDFHandWriteView handwriteView, final Rect rect, final int pageNum) {

        RectF rectF = handwriteView.getAdjustiveCoordinatesRect(1f);

        int pageIndex = pageNum;
        if (pageNum == -1) {
            pageIndex = pdfView.pageIndexFromPoint(rectF.left, rectF.top);
        }

        // Stored so the async caller can refresh the same page afterwards.
        pendingPageIndex = pageIndex;

        long originPageRotate = pdfDoc.getPageRotate(pageIndex);
        Log.i("IAppPDFView", "====first rotate:" + originPageRotate);
        long newPageRotate = originPageRotate % 360;
        Log.i("IAppPDFView", "====second rotate:" + newPageRotate);
        DisplayMetrics m = new DisplayMetrics();
        float density = getResources().getDisplayMetrics().density;

        SPRect pageRect = pdfDoc.getPageBounds(pageIndex, SPBoxEnum.CROP);
        Log.i("IAppPDFView", "====pageRect w&h:(" + pageRect.width() + ", " + pageRect.height() + ")");

        // zoomFactor is 1, or page width over height at 90 and 270 degrees, e.g. 600x800 gives
        // 0.75. An explicit rect replaces it with the larger ratio of drawing size to rect size.
        float zoomFactor = 1f;
        if (newPageRotate == 90 || newPageRotate == 270) {
            Log.i("IAppPDFView", "====zoomFactor");
            zoomFactor = pageRect.width() / pageRect.height();
        }

        if (rect != null) {
            zoomFactor = Math.max(rectF.width() / rect.width(), rectF.height() / rect.height());
        }

        PointF originPointF;
        PointF maxPointF;
        // Target corners come from rect when given, else from the drawing's own bounds;
        // left-bottom and right-top become the user-space minimum and maximum after the swaps
        // below.
        if (rect != null) {
            originPointF = new PointF(rect.left, rect.bottom);
            maxPointF = new PointF(rect.right, rect.top);
        } else {
            originPointF = new PointF(rectF.left, rectF.bottom);
            maxPointF = new PointF(rectF.right, rectF.top);
        }

        pdfView.coordinateViewToUser(pageIndex, originPointF);
        pdfView.coordinateViewToUser(pageIndex, maxPointF);

        float varTF;
        if (originPointF.x > maxPointF.x) {
            varTF = originPointF.x;
            originPointF.x = maxPointF.x;
            maxPointF.x = varTF;
        }

        if (originPointF.y > maxPointF.y) {
            varTF = originPointF.y;
            originPointF.y = maxPointF.y;
            maxPointF.y = varTF;
        }

        // The stamp rotation runs opposite to the page rotation
        long rotateForStamp;
        if (newPageRotate == 90) {
            rotateForStamp = 270;
        } else if (newPageRotate == 270) {
            rotateForStamp = 90;
        } else {
            rotateForStamp = newPageRotate;
        }

        // Width of the page as drawn in the view is passed to the vector export.
        RectF pageRectInView = pdfView.getPageView1fBounds(pendingPageIndex);

        String vertorInfo = handwriteView.getVertorInfo((int) pageRectInView.width(), density, pdfView.getZoom(), pageRect.width(), rectF.left, rectF.bottom, rectF.right, rectF.top, zoomFactor, (int) rotateForStamp);

        SPPage page = pdfDoc.getPages().getPage(pageIndex);
        if (page != null) {

            SPAnnotation annot = page.addAnnotation(SPAnnotSubtype.SP_ANNOT_STAMP);
            if (isMultiplyBlendMode) {
                annot.setBlendMode("Multiply");
            }

            String userName = getUserName();
            annot.setTitle(userName);
            // Info JSON of type Stamp with the user name and an empty picture path.
            annot.setAnnotInfo(annotInfo2Json("Stamp", userName, "", null));
            annot.setUniqueName(mUniqueName);
            annot.setRect(new float[]{originPointF.x, originPointF.y, maxPointF.x, maxPointF.y});
            annot.setVertorData(originPointF.x, originPointF.y, maxPointF.x, maxPointF.y, vertorInfo);
            annot.setAnnotID(null);
            annot.updateAppearance();
            page.free();
            pdfDoc.refreshPage(pageIndex, false);
            // With refresh the view redraws the page here; the async path passes false.
            if (refresh)
                pdfView.refresh(pageIndex);
        }
    }

    /**
     * Set by setIsShowRedCross and passed to isShwoRedCross when GM and GB seals are written.
     */
    private boolean showRedCross = false;

    /**
     * Saves the drawn area as an image file and inserts it as an image annotation. PDF uses
     * user-space corners; OFD uses page coordinates of the drawing's bounds. pageIndex -1 means
     * locate the page from the drawing.
     */
    private void insertSignatureImage(boolean saveAll, PDFHandWriteView drawedView, Rect rect, int pageIndex) {

        final RectF exportRect = drawedView.getAdjustiveCoordinatesRect(1.0F);


        Bitmap subBitmap = drawedView.exportToBitmapArea(exportRect);
        int areaWidth = subBitmap.getWidth();
        int areaHeight = subBitmap.getHeight();

        // With a rect the bitmap is scaled to its size, e.g. 400x200 into 200x100 halves both
        // axes; the unscaled bitmap is then recycled and only the scaled one is saved.
        Bitmap scaleBitmap = null;
        if (rect != null) {
            int rectWidth = rect.width();
            int rectHeight = rect.height();
            Matrix matrix = new Matrix();
            matrix.postScale((float) rectWidth / (float) areaWidth,
                    (float) rectHeight / (float) areaHeight);
            scaleBitmap = Bitmap.createBitmap(subBitmap, 0, 0, areaWidth,
                    areaHeight, matrix, true);
            subBitmap.recycle();
        }


        long tsLong = System.currentTimeMillis();
        String filePath = FILEDIR_PATH + "/tempsignatures/";
        // 图片批注目前支持PDF与OFD
        String picaName = "";
        // PDF files are JPEG, OFD files PNG; both are named by a seconds timestamp without an
        // extension, and any other type uses an empty name.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        SPAnnotation.Image_Type saveType;
        if (mDocType == SPView.DocType.PDF) {
            saveType = SPAnnotation.Image_Type.JPEG;
            format = Bitmap.CompressFormat.JPEG;
            picaName = DateFormat.format("yyyyMMddkkmmss", tsLong).toString();
        } else if (mDocType == SPView.DocType.OFD) {
            saveType = SPAnnotation.Image_Type.PNG;
            format = Bitmap.CompressFormat.PNG;
            picaName = DateFormat.format("yyyyMMddkkmmss", tsLong).toString();
        } else {
            saveType = SPAnnotation.Image_Type.JPEG;
            format = Bitmap.CompressFormat.JPEG;
        }

        // saveBitmap2File recycles the saved bitmap after a successful write.
        if (scaleBitmap != null) {
            saveBitmap2File(filePath + picaName, scaleBitmap, format, true);
        } else {
            saveBitmap2File(filePath + picaName, subBitmap, format, true);
        }

        // No page given: use the drawing's top-left, then its bottom-right when the top-left lies
        // outside every page.
        if (pageIndex == -1) {
            pageIndex = pdfView.pageIndexFromPoint(exportRect.left, exportRect.top);
            if (pageIndex == -1) { // 在边缘
                pageIndex = pdfView.pageIndexFromPoint(exportRect.right, exportRect.bottom);
            }
        }


        this.pendingPageIndex = pageIndex;

        // 像素坐标是从左上角开始，转化为用户坐标系要从左下角开始
        if (mDocType == SPView.DocType.PDF) {
            PointF p1;
            PointF p2;

            // A given rect is in view pixels like the drawing bounds, so both go through
            // coordinateViewToUser.
            if (rect != null) {
                p1 = new PointF(rect.left, rect.bottom);
                p2 = new PointF(rect.right, rect.top);
            } else {
                p1 = new PointF(exportRect.left, exportRect.bottom);
                p2 = new PointF(exportRect.right, exportRect.top);
            }
            pdfView.coordinateViewToUser(pageIndex, p1);
            pdfView.coordinateViewToUser(pageIndex, p2);
            if (p1.x > p2.x) {
                float temp = p1.x;
                p1.x = p2.x;
                p2.x = temp;
            }
            if (p1.y > p2.y) {
                float temp = p1.y;
                p1.y = p2.y;
                p2.y = temp;
            }
            float[] inkPnts = {p1.x, p1.y, p2.x, p2.y};

            String imagePath = filePath + picaName;
            final String author = mUserName;
            // In the call below author fills the title, contents the annotation ID (null), subject
            // the unique name and keywords the info (null, so a default JSON is built).
            final String subject = mUniqueName;
            String keywords = null;
            final boolean saveall = false;
            final String createDate = DateFormat.format("yyyy-MM-dd HH:mm:ss", tsLong).toString();
            final String contents = null;

            insertImgAnnot2(imagePath, saveType, inkPnts, pageIndex,
                    author, createDate, saveall, contents, subject, keywords);
        } else if (mDocType == SPView.DocType.OFD) {
            // OFD always uses the drawing's bounds, even when a rect was given, converted to page
            // coordinates.
            PointF p1 = new PointF(exportRect.left, exportRect.top);
            PointF p2 = new PointF(exportRect.right, exportRect.bottom);
            Log.i("IAppPDFView", "====insertImg p1 before:" + p1);
            Log.i("IAppPDFView", "====insertImg p2 before:" + p2);

            pdfView.coordinateViewToPage(pageIndex, p1);
            pdfView.coordinateViewToPage(pageIndex, p2);
            Log.i("IAppPDFView", "====insertImg p1 after:" + p1);
            Log.i("IAppPDFView", "====insertImg p2 after:" + p2);


            float[] inkPnts = {p1.x, p1.y, p2.x, p2.y};

            Log.i("IAppPDFView", "====insertImg rect before:(" + inkPnts[0] + ", " + inkPnts[1] + ", " + inkPnts[2]
                    + ", " + inkPnts[3]);

            String imagePath = filePath + picaName;
            final String author = mUserName;
            final String subject = null;
            String keywords = null;
            final boolean saveall = false;
            final String createDate = DateFormat.format("yyyy-MM-dd HH:mm:ss", tsLong).toString();
            final String contents = null;

            insertImgAnnot2(imagePath, saveType, inkPnts, pageIndex,
                    author, createDate, saveall, contents, subject, keywords);
        }

        // saveAll refreshes the view page here; the async callers pass false and refresh later.
        if (saveAll) pdfView.refresh(pageIndex);
    }

    private void initViews() {
        // 添加遮罩层视图
        View view = new ViewGroup(this.mContext) {

            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                int cCount = getChildCount();
                for (int i = 0; i < cCount; i++) {
                    View child = getChildAt(i);
                    child.setVisibility(View.VISIBLE);
                    child.layout(0, 0, this.getWidth(), this.getHeight());
                }
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int cCount = getChildCount();
                for (int i = 0; i < cCount; i++) {
                    View child = getChildAt(i);
                    child.measure(widthMeasureSpec, heightMeasureSpec);
                }
            }

        };


        RelativeLayout rlContainer = new RelativeLayout(this.mContext);
        rlContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        View tvTextAnnot = new View(this.mContext);
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams lpTextAnnot = new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
        lpTextAnnot.setMargins(0, 0, 0, 0);
        tvTextAnnot.setLayoutParams(lpTextAnnot);
        tvTextAnnot.setBackgroundDrawable(SPLayoutUtil.getTextAnnotBG(mContext));
        rootLayout.addView(tvTextAnnot);
    }

    public void hideLongPressRect(boolean isHideLongPressRect) {
        this.isHideLongPressRect = isHideLongPressRect;
    }

    public void setCanMoveAnnot(boolean isCanMoveAnnot) {
        this.isCanMoveAnnot = isCanMoveAnnot;
    }

    public void hideAnnotToast(boolean isHideAnnotToast) {
        this.isHideAnnotToast = isHideAnnotToast;
    }

    /**
     * Adds a PKCS7-signed signature field with an image appearance, but only when SignatureUtil
     * can sign a fixed probe value; otherwise a toast reports the error.
     */
    private void addSignatureField(float left, float top, float width, float height, int pageno, String imagePath,
                                   String reason, String isp) {
        float[] rect = {left, top, left + width, top + height};

        // 获取签名串
        if (SignatureUtil.getInstance().sign("123".getBytes()) != null) {
            SPFields fields = pdfDoc.getFields();
            SPField field = fields.createFormField(SPFields.FieldType.SIGNATURE);
            // Names follow the current signature count, e.g. two existing signatures give
            // "Signature3".
            field.setName("Signature" + (fields.getSignatureCount() + 1L));
            // 设置签名域属性
            field.setISP(isp);

            SPAnnotation annot = pdfDoc.getPages().getPage(pageno).addField(field);
            annot.setTitle(getUserName());
            annot.setRect(rect);
            annot.setBlendMode("Multiply");
            annot.setImageAppearance(SPAnnotation.Appearance_Type.SIG, SPAnnotation.Image_Type.JPEG, imagePath);

            SPSignature signature = field.createSignature();
            if (signature != null) {

                if (!TextUtils.isEmpty(reason)) {
                    // The reason argument is stored as the signature's location.
                    signature.setLocation(reason);
                }

                signature.setName(SignatureUtil.getInstance().getSubjectName());
                signature.signSavePKCS7("", "");

            }
            // Both the document page and the view are refreshed after signing.
            pdfDoc.refreshPage(pageno, false);
            pdfView.refresh(pageno);
        } else {
            ToastUtils.showToast(mContext, SPStringConstant.SIGNATURE_ERROR);
        }
    }


    /**
     * Adds a GM-signed PDF seal. SignatureUtil is loaded with sign type PDFGM, seal data,
     * certificate, seal info and server URL before signSaveSM2; pdfSignature reads exactly these
     * values and stores its output with setGMSignatureData, which is then merged into the field.
     */
    public void doSaveGMSealForPDF(float left, float top, float width, float height, int pageno, String imagePath,
                                    String reason, SignatureInfo signatureInfo, byte[] gmCertData, String serverUrl) throws Exception {
        if (isReadOnly) return;

        // Missing seal info throws before the document changes; checkOFDSealData also runs first.
        if (signatureInfo == null) {
            throw new RuntimeException("印章信息为空！");
        }
        signatureInfo.checkOFDSealData();

        // The certificate is parsed as X.509 to get the subject used as signer name; bytes that do
        // not parse throw here before any field is created.
        ASN1InputStream asn1InputStream = new ASN1InputStream(gmCertData);
        X509CertificateStructure gmCert = new X509CertificateStructure(
                (ASN1Sequence) asn1InputStream.readObject());

        signatureInfo.checkCertIsInList(gmCertData);

        float[] rect = {left, top, left + width, top + height};

        // signatureUtil中要保存类型标志，计算摘要和merge时会用到
        SignatureUtil.getInstance().setSignType(SignatureUtil.SignType.PDFGM);
        // 设置印章数据
        SignatureUtil.getInstance().setSealData(signatureInfo.getOFDSealData());
        // 设置证书数据
        SignatureUtil.getInstance().setGMCertData(gmCertData);
        // 设置印章信息
        SignatureUtil.getInstance().setSignatureInfo(signatureInfo);
        // 设置服务器地址
        SignatureUtil.getInstance().setServerUrl(serverUrl);

        SPFields fields = pdfDoc.getFields();
        SPField field = fields.createFormField(SPFields.FieldType.SIGNATURE);
        // Field name follows the signature count, as in addSignatureField.
        field.setName("Signature" + (fields.getSignatureCount() + 1L));
        // 设置签名域属性
        field.setISP(ISPUtils.getISPProperty(mContext, pdfDoc, signatureInfo));

        SPAnnotation annot = pdfDoc.getPages().getPage(pageno).addField(field);
        annot.setTitle(getUserName());
        annot.setRect(rect);
        annot.setBlendMode("Multiply");
        annot.setImageAppearance(SPAnnotation.Appearance_Type.SIG, SPAnnotation.Image_Type.JPEG, imagePath);

        SPSignature signature = field.createSignature();
        // When createSignature returns null, the field and its annotation stay in the document
        // without a signature.
        if (signature != null) {
            signature.setGMFilter();
            annot.isShwoRedCross(imagePath, showRedCross);

            signature.setName(gmCert.getSubject().toString());
            if (!TextUtils.isEmpty(reason)) {
                signature.setLocation(reason);
            }
            signature.signSaveSM2();
            // The merge result is only logged; the signature object is freed either way.
            boolean successed = signature.mergeSignature(SignatureUtil.getInstance().getGMSignatureData()) == 0;
            Log.i("IAppPDFView", "====testDoSaveGMSealForPDF success:" + successed);

            signature.free();
        }

        // Only the document page is refreshed; the view is not refreshed here.
        pdfDoc.refreshPage(pageno, false);
    }

    /**
     * GB variant of doSaveGMSealForPDF: sign type PDFGB and a stamp-system connection replace the
     * certificate and server URL, and the certificate is taken from the returned signature data.
     */
    public void doSaveGBSealForPDF(float left, float top, float width, float height, int pageno, String imagePath,
                                    String reason, SignatureInfo signatureInfo,
                                    ConnectStampSystemUtil gbConnectStampUtil) throws Exception {

        if (isReadOnly) return;

        if (signatureInfo == null) {
            throw new RuntimeException("印章信息为空！");
        }
        signatureInfo.checkOFDSealData();

        float[] rect = {left, top, left + width, top + height};

        // signatureUtil中要保存类型标志，计算摘要和merge时会用到
        SignatureUtil.getInstance().setSignType(SignatureUtil.SignType.PDFGB);
        SignatureUtil.getInstance().setGBConnectStampUtil(gbConnectStampUtil);
        // 设置印章数据
        SignatureUtil.getInstance().setSealData(signatureInfo.getOFDSealData());
        // 设置印章信息
        SignatureUtil.getInstance().setSignatureInfo(signatureInfo);

        SPFields fields = pdfDoc.getFields();
        SPField field = fields.createFormField(SPFields.FieldType.SIGNATURE);
        field.setName("Signature" + (fields.getSignatureCount() + 1L));
        // 设置签名域属性
        field.setISP(ISPUtils.getISPProperty(mContext, pdfDoc, signatureInfo));

        SPAnnotation annot = pdfDoc.getPages().getPage(pageno).addField(field);
        annot.setTitle(getUserName());
        annot.setRect(rect);
        annot.setBlendMode("Multiply");
        annot.setImageAppearance(SPAnnotation.Appearance_Type.SIG, SPAnnotation.Image_Type.JPEG, imagePath);

        SPSignature signature = field.createSignature();
        if (signature != null) {

            if (!TextUtils.isEmpty(reason)) {
                signature.setLocation(reason);
            }

            signature.setGMFilter();
            annot.isShwoRedCross(imagePath, showRedCross);

            signature.signSaveSM2();

            // Null signature data means the pdfSignature step failed: the field and annotation are
            // deleted and an exception thrown.
            byte[] gmSignatureData = SignatureUtil.getInstance().getGMSignatureData();
            if (gmSignatureData == null) {
                field.delete();
                annot.delete();
                throw new RuntimeException("签名时发生错误！");
            } else {
                // 从签名数据中取出证书数据
                ASN1Sequence signatureAsn1Sequence = ASN1Sequence.getInstance(gmSignatureData);
                DEROctetString certAsn1OctetString = (DEROctetString) signatureAsn1Sequence.getObjectAt(1);
                byte[] gmSignCertData = certAsn1OctetString.getOctets();


                ASN1InputStream asn1InputStream = new ASN1InputStream(gmSignCertData);
                X509CertificateStructure gmCert = new X509CertificateStructure(
                        (ASN1Sequence) asn1InputStream.readObject());

                signatureInfo.checkCertIsInList(gmSignCertData);

                boolean successed = signature.mergeSignature(gmSignatureData) == 0;
                Log.i("IAppPDFView", "====doSaveGBSealForPDF success:" + successed);


                signature.free();
            }
        }

        pdfDoc.refreshPage(pageno, false);
    }

    /**
     * Static callback given the bytes to sign. The mode comes from SignatureUtil, so one of the
     * seal methods must have configured it first; the result is both stored with
     * setGMSignatureData and returned.
     */
    public static byte[] pdfSignature(byte[] signedData) {
        Log.d("IAppPDFView", "====pdfSignature data length:" + signedData.length);

        byte[] finalSealData = null;
        // PDFGM: the SM3 digest of signedData is wrapped with the seal data and a timestamp into
        // the structure to sign, signed remotely by key and seal serial, and the Base64 reply
        // assembled into the final data.
        if (SignatureUtil.getInstance().getSignType() == SignatureUtil.SignType.PDFGM) {
            SignatureInfo info = SignatureUtil.getInstance().getSignatureInfo();

            String sealVersion = info.getSealVersion();
            byte[] userCertData = SignatureUtil.getInstance().getGMCertData();
            byte[] sealData = SignatureUtil.getInstance().getSealData();
            // 印章服务器地址
            String serverURL = SignatureUtil.getInstance().getServerUrl();

            ByteArrayInputStream ins = new ByteArrayInputStream(sealData);

            // SM3摘要
            SM3Digest sm3Digest = new SM3Digest();
            sm3Digest.update(signedData, 0, signedData.length);
            byte[] hash = new byte[sm3Digest.getDigestSize()];
            sm3Digest.doFinal(hash, 0);

            // 获取日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
            Date now = new Date();


            // Seal version "4" builds the V4 structure and includes the certificate returned by
            // the server; other versions put the configured certificate into the structure before
            // signing.
            if (sealVersion.equals("4")) {
                // 构建印章V4版时使用
                Asn1EncodingFile fileObject2 = new Asn1EncodingFile(ins, hash, "hash", sdf.format(now));

                try {
                    byte[] toSignData = fileObject2.getToSignDataV4();

                    CertificateInfo sealSignatureData = SignatureServer.sign(info.getKeySN(), serverURL,
                            info.getSignSN(), toSignData);
                    String signDataBefore = sealSignatureData.getSignResult();
                    String userCert = sealSignatureData.getCertContext();
                    Log.i("IAppPDFView", "====pdfSignature certContext:" + sealSignatureData.getCertContext());
                    Log.i("IAppPDFView", "====pdfSignature signResult:" + signDataBefore);

                    byte[] signatureValue = Base64.decode(signDataBefore, Base64.DEFAULT);
                    byte[] userCertByte = Base64.decode(userCert, Base64.DEFAULT);

                    Asn1EncodingFile fileObject = new Asn1EncodingFile(toSignData, userCertByte, signatureValue);
                    finalSealData = fileObject.getDatFileDataV4();
                    SignatureUtil.getInstance().setGMSignatureData(finalSealData);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {

                // 构建印章时使用
                Asn1EncodingFile fileObject = new Asn1EncodingFile(ins, hash, userCertData, "hash", sdf.format(now));

                try {
                    byte[] toSignData = fileObject.getToSignData();

                    CertificateInfo sealSignatureData = SignatureServer.sign(info.getKeySN(), serverURL,
                            info.getSignSN(), toSignData);
                    String signDataBefore = sealSignatureData.getSignResult();
                    String userCert = sealSignatureData.getCertContext();
                    Log.i("IAppPDFView", "====pdfSignature certContext:" + sealSignatureData.getCertContext());
                    Log.i("IAppPDFView", "====pdfSignature signResult:" + signDataBefore);

                    byte[] signatureValue = Base64.decode(signDataBefore, Base64.DEFAULT);
                    byte[] userCertByte = Base64.decode(userCert, Base64.DEFAULT);

                    Asn1EncodingFile datFileEncoder = new Asn1EncodingFile(toSignData, signatureValue);
                    finalSealData = datFileEncoder.getDatFileData();
                    SignatureUtil.getInstance().setGMSignatureData(finalSealData);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return finalSealData;
        } else if (SignatureUtil.getInstance().getSignType() == SignatureUtil.SignType.PDFGB) {
            // SM3摘要
            SM3Digest sm3Digest = new SM3Digest();
            sm3Digest.update(signedData, 0, signedData.length);
            byte[] hash = new byte[sm3Digest.getDigestSize()];
            sm3Digest.doFinal(hash, 0);

            try {
                String signatureBase64 = SignatureUtil.getInstance().getGBConnectStampUtil().textSign(hash).getGbSignature();
                Log.i("IAppPDFView", "====pdfSignature GB signatureBase64:" + signatureBase64);
                finalSealData = new KGBase64().decode(signatureBase64);
                SignatureUtil.getInstance().setGMSignatureData(finalSealData);
            } catch (NoSuchAlgorithmException e) {
                SignatureUtil.getInstance().setGMSignatureData(null);
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                SignatureUtil.getInstance().setGMSignatureData(null);
                e.printStackTrace();
            } catch (JSONException e) {
                SignatureUtil.getInstance().setGMSignatureData(null);
                e.printStackTrace();
            } catch (IOException e) {
                SignatureUtil.getInstance().setGMSignatureData(null);
                e.printStackTrace();
            }
            return finalSealData;
        } else {
            // Any other sign type uses the older PKCS7 signing in SignatureUtil.
            return SignatureUtil.getInstance().signP7Old(signedData);
        }
    }

    /**
     * Space to reserve for the signature: for GM and GB seals the seal data length plus 8192, e.g.
     * 12000 bytes gives 20192; other types ask SignatureUtil.
     */
    public static int getPDFSignatureLength() {
        Log.d("IAppPDFView", "====getPDFSignatureLength");
        SignatureUtil.SignType signType = SignatureUtil.getInstance().getSignType();
        if (signType == SignatureUtil.SignType.PDFGM || signType == SignatureUtil.SignType.PDFGB) {
            byte[] sealData = SignatureUtil.getInstance().getSealData();
            Log.d("IAppPDFView", "====getPDFSignatureLength sealData len:" + sealData.length);
            // 印章数据长度再预留8K
            int len = sealData.length + 8192;
            Log.d("IAppPDFView", "====getPDFSignatureLength len:" + len);

            return len;
        } else {
            return SignatureUtil.getInstance().getLength();
        }
    }

    /**
     * Static callback for OFD signing. data1 is read as the seal data stream, data2 and data5 as
     * strings, data3 as the digest; in TEE mode data4 is replaced by the configured certificate.
     * Any other mode, or any exception, returns null.
     */
    public static byte[] ofdSignature(byte[] data1, byte[] data2, byte[] data3, byte[] data4, byte[] data5) {

        Log.i("IAppPDFView", "====ofd signature called!");

        byte[] finalSealData = null;
        ByteArrayInputStream ins = new ByteArrayInputStream(data1);
        // 从参数2中获取是OID的标志数据
        String oidString = new String(data2);
        String filledDataString = new String(data5);

        SignatureUtil.SignMode mode = SignatureUtil.getInstance().getMode();
        // OFDMGSYS is the mode doSaveOFDSeal sets, together with the certificate, seal info and
        // server URL read below.
        if (mode == SignatureUtil.SignMode.OFDMGSYS) {
            try {
                // 获取日期
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
                Date now = new Date();

                SignatureInfo info = SignatureUtil.getInstance().getSignatureInfo();
                String sealVersion = info.getSealVersion();
                Log.d("IAppPDFView", "====ofd signature digest data: " + new String(data3));
                // Version "4" includes the certificate returned by the server in the final data;
                // other versions embed the configured GM certificate before signing.
                if (sealVersion.equals("4")) {
                    Log.i("IAppPDFView", "====ofdSignature sealVersion v4");
                    // 构建印章时使用
                    Asn1EncodingFile fileObject = new Asn1EncodingFile(ins, data3, oidString, sdf.format(now));

                    byte[] toSignData = fileObject.getToSignDataV4();

                    String url = SignatureUtil.getInstance().getServerUrl();

                    // 得到待签的数据之后去调用签章服务器签名
                    CertificateInfo sealSignatureData = SignatureServer.sign(info.getKeySN(), url,
                            info.getSignSN(), toSignData);
                    String signResult = sealSignatureData.getSignResult();
                    String userCert = sealSignatureData.getCertContext();

                    Log.i("IAppPDFView", "====ofdSignature signResult:" + signResult);

                    byte[] signatureValue = Base64.decode(signResult, Base64.DEFAULT);
                    byte[] userCertByte = Base64.decode(userCert, Base64.DEFAULT);

                    fileObject = new Asn1EncodingFile(toSignData, userCertByte, signatureValue);
                    finalSealData = fileObject.getDatFileDataV4();
                } else {
                    Log.i("IAppPDFView", "====ofdSignature sealVersion v2");

                    byte[] gmCertData = SignatureUtil.getInstance().getGMCertData();

                    // 构建印章时使用
                    Asn1EncodingFile fileObject = new Asn1EncodingFile(ins, data3, gmCertData, oidString, sdf.format(now));

                    byte[] toSignData = fileObject.getToSignData();

                    String url = SignatureUtil.getInstance().getServerUrl();

                    // 得到待签的数据之后去调用签章服务器签名
                    String signDataBefore = SignatureServer.sign(info.getKeySN(), url,
                            info.getSignSN(), toSignData).getSignResult();

                    Log.i("IAppPDFView", "====ofdSignature signResult:" + signDataBefore);

                    byte[] signatureValue = Base64.decode(signDataBefore, Base64.DEFAULT);

                    Asn1EncodingFile datFileEncoder = new Asn1EncodingFile(toSignData, signatureValue);
                    finalSealData = datFileEncoder.getDatFileData();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mode == SignatureUtil.SignMode.OFDTEE) {
            try {
                data4 = Base64.decode(SignatureUtil.getInstance().getCert(), Base64.DEFAULT);
                // 利用证书、Hash、oidString组建ASN1编码
                Asn1EncodingFile ofdFileObject = new Asn1EncodingFile(ins, data3, data4, oidString, filledDataString);
                byte[] ofdToSign = ofdFileObject.getToSignData();
                // 签名
                byte[] ofdSignByte = SignatureUtil.getInstance().sign(ofdToSign);
                // 对签名数据进行处理
                byte[] ofdDealedSign = SignatureUtil.getInstance().ofdDealSignData(ofdSignByte);
                // 对签名完数据处理之后组装最终的值
                Asn1EncodingFile fileObject = new Asn1EncodingFile(ofdToSign, ofdDealedSign);
                finalSealData = fileObject.getDatFileData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.i("IAppPDFView", "====ofdSignature finalSealData len:"
                + (finalSealData == null ? 0 : finalSealData.length));
        return finalSealData;
    }

    private static final String TAG = "IAppPDFView";

    /**
     * Returns a fixed dotted identifier string as bytes in the platform default charset.
     */
    public static byte[] ofdGetSignMethod() {
        Log.i(TAG, "====ofd getSignMethod called!");
        return ("1.2.156.10197.1.501").getBytes();
    }


    /**
     * 插入国密OFD电子印章
     *
     * @param signInfo     印章信息
     * @param certData     证书数据
     * @param pageIndex    插入的页码
     * @param positionX    插入位置 x
     * @param positionY    插入位置 y
     * @param serverSerial 签章服务地址
     * @throws IOException
     */
    public void doSaveOFDSeal(SignatureInfo signInfo, byte[] certData, final int pageIndex, int positionX, int
            positionY, String serverSerial) throws IOException {

        Log.d(TAG, "doSaveOFDSeal(): called");
        if (isReadOnly) return;
        // Missing seal info throws; PDF documents get a toast and nothing is signed.
        if (null == signInfo) throw new RuntimeException("印章信息为空！");
        if (mDocType == SPView.DocType.PDF) {
            ToastUtils.showToast(mContext, "该方法仅支持对ofd文档做电子签章操作。");
            return;
        }
        signInfo.checkOFDSealData();
        new ASN1InputStream(certData);
        signInfo.checkCertIsInList(certData);
        // SignatureUtil is set to OFDMGSYS with certificate, seal info and server URL before
        // docSign, because ofdSignature reads them from there.
        SignatureUtil.getInstance().setMode(SignatureUtil.SignMode.OFDMGSYS);
        SignatureUtil.getInstance().setGMCertData(certData);
        SignatureUtil.getInstance().setSignatureInfo(signInfo);
        SignatureUtil.getInstance().setServerUrl(serverSerial);
        byte[] sealData = signInfo.getOFDSealData();
        Log.i(TAG, "====sealData length:" + sealData.length);
        // The seal data and position go to the OFD document, which performs the signing.
        ofdDoc.docSign(sealData, pageIndex, positionX, positionY);
    }

    /**
     * doSaveKGSeal
     *
     * @param p1Data       P1 签名数据
     * @param signerId     签名者标识
     * @param keyId        参与印章属性生成的标识
     * @param imagePath    印章图片路径
     * @param width        印章位置 width
     * @param height       印章位置 height
     * @param left         印章位置 left
     * @param top          印章位置 top
     * @param pageIndex    页码，从0开始
     * @param signInfo     印章信息
     * @param listener     回调
     */
    public void doSaveKGSeal(final String p1Data, final String signerId, final String keyId, final String
            imagePath, float width, float height, float left, float top, final int pageIndex, final SignatureInfo signInfo, final OnInsertKGSealCompleteListener listener) {
        // Inserts a seal annotation from P1 signature data in the background. The listener gets
        // true with code 0 after the page is refreshed, or false with the error code.
        Log.d(TAG, "doSaveKGSeal(): called");

        if (isReadOnly) return;

        new AsyncTask<Void, Void, Integer>() {

            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(mContext, "", "正在插入电子签章...");
            }

            @Override
            protected Integer doInBackground(Void... params) {
                return saveStampAnnot(params);
            }

            @Override
            protected void onPostExecute(Integer integer) {
                onSaveDone(integer);
            }

            protected Integer saveStampAnnot(Void... params) {
                // An out-of-range page gives 3001, reported to the listener as failure.
                if (pageIndex < 0 || pageIndex > pdfDoc.getPages().getCount() - 1) {
                    return 3001;
                }
                byte[] certData = null;
                byte[] signData = null;
                try {
                    // The parsed "cert" value is wrapped in PEM armour and, with "sign", encoded
                    // as UTF-16LE bytes. A parse failure leaves both null and the seal is still
                    // inserted.
                    Map data = SignatureUtil.getInstance().parseP1ToP7(p1Data, signerId, keyId);
                    if (data != null) {
                        String certPEM = "-----BEGIN CERTIFICATE-----\n" + (String) data.get("cert") + "\n-----END CERTIFICATE-----\n";
                        certData = certPEM.getBytes("UTF-16LE");
                        signData = ((String) data.get("sign")).getBytes("UTF-16LE");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                float[] rect = new float[4];
                rect[0] = left;
                rect[1] = top;
                rect[2] = left + width;
                rect[3] = top + height;

                File file = new File(imagePath);
                // The image file's name becomes the annotation's unique name.
                String uniqueName = file.getName();

                // The seal index is the number of seals already present, counted before this one
                // is added.
                int seals = countAddSeals(pdfDoc);
                long timeStamp = System.currentTimeMillis();
                // keyId fills the strMd5 property of the seal properties.
                String baseInfo = buildSealProperties(signInfo, keyId, timeStamp, seals);
                SPPage spPage = pdfDoc.getPages().getPage(pageIndex);
                SPAnnotation target = spPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_UNKNOWN);
                target.setRotation(spPage.getRotation());
                target.setRect(rect);
                target.setUniqueName(uniqueName);
                target.setTitle(mUserName);
                target.setBlendMode("Multiply");
                target.setImageAppearance(SPAnnotation.Appearance_Type.STANDARD, SPAnnotation.Image_Type.JPEG,
                        imagePath);
                // The seal tag is set before insertKGSeal, which gets an empty seal key.
                target.setKGSealTag();
                target.insertKGSeal(baseInfo, certData, signData, "");
                pdfDoc.refreshPage(pageIndex, false);
                return 0;
            }

            protected void onSaveDone(Integer code) {
                super.onPostExecute(code);
                progressDialog.dismiss();
                boolean isSuccess = false;
                // Only code 0 refreshes the page in the view.
                if (code.intValue() == 0) {
                    pdfView.refresh(pageIndex);
                    isSuccess = true;
                }
                if (null != listener) listener.onResult(isSuccess, code);

            }
        }.execute();

    }

    /**
     * 插入金格国密签名电子印章
     *
     * @param imagePath 印章图片路径
     * @param width     印章位置 width
     * @param height    印章位置 height
     * @param left      印章位置 left
     * @param top       印章位置 top
     * @param pageIndex 页码，从0开始
     * @param signInfo  印章信息
     * @param TSServer  签名服务参数
     * @throws IOException
     */
    public void doSaveGMKGSeal(final String imagePath, float width, float height, float left, float top, final int
            pageIndex, final SignatureInfo signInfo, String TSServer) throws IOException {

        // Inserts a seal signed remotely over the document hash, on the calling thread, including
        // the network call. Missing info and a bad page throw.
        if (isReadOnly) return;
        if (null == signInfo) throw new RuntimeException("印章信息为空！");
        if (pageIndex < 0 || pageIndex > pdfDoc.getPages().getCount() - 1) throw new RuntimeException("页码错误！");
        signInfo.checkOFDSealData();

        // TSServer fills the server argument of SignatureServer.sign.
        String signerId = TSServer;
        String signCert = null;
        String signatureBase64 = null;
        String sealVersion = signInfo.getSealVersion();
        String baseHash = SignatureUtil.getInstance().getKGHash(pdfDoc);
        // Version "4": the hash text's bytes are SM3-digested, wrapped with the seal data into the
        // V4 structure and signed remotely. The returned certificate is parsed as X.509 and
        // checked, and the signed V4 data is Base64-encoded without line breaks.
        if (sealVersion.equals("4")) {
            byte[] oldSealData = signInfo.getOFDSealData();
            ByteArrayInputStream bais = new ByteArrayInputStream(oldSealData);
            SM3Digest sm3 = new SM3Digest();
            sm3.update(baseHash.getBytes(), 0, baseHash.getBytes().length);
            byte[] sm3Sign = new byte[sm3.getDigestSize()];
            sm3.doFinal(sm3Sign, 0);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
            Date curDate = new Date(System.currentTimeMillis());
            String str = formatter.format(curDate);
            Asn1EncodingFile asn1EncodingFile = new Asn1EncodingFile(bais, sm3Sign, "hash", str);
            byte[] toSignData = asn1EncodingFile.getToSignDataV4();
            CertificateInfo certificateInfo = SignatureServer.sign(signInfo.getKeySN(), signerId, signInfo.getSignSN(), toSignData);
            String signResult = certificateInfo.getSignResult(); // signResult为签名值
            signCert = certificateInfo.getCertContext();
            Log.i(TAG, "====doSaveGMKGSeal certContext:" + certificateInfo.getCertContext());
            Log.i(TAG, "====doSaveGMKGSeal signResult:" + signResult);
            byte[] signatureData = Base64.decode(signResult, Base64.DEFAULT);
            byte[] cert = Base64.decode(signCert, Base64.DEFAULT);
            ASN1InputStream ais = new ASN1InputStream(cert);
            // 解析证书结构以校验证书格式
            new X509CertificateStructure((ASN1Sequence) ais.readObject());
            signInfo.checkCertIsInList(cert);
            Asn1EncodingFile signedAsn1 = new Asn1EncodingFile(toSignData, cert, signatureData);
            byte[] signedData = signedAsn1.getDatFileDataV4();
            signCert = certificateInfo.getCertContext();
            signatureBase64 = Base64.encodeToString(signedData, Base64.NO_WRAP);
        } else {
            // Other versions send the hash text's bytes directly; spellSignadata combines
            // certificate and signature, and its bytes are used as the signature text.
            CertificateInfo certInfo = SignatureServer.sign(signInfo.getKeySN(), signerId, signInfo.getSignSN(), baseHash.getBytes());
            signCert = certInfo.getCertContext();
            String signResult = certInfo.getSignResult();
            byte[] signData = Base64.decode(signResult, Base64.DEFAULT);
            signData = SignatureUtil.getInstance().spellSignadata(signCert, signData);
            signatureBase64 = new String(signData);
        }
        byte[] certData = null;
        byte[] signData = null;
        // PEM certificate and signature text become UTF-16LE bytes; when either is empty both stay
        // null.
        if (signCert != null && signCert.length() != 0 && signatureBase64 != null && signatureBase64
                .length() != 0) {
            String certPEM = "-----BEGIN CERTIFICATE-----\n" + signCert + "\n-----END CERTIFICATE-----\n";
            try {
                certData = certPEM.getBytes("UTF-16LE");
                signData = signatureBase64.getBytes("UTF-16LE");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        SignatureUtil.SignSeal signSeal = SignatureUtil.getInstance().getSignSeal();
        // SINGLE puts one seal annotation at the rect; QFZ decodes the image file and splits it
        // across pages with addPerforationSeals, using top as the vertical position.
        if (signSeal == SignatureUtil.SignSeal.SINGLE) {//单个签章
            float[] rect = new float[4];
            rect[0] = left;
            rect[1] = top;
            rect[2] = left + width;
            rect[3] = top + height;

            File file = new File(imagePath);
            String uniqueName = file.getName();


            int seals = countAddSeals(pdfDoc);
            String baseInfo = buildSealProperties(signInfo, baseHash, System.currentTimeMillis(), seals);
            SPPage spPage = pdfDoc.getPages().getPage(pageIndex);
            SPAnnotation target = spPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_UNKNOWN);
            target.setRotation(spPage.getRotation());
            target.setRect(rect);
            target.setUniqueName(uniqueName);
            target.setTitle(mUserName);
            target.setBlendMode("Multiply");
            target.setImageAppearance(SPAnnotation.Appearance_Type.STANDARD, SPAnnotation.Image_Type.JPEG,
                    imagePath);
            target.setKGSealTag();
            // Version 4 seals are marked with type GMV4.
            if (sealVersion.equals("4")) {
                target.setESType("GMV4");
            }

            target.insertKGSeal(baseInfo, certData, signData, "");
            pdfDoc.refreshPage(pageIndex, false);
        } else if (signSeal == SignatureUtil.SignSeal.QFZ) {//骑缝章
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(imagePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (stream != null) stream.close();

            addPerforationSeals(bitmap, top, certData, signData, baseHash, imagePath, signInfo, sealVersion.equals("4") ? "GMV4" : null);
        }
    }

    /**
     * 插入GB类型签名的电子印章
     *
     * @param imagePath      印章图片路径
     * @param width          印章位置 width
     * @param height         印章位置 height
     * @param left           印章位置 left
     * @param top            印章位置 top
     * @param pageIndex      页码，从0开始
     * @param signInfo       印章信息
     * @param signSystemUtil 签章系统连接工具
     * @throws IOException
     */
    public void doSaveGBKGSeal(final String imagePath, float width, float height, float left, float top, final int
            pageIndex, final SignatureInfo signInfo, ConnectStampSystemUtil signSystemUtil) throws IOException, NoSuchAlgorithmException, JSONException {


        // GB variant: only seal version 4 is accepted and anything else throws. The SM3 digest of
        // the document hash is signed by the stamp-system connection and the certificate is read
        // from the reply.
        if (isReadOnly) return;
        if (null == signInfo) throw new RuntimeException("印章信息为空！");
        if (pageIndex < 0 || pageIndex > pdfDoc.getPages().getCount() - 1) throw new RuntimeException("页码错误！");
        signInfo.checkOFDSealData();

        String signCert = null;
        String signatureBase64 = null;
        String sealVersion = signInfo.getSealVersion();
        String baseHash = SignatureUtil.getInstance().getKGHash(pdfDoc);
        if (sealVersion.equals("4")) {
            SM3Digest sm3 = new SM3Digest();
            sm3.update(baseHash.getBytes(), 0, baseHash.getBytes().length);
            byte[] sm3Sign = new byte[sm3.getDigestSize()];
            sm3.doFinal(sm3Sign, 0);

            String signResult = signSystemUtil.textSign(sm3Sign).getGbSignature();
            Log.i(TAG, "====doSaveGBKGSeal GB signatureBase64:" + signResult);
            byte[] signatureData = new KGBase64().decode(signResult);
            // The reply is an ASN.1 sequence whose second element is an octet string holding the
            // certificate, which is parsed as X.509 and checked against the seal's list.
            ASN1Sequence derSignatureData = ASN1Sequence.getInstance(signatureData);
            DEROctetString d = (DEROctetString) derSignatureData.getObjectAt(1);
            byte[] cert = d.getOctets();

            ASN1InputStream ais = new ASN1InputStream(cert);
            // 解析证书结构以校验证书格式
            new X509CertificateStructure((ASN1Sequence) ais.readObject());
            ais.close();
            signInfo.checkCertIsInList(cert);
            // The certificate is re-encoded as Base64 for the PEM text, and the reply itself is
            // the signature text.
            signCert = Base64.encodeToString(cert, Base64.NO_WRAP);
            signatureBase64 = signResult;
        } else {
            throw new RuntimeException("印章版本号有误！");
        }
        byte[] certData = null;
        byte[] signData = null;
        String certPEM = "-----BEGIN CERTIFICATE-----\n" + signCert + "\n-----END CERTIFICATE-----\n";
        try {
            certData = certPEM.getBytes("UTF-16LE");
            signData = signatureBase64.getBytes("UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        SignatureUtil.SignSeal signSeal = SignatureUtil.getInstance().getSignSeal();
        if (signSeal == SignatureUtil.SignSeal.SINGLE) {//单个签章
            float[] rect = new float[4];
            rect[0] = left;
            rect[1] = top;
            rect[2] = left + width;
            rect[3] = top + height;

            File file = new File(imagePath);
            String uniqueName = file.getName();


            int seals = countAddSeals(pdfDoc);
            String baseInfo = buildSealProperties(signInfo, baseHash, System.currentTimeMillis(), seals);
            SPPage spPage = pdfDoc.getPages().getPage(pageIndex);
            SPAnnotation target = spPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_UNKNOWN);
            target.setRotation(spPage.getRotation());
            target.setRect(rect);
            target.setUniqueName(uniqueName);
            target.setTitle(mUserName);
            target.setBlendMode("Multiply");
            target.setImageAppearance(SPAnnotation.Appearance_Type.STANDARD, SPAnnotation.Image_Type.JPEG,
                    imagePath);
            target.setKGSealTag();
            // GB seals are always marked with type GB.
            target.setESType("GB");


            target.insertKGSeal(baseInfo, certData, signData, "");
            pdfDoc.refreshPage(pageIndex, false);
        } else if (signSeal == SignatureUtil.SignSeal.QFZ) {//骑缝章
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(imagePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (stream != null) stream.close();

            // The straddle seal is marked GB as well.
            addPerforationSeals(bitmap, top, certData, signData, baseHash, imagePath, signInfo, "GB");
        }
    }


    /**
     * 统计已添加的电子印章个数
     *
     * @param spDocument 文档
     * @return 文档中已添加的电子印章个数
     */
    private int countAddSeals(SPDocument spDocument) {
        // Counts, over every annotation on every page, those whose subtype string equals the fixed
        // seal subtype; the count becomes the next seal's sealIndex.
        int total = 0;
        int pages = (int) spDocument.getPages().getCount();
        for (int i = 0; i < pages; i++) {
            SPAnnotation annotation = spDocument.getPages().getPage(i).loadAnnotation();
            while (annotation != null) {
                if (annotation.getSubtype().equals("GoldGrid:AddSeal")) {
                    total++;
                }
                annotation = annotation.getNext();
            }
        }
        return total;
    }

    /**
     * 异步插入带服务端返回hash字段的电子印章
     */
    private void insertKGSealWithHashAsync(final String imagePath,
                                           final float width, final float height, final float left, final
                                           float top,
                                           final int pageIndex, final SignatureInfo signInfo,
                                           final OnInsertKGSealCompleteListener listener,
                                           final OnKGSealGetNewHashListener getNewHashListener) {
        new AsyncTask<Void, Void, Integer>() {

            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(mContext, "", "正在插入电子签章...");
            }

            @Override
            protected Integer doInBackground(Void... params) {
                return saveImageAnnot(params);
            }

            @Override
            protected void onPostExecute(Integer integer) {
                onSaveDone(integer);
            }

            protected Integer saveImageAnnot(Void... params) {
                if (pageIndex < 0 || pageIndex > pdfDoc.getPages().getCount() - 1) {
                    return 3001;
                }
                String oldHash = SignatureUtil.getInstance().getKGHash(pdfDoc);
                Log.i(TAG, "====oldHash:" + oldHash);
                float[] rect = new float[4];
                rect[0] = left;
                rect[1] = top;
                rect[2] = left + width;
                rect[3] = top + height;

                File file = new File(imagePath);
                String uniqueName = file.getName();

                int seals = countAddSeals(pdfDoc);
                long timeStamp = System.currentTimeMillis();
                String baseInfo = buildSealProperties(signInfo, oldHash, timeStamp, seals);
                SPPage spPage = pdfDoc.getPages().getPage(pageIndex);
                SPAnnotation target = spPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_UNKNOWN);
                target.setRotation(spPage.getRotation());
                target.setRect(rect);
                target.setUniqueName(uniqueName);
                target.setTitle(mUserName);
                target.setBlendMode("Multiply");
                target.setImageAppearance(SPAnnotation.Appearance_Type.STANDARD, SPAnnotation.Image_Type
                        .JPEG, imagePath);
                target.setKGSealTag();
                byte[] certData = null;
                byte[] serverSignData = null;
                int serverVersion = 2;
                int serverSerial = 1;
                String newHash = null;
                if (getNewHashListener != null) {
                    Log.i(TAG, "====doSaveKGSeal baseInfo:" + baseInfo);
                    newHash = SignatureUtil.getInstance().getKGNewHash(oldHash, pdfDoc, target,
                            baseInfo.getBytes());
                    Log.i(TAG, "====doSaveKGSeal newHash:" + newHash);
                    String hashJson = getNewHashListener.onGetNewHash(newHash, oldHash);
                    if (null != hashJson) {
                        try {
                            JSONObject json = new JSONObject(hashJson);
                            String certDataStr = json.optString("certData");
                            String signDataStr = json.optString("signData");
                            serverVersion = json.optInt("subVersion");
                            if (certDataStr.length() != 0 && signDataStr.length() != 0) {
                                String certPEM = "-----BEGIN CERTIFICATE-----\n" + certDataStr + "\n-----END CERTIFICATE-----\n";
                                try {
                                    certData = certPEM.getBytes("UTF-16LE");
                                    serverSignData = signDataStr.getBytes("UTF-16LE");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                target.insertNewKGSeal(baseInfo, certData,
                        serverSignData, "", newHash, serverVersion, serverSerial);
                pdfDoc.refreshPage(pageIndex, false);
                return 0;
            }

            protected void onSaveDone(Integer code) {
                super.onPostExecute(code);
                progressDialog.dismiss();
                boolean isSuccess = false;
                if (code.intValue() == 0) {
                    pdfView.refresh(pageIndex);
                    isSuccess = true;
                }
                if (null != listener) {
                    listener.onResult(isSuccess, code);
                }
            }
        }.execute();
    }
	
	/**
	 * Puts the same seal on each page from importPage1 to importPage2, 1-based and inclusive, with
	 * one rect per page in signRects. All share one seal key and property string.
	 */
	public void doSaveKGSeriesSeal(final String base64Cert, final String base64CertData,
			final String signedDataEncodeType, final String imageAbsolutePath, 
			final RectF[] signRects, final int importPage1, final int importPage2, 
			final SignatureInfo signatureInfo2, final OnInsertKGSealCompleteListener onInsertKGSealCompleteListener) {
		Log.d("IAppPDFView", "doSaveKGSeriesSeal(): called"); 
		if (isReadOnly) return;
		AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
			ProgressDialog progressDialog;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog = ProgressDialog.show(mContext, "", "正在插入电子签章...");
			}

			@Override
			protected Integer doInBackground(Void... params) {
				return saveStampAnnot(params);
			}

			@Override
			protected void onPostExecute(Integer result) {
				onSaveDone(result);
			}

			protected void onSaveDone(Integer result) {
				super.onPostExecute(result);
				progressDialog.dismiss();
				boolean isSuccess = false;
				// On success the same page range is refreshed in the view, as 0-based indexes.
				if (result == 0) {
					isSuccess = true;
					for (int i=importPage1-1;i<importPage2;i++) {
						pdfView.refresh(i);
					}
				}
				if (onInsertKGSealCompleteListener !=  null) onInsertKGSealCompleteListener.onResult(isSuccess, result);
			}
		
			protected Integer saveStampAnnot(Void... params) {
				// 3001 for a bad range, 3002 for no rects, 3003 when the rect count differs from
				// the page count, e.g. pages 2 to 4 need 3 rects.
				if (importPage1 < 1 || importPage2 > getPageCount() 
						|| importPage1 > importPage2) return 3001;
				
				if (signRects == null) return 3002;
				if (signRects.length != (importPage2 - importPage1 + 1)) return 3003;
				
				File file = new File(imageAbsolutePath);
				String uniqueName = file.getName();
				long currentTimeMillis = System.currentTimeMillis();
				int count = countAddSeals(pdfDoc);
				String keyProperty = buildSealProperties(signatureInfo2, signedDataEncodeType, currentTimeMillis, count);
				// Seal key: a seconds timestamp, then six random values from 48 to 83 appended as
				// decimal text, then "D". Each value adds two digits such as "57", so the key has
				// 14 + 12 + 1 = 27 characters.
				String timestamp = DateFormat.format("yyyyMMddHHmmss", currentTimeMillis).toString();
				for (int i = 0; i < 6; i++) {
					timestamp += new Random().nextInt(36) + 48;
				}
				timestamp += "D";
				String sealKey = timestamp; // sealKey。
				String cert = "-----BEGIN CERTIFICATE-----\n" + base64Cert + "\n-----END CERTIFICATE-----\n";
				byte[] pcsCertData = null;
				byte[] pcsSignData = null;
				try {
					pcsCertData = cert.getBytes("UTF-16LE");
					pcsSignData = base64CertData.getBytes("UTF-16LE");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				float[] signRect = new float[4];
				SPPage page = null;
				SPAnnotation spAnnot = null;
				RectF singleSignRect = null;
				for (int i=importPage1-1;i<importPage2;i++) {
					// Rect index counts from the first page, e.g. pages 2 to 4 use signRects[0]
					// for index 1.
					singleSignRect = signRects[i+1-importPage1];
					
					signRect[0] = singleSignRect.left;
					signRect[1] = singleSignRect.top;
					signRect[2] = signRect[0] + singleSignRect.width();
					signRect[3] = signRect[1] + singleSignRect.height();
					page = pdfDoc.getPages().getPage(i);
					spAnnot = page.addAnnotation(SPAnnotSubtype.SP_ANNOT_UNKNOWN);
					// The seal data is inserted before the rect and appearance are set, the
					// reverse of the single-seal path.
					spAnnot.insertKGSeal(keyProperty, pcsCertData, pcsSignData, sealKey);
					spAnnot.setRotation(page.getRotation());
					spAnnot.setRect(signRect);
					spAnnot.setUniqueName(uniqueName);
					spAnnot.setTitle(mUserName);
					spAnnot.setBlendMode("Multiply");
					spAnnot.setImageAppearance(SPAnnotation.Appearance_Type.STANDARD,
							SPAnnotation.Image_Type.JPEG, imageAbsolutePath);
					spAnnot.setKGSealTag();
					pdfDoc.refreshPage(i, false);
				}
				return 0;
			}	
		};
		
		// Only PDF runs the task; OFD gets a toast and the listener is never called.
		if (mDocType == SPView.DocType.PDF) {
			task.execute();
		} else if (mDocType == SPView.DocType.OFD) {
			ToastUtils.showToast(mContext, "暂不支持ofd文档插入电子签章功能。");
		} 
	}
	
	
	/**
	 * Dispatches on SignatureUtil's sign type. DIGITALLY adds a PKCS7 signature field with
	 * signatureFieldName as its location; KGSEAL runs doSaveKGSeal with base64Cert as P1 data,
	 * base64CertData as signer id and signedDataEncodeType as key id. Other types do nothing.
	 */
	public void doSaveSignature(final String base64Cert, final String base64CertData, 
			final String signedDataEncodeType, final String imageAbsolutePath, final float x, final float y,
			final float width, final float height,
			final int page, final SignatureInfo signatureInfo, final String signatureFieldName, OnInsertKGSealCompleteListener onInsertKGSealCompleteListener) {
		Log.d("IAppPDFView", "doSaveSignature(): called"); 
		if (isReadOnly) return;
		SignatureUtil.SignType signType = SignatureUtil.getInstance().getSignType();
		
		if (signType == SignatureUtil.SignType.DIGITALLY) {
			if (mDocType == SPView.DocType.PDF) {
				// The listener is not called on this path.
				addSignatureField(x, y, width, height, page, imageAbsolutePath, signatureFieldName, ISPUtils.getISPProperty(mContext, pdfDoc, signatureInfo));
			} else if (mDocType == SPView.DocType.OFD) {
				ToastUtils.showToast(mContext, "不支持ofd文档插入数字签名功能。");
			} 
		} else if (signType == SignatureUtil.SignType.KGSEAL) {
			if (mDocType == SPView.DocType.PDF) {
				doSaveKGSeal(base64Cert, base64CertData, signedDataEncodeType, imageAbsolutePath, width, height, x, y, page, signatureInfo, onInsertKGSealCompleteListener);
			} else if (mDocType == SPView.DocType.OFD) {
				ToastUtils.showToast(mContext, "暂不支持ofd文档插入电子签章功能。");
			} 
		}
	}
	
	private void dispatchSignature(final String imageAbsolutePath, final float x, final float y, final float width, final float height,
			final int page, final SignatureInfo signatureInfo, final String signatureFieldName, OnInsertKGSealCompleteListener onInsertKGSealCompleteListener,
			OnKGSealGetNewHashListener onKGSealGetNewHashListener) {
		SignatureUtil.SignType signType = SignatureUtil.getInstance().getSignType();
		if (signType == SignatureUtil.SignType.DIGITALLY) {
			if (mDocType == SPView.DocType.PDF) {
				addSignatureField(x, y, width, height, page, imageAbsolutePath, signatureFieldName, ISPUtils.getISPProperty(mContext, pdfDoc, signatureInfo));
			} else if (mDocType == SPView.DocType.OFD) {
				ToastUtils.showToast(mContext, "不支持ofd文档插入数字签名功能。");
			} 
		} else if (signType == SignatureUtil.SignType.KGSEAL) {
			if (mDocType == SPView.DocType.PDF) {
				insertKGSealWithHashAsync(imageAbsolutePath, width, height, x, y, page, signatureInfo, onInsertKGSealCompleteListener, onKGSealGetNewHashListener);
			} else if (mDocType == SPView.DocType.OFD) {
				ToastUtils.showToast(mContext, "暂不支持ofd文档插入电子签章功能。");
			} 
		}
	}
   
    /**
     * pageNo is 1-based; 0, -1 or any value past the last page searches every page. Each hit
     * records its page, its PDF rect and its center.
     */
    public ArrayList<SearchTextInfo> getSearchTextInfo(String content, int pageNo){
    	 Log.d("IAppPDFView", "getSearchTextInfo(): called"); 
    	 ArrayList<SearchTextInfo> infos = new ArrayList<SearchTextInfo>();
    	 if (mDocType == SPView.DocType.PDF) {
	    	 if (pageNo-1 < 0
	 				|| pageNo-1 >= pdfDoc.getPages().getCount()) {
	 			for (int i = 0; i < pdfDoc.getPages().getCount(); i++) {
	 				boolean searched = pdfDoc.getPages().getPage(i)
	 						.searchFirst(content, false, false);
	 				while(searched) {
	 					searched = pdfDoc.getPages().getPage(i)
	 							.searchNext();
	 					if (!searched) {
	 						break;
	 					}
	 					SPRect searchResultRect = pdfDoc.getPages().getPage(i).searchResultRect();
	 					float[] srcRect = new float[4];
	 					srcRect[0] = searchResultRect.llx;
	 					srcRect[1] = searchResultRect.lly;
	 					srcRect[2] = searchResultRect.urx;
	 					srcRect[3] = searchResultRect.ury;
	 					float[] centerPoint = new float[2];
	 					// The center is llx plus half the width and lly plus half the height, e.g.
	 					// [100, 200, 140, 220] gives (120, 210).
	 					centerPoint[0] = searchResultRect.llx + (searchResultRect.width() / 2);
	 					centerPoint[1] = searchResultRect.lly + (searchResultRect.height() / 2);
	 					infos.add(new SearchTextInfo(i, srcRect, centerPoint));
	 				}
	 			}
	 		} else {
	 			boolean searched = pdfDoc.getPages().getPage(pageNo-1)
	 					.searchFirst(content, false, false);
	 			while(searched) {
	 				searched = pdfDoc.getPages().getPage(pageNo-1)
	 						.searchNext();
	 				if (!searched) {
	 					break;
	 				}
	 				SPRect searchResultRect = pdfDoc.getPages().getPage(pageNo-1).searchResultRect();
	 				float[] srcRect = new float[4];
	 				srcRect[0] = searchResultRect.llx;
	 				srcRect[1] = searchResultRect.lly;
	 				srcRect[2] = searchResultRect.urx;
	 				srcRect[3] = searchResultRect.ury;
	 				float[] centerPoint = new float[2];
	 				centerPoint[0] = searchResultRect.llx + (searchResultRect.width() / 2);
	 				centerPoint[1] = searchResultRect.lly + (searchResultRect.height() / 2);
	 				infos.add(new SearchTextInfo(pageNo-1, srcRect, centerPoint));
	 			}
	 		}
    	 } else if (mDocType == SPView.DocType.OFD) {
    		 // OFD gets a toast and an empty list.
    		 ToastUtils.showToast(mContext, "暂不支持ofd文档搜索文本功能。");
    	 } 
 		return infos;
    }
    /**
     * Converts a PDF rect to screen coordinates: the top-left is (llx, ury) and the bottom-right
     * (urx, lly) in user space, converted to view space and shifted by the scroll so the result is
     * relative to the visible area.
     */
    public RectF getAnnotRectInScreen(SPRect rectProperty, int page){
    	float[] pts1 = new float[2];
		pts1[0] = rectProperty.llx;
		pts1[1] = rectProperty.ury;
		float[] pts2 = new float[2];
		pts2[0] = rectProperty.urx;
		pts2[1] = rectProperty.lly;
		pdfView.coordinateUserToView(page, pts1);
		pdfView.coordinateUserToView(page, pts2);
		return new RectF(pts1[0] - pdfView.getScrollX(), pts1[1] - pdfView.getScrollY(), pts2[0]
				- pdfView.getScrollX(), pts2[1] - pdfView.getScrollY());
   }

	/**
	 * Adds a straddle seal across all pages of a PDF in the background; documents with fewer than
	 * two pages get 3008. On success the whole document is refreshed.
	 */
	public void doSavePerforationDivSeal(final Bitmap signBitmap, final float height, 
			final String base64Cert, final String base64CertData, final String signedDataEncodeType,
			final String imageAbsolutePath, SignatureInfo signatureInfo, final OnInsertKGSealCompleteListener onInsertKGSealCompleteListener) {
		Log.d("IAppPDFView", "doSavePerforationDivSeal(): called"); 
		if (isReadOnly) return;
		AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
			ProgressDialog progressDialog;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog = ProgressDialog.show(mContext, "", "正在插入电子签章...");
			}

			@Override
			protected Integer doInBackground(Void... params) {
				return saveImageAnnot(params);
			}

			@Override
			protected void onPostExecute(Integer result) {
				onSaveDone(result);
			}

			protected void onSaveDone(Integer result) {
				super.onPostExecute(result);
				progressDialog.dismiss();
				boolean isSuccess = false;
				if (result == 0) {
					isSuccess = true;
					refreshDocument();
				}
				if (onInsertKGSealCompleteListener !=  null) onInsertKGSealCompleteListener.onResult(isSuccess, result);
			}
		
			protected Integer saveImageAnnot(Void... params) {
				if (getPageCount() >= 2) {
					byte[] pcsCertData = null; 
					byte[] pCSignData = null;
					// Certificate and signature bytes are built only when both strings are given,
					// otherwise both stay null.
					if (base64Cert != null && base64CertData != null)  {
						String cert = "-----BEGIN CERTIFICATE-----\n" + base64Cert + "\n-----END CERTIFICATE-----\n";		
						try{
							pcsCertData = cert.getBytes("UTF-16LE");
							pCSignData = base64CertData.getBytes("UTF-16LE");
						}catch(UnsupportedEncodingException e){
							e.printStackTrace();
						}
					}
					// height is the vertical position of the pieces on every page.
					addPerforationSeals(signBitmap, height, pcsCertData, pCSignData, signedDataEncodeType, imageAbsolutePath, signatureInfo, null);
				} else {
					Log.e("IAppPDFView", "页数不够，无法盖骑缝章，请在两页以上的文档重试");
					return 3008;
				}
				return 0;
			}	
		};
		
		if (mDocType == SPView.DocType.PDF) {
			task.execute();
		} else if (mDocType == SPView.DocType.OFD) {
			ToastUtils.showToast(mContext, "暂不支持ofd文档插入电子签章功能。");
		} 
	}
	
	/**
	 * Splits the seal bitmap into two pieces saved under the temp folder. The first page gets the
	 * left piece at its right edge, the last page the right piece at its left edge, and middle
	 * pages get both; all later pieces are linked to the first page's annotation.
	 */
	private int addPerforationSeals(final Bitmap signBitmap, final float height, byte[] pcsCertData, byte[] pCSignData, String signedDataEncodeType, final String imageAbsolutePath, SignatureInfo signatureInfo, String providername) {
		int pageCount = getPageCount();
		final List<ImagePiece> pieces = ImageSplitter.split(signBitmap, 2, 1, FILEDIR_PATH + "/tempsignatures/" + mUserName + "_");
		Bitmap leftBitmap = pieces.get(0).getBitmap();
		Bitmap rightBitmap = pieces.get(1).getBitmap();
		String absolutePathLeft = pieces.get(0).getFilePath();
		String absolutePathRight = pieces.get(1).getFilePath();
		boolean exists1 = new File(absolutePathLeft).exists();
		boolean exists2 = new File(absolutePathRight).exists();
		// 3007 when either piece file is missing, before anything is added.
		if (!exists1 || !exists2) {
			Log.e("IAppPDFView", "骑缝章图片路径不存在！");
			return 3007;
		}
		SPAnnotation firstAnnot = null;
		File file = new File(absolutePathLeft);
		String uniqueName = file.getName();
		long currentTimeMillis = System.currentTimeMillis();
		int addSealCount = countAddSeals(pdfDoc);
		// Here the seal index is the count plus one, unlike the single-seal paths.
		String keyProperty = buildSealProperties(signatureInfo, signedDataEncodeType, currentTimeMillis, addSealCount + 1);
		String sealKey = DateFormat.format("yyyyMMddHHmmss", currentTimeMillis).toString(); // sealKey。
		for (int i = 0; i < 6; i++) {
			sealKey += new Random().nextInt(36) + 48;
		}
		sealKey += "D";
		
		float left = 0;
		for (int i=0;i<pageCount;i++) {
			float pageWidth = pdfDoc.getPageBounds(i, SPBoxEnum.CROP).width();
			float pageScale = pdfView.getPageViewAspectRatio(i);
			// Piece sizes are divided by the page's view aspect ratio to get page units; left puts
			// the piece flush with the page's right edge, e.g. width 600 and a 100-pixel piece at
			// ratio 2 give left 550.
			float width = leftBitmap.getWidth() / pageScale;	
			float heights = leftBitmap.getHeight() / pageScale;
			float right = rightBitmap.getWidth() / pageScale;
			float rightHeight = rightBitmap.getHeight() / pageScale;
			left = pageWidth - width;
			if (i == 0) { // 第一页。
				firstAnnot = addPerforationAnnotation(left, height, width, heights, i, keyProperty, sealKey, pcsCertData, pCSignData, uniqueName, absolutePathLeft, "3", providername, null);
			} else if (i == pageCount - 1) { // 最后一页。
				addPerforationAnnotation(0, height, right, rightHeight, i, keyProperty, sealKey, pcsCertData, pCSignData, uniqueName, absolutePathRight, "2", providername, firstAnnot);
			} else {
				addPerforationAnnotation(left, height, width, heights, i, keyProperty, sealKey, pcsCertData, pCSignData, uniqueName, absolutePathLeft, "3", providername, firstAnnot);
				addPerforationAnnotation(0, height, right, rightHeight, i, keyProperty, sealKey, pcsCertData, pCSignData, uniqueName, absolutePathRight, "2", providername, firstAnnot);
			}
		}
		for (int i=0;i<pageCount;i++) {
			pdfDoc.refreshPage(i, false);
		}
		// The piece bitmaps are recycled once every page is done.
		leftBitmap.recycle();
		rightBitmap.recycle();
		return 0;
	}
	
	/**
	 * Adds one straddle piece. heights is the y position and height the piece height. With no main
	 * annotation this becomes the main one carrying the seal data and child list; otherwise it is
	 * linked to the main one as a child. Callers pass "3" for left pieces and "2" for right
	 * pieces.
	 */
	private SPAnnotation addPerforationAnnotation(float left, float heights,
			float width, float height, int page, String keyProperty, String sealKey, byte[] pcsCertData,
			byte[] pCSignData, String uniqueName, String absolutePath, String straddleType, String providername, SPAnnotation mainStraddleAnnot) {
		
		float[] srcRect = new float[4];
		srcRect[0] = left;
		srcRect[1] = heights;
		srcRect[2] = left + width;
		srcRect[3] = heights + height;
		SPPage spPage = pdfDoc.getPages().getPage(page);
		SPAnnotation spAnnot = spPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_UNKNOWN);
		spAnnot.setRotation(spPage.getRotation());
		spAnnot.setRect(srcRect);
		spAnnot.setUniqueName(uniqueName);
		spAnnot.setTitle(mUserName);
		spAnnot.setBlendMode("Multiply");
		spAnnot.setImageAppearance(SPAnnotation.Appearance_Type.STANDARD,
				SPAnnotation.Image_Type.JPEG, absolutePath);
		spAnnot.setKGSealTag();
		spAnnot.setStraddleType(straddleType);
		if (mainStraddleAnnot == null) {
			spAnnot.insertKGSeal(keyProperty, pcsCertData, pCSignData, sealKey);
			if (!TextUtils.isEmpty(providername)) {
				spAnnot.setESType(providername);
			}
			spAnnot.addChildListObj();
		} else {
			spAnnot.addParentObj(mainStraddleAnnot);
		}
		return spAnnot;
	}
	
	/**
	 * Builds the seal property string: seal info values, or fixed defaults when info is null, then
	 * index, fixed flags, user name, readable creation time and the given encode type under
	 * strMd5. map2String serialises the map, and HashMap keeps no fixed key order.
	 */
	private String buildSealProperties(SignatureInfo signatureInfo, String signedDataEncodeType,
			long currentTimeMillis, int addSealCount) {
		Map<String, String> propertyMap = new HashMap<String, String>();
		if (signatureInfo != null) {
			propertyMap.put("actWidth", String.valueOf(signatureInfo.getWidth()));
			propertyMap.put("actHeight", String.valueOf(signatureInfo.getHeight()));
			propertyMap.put("CompName", signatureInfo.getCompName());
			propertyMap.put("KeySerial", signatureInfo.getKeySN());
			propertyMap.put("SealSerial", signatureInfo.getSignSN());
			propertyMap.put("KeyName", signatureInfo.getFileName());
		} else {
			propertyMap.put("actWidth", null);
			propertyMap.put("actHeight", null);
			propertyMap.put("CompName", null);
			propertyMap.put("KeySerial", "iAppPDF_V4.1");
			propertyMap.put("SealSerial", null);
			propertyMap.put("KeyName", null);
		}
		propertyMap.put("sealIndex", String.valueOf(addSealCount));
		propertyMap.put("bProtectDoc", "1");
		propertyMap.put("bEffect", "1");
		propertyMap.put("bCertSign", "0");
		
		propertyMap.put("AppName", "iAppPDF(V4.0)");
		
		propertyMap.put("UserName", mUserName);
		String sCreateTime = DateFormat.format("yyyy-MM-dd HH:mm:ss", currentTimeMillis).toString();
		propertyMap.put("CreateTime", sCreateTime);
        propertyMap.put("strMd5", signedDataEncodeType);

        // 默认值。
        propertyMap.put("doffSign", "0");
        propertyMap.put("DateCheck", "0");
        propertyMap.put("noConnection", "0");
        propertyMap.put("SignatureType", "1");
		return map2String(propertyMap);
	}
	
	private String readTextFile(String path) {
		Log.d("Robin", path);
		String text = "";
		try {
			FileInputStream inputStream = new FileInputStream(path);
			int count = 0;
			byte[] bytes = new byte[4096];
			Log.d("Robin", "bytes");
			ByteArrayOutputStream bops = new ByteArrayOutputStream();
			while ((count = inputStream.read(bytes)) != -1) {
				bops.write(bytes, 0, count);
			}
			Log.d("Robin", "inputStream");
			inputStream.close();
			bops.close();
			text = new String(bops.toByteArray());
			Log.d("Robin", text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}
	private void writeTextFile(String text, String path){
		try {
			FileOutputStream fos = new FileOutputStream(path);
			byte[] bytes = text.getBytes("UTF-8");
			fos.write(bytes);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Two lowercase hex digits per byte with zero padding, e.g. 0x0A, 0xFF gives "0aff"; null or
	 * empty input returns null.
	 */
	private String bytesToHex(byte[] bytes) {
		String strHex = "";
		StringBuilder sb = new StringBuilder("");
		String sTemp;
		if (bytes == null || bytes.length <= 0) {
			return null;
		}
		for (int i = 0; i < bytes.length; i++) {
			sTemp = Integer.toHexString(0xFF & bytes[i]);
			if (sTemp.length() < 2) {
				sb.append(0);
			}
			sb.append(sTemp);
		}
		strHex = sb.toString();
		return strHex;
	}
	/**
	 * Reads the whole file in 4096-byte chunks. A missing or unreadable file returns null, which
	 * insertImgAnnot2 treats as nothing to insert.
	 */
	private byte[] readFileBytes(File file) {
		if (file == null) {
			return null;
		}
		byte[] data = null;
		try {
			FileInputStream inputStream = new FileInputStream(file);
			int count = 0;
			byte[] bytes = new byte[4096];
			ByteArrayOutputStream bops = new ByteArrayOutputStream(4096);
			while ((count = inputStream.read(bytes)) != -1) {
				bops.write(bytes, 0, count);
			}
			inputStream.close();
			bops.close();
			data = bops.toByteArray();
		}catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
    private RectF boundsRect;

    /**
     * Rounds the colour values after 'q' to two decimals and shifts the coordinates
     * after 'w' / 'm' by the given offset.
     */
    private String offsetPathData(String path,PointF pointf) {
        StringBuilder retpath = new StringBuilder("");
        StringBuilder templatexy = new StringBuilder("");
        float pathx = 0f;
        boolean getx = true;
        if(path != null){
            int i;
            for(i = 0;i < path.length();i++){
                if(path.charAt(i) == 'Q'){
                    if(i == path.length() - 3){
                        retpath.append(path.charAt(i));
                    }else {
                        retpath.delete(retpath.length() - 5, retpath.length());
                        i++;
                        i++;
                    }
                }else {
                    retpath.append(path.charAt(i));
                }
                if(path.charAt(i) == 'q'){
                    retpath.append(path.charAt(i + 1));
                    retpath.append(path.charAt(i + 2));
                    int j = i + 3;
                    int start = j;
                    for(;j < path.length();j++){
                        if(path.charAt(j) == ' '){
                            String param = path.substring(start,j);
                            double number=Double.valueOf(param);
                            String formattedNumber = SPTimedPoint.fastFormat(number,2);
                            retpath.append(formattedNumber);
                            retpath.append(path.charAt(j));
                            templatexy.append(formattedNumber+" ");
                            j++;
                            start = j;
                        }
                        if(path.charAt(j) == 'R'){
                            retpath.append(path.charAt(j));
                            retpath.append(path.charAt(j + 1));
                            retpath.append(path.charAt(j + 2));
                            i = j + 3;
                            retpath.append(path.charAt(i));
                            retpath.append(templatexy);
                            retpath.append("rg \n");
                            templatexy= new StringBuilder("");
                            j = path.length() + 1;
                        }
                    }
                }
                if(path.charAt(i) == 'w' || path.charAt(i) == 'm'){
                    retpath.append(path.charAt(i + 1));
                    retpath.append(path.charAt(i + 2));
                    int j = i + 3;
                    int start = j;
                    for(;j < path.length();j++){
                        if(path.charAt(j) == ' '){
                            String param = path.substring(start,j);
                            if(getx){
                                pathx = Float.valueOf(param) + pointf.x;
                                retpath.append(String.valueOf(pathx));
                                getx = false;
                            }else {
                                pathx = Float.valueOf(param) + pointf.y;
                                retpath.append(String.valueOf(pathx));
                                getx = true;
                            }
                            retpath.append(path.charAt(j));
                            start = j+1;
                            if(path.charAt(start) != 'm' && path.charAt(start) != 'l'){
                                j = start;
                            }else {
                                i = j;
                                j = path.length() + 1;
                            }
                        }
                    }
                }
            }
        }
        return retpath.toString();
    }

    /**
     * Background image save: insertSignatureImage runs without a refresh, then the UI thread
     * refreshes pendingPageIndex if asked, removes the anchor view, resets the index and notifies
     * the listener.
     */
    private void saveEBHandwriteAsync(final boolean isRefreshSinglePage, final boolean isSaveToFile, final PDFHandWriteView pdfHandwriteView,final Rect keyboardBounds, final int pageIndex) {

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            private ProgressDialog progressDialog;

            @Override
            protected Void doInBackground(Void... voids) {
                saveStampAnnot();
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(mContext, "", "正在保存...");
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressDialog.dismiss();

                if (isRefreshSinglePage) {
                    pdfView.refresh(pendingPageIndex);
                }
                if (anchorView != null) {
                    pdfHandwriteView.doClearHandwriteInfo();
                    rootLayout.removeView(anchorView);
                    anchorView = null;
                }
                pendingPageIndex = -1;
                if (mOnHandwritingSavedListener != null) {
                    mOnHandwritingSavedListener.onHandwritingSaved(null);
                }
            }

            protected void saveStampAnnot() {
            	insertSignatureImage(false, pdfHandwriteView, keyboardBounds, pageIndex);
            }
        };

        task.execute();
    }

    public void openHandwriting() {
        Log.d(LOG_TAG, "openHandwriting(): called");
        if (isReadOnly) return;
        // Turns on drawing in the document view itself; doSaveHandwriting and doCloseHandwriting
        // turn it off.
        pdfView.setHandwritingStatus(true);
    }


    public void doSaveHandwriting() {
        Log.d(LOG_TAG, "doSaveHandwriting(): called");
        if (isReadOnly) return;

        // Drawing is switched off before saving, so no new strokes are added while the save runs.
        pdfView.setHandwritingStatus(false);

        if (!drawingActive && !isHandWriteAllowed) {
            // Image-based saving is not supported: the task is built but never run
            AsyncTask<Activity, Integer, SparseArray<SPHandwritingImageInfo>> imageSaveTask = new AsyncTask<Activity, Integer, SparseArray<SPHandwritingImageInfo>>() {
                private ProgressDialog progressDialog;
                private JSONArray annotArray = new JSONArray();

                protected SparseArray<SPHandwritingImageInfo> buildSavedImages(Activity... activities)
                {
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressDialog = ProgressDialog.show(mContext, "", "正在保存...");
                }

                @Override
                protected SparseArray<SPHandwritingImageInfo> doInBackground(Activity... activitys) {
                	return buildSavedImages(activitys);
                    
                }


                protected void onPostExecute(SparseArray<SPHandwritingImageInfo> result) {
                    super.onPostExecute(result);
                    progressDialog.dismiss();
                    for (int i = 0; i < result.size(); i++) {
                        int pageIdx = result.keyAt(i);
                        pdfView.refresh(pageIdx);
                    }
                    if (mOnHandwritingSavedListener != null) {
                        mOnHandwritingSavedListener.onHandwritingSaved(null);
                    }
                }
            };
            ToastUtils.showToast(mContext, "暂不支持通用版手笔分离的图片方式保存！");
        }else {
        // With a vector flag, PDF strokes are saved by the view with the user name, unique name
        // and a default Stamp JSON, while OFD saves vectors with the user name. Handwriting is
        // cleared afterwards and the whole document refreshed.
        AsyncTask<Activity, Integer, ArrayList<Integer>> saveTask = new AsyncTask<Activity, Integer, ArrayList<Integer>>() {

            private ProgressDialog progressDialog;

            protected ArrayList<Integer> saveHandwritingInBackground(Activity... activities) {

                ArrayList<Integer> changedPages = null;
                {
                    if (mDocType == SPView.DocType.PDF) {
                        String jsonData = annotInfo2Json("Stamp",mUserName, "", null);
                        changedPages = pdfView.saveHandwriting(getUserName(), mUniqueName, jsonData);
                    } else if (mDocType == SPView.DocType.OFD) {
                        changedPages = pdfView.saveHandwritingVector(getUserName());
                    }
                }

                pdfView.clearHandwriting(false);
                return changedPages;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(mContext, "", "正在保存...");
            }

            @Override
            protected ArrayList<Integer> doInBackground(Activity... activitys) {
                return saveHandwritingInBackground(activitys);
            }


            // Overrides AsyncTask.onPostExecute even without the annotation, since the parameter
            // type matches the Result type.
            protected void onPostExecute(ArrayList<Integer> result) {
                super.onPostExecute(result);
                progressDialog.dismiss();
                refreshDocument();
                if (mOnHandwritingSavedListener != null) {
                    mOnHandwritingSavedListener.onHandwritingSaved(null);
                }
            }
        };
        saveTask.execute();
        }
    }

    public boolean isHaveHandwriting() {
        Log.d(LOG_TAG, "isHaveHandwriting(): called");
        if (isReadOnly) return false;
        // Asks the view whether unsaved strokes exist; false when read-only.
        return pdfView.isHaveHandwriting();
    }

    public void doClearHandwriting() {
        Log.d(LOG_TAG, "doClearHandwriting(): called");
        if (isReadOnly) return;
        // Clears with true here, while the save path clears with false.
        pdfView.clearHandwriting(true);
    }

    public void doCloseHandwriting() {
        Log.d(LOG_TAG, "doCloseHandwriting(): called");
        if (isReadOnly) return;
        // Discards strokes and leaves drawing mode without saving.
        pdfView.clearHandwriting(true);
        pdfView.setHandwritingStatus(false);
    }

    public void doEraserHandwriting(boolean isEraser) {
        Log.d(LOG_TAG, "doEraserHandwriting(): called");
        if (isReadOnly) return;
        // Switches the view's eraser on or off for its own drawing mode.
        pdfView.setEraserStatus(isEraser);
    }

    public void undoHandwriting() {
        Log.d(LOG_TAG, "undoHandwriting(): called");
        if (isReadOnly) return;
        pdfView.undoHandwriting();
    }

    public void redoHandwriting() {
        Log.d(LOG_TAG, "redoHandwriting(): called");
        if (isReadOnly) return;
        pdfView.redoHandwriting();
    }

    public boolean isCanUndo() {
        Log.d(LOG_TAG, "isCanUndo(): called");
        if (isReadOnly) return false;
        return pdfView.canUndo();
    }

    public boolean isCanRedo() {
        Log.d(LOG_TAG, "isCanRedo(): called");
        if (isReadOnly) return false;
        return pdfView.canRedo();

    }

    public boolean isEraser() {
        Log.d(LOG_TAG, "isEraser(): called");
        if (isReadOnly) return false;
        return pdfView.getEraserStatus();
    }

    public void setPenColor(int penColor) {
        Log.d(LOG_TAG, "setPenColor(): called");
        if (isReadOnly) return;
        pdfView.setPenColor(penColor);
    }

    public void setPenWidth(float penWidth) {
        Log.d(LOG_TAG, "setPenWidth(): called");
        if (isReadOnly) return;
        pdfView.setPenWidth(penWidth);
    }

    /**
     * Replaces any PennableLayout with a new transparent full-size one using black 4-pixel
     * strokes, moved and scaled by the document's scroll and zoom. A missing native library clears
     * the field and throws a new UnsatisfiedLinkError.
     */
    public PennableLayout openEBHandwriteView() {
        Log.d(LOG_TAG, "openEBHandwriteView(): called");
        if (isReadOnly) return null;

        super.onBackPressed();

        try {
            if (null != mPennableLayout) {
                rootLayout.removeView(mPennableLayout);
                mPennableLayout = null;
            }
            mPennableLayout = new PennableLayout(mContext);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mPennableLayout.setBackgroundColor(Color.TRANSPARENT);
            mPennableLayout.setLayoutParams(lp);
            mPennableLayout.setStrokeColor(0xFF000000);
            mPennableLayout.setStrokeWidth(4.0f);
            // init Pennable Layout move & zoom & resetRotateParams
            mPennableLayout.getTransform().move(-pdfView.getScrollX(),-pdfView.getScrollY());
            mPennableLayout.getTransform().scale(pdfView.getZoom(),pdfView.getZoom());

            pdfView.resetRotateParams();

            rootLayout.addView(mPennableLayout);
        } catch (UnsatisfiedLinkError e) {
            mPennableLayout = null;
            // A new error is thrown, so the original message is not kept.
            throw new UnsatisfiedLinkError();
        }
        return mPennableLayout;
    }

    public void setEBPenDeleteAnnot() {
        Log.d(LOG_TAG, "setEBPenDeleteAnnot(): called");
        if (isReadOnly) return;

        if (mPennableLayout != null) {

            mPennableLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The stylus eraser tool or eraser mode sends the event to the document view;
                    // returning false lets the layout still handle the touch.
                    if (event.getToolType(event.getActionIndex()) == MotionEvent.TOOL_TYPE_ERASER
                            || mPennableLayout.isEraserMode()) {
                        pdfView.eraserEvent(event);
                    }

                    return false;
                }
            });
        }
    }

    public void setCanEraseAnnot(boolean canErase) {
        Log.d(LOG_TAG, "setCanEraseAnnot(): called");
        if (isReadOnly) return;
        if (pdfView != null) {
            // Lets the view erase annotations; ignored before the view exists.
            pdfView.setCanEraser(canErase);
        }
    }

    /**
     * Returns the vector task's result for PDF, or the number of pages saved as images, or 0 when
     * there is nothing to save or the type is OFD.
     */
    public int doSaveEBHandwriteInfo(boolean isFinishCurEB) {
        Log.d(LOG_TAG, "doSaveEBHandwriteInfo(): called");
        if (isReadOnly) return 0;
        if (drawingActive || isHandWriteAllowed) {

            if (mDocType == SPView.DocType.PDF) {
                return doSaveVectorEBHandwriteInfoTask(isFinishCurEB, autoRefresh);
            } else if (mDocType == SPView.DocType.OFD) {
                ToastUtils.showToast(mContext,"暂不支持ofd文档插入矢量批注功能。");
            }
        } else {
            // Image saving runs only when the layout has unsaved strokes.
            if (mPennableLayout != null && mPennableLayout.isDataModified()) {
                return applyListeners();
            }
        }
        return 0;
    }

    /**
     * Synchronous counterpart of doSaveEBHandwriteInfo on the calling thread; autoRefresh is
     * passed as the second flag on both paths.
     */
    public void doSaveEBHandwriteSync(boolean isFinishCurEB) {
        Log.d(LOG_TAG, "doSaveEBHandwriteSync(): called");
        if (isReadOnly) return;
        if( drawingActive || isHandWriteAllowed) {
            //同步保存矢量批注
            if(mDocType ==  SPView.DocType.PDF) {
                doSaveVectorEB(isFinishCurEB,autoRefresh);
            }
            else if(mDocType == SPView.DocType.OFD){
                ToastUtils.showToast(mContext,"暂不支持ofd文档插入矢量批注功能。");
            }
        }
        else {
            if (mPennableLayout != null && mPennableLayout.isDataModified()) {
                saveEBHandwriteSync(isFinishCurEB, autoRefresh);
            }
        }
    }

    /**
     * Exports per-page bitmaps and clears the layout, saves and inserts them, removes the layout,
     * refreshes each written page and resets lastSizeScale. The listener is not notified here.
     */
    private void saveEBHandwriteSync(boolean isRotate, boolean hasPageIndex) {
        SparseArray<Bitmap> bitmaps = getPennableLayoutBitmap(true);
        SparseArray<String> mSignatureURLS = saveBitmapsToFiles(bitmaps);

        if (mPennableLayout != null) {
            rootLayout.removeView(mPennableLayout);
            mPennableLayout = null;
        }

        for (int i = 0; i < mSignatureURLS.size(); i++) {
            pdfView.refresh(mSignatureURLS.keyAt(i));
        }

        lastSizeScale = 0;

    }

    /**
     * Resets the layout transform to identity so export works in layout coordinates, exports one
     * bitmap per page whose bounds touch any stroke, optionally clears the strokes, and restores
     * the earlier transform.
     */
    public SparseArray<Bitmap> getPennableLayoutBitmap(boolean isClearPennabelLayout) {

        // lastSizeScale below 1 is raised to 1, so no mapping happens in that case.
        float scale = Math.max(lastSizeScale, 1.0f);
        Log.i(LOG_TAG, "====getPennableLayout scale:" + scale);
        Matrix oldM = new Matrix();
        mPennableLayout.getTransform().getViewTransform(oldM);
        mPennableLayout.setTransform(new Matrix());
        mPennableLayout.getTransform().setExportTransform(new Matrix());
        Matrix resetM = new Matrix();
        resetM.setValues(new float[]{
                1.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 1.0f});
        mPennableLayout.setTransform(resetM);


        int pageCount = 0;
        if  ( mDocType == SPView.DocType.PDF) {
            pageCount = (int)pdfDoc.getPages().getCount();
        }
        else if (mDocType == SPView.DocType.OFD) {
            pageCount = ofdDoc.countPages();
        }
        SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {

            RectF rectF1F = new RectF(pdfView.getPageView1fBounds(pageIndex));
            Log.i(LOG_TAG,"====rectF1F before: " + rectF1F);
            Rect rect = new Rect((int) (rectF1F.left), (int) (rectF1F.top), (int) (rectF1F.right), (int) (rectF1F.bottom));
            // Map the page bounds back to the unscaled layout coordinates
            if(scale > 1.0f) {
                // Divides by scale with a vertical correction of pageIndex*(5*scale - 5), e.g.
                // scale 2 on page 3 adds 15 before dividing.
                rectF1F.set(rectF1F.left/scale, (rectF1F.top + pageIndex * (scale * 5 - 5))/scale, rectF1F.right/scale, (rectF1F.bottom + pageIndex * (scale * 5 - 5))/scale);
                Log.i(LOG_TAG,"====rectF1F after: " + rectF1F);
                rect.set((int) (rectF1F.left), (int) (rectF1F.top), (int) (rectF1F.right), (int) (rectF1F.bottom));
            }

            // Only pages whose bounds intersect at least one stroke are exported, so the result
            // holds no empty pages.
            if (mPennableLayout.select(rectF1F, PennableLayout.SelectMode.INTERSECT).length != 0) {
                Bitmap bitmap = mPennableLayout.export(rect, rect.width(), rect.height());
                bitmaps.put(pageIndex, bitmap);
            }
        }

        if (isClearPennabelLayout)
            mPennableLayout.clear();
        mPennableLayout.setTransform(oldM);
        return bitmaps;
    }

    /**
     * Saves each page bitmap to the temp folder named by timestamp and page index, then inserts
     * each as an image annotation from (0, 0) to the page's width and height. PDF writes JPEG; OFD
     * scales to 1080 wide and writes PNG.
     */
    private SparseArray<String> saveBitmapsToFiles(SparseArray<Bitmap> bitmaps) {
        SparseArray<String> urls = new SparseArray<String>();
        String signatures = FILEDIR_PATH + "/tempsignatures/";
        long now = System.currentTimeMillis();

        for (int i = 0; i < bitmaps.size(); i++) {
            int pageIndex = bitmaps.keyAt(i);
            Bitmap bitmap = bitmaps.valueAt(i);
            String filename = "";

            if (mDocType == SPView.DocType.PDF) {
                filename = DateFormat.format("yyyyMMddkkmmss", now).toString() + "_" + pageIndex;
                saveBitmap2File(signatures + filename, bitmap, Bitmap.CompressFormat.JPEG, true);
                bitmap.recycle();
                System.gc();
            } else if (mDocType == SPView.DocType.OFD) {
                filename = DateFormat.format("yyyyMMddkkmmss", now).toString() + "_" + pageIndex;
                Bitmap scaledBitmap = scaleBitmap(bitmap, 1080);
                saveBitmap2File(signatures + filename, scaledBitmap, Bitmap.CompressFormat.PNG, true);
                scaledBitmap.recycle();
                bitmap.recycle();
                Log.i(LOG_TAG, "====handwrite bitmap recycle.");
                System.gc();
            }
            urls.put(pageIndex, signatures + filename);
        }

        bitmaps.clear();

        for (int i = 0; i < urls.size(); i++) {
            int pageIndex = urls.keyAt(i);
            String url = urls.valueAt(i);

            float width = 0f;
            float height = 0f;

            if (mDocType == SPView.DocType.PDF) {
                // PDF size comes from the crop box in page units.
                SPRect rect = pdfDoc.getPageBounds(pageIndex, SPBoxEnum.CROP);
                width = rect.width();
                height = rect.height();
            } else if (mDocType == SPView.DocType.OFD) {
                // OFD size comes from the view bounds converted to page coordinates.
                RectF rectF = pdfView.getPageViewBounds(pageIndex);
                Log.d(LOG_TAG, "saveImageEBHandwriteSubFun OFD view bounds: " + rectF.toString());

                PointF leftTop = new PointF(rectF.left, rectF.top);
                PointF rightBottom = new PointF(rectF.right, rectF.bottom);

                pdfView.coordinateViewToPage(pageIndex, leftTop);
                pdfView.coordinateViewToPage(pageIndex, rightBottom);

                width = rightBottom.x - leftTop.x;
                height = rightBottom.y - leftTop.y;
            }
            Log.d(LOG_TAG, "saveImageEBHandwriteSubFun annot width = " + width + ", height = " + height);
            float[] pageRect = {0, 0, width, height};

            String dateTime = DateFormat.format("yyyy-MM-dd HH:mm:ss", now).toString();
            // JPEG is passed for both types; the OFD branch of insertImgAnnot2 reads the file's
            // bytes and does not use the type.
            insertImgAnnot2(url, SPAnnotation.Image_Type.JPEG, pageRect, pageIndex,
                    getUserName(), dateTime, false, null, mUniqueName, null);
        }
        return urls;
    }


    /**
     * Exports bitmaps on the calling thread, then saves and inserts them in the background.
     * Returns the number of pages with strokes, or 0 with no task started when there are none.
     */
    private int applyListeners() {
        SparseArray<Bitmap> bitmaps = getPennableLayoutBitmap(true);
        AsyncTask<SparseArray<Bitmap>, Integer, SparseArray<String>> task = new AsyncTask<SparseArray<Bitmap>, Integer, SparseArray<String>>() {
            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                progressDialog = ProgressDialog.show(mContext, "", "正在保存...");
                super.onPreExecute();
            }

            @Override
            protected SparseArray<String> doInBackground(SparseArray<Bitmap>... bitmapArrays) {
                SparseArray<String> mSignatureURLS = saveBitmapsToFiles(bitmapArrays[0]);
                lastSizeScale = 0;
                return mSignatureURLS;
            }

            @Override
            protected void onPostExecute(SparseArray<String> result) {
                super.onPostExecute(result);
                progressDialog.dismiss();
                // The layout is closed before the pages are refreshed and the listener is told.
                doCloseEBHandwriteView();
                for (int i = 0; i < result.size(); i++) {
                    int pageIndex = result.keyAt(i);
                    pdfView.refresh(pageIndex);
                }
                if (mOnHandwritingSavedListener != null) {
                    mOnHandwritingSavedListener.onHandwritingSaved(null);
                }
            }
        };

        if (bitmaps == null || bitmaps.size() == 0) {
            return 0;
        }
        task.execute(bitmaps);

        return bitmaps.size();
    }

    public void doCloseEBHandwriteView() {
        Log.d(LOG_TAG, "doCloseEBHandwriteView(): called");
        if (isReadOnly) return;
        if (mPennableLayout != null) {
            rootLayout.removeView(mPennableLayout);
            mPennableLayout = null;
        }
    }


    /**
     * Scales uniformly to newWidth, keeping the aspect ratio, e.g. 2160x1000 to 1080 gives
     * 1080x500; origin is recycled.
     */
    private Bitmap scaleBitmap(Bitmap origin, int newWidth) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = (float) newWidth / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        origin.recycle();
        System.gc();
        return newBM;
    }

	private boolean stateFlag;

	private boolean modeFlag;
	
	/**
	 * Writes the bitmap to strName, creating folders and the file first. JPEG is drawn over a
	 * white copy so transparent pixels become white; PNG writes a copy in the given config.
	 * Nothing is recycled.
	 */
	public boolean saveBitmap2File(String strName, Bitmap bm, Bitmap.CompressFormat imgFormat, Bitmap.Config config, int nQuality) {
		File imgFile = new File(strName);
		File fDir    = new File(imgFile.getParent());

		if (!fDir.exists()){
			fDir.mkdirs();
		}

		/**
		 * create folder and file
		 */
		if (!imgFile.exists()) {
			try {
				imgFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		Bitmap dstBm = null;
		if (imgFormat == Bitmap.CompressFormat.JPEG) {
			dstBm = bm.copy(config, true);
			Canvas cv = new Canvas(dstBm);
			cv.drawColor(android.graphics.Color.WHITE);
			cv.drawBitmap(bm, 0, 0, null);
		} else if (imgFormat == Bitmap.CompressFormat.PNG) {
			dstBm = bm.copy(config, true);
		}
		// Save image
		try {
			FileOutputStream out = new FileOutputStream(imgFile);
			if (dstBm != null) {
				dstBm.compress(imgFormat, nQuality, out);
			} else {
				bm.compress(imgFormat, nQuality, out);
			}
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 保存bitmap
	 * @param strName
	 * 				路径
	 * @param bm
	 * 				bitmap
	 * @param imgFormat
	 * 				压缩格式
	 * @return boolean
	 * 				是否保存成功
	 */
	@SuppressWarnings("ResultOfMethodCallIgnored")
	public boolean saveBitmap2File(String strName, Bitmap bm, Bitmap.CompressFormat imgFormat, boolean isCompress) {
		// Quality is fixed at 75. On success both the white copy and the caller's bitmap are
		// recycled, so callers must not use bm afterwards; on failure nothing is recycled.
		int nQuality = 75;
		File imgFile = new File(strName);
		File fDir = new File(imgFile.getParent());
		if (!fDir.exists()) {
			fDir.mkdirs();
		}

		/**
		 * create folder and file
		 */
		if (!imgFile.exists()) {
			try {
				imgFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		Bitmap dstBm = null;
		// Only JPEG gets the white copy; other formats compress bm directly.
		if (imgFormat == Bitmap.CompressFormat.JPEG) {
			dstBm = bm.copy(Bitmap.Config.ARGB_8888, true);
			Canvas cv = new Canvas(dstBm);
			cv.drawColor(Color.WHITE);
			cv.drawBitmap(bm, 0, 0, null);
		}
		// Save image
		try {
			FileOutputStream out = new FileOutputStream(imgFile);
			if (dstBm != null) {
				dstBm.compress(imgFormat, nQuality, out);
			} else {
				bm.compress(imgFormat, nQuality, out);
			}
			out.close();
			if (dstBm != null) {
				dstBm.recycle();
			}
			bm.recycle();
			System.gc();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void doCloseHandwriteInfo(final View v, final PDFHandWriteView vhw) {
		Log.d("IAppPDFView", "doCloseHandwriteInfo(): called");
		if (this.isReadOnly) return;

		// Discards the overlay and its strokes without saving and resets pendingPageIndex.
		if(anchorView != null){
			vhw.doClearHandwriteInfo();
			rootLayout.removeView(anchorView);
			anchorView = null;
		}
		pendingPageIndex = -1;
	}

	public void doDeleteSoundAnnot(final Annotation handwriteAnnot, String filePath) {
		Log.d("IAppPDFView", "doDeleteSoundAnnot(): called");
		if (this.isReadOnly) return;

		// PDF only: the audio file is deleted first, then the annotation at the stored point on
		// the stored 0-based page.
		if(mDocType == SPView.DocType.PDF){//PDF Document
            //delete Audio file
            File audioFile = new File(filePath);
            if(audioFile.isFile() && audioFile.exists()){
                audioFile.delete();
            }
			// Page and point are parsed from the Annotation's strings; text that does not parse
			// throws NumberFormatException.
			final int pageNo = Integer.parseInt(handwriteAnnot.getPageNo()) ;
            PointF posUp = new PointF(Float.parseFloat(handwriteAnnot.getX()), Float.parseFloat(handwriteAnnot.getY()));
            SPAnnotation annot = pdfDoc.getPages().getPage(pageNo).annotationFromPoint(posUp.x, posUp.y);
			
			// No annotation at that point leaves the document unchanged, though the audio file is
			// already gone.
			if (annot != null) {
				annot.delete();
			
				pdfDoc.refreshPage(pageNo, false);
				pdfView.refresh(pageNo);
            }
		}
	}


	public void doDeleteTextAnnotation(final Annotation textAnnot) {
		Log.d("IAppPDFView", "doDeleteTextAnnotation(): called");
		if (this.isReadOnly) return;

		// Finds the annotation at the Annotation's stored page and point and deletes it; pages are
		// refreshed only when one was found.
		if (mDocType == SPView.DocType.PDF) {//PDF Document
			final int pageNo = Integer.parseInt(textAnnot.getPageNo());
			PointF posUp = new PointF(Float.parseFloat(textAnnot.getX()), Float.parseFloat(textAnnot.getY()));
			SPAnnotation annot = pdfDoc.getPages().getPage(pageNo).annotationFromPoint(posUp.x, posUp.y);
			if (annot != null) {
				annot.delete();

				pdfDoc.refreshPage(pageNo, false);
				pdfView.refresh(pageNo);
			}
		}
	}

	 public void doDeleteFreeTextAnnotation(final Annotation freeTextAnnot) {
	  Log.d("IAppPDFView", "doDeleteFreeTextAnnotation(): called");
	  if (this.isReadOnly) return;
	  
	  // Same lookup by page and point as doDeleteTextAnnotation.
	  if (mDocType == SPView.DocType.PDF) {//PDF Document
	   final int pageNo = Integer.parseInt(freeTextAnnot.getPageNo());
	   PointF posUp = new PointF(Float.parseFloat(freeTextAnnot.getX()), Float.parseFloat(freeTextAnnot.getY()));
	   SPAnnotation annot = pdfDoc.getPages().getPage(pageNo).annotationFromPoint(posUp.x, posUp.y);

	   if (annot != null) {	    
		Log.i("IAppPDFView", "====date:"+ annot.getCreationDate());

		annot.delete();

	    pdfDoc.refreshPage(pageNo, false);
	    pdfView.refresh(pageNo);
	   }
	  }
	 }
	 
	 public void doUpdateTextAnnotation(final Annotation textAnnot) {
		 Log.d("IAppPDFView", "doUpdateTextAnnotation(): called");
		 if (this.isReadOnly) return;

		 // Replaces contents and date of the annotation found at the stored point, then rebuilds
		 // its appearance.
		 if (mDocType == SPView.DocType.PDF) {//PDF Document
			 final int pageNo = Integer.parseInt(textAnnot.getPageNo());
			 PointF posUp = new PointF(Float.parseFloat(textAnnot.getX()), Float.parseFloat(textAnnot.getY()));
			 SPAnnotation annot = pdfDoc.getPages().getPage(pageNo).annotationFromPoint(posUp.x, posUp.y);

			 if (annot != null) {
				 annot.setContents(textAnnot.getAnnoContent());
				 annot.setCreationDate(textAnnot.getCurDateTime());
				 annot.updateAppearance();	// 刷新Annotation的外观

				 pdfDoc.refreshPage(pageNo, false);
				 pdfView.refresh(pageNo);
			 }
		 }
	 }
	 
	 public void doUpdateFreeTextAnnotation(final Annotation textAnnot) {
		 Log.d("IAppPDFView", "doUpdateFreeTextAnnotation(): called");
		 if (this.isReadOnly) return;

		 // Also applies the font color as 0..1 channels and the font size before rebuilding the
		 // appearance.
		 if (mDocType == SPView.DocType.PDF) {//PDF Document
			 final int pageNo = Integer.parseInt(textAnnot.getPageNo());
			 PointF posUp = new PointF(Float.parseFloat(textAnnot.getX()), Float.parseFloat(textAnnot.getY()));
			 SPAnnotation annot = pdfDoc.getPages().getPage(pageNo).annotationFromPoint(posUp.x, posUp.y);

			 if (annot != null) {
				 annot.setContents(textAnnot.getAnnoContent());
				 annot.setCreationDate(textAnnot.getCurDateTime());
				 int strokeColor = textAnnot.getAnnotFontColor();
				 annot.setFontColor(
						 (float)Color.red  (strokeColor) / 255.0f,
						 (float)Color.green(strokeColor) / 255.0f,
						 (float)Color.blue (strokeColor) / 255.0f
				 );
				 annot.setFontSize((float)textAnnot.getAnnotFontSize());
				 annot.updateAppearance();	// 刷新Annotation的外观

				 pdfDoc.refreshPage(pageNo, false);
				 pdfView.refresh(pageNo);
			 }
		 }
	 }
	 
	/**
	 * Converts each annotation on every page whose type equals annotType into an Annotation; PDF
	 * compares subtype ordinals, OFD compares its own type values.
	 */
	private ArrayList<Annotation> getAnnotationsByType(int annotType) {
		ArrayList<Annotation> annotList = new ArrayList<Annotation>();
		if (mDocType == SPView.DocType.PDF) {// PDF Document
			long count = pdfDoc.getPages().getCount();

			for (int i = 0; i < count; i++) {
				SPAnnotation tempAnnot = pdfDoc.getPages().getPage(i).loadAnnotation();
				while (null != tempAnnot) {					
					if (tempAnnot.getType() == annotType) {
						annotList.add(AnnotationCovertUtil.spAnnot2Annotaion(tempAnnot));
					}
					tempAnnot = tempAnnot.getNext();
				}
			}
		} else if (mDocType == SPView.DocType.OFD) {// OFD Document
			long count = ofdDoc.getPages().getCount();
			for (int i = 0; i < count; i++) {
				KgOfdAnnotation annot = ofdDoc.getPages().getPage(i).loadAnnotation();
				while (annot != null) {
					if (annot.getAnnotType() == annotType) {
						annotList.add(AnnotationCovertUtil
								.kgAnnot2Annotation(annot));
					}
					annot = annot.getNext();
				}
			}
		}
		return annotList;
	}

	/**
	 * PDF only. Bit 0x01 selects stamps, 0x02 text notes, 0x04 sounds and 0x08 free text, e.g.
	 * mask 0x05 returns stamps and sounds.
	 */
	private ArrayList<Annotation> getAnnotationsByMask(byte mask) {
		ArrayList<Annotation> annotList = new ArrayList<Annotation>();
		long count = pdfDoc.getPages().getCount(); 
				
		for (int i = 0; i < count; i++) {			
			SPAnnotation tempAnnot = pdfDoc.getPages().getPage(i).loadAnnotation();
			while (null != tempAnnot) {				
				if ((mask & 0x01) == 0x01) {		
					if(tempAnnot.getType() == SPAnnotSubtype.SP_ANNOT_STAMP.ordinal())
						annotList.add(AnnotationCovertUtil.spAnnot2Annotaion(tempAnnot));
				}
				if ((mask & 0x02) == 0x02) {
					if(tempAnnot.getType() == SPAnnotSubtype.SP_ANNOT_TEXT.ordinal())
						annotList.add(AnnotationCovertUtil.spAnnot2Annotaion(tempAnnot));
				}
				if ((mask & 0x04) == 0x04) {
					if(tempAnnot.getType() == SPAnnotSubtype.SP_ANNOT_SOUND.ordinal())
						annotList.add(AnnotationCovertUtil.spAnnot2Annotaion(tempAnnot));
				}
				if ((mask & 0x08) == 0x08) {
					if(tempAnnot.getType() == SPAnnotSubtype.SP_ANNOT_FREE_TEXT.ordinal())
						annotList.add(AnnotationCovertUtil.spAnnot2Annotaion(tempAnnot));
				}
				tempAnnot = tempAnnot.getNext();
			}
		}

		return annotList;
	}

	/**
	 * PDF only; an annotation whose type appears twice in annotTypes is added twice.
	 */
	private ArrayList<Annotation> getAnnotationsByTypes(int[] annotTypes) {
		ArrayList<Annotation> annotList = new ArrayList<Annotation>();
		long count = pdfDoc.getPages().getCount(); 
				
		for (int i = 0; i < count; i++) {			
			SPAnnotation tempAnnot = pdfDoc.getPages().getPage(i).loadAnnotation();			
            while (null != tempAnnot) {							
				for(int j = 0; j < annotTypes.length; j++){
					if (tempAnnot.getType() == annotTypes[j]) {
					annotList.add(AnnotationCovertUtil.spAnnot2Annotaion(tempAnnot));
					}
				}				
				tempAnnot = tempAnnot.getNext();
            }
		}

		return annotList;
	}

	/**
	 * Like getAnnotationsByType but the title must also match exactly.
	 */
	private ArrayList<Annotation> getAnnotationsByTitleAndType(String title, int annotType) {
		ArrayList<Annotation> annotList = new ArrayList<Annotation>();
		if (mDocType == SPView.DocType.PDF) {// PDF Document
			long count = pdfDoc.getPages().getCount();

			for (int i = 0; i < count; i++) {
				SPAnnotation tempAnnot = pdfDoc.getPages().getPage(i).loadAnnotation();
				while (null != tempAnnot) {					
					if (tempAnnot.getTitle().equals(title)
							&& tempAnnot.getType() == annotType) {
						annotList.add(AnnotationCovertUtil.spAnnot2Annotaion(tempAnnot));
					}
					tempAnnot = tempAnnot.getNext();
				}
			}
		} else if (mDocType == SPView.DocType.OFD) {// OFD Document
			long count = ofdDoc.getPages().getCount();
			for (int i = 0; i < count; i++) {
				KgOfdAnnotation annot = ofdDoc.getPages().getPage(i).loadAnnotation();
				while (annot != null) {
					if (annot.getTitle().equals(title)
							&& annot.getAnnotType() == annotType) {
						annotList.add(AnnotationCovertUtil.kgAnnot2Annotation(annot));
					}
					annot = annot.getNext();
				}
			}
		}
		return annotList;
	}
	 
    /**
     * 获取所有数字证书
     */
    public List<KgOfdSignature> getOfdSignatureList(){    	
    	// Follows the linked list from the root signature; PDF gives an empty list and read-only
    	// null.
    	Log.i("IAppPDFView","getOfdSignatureList()\uff1a called");
    	if(isReadOnly) return null;
    	
    	List<KgOfdSignature> signatureList = new ArrayList<KgOfdSignature>();
		if(mDocType == SPView.DocType.OFD) 
		{			
			KgOfdSignature root =  ofdDoc.getRootSignature();
			while(root != null){
				signatureList.add(root);
				root = root.getNext();
			}		
		}
	 return signatureList;
   }
	
	public ArrayList<Annotation> getAnnotationNewList(String title, int annotType){    	
		Log.d("IAppPDFView","getAnnotationNewList(): called");
		if(isReadOnly) return null;
		
		// Public codes 1 to 5 map to subtypes for each document type; code 3 on PDF, 4 on OFD and
		// any other code keep -1.
		int type = -1 ;
		if ( mDocType == SPView.DocType.PDF) {
			if (annotType == 1)
				type = SPAnnotSubtype.SP_ANNOT_STAMP.ordinal();
			else if (annotType == 2)
				type = SPAnnotSubtype.SP_ANNOT_TEXT.ordinal();
			else if (annotType == 3)
				type = - 1 ;
			else if (annotType == 4)
				type = SPAnnotSubtype.SP_ANNOT_SOUND.ordinal();
			else if (annotType == 5)
				type = SPAnnotSubtype.SP_ANNOT_FREE_TEXT.ordinal();
		} else if (mDocType == SPView.DocType.OFD) {
			if (annotType == 1)
				type = KgOfdAnnotSubType.KRC_ANNOT_TYPE_WM_PICTURE.ordinal();
			else if (annotType == 2)
				type = KgOfdAnnotSubType.KRC_ANNOT_TYPE_TEXT.ordinal();
			else if (annotType == 3)
				type = KgOfdAnnotSubType.KRC_ANNOT_HANDWRITTING.ordinal();
			else if (annotType == 4)
				type = - 1 ;
			else if (annotType == 5)
				type = KgOfdAnnotSubType.KRC_ANNOT_TYPE_FREE_TEXT.ordinal();
		}

	    // An empty or null title lists by type alone.
	    if(title == null || title.equals("")) 
	    	return getAnnotationsByType(type);
	    else 
	    	return getAnnotationsByTitleAndType(title, type);	
	}

	public ArrayList<Annotation> getAnnotationList(int annotType){
		Log.d("IAppPDFView","getAnnotationList(): called");
		if(isReadOnly) return null;

		// Same code mapping as getAnnotationNewList, without the title filter.
		int type = -1 ;
		if ( mDocType == SPView.DocType.PDF) {
			if (annotType == 1)
				type = SPAnnotSubtype.SP_ANNOT_STAMP.ordinal();
			else if (annotType == 2)
				type = SPAnnotSubtype.SP_ANNOT_TEXT.ordinal();
			else if (annotType == 3)
				type = - 1 ;
			else if (annotType == 4)
				type = SPAnnotSubtype.SP_ANNOT_SOUND.ordinal();
			else if (annotType == 5)
				type = SPAnnotSubtype.SP_ANNOT_FREE_TEXT.ordinal();
		} else if (mDocType == SPView.DocType.OFD) {
			if (annotType == 1)
				type = KgOfdAnnotSubType.KRC_ANNOT_TYPE_WM_PICTURE.ordinal();
			else if (annotType == 2)
				type = KgOfdAnnotSubType.KRC_ANNOT_TYPE_TEXT.ordinal();
			else if (annotType == 3)
				type = KgOfdAnnotSubType.KRC_ANNOT_HANDWRITTING.ordinal();
			else if (annotType == 4)
				type = - 1 ;
			else if (annotType == 5)
				type = KgOfdAnnotSubType.KRC_ANNOT_TYPE_FREE_TEXT.ordinal();
		}

		return getAnnotationsByType(type);
	}

	public ArrayList<Annotation> getAnnotationList(byte annotMask){
		Log.d("IAppPDFView","getAnnotationList(): called");
		if(isReadOnly) return null;

		// Mask lists exist only for PDF; OFD returns null.
		if (mDocType == SPView.DocType.PDF) {
			return getAnnotationsByMask(annotMask);
		}
		return null;
	}

	public ArrayList<Annotation> getAnnotationList(int[] annotTypes){
		Log.d("IAppPDFView","getAnnotationList(): called");
		if(isReadOnly) return null;

		if (mDocType == SPView.DocType.PDF) {
			if (annotTypes == null) return null;

			// map the public type codes to PDF annotation subtypes
			int[] types = new int[annotTypes.length];
			for (int i = 0; i < annotTypes.length; i++) {
				if (annotTypes[i] == 1)
					types[i] = SPAnnotSubtype.SP_ANNOT_STAMP.ordinal();
				else if (annotTypes[i] == 2)
					types[i] = SPAnnotSubtype.SP_ANNOT_TEXT.ordinal();
				else if (annotTypes[i] == 3)
					types[i] = - 1 ;
				else if (annotTypes[i] == 4)
					types[i] = SPAnnotSubtype.SP_ANNOT_SOUND.ordinal();
				else if (annotTypes[i] == 5)
					types[i] = SPAnnotSubtype.SP_ANNOT_FREE_TEXT.ordinal();
			}
			return getAnnotationsByTypes(types);
		}
		return null;
	}
	
	/**
	 * Serialises the matching annotations with JsonAnnotUtil; null when none match.
	 */
	public String exportAnnot(int type) {
		if (isReadOnly) return null;
		ArrayList<Annotation> annotationsList = getAnnotationList(type);
		if (annotationsList.size() != 0) {
			return new JsonAnnotUtil().annotationToJson(annotationsList);
		} else {
			return null;
		}
	
	}

	/**
	 * Parses annotations from JSON and inserts each by style name. Stamp, test and unknown become
	 * vector data when the content starts with 'q' on PDF, else image annotations; Text becomes a
	 * note and Sound a sound annotation. Page numbers in the JSON are 1-based.
	 */
	public void importAnnot(String annotationInfo) {
		if (isReadOnly)
			return;
		JsonAnnotUtil jsonAnnotUtil = new JsonAnnotUtil();
		ArrayList<Annotation> newsList = jsonAnnotUtil
				.getAnnotsFromJson(annotationInfo);

		for (int i = 0; i < newsList.size(); i++) {
			Annotation annotation = newsList.get(i);
			String annotName = annotation.getStyleName();
			int pageNo = Integer.parseInt(annotation.getPageNo()) - 1;
			float x = Float.parseFloat(annotation.getX());
			float y = Float.parseFloat(annotation.getY());
			String authorName = annotation.getAuthorName();
			String createTime = annotation.getCreateTime();
			String annotId = annotation.getAnnotId();
			String uniqueName = annotation.getUniqueName();
			String annotInfo = annotation.getAnnotInfo();
			
			Log.d("tbz","annotId2 = " + annotId);

			if (annotName.equals("Stamp") || annotName.equals("test")|| annotName.equals("unknown")) {
				
				if (annotation.getAnnoContent().startsWith("q")
						&& mDocType == SPView.DocType.PDF) {   // Vector Picture
					insertVectorAnnotation(pageNo, x, y,
							Float.parseFloat(annotation.getWidth()),
							Float.parseFloat(annotation.getHeight()),
							annotation.getAnnoContent(),
							authorName, createTime,1,annotId,uniqueName,annotInfo);

				}else{ // Normal Pictrue
					if (mDocType == SPView.DocType.PDF){
						String tempShowWidth = annotation.getShowWidth();
						String tempShowHeight = annotation.getShowHeight();
						String tempRotate = annotation.getRotate();
						
						// Missing sizes or rotation stay -1; importImageAnnot2 treats rotate -1 as
						// the page's rotation and passes the sizes on as given.
						float showWidth = -1;
						float showHeight = -1;
						int rotate = -1;
						
						if (!TextUtils.isEmpty(tempShowWidth)){
							showWidth = Float.parseFloat(tempShowWidth);
						}
						if (!TextUtils.isEmpty(tempShowHeight)){
							showHeight = Float.parseFloat(tempShowHeight);						
						}
						if (!TextUtils.isEmpty(tempRotate)){
							rotate = Integer.parseInt(tempRotate);
						}
						
						importImageAnnot2(pageNo, x, y, Float.parseFloat(annotation.getWidth()), Float.parseFloat(annotation.getHeight()), annotation.getAnnoContent(), authorName, createTime ,1,annotId, uniqueName, annotInfo, showWidth, showHeight, rotate);

					} else if (mDocType == SPView.DocType.OFD){
						// OFD images go through insertHandWriteAnnotation, which ignores the size
						// and rotation extras.
						insertHandWriteAnnotation(pageNo, x, y,Float.parseFloat(annotation.getWidth()), Float.parseFloat(annotation.getHeight()), annotation.getAnnoContent(), authorName,createTime,1,annotId,uniqueName,annotInfo);
					}
				}
			} else if (annotName.equals("Text")) {
				insertTextAnnotation(pageNo, x, y, annotation.getAnnoContent(),
						authorName, createTime,annotId);
			} else if (annotName.equals("Sound")) {
				insertSoundAnnotation(annotation.getUnType(), pageNo, x, y,
						authorName, annotation.getSoundData(),
						(int) annotation.getSoundRate(),
						(int) annotation.getSoundChannels(),
						(int) annotation.getSoundBitspersample(),createTime,annotation.getUniqueName());
			}
		}
	}

	public void setAllAnnotationsVisible(boolean isVisible, int annotType) {
		Log.d("IAppPDFView", "setAllAnnotationsVisible(): called");
		if (this.isReadOnly) return;

		// Codes 1, 2 and 4 select stamps, text and sound; 3 and any other code keep -1. pdfDoc is
		// always used and every page is refreshed.
		boolean invisible = ! isVisible;
		int type = -1;
		if (annotType == 1){
			type = SPAnnotSubtype.SP_ANNOT_STAMP.ordinal();
		}
		else if(annotType == 2){
			type = SPAnnotSubtype.SP_ANNOT_TEXT.ordinal();
		}
		else if(annotType == 3){
		}
		else if (annotType == 4){
			type = SPAnnotSubtype.SP_ANNOT_SOUND.ordinal();
		}

		long count = pdfDoc.getPages().getCount(); 
		for(int i = 0; i < count; ++i) {
			SPAnnotation tempAnnot = pdfDoc.getPages().getPage(i).loadAnnotation();
			while (null != tempAnnot) {				
				if (tempAnnot.getType() == type){
					tempAnnot.setInvisible(invisible);
				}
				tempAnnot = tempAnnot.getNext();
			}
			pdfDoc.refreshPage(i,false);
		}
	}

    private String documentHeader;


    /**
     * 根据批注标题设置批注是否可见
     *
     * @param isVisible  可见/不可见
     * @param annotTitle 批注标题
     */
    public void setAnnotationsVisible(boolean isVisible, String annotTitle) {
        Log.d("IAppPDFView", "setAnnotationsVisible(): called");
        if (isReadOnly)
            return;
        if (mDocType == SPView.DocType.PDF) {
            boolean isInvisible = !isVisible;// 可见/不可见转换

            /**
             *
             * 遍历所有页面的所有批注，判断加载出来的批注标题与用户传过来的批注标题是否一致，
             * 一致就设置为该批注是否可见
             */
            SPAnnotation annot = null;// 页面的批注，
            int pageCount = (int) pdfDoc.getPages().getCount();// 获取pdf总页数
            // Pages are refreshed even when none of their annotations matched.
            for (int i = 0; i < pageCount; i++) {
                annot = pdfDoc.getPages().getPage(i).loadAnnotation();// 加载第i页的批注
                // 遍历该页面的所有批注
                while (annot != null) {
                    if (annot.getTitle().equals(annotTitle)) // 判断加载出来的批注标题与用户传过来的批注标题是否一致
                    {
                        annot.setInvisible(isInvisible);// 设为是否可见
                    }
                    annot = annot.getNext();
                }

                pdfDoc.refreshPage(i, false);// 刷新第i页
            }
        }
    }


    /**
     * 根据批注标题、批注类型设置批注是否可见
     *
     * @param isVisible
     * @param annotTitle
     * @param annotType  1：印章 2：注释 4：声音
     */
    public void setAnnotationsVisible(boolean isVisible, String annotTitle,
                                      int annotType) {
        Log.d("IAppPDFView", "setAnnotationsVisible(): called");
        if (isReadOnly)
            return;

        // No document type check here, so pdfDoc is always used; codes other than 1, 2 and 4 keep
        // -1.
        boolean isInvisible = !isVisible;
        int type = -1;
        if (annotType == 1) {
            type = SPAnnotSubtype.SP_ANNOT_STAMP.ordinal();
        } else if (annotType == 2) {
            type = SPAnnotSubtype.SP_ANNOT_TEXT.ordinal();
        } else if (annotType == 4) {
            type = SPAnnotSubtype.SP_ANNOT_SOUND.ordinal();
        }
        /**
         * 遍历所有页面的所有批注，判断加载出来的批注类型、批注标题与用户传过来的批注类型、标题是否一致，
         * 一致就设置为该批注是否可见
         */
        SPAnnotation annot = null;
        int pageCount = (int) pdfDoc.getPages().getCount();
        for (int i = 0; i < pageCount; i++) {
            annot = pdfDoc.getPages().getPage(i).loadAnnotation();

            while (annot != null) {
                if (annot.getTitle().equals(annotTitle) && annot.getType() == type) {
                    annot.setInvisible(isInvisible);
                }
                annot = annot.getNext();
            }
            pdfDoc.refreshPage(i, false);// 刷新第i页

        }
    }


    /**
     * 根据批注名称(uniqueName唯一属性值)设置可见性
     *
     * @param isVisible      可见性
     * @param annotTitleUnit 标识唯一的批注名称
     */
    public void setAnnotationsVisibleByUnique(boolean isVisible, String annotTitleUnit) {
        Log.d("IAppPDFView", "setAnnotationsVisibleByUnique(): called");
        if (isReadOnly)
            return;
        if (mDocType == SPView.DocType.PDF) {
            boolean isInvisible = !isVisible;// 可见/不可见转换

            /**
             *
             * 遍历所有页面的所有批注，判断加载出来的批注名称与用户传过来的批注名称是否一致，
             * 一致就设置为该批注是否可见
             */
            SPAnnotation annot = null;// 页面的批注，
            int pageCount = (int) pdfDoc.getPages().getCount();// 获取pdf总页数
            // Same walk as setAnnotationsVisible, matching on unique name instead of title.
            for (int i = 0; i < pageCount; i++) {
                annot = pdfDoc.getPages().getPage(i).loadAnnotation();// 加载第i页的批注
                // 遍历该页面的所有批注
                while (annot != null) {
                    if (annot.getUniqueName().equals(annotTitleUnit)) // 判断加载出来的批注名称与用户传过来的批注名称是否一致
                    {
                        annot.setInvisible(isInvisible);// 设为是否可见
                    }
                    annot = annot.getNext();
                }

                pdfDoc.refreshPage(i, false);// 刷新第i页
            }
        }
    }


    /**
     * 设置PDF所有批注只读
     *
     * @param isOnlyRead true:设置只读，false:不设只读
     */
    public void setAllAnnotationsOnlyRead(boolean isOnlyRead) {
        Log.d("IAppPDFView", "setAllAnnotationsOnlyRead(): called");
        if (isReadOnly)
            return;
        if (mDocType == SPView.DocType.PDF) {

            /**
             *
             * 遍历所有页面的所有批注，
             * 设置为只读
             */
            SPAnnotation annot = null;// 页面的批注，
            int pageCount = (int) pdfDoc.getPages().getCount();// 获取pdf总页数
            // No page refresh here, unlike the visibility methods.
            for (int i = 0; i < pageCount; i++) {
                annot = pdfDoc.getPages().getPage(i).loadAnnotation();// 加载第i页的批注
                // 遍历该页面的所有批注
                while (annot != null) {
                    annot.setReadOnly(isOnlyRead);// 设为是否只读
                    annot = annot.getNext();
                }
            }
        }
    }


    /**
     * 设置PDF某一类型的批注只读
     *
     * @param isOnlyRead 是否设置只读
     * @param annotType  批注类型
     */
    public void setAnnotationsOnlyRead(boolean isOnlyRead, int annotType) {
        Log.d("IAppPDFView", "setAnnotationsOnlyRead(): called");
        if (isReadOnly)
            return;
        if (mDocType == SPView.DocType.PDF) {

            /**
             *
             * 遍历所有页面的所有批注，判断加载出来的批注类型与用户传过来的批注类型是否一致，
             * 一致就设置为只读
             */
            SPAnnotation annot = null;// 页面的批注，
            int pageCount = (int) pdfDoc.getPages().getCount();// 获取pdf总页数
            for (int i = 0; i < pageCount; i++) {
                annot = pdfDoc.getPages().getPage(i).loadAnnotation();// 加载第i页的批注
                // 遍历该页面的所有批注
                while (annot != null) {
                    // annotType is compared directly with the PDF subtype ordinal; the public
                    // codes 1 to 5 are not mapped here.
                    if (annot.getType() == annotType) // 判断加载出来的批注类型与用户传过来的类型是否一致
                    {
                        annot.setReadOnly(isOnlyRead);// 设置为只读
                    }
                    annot = annot.getNext();
                }
            }
        }
    }

    /**
     * 删除指定类型的所有批注(当前用户添加的)，OFD文档删除全部批注
     *
     * @param annotType 批注类型
     */
    public void deleteAllAnnotations(int annotType) {
        Log.d("IAppPDFView", "deleteAllAnnotations(): called");
        if (isReadOnly)
            return;

        // Public codes are mapped to subtype ordinals first; code 3 maps to -1.
        if (mDocType == SPView.DocType.PDF) {
            if (annotType == 1) {
                annotType = SPAnnotSubtype.SP_ANNOT_STAMP.ordinal();
            } else if (annotType == 2) {
                annotType = SPAnnotSubtype.SP_ANNOT_TEXT.ordinal();
            } else if (annotType == 3) {
                annotType = -1;
            } else if (annotType == 4) {
                annotType = SPAnnotSubtype.SP_ANNOT_SOUND.ordinal();
            } else if (annotType == 5) {
                annotType = SPAnnotSubtype.SP_ANNOT_FREE_TEXT.ordinal();
            }

            /**
             *
             * 遍历所有页面的所有批注，判断加载出来的批注类型是否和用户传过来的批注类型、
             * 标题(当前用户名)一致，设置了时间线时还要求批注在时间线之后创建，
             * 一致就加入到删除列表中，然后统一删除
             */

            SPAnnotation annot = null;
            ArrayList<SPAnnotation> aList = new ArrayList<SPAnnotation>();

            int pageCount = (int) pdfDoc.getPages().getCount();
            for (int i = 0; i < pageCount; i++) {
                annot = pdfDoc.getPages().getPage(i).loadAnnotation();

                while (annot != null) {
                    if (annot.getType() == annotType
                            && annot.getTitle().equals(getUserName())) {
                        // A set time line limits deletion to annotations created after it, as
                        // judged by the view.
                        if (!TextUtils.isEmpty(timeLine)) {
                            // 只删除在时间线之后创建的
                            if (pdfView.isTimeAfterTimeLine(timeLine,
                                    annot.getCreationDate())) {
                                aList.add(annot);
                            }
                        } else {
                            aList.add(annot);
                        }
                    }
                    annot = annot.getNext();
                }
            }

            // 遍历删除列表，一个个的删除
            for (int i = 0; i < aList.size(); i++) {
                aList.get(i).delete();
            }
        } else if (this.mDocType == SPView.DocType.OFD) {
            // OFD deletes every annotation of any type and author, and marks the document
            // modified.
            KgOfdAnnotation annot = null;
            ArrayList<KgOfdAnnotation> kgOfdAnnotations = new ArrayList<>();

            int pageCount = (int) ofdDoc.getPages().getCount();
            for (int i = 0; i < pageCount; i++) {
                annot = ofdDoc.getPages().getPage(i).loadAnnotation();
                while (annot != null) {
                    kgOfdAnnotations.add(annot);
                    annot = annot.getNext();
                }
            }

            for (int i = 0; i < kgOfdAnnotations.size(); i++) {
                kgOfdAnnotations.get(i).deleteAnnot();
                ofdDoc.setModified(true);
            }
        }
    }

    /**
     * 删除所有印章
     */
    public void deleteAllStampAnnot() {
        Log.d("IAppPDFView", "deleteAllStampAnnot(): called");
        if (isReadOnly)
            return;

        // Removes stamps of every author; no page refresh.
        if (mDocType == SPView.DocType.PDF) {

            /**
             *
             * 遍历所有页面的所有印章，
             * 然后统一删除
             */
            SPAnnotation annot = null;
            ArrayList<SPAnnotation> aList = new ArrayList<SPAnnotation>();

            // 遍历文档中的所有印章添加到删除列表
            int pageCount = (int) pdfDoc.getPages().getCount();
            for (int i = 0; i < pageCount; i++) {
                annot = pdfDoc.getPages().getPage(i).loadAnnotation();

                while (annot != null) {
                    if (annot.getType() == SPAnnotSubtype.SP_ANNOT_STAMP.ordinal()) {
                        aList.add(annot);
                    }
                    annot = annot.getNext();
                }
            }

            // 遍历删除列表，一个个的删除
            for (int i = 0; i < aList.size(); i++) {
                aList.get(i).delete();
            }
        }
    }

    /**
     * 根据批注id删除批注
     *
     * @param signId 指定批注id
     */
    public void deleteAnnotWithId(String signId) {
        Log.d("IAppPDFView", "deleteAnnotWithId(): called");
        if (isReadOnly)
            return;

        if (mDocType == SPView.DocType.PDF) {

            /**
             *
             * 遍历所有页面的所有批注，
             * 判断加载出来的批注id是否一致，
             * 删除
             */
            SPAnnotation annot = null;
            ArrayList<SPAnnotation> aList = new ArrayList<SPAnnotation>();

            // 遍历文档中id一致的批注添加到删除列表
            int pageCount = (int) pdfDoc.getPages().getCount();
            for (int i = 0; i < pageCount; i++) {
                annot = pdfDoc.getPages().getPage(i).loadAnnotation();

                while (annot != null) {
                    String signID = annot.getAnnotID();
                    // Annotations without an ID never match, so an empty signId deletes nothing.
                    if (!TextUtils.isEmpty(signID)) {
                        if (signID.equals(signId)) {
                            aList.add(annot);
                        }
                    }
                    annot = annot.getNext();
                }
            }

            // 遍历删除列表，一个个的删除
            for (int i = 0; i < aList.size(); i++) {
                aList.get(i).delete();
            }
        }
    }

    /**
     * 根据uniqueName删除批注
     *
     * @param uniqueName 指定批注唯一标识
     */
    public void deleteAnnotWithUniqueName(String uniqueName) {
        Log.d("IAppPDFView", "deleteAnnotWithUniqueName(): called");
        if (isReadOnly)
            return;
        if (mDocType == SPView.DocType.PDF) {
            /**
             *
             * 遍历所有页面的所有批注，
             * 判断加载出来的批注是否和用户传过来的唯一标识一致，
             * 一致的话添加到删除列表中，
             * 然后遍历删除列表，一个个的删除
             */
            SPAnnotation annot = null;
            ArrayList<SPAnnotation> aList = new ArrayList<SPAnnotation>();

            int pageCount = (int) pdfDoc.getPages().getCount();
            for (int i = 0; i < pageCount; i++) {
                annot = pdfDoc.getPages().getPage(i).loadAnnotation();

                while (annot != null) {
                    String unique_Name = annot.getUniqueName();

                    // Every annotation with that unique name is deleted, on any page.
                    if (unique_Name.equals(uniqueName)) {
                        aList.add(annot);
                    }
                    annot = annot.getNext();
                }
            }

            // 遍历删除列表，一个个的删除
            for (int i = 0; i < aList.size(); i++) {
                aList.get(i).delete();
            }
        }
    }


    /**
     * 更新批注位置
     *
     * @param annotID 批注id
     * @param pageNo  批注所在页
     * @param x       x坐标
     * @param y       y坐标
     */
    public void updateAnnotRect(String annotID, int pageNo, int x, int y) {
        Log.d("IAppPDFView", "updateAnnotRect(): called");
        if (isReadOnly)
            return;
        // Keeps the size and moves the lower-left to (x, y), e.g. a 50x30 rect moved to (100, 200)
        // becomes [100, 200, 150, 230]. Only the first annotation with the ID on that page is
        // moved.
        if (mDocType == SPView.DocType.PDF) {
            /**
             *
             * 遍历某一页的所有批注，
             * 找到和用户传过来的批注id一致的批注，修改x、y轴的位置
             */
            SPAnnotation annot = pdfDoc.getPages().getPage(pageNo).loadAnnotation();
            while (annot != null) {
                if (TextUtils.equals(annot.getAnnotID(), annotID)) {
                    break;
                }
                annot = annot.getNext();
            }

            if (annot == null) return;

            SPRect rect = annot.getRect();
            float width = rect.width();
            float height = rect.height();

            float[] rectF = new float[4];
            rectF[0] = x;
            rectF[1] = y;
            rectF[2] = x + width;
            rectF[3] = y + height;
            annot.setRect(rectF);
            annot.updateAppearance();
            pdfDoc.refreshPage(pageNo, false);
            pdfView.refresh(pageNo);
        }

    }

    /**
     * 获取指定屏幕点在指定文档页码
     *
     * @param x      屏幕坐标轴x
     * @param y      屏幕坐标轴y
     * @return 页号
     */
    public int pageIndexFromPoint(float x, float y) {
        // -1 when the point is outside every page, which callers check.
        return pdfView.pageIndexFromPoint(x, y);
    }

    /**
     * 屏幕坐标转换成文档坐标
     *
     * @param pageno    页号
     * @param screenPt  屏幕坐标
     */
    public void coordinateViewToUser(int pageno, PointF screenPt) {
        // Converts in place; the point object passed in is changed.
        pdfView.coordinateViewToUser(pageno, screenPt);
    }

    /**
     * 修改注释批注的内容
     *
     * @param annotID
     * @param content
     */
    public void updateTextAnnotContent(String annotID, String content) {
        Log.d("IAppPDFView", "updateTextAnnotContent(): called");
        if (isReadOnly)
            return;
        // Every annotation with the ID on any page gets the text; the appearance is not rebuilt
        // and no page is refreshed.
        if (mDocType == SPView.DocType.PDF) {

            /**
             *
             * 遍历所有页面的所有批注，判断加载出来的批注id与用户传过来的批注id是否一致，
             * 一致就修改内容
             */
            SPAnnotation annot = null;// 页面的批注，
            int pageCount = (int) pdfDoc.getPages().getCount();// 获取pdf总页数
            for (int i = 0; i < pageCount; i++) {
                annot = pdfDoc.getPages().getPage(i).loadAnnotation();// 加载第i页的批注
                // 遍历该页面的所有批注
                while (annot != null) {
                    if (TextUtils.equals(annot.getAnnotID(), annotID)) // 判断加载出来的批注id与用户传过来的id是否一致
                    {
                        annot.setContents(content);// 修改内容
                    }
                    annot = annot.getNext();
                }
            }
        }
    }


    /**
     * （当不知道页码的时候使用）搜索域面中【域名】相同的所有域 name ： 指定域名称
     *
     * @param name
     * @return
     */
    private ArrayList<SPField> findFieldsByName(String name) {
        // Linear walk over the field list comparing names; returns null for OFD, so callers check
        // the type first.
        if (mDocType == SPView.DocType.PDF) {
            SPFields fields = pdfDoc.getFields();
            SPField field = fields.getRootField();
            ArrayList<SPField> aList = new ArrayList<SPField>();

            while (field != null) {
                if (field.getName().equals(name)) {
                    aList.add(field);
                }
                field = field.getNext();
            }

            return aList;
        }
        return null;
    }

    /**
     * 设置表单域内容，当页码为未知时使用，此方法会遍历文档中的全部表单域
     *
     * @param fieldName ：表单域名称
     * @param fieldCtnt ： 表单域内容
     */
    public void setFieldContent(String fieldName, String fieldCtnt) {
        Log.d("IAppPDFView", "setFieldContent(): called");
        if (isReadOnly)
            return;
        // Only the first field with the name is set, and its page refreshed in the document.
        if (mDocType == SPView.DocType.PDF && fieldName != null) {
            SPFields fields = pdfDoc.getFields();
            SPField field = fields.getRootField();
            while (field != null) {
                if (field.getName().equals(fieldName)) {
                    field.setValue(fieldCtnt);
                    int pageIndex = field.getPageIndex();
                    pdfDoc.refreshPage(pageIndex, false);
                    break;
                }
                field = field.getNext();
            }
        }
    }

    /**
     * 向页面添加表单域 <br>
     *
     * @param fieldType  表单域类型
     * @param pageIndex  表单域所在页面索引(从0开始)
     * @param rect       表单域在页面中的位置坐标(x1, y1, x2, y2)
     * @param fieldName  表单域名称
     */
    public void addField(SPFields.FieldType fieldType, int pageIndex, float[] rect,
                         String fieldName) {
        Log.d("IAppPDFView", "addField(): called");
        if (isReadOnly)
            return;
        // Checks pdfDoc for null rather than the document type.
        if (pdfDoc != null) {
            SPField field = pdfDoc.getFields().createFormField(fieldType);
            field.setName(fieldName);
            pdfDoc.getPages().getPage(pageIndex).addField(field).setRect(rect);
            pdfDoc.refreshPage(pageIndex, false);
        }
    }

    /**
     * 获取指定域名为fieldName的表单域值(它不需要知道表单域所在的页号，但是如果不存在，也无法判断)
     *
     * @param fieldName 域名
     * @return 域值
     */
    public String getFieldContent(String fieldName) {
        Log.d("IAppPDFView", "getFieldContent(): called");
        if (isReadOnly)
            return null;

        // Null both when the field is missing and when its value is null.
        if (mDocType == SPView.DocType.PDF && fieldName != null) {
            SPFields fields = pdfDoc.getFields();
            SPField field = fields.getRootField();

            while (field != null) {
                if (field.getName().equals(fieldName)) {
                    return field.getValue();
                }
                field = field.getNext();
            }

            return null;
        }
        return null;
    }

    /**
     * 获取文档中可读写、可见的文字表单域
     *
     * @return 表单域数组
     */
    private ArrayList<SPField> getAllTextField() {
        // Keeps text fields that are writable and visible.
        SPFields fields = pdfDoc.getFields();
        SPField field = fields.getRootField();
        ArrayList<SPField> aList = new ArrayList<SPField>();

        while (field != null) {
            if (field.getType() == SPFields.FieldType.TEXT.ordinal() // 文字域
                    && !field.isReadOnly() // 可读写
                    && !field.isInvisible())// 可见
            {
                aList.add(field);
            }
            field = field.getNext();
        }

        return aList;
    }

    /**
     * 获取文档中全部可读写、可见的文字表单域内容
     *
     * @return 表单域值的列表
     */
    public ArrayList<String> getAllFieldContent() {
        Log.d("IAppPDFView", "getAllFieldContent(): called");
        if (isReadOnly)
            return null;
        // Values in field list order; empty when there are no such fields.
        if (mDocType == SPView.DocType.PDF) {
            ArrayList<String> aList = new ArrayList<String>();
            // 获取全部文字类型表单
            ArrayList<SPField> fields = getAllTextField();
            if (fields.size() != 0) {
                // 遍历文字表单
                for (int index = 0; index < fields.size(); index++) {
                    aList.add(fields.get(index).getValue());
                }
            }

            return aList;
        }
        return null;
    }

    /**
     * 检测文档中是否存在以fieldName为域名的表单域
     *
     * @param fieldName 域名
     * @return 是否存在，true代表存在，false代表不存在
     */
    public boolean hasFieldInDocument(String fieldName) {
        Log.d("IAppPDFView", "hasFieldInDocument(): called");
        if (isReadOnly)
            return false;

        // Always false for OFD.
        if (mDocType == SPView.DocType.PDF) {
            return findFieldsByName(fieldName).size() != 0;
        }
        return false;
    }

    /**
     * 设置页码改变监听
     *
     * @param listener
     */
    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Before the view exists the listener is kept in the inherited field.
        if (pdfView != null) {
            pdfView.setOnPageChangeListener(listener);
        } else {
            this.onPageChangeListener = listener;
        }
    }

    public void setOnPageLoadFinishListener(OnPageLoadFinishListener listener) {
        // Same rule: passed to the view if it exists, otherwise stored.
        if (pdfView != null) {
            pdfView.setOnPageLoadFinishListener(listener);
        } else {
            onPageLoadFinishListener = listener;
        }
    }

    public void setOnSingleViewSaveListener(OnSingleViewSaveListener listener) {
        // Same rule for the single-view save listener.
        if (pdfView != null) {
            pdfView.setOnSingleViewSaveListener(listener);
        } else {
            this.onSingleViewSaveListener = listener;
        }
    }

    public void setOnViewMovedListener(OnViewMovedListener listener) {
        // Same rule for the view-moved listener.
        if (pdfView != null) {
            pdfView.setOnViewMovedListener(listener);
        } else {
            this.onViewMovedListener = listener;
        }
    }

    /**
     * 设置定位视图确认按钮的点击监听
     *
     * @param listener
     */
    public void setOnClickLocateViewOkBtnListener(OnClickLocateViewOkBtnListener listener) {
        // Used by notifyLocateResult; with none set, locate results are dropped.
        this.locateOkListener = listener;
    }

    public String getCopyRight() {
        return uniqueName;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setCopyRight(String copyRight) {
        this.uniqueName = copyRight;
    }

    /**
     * 设置用户名
     *
     * @param mUserName
     */
    public void setUserName(String mUserName) {
        // mUserName is static, so the name is shared by every IAppPDFView instance and used as the
        // author of new annotations.
        IAppPDFView.mUserName = mUserName;
    }

    /**
     * 设置自定义类型
     *
     * @param type
     */
    public void setCustomType(String type) {
        this.customType = type;
    }

    /**
     * 获得自定义类型
     */
    public String getCustomType() {
        return customType;
    }

    /**
     * 是否保存相对矢量，默认为true
     * @param flag   是否保存相对矢量
     */
    public void setSaveRelativeVector(boolean flag) {
        // Stored as autoRefresh and passed to the EB handwriting saves.
        this.autoRefresh = flag;
    }

    /**
     * 文档打开成功后才可获取文档类型，
     * 在文档成功加载监听里获取
     *
     * @return
     */
    public int getDocType() {
        // Ordinal of the type set by the last open; reading it before any open depends on the
        // inherited default.
        return mDocType.ordinal();
    }

    /**
     * 设置批注以及签章唯一识别标示
     *
     * @param uniqueName
     */
    public void setUniqueName(String uniqueName) {
        // Static as well: one unique name for every instance, used as the fallback for annotations
        // without their own.
        IAppPDFView.mUniqueName = uniqueName;
    }

    /**
     * 是否限制批注不能编辑
     *
     * @param isLock
     */
    public void setAnnotLocked(boolean isLock) {
        if (pdfView != null) {
            pdfView.setAnnotLock(isLock);
        }
    }

    /**
     * 设置是否支持Eben T7模式
     *
     * @param flag 是否支持
     */
    public void setSupportEbenT7Mode(boolean flag) {
        // drawingActive is one of the two flags that allow vector saving for pen type 0.
        this.drawingActive = flag;
    }


    /**
     * 是否给矢量签名
     *
     * @param isVectorSign
     */
    public void setVectorSign(boolean isVectorSign) {
        // isHandWriteAllowed is the other flag for vector saving.
        this.isHandWriteAllowed = isVectorSign;
    }

    /**
     * 是否在签章控件上显示红叉标志
     *
     * @param show
     */
    public void setIsShowRedCross(boolean show) {
        this.showRedCross = show;
    }

    /**
     * 设置签章控件判定已处理批注的时间线，
     * 删除批注时只删除在时间线之后创建的批注
     *
     * @param time
     */
    public void setTimeLine(String time) {
        // An empty time returns early, so an existing time line cannot be cleared through this
        // method.
        Log.d("IAppPDFView", "setTimeLine(): called");
        if (isReadOnly)
            return;
        if (TextUtils.isEmpty(time))// 时间线为空时不设置
        {
            return;
        }

        timeLine = time;
        if (pdfView != null) {
            pdfView.setTimeLine(timeLine);
        }

    }

    public void setOfflineUrl(String url) {
        // Stored as documentHeader and passed as the last AppRegister argument at the next
        // registration.
        this.documentHeader = url;
    }

    /**
     * 设置ofd字库地址
     * @param path 字库路径
     */
    public void setOfdFontPath(String path) {
        // Applies to OFD files opened afterwards.
        if (!TextUtils.isEmpty(path))
            this.fontPath = path;
    }


    private void initRegister() {
        AppRegister.DEBUG = true;
        if (mDocType == SPView.DocType.PDF) {
            AppRegister.requestCheckOfdType = false;
        } else {
            AppRegister.requestCheckOfdType = true;// 仅在OFD文档时检测凭证
        }
        appRegister = new AppRegister(mContext, getCopyRight(),
                "1", "", "用户名:" + "iAppPDF4.0", documentHeader) {

            @Override
            protected void onPostExecute(SparseArray<String> result) {
                super.onPostExecute(result);
            }
        };
        appRegister.setDialogListener(new AppRegister.ProgressDialogListener() {
            @Override
            public void onExitDialog() {
                // mContext is cast to Activity when the dialog closes, so it must be an Activity
                // then or the cast throws.
                appRegister.closeDialog((Activity) mContext);
            }
        });
    }

    private int openPdf(String filePath) {
        super.setDocType(SPView.DocType.PDF);
        if ((TextUtils.isEmpty(uniqueName))) {
            isReadOnly = true;
        } else {
            isReadOnly = false;
            initRegister();
        }
        // 打开创建文档
        SPDocument doc = new SPDocument();
        // On a non-zero result nothing is set, so the earlier document stays shown; unlike the
        // other openers the view is not moved to page 0.
        int openflag = (int) doc.open(filePath);
        if (openflag == 0) {
            Log.i("IAppPDFView", "====pdf result: " + openflag);
            super.setDocument(doc);
            super.showDocument(); // 启动线程加载页
        }

        return openflag;
    }

    /**
     * Shows a PDF opened elsewhere; a null document still sets the type and read-only state but
     * leaves the view as it was.
     */
    public void showView(final SPDocument docPDF) {
        super.setDocType(SPView.DocType.PDF);
        if ((TextUtils.isEmpty(uniqueName))) {
            isReadOnly = true;
        } else {
            isReadOnly = false;
            initRegister();
        }
        if (docPDF != null) {
            super.setDocument(docPDF);
            super.showDocument();
        }
    }

    /**
     * Same for OFD; the parameter hides the ofdDoc field inside this method.
     */
    public void showView(KgOfdDocument ofdDoc) {
        super.setDocType(SPView.DocType.OFD);
        if ((TextUtils.isEmpty(uniqueName))) {
            isReadOnly = true;
        } else {
            isReadOnly = false;
            initRegister();
        }
        if (ofdDoc != null) {
            super.setDocument(ofdDoc);
            super.showDocument();
        }
    }

    /**
     * OFD opening always registers and does not change isReadOnly.
     */
    private int openOfd(String filePath) {
        IAppPDFView.super.setDocType(SPView.DocType.OFD);
        initRegister();
        // 打开创建文档
        KgOfdDocument doc = new KgOfdDocument();
        int openflag = (int) doc.open(filePath, fontPath);

        if (openflag == 0) {
            IAppPDFView.super.setDocument(doc);
            IAppPDFView.super.showDocument();
        }

        return openflag;
    }

    /**
     * Opens into a new document first; only on success is the old one closed and the view pointed
     * at the new one, so a failed reload keeps the current document and closes the new one.
     */
    private int reloadPdf(String filePath) {
        IAppPDFView.super.setDocType(SPView.DocType.PDF);
        SPDocument newDoc = new SPDocument();
        int openflag = (int) newDoc.open(filePath);

        if (openflag == 0) {
            pdfDoc.close();
            pdfDoc = newDoc;
            if (pdfView != null) {
                pdfView.setDocument(pdfDoc);
                pdfView.reLoadView(readMode, true); // 启动线程加载页
            }
        } else {
            // 如果加载文档失败，将新文档关闭
            newDoc.close();
        }

        return openflag;
    }

    /**
     * OFD counterpart of reloadPdf with the same swap-on-success rule, using fontPath for the new
     * document.
     */
    private int reloadOfd(String filePath) {

        IAppPDFView.super.setDocType(SPView.DocType.OFD);

        KgOfdDocument newDoc = new KgOfdDocument();
        int openflag = (int) newDoc.open(filePath, fontPath);

        if (openflag == 0) {
            ofdDoc.closeDocument();
            ofdDoc = newDoc;
            if (pdfView != null) {
                pdfView.setDocument(this.ofdDoc);
                pdfView.reLoadView(readMode, true); // 启动线程加载页
            }
        } else {
            // 如果加载文档失败，将新文档关闭
            newDoc.closeDocument();
        }

        return openflag;
    }
}
