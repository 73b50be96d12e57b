/*
 * A ListView whose pull-down header shows the user's frequent apps in a horizontal RecyclerView,
 * and whose footer offers "load more". Touch moves grow the header's visible height. On release
 * the header snaps fully open or closed through a Scroller that computeScroll applies frame by
 * frame, either to the header height or to the footer bottom margin, as mScrollBack chooses.
 * initData filters the stored frequent apps against the apps present in the workspace and rebuilds
 * the RecyclerView adapter. A local broadcast receiver reruns it when the frequent apps or the
 * font size change. The view registers itself as its own scroll listener and forwards events to
 * the listener the caller sets.
 */
package com.lorretec.eweixin.portalUI.utils.xlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppCategory;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portalUI.app.frequent.AppBean;
import com.lorretec.eweixin.portalUI.app.frequent.AppBeanDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtendListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * -1 means no previous Y is recorded. It is reset on every release so the next gesture starts
     * a fresh baseline.
     */
    private float mLastY = -1;

    private LocalBroadcastManager mLocalBroadcastManager;
    private FrequentAppBroadReceiver receiver;
    private XListAdapter xListAdapter;

    private RecyclerView mRecyclerView;

    /**
     * Set by onScroll; ListView's count includes the header and footer views, and ACTION_MOVE
     * compares against it to detect the last row.
     */
    private int mTotalItemCount;

    // 滚动辅助类，computeScroll() 中用其当前偏移更新头部可视高度或底部边距
    private Scroller mScroller;
    private OnScrollListener mScrollListener;

    // XListView 对外的事件处理接口，用于设置滚动监听及 下载更多的监听
    private IXListViewListener mListViewListener;

    // -- header view
    private XListHeaderView headerView;

    private ExtendListHeader extendListHeader;

    // header view height
    private int headerViewHeight;

    // footer view
    private XListViewFooter mFooterView;

    // whether it is loading
    private boolean mPullLoading;

    // 当前顶部刷新是否可见 由于顶部刷新不是一开始就显示的 ，需要滑动后才会显示隐藏刷新头，所以需要一个这个变量，来记录当前是否是可见状态
    private boolean mPullRefreshing = false;

    // which view computeScroll() scrolls back: header or footer
    private int mScrollBack;

    /**
     * Finger travel is divided by this before it reaches the header, e.g. an 18px drag grows the
     * header by 10px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Footer bottom-margin threshold in pixels: above it the footer shows its release-to-load
     * state.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    // scroll back duration in ms
    private static final int SCROLL_DURATION = 400;

    /**
     * Values for mScrollBack; computeScroll reads it to decide whether the Scroller's current Y is
     * a header height or a footer margin.
     */
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;

    private Context context;

    private ListAdapter adapter;
    private ListView indexList;
    public List<Map<String, String>> indexListArr;
    private FrameLayout listFrame;
    private TextView toastText;
    private App.APP_PLACE place;

    private static final String TAG = "XListView";

    /**
     * appList holds the DAO's raw frequent apps; allFrequentAppList holds only those still found
     * in the workspace and is what the header adapter shows.
     */
    private List<AppBean> appList = new ArrayList<>();
    private List<AppBean> frequentAppList = new ArrayList<>();
    private List<AppBean> allFrequentAppList = new ArrayList<>();

    private boolean mEnablePullLoad;
    private boolean mEnablePullRefresh = true;
    private boolean mIsFooterReady = false;

    /**
     * Field initializers run after the ListView constructor but before initWithContext, so
     * resources are already reachable here.
     */
    private String pullUpAreaHint = this.getResources().getString(R.string.m02_str_utils_load_more);
    private String pullUpLoadingHint = this.getResources().getString(R.string.m02_str_utils_loading);
    private String pullDownAreaHint = this.getResources().getString(R.string.m02_str_utils_pull_fresh);
    private String pullDownActionHint = this.getResources().getString(R.string.m02_str_utils_up_fresh);
    private String pullDownLoadingHint = this.getResources().getString(R.string.m02_str_utils_freshing);
    private String pullDownGoneAreaHint = this.getResources().getString(R.string.m02_str_utils_up_load_more);

    // 滑动是否可用
    private boolean mIsScrollEnabled = false;
    /**
     * Used only when mIsScrollEnabled is true, to drop touch events that repeat the previous
     * action.
     */
    private int mLastAction;
    private float scrollY;

    public ExtendListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public ExtendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public ExtendListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    /**
     * Order matters: the header and its RecyclerView must exist before initData sets the adapter,
     * and the receiver is registered only after the first load.
     */
    private void initWithContext(Context context) {
        this.context = context;

        mScroller = new Scroller(context);
        // XListView need the scroll event, and it will dispatch the event to
        // user's listener (as a proxy).
        super.setOnScrollListener(this);

        // init header view
        headerView = new XListHeaderView(context);

        // The header's inner view is cast to ExtendListHeader, so the layout must contain that
        // type under this id, or the cast throws.
        extendListHeader = (ExtendListHeader) headerView.findViewById(com.jrmf360.rplib.R.id.systemImage);
        extendListHeader.layoutSize();
        mRecyclerView = extendListHeader.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        addHeaderView(headerView);

        initData();
        receiver = new FrequentAppBroadReceiver();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("kk.frequent_app_change");
        intentFilter.addAction("kk.font_size_change");
        mLocalBroadcastManager.registerReceiver(receiver, intentFilter);

        // init footer view
        mFooterView = new XListViewFooter(context);

        // init header height
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Before the first layout the header's height is 0. Reading it here, then
                        // removing the listener, captures the measured height once so later
                        // layouts leave it unchanged.
                        headerViewHeight = extendListHeader.getHeight();
                        getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });
        addFooterView(mFooterView);
    }

    /**
     * Example: the DAO returns A, B, C and the workspace holds A and C; then B is written back as
     * unavailable and allFrequentAppList becomes A, C, in DAO order. Each call builds a new
     * adapter around the list.
     */
    private void initData(){
        appList = AppBeanDAO.getFrequentAppsList();
        allFrequentAppList.clear();
        place = App.APP_PLACE.getAPP_PLACE(App.APP_PLACE.WORKSPACE.value());
        // 遍历工作区所有分类下的应用
        List<App> userApps = new ArrayList<>();
        for (AppCategory appCategory: AppModule.getInstance().getAppCategorys()) {
            List<App> appLists = AppModule.getInstance().getAppsByCategoryInPlace(appCategory.getId(), place);
            if(appLists.size() == 0){
                continue;
            }
            userApps.addAll(appLists);
        }
        // Keyed by app id; if two categories hold the same id, the later App replaces the earlier
        // one, which does not change the membership test below.
        Map<String,App> userAppsMap = new HashMap<>();
        for (int i=0;i<userApps.size();i++) {
            userAppsMap.put(userApps.get(i).getAppId(),userApps.get(i));
        }
        for (AppBean appBean : appList) {
            if(!userAppsMap.keySet().contains(appBean.getAppId())){
                AppBean bean = new AppBean();
                bean.setAppId(appBean.getAppId());
                bean.setAppAvailable("unavailable");
                AppBeanDAO.updateAppAvailable(bean);
            } else {
                allFrequentAppList.add(appBean);
            }
        }
        xListAdapter = new XListAdapter(allFrequentAppList,context);
        mRecyclerView.setAdapter(xListAdapter);
    }

    /**
     * Only stores the data; the ListView's real adapter is untouched.
     */
    public void setAdapter(List<Map<String, String>> data) {
        this.indexListArr = data;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE keeps the header's layout space, so header heights and scroll positions stay
        // the same.
        if (!mEnablePullRefresh) { // disable, hide the content
            extendListHeader.setVisibility(INVISIBLE);
        } else {
            extendListHeader.setVisibility(VISIBLE);
        }
    }

    // enable or disable pull up load more feature.
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;

        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Re-enabling clears mPullLoading, which otherwise stays true after startLoadMore and
            // blocks footer state changes in updateFooterHeight.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(0, pullUpAreaHint);
            // clicking the footer invokes load more.
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void stopRefresh() {
        // Only acts while the refreshing flag is set, so repeated calls do nothing.
        if (mPullRefreshing == true) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    private void invokeOnScrolling() {
        // onXScrolling fires only for listeners implementing OnXScrollListener; plain
        // OnScrollListeners are skipped.
        if (mScrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) mScrollListener;
            l.onXScrolling(this);
        }
    }

    /**
     * 更新头部的可视高度
     * <p>
     * 常用应用列表为空时头部为普通状态，否则为就绪状态
     */
    private void updateHeaderHeight(float delta) {
        // delta may be negative, which shrinks the header while the finger moves up;
        // setSelection(0) keeps the list pinned at the top as the header changes size.
        headerView.setVisiableHeight((int) delta
                + headerView.getVisiableHeight());
        if (allFrequentAppList != null && allFrequentAppList.size() == 0) {
            headerView.setState(0);
        } else {
            headerView.setState(1);
        }
        setSelection(0); // scroll to top each time
    }

    // 用于松手后，自动复位，将头部的视图复位到指定位置
    private void resetHeaderHeight() {
        // Example: a visible height of 300 with headerViewHeight 200 animates by -100 to 200 while
        // refreshing, otherwise by -300 to 0.
        int height = headerView.getVisiableHeight();
        if (height == 0) {// not visible.
            return;
        }
        // refreshing and header isn't shown fully. do nothing.
        if (mPullRefreshing && height <= headerViewHeight) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (mPullRefreshing && height > headerViewHeight) {
            finalHeight = headerViewHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height,
                SCROLL_DURATION);
        // trigger computeScroll
        invalidate();
    }

    /**
     * Returns early when the header is hidden or not taller than its measured height; only an
     * over-pulled header is animated.
     */
    private void fixedHeaderHeight() {
        int height = headerView.getVisiableHeight();
        if (height == 0) {// not visible.
            return;
        }
        // header isn't shown fully. do nothing.
        if (height <= headerViewHeight) {
            return;
        }
        int finalHeight = 0;
        if (height > headerViewHeight) {
            finalHeight = headerViewHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight,
                SCROLL_DURATION);
        // trigger computeScroll
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // Example: margin 40 plus delta 15 gives 55, above the 50px threshold, so the footer
        // switches to state 1; the margin is applied even when load more is disabled or loading.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) {
                // height enough to invoke load more.
                mFooterView.setState(1, pullDownGoneAreaHint);
            } else {
                mFooterView.setState(0, pullUpAreaHint);
            }
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        // A zero or negative margin starts no animation.
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // When a listener is set, onLoadMore runs synchronously and the footer returns to state 0
        // right after it returns. mPullLoading stays true.
        mPullLoading = true;
        mFooterView.setState(2, pullUpLoadingHint);

        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
            mFooterView.setState(0, pullUpAreaHint);
        }
    }

    /**
     * Records that the last release snapped the header fully open, so that a later upward release
     * collapses it instead.
     */
    boolean headerFullShow = false;

    /**
     * Tracks raw Y deltas between events. While the list is at its top, moves resize the header,
     * and release snaps it; the event is then passed to ListView, except when the collapse branch
     * consumes it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        int action = ev.getAction();
        // Once an action is recorded, an event with the same action is cancelled and consumed, and
        // mLastAction is not updated, so a run of MOVE events after the first is swallowed.
        if (mIsScrollEnabled)
        {
            if (action == mLastAction)
            {
                ev.setAction(MotionEvent.ACTION_CANCEL);
                return true;
            } else
            {
                mLastAction = action;
            }
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();


                scrollY = deltaY;
                // Counts as an upward fling only when the finger moved up by more than 2px in the
                // last move.
                isUpFlingAction = deltaY < 0 && Math.abs(deltaY) > 2;
                // The header grows when the list shows its first row and either the header is
                // already partly open or the finger moves down.
                if (getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    mFooterView.getBottomMargin();
                }
                break;
            // UP, CANCEL and any other action land here and end the gesture.
            default:
                mLastY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    // 松手后头部吸附为完全展开或完全收起
                    int offsetHeight = headerView.getVisiableHeight();
                    // Upward release on a fully open header: resetHeaderHeight collapses it, and
                    // the event is consumed without reaching ListView.
                    if (isUpFlingAction&&headerFullShow){
                        resetHeaderHeight();
                        headerFullShow = false;
                        return true;
                    }
                    // Example with a list size of 300: offset 200 (over half) animates by +100 to
                    // 300 and marks the header fully shown; offset 120 collapses by -120 to 0;
                    // offset 350 animates by -50 back to 300.
                    if ( offsetHeight < extendListHeader.getListSize()){
                        if (offsetHeight > extendListHeader.getListSize()/2){
                            mScroller.startScroll(0, offsetHeight, 0, extendListHeader.getListSize() - offsetHeight, (400));
                            headerFullShow = true;
                        } else {
                            mScroller.startScroll(0, offsetHeight, 0, -offsetHeight, (400));
                        }
                        invalidate();
                    } else {
                        mScroller.startScroll(0, offsetHeight, 0, extendListHeader.getListSize() - offsetHeight, 400);
                        headerFullShow = true;
                        invalidate();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    boolean isUpFlingAction = false;

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation ends, so this stops updating;
        // postInvalidate schedules the next frame until then.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                headerView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    /**
     * Stores the caller's listener instead of replacing the internal one set in initWithContext,
     * so this class keeps receiving scroll events and forwards them.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Recorded before forwarding, so ACTION_MOVE always sees the latest count even with no
        // listener set.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
            if (mScrollListener instanceof OnXScrollListener) {
                OnXScrollListener l = (OnXScrollListener) mScrollListener;
                l.onXScroll(getScrollOffSet());
            }
        }
    }

    /**
     * Assumes every row has the first visible child's height, e.g. top -30, first position 2,
     * height 100 gives 30 + 200 = 230; no children gives 0.
     */
    private int getScrollOffSet() {
        View c = getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = getFirstVisiblePosition();
        return -c.getTop() + firstVisiblePosition * c.getHeight();
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public interface onTouchUpListener {
        void onActionUp();
    }

    /**
     * you can listen ListView.OnScrollListener or this one. it will invoke
     * onXScrolling when header/footer scroll back.
     */
    public interface OnXScrollListener extends OnScrollListener {
        /**
         * Called from header moves in onTouchEvent and on each computeScroll frame.
         */
        public void onXScrolling(View view);

        /**
         * @param offset 滑动偏移量
         */
        public void onXScroll(int offset);
    }

    public void setIsScrollEnabled(boolean b)
    {
        // Turns on the repeated-action filter at the start of onTouchEvent.
        this.mIsScrollEnabled = b;
    }

    public void unRegisterBC()
    {
        // The receiver is registered in every constructor; the owner must call this to stop
        // receiving broadcasts, and nothing registers it again afterwards.
        if (null != receiver) mLocalBroadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 当滑动item页的时候 主动禁止父容器的事件拦截，防止事件冲突
        requestDisallowInterceptTouchEvent(true);
        // Asked on every intercept check, so the parent cannot take over a gesture that started on
        // this list.
        return super.onInterceptTouchEvent(ev);
    }

    // 将拉动距离传给头部
    public void pullHeader(int frame) {
        // These methods delegate to the ExtendListHeader held by the header view.
        headerView.extendListHeader.onPull(frame);
    }

    public void setReachMaxHeight() {
        headerView.extendListHeader.onArrivedListHeight();
    }

    public void resetHeader() {
        headerView.extendListHeader.onReset();
    }

    public int getMaxHeight() {
        // Same list size that onTouchEvent uses as the fully-open snap target.
        return headerView.extendListHeader.getListSize();
    }

    public int getHeaderContentCurrentHeight() {
        return this.headerView.getVisiableHeight();
    }


    public void reloadWhenAppSyncFinish() {
        // Unlike the broadcast path, this reloads data without updating the header state.
        initData();
    }

    public class FrequentAppBroadReceiver extends BroadcastReceiver{

        /**
         * Both actions rebuild the adapter through initData. A frequent-app change sets the header
         * to state 0 when the filtered list is empty and to state 1 otherwise; a font change only
         * sets state 0 when empty, then reapplies layout size and font.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {
            //执行广播接收后的业务逻辑
            if(intent.getAction().equals("kk.frequent_app_change")){
                // The adapter is rebuilt by initData, with its workspace filtering.
                initData();
                if(allFrequentAppList.size()==0){
                    headerView.setState(0);
                }else{
                    headerView.setState(1);
                }
            } else if(intent.getAction().equals("kk.font_size_change")){ // 字体变化
                initData();
                if(allFrequentAppList.size()==0){
                    headerView.setState(0);
                }
                extendListHeader.layoutSize();
                headerView.setFontSize();
            }
        }
    }

    /**
     * Callbacks for refresh and load more events.
     */
    public interface IXListViewListener {
        /**
         * enable load more
         */
        public void onLoadMore();

        /**
         * enable refresh
         */
        public void onRefresh();
    }
}
