/*
 * Lets the user pick a location and hands it back to the caller as the activity result under
 * RESULT_KEY_LOCATION. The launching intent picks the mode: text search shows
 * LocationSearchListFragment, whose searches come back through onSearchLocation, while barcode
 * mode first opens the scanner and searches with the scanned tag. Every search sends a
 * SearchLocationRequest, and the results reaching onResponseSuccess either give an error message,
 * return a single barcode match at once, or are listed for the user to choose from.
 */
package com.lanvolia.lighthouse.v3.location;

import android.content.Context;
import android.content.Intent;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.barcode.BarcodeActivity;
import com.lanvolia.lighthouse.v3.contract.LocationContract;
import com.lanvolia.lighthouse.v3.core.BaseActivity;
import com.lanvolia.lighthouse.v3.data.location.SearchLocationRequest;
import com.lanvolia.lighthouse.v3.data.location.SearchLocationResponse;

import java.util.List;

public class LocationActivity extends BaseActivity implements LocationSearchListController {
    private static final String KEY_SEARCH_METHOD = "search_method";
    private static final int REQUEST_SCAN_BARCODE = 1001;

    public static final String RESULT_KEY_LOCATION = "location";

    public static final int SEARCH_BY_TEXT = 1;
    public static final int SEARCH_BY_BARCODE = 2;

    public static Intent newIntent(Context context) {
        return newIntent(context, SEARCH_BY_TEXT);
    }

    /**
     * The mode is stored as an extra and read back by getSearchMethod; any value other than
     * SEARCH_BY_BARCODE behaves like text search.
     */
    public static Intent newIntent(Context context, int searchMethod) {
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra(KEY_SEARCH_METHOD, searchMethod);
        return intent;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_v3_location;
    }

    @Override
    protected void start() {
        // In barcode mode no fragment is added yet; one is created later only if a scan yields two
        // or more locations.
        if (getSearchMethod() == SEARCH_BY_BARCODE) {
            startActivityForResult(
                    BarcodeActivity.newIntent(this, getString(R.string.scanLocationTag)),
                    REQUEST_SCAN_BARCODE);
        } else {
            addFragment(LocationSearchListFragment.newInstance());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SCAN_BARCODE) {
            if (resultCode == RESULT_OK) {
                // The scanned value is read from the "barcode" extra and searched exactly like
                // typed text.
                String locationTag = data.getStringExtra("barcode");
                onSearchLocation(locationTag);
            } else {
                // Cancelling the scan closes this screen with RESULT_CANCELED, since barcode mode
                // has no list on screen to return to.
                finish(RESULT_CANCELED);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSearchLocation(String locationSearchKeyword) {
        // A new request is built for every search, so repeated searches each send their own
        // request.
        SearchLocationRequest req = new SearchLocationRequest(this);
        req.keyword = locationSearchKeyword;
        req.send();
    }

    public void onResponseSuccess(SearchLocationResponse res) {
        int searchMethod = getSearchMethod();

        // A null list is treated like an empty one: only an error message is shown and no result
        // is returned.
        if (res.locationContractList == null || res.locationContractList.size() == 0) {
            showError(getString(R.string.noLocationFound));
        } else if (res.locationContractList.size() == 1) {
            // Only a scanned tag with exactly one match is returned without asking; a single
            // text-search match is still listed for the user to tap.
            if (searchMethod == SEARCH_BY_BARCODE) {
                onLocationSelected(res.locationContractList.get(0));
            } else {
                loadLocationSearchListFragment(res.locationContractList);
            }
        } else {
            loadLocationSearchListFragment(res.locationContractList);
        }
    }

    public void loadLocationSearchListFragment(List<LocationContract> list) {
        // After a barcode search no fragment exists yet, so the list fragment is created holding
        // the results (three matches give a three-row list); in text mode the fragment added in
        // start already exists and just has its rows replaced.
        if (getFragmentCount() == 0) {
            addFragment(LocationSearchListFragment.newInstance(list));
        } else {
            getFragment(LocationSearchListFragment.class).setLocationList(list);
        }
    }

    @Override
    public void onLocationSelected(LocationContract location) {
        Intent intent = new Intent();
        // The chosen LocationContract is put into the result intent whole, under
        // RESULT_KEY_LOCATION.
        intent.putExtra(RESULT_KEY_LOCATION, location);
        finish(RESULT_OK, intent);
    }


    private int getSearchMethod() {
        // Intents without the extra, such as those from the one-argument newIntent, fall back to
        // text search.
        return getIntent().getIntExtra(KEY_SEARCH_METHOD, SEARCH_BY_TEXT);
    }
}
