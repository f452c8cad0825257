/*
 * Immutable message carrying a login flag and a LoginBean, both fixed at construction; the bean is
 * stored as given and may be null.
 */
package com.calrifen.photo.bean.event;

import com.calrifen.photo.bean.bean.LoginBean;

public class LoginEvent {

    private boolean login;
    private LoginBean loginBean;

    public LoginEvent(boolean login, LoginBean loginBean) {
        this.login = login;
        this.loginBean = loginBean;
    }

    public LoginBean getLoginBean() {
        return loginBean;
    }

    public boolean isLogin() {
        return login;
    }
}
