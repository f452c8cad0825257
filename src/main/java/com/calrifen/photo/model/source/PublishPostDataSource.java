/*
 * Supports publishing a post: checking link state, checking whether a post can be published,
 * compressing images and video, attaching location and a cover to video, sending the post, and
 * keeping tag search history. Both compression methods take the post id and username and report
 * through a ProgressCallBack, returning void, so callers can follow progress but cannot cancel
 * through a Disposable. Video compression yields a String, while image compression yields an
 * UploadFileRo list. Tags are stored with savePreTagLocal, which has no callback, and read back
 * with getHistoryTags.
 */
package com.calrifen.photo.model.source;

import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.base.ProgressCallBack;
import com.calrifen.photo.bean.bean.PostStateBean;
import com.calrifen.photo.bean.realm.PostNormalRo;
import com.calrifen.photo.bean.realm.UploadFileRo;
import com.calrifen.photo.bean.response.CheckPublishResp;
import com.calrifen.photo.bean.response.PubPostResp;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * getVideoLocation and saveVideoCover both work from a PostNormalRo, returning an UploadFileRo and
 * a PostNormalRo respectively.
 */
public interface PublishPostDataSource {

    // ------------------------------------检查推流状态---------------------------------
    Disposable checkLink(CallBack<String> callBack);

    // --------------------------------------发布帖子-------------------------------------------
    Disposable publishPost(PostStateBean postStateBean, CallBack<PubPostResp> callBack);

    // --------------------------------------图片压缩-------------------------------------------
    void compressImage(String postId, String username, List<UploadFileRo> uploadFileList, ProgressCallBack<List<UploadFileRo>> callBack);

    // --------------------------------------视频压缩-------------------------------------------
    void compressVideo(String postId, String username, ProgressCallBack<String> callBack);

    // --------------------------------------视频加定位-------------------------------------------
    Disposable getVideoLocation(PostNormalRo postNormalRo, CallBack<UploadFileRo> callBack);

    // --------------------------------------保存视频封面-------------------------------------------
    Disposable saveVideoCover(PostNormalRo postNormalRo, String videoCoverPath, CallBack<PostNormalRo> callBack);

    // --------------------------------------保存发布页标签栏搜索的历史记录-------------------------------------------
    void savePreTagLocal(List<String> tags);

    // --------------------------------------查询发布页标签栏的历史记录-------------------------------------------
    Disposable getHistoryTags(CallBack<List<String>> callBack);

    // --------------------------------------检查图片或视频是否可以发布-------------------------------------------
    Disposable checkPublish(String postId, CallBack<CheckPublishResp> callBack);

}
