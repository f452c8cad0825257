/*
 * Shows the recycle bin as a four-column grid and lets the user pick items to restore or delete
 * for good. The presenter loads the bin and answers through showRecycleBin or setEmptyView, and
 * reports finished work through onDelRestoreSuccess. A long press or the select button turns on
 * edit mode. In edit mode, taps toggle items into mSelectedList, and that list is what restore and
 * delete hand to the presenter. Edit mode is tracked by whether mMainEditLayout is visible and by
 * the adapter's edit flag, and showEdit and hideEdit keep the two in step.
 */
package com.calrifen.photo.ui.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.RecycleAdapter;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.realm.RecycleRo;
import com.calrifen.photo.contract.RecycleContract;
import com.calrifen.photo.presenter.RecyclePresenter;
import com.calrifen.photo.ui.widget.CommonDialog;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecycleActivity extends BaseActivity implements RecycleContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mMainEditLayout)
    LinearLayout mMainEditLayout;
    @BindView(R.id.mShareLayout)
    RelativeLayout mShareLayout;
    @BindView(R.id.mRestoreLayout)
    RelativeLayout mRestoreLayout;
    @BindView(R.id.mMoveLayout)
    RelativeLayout mMoveLayout;
    @BindView(R.id.mPhotoLayout)
    RelativeLayout mPhotoLayout;
    @BindView(R.id.mTitleTv)
    TextView mTitleTv;
    @BindView(R.id.mSelectTv)
    TextView mSelectTv;
    @BindView(R.id.mExitImg)
    ImageView mExitImg;
    @BindView(R.id.mProgressTv)
    TextView mProgressTv;
    @BindView(R.id.mHintTv)
    TextView mHintTv;
    @BindView(R.id.mProgressLayout)
    RelativeLayout mProgressLayout;

    private RecyclePresenter mPresenter;
    private RecycleAdapter mAdapter;
    /**
     * Holds the same RecycleRo objects as the adapter's data, in tap order. It is cleared each
     * time edit mode starts.
     */
    private ArrayList<RecycleRo> mSelectedList = new ArrayList<>();
    private View mEmptyView;//空视图

    @Override
    protected int setLayoutId() {
        return R.layout.activity_recycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The edit bar is shared with other screens, so only restore is shown here. The hint stays
        // hidden until showRecycleBin finds data.
        mRestoreLayout.setVisibility(View.VISIBLE);
        mShareLayout.setVisibility(View.GONE);
        mMoveLayout.setVisibility(View.GONE);
        mPhotoLayout.setVisibility(View.GONE);
        mHintTv.setVisibility(View.GONE);

        mExitImg.setVisibility(View.GONE);

        //RecyclerView
        GridLayoutManager mLinearLayoutManager = new GridLayoutManager(this, 4);
        // Four columns, which initSize matches by giving each cell a quarter of the screen width.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new RecycleAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        // The view is inflated once and reused each time the bin turns out empty. Tapping it
        // reloads the bin through onClick.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, null, false);
        mEmptyView.setOnClickListener(this);

        initSize();

        // mPresenter is only assigned in bindPresenter, so that must have run before this call.
        mPresenter.getRecycleBin();
    }

    /**
     * 隐藏编辑模式
     */
    private void hideEdit() {
        hideEditLayout(mMainEditLayout);
        mRecyclerView.setPadding(0, 0, 0, 0);
        mAdapter.setEdit(false);
        mSelectTv.setText(getResources().getString(R.string.main_select));
        mTitleTv.setText(getResources().getString(R.string.main_menu_recycle_bin));
    }

    /**
     * 显示编辑模式
     */
    private void showEdit() {
        showEditLayout(mMainEditLayout);
        int mTabMainHeight = getResources().getDimensionPixelSize(R.dimen.main_tab_height);
        mRecyclerView.setPadding(0, 0, 0, mTabMainHeight);//将最后一行显示在编辑框上面
        mAdapter.setEdit(true);//转换编辑状态
        mSelectTv.setText(getResources().getString(R.string.main_cancel));
        mTitleTv.setText(getResources().getString(R.string.picture_selected_type_all));
        // The check flags live on the data objects, so they are reset here as well as the list.
        // Otherwise items chosen in an earlier session would still look ticked.
        mSelectedList.clear();
        //将之前选中去除
        for (RecycleRo recycleRo : mAdapter.getData()) {
            recycleRo.setCheck(false);
        }
    }

    private void initSize() {
        // Integer division, e.g. a 1080 px wide screen gives 270 px per cell, so four cells fill
        // one row.
        mAdapter.setSize(getScreenWidth() / 4);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes the screen width, so the cell size is worked out again.
        initSize();
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new RecyclePresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .titleBar(R.id.mTitleLayout)
                .init();
    }

    @Override
    public void onBackPressed() {
        // While editing, back only leaves edit mode and the screen stays open.
        if (mMainEditLayout.getVisibility() == View.VISIBLE) {
            hideEdit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showRecycleBin(List<RecycleRo> imageList) {
        // With data present, the hint and the select button become usable. setNewData replaces the
        // whole list.
        mHintTv.setVisibility(View.VISIBLE);
        mSelectTv.setVisibility(View.VISIBLE);
        mAdapter.setNewData(imageList);
    }

    @Override
    public void setEmptyView() {
        // Hiding the select button keeps the user from entering edit mode on an empty bin.
        mHintTv.setVisibility(View.GONE);
        mSelectTv.setVisibility(View.GONE);
        mAdapter.setEmptyView(mEmptyView);
    }

    @Override
    public void showProgress(boolean isShow, String message) {
        // The message is set even when hiding, so a later show without a new message keeps the old
        // text.
        mProgressLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mProgressTv.setText(message);
    }

    @Override
    public void onDelRestoreSuccess(List<String> delRestorePathList) {
        //刷新新数据
        Iterator<RecycleRo> it = mAdapter.getData().iterator();
        // Removal goes through the iterator so the list can be changed while it is walked. Items
        // are matched by path against the paths the presenter reports as done.
        while (it.hasNext()) {
            if (delRestorePathList.contains(it.next().getPath()))
                it.remove();
        }

        // Leaves edit mode after every finished restore or delete. If nothing is left, the empty
        // view is shown instead of an empty grid.
        hideEdit();
        if (mAdapter.getData().size() == 0) {
            setEmptyView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the empty view has this listener here, so a tap on it simply asks the presenter
            // for the bin again.
            case R.id.mEmptyLayout:
                mPresenter.getRecycleBin();
                break;
        }
    }

    @OnClick({R.id.mSelectTv, R.id.mRestoreLayout, R.id.mDelLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mSelectTv:
                // The same button both enters and cancels edit mode, going by whether the edit bar
                // is showing.
                if (mMainEditLayout.getVisibility() == View.GONE) {
                    showEdit();
                } else {
                    hideEdit();
                }
                break;
            case R.id.mRestoreLayout:
                // The list is passed as it is, with no empty check or confirmation, unlike delete.
                mPresenter.restoreRecycleBin(mSelectedList);
                break;
            case R.id.mDelLayout:
                // Permanent delete needs at least one selected item and a confirm in the dialog.
                // Otherwise only a hint is shown.
                if (GeneralUtils.isNotNull(mSelectedList)) {
                    new CommonDialog.Builder(this)
                            .setMessage(getResources().getString(R.string.delete_forever))
                            .setSureButton(getResources().getString(R.string.delete_dialog_sure))
                            .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                                @Override
                                public void onSureClick(Dialog dialog, String mInputInfo) {
                                    dialog.dismiss();
                                    // mSelectedList is read when confirm is tapped, not when the
                                    // dialog opens.
                                    mPresenter.delRecycleBin(mSelectedList);
                                }
                            }).create().show();
                } else {
                    showMessage(R.string.delete_dialog_select_image);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while mAnim is set, and outside edit mode a tap does nothing.
        if (!mAnim) {//动画结束后
            if (mAdapter.getEditStatus()) {//编辑状态
                select(position);
            }
        }
    }

    /**
     * 选择
     */
    private void select(int position) {
        RecycleRo p = mAdapter.getData().get(position);
        if (p != null) {
            // Flips the item's flag first, then redraws just that cell, then keeps mSelectedList
            // in step with the new flag.
            p.setCheck(!p.isCheck());
            mAdapter.notifyItemChanged(position);

            //操作选择集合
            if (p.isCheck()) {
                mSelectedList.add(p);
            } else {
                // Removal matches the same object that was added, since both come from the
                // adapter's data.
                mSelectedList.remove(p);
            }

            //设置标题显示
            String title;
            if (mSelectedList.size() == 0) {
                title = getResources().getString(R.string.picture_selected_type_all);
            } else {
                // The count is formatted into the string resource, e.g. three ticked items give
                // that text with 3 filled in. With none ticked, the plain title is used.
                title = String.format(getResources().getString(R.string.picture_selected_all_count), mSelectedList.size());
            }
            mTitleTv.setText(title);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // showEdit clears earlier choices first, so the long-pressed item becomes the only one
        // selected.
        if (!mAdapter.getEditStatus()) {//非编辑状态
            showEdit();
            select(position);
        }
        // Returning true marks the long press as handled, even in edit mode, where it does
        // nothing.
        return true;
    }
}
