// Stand-in for AMap's com.amap.api.maps.model.MyLocationStyle: the AMap SDK draws through a native engine that cannot run here.
package com.amap.api.maps.model;

/** 定位蓝点样式；这里不画蓝点，只为链式调用 */
public class MyLocationStyle {

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }
}
