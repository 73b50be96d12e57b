/*
 * Shows a shared location on a Baidu map with a marker, lets the user hand the route off to an
 * installed navigation app, and can forward the location as a chat message. Creation runs in a
 * fixed order. initData reads the target coordinates and normalizes them to BD-09. initmap sets
 * the layout and centers the map on the target. initMapType fills the address labels and wires the
 * chooser button, and initCurrentLoaction starts device positioning, whose first fix becomes the
 * route origin. The back button, the Back key and a map choice each report a code through
 * loactionPluginBackInfo. Forwarding picks recipients through ChooseUtil, sends on a worker thread
 * and reports to the UI through innerHandler.
 */
package com.lorretec.eweixin.portalUI.chat.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.util.PositionUtil;
import com.lorretec.easymi.was.plugin.location.Gps;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ShowMapDetailActivity extends TitleManageActivity {
    private  MapView mMapView;
    /**
     * Target coordinates. After initData they are BD-09, unless the coordinateType extra was
     * absent, in which case they are used as given.
     */
    private double longitude;
    private double latitude;
    /**
     * Destination name passed to the navigation apps. From chat content it is address followed by
     * title; otherwise it is the targetAddress extra.
     */
    private String address;
    BaiduMap mBaiduMap;
    private RelativeLayout mLayoutMapLocation;
    private LinearLayout mLayoutMapType, mLayoutMapNoOther;
    private PopupWindow popWindow;
    private TextView mMapGaode,mMapBaidu, mMapTencent, mMapAddress, mMapAddressDetail;
    private String addressDetail;
    private String addressPlugin;//插件传过来的地址
    /**
     * Coordinate system code of the target, per setTypeLoaction: "1" is GCJ-02, "2" is BD-09 and
     * "3" is WGS-84. initData overwrites this default with the extra, which may be null.
     */
    private String coordinateTypePlugin = "2";//插件传过来的地址类型
    /**
     * Set by isAppInstalled in mListInfo order; a true flag hides that app's entry in the chooser.
     */
    private boolean isBaidu = false, isGaode = false, isTencent = false; //对应地图是否未安装
    /**
     * Packages are probed in this order, and isAppInstalled maps index 0, 1 and 2 to the Gaode,
     * Baidu and Tencent flags, so the order must not change.
     */
    private List<String> mListInfo = new ArrayList<>();

    private LocationClient mLocationClient;
    private MyBDLocationListner mListner;
    /**
     * Device position from the first fix, in bd09ll. Both stay 0.0 until that fix arrives, and the
     * Baidu and Tencent route intents read them.
     */
    private double mCurrentLantitude, mCurrentLongitude;
    private boolean isFirstLoc = true; // 是否首次定位
    /**
     * Route origin label. The Baidu branch replaces an empty value with a fixed label, while
     * Tencent sends an origin only when this is non-empty.
     */
    private String fromAddressPlugin;//起点位置
    /**
     * Location message JSON from a chat. When non-null it enables the More button and forwarding;
     * when non-empty it supplies the address labels.
     */
    private String contentJson;
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        // initData must run before initmap, which centers the map on latitude and longitude.
        // initmap must run before initMapType, because its setContentView provides the views that
        // initMapType looks up.
        initData();
        initmap();
        initMapType();
        //获取自己当前位置
        initCurrentLoaction();
    }


    //初始化定位
    public void initCurrentLoaction() {
        //定位初始化
        try {
            // Consent is recorded before the client is constructed, as newer Baidu location SDKs
            // require.
            LocationClient.setAgreePrivacy(true); //设置百度地图隐私政策显示及同意
            mLocationClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mListner = new MyBDLocationListner();

        // The listener is registered before start so the first fix is not missed.
        mLocationClient.registerLocationListener(mListner); // 注册监听 定位
        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();

        option.setIsNeedAddress(true);
        //设置需要地址信息
        option.setLocationNotify(false);
        //设置GPS有效时不按照1S/1S频率输出GPS结果

        option.setOpenGps(true);//设置开启Gps定位
        option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果，可以在BDLocation.getLocationDescrip里得到
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        // bd09ll matches the map's BD-09 coordinates. The Baidu route intent uses the fix
        // unconverted, and the Tencent intent converts it with bd09_To_Gcj02.
        option.setCoorType("bd09ll");
        // Fixes repeat every 1000 ms until stop() in onKeyDown or onDestroy, but the listener keeps only the
        // first.
        option.setScanSpan(1000);//设置发起定位请求的间隔，单位ms
        option.setAddrType("all");

        mLocationClient.setLocOption(option);
        mLocationClient.start(); // 开始定位
    }

    /**
     * Fills the address labels from contentJson when present, else from the targetAddress extra,
     * and wires the chooser button.
     */
    private void initMapType() {
        mLayoutMapLocation = (RelativeLayout) findViewById(R.id.mask);
        Button mChooseLocation = (Button) findViewById(R.id.bottom);
        mMapAddress = (TextView) findViewById(R.id.deleteTextView);
        mMapAddressDetail = (TextView) findViewById(R.id.title_line);
        if (!TextUtils.isEmpty(contentJson)) {
            try {
                Map<String, Object> map = JSONParser.parse(contentJson);
                address = (String) map.get("address");
                addressDetail = (String) map.get("title");
                mMapAddress.setText(address);
                mMapAddressDetail.setText(addressDetail);
                // From here address holds both parts joined, e.g. address "A" and title "B" give
                // "AB", and that string is the destination name sent to the navigation apps.
                address = address + addressDetail;
            } catch (JSONException e) {
                // A parse failure throws before any assignment, so the labels stay unset and
                // address keeps its prior value.
                e.printStackTrace();
            }
            coordinateTypePlugin = "2"; // 对话里面传过来的固定百度地图类型
        } else {
            // Without chat content only the detail label is shown, holding the targetAddress
            // extra.
            address = addressPlugin;
            mMapAddressDetail.setText(address);
            mMapAddress.setVisibility(View.GONE);
        }

        mListInfo.add("com.autonavi.minimap");
        mListInfo.add("com.baidu.BaiduMap");
        mListInfo.add("com.tencent.map");

        mChooseLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否安装特定包名 判断哪几个没有安装
                isAppInstalled(context, mListInfo);
            }
        });
    }

    /**
     * Probes each package and sets the matching not-installed flag, then hides the location mask
     * and opens the chooser popup at the bottom of the screen. With no app installed it shows the
     * empty-state layout and reports "2". Otherwise it shows one entry per installed app, each
     * launching that app's route intent.
     */
    private void isAppInstalled(Context context, List<String> packgename) {
        for (int i = 0; i < packgename.size(); i++) {
            PackageInfo packageInfo = null;
            try {
                // getPackageInfo throws NameNotFoundException for a missing package, which leaves
                // packageInfo null; that null is the only test used.
                packageInfo = context.getPackageManager().getPackageInfo(packgename.get(i), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo == null) {
                if (i == 0) {  //com.autonavi.minimap"
                    isGaode = true;
                } else if (i == 1) { //com.baidu.BaiduMap"
                    isBaidu = true;
                } else if (i == 2) { //com.tencent.map"
                    isTencent = true;
                }
            }
        }

        mLayoutMapLocation.setVisibility(View.GONE);
        // The activity's root content view is the anchor for showAtLocation.
        final View view = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View vi = View.inflate(this, R.layout.map_type_popupwindow, null);
        mLayoutMapType = (LinearLayout) vi.findViewById(R.id.scro_view);
        mLayoutMapNoOther = (LinearLayout) vi.findViewById(R.id.myDetpList);
        popWindow = new PopupWindow(vi, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popWindow.setOutsideTouchable(true);
        // A background drawable lets outside touches dismiss the popup on older Android versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // With all three apps missing no route can be launched. The popup stays open with its
        // empty-state layout, and the activity is not finished.
        if (isGaode && isTencent && isBaidu) {
            mLayoutMapNoOther.setVisibility(View.VISIBLE);
            mLayoutMapType.setVisibility(View.GONE);
            //传递信息给插件 未做任何操作
            loactionPluginBackInfo("2");
        } else {
            mLayoutMapNoOther.setVisibility(View.GONE);
            mLayoutMapType.setVisibility(View.VISIBLE);
            mMapBaidu = (TextView) vi.findViewById(R.id.title_name);
            mMapGaode = (TextView) vi.findViewById(R.id.location);
            mMapTencent = (TextView) vi.findViewById(R.id.parent_layout);
            if (isGaode) {
                mMapGaode.setVisibility(View.GONE);
            } else {
                mMapGaode.setVisibility(View.VISIBLE);
            }

            if (isBaidu) {
                mMapBaidu.setVisibility(View.GONE);
            } else {
                mMapBaidu.setVisibility(View.VISIBLE);
            }

            if (isTencent) {
                mMapTencent.setVisibility(View.GONE);
            } else {
                mMapTencent.setVisibility(View.VISIBLE);
            }

            // One listener serves all three entries and tells them apart by view id: title_name is
            // Baidu, location is Gaode and parent_layout is Tencent.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = null;
                    switch (view.getId()) {
                        case R.id.title_name://baidu
                            Log.e("ADC", "baidla" + latitude + "baidulon" + longitude);

                            try {
                                // Origin and destination are both already Baidu coordinates (the
                                // device fix in bd09ll, the target normalized by initData), so no
                                // conversion is done here.
                                if (TextUtils.isEmpty(fromAddressPlugin)) {
                                    fromAddressPlugin = "我的位置";
                                }
                                //百度地图
                                intent = Intent.getIntent("intent://map/direction?region=beijing&origin=name:" + Uri.encode(fromAddressPlugin)
                                        + "|latlng:" + mCurrentLantitude + "," + mCurrentLongitude + "&destination=latlng:" + latitude + ","
                                        + longitude + "|name:" + Uri.encode(address) + "&mode=driving" + "&&src=appname#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                            break;
                        case R.id.location:
                            //高德使用GCJ-02国测局坐标系 需要转换
                            try {
                                // Converts the target to GCJ-02. Only the destination is put in
                                // this URI.
                                double[] locationGaode = loactionPosition("GCJ-02");
                                Log.e("ADC", "gaola" + locationGaode[0] + "gaolon" + locationGaode[1]);
                                intent = Intent.getIntent("androidamap://route?sourceApplication=appname&poiname=fangheng&dlat=" + locationGaode[0] + "&dlon=" + locationGaode[1]
                                        + "&dname=" + Uri.encode(address) + "&dev=0&t=0");
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);

                            break;
                        case R.id.parent_layout:
                            //腾讯地图 使用GCJ-02坐标
                            try {
                                // The device fix is converted from bd09ll to GCJ-02 for the origin
                                // coordinates, while loactionPosition converts the target.
                                Gps gcj = PositionUtil.bd09_To_Gcj02(mCurrentLantitude, mCurrentLongitude);
                                double[] locationTencent = loactionPosition("GCJ-02");
                                Log.e("ADC", "tentla" + locationTencent[0] + "tentlon" + locationTencent[1]);
                                if (!TextUtils.isEmpty(fromAddressPlugin)) {
                                    intent = Intent.getIntent("qqmap://map/routeplan?type=drive&from=" + Uri.encode(fromAddressPlugin) + "&fromcoord="
                                            + gcj.getWgLat() + "," + gcj.getWgLon() + "&to=" + Uri.encode(address) + "&tocoord=" + locationTencent[0]
                                            + "," + locationTencent[1]);//指定起点时
                                } else {
                                    //未指定起点
                                    intent = Intent.getIntent("qqmap://map/routeplan?type=drive&to=" + Uri.encode(address) + "&tocoord=" + locationTencent[0]
                                            + "," + locationTencent[1]);
                                }
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                            break;
                    }
                    // Runs after whichever app was launched. Dismissing the popup fires the
                    // dismiss listener, which shows the mask again before the activity finishes.
                    loactionPluginBackInfo("0");
                    popWindow.dismiss();
                    finish();
                }
            };
            mMapGaode.setOnClickListener(listener);
            mMapBaidu.setOnClickListener(listener);
            mMapTencent.setOnClickListener(listener);
        }

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the mask hidden while the popup was open, including when the popup is
                // dismissed by an outside touch.
                mLayoutMapLocation.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads the intent extras and normalizes the target to BD-09. The longitude and latitude
     * extras must be numeric strings: Double.valueOf throws NullPointerException on null and
     * NumberFormatException on other text.
     */
    private void initData() {
        Intent intent = getIntent();
        longitude = Double.valueOf(intent.getStringExtra("longitude"));
        latitude = Double.valueOf(intent.getStringExtra("latitude"));
        contentJson = intent.getStringExtra("contentJson");
        addressPlugin = intent.getStringExtra("targetAddress");
        fromAddressPlugin = intent.getStringExtra("fromAddress");
        // This replaces the field default, so coordinateTypePlugin is null when the extra is
        // absent.
        coordinateTypePlugin = intent.getStringExtra("coordinateType");
        Log.e("ADC", "addressPlugin:" + addressPlugin + "coordinateTypePlugin:" + coordinateTypePlugin);
        if (coordinateTypePlugin != null && !"2".equals(coordinateTypePlugin)) { //非百度坐标时统一转换成百度坐标
            setTypeLoaction();
            // A code other than "1" or "3" leaves the coordinates unchanged but is still marked
            // "2" from here on.
            coordinateTypePlugin = "2";
            Log.i("ADC","  统一转化成百度坐标 longitude:"+longitude+"latitude:"+latitude);
        }
    }

    /**
     * Initializes the Baidu SDK and inflates the layout, then centers the map on the target at
     * zoom 17 and drops a marker there. Finally it wires the back and More buttons.
     */
    private void initmap() {
        // The SDK must be initialized before setContentView inflates the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.map_detail_activity);
        mMapView = (MapView) findViewById(R.id.tvItemSummary);
        mMapView.showZoomControls(false);  //设置不显示地图放大缩小按钮
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(17); //设置可视范围
        mBaiduMap = mMapView.getMap();
        //设置地图比例尺
        mBaiduMap.setMapStatus(update);
        LatLng ll = new LatLng(latitude, longitude);
        // The my-location data is filled with the target coordinates, not with the device fix.
        MyLocationData locationData = new MyLocationData.Builder()
                .accuracy(17)
                .direction(100)      //用户当前方向
                .latitude(latitude)   //设置纬度信息
                .longitude(longitude) //设置经度信息
                .build();    // 根据参数,创建并返回MyLocaitonData对象

        mBaiduMap.setMyLocationData(locationData);// 显示定位数据
        Log.e("bdmap", "bdmap:" + "  llA经度 :" + longitude + "  llA纬度: " + latitude);

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        mBaiduMap.setMapStatus(u);
        showOverLay(latitude, longitude);

        TextView back = (TextView) this.findViewById(R.id.symbol_row_one_9);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports "1", the same cancel code the Back key sends.
                loactionPluginBackInfo("1");
                finish();
            }
        });
        setTitleName("位置");
        TextView image_info2 = (TextView) findViewById(R.id.image_info2);
        setPlusIconText("更多");
        // The More button appears only when contentJson is non-null, because forwarding sends that
        // JSON; an empty string still shows it.
        image_info2.setVisibility(contentJson == null ? View.GONE : View.VISIBLE);
        image_info2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RoundActionSheet actionSheet = new RoundActionSheet(ShowMapDetailActivity.this);
                actionSheet.addMenu(new String[]{
                                "转发",
                                "取消"},
                        1);
                actionSheet.show();

                actionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Position 0 forwards, and position 1 only hides the sheet.
                        if (position == 0) {
                            doForward();
                        } else if (1 == position) {
                            actionSheet.hide();
                        }
                    }
                });

            }
        });
    }

    /**
     * Clears every overlay, including the marker from showOverLay, then draws an opaque blue dot
     * of radius 20 at the point.
     */
    private void showDotOverLay(double latitude, double longitude) {
        // 先清除图层
        mBaiduMap.clear();
        // 定义Maker坐标点
        LatLng point = new LatLng(latitude, longitude);
        // 准备overlay
        DotOptions dotOption = new DotOptions();
        dotOption.center(point);
        dotOption.color(0xff0000ff);
        dotOption.radius(20);
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(dotOption);
    }

    /**
     * Adds a fixed, non-draggable marker at zIndex 9 without clearing existing overlays, so
     * repeated calls stack markers.
     */
    private void showOverLay(double latitude, double longitude) {
        // 定义Maker坐标点
        LatLng point = new LatLng(latitude, longitude);
        // 准备overlay
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.show_location_icon);
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap)
                .zIndex(9)
                .draggable(false);
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }

    /**
     * Opens the forward chooser with a location message built from contentJson. It then registers
     * a callback that sends to the chosen members off the UI thread.
     */
    public void doForward() {
        ChatSessionMessage forwardSessionMessage = ChooseUtil.getInstance().buildForwardMsg(EContentType.Location.value(), contentJson, null);
        ChooseUtil.getInstance().toChooseForward(this, forwardSessionMessage);
        ChooseUtil.getInstance().addCallbackContent(new ChooseUtil.ChooseCallbackContent() {
            @Override
            public void onChooseResult(final List<ChatGroupMember> memberList, final String leaveContent) {
                // The callback unregisters itself first, so it fires once per doForward call.
                ChooseUtil.getInstance().removeCallBackContent();
                if (memberList == null || memberList.size() == 0) {
                    return;
                }
                // The waiting dialog is posted through innerHandler. The worker then sends and
                // posts HANDLEMSG_BACK, which closes the dialog and shows the sent toast even when
                // sendMsgForward returned early.
                innerHandler.sendEmptyMessage(HANDLEMSG_SHOW_MESSAGE_SLEEP);
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                sendMsgForward(memberList);
                                ChatModule.getInstance().sendForwardLeaveMsg(memberList, leaveContent);
                                innerHandler.sendEmptyMessage(HANDLEMSG_BACK);
                            }
                        }
                ).start();
            }
        });
    }

    /**
     * Runs on the worker thread from doForward. It opens a session of the matching type for each
     * member and builds one location message each, then sends them all; UI feedback goes through
     * innerHandler.
     */
    void sendMsgForward(List<ChatGroupMember> memberList) {
        List<ChatSessionMessage> listMsgForward = new ArrayList<>();
        if (memberList.size() > 20) {
            //很多联系人的时间还是需要一点
            try {
                // The 1500 ms pause applies only above 20 members; an interrupt just ends the
                // pause early.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
            }
        }

        // When non-empty, showMsg is shown in a tip dialog through HANDLEMSG_CASE_NO_SELECT.
        String showMsg = ContactModule.getInstance().commonUserLevelLogic(memberList);
        // If the list is empty at this point and showMsg is non-empty, only the tip is shown and
        // nothing is sent.
        if (memberList.size() == 0 && !TextUtils.isEmpty(showMsg)) {
            Message m = innerHandler.obtainMessage();
            m.what = HANDLEMSG_CASE_NO_SELECT;
            m.obj = showMsg;
            innerHandler.sendMessage(m);
            return;
        }

        for (int i = 0; i < memberList.size(); i++) {

            ChatGroupMember member = memberList.get(i);
            // Member types other than PERSON, GROUP and DISCUSS fall back to P2P.
            EMessageSessionType sessionType = EMessageSessionType.P2P;
            if (member.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
                sessionType = EMessageSessionType.P2P;
            } else if (member.type == ChatGroupMember.ChatGroupMemberType.GROUP) {
                sessionType = EMessageSessionType.Group;
            } else if (member.type == ChatGroupMember.ChatGroupMemberType.DISCUSS) {
                sessionType = EMessageSessionType.Discuss;
            }

            ChatModule.getInstance().startChatSession(sessionType, member.memberID, member.name, false);
            ChatSessionMessage msg = getForwardMsg(sessionType, member.memberID);
            listMsgForward.add(msg);
        }

        // Sending starts only after every session has been started and every message created.
        for (int i = 0; i < listMsgForward.size(); i++) {
            ChatSessionMessage msg = listMsgForward.get(i);
            ChatModule.getInstance().sendChatMessage(msg);
        }

        if (!TextUtils.isEmpty(showMsg)) {
            Message m = innerHandler.obtainMessage();
            m.what = HANDLEMSG_CASE_NO_SELECT;
            m.obj = showMsg;
            innerHandler.sendMessage(m);
        }
    }

    /**
     * Creates a location message for the target from contentJson. It returns the message that
     * ChatModule finds by the new message's localSessionId and localMsgID.
     */
    ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int targetID) {
        Log.e("222222", "contentJson:" + contentJson);
        ChatSessionMessage msg = ChatModule.getInstance().createMessage(sessionType, targetID,
                EContentType.Location, contentJson, 0);

        return ChatModule.getInstance().getMessageByLocaMsgIDX(msg.localSessionId, msg.localMsgID);
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to the
     * main thread's looper. That lets the worker in doForward route all dialog and toast work
     * through it.
     */
    private Handler innerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLEMSG_SHOW_MESSAGE_SLEEP:
                    WaittingDialog.initWaittingDialog(ShowMapDetailActivity.this, getResources().getString(R.string.m02_str_chat_sendding));
                    break;
                case HANDLEMSG_BACK:
                    WaittingDialog.endWaittingDialog();
                    CustemToast.showToast(ShowMapDetailActivity.this, getResources().getString(R.string.m02_str_chat_already_sended));
                    break;
                // Closes the waiting dialog and shows a one-button tip whose text is a resource
                // string followed by showMsg; both button callbacks are empty.
                case HANDLEMSG_CASE_NO_SELECT:
                    WaittingDialog.endWaittingDialog();
                    String showMsg = (String) msg.obj;
                    CenterWindowTips tipsDialog = new CenterWindowTips(ShowMapDetailActivity.this);
                    tipsDialog.setTitleStr(getResources().getString(R.string.m01_str_common_tip_title));
                    tipsDialog.setTitleGravity(Gravity.LEFT);
                    tipsDialog.setContentStr(getResources().getString(R.string.m02_user_level_cannot_choose) + showMsg);
                    tipsDialog.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
                    tipsDialog.setType(1);
                    tipsDialog.setClickListener(new CenterWindowTips.OnClickListener() {
                        @Override
                        public void onSureClick() {

                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });

                    tipsDialog.show();


                    break;
            }
        }
    };
    /**
     * Message codes for innerHandler; they only need to differ from each other.
     */
    private static final int HANDLEMSG_SHOW_MESSAGE_SLEEP = 100002;
    private static final int HANDLEMSG_BACK = 100003;
    private static final int HANDLEMSG_CASE_NO_SELECT = 100011;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering the listener before stopping the client keeps later fixes from reaching
        // this activity.
        mMapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView is told of each lifecycle change, here and in onPause and onDestroy.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On Back it stops positioning, reports "1" and finishes. false is returned for every key,
        // including Back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLocationClient != null) {
                mLocationClient.stop();
            }
            //返回键取消操作传回1
            loactionPluginBackInfo("1");
            Log.d("ADC", "定位关闭");
            ShowMapDetailActivity.this.finish();
        }
        return false;
    }

    /**
     * Broadcasts the result code through EWeixinBroadcastSender; the callers here pass "0", "1" or
     * "2".
     */
    public void loactionPluginBackInfo(String info) {
        //取消操作传回1  选择地图操作传回0  没有可用地图传回2
        EWeixinBroadcastSender.getInstance().sentMapDetailResult(info);
        Log.d("ADC", "插件返回信息");
    }


    //百度坐标转换为高德坐标
    public double[] bdToGaoDe(double lat, double lon) {
        // Removes Baidu's fixed offset (0.0065 from longitude, 0.006 from latitude) and then a
        // small sine and cosine correction in polar form. E.g. lon 116.4065 and lat 39.906 give x
        // 116.4 and y 39.9 before the correction. Index 0 is z·cos(theta), from the longitude
        // axis, and index 1 is from the latitude axis.
        double[] gd_lat_lon = new double[2];
        // pi scaled by 3000/180, about 52.36, used as the frequency of the correction terms.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = lon - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }

    //高德坐标转换百度坐标
    public static double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        // Inverse of bdToGaoDe: adds the correction terms in polar form, then the fixed offsets.
        // It takes longitude first and returns longitude at index 0 and latitude at index 1.
        double[] bd_lon_lat = new double[2];
        final double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        bd_lon_lat[0] = bd_lon;
        bd_lon_lat[1] = bd_lat;
        return bd_lon_lat;
    }

    //不同地图坐标类型转换成百度坐标
    public void setTypeLoaction() {
        // Converts the target in place: "1" goes from GCJ-02 to BD-09, and "3" goes from WGS-84 to
        // GCJ-02 and then to BD-09; other codes change nothing.
        if ("1".equals(coordinateTypePlugin)) {
            Gps TypeLoaction = PositionUtil.gcj02_To_Bd09(latitude, longitude);
            latitude = TypeLoaction.getWgLat();
            longitude = TypeLoaction.getWgLon();
        } else if ("3".equals(coordinateTypePlugin)) {
            Gps gpsChange = PositionUtil.transform(latitude, longitude);//WGS-84坐标系转国测局坐标系
            Gps TypeLoaction = PositionUtil.gcj02_To_Bd09(gpsChange.getWgLat(), gpsChange.getWgLon());//GCJ-02转百度坐标
            latitude = TypeLoaction.getWgLat();
            longitude = TypeLoaction.getWgLon();
        }
    }


    // 按指定坐标类型返回目标位置
    public double[] loactionPosition(String type) {
        // Returns [latitude, longitude] of the target in the requested system, starting from the
        // stored values. After initData and initMapType, coordinateTypePlugin is only "2" or null.
        // So "GCJ-02" converts from BD-09, and null, or a type no branch matches, returns the
        // stored values unchanged.
        double[] typeLoaction = new double[2];
        typeLoaction[0] = latitude;
        typeLoaction[1] = longitude;
        if ("1".equals(coordinateTypePlugin)) {
            //国测局坐标 转换 百度坐标
            if ("BD-09".equals(type)) {
                typeLoaction[0] = PositionUtil.gcj02_To_Bd09(latitude, longitude).getWgLat();
                typeLoaction[1] = PositionUtil.gcj02_To_Bd09(latitude, longitude).getWgLon();
            }
        } else if ("2".equals(coordinateTypePlugin)) {
            //百度坐标 转换 国测局坐标
            if ("GCJ-02".equals(type)) {
                typeLoaction[0] = PositionUtil.bd09_To_Gcj02(latitude, longitude).getWgLat();
                typeLoaction[1] = PositionUtil.bd09_To_Gcj02(latitude, longitude).getWgLon();
            }
        } else if ("3".equals(coordinateTypePlugin)) {
            // For WGS-84 input the GCJ-02 result is returned for any type other than "BD-09",
            // unlike the other branches.
            Gps gpsChange = PositionUtil.transform(latitude, longitude);//WGS-84坐标系转国测局坐标系
            if ("BD-09".equals(type)) {
                gpsChange = PositionUtil.gcj02_To_Bd09(gpsChange.getWgLat(), gpsChange.getWgLon());//GCJ-02转百度坐标
            }
            typeLoaction[0] = gpsChange.getWgLat();
            typeLoaction[1] = gpsChange.getWgLon();
        }
        return typeLoaction;
    }

    /**
     * Receives fixes every second while the client runs; only the first non-null fix is kept, as
     * the route origin.
     */
    private class MyBDLocationListner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix shows a toast and leaves the origin unset, so a later fix can still
            // become the first.
            if (location == null) {
                CustemToast.showToast(ShowMapDetailActivity.this, getResources().getString(R.string.m02_send_location_hit));
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())


                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            // Once isFirstLoc is false later fixes are ignored, so the origin does not move during
            // the session.
            if (isFirstLoc) {
                mCurrentLantitude = location.getLatitude();
                mCurrentLongitude = location.getLongitude();
                isFirstLoc = false;
                Log.i("ADC","自己位置 longitude:"+mCurrentLongitude+"latitude:"+mCurrentLantitude);
            }
        }

        /**
         * Empty: hotspot messages are ignored.
         */
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
}
