/*
 * Hosts every active base dialog as a child view of one full-screen, transparent, non-cancelable
 * Android Dialog. push and closeDialog keep itemStack sorted by serial id and matching the
 * FrameLayout's children, and the container dismisses itself when its last item is removed. Its
 * two dismiss paths differ: the plain one tells the manager to drop its current container and
 * recorded dialogs, while dismiss(boolean) skips that so the dialogs can be shown again on another
 * activity.
 */
package com.lorretec.eweixin.commonUI.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;

import java.util.ArrayList;
import java.util.Collections;

public class PerpetualDialogContainer extends Dialog {
    private ArrayList<View> contentViewStack = new ArrayList<>();
    private ArrayList<PerpetualBaseDialog> itemStack = new ArrayList<>();
    private FrameLayout container;

    private static final String TAG = "DialogManager";

    /**
     * Read in onStop: when true, stopping this window makes the manager dismiss every container.
     * dismiss(false) clears it, so closing for one activity stays local.
     */
    private boolean perpetualDismiss = true;

    public PerpetualDialogContainer(Context context) {
        super(context, R.style.custom_dialog_view);
    }

    public PerpetualDialogContainer(Context context, int style) {
        super(context, style);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.debug(TAG, "onCreate >> " + this);
        setContentView(R.layout.base_dialog_layout);
        container = (FrameLayout) findViewById(R.id.ImageView01);
        setCancelable(false);
        //全屏显示
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.debug(TAG, "dismiss >> " + this);
        PerpetualDialogManager.getInstance().releaseContainer();
    }

    /**
     * Calls super.dismiss directly and bypasses the override above, so the manager keeps its item
     * map and container reference.
     */
    public void dismiss(boolean perpetualDismiss) {
        this.perpetualDismiss = perpetualDismiss;
        super.dismiss();
    }

    public void push(PerpetualBaseDialog dialog) {
        if (dialog == null) {
            return;
        }
        dialog.setContainer(this);
        itemStack.add(dialog);
        //按优先级升序排序
        Collections.sort(itemStack);
        Log.error(TAG, "itemStack >> " + itemStack);
        // A dialog keeps its view while isCreated is true, so pushing it into a new container
        // reuses that view instead of inflating again.
        if (!dialog.isCreated) {
            dialog.onCreateView();
            dialog.isCreated = true;
        }
        View contentView = dialog.getView();
        contentViewStack.add(contentView);
        //clear view
        container.removeAllViews();
        //add view
        for (PerpetualBaseDialog item : itemStack) {
            View view = item.getView();
            // A reused view may still sit in an old container's FrameLayout. It is detached first
            // because addView throws for a view that already has a parent.
            ViewParent parent = view.getParent();
            if(parent != null) {
                ((ViewGroup) parent).removeAllViews();
            }
            container.addView(item.getView());
        }
        dialog.onShow();
        dialog.isShowed = true;

    }

    /**
     * 关闭某个窗口
     */
    public void closeDialog(PerpetualBaseDialog dialog) {
        dialog.onHide();
        dialog.isShowed = false;
        container.removeView(dialog.getView());
        itemStack.remove(dialog);
        PerpetualDialogManager.getInstance().removeItem(dialog.getDialogId());
        dialog.onDismiss();
        // Clearing isCreated makes a later push build a fresh view through onCreateView.
        dialog.isCreated = false;
        if(itemStack == null || itemStack.size() == 0) {
            dismiss();
        }
    }

    /**
     * 关闭当前 Activity 下所有 Dialog
     */
    public void closeAll() {
        dismiss();

    }

    @Override
    protected void onStop() {
        Log.debug(TAG, "onStop >> " + this);
        super.onStop();
        if(perpetualDismiss) {
            PerpetualDialogManager.getInstance().perpetualDismiss();
        }
    }
}
