/*
 * Serves the recycle bin screen's data: it lists recycled entries stored in Realm, and deletes or
 * restores chosen entries both on disk and in Realm. Each operation runs its work on the RxJava io
 * scheduler and reports to a callback on the Android main thread. Listing also prunes rows whose
 * file is gone or whose value from GeneralUtils.getTimeDistance is 30 or more. Delete and restore
 * report per-item progress by loop index and finish with the recycle-bin paths they handled. The
 * class keeps no state of its own, and each call does its own Realm access.
 */
package com.calrifen.photo.model;

import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.base.FileCallBack;
import com.calrifen.photo.bean.realm.RecycleRo;
import com.calrifen.photo.bridge.file.FileUtil;
import com.calrifen.photo.bridge.realm.RealmObservable;
import com.calrifen.photo.model.source.RecycleDataSource;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.MediaScanner;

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
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 回收站列表页，数据层。
 */
public class RecycleModel implements RecycleDataSource {
    @Override
    public Disposable getRecycleBin(final CallBack<List<RecycleRo>> callBack) {
        // The query runs inside the function given to RealmObservable, which supplies the Realm;
        // only the entries that pass both checks are returned.
        return RealmObservable.createObservable(new Function<Realm, List<RecycleRo>>() {
            @Override
            public List<RecycleRo> apply(Realm realm) throws Exception {
                RealmResults<RecycleRo> realmResults = realm.where(RecycleRo.class).findAll();
                List<RecycleRo> recycleList = new ArrayList<>();
                List<RecycleRo> delList = new ArrayList<>();
                if (realmResults != null && !realmResults.isEmpty()) {
                    for (RecycleRo ro : realmResults) {
                        // Age is measured between now and the entry's stored date, and the result
                        // is cast to int before the 30 limit is applied.
                        int days = (int) GeneralUtils.getTimeDistance(System.currentTimeMillis(), ro.getDate());
                        // Both tests must pass for the entry to be kept: with the file present, a
                        // value of 29 keeps it, while 30 sends it to delList; a missing file sends
                        // it there at any age.
                        if (FileUtil.isFileExit(new File(ro.getPath())) && days < 30) {
                            recycleList.add(ro);
                        } else {
                            //文件不存在或过期
                            delList.add(ro);
                        }
                    }
                    //清除Realm中无效文件
                    for (RecycleRo ro : delList) {
                        // Rows are deleted only after the scanning loop has finished, so
                        // realmResults is not changed while it is being walked; ro is managed
                        // here, so this removes the stored row.
                        ro.deleteFromRealm();
                    }
                }
                // copyFromRealm makes unmanaged copies that stay readable on the main thread where
                // the callback runs; an empty table yields an empty list.
                return realm.copyFromRealm(recycleList);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RecycleRo>>() {
                    @Override
                    public void accept(List<RecycleRo> recycleList) throws Exception {
                        callBack.onSuccess(recycleList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error, from the query or from a file check, reaches the caller only
                        // as code 0 with an empty message; the throwable itself is just printed.
                        callBack.onFailure(0,"");
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void delRecycleBin(final List<RecycleRo> list, FileCallBack<List<String>> callBack) {
        final List<String> delList = new ArrayList<>();
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // A default Realm is opened here on the io thread because a Realm instance is tied
                // to the thread that opened it; all row removals share one transaction, committed
                // after the loop.
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                RecycleRo delRo;
                for (int i = 0; i < list.size(); i++) {
                    RecycleRo ro = list.get(i);
                    FileUtil.deleteFile(ro.getPath());

                    // The row is looked up by id in this Realm rather than deleted through ro, so
                    // ro need not be managed by this instance; if no row is found, the file delete
                    // and the path record still happen.
                    delRo = realm.where(RecycleRo.class).equalTo("id", ro.getId()).findFirst();
                    if (delRo != null) {
                        delRo.deleteFromRealm();
                    }

                    // delList is filled on the io thread and read on the main thread only in
                    // onComplete, after the loop has ended.
                    delList.add(ro.getPath());

                    emitter.onNext(i);
                }
                realm.commitTransaction();
                realm.close();
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    // Kept so onComplete can dispose the subscription; the method returns void, so
                    // callers get no handle to cancel it.
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        callBack.onProgress(integer, list.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Carries no code or message; an exception thrown in subscribe ends the
                        // stream here, and onComplete is not called.
                        callBack.onFailure();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        callBack.onSuccess(delList);
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                });
    }

    @Override
    public void restoreRecycleBin(final List<RecycleRo> list, FileCallBack<List<String>> callBack) {
        // outList holds the paths returned by copyFile and feeds the media scan; delList holds the
        // recycle-bin paths and is what onSuccess receives.
        final List<String> outList = new ArrayList<>();
        final List<String> delList = new ArrayList<>();
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                RecycleRo delRo;
                for (int i = 0; i < list.size(); i++) {
                    RecycleRo ro = list.get(i);
                    String recyclePath = ro.getPath();
                    try {
                        // The recycled file is deleted only after copyFile returns, so a failed
                        // copy leaves the file in the bin.
                        String path = FileUtil.copyFile(recyclePath, ro.getOriginalPath());
                        FileUtil.deleteFile(recyclePath);
                        outList.add(path);
                        delList.add(recyclePath);

                        delRo = realm.where(RecycleRo.class).equalTo("id", ro.getId()).findFirst();
                        if (delRo != null) {
                            delRo.deleteFromRealm();
                        }

                        // Progress indices can skip: with three items where the second throws, the
                        // observer sees (0,3) and (2,3), and onSuccess gets two paths.
                        emitter.onNext(i);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                realm.commitTransaction();
                realm.close();

                // Completion waits for the scan listener, so onSuccess fires only after
                // MediaScanner reports the restored files as scanned; the scan starts after the
                // Realm is committed and closed.
                new MediaScanner(VSApplication.getInstance().getApplicationContext()).scanFiles(outList.toArray(new String[]{}),
                        new MediaScanner.OnScanListener() {
                            @Override
                            public void onScanCompleted() {
                                emitter.onComplete();
                            }
                        });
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
                        callBack.onProgress(integer, list.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onFailure();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // Passes the old recycle-bin paths in delList, not the restored paths in
                        // outList.
                        callBack.onSuccess(delList);
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                });
    }
}
