/*
 * Provides a text block that shows at most a set number of lines and adds a tappable label for
 * expanding and collapsing the text. init builds a ScrollView holding an inner RelativeLayout,
 * with the text view at the top and a hidden toggle label below it on the right. setText briefly
 * allows one extra line so that the next pre-draw pass can tell whether the text overflows, and
 * shows the toggle only in that case. Color resource ids are stored so that onUiModeChange can
 * resolve them again for the new UI mode.
 */
package com.calrifen.photo.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrifen.photo.R;
import com.calrifen.photo.uimode.intef.UiModeChangeListener;

public class CollapsibleTextView extends RelativeLayout implements UiModeChangeListener {

    /**
     * Line limit for the collapsed state; setText also uses it to detect overflow.
     */
    private int mMaxLines = 3;

    private TextView mTextView;
    private TextView mShowText;
    /**
     * Lets only the first pending pre-draw listener act after setText, so repeated calls before a
     * draw are handled once.
     */
    private boolean isFirst = true;
    /**
     * True while the text is collapsed; changeText flips it.
     */
    private boolean imageStatus = true;
    /**
     * Holds color resource ids rather than resolved colors, so they can be looked up again when
     * the UI mode changes.
     */
    private int mTextColorContent;
    private int mTextColorAll;

    public CollapsibleTextView(Context context) {
        super(context);
        init(context);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TextView getTextView() {
        return mTextView;
    }

    private void init(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(params);
        mTextView = new TextView(context);
        mTextView.setId(R.id.post_desc_less);
        mTextView.setTextSize(16);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setLineSpacing(3f, 1.2f);
        mTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color_normal));
        mTextView.setMaxLines(3);
        mTextColorContent = R.color.text_color_normal;
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mTextView.setLayoutParams(textParams);
        relativeLayout.addView(mTextView);

        mShowText = new TextView(context);
        mShowText.setId(R.id.post_desc_max);
        mShowText.setTextSize(14);
        mShowText.setLineSpacing(3f, 1.2f);
        mShowText.setTextColor(ContextCompat.getColor(context, R.color.post_msg_color));
        mTextColorAll = R.color.post_msg_color;
        mShowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeText();
            }
        });
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.BELOW, mTextView.getId());
        mShowText.setLayoutParams(layoutParams);
        mShowText.setVisibility(GONE);
        relativeLayout.addView(mShowText);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        scrollView.addView(relativeLayout);
        addView(scrollView);
    }

    /**
     * 文字点击操作
     */
    private void changeText() {
        // When collapsed, removing the ellipsis and calling setSingleLine(false) lifts the line
        // limit and shows the full text. When expanded, the ellipsis and mMaxLines are restored.
        if (imageStatus) {
            mShowText.setText(getResources().getString(R.string.post_msg_retract));
            mTextView.setEllipsize(null);
            mTextView.setSingleLine(false);
        } else {
            mShowText.setText(getResources().getString(R.string.post_msg_whole));
            mTextView.setEllipsize(TextUtils.TruncateAt.END);
            mTextView.setMaxLines(mMaxLines);
        }
        imageStatus = !imageStatus;
    }

    /**
     * 设置显示文字
     *
     * @param charSequence 显示文字
     */
    public void setText(CharSequence charSequence) {
        isFirst = true;
        // Forces the collapsed state so new text always starts collapsed.
        if (!imageStatus) {
            changeText();
        }
        mShowText.setVisibility(GONE);
        mTextView.setText(charSequence);
        // One spare line reveals overflow: with mMaxLines 3 the limit is 4, so text needing 5
        // lines reports 4 lines and shows the toggle, while 3-line text reports 3 and keeps it
        // hidden.
        mTextView.setMaxLines(mMaxLines + 1);
        mTextView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the listener runs only once per registration.
                mTextView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (isFirst) {
                    isFirst = false;
                    if (mTextView.getLineCount() >= mMaxLines + 1) {
                        mShowText.setVisibility(VISIBLE);
                    }
                    // Clamps back to the real limit after measuring, so the extra line never stays
                    // visible.
                    mTextView.setMaxLines(mMaxLines);
                }
                // Returning true lets the current draw go ahead.
                return true;
            }
        });
    }

    /**
     * 设置显示的最大行
     */
    public void setMaxLines(int maxLines) {
        // Stored as well as applied, because later toggles and setText read mMaxLines.
        mTextView.setMaxLines(maxLines);
        mMaxLines = maxLines;
    }

    /**
     * 设置类型
     */
    public void setType() {
        // Sets the toggle label to its expand wording; setText does not set this label itself.
        mShowText.setText(getResources().getString(R.string.post_msg_whole));
    }

    /**
     * Both arguments are color resource ids and are resolved against the current context.
     */
    public void setTextColor(int textColorContent, int textLooColorAll) {
        mTextColorContent = textColorContent;
        mTextColorAll = textLooColorAll;
        mTextView.setTextColor(ContextCompat.getColor(getContext(), textColorContent));
        mShowText.setTextColor(ContextCompat.getColor(getContext(), textLooColorAll));
    }

    @Override
    public void onUiModeChange() {
        mTextView.setTextColor(ContextCompat.getColor(getContext(), mTextColorContent));
        mShowText.setTextColor(ContextCompat.getColor(getContext(), mTextColorAll));
    }

}
