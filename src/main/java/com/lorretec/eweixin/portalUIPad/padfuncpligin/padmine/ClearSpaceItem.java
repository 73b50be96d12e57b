/*
 * Measures the png and amr files under Constants.ROOTDIR + "messageRes", draws each type's share
 * as a pie chart, and lets the user delete that directory. getItemView inflates the layout,
 * initView binds the views and sets the renderer-wide chart options, and initData then asks
 * getDataInfo for per-type sizes in MB. initData either hides the chart and clear button or fills
 * mSeries and mRenderer with one slice per entry. The chart view is built on the first fill and
 * only repainted afterwards. After a successful deletion, initData runs again on the same series
 * and renderer.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.eweixin.commonUI.containerframework.BaseItem;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;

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

/**
 * 清理空间
 */
public class ClearSpaceItem extends BaseItem {

    /**
     * Shared with getDataInfo, which appends to this field and sets it to null when the directory
     * is missing or listing fails.
     */
    List<DataInfo> dataInfo = new ArrayList<>();

    /**
     * Holds each slice as a fraction of the total size, not in MB.
     */
    private CategorySeries mSeries = new CategorySeries("");

    private DefaultRenderer mRenderer = new DefaultRenderer();

    private GraphicalView mChartView;

    /**
     * Slice i takes COLORS[i]; slices past the end of this array get a random color instead.
     */
    private static int[] COLORS = new int[]{Color.parseColor("#7cc8ef"), Color.parseColor("#91e076")};

    private LinearLayout mLinear;

    private ImageView back = null;
    private TextView title = null;
    private TextView mtvTips = null;
    private Button mbtnClear = null;

    public ClearSpaceItem(Activity context) {
        super(context);
    }

    @Override
    public View getItemView() {
        View view = View.inflate(context, R.layout.pad_my_setting_clearspace, null);

        // Must run before initData, which writes to mLinear, mtvTips and mbtnClear.
        initView(view);

        initData();

        return view;
    }

    /**
     * Total size in MB rounded to two decimals; it is the divisor for every slice value.
     */
    private double VALUE = 0;

    private void initData() {
        // A fresh list is needed because getDataInfo appends to the field, which a previous run
        // may have filled or set to null.
        dataInfo = new ArrayList<>();
        // Clearing the old slices and their renderers keeps a rerun after deletion from stacking
        // new slices onto old ones.
        mSeries.clear();
        mRenderer.removeAllRenderers();
        dataInfo = getDataInfo();

        VALUE = 0;

        if (dataInfo != null) {
            for (int i = 0; i < dataInfo.size(); i++) {
                VALUE += dataInfo.get(i).showValue;
            }

            // Formatting with Locale.US gives a '.' decimal point, which Double.valueOf can parse;
            // for example 0.1 + 0.2 = 0.30000000000000004 becomes "0.30" and then 0.3.
            VALUE = Double.valueOf(String.format(Locale.US, "%.2f", VALUE));

            // A zero total happens when the directory holds no png or amr files; returning here
            // also avoids dividing by zero below.
            if (VALUE == 0) {
                mLinear.setVisibility(View.GONE);
                mtvTips.setText(context.getResources().getString(R.string.m05_str_clearspace_space) + VALUE + " MB");
                mbtnClear.setVisibility(View.GONE);
                return;
            }

            mtvTips.setText(context.getResources().getString(R.string.m05_str_clearspace_space) + VALUE + " MB");

            for (int i = 0; i < dataInfo.size(); i++) {
                // For example photos 3.0 MB and sounds 1.0 MB give VALUE 4.0 and slices 0.75 and
                // 0.25, which the percent format shows as 75% and 25%.
                mSeries.add(dataInfo.get(i).showName, dataInfo.get(i).showValue / VALUE);
                SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
                // Renderer i is added in the same order as slice i and dataInfo entry i, so one
                // index addresses all three.
                if (i < COLORS.length) {
                    renderer.setColor(COLORS[i]);
                } else {
                    renderer.setColor(getRandomColor());
                }
                renderer.setChartValuesFormat(NumberFormat.getPercentInstance());
                mRenderer.addSeriesRenderer(renderer);
            }

            // The chart is given these same mSeries and mRenderer objects, so later runs only
            // refill them and repaint.
            if (mChartView == null) {
                mChartView = ChartFactory.getPieChartView(context, mSeries, mRenderer);

                //添加饼图点击事件
                mRenderer.setClickEnabled(true);

                mChartView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SeriesSelection seriesSelection = mChartView.getCurrentSeriesAndPoint();

                        // A null selection means the touch hit no slice. Otherwise the point index
                        // picks the matching dataInfo entry for the toast, and getValue is the
                        // slice's fraction, shown as a percent.
                        if (seriesSelection != null) {
                            // Highlights only the touched slice and clears the highlight on every
                            // other slice.
                            for (int i = 0; i < mSeries.getItemCount(); i++) {
                                SimpleSeriesRenderer renderer = mRenderer.getSeriesRendererAt(i);
                                //第i个扇区是否被选中。
                                renderer.setHighlighted(i == seriesSelection.getPointIndex());
                            }

                            mChartView.repaint();

                            //显示toast
                            Toast.makeText(context, String.format(context.getResources().getString(R.string.m05_str_clearspace_clicktips),
                                    dataInfo.get(seriesSelection.getPointIndex()).showName, dataInfo.get(seriesSelection.getPointIndex()).showValue,
                                    NumberFormat.getPercentInstance().format(seriesSelection.getValue())), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Added once; it fills the container, which stays white from initView.
                mLinear.addView(mChartView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                mChartView.repaint();
            }
        } else {
            // Null data means the directory is missing or could not be listed; VALUE was reset to
            // 0 above, so the tip reads 0.0 MB.
            mLinear.setVisibility(View.GONE);
            mtvTips.setText(context.getResources().getString(R.string.m05_str_clearspace_space) + VALUE + " MB");
            mbtnClear.setVisibility(View.GONE);
        }
    }

    private void initView(View view) {

        mLinear = (LinearLayout) view.findViewById(com.jrmf360.rplib.R.id.signature);
        mLinear.setBackgroundColor(Color.WHITE);

        back = (ImageView) view.findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9);
        title = (TextView) view.findViewById(androidx.emoji.R.id.title);
        mtvTips = (TextView) view.findViewById(R.id.tv_cleartip);
        mbtnClear = (Button) view.findViewById(com.jrmf360.rplib.R.id.xlistview_header_progressbar);

        title.setText(context.getResources().getString(R.string.m05_str_clearspace_cleartitle));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Deletion happens only after the user confirms in the dialog; cancelling does nothing.
        mbtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CenterWindowTips tips = new CenterWindowTips(context);
                tips.setContentStr(context.getResources().getString(R.string.m05_str_clearspace_tips));
                tips.setsureButtonStr(context.getResources().getString(R.string.m05_str_clearspace_sure));
                tips.setType(2);
                tips.setClickListener(new CenterWindowTips.OnClickListener() {
                    @Override
                    public void onSureClick() {
                        // On success the sizes are measured again and the chart is rebuilt; on
                        // failure the current chart stays as it is.
                        if (FileUtil.deleteDir(Constants.ROOTDIR + "messageRes")) {
                            Toast.makeText(context, context.getResources().getString(R.string.m05_str_clearspace_clearsucc), Toast.LENGTH_SHORT).show();
                            initData();
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.m05_str_clearspace_clearfail), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                tips.show();
            }
        });

        //设置渲染数据
        //设置绘制开始角度
        mRenderer.setStartAngle(180);
        //设置是否显示数值
        mRenderer.setDisplayValues(true);

        // These renderer-wide settings are set once per view; removeAllRenderers in initData drops
        // only the per-slice renderers, so they survive a rerun.
        mRenderer.setLabelsTextSize(30);
        //设置图例自适应大小
        mRenderer.setFitLegend(true);
        //设置图例字体大小
        mRenderer.setLegendTextSize(30);
        //设置图例高度
        mRenderer.setLegendHeight(30);
        //设置饼图不能缩放
        mRenderer.setZoomEnabled(false);
        //设置饼图不能滑动
        mRenderer.setPanEnabled(false);
        //设置图例是否显示
        mRenderer.setShowLegend(true);
    }

    /**
     * One slice of the chart: showValue is a size in MB rounded to two decimals.
     */
    class DataInfo {
        String showName;
        Double showValue;
    }

    /**
     * Returns the shared field with exactly two entries, photos then sounds, or null. It relies on
     * initData having reset the field to an empty list first.
     */
    private List<DataInfo> getDataInfo() {
        File file = new File(Constants.ROOTDIR + "messageRes");

        String[] pngEx = new String[]{"png"};
        String[] amrEx = new String[]{"amr"};

        try {
            if (file.isDirectory()) {

                // Both listings search the whole tree under the directory, matching files by
                // extension.
                Collection<File> photos = FileUtils.listFiles(file, pngEx, true);
                Collection<File> sounds = FileUtils.listFiles(file, amrEx, true);

                DataInfo photodata = new DataInfo();
                photodata.showName = context.getResources().getString(R.string.m05_str_clearspace_pic);

                long photoBytes = 0;
                for (File photo : photos) {
                    photoBytes += photo.length();
                }

                // Bytes become MB rounded to two decimals; for example 1,500,000 bytes is 1.4305
                // MB, which becomes 143.05, rounds to 143, and gives 1.43.
                photodata.showValue = (Math.round(((double) photoBytes / 1024 / 1024) * 100) / (double) 100);

                dataInfo.add(photodata);

                DataInfo sounddata = new DataInfo();
                sounddata.showName = context.getResources().getString(R.string.m05_str_clearspace_sound);

                long soundBytes = 0;
                for (File f : sounds) {
                    soundBytes += f.length();
                }
                sounddata.showValue = (Math.round(((double) soundBytes / 1024 / 1024) * 100) / (double) 100);

                dataInfo.add(sounddata);

                return dataInfo;
            } else {
                // Null tells initData to hide the chart and the clear button.
                dataInfo = null;
                return null;
            }
        } catch (Exception e) {
            // Any failure while listing or summing is treated like a missing directory.
            e.printStackTrace();

            dataInfo = null;
            return null;
        }
    }

    private int getRandomColor() {
        Random rnd = new Random();
        // Each channel is drawn from 0 to 254.
        return Color.rgb(rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255));
    }
}
