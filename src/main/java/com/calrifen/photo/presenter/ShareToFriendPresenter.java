/*
 * Fetches invitation details for the share-with-friends screen. getInvite asks ShareToFriendsModel
 * for the invite, passes only the response's result payload to the view if the view is still
 * attached, and adds the request's Disposable to mCompositeDisposable.
 */
package com.calrifen.photo.presenter;

import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.ShareBean;
import com.calrifen.photo.contract.ShareToFriendContract;
import com.calrifen.photo.model.ShareToFriendsModel;

import io.reactivex.disposables.Disposable;

public class ShareToFriendPresenter extends BasePresenter<ShareToFriendContract.View>
        implements ShareToFriendContract.Presenter {
    private ShareToFriendsModel mShareToFriendsModel;

    public ShareToFriendPresenter(ShareToFriendContract.View view) {
        this.attachView(view);
        mShareToFriendsModel = new ShareToFriendsModel();
    }

    @Override
    public void getInvite() {
        Disposable disposable = mShareToFriendsModel.getInvite(new CallBack<BaseResponse<ShareBean>>() {
            @Override
            public void onSuccess(BaseResponse<ShareBean> shareBeanBaseResponse) {
                if (isViewAttached()) {
                    // Only the payload reaches the view; the response code and message are not
                    // read.
                    getView().setInvite(shareBeanBaseResponse.getResult());
                }
            }

            // Failures leave the view unchanged.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }
}
