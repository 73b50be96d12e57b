/*
 * Shows a paged list of already-handled to-do items for one app. Each page is fetched on a
 * background thread and the result is applied on the UI side through a Handler. Every fetch reads
 * the shared pageNo and pageSize. The Handler uses the LOAD_MORE and REFRSH_STATE flags to choose
 * the outcome: a refresh replaces both the list and the cache, while a load-more appends only if
 * the page brings new items. Refreshes start on view creation, on resume, on a click of the
 * refresh area and on pull-to-refresh; tapping a row opens that item's url through Was.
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

/**
 * Serves as its own pull-to-refresh and load-more listener and as the row click listener of the
 * XListView.
 */
public class AlreadyToDoFragment extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private RelativeLayout no_todo_layout;
    private int appid;
    private RelativeLayout refresh_layout;
    private ToDoAdapter adapter;
    private ImageView mIv_refresh;
    private XListView mList;
    private TextView mTv_show_todo;
    /**
     * Mirrors the rows given to the adapter. It is used to spot the last page and to choose
     * between an error message and the refresh area when a fetch fails.
     */
    private ArrayList<ToDoListInfo> todoListInfoCache = new ArrayList<>();
    /**
     * Is reset to 1 by every refresh path. Load-more raises it before fetching, and a failed
     * load-more lowers it again.
     */
    private int pageNo = 1;//查询第几页的待办
    private int pageSize = 20;//每页的大小
    private boolean LOAD_MORE = false;//是否加载更多中
    private boolean REFRSH_STATE = false;//是否刷新中

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_todo, container, false);

        init(inflate);

        //获取已办数据
        REFRSH_STATE = true;
        // The flag is set before the fetch so the Handler treats the first result as a refresh and
        // replaces the list.
        getAlreadyToDoData();

        //初始化监听
        initListener();

        return inflate;
    }

    private void init(View inflate) {
        // Requires an arguments Bundle carrying an int "Appid". If the key is missing,
        // Bundle.getInt yields 0.
        appid = getArguments().getInt("Appid");
        refresh_layout = (RelativeLayout) inflate.findViewById(R.id.already_do_click);
        mIv_refresh = (ImageView) inflate.findViewById(R.id.tv_peak_amount_icon);
        refresh_layout.setClickable(true);
        no_todo_layout = (RelativeLayout) inflate.findViewById(R.id.opinion_name);
        mTv_show_todo = (TextView) inflate.findViewById(R.id.tv_show_todo);
        mList = (XListView) inflate.findViewById(R.id.iv_bankCardIcon);
        mList.setOnItemClickListener(this);
        mList.setXListViewListener(this);
        mList.setPullRefreshEnable(true);
        adapter = new ToDoAdapter(getActivity());
        mList.setAdapter(adapter);
    }

    /**
     * Runs the request off the main thread and reports back only through mHandler. If the app is
     * unknown or has no to-do URL, no message is sent, so neither flag is cleared and the list
     * indicators are not stopped.
     */
    private void getAlreadyToDoData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                App app = AppModule.getInstance().getApp(appid + "");

                if (null == app) {
                    return;
                }
                if (TextUtils.isEmpty(app.getTodoListUrl())) {
                    return;
                }
                ArrayList<ToDoListInfo> list = new ArrayList<ToDoListInfo>();
                // A return of 0 means success; the call fills list with the requested page of
                // handled items.
                int ret = ToDoModule.getInstance().getTodoList(app.getTodoListUrl(), ToDoModule.ToDoDataType.ALREADY_TODO, pageNo, pageSize, app.getAppCode(), list);
                if (ret == 0) {
                    // The message is handled on the Looper of the thread that created mHandler, so
                    // view changes happen there rather than on this worker thread.
                    Message mes = mHandler.obtainMessage();
                    mes.what = 1;
                    mes.obj = list;
                    mHandler.sendMessage(mes);
                } else {
                    Message mes = mHandler.obtainMessage();
                    mes.what = -1;
                    mes.obj = ret;
                    mHandler.sendMessage(mes);
                }
            }
        }).start();


    }

    /**
     * 初始化监听
     */
    private void initListener() {
        refresh_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                REFRSH_STATE = true;
                getAlreadyToDoData();
            }
        });
    }


    /**
     * what 1 carries the fetched list and what -1 carries the nonzero return code, which is not
     * read here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    onLoad();
                    ArrayList<ToDoListInfo> infos = (ArrayList<ToDoListInfo>) msg.obj;
                    //正在加载更多
                    if (LOAD_MORE && !REFRSH_STATE) {
                        LOAD_MORE = false;
                        // If every returned item is already cached, only the end toast is shown
                        // and pageNo keeps its advanced value. For example, if page 2 returns the
                        // same 20 items as page 1, nothing is appended.
                        if (isLastPage(infos)) {
                            try {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.m02_todo_data_load_end), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            todoListInfoCache.addAll(infos);
                            adapter.loadMoreData(infos);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (REFRSH_STATE) { //正在刷新数据
                        REFRSH_STATE = false;
                        LOAD_MORE = false;
                        onLoad();
                        todoListInfoCache.clear();
                        if (infos.size() > 0) {
                            Log.e("SSSS", infos.size() + "");
                            refresh_layout.setVisibility(View.GONE);
                            no_todo_layout.setVisibility(View.GONE);
                            todoListInfoCache.addAll(infos);
                            adapter.setNewListData(infos);
                            // Called after the cache is refilled, because its decision depends on
                            // the cache size.
                            isShowLoadMoreView();
                            adapter.notifyDataSetChanged();
                        } else {//没有数据
                            try {
                                mTv_show_todo.setVisibility(View.VISIBLE);
                                mTv_show_todo.setText(getActivity().getResources().getString(R.string.m02_no_todo_with_you));
                                mTv_show_todo.setTextColor(Color.parseColor("#999999"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            no_todo_layout.setVisibility(View.VISIBLE);
                            no_todo_layout.setVisibility(View.VISIBLE);
                            // With an empty result, the adapter is still given the empty list so
                            // old rows disappear.
                            mIv_refresh.setClickable(false);
                            adapter.setNewListData(infos);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // A failed fetch stops the indicators and undoes the page advance of a failed
                // load-more.
                case -1:
                    onLoad();
                    if (LOAD_MORE) {
                        LOAD_MORE = false;
                        if (!REFRSH_STATE) {
                            // Example: a failed load-more of page 2 sets pageNo back to 1, so the
                            // next load-more asks for page 2 again.
                            pageNo = pageNo - 1;
                        }
                    }
                    //服务器拉取列表失败
                    if (todoListInfoCache.size() > 0) {
                        ToDoMainActivity todoMainActivity = (ToDoMainActivity) getActivity();
                        try {
                            todoMainActivity.setErrorMessage(getActivity().getResources().getString(R.string.m02_net_connect_timeout));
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored, so adapter index position - 1 is used for the rows below it.
        if (position == 0) {
        } else {
            ToDoListInfo toDoListInfo = (ToDoListInfo) adapter.getItem(position - 1);

            Map<String, String> params = new HashMap<String, String>();
            Map<String, String> extras = new HashMap<String, String>();
            for (String key : extras.keySet()) {
                params.put(key, String.valueOf(extras.get(key)));
            }
            // Every item is opened with start type 2 and the item's own url under this fragment's
            // appid.
            params.put("__startType", String.valueOf(2));
            Was.getInstance().loadApp(appid + "", toDoListInfo.url, params);
        }
    }

    @Override
    public void onRefresh() {
        Log.e("ToDoFragment", "onRefresh");
        REFRSH_STATE = true;
        pageNo = 1;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!LOAD_MORE) {
                    getAlreadyToDoData();
                    // Stops the pull indicators right away rather than waiting for the result.
                    onLoad();
                }
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        LOAD_MORE = true;
        pageNo = pageNo + 1;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped while a refresh is pending; the advance of pageNo is then undone.
                if (!REFRSH_STATE) {
                    getAlreadyToDoData();
                    onLoad();
                } else {
                    LOAD_MORE = false;
                    pageNo = pageNo - 1;
                }
            }
        }, 0);
    }

    /**
     * Called on every result and from the pull callbacks. It stops both indicators and stamps the
     * current time in the list header.
     */
    private void onLoad() {
        mList.stopRefresh();
        mList.stopLoadMore();
        long time = System.currentTimeMillis();
        mList.setRefreshTime(getFormatedDateTime("yyyy-MM-dd HH:mm:ss", time));
    }

    /**
     * 是不是最后一页
     *
     * @param infos
     */
    private boolean isLastPage(ArrayList<ToDoListInfo> infos) {
        return todoListInfoCache.containsAll(infos);
    }

    /**
     * @param dateFormat 显示时间样式:"yyyy-MM-dd HH:mm:ss"
     * @param time       毫秒数
     */

    public static String getFormatedDateTime(String dateFormat,
                                             long time) {

        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(dateFormat);
        String timeStr = sDateFormat.format(new Date(time
                + 0));

        return timeStr;
    }

    @Override
    public void onResume() {
        // Starts a fresh refresh at page 1 each time the fragment resumes. On first display this
        // follows the fetch already started in onCreateView.
        super.onResume();
        REFRSH_STATE = true;
        pageNo = 1;
        //获取已办数据
        getAlreadyToDoData();
    }

    /**
     * 是否显示加载更多
     */

    private void isShowLoadMoreView() {
        Log.e("AlreadyToDoFragment", "todoListInfoCache.size() =" + todoListInfoCache.size());
        // The threshold matches pageSize: if the first page has fewer than 20 rows, load-more is
        // turned off.
        if (todoListInfoCache.size() < 20) {
            mList.setPullLoadEnable(false);
        } else {
            mList.setPullLoadEnable(true);
        }
    }


}
