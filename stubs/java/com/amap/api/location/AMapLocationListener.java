// Stand-in for AMap's com.amap.api.location.AMapLocationListener: AMap locates through its own servers, which cannot be reached here.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
