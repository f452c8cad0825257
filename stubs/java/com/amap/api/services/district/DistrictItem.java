// Stand-in for AMap's com.amap.api.services.district.DistrictItem: AMap search is a web service that cannot be reached here.
package com.amap.api.services.district;

/** 行政区：名称、级别和边界（每条边界为 "经度,纬度;经度,纬度;…"） */
public class DistrictItem {

    private final String mName;
    private final String mLevel;
    private final String[] mBoundary;

    DistrictItem(String name, String level, String[] boundary) {
        mName = name;
        mLevel = level;
        mBoundary = boundary;
    }

    public String getName() {
        return mName;
    }

    public String getLevel() {
        return mLevel;
    }

    public String[] districtBoundary() {
        return mBoundary;
    }
}
