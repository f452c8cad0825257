// Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeAddress: AMap search is a web service that cannot be reached here.
package com.amap.api.services.geocoder;

import android.location.Address;

/** 由 android.location.Address 填充；Geocoder 没给的项为空串（与高德对无地址处的回答相同） */
public class RegeocodeAddress {

    private final String mCountry;
    private final String mProvince;
    private final String mCity;
    private final String mDistrict;
    private final String mFormatAddress;
    private final StreetNumber mStreetNumber;

    RegeocodeAddress(Address address) {
        mCountry = text(address.getCountryName());
        mProvince = text(address.getAdminArea());
        mCity = text(address.getLocality());
        mDistrict = text(address.getSubLocality());
        mFormatAddress = text(address.getAddressLine(0));
        mStreetNumber = new StreetNumber(text(address.getThoroughfare()),
                text(address.getSubThoroughfare()));
    }

    private static String text(String s) {
        return s != null ? s : "";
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

    public String getFormatAddress() {
        return mFormatAddress;
    }

    public StreetNumber getStreetNumber() {
        return mStreetNumber;
    }
}
