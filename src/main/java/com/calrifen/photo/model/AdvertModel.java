/*
 * Fetches advert data from the server, mirrors it into Realm, and reads the stored "T1" advert
 * back. getAdvertFromNet sends an AdvertParam. Inside doOnNext, on the IO thread, it rewrites the
 * AdvertLevelRo rows when the request is an advert request (index "1"), then resets the
 * ADVERT_T_INDEX preference to 0 for every response. The result reaches the CallBack on the main
 * thread. getAdvertFromDataBase queries Realm for the row named "T1" on the IO thread and delivers
 * it on the main thread. Both methods return a Disposable for cancelling.
 */
package com.calrifen.photo.model;

import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.param.AdvertParam;
import com.calrifen.photo.bean.realm.AdvertLevelRo;
import com.calrifen.photo.bean.response.AdvertResp;
import com.calrifen.photo.bridge.http.RetrofitClient;
import com.calrifen.photo.bridge.http.RetrofitObserver;
import com.calrifen.photo.bridge.http.RetrofitUtil;
import com.calrifen.photo.bridge.realm.RealmObservable;
import com.calrifen.photo.bridge.sharePref.SharedPrefAdvert;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.model.source.AdvertDataSource;
import com.calrifen.photo.netapi.ApiServer;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

public class AdvertModel implements AdvertDataSource {
    /**
     * The simple name of the runtime class, used as the log tag when old Realm rows are dumped.
     */
    private String TAG = this.getClass().getSimpleName();

    /**
     * 从接口获取广告内容
     *
     * @param index    broadcast=0,  advert=1
     * @param deviceId
     * @param callBack
     */
    @Override
    public Disposable getAdvertFromNet(final String index, String deviceId, final CallBack<AdvertResp> callBack) {

        // index is compared with "1" inside doOnNext, so a null index throws there; deviceId is
        // set as given.
        AdvertParam advertParam = new AdvertParam();
        advertParam.setIndex(index);
        advertParam.setDevice_id(deviceId);

        // doOnNext sits before subscribeOn and observeOn, so its Realm writes run on the IO thread
        // right after the network response arrives, before anything is handed to the main thread.
        return RetrofitClient.getInstance().create(ApiServer.class)
                .getAdvert(RetrofitUtil.getParams(advertParam))
                .doOnNext(new Consumer<AdvertResp>() {//该Consumer的accept方法在subscribeOn的执行线程里被调用
                    @Override
                    public void accept(AdvertResp response) throws Exception {
                        //将数据添加进Realm
                        //只有广告请求才会添加
                        if (index.equals("1")) {
                            // Get a Realm instance for this thread
                            Realm realm = Realm.getDefaultInstance();

                            // Persist your data in a transaction
                            realm.beginTransaction();
                            // Everything here runs in one transaction. When the code is 1, the
                            // rows are replaced only if the server's last_update_time differs from
                            // the stored ADVERT_T_UPDATE_TIME, which defaults to 0L when absent.
                            // For example, a stored 0 and a server value of 1500 differ, so the
                            // old rows are deleted and response.getResult() is copied in, while
                            // equal times leave Realm untouched. Any other code deletes all rows.
                            if (response.getCode() == 1) {
                                long storedUpdateTime = SharedPrefManager.getInstance().getSharePrefAdvert().getLong(SharedPrefAdvert.ADVERT_T_UPDATE_TIME, 0L);
                                long serverUpdateTime = response.getLast_update_time();
                                if (storedUpdateTime != serverUpdateTime) {//判断广告是否需要更新
                                    // 删除所有的AdvertLevelRo对象
                                    RealmResults<AdvertLevelRo> results = realm.where(AdvertLevelRo.class).findAll();
                                    LogUtils.show(TAG, "old advert data : " + results);
                                    results.deleteAllFromRealm();
                                    // 再将返回的数据放进去
                                    realm.copyToRealm(response.getResult());
                                }
                            } else {   //没有数据则删除
                                // 删除所有的AdvertLevelRo对象
                                RealmResults<AdvertLevelRo> results = realm.where(AdvertLevelRo.class).findAll();
                                LogUtils.show(TAG, "old advert data : " + results);
                                results.deleteAllFromRealm();
                            }

                            // The transaction is committed before close so the deletes and the
                            // copy are written. The Realm is opened and closed for each response
                            // because Realm instances are confined to the thread that opened them.
                            realm.commitTransaction();
                            realm.close();
                        }

                        //记录T1拦截状态
                        SharedPrefManager.getInstance().getSharePrefAdvert().saveInt(SharedPrefAdvert.ADVERT_T_INDEX, 0);
                    }
                })
                .subscribeOn(Schedulers.io())//更改在此subscribe之前调用theObservalbe的线程 （IO线程：处理Http请求）
                .observeOn(AndroidSchedulers.mainThread())//更改在此subscribe之后与doOnNext之前调用onNext的线程 （主线程：处理逻辑）
                .subscribeWith(new RetrofitObserver<AdvertResp>() {
                    @Override
                    public void onSuccess(AdvertResp response) {
                        //获取内容必须！
                        if (GeneralUtils.isNotNull(response.getResult())) {//广告返回数据（有效数据）必须大于0
                            // The callback gets the response only when GeneralUtils.isNotNull
                            // accepts its result. Otherwise the response's own code and msg are
                            // reported through onFailure, so a reply without a result still ends
                            // as a failure.
                            callBack.onSuccess(response);
                        } else {
                            callBack.onFailure(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        callBack.onFailure(code, errorMsg);
                    }
                });
    }

    @Override
    public Disposable getAdvertFromDataBase(final CallBack<AdvertLevelRo> callBack) {
        return RealmObservable.createObservable(new Function<Realm, AdvertLevelRo>() {
            @Override
            public AdvertLevelRo apply(Realm realm) throws Exception {
                // findFirst returns the first row whose name is "T1", or null when none exists, as
                // after the net call deleted every row for a code other than 1.
                return realm.where(AdvertLevelRo.class)
                        .equalTo("name", "T1")
                        .findFirst();
            }
        }).subscribeOn(Schedulers.io())//更改在此subscribe之前调用theObservalbe的线程 （IO线程：处理Http请求,访问数据库）
                .observeOn(AndroidSchedulers.mainThread())//更改在此subscribe之后与doOnNext之前调用onNext的线程 （主线程：处理逻辑,更新UI）
                .subscribe(new Consumer<AdvertLevelRo>() {
                    @Override
                    public void accept(AdvertLevelRo advertLevelRo) throws Exception {
                        callBack.onSuccess(advertLevelRo);
                    } // onNext泛型
                }, new Consumer<Throwable>() {  // OnError
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The caller sees any error only as code 0 with an empty message; the
                        // Throwable itself is just printed.
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }
}
