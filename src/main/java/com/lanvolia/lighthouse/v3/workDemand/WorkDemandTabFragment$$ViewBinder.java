/*
 * Binds the work demand tab fragment's floating action menu and its create-own-demand button on
 * top of the base tab binding. bind sets the menu field and the button's click listener, and keeps
 * the button view on an InnerUnbinder. That unbinder's unbind runs the base unbind and then clears
 * these.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lanvolia.core.ui.BordaFloatingActionMenu;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.core.BaseTabFragment$$ViewBinder;

public class WorkDemandTabFragment$$ViewBinder<T extends WorkDemandTabFragment> extends BaseTabFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast expects the base bind to return an InnerUnbinder of this class, which
    // createUnbinder below builds.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView throws, naming the field, if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_tab_floating_action_menu, "field 'floatingActionMenu'");
    target.floatingActionMenu = finder.castView(view, R.id.fragment_v3_work_demand_tab_floating_action_menu, "field 'floatingActionMenu'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_tab_create_self_demand_button, "method 'onCreateSelfDemandButtonClick'");
    unbinder.createSelfDemandButtonView = view;
    // The debouncing listener drops clicks that come too quickly after the previous one, so a fast
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCreateSelfDemandButtonClick();
      }
    });
    return unbinder;
  }

  @Override
  protected WorkDemandTabFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(
      T target) {
    return new WorkDemandTabFragment$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WorkDemandTabFragment> extends BaseTabFragment$$ViewBinder.InnerUnbinder<T> {
    View createSelfDemandButtonView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      target.floatingActionMenu = null;
      // Removing the listener drops the anonymous listener's hold on the fragment before the view
      // reference itself is cleared.
      createSelfDemandButtonView.setOnClickListener(null);
      createSelfDemandButtonView = null;
    }
  }
}
