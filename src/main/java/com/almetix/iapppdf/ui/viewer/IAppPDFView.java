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

/**
 * Viewer that opens, saves, prints, navigates and renders PDF and OFD documents.
 */
public class IAppPDFView extends SPReaderViews implements AlmetixConstant
{
	private final static String LOG_TAG = "IAppPDFView";
	private static final String SAVE_PDF_ACTION = "com.almetix.iapppdf.broadcast.savepdf";

	AppRegister appRegister;

	private String uniqueName;
	private boolean enableFlag;
	private boolean optionFlag;
	private String currentName;
	private View contentView;
	private AreaView areaView;
	private LocateSignatureView locateSignatureView;
	private ImageView imageView;
	private PopupWindow popupWindow;
	private OnClickLocateViewOkBtnListener locateOkListener;
	private ArrayList<OutlineLink> outlineLinks;
	private RectF selectionRect;
	private boolean autoRefresh = true;
	private String fontPath = OFD_FONT_PATH;
	private boolean drawingActive = false;
	private int currentIndex = -1;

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
		Log.d(LOG_TAG, "openDocument(): called");
		String header = readFileHeader(fileName);
		header.toLowerCase();
		// The name must contain a '.', because lastIndexOf returns -1 otherwise and substring(-1)
		// throws StringIndexOutOfBoundsException; the same holds in every open method below.
		String type = fileName.substring(fileName.lastIndexOf(".")).toLowerCase();
		Log.i(LOG_TAG,"====openDocument header:"+header);
		// A header starting with "255044" counts as PDF even with another extension, and a ".pdf"
		// name counts as PDF even without that header; OFD is recognised by extension only, and
		// anything else returns -1 without opening.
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
		// Read-only is derived from uniqueName alone: with no name, getDocument and getOfdDocument
		// return null, and save, print, zoom, encryption and bitmap calls return early.
		isReadOnly = uniqueName==null||uniqueName.isEmpty();
		if(!isReadOnly){
			initRegister();
		}
		int ret = -1;
		String header = readFileHeader(fileName);
		header = header.toLowerCase();
		String type = fileName.substring(fileName.lastIndexOf(".")).toLowerCase();
		// Only the header is checked here, unlike openDocument, so a ".pdf" file without that
		// header is not reloaded and -1 is returned.
		if (header.startsWith("255044")) {
			ret = reloadPdf(fileName);
		}else if(type.equalsIgnoreCase(".ofd")){
			ret = reloadOfd(fileName);
		}
		return ret;
	}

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
			// An existing document object is closed and opened again in place; a new one is
			// created only when none exists yet.
			if (pdfDoc != null) {
				pdfDoc.close();
			} else {
				pdfDoc = new SPDocument();
			}
			// Only a result of 2 leads to authenticate; success then maps to 0, a failed password
			// leaves -1, and any other result is returned unchanged without using the password.
			int openResult = (int) pdfDoc.open(fileName);
			if(openResult == 2){
				if(pdfDoc.authenticate(userPassword)){
					ret = 0;
				}
			} else {
				ret = openResult;
			}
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
		if (header.startsWith("255044")) {
			super.setDocType(SPView.DocType.PDF);
			isReadOnly = uniqueName==null||uniqueName.isEmpty();
			if(!isReadOnly){
				initRegister();
			}
			SPDocument spDoc = new SPDocument();
			int openResult = (int) spDoc.open(fileName);
			if(openResult == 2){
				if(spDoc.authenticate(userPassword)){
					ret = 0;
				}
			} else {
				ret = openResult;
			}
			// The document is set, shown and moved to page 0 only when opening returned 0;
			// otherwise the current document stays on screen.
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

	/**
	 * The document is shown only by openOFDAppendFinish, so data is expected in the order
	 * openOFDByByte, any number of openOFDAppendData calls, then openOFDAppendFinish.
	 */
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

	public void openOFDAppendData(byte[] data) {
		// Only the PDF type returns early; any other type, including an unset one, goes on to
		// ofdDoc.
		if(mDocType == SPView.DocType.PDF) {
			return;
		}
		ofdDoc.appendData(data);
	}

	public void openOFDAppendFinish() {
		if(mDocType == SPView.DocType.PDF) {
			return;
		}
		ofdDoc.openByByteFinish();
		super.showDocument();
	}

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
			ret = (int) spDoc.openWithFont(fileName, fontDir);
			if (ret == 0) {
				super.setDocument(spDoc);
				super.showDocument();
				pdfView.goToPage(0);
			} 
		}else if(type.equalsIgnoreCase(".ofd")){
			// OFD files are not opened with custom fonts, so -1 is returned for them.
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
		// Ordinals other than SERIAL and SINGLE leave readMode unchanged.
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
		return readMode.ordinal();
	}

	public SPDocument getDocument() {
		return isReadOnly?null:pdfDoc;
	}

	public KgOfdDocument getOfdDocument(){
        return isReadOnly?null:ofdDoc;
    }

	public int saveDocument() {
		if(isReadOnly){
			return -1;
		}
		Log.d(LOG_TAG, "saveDocument(): called");
		int ret = -1;
		// Select the flow of storage according to the document type.
		if (mDocType == SPView.DocType.PDF) {
			ret = (int)pdfDoc.save();
			if (ret == 0) {
				Intent intent = new Intent(SAVE_PDF_ACTION);
				intent.putExtra("success", "TRUE");
				intent.putExtra("userName", mUserName);
				intent.putExtra("fileName", pdfDoc.getFileName());
				// FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in stopped apps get the broadcast;
				// "success" is sent as the string "TRUE", and the broadcast goes out only when
				// saving returns 0.
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				mContext.sendBroadcast(intent);
			}
		} else if (mDocType == SPView.DocType.OFD) {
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

		// getPageCount is evaluated on every iteration and returns 0 when no type is set, so
		// nothing is refreshed then.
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
		// Only the document of the current type is closed; the type itself is left as it is.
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
		// PrintManager exists from API level 19; on older systems this method does nothing.
		if (Build.VERSION.SDK_INT >= 19) {
			PrintManager printManage = (PrintManager) mContext.getSystemService(Context.PRINT_SERVICE);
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
        pdfView.setZoom(zoom);
	}

	/**
	 * 获取文档目录
	 * @return ArrayList<OutlineLink>
	 */
	public ArrayList<OutlineLink> getOutlineList() {
		Log.d(LOG_TAG, "getOutlineList(): called");
		if (mDocType == SPView.DocType.PDF) {
			SPBookmark bookmarks = pdfDoc.getBookmarks();
			if (bookmarks != null) {
				// Each call replaces outlineLinks with a new flat list; null is returned when
				// there is no root or the type is neither PDF nor OFD.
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
	 * Flattens the tree in depth-first order with its nesting level: root A with children B and C,
	 * then sibling D, gives A 0, B 1, C 1, D 0. Siblings are reached by recursion too, so stack
	 * depth grows with sibling count as well as nesting.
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
		addBookmarkLinks(next, level);
	}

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
		Log.d(LOG_TAG, "gotoCustomtagItem(): called");
		// Only custom tag links are handled; other link types are ignored.
		if (link.getObjectType() == OutlineLink.ObjectType.OFDCUSTOMTAG) {
			HashMap<Integer, ArrayList<RectF>> pageTagTextRect = link.getCustomtag().getTextRect();
			// No rectangles means there is no target, so nothing moves.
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
				float[][] p = new float[2][2];
				// Each rectangle is turned into two corner points, mapped from page to view
				// coordinates and written back, so the RectF objects in the map hold view
				// coordinates after this loop.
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
			RectF rectF = pageTagTextRect.get(pageIndex).get(0);
			pdfView.gotoCustomtag(pageTagTextRect, rectF);
		}
	}

	/**
	 * Same flattening as addBookmarkLinks, applied to OFD custom tags.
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
	 * Both types use the same view search; null is returned only when no type is set.
	 */
	public ArrayList<RectF> searchText(String word, int pageIndex) {
		if (mDocType == SPView.DocType.PDF) {
			return pdfView.searchText(word, pageIndex);
		} else if (mDocType == SPView.DocType.OFD) {
            return pdfView.searchText(word, pageIndex);
        }
		return null;
	}

	public int searchTextNext(boolean hightTitleColor) {
		return pdfView.searchTextNext(hightTitleColor);
	}

	public int searchTextPrevious(boolean hightTitleColor) {
		return pdfView.searchTextPrevious(hightTitleColor);
	}

	public void stopSearchText() {
	    // Clearing the matches and current match and then invalidating removes the highlights on
	    // the next draw.
	    pdfView.mSearchTextRect.clear();
        pdfView.mCurrRect = null;
        pdfView.invalidate();
	}
	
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
	
	public void pdfViewScrollTo(int x, int y){
		if (pdfView != null) 
			pdfView.scrollTo(x, y);
	}
	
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

		// Stays 0 when the type is neither PDF nor OFD.
		int pages = 0;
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
		return pdfView.getCurrentPage();
	}

	/**
	 * 跳转到指定页面
	 * @param pageNum 页码（0-n）
	 */
	public void jumpToPage(int pageNum) {
		Log.d(LOG_TAG, "jumpToPage(): called");
		// Page numbers are 0-based.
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
		pdfView.setZoom(zoom);
		// Unlike setDocumentZoom, this also commits the zoom.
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
	    if (pdfView != null) 
	        pdfView.setMaxZoom(zoom);
	}

	/**
	 * 获取页面的缩放比例
	 * @return 缩放比例
	 */
	public float getPageZoom() {
		Log.d(LOG_TAG, "getPageZoom(): called");
		return pdfView.getZoom();
	}

	/**
	 * 刷新指定页面
	 * @param i 页码
	 */
	public void refreshPage(int i) {
		Log.d(LOG_TAG, "refreshPage(): called");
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
			// The new page takes the media box size and rotation of page 0, whatever page it is
			// inserted at.
			SPRect rect = pdfDoc.getPageBounds(0, SPBoxEnum.MEDIA);
			float width = rect.width();
			float height = rect.height();
			int orientation = (int) pdfDoc.getPageRotate(0);
			pdfDoc.insertBlankPage(width, height, orientation, pageNo);
			// Every page is refreshed because page indexes at and after pageNo shift after the
			// insert.
			for (int i = 0; i < pdfDoc.getPages().getCount(); i++) {
				pdfDoc.refreshPage(i, true);
			}
			// Reloads in the view's current read mode rather than the readMode field.
			pdfView.reLoadView(pdfView.getReadMode(), true);
		} else if (mDocType == SPView.DocType.OFD) {
			ToastUtils.showToast(mContext, "暂不支持ofd文档增加空白页功能。");
		}

	}

	/**
	 * 获取打开的文件所有页面的图片
	 * @return 获取的文件所有页的图片
	 */
	public synchronized ArrayList<Bitmap> pagesToBitmaps() {
		Log.d(LOG_TAG, "pagesToBitmaps(): called");
		if(isReadOnly){
			return null;
		}
		ArrayList<Bitmap> pageBitmaps = new ArrayList<Bitmap>();

		// All pages are rendered into a rectangle the size of page 0's view bounds, so pages of
		// other sizes are scaled into that box.
		RectF pageBox = pdfView.getPageView1fBounds(0);
		Rect rect = new Rect(0, 0, (int) pageBox.width(), (int) pageBox.height());

		for (int i = 0; i < getPageCount(); i++) {
			if (mDocType == SPView.DocType.PDF) {
				// The PDF renderer is given the view aspect ratio times 72 and the OFD renderer
				// the ratio alone; a ratio of 1.5 gives 108 for PDF and 1.5 for OFD.
				float tmp = pdfView.getPageViewAspectRatio(i) * 1.0f * 72.0f;				
				pageBitmaps.add(pdfDoc.renderPageToBitmap(i, tmp, rect));
			} else if (mDocType == SPView.DocType.OFD) {
				 float tmp = pdfView.getPageViewAspectRatio(i) * 1.0f;
		            pageBitmaps.add(ofdDoc.drawPageByRect(i, rect, tmp));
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
       RectF pageBox = pdfView.getPageView1fBounds(pageIndex);
       Rect rect = new Rect(0, 0, (int) pageBox.width(), (int) pageBox.height());
       if (mDocType == SPView.DocType.PDF) {
           float tmp = pdfView.getPageViewAspectRatio(pageIndex) * 1.0f * 72.0f;
          bitmap = pdfDoc.renderPageToBitmap(pageIndex, tmp, rect);
       } else if (mDocType == SPView.DocType.OFD) {
           float tmp = pdfView.getPageViewAspectRatio(pageIndex) * 1.0f;
           bitmap = ofdDoc.drawPageByRect(pageIndex, rect, tmp);
       }
       return bitmap;
   }
}
