/*
 * Binds each selected LocalMedia in a draggable publish list to a row with a sized image or video
 * preview, a delete icon, and editable title and description fields. The row size comes from the
 * item's own width and height, scaled against the usable width in mScreenWidth. Text typed into
 * the fields is written back into the LocalMedia objects in the adapter's data, so the list itself
 * carries the captions. Watchers are tracked per EditText in mTextWatchers, so a recycled row
 * drops the watcher from its previous bind.
 */
package com.calrifen.photo.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.ui.widget.video.VideoPlayer;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;
import com.calrifen.photo.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 功能：发布图片适配器
 */

public class PublishPicAdapter extends BaseItemDraggableAdapter<LocalMedia, BaseViewHolder> {
    /**
     * Usable row width in pixels: the width passed in, minus the 15dp margin on each side. For
     * example, 1080 - 2 × 45 = 990 when that margin resolves to 45px.
     */
    private int mScreenWidth;

    /**
     * The text watcher currently attached to each edit field, so it can be removed on rebind.
     */
    private final Map<EditText, TextWatcher> mTextWatchers = new HashMap<>();

    public PublishPicAdapter(Context context, List<LocalMedia> data, int mScreenWidth) {
        super(R.layout.item_publish_pic, data);
        this.mScreenWidth = mScreenWidth - context.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp)
                *2;
    }

    /**
     * Recomputes the usable width the same way the constructor does, then rebinds every row so all
     * sizes are recalculated.
     */
    public void setSize(Context context, int mScreenWidth){
        this.mScreenWidth = mScreenWidth - context.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp)
                *2;
        notifyDataSetChanged();
    }

    /**
     * Runs for each row bind. It sizes the preview, picks image or video mode, styles the dividers
     * for the user type, and reattaches the focus and text listeners. Each step resets state that
     * a recycled holder may carry from another item.
     */
    @Override
    protected void convert(final BaseViewHolder helper, LocalMedia item) {
        // Delete taps are forwarded to the adapter's child click listener, so the removal itself
        // is done by whoever registers that listener.
        helper.addOnClickListener(R.id.mDeleteImg);
        RelativeLayout mImageLayout = helper.getView(R.id.mImageLayout);//图片另一套布局
        FrameLayout mVideoLayout = helper.getView(R.id.mVideoLayout);//视频布局
        VideoPlayer mPlayer = helper.getView(R.id.mVideoPlayer);//视频
        ImageView mPublishImg = helper.getView(R.id.mPublishImg);//图片
        ImageView mDeleteImg = helper.getView(R.id.mDeleteImg);//删除
        EditText mImgDescEdit = helper.getView(R.id.mImgDescEdit);//描述
        EditText mImgTitleEdit = helper.getView(R.id.mImgTitleEdit);//标题
        View mDescLine = helper.getView(R.id.mDescLine);//线
        View mTitleLine = helper.getView(R.id.mTitleLine);//线
        //设置view关闭硬件加速看效果
        mDescLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mTitleLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //为mImgTitleEdit设置粗体显示
        mImgTitleEdit.getPaint().setFakeBoldText(true);
        //大图
        float width = item.getWidth();
        float height = item.getHeight();
        int main_width;
        int main_height;
        //竖向长图
        if (height > width) {
            // Portrait case: 70% of the usable width, with the height scaled by the aspect ratio.
            // The division by 10 is integer, so 990 gives 99 × 7 = 693, and a 1000×2000 item gets
            // a height of 693 × 2.0 = 1386.
            main_width = mScreenWidth / 10 * 7;
            main_height = (int) (mScreenWidth / 10 * 7 * (height / width));
        }else {
            //横向长图
            if (height < width) {
                // Landscape case: full usable width. For example, a 2000×1000 item at 990 wide
                // gets a height of 990 × 0.5 = 495.
                main_width = mScreenWidth;
                main_height = (int) (main_width * (height / width));
            }
            else{
                // Square case: three quarters of the usable width, again dividing first, so 990
                // gives 247 × 3 = 741. The ratio is 1, so the height equals the width.
                main_width = mScreenWidth / 4 * 3;
                main_height = (int) (mScreenWidth / 4 * 3 * (width / height));
            }
        }

        //mImageLayout
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageLayout.getLayoutParams();
        // All three containers get the same size, so whichever of image or video is visible fills
        // the computed box. The casts need mImageLayout inside a LinearLayout and the other two
        // inside RelativeLayouts, or they throw ClassCastException.
        layoutParams.width = main_width;
        layoutParams.height = main_height;
        mImageLayout.setLayoutParams(layoutParams);
        //mVideoLayout
        RelativeLayout.LayoutParams videoLayParams = (RelativeLayout.LayoutParams) mVideoLayout.getLayoutParams();
        videoLayParams.width = main_width;
        videoLayParams.height = main_height;
        mVideoLayout.setLayoutParams(videoLayParams);
        //mPublishImg
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) mPublishImg.getLayoutParams();
        imgParams.width = main_width;
        imgParams.height = main_height;
        mPublishImg.setLayoutParams(imgParams);
        RelativeLayout.LayoutParams delParams = (RelativeLayout.LayoutParams) mDeleteImg.getLayoutParams();
        delParams.addRule(RelativeLayout.ALIGN_END, mPublishImg.getId());
        mDeleteImg.setLayoutParams(delParams);
        //设置主图
        if(item.getPictureType() == 2){
            // Type 2 is shown as a video. The player gets the path, and Glide loads the same path
            // into the player's poster view as a centre-cropped preview.
            mPublishImg.setVisibility(View.GONE);
            mVideoLayout.setVisibility(View.VISIBLE);
            //设置播放地址
            mPlayer.setUp(item.getPath(), "");
            //打印视频预览图
            GlideApp.with(mContext)
                    .load(item.getPath())
                    .centerCrop()
                    .into(mPlayer.posterImageView);
        }else {
            // Any other type is shown as a still image, centre-cropped, with the 2dp corner radius
            // and no margin.
            mPublishImg.setVisibility(View.VISIBLE);
            mVideoLayout.setVisibility(View.GONE);
            //打印图片
            GlideApp.with(mContext)
                    .load(item.getPath())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_2dp),0)))
                    .into(mPublishImg);
        }
        //打印图片
        mDeleteImg.setVisibility(View.VISIBLE);
        GlideApp.with(mContext)
                .load(R.drawable.publish_pic_delete)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_2dp),0)))
                .into(mDeleteImg);

        //判断vip
        if (VSApplication.isNormalUser()) {
            // Normal users get the light stroke on both dividers. VIP users and any other user
            // state get the dark stroke.
            mDescLine.setBackgroundResource(R.drawable.shape_publish_post_stroke);
            mTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke);
        } else if (VSApplication.isVipUser()) {
            mDescLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
            mTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
        } else {
            mDescLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
            mTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
        }
        // Index into getData() at bind time, with header rows excluded; for example, adapter
        // position 3 with one header gives 2. This value is only tagged and logged, because the
        // watchers look the position up again when text changes.
        final int itemPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
        //将position保存在View的Tag中，以便在EditText的TextChangedListener中获取当前的position
        mImgDescEdit.setTag(itemPosition);
        mImgTitleEdit.setTag(itemPosition);
        //单个视频或类型4时隐藏描述和标题
        mImgDescEdit.setVisibility(item.getPictureType() == 2 && getData().size() == 1 || item.getPictureType() == 4 ? View.GONE :View.VISIBLE);
        mImgTitleEdit.setVisibility(item.getPictureType() == 2 && getData().size() == 1 || item.getPictureType() == 4 ? View.GONE :View.VISIBLE);
        mDescLine.setVisibility(item.getPictureType() == 2 && getData().size() == 1 || item.getPictureType() == 4 ? View.GONE :View.VISIBLE);
        mTitleLine.setVisibility(item.getPictureType() == 2 && getData().size() == 1 || item.getPictureType() == 4 ? View.GONE :View.VISIBLE);
        //设置默认描述
        mImgDescEdit.setText(GeneralUtils.isNotNull(item.getImageDesc()) ? item.getImageDesc() : "");
        mImgTitleEdit.setText(GeneralUtils.isNotNull(item.getImageTitle()) ? item.getImageTitle() : "");

        // A one-element array lets the anonymous listeners change the flag. Both fields of this
        // row share it, so it holds the last focus change reported by either field.
        final boolean[] focus = {false};
        mImgDescEdit.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View view, boolean b) {
                LogUtils.show(TAG, "hasFocus : " + b + " position : " + itemPosition);
                focus[0] = b;
            }
        });
        // The watcher from an earlier bind is removed before a new one is added. The focus check
        // means only typing in the focused field is written back, not the
        // setText calls made while binding.
        mImgDescEdit.removeTextChangedListener(mTextWatchers.get(mImgDescEdit));
        TextWatcher descWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int after, int arg3) {

            }
            @Override
            public void afterTextChanged(Editable arg0) {
                LogUtils.show(TAG, "desc size : " + getData().size() + " position : " + itemPosition + " focus : " + focus[0] + " Editable : " + arg0.toString());
                // The position is read when the text changes. The null check skips a position that
                // no longer maps to an item.
                LocalMedia item = getItem(helper.getAdapterPosition() - getHeaderLayoutCount());
                if (item != null && focus[0]) {
                    item.setImageDesc(arg0.toString());
                }
            }
        };
        mTextWatchers.put(mImgDescEdit, descWatcher);
        mImgDescEdit.addTextChangedListener(descWatcher);

        // The title field repeats the description setup, but writes into the item's title and
        // shares the same focus flag.
        mImgTitleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View view, boolean b) {
                LogUtils.show(TAG, "hasFocus : " + b + " position : " + itemPosition);
                focus[0] = b;
            }
        });
        // On a field's first bind, the map has no entry, so null is passed here.
        mImgTitleEdit.removeTextChangedListener(mTextWatchers.get(mImgTitleEdit));
        TextWatcher titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int after, int arg3) {

            }
            @Override
            public void afterTextChanged(Editable arg0) {
                LogUtils.show(TAG, "title size : " + getData().size() + " position : " + itemPosition + " focus : " + focus[0] + " Editable : " + arg0.toString());
                LocalMedia item = getItem(helper.getAdapterPosition() - getHeaderLayoutCount());
                if (item != null && focus[0]) {
                    item.setImageTitle(arg0.toString());
                }
            }
        };
        // Storing the watcher lets the next bind of this same EditText remove it. Because entries
        // are keyed by view, the map grows only with the number of distinct field views.
        mTextWatchers.put(mImgTitleEdit, titleWatcher);
        mImgTitleEdit.addTextChangedListener(titleWatcher);
    }
}
