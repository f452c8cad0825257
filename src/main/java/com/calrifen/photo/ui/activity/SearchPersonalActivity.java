/*
 * Runs a keyword search for posts and switches the screen between a list of results and a fragment
 * of personal tags. Pressing the keyboard's search action with non-blank text empties the list and
 * asks the presenter for results. The results come back through showPost, showNoResultView or
 * showErrorView. Emptying the box brings the tags back and posts ShowTagsEvent. A CloseSearchEvent
 * from elsewhere closes the screen, so the activity stays registered on the default EventBus from
 * onCreate until onDestroy.
 */
package com.calrifen.photo.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.SearchPostAdapter;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.PreTagBean;
import com.calrifen.photo.bean.bean.SearchBean;
import com.calrifen.photo.bean.bean.SearchResultBean;
import com.calrifen.photo.bean.event.CloseSearchEvent;
import com.calrifen.photo.bean.event.ShowTagsEvent;
import com.calrifen.photo.contract.SearchPersonalContract;
import com.calrifen.photo.presenter.SearchPersonalPresenter;
import com.calrifen.photo.ui.fragment.PersonalTagsFragment;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.GeneralUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索：输入关键字搜索帖子；空白时显示个人标签（"preTag"，可能为 null），点标签后关闭（CloseSearchEvent）。
 */
public class SearchPersonalActivity extends BaseActivity implements SearchPersonalContract.View {

    private EditText mSearchEdit;
    private RecyclerView mRecyclerView;
    private View mTagContainer;
    private View mHintTv;
    /**
     * Results build up here: showPost only appends, so each new search has to empty it first.
     */
    private SearchPostAdapter mAdapter;
    private SearchPersonalPresenter mPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_personal;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Kept as the concrete presenter type so the editor listener can call doSearch on it.
        mPresenter = new SearchPersonalPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(AppUiMode.isLight(), 0.1f).keyboardEnable(true).titleBar(R.id.mTitleLayout).init();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mSearchEdit = findViewById(R.id.mSearchEdit);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mTagContainer = findViewById(R.id.mTagContainer);
        mHintTv = findViewById(R.id.mHintTv);
        findViewById(R.id.mCancelTv).setOnClickListener(v -> onBackPressed());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchPostAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // The text is trimmed, so a box holding only spaces counts as empty and no search
            // runs.
            String keyword = mSearchEdit.getText().toString().trim();
            // Returning false for other actions or blank text leaves the key event to the default
            // handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH || keyword.isEmpty()) return false;
            hideSoftKeyboard();
            // Clearing before the request means the appends in showPost start from an empty list.
            mAdapter.setNewData(null);
            mPresenter.doSearch(keyword, true);
            return true;
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 清空后回到标签
                if (s.length() == 0) {
                    showResult(false);
                    EventBus.getDefault().post(new ShowTagsEvent());
                }
            }
        });

        // Only on a fresh start: after recreation the fragment manager restores the tag fragment,
        // and adding it again would stack a second one in the container.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            // The list is read from the intent and handed to the fragment's arguments under the
            // same key. It is null when the caller passed none.
            bundle.putParcelableArrayList("preTag", (ArrayList<PreTagBean>) getIntent().getSerializableExtra("preTag"));
            PersonalTagsFragment fragment = new PersonalTagsFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.mTagContainer, fragment).commit();
        }
    }

    /**
     * Results and tags are shown one at a time. The no-result hint is hidden on every switch, and
     * only showNoResultView turns it back on after calling this.
     */
    private void showResult(boolean show) {
        mRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        mTagContainer.setVisibility(show ? View.GONE : View.VISIBLE);
        mHintTv.setVisibility(View.GONE);
    }

    @Override
    public void showPost(SearchBean<SearchResultBean> searchBean) {
        showResult(true);
        // Null data adds nothing, so the list keeps the rows it already has.
        if (GeneralUtils.isNotNull(searchBean.getData())) mAdapter.addData(searchBean.getData());
    }

    @Override
    public void showNoResultView() {
        showResult(true);
        mHintTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView() {
        // Only a message is shown; the list or tags on screen stay as they were.
        showMessage(R.string.net_work_fail);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCloseSearchEvent(CloseSearchEvent event) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Cancel, back and CloseSearchEvent all end here and close with a fade instead of the
        // default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
