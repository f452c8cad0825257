// Stand-in for AMap's com.amap.api.services.district.DistrictResult: AMap search is a web service that cannot be reached here.
package com.amap.api.services.district;

import java.util.ArrayList;

public class DistrictResult {

    private final ArrayList<DistrictItem> mDistricts = new ArrayList<>();

    public ArrayList<DistrictItem> getDistrict() {
        return mDistricts;
    }
}
