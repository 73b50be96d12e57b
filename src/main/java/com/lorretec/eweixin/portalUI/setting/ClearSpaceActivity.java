/*
 * Shows how much space cached message pictures and voice clips take and lets the user delete them.
 * childOnCreate sets the layout, then initView binds the views and configures the chart renderer
 * before initData runs, so the renderer is ready when the chart is built. initData gets per-type
 * sizes in MB from getDataInfo, shows the total, and draws a pie chart of each type's share. The
 * clear button asks for confirmation, deletes the messageRes directory under Constants.ROOTDIR,
 * and on success calls initData again to refresh the display.
 */
package com.lorretec.eweixin.portalUI.setting;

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
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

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

public class ClearSpaceActivity extends TitleManageActivity{
	
	private Context mContext;
    private LinearLayout mLinear;
    /**
     * Holds the entries shown as pie slices; getDataInfo adds to it or sets it to null, which
     * initData treats as nothing to show.
     */
    List<DataInfo> dataInfo =new ArrayList<DataInfo>();
    private CategorySeries mSeries = new CategorySeries("");
    private DefaultRenderer mRenderer = new DefaultRenderer();
    private GraphicalView mChartView;
    private TextView back = null;
	private TextView title = null;
	private TextView mtvTips = null;
	private Button mbtnClear = null;
	
	private long photosize = 0;
	private long soundsize = 0;
	/**
	 * Total size in MB of all entries, rounded to two decimals; the divisor for each slice's
	 * share.
	 */
	private double VALUE = 0.0;
    private static int[] COLORS = new int[] {
      Color.parseColor("#7cc8ef"), 
      Color.parseColor("#91e076")};
	
	@Override
	protected void childOnCreate()
	{
		super.childOnCreate();
		setContentView(R.layout.my_setting_clearspace);
		mContext = ClearSpaceActivity.this;
		initView();
		initData();
	}
	
	
	private void initData() {
		dataInfo = getDataInfo();
		VALUE = 0.0;
		if(dataInfo!=null)
		{
			for(int i = 0;i<dataInfo.size();i++)
			{
				VALUE = VALUE + dataInfo.get(i).showValue;
			}

			// Locale.US keeps the decimal point as '.', so Double.valueOf can parse the text back;
			// a comma-decimal locale would make the parse throw.
			VALUE = Double.valueOf(String.format(Locale.US, "%.2f", VALUE));//保留两位小数//两位小数不全0
			
			// A total that rounds to 0.00 hides the chart and the clear button; this also avoids
			// dividing by zero when slice shares are computed below.
			if(VALUE==0.0)
			{
				mLinear.setVisibility(View.GONE);
				mtvTips.setText(getResources().getString(R.string.m05_str_clearspace_space)+VALUE+" MB");
				mbtnClear.setVisibility(View.GONE);
				return;
			}
			mtvTips.setText(getResources().getString(R.string.m05_str_clearspace_space)+VALUE+" MB");
			
			for (int i = 0; i < dataInfo.size(); i++) 
	        {
				// Each slice gets its fraction of the total, e.g. 1.5 MB of pictures and 0.5 MB of
				// sound give 0.75 and 0.25, shown by the percent format as 75% and 25%.
				mSeries.add(dataInfo.get(i).showName, dataInfo.get(i).showValue/VALUE);
	            SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
	            // The first two slices use the fixed colors; any further slice gets a random
	            // color.
	            if(i<COLORS.length)
	            {
	            	renderer.setColor(COLORS[i]);
	            }
	            else
	            {
	            	int color = getRandomColor();
	            	renderer.setColor(color);
	            }
	            renderer.setChartValuesFormat(NumberFormat.getPercentInstance());
	            mRenderer.addSeriesRenderer(renderer);
	        }
			// The chart view is created and added to the layout only once; later calls just
			// repaint the existing view.
			if (mChartView == null) 
	        {
				mChartView = ChartFactory.getPieChartView(getApplicationContext(),
		        mSeries, mRenderer);
				mRenderer.setClickEnabled(true);
				mChartView.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
				    {
				        SeriesSelection seriesSelection = mChartView.getCurrentSeriesAndPoint();
				        if (seriesSelection != null) 
				        {
				            for (int i = 0; i < mSeries.getItemCount(); i++) 
				            {
				               // Only the touched slice stays highlighted; all others are cleared.
				               mRenderer.getSeriesRendererAt(i).setHighlighted(i == seriesSelection.getPointIndex());
				            }
				            mChartView.repaint();
				            // The toast text fills the format with the slice name, its size in MB
				            // and its percentage.
				            Toast.makeText(getApplicationContext(), 
				            String.format(mContext.getResources().getString(R.string.m05_str_clearspace_clicktips), 
				            		dataInfo.get(seriesSelection.getPointIndex()).showName,
				    				dataInfo.get(seriesSelection.getPointIndex()).showValue,
				    				NumberFormat.getPercentInstance().format(seriesSelection.getValue())), 
				    				Toast.LENGTH_SHORT).show();
				        }
				    }
				});
				mLinear.addView(mChartView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		          LinearLayout.LayoutParams.MATCH_PARENT));
			}
			else
			{
				mChartView.repaint();
			}
		}
		else
		{
			// Reached when the directory is missing or scanning failed; the tip then shows a total
			// of 0.0 MB.
			mLinear.setVisibility(View.GONE);
			mtvTips.setText(getResources().getString(R.string.m05_str_clearspace_space)+VALUE+" MB");
			mbtnClear.setVisibility(View.GONE);
		}
	}

	private void initView() {
		mLinear = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.signature);
		mLinear.setBackgroundColor(0xFFFFFFFF);
		back = (TextView) findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9);
		title = (TextView) findViewById(androidx.emoji.R.id.title);
		mtvTips = (TextView)findViewById(R.id.tv_cleartip);
		mbtnClear = (Button)findViewById(com.jrmf360.rplib.R.id.xlistview_header_progressbar);
		title.setText(getResources().getString(R.string.m05_str_clearspace_cleartitle));
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mbtnClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CenterWindowTips mw = new CenterWindowTips(ClearSpaceActivity.this);
				mw.setContentStr(getResources().getString(R.string.m05_str_clearspace_tips));
				mw.setsureButtonStr(getResources().getString(R.string.m05_str_clearspace_sure));
				mw.setType(2);
				mw.setClickListener(new CenterWindowTips.OnClickListener() {					
					@Override
					public void onSureClick() {
						// The deletion result decides the toast; only a successful delete
						// recomputes sizes and refreshes the chart.
						if(FileUtil.deleteDir(Constants.ROOTDIR+"messageRes"))
						{
							Toast.makeText(ClearSpaceActivity.this.getApplicationContext(), 
									ClearSpaceActivity.this.getResources().getString(R.string.m05_str_clearspace_clearsucc), Toast.LENGTH_SHORT).show();
							initData();
						}
						else
						{
							Toast.makeText(ClearSpaceActivity.this.getApplicationContext(), 
									ClearSpaceActivity.this.getResources().getString(R.string.m05_str_clearspace_clearfail), Toast.LENGTH_SHORT).show();
						}
					}				
					@Override
					public void onCancelClick() {
					
					}
				});
				mw.show();

			}
		});
		// The chart starts drawing at 180 degrees and shows slice values; zoom and pan are off so
		// the chart stays fixed.
		mRenderer.setStartAngle(180.0F);
		mRenderer.setDisplayValues(true);
		mRenderer.setLabelsTextSize(30.0F);
        mRenderer.setFitLegend(true);
        mRenderer.setLegendTextSize(30.0F);
        mRenderer.setLegendHeight(30);
        mRenderer.setZoomEnabled(false);
        mRenderer.setPanEnabled(false);
        mRenderer.setShowLegend(true);
	}
	 /**
	  * One pie slice: a display name and a size in MB.
	  */
	 class DataInfo
	 {
		String showName;
		Double showValue;
	 }
	 /**
	  * Returns the list with a picture entry followed by a sound entry, or null when the directory
	  * does not exist or listing throws.
	  */
	 private List<DataInfo> getDataInfo()
	 {
		    
		 	File photos = new File(Constants.ROOTDIR+"messageRes");
			File sounds = new File(Constants.ROOTDIR+"messageRes");
			String photoformat[] = {"png"};
			String soundformat[] = {"amr"};
				try {
					
					if(photos.isDirectory()){	
						// listFiles searches subdirectories too (true) and matches extensions
						// given without the dot.
						Collection<File> filesp = FileUtils.listFiles(photos, photoformat, true);
						Collection<File> filess = FileUtils.listFiles(sounds, soundformat, true);
						DataInfo pdata = new DataInfo();
						pdata.showName = getResources().getString(R.string.m05_str_clearspace_pic);
						for(File f : filesp){
								photosize += f.length();
							}
						// size in MB, rounded to two decimals
						pdata.showValue = Math.round(photosize / 1024.0 / 1024.0 * 100.0) / 100.0;
						dataInfo.add(pdata);
						
						DataInfo sdata = new DataInfo();
						sdata.showName = getResources().getString(R.string.m05_str_clearspace_sound);
						
						for(File f : filess){
							soundsize += f.length();
						}
						
						sdata.showValue = Math.round(soundsize / 1024.0 / 1024.0 * 100.0) / 100.0;	
						dataInfo.add(sdata);
						
					} 												
					else
					{
						// Null tells initData to hide the chart and the clear button.
						dataInfo = null;
						return dataInfo;
					}
					return dataInfo;
				}catch (Exception e) 
				{
					dataInfo = null;
					e.printStackTrace();
					return dataInfo;
				}

	 }

	private int getRandomColor() {
		Random rand = new Random();
		// nextInt(255) excludes 255, so each channel is between 0 and 254.
		return Color.rgb(rand.nextInt(255), rand.nextInt(255), rand.nextInt(255));
	}
	
}
