/*
 * Presents the recycle bin: it loads the entries and deletes or restores a chosen set through
 * RecycleModel while reporting progress to the view. Delete and restore show a progress text built
 * from a string resource with current and total counts. They hide that text on completion and pass
 * the keys that succeeded to the view. A successful restore also posts a ReloadEvent on the
 * EventBus.
 */
package com.calrifen.photo.presenter;

import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.base.FileCallBack;
import com.calrifen.photo.bean.event.ReloadEvent;
import com.calrifen.photo.bean.realm.RecycleRo;
import com.calrifen.photo.contract.RecycleContract;
import com.calrifen.photo.model.RecycleModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecyclePresenter extends BasePresenter<RecycleContract.View> implements RecycleContract.Presenter{
    private RecycleModel mRecycleModel;

    public RecyclePresenter(RecycleContract.View view){
        attachView(view);
        mRecycleModel = new RecycleModel();
    }

    @Override
    public void getRecycleBin() {
        Disposable disposable = mRecycleModel.getRecycleBin(new CallBack<List<RecycleRo>>() {
            @Override
            public void onSuccess(List<RecycleRo> realmObjects) {
                if(isViewAttached()){
                    // An empty list and a failed load both end in the empty view.
                    if(!realmObjects.isEmpty()){
                        getView().showRecycleBin(realmObjects);
                    }else{
                        getView().setEmptyView();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(isViewAttached()){
                    getView().setEmptyView();
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void delRecycleBin(List<RecycleRo> delData) {
        if(isViewAttached()){
            // Progress starts at zero of the selected count before the model reports anything. For
            // example, ten selected entries give del_tips formatted with 0 and 10.
            getView().showProgress(true, String.format(VSApplication.getInstance().getResources().getString(R.string.del_tips), 0, delData.size()));
        }
        mRecycleModel.delRecycleBin(delData, new FileCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> successKeys) {
                if(isViewAttached()){
                    getView().showProgress(false, "");
                    getView().showMessage(R.string.album_del_success);
                    // Only the keys reported as successful are passed on, so entries that failed
                    // are not handed to the view as done.
                    getView().onDelRestoreSuccess(successKeys);
                }
            }

            @Override
            public void onProgress(int curProgress, int totalProgress) {
                if(isViewAttached()){
                    // Each update reformats the same string with the model's counts, for example 3
                    // and 10 for the third of ten.
                    getView().showProgress(true, String.format(VSApplication.getInstance().getResources().getString(R.string.del_tips), curProgress, totalProgress));
                }
            }

            @Override
            public void onFailure() {
                if(isViewAttached()){
                    getView().showProgress(false, "");
                    getView().showMessage(R.string.album_del_fail);
                }
            }
        });
    }

    @Override
    public void restoreRecycleBin(List<RecycleRo> restoreData) {
        if(isViewAttached()){
            // Restore uses the del_original string for its progress text, starting at zero of the
            // selected count.
            getView().showProgress(true, String.format(VSApplication.getInstance().getResources().getString(R.string.del_original), 0, restoreData.size()));
        }
        mRecycleModel.restoreRecycleBin(restoreData, new FileCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> successKeys) {
                if(isViewAttached()){
                    getView().showProgress(false, "");
                    getView().onDelRestoreSuccess(successKeys);

                    // The reload event is posted inside the attached-view check, so it is skipped
                    // when the view has already detached.
                    ReloadEvent reloadEvent = new ReloadEvent();
                    reloadEvent.setReload(true);
                    EventBus.getDefault().post(reloadEvent);
                }
            }

            @Override
            public void onProgress(int curProgress, int totalProgress) {
                if(isViewAttached()){
                    getView().showProgress(true, String.format(VSApplication.getInstance().getResources().getString(R.string.del_original), curProgress, totalProgress));
                }
            }

            @Override
            public void onFailure() {
                if(isViewAttached()){
                    // A failed restore hides the progress and shows a message, but passes no keys
                    // to the view.
                    getView().showProgress(false, "");
                    getView().showMessage(R.string.album_restore_fail);
                }
            }
        });
    }
}
