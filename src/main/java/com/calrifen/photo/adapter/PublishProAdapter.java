/*
 * Drives a ViewPager publishing form. Page 0 edits the post's title, description, cover, video,
 * tags and optional link. Every later page edits one ProAdapterBean's VR image, three photos with
 * descriptions and locations, and a voice recording. Text watchers and the tag and link handlers
 * write input straight back into the shared bean list. Picker and navigation clicks go to an
 * OnChildClickListener along with the page position stored in each view's tag. Recording and
 * playback run in RecordService, whose AudioEvents come back through EventBus to update the page
 * views the adapter last remembered in its fields.
 */
package com.calrifen.photo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import cn.jzvd.JzvdStd;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bean.bean.ProAdapterBean;
import com.calrifen.photo.bean.event.AudioEvent;
import com.calrifen.photo.service.RecordService;
import com.calrifen.photo.ui.activity.PublishProActivity;
import com.calrifen.photo.ui.activity.WebViewActivity;
import com.calrifen.photo.ui.widget.VoiceLineView;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;
import com.calrifen.photo.utils.LogUtils;
import com.calrifen.photo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishProAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * Log tag for the LogUtils calls in getAudioPath, taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();
    private LayoutInflater mInflater;
    private OnChildClickListener mChildClickListener;
    private List<ProAdapterBean> mList;
    private Context mContext;
    //标签
    private RelativeLayout mAdapterEditTagLayout;
    /**
     * Set together with mAdapterEditTagLayout only when page 0 is inflated, and null before that.
     * Each rebuild of page 0 overwrites them, so showTagLayout, hideTagLayout and the layout
     * getters always act on the latest page-0 views.
     */
    private RelativeLayout mAdapterEditLinkLayout;
    private TagContainerLayout mAdapterTagLayout, mAdapterTagNormalLayout;
    private LinearLayout mAdapterPublishTagLayout;
    /**
     * One four-entry color array is handed per tag to TagContainerLayout.setTags. mColorNormal
     * marks an unselected tag and mColorSelected a selected one; the two differ in every entry.
     */
    private int[] mColorNormal, mColorSelected;
    //link
    private String mArtLink;
    //录音
    private ImageView mRadioImg, mPlayAudioImg;
    /**
     * These views, with mRadioImg and mPlayAudioImg, belong to whichever page last started
     * recording or playback. onAudioPause and getAudioPath reach that page through them, so only
     * the most recent page is updated.
     */
    private Chronometer mRadioChronometer, mChronometer;
    private VoiceLineView mVoiceLineView;
    private OnRecordingListener mOnRecordingListener;
    private TextView mRadioTv;
    /**
     * Page whose recording was started last; getAudioPath stores an incoming recorded file path
     * into this page's bean.
     */
    private int mSelectedAudioPosition;
    /**
     * The three names are fixed once, when the adapter is constructed, each with a millisecond
     * timestamp. Pages 1 to 3 each get their own file, and re-recording the same page reuses its
     * name.
     */
    private String mAudioOneFileName = "audio_01" + System.currentTimeMillis() + ".mp3",
            mAudioTwoFileName = "audio_02" + System.currentTimeMillis() + ".mp3",
            mAudioThreeFileName = "audio_03" + System.currentTimeMillis() + ".mp3";

    /**
     * How many upcoming getItemPosition calls should still answer POSITION_NONE, so that existing
     * pages are thrown away and rebuilt.
     */
    private int mChildCount = 0;

    /**
     * Loads the page count into mChildCount before the base notify. The ViewPager then queries
     * getItemPosition for each live page during the notify, and those calls see the counter.
     */
    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * The first mChildCount queries after a notify return POSITION_NONE, which makes the ViewPager
     * destroy those pages and call instantiateItem again. For example, with 3 pages the counter
     * becomes 3 and the next three queries go 3→2→1→0, all answering NONE. Later queries fall back
     * to the base result. This is what makes bean edits and deletions show up in already-built
     * pages.
     */
    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    /**
     * Keeps the caller's list itself, not a copy, so edits made by the pages are visible to the
     * caller. Both color arrays are resolved once here from the context's resources.
     */
    public PublishProAdapter(Context context, List<ProAdapterBean> list, String artLink) {
        mList = list;
        mContext = context;
        mArtLink = artLink;
        mInflater = LayoutInflater.from(context);
        mColorNormal = new int[]{ContextCompat.getColor(context, R.color.post_tag_show_bg),
                ContextCompat.getColor(context, R.color.post_tag_show_bg),
                ContextCompat.getColor(context, R.color.personal_tag_text_color),
                ContextCompat.getColor(context, R.color.post_tag_show_bg)};
        mColorSelected = new int[]{ContextCompat.getColor(context, R.color.post_tag_select_show_bg),
                ContextCompat.getColor(context, R.color.post_tag_select_show_bg),
                ContextCompat.getColor(context, R.color.white),
                ContextCompat.getColor(context, R.color.post_tag_select_show_bg)};
    }

    /**
     * mList must be non-null from construction on, because the count is read directly from it.
     */
    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * The page key is the page's root view, because instantiateItem returns the view it adds.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Builds the page, attaches it to the pager at full size, and returns the view itself as the
     * page key.
     */
    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        View view = initView(container, position);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    /**
     * Removes the page's root view; no bean data is touched, because watchers have already written
     * edits into mList.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Creates a fresh ViewHolder for each page build. Page 0 uses the post-level layout and every
     * other position uses the per-item layout. Holder fields belonging to the other layout stay
     * null, so code for one kind of page must never touch the other's fields.
     */
    private View initView(ViewGroup container, int position) {
        View view;
        ViewHolder viewHolder = new ViewHolder();
        if (position == 0) {
            view = mInflater.inflate(R.layout.item_publish_pro_first, container, false);
            viewHolder.mCoverImg = view.findViewById(R.id.mCoverImg);
            viewHolder.mDelVideoImg = view.findViewById(R.id.mDelVideoImg);
            viewHolder.mAddTagBgImg = view.findViewById(R.id.mAddTagBgImg);

            viewHolder.mVideoLayout = view.findViewById(R.id.mVideoLayout);
            viewHolder.mEditLinkLayout = view.findViewById(R.id.mEditLinkLayout);
            viewHolder.mEditTagLayout = view.findViewById(R.id.mEditTagLayout);
            viewHolder.mPublishTagLayout = view.findViewById(R.id.mPublishTagLayout);
            viewHolder.mHistoryTagLayout = view.findViewById(R.id.mHistoryTagLayout);
            viewHolder.mLinkLayout = view.findViewById(R.id.mLinkLayout);

            viewHolder.mLinkTv = view.findViewById(R.id.mLinkTv);
            viewHolder.mAddCoverTv = view.findViewById(R.id.mAddCoverTv);
            viewHolder.mAddCoverEnTv = view.findViewById(R.id.mAddCoverEnTv);
            viewHolder.mInputTagDoneTv = view.findViewById(R.id.mInputTagDoneTv);
            viewHolder.mAddTagTv = view.findViewById(R.id.mAddTagTv);
            viewHolder.mAddLinkTv = view.findViewById(R.id.mAddLinkTv);
            viewHolder.mLinkCancelTv = view.findViewById(R.id.mLinkCancelTv);
            viewHolder.mAddLinkDoneTv = view.findViewById(R.id.mAddLinkDoneTv);
            viewHolder.mAddLinkCheckTv = view.findViewById(R.id.mAddLinkCheckTv);

            viewHolder.mTitleEdit = view.findViewById(R.id.mTitleEdit);
            viewHolder.mPostDescEdit = view.findViewById(R.id.mPostDescEdit);
            viewHolder.mInputTagEdit = view.findViewById(R.id.mInputTagEdit);
            viewHolder.mInputLinkEdit = view.findViewById(R.id.mInputLinkEdit);
            viewHolder.mVideoPlayerStandard = view.findViewById(R.id.mVideoPlayerStandard);

            viewHolder.mTagLayout = view.findViewById(R.id.mTagLayout);
            viewHolder.mTagNormalLayout = view.findViewById(R.id.mTagNormalLayout);
            viewHolder.mTagHistoryLayout = view.findViewById(R.id.mTagHistoryLayout);
            viewHolder.mSelectedLayout = view.findViewById(R.id.mSelectedLayout);

            // Cached so adapter-wide methods such as showTagLayout and getAddTagLayout can reach
            // page 0 without a holder; each rebuild of page 0 replaces them.
            mAdapterEditTagLayout = viewHolder.mEditTagLayout;
            mAdapterEditLinkLayout = viewHolder.mEditLinkLayout;
            mAdapterTagLayout = viewHolder.mTagLayout;
            mAdapterPublishTagLayout = viewHolder.mPublishTagLayout;
            mAdapterTagNormalLayout = viewHolder.mTagNormalLayout;

            viewHolder.mSelectedLayout.setVisibility(View.GONE);
            viewHolder.mCoverImg.setBackgroundResource(AppUiMode.isLight() ?
                    R.drawable.publish_pro_cover_bg : R.color.background_normal);
            // Every build of page 0 reloads the link from bean 0's advert link, which replaces the
            // value given to the constructor or set by earlier link edits.
            mArtLink = mList.get(0).getAdvertLink();
            setLinkLayoutStatus(viewHolder);
        } else {
            // Position 1 onward uses the per-item layout holding the VR image, three photos and
            // the recording controls.
            view = mInflater.inflate(R.layout.item_publish_pro, container, false);
            viewHolder.mVRImage = view.findViewById(R.id.mVRImage);
            viewHolder.mBackImg = view.findViewById(R.id.mBackImg);
            viewHolder.mDelVRImg = view.findViewById(R.id.mDelVRImg);
            viewHolder.mDelFirstImg = view.findViewById(R.id.mDelFirstImg);
            viewHolder.mDelSecondImg = view.findViewById(R.id.mDelSecondImg);
            viewHolder.mDelThirdImg = view.findViewById(R.id.mDelThirdImg);
            viewHolder.mRadioImg = view.findViewById(R.id.mRadioImg);
            viewHolder.mPlayRadioImg = view.findViewById(R.id.mPlayRadioImg);

            viewHolder.mVRLocationTv = view.findViewById(R.id.mVRLocationTv);
            viewHolder.mFirstLocationTv = view.findViewById(R.id.mFirstLocationTv);
            viewHolder.mSecondLocationTv = view.findViewById(R.id.mSecondLocationTv);
            viewHolder.mThirdLocationTv = view.findViewById(R.id.mThirdLocationTv);
            viewHolder.mRadioTv = view.findViewById(R.id.mRadioTv);

            viewHolder.mVRImgDescEdit = view.findViewById(R.id.mVRImgDescEdit);
            viewHolder.mFirstImgDescEdit = view.findViewById(R.id.mFirstImgDescEdit);
            viewHolder.mSecondImgDescEdit = view.findViewById(R.id.mSecondImgDescEdit);
            viewHolder.mThirdImgDescEdit = view.findViewById(R.id.mThirdImgDescEdit);
            viewHolder.mVoiceLineView = view.findViewById(R.id.mVoiceLineView);

            viewHolder.mFirstImg = view.findViewById(R.id.mFirstImg);
            viewHolder.mSecondImg = view.findViewById(R.id.mSecondImg);
            viewHolder.mThirdImg = view.findViewById(R.id.mThirdImg);
            viewHolder.mRadioChronometer = view.findViewById(R.id.mRadioChronometer);
            // The level meter stays hidden until startRecording shows it.
            viewHolder.mVoiceLineView.setVisibility(View.INVISIBLE);
        }

        // Both layouts contain mNextImg, so it is bound outside the position branch.
        viewHolder.mNextImg = view.findViewById(R.id.mNextImg);

        // Binding only happens for a position inside the list; otherwise the page is returned
        // unbound.
        if (mList != null && position < mList.size()) {
            ProAdapterBean bean = mList.get(position);
            if (position == 0) {
                // An existing link is shown read-only, and the cancel button is relabelled to
                // clear it.
                if (GeneralUtils.isNotNull(mArtLink)) {
                    viewHolder.mInputLinkEdit.setText(mArtLink);
                    viewHolder.mInputLinkEdit.setEnabled(false);
                    viewHolder.mLinkCancelTv.setText(mContext.getResources().getString(R.string.publish_edit_input_clear));
                }

                // With a cover path, the image is loaded and both add-cover hints are hidden; with
                // no cover object or an empty path, the hints show instead.
                if (bean.getCover() != null && GeneralUtils.isNotNull(bean.getCover().getPath())) {
                    GlideApp.with(mContext).load(bean.getCover().getPath()).into(viewHolder.mCoverImg);
                    viewHolder.mAddCoverTv.setVisibility(View.GONE);
                    viewHolder.mAddCoverEnTv.setVisibility(View.GONE);
                } else {
                    viewHolder.mAddCoverTv.setVisibility(View.VISIBLE);
                    viewHolder.mAddCoverEnTv.setVisibility(View.VISIBLE);
                }

                // The video path is used both as the player source and, through Glide, as the
                // poster image; the player is hidden when there is no video.
                if (bean.getVideo() != null && GeneralUtils.isNotNull(bean.getVideo().getPath())) {
                    viewHolder.mVideoPlayerStandard.setVisibility(View.VISIBLE);
                    viewHolder.mVideoPlayerStandard.setUp(bean.getVideo().getPath(), "");
                    GlideApp.with(mContext).load(bean.getVideo().getPath()).into(viewHolder.mVideoPlayerStandard.posterImageView);
                } else {
                    viewHolder.mVideoPlayerStandard.setVisibility(View.GONE);
                }

                // The selected-tag row is shown only when bean 0 has tags, and the history row
                // only when it has history tags.
                if (GeneralUtils.isNotNull(bean.getTags())) {
                    viewHolder.mPublishTagLayout.setVisibility(View.VISIBLE);
                    viewHolder.mTagLayout.setTags(bean.getTags());
                } else {
                    viewHolder.mPublishTagLayout.setVisibility(View.GONE);
                }

                if (GeneralUtils.isNotNull(bean.getHistoryTags())) {
                    viewHolder.mHistoryTagLayout.setVisibility(View.VISIBLE);
                    viewHolder.mTagHistoryLayout.setTags(bean.getHistoryTags());
                } else {
                    viewHolder.mHistoryTagLayout.setVisibility(View.GONE);
                }

                // Suggested tags have no visibility toggle; they are only filled in when present.
                if (GeneralUtils.isNotNull(bean.getNormalTags())) {
                    viewHolder.mTagNormalLayout.setTags(bean.getNormalTags());
                }

                // Title and description are restored before addTextChange attaches its watchers,
                // so restoring text does not write back into the bean.
                if (GeneralUtils.isNotNull(bean.getTitle())) {
                    viewHolder.mTitleEdit.setText(bean.getTitle());
                }
                if (GeneralUtils.isNotNull(bean.getPostDesc())) {
                    viewHolder.mPostDescEdit.setText(bean.getPostDesc());
                }

                // Each clickable child stores the page position under tag_pro_adapter, and onClick
                // reads it back to know which bean or page the click belongs to.
                viewHolder.mVideoLayout.setOnClickListener(this);
                viewHolder.mVideoLayout.setTag(R.id.tag_pro_adapter, position);
                viewHolder.mCoverImg.setOnClickListener(this);
                viewHolder.mCoverImg.setTag(R.id.tag_pro_adapter, position);
                viewHolder.mDelVideoImg.setOnClickListener(this);
                viewHolder.mDelVideoImg.setTag(R.id.tag_pro_adapter, position);
                viewHolder.mAddTagTv.setOnClickListener(this);
                viewHolder.mAddTagTv.setTag(R.id.tag_pro_adapter, position);
                viewHolder.mAddLinkTv.setOnClickListener(this);
                viewHolder.mAddLinkTv.setTag(R.id.tag_pro_adapter, position);

                // Must run after the setOnClickListener(this) calls above. Its own listeners for
                // mAddTagTv and mAddLinkTv replace the adapter's, so onClick never receives those
                // two views.
                initTagListener(viewHolder);
                // Placed after every setText call so that restoring saved text does not fire the
                // watchers.
                addTextChange(position, viewHolder);
            } else {
                // The VR image uses a zero margin in the rounded-corner transformation, while the
                // three photos below use the base line size. Images are loaded only when a
                // non-empty path exists, so an empty slot keeps its layout default.
                if (bean.getVRImage() != null && GeneralUtils.isNotNull(bean.getVRImage().getPath())) {
                    GlideApp.with(mContext).load(bean.getVRImage().getPath())
                            .transform(new MultiTransformation(new CenterCrop(),
                                    new RoundedCornersTransformation(mContext.getResources()
                                            .getDimensionPixelSize(R.dimen.base_radius_5dp), 0)))
                            .into(viewHolder.mVRImage);
                }
                if (bean.getFirstImg() != null && GeneralUtils.isNotNull(bean.getFirstImg().getPath())) {
                    GlideApp.with(mContext).load(bean.getFirstImg().getPath())
                            .transform(new MultiTransformation(new CenterCrop(),
                                    new RoundedCornersTransformation(mContext.getResources()
                                            .getDimensionPixelSize(R.dimen.base_radius_5dp),
                                            mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                            .into(viewHolder.mFirstImg);
                }
                if (bean.getSecondImg() != null && GeneralUtils.isNotNull(bean.getSecondImg().getPath())) {
                    GlideApp.with(mContext).load(bean.getSecondImg().getPath())
                            .transform(new MultiTransformation(new CenterCrop(),
                                    new RoundedCornersTransformation(mContext.getResources()
                                            .getDimensionPixelSize(R.dimen.base_radius_5dp),
                                            mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                            .into(viewHolder.mSecondImg);
                }
                if (bean.getThirdImg() != null && GeneralUtils.isNotNull(bean.getThirdImg().getPath())) {
                    GlideApp.with(mContext).load(bean.getThirdImg().getPath())
                            .transform(new MultiTransformation(new CenterCrop(),
                                    new RoundedCornersTransformation(mContext.getResources()
                                            .getDimensionPixelSize(R.dimen.base_radius_5dp),
                                            mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                            .into(viewHolder.mThirdImg);
                }

                // Descriptions and locations are filled only when present. A freshly built page
                // shows layout defaults for empty fields.
                if (GeneralUtils.isNotNull(bean.getVrImgDesc())) {
                    viewHolder.mVRImgDescEdit.setText(bean.getVrImgDesc());
                }
                if (GeneralUtils.isNotNull(bean.getFirstImgDesc())) {
                    viewHolder.mFirstImgDescEdit.setText(bean.getFirstImgDesc());
                }
                if (GeneralUtils.isNotNull(bean.getSecondImgDesc())) {
                    viewHolder.mSecondImgDescEdit.setText(bean.getSecondImgDesc());
                }
                if (GeneralUtils.isNotNull(bean.getThirdImgDesc())) {
                    viewHolder.mThirdImgDescEdit.setText(bean.getThirdImgDesc());
                }

                if (GeneralUtils.isNotNull(bean.getVRLocation())) {
                    viewHolder.mVRLocationTv.setText(bean.getVRLocation());
                }
                if (GeneralUtils.isNotNull(bean.getFirstLocation())) {
                    viewHolder.mFirstLocationTv.setText(bean.getFirstLocation());
                }
                if (GeneralUtils.isNotNull(bean.getSecondLocation())) {
                    viewHolder.mSecondLocationTv.setText(bean.getSecondLocation());
                }
                if (GeneralUtils.isNotNull(bean.getThirdLocation())) {
                    viewHolder.mThirdLocationTv.setText(bean.getThirdLocation());
                }

                // All nine image buttons on an item page carry the position, so a delete or pick
                // in onClick targets this page's bean.
                viewHolder.mFirstImg.setOnClickListener(this);
                viewHolder.mFirstImg.setTag(R.id.tag_pro_adapter, position);
                viewHolder.mSecondImg.setOnClickListener(this);
                viewHolder.mSecondImg.setTag(R.id.tag_pro_adapter, position);
                viewHolder.mThirdImg.setOnClickListener(this);
                viewHolder.mThirdImg.setTag(R.id.tag_pro_adapter, position);
                viewHolder.mVRImage.setOnClickListener(this);
                viewHolder.mVRImage.setTag(R.id.tag_pro_adapter, position);
                viewHolder.mBackImg.setOnClickListener(this);
                viewHolder.mBackImg.setTag(R.id.tag_pro_adapter, position);
                viewHolder.mDelVRImg.setOnClickListener(this);
                viewHolder.mDelVRImg.setTag(R.id.tag_pro_adapter, position);
                viewHolder.mDelFirstImg.setOnClickListener(this);
                viewHolder.mDelFirstImg.setTag(R.id.tag_pro_adapter, position);
                viewHolder.mDelSecondImg.setOnClickListener(this);
                viewHolder.mDelSecondImg.setTag(R.id.tag_pro_adapter, position);
                viewHolder.mDelThirdImg.setOnClickListener(this);
                viewHolder.mDelThirdImg.setTag(R.id.tag_pro_adapter, position);
                // The recording and playback buttons get their own anonymous listeners instead of
                // the adapter's onClick.
                initAudio(viewHolder, position);

                addTextChange(position, viewHolder);
            }
            // The next arrow is hidden on the last page. For example, with 4 beans, position 3
            // hides it and positions 0 to 2 show it.
            if (position == mList.size() - 1) {
                viewHolder.mNextImg.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.mNextImg.setVisibility(View.VISIBLE);
            }
            viewHolder.mNextImg.setOnClickListener(this);
            viewHolder.mNextImg.setTag(R.id.tag_pro_adapter, position);
        }

        return view;
    }

    /**
     * Wires the record and play buttons of one item page. Both listeners capture this holder and
     * position, so they keep acting on this page's views until it is rebuilt.
     */
    private void initAudio(final ViewHolder viewHolder, final int position) {
        viewHolder.mRadioImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers the record button before delegating, so onAudioPause can reset it
                // later. Nothing else happens when no OnRecordingListener is set.
                mRadioImg = viewHolder.mRadioImg;
                if (mOnRecordingListener != null) {
                    mOnRecordingListener.onRecordClick(viewHolder, position);
                }
            }
        });

        // Playback toggles only when the bean already has an audio path; otherwise the click is
        // ignored and the button state is left unchanged.
        viewHolder.mPlayRadioImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GeneralUtils.isNotNull(mList.get(position).getAudioPath())) {
                    Intent intent = new Intent(mContext, RecordService.class);
                    // The selection flip decides the action: selected means start playing, and
                    // unselected means stop.
                    viewHolder.mPlayRadioImg.setSelected(!viewHolder.mPlayRadioImg.isSelected());
                    if (viewHolder.mPlayRadioImg.isSelected()) {
                        // The running service is stopped first, so a new start_type 2 intent
                        // always begins a fresh playback. The play button and chronometer are then
                        // remembered so stop and progress events update them.
                        mContext.stopService(intent);
                        mContext.startService(intent.putExtra("start_type", 2).putExtra("audio_path",
                                mList.get(position).getAudioPath()));
                        mPlayAudioImg = viewHolder.mPlayRadioImg;
                        mChronometer = viewHolder.mRadioChronometer;
                    } else {
                        mContext.stopService(intent);
                    }
                }
            }
        });
    }

    /**
     * The listener decides what a record click does; startRecording is public so that listener can
     * call it with the holder and position it received.
     */
    public void setOnRecordingListener(OnRecordingListener onRecordingListener) {
        mOnRecordingListener = onRecordingListener;
    }

    /**
     * Subscribes getAudioPath to the default EventBus when a context exists. It must be paired
     * with unregisterEventBus, because registering the same subscriber twice or never
     * unregistering is not handled here.
     */
    public void registerEventBus() {
        if (mContext != null) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Only unregisters when a context exists, mirroring registerEventBus.
     */
    public void unregisterEventBus() {
        if (mContext != null) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Toggles recording for one item page using the record button's selected state. Starting
     * resets and runs the chronometer, shows the level meter, remembers this page's views and
     * starts RecordService with start_type 1. Stopping resets the controls and stops the service.
     */
    public void startRecording(ViewHolder viewHolder, int position) {
        viewHolder.mRadioImg.setSelected(!viewHolder.mRadioImg.isSelected());
        if (viewHolder.mRadioImg.isSelected()) {
            viewHolder.mRadioImg.setSelected(true);
            // The chronometer counts from the current elapsed-realtime time, so it shows 0 at
            // start.
            viewHolder.mRadioChronometer.setBase(SystemClock.elapsedRealtime());
            viewHolder.mRadioChronometer.start();
            viewHolder.mVoiceLineView.setVisibility(View.VISIBLE);

            // These fields let the level-meter events from getAudioPath and onAudioPause reach
            // this page.
            mVoiceLineView = viewHolder.mVoiceLineView;
            mRadioChronometer = viewHolder.mRadioChronometer;
            mRadioTv = viewHolder.mRadioTv;

            viewHolder.mRadioTv.setText(mContext.getResources().getText(R.string.publish_pro_radio_done));

            Intent intent = new Intent(mContext, RecordService.class);
            // Any running recording or playback is stopped before the new recording starts.
            mContext.stopService(intent);
            intent.putExtra("start_type", 1);
            mSelectedAudioPosition = position;
            // Picks the file by page. For example, position 2 records to mAudioTwoFileName. A
            // position above 3 hits the default case and sends no audioFileName extra.
            switch (mSelectedAudioPosition) {
                case 1:
                    intent.putExtra("audioFileName", mAudioOneFileName);
                    break;
                case 2:
                    intent.putExtra("audioFileName", mAudioTwoFileName);
                    break;
                case 3:
                    intent.putExtra("audioFileName", mAudioThreeFileName);
                    break;
                default:
            }
            // start_type is put again with the same value before the service starts; the intent
            // carries start_type 1 either way.
            mContext.startService(intent.putExtra("start_type", 1));

        } else {
            // After a stop, the chronometer text returns to the default time string and the label
            // changes to the record-again string.
            viewHolder.mRadioImg.setSelected(false);
            viewHolder.mRadioChronometer.stop();
            viewHolder.mRadioChronometer.setText(mContext.getResources().getText(R.string.publish_edit_radio_time));
            viewHolder.mVoiceLineView.setVisibility(View.INVISIBLE);
            viewHolder.mRadioTv.setText(mContext.getResources().getText(R.string.publish_pro_radio_again));

            mContext.stopService(new Intent(mContext, RecordService.class));
        }
    }

    /**
     * Wires page 0's tag and link controls. Every tag change is mirrored into bean 0 through
     * setTags, and the suggested and history rows are recolored so that their highlight matches
     * what is currently selected.
     */
    private void initTagListener(final ViewHolder viewHolder) {
        viewHolder.mTagLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {

            }

            @Override
            public void onTagLongClick(int position, String text) {
                viewHolder.mTagLayout.removeTag(position);
                if (viewHolder.mTagNormalLayout.getTags().contains(text)) {
                    setTagViewNormalColor(viewHolder.mTagNormalLayout);
                }
                mList.get(0).setTags(viewHolder.mTagLayout.getTags());
                setTagViewSelectedColor(viewHolder.mTagLayout.getTags(), viewHolder.mTagHistoryLayout);
                showTagLayout();
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
        // Suggested tags act as a single choice: clicking one replaces any other suggested tag in
        // the selection, and clicking the selected one removes it.
        viewHolder.mTagNormalLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // At 6 tags, every click is refused with a toast, including a click on an already
                // selected tag.
                if (viewHolder.mTagLayout.getTags().size() < 6) {
                    // If the clicked text is already selected, it is removed, all suggested tags
                    // go back to normal color, and the handler returns early.
                    for (int i = 0; i < viewHolder.mTagLayout.getTags().size(); i++) {
                        if (viewHolder.mTagLayout.getTagText(i).equals(text)) {
                            viewHolder.mTagLayout.removeTag(i);
                            mList.get(0).setTags(viewHolder.mTagLayout.getTags());
                            setTagViewNormalColor(viewHolder.mTagNormalLayout);
                            showTagLayout();
                            return;
                        }
                    }
                    // Highlights only the clicked suggestion, then drops every selected tag that
                    // appears in the suggested list. For example, selected [a, x] with suggestions
                    // [x, y] and a click on y leaves [a], then adds y to give [a, y].
                    setTagViewClickColor(position, viewHolder.mTagNormalLayout);

                    //处理重复的标签
                    for (int i = 0; i < viewHolder.mTagLayout.getTags().size(); i++) {
                        String tag = viewHolder.mTagLayout.getTagText(i);
                        if (viewHolder.mTagNormalLayout.getTags().contains(tag)) {
                            viewHolder.mTagLayout.removeTag(i);
                            // removeTag shifts later tags down by one, so the index is stepped
                            // back to check the tag that moved into slot i.
                            i--;
                        }
                    }
                    // The current list plus the new text is set back as the whole tag list, which
                    // keeps the order of existing tags.
                    List<String> list = viewHolder.mTagLayout.getTags();
                    list.add(text);
                    viewHolder.mTagLayout.setTags(list);
                    mList.get(0).setTags(viewHolder.mTagLayout.getTags());

                    showTagLayout();
                    // Closes the tag editor, which also refreshes the selected row's visibility
                    // and hides the keyboard.
                    hideTagEditLayout(viewHolder);
                } else {
                    ToastUtil.makeText(mContext.getString(R.string.publish_edit_tag_max_tips));
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        // History tags act as multiple choice: a click toggles membership in the selection, and
        // the row is recolored from the resulting selection.
        viewHolder.mTagHistoryLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // The same 6-tag limit applies, so at the limit even removing a tag by clicking it
                // is refused.
                if (viewHolder.mTagLayout.getTags().size() < 6) {
                    for (int i = 0; i < viewHolder.mTagLayout.getTags().size(); i++) {
                        if (viewHolder.mTagLayout.getTagText(i).equals(text)) {
                            viewHolder.mTagLayout.removeTag(i);
                            mList.get(0).setTags(viewHolder.mTagLayout.getTags());
                            setTagViewSelectedColor(viewHolder.mTagLayout.getTags(), viewHolder.mTagHistoryLayout);
                            showTagLayout();
                            return;
                        }
                    }
                    // The added tag goes to the end of the selection. showTagLayout runs through
                    // hideTagEditLayout.
                    List<String> list = viewHolder.mTagLayout.getTags();
                    list.add(text);
                    viewHolder.mTagLayout.setTags(list);
                    mList.get(0).setTags(viewHolder.mTagLayout.getTags());
                    setTagViewSelectedColor(viewHolder.mTagLayout.getTags(), viewHolder.mTagHistoryLayout);
                    hideTagEditLayout(viewHolder);
                } else {
                    ToastUtil.makeText(mContext.getResources().getString(R.string.publish_edit_tag_max_tips));
                }

            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        // The keyboard's done action adds the typed tag and consumes the event. Other actions
        // return false so the default handling runs.
        viewHolder.mInputTagEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    addTag(viewHolder);
                    return true;
                }
                return false;
            }
        });

        viewHolder.mInputTagDoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTag(viewHolder);
            }
        });

        // Opens the tag editor in place of the selected-tag row and focuses its input with the
        // keyboard shown.
        viewHolder.mAddTagTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.mEditTagLayout.setVisibility(View.VISIBLE);
                viewHolder.mPublishTagLayout.setVisibility(View.GONE);
                showSoftKeyboard(viewHolder.mInputTagEdit);
            }
        });

        // Only VIP users get the link editor. Everyone else is sent to a fixed introduction page
        // in the web view.
        viewHolder.mAddLinkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VSApplication.isVipUser()) {
                    viewHolder.mEditLinkLayout.setVisibility(View.VISIBLE);
                    showSoftKeyboard(viewHolder.mInputLinkEdit);
                } else {
                    mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                            .putExtra("link", "http://show.publisher.example/introduce"));
                }
            }
        });

        // Clears the link everywhere: the adapter field, the input, and the activity when the
        // context is PublishProActivity. The check button comes back so the next link must be
        // previewed again.
        viewHolder.mLinkCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mArtLink = "";
                viewHolder.mEditLinkLayout.setVisibility(View.GONE);
                viewHolder.mAddLinkCheckTv.setVisibility(View.VISIBLE);
                viewHolder.mAddLinkDoneTv.setVisibility(View.GONE);
                viewHolder.mInputLinkEdit.setText("");
                hideSoftKeyboard(viewHolder.mEditLinkLayout);
                setLinkLayoutStatus(viewHolder);
                if (mContext instanceof PublishProActivity) {
                    ((PublishProActivity) mContext).setLink(mArtLink);
                }
            }
        });

        // Tapping the shown link previews the current mArtLink in the web view.
        viewHolder.mLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("link", mArtLink));
            }
        });

        // Saves the normalized input as the link, hides the editor, and passes the link on when
        // the context is a PublishProActivity.
        viewHolder.mAddLinkDoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mArtLink = getInputLink(viewHolder);
                setLinkLayoutStatus(viewHolder);
                if (mContext instanceof PublishProActivity) {
                    ((PublishProActivity) mContext).setLink(mArtLink);
                }
            }
        });

        // An empty input only shows a hint. Otherwise the normalized link opens for preview and
        // the done button replaces the check button, so saving is offered only after a preview.
        viewHolder.mAddLinkCheckTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.mInputLinkEdit.getText().toString().isEmpty()) {
                    ToastUtil.makeText(mContext.getResources().getString(R.string.publish_edit_input_link_hint));
                } else {
                    mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                            .putExtra("link", getInputLink(viewHolder)));
                    viewHolder.mAddLinkCheckTv.setVisibility(View.GONE);
                    viewHolder.mAddLinkDoneTv.setVisibility(View.VISIBLE);
                }
            }
        });

        // Tapping the editor's background closes the tag editor without adding the typed text.
        viewHolder.mAddTagBgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTagEditLayout(viewHolder);
            }
        });
    }

    private String getInputLink(ViewHolder viewHolder) {
        String link = viewHolder.mInputLinkEdit.getText().toString();
        if (!link.startsWith("http")) {
            link = "https://" + link;
        }
        return link;
    }

    /**
     * Attaches watchers that copy every edit into the bean at the captured position. Page 0
     * handles title, description and the tag and link inputs; item pages handle the four image
     * descriptions.
     */
    private void addTextChange(final int position, final ViewHolder viewHolder) {
        if (position == 0) {
            viewHolder.mTitleEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The full current text replaces the bean's title on every change, so the bean
                    // always matches the field.
                    mList.get(position).setTitle(s.toString());
                }
            });

            viewHolder.mPostDescEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mList.get(position).setPostDesc(s.toString());
                }
            });

            // The tag input is not stored; it only colors the done button green when text is
            // present and black when empty.
            viewHolder.mInputTagEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null && GeneralUtils.isNotNull(s.toString())) {
                        viewHolder.mInputTagDoneTv.setTextColor(ContextCompat.getColor(mContext, R.color.green_normal));
                    } else {
                        viewHolder.mInputTagDoneTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_normal));
                    }
                }
            });

            // Any edit to the link brings back the check button and hides done, so a changed link
            // must be previewed before it can be saved.
            viewHolder.mInputLinkEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    viewHolder.mAddLinkCheckTv.setVisibility(View.VISIBLE);
                    viewHolder.mAddLinkDoneTv.setVisibility(View.GONE);
                }
            });
        } else {
            // Each item page writes its four descriptions into its own bean, chosen by the
            // position captured when the page was built.
            viewHolder.mVRImgDescEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mList.get(position).setVrImgDesc(s.toString());
                }
            });
            viewHolder.mFirstImgDescEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mList.get(position).setFirstImgDesc(s.toString());
                }
            });
            viewHolder.mSecondImgDescEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mList.get(position).setSecondImgDesc(s.toString());
                }
            });
            viewHolder.mThirdImgDescEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mList.get(position).setThirdImgDesc(s.toString());
                }
            });
        }
    }

    /**
     * Adds the typed tag after three checks in order: fewer than 6 tags, non-empty input, and
     * length at most 12 by GeneralUtils.length. Each failure shows its own toast and leaves the
     * input unchanged.
     */
    private void addTag(final ViewHolder viewHolder) {
        if (viewHolder.mTagLayout.getTags().size() >= 6) {
            ToastUtil.makeText(mContext.getResources().getString(R.string.publish_edit_tag_max_tips));
            return;
        }
        String tag = viewHolder.mInputTagEdit.getText().toString();
        if (GeneralUtils.isNull(tag)) {
            ToastUtil.makeText(mContext.getResources().getString(R.string.publish_edit_input_tag_please));
            return;
        }
        if (GeneralUtils.length(tag) > 12) {
            ToastUtil.makeText(mContext.getResources().getString(R.string.publish_edit_tag_too_long));
            return;
        }
        // Typed tags are appended without checking for duplicates or for matches in the suggested
        // or history rows.
        viewHolder.mTagLayout.addTag(tag);
        viewHolder.mInputTagEdit.setText("");
        // Bean 0 receives the updated list, then the input is already cleared and the editor
        // closes.
        mList.get(0).setTags(viewHolder.mTagLayout.getTags());
        hideTagEditLayout(viewHolder);
    }

    /**
     * Hides the tag editor, updates the selected-tag row and dismisses the keyboard, in that
     * order.
     */
    private void hideTagEditLayout(final ViewHolder viewHolder) {
        viewHolder.mEditTagLayout.setVisibility(View.GONE);
        showTagLayout();
        hideSoftKeyboard(viewHolder.mEditTagLayout);
    }

    /**
     * Shows the selected-tag row when page 0 holds tags. Otherwise it hides the row and returns
     * all suggested tags to normal color. It relies on page 0 having been built, since
     * mAdapterPublishTagLayout is only set then.
     */
    private void showTagLayout() {
        if (mAdapterTagLayout != null && GeneralUtils.isNotNull(mAdapterTagLayout.getTags())) {
            mAdapterPublishTagLayout.setVisibility(View.VISIBLE);
        } else {
            mAdapterPublishTagLayout.setVisibility(View.GONE);
            setTagViewNormalColor(mAdapterTagNormalLayout);
        }
    }

    /**
     * Gives the tag at position the selected colors and every other tag the normal colors. For
     * example, position 1 in a row of 3 yields normal, selected, normal.
     */
    private void setTagViewClickColor(int position, TagContainerLayout tagContainerLayout) {
        List<int[]> colorList = new ArrayList<>();
        for (int i = 0; i < tagContainerLayout.getTags().size(); i++) {
            if (i != position) {
                colorList.add(mColorNormal);
            } else {
                colorList.add(mColorSelected);
            }
        }
        tagContainerLayout.setTags(tagContainerLayout.getTags(), colorList);
    }

    /**
     * Colors each tag in the container as selected when its text is in tags, and normal otherwise.
     * Matching is by exact text.
     */
    private void setTagViewSelectedColor(List<String> tags, TagContainerLayout tagContainerLayout) {
        List<int[]> colorList = new ArrayList<>();
        for (int i = 0; i < tagContainerLayout.getTags().size(); i++) {
            if (tags.contains(tagContainerLayout.getTagText(i))) {
                colorList.add(mColorSelected);
            } else {
                colorList.add(mColorNormal);
            }
        }
        tagContainerLayout.setTags(tagContainerLayout.getTags(), colorList);
    }

    /**
     * Resets every tag in the container to normal colors; a null container, such as before page 0
     * exists, is skipped.
     */
    private void setTagViewNormalColor(TagContainerLayout tagContainerLayout) {
        if (tagContainerLayout != null) {
            List<int[]> colorList = new ArrayList<>();
            for (int i = 0; i < tagContainerLayout.getTags().size(); i++) {
                colorList.add(mColorNormal);
            }
            tagContainerLayout.setTags(tagContainerLayout.getTags(), colorList);
        }
    }

    /**
     * Resets every remembered recording and playback view to its idle look. It does not stop
     * RecordService, so callers stop the service themselves. Each field is null-checked because a
     * page may never have recorded or played.
     */
    public void onAudioPause() {
        if (mChronometer != null) {
            mChronometer.stop();
        }
        if (mPlayAudioImg != null) {
            mPlayAudioImg.setSelected(false);
        }

        if (mRadioImg != null) {
            mRadioImg.setSelected(false);
        }
        if (mRadioChronometer != null) {
            mRadioChronometer.stop();
        }
        if (mVoiceLineView != null) {
            mVoiceLineView.setVisibility(View.INVISIBLE);
        }
        if (mRadioTv != null) {
            mRadioTv.setText(mContext.getResources().getText(R.string.publish_pro_radio_again));
        }
    }

    /**
     * Makes the field focusable and focused before asking for the keyboard, because showSoftInput
     * only acts on a view that can take input focus.
     */
    private void showSoftKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.findFocus();
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Only the view's window token is used, so any attached view of the page can close the
     * keyboard.
     */
    private void hideSoftKeyboard(View v) {
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Shows the link row with the current link when one is set, and hides it otherwise. The editor
     * and keyboard are always closed.
     */
    private void setLinkLayoutStatus(ViewHolder viewHolder) {
        if (GeneralUtils.isNotNull(mArtLink)) {
            viewHolder.mLinkLayout.setVisibility(View.VISIBLE);
            viewHolder.mLinkTv.setText(mArtLink);
        } else {
            viewHolder.mLinkLayout.setVisibility(View.GONE);
        }
        viewHolder.mEditLinkLayout.setVisibility(View.GONE);
        hideSoftKeyboard(viewHolder.mEditLinkLayout);
    }

    /**
     * Null until page 0 has been instantiated.
     */
    public View getAddTagLayout() {
        return mAdapterEditTagLayout;
    }

    public View getAddLinkLayout() {
        return mAdapterEditLinkLayout;
    }

    /**
     * Closes the tag editor from outside the adapter. It requires page 0 to have been built,
     * because it uses the cached editor layout without a null check.
     */
    public void hideTagLayout() {
        mAdapterEditTagLayout.setVisibility(View.GONE);
        showTagLayout();
    }

    /**
     * Handles the views that were given the adapter as listener. Picker and navigation clicks are
     * forwarded with the stored page position and a PublishProActivity request code. Delete clicks
     * change the beans here and rebuild the pages.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mCoverImg:
                if (mChildClickListener != null) {
                    mChildClickListener.onChildClick((int) v.getTag(R.id.tag_pro_adapter), PublishProActivity.REQUEST_COVER);
                }
                break;
            case R.id.mVRImage:
                if (mChildClickListener != null) {
                    mChildClickListener.onChildClick((int) v.getTag(R.id.tag_pro_adapter), PublishProActivity.REQUEST_VR);
                }
                break;
            case R.id.mFirstImg:
                if (mChildClickListener != null) {
                    mChildClickListener.onChildClick((int) v.getTag(R.id.tag_pro_adapter), PublishProActivity.REQUEST_IMAGE_FIRST);
                }
                break;
            case R.id.mSecondImg:
                if (mChildClickListener != null) {
                    mChildClickListener.onChildClick((int) v.getTag(R.id.tag_pro_adapter), PublishProActivity.REQUEST_IMAGE_SECOND);
                }
                break;
            case R.id.mThirdImg:
                if (mChildClickListener != null) {
                    mChildClickListener.onChildClick((int) v.getTag(R.id.tag_pro_adapter), PublishProActivity.REQUEST_IMAGE_THIRD);
                }
                break;
            // Leaving a page through next or back also stops RecordService and resets the
            // remembered audio views. This only happens when a child listener is set.
            case R.id.mNextImg:
                if (mChildClickListener != null) {
                    mChildClickListener.onChildClick((int) v.getTag(R.id.tag_pro_adapter), PublishProActivity.REQUEST_NEXT);
                    mContext.stopService(new Intent(mContext, RecordService.class));
                    onAudioPause();
                }
                break;
            case R.id.mBackImg:
                if (mChildClickListener != null) {
                    mChildClickListener.onChildClick((int) v.getTag(R.id.tag_pro_adapter), PublishProActivity.REQUEST_BACK);
                    mContext.stopService(new Intent(mContext, RecordService.class));
                    onAudioPause();
                }
                break;
            case R.id.mVideoLayout:
                if (mChildClickListener != null) {
                    mChildClickListener.onChildClick((int) v.getTag(R.id.tag_pro_adapter), PublishProActivity.REQUEST_VIDEO);
                }
                break;
            // The video can only live on bean 0, so the stored position is not read.
            // notifyDataSetChanged rebuilds the pages so the player hides.
            case R.id.mDelVideoImg:
                mList.get(0).setVideo(null);
                notifyDataSetChanged();
                break;
            // Each delete clears both the image and its location text on the bean at the stored
            // position, then rebuilds the pages through the mChildCount mechanism.
            case R.id.mDelVRImg:
                mList.get((int) v.getTag(R.id.tag_pro_adapter)).setVRImage(null);
                mList.get((int) v.getTag(R.id.tag_pro_adapter)).setVRLocation("");
                notifyDataSetChanged();
                break;
            case R.id.mDelFirstImg:
                mList.get((int) v.getTag(R.id.tag_pro_adapter)).setFirstImg(null);
                mList.get((int) v.getTag(R.id.tag_pro_adapter)).setFirstLocation("");
                notifyDataSetChanged();
                break;
            case R.id.mDelSecondImg:
                mList.get((int) v.getTag(R.id.tag_pro_adapter)).setSecondImg(null);
                mList.get((int) v.getTag(R.id.tag_pro_adapter)).setSecondLocation("");
                notifyDataSetChanged();
                break;
            case R.id.mDelThirdImg:
                mList.get((int) v.getTag(R.id.tag_pro_adapter)).setThirdImg(null);
                mList.get((int) v.getTag(R.id.tag_pro_adapter)).setThirdLocation("");
                notifyDataSetChanged();
                break;
            default:
        }
    }

    /**
     * Receives RecordService events on the main thread, because it touches views. The event type
     * selects the action: store a recorded path, clear the play state, show playback time, or
     * drive the level meter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioPath(AudioEvent event) {
        if (event.getEventType() == event.getTypePath()) {
            LogUtils.show(TAG, "getPath : " + event.getAudioPath());
            // The path goes to the page that last started recording, not necessarily the page on
            // screen.
            mList.get(mSelectedAudioPosition).setAudioPath(event.getAudioPath());
        } else if (event.getEventType() == event.getTypeStop()) {
            LogUtils.show(TAG, "stop play audio");
            if (mPlayAudioImg != null) {
                mPlayAudioImg.setSelected(false);
            }
        } else if (event.getEventType() == event.getTypeProgress()) {
            LogUtils.show(TAG, "set progress : " + event.getProgress() + " " + event.getProgressTime());
            if (mChronometer != null) {
                mChronometer.setText(event.getProgressTime());
            }
        } else if (event.getEventType() == event.getTypeDecibelProgress()) {
            LogUtils.show(TAG, "set Decibel : " + event.getDecibel());
            if (mVoiceLineView != null) {
                mVoiceLineView.setVolume(event.getDecibel());
            }
        }
    }

    /**
     * Receives picker, video and navigation clicks as a parent page position plus a request type;
     * delete clicks are handled inside the adapter.
     */
    public void setOnChildClickListener(OnChildClickListener listener) {
        mChildClickListener = listener;
    }

    /**
     * Per-build bag of views for one page. Page 0 fills the post-level fields and item pages fill
     * the image and audio fields, and mNextImg is filled for both. It is handed to
     * OnRecordingListener so startRecording can act on the same page.
     */
    public class ViewHolder {
        private RelativeLayout mVideoLayout, mEditTagLayout, mEditLinkLayout;
        private LinearLayout mPublishTagLayout, mHistoryTagLayout, mLinkLayout, mSelectedLayout;
        private EditText mTitleEdit, mInputTagEdit, mPostDescEdit, mInputLinkEdit;
        private JzvdStd mVideoPlayerStandard;
        private TextView mAddCoverTv, mAddCoverEnTv, mInputTagDoneTv, mAddTagTv, mAddLinkCheckTv,
                mVRLocationTv, mFirstLocationTv, mSecondLocationTv, mThirdLocationTv,
                mLinkTv, mAddLinkTv, mLinkCancelTv, mAddLinkDoneTv, mRadioTv;
        private TagContainerLayout mTagNormalLayout, mTagLayout, mTagHistoryLayout;
        private ImageView mCoverImg, mVRImage, mFirstImg, mSecondImg, mThirdImg, mBackImg,
                mNextImg, mRadioImg, mPlayRadioImg, mDelVideoImg, mDelVRImg, mDelFirstImg,
                mDelSecondImg, mDelThirdImg, mAddTagBgImg;
        private EditText mVRImgDescEdit, mFirstImgDescEdit, mSecondImgDescEdit, mThirdImgDescEdit;
        private VoiceLineView mVoiceLineView;
        private Chronometer mRadioChronometer;
    }

    /**
     * Called when a page's record button is tapped, with that page's holder and position.
     */
    public interface OnRecordingListener {
        void onRecordClick(ViewHolder viewHolder, int position);
    }

    /**
     * parentPosition is the page position from the clicked view's tag, and childClickType is one
     * of the PublishProActivity request constants.
     */
    public interface OnChildClickListener {
        void onChildClick(int parentPosition, int childClickType);
    }
}
