/*
 * A full-screen signature pad. onCreate applies the pen size, colour and stroke file path passed
 * in the launching intent. If this user has a saved pen width, the saved colour and width from
 * shared preferences then replace those intent values. The buttons clear, undo, open a pen picker
 * (whose choice is saved back to preferences), cancel, or save. Saving crops the drawing to its
 * bounds, puts it over white, and writes a PNG plus a .data stroke file under the Pictures
 * directory. It then broadcasts both paths and finishes, while cancel and the back key broadcast
 * null paths instead.
 */
package com.lorretec.eweixin.portalUI.utils.brush;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ebensz.eink.api.PennableLayout;
import com.ebensz.penpanel.PenPanel;
import com.ebensz.widget.PenPickerView;
import com.selnotix.kkplus.R;
import com.lorretec.common.util.IOUtil;
import com.lorretec.easymi.portal.user.UserModule;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class SignatureErEnActivity extends Activity{
	//玩白板
    private PennableLayout mPennable;
    public static SignatureErEnActivity mInstace;
    public String rawFile;
    public Context context;
    public int userID;
    SharedPreferences penState;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_signture_eren);
		mPennable = (PennableLayout)findViewById(R.id.center_point);
        mPennable.setSideKeyEnable(true);
		// Missing "pen_size" defaults to 2, which setUserPenSize maps to width 6.
		int fileState=getIntent().getIntExtra("pen_size", 2);
		String fileColor=getIntent().getStringExtra("pen_color");
		rawFile=getIntent().getStringExtra("raw_file");
		setUserPenSize(fileState);
		setUserPenColor(fileColor);
		//添加事件
		inListenter();
		
		// A failed load is only logged, so the pad opens empty but still usable.
		try {
			mPennable.load(rawFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The preference file name carries the user ID, so each user keeps separate pen settings.
		// penState and context must be set before the getters below run, because the getters read
		// penState only when context is non-null.
		userID = UserModule.getInstance().getCurrUserID();
		context = this;
		penState = getSharedPreferences("config.erenPen" + userID, Context.MODE_PRIVATE);
		// A stored width of 0 is the getter's default and means no pen was ever picked, so the
		// intent's size and colour stay in force.
		if(getStrokeWidth()!=0){
			mPennable.setStrokeColor(getStrokeColor());
			mPennable.setStrokeWidth(getStrokeWidth());
		}

	}
	
	private void inListenter(){
		TextView pad_view_ciecle = (TextView)findViewById(R.id.pad_view_ciecle);//清除
		TextView pad_app_webview_containor = (TextView)findViewById(R.id.pad_app_webview_containor);//撤销
		TextView pad_scroll_containor = (TextView)findViewById(R.id.pad_scroll_containor);//保存
		TextView pad_containor = (TextView)findViewById(R.id.pad_containor);//画笔
		TextView symbol_row_one_9 = (TextView)findViewById(R.id.symbol_row_one_9);//取消
		
		symbol_row_one_9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling reports a result with both paths null, the same as the back key.
				EWeixinBroadcastSender.getInstance().sentSignaturePicResult(null, null);
				finish();
			}
		});
		
		pad_view_ciecle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPennable.clear();
			}
		});
		pad_app_webview_containor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPennable.undo();//撤销
			}
		});
		pad_containor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				PenPickerView pen = new PenPickerView(SignatureErEnActivity.this, getPackageName());
			        // Every pen change is applied to the layout and then read back from it for
			        // saving, so preferences hold the values the layout actually accepted.
			        pen.onAdded(null, new PenPanel.Callback() {
			            @Override
			            public void sendPenChanged(Context context, PenPanel.Pen pen) {
			                mPennable.setStrokeColor(pen.getPenColor());
			                mPennable.setStrokeWidth(pen.getPenWidth());
			                saveStrokeColor(mPennable.getStrokeColor());
			                saveStrokeWidth(mPennable.getStrokeWidth());
			            }
			        });

			        pen.show(SignatureErEnActivity.this,null);
				
			}
		});
		
		pad_scroll_containor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no changes, saving does nothing: no file, no broadcast, and the activity
				// stays open.
				if(!mPennable.isDataModified()){
					return;
				}
				// The export is limited to the rectangle that holds the strokes, so the PNG is
				// only as large as the drawing.
				Rect rect=mPennable.computeBounds(new Rect());

				Bitmap bitmap = mPennable.exportBitmap(rect,rect.width(), rect.height());
				if(bitmap==null){
					return;
				}

				// Composites the export onto a white-filled bitmap so that transparent pixels come
				// out white in the PNG.
				bitmap = drawBg4Bitmap(Color.parseColor("#ffffff"), bitmap);
				//保存图片
				File sdCardDir  = null;
				File  imageFile = null;
				FileOutputStream fos = null;

				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
						sdCardDir = Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_PICTURES);
					}else{
						sdCardDir = new File("/sdcard/Pictures");
					}

					if (!sdCardDir.exists()) {
						sdCardDir.mkdirs();
					}
					// The name is the current time in milliseconds, e.g. 1700000000000.png.
					imageFile = new File(sdCardDir, System.currentTimeMillis()
							+ ".png");

					Log.e("ADC", "bitmap w:" + bitmap.getWidth() + "bitmap h:" + bitmap.getHeight());
					try {
						fos = new FileOutputStream(imageFile);
						if (bitmap != null) {
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						// If the PNG cannot be opened, the method returns before the stroke data
						// is saved or anything is broadcast.
						return;
					} finally {
						IOUtil.closeOutputStream(fos);
					}

					// System.currentTimeMillis() is read again here, so the .data name can differ
					// from the PNG's by a few milliseconds. The broadcast passes both full paths.
					String fileName = sdCardDir.getPath()+"/"+System.currentTimeMillis()+".data";
					Log.e("ADC", "保存的路径:" + fileName);
					mPennable.save(fileName);

					EWeixinBroadcastSender.getInstance().sentSignaturePicResult(imageFile.toString(), fileName);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Colour names map first to an index and then to a colour, so an unrecognised name becomes
	 * black.
	 */
	void setUserPenColor(String color){
		int penColor=-1;
		switch (color) {
		case "black":
			penColor=0;
			break;
		case "blue":
			penColor=1;
			break;
		case "red":
			penColor=2;
			break;
		case "green":
			penColor=3;
			break;
		case "yellow":
			penColor=4;
			break;
		default:
			
			break;
		}
		
		switch (penColor) {
		case 0:
			mPennable.setStrokeColor(Color.BLACK);
			break;
		case 1:
			mPennable.setStrokeColor(Color.BLUE);
			break;
		case 2:
			mPennable.setStrokeColor(Color.RED);
			break;
		case 3:
			mPennable.setStrokeColor(Color.GREEN);
			break;
		case 4:
			mPennable.setStrokeColor(Color.YELLOW);
			break;
		default:

			mPennable.setStrokeColor(Color.BLACK);
			break;
		}
	}
	
	/**
	 * Sizes 1, 2 and 3 give widths 3, 6 and 9. Any other value gives 6.
	 */
	void setUserPenSize(int size)
    {
        switch (size)
        {
            case 1:
            	mPennable.setStrokeWidth(3);
                break;
            case 2:
            	mPennable.setStrokeWidth(6);
                break;
            case 3:
            	mPennable.setStrokeWidth(9);
                break;
            default:
            	mPennable.setStrokeWidth(6);
                break;
        }
    }
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back broadcasts null paths and finishes, and the key event is still passed to the
        // superclass afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
        	EWeixinBroadcastSender.getInstance().sentSignaturePicResult(null, null);
        	finish();
        }

        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Builds a new bitmap with the same size and config, fills it with the colour, then draws the
	 * original on top at the origin.
	 */
	public Bitmap drawBg4Bitmap(int color, Bitmap orginBitmap) {  
        Paint paint = new Paint();  
        paint.setColor(color);  
        Bitmap bitmap = Bitmap.createBitmap(orginBitmap.getWidth(), orginBitmap  
                .getHeight(), orginBitmap.getConfig());  
        Canvas canvas = new Canvas(bitmap);  
        canvas.drawRect(0, 0, orginBitmap.getWidth(), orginBitmap.getHeight(), paint);  
        canvas.drawBitmap(orginBitmap, 0, 0, paint);  
        return bitmap;  
    }

	//保存笔记的颜色值
	private void saveStrokeColor(int strokeColor){
		SharedPreferences.Editor editor = penState.edit() ;
		editor.putInt("StrokeColor" , strokeColor) ;
		// commit writes synchronously, so the value is stored before the picker callback returns.
		editor.commit() ;
	}

	//拿到颜色值
	private int getStrokeColor(){
		if(context!=null){
			return penState.getInt("StrokeColor" , Color.BLACK) ;
		}
		return Color.BLACK;
	}
	//保存笔的宽度
	private void saveStrokeWidth(float strokeWidth){
		SharedPreferences.Editor editor = penState.edit() ;
		editor.putFloat("StrokeWidth" , strokeWidth) ;
		editor.commit() ;
	}
	//拿到笔的宽度
	private float getStrokeWidth(){
		if(context!=null){
			// A default of 0 tells onCreate that no width has been saved.
			return penState.getFloat("StrokeWidth" , 0) ;
		}
		return 0;
	}

}
