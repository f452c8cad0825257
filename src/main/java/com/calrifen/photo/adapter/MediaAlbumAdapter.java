/*
 * Draws album tiles in a grid. A tile whose id is null acts as an add-album button; the others
 * show the album's cover, name and media count. setSize gives the square side used by the cover,
 * cancel and add images, and setEdit turns on the per-tile delete or cancel icons; both rebind all
 * rows. The cover is the album's first media entry, loaded from the MediaStore by id as an image
 * or video content URI.
 */
package com.calrifen.photo.adapter;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.realm.AlbumMediaRo;
import com.calrifen.photo.bean.realm.AlbumRo;
import com.calrifen.photo.config.PictureMimeType;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MediaAlbumAdapter extends BaseQuickAdapter<AlbumRo,BaseViewHolder> {
    private int mSize;
    private boolean mEdit;

    public MediaAlbumAdapter() {
        super(R.layout.item_media_album);
    }

    /**
     * Must be called before display; until then the side is 0.
     */
    public void setSize(int size) {
        this.mSize = size;
        notifyDataSetChanged();
    }

    public void setEdit(boolean edit) {
        this.mEdit = edit;
        notifyDataSetChanged();
    }

    public boolean getEdit(){
        return mEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumRo item) {
        ImageView mImageView = helper.getView(R.id.mImageView);
        ImageView mCancelImg = helper.getView(R.id.mCancelImg);
        ImageView mLikeImg = helper.getView(R.id.mLikeImg);
        ImageView mDelImg = helper.getView(R.id.mDelImg);
        ImageView mAddAlbumImg = helper.getView(R.id.mAddAlbumImg);
        TextView mTitleTv = helper.getView(R.id.mTitleTv);
        TextView mCountTv = helper.getView(R.id.mCountTv);

        helper.addOnClickListener(R.id.mDelImg);


        // A null id shows only the add image and the name; the count is INVISIBLE rather than
        // GONE, so it still takes its space.
        mAddAlbumImg.setVisibility(GeneralUtils.isNull(item.getId())?View.VISIBLE:View.GONE);
        mCountTv.setVisibility(GeneralUtils.isNull(item.getId())?View.INVISIBLE:View.VISIBLE);
        mImageView.setVisibility(GeneralUtils.isNull(item.getId())?View.GONE:View.VISIBLE);
        // Only id 1 carries the like badge. In edit mode ids 1 and 2 show the cancel image and any
        // other album shows delete, so a tile never shows both.
        mLikeImg.setVisibility(GeneralUtils.isNotNull(item.getId()) && item.getId() == 1?View.VISIBLE:View.GONE);
        mDelImg.setVisibility(GeneralUtils.isNotNull(item.getId()) && item.getId() != 1 && item.getId() != 2 && mEdit?View.VISIBLE:View.GONE);
        mCancelImg.setVisibility(GeneralUtils.isNotNull(item.getId()) && (item.getId() == 1 || (item.getId() == 2))&& mEdit?View.VISIBLE:View.GONE);

        // Falls back to "0" when the list is null.
        mCountTv.setText(GeneralUtils.isNotNull(item.getMediaList())?String.valueOf(item.getMediaList().size()):"0");

        RelativeLayout.LayoutParams mImageParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        mImageParams.width = mSize;
        mImageParams.height = mSize;
        mImageView.setLayoutParams(mImageParams);

        RelativeLayout.LayoutParams mCancelParams = (RelativeLayout.LayoutParams) mCancelImg.getLayoutParams();
        mCancelParams.width = mSize;
        mCancelParams.height = mSize;
        mCancelImg.setLayoutParams(mCancelParams);

        RelativeLayout.LayoutParams mAlbumParams = (RelativeLayout.LayoutParams) mAddAlbumImg.getLayoutParams();
        mAlbumParams.width = mSize;
        mAlbumParams.height = mSize;
        mAddAlbumImg.setLayoutParams(mAlbumParams);

        // Cancels any load left from the row this holder showed before, so its late result cannot
        // replace the placeholder set next.
        GlideApp.with(mContext).clear(mImageView);
        mImageView.setImageResource(R.drawable.album_icon);
        // The placeholder is centred inside, then switched to centre crop once a cover URI is
        // found.
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        if (GeneralUtils.isNotNull(item.getMediaList())){
            AlbumMediaRo albumMediaRo = item.getMediaList().get(0);
            if (null != albumMediaRo){
                Uri uri = null;
                // The mime type picks the content table; a type that is neither image nor video
                // leaves the placeholder in place.
                if (PictureMimeType.isImage(albumMediaRo.getMimeType())) {
                    uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, albumMediaRo.getId());
                } else if (PictureMimeType.isVideo(albumMediaRo.getMimeType())) {
                    uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, albumMediaRo.getId());
                }


                if (null != uri){
                    mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideApp.with(mContext)
                            .load(uri)
                            .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_8dp), 0, RoundedCornersTransformation.CornerType.TOP)))
                            .into(mImageView);
                }
            }
        }

        // The title is set for every tile, the add tile included.
        mTitleTv.setText(item.getAlbumName());
    }
}
