/*
 * Draft list contract: the presenter loads drafts, reports the save-draft setting directly as a
 * boolean, and deletes drafts. The view shows the list or an empty state.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.realm.DraftRo;

import java.util.List;

public interface DraftContract {

    interface View extends BaseView {
        void showDraft(List<DraftRo> draftBeanList);

        void showEmpty();

        void delDraftSuccess(int position);
    }

    interface Presenter {
        void getDraftList();

        boolean getSaveDraft();

        /**
         * The position travels with the id and comes back in delDraftSuccess, so the view can
         * update that row without searching for it.
         */
        void delDraft(long draftId, int position);
    }
}
