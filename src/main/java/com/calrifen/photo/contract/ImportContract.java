/*
 * Import contract: the presenter moves selected media to a folder path, saves it into a named
 * vault, adds it to an album by id, or stores original path records. The view gets progress
 * updates with a tip text plus separate completion callbacks for a move and a vault save.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MovePathBean;
import com.calrifen.photo.bean.realm.PhotoVaultPathRo;

import java.util.ArrayList;
import java.util.List;

public interface ImportContract {
    interface View extends BaseView {
        void moveSuccess();

        /**
         * A vault save reports back with a MovePathBean, whereas moveSuccess carries no data.
         */
        void saveVaultSuccess(MovePathBean path);

        void showProgress(boolean isShow, String tips);
    }

    interface Presenter {

        void moveMedia(String path, boolean isShow, ArrayList<LocalMedia> selectList);

        void saveVault(String path, String vault, ArrayList<LocalMedia> selectList);

        void updateAlbum(Long albumId, ArrayList<LocalMedia> selectList);

        void saveOriginalPath(List<PhotoVaultPathRo> originalPathList);
    }
}
