/*
 * Lays out cloud reel posts in a staggered grid where every cell has the same height and a width
 * taken from the post's own aspect ratio. setHeight must run before rows bind, because mSize
 * starts at 0 and convert sizes each cell from it. Each bind sizes the cell, its cover image and
 * the type badge, loads a rounded cover, and picks the badge from the post type. A click opens one
 * of three post screens, chosen by post type, with the post id passed as "postId", unless
 * setAnim(true) has been called.
 */
package com.calrifen.photo.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bean.bean.ReelDetailBean;
import com.calrifen.photo.ui.activity.PostNormalActivity;
import com.calrifen.photo.ui.activity.PostProActivity;
import com.calrifen.photo.ui.activity.PostVRActivity;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CloudReelAdapter extends BaseQuickAdapter<ReelDetailBean, BaseViewHolder> {

    /**
     * Row height in pixels. It is also the base for each cell's width and its cap, and for the
     * badge size.
     */
    private int mSize;
    /**
     * When true, clicks on a cell are ignored, so no post screen opens.
     */
    private boolean mAnim;

    public CloudReelAdapter(){
        super(R.layout.item_cloud_reel);
    }

    /**
     * Example: screenWidth 1080 and size 3 with a 10px margin give 1080 / 3 - 10 = 350. Integer
     * division drops any remainder, and a size of 0 throws ArithmeticException.
     */
    public void setHeight(int screenWidth,int size){
        mSize = (screenWidth / size)
                - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.media_item_margin_top);
        notifyDataSetChanged();
    }

    public void setAnim(boolean anim){
        mAnim = anim;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReelDetailBean item) {
        ImageView mImageView = helper.getView(R.id.mImageView);
        ImageView mTypeImg = helper.getView(R.id.mTypeImg);
        RelativeLayout itemBaseLayout = helper.getView(R.id.mReelBaseLayout);

        helper.setText(R.id.mTitleTv, item.getTitle());

        // Width equals height times width/height. With mSize 350, height "700" and width "1400",
        // the result is 350 / 700 * 1400 = 700. Text that is not a number throws
        // NumberFormatException, and a height of "0" gives Infinity, which casts to
        // Integer.MAX_VALUE.
        int width = (int) (mSize / Float.parseFloat(item.getHeight()) * Float.parseFloat(item.getWidth()));
        // Very wide posts are capped at eight times the row height, so with mSize 350 no cell is
        // wider than 2800px. This also bounds the Integer.MAX_VALUE case.
        if(width >= (mSize * 8))
            width = mSize * 8;

        StaggeredGridLayoutManager.LayoutParams layoutParam = (StaggeredGridLayoutManager.LayoutParams)
                itemBaseLayout.getLayoutParams();
        layoutParam.height = mSize;
        layoutParam.width = width;
        itemBaseLayout.setLayoutParams(layoutParam);

        RelativeLayout.LayoutParams imageParam = (RelativeLayout.LayoutParams)
                mImageView.getLayoutParams();
        imageParam.height = mSize;
        imageParam.width = width;
        mImageView.setLayoutParams(imageParam);

        RelativeLayout.LayoutParams typeParam = (RelativeLayout.LayoutParams)
                mTypeImg.getLayoutParams();
        // The badge is a square one sixth of the row height, so a row height of 350 gives 58px.
        typeParam.width = mSize / 6;
        typeParam.height = mSize / 6;
        mTypeImg.setLayoutParams(typeParam);


        // DiskCacheStrategy.RESOURCE keeps only the decoded and transformed result on disk, not
        // the original download.
        GlideApp.with(mContext).load(item.getPost_img())
                .thumbnail(0.6f)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(),
                        new RoundedCornersTransformation(
                                mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_2dp), 0)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(mImageView);

        if(GeneralUtils.isNotNull(item.getPost_type())){
            // Only "video", "vr" and "mix" get a badge. Any other type, including "photo" and
            // "multimedia", gets resource 0, which clears the image.
            switch (item.getPost_type()){
                case "video":
                    mTypeImg.setImageResource(R.drawable.reel_type_video);
                    break;
                case "vr":
                    mTypeImg.setImageResource(R.drawable.reel_type_vr);
                    break;
                case "mix":
                    mTypeImg.setImageResource(R.drawable.reel_type_pro);
                    break;
                default:
                    mTypeImg.setImageResource(0);
                    break;
            }
        }

        itemBaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "photo", "video" and "multimedia" share the normal post screen. Types not listed
                // here do nothing when clicked.
                if(!mAnim && item.getPost_type() != null){
                    switch (item.getPost_type()){
                        case "photo":
                        case "video":
                        case "multimedia":
                            Intent intent = new Intent(mContext, PostNormalActivity.class);
                            intent.putExtra("postId", item.getPost_id());
                            mContext.startActivity(intent);
                            break;
                        case "vr":
                            Intent i = new Intent(mContext, PostVRActivity.class);
                            i.putExtra("postId", item.getPost_id());
                            mContext.startActivity(i);
                            break;
                        case "mix":
                            Intent mix = new Intent(mContext, PostProActivity.class);
                            mix.putExtra("postId", item.getPost_id());
                            mContext.startActivity(mix);
                            break;
                    }
                }

            }
        });
    }
}
