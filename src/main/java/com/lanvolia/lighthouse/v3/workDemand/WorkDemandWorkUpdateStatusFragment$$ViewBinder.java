/*
 * Binds the fragment's annotated view fields to views looked up by resource id, and routes clicks
 * on three views to fragment methods through debouncing listeners. bind finds each required view,
 * casts it into the matching target field, keeps the three clickable views in an InnerUnbinder,
 * and returns that unbinder to the caller. Calling unbind later detaches those click listeners and
 * nulls the bound fields and stored views. Unbinding is allowed only once, and createUnbinder lets
 * a subclass supply its own InnerUnbinder.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;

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

public class WorkDemandWorkUpdateStatusFragment$$ViewBinder<T extends WorkDemandWorkUpdateStatusFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description only names the field; ButterKnife uses it in the error it throws when
    // no view with this id exists in the source.
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_update_status_status_spinner, "field 'spinnerSearchStatus'");
    // castView converts the found view to the field's declared type, so a layout whose view has a
    // different type fails here rather than later in the fragment.
    target.spinnerSearchStatus = finder.castView(view, R.id.fragment_v3_work_demand_work_update_status_status_spinner, "field 'spinnerSearchStatus'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_update_status_sub_status_spinner, "field 'spinnerSearchSubStatus'");
    target.spinnerSearchSubStatus = finder.castView(view, R.id.fragment_v3_work_demand_work_update_status_sub_status_spinner, "field 'spinnerSearchSubStatus'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_update_status_location_layout, "field 'relativeLayoutLocation'");
    target.relativeLayoutLocation = finder.castView(view, R.id.fragment_v3_work_demand_work_update_status_location_layout, "field 'relativeLayoutLocation'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_update_status_location_spinner, "field 'spinnerLocation'");
    target.spinnerLocation = finder.castView(view, R.id.fragment_v3_work_demand_work_update_status_location_spinner, "field 'spinnerLocation'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_update_status_note_text, "field 'editTextNote'");
    target.editTextNote = finder.castView(view, R.id.fragment_v3_work_demand_work_update_status_note_text, "field 'editTextNote'");
    // The description names both a field and a method because the Save button is stored on the
    // fragment and also receives a click handler.
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_update_status_save_button, "field 'buttonSave' and method 'onSaveWorkStatusButtonClick'");
    target.buttonSave = finder.castView(view, R.id.fragment_v3_work_demand_work_update_status_save_button, "field 'buttonSave'");
    // Keeping the view on the unbinder lets unbind remove the listener even after
    // target.buttonSave has been cleared.
    unbinder.buttonSaveView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been posted
    // through, so a quick double tap calls the save handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveWorkStatusButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_update_status_explanation_document_card, "field 'cardApprovalDocument'");
    target.cardApprovalDocument = finder.castView(view, R.id.fragment_v3_work_demand_work_update_status_explanation_document_card, "field 'cardApprovalDocument'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_update_status_no_explanation_document_photo_added_text, "field 'textViewNoApprovalDocumentPhotoAdded'");
    target.textViewNoApprovalDocumentPhotoAdded = finder.castView(view, R.id.fragment_v3_work_demand_work_update_status_no_explanation_document_photo_added_text, "field 'textViewNoApprovalDocumentPhotoAdded'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_update_status_approval_document_photo_recycler_view, "field 'recyclerViewApprovalDocumentPhoto'");
    target.recyclerViewApprovalDocumentPhoto = finder.castView(view, R.id.fragment_v3_work_demand_work_update_status_approval_document_photo_recycler_view, "field 'recyclerViewApprovalDocumentPhoto'");
    // This view has no field on the fragment; the unbinder is the only holder of the reference,
    // which it needs to detach the listener.
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_update_status_add_explanation_document_photo_text, "method 'onAddApprovalDocumentPhotoTextClick'");
    unbinder.addApprovalDocumentPhotoTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddApprovalDocumentPhotoTextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_update_status_location_read_image, "method 'onReadLocationButtonClick'");
    unbinder.readLocationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadLocationButtonClick();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return a subclass of InnerUnbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the clickable views from one bind call until they are released.
   */
  protected static class InnerUnbinder<T extends WorkDemandWorkUpdateStatusFragment> implements Unbinder {
    /**
     * A null target marks the bindings as already cleared.
     */
    private T target;

    View buttonSaveView;

    View addApprovalDocumentPhotoTextView;

    View readLocationButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is dropped only after its fields are cleared, so the next call sees null and
      // fails fast.
      target = null;
    }

    /**
     * Expects all three click views stored by bind to still be present.
     */
    protected void unbind(T target) {
      target.spinnerSearchStatus = null;
      target.spinnerSearchSubStatus = null;
      target.relativeLayoutLocation = null;
      target.spinnerLocation = null;
      target.editTextNote = null;
      // The listener is removed first so the view no longer holds a callback into the fragment
      // once its reference is dropped.
      buttonSaveView.setOnClickListener(null);
      buttonSaveView = null;
      target.buttonSave = null;
      target.cardApprovalDocument = null;
      target.textViewNoApprovalDocumentPhotoAdded = null;
      target.recyclerViewApprovalDocumentPhoto = null;
      addApprovalDocumentPhotoTextView.setOnClickListener(null);
      addApprovalDocumentPhotoTextView = null;
      readLocationButtonView.setOnClickListener(null);
      readLocationButtonView = null;
    }
  }
}
