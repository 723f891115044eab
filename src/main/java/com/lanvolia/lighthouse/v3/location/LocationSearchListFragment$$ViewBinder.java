/*
 * Binds LocationSearchListFragment's keyword field and search button to views found in the given
 * source, after the base list binder has done its own binding, and routes button clicks to
 * onSearchButtonClick. The returned InnerUnbinder keeps the button view so that unbinding can
 * detach its click listener and clear the fragment's references after the base unbinding runs.
 */
package com.lanvolia.lighthouse.v3.location;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lanvolia.core.ui.BordaButton;
import com.lanvolia.core.ui.BordaFloatEditText;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.core.BaseListFragment$$ViewBinder;

public class LocationSearchListFragment$$ViewBinder<T extends LocationSearchListFragment> extends BaseListFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so
    // renaming the view id or the field means keeping these lines in step.
    view = finder.findRequiredView(source, R.id.fragment_v3_location_search_list_keyword_edit_text, "field 'editTextKeyword'");
    target.editTextKeyword = (BordaFloatEditText) finder.castView(view, R.id.fragment_v3_location_search_list_keyword_edit_text, "field 'editTextKeyword'");
    view = finder.findRequiredView(source, R.id.fragment_v3_location_search_list_search_button, "field 'buttonSearch' and method 'onSearchButtonClick'");
    target.buttonSearch = (BordaButton) finder.castView(view, R.id.fragment_v3_location_search_list_search_button, "field 'buttonSearch'");
    // Kept so unbind can remove the click listener from this exact view later.
    unbinder.searchButtonView = view;
    // DebouncingOnClickListener ignores a click arriving right after another, so a rapid double
    // tap starts only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearchButtonClick();
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LocationSearchListFragment> extends BaseListFragment$$ViewBinder.InnerUnbinder<T> {
    View searchButtonView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);

      target.editTextKeyword = null;
      // The listener captures target, so it is removed before the view reference is dropped,
      // leaving the view no longer holding the fragment.
      searchButtonView.setOnClickListener(null);
      searchButtonView = null;
      target.buttonSearch = null;
    }
  }
}
