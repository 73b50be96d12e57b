/*
 * Shows how much storage each chat session's files use, lets the user pick sessions, and deletes
 * every file of the picked sessions. The session list comes from StorageManager once, in initView.
 * The activity and its adapter share that list and the adapter's selection list. A tap on a row or
 * its checkbox toggles one entry, and the header button selects or clears all; each change
 * refreshes the header text and the delete button. Delete first needs a connected command channel
 * and a confirmation, then removes files on a worker thread, and a Handler on the creating thread
 * updates the list and reports counts.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.commonUI.util.OptionDialog;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.PersonNameManager;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.featurePlugin.FeaturePluginManager;
import com.lorretec.eweixin.portal.file.KKFileManager;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portal.storageManage.SessionStorageData;
import com.lorretec.eweixin.portal.storageManage.StorageManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ClearSessionStorageActivity extends TitleManageActivity{
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Loaded once in initView; the same list object is handed to the adapter and later passed back
	 * to setDatas, so row positions index both.
	 */
	List<SessionStorageData> initDatas;
	public static final int SESSION_LIST_SHOW_COUNT = 300;//列表每次显示消息个数

	int currentIndex = SESSION_LIST_SHOW_COUNT;

	ListView listView;
	TextView selectTextView;
	TextView selectSummaryTextView;
	TextView deleteTextView;
	LinearLayout noMessageHint;
	LinearLayout actionLayout;
	/**
	 * Created in initView; its selection list is also read by doDelete, the Handler and the
	 * header-state methods.
	 */
	MyAdatper adatper;
	ImageView selectButton;
	boolean allSelectFlag = false;

	/**
	 * Filled by the deletion thread with each session whose file loop finished, then read and
	 * cleared by the Handler on the UI thread.
	 */
	List<SessionStorageData> successList =new ArrayList<>();

	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		initView();
	}

	@Override
	protected void onClickBack() {
		super.onClickBack();
		this.finish();
	}

	/**
	 * Holds the row's child views so a recycled row skips findViewById.
	 */
	public static class ViewHolder{
	    public ImageView head_pic;
		public TextView sessionName;
		public TextView storageSize;
		public ImageView selectButton;
		public RelativeLayout mainLayout;
	}

	/**
	 * Selection is kept as a separate list of the same objects, so the checkbox state shown in
	 * getView is found by contains/equals rather than by position.
	 */
	public class MyAdatper extends BaseAdapter{
		List<SessionStorageData> datas = new ArrayList<SessionStorageData>();
		List<SessionStorageData> selectList = new ArrayList<SessionStorageData>();

		public MyAdatper(List<SessionStorageData> data){
			datas = data;
		}

		/**
		 * Only ever called with initDatas here, after the Handler has removed deleted sessions
		 * from it.
		 */
		public void setDatas(List<SessionStorageData> data){
			this.datas =data;
			this.notifyDataSetChanged();
		}

		//获取已选择列表
		public List<SessionStorageData> getSelectedList(){
			// Returns the live list, not a copy, so removals by the Handler and reads by doDelete
			// act on the adapter's own selection.
			return this.selectList;
		}

		/**
		 * Clearing first keeps an entry from being added twice; afterwards the selection size
		 * equals the data size, which isAllSelected treats as all selected.
		 */
		public void allSelect(){
			selectList.clear();
			selectList.addAll(datas);
			notifyDataSetChanged();
		}

		public void cancelAllSelect(){
			selectList.clear();
			notifyDataSetChanged();
		}

		//处理选中或取消
		public void handleSelect(int position){
			// Indexes initDatas, which is the same list as datas, so the position from a row click
			// or checkbox matches the shown row. The contains check means a second tap on the same
			// session removes it instead of adding a duplicate.
			SessionStorageData sessionStorage = initDatas.get(position);
			if (selectList.contains(sessionStorage)){
				selectList.remove(sessionStorage);
			}else{
				selectList.add(sessionStorage);
			}
			notifyDataSetChanged();
			setSelectState();
		}


		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView( final int position, View convertView, ViewGroup parent) {
			final SessionStorageData sessionStorage = datas.get(position);
			ViewHolder viewHolder = null;
			// A new row is inflated only when the list has none to recycle; otherwise the holder
			// stored in the tag is reused.
			if(convertView==null){
				viewHolder = new ViewHolder();
				convertView = View.inflate(context, R.layout.storage_manage_clear_session_item, null);

				viewHolder.head_pic = (ImageView) convertView.findViewById(com.jrmf360.rplib.R.id.cell_email_line);
				viewHolder.sessionName = (TextView) convertView.findViewById(R.id.session_name);
				viewHolder.storageSize= (TextView) convertView.findViewById(R.id.storage_size);
				viewHolder.selectButton=(ImageView) convertView.findViewById(R.id.selectButton);
				viewHolder.mainLayout = (RelativeLayout) convertView.findViewById(com.jrmf360.rplib.R.id.layout_step1);

				convertView.setTag(viewHolder);

			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.selectButton.setVisibility(View.VISIBLE);
			if(selectList.contains(sessionStorage)){
				viewHolder.selectButton.setBackgroundResource(R.drawable.checkbox_checked);
			}else{
				viewHolder.selectButton.setBackgroundResource(R.drawable.checkbox_normal);
			}
			// The position is final and captured per bind, so a recycled checkbox always toggles
			// the row it now shows and not the one it was first created for.
			viewHolder.selectButton.setOnClickListener(null);
			viewHolder.selectButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleSelect(position);
				}
			});
			//刷新布局
			convertView.findViewById(com.jrmf360.rplib.R.id.tv_bottom_tip);
			// Text and layout sizes are applied again on every bind, for new and recycled rows
			// alike.
			BaseRefreshStrategy size17 = new TextSizeStrategy(17);
			BaseRefreshStrategy size13 = new TextSizeStrategy(13);

			size17.refreshSelf(viewHolder.storageSize);
			size13.refreshSelf(viewHolder.sessionName);

			new ImageSizeStrategy(48).refreshSelf(viewHolder.head_pic);
			new LayoutSizeStrategy(0,70,74,78).refreshSelf(viewHolder.mainLayout);

			ChatSession sessionInfo = sessionStorage.sessionInfo;
            Bitmap icon = null;
			// typeName is the default label; some cases below replace it with a looked-up name.
			viewHolder.sessionName.setText(sessionInfo.typeName);
			String name="";
			switch (sessionInfo.sessionType){
				case Group:
					//群聊
					icon = ChatGroupModule.getInstance().getChatGroupIcon(sessionInfo.typeId, ChatGroup.ChatGroupType.GROUP);
                    break;
				case Discuss:
					//讨论组
					icon = ChatGroupModule.getInstance().getChatGroupIcon(sessionInfo.typeId, ChatGroup.ChatGroupType.DISCUSS);
                    break;
				case Service:
					icon = PublicServiceModule.getInstance().getPublicServiceIcon(sessionInfo.typeId);

                    PublicSrv ps = PublicServiceModule.getInstance().getPublicSrv(sessionInfo.typeId);
                    if(ps != null)
                        viewHolder.sessionName.setText(ps.name);
                    else
                        viewHolder.sessionName.setText(sessionInfo.typeName);
					break;
				case P2P:
					
					// A P2P session whose id is the current user's own id is shown with the
					// computer icon and the string resource for "my PC".
					if ((sessionInfo.typeId == UserManager.getInstance().getCurrUserID()) && (sessionInfo.sessionType == EMessageSessionType.P2P)) {
						icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.computer_icon)).getBitmap();
	                    viewHolder.sessionName.setText(getResources().getString(R.string.m01_str_session_mypc));
					}else {
						PersonNameManager.SimplePersonInfo spi = PersonNameManager.getInstance().asyncPersoninfo(sessionInfo.typeId);
						if (spi != null) {
	                    	name = spi.getNameN18i();
	                        viewHolder.sessionName.setText(name);
	                    } else {
	                        viewHolder.sessionName.setText(sessionInfo.typeName);
	                    }
	                    // name is still the empty string when no person info was returned, and
	                    // that empty name is what is passed to the icon lookup.
	                    icon = ContactModule.getInstance().getPersonIcon(sessionInfo.typeId,name);

					}
                    break;
				case App:
					icon = AppModule.getInstance().getAppIcon(sessionInfo.typeId+"");
                    // The app icon is rounded with a radius of 90 dp converted to pixels for this
                    // device.
                    icon = BitmapUtil.toRoundCorner(icon, AndroidUtil.dip2px(context, 90.0F));

                    String appName = AppModule.getInstance().getAppName(sessionInfo.typeId + "");
                    // An empty app name falls back to the session's typeName.
                    viewHolder.sessionName.setText(appName.equals("") ? sessionInfo.typeName : appName);
                    break;
				case Broadcast:
					icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.broadcast_icon);
					viewHolder.sessionName.setText(context.getResources().getString(R.string.m02_str_chat_broadcast_msg));
					break;
				case SMS:
					icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.broadcast_icon);
		               viewHolder.sessionName.setText(context.getResources().getString(R.string.m02_msg_sms));
		               break;
				case FeaturePlugin:
					// The plugin icon is looked up by createrName, and the label stays typeName.
					icon = FeaturePluginManager.getInstance().getPluginIcon(sessionInfo.createrName);
					break;
			}
			// A session type that matches no case leaves icon null, so the image is cleared and a
			// recycled row does not keep the previous row's icon.
			viewHolder.head_pic.setImageBitmap(icon);
			viewHolder.storageSize.setText(FileUtil.convertFileSize(sessionStorage.size));

			return convertView;
		}


	}


	private void initView() {
		int LAYOUT_RES_ID = R.layout.m05_storage_manage_clear_session_activity;
		int LISTVIEW_VIEW_ID = com.jrmf360.rplib.R.id.iv_bankCardIcon;
		int SELECT_TEXT_VIEW_ID = R.id.selectTextView;
		int DELETE_TEXT_VIEW_ID = com.jrmf360.rplib.R.id.layout_vibrate_notify;
		int SELECT_SUMMARY_TEXTVIEW_ID = R.id.selectedSummary;
		int SELECT_BUTTON_ID = R.id.selectButton;
		int HINT_LAYOUT_ID = com.jrmf360.rplib.R.id.function_name;
		int ACTION_LAYOUT_ID = com.jrmf360.rplib.R.id.cap_char_row_one_4 ;
		this.setContentView(LAYOUT_RES_ID);
		listView = (ListView) this.findViewById(LISTVIEW_VIEW_ID);
		selectTextView = (TextView) this.findViewById(SELECT_TEXT_VIEW_ID);
		deleteTextView = (TextView) this.findViewById(DELETE_TEXT_VIEW_ID);
		selectSummaryTextView = (TextView) this.findViewById(SELECT_SUMMARY_TEXTVIEW_ID);
		selectButton = (ImageView) this.findViewById(SELECT_BUTTON_ID);

		//没有数据的提示布局
		noMessageHint = (LinearLayout)findViewById(HINT_LAYOUT_ID);
		actionLayout = (LinearLayout) findViewById(ACTION_LAYOUT_ID);

		// Read once; later changes come only from the Handler removing deleted sessions from this
		// same list.
		initDatas = StorageManager.getInstance().getSessionStorageDatas();
		adatper = new MyAdatper(initDatas);
		listView.setAdapter(adatper);

		selectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no sessions, sizes 0 == 0 would count as all selected, so the button does
				// nothing.
				if (initDatas.size() ==0){
					return;
				}
				// Acts as a toggle: when every session is selected it clears the selection,
				// otherwise it selects all, then refreshes the header and delete button.
				if(isAllSelected()){
					adatper.cancelAllSelect();
				}else{
					adatper.allSelect();
				}
				setSelectState();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adatper.handleSelect(position);
			}
		});



		//删除方法
        deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	//判断网络
            	CommunicatorManagerInterface.ConnState state = CommunicatorManager.getInstance().getCmdConnectState();//获取命令通道连接状态
    			// Any state other than CONNECT shows a toast and returns before the confirmation
    			// dialog is built.
    			if(state!= CommunicatorManagerInterface.ConnState.CONNECT){  //没有网络的时候弹出提示
    				Toast.makeText(context, "没有网络", Toast.LENGTH_SHORT).show();
    				return;
    			}
    			// Only the sure button leads to doDelete; cancel does nothing.
    			OptionDialog dialog = new OptionDialog(context);
    			dialog.showOption(false, true);
    			dialog.setTitleStr(context.getResources().getString(R.string.m07_record_action_dialog_title));
    			dialog.setButton1Text(context.getResources().getString(R.string.m07_record_action_dialog_button_cancel));
    			dialog.setButton2Text(context.getResources().getString(R.string.m07_record_action_dialog_button_sure));
    			dialog.setMessage(context.getResources().getString(R.string.m05_storage_manage_clear_session_confirm_delete));
    			dialog.setClickListener(new OptionDialog.OnPopuClickListener() {
    				@Override
    				public void onSureClick(boolean checked) {
    					doDelete();
    				}
    				
    				@Override
    				public void onCancelClick() {
    				}
    			});
    			dialog.show();

            }
        });

		// The no-argument Handler uses the looper of the thread running initView, so this code
		// runs there after the deletion thread posts message 0.
		handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				WaittingDialog.endWaittingDialog();

				List<SessionStorageData> selectedList = adatper.getSelectedList();

				// Both counts are taken before the loop below removes entries; counted afterwards,
				// allSize would shrink. Example: 5 selected, 3 in successList gives the toast "成功
				// 3 条 , 失败 2 条".
				int successListSize = successList.size();
				int allSize = selectedList.size();
				//更新数据
				for (SessionStorageData sessionStorageData: successList){
					initDatas.remove(sessionStorageData);
					selectedList.remove(sessionStorageData);
				}
				if (successListSize ==allSize){
					Toast.makeText(context,"操作成功",Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(context,"成功 " + successListSize + " 条  , "+"失败 "+(allSize-successListSize)+" 条",Toast.LENGTH_SHORT).show();

				}
				adatper.setDatas(initDatas);
				setSelectState();
				// Cleared so the next deletion counts only its own results. checkNoSession runs
				// after setSelectState, so with an empty list it replaces the "cancel all" text
				// that 0 == 0 would produce.
				successList.clear();

				//检查是否要显示无会话提示
				checkNoSession();

			}
		};

		setTitleName(getResources().getString(R.string.m05_storage_manage_title_clear_im_img_and_voice));
		// Sets the empty-hint layout and the initial disabled delete state before any selection.
		this.checkNoSession();
		this.setDeleteButtonState();
	}


	Handler handler;

	//删除文件
	private void doDelete() {
		final List<SessionStorageData> selectedList=adatper.getSelectedList();
		// Returns before the waiting dialog, so no dialog is left open when nothing is selected.
		if (selectedList.size() ==0){
			return;
		}
		// Closed by the Handler, which runs after the worker thread has looped over every selected
		// session.
		WaittingDialog.initWaittingDialog(context,"");

		// Iterates the adapter's live selection list off the UI thread, calling deleteKKFile for
		// each stored file path.
		new Thread(){
			@Override
			public void run() {
				for (SessionStorageData sessionStorageData: selectedList){
					for (String filePath: sessionStorageData.allSessionFilePathList){
						KKFileManager.getInstance().deleteKKFile(filePath);
					}
					// A session is added once all of its paths have been passed to deleteKKFile.
					successList.add(sessionStorageData);
				}
				// Posts back to the Handler so the list and views change only on the Handler's
				// thread.
				handler.sendEmptyMessage(0);
			}
		}.start();

	}

	//判断是否已经全选
	private boolean isAllSelected(){
		// Compares counts only; an empty selection with an empty list counts as all selected.
		if(adatper.getSelectedList().size() == initDatas.size()){
			return true;
		}else{
			return false;
		}
	}

	private void checkNoSession(){
		// With no sessions, the action bar is hidden and the header is reset to the "select all"
		// text and the unselect image.
		if(initDatas.size()==0){
			noMessageHint.setVisibility(View.VISIBLE);
			selectTextView.setText(getResources().getString(R.string.m03_l_session_manage_all_select));
			selectButton.setBackgroundResource(R.drawable.m03_session_manage_unselect);
			actionLayout.setVisibility(View.GONE);
		}else{
			noMessageHint.setVisibility(View.GONE);
			actionLayout.setVisibility(View.VISIBLE);
		}

	}

	//设置选择状态
	private void setSelectState(){
		// Header text and checkbox image follow isAllSelected; the delete button state is
		// refreshed with it on every change.
		if(isAllSelected()){
			selectTextView.setText(getResources().getString(R.string.m03_l_session_manage_all_cancel_select));
			selectButton.setBackgroundResource(R.drawable.checkbox_checked);
		}else{
			selectTextView.setText(getResources().getString(R.string.m03_l_session_manage_all_select));
			selectButton.setBackgroundResource(R.drawable.checkbox_normal);
		}
		setDeleteButtonState();
	}

	//设置删除按钮状态
	private void setDeleteButtonState(){
		List<SessionStorageData> selectedList = adatper.getSelectedList();
		// With nothing selected, the delete view is grey and disabled and the summary shows 0B.
		if(selectedList.size()==0){
			deleteTextView.setTextColor(Color.GRAY);
			deleteTextView.setEnabled(false);
			selectSummaryTextView.setText(getResources().getString(R.string.m05_storage_manage_clear_file_selected) + "0"+"B");
		}else{
			deleteTextView.setTextColor(Color.RED);
			deleteTextView.setEnabled(true);
			// Sums the raw sizes of the selected sessions before formatting, e.g. 1024 and 2048
			// give 3072 for convertFileSize.
			long totalSize = 0;
			for (SessionStorageData sessionStorageData:selectedList){
				totalSize += sessionStorageData.size;
			}

			selectSummaryTextView.setText(getResources().getString(R.string.m05_storage_manage_clear_file_selected) + FileUtil.convertFileSize(totalSize));
		}

	}


}
