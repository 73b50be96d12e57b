/*
 * Maps a file extension to one of the MIME type constants, ignoring letter case, and returns null
 * when the extension is null or not recognized.
 */
package com.lorretec.common.util;

public class MimeTypeUtil {
	public static final String TYPE_HTML = "text/html";
	public static final String TYPE_TEXT = "text/plain";
	public static final String TYPE_WORD = "application/msword";
	public static final String TYPE_EXCEL = "application/vnd.ms-excel";
	public static final String TYPE_PPT = "application/vnd.ms-powerpoint";
	public static final String TYPE_PDF = "application/pdf";
	public static final String TYPE_IMAGE = "image/*";

	public static String getMimeTypeByFileExt(String fileExt) {
		String mimeType = null;
		if (null != fileExt) {
			// Lowercasing lets "PDF" match "pdf", but the extension must have no leading dot:
			// ".txt" matches nothing and yields null.
			fileExt = fileExt.toLowerCase();
			if (fileExt.equals("txt")) {
				mimeType = TYPE_TEXT;
			} else if (fileExt.equals("htm") || fileExt.equals("html")) {
				mimeType = TYPE_HTML;
			} else if (fileExt.equals("doc") || fileExt.equals("docx")) {
				mimeType = TYPE_WORD;
			} else if (fileExt.equals("xls") || fileExt.equals("xlsx")) {
				mimeType = TYPE_EXCEL;
			} else if (fileExt.equals("ppt") || fileExt.equals("pptx")) {
				mimeType = TYPE_PPT;
			} else if (fileExt.equals("pdf")) {
				mimeType = TYPE_PDF;
			} else if (fileExt.equals("png") || fileExt.equals("jpg")
					|| fileExt.equals("gif") || fileExt.equals("jpeg")
					|| fileExt.equals("bmp")) {
				mimeType = TYPE_IMAGE;
			}
		}
		return mimeType;
	}

}
