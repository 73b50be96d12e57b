// Stand-in for an overlay added to the Baidu map.
package com.baidu.mapapi.map;

public class Overlay {
}
