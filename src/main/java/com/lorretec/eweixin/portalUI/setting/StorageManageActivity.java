/*
 * Shows how much local storage images, voice, files and video take up, as a pie chart with a total
 * in the middle and a size for each type, and offers ways to free that space. Each onResume
 * rebuilds the view and disables both buttons. It then reads the four sizes on a worker thread
 * into shared fields and runs calculateSize on the main thread, which draws them and enables the
 * buttons. One button opens per-session cleanup. The other offers file cleanup in another screen,
 * or media clearing after a confirm dialog, which runs in an AsyncTask and then calls
 * calculateSize again.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.ui.PercentPieView;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.commonUI.util.OptionDialog;
import com.lorretec.eweixin.portal.storageManage.StorageManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StorageManageActivity extends TitleManageActivity implements View.OnClickListener {
    PercentPieView percentView;
    TextView hint;
    LinearLayout line1, line2, line3, line4;
    ImageView icon1, icon2, icon3, icon4;
    TextView imageSize, voiceSize, fileSize, videoSize;
    Button sessionStorageManageButton, clearStorageButton;
    /**
     * Byte counts for each type, written by the worker thread or by onPostExecute and read by
     * calculateSize. All four must be set before calculateSize runs.
     */
    long imageSummary, voiceSummary, fileSummary, videoSummary;
    /**
     * A new sheet replaces this one on every tap of the clear button.
     */
    RoundActionSheet actionSheet;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.storage_manage_activity);
        setTitleName(getResources().getString(R.string.m05_storage_manage_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running setup on every resume means the sizes are read again whenever the user returns,
        // for example from one of the cleanup screens.
        initView();
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        finish();
    }

    /**
     * 初始化页面view
     */
    private void initView() {
        line1 = (LinearLayout) findViewById(androidx.emoji.R.id.line1);
        line2 = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.tv_rec_amount);
        line3 = (LinearLayout) findViewById(androidx.emoji.R.id.line3);
        line4 = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.tv_sendRpNum);
        icon1 = (ImageView) findViewById(com.jrmf360.rplib.R.id.chat_space);
        icon2 = (ImageView) findViewById(com.jrmf360.rplib.R.id.broadcast_tip);
        icon3 = (ImageView) findViewById(com.jrmf360.rplib.R.id.grid_icon);
        icon4 = (ImageView) findViewById(com.jrmf360.rplib.R.id.grid_name);
        hint = (TextView) findViewById(com.jrmf360.rplib.R.id.send_error);
        percentView = (PercentPieView) findViewById(com.jrmf360.rplib.R.id.worksapace_week);
        imageSize = (TextView) findViewById(com.jrmf360.rplib.R.id.tv_content_bottom);
        voiceSize = (TextView) findViewById(R.id.voiceSize);
        fileSize = (TextView) findViewById(com.jrmf360.rplib.R.id.size);
        videoSize = (TextView) findViewById(R.id.videoSize);
        sessionStorageManageButton = (Button) findViewById(R.id.sessionStorageButton);
        clearStorageButton = (Button) findViewById(com.jrmf360.rplib.R.id.btn_plugin_turnon);
        sessionStorageManageButton.setOnClickListener(this);
        clearStorageButton.setOnClickListener(this);
        int width = AndroidUtil.getScreenWidth(this);
        // The pie is two thirds of the screen width, with the integer division done first. A 1080
        // px screen gives 360 * 2 = 720, and a 1000 px screen gives 333 * 2 = 666.
        int size = width / 3 * 2;
        percentView.setCircleWidth(AndroidUtil.dip2px(this, 40.0F));
        percentView.setSize(size);
        // Placeholder data: a single slice of value 1 in one colour fills the ring until the real
        // sizes arrive.
        percentView.setData(new long[]{1}, new int[]{Color.parseColor("#DFEDF4")}, -1);
        // One sixth of the width, for example 180 px on a 1080 px screen. It becomes the left
        // margin of the four icons and the right margin of the four size labels. The casts below
        // require each of these views to sit inside a LinearLayout.
        int offsetSize = AndroidUtil.getScreenWidth(this) / 6;
        // 左边距 右边距
        LinearLayout.LayoutParams linelayoutParams = (LinearLayout.LayoutParams) icon1.getLayoutParams();
        linelayoutParams.leftMargin = offsetSize;
        icon1.setLayoutParams(linelayoutParams);

        linelayoutParams = (LinearLayout.LayoutParams) icon2.getLayoutParams();
        linelayoutParams.leftMargin = offsetSize;
        icon2.setLayoutParams(linelayoutParams);

        linelayoutParams = (LinearLayout.LayoutParams) icon3.getLayoutParams();
        linelayoutParams.leftMargin = offsetSize;
        icon3.setLayoutParams(linelayoutParams);

        linelayoutParams = (LinearLayout.LayoutParams) icon4.getLayoutParams();
        linelayoutParams.leftMargin = offsetSize;
        icon4.setLayoutParams(linelayoutParams);

        linelayoutParams = (LinearLayout.LayoutParams) imageSize.getLayoutParams();
        linelayoutParams.rightMargin = offsetSize;
        imageSize.setLayoutParams(linelayoutParams);

        linelayoutParams = (LinearLayout.LayoutParams) voiceSize.getLayoutParams();
        linelayoutParams.rightMargin = offsetSize;
        voiceSize.setLayoutParams(linelayoutParams);

        linelayoutParams = (LinearLayout.LayoutParams) fileSize.getLayoutParams();
        linelayoutParams.rightMargin = offsetSize;
        fileSize.setLayoutParams(linelayoutParams);

        linelayoutParams = (LinearLayout.LayoutParams) videoSize.getLayoutParams();
        linelayoutParams.rightMargin = offsetSize;
        videoSize.setLayoutParams(linelayoutParams);
        // Both buttons stay disabled and grey until calculateSize has run, so neither cleanup path
        // can start before the sizes are shown.
        sessionStorageManageButton.setEnabled(false);
        sessionStorageManageButton.setBackgroundResource(R.drawable.storage_manage_grey_button);
        sessionStorageManageButton.setTextColor(Color.parseColor("#999999"));
        clearStorageButton.setEnabled(false);
        clearStorageButton.setBackgroundResource(R.drawable.storage_manage_grey_button);
        clearStorageButton.setTextColor(Color.parseColor("#999999"));
        // The size queries run off the main thread, and only the view update is posted back
        // through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // 先获取文件大小存放到缓存在算
                imageSummary = StorageManager.getInstance().getAllImageStorageSize();
                voiceSummary = StorageManager.getInstance().getAllVoiceStorageSize();
                fileSummary = StorageManager.getInstance().getAllFileStorageSize();
                videoSummary = StorageManager.getInstance().getAllVideoStorageSize();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread once all four fields have been assigned.
                        calculateSize();
                    }
                });
            }
        }.start();
    }

    /**
     * 主线程计算文件大小
     */
    public void calculateSize() {
        //声明集合的泛型为Integer和Long类型
        Map<Integer, Long> map = new LinkedHashMap<>();
        // Colours are map keys and each type has its own colour, so every type keeps its own
        // entry even when two types have the same byte count.
        map.put(Color.parseColor("#1FA8EC"), imageSummary);
        map.put(Color.parseColor("#EDD110"), voiceSummary);
        map.put(Color.parseColor("#68CE68"), fileSummary);
        map.put(Color.parseColor("#FD0001"), videoSummary);

        // LinkedHashMap iterates in insertion order, so the slices always come out as image,
        // voice, file, video.
        Set<Map.Entry<Integer, Long>> entrySet = map.entrySet();

        List<Long> summaryList = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        for (Map.Entry<Integer, Long> entry : entrySet) {
            Long summary = entry.getValue();
            Integer values = entry.getKey();
            // Types with zero bytes get no slice. For example, image 300, voice 0, file 100 and
            // video 0 give sizes [300, 100] with the image and file colours. If all four are 0,
            // both arrays end up empty.
            if (summary != 0) {
                summaryList.add(summary);
                colorList.add(values);
            }
        }
        // 回填数据
        long[] percent = new long[summaryList.size()];
        // Copies the lists into primitive arrays for setData. Both lists were filled in the same
        // step, so index i of percent and of colors always refers to the same type.
        for (int i = 0; i < summaryList.size(); i++) {
            percent[i] = summaryList.get(i);
        }
        int[] colors = new int[colorList.size()];
        for (int i = 0; i < colorList.size(); i++) {
            colors[i] = colorList.get(i);
        }
        // Replaces the single placeholder slice set in initView.
        percentView.setData(percent, colors, -1);

        // 总文件大小
        long summaryAll = imageSummary + voiceSummary + fileSummary + videoSummary;
        // 显示中心文件大小
        hint.setText(FileUtil.convertFileSize(summaryAll));
        // 显示 line1 line2 line3  line4
        line1.setVisibility(View.VISIBLE);
        // The rows appear only once the sizes are known. The centre total adds all four fields,
        // for example 300 + 0 + 100 + 0 = 400 bytes before formatting. The per-type labels list
        // every type, including the zero-size ones left out of the pie.
        line2.setVisibility(View.VISIBLE);
        line3.setVisibility(View.VISIBLE);
        line4.setVisibility(View.VISIBLE);
        // 填充对应文本
        imageSize.setText(FileUtil.convertFileSize(imageSummary));
        voiceSize.setText(FileUtil.convertFileSize(voiceSummary));
        fileSize.setText(FileUtil.convertFileSize(fileSummary));
        videoSize.setText(FileUtil.convertFileSize(videoSummary));
        // Re-enables both buttons with their active styles, undoing the grey state set in
        // initView.
        sessionStorageManageButton.setEnabled(true);
        sessionStorageManageButton.setBackgroundResource(R.drawable.storage_manage_blue_button);
        sessionStorageManageButton.setTextColor(Color.WHITE);
        clearStorageButton.setBackgroundResource(R.drawable.storage_manage_white_button);
        clearStorageButton.setTextColor(Color.parseColor("#F37979"));
        clearStorageButton.setEnabled(true);
    }


    @Override
    public void onClick(View v) {
        // Compares the clicked view against the two registered buttons with equals; any other view
        // is ignored.
        if (v.equals(sessionStorageManageButton)) {
            startActivity(new Intent(context, ClearSessionStorageActivity.class));
        } else if (v.equals(clearStorageButton)) {
            //删除文件
            actionSheet = new RoundActionSheet(this);

            // Entry order matters: index 0 opens file cleanup, index 1 asks for confirmation
            // before clearing images and voice, and index 2, cancel, has no branch in the
            // listener.
            String[] sexItems = new String[]{getResources().getString(R.string.m05_storage_manage_actionsheet_item_clear_file),
                    getResources().getString(R.string.m05_storage_manage_actionsheet_item_clear_voice_and_image),
                    getResources().getString(R.string.m07_record_action_sheet_menu_cancel)};
            actionSheet.addMenu(sexItems, -1);
            actionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    if (index == 0) {
                        //删除文件
                        Intent it = new Intent(context, ClearFileStorageActivity.class);
                        startActivity(it);
                    } else if (index == 1) {
                        showDeleteDialog();
                    }
                }
            });
            actionSheet.show();
        }
    }

    /**
     * 警告dialog
     */
    private void showDeleteDialog() {
        final OptionDialog di;
        di = new OptionDialog(context);
        di.showOption(false, true);
        di.setTitleStr(context.getResources().getString(R.string.m05_storage_manage_dialog_title));
        // Button 1 carries the cancel text and button 2 the confirm text. Only onSureClick starts
        // a deletion.
        di.setButton1Text(context.getResources().getString(R.string.m05_storage_manage_dialog_cancel));
        di.setButton2Text(context.getResources().getString(R.string.m05_storage_manage_dialog_ok));
        di.setMessage(context.getResources().getString(R.string.m05_storage_manage_dialog_hintmsg));
        di.setClickListener(new OptionDialog.OnPopuClickListener() {
            @Override
            public void onSureClick(boolean b) {
                Log.debug("BaseActivity", "onSureClick");
                // 删除图片和语音
                new AsyncTask<Void, Void, Void>() {

                    // onPreExecute runs on the main thread, so the waiting dialog is up before the
                    // background deletion begins.
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        WaittingDialog.initWaittingDialog(StorageManageActivity.this.context, "");
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // The only deleting step in this screen, run off the main thread. Files
                        // are cleared separately through ClearFileStorageActivity.
                        StorageManager.getInstance().clearMediaStorage();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        WaittingDialog.endWaittingDialog();
                        // After the deletion the sizes are read again, here on the main thread,
                        // and calculateSize redraws the pie, the total and the labels.
                        imageSummary = StorageManager.getInstance().getAllImageStorageSize();
                        voiceSummary = StorageManager.getInstance().getAllVoiceStorageSize();
                        fileSummary = StorageManager.getInstance().getAllFileStorageSize();
                        videoSummary = StorageManager.getInstance().getAllVideoStorageSize();
                        calculateSize();
                    }
                }.execute();
            }

            @Override
            public void onCancelClick() {
                // Cancelling only logs; nothing is deleted and the sizes stay as drawn.
                Log.debug("BaseActivity", "onCancelClick");
            }


        });
        di.show();
    }
}
