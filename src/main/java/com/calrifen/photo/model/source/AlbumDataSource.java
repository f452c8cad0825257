/*
 * Defines the album operations: listing albums, reading one album's media, saving, renaming and
 * deleting albums, adding or removing media, and liking single media items. Albums are addressed
 * by an id that is a Long in most methods but a primitive long in delAlbum, so a null id only fits
 * the Long variants. Media to add or remove travel as LocalMedia lists, and removals report back
 * the affected AlbumMediaRo records. Every method returns a Disposable and delivers its result
 * through a typed CallBack.
 */
package com.calrifen.photo.model.source;

import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaBean;
import com.calrifen.photo.bean.realm.AlbumMediaRo;
import com.calrifen.photo.bean.realm.AlbumRo;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * A caller that keeps the returned Disposable can dispose it to stop a call whose result it no
 * longer needs, for example when a screen closes.
 */
public interface AlbumDataSource {

    // --------------------------------------获取相册数据库的合辑---------------------------------------------------
    Disposable getAlbum(CallBack<List<AlbumRo>> callBack);

    // -----------------------------------相册模块查询某个合辑下的静态资源-----------------------------------------------------
    Disposable getAlbumMedia(Long abmId, CallBack<MediaBean> callBack);

    // -----------------------------------------保存合辑/保存合辑下资源-------------------------------------------
    Disposable saveAlbum(AlbumRo albumRo, CallBack<AlbumRo> callBack);

    // --------------------------------------删除合辑-------------------------------------------------------
    Disposable delAlbum(long abmId, CallBack<Boolean> callBack);

    // --------------------------------------相册模块删除合辑内的多个静态资源-------------------------------------
    Disposable delAlbumMedia(Long abmId, List<LocalMedia> list, CallBack<List<AlbumMediaRo>> callBack);

    // --------------------------------------增加合辑内资源-------------------------------------------------
    Disposable updateAlbum(Long abmId, List<LocalMedia> list, CallBack<AlbumRo> callBack);

    // --------------------------------------相册模块编辑单个合辑的名称-------------------------------------
    Disposable updateAlbumName(Long abmId, String name, CallBack<AlbumRo> callBack);

    // -----------------------------------相册模块资源点赞/取消点赞---------------------------------------
    Disposable likeAlbum(boolean isLike, LocalMedia localMedia, CallBack<Boolean> callBack);

    // -------------------------------------判断资源是否点赞---------------------------------
    Disposable isLike(LocalMedia localMedia, CallBack<Boolean> callBack);

}
