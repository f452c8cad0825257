/*
 * Lets the user reset a vault password after first confirming the login password. onCreate asks
 * the presenter for the vault given by the intent's id, and photoVault stores the vault list and
 * the vault to change. The enter button checks the login password. On success,
 * checkLoginPasswordSuccess sends the two new-password fields with the stored vault data to
 * updatePhotoVault. A finished update posts a reset event and closes the screen.
 */
package com.calrifen.photo.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.event.ResetEvent;
import com.calrifen.photo.bean.realm.PhotoVaultRo;
import com.calrifen.photo.contract.RetrieveVaultContract;
import com.calrifen.photo.presenter.RetrieveVaultPresenter;
import com.calrifen.photo.uimode.AppUiMode;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 找回密码
 */
public class RetrieveVaultActivity extends BaseActivity implements RetrieveVaultContract.View {
    @BindView(R.id.mPasswordLoginEdit)
    EditText mPasswordLoginEdit;
    @BindView(R.id.mPasswordEdit)
    EditText mPasswordEdit;
    @BindView(R.id.mPasswordAgainEdit)
    EditText mPasswordAgainEdit;

    /**
     * Both stay null until the presenter calls photoVault, and they are only read in
     * checkLoginPasswordSuccess.
     */
    private List<PhotoVaultRo> mPhotoList;
    private PhotoVaultRo mCheckPhotoVault;
    private RetrieveVaultPresenter mPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_retrieve_vault;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String photoVaultId = getIntent().getStringExtra("id");
        // The id may be null if the intent lacks it. It is handed to the presenter without checks.
        mPresenter.getPhotoVault(photoVaultId);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new RetrieveVaultPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .titleBar(R.id.mTitleView)
                .init();
    }

    @OnClick(R.id.mEnterTv)
    public void onViewClicked() {
        // Only the login password is checked here. The new passwords are read later, once that
        // check succeeds.
        mPresenter.checkLoginPassword(mPasswordLoginEdit.getText().toString());
    }

    @Override
    public void photoVault(List<PhotoVaultRo> photoVault, PhotoVaultRo checkPhotoVault) {
        mPhotoList = photoVault;
        mCheckPhotoVault = checkPhotoVault;
    }

    @Override
    public void checkLoginPasswordSuccess() {
        // If the vault data has not arrived yet, a passed check does nothing and the user must tap
        // enter again.
        if (mCheckPhotoVault != null && mPhotoList != null) {
            // Both new-password fields are passed as typed, with their comparison left to the
            // presenter.
            mPresenter.updatePhotoVault(mPasswordEdit.getText().toString(), mPasswordAgainEdit.getText().toString(), mCheckPhotoVault, mPhotoList);
        }
    }

    @Override
    public void updatePhotoPasswordSuccess() {
        // Posted on the default EventBus before finishing, so subscribers learn of the reset while
        // this screen closes.
        EventBus.getDefault().post(new ResetEvent(ResetEvent.TYPE_RESET));
        finish();
    }
}
