// Stand-in for the Baidu search SDK (com.baidu.mapapi): a point of interest near a geocoded place.
package com.baidu.mapapi.search.core;

public class PoiInfo {

    public String name;
}
