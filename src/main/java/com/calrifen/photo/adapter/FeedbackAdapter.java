/*
 * Binds image path or URL strings to equal square grid cells, each with a delete icon whose clicks
 * reach the adapter's child-click listener. The constructor computes the cell side once from the
 * given width. Each bind applies that side to the recycled holder before Glide loads the image
 * with a centre crop and rounded corners.
 */
package com.calrifen.photo.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FeedbackAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Side of each square image: the width minus five 15dp gaps, split four ways, so four images
     * and five gaps fill a row; 1080 px with 15dp at 45 px gives (1080 - 225) / 4 = 213.
     */
    private int mSize;
    private int mIconMargins;

    public FeedbackAdapter(Context context, int width) {
        super(R.layout.item_feedback);
        mSize = (width - context.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp) * 5) / 4;
        mIconMargins = context.getResources().getDimensionPixelSize(R.dimen.base_margin_5dp) + context.getResources().getDimensionPixelOffset(R.dimen.base_line_size);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.mDeleteImg);

        ImageView mImageView = helper.getView(R.id.mImageView);
        ImageView mDeleteImg = helper.getView(R.id.mDeleteImg);

        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        imageParams.height = mSize;
        imageParams.width = mSize;
        imageParams.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_10dp), 0, 0);
        mImageView.setLayoutParams(imageParams);

        RelativeLayout.LayoutParams delImgParams = (RelativeLayout.LayoutParams) mDeleteImg.getLayoutParams();
        delImgParams.addRule(RelativeLayout.ALIGN_END, mImageView.getId());
        // Top margin is 5dp plus the line size, the same line size the corner transformation below
        // uses as its margin.
        delImgParams.setMargins(0, mIconMargins, 0, 0);
        mDeleteImg.setLayoutParams(delImgParams);

        GlideApp.with(mContext)
                .load(item)
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_3dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into(mImageView);
    }
}
