/*
 * Declares what every batch screen shares: a model marker type, a presenter base whose subclasses
 * must implement loadData, and the view operations for redrawing the list, showing dialogs,
 * setting the title and finishing.
 */
package com.galsatec.driver.ui.batch.contract;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface BatchContract {

    interface Model extends BaseModel {

    }

    /**
     * The presenter's view type is bound to View2, so presenters can call only these view methods
     * and those inherited from BaseView.
     */
    abstract class Presenter<V extends View2> extends BasePresenter<V> {
        public abstract void loadData();
    }

    interface View2 extends BaseView {
        void refreshList();

        void showTitle(String title);

        void showDialog(String s, int resId);

        void showConfirmDialog(String s, MaterialDialog.SingleButtonCallback s1);

        void finishWithResult();

        /**
         * Takes the index of the group to expand.
         */
        void expandParent(int folderIndex);

        void showDialog(String s);
    }
}
