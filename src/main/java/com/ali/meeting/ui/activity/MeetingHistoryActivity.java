/*
 * Shows a paged list of finished meetings, where each page is fetched on AliMeetingThreadPool and
 * drawn on the handler's thread. childOnCreate creates innerHandler, registers a receiver for
 * contact icon changes, builds the views and requests the first page of 10. Each fetch posts
 * HANDLER_REFRESH_MEETING_LIST carrying the return code and the list. The callback then replaces
 * or appends adapter data, depending on isLoadingMore, or swaps in an empty or error layout.
 * lastMeetingIndex, written by the worker task, is the start offset of the next load-more request.
 */
package com.ali.meeting.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ali.meeting.module.AliMeetingThreadPool;
import com.ali.meeting.module.di.Inject;
import com.ali.meeting.module.di.IocContainer;
import com.ali.meeting.module.entity.MeetingInfo;
import com.lorretec.eweixin.portal.rtc.ResultObj;
import com.ali.meeting.module.manager.IMeetingManager;
import com.ali.meeting.ui.MeetingUtil;
import com.ali.meeting.ui.adapter.MeetingHistoryAdapter;
import com.ali.meeting.ui.base.TitleManageActivity;
import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.easymi.Constants;
import com.lorretec.eweixin.portalUI.utils.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史会议页面
 */
public class MeetingHistoryActivity extends TitleManageActivity implements XListView.IXListViewListener, View.OnClickListener {
	
	/** 从服务器获取历史会议列表 */
	private static final int HANDLER_REFRESH_MEETING_LIST = 1;
	/** 创建会议结束 */
	private static final int HANDLER_CREATE_MEETING_COMPLETE = 2;
	/** 刷新用户头像 */
	private static final int HANDLER_REFRESH_USER_ICON = 4;
	
	/** 列表每页请求的会议数 */
	private static final int MEETING_LIST_PAGE_COUNT = 10;
	
	private Context mContext;
	/** 会议管理 */
	@Inject("meeting_manager")
	IMeetingManager meetingManager;
	/** 下拉刷新控件 */
	private SwipeRefreshLayout swipeLayout;
	/** 显示历史列表内容 */
	private XListView listView;
	/** 列表的数据来源 */
	private MeetingHistoryAdapter adapter;
	/** 异常的布局 */
	private View abnormalLayout;
	/** 异常图标 */
	private ImageView abnormalIcon;
	/** 异常提示语 */
	private TextView abnormalInfo;
	/** 体验会议按钮 */
	private Button experienceBtn;
	/** 刷新列表按钮 */
	private TextView refreshListBtn;
	/** 是否在加载更多（分页）数据 */
	private boolean isLoadingMore;
	/** 加载更多时，辅助后台获取会议列表 */
	private int lastMeetingIndex;
	/** 是否显示列表尾 */
	private boolean showListFooter;
	
	private LocalBroadcastManager mLocalBroadcastManager;
	private InnerReceiver innerReceiver;
	
	/**
	 * Forwards the icon-change broadcast to innerHandler, so the adapter redraw happens in the
	 * handler callback rather than in the receiver.
	 */
	private class InnerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("EWeixin.KK.eweixin.contactorIconChange".equals(intent.getAction())) {
				Log.debug("AppCompat.BaseActivity", "ACTION_CONTACTOR_ICON_CHANGE");
				innerHandler.sendEmptyMessage(HANDLER_REFRESH_USER_ICON);
			}
		}
	}
	
	/**
	 * Runs on the looper innerHandler was built with in childOnCreate, so it may touch views;
	 * returning false reports the message as unhandled by the callback.
	 */
	private Handler.Callback callback = new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_REFRESH_MEETING_LIST:
				int retCode = msg.arg1;
				// Every loading indicator is cleared whatever the result, so a failed request
				// never leaves a spinner or dialog showing.
				swipeLayout.setRefreshing(false);
				listView.stopLoadMore();
				WaittingDialog.endWaittingDialog();
				@SuppressWarnings("unchecked")
				ArrayList<MeetingInfo> dataList = (ArrayList<MeetingInfo>) msg.obj;
				// A return code of 0 means success; any other code is treated as failure.
				if (retCode == 0) {
					abnormalLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					showListFooter = true;
					// On load-more the page is appended; an empty page means the server has no
					// more rows, so the footer is hidden and loading more is switched off.
					if (isLoadingMore) {
						adapter.appendData(dataList);
						if (dataList.isEmpty()) {
							listView.setPullLoadEnable(false);
							showListFooter = false;
						}
					} else {
						// On a first load or pull-to-refresh the data is replaced, and an empty
						// result shows the empty-list layout instead of the list.
						adapter.setData(dataList);
						if (dataList.isEmpty()) {
							setAbnormalLayout(ABNORMAL_TYPE_EMPTY_LIST);
						}
					}
				} else {
					// A failed load-more keeps the rows already shown; only a failed first load or
					// refresh swaps the list for the error layout.
					if (!isLoadingMore) {
						setAbnormalLayout(ABNORMAL_TYPE_ERROR);
					}
				}
				// Reset so the next response counts as a refresh unless onLoadMore sets the flag
				// again.
				isLoadingMore = false;
				break;
			case HANDLER_CREATE_MEETING_COMPLETE:
				int result = msg.arg1;
				WaittingDialog.endWaittingDialog();
				MeetingUtil.getErrorMessage(context, result);
				// Only a result of 0 closes this page after the meeting is created.
				if (result == 0) {
					finish();
				}
				break;
			case HANDLER_REFRESH_USER_ICON:
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
			return false;
		}
	};
	/** 异常类型：空列表 */
	private static final int ABNORMAL_TYPE_EMPTY_LIST = 0;
	/** 异常类型：网络错误 */
	private static final int ABNORMAL_TYPE_NET_ERROR = 1;
	/** 异常类型：接口失败，服务器错误 */
	private static final int ABNORMAL_TYPE_ERROR = 2;
	
	/** 内部消息Handler */
	private Handler innerHandler;
	
	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.m_meeting_activity_meeting_history);
		mContext = this;
		IocContainer.getInstance().inject(this);
		// innerHandler must exist before the receiver is registered and before the first fetch,
		// because both post to it.
		innerHandler = new Handler(callback);
		
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
		// 监听联系人头像变化，刷新列表
		innerReceiver = new InnerReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("EWeixin.KK.eweixin.contactorIconChange");
		// Registered on the context with the Constants.KK_BC_SECURE permission, so only senders
		// holding that permission can deliver the broadcast.
		mContext.registerReceiver(innerReceiver, intentFilter, Constants.KK_BC_SECURE, null);
		
		initView();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (innerReceiver != null) {
			// Matches the registerReceiver call in childOnCreate; setting the field to null stops
			// a second unregister.
			mContext.unregisterReceiver(innerReceiver);
			innerReceiver = null;
		}
	}

	/**
	 * 初始化界面元素
	 */
	private void initView() {
		setTitleName(getString(R.string.m_meeting_history_title));
		setBackText("");
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
		// The refresh spinner scales while it moves, starting at -20 px and resting at 100 px.
		swipeLayout.setProgressViewOffset(true, -20, 100);
		swipeLayout.setColorSchemeResources(R.color.skin_kk_main_color);
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Pull-to-refresh always restarts at offset 0; isLoadingMore stays false, so the
				// response replaces the list.
				getMeetingListFromServer(0, MEETING_LIST_PAGE_COUNT);
			}
		});
		abnormalLayout = findViewById(R.id.buttons01);
		abnormalIcon = (ImageView) findViewById(R.id.btnBack2_search);
		abnormalInfo = (TextView) findViewById(R.id.btnExit);
		experienceBtn = (Button) findViewById(R.id.public_serv_tilte);
		refreshListBtn = (TextView) findViewById(R.id.already_tv);
		experienceBtn.setOnClickListener(this);
		refreshListBtn.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.stickers_type_list);
		// Refresh is handled by the SwipeRefreshLayout, so the XListView only keeps its footer
		// load-more.
		listView.setPullRefreshEnable(false);
		listView.setmEnableScrollHeader(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new MeetingHistoryAdapter(mContext);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position is shifted down by one to get the adapter index, e.g. position
				// 1 opens item 0.
				MeetingInfo info = adapter.getItem(position - 1);
				Intent intent = new Intent();
				intent.setClassName(context, "com.ali.meeting.ui.activity.FinishedMeetingDetail");
				intent.putExtra("meetingInfo", info);
				startActivity(intent);
			}
		});
		listView.setOnScrollListener(new XListView.OnXScrollListener() {
			
			@Override
			public void onXScrolling(View v) {
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 列表不满一屏时关闭加载更多，否则按需重新打开
				if (visibleItemCount >= totalItemCount && listView.isPullLoadEnable()) {
					listView.setPullLoadEnable(false);
				} else if (visibleItemCount < totalItemCount && showListFooter && !listView.isPullLoadEnable()) {
					listView.setPullLoadEnable(true);
				}
			}
		});
	}
	
	/**
	 * 数据初始化
	 */
	private void initData() {
		getMeetingListFromServer(0, MEETING_LIST_PAGE_COUNT);
	}
	
	/**
	 * 从服务端获取会议列表
	 * @param startNo 开始的序号
	 * @param count 获取的数量
	 */
	private void getMeetingListFromServer(final int startNo, final int count) {
		// The wait dialog opens on the caller's thread before the task is queued; the handler
		// callback closes it.
		WaittingDialog.initWaittingDialog(mContext, "");
		AliMeetingThreadPool.getInstance().addTask(new Runnable() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				ResultObj resultObj = meetingManager.getFinishedMeetingList(startNo, count);
				List<MeetingInfo> meetingList = (List<MeetingInfo>) resultObj.object;
				int retCode = resultObj.retCode;
				// The offset advances only on a non-empty page, e.g. startNo 10 and count 10 give
				// 20. An empty or failed page keeps the old offset, so the next load-more asks for
				// the same page.
				if (meetingList != null && !meetingList.isEmpty()) {
					lastMeetingIndex = startNo + count;
				}
				// arg1 carries the return code and obj carries the list, which the callback reads
				// back in the same order.
				Message msg = innerHandler.obtainMessage(HANDLER_REFRESH_MEETING_LIST, retCode, 0, meetingList);
				innerHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 根据类型显示异常布局
	 * @param type 异常类型，取值：空列表、网络错误、接口错误
	 */
	public void setAbnormalLayout(int type) {
		// The list is always hidden here; an unknown type keeps the empty-list icon and text set
		// as defaults.
		listView.setVisibility(View.GONE);
		abnormalLayout.setVisibility(View.VISIBLE);
		String message = getString(R.string.m_meeting_history_empty);
		int image = R.drawable.m_meeting_h_list_empty_icon;
		// An empty list offers the experience-meeting button, while both error types offer the
		// refresh button instead.
		if (type == ABNORMAL_TYPE_EMPTY_LIST) {
			image = R.drawable.m_meeting_h_list_empty_icon;
			message = getString(R.string.m_meeting_history_empty);
			experienceBtn.setVisibility(View.VISIBLE);
			refreshListBtn.setVisibility(View.GONE);
		} else if (type == ABNORMAL_TYPE_NET_ERROR) {
			image = R.drawable.m_meeting_h_net_error_icon;
			message = getString(R.string.m_meeting_history_net_error);
			experienceBtn.setVisibility(View.GONE);
			refreshListBtn.setVisibility(View.VISIBLE);
		} else if (type == ABNORMAL_TYPE_ERROR) {
			image = R.drawable.m_meeting_h_list_error_icon;
			message = getString(R.string.m_meeting_history_server_error);
			experienceBtn.setVisibility(View.GONE);
			refreshListBtn.setVisibility(View.VISIBLE);
		}
		abnormalIcon.setImageResource(image);
		abnormalInfo.setText(message);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.public_serv_tilte) {
			WaittingDialog.initWaittingDialog(mContext, "");
			AliMeetingThreadPool.getInstance().addTask(new Runnable() {
				
				@Override
				public void run() {
					// Meeting creation runs on the pool, and its result code goes back to the
					// handler as arg1.
					int result = meetingManager.createMeeting(1, null);
					Message msg = innerHandler.obtainMessage(HANDLER_CREATE_MEETING_COMPLETE, result, 0);
					innerHandler.sendMessage(msg);
				}
			});
		} else if (id == R.id.already_tv) {
			// The refresh button reloads the first page, just like the initial load.
			initData();
		}
	}

	/**
	 * XListView pull-refresh is disabled in initView, so refresh comes only through the
	 * SwipeRefreshLayout listener.
	 */
	@Override
	public void onRefresh() {
		// Do nothing.
	}

	@Override
	public void onLoadMore() {
		// The flag is set before the request so that its response is appended rather than
		// replacing the list.
		isLoadingMore = true;
		getMeetingListFromServer(lastMeetingIndex, MEETING_LIST_PAGE_COUNT);
	}
	
	@Override
	protected void onClickBack() {
		// Back simply closes this page without any further cleanup.
		finish();
	}
}
