/*
 * Shows spinner items as a list in an untitled dialog with a transparent window background. When
 * an item is picked, it hands the item to a listener and then dismisses the dialog. onCreateDialog
 * inflates the subclass layout and finds its recycler view. It then lets the subclass prepare the
 * view and fills the list from getItemList through updateItemList. Subclasses supply the layout,
 * the recycler id, the items, the adapter and any extra view setup, and their adapters call
 * setSelectedItem on a click.
 */
package com.lanvolia.core.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

public abstract class BordaSpinnerListDialog extends DialogFragment
{
  private BordaRecyclerView recyclerViewItems;

  private BordaRecyclerAdapter recyclerViewAdapter;

  private SpinnerDialogItemSelectListener itemSelectListener;

  /**
   * SOFT_INPUT_STATE_HIDDEN asks the window to keep the soft keyboard closed when the dialog gains
   * focus, so a text field in the layout does not open it at once.
   */
  private void hideKeyboard()

  {
    getDialog().getWindow()
               .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
  }

  protected void setSelectedItem(BordaSpinnerItem item)
  {
    // A dialog rebuilt with a recreated activity has lost its listener. Its tag holds the id of
    // its spinner, which takes the pick instead.
    if(itemSelectListener == null && getActivity() != null)
    {
      // The tag must be the spinner's view id written in decimal; a null or non-numeric tag makes
      // parseInt throw NumberFormatException.
      View spinner = getActivity().findViewById(Integer.parseInt(getTag()));
      if(spinner instanceof SpinnerDialogItemSelectListener)
      {
        itemSelectListener = (SpinnerDialogItemSelectListener) spinner;
      }
    }

    if(itemSelectListener != null)
    {
      itemSelectListener.onItemSelected(item);
    }

    // The dialog is dismissed even when no listener could be found, so the pick is dropped rather
    // than leaving the dialog open.
    getDialog().dismiss();
  }

  /**
   * The first call builds the adapter through createAdapter and attaches it. Later calls, such as
   * filtered results, only swap the items, so the adapter kind chosen from the first list stays
   * for the life of the view.
   */
  protected void updateItemList(List itemList)
  {
    if(recyclerViewAdapter != null)
    {
      recyclerViewAdapter.updateItems(itemList);
    }
    else
    {
      recyclerViewAdapter = createAdapter(itemList);
      recyclerViewItems.setAdapter(recyclerViewAdapter);
    }
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState)
  {
    //hide keyboard
    hideKeyboard();

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @SuppressLint("InflateParams")
  @NonNull @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    LayoutInflater inflater = LayoutInflater.from(getActivity());

    Dialog dialog = new Dialog(getActivity());

    View view = inflater.inflate(getLayoutResourceId(), null);

    // Cleared so a rebuilt dialog creates a new adapter for the newly inflated recycler view
    // instead of updating one attached to the previous view.
    recyclerViewAdapter = null;

    recyclerViewItems = (BordaRecyclerView) view.findViewById(getRecyclerViewId());
    recyclerViewItems.setLayoutManager(new LinearLayoutManager(getActivity()));

    // Subclass setup runs on the inflated view before the first fill and before the view becomes
    // the dialog content.
    initializeView(view);

    updateItemList(getItemList());

    // requestFeature has to run before setContentView, because Android throws if a window feature
    // is requested after content is added.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    // A transparent background (color 0) leaves only the inflated layout's own background visible.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setContentView(view);

    return dialog;
  }

  /**
   * The listener is held only in this field and is not saved with the fragment, which is why
   * setSelectedItem can fall back to the spinner found by tag.
   */
  public void setItemSelectListener(SpinnerDialogItemSelectListener itemSelectListener)
  {
    this.itemSelectListener = itemSelectListener;
  }

  protected abstract int getLayoutResourceId();

  protected abstract int getRecyclerViewId();

  protected abstract List getItemList();

  protected abstract BordaRecyclerAdapter createAdapter(List itemList);

  protected abstract void initializeView(View view);

  public interface SpinnerDialogItemSelectListener
  {
    void onItemSelected(BordaSpinnerItem item);
  }
}
