/*
 * Hosts a finger-drawing surface (Slate) and turns what the user draws into a cropped, resized PNG
 * returned to the caller. onCreate restores or creates the slate, binds the label buttons and
 * applies pen settings from the launching intent; the popups then call setUserPenSize and
 * setUserPenColor. On save, saveDrawing writes the slate under Pictures/Drawings in a background
 * task, queues the file for the media scanner and starts the system crop activity. When the crop
 * returns, onActivityResult rescales the file to the width and height extras, rewrites it and
 * finishes with its path in the path extra. mCutImgFile carries the file between these steps and
 * survives recreation through the saved state.
 */
package com.lorretec.eweixin.portalUI.utils.brush;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.eweixin.portalUI.utils.RightTopPopwindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

public class BrushesActivity extends Activity {
	public static final String IMAGE_SAVE_DIRNAME = "Drawings";
	/**
	 * Hidden subfolder inside Drawings; loadDrawing and saveDrawing choose between the two folders
	 * by their temp flag, and the work-in-progress file lives here.
	 */
	public static final String IMAGE_TEMP_DIRNAME = IMAGE_SAVE_DIRNAME + "/.temporary";
	public static final String WIP_FILENAME = "temporary.png";
	 /**
	  * Label views bound in initView; setUserPenSize and setUserPenColor write to the size and
	  * colour labels, so initView must run before either is called.
	  */
	 private TextView mBack, mSave, mClear, mBtnSelectSize,mBtnSelectColor;
	// keys for persistence
	public static final String PREF_LAST_TOOL = "tool";
	public static final String PREF_LAST_TOOL_TYPE = "tool_type";
	public static final String PREF_LAST_COLOR = "color";
	public static final String PREF_LAST_HUDSTATE = "hudup";

	/**
	 * The drawing surface; handed across configuration changes through
	 * onRetainNonConfigurationInstance instead of being rebuilt.
	 */
	private Slate mSlate;
	private SharedPreferences mPrefs;
	/**
	 * Set by loadImageFromContentUri; onCreate reads it to skip loading the work-in-progress file
	 * and then resets it.
	 */
	private boolean mJustLoadedImage = false;
	/**
	 * Paths written by saveDrawing that wait for the media scanner; onPostExecute and the scanner
	 * callbacks both touch it, so each access locks on this list.
	 */
	private LinkedList<String> mDrawingsToScan = new LinkedList<String>();
	private Dialog mMenuDialog;
	
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	static final int LOAD_IMAGE = 1000;
	public static final int REQUEST_CROP_PHOTO = 1234;
	/**
	 * Crop aspect and final output size, read from the width and height extras in onCreate, with
	 * defaults of 500 and 300.
	 */
	private int mWidth; // 宽
	private int mHeight; // 高
	/**
	 * Path of the PNG handed to the crop activity, which writes its result back to the same file;
	 * kept in the saved state so a recreated activity can still find it.
	 */
	private String mCutImgFile;



	/**
	 * Callback for descend, applied to each leaf view.
	 */
	static public interface ViewFunc {
		void apply(View v);
	}
	

	
	/**
	 * The slate is detached from its current parent before it is handed over, because a view may
	 * have only one parent and onCreate adds the returned slate to the new layout.
	 */
	public Object onRetainNonConfigurationInstance() {
		((ViewGroup) mSlate.getParent()).removeView(mSlate);
		return mSlate;
	}

	/**
	 * Walks the tree depth-first; nested ViewGroups are recursed into but never passed to the
	 * visitor, so only leaf views are visited, in child order.
	 */
	static public void descend(final ViewGroup parent, final ViewFunc visitor) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			final View c = parent.getChildAt(i);
			if (c instanceof ViewGroup) {
				descend((ViewGroup) c, visitor);
			} else {
				visitor.apply(c);
			}
		}
	}

	/**
	 * Sets up the window, restores or creates the slate, wires the controls, then applies the pen
	 * settings and size from the launching intent.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Window window = this.getWindow();
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

		params.copyFrom(window.getAttributes());

		params.format = PixelFormat.RGBA_8888;
		window.setBackgroundDrawableResource(R.drawable.transparent);
		window.setAttributes(params);
		// requestFeature has to come before setContentView, which the platform enforces by
		// throwing.
		window.requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main_brush);

		// Non-null only when the previous instance retained its slate across a configuration
		// change; the drawing is then kept and the work-in-progress file is not reloaded.
		mSlate = (Slate) getLastNonConfigurationInstance();

		if (mSlate == null) {
			mSlate = new Slate(this);
			
			// find temp image file and load it
			if (!mJustLoadedImage) {
				// A freshly created slate is seeded from the temporary work-in-progress image, if
				// one decodes.
				loadDrawing(WIP_FILENAME, true);
			} else {
				mJustLoadedImage = false;
			}
		}

		((ViewGroup) findViewById(R.id.c1)).addView(mSlate, 0);

		// Created here but connected only when a save finishes and there is something to scan.
		mMediaScannerConnection = new MediaScannerConnection(this,
				mMediaScannerClient);

		if (savedInstanceState != null) {
			onRestoreInstanceState(savedInstanceState);
		}

		// initView must come before initData and the intent handling, since the pen setters write
		// to the labels it binds.
		initView();
		initData();
		initLinstener();
		
		Intent intent = getIntent();
		// Intent extras override the settings made in initData; an absent pen_size gives 2
		// (normal, widths 0.5 to 4.0) and an absent pen_color gives 1 (black). Codes outside the
		// handled cases leave the initData settings in place.
		setUserPenSize(intent.getIntExtra("pen_size", 2));
		setUserPenColor(intent.getIntExtra("pen_color", 1));
		// Stored after initData, but only read later when cropping and scaling the saved image.
		mWidth = intent.getIntExtra("width", 500);
		mHeight = intent.getIntExtra("height", 300);
		
		
	}

	void initView() {
		mBtnSelectSize = (TextView) findViewById(R.id.msg_parent);
		mBtnSelectColor = (TextView) findViewById(R.id.chat_time);
		mBack =(TextView) findViewById(R.id.symbol_row_one_9);
		mSave = (TextView) findViewById(R.id.tv_save);
		mClear = (TextView) findViewById(R.id.tv_clear);
	}
	

	/**
	 * Resets the pen to small black, empties the slate, then paints the work-in-progress file and
	 * the image at the package resource URI onto it.
	 */
	private void initData() {
		setUserPenSize(1);
		setUserPenColor(1);
		mSlate.clear();
		loadImageFromContentUri(Uri.parse("android.resource://"+ getPackageName() +"/2131231268"));
	}

	/**
	 * Each selector builds a fresh popup on every tap, two fifths of the screen wide, whose rows
	 * pass the same codes that setUserPenSize and setUserPenColor switch on and then dismiss the
	 * popup.
	 */
	private void initLinstener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back ends with RESULT_CANCELED, so the caller receives no path.
				setResult(RESULT_CANCELED);  
		        finish();
			}
		});
		mBtnSelectSize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final RightTopPopwindow popwindow = new RightTopPopwindow(
						BrushesActivity.this, AndroidUtil
								.getScreenWidth(BrushesActivity.this) * 2 / 5);
				popwindow
						.addView(
								R.drawable.sponsor_chat,
								getResources()
										.getString(
												R.string.m06_sign_pen_size_small))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								setUserPenSize(1);
								popwindow.disMissPopWindow();
							}
						});
				popwindow
						.addView(
								R.drawable.sponsor_chat,
								getResources()
										.getString(
												R.string.m06_sign_pen_size_normal))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								setUserPenSize(2);
								popwindow.disMissPopWindow();
							}
						});
				popwindow
						.addView(
								R.drawable.sponsor_chat,
								getResources()
										.getString(
												R.string.m06_sign_pen_size_medium))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								setUserPenSize(3);
								popwindow.disMissPopWindow();
							}
						});
				popwindow
						.addView(
								R.drawable.sponsor_chat,
								getResources()
										.getString(
												R.string.m06_sign_pen_size_large))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								setUserPenSize(4);
								popwindow.disMissPopWindow();
							}
						});
				popwindow.showPopWindow(mBtnSelectSize, 0, 0);
			}
		});
		mBtnSelectColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final RightTopPopwindow popwindow = new RightTopPopwindow(
						BrushesActivity.this, AndroidUtil
								.getScreenWidth(BrushesActivity.this) * 2 / 5);
				popwindow
						.addView(
								R.drawable.sponsor_chat,
								getResources()
										.getString(
												R.string.m06_sign_pen_color_black))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								setUserPenColor(1);
								popwindow.disMissPopWindow();
							}
						});
				popwindow
						.addView(
								R.drawable.sponsor_chat,
								getResources()
										.getString(
												R.string.m06_sign_pen_color_blue))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								setUserPenColor(2);
								popwindow.disMissPopWindow();
							}
						});
				popwindow
						.addView(
								R.drawable.sponsor_chat,
								getResources()
										.getString(
												R.string.m06_sign_pen_color_red))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								setUserPenColor(3);
								popwindow.disMissPopWindow();
							}
						});

				popwindow.showPopWindow(mBtnSelectColor, 0, 0);
			}
		});
		mSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickSave(v);
			}
		});
		mClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickClear(v);
			}
		});
	}


	
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Locks the orientation on every resume from the orientation string resource; any value other
	 * than exactly landscape gives portrait.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Lock into portrait or landscape mode.
		setRequestedOrientation(("landscape".equals(getString(R.string.orientation)))
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	public void onAttachedToWindow() {
		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Builds log text for a bundle, with the keys and their values separated by spaces inside
	 * Bundle{...}, or the word null for a null bundle; onStart uses it for its log line.
	 */
	private String dumpBundle(Bundle b) {
		if (b == null) return "null";
		StringBuilder sb = new StringBuilder("Bundle{");
		boolean first = true;
		for (String key : b.keySet()) {
			if (! first) {
				sb.append(" ");
			}
			first = false;
			sb.append(key).append("=(").append(b.get(key));
		}
		return sb.append("}").toString();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Intent startIntent = getIntent();
		Log.d(TAG, "starting with intent=" + startIntent
		      + " extras=" + dumpBundle(startIntent.getExtras()));
	}


	// swallow the menu key
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the menu key, so the default handling never sees it.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * True on Honeycomb (API 11) and newer.
	 */
	static final boolean hasAnimations() {
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB);
	}
	
	/**
	 * Empties the slate, then repaints the work-in-progress file and the resource image just as
	 * initData does.
	 */
	public void clickClear(View v) {
		mSlate.clear();
		 loadImageFromContentUri(Uri.parse("android.resource://"+ getPackageName() +"/2131231268"));
	}
	
	public boolean loadDrawing(String name) {
		return loadDrawing(name, false);
	}
	
	/**
	 * Uses the public Pictures folder on Froyo (API 8) and newer; older releases get a fixed
	 * sdcard path.
	 */
	public File getPicturesDirectory() {
		File picturesDir;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		} else {
			picturesDir = new File("/sdcard/Pictures");
		}
		return picturesDir;
	}
	
	/**
	 * Reads from Pictures/Drawings or its temporary subfolder. Returns false when the folder is
	 * missing or the file does not decode, and true after painting the bitmap onto the slate.
	 */
	public boolean loadDrawing(String name, boolean temp) {
		final File picturesDir = getPicturesDirectory();

		final File dir = new File(picturesDir, temp ? IMAGE_TEMP_DIRNAME : IMAGE_SAVE_DIRNAME);
		final File file = new File(dir, name);

		Log.d(TAG, "loadDrawing: " + file.toString());
		
		if (dir.exists()) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inDither = false;
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// Full 32-bit colour with no density scaling, so the bitmap keeps its stored pixel
			// size.
			opts.inScaled = false;
			final Bitmap b = BitmapFactory.decodeFile(file.toString(), opts);
			if (b != null) {
				mSlate.paintBitmap(b);
				return true;
			}
		}
		return false;
	}

	public void saveDrawing(String name) {
		saveDrawing(name, false);
	}

	public void saveDrawing(String name, boolean temp) {
		saveDrawing(name, temp, false, false, false);
	}

	/**
	 * Takes the slate bitmap on the calling thread, then writes the PNG and starts the crop
	 * activity in a background task. The resulting path reaches onPostExecute, which queues it for
	 * scanning; _share and _clear act only there.
	 */
	public void saveDrawing(final String _file, final boolean _temp,
	        final boolean _ol, final boolean _share, final boolean _clear) {

		final Bitmap b = mSlate.copyBitmap(!_temp);

		// A null bitmap returns before the task starts, so nothing is written or cropped.
		if (b == null) {
			Log.e(TAG, "save: null bitmap");
			return;
		}

		new AsyncTask<Void, Void, String>() {
			final protected String doInBackground(Void... v) {
				String filename = null;
				FileOutputStream out = null;
				FileOutputStream nomediaOut = null;
				try {
					final File picturesDir = getPicturesDirectory();

					final File dir = new File(picturesDir, _temp ? IMAGE_TEMP_DIRNAME : IMAGE_SAVE_DIRNAME);

					// The .nomedia marker is written only when this call creates the folder; a
					// folder that already exists is not checked for it.
					if (!dir.exists()) {
						if (!dir.mkdirs()) {
							throw new IOException("cannot create dirs: " + dir);
						}

						if (_temp) {
							// if we are saving to the .temporary dir, also
							// ensure that there is a .nomedia file there
							// so that these files don't show up in the gallery
							final File nomediaFile = new File(dir, ".nomedia");
							if (!nomediaFile.exists()) {
								nomediaOut = new FileOutputStream(nomediaFile);
								nomediaOut.write('\n');
							}
						}
					}

					final File file = new File(dir, _file);
					out = new FileOutputStream(file);
					// PNG is lossless, so the quality argument 0 has no effect; the bitmap is
					// recycled right away because only the file is used from here on.
					b.compress(Bitmap.CompressFormat.PNG, 0, out);
					b.recycle();
					filename = file.toString();
					Log.d(TAG, "save oh this way: saving " + file);
					File saveFile = new File(filename);
					
					Uri outUri = Uri.fromFile(saveFile);
					// The system crop action gets the file as both input and output with aspect
					// mWidth:mHeight, so the cropped image replaces the saved drawing in place;
					// its result arrives in onActivityResult under REQUEST_CROP_PHOTO.
					Intent cropIntent = new Intent("com.android.camera.action.CROP");
					cropIntent.setDataAndType(outUri, "image/*");
	
					cropIntent.putExtra("crop", "true");
					cropIntent.putExtra("aspectX", mWidth); // 宽
					cropIntent.putExtra("aspectY", mHeight); // 高
					cropIntent.putExtra("scale", true);
					cropIntent.putExtra("return-data", false);
	
					cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
					cropIntent.putExtra("outputFormat", "PNG");
					startActivityForResult(cropIntent, REQUEST_CROP_PHOTO);
					// onActivityResult reads this to know which file to rescale.
					mCutImgFile = filename;
				} catch (IOException e) {
					Log.e(TAG, "save: error: " + e);
				} finally {
					IOUtil.closeOutputStream(nomediaOut);
					IOUtil.closeOutputStream(out);
				}
				return filename;
			}

			// Runs on the main thread; it connects only when not already connected, because an
			// open connection keeps draining the queue itself through scanNext.
			final protected void onPostExecute(String filename) {
				if (filename != null) {
					synchronized (mDrawingsToScan) {
						mDrawingsToScan.add(filename);
						if (_share) {
							mPendingShareFile = filename;
						}
						if (!mMediaScannerConnection.isConnected()) {
							mMediaScannerConnection.connect();
						}
					}
				}

				if (_clear) {
					mSlate.clear();
				}
			}
		}.execute();
	}

	/**
	 * Enables or disables either a View or a MenuItem; null and other types are ignored.
	 */
	private void setThingyEnabled(Object thingy, boolean newState) {
		if (thingy == null)
			return;
		if (thingy instanceof View) {
			((View) thingy).setEnabled(newState);
		} else if (thingy instanceof MenuItem) {
			((MenuItem) thingy).setEnabled(newState);
		}
	}

	/**
	 * Does nothing on an empty slate. The file name is the current time in milliseconds, such as
	 * 1234567890123.png, so saves in different milliseconds get distinct names. saveDrawing
	 * returns as soon as its task starts, so the button is enabled again before the write ends.
	 */
	public void clickSave(View v) {

		if (mSlate.isEmpty()) {
			return;
		}

		v.setEnabled(false);

		final String filename = System.currentTimeMillis() + ".png";
		saveDrawing(filename);
		v.setEnabled(true);
	}

	/**
	 * Works like clickSave, but the slate is cleared once the write has finished.
	 */
	public void clickSaveAndClear(View v) {
		if (mSlate.isEmpty()) {
			return;
		}

		v.setEnabled(false);

		final String filename = System.currentTimeMillis() + ".png";
		saveDrawing(filename, false, true, false, true);
		v.setEnabled(true);
	}

	/**
	 * Unlike clickSave, this saves even an empty slate; the share chooser opens only after the
	 * scanner reports the file and supplies its content URI.
	 */
	public void clickShare(View v) {
		hideOverflow();
		setThingyEnabled(v, false);
		final String filename = System.currentTimeMillis() + ".png";
		saveDrawing(filename, false, false, true, false);
		setThingyEnabled(v, true);
	}

	/**
	 * The chosen image is loaded in onActivityResult under LOAD_IMAGE.
	 */
	public void clickLoad(View v) {
		hideOverflow();
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
		startActivityForResult(intent, LOAD_IMAGE);
	}
	
	public void clickDebug(View v) {
		hideOverflow();
		// Toggles between no debug flags (0) and all bits set (-1).
		boolean newDebugFlags = (mSlate.getDebugFlags() == 0);
		mSlate.setDebugFlags(newDebugFlags ? -1 : 0);
	}
	
	public void clickUndo(View v) {
		mSlate.undo();
	}
	
	public void clickAbout(View v) {
		hideOverflow();
	}
	
	public void clickQr(View v) {
		hideOverflow();
	}

	/**
	 * Shares a plain-text store link for this package through a chooser.
	 */
	public void clickShareMarketLink(View v) {
		hideOverflow();
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
		startActivity(Intent.createChooser(shareIntent, "Share the Brushs app with:"));	
	}
	
	public void clickMarketLink(View v) {
		hideOverflow();
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}

	public void clickSiteLink(View v) {
		hideOverflow();
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://sketchpad.example/brushes?from=app")));
	}
	
	public void clickOverflow(View v) {
	}
	private void showOverflow() {
		mMenuDialog.show();
	}
	private void hideOverflow() {
		mMenuDialog.dismiss();
	}

	private static final String TAG = "Brushes";
	
	static private final boolean DEBUG = true;

	protected MediaScannerConnection mMediaScannerConnection;
	private String mPendingShareFile;
	
	/**
	 * Drains mDrawingsToScan one file at a time: each finished scan starts the next, and the
	 * connection closes once the queue is empty, so files added while it is open are picked up
	 * without reconnecting.
	 */
	private MediaScannerConnection.MediaScannerConnectionClient mMediaScannerClient = new MediaScannerConnection.MediaScannerConnectionClient() {
		@Override
		public void onMediaScannerConnected() {
			Log.v(TAG, "media scanner connected");
			scanNext();
		}

		// Takes the list lock itself, then pops the oldest path or disconnects when no paths
		// remain.
		private void scanNext() {
			synchronized (mDrawingsToScan) {
				if (mDrawingsToScan.isEmpty()) {
					mMediaScannerConnection.disconnect();
					return;
				}
				final String file = mDrawingsToScan.removeFirst();
				mMediaScannerConnection.scanFile(file, "image/png");
			}
		}

		@Override
		public void onScanCompleted(String path, Uri uri) {
			Log.v(TAG, "File scanned: " + path);
			synchronized (mDrawingsToScan) {
				// Only the file saved by clickShare matches. The scanner's content URI, not the
				// file path, goes into the share intent, and the pending name is cleared so the
				// chooser opens only once.
				if (path.equals(mPendingShareFile)) {
					Intent shareIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					shareIntent.setType("image/png");
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(shareIntent,
							"Send drawing to:"));
					mPendingShareFile = null;
				}
				scanNext();
			}
		}
	};
	
	public void setPenColor(int color) {
		mSlate.setPenColor(color);
	}

	public void setPenType(int type) {
		mSlate.setPenType(type);
	}
	public void setPenSize(float minWidth, float maxWidth) {
		mSlate.setPenSize(minWidth, maxWidth);
	}
	
	/**
	 * Expects a non-null result intent from the image picker.
	 */
	protected void loadImageFromIntent(Intent data) {
		Uri u = data.getData();
		loadImageFromContentUri(u);
	}

	/**
	 * Repaints the work-in-progress file first, then paints the image at u on top of it.
	 * mJustLoadedImage is set even when decoding fails, and failures are only logged.
	 */
	protected void loadImageFromContentUri(Uri u) {
		
		// load the current wip (if any) from the hidden file
		loadDrawing(WIP_FILENAME, true);
		
		mJustLoadedImage = true;
		try {
			Bitmap b = MediaStore.Images.Media.getBitmap(getContentResolver(), u);
			if (b != null) {
				mSlate.paintBitmap(b);
				Log.d(TAG, "successfully loaded bitmap: " + b);
			} else {
				Log.e(TAG, "couldn't get bitmap from " + u);
			}
		} catch (java.io.FileNotFoundException e) {
			Log.e(TAG, "error loading image from " + u + ": " + e);
		} catch (java.io.IOException e) {
			Log.e(TAG, "error loading image from " + u + ": " + e);
		}
	}

	
	@Override
	protected void onRestoreInstanceState(Bundle restorer) {
		// Restores the crop path so that a crop result can still be matched after recreation;
		// onCreate also calls this directly.
		mCutImgFile = restorer.getString("cut_img_file");
	}

	/**
	 * Does not call super, so view state is not written to the bundle; only the crop file path
	 * is kept.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outSate) {
		outSate.putString("cut_img_file", mCutImgFile);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String filePath = "";
		switch (requestCode) {
		case LOAD_IMAGE:
			if (resultCode == RESULT_OK) {
				loadImageFromIntent(data);
			}
			break;
		// Every crop result ends the activity. On success the cropped file is rescaled to mWidth
		// by mHeight, rewritten, and its path put in the launching intent's path extra; otherwise
		// the caller gets RESULT_CANCELED.
		case REQUEST_CROP_PHOTO:
			if (resultCode == Activity.RESULT_OK) {
				Bitmap b = getBitmap(mCutImgFile);
				try {
					 filePath = saveBitmap2File(mCutImgFile,b);
				} catch (IOException e) {
					e.printStackTrace();
					Log.e(TAG, e + e.toString());
				}
				    Intent intent = getIntent(); 
				    intent.putExtra("path", filePath);
				    setResult(RESULT_OK, intent);  
			} else {
				setResult(RESULT_CANCELED);
			}
			finish();
			break;
		}
	}
	
	
	/*********************************************************************
	 * 涂鸦设置画笔大小
	 */
	/**
	 * 设置 笔 的粗细
	 */
	void setUserPenSize(int select) {
		// Codes 1 to 4 map to small, normal, medium and large, each setting the label and a
		// minimum and maximum stroke width; for example 3 gives 1.5 to 7.0. Any other code changes
		// nothing.
		switch (select) {
		case 1:
			mBtnSelectSize.setText(getResources().getString(
					R.string.m06_sign_pen_size_small));
			setPenSize(0.5f, 2.0f);
			break;
		case 2:
			mBtnSelectSize.setText(getResources().getString(
					R.string.m06_sign_pen_size_normal));
			setPenSize(0.5f, 4.0f);		
			
			break;
		case 3:
			mBtnSelectSize.setText(getResources().getString(
					R.string.m06_sign_pen_size_medium));
			setPenSize(1.5f, 7.0f);		
			break;
		case 4:
			mBtnSelectSize.setText(getResources().getString(
					R.string.m06_sign_pen_size_large));
			setPenSize(1.5f, 20.0f);		
			break;
		}
	}

	void setUserPenColor(int select) {
		// Codes 1 to 3 give black, blue and red; any other code leaves the label and the colour
		// unchanged.
		switch (select) {
		case 1:
			mBtnSelectColor.setText(getResources().getString(
					R.string.m06_sign_pen_color_black));
			setPenColor(Color.BLACK);		
			break;
		case 2:
			mBtnSelectColor.setText(getResources().getString(
					R.string.m06_sign_pen_color_blue));
			setPenColor(Color.BLUE);			
			break;
		case 3:
			mBtnSelectColor.setText(getResources().getString(
					R.string.m06_sign_pen_color_red));
			setPenColor(Color.RED);		
			
			break;
		}
	}
	
	
	/**
	 * 根据图片大小  调用压缩方法进行压缩 并获取其Bitmap信息
	 *
	 * @param path
	 * @return
	 */
	private Bitmap getBitmap(String path) {
		// Falls back in steps: first the scaled bytes, then a plain full-size decode of the file,
		// then the bundled default picture when the file cannot be decoded at all.
		byte[] imgSrc = getScaledBitmap(path, mWidth, mHeight);
		Bitmap bitmap;
		if (imgSrc == null) {
			bitmap = BitmapFactory.decodeFile(path);
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.load_pictur_default);
				Log.e(TAG, "状态SUCCESS  压缩图片失败，用默认图片 path >> " + path);
			}
		} else {
			bitmap = BitmapFactory.decodeByteArray(imgSrc, 0, imgSrc.length);
		}
		return bitmap;
	}

	/**
	 * 将Bitmap写入到文件中
	 *
	 * @param path
	 * @param bitmap
	 * @throws java.io.IOException
	 */
	private String saveBitmap2File(String path, Bitmap bitmap) throws IOException {
		// createNewFile has no effect when the file already exists, which is the usual case after
		// the crop; the PNG then overwrites it. A file-not-found error is printed and the path is
		// still returned.
		File jpgFile = new File(path);
		jpgFile.createNewFile();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(jpgFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, fos);
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeOutputStream(fos);
		}

		return path;
	}

	/**
	 * 压缩
	 * 先根据所传宽高进行比例计算并调用压缩方法
	 *
	 * @param srcPath
	 * @param maxWidth  所需要的最大宽度
	 * @param maxHeight 所需要的最大高度
	 * @return
	 */
	public byte[] getScaledBitmap(String srcPath, int maxWidth, int maxHeight) {
		Log.i(TAG, "getScaledBitmap(" + srcPath +")");
		int inSampleSize; // 缩放比例
		int srcWidth;   // sd卡图片的原始宽度
		int srcHeight; // sd卡图片的原始高度
		// A missing source returns null, which sends getBitmap to its fallbacks.
		if (!new File(srcPath).exists()) {
			Log.i(TAG, "srcPath(" + srcPath +") NOT EXISTS!!!");
			return null;
		}
		// 一、获取图片的原始尺寸
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Bounds-only pass: reads the width and height without allocating pixels.
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(srcPath, options);
		srcHeight = options.outHeight;
		srcWidth = options.outWidth;

		Log.i(TAG, "srcWidth >> " + srcWidth);
		Log.i(TAG, "srcHeight >> " + srcHeight);
		Log.i(TAG, "outWidth >> " + maxWidth);
		Log.i(TAG, "outHeight >>" + maxHeight);

		// 二、原图尺寸小于所需要的尺寸 inSampleSize 就等于 1
		if (srcHeight <= maxHeight && srcWidth <= maxWidth) {
			inSampleSize = 1;
		} else {
			// 原图尺寸大于所需要的尺寸，取原图比例换算同比例的尺寸
			// 1.分别计算出实际宽高和目标宽高的比例
			int heightRatio = Math.round((float) srcHeight / (float) maxHeight);
			int widthRatio = Math.round((float) srcWidth / (float) maxWidth);
			// 2.选择宽和高中最小的比例作为inSampleSize的比例
			if (heightRatio < widthRatio) {
				inSampleSize = heightRatio;
			} else {
				inSampleSize = widthRatio;
			}
		}
		Log.i(TAG, "use inSampleSize >> " + inSampleSize);
		// 三、根据 inSampleSize 获取缩略图
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// The decoder rounds a sample size that is not a power of two down to one, so a ratio of 3
		// decodes at half size.
		newOpts.inSampleSize = inSampleSize;
		newOpts.inJustDecodeBounds = false;
		Bitmap bitmap_compressed = BitmapFactory.decodeFile(srcPath, newOpts);

		if (bitmap_compressed == null) {
			Log.i(TAG, "bitmap_compressed is  null!");
			return null;
		}

		ByteArrayOutputStream os = null;
		Bitmap bitmap_after_compressed = null;
		try {
			os = new ByteArrayOutputStream();
			// Stretched to exactly maxWidth by maxHeight whatever the source aspect; a 1000x300
			// decode becomes 500x300 by halving only the width.
			bitmap_after_compressed = Bitmap.createScaledBitmap(bitmap_compressed,
					maxWidth, maxHeight, true);
			bitmap_after_compressed.compress(Bitmap.CompressFormat.PNG, 100, os);

			// The byte array is complete before the finally block recycles both bitmaps, so
			// recycling does not touch the returned data.
			return os.toByteArray();
		} catch (Exception e) {
			Log.e(TAG, "" + e);
			return null;
		} finally {
			IOUtil.closeOutputStream(os);
			if (bitmap_compressed != null) {
				bitmap_compressed.recycle();
			}
			if (bitmap_after_compressed != null) {
				bitmap_after_compressed.recycle();
			}
		}
	}

	/**
	 * Depth-first: children go before their folder because File.delete fails on a non-empty
	 * directory. A plain file is deleted and then gets a second delete call, which just returns
	 * false.
	 */
	public void deleteFile(File file) {
		if (file.exists()) { // 判断文件是否存在
			if (file.isFile()) { // 判断是否是文件
				file.delete(); // 删除文件
			} else if (file.isDirectory()) { // 否则如果它是一个目录
				File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
				if (files != null) {
					for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
						this.deleteFile(files[i]); // 把每个文件用这个方法进行迭代
					}
				}
			}
			file.delete();
		}
	}
	
	/**
	 * Picks its orientation again on every layout from its own shape: wider than tall places
	 * children in a row, otherwise in a column, so 800x100 becomes horizontal.
	 */
	public static class ColorList extends LinearLayout {
		public ColorList(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right,
		        int bottom) {
			super.onLayout(changed, left, top, right, bottom);
			final int w = right - left;
			final int h = bottom - top;
			final int desiredOrientation = (w > h) ? LinearLayout.HORIZONTAL
			        : LinearLayout.VERTICAL;
			// Changed only when it differs, since setOrientation requests a new layout.
			if (desiredOrientation != getOrientation()) {
				setOrientation(desiredOrientation);
			}
		}

		/**
		 * Because every event is intercepted, child views never receive touches; they go to this
		 * layout's own onTouchEvent.
		 */
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// eat all touch events
			return true;
		};

	}
}
