// Stand-in for the Baidu search SDK (com.baidu.mapapi): result of a forward geocode, which the
// stand-in GeoCoder never performs.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
