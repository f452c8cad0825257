/*
 * Lays out share targets as icon-and-label cells, each one fifth of the given width after a 20dp
 * margin is subtracted. convert sizes both views to that width and picks the icon and label from
 * the SHARE_MEDIA value.
 */
package com.calrifen.photo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<SHARE_MEDIA, BaseViewHolder> {

    private int mSize;

    public ShareAdapter(List<SHARE_MEDIA> list, int width) {
        super(R.layout.item_share, list);
        // For example, a width of 1080 with a 60px margin gives 1020 / 5 = 204.
        mSize = (width - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.base_margin_20dp)) / 5;
    }

    @Override
    protected void convert(BaseViewHolder holder, SHARE_MEDIA item) {
        ImageView mShareImg = holder.getView(R.id.mShareImg);
        TextView mShareTv = holder.getView(R.id.mShareTv);

        // Only the widths are set, so the heights stay as they are in the layout.
        LinearLayout.LayoutParams mShareImgParams = (LinearLayout.LayoutParams) mShareImg.getLayoutParams();
        mShareImgParams.width = mSize;
        mShareImg.setLayoutParams(mShareImgParams);

        LinearLayout.LayoutParams mShareTvParams = (LinearLayout.LayoutParams) mShareTv.getLayoutParams();
        mShareTvParams.width = mSize;
        mShareTv.setLayoutParams(mShareTvParams);

        switch (item) {
            case WEIXIN:
                mShareImg.setImageResource(R.drawable.umeng_socialize_wechat);
                mShareTv.setText(R.string.share_wechat);
                break;
            case WEIXIN_CIRCLE:
                mShareImg.setImageResource(R.drawable.umeng_socialize_wxcircle);
                mShareTv.setText(R.string.share_wechat_moments);
                break;
            case QQ:
                mShareImg.setImageResource(R.drawable.umeng_socialize_qq);
                mShareTv.setText(R.string.share_qq);
                break;
            case SINA:
                mShareImg.setImageResource(R.drawable.umeng_socialize_sina);
                mShareTv.setText(R.string.share_sina);
                break;
            case YNOTE:
                mShareImg.setImageResource(R.drawable.share_travel);
                mShareTv.setText(R.string.share_travel);
                break;
            case WHATSAPP:
                mShareImg.setImageResource(R.drawable.share_travel_vip);
                mShareTv.setText(R.string.share_travel_pro);
                break;
            // Any other value leaves the icon and text as they were inflated or as a recycled view
            // left them.
            default:
                break;
        }
    }
}
