// Stand-in for AMap's com.amap.api.services.district.DistrictItem: AMap search is a web service that cannot be reached here.
package com.amap.api.services.district;

/** 行政区；DistrictSearch 的回答里没有行政区，此类只为调用方的类型 */
public class DistrictItem {

    public String getName() {
        return "";
    }

    public String getLevel() {
        return "";
    }

    public String[] districtBoundary() {
        return new String[0];
    }
}
