/*
 * Binds RecycleRo records to square thumbnails with a remaining-days label and, in edit mode, a
 * check mark that reflects each record's selected state. mEdit and mSize are shared by all rows;
 * setEdit and setSize change them and rebind the whole list.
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
import com.calrifen.photo.bean.realm.RecycleRo;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 功能：回收站适配器
 */

public class RecycleAdapter extends BaseQuickAdapter<RecycleRo, BaseViewHolder> {

    private boolean mEdit;
    /**
     * Thumbnail side in pixels; it is 0 until setSize runs.
     */
    private int mSize;

    public RecycleAdapter() {
        super(R.layout.item_recycle);
    }

    public void setSize(int mSize){
        this.mSize = mSize;
        notifyDataSetChanged();
    }

    public void setEdit(boolean edit){
        this.mEdit = edit;
        notifyDataSetChanged();
    }

    public boolean getEditStatus(){
        return mEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecycleRo item) {
        ImageView mImageView = helper.getView(R.id.mImageView);//图片
        ImageView mCheckImg = helper.getView(R.id.mCheckImg);//选中
        mCheckImg.setVisibility(mEdit ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        layoutParams.height = mSize;
        layoutParams.width = mSize;
        mImageView.setLayoutParams(layoutParams);
        // The selected state is applied even while the check mark is hidden, so it is already
        // right when edit mode is switched on.
        mCheckImg.setSelected(item.isCheck());
        // Remaining days are 30 minus GeneralUtils.getTimeDistance between now and the record's
        // date. If that distance is 12, the label reads 18天. Glide then loads the path at mSize ×
        // mSize, with a 0.6 thumbnail pass shown first.
        helper.setText(R.id.mLastTimeTv, (30L - GeneralUtils.getTimeDistance(System.currentTimeMillis(), item.getDate())) + "天");
        //打印图片
        GlideApp.with(mContext)
                .load(item.getPath())
                .thumbnail(0.6f)
                .override(mSize, mSize)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_2dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into(mImageView);
    }
}
