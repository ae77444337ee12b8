// Stand-in for the Baidu map SDK (com.baidu.mapapi): a change of centre and/or zoom, made by
// MapStatusUpdateFactory and applied by BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    /** new centre, or null to keep it */
    final LatLng target;
    /** new zoom level, or NaN to keep it */
    final float zoom;
    /** added to the zoom level */
    final float zoomBy;

    MapStatusUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus status) {
        LatLng newTarget = target != null ? target : status.target;
        float newZoom = Float.isNaN(zoom) ? status.zoom : zoom;
        newZoom = Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, newZoom + zoomBy));
        return new MapStatus(newTarget, newZoom);
    }
}
