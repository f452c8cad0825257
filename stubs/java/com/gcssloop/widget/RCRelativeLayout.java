// Stand-in for RCLayout's RCRelativeLayout (com.gcssloop.widget), which no registry serves: a RelativeLayout that
// reads no custom attributes, so its children are drawn without the rounded clip.
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RCRelativeLayout extends RelativeLayout {

    public RCRelativeLayout(Context context) {
        super(context);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
