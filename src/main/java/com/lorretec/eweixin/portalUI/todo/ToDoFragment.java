package com.lorretec.eweixin.portalUI.todo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.easymi.portal.todo.ToDoListInfo;
import com.lorretec.easymi.portal.todo.ToDoModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.commonUI.refresher.RefreshStrategy;
import com.lorretec.eweixin.portalUI.base.BaseFragment;
import com.lorretec.eweixin.portalUI.utils.xlist.XListView;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ToDoFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private XListView mList;
    private ToDoAdapter adapter;
    /**
     * Every item currently in the list, in display order. It is cleared on each successful refresh
     * and extended on each appended page, so its size drives isShowLoadMoreView and whether it is
     * empty picks the failure view.
     */
    private ArrayList<ToDoListInfo> todoListInfoCache = new ArrayList<ToDoListInfo>();
    /**
     * One-based page requested by the next fetch. Refreshes reset it to 1 and onLoadMore raises
     * it.
     */
    private int pageNo = 1;
    /**
     * Page size passed to getTodoList; isShowLoadMoreView compares against the same number, 20,
     * written as a literal.
     */
    private int pageSize = 20;
    /**
     * LOAD_MORE is true from onLoadMore until its result or failure is handled. REFRSH_STATE is
     * true from any refresh request until a successful result clears it.
     */
    private boolean LOAD_MORE = false;
    private boolean REFRSH_STATE = false;
    /**
     * Message codes. The handler switches on the literals 1 and -1, which equal these values.
     */
    private static int TODO_LIST_SUCC = 1;
    private static int TODO_LIST_fAIL = -1;
    private RelativeLayout refresh_layout;
    private RelativeLayout no_todo_layout;
    private ImageView mIv_refresh;
    private ToDoModule.ToDoDataType todotype;
    private int appid;
    private TextView mTv_show_todo;

    /**
     * Stores the list type and app id read by every fetch. The id is turned into a string for the
     * AppModule lookup and for Was.loadApp.
     */
    public ToDoFragment(ToDoModule.ToDoDataType todotype, int appid) {
        this.appid = appid;
        this.todotype = todotype;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_todo, container, false);
        init(view);
        WaittingDialog.initWaittingDialog(getActivity(), "正在加载，请稍等......");
        // Setting the refresh flag before the first fetch makes its result replace the empty list;
        // with neither flag set, the handler would ignore it. onResume also fetches page 1, so a
        // first showing starts two fetches.
        REFRSH_STATE = true;
        getToDoListData();
        initListener();
        return view;
    }

    /**
     * 对外方法提供刷新事件
     */
    public void refreshData() {
        // Runs only while the fragment is visible. It requests page 1, and the result replaces the
        // list.
        if (isVisible()) {
            REFRSH_STATE = true;
            pageNo = 1;
            getToDoListData();
        }
    }

    private void getToDoListData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread. If the app is not found or has no to-do URL, no
                // message is posted, so the handler does not run, the waiting dialog stays open
                // and the flags keep their values.
                App app = AppModule.getInstance().getApp(appid + "");
                if (app != null) {
                    if (!TextUtils.isEmpty(app.getTodoListUrl())) {
                        ArrayList<ToDoListInfo> resultList = new ArrayList<>();
                        // pageNo is read here, when the thread runs, not when the fetch was
                        // requested. A result code of 0 is treated as success and sends the filled
                        // resultList; any other code is sent as the message object.
                        int result_code = ToDoModule.getInstance().getTodoList(app.getTodoListUrl(), todotype, pageNo, pageSize, app.getAppCode(), resultList);
                        Log.e("ToDoFragment", "result_code = " + result_code);
                        if (result_code == 0) {
                            Message message = mHandler.obtainMessage();
                            message.what = TODO_LIST_SUCC;
                            message.obj = resultList;
                            mHandler.sendMessage(message);
                            Log.e("ToDoFragment", "resultList.size() = " + resultList.size());
                        } else {
                            Message message = mHandler.obtainMessage();
                            message.what = TODO_LIST_fAIL;
                            message.obj = result_code;
                            mHandler.sendMessage(message);
                        }
                    }
                }
            }
        }).start();
    }

    private void init(View view) {
        refresh_layout = (RelativeLayout) view.findViewById(R.id.already_do_click);
        mIv_refresh = (ImageView) view.findViewById(R.id.tv_peak_amount_icon);
        refresh_layout.setClickable(true);

        no_todo_layout = (RelativeLayout) view.findViewById(R.id.opinion_name);
        mTv_show_todo = (TextView) view.findViewById(R.id.tv_show_todo);
        mList = (XListView) view.findViewById(R.id.iv_bankCardIcon);
        mList.setOnItemClickListener(this);
        mList.setXListViewListener(this);
        mList.setPullRefreshEnable(true);
        // Starts with an empty adapter, and a successful refresh swaps in a new one. Pull-load is
        // set only by isShowLoadMoreView.
        adapter = new ToDoAdapter(context);
        mList.setAdapter(adapter);
    }

    private void initListener() {
        //点击刷新
        refresh_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                REFRSH_STATE = true;
                getToDoListData();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is skipped, and adapter indexes are one lower than list positions; for
        // example, position 3 opens item 2.
        if (i != 0) {
            ToDoListInfo todo = (ToDoListInfo) adapter.getItem(i-1);
            // A locked item only shows a toast and opens nothing.
            if (todo.isLock) {
                CustemToast.showToast(context, getResources().getString(R.string.m02_no_supported_access));
                return;
            }

            Map<String, String> params = new HashMap<String, String>();
            Map<String, Long> mExtParams = new HashMap<String, Long>();
            Set<String> keySet = mExtParams.keySet();
            for (String key : keySet) {
                params.put(key, String.valueOf(mExtParams.get(key)));
            }
            // Start type 2 is passed to Was.loadApp together with the app id and the item's URL.
            params.put("__startType", String.valueOf(2));
            Was.getInstance().loadApp("" + appid, todo.url, params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches page 1 as a refresh, replacing the whole list.
        REFRSH_STATE = true;
        pageNo = 1;
        getToDoListData();
    }

    @Override
    public void onRefresh() {
        Log.e("ToDoFragment", "onRefresh ,LOAD_MORE = " + LOAD_MORE);
        REFRSH_STATE = true;
        pageNo = 1;
        // The zero-delay post runs the check on a later pass of the UI loop. While a load-more is
        // pending the refresh fetch is skipped, but pageNo and REFRSH_STATE are already set, so
        // the pending load-more result goes through the handler's refresh branch.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!LOAD_MORE) {
                    getToDoListData();
                    // onLoad ends the pull indicators right after starting the fetch, not when its
                    // result arrives.
                    onLoad();
                }
            }

        }, 0);
    }

    @Override
    public void onLoadMore() {
        Log.e("ToDoFragment", "onLoadMore ,REFRSH_STATE = " + REFRSH_STATE);
        LOAD_MORE = true;
        // pageNo is raised before the fetch, so the worker thread asks for the next page. The
        // fetch is skipped while a refresh is pending, and then the raised pageNo is taken back.
        pageNo++;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!REFRSH_STATE) {
                    getToDoListData();
                    onLoad();
                } else {
                    LOAD_MORE = false;
                    pageNo--;
                }
            }
        }, 0);
    }

    /**
     * Stops both pull indicators and stamps the current time, formatted as yyyy-MM-dd HH:mm:ss, as
     * the last refresh time.
     */
    private void onLoad() {
        mList.stopRefresh();
        mList.stopLoadMore();
        long time = System.currentTimeMillis();
        mList.setRefreshTime(getFormatedDateTime("yyyy-MM-dd HH:mm:ss", time));
    }

    /**
     * A page counts as the end when every item in it is already cached, compared by the items'
     * equals. An empty page always counts, because containsAll with an empty list returns true.
     */
    private boolean isLastPage(ArrayList<ToDoListInfo> resultList) {
        return todoListInfoCache.containsAll(resultList);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed for every message, success or failure.
            WaittingDialog.endWaittingDialog();
            switch (msg.what) {
                case 1:
                    executeViewFresherTask();
                    WaittingDialog.endWaittingDialog();
                    ArrayList<ToDoListInfo> resultList = (ArrayList<ToDoListInfo>) msg.obj;
                    Log.e("ToDoFragment", "resultList.size() = " + resultList.size());
                    // Appends only for a load-more with no refresh pending. If both flags are set,
                    // the refresh branch below runs and clears both; a success with neither flag
                    // set changes nothing.
                    if (LOAD_MORE && !REFRSH_STATE) {
                        Log.e("ToDoFragment", "REFRSH_STATE = " + REFRSH_STATE);
                        LOAD_MORE = false;
                        // In the end-of-data case the page is dropped and pageNo keeps its raised
                        // value.
                        if (isLastPage(resultList)) {
                            try {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.m02_todo_data_load_end), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            todoListInfoCache.addAll(resultList);
                            adapter.loadMoreData(resultList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (REFRSH_STATE) {
                            REFRSH_STATE = false;
                            LOAD_MORE = false;
                            // A refresh always starts from an empty cache and then refills it from
                            // the new page.
                            todoListInfoCache.clear();
                            if (resultList.size() > 0) {
                                no_todo_layout.setVisibility(View.GONE);
                                refresh_layout.setVisibility(View.GONE);

                                Log.e("ToDoFragment", "resultList.size() = " + resultList.size());
                                todoListInfoCache.addAll(resultList);
                                // A new adapter is built from the page instead of updating the old
                                // one.
                                adapter = new ToDoAdapter(context, resultList);
                                mList.setAdapter(adapter);

                                // Enables pull-load only when the first page came back full.
                                isShowLoadMoreView();
                            } else {
                                // For an empty result, an empty adapter replaces the old list and
                                // a message matching the list type is shown. Any other type leaves
                                // the text unchanged.
                                adapter = new ToDoAdapter(context);
                                mList.setAdapter(adapter);
                                try {
                                    mTv_show_todo.setVisibility(View.VISIBLE);
                                    if (ToDoModule.ToDoDataType.TODO == todotype) {
                                        mTv_show_todo.setText(getActivity().getResources().getString(R.string.m02_no_todo_with_you));
                                    } else if (ToDoModule.ToDoDataType.TODO_READ == todotype) {
                                        mTv_show_todo.setText(getActivity().getResources().getString(R.string.m02_no_todo_read_with_you));
                                    } else if (ToDoModule.ToDoDataType.ALREADY_TODO == todotype) {
                                        mTv_show_todo.setText(getActivity().getResources().getString(R.string.m02_no_already_todo_with_you));
                                    }
                                    mTv_show_todo.setTextColor(getResources().getColor(R.color.text_color_hint));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                no_todo_layout.setVisibility(View.VISIBLE);
                                no_todo_layout.setVisibility(View.VISIBLE);
                                mIv_refresh.setClickable(false);
                            }
                        }
                    }
                    break;
                case -1:
                    Log.e("ToDoFragment", " = " + "失败了");
                    // A failed load-more gives back its page number, unless a refresh has since
                    // reset pageNo to 1. REFRSH_STATE is not cleared on failure, so onLoadMore
                    // skips later load-mores until a refresh succeeds.
                    if (LOAD_MORE) {
                        LOAD_MORE = false;
                        if (!REFRSH_STATE) {
                            pageNo--;
                        }
                    }
                    if (todoListInfoCache.size() > 0) {
                        ToDoMainActivity todo = (ToDoMainActivity) getActivity();
                        try {
                            todo.setErrorMessage(getActivity().getResources().getString(R.string.m02_net_connect_timeout));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (todoListInfoCache.isEmpty()) {
                        refresh_layout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * 获取格式化日期
     */
    public static String getFormatedDateTime(String format, long dateTimeSec) {
        // Creates a new formatter on each call, using the default locale and time zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
        return sDateFormat.format(new Date(dateTimeSec + 0));
    }

    private void isShowLoadMoreView() {
        Log.e("ToDoFragment", "todoListInfoCache.size() = " + todoListInfoCache.size());
        // For example, a first page of 15 items disables pull-load, and a first page of 20 enables
        // it.
        if (todoListInfoCache.size() < 20) {
            mList.setPullLoadEnable(false);
        } else
            mList.setPullLoadEnable(true);
    }

    @Override
    public View initCustomView() {
        return null;
    }

    @Override
    protected void addRefreshStrategy() {
        super.addRefreshStrategy();
        // Font styles 0 and 1 give the list 10 dp dividers and padding, style 2 gives 15 dp, and
        // any other value leaves the list unchanged.
        viewRefresher.addStrategy(R.id.iv_bankCardIcon, new RefreshStrategy() {
            @Override
            public void onRefresh(View v) {
                int paddingValue10 = AndroidUtil.dip2px(context, 10);
                int paddingValue15 = AndroidUtil.dip2px(context, 15);

                XListView listView = (XListView) v;
                switch (SettingModule.getInstance().getFontStyle()) {
                    case 0:
                        listView.setDividerHeight(AndroidUtil.dip2px(context, 10));
                        listView.setPadding(paddingValue10, paddingValue10, paddingValue10, paddingValue10);
                        break;
                    case 1:
                        listView.setDividerHeight(AndroidUtil.dip2px(context, 10));
                        listView.setPadding(paddingValue10, paddingValue10, paddingValue10, paddingValue10);
                        break;
                    case 2:
                        listView.setDividerHeight(AndroidUtil.dip2px(context, 15));
                        listView.setPadding(paddingValue15, paddingValue15, paddingValue15, paddingValue15);
                        break;
                }
            }
        });
    }

    @Override
    public boolean handleKeyBackEvent() {
        return false;
    }

    @Override
    public Handler.Callback getUIHandlerCallBack() {
        return null;
    }

    @Override
    public void addNesseryEventListener() {

    }

    @Override
    public void removeNesseryEventListener() {

    }
}
