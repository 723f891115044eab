/*
 * Connects BeaconActivity's image and text fields to their views by resource id through the
 * Finder, and returns an unbinder that later sets both fields back to null. The unbinder works
 * only once.
 */
package com.lanvolia.lighthouse.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvolia.lighthouse.R;

public class BeaconActivity$$ViewBinder<T extends BeaconActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails if the id is missing from the source. The quoted description names the
    // field in that failure, and in a failed cast.
    view = finder.findRequiredView(source, R.id.activity_v2_beacon_image, "field 'imageViewAction'");
    target.imageViewAction = finder.castView(view, R.id.activity_v2_beacon_image, "field 'imageViewAction'");
    view = finder.findRequiredView(source, R.id.activity_v2_beacon_text, "field 'textViewDirective'");
    target.textViewDirective = finder.castView(view, R.id.activity_v2_beacon_text, "field 'textViewDirective'");
    return unbinder;
  }

  /**
   * A subclass can override this factory to return an unbinder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BeaconActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after clearing, so a second unbind call hits this check and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Override this to clear more fields.
     */
    protected void unbind(T target) {
      target.imageViewAction = null;
      target.textViewDirective = null;
    }
  }
}
