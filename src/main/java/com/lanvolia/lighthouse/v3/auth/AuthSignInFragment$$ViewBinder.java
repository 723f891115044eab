/*
 * Binds AuthSignInFragment's annotated fields to views found by id in the given source, and routes
 * clicks on the login button to onLoginButtonClick. bind returns an InnerUnbinder that keeps the
 * button view, so unbind can null the fields and detach the listener; a second unbind throws. Each
 * findRequiredView call fails when the id is missing from the layout, naming the field or method
 * in its message.
 */
package com.lanvolia.lighthouse.v3.auth;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvolia.core.ui.BordaFloatEditText;
import com.lanvolia.lighthouse.R;

public class AuthSignInFragment$$ViewBinder<T extends AuthSignInFragment>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.txt_server, "field 'textServer'");
    target.textServer = finder.castView(view, R.id.txt_server, "field 'textServer'");
    view = finder.findRequiredView(source, R.id.txt_username, "field 'textUsername'");
    target.textUsername = finder.castView(view, R.id.txt_username, "field 'textUsername'");
    view = finder.findRequiredView(source, R.id.txt_password, "field 'textPassword'");
    target.textPassword = finder.castView(view, R.id.txt_password, "field 'textPassword'");
    view = finder.findRequiredView(source, R.id.fragment_v3_auth_sign_in_logo, "field 'imageViewLogo'");
    target.imageViewLogo = finder.castView(view, R.id.fragment_v3_auth_sign_in_logo, "field 'imageViewLogo'");
    // Kept on the unbinder because no fragment field holds the button, and unbind needs it to
    // remove the listener.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onLoginButtonClick'");
    unbinder.loginButtonView = view;
    // The debouncing listener drops further clicks until the first has been handled, so a quick
    // double tap does not sign in twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AuthSignInFragment> implements Unbinder {
    private T target;

    View loginButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.textServer = null;
      target.textUsername = null;
      target.textPassword = null;
      target.imageViewLogo = null;
      loginButtonView.setOnClickListener(null);
      loginButtonView = null;
    }
  }
}
