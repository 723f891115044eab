/*
 * Adds a debounced click on the done button to the base search list binding, and that click calls
 * the fragment's onDoneButtonClick. The done view is kept so that unbinding can detach its
 * listener after the base bindings are cleared.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.core.BaseListSearchFragment$$ViewBinder;

public class WorkDemandPersonnelFragment$$ViewBinder<T extends WorkDemandPersonnelFragment> extends BaseListSearchFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast needs the base bind to return the unbinder made by the createUnbinder override
    // below.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_personnel_done_button, "method 'onDoneButtonClick'");
    // Kept on the unbinder so unbind can remove the listener.
    unbinder.doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDoneButtonClick();
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WorkDemandPersonnelFragment> extends BaseListSearchFragment$$ViewBinder.InnerUnbinder<T> {
    View doneButtonView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      doneButtonView.setOnClickListener(null);
      doneButtonView = null;
    }
  }
}
