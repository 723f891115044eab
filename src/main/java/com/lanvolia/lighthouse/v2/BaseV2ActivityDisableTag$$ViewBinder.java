/*
 * Binds the views and click handlers of BaseV2ActivityDisableTag: bind looks up each required view
 * by id through the Finder, casts three of them into the target's fields and wires four buttons to
 * the target's click methods. The returned InnerUnbinder keeps the four button views so that
 * unbind can later null the fields and detach the listeners, and it can be used only once.
 */
package com.lanvolia.lighthouse.v2;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvolia.lighthouse.R;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

public class BaseV2ActivityDisableTag$$ViewBinder<T extends BaseV2ActivityDisableTag> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each button view can be recorded on it as soon as its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description is passed to findRequiredView and castView so that a missing id or a
    // wrong view type reports which field failed.
    view = finder.findRequiredView(source, R.id.activity_v2_base_disable_tag_keyword_edit_text, "field 'editTextKeyword'");
    target.editTextKeyword = (EditText) finder.castView(view, R.id.activity_v2_base_disable_tag_keyword_edit_text, "field 'editTextKeyword'");
    view = finder.findRequiredView(source, R.id.activity_v2_base_disable_tag_info_layout, "field 'layoutInfo'");
    target.layoutInfo = (LinearLayout) finder.castView(view, R.id.activity_v2_base_disable_tag_info_layout, "field 'layoutInfo'");
    view = finder.findRequiredView(source, R.id.activity_v2_base_disable_tag_info_list, "field 'listViewInfo'");
    target.listViewInfo = (DynamicListView) finder.castView(view, R.id.activity_v2_base_disable_tag_info_list, "field 'listViewInfo'");
    view = finder.findRequiredView(source, R.id.activity_v2_base_disable_tag_search_button, "method 'onSearchButtonClick'");
    unbinder.searchButtonView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so one tap calls
    // the target's handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_v2_base_disable_tag_disable_button, "method 'onDisableTagButtonClick'");
    unbinder.disableButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisableTagButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_v2_base_disable_tag_disable_unassigned_tag_button, "method 'onSleepUnassignedTagButtonClick'");
    unbinder.disableUnassignedTagButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSleepUnassignedTagButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_v2_base_disable_tag_read_barcode_button, "method 'onReadBarcodeButtonClick'");
    unbinder.readBarcodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadBarcodeButtonClick();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass with extra bindings
   * to clear.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BaseV2ActivityDisableTag> implements Unbinder {
    /**
     * Non-null while bindings are live; unbind sets it to null, and that null is the sign that
     * unbinding already happened.
     */
    private T target;

    View searchButtonView;

    View disableButtonView;

    View disableUnassignedTagButtonView;

    View readBarcodeButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the three view fields on the target and removes the click listeners from the four
     * buttons saved during bind, so the activity's click methods can no longer be reached through
     * them.
     */
    protected void unbind(T target) {
      target.editTextKeyword = null;
      target.layoutInfo = null;
      target.listViewInfo = null;

      searchButtonView.setOnClickListener(null);
      disableButtonView.setOnClickListener(null);
      disableUnassignedTagButtonView.setOnClickListener(null);
      readBarcodeButtonView.setOnClickListener(null);
    }
  }
}
