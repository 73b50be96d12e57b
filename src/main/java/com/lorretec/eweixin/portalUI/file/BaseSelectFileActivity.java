/*
 * Base for file-picking screens: reads the "isMulti" extra, lets the subclass set its layout, and
 * then wires the complete button to FileChooser.selectFileComplete. In multi-select mode it shows
 * the title view and enables the button only while FileChooser's selection cache is non-empty. It
 * re-checks this on every local broadcast of the selection-change action. The receiver is
 * registered in initSelectView and unregistered in onDestroy.
 */
package com.lorretec.eweixin.portalUI.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jrmf360.rplib.R;
import com.lorretec.eweixin.portal.file.FileChooser;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

public abstract class BaseSelectFileActivity extends TitleManageActivity {

    protected boolean isMultiSelect;

    protected abstract void setActivityContentView();

    private Context mContext;

    private LocalBroadcastManager localBroadcastManager;

    private InnerReceiver innerReceiver;

    private TextView selectCompleteText;

    @Override
    protected void childOnCreate() {
        mContext = this;
        super.childOnCreate();
        Intent reqIntent = getIntent();
        // A missing extra means single-select.
        isMultiSelect = reqIntent.getBooleanExtra("isMulti",false);
        // The subclass must set its layout here, before initSelectView, because initSelectView
        // looks up views in that layout.
        setActivityContentView();
        initSelectView();
    }

    protected void initSelectView(){
        View title_name_view = findViewById(R.id.fuction_name);
        selectCompleteText = (TextView)findViewById(com.selnotix.kkplus.R.id.select_complete_text);
        selectCompleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileChooser.selectFileComplete();
            }
        });

        // In single-select mode the button keeps its layout's enabled state and is not updated by
        // selectChange.
        if(isMultiSelect){
            title_name_view.setVisibility(View.VISIBLE);
        	selectChange();
        }

        // Uses LocalBroadcastManager, so only broadcasts sent inside this app process reach the
        // receiver.
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        innerReceiver = new InnerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("kk.send_choose_file_change");
        localBroadcastManager.registerReceiver(innerReceiver,intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset keep the receiver from being unregistered twice.
        if(innerReceiver != null ){
            localBroadcastManager.unregisterReceiver(innerReceiver);
            innerReceiver = null;
        }
    }

    /**
     * With no files selected, the button is disabled and drawn at half opacity; any selection
     * restores it to enabled and full opacity.
     */
    private void selectChange(){
        if(FileChooser.getSelectFileCache().size() == 0) {
            selectCompleteText.setEnabled(false);
            selectCompleteText.setAlpha(0.5f);
        }else{
            selectCompleteText.setEnabled(true);
            selectCompleteText.setAlpha(1.0f);
        }
    }

    class InnerReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if("kk.send_choose_file_change".equals(intent.getAction())){
                selectChange();
            }
        }
    }
}
