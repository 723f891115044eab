/*
 * Draws one horizontal bar split into coloured segments, placed side by side from the left. Each
 * segment's width is its value's share of the sum of all values. setStackList stores the list and
 * invalidates the view. onDraw then computes the total and lays out the segments with one reused
 * ShapeDrawable. On save, the list goes into a Bundle together with the parent view's state, and
 * restore unpacks both.
 */
package com.lanvolia.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Custom progress bar to display progress of stacked values in single progress bar
 */
public class BordaStackedProgressBar extends View
{
  private static final String KEY_SUPER_STATE = "key_super_state";
  private static final String KEY_VALUE_AND_COLOR = "key_value_and_color";

  /**
   * Each entry's value is a weight, not a fraction. Its color is a resource id, resolved at draw
   * time through getColor.
   */
  private ArrayList<StackedProgress> stackedProgressList;

  public BordaStackedProgressBar(Context context)
  {
    super(context);
  }

  public BordaStackedProgressBar(Context context, @Nullable AttributeSet attrs)
  {
    super(context, attrs);
  }

  public BordaStackedProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Scales a 0 to 100 percentage to pixels; with width 200 and 25 percent the result is 50.
   */
  private float getPercentageWidth(int width, float percentage)
  {
    return (width * percentage) / 100f;
  }

  /**
   * The argument is a color resource id, not a packed color value. An unknown id makes Resources
   * throw NotFoundException.
   */
  private int getColor(int colorResourceId)
  {
    return getResources().getColor(colorResourceId);
  }

  /**
   * The sum is kept as a float, so fractions are kept. Values 1.5 and 1.5
   * sum to 3.
   */
  private float getTotalValue(ArrayList<StackedProgress> itemList)
  {
    float sum = 0f;

    for(StackedProgress item : itemList)
    {
      sum += item.getValue();
    }

    return sum;
  }

  /**
   * A value of 1 out of a total of 4 gives 25. A zero total is never passed here, because onDraw
   * skips drawing in that case.
   */
  private float getPercentage(float value, float totalSum)
  {
    return (value / totalSum) * 100f;
  }

  @Override protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    // nothing to draw until a stack list has been set
    if(stackedProgressList == null)
    {
      return;
    }

    int width = getWidth();
    int height = getHeight();

    float totalSum = getTotalValue(stackedProgressList);

    int percentageWidth;

    ShapeDrawable drawable = new ShapeDrawable();

    // When the total is zero, for example an empty list or all-zero values, nothing is drawn and
    // the bar stays blank.
    if(totalSum != 0f)
    {
      int rightOfPreviousItem = 0;

      for(int i = 0; i < stackedProgressList.size(); i++)
      {
        // Casting to int drops the fractional pixels of each segment, which can leave a gap at the
        // right end.
        percentageWidth = (int) getPercentageWidth(width, getPercentage(stackedProgressList.get(i)
                                                                                           .getValue(),
          totalSum));

        // The last segment is stretched to the full width to absorb those lost pixels. With width
        // 100 and three equal values, each is 33 px, so the last one spans 66 to 100, which is 34
        // px.
        if(i != (stackedProgressList.size() - 1))
        {
          drawable.setBounds(rightOfPreviousItem, 0,
            rightOfPreviousItem + percentageWidth, height);
        }
        else
        {
          drawable.setBounds(rightOfPreviousItem, 0,
            width, height);
        }

        drawable.getPaint()
                .setColor(getColor(stackedProgressList.get(i).getColor()));
        drawable.draw(canvas);

        // The next segment starts exactly where this one ended, so segments neither overlap nor
        // leave gaps between them.
        rightOfPreviousItem += percentageWidth;
      }
    }
  }

  @Override public Parcelable onSaveInstanceState()
  {
    Bundle bundle = new Bundle();

    Parcelable parentState = super.onSaveInstanceState();

    bundle.putParcelable(KEY_SUPER_STATE, parentState);
    // The list can be stored because ArrayList and StackedProgress are both Serializable.
    bundle.putSerializable(KEY_VALUE_AND_COLOR, stackedProgressList);

    return bundle;
  }

  @Override public void onRestoreInstanceState(Parcelable state)
  {
    if(state instanceof Bundle)
    {
      Bundle bundle = (Bundle) state;

      // The list is restored first, and then the unwrapped parent state goes to super, which
      // expects only the state it produced itself.
      stackedProgressList = (ArrayList) bundle.getSerializable(KEY_VALUE_AND_COLOR);

      super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE));
    }
    else
    {
      super.onRestoreInstanceState(state);
    }
  }

  public void setStackList(ArrayList<StackedProgress> stackedList)
  {
    stackedProgressList = stackedList;
    invalidate();
  }

  public static class StackedProgress implements Serializable
  {
    private int color;
    private float value;

    public StackedProgress(float value, int color)
    {
      this.color = color;
      this.value = value;
    }

    public int getColor()
    {
      return color;
    }

    public float getValue()
    {
      return value;
    }
  }
}
