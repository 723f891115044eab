package com.lanvolia.lighthouse.v3.core;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lanvolia.core.ui.BordaButton;
import com.lanvolia.core.ui.BordaFloatEditText;
import com.lanvolia.lighthouse.R;

/**
 * Calls super.bind() first for the base list views, then binds the search field and button.
 */
public class BaseListSearchFragment$$ViewBinder<T extends BaseListSearchFragment> extends BaseListFragment$$ViewBinder<T> {
  @CallSuper
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because createUnbinder() is overridden below to return this class's
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_v3_base_list_search_keyword_edit_text, "field 'editTextSearchKeyword'");
    target.editTextSearchKeyword = finder.castView(view, R.id.fragment_v3_base_list_search_keyword_edit_text, "field 'editTextSearchKeyword'");
    view = finder.findRequiredView(source, R.id.fragment_v3_base_list_search_button, "field 'buttonSearch' and method 'onSearchButtonClick'");
    target.buttonSearch = finder.castView(view, R.id.fragment_v3_base_list_search_button, "field 'buttonSearch'");
    // The button is kept so unbind() can detach its click listener.
    unbinder.searchButtonView = view;
    // The debouncing listener drops repeat clicks in quick succession, so one double tap starts
    // one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchButtonClick();
      }
    });
    return unbinder;
  }

  /**
   * Override this method if you want a binder to support your subclasses.
   * Do not create an unbinder. Use {@code super.createUnbinder(target)} to construct your subclass.
   */
  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
  }

  public static class InnerUnbinder<T extends BaseListSearchFragment> extends BaseListFragment$$ViewBinder.InnerUnbinder<T> {
    View searchButtonView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Unbind views for a particular class. Override this method (with calls to {@code super}) when extending a base
     * class for your activity or fragment.
     */
    @Override
    protected void unbind(T target) {
      // Base fields are cleared first. Removing the click listener stops the button from calling
      // into the fragment afterwards.
      super.unbind(target);
      target.editTextSearchKeyword = null;
      searchButtonView.setOnClickListener(null);
      searchButtonView = null;
      target.buttonSearch = null;
    }
  }
}
