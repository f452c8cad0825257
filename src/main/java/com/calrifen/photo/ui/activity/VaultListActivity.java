/*
 * Lists the photo vault records supplied by the presenter in a vertical RecyclerView with dividers
 * between rows; tapping a row opens RetrieveVaultActivity with that record's id. The screen also
 * listens for ResetEvent: a TYPE_RESET event only sets a flag, and when the screen is destroyed
 * the flag causes a TYPE_CLOSE event to be posted. onCreate must set up the adapter before asking
 * the presenter for data, because showPhotoVault writes straight into mAdapter.
 */
package com.calrifen.photo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.VaultAdapter;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.event.ResetEvent;
import com.calrifen.photo.bean.realm.PhotoVaultRo;
import com.calrifen.photo.contract.VaultListContract;
import com.calrifen.photo.presenter.VaultListPresenter;
import com.calrifen.photo.uimode.AppUiMode;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VaultListActivity extends BaseActivity implements VaultListContract.View,
        BaseQuickAdapter.OnItemClickListener
{
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private VaultListPresenter mPresenter;
    private VaultAdapter mAdapter;

    /**
     * Set by getResetEvent and read only in onDestroy; it defaults to false, so no close event is
     * posted unless a reset arrived while the screen was alive.
     */
    private boolean mReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        //控件初始化
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new VaultAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        //设置分隔条
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_vault_list_divider));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        // Called last, so mAdapter already exists when the presenter calls back into
        // showPhotoVault.
        mPresenter.getPhotoVault();
    }

    @Override
    protected BasePresenter bindPresenter() {
        return mPresenter = new VaultListPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_vault_list;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .titleBar(R.id.mTitleView)
                .init();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before posting means this screen does not receive its own TYPE_CLOSE
        // event.
        EventBus.getDefault().unregister(this);
        if(mReset){
            //发送重启app事件
            EventBus.getDefault().post(new ResetEvent(ResetEvent.TYPE_CLOSE));
        }
        super.onDestroy();
    }

    @Override
    public void showPhotoVault(List<PhotoVaultRo> list) {
        // Replaces the whole list rather than appending to it.
        mAdapter.setNewData(list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The null check covers a position with no matching item, in which case nothing is opened.
        PhotoVaultRo ro = mAdapter.getItem(position);
        if(ro != null){
            startActivity(new Intent(this, RetrieveVaultActivity.class).putExtra("id", ro.getId()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getResetEvent(ResetEvent event){
        // Any other event type, including TYPE_CLOSE, is ignored.
        if(event.getType() == ResetEvent.TYPE_RESET){
            mReset = true;
        }
    }
}
