/*
 * Response model extending BaseResponse that adds a long expire_time and a lock string, where
 * expire_time reads 0 when it was never assigned.
 */
package com.calrifen.photo.bean.response;

import com.calrifen.photo.base.BaseResponse;

//初始化返回
public class InitResp extends BaseResponse {

    private long expire_time;
    private String lock;

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }
}
