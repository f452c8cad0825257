/*
 * Shows a post as a list of rows in which each row holds a VR panorama, an optional audio button
 * and an optional nested list of the post's photos. Post-level state such as the advert, art link,
 * level, free flag, user id and map markers is set through setters and read only when binding the
 * row at layout position 0, which acts as a header with advert and link controls. Other rows hide
 * those header views. The panorama bitmap is fetched through Glide into a custom target that hands
 * it to the VR view. Each photo list is a PostPhotoAdapter whose clicks open ImageDetailActivity
 * with the full image list.
 */
package com.calrifen.photo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bean.bean.PostAdvertBean;
import com.calrifen.photo.bean.bean.PostProVRBean;
import com.calrifen.photo.ui.activity.ImageDetailActivity;
import com.calrifen.photo.ui.widget.LevelView;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;
import com.calrifen.photo.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PostProAdapter extends BaseQuickAdapter<PostProVRBean, BaseViewHolder> {
    /**
     * Mono input options shared by every row's panorama load.
     */
    private VrPanoramaView.Options mOptions;
    /**
     * Only its presence matters here: it picks the location icon on the header row.
     */
    private List<MarkerOptions> mMarkerOptionList;

    /**
     * Needed in addition to mContext to override the transition after the detail screen starts.
     */
    private Activity mActivity;
    private String mUserId;
    /**
     * Header-only state: none of these setters notifies, so values set after row 0 is bound appear
     * only when that row is bound again.
     */
    private String mArtLink;
    private String mLevelImg;
    private String mLevel;
    private String mIsFree;
    private PostAdvertBean mAdvert;

    /**
     * Panorama width in pixels; the panorama box is half this high and the advert image width is
     * derived from it.
     */
    private int mVRSize;

    public PostProAdapter(Activity activity, int vrSize) {
        super(R.layout.item_post_pro);
        mActivity = activity;
        mVRSize = vrSize;

        mOptions = new VrPanoramaView.Options();
        mOptions.inputType = VrPanoramaView.Options.TYPE_MONO;
    }

    /**
     * Rebinds every row so both the panorama box and the advert image are resized.
     */
    public void setSize(int vrSize) {
        mVRSize = vrSize;
        notifyDataSetChanged();
    }

    /**
     * Rows are matched by layout position, so only whatever currently sits at position 0 gets the
     * header views and header click listeners.
     */
    @Override
    protected void convert(BaseViewHolder helper, PostProVRBean item) {

        //第一个Item显示广告位
        if (helper.getLayoutPosition() == 0) {
            // All header views are first made visible; the advert branch below may hide the advert
            // group again, so this order must be kept.
            helper.getView(R.id.mAdvertLinkLayout).setVisibility(View.VISIBLE);
            helper.getView(R.id.mAdvertLinkTopImg).setVisibility(View.VISIBLE);
            helper.getView(R.id.mAdvertLinkBottomImg).setVisibility(View.VISIBLE);
            helper.getView(R.id.mAdvertLayout).setVisibility(View.VISIBLE);
            helper.getView(R.id.mAdvertLayoutImg).setVisibility(View.VISIBLE);
            helper.getView(R.id.mAdvertLayoutLeftImg).setVisibility(View.VISIBLE);
            helper.getView(R.id.mAdvertLayoutRightImg).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.mLocationTv);
            helper.addOnClickListener(R.id.mLinkLayout);
            helper.addOnClickListener(R.id.mLevelView);

            helper.addOnClickListener(R.id.mAdvertLayout);

            // The link layout shows only when an art link has been set through setArtLink.
            if (GeneralUtils.isNotNull(mArtLink)) {
                helper.getView(R.id.mLinkLayout).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.mLinkLayout).setVisibility(View.GONE);
            }

            //判断是否有位置
            TextView mLocationTv = helper.getView(R.id.mLocationTv);
            // The location icon switches according to GeneralUtils.isNotNull on the marker list
            // that setMarkerList stores.
            if (GeneralUtils.isNotNull(mMarkerOptionList)) {
                mLocationTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.post_pro_location), null, null, null);
            } else {
                mLocationTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.post_location), null, null, null);
            }

            //设置级别图标
            LevelView mLevelView = helper.getView(R.id.mLevelView);
            // mIsFree is dereferenced whenever mLevel counts as a normal user, so setFree must
            // have run before row 0 binds.
            if (VSApplication.isNormalUser(mLevel) && mIsFree.equals("0")) {
                mLevelView.setVisibility(View.INVISIBLE);
            } else {
                mLevelView.setVisibility(View.VISIBLE);
                mLevelView.setLevel(mLevel, mIsFree);
                mLevelView.setLevelImg(mLevelImg);
            }

            //广告位显示
            ImageView mAdvertImg = helper.getView(R.id.mAdvertImg);
            // A non-null advert without a URL is treated like no advert, and the whole advert
            // group is hidden.
            if (mAdvert != null && mAdvert.getUrl() != null) {
                helper.getView(R.id.mAdvertLayout).setVisibility(View.VISIBLE);
                helper.getView(R.id.mAdvertLayoutImg).setVisibility(View.VISIBLE);
                helper.getView(R.id.mAdvertLayoutLeftImg).setVisibility(View.VISIBLE);
                helper.getView(R.id.mAdvertLayoutRightImg).setVisibility(View.VISIBLE);
                helper.setText(R.id.mAdvertTitleTv, mAdvert.getTitle());

                int advertWidth = mVRSize - mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_20dp);
                LinearLayout.LayoutParams cardLp = (LinearLayout.LayoutParams) mAdvertImg.getLayoutParams();
                // Keeps a 365:180 ratio; with mVRSize 1080 and 20dp at 60 px, width 1020 gives
                // height (int)(1020*180/365) = 503.
                cardLp.height = (int) (advertWidth * 180.0f / 365.0f);
                mAdvertImg.setLayoutParams(cardLp);
                GlideApp.with(mContext).load(mAdvert.getUrl()).into(mAdvertImg);
            } else {
                helper.getView(R.id.mAdvertLayout).setVisibility(View.GONE);
                helper.getView(R.id.mAdvertLayoutImg).setVisibility(View.GONE);
                helper.getView(R.id.mAdvertLayoutLeftImg).setVisibility(View.GONE);
                helper.getView(R.id.mAdvertLayoutRightImg).setVisibility(View.GONE);
            }
        } else {
            // Rows other than the first hide every header view, because a recycled holder may
            // previously have been the header.
            helper.getView(R.id.mAdvertLinkLayout).setVisibility(View.GONE);
            helper.getView(R.id.mAdvertLinkTopImg).setVisibility(View.GONE);
            helper.getView(R.id.mAdvertLinkBottomImg).setVisibility(View.GONE);
            helper.getView(R.id.mAdvertLayout).setVisibility(View.GONE);
            helper.getView(R.id.mAdvertLayoutImg).setVisibility(View.GONE);
            helper.getView(R.id.mAdvertLayoutLeftImg).setVisibility(View.GONE);
            helper.getView(R.id.mAdvertLayoutRightImg).setVisibility(View.GONE);
        }

        VrPanoramaView mVrPanoramaView = helper.getView(R.id.mVrPanoramaView);
        RelativeLayout mVRLayout = helper.getView(R.id.mVRLayout);
        RelativeLayout mProImageLayout = helper.getView(R.id.mProImageLayout);
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);

        // A new vertical layout manager is attached on every bind, replacing the one the recycled
        // RecyclerView held.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVRLayout.getLayoutParams();
        // Forces a 2:1 box, so mVRSize 1080 yields 1080x540.
        layoutParams.height = mVRSize / 2;
        layoutParams.width = mVRSize;
        mVRLayout.setLayoutParams(layoutParams);

        ImageView mRadioImg = helper.getView(R.id.mRadioImg);
        if (GeneralUtils.isNotNull(item.getAudio_url())) {
            mRadioImg.setVisibility(View.VISIBLE);
        } else {
            mRadioImg.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.mRadioImg);

        // Panorama controls are reconfigured and rendering resumed on every bind, since the holder
        // may be reused from another row.
        mVrPanoramaView.setFullscreenButtonEnabled(true);
        mVrPanoramaView.setInfoButtonEnabled(false);
        mVrPanoramaView.setStereoModeButtonEnabled(true);
        mVrPanoramaView.setTouchTrackingEnabled(true);
        mVrPanoramaView.resumeRendering();

        // The target is bound to the panorama view, so Glide ties the request to that view; only
        // onResourceReady acts, passing the bitmap with the mono options, while failed and cleared
        // loads leave the panorama unchanged.
        GlideApp.with(mContext).asBitmap().centerCrop().load(item.getVr_thumbnail()).into(new CustomViewTarget<VrPanoramaView, Bitmap>(mVrPanoramaView) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                mVrPanoramaView.loadImageFromBitmap(resource, mOptions);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {

            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {

            }
        });

        // The photo section shows only when GeneralUtils.isNotNull accepts the image list;
        // otherwise the whole section is gone.
        if (GeneralUtils.isNotNull(item.getImages())) {
            mProImageLayout.setVisibility(View.VISIBLE);
            // The pro constructor sets the window end to the list size, so every photo row in the
            // nested list loads its thumbnail.
            PostPhotoAdapter mPhotoAdapter = new PostPhotoAdapter(mContext, item.getImages(), mVRSize, item.getImages().size());
            mRecyclerView.setAdapter(mPhotoAdapter);

            mPhotoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    LogUtils.show(TAG, "onItemChildClick !!!" + view.getId());
                    Intent mIntent = new Intent(mContext, ImageDetailActivity.class);
                    // The cast requires getData() to be an ArrayList of Parcelable beans; a
                    // different list type throws ClassCastException when a photo is tapped.
                    mIntent.putParcelableArrayListExtra("imageList", (ArrayList<? extends Parcelable>) mPhotoAdapter.getData());
                    mIntent.putExtra("position", position);
                    mIntent.putExtra("type", "type_post");
                    mIntent.putExtra("userId", mUserId);
                    mContext.startActivity(mIntent);
                    mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        } else {
            mProImageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only a list that passes isNotNull triggers a rebind of row 0; otherwise the new value waits
     * for the next bind of that row.
     */
    public void setMarkerList(List<MarkerOptions> mMarkerOptionList) {
        this.mMarkerOptionList = mMarkerOptionList;
        if (GeneralUtils.isNotNull(mMarkerOptionList)) {
            notifyItemChanged(0);
        }
    }

    /**
     * Read only when row 0 binds; setting it later needs an explicit notify to appear.
     */
    public void setAdvert(PostAdvertBean mAdvert) {
        this.mAdvert = mAdvert;
    }

    public void setArtLink(String mArtLink) {
        this.mArtLink = mArtLink;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public void setLevelImg(String mLevelImg) {
        this.mLevelImg = mLevelImg;
    }

    public void setLevel(String mLevel) {
        this.mLevel = mLevel;
    }

    public void setFree(String mIsFree) {
        this.mIsFree = mIsFree;
    }
}
