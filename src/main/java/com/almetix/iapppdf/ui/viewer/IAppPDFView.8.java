package com.almetix.iapppdf.ui.viewer;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.ImageView;
import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPBoxEnum;
import com.sydanor.pdf.core.SPPage;
import com.sydanor.pdf.core.SPRect;
import com.sydanor.pdf.viewer.SPView;
import com.almetix.commonrequestauthority.AppRegister;
import com.almetix.iapppdf.SPReaderViews;
import com.almetix.iapppdf.SearchTextInfo;
import com.almetix.iapppdf.listener.OnInsertKGSealCompleteListener;
import com.almetix.iapppdf.listener.OnKGSealGetNewHashListener;
import com.almetix.iapppdf.signature.ISPUtils;
import com.almetix.iapppdf.signature.SignatureUtil;
import com.almetix.iapppdf.util.AlmetixConstant;
import com.almetix.iapppdf.util.ToastUtils;
import com.almetix.iapppdf.util.imagecut.ImagePiece;
import com.almetix.iapppdf.util.imagecut.ImageSplitter;
import com.almetix.signatureserver.SignatureInfo;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 定义iAppPDF控件。
 * 
 */
public class IAppPDFView extends SPReaderViews implements AlmetixConstant {

	
    private String uniqueName;
    private String fontPath = OFD_FONT_PATH;
  
    private ImageView imageView;
    private boolean drawingActive;
    
    AppRegister appRegister;

    private RectF selectionRect;
	
	/**
	 * Inserts one seal on every page from importPage1 to importPage2 in a background task. All
	 * pages share one key and one property string. The listener gets 0 on success or a 300x code.
	 */
	public void doSaveKGSeriesSeal(final String base64Cert, final String base64CertData,
			final String signedDataEncodeType, final String imageAbsolutePath, 
			final RectF[] signRects, final int importPage1, final int importPage2, 
			final SignatureInfo signatureInfo2, final OnInsertKGSealCompleteListener onInsertKGSealCompleteListener) {
		Log.d("IAppPDFView", "doSaveKGSeriesSeal(): called"); 
		// Read-only documents return here without running the task, so the listener is never
		// called.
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
				if (result == 0) {
					isSuccess = true;
					// Converts the 1-based inclusive range to 0-based indices. For example, pages
					// 2 to 4 refresh indices 1, 2 and 3.
					for (int i=importPage1-1;i<importPage2;i++) {
						pdfView.refresh(i);
					}
				}
				if (onInsertKGSealCompleteListener !=  null) onInsertKGSealCompleteListener.onResult(isSuccess, result);
			}
		
			protected Integer saveStampAnnot(Void... params) {
				// Page numbers are 1-based and inclusive. 3001 means the range falls outside the
				// document or is reversed, 3002 means there are no rectangles, and 3003 means
				// there is not exactly one rectangle per page.
				if (importPage1 < 1 || importPage2 > getPageCount() 
						|| importPage1 > importPage2) return 3001;
				
				if (signRects == null) return 3002;
				if (signRects.length != (importPage2 - importPage1 + 1)) return 3003;
				
				// Every page's annotation gets the image file name as its unique name.
				File file = new File(imageAbsolutePath);
				String uniqueName = file.getName();
				long currentTimeMillis = System.currentTimeMillis();
				// This count is passed as the seal index as is, while addPerforationSeals passes
				// its count plus one.
				int count = countAddSeals(pdfDoc);
				String keyProperty = buildSealProperties(signatureInfo2, signedDataEncodeType, currentTimeMillis, count);
				String timestamp = DateFormat.format("yyyyMMddHHmmss", currentTimeMillis).toString();
				for (int i = 0; i < 6; i++) {
					// nextInt(36) + 48 is integer addition, so each pass appends a decimal number
					// from 48 to 83. That is always two characters, so the key ends up 14 + 12 + 1
					// = 27 characters long.
					timestamp += new Random().nextInt(36) + 48;
				}
				timestamp += "D";
				String sealKey = timestamp; // sealKey。
				String cert = "-----BEGIN CERTIFICATE-----\n" + base64Cert + "\n-----END CERTIFICATE-----\n";
				byte[] pcsCertData = null;
				byte[] pcsSignData = null;
				try {
					// UTF-16LE is a charset every Java platform must support, so this catch is not
					// expected to run. If it did, both arrays would stay null.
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
					// signRects is indexed from 0 while i is the 0-based page index. With
					// importPage1 = 3, page index 2 maps to signRects[0].
					singleSignRect = signRects[i+1-importPage1];
					
					signRect[0] = singleSignRect.left;
					signRect[1] = singleSignRect.top;
					// Stores left, top, left + width and top + height. For a sorted RectF the last
					// two equal right and bottom.
					signRect[2] = signRect[0] + singleSignRect.width();
					signRect[3] = signRect[1] + singleSignRect.height();
					page = pdfDoc.getPages().getPage(i);
					spAnnot = page.addAnnotation(SPAnnotSubtype.SP_ANNOT_UNKNOWN);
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
		
		// Only PDF runs the task. For OFD a toast is shown and the listener is not called, and any
		// other type does nothing.
		if (mDocType == SPView.DocType.PDF) {
			task.execute();
		} else if (mDocType == SPView.DocType.OFD) {
			ToastUtils.showToast(mContext, "暂不支持ofd文档插入电子签章功能。");
		} 
	}
	
	
	public void doSaveSignature(final String base64Cert, final String base64CertData, 
			final String signedDataEncodeType, final String imageAbsolutePath, final float x, final float y,
			final float width, final float height,
			final int page, final SignatureInfo signatureInfo, final String signatureFieldName, OnInsertKGSealCompleteListener onInsertKGSealCompleteListener) {
		Log.d("IAppPDFView", "doSaveSignature(): called"); 
		if (isReadOnly) return;
		// The sign type comes from the shared SignatureUtil instance. Any other type does nothing.
		SignatureUtil.SignType signType = SignatureUtil.getInstance().getSignType();
		
		if (signType == SignatureUtil.SignType.DIGITALLY) {
			if (mDocType == SPView.DocType.PDF) {
				addSignatureField(width, height, x, y, page, imageAbsolutePath, signatureFieldName, ISPUtils.getISPProperty(mContext, pdfDoc, signatureInfo));
			} else if (mDocType == SPView.DocType.OFD) {
				ToastUtils.showToast(mContext, "不支持ofd文档插入数字签名功能。");
			} 
		} else if (signType == SignatureUtil.SignType.KGSEAL) {
			if (mDocType == SPView.DocType.PDF) {
				doSaveKGSeal(base64Cert, base64CertData, signedDataEncodeType, imageAbsolutePath, x, y, width, height, page, signatureInfo, onInsertKGSealCompleteListener);
			} else if (mDocType == SPView.DocType.OFD) {
				ToastUtils.showToast(mContext, "暂不支持ofd文档插入电子签章功能。");
			} 
		}
	}
	
	/**
	 * Uses the same routing as doSaveSignature, but the seal branch goes through
	 * insertKGSealWithHashAsync, and this method does not check isReadOnly.
	 */
	private void dispatchSignature(final String imageAbsolutePath, final float x, final float y, final float width, final float height,
			final int page, final SignatureInfo signatureInfo, final String signatureFieldName, OnInsertKGSealCompleteListener onInsertKGSealCompleteListener,
			OnKGSealGetNewHashListener onKGSealGetNewHashListener) {
		SignatureUtil.SignType signType = SignatureUtil.getInstance().getSignType();
		if (signType == SignatureUtil.SignType.DIGITALLY) {
			if (mDocType == SPView.DocType.PDF) {
				addSignatureField(width, height, x, y, page, imageAbsolutePath, signatureFieldName, ISPUtils.getISPProperty(mContext, pdfDoc, signatureInfo));
			} else if (mDocType == SPView.DocType.OFD) {
				ToastUtils.showToast(mContext, "不支持ofd文档插入数字签名功能。");
			} 
		} else if (signType == SignatureUtil.SignType.KGSEAL) {
			if (mDocType == SPView.DocType.PDF) {
				insertKGSealWithHashAsync(imageAbsolutePath, x, y, width, height, page, signatureInfo, onInsertKGSealCompleteListener, onKGSealGetNewHashListener);
			} else if (mDocType == SPView.DocType.OFD) {
				ToastUtils.showToast(mContext, "暂不支持ofd文档插入电子签章功能。");
			} 
		}
	}
   
    public ArrayList<SearchTextInfo> getSearchTextInfo(String content, int pageNo){
    	 Log.d("IAppPDFView", "getSearchTextInfo(): called"); 
    	 ArrayList<SearchTextInfo> infos = new ArrayList<SearchTextInfo>();
    	 if (mDocType == SPView.DocType.PDF) {
	    	 // pageNo is 1-based. A value of 0, a negative value, or one past the last page
	    	 // searches every page instead of one.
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
	 					centerPoint[0] = searchResultRect.llx + (searchResultRect.width() / 2);
	 					centerPoint[1] = searchResultRect.lly + (searchResultRect.height() / 2);
	 					// The stored page index is 0-based. The centre is the midpoint of the
	 					// match, e.g. llx 100 and width 40 give x 120.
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
    		 // For OFD the returned list is always empty.
    		 ToastUtils.showToast(mContext, "暂不支持ofd文档搜索文本功能。");
    	 } 
 		return infos;
    }
    /**
     * Converts a PDF user-space rectangle to on-screen coordinates. llx is paired with ury for the
     * top-left corner because PDF y grows upward. Scroll offsets are subtracted so the result is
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
				// A perforation seal spans page edges, so a document with fewer than two pages
				// returns 3008.
				if (getPageCount() >= 2) {
					byte[] pcsCertData = null; 
					byte[] pCSignData = null;
					// Certificate bytes are built only when both strings are given; otherwise null
					// arrays are passed on.
					if (base64Cert != null && base64CertData != null)  {
						String cert = "-----BEGIN CERTIFICATE-----\n" + base64Cert + "\n-----END CERTIFICATE-----\n";		
						try{
							pcsCertData = cert.getBytes("UTF-16LE");
							pCSignData = base64CertData.getBytes("UTF-16LE");
						}catch(UnsupportedEncodingException e){
							e.printStackTrace();
						}
					}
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
	
	private int addPerforationSeals(final Bitmap signBitmap, final float height, byte[] pcsCertData, byte[] pCSignData, String signedDataEncodeType, final String imageAbsolutePath, SignatureInfo signatureInfo, String providername) {
		int pageCount = getPageCount();
		// The seal image is cut into two pieces saved under tempsignatures with the user name as
		// prefix. Piece 0 is used as the left half and piece 1 as the right.
		final List<ImagePiece> pieces = ImageSplitter.split(signBitmap, 2, 1, FILEDIR_PATH + "/tempsignatures/" + mUserName + "_");
		Bitmap leftBitmap = pieces.get(0).getBitmap();
		Bitmap rightBitmap = pieces.get(1).getBitmap();
		String absolutePathLeft = pieces.get(0).getFilePath();
		String absolutePathRight = pieces.get(1).getFilePath();
		boolean exists1 = new File(absolutePathLeft).exists();
		boolean exists2 = new File(absolutePathRight).exists();
		// Returns 3007 if either piece file is not on disk.
		if (!exists1 || !exists2) {
			Log.e("IAppPDFView", "骑缝章图片路径不存在！");
			return 3007;
		}
		SPAnnotation firstAnnot = null;
		File file = new File(absolutePathLeft);
		String uniqueName = file.getName();
		long currentTimeMillis = System.currentTimeMillis();
		int addSealCount = countAddSeals(pdfDoc);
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
			// Bitmap pixel sizes are divided by the page view aspect ratio to get page units. For
			// example, a 200 px wide half with ratio 2 gives width 100, and on a crop box 595 wide
			// that puts left at 495.
			float width = leftBitmap.getWidth() / pageScale;	
			float heights = leftBitmap.getHeight() / pageScale;
			float right = rightBitmap.getWidth() / pageScale;
			float rightHeight = rightBitmap.getHeight() / pageScale;
			left = pageWidth - width;
			// The first page gets only the left half, flush with its right edge. The last page
			// gets only the right half, at x = 0. Every middle page gets both, so the right half
			// on page i + 1 continues the left half on page i.
			if (i == 0) { // 第一页。
				firstAnnot = addPerforationAnnotation(left, height, width, heights, i, keyProperty, sealKey, pcsCertData, pCSignData, uniqueName, absolutePathLeft, "3", providername, null);
			} else if (i == pageCount - 1) { // 最后一页。
				addPerforationAnnotation(0, height, right, rightHeight, i, keyProperty, sealKey, pcsCertData, pCSignData, uniqueName, absolutePathRight, "2", providername, firstAnnot);
			} else {
				addPerforationAnnotation(left, height, width, heights, i, keyProperty, sealKey, pcsCertData, pCSignData, uniqueName, absolutePathLeft, "3", providername, firstAnnot);
				addPerforationAnnotation(0, height, right, rightHeight, i, keyProperty, sealKey, pcsCertData, pCSignData, uniqueName, absolutePathRight, "2", providername, firstAnnot);
			}
		}
		// Pages are refreshed only after every piece is added, since middle pages receive two
		// annotations.
		for (int i=0;i<pageCount;i++) {
			pdfDoc.refreshPage(i, false);
		}
		// Only the split halves are recycled here; signBitmap is left to the caller.
		leftBitmap.recycle();
		rightBitmap.recycle();
		return 0;
	}
	
	/**
	 * Parameter names are as they stand: heights is the y origin of the rectangle and height is
	 * its extent. Callers pass the shared vertical offset as heights.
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
		// Only the annotation without a parent carries the seal data, provider name and child
		// list. Every later piece is linked to it through addParentObj, so page 0 must be handled
		// first.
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
	 * Builds the seal property string with the same keys in both branches. Without signatureInfo
	 * every field is null except KeySerial.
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
	
	/**
	 * Decodes with the platform default charset. Returns an empty string if anything fails.
	 */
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
	/**
	 * Writes UTF-8 and overwrites any existing file. Errors are only printed.
	 */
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
	 * Produces lowercase hex, two characters per byte, e.g. {0x0A, 0xFF} gives "0aff". Null or
	 * empty input returns null rather than an empty string.
	 */
	private String bytesToHex(byte[] bytes) {
		String strHex = "";
		StringBuilder sb = new StringBuilder("");
		String sTemp;
		if (bytes == null || bytes.length <= 0) {
			return null;
		}
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF turns negative bytes into 0..255 before conversion.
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
	 * Returns null for a null file or on IOException; otherwise returns the whole content.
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
	
}
