/*
 * Lets the user pick an asset or a location by QR code, NFC tag or typed text, and hands the
 * chosen item back to this activity's caller as JSON with a data-type code. Each button sets the
 * _assetSearch and _locationSearch flags. Those flags then decide where a later NFC tag or QR
 * result is routed. FindAsset and FindLocation query the service. A text search opens a result
 * list, and the item picked there comes back through onActivityResult. A QR or NFC search returns
 * the first match directly.
 */
package com.lanvolia.lighthouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.IntentKeyManager;
import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchFilterContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchResultContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchTypes;
import com.lanvolia.lighthouse.helpers.ActivityReturnHelper;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for finding an actor (asset or location). This
 * Activity provides QR Code, NFC and manual searching.
 */
public class ActorFinderActivity extends BaseNfcActivity {
    // Value of DataTypes.ASSET
    private static final int ASSET_DATA_TYPE = 2001;
    // Value of DataTypes.MAIN
    private static final int MAIN_DATA_TYPE = 111;
    /**
     * Request codes that tell onActivityResult which list screen is answering:
     * ASSET_SEARCH_RESULT_REQUEST for AssetSearchResultActivity started in FindAsset,
     * SEARCH_RESULT_REQUEST for SearchResultActivity started in FindLocation.
     */
    private static final int ASSET_SEARCH_RESULT_REQUEST = 5001;
    private static final int SEARCH_RESULT_REQUEST = 5002;
    // Request code used by the QR scanner
    private static final int QR_SCAN_REQUEST = 49374;

    LinearLayout _lytLocation;
    Button _btnLocationQR;
    Button _btnLocationSearch;
    Button _btnAssetQR;
    Button _btnAssetNFC;
    Button _btnAssetSearch;
    /**
     * Static, so its last value outlives this instance; every search and every returned selection
     * sets it to ASSET_DATA_TYPE or MAIN_DATA_TYPE.
     */
    public static int DataType;
    /**
     * Each button sets exactly one of these two flags true and the other false. Both start false,
     * so a tag or QR result that arrives before any button is pressed is ignored.
     */
    boolean _assetSearch;
    boolean _locationSearch;
    /**
     * Data type the caller passed in the intent under IntentKeys.DATA_TYPE; InitializeUI uses it
     * to decide whether the location section is shown.
     */
    int _dataType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_finder);
        SetMainLayout((LinearLayout) findViewById(R.id.layout_main_actor_finder));

        SetHeader((LinearLayout) findViewById(R.id.layout_header_view),HeaderTypes.ACTOR,getResources().getString(R.string.asset));

        _dataType = IntentKeyManager.GetInt(IntentKeys.DATA_TYPE, getIntent());
    }

    @Override
    public void TagReceived(String tagID, String nfcID, int tagType) {
        // Tags only ever start an asset lookup; in location mode the tag is dropped.
        if (_assetSearch) {
            FindAsset(tagID, MobileSearchTypes.NFC);
            DataType = ASSET_DATA_TYPE;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent is ignored entirely, even when it is RESULT_OK.
        if (data != null) {

            // An asset tapped in the list screen arrives as JSON, is rebuilt into a
            // FixedAssetContract and is serialized again for this activity's own caller under
            // ASSET_DATA_TYPE.
            if (resultCode == RESULT_OK && requestCode == ASSET_SEARCH_RESULT_REQUEST) {
                DataType = ASSET_DATA_TYPE;
                FixedAssetContract asset = ActivityReturnHelper.GetData(data, FixedAssetContract.class);
                String json = new Gson().toJson(asset);
                ActivityReturnHelper.CreateReturnDataResultOK(ActorFinderActivity.this, json, ASSET_DATA_TYPE);
            }

            if (resultCode == RESULT_OK && requestCode == SEARCH_RESULT_REQUEST) {
                DataType = MAIN_DATA_TYPE;
                MobileSearchResultContract location = ActivityReturnHelper.GetData(data, MobileSearchResultContract.class);

                String json = new Gson().toJson(location);
                ActivityReturnHelper.CreateReturnDataResultOK(ActorFinderActivity.this, json, MAIN_DATA_TYPE);
            }


            // The scanner result is routed by whichever mode flag the last QR button set.
            if (resultCode == RESULT_OK && requestCode == QR_SCAN_REQUEST) {
                String qrData = ParseQrData(data); //Normal Zxing capture.
                if (_assetSearch) {
                    // If ParseQrData yields null or empty, the raw SCAN_RESULT extra is searched
                    // as TEXT instead. That search goes through the list screen rather than
                    // returning a match directly.
                    if (StringUtil.isNullOrEmpty(qrData)) //Barcode Emulator capture.
                        FindAsset(data.getStringExtra("SCAN_RESULT"), MobileSearchTypes.TEXT);
                    else
                        FindAsset(qrData, MobileSearchTypes.QR_CODE);

                    DataType = ASSET_DATA_TYPE;
                }
                if (_locationSearch) {
                    if (StringUtil.isNullOrEmpty(qrData)) //Barcode Emulator capture.
                        FindLocation(data.getStringExtra("SCAN_RESULT"), MobileSearchTypes.TEXT);
                    else
                        FindLocation(qrData, MobileSearchTypes.QR_CODE);

                    DataType = MAIN_DATA_TYPE;
                }
            }
        }
    }

    @Override
    protected void InitializeUI() {

        _lytLocation = (LinearLayout) findViewById(R.id.layout_actor_finder_location);
        // The location section is offered only when the caller asked for MAIN_DATA_TYPE. For
        // example, 2001 hides it and leaves only the asset buttons.
        if (_dataType != MAIN_DATA_TYPE) {
            _lytLocation.setVisibility(View.GONE);
        }


        _btnAssetQR = (Button) findViewById(R.id.btn_actor_finder_asset_qr);
        _btnAssetNFC = (Button) findViewById(R.id.btn_actor_finder_asset_nfc);
        _btnAssetSearch = (Button) findViewById(R.id.btn_actor_finder_asset_search);
        _btnLocationQR = (Button) findViewById(R.id.btn_actor_finder_location_qr);
        _btnLocationSearch = (Button) findViewById(R.id.btn_actor_finder_location_search);

        _btnAssetQR.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                _assetSearch = true;
                _locationSearch = false;
                // The scan result comes back through onActivityResult under QR_SCAN_REQUEST, where
                // the asset flag set here sends it to FindAsset.
                StartQrExtension(0);

            }
        });
        _btnAssetNFC.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This button starts no scan. It only switches to asset mode and highlights
                // itself, so the next tag delivered to TagReceived triggers the lookup.
                _assetSearch = true;
                _locationSearch = false;
                _btnAssetNFC.setBackgroundColor(getResources().getColor(R.color.Borda_Orange));
                _btnAssetNFC.setTextColor(getResources().getColor(R.color.White));
            }
        });
        _btnAssetSearch.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                _assetSearch = true;
                _locationSearch = false;
                // Typed text is searched as TEXT, so matches are shown in
                // AssetSearchResultActivity instead of being returned directly.
                SearchPicker picker = new SearchPicker(ActorFinderActivity.this);
                picker.Subscribe(new SearchPicker.IPersonnelSearch() {
                    @Override
                    public void OnSearchRequest(String text) {
                        FindAsset(text, MobileSearchTypes.TEXT);
                        DataType = ASSET_DATA_TYPE;
                    }
                });
                picker.show();
            }
        });


        _btnLocationQR.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                _assetSearch = false;
                _locationSearch = true;
                StartQrExtension(0);

            }
        });
        _btnLocationSearch.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                _assetSearch = false;
                _locationSearch = true;
                SearchPicker picker = new SearchPicker(ActorFinderActivity.this);
                picker.Subscribe(new SearchPicker.IPersonnelSearch() {
                    @Override
                    public void OnSearchRequest(String text) {
                        FindLocation(text, MobileSearchTypes.TEXT);
                        DataType = MAIN_DATA_TYPE;
                    }
                });
                picker.show();
            }
        });

    }

    /**
     * Shows the wait indicator and queries assets by text and search type. For TEXT it opens the
     * result list; for any other type it returns the first match straight to the caller. The
     * indicator is released on every callback path.
     */
    private void FindAsset(final String txt, final int searchType) {
        _indicator.Wait();

        FixedAssetContract.SearchAsset(txt, searchType, new IDataReceived<FixedAssetContract>() {

            @Override
            public void DataReceived(List<FixedAssetContract> dataList) {
                _indicator.Continue();
                // A null list only hides the indicator: no toast, no navigation.
                if (dataList != null) {
                    if (searchType == MobileSearchTypes.TEXT) {
                        Intent intent = new Intent(ActorFinderActivity.this, AssetSearchResultActivity.class);
                        Gson serializer = new Gson();
                        String json = serializer.toJson(dataList);
                        intent.putExtra(IntentKeys.ASSET_LIST, json);
                        // RETURN_BACK makes the list screen return the tapped asset instead of
                        // opening its detail view, so the asset arrives in onActivityResult under
                        // ASSET_SEARCH_RESULT_REQUEST.
                        intent.putExtra(IntentKeys.RETURN_BACK, true);
                        startActivityForResult(intent, ASSET_SEARCH_RESULT_REQUEST);
                    } else {
                        // With no match, the user sees a toast and this screen stays open for
                        // another try.
                        if (dataList.size() == 0) {
                            ShowToast(getResources().getString(R.string.noItemFound));
                            return;
                        }
                        // Only the first match is used. For example, a QR code matching three
                        // assets returns dataList.get(0) and discards the other two.
                        String json = new Gson().toJson(dataList.get(0));
                        ActivityReturnHelper.CreateReturnDataResultOK(ActorFinderActivity.this, json, ASSET_DATA_TYPE);
                    }
                }
            }

            @Override
            public void ErrorRaised(String message) {
                _indicator.Continue();
                ShowToast(message);
            }

        }, false);
    }


    /**
     * Builds a search filter for the text and type, unsorted by distance, with MAIN_DATA_TYPE as
     * its only related type. It then branches like FindAsset: TEXT opens SearchResultActivity, and
     * other types return the first result under MAIN_DATA_TYPE.
     */
    private void FindLocation(final String txt, final int searchType) {

        MobileSearchFilterContract filter = new MobileSearchFilterContract();
        filter.SearchedText = txt;
        filter.SearchType = searchType;
        filter.SortByDistance = false;
        filter.RelatedDataTypes = new ArrayList<Integer>();
        filter.RelatedDataTypes.add(MAIN_DATA_TYPE);
        filter.SetLastDetectionInfo = false;

        _indicator.Wait();
        DataConnector<MobileSearchResultContract> dataConnector = new DataConnector<MobileSearchResultContract>(ServiceMethods.GetSearch(), filter, MobileSearchResultContract.class);
        dataConnector.Execute(new IDataReceived<MobileSearchResultContract>() {

            @Override
            public void DataReceived(List<MobileSearchResultContract> dataList) {
                _indicator.Continue();
                if (searchType == MobileSearchTypes.TEXT) {
                    Intent intent = new Intent(ActorFinderActivity.this, SearchResultActivity.class);
                    Gson serializer = new Gson();
                    String json = serializer.toJson(dataList);
                    intent.putExtra(IntentKeys.SERACH_RESULT_LIST, json);
                    // The chosen location comes back under SEARCH_RESULT_REQUEST and is passed on
                    // with MAIN_DATA_TYPE.
                    startActivityForResult(intent, SEARCH_RESULT_REQUEST);
                } else {
                    if (dataList.size() == 0) {
                        ShowToast(getResources().getString(R.string.noItemFound));
                        return;
                    }
                    String json = new Gson().toJson(dataList.get(0));
                    ActivityReturnHelper.CreateReturnDataResultOK(ActorFinderActivity.this, json, MAIN_DATA_TYPE);
                }

            }

            @Override
            public void ErrorRaised(String message) {
                _indicator.Continue();
                ShowToast(message);
            }

        });
    }

}
