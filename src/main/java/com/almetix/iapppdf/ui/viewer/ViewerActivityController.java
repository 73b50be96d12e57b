/*
 * Base activity for the viewer. getController returns this same instance, while getView,
 * getBookSettings and getDocumentModel build a new object on every call. Two calls to one of those
 * getters therefore never return the same object.
 */
package com.almetix.iapppdf.ui.viewer;

import android.app.Activity;
import android.app.Dialog;

import com.almetix.iapppdf.common.settings.books.BookSettings;
import com.almetix.iapppdf.core.models.DocumentModel;

public class ViewerActivityController extends Activity {

	public IView getView() {
		// The anonymous IView reports that its scroll is never finished, and forceFinishScroll
		// does nothing.
		return new IView() {

			@Override
			public void forceFinishScroll() {

			}

			@Override
			public boolean isScrollFinished() {

				return false;
			}
		};
	}

	/**
	 *
	 * Document setting
	 */
	public BookSettings getBookSettings() {
		return new BookSettings();
	}

	public final ViewerActivityController getController(){
		return this ;
	};

	/**
	 * 设置对话框窗口的大小
	 *
	 * @param dialog
	 */
	public void setDialogWindowSize(Dialog dialog) {
	}

	/**
	 * The listener is discarded, so onLoadPageFinished is never called from here.
	 */
	public void setLoadPageFinishedListener(LoadPageFinishedListener listener) {
	}

	public interface LoadPageFinishedListener {
		
		void onLoadPageFinished();
	}
	
	public DocumentModel getDocumentModel() {
		return  new DocumentModel();
	}
}
