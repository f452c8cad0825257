/*
 * Binds search results to rows with a name, a description, and a rounded, centre-cropped picture
 * loaded from the result's URL. Tapping a row opens a post screen for the result's post id, and
 * the screen is chosen from the post type string.
 */
package com.calrifen.photo.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.SearchResultBean;
import com.calrifen.photo.ui.activity.PostNormalActivity;
import com.calrifen.photo.ui.activity.PostProActivity;
import com.calrifen.photo.ui.activity.PostVRActivity;
import com.calrifen.photo.utils.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 功能：搜索Post列表适配器
 */

public class SearchPostAdapter extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {

    public SearchPostAdapter() {
        super(R.layout.item_search_post);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean item) {
        //设置文字
        helper.setText(R.id.mNameTv, item.getName());
        helper.setText(R.id.mDescTv, item.getDesc());

        //设置图片
        GlideApp.with(mContext)
                .load(item.getPrc_url())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_3dp), 0)))
                .into((ImageView)helper.getView(R.id.mImageView));

        // The listener is set again on each bind, replacing the one from the row's previous item.
        // It captures the effectively final item parameter, so a tap uses the item shown at the
        // time of binding.
        helper.getView(R.id.mBaseLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                //跳转Post界面
                switch (item.getPost_type()){
                    // photo, video and multimedia all open PostNormalActivity, passing the id
                    // under the key postId.
                    case "photo":
                        intent = new Intent(mContext, PostNormalActivity.class);
                        intent.putExtra("postId", item.getPost_id());
                        mContext.startActivity(intent);
                        break;
                    case "video":
                        intent = new Intent(mContext, PostNormalActivity.class);
                        intent.putExtra("postId", item.getPost_id());
                        mContext.startActivity(intent);
                        break;
                    case "multimedia":
                        intent = new Intent(mContext, PostNormalActivity.class);
                        intent.putExtra("postId", item.getPost_id());
                        mContext.startActivity(intent);
                        break;
                    // vr posts open PostVRActivity with the same postId extra.
                    case "vr":
                        intent = new Intent(mContext, PostVRActivity.class);
                        intent.putExtra("postId", item.getPost_id());
                        mContext.startActivity(intent);
                        break;
                    // mix posts open PostProActivity. Any other type string matches no case, so
                    // the tap does nothing; a null type makes the string switch throw
                    // NullPointerException.
                    case "mix":
                        intent = new Intent(mContext, PostProActivity.class);
                        intent.putExtra("postId", item.getPost_id());
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
    }
}
