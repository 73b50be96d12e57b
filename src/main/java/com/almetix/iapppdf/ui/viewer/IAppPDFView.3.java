package com.almetix.iapppdf.ui.viewer;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPPage;
import com.sydanor.pdf.viewer.SPView;
import com.almetix.commonrequestauthority.AppRegister;
import com.almetix.iapppdf.SPReaderViews;
import com.almetix.iapppdf.util.AlmetixConstant;
import com.almetix.iapppdf.util.SPStringConstant;
import com.almetix.iapppdf.util.ToastUtils;

public class IAppPDFView extends SPReaderViews implements AlmetixConstant {
    private LocateSignatureView locateSignatureView;
    private ImageView imageView;
    private String uniqueName;
    AppRegister appRegister ;
    private RectF selectionRect;
    private PopupWindow popupWindow;
    private View anchorView;
    //ofd阅读字体
    private String fontPath = OFD_FONT_PATH;

    /**
     * Only PDF documents are handled; OFD shows a notice. Read-only mode returns silently.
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

    public void insertSoundAnnotation(String soundFilePath, int iPage, float x, float y, String annotId,
                                      byte[] binData, int dataLen, int dataSize, int soundType, String createDate, String uniqueName) {
    	Log.d("IAppPDFView", "insertSoundAnnotation(): called");

		if (isReadOnly)
			return;

		if(mDocType == SPView.DocType.PDF){
		   	// The page handle obtained here is freed before the page is refreshed.
		   	SPPage spPage = pdfDoc.getPages().getPage(iPage);
		   	SPAnnotation spAnnot = spPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_SOUND);
		   	spAnnot.setAnnotInfo(annotInfo2Json("Sound", annotId, soundFilePath, null));

		   	// 根据页面大小计算批注大小
		   	float scale = 595f / spPage.getWidth();
		   	float[] itemRect = new float[4];
		   	itemRect[0] = x;
		   	itemRect[1] = y;
		   	itemRect[2] = x + Math.round(20f / scale);
		   	itemRect[3] = y + Math.round(18f / scale);

		   	spAnnot.setRect(itemRect);
		   	// Keeps the annotation rotation in 0..359 even if the page reports a larger multiple.
		   	spAnnot.setRotation(spPage.getRotation() % 360L);
		   	spAnnot.setAnnotSound(binData, dataLen, dataSize, soundType);
		   	spAnnot.setTitle(annotId);
		   	spAnnot.setBorderWidth(0);
		   	spAnnot.setAnnotID(null);

		   	if(!TextUtils.isEmpty(uniqueName)){
		   		spAnnot.setUniqueName(uniqueName);
		   	}else{
		   		spAnnot.setUniqueName(mUniqueName);
		   	}
		   	spAnnot.setUniqueName(mUniqueName);
		   	spAnnot.setCreationDate(createDate);
		   	spAnnot.updateAppearance();
		   	spPage.free();
		   	pdfDoc.refreshPage(iPage, false);
		} else if (mDocType == SPView.DocType.OFD){
			ToastUtils.showToast(mContext, "暂不支持ofd文档插入语音批注。");
		}
    }

	public void insertVectorAnnotation(int iPage, float x, float y, float width, float height,
									   String vectorData, String title, String createDate,
									   int vectorType, String annotID, String uniqueName, String annotInfo) {
		Log.d("IAppPDFView", "insertVectorAnnotation(): called");

		if (isReadOnly)
			return;

		if (mDocType == SPView.DocType.PDF) {
			SPPage spPage = pdfDoc.getPages().getPage(iPage);
			// A missing page makes the call a silent no-op.
			if (spPage != null) {
				SPAnnotation spAnnot = spPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_STAMP);
				spAnnot.setBlendMode("Multiply");
				spAnnot.setTitle(title);
				spAnnot.setCreationDate(createDate);
				spAnnot.setUniqueName(uniqueName);

				// Only a non-empty annotInfo is written; otherwise the annotation keeps no info.
				if (null != annotInfo && !annotInfo.equals("")) {
					spAnnot.setAnnotInfo(annotInfo);
				}

				float[] itemRect = new float[4];
				itemRect[0] = x;
				itemRect[1] = y;
				itemRect[2] = x + width;
				itemRect[3] = y + height;

				spAnnot.setRect(itemRect);

				// Picks the appearance API by the first character of vectorData, so vectorData
				// must be non-empty; charAt(0) throws on an empty string.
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

    public void openHandWriteAnnotation(View view, PDFHandWriteView almeTixHandWriteTablet) {
    	Log.d("IAppPDFView", "openHandWriteAnnotation(): called");

		if (isReadOnly)
			return;

        // Runs before the null check, so it happens even when no tablet is passed.
        super.onBackPressed();

        if (almeTixHandWriteTablet == null)
        	return;

        // Only one hand-write anchor view is kept. A previous one is removed before the new view
        // is added.
        if(anchorView != null){
        	rootLayout.removeView(anchorView);
        	anchorView = null;
        }

		anchorView = view;
		copyPenSettings(almeTixHandWriteTablet);
		rootLayout.addView(view);
    }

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
        				pdfView.eraserEvent(event);
        			}
        			// Returning false leaves the event unconsumed, so the hand-write view still
        			// handles it. The PDF view additionally receives it only while erase state is
        			// on.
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
		// Pen width, colour and type are read before the bounds are set and then written back, so
		// they survive the bounds change.
		almeTixHandWriteTablet.setHandwriteBounds(pdfView.getHandwriteBounds());
		almeTixHandWriteTablet.setPenColor(pinColor);
		almeTixHandWriteTablet.setPenSize(pinWith);
		almeTixHandWriteTablet.setPenType(penType);
	}

    public void openTextAnnotation() {
    	Log.d("IAppPDFView", "openTextAnnotation(): called");

		if (isReadOnly)
			return;

		// Only sets the mode flag and shows a prompt; nothing is inserted here.
		isAnnotation = true;
        ToastUtils.showToast(mContext, SPStringConstant.TEXT_COMMENT_POS);
    }

    public void openSoundAnnotation() {
    	Log.d("IAppPDFView", "openSoundAnnotation(): called");

		if (isReadOnly)
			return;

		// Only sets the mode flag and shows a prompt; nothing is inserted here.
		isSound = true;
        ToastUtils.showToast(mContext, SPStringConstant.SOUND_COMMENT_POS);
    }

	public LocateSignatureView openLocateSignature(Bitmap bit, float zoom, int type) {
		Log.d("IAppPDFView", "openLocateSignature(): called");

		// Returns null in read-only mode, so callers must check the result.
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

		RectF visibleRect = new RectF(pdfView.getViewRect());//当前可见区域
		Log.i("IAppPDFView", "====locate visibleRect:(" +
				visibleRect.left + ", " +
				visibleRect.top + ", " +
				visibleRect.right + ", " +
				visibleRect.bottom + ")");
		// RectF.intersect works in place, so a copy of the view rect is clipped here. When there
		// is no overlap it returns false and leaves the copy unchanged.
		visibleRect.intersect(locationBounds);//取交集
		Log.i("IAppPDFView", "====locate visibleRect after:(" +
				visibleRect.left + ", " +
				visibleRect.top + ", " +
				visibleRect.right + ", " +
				visibleRect.bottom + ")");

		// Three layouts of page against viewport. If the page covers the viewport's top-left
		// corner, the offset is 0. If the page's own top-left corner is visible, the offset is the
		// page top minus scrollY. Otherwise the visible part is taken to sit at the bottom, e.g. a
		// height of 1200 with 400 visible gives offsetY 800.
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

		// The signature is a square of side viewWidth / zoom, centred horizontally and vertically
		// within the upper two-thirds of the visible page part. For example, viewWidth 900,
		// viewHeight 1200 and zoom 3 give size 300, left 300 and y = offsetY + (800 - 300) / 2 =
		// offsetY + 250.
		float size = viewWidth / zoom;
		float left = (viewWidth - size) / 2;
		// 2 * viewHeight / 3 is integer division and truncates. A viewHeight of 1000 gives 666,
		// not 666.67.
		float y = offsetY + (2 * viewHeight / 3 - size) / 2;
		float right = left + size;
		float bottom = y + size;

		// A zoom of 0 or 1 ignores the size computed above and places the bitmap at its own pixel
		// size. With zoom 0 the division above gives infinity, so only this branch yields a usable
		// rect.
		if(zoom == 0 || zoom == 1){
			int bitmapWidth = bit.getWidth();
			int bitmapHeight = bit.getHeight();
			// Both operands are int, so odd differences lose half a pixel. For example, (901 -
			// 300) / 2 gives 300.
			left = (viewWidth - bitmapWidth) / 2;
			y = offsetY + (2 * viewHeight / 3 - bitmapHeight) / 2;
			right = left + bitmapWidth;
			bottom = y + bitmapHeight;
			Log.i("IAppPDFView","====locate rect:(" + left + ", " + y + ", " + right + ", " + y + ")");
			Log.i("IAppPDFView","====signatureBitmap width & height:(" + bit.getWidth() + ", " + bit.getHeight() + ")");
		}
		return showLocateSignature(bit,  new RectF(left, y, right, bottom), type, false);
	}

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

		float size = viewWidth / zoom;
		Log.i("IAppPDFView","====locate size:" + size);
		float left = (viewWidth - size) / 2;
		float y = offsetY + (2 * viewHeight / 3 - size) / 2;
		float right = left + size;
		float bottom = y + size;
		Log.i("IAppPDFView","====locate rect first:(" + left + ", " + y + ", " + right + ", " + y + ")");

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

			// width and height are given directly in view pixels. The same centring rule as the
			// zoom variants applies, with no square constraint.
			float left = (viewWidth - width) / 2;
			float y =offsetY +  (2 * viewHeight / 3 - height) / 2;
			float right = left + width;
			float bottom = y + height;
			Log.i("IAppPDFView", "====locate rect:(" + left + ", " + y + ", " + right + ", " + y + ")");

		return showLocateSignature(bit, new RectF(left, y, right, bottom), type, false);
	}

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

		float left = (viewWidth - width) / 2;
		float y =offsetY +  (2 * viewHeight / 3 - height) / 2;
		float right = left + width;
		float bottom = y + height;
		Log.i("IAppPDFView", "====locate rect:(" + left + ", " + y + ", " + right + ", " + y + ")");
		return showLocateSignature(bit, new RectF(left, y, right, bottom), type, isShow);
	}
    
    /**
     * At most one locate overlay and image exist at a time; any earlier pair is removed from the
     * root layout first.
     */
    private LocateSignatureView showLocateSignature (Bitmap bit, RectF rectF, final int type, final boolean isShow) {
		if (locateSignatureView != null) {
		    rootLayout.removeView(locateSignatureView);
		}
		if (imageView != null) {
		    rootLayout.removeView(imageView);
		}
		
		locateSignatureView = new LocateSignatureView(mContext,this,  getWidth(), getHeight(), rectF, this, isShow, selectionRect);
		imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);//居中适应
		imageView.setImageBitmap(bit);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)rectF.width(), (int)rectF.height());
		params.leftMargin = (int) rectF.left;
		params.topMargin = (int) rectF.top;
		// The image is added before the overlay, so the overlay draws on top and receives touches
		// first.
		rootLayout.addView(imageView, params);
		rootLayout.addView(locateSignatureView);
		if (isShow) {
		    showBtnPopup(imageView, rectF, 0, type);
		    if(popupWindow != null){
				View contentView = popupWindow.getContentView();
				// measure(0, 0) is an UNSPECIFIED spec, so the popup content reports its natural
				// width even before it has been laid out.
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
				// Tags 1 and 2 both move and resize the image to the overlay frame. Only tag 1
				// also re-anchors the button popup, and only when isShow is set.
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
				// Both 64 and 128 tear down the overlay, image and popup before reporting. They
				// differ only in the flag passed to notifyLocateResult; other IDs are ignored.
				switch (viewID) {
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
	 * Ends the locate session from outside with the overlay's current frame, using the same
	 * teardown as the overlay buttons. Does nothing when no session is open.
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
}
