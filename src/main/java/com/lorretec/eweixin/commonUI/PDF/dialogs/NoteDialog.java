/*
 * Lists notes in an AlertDialog backed by an ArrayAdapter and a parallel list of page indexes.
 * updateView rebuilds both from a list of annotations. A tap reads the page stored at the tapped
 * row and asks whichever viewer the dialog was built with to jump there. The adapter exists from
 * construction, so updateView may run before or after show. The pages list and the adapter rows
 * must keep the same length and order, because one click index is used for both.
 */
package com.lorretec.eweixin.commonUI.PDF.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.almetix.iapppdf.ui.viewer.IAppPDFView;
import com.lorretec.eweixin.commonUI.PDF.PDFBookShower;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a document's notes of one kind: author, page and text of each. It opens empty and
 * is filled by updateView once the notes are loaded; tapping a note turns to its page.
 */
public class NoteDialog {
    private final Context context;
    private final IAppPDFView pdfView;
    private final PDFBookShower shower;
    private final int type;
    /**
     * Zero-based page of each adapter row, in the same order as the adapter's items; only
     * updateView fills it.
     */
    private final List<Integer> pages = new ArrayList<Integer>();
    private final ArrayAdapter<String> adapter;
    private AlertDialog dialog;

    public NoteDialog(Context context, IAppPDFView pdfView, int type) {
        this(context, pdfView, null, type);
    }

    public NoteDialog(Context context, PDFBookShower shower, int type) {
        this(context, null, shower, type);
    }

    /**
     * Each public constructor passes null for the viewer it does not take; the click handler uses
     * pdfView when it is non-null and otherwise shower.
     */
    private NoteDialog(Context context, IAppPDFView pdfView, PDFBookShower shower, int type) {
        this.context = context;
        this.pdfView = pdfView;
        this.shower = shower;
        this.type = type;
        this.adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
    }

    /**
     * Builds a new dialog on each call over the same adapter, so rows added earlier appear at
     * once.
     */
    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // which is the row's position in the adapter, and the same index in pages
                        // gives its page.
                        int page = pages.get(which);
                        if (pdfView != null) {
                            pdfView.jumpToPage(page);
                        } else {
                            shower.jumpToPage(page);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
    }

    /** Shows these notes (annotations of either viewer). */
    public void updateView(ArrayList<?> list) {
        adapter.clear();
        pages.clear();
        if (list != null) {
            for (Object o : list) {
                String author;
                String page;
                String content;
                if (o instanceof com.almetix.iapppdf.Annotation) {
                    com.almetix.iapppdf.Annotation a = (com.almetix.iapppdf.Annotation) o;
                    author = a.getAuthorName();
                    page = a.getPageNo();
                    content = a.getAnnoContent();
                } else if (o instanceof com.almetix.pdfservice.Annotation) {
                    com.almetix.pdfservice.Annotation a = (com.almetix.pdfservice.Annotation) o;
                    author = a.getAuthorName();
                    page = a.getPageNo();
                    content = a.getAnnoContent();
                } else {
                    // Entries of any other class add neither a row nor a page, so the two lists
                    // stay aligned.
                    continue;
                }
                int pageIndex = 0;
                try {
                    pageIndex = Integer.parseInt(page);
                } catch (NumberFormatException ignored) {
                    // unknown page: stay on the first
                }
                pages.add(pageIndex);
                // A page string of "3" becomes index 3, shown as P4 and jumped to as 3; a null
                // author or content shows as empty text.
                adapter.add((author == null ? "" : author) + "  P" + (pageIndex + 1) + "\n" + (content == null ? "" : content));
            }
        }
        // Redraws once after the whole batch; with a null list the dialog is left empty.
        adapter.notifyDataSetChanged();
    }
}
