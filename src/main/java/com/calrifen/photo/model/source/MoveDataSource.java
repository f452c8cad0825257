/*
 * Moves a list of LocalMedia to the directory toDir, with a flag that selects copying, and reports
 * a MovePathBean through a FileCallBack.
 */
package com.calrifen.photo.model.source;

import com.calrifen.photo.base.FileCallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MovePathBean;

import java.util.ArrayList;

/**
 * The method returns void, so no Disposable exists to cancel a move in progress.
 */
public interface MoveDataSource {

    // --------------------------------------移动文件-------------------------------------------
    void moveMedia(ArrayList<LocalMedia> moveList, String toDir, boolean isCopyFile, FileCallBack<MovePathBean> callBack);

}
