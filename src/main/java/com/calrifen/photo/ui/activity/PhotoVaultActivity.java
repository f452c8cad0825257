/*
 * Password prompt for the photo vault. On creation it asks PhotoVaultPresenter about the reset
 * state, and showResetPwd shows or hides the retrieve link. The enter button sends both password
 * fields to the presenter, and the contract callbacks below either pass a path back to it or open
 * FolderDetailActivity in vault mode and close this screen. A close-type ResetEvent from the
 * default EventBus asks the presenter to close the reset option.
 */
package com.calrifen.photo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.event.ResetEvent;
import com.calrifen.photo.bean.realm.PhotoVaultRo;
import com.calrifen.photo.contract.PhotoVaultContract;
import com.calrifen.photo.presenter.PhotoVaultPresenter;
import com.calrifen.photo.uimode.AppUiMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoVaultActivity extends BaseActivity implements PhotoVaultContract.View {

    @BindView(R.id.mPasswordEdit)
    EditText mPasswordEdit;
    @BindView(R.id.mPasswordAgainEdit)
    EditText mPasswordAgainEdit;
    @BindView(R.id.mRetrieveTv)
    TextView mRetrieveTv;

    private PhotoVaultPresenter mPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_photo_vault;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new PhotoVaultPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .titleBar(R.id.mTitleView)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy before the superclass teardown, so no
        // event is delivered once destruction starts.
        EventBus.getDefault().register(this);
        // Not guarded by savedInstanceState, so this runs on every creation, including recreation
        // after a configuration change.
        mPresenter.resetPwd();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.mEnterTv, R.id.mRetrieveTv})
    public void onViewClicked(View view) {
        // A single handler for both clickable views, told apart by the id of the view the binding
        // passes in.
        switch (view.getId()) {
            case R.id.mEnterTv:
                // Both the password and its repeat are passed exactly as typed. Whether they must
                // match is decided by the presenter.
                mPresenter.getPhotoVault(mPasswordEdit.getText().toString(),mPasswordAgainEdit.getText().toString());
                break;
            case R.id.mRetrieveTv:
                startActivity(new Intent(this, VaultListActivity.class));
                break;
        }
    }

    @Override
    public void createVault(String path) {
        // Hands the path straight back to the presenter, which performs the creation.
        mPresenter.createPhotoVault(path);
    }

    @Override
    public void loginVault(PhotoVaultRo photoVaultRo) {
        // Opens the folder screen in vault mode with vault=true, the vault login title as name,
        // and vaultPath and vaultName taken from the record. finish() removes this screen, so
        // pressing back does not return to the password prompt.
        Intent intent = new Intent(this,FolderDetailActivity.class);
        intent.putExtra("name",getResources().getString(R.string.photo_vault_login_title));
        intent.putExtra("vaultPath",photoVaultRo.getPhotoPath());
        intent.putExtra("vaultName",photoVaultRo.getPhotoName());
        intent.putExtra("vault",true);
        startActivity(intent);
        finish();
    }

    @Override
    public void createSuccess(PhotoVaultRo photoVaultRo) {
        // Same navigation as loginVault, so a newly created vault opens immediately.
        Intent intent = new Intent(this,FolderDetailActivity.class);
        intent.putExtra("name",getResources().getString(R.string.photo_vault_login_title));
        intent.putExtra("vaultPath",photoVaultRo.getPhotoPath());
        intent.putExtra("vaultName",photoVaultRo.getPhotoName());
        intent.putExtra("vault",true);
        startActivity(intent);
        finish();
    }

    @Override
    public void showResetPwd(boolean reset,int pwdType) {
        // When reset is true the retrieve link is shown. When false it is removed from the layout
        // with GONE.
        mRetrieveTv.setVisibility(reset?View.VISIBLE:View.GONE);
        // Only reset off together with pwdType 0 closes the reset option. For example,
        // showResetPwd(false, 1) hides the link and does nothing else.
        if (!reset && pwdType == 0){
            mPresenter.closeResetPwd();
        }
    }

    /**
     * EventBus,关闭重置密码
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getResetEvent(ResetEvent event) {
        // ResetEvent types other than TYPE_CLOSE are ignored.
        if (event.getType()==ResetEvent.TYPE_CLOSE){
            mPresenter.closeResetPwd();
        }
    }
}
