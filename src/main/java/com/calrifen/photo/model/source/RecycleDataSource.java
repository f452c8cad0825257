/*
 * Lists recently deleted local media as RecycleRo records, and either removes them from the
 * recycle bin or restores them.
 */
package com.calrifen.photo.model.source;

import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.base.FileCallBack;
import com.calrifen.photo.bean.realm.RecycleRo;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Removal and restore return void and report a list of strings through a FileCallBack, so only the
 * listing call gives a Disposable.
 */
public interface RecycleDataSource {

    // --------------------------------------获取最近删除的本地media数据-------------------------------------------
    Disposable getRecycleBin(CallBack<List<RecycleRo>> callBack);

    // --------------------------------------移除最近删除区本地media数据-------------------------------------------
    void delRecycleBin(List<RecycleRo> recycleRos, FileCallBack<List<String>> callBack);

    // --------------------------------------从最近删除区恢复本地media数据-------------------------------------------
    void restoreRecycleBin(List<RecycleRo> recycleRos, FileCallBack<List<String>> callBack);

}
