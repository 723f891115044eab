/*
 * Hosts PersonnelSearchFragment and runs its searches, returning the chosen person to the caller
 * under RESULT_SELECTED_PERSONNEL. Each keyword becomes a SearchPersonnelRequest carrying a search
 * filter, and the results reaching onResponseSuccess either give an error message or replace the
 * fragment's list.
 */
package com.lanvolia.lighthouse.v3.personnelSearch;

import android.content.Context;
import android.content.Intent;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.MobilePersonnelContract;
import com.lanvolia.lighthouse.v3.contract.SearchFilterContract;
import com.lanvolia.lighthouse.v3.core.BaseActivity;
import com.lanvolia.lighthouse.v3.data.personnel.SearchPersonnelRequest;
import com.lanvolia.lighthouse.v3.data.personnel.SearchPersonnelResponse;

public class PersonnelSearchActivity extends BaseActivity implements PersonnelSearchController {

    public static final String RESULT_SELECTED_PERSONNEL = "selected_personnel";

    public static Intent newIntent(Context context) {
        return new Intent(context, PersonnelSearchActivity.class);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_v3_personnel_search;
    }

    @Override
    protected void start() {
        addFragment(PersonnelSearchFragment.newInstance());
    }

    @Override
    public void onSearchPersonnel(String keyword) {
        SearchPersonnelRequest req = new SearchPersonnelRequest(this);
        // The keyword travels inside a new SearchFilterContract whose search type is set to 8 for
        // every search.
        req.searchFilter = new SearchFilterContract();
        req.searchFilter.searchedText = keyword;
        req.searchFilter.searchType = 8;
        req.send();
    }

    public void onResponseSuccess(SearchPersonnelResponse res) {
        // A null list counts as no match; the rows from any earlier search stay on screen because
        // the fragment is only updated when results exist.
        if (res.personnelList == null || res.personnelList.size() == 0) {
            showError(getString(R.string.no_personnel_found));
        } else {
            // The activity hides the keyboard itself here, because updatePersonnelList does not.
            hideKeyboard();
            getFragment(PersonnelSearchFragment.class).updatePersonnelList(res.personnelList);
        }
    }

    @Override
    public void onPersonnelSelected(MobilePersonnelContract item) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_SELECTED_PERSONNEL, item);
        finish(RESULT_OK, intent);
    }
}
