/*
 * Hosts a media picker fragment in import mode and sends the chosen items to one of several
 * destinations picked from launch extras. onCreate reads the extras into fields and adds a
 * MediaReelFragment with the type, import mode, create flag and, outside the vault case, a
 * preselected list. It then wires the title bar's confirm button to importMedia with the
 * fragment's current selection. importMedia routes the list to the presenter by a fixed priority:
 * album, then folder, then vault, then a dialog that names a new folder. The presenter reports
 * back through showProgress, moveSuccess and saveVaultSuccess, and isProgress blocks new imports
 * while one is running.
 */
package com.calrifen.photo.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MovePathBean;
import com.calrifen.photo.bean.event.ImportAlbumEvent;
import com.calrifen.photo.bean.event.ReloadEvent;
import com.calrifen.photo.bridge.file.FileUtil;
import com.calrifen.photo.contract.ImportContract;
import com.calrifen.photo.listener.FragmentOnTouchListener;
import com.calrifen.photo.presenter.ImportPresenter;
import com.calrifen.photo.ui.fragment.MediaReelFragment;
import com.calrifen.photo.ui.widget.CommonDialog;
import com.calrifen.photo.ui.widget.TitleView;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：媒体导入类
 */
public class ImportActivity extends BaseActivity implements ImportContract.View {

    /**
     * Launch flags and targets are read once in onCreate. importMedia checks isAlbum, then
     * isFolder, then isVault, then isCreate, so if several are true only the first one found is
     * used.
     */
    private boolean isFolder;//是否是从文件夹进入的
    private String mFolderPath;//文件夹进入时，文件夹路径
    private boolean isAlbum;//是否是从相册进入的
    /**
     * Boxed, but always filled by getLongExtra, which returns 0 when the extra is absent, so it is
     * not null after onCreate.
     */
    private Long mAlbumID;//相册进入时，相册ID
    private boolean isVault;//是否是保险箱导入原文件界面过来的
    private String mVaultName;//保险箱名称
    private String mVaultPath;//保险箱文件夹路径
    /**
     * True while showProgress(true, ...) is in effect. The confirm click is ignored then, so a
     * second tap can't start a parallel import.
     */
    private boolean isProgress;

    /**
     * The title bar, progress text and progress overlay are assigned by ImportActivity_ViewBinding
     * from the layout views with these ids, and set back to null by its unbind.
     */
    @BindView(R.id.mTitleView)
    TitleView mTitleView;
    @BindView(R.id.mProgressTv)
    TextView mProgressTv;
    @BindView(R.id.mProgressLayout)
    RelativeLayout mProgressLayout;

    /**
     * 0 is all, 1 images, 2 videos, per getTitleStr. It also picks the empty-selection hint in
     * importMedia: 2 gives the video hint and any other value the image hint.
     */
    private int mMediaType;
    /**
     * Set when the screen was opened to create a new folder. It changes the confirm button label
     * and, in importMedia, leads to the folder name dialog.
     */
    private boolean isCreate;
    /**
     * The same instance bindPresenter returns to the base class, kept with its own type so the
     * import calls can be made on it.
     */
    private ImportPresenter mPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_import;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each missing extra falls back to false, null or 0, so a bare intent leaves all routing
        // flags off.
        isFolder = getIntent().getBooleanExtra("folder", false);
        mFolderPath = getIntent().getStringExtra("folderPath");
        isAlbum = getIntent().getBooleanExtra("album", false);
        mAlbumID = getIntent().getLongExtra("albumId", 0L);
        isVault = getIntent().getBooleanExtra("vault", false);
        mVaultPath = getIntent().getStringExtra("vaultPath");
        mVaultName = getIntent().getStringExtra("vaultName");
        mMediaType = getIntent().getIntExtra("mediaType", 0);
        isCreate = getIntent().getBooleanExtra("create", false);
        //额外的选择的媒体文件
        ArrayList<LocalMedia> selectList = getIntent().getParcelableArrayListExtra("select");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("type", mMediaType);
        bundle.putBoolean("importType", true);//导入模式
        bundle.putBoolean("create", isCreate);//是否是创建文件夹状态进来的
        // The preselected list is handed to the fragment for checking only outside the vault case.
        // The title count below follows the same rule, so a vault import starts with the plain
        // title.
        if (!isVault) {
            bundle.putParcelableArrayList("select", selectList);//已选择的在此界面进行复选赋值
        }
        MediaReelFragment fragment = new MediaReelFragment();
        fragment.setArguments(bundle);
        ft.add(R.id.mImportContainer, fragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, at the
        // cost that this add may not be restored.
        ft.commitAllowingStateLoss();

        if (isCreate) {
            mTitleView.setSureText(getResources().getString(R.string.folder_create));//自定义确定按钮
        } else {
            mTitleView.setSureText(getResources().getString(R.string.folder_import));//自定义确定按钮
        }

        //title
        mTitleView.setTitle(
                getTitleStr(mMediaType,
                        GeneralUtils.isNotNull(selectList) && !isVault ? selectList.size() : 0));

        // The fragment is queried at click time, so the list passed on holds whatever is checked
        // when the user taps confirm.
        mTitleView.setOnSureClickListener(new TitleView.OnSureClickListener() {
            @Override
            public void onTitleSureClick() {
                // Taps are ignored while a presenter operation has the progress overlay up.
                if (!isProgress) {
                    importMedia(fragment.getSelectMedia());
                }
            }
        });

    }

    @Override
    protected BasePresenter bindPresenter() {
        return mPresenter = new ImportPresenter(this);
    }

    @Override
    protected void initImmersionBar() {
        //初始化沉浸式
        ImmersionBar.with(this)
                .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .titleBar(R.id.mImportContainer)
                .init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each listener in the application-wide list sees every touch before normal dispatch. The
        // event is always passed on afterwards, so listeners observe it but cannot consume it.
        for (FragmentOnTouchListener listener : VSApplication.onTouchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑分享
        UMShareAPI.get(this).release();
    }

    /**
     * 功能：动态选择title数量文字
     *
     * @param mediaType 媒体类型（0全部，1图片，2视频）
     */
    private String getTitleStr(int mediaType, int selectCount) {
        String titleStr = "";
        Resources resources = getResources();
        // Types other than 0, 1 and 2 fall through and return an empty title. Example: type 1 with
        // 3 selected formats the image-count string with 3, while 0 selected shows the plain image
        // title.
        switch (mediaType) {
            case 0:
                titleStr = selectCount == 0 ?
                        resources.getString(R.string.picture_selected_type_all) :
                        String.format(resources.getString(R.string.picture_selected_all_count), selectCount);
                break;
            case 1:
                titleStr = selectCount == 0 ?
                        resources.getString(R.string.picture_selected_image) :
                        String.format(resources.getString(R.string.picture_selected_image_count), selectCount);
                break;
            case 2:
                titleStr = selectCount == 0 ?
                        resources.getString(R.string.picture_selected_video) :
                        String.format(resources.getString(R.string.picture_selected_video_count), selectCount);
                break;
        }

        return titleStr;
    }

    /**
     * 功能：导入媒体
     */
    public void importMedia(@NonNull final ArrayList<LocalMedia> selectList) {

        LogUtils.show(TAG, "mSelectedList().size() : " + selectList.size());
        LogUtils.show(TAG, "isFolder : " + isFolder);
        LogUtils.show(TAG, "isAlbum  : " + isAlbum);
        LogUtils.show(TAG, "isCreate : " + isCreate);
        LogUtils.show(TAG, "isVault  : " + isVault);

        // When GeneralUtils.isNotNull rejects the list, only a hint is shown and the presenter is
        // not called.
        if (!GeneralUtils.isNotNull(selectList)) {
            showMessage(mMediaType == 2 ?
                    getResources().getString(R.string.delete_dialog_select_video) :
                    getResources().getString(R.string.delete_dialog_select_image));
        } else {
            // Routing order is album update, then move into the intent's folder, then vault save,
            // then the new-folder dialog. With none of these flags set the method does nothing.
            if (isAlbum) {
                //更新相册
                mPresenter.updateAlbum(mAlbumID, selectList);
            } else {
                // Moves into the folder path from the intent with the flag false. The new-folder
                // branch below calls the same method with true.
                if (isFolder) {
                    //移动到文件夹
                    mPresenter.moveMedia(mFolderPath, false, selectList);
                } else {
                    if (isVault) {
                        // The vault name and path come straight from the intent. On success the
                        // presenter calls saveVaultSuccess, which chains a second presenter step.
                        mPresenter.saveVault(mVaultName, mVaultPath, selectList);
                    } else {
                        if (isCreate) {
                            //新建文件夹名弹框
                            new CommonDialog.Builder(this)
                                    .setTitle(R.string.album_new_folder)
                                    .setMessage(R.string.album_new_folder_name)
                                    .setShowEditText(true)
                                    .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                                        @Override
                                        public void onSureClick(Dialog dialog, String string) {
                                            // An empty name keeps the dialog open with a prompt,
                                            // and only a non-empty name leads to the move and
                                            // dismissal.
                                            if (TextUtils.isEmpty(string)) {
                                                showMessage(getResources().getString(R.string.album_new_folder_name));
                                            } else {
                                                //新建文件夹
                                                final String folder = FileUtil.getAlbumBasePath() + string;
                                                // The target is the album base path with the typed
                                                // name appended as is; for a base "/a/" and name
                                                // "Trip" it is "/a/Trip". The selection captured by
                                                // the outer call is moved there, then the dialog
                                                // closes.
                                                mPresenter.moveMedia(folder, true, selectList);
                                                dialog.dismiss();
                                            }
                                        }
                                    })
                                    .create().show();
                        }
                    }
                }
            }
        }
    }

    /**
     * 功能：设置数量
     *
     * @param selectNum 已选数量
     */
    @SuppressLint("StringFormatMatches")
    public void showSelectCount(int selectNum) {
        // Updates only while the title bar is visible. For example, 4 formats
        // picture_selected_all_count with 4, and 0 shows picture_selected_type_all.
        if (mTitleView.getVisibility() == View.VISIBLE) {
            String selectCount = selectNum == 0 ?
                    getResources().getString(R.string.picture_selected_type_all) :
                    String.format(getResources().getString(R.string.picture_selected_all_count), selectNum);
            mTitleView.setTitle(selectCount);
        }
    }

    /**
     * 功能：进度加载显示
     */
    @Override
    public void showProgress(boolean isShow, String progress) {
        // isProgress mirrors the overlay's visibility, so the confirm button stays blocked exactly
        // while it is shown. The text is set even when hiding.
        isProgress = isShow;
        mProgressLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mProgressTv.setText(progress);
    }

    /**
     * 移动成功后发通知并关闭页面
     */
    @Override
    public void moveSuccess() {
        // Album imports post ImportAlbumEvent, and every other successful move posts a ReloadEvent
        // with reload set to true. The activity closes in both cases.
        if (isAlbum) {
            EventBus.getDefault().post(new ImportAlbumEvent());
        } else {
            //刷新主界面数据
            ReloadEvent reloadEvent = new ReloadEvent();
            reloadEvent.setReload(true);
            EventBus.getDefault().post(reloadEvent);
        }
        finish();
    }

    @Override
    public void saveVaultSuccess(MovePathBean bean) {
        // A successful vault save is followed by saveOriginalPath with the bean's path list.
        // Nothing here finishes the activity.
        mPresenter.saveOriginalPath(bean.getPathList());
    }


}
