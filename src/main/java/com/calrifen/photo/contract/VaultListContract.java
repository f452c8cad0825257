/*
 * Pairs a View that lists PhotoVaultRo entries with a Presenter whose getPhotoVault takes no
 * arguments.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.realm.PhotoVaultRo;

import java.util.List;

public interface VaultListContract {
    interface View extends BaseView {
        void showPhotoVault(List<PhotoVaultRo> photoVaultRo);
    }

    interface Presenter {
        void getPhotoVault();
    }
}
