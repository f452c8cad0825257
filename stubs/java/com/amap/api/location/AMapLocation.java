// Stand-in for AMap's com.amap.api.location.AMapLocation: AMap locates through its own servers, which cannot be reached here.
package com.amap.api.location;

import android.location.Location;

/** 一次定位结果：系统位置加地址；errorCode 非 0 表示失败 */
public class AMapLocation extends Location {

    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_CELL = 6;

    int mErrorCode;
    int mLocationType;
    String mCountry = "";
    String mProvince = "";
    String mCity = "";
    String mDistrict = "";
    String mAddress = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getLocationType() {
        return mLocationType;
    }

    /**
     * This stub always returns 0. AMap reports the number of satellites used for a GPS fix.
     */
    public int getSatellites() {
        return 0;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getAddress() {
        return mAddress;
    }

    // 城市编码、区域码与兴趣点来自高德服务器，这里没有
    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getPoiName() {
        return "";
    }
}
