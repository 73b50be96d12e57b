/*
 * Shows either the user's favorite contacts or, when the launching intent sets isRecent, up to 50
 * people taken from chat sessions. The list is built in childOnCreate and rebuilt on the handler
 * whenever the broadcast receiver reports a favorite sync or change; an icon-change broadcast only
 * redraws the rows. Tapping a row opens that person's details. Long-pressing a favorite offers
 * removal, which calls ContactModule.delFavoriteContactors on a background thread and reports back
 * through the same handler. The receiver is registered with a permission in childOnCreate and
 * unregistered in onDestroy.
 */
package com.lorretec.eweixin.portalUI.contact;

import KK.EState;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.ListUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.funcplugin.contact.FavoritePersonAdaptor;
import com.lorretec.eweixin.portalUI.utils.CenterMenu;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;
import java.util.List;

public class FavoritePersonActivity extends TitleManageActivity {
	/**
	 * Message codes for the handler; REMOVE_FEQUENT_CONTACTOR carries the delete result in arg1.
	 */
	public static final int REFRESH_PERSON_CONTENT = 12;
	public static final int REFRESH_CONTACTOR_ICON = 13;
	protected static final int REMOVE_FEQUENT_CONTACTOR = 11;
	private ListView contactListView;
	private FavoritePersonAdaptor contactAdaptor;
	private InnerReceiver receiver;
	private View emptyLayout;
	private TextView emptyTips;
	/**
	 * Read from the "isRecent" intent extra. It switches the data source and the empty-list text,
	 * and it turns off long-press removal.
	 */
	private boolean isRecent;
	
	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.activity_favorite_person);
		isRecent = getIntent().getBooleanExtra("isRecent", false);
		setTitleName(getIntent().getStringExtra("title_name"));
		initUI();
		initContactList();
		receiver = new InnerReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("EWeixin.KK.fequentContactorSyncFinish");
		filter.addAction("EWeixin.KK.onlyfequentContactorChange");
		filter.addAction("EWeixin.KK.eweixin.contactorIconChange");
		// Only senders that hold the Constants.KK_BC_SECURE permission can deliver these
		// broadcasts to the receiver.
		context.registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null);
	}
	
	

	private void initUI() {
		contactListView = (ListView) findViewById(R.id.iv_add_cc);
		emptyLayout = findViewById(R.id.iv_accountInfo);
		emptyTips = (TextView) findViewById(R.id.rl_tradeDetail);
	}

	/**
	 * Created without a Looper argument, so it binds to the thread that builds the activity, the
	 * main thread; adapter updates from broadcasts and from the delete thread therefore all run
	 * there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == REFRESH_PERSON_CONTENT) {
				if (contactAdaptor != null) {
					List<PersonInfo> infos = getSortedFequentContacts();
					contactAdaptor.setDatas(infos);
					checkDataEmpty(infos);
				}
			}else if(msg.what == REMOVE_FEQUENT_CONTACTOR){
				WaittingDialog.endWaittingDialog();
				int status = msg.arg1;
				// Zero means the delete succeeded; any other value is appended to the failure
				// toast.
				if(status == 0){
					List<PersonInfo> infos = getSortedFequentContacts();
					contactAdaptor.setDatas(infos);
					checkDataEmpty(infos);
					CustemToast.showToast(context, getResources().getString(R.string.m03_del_favorit_person_succ));
				}else{
					CustemToast.showToast(context, getResources().getString(R.string.m03_del_favorit_person_fail)+status);
				}
			}else if(msg.what == REFRESH_CONTACTOR_ICON){
				if(contactAdaptor!=null)contactAdaptor.notifyDataSetChanged();
			}
		};
	};

	class InnerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("EWeixin.KK.fequentContactorSyncFinish")
					|| intent.getAction().equals("EWeixin.KK.onlyfequentContactorChange")) {
				handler.sendEmptyMessage(REFRESH_PERSON_CONTENT);
			}else if(intent.getAction().equals("EWeixin.KK.eweixin.contactorIconChange")){
				handler.sendEmptyMessage(REFRESH_CONTACTOR_ICON);
			}
		}
	}

	private void initContactList() {
		ItemClickListener itemClickListener = new ItemClickListener();
		LongItemClickListener longItemClickListener = new LongItemClickListener();
		List<PersonInfo> infos = getSortedFequentContacts();
		contactAdaptor = new FavoritePersonAdaptor(context, infos);
		contactListView.setAdapter(contactAdaptor);
		contactListView.setOnItemClickListener(itemClickListener);
		contactListView.setOnItemLongClickListener(longItemClickListener);
		checkDataEmpty(infos);
	}

	private void checkDataEmpty(List<PersonInfo> infoes) {
		if (ListUtil.isEmpty(infoes)) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyTips.setText(getString(isRecent ? R.string.m03_recent_person_empty : R.string.m03_favorit_person_empty));
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			PersonInfo info = (PersonInfo) contactAdaptor.getItem(position);
			Intent intent = new Intent(context, ShowPersonDetailActivity.class);
			intent.putExtra("userID", info.userID);
			startActivity(intent);
		}
	}

	class LongItemClickListener implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
			final PersonInfo info = (PersonInfo) contactAdaptor.getItem(position);
			// Removal is offered only for favorites with a non-negative user ID; returning false
			// leaves the long press unhandled.
			if(info.userID<0||isRecent){
				return false;
			}
			CenterMenu menu=new CenterMenu((Activity) context);
			menu.setTitle(info.userName);
			menu.generateMenu(new String[]{getResources().getString(R.string.m03_del_favorit_person)});
			menu.setOnItemClickListener(new com.lorretec.eweixin.portalUI.utils.CenterMenu.OnItemClickListener() {
				
				@Override
				public void onItemClick(int whichItem) {
					if(whichItem==0){
						WaittingDialog.initWaittingDialog(context, getResources().getString(R.string.m03_waiting));
						// The delete call runs off the main thread, and its result comes back
						// through the handler, which also closes the waiting dialog.
						new Thread() {
							@Override
							public void run() {
								int errno = ContactModule.getInstance().delFavoriteContactors(
									new int[] { info.userID });

							Message msg = handler.obtainMessage();
							msg.what = REMOVE_FEQUENT_CONTACTOR;
							msg.arg1 = errno;
							handler.sendMessage(msg);
							};
		
						}.start();
					}
				}
			});
			return true;
			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in childOnCreate, so no broadcasts reach the handler after
		// the activity is gone.
		if (receiver != null)
			context.unregisterReceiver(receiver);
	}
	
	/**
	 * Returns a new list in either mode: the recent list is built fresh and the favorites are
	 * copied, so setDatas never receives ContactModule's own list.
	 */
	private List<PersonInfo> getSortedFequentContacts(){
		List<PersonInfo> results = new ArrayList<PersonInfo>();
		
		if(isRecent){
			results = getRecentPersonList();
		}else{
			List<PersonInfo> fequentContactorList = new ArrayList<PersonInfo>();
			fequentContactorList = ContactModule.getInstance().getFavoritePersons();
			results = new ArrayList<PersonInfo>(fequentContactorList);
		}
		return results;
	}

	/**
	 * Walks the sessions in the order getFilterSessionList(1) returns them and keeps the persons
	 * that exist and are in the Valid state, skipping sessions whose typeId has no person. It
	 * stops once 50 people have been collected.
	 */
	private List<PersonInfo> getRecentPersonList(){
		ArrayList<ChatSession> sessions = ChatModule.getInstance().getFilterSessionList(1);
		List<PersonInfo> personlist = new ArrayList<PersonInfo>();
		for (ChatSession chatSession : sessions) {
			PersonInfo person = ContactModule.getInstance().getPerson(
					chatSession.typeId);
			if (person != null && person.userState == EState.Valid) {
				personlist.add(person);
			}
			
			if(personlist.size()==50){
				break;
			}

		}
		return personlist;
	}
}
