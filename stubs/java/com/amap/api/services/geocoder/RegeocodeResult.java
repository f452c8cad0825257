// Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeResult: AMap search is a web service that cannot be reached here.
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeQuery mQuery;
    private final RegeocodeAddress mAddress;

    RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        mQuery = query;
        mAddress = address;
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return mQuery;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return mAddress;
    }
}
