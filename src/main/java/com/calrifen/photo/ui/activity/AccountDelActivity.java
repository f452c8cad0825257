/*
 * Screen for deleting the user's account. On creation it asks ActDelPresenter for the account's
 * state, and showState marks three conditions and enables the delete button only when all three
 * are met. Deletion also requires the agreement image to be selected. A successful delete triggers
 * logout, and the activity finishes when a LoginEvent reports the user logged out. The activity
 * listens on the default EventBus from onCreate to onDestroy.
 */
package com.calrifen.photo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.CheckActDelBean;
import com.calrifen.photo.bean.event.LoginEvent;
import com.calrifen.photo.contract.ActDelContract;
import com.calrifen.photo.presenter.ActDelPresenter;
import com.calrifen.photo.uimode.AppUiMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountDelActivity extends BaseActivity implements ActDelContract.View {

    @BindView(R.id.mCondAImg)
    ImageView mCondAImg;
    @BindView(R.id.mCondBImg)
    ImageView mCondBImg;
    @BindView(R.id.mCondCImg)
    ImageView mCondCImg;
    @BindView(R.id.mConditionTv)
    TextView mConditionTv;
    @BindView(R.id.mCheckImg)
    ImageView mCheckImg;
    @BindView(R.id.mDeleteTv)
    TextView mDeleteTv;

    private ActDelPresenter mPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account_del;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Parsed with Html.fromHtml so markup in the string resource is rendered as styled text.
        mConditionTv.setText(Html.fromHtml(getResources().getString(R.string.del_act_agreement)));
        // mPresenter must already be set by bindPresenter before this call.
        mPresenter.checkState();
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new ActDelPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(AppUiMode.isLight(), 0.1f).titleBar(R.id.mTitleView).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.mConditionTv, R.id.mCheckImg, R.id.mDeleteTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mConditionTv:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("link", "http://www.photoapp.example/cancel"));
                break;
            case R.id.mCheckImg:
                // Toggling the image's selected state is the agreement flag that the delete click
                // checks.
                mCheckImg.setSelected(!mCheckImg.isSelected());
                break;
            case R.id.mDeleteTv:
                if(mCheckImg.isSelected()){
                    mPresenter.delAccount();
                }else {
                    showMessage(R.string.del_act_agreement_tips);
                }
                break;
        }
    }

    @Override
    public void showState(CheckActDelBean bean) {
        // A condition counts as met only when its value is exactly "1", and its image is selected
        // when it is not met. For "1", "0", "1", only mCondBImg is selected and mDeleteTv stays
        // disabled.
        mCondAImg.setSelected(!bean.getCondition1().equals("1"));
        mCondBImg.setSelected(!bean.getCondition2().equals("1"));
        mCondCImg.setSelected(!bean.getCondition3().equals("1"));

        mDeleteTv.setEnabled(bean.getCondition1().equals("1") && bean.getCondition2().equals("1") && bean.getCondition3().equals("1"));
    }

    @Override
    public void delAccountResult(boolean isSuccess) {
        // On failure nothing happens and the screen stays open.
        if(isSuccess)
            mPresenter.exitLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginEvent(LoginEvent event) {
        // Only a logged-out event closes the screen; logged-in events are ignored.
        if(!event.isLogin())
            finish();
    }
}
