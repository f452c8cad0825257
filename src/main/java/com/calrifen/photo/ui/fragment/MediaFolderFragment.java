/*
 * Displays two lists: a three-column grid of on-device media folders and a horizontal strip of
 * user albums. MediaFolderPresenter fills both lists through the view callbacks, and EventBus
 * events posted elsewhere in the app refresh them. The fragment runs in one of two modes. In
 * browsing mode, taps open a detail screen and the title button toggles an edit mode that shows
 * delete controls. In move mode, set by a "move" argument read when a sticky MoveEvent arrives,
 * tapping a folder or album sends the pending media there. In edit or move mode each list carries
 * a placeholder entry at index 0 that starts creating a new folder or album, and the mode flag
 * must be set before onViewCreated reads it.
 */
package com.calrifen.photo.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.MediaAlbumAdapter;
import com.calrifen.photo.adapter.MediaFolderAdapter;
import com.calrifen.photo.base.BaseFragment;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.LocalMediaFolder;
import com.calrifen.photo.bean.event.DelAlbumEvent;
import com.calrifen.photo.bean.event.FolderMediaEvent;
import com.calrifen.photo.bean.event.ImportAlbumEvent;
import com.calrifen.photo.bean.event.LoadEvent;
import com.calrifen.photo.bean.event.MoveEvent;
import com.calrifen.photo.bean.event.OriginalEvent;
import com.calrifen.photo.bean.event.RefreshAlbumEvent;
import com.calrifen.photo.bean.event.ReloadEvent;
import com.calrifen.photo.bean.event.RenameEvent;
import com.calrifen.photo.bean.realm.AlbumRo;
import com.calrifen.photo.bridge.file.FileUtil;
import com.calrifen.photo.constant.Constants;
import com.calrifen.photo.contract.MediaFolderContract;
import com.calrifen.photo.presenter.MediaFolderPresenter;
import com.calrifen.photo.ui.activity.FolderDetailActivity;
import com.calrifen.photo.ui.activity.ImportActivity;
import com.calrifen.photo.ui.widget.CommonDialog;
import com.calrifen.photo.ui.widget.TitleView;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;

import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance is the click listener for both adapters, so every item handler tells them apart
 * with instanceof before casting.
 */
public class MediaFolderFragment extends BaseFragment implements MediaFolderContract.View, View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.mTitleView)
    TitleView mTitleView;
    @BindView(R.id.mFolderRv)
    RecyclerView mFolderRv;
    @BindView(R.id.mAlbumRv)
    RecyclerView mAlbumRv;
    @BindView(R.id.mProgressLayout)
    RelativeLayout mProgressLayout;
    @BindView(R.id.mProgressTv)
    TextView mProgressTv;

    private MediaFolderPresenter mPresenter;

    private MediaFolderAdapter mFolderAdapter;
    private MediaAlbumAdapter mAlbumAdapter;

    /**
     * Handed to the folder adapter when the presenter calls setEmptyView; onClick reloads only if
     * the tapped view carries the mEmptyLayout id.
     */
    private View mEmptyView;
    /**
     * Media waiting to be moved, taken from the sticky MoveEvent. It stays null unless that event
     * reached this fragment in move mode, and it is passed unchanged to every moveMedia and
     * updateAlbum call.
     */
    private ArrayList<LocalMedia> mMoveMediaList;

    /**
     * True only when the arguments carry move=true and a MoveEvent has been delivered. It turns
     * item taps into move actions and stops the title button from entering edit mode.
     */
    private boolean mMove;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before the view exists, matters: a pending sticky MoveEvent with MAIN
        // delivery is handed to getMoveEvent during this call on the main thread, so mMove is
        // already set when onViewCreated decides how to set up the title button.
        EventBus.getDefault().register(this);

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.show(TAG, "onViewCreated");
        // Three columns, matching the divide-by-three in initSize.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mFolderRv.setLayoutManager(gridLayoutManager);
        mFolderAdapter = new MediaFolderAdapter();
        mFolderRv.setAdapter(mFolderAdapter);
        mFolderAdapter.setOnItemClickListener(this);
        mFolderAdapter.setOnItemChildClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAlbumRv.setLayoutManager(linearLayoutManager);
        mAlbumAdapter = new MediaAlbumAdapter();
        mAlbumRv.setAdapter(mAlbumAdapter);
        mAlbumAdapter.setOnItemClickListener(this);
        mAlbumAdapter.setOnItemChildClickListener(this);
        // Only the first album gets a left inset, and every album gets a bottom gap; no other
        // sides are set here.
        mAlbumRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.base_margin_4dp);
                }
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.base_margin_6dp);
            }
        });

        // Inflated without attaching it to the parent, so it can later be handed to the folder
        // adapter as its empty view.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) view, false);
        mEmptyView.setOnClickListener(this);

        // In move mode the action text is cleared and no listener is set, so edit mode cannot be
        // entered from the title.
        if (mMove) {
            mTitleView.setSureText("");
        } else {
            mTitleView.setOnSureClickListener(new TitleView.OnSureClickListener() {
                @Override
                public void onTitleSureClick() {
                    // Both adapters flip together so their edit flags stay equal. Only the album
                    // adapter's flag is read back, here and in interceptBackPressed.
                    mAlbumAdapter.setEdit(!mAlbumAdapter.getEdit());
                    mFolderAdapter.setEdit(!mFolderAdapter.getEdit());
                    mTitleView.setSureText(mAlbumAdapter.getEdit() ? getResources().getString(R.string.folder_cancel) :
                            getResources().getString(R.string.folder_edit));
                    // Entering edit mode inserts the creation placeholders at index 0 of both
                    // lists, and leaving it removes them.
                    if (mAlbumAdapter.getEdit()) {
                        createAdd();
                    } else {
                        removeAdd();
                    }
                }
            });
        }

        // Runs after both adapters exist, because initSize writes the item sizes into them.
        initSize();
    }

    private void initSize() {
        // Three folder cells need four margins: two outer edges plus two gaps. With a 1080px
        // screen and a 30px margin, (1080 − 120) / 3 gives 320px. Albums subtract three margins
        // instead, and the int cast drops any fraction.
        int folderItemSize = (int) ((getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 4) / 3f);
        mFolderAdapter.setSize(folderItemSize);
        int albumItemSize = (int) ((getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.base_margin_6dp) * 3) / 3f);
        mAlbumAdapter.setSize(albumItemSize);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.show(TAG, "LOAD_DONE : " + Constants.LOAD_DONE);
        // Fetches right away, from offset 0 with the presenter's ignore set, only if loading has
        // already finished. Otherwise nothing is requested here, and the lists are filled when
        // getLoadEvent or another event handler runs.
        if (Constants.LOAD_DONE) {
            mPresenter.getLocalMedia(0, mPresenter.getIgnoreSet());
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen width changes on rotation, so the item sizes are recomputed from the new width.
        initSize();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMoveEvent(MoveEvent moveEvent) {
        // The flag comes from the arguments each time the event arrives; with no arguments mMove
        // keeps its current value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMove = bundle.getBoolean("move", false);
        }
        // Only the move screen's fragment takes the event; the folders tab must leave it for it.
        if (!mMove) return;
        LogUtils.show(TAG, "move      : " + mMove);
        LogUtils.show(TAG, "size      : " + moveEvent.getMediaList().size());
        mMoveMediaList = moveEvent.getMediaList();
        // Removing the sticky event stops EventBus from handing it to any subscriber that
        // registers later.
        EventBus.getDefault().removeStickyEvent(moveEvent);
    }


    @Override
    protected BasePresenter bindPresenter() {
        // Keeps a typed reference so presenter-specific methods can be called; the base class
        // receives the same instance.
        mPresenter = new MediaFolderPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        // Dark status-bar icons are used only in light UI mode, and titleBar makes room for the
        // status bar above the title view.
        ImmersionBar.with(this)
                .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .titleBar(R.id.mTitleView)
                .init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so the subscription lasts the whole fragment
        // lifetime rather than just the view's.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean interceptBackPressed() {
        // Back while editing leaves edit mode, drops the placeholders, restores the title text and
        // returns true so the press is consumed. Otherwise the base class decides.
        if(mAlbumAdapter.getEdit()) {
            mAlbumAdapter.setEdit(false);
            mFolderAdapter.setEdit(false);
            removeAdd();
            mTitleView.setSureText(getResources().getString(R.string.folder_edit));
            return true;
        } else {
            return super.interceptBackPressed();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showFolderMedia(ArrayList<LocalMediaFolder> imageFolders) {
        // In plain browsing the new list is shown as is, with no placeholder.
        if (!mFolderAdapter.getEdit() && !mMove) {
            mFolderAdapter.setNewData(imageFolders);
        } else {
            mFolderAdapter.setNewData(imageFolders);
            if (mFolderAdapter.getData() != null) {
                // setNewData replaces the whole list and drops any placeholder. In edit or move
                // mode it is put back at index 0 when the list is empty or item 0 has a real path.
                LocalMediaFolder localMediaFolder = mFolderAdapter.getItem(0);
                if (localMediaFolder == null || GeneralUtils.isNotNull(localMediaFolder.getPath())) {
                    LocalMediaFolder add = new LocalMediaFolder();
                    add.setName("创建相册");
                    add.setPath("");
                    mFolderAdapter.addData(0, add);
                }
            }

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showAlbumMedia(List<AlbumRo> albumRoList) {
        LogUtils.show(TAG, "load album end !!!");
        if (!mAlbumAdapter.getEdit() && !mMove) {
            mAlbumAdapter.setNewData(albumRoList);
        } else {
            mAlbumAdapter.setNewData(albumRoList);
            if(mAlbumAdapter.getData() != null) {
                // Same rule as the folder list: the placeholder album is recognised by having no
                // id, and it is added when the list is empty or the first item is a real album.
                AlbumRo albumRo = mAlbumAdapter.getItem(0);
                if(albumRo == null || GeneralUtils.isNotNull(albumRo.getId())) {
                    AlbumRo add = new AlbumRo();
                    add.setAlbumName("创建影集");
                    add.setMediaList(new RealmList<>());
                    add.setIdList(new RealmList<>());
                    add.setDelIdList(new RealmList<>());
                    mAlbumAdapter.addData(0, add);
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoadEvent(LoadEvent loadEvent) {
        LogUtils.show(TAG, "getLoadEvent LOAD_DONE : " + Constants.LOAD_DONE);
        showFolderMedia(loadEvent.getImageFolders());
        showAlbumMedia(loadEvent.getAlbumRoList());

    }

    @Override
    public void createAlbumSuccess(AlbumRo albumRo) {
        // The new album is appended after any placeholder at index 0, and size − 1 scrolls to that
        // new last item.
        mAlbumAdapter.addData(albumRo);
        mAlbumRv.smoothScrollToPosition(mAlbumAdapter.getData().size() - 1);
    }

    @Override
    public void setEmptyView() {
        mFolderAdapter.setEmptyView(mEmptyView);
    }

    @Override
    public void moveSuccess() {
        // A completed move closes the hosting screen; the null check covers a fragment that is
        // already detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showProgress(boolean show, String progress) {
        // The text is set even when hiding, so the next show may briefly display the previous
        // progress.
        mProgressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressTv.setText(progress);
    }

    @Override
    public void delAlbumSuccess(int delPosition, long id) {
        // The position is acted on only while it is in range and still holds the album with that
        // id. For example, if a placeholder was inserted at 0 after the dialog opened, position 2
        // now holds a different album and nothing is removed.
        if(mAlbumAdapter != null && mAlbumAdapter.getData().size() > delPosition) {
            if(mAlbumAdapter.getData().get(delPosition).getId() == id) {
                mAlbumAdapter.remove(delPosition);
            }
        }
    }

    @Override
    public void delFolderSuccess(int delPosition) {
        // Folders get only a bounds check: whatever sits at that position when the result comes
        // back is removed.
        if(mFolderAdapter != null && mFolderAdapter.getData().size() > delPosition) {
            mFolderAdapter.remove(delPosition);
        }

    }

    private void createAlbum() {
        new CommonDialog.Builder(getContext())
                .setTitle(R.string.album_new_album)
                .setMessage(R.string.album_new_album_name)
                .setShowEditText(true)
                .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                    @Override
                    public void onSureClick(Dialog dialog, String edit) {
                        // An empty name shows a hint and keeps the dialog open; only a non-empty
                        // name reaches the presenter.
                        if (TextUtils.isEmpty(edit)) {
                            showMessage(getResources().getString(R.string.album_new_album_name));
                        } else {
                            mPresenter.createAlbum(edit);
                            dialog.dismiss();
                        }
                    }
                }).create().show();
    }

    private void createFolder() {
        if (mMove) {
            new CommonDialog.Builder(getContext())
                    .setTitle(R.string.album_new_folder)
                    .setMessage(R.string.album_new_folder_name)
                    .setShowEditText(true)
                    .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                        @Override
                        public void onSureClick(Dialog dialog, String edit) {
                            if (TextUtils.isEmpty(edit)) {
                                showMessage(getResources().getString(R.string.album_new_folder_name));
                            } else {
                                // The typed name is joined to the album base path by plain
                                // concatenation, with no separator added here. The true flag marks
                                // a newly created destination; onItemClick passes false for an
                                // existing folder.
                                String newFolder = FileUtil.getAlbumBasePath() + edit;
                                mPresenter.moveMedia(newFolder, true, mMoveMediaList);
                                dialog.dismiss();
                            }
                        }
                    }).create().show();
        } else {
            // Outside move mode, creating a folder opens the import screen with create set and
            // mediaType 0 instead of asking for a name.
            startActivity(new Intent(getContext(), ImportActivity.class)
                    .putExtra("create", true)
                    .putExtra("mediaType", 0));
        }

    }

    @Override
    public void onClick(View v) {
        // Retries the same load that onActivityCreated makes.
        if(v.getId() == R.id.mEmptyLayout) {
            mPresenter.getLocalMedia(0, mPresenter.getIgnoreSet());
        }
    }

    private void removeAdd() {
        // Removes only the entry at index 0, and only when it is a placeholder (no id or no path),
        // so calling this when no placeholder is present does nothing.
        if (GeneralUtils.isNotNull(mAlbumAdapter.getData())) {
            AlbumRo albumRo = mAlbumAdapter.getItem(0);
            if (albumRo != null && GeneralUtils.isNull(albumRo.getId())) {
                mAlbumAdapter.remove(0);
            }
        }


        if (GeneralUtils.isNotNull(mFolderAdapter.getData())) {
            LocalMediaFolder folderBean = mFolderAdapter.getItem(0);

            if (folderBean != null && GeneralUtils.isNull(folderBean.getPath())) {
                mFolderAdapter.remove(0);
            }
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    private void createAdd() {
        // Each insert happens only when the list is empty or item 0 is a real entry, so calling
        // this twice never stacks two placeholders. removeAdd relies on the placeholder always
        // sitting at index 0.
        if (mAlbumAdapter.getData() != null) {
            AlbumRo albumRo = mAlbumAdapter.getData().isEmpty() ? null : mAlbumAdapter.getItem(0);
            if (albumRo == null || GeneralUtils.isNotNull(albumRo.getId())) {
                AlbumRo add = new AlbumRo();
                add.setAlbumName("创建影集");
                add.setMediaList(new RealmList<>());
                add.setIdList(new RealmList<>());
                add.setDelIdList(new RealmList<>());
                mAlbumAdapter.addData(0, add);
                // Scrolls back to the start so the new placeholder is visible.
                mAlbumRv.scrollToPosition(0);
            }
        }


        if (mFolderAdapter.getData() != null) {
            LocalMediaFolder folderBean = mFolderAdapter.getData().isEmpty() ? null : mFolderAdapter.getItem(0);

            if (folderBean == null || GeneralUtils.isNotNull(folderBean.getPath())) {
                LocalMediaFolder add = new LocalMediaFolder();
                add.setName("创建相册");
                add.setPath("");
                mFolderAdapter.addData(0, add);
                mFolderRv.scrollToPosition(0);
            }

        }


    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In move mode, taps are ignored while an adapter is in edit mode. The placeholder starts
        // creation, and a real folder or album receives the pending media.
        if (mMove) {
            if (adapter instanceof MediaFolderAdapter) {
                MediaFolderAdapter folderAdapter = (MediaFolderAdapter) adapter;
                if (!folderAdapter.getEdit()) {
                    LocalMediaFolder localMediaFolder = folderAdapter.getItem(position);
                    if (localMediaFolder != null && getActivity() != null) {
                        LogUtils.show(TAG, "localMediaFolder : " + localMediaFolder.getPath());
                        if(GeneralUtils.isNull(localMediaFolder.getPath())) {
                            createFolder();
                        } else {
                            // False marks the destination as an existing folder, unlike
                            // createFolder's true.
                            mPresenter.moveMedia(localMediaFolder.getPath(), false, mMoveMediaList);
                        }
                    }
                }
            }

            if (adapter instanceof MediaAlbumAdapter) {
                MediaAlbumAdapter albumAdapter = (MediaAlbumAdapter) adapter;
                if (!albumAdapter.getEdit()) {
                    AlbumRo albumRos = albumAdapter.getItem(position);
                    if (albumRos != null) {
                        if (GeneralUtils.isNull(albumRos.getId())) {
                            createAlbum();
                        } else {
                            // Adds the pending media to the chosen album, identified by its id.
                            mPresenter.updateAlbum(albumRos.getId(), mMoveMediaList);
                        }
                    }
                }
            }


        } else {
            // In browsing mode the placeholder responds even during edit, while real items open
            // only when not editing. A tap on a real item in edit mode therefore does nothing.
            if (adapter instanceof MediaFolderAdapter) {
                MediaFolderAdapter folderAdapter = (MediaFolderAdapter) adapter;
                LocalMediaFolder localMediaFolder = folderAdapter.getItem(position);
                if (localMediaFolder != null && getActivity() != null) {
                    if (GeneralUtils.isNull(localMediaFolder.getPath())) {
                        createFolder();
                    } else {
                        if (!folderAdapter.getEdit()) {
                            LogUtils.show(TAG, "localMediaFolder : " + localMediaFolder.getName());
                            // The folder's images are posted sticky before the activity starts so
                            // the detail screen can pick them up after launch. Name, flag and path
                            // travel as extras, whereas albums pass only their id.
                            EventBus.getDefault().postSticky(new FolderMediaEvent(localMediaFolder.getImages()));
                            getActivity().startActivity(new Intent(getActivity(), FolderDetailActivity.class)
                                    .putExtra("name", localMediaFolder.getName())
                                    .putExtra("folder", true)
                                    .putExtra("path", localMediaFolder.getPath()));
                            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }
                }
            }

            if (adapter instanceof MediaAlbumAdapter) {
                MediaAlbumAdapter albumAdapter = (MediaAlbumAdapter) adapter;
                AlbumRo albumRo = albumAdapter.getItem(position);
                if (albumRo != null && getActivity() != null) {
                    if (GeneralUtils.isNull(albumRo.getId())) {
                        createAlbum();
                    } else {
                        if (!albumAdapter.getEdit()) {
                            LogUtils.show(TAG, "albumBean : " + albumRo.getAlbumName());
                            getActivity().startActivity(new Intent(getActivity(), FolderDetailActivity.class)
                                    .putExtra("name", albumRo.getAlbumName())
                                    .putExtra("album", true)
                                    .putExtra("albumId", albumRo.getId()));
                            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }
                }

            }
        }


    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A child click on a folder opens the delete confirmation, carrying the folder's images
        // and position.
        if (adapter instanceof MediaFolderAdapter) {
            LocalMediaFolder localMediaFolder = ((MediaFolderAdapter) adapter).getItem(position);
            if (localMediaFolder != null && getActivity() != null) {
                showDelDialog(localMediaFolder.getImages(), position);
            }
        }
        if (adapter instanceof MediaAlbumAdapter) {
            AlbumRo albumRo = ((MediaAlbumAdapter) adapter).getItem(position);
            if(albumRo != null) {
                new CommonDialog.Builder(getContext())
                        .setTitle(getResources().getString(R.string.delete_album_dialog_title))
                        .setMessage(getResources().getString(R.string.delete_album_tips))
                        .setSureButton(getResources().getString(R.string.delete_dialog_sure))
                        .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                            @Override
                            public void onSureClick(Dialog dialog, String edit) {
                                dialog.dismiss();
                                // Position and id are captured when the dialog opens, and
                                // delAlbumSuccess later checks both before removing.
                                mPresenter.delAlbum(position, albumRo.getId());
                            }
                        }).create().show();
            }


        }
    }

    private void showDelDialog(List<LocalMedia> pathList, int delPosition) {
        new CommonDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.delete_folder_dialog_title))
                .setMessage(getResources().getString(R.string.delete_folder_tips))
                .setSureButton(getResources().getString(R.string.delete_dialog_sure))
                .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                    @Override
                    public void onSureClick(Dialog dialog, String edit) {
                        dialog.dismiss();
                        // The folder's media list and its position go to the presenter, and
                        // delFolderSuccess later removes by that position alone.
                        mPresenter.delMedia(pathList, delPosition);
                    }
                }).create().show();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDelAlbumEvent(DelAlbumEvent delAlbumEvent) {
        // Album deletion, refresh and import events all just reload the album list.
        mPresenter.getAlbum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRenameEvent(RenameEvent renameEvent) {
        // Renamed folders are not handled here; only album renames trigger a reload.
        if (renameEvent.isAlbum()) {
            mPresenter.getAlbum();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshAlbumEvent(RefreshAlbumEvent refreshAlbumEvent) {
        mPresenter.getAlbum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOriginalEvent(OriginalEvent originalEvent) {
        // Reloads both the folder list and the album list.
        mPresenter.getLocalMedia(0, mPresenter.getIgnoreSet());
        mPresenter.getAlbum();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReloadEvent(ReloadEvent reloadEvent) {
        // Each folder loses media whose path is in delPath. A real folder left empty is dropped;
        // otherwise its cover becomes its first remaining image. The placeholder, with its empty
        // path, is skipped. Example: a folder holding a and b with delPath {a} keeps b as its
        // cover, while delPath {a, b} removes the folder. Iterator.remove allows removal mid-walk
        // without a ConcurrentModificationException.
        if(reloadEvent.isDelete()) {
            Iterator<LocalMediaFolder> it = mFolderAdapter.getData().iterator();
            while(it.hasNext()){
                LocalMediaFolder folder = it.next();
                Iterator<LocalMedia> item = folder.getImages().iterator();
                while (item.hasNext()){
                    LocalMedia media = item.next();
                    if(reloadEvent.getDelPath().contains(media.getPath())) {
                        item.remove();
                    }
                }

                //删除空的相册
                if(GeneralUtils.isNotNull(folder.getPath())) {
                    if(folder.getImages().isEmpty()) {
                        it.remove();
                    } else {
                        folder.setFirstImagePath(folder.getImages().get(0).getPath());
                    }
                }
            }
            mFolderAdapter.notifyDataSetChanged();
        }
        else if(reloadEvent.isMove() || reloadEvent.isCreate()) {
            // All three parts must be present; otherwise the folder list is left as is but still
            // notified below.
            if(reloadEvent.getMovePath() != null && reloadEvent.getDelPath() != null
                    && reloadEvent.getOutMediaList() != null) {
                Iterator<LocalMediaFolder> it = mFolderAdapter.getData().iterator();
                while(it.hasNext()){
                    LocalMediaFolder folder = it.next();
                    //增加移动的数据
                    if(folder.getPath().equals(reloadEvent.getMovePath())) {
                        folder.getImages().addAll(0, reloadEvent.getOutMediaList());
                    } else {
                        Iterator<LocalMedia> item = folder.getImages().iterator();
                        while (item.hasNext()){
                            LocalMedia media = item.next();
                            //删除过去的数据
                            if(reloadEvent.getDelPath().contains(media.getPath())) {
                                item.remove();
                            }
                        }
                    }

                    //删除空的相册
                    if(GeneralUtils.isNotNull(folder.getPath())) {
                        if(folder.getImages().isEmpty()) {
                            it.remove();
                        } else {
                            folder.setFirstImagePath(folder.getImages().get(0).getPath());
                        }
                    }
                }
            }


            // For a create, a new folder entry is built from the parent directory of the first
            // moved file. For example, x/y/z.jpg gives the name y, y's absolute path and z.jpg as
            // the cover. It is inserted at index 1 in edit mode to stay behind the placeholder,
            // and at 0 otherwise.
            if(reloadEvent.isCreate() && GeneralUtils.isNotNull(reloadEvent.getOutMediaList())) {
                String oldPath = reloadEvent.getOutMediaList().get(0).getPath();
                File file = new File(oldPath).getParentFile();
                LocalMediaFolder imageFolder = new LocalMediaFolder();
                imageFolder.setName(file.getName());
                imageFolder.setPath(file.getAbsolutePath());
                imageFolder.setFirstImagePath(oldPath);
                imageFolder.setImages(reloadEvent.getOutMediaList());
                mFolderAdapter.addData(mFolderAdapter.getEdit() ? 1 : 0, imageFolder);
            }

            mFolderAdapter.notifyDataSetChanged();
        }
        else if(reloadEvent.isReload()) {
            // A plain reload asks the presenter to rescan from offset 0.
            mPresenter.getLocalMedia(0, mPresenter.getIgnoreSet());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getImportAlbumEvent(ImportAlbumEvent importEvent) {
        mPresenter.getAlbum();
    }

    @Override
    protected int setLayoutId() {
        // Layout holding the title, both lists and the progress overlay bound above.
        return R.layout.fragment_media_folder;
    }

}
