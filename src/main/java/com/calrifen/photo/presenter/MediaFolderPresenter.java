/*
 * Presenter for the media-folder screen: each view request goes to one of four models (local
 * media, settings, albums, file moves), and the model's callback becomes view updates. Callbacks
 * run after the request returns, so every one checks isViewAttached() before touching the view.
 * The album calls and the media load add their Disposable to the shared mCompositeDisposable from
 * BasePresenter; the moveMedia and delMedia model calls are not added to it. A successful move or
 * album update also posts a ReloadEvent on the default EventBus for any subscriber.
 */
package com.calrifen.photo.presenter;

import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.base.FileCallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaCursorBean;
import com.calrifen.photo.bean.bean.MovePathBean;
import com.calrifen.photo.bean.event.ReloadEvent;
import com.calrifen.photo.bean.realm.AlbumRo;
import com.calrifen.photo.contract.MediaFolderContract;
import com.calrifen.photo.model.AlbumModel;
import com.calrifen.photo.model.LocalMediaModel;
import com.calrifen.photo.model.MoveModel;
import com.calrifen.photo.model.SettingModel;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MediaFolderPresenter extends BasePresenter<MediaFolderContract.View> implements MediaFolderContract.Presenter {
    private LocalMediaModel mLocalMediaModel;
    private SettingModel mSettingModel;
    private AlbumModel mAlbumModel;
    private MoveModel mMoveModel;

    /**
     * The view is attached before the models are built, so the presenter can reach the view from
     * the first callback on.
     */
    public MediaFolderPresenter(MediaFolderContract.View view) {
        attachView(view);
        mLocalMediaModel = new LocalMediaModel();
        mSettingModel = new SettingModel();
        mAlbumModel = new AlbumModel();
        mMoveModel = new MoveModel();
    }

    @Override
    public void getLocalMedia(int pictureMimeType, boolean isMap) {
        Disposable disposable = mLocalMediaModel.loadLocalMedia(pictureMimeType, isMap, new CallBack<MediaCursorBean>() {
            @Override
            public void onSuccess(MediaCursorBean media) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getAlbum() {
        LogUtils.show(getName(), "load album begin !!!");
        Disposable albumDisposable = mAlbumModel.getAlbum(new CallBack<List<AlbumRo>>() {
            @Override
            public void onSuccess(List<AlbumRo> albumRoList) {
                if (isViewAttached()) {
                    getView().showAlbumMedia(albumRoList);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the view still gets a list, an empty one, instead of an error
                // message.
                if (isViewAttached()) {
                    ArrayList<AlbumRo> albumList = new ArrayList<>();
                    getView().showAlbumMedia(albumList);
                }
            }
        });
        mCompositeDisposable.add(albumDisposable);
    }

    @Override
    public void createAlbum(String albumName) {
        AlbumRo albumRo = new AlbumRo();
        // The wall-clock time in milliseconds becomes the new album's id.
        albumRo.setId(System.currentTimeMillis());
        albumRo.setAlbumName(albumName);
        Disposable albumDisposable = mAlbumModel.saveAlbum(albumRo, new CallBack<AlbumRo>() {
            @Override
            public void onSuccess(AlbumRo albumRo) {
                if (isViewAttached()) {
                    // The callback's albumRo is the one the model hands back after saving, which
                    // shadows the local object built above.
                    getView().createAlbumSuccess(albumRo);
                    getView().showMessage(R.string.album_create_success);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(albumDisposable);
    }

    @Override
    public boolean getIgnoreSet() {
        // Synchronous read passed straight through, unlike the callback-based methods.
        return mSettingModel.getIgnoreSet();
    }


    @Override
    public void moveMedia(String targetPath, boolean isCreateFolder, ArrayList<LocalMedia> selectMediaList) {
        if (isViewAttached()) {
            // The progress indicator opens with empty text; onProgress later fills in counts, and
            // both onSuccess and onFailure close it.
            getView().showProgress(true, "");
        }
        mMoveModel.moveMedia(selectMediaList, targetPath,false, new FileCallBack<MovePathBean>() {
            @Override
            public void onSuccess(MovePathBean movePathBean) {
                ReloadEvent reloadEvent = new ReloadEvent();
                // Exactly one flag is set: create when the target folder was newly made, move
                // otherwise.
                if (isCreateFolder) {
                    reloadEvent.setCreate(true);
                } else {
                    reloadEvent.setMove(true);
                }
                // The event carries the model's move result: map data, deleted paths, the target
                // path and the out-media list.
                reloadEvent.setMap(movePathBean.getMap());
                reloadEvent.setDelPath(movePathBean.getDelList());
                reloadEvent.setMovePath(movePathBean.getMovePath());
                reloadEvent.setOutMediaList(movePathBean.getOutMediaList());
                // Posted before the view check, so subscribers get the event even when this view
                // has been detached.
                EventBus.getDefault().post(reloadEvent);
                if (isViewAttached()) {
                    getView().moveSuccess();
                    getView().showProgress(false, "");
                }
            }

            @Override
            public void onProgress(int progress, int total) {
                if (isViewAttached()) {
                    // progress and total fill the import_count format in that order.
                    getView().showProgress(true, String.format(VSApplication.getInstance().getResources().getString(R.string.import_count), progress, total));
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
    public void updateAlbum(Long albumId, ArrayList<LocalMedia> pathList) {
        Disposable albumDisposable = mAlbumModel.updateAlbum(albumId, pathList, new CallBack<AlbumRo>() {
            @Override
            public void onSuccess(AlbumRo albumRo) {
                ReloadEvent reloadEvent = new ReloadEvent();
                // Unlike moveMedia, this event sets only the move flag and carries no paths.
                reloadEvent.setMove(true);
                EventBus.getDefault().post(reloadEvent);
                if (isViewAttached()) {
                    getView().moveSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(albumDisposable);
    }

    @Override
    public void delAlbum(int position, long albumId) {
        Disposable albumDisposable = mAlbumModel.delAlbum(albumId, new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean flag) {
                if (isViewAttached()) {
                    // position and albumId come from the original call, so the view can drop the
                    // matching row.
                    getView().delAlbumSuccess(position, albumId);
                    getView().showMessage(R.string.album_del_success);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(albumDisposable);
    }

    @Override
    public void delMedia(List<LocalMedia> delPathList, int position) {
        // When the list fails the null check nothing runs, and the view gets no callback at all.
        if (GeneralUtils.isNotNull(delPathList)) {
            mLocalMediaModel.delMedia(delPathList, new FileCallBack<List<String>>() {
                @Override
                public void onSuccess(List<String> delPathList) {
                    if (isViewAttached()) {
                        getView().delFolderSuccess(position);
                    }
                }

                @Override
                public void onFailure() {
                    if (isViewAttached()) {
                        getView().showMessage(R.string.album_del_fail);
                    }
                }

                // Progress is ignored here, so deletion from this screen shows no counter.
                @Override
                public void onProgress(int progress, int total) {

                }
            });
        }
    }
}
