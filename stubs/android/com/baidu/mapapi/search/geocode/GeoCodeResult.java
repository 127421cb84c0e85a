// Stand-in for the Baidu Map SDK (not served): answer of a forward geocode (never asked here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
