/*
 * Shows one folder, album or vault of media. The activity reads its options from the launching
 * Intent, hosts a MediaReelFragment with the same options, and forwards title and edit-bar clicks
 * to that fragment. The fragment calls back through showEdit, showSelectCount, selectAll and
 * showCount to switch between browsing and edit mode and to fill the title lines. The media list
 * arrives as a sticky FolderMediaEvent that is read on register and posted again before the
 * fragment is added, and rename events update the folder name while the activity is registered.
 */
package com.calrifen.photo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.event.FolderMediaEvent;
import com.calrifen.photo.bean.event.RenameEvent;
import com.calrifen.photo.bean.event.RestoreEvent;
import com.calrifen.photo.listener.FragmentOnTouchListener;
import com.calrifen.photo.ui.fragment.MediaReelFragment;
import com.calrifen.photo.ui.widget.TitleView;
import com.calrifen.photo.utils.BackHandlerHelper;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 相册页面
 * */
public class FolderDetailActivity extends BaseActivity {

    @BindView(R.id.mTitleView)
    TitleView mTitleView;
    @BindView(R.id.mMainEditLayout)
    LinearLayout mMainEditLayout;
    @BindView(R.id.mShareLayout)
    RelativeLayout mShareLayout;
    @BindView(R.id.mRestoreLayout)
    RelativeLayout mRestoreLayout;
    @BindView(R.id.mMoveLayout)
    RelativeLayout mMoveLayout;
    @BindView(R.id.mTitleTv)
    TextView mTitleTv;
    @BindView(R.id.mEditTitleView)
    TitleView mEditTitleView;
    @BindView(R.id.mProgressLayout)
    RelativeLayout mProgressLayout;
    @BindView(R.id.mProgressTv)
    TextView mProgressTv;
    @BindView(R.id.mShareTv)
    TextView mShareTv;
    private String mName;
    private boolean isFolder;
    private String mFolderPath;
    private boolean isAlbum;
    private long mAlbumId;
    private boolean isVault;
    /**
     * Set only from a sticky FolderMediaEvent; it stays null when no event carried a non-null
     * list.
     */
    private ArrayList<LocalMedia> mFolderImageList;
    private MediaReelFragment mFragment;
    /**
     * Holds the latest list handed over by showCount(); it starts empty and is passed to
     * ImportActivity as the selection.
     */
    private ArrayList<LocalMedia> mMediaList = new ArrayList<>();

    /**
     * Because the subscription is sticky, register() in onCreate delivers the last posted
     * FolderMediaEvent at once, on the main thread; an event whose list is rejected leaves the
     * current value untouched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getFolderMediaEvent(FolderMediaEvent event) {
        if (GeneralUtils.isNotNull(event.getList())) {
            LogUtils.show(TAG, "EventBus mediaList : " + event.getList().size());
            mFolderImageList = event.getList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering first lets the sticky handler fill mFolderImageList before the list is
        // posted again below.
        EventBus.getDefault().register(this);

        LogUtils.show(TAG, "onCreate");
        mName = getIntent().getStringExtra("name");
        isFolder = getIntent().getBooleanExtra("folder", false);
        mFolderPath = getIntent().getStringExtra("path");
        isAlbum = getIntent().getBooleanExtra("album", false);
        mAlbumId = getIntent().getLongExtra("albumId", 0);
        isVault = getIntent().getBooleanExtra("vault", false);
        String vaultPath = getIntent().getStringExtra("vaultPath");
        String vaultName = getIntent().getStringExtra("vaultName");
        // In vault mode the edit bar offers restore in place of share and move.
        if (isVault) {
            mRestoreLayout.setVisibility(View.VISIBLE);
            mShareLayout.setVisibility(View.GONE);
            mMoveLayout.setVisibility(View.GONE);
        }

        mTitleTv.setText(mName);

        // Re-posts the list as a sticky event, which a subscriber that registers later still
        // receives; it carries null when no earlier event had a list.
        EventBus.getDefault().postSticky(new FolderMediaEvent(mFolderImageList));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // The fragment gets the same options as this activity, plus a fixed type 0 and the row key
        // "reel_row".
        bundle.putInt("type", 0);
        bundle.putBoolean("folder", isFolder);
        bundle.putString("folderPath", mFolderPath);
        bundle.putBoolean("album", isAlbum);
        bundle.putLong("albumId", mAlbumId);
        bundle.putBoolean("vault", isVault);
        bundle.putString("vaultPath", vaultPath);
        bundle.putString("vaultName", vaultName);
        bundle.putString("name", mName);
        bundle.putString("rowType", "reel_row");
        mFragment = new MediaReelFragment();
        mFragment.setArguments(bundle);
        transaction.add(R.id.mFolderContainer, mFragment);
        // Unlike commit(), this call does not throw if the activity state has already been saved.
        transaction.commitAllowingStateLoss();

        mTitleView.setOnSureClickListener(new TitleView.OnSureClickListener() {
            @Override
            public void onTitleSureClick() {
                // Opens the importer for this same folder, album or vault, passing mMediaList as
                // it stood at the last showCount() call.
                startActivity(new Intent(FolderDetailActivity.this, ImportActivity.class)
                        .putExtra("folder", isFolder)
                        .putExtra("folderPath", mFolderPath)
                        .putExtra("album", isAlbum)
                        .putExtra("albumId", mAlbumId)
                        .putExtra("vault", isVault)
                        .putExtra("vaultPath", vaultPath)
                        .putExtra("vaultName", vaultName)
                        .putExtra("select", mMediaList)
                        .putExtra("mediaType", 0));
            }
        });
        // Select-all in the edit title is carried out by the fragment, not here.
        mEditTitleView.setOnSelectAllListener(new TitleView.OnSelectAllListener() {
            @Override
            public void onSelectAll(boolean isSelectAll) {
                mFragment.selectAll(isSelectAll);
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_folder_detail;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Returns no presenter; this screen hands its actions to mFragment.
        return null;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.mTitleLayout).init();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so that no sticky or rename event reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public void onBackPressed() {
        // Back is first offered to BackHandlerHelper; if it reports the press as handled, the
        // activity neither closes nor plays the fade.
        if (BackHandlerHelper.handleBackPress(this)) {
            return;
        }
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is copied to each listener in VSApplication.onTouchListeners before normal
        // dispatch. Their results are ignored, so they can observe touches but cannot consume
        // them.
        for (FragmentOnTouchListener listener : VSApplication.onTouchListeners) {
            listener.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @OnClick({R.id.mShareLayout, R.id.mRestoreLayout, R.id.mMoveLayout, R.id.mDelLayout,
            R.id.mPhotoLayout, R.id.mMenuImg, R.id.mExitImg})
    public void onViewClicked(View view) {
        // Every action except restore calls the fragment directly; restore is broadcast as
        // RestoreEvent(0) on the event bus for any registered subscriber.
        switch (view.getId()) {
            case R.id.mShareLayout:
                mFragment.shareMedia();
                break;
            case R.id.mRestoreLayout:
                EventBus.getDefault().post(new RestoreEvent(0));
                break;
            case R.id.mMoveLayout:
                mFragment.moveMedia();
                break;
            case R.id.mDelLayout:
                mFragment.delMedia();
                break;
            case R.id.mPhotoLayout:
                mFragment.makePhoto();
                break;
            case R.id.mMenuImg:
                mFragment.showMenu();
                break;
            case R.id.mExitImg:
                mFragment.changeEditStatus();
                break;
        }
    }

    /**
     * Entering edit mode swaps the main title for the edit bar and the edit title, with each step
     * guarded by the view's current visibility, and then refreshes the count. Leaving edit mode
     * reverses the swap and resets the select-all toggle.
     */
    public void showEdit(boolean isEdit, boolean isSelectAll, int count) {
        if (isEdit) {
            if (mTitleView.getVisibility() == View.VISIBLE) {
                hideBottomLayout(mTitleView);
            }
            if (mMainEditLayout.getVisibility() == View.GONE) {
                showEditLayout(mMainEditLayout);
            }
            if (mEditTitleView.getVisibility() == View.GONE) {
                mEditTitleView.setVisibility(View.VISIBLE);
                setAlphaAnim(mEditTitleView, true);
            }
            showSelectCount(count);
        } else {
            hideEditLayout(mMainEditLayout);
            showBottomLayout(mTitleView);
            setAlphaAnim(mEditTitleView, false);
            mEditTitleView.setSelectAll(false);
        }
    }

    /**
     * Does nothing unless the edit title is visible. A count of 0 uses picture_selected_type_all;
     * otherwise the count, for example 3, is formatted into picture_selected_all_count.
     */
    public void showSelectCount(int count) {
        if (mEditTitleView.getVisibility() == View.VISIBLE) {
            mEditTitleView.setTitle(count == 0
                    ? getResources().getString(R.string.picture_selected_type_all)
                    : String.format(getResources().getString(R.string.picture_selected_all_count), count));
        }
    }

    /**
     * Updates the toggle only while the edit title is visible; when it is hidden, the call is
     * dropped.
     */
    public void selectAll(boolean isSelectAll) {
        if (mEditTitleView.getVisibility() == View.VISIBLE) {
            mEditTitleView.setSelectAll(isSelectAll);
        }
    }

    public void showCount(int imageCount, int videoCount, ArrayList<LocalMedia> list) {
        // Stored for the import button set up in onCreate.
        mMediaList = list;
        // Picks one of four titles. For example, 5 images and 2 videos use folder_count, 5 and 0
        // use folder_image_count, 0 and 2 use folder_video_count, and 0 and 0 (or negative counts)
        // give an empty title.
        if (imageCount > 0 && videoCount > 0) {
            mTitleView.setTitle(String.format(getResources().getString(R.string.folder_count),
                    imageCount, videoCount));
        } else {
            if (imageCount > 0) {
                mTitleView.setTitle(String.format(getResources().getString(R.string.folder_image_count),
                        imageCount));
            } else {
                if (videoCount > 0) {
                    mTitleView.setTitle(String.format(getResources().getString(R.string.folder_video_count),
                            videoCount));
                } else {
                    mTitleView.setTitle("");
                }
            }
        }
    }

    /**
     * 相册名字修改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRenameEvent(RenameEvent event) {
        // Only the name line changes; mName keeps the value it read from the Intent.
        mTitleTv.setText(event.getName());
    }
}
