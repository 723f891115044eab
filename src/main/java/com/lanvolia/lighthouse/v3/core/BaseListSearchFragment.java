package com.lanvolia.lighthouse.v3.core;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolia.core.ui.BordaButton;
import com.lanvolia.core.ui.BordaFloatEditText;
import com.lanvolia.core.ui.BordaTextWatcher;
import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.R;

/**
 * Base class that provides the mechanism to retrieve and manipulate a list of items in a fragment and have searched.
 * All fragment classes that require search should extends this.
 */
@SuppressWarnings("unused")
public abstract class BaseListSearchFragment<TItem, TController extends BaseListSearchController> extends BaseListFragment<TItem, TController> {

    /**
     * These two views must be in the subclass layout along with the base list views, since the
     * binder requires all of them.
     */
    @BindView(R.id.fragment_v3_base_list_search_keyword_edit_text)
    protected BordaFloatEditText editTextSearchKeyword;
    @BindView(R.id.fragment_v3_base_list_search_button)
    protected BordaButton buttonSearch;

    @Override
    protected void initializeView() {
        // Super runs first, so the adapter and list views exist before the search field is wired.
        super.initializeView();

        // The field is cleared before the listener is added, so this does not call
        // onResetSearch().
        editTextSearchKeyword.setText("");
        editTextSearchKeyword.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Automatically trigger reset filter when null or empty.
                if (StringUtil.isNullOrEmpty(s.toString())) {
                    // Fires on every edit that leaves the field empty, including the user clearing
                    // it.
                    onResetSearch();
                }
            }
        });
    }

    /**
     * Registers the keyword field and the search button with the shared text watcher.
     */
    @Override
    protected void initializeTextWatcher(BordaTextWatcher textWatcher) {
        textWatcher.attach(editTextSearchKeyword);
        textWatcher.attach(buttonSearch, true);
    }

    /**
     * Search button was clicked
     */
    @OnClick(R.id.fragment_v3_base_list_search_button)
    protected void onSearchButtonClick() {

        // The keyboard is hidden before searching, so the list is visible when results arrive.
        hideKeyboard();
        onSearchItems(editTextSearchKeyword.getText());
    }

    /**
     * Generic call to search items based on keyword.
     */
    protected abstract void onSearchItems(String keyword);

    /**
     * Generic call to reset any search/filter done to list.
     */
    protected abstract void onResetSearch();
}
