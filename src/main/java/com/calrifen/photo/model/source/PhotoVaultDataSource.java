/*
 * Handles the photo vault: listing, creating and renaming vaults, reading media at a file path,
 * moving private media in and out, and two calls about resetting the vault password. Moving media
 * in is split in two: getOriginalPath builds PhotoVaultPathRo records from a target path and a
 * LocalMedia list, and saveOriginalPath stores such records. originalMedia takes a list of the
 * same record type, so the records built and saved earlier are the input for putting media back on
 * the device. originalOldPrivacyPhoto works on plain File lists and a save path instead, and
 * answers with a MovePathBean.
 */
package com.calrifen.photo.model.source;

import com.calrifen.photo.base.BaseParam;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaBean;
import com.calrifen.photo.bean.bean.MovePathBean;
import com.calrifen.photo.bean.realm.PhotoVaultPathRo;
import com.calrifen.photo.bean.realm.PhotoVaultRo;
import com.calrifen.photo.bean.response.ResetResp;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

/**
 * Every method returns a Disposable; resetPwd and closeResetPwd both take only a BaseParam and
 * both answer with ResetResp.
 */
public interface PhotoVaultDataSource {

    // --------------------------------------获取保险箱数据库中的所有数据-------------------------------------------
    Disposable getPhotoVault(CallBack<List<PhotoVaultRo>> callBack);

    // -----------------------------------------保存保险箱数据库中的某个合辑-------------------------------------------
    Disposable createPhotoVault(PhotoVaultRo photoVaultRo, CallBack<PhotoVaultRo> callBack);

    // ------------------------------------------修改保险箱的名称-------------------------------------
    Disposable updatePhotoVault(PhotoVaultRo photoVaultRo, String newName, CallBack<PhotoVaultRo> callBack);

    // --------------------------------------根据媒体路径获取媒体内容-------------------------------------------
    Disposable getMediaFromFilePath(String filePath, int mediaType, CallBack<MediaBean> callBack);

    // --------------------------------------移动隐私照片到保险箱----------------------------------------
    Disposable getOriginalPath(String path, List<LocalMedia> list, CallBack<List<PhotoVaultPathRo>> callBack);

    // --------------------------------------移动保险箱隐私照片回到设备中-------------------------------------------
    Disposable originalMedia(List<PhotoVaultPathRo> photoVaultPathRoList, CallBack<Boolean> callBack);

    // --------------------------------------把原始路径保存进数据库中-------------------------------------------
    Disposable saveOriginalPath(List<PhotoVaultPathRo> photoVaultPathRoList, CallBack<List<PhotoVaultPathRo>> callBack);

    // --------------------------------------重置密码（保险箱-密保问题）-------------------------------------------
    Disposable resetPwd(BaseParam baseParam, CallBack<ResetResp> callBack);

    // --------------------------------------激活用户面板（保险箱-关闭重置）-------------------------------------------
    Disposable closeResetPwd(BaseParam baseParam, CallBack<ResetResp> callBack);

    // --------------------------------------把保险箱里的数据移动出来-------------------------------------------
    Disposable originalOldPrivacyPhoto(List<File> moveList, String savePath, CallBack<MovePathBean> callBack);

}
