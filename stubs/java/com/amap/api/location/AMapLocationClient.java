// Stand-in for AMap's com.amap.api.location.AMapLocationClient: AMap locates through its own servers, which cannot be reached here.
// It hands on the system's last known location (GPS, else network) and its address from android.location.Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mLocate = this::locate;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;

    public AMapLocationClient(Context context) {
        mContext = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    /** 单次定位，结果在主线程回调 */
    public void startLocation() {
        // Each post gives one callback. AMap's client keeps locating at the option's interval
        // until stopLocation, unless once-location is set.
        mHandler.post(mLocate);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mLocate);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private void locate() {
        AMapLocation result;
        try {
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // This stub only reads the system's cached last-known fix and never asks for a new
            // one. AMap works out a current position.
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location == null) {
                result = error(13);
            } else {
                result = new AMapLocation(location);
                result.mLocationType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                        ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_CELL;
                if (mOption.mNeedAddress) {
                    fillAddress(result);
                }
            }
        } catch (SecurityException e) {
            result = error(12);
        }
        if (mListener != null) {
            mListener.onLocationChanged(result);
        }
    }

    /** 高德错误码：12 缺少定位权限，13 没有可用的位置 */
    private static AMapLocation error(int code) {
        AMapLocation location = new AMapLocation("");
        location.mErrorCode = code;
        return location;
    }

    /** 地址取不到时保持空串，定位本身仍算成功 */
    private void fillAddress(AMapLocation location) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> list = new Geocoder(mContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                Address address = list.get(0);
                location.mCountry = nonNull(address.getCountryName());
                location.mProvince = nonNull(address.getAdminArea());
                location.mCity = nonNull(address.getLocality());
                location.mDistrict = nonNull(address.getSubLocality());
                location.mAddress = nonNull(address.getAddressLine(0));
            }
        } catch (IOException e) {
            // 没有网络地址服务：地址留空
        }
    }

    private static String nonNull(String s) {
        return s != null ? s : "";
    }
}
