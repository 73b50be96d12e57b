/*
 * Lets the user reorder the workspace favourite apps in a drag list and save the new order.
 * onCreate builds the adapter from AppModule's list, with an empty string in front as the slot for
 * the plus picture. onCreateView later binds that adapter and keeps a snapshot of its list. The
 * left button compares the snapshot with the adapter's current list and asks for confirmation
 * before leaving when they differ. The right button writes the order on a worker thread, and the
 * handler reports the outcome and notifies AppModule on success.
 */
package com.lorretec.eweixin.portalUIPad.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginModule;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogManager;
import com.lorretec.eweixin.portalUIPad.setting.utils.CustemToast;
import com.lorretec.eweixin.portalUIPad.setting.utils.DragListAdapter;
import com.lorretec.eweixin.portalUIPad.setting.utils.DragListView;
import com.lorretec.eweixin.portalUIPad.setting.utils.PadCenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetAppOrderPopDialog extends TitleManagePopDialog {
    private DragListView dragListView;
    private DragListAdapter adapter;

    /**
     * Snapshot of the adapter's list taken when the view is built; onClickLeft compares against it
     * to detect unsaved reordering.
     */
    private ArrayList<String> mDataList;
    private PadCenterWindowTips alertView;
    private PopDialogManager dialogManager;

    public SetAppOrderPopDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        initData();
    }

    private void initData() {
        List<App> appList = AppModule.getInstance().getUserFavoriteAppsByPlace(App.APP_PLACE.WORKSPACE);
        ArrayList<String> dataTempList = new ArrayList<>();
        //将+的图片放入到适配器
        dataTempList.add("");
        for (App mAppItem:appList
                ) {
            dataTempList.add(mAppItem.getAppId());
            Log.debug("BasePopDialog",mAppItem.getAppId());
        }

        adapter = new DragListAdapter( context, 0, dataTempList);

    }

    @Override
    public String getItemId() {
        return "SetAppOrder";
    }

    @Override
    public void onCreateView() {
        setContentView(R.layout.pad_m05_app_order_dialog);
        dialogManager = PopDialogManager.getInstance();
        initView();
    }

    private void initView() {
        // In simplified Chinese the title embeds the workspace tab's module name; every other
        // language uses a fixed title.
        if (LanguageManager.Language.zh_cn == LanguageManager.getInstance().getCurrLanguage()){
            setTitleName(String.format(context.getResources().getString(R.string.m05_str_mysetting_app_arrange),
                    FunctionPluginModule.getInstance().getModuleName("tab_pad_workspace")));
        }else {
            setTitleName( context.getResources().getString(R.string.r_m05_l_str_title_app_arrange));
        }
        setLeftStr(context.getResources().getString(R.string.pad_m05_str_setting_title_back));
        setRightStr(context.getResources().getString(R.string.pad_m05_str_setting_title_save));
        setFilletBg();
        // initView relies on adapter, which initData creates in onCreate.
        dragListView = (DragListView) contentView.findViewById(com.jrmf360.rplib.R.id.ai_input);
        dragListView.setAdapter(adapter);
        mDataList = adapter.getDataList();
        //初始化弹框
        alertView = new PadCenterWindowTips((Activity) context);
        alertView.setContentStr( context.getResources().getString(R.string.m05_str_setapporder_whether_change));
        alertView.setType(2);
        // Confirming the prompt leaves the page without saving; cancelling keeps the user on it.
        alertView.setClickListener(new PadCenterWindowTips.  OnClickListener() {
            @Override
            public void onSureClick() {
                dialogManager.back();
            }

            @Override
            public void onCancelClick() {
                // NOTHING
            }
        });
    }

    /***
     * 左边按钮
     */
    @Override
    protected void onClickLeft() {
        // Leaves directly when either list is null or nothing changed; only a differing list shows
        // the prompt.
        if (mDataList!= null&& adapter.getDataList() != null &&!mDataList.equals(adapter.getDataList())){
            alertView.show();
        }else {
            dialogManager.back();
        }
    }

    /***
     * 右边按钮
     */
    @Override
    protected void onClickRight(){
        // The waiting dialog stays up until handleMessage ends it, on success and on failure
        // alike.
        WaittingDialog.initWaittingDialog(context,  context.getResources().getString(R.string.m05_str_setapporder_submit_modification));
        new Thread() {
            public void run() {
                //保存数据本地
                if ( !writeToLocal()) {
                    Message msg = handler.obtainMessage();
                    msg.arg1 = -9999;
                    handler.sendMessage(msg);
                    return;
                }

                //发送成功
                Message msg = handler.obtainMessage();
                msg.arg1 = 0;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds the dialog, and handleMessage runs there rather than on the worker thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            WaittingDialog.endWaittingDialog();
            int errcode = msg.arg1;
            // On failure the code is appended to the message, so a failed write shows "retCode :
            // -9999".
            if(errcode == 0)
            {
                AppModule.getInstance().notifyAppOrderChange();
                //提示修改成功
                CustemToast.showToast(context,context.getResources().getString(R.string.m05_str_setapporder_modify_succ));
                dialogManager.back();
            }else
            {
                //提示修改失败
                CustemToast.showToast(context, context.getResources().getString(R.string.m05_str_setapporder_modify_fail)+" retCode : "+errcode);
            }
        }
    };

    /**
     * 写数据到本地
     */
    public boolean  writeToLocal(){
        // Any exception, whether from the removal, the encoding or the file write, is logged and
        // turns the result into false.
        boolean result = false;
        try {
            List<String> appIdList = adapter.getDataList();
            // getDataList returns a copy, so removing the "+" placeholder leaves the adapter's list.
            appIdList.remove(0);
            String[] appIds = new String[appIdList.size()];
            appIdList.toArray(appIds);
            Map<String,Object> data = new HashMap<String, Object>();
            // The ids are stored as an array under the key app_sort in a JSON object, which is
            // written as UTF-8 bytes.
            data.put("app_sort", appIds);
            String str = JSONParser.toJSONString(data);
            FileUtil.saveFileContent(getConfigPath(),str.getBytes("UTF-8"));
            result = true;
        } catch (Exception e) {
            Log.error("BasePopDialog", "", e);
        }
        return result;
    }
    /**
     * 获取数据保存路径
     * @return
     */
    private String getConfigPath(){
        // For user id u1 this yields ROOTDIR + other_config/u1/app_order.txt, creating the
        // directory first if needed.
        String path = Constants.ROOTDIR+"other_config/"+ UserManager.getInstance().getCurrUserID()+"/";
        FileUtil.checkAndCreateDirs(path);
        return path+"app_order.txt";
    }
    /**
     * 判断数据是否改变
     */
    public boolean IsDataListChange(List<String> oldList,List<String> newList){
        // Uses List.equals, so the same ids in a different order count as a change.
        return  !oldList.equals(newList);
    }
}
