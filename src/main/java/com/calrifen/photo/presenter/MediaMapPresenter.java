/*
 * Presenter for the map screen: it loads local media through LocalMediaModel and shows the marker
 * set for the requested media type. It also deletes a selection of media with progress feedback.
 * Results arrive in callbacks after the call returns, so each view update is guarded by
 * isViewAttached(). The load's Disposable is added to the shared mCompositeDisposable from
 * BasePresenter; the delete call is not.
 */
package com.calrifen.photo.presenter;

import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.base.FileCallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaCursorBean;
import com.calrifen.photo.contract.MediaMapContract;
import com.calrifen.photo.model.LocalMediaModel;
import com.calrifen.photo.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MediaMapPresenter extends BasePresenter<MediaMapContract.View> implements MediaMapContract.Presenter {

    private LocalMediaModel mLocalMediaModel;

    public MediaMapPresenter(MediaMapContract.View view) {
        attachView(view);
        mLocalMediaModel = new LocalMediaModel();
    }

    @Override
    public void getLocalMedia(final int pictureMimeType) {
        // true is the same flag MediaFolderPresenter passes as isMap.
        Disposable disposable = mLocalMediaModel.loadLocalMedia(pictureMimeType, true, new CallBack<MediaCursorBean>() {
            @Override
            public void onSuccess(MediaCursorBean bean) {
                // Logged before the attach check, so this runs even when the view is gone.
                LogUtils.show(getName(), "clusterItemList.size() ; " + bean.getClusterItems().size());
                if (isViewAttached()) {
                    // 0 = all, 1 = image, 2 = video, 4 = VR
                    switch (pictureMimeType) {
                        // Any type outside 0, 1, 2 and 4 matches no case, and no markers are
                        // shown.
                        case 1:
                            getView().showMarkers(bean.getImageClusters());
                            break;
                        case 2:
                            getView().showMarkers(bean.getVideoClusters());
                            break;
                        case 0:
                            getView().showMarkers(bean.getClusterItems());
                            break;
                        case 4:
                            getView().showMarkers(bean.getVrClusters());
                            break;
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void delMedia(ArrayList<LocalMedia> delPathList) {
        if (isViewAttached()) {
            // The indicator opens with empty text; onProgress adds counts, and success or failure
            // closes it.
            getView().showProgress(true, "");
        }
        mLocalMediaModel.delMedia(delPathList, new FileCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> deletedList) {
                if (isViewAttached()) {
                    // The caller's list is emptied before the view is told, so the view sees a
                    // cleared selection; if the view is detached, the list stays as it was.
                    delPathList.clear();
                    getView().delMediaSuccess();
                    getView().showProgress(false, "");
                }
            }

            @Override
            public void onProgress(int progress, int total) {
                if (isViewAttached()) {
                    // progress and total fill the del_tips format in that order.
                    getView().showProgress(true, String.format(VSApplication.getInstance().getResources().getString(R.string.del_tips), progress, total));
                }
            }

            @Override
            public void onFailure() {
                if (isViewAttached()) {
                    // The message comes first and the indicator is closed after it, the same
                    // closing step as on success.
                    getView().showMessage(R.string.album_del_fail);
                    getView().showProgress(false, "");
                }
            }
        });
    }

}
