// Stand-in for a dot overlay on the Baidu map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Dot extends Overlay {
    final LatLng center;
    final int color;
    final int radius;

    Dot(LatLng center, int color, int radius) {
        this.center = center;
        this.color = color;
        this.radius = radius;
    }
}
