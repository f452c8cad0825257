/*
 * Supplies start-up data for the main screen. getBaseUrl asks a fixed address for the API base URL
 * and switches the shared Retrofit client to it. init fetches configuration and stores its expiry
 * time and reel mode in shared preferences. getLocation builds a travel-map summary from locally
 * stored Realm location records. The network calls run on the io scheduler and report on the main
 * thread, and getLocation does its Realm work on an io thread as well.
 */
package com.calrifen.photo.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.CountryAreaBean;
import com.calrifen.photo.bean.bean.SlipMapBean;
import com.calrifen.photo.bean.param.ApiUrlParam;
import com.calrifen.photo.bean.param.InitParam;
import com.calrifen.photo.bean.realm.LocationInfoRo;
import com.calrifen.photo.bean.response.ApiUrlResp;
import com.calrifen.photo.bean.response.InitResp;
import com.calrifen.photo.bridge.http.RetrofitClient;
import com.calrifen.photo.bridge.http.RetrofitObserver;
import com.calrifen.photo.bridge.http.RetrofitUtil;
import com.calrifen.photo.bridge.json.GsonHelper;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.model.source.MainDataSource;
import com.calrifen.photo.netapi.ApiServer;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainModel implements MainDataSource{

    private String TAG = "MainModel";

    @Override
    public Disposable getBaseUrl(final CallBack<ApiUrlResp> callBack) {
        ApiUrlParam apiUrlParam = new ApiUrlParam();
        // The app type is always set to ANDROID before the parameters are flattened.
        apiUrlParam.setApp_type("ANDROID");
        // This call passes an absolute address, so it does not depend on the client's current base
        // URL, which is what lets it obtain that URL in the first place.
        return RetrofitClient.getInstance().create(ApiServer.class).getBaseUrl("http://api.photo.example/apiurl", RetrofitUtil.getParams(apiUrlParam))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<ApiUrlResp>(){
                    @Override
                    public void onSuccess(ApiUrlResp resp) {
                        LogUtils.show("RetrofitClient", "base url " + resp.getApiurl());
                        // The base URL is switched before callBack.onSuccess runs, so code
                        // reacting to the callback finds the new URL already set on the client.
                        RetrofitClient.getInstance().changeBaseUrl(resp.getApiurl());
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }

                });
    }

    @Override
    public Disposable init(InitParam initParam, final CallBack<InitResp> callBack) {
        return RetrofitClient.getInstance().create(ApiServer.class).init(RetrofitUtil.getParams(initParam))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<InitResp>() {
                    @Override
                    public void accept(InitResp initResp) throws Exception {
                        // An empty or null lock falls back to "0". For example, a lock of ""
                        // stores reel_model as "0", while "1" is stored unchanged.
                        String reelMode = TextUtils.isEmpty(initResp.getLock()) ? "0" : initResp.getLock();
                        SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
                        sharedPrefInit.saveLong("expire_time", initResp.getExpire_time());
                        sharedPrefInit.saveString("reel_model", reelMode);
                    }
                }).subscribeWith(new RetrofitObserver<InitResp>(){
                    @Override
                    public void onSuccess(InitResp initResp) {
                        callBack.onSuccess(initResp);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    @Override
    public Disposable getLocation(final CallBack<SlipMapBean> callBack) {
        // Realm is opened inside subscribe, so it is created, used and closed on the io thread
        // that runs this emitter, as Realm instances are bound to their thread.
        return Observable.create(new ObservableOnSubscribe<SlipMapBean>() {
            @Override
            public void subscribe(ObservableEmitter<SlipMapBean> e) throws Exception {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                RealmResults<LocationInfoRo> all = realm.where(LocationInfoRo.class).findAll();
                // With no stored locations the stream completes without emitting, so callBack is
                // never called in that case.
                if (all == null || all.isEmpty()) {
                    realm.commitTransaction();
                    realm.close();
                    e.onComplete();
                    return;
                }

                SlipMapBean slipMapBean;
                List<String> mapList = new ArrayList<>();
                List<String> countryList = new ArrayList<>();
                List<String> cityList = new ArrayList<>();
                List<String> provinceList = new ArrayList<>();
                for (LocationInfoRo ro : all) {
                    // The lists act as ordered sets: a value is added only when it is non-empty
                    // and not already present, so each country or city counts once however many
                    // records share it.
                    if (!countryList.contains(ro.getCountry()) && !TextUtils.isEmpty(ro.getCountry())) {
                        countryList.add(ro.getCountry());
                    }
                    if (!cityList.contains(ro.getCity()) && !TextUtils.isEmpty(ro.getCity())) {
                        cityList.add(ro.getCity());
                    }
                    // Provinces are collected only for records whose country equals the literal on
                    // the next line; records with other countries add nothing to provinceList.
                    if (!TextUtils.isEmpty(ro.getCountry())
                            && "中国".equals(ro.getCountry())
                            && !provinceList.contains(ro.getProvince())
                            && !TextUtils.isEmpty(ro.getProvince())) {
                        provinceList.add(ro.getProvince());
                    }
                }
                // The asset holds a JSON list of country entries, and each entry whose name or
                // English name matches a visited country yields a map key.
                String countAreaJson = GeneralUtils.getFromAssets(VSApplication.getInstance(), "country_area.txt");
                Type type = new TypeToken<List<CountryAreaBean>>() {}.getType();
                List<CountryAreaBean> countryAreaBeans = (List<CountryAreaBean>) GsonHelper.toType(countAreaJson, type);
                if (countryAreaBeans != null) {
                    for (CountryAreaBean bean : countryAreaBeans) {
                        if (countryList.contains(bean.getName()) || countryList.contains(bean.getName_en())) {
                            // For example, an entry with map_no 7 that matches a visited country
                            // adds "map7".
                            mapList.add("map" + bean.getMap_no());
                        }
                    }
                }

                // The spot count comes from the gps_count preference, defaulting to 0, rather than
                // from the Realm records.
                int spotCount = SharedPrefManager.getInstance().getSharedPrefInit().getInt("gps_count", 0);
                slipMapBean = new SlipMapBean();
                slipMapBean.setMapList(mapList);
                slipMapBean.setCityList(cityList);
                slipMapBean.setProvinceList(provinceList);
                // Counts are stored as strings of the list sizes; for example, three distinct
                // countries give "3".
                slipMapBean.setCountryCount(String.valueOf(countryList.size()));
                slipMapBean.setCityCount(String.valueOf(cityList.size()));
                slipMapBean.setProvinceCount(String.valueOf(provinceList.size()));
                slipMapBean.setSpotCount(String.valueOf(spotCount));

                // The bean is emitted before the transaction commits; the transaction writes
                // nothing and is then closed normally.
                e.onNext(slipMapBean);
                realm.commitTransaction();
                realm.close();
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SlipMapBean>() {
                    @Override
                    public void accept(SlipMapBean slipMapBean) throws Exception {
                        callBack.onSuccess(slipMapBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only printed, and callBack receives no failure call from this
                        // method.
                        throwable.printStackTrace();
                    }
                });
    }

}
