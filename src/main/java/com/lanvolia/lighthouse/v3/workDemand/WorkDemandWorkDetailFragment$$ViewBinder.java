/*
 * Looks up the work detail fragment's icon image, name text and property list views in the given
 * source and stores them in the fragment's fields. The returned unbinder sets those fields back to
 * null. Subclasses can override createUnbinder and InnerUnbinder.unbind to add their own bindings.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvolia.core.ui.BordaRecyclerView;
import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.lighthouse.R;

public class WorkDemandWorkDetailFragment$$ViewBinder<T extends WorkDemandWorkDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each lookup throws, naming the field, if the view is missing or if castView finds a view of
    // the wrong type.
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_detail_work_icon_image, "field 'imageViewWorkIcaon'");
    target.imageViewWorkIcaon = finder.castView(view, R.id.fragment_v3_work_demand_work_detail_work_icon_image, "field 'imageViewWorkIcaon'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_detail_work_name_text, "field 'textViewWorkName'");
    target.textViewWorkName = finder.castView(view, R.id.fragment_v3_work_demand_work_detail_work_name_text, "field 'textViewWorkName'");
    view = finder.findRequiredView(source, R.id.fragment_v3_work_demand_work_detail_property_list_recycler_view, "field 'recyclerViewWorkDemandPropertyList'");
    target.recyclerViewWorkDemandPropertyList = finder.castView(view, R.id.fragment_v3_work_demand_work_detail_property_list_recycler_view, "field 'recyclerViewWorkDemandPropertyList'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WorkDemandWorkDetailFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first unbind makes a second call throw instead of nulling the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that receives the still-set target before unbind() drops it.
     */
    protected void unbind(T target) {
      target.imageViewWorkIcaon = null;
      target.textViewWorkName = null;
      target.recyclerViewWorkDemandPropertyList = null;
    }
  }
}
