/*
 * Shows a list of assets received as JSON and lets the user re-sort it or tap one entry. onCreate
 * parses the list, and InitializeUI binds it and wires the sort dialog. A tap either returns the
 * asset to the caller or opens its detail screen, depending on the RETURN_BACK flag. The received
 * order is kept as its own copy so the "distance" choice can restore it after other sorts.
 */
package com.lanvolia.lighthouse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.adapters.AssetSearchResultAdapter;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.IntentKeyManager;
import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.entities.authorization.AuthorizationActions;
import com.lanvolia.lighthouse.entities.item_helpers.Comparators.AssetCodeSort;
import com.lanvolia.lighthouse.entities.item_helpers.Comparators.AssetLocationSort;
import com.lanvolia.lighthouse.entities.item_helpers.Comparators.AssetNameSort;
import com.lanvolia.lighthouse.entities.item_helpers.Comparators.AssetStatusSort;
import com.lanvolia.lighthouse.helpers.ActivityReturnHelper;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.google.gson.Gson;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AssetSearchResultActivity extends BaseActivity {

    private View _ucHeaderTab;
    private ImageView _imgHeaderTab;
    private ImageView _imgSortTab;
    private TextView _txtHeaderTab;
    List<FixedAssetContract> _assetList;
    /**
     * Untouched copy in the received order. The other sorts reorder _assetList in place, so this
     * copy is the only way back to the original order.
     */
    List<FixedAssetContract> _orderedInDistance;
    private DynamicListView _lvAssets;
    private AssetSearchResultAdapter _adapter;
    private SwingBottomInAnimationAdapter _swingAdapter;
    /**
     * ActorFinderActivity's text search sets this true, so a tap returns the asset rather than
     * opening FixedAssetActivity.
     */
    private boolean _returnBack;

    /**
     * These indices must match the positions in _sortingTypes. For example, tapping the third
     * dialog entry gives item 2, which equals NAME.
     */
    private int DISTANCE=0;
    private int CODE=1;
    private int NAME=2;
    private int STATUS=3;
    private int DEFAULT_LOCATION=4;
    private String[] _sortingTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_search_result);

        String json = IntentKeyManager.Get(IntentKeys.ASSET_LIST, this.getIntent());
        _sortingTypes = new String[]{
                getResources().getString(R.string.distance),
                getResources().getString(R.string.Code),
                getResources().getString(R.string.Name),
                getResources().getString(R.string.Status),
                getResources().getString(R.string.DefaultLocation)
        };
        // If the JSON cannot be parsed, the screen closes immediately and the rest of setup is
        // skipped.
        try {
            DataConnector<FixedAssetContract> dataConnector = new DataConnector<FixedAssetContract>(FixedAssetContract.class);
            _assetList = dataConnector.ParseJsonList(json);
            _orderedInDistance = new ArrayList<FixedAssetContract>(_assetList);
        } catch (Exception e) {
            finish();
            return;
        }

        _returnBack = IntentKeyManager.GetBool(IntentKeys.RETURN_BACK, this.getIntent());

        SetHeader((LinearLayout) findViewById(R.id.layout_header_view),HeaderTypes.ACTOR,getResources().getString(R.string.assets));
        SetMainLayout((LinearLayout) findViewById(R.id.layout_main_asset_search_result));
        // An empty list still opens the screen, with a toast.
        if(_assetList.size()==0)
            ShowToast(getResources().getString(R.string.noItemFound));
    }

    /**
     * Appends every asset to the adapter, wraps it in the swing-in animation adapter and attaches
     * that to the list view. Because it appends, callers must clear _adapter first or entries are
     * duplicated. It also lifts the back-button hold.
     */
    private void BindList(List<FixedAssetContract> arrayList)
    {
        for (int i = 0; i < arrayList.size(); i++) {
            _adapter.add(arrayList.get(i));
        }
        _swingAdapter = new SwingBottomInAnimationAdapter(_adapter);
        _swingAdapter.setAbsListView(_lvAssets);
        _lvAssets.setAdapter(_swingAdapter);
        holdOn=false;
    }
    // Back navigation is blocked until the list has been bound.
    private boolean holdOn=true;
    /**
     * Only BindList clears holdOn and nothing sets it back, so after the first bind the back
     * button always works.
     */
    @Override
    public void onBackPressed() {
        if(!holdOn)
            super.onBackPressed();
    }

    @Override
    protected void InitializeUI() {
        _ucHeaderTab = findViewById(R.id.uc_heade_tab_view);
        _imgHeaderTab = (ImageView) _ucHeaderTab.findViewById(R.id.img_header_tab);
        _txtHeaderTab = (TextView) _ucHeaderTab.findViewById(R.id.lbl_header_tab);
        _imgSortTab=(ImageView) _ucHeaderTab.findViewById(R.id.img_sort_button_tab_view);


        _txtHeaderTab.setText("");
        _imgHeaderTab.setVisibility(View.GONE);
        _imgSortTab.setVisibility(View.VISIBLE);
        _imgSortTab.setOnClickListener(new ImageView.OnClickListener(){

            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AssetSearchResultActivity.this);
                builder.setTitle(getResources().getString(R.string.makeYourSelection));

                builder.setItems(_sortingTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        // Replaces _assetList with a fresh copy of the received order, so later
                        // sorts never disturb _orderedInDistance.
                        if(item==DISTANCE)
                            _assetList = new ArrayList<FixedAssetContract>(_orderedInDistance);
                        if(item==CODE)
                            Collections.sort(_assetList,new AssetCodeSort());
                        if(item==NAME)
                            Collections.sort(_assetList,new AssetNameSort());
                        if(item==STATUS)
                            Collections.sort(_assetList,new AssetStatusSort());
                        if(item==DEFAULT_LOCATION)
                            Collections.sort(_assetList,new AssetLocationSort());

                        // Cleared before rebinding because BindList only appends.
                        _adapter.clear();

                        dialog.dismiss();

                        if(item!=DISTANCE)
                            BindList(_assetList);
                        else BindList(_orderedInDistance);
                    }
                }).show();
            }
        });
        // The adapter must exist before the first BindList call, which adds the items to it.
        _lvAssets = (DynamicListView) findViewById(R.id.listview_asset_search_result);
        _adapter = new AssetSearchResultAdapter(this);
        BindList(_assetList);

        _lvAssets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                    // A tap without AssetDetail authorization does nothing.
                    if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.AssetDetail)) {
                        if (_returnBack) {
                            // The item is read from the adapter by position, so it matches the
                            // order currently shown.
                            String json = new Gson().toJson((Object) _adapter.getItem(position));
                            ActivityReturnHelper.CreateReturnDataResultOK(AssetSearchResultActivity.this, json);
                        } else {
                            Intent intent = new Intent(AssetSearchResultActivity.this, FixedAssetActivity.class);
                            intent.putExtra(IntentKeys.ASSET, new Gson().toJson((Object) _adapter.getItem(position)));
                            startActivity(intent);
                        }
                    }
            }
        });
    }
}
