/*
 * Shows local media thumbnails as square grid cells of one fixed pixel size, in one of two modes.
 * In the default mode each cell shows a check mark whose selected state follows the item's
 * isChecked; after setEnable(true), mEnableImg covers the cell instead and the check mark is
 * hidden. setEnable rebinds every row so the mode change shows at once, and convert resizes the
 * image and the overlay to the same square before loading the picture through Glide.
 */
package com.calrifen.photo.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CheckMediaAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    /**
     * Side length in pixels of both the image and the overlay; it is set once in the constructor
     * and never changes.
     */
    private int mSize;
    private boolean enable;

    public CheckMediaAdapter(int size){
        super(R.layout.item_check_media);
        mSize = size;
    }

    public void setEnable(boolean enableUpdate){
        this.enable = enableUpdate;
        // Rebinding all rows is needed because the visibility of the overlay and the check mark is
        // only applied inside convert.
        notifyDataSetChanged();
    }

    public boolean isEnable(){
        return enable;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView imageView = helper.getView(R.id.mImageView);
        ImageView mEnableImg = helper.getView(R.id.mEnableImg);
        ImageView mCheckImg = helper.getView(R.id.mCheckImg);
        mEnableImg.setVisibility(enable ? View.VISIBLE : View.GONE);
        mCheckImg.setVisibility(enable ? View.GONE : View.VISIBLE);
        // The selected state is set on every bind, even when the check mark is hidden, so a
        // recycled view does not keep the previous item's state.
        mCheckImg.setSelected(item.isChecked());

        // The cast needs the image's parent in item_check_media to be a RelativeLayout, or a
        // ClassCastException is thrown.
        RelativeLayout.LayoutParams imageParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imageParam.width = mSize;
        imageParam.height = mSize;
        imageView.setLayoutParams(imageParam);

        RelativeLayout.LayoutParams enableImgParam = (RelativeLayout.LayoutParams) mEnableImg.getLayoutParams();
        enableImgParam.width = mSize;
        enableImgParam.height = mSize;
        mEnableImg.setLayoutParams(enableImgParam);

        // thumbnail(0.6f) first shows a 60% size load, then center-crops the full image and rounds
        // its corners with a margin of base_line_size.
        GlideApp.with(mContext).load(item.getUri())
                .thumbnail(0.6f)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(),
                        new RoundedCornersTransformation(
                                mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_3dp),
                                mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into(imageView);
    }
}
