/*
 * Supports recovering access to a vault in three steps: load the stored vaults and pick one by id,
 * check the account's login password against the server, then set a new password for that vault.
 * The expected order is getPhotoVault first, so the view holds both the full list and the chosen
 * vault, then checkLoginPassword, then updatePhotoVault with that same list and vault. Each async
 * call's Disposable is added to mCompositeDisposable. Every view callback is guarded by
 * isViewAttached, so results that arrive after the view detaches are dropped.
 */
package com.calrifen.photo.presenter;

import android.text.TextUtils;

import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.LoginBean;
import com.calrifen.photo.bean.param.LoginParam;
import com.calrifen.photo.bean.realm.PhotoVaultRo;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.contract.RetrieveVaultContract;
import com.calrifen.photo.model.LoginModel;
import com.calrifen.photo.model.PhotoVaultModel;
import com.calrifen.photo.utils.DeviceIDUtils;
import com.calrifen.photo.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class RetrieveVaultPresenter extends BasePresenter<RetrieveVaultContract.View>
        implements RetrieveVaultContract.Presenter {
    /**
     * Local vault store, used here to list the vaults and to write a new password.
     */
    private PhotoVaultModel mPhotoVaultModel;
    /**
     * Server login, used here only to check the account password.
     */
    private LoginModel mLoginModel;

    public RetrieveVaultPresenter(RetrieveVaultContract.View view) {
        this.attachView(view);
        mPhotoVaultModel = new PhotoVaultModel();
        mLoginModel = new LoginModel();
    }

    @Override
    public void getPhotoVault(String id) {
        Disposable disposable = mPhotoVaultModel.getPhotoVault(new CallBack<List<PhotoVaultRo>>() {
            @Override
            public void onSuccess(final List<PhotoVaultRo> photoVaultROS) {
                // If the list fails GeneralUtils.isNotNull, the view gets no callback.
                if (!GeneralUtils.isNotNull(photoVaultROS)) {
                    return;
                }
                if (isViewAttached()) {
                    PhotoVaultRo vaultRo = null;
                    // Linear search by id where the first match wins. If no vault has that id, the
                    // view is not called at all; for example, id "7" against vaults "1" and "2"
                    // produces nothing.
                    for (PhotoVaultRo item:photoVaultROS) {
                        if (item.getId().equals(id)) {
                            vaultRo = item;
                            break;
                        }
                    }
                    if (vaultRo!=null) {
                        // The whole list goes along with the match so that updatePhotoVault can
                        // later compare the new password against the other vaults' passwords.
                        getView().photoVault(photoVaultROS,vaultRo);
                    }
                }
            }

            // Load failures leave the view unchanged.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkLoginPassword(String password) {
        // An empty or null password is rejected locally with a prompt, and no request is sent.
        if (TextUtils.isEmpty(password)) {
            if (isViewAttached()) {
                getView().showMessage(VSApplication.getInstance().getResources()
                        .getString(R.string.photo_vault_check_login_input));
            }
            return;
        }
        // The login request uses the mobile number saved in shared preferences, which is "" if
        // none was stored, plus this device's id.
        SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
        String mMobile = sharedPrefInit.getString("mobile", "");
        LoginParam param = new LoginParam();
        param.setMobile(mMobile);
        param.setPassword(password);
        param.setDevice_id(DeviceIDUtils.getDeviceId(VSApplication.getInstance()));
        Disposable disposable = mLoginModel.login(param, new CallBack<BaseResponse<LoginBean>>() {
            @Override
            public void onSuccess(BaseResponse<LoginBean> baseResponse) {
                // Any onSuccess call counts as a correct password, because the response body is
                // not read here.
                if (isViewAttached()) {
                    getView().checkLoginPasswordSuccess();
                }
            }

            // Every failure, whatever its code or message, is shown as the same localized error
            // string.
            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().showMessage(VSApplication.getInstance().getResources()
                            .getString(R.string.photo_vault_check_login_error));
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void updatePhotoVault(String password, String againPassword, PhotoVaultRo vaultRo, List<PhotoVaultRo> vaultROS) {
        // The clash check needs at least two vaults, since a single vault has no other password to
        // collide with. The id test skips the vault being edited, so entering its current password
        // is not flagged.
        boolean isSame = false;
        if (GeneralUtils.isNotNull(vaultROS) && vaultROS.size()>=2) {
            // the new password must differ from every other vault's password
            for (PhotoVaultRo it : vaultROS) {
                if (!it.getId().equals(vaultRo.getId()) && password.equals(it.getPassword())) {
                    isSame = true;
                }
            }
        }
        // The checks run in a fixed order and only the first one that fails is reported: empty new
        // password, empty repeat, mismatch, then clash with another vault. For example, "abc" and
        // "abd" produce the twice_error message even if "abc" also clashes.
        if (TextUtils.isEmpty(password)) {
            if (isViewAttached()) {
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.photo_vault_input_new_tips));
            }
        } else if (TextUtils.isEmpty(againPassword)) {
            if (isViewAttached()) {
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.photo_vault_create_password_again));
            }
        } else if (!password.equals(againPassword)) {
            if (isViewAttached()) {
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.photo_vault_create_password_twice_error));
            }
        } else if (isSame) {
            if (isViewAttached()) {
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.photo_vault_same));
            }
        } else  {
            // The write is issued only when every check passes. On success the view shows a
            // message first and is then told the update succeeded.
            Disposable disposable = mPhotoVaultModel.updatePhotoVault(vaultRo,password, new CallBack<PhotoVaultRo>() {
                @Override
                public void onSuccess(PhotoVaultRo photoVaultRo) {
                    if (isViewAttached()) {
                        getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.photo_vault_update_success));
                        getView().updatePhotoPasswordSuccess();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (isViewAttached()) {
                        getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.photo_vault_update_error));
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        }
    }
}
