// Stand-in for AMap's com.amap.api.services.district.DistrictSearchQuery: AMap search is a web service that cannot be reached here.
package com.amap.api.services.district;

/** 查询条件：DistrictSearch 对任何查询都回答没有行政区，所以无需保存 */
public class DistrictSearchQuery {

    public void setKeywords(String keywords) {
    }

    public void setShowBoundary(boolean showBoundary) {
    }
}
