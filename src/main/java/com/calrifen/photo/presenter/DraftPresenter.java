/*
 * Lists and deletes saved drafts through DraftModel and reads the save-draft setting through
 * SettingModel. Both draft requests report back to the view only while it is attached. A failed
 * list load shows the empty view, not an error message. Their disposables go into the presenter's
 * composite disposable.
 */
package com.calrifen.photo.presenter;

import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.realm.DraftRo;
import com.calrifen.photo.contract.DraftContract;
import com.calrifen.photo.model.DraftModel;
import com.calrifen.photo.model.SettingModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class DraftPresenter extends BasePresenter<DraftContract.View> implements DraftContract.Presenter{

    private DraftModel mDraftModel;
    private SettingModel mSettingModel;

    public DraftPresenter(DraftContract.View view) {
        attachView(view);
        mDraftModel = new DraftModel();
        mSettingModel = new SettingModel();
    }

    /**
     * The list of DraftRo records is passed to the view as it arrives, with no filtering here.
     */
    @Override
    public void getDraftList() {
        Disposable disposable = mDraftModel.getDraft(new CallBack<List<DraftRo>>() {
            @Override
            public void onSuccess(List<DraftRo> response) {
                if (isViewAttached()) {
                    getView().showDraft(response);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    // A failure shows the empty view and no message, so the user sees no drafts
                    // instead of an error.
                    getView().showEmpty();
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * The id selects the stored draft to delete. The position is only echoed back so the view can
     * remove that row.
     */
    @Override
    public void delDraft(long id, int position) {
        Disposable disposable = mDraftModel.delDraft(id, new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                if (isViewAttached()) {
                    getView().delDraftSuccess(position);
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

    /**
     * Reads the setting synchronously from SettingModel, with no request and no callback.
     */
    @Override
    public boolean getSaveDraft() {
        return mSettingModel.getSaveDraftSet();
    }
}
