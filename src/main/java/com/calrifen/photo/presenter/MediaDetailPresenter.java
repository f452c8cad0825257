/*
 * Presenter for the detail screen of one media item. It shows the item's info and map marker,
 * deletes it, copies EXIF data from a source image onto an edited copy, saves an edited bitmap,
 * reads and sets the like state, and adds or removes the item from the normal VR list. File and
 * database work goes through model callbacks or RxJava chains that return to the main thread. View
 * calls happen only while isViewAttached() holds. Changes that alter what the gallery lists
 * broadcast a ReloadEvent on the default EventBus so other screens reload, and each Rx
 * subscription is added to the presenter's composite disposable.
 */
package com.calrifen.photo.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.amap.api.maps.model.MarkerOptions;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.google.gson.reflect.TypeToken;
import com.calrifen.photo.constant.Constants;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.base.FileCallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaInfoBean;
import com.calrifen.photo.bean.event.ReloadEvent;
import com.calrifen.photo.bean.realm.AlbumMediaRo;
import com.calrifen.photo.bean.realm.AlbumRo;
import com.calrifen.photo.bridge.file.FileUtil;
import com.calrifen.photo.bridge.json.GsonHelper;
import com.calrifen.photo.bridge.realm.RealmObservable;
import com.calrifen.photo.bridge.sharePref.SharedPreVR;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.contract.MediaDetailContract;
import com.calrifen.photo.model.AlbumModel;
import com.calrifen.photo.model.LocalMediaModel;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;
import com.calrifen.photo.utils.MediaInfoUtils;
import com.calrifen.photo.utils.MediaScanner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MediaDetailPresenter extends BasePresenter<MediaDetailContract.View> implements MediaDetailContract.Presenter {

    /**
     * Handles file deletion for delMedia.
     */
    private LocalMediaModel mLocalMediaModel;
    /**
     * Serves both the like queries and the like updates.
     */
    private AlbumModel mAlbumModel;

    public MediaDetailPresenter(MediaDetailContract.View view) {
        attachView(view);
        mLocalMediaModel = new LocalMediaModel();
        mAlbumModel = new AlbumModel();
    }

    @Override
    public void getMediaInfo(final LocalMedia localMedia) {
        // Info and marker are both computed synchronously on the calling thread. The marker is
        // shown only when MediaInfoUtils returns one, for example when the item carries a
        // location.
        final MediaInfoBean mediaInfoBean = MediaInfoUtils.getMediaInfo(localMedia);
        if (isViewAttached()) getView().showMediaInfo(mediaInfoBean);
        final MarkerOptions markerOptions = MediaInfoUtils.getMarkerOption(localMedia);
        if (markerOptions != null && isViewAttached()) getView().showMapMarker(markerOptions);
    }

    @Override
    public void delMedia(final LocalMedia delMedia, final int delPosition) {
        // A null item or an empty path returns with no view call at all.
        if (delMedia == null || TextUtils.isEmpty(delMedia.getPath())) return;
        // The model deletes a list, so the single item is wrapped into a one-element list.
        List<LocalMedia> delList = new ArrayList<>();
        delList.add(delMedia);
        mLocalMediaModel.delMedia(delList, new FileCallBack<List<String>>() {
            @Override
            public void onProgress(int progress, int count) {

            }

            @Override
            public void onSuccess(List<String> filePath) {
                // The original position is passed back so the view can remove the exact entry it
                // showed.
                if (isViewAttached()) getView().delMediaSuccess(delMedia, delPosition);
            }

            // Failure shows a message; progress produces no view call.
            @Override
            public void onFailure() {
                if (isViewAttached()) getView().showMessage(R.string.album_del_fail);
            }
        });
    }

    @Override
    public void saveExif(String sourcepath, String targetpath) {
        try {
            GeneralUtils.getExif(getName(), sourcepath);
            // Both files are opened before any copying, so a missing or unreadable file throws
            // into the catch below and nothing is written. Each tag is copied only when the source
            // has a non-null value, so a tag the source lacks keeps the target's current value.
            ExifInterface oldExif = new ExifInterface(sourcepath);
            ExifInterface newExif = new ExifInterface(targetpath);

            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_DATETIME)))
                newExif.setAttribute(ExifInterface.TAG_DATETIME, oldExif.getAttribute(ExifInterface.TAG_DATETIME));
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_MAKE)))
                newExif.setAttribute(ExifInterface.TAG_MAKE, oldExif.getAttribute(ExifInterface.TAG_MAKE));
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_MODEL)))
                newExif.setAttribute(ExifInterface.TAG_MODEL, oldExif.getAttribute(ExifInterface.TAG_MODEL));
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_FLASH)))
                newExif.setAttribute(ExifInterface.TAG_FLASH, oldExif.getAttribute(ExifInterface.TAG_FLASH));
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)))
                newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)))
                newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)))
                newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)))
                newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));

            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME)))
                newExif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_BIAS_VALUE)))
                newExif.setAttribute(ExifInterface.TAG_EXPOSURE_BIAS_VALUE, oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_BIAS_VALUE));
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_PROGRAM)))
                newExif.setAttribute(ExifInterface.TAG_EXPOSURE_PROGRAM, oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_PROGRAM));
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED)))
                newExif.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, oldExif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED));
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)))
                newExif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, oldExif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL));
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_SUBSEC_TIME)))
                newExif.setAttribute(ExifInterface.TAG_SUBSEC_TIME, oldExif.getAttribute(ExifInterface.TAG_SUBSEC_TIME));
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_F_NUMBER)))
                newExif.setAttribute(ExifInterface.TAG_F_NUMBER, oldExif.getAttribute(ExifInterface.TAG_F_NUMBER));
            // ISOSpeedRatings ==> PhotographicSensitivity
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY)))
                newExif.setAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY, oldExif.getAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY));
            //SubSecTimeOriginal
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL)))
                newExif.setAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL, oldExif.getAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL));
            //SubSecTimeDigitized
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_SUBSEC_TIME_DIGITIZED)))
                newExif.setAttribute(ExifInterface.TAG_SUBSEC_TIME_DIGITIZED, oldExif.getAttribute(ExifInterface.TAG_SUBSEC_TIME_DIGITIZED));

            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE)))
                newExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE));
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF)))
                newExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF));
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP)))
                newExif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, oldExif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP)))
                newExif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, oldExif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));

            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_WHITE_BALANCE)))
                newExif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, oldExif.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH)))
                newExif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, oldExif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
            if (GeneralUtils.isNotNull(oldExif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD)))
                newExif.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, oldExif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
            // The lens model is read with metadata-extractor from the source file instead of
            // oldExif. It is written only when the file exists, has an Exif SubIFD directory and
            // holds a non-null value.
            File jpegFile = new File(sourcepath);
            if (jpegFile.exists()) {
                Metadata metadata = ImageMetadataReader.readMetadata(jpegFile);
                ExifSubIFDDirectory directory = metadata
                        .getFirstDirectoryOfType(ExifSubIFDDirectory.class);

                if (directory != null) {
                    String lensModel = directory.getString(ExifSubIFDDirectory.TAG_LENS_MODEL);
                    LogUtils.show(getName(), "lensModel : " + lensModel);
                    if (GeneralUtils.isNotNull(lensModel))
                        newExif.setAttribute(ExifInterface.TAG_LENS_MODEL, lensModel);
                }
            }

            // setAttribute only changes the in-memory copy. This call is the single point that
            // writes the target file, so an exception anywhere earlier leaves the target
            // untouched.
            newExif.saveAttributes();
            GeneralUtils.getExif(getName(), targetpath);
            //插入媒体数据库
            MediaScanner mediaScanner = new MediaScanner(VSApplication.getInstance().getApplicationContext());
            // The ReloadEvent is posted only once scanning of the target finishes, so listeners
            // reload after the media store knows the file.
            mediaScanner.scanFiles(new String[]{targetpath}, new MediaScanner.OnScanListener() {
                @Override
                public void onScanCompleted() {
                    ReloadEvent reloadEvent = new ReloadEvent();
                    reloadEvent.setReload(true);
                    EventBus.getDefault().post(reloadEvent);
                }
            });
        } catch (Exception e) {
            // Any failure, such as a missing file or an IO error, is only printed; the view gets
            // no message and no reload is posted.
            e.printStackTrace();
        }
    }

    @Override
    public void saveEditBitmap(final Bitmap bitmap) {
        // Compression and writing run on an IO thread through subscribeOn, and the results come
        // back on the main thread. The same timestamp naming as other saves puts the file in the
        // DCIM folder.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {
                File file = new File(FileUtil.getDCIMPath() + File.separator + System.currentTimeMillis() + ".jpg");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // 创建FileOutputStream对象
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                    // 写入数据
                    outputStream.write(baos.toByteArray());
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
                // 关闭打开的流对象
                baos.close();
                //释放Bitmap
                bitmap.recycle();
                // The bitmap was recycled just above, so the caller must not draw or reuse it
                // after a successful save. If compress or write throws first, recycle is skipped
                // and the bitmap stays usable.
                e.onNext(file);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        LogUtils.show(getName(), file.getPath());
                        // The file path is logged even when the view is detached, but the view
                        // only learns the path and gets the success message while attached.
                        if (isViewAttached()) {
                            getView().saveEditSuccess(file.getPath());
                            getView().showMessage(R.string.detail_save_success);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttached()) getView().showMessage(R.string.detail_save_fail);
                        throwable.printStackTrace();
                    }
                });
        mCompositeDisposable.add(disposable);

    }

    @Override
    public void likeImage(boolean isLike, LocalMedia localMedia) {
        // Failure is reported as not liked, so the view falls back to the unliked state rather
        // than keeping the requested one.
        Disposable disposable = mAlbumModel.likeAlbum(isLike, localMedia, new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean isLike) {
                if (isViewAttached()) getView().likeImage(isLike);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                if (isViewAttached()) getView().likeImage(false);
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void isLike(LocalMedia localMedia) {
        // A null item returns with no view call, so the like state on screen is left alone.
        if (localMedia == null) return;
        LogUtils.show(getName(), "is like path : " + localMedia.getPath());
        // Shares the view's likeImage callback with likeImage, and any lookup failure is also
        // shown as not liked.
        Disposable disposable = mAlbumModel.isLike(localMedia, new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean isLike) {
                if (isViewAttached()) {
                    LogUtils.show(getName(), "is like : " + isLike);
                    getView().likeImage(isLike);
                }
            }

            @Override
            public void onFailure(int errorCode, String error) {
                if (isViewAttached()) {
                    LogUtils.show(getName(), "is like : " + false);
                    getView().likeImage(false);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void signNormalVR(final LocalMedia localMedia, final boolean save) {
        // Updates two stores in one Realm callback. The first is a JSON list of media ids kept in
        // shared preferences under NOT_VR_NORMAL. The second is the media list of the album whose
        // id is ALBUM_VR_ID. With save true, the id joins the preference list and the item leaves
        // the VR album. With save false, the id leaves the list and the item is added back to the
        // album.
        Disposable disposable = RealmObservable.createObservable(new Function<Realm, AlbumRo>() {
            @Override
            public AlbumRo apply(Realm realm) throws Exception {
                SharedPreVR sharePre = SharedPrefManager.getInstance().getSharedPreVR();
                String idListJson = sharePre.getString(SharedPreVR.NOT_VR_NORMAL, "");
                List<Long> idList = null;
                // An empty stored string skips parsing, and a null parse result is replaced by a
                // new list, so the code below always has a list to edit.
                if (!idListJson.isEmpty()) {
                    idList = (List<Long>) GsonHelper.toType(idListJson, new TypeToken<List<Long>>() {
                    }.getType());
                }
                if (idList == null) {
                    idList = new ArrayList<>();
                }
                // Saving adds the id only when it is absent, which keeps duplicates out. Unsaving
                // removes it, and a missing id leaves the list as it was. The list is written back
                // as JSON in both cases.
                if (save && !idList.contains(localMedia.getId()))
                    idList.add(localMedia.getId());
                else if (!save) idList.remove(localMedia.getId());
                LogUtils.show(getName(), "idList : " + idList.toString());
                sharePre.saveString(SharedPreVR.NOT_VR_NORMAL, GsonHelper.toJson(idList));

                // When the VR album is missing, the preference list is still updated and only the
                // album change is skipped.
                AlbumRo albumRo = realm.where(AlbumRo.class)
                        .equalTo("id", Constants.ALBUM_VR_ID)
                        .findFirst();
                if (albumRo != null) {
                    AlbumMediaRo albumMediaRo = null;
                    // Finds the album entry whose id matches the item, stopping at the first
                    // match.
                    for (AlbumMediaRo ro : albumRo.getMediaList()) {
                        if (ro.getId() == localMedia.getId()) {
                            albumMediaRo = ro;
                            break;
                        }
                    }

                    // The album is changed in two cases only: unsave with no entry adds a new
                    // entry holding the id and mime type, and save with an entry removes it. An
                    // existing entry on unsave, or no entry on save, leaves the album unchanged.
                    if (!save && albumMediaRo == null) {
                        albumMediaRo = new AlbumMediaRo();
                        albumMediaRo.setId(localMedia.getId());
                        albumMediaRo.setMimeType(localMedia.getMimeType());
                        albumRo.getMediaList().add(albumMediaRo);
                    } else if (save && albumMediaRo != null) {
                        albumRo.getMediaList().remove(albumMediaRo);
                    }
                }
                return albumRo;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AlbumRo>() {
                    @Override
                    public void accept(AlbumRo albumRo) throws Exception {
                        // The reload is posted after every successful run, whether or not the
                        // album was found or changed.
                        ReloadEvent reloadEvent = new ReloadEvent();
                        reloadEvent.setReload(true);
                        EventBus.getDefault().post(reloadEvent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only printed; neither the view nor the EventBus is told.
                        throwable.printStackTrace();
                    }
                });
        mCompositeDisposable.add(disposable);
    }


}
