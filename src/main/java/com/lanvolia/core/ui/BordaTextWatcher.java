/*
 * Keeps attached buttons enabled only while the attached text fields allow submitting. No visible
 * required field may be empty, and at least one field must pass the check. Attaching a field or
 * button, editing text and changing a field's visibility each re-run ensureButtons. Pressing Done
 * on the keyboard clicks the first enabled default button. In single entry mode, a filled field
 * disables the other fields so only one is used.
 */
package com.lanvolia.core.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanvolia.core.util.StringUtil;

import java.util.LinkedList;

public class BordaTextWatcher implements TextWatcher, TextView.OnEditorActionListener,
                                         BordaFloatEditText.VisibilityChangedListener
{
  private LinkedList<EditTextWrapper> editTextWrapperList;
  private LinkedList<BordaButton> buttonList;

  private boolean singleEntryMode;

  public BordaTextWatcher()
  {
    editTextWrapperList = new LinkedList<>();
    buttonList          = new LinkedList<>();
  }

  private void setItemsEnabled(boolean enabled)
  {
    setItemsEnabled(enabled, null);
  }

  /**
   * Passing null as the excepted item makes the loop touch every field, because no wrapper equals
   * null.
   */
  private void setItemsEnabled(boolean enabled, EditTextWrapper exceptedItem)
  {
    for(EditTextWrapper editTextWrapper : editTextWrapperList)
    {
      if(editTextWrapper != exceptedItem)
      {
        editTextWrapper.editText.setEnabled(enabled);
      }
    }
  }

  private void ensureButtons()
  {
    boolean enable = true;
    int filledFieldCount = 0;

    for(EditTextWrapper editTextWrapper : editTextWrapperList)
    {
      // Only an empty field that is visible takes this branch. A hidden field falls through and is
      // counted like a filled one.
      if(StringUtil.isNullOrEmpty(editTextWrapper.editText.getText()) &&
         editTextWrapper.editText.getVisibility() == View.VISIBLE)
      {
        if(editTextWrapper.isOptional)
        {
          // In single entry mode an empty optional field re-enables all fields, so clearing the
          // chosen field unlocks the others again.
          if(singleEntryMode)
          {
            setItemsEnabled(true);
          }

          continue;
        }

        // One empty visible required field is enough to disable every button, so the scan stops
        // here.
        enable = false;
        break;
      }

      filledFieldCount++;

      if(singleEntryMode)
      {
        // Fields are scanned in attach order, so the first field that passes locks out all the
        // others. For example, with optional fields A and B, typing in B enables A (it is empty)
        // and then disables A (B is filled).
        setItemsEnabled(false, editTextWrapper);
        break;
      }
    }

    for(BordaButton button : buttonList)
    {
      // Buttons need both conditions, so a form whose fields are all optional stays disabled until
      // at least one of them is filled.
      button.setEnabled(enable && filledFieldCount > 0);
    }
  }

  public void attach(BordaFloatEditText floatEditText)
  {
    attach(floatEditText, false);
  }

  public void attach(BordaFloatEditText floatEditText, boolean isOptional)
  {
    EditTextWrapper wrapper = new EditTextWrapper();

    wrapper.editText = floatEditText;
    wrapper.isOptional = isOptional;


    floatEditText.getEditText().addTextChangedListener(this);
    floatEditText.getEditText().setOnEditorActionListener(this);
    floatEditText.addOnVisibilityChangedListener(this);
    editTextWrapperList.add(wrapper);

    ensureButtons();
  }

  public void attach(BordaButton button)
  {
    attach(button, button.getIsDefault());
  }

  public void attach(BordaButton button, boolean isDefault)
  {
    button.setIsDefault(isDefault);
    // Starts disabled; ensureButtons right after sets the real state from the current fields.
    button.setEnabled(false);

    buttonList.add(button);

    ensureButtons();
  }

  public void setSingleEntryMode(boolean singleEntryMode)
  {
    // Setting the mode does not re-run ensureButtons, so it takes effect on the next text,
    // visibility or attach event.
    this.singleEntryMode = singleEntryMode;
  }

  public void clear()
  {
    // Only the lists are emptied. The listeners added by attach stay on the views, so later edits
    // still call ensureButtons, which then has nothing to update.
    editTextWrapperList.clear();
    buttonList.clear();
  }

  @Override public void afterTextChanged(Editable s)
  {
    ensureButtons();
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    //not needed
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    //not needed
  }

  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    if(actionId == EditorInfo.IME_ACTION_DONE)
    {
      // click the first enabled default button that handles the click
      for(BordaButton button : buttonList)
      {
        if(button.isEnabled() && button.getIsDefault() && button.callOnClick())
        {
          return true;
        }
      }
    }

    // Returning false for other actions, or when no default button handled the click, leaves the
    // editor's default action handling in place.
    return false;
  }

  @Override public void onVisibilityChanged(int oldValue, int newValue)
  {
    ensureButtons();
  }

  private class EditTextWrapper
  {
    public BordaFloatEditText editText;
    public boolean isOptional;
  }
}
