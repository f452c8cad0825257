/*
 * Renders each MediaDateBean in the reel as its date text plus a marker. The selected item gets
 * selected state, bold text and a visible marker.
 */
package com.calrifen.photo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.MediaDateBean;

/**
 * 功能：左右滑动显示适配器
 */

public class ReelDateAdapter extends BaseQuickAdapter<MediaDateBean, BaseViewHolder> {

    public ReelDateAdapter() {
        super(R.layout.item_reel_date);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaDateBean item) {
        TextView mReelTimeTv = helper.getView(R.id.mReelTimeTv);
        mReelTimeTv.setText(String.valueOf(item.getDate()));
        mReelTimeTv.setSelected(item.isSelected());
        mReelTimeTv.getPaint().setFakeBoldText(item.isSelected());

        ImageView mSelectImg = helper.getView(R.id.mSelectImg);
        // INVISIBLE rather than GONE keeps the marker's space, so selecting an item does not shift
        // the row's layout.
        mSelectImg.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }
}
