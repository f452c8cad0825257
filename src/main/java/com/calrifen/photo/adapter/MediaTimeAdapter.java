/*
 * Shows media grouped in date sections as square tiles of size mSize; header rows are drawn only
 * from their layout, since convertHead binds nothing. The column count given at construction picks
 * the style. At 10 columns tiles get larger video badges, square corners and lower-resolution
 * previews; otherwise they get small badges, 2dp rounded corners and sharper previews. setSize
 * must run before tiles size correctly, as mSize starts at 0, and both it and setEdit rebind every
 * row.
 */
package com.calrifen.photo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaSectionBean;
import com.calrifen.photo.utils.GlideApp;
import com.calrifen.photo.utils.LogUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 时间排序类型
 */
public class MediaTimeAdapter extends BaseSectionQuickAdapter<MediaSectionBean, BaseViewHolder> {

    /**
     * mSize is the tile side in pixels. mCount is the column count, and only the value 10 changes
     * the style.
     */
    private int mSize, mCount;
    private boolean mEdit;

    public MediaTimeAdapter(List<MediaSectionBean> data, int count) {
        super(R.layout.item_media_time, R.layout.item_media_time_head, data);
        mCount = count;
    }

    public void setSize(int size) {
        mSize = size;
        notifyDataSetChanged();
        LogUtils.show(TAG, "setSize : " + mSize);
    }

    public void setEdit(boolean edit) {
        mEdit = edit;
        notifyDataSetChanged();
    }

    public boolean getEditStatus() {
        return mEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaSectionBean item) {
        // The section bean wraps the media item in t; item rows are bound here, headers in
        // convertHead.
        LocalMedia mainItem = item.t;

        ImageView mImageView = helper.getView(R.id.mImageView);
        ImageView mCheckImg = helper.getView(R.id.mCheckImg);
        mCheckImg.setVisibility(mEdit ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        layoutParams.height = mSize;
        layoutParams.width = mSize;
        mImageView.setLayoutParams(layoutParams);

        mCheckImg.setSelected(mainItem.isChecked());

        ImageView mVideoTypeImg = helper.getView(R.id.mVideoTypeImg);
        ImageView mVideoMaskImg = helper.getView(R.id.mVideoMaskImg);

        // The badge side is a quarter of the tile at 10 columns and a sixth otherwise; for
        // example, a 120-pixel tile gives 30 or 20.
        int mTypeSize = mCount == 10 ? mSize / 4 : mSize / 6;

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mVideoTypeImg.getLayoutParams();
        layoutParams1.width = mTypeSize;
        layoutParams1.height = mTypeSize;
        mVideoTypeImg.setLayoutParams(layoutParams1);

        // 2 = video
        if (mainItem.getPictureType() == 2) {
            mVideoTypeImg.setVisibility(View.VISIBLE);
            mVideoMaskImg.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mVideoMaskImg.getLayoutParams();
            layoutParams2.height = mSize;
            layoutParams2.width = mSize;
            mVideoMaskImg.setLayoutParams(layoutParams2);
        } else {
            mVideoTypeImg.setVisibility(View.GONE);
            mVideoMaskImg.setVisibility(View.GONE);
        }

        int radius = mCount == 10
                ? 0
                : mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_2dp);
        int padding = mCount == 10
                ? 0
                : mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size);
        float thumb = mCount == 10 ? 0.4f : 0.6f;

        // override decodes at exactly the tile size, and the thumbnail fraction loads a 40% or 60%
        // preview first.
        GlideApp.with(mContext).load(mainItem.getUri())
                .thumbnail(thumb)
                .override(mSize, mSize)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(radius, padding)))
                .into(mImageView);

    }

    /**
     * Headers need no binding; their content comes entirely from the head layout.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, MediaSectionBean item) {

    }

}
