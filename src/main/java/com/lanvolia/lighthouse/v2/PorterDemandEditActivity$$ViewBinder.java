/*
 * Connects PorterDemandEditActivity's view fields and click handlers to its inflated layout
 * through ButterKnife's Finder. bind looks up each required view by resource ID and casts it into
 * the matching activity field. For the status text, the not-completed reason text and the save
 * button, it also stores the view on an InnerUnbinder and attaches a DebouncingOnClickListener
 * that forwards to the activity's handler. Those three stored views are what let unbind detach the
 * listeners after the activity fields have been nulled. bind must run before the activity reads
 * any of these fields, which stay null until then.
 */
package com.lanvolia.lighthouse.v2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvolia.lighthouse.R;

/**
 * Generic over T so the same binder serves PorterDemandEditActivity and any subclass; it writes
 * protected activity fields directly, so it must stay in the activity's package.
 */
public class PorterDemandEditActivity$$ViewBinder<T extends PorterDemandEditActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as it is bound;
    // createUnbinder is the hook where a subclass binder can return its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for every lookup; each findRequiredView call overwrites it with the next view.
    View view;
    // findRequiredView fails when the ID is absent from source, and castView fails on a view of
    // the wrong type; the quoted description names the field in that failure.
    view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_edit_notifier_personnel_text, "field 'textViewNotifierPersonnel'");
    target.textViewNotifierPersonnel = finder.castView(view, R.id.activity_v2_porter_demand_edit_notifier_personnel_text, "field 'textViewNotifierPersonnel'");
    view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_edit_porter_no_text, "field 'textViewPorterNo'");
    target.textViewPorterNo = finder.castView(view, R.id.activity_v2_porter_demand_edit_porter_no_text, "field 'textViewPorterNo'");
    view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_edit_porter_type_text, "field 'textViewPorterType'");
    target.textViewPorterType = finder.castView(view, R.id.activity_v2_porter_demand_edit_porter_type_text, "field 'textViewPorterType'");
    view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_edit_from_location_text, "field 'textViewFromLocation'");
    target.textViewFromLocation = finder.castView(view, R.id.activity_v2_porter_demand_edit_from_location_text, "field 'textViewFromLocation'");
    view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_edit_to_location_text, "field 'textViewToLocation'");
    target.textViewToLocation = finder.castView(view, R.id.activity_v2_porter_demand_edit_to_location_text, "field 'textViewToLocation'");
    view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_edit_demand_date_text, "field 'textViewDemandDate'");
    target.textViewDemandDate = finder.castView(view, R.id.activity_v2_porter_demand_edit_demand_date_text, "field 'textViewDemandDate'");
    view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_edit_planned_date_text, "field 'textViewPlannedDate'");
    target.textViewPlannedDate = finder.castView(view, R.id.activity_v2_porter_demand_edit_planned_date_text, "field 'textViewPlannedDate'");
    view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_edit_start_date_text, "field 'textViewStartDate'");
    target.textViewStartDate = finder.castView(view, R.id.activity_v2_porter_demand_edit_start_date_text, "field 'textViewStartDate'");
    view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_edit_end_date_text, "field 'textViewEndDate'");
    target.textViewEndDate = finder.castView(view, R.id.activity_v2_porter_demand_edit_end_date_text, "field 'textViewEndDate'");
    view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_edit_due_date_text, "field 'textViewDueDate'");
    target.textViewDueDate = finder.castView(view, R.id.activity_v2_porter_demand_edit_due_date_text, "field 'textViewDueDate'");
    view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_edit_estimated_time_text, "field 'textViewEstimatedTime'");
    target.textViewEstimatedTime = finder.castView(view, R.id.activity_v2_porter_demand_edit_estimated_time_text, "field 'textViewEstimatedTime'");
    view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_edit_priority_text, "field 'textViewPriority'");
    target.textViewPriority = finder.castView(view, R.id.activity_v2_porter_demand_edit_priority_text, "field 'textViewPriority'");
    view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_edit_note_text, "field 'textViewNote'");
    target.textViewNote = finder.castView(view, R.id.activity_v2_porter_demand_edit_note_text, "field 'textViewNote'");
    view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_assigned_personnel_name_text, "field 'textViewAssignedPersonnelName'");
    target.textViewAssignedPersonnelName = finder.castView(view, R.id.activity_v2_porter_demand_assigned_personnel_name_text, "field 'textViewAssignedPersonnelName'");
    // The description names both the field and the click method, because a missing view breaks
    // both bindings.
    view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_status_text, "field 'textViewStatus' and method 'onStatusTextClick'");
    target.textViewStatus = finder.castView(view, R.id.activity_v2_porter_demand_status_text, "field 'textViewStatus'");
    // Kept on the unbinder so unbind can still clear the listener after the activity field is
    // nulled.
    unbinder.statusTextView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // quick double tap calls onStatusTextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusTextClick();
      }
    });
    // Only a field binding; this container has no click handler.
    view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_not_completed_reason_layout, "field 'layoutNotCompletedReason'");
    target.layoutNotCompletedReason = finder.castView(view, R.id.activity_v2_porter_demand_not_completed_reason_layout, "field 'layoutNotCompletedReason'");
    view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_not_completed_reason_text, "field 'textViewNotCompletedReason' and method 'onNotCompletedReasonTextClick'");
    target.textViewNotCompletedReason = finder.castView(view, R.id.activity_v2_porter_demand_not_completed_reason_text, "field 'textViewNotCompletedReason'");
    unbinder.notCompletedReasonTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotCompletedReasonTextClick();
      }
    });
    // The save button has no activity field, so the unbinder's reference is the only handle kept
    // for it and only its click method is bound.
    view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_save_button, "method 'onSaveButtonClick'");
    unbinder.saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Single use: unbind clears target, and a second call throws.
   */
  protected static class InnerUnbinder<T extends PorterDemandEditActivity> implements Unbinder {
    private T target;

    View statusTextView;

    View notCompletedReasonTextView;

    View saveButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a repeat call, which would otherwise run unbind(T) again after target has
      // been nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, then detaches the three click listeners; a subclass
     * can override this to clear more.
     */
    protected void unbind(T target) {
      target.textViewNotifierPersonnel = null;
      target.textViewPorterNo = null;
      target.textViewPorterType = null;
      target.textViewFromLocation = null;
      target.textViewToLocation = null;
      target.textViewDemandDate = null;
      target.textViewPlannedDate = null;
      target.textViewStartDate = null;
      target.textViewEndDate = null;
      target.textViewDueDate = null;
      target.textViewEstimatedTime = null;
      target.textViewPriority = null;
      target.textViewNote = null;
      target.textViewAssignedPersonnelName = null;
      target.textViewStatus = null;
      target.layoutNotCompletedReason = null;
      target.textViewNotCompletedReason = null;

      // Listeners are removed through the stored views, because the activity fields were just
      // nulled and the save button never had a field.
      statusTextView.setOnClickListener(null);
      notCompletedReasonTextView.setOnClickListener(null);
      saveButtonView.setOnClickListener(null);
    }
  }
}
