/*
 * Sends a report on a post or discussion and tells the view the outcome. Content failing
 * GeneralUtils.isNotNull gets the report_hint message and no request is made. Otherwise a
 * ReportParam with the current user's token and id goes to ReportModel.
 */
package com.calrifen.photo.presenter;

import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.event.ReportEvent;
import com.calrifen.photo.bean.param.ReportParam;
import com.calrifen.photo.contract.ReportContract;
import com.calrifen.photo.model.ReportModel;
import com.calrifen.photo.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class ReportPresenter extends BasePresenter<ReportContract.View> implements ReportContract.Presenter{
    private ReportModel mModel;

    public ReportPresenter(ReportContract.View view){
        attachView(view);

        mModel = new ReportModel();
    }

    @Override
    public void report(String postId, String discussId, String content) {
        if(GeneralUtils.isNotNull(content)){
            // The post id and discuss id go into the request exactly as given, alongside the
            // current user's token and id.
            ReportParam reportParam = new ReportParam();
            reportParam.setToken(VSApplication.getUserToken());
            reportParam.setUser_id(VSApplication.getUserId_2());
            reportParam.setPost_id(postId);
            reportParam.setDiscuss_id(discussId);
            reportParam.setReportcontent(content);
            Disposable disposable = mModel.report(reportParam, new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    // Only response code 1 posts a ReportEvent for the post, and it is posted even
                    // when the view has detached. Any other code still passes the server message
                    // to reportSuccess.
                    if(baseResponse.getCode() == 1){
                        EventBus.getDefault().post(new ReportEvent(postId));
                    }
                    if(isViewAttached()){
                        getView().reportSuccess(baseResponse.getMsg());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if(isViewAttached()){
                        // On failure, the message passed to onFailure is shown unchanged.
                        getView().showMessage(msg);
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        }else{
            if(isViewAttached()){
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.report_hint));
            }
        }
    }
}
