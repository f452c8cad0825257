/*
 * Binds picker cells that share one fixed height, derived from the available height and the row
 * count, with widths that follow each image's aspect ratio. Each cell shows a rounded thumbnail, a
 * selection overlay and a numbered check badge, and video cells add a duration label and a mask.
 * setHeight recomputes the shared height and rebinds every item. Taps on the check area are
 * delivered through BaseQuickAdapter's child-click listener.
 */
package com.calrifen.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.config.PictureMimeType;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SelectMediaAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    /**
     * Cell height in pixels, equal to the height divided by the row count, minus the item margin.
     * For example, a height of 1000 with 2 rows and a 10px margin gives 490.
     */
    private int mSize;
    private int mRow;
    private boolean mSingleSelect;//是否单选
    /**
     * One animation shared by all cells. It is started on the badge of each checked item every
     * time that item is bound.
     */
    private Animation mCheckAnim;

    public SelectMediaAdapter(Context context, boolean singleSelect, int height, int row) {
        super(R.layout.item_select_media_all);
        mSingleSelect = singleSelect;
        mRow = row;
        mSize = height / mRow - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.reel_item_margin_height);
        mCheckAnim = AnimationUtils.loadAnimation(context, R.anim.select_media_modal_in);
    }

    public void setHeight(int height) {
        // Integer division comes first, so any remainder of the height over the rows is dropped
        // before the margin is subtracted.
        mSize = height / mRow - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.reel_item_margin_height);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalMedia item) {
                LocalMedia media = item;

                ImageView mImageView = holder.getView(R.id.mImageView);
                ImageView mSelectOverlayImg = holder.getView(R.id.mSelectOverlayImg);
                TextView mCheckTv = holder.getView(R.id.mCheckTv);
                // Makes taps on mCheckLayout reach the adapter's OnItemChildClickListener.
                holder.addOnClickListener(R.id.mCheckLayout);

                // The width keeps the aspect ratio at height mSize and is capped at 8 times mSize.
                // For example, with mSize 490, a 3000x4000 image gives 367. A stored height of 0
                // with a nonzero width makes the ratio infinite, so the cap applies.
                int size = Math.min((int) (((float) mSize / (float) media.getHeight()) * (float) media.getWidth()), mSize * 8);
                // Long images ignore the ratio and get half the cell height as their width.
                if (PictureMimeType.isLongImg(media)) {//长图
                    size = (int) ((float) mSize / 2);
                }

                RelativeLayout.LayoutParams mImageViewParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                mImageViewParams.height = mSize;
                mImageViewParams.width = size;
                mImageView.setLayoutParams(mImageViewParams);

                // The overlay gets exactly the thumbnail's size so that it covers the image and no
                // more.
                RelativeLayout.LayoutParams mSelectOverlayImgParams = (RelativeLayout.LayoutParams) mSelectOverlayImg.getLayoutParams();
                mSelectOverlayImgParams.height = mSize;
                mSelectOverlayImgParams.width = size;
                mSelectOverlayImg.setLayoutParams(mSelectOverlayImgParams);

                // A 60%-size thumbnail is shown first. The full image is center-cropped and then
                // given rounded corners, in that order.
                GlideApp.with(mContext)
                        .load(media.getPath())
                        .thumbnail(0.6f)
                        .transform(new MultiTransformation<>(
                                new CenterCrop(),
                                new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_1dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size)))
                        )
                        .into(mImageView);

                mSelectOverlayImg.setVisibility(media.isChecked() ? View.VISIBLE : View.GONE);
                // The animation runs again on every rebind of a checked item, including the
                // rebinds caused by setHeight.
                if (media.isChecked() && mCheckAnim != null) mCheckTv.startAnimation(mCheckAnim);
                if (media.isChecked()) {
                    mCheckTv.setBackgroundResource(R.drawable.select_count);
                    // The badge shows the item's selection number taken from getNum.
                    mCheckTv.setText(String.valueOf(media.getNum()));
                } else {
                    mCheckTv.setBackgroundResource(R.drawable.select_normal);
                    mCheckTv.setText("");
                }

                //视频
                TextView mVideoTimeTv = holder.getView(R.id.mVideoTimeTv);
                ImageView mVideoMaskImg = holder.getView(R.id.mVideoMaskImg);
                // Items of picture type 2 show the duration and a mask with the thumbnail's size.
                if (media.getPictureType() == 2) {
                    mVideoTimeTv.setVisibility(View.VISIBLE);
                    mVideoMaskImg.setVisibility(View.VISIBLE);
                    mCheckTv.setVisibility(View.GONE);
                    mVideoTimeTv.setText(GeneralUtils.timeParse(media.getDuration()));

                    RelativeLayout.LayoutParams mVideoMaskImgParams = (RelativeLayout.LayoutParams) mVideoMaskImg.getLayoutParams();
                    mVideoMaskImgParams.height = mSize;
                    mVideoMaskImgParams.width = size;
                    mVideoMaskImg.setLayoutParams(mVideoMaskImgParams);
                } else {
                    mVideoTimeTv.setVisibility(View.GONE);
                    mVideoMaskImg.setVisibility(View.GONE);
                    mCheckTv.setVisibility(View.VISIBLE);
                }

                // This line overrides the badge visibility set in the branch above, so the badge
                // depends only on mSingleSelect, for videos too.
                mCheckTv.setVisibility(mSingleSelect ? View.GONE : View.VISIBLE);
    }
}
