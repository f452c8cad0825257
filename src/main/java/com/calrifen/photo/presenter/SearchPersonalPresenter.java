/*
 * Runs a personal search through CloudModel and sends the grouped results to the view. doSearch
 * fills a SearchParam with the user's token and id and always asks for page "0" with an empty
 * type. The callback walks the returned groups, forwards each one whose type is "post", and shows
 * the no-result view when no post data came back.
 */
package com.calrifen.photo.presenter;

import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.SearchBean;
import com.calrifen.photo.bean.bean.SearchResultBean;
import com.calrifen.photo.bean.param.SearchParam;
import com.calrifen.photo.contract.SearchPersonalContract;
import com.calrifen.photo.model.CloudModel;
import com.calrifen.photo.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchPersonalPresenter extends BasePresenter<SearchPersonalContract.View>
        implements SearchPersonalContract.Presenter {
    private CloudModel mCloudModel;

    public SearchPersonalPresenter(SearchPersonalContract.View view) {
        this.attachView(view);
        mCloudModel = new CloudModel();
    }

    @Override
    public void doSearch(String searchInput, boolean tab) {
        SearchParam param = new SearchParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setKey(searchInput);
        param.setType("");
        param.setPage(String.valueOf(0));
        Disposable disposable = mCloudModel.doSearchPersonal(param, new CallBack<BaseResponse<List<SearchBean<SearchResultBean>>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SearchBean<SearchResultBean>>> data) {
                // If the result fails isNotNull, neither posts nor the no-result view are shown.
                if (GeneralUtils.isNotNull(data.getResult())) {
                    // The flag starts true, so a result with no "post" group shows the no-result
                    // view. Groups of other types are skipped. Each post group overwrites the
                    // flag, so when there are several post groups only the last one decides.
                    boolean isNoData = true;
                    for (SearchBean<SearchResultBean> msg:data.getResult()
                         ) {
                        if (msg.getType().equals("post")) {
                            if (isViewAttached()) {
                                isNoData = GeneralUtils.isNull(msg.getData());
                                getView().showPost(msg);
                            }
                        }
                    }
                    if (isNoData) {
                        if (isViewAttached()) {
                            getView().showNoResultView();
                        }
                    }

                }
            }
            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    // Failure code 1 switches the view to its error state; any other code shows
                    // the message text that came with the failure.
                    if (code== 1) {
                        getView().showErrorView();
                    } else {
                        getView().showMessage(msg);
                    }
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
