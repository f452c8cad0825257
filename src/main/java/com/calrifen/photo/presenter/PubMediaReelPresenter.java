/*
 * Pages through local media of one MIME type via LocalMediaModel and hands each page to the
 * attached PubMediaReelContract.View, or shows its empty view on failure.
 */
package com.calrifen.photo.presenter;

import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.response.MediaResp;
import com.calrifen.photo.contract.PubMediaReelContract;
import com.calrifen.photo.model.LocalMediaModel;

import java.util.HashMap;

public class PubMediaReelPresenter extends BasePresenter<PubMediaReelContract.View> implements PubMediaReelContract.Presenter {

    private LocalMediaModel mLocalMediaModel;

    public PubMediaReelPresenter(PubMediaReelContract.View view) {
        attachView(view);

        mLocalMediaModel = new LocalMediaModel();
    }

    @Override
    public void loadMedia(int page, int mimeType, HashMap<String, LocalMedia> selectedMediaMap) {
        // Makes the same model call as the folder presenter's bucket load but passes an empty
        // string as the bucket id, and the selected-media map goes with every page request.
        mLocalMediaModel.loadMedia(page, mimeType, "", selectedMediaMap, new CallBack<MediaResp>() {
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
