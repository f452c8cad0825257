/*
 * Shows tags in a draggable list, fixing each tag's width to a quarter of the usable width so four
 * fit across. The constructor and setSize compute that width the same way, and setSize also
 * rebinds every row.
 */
package com.calrifen.photo.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.PreTagBean;

import java.util.List;

/**
 * 标签
 */

public class PersonalTagAdapter extends BaseItemDraggableAdapter<PreTagBean, BaseViewHolder> {

    private int mWidth;

    public PersonalTagAdapter(Context context, int width, List<PreTagBean> data) {
        super(R.layout.item_personal_tag, data);
        // Usable width is the given width less a 15dp margin on each side and one 10dp gap. For
        // example, where 15dp is 45 pixels and 10dp is 30, 1080 - 2 × 45 - 30 = 960, giving 240
        // per tag.
        int widthMax = width
                - context.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp) * 2
                - context.getResources().getDimensionPixelSize(R.dimen.base_margin_10dp);
        mWidth = widthMax / 4;
    }

    public void setSize(Context context, int width) {
        int widthMax = width
                - context.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp) * 2
                - context.getResources().getDimensionPixelSize(R.dimen.base_margin_10dp);
        mWidth = widthMax / 4;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PreTagBean item) {
        RelativeLayout mTagLayout = helper.getView(R.id.mTagLayout);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mTagLayout.getLayoutParams();
        layoutParams.width = mWidth;
        mTagLayout.setLayoutParams(layoutParams);
        helper.setText(R.id.mNameTv, item.getName());
    }
}
