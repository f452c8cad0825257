/*
 * Shows album folders as a grid of cards, each sized from the width given to setSize, with its
 * cover image, name and image count. A folder with a null path is drawn as an "add album" tile
 * instead of a cover. setEdit switches on edit mode: folders other than the camera folder show a
 * delete icon, and the camera folder shows a cancel overlay. Taps on the delete icon are reported
 * through the adapter's child-click callback.
 */
package com.calrifen.photo.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.LocalMediaFolder;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 相册分组
 */
public class MediaFolderAdapter extends BaseQuickAdapter<LocalMediaFolder, BaseViewHolder> {
    /**
     * Cell width in pixels, 0 until setSize is called; the height is 5/4 of it, e.g. 300 → 375.
     */
    private int mWidth;//图片item宽高
    /**
     * Edit mode, read by convert for every row, so setEdit rebinds the whole list.
     */
    private boolean mEdit;

    public MediaFolderAdapter() {
        super(R.layout.item_media_folder);
    }

    public void setSize(int size) {
        mWidth = size;
        notifyDataSetChanged();
    }

    public void setEdit(boolean edit) {
        mEdit = edit;
        notifyDataSetChanged();
    }

    public boolean getEdit() {
        return mEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMediaFolder item) {
        ImageView mImageView = helper.getView(R.id.mImageView);
        ImageView mAddAlbumImg = helper.getView(R.id.mAddAlbumImg);
        ImageView mShadowImg = helper.getView(R.id.mShadowImg);
        ImageView mCancelImg = helper.getView(R.id.mCancelImg);
        TextView mNameTv = helper.getView(R.id.mNameTv);
        TextView mCountTv = helper.getView(R.id.mCountTv);
        ImageView mDelImg = helper.getView(R.id.mDelImg);
        // Registers the delete icon for the adapter's child-click callback.
        helper.addOnClickListener(R.id.mDelImg);
        // The camera folder is the one named "Camera" whose path contains "DCIM/Camera": it gets
        // the cancel overlay, and other folders with a path get the delete icon. A folder matching
        // only one of the two tests gets neither.
        mDelImg.setVisibility(!item.getName().equals("Camera") && GeneralUtils.isNotNull(item.getPath()) && !item.getPath().contains("DCIM/Camera") && mEdit ? View.VISIBLE : View.GONE);
        mCancelImg.setVisibility(item.getName().equals("Camera") && GeneralUtils.isNotNull(item.getPath()) && item.getPath().contains("DCIM/Camera") && mEdit ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams paramsRL = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        paramsRL.width = mWidth;
        paramsRL.height = (int) (mWidth / 4f * 5f);
        mImageView.setLayoutParams(paramsRL);
        paramsRL = (RelativeLayout.LayoutParams) mCancelImg.getLayoutParams();
        paramsRL.width = mWidth;
        paramsRL.height = (int) (mWidth / 4f * 5f);
        mCancelImg.setLayoutParams(paramsRL);
        paramsRL = (RelativeLayout.LayoutParams) mAddAlbumImg.getLayoutParams();
        paramsRL.width = mWidth;
        paramsRL.height = (int) (mWidth / 4f * 5f);
        mAddAlbumImg.setLayoutParams(paramsRL);
        paramsRL = (RelativeLayout.LayoutParams) mShadowImg.getLayoutParams();
        paramsRL.width = mWidth;
        paramsRL.height = (int) (mWidth / 4f * 5f);
        mShadowImg.setLayoutParams(paramsRL);
        // A null path marks the add tile. The count text becomes INVISIBLE and keeps its space,
        // while the cover and shadow are removed.
        mAddAlbumImg.setVisibility(GeneralUtils.isNull(item.getPath()) ? View.VISIBLE : View.GONE);
        mCountTv.setVisibility(GeneralUtils.isNull(item.getPath()) ? View.INVISIBLE : View.VISIBLE);
        mImageView.setVisibility(GeneralUtils.isNull(item.getPath()) ? View.GONE : View.VISIBLE);
        mShadowImg.setVisibility(GeneralUtils.isNull(item.getPath()) ? View.GONE : View.VISIBLE);
        // The cover is center-cropped, then given a rounded top-right corner using the radius and
        // line-size dimensions.
        GlideApp.with(mContext)
                .load(item.getFirstImagePath())
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(),
                        new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp),
                                mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size),
                                RoundedCornersTransformation.CornerType.TOP_RIGHT)))
                .into(mImageView);
        mNameTv.setText(!TextUtils.isEmpty(item.getName()) ? item.getName() : "");
        // The count is the size of the images list, or "0" when that list is null.
        mCountTv.setText(GeneralUtils.isNotNull(item.getImages()) ? String.valueOf(item.getImages().size()) : "0");
    }
}
