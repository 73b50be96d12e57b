/*
 * An abstract search screen that takes an optional starting keyword from the launching intent,
 * runs a query on a background thread and shows the results through an adapter that the subclass
 * supplies. Subclasses provide the query, its ordering, the adapter, the title and the item-click
 * handling. Typing is debounced through mSearchHandler and starts a local search, while the
 * keyboard search action and a starting keyword start a remote search that first checks the
 * network and connection. Each search takes a new searchSeq number, and innerHandler drops any
 * message carrying an older number, so only the latest search updates the views.
 */
package com.lorretec.eweixin.portalUI.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.map.IOSLoadingView;
import com.lorretec.eweixin.portalUI.search.utils.KeyBoardUtils;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchSingleTypeBaseActivity<T> extends TitleManageActivity {

	/**
	 * 查询出来的会话结果
	 */
	protected List<T> sessionList;

	protected ListView searchListView;

	protected TextView no_result_layout;

	/**
	 * 消息查询的关键字
	 */
	protected String keyWord;

	protected EditText searchText;
	
	protected IOSLoadingView loading_progress;
	
	protected TextView cancle_btn;
	
	protected TextView titleName;
	
	protected SearchBaseAdapterImpl adaptor;
	
	protected String searchType;
	
	/**
	 * Chooses whether search() skips the network and connection check: debounced typing sets it
	 * true, and the keyboard search action and the starting search set it false.
	 */
	protected boolean isSearchLocal = false;
	
	/**
	 * 显示查询结果的布局
	 */
	protected LinearLayout search_result_layout;

	/**
	 * 没有网显示
	 */
	protected static final int SHOW_NETERROR = -1;

	/**
	 * 查询结果显示
	 */
	protected static final int SEARCH_RESULT = 0;

	/**
	 * 设置查询条数
	 */
	protected static final int SEARCH_CONUNT = 100;

	
	/**
	 * Stays true while initData puts the intent keyword into the EditText, so that the
	 * afterTextChanged fired by setText does not schedule a second, local search.
	 */
	private boolean isFirstEntry = true;

	/**
	 * Incremented by each search() and by onDestroy; search results and errors carry the value
	 * current when they started.
	 */
	private int searchSeq = 0;

	/**
	 * Keyword of the latest started search, passed to the adapter together with its results,
	 * because keyWord may already hold newer typing.
	 */
	private String searchedKeyWord;

	/**
	 * The parameter sets isSearchLocal, not the searchType field.
	 */
	protected void switchSearchLocal(boolean searchType){
		isSearchLocal = searchType;
	}
	
	/**
	 * Runs on the main thread, so the background search thread posts here to touch views.
	 * SHOW_NETERROR hides the progress, shows the no-result text and a toast.
	 */
	Handler innerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_NETERROR:
				// A stale message is ignored: if search 3 is still running when typing starts
				// search 4, the message with arg1 = 3 is dropped.
				if (msg.arg1 != searchSeq)
					break;
				hideLoadProgress();
				no_result_layout.setVisibility(View.VISIBLE);
				CustemToast.showToast(SearchSingleTypeBaseActivity.this, getString(R.string.str_search_no_result_net_refresh));
				break;
			case SEARCH_RESULT:
				if (msg.arg1 != searchSeq)
					break;
				hideLoadProgress();
				// obj is the list returned by getData in search(), and it may be null.
				List<T> sessionList = (List<T>) msg.obj;
				SearchSingleTypeBaseActivity.this.sessionList = sessionList;
				if (sessionList != null && sessionList.size() > 0) {
					no_result_layout.setVisibility(View.GONE);
					searchListView.setVisibility(View.VISIBLE);
					// The adapter is created on the first non-empty result and reused afterwards
					// through setDatas.
					if (adaptor == null) {
						adaptor = getNewAdapter(sessionList,searchedKeyWord);
						searchListView.setAdapter(adaptor);
					} else
						adaptor.setDatas(sessionList, searchedKeyWord);
				} else {
					no_result_layout.setVisibility(View.VISIBLE);
					searchListView.setVisibility(View.GONE);
				}
				break;
			}
		}

	};

	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(getContentLayoutId());
		// Null when the intent has no such extra.
		keyWord = getIntent().getStringExtra("keyWord");
		initView();
		initData();
		initListener();
		// The keyboard opens only when there is no starting keyword, posted 100 ms later on the
		// decor view.
		if (keyWord == null || keyWord.trim().length() == 0) {
			getWindow().getDecorView().postDelayed(new Runnable() {
				@Override
				public void run() {
					KeyBoardUtils.openSoftKeyBoard(SearchSingleTypeBaseActivity.this);
				}
			}, 100);
		}
	}

	/**
	 * Called on the main thread when the first non-empty result arrives.
	 */
	protected abstract SearchBaseAdapterImpl getNewAdapter(List<T> sessionList,String keyword);
	
	
	/**
	 * Called on the background search thread with SEARCH_CONUNT (100) as count, so it must not
	 * touch views.
	 */
	protected abstract List<T> getData(String keyWord,int count);
	
	/**
	 * Also runs on the background thread, right after getData, on the same list before it is
	 * posted. It is reached with whatever getData returned, null included.
	 */
	protected abstract void OrderData(List<T> sessionList);
	
	protected int getContentLayoutId() {
		return R.layout.activity_search_base_layout;
	}

	public void back(View v) {
		finish();
	}

	private void initView() {
		searchText = (EditText) findViewById(R.id.search_text);
		cancle_btn = (TextView) findViewById(R.id.search_btn);
		search_result_layout = (LinearLayout) findViewById(R.id.search_result_layout);
		searchListView = (ListView) findViewById(R.id.search_list);
		no_result_layout = (TextView) findViewById(R.id.function_space);
		loading_progress = (IOSLoadingView) findViewById(R.id.group_rd);	
		titleName = (TextView) findViewById(R.id.del_tip);
		titleName.setText(getSearchTitleName());
		searchText.setFocusable(true);
		searchText.setFocusableInTouchMode(true);
		searchText.requestFocus();
		searchText.requestFocusFromTouch();
		searchText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_icon, 0, 0, 0);
	}

	
	protected abstract String getSearchTitleName();
	
	
	private void initData() {
		// isFirstEntry is still true here, so the text-change listener does not schedule a search.
		searchText.setText(keyWord);
		if (keyWord != null)
			searchText.setSelection(keyWord.length());
		sessionList = new ArrayList<T>();
		// With no starting keyword nothing is searched; only the flag is cleared.
		if (TextUtils.isEmpty(keyWord)) {
			isFirstEntry = false;
			return;
		}
		showLoadProgress();
		isSearchLocal = false;
		search();
		isFirstEntry = false;
	}

	/***
	 * 显示加载的Progress
	 */
	private void showLoadProgress(){
		loading_progress.setVisibility(View.VISIBLE);
		searchListView.setVisibility(View.GONE);
		no_result_layout.setVisibility(View.GONE);
	}
	
	/***
	 * 去除加载的Progress
	 */
	private void hideLoadProgress(){
		loading_progress.setVisibility(View.GONE);
	}
	
	private void initListener() {
		searchText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Index 2 of the left, top, right, bottom array is the right drawable, which is
				// the delete icon and is set only while there is text.
				Drawable drawableRight = searchText.getCompoundDrawables()[2];
				if (drawableRight == null)
					return false;
				if (event.getAction() != MotionEvent.ACTION_UP)
					return false;
				// Example: width 600, right padding 20 and icon width 40 mean a touch with x above
				// 540 clears the text. Returning false lets the EditText still handle the touch.
				if (event.getX() > searchText.getWidth() - searchText.getPaddingRight() - drawableRight.getIntrinsicWidth()) {
					searchText.setText("");
				}
				return false;
			}
		});
		searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});
		searchText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = s.toString();
				if (s.length() == 0) {

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String tempKeyWords = s.toString();
				if (s.toString().length() > 0) {
					searchText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_icon, 0, R.drawable.search_delete, 0);
				} else {
					searchText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_icon, 0, 0, 0);
				}
				keyWord = tempKeyWords;
				// At least two characters are needed: "a" schedules nothing, "ab" does.
				if (StringUtil.isEmpty(keyWord)||keyWord.length()<2||isFirstEntry) {
					return;
				} else {
					// Removing the pending message restarts the 500 ms wait on every keystroke, so
					// a search starts only after a 500 ms pause in typing.
					mSearchHandler.removeCallbacksAndMessages(null);
					mSearchHandler.sendEmptyMessageDelayed(0, 500);
				}

			}

		});
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					keyWord = searchText.getText().toString();
					// The keyboard is hidden even when the text is empty and no search starts.
					if (TextUtils.isEmpty(keyWord)) {
						return false;
					}
					showLoadProgress();
					isSearchLocal = false;
					search();
				}
				// Returning false leaves the editor's default handling of the action in place.
				return false;
			}
		});

		cancle_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityManager.getInstance().backToSecond();
			}
		});

		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				initChildItemClickAction(parent,view,position,id);
			}
		});

	}

	protected abstract void initChildItemClickAction(AdapterView<?> parent, View view, int position, long id);
	
	/**
	 * 查询Session
	 */
	private void search() {
		// The query runs off the main thread. The network and connection check applies only to
		// remote searches, and a failed check sends no result. keyWord is read when the thread
		// is started, and only the latest search's result is shown.
		final int seq = ++searchSeq;
		final String searchKey = keyWord;
		// The local flag is captured too, because a later keystroke or action can change
		// isSearchLocal before the thread checks it.
		final boolean local = isSearchLocal;
		searchedKeyWord = keyWord;
		new Thread() {
			@Override
			public void run() {
				Message msg = innerHandler.obtainMessage();
				msg.what = SEARCH_RESULT;
				msg.arg1 = seq;
				if(!local){
					if (!NetworkUtil.CheckNetWork2(SearchSingleTypeBaseActivity.this) || CommunicatorManager.getInstance().getCmdConnectState()
							!= CommunicatorManagerInterface.ConnState.CONNECT) {
						// The error carries the same sequence number, so a stale failure is also
						// ignored.
						innerHandler.obtainMessage(SHOW_NETERROR, seq, 0).sendToTarget();
						return;
					}
				}
				List<T> result = getData(searchKey,SEARCH_CONUNT);
				OrderData(result);
				msg.obj = result;
				// Sent even for a null or empty list; innerHandler then shows the no-result text.
				innerHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 使用mSearchHandler处理输入事件
	 * 
	 */
	Handler mSearchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The conditions are checked again when the delay ends, using the current keyWord.
			if (!StringUtil.isEmpty(keyWord)&&keyWord.length()>=2&&!isFirstEntry) {
				showLoadProgress();
				isSearchLocal = true;
				search();
			}
		}
	};

	public static abstract class SearchBaseAdapterImpl<T> extends BaseAdapter{
		
		protected Context mContext;

		protected List<T> mList = new ArrayList<>();

		public boolean[] showControl;

		protected String keyword; // 搜索的关键字

		/**
		 * An empty keyword leaves this.keyword null. The list is copied, so later changes to the
		 * caller's list do not reach the adapter until setDatas.
		 */
		public SearchBaseAdapterImpl(Context context, List<T> infoList, String keyword) {
			mContext = context;
			if (!StringUtil.isEmpty(keyword))
				this.keyword = keyword;
			if (infoList != null) {
				mList = new ArrayList<T>();
				mList.addAll(infoList);
			}
		}

		/**
		 * infoList must be non-null because it is passed to addAll; innerHandler calls this only
		 * with a non-empty list. Unlike the constructor, an empty keyword is stored as is.
		 */
		public void setDatas(List<T> infoList, String keyword) {
			this.keyword = keyword;
			mList.clear();
			mList.addAll(infoList);
			notifyDataSetChanged();
		}

		public void refreshContactorIcon() {
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (mList.size() == 0) {
				return 0;
			}
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			// A position equal to the size returns null instead of reaching List.get.
			if (mList.size() == 0 || position == mList.size()) {
				return null;
			}
			return mList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Pending debounced searches are cancelled first. Incrementing searchSeq makes any thread
		// that finishes later post a stale number, and clearing innerHandler drops results that
		// were already queued.
		mSearchHandler.removeCallbacksAndMessages(null);
		searchSeq++;
		innerHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
		KeyBoardUtils.closeSoftKeyBoard(this);
	}
}
