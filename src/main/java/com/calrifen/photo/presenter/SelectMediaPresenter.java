/*
 * Loads one page of local media that carries GPS data and gives it to the view as map markers.
 * loadGPSMedia passes the page, page size and current selection map to LocalMediaModel. On success
 * it returns the page number, a more-pages flag and the cluster items, which let the view ask for
 * the next page. No Disposable is kept for this load.
 */
package com.calrifen.photo.presenter;

import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.response.MediaGpsResp;
import com.calrifen.photo.contract.SelectMediaContract;
import com.calrifen.photo.model.LocalMediaModel;

import java.util.HashMap;

public class SelectMediaPresenter extends BasePresenter<SelectMediaContract.View>
        implements SelectMediaContract.Presenter {
    private LocalMediaModel mLocalMediaModel;

    public SelectMediaPresenter(SelectMediaContract.View view) {
        this.attachView(view);
        mLocalMediaModel = new LocalMediaModel();
    }

    @Override
    public void loadGPSMedia(int page, int pageSize, HashMap<String, LocalMedia> selectMap) {
        mLocalMediaModel.loadGPSMedia(page, pageSize, selectMap, new CallBack<MediaGpsResp>() {
            @Override
            public void onSuccess(MediaGpsResp mediaGpsResp) {
                if (isViewAttached()) {
                    getView().showMarkers(mediaGpsResp.getPage(), mediaGpsResp.isMorePage(), mediaGpsResp.getClusterItemList());
                }
            }

            // Failures are not reported to the view.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
