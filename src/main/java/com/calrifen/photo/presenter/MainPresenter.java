/*
 * Runs the main screen's requests and reports each result to MainContract.View, checking
 * isViewAttached before most view calls. Network requests hand a CallBack to a model and add the
 * returned Disposable to the inherited mCompositeDisposable. The greenDAO-to-Realm migration and
 * the screen capture build their own RxJava chains. The migration works on an io thread and
 * reports on the main thread. The capture draws on the main thread, writes a PNG on an io thread
 * and returns the File on the main thread. Advert rotation positions are kept in shared
 * preferences, so repeated calls move through the advert lists.
 */
package com.calrifen.photo.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.google.gson.reflect.TypeToken;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.SlipMapBean;
import com.calrifen.photo.bean.db.AlbumBean;
import com.calrifen.photo.bean.db.LocationInfoBean;
import com.calrifen.photo.bean.db.PhotoVaultBean;
import com.calrifen.photo.bean.db.PhotoVaultPathBean;
import com.calrifen.photo.bean.db.RecycleBean;
import com.calrifen.photo.bean.param.InitParam;
import com.calrifen.photo.bean.realm.AdvertLevelRo;
import com.calrifen.photo.bean.realm.AdvertRo;
import com.calrifen.photo.bean.realm.AlbumMediaRo;
import com.calrifen.photo.bean.realm.AlbumRo;
import com.calrifen.photo.bean.realm.LocationInfoRo;
import com.calrifen.photo.bean.realm.PhotoVaultPathRo;
import com.calrifen.photo.bean.realm.PhotoVaultRo;
import com.calrifen.photo.bean.realm.RecycleRo;
import com.calrifen.photo.bean.response.AdvertResp;
import com.calrifen.photo.bean.response.ApiUrlResp;
import com.calrifen.photo.bean.response.CheckPublishResp;
import com.calrifen.photo.bean.response.InitResp;
import com.calrifen.photo.bean.response.UpdateResp;
import com.calrifen.photo.bridge.database.DaoManager;
import com.calrifen.photo.bridge.json.GsonHelper;
import com.calrifen.photo.bridge.sharePref.SharedPrefAdvert;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.bridge.sharePref.SharedPrefMap;
import com.calrifen.photo.constant.Constants;
import com.calrifen.photo.contract.MainContract;
import com.calrifen.photo.model.AdvertModel;
import com.calrifen.photo.model.LocalMediaModel;
import com.calrifen.photo.model.MainModel;
import com.calrifen.photo.model.PublishPostModel;
import com.calrifen.photo.model.UpdateVersionModel;
import com.calrifen.photo.service.DownloadService;
import com.calrifen.photo.utils.DeviceIDUtils;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    private AdvertModel mAdvertModel;
    private MainModel mMainModel;
    private UpdateVersionModel mUpdateVersionModel;
    private PublishPostModel mPublishPostModel;

    /**
     * Attaches the view first and then builds one instance of each model, which every later
     * request reuses.
     */
    public MainPresenter(MainContract.View view) {
        attachView(view);
        mAdvertModel = new AdvertModel();
        mMainModel = new MainModel();
        mUpdateVersionModel = new UpdateVersionModel();
        mPublishPostModel = new PublishPostModel();
    }


    /**
     * 将greendao数据库中的数据转移到realm数据库
     */
    @Override
    public void changeGreenDaoToRealm() {
        // Copies five greenDAO tables into Realm inside one Realm transaction on an io thread,
        // clears the greenDAO tables that supplied rows, and only then emits true once for the
        // view.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                LocalMediaModel localMediaModel = new LocalMediaModel();
                // The Realm instance is opened on the subscribing io thread and closed in the
                // finally block on that same thread, because a Realm instance may only be used on
                // the thread that opened it.
                Realm realm = Realm.getDefaultInstance();
                // One transaction covers all five tables, so if any step throws, the finally block
                // cancels it and none of the Realm writes are kept. The greenDAO deletes come
                // after the commit, so they do not run either.
                realm.beginTransaction();
                try {

                //相册分类
                DaoManager.getInstance().getDaoSession().getAdvertLevelBeanDao().deleteAll();
                List<AlbumBean> albumBeanList = DaoManager.getInstance().getDaoSession().queryBuilder(AlbumBean.class).list();
                LogUtils.show(getName(), "albumBeanList.size() : " + albumBeanList.size());
                // Each Realm table is wiped and refilled only when its greenDAO source has rows.
                // An empty source, such as on a run after the migration already cleared it, leaves
                // the existing Realm data as it is.
                if (albumBeanList.size() > 0) {
                    //先清空数据,否则会将以前的数据也加进去
                    realm.where(AlbumRo.class).findAll().deleteAllFromRealm();

                    for (AlbumBean albumBean : albumBeanList) {
                        AlbumRo albumRo = new AlbumRo();
                        albumRo.setId(albumBean.getId());
                        albumRo.setAlbumName(albumBean.getAlbumName());
                        RealmList<AlbumMediaRo> realmList = new RealmList<>();
                        if (GeneralUtils.isNotNull(albumBean.getMediaList())) {
                            for (LocalMedia localMedia : albumBean.getMediaList()) {
                                //根据id重新加载媒体文件
                                LocalMedia updateLocalMedia = localMediaModel.loadMediaByID(localMedia.getId(), "");
                                // Entries whose id no longer resolves to a media item are skipped,
                                // so an album with 5 stored entries, 2 of whose files are gone,
                                // migrates with 3.
                                if (updateLocalMedia == null) continue;
                                AlbumMediaRo albumMediaRo = new AlbumMediaRo();
                                albumMediaRo.setId(updateLocalMedia.getId());
                                albumMediaRo.setMimeType(updateLocalMedia.getMimeType());
                                realmList.add(albumMediaRo);
                            }
                        }
                        albumRo.setMediaList(realmList);
                        // The AlbumRo built here is unmanaged; copyToRealm stores a copy, and the
                        // returned managed object is not needed.
                        realm.copyToRealm(albumRo);
                    }
                    // The greenDAO table is cleared only after the Realm commit below.
                }
                //避免为空
                RealmResults<AlbumRo> albumRoList = realm.where(AlbumRo.class).findAll();
                for (AlbumRo albumRo : albumRoList) {
                    if (albumRo.getIdList().isEmpty() && !albumRo.getMediaList().isEmpty()) {
                        for (AlbumMediaRo albumMediaRo : albumRo.getMediaList()) {
                            albumRo.getIdList().add(albumMediaRo.getId());
                        }
                    }
                }

                //位置信息
                List<LocationInfoBean> locationInfoBeanList = DaoManager.getInstance().getDaoSession().queryBuilder(LocationInfoBean.class).list();
                LogUtils.show(getName(), "locationInfoBeanList.size() : " + locationInfoBeanList.size());
                if (locationInfoBeanList.size() > 0) {
                    //先清空数据,否则会将以前的数据也加进去
                    realm.where(LocationInfoRo.class).findAll().deleteAllFromRealm();

                    for (LocationInfoBean locationInfoBean : locationInfoBeanList) {
                        LocationInfoRo locationInfoRo = new LocationInfoRo();
                        // The greenDAO ids are turned into their decimal string form because the
                        // Realm setters take String ids. The same conversion is used for the other
                        // tables below.
                        locationInfoRo.setId(String.valueOf(locationInfoBean.getId()));
                        locationInfoRo.setCity(locationInfoBean.getCity());
                        locationInfoRo.setCountry(locationInfoBean.getCountry());
                        locationInfoRo.setLatitude(locationInfoBean.getLatitude());
                        locationInfoRo.setLongitude(locationInfoBean.getLongitude());
                        realm.copyToRealm(locationInfoRo);
                    }
                }

                //保险箱
                List<PhotoVaultBean> photoVaultBeanList = DaoManager.getInstance().getDaoSession().queryBuilder(PhotoVaultBean.class).list();
                LogUtils.show(getName(), "photoVaultBeanList.size() : " + photoVaultBeanList.size());
                if (photoVaultBeanList.size() > 0) {
                    //先清空数据,否则会将以前的数据也加进去
                    realm.where(PhotoVaultRo.class).findAll().deleteAllFromRealm();

                    for (PhotoVaultBean photoVaultBean : photoVaultBeanList) {
                        PhotoVaultRo photoVaultRo = new PhotoVaultRo();
                        photoVaultRo.setId(String.valueOf(photoVaultBean.getId()));
                        photoVaultRo.setPassword(photoVaultBean.getPassword());
                        photoVaultRo.setPhotoName(photoVaultBean.getPhotoName());
                        photoVaultRo.setPhotoPath(photoVaultBean.getPhotoPath());
                        realm.copyToRealm(photoVaultRo);
                    }
                }

                //保险箱路径
                List<PhotoVaultPathBean> photoVaultPathBeanList = DaoManager.getInstance().getDaoSession().queryBuilder(PhotoVaultPathBean.class).list();
                LogUtils.show(getName(), "photoVaultPathBeanList.size() : " + photoVaultPathBeanList.size());
                if (photoVaultPathBeanList.size() > 0) {
                    //先清空数据,否则会将以前的数据也加进去
                    realm.where(PhotoVaultPathRo.class).findAll().deleteAllFromRealm();

                    for (PhotoVaultPathBean photoVaultPathBean : photoVaultPathBeanList) {
                        PhotoVaultPathRo photoVaultPathRo = new PhotoVaultPathRo();
                        photoVaultPathRo.setId(String.valueOf(photoVaultPathBean.getId()));
                        photoVaultPathRo.setOriginalPath(photoVaultPathBean.getOriginalPath());
                        photoVaultPathRo.setPath(photoVaultPathBean.getPath());
                        photoVaultPathRo.setPhotoName(photoVaultPathBean.getPhotoName());
                        realm.copyToRealm(photoVaultPathRo);
                    }
                }

                //回收站
                List<RecycleBean> recycleBeanList = DaoManager.getInstance().getDaoSession().queryBuilder(RecycleBean.class).list();
                LogUtils.show(getName(), "recycleBeanList.size() : " + recycleBeanList.size());
                if (recycleBeanList.size() > 0) {
                    //先清空数据,否则会将以前的数据也加进去
                    realm.where(RecycleRo.class).findAll().deleteAllFromRealm();

                    for (RecycleBean recycleBean : recycleBeanList) {
                        RecycleRo recycleRo = new RecycleRo();
                        recycleRo.setId(String.valueOf(recycleBean.getId()));
                        recycleRo.setCheck(recycleBean.getCheck());
                        recycleRo.setDate(recycleBean.getDate());
                        recycleRo.setOriginalPath(recycleBean.getOriginalPath());
                        recycleRo.setPath(recycleBean.getPath());
                        realm.copyToRealm(recycleRo);
                    }
                }

                // The commit must come before the greenDAO deletes. If the commit throws, control
                // jumps to finally and the source tables survive for a later run.
                realm.commitTransaction();
                // Each greenDAO table is cleared only when it supplied rows, matching the
                // conditions under which the Realm table was wiped above.
                if (albumBeanList.size() > 0) {
                    DaoManager.getInstance().getDaoSession().getAlbumBeanDao().deleteAll();
                }
                if (locationInfoBeanList.size() > 0) {
                    DaoManager.getInstance().getDaoSession().getLocationInfoBeanDao().deleteAll();
                }
                if (photoVaultBeanList.size() > 0) {
                    DaoManager.getInstance().getDaoSession().getPhotoVaultBeanDao().deleteAll();
                }
                if (photoVaultPathBeanList.size() > 0) {
                    DaoManager.getInstance().getDaoSession().getPhotoVaultPathBeanDao().deleteAll();
                }
                if (recycleBeanList.size() > 0) {
                    DaoManager.getInstance().getDaoSession().getRecycleBeanDao().deleteAll();
                }
                } finally {
                    // After a successful commit isInTransaction is false, so cancelTransaction
                    // runs only when an exception left the transaction open.
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    realm.close();
                }

                // The emission follows the finally block. On any exception onError runs instead,
                // and changeDBDone is never called.
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            // Holds the subscription handle from onSubscribe so that onComplete can dispose it.
            // This chain is not added to mCompositeDisposable.
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Boolean aBoolean) {
                LogUtils.show(getName(), "change db done : " + aBoolean);
                if (isViewAttached()) {
                    getView().changeDBDone();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure is only printed; no view method is called in this case.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                LogUtils.show(getName(), "change db onComplete : " + disposable.isDisposed());
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        });
    }

    /**
     * 获取基础链接
     */
    @Override
    public void getBaseUrl() {
        // On success with a non-empty apiurl, the static Constants.URL_BASE is replaced, the value
        // is saved under "domainName", and getBaseUrlDone is called. A null or empty apiurl calls
        // no view method, while a failure still calls getBaseUrlDone and leaves URL_BASE
        // unchanged.
        Disposable disposable = mMainModel.getBaseUrl(new CallBack<ApiUrlResp>() {
            @Override
            public void onSuccess(ApiUrlResp result) {
                if (isViewAttached()) {
                    if (result != null && !TextUtils.isEmpty(result.getApiurl())) {
                        // URL_BASE is a static field, so every later read of Constants.URL_BASE in
                        // the process sees the new host.
                        Constants.URL_BASE = result.getApiurl();
                        SharedPrefManager.getInstance().getSharedPrefInit().saveString("domainName", result.getApiurl());
                        getView().getBaseUrlDone();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().getBaseUrlDone();
                }
            }
        });
        // Tracked in the inherited mCompositeDisposable together with the other requests of this
        // presenter.
        mCompositeDisposable.add(disposable);
    }

    /**
     * 获取广告
     */
    @Override
    public void getAdvertFromNet() {
        // Sends "1" and the device id. The response body is not read: success and failure both
        // call setLeftAdvertUnLock.
        Disposable disposable = mAdvertModel.getAdvertFromNet("1", DeviceIDUtils.getDeviceId(VSApplication.getInstance()), new CallBack<AdvertResp>() {
            @Override
            public void onSuccess(AdvertResp result) {
                if (isViewAttached()) {
                    getView().setLeftAdvertUnLock();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().setLeftAdvertUnLock();
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * 获取广告
     */
    @Override
    public void getSplashAdvert() {
        // Sends an empty first argument instead of "1", then looks for the splash level in the
        // response and shows one of its adverts per call.
        Disposable disposable = mAdvertModel.getAdvertFromNet("", DeviceIDUtils.getDeviceId(VSApplication.getInstance()), new CallBack<AdvertResp>() {
            @Override
            public void onSuccess(AdvertResp result) {
                if (isViewAttached()) {
                    //显示广告
                    List<AdvertLevelRo> advertLevelList = result.getResult();
                    AdvertLevelRo mAdvertLevel = null;
                    for (AdvertLevelRo advertLevelRo : advertLevelList) {
                        // The first level whose name equals the fixed splash label is used. If no
                        // level matches, or the chosen level has no adverts, nothing is saved or
                        // shown.
                        if (advertLevelRo.getName().equals("闪屏")) {
                            mAdvertLevel = advertLevelRo;
                            break;
                        }
                    }
                    if (mAdvertLevel != null && GeneralUtils.isNotNull(mAdvertLevel.getAdverts())) {
                        SharedPrefAdvert sharePrefAdvert = SharedPrefManager.getInstance().getSharePrefAdvert();
                        int index = 0;
                        //如果不是新的数据重新而，就不会重头开始显示，会取之前的index
                        long update_time = sharePrefAdvert.getLong(SharedPrefAdvert.ADVERT_SPLASH_UPDATE_TIME,0);
                        long last_update_time = result.getLast_update_time();
                        if (update_time == last_update_time){
                            index = sharePrefAdvert.getInt(SharedPrefAdvert.ADVERT_SPLASH_INDEX,0);
                        }
                        // This wrap also covers a list that shrank on the server while
                        // last_update_time stayed the same.
                        if (index >= mAdvertLevel.getAdverts().size()){
                            index = 0;
                        }
                        AdvertRo advertRo = mAdvertLevel.getAdverts().get(index);
                        //保存广告
                        sharePrefAdvert.saveInt(SharedPrefAdvert.ADVERT_SPLASH_INDEX, index + 1);
                        sharePrefAdvert.saveLong(SharedPrefAdvert.ADVERT_SPLASH_UPDATE_TIME, last_update_time);
                        getView().showSplashAdvert(advertRo);
                    }
                }
            }

            // Failures are ignored, so no splash advert is shown.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * 从数据库获取广告
     */
    @Override
    public void getAdvertFromDataBase() {
        // Reads one cached advert level and shows one advert per call, moving ADVERT_T_INDEX
        // forward. Reaching the end shows null and resets the index to 0. With 2 adverts,
        // successive calls show 0, 1, null, 0 and so on.
        Disposable disposable = mAdvertModel.getAdvertFromDataBase(new CallBack<AdvertLevelRo>() {
            @Override
            public void onSuccess(AdvertLevelRo result) {
                // A null result or an empty advert list changes neither the stored index nor the
                // view.
                if (result != null && GeneralUtils.isNotNull(result.getAdverts())) {
                    SharedPrefAdvert sharePrefAdvert = SharedPrefManager.getInstance().getSharePrefAdvert();
                    int index = sharePrefAdvert.getInt(SharedPrefAdvert.ADVERT_T_INDEX, 0);
                    LogUtils.show(getName(), "index : " + index + " size : " + result.getAdverts().size());
                    if (index >= result.getAdverts().size()) {
                        //清空
                        sharePrefAdvert.saveInt(SharedPrefAdvert.ADVERT_T_INDEX, 0);
                        getView().setLeftAdvert(null);
                    } else {
                        //显示广告
                        AdvertRo advertRo = result.getAdverts().get(index);
                        //保存广告
                        sharePrefAdvert.saveInt(SharedPrefAdvert.ADVERT_T_INDEX, index + 1);
                        getView().setLeftAdvert(advertRo);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * 获取升级信息
     */
    @Override
    public void getUpdateVersion() {
        // The update check is skipped whenever the PHOTO_CHANNEL meta-data value equals "google".
        if (!GeneralUtils.getAppMetaData(VSApplication.getInstance(), "PHOTO_CHANNEL").equals("google")) {
            Disposable disposable = mUpdateVersionModel.getUpdateVersion(new CallBack<UpdateResp>() {
                @Override
                public void onSuccess(UpdateResp result) {
                    // The dialog opens only when all of these hold: the code is 1, the view is
                    // attached, the download URL is not empty, DownloadService.isDownload is
                    // false, and update_type is "remind" or "force". The first argument is true
                    // for "remind" and false for "force".
                    if (result.getCode() == 1) {
                        //需要更新
                        if (isViewAttached() && !TextUtils.isEmpty(result.getDownload_url()))
                            if (!DownloadService.isDownload && (result.getUpdate_type().equals("remind") || result.getUpdate_type().equals("force"))) {
                                getView().showUpdateDialog(result.getUpdate_type().equals("remind"), result.getDownload_url(), result.getMsg());
                            }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
            mCompositeDisposable.add(disposable);
        }
    }

    /***
     *
     * 判断是否需要初始化
     * true需要初始化 false不需要初始化
     */
    @Override
    public boolean checkInit() {
        // The current time is divided by 1000 so it is compared in seconds with the stored
        // expire_time. With no stored value the default is 0, so the method returns true.
        long expire_time = SharedPrefManager.getInstance().getSharedPrefInit().getLong("expire_time", 0);
        return (System.currentTimeMillis() / 1000) > expire_time;
    }

    /**
     * 初始化
     */
    @Override
    public void init(AMapLocation mMapLocation) {
        // Builds a comma-separated position from country, province, city and district, skipping
        // empty parts without leaving stray commas. For example, country "A", an empty province,
        // city "C" and district "D" give "A,C,D". A null location leaves the position empty.
        String position = "";
        if (mMapLocation != null) {
            if (!TextUtils.isEmpty(mMapLocation.getCountry()))
                position += mMapLocation.getCountry();
            if (!TextUtils.isEmpty(mMapLocation.getProvince())) {
                if (!TextUtils.isEmpty(position))
                    position += "," + mMapLocation.getProvince();
                else
                    position += mMapLocation.getProvince();
            }
            if (!TextUtils.isEmpty(mMapLocation.getCity())) {
                if (!TextUtils.isEmpty(position))
                    position += "," + mMapLocation.getCity();
                else
                    position += mMapLocation.getCity();
            }
            if (!TextUtils.isEmpty(mMapLocation.getDistrict())) {
                if (!TextUtils.isEmpty(position))
                    position += "," + mMapLocation.getDistrict();
                else
                    position += mMapLocation.getDistrict();
            }
        }
        // With no location, latitude and longitude are sent as empty strings. The brand field
        // joins Build.BRAND and Build.MODEL with a hyphen.
        InitParam param = new InitParam();
        param.setDevice_id(DeviceIDUtils.getDeviceId(VSApplication.getInstance()));
        param.setLat(mMapLocation != null ? String.valueOf(mMapLocation.getLatitude()) : "");
        param.setLng(mMapLocation != null ? String.valueOf(mMapLocation.getLongitude()) : "");
        param.setMobile_brand(Build.BRAND + "-" + Build.MODEL);
        param.setMobile_system("Android " + Build.VERSION.RELEASE);
        param.setPosition(position);
        param.setVersion_code(VSApplication.getVersionName());
        param.setUser_id(VSApplication.getUserId_2());
        // Success and failure both call initComplete, so the view goes on whatever the server
        // answers.
        Disposable disposable = mMainModel.init(param, new CallBack<InitResp>() {
            @Override
            public void onSuccess(InitResp result) {
                if (isViewAttached())
                    getView().initComplete();
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached())
                    getView().initComplete();
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * 检查发布信息
     */
    @Override
    public void checkPublish() {
        // The progress indicator is shown before the request starts; both callbacks hide it again.
        if (isViewAttached())
            getView().showPubPro(true);
        // The presenter's name from getName is passed to the model along with the callback.
        Disposable disposable = mPublishPostModel.checkPublish(getName(), new CallBack<CheckPublishResp>() {
            @Override
            public void onSuccess(CheckPublishResp result) {
                if (isViewAttached())
                    getView().showPubPro(false);
                //发布气泡
                if (isViewAttached())
                    getView().publishPost(result.getCode() == 1, result.getBus_count(), result.getCode());

            }

            @Override
            public void onFailure(int code, String msg) {
                // A 404 failure means publishing is not allowed and is reported through
                // publishPost with false and a count of 0. Any other failure only shows the
                // message.
                if (code == 404) {
                    //不允许发布
                    if (isViewAttached())
                        getView().publishPost(false, 0, code);
                } else {
                    if (isViewAttached())
                        getView().showMessage(msg);
                }
                if (isViewAttached())
                    getView().showPubPro(false);
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * 获取滑动地图信息
     */
    @Override
    public void getLocationMsg() {
        // A successful SlipMapBean is passed to the view as it is; failures are ignored.
        Disposable disposable = mMainModel.getLocation(new CallBack<SlipMapBean>() {
            @Override
            public void onSuccess(SlipMapBean result) {
                if (isViewAttached()) {
                    getView().showSlipMap(result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * 获取多边形地址
     */
    @Override
    public void getProvinceArea(List<String> provinceNameList) {
        // For each province name, reads a cached JSON list of boundary strings from the map
        // preferences. Each cached boundary is sent to the view as one PolygonOptions. A province
        // with no cached value is passed to searchProvinceArea instead.
        SharedPrefMap sharedPrefMap = SharedPrefManager.getInstance().getSharedPrefMap();
        for (String provinceName : provinceNameList) {
            String provinceAreaJson = sharedPrefMap.getString(provinceName, "");
            if (GeneralUtils.isNotNull(provinceAreaJson)) {
                List<String> areaList = GsonHelper.toType(provinceAreaJson, new TypeToken<List<String>>() {
                }.getType());
                // If GsonHelper returns null for the cached JSON, that province gets neither
                // polygons nor a searchProvinceArea call.
                if (areaList != null) {
                    for (String area : areaList) {
                        PolygonOptions polygonOption = new PolygonOptions();
                        // Stroke and fill use the same color resource, with a stroke width of 1.
                        polygonOption.strokeWidth(1)
                                .strokeColor(VSApplication.getInstance().getResources().getColor(R.color.red_map))
                                .fillColor(VSApplication.getInstance().getResources().getColor(R.color.red_map));
                        // Each cached string is one polygon, with points separated by ";" or "|"
                        // and each point split on ",".
                        String[] locations = area.split("[;|]");
                        for (String location : locations) {
                            String[] xY = location.split(",");
                            // Each point must hold two comma-separated numbers, longitude first.
                            // For example, "116.4,39.9" becomes LatLng(39.9, 116.4).
                            LatLng latLng = new LatLng(Double.parseDouble(xY[1]), Double.parseDouble(xY[0]));
                            polygonOption.add(latLng);
                        }
                        // showProvinceArea is called once per boundary string, so a province with
                        // several cached areas gets several polygons.
                        if (isViewAttached())
                            getView().showProvinceArea(polygonOption);
                    }
                }
            } else {
                if (isViewAttached())
                    getView().searchProvinceArea(provinceName);
            }
        }
    }

    /**
     * 获取图片
     */
    @Override
    public void getViewPicture(final Activity mContext, final String savePath, final String picName) {
        // Captures the activity's decor view from its drawing cache on the main thread, saves it
        // as a PNG on an io thread, and returns the File to the view on the main thread. On any
        // error the view gets null.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                View dView = mContext.getWindow().getDecorView();
                dView.setDrawingCacheEnabled(true);
                dView.buildDrawingCache();
                WindowManager wManager = mContext.getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                wManager.getDefaultDisplay()
                        .getMetrics(outMetrics);
                // The bitmap is taken from the top-left corner of the cache, sized to the display
                // metrics. If the cache is smaller than that, createBitmap throws, and the error
                // consumer handles it.
                int width = outMetrics.widthPixels;
                int height = outMetrics.heightPixels;
                Bitmap bitmap = Bitmap.createBitmap(dView.getDrawingCache(), 0, 0,
                        width, height);
                // The drawing cache is destroyed and disabled again right after the crop.
                dView.destroyDrawingCache();
                dView.setDrawingCacheEnabled(false);
                emitter.onNext(bitmap);
                emitter.onComplete();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(saveBitmapToFile(savePath, picName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        if (isViewAttached())
                            getView().setViewPath(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure in the capture or the save calls setViewPath with null, so
                        // the view receives setViewPath whether the request succeeds or fails.
                        if (isViewAttached())
                            getView().setViewPath(null);
                        throwable.printStackTrace();
                    }
                });
        mCompositeDisposable.add(disposable);
    }


    /**
     * 保存bitmap到本地文件中
     * 接收bitmap,输出文件
     */
    private Function<Bitmap, File> saveBitmapToFile(final String savePath, final String picName) {
        // Returns a mapper that writes the bitmap as a PNG to savePath/picName, replacing any file
        // already there, and emits that File.
        return new Function<Bitmap, File>() {
            @Override
            public File apply(Bitmap bitmap) throws Exception {
                File path = new File(savePath, picName);
                // 若该文件存在
                if (path.exists()) {
                    // The existing file is deleted so that the PNG written below takes its place.
                    path.delete();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(path);
                try {
                    //100表示质量,范围0-100
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    // Closing in finally releases the stream even when compress or flush throws.
                    // The exception still reaches the error consumer.
                    fileOutputStream.close();
                }
                // The File returned is the one just written; it goes through observeOn(main) to
                // the success consumer.
                return path;
            }
        };
    }
}
