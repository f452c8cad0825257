/*
 * Pairs a recycle bin View with a Presenter that loads, deletes or restores lists of RecycleRo.
 * The View has one onDelRestoreSuccess callback for both delete and restore, and it takes the
 * affected ids as strings.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.realm.RecycleRo;

import java.util.List;

public interface RecycleContract {
    interface View extends BaseView {
        void showRecycleBin(List<RecycleRo> recycleRos);

        void onDelRestoreSuccess(List<String> recycleIds);

        void setEmptyView();

        void showProgress(boolean isStreaming, String title);
    }

    interface Presenter {
        void getRecycleBin();

        void delRecycleBin(List<RecycleRo> recycleRos);

        void restoreRecycleBin(List<RecycleRo> recycleRos);
    }
}
