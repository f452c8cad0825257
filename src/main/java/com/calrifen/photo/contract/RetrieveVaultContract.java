/*
 * Pairs a vault recovery View with a Presenter that checks the login password, looks up vaults for
 * an account and updates a vault's password. updatePhotoVault takes the same list and PhotoVaultRo
 * types that photoVault delivers to the View.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.realm.PhotoVaultRo;

import java.util.List;

public interface RetrieveVaultContract {
    interface View extends BaseView {
        void checkLoginPasswordSuccess();

        void updatePhotoPasswordSuccess();

        void photoVault(List<PhotoVaultRo> temp, PhotoVaultRo photoVaultRo);
    }

    interface Presenter {
        void checkLoginPassword(String password);

        void getPhotoVault(String account);

        void updatePhotoVault(String oldPassword, String newPassword, PhotoVaultRo photoVaultRo, List<PhotoVaultRo> temp);
    }
}
