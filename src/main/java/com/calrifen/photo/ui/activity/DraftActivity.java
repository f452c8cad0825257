/*
 * Lists saved drafts and reacts to taps inside each row: delete, publish or reopen for editing.
 * The presenter loads the list and answers with showDraft or showEmpty. Deletion also goes through
 * the presenter, and only its delDraftSuccess callback removes the row. Publishing hands the
 * draft's detailKey to PublishService and may drop the row at once.
 */
package com.calrifen.photo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.DraftAdapter;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.realm.DraftRo;
import com.calrifen.photo.contract.DraftContract;
import com.calrifen.photo.presenter.DraftPresenter;
import com.calrifen.photo.service.PublishService;
import com.calrifen.photo.uimode.AppUiMode;

import java.util.List;

/**
 * 草稿箱：点开继续编辑（"mix" 到专业发布，其余到普通发布，extra "key"），上传，删除。
 * The list is read again on every resume, so edits made in the composers show on return.
 */
public class DraftActivity extends BaseActivity implements DraftContract.View, BaseQuickAdapter.OnItemChildClickListener {

    private DraftPresenter mPresenter;
    private DraftAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_draft;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new DraftPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(AppUiMode.isLight(), 0.1f).titleBar(R.id.mTitleLayout).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DraftAdapter(this);
        mAdapter.setOnItemChildClickListener(this);
        // The empty view is added to the RecyclerView's parent, so the adapter shows layout_empty
        // whenever its data is empty, e.g. after showEmpty passes null.
        mAdapter.setEmptyView(R.layout.layout_empty, (ViewGroup) recyclerView.getParent());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getDraftList();
    }

    @Override
    public void showDraft(List<DraftRo> draftBeanList) {
        mAdapter.setNewData(draftBeanList);
    }

    @Override
    public void showEmpty() {
        mAdapter.setNewData(null);
    }

    @Override
    public void delDraftSuccess(int position) {
        // Receives the position given to delDraft, so the row leaves the list only after the
        // presenter reports that the delete succeeded.
        mAdapter.remove(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DraftRo draftRo = mAdapter.getItem(position);
        // BaseQuickAdapter.getItem returns null for an index outside its data, e.g. a stale
        // position after a removal, and then the tap is ignored.
        if (draftRo == null) return;
        switch (view.getId()) {
            case R.id.mDelTv:
                mPresenter.delDraft(draftRo.getPrimaryKey(), position);
                break;
            case R.id.mProgressLayout:
                // 上传草稿；发布成功后不保留草稿时，列表里先去掉。另一条正在发布时草稿留在草稿箱
                if (PublishService.isRunning) {
                    showMessage(R.string.publish_edit_save_draft_tips);
                    break;
                }
                // Sends only the PostNormalRo key, under the extra "postData", not the DraftRo row
                // itself.
                startService(new Intent(this, PublishService.class).putExtra("postData", draftRo.getDetailKey()));
                showMessage(R.string.publishing);
                // The row is removed without waiting for the service to finish. If it is kept, it
                // stays until the next onResume reloads the list.
                if (!mPresenter.getSaveDraft()) mAdapter.remove(position);
                break;
            case R.id.content:
                // e.g. postType "mix" opens PublishProActivity, while "normal", null or any other
                // value opens PublishNormalActivity; calling equals on the literal keeps a null
                // type from throwing.
                startActivity(new Intent(this, "mix".equals(draftRo.getPostType()) ? PublishProActivity.class : PublishNormalActivity.class)
                        .putExtra("key", draftRo.getDetailKey()));
                break;
        }
    }
}
