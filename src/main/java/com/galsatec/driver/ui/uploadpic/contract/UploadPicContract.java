/*
 * Declares the view, model and presenter types for the upload-photo screens. The view adds setters
 * for a submit button, an HS button and a title on top of the shared picture-comment view, and the
 * presenter base adds one HS click handler.
 */
package com.galsatec.driver.ui.uploadpic.contract;

import com.galsatec.comm.ui.uploadpic.contract.IPicCommentContract;
import com.galsatec.comm.ui.uploadpic.presenter.IPicCommentPresenter;

public interface UploadPicContract {

    interface UploadPicView extends IPicCommentContract.View {

        void setSubmitEnabled(boolean enabled);

        void setSubmitVisible(boolean visible);

        void setSubmitText(String text);

        void setHsEnabled(boolean enabled);

        void setHsText(String text);

        void setHsVisible(boolean visible);

        void showTitle(String title);
    }

    /**
     * Adds nothing beyond the parent model contract.
     */
    interface UploadPicModel extends IPicCommentContract.Model {
    }

    /**
     * The V bound limits these presenters to views that offer the upload setters above.
     */
    public abstract class UploadPicPresenter<V extends UploadPicContract.UploadPicView>
            extends IPicCommentPresenter<V>  {
        /**
         * Called when the HS button is clicked.
         */
        public abstract void onHsClicked();
    }
}
