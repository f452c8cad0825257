/*
 * Drives the photo vault screen. It checks the two password entries, then reads the stored vault
 * records through PhotoVaultModel to choose between opening an existing vault and creating a new
 * one, builds new vault records, and manages a reset-password prompt. Lookups and creation are
 * asynchronous; their callbacks reach the view only while isViewAttached is true, and each
 * returned Disposable joins mCompositeDisposable. The prompt state lives in the shared-preference
 * key "reset", which resetPwd reads and closeResetPwd writes, so whatever closeResetPwd leaves
 * there decides what a later resetPwd shows.
 */
package com.calrifen.photo.presenter;

import android.os.Environment;
import android.text.TextUtils;

import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseParam;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.realm.PhotoVaultRo;
import com.calrifen.photo.bean.response.ResetResp;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.contract.PhotoVaultContract;
import com.calrifen.photo.model.PhotoVaultModel;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class PhotoVaultPresenter extends BasePresenter<PhotoVaultContract.View> implements PhotoVaultContract.Presenter {

    private PhotoVaultModel mPhotoVaultModel;

    public PhotoVaultPresenter(PhotoVaultContract.View view) {
        attachView(view);

        mPhotoVaultModel = new PhotoVaultModel();
    }

    @Override
    public void getPhotoVault(String password, String passwordAgain) {
        // Validation stops at the first failing check, in the order empty password, empty
        // confirmation, mismatch, and each shows its own string. Storage is queried only when both
        // entries are equal, so "1234" and "1243" reach the mismatch branch and never touch the
        // model.
        if (TextUtils.isEmpty(password)) {
            if (isViewAttached()) {
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.photo_vault_password));
            }
        } else if (TextUtils.isEmpty(passwordAgain)) {
            if (isViewAttached()) {
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.photo_vault_create_password_again));
            }
        } else if (!password.equals(passwordAgain)) {
            if (isViewAttached()) {
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.photo_vault_create_password_twice_error));
            }
        } else {
            Disposable disposable = mPhotoVaultModel.getPhotoVault(new CallBack<List<PhotoVaultRo>>() {
                @Override
                public void onSuccess(List<PhotoVaultRo> result) {
                    // Every stored record is logged with its id, name and path before any matching
                    // is done.
                    if (GeneralUtils.isNotNull(result)) {
                        for (PhotoVaultRo photoVaultRo : result) {
                            LogUtils.show(getName(), "photoVaultRo.getId()        : " + photoVaultRo.getId());
                            LogUtils.show(getName(), "photoVaultRo.getPhotoName() : " + photoVaultRo.getPhotoName());
                            LogUtils.show(getName(), "photoVaultRo.getPhotoPath() : " + photoVaultRo.getPhotoPath());
                            LogUtils.show(getName(), "----------------");
                        }

                        PhotoVaultRo vaultBean = null;

                        // The first record whose stored password equals the entered one wins, so
                        // if two vaults share a password only the earlier one in the list opens.
                        // With no match, as with a null or empty result, createVault is called
                        // with the entered password.
                        for (PhotoVaultRo photoVaultRo : result) {
                            if (photoVaultRo.getPassword().equals(password)) {
                                vaultBean = photoVaultRo;
                                break;
                            }
                        }

                        if (isViewAttached()) {
                            if (vaultBean != null) {
                                LogUtils.show(getName(), "vaultBean.getId()        : " + vaultBean.getId());
                                LogUtils.show(getName(), "vaultBean.getPhotoName() : " + vaultBean.getPhotoName());
                                LogUtils.show(getName(), "vaultBean.getPhotoPath() : " + vaultBean.getPhotoPath());

                                getView().loginVault(vaultBean);
                            } else {
                                getView().createVault(password);
                            }
                        }
                    } else {
                        if (isViewAttached()) {
                            getView().createVault(password);
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (isViewAttached()) {
                        // Any lookup failure shows the generic create-failed string, not the
                        // server message.
                        getView().showMessage(R.string.photo_vault_create_fail);
                    }
                }
            });

            mCompositeDisposable.add(disposable);
        }
    }

    @Override
    public void createPhotoVault(String password) {
        PhotoVaultRo photoVaultRo = new PhotoVaultRo();
        // The id is the current time in milliseconds written as a decimal string, and the display
        // name is set to the password itself.
        photoVaultRo.setId(String.valueOf(System.currentTimeMillis()));
        photoVaultRo.setPassword(password);
        photoVaultRo.setPhotoName(password);

        // The path is the app's external Pictures directory plus the id, as in <dir>/<id>. When
        // getExternalFilesDir returns null, as it can when external storage is unavailable, the
        // record goes to the model with no path set.
        File parentFile = VSApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (parentFile != null) {
            photoVaultRo.setPhotoPath(parentFile.getAbsolutePath() + File.separator + photoVaultRo.getId());
        }

        Disposable disposable = mPhotoVaultModel.createPhotoVault(photoVaultRo, new CallBack<PhotoVaultRo>() {
            @Override
            public void onSuccess(PhotoVaultRo result) {
                if (isViewAttached()) {
                    getView().createSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getView().showMessage(message);
                }
            }
        });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void resetPwd() {
        SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
        // A missing key yields -1, which the condition below treats the same as 1; closeResetPwd
        // writes 0 and then 1.
        int reset = sharedPrefInit.getInt("reset",-1);

        BaseParam req = new BaseParam();
        req.setToken(VSApplication.getUserToken());
        req.setUser_id(VSApplication.getUserId_2());

        // Trace: a server is_forget_pwd of 1 with reset -1 or 1 passes true, and reset 0 or any
        // other server value passes false. The raw reset value goes to the view as well. onFailure
        // is empty, so the view gets no call.
        Disposable disposable = mPhotoVaultModel.resetPwd(req, new CallBack<ResetResp>() {
            @Override
            public void onSuccess(ResetResp result) {
                if (isViewAttached()) {
                    // shown only when the server allows it and the local flag is unset (-1) or 1
                    getView().showResetPwd(result.getIs_forget_pwd() == 1 && (reset == 1 || reset == -1),reset);
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void closeResetPwd() {
        SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
        // 0 is written before the request goes out, so until the server answers, resetPwd reads 0
        // and passes false.
        sharedPrefInit.saveInt("reset",0);

        BaseParam req = new BaseParam();
        req.setToken(VSApplication.getUserToken());
        req.setUser_id(VSApplication.getUserId_2());

        Disposable disposable = mPhotoVaultModel.closeResetPwd(req, new CallBack<ResetResp>() {
            @Override
            public void onSuccess(ResetResp result) {
                // Once the server confirms, the key becomes 1, which resetPwd again counts as
                // allowed whenever the server flag is 1; if the call fails the key stays 0. No
                // view is touched here, so there is no isViewAttached check.
                sharedPrefInit.saveInt("reset",1);
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });

        mCompositeDisposable.add(disposable);
    }
}
