/*
 * Shows an invite-sharing screen. On creation it asks its presenter for invite data, which comes
 * back through setInvite and is stored in mShareBean. Tapping the share button turns that data
 * into a web link with a title, description and image thumbnail, and opens ShareDialog with it.
 * Activity results are passed on to UMShareAPI, and the share API is released when the activity is
 * destroyed.
 */
package com.calrifen.photo.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.calrifen.photo.R;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.ShareBean;
import com.calrifen.photo.contract.ShareToFriendContract;
import com.calrifen.photo.presenter.ShareToFriendPresenter;
import com.calrifen.photo.ui.widget.ShareDialog;
import com.calrifen.photo.uimode.AppUiMode;

public class ShareToFriendActivity extends BaseActivity implements ShareToFriendContract.View {

    /**
     * Assigned only in bindPresenter, so it is null until that method has run.
     */
    private ShareToFriendPresenter mPresenter;
    /**
     * Stays null until the presenter delivers invite data, and sharing is disabled until then.
     */
    private ShareBean mShareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on bindPresenter having run by the time super.onCreate returns, because
        // mPresenter is set nowhere else and would be null here otherwise.
        mPresenter.getInvite();
    }

    @Override
    protected BasePresenter bindPresenter() {
        // The presenter is given this activity as its view so that it can call setInvite back.
        mPresenter = new ShareToFriendPresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_share_to_friends;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .titleBar(R.id.mTitleLayout)
                .init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share library finish a share that went through another
        // app and then returned here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.mShareFriendTv)
    public void onViewClicked() {
        // A tap that comes before setInvite has delivered data is ignored, with no message to the
        // user.
        if (mShareBean != null) {
            // The QR code value from the invite data is used as the thumbnail image of the shared
            // link.
            UMImage thumb = new UMImage(this, mShareBean.getQrcode());
            UMWeb web = new UMWeb(mShareBean.getShareLink());
            web.setTitle(mShareBean.getTitle());//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(mShareBean.getDesc());//描述
            new ShareDialog.Builder(ShareToFriendActivity.this)
                    .setMedia(web)
                    .create()
                    .show();
        }
    }

    @Override
    public void setInvite(ShareBean shareBean) {
        mShareBean = shareBean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the share library's references are freed only once this
        // screen's own teardown is done.
        UMShareAPI.get(this).release();
    }
}
