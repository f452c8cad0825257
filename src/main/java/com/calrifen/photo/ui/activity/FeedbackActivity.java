/*
 * Collects feedback with up to four screenshot paths and passes email, content and paths to the
 * presenter on confirm. Screenshots arrive on the main thread as SelectMediaEvent, so the activity
 * registers with EventBus in onCreate and unregisters in onDestroy. Between those two calls, each
 * event appends paths until the grid holds four. The adapter's data list is the only record of
 * chosen paths. The counter, the add tile's visibility and the submitted list all read it, so
 * showCount must run after every change.
 */
package com.calrifen.photo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.FeedbackAdapter;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.event.SelectMediaEvent;
import com.calrifen.photo.contract.FeedbackContract;
import com.calrifen.photo.presenter.FeedbackPresenter;
import com.calrifen.photo.uimode.AppUiMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 意见反馈：邮箱、内容和最多4张截图。截图由媒体选择页面选取（SelectMediaEvent），
 * 网格末尾的加号打开它。
 */
public class FeedbackActivity extends BaseActivity implements FeedbackContract.View, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * The cap on screenshots: showCount hides the add tile at this count, and the event handler
     * stops adding there.
     */
    private static final int MAX_IMAGE = 4;

    @BindView(R.id.mEmailEdit)
    EditText mEmailEdit;
    @BindView(R.id.mContentEdit)
    EditText mContentEdit;
    @BindView(R.id.mImageCountTv)
    TextView mImageCountTv;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private FeedbackPresenter mPresenter;
    private FeedbackAdapter mAdapter;
    private ImageView mAddImg;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new FeedbackPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(AppUiMode.isLight(), 0.1f).keyboardEnable(true).titleBar(R.id.mTitleLayout).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new FeedbackAdapter(this, getScreenWidth());
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // 添加截图：与图片同大小的一格
        int size = (getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.base_margin_15dp) * 5) / 4;
        mAddImg = new ImageView(this);
        mAddImg.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        mAddImg.setScaleType(ImageView.ScaleType.CENTER);
        mAddImg.setImageResource(android.R.drawable.ic_input_add);
        // Opens the picker in single-selection mode; the picked media come back as a
        // SelectMediaEvent, not through startActivityForResult.
        mAddImg.setOnClickListener(v -> {
            startActivity(new Intent(this, SelectMediaActivity.class)
                    .putExtra("publish", true)
                    .putExtra("single", true)
                    .putExtra("selectType", 1));
            overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
        });
        // As a flow footer, the add tile takes one grid cell after the last image instead of a
        // full-width row.
        mAdapter.setFooterViewAsFlow(true);
        mAdapter.addFooterView(mAddImg);
        // Shows "0/4" and the add tile before any event has arrived.
        showCount();
    }

    private void showCount() {
        mImageCountTv.setText(mAdapter.getData().size() + "/" + MAX_IMAGE);
        mAddImg.setVisibility(mAdapter.getData().size() < MAX_IMAGE ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectMediaEvent(SelectMediaEvent event) {
        for (LocalMedia media : event.getSelectList()) {
            // Both checks run for each item. The cap stops at four even partway through one event,
            // and contains skips a path already in the grid, e.g. with 3 held and 2 new paths
            // picked, only the first new one is added.
            if (mAdapter.getData().size() < MAX_IMAGE && !mAdapter.getData().contains(media.getPath())) {
                mAdapter.addData(media.getPath());
            }
        }
        showCount();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's registered child-click ids decide which views reach here, and a tap on any
        // of them removes that row.
        mAdapter.remove(position);
        showCount();
    }

    @OnClick(R.id.mSureTv)
    public void onViewClicked() {
        // Text is trimmed first, so a field holding only spaces arrives as an empty string.
        mPresenter.sendFeedBack(mEmailEdit.getText().toString().trim(), mContentEdit.getText().toString().trim(), mAdapter.getData());
    }

    @Override
    public void sendFeedbackSuccess() {
        // The form closes only on this success callback.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it EventBus would keep a reference to the
        // destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
