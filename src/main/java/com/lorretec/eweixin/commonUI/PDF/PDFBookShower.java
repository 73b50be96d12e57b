/*
 * Runs a PDF viewer activity on top of IAppPDFActivity. It adds a toolbar of save, signature,
 * annotation, list and search buttons and wires up the reader's callbacks. onCreateImpl copies
 * launch options from Intent extras into inherited fields, opens the document into a frame layout,
 * builds the toolbar from a SparseArray of buttons, then registers the reader listeners and a
 * broadcast receiver. Slow work, such as saving a handwritten signature or loading an annotation
 * list, runs on a plain thread and hands its result to myHandler, which changes views on the main
 * thread. The shared isLocked and touchEnable flags gate every toolbar click, and each close path
 * in the back prompts ends in closePDF, which kills the process.
 */
package com.lorretec.eweixin.commonUI.PDF;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.almetix.iapppdf.common.settings.AppSettings;
import com.almetix.iapppdf.ui.viewer.IAppPDFActivity;
import com.almetix.iapppdf.ui.viewer.PDFHandWriteView;
import com.almetix.iapppdf.ui.viewer.ViewerActivityController;
import com.almetix.pdfservice.Annotation;
import com.almetix.pdfservice.PageViewMode;
import com.almetix.pdfservice.SignaturePosition;
import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.eweixin.commonUI.PDF.dialogs.AreaSignDialog;
import com.lorretec.eweixin.commonUI.PDF.dialogs.NoteDialog;
import com.lorretec.eweixin.commonUI.PDF.dialogs.SignDialog;
import com.lorretec.eweixin.commonUI.PDF.view.SearchControls;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PDFBookShower extends IAppPDFActivity implements ConstantValue{

	private static final String TAG = "BookShower";
	private RelativeLayout bottomBar;
	private TextView company_textView;
	Handler myHandler;
	private SharedPreferences preferences;
	private String url;
	private FrameLayout frameLayout;
	
	private LinearLayout toolbar;
	/**
	 * Toolbar buttons keyed by slot. SparseArray iterates in ascending key order, so the keys 0, 3
	 * to 12 and 23 decide the left-to-right order that initToolBar lays out.
	 */
	private SparseArray<MyButton> viewMap;
	private SignDialog signWindow;
	private AreaSignDialog areaSignWindow;

	/**
	 * Adds and shows text and sound annotations at touched points. It is built in onCreateImpl
	 * only after initPDFParams has read userName from the Intent, so annotations get that author.
	 */
	private AnnotUtil annotUtil;
	private SearchControls searchControls;
	private ArrayList<String> fieldNameList = null;

	/**
	 * Controls of the full-screen handwriting layout. initBtnView rebinds them each time that
	 * layout is inflated, and the erase button hides six of them until the close button restores
	 * them.
	 */
	public MyButton btnClear;
	public MyButton btnClose;
	public MyButton btnEarse;
	public MyButton btnPen;
	public MyButton btnRedo;
	public MyButton btnSave;
	public MyButton btnUndo;

	private int insertPageNo;
	private float signatureX;
	private float signatureY;
	private float signature_height;
	private float signature_width;

	/**
	 * Broadcast action on which the receiver saves reader settings, when caching is on, and then
	 * closes the viewer.
	 */
	private final String SAVESIGNFINISH_ACTION = "com.almetix.iapppdf.broadcast.savesignfinish";
	private ArrayList<SignaturePosition> signpos_list = new ArrayList<>();
	private float y = 0.0F;
	private int signId = -1;
	
	/**
	 * The handler and receiver are created in the constructor so both exist before onCreateImpl
	 * registers the receiver. The no-argument Handler binds to the Looper of the thread that
	 * creates the activity, the main thread, so messages posted from worker threads are handled
	 * where views may be touched.
	 */
	public PDFBookShower(){
		myHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Message codes: 201 comes from the handwriting save thread with the progress view
				// in obj, 202 comes from openAnnotationList with the list in its Bundle, and 1005
				// carries toast text in obj.
				switch(msg.what){
				case 201:
					final View dialogView = (View)msg.obj;
					hiddenViewFromPDF(dialogView);
					// Hides both the progress overlay and the whole handwriting layout, so a
					// finished save also leaves the signing screen.
					hiddenViewFromPDF(handwriteView_layout);
					break;
				case 202:
					Bundle bd = msg.getData();
					
					// openAnnotationList puts the list under the key annot_list, and note_dlg is
					// the dialog that same call has just shown.
					ArrayList<Annotation> annot_list = bd.getParcelableArrayList("annot_list");
					for(int i=0;i<annot_list.size();i++){
						Annotation annot = annot_list.get(i);
						Log.d(TAG, "annotId3 = "+annot.getAnnotId());
					}
					note_dlg.updateView(annot_list);
					
					break;
				case 1005:
					Log.d(TAG, "send msg annot info");
					Toast.makeText(context, (String)msg.obj, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
			
		};
		
		// One receiver serves both actions, and onCreateImpl registers it with a separate filter
		// for each.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if(action.equals("com.almetix.pages.bmp.save")){
					// 保存页面图片完成后解除锁定
					isLocked = false;
					Toast.makeText(context, "保存页面图片完毕", Toast.LENGTH_SHORT).show();
				}

				if(action.equals(SAVESIGNFINISH_ACTION)){
					// Settings are written before closePDF because that call ends the process.
					if(loadPDFReaderCache){
						savePDFReadSettings();
					}
					closePDF();
				}
			}
		};
	}
	private Uri systemPhotoUri;
	private String imagePath;
	private Context context;
	@Override
	protected void onCreateImpl(Bundle savedInstanceState) {
		super.onCreateImpl(savedInstanceState);
		// Kept as the Context for the dialogs, toasts and buttons that are built later.
		context = this;

		setContentView(R.layout.kg_pdf_layout);

		frameLayout=(FrameLayout) findViewById(R.id.tvItemSubject);
		toolbar=(LinearLayout) findViewById(R.id.toolbar);

		initPDFParams(); //用于打开PDF文档的一些参数设置，如阅读模式等

		// initPDFParams runs before this call, so the fields it fills from the Intent are already
		// set when the document is opened.
		super.initPDFView(frameLayout); //打开PDF

		// The map must be filled before initToolBar walks it.
		initViewMap();
		initToolBar();
		addParentListener();
		PermissonCheckModule.getInstance().init(this);
		isCyclePage = false;
		// touchEnable must be true, or the click handler in addBtnView ignores every toolbar tap.
		annotUtil = new AnnotUtil(this, userName);
		touchEnable = true;

		//注册广播
		IntentFilter imageFilter = new IntentFilter("com.almetix.pages.bmp.save");
		registerReceiver(receiver, imageFilter);

		IntentFilter signSaveFilter = new IntentFilter(SAVESIGNFINISH_ACTION);
		registerReceiver(receiver,signSaveFilter);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	/**
	 * Copies optional launch settings from Intent extras into inherited reader fields. An absent
	 * extra leaves its field at the existing value, so each default given here applies only when
	 * the key is present.
	 */
	private void initPDFParams() {
		Intent intent = getIntent();
		if (intent.hasExtra("demo_name")) {
			userName = intent.getStringExtra("demo_name");
		}

		if (intent.hasExtra("demo_lic")) {
			copyRight = intent.getStringExtra("demo_lic");
		}

		if (intent.hasExtra("demo_fieldEdit")) {
			isFieldEidt = intent.getBooleanExtra("demo_fieldEdit", false);
		}

		if (intent.hasExtra("demo_T7Mode")) {
			isSupportEbenT7Mode = intent.getBooleanExtra("demo_T7Mode", false);
		}

		if (intent.hasExtra("demo_ebenSDK")) {
			isUseEbenSDK = intent.getBooleanExtra("demo_ebenSDK", false);
		}

		if (intent.hasExtra("demo_savevectortopdf")) {
			isSaveVector = intent.getBooleanExtra("demo_savevectortopdf", true);
		}

		if (intent.hasExtra("demo_vectorsign")) {
			// Read through getExtras, so a key whose value is not a boolean yields false.
			isVectorSign = intent.getExtras().getBoolean("demo_vectorsign");
		}

		if (intent.hasExtra("demo_viewMode")) {
			// 101, 102 and 103 select VSCROLL, SINGLEH and SINGLEV, and any other number keeps the
			// current pageViewMode. Case 103 runs on into default, which only breaks, so the
			// outcome matches a break.
			switch (intent.getIntExtra("demo_viewMode", 101)) {
			case 101:
				pageViewMode = PageViewMode.VSCROLL;
				break;
			case 102:
				pageViewMode = PageViewMode.SINGLEH;
				break;
			case 103:
				pageViewMode = PageViewMode.SINGLEV;
			default:
				break;
			}
		}

		if (intent.hasExtra("demo_loadCache")) {
			loadPDFReaderCache = intent.getBooleanExtra("demo_loadCache", true);
		}
		if (intent.hasExtra("demo_filename")) {
			fileName = intent.getStringExtra("demo_filename");
		}
		if (intent.hasExtra("demo_filedata")) {
			fileData = intent.getByteArrayExtra("demo_filedata");
		}
	}

	/**
	 * 注册阅读器的各类回调监听
	 */
	private void addParentListener() {
		// A finished page load is announced to other components by broadcasting the pdfOpenSucc
		// action. The remaining callbacks registered below only log.
		getController().setLoadPageFinishedListener(new ViewerActivityController.LoadPageFinishedListener() { //加载页面都结束
			
			@Override
			public void onLoadPageFinished() {
				Intent intent = new Intent("com.almetix.iapppdf.broadcast.pdfOpenSucc");
				sendBroadcast(intent);
			}
		});
		super.setOnPageChangeListener(new OnPageChangeListener(){
			@Override
			public void onPageChange(String pageNo) {
				Log.i(TAG, "onPageChange:"+pageNo);
			}
		});
		super.setOnViewTouchAddAnnotListener(new OnViewTouchAddAnnotListener() {
			@Override
			public void onTouch(float x, float y) {
				// Each mode flag is cleared by the first touch it handles, so one tap places one
				// annotation. isFinger is simply reset.
				if(isAnnotation){
					isAnnotation = false;
					Log.v(TAG, "text annot x = "+x+", y = "+y);
					annotUtil.addTextAnnot(x, y);
				}
				if(isSound){
					isSound = false;
					Log.v(TAG, "sound annot x = "+x+", y = "+y);
					annotUtil.addSoundAnnot(x, y);
				}
				if(isFinger){
					isFinger = false;
				}
			}
		});
		super.setOnViewTouchShowAnnotListener(new OnViewTouchShowAnnotListener(){
			@Override
			public void onTouchTextAnnot(Annotation textAnnot) {
				annotUtil.showTextAnnot(textAnnot);
			}
			@Override
			public void onTouchSoundAnnot(Annotation textAnnot) {
				annotUtil.showSoundAnnot(textAnnot);
			}
		});
		super.setOnSynchronizationOptionListener(new OnSynchronizationOptionListener() {
			
			@Override
			public void onUpdataTextAnnotRect(String annotId, int pageNo, float x,
					float y) {
				Log.d(TAG, "onUpdataTextAnnotRect annotId = "+annotId+", pageNo = "+pageNo+", x = "+x+", y = "+y);
			}
			
			@Override
			public void onUpdateTextAnnotContent(String annotId, String content) {
				Log.d(TAG, "onUpdateTextAnnotContent annotId = "+annotId+", content = "+content);
			}
			
			@Override
			public void onUpdateHandwriteAnnot(String annotId, int pageNo, float x,
					float y) {
				Log.d(TAG, "onUpdateHandwriteAnnot annotId = "+annotId+", pageNo = "+pageNo+", x = "+x+", y = "+y);
			}
			
			@Override
			public void onScroll(int x, int y) {
				Log.d(TAG, "onScroll x = "+x+", y = "+y);
			}
			
			@Override
			public void onScrollFinished(int x, int y, boolean canFlipPage) {
			}
			
			@Override
			public void onInsertVectorAnnot(int pageNo, String annotId, float x,
											float y, float w, float h, String author, String line,
											String annotInfo, boolean bold) {
				Log.d(TAG, "onInsertVectorAnnot author = "+author+", annotInfo = "+annotInfo+", saveVector = "+bold+", annotId = "+annotId+", line = "+line);
			}
			
			@Override
			public void onInsertTextAnnot(int pageNo, String annotId, float x, float y, 
                String content, String author, String annotInfo) {
				Log.d(TAG, "onInsertTextAnnot annotId = "+annotId+", pageNo = "+pageNo
			                +", x = "+x+", y = "+y+", content = "+content+", author = "+author+", jsonString = "+annotInfo);
			}
			
			@Override
			public void onInsertHandwriteAnnot(int pageNo, String annotId, float x, float y, 
               float w, float h, String imagePath, String imgName, 
               String author, String annotInfo) {
				Log.d(TAG, "onInsertHandwriteAnnot imagePath = "+imagePath+", imgName = "+imgName+", author = "
				                +author+", annotInfo = "+annotInfo 
				                +", annotId = "+annotId+", x = "+x+", y = "+y+", w = "+w+", h = "+h);
			}
			
			@Override
			public void onFling(float velocityX, float velocityY, Rect scrollBounds) {
				Log.d(TAG, "onFling vX = "+velocityX+", vY = "+velocityY+", limits = "+scrollBounds);
			}
			
			@Override
			public void onDeleteAnnot(String annotId) {
				Log.d(TAG, "onDeleteHandwriteAnnot annotId = "+annotId);
			}
		});
	}

	@Override
	protected void onStartImpl() {
		super.onStartImpl();
	}

	@Override
	protected void onPauseImpl(boolean isFinish) {
		super.onPauseImpl(isFinish);
		// Pauses the sign dialog along with the reader, when one exists.
		if(signWindow != null){
			signWindow.pause();
		}
	}

	@Override
	protected void onDestroyImpl(boolean isFinish) {
		super.onDestroyImpl(isFinish);
		// Released before System.exit, because nothing after that call runs.
		PermissonCheckModule.getInstance().release();
		System.exit(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onBackPressed() {

		// The back key goes through the same save-or-close prompt as the header back icon instead
		// of finishing directly.
		clickBack();
	}

	/**
	 * An unmodified document gets a simple close confirmation. A modified one gets the
	 * three-button save prompt from showSaveDialog.
	 */
	private void clickBack() {
		if (!isDocumentModified()) { //如果没有修改痕迹
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(getString(R.string.dialog_title));
			builder.setMessage(getString(R.string.close_doc_title));
			builder.setPositiveButton(getString(R.string.ok),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Reader settings are stored only when loadPDFReaderCache is set, either from
					// demo_loadCache or from the inherited default.
					if (loadPDFReaderCache) {
						savePDFReadSettings();
					}
					closeDocument();
					closePDF();
				}
			});
			builder.setNegativeButton(getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			Dialog dialog = builder.create();
			// Not cancelable, so only its two buttons can close it.
			dialog.setCancelable(false);
			dialog.show();

		} else {
			showSaveDialog(context);
		}
	}

	/**
	 * 显示是否保存的提示框
	 */
	private void showSaveDialog(Context context) {
		View view = View
				.inflate(context, R.layout.kg_save_dialog_layout, null);
		Button cancelbBtn = (Button) view.findViewById(R.id.xlistview_footer_hint_textview);
		Button saveBtn = (Button) view.findViewById(R.id.NONE);
		Button discardBtn = (Button) view.findViewById(R.id.numeric);
		final Dialog dialog = new Dialog(context, R.style.MyDialog);
		cancelbBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Discard closes without saveDocument and keeps only the reader settings.
		discardBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (loadPDFReaderCache) {
					savePDFReadSettings();
				}
				closeDocument();
				closePDF();
			}
		});

		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// savePDF already stores settings and closes the document before closePDF ends the
				// process. When isUseEbenSDK is set, savePDF does none of this and closePDF runs
				// alone.
				savePDF();
				closePDF();
			}
		});

		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
		getController().setDialogWindowSize(dialog);
	}

	/**
	 * 保存PDF
	 */
	private void savePDF() {
		
		// All saving steps are skipped when isUseEbenSDK is set.
		if(!isUseEbenSDK) {
			if(getIntent().hasExtra("demo_annotprotect")){
				// When demo_annotprotect is present, its value marks every annotation read-only or
				// not before saveDocument runs.
				this.setAllAnnotationsOnlyRead(getIntent().getBooleanExtra("demo_annotprotect", false));
			}
			
			if(isSupportEbenT7Mode){
				// In isSupportEbenT7Mode, strokes from the T7 handwriting view are saved first,
				// ahead of saveDocument.
				this.doSaveHandwriteInfo(true, false, getT7ModePDFHandwriteView());
			}
			
			saveDocument();

			if (loadPDFReaderCache) {
				Log.v(TAG, "save reader setting on exit");
				savePDFReadSettings();
			}
			closeDocument();
		}
		
	}

	/**
	 * 发送关闭广播并调用finish退出文档浏览。
	 */
	private void closePDF() {
		// The close broadcast goes out before finish and killProcess, which ends the process.
		// Anything that must persist has to be written before this method is called.
		Intent intent = new Intent("com.almetix.iapppdf.broadcast.closepdf");
		sendBroadcast(intent);
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 创建删除批注的确认对话框
	 *
	 * @param type
	 *            要删除的批注类型
	 */
	private void createDialog(final int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// type picks the message by resource name: 1 handwriting, 2 text, 3 signature, 4 sound.
		// Any other value leaves the dialog without a message, but OK still deletes that type.
		switch (type) {
		case 1:
			builder.setMessage(getString(R.string.dialog_message_annot_hardwrite));
			break;
		case 2:
			builder.setMessage(getString(R.string.dialog_message_annot_text));
			break;
		case 3:
			builder.setMessage(getString(R.string.dialog_message_annot_signature));
			break;
		case 4:
			builder.setMessage(getString(R.string.dialog_message_annot_sound));
			break;
		default:
			break;
		}
		builder.setTitle(getString(R.string.dialog_title));
		builder.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Deletes every annotation of the given type, then refreshes the document so the
				// removed marks disappear.
				deleteAllAnnotations(type);
				refreshDocument();
			}
		});
		builder.setNegativeButton(getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 显示当前位置批注的信息
	 *
	 * @param anno
	 */
	@Override
	public void showAnnotInfo(String[] anno, String createTime) {
		// anno[1] is read as the author, so the array needs at least two entries.
		String author = anno[1];
		Toast.makeText(context,
				"用户名：" + author + "\n" + "创建时间:" + createTime,
				Toast.LENGTH_SHORT).show();
	}

	private NoteDialog note_dlg;
	private View handwriteView_layout;
	private PDFHandWriteView full_handWriteView;
	
	/**
	 * Each button gets an icon and a label string id. addBtnView's switch compares the button tag
	 * with these same ids, so a button added here needs a matching case there.
	 */
	private void initViewMap() {
		viewMap = new SparseArray<MyButton>();
		viewMap.put(0, new MyButton(context,
				R.drawable.almetix_pdf_save_item_n,R.string.document_save));// 保存文档
		viewMap.put(3, new MyButton(context,
				R.drawable.almetix_signer_full_n, R.string.full_signature));// 签章功能
		viewMap.put(4, new MyButton(context,
				R.drawable.almetix_signer_area_n, R.string.area));// 签章功能
		viewMap.put(5, new MyButton(context,
				R.drawable.almetix_signer_delete_n, R.string.full_signature_delete));// 签章功能
		viewMap.put(6, new MyButton(context,
				R.drawable.almetix_annot_n, R.string.text_note));// 添加文本
		viewMap.put(7, new MyButton(context,
				R.drawable.almetix_annot_delete_n, R.string.note_delete));// 删除文本
		viewMap.put(8, new MyButton(context, R.drawable.almetix_annot_sound_n, R.string.sound_note));// 添加语音批注
		viewMap.put(9, new MyButton(context, R.drawable.almetix_annot_sound_del_n, R.string.delete_sound_note));// 删除语音批注

		viewMap.put(10, new MyButton(context, R.drawable.almetix_annot_postil_list_n, R.string.note_list));
		viewMap.put(11, new MyButton(context, R.drawable.almetix_annot_text_list_n, R.string.text_note_list));
		viewMap.put(12, new MyButton(context, R.drawable.almetix_annot_sound_list_n, R.string.annot_sound_list));
		viewMap.put(23, new MyButton(context, R.drawable.almetix_search_n, R.string.search));
	}

	/**
	 *初始化工具栏
	 */
	private void initToolBar() {
		// The keys are not contiguous (0, then 3 to 12, then 23), so the loop walks indices and
		// looks up each key with keyAt.
		if (viewMap != null && viewMap.size() > 0) {
			for (int i = 0; i < viewMap.size(); i++) {
				addBtnView(viewMap.get(viewMap.keyAt(i)));
			}
		}

		// The header back icon shares clickBack with the hardware back key.
		ImageView backView=(ImageView) findViewById(R.id.positiveButton) ;
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickBack();
			}
		});
	}

	/**
	 * 添加按钮到父控件
	 */
	private void addBtnView(final MyButton btn) {
		// Each toolbar button is 48 dp square with 11 dp on each side, converted to pixels for the
		// screen density.
		LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(AndroidUtil.dip2px(
				context, 48.0F), AndroidUtil.dip2px(context, 48.0F));

		Params.leftMargin = AndroidUtil.dip2px(context, 11.0F);
		Params.rightMargin = AndroidUtil.dip2px(context, 11.0F);

		toolbar.addView(btn, Params);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored while isLocked is set by the area signature panel or a
				// page-image save, or while touch is disabled. While progressBarStatus is 1, a
				// toast asks the user to try later.
				if(isLocked){
					return;
				}else if(!touchEnable){
					return;
				}else if(progressBarStatus == 1){
					Toast.makeText(context, "正在加载页面，请稍后尝试！", Toast.LENGTH_SHORT).show();
					return;
				}
				// The tag is compared with the label string ids given in initViewMap.
				switch ((int) btn.getTag()) {
				case R.string.document_save:  //保存
					// Without caching, stored reader settings are cleared before the confirmation
					// appears, even if the user then cancels.
					if(!loadPDFReaderCache){
						clearPDFReadSettings();
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage(getString(R.string.dialog_message_save));
					builder.setTitle(getString(R.string.dialog_title));
					builder.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							Log.v(TAG, getIntent().hasExtra("demo_annottype")+"");
							// When demo_annottype holds a non-zero type, annotations of that type
							// are exported as JSON to test_export.txt before the save. An empty
							// list writes nothing.
							if(getIntent().hasExtra("demo_annottype")){
								annotType = getIntent().getExtras().getInt("demo_annottype");
								if (annotType != 0) {
									List<Annotation> annotationlist = new ArrayList<Annotation>();
									annotationlist = getAnnotationList(annotType);
									if (annotationlist.size() == 0) {

									} else {
										String mms = annotationToJson(annotationlist);
										writeStringToTxt(mms);
									}
								}
							}
							savePDF();
						}
					});
					builder.setNegativeButton(getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					Dialog dialog = builder.create();
					dialog.setCancelable(false);
					dialog.show();
					break;
				case R.string.full_signature:
					// Full-screen signing is not offered when isSupportEbenT7Mode or isUseEbenSDK
					// is set.
					if(isSupportEbenT7Mode || isUseEbenSDK){
						return ;
					}
					// A running scroll is forced to finish so the page stops moving before the
					// handwriting layer opens.
					if(!getController().getView().isScrollFinished()){
						getController().getView().forceFinishScroll();
					}
					// The layout is inflated anew on every tap, and initBtnView rebinds the public
					// button fields to this new copy.
					handwriteView_layout = View.inflate(context, R.layout.kg_signature_almetix_full, null);
					
					full_handWriteView = (PDFHandWriteView) handwriteView_layout.findViewById(R.id.v_canvas);
					full_handWriteView.setDebug(true);
					initBtnView(handwriteView_layout);
					openHandwriteAnnotation(handwriteView_layout, full_handWriteView);
					break;
				case R.string.full_signature_delete:
					createDialog(1);
					break;
				case R.string.area:
					showAreaSignWindow();
					break;
				case R.string.text_note:
					openTextAnnotation();
					break;
				case R.string.note_delete:
					createDialog(2);
					break;
				case R.string.sound_note:
					// Sound notes need RECORD_AUDIO. If permission is denied, nothing happens.
					PermissonCheckModule.getInstance().checkPermission(Manifest.permission.RECORD_AUDIO, new PermissionResultCallBack(){
							@Override
							public void onResult(boolean result) {
								if (result) {
									openSoundAnnotation();
								}
							}
					});
					break;
				case R.string.delete_sound_note:
					createDialog(4);
					break;
				case R.string.note_list:
					openAnnotationList(1);
					break;
				case R.string.text_note_list:
					openAnnotationList(2);
					break;
				case R.string.annot_sound_list:
					openAnnotationList(4);
					break;
				case R.string.camera:
					PermissonCheckModule.getInstance().checkPermission(
							Manifest.permission.CAMERA, new PermissionResultCallBack() {
								@Override
								public void onResult(boolean result) {
									if (result) {
										takePicture();
									}
								}
					});
					break;
				case R.string.search:
					// Only one search bar is shown at a time, and a tap while it is showing is
					// ignored. Otherwise the highlight color is set, then a fresh SearchControls
					// is built and shown.
					if(searchControls != null && searchControls.isShowing()){
						return;
					}else {
						AppSettings.current().setHighLightColor(0xa4fffb02);
						searchControls = new SearchControls(PDFBookShower.this);
						searchControls.show();
					}
					break;
				default:
					break;
				}
			}

		});
	}
	
	/**
	 * Binds the handwriting layout's buttons to full_handWriteView, which the caller sets first.
	 * The handlers read that field when clicked, not when bound.
	 */
	private void initBtnView(final View view) {
		btnClose = ((MyButton) view.findViewById(R.id.xlistview_header_content));
		btnClose.setIcon(R.drawable.kg_bg_close_n);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While erasing, close only cancels the erase and brings back the six buttons that
				// btnEarse hid. Otherwise it closes the whole handwriting layer.
				if(full_handWriteView.getEarseState())
				{
					full_handWriteView.cancelEarseHandwriteInfo();
					btnUndo.setVisibility(View.VISIBLE);
					btnRedo.setVisibility(View.VISIBLE);
					btnClear.setVisibility(View.VISIBLE);
					btnPen.setVisibility(View.VISIBLE);
					btnSave.setVisibility(View.VISIBLE);
					btnEarse.setVisibility(View.VISIBLE);
				}else 
				{
					doCloseHandwriteInfo(view, full_handWriteView);
				}
			}
		});
		btnSave = (MyButton) view.findViewById(R.id.NONE);
		btnSave.setIcon(R.drawable.almetix_pdf_save_item_n);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving needs drawn content. A non-zero insertVertorFlag drops the tap.
				if(full_handWriteView.canSave()){
					if(insertVertorFlag != 0){
						return;
					}
					// A progress view covers the page while the save runs off the main thread. The
					// worker then posts 201 with this view, so myHandler removes it and the layout
					// on the main thread.
					final View dialogView = getLayoutInflater().inflate(R.layout.insert_progress, null);
					showViewToPDF(dialogView);

					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							Log.v(TAG, "doSaveHandwriteInfo run");
							doSaveHandwriteInfo(true, false, full_handWriteView);
													
							Message msg = new Message();
							msg.what = 201;
							msg.obj = dialogView;
							myHandler.sendMessage(msg);
						}
					};
					new Thread(runnable).start();
				}else{
					Toast.makeText(context, "没有保存内容", Toast.LENGTH_SHORT).show();
				}
			}
		});
		btnEarse = (MyButton) view.findViewById(R.id.left);
		btnEarse.setIcon(R.drawable.kg_bg_earse_n);
		btnEarse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Erase mode hides every editing button including this one. Only btnClose stays
				// visible, and its handler restores the others.
				full_handWriteView.doEarseHandwriteInfo();
				btnUndo.setVisibility(View.GONE);
				btnRedo.setVisibility(View.GONE);
				btnClear.setVisibility(View.GONE);
				btnPen.setVisibility(View.GONE);
				btnSave.setVisibility(View.GONE);
				btnEarse.setVisibility(View.GONE);
			}
		});
		btnUndo = (MyButton) view.findViewById(R.id.progress);
		btnUndo.setIcon(R.drawable.kg_bg_undo_n);
		btnUndo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				full_handWriteView.doUndoHandwriteInfo();
			}
		});
		btnRedo = (MyButton) view.findViewById(R.id.lay_down);
		btnRedo.setIcon(R.drawable.kg_bg_redo_n);
		btnRedo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				full_handWriteView.doRedoHandwriteInfo();
			}
		});
		btnClear = (MyButton) view.findViewById(R.id.xlistview_header_arrow);
		btnClear.setIcon(R.drawable.kg_bg_clear_n);
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				full_handWriteView.doClearHandwriteInfo();
			}
		});
		btnPen = (MyButton) view.findViewById(R.id.textVisiblePassword);
		btnPen.setIcon(R.drawable.kg_bg_pen_n);
		btnPen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the key names demo_type, demo_size and demo_color to the view before
				// opening its pen settings.
				full_handWriteView.setPenSettingInfoName("demo_type","demo_size","demo_color");
				full_handWriteView.doSettingHandwriteInfo();
			}
		});
		
		company_textView =(TextView)view.findViewById(R.id.tv_attachment_count);
		// companyName is an inherited field shown in the signing screen.
		company_textView.setText(companyName);
		
		bottomBar = (RelativeLayout)view.findViewById(R.id.tvItemflag);
	
	}

	private int annotType;
	// 区域签章
	private View areaSignView;
	/**
	 * Locks the screen and opens area handwriting, then shows the area signature panel. The panel
	 * is created and added to the content view only on the first call, then reused and hidden with
	 * GONE. The listener is replaced on every call.
	 */
	private void showAreaSignWindow() {
		lockScreen();
		openAreaHandwrite(this);
		
		//构造待添加的View
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		if (areaSignView == null) {
			areaSignWindow = new AreaSignDialog(this, copyRight, false);
			areaSignView = areaSignWindow.get();
			addContentView(areaSignView, param);
		}
		areaSignView.setVisibility(View.VISIBLE);
		// isLocked blocks toolbar taps until the listener below clears it on save or close.
		isLocked = true;
		areaSignWindow.setSignatureListener(new AreaSignDialog.OnAreaSignatureListener() {
			@Override
			public void onSignatureSave(PDFHandWriteView areaHandWriteView, boolean isShowInfo , EditText content) {
				areaSignView.setVisibility(View.GONE);
				// The typed text is passed only when the panel asks to show it and it is
				// non-empty. Otherwise the overload without text is used.
				if(isShowInfo && !TextUtils.isEmpty(content.getText())){
					closeAreaHandwrite(areaHandWriteView, false, content);
				}else {
					closeAreaHandwrite(areaHandWriteView,false);
				}
				isLocked = false;
				unLockScreen();
			}
			
			@Override
			public void onSignatureClose() {
				areaSignView.setVisibility(View.GONE);
				closeAreaHandwrite();
				isLocked = false;
				unLockScreen();
			}
		});
	}

	/**
	 * Shows the dialog at once, then loads annotations of type index (1, 2 or 4 from the toolbar)
	 * on a worker thread, with an empty first argument. The list goes to myHandler as message 202,
	 * which fills the dialog.
	 */
	private void openAnnotationList(final int index) {
		note_dlg = new NoteDialog(context, this, index);
		note_dlg.show();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				ArrayList<Annotation> annot_list = getAnnotationNewList("", index);
				
				Message msg = new Message();
				msg.what = 202;
				Bundle bd = new Bundle();
				bd.putParcelableArrayList("annot_list", annot_list);
				msg.setData(bd);
				myHandler.sendMessage(msg);
			}
		};
		new Thread(runnable).start();
	}
	/**
	 * Before the camera starts, column 1 of the last MediaStore image row is stored under
	 * photo_info/photoPath so onActivityResult can tell whether a new row appeared. The photo
	 * itself goes to a timestamped file under tempphotos on external storage.
	 */
	private void takePicture(){
		
		systemPhotoUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		imagePath = Environment.getExternalStorageDirectory() + "/tempphotos/cameraphoto" + System.currentTimeMillis() + ".jpg";
		// The parent folder is created because the camera writes straight to this path.
		new File(imagePath).getParentFile().mkdirs();
		String newPath="";
		Cursor cur = getContentResolver().query(systemPhotoUri, null, null, null, null);
		// An empty table leaves newPath empty, so any row found later counts as different.
		if (cur.moveToFirst()) {
			cur.moveToLast();
			newPath = cur.getString(1);
		}
		SharedPreferences sf =getSharedPreferences("photo_info", MODE_PRIVATE);
		SharedPreferences.Editor editor = sf.edit();
		editor.putString("photoPath", newPath).commit();
		cur.close();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
		// Request code 100 is the one onActivityResult handles.
		startActivityForResult(intent, 100);
	}
	
	/**
	 * 拍照返回后插入图片。
	 *
	 * @param requestCode
	 *            请求码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		systemPhotoUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver resolve = getContentResolver();
		switch (requestCode) {
		case 100:
			// On success, if the last MediaStore row now differs from the one stored before the
			// shot, the file that row names is deleted. The photo at imagePath is then inserted
			// with the fixed values 0, 100, 600, 200 and 200.
			if (resultCode == RESULT_OK) {
				Cursor cur = resolve.query(systemPhotoUri, null, null, null, null);
				if (cur.moveToFirst()) { // 有数据
					cur.moveToLast();// 跳到最后
					String path = cur.getString(1);
					SharedPreferences sf =getSharedPreferences("photo_info", MODE_PRIVATE);
					String temPath = sf.getString("photoPath", "");
					if (!path.equals(temPath)) {
						File file = new File(path);
						if (file.exists()) {
							file.delete();
						}
					}
				}
				cur.close();
				insertImageByPosWithType(0, new File(imagePath), 100f, 600f, 200f, 200f, "");
			}
			break;
		}
	}

	/**
	 * Overwrites test_export.txt at the root of external storage with the UTF-8 text. Failures are
	 * only printed, and finally closes the stream either way.
	 */
	private void writeStringToTxt(String text) {
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(
					Environment.getExternalStorageDirectory()
							+ "/test_export.txt");
			fileOutputStream.write(text.getBytes("UTF-8"));
			fileOutputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeOutputStream(fileOutputStream);
		}
	}
	
	BroadcastReceiver receiver;

	@Override
	protected void loadFieldTemplates() {
		// Base templates load first. When demo_filltemplate is true, a LoadAnnots runnable then
		// runs on a new thread.
		super.loadFieldTemplates();

		if (getIntent().hasExtra("demo_filltemplate")) {
			boolean isFillTemplate = getIntent().getBooleanExtra(
					"demo_filltemplate", false);
			if (isFillTemplate) {
				new Thread(new LoadAnnots()).start();
			}
		}
	}

	public class LoadAnnots implements Runnable {

		@Override
		public void run() {

		}

	}

	/**
	 * Fills four text views from SerialNumberInfo indices 0 to 3, so the array needs at least four
	 * entries. They are shown in a popup half the screen wide, anchored to frameLayout and
	 * centered horizontally.
	 */
	public void showCertificateInfo(String[] SerialNumberInfo) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout linearLayout = (LinearLayout) inflater.inflate(
				R.layout.kg_certificateinfo_layout, null);
		TextView textView_almeTix = (TextView) linearLayout
				.findViewById(R.id.broadcast_tip);
		TextView textView_subject = (TextView) linearLayout
				.findViewById(R.id.symbol_row_two_4);
		TextView textView_validTo = (TextView) linearLayout
				.findViewById(R.id.digit_to_symbol);
		TextView textView_companyName = (TextView) linearLayout
				.findViewById(R.id.subject);
		textView_almeTix.setText(SerialNumberInfo[0]);
		textView_subject.setText(SerialNumberInfo[1]);
		textView_validTo.setText(SerialNumberInfo[2]);
		textView_companyName.setText(SerialNumberInfo[3]);
		PopupWindow certificateInfo_pop = new PopupWindow(linearLayout,
				(int)screenWidth/2, ViewGroup.LayoutParams.WRAP_CONTENT);
		certificateInfo_pop.setOutsideTouchable(true);
		certificateInfo_pop.showAtLocation(frameLayout, Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Turns each annotation into a JSON object of its string fields plus extras chosen by
	 * styleName: Stamp gets styleId 12, Text gets 0, Sound gets 17. Any other style gets neither
	 * styleId nor annotSignature. Returns the array text, or null after a JSONException.
	 */
	public String annotationToJson(List<Annotation> annotationlist) {
		try {
			JSONArray array = new JSONArray();
			for (int k = 0, size = annotationlist.size(); k < size; k++) {
				Annotation mAnnot = annotationlist.get(k);
				JSONObject obj = new JSONObject();
				String authorId = mAnnot.getAuthorId();
				String author = mAnnot.getAuthorName();
				String pageno = mAnnot.getPageNo();
				String x = mAnnot.getX();
				String y = mAnnot.getY();
				String width = mAnnot.getWidth();
				String height = mAnnot.getHeight();
				String styleName = mAnnot.getStyleName();
				String createtime = mAnnot.getCreateTime();
				String ack = mAnnot.getAnnoContent();
				String unType = mAnnot.getUnType();
				String annotId = mAnnot.getAnnotId();
				obj.put("annotId", annotId);
				Log.d(TAG, "annotId = "+annotId);
				obj.put("authorId", authorId);
				obj.put("authorName", author);
				obj.put("unType", unType);
				obj.put("styleName", styleName);
				obj.put("pageNo", pageno);
				obj.put("X", x);
				obj.put("Y", y);
				obj.put("width", width);
				obj.put("height", height);
				obj.put("createTime", createtime);
				obj.put("annotContent", ack);
				// For a stamp, content starting with q gets an empty signature, other content is
				// read as a file path and stored as hex, and null content adds nothing. org.json
				// drops a key put with a null value, so an unreadable file leaves annotSignature
				// out.
				if (mAnnot.getStyleName().equals("Stamp")) {
					obj.put("styleId", "12");
					if (ack == null) {

					} else {
						if (ack.startsWith("q")) {
							obj.put("annotSignature", "");
						} else {
							File file = new File(ack);
							obj.put("annotSignature",
									bytesToHexString(getBytesFromFile(file)));
						}
					}
				} else if (mAnnot.getStyleName().equals("Text")) {
					obj.put("styleId", "0");
					obj.put("annotSignature", "");
				} else if (mAnnot.getStyleName().equals("Sound")) {
					obj.put("styleId", "17");
					obj.put("annotSignature", "");
					// Sound format numbers are stored as strings and the raw samples as hex, which
					// doubles their length.
					obj.put("annotRate", String.valueOf(mAnnot.getSoundRate()));
					obj.put("annotChannels",
							String.valueOf(mAnnot.getSoundChannels()));
					obj.put("annotBitspersample",
							String.valueOf(mAnnot.getSoundBitspersample()));
					obj.put("soundData",bytesToHexString(mAnnot.getSoundData()));
				}
				array.put(obj);
			}
			Log.d("Kevin", "array.toString() : " + array.toString());
			return array.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Masks each byte to 0..255 and appends two lowercase hex digits, padding with a leading 0.
	 * Bytes 10 and -1 give 0a and ff, so {10, -1} yields 0aff. Null or empty input returns null,
	 * not an empty string.
	 */
	private String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	/**
	 * 读取文件的全部内容，失败时返回null
	 *
	 * @param file 要读取的文件
	 * @return byte[]
	 */
	private byte[] getBytesFromFile(File file) {
		if (file == null) {
			return null;
		}
		FileInputStream stream = null;
		ByteArrayOutputStream bo = null;
		try {
			// Copies the file through a 4 KB buffer until read returns -1. Both streams are closed
			// in finally, including after an IOException has returned null.
			stream = new FileInputStream(file);
			bo = new ByteArrayOutputStream(1024 * 4);
			byte[] buffer = new byte[1024 * 4];
			int n = 0;
			while ((n = stream.read(buffer)) != -1) {
				bo.write(buffer, 0, n);
			}
			return bo.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			IOUtil.closeOutputStream(bo);
			IOUtil.closeInputStream(stream);
		}
	}
}
