/*
 * Wires the work-detail tab fragment's floating action menu and its six action buttons into that
 * fragment. bind first lets the parent binder attach the parent's views. It then looks up each
 * view by id, stores the menu and five of the buttons in the fragment's fields, and gives each
 * button a click listener that calls the matching fragment method. Every clickable view is also
 * kept in the InnerUnbinder so that unbind, which must follow bind, can release the parent
 * bindings, detach every listener and drop every reference set here.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lanvolia.core.ui.BordaFloatingActionButton;
import com.lanvolia.core.ui.BordaFloatingActionMenu;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.core.BaseTabFragment$$ViewBinder;

public class WorkDemandWorkDetailTabFragment$$ViewBinder<T extends WorkDemandWorkDetailTabFragment> extends BaseTabFragment$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Parent views are bound before this class's own. The cast to this class's InnerUnbinder
        // holds only when super.bind returns the unbinder that createUnbinder below builds.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
        // findRequiredView throws an exception naming the quoted field when the layout has no view
        // with this id. castView fails the same way if the view is not of the field's type, so a
        // layout change shows up at bind time rather than as a later null.
        View actionMenuView = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_detail_tab_action_menu, "field 'actionMenu'");
        target.actionMenu = finder.castView(actionMenuView, R.id.fragment_v3_work_demand_work_detail_tab_action_menu, "field 'actionMenu'");
        View view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_detail_tab_request_suspension_button, "field 'buttonRequestSuspension' and method 'onRequestSuspensionButtonClick'");
        target.buttonRequestSuspension = finder.castView(view, R.id.fragment_v3_work_demand_work_detail_tab_request_suspension_button, "field 'buttonRequestSuspension'");
        unbinder.view2131821213 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous click has
        // been handled, so a quick double tap does not start the same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRequestSuspensionButtonClick();
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_detail_tab_request_extra_time_button, "field 'buttonRequestExtraTime' and method 'onRequestExtraTimeButtonClick'");
        target.buttonRequestExtraTime = finder.castView(view, R.id.fragment_v3_work_demand_work_detail_tab_request_extra_time_button, "field 'buttonRequestExtraTime'");
        unbinder.view2131821214 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRequestExtraTimeButtonClick();
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_detail_tab_change_status_button, "field 'buttonChangeStatus' and method 'onChangeStatusButtonClick'");
        target.buttonChangeStatus = finder.castView(view, R.id.fragment_v3_work_demand_work_detail_tab_change_status_button, "field 'buttonChangeStatus'");
        unbinder.view2131821215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeStatusButtonClick();
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_detail_tab_assign_to_me_button, "field 'buttonAssignToMe' and method 'onAssignToMeButtonClick'");
        target.buttonAssignToMe = finder.castView(view, R.id.fragment_v3_work_demand_work_detail_tab_assign_to_me_button, "field 'buttonAssignToMe'");
        unbinder.view2131821218 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAssignToMeButtonClick();
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_detail_tab_assign_to_personnel_button, "field 'buttonAssignToPersonnel' and method 'onAssignToPersonnelButtonClick'");
        target.buttonAssignToPersonnel = finder.castView(view, R.id.fragment_v3_work_demand_work_detail_tab_assign_to_personnel_button, "field 'buttonAssignToPersonnel'");
        unbinder.view2131821217 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAssignToPersonnelButtonClick();
            }
        });
        // The add-photo button gets only a listener and the fragment keeps no field for it, so the
        // unbinder's reference is the only handle used to detach it.
        view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_detail_tab_add_photo_button, "method 'onAddPhotoButtonClick'");
        unbinder.view2131821216 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddPhotoButtonClick();
            }
        });
        return unbinder;
    }

    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends WorkDemandWorkDetailTabFragment> extends BaseTabFragment$$ViewBinder.InnerUnbinder<T> {

        /**
         * Each of these holds one clicked view from bind so that unbind can remove its listener.
         * Which button each name belongs to is fixed by the assignments in bind, not by the order
         * of these declarations.
         */
        View view2131821213;
        View view2131821214;
        View view2131821215;
        View view2131821217;
        View view2131821218;
        View view2131821216;

        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbind(T target) {
            // Parent bindings are released first. Each listener is cleared before its view
            // reference is dropped, because after that the view can no longer be reached from
            // here.
            super.unbind(target);
            target.actionMenu = null;
            view2131821213.setOnClickListener(null);
            view2131821213 = null;
            target.buttonRequestSuspension = null;
            view2131821214.setOnClickListener(null);
            view2131821214 = null;
            target.buttonRequestExtraTime = null;
            view2131821215.setOnClickListener(null);
            view2131821215 = null;
            target.buttonChangeStatus = null;
            view2131821218.setOnClickListener(null);
            view2131821218 = null;
            target.buttonAssignToMe = null;
            view2131821217.setOnClickListener(null);
            view2131821217 = null;
            target.buttonAssignToPersonnel = null;
            view2131821216.setOnClickListener(null);
            view2131821216 = null;
        }
    }
}
