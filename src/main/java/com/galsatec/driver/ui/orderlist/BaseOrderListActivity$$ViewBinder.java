/*
 * Binds the order-list screen's views with ButterKnife: bind first lets the base binder fill the
 * inherited fields, then looks up the recycler_view id and casts it into mRecyclerView; unbind
 * clears the base fields and then drops that reference.
 */
package com.galsatec.driver.ui.orderlist;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galsatec.driver.R;
import com.galsatec.driver.ui.base.BaseMvpActivity$$ViewBinder;

public class BaseOrderListActivity$$ViewBinder<T extends BaseOrderListActivity> extends BaseMvpActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mRecyclerView = null;
    }
}
