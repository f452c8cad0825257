/*
 * Renders each MediaDateBean as a month label, formatted from main_reel_date with the bean's date,
 * and marks the label and its container as selected to match the bean.
 */
package com.calrifen.photo.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.MediaDateBean;

/**
 * 功能：左右滑动显示适配器
 */

public class ReelMonthAdapter extends BaseQuickAdapter<MediaDateBean, BaseViewHolder> {

    public ReelMonthAdapter() {
        super(R.layout.item_reel_month);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaDateBean item) {
        TextView mReelMonthTv = helper.getView(R.id.mReelMonthTv);
        mReelMonthTv.setText(String.format(mContext.getResources().getString(R.string.main_reel_date), item.getDate()));
        mReelMonthTv.setSelected(item.isSelected());
        // Both the text and its container get the selected flag, so state-based drawables on
        // either one can react.
        helper.getView(R.id.mReelMonthItem).setSelected(item.isSelected());
    }
}
