/*
 * Lets the user pick phone contacts and hands them back to the calling screen. The "mode" extra
 * selects a phone-number list (2) or a name list (1). initData reads contacts on a background
 * thread, and handler then installs the matching sorted adapter on the main thread. Checking a
 * row, or tapping a search result, stores the contact in the shared ChooseData select map under a
 * phone+id or name+id key, and changeNumber shows the map size on the finish button. Typing in the
 * search box swaps the list to a search adapter over filterDateList, and the finish button strips
 * punctuation from the numbers and returns the selected contacts as the result.
 */
package com.lorretec.eweixin.portalUI.phoneContacts;

import com.lorretec.eweixin.portalUI.contact.SideBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.util.CharacterParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectContactsActivity extends TitleManageActivity{

	private Button mTv;
	private TextView mTitle;// title textview
	private ListView Sortlist;
	private EditText searchText;
	private SearchNameResultAdaptor searchNameAdaptor;
	private SearchPhoneResultAdaptor searchAdaptor;
	LinearLayout loadingFrame;
	private LinearLayout contentLayout;
	private Button select_complete;
	private TextView noResultText;
	private Button cancelButton;
	private LinearLayout shadowLayer;
	private ContactSortAdapter adapter;
	private ContactSortNameAdapter adapterByName;
	/**
	 * Full contact list for the current mode, written by the loading thread and again by handler;
	 * filterData searches it.
	 */
	private List<ContactInfoModle> readContacts;
	private CharacterParser characterParser;

	//拼音比较器
	private PinyinComparator pinyinComparator;
	private List<ContactInfoModle> SourceDateList;  

	private SideBar sideBar;
	private TextView dialog;

	private LinearLayout title_bar;
	private FrameLayout titleBar;
	private List<ContactInfoModle> name_data;
	private ListView listView;
	private TextView mDialogText;

	/**
	 * Current search results; SearchItemClickListener indexes it by list position, so it must be
	 * the list behind the adapter on screen.
	 */
	private List<ContactInfoModle> filterDateList;
	private SearchItemClickListener searchItemClickListener;

	private AdapterView.OnItemClickListener itemClickListener;
	
	private int mode; //选择方式：值为2，按号码选择；值为1，按姓名选择
	protected static final int NUMBER_ONLY = 0;
	protected static final int NAME_ONLY = 1;

	boolean isSticky = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉系统默认标题栏
		
		setContentView(R.layout.activity_select_phone_contact);

		// Order matters: initViews finds the views and sets up the waiting dialog, initData starts
		// loading into Sortlist, and initLintener attaches listeners to the views found here.
		initViews();
		
		initData();
		
		initLintener();
	}
	
	private void initData() {
		Intent intent = this.getIntent();
		// mode is 0 when the extra is absent, and then neither loading branch runs and no list
		// adapter is set.
		mode = intent.getIntExtra("mode", 0);
		
		if(2==mode) {
			// Contacts are read off the main thread, and the result is posted to handler with what
			// 0, so views are touched only from handleMessage.
			new Thread(new Runnable() {
				@Override
				public void run() {
					readContacts = ContactUtil.getContact(SelectContactsActivity.this);
					
					Message msg = handler.obtainMessage();
					msg.what = 0;
					msg.obj = readContacts;
					
					handler.sendMessage(msg);
				}
			}).start();
			
		}else if(NAME_ONLY==mode) {
			// Same as above, but with what 1 so that handler builds the name adapter.
			new Thread(new Runnable() {
				@Override
				public void run() {
					readContacts = ContactUtil.getContactsShowName(SelectContactsActivity.this);
					
					Message msg = handler.obtainMessage();
					msg.what = 1;
					msg.obj = readContacts;
					
					handler.sendMessage(msg);
				}
			}).start();
		}
		// Created once and reused for every search that filterData runs.
		searchItemClickListener  = new SearchItemClickListener();
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may update views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Closes the waiting dialog for every message, whatever its what code.
			WaittingDialog.endWaittingDialog();

			switch (msg.what) {
			case 0:
				readContacts = (List<ContactInfoModle>) msg.obj;
				// Rows report their checkbox changes through checkBoxCallback, which maintains the
				// shared selection map.
				adapter = new ContactSortAdapter(SelectContactsActivity.this, readContacts,checkBoxCallback);
				Sortlist.setAdapter(adapter);  
				adapter.notifyDataSetChanged();

				break;

			case 1:
				readContacts = (List<ContactInfoModle>) msg.obj;
				adapterByName = new ContactSortNameAdapter(SelectContactsActivity.this, readContacts,checkBoxCallback);
				Sortlist.setAdapter(adapterByName);  
				adapterByName.notifyDataSetChanged();

				break;
			default:
				break;
			}

		}
	};

	/**
	 * Keeps ChooseData's selectMap in step with the checkboxes. The key is phone+id in mode 2 and
	 * name+id in name mode, e.g. phone 13800000000 and id 7 give "138000000007".
	 * SearchItemClickListener uses the same keys, so a contact chosen either way occupies a single
	 * entry.
	 */
	CheckBoxCallBack checkBoxCallback = new CheckBoxCallBack() {
		@Override
		public void onCheckedChanged(ContactInfoModle contactInfoModle, boolean isChecked) {
			List<ContactInfoModle> selectList = ChooseData.getInstance().getSelectList();
			List<ContactInfoModle> seach_result_list = ChooseData.getInstance().getSearch_result_list();
			HashMap<String, ContactInfoModle> selectMap = ChooseData.getInstance().getselectMap();

			//对选中的联系人处理
			if(isChecked){
				if(2==mode ) {
					// When the key is already present, the object stored first stays in place.
					if(!selectMap.containsKey(contactInfoModle.getPhone()+contactInfoModle.getId()  )){//没有联系人存在则添加
						selectMap.put(contactInfoModle.getPhone()+contactInfoModle.getId(),	contactInfoModle);
					}
				}else if(NAME_ONLY==mode ) {
					if(!selectMap.containsKey(contactInfoModle.getName()+contactInfoModle.getId()  )){//没有联系人存在则添加
						selectMap.put(contactInfoModle.getName()+contactInfoModle.getId(),	contactInfoModle);
					}
				}
				changeNumber();
			}else{    //取消了选中，则集合中移除对应的集合
				if(2==mode ) {
					// Removing a key that is not in the map has no effect, so unchecking an
					// unselected row is harmless.
					selectMap.remove(contactInfoModle.getPhone()+contactInfoModle.getId());
				}else if(NAME_ONLY==mode ) {
					selectMap.remove(contactInfoModle.getName()+contactInfoModle.getId());
				}
				changeNumber();
			}
			changeNumber();
		}
	};

	private void initViews() {
		// Prepares the dialog that handleMessage ends once contacts are loaded.
		WaittingDialog.initWaittingDialog(SelectContactsActivity.this, "正在读取中，请稍候.....");

		//实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);  
		dialog = (TextView) findViewById(com.jrmf360.rplib.R.id.text_s);
		// The side bar shows the letter being touched in this text view.
		sideBar.setTextView(dialog);
		
		loadingFrame = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.menu3);
		
		searchText = (EditText) findViewById(com.ebensz.eink.R.id.edit_text);
		
		cancelButton = (Button) findViewById(com.jrmf360.rplib.R.id.see_source_pic);
	    
		shadowLayer = (LinearLayout) findViewById(R.id.shadowLayer);
		
		contentLayout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.cet_confirm_pwd);
		
		title_bar = (LinearLayout) findViewById(R.id.title_layout);
		
		Sortlist = (ListView) findViewById(com.jrmf360.rplib.R.id.iv_add_cc);
		
		select_complete = (Button) findViewById(R.id.select_complete_text);
				
		noResultText = (TextView) findViewById(com.jrmf360.rplib.R.id.function_space);
		
		mTitle = (TextView)this.findViewById(androidx.emoji.R.id.title);
		
		mTitle.setText("手机通讯录");
	    
		// Cancel is shown only while the search box has focus; the focus listener toggles it.
		cancelButton.setVisibility(View.GONE);
		
		LinearLayout mBack = (LinearLayout) this.findViewById(com.jrmf360.rplib.R.id.iv_arrow);
		// Tapping this area only hides the soft keyboard; it does not close the screen.
		mBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			}
		});
	}
	
	private void initLintener() {

		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		
	   searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){//获取到焦点
					// Each time the search box gains focus, the shared search-result list starts
					// empty.
					ChooseData.getInstance().getSearch_result_list().clear();
					// While searching, the title bar is hidden and a shadow layer covers the list;
					// losing focus reverses both.
					title_bar.setVisibility(View.GONE);
					shadowLayer.setVisibility(View.VISIBLE);
					cancelButton.setVisibility(View.VISIBLE);
					
				}else{//失去焦点
					title_bar.setVisibility(View.VISIBLE);
					shadowLayer.setVisibility(View.GONE);
					cancelButton.setVisibility(View.GONE);
				}
			}
		});
	    
	    select_complete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Snapshot of the selectMap values, in HashMap iteration order.
				ArrayList<ContactInfoModle> lastSelectContact = getLastSelectContact();
				
				if(2==mode ) {
					
					for (ContactInfoModle c : lastSelectContact) {
						
						String number = c.getPhone();
						// Numbers are cleaned in place, so the contact objects still held in
						// selectMap change as well.
						c.setPhone(formatString(number));
						
					}
					
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The caller reads the list from the "return" bundle under the "contact" key.
					bundle.putSerializable("contact", lastSelectContact);
					intent.putExtra("return", bundle);
	                setResult(Activity.RESULT_OK, intent);  
	                finish(); 
				}else if(NAME_ONLY==mode) {
					
					for (ContactInfoModle c : lastSelectContact) {
						
						// In name mode a contact carries several numbers; each one is cleaned, and
						// the contact gets a new list.
						List<String> numberList = c.getNumber();
						
						ArrayList<String> newNumberList = new ArrayList<String>();
						
						for (String string : numberList) {
							newNumberList.add(formatString(string));
						}
						
						c.setNumber(newNumberList);
						
					}
					
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("contact", lastSelectContact);
					intent.putExtra("return", bundle);
	                setResult(Activity.RESULT_OK, intent);  
	                finish(); 
				}else {
					// In any other mode, the screen closes only when nothing is selected, with
					// Activity.RESULT_CANCELED.
					if(lastSelectContact.size()==0) {//没有选择任何联系人
						Intent intent = new Intent();  
		                setResult(Activity.RESULT_CANCELED, intent);  
		                finish();
					}
				}
					
			}
		});
		
		searchText.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String data = s.toString();
				
				// Clearing the box restores the full sorted adapter, removes the search click
				// listener, and shows the side bar and shadow layer again.
				if( "".equals(data)){
					if(2==mode ) {
						Sortlist.setAdapter(adapter);  
						Sortlist.setOnItemClickListener(null);
						shadowLayer.setVisibility(View.VISIBLE);
						sideBar.setVisibility(View.VISIBLE);
						noResultText.setVisibility(View.GONE);
					}else if(NAME_ONLY==mode ) {
						Sortlist.setAdapter(adapterByName);  
						Sortlist.setOnItemClickListener(null);
						shadowLayer.setVisibility(View.VISIBLE);
						sideBar.setVisibility(View.VISIBLE);
						noResultText.setVisibility(View.GONE);
					}
				}else{
					// Any non-empty text reruns the whole search over readContacts on every
					// keystroke.
					filterData(data);
				}
				
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});

		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The search key only hides the keyboard and the no-result text, since the text
				// watcher already keeps results up to date.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					
					noResultText.setVisibility(View.GONE);
					((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SelectContactsActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					return true;
				}
				return false;

			}
		});
		// Cancel clears the text first. The text watcher then restores the full adapter and shows
		// the shadow layer, and the GONE call below hides it again.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(2==mode ) {
					searchText.setText("");
					Sortlist.setAdapter(adapter);  
					Sortlist.setOnItemClickListener(null);
					sideBar.setVisibility(View.VISIBLE);
					noResultText.setVisibility(View.GONE);
					shadowLayer.setVisibility(View.GONE);
					((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE) ).hideSoftInputFromWindow(SelectContactsActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					searchText.clearFocus();
				}else if(NAME_ONLY==mode ) {
					searchText.setText("");
					Sortlist.setAdapter(adapterByName);  
					Sortlist.setOnItemClickListener(null );
					sideBar.setVisibility(View.VISIBLE);
					noResultText.setVisibility(View.GONE);
					shadowLayer.setVisibility(View.GONE);
					((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE) ).hideSoftInputFromWindow(SelectContactsActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					searchText.clearFocus();
				}
				
			}
		});
		
		// Tapping the shadow ends the search: clearing focus fires the focus listener, which
		// restores the title bar and hides cancel.
		shadowLayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shadowLayer.setVisibility(View.GONE);
				((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE) ).hideSoftInputFromWindow(SelectContactsActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				searchText.clearFocus();
				
			}
		});

		//设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The side bar scrolls to the first row in the touched letter's section; a
				// position of -1 leaves the list where it is.
				if(2==mode ) {
					
					//该字母首次出现的位置
					int position = adapter.getPositionForSection(s.charAt(0));
					if(position != -1){
						Sortlist.setSelection(position);
					}
					
				}else if(NAME_ONLY==mode) {
					//该字母首次出现的位置
					int position = adapterByName.getPositionForSection(s.charAt(0));
					if(position != -1){
						Sortlist.setSelection(position);
					}
				}
			}
		});

		// Tapping a row in the full list shows the contact's name. This listener is set only here,
		// so once a search has replaced or cleared it, full-list taps no longer show the toast.
		Sortlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//这里要利用adapter.getItem(position)来获取当前position所对应的对象
				Toast.makeText(getApplication(), ((ContactInfoModle)parent.getItemAtPosition(position)).getName(), Toast.LENGTH_SHORT).show();
			}
		});
		

	}
	
	/**
	 * 为ListView填充数据
	 * @param date
	 * @return
	 */
	private List<ContactInfoModle> filledData(List<ContactInfoModle> date){  
		// Assigns each contact its side-bar section in place and returns the contacts in the same
		// order; no sorting happens here.
		List<ContactInfoModle> mSortList = new ArrayList<ContactInfoModle>();
		
		for(int i=0; i<date.size(); i++){  
			ContactInfoModle sortModel = date.get(i);  
			//汉字转换成拼音  
			String pinyin = characterParser.getSelling(date.get(i).getName());  
			// Only the first pinyin character is used, uppercased: pinyin "zhang" gives "Z", while
			// pinyin starting with a digit or symbol falls to "#" below.
			String sortString = pinyin.substring(0, 1).toUpperCase();  

			// 正则表达式，判断首字母是否是英文字母  
			if(sortString.matches("[A-Z]")){
				sortModel.setSortLetters(sortString.toUpperCase());
			}else{
				sortModel.setSortLetters("#");  
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}  

	  private void filterData(String filterStr){
		  filterDateList =new ArrayList<ContactInfoModle>();

			if(TextUtils.isEmpty(filterStr)){
				// An empty query falls back to readContacts itself, not to a copy.
				filterDateList = readContacts;
			}else{
				filterDateList.clear();
				for(ContactInfoModle sortModel : readContacts){
					// The whole typed text is used here. For "zh", the extra checks test "zh"
					// against the phone and "ZH" against the start of the pinyin.
					String name = sortModel.getName();
					String number = sortModel.getPhone();
					// In mode 2, a query starting with 0, 1 or + is treated as a number and
					// matched only as a substring of the phone. Any other query matches on the
					// name, the pinyin prefix, the uppercased query, or the phone.
					if(2==mode) {
					
						//若输入以0，1或+开头，则与手机号字段进行比对
						if(filterStr.startsWith("0")||filterStr.startsWith("1")||filterStr.startsWith("+")) {
							//当号码中含有搜索的字符串时，则添加该联系人结果进搜索列表
							if(number.indexOf(filterStr.toString())!=-1){
								filterDateList.add(sortModel);
							}
						}else {//与联系人名字进行比较搜索结果
							//当姓名、拼音首字母、中文首字母、手机号码有搜索的字时，则添加该联系人结果进搜索列表
							if(name.indexOf(filterStr.toString())!=-1||
									characterParser.getSelling(name).startsWith(filterStr.toString())||
									//不区分大小写
									characterParser.getSelling(name).startsWith(filterStr.toUpperCase())
									|| number.contains(filterStr)
									){
								filterDateList.add(sortModel);
							}
						}
				
					}else if(NAME_ONLY==mode) {
						//当姓名、拼音首字母、中文首字母、手机号码有搜索的字时，则添加该联系人结果进搜索列表
						if(name.indexOf(filterStr.toString())!=-1||
								characterParser.getSelling(name).startsWith(filterStr.toString())||
								//不区分大小写
								characterParser.getSelling(name).startsWith(filterStr.toUpperCase())
								||sortModel.getPhone().indexOf(filterStr)!=-1
								){
							filterDateList.add(sortModel);
						}
					}
				}
			}
			if(2==mode ) {
				// The search adapter is built on the first search and afterwards only receives new
				// data.
				if(searchAdaptor==null) {
				searchAdaptor = new SearchPhoneResultAdaptor(this,filterDateList,checkBoxCallback);
				}else {
					searchAdaptor.setData(filterDateList);
				}
				
				 Sortlist.setAdapter(searchAdaptor);
				 Sortlist.setOnItemClickListener(null);
				 // The search click listener replaces the full list's listener until the search
				 // ends.
				 Sortlist.setOnItemClickListener(searchItemClickListener);
				 shadowLayer.setVisibility(View.GONE);
				 sideBar.setVisibility(View.GONE);
			}else if(NAME_ONLY==mode) {
				if(searchNameAdaptor==null) {
					searchNameAdaptor = new SearchNameResultAdaptor(this,filterDateList,checkBoxCallback);
				}else {
					searchNameAdaptor.setData(filterDateList);
				}
				
				Sortlist.setAdapter(searchNameAdaptor);
				Sortlist.setOnItemClickListener(null);
				Sortlist.setOnItemClickListener(searchItemClickListener);
				
				shadowLayer.setVisibility(View.GONE);
				sideBar.setVisibility(View.GONE);
			}
			// The no-result text follows the size of the filtered list after the adapter swap.
			if(filterDateList.size()==0) { // 搜索为空 
				noResultText.setVisibility(View.VISIBLE);
			}else { //搜索有结果
				noResultText.setVisibility(View.GONE);
			}
	  }


	/**
	 * Tapping a search result selects that contact directly, with no checkbox, then ends the
	 * search and returns to the full list.
	 */
	class SearchItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			
			if(2==mode ) {
				// Uses the same phone+id key as checkBoxCallback, so choosing a contact that is
				// already checked replaces its entry instead of adding a second one.
				ChooseData.getInstance().getselectMap().put(
						filterDateList.get(position).getPhone()+filterDateList.get(position).getId(),
						filterDateList.get(position));
				
				// Setting empty text fires the text watcher, which swaps back to the full adapter
				// and shows the shadow layer; the calls below then hide the shadow and the
				// keyboard.
				searchText.setText("");
				Sortlist.setAdapter(adapter);  
				changeNumber();
				Sortlist.setOnItemClickListener(null);
				sideBar.setVisibility(View.VISIBLE);
				noResultText.setVisibility(View.GONE);
				shadowLayer.setVisibility(View.GONE);
				((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE) ).hideSoftInputFromWindow(SelectContactsActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				searchText.clearFocus();
			}else if(NAME_ONLY==mode ) {
				ChooseData.getInstance().getselectMap().put(
						filterDateList.get(position).getName()+filterDateList.get(position).getId(),
						filterDateList.get(position));
				searchText.setText("");
				Sortlist.setAdapter(adapterByName);  
				changeNumber();
				
				Sortlist.setOnItemClickListener(null);
				sideBar.setVisibility(View.VISIBLE);
				noResultText.setVisibility(View.GONE);
				shadowLayer.setVisibility(View.GONE);
				((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE) ).hideSoftInputFromWindow(SelectContactsActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				searchText.clearFocus();
			}

		}
		
	}

	/**
	 * Sets the finish button to "完成(n)", where n is the number of keys in selectMap; three
	 * selected contacts give "完成(3)".
	 */
	protected void changeNumber() {
		ArrayList<ContactInfoModle> alist=new ArrayList<ContactInfoModle>();
		HashMap<String,ContactInfoModle> hmap=ChooseData.getInstance().getselectMap();
		Set allkey=hmap.keySet();
		for (Map.Entry<String, ContactInfoModle> entry : hmap.entrySet())
		{
		    String key = entry.getKey();
		    ContactInfoModle user= entry.getValue();
		    alist.add(user);
		}

		int count=alist.size();
		select_complete.setText("完成("+allkey.size() +")");
	}
	
	
	/**
	 * Copies the selected contacts out of selectMap into a new list; the contact objects are
	 * shared with the map, not copied.
	 */
	private ArrayList<ContactInfoModle> getLastSelectContact() {
		ArrayList<ContactInfoModle> alist=new ArrayList<ContactInfoModle>();
		HashMap<String,ContactInfoModle> hmap=ChooseData.getInstance().getselectMap();
		Set allkey=hmap.keySet();
		for (Map.Entry<String, ContactInfoModle> entry : hmap.entrySet())
		{
		    String key = entry.getKey();
		    ContactInfoModle user= (entry.getValue());
		    alist.add(user);
		}
		return alist;
	}
	
	/**
	 * 过滤非法符号
	 * @param src
	 * @return
	 */
	public  String formatString (String src) {
		  String res = "";
		  // Deletes every character in the class, ASCII and full-width punctuation alike, and
		  // keeps digits; e.g. "+86-138" becomes "86138".
		  res =src.replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]", "");
		  return res;
	}
	
	@Override
	protected void onClickBack() {
		super.onClickBack();

		this.finish();
		
	}
	
}
