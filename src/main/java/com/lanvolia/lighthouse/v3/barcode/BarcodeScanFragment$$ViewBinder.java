/*
 * Binds the scan-prompt text view and the barcode scanner view of a BarcodeScanFragment to its
 * fields, and returns an unbinder that clears them. Each view is looked up by id as required, cast
 * to the field type and assigned. The InnerUnbinder remembers the target and nulls the fields
 * exactly once.
 */
package com.lanvolia.lighthouse.v3.barcode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.lighthouse.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class BarcodeScanFragment$$ViewBinder<T extends BarcodeScanFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id or a wrong view type fails the bind, and the quoted field description
    // identifies the field in the failure.
    view = finder.findRequiredView(source, R.id.fragment_v3_barcode_scan_scan_text_view, "field 'textViewScanText'");
    target.textViewScanText = finder.castView(view, R.id.fragment_v3_barcode_scan_scan_text_view, "field 'textViewScanText'");
    view = finder.findRequiredView(source, R.id.fragment_v3_barcode_scan_barcode_view, "field 'barcodeView'");
    target.barcodeView = finder.castView(view, R.id.fragment_v3_barcode_scan_barcode_view, "field 'barcodeView'");
    return unbinder;
  }

  /**
   * Subclass binders can override this to return an unbinder that also clears their own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BarcodeScanFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, since the target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Releases both view references so the fragment no longer holds views after they are torn
     * down.
     */
    protected void unbind(T target) {
      target.textViewScanText = null;
      target.barcodeView = null;
    }
  }
}
