/*
 * Binds selectable tags, choosing the label by device language and marking the selected tag with
 * bold text and a check icon.
 */
package com.calrifen.photo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.PreTagBean;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LanguageUtils;

public class PreTagAdapter extends BaseQuickAdapter<PreTagBean, BaseViewHolder> {
    public PreTagAdapter() {
        super(R.layout.item_pre_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreTagBean item) {
        // Chinese always uses name; Japanese uses name_jp only when GeneralUtils.isNotNull accepts
        // it; every other case prefers name_en and falls back to name.
        if (LanguageUtils.is_zh()) {
            helper.setText(R.id.mTagNameTv, item.getName());
        } else if (LanguageUtils.is_ja() && GeneralUtils.isNotNull(item.getName_jp())) {
            helper.setText(R.id.mTagNameTv, item.getName_jp());
        } else {
            if (GeneralUtils.isNotNull(item.getName_en())) {
                helper.setText(R.id.mTagNameTv, item.getName_en());
            } else {
                helper.setText(R.id.mTagNameTv, item.getName());
            }
        }

        TextView mTagNameTv = helper.getView(R.id.mTagNameTv);
        mTagNameTv.setSelected(item.isSelected());
        mTagNameTv.getPaint().setFakeBoldText(item.isSelected());

        ImageView mSelectImg = helper.getView(R.id.mSelectImg);
        // INVISIBLE rather than GONE keeps the icon's space, so rows keep the same width whether
        // selected or not.
        mSelectImg.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);

        // Only the last row's icon gets a right padding of main_tag_margin_start, and all other
        // rows reset it to zero because holders are recycled.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            mSelectImg.setPadding(0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.main_tag_margin_start), 0);
        } else {
            mSelectImg.setPadding(0, 0, 0, 0);
        }
    }
}
