// Stand-in for ShadowLayout (com.lihang), which no registry serves: a FrameLayout that reads no custom attributes,
// so its children show as laid out, without the drawn shadow.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
