/*
 * Binds saved drafts to rows that show the title or a no-title fallback, the time, a fixed uploads
 * label, a label for the post type, and a cover image. When a draft has no image, the album icon
 * is shown instead. Taps on the delete button, the progress area and the content area are
 * registered with the base adapter, so the host's item-child click listener decides what each one
 * does.
 */
package com.calrifen.photo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.realm.DraftRo;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class DraftAdapter extends BaseQuickAdapter<DraftRo,BaseViewHolder>{
    /**
     * The context passed in is stored in mContext so that convert can read strings and dimensions
     * through it.
     */
    public DraftAdapter(Context context){
        super(R.layout.item_draft);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DraftRo draftRo) {

        baseViewHolder.setText(R.id.mTitleTv, GeneralUtils.isNotNull(draftRo.getTitle())?
                draftRo.getTitle() : mContext.getResources().getString(R.string.draft_no_title));
        baseViewHolder.setText(R.id.mTimeTv, draftRo.getTime());
        baseViewHolder.setText(R.id.mProgressTv,
                mContext.getResources().getString(R.string.draft_uploads));

        // A switch on a String throws NullPointerException when getPostType returns null. Each of
        // the five known types maps to its own string resource.
        switch (draftRo.getPostType()){
            case "photo":
                baseViewHolder.setText(R.id.mPostTypeTv,
                        mContext.getResources().getString(R.string.draft_photo));
                break;
            case "multimedia":
                baseViewHolder.setText(R.id.mPostTypeTv,
                        mContext.getResources().getString(R.string.draft_media));
                break;
            case "mix":
                baseViewHolder.setText(R.id.mPostTypeTv,
                        mContext.getResources().getString(R.string.draft_pro));
                break;
            case "vr":
                baseViewHolder.setText(R.id.mPostTypeTv,
                        mContext.getResources().getString(R.string.draft_vr));
                break;
            case "video":
                baseViewHolder.setText(R.id.mPostTypeTv,
                        mContext.getResources().getString(R.string.draft_video));
                break;
        }

        ImageView mPostImg = baseViewHolder.getView(R.id.mPostImg);
        // Both branches set the scale type, because a recycled view could otherwise keep
        // CENTER_INSIDE from a placeholder row when it loads a real image, or the reverse.
        if(GeneralUtils.isNotNull(draftRo.getImage())){
            mPostImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideApp.with(mContext).load(draftRo.getImage())
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(),
                            new RoundedCornersTransformation(
                                    mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp),
                                    mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                    .into(mPostImg);
        }else{
            mPostImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mPostImg.setImageResource(R.drawable.album_icon);
        }

        // These ids only report clicks to the adapter's item-child click listener. Deleting a
        // draft or resuming its upload happens in that listener, not here.
        baseViewHolder.addOnClickListener(R.id.mDelTv);
        baseViewHolder.addOnClickListener(R.id.mProgressLayout);
        baseViewHolder.addOnClickListener(R.id.content);
    }
}
