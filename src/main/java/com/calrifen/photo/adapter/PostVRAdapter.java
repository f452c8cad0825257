/*
 * Shows VR thumbnails as a strip of 2:1 images sized from one constructor value, and marks the
 * selected entry through the item layout's selected state.
 */
package com.calrifen.photo.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.PostMediaBean;
import com.calrifen.photo.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PostVRAdapter extends BaseQuickAdapter<PostMediaBean, BaseViewHolder> {
    private int mPhotoSize;

    public PostVRAdapter(int size) {
        super(R.layout.item_post_vr);

        mPhotoSize = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, PostMediaBean item) {
        ImageView img_main_recycler = helper.getView(R.id.mImageView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_main_recycler.getLayoutParams();
        // With size 150 the image becomes 300x150 px.
        layoutParams.height = mPhotoSize;
        layoutParams.width = mPhotoSize * 2;
        img_main_recycler.setLayoutParams(layoutParams);
        GlideApp.with(mContext).load(item.getThumbnail_image()).centerCrop().transform(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.post_vr_selected_radius), 0)).into(img_main_recycler);
        // The selected flag is set on every bind, so a recycled row never keeps the previous
        // item's highlight.
        helper.getView(R.id.mItemLayout).setSelected(item.isSelected());
    }
}
