/*
 * Response model extending BaseResponse that carries two int counts, bus_count and explore_count.
 * Because they are primitives, they read 0 rather than null when never assigned.
 */
package com.calrifen.photo.bean.response;

import com.calrifen.photo.base.BaseResponse;

public class CheckPublishResp extends BaseResponse {

    private int bus_count;
    private int explore_count;

    public int getBus_count() {
        return bus_count;
    }

    public void setBus_count(int bus_count) {
        this.bus_count = bus_count;
    }

    public int getExplore_count() {
        return explore_count;
    }

    public void setExplore_count(int explore_count) {
        this.explore_count = explore_count;
    }
}
