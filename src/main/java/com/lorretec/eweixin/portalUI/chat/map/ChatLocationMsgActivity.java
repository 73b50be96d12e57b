/*
 * Lets the user pick a place to send as a chat location. A location client centers a map on the
 * device's fix, points of interest near the map center fill a paged list, and typing in the search
 * box switches that list to keyword results. Location callbacks, map touches, list taps and
 * load-more requests all end in autoSearchNeayBy, which runs the search on a background thread and
 * routes its results to one of two listeners. Both listeners post to mHandler, which updates
 * adapters and views. Confirming returns the chosen PoiInfo with RESULT_OK, and childOnCreate must
 * call initmap before initView because initView uses views found there.
 */
package com.lorretec.eweixin.portalUI.chat.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiAddrInfo;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.selnotix.kkplus.R;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.stats.ActionStats;
import com.lorretec.easymi.engine.stats.StatsManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.xlist.XListView;
import com.lorretec.eweixin.portalUIPad.setting.utils.CustemToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the XListView listener so the list's pull-to-load-more gesture reaches onLoadMore and
 * its pull-to-refresh gesture reaches onRefresh.
 */
public class ChatLocationMsgActivity extends TitleManageActivity implements XListView.IXListViewListener {
    private EditText searchText ;
    private Button cancalSearchButton ;
    private LinearLayout shadowLayer,titlebar ;
    /**
     * True while the search box has focus or holds text; onLoadMore uses it to choose between
     * paging keyword results and paging nearby results.
     */
    private boolean isSearch_UI = false ;
    private boolean is_location_SUCC = false ;
    private ImageView mIvCurrentPosition;//当前位置
    private RelativeLayout map_layout ;
    private  LinearLayout loading_frame ;
    private RelativeLayout list_loading_frame ;
    /**
     * Set by onLoadMore outside search mode; handler case 0 then appends the next page instead of
     * replacing the list, and clears the flag again.
     */
    private boolean loadMore_state= false ;
    /**
     * Zero-based page index sent with every nearby search; reset to 0 whenever the center or the
     * search text changes, and incremented by onLoadMore.
     */
    private int pageNum = 0;
    /**
     * Makes mHandler attach mAutoAdapter to the list only on the first nearby result; later
     * results change the adapter in place.
     */
    private boolean first_poi_search = true ;

    //自己创建的PoiNearbySearchOption
    private PoiNearbySearchOption autooption;

    //百度地图关联
    MapView mMapView;
    BaiduMap mBaiduMap;
    private PoiSearch mPoiSearch;
    XListView mListView;
    /**
     * Only the first distinct fix centers the map, places the marker and starts the initial nearby
     * search.
     */
    boolean isFirstLoc = true; // 是否首次定位
    private PlaceListAdapter mAutoAdapter;//联想搜索数据
    private SearchPlaceListAdapter mSearchAdapter;//关键词搜索数据 自己响应监听
    /**
     * Backing list handed to mAutoAdapter at construction; cleared before re-searching around a
     * new center.
     */
    List<PoiInfo> mInfoList ;
    /**
     * Backing list handed to mSearchAdapter, and used again to reset that adapter when the search
     * text becomes empty.
     */
    List<PoiInfo> mInfoList_search ;
    PoiInfo mCurentInfo ;
    /**
     * mCurrentLoaction holds only the first fix, while lastLoaction holds the latest distinct fix
     * and is used to drop repeated reports.
     */
    BDLocation mCurrentLoaction,lastLoaction ;
    /**
     * Map center coordinate, read once at startup and again on every finger release over the map.
     */
    LatLng mLoactionLatLng ;
    LatLng lastLatLng ;
    PoiInfo lastPoiInfo ;
    /**
     * Latest text typed into the search box; onLoadMore reuses it to fetch the next page of
     * keyword results.
     */
    private String search_key ;
    MyBDLocationListner mListner = null;
    LocationClient mLocationClient = null;
    List<PoiAddrInfo> mPoiInfoList ;

    /**
     * Set only on the first fix and stay 0 until then; keyword searches and keyword paging are
     * centered on these, not on the map center.
     */
    double mCurrentLantitude ;
    double mCurrentLongitude ;
    /**
     * True while the latest search was a keyword search; autoPoiListener drops nearby results
     * while it is set.
     */
    private boolean is_search_poilist = false ;
    Marker markerA = null ;

    GeoCoder mGeoCoder = null ;


    /**
     * Updated with every distinct fix and when the user recenters on the current position.
     */
    private double latitude,longitude ;

    ImageView mSelectImg ;
    ProgressBar mLoadBar;

    /**
     * Screen point of the map center, captured once in initmap; the touch listener does nothing if
     * it is null.
     */
    Point mCenterPoint = null ;

    private IOSLoadingView progressBar ;

    private MapStatusUpdate mapStatusUpdate;
    private MyLocationConfiguration.LocationMode currentMode;

    private ImageView mIv_centerPosition;

    @Override
    protected void childOnCreate(){
        // initmap sets the layout and finds progressBar, and initView then reads both, so this
        // order must stay.
        super.childOnCreate();
        initmap();
        initView();
    }
    private void initmap() {
        // The layout is set here so the findViewById calls in both init methods resolve against
        // it.
        setContentView(R.layout.kk_chat_map_activity);
        mMapView = (MapView) findViewById(R.id.tvItemSummary);
        mMapView.showZoomControls(false); //取消放大缩小图标
        // Zoom level 18 is applied before any fix arrives, so the map opens close in and later
        // recentering keeps that zoom.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(msu);
        currentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
        // Each finger release on the map starts a new nearby search around the new center.
        mBaiduMap.setOnMapTouchListener(touchListener);
        mInfoList = new ArrayList<PoiInfo>();
        mInfoList_search = new ArrayList<PoiInfo>();


        //地图的中心坐标
        mCenterPoint = mBaiduMap.getMapStatus().targetScreen;
        mLoactionLatLng = mBaiduMap.getMapStatus().target;

        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        /**
         * setAgreePrivacy:请确保接入的版本，在合法合规的前提下，也向用户明示了隐私政策，并且在用户同意的前提下，才传入true，否则定位功能将无法正常使用。
         */
        try {
            // The privacy flag is set before the client is constructed, as the location SDK
            // requires before it will work.
            LocationClient.setAgreePrivacy(true);
            mLocationClient = new LocationClient(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        mListner = new MyBDLocationListner();
        // The listener is registered before start so the first fix is delivered to it.
        mLocationClient.registerLocationListener(mListner);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true); //可选，是否需要地址信息
        option.setLocationNotify(false); //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setOpenGps(true);      // 设置是否使用gps
        option.setIsNeedLocationDescribe(true); //可选，是否需要地址描述
        option.setIsNeedLocationPoiList(true); //可选，是否需要周边POI信息
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤的结果为模拟gps数据
        // All LatLng values below are built straight from these fixes with no conversion, so this
        // coordinate type is the one the map receives.
        option.setCoorType("bd09ll");//设置定位结果类型
        // The client reports about once per second; MyBDLocationListner ignores reports whose
        // coordinates have not changed.
        option.setScanSpan(1000);

        option.setAddrType("all");//获取位置的地址信息  设置为all：返回当前位置的详细地址信息

        mLocationClient.setLocOption(option);
        mLocationClient.start();

        // 初始化
        mPoiSearch = PoiSearch.newInstance();
        // autoPoiListener is only the initial receiver; autoSearchNeayBy swaps the listener before
        // each search.
        mPoiSearch.setOnGetPoiSearchResultListener(autoPoiListener);
        // progressBar is used by initView right away, which is one reason initmap must run first.
        progressBar= findViewById(R.id.group_rd);

    }

    private void initView() {
        searchText = findViewById(R.id.edit_text) ;
        cancalSearchButton = findViewById(R.id.see_source_pic) ;
        // The cancel button and the shadow layer stay hidden until the search box gets focus.
        cancalSearchButton.setVisibility(View.GONE);
        shadowLayer = (LinearLayout)findViewById(R.id.shadowLayer) ;
        shadowLayer.setVisibility(View.GONE);
        titlebar= (LinearLayout ) findViewById(R.id.title_layout) ;
        loading_frame = findViewById(R.id.menu3) ;
        map_layout = findViewById(R.id.loc_str);
        list_loading_frame = findViewById(R.id.iv_mybank);
        map_layout.setVisibility(View.VISIBLE);
        list_loading_frame.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // Leaves search mode: restores the nearby adapter and its click listener, hides the shadow
        // and keyboard, and clears focus so the focus listener brings the title bar back.
        cancalSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSearch_UI = false ;
                StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.CONTACT,ActionStats.SceneAction.SEARCH,"",""));
                searchText.setText("");
                mListView.setVisibility(View.VISIBLE);

                // If the earlier nearby search left mInfoList empty but a first fix exists, the
                // nearby search is rerun around that fix.
                if(mInfoList.size()==0&&mCurrentLoaction!=null) {
                    LatLng ll = new LatLng(mCurrentLoaction.getLatitude(),
                            mCurrentLoaction.getLongitude());
                    autoSearchNeayBy(ll, null);
                }
                // 设置适配器
                mListView.setAdapter(mAutoAdapter);
                mListView.setOnItemClickListener(null);
                mListView.setOnItemClickListener(itemClickListener);
                shadowLayer.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                searchText.clearFocus();
            }
        });

        //搜索文本框监听
        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if(b){

                    isSearch_UI = true ;
                    shadowLayer.setVisibility(View.VISIBLE);
                    cancalSearchButton.setVisibility(View.VISIBLE);
                    titlebar.setVisibility(View.GONE);

                }else{
                    isSearch_UI = false ;
                    shadowLayer.setVisibility(View.GONE);
                    cancalSearchButton.setVisibility(View.GONE);
                    titlebar.setVisibility(View.VISIBLE);
                    map_layout.setVisibility(View.VISIBLE);
                    mAutoAdapter.notifyDataSetChanged();
                }
            }
        });

        // Every text change starts a keyword search; an empty text only resets the keyword adapter
        // to its backing list and starts nothing.
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String search_text = s.toString() ;
                search_key = search_text ;
                // Empty text: the shadow is shown again only while the box still has focus, so
                // clearing text from the cancel button leaves it hidden.
                if("".equals(search_text)){
                    if(mSearchAdapter!=null)
                        mSearchAdapter.setData(mInfoList_search);

                    if(searchText.hasFocus()) {
                        shadowLayer.setVisibility(View.VISIBLE);
                    }


                }else{
                    shadowLayer.setVisibility(View.VISIBLE);

                    // Each new keystroke restarts keyword paging at page 0.
                    pageNum = 0 ;//搜索页码重置为0
                    isSearch_UI = true ;
                    // The keyword search is centered on the first fix; before any fix this is
                    // latitude 0, longitude 0.
                    LatLng ll = new LatLng(mCurrentLantitude,
                            mCurrentLongitude);
                    // The keyword adapter is created lazily on the first non-empty text and reused
                    // afterwards.
                    if(mSearchAdapter==null) {
                        mSearchAdapter = new SearchPlaceListAdapter(ChatLocationMsgActivity.this, mInfoList_search);
                    }else{
                        mSearchAdapter.setData(mInfoList_search);
                    }
                    mListView.setVisibility(View.VISIBLE);
                    mListView.setAdapter(mSearchAdapter);
                    mListView.setOnItemClickListener(null);
                    mListView.setOnItemClickListener(searchItemClickListener);
                    // Passing the text makes autoSearchNeayBy take the keyword branch and route
                    // results to ManualpoiListener.
                    autoSearchNeayBy(ll,searchText.getText().toString());



                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The keyboard search key hides the keyboard and, when the box is not empty, reruns the
        // keyword search with the current pageNum; returning true consumes that action.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断是否是搜索键
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // 隐藏虚拟键盘
                    InputMethodManager imm = (InputMethodManager) searchText.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // 执行搜索
                    LatLng ll = new LatLng(mCurrentLantitude,
                            mCurrentLongitude);
                    if(!TextUtils.isEmpty(searchText.getText().toString())){

                        search_key = searchText.getText().toString();
                        Log.e("bdmap","点击了，键盘搜索键");
                        autoSearchNeayBy(ll,searchText.getText().toString());
                    }

                    return true;
                }
                return false;
            }
        });

        // An empty click listener makes the shadow layer consume taps so they do not reach the map
        // or list beneath it.
        shadowLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截遮罩层的点击
            }
        });

        // The title bar's extra button is reused as the confirm button, labeled with the sure
        // text.
        TextView BtCommit = findViewById(R.id.image_info2) ;
        BtCommit.setBackground(null);
        BtCommit.setVisibility(View.VISIBLE);
        setPlusIconText(getResources().getString(R.string.m02_sure));

        TextView BtBack = findViewById(R.id.symbol_row_one_9) ;

        setTitleName(getResources().getString(R.string.m02_location));
        mListView = (XListView) findViewById(R.id.ll_bankCard);
        // The nearby click listener is the default; the text watcher swaps in
        // searchItemClickListener for keyword results.
        mListView.setOnItemClickListener(itemClickListener);
        mAutoAdapter =  new PlaceListAdapter(this, mInfoList);
        // Marks row 0 as selected, so confirming without tapping a row takes the first nearby
        // result.
        mAutoAdapter.setNotifyTip(0);
        // Load-more stays off until the first nearby result arrives; mHandler enables it.
        mListView.setPullLoadEnable(false);

        mListView.setPullRefreshEnable(false);
        mListView.setFocusable(true);

        // Routes pull gestures to onRefresh and onLoadMore.
        mListView.setXListViewListener(this);

        mIv_centerPosition = (ImageView) findViewById(R.id.sortText);

        mIvCurrentPosition = (ImageView) findViewById(R.id.scan_code_layout);

        // Recenter button: needs a first fix; without one it shows a toast and stops.
        mIvCurrentPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 定位重置
                if(mCurrentLoaction==null){
                    Toast.makeText(ChatLocationMsgActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
                    return ;
                }


                list_loading_frame.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                MyLocationData locData = new MyLocationData.Builder()
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .accuracy(mCurrentLoaction.getRadius())
                        .direction(100).latitude(mCurrentLoaction.getLatitude())
                        .longitude(mCurrentLoaction.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                latitude= mCurrentLoaction.getLatitude();
                longitude= mCurrentLoaction.getLongitude();
                Log.e("bdmap","bdmap:  llA经度 :" + longitude + "  llA纬度: " + latitude);

                // Recenters on the first fix (mCurrentLoaction is set only once), then clears the
                // nearby list, resets page and selection, and searches again.
                LatLng llA = new LatLng(mCurrentLoaction.getLatitude(),
                        mCurrentLoaction.getLongitude());
// 设置地图新中心点
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(llA);
// 改变地图状态
                mBaiduMap.animateMapStatus(update);

                mListView.setPullLoadEnable(false);
                mInfoList.clear();
                pageNum = 0 ;//重置页码
                if(mAutoAdapter!=null)
                    mAutoAdapter.setNotifyTip(0);
                autoSearchNeayBy(llA,null);
            }
        });

        BtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatLocationMsgActivity.this.finish();
            }
        }) ;


        // Confirm: uses the last tapped item; otherwise the row marked in mAutoAdapter indexes
        // into mInfoList; with neither it shows a toast and stays open.
        BtCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(lastPoiInfo==null){
                    int select = -1  ;
                    if(mAutoAdapter!=null)
                        select = mAutoAdapter.getNotifyTip();

                    if(mInfoList!=null&&mInfoList.size()>0) {
                        lastPoiInfo = mInfoList.get(select);
                    }
                }
                if(lastPoiInfo==null){
                    CustemToast.showToast(ChatLocationMsgActivity.this, getResources().getString(R.string.m02_send_location_hit));
                    return ;
                }

                Intent mIntent = new Intent();
                Bundle mBundle = new Bundle();
                // PoiInfo is Parcelable, so the whole object travels in the bundle.
                mBundle.putParcelable("location", lastPoiInfo);

                mIntent.putExtras(mBundle);
                // The caller reads the chosen PoiInfo from the "location" extra.
                setResult(RESULT_OK,mIntent);
                ChatLocationMsgActivity.this.finish();
            }
        });
        //判断网络是否可用
        boolean state = NetworkUtil.CheckNetWork(this);
        if(!state){
            CustemToast.showToast(ChatLocationMsgActivity.this, getResources().getString(R.string.m02_send_location_hit));
            list_loading_frame.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

        }

    }

    /**
     * 在指定坐标显示圆点覆盖物
     */
    private void showDotOverLay(double latitude , double longitude) {
        // Clears every overlay, including the marker added by showOverLay, before drawing the red
        // dot.
        mBaiduMap.clear();
        LatLng llA = new LatLng(latitude, longitude);
        DotOptions dotA = new DotOptions();
        dotA.center(llA).color(Color.RED).radius(20);
        // 在地图上添加该图层
        mBaiduMap.addOverlay(dotA);

    }

    /**
     * 同步地图生命周期
     */
    @Override
    protected void onDestroy() {
        // Releases the location client, the map view and the PoiSearch instance. Each is
        // null-checked first.
        super.onDestroy();
        // The listener is unregistered before the client stops, so no fix arrives after teardown.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
        }
        if(mMapView!=null)
            mMapView.onDestroy();

        if(mPoiSearch != null){
            mPoiSearch.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity's lifecycle here and in onPause and onDestroy, as the
        // map SDK requires.
        mMapView.onResume();

        if(mAutoAdapter!=null) {

            mAutoAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mMapView!=null)
            mMapView.onPause();

    }


    /**
     * Only ACTION_UP does work, so a drag triggers one search when the finger lifts rather than
     * one per move event.
     */
    BaiduMap.OnMapTouchListener touchListener = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_UP:

                    if(mCenterPoint==null) return  ;
                    list_loading_frame.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);


                    // This converted coordinate is only logged; the search uses the map status
                    // target read next.
                    LatLng currentLatLng = mBaiduMap.getProjection()
                            .fromScreenLocation(mCenterPoint);
                    Log.e("bdmap","currentLatLnglatitude: "+currentLatLng.latitude
                            +" currentLatLng.longitude:"+currentLatLng.longitude);

                    // lastLatLng follows the new center, but lastPoiInfo is kept, so confirming
                    // still returns the last tapped item.
                    mLoactionLatLng= mBaiduMap.getMapStatus().target ;
                    lastLatLng = mLoactionLatLng ;


                        if(mLoactionLatLng!=null){
                            mListView.setPullLoadEnable(false);

                            // Clearing the list and resetting to page 0 makes the results for the
                            // new center replace the old ones.
                            mInfoList.clear();
                            pageNum = 0 ;//重置页码
                            autoSearchNeayBy(mLoactionLatLng,null);
                        }

                    if(mAutoAdapter!=null) {
                        // Selection returns to the first row and the list scrolls to the top,
                        // matching the fresh results.
                        mAutoAdapter.setNotifyTip(0);
                        mListView.setSelection(0);
                    }
                    break ;
                case MotionEvent.ACTION_DOWN:
                    break ;
                case MotionEvent.ACTION_MOVE:
                    break ;
                default:

                    break ;


            }
        }
    };

    //周边地理位置检索
    OnGetPoiSearchResultListener autoPoiListener = new OnGetPoiSearchResultListener() {
        @Override
        public synchronized void onGetPoiResult(PoiResult result) {
            if (result == null) {

                progressBar.setVisibility(View.GONE);
                shadowLayer.setVisibility(View.GONE);
                return;
            }

            if(result!=null&&result.getAllPoi()!=null&&result.getAllPoi().size()>0) {
                Log.e("bdmap", "  isSearch_UI:" + isSearch_UI);
                Log.e("bdmap", "  is_search_poilist:" + is_search_poilist);
                Log.e("bdmap", "  autoPoiListener:" + autoPoiListener);
                if (loadMore_state) {
                }
                // While the search box has focus, nearby results are dropped so they do not
                // replace the keyword list being shown.
                if(searchText.hasFocus())   //获取EditText焦点后，不做处理
                    return;

                // A nearby response that arrives after a keyword search has started is discarded.
                if (is_search_poilist){
                    return;
                }

                // Results are handed to mHandler, which updates adapters and views in
                // handleMessage.
                Message msg = new Message();
                msg.obj = result.getAllPoi();
                msg.what = 0;
                mHandler.sendMessage(msg);
            } else {
                progressBar.setVisibility(View.GONE);
                shadowLayer.setVisibility(View.GONE);

            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };
    //关键词检索
    OnGetPoiSearchResultListener ManualpoiListener = new OnGetPoiSearchResultListener() {
        @Override
        public synchronized void onGetPoiResult(PoiResult result) {
                  if (result != null&&result.getAllPoi()!=null&&result.getAllPoi().size()>0) {

                      Log.e("bdmap", "  isSearch_UI:" + isSearch_UI);
                      Log.e("bdmap", "  is_search_poilist:" + is_search_poilist);
                      Log.e("bdmap", "  ManualpoiListener:" + ManualpoiListener);

                      Message msg = new Message();
                      msg.obj = result.getAllPoi();
                      msg.what = 1;
                      mHandler.sendMessage(msg);
                  }

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * Created while the activity is constructed, so it runs on the main looper; both search
     * listeners post here, and msg.what picks the nearby (0) or keyword (1) branch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Log.e("bdmap", "msg.what :" + msg.what);
            Log.e("bdmap", "loadMore_state :" + loadMore_state);
            Log.e("bdmap", "first_poi_search :" + first_poi_search);
            Log.e("bdmap", "is_search_poilist 搜索数据的标记:" + is_search_poilist);

            switch (msg.what) {
                case 0: // 周边地理位置检索
                    List<PoiInfo> poi_List = (List<PoiInfo>) msg.obj;
                    Log.e("bdmap", " poi_List.size(): " + poi_List.size());

                    // Any nearby result ends the loading state and brings the map back.
                    map_layout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    list_loading_frame.setVisibility(View.GONE);
                    shadowLayer.setVisibility(View.GONE);

                    // Three cases: with no adapter a new one is built over mInfoList and this
                    // message's list is not added; a pending load-more appends and clears the
                    // flag; otherwise the list is replaced.
                    if(mAutoAdapter==null) {
                        mAutoAdapter = new PlaceListAdapter(ChatLocationMsgActivity.this, mInfoList);
                    }else if(loadMore_state) {
                        loadMore_state=false ;
                        mAutoAdapter.loadMoreData(poi_List);
                    }else{
                        mAutoAdapter.setData(poi_List);
                    }
                // The adapter is attached to the list only once; later results change it in place.
                if(first_poi_search) {
                    first_poi_search= false ;
                    mListView.setAdapter(mAutoAdapter);

                }
                    // Load-more is turned back on here after autoSearchNeayBy disabled it, so one
                    // page request runs at a time.
                    mListView.setPullLoadEnable(true);
                    mAutoAdapter.notifyDataSetChanged();


                    break;
                case 1: // Manual Search key 检索


                    // If the box was emptied before results arrived, the keyword results are
                    // discarded.
                    if(TextUtils.isEmpty(searchText.getText().toString())){
                        return ;
                    }
                    List<PoiInfo> search_list = (List<PoiInfo>) msg.obj;

                    mListView.setVisibility(View.VISIBLE);
                    mListView.setPullLoadEnable(true);
                    progressBar.setVisibility(View.GONE);
                    list_loading_frame.setVisibility(View.GONE);
                    shadowLayer.setVisibility(View.GONE);
                    // The map is hidden so the keyword list fills the screen.
                    map_layout.setVisibility(View.GONE);

                    // Keyword results are always appended, so pages fetched by onLoadMore
                    // accumulate in the list.
                    mSearchAdapter.loadMoreData(search_list);
                    mSearchAdapter.notifyDataSetChanged();

                    Log.e("bdmap", " search_list.size(): " + search_list.size());
                    Log.e("bdmap", " mInfoList_search.size(): " + mInfoList_search.size());
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 搜索 定位附近地理位置
     */
    private  synchronized void autoSearchNeayBy(LatLng latlug, final String keyword) {
                //禁用上拉加载

               mListView.setPullLoadEnable(false);

                // The synchronized modifier covers only starting this thread, not the search it
                // runs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        autooption = new PoiNearbySearchOption();
                        autooption
                                .sortType(PoiSortType.distance_from_near_to_far);
                        autooption.location(latlug);

                        autooption.radius(1000);
                        autooption.pageCapacity(20);
                        // pageNum is read when the thread runs; onLoadMore increments it before
                        // calling, so after page 0 the next pull requests page 1.
                        autooption.pageNum(pageNum);
                        if (TextUtils.isEmpty(keyword)) {
                            // mPoiSearch is shared, so whichever listener was set last receives
                            // the result of the latest search.
                            mPoiSearch.setOnGetPoiSearchResultListener(autoPoiListener);
                            // The flag changes before the search starts, so a late keyword
                            // response cannot be mistaken for this nearby one.
                            is_search_poilist = false;
                            autooption.keyword("写字楼");
                            mPoiSearch.searchNearby(autooption);
                        } else {
                            is_search_poilist = true;
                            autooption.keyword(keyword);
                            mPoiSearch.setOnGetPoiSearchResultListener(ManualpoiListener);
                            mPoiSearch.searchNearby(autooption);
                        }

                    }
                }).start();

    }

    /**
     * Runs a keyword search within 1000000 m on a new thread, using whatever listener mPoiSearch
     * currently has; an empty keyword returns before searching.
     */
    private void useractiveSearchNeayBy(LatLng latlug,final String keyword) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("bdmap","keyword: "+keyword);
                if(TextUtils.isEmpty(keyword)){
                    return ;
                }
                PoiNearbySearchOption option = new PoiNearbySearchOption();
                option.keyword(keyword);
                option
                        .sortType(PoiSortType.distance_from_near_to_far);
                option.location(latlug);
                option.radius(1000000 );
                option.pageCapacity(20);
                option.pageNum(pageNum);
                mPoiSearch.searchNearby(option);

            }
        }).start();
    }
    /**
     * Remembers the tapped nearby item as lastPoiInfo for confirm and pans the map to it; no new
     * search runs, so the list keeps its contents.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Log.e("bdmap"," position:"+position);

            mAutoAdapter.setNotifyTip(position-1);

            PoiInfo item= (PoiInfo) mAutoAdapter.getItem(position);
            LatLng ll= item.location ;
            lastLatLng = ll ;
            lastPoiInfo = item ;
            // 设置地图新中心点
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
// 改变地图状态
            mBaiduMap.animateMapStatus(update);

        }

    };

    //关键词搜索结果点击：回到周边列表并定位到所选位置
    AdapterView.OnItemClickListener searchItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Switches back to the nearby adapter, hides the keyboard and clears focus, which
            // makes the focus listener restore the title bar and map.
            list_loading_frame.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            mListView.setAdapter(mAutoAdapter);
            mAutoAdapter.setNotifyTip(0);
            mListView.setOnItemClickListener(null);
            mListView.setOnItemClickListener(itemClickListener);
            shadowLayer.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            searchText.clearFocus();
            Log.e("bdmap"," infoList.size(): "+mSearchAdapter.getInfoList().size());

            PoiInfo item= (PoiInfo) mSearchAdapter.getItem(position);
            LatLng ll= item.location ;
            lastLatLng = ll ;
            lastPoiInfo = item ;
            // 设置地图新中心点
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
            // 改变地图状态
            mBaiduMap.animateMapStatus(update);

            // Focus is cleared above before this search on purpose, since autoPoiListener drops
            // nearby results while the box has focus; clearing and page 0 make the new results
            // replace the list.
            mInfoList.clear();
            pageNum = 0 ;
            autoSearchNeayBy(ll, null);
        }

    };
    /**
     * 为查询结果添加标注
     */
    private void showOverLay(double mlatitude, double mlongitude) {
        LatLng guiyang = new LatLng(mlatitude, mlongitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.show_location_icon);

        MarkerOptions option = new MarkerOptions()
                .position(guiyang).icon(bitmap).zIndex(9).draggable(false);
        mBaiduMap.addOverlay(option);
    }


    @Override
    public void onRefresh() {
        Log.e("bdmap","下啦刷新");

    }

    @Override
    public void onLoadMore() {
        //列表加载更多回调
        loadMore_state = !isSearch_UI ;
        Log.e("bdmap","加载更多 "+"autooption:"+autooption.mKeyword+" "+autooption.mPageCapacity+" autooption:"+autooption.mPageNum +"isSearch :"+isSearch_UI);
        LatLng ll = new LatLng(mCurrentLantitude,
                mCurrentLongitude);
        pageNum++;
        if(isSearch_UI){
            autoSearchNeayBy(ll,search_key);
         }
        else  {
            autoSearchNeayBy(mBaiduMap.getMapStatus().target, null);
        }
    }

    /**
     * Receives fixes: drops null fixes and exact repeats, updates the location layer on every
     * distinct fix, and only on the first one centers the map, places the marker, stores the fix
     * and starts the initial nearby search.
     */
    private class MyBDLocationListner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation LocationInfo) {

            if (LocationInfo == null || mMapView == null) {

                CustemToast.showToast(ChatLocationMsgActivity.this, getResources().getString(R.string.m02_send_location_hit));

                return;
            }

            //过滤同一个位置 的数据
            if(lastLoaction!=null&&(lastLoaction.getLatitude()==LocationInfo.getLatitude())&&lastLoaction.getLongitude()==LocationInfo.getLongitude()){
                return  ;
            }

            lastLoaction = LocationInfo ;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(LocationInfo.getRadius())
                    .latitude(LocationInfo.getLatitude())
                    .longitude(LocationInfo.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            latitude= LocationInfo.getLatitude();
            longitude= LocationInfo.getLongitude();
            if (isFirstLoc) {
                if(mBaiduMap.getMapStatus()!=null) {
                    LatLng currentLatLng = mBaiduMap.getMapStatus().target;
                    // The marker is placed at the map target before the map animates to the fix,
                    // so it marks the center shown before the first fix.
                    showOverLay(currentLatLng.latitude,
                            currentLatLng.longitude);
                }

                mCurrentLoaction = LocationInfo;
                mCurrentLantitude = LocationInfo.getLatitude();
                mCurrentLongitude = LocationInfo.getLongitude();
                isFirstLoc = false;

                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(
                        LocationInfo.getLatitude(),
                        LocationInfo.getLongitude()));
                //设置地图新的中心点
                mBaiduMap.animateMapStatus(update);

                // 定位完成自动检测 周边
                LatLng ll = new LatLng(LocationInfo.getLatitude(),
                        LocationInfo.getLongitude());
                autoSearchNeayBy(ll, null);

            }


        }

        public void onConnectHotSpotMessage(String arg0, int arg1) {

        }

    }

    /**
     * Back stops the location client and finishes; it returns false for every key, so the event is
     * not consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLocationClient != null) {
                mLocationClient.stop();
            }
            Log.d("stop", "定位关闭");
            ChatLocationMsgActivity.this.finish();
        }
        return false;
    }

    public final static int RESULT_CODE = 666;

}
