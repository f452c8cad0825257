/*
 * Main screen contract: the presenter checks for updates and publishing, fetches location and the
 * base address, initialises from a location fix, migrates the database, loads province outlines,
 * prepares a picture to view, and loads adverts. Each task ends in its own view callback, such as
 * getBaseUrlDone, initComplete, changeDBDone, showProvinceArea or showSplashAdvert.
 */
package com.calrifen.photo.contract;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.PolygonOptions;
import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.SlipMapBean;
import com.calrifen.photo.bean.realm.AdvertRo;

import java.io.File;
import java.util.List;

public interface MainContract {

    interface View extends BaseView {

        void showUpdateDialog(boolean isForceUpdate, String updateContent, String version);

        void showSlipMap(SlipMapBean slipMapBean);

        void initComplete();

        void showPubPro(boolean isShow);

        void getBaseUrlDone();

        void changeDBDone();

        void showProvinceArea(PolygonOptions polygonOptions);

        void publishPost(boolean isImage, int photoWidth, int photoHeight);

        void searchProvinceArea(String tips);

        void setViewPath(File file);

        void showSplashAdvert(AdvertRo advertRo);

        void setLeftAdvert(AdvertRo advertRo);

        void setLeftAdvertUnLock();//广告不允许点击

    }

    interface Presenter {

        void getUpdateVersion();

        void checkPublish();

        void getLocationMsg();

        /**
         * Takes a location fix from the map library's location client.
         */
        void init(AMapLocation aMapLocation);

        void getBaseUrl();

        /**
         * Answers synchronously, unlike the other presenter calls, which report through view
         * callbacks.
         */
        boolean checkInit();

        void changeGreenDaoToRealm();

        /**
         * Takes a list of area codes. The result is shown as polygon options, and
         * searchProvinceArea carries a tip text.
         */
        void getProvinceArea(List<String> unionAdcodes);

        void getViewPicture(Activity mContext, String path, String type);

        void getSplashAdvert();

        /**
         * Adverts can come from the network or from the local database, and both paths feed the
         * same view setters.
         */
        void getAdvertFromNet();

        void getAdvertFromDataBase();
    }
}
