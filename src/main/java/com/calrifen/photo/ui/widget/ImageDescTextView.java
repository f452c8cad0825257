/*
 * Behaves exactly as AppCompatTextView: its three constructors and its performClick override only
 * pass through to the superclass.
 */
package com.calrifen.photo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ImageDescTextView extends AppCompatTextView {


    public ImageDescTextView(Context context) {
        super(context);
    }

    public ImageDescTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageDescTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the superclass result unchanged.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
