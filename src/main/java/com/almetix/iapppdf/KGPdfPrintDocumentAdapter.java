package com.almetix.iapppdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.almetix.iapppdf.ui.viewer.IAppPDFView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prints the open document: each page is rendered by the viewer and placed, scaled to fit, on a
 * page of the printer's size.
 */
public class KGPdfPrintDocumentAdapter extends PrintDocumentAdapter {
    private static final int MILS_PER_INCH = 1000;
    private static final int POINTS_PER_INCH = 72;
    private final Context context;
    private final IAppPDFView view;
    private final int pageCount;
    private PrintAttributes attributes;

    public KGPdfPrintDocumentAdapter(Context context, IAppPDFView view, int pageCount) {
        this.context = context;
        this.view = view;
        this.pageCount = pageCount;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        attributes = newAttributes;
        PrintDocumentInfo info = new PrintDocumentInfo.Builder("document.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(pageCount)
                .build();
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    private static boolean wanted(PageRange[] ranges, int page) {
        for (PageRange r : ranges) {
            if (page >= r.getStart() && page <= r.getEnd()) return true;
        }
        return false;
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        PrintAttributes.MediaSize size = attributes != null && attributes.getMediaSize() != null
                ? attributes.getMediaSize() : PrintAttributes.MediaSize.ISO_A4;
        int width = size.getWidthMils() * POINTS_PER_INCH / MILS_PER_INCH;
        int height = size.getHeightMils() * POINTS_PER_INCH / MILS_PER_INCH;
        PdfDocument document = new PdfDocument();
        try {
            for (int i = 0; i < pageCount; i++) {
                if (cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                    return;
                }
                if (!wanted(pages, i)) continue;
                PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(width, height, i).create());
                Bitmap bitmap = view.pageToBitmap(i);
                if (bitmap != null) {
                    Canvas canvas = page.getCanvas();
                    float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                    int w = (int) (bitmap.getWidth() * scale);
                    int h = (int) (bitmap.getHeight() * scale);
                    int left = (width - w) / 2;
                    int top = (height - h) / 2;
                    canvas.drawBitmap(bitmap, null, new Rect(left, top, left + w, top + h), null);
                }
                document.finishPage(page);
            }
            try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                document.writeTo(out);
            }
            callback.onWriteFinished(pages);
        } catch (IOException e) {
            callback.onWriteFailed(e.toString());
        } finally {
            document.close();
        }
    }
}
