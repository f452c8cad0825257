// Stand-in for AMap's com.amap.api.maps.UiSettings: the AMap SDK draws through a native engine that cannot run here.
package com.amap.api.maps;

/** 这里不画缩放按钮和 logo，也没有拖动/缩放手势（只有点击），所以设置无需保存 */
public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setZoomPosition(int position) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setLogoBottomMargin(int margin) {
    }
}
