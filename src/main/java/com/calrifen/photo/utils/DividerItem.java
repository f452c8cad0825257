/*
 * Adds a solid divider after each RecyclerView item except the last. getItemOffsets reserves mSize
 * pixels to the right of an item in horizontal mode or below it otherwise, and onDraw paints that
 * gap in the given colour. Both methods apply the same last-item and orientation tests, so the
 * painted area matches the reserved space.
 */
package com.calrifen.photo.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线：指定方向、宽度（像素）和颜色，最后一项后不画
 */
public class DividerItem extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint();

    public DividerItem(Context context, int orientation, int size, int colorRes) {
        mOrientation = orientation;
        mSize = size;
        // The colour resource is resolved once, here.
        mPaint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Compares the adapter position with the state's item count; e.g. with 5 items the view at
        // position 4 gets no offset.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, mSize, 0);
        } else {
            outRect.set(0, 0, 0, mSize);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) continue;
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                int left = child.getRight();
                // Fills the reserved gap from the child's right edge across mSize pixels, spanning
                // the child's height.
                c.drawRect(left, child.getTop(), left + mSize, child.getBottom(), mPaint);
            } else {
                int top = child.getBottom();
                // Fills the reserved gap below the child across its width.
                c.drawRect(child.getLeft(), top, child.getRight(), top + mSize, mPaint);
            }
        }
    }
}
