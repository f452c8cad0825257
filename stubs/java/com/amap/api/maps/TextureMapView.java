// Stand-in for AMap's com.amap.api.maps.TextureMapView: the AMap SDK draws through a native engine that cannot run here.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/** 与 MapView 相同（这里没有 GL 表面可选） */
public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
