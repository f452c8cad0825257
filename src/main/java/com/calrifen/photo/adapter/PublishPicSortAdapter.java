/*
 * Shows each LocalMedia as a square thumbnail in a draggable list. The side length is mSize, which
 * is set in the constructor and can be replaced through setSize, which rebinds every row.
 */
package com.calrifen.photo.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.utils.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 功能：发布图片适配器
 */

public class PublishPicSortAdapter extends BaseItemDraggableAdapter<LocalMedia, BaseViewHolder> {

    private int mSize;

    public PublishPicSortAdapter(List<LocalMedia> data, int mSize) {
        super(R.layout.item_publish_pic_sort, data);
        this.mSize = mSize;
    }

    public void setSize(int mSize){
        this.mSize = mSize;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView mSortImg = helper.getView(R.id.mSortImg);//图片
        // Width and height both take mSize, so each cell is mSize pixels square whatever the
        // media's shape, and centre-crop fills it. The corners use the 5dp radius, with a margin
        // equal to the line-size dimension.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSortImg.getLayoutParams();
        layoutParams.width = mSize;
        layoutParams.height = mSize;
        mSortImg.setLayoutParams(layoutParams);

        //打印图片
        GlideApp.with(mContext)
                .load(item.getPath())
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into(mSortImg);
    }
}
