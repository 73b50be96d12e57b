package com.almetix.iapppdf.ui.viewer;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.viewer.SPView;
import com.almetix.commonrequestauthority.AppRegister;
import com.almetix.iapppdf.Annotation;
import com.almetix.iapppdf.SPReaderViews;
import com.almetix.iapppdf.util.AnnotationCovertUtil;
import com.almetix.iapppdf.util.JsonAnnotUtil;
import com.almetix.iapppdf.util.AlmetixConstant;
import com.almetix.ireader.core.KgOfdAnnotSubType;
import com.almetix.ireader.core.KgOfdAnnotation;
import com.almetix.ireader.core.KgOfdSignature;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Viewer that lists, exports, imports, updates and deletes annotations for PDF and OFD documents.
 * Every public operation returns early, or returns null, while isReadOnly is set.
 */
public class IAppPDFView extends SPReaderViews  implements AlmetixConstant{

	AppRegister appRegister;

	private boolean stateFlag;

	private boolean modeFlag;

	private String fontPath = OFD_FONT_PATH;

	private View anchorView;

	/**
	 * For annotations
	 */

	private int pendingPageIndex = -1;
	
	/**
	 * strName must include a parent directory, because a null getParent() cannot build fDir. The
	 * caller keeps ownership of bm, which is never recycled here.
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
		// Drawing bm over a white fill turns transparent pixels white before the JPEG write. PNG
		// gets a plain copy, and other formats compress bm directly.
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
		// Quality is fixed at 75 whatever isCompress says.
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
		if (imgFormat == Bitmap.CompressFormat.JPEG) {
			// The JPEG copy is always ARGB_8888. PNG and other formats compress bm as given.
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
			// This overload recycles the caller's bitmap after a successful write, so bm must not
			// be drawn or reused afterwards. On an exception it is left unrecycled.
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

		// Handwriting is cleared only while an anchor view is attached, so a second call removes
		// nothing.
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

		if(mDocType == SPView.DocType.PDF){//PDF Document
            //delete Audio file
            File audioFile = new File(filePath);
            // The audio file is removed before the annotation lookup, so it is gone even when no
            // annotation is found at the stored point.
            if(audioFile.isFile() && audioFile.exists()){
                audioFile.delete();
            }
			// parseInt and parseFloat throw on missing or non-numeric page and position strings.
			final int pageNo = Integer.parseInt(handwriteAnnot.getPageNo()) ;
            PointF posUp = new PointF(Float.parseFloat(handwriteAnnot.getX()), Float.parseFloat(handwriteAnnot.getY()));
            // The annotation is located by hit-testing the stored x/y, so whichever annotation
            // lies at that point on the page is the one deleted.
            SPAnnotation annot = pdfDoc.getPages().getPage(pageNo).annotationFromPoint(posUp.x, posUp.y);
			
			if (annot != null) {
				annot.delete();
			
				// The document page is rebuilt first and the view redrawn after, so the deletion
				// becomes visible.
				pdfDoc.refreshPage(pageNo, false);
				pdfView.refresh(pageNo);
            }
		}
	}


	public void doDeleteTextAnnotation(final Annotation textAnnot) {
		Log.d("IAppPDFView", "doDeleteTextAnnotation(): called");
		if (this.isReadOnly) return;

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

		 if (mDocType == SPView.DocType.PDF) {//PDF Document
			 final int pageNo = Integer.parseInt(textAnnot.getPageNo());
			 PointF posUp = new PointF(Float.parseFloat(textAnnot.getX()), Float.parseFloat(textAnnot.getY()));
			 SPAnnotation annot = pdfDoc.getPages().getPage(pageNo).annotationFromPoint(posUp.x, posUp.y);

			 if (annot != null) {
				 annot.setContents(textAnnot.getAnnoContent());
				 annot.setCreationDate(textAnnot.getCurDateTime());
				 // The appearance is regenerated so the new contents are drawn on refresh, not
				 // just stored.
				 annot.updateAppearance();	// 刷新Annotation的外观

				 pdfDoc.refreshPage(pageNo, false);
				 pdfView.refresh(pageNo);
			 }
		 }
	 }
	 
	 public void doUpdateFreeTextAnnotation(final Annotation textAnnot) {
		 Log.d("IAppPDFView", "doUpdateFreeTextAnnotation(): called");
		 if (this.isReadOnly) return;

		 if (mDocType == SPView.DocType.PDF) {//PDF Document
			 final int pageNo = Integer.parseInt(textAnnot.getPageNo());
			 PointF posUp = new PointF(Float.parseFloat(textAnnot.getX()), Float.parseFloat(textAnnot.getY()));
			 SPAnnotation annot = pdfDoc.getPages().getPage(pageNo).annotationFromPoint(posUp.x, posUp.y);

			 if (annot != null) {
				 annot.setContents(textAnnot.getAnnoContent());
				 annot.setCreationDate(textAnnot.getCurDateTime());
				 // Color.red/green/blue give 0..255 and setFontColor takes 0..1, so 0xFFFF8000
				 // becomes 1.0, about 0.502 and 0.0. Alpha is dropped.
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
	 * Walks each page's annotation chain through getNext(). Document types other than PDF and OFD
	 * yield an empty list.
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
	 * Mask bits: 0x01 stamp, 0x02 text, 0x04 sound, 0x08 free text. Mask 0x05 returns stamps and
	 * sounds. The subtypes are distinct, so an annotation is added at most once. This method reads
	 * pdfDoc only.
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
	 * A type listed twice adds each matching annotation twice, and -1 entries match nothing.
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

	private ArrayList<Annotation> getAnnotationsByTitleAndType(String title, int annotType) {
		ArrayList<Annotation> annotList = new ArrayList<Annotation>();
		if (mDocType == SPView.DocType.PDF) {// PDF Document
			long count = pdfDoc.getPages().getCount();

			for (int i = 0; i < count; i++) {
				SPAnnotation tempAnnot = pdfDoc.getPages().getPage(i).loadAnnotation();
				while (null != tempAnnot) {					
					// The title must match exactly and is case-sensitive.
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
    	Log.i("IAppPDFView","getOfdSignatureList()\uff1a called");
    	// Read-only gives null, while a non-OFD document gives an empty list. Callers must handle
    	// both.
    	if(isReadOnly) return null;
    	
    	List<KgOfdSignature> signatureList = new ArrayList<KgOfdSignature>();
		if(mDocType == SPView.DocType.OFD) 
		{			
			KgOfdSignature root =  ofdDoc.getRootSignature();
			// Signatures are collected in chain order starting from the root.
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
		
		// Public codes: 1 stamp or watermark picture, 2 text, 3 handwriting (OFD only), 4 sound
		// (PDF only), 5 free text. Any other code keeps -1, which no ordinal equals, so the result
		// is empty.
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

	    // A null or empty title means annotations of the type are returned whatever their author.
	    if(title == null || title.equals("")) 
	    	return getAnnotationsByType(type);
	    else 
	    	return getAnnotationsByTitleAndType(title, type);	
	}

	public ArrayList<Annotation> getAnnotationList(int annotType){
		Log.d("IAppPDFView","getAnnotationList(): called");
		if(isReadOnly) return null;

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

		if (mDocType == SPView.DocType.PDF) {
			return getAnnotationsByMask(annotMask);
		}
		// Masks apply to PDF only, so OFD documents get null.
		return null;
	}

	public ArrayList<Annotation> getAnnotationList(int[] annotTypes){
		Log.d("IAppPDFView","getAnnotationList(): called");
		if(isReadOnly) return null;

		if (mDocType == SPView.DocType.PDF) {
			// A null array gives null, and an empty array gives an empty list.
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
	
	public String exportAnnot(int type) {
		if (isReadOnly) return null;
		ArrayList<Annotation> annotationsList = getAnnotationList(type);
		// An empty result gives null rather than an empty JSON array.
		if (annotationsList.size() != 0) {
			return new JsonAnnotUtil().annotationToJson(annotationsList);
		} else {
			return null;
		}
	
	}

	public void importAnnot(String annotationInfo) {
		if (isReadOnly)
			return;
		JsonAnnotUtil jsonAnnotUtil = new JsonAnnotUtil();
		ArrayList<Annotation> newsList = jsonAnnotUtil
				.getAnnotsFromJson(annotationInfo);

		for (int i = 0; i < newsList.size(); i++) {
			Annotation annotation = newsList.get(i);
			String annotName = annotation.getStyleName();
			// Page numbers in the JSON are 1-based and the insert calls take 0-based indexes, so
			// "3" becomes page index 2. The delete and update methods use getPageNo() without this
			// adjustment.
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
				
				// Content starting with "q" goes to the vector insert, and only for PDF. Every
				// other picture content takes the image path.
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
						
						// -1 marks a display size or rotation that is absent from the JSON.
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
						// For OFD, picture annotations are inserted as handwriting annotations.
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

		// setInvisible takes the inverse of the requested visibility.
		boolean invisible = ! isVisible;
		// Code 3 and codes above 4 leave type at -1, so no annotation changes visibility. Free
		// text has no code here.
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
			// Every page is refreshed in the document, even pages with no matching annotation.
			// pdfView itself is not refreshed here.
			pdfDoc.refreshPage(i,false);
		}
	}
}
