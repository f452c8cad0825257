/*
 * Shows media items as fixed-height rounded thumbnails whose width follows each item's aspect
 * ratio, with a check mark that appears only in edit mode. The constructor fixes the height once.
 * convert sizes and loads each row, and setEdit rebinds every row so all the check marks appear or
 * vanish together.
 */
package com.calrifen.photo.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 照片列表
 */
public class MediaMapPicAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    private boolean mEdit;
    /**
     * Image height in pixels: the footprint picture height less a 10dp margin on each side.
     */
    private int mImageHeight;

    public MediaMapPicAdapter() {
        super(R.layout.item_publish_map);
        mImageHeight = VSApplication.getInstance()
                .getResources().getDimensionPixelSize(R.dimen.footprint_picture_height)
                - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 2;
    }

    /**
     * Rebinding every row is what applies the new flag to views already on screen.
     */
    public void setEdit(boolean edit) {
        mEdit = edit;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return mEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView mPostImg = helper.getView(R.id.mPostImg);
        ImageView mCheckImg = helper.getView(R.id.mCheckImg);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPostImg.getLayoutParams();
        layoutParams.height = mImageHeight;
        // Width keeps the item's aspect ratio at the fixed height. For example, a height of 300
        // and a 4000x3000 item give 300 / 3000 * 4000 = 400. An item height of 0 or less falls
        // back to a square.
        layoutParams.width = item.getHeight() > 0
                ? (int) ((float) mImageHeight / (float) item.getHeight() * (float) item.getWidth())
                : mImageHeight;
        mPostImg.setLayoutParams(layoutParams);

        // RESOURCE disk caching stores the decoded, transformed bitmap. The transform crops to the
        // view, then rounds corners by 5dp with a one-line margin.
        GlideApp.with(mContext).load(item.getUri()).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(
                        mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp),
                        mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into(mPostImg);
        mCheckImg.setVisibility(mEdit ? View.VISIBLE : View.GONE);
        // The tick comes from the item itself, so it survives rebinding and recycling.
        mCheckImg.setSelected(item.isChecked());
    }

}
