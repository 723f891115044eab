package com.lanvolia.lighthouse.v3.core;

import android.support.annotation.CallSuper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvolia.lighthouse.R;

/**
 * Binds the tab layout and the pager. Both ids are required in every subclass layout.
 */
public class BaseTabFragment$$ViewBinder<T extends BaseTabFragment> implements ViewBinder<T> {
  @CallSuper
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created through the overridable factory so subclass binders can supply their own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_v3_base_tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.fragment_v3_base_tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.fragment_v3_base_tab_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.fragment_v3_base_tab_pager, "field 'viewPager'");
    return unbinder;
  }

  /**
   * Override this method if you want a binder to support your subclasses.
   * Do not create an unbinder. Use {@code super.createUnbinder(target)} to construct your subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
  }

  public static class InnerUnbinder<T extends BaseTabFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Override this method if you want a binder to support your base subclass.
     *
     * DO NOT put your unbind code in this method. Override {@code protected} {@link #unbind(Object)} instead.
     */
    @CallSuper
    @Override
    public final void unbind() {
      // A second unbind() fails, because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Unbind views for a particular class. Override this method (with calls to {@code super}) when extending a base
     * class for your activity or fragment.
     */
    protected void unbind(T target) {
      // Clears both views, so the fragment holds no reference to them.
      target.tabLayout = null;
      target.viewPager = null;
    }
  }
}
