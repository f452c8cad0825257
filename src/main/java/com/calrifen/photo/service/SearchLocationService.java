/*
 * Scans the device's images and videos for location data and reverse-geocodes each coordinate,
 * caching the addresses in Realm. onCreate starts a CursorLoader. onLoadComplete reads coordinates
 * on a background thread, from EXIF on Android Q and above or from media columns before that,
 * converts them with GpsCorrectUtils and stores the list along with its size in shared
 * preferences. searchNextLocation then walks mLatLonPointList one point at a time through
 * mAddressPos. For each point it checks Realm for a cached record and either skips the point or
 * sends an async reverse-geocode query, whose onRegeocodeSearched callback saves the address and
 * calls searchNextLocation again. mChainActive keeps a reloaded list from starting a second chain
 * alongside a running one. The queries rely on mGeocodeSearch, which is created in onStartCommand.
 */
package com.calrifen.photo.service;

import android.app.Service;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bean.realm.LocationInfoRo;
import com.calrifen.photo.bridge.realm.RealmObservable;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.config.PictureMimeType;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GpsCorrectUtils;
import com.calrifen.photo.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 反解后台不显示，只在内部加载订阅
 */

public class SearchLocationService extends Service implements GeocodeSearch.OnGeocodeSearchListener,Loader.OnLoadCompleteListener<Cursor> {
    private String TAG = getClass().getSimpleName();
    private GeocodeSearch mGeocodeSearch;
    private List<LatLonPoint> mLatLonPointList = new ArrayList<>();
    /**
     * Index of the next point to look up. It is incremented before each lookup, so inside
     * callbacks it already points past the current point; it is also part of saved record ids.
     */
    private int mAddressPos;

    /**
     * True while a lookup step is outstanding; a new list is then picked up by that chain.
     */
    private boolean mChainActive;

    private static final int LOADER_ID_NETWORK = 10086;
    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    /**
     * Newest media first, so recent photos are geocoded first.
     */
    private static final String ORDER_BY = "datetaken DESC ";
    /**
     * The two placeholders are bound by SELECTION_ALL_ARGS, matching either image or video media
     * types.
     */
    private static final String SELECTION = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
            + " OR "
            + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)";
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.LATITUDE,
            MediaStore.Images.ImageColumns.LONGITUDE,
            MediaStore.Files.FileColumns.DISPLAY_NAME};

    /**
     * Leaves out the latitude and longitude columns, which are deprecated from Android Q; on Q and
     * above the coordinates come from EXIF instead.
     */
    private static final String[] PROJECTION_Q = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DISPLAY_NAME};

    private static final String[] SELECTION_ALL_ARGS = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };
    /**
     * Cleared in onDestroy so searchNextLocation stops issuing new lookups.
     */
    private boolean isRunning;
    private CursorLoader mCursorLoader;

    /**
     * Every Rx chain is added here so onDestroy can dispose them all at once.
     */
    protected CompositeDisposable mCompositeDisposable;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.show(TAG, "onCreate");
        mCompositeDisposable = new CompositeDisposable();
        isRunning = true;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mCursorLoader = new CursorLoader(
                    this, QUERY_URI, PROJECTION_Q, SELECTION, SELECTION_ALL_ARGS, ORDER_BY);
        } else {
            mCursorLoader = new CursorLoader(
                    this, QUERY_URI, PROJECTION, SELECTION, SELECTION_ALL_ARGS, ORDER_BY);
        }

        // The listener must be registered before startLoading for results to reach onLoadComplete.
        // A started CursorLoader also reloads when media content changes, which delivers a new
        // list.
        mCursorLoader.registerListener(LOADER_ID_NETWORK, this);
        mCursorLoader.startLoading();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.show(TAG, "onStartCommand");

        // Created once; later start commands reuse the same instance.
        if (mGeocodeSearch == null) {
            mGeocodeSearch = new GeocodeSearch(this);
            mGeocodeSearch.setOnGeocodeSearchListener(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        isRunning = false;

        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }

        if (mCursorLoader != null) {
            // The listener is removed first so a cancelled or final load is not delivered during
            // teardown; reset then releases the loader's cursor.
            mCursorLoader.unregisterListener(this);
            mCursorLoader.cancelLoad();
            mCursorLoader.stopLoading();
            mCursorLoader.reset();
        }

        super.onDestroy();
        LogUtils.show(TAG, "onDestroy");
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000: search succeeded
        if (rCode == 1000) {
            // Read on the main thread and captured by the write lambda below.
            String country = result.getRegeocodeAddress().getCountry();//国
            String city = result.getRegeocodeAddress().getCity();//市
            String province = result.getRegeocodeAddress().getProvince();//省
            String district = result.getRegeocodeAddress().getDistrict();//区

            StreetNumber streetNumber = result.getRegeocodeAddress().getStreetNumber(); //门牌号信息对象
            String street = streetNumber.getStreet(); //街道
            String number = streetNumber.getNumber(); //门牌号
            String direction = streetNumber.getDirection(); //门牌号方位

            String formatAddress = result.getRegeocodeAddress().getFormatAddress(); //结构化地址信息
            LogUtils.show(TAG, "country : " + country + " province : " + province + " city : " + city + " district : " + district
                    + " street : " + street + " number : " + number + " direction : " + direction + " formatAddress : " + formatAddress);

            //保存数据
            Disposable disposable = RealmObservable.createObservable(realm -> {
                LocationInfoRo locationInfoRo = new LocationInfoRo();

                // Stored as String.valueOf of the query point, which is exactly the form
                // searchNextLocation matches against, so cache lookups compare equal strings.
                locationInfoRo.setLatitude(String.valueOf(result.getRegeocodeQuery().getPoint().getLatitude()));
                locationInfoRo.setLongitude(String.valueOf(result.getRegeocodeQuery().getPoint().getLongitude()));
                locationInfoRo.setCountry(country);
                locationInfoRo.setProvince(province);
                locationInfoRo.setCity(city);
                locationInfoRo.setDistrict(district);
                locationInfoRo.setStreet(street);
                locationInfoRo.setNumber(number);
                locationInfoRo.setDirection(direction);
                locationInfoRo.setFormatAddress(formatAddress);
                // Marks the record as resolved. searchNextLocation deletes records for a point
                // whose flag is false and re-queries that point.
                locationInfoRo.setUpdate(true);
                // Concatenates the current millis with mAddressPos: a time value T and position 3
                // give T followed by "3".
                locationInfoRo.setId(String.valueOf(System.currentTimeMillis()) + mAddressPos);
                return realm.copyToRealm(locationInfoRo);
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(locationInfoRo -> {
                        LogUtils.show(TAG, "save getLatitude : " + locationInfoRo.getLatitude() + " getLongitude : " + locationInfoRo.getLongitude());
                        // Both the success and error paths continue the chain, so one failed write
                        // does not stop the remaining points.
                        searchNextLocation(mAddressPos < mLatLonPointList.size());
                    }, throwable -> {
                        searchNextLocation(mAddressPos < mLatLonPointList.size());
                        throwable.printStackTrace();
                    });
            mCompositeDisposable.add(disposable);

        } else {
            // A non-success code skips the point without saving anything.
            searchNextLocation(mAddressPos < mLatLonPointList.size());
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    /**
     * 读取到图片数据
     */
    @Override
    public void onLoadComplete(Loader<Cursor> loader, Cursor data) {
        // A null or empty cursor leaves the previous list, index and chain untouched.
        if (data != null && data.getCount() > 0) {
            // Clearing now means an in-flight callback sees size 0 and ends the chain, unless the
            // new list arrives first; in that case the running chain continues from index 0 of the
            // new list.
            mLatLonPointList.clear();
            mAddressPos = 0;
            // The cursor is read on a new thread. The loop also stops if the cursor is closed,
            // since the loader may close it on reload or reset.
            Disposable disposable = Observable.create((ObservableOnSubscribe<List<LatLonPoint>>) emitter -> {
                List<LatLonPoint> latLonPointList = new ArrayList<>();
                // Safe to move to the first row because getCount was checked above.
                data.moveToFirst();
                do {
                    long id = data.getLong(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                    Uri uri;
                    // The id is mapped to the video or image collection so
                    // MediaStore.setRequireOriginal can open the original file. Without it,
                    // Android Q and above redact EXIF location.
                    if (PictureMimeType.isVideo(data.getString(data.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)))) {
                        uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                    } else {
                        uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    }

                    // 0.0 acts as the "no location" marker for both branches.
                    double latitude = 0.0;
                    double longitude = 0.0;

                    try {
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            try (InputStream inputStream = VSApplication.getInstance().getContentResolver().openInputStream(MediaStore.setRequireOriginal(uri))) {
                                if (inputStream != null) {
                                    ExifInterface exifInterface = new ExifInterface(inputStream);
                                    double[] latLong = exifInterface.getLatLong();
                                    if (latLong != null) {
                                        latitude = latLong[0];
                                        longitude = latLong[1];
                                    }
                                }
                            }

                        } else {
                            // These columns are read as float, so pre-Q coordinates carry only
                            // float precision.
                            latitude = data.getFloat(data.getColumnIndexOrThrow("latitude"));
                            longitude = data.getFloat(data.getColumnIndexOrThrow("longitude"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Skips an item when either coordinate is exactly 0, which also drops genuine
                    // points on the equator or the prime meridian.
                    if (latitude != 0.0 && longitude != 0.0) {
                        // Points are converted before storing, so cache keys and geocode queries
                        // both use the converted coordinates.
                        LatLng latLng = GpsCorrectUtils.transformFromWGSToGCJ(new LatLng(latitude, longitude));
                        latLonPointList.add(new LatLonPoint(latLng.latitude, latLng.longitude));
                    }
                } while (!data.isClosed() && data.moveToNext());

                emitter.onNext(latLonPointList);
                emitter.onComplete();
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(latLonPointList -> {
                        mLatLonPointList = latLonPointList;
                        // Saves the number of items with a location, not the total number of media
                        // items.
                        SharedPrefManager.getInstance().getSharedPrefInit().saveInt("gps_count", mLatLonPointList.size());
                        if (!mChainActive) {
                            // An empty list calls with false, which only logs completion.
                            searchNextLocation(!mLatLonPointList.isEmpty());
                        }
                    }, Throwable::printStackTrace);
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * 搜索下一个地点
     */
    private void searchNextLocation(boolean hasNext) {
        // Cleared first and set again only when a lookup is actually issued. Any ending path
        // leaves it false, so the next loaded list can start a chain.
        mChainActive = false;
        if (hasNext) {
            // When hasNext is true but the index is out of range or the service has stopped, the
            // chain ends quietly without the completion log.
            if (mAddressPos < mLatLonPointList.size() && isRunning) {
                LatLonPoint latLonPoint = mLatLonPointList.get(mAddressPos);
                mAddressPos++;
                mChainActive = true;
                // Matches on exact string equality of the coordinate text.
                Disposable disposable = RealmObservable.<List<LocationInfoRo>>createObservable(realm -> realm.where(LocationInfoRo.class)
                        .equalTo("latitude", String.valueOf(latLonPoint.getLatitude()))
                        .equalTo("longitude", String.valueOf(latLonPoint.getLongitude()))
                        .findAll())
                        .subscribeOn(Schedulers.io())
                        .doOnNext(locationInfoRoList -> {
                            if (GeneralUtils.isNotNull(locationInfoRoList)) {
                                Realm realm = Realm.getDefaultInstance();
                                realm.beginTransaction();
                                for (LocationInfoRo ro : locationInfoRoList) {
                                    // findFirst re-fetches by coordinates in this Realm instance,
                                    // so when several records share the coordinates only the first
                                    // match is checked and deleted on each pass.
                                    LocationInfoRo item = realm.where(LocationInfoRo.class)
                                            .equalTo("latitude", ro.getLatitude())
                                            .equalTo("longitude", ro.getLongitude())
                                            .findFirst();

                                    if (item != null && !item.isUpdate()) {
                                        item.deleteFromRealm();
                                        LogUtils.show(TAG, "delete : " + ro.getCity());
                                    }
                                }
                                realm.commitTransaction();
                                realm.close();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ro -> {
                            boolean allResolved = false;
                            // The point is skipped only when GeneralUtils.isNotNull accepts the
                            // list and no record in it has update set to false; otherwise a
                            // reverse-geocode query is sent.
                            if (GeneralUtils.isNotNull(ro)) {
                                allResolved = true;
                                for (LocationInfoRo item : ro) {
                                    if (!item.isUpdate()) {
                                        allResolved = false;
                                        break;
                                    }
                                }
                            }
                            LogUtils.show(TAG, "next : " + allResolved);
                            if (allResolved) {
                                searchNextLocation(mAddressPos < mLatLonPointList.size());
                            } else {
                                // Searches within a radius of 200 using the GeocodeSearch.AMAP
                                // coordinate type. The answer arrives in onRegeocodeSearched,
                                // which continues the chain.
                                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                                mGeocodeSearch.getFromLocationAsyn(query);
                            }

                        }, throwable -> {
                            // A Realm read failure skips this point and moves on to the next.
                            searchNextLocation(mAddressPos < mLatLonPointList.size());
                            throwable.printStackTrace();
                        });
                mCompositeDisposable.add(disposable);
            }
        } else {
            LogUtils.show(TAG, "search done !!!");
        }
    }
}
