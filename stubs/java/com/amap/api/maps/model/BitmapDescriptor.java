// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor: the AMap SDK draws through a native engine that cannot run here.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** 标记图标：一张位图，或一个资源 id（等地图视图绘制时用它的 Context 解码） */
public final class BitmapDescriptor {

    private Bitmap mBitmap;
    private final int mResId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        mBitmap = bitmap;
        mResId = resId;
    }

    /** Decodes the resource form on first use; fromResource is called where no Context is at hand. */
    public Bitmap getBitmap(Context context) {
        if (mBitmap == null && mResId != 0) {
            Drawable drawable = context.getDrawable(mResId);
            if (drawable != null) {
                int w = Math.max(1, drawable.getIntrinsicWidth());
                int h = Math.max(1, drawable.getIntrinsicHeight());
                mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(new Canvas(mBitmap));
            }
        }
        return mBitmap;
    }
}
