package com.lanvolia.lighthouse.v3.core;

import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvolia.core.ui.BordaRecyclerView;
import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.lighthouse.R;

/**
 * Binds the four base list views onto the target's protected fields. Every id is required, so each
 * subclass layout must contain all of them; each lookup names its field in the failure message.
 */
public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ViewBinder<T> {
  @CallSuper
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created through the overridable factory so subclass binders can return their own
    // InnerUnbinder and cast it after calling super.bind().
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_v3_base_list_title_text, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.fragment_v3_base_list_title_text, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.fragment_v3_base_list_no_data_text, "field 'textViewEmpty'");
    target.textViewEmpty = finder.castView(view, R.id.fragment_v3_base_list_no_data_text, "field 'textViewEmpty'");
    view = finder.findRequiredView(source, R.id.fragment_v3_base_list_item_swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.fragment_v3_base_list_item_swipe_refresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fragment_v3_base_list_item_recycler, "field 'recyclerViewItems'");
    target.recyclerViewItems = finder.castView(view, R.id.fragment_v3_base_list_item_recycler, "field 'recyclerViewItems'");
    return unbinder;
  }

  /**
   * Override this method if you want a binder to support your subclasses.
   * Do not create an unbinder. Use {@code super.createUnbinder(target)} to construct your subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind(). Subclass unbinders extend this to clear their own fields.
   */
  public static class InnerUnbinder<T extends BaseListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Override this method if you want a binder to support your base subclass.
     *
     * DO NOT put your unbind code in this method. Override {@code protected} {@link #unbind(Object)} instead.
     */
    @CallSuper
    @Override
    public final void unbind() {
      // A second unbind() fails, because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Unbind views for a particular class. Override this method (with calls to {@code super}) when extending a base
     * class for your activity or fragment.
     */
    protected void unbind(T target) {
      // Clears every field set in bind(), so the fragment keeps no reference to these views.
      target.textViewTitle = null;
      target.textViewEmpty = null;
      target.swipeRefreshLayout = null;
      target.recyclerViewItems = null;
    }
  }
}
