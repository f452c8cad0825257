/*
 * Login and registration contract: after login the view gets the login bean, after registering it
 * gets the phone and password, and setEnable lets the presenter switch the view's controls on or
 * off.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.LoginBean;

public interface LoginContract {

    interface View extends BaseView {
        void loginSuccess(LoginBean loginBean);
        void registerSuccess(String phone, String pwd);

        void setEnable(boolean isEnable);
    }

    interface Presenter {
        void login(String mobile, String pwd);

        void register(String pwd, String mobile, String code);
    }
}
