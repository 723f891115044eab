/*
 * Shows the menu grid for one module and routes each tile to a search, a tag scan or another
 * screen. onCreate reads the module key from the launching intent and builds the adapters.
 * InitializeUI fills the main menu from resource arrays, fetches the authorized action list when
 * the shared context lacks it, and installs the click handler. A tile with children swaps the grid
 * to a submenu built from further resource arrays, and a back press returns to the main menu
 * before it leaves the activity. NFC and QR tiles set the shared search-type fields first; tag
 * reads and scan results then reach LoadActors through TagReceived or onActivityResult, and
 * LoadActors reads those fields to pick the target screen and its extras.
 */
package com.lanvolia.lighthouse;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.adapters.ModuleMenuAdapter;
import com.lanvolia.lighthouse.adapters.ModuleSubMenuAdapter;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.IntentKeyManager;
import com.lanvolia.lighthouse.engine.MenuActions;
import com.lanvolia.lighthouse.engine.ResourceArrayManager;
import com.lanvolia.lighthouse.engine.ResourceKeyManager;
import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.entities.authorization.AuthorizationActions;
import com.lanvolia.lighthouse.entities.authorization.MobileFormContract;
import com.lanvolia.lighthouse.entities.item_helpers.CategoryTreeItemHelper;
import com.lanvolia.lighthouse.entities.item_helpers.ModuleMenuItem;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;
import com.lanvolia.lighthouse.entities.personnel.MobilePersonnelContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchFilterContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchResultContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchTypes;
import com.lanvolia.lighthouse.middleware.nfc.agent.NfcConnector;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.lanvolia.lighthouse.system.Modules;
import com.lanvolia.lighthouse.system.ResourceKeys;
import com.lanvolia.lighthouse.v2.DashboardHumidityActivity;
import com.lanvolia.lighthouse.v2.DashboardTemperatureActivity;
import com.lanvolia.lighthouse.v2.DisableInfantTagActivity;
import com.lanvolia.lighthouse.v2.DisableMotherTagActivity;
import com.lanvolia.lighthouse.v2.DisableOperationPatientTagActivity;
import com.lanvolia.lighthouse.v2.InfantSearchActivity;
import com.lanvolia.lighthouse.v2.MotherSearchActivity;
import com.lanvolia.lighthouse.v2.OperationPatientSearchActivity;
import com.lanvolia.lighthouse.v2.PorterDemandNewActivity;
import com.lanvolia.lighthouse.v2.RemoveInfantTagActivity;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.workDemand.WorkDemandActivity;
import com.google.gson.Gson;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the base NFC activity for tag delivery, starting the QR scanner, the loading indicator
 * and _moduleGuid; its own state is which menu level is shown and which search the next tag or
 * scan should run.
 */
public class ModuleMenuActivity extends BaseNfcActivity {

    /**
     * One grid serves both menu levels; its column count and top margin change when a submenu
     * opens or closes.
     */
    GridView _moduleMenuGv;
    /**
     * Request code passed to TryEnableNFC; onActivityResult matches it to re-check the adapter
     * after the user returns from the NFC prompt.
     */
    int _nfcReturn = 100;
    int _qrReturn = 101;
    /**
     * Main menu items, filled once by LoadMainMenu and kept across submenu visits, so returning
     * only rebinds them.
     */
    ModuleMenuAdapter _adapter;
    /**
     * Submenu items, cleared and refilled each time a submenu opens; SetNfcUIChange also reads
     * their Toggle flag by position.
     */
    ModuleSubMenuAdapter _subAdapter;
    /**
     * Recreated on every switch so the grid animates whichever adapter _isSubMenuActive selects.
     */
    SwingBottomInAnimationAdapter _swingAdapter;
    /**
     * True while the grid shows submenu items; decides which adapter click positions index and
     * what a back press does.
     */
    private boolean _isSubMenuActive;
    /**
     * Last personnel search results, kept so a request-code 300 result can be matched back to a
     * full record by ID.
     */
    private List<MobilePersonnelContract> _personnelList;
    /**
     * Last patient search results, used the same way for request code 400.
     */
    private List<MobilePatientContract> _patientList;
    /**
     * _currentAction represents the activity action type. Can be getting qr or
     * nfc tag.
     */
    private int _currentAction;
    /**
     * 1- Asset NFC
     * 2- Patient NFC
     * 3- Personnel NFC
     * 4- Maintenance NFC
     * 5- Calibration NFC
     */
    private int ACTIVE_NFC_SEARCH_TYPE;
    /**
     * ASSET_NFC is also the ACTIVE_SEARCH_TYPE value for every NFC tile, including patient,
     * maintenance and calibration, so LoadActors compares against it rather than against NFC,
     * which has the same value 1.
     */
    private final int ASSET_NFC = 1;
    private final int PATIENT_NFC = 2;
    private final int PERSONNEL_NFC = 3;
    private final int MAINTENANCE_NFC = 4;
    private final int CALIBRATION_NFC = 5;
    /**
     * Only QR is ever assigned to ACTIVE_SEARCH_TYPE; the NFC channel is recorded there as
     * ASSET_NFC.
     */
    private final int NFC = 1;
    private final int QR = 2;
    /**
     * 1 - Asset QR
     * 2- Patient QR
     * 3- Personnel QR
     * 4- Maintenance QR
     * 5- Calibration QR
     */
    private int ACTIVE_QR_SEARCH_TYPE;
    /**
     * Set by the plain QR tile; LoadActors adds no start-type extra for it, so the asset screen
     * opens without one.
     */
    private final int ASSET_QR = 1;

    /**
     * A single picker is kept for the activity's lifetime, and FindAssetClicked registers its
     * listeners again before each show.
     */
    TabDialogPicker picker;

    public Object sync = new Object();

    /**
     * Channel of the current search: ASSET_NFC for any NFC tile, QR for any QR tile; LoadActors
     * reads it together with the matching NFC or QR subtype.
     */
    private int ACTIVE_SEARCH_TYPE;

    /**
     * The QR subtype values mirror the NFC ones; MAINTENANCE_QR is 4 just as MAINTENANCE_NFC is.
     */
    private final int PATIENT_QR = 2;
    private final int PERSONNEL_QR = 3;
    private final int MAINTENANCE_QR = 4;
    private final int CALIBRATION_QR = 5;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_module_menu);

        // Every later menu lookup and LoadActors branch depends on this key, and InitializeUI
        // finishes the activity when it is null.
        _moduleGuid = IntentKeyManager.Get(IntentKeys.MODULE, getIntent());

        SetHeader((LinearLayout) findViewById(R.id.layout_header_view),
                HeaderTypes.MAIN, null);

        SetMainLayout((LinearLayout) findViewById(R.id.layout_module_menu));

        _moduleMenuGv = (GridView) findViewById(R.id.grdView_module_menu);
        _adapter = new ModuleMenuAdapter(ModuleMenuActivity.this);
        _subAdapter = new ModuleSubMenuAdapter(ModuleMenuActivity.this);
        // The adapters and the picker start empty; InitializeUI and the click handlers fill them.
        picker = new TabDialogPicker(ModuleMenuActivity.this);
    }

    /**
     * The lookup is posted through a Handler, so it runs on the looper of the thread that created
     * that Handler. A tag starts a search only when _currentAction is NFC or QR. With the NFC tile
     * toggled off, _currentAction is NONE, and the tag is ignored without showing the indicator.
     */
    @Override
    protected void TagReceived(final String tagID) {
        Handler h = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                int searchType = MobileSearchTypes.NONE;
                if (_currentAction == MenuActions.NFC)
                    searchType = MobileSearchTypes.NFC;
                if (_currentAction == MenuActions.QR)
                    searchType = MobileSearchTypes.QR_CODE;
                if (searchType != MobileSearchTypes.NONE){
                    _indicator.Wait();
                    LoadActors(tagID, searchType, false);
                }
            }

        };
        h.post(r);
    }

    /**
     * Dispatches on the module. The fixed-asset branch searches assets and opens the first hit.
     * The person branch searches patients only when the last NFC tile was the patient one. Any
     * other module does nothing. noIdentity is forwarded only to the asset search. Both success
     * handlers read element 0, so they need at least one result.
     */
    private void LoadActors(String searchText, int searchType, boolean noIdentity) {
        if (_moduleGuid.equals(Modules.Convert(Modules.FixedAsset))) {
            FixedAssetContract.SearchAsset(searchText, searchType, new IDataReceived<FixedAssetContract>() {
                @Override
                public void DataReceived(List<FixedAssetContract> dataList) {
                    _indicator.Continue();
                    Intent i = new Intent(ModuleMenuActivity.this, FixedAssetActivity.class);
                    i.putExtra(IntentKeys.ASSET, new Gson().toJson(dataList.get(0)));
                    // Example: the maintenance NFC tile sets ACTIVE_SEARCH_TYPE to ASSET_NFC (1)
                    // and the subtype to MAINTENANCE_NFC (4), so the maintenance start-type extra
                    // "1" is added; the plain NFC tile, subtype 1, adds neither extra.
                    if(ACTIVE_SEARCH_TYPE == ASSET_NFC) {
                        if(ACTIVE_NFC_SEARCH_TYPE == MAINTENANCE_NFC) {
                            i.putExtra(IntentKeys.ASSET_DETAIL_MAINTENANCE_START_TYPE, "1");
                        }
                        if(ACTIVE_NFC_SEARCH_TYPE == CALIBRATION_NFC) {
                            i.putExtra(IntentKeys.ASSET_DETAIL_CALIBRATION_START_TYPE, "1");
                        }
                    }
                    // QR searches add the same extras keyed on the QR subtype; ACTIVE_SEARCH_TYPE
                    // holds one channel, so at most one of the two blocks runs, and it adds at
                    // most one extra.
                    if(ACTIVE_SEARCH_TYPE == QR) {
                        if(ACTIVE_QR_SEARCH_TYPE == MAINTENANCE_QR) {
                            i.putExtra(IntentKeys.ASSET_DETAIL_MAINTENANCE_START_TYPE, "1");
                        }
                        if(ACTIVE_QR_SEARCH_TYPE == CALIBRATION_QR) {
                            i.putExtra(IntentKeys.ASSET_DETAIL_CALIBRATION_START_TYPE, "1");
                        }
                    }
                    startActivity(i);
                }

                @Override
                public void ErrorRaised(String userMessage) {
                    _indicator.Continue();
                    ShowToast(userMessage);
                }
            }, noIdentity);
        }else if(_moduleGuid.equals(Modules.Convert(Modules.Person))) {
            // Gated on ACTIVE_NFC_SEARCH_TYPE alone; the channel in searchType is passed through
            // as given.
            if(ACTIVE_NFC_SEARCH_TYPE == PATIENT_NFC) {
                MobilePatientContract.SearchPatient(searchText, searchType, new IDataReceived<MobilePatientContract>() {
                    @Override
                    public void DataReceived(List<MobilePatientContract> dataList) {
                        _indicator.Continue();
                        Intent i = new Intent(ModuleMenuActivity.this, PatientActivity.class);
                        i.putExtra(IntentKeys.PATIENT, new Gson().toJson(dataList.get(0)));
                        startActivity(i);
                    }

                    @Override
                    public void ErrorRaised(String userMessage) {
                        _indicator.Continue();
                        ShowToast(userMessage);
                    }
                });
            }
        }
    }

    /**
     * LoadMainMenu generates main menu of the selected module by using resource class
     * values.
     */
    private void LoadMainMenu() {

        // Items survive a submenu visit, so a return from the submenu rebinds the existing list
        // instead of appending the items a second time.
        if (_adapter.getItems().size() > 0) {
            ExecuteMenuItems();
        } else {
            // Three parallel resource arrays, all keyed by the converted module value: tile names,
            // icon names and actions. menuKeys drives the loop, so the icon and action arrays must
            // have at least as many entries.
            String[] menuKeys = ResourceArrayManager.Get(Modules.Convert(_moduleGuid));
            String[] menuIcons = ResourceArrayManager.Get(Modules.Convert(_moduleGuid) + ResourceKeys.ICONS_PREFIX);
            int[] actionList = ResourceArrayManager.GetInt(Modules.Convert(_moduleGuid) + ResourceKeys.HAS_CHILD_PREFIX);

            for (int i = 0; i < menuKeys.length; i++) {
                ModuleMenuItem menuItem = new ModuleMenuItem();
                int action = actionList[i];

                // Such a tile is later resolved by its grid position, not by Action, which stays
                // unset.
                if (action == MenuActions.NONE)
                    menuItem.HasChild = true; // We do not have any actions to launch so,it means we should fill the selected module submenu values.
                else {
                    menuItem.HasChild = false; // It means that we have an action to handle.
                    menuItem.Action = action;
                }

                // Each array entry is a resource name; ResourceKeyManager turns it into an ID
                // before the string or drawable is loaded.
                menuItem.Name = getResources()
                        .getString(ResourceKeyManager.GetStringIDByName(menuKeys[i]));
                menuItem.ImageResource = getResources().getDrawable(ResourceKeyManager.GetStringDrawableByName(menuIcons[i]));
                _adapter.add(menuItem);
            }

            ExecuteMenuItems();
        }
    }

    private void ExecuteMenuItems() {

        // A new animation adapter is built on each call, so the grid replays its entrance
        // animation for whichever list is now shown.
        if (_isSubMenuActive) {
            _swingAdapter = new SwingBottomInAnimationAdapter(_subAdapter);
        } else
            _swingAdapter = new SwingBottomInAnimationAdapter(_adapter);

        // The animation adapter gets the grid reference before the grid takes it as its adapter.
        _swingAdapter.setAbsListView(_moduleMenuGv);
        _moduleMenuGv.setAdapter(_swingAdapter);
    }

    @Override
    public void onBackPressed() {
        // At the top level the back press leaves the activity, after NFC is torn down and the
        // category items held statically by CategorySelectorActivity are cleared.
        if (!_isSubMenuActive) {
            this.DestroyNfc();
            CategorySelectorActivity._categoryItems = null;
            super.onBackPressed();
        } else {
            // In the submenu the back press only returns to the main menu. Any armed NFC lookup is
            // cancelled, the grid goes back to three columns, and the top margin removed on
            // submenu entry is restored from the dimension resource.
            _currentAction = MenuActions.NONE;
            _isSubMenuActive = false;
            _moduleMenuGv.setNumColumns(3);

            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) _moduleMenuGv.getLayoutParams();
            lParams.topMargin = (int) getResources().getDimension(R.dimen.top_grid_menu);

            // LoadMainMenu finds the existing items and only rebinds them.
            LoadMainMenu();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the NFC enable prompt: if the adapter is now on, the submenu tile at
        // position 0 is armed, whichever tile started the prompt. enableReturn true keeps the tile
        // armed if it already was.
        if (requestCode == _nfcReturn) {

            if (NfcConnector.GetNfcAdapter(this).isEnabled())
                SetNfcUIChange(0, true);

        } else if (requestCode == QR_REQUEST_CODE) {
            // A scan result goes on only when the scanner returned RESULT_OK with data.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String contents = ParseQrData(data);
                    _indicator.Wait(this);
                    // When ParseQrData yields nothing, the raw SCAN_RESULT extra is searched as
                    // free text; otherwise the parsed contents are searched as a QR code.
                    if (StringUtil.isNullOrEmpty(contents)) {
                        LoadActors(data.getStringExtra("SCAN_RESULT"), MobileSearchTypes.TEXT, false);
                    } else {
                        LoadActors(contents, MobileSearchTypes.QR_CODE, false);
                    }
                }
            }
        }else if(requestCode == 300){
            // Code 300 carries the picked search result as JSON. Its DataID is matched against the
            // IDs in _personnelList, and the matching entry is opened with its full record.
            if(_personnelList != null && data != null){
                Bundle res = data.getExtras();
                String json = res.getString(IntentKeys.SERACH_RESULT);
                if(json != null){
                    MobileSearchResultContract item = new Gson().fromJson(json, MobileSearchResultContract.class);
                    // The loop has no break, so when several entries share the ID the last one
                    // wins; with no match, nothing opens.
                    int itemIndex = -1;
                    for(int i=0; i<_personnelList.size(); i++){
                        if(_personnelList.get(i).ID == item.DataID){
                            itemIndex = i;
                        }
                    }
                    if(itemIndex > -1){
                        Intent i = new Intent(ModuleMenuActivity.this, PersonnelActivity.class);
                        i.putExtra(IntentKeys.PERSONNEL, new Gson().toJson(_personnelList.get(itemIndex)));
                        startActivity(i);
                    }
                }
            }
        }else if(requestCode == 400) {
            // Mirrors the code 300 branch for patients, matching against _patientList and opening
            // the patient screen.
            if(_patientList != null && data != null){
                Bundle res = data.getExtras();
                String json = res.getString(IntentKeys.SERACH_RESULT);
                if(json != null){
                    MobileSearchResultContract item = new Gson().fromJson(json, MobileSearchResultContract.class);
                    int itemIndex = -1;
                    for(int i=0; i<_patientList.size(); i++){
                        if(_patientList.get(i).ID == item.DataID){
                            itemIndex = i;
                        }
                    }
                    if(itemIndex > -1){
                        Intent i = new Intent(ModuleMenuActivity.this, PatientActivity.class);
                        i.putExtra(IntentKeys.PATIENT, new Gson().toJson(_patientList.get(itemIndex)));
                        startActivity(i);
                    }
                }
            }
        }
    }

    /**
     * Flips the Toggle flag of the submenu item at position and keeps _currentAction in step, so
     * TagReceived searches only while the tile shows as active. With enableReturn true the call
     * can only switch the tile on. Example: a first click turns item 0 on and sets NFC; a second
     * click with enableReturn false turns it off and sets NONE.
     */
    private void SetNfcUIChange(int position, boolean enableReturn) {
        if (!_subAdapter.getItem(position).Toggle) {
            _subAdapter.getItem(position).Toggle = true; // It means that activate nfc.
            _subAdapter.notifyDataSetChanged();
            _currentAction = MenuActions.NFC; //*** NFC TYPE
        } else {
            if (!enableReturn) {
                _subAdapter.getItem(position).Toggle = false; // It means that deactivate nfc.
                _subAdapter.notifyDataSetChanged();
                _currentAction = MenuActions.NONE;
            }
        }
    }

    /**
     * A missing adapter shows the unsupported message. A disabled adapter sends the user to enable
     * it under request code _nfcReturn. An enabled adapter toggles the tile at position.
     */
    private void NFCClicked(int position) {
        NfcAdapter nfcAdapter = NfcConnector.GetNfcAdapter(this);
        if (nfcAdapter == null)
            ShowToast(getResources().getString(R.string.notSupportedNfc));
        else if (!nfcAdapter.isEnabled()) {
            TryEnableNFC(_nfcReturn);
        } else {
            SetNfcUIChange(position, false);
        }
    }

    /**
     * The caller must set the search fields before the scan starts, because LoadActors reads them
     * when the result arrives.
     */
    private void QRClicked() {
        StartQrExtension(0);
    }

    /**
     * Wires three picker callbacks, then shows the picker. Category browsing opens
     * CategorySelectorActivity, which reports its pick back to the picker. A search request runs
     * the asset search and lists the hits. A scan request starts the QR scanner. The listeners are
     * registered on the shared picker again on every call.
     */
    private void FindAssetClicked() {
        picker.Subscribe(new TabDialogPicker.ICategorySelection() {
            @Override
            public void onCategorySelection() {
                // CategorySelectorActivity holds this listener statically, so it is set just
                // before the selector starts.
                CategorySelectorActivity.Subscribe(new TabDialogPicker.ICategorySelection() {
                    @Override
                    public void onCategorySelection() { }

                    @Override
                    public void onCategorySelected(CategoryTreeItemHelper item) {
                        picker.SetCategoryItem(item);
                    }
                });
                Intent intent = new Intent(ModuleMenuActivity.this, CategorySelectorActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCategorySelected(CategoryTreeItemHelper item) { }
        });
        picker.SubscribeForSearchResult(new TabDialogPicker.ISearchRequest() {
            @Override
            public void onSearchRequest(String searchMaterial, int searchType) {
                _indicator.Wait();
                // Unlike LoadActors, this passes the whole result list to
                // AssetSearchResultActivity, whatever its length.
                FixedAssetContract.SearchAsset(searchMaterial, searchType, new IDataReceived<FixedAssetContract>() {
                    @Override
                    public void DataReceived(List<FixedAssetContract> dataList) {
                        _indicator.Continue();
                        Intent intent = new Intent(ModuleMenuActivity.this, AssetSearchResultActivity.class);
                        intent.putExtra(IntentKeys.ASSET_LIST, new Gson().toJson(dataList));
                        startActivity(intent);
                    }

                    @Override
                    public void ErrorRaised(String userMessage) {
                        _indicator.Continue();
                        ShowToast(userMessage);
                    }
                }, picker.NoIdentity);
            }

        });

        // This scan leaves ACTIVE_SEARCH_TYPE and the QR subtype as the last tile set them, so
        // LoadActors applies that tile's extras to the result.
        picker.SubscribeForScanTag(new TabDialogPicker.IScanTagRequest(){
            @Override
            public void onScanTagRequest(){
                QRClicked();
            }
        });

        picker.show();
    }

    /**
     * Fetches the current user's assets without a filter and shows them in the same result screen
     * as a search.
     */
    private void MyAssetsClicked() {
        _indicator.Wait();
        FixedAssetContract.GetMyAssets(new IDataReceived<FixedAssetContract>() {
            @Override
            public void DataReceived(List<FixedAssetContract> dataList) {
                _indicator.Continue();
                Intent intent = new Intent(ModuleMenuActivity.this, AssetSearchResultActivity.class);
                intent.putExtra(IntentKeys.ASSET_LIST, new Gson().toJson(dataList));
                startActivity(intent);
            }

            @Override
            public void ErrorRaised(String userMessage) {
                _indicator.Continue();
                ShowToast(userMessage);
            }
        });

    }

    private void PersonnelSearchClicked(){
        // The picker is shown before its listener is attached; the search runs once the user
        // submits text.
        SearchPicker picker = new SearchPicker(this);
        picker.show();
        picker.Subscribe(new SearchPicker.IPersonnelSearch(){
            @Override
            public void OnSearchRequest(String txt){
                // Same filter shape as the text patient search; only the related type value
                // differs, 101 here and 1001 there.
                MobileSearchFilterContract filter = new MobileSearchFilterContract();
                filter.RelatedDataTypes = new ArrayList<>();
                filter.RelatedDataTypes.add(101);
                filter.SearchedText = txt;
                filter.SetLastDetectionInfo = true;
                filter.SortByDistance = true;
                _indicator.Wait();

                DataConnector<MobilePersonnelContract> dataConnector = new DataConnector<>(ServiceMethods.GetPersonnelSearch(), filter, MobilePersonnelContract.class);
                dataConnector.Execute(new IDataReceived<MobilePersonnelContract>(){
                    @Override
                    public void DataReceived(List<MobilePersonnelContract> dataList){
                        _indicator.Continue();
                        // Stored before the result screen opens, so a later request-code 300
                        // result can be resolved to this record.
                        _personnelList = dataList;
                        Intent i = new Intent(ModuleMenuActivity.this, PersonnelSearchResultActivity.class);
                        i.putExtra(IntentKeys.PERSONNEL_LIST, new Gson().toJson(dataList));
                        startActivity(i);
                    }

                    @Override
                    public void ErrorRaised(String userMessage){
                        _indicator.Continue();
                        ShowToast(userMessage);
                    }
                });
            }
        });
    }

    /**
     * With myPatients true, the user's patient list is fetched with a null filter and no picker.
     * With false, a text is asked through SearchPicker and the patient search runs, behind its own
     * authorization check. Both paths store the results in _patientList for the request-code 400
     * lookup.
     */
    private void PatientSearchClicked(boolean myPatients){
        if(myPatients){
            DataConnector<MobilePatientContract> dataConnector = new DataConnector<>(ServiceMethods.GetMyPatients(), null, MobilePatientContract.class);
            _indicator.Wait();
            dataConnector.Execute(new IDataReceived<MobilePatientContract>(){
                @Override
                public void DataReceived(List<MobilePatientContract> dataList){
                    _indicator.Continue();
                    _patientList = dataList;
                    Intent i = new Intent(ModuleMenuActivity.this, PatientSearchResultActivity.class);
                    i.putExtra(IntentKeys.PATIENT_LIST, new Gson().toJson(dataList));
                    startActivity(i);
                }

                @Override
                public void ErrorRaised(String userMessage){
                    _indicator.Continue();
                    ShowToast(userMessage);
                }
            });
        }else{
            if(ApplicationInfo.CheckActionAuthorization(AuthorizationActions.PatientSearch)) {
                SearchPicker picker = new SearchPicker(this);
                picker.show();
                picker.Subscribe(new SearchPicker.IPersonnelSearch() {
                    @Override
                    public void OnSearchRequest(String txt) {
                        MobileSearchFilterContract filter = new MobileSearchFilterContract();
                        filter.RelatedDataTypes = new ArrayList<>();
                        filter.RelatedDataTypes.add(1001);
                        filter.SearchedText = txt;
                        filter.SetLastDetectionInfo = true;
                        filter.SortByDistance = true;
                        _indicator.Wait();

                        DataConnector<MobilePatientContract> dataConnector = new DataConnector<>(ServiceMethods.GetPatientSearch(), filter, MobilePatientContract.class);
                        dataConnector.Execute(new IDataReceived<MobilePatientContract>() {
                            @Override
                            public void DataReceived(List<MobilePatientContract> dataList) {
                                _indicator.Continue();
                                _patientList = dataList;
                                Intent i = new Intent(ModuleMenuActivity.this, PatientSearchResultActivity.class);
                                i.putExtra(IntentKeys.PATIENT_LIST, new Gson().toJson(dataList));
                                startActivity(i);
                            }

                            @Override
                            public void ErrorRaised(String userMessage) {
                                _indicator.Continue();
                                ShowToast(userMessage);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Builds the main menu, fetches the authorized action list when the shared context holds none,
     * and installs the grid click handler without waiting for that fetch. The fetched list is
     * written into the context, persisted with save, and copied into
     * ApplicationInfo.AuthorizedActions.
     */
    @Override
    protected void InitializeUI() {
        if (_moduleGuid == null)
            finish();

        LoadMainMenu();
        if(LighthouseContextContainer.getCurrent().getAuthorization().getItem().getAuth() == null) {
            _indicator.Wait();

            DataConnector<MobileFormContract> dataConnector = new DataConnector<>(ServiceMethods.GetAuthorizedActionList(), MobileFormContract.class);
            dataConnector.Execute(new IDataReceived<MobileFormContract>() {
                @Override
                public void DataReceived(List<MobileFormContract> dataList) {
                    _indicator.Continue();
                    LighthouseContextContainer.getCurrent().getAuthorization().getItem().setAuth(dataList);
                    LighthouseContextContainer.getCurrent().save(ModuleMenuActivity.this);
                    ApplicationInfo.AuthorizedActions = dataList;
                }

                @Override
                public void ErrorRaised(String userMessage) {
                    _indicator.Continue();
                    ShowToast(userMessage);
                }
            });
        }


        _moduleMenuGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // position indexes whichever adapter the grid currently shows; ExecuteMenuItems
                // binds the adapter that this same flag selects.
                ModuleMenuItem item;
                if (_isSubMenuActive)
                    item = _subAdapter.getItem(position);
                else
                    item = _adapter.getItem(position);

                // Leaf tiles dispatch on Action. NFC and QR tiles set the channel and subtype
                // fields before they start, so a later tag or scan knows which screen and extras
                // to use. The other actions open a screen, some behind an authorization check. An
                // action with no branch does nothing.
                if (!item.HasChild) {
                    int action = item.Action;

                    if (action == MenuActions.NFC) {
                        // Plain NFC tile: asset lookup with no start-type extra.
                        ACTIVE_SEARCH_TYPE = ASSET_NFC;
                        ACTIVE_NFC_SEARCH_TYPE = ASSET_NFC;
                        NFCClicked(position);
                    } else if (action == MenuActions.QR){
                        ACTIVE_SEARCH_TYPE = QR;
                        ACTIVE_QR_SEARCH_TYPE = ASSET_QR;
                        QRClicked();
                    } else if (action == MenuActions.FIND_ASSET) {
                        if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.AssetSearch)) {
                            FindAssetClicked();
                        }
                    } else if (action == MenuActions.MY_ASSETS) {
                        MyAssetsClicked();
                    } else if (action == MenuActions.ADD_NEW) {
                        if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.InsertAsset)) {
                            Intent i = new Intent(ModuleMenuActivity.this, FixedAssetInsertActivity.class);
                            startActivity(i);
                        }
                    } else if (action == MenuActions.BREAKDOWNS_ACTIVITY) {
                        Intent intent = new Intent(ModuleMenuActivity.this, BreakdownHistoryActivity.class);
                        startActivity(intent);
                    } else if (action == MenuActions.PERSONNEL_SEARCH) {
                        if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.PersonnelSearch)) {
                            PersonnelSearchClicked();
                        }
                    } else if (action == MenuActions.PATIENT_SEARCH) {
                        if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.PatientSearch)) {
                            PatientSearchClicked(false);
                        }
                    } else if (action == MenuActions.MY_PATIENTS) {
                        PatientSearchClicked(true);
                    } else if(action == MenuActions.PATIENT_NFC) {
                        if(ApplicationInfo.CheckActionAuthorization(AuthorizationActions.PatientNFCSearch)) {
                            // The patient NFC tile keeps ACTIVE_SEARCH_TYPE at ASSET_NFC;
                            // LoadActors tells the patient case apart by the module and
                            // ACTIVE_NFC_SEARCH_TYPE.
                            ACTIVE_NFC_SEARCH_TYPE = PATIENT_NFC;
                            ACTIVE_SEARCH_TYPE = ASSET_NFC;
                            NFCClicked(position);
                        }
                    } else if(action == MenuActions.MAINTENANCE_NFC) {
                        if(ApplicationInfo.CheckActionAuthorization(AuthorizationActions.AssetMaintenanceView)) {
                            ACTIVE_NFC_SEARCH_TYPE = MAINTENANCE_NFC;
                            ACTIVE_SEARCH_TYPE = ASSET_NFC;
                            NFCClicked(position);
                        }
                    } else if(action == MenuActions.MAINTENANCE_QR) {
                        if(ApplicationInfo.CheckActionAuthorization(AuthorizationActions.AssetMaintenanceView)) {
                            ACTIVE_QR_SEARCH_TYPE = MAINTENANCE_QR;
                            ACTIVE_SEARCH_TYPE = QR;
                            QRClicked();
                        }
                    } else if(action == MenuActions.CALIBRATION_NFC) {
                        if(ApplicationInfo.CheckActionAuthorization(AuthorizationActions.AssetCalibrationsView)) {
                            ACTIVE_NFC_SEARCH_TYPE = CALIBRATION_NFC;
                            ACTIVE_SEARCH_TYPE = ASSET_NFC;
                            NFCClicked(position);
                        }
                    } else if(action == MenuActions.CALIBRATION_QR) {
                        if(ApplicationInfo.CheckActionAuthorization(AuthorizationActions.AssetCalibrationsView)) {
                            ACTIVE_QR_SEARCH_TYPE = CALIBRATION_QR;
                            ACTIVE_SEARCH_TYPE = QR;
                            QRClicked();
                        }
                    } else if(action == MenuActions.NEW_WORK_DEMAND) {
                        if(ApplicationInfo.CheckActionAuthorization(AuthorizationActions.NewWorkDemand)) {
                            Intent i = new Intent(ModuleMenuActivity.this, NewWorkDemandActivity.class);
                            startActivity(i);
                        }
                    } else if(action == MenuActions.MY_WORK_DEMANDS) {
                        Intent i = new Intent(ModuleMenuActivity.this, MyWorkDemandsActivity.class);
                        startActivity(i);
                    } else if (action == MenuActions.WORK_LIST) {
                        Intent i = new Intent(ModuleMenuActivity.this, MyWorkListActivity.class);
                        startActivity(i);
                    } else if(action == MenuActions.PORTER) {
                        if(ApplicationInfo.CheckActionAuthorization(AuthorizationActions.WorkDemandv2)) {
                            startActivity(WorkDemandActivity.newIntent(ModuleMenuActivity.this));
                        }
                    } else if(action == MenuActions.NEW_PORTER_DEMAND) {
                        if(ApplicationInfo.CheckActionAuthorization(AuthorizationActions.WorkDemandv2)) {
                            startActivity(PorterDemandNewActivity.newIntent(ModuleMenuActivity.this));
                        }
                    } else if(action == MenuActions.MOTHER_NEW){
                        startActivity(MotherSearchActivity.newIntent(ModuleMenuActivity.this));
                    } else if(action == MenuActions.MOTHER_DISABLE_TAG) {
                        startActivity(new Intent(ModuleMenuActivity.this, DisableMotherTagActivity.class));
                    } else if(action == MenuActions.MOTHER_DISCHARGE) {
                        startActivity(new Intent(ModuleMenuActivity.this, ActivitiyMotherDischarge.class));
                    } else if(action == MenuActions.INFANT_NEW) {
                        startActivity(InfantSearchActivity.newIntent(ModuleMenuActivity.this));
                    } else if(action == MenuActions.INFANT_DISABLE_TAG) {
                        startActivity(new Intent(ModuleMenuActivity.this, DisableInfantTagActivity.class));
                    } else if(action == MenuActions.INFANT_REMOVE_TAG) {
                        startActivity(new Intent(ModuleMenuActivity.this, RemoveInfantTagActivity.class));
                    } else if(action == MenuActions.INFANT_NFC_NEW) {
                        startActivity(new Intent(ModuleMenuActivity.this, InfantInsertActivity.class));
                    } else if(action == MenuActions.INFANT_MOTHER_MATCH) {
                        startActivity(new Intent(ModuleMenuActivity.this, InfantMotherMatchActivity.class));
                    } else if(action == MenuActions.OPERATION_PATIENT_NEW) {
                        startActivity(new Intent(ModuleMenuActivity.this, OperationPatientSearchActivity.class));
                    }
                    else if(action == MenuActions.OPERATION_PATIENT_DISABLE_TAG) {
                        startActivity(new Intent(ModuleMenuActivity.this, DisableOperationPatientTagActivity.class));
                    }
                    else if(action == MenuActions.DASHBOARD_TEMPERATURE) {
                        startActivity(new Intent(ModuleMenuActivity.this, DashboardTemperatureActivity.class));
                    }else if(action == MenuActions.DASHBOARD_HUMIDITY) {
                        startActivity(new Intent(ModuleMenuActivity.this, DashboardHumidityActivity.class));
                    }
                } else {
                    // The key joins the converted module value and the tile position with an
                    // underscore. Example: the tile at position 2 of module value M gives M_2, and
                    // its actions come from the array named M_2 followed by ACTIONS_PREFIX.
                    String key = Modules.Convert(_moduleGuid) + "_"
                            + String.valueOf(position);

                    // Without authorization for this key the tile does nothing and the main menu
                    // stays.
                    if(ApplicationInfo.CheckAuthorizationByKey(key)) {
                        // The margin is changed on the grid's existing layout params;
                        // onBackPressed restores it from R.dimen.top_grid_menu.
                        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) _moduleMenuGv.getLayoutParams();
                        lParams.topMargin = 0;

                        _isSubMenuActive = true;

                        String[] subItems = ResourceArrayManager.Get(key);
                        int[] actions = ResourceArrayManager.GetInt(key + ResourceKeys.ACTIONS_PREFIX);
                        // One column per sub item puts all sub tiles in a single row; a back press
                        // resets the grid to three columns.
                        _moduleMenuGv.setNumColumns(subItems.length);
                        // Clearing first drops the items of any submenu opened earlier, along with
                        // their Toggle flags.
                        _subAdapter.clear();

                        for (int j = 0; j < subItems.length; j++) {
                            ModuleMenuItem menuItem = new ModuleMenuItem();
                            menuItem.HasChild = false;
                            menuItem.Name = getResources().getString(
                                    ResourceKeyManager.GetStringIDByName(subItems[j]));
                            // Sub tiles carry no icon, and with HasChild false a sub tile never
                            // opens a further level.
                            menuItem.ImageResource = null;
                            menuItem.Action = actions[j];
                            _subAdapter.add(menuItem);
                        }

                        // The flag is already set here, so ExecuteMenuItems binds the submenu
                        // adapter.
                        ExecuteMenuItems();
                    }
                }
            }
        });
    }
}
