/*
 * Shows a warning from the device_root_dialog layout. Its two buttons report onCancelClick or
 * onSureClick to mClickListener and then dismiss, while the back key only dismisses. About two
 * seconds after its view is created, a background thread registers it as a foreground observer.
 * From then on it shows when notified of foreground and hides otherwise, until onDismiss
 * unregisters it.
 */
package com.lorretec.eweixin.commonUI.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;

/**
 * 检测到root之后的警告界面
 */
public class RootTipDialog extends PerpetualBaseDialog implements ActivityManager.ForeGroundObserver {


    public RootTipDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreateView() {
        setContentView(setUpView(mContext));
        // The two-second wait runs on a new thread so the UI thread is not blocked, and the
        // observer is therefore added from that thread.
        new Thread(){
            public void run(){
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only printed, and the observer is still added.
                    e.printStackTrace();
                }
                ActivityManager.getInstance().addForeGroundObserver(RootTipDialog.this);
            }
        }.start();
    }

    private View setUpView(Context context) {
        View view = LayoutInflater.from( context ).inflate( R.layout.device_root_dialog,null );
        Log.debug("DialogManager ","root_dialog view");
        Button root_discuss = (Button) view.findViewById(com.jrmf360.rplib.R.id.discuss_icon);
        root_discuss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onCancelClick();
                }
                dismiss();
            }
        });

        TextView sure = (TextView) view.findViewById(R.id.sure);
        sure.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onSureClick();
                }
                dismiss();
            }
        } );

        // Back closes the dialog without calling mClickListener, unlike the two buttons.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dismiss();
                        return true;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    protected void onShow(){
        super.onShow();
    }

    @Override
    public void notifyForeGround(boolean foreGround) {
        // hide() keeps the dialog so a later foreground notification can show it again, while
        // dismiss() ends observation.
        if( foreGround ) show();
        else hide();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Undoes the observer added in onCreateView().
        ActivityManager.getInstance().removeForeGroundObserver(this);
    }

    @Override
    public String getDialogId() {
        return "RootTipDialog";
    }

    @Override
    public int getSerialId() {
        return 2;
    }
}
