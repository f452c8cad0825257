/*
 * Feedback contract: the presenter sends the text, a contact and a list of selected paths, and the
 * view is called only on success.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;

import java.util.List;

public interface FeedbackContract {

    interface View extends BaseView {
        void sendFeedbackSuccess();
    }

    interface Presenter {
        void sendFeedBack(String text, String contact, List<String> mSelectPath);
    }
}
