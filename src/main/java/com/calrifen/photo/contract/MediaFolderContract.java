/*
 * Folder and album contract: the presenter loads local folders by type, lists, creates, updates
 * and deletes albums, moves media and deletes media. The view gets folder lists, album lists,
 * progress with a tip text and per-action success callbacks.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.LocalMediaFolder;
import com.calrifen.photo.bean.realm.AlbumRo;

import java.util.ArrayList;
import java.util.List;

public interface MediaFolderContract {

    interface View extends BaseView {
        void showFolderMedia(ArrayList<LocalMediaFolder> mediaFolders);

        void setEmptyView();

        void showProgress(boolean isShow, String tips);

        void showAlbumMedia(List<AlbumRo> albumRoList);

        void createAlbumSuccess(AlbumRo albumRo);

        void delFolderSuccess(int position);

        void moveSuccess();

        /**
         * delAlbum passes both position and id through to this callback, so the view can remove
         * the row and match it to the stored album.
         */
        void delAlbumSuccess(int position, long id);
    }

    interface Presenter {

        /**
         * isReload lets the caller ask for a fresh load rather than a reuse of earlier results.
         */
        void getLocalMedia(int type, boolean isReload);

        void getAlbum();

        void createAlbum(String name);

        /**
         * Adds the selected media to the album with this id.
         */
        void updateAlbum(Long id, ArrayList<LocalMedia> mSelectList);

        void moveMedia(String path, boolean isShow, ArrayList<LocalMedia> selectList);

        void delAlbum(int position, long id);

        void delMedia(List<LocalMedia> mLocalMedias, int style);

        /**
         * Answers synchronously from a stored setting.
         */
        boolean getIgnoreSet();
    }
}
