// Stand-in for AndroidTagView's TagView (co.lujun.androidtagview), which no registry serves.
// One rounded tag: colours are {background, border, text, selected background}.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * This stub's TagView is a TextView. Its background is only colours 0 to 2 of the array; the
 * fourth colour, for a selected tag, is never read.
 */
public class TagView extends TextView {

    public TagView(Context context, String text, int[] colors) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setText(text);
        setSingleLine();
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setPadding((int) (10 * density), (int) (5 * density), (int) (10 * density), (int) (5 * density));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(15 * density);
        background.setColor(colors[0]);
        background.setStroke((int) Math.max(1, 0.5f * density), colors[1]);
        setBackground(background);
        setTextColor(colors[2]);
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        /**
         * Nothing in this stub ever calls onSelectedTagDrag or onTagCrossClick. The library calls
         * them when a selected tag is dragged or a tag's cross is tapped.
         */
        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }
}
