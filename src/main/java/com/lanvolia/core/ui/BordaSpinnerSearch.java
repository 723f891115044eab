/*
 * Spinner whose picker is the searchable dialog. The constructors only pass through to
 * BordaSpinnerList, and createListDialog hands the items to BordaSpinnerSearchDialog.newInstance,
 * so the list is kept in the dialog's arguments.
 */
package com.lanvolia.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

public class BordaSpinnerSearch extends BordaSpinnerList<BordaSpinnerSearchDialog>
{
  public BordaSpinnerSearch(Context context)
  {
    super(context);
  }

  public BordaSpinnerSearch(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public BordaSpinnerSearch(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  @Override protected BordaSpinnerSearchDialog createListDialog(List itemList)
  {
    return BordaSpinnerSearchDialog.newInstance(itemList);
  }
}
