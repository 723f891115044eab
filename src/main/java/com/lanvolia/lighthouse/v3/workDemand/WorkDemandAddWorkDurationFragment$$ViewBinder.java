/*
 * Wires the add-work-duration fragment to its layout through ButterKnife. bind looks up each
 * required view by id, casts it into the matching fragment field, and hooks three clickable views
 * to fragment methods. The returned InnerUnbinder keeps those three clickable views so that unbind
 * can detach their listeners and then null every field that bind filled. Each bind allows only one
 * unbind, since a second call throws.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvolia.core.ui.BordaButton;
import com.lanvolia.core.ui.BordaFloatEditText;
import com.lanvolia.core.ui.BordaRecyclerView;
import com.lanvolia.core.ui.BordaSpinner;
import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.ui.spinner.ParameterSpinner;

public class WorkDemandAddWorkDurationFragment$$ViewBinder<T extends WorkDemandAddWorkDurationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each findRequiredView fails when the id is absent from source, and castView fails when the
    // view is not of the field's type. The quoted string only names the field or method for that
    // failure message. One local view variable is reused for every lookup.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_add_work_duration_sub_status_spinner, "field 'spinnerSearchSubStatus'");
    target.spinnerSearchSubStatus = (ParameterSpinner) finder.castView(view, R.id.fragment_v3_work_demand_add_work_duration_sub_status_spinner, "field 'spinnerSearchSubStatus'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_add_work_duration_duration_text, "field 'editTextDuration'");
    target.editTextDuration = (BordaFloatEditText) finder.castView(view, R.id.fragment_v3_work_demand_add_work_duration_duration_text, "field 'editTextDuration'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_add_work_duration_duration_type_spinner, "field 'spinnerDurationType'");
    target.spinnerDurationType = (AppCompatSpinner) finder.castView(view, R.id.fragment_v3_work_demand_add_work_duration_duration_type_spinner, "field 'spinnerDurationType'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_add_work_duration_location_layout, "field 'relativeLayoutLocation'");
    target.relativeLayoutLocation = (RelativeLayout) finder.castView(view, R.id.fragment_v3_work_demand_add_work_duration_location_layout, "field 'relativeLayoutLocation'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_add_work_duration_location_spinner, "field 'spinnerLocation'");
    target.spinnerLocation = (BordaSpinner) finder.castView(view, R.id.fragment_v3_work_demand_add_work_duration_location_spinner, "field 'spinnerLocation'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_add_work_duration_note_text, "field 'editTextNote'");
    target.editTextNote = (BordaFloatEditText) finder.castView(view, R.id.fragment_v3_work_demand_add_work_duration_note_text, "field 'editTextNote'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_add_work_duration_is_approved_switch, "field 'switchIsApproved'");
    target.switchIsApproved = (Switch) finder.castView(view, R.id.fragment_v3_work_demand_add_work_duration_is_approved_switch, "field 'switchIsApproved'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_add_work_duration_approver_personnel_spinner, "field 'spinnerApproverPersonnel'");
    target.spinnerApproverPersonnel = (BordaSpinner) finder.castView(view, R.id.fragment_v3_work_demand_add_work_duration_approver_personnel_spinner, "field 'spinnerApproverPersonnel'");
    // The save button is both stored in a field and given a click handler, so its view is also
    // kept on the unbinder for later listener removal.
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_add_work_duration_save_button, "field 'buttonSave' and method 'onSaveButtonClick'");
    target.buttonSave = (BordaButton) finder.castView(view, R.id.fragment_v3_work_demand_add_work_duration_save_button, "field 'buttonSave'");
    unbinder.buttonSaveView = view;
    // DebouncingOnClickListener drops clicks that arrive too quickly after another, so rapid
    // repeated taps do not each reach onSaveButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_add_work_duration_approval_document_card, "field 'cardApprovalDocument'");
    target.cardApprovalDocument = (CardView) finder.castView(view, R.id.fragment_v3_work_demand_add_work_duration_approval_document_card, "field 'cardApprovalDocument'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_add_work_duration_no_approval_document_photo_added_text, "field 'textViewNoApprovalDocumentPhotoAdded'");
    target.textViewNoApprovalDocumentPhotoAdded = (BordaTextView) finder.castView(view, R.id.fragment_v3_work_demand_add_work_duration_no_approval_document_photo_added_text, "field 'textViewNoApprovalDocumentPhotoAdded'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_add_work_duration_approval_document_photo_recycler_view, "field 'recyclerViewApprovalDocumentPhoto'");
    target.recyclerViewApprovalDocumentPhoto = (BordaRecyclerView) finder.castView(view, R.id.fragment_v3_work_demand_add_work_duration_approval_document_photo_recycler_view, "field 'recyclerViewApprovalDocumentPhoto'");
    // This view and the location-read image have no field in the fragment. Only the unbinder holds
    // them, and only so that their listeners can be cleared.
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_add_work_duration_add_approval_document_photo_text, "method 'onAddApprovalDocumentPhotoTextClick'");
    unbinder.addApprovalDocumentPhotoTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddApprovalDocumentPhotoTextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_add_work_duration_location_read_image, "method 'onReadLocationButtonClick'");
    unbinder.locationReadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadLocationButtonClick();
      }
    });
    return unbinder;
  }

  /**
   * Kept as a separate protected method so that a subclass of this binder can supply its own
   * InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the three views that got listeners. target becomes null after the first
   * unbind, which marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends WorkDemandAddWorkDurationFragment> implements Unbinder {
    private T target;

    /**
     * Set by bind, and read and nulled only in unbind.
     */
    View buttonSaveView;

    View addApprovalDocumentPhotoTextView;

    View locationReadImageView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each field set by bind, in the same order, and removes the three click listeners
     * before dropping the views, so those views can no longer call back into the fragment.
     */
    protected void unbind(T target) {
      target.spinnerSearchSubStatus = null;
      target.editTextDuration = null;
      target.spinnerDurationType = null;
      target.relativeLayoutLocation = null;
      target.spinnerLocation = null;
      target.editTextNote = null;
      target.switchIsApproved = null;
      target.spinnerApproverPersonnel = null;
      buttonSaveView.setOnClickListener(null);
      buttonSaveView = null;
      target.buttonSave = null;
      target.cardApprovalDocument = null;
      target.textViewNoApprovalDocumentPhotoAdded = null;
      target.recyclerViewApprovalDocumentPhoto = null;
      addApprovalDocumentPhotoTextView.setOnClickListener(null);
      addApprovalDocumentPhotoTextView = null;
      locationReadImageView.setOnClickListener(null);
      locationReadImageView = null;
    }
  }
}
