// Stand-in for the Baidu map controller: keeps the map status and overlays; nothing is drawn. A map with no centre yet takes
// the first my-location data as its centre.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private MapStatus status = new MapStatus(null, null, 12f);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MyLocationData locationData;
    private boolean myLocationEnabled;
    private OnMapTouchListener touchListener;

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        if (status.target == null && data != null) {
            status = new MapStatus(new LatLng(data.latitude, data.longitude), status.targetScreen, status.zoom);
        }
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.getOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
    }

    public Projection getProjection() {
        return new Projection(status);
    }
}
