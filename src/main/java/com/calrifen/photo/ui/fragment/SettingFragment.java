/*
 * Drives the settings screen: ButterKnife binds the views, a SettingPresenter reads and writes the
 * stored settings, and the labels are updated in place. mPresenter is assigned in bindPresenter
 * and is used without a null check in onViewCreated and onActivityCreated. Draft counts and login
 * data are requested from the presenter and come back through showDraftCount and setLoginMsg.
 * Clicks on rows start other activities or open dialogs whose callbacks update the label and pass
 * the choice on. Events posted elsewhere keep the switches, user info and draft count current
 * until onDestroyView unregisters the fragment.
 */
package com.calrifen.photo.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseFragment;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.LoginBean;
import com.calrifen.photo.bean.event.DraftEvent;
import com.calrifen.photo.bean.event.IgnoreEvent;
import com.calrifen.photo.bean.event.LoginEvent;
import com.calrifen.photo.bean.event.MediaMsgEvent;
import com.calrifen.photo.bean.event.PublishPostProgressEvent;
import com.calrifen.photo.bean.event.SaveDraftEvent;
import com.calrifen.photo.bean.event.UpdateUserMsgEvent;
import com.calrifen.photo.bean.event.VRTipsEvent;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.contract.SettingContract;
import com.calrifen.photo.presenter.SettingPresenter;
import com.calrifen.photo.ui.activity.AboutActivity;
import com.calrifen.photo.ui.activity.DraftActivity;
import com.calrifen.photo.ui.activity.FeedbackActivity;
import com.calrifen.photo.ui.activity.LoginActivity;
import com.calrifen.photo.ui.activity.PhotoVaultActivity;
import com.calrifen.photo.ui.activity.RecycleActivity;
import com.calrifen.photo.ui.activity.ShareToFriendActivity;
import com.calrifen.photo.ui.activity.UserMsgActivity;
import com.calrifen.photo.ui.activity.WebViewActivity;
import com.calrifen.photo.ui.widget.CommonDialog;
import com.calrifen.photo.ui.widget.MediaMsgDialog;
import com.calrifen.photo.ui.widget.ModeDialog;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;

import jp.wasabeef.glide.transformations.MaskTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 */
public class SettingFragment extends BaseFragment implements SettingContract.View, CompoundButton.OnCheckedChangeListener, View.OnLongClickListener
{
    /**
     * Assigned in bindPresenter. Every other method calls it without a null check, so it must be
     * set before the view callbacks run.
     */
    private SettingPresenter mPresenter;
    @BindView(R.id.mUserHeadImg)
    ImageView mUserHeadImg;//头像
    @BindView(R.id.mUserNameTv)
    TextView mUserNameTv;//昵称
    @BindView(R.id.mSwitchIgnore)
    SwitchCompat mSwitchIgnore;//忽略设置开关
    @BindView(R.id.mSwitchVR)
    SwitchCompat mSwitchVR;//VR提示开关
    @BindView(R.id.mSwitchDraft)
    SwitchCompat mSwitchDraft;//保存草稿开关
    @BindView(R.id.mModeTv)
    TextView mModeTv;//显示模式（日间/夜间/系统）
    @BindView(R.id.mReelShowTv)
    TextView mReelShowTv;//是否显示媒体信息
    @BindView(R.id.mTravelTv)
    TextView mTravelTv;//取景器
    @BindView(R.id.mPhotoVaultTv)
    TextView mPhotoVaultTv;//相册保险柜
    @BindView(R.id.mPhotoDraftCountTv)
    TextView mPhotoDraftCountTv;//草稿数量
    @BindView(R.id.mVaultNameImg)
    ImageView mVaultNameImg;//修改保险柜名称
    @BindView(R.id.mShareToFriendsTv)
    TextView mShareToFriendsTv;//分享给朋友入口
    @BindView(R.id.mUserArrowImg)
    ImageView mUserArrowImg;//头像右边箭头

    @Override
    protected int setLayoutId()
    {
        return R.layout.fragment_setting;
    }

    /**
     * The presenter is kept in mPresenter as well as returned, so calls in this class use the
     * SettingPresenter type directly.
     */
    @Override
    protected BasePresenter bindPresenter()
    {
        mPresenter = new SettingPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar()
    {
        // Dark status-bar text is requested only when AppUiMode reports the light theme, and the
        // title view is passed as the title bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .titleBar(R.id.mTitleTv).init();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The answer arrives through setLoginMsg, which writes to bound views, so those views must
        // already exist when this request is made.
        mPresenter.getLoginMsg();
    }

    /**
     * Called by the presenter and by getLoginEvent. When logged in, the avatar is center-cropped,
     * masked with mask_head, and the arrow is shown. When logged out, the name shows the login
     * prompt, the avatar is cleared with resource 0, the arrow is hidden but keeps its space, and
     * the draft badge is removed.
     */
    @Override
    public void setLoginMsg(boolean isLogin, LoginBean loginBean)
    {
        if(isLogin)//已登录
        {
            // loginBean must be non-null on this branch, because its image URL and nickname are
            // read directly.
            GlideApp.with(this).load(loginBean.getHeadimgurl())
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                    .into(mUserHeadImg);
            mUserNameTv.setText(loginBean.getNick_name());
            mUserArrowImg.setVisibility(View.VISIBLE);
        }
        else
        {
            mUserNameTv.setText(getResources().getString(R.string.main_menu_login));
            mUserHeadImg.setImageResource(0);
            mUserArrowImg.setVisibility(View.INVISIBLE);
            mPhotoDraftCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Zero hides the badge entirely. Any other value, such as 3, makes it visible with the text
     * "3". The text is set even when the badge is hidden.
     */
    @Override
    public void showDraftCount(int count)
    {
        mPhotoDraftCountTv.setVisibility(count==0?View.GONE:View.VISIBLE);
        mPhotoDraftCountTv.setText(String.valueOf(count));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Registration here pairs with the unregister in onDestroyView, so subscribers run only
        // while the views they touch are bound.
        EventBus.getDefault().register(this);

        // The channel meta-data is read twice. The travel row is hidden for either of two channel
        // values and shown for any other; the share row below is hidden only for the first of
        // them.
        mTravelTv.setVisibility(GeneralUtils.getAppMetaData(getContext(), "PHOTO_CHANNEL").equals("google")||
                GeneralUtils.getAppMetaData(getContext(), "PHOTO_CHANNEL").equals("huawei")?View.GONE:View.VISIBLE);

        mShareToFriendsTv.setVisibility(GeneralUtils.getAppMetaData(getContext(), "PHOTO_CHANNEL").equals("google")?View.GONE:View.VISIBLE);

        //保险柜
        mPhotoVaultTv.setText(mPresenter.getVaultName());
        // The rename icon is shown only when the label matches the default vault title string.
        // Long-pressing the label reaches renameVault whether or not the icon is shown.
        mVaultNameImg.setVisibility(mPhotoVaultTv.getText().equals(getResources().getString(R.string.photo_vault_login_title))?View.VISIBLE:View.GONE);
        mPhotoVaultTv.setOnLongClickListener(this);

        //忽略设置
        mSwitchIgnore.setChecked(mPresenter.getIgnoreSet());
        // Each switch is set from its stored value before its listener is attached, so restoring
        // state does not call onCheckedChanged and write the same value back.
        mSwitchIgnore.setOnCheckedChangeListener(this);

        //VR提示设置
        mSwitchVR.setChecked(mPresenter.getVRTipsSet());
        mSwitchVR.setOnCheckedChangeListener(this);

        //保存草稿设置
        mSwitchDraft.setChecked(mPresenter.getSaveDraftSet());
        mSwitchDraft.setOnCheckedChangeListener(this);

        // The label follows the current mode. A value other than the three handled cases leaves
        // whatever text the layout provides.
        switch (AppUiMode.getUiMode())
        {
            case AppCompatDelegate.MODE_NIGHT_NO://日间
                mModeTv.setText(R.string.setting_menu_mode_day);
                break;
            case AppCompatDelegate.MODE_NIGHT_YES://夜间
                mModeTv.setText(R.string.setting_menu_mode_night);
                break;
            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM://系统
                mModeTv.setText(R.string.setting_menu_mode_system);
                break;
        }

        //是否显示媒体信息
        mReelShowTv.setText(SharedPrefManager.getInstance().getSharedPrefInit().getBoolean("media_msg", true)?getResources().getText(R.string.setting_menu_have_msg):getResources().getText(R.string.setting_menu_no_msg));

        //草稿数量
        mPresenter.getDraftCount();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Switches are told apart by id. Only the ignore switch also posts an IgnoreEvent so other
        // subscribers learn of the change; the VR and draft switches are only stored through the
        // presenter.
        switch (buttonView.getId())
        {
            case R.id.mSwitchIgnore:
                mPresenter.setIgnoreSet(isChecked);
                EventBus.getDefault().post(new IgnoreEvent(isChecked));
                break;
            case R.id.mSwitchVR:
                mPresenter.setVRTipsSet(isChecked);
                break;
            case R.id.mSwitchDraft:
                mPresenter.setSaveDraftSet(isChecked);
                break;
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler serves every listed id and dispatches on the clicked view's id. The user and
     * draft rows depend on login state, the mode and media rows open dialogs, the vault icon opens
     * the rename dialog, and the remaining rows start an activity at once.
     */
    @OnClick({R.id.mUserLayout, R.id.mAboutTv, R.id.mPhotoDraftTv, R.id.mRecycleBinTv, R.id.mFeedbackTv, R.id.mShareToFriendsTv, R.id.mModeLayout,
            R.id.mReelShowLayout, R.id.mTravelTv, R.id.mPhotoVaultTv, R.id.mVaultNameImg})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.mUserLayout://用户信息
                // VSApplication.isLogin decides the target: the profile page when logged in, the
                // login page otherwise.
                if(VSApplication.isLogin())
                    startActivity(new Intent(getContext(), UserMsgActivity.class));//已登录
                else
                    startActivity(new Intent(getContext(), LoginActivity.class));//未登录
                break;
            case R.id.mAboutTv://关于
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case R.id.mFeedbackTv://反馈
                startActivity(new Intent(getContext(), FeedbackActivity.class));
                break;
            case R.id.mPhotoVaultTv://相册保险柜
                startActivity(new Intent(getContext(), PhotoVaultActivity.class));
                break;
            case R.id.mVaultNameImg://更改相册空间名称
                renameVault();
                break;
            case R.id.mPhotoDraftTv://草稿
                // Without a login, a dialog is shown instead of the drafts page. Its sure button
                // dismisses the dialog before starting LoginActivity.
                if(VSApplication.isLogin())
                    startActivity(new Intent(getContext(), DraftActivity.class));
                else
                {
                    new CommonDialog.Builder(getContext())
                            .setMessage(R.string.photo_draft_login_status)
                            .setSureButton(R.string.publish_login_go)
                            .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                                @Override
                                public void onSureClick(Dialog dialog, String anchor)
                                {
                                    dialog.dismiss();
                                    startActivity(new Intent(getContext(), LoginActivity.class));//去登录
                                }
                            })
                            .create().show();
                }
                break;
            case R.id.mRecycleBinTv://回收站
                startActivity(new Intent(getContext(), RecycleActivity.class));
                break;
            case R.id.mShareToFriendsTv://分享给朋友
                startActivity(new Intent(getContext(), ShareToFriendActivity.class));
                break;
            case R.id.mModeLayout://模式
                // Each choice sets the label first, then calls AppUiMode.setUiMode with the
                // matching AppCompatDelegate constant and true. These are the same constants that
                // the switch in onViewCreated maps back to labels.
                new ModeDialog.Builder(getActivity())
                        .setOnLightClickListener(new ModeDialog.OnLightClickListener() {
                            @Override
                            public void onClick()
                            {
                                mModeTv.setText(R.string.setting_menu_mode_day);
                                AppUiMode.setUiMode(AppCompatDelegate.MODE_NIGHT_NO, true);//日间模式
                            }
                        })
                        .setOnDarkClickListener(new ModeDialog.OnDarkClickListener() {
                            @Override
                            public void onClick()
                            {
                                mModeTv.setText(R.string.setting_menu_mode_night);
                                AppUiMode.setUiMode(AppCompatDelegate.MODE_NIGHT_YES, true);//夜间模式
                            }
                        })
                        .setOnSystemClickListener(new ModeDialog.OnSystemClickListener() {
                            @Override
                            public void onClick()
                            {
                                mModeTv.setText(R.string.setting_menu_mode_system);
                                AppUiMode.setUiMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, true);//系统模式
                            }
                        })
                        .create().show();
                break;
            case R.id.mReelShowLayout://是否显示媒体信息
                new MediaMsgDialog.Builder(getActivity())
                        .setOnShowStateListener(new MediaMsgDialog.OnShowStateListener() {
                            @Override
                            public void onShowState(boolean isShow)
                            {
                                // The choice is posted as a MediaMsgEvent and the label is updated
                                // here. This callback does not write the media_msg preference that
                                // onViewCreated reads.
                                EventBus.getDefault().post(new MediaMsgEvent(isShow));
                                mReelShowTv.setText(isShow?getResources().getText(R.string.setting_menu_have_msg):getResources().getText(R.string.setting_menu_no_msg));
                            }
                        })
                        .create().show();
                break;

            case R.id.mTravelTv://取景器
                // The page address is handed to WebViewActivity as the "link" extra.
                startActivity(new Intent(getContext(), WebViewActivity.class)
                        .putExtra("link", "http://a.app.qq.com/o/simple.jsp?pkgname=com.calrifen.travel"));
                break;
        }
    }

    //修改相册空间名称
    private void renameVault()
    {
        // The dialog starts with the current name. The confirmed text becomes the label and is
        // passed to changeVaultName; an empty one gives the default name.
        new CommonDialog.Builder(getContext())
                .setTitle(R.string.photo_vault_rename)
                .setMessage(R.string.photo_vault_rename_tips)
                .setShowEditText(true)
                .setEditTextInitText(mPhotoVaultTv.getText().toString())
                .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                    @Override
                    public void onSureClick(Dialog dialog, String anchor)
                    {
                        // Trace: if the user clears the field, anchor is empty and becomes the
                        // default title, so the rename icon becomes visible again below. Any other
                        // text, even only spaces, is kept as typed.
                        if (anchor.isEmpty()) anchor = getResources().getString(R.string.photo_vault_login_title);
                        mPhotoVaultTv.setText(anchor);//更改名称
                        mPresenter.changeVaultName(anchor);
                        mVaultNameImg.setVisibility(mPhotoVaultTv.getText().equals(getResources().getString(R.string.photo_vault_login_title))?View.VISIBLE:View.GONE);
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    public boolean onLongClick(View view)
    {
        // Only the vault label gets this listener. Returning true consumes the long press, so no
        // click follows and PhotoVaultActivity is not also opened.
        switch (view.getId())
        {
            case R.id.mPhotoVaultTv://更改相册空间名称
                renameVault();
                return true;
        }
        return false;
    }

    /*************************
     * eventbus
     ******************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVRTipsEvent(VRTipsEvent event)
    {
        // Runs on the main thread. Because the listener is attached, a changed state also passes
        // through onCheckedChanged and is written back through setVRTipsSet; an unchanged state
        // triggers nothing.
        mSwitchVR.setChecked(event.isIgnore());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSaveDraftEvent(SaveDraftEvent event)
    {
        // As with the VR switch, a changed state also reaches onCheckedChanged and is stored
        // through setSaveDraftSet.
        mSwitchDraft.setChecked(event.isSave());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNickname(UpdateUserMsgEvent event)
    {
        // Each field is applied only when it is non-empty, so an event that carries only a new
        // nickname leaves the avatar unchanged, and the reverse.
        if(!TextUtils.isEmpty(event.getNickname()))
            mUserNameTv.setText(event.getNickname());
        if(!TextUtils.isEmpty(event.getHeadImage()))
            GlideApp.with(this).load(event.getHeadImage())
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                    .into(mUserHeadImg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginEvent(LoginEvent event)
    {
        // Reuses setLoginMsg, so a logout event also clears the avatar and hides the draft badge.
        setLoginMsg(event.isLogin(), event.getLoginBean());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDraftEvent(DraftEvent event)
    {
        // The count is requested again rather than read from the event; the result arrives through
        // showDraftCount.
        mPresenter.getDraftCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPublishProgress(PublishPostProgressEvent event)
    {
        // Events whose isSuccess is false leave the badge unchanged.
        if(event.isSuccess())//发布成功后刷新草稿数量
            mPresenter.getDraftCount();
    }
}
