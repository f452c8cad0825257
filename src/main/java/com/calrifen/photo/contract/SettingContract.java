/*
 * Pairs a settings View with a Presenter that exposes three boolean settings, each with its own
 * setter and getter, plus the vault name. The draft count and the login state reach the View
 * through callbacks.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.LoginBean;

public interface SettingContract {
    interface View extends BaseView{
        void showDraftCount(int count);

        void setLoginMsg(boolean isLogin, LoginBean loginBean);
    }

    interface Presenter{
        void getDraftCount();

        void getLoginMsg();

        String getVaultName();

        void changeVaultName(String name);

        void setVRTipsSet(boolean VRTipsSet);

        void setIgnoreSet(boolean IgnoreSet);

        void setSaveDraftSet(boolean SaveDraftSet);

        boolean getVRTipsSet();

        boolean getSaveDraftSet();

        boolean getIgnoreSet();
    }
}
