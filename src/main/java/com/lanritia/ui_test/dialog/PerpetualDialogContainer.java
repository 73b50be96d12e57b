/*
 * Shows a stack of PerpetualBaseDialog items in one non-cancelable Dialog, with each item's view
 * layered in a FrameLayout. push attaches and shows an item. closeDialog removes one, unregisters
 * it from PerpetualDialogManager by dialog id and reshows the new top. Once the stack is empty it
 * dismisses the whole dialog, which tells the manager to release this container.
 */
package com.lanritia.ui_test.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.jrmf360.rplib.R;

import java.util.ArrayList;

public class PerpetualDialogContainer extends Dialog {

    /**
     * Kept parallel to itemStack: index i holds the view of the item at index i, and closeDialog
     * relies on that to find a view.
     */
    private ArrayList<View> contentViewStack = new ArrayList<>();
    private FrameLayout contacter;
    private ArrayList<PerpetualBaseDialog> itemStack = new ArrayList<>();

    public PerpetualDialogContainer(Context context) {
        super(context, R.style.custom_dialog_view);
    }

    public PerpetualDialogContainer(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.style.NavPage);
        contacter = findViewById(R.color.sbc_header_text);
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        PerpetualDialogManager.getInstance().releaseContainer();

    }

    /**
     * Needs onCreate to have run, since contacter is assigned there; setContainer comes before
     * onCreateView so the item knows its container while building its view.
     */
    public void push(PerpetualBaseDialog dialog) {
        if (dialog == null) {
            return;
        }
        dialog.setContainer(this);
        itemStack.add(dialog);
        dialog.onCreateView();
        View view = dialog.getView();
        contentViewStack.add(view);
        contacter.addView(view);
        dialog.onShow();
        int stackSize = itemStack.size();

    }

    public void closeDialog(PerpetualBaseDialog dialog) {

        int stackCount = contentViewStack.size();
        // The view removed is the one pushed with the dialog passed in. An empty
        // stack throws here.
        View view = contentViewStack.get(itemStack.indexOf(dialog));

        dialog.onHide();
        contacter.removeView(view);

        contentViewStack.remove(view);
        itemStack.remove(dialog);
        PerpetualDialogManager.getInstance().removeItem(dialog.getDialogId());
        dialog.onDismiss();

        if (itemStack == null || itemStack.size() == 0) {
            dismiss();
            return;
        } else {
            // Example: push A then B, close B and A gets onShow again; closing A then empties the
            // stack and dismisses the dialog.
            getTopItem().onShow();
        }

    }

    public void closeAll() {
        dismiss();
        return;
    }

    private PerpetualBaseDialog getTopItem() {
        if (itemStack.size() == 0)
            return null;
        return itemStack.get(itemStack.size() - 1);
    }

    @Override
    protected void onStop() {
        Log.d("ljx", "onStop");
        super.onStop();
        PerpetualDialogManager.getInstance().perpetualDismiss();

    }
}
