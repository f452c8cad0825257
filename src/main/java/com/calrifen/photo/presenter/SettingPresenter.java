/*
 * Backs the settings screen. It rebuilds the login profile from shared preferences, reads and
 * writes three boolean switches through SettingModel, stores a custom vault name in preferences,
 * and asks DraftModel for the draft count. Only getDraftCount is asynchronous; the other methods
 * run on the caller's thread, and the getters return their values directly.
 */
package com.calrifen.photo.presenter;

import android.text.TextUtils;

import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.LoginBean;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.contract.SettingContract;
import com.calrifen.photo.model.DraftModel;
import com.calrifen.photo.model.SettingModel;

import io.reactivex.disposables.Disposable;

public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {
    private SettingModel mSettingModel;
    private DraftModel mDraftModel;

    public SettingPresenter(SettingContract.View view) {
        this.attachView(view);
        mSettingModel = new SettingModel();
        mDraftModel = new DraftModel();
    }

    @Override
    public void getLoginMsg() {
        SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
        String mUserToken = sharedPrefInit.getString("userToken","");
        String mUserId = sharedPrefInit.getString("userId","");
        String mMobile = sharedPrefInit.getString("mobile","");
        String mNick_name = sharedPrefInit.getString("nick_name","");
        String mHeadImgUrl = sharedPrefInit.getString("headImgUrl", "");
        String mUser_level = sharedPrefInit.getString("user_level", "");
        String mUser_level_prc = sharedPrefInit.getString("user_level_prc", "");
        // The user counts as logged in only when the user id, token, mobile and nick name are all
        // non-empty; the head image and level fields may be blank. For example, a saved token with
        // an empty nick name gives login false.
        boolean login = !TextUtils.isEmpty(mUserId)
                && !TextUtils.isEmpty(mUserToken)
                && !TextUtils.isEmpty(mMobile)
                && !TextUtils.isEmpty(mNick_name);
        // The bean is filled and sent even when login is false, so the view receives whatever
        // partial values are stored.
        LoginBean loginBean = new LoginBean();
        loginBean.setUser_id(mUserId);
        loginBean.setToken(mUserToken);
        loginBean.setMobile(mMobile);
        loginBean.setNick_name(mNick_name);
        loginBean.setHeadimgurl(mHeadImgUrl);
        loginBean.setLevel(mUser_level);
        loginBean.setLevel_prc(mUser_level_prc);

        if (isViewAttached()) {
            getView().setLoginMsg(login,loginBean);
        }
    }

    /**
     * Each getter and setter pair here passes straight through to SettingModel.
     */
    @Override
    public boolean getIgnoreSet() {
        return mSettingModel.getIgnoreSet();
    }

    @Override
    public void setIgnoreSet(boolean ignore) {
        mSettingModel.setIgnoreSet(ignore);
    }

    @Override
    public boolean getVRTipsSet() {
        return mSettingModel.getVRTipsSet();
    }

    @Override
    public void setVRTipsSet(boolean VRTips) {
        mSettingModel.setVRTipsSet(VRTips);
    }

    @Override
    public boolean getSaveDraftSet() {
        return mSettingModel.getSaveDraftSet();
    }

    @Override
    public void setSaveDraftSet(boolean saveDraft) {
        mSettingModel.setSaveDraftSet(saveDraft);
    }

    @Override
    public String getVaultName() {
        SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
        // When no name has been saved, this falls back to the photo_vault_login_title string
        // resource.
        String vaultName = sharedPrefInit.getString("vault_name"
                ,VSApplication.getInstance().getString(R.string.photo_vault_login_title));
        return vaultName;
    }

    @Override
    public void changeVaultName(String vaultName) {
        SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
        // The name is saved without validation under the same key that getVaultName reads.
        sharedPrefInit.saveString("vault_name",vaultName);
    }

    @Override
    public void getDraftCount() {
        Disposable disposable = mDraftModel.haveDraft(new CallBack<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if (isViewAttached()) {
                    getView().showDraftCount(integer);
                }
            }

            // A failed lookup is shown as zero drafts rather than as an error.
            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().showDraftCount(0);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
