/*
 * Abstract base for a row that shows one field of an order-line discrepancy. init sets the title
 * from the subclass's string resource, then fills in the content from the sku. Subclasses report
 * invalid input by returning an Error from validate, with null meaning valid, and decide how to
 * show it in showErrorMassage.
 */
package com.galsatec.driver.widget.textitem;

import android.content.Context;
import android.util.AttributeSet;

import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;
import com.galsatec.comm.view.TextItem;

public abstract class SkuTextItem extends TextItem {

    public SkuTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The title is always set, but a null sku leaves the current content unchanged, so rows can be
     * titled before data arrives.
     */
    public void init(OrderLineDiscrepancyDetail sku) throws Exception {
        setTitle(getContext().getString(getTitle()));

        if (sku != null) {
            setContent(getContent(sku));
        }
    }

    abstract String getContent(OrderLineDiscrepancyDetail sku);

    /**
     * Must return a string resource id, because it is passed to getString.
     */
    abstract int getTitle();

    /**
     * Return null when the content is acceptable; otherwise return an Error whose message can go
     * to showErrorMassage.
     */
    public abstract Error validate();

    public abstract void showErrorMassage(Error error);

    /**
     * The no-argument constructor leaves the message null until setErrorMsg is called.
     */
    public static class Error {
        private String errorMsg;

        public Error() {
        }

        public Error(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }

    /**
     * The subclass every validate in this package returns.
     */
    public static class EmptyError extends Error {

        public EmptyError(String errorMsg) {
            super(errorMsg);
        }
    }
}
