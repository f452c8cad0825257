/*
 * Loads local media as lists, groups it by folder, picks out items with location data, turns a
 * path or an id into a LocalMedia, and deletes files. The three loadLocalMedia overloads return a
 * Disposable, while loadMediaFolder, loadMedia and loadGPSMedia return void and give the caller no
 * cancel handle. Current selections arrive as maps keyed by String, except one overload keyed by
 * Long. The two converters return directly and throw on failure instead of using a callback.
 */
package com.calrifen.photo.model.source;

import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.base.FileCallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaCursorBean;
import com.calrifen.photo.bean.response.MediaFolderResp;
import com.calrifen.photo.bean.response.MediaGpsResp;
import com.calrifen.photo.bean.response.MediaResp;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * delMedia reports through a FileCallBack carrying a list of strings rather than a plain CallBack.
 */
public interface LocalMediaDataSource {

    // 获取media数据列表
    Disposable loadLocalMedia(int cb, boolean isLimit, CallBack<MediaCursorBean> callBack);

    // 获取本地文件夹和其对应文件夹下的媒体
    void loadMediaFolder(int cb, HashMap<String, LocalMedia> selectList, CallBack<MediaFolderResp> callBack);

    // 根据条件加载本地media数据
    Disposable loadLocalMedia(String folderPath, int cb, boolean isLimit, CallBack<MediaCursorBean> callBack);

    // 根据条件加载本地media数据
    void loadMedia(int cb, int pageSize, String folderPath, HashMap<String, LocalMedia> selectList,
                   CallBack<MediaResp> callBack);

    // 根据条件加载本地media数据
    Disposable loadLocalMedia(String folderPath, int cb, boolean isLimit, HashMap<Long, LocalMedia> selectList,
                              CallBack<MediaCursorBean> callBack);

    // 查询所有有地址Id
    void loadGPSMedia(int cb, int pageSize, HashMap<String, LocalMedia> selectList, CallBack<MediaGpsResp> callBack);

    // 根据path 转 localMedia
    LocalMedia loadMediaByPath(String newPath, String oldPath) throws Exception;

    // 根据Id 转 localMedia
    LocalMedia loadMediaByID(long mid, String mimeType) throws Exception;

    // 删除本地文件
    void delMedia(List<LocalMedia> delList, FileCallBack<List<String>> callBack);

}
