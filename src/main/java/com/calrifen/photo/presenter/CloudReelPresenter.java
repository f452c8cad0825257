/*
 * Loads the cloud reel stream page by page through CloudModel and drives the view's list and
 * load-more states. Each call checks first whether a request is allowed. A successful reply then
 * fills the list, ends paging or shows the empty state, depending on what came back. The request's
 * disposable is added to the presenter's composite disposable.
 */
package com.calrifen.photo.presenter;

import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.param.ReelParam;
import com.calrifen.photo.bean.response.ReelResp;
import com.calrifen.photo.contract.CloudReelContract;
import com.calrifen.photo.model.CloudModel;
import com.calrifen.photo.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class CloudReelPresenter extends BasePresenter<CloudReelContract.View> implements CloudReelContract.Presenter{

    private CloudModel mCloudModel;

    public CloudReelPresenter(CloudReelContract.View view) {
        attachView(view);
        mCloudModel = new CloudModel();
    }

    @Override
    public void getScrollStream(final ReelParam reelParam, int refreshType) {
        // Only page "0" or a refreshType of 1 reaches the server. For example, page "2" with
        // refreshType 0 ends load-more at once and sends no request.
        if (!reelParam.getPage().equals("0") && refreshType != 1) {
            if (isViewAttached()) {
                getView().onLoadMoreEnd();
            }
            return;
        }

        Disposable disposable = mCloudModel.getScrollStream(reelParam, new CallBack<BaseResponse<ReelResp>>() {
            @Override
            public void onSuccess(BaseResponse<ReelResp> response) {
                if (isViewAttached()) {
                    // The pending load-more is completed before any content is handled, so the
                    // spinner stops even when the list turns out empty.
                    getView().onLoadMoreComplete();
                    if (GeneralUtils.isNotNull(response.getResult().getList()) && isViewAttached()) {
                        // Passes the items, the more_page value and the current page as a string,
                        // plus whether this was the first page, so the view can replace the list
                        // or append to it.
                        getView().showReel(response.getResult().getList(), response.getResult().getMore_page(),
                                String.valueOf(response.getResult().getCurpage()), reelParam.getPage().equals("0"));

                        // A short first page means there are no more pages. For example, 25 items
                        // on page "0" ends load-more, while 40 leaves it open.
                        if (reelParam.getPage().equals("0") && response.getResult().getList().size() < 40) {
                            getView().onLoadMoreEnd();
                        }
                    } else {
                        // When isNotNull rejects the list, load-more is ended and the empty state
                        // is shown, whichever page was asked for.
                        if (isViewAttached()) {
                            getView().onLoadMoreEnd();
                            getView().onLoadEmpty();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    // A failure on a later page switches to the load-more failure state. Page 0
                    // only shows the message.
                    if (!reelParam.getPage().equals("0")) {
                        getView().onLoadMoreFail();
                    } else {
                        getView().showMessage(msg);
                    }
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
