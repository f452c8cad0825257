/*
 * Pairs a welcome View with a Presenter that requests a base URL and a splash advert, which the
 * View shows as an AdvertRo.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.realm.AdvertRo;

public interface WelcomeContract {
    interface View extends BaseView {
        void getBaseUrlSuccess();

        void showAdvert(AdvertRo advertRo);

        void startMainActivity();

        void close();
    }

    interface Presenter {
        void getBaseUrl();

        void getSplashAdvert();
    }
}
