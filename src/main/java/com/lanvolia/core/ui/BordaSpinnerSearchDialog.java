/*
 * Searchable picker dialog. The full item list is stored in the fragment arguments as a
 * Serializable. Each edit in the keyword field filters that stored list and passes the matches to
 * updateItemList. The adapter is chosen from the first list shown: an expandable adapter when its
 * first item is expandable, otherwise a plain one. A click in either adapter calls
 * setSelectedItem, which notifies the spinner and closes the dialog.
 */
package com.lanvolia.core.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanvolia.core.ui.viewholder.BordaSearchSpinnerItemViewHolder;
import com.lanvolia.core.ui.viewholder.BordaSearchSpinnerItemViewHolderExpandable;
import com.lanvolia.core.util.ListUtil;
import com.lanvolia.core.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BordaSpinnerSearchDialog extends BordaSpinnerListDialog
{
  private static final String KEY_ITEMS = "key_items";

  public static BordaSpinnerSearchDialog newInstance(List<BordaSpinnerItem> itemList)
  {
    Bundle bundle = new Bundle();
    BordaSpinnerSearchDialog searchableListDialog = new BordaSpinnerSearchDialog();

    // The list object itself must implement Serializable, such as an ArrayList, or this cast
    // throws ClassCastException.
    bundle.putSerializable(KEY_ITEMS, (Serializable) itemList);

    searchableListDialog.setArguments(bundle);

    return searchableListDialog;
  }

  /**
   * Only the first item is inspected, so a list is treated as wholly expandable or wholly plain.
   * An empty list gets the plain adapter.
   */
  private boolean isExpandable(List<BordaSpinnerItem> itemList)
  {
    return itemList.size() > 0 && itemList.get(0) instanceof BordaSpinnerItemExpandable;
  }

  private void setSearchListener(View view)
  {
    BordaFloatEditText searchText = (BordaFloatEditText) view.findViewById(R.id
                                                                           .layout_borda_search_spinner_dialog_keyword_text);
    searchText.getEditText().addTextChangedListener(new TextWatcher()
    {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {
        //not needed
      }

      @Override public void onTextChanged(CharSequence s, int start,
                                          int before, int count)
      {
        //not needed
      }

      // Every keystroke rescans the whole stored list rather than the matches currently shown.
      // Deleting characters therefore widens the results again.
      @Override public void afterTextChanged(Editable s)
      {
        String keyword = s.toString();

        List<BordaSpinnerItem> itemList = (List<BordaSpinnerItem>) getArguments().getSerializable(KEY_ITEMS);

        List<BordaSpinnerItem> matchItemList;

        // An empty or null keyword restores the full, unfiltered list.
        if(StringUtil.isNullOrEmpty(keyword))
        {
          matchItemList = itemList;
        }
        else
        {
          matchItemList = new ArrayList<>();

          for(BordaSpinnerItem item : itemList)
          {
            if(StringUtil.contains(item.getSpinnerValue(), keyword))
            {
              matchItemList.add(item);
            }
          }
        }

        // This reuses the adapter built when the dialog was created, so filtered results keep the
        // adapter kind chosen from the full list.
        updateItemList(matchItemList);
      }
    });
  }

  @Override protected int getLayoutResourceId()
  {
    return R.layout.layout_borda_spinner_search_dialog;
  }

  @Override protected int getRecyclerViewId()
  {
    return R.id.layout_borda_search_spinner_dialog_items_recycler;
  }

  @Override protected List getItemList()
  {
    return (List) getArguments().getSerializable(KEY_ITEMS);
  }

  @Override protected BordaRecyclerAdapter createAdapter(List itemList)
  {
    BordaRecyclerAdapter adapter;

    if(isExpandable(itemList))
    {
      List<BordaSpinnerItemExpandable> expandableItemList = ListUtil.cast(itemList);

      // Expandable rows use their own item layout and view holder, and the holders share one
      // expander built around this adapter.
      adapter = new BordaRecyclerAdapterExpandable<BordaSpinnerItemExpandable>(expandableItemList)
      {
        @Override protected int getLayoutResourceId()
        {
          return R.layout.layout_entity_borda_search_spinner_item_expandable;
        }

        @Override protected void onItemClick(BordaSpinnerItemExpandable item,
          View view, int position)
        {
          BordaSpinnerSearchDialog.this.setSelectedItem(item);
        }

        @Override protected BordaRecyclerViewHolderExpandable<BordaSpinnerItemExpandable> createExpandableHolder(
          View itemView, int viewType,
          BordaRecyclerViewHolderExpander<BordaSpinnerItemExpandable> expander)
        {
          return new BordaSearchSpinnerItemViewHolderExpandable(itemView, expander);
        }

        @Override protected BordaRecyclerViewHolderExpander<BordaSpinnerItemExpandable> createExpander()
        {
          return new BordaRecyclerViewHolderExpander<>(this);
        }
      };
    }
    else
    {
      // Plain rows use a single layout and holder; the generic type is BordaSpinnerItem, which is
      // the element type of the raw list.
      adapter = new BordaRecyclerAdapter<BordaSpinnerItem>(itemList)
      {
        @Override protected int getLayoutResourceId()
        {
          return R.layout.layout_entity_borda_search_spinner_item;
        }

        @Override protected BordaRecyclerViewHolder<BordaSpinnerItem> createHolder(View itemView,
          int viewType)
        {
          return new BordaSearchSpinnerItemViewHolder(itemView);
        }

        @Override protected void onItemClick(BordaSpinnerItem item, View view, int position)
        {
          BordaSpinnerSearchDialog.this.setSelectedItem(item);
        }
      };
    }

    return adapter;
  }

  /**
   * Called by the base class before the first fill, which attaches the keyword watcher to the
   * search field in the inflated view.
   */
  @Override protected void initializeView(View view)
  {
    setSearchListener(view);
  }
}
