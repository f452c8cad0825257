/*
 * Shows the app version, opens web pages for the about and policy links, and runs an in-app
 * update. A check-version click goes to AboutPresenter, whose result is shown by showUpdateDialog.
 * Confirming that prompt goes through AboutActivityPermissionsDispatcher to checkDownload, which
 * shows a DownloadDialog and starts DownloadService with the saved URL. Progress arrives as
 * DownloadApkBean events on the main thread and updates the dialog. Once a bean carries a file
 * path, the package installer is opened on that file. The activity is registered on the default
 * EventBus only between onCreate and onDestroy.
 */
package com.calrifen.photo.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.DownloadApkBean;
import com.calrifen.photo.contract.AboutContract;
import com.calrifen.photo.presenter.AboutPresenter;
import com.calrifen.photo.service.DownloadService;
import com.calrifen.photo.ui.widget.CommonDialog;
import com.calrifen.photo.ui.widget.DownloadDialog;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutActivity extends BaseActivity implements AboutContract.View {

    @BindView(R.id.mVersionTv)
    TextView mVersionTv;
    @BindView(R.id.mCheckVersionTv)
    TextView mCheckVersionTv;
    @BindView(R.id.mPrivacyTv)
    TextView mPrivacyTv;

    /**
     * Set in bindPresenter and used by the check-version click.
     */
    private AboutPresenter mPresenter;
    /**
     * Built on the first confirmed update and then reused, so it keeps the URL it was first built
     * with. It is null until then, and both checkDownload and the progress handler check for that.
     */
    private DownloadDialog mDialog;
    /**
     * URL from the latest showUpdateDialog call, which checkDownload later passes to
     * DownloadService.
     */
    private String mDownLoadApkUrl;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // The views are read right after super.onCreate, so they must already be bound by then.
        mVersionTv.setText(VSApplication.getVersionName());
        LogUtils.show(TAG, "PHOTO_CHANNEL : " + GeneralUtils.getAppMetaData(this, "PHOTO_CHANNEL"));
        // When the channel metadata equals the value tested here, the check-version row is hidden
        // and the policy row gets the rounded-top shape. Any other channel keeps the row visible
        // and gives the policy row the plain menu color.
        mCheckVersionTv.setVisibility(GeneralUtils.getAppMetaData(this, "PHOTO_CHANNEL").equals("google") ? View.GONE : View.VISIBLE);
        mPrivacyTv.setBackgroundResource(GeneralUtils.getAppMetaData(this, "PHOTO_CHANNEL").equals("google") ? R.drawable.shape_menu_round_top : R.color.setting_menu_color);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new AboutPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(AppUiMode.isLight(), 0.1f).titleBar(R.id.mTitleLayout).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus stops delivering progress events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.mAboutUsTv, R.id.mCheckVersionTv, R.id.mPrivacyTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mAboutUsTv:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("link", "http://www.photoapp.example/about"));
                break;
            case R.id.mCheckVersionTv:
                // Hands the update check to the presenter; showUpdateDialog is the view callback
                // that displays its result.
                mPresenter.getUpdateVersion();
                break;
            case R.id.mPrivacyTv:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("link", "http://www.photoapp.example/policy"));
                break;
        }
    }

    @Override
    public void showUpdateDialog(final boolean forceFlag, final String url, String content) {
        // Saved before the prompt opens because checkDownload, reached later through the
        // permission dispatcher, reads the URL from this field and not from the closure.
        mDownLoadApkUrl = url;
        // forceFlag is passed straight to setCancelable, both for this prompt and for the
        // DownloadDialog below.
        new com.calrifen.photo.ui.widget.CommonDialog.Builder(this).setMessage(content).setCancelable(forceFlag).setSureButton(getResources().getString(R.string.dialog_download)).setOnSureClickListener(new com.calrifen.photo.ui.widget.CommonDialog.OnSureClickListener() {
            @Override
            public void onSureClick(Dialog dialog, String message) {
                if (mDialog == null)
                    mDialog = new DownloadDialog.Builder(AboutActivity.this).setDownloadUrl(url).create();
                mDialog.setCancelable(forceFlag);
                // When forceFlag is true the prompt closes before the download begins; when it is
                // false the prompt stays open.
                if (forceFlag)
                    dialog.dismiss();
                // Runs checkDownload at once if the storage permissions are held; otherwise it
                // runs only after the user grants them.
                AboutActivityPermissionsDispatcher.checkDownloadWithPermissionCheck(AboutActivity.this);
            }
        }).create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that a granted storage request resumes checkDownload.
        AboutActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void checkDownload() {
        // The dialog is shown only if it exists and is not already visible, so repeated calls
        // don't reopen it. The service is started either way.
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("url", mDownLoadApkUrl);
        startService(intent);
    }

    //更新下载进度
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDownloadProgress(DownloadApkBean bean) {
        // Dialog updates are skipped when the dialog is missing or hidden, but the install step
        // below still runs.
        if (mDialog != null && mDialog.isShowing()) {
            if (mDialog.getContentView() != null && mDialog.getProgressBar() != null) {
                if (!TextUtils.isEmpty(bean.getMsg()))
                    mDialog.getContentView().setText(bean.getMsg());
                // Progress -1 leaves the bar as it is and turns reload on. Any value of 0 or more,
                // say 42, clears reload and sets the bar to 42.
                if (bean.getProgress() >= 0) {
                    mDialog.setReload(false);
                    mDialog.getProgressBar().setProgress(bean.getProgress());
                }
                if (bean.getProgress() == -1)
                    mDialog.setReload(true);
                if (bean.isComplete())
                    mDialog.dismiss();
            }
        }

        // A non-empty path means the package file is ready, and it is opened with the
        // package-archive MIME type.
        if (!TextUtils.isEmpty(bean.getPath())){
            File file = new File(bean.getPath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // From API 24 a file URI can't be exposed to another app, so a content URI from the
            // FileProvider authority is used with a read grant. Older releases use a plain file
            // URI and a new task.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(this, "com.calrifen.photo.provider", file), "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        }
    }
}
