/*
 * Binds the infant screen's three extra views and the search button's click handler, on top of the
 * shared patient-form views that the base binder binds first. It also clears those views again on
 * unbind. bind casts the unbinder returned by super.bind to InnerUnbinder, and that cast works
 * only because createUnbinder is overridden to build this subclass. The unbinder keeps the button
 * view so that its listener can be removed later.
 */
package com.lanvolia.lighthouse.v2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lanvolia.lighthouse.R;

public class InfantNewActivity$$ViewBinder<T extends InfantNewActivity> extends BaseV2ActivityPatientNew$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.activity_v2_infant_new_mother_protocol_no_text, "field 'editTextMotherProtocolNo'");
    target.editTextMotherProtocolNo = finder.castView(view, R.id.activity_v2_infant_new_mother_protocol_no_text, "field 'editTextMotherProtocolNo'");
    view = finder.findRequiredView(source, R.id.activity_v2_infant_new_search_mother_text, "field 'textViewMotherName'");
    target.textViewMotherName = finder.castView(view, R.id.activity_v2_infant_new_search_mother_text, "field 'textViewMotherName'");
    view = finder.findRequiredView(source, R.id.activity_v2_infant_new_search_mother_button, "field 'buttonSearchMother' and method 'onSearchMotherButtonClick'");
    target.buttonSearchMother = finder.castView(view, R.id.activity_v2_infant_new_search_mother_button, "field 'buttonSearchMother'");
    // The view is kept on the unbinder so that unbind can remove the click listener without going
    // through the target's field.
    unbinder.searchMotherButtonView = view;
    // Butterknife's debouncing listener swallows rapid repeat clicks, so one tap starts at most
    // one mother search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchMotherButtonClick();
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Extends the base unbinder with the single view reference this screen needs to undo its
   * listener.
   */
  protected static class InnerUnbinder<T extends InfantNewActivity> extends BaseV2ActivityPatientNew$$ViewBinder.InnerUnbinder<T> {
    View searchMotherButtonView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // The base views are released first. The listener is cleared before the button field is
      // nulled, so the view can no longer call back into the activity.
      super.unbind(target);
      target.editTextMotherProtocolNo = null;
      target.textViewMotherName = null;
      searchMotherButtonView.setOnClickListener(null);
      target.buttonSearchMother = null;
    }
  }
}
