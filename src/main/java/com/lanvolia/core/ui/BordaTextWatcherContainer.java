/*
 * Holds a fixed number of BordaTextWatcher instances, all created in the constructor, so that
 * separate groups of fields and buttons can each use their own watcher. getDefault returns the
 * first one. After clear, the list is empty and get throws IndexOutOfBoundsException.
 */
package com.lanvolia.core.ui;

import java.util.ArrayList;
import java.util.List;

public class BordaTextWatcherContainer
{
  private ArrayList<BordaTextWatcher> textWatcherList;

  public BordaTextWatcherContainer(int size)
  {
    textWatcherList = new ArrayList<>();

    // A size of zero or less creates no watchers, and getDefault then throws.
    while(size-- > 0)
    {
      textWatcherList.add(new BordaTextWatcher());
    }
  }

  public BordaTextWatcher get(int index)
  {
    return textWatcherList.get(index);
  }

  public BordaTextWatcher getDefault()
  {
    return get(0);
  }

  public List<BordaTextWatcher> getAll()
  {
    return textWatcherList;
  }

  public void clear()
  {
    // Each watcher forgets its fields and buttons before the list itself is emptied.
    for(BordaTextWatcher textWatcher : textWatcherList)
    {
      textWatcher.clear();
    }

    textWatcherList.clear();
  }

  public boolean containsMultiple()
  {
    return textWatcherList.size() > 1;
  }
}
