/*
 * Shows the user's videos, images and VR media in three grids so they can pick what to publish.
 * The lists come from a sticky CheckMediaEvent, which arrives when the activity registers with
 * EventBus in onCreate. Each grid shows a short start list until its "more" toggle swaps in the
 * full list. Picking in one category calls selectVideo, selectImage or selectVr, which clear
 * clashing picks and lock the other grids. mSureTv numbers the picks in order, video then image
 * then VR, and passes them on.
 */
package com.calrifen.photo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.CheckMediaAdapter;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.PubBean;
import com.calrifen.photo.bean.event.CheckMediaEvent;
import com.calrifen.photo.constant.Constants;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckMediaActivity extends BaseActivity {

    @BindView(R.id.mVideoSelectTv)
    TextView mVideoSelectTv;
    @BindView(R.id.mVideoMoreTv)
    TextView mVideoMoreTv;
    @BindView(R.id.mImageSelectTv)
    TextView mImageSelectTv;
    @BindView(R.id.mImageMoreTv)
    TextView mImageMoreTv;
    @BindView(R.id.mVrSelectTv)
    TextView mVrSelectTv;
    @BindView(R.id.mVrMoreTv)
    TextView mVrMoreTv;
    @BindView(R.id.mVideoCountTv)
    TextView mVideoCountTv;
    @BindView(R.id.mVrCountTv)
    TextView mVrCountTv;
    @BindView(R.id.mImageCountTv)
    TextView mImageCountTv;
    @BindView(R.id.mVideoRv)
    RecyclerView mVideoRv;
    @BindView(R.id.mImageRv)
    RecyclerView mImageRv;
    @BindView(R.id.mVrRv)
    RecyclerView mVrRv;
    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.mVideoLayout)
    RelativeLayout mVideoLayout;
    @BindView(R.id.mImageLayout)
    RelativeLayout mImageLayout;
    @BindView(R.id.mVrLayout)
    RelativeLayout mVrLayout;

    /**
     * Each category keeps a full list and a start list; while a full list holds more than 6 items
     * its grid starts on the start list and the "more" toggle swaps between the two.
     */
    private ArrayList<LocalMedia> mVideoList = new ArrayList<>();
    private ArrayList<LocalMedia> mVideoStartList = new ArrayList<>();
    private ArrayList<LocalMedia> mImageList = new ArrayList<>();
    private ArrayList<LocalMedia> mImageStartList = new ArrayList<>();
    private ArrayList<LocalMedia> mVrList = new ArrayList<>();
    private ArrayList<LocalMedia> mVrStartList = new ArrayList<>();
    private CheckMediaAdapter mVideoAdapter;
    private CheckMediaAdapter mImageAdapter;
    private CheckMediaAdapter mVrAdapter;
    /**
     * The current picks per category, in the order they were checked; mSelectVideoList never holds
     * more than one item because video picking is single-choice.
     */
    private ArrayList<LocalMedia> mSelectVideoList = new ArrayList<>();
    private ArrayList<LocalMedia> mSelectImageList = new ArrayList<>();
    private ArrayList<LocalMedia> mSelectVrList = new ArrayList<>();
    /**
     * Edge length in pixels of one grid tile, set in onCreate and reused as the scroll step when
     * the VR grid expands.
     */
    private int size;
    private PubBean mPubBean;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_check_media;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering delivers any sticky CheckMediaEvent to getCheckMedia right away, so the
        // media lists are filled before the checks below read them; without an event every list
        // stays empty and all three sections are hidden.
        EventBus.getDefault().register(this);
        // The "pub" extra is not read here; it is only handed on to the next activity when the
        // user confirms.
        mPubBean = getIntent().getParcelableExtra("pub");
        mVideoLayout.setVisibility(mVideoList.size() > 0 ? View.VISIBLE : View.GONE);
        mImageLayout.setVisibility(mImageList.size() > 0 ? View.VISIBLE : View.GONE);
        mVrLayout.setVisibility(mVrList.size() > 0 ? View.VISIBLE : View.GONE);
        mVideoRv.setLayoutManager(new GridLayoutManager(this, 3));
        mImageRv.setLayoutManager(new GridLayoutManager(this, 3));
        mVrRv.setLayoutManager(new GridLayoutManager(this, 3));
        // 图片大小
        size = (getScreenWidth() - (this.getResources().getDimensionPixelSize(R.dimen.base_margin_20dp) * 4)) / 3;
        mVideoAdapter = new CheckMediaAdapter(size);
        mVideoRv.setAdapter(mVideoAdapter);
        mImageAdapter = new CheckMediaAdapter(size);
        mImageRv.setAdapter(mImageAdapter);
        mVrAdapter = new CheckMediaAdapter(size);
        mVrRv.setAdapter(mVrAdapter);

        // Lists with more than 6 items open collapsed on their start list, and only those lists
        // show the "more" toggle below.
        mVideoAdapter.setNewData(mVideoList.size() > 6 ? mVideoStartList : mVideoList);
        mImageAdapter.setNewData(mImageList.size() > 6 ? mImageStartList : mImageList);
        mVrAdapter.setNewData(mVrList.size() > 6 ? mVrStartList : mVrList);
        mVideoMoreTv.setVisibility(mVideoList.size() > 6 ? View.VISIBLE : View.GONE);
        mImageMoreTv.setVisibility(mImageList.size() > 6 ? View.VISIBLE : View.GONE);
        mVrMoreTv.setVisibility(mVrList.size() > 6 ? View.VISIBLE : View.GONE);

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtils.show(TAG, "scrollY : " + scrollY);
            }
        });
        mVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // While the adapter reports isEnable() its clicks are ignored; the select methods
                // set this flag to lock a grid when another category's pick rules it out.
                if (mVideoAdapter.isEnable()) {
                    return;
                }
                LocalMedia item = mVideoAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Video is single-choice: before a new item is checked, every checked video in
                // both the full and the start list is cleared, because the grid may be showing
                // either list.
                if (!item.isChecked()) {
                    for (LocalMedia localMedia : mVideoList) {
                        if (localMedia.isChecked()) {
                            localMedia.setChecked(false);
                        }
                    }
                    for (LocalMedia localMedia : mVideoStartList) {
                        if (localMedia.isChecked()) {
                            localMedia.setChecked(false);
                        }
                    }
                }
                item.setChecked(!item.isChecked());
                // A full refresh is needed because checking one item may have unchecked others
                // anywhere in the grid.
                mVideoAdapter.notifyDataSetChanged();
                // The pick list is rebuilt from scratch, so it holds the one checked video or
                // nothing; selectVideo(false) then also clears the category when the last video is
                // unchecked.
                mSelectVideoList.clear();
                if (item.isChecked()) {
                    mSelectVideoList.add(item);
                }
                selectVideo(item.isChecked());
            }
        });
        mImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mImageAdapter.isEnable()) {
                    return;
                }
                LocalMedia item = mImageAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Images allow many picks up to a cap of 24 for VIP users and 16 for others; the
                // cap only blocks checking a new item, and unchecking always works.
                if (!item.isChecked() && mSelectImageList.size() == (VSApplication.isVipUser()?24:16)) {
                    showMessage(String.format(getResources().getString(R.string.media_select_max_photo), (VSApplication.isVipUser()?24:16)));
                    return;
                }
                item.setChecked(!item.isChecked());
                // Only this tile changed, so just its row is refreshed rather than the whole grid.
                mImageAdapter.notifyItemChanged(position);
                if (item.isChecked()) {
                    mSelectImageList.add(item);
                } else {
                    mSelectImageList.remove(item);
                }
                // The category stays active while at least one image is picked; once the last is
                // removed, selectImage(false) clears it.
                selectImage(mSelectImageList.size() > 0);
            }
        });
        mVrAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mVrAdapter.isEnable()) {
                    return;
                }
                LocalMedia item = mVrAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // VR picks have a fixed cap of 9, reported with the same message string as images.
                if (!item.isChecked() && mSelectVrList.size() == 9) {
                    showMessage(String.format(getResources().getString(R.string.media_select_max_photo), 9));
                    return;
                }
                item.setChecked(!item.isChecked());
                mVrAdapter.notifyItemChanged(position);
                if (item.isChecked()) {
                    mSelectVrList.add(item);
                } else {
                    mSelectVrList.remove(item);
                }
                selectVr(mSelectVrList.size() > 0);
            }
        });
    }

    @Override
    protected BasePresenter bindPresenter() {
        // No presenter is used; all logic for this screen sits in the activity.
        return null;
    }

    @Override
    protected void initImmersionBar() {
        // Dark status-bar icons are used only in light UI mode, and the scroll view is set as the
        // title bar so its content is pushed below the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .titleBar(R.id.mScrollView)
                .init();
    }

    /**
     * Sticky and main-thread, so an event posted before this activity existed is still delivered
     * on registration and the fields are set on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getCheckMedia(CheckMediaEvent checkMediaEvent) {
        LogUtils.show(TAG, "image count" + checkMediaEvent.getImageList().size());
        LogUtils.show(TAG, "video count" + checkMediaEvent.getVideoList().size());
        LogUtils.show(TAG, " vr   count" + checkMediaEvent.getVrList().size());
        // The event's lists are taken by reference, so checking items here changes the same
        // LocalMedia objects the event holds.
        mImageList = checkMediaEvent.getImageList();
        mImageStartList = checkMediaEvent.getImageStartList();
        mVideoList = checkMediaEvent.getVideoList();
        mVideoStartList = checkMediaEvent.getVideoStartList();
        mVrList = checkMediaEvent.getVrList();
        mVrStartList = checkMediaEvent.getVrStartList();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.mVideoSelectTv, R.id.mVideoMoreTv, R.id.mImageSelectTv, R.id.mImageMoreTv, R.id.mVrSelectTv, R.id.mVrMoreTv, R.id.mSureTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mVideoSelectTv:

                // Tapping a category's select label toggles that whole category; turning it off
                // unchecks and clears all its picks.
                selectVideo(!mVideoSelectTv.isSelected());
                break;
            case R.id.mVideoMoreTv:
                // The toggle's selected state means "expanded": selected shows the full list with
                // the check_less label, unselected shows the start list with check_more.
                mVideoMoreTv.setSelected(!mVideoMoreTv.isSelected());
                mVideoMoreTv.setText(!mVideoMoreTv.isSelected() ? R.string.check_more : R.string.check_less);
                mVideoAdapter.setNewData(mVideoMoreTv.isSelected() ? mVideoList : mVideoStartList);
                break;
            case R.id.mImageSelectTv:

                selectImage(!mImageSelectTv.isSelected());
                break;
            case R.id.mImageMoreTv:
                mImageMoreTv.setSelected(!mImageMoreTv.isSelected());
                mImageMoreTv.setText(!mImageMoreTv.isSelected() ? R.string.check_more : R.string.check_less);
                mImageAdapter.setNewData(mImageMoreTv.isSelected() ? mImageList : mImageStartList);
                break;
            case R.id.mVrSelectTv:

                selectVr(!mVrSelectTv.isSelected());
                break;
            case R.id.mVrMoreTv:
                mVrMoreTv.setSelected(!mVrMoreTv.isSelected());
                mVrMoreTv.setText(!mVrMoreTv.isSelected() ? R.string.check_more : R.string.check_less);
                mVrAdapter.setNewData(mVrMoreTv.isSelected() ? mVrList : mVrStartList);
                // Posting waits until the grid has been re-laid out with its new data, then
                // scrolls down by one tile so the newly shown rows come into view.
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.smoothScrollBy(0, size);
                    }
                });

                break;
            case R.id.mSureTv:
                Intent intent = new Intent();
                boolean containVideo = false;
                LocalMedia videoMedia = null;
                // If several picked videos had pictureType 2 the last one would decide the route,
                // but the single-choice video grid keeps at most one.
                for (LocalMedia media: mSelectVideoList) {
                    if (media.getPictureType() == 2) {
                        containVideo = true;
                        videoMedia = media;
                    }
                }
                if (containVideo) {
                    // USER_VIDEO_TIME is multiplied by 1000 to compare with the media duration; a
                    // longer video goes to TrimmerActivity first, and everything else goes
                    // straight to PublishNormalActivity.
                    if (videoMedia.getDuration() > Constants.USER_VIDEO_TIME*1000){
                        intent.setClass(this, TrimmerActivity.class);
                    }else {
                        intent.setClass(this, PublishNormalActivity.class);
                    }
                }else {
                    intent.setClass(this, PublishNormalActivity.class);
                }

                // Picks are numbered from 1 in one run across categories, videos first, then
                // images, then VR; for example, one video and two images get numbers 1, 2 and 3.
                ArrayList<LocalMedia> localMedias = new ArrayList<>();
                for (LocalMedia media : mSelectVideoList) {
                    media.setNum(localMedias.size() + 1);
                    localMedias.add(media);
                }
                for (LocalMedia media : mSelectImageList) {
                    media.setNum(localMedias.size() + 1);
                    localMedias.add(media);
                }
                for (LocalMedia media : mSelectVrList) {
                    media.setNum(localMedias.size() + 1);
                    localMedias.add(media);
                }
                LogUtils.show(TAG, "onActivityResult : " + localMedias.size());
                intent.putParcelableArrayListExtra("LocalMedia", localMedias);
                intent.putExtra("pub", mPubBean);
                startActivity(intent);
                // Finishing removes this picker from the back stack once the picks have been
                // handed on.
                finish();
                break;
        }
    }

    /**
     * Makes video the active category, or clears it. Normal users may combine video with nothing
     * else, while other users may combine video with images but not with VR.
     */
    private void selectVideo(boolean select) {
        LogUtils.show(TAG, "selectVideo : " + select);
        mVideoSelectTv.setSelected(select);
        // When turning video on, the VR label is always deselected and the image label only for
        // normal users, matching which categories may be combined.
        if (mVideoSelectTv.isSelected()) {
            if (VSApplication.isNormalUser()) {
                mImageSelectTv.setSelected(!mVideoSelectTv.isSelected());
            }
            mVrSelectTv.setSelected(!mVideoSelectTv.isSelected());
        }
        // The video grid stays clickable; the image grid is locked only for normal users while
        // video is on; the VR grid is locked while video is on, or for other users also while
        // images are on.
        mVideoAdapter.setEnable(false);
        mImageAdapter.setEnable(VSApplication.isNormalUser() && mVideoSelectTv.isSelected());
        mVrAdapter.setEnable(VSApplication.isNormalUser() ? mVideoSelectTv.isSelected() : mVideoSelectTv.isSelected() || mImageSelectTv.isSelected());
        // Turning video on discards the picks of every category it cannot be combined with, both
        // their checked flags and their pick lists.
        if (select) {
            if (VSApplication.isNormalUser()) {
                setUnSelect(mImageList);
                setUnSelect(mImageStartList);
                mSelectImageList.clear();
            }
            setUnSelect(mVrList);
            setUnSelect(mVrStartList);
            mSelectVrList.clear();

            mVideoCountTv.setVisibility(View.VISIBLE);
            if (VSApplication.isNormalUser()) {
                mImageCountTv.setVisibility(View.GONE);
            }
            mVrCountTv.setVisibility(View.GONE);
            // The count label shows the number of picked videos with the number coloured green.
            // The span is placed at the first place the number appears in the formatted text; if
            // it is not found, the label text is left unchanged.
            String text = String.format(getResources().getString(R.string.check_select_count), mSelectVideoList.size());
            String number = String.valueOf(mSelectVideoList.size());
            SpannableString spannableString = new SpannableString(text);
            int start = text.indexOf(number);
            if (start >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_normal)), start, start + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mVideoCountTv.setText(spannableString);
            }
        } else {
            // Turning video off unchecks every video in both lists and empties the picks.
            setUnSelect(mVideoList);
            setUnSelect(mVideoStartList);
            mSelectVideoList.clear();

            mVideoCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors selectVideo for images: normal users may not mix images with video, and nobody may
     * mix images with VR.
     */
    private void selectImage(boolean select) {
        LogUtils.show(TAG, "selectImage : " + select);
        mImageSelectTv.setSelected(select);
        if (mImageSelectTv.isSelected()) {
            if (VSApplication.isNormalUser()) {
                mVideoSelectTv.setSelected(!mImageSelectTv.isSelected());
            }
            mVrSelectTv.setSelected(!mImageSelectTv.isSelected());
        }
        // Locks the video grid only for normal users while images are on, and locks the VR grid
        // while images are on or, for other users, while video is on.
        mVideoAdapter.setEnable(VSApplication.isNormalUser() && mImageSelectTv.isSelected());
        mImageAdapter.setEnable(false);
        mVrAdapter.setEnable(VSApplication.isNormalUser() ? mImageSelectTv.isSelected() : mImageSelectTv.isSelected() || mVideoSelectTv.isSelected());
        // Picks that clash with images are dropped: video for normal users only, and VR for
        // everyone.
        if (select) {
            if (VSApplication.isNormalUser()) {
                setUnSelect(mVideoList);
                setUnSelect(mVideoStartList);
                mSelectVideoList.clear();
            }
            setUnSelect(mVrList);
            setUnSelect(mVrStartList);
            mSelectVrList.clear();

            mImageCountTv.setVisibility(View.VISIBLE);
            if (VSApplication.isNormalUser()) {
                mVideoCountTv.setVisibility(View.GONE);
            }
            mVrCountTv.setVisibility(View.GONE);
            // Same green-number count label as for video, built from the number of picked images.
            String text = String.format(getResources().getString(R.string.check_select_count), mSelectImageList.size());
            String number = String.valueOf(mSelectImageList.size());
            SpannableString spannableString = new SpannableString(text);
            int start = text.indexOf(number);
            if (start >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_normal)), start, start + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mImageCountTv.setText(spannableString);
            }
        } else {
            // Turning images off unchecks every image in both lists and empties the image picks.
            setUnSelect(mImageList);
            setUnSelect(mImageStartList);
            mSelectImageList.clear();

            mImageCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * VR cannot be combined with any other category for any user, so turning it on deselects both
     * other labels and their picks.
     */
    private void selectVr(boolean select) {
        LogUtils.show(TAG, "selectVr : " + select);
        mVrSelectTv.setSelected(select);
        if (mVrSelectTv.isSelected()) {
            mImageSelectTv.setSelected(!mVrSelectTv.isSelected());
            mVideoSelectTv.setSelected(!mVrSelectTv.isSelected());
        }
        // While VR is on, the video and image grids are both locked; when it is off they are
        // unlocked again.
        mVideoAdapter.setEnable(mVrSelectTv.isSelected());
        mImageAdapter.setEnable(mVrSelectTv.isSelected());
        mVrAdapter.setEnable(false);
        if (select) {
            setUnSelect(mVideoList);
            setUnSelect(mVideoStartList);
            mSelectVideoList.clear();

            setUnSelect(mImageList);
            setUnSelect(mImageStartList);
            mSelectImageList.clear();

            // Only the VR count is shown while VR is active, since the other categories were just
            // emptied.
            mImageCountTv.setVisibility(View.GONE);
            mVideoCountTv.setVisibility(View.GONE);
            mVrCountTv.setVisibility(View.VISIBLE);
            String text = String.format(getResources().getString(R.string.check_select_count), mSelectVrList.size());
            String number = String.valueOf(mSelectVrList.size());
            SpannableString spannableString = new SpannableString(text);
            int start = text.indexOf(number);
            if (start >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_normal)), start, start + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mVrCountTv.setText(spannableString);
            }
        } else {
            // Turning VR off unchecks every VR item in both lists and empties the VR picks.
            setUnSelect(mVrList);
            setUnSelect(mVrStartList);
            mSelectVrList.clear();

            mVrCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the checked flag on every item of the given list; callers pass both the full and the
     * start list of a category, because the grid may be showing either one.
     */
    private void setUnSelect(ArrayList<LocalMedia> localMedias) {
        for (LocalMedia media : localMedias) {
            media.setChecked(false);
        }
    }
}
