/*
 * Previews media in a pager and shows the selection number of the page in view. Registering fills
 * mMediaList before the pager is built, and the paths from the "select" extra seed mSelectPaths.
 * Turning a page updates mPosition, redraws the counter and badge in showCheck, and stops any
 * playing video. Taps only post requests. mSelectPaths changes only when a MediaSelectEvent comes
 * back, so the numbers here follow the selecting page. The adapter's video callbacks show or hide
 * the title bar.
 */
package com.calrifen.photo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.SelectDetailAdapter;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.event.CloseSelectEvent;
import com.calrifen.photo.bean.event.MediaSelectEvent;
import com.calrifen.photo.bean.event.SelectChangeEvent;
import com.calrifen.photo.ui.widget.NoScrollViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择媒体的大图预览。The pages come as a sticky ArrayList<LocalMedia>, "position" is the first page and
 * "select" the current selection. Check and done go to SelectMediaActivity as SelectChangeEvent and
 * CloseSelectEvent; its MediaSelectEvent keeps the numbers shown here.
 */
public class SelectDetailActivity extends BaseActivity implements SelectDetailAdapter.OnVideoStateListener, View.OnClickListener {

    private View mTitleLayout;
    private TextView mTitleTv;
    private TextView mCheckTv;
    /**
     * The adapter is given this same list instance, so rows added by getMediaList are the pages it
     * shows.
     */
    private ArrayList<LocalMedia> mMediaList = new ArrayList<>();
    //已选路径，顺序即编号
    private ArrayList<String> mSelectPaths = new ArrayList<>();
    /**
     * Index into mMediaList of the page in view. It starts from the extra and then follows
     * onPageSelected.
     */
    private int mPosition;

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_detail;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(false, 0.1f).titleBar(R.id.mTitleLayout).init();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering delivers the sticky list at once, before the adapter is made.
        EventBus.getDefault().register(this);
        mPosition = getIntent().getIntExtra("position", 0);
        // Only paths are kept, so a page counts as checked when its path matches, whichever object
        // it is.
        ArrayList<LocalMedia> selectList = (ArrayList<LocalMedia>) getIntent().getSerializableExtra("select");
        if (selectList != null) {
            for (LocalMedia media : selectList) {
                mSelectPaths.add(media.getPath());
            }
        }

        mTitleLayout = findViewById(R.id.mTitleLayout);
        mTitleTv = findViewById(R.id.mTitleTv);
        mCheckTv = findViewById(R.id.mCheckTv);
        findViewById(R.id.mCheckLayout).setOnClickListener(this);
        findViewById(R.id.mSureTv).setOnClickListener(this);

        NoScrollViewPager viewPager = findViewById(R.id.mViewPager);
        viewPager.setScanScroll(true);
        SelectDetailAdapter adapter = new SelectDetailAdapter(this, mMediaList);
        adapter.setOnVideoStateListener(this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                showCheck();
                // Stops a video left playing on the page just left.
                Jzvd.releaseAllVideos();
            }
        });
        // The page-change listener may not fire here, for example when the position is 0, the
        // pager's starting page. So showCheck runs right after to draw the first page.
        viewPager.setCurrentItem(mPosition);
        showCheck();
    }

    private void showCheck() {
        // Without a list there is no page to read, so nothing is drawn.
        if (mMediaList.isEmpty()) return;
        mTitleTv.setText((mPosition + 1) + "/" + mMediaList.size());
        // indexOf gives the selection order. With paths [a, b, c], the page of c shows 3. A result
        // of -1 means unchecked, with the plain background and an empty label.
        int index = mSelectPaths.indexOf(mMediaList.get(mPosition).getPath());
        mCheckTv.setBackgroundResource(index >= 0 ? R.drawable.select_count : R.drawable.select_normal);
        mCheckTv.setText(index >= 0 ? String.valueOf(index + 1) : "");
    }

    @Override
    public void onClick(View view) {
        if (mMediaList.isEmpty()) return;
        LocalMedia media = mMediaList.get(mPosition);
        if (view.getId() == R.id.mCheckLayout) {
            // Only a request: the badge changes when SelectMediaActivity answers with a
            // MediaSelectEvent.
            EventBus.getDefault().post(new SelectChangeEvent(media));
        } else {
            // 未选任何媒体时，完成即选中当前这张
            if (mSelectPaths.isEmpty()) EventBus.getDefault().post(new SelectChangeEvent(media));
            // The selecting page runs its own done step on this event; this screen finishes either
            // way.
            EventBus.getDefault().post(new CloseSelectEvent(true));
            finish();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMediaList(ArrayList<LocalMedia> mediaList) {
        mMediaList.addAll(mediaList);
        // Removing the sticky event stops a later subscriber from getting the same list again.
        EventBus.getDefault().removeStickyEvent(mediaList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMediaSelectEvent(MediaSelectEvent event) {
        // Removing first and adding again on check keeps each path at most once and puts a newly
        // checked one last. Unchecking drops it, so later paths shift down by one, in step with
        // the renumbering in SelectMediaActivity.
        mSelectPaths.remove(event.getPath());
        if (event.isChecked()) mSelectPaths.add(event.getPath());
        showCheck();
    }

    @Override
    public void onVideoState(boolean isPlaying) {
        // toolBarAlpha gets false while a video plays and true once it stops.
        toolBarAlpha(mTitleLayout, !isPlaying);
    }

    @Override
    public void onVideoNormal() {
        toolBarAlpha(mTitleLayout, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // If the player handles back itself, the screen stays open.
        if (Jzvd.backPress()) return;
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
