// Stand-in for the Baidu place search (a vendor cloud service, not reachable here): a nearby search asks Android's Geocoder
// for the addresses around the point and answers, on the main thread, those within the radius whose name or address holds
// the keyword, nearest first when asked, one page of them; a network error when there is no geocoder or it fails.
package com.baidu.mapapi.search.poi;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    /** How many addresses around the point the geocoder is asked for. */
    private static final int NEARBY_LIMIT = 200;

    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        final OnGetPoiSearchResultListener l = listener;
        if (l == null || option == null || option.mLocation == null) {
            return false;
        }
        final PoiResult result = new PoiResult();
        try {
            result.allPoi = nearby(option);
            if (result.allPoi.isEmpty()) {
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                result.allPoi = null;
            }
        } catch (Exception e) {
            result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                l.onGetPoiResult(result);
            }
        });
        return true;
    }

    private static List<PoiInfo> nearby(PoiNearbySearchOption option) throws Exception {
        if (SDKInitializer.getContext() == null || !Geocoder.isPresent()) {
            throw new IllegalStateException("no geocoder");
        }
        final LatLng at = option.mLocation;
        List<Address> found = new Geocoder(SDKInitializer.getContext()).getFromLocation(at.latitude, at.longitude, NEARBY_LIMIT);
        List<PoiInfo> places = new ArrayList<PoiInfo>();
        for (Address a : found == null ? new ArrayList<Address>() : found) {
            PoiInfo p = new PoiInfo();
            p.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getThoroughfare();
            p.name = a.getFeatureName() != null ? a.getFeatureName() : p.address;
            p.location = new LatLng(a.getLatitude(), a.getLongitude());
            String text = p.name + " " + p.address;
            if ((option.mRadius < 0 || distance(at, p.location) <= option.mRadius)
                    && (option.mKeyword == null || text.contains(option.mKeyword))) {
                places.add(p);
            }
        }
        if (option.mSortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(places, new Comparator<PoiInfo>() {
                public int compare(PoiInfo x, PoiInfo y) {
                    return Float.compare(distance(at, x.location), distance(at, y.location));
                }
            });
        }
        int from = Math.min(places.size(), option.mPageNum * option.mPageCapacity);
        return new ArrayList<PoiInfo>(places.subList(from, Math.min(places.size(), from + option.mPageCapacity)));
    }

    private static float distance(LatLng a, LatLng b) {
        float[] metres = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, metres);
        return metres[0];
    }

    public void destroy() {
        listener = null;
    }
}
