/*
 * Binds media cells for a horizontal picker strip at a fixed height read from a dimension
 * resource, with each width following the image's aspect ratio. Each cell loads its image at
 * exactly the computed size with rounded corners, shows a numbered check badge unless
 * single-select mode is on, and tints the image with a color that differs by checked state.
 */
package com.calrifen.photo.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SelectMediaMapAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    private boolean mSingleSelect;//是否单选
    /**
     * Fixed cell height in pixels, read once in the constructor.
     */
    private int mHeight;
    private Animation mCheckAnim;

    public SelectMediaMapAdapter(Context context, boolean singleSelect) {
        super(R.layout.item_select_media_map);
        // convert reads mContext for Glide, for resources and for colors.
        mContext = context;
        mSingleSelect = singleSelect;
        mHeight = context.getResources().getDimensionPixelSize(R.dimen.explore_map_post_height);
        mCheckAnim = AnimationUtils.loadAnimation(context, R.anim.select_media_modal_in);
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalMedia item) {
        ImageView mPostImg = holder.getView(R.id.mPostImg);
        RelativeLayout mMapPostBaseLayout = holder.getView(R.id.mMapPostBaseLayout);
        TextView checkTv = holder.getView(R.id.mCheckTv);
        // Makes taps on mCheckLayout reach the adapter's OnItemChildClickListener.
        holder.addOnClickListener(R.id.mCheckLayout);

        RelativeLayout.LayoutParams mPostImgParams = (RelativeLayout.LayoutParams) mPostImg.getLayoutParams();
        mPostImgParams.height = mHeight;
        // Width keeps the aspect ratio at the fixed height. For example, a height of 300 and a
        // 4000x3000 image give 400. An item without a stored height is shown as a
        // square of the fixed height.
        mPostImgParams.width = item.getHeight() > 0
                ? (int) (((float) mHeight / (float) item.getHeight()) * (float) item.getWidth())
                : mHeight;
        mPostImg.setLayoutParams(mPostImgParams);

        // The base layout takes the image's size so that the two match exactly.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mMapPostBaseLayout.getLayoutParams();
        layoutParams.height = mHeight;
        layoutParams.width = mPostImgParams.width;
        mMapPostBaseLayout.setLayoutParams(layoutParams);

        // override decodes at exactly the layout size, and the transformation rounds the corners
        // with a 5dp radius and a line-size margin.
        GlideApp.with(mContext)
                .load(item.getPath())
                .override(layoutParams.width, layoutParams.height)
                .transform(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size)))
                .into(mPostImg);

        checkTv.setVisibility(mSingleSelect ? View.GONE : View.VISIBLE);
        // The animation runs again each time a checked item is bound.
        if (item.isChecked() && mCheckAnim != null) {
            checkTv.startAnimation(mCheckAnim);
        }
        if (item.isChecked()) {
            checkTv.setBackgroundResource(R.drawable.select_count);
            checkTv.setText(String.valueOf(item.getNum()));
        } else {
            checkTv.setBackgroundResource(R.drawable.select_normal);
            checkTv.setText("");
        }

        // A tint is set in both branches, so a recycled view never keeps the previous item's
        // filter.
        if (item.isChecked()) {
            mPostImg.setColorFilter(ContextCompat.getColor(mContext, R.color.image_overlay_true), PorterDuff.Mode.SRC_ATOP);
        } else {
            mPostImg.setColorFilter(ContextCompat.getColor(mContext, R.color.image_overlay_false), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
