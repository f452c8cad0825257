/*
 * Loads local media for a picker through LocalMediaModel: first the folders for a MIME type, then
 * pages of media inside one bucket. The map of media already selected goes down with each request.
 * Results reach the attached PubMediaFolderContract.View only while isViewAttached holds, and any
 * failure shows its empty view.
 */
package com.calrifen.photo.presenter;

import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.response.MediaFolderResp;
import com.calrifen.photo.bean.response.MediaResp;
import com.calrifen.photo.contract.PubMediaFolderContract;
import com.calrifen.photo.model.LocalMediaModel;

import java.util.HashMap;

public class PubMediaFolderPresenter extends BasePresenter<PubMediaFolderContract.View> implements PubMediaFolderContract.Presenter {

    private LocalMediaModel mLocalMediaModel;

    public PubMediaFolderPresenter(PubMediaFolderContract.View view) {
        attachView(view);

        mLocalMediaModel = new LocalMediaModel();
    }

    @Override
    public void loadMediaFolder(int mimeType, HashMap<String, LocalMedia> selectedMediaMap) {
        // On success only the folder list from MediaFolderResp is shown. On failure the code and
        // message are dropped and the empty view is shown.
        mLocalMediaModel.loadMediaFolder(mimeType, selectedMediaMap, new CallBack<MediaFolderResp>() {
            @Override
            public void onSuccess(MediaFolderResp result) {
                if (isViewAttached()) {
                    getView().showMediaFolder(result.getList());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getView().showEmptyView();
                }
            }
        });
    }

    @Override
    public void loadMediaBucket(int page, int mimeType, String bucket_id, HashMap<String, LocalMedia> selectedMediaMap) {
        // The page number and the more-page flag are read back from MediaResp and passed to
        // showMedia together with that page's list.
        mLocalMediaModel.loadMedia(page, mimeType, bucket_id, selectedMediaMap, new CallBack<MediaResp>() {
            @Override
            public void onSuccess(MediaResp result) {
                if (isViewAttached()) {
                    getView().showMedia(result.getPage(), result.isMorePage(), result.getList());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getView().showEmptyView();
                }
            }
        });
    }
}
