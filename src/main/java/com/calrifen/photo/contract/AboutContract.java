/*
 * Pairs a presenter that fetches version information with a view that shows an update dialog,
 * given a force flag, the update text and the version.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;

public interface AboutContract {

    interface View extends BaseView {
        void showUpdateDialog(boolean isForceUpdate, String updateContent, String version);
    }

    interface Presenter {
        void getUpdateVersion();
    }
}
