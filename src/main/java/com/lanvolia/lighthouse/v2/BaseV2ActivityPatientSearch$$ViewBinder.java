/*
 * Connects a BaseV2ActivityPatientSearch to its layout. bind finds the keyword field and three
 * buttons in the source, stores the field on the target, and sends each button's clicks to a
 * target method through a debouncing listener. It returns an InnerUnbinder that holds the button
 * views, so that unbind can later clear the field and detach the listeners. Each bind can be
 * unbound once; a second unbind throws.
 */
package com.lanvolia.lighthouse.v2;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvolia.lighthouse.R;

public class BaseV2ActivityPatientSearch$$ViewBinder<T extends BaseV2ActivityPatientSearch> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if the id is missing from the source, and castView checks that the
    // view is an EditText. Both use the id and the description text in their error messages.
    target.editTextKeyword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.activity_v2_base_patient_search_keyword_edit_text, "field 'editTextKeyword'"), R.id.activity_v2_base_patient_search_keyword_edit_text, "field 'editTextKeyword'");
    // The buttons are kept on the unbinder and not on the target, because the target has no fields
    // for them and unbind needs them to remove the listeners.
    unbinder.searchButton = finder.findRequiredView(source, R.id.activity_v2_base_patient_search_search_button, "method 'onSearchButtonClick'");
    // The debouncing listener drops rapid repeat clicks, so one tap starts at most one search.
    unbinder.searchButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onSearchButtonClick();
      }
    });
    unbinder.addNewButton = finder.findRequiredView(source, R.id.activity_v2_base_patient_search_add_new_button, "method 'addNewButtonClick'");
    unbinder.addNewButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.addNewButtonClick();
      }
    });
    unbinder.readProtocolNoButton = finder.findRequiredView(source, R.id.activity_v2_base_patient_search_read_protocol_no_button, "method 'onReadProtocolNo'");
    unbinder.readProtocolNoButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onReadProtocolNo();
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass of this binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BaseV2ActivityPatientSearch> implements Unbinder {
    private T target;

    View searchButton;

    View addNewButton;

    View readProtocolNoButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already cleared. Because this method is final, the
      // check always runs before the overridable unbind(T).
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.editTextKeyword = null;

      searchButton.setOnClickListener(null);
      addNewButton.setOnClickListener(null);
      readProtocolNoButton.setOnClickListener(null);
    }
  }
}
