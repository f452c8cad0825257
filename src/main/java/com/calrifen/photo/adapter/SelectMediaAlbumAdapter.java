/*
 * Binds album rows for the media picker, each showing a folder's cover, name and item count, plus
 * how many of its items are selected when the folder is checked. A cell size of one third of the
 * given width, less a bottom margin, is split in convert so the cover frame takes three quarters
 * of it and each of the two text lines takes one eighth. setSize recomputes the size and rebinds
 * every row.
 */
package com.calrifen.photo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bean.bean.LocalMediaFolder;
import com.calrifen.photo.utils.GlideApp;

public class SelectMediaAlbumAdapter extends BaseQuickAdapter<LocalMediaFolder, BaseViewHolder> {

    /**
     * Cell size in pixels. For example, a width of 1080 with a 30px margin gives 360 - 30 = 330.
     */
    private int mSize;

    public SelectMediaAlbumAdapter(int width) {
        super(R.layout.item_select_media_album);

        mSize = width / 3 - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.media_select_item_album_margin_bottom);
    }

    public void setSize(int width) {
        mSize = width / 3 - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.media_select_item_album_margin_bottom);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalMediaFolder data) {
        RelativeLayout mFrameLayout = holder.getView(R.id.mFrameLayout);
        ImageView mFolderImg = holder.getView(R.id.mFolderImg);
        ImageView mSelectOverlayImg = holder.getView(R.id.mSelectOverlayImg);
        TextView mFolderNameTv = holder.getView(R.id.mFolderNameTv);
        TextView mFolderCountTv = holder.getView(R.id.mFolderCountTv);
        TextView mSelectCountTv = holder.getView(R.id.mSelectCountTv);

        LinearLayout.LayoutParams mFrameLayoutParams = (LinearLayout.LayoutParams) mFrameLayout.getLayoutParams();
        // The size is divided by 4 before multiplying, so 330 gives 82 * 3 = 246 for each side of
        // the square frame.
        mFrameLayoutParams.width = (mSize / 4) * 3;
        mFrameLayoutParams.height = (mSize / 4) * 3;
        mFrameLayout.setLayoutParams(mFrameLayoutParams);

        LinearLayout.LayoutParams mFolderNameTvParams = (LinearLayout.LayoutParams) mFolderNameTv.getLayoutParams();
        // With a size of 330, each text line gets 82 / 2 = 41 pixels of height.
        mFolderNameTvParams.height = (mSize / 4) / 2;
        mFolderNameTv.setLayoutParams(mFolderNameTvParams);

        LinearLayout.LayoutParams mFolderCountTvParams = (LinearLayout.LayoutParams) mFolderCountTv.getLayoutParams();
        mFolderCountTvParams.height = (mSize / 4) / 2;
        mFolderCountTv.setLayoutParams(mFolderCountTvParams);

        mSelectOverlayImg.setVisibility(data.isChecked() ? View.VISIBLE : View.GONE);
        mSelectCountTv.setVisibility(data.isChecked() ? View.VISIBLE : View.GONE);
        // Checked folders get the framed drawable as background, and unchecked ones get a plain
        // color.
        mFrameLayout.setBackgroundResource(data.isChecked() ? R.drawable.shape_select_media_album_frame : R.color.album_select_media);

        mFolderNameTv.setText(data.getName());
        mFolderCountTv.setText(String.format(mContext.getResources().getString(R.string.media_select_album_name), data.getCount()));
        // The selected count is written only for checked folders. For unchecked folders the view
        // is hidden above, so its stale text is never seen.
        if (data.isChecked())
            mSelectCountTv.setText(String.format(mContext.getResources().getString(R.string.media_select_album_num), data.getCheckedNum()));

        // The gray placeholder shows while loading. DiskCacheStrategy.RESOURCE caches the decoded,
        // cropped cover instead of the source image.
        GlideApp.with(mContext)
                .load(data.getFirstImagePath())
                .placeholder(R.color.gray_line)
                .centerCrop()
                .thumbnail(0.6f)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(mFolderImg);

    }
}
