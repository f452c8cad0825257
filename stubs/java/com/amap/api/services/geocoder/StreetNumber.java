// Stand-in for AMap's com.amap.api.services.geocoder.StreetNumber: AMap search is a web service that cannot be reached here.
package com.amap.api.services.geocoder;

public class StreetNumber {

    private final String mStreet;
    private final String mNumber;

    StreetNumber(String street, String number) {
        mStreet = street;
        mNumber = number;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getNumber() {
        return mNumber;
    }

    /** 门牌方位：Geocoder 不给，为空串 */
    public String getDirection() {
        return "";
    }
}
