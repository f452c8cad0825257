// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeSearch: AMap search is a web service that cannot be reached here.
// Reverse geocoding is handed on to android.location.Geocoder.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    /** 高德的成功码与网络错误码 */
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_NETWORK_ERROR = 1804;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
        mContext = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    /** 结果在主线程回调：成功为 1000（无地址时各项为空串），取不到地址服务为 1804 且地址为 null */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        // In this stub the Geocoder lookup runs on the main thread itself, and
        // Geocoder.getFromLocation is a blocking call; AMap makes the request off the main thread
        // and only delivers the callback on it.
        mHandler.post(() -> {
            RegeocodeAddress address = null;
            int code = CODE_NETWORK_ERROR;
            if (Geocoder.isPresent()) {
                try {
                    List<Address> list = new Geocoder(mContext).getFromLocation(
                            query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1);
                    address = new RegeocodeAddress(list != null && !list.isEmpty() ? list.get(0) : new Address(Locale.getDefault()));
                    code = CODE_SUCCESS;
                } catch (IOException e) {
                    // 地址服务不可用
                }
            }
            if (mListener != null) {
                mListener.onRegeocodeSearched(new RegeocodeResult(query, address), code);
            }
        });
    }
}
