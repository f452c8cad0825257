// Stand-in for AndroidTagView's TagContainerLayout (co.lujun.androidtagview), which no registry serves.
// Lays its tags out left to right in rows that wrap; taps and long presses go to the OnTagClickListener.
package co.lujun.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TagContainerLayout extends ViewGroup {

    private static final int[] DEFAULT_COLORS = {0xFFF2F2F2, 0xFFDDDDDD, 0xFF666666, 0xFFF2F2F2};

    private final int mHorizontalInterval;
    private final int mVerticalInterval;
    private TagView.OnTagClickListener mOnTagClickListener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The AttributeSet goes only to ViewGroup, so both tag gaps stay fixed at 8dp, unlike
        // AndroidTagView, which reads its container and tag styling attributes from it.
        float density = context.getResources().getDisplayMetrics().density;
        mHorizontalInterval = (int) (8 * density);
        mVerticalInterval = (int) (8 * density);
    }

    public void setTags(List<String> tags) {
        setTags(tags, null);
    }

    /**
     * colorArrayList: one {background, border, text, selected background} array per tag, or null for the default.
     */
    public void setTags(List<String> tags, List<int[]> colorArrayList) {
        removeAllViews();
        if (tags == null)
            return;
        for (int i = 0; i < tags.size(); i++)
            addTag(tags.get(i), colorArrayList != null && i < colorArrayList.size() ? colorArrayList.get(i) : DEFAULT_COLORS);
    }

    public void addTag(String text) {
        addTag(text, DEFAULT_COLORS);
    }

    private void addTag(String text, int[] colors) {
        final TagView tagView = new TagView(getContext(), text, colors);
        tagView.setOnClickListener(v -> {
            if (mOnTagClickListener != null)
                mOnTagClickListener.onTagClick(indexOfChild(tagView), tagView.getText().toString());
        });
        tagView.setOnLongClickListener(v -> {
            if (mOnTagClickListener == null)
                return false;
            mOnTagClickListener.onTagLongClick(indexOfChild(tagView), tagView.getText().toString());
            return true;
        });
        addView(tagView);
    }

    public void removeTag(int position) {
        if (position >= 0 && position < getChildCount())
            removeViewAt(position);
    }

    public String getTagText(int position) {
        return ((TagView) getChildAt(position)).getText().toString();
    }

    /**
     * A new list of the tag texts in order.
     */
    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++)
            tags.add(getTagText(i));
        return tags;
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth == Integer.MAX_VALUE ? 0 : maxWidth,
                    maxWidth == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + mVerticalInterval;
                x = 0;
                rowHeight = 0;
            }
            x += w + mHorizontalInterval;
            usedWidth = Math.max(usedWidth, x - mHorizontalInterval);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mVerticalInterval;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mHorizontalInterval;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
