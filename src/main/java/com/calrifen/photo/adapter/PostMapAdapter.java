/*
 * Shows post thumbnails at a fixed height, scales each one's width by the width and height strings
 * the post carries, and loads the thumbnail with rounded corners.
 */
package com.calrifen.photo.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.PostMediaBean;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 媒体列表
 */
public class PostMapAdapter extends BaseQuickAdapter<PostMediaBean, BaseViewHolder> {

    public PostMapAdapter() {
        super(R.layout.item_post_map);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostMediaBean item) {
        ImageView mPostImg = helper.getView(R.id.mPostImg);

        int height = mContext.getResources().getDimensionPixelSize(R.dimen.explore_map_post_height);
        // Width follows the aspect ratio; for example, a 300-pixel height with "1080" wide and
        // "1920" high gives 300 / 1920 × 1080 = 168. If either string is missing, no size is set,
        // so a recycled view keeps its earlier size. A parse failure is caught and printed.
        if (GeneralUtils.isNotNull(item.getHeight()) && GeneralUtils.isNotNull(item.getWidth())) {
            try {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPostImg.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = (int) ((float) height / Float.parseFloat(item.getHeight()) * Float.parseFloat(item.getWidth()));
                mPostImg.setLayoutParams(layoutParams);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Corners are rounded by 5dp with a one-line margin; no crop is applied.
        GlideApp.with(mContext).load(item.getThumbnail_image())
                .transform(new RoundedCornersTransformation(
                        mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp),
                        mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size)))
                .into(mPostImg);
    }
}
