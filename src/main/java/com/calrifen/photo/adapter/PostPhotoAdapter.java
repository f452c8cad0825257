/*
 * Binds the photo and video entries of a post into a multi-type list, with type 1 rows showing an
 * image and type 2 rows showing a video player with a poster. Each row's media box is sized from
 * the item's width and height strings relative to mScreenWidth, which the constructors derive from
 * the screen width minus side margins. Thumbnails load only for rows whose adapter position falls
 * inside the firstItemPosition–lastItemPosition window; other rows have their image request
 * cleared. Once the last row has been bound, the refresh flag switches that window off, so every
 * later bind loads its thumbnail.
 */
package com.calrifen.photo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bean.bean.PostMediaBean;
import com.calrifen.photo.ui.widget.video.VideoPlayer;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;
import com.calrifen.photo.utils.LogUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PostPhotoAdapter extends BaseMultiItemQuickAdapter<PostMediaBean, BaseViewHolder> {
    private Context mContext;

    /**
     * Usable width in pixels after both side margins are removed; every row width and height below
     * is derived from it.
     */
    private int mScreenWidth;
    /**
     * Inclusive window of adapter positions whose thumbnails are loaded; the defaults cover
     * positions 0 through 24, which is 25 rows.
     */
    private int firstItemPosition = 0;
    private int lastItemPosition = 24;
    /**
     * Starts false and is set once the row at the last data position is bound; after that the
     * position window is ignored and every bind loads its thumbnail.
     */
    private boolean refresh = false;
    /**
     * True only for adapters built with the package-private constructor; it switches the title and
     * description text to white.
     */
    private boolean isPro = false;

    /**
     * With a 1080 px screen and 15dp resolving to 45 px, mScreenWidth becomes 1080 - 90 = 990.
     */
    public PostPhotoAdapter(Context context, List<PostMediaBean> data, int screenWidth) {
        super(data);
        mContext = context;
        mScreenWidth = screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp) * 2;
        addItemType(1, R.layout.item_post_photo);
        addItemType(2, R.layout.item_post_video);
    }

    /**
     * Package-private variant that sets the pro styling, subtracts 5dp margins instead of 15dp,
     * and lets the caller set the end of the loading window, so passing the list size puts every
     * row inside it.
     */
    PostPhotoAdapter(Context context, List<PostMediaBean> data, int screenWidth, int lastItemPosition) {
        super(data);
        mContext = context;
        mScreenWidth = screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_5dp) * 2;
        isPro = true;
        this.firstItemPosition = 0;
        this.lastItemPosition = lastItemPosition;
        addItemType(1, R.layout.item_post_photo);
        addItemType(2, R.layout.item_post_video);
    }

    /**
     * Only stores the window and does not notify; rows pick up the new bounds the next time they
     * are bound.
     */
    public void setShowPosition(int firstItemPosition, int lastItemPosition) {
        this.firstItemPosition = firstItemPosition;
        this.lastItemPosition = lastItemPosition;
    }

    /**
     * Recomputes the width with the 15dp margins and rebinds every row, so every media box is
     * resized.
     */
    public void setSize(int screenWidth) {
        mScreenWidth = screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp) * 2;
        notifyDataSetChanged();
    }

    /**
     * Views come from the layout registered for the item's type in the constructors; an item type
     * other than 1 or 2 still gets the refresh check at the end.
     */
    @Override
    protected void convert(BaseViewHolder helper, PostMediaBean item) {
        switch (item.getItemType()) {
            case 1:
                TextView mImgDescTv = helper.getView(R.id.mImgDescTv);
                TextView mImgTitleTv = helper.getView(R.id.mImgTitleTv);
                ImageView mPostImg = helper.getView(R.id.mPostImg);

                helper.addOnClickListener(R.id.mImgDescTv);
                helper.addOnClickListener(R.id.mImgTitleTv);
                helper.addOnClickListener(R.id.mPostImg);

                mImgDescTv.setTextColor(isPro ? ContextCompat.getColor(mContext, R.color.white) : ContextCompat.getColor(mContext, R.color.text_color_light));
                mImgTitleTv.setTextColor(isPro ? ContextCompat.getColor(mContext, R.color.white) : ContextCompat.getColor(mContext, R.color.text_color_normal));

                LinearLayout.LayoutParams descLayoutParams = (LinearLayout.LayoutParams) mPostImg.getLayoutParams();
                // Width and height arrive as strings and are used only for their ratio.
                // Missing or non-numeric sizes fall back to a square.
                float imgWidth;
                float imgHeight;
                try {
                    imgWidth = Float.parseFloat(item.getWidth());
                    imgHeight = Float.parseFloat(item.getHeight());
                } catch (NumberFormatException | NullPointerException e) {
                    imgWidth = imgHeight = mScreenWidth;
                }
                // Integer division runs before the ratio: with mScreenWidth 990 and a 600x900
                // portrait image, width is 990/10*7 = 693 and height is 693*1.5 = 1039.
                if (imgHeight > imgWidth) {
                    descLayoutParams.width = mScreenWidth / 10 * 7;
                    descLayoutParams.height = (int) (mScreenWidth / 10 * 7 * (imgHeight / imgWidth));
                } else if (imgHeight < imgWidth) {
                    descLayoutParams.width = mScreenWidth;
                    descLayoutParams.height = (int) (mScreenWidth * (imgHeight / imgWidth));
                } else {
                    descLayoutParams.width = mScreenWidth / 4 * 3;
                    descLayoutParams.height = (int) (mScreenWidth / 4 * 3 * (imgWidth / imgHeight));
                }
                mPostImg.setLayoutParams(descLayoutParams);

                // Visibility is set in both branches because holders are recycled and may still
                // carry the previous item's state.
                if (GeneralUtils.isNotNull(item.getImageDesc())) {
                    mImgDescTv.setVisibility(View.VISIBLE);
                    mImgDescTv.setText(item.getImageDesc());
                } else {
                    mImgDescTv.setVisibility(View.GONE);
                }

                if (GeneralUtils.isNotNull(item.getImageTitle())) {
                    mImgTitleTv.setVisibility(View.VISIBLE);
                    mImgTitleTv.setText(item.getImageTitle());
                } else {
                    mImgTitleTv.setVisibility(View.GONE);
                }

                // getAdapterPosition is compared against the inclusive window, so positions equal
                // to firstItemPosition or lastItemPosition both load.
                if (refresh || (helper.getAdapterPosition() >= firstItemPosition && helper.getAdapterPosition() <= lastItemPosition)) {
                    GlideApp.with(mContext).load(item.getThumbnail_image()).transform(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_2dp), 0)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(mPostImg);
                    LogUtils.show(TAG, helper.getAdapterPosition() + " image : " + item.getThumbnail_image());
                } else {
                    // Clearing the request keeps a recycled view from showing a thumbnail that
                    // belongs to another row.
                    GlideApp.with(mContext).clear(mPostImg);
                }
                helper.addOnClickListener(R.id.mPostImg);
                break;
            case 2:
                TextView mVideoDescTv = helper.getView(R.id.mVideoDescTv);
                TextView mVideoTitleTv = helper.getView(R.id.mVideoTitleTv);
                mVideoDescTv.setTextColor(isPro ? ContextCompat.getColor(mContext, R.color.white) : ContextCompat.getColor(mContext, R.color.text_color_light));
                mVideoTitleTv.setTextColor(isPro ? ContextCompat.getColor(mContext, R.color.white) : ContextCompat.getColor(mContext, R.color.text_color_normal));

                VideoPlayer mVideoPlayer = helper.getView(R.id.mVideoPlayer);
                FrameLayout mVideoLayout = helper.getView(R.id.mVideoLayout);
                LinearLayout.LayoutParams videoLayoutParams = (LinearLayout.LayoutParams) mVideoLayout.getLayoutParams();
                // imgWidth and imgHeight were declared in case 1 but are scoped to the whole
                // switch block, so they are reassigned here before use.
                try {
                    imgWidth = Float.parseFloat(item.getWidth());
                    imgHeight = Float.parseFloat(item.getHeight());
                } catch (NumberFormatException | NullPointerException e) {
                    imgWidth = imgHeight = mScreenWidth;
                }
                if (imgHeight > imgWidth) {
                    videoLayoutParams.width = mScreenWidth / 10 * 7;
                    videoLayoutParams.height = (int) (mScreenWidth / 10 * 7 * (imgHeight / imgWidth));
                } else if (imgHeight < imgWidth) {
                    videoLayoutParams.width = mScreenWidth;
                    videoLayoutParams.height = (int) (mScreenWidth * (imgHeight / imgWidth));
                } else {
                    videoLayoutParams.width = mScreenWidth / 4 * 3;
                    videoLayoutParams.height = (int) (mScreenWidth / 4 * 3 * (imgWidth / imgHeight));
                }
                mVideoLayout.setLayoutParams(videoLayoutParams);

                if (GeneralUtils.isNotNull(item.getImageDesc())) {
                    mVideoDescTv.setVisibility(View.VISIBLE);
                    mVideoDescTv.setText(item.getImageDesc());
                } else {
                    mVideoDescTv.setVisibility(View.GONE);
                }

                if (GeneralUtils.isNotNull(item.getImageTitle())) {
                    mVideoTitleTv.setVisibility(View.VISIBLE);
                    mVideoTitleTv.setText(item.getImageTitle());
                } else {
                    mVideoTitleTv.setVisibility(View.GONE);
                }

                if (refresh || (helper.getAdapterPosition() >= firstItemPosition && helper.getAdapterPosition() <= lastItemPosition)) {
                    GlideApp.with(mContext).load(item.getThumbnail_image()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(mVideoPlayer.posterImageView);
                    LogUtils.show(TAG, helper.getAdapterPosition() + " cover : " + item.getThumbnail_image());
                } else {
                    GlideApp.with(mContext).clear(mVideoPlayer.posterImageView);
                }

                // The video source is the address returned by the application proxy for
                // item.getVideo(), not the raw address.
                mVideoPlayer.setUp(VSApplication.getProxy(mContext).getProxyUrl(item.getVideo()), "", 0);
                break;
        }
        // Runs after either branch; with empty data no row binds, so refresh stays false.
        if (!refresh && helper.getAdapterPosition() == getData().size() - 1) {
            refresh = true;
        }
    }
}
