/*
 * Sample stack item that inflates the test_dialog layout, closes itself through
 * PerpetualDialogManager when a view in it is clicked, and logs each lifecycle callback before
 * passing it on to the base class.
 */
package com.lanritia.ui_test.dialog;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.jrmf360.rplib.R;

public class TestDialog extends PerpetualBaseDialog {

    public TestDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreateView() {
        super.onCreateView();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.test_dialog, null);
        view.findViewById(R.color.kktransparent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the manager rather than straight to the container.
                PerpetualDialogManager.getInstance().close(TestDialog.this);
            }
        });
        setContentView(view);

    }

    @Override
    protected void onShow() {
        Log.d("ljx", "onShow");
        super.onShow();
    }

    @Override
    protected void onHide() {
        Log.d("ljx", "onHide");
        super.onHide();
    }

    @Override
    protected void onDismiss() {
        Log.d("ljx", "onDismiss");
        super.onDismiss();
    }

    /**
     * Every TestDialog returns this same id, which the container hands to
     * PerpetualDialogManager.removeItem when one is closed.
     */
    @Override
    public String getDialogId() {
        return "Test";
    }

    @Override
    public int getSerialId() {
        return 1;
    }
}
