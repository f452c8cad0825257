/*
 * Lays out media tiles in a staggered grid either as a reel, where each tile keeps the item's
 * aspect ratio at a fixed height, or as equal squares, and decorates them with date, camera model,
 * size, city, video and VR labels. The constructor reads the reel and info settings from shared
 * preferences. setHeight must then be called with the grid width and column count, because it
 * derives the tile size, margin, corner radius, label text size and date pattern that convert
 * relies on. convert gives every layer of a tile the same bounds, then either plays a video inline
 * (4 columns, not editing) or loads a thumbnail. Taps on the inline video surface go to an
 * optional listener with the tapped position.
 */
package com.calrifen.photo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.config.PictureMimeType;
import com.calrifen.photo.ui.widget.video.VideoPlayer;
import com.calrifen.photo.utils.DateUtils;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 横向滑动
 */
public class MediaReelAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    /**
     * mSize is the tile height (and the square side) in pixels, mRow the column count and mLeft
     * each tile's left margin; setHeight sets all three.
     */
    private int mSize, mRow, mLeft;
    //资源日期显示偏移
    private int padding;
    //资源日期显示文字大小
    private float textSize;
    //资源日期显示格式
    private String pattern;
    //资源圆角
    private int radius;
    /**
     * mEdit shows check images, showMediaMsg enables the info labels, and isReel selects
     * aspect-ratio widths over squares.
     */
    private boolean mEdit, showMediaMsg, isReel;

    public MediaReelAdapter() {
        super(R.layout.item_media_reel);
        SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
        // A stored value of "1" turns reel mode off; anything else, including the empty default,
        // leaves it on. showMediaMsg defaults to true.
        String reelModel = sharedPrefInit.getString("reel_model", "");
        showMediaMsg = sharedPrefInit.getBoolean("media_msg", true);
        isReel = !reelModel.equals("1");
    }

    /**
     * measuredWidth is the grid width in pixels and row is the column count, which must be
     * nonzero. Call this again whenever either changes, since it resets isReel and every size
     * before rebinding all tiles.
     */
    public void setHeight(Context context, int measuredWidth, int row) {
        mRow = row;

        //这两种列数不显示Reel模式
        if (mRow == 10 || mRow == 7) {
            // Dense grids use a one-line gap and a one-line corner radius, and reel mode is forced
            // off, so every tile is a square.
            mSize = measuredWidth / mRow - context.getResources()
                    .getDimensionPixelSize(R.dimen.base_line_size);
            radius = context.getResources().getDimensionPixelSize(R.dimen.base_line_size);
            isReel = false;
        } else {
            mSize = measuredWidth / mRow - context.getResources()
                    .getDimensionPixelSize(R.dimen.media_item_margin_top);
            radius = context.getResources().getDimensionPixelSize(R.dimen.base_radius_2dp);
            // For other column counts the preference is read again, so a setting changed since
            // construction takes effect here.
            isReel = !SharedPrefManager.getInstance().getSharedPrefInit()
                    .getString("reel_model", "").equals("1");
        }
        // Reel tiles get the wider start margin; square tiles get only a one-line gap.
        mLeft = isReel
                ? context.getResources().getDimensionPixelSize(R.dimen.media_item_margin_start)
                : context.getResources().getDimensionPixelSize(R.dimen.base_line_size);
        // Date label padding in pixels: 2 at 10 columns, 3 otherwise.
        padding = mRow == 10 ? 2 : 3;
        float t = mRow == 10 ? 12f : 22f;
        // Label text scales with the tile. For example, a 100-pixel tile gives 100 / 12 ≈ 8.3 at
        // 10 columns and 100 / 22 ≈ 4.5 otherwise.
        textSize = (float) mSize / t;
        // Only 10 and 7 columns show date labels, so 10 columns group by year and 7 by year and
        // month.
        pattern = mRow == 10 ? "yyyy年" : "yyyy年MM月";

        notifyDataSetChanged();
    }

    public void setEdit(boolean edit) {
        mEdit = edit;
        notifyDataSetChanged();
    }

    public void setShowMediaMsg(boolean showMediaMsg) {
        this.showMediaMsg = showMediaMsg;
        notifyDataSetChanged();
    }

    public boolean getEditStatus() {
        return mEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        RelativeLayout mImageBaseLayout = helper.getView(R.id.mImageBaseLayout);
        ImageView mImageView = helper.getView(R.id.mImageView);
        ImageView mSelectOverlayImg = helper.getView(R.id.mSelectOverlayImg);
        ImageView mVideoMaskImg = helper.getView(R.id.mVideoMaskImg);
        ImageView mYearMoreImg = helper.getView(R.id.mYearMoreImg);
        ImageView mCheckImg = helper.getView(R.id.mCheckImg);
        TextView mDateTv = helper.getView(R.id.mDateTv);
        TextView mVideoTimeTv = helper.getView(R.id.mVideoTimeTv);
        TextView mCityTv = helper.getView(R.id.mCityTv);
        TextView mSizeTv = helper.getView(R.id.mSizeTv);
        TextView mMakeTv = helper.getView(R.id.mMakeTv);
        VideoPlayer mVideoPlayer = helper.getView(R.id.mVideoPlayer);

        mCheckImg.setVisibility(mEdit ? View.VISIBLE : View.GONE);

        // Reel width keeps the aspect ratio at the tile height; for example, mSize 200 and a
        // 4000x3000 item give 266. An item height of 0 yields infinity, which casts to
        // Integer.MAX_VALUE and is then cut back by the cap below.
        int width = (int) ((float) mSize / (float) item.getHeight() * (float) item.getWidth());
        //宽度上限，超出按此值截取
        int width2 = mSize * 8;
        // The cap is eight tiles wide, so a 12000x1000 panorama at mSize 200 becomes 1600 instead
        // of 2400.
        width = Math.min(width, width2);

        //缩放一半，进行模拟长图
        if (PictureMimeType.isLongImg(item)) {
            // Long images are drawn half as wide as the tile is tall (100 pixels at mSize 200),
            // whatever their real ratio.
            width = (int) (mSize / 2f);
        }

        StaggeredGridLayoutManager.LayoutParams layoutParams2 = (StaggeredGridLayoutManager.LayoutParams) mImageBaseLayout.getLayoutParams();
        // Only the left margin is set. The parent must be a staggered grid, because the params are
        // cast to that type.
        layoutParams2.setMargins(mLeft, 0, 0, 0);
        mImageBaseLayout.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        layoutParams.height = mSize;
        // The image, selection overlay, video mask and inline player all get this same width and
        // height, so they stack exactly.
        layoutParams.width = isReel ? width : mSize;
        mImageView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) mSelectOverlayImg.getLayoutParams();
        layoutParams3.height = mSize;
        layoutParams3.width = isReel ? width : mSize;
        mSelectOverlayImg.setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) mYearMoreImg.getLayoutParams();
        layoutParams4.height = mSize;
        // The placeholder image stays square even in reel mode.
        layoutParams4.width = mSize;
        mYearMoreImg.setLayoutParams(layoutParams4);

        mCheckImg.setSelected(item.isChecked());
        // The overlay marks checked items whether or not edit mode is on.
        mSelectOverlayImg.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);

        // A date label appears only on the first tile of each year (10 columns) or month (7
        // columns), found by comparing the tile's formatted date with the previous item's. This
        // relies on the data being ordered by date taken. The first item is compared with an empty
        // string, so it always shows its label.
        if (mRow == 10 || mRow == 7) {
            int position = helper.getAdapterPosition();
            String date = DateUtils.formatTime(item.getDateTaken(), pattern);
            String date2 = "";
            if (position != 0) {
                LocalMedia previousMedia = getData().get(position - 1);
                date2 = DateUtils.formatTime(previousMedia.getDateTaken(), pattern);
            }
            mDateTv.setVisibility(date.equals(date2) ? View.GONE : View.VISIBLE);
            mDateTv.setText(date.equals(date2) ? "" : date);
            mDateTv.setPadding(padding, padding, padding, padding);
            mDateTv.setTextSize(textSize);
        } else {
            mDateTv.setVisibility(View.GONE);
        }

        if (showMediaMsg) {
            // More details appear as tiles grow larger: model at 4 columns or fewer, size at 5 or
            // fewer, city at 6 or fewer, each only when present.
            if (mRow <= 4 && GeneralUtils.isNotNull(item.getModel())) {
                mMakeTv.setVisibility(View.VISIBLE);
                mMakeTv.setText(item.getModel());
            } else {
                mMakeTv.setVisibility(View.GONE);
            }
            if (mRow <= 5) {
                mSizeTv.setVisibility(View.VISIBLE);
                mSizeTv.setText(getSize(item));
            } else {
                mSizeTv.setVisibility(View.GONE);
            }
            if (mRow <= 6 && GeneralUtils.isNotNull(item.getCity())) {
                mCityTv.setText(item.getCity());
                mCityTv.setVisibility(View.VISIBLE);
            } else {
                // The city text is cleared as well as hidden.
                mCityTv.setText("");
                mCityTv.setVisibility(View.GONE);
            }
        } else {
            mMakeTv.setVisibility(View.GONE);
            mSizeTv.setVisibility(View.GONE);
            mCityTv.setVisibility(View.GONE);
        }

        // 2 = video, 4 = VR
        mVideoTimeTv.setVisibility(item.getPictureType() != 2 && item.getPictureType() != 4
                ? View.GONE : View.VISIBLE);

        // Videos get a mask sized like the image and show their duration in the time label. VR
        // items reuse that label for a fixed text, set below, and get no mask.
        if (item.getPictureType() == 2) {
            mVideoMaskImg.setVisibility(View.VISIBLE);
            mVideoTimeTv.setText(GeneralUtils.timeParse(item.getDuration()));
            RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) mVideoMaskImg.getLayoutParams();
            layoutParams5.height = mSize;
            layoutParams5.width = isReel ? width : mSize;
            mVideoMaskImg.setLayoutParams(layoutParams5);
        } else {
            mVideoMaskImg.setVisibility(View.GONE);
        }

        if (item.getPictureType() == 4) {
            mVideoTimeTv.setText(R.string.detail_vr);
        }

        //四列播放本地视频
        if (mRow == 4 && item.getPictureType() == 2 && !mEdit) {
            // In 4 columns, outside edit mode, the inline player takes the image's place at the
            // same size; the image keeps its bounds, hidden, as the labels are aligned to it.
            mImageView.setVisibility(View.INVISIBLE);

            // The player takes over the image's exact bounds.
            RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) mVideoPlayer.getLayoutParams();
            layoutParams5.height = mSize;
            layoutParams5.width = isReel ? width : mSize;
            mVideoPlayer.setLayoutParams(layoutParams5);

            mVideoPlayer.setVisibility(View.VISIBLE);
            // The fullscreen button keeps a 20dp slot but is made invisible, so it still takes its
            // space in the player's controls.
            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) mVideoPlayer.fullscreenButton.getLayoutParams();
            layoutParams6.width = mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_20dp);
            mVideoPlayer.fullscreenButton.setLayoutParams(layoutParams6);
            mVideoPlayer.fullscreenButton.setVisibility(View.INVISIBLE);

            // The poster prefers the thumbnail URI, then the content URI, and falls back to the
            // file path only when there is no URI.
            Object obj;
            if (item.getUri() != null) {
                obj = item.getThumbUri() != null ? item.getThumbUri() : item.getUri();
            } else {
                obj = item.getPath();
            }
            GlideApp.with(mContext).load(obj).into(mVideoPlayer.posterImageView);

            // Playback always uses the file path, with an empty title.
            mVideoPlayer.setUp((item.getPath()), "", 0);
            // The position is read at tap time, not at bind time, so it stays correct after items
            // move. With no listener set, the tap does nothing.
            mVideoPlayer.setOnSurfaceClickListener(new VideoPlayer.OnSurfaceClickListener() {
                @Override
                public void onClick() {
                    if (mOnVideoClickListener != null) {
                        mOnVideoClickListener.onVideoClick(helper.getAdapterPosition());
                    }
                }
            });

        } else {
            // Other tiles load the thumbnail URI, else the content URI, else the file path.
            // thumbnail(0.6f) shows the same image at 60% resolution first.
            if (item.getUri() != null) {
                mImageView.setVisibility(View.VISIBLE);
                mVideoPlayer.setVisibility(View.GONE);
                mYearMoreImg.setVisibility(View.GONE);
                Object obj = item.getThumbUri() != null ? item.getThumbUri() : item.getUri();
                GlideApp.with(mContext)
                        .load(obj)
                        .thumbnail(0.6f)
                        .transform(new MultiTransformation<>(new CenterCrop(),
                                new RoundedCornersTransformation(radius, 0)))
                        .into(mImageView);
            } else if (item.getPath() != null) {
                mImageView.setVisibility(View.VISIBLE);
                mVideoPlayer.setVisibility(View.GONE);
                mYearMoreImg.setVisibility(View.GONE);
                GlideApp.with(mContext).load(item.getPath())
                        .thumbnail(0.6f)
                        .transform(new MultiTransformation<>(new CenterCrop(),
                                new RoundedCornersTransformation(radius, 0)))
                        .into(mImageView);
            } else {
                // With neither a URI nor a path, the tile shows the placeholder image over an
                // empty image view.
                mImageView.setVisibility(View.VISIBLE);
                mYearMoreImg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Cancels and clears the image request of a recycled tile, but only below 7 columns; at 7 and
     * 10 columns the loaded image is left in place.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (mRow < 7) {
            ImageView mImageView = holder.getView(R.id.mImageView);
            if (mImageView != null) {
                GlideApp.with(mContext).clear(mImageView);
            }
        }
    }

    /**
     * 返回文件大小
     */
    private String getSize(LocalMedia item) {
        // A stored size of 0 is replaced by the byte count the file stream reports as available.
        // If the file can't be opened, the error is printed and the size stays 0.
        long mSize = item.getSize();
        if (mSize == 0) {
            try {
                File f = new File(item.getPath());
                try (InputStream inputStream = new FileInputStream(f)) {
                    mSize = inputStream.available();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For example, 0 formats as ".00B", 1536 as "1.50KB", 3145728 as "3.00MB", and 1073741824
        // as "1.00GB".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String strSize;
        // Thresholds are powers of 1024; 1024 * 1024 * 1024 is 1073741824, which still fits in an
        // int.
        if (mSize < 1024) {
            strSize = decimalFormat.format((double) mSize) + "B";
        } else if (mSize < 1024 * 1024) {
            double bytes = (double) mSize / 1024;
            strSize = decimalFormat.format(bytes) + "KB";
        } else if (mSize < 1024 * 1024 * 1024) {
            double bytes = ((double) mSize / 1024) / 1024;
            strSize = decimalFormat.format(bytes) + "MB";
        } else {
            strSize = decimalFormat.format((double) mSize / 1024 / 1024 / 1024) + "GB";
        }
        return strSize;
    }

    /**
     * Optional receiver of inline video taps; while it is null, taps are ignored.
     */
    private OnVideoClickListener mOnVideoClickListener;

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        mOnVideoClickListener = onVideoClickListener;
    }

    public interface OnVideoClickListener {

        void onVideoClick(int index);
    }

}
