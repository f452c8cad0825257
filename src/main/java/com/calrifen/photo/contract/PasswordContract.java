/*
 * Pairs a View told when a password reset succeeds with a Presenter that resets passwords or ends
 * the login.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;

public interface PasswordContract {
    interface View extends BaseView {
        void resetPasswordSuccess();
    }

    interface Presenter {
        void resetPassword(String oldPassword, String newPassword, String reNewPassword);

        void exitLogin();
    }
}
