// Stand-in for AMap's com.amap.api.maps.model.CustomMapStyleOptions: the AMap SDK draws through a native engine that cannot run here.
package com.amap.api.maps.model;

/** 自定义样式：样式数据无法解析（native 引擎的格式），开启时地图只换成深色底 */
public class CustomMapStyleOptions {

    private boolean mEnable;

    public CustomMapStyleOptions setEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public CustomMapStyleOptions setStyleData(byte[] data) {
        return this;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] data) {
        return this;
    }
}
