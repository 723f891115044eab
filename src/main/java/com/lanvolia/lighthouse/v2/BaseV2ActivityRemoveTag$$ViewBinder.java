/*
 * Connects a BaseV2ActivityRemoveTag to its layout. bind finds the keyword field, the info panel
 * and the info list, and stores them on the target. It also finds three buttons and routes their
 * clicks through debouncing listeners to the target's search, remove-tag and barcode methods. The
 * returned InnerUnbinder keeps the button views so unbind can null the three target fields and
 * detach every listener, and it refuses a second unbind.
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

public class BaseV2ActivityRemoveTag$$ViewBinder<T extends BaseV2ActivityRemoveTag> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each required view must exist in the source and be of the cast type; otherwise the lookup
    // fails with an error that names the id and the field.
    target.editTextKeyword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.activity_v2_base_remove_tag_keyword_edit_text, "field 'editTextKeyword'"), R.id.activity_v2_base_remove_tag_keyword_edit_text, "field 'editTextKeyword'");
    target.layoutInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_v2_base_remove_tag_info_layout, "field 'layoutInfo'"), R.id.activity_v2_base_remove_tag_info_layout, "field 'layoutInfo'");
    // The info list must be a DynamicListView from listviewanimations, because the target later
    // gives it an animation-wrapped adapter.
    target.listViewInfo = (DynamicListView) finder.castView((View) finder.findRequiredView(source, R.id.activity_v2_base_remove_tag_info_list, "field 'listViewInfo'"), R.id.activity_v2_base_remove_tag_info_list, "field 'listViewInfo'");
    // The button views exist only here on the unbinder, since the target keeps no references to
    // them.
    unbinder.searchButton = finder.findRequiredView(source, R.id.activity_v2_base_remove_tag_search_button, "method 'onSearchButtonClick'");
    unbinder.searchButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onSearchButtonClick();
      }
    });
    // Clicks on the remove button reach onRemoveTagButtonClick, which starts the
    // confirm-then-password flow.
    unbinder.removeTagButton = finder.findRequiredView(source, R.id.activity_v2_base_remove_tag_remove_button, "method 'onRemoveTagButtonClick'");
    unbinder.removeTagButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onRemoveTagButtonClick();
      }
    });
    unbinder.readProtocolNoButton = finder.findRequiredView(source, R.id.activity_v2_base_remove_tag_read_protocol_no_button, "method 'onReadProtocolNo'");
    unbinder.readProtocolNoButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onReadProtocolNo();
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BaseV2ActivityRemoveTag> implements Unbinder {
    private T target;

    View searchButton;

    View removeTagButton;

    View readProtocolNoButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran. Because this method is final, the check precedes
      // any subclass unbind(T).
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Nulls the target's three view fields, so the activity no longer refers to the cleared
      // layout.
      target.editTextKeyword = null;
      target.layoutInfo = null;
      target.listViewInfo = null;

      // Detaching the listeners drops the anonymous click handlers, each of which captures the
      // target.
      searchButton.setOnClickListener(null);
      removeTagButton.setOnClickListener(null);
      readProtocolNoButton.setOnClickListener(null);
    }
  }
}
