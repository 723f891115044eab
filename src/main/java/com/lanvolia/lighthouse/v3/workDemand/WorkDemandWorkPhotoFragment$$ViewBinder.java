/*
 * Binds the photo fragment's page indicator and view pager to its fields, and returns an unbinder
 * that clears them again. bind looks up both views and fails at bind time if either one is missing
 * or of the wrong type.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvolia.lighthouse.R;
import com.viewpagerindicator.CirclePageIndicator;

public class WorkDemandWorkPhotoFragment$$ViewBinder<T extends WorkDemandWorkPhotoFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_photo_page_indicator, "field 'photoPageIndicator'");
        target.photoPageIndicator = finder.castView(view, R.id.fragment_v3_work_demand_work_photo_page_indicator, "field 'photoPageIndicator'");
        view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_photo_view_pager, "field 'photoViewPager'");
        target.photoViewPager = finder.castView(view, R.id.fragment_v3_work_demand_work_photo_view_pager, "field 'photoViewPager'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends WorkDemandWorkPhotoFragment> implements Unbinder {

        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call is rejected. target is nulled after the first call, which is
            // how a repeated call is detected.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        /**
         * Subclasses can override this hook to clear more fields, while the final unbind above
         * keeps the already-cleared check in one place.
         */
        protected void unbind(T target) {
            target.photoPageIndicator = null;
            target.photoViewPager = null;
        }
    }
}
