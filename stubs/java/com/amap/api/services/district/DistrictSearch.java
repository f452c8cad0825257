// Stand-in for AMap's com.amap.api.services.district.DistrictSearch: AMap search is a web service that cannot be reached here.
// It answers every query on the main thread with no district (and so no boundary).
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnDistrictSearchListener mListener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        mListener = listener;
    }

    public void searchDistrictAsyn() {
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onDistrictSearched(new DistrictResult());
            }
        });
    }
}
