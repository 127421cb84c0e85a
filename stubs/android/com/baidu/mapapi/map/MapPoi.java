// Stand-in for the Baidu Map SDK (not served): a point of interest on the map (never clicked here).
package com.baidu.mapapi.map;

public class MapPoi {
}
