/*
 * Pairs a user profile View with a Presenter that loads user info, takes a head image File, sets
 * the nickname and ends the login.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.LoginBean;

import java.io.File;

public interface UserMsgContract {
    interface View extends BaseView {
        void showUserMsg(LoginBean loginBean);

        void updateUserMsgSuccess(String headImage, String nickname);
    }

    interface Presenter {
        void getUserInfo();

        void setHeadImage(File headerImg);

        void setNickname(String nickname);

        void exitLogin();
    }
}
