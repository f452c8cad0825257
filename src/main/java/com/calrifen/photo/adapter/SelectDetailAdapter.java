/*
 * Shows one media item per ViewPager page, choosing the view by item type. Videos go to a player
 * with a poster frame, GIFs are loaded by Glide into a plain ImageView, and other images are
 * downloaded whole by a background task and then handed to a zoomable subsampling view.
 * instantiateItem inflates a page, starts its load and adds it to the container, while destroyItem
 * releases the zoomable view's image before removing the page. notifyDataSetChanged stores the
 * item count so that getItemPosition reports that many pages as removed, which makes the pager
 * rebuild its live pages. Play-state callbacks from every page's player are forwarded to the one
 * listener set through setOnVideoStateListener.
 */
package com.calrifen.photo.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.config.PictureMimeType;
import com.calrifen.photo.ui.widget.progress.CircleProgressView;
import com.calrifen.photo.ui.widget.video.VideoPlayer;
import com.calrifen.photo.utils.GlideApp;
import com.calrifen.photo.utils.LogUtils;
import com.calrifen.photo.utils.progress.ProgressInterceptor;
import com.calrifen.photo.utils.progress.ProgressListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Future;

public class SelectDetailAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<LocalMedia> mImageList;
    private OnVideoStateListener mOnVideoStateListener;
    /**
     * Number of getItemPosition calls still to answer with POSITION_NONE after a data change.
     * notifyDataSetChanged sets it and getItemPosition counts it down.
     */
    private int mChildCount = 0;

    public void setOnVideoStateListener(OnVideoStateListener onVideoStateListener) {
        this.mOnVideoStateListener = onVideoStateListener;
    }

    public SelectDetailAdapter(Context context, ArrayList<LocalMedia> list) {
        this.mContext = context;
        mImageList = list;
    }

    @Override
    public void notifyDataSetChanged() {
        // This must be set before the super call, because the pager calls getItemPosition for its
        // live pages during that call.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // With 5 items, the next 5 calls return POSITION_NONE, so the pager destroys and
        // re-instantiates those pages. Any count left over is used up by later calls, and after
        // that the default from PagerAdapter applies.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key object, so an identity
        // check is enough to match them.
        return view == object;
    }

    @Override
    public @NonNull
    View instantiateItem(@NonNull ViewGroup container, int position) {
        LogUtils.show("imageDetail", "instantiateItem : " + position);

        View layouView = LayoutInflater.from(mContext).inflate(R.layout.item_image_detail, container, false);
        final SubsamplingScaleImageView mPhotoView = (SubsamplingScaleImageView) layouView.findViewById(R.id.mPhotoView);
        VideoPlayer videoPlayer = (VideoPlayer) layouView.findViewById(R.id.mVideoPlayer);
        final CircleProgressView mProgressView = (CircleProgressView) layouView.findViewById(R.id.mProgressView);
        final ImageView mGifImg = (ImageView) layouView.findViewById(R.id.mGifImg);
        mProgressView.setVisibility(View.GONE);
        final LocalMedia localMedia = mImageList.get(position);

        // GIFs use the plain ImageView so that Glide can animate them, and the zoomable view is
        // hidden for them.
        mGifImg.setVisibility(PictureMimeType.isGif(localMedia.getMimeType()) ? View.VISIBLE : View.GONE);
        mPhotoView.setVisibility(PictureMimeType.isGif(localMedia.getMimeType()) ? View.GONE : View.VISIBLE);

        // Items whose picture type is 2 get the video player instead of either image view.
        if (localMedia.getPictureType() == 2) {
            videoPlayer.setVisibility(View.VISIBLE);
            mPhotoView.setVisibility(View.GONE);
            // Glide loads a frame from the video path to use as the player's poster.
            GlideApp.with(mContext).load(localMedia.getPath()).into(videoPlayer.posterImageView);
            videoPlayer.setUp(localMedia.getPath(), "");
            // The adapter field is read when each event arrives, so a listener set after the page
            // was created still receives that page's events.
            videoPlayer.setOnPlayStateListener(new VideoPlayer.OnPlayStateListener() {
                @Override
                public void onPlayState(boolean isPlaying) {
                    if(mOnVideoStateListener != null){
                        mOnVideoStateListener.onVideoState(isPlaying);
                    }
                }

                @Override
                public void onPlayNormal() {
                    if(mOnVideoStateListener != null){
                        mOnVideoStateListener.onVideoNormal();
                    }
                }
            });
        } else {
            if (PictureMimeType.isGif(localMedia.getMimeType())) {
                GlideApp.with(mContext).load(localMedia.getPath()).into(mGifImg);
            } else {
                videoPlayer.setVisibility(View.GONE);
                mPhotoView.setVisibility(View.VISIBLE);
                // Clears any earlier image state in the zoomable view before the asynchronous load
                // fills it.
                mPhotoView.recycle();
                // The progress ring stays visible until BitmapTask.onPostExecute hides it.
                mProgressView.setVisibility(View.VISIBLE);
                new BitmapTask(mContext, mPhotoView, mProgressView).execute(localMedia);
            }
        }

        // The page has to be attached here, because PagerAdapter expects instantiateItem to add
        // its view to the container.
        container.addView(layouView);

        return layouView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        LogUtils.show("imageDetail", "destroyItem : " + position);

        View mView = (View) object;
        SubsamplingScaleImageView mPhotoView = (SubsamplingScaleImageView) mView.findViewById(R.id.mPhotoView);
        // Frees the tiles and bitmap held by the zoomable view so they are not kept after the page
        // is removed.
        if (mPhotoView != null) mPhotoView.recycle();
        container.removeView(mView);
    }

    /**
     * Downloads the original file for one media path through Glide on a background thread, reports
     * progress through ProgressInterceptor, then shows the file in the zoomable view. The context
     * and views are held weakly so that a pending task does not keep a destroyed page in memory,
     * and each reference is null-checked before use.
     */
    private static class BitmapTask extends AsyncTask<LocalMedia, Void, File> {
        private WeakReference<Context> mContext;
        private WeakReference<SubsamplingScaleImageView> mImageView;
        private WeakReference<CircleProgressView> mProgressView;
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask makes the write visible
         * to the main thread.
         */
        private LocalMedia localMedia;

        BitmapTask(Context context, SubsamplingScaleImageView photoView, CircleProgressView progressView) {
            mContext = new WeakReference<>(context);
            mImageView = new WeakReference<>(photoView);
            mProgressView = new WeakReference<>(progressView);
        }

        @Override
        protected File doInBackground(LocalMedia... images) {
            localMedia = images[0];
            final String url = localMedia.getPath();
            File mFile = null;

            LogUtils.show("imageDetail", "url : " + url);
            try {
                // The listener is registered by URL before the request starts, so progress is
                // captured from the first bytes. The request listener removes it again on success
                // or on failure, and the else branch below removes it when the context is gone.
                ProgressInterceptor.addListener(url, new ProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        LogUtils.show("imageDetail", "progress : " + progress);
                        if (mProgressView.get() != null) mProgressView.get().setProgress(progress);
                    }
                });
                if (mContext.get() != null) {
                    // SIZE_ORIGINAL in both dimensions asks for the untransformed source file.
                    // mFuture.get() blocks this background thread until the download finishes or
                    // fails.
                    Future<File> mFuture = GlideApp.with(mContext.get())
                            .downloadOnly()
                            .load(url)
                            .listener(new RequestListener<File>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                    ProgressInterceptor.removeListener(url);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                    ProgressInterceptor.removeListener(url);
                                    return false;
                                }
                            })
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    mFile = mFuture.get();
                } else {
                    ProgressInterceptor.removeListener(url);
                }
            } catch (Exception e) {
                // Any failure, including one thrown by get(), leaves mFile null, and onPostExecute
                // treats null as nothing to show.
                e.printStackTrace();
            }

            return mFile;
        }

        @Override
        protected void onPostExecute(File file) {
            // The ring is hidden whether or not the download succeeded.
            if (mProgressView.get() != null) mProgressView.get().setVisibility(View.GONE);
            if (file == null) return;
            LogUtils.show("imageDetail", "path : " + file.getPath());
            Uri uri = Uri.fromFile(file);
            // The initial state has scale 0, is centered at half the stored width and height (a
            // 4000x3000 item gives 2000,1500), and uses the stored orientation.
            if (mImageView.get() != null && localMedia != null)
                mImageView.get().setImage(ImageSource.uri(uri), new ImageViewState(0,
                        new PointF(localMedia.getWidth() / 2, localMedia.getHeight() / 2),
                        localMedia.getOrientation()));
        }
    }

    /**
     * Receives play-state changes and the return-to-normal event from whichever page's video
     * player raises them.
     */
    public interface OnVideoStateListener {
        void onVideoState(boolean isPlaying);

        void onVideoNormal();
    }
}
