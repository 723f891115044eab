/*
 * Fills the creation fragment's view fields and sends two taps to its handlers. It returns an
 * unbinder that undoes this work. bind looks up each required view in source and casts it into the
 * target field. It attaches debounced click listeners for save and for location read. Those two
 * views are kept in the unbinder so unbind can detach their listeners. Unbinding works once per
 * bind, because it clears its target reference.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvolia.core.ui.BordaButton;
import com.lanvolia.core.ui.BordaFloatEditText;
import com.lanvolia.core.ui.BordaSpinner;
import com.lanvolia.core.ui.BordaSpinnerSearch;
import com.lanvolia.lighthouse.R;

public class WorkDemandCreateFragment$$ViewBinder<T extends WorkDemandCreateFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the click views can be stored in it as they are found.
    // Subclasses can override createUnbinder to return a subtype.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_create_event_detail_spinner, "field 'spinnerEventDetail'");
    target.spinnerEventDetail = finder.castView(view, R.id.fragment_v3_work_demand_create_event_detail_spinner, "field 'spinnerEventDetail'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_create_location_spinner, "field 'spinnerLocation'");
    target.spinnerLocation = finder.castView(view, R.id.fragment_v3_work_demand_create_location_spinner, "field 'spinnerLocation'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_create_note_edit_text, "field 'editTextNote'");
    target.editTextNote = finder.castView(view, R.id.fragment_v3_work_demand_create_note_edit_text, "field 'editTextNote'");
    // One lookup of the save button both fills buttonSave and gets the click listener, and the
    // view is kept for unbind.
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_create_save_button, "field 'buttonSave' and method 'onSaveButtonClick'");
    target.buttonSave = finder.castView(view, R.id.fragment_v3_work_demand_create_save_button, "field 'buttonSave'");
    unbinder.saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSaveButtonClick();
      }
    });
    // The location read image has no field. It is looked up only to attach its listener, and it is
    // kept so unbind can detach that listener.
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_create_location_read_image, "method 'onReadLocationButtonClick'");
    unbinder.readLocationImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onReadLocationButtonClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WorkDemandCreateFragment> implements Unbinder {
    private T target;

    View saveButtonView;

    View readLocationImageView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here instead of working on a target that was already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.spinnerEventDetail = null;
      target.spinnerLocation = null;
      target.editTextNote = null;
      saveButtonView.setOnClickListener(null);
      saveButtonView = null;
      target.buttonSave = null;
      readLocationImageView.setOnClickListener(null);
      readLocationImageView = null;
    }
  }
}
