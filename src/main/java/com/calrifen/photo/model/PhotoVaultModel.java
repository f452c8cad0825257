/*
 * Stores password-keyed vaults and moved-file path records in Realm, moves media files between
 * folders, scans a folder to sort media by type and shape, and calls two reset-password endpoints.
 * Every method builds an RxJava chain that does its work on the io scheduler, switches to the
 * Android main thread and reports through the CallBack. Each method returns the Disposable so the
 * caller can cancel the work. Path records written by saveOriginalPath are found again by
 * getOriginalPath, which matches on photoName and path. originalMedia then uses them to put files
 * back and delete the records. Realm work either opens the default instance directly or runs as a
 * function given to RealmObservable.createObservable.
 */
package com.calrifen.photo.model;

import android.media.MediaMetadataRetriever;

import androidx.exifinterface.media.ExifInterface;

import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseParam;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaBean;
import com.calrifen.photo.bean.bean.MovePathBean;
import com.calrifen.photo.bean.realm.PhotoVaultPathRo;
import com.calrifen.photo.bean.realm.PhotoVaultRo;
import com.calrifen.photo.bean.response.ResetResp;
import com.calrifen.photo.bridge.file.FileUtil;
import com.calrifen.photo.bridge.http.RetrofitClient;
import com.calrifen.photo.bridge.http.RetrofitObserver;
import com.calrifen.photo.bridge.http.RetrofitUtil;
import com.calrifen.photo.bridge.realm.RealmObservable;
import com.calrifen.photo.config.PictureMimeType;
import com.calrifen.photo.model.source.PhotoVaultDataSource;
import com.calrifen.photo.netapi.ApiServer;
import com.calrifen.photo.utils.DateUtils;
import com.calrifen.photo.utils.GeneralUtils;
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
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so calls share no state except the Realm database and the files they touch.
 */
public class PhotoVaultModel implements PhotoVaultDataSource {

    /**
     * Inserts a new vault unless a record with the same password already exists, so the password,
     * not the id, is what makes a vault unique. A duplicate is raised as an error whose message is
     * the localized "already created" string, which lets the error consumer tell it apart from
     * other failures.
     */
    @Override
    public Disposable createPhotoVault(PhotoVaultRo vaultRo, CallBack<PhotoVaultRo> callBack) {
        return Observable.create(new ObservableOnSubscribe<PhotoVaultRo>() {
            @Override
            public void subscribe(ObservableEmitter<PhotoVaultRo> emitter) throws Exception {
                // The Realm is opened on the io thread inside subscribe, so it has to be closed on
                // that same thread; the finally block covers paths that throw.
                Realm realm = Realm.getDefaultInstance();
                try {
                    // The lookup and the insert run in one transaction, so the duplicate check and
                    // the write happen together.
                    realm.beginTransaction();
                    PhotoVaultRo realmModel = realm.where(PhotoVaultRo.class)
                            .equalTo("password", vaultRo.getPassword())
                            .findFirst();
                    if (realmModel != null) {
                        // The transaction is committed and the Realm closed before the error is
                        // signalled, so the finally block then finds a closed Realm and does
                        // nothing.
                        realm.commitTransaction();
                        realm.close();
                        emitter.onError(new Throwable(VSApplication.getInstance()
                                .getResources()
                                .getString(R.string.photo_vault_is_create)));
                    } else {
                        // copyToRealm returns a managed object bound to this Realm. copyFromRealm
                        // makes an unmanaged copy that stays readable after close and on the main
                        // thread where the callback runs.
                        PhotoVaultRo photoVaultRo = realm.copyToRealm(vaultRo);
                        emitter.onNext(realm.copyFromRealm(photoVaultRo));
                        realm.commitTransaction();
                        realm.close();
                        emitter.onComplete();
                    }
                } finally {
                    // This only runs with an open Realm when an earlier step threw; any pending
                    // transaction is rolled back so nothing partial is saved, and
                    // Observable.create turns the thrown exception into onError.
                    if (!realm.isClosed()) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        realm.close();
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PhotoVaultRo>() {
                    @Override
                    public void accept(PhotoVaultRo photoVaultRo) throws Exception {
                        callBack.onSuccess(photoVaultRo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are told apart by message text: only the duplicate-password
                        // error carries exactly this string. Any other throwable, such as a Realm
                        // failure, is reported as the generic create-failure text, and both cases
                        // use code 0.
                        if (VSApplication.getInstance()
                                .getResources()
                                .getString(R.string.photo_vault_is_create).equals(throwable.getMessage())) {
                            callBack.onFailure(0, VSApplication.getInstance()
                                    .getResources()
                                    .getString(R.string.photo_vault_is_create));
                        } else {
                            callBack.onFailure(0, VSApplication.getInstance()
                                    .getResources()
                                    .getString(R.string.photo_vault_create_fail));
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Loads every vault record with no filter; an empty table gives an empty list through
     * onSuccess, not onFailure. Errors report code 0 with an empty message.
     */
    @Override
    public Disposable getPhotoVault(CallBack<List<PhotoVaultRo>> callBack) {
        return RealmObservable.createObservable(new Function<Realm, List<PhotoVaultRo>>() {
            @Override
            public List<PhotoVaultRo> apply(Realm realm) throws Exception {
                RealmResults<PhotoVaultRo> results = realm.where(PhotoVaultRo.class)
                        .findAll();
                return results;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PhotoVaultRo>>() {
                    @Override
                    public void accept(List<PhotoVaultRo> photoVaultRo) throws Exception {
                        callBack.onSuccess(photoVaultRo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Finds the vault by id and overwrites its password with newPwd; when no record has that id,
     * nothing is changed and the function returns null.
     */
    @Override
    public Disposable updatePhotoVault(PhotoVaultRo vaultRo, String newPwd, CallBack<PhotoVaultRo> callBack) {
        return RealmObservable.createObservable(new Function<Realm, PhotoVaultRo>() {
            @Override
            public PhotoVaultRo apply(Realm realm) throws Exception {
                PhotoVaultRo photoVaultRo = realm.where(PhotoVaultRo.class)
                        .equalTo("id", vaultRo.getId())
                        .findFirst();
                if (photoVaultRo != null) {
                    photoVaultRo.setPassword(newPwd);
                }
                return photoVaultRo;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PhotoVaultRo>() {
                    @Override
                    public void accept(PhotoVaultRo photoVaultRo) throws Exception {
                        callBack.onSuccess(photoVaultRo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Writes the given path records with copyToRealm and hands back the list that call returns; an
     * empty input gives an empty result.
     */
    @Override
    public Disposable saveOriginalPath(List<PhotoVaultPathRo> pathBeanList, CallBack<List<PhotoVaultPathRo>> callBack) {
        return RealmObservable.createObservable(new Function<Realm, List<PhotoVaultPathRo>>() {
            @Override
            public List<PhotoVaultPathRo> apply(Realm realm) throws Exception {
                return realm.copyToRealm(pathBeanList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PhotoVaultPathRo>>() {
                    @Override
                    public void accept(List<PhotoVaultPathRo> pathBeans) throws Exception {
                        callBack.onSuccess(pathBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Looks up, for each media item, the stored record whose photoName equals the given name and
     * whose path equals the item's path. Items without a record are skipped silently, so three
     * items with two recorded under photoName give a list of two.
     */
    @Override
    public Disposable getOriginalPath(String photoName, List<LocalMedia> mediaList, CallBack<List<PhotoVaultPathRo>> callBack) {
        return RealmObservable.createObservable(new Function<Realm, List<PhotoVaultPathRo>>() {
            @Override
            public List<PhotoVaultPathRo> apply(Realm realm) throws Exception {
                List<PhotoVaultPathRo> pathBeanList = new ArrayList<>();
                for (LocalMedia media : mediaList) {
                    PhotoVaultPathRo pathBean = realm.where(PhotoVaultPathRo.class)
                            .equalTo("photoName", photoName)
                            .equalTo("path", media.getPath())
                            .findFirst();
                    if (pathBean != null) {
                        // Each match is copied out of Realm so the list stays usable after the
                        // Realm is closed.
                        pathBeanList.add(realm.copyFromRealm(pathBean));
                    }
                }
                return pathBeanList;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PhotoVaultPathRo>>() {
                    @Override
                    public void accept(List<PhotoVaultPathRo> pathRos) throws Exception {
                        // When GeneralUtils.isNotNull rejects the list, the caller gets onFailure
                        // with code 0 rather than onSuccess.
                        if (GeneralUtils.isNotNull(pathRos)) {
                            callBack.onSuccess(pathRos);
                        } else {
                            callBack.onFailure(0, "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Puts vault files back in their original folders. For each record it copies the file at path
     * into originalPath, deletes the vault copy, keeps the new path and removes the record from
     * Realm. Then it asks the media scanner to index the restored files and emits true only once
     * the scanner reports completion.
     */
    @Override
    public Disposable originalMedia(List<PhotoVaultPathRo> pathRoList, CallBack<Boolean> callBack) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                List<String> scanFile = new ArrayList<>();
                Realm realm = Realm.getDefaultInstance();
                // One transaction spans the whole loop. File copies and deletes take effect at
                // once, while the record deletions are all committed together at the end.
                realm.beginTransaction();
                for (PhotoVaultPathRo pathRo : pathRoList) {
                    // Null entries and entries without a path are skipped, and their records stay
                    // in Realm.
                    if (pathRo != null && pathRo.getPath() != null) {
                        //保存
                        String from = pathRo.getPath();
                        // The path returned by copyFile is the one kept for scanning; deleting the
                        // source afterwards makes the step a move rather than a copy.
                        String path = FileUtil.copyFile(from, pathRo.getOriginalPath());
                        //删除
                        FileUtil.deleteFile(from);
                        scanFile.add(path);
                        //删除realm里面的数据
                        PhotoVaultPathRo pathRoRealm = realm.where(PhotoVaultPathRo.class)
                                .equalTo("id", pathRo.getId())
                                .findFirst();
                        // The record is fetched again by id from this Realm because pathRo may be
                        // an unmanaged copy, as getOriginalPath produces. Only a managed object
                        // can be deleted from Realm.
                        if (pathRoRealm != null)
                            pathRoRealm.deleteFromRealm();
                    }
                }
                // The Realm is committed and closed before scanning, so it is not held open during
                // the asynchronous scan.
                realm.commitTransaction();
                realm.close();

                //同步系统库
                int length = scanFile.size();
                MediaScanner mMs = new MediaScanner(VSApplication.getInstance().getApplicationContext());
                // Completion is signalled from the scan listener, so the observable stays open
                // until MediaScanner calls back. The array is sized to the list so it holds
                // exactly the collected paths.
                mMs.scanFiles(scanFile.toArray(new String[length]), new MediaScanner.OnScanListener() {
                    @Override
                    public void onScanCompleted() {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        callBack.onSuccess(aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Lists the direct children of filePath with no recursion, reads each file's metadata,
     * classifies it and builds a MediaBean. openType picks which files are kept: 0 for all, 1 for
     * ordinary pictures, 2 for videos, 4 for LIVE. The three counters grow for every classified
     * file whatever openType is, so they describe the whole folder, not the filtered lists.
     */
    @Override
    public Disposable getMediaFromFilePath(String filePath, int openType, CallBack<MediaBean> callBack) {
        return Observable.create(new ObservableOnSubscribe<MediaBean>() {
            @Override
            public void subscribe(ObservableEmitter<MediaBean> emitter) throws Exception {
                File imageFile = new File(filePath);
                // listFiles returns null when filePath is not a readable directory. That case and
                // an empty folder both end in a MediaBean with empty lists and zero counts.
                File[] imageFileArray = imageFile.listFiles();

                ArrayList<LocalMedia> mediaList = new ArrayList<>();//总数
                ArrayList<LocalMedia> photoList = new ArrayList<>();//普通图片
                ArrayList<LocalMedia> liveList = new ArrayList<>();//LIVE
                ArrayList<LocalMedia> videoList = new ArrayList<>();//视频
                int mPicCount = 0;//普通图片数量
                int mLiveCount = 0;//LIVE数量
                int mVideoCount = 0;//视频数量
                if (imageFileArray != null && imageFileArray.length > 0) {//获取图片
                    for (File imgFile : imageFileArray) {
                        // The type code from isPictureType is kept for video (2), but for every
                        // other file it is replaced by 4 or 1 below.
                        int i = PictureMimeType.isPictureType(PictureMimeType.fileToType(imgFile));
                        //获取时间,高、宽
                        String creatTime = null;
                        String exposureTime = null;
                        String imageHeight = null;
                        String imageWidth = null;
                        String path = imgFile.getPath();
                        // Videos get duration, date and size from MediaMetadataRetriever. Other
                        // files read EXIF, which gives no duration, so exposureTime stays null and
                        // later becomes 0.
                        if (PictureMimeType.isVideo(PictureMimeType.fileToType(imgFile))) {
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            try {
                                mmr.setDataSource(path);
                                //视频时长
                                exposureTime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                //时间
                                creatTime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
                                // 高
                                imageHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                // 宽
                                imageWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            } finally {
                                // release frees the retriever's native resources even when reading
                                // metadata throws.
                                mmr.release();
                            }
                        } else {
                            ExifInterface exifInterface = new ExifInterface(path);
                            //时间
                            creatTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                            // 高
                            imageHeight = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
                            // 宽
                            imageWidth = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
                        }
                        // A file missing either dimension is skipped entirely: it is neither
                        // counted nor listed.
                        if (imageWidth != null && imageHeight != null) {
                            // The ratio is width over height. Width 2160 and height 1080 give 2.0,
                            // which falls in the LIVE band below, while a 1080-wide, 2160-high
                            // file gives 0.5 and counts as an ordinary picture. A dimension string
                            // that isn't numeric throws here and ends the whole scan through
                            // onError.
                            float imageRatio = Float.parseFloat(imageWidth) / Float.parseFloat(imageHeight);
                            // Only type code 2 is treated as video; every other file goes through
                            // the aspect-ratio test.
                            if (i == 2) {//为视频
                                mVideoCount++;
                            } else {
                                // The open band from 1.99 to 2.01 accepts a 2:1 ratio with small
                                // rounding, for example 1999 by 1000 gives 1.999 and counts as
                                // LIVE.
                                if (imageRatio > 1.99 && imageRatio < 2.01) {//为LIVE
                                    mLiveCount++;
                                    i = 4;
                                } else {//为普通图片
                                    mPicCount++;
                                    i = 1;
                                }
                            }

                            // Duration becomes 0 when absent. Creation time falls back to the
                            // current time when there is no date tag; otherwise DateUtils parses
                            // the tag.
                            LocalMedia localMedia = new LocalMedia(path, exposureTime == null ? 0 : Long.parseLong(exposureTime),
                                    creatTime == null ? System.currentTimeMillis() : DateUtils.getDateTime(creatTime), i, PictureMimeType.fileToType(imgFile),
                                    Integer.parseInt(imageWidth), Integer.parseInt(imageHeight),
                                    0, 0, imgFile.getName(), 0);

                            // With openType 0 only mediaList is filled and the per-type lists stay
                            // empty. With 1, 2 or 4 a file goes into mediaList and its own list
                            // only when its type matches. Any other openType keeps nothing.
                            if (openType == 0) {//获取全部图片
                                mediaList.add(localMedia);
                            } else if (openType == 2 && i == 2) {//获取视频
                                mediaList.add(localMedia);
                                videoList.add(localMedia);
                            } else if (openType == 4 && i == 4) {//获取LIVE
                                mediaList.add(localMedia);
                                liveList.add(localMedia);
                            } else if (openType == 1 && i == 1) {//获取普通图片
                                mediaList.add(localMedia);
                                photoList.add(localMedia);
                            }
                        }
                    }
                }
                // The counts cover the whole folder, while the lists reflect the openType filter.
                MediaBean mediaBean = new MediaBean(mediaList, photoList, videoList, liveList, mPicCount, mVideoCount, mLiveCount);
                emitter.onNext(mediaBean);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MediaBean>() {
                    @Override
                    public void accept(MediaBean mediaBean) throws Exception {
                        callBack.onSuccess(mediaBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Moves older private files into targetPath one at a time. For each file it copies with
     * copyOldPrivacyFile, deletes the source and reads metadata from the new copy. For files with
     * both dimensions it builds a LocalMedia and a path record whose originalPath points at the
     * cache folder, then wraps both lists in a MovePathBean.
     */
    @Override
    public Disposable originalOldPrivacyPhoto(List<File> mediaList, String targetPath, CallBack<MovePathBean> callBack) {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<MovePathBean>() {
            @Override
            public void subscribe(ObservableEmitter<MovePathBean> emitter) throws Exception {
                // Read once before the loop and shared by every record's originalPath.
                String cacheFilePath = FileUtil.getCacheFilePath();
                ArrayList<LocalMedia> mOutMediaList = new ArrayList<>();
                List<PhotoVaultPathRo> mPathBeans = new ArrayList<>();
                for (int i = 0; i < mediaList.size(); i++) {
                    // Metadata is read from the copied path below, because the source file is
                    // deleted right after the copy.
                    File mediaFile = mediaList.get(i);
                    //移动文件
                    String path = FileUtil.copyOldPrivacyFile(mediaFile.getPath(), targetPath);
                    //删除文件
                    FileUtil.deleteFile(mediaFile.getPath());
                    //获取时间,高、宽
                    String creatTime = null;
                    String imageHeight = null;
                    String imageWidth = null;
                    // Unlike the folder scan, no duration is read here; the LocalMedia gets 0 for
                    // it.
                    if (PictureMimeType.isVideo(PictureMimeType.fileToType(mediaFile))) {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        try {
                            mmr.setDataSource(path);
                            //时间
                            creatTime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
                            // 高
                            imageHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                            // 宽
                            imageWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        } finally {
                            mmr.release();
                        }
                    } else {
                        ExifInterface exifInterface = new ExifInterface(path);
                        //时间
                        creatTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                        // 高
                        imageHeight = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
                        // 宽
                        imageWidth = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
                    }
                    // Files without both dimensions are still moved and their sources deleted, but
                    // they get no LocalMedia and no path record.
                    if (imageWidth != null && imageHeight != null) {
                        int i1 = PictureMimeType.isPictureType(PictureMimeType.fileToType(mediaFile));
                        LocalMedia localMedia = new LocalMedia(path, 0,
                                creatTime == null ? System.currentTimeMillis() : DateUtils.getDateTime(creatTime), i1, PictureMimeType.fileToType(mediaFile),
                                Integer.parseInt(imageWidth), Integer.parseInt(imageHeight),
                                0, 0, mediaFile.getName(), 0);
                        mOutMediaList.add(localMedia);

                        File file = new File(path);

                        PhotoVaultPathRo pathBean = new PhotoVaultPathRo();
                        // The id is string concatenation, not addition. For example, millis
                        // "1234567890123" with i = 3 gives "12345678901233", and the index keeps
                        // ids in the same millisecond apart.
                        pathBean.setId(String.valueOf(System.currentTimeMillis()) + i);
                        pathBean.setPath(path);
                        // replace removes every occurrence of "/" plus the file name from the
                        // cache path; when the cache path has no such segment, it is used
                        // unchanged.
                        pathBean.setOriginalPath(cacheFilePath.replace("/" + file.getName(), ""));
                        mPathBeans.add(pathBean);
                    }
                }
                MovePathBean movePathBean = new MovePathBean();
                movePathBean.setOutMediaList(mOutMediaList);
                movePathBean.setPathList(mPathBeans);
                emitter.onNext(movePathBean);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MovePathBean>() {
                    @Override
                    public void accept(MovePathBean movePathBean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Sends the reset request with parameters built from param by RetrofitUtil.getParams.
     * RetrofitObserver decides between success and failure, and its code and message go to the
     * callback unchanged.
     */
    @Override
    public Disposable resetPwd(BaseParam param, CallBack<ResetResp> callBack) {
        return RetrofitClient.getInstance()
                .create(ApiServer.class)
                .resetPwd(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<ResetResp>() {
                    @Override
                    public void onSuccess(ResetResp datas) {
                        callBack.onSuccess(datas);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    /**
     * Same pipeline as resetPwd but calls the closeResetPwd endpoint.
     */
    @Override
    public Disposable closeResetPwd(BaseParam param, CallBack<ResetResp> callBack) {
        return RetrofitClient.getInstance()
                .create(ApiServer.class)
                .closeResetPwd(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<ResetResp>() {
                    @Override
                    public void onSuccess(ResetResp datas) {
                        callBack.onSuccess(datas);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }
}
