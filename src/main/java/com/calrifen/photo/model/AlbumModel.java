/*
 * Stores user albums in Realm as AlbumRo records, each holding an ordered media list of
 * AlbumMediaRo id and MIME pairs plus an id list and a deleted-id list. It offers create, rename,
 * delete, list, add media, remove media, like and unlike operations. Every operation builds an
 * RxJava Observable that does its Realm work on the io scheduler, delivers on the Android main
 * thread through the CallBack, and returns the Disposable so the caller can cancel delivery. The
 * two reads check each stored media id against MediaStore and drop entries whose file cannot be
 * opened. updateAlbum skips ids found in either id list, and delAlbumMedia moves removed ids into
 * the deleted list, so a removed media is not imported into that album again.
 */
package com.calrifen.photo.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.calrifen.photo.constant.Constants;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaBean;
import com.calrifen.photo.bean.event.RefreshAlbumEvent;
import com.calrifen.photo.bean.realm.AlbumMediaRo;
import com.calrifen.photo.bean.realm.AlbumRo;
import com.calrifen.photo.bridge.realm.RealmObservable;
import com.calrifen.photo.config.PictureMimeType;
import com.calrifen.photo.model.source.AlbumDataSource;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each method opens its own Realm access inside the Observable, so no Realm instance or managed
 * object is kept between calls; callers only ever hold the returned Disposable.
 */
public class AlbumModel implements AlbumDataSource {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name; used only for
     * LogUtils output.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public Disposable getAlbum(CallBack<List<AlbumRo>> callBack) {
        // Loads every album, prunes media that no longer resolve, detaches the albums, then
        // reorders them. The callback gets the list on the main thread, or onFailure(0, "") on any
        // error.
        return RealmObservable.createObservable(new Function<Realm, List<AlbumRo>>() {
            @Override
            public List<AlbumRo> apply(Realm realm) throws Exception {
                RealmResults<AlbumRo> albumResults = realm.where(AlbumRo.class)
                        .findAll();
                if (GeneralUtils.isNotNull(albumResults)) {
                    for (AlbumRo albumRo : albumResults) {
                        if (GeneralUtils.isNotNull(albumRo.getMediaList())) {
                            ContentResolver cr = VSApplication.getInstance().getContentResolver();
                            // An explicit iterator lets entries be removed while walking the
                            // managed media list; removing inside a for-each loop over the same
                            // list would break the iteration.
                            Iterator<AlbumMediaRo> iter = albumRo.getMediaList().iterator();
                            while (iter.hasNext()) {
                                AlbumMediaRo albumMediaRo = iter.next();
                                // The id is kept in a local so the same value can be taken out of
                                // the id list, keeping the id list in step with the media list
                                // after a removal.
                                final long id = albumMediaRo.getId();
                                Uri contentUri = null;
                                // Only image and video MIME types get a MediaStore URI, built by
                                // appending the stored id, e.g. image id 42 gives the images
                                // content URI ending in /42. Any other type leaves contentUri
                                // null, and the entry is dropped below.
                                if (PictureMimeType.isImage(albumMediaRo.getMimeType())) {
                                    contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, albumMediaRo.getId());
                                } else if (PictureMimeType.isVideo(albumMediaRo.getMimeType())) {
                                    contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, albumMediaRo.getId());
                                }
                                //判断图片是否存在
                                if (contentUri != null) {
                                    try {
                                        // Opening a read-only descriptor is the existence check. A
                                        // null descriptor or a FileNotFoundException removes the
                                        // entry from both lists. A successful open is closed at
                                        // once so the check holds no descriptor open.
                                        ParcelFileDescriptor pfd = cr.openFileDescriptor(contentUri, "r");
                                        if (pfd == null) {
                                            LogUtils.show(TAG, "contentUri : " + contentUri);
                                            iter.remove();
                                            albumRo.getIdList().remove(id);
                                        } else {
                                            pfd.close();
                                        }
                                    } catch (FileNotFoundException e) {
                                        iter.remove();
                                        albumRo.getIdList().remove(id);
                                        LogUtils.show(TAG, "FileNotFound");
                                    }
                                } else {
                                    LogUtils.show(TAG, "contentUri is null");
                                    iter.remove();
                                    albumRo.getIdList().remove(id);
                                }
                            }
                        }
                    }
                }
                // copyFromRealm runs after pruning, so the detached albums handed to map carry the
                // pruned media lists and can be used without an open Realm.
                return realm.copyFromRealm(albumResults);
            }
        }).map(new Function<List<AlbumRo>, List<AlbumRo>>() {
            @Override
            public List<AlbumRo> apply(List<AlbumRo> albumList) throws Exception {
                List<AlbumRo> albumVOList = new ArrayList<>();
                List<AlbumRo> newAlbumVOList = new ArrayList<>();

                AlbumRo personAlbum = null;
                AlbumRo likeAlbum = null;

                if (GeneralUtils.isNotNull(albumList)) {
                    for (AlbumRo albumRo : albumList) {
                        // Albums with id 1 or 2 are set aside only when GeneralUtils.isNotNull
                        // accepts their media list; otherwise they are left out of the result
                        // altogether. A later album with the same id replaces an earlier one.
                        if (albumRo.getId() == 1) {
                            if (GeneralUtils.isNotNull(albumRo.getMediaList())) {
                                personAlbum = albumRo;
                            }
                        } else if (albumRo.getId() == 2) {
                            if (GeneralUtils.isNotNull(albumRo.getMediaList())) {
                                likeAlbum = albumRo;
                            }
                        } else {
                            newAlbumVOList.add(albumRo);
                        }
                    }
                }

                if (personAlbum != null) {
                    albumVOList.add(personAlbum);
                }

                if (likeAlbum != null) {
                    albumVOList.add(likeAlbum);
                }

                albumVOList.addAll(newAlbumVOList);

                return albumVOList;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AlbumRo>>() {
                    @Override
                    public void accept(List<AlbumRo> albumVOList) throws Exception {
                        callBack.onSuccess(albumVOList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error from the query, pruning, copy or reorder step reaches the
                        // caller as code 0 with an empty message; the stack trace is only printed.
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * > functions：保存相册，并返回保存后的相册
     */
    @Override
    public Disposable saveAlbum(final AlbumRo albumRo, final CallBack<AlbumRo> callBack) {
        // The name lookup and the insert run inside one write transaction, so the uniqueness check
        // by albumName and the insert are not split by another write on the same Realm.
        return Observable.create(new ObservableOnSubscribe<AlbumRo>() {
            @Override
            public void subscribe(ObservableEmitter<AlbumRo> emitter) throws Exception {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                AlbumRo album = realm.where(AlbumRo.class)
                        .equalTo("albumName", albumRo.getAlbumName())
                        .findFirst();
                if (album == null) {
                    // copyToRealm stores the album and copyFromRealm emits a detached copy before
                    // the commit; the copy stays usable after realm.close().
                    emitter.onNext(realm.copyFromRealm(realm.copyToRealm(albumRo)));

                    realm.commitTransaction();
                    realm.close();

                    emitter.onComplete();
                } else {
                    // The unused transaction is committed before the Realm is closed. The error
                    // carries the folder_is_create text, which the error consumer below matches to
                    // pass the message through.
                    realm.commitTransaction();
                    realm.close();

                    emitter.onError(new Throwable(VSApplication.getInstance().getResources().getString(R.string.folder_is_create)));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AlbumRo>() {
                    @Override
                    public void accept(AlbumRo albumRo) throws Exception {
                        callBack.onSuccess(albumRo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The duplicate-name error, recognised by its message text, is passed on
                        // with its own message; any other error is printed and reported with an
                        // empty message.
                        if (throwable.getMessage() != null && throwable.getMessage()
                                .equals(VSApplication.getInstance().getResources().getString(R.string.folder_is_create))) {
                            callBack.onFailure(0, throwable.getMessage());
                        } else {
                            callBack.onFailure(0, "");
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * > functions：更新图库
     *
     * @param albumId：相册 id
     * @param list：相册中的文件
     */
    @Override
    public Disposable updateAlbum(final Long albumId, final List<LocalMedia> list, final CallBack<AlbumRo> callBack) {
        // Adds media to the front of the album with albumId, skipping ids the album already lists
        // or has had removed. A missing album fails with the folder_import_no_album text.
        return Observable.create(new ObservableOnSubscribe<AlbumRo>() {
            @Override
            public void subscribe(ObservableEmitter<AlbumRo> emitter) throws Exception {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // 判断相册是否存在
                AlbumRo albumRo = realm.where(AlbumRo.class)
                        .equalTo("id", albumId)
                        .findFirst();
                if (albumRo != null) {
                    LogUtils.show(TAG, "albumRo getAlbumName : " + albumRo.getAlbumName());
                    // 过滤出已存在该相册中的文件
                    RealmList<AlbumMediaRo> mediaList = new RealmList<>();
                    // Filter trace: with idList {5} and delIdList {7}, input ids [5, 7, 9, 9] add
                    // only the first 9. Its id goes into idList right away, so the duplicate 9
                    // later in the same input is also skipped.
                    for (LocalMedia media : list) {
                        if (!(albumRo.getIdList().contains(media.getId()) || albumRo.getDelIdList().contains(media.getId()))) {
                            AlbumMediaRo mediaRo = new AlbumMediaRo();
                            mediaRo.setId(media.getId());
                            mediaRo.setMimeType(media.getMimeType());
                            mediaList.add(mediaRo);

                            albumRo.getIdList().add(media.getId());
                        }
                    }

                    // Index 0 puts the new batch ahead of existing media while keeping the batch
                    // in input order; e.g. existing [3, 4] plus new [9, 10] becomes [9, 10, 3, 4].
                    albumRo.getMediaList().addAll(0, mediaList);
                    // The detached copy is taken inside the open transaction, so it already shows
                    // the added media even though the commit comes after. An input with nothing
                    // new still emits the unchanged album.
                    emitter.onNext(realm.copyFromRealm(albumRo));

                    realm.commitTransaction();
                    realm.close();

                    emitter.onComplete();
                } else {
                    realm.commitTransaction();
                    realm.close();

                    // The commit and close come before this error, so a missing album leaves
                    // nothing half-written.
                    emitter.onError(new Throwable(VSApplication.getInstance().getResources().getString(R.string.folder_import_no_album)));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AlbumRo>() {
                    @Override
                    public void accept(AlbumRo albumRo) throws Exception {
                        callBack.onSuccess(albumRo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors whose message matches one of these two strings are passed on
                        // with that message; other errors are printed and reported as
                        // folder_import_fail.
                        if (throwable.getMessage() != null && (throwable.getMessage()
                                .equals(VSApplication.getInstance().getResources().getString(R.string.folder_import_fail))
                                || throwable.getMessage().equals(VSApplication.getInstance().getResources().getString(R.string.folder_import_no_album)))) {
                            callBack.onFailure(0, throwable.getMessage());
                        } else {
                            callBack.onFailure(0, VSApplication.getInstance().getResources().getString(R.string.folder_import_fail));
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public Disposable updateAlbumName(final Long id, final String albumName, final CallBack<AlbumRo> callBack) {
        // Sets the new name on the album matched by id; an unknown id changes nothing and returns
        // null. Unlike saveAlbum, no other album is checked for the same name.
        return RealmObservable.createObservable(new Function<Realm, AlbumRo>() {
            @Override
            public AlbumRo apply(Realm realm) throws Exception {
                AlbumRo albumRo = realm.where(AlbumRo.class)
                        .equalTo("id", id)
                        .findFirst();
                if (albumRo != null) {
                    albumRo.setAlbumName(albumName);
                }

                return albumRo;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AlbumRo>() {
                    @Override
                    public void accept(AlbumRo albumRo) throws Exception {
                        callBack.onSuccess(albumRo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error reaches the caller as album_rename_fail.
                        callBack.onFailure(0, VSApplication.getInstance().getResources().getString(R.string.album_rename_fail));
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public Disposable delAlbum(final long id, final CallBack<Boolean> callBack) {
        // Deletes the album record matched by id. The boolean separates a found album from a
        // missing one, so a missing album and a thrown error both end as album_del_fail.
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                AlbumRo albumRo = realm.where(AlbumRo.class)
                        .equalTo("id", id)
                        .findFirst();
                if (albumRo != null) {
                    albumRo.deleteFromRealm();
                    return true;
                } else {
                    return false;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        if (success) {
                            callBack.onSuccess(success);
                        } else {
                            callBack.onFailure(0, VSApplication.getInstance().getResources().getString(R.string.album_del_fail));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(0, VSApplication.getInstance().getResources().getString(R.string.album_del_fail));
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public Disposable getAlbumMedia(final Long id, final CallBack<MediaBean> callBack) {
        // Loads one album by id and applies the same MediaStore pruning as getAlbum to its media
        // list and id list before the album is passed on.
        return RealmObservable.createObservable(new Function<Realm, AlbumRo>() {
            @Override
            public AlbumRo apply(Realm realm) throws Exception {
                AlbumRo albumRo = realm.where(AlbumRo.class)
                        .equalTo("id", id)
                        .findFirst();
                if (albumRo != null) {
                    if (GeneralUtils.isNotNull(albumRo.getMediaList())) {
                        ContentResolver cr = VSApplication.getInstance().getContentResolver();
                        Iterator<AlbumMediaRo> iter = albumRo.getMediaList().iterator();
                        while (iter.hasNext()) {
                            AlbumMediaRo albumMediaRo = iter.next();
                            final long id = albumMediaRo.getId();
                            Uri contentUri = null;
                            if (PictureMimeType.isImage(albumMediaRo.getMimeType())) {
                                contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, albumMediaRo.getId());
                            } else if (PictureMimeType.isVideo(albumMediaRo.getMimeType())) {
                                contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, albumMediaRo.getId());
                            }
                            //判断图片是否存在
                            if (contentUri != null) {
                                try {
                                    ParcelFileDescriptor pfd = cr.openFileDescriptor(contentUri, "r");
                                    if (pfd == null) {
                                        LogUtils.show(TAG, "contentUri : " + contentUri);
                                        iter.remove();
                                        albumRo.getIdList().remove(id);
                                    } else {
                                        pfd.close();
                                    }
                                } catch (FileNotFoundException e) {
                                    iter.remove();
                                    albumRo.getIdList().remove(id);
                                    LogUtils.show(TAG, "FileNotFound");
                                }
                            } else {
                                LogUtils.show(TAG, "contentUri is null");
                                iter.remove();
                                albumRo.getIdList().remove(id);
                            }
                        }
                    }

                }

                // The album may be null when no album has the id; the map step below handles that
                // case.
                return albumRo;
            }
        }).map(new Function<AlbumRo, MediaBean>() {
            @Override
            public MediaBean apply(AlbumRo albumRo) throws Exception {
                LocalMediaModel localMediaModel = new LocalMediaModel();
                ArrayList<LocalMedia> media = new ArrayList<>();

                ArrayList<LocalMedia> imageList = new ArrayList<>();
                int imageCount = 0;
                ArrayList<LocalMedia> videoList = new ArrayList<>();
                int videoCount = 0;
                ArrayList<LocalMedia> vrList = new ArrayList<>();
                int vrCount = 0;

                // A missing album, or a media list GeneralUtils.isNotNull rejects, yields a
                // MediaBean with empty lists and zero counts instead of an error.
                if (albumRo == null || !GeneralUtils.isNotNull(albumRo.getMediaList())) {
                    return new MediaBean(media, imageList, videoList, vrList, imageCount, videoCount, vrCount);
                }

                // Media keeps album order, so a batch added by updateAlbum appears first. Entries
                // that loadMediaByID cannot load are skipped and appear in no list or count.
                for (AlbumMediaRo mediaRo : albumRo.getMediaList()) {
                    LocalMedia localMedia = localMediaModel.loadMediaByID(mediaRo.getId(), mediaRo.getMimeType());
                    if (localMedia != null) {
                        media.add(localMedia);
                        // pictureType 2 goes to videoList and 4 to vrList; every other value,
                        // including unknown ones, is counted as imageList. Each size always equals
                        // the length of its list.
                        if (localMedia.getPictureType() == 2) {
                            videoList.add(localMedia);
                            videoCount++;
                        } else if (localMedia.getPictureType() == 4) {
                            vrList.add(localMedia);
                            vrCount++;
                        } else {
                            imageList.add(localMedia);
                            imageCount++;
                        }
                    }
                }
                // Example: loaded picture types [2, 1, 4, 1] give videoCount 1, vrCount 1 and
                // imageCount 2, with media holding all four in album order.
                return new MediaBean(media, imageList, videoList, vrList, imageCount, videoCount, vrCount);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MediaBean>() {
                    @Override
                    public void accept(MediaBean bean) throws Exception {
                        callBack.onSuccess(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures reach the caller as code 0 with an empty message.
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * > functions：删除相册下的媒体文件：不是删除相册中的文件，这里只是删除相册对文件的引用，
     */
    @Override
    public Disposable delAlbumMedia(final Long id, final List<LocalMedia> list, final CallBack<List<AlbumMediaRo>> callBack) {
        // Takes the given media out of the album inside one transaction and returns detached
        // copies of the removed entries. A missing album, or a media list GeneralUtils.isNotNull
        // rejects, fails with delete_error.
        return Observable.create(new ObservableOnSubscribe<List<AlbumMediaRo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AlbumMediaRo>> emitter) throws Exception {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                AlbumRo albumRo = realm.where(AlbumRo.class)
                        .equalTo("id", id)
                        .findFirst();
                if (albumRo != null && GeneralUtils.isNotNull(albumRo.getMediaList())) {
                    // Ids are collected first so each album entry needs one lookup. Given media
                    // that are not in the album are ignored, and duplicate input ids have no extra
                    // effect.
                    List<Long> mediaRoIds = new ArrayList<>();
                    for (LocalMedia media : list) {
                        mediaRoIds.add(media.getId());
                    }

                    List<AlbumMediaRo> mediaList = new ArrayList<>();
                    Iterator<AlbumMediaRo> iter = albumRo.getMediaList().iterator();
                    while (iter.hasNext()) {
                        AlbumMediaRo albumMediaRo = iter.next();
                        if (mediaRoIds.contains(albumMediaRo.getId())) {
                            // Copied while still in the album, so the returned entry is a detached
                            // snapshot that stays readable after realm.close().
                            mediaList.add(realm.copyFromRealm(albumMediaRo));

                            // The (Long) cast makes the call remove the id by value rather than
                            // treat it as a position. The id then goes into delIdList, which
                            // updateAlbum checks, so a later import does not add this media back.
                            albumRo.getIdList().remove((Long) albumMediaRo.getId());
                            albumRo.getDelIdList().add(albumMediaRo.getId());
                            iter.remove();
                        }
                    }

                    // The commit comes before onNext, so the callback only sees removals that are
                    // already stored. An input with no matching ids still commits and delivers an
                    // empty list.
                    realm.commitTransaction();
                    realm.close();

                    emitter.onNext(mediaList);

                    emitter.onComplete();
                } else {
                    realm.commitTransaction();
                    realm.close();

                    // This message is not passed on; the error consumer always reports
                    // delete_error.
                    emitter.onError(new Throwable("no album or media is empty"));
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AlbumMediaRo>>() {
                    @Override
                    public void accept(List<AlbumMediaRo> mediaList) throws Exception {
                        callBack.onSuccess(mediaList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(0, VSApplication.getInstance().getResources().getString(R.string.delete_error));
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public Disposable likeAlbum(final boolean isLike, final LocalMedia localMedia, final CallBack<Boolean> callBack) {
        // Adds the media to the album with Constants.ALBUM_LIKE_ID when isLike is true, or removes
        // it when false. The album is created on first use.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                AlbumRo albumRo = realm.where(AlbumRo.class)
                        .equalTo("id", Constants.ALBUM_LIKE_ID)
                        .findFirst();
                LogUtils.show(TAG, "albumRo : " + albumRo);

                // copyToRealm makes the new album managed, so the list edits below are saved by
                // the commit; the fixed name is set only at creation.
                if (albumRo == null) {
                    albumRo = new AlbumRo();
                    albumRo.setId(Constants.ALBUM_LIKE_ID);
                    albumRo.setAlbumName("个人收藏");

                    albumRo = realm.copyToRealm(albumRo);
                }
                LogUtils.show(TAG, "albumRo : " + albumRo);

                RealmList<AlbumMediaRo> mediaList = albumRo.getMediaList();

                if (isLike) {//收藏，添加

                    // The membership check compares ids only. Liking a media already in the album
                    // emits nothing, so neither onSuccess nor the RefreshAlbumEvent happens; the
                    // Observable just completes.
                    boolean isContance = false;

                    if (GeneralUtils.isNotNull(mediaList)) {
                        for (AlbumMediaRo mediaRo : mediaList) {
                            if (mediaRo.getId() == localMedia.getId()) {
                                isContance = true;
                                break;
                            }
                        }
                    }

                    if (!isContance) {
                        AlbumMediaRo mediaRo = new AlbumMediaRo();
                        mediaRo.setId(localMedia.getId());
                        mediaRo.setMimeType(localMedia.getMimeType());
                        // The media entry and its id are appended at the end, unlike updateAlbum,
                        // which inserts at the front. delIdList is neither checked nor changed
                        // here.
                        albumRo.getMediaList().add(mediaRo);
                        albumRo.getIdList().add(localMedia.getId());

                        emitter.onNext(true);
                    }
                } else {//取消收藏，删除
                    // Unliking removes only the first entry with a matching id, along with that id
                    // in the id list. If nothing matches, nothing is emitted and no refresh event
                    // is posted.
                    Iterator<AlbumMediaRo> iter = albumRo.getMediaList().iterator();
                    while (iter.hasNext()) {
                        AlbumMediaRo mediaRo = iter.next();
                        if (mediaRo.getId() == localMedia.getId()) {
                            albumRo.getIdList().remove(localMedia.getId());
                            iter.remove();

                            emitter.onNext(false);
                            break;
                        }
                    }
                }

                realm.commitTransaction();
                realm.close();

                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isLikeAfter) throws Exception {
                        // isLikeAfter is true after an add and false after a removal. The refresh
                        // event follows the callback, so listeners reload after the caller has
                        // seen the new state.
                        callBack.onSuccess(isLikeAfter);

                        EventBus.getDefault().post(new RefreshAlbumEvent());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the callback still gets onSuccess, carrying the requested
                        // isLike value rather than a stored state.
                        callBack.onSuccess(isLike);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public Disposable isLike(final LocalMedia localMedia, final CallBack<Boolean> callBack) {
        // Reports whether the media's id is in the album with Constants.ALBUM_LIKE_ID. A missing
        // album, or a media list GeneralUtils.isNotNull rejects, gives false.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                Realm realm = Realm.getDefaultInstance();
                // A write transaction wraps what is only a read; it is committed unchanged after
                // the answer is emitted.
                realm.beginTransaction();
                AlbumRo albumRo = realm.where(AlbumRo.class)
                        .equalTo("id", Constants.ALBUM_LIKE_ID)
                        .findFirst();
                boolean isLike = false;
                if (albumRo != null && GeneralUtils.isNotNull(albumRo.getMediaList())) {
                    Iterator<AlbumMediaRo> iter = albumRo.getMediaList().iterator();
                    while (iter.hasNext()) {
                        AlbumMediaRo albumMediaRo = iter.next();
                        // Matching is by id alone; the MIME type is not compared.
                        if (albumMediaRo.getId() == localMedia.getId()) {
                            isLike = true;
                            break;
                        }
                    }
                }

                emitter.onNext(isLike);

                realm.commitTransaction();
                realm.close();

                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isLike) throws Exception {
                        callBack.onSuccess(isLike);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are reported through onSuccess(false), so callers never get
                        // onFailure from this check.
                        callBack.onSuccess(false);
                        throwable.printStackTrace();
                    }
                });
    }
}
