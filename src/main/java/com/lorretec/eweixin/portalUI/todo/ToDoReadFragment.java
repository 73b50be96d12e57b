/*
 * Lists to-read items for one app in a pull-to-refresh list, fetching them page by page from the
 * app's to-do list URL on a background thread. Each fetch reports to mHandler: what 1 carries the
 * result list, and -1 carries the failure code. The REFRSH_STATE and LOAD_MORE flags, set before a
 * fetch, tell the handler whether to replace the rows or append them, and pageNo is the page asked
 * for. Clicking an item opens its URL in the web runtime.
 */
package com.lorretec.eweixin.portalUI.todo;

import android.app.Fragment;
import android.graphics.Color;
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
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.todo.ToDoListInfo;
import com.lorretec.easymi.portal.todo.ToDoModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portalUI.utils.xlist.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ToDoReadFragment extends Fragment implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener {
    private RelativeLayout refresh_layout, no_todo_layout;
    private ToDoAdapter adapter;
    /**
     * Mirrors the rows in the adapter; used for end-of-data detection, empty checks and enabling
     * load-more.
     */
    private ArrayList<ToDoListInfo> todoListInfoCache = new ArrayList<ToDoListInfo>();
    private ImageView mIv_refresh;
    private XListView mList;
    private TextView mTv_show_todo;
    private int appid;
    /**
     * Pages are numbered from 1, 20 items each.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Set while a load-more fetch is outstanding.
     */
    private boolean LOAD_MORE = false;
    /**
     * Set while a first-page reload is outstanding.
     */
    private boolean REFRSH_STATE = false;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    onLoad();
                    Log.e("DDDDDD", "成功");
                    ArrayList<ToDoListInfo> todoListInfoInfoList = (ArrayList<ToDoListInfo>) msg.obj;
                    // When both flags are set, the refresh branch wins and clears LOAD_MORE too.
                    if (LOAD_MORE && !REFRSH_STATE) {
                        LOAD_MORE = false;

                        if (isLastPage(todoListInfoInfoList)) {
                            try {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.m02_todo_data_load_end), 0).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            todoListInfoCache.addAll(todoListInfoInfoList);
                            adapter.loadMoreData(todoListInfoInfoList);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (REFRSH_STATE) {
                        REFRSH_STATE = false;
                        LOAD_MORE = false;
                        todoListInfoCache.clear();
                        if (todoListInfoInfoList.size() > 0) {
                            refresh_layout.setVisibility(View.GONE);
                            no_todo_layout.setVisibility(View.GONE);
                            todoListInfoCache.addAll(todoListInfoInfoList);
                            adapter.setNewListData(todoListInfoInfoList);
                            isShowLoadMoreView();
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.setNewListData(todoListInfoInfoList);
                            adapter.notifyDataSetChanged();

                            try {
                                mTv_show_todo.setVisibility(View.VISIBLE);
                                mTv_show_todo.setText(getActivity().getResources().getString(R.string.m02_no_todo_read_with_you));
                                mTv_show_todo.setTextColor(Color.parseColor("#999999"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            no_todo_layout.setVisibility(View.VISIBLE);
                            no_todo_layout.setVisibility(View.VISIBLE);
                            mIv_refresh.setClickable(false);
                        }
                    }
                    break;
                // After a failed load-more outside a refresh, pageNo is rolled back, for example
                // from 2 to 1, so the next load-more asks for the same page again.
                case -1:
                    onLoad();
                    Log.e("DDDDDD", "失败");
                    if (LOAD_MORE) {
                        LOAD_MORE = false;
                        if (!REFRSH_STATE) {
                            pageNo--;
                        }
                    }
                    if (todoListInfoCache.size() > 0) {
                        ToDoMainActivity activity = (ToDoMainActivity) getActivity();
                        try {
                            activity.setErrorMessage(getActivity().getResources().getString(R.string.m02_net_connect_timeout));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (todoListInfoCache.isEmpty()) {
                        //无网络连接veiw展示，
                        refresh_layout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_todo, container, false);
        init(view);
        // The first fetch is treated as a reload, so results replace the empty list.
        REFRSH_STATE = true;
        getToDoReadData();
        initListener();
        return view;
    }

    private void init(View view) {
        Bundle bundle = getArguments();
        // Expects an arguments bundle with int "Appid"; a missing key gives 0.
        appid = bundle.getInt("Appid");

        refresh_layout = (RelativeLayout) view.findViewById(R.id.already_do_click);
        mIv_refresh = (ImageView) view.findViewById(R.id.tv_peak_amount_icon);
        refresh_layout.setClickable(true);
        no_todo_layout = (RelativeLayout) view.findViewById(R.id.opinion_name);
        mTv_show_todo = (TextView) view.findViewById(R.id.tv_show_todo);
        mList = (XListView) view.findViewById(R.id.iv_bankCardIcon);
        mList.setOnItemClickListener(this);
        mList.setXListViewListener(this);
        mList.setPullRefreshEnable(true);
        adapter = new ToDoAdapter(getActivity());
        mList.setAdapter(adapter);
    }

    private void getToDoReadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //根据起点获取信息列表数据
                App app = AppModule.getInstance().getApp(appid + "");
                // Without an app or URL no message is sent, so the handler does not run and the
                // flags stay as they were.
                if (app == null || TextUtils.isEmpty(app.getTodoListUrl())) {
                    return;
                }
                ArrayList<ToDoListInfo> list = new ArrayList<>();
                // Fills list with the requested page; a return value of 0 means success.
                int ret = ToDoModule.getInstance().getTodoList(app.getTodoListUrl(), ToDoModule.ToDoDataType.TODO_READ, pageNo,
                        pageSize, app.getAppCode(), list);
                if (ret == 0) {
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.obj = list;
                    mHandler.sendMessage(message);
                } else {
                    Message message = mHandler.obtainMessage();
                    message.what = -1;
                    message.obj = ret;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    private void initListener() {
        refresh_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                REFRSH_STATE = true;
                getToDoReadData();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is a leading row before the adapter's items, so position 1 maps to item 0.
        if (position != 0) {
            ToDoListInfo toDoListInfo = (ToDoListInfo) adapter.getItem(position - 1);
            //根据URL获取到访问内容,打开H5
            Map<String, String> map = new HashMap<String, String>();
            Map<String, String> paramsMap = new HashMap<String, String>();
            Set<String> paramSet = paramsMap.keySet();
            for (String key : paramSet) {
                map.put(key, String.valueOf(paramsMap.get(key)));
            }
            //__startType=2
            map.put("__startType", String.valueOf(2));
            // Opens the item's URL for this app with __startType=2 as the only parameter.
            Was.getInstance().loadApp(appid + "", toDoListInfo.url, map);
        }
    }

    //下拉刷新数据
    @Override
    public void onRefresh() {
        Log.e("ToDoReadFragment", "onRefresh, LOAD_MORE " + LOAD_MORE);

        // A refresh always restarts at page 1.
        REFRSH_STATE = true;
        pageNo = 1;

        // The delay of 0 runs the check on the handler's next pass. No fetch starts while a
        // load-more is outstanding, but REFRSH_STATE stays set for the next fetch.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!LOAD_MORE) {
                    getToDoReadData();
                    onLoad();
                }
            }
        }, 0);
    }

    //上拉加载更多数据
    @Override
    public void onLoadMore() {
        Log.e("ToDoReadFragment", "onLoadMore,REFRSH_STATE " + REFRSH_STATE);

        // pageNo advances only when the fetch below runs, not while a refresh is pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // No-op while a reload is pending.
                if (!REFRSH_STATE) {
                    LOAD_MORE = true;
                    pageNo++;
                    //获取数据的方法
                    getToDoReadData();
                    onLoad();
                }
            }
        }, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first page, discarding pages loaded earlier.
        REFRSH_STATE = true;
        pageNo = 1;
        getToDoReadData();
    }

    /**
     * Stops both list indicators and stamps the refresh time.
     */
    private void onLoad() {
        mList.stopRefresh();
        mList.stopLoadMore();
        long currentTimeMillis = System.currentTimeMillis();
        mList.setRefreshTime(getFormatedDateTime("yyyy-MM-dd HH:mm:ss", currentTimeMillis));
    }

    /**
     * 判断是否是最后一页
     */
    private boolean isLastPage(ArrayList<ToDoListInfo> todoListInfoList) {
        if (todoListInfoCache.containsAll(todoListInfoList)) {
            return true;
        }

        return false;
    }

    public static String getFormatedDateTime(String pattern, long dateTime) {
        // Formats in the device's default locale and time zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
        return sDateFormat.format(new Date(dateTime + 0));
    }


    /**
     * 更新是否显示上拉加载更多
     */
    private void isShowLoadMoreView() {
        // For example, 15 cached items disables load-more and 20 enables it; this runs only after
        // a reload.
        if (todoListInfoCache.size() < pageSize) {
            //不显示
            mList.setPullLoadEnable(false);
        } else {
            mList.setPullLoadEnable(true);
        }
    }
}
