/*
 * Connects PorterDemandNewActivity's layout to its fields and click handlers through ButterKnife.
 * bind resolves each required view from source by id, casts it into the matching field of target,
 * and for five clickable fields plus the save button installs a DebouncingOnClickListener that
 * calls the handler. Those six views are recorded in an InnerUnbinder. The returned unbinder
 * undoes all of it once: unbind clears the fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.lanvolia.lighthouse.v2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvolia.lighthouse.R;

/**
 * The type parameter T lets the same binder serve PorterDemandNewActivity or a subclass, since
 * every field and handler it touches is reached through T.
 */
public class PorterDemandNewActivity$$ViewBinder<T extends PorterDemandNewActivity> implements ViewBinder<T>
{
    /**
     * Views are bound in layout order. findRequiredView fails with an exception naming the
     * description string when the id is absent from source, so a layout missing any of these ids
     * stops binding partway, with the earlier fields already set.
     */
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string only feeds error messages from findRequiredView and castView;
        // castView also fails when the view is not of the field's declared type.
        view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_new_requested_personnel_text, "field 'textViewRequestedPersonnel'");
        target.textViewRequestedPersonnel = finder.castView(view, R.id.activity_v2_porter_demand_new_requested_personnel_text, "field 'textViewRequestedPersonnel'");
        view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_new_status_text, "field 'textViewStatus'");
        target.textViewStatus = finder.castView(view, R.id.activity_v2_porter_demand_new_status_text, "field 'textViewStatus'");
        view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_new_porter_type_text, "field 'textViewPorterType' and method 'onPorterTypeTextClick'");
        target.textViewPorterType = finder.castView(view, R.id.activity_v2_porter_demand_new_porter_type_text, "field 'textViewPorterType'");
        // Clickable views are kept in the unbinder because unbind needs them to remove listeners
        // after the target's fields are nulled. The requested personnel view, the status view and
        // the two edit texts have no handler and are not kept.
        unbinder.porterTypeView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables after a previous
        // click, so a double tap runs onPorterTypeTextClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onPorterTypeTextClick();
            }});
        view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_new_from_location_text, "field 'textViewFromLocation' and method 'onFromLocationTextClick'");
        target.textViewFromLocation = finder.castView(view, R.id.activity_v2_porter_demand_new_from_location_text, "field 'textViewFromLocation'");
        unbinder.fromLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onFromLocationTextClick();
            }});
        view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_new_to_location_text, "field 'textViewToLocation' and method 'onToLocationTextClick'");
        target.textViewToLocation = finder.castView(view, R.id.activity_v2_porter_demand_new_to_location_text, "field 'textViewToLocation'");
        unbinder.toLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onToLocationTextClick();
            }});
        view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_new_planned_date_text, "field 'textViewPlannedDate' and method 'onPlannedDateTextClick'");
        target.textViewPlannedDate = finder.castView(view, R.id.activity_v2_porter_demand_new_planned_date_text, "field 'textViewPlannedDate'");
        unbinder.plannedDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onPlannedDateTextClick();
            }});
        view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_new_estimated_time_edit_text, "field 'editTextEstimatedTime'");
        target.editTextEstimatedTime = finder.castView(view, R.id.activity_v2_porter_demand_new_estimated_time_edit_text, "field 'editTextEstimatedTime'");
        view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_new_priority_text, "field 'textViewPriority' and method 'onPriorityTextClick'");
        target.textViewPriority = finder.castView(view, R.id.activity_v2_porter_demand_new_priority_text, "field 'textViewPriority'");
        unbinder.priorityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onPriorityTextClick();
            }});
        view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_new_note_edit_text, "field 'editTextNote'");
        target.editTextNote = finder.castView(view, R.id.activity_v2_porter_demand_new_note_edit_text, "field 'editTextNote'");
        // The save button has no field on the activity; its view is kept only so the listener can
        // be detached later.
        view = finder.findRequiredView(source, R.id.activity_v2_porter_demand_new_save_button, "method 'onSaveButtonClick'");
        unbinder.saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onSaveButtonClick();
            }});
        return unbinder;
    }

    /**
     * This overridable hook lets a subclass binder supply its own InnerUnbinder subclass that
     * clears extra bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PorterDemandNewActivity> implements Unbinder
    {
        /**
         * Non-null until the first unbind and null afterwards, which is how a second unbind call
         * is detected.
         */
        private T target;

        View porterTypeView;
        View fromLocationView;
        View toLocationView;
        View plannedDateView;
        View priorityView;
        View saveView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final so the once-only check cannot be bypassed; subclasses extend unbind(T) instead.
         */
        public final void unbind() {
            if(target == null)
                throw new IllegalStateException("Bindings already cleared.");

            unbind(target);
            target = null;
        }

        /**
         * Nulls the same fields bind assigned and sets each stored clickable view's listener to
         * null, so those views stop holding listeners that reference the activity.
         */
        protected void unbind(T target) {
            target.textViewRequestedPersonnel = null;
            target.textViewStatus = null;
            porterTypeView.setOnClickListener(null);
            target.textViewPorterType = null;
            fromLocationView.setOnClickListener(null);
            target.textViewFromLocation = null;
            toLocationView.setOnClickListener(null);
            target.textViewToLocation = null;
            plannedDateView.setOnClickListener(null);
            target.textViewPlannedDate = null;
            target.editTextEstimatedTime = null;
            priorityView.setOnClickListener(null);
            target.textViewPriority = null;
            target.editTextNote = null;
            saveView.setOnClickListener(null);
        }
    }
}
