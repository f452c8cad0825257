/*
 * Presenter for the import screen that moves selected media into a folder, adds media to an album,
 * stores media into a vault, and saves original paths, using MoveModel, AlbumModel and
 * PhotoVaultModel. The long operations show a progress indicator first, and each model callback
 * hides it and then reports success or failure to the view. Every callback checks isViewAttached
 * before touching the view. Move and vault results are also broadcast as a ReloadEvent on the
 * default EventBus. The album and original-path calls return Disposables that go into
 * mCompositeDisposable.
 */
package com.calrifen.photo.presenter;

import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.base.FileCallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MovePathBean;
import com.calrifen.photo.bean.event.ReloadEvent;
import com.calrifen.photo.bean.realm.AlbumRo;
import com.calrifen.photo.bean.realm.PhotoVaultPathRo;
import com.calrifen.photo.contract.ImportContract;
import com.calrifen.photo.model.AlbumModel;
import com.calrifen.photo.model.MoveModel;
import com.calrifen.photo.model.PhotoVaultModel;
import com.calrifen.photo.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImportPresenter extends BasePresenter<ImportContract.View> implements ImportContract.Presenter {
    /**
     * Each model is created once in the constructor and serves every call on this presenter.
     */
    private MoveModel mMoveModel;
    private AlbumModel mAlbumModel;
    private PhotoVaultModel mPhotoVaultModel;

    public ImportPresenter(ImportContract.View view) {
        attachView(view);
        mMoveModel = new MoveModel();
        mAlbumModel = new AlbumModel();
        mPhotoVaultModel = new PhotoVaultModel();
    }

    @Override
    public void moveMedia(String filePath, boolean isCreat, ArrayList<LocalMedia> selectPath) {
        // Passing true with an empty text shows the indicator without a count until the first
        // onProgress arrives.
        if (isViewAttached())
            getView().showProgress(true,"");
        // The third argument is false here; saveVault makes the same model call with true.
        mMoveModel.moveMedia(selectPath, filePath, false, new FileCallBack<MovePathBean>() {
            @Override
            public void onSuccess(MovePathBean movePathBean) {
                if (isViewAttached()) {
                    getView().moveSuccess();
                    getView().showProgress(false, "");
                    // The event sets the create flag or the move flag, chosen by isCreat, and
                    // never both.
                    ReloadEvent reloadEvent = new ReloadEvent();
                    if (isCreat)
                        reloadEvent.setCreate(true);
                    else
                        reloadEvent.setMove(true);
                    // The event carries the model's map, deleted paths, moved paths and out-media
                    // list unchanged.
                    reloadEvent.setMap(movePathBean.getMap());
                    reloadEvent.setDelPath(movePathBean.getDelList());
                    reloadEvent.setMovePath(movePathBean.getMovePath());
                    reloadEvent.setOutMediaList(movePathBean.getOutMediaList());
                    // The event is posted only while the view is attached, so a move that finishes
                    // after detach posts nothing.
                    EventBus.getDefault().post(reloadEvent);
                }
            }

            @Override
            public void onProgress(int percent, int totalProgress) {
                if (isViewAttached()) {
                    // import_count is formatted with percent first and totalProgress second, so 3
                    // and 10 fill its two placeholders in that order.
                    getView().showProgress(true, String.format(VSApplication.getInstance().getResources().getString(R.string.import_count), percent, totalProgress));
                }
            }

            @Override
            public void onFailure() {
                if (isViewAttached()) {
                    getView().showProgress(false, "");
                }
            }
        });
    }

    @Override
    public void updateAlbum(Long albumId, ArrayList<LocalMedia> selectMediaList) {
        if (isViewAttached())
            getView().showProgress(true,"");
        // The subscription is kept in mCompositeDisposable together with this presenter's other Rx
        // work.
        Disposable disposable = mAlbumModel.updateAlbum(albumId, selectMediaList,
                new CallBack<AlbumRo>() {
                    @Override
                    public void onSuccess(AlbumRo albumRo) {
                        if (isViewAttached()) {
                            getView().moveSuccess();
                            getView().showProgress(false, "");
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        if (isViewAttached()) {
                            getView().showMessage(errorMsg);
                            getView().showProgress(false, "");
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveVault(String vaultPath, String filePath, ArrayList<LocalMedia> selectPath) {
        if (isViewAttached())
            getView().showProgress(true,"");
        mMoveModel.moveMedia(selectPath, filePath, true, new FileCallBack<MovePathBean>() {
            @Override
            public void onSuccess(MovePathBean movePathBean) {
                // Each returned path record gets vaultPath as its photo name before the view sees
                // it. This runs even when the view is detached and is skipped when
                // GeneralUtils.isNotNull rejects the list.
                if (GeneralUtils.isNotNull(movePathBean.getPathList())) {
                    for (PhotoVaultPathRo photoVaultPathRo : movePathBean.getPathList()) {
                        photoVaultPathRo.setPhotoName(vaultPath);
                    }
                }
                if (isViewAttached()) {
                    getView().saveVaultSuccess(movePathBean);
                    getView().showProgress(false, "");
                    // Unlike moveMedia, this event sets only the delete flag and the deleted
                    // paths.
                    ReloadEvent reloadEvent = new ReloadEvent();
                    reloadEvent.setDelete(true);
                    reloadEvent.setDelPath(movePathBean.getDelList());
                    EventBus.getDefault().post(reloadEvent);
                }
            }

            @Override
            public void onProgress(int percent, int totalProgress) {
                if (isViewAttached()) {
                    getView().showProgress(true, String.format(VSApplication.getInstance().getResources().getString(R.string.import_count), percent, totalProgress));
                }
            }

            @Override
            public void onFailure() {
                if (isViewAttached()) {
                    getView().showProgress(false, "");
                }
            }
        });
    }

    /**
     * No progress is shown here. Success reports moveSuccess, while failure shows the fixed
     * folder_import_fail string in place of errorMsg.
     */
    @Override
    public void saveOriginalPath(List<PhotoVaultPathRo> pathList) {
        Disposable disposable = mPhotoVaultModel.saveOriginalPath(pathList,
                new CallBack<List<PhotoVaultPathRo>>() {
                    @Override
                    public void onSuccess(List<PhotoVaultPathRo> data) {
                        if (isViewAttached()) {
                            getView().moveSuccess();
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        if (isViewAttached()) {
                            getView().showMessage(R.string.folder_import_fail);
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }
}
