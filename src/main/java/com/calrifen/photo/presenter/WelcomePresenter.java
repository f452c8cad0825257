/*
 * Drives the welcome screen through two network lookups made with the models built in the
 * constructor: one fetches the API base URL, and the other fetches advert levels and picks the
 * splash advert to show. Each callback first checks that the view is still attached. It then
 * either hands the view a result or sends it straight to the main activity, so an empty, missing
 * or failed response always ends in that fallback. The splash lookup rotates through the adverts
 * by keeping the next index in advert shared preferences.
 */
package com.calrifen.photo.presenter;

import android.text.TextUtils;

import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.realm.AdvertLevelRo;
import com.calrifen.photo.bean.realm.AdvertRo;
import com.calrifen.photo.bean.response.AdvertResp;
import com.calrifen.photo.bean.response.ApiUrlResp;
import com.calrifen.photo.bridge.sharePref.SharedPrefAdvert;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.constant.Constants;
import com.calrifen.photo.contract.WelcomeContract;
import com.calrifen.photo.model.AdvertModel;
import com.calrifen.photo.model.MainModel;
import com.calrifen.photo.utils.DeviceIDUtils;
import com.calrifen.photo.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class WelcomePresenter extends BasePresenter<WelcomeContract.View> implements WelcomeContract.Presenter {

    private MainModel mModel;
    private AdvertModel mAdvertModel;

    /**
     * The view is attached before the models are built, so callbacks that arrive later reach it
     * through isViewAttached and getView.
     */
    public WelcomePresenter(WelcomeContract.View view) {
        attachView(view);
        mModel = new MainModel();
        mAdvertModel = new AdvertModel();
    }

    @Override
    public void getBaseUrl() {
        Disposable disposable = mModel.getBaseUrl(new CallBack<ApiUrlResp>() {
            @Override
            public void onSuccess(ApiUrlResp apiUrlResp) {
                if (isViewAttached()) {
                    if (apiUrlResp != null && !TextUtils.isEmpty(apiUrlResp.getApiurl())) {
                        // A usable URL replaces the static base URL for the running process and is
                        // also saved under "domainName" so it outlives a restart; only then is the
                        // view told to continue.
                        Constants.URL_BASE = apiUrlResp.getApiurl();
                        SharedPrefManager.getInstance().getSharedPrefInit().saveString("domainName", apiUrlResp.getApiurl());
                        getView().getBaseUrlSuccess();
                    } else {
                        getView().startMainActivity();
                    }
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().startMainActivity();
                }
            }
        });
        // Tracking the request in the inherited composite disposable lets it be dropped together
        // with the presenter's other requests.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getSplashAdvert() {
        Disposable disposable = mAdvertModel.getAdvertFromNet("", DeviceIDUtils.getDeviceId(VSApplication.getInstance()), new CallBack<AdvertResp>() {
            @Override
            public void onSuccess(AdvertResp result) {
                if (isViewAttached()) {
                    AdvertLevelRo splashAdvertLevel = null;
                    // Picks the first level whose name is exactly "闪屏"; any later level with the
                    // same name is ignored.
                    for (AdvertLevelRo advertLevelRo : result.getResult()) {
                        if (advertLevelRo.getName().equals("闪屏")) {
                            splashAdvertLevel = advertLevelRo;
                            break;
                        }
                    }
                    if (splashAdvertLevel != null && GeneralUtils.isNotNull(splashAdvertLevel.getAdverts())) {
                        SharedPrefAdvert spa = SharedPrefManager.getInstance().getSharePrefAdvert();
                        long updateTimePref = spa.getLong(SharedPrefAdvert.ADVERT_SPLASH_UPDATE_TIME, 0);
                        int index = 0;
                        // A saved index is reused only while the server's last update time equals
                        // the stored one; otherwise rotation restarts at 0.
                        if (updateTimePref == result.getLast_update_time()) {
                            index = spa.getInt(SharedPrefAdvert.ADVERT_SPLASH_INDEX, 0);
                        }
                        // Wraps the index when the end is reached or the list shrank; with 3
                        // adverts and a saved index of 3, index becomes 0.
                        if (index >= splashAdvertLevel.getAdverts().size()) {
                            index = 0;
                        }
                        AdvertRo advert = splashAdvertLevel.getAdverts().get(index);
                        // Saves the index after the one shown, so with 3 adverts successive
                        // launches show 0, 1, 2 and then wrap back to 0.
                        spa.saveInt(SharedPrefAdvert.ADVERT_SPLASH_INDEX, ++index);
                        getView().showAdvert(advert);
                    } else {
                        getView().startMainActivity();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().startMainActivity();
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
