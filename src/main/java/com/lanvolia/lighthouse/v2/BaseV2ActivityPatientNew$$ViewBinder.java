/*
 * Wires the patient-entry screen's views to the activity using Butterknife's ViewBinder contract.
 * bind looks up each required view by id, casts it into the matching protected field of the
 * activity, and for clickable views installs a DebouncingOnClickListener that forwards to the
 * activity's handler method. The returned InnerUnbinder keeps every view that got a listener, so
 * unbind can later null the activity's fields and detach those listeners. bind must run before any
 * handler can fire, and unbind can run only once per bind.
 */
package com.lanvolia.lighthouse.v2;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvolia.lighthouse.R;

/**
 * The type bound T allows a subclass of the activity to reuse this binder, since every field and
 * handler it touches is declared on the base activity.
 */
public class BaseV2ActivityPatientNew$$ViewBinder<T extends BaseV2ActivityPatientNew> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup so each clickable view can be recorded in it as soon
    // as its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted description is
    // what that failure names. Every view here is required, so a layout missing any of these ids
    // cannot be bound.
    view = finder.findRequiredView(source, R.id.activity_v2_base_patient_new_protocol_no_layout, "field 'layoutProtocolNo'");
    target.layoutProtocolNo = finder.castView(view, R.id.activity_v2_base_patient_new_protocol_no_layout, "field 'layoutProtocolNo'");
    view = finder.findRequiredView(source, R.id.activity_v2_base_patient_new_protocol_no_edit_text, "field 'editTextProtocolNo'");
    target.editTextProtocolNo = finder.castView(view, R.id.activity_v2_base_patient_new_protocol_no_edit_text, "field 'editTextProtocolNo'");
    view = finder.findRequiredView(source, R.id.activity_v2_base_patient_new_name_edit_text, "field 'editTextName'");
    target.editTextName = finder.castView(view, R.id.activity_v2_base_patient_new_name_edit_text, "field 'editTextName'");
    view = finder.findRequiredView(source, R.id.activity_v2_base_patient_new_last_name_edit_text, "field 'editTextLastName'");
    target.editTextLastName = finder.castView(view, R.id.activity_v2_base_patient_new_last_name_edit_text, "field 'editTextLastName'");
    // The description names both the field and the click method because this one view feeds a
    // field and a handler. The cast below repeats only the field part.
    view = finder.findRequiredView(source, R.id.activity_v2_base_patient_new_birth_date_text, "field 'textViewBirthDate' and method 'onBirthDateTextClick'");
    target.textViewBirthDate = finder.castView(view, R.id.activity_v2_base_patient_new_birth_date_text, "field 'textViewBirthDate'");
    // The raw view is kept separately from target.textViewBirthDate so unbind can still reach it
    // to remove the listener after the field is nulled.
    unbinder.birthDateTextView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap opens
    // the date picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthDateTextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_v2_base_patient_new_birth_date_layout, "field 'layoutBirthDate'");
    target.layoutBirthDate = finder.castView(view, R.id.activity_v2_base_patient_new_birth_date_layout, "field 'layoutBirthDate'");
    view = finder.findRequiredView(source, R.id.activity_v2_base_patient_new_sex_layout, "field 'layoutSexSelection'");
    target.layoutSexSelection = finder.castView(view, R.id.activity_v2_base_patient_new_sex_layout, "field 'layoutSexSelection'");
    view = finder.findRequiredView(source, R.id.activity_v2_base_patient_new_sex_female_border_layout, "field 'layoutSexFemaleBorder'");
    target.layoutSexFemaleBorder = finder.castView(view, R.id.activity_v2_base_patient_new_sex_female_border_layout, "field 'layoutSexFemaleBorder'");
    view = finder.findRequiredView(source, R.id.activity_v2_base_patient_new_sex_male_border_layout, "field 'layoutSexMaleBorder'");
    target.layoutSexMaleBorder = finder.castView(view, R.id.activity_v2_base_patient_new_sex_male_border_layout, "field 'layoutSexMaleBorder'");
    view = finder.findRequiredView(source, R.id.activity_v2_base_patient_new_safe_zone_layout, "field 'layoutSafeZone'");
    target.layoutSafeZone = finder.castView(view, R.id.activity_v2_base_patient_new_safe_zone_layout, "field 'layoutSafeZone'");
    view = finder.findRequiredView(source, R.id.activity_v2_base_patient_new_safe_zone_text, "field 'textViewSafeZone' and method 'onSafeZoneTextClick'");
    target.textViewSafeZone = finder.castView(view, R.id.activity_v2_base_patient_new_safe_zone_text, "field 'textViewSafeZone'");
    unbinder.safeZoneTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSafeZoneTextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_v2_base_patient_new_read_protocol_no_button, "field 'readProtocolNoButton' and method 'onReadProtocolNo'");
    target.readProtocolNoButton = finder.castView(view, R.id.activity_v2_base_patient_new_read_protocol_no_button, "field 'readProtocolNoButton'");
    unbinder.readProtocolNoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadProtocolNo();
      }
    });
    // The save button has no field on the activity, so the unbinder's copy is the only reference
    // to it and is what lets its listener be cleared.
    view = finder.findRequiredView(source, R.id.activity_v2_base_patient_new_save_button, "method 'onSaveButtonClick'");
    unbinder.saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_v2_base_patient_new_sex_female_layout, "method 'onSexFemaleLayoutClick'");
    unbinder.sexFemaleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSexFemaleLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_v2_base_patient_new_sex_male_layout, "method 'onSexMaleLayoutClick'");
    unbinder.sexMaleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSexMaleLayoutClick();
      }
    });
    // The caller must keep this unbinder and call unbind when the views go away, or the activity
    // keeps the references and listeners.
    return unbinder;
  }

  /**
   * Protected hook: a binder for a subclass can return its own InnerUnbinder subclass that
   * overrides unbind(T) to clear extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity plus each view that received a click listener. A null target marks
   * the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends BaseV2ActivityPatientNew> implements Unbinder {
    private T target;

    /**
     * Six listener views are held, one per handler set up in bind, including three views that have
     * no field on the activity.
     */
    View birthDateTextView;

    View safeZoneTextView;

    View readProtocolNoButtonView;

    View saveButtonView;

    View sexFemaleLayoutView;

    View sexMaleLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here, because target was set to null by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target after the per-field work lets the check above detect repeated calls and
      // drops the reference to the activity.
      target = null;
    }

    /**
     * Per-field clearing follows the order of bind: each field is nulled, and each clickable view
     * loses its listener just before its field, if it has one.
     */
    protected void unbind(T target) {
      target.layoutProtocolNo = null;
      target.editTextProtocolNo = null;
      target.editTextName = null;
      target.editTextLastName = null;
      birthDateTextView.setOnClickListener(null);
      target.textViewBirthDate = null;
      target.layoutBirthDate = null;
      target.layoutSexSelection = null;
      target.layoutSexFemaleBorder = null;
      target.layoutSexMaleBorder = null;
      target.layoutSafeZone = null;
      safeZoneTextView.setOnClickListener(null);
      target.textViewSafeZone = null;
      readProtocolNoButtonView.setOnClickListener(null);
      target.readProtocolNoButton = null;
      // These three views exist only for their click handlers, so clearing the listener is all
      // that unbinding them needs.
      saveButtonView.setOnClickListener(null);
      sexFemaleLayoutView.setOnClickListener(null);
      sexMaleLayoutView.setOnClickListener(null);
    }
  }
}
