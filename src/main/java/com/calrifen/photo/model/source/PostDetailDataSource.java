/*
 * Fetches one post's detail by its String id, delivered as a PostDetailBean inside a BaseResponse.
 */
package com.calrifen.photo.model.source;

import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.PostDetailBean;

import io.reactivex.disposables.Disposable;

/**
 * The returned Disposable cancels the pending call.
 */
public interface PostDetailDataSource {

    // --------------------------------------根据postid获取具体内容---------------------------------------------
    Disposable getPostDetail(String postId, CallBack<BaseResponse<PostDetailBean>> callBack);

}
