/*
 * Lays out selected photos as items of a fixed width, each with a height that follows the photo's
 * aspect ratio, an optional caption field and a delete icon whose clicks reach the child-click
 * listener. Two flags, set with setEdit and setShare, each rebind every row and decide whether the
 * icon and caption show.
 */
package com.calrifen.photo.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MakePhotoAdapter extends BaseQuickAdapter<LocalMedia,BaseViewHolder> {
    private int mWidth;
    private boolean mEdit;
    private boolean mShare;

    public MakePhotoAdapter(int width, List<LocalMedia> data) {
        super(R.layout.item_make_photo, data);

        mWidth = width;
    }

    public void setEdit(boolean edit) {
        this.mEdit = edit;
        notifyDataSetChanged();
    }

    public void setShare(boolean share) {
        this.mShare = share;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        helper.addOnClickListener(R.id.mDelImg);

        ImageView mImageView = helper.getView(R.id.mImageView);
        EditText mWordEd = helper.getView(R.id.mWordEd);

        ImageView mDelImg = helper.getView(R.id.mDelImg);
        // The delete icon shows only when neither sharing nor editing.
        mDelImg.setVisibility(mShare || mEdit?View.GONE:View.VISIBLE);

        // The caption shows while editing or when text already exists, but it is editable only
        // while editing.
        mWordEd.setVisibility(mEdit || GeneralUtils.isNotNull(item.getImageDesc())?View.VISIBLE:View.GONE);
        mWordEd.setEnabled(mEdit);
        mWordEd.setText(item.getImageDesc());

        // Height keeps the photo's ratio: 1000 px wide and a 4000 x 3000 photo give 1000 * 3000 /
        // 4000 = 750; a photo width of 0 or less falls back to a square.
        int mHeight = item.getWidth() > 0 ? (int) ((float)mWidth * item.getHeight()/item.getWidth()) : mWidth;

        RelativeLayout.LayoutParams mImageParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        mImageParams.height = mHeight;
        mImageParams.width = mWidth;
        mImageView.setLayoutParams(mImageParams);

        GlideApp.with(mContext)
                .load(item.getThumbUri()!= null?item.getThumbUri(): item.getUri())
                .thumbnail(0.6f)
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_3dp), 0)))
                .into(mImageView);
    }
}
