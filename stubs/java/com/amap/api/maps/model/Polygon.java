// Stand-in for AMap's com.amap.api.maps.model.Polygon: the AMap SDK draws through a native engine that cannot run here.
package com.amap.api.maps.model;

/** AMap.addPolygon 的返回值；地图视图按它的 PolygonOptions 绘制 */
public class Polygon {

    private final PolygonOptions mOptions;

    public Polygon(PolygonOptions options) {
        mOptions = options;
    }

    /** For the map view, which draws it. */
    public PolygonOptions getOptions() {
        return mOptions;
    }
}
