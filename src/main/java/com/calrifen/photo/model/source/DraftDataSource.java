/*
 * Manages drafts: checking whether any exist, listing them, loading one by post id into a
 * PostStateBean, saving or updating one from a PubBean, and deleting one. A draft is read by a
 * String post id but deleted by a numeric draft id, so callers need both. haveDraft reports an
 * Integer rather than a boolean.
 */
package com.calrifen.photo.model.source;

import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.PostStateBean;
import com.calrifen.photo.bean.bean.PubBean;
import com.calrifen.photo.bean.realm.DraftRo;
import com.calrifen.photo.bean.realm.PostNormalRo;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * updateVideoProgressPath takes no callback, so its returned Disposable is the only handle the
 * caller gets on that work.
 */
public interface DraftDataSource {

    // -----------------------------------------判断是否存在草稿-------------------------------------------
    Disposable haveDraft(CallBack<Integer> callBack);

    // ----------------------------------------获取草稿列表-------------------------------------------
    Disposable getDraft(CallBack<List<DraftRo>> callBack);

    // ----------------------------------------获取单个草稿------------------------------------------
    Disposable getPost(String postId, CallBack<PostStateBean> callBack);

    // ---------------------------------------输入新草稿/更新草稿-----------------------------------------------
    Disposable saveDraft(PubBean pubBean, CallBack<PostNormalRo> callBack);

    // ---------------------------------------删除草稿---------------------------------------------
    Disposable delDraft(long draftId, CallBack<Boolean> callBack);

    // -----------------------------------------更新视频处理路径-------------------------------------------
    Disposable updateVideoProgressPath(String newVideoPath, String oldVideoPath);

}
