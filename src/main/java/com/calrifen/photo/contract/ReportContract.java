/*
 * Pairs a View told of a successful report with a Presenter that reports a post by id.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;

public interface ReportContract {
    interface View extends BaseView{
        void reportSuccess(String msg);
    }

    interface Presenter{
        void report(String postId, String reason, String description);
    }
}
