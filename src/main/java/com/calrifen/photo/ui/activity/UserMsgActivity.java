/*
 * Shows the signed-in user's avatar, nickname and mobile number, and lets the user change the
 * avatar or nickname, change the password, log out or delete the account. onCreate registers with
 * EventBus and asks the presenter for the profile, which comes back through showUserMsg; edits
 * come back through updateUserMsgSuccess. An avatar change takes several steps: open
 * SelectMediaActivity, receive a SelectMediaEvent, crop the first item, get the crop result in
 * onActivityResult, then show and upload the file. Logging out ends when a LoginEvent reporting
 * logged-out arrives and finishes the screen, so the activity must stay registered from onCreate
 * until onDestroy.
 */
package com.calrifen.photo.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.LoginBean;
import com.calrifen.photo.bean.event.LoginEvent;
import com.calrifen.photo.bean.event.SelectMediaEvent;
import com.calrifen.photo.bean.event.UpdateUserMsgEvent;
import com.calrifen.photo.contract.UserMsgContract;
import com.calrifen.photo.presenter.UserMsgPresenter;
import com.calrifen.photo.ui.widget.CommonDialog;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;
import com.calrifen.photo.utils.LogUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.MaskTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMsgActivity extends BaseActivity implements UserMsgContract.View
{
    @BindView(R.id.mHeadImg)
    ImageView mHeadImg;
    @BindView(R.id.mNickNameTv)
    TextView mNickNameTv;
    @BindView(R.id.mMobileTv)
    TextView mMobileTv;

    private UserMsgPresenter mPresenter;

    @Override
    protected BasePresenter bindPresenter() {
        // Stores the presenter in the field as well as returning it, because onCreate, the click
        // handler, the dialog and onActivityResult all call mPresenter directly.
        return mPresenter = new UserMsgPresenter(this);
    }

    @Override
    protected void initImmersionBar() {
        // Uses dark status-bar icons only in light UI mode, and keeps the title layout clear of
        // the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .titleBar(R.id.mTitleLayout)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is needed for getSelectMediaEvent and getLoginEvent to be called at all; it
        // is undone in onDestroy.
        EventBus.getDefault().register(this);

        mPresenter.getUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_message;
    }

    @Override
    public void showUserMsg(LoginBean msg) {
        // Centre-crops the avatar and then masks it with mask_head; the same pipeline is used for
        // updates and for the freshly cropped file.
        GlideApp.with(this)
                .load(msg.getHeadimgurl())
                .transform(new MultiTransformation(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                .into(mHeadImg);

        mNickNameTv.setText(msg.getNick_name());
        mMobileTv.setText(msg.getMobile());
    }

    @Override
    public void updateUserMsgSuccess(String nickName, String headimgurl) {
        // An empty value means that field was not changed, so a nickname-only update leaves the
        // current avatar in place, and the other way round.
        if(!TextUtils.isEmpty(nickName)){
            mNickNameTv.setText(nickName);
        }
        if(!TextUtils.isEmpty(headimgurl)){
            GlideApp.with(this)
                    .load(headimgurl)
                    .transform(new MultiTransformation(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                    .into(mHeadImg);
        }

        //通知需要修改用户信息的页面修改信息
        UpdateUserMsgEvent event = new UpdateUserMsgEvent(nickName, headimgurl);
        // The event is posted even when one of its fields is empty. This class has no subscriber
        // for UpdateUserMsgEvent, so only other screens react to it.
        EventBus.getDefault().post(event);
    }

    @OnClick({R.id.mChangePhotoTv, R.id.mExitLoginTv, R.id.mPasswordTv, R.id.mNickNameLayout, R.id.mDelAccountTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mChangePhotoTv:
                // getSelectMediaEvent starts cropping only when the event it receives reports
                // isHead(), which pairs with the "head" extra sent here.
                startActivity(new Intent(this, SelectMediaActivity.class)
                        .putExtra("publish", false)
                        .putExtra("single", true)
                        .putExtra("singleType", true)
                        .putExtra("head", true)
                        .putExtra("selectType", 1));
                overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                break;
            case R.id.mExitLoginTv:
                // Nothing is closed here; the screen finishes only when a logged-out LoginEvent is
                // delivered to getLoginEvent.
                mPresenter.exitLogin();
                break;
            case R.id.mPasswordTv:
                startActivity(new Intent(this, PasswordActivity.class));
                break;
            case R.id.mNickNameLayout:
                CommonDialog dialog = new CommonDialog.Builder(this)
                        .setTitle(R.string.user_msg_set_nickname)
                        .setMessage(R.string.user_msg_set_nickname_tip)
                        .setSureButton(R.string.user_msg_set_nickname_change)
                        .setShowEditText(true)
                        .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                            @Override
                            public void onSureClick(Dialog dialog, String editTextMsg) {
                                // Empty input shows the tip and keeps the dialog open. Otherwise
                                // the request goes to the presenter, and the label changes later
                                // through updateUserMsgSuccess.
                                if(TextUtils.isEmpty(editTextMsg)){
                                    showMessage(getResources().getString(R.string.user_msg_set_nickname_tip));
                                }else{
                                    mPresenter.setNickname(editTextMsg);
                                    dialog.dismiss();
                                }
                            }
                        }).create();
                dialog.show();
                break;
            case R.id.mDelAccountTv:
                startActivity(new Intent(this, AccountDelActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectMediaEvent(SelectMediaEvent event){
        ArrayList<LocalMedia> list = event.getSelectList();
        // Only the first selected item is cropped, even if the list holds more than one.
        if(GeneralUtils.isNotNull(list)){
            //头像触发回调
            if(event.isHead()){
                //头像剪切
                startUCrop(list.get(0));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crop failures are let through as well as OK results. For example, a UCrop.RESULT_ERROR
        // result switches on the result code itself and lands in the error case, whatever the
        // request code was.
        if (resultCode == Activity.RESULT_OK || resultCode == UCrop.RESULT_ERROR) {
            switch (resultCode == UCrop.RESULT_ERROR ? resultCode : requestCode) {
                case UCrop.REQUEST_CROP:
                    if(data != null){
                        Uri resultUri = UCrop.getOutput(data);
                        if(resultUri != null){
                            String cutPath = resultUri.getPath();
                            LogUtils.show(TAG, "cutPath : " + cutPath);

                            if(cutPath != null){
                                // Shows the cropped file at once, before setHeadImage uploads it,
                                // so the avatar changes even before the presenter answers.
                                GlideApp.with(this)
                                        .load(cutPath)
                                        .transform(new MultiTransformation(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                                        .into(mHeadImg);
                                //修改头像
                                mPresenter.setHeadImage(new File(cutPath));
                            }
                        }
                    }
                    break;
                case UCrop.RESULT_ERROR:
                    // A message is shown only when the crop error and its message are both
                    // non-null; otherwise the failure is silent.
                    final Throwable cropError = UCrop.getError(data);
                    if(cropError != null){
                        if(cropError.getMessage() != null){
                            showMessage(cropError.getMessage());
                            cropError.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginEvent(LoginEvent event){
        // Only a logged-out event closes this screen; a logged-in event is ignored.
        if(!event.isLogin()){
            //退出应用
            finish();
        }
    }
}
