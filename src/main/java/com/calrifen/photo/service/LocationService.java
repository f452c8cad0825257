/*
 * Requests a single high-accuracy position with the AMap location SDK as soon as the service is
 * created, then stops itself. On success it logs the full fix, stores latitude and longitude as
 * strings in the init shared preferences and posts the AMapLocation object on EventBus. On a
 * non-zero error code it posts a LocationFailEvent instead. onStartCommand adds nothing, so
 * starting the service again while it still runs does not request a new fix, and onDestroy stops
 * and releases the client that initLocation created.
 */
package com.calrifen.photo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calrifen.photo.bean.event.LocationFailEvent;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.utils.DateUtils;
import com.calrifen.photo.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：用于定位的服务
 */
public class LocationService extends Service implements AMapLocationListener {

    private String TAG = getClass().getSimpleName();

    /**
     * 定位
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.show(TAG, "onCreate");
        //启动定位
        initLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Stops updates and unregisters the listener before destroying the client, then clears
        // both fields so a second call does nothing.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }

        super.onDestroy();
        LogUtils.show(TAG, "onDestroy");
    }

    /****************************/
    //***** 定位 ***************//
    /****************************/

    /**
     * 定位功能初始化
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位参数
        locationOption = getDefaultOption();
        // Options and listener are set first and startLocation comes last, so the request runs
        // with these settings and reports back to this service.
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(this);

        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();

        //设置定位模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mOption.setNeedAddress(true);
        //设置是否只定位一次
        mOption.setOnceLocation(true);
        //不取最近3s内精度最高的一次定位结果
        mOption.setOnceLocationLatest(false);
        //设置是否强制刷新WIFI
        mOption.setWifiScan(true);
        //定位间隔，单位是毫秒
        mOption.setInterval(2000);
        //设置网络请求超时时间
        mOption.setHttpTimeOut(30000);

        /**
         * 设置应用协议为http
         */
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

        // 设置是否开启传感器辅助功能
        mOption.setSensorEnable(true);
        //当次设置是否gps优先，只在高精度模式下有效
        mOption.setGpsFirst(true);

        mOption.setLocationCacheEnable(true);
        return mOption;
    }


    /**
     * 定位完成的回调，此处处理定位结果
     *
     * @param location 定位返回的信息实体类
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null result is ignored, and in that case the service does not stop itself.
        if (null != location) {
            // 判断是否定位成功
            if (location.getErrorCode() == 0) {
                // 定位成功
                // 地址相关信息
                String locationInfo = ""
                        + "定位成功" + "\n"
                        + "定位类型 : " + location.getLocationType() + "\n"
                        + "经    度 : " + location.getLongitude() + "\n"
                        + "纬    度 : " + location.getLatitude() + "\n"
                        + "精    度 : " + location.getAccuracy() + "米" + "\n"
                        + "提 供 者 : " + location.getProvider() + "\n"

                        + "速    度 : " + location.getSpeed() + "米/秒" + "\n"
                        + "角    度 : " + location.getBearing() + "\n"
                        // 获取当前提供定位服务的卫星个数
                        + "卫 星 数 : " + location.getSatellites() + "\n"

                        + "国    家 : " + location.getCountry() + "\n"
                        + "省       : " + location.getProvince() + "\n"
                        + "市       : " + location.getCity() + "\n"
                        + "城市编码 : " + location.getCityCode() + "\n"
                        + "区       : " + location.getDistrict() + "\n"
                        + "区 域 码 : " + location.getAdCode() + "\n"
                        + "地    址 : " + location.getAddress() + "\n"
                        + "兴 趣 点 : " + location.getPoiName() + "\n"
                        + "定位时间 : " + DateUtils.formatTime(location.getTime(), "") + "\n";

                LogUtils.show(TAG, locationInfo);

                //保存经纬度
                SharedPrefInit SI = SharedPrefManager.getInstance().getSharedPrefInit();
                // Both coordinates are stored as the decimal text of the double under the keys
                // "Latitude" and "Longitude", overwriting any previous fix.
                SI.saveString("Latitude", String.valueOf(location.getLatitude()));
                SI.saveString("Longitude", String.valueOf(location.getLongitude()));

                // The AMapLocation itself is posted, so subscribers receive it by that type.
                EventBus.getDefault().post(location);
                // Stopping after one result makes the service one-shot; onDestroy then releases
                // the client.
                stopSelf();

            } else {
                //定位失败
                LogUtils.show(TAG, "location fail");
                // Failure uses its own event type carrying false, so subscribers can tell it apart
                // from a delivered location.
                LocationFailEvent event = new LocationFailEvent();
                event.setLocation(false);
                EventBus.getDefault().post(event);
                stopSelf();
            }
        }
    }

}
