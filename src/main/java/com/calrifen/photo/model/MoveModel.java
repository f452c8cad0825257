/*
 * Moves selected media files into a target folder. Each file is copied, the copy is media-scanned
 * and looked up again, and album records in Realm are repointed from the old media id to the new
 * one. The original is then deleted from disk and from MediaStore. Progress is emitted per item
 * index on the main thread through FileCallBack.onProgress. On completion a single MovePathBean is
 * delivered, holding the new media, the vault path records, the deleted paths and an old-to-new
 * map. The collections and counter are created per call and shared between the loop and the
 * asynchronous scan callbacks.
 */
package com.calrifen.photo.model;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.FileCallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MovePathBean;
import com.calrifen.photo.bean.realm.AlbumMediaRo;
import com.calrifen.photo.bean.realm.AlbumRo;
import com.calrifen.photo.bean.realm.PhotoVaultPathRo;
import com.calrifen.photo.bridge.file.FileUtil;
import com.calrifen.photo.model.source.MoveDataSource;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;
import com.calrifen.photo.utils.MediaScanner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MoveModel implements MoveDataSource {

    private String TAG = getClass().getSimpleName();

    @Override
    public void moveMedia(final ArrayList<LocalMedia> selectedList, final String movePath, boolean move, final FileCallBack<MovePathBean> callBack) {
        // These collections are filled as items finish and are read only in onComplete, once every
        // item has been counted.
        final List<String> delList = new ArrayList<>();
        final List<PhotoVaultPathRo> pathList = new ArrayList<>();
        final ArrayList<LocalMedia> outMediaList = new ArrayList<>();
        final HashMap<String, LocalMedia> map = new HashMap<>();
        // The counter is incremented both in the loop and in the scan callbacks, and whichever
        // item finishes last triggers onComplete. Completion therefore does not depend on the
        // order in which items finish.
        final AtomicInteger finishedCount = new AtomicInteger();
        Observable.create(new ObservableOnSubscribe<Integer>(){
            @Override
            public void subscribe(final ObservableEmitter<Integer> e) throws Exception {
                final Uri tableUri = MediaStore.Files.getContentUri("external");
                final ContentResolver mContentResolver = VSApplication.getInstance().getContentResolver();
                final LocalMediaModel mediaDataManage = new LocalMediaModel();
                // With an empty selectedList the loop never runs, nothing is emitted, and neither
                // onSuccess nor onFailure is called.
                for(int i=0;i< selectedList.size();i++){
                    final int finalI = i;
                    final LocalMedia localMedia = selectedList.get(i);
                    final String oldImgPath = localMedia.getPath();
                    // A file whose path already equals movePath plus its display name is already
                    // in place, so it is counted as done without copying or deleting. For example,
                    // /a/b.jpg with movePath /a is skipped.
                    if(oldImgPath.equals(new File(movePath, localMedia.getDisplayName()).getPath())){
                        e.onNext(i);
                        if(finishedCount.incrementAndGet() == selectedList.size()) {
                            e.onComplete();
                        }
                    } else {
                        // copyFile returns the new path, and an empty result means no copy was
                        // made. That item is then counted as done with nothing recorded.
                        final String newImgPath = FileUtil.copyFile(oldImgPath, movePath);
                        if(!TextUtils.isEmpty(newImgPath)){
                            MediaScanner mediaScanner = new MediaScanner(VSApplication.getInstance().getApplicationContext());
                            String[] files = new String[] {newImgPath};
                            // Scanning is asynchronous, so the rest of this item's move happens in
                            // the listener, possibly after the loop has moved on to later items.
                            mediaScanner.scanFiles(files, new MediaScanner.OnScanListener(){
                                @Override
                                public void onScanCompleted() {
                                    try {
                                        // The scanned copy is looked up again to obtain the media
                                        // id MediaStore assigned to it.
                                        LocalMedia newLocalMedia = mediaDataManage.loadMediaByPath(newImgPath, localMedia.getMimeType());
                                        if(newLocalMedia != null){
                                            outMediaList.add(newLocalMedia);
                                            LogUtils.show(TAG, "old id : " + localMedia.getId());
                                            LogUtils.show(TAG, "new id : " + newLocalMedia.getId());
                                            // All albums are scanned in one transaction. Every
                                            // AlbumMediaRo holding the old id gets the new id and
                                            // mime type, so albums keep pointing at the moved
                                            // file.
                                            final Realm realm = Realm.getDefaultInstance();
                                            realm.beginTransaction();
                                            final RealmResults<AlbumRo> albumRos = realm.where(AlbumRo.class).findAll();
                                            LogUtils.show(TAG, "albumRos : " + albumRos);
                                            if(GeneralUtils.isNotNull(albumRos)){
                                                for(AlbumRo albumRo : albumRos){
                                                    if(GeneralUtils.isNotNull(albumRo.getMediaList())){
                                                        RealmList<AlbumMediaRo> mediaList = albumRo.getMediaList();
                                                        for(AlbumMediaRo albumMediaRo : mediaList){
                                                            LogUtils.show(TAG, "albumMediaRo albumMediaRo : " + albumMediaRo);
                                                            if(albumMediaRo.getId() == localMedia.getId()){
                                                                LogUtils.show(TAG, "reset albumMediaRo id : " + newLocalMedia.getId());
                                                                albumMediaRo.setId(newLocalMedia.getId());
                                                                albumMediaRo.setMimeType(newLocalMedia.getMimeType());
                                                                LogUtils.show(TAG, "albumMediaRo albumMediaRo : " + albumMediaRo);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            realm.commitTransaction();
                                            realm.close();
                                        }

                                        //保存目标文件到数据库
                                        PhotoVaultPathRo unVisibleModel = new PhotoVaultPathRo();
                                        // The id is the current time concatenated with the item
                                        // index as text. For example, 1700000000000 and index 3
                                        // give "17000000000003", which keeps items finished in the
                                        // same millisecond apart.
                                        unVisibleModel.setId(String.valueOf(System.currentTimeMillis()) + finalI);
                                        unVisibleModel.setPath(newImgPath);
                                        // Removing the separator plus the display name leaves the
                                        // original folder; for example, /sdcard/DCIM/b.jpg with
                                        // name b.jpg becomes /sdcard/DCIM.
                                        unVisibleModel.setOriginalPath(oldImgPath.replace(File.separator + localMedia.getDisplayName(), ""));
                                        pathList.add(unVisibleModel);
                                        //删除原文件
                                        if(FileUtil.deleteFile(oldImgPath)){
                                            String delImg = MediaStore.Files.FileColumns.DATA + "=?";
                                            mContentResolver.delete(tableUri, delImg, new String[] { oldImgPath });
                                            delList.add(oldImgPath);
                                            map.put(oldImgPath, newLocalMedia);
                                        }
                                        // Progress and the completion check run whether or not the
                                        // delete succeeded, so every scanned item counts toward
                                        // the total.
                                        e.onNext(finalI);
                                        //移动完成
                                        if(finishedCount.incrementAndGet() == selectedList.size()){
                                            e.onComplete();
                                        }

                                    } catch (Exception ex){
                                        // Any exception in the scan callback ends the whole stream
                                        // with onError, so later items no longer report progress
                                        // and onSuccess is not called.
                                        ex.printStackTrace();
                                        e.onError(ex);
                                    }
                                }
                            });
                        } else {
                            // A failed copy still reports progress and is counted, so one bad file
                            // does not stop completion.
                            e.onNext(i);
                            //移动完成
                            if(finishedCount.incrementAndGet() == selectedList.size()){
                                e.onComplete();
                            }
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
            private Disposable disposable;
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Integer integer) {
                // Progress reports the zero-based index of the item just finished, not a running
                // count, alongside the total size; indices can arrive out of order.
                callBack.onProgress(integer, selectedList.size());
            }

            @Override
            public void onError(Throwable e) {
                // The failure callback carries no details; the stack trace is only printed.
                callBack.onFailure();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                // The result is assembled from the shared collections after all items are counted,
                // together with movePath.
                MovePathBean movePathBean = new MovePathBean();
                movePathBean.setOutMediaList(outMediaList);
                movePathBean.setPathList(pathList);
                movePathBean.setDelList(delList);
                movePathBean.setMap(map);
                movePathBean.setMovePath(movePath);
                callBack.onSuccess(movePathBean);
                if(disposable != null && !disposable.isDisposed()){
                    disposable.dispose();
                }
            }
        });
    }

}
