/*
 * Checks the server for a newer app version and asks the view to offer it. The build's
 * PHOTO_CHANNEL meta-data decides whether the check runs at all. The reply from UpdateVersionModel
 * either opens an update dialog or shows the server's message, and the request's disposable goes
 * into the presenter's composite disposable.
 */
package com.calrifen.photo.presenter;

import android.text.TextUtils;

import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.response.UpdateResp;
import com.calrifen.photo.contract.AboutContract;
import com.calrifen.photo.model.UpdateVersionModel;
import com.calrifen.photo.service.DownloadService;
import com.calrifen.photo.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class AboutPresenter extends BasePresenter<AboutContract.View> implements AboutContract.Presenter{

    private UpdateVersionModel mUpdateVersionModel;

    public AboutPresenter(AboutContract.View view) {
        attachView(view);
        mUpdateVersionModel = new UpdateVersionModel();
    }

    @Override
    public void getUpdateVersion() {
        String channel = GeneralUtils.getAppMetaData(VSApplication.getInstance(), "PHOTO_CHANNEL");
        // Builds whose channel is "google" never send the update request and never show anything.
        if (!channel.equals("google")) {
            Disposable disposable = mUpdateVersionModel.getUpdateVersion(new CallBack<UpdateResp>() {
                @Override
                public void onSuccess(UpdateResp updateResp) {
                    // Code 1 can open a dialog, code 0 only shows the message, and any other code
                    // is ignored.
                    if (updateResp.getCode() == 1 && isViewAttached()) {
                        // A dialog needs three things: a download URL, no download already running
                        // in DownloadService, and an update type of "remind" or "force".
                        if (!TextUtils.isEmpty(updateResp.getDownload_url()) &&
                                !DownloadService.isDownload && (updateResp.getUpdate_type().equals("remind") || updateResp.getUpdate_type().equals("force"))) {
                            // The first argument is true for "remind" and false for "force", so
                            // the view can tell an optional update from a required one.
                            getView().showUpdateDialog(updateResp.getUpdate_type().equals("remind"), updateResp.getDownload_url(),
                                    updateResp.getMsg());
                        }
                    } else if (updateResp.getCode() == 0 && isViewAttached()) {
                        getView().showMessage(updateResp.getMsg());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (isViewAttached()) {
                        getView().showMessage(msg);
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        }
    }
}
