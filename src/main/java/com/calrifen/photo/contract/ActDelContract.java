/*
 * Account deletion contract: the presenter checks the deletion state, deletes the account or logs
 * out, and the view receives the state bean and a boolean deletion result.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.CheckActDelBean;

public interface ActDelContract {

    interface View extends BaseView {

        void showState(CheckActDelBean checkActDelBean);

        void delAccountResult(boolean result);

    }

    interface Presenter {
        void checkState();

        void delAccount();

        void exitLogin();
    }
}
