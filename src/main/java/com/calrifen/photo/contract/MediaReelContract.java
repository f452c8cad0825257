/*
 * Reel contract for viewing media from a path, an album or a vault. It covers deleting albums and
 * media, renaming albums, finding and restoring older private photos, and recording and restoring
 * original paths. Two settings are answered synchronously. The view gets the media with its column
 * counts, date groups, per-type lists when loading is done, and a callback for each action.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaDateBean;
import com.calrifen.photo.bean.bean.MovePathBean;
import com.calrifen.photo.bean.realm.PhotoVaultPathRo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface MediaReelContract {

    interface View extends BaseView {
        /**
         * Delivers the media type, the selection and three column counts: reel, time reel and
         * main.
         */
        void showLocalMedia(int type, ArrayList<LocalMedia> mSelectList, int reelRow, int reelTimeRow, int mainRow);

        void showReelDate(List<MediaDateBean> mDateBeanList);

        /**
         * Loaded media arrives split into four lists: photo, video, mixed and VR.
         */
        void showLoadDone(ArrayList<LocalMedia> mLocalPhoto,  ArrayList<LocalMedia> mLocalVideo, ArrayList<LocalMedia> mLocalPro,ArrayList<LocalMedia> mLocalVR);

        void setEmptyView();

        void delAlbumSuccess();

        void getOriginalPathSuccess(List<PhotoVaultPathRo> pathList);

        void showProgress(boolean isShow, String tips);

        void delMediaSuccess();

        void renameAlbumSuccess(String name);

        void haveOldPrivacyPhoto(List<File> folders);

        void showOldMedia(MovePathBean movePathBean);

        void originalMediaSuccess();

        void restoreOldMediaSuccess();
    }

    interface Presenter {

        /**
         * originalPath maps ids to media, and isFromAlbum separates album sources from folder
         * sources.
         */
        void getLocalMedia(String path, int type, boolean isFromAlbum,HashMap<Long, LocalMedia> originalPath);

        void delAlbum(long id);

        void searchOldPrivacyPhoto();

        /**
         * Takes the folders found by the search and a password for restoring them.
         */
        void originalOldPrivacyPhoto(List<File> folders, String password);

        /**
         * Both setting checks return at once instead of going through a view callback.
         */
        boolean getIgnoreSet();

        boolean getVRTipsSet();

        void getAlbumMedia(Long albumId, int type);

        void getVaultMedia(String path, int type);

        void renameAlbum(long albumId, String name);

        void delMedia(ArrayList<LocalMedia> mLocalPhoto);

        void delAlbumMedia(Long albumId, ArrayList<LocalMedia> mSelectList);

        /**
         * The original paths found for the selection come back in getOriginalPathSuccess.
         */
        void getOriginalPath(String path, List<LocalMedia> mSelectList);

        void saveOriginalPath(String path, List<PhotoVaultPathRo> originalPath);

        /**
         * Takes the original path records of the media that is to be put back.
         */
        void originalMedia(List<PhotoVaultPathRo> reinsertList);
    }
}
