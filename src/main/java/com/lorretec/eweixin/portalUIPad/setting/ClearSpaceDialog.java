/*
 * Shows a pie chart of the space that PNG images and AMR audio take under the messageRes folder in
 * Constants.ROOTDIR, with a button that deletes that folder after the user confirms. onCreateView
 * inflates the layout and then calls initView before initData. That order matters because initData
 * writes to the views that initView finds and draws with the renderer that initView sets up. After
 * a successful delete, initData runs again, refills the same series and renderer, and repaints the
 * chart view built on the first pass. If the folder is not a directory or listing it fails, the
 * chart and the clear button are hidden.
 */
package com.lorretec.eweixin.portalUIPad.setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogManager;
import com.lorretec.eweixin.portalUIPad.setting.utils.PadCenterWindowTips;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.apache.commons.io.FileUtils;

public class ClearSpaceDialog extends TitleManagePopDialog {

    private GraphicalView mChartView;
    private CategorySeries mSeries = new CategorySeries("");
    private DefaultRenderer mRenderer = new DefaultRenderer();
    /**
     * Slice colours go by position, so the first slice (pictures) takes the first colour and the
     * second (sounds) the second; any further slice would get a random colour.
     */
    private static int[] COLORS= new int[]{Color.parseColor("#7cc8ef"),Color.parseColor("#91e076")};
    private LinearLayout mLinear;
    /**
     * Sum of all slice sizes in MB, rounded to two decimals. Each slice value is divided by it, when
     * it is above zero, to get its share.
     */
    private double VALUE=0;
    private TextView mtvTips;
    private Button mbtnClear;
    /**
     * getDataInfo appends to this list and may replace it with null. The chart click listener
     * reads it by slice index, so it must stay in step with mSeries.
     */
    List<DataInfo> dataInfo = new ArrayList<>();

    public ClearSpaceDialog(Context context) {
        super(context);
    }

    /**
     * One pie slice, holding a display label and a size in MB rounded to two decimals.
     */
    class DataInfo {
        String showName;
        Double showValue;
    }

    @Override
    public void onCreateView() {
        setContentView(R.layout.pad_m05_setting_clearspace_dialog);
        initView();
        initData();
    }

    private void initView() {
        setTitleName(context.getResources().getString(R.string.m05_str_clearspace_cleartitle));
        setLeftStr(context.getResources().getString(R.string.pad_m05_str_setting_title_back));
        setFilletBg();
        mLinear=contentView.findViewById(R.id.signature);
        mLinear.setBackgroundColor(Color.WHITE);
        mtvTips = contentView.findViewById(R.id.tv_cleartip);
        mbtnClear = contentView.findViewById(R.id.xlistview_header_progressbar);
        mbtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity here, so this dialog must be built with an
                // Activity context for the confirm window to open.
                PadCenterWindowTips padCenterWindowTips = new PadCenterWindowTips((Activity) context);
                padCenterWindowTips.setContentStr(context.getResources().getString(R.string.m05_str_clearspace_tips));
                padCenterWindowTips.setsureButtonStr(context.getResources().getString(R.string.m05_str_clearspace_sure));
                padCenterWindowTips.setType(2);
                padCenterWindowTips.setClickListener(new PadCenterWindowTips.OnClickListener() {
                    @Override
                    public void onSureClick() {
                        // On success, initData recounts from disk so that the chart and the total
                        // show what is left.
                        if (FileUtil.deleteDir(Constants.ROOTDIR + "messageRes"))
                        {
                            Toast.makeText(context, context.getResources().getString(R.string.m05_str_clearspace_clearsucc), Toast.LENGTH_SHORT).show();
                            initData();
                        }
                        else {
                            Toast.makeText(context, context.getResources().getString(R.string.m05_str_clearspace_clearfail), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }

                });
                padCenterWindowTips.show();
            }
        });

        mRenderer.setStartAngle(180);//从180度开始
        mRenderer.setDisplayValues(true);//表现的值是否现实
        mRenderer.setLabelsTextSize(30);//文字大小
        mRenderer.setFitLegend(true);
        mRenderer.setLegendTextSize(30);//底部文字大小
        mRenderer.setLegendHeight(30);//底部文字行高
        mRenderer.setZoomEnabled(false);//不可以进行放大和缩小
        mRenderer.setPanEnabled(false);//不可以移动
        mRenderer.setShowLegend(true);//显示底部左下角的显示颜色
    }

    private void initData() {
        // The list is reset first because getDataInfo appends to this field; without it, a second
        // call would add new slices after the old ones. Series and renderers are cleared for the
        // same reason, so that slice i always pairs with renderer i.
        dataInfo = new ArrayList<>();
        mSeries.clear();
        mRenderer.removeAllRenderers();
        dataInfo = getDataInfo();
        VALUE=0;
        if (dataInfo!=null) {
            for (int i = 0; i < dataInfo.size(); i++) {
                VALUE += dataInfo.get(i).showValue;
            }
            // The summed total is rounded again, because adding two rounded doubles can leave long
            // tails. Locale.US keeps the dot as decimal separator, so Double.valueOf can parse the
            // string.
            VALUE = Double.valueOf(String.format(Locale.US, "%.2f",VALUE));
            mtvTips.setText(context.getResources().getString(R.string.m05_str_clearspace_space) + VALUE+" MB");
            for (int i = 0; i < dataInfo.size(); i++) {
                // Each slice stores its share of the total. For example, 3.00 MB of images and
                // 1.00 MB of audio give 0.75 and 0.25, which the percent format shows as 75% and
                // 25%. With a zero total, both slices get 0 so there is no division by zero.
                mSeries.add(dataInfo.get(i).showName, VALUE > 0 ? dataInfo.get(i).showValue / VALUE : 0);
                SimpleSeriesRenderer r = new SimpleSeriesRenderer();
                if (i < COLORS.length) {
                    r.setColor(COLORS[i]);
                } else {
                    r.setColor(getRandomColor());
                }
                r.setChartValuesFormat(NumberFormat.getPercentInstance());//将百分比加入区域
                mRenderer.addSeriesRenderer(r);
            }
            // The chart view is built and added to the layout only on the first call. Later calls
            // reuse it, since it draws from the same mSeries and mRenderer, and only repaint.
            if (mChartView == null) {
                mChartView = ChartFactory.getPieChartView(context, mSeries, mRenderer);
                mRenderer.setClickEnabled(true);//设置可以进行点击操作
                mChartView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getCurrentSeriesAndPoint returns the slice under the last touch, or null
                        // when the tap missed every slice; the point index is also the index into
                        // dataInfo.
                        SeriesSelection seriesSelection = mChartView.getCurrentSeriesAndPoint();
                        if (seriesSelection != null) {
                            for (int i = 0; i < mSeries.getItemCount(); i++) {
                                mRenderer.getSeriesRendererAt(i).setHighlighted(i == seriesSelection.getPointIndex());
                            }
                            mChartView.repaint();
                            // The message format receives the slice name, its size in MB and its
                            // percent share, in that order.
                            Toast.makeText(context, String.format(context.getResources().getString(R.string.m05_str_clearspace_clicktips), dataInfo.get(seriesSelection.getPointIndex()).showName, dataInfo.get(seriesSelection.getPointIndex()).showValue, NumberFormat.getPercentInstance().format(seriesSelection.getValue())), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                mLinear.addView(mChartView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                mChartView.repaint();
            }
        } else {
            // This branch is reached when messageRes is not a directory or listing failed; the tip
            // then shows 0.0 MB, since VALUE was reset above.
            mLinear.setVisibility(View.GONE);
            mtvTips.setText(context.getResources().getString(R.string.m05_str_clearspace_space) + VALUE+" MB");
            mbtnClear.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClickLeft() {
        PopDialogManager.getInstance().back();
    }

    private List<DataInfo> getDataInfo() {
        File cacheFile = new File(Constants.ROOTDIR+"messageRes");
        String[] imageFileSuffix = new String[] {"png"};
        String[] audioFileSuffix = new String[] {"amr"};
        try {
            if (cacheFile.isDirectory()) {
                // Both listings recurse into subfolders and match files by extension only.
                Collection<File> imageFiles = FileUtils.listFiles(cacheFile, imageFileSuffix, true);
                Collection<File> audioFiles = FileUtils.listFiles(cacheFile, audioFileSuffix, true);
                DataInfo info1 = new DataInfo();
                info1.showName = context.getResources().getString(R.string.m05_str_clearspace_pic);
                long photosize=0;
                for (File file : imageFiles) {
                    photosize+=file.length();
                }
                // Bytes are turned into MB with two decimals. For example, 1,572,864 bytes is 1.5
                // MB; times 100 that is 150, and rounding then dividing by 100 gives 1.5.
                info1.showValue = Math.round(photosize/1024.0/1024.0*100)/100.0;//保留两位小数点
                dataInfo.add(info1);
                DataInfo info2 = new DataInfo();
                info2.showName = context.getResources().getString(R.string.m05_str_clearspace_sound);
                long soundsize=0;
                for (File file : audioFiles) {
                    soundsize+=file.length();
                }
                info2.showValue = Math.round(soundsize/1024.0/1024.0*100)/100.0;//保留两位小数点
                dataInfo.add(info2);
                return dataInfo;
            } else {
                // A null return tells initData to hide the chart and the clear button.
                dataInfo = null;
                return dataInfo;
            }
        }catch (Exception e){
            e.printStackTrace();
            dataInfo = null;
            return dataInfo;
        }
    }

    private int getRandomColor() {
        Random rand = new Random();
        return Color.rgb(rand.nextInt(255), rand.nextInt(255), rand.nextInt(255));
    }

    @Override
    public String getItemId() {
        return "ClearSpace";
    }

}
