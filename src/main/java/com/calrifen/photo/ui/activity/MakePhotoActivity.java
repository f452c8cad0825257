/*
 * Shows a vertical list of the media items passed in the launching intent under the extra "list",
 * lets the user add a caption and per-image descriptions, remove rows, and save or share the whole
 * scrolled layout as one picture. Clicks switch the screen between a view mode and an edit mode by
 * toggling the same set of controls, while the adapter's edit flag switches the rows. Saving and
 * sharing both set the adapter's share flag, wait for one layout pass, then hand mScrollView to
 * the presenter. The presenter's answer comes back through sharePictures, which clears that flag
 * again.
 */
package com.calrifen.photo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.media.UMImage;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.MakePhotoAdapter;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.contract.MakePhotoContract;
import com.calrifen.photo.presenter.MakePhotoPresenter;
import com.calrifen.photo.ui.widget.ShareDialog;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.GeneralUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 拼图
 */

public class MakePhotoActivity extends BaseActivity implements MakePhotoContract.View, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Bound views are filled in by MakePhotoActivity_ViewBinding, so they can't be private, and
     * they are null after its unbind runs.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.mBackImg)
    ImageView mBackImg;
    @BindView(R.id.mWordEd)
    EditText mWordEd;
    @BindView(R.id.mCancelTv)
    TextView mCancelTv;
    @BindView(R.id.mSaveWordTv)
    TextView mSaveWordTv;
    @BindView(R.id.mWordLayout)
    RelativeLayout mWordLayout;
    @BindView(R.id.mShareLayout)
    RelativeLayout mShareLayout;
    @BindView(R.id.mSaveLayout)
    RelativeLayout mSaveLayout;
    /**
     * Created in onCreate with the row width and the incoming list; captions are written into its
     * data list and rows are removed from it.
     */
    private MakePhotoAdapter mAdapter;
    /**
     * Assigned inside bindPresenter, so it is set as soon as the base class asks for the
     * presenter; the save and share clicks call into it.
     */
    private MakePhotoPresenter mPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_make_photo;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return mPresenter = new MakePhotoPresenter(this);
    }

    @Override
    protected void initImmersionBar() {
        // keyboardEnable lets the layout move with the soft keyboard while captions are typed, and
        // titleBar keeps mPicLayout clear of the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .keyboardEnable(true)
                .titleBar(R.id.mPicLayout)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caption field starts hidden. It is shown again only in edit mode or, after leaving
        // edit mode, when it holds text.
        mWordEd.setVisibility(View.GONE);
        // This may be null when the extra is missing; the check below then skips the reset and the
        // adapter receives null.
        ArrayList<LocalMedia> list = getIntent().getParcelableArrayListExtra("list");
        // Every incoming item starts unchecked here, so no checked state from the intent reaches
        // the rows.
        if (list != null) for (LocalMedia localMedia : list) localMedia.setChecked(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Row width is the screen width minus a 20dp margin on each side. For example, a 1080 px
        // screen where that dimension is 60 px gives 1080 - 2 * 60 = 960 px.
        int adjustScreenWidth = getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.base_margin_20dp) * 2;
        mAdapter = new MakePhotoAdapter(adjustScreenWidth, list);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
    }

    @OnClick({R.id.mWordLayout, R.id.mSaveWordTv, R.id.mSaveLayout, R.id.mShareLayout, R.id.mCancelTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Enter edit mode: the back, caption, share and save controls are hidden, cancel and
            // save-caption appear, and the caption field becomes visible and editable.
            case R.id.mWordLayout:
                mCancelTv.setVisibility(View.VISIBLE);
                mSaveWordTv.setVisibility(View.VISIBLE);
                mWordEd.setVisibility(View.VISIBLE);
                mBackImg.setVisibility(View.GONE);
                mWordLayout.setVisibility(View.GONE);
                mShareLayout.setVisibility(View.GONE);
                mSaveLayout.setVisibility(View.GONE);
                mWordEd.setEnabled(true);
                mAdapter.setEdit(true);
                break;
            // Leave edit mode and keep the text; the caption stays on screen only if
            // GeneralUtils.isNull reports it non-empty.
            case R.id.mSaveWordTv:
                mCancelTv.setVisibility(View.GONE);
                mSaveWordTv.setVisibility(View.GONE);
                mWordEd.setVisibility(GeneralUtils.isNull(mWordEd.getText().toString()) ? View.GONE : View.VISIBLE);
                mBackImg.setVisibility(View.VISIBLE);
                mWordLayout.setVisibility(View.VISIBLE);
                mShareLayout.setVisibility(View.VISIBLE);
                mSaveLayout.setVisibility(View.VISIBLE);
                // Copies each row's description EditText into its item's imageDesc, so the text
                // lives in the data list and not only in the row views.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    EditText editText = (EditText) mAdapter.getViewByPosition(mRecyclerView, i, R.id.mWordEd);
                    if (editText == null) return;
                    mAdapter.getData().get(i).setImageDesc(editText.getText().toString());
                }
                mWordEd.setEnabled(false);
                mAdapter.setEdit(false);
                break;
            case R.id.mShareLayout:
                // The share flag is set before capture, and the listener below waits for the next
                // global layout so the presenter snapshots mScrollView after the adapter has laid
                // out again.
                mAdapter.setShare(true);
                mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the save runs once per click
                        // rather than on every later layout pass.
                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // true asks for sharing after the save; the result arrives in
                        // sharePictures.
                        mPresenter.savePictures(true, mScrollView);
                    }
                });
                break;
            case R.id.mSaveLayout:
                mAdapter.setShare(true);
                mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Same capture path as sharing, but with false so the result is only
                        // saved.
                        mPresenter.savePictures(false, mScrollView);
                    }
                });
                break;
            // Leave edit mode and discard row edits. Unlike the save-caption branch, row EditText
            // text is not copied into the items.
            case R.id.mCancelTv:
                mCancelTv.setVisibility(View.GONE);
                mSaveWordTv.setVisibility(View.GONE);
                mWordEd.setVisibility(GeneralUtils.isNull(mWordEd.getText().toString()) ? View.GONE : View.VISIBLE);
                mBackImg.setVisibility(View.VISIBLE);
                mWordLayout.setVisibility(View.VISIBLE);
                mShareLayout.setVisibility(View.VISIBLE);
                mSaveLayout.setVisibility(View.VISIBLE);
                mWordEd.setEnabled(false);
                mAdapter.setEdit(false);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any registered child click in a row removes the item at that row's position from the
        // adapter's data.
        mAdapter.remove(position);
    }

    // 保存完成：需要分享时弹出分享框，否则提示信息
    @Override
    public void sharePictures(File file, boolean isShare, String error) {
        // The share dialog opens only when a file came back and sharing was asked for. In every
        // other case, including a plain save, the error string is shown as the message.
        if (file != null && isShare) {
            UMImage image = new UMImage(this, file);
            // The thumbnail is a second UMImage built from the same file.
            image.setThumb(new UMImage(this, file));
            new ShareDialog.Builder(this)
                    .setMedia(image)
                    .create()
                    .show();
        } else showMessage(error);
        // Runs in both branches, so the share flag set before capture is always cleared once the
        // presenter replies.
        mAdapter.setShare(false);
    }
}
