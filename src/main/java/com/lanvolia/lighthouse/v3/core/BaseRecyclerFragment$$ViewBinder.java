package com.lanvolia.lighthouse.v3.core;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvolia.core.ui.BordaRecyclerView;
import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.lighthouse.R;

/**
 * Binds the title, recycler, empty text and divider. All four ids are required in every subclass
 * layout.
 */
public class BaseRecyclerFragment$$ViewBinder<T extends BaseRecyclerFragment> implements ViewBinder<T> {
  @CallSuper
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_base_recycler_title_text, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.fragment_base_recycler_title_text, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.fragment_base_recycler_item_recycler, "field 'recyclerViewItems'");
    target.recyclerViewItems = finder.castView(view, R.id.fragment_base_recycler_item_recycler, "field 'recyclerViewItems'");
    view = finder.findRequiredView(source, R.id.fragment_base_recycler_no_data_text, "field 'textViewEmpty'");
    target.textViewEmpty = finder.castView(view, R.id.fragment_base_recycler_no_data_text, "field 'textViewEmpty'");
    view = finder.findRequiredView(source, R.id.fragment_base_recycler_dividier, "field 'viewDivider'");
    // The divider is a plain View, so it is assigned without a cast.
    target.viewDivider = view;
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
   * Declared protected, so only this package and subclass binders can refer to it.
   */
  protected static class InnerUnbinder<T extends BaseRecyclerFragment> implements Unbinder {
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
      // A second unbind() fails, because target is cleared after the first.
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
      target.recyclerViewItems = null;
      target.textViewEmpty = null;
      target.viewDivider = null;
    }
  }
}
