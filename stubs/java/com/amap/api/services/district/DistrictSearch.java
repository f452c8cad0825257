// Stand-in for AMap's com.amap.api.services.district.DistrictSearch: AMap search is a web service that cannot be reached here.
// It answers the query's keyword on the main thread from the host's district data, the JSON file named by the system
// property "amap.district.data" ({"districts": [{"name", "level", "boundary": ["lon,lat;lon,lat;..."]}]}): the
// district of that name, or none (none, too, when no file is named).
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnDistrictSearchListener mListener;
    private DistrictSearchQuery mQuery = new DistrictSearchQuery();

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        mQuery = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        mListener = listener;
    }

    public void searchDistrictAsyn() {
        mHandler.post(() -> {
            DistrictResult result = new DistrictResult();
            String data = System.getProperty("amap.district.data");
            if (data != null) {
                try (Reader in = new InputStreamReader(new FileInputStream(data), StandardCharsets.UTF_8)) {
                    for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("districts")) {
                        JsonObject d = e.getAsJsonObject();
                        if (!d.get("name").getAsString().equals(mQuery.mKeywords)) {
                            continue;
                        }
                        JsonArray lines = d.getAsJsonArray("boundary");
                        String[] boundary = new String[mQuery.mShowBoundary ? lines.size() : 0];
                        for (int i = 0; i < boundary.length; i++) {
                            boundary[i] = lines.get(i).getAsString();
                        }
                        result.getDistrict().add(new DistrictItem(mQuery.mKeywords, d.get("level").getAsString(), boundary));
                    }
                } catch (IOException e) {
                    // the data can't be read: no district, as when the service can't be reached
                }
            }
            if (mListener != null) {
                mListener.onDistrictSearched(result);
            }
        });
    }
}
