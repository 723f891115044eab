/*
 * Shows a list of search results that arrives as JSON and returns the tapped one to the caller.
 * onCreate decodes the SERACH_RESULT_LIST extra into _items. It titles the header with the
 * PAGE_HEADER extra, or with a default search-results title when that extra is absent.
 * InitializeUI then fills the animated list from _items and reports an empty result with a toast.
 */
package com.lanvolia.lighthouse;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lanvolia.lighthouse.adapters.SearchResultAdapter;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.IntentKeyManager;
import com.lanvolia.lighthouse.entities.search.MobileSearchResultContract;
import com.lanvolia.lighthouse.helpers.ActivityReturnHelper;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.google.gson.Gson;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.util.List;

public class SearchResultActivity extends BaseActivity {

    DynamicListView _listView;
    SearchResultAdapter _adapter;
    SwingBottomInAnimationAdapter _swingAdapter;

    List<MobileSearchResultContract> _items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        String itemListJson= IntentKeyManager.Get(IntentKeys.SERACH_RESULT_LIST,getIntent());
        String pageHeader=IntentKeyManager.Get(IntentKeys.PAGE_HEADER,getIntent());

        try
        {
            _items =new DataConnector<MobileSearchResultContract>(MobileSearchResultContract.class).ParseJsonList(itemListJson);
        }
        catch (Exception ex)
        {
            finish();
        }

        if(pageHeader== null)
            SetHeader((LinearLayout) findViewById(R.id.layout_header_view), HeaderTypes.ACTOR, getResources().getString(R.string.searchResults));
        else
            SetHeader((LinearLayout) findViewById(R.id.layout_header_view), HeaderTypes.ACTOR, pageHeader);

        SetMainLayout((LinearLayout) findViewById(R.id.layout_main_search_result));
    }

    protected void InitializeUI(){

        _listView=(DynamicListView) findViewById(R.id.listview_search_result);
        _adapter = new SearchResultAdapter();

        // Items are added in list order, so a click position maps to the same entry in the
        // adapter.
        for (int i = 0; i < _items.size(); i++) {
            _adapter.add(_items.get(i));
        }

        _swingAdapter = new SwingBottomInAnimationAdapter(_adapter);
        // The animation wrapper is bound to the list view before it is set as that view's adapter.
        _swingAdapter.setAbsListView(_listView);
        _listView.setAdapter(_swingAdapter);

        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The tapped result goes back to the caller as Gson JSON in an OK result.
                ActivityReturnHelper.CreateReturnDataResultOK(SearchResultActivity.this, new Gson().toJson(_adapter.getItem(position)));
            }
        });

        // An empty list still builds the view; only the toast tells the user that nothing matched.
        if(_items.size()==0)
            ShowToast(getResources().getString(R.string.noItemFound));
    }
}
