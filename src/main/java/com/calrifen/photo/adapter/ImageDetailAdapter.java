/*
 * Pages a list of media items in a ViewPager, one inflated page per item. Video items show a
 * player with a Glide-loaded poster. Others show a zoomable image whose file a background task
 * fetches through Glide behind a circular progress indicator. Overriding notifyDataSetChanged
 * together with getItemPosition forces existing pages to be rebuilt after a data change. Image
 * clicks and video play state changes go to optional listeners set through the two setters.
 */
package com.calrifen.photo.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.danikula.videocache.HttpProxyCacheServer;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bean.bean.PostMediaBean;
import com.calrifen.photo.ui.widget.progress.CircleProgressView;
import com.calrifen.photo.ui.widget.video.VideoPlayer;
import com.calrifen.photo.utils.GlideApp;
import com.calrifen.photo.utils.LogUtils;
import com.calrifen.photo.utils.progress.ProgressInterceptor;
import com.calrifen.photo.utils.progress.ProgressListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 图片查看器适配器
 */

public class ImageDetailAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<PostMediaBean> mImageList;
    private OnPagerItemClickListener mItemClickListener;
    private OnVideoStateListener mOnVideoStateListener;
    /**
     * Number of getItemPosition calls that should still report POSITION_NONE; reset to the item
     * count on each notifyDataSetChanged.
     */
    private int mChildCount = 0;

    public ImageDetailAdapter(Context context, ArrayList<PostMediaBean> imageList) {

        this.mContext = context;
        this.mImageList = imageList;
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before calling super, because the pager asks getItemPosition about its live pages
        // during that call.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // With 5 items and 3 live pages, the three checks each return POSITION_NONE, so those
        // pages are destroyed and rebuilt with current data. Once the counter reaches 0, the
        // default keeps pages in place.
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
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        LogUtils.show("imageDetail", "instantiateItem : "+position);

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_detail, container,
                false);

        SubsamplingScaleImageView mPhotoView = view.findViewById(R.id.mPhotoView);
        final VideoPlayer mVideoPlayer = view.findViewById(R.id.mVideoPlayer);
        final CircleProgressView mProgressView = view.findViewById(R.id.mProgressView);
        mProgressView.setVisibility(View.GONE);


        PostMediaBean postMediaBean = mImageList.get(position);
        if(postMediaBean.getType().equals("video")){
            mVideoPlayer.setVisibility(View.VISIBLE);
            mPhotoView.setVisibility(View.GONE);

            GlideApp.with(mContext)
                    .load(postMediaBean.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mVideoPlayer.posterImageView);

            HttpProxyCacheServer proxy = VSApplication.getProxy(mContext);
            String proxyUrl = postMediaBean.getVideo().startsWith("http://") ? proxy.getProxyUrl(postMediaBean.getVideo()) : postMediaBean.getVideo();
            mVideoPlayer.setUp(proxyUrl, "");

            mVideoPlayer.setOnPlayStateListener(new VideoPlayer.OnPlayStateListener() {
                @Override
                public void onPlayState(boolean isPlaying) {
                    // The listener is read when the callback fires, so it can be set after pages
                    // exist.
                    if (null != mOnVideoStateListener){
                        mOnVideoStateListener.onVideoState(isPlaying);
                    }
                }

                @Override
                public void onPlayNormal() {
                    if (null != mOnVideoStateListener){
                        mOnVideoStateListener.onVideoNormal();
                    }
                }
            });

        }else{
            mVideoPlayer.setVisibility(View.GONE);
            mPhotoView.setVisibility(View.VISIBLE);

            mPhotoView.recycle();
            mProgressView.setVisibility(View.VISIBLE);
            // The indicator stays visible until the task's onPostExecute hides it, whether or not
            // the download succeeds.
            new BitmapTask(mContext, mPhotoView, mProgressView).execute(postMediaBean.getImageUrl());
        }


        //  设置监听器（供外部调用）
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });

        container.addView(view);
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LogUtils.show("imageDetail", "destroyItem : "+position);

        View view = (View) object;
        SubsamplingScaleImageView photoView = view.findViewById(R.id.mPhotoView);
        if (photoView != null){
            // Frees the decoded image tiles of the page being removed.
            photoView.recycle();
        }
        container.removeView(view);
    }

    /**
     * 设置Item单击事件监听器
     */
    public void setOnPagerItemClickListener(OnPagerItemClickListener listener) {

        this.mItemClickListener = listener;

    }

    public void setOnVideoStateListener(OnVideoStateListener onVideoStateListener) {
        this.mOnVideoStateListener = onVideoStateListener;
    }


    // 自定义点击事件接口
    public interface OnPagerItemClickListener {

        void onItemClick(View view, int position);
    }

    public interface OnVideoStateListener {
        void onVideoState(boolean isPlaying);

        void onVideoNormal();
    }

    /**
     * Downloads one image file through Glide off the main thread and shows it in the page's image
     * view. Context and views are held weakly, so a task still running after its page is destroyed
     * does not keep them alive and skips them once collected.
     */
    private static class BitmapTask extends AsyncTask<String, Void, File> {
        private WeakReference<Context> mContext;
        private WeakReference<SubsamplingScaleImageView> mImageView;
        private WeakReference<CircleProgressView> mProgressView;

        BitmapTask(Context context, SubsamplingScaleImageView imageView, CircleProgressView progressView) {
            mContext = new WeakReference<>(context);
            mImageView = new WeakReference<>(imageView);
            mProgressView = new WeakReference<>(progressView);
        }

        @Override
        protected File doInBackground(String... params) {
            final String url = params[0];
            LogUtils.show("imageDetail", "url : "+url);
            File file = null;
            try {
                // Progress is keyed by URL, so the listener must be removed on every outcome: the
                // Glide listener does it on success and failure, and the else branch does it when
                // the context is gone.
                ProgressInterceptor.addListener(url, new ProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        LogUtils.show("imageDetail", "progress : "+progress);
                        if (null != mProgressView.get()){
                            mProgressView.get().setProgress(progress);
                        }
                    }
                });
                // 这里只需要Glide获取图片的缓存地址，不需要加载图片，所以只传递宽/高
                // Glide 的缓存默认为原始分辨率
                if (null != mContext.get()) {
                    // get() blocks this background thread until the file is cached or the load
                    // fails; a failure throws, is caught below, and the task returns null.
                    file = GlideApp.with(mContext.get())
                            .downloadOnly()
                            .load(url)
                            .listener(new RequestListener<File>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                    ProgressInterceptor.removeListener(url);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                    ProgressInterceptor.removeListener(url);
                                    return false;
                                }
                            })
                            .submit( Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                } else {
                    ProgressInterceptor.removeListener(url);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            // Runs on the main thread; the indicator is hidden before the null check so a failed
            // download does not leave it showing.
            if (null != mProgressView.get()){
                mProgressView.get().setVisibility(View.GONE);
            }
            if (file == null)return;

            LogUtils.show("imageDetail", "path : "+file.getPath());

            Uri uri = Uri.fromFile(file);
            if (null != mImageView.get()){
                // The view decodes the file itself from its URI, in tiles, rather than through
                // Glide.
                mImageView.get().setImage(ImageSource.uri(uri));
            }
        }
    }
}
