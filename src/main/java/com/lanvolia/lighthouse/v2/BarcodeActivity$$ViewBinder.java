/*
 * Looks up the two required views of a BarcodeActivity by id, casts them and stores them in its
 * layoutContainer and barcodeView fields. It returns an unbinder that later sets both fields back
 * to null.
 */
package com.lanvolia.lighthouse.v2;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvolia.lighthouse.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class BarcodeActivity$$ViewBinder<T extends BarcodeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
    view = (View) finder.findRequiredView(source, R.id.activity_barcode_read_container_layout, "field 'layoutContainer'");
    target.layoutContainer = (RelativeLayout) finder.castView(view, R.id.activity_barcode_read_container_layout, "field 'layoutContainer'");
    view = (View) finder.findRequiredView(source, R.id.activity_barcode_read_barcode_view, "field 'barcodeView'");
    target.barcodeView = (DecoratedBarcodeView) finder.castView(view, R.id.activity_barcode_read_barcode_view, "field 'barcodeView'");
    return unbinder;
  }

  /**
   * Subclasses may override this to return their own InnerUnbinder whose unbind(T) clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BarcodeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works once: the first call clears the fields and drops the target, so a second call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.layoutContainer = null;
      target.barcodeView = null;
    }
  }
}
