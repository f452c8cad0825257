// Stand-in for AMap's com.amap.api.services.district.DistrictSearchQuery: AMap search is a web service that cannot be reached here.
package com.amap.api.services.district;

/** 查询条件：关键字（行政区名称）和是否返回边界 */
public class DistrictSearchQuery {

    String mKeywords;
    boolean mShowBoundary;

    public void setKeywords(String keywords) {
        mKeywords = keywords;
    }

    public void setShowBoundary(boolean showBoundary) {
        mShowBoundary = showBoundary;
    }
}
