package com.calrifen.photo.bean.bean;

import com.calrifen.photo.utils.GPUImageFilterTools;

/**
 * 滤镜项: the name shown under the preview and the filter it applies. The third constructor
 * argument (0 at every call) is not read anywhere, so it is not kept.
 */
public class FilterBean {

    private String title;
    private GPUImageFilterTools.FilterType type;

    public FilterBean(String title, GPUImageFilterTools.FilterType type, int unused) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public GPUImageFilterTools.FilterType getType() {
        return type;
    }
}
