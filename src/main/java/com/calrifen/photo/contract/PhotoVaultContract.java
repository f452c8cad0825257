/*
 * Pairs a vault-entry View with its Presenter. The View's callbacks cover offering a reset with an
 * error count, creating a vault for an account and logging into one, with each vault passed as a
 * PhotoVaultRo.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.realm.PhotoVaultRo;

public interface PhotoVaultContract {
    interface View extends BaseView {
        void showResetPwd(boolean isShow,int pwdErrorCount);

        /**
         * 输入的照片库不存在
         */
        void createVault(String account);

        void loginVault(PhotoVaultRo photoVaultRo);

        void createSuccess(PhotoVaultRo photoVaultRo);
    }

    interface Presenter {
        void closeResetPwd();
        void getPhotoVault(String password,String passwordAgain);

        void createPhotoVault(String account);

        void resetPwd();
    }
}
