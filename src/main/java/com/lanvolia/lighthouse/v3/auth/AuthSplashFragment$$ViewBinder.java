/*
 * Binds the three views of an AuthSplashFragment from a source to its fields and returns an
 * unbinder that later clears those fields. bind looks up each view by id, casts it to the field's
 * type and assigns it, and the InnerUnbinder keeps the target so that it can be unbound exactly
 * once.
 */
package com.lanvolia.lighthouse.v3.auth;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvolia.core.ui.BordaCircleImageView;
import com.lanvolia.lighthouse.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class AuthSplashFragment$$ViewBinder<T extends AuthSplashFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and only keeps the target, so it can undo
    // whichever fields bind sets.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails when the id is missing, and the quoted field description is what
    // names the culprit in that failure.
    view = finder.findRequiredView(source, R.id.fragment_v3_auth_splash_icon_image, "field 'imageViewIcon'");
    target.imageViewIcon = finder.castView(view, R.id.fragment_v3_auth_splash_icon_image, "field 'imageViewIcon'");
    view = finder.findRequiredView(source, R.id.fragment_v3_auth_splash_logo_image, "field 'imageViewLogo'");
    target.imageViewLogo = finder.castView(view, R.id.fragment_v3_auth_splash_logo_image, "field 'imageViewLogo'");
    view = finder.findRequiredView(source, R.id.fragment_v3_auth_splash_loading_spin_kit_view, "field 'spinKitViewLoading'");
    target.spinKitViewLoading = finder.castView(view, R.id.fragment_v3_auth_splash_loading_spin_kit_view, "field 'spinKitViewLoading'");
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can return its own InnerUnbinder that also clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AuthSplashFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the target is dropped after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Drops the fragment's references to its views so they are not held after unbinding.
     */
    protected void unbind(T target) {
      target.imageViewIcon = null;
      target.imageViewLogo = null;
      target.spinKitViewLoading = null;
    }
  }
}
