/*
 * Lists only the stored photo vaults that actually contain files. getPhotoVault loads every vault
 * from PhotoVaultModel and, while the view is attached, keeps those whose photo directory lists at
 * least one entry. It then hands the filtered list to the view.
 */
package com.calrifen.photo.presenter;

import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.realm.PhotoVaultRo;
import com.calrifen.photo.contract.VaultListContract;
import com.calrifen.photo.model.PhotoVaultModel;
import com.calrifen.photo.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VaultListPresenter extends BasePresenter<VaultListContract.View> implements VaultListContract.Presenter {
    private PhotoVaultModel mPhotoVaultModel;

    public VaultListPresenter(VaultListContract.View view) {
        this.attachView(view);
        mPhotoVaultModel = new PhotoVaultModel();
    }

    @Override
    public void getPhotoVault() {
        Disposable disposable = mPhotoVaultModel.getPhotoVault(new CallBack<List<PhotoVaultRo>>() {
            @Override
            public void onSuccess(List<PhotoVaultRo> vaultROS) {
                // If the list fails GeneralUtils.isNotNull, the view is not updated at all, not
                // even with an empty list.
                if (!GeneralUtils.isNotNull(vaultROS)) {
                    return;
                }
                if (isViewAttached()) {
                    List<PhotoVaultRo> vaultRos = new ArrayList<>();
                    File[] files;
                    for (PhotoVaultRo ro:vaultROS
                         ) {
                        // listFiles returns null when the path is not a directory or cannot be
                        // read, so missing folders are dropped along with empty ones.
                        // Subdirectories count as entries.
                        files = new File(ro.getPhotoPath()).listFiles();
                        if (files != null && files.length > 0) {
                            vaultRos.add(ro);
                        }
                    }
                    getView().showPhotoVault(vaultRos);
                }
            }

            // Failures leave the view unchanged.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }
}
