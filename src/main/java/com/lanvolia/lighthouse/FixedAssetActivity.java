/*
 * Shows one fixed asset, received as JSON in the launching intent, in a single list view that can
 * switch between the asset's own fields and six related sections: alerts, roles, work list,
 * tracking history, maintenances and calibrations. Each floating menu button checks an
 * authorization action, clears all five adapters, sets ACTIVE_MENU, and then either rebinds a
 * cached list or fetches it through an IDataReceived callback and caches the result in a field.
 * ACTIVE_MENU then decides what the header tab's insert and map buttons, swipe-to-refresh and item
 * clicks do. Role additions and deletions edit the cached role-group list and send all of it
 * through MobileRoleSaveHelper, restoring a JSON backup if the save fails. InitializeUI reads
 * _asset as soon as it builds the field view, so the asset must already be parsed when it runs.
 */
package com.lanvolia.lighthouse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.widget.SwipeRefreshLayout;
import com.lanvolia.lighthouse.adapters.AssetBreakdownAdapter;
import com.lanvolia.lighthouse.adapters.AssetListAdapter;
import com.lanvolia.lighthouse.adapters.CalibrationListAdapter;
import com.lanvolia.lighthouse.adapters.MaintenanceListAdapter;
import com.lanvolia.lighthouse.adapters.TrackingListAdapter;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.IntentKeyManager;
import com.lanvolia.lighthouse.engine.PropertyKeyValue;
import com.lanvolia.lighthouse.entities.alert.MobileAlertDefinitionSummaryContract;
import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.entities.authorization.AuthorizationActions;
import com.lanvolia.lighthouse.entities.filter_contracts.MobileWorkDemandFilterContract;
import com.lanvolia.lighthouse.entities.item_helpers.DetectionItemHelper;
import com.lanvolia.lighthouse.entities.protection.MobileBreakdownContract;
import com.lanvolia.lighthouse.entities.protection.MobileCalibrationContract;
import com.lanvolia.lighthouse.entities.protection.MobileMaintenanceContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkDemandContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkOrderContract;
import com.lanvolia.lighthouse.entities.roleGroups.MobileRoleContract;
import com.lanvolia.lighthouse.entities.roleGroups.MobileRoleGroupContract;
import com.lanvolia.lighthouse.entities.roleGroups.MobileRoleSaveHelper;
import com.lanvolia.lighthouse.entities.roleGroups.RoleHelper;
import com.lanvolia.lighthouse.entities.tracking.MobileDetectionContract;
import com.lanvolia.lighthouse.helpers.ActivityReturnHelper;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.util.ArrayList;
import java.util.List;

public class FixedAssetActivity extends BaseActivity {


    /**
     * Code of the section whose rows are in the list; it is compared with the constants below by
     * the refresh, insert, map and item-click handlers.
     */
    private int ACTIVE_MENU;
    /**
     * Section codes compared only with ACTIVE_MENU inside this class; they only have to differ
     * from each other.
     */
    private int ASSET = 0;
    private int ALERTS = 1;
    private int ROLES = 2;
    private int BREAKDOWNS = 3;
    private int TRACKING = 4;
    private int MAINTENANCE = 5;
    private int CALIBRATIONS = 6;

    /**
     * Kept as fields so other code can fire their handlers with callOnClick: the asset button
     * after a tag assignment, the work-list button on refresh, and the maintenance and calibration
     * buttons at startup.
     */
    private FloatingActionButton _assetFab;
    private FloatingActionButton _alertsFab;
    private FloatingActionButton _rolesFab;
    private FloatingActionButton _breakdownsFab;
    private FloatingActionButton _trackingFab;
    private FloatingActionButton _maintenancesFab;
    private FloatingActionButton _calibrationsFab;

    private int _openMode;

    /**
     * Per-section caches; null means not loaded yet, so a button press fetches only while its
     * cache is null. Clicks index these lists by row position, which matches because each binder
     * adds items in list order.
     */
    List<MobileCalibrationContract> _calibrationList;
    List<MobileMaintenanceContract> _maintenanceList;
    List<MobileWorkDemandContract> _breakdownList;
    List<MobileAlertDefinitionSummaryContract> _alertList;
    List<MobileRoleGroupContract> _roleList;
    List<MobileDetectionContract> _detectionList;

    /**
     * Parsed from the intent's ASSET extra in onCreate and replaced when the tag-assign screen
     * returns.
     */
    private FixedAssetContract _asset;
    /**
     * Header tab that shows the current section's icon and title; it is hidden in the asset field
     * view and shown for every other section.
     */
    private View _ucHeaderTab;
    /**
     * Insert and map buttons inside the header tab; each section handler sets their visibility,
     * and their click handlers also check ACTIVE_MENU.
     */
    private ImageView _imgHeaderTab, _imgInsertTab, _imgRttsTab ;
    private TextView _txtHeaderTab;
    /**
     * One list view shared by all sections; each Bind*List method swaps in a new animation wrapper
     * around the adapter of the section being shown.
     */
    private DynamicListView _lvAssets;
    /**
     * Key-value rows shared by three sections: asset fields, alerts and roles. In the roles
     * section each row's DataID holds the role ID that deletion matches on.
     */
    private AssetListAdapter _adapter;
    private TrackingListAdapter _trackingAdapter;
    private MaintenanceListAdapter _maintenanceAdapter;
    private CalibrationListAdapter _calibrationAdapter;
    private AssetBreakdownAdapter _breakdownAdapter;
    /**
     * Rebuilt on every bind so the bottom-in animation wraps whichever adapter is current.
     */
    private SwingBottomInAnimationAdapter _swingAdapter;
    private FloatingActionsMenu _fabMenu;
    private SwipeRefreshLayout _refreshLayout;
    /**
     * Overlay that is shown while the floating menu is expanded and hidden when it collapses.
     */
    LinearLayout _dimLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_asset);
        // The asset comes in as a JSON string under IntentKeys.ASSET and is turned back into a
        // FixedAssetContract.
        String assetJson = IntentKeyManager.Get(IntentKeys.ASSET, getIntent());
        _asset = new Gson().fromJson(assetJson, FixedAssetContract.class);
        _openMode = IntentKeyManager.GetInt(IntentKeys.ASSET_DETAIL_OPEN_MODE, getIntent());
        // The header falls back to an empty title when no asset could be parsed.
        SetHeader((LinearLayout) findViewById(R.id.layout_header_view), HeaderTypes.ACTOR, _asset == null ? "" : _asset.Name);
        SetMainLayout((RelativeLayout)findViewById(R.id.layout_asset_main));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


        _dimLayout = (LinearLayout) findViewById(R.id.layout_dim_fixed_asset);
        // The screen opens on the asset's own fields.
        ACTIVE_MENU = ASSET;
    }

    /**
     * Wraps the shared key-value adapter in a bottom-in animation adapter and puts it on the list;
     * callers fill or clear _adapter around this call. setAbsListView tells the animation adapter
     * which list it animates.
     */
    private void BindList() {
        _swingAdapter = new SwingBottomInAnimationAdapter(_adapter);
        _swingAdapter.setAbsListView(_lvAssets);
        _lvAssets.setAdapter(_swingAdapter);
    }

    /**
     * Same wrapping as BindList, but for the tracking history adapter.
     */
    private void BindTrackingList() {
        _swingAdapter = new SwingBottomInAnimationAdapter(_trackingAdapter);
        _swingAdapter.setAbsListView(_lvAssets);
        _lvAssets.setAdapter(_swingAdapter);
    }

    /**
     * Adds one row per alert definition, with the template name as label and the alert name as
     * value. It only appends, so callers clear _adapter first.
     */
    private void BindAlert(List<MobileAlertDefinitionSummaryContract> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            PropertyKeyValue keyValue = new PropertyKeyValue();
            keyValue.Description = dataList.get(i).TemplateName;
            keyValue.Value = dataList.get(i).Name;
            _adapter.add(keyValue);
        }
    }

    /**
     * Appends each calibration to its adapter without clearing; the section handler clears it
     * before calling.
     */
    private void BindCalibrations(List<MobileCalibrationContract> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            _calibrationAdapter.add(dataList.get(i));
        }
    }

    /**
     * Puts the calibration adapter on the list behind a fresh animation wrapper.
     */
    private void BindCalibrationList() {
        _swingAdapter = new SwingBottomInAnimationAdapter(_calibrationAdapter);
        _swingAdapter.setAbsListView(_lvAssets);
        _lvAssets.setAdapter(_swingAdapter);
    }

    /**
     * Puts the maintenance adapter on the list behind a fresh animation wrapper.
     */
    private void BindMaintenancesList() {
        _swingAdapter = new SwingBottomInAnimationAdapter(_maintenanceAdapter);
        _swingAdapter.setAbsListView(_lvAssets);
        _lvAssets.setAdapter(_swingAdapter);
    }

    /**
     * Appends each maintenance to its adapter; the maintenance handler clears the adapter before
     * calling.
     */
    private void BindMaintenances(List<MobileMaintenanceContract> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            _maintenanceAdapter.add(dataList.get(i));
        }
    }


    /**
     * Called when the floating menu expands, so the overlay sits between the menu and the list.
     */
    private void DimTheScreen(){
        _dimLayout.setVisibility((View.VISIBLE));

    }
    /**
     * Hides the overlay with INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    private void WakeUpTheScreen(){
        _dimLayout.setVisibility((View.INVISIBLE));
    }

    /**
     * Flattens role groups into one row per role: group name as label, role name as value, role ID
     * as DataID. For example, group A with roles r1 and r2 plus group B with r3 gives rows A/r1,
     * A/r2, B/r3, while a group with an empty RoleList adds no row. Deletion later depends on this
     * row order.
     */
    private void BindRoles(List<MobileRoleGroupContract> dataList) {

        for (int i = 0; i < dataList.size(); i++) {

            for (int j = 0; j < dataList.get(i).RoleList.size(); j++) {
                PropertyKeyValue keyValueRole = new PropertyKeyValue();
                keyValueRole.DataID=dataList.get(i).RoleList.get(j).ID;
                keyValueRole.Description = dataList.get(i).Name;
                keyValueRole.Value = dataList.get(i).RoleList.get(j).Name;
                _adapter.add(keyValueRole);
            }
        }
    }


    /**
     * Unlike the other binders, this one also puts the adapter on the list, so the work-list
     * section has no separate Bind*List call.
     */
    private void BindBreakdowns(List<MobileWorkDemandContract> dataList) {

        for (int i = 0; i < dataList.size(); i++) {
            _breakdownAdapter.add(dataList.get(i));
        }
        _swingAdapter = new SwingBottomInAnimationAdapter(_breakdownAdapter);
        _swingAdapter.setAbsListView(_lvAssets);
        _lvAssets.setAdapter(_swingAdapter);
    }

    /**
     * Each detection is turned into a DetectionItemHelper by GetAdapterItem before it is added,
     * because the tracking adapter holds helper items rather than contracts.
     */
    private void BindDetections(List<MobileDetectionContract> dataList) {

        for (int i = 0; i < dataList.size(); i++) {
            DetectionItemHelper item = dataList.get(i).GetAdapterItem();
            _trackingAdapter.add(item);
        }
    }

    /**
     * Handles two request codes: 500 comes back from RoleSelectActivity after an insert in the
     * roles section, and 1200 from ActiveTagAssignActivity after the active-tag button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 500 && resultCode == RESULT_OK) {
            // The selected role comes back as a RoleHelper, and nothing happens unless the role
            // list has been loaded.
            RoleHelper roleHeper = ActivityReturnHelper.GetData(data, RoleHelper.class);
            if (roleHeper != null && _roleList != null){
                boolean found=false;
                // The list is serialized before it is changed, so the error path can restore it
                // exactly as it was.
                final String roleBackup = new Gson().toJson(_roleList);
                // Adds the new role to every group whose ID equals the role's group ID, and found
                // records whether any group matched.
                for(int i=0;i<_roleList.size();i++){
                    if (_roleList.get(i).ID==roleHeper.RoleGroupID){
                        MobileRoleContract role =new MobileRoleContract();
                        role.ID=roleHeper.ID;
                        role.RoleGroupID=roleHeper.RoleGroupID;
                        role.Name=roleHeper.Name;
                        _roleList.get(i).RoleList.add(role);
                        found=true;
                    }
                }
                // When no loaded group matches, a new group is created that holds only this role.
                if (!found){
                    MobileRoleGroupContract roleGroup =new MobileRoleGroupContract();
                    roleGroup.RoleList=new ArrayList<MobileRoleContract>();
                    roleGroup.ID=roleHeper.RoleGroupID;
                    MobileRoleContract role =new MobileRoleContract();
                    role.ID=roleHeper.ID;
                    role.RoleGroupID=roleHeper.RoleGroupID;
                    roleGroup.RoleList.add(role);

                    _roleList.add(roleGroup);
                }
                // The whole role-group list is sent with the asset's ID and data type, not only
                // the new role; the server's reply becomes the new cache.
                MobileRoleSaveHelper saveHelper=new MobileRoleSaveHelper();
                saveHelper.DataID=_asset.ID;
                saveHelper.DataType=_asset.DataType;
                saveHelper.RoleGroupContractList=_roleList;

                // Wait is paired with Continue in both callbacks, so the indicator is released on
                // success and on failure.
                _indicator.Wait();
                saveHelper.Save(new IDataReceived<MobileRoleGroupContract>() {
                    @Override
                    public void DataReceived(List<MobileRoleGroupContract> dataList) {
                        _indicator.Continue();
                        // On success the rows are rebuilt from the server's list, which may differ
                        // from what was sent.
                        _adapter.clear();
                        _roleList = dataList;
                        BindRoles(dataList);
                    }
                    @Override
                    public void ErrorRaised(String userMessage) {
                        _indicator.Continue();
                        // On failure only the cache is restored; the adapter was never changed
                        // before the save, so it still shows the old rows.
                        _roleList = new Gson().fromJson(roleBackup, new TypeToken<List<MobileRoleGroupContract>>(){}.getType());
                        ShowToast(userMessage);
                    }
                });


            }
        }else if (requestCode == 1200 && resultCode == RESULT_OK) {
            // Takes the asset returned by the tag-assign screen and fires the asset button so the
            // field view is rebuilt from the new data.
            _asset = ActivityReturnHelper.GetData(data, FixedAssetContract.class);
            _assetFab.callOnClick();
        }

    }

    @Override
    protected void InitializeUI() {
        _refreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_asset_swipe_to_refresh);
        _lvAssets = (DynamicListView) findViewById(R.id.listview_asset);
        _refreshLayout.setColorScheme(R.color.Asset_Green, R.color.Lighthouse_Yellow, R.color.Tracking_Blue, R.color.Member_Rose);
        // Only the work-list section refreshes. Clearing its cache makes the button handler fetch
        // again, and its callbacks stop the spinner. Every other section stops the spinner at
        // once.
        _refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (ACTIVE_MENU == BREAKDOWNS) {
                    _refreshLayout.setRefreshing(true);
                    _breakdownList = null;
                    _breakdownsFab.callOnClick();
                } else {
                    _refreshLayout.setRefreshing(false);
                }
            }
        });
        // The adapters are created once and reused; every section switch clears all of them rather
        // than creating new ones.
        _adapter = new AssetListAdapter(this);
        _trackingAdapter = new TrackingListAdapter(this);
        _maintenanceAdapter = new MaintenanceListAdapter(this);
        _calibrationAdapter = new CalibrationListAdapter(this);
        _breakdownAdapter = new AssetBreakdownAdapter(this);

        _ucHeaderTab = findViewById(R.id.uc_heade_tab_view);
        _imgHeaderTab = (ImageView) _ucHeaderTab.findViewById(R.id.img_header_tab);
        _txtHeaderTab = (TextView) _ucHeaderTab.findViewById(R.id.lbl_header_tab);
        _imgInsertTab = (ImageView) _ucHeaderTab.findViewById(R.id.img_insert_button_tab_view);
        _imgRttsTab = (ImageView) _ucHeaderTab.findViewById(R.id.img_rtts_button_tab_view);

        FollowTabButtonsWithTheirWords(_ucHeaderTab);
        // Opens the map only in the tracking section. The URL is built from the last detection's
        // floor, zone and tracking type plus the asset's ID and data type. The tracking handler
        // shows this button only when LastDetectionContract is set.
        _imgRttsTab.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               if (ACTIVE_MENU==TRACKING) {
                                                   String rttsUri = MobileDetectionContract.CreateRttsDisplayUrl(FixedAssetActivity.this, _asset.LastDetectionContract.Floor.ID, _asset.ID, _asset.DataType,_asset.LastDetectionContract.TrackingType,_asset.LastDetectionContract.Zone.ID);
                                                   Intent intent = new Intent(FixedAssetActivity.this, RttsMapActivity.class);
                                                   intent.putExtra(IntentKeys.RTTS_URI, rttsUri);
                                                   startActivity(intent);
                                               }
                                           }
                                       }
        );

        // In the work-list section, insert opens BreakdownInsertActivity with the asset JSON and
        // expects no result. In the roles section, it opens RoleSelectActivity with request code
        // 500, and onActivityResult adds the chosen role.
        _imgInsertTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ACTIVE_MENU == BREAKDOWNS) {
                    if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.BreakdownInsert)) {
                        Intent i = new Intent(FixedAssetActivity.this, BreakdownInsertActivity.class);
                        i.putExtra(IntentKeys.ASSET, new Gson().toJson(_asset));
                        startActivity(i);
                    }
                } else if (ACTIVE_MENU == ROLES) {

                        if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.AssetRoleInsert)) {
                            Intent i = new Intent(FixedAssetActivity.this, RoleSelectActivity.class);
                            i.putExtra(IntentKeys.NAME, getResources().getString(R.string.assets));
                            // 2001: asset data type
                            i.putExtra(IntentKeys.DATA_TYPE, String.valueOf(2001));
                            startActivityForResult(i, 500);
                        }
                    }

            }
        });

        // The first view is the asset's fields, which use no header tab.
        _ucHeaderTab.setVisibility(View.GONE);
        FillAssetDetail();
        // The active-tag button needs AssetEdit authorization and starts the assign screen with
        // request code 1200, so the returned asset is picked up in onActivityResult.
        SubscribeForActiveTagButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.AssetEdit)) {
                    Intent i = new Intent(FixedAssetActivity.this, ActiveTagAssignActivity.class);
                    i.putExtra(IntentKeys.ASSET, new Gson().toJson(_asset));
                    startActivityForResult(i,1200);
                }
            }
        });

        _fabMenu = (FloatingActionsMenu) findViewById(R.id.fab_menu_asset);

        // Dims the screen while the menu is open and restores it on collapse.
        _fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                DimTheScreen();
            }

            @Override
            public void onMenuCollapsed() {
                WakeUpTheScreen();
            }
        });
        _alertsFab = (FloatingActionButton) findViewById(R.id.fab_alets);
        _alertsFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If authorization fails the handler does nothing, and the previous section stays
                // on screen.
                if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.AssetAlertView)) {
                    _ucHeaderTab.setVisibility(View.VISIBLE);
                    _imgInsertTab.setVisibility(View.GONE);
                    _imgRttsTab.setVisibility(View.GONE);
                    // All adapters are cleared because _adapter is shared by three sections and
                    // the list must not keep rows from the previous one.
                    _adapter.clear();
                    _breakdownAdapter.clear();
                    _trackingAdapter.clear();
                    _calibrationAdapter.clear();
                    _imgHeaderTab.setImageResource(R.drawable.alerts);
                    _txtHeaderTab.setText(getResources().getString(R.string.alerts));
                    _maintenanceAdapter.clear();
                    ACTIVE_MENU = ALERTS;
                    // A cached list is rebound straight away; otherwise the alerts are fetched for
                    // this asset and cached when they arrive.
                    if (_alertList != null) {
                        BindAlert(_alertList);
                        BindList();
                        _fabMenu.collapse();
                    } else {
                        // The menu collapses right after the request starts, and the list fills
                        // once DataReceived runs.
                        _indicator.Wait();
                        MobileAlertDefinitionSummaryContract.GetAlertDefinitions(_asset, new IDataReceived<MobileAlertDefinitionSummaryContract>() {
                            @Override
                            public void DataReceived(List<MobileAlertDefinitionSummaryContract> dataList) {
                                BindAlert(dataList);
                                _alertList = dataList;
                                BindList();
                                _indicator.Continue();
                            }

                            @Override
                            public void ErrorRaised(String userMessage) {
                                _indicator.Continue();
                                ShowToast(userMessage);
                            }
                        });
                        _fabMenu.collapse();
                    }
                }
            }
        });


        _rolesFab = (FloatingActionButton) findViewById(R.id.fab_roles);
        _rolesFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike alerts, the roles section shows the insert button, which leads to
                // RoleSelectActivity.
                if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.AssetRoleView)) {
                    _imgInsertTab.setVisibility(View.VISIBLE);
                    _imgRttsTab.setVisibility(View.GONE);
                    _ucHeaderTab.setVisibility(View.VISIBLE);
                    _trackingAdapter.clear();
                    _adapter.clear();
                    _breakdownAdapter.clear();
                    _calibrationAdapter.clear();
                    _imgHeaderTab.setImageResource(R.drawable.roles);
                    _txtHeaderTab.setText(getResources().getString(R.string.roles));
                    _maintenanceAdapter.clear();
                    ACTIVE_MENU = ROLES;
                    // Cached roles are rebound directly; otherwise they are fetched for the asset,
                    // flattened by BindRoles and cached.
                    if (_roleList != null) {
                        BindRoles(_roleList);
                        BindList();
                        _fabMenu.collapse();
                    } else {
                        _indicator.Wait();
                        MobileRoleGroupContract.GetRoles(_asset, new IDataReceived<MobileRoleGroupContract>() {
                            @Override
                            public void DataReceived(List<MobileRoleGroupContract> dataList) {
                                BindRoles(dataList);
                                _roleList = dataList;
                                BindList();
                                _indicator.Continue();
                            }

                            @Override
                            public void ErrorRaised(String userMessage) {
                                _indicator.Continue();
                                ShowToast(userMessage);
                            }
                        });
                        _fabMenu.collapse();
                    }
                }
            }
        });


        _trackingFab = (FloatingActionButton) findViewById(R.id.fab_assetTracking);
        _trackingFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map button appears only when the asset has a last detection, because its
                // click handler reads that detection's floor and zone.
                if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.AssetTrackingView)) {
                    _adapter.clear();
                    _imgInsertTab.setVisibility(View.GONE);
                    _ucHeaderTab.setVisibility(View.VISIBLE);
                    _imgRttsTab.setVisibility(_asset.LastDetectionContract != null ? View.VISIBLE : View.GONE);
                    _adapter.clear();
                    _breakdownAdapter.clear();
                    _calibrationAdapter.clear();
                    _maintenanceAdapter.clear();
                    _trackingAdapter.clear();
                    _imgHeaderTab.setImageResource(R.drawable.tracking);
                    _txtHeaderTab.setText(getResources().getString(R.string.tracking));
                    ACTIVE_MENU = TRACKING;
                    // Cached detections are rebound; otherwise the tracking history is fetched and
                    // cached.
                    if (_detectionList != null) {
                        BindDetections(_detectionList);
                        BindTrackingList();
                        _fabMenu.collapse();
                    } else {
                        _indicator.Wait();
                        MobileDetectionContract.GetTrackingHistory(_asset, new IDataReceived<MobileDetectionContract>() {
                            @Override
                            public void DataReceived(List<MobileDetectionContract> dataList) {
                                BindDetections(dataList);
                                _detectionList = dataList;
                                BindTrackingList();
                                _indicator.Continue();
                            }

                            @Override
                            public void ErrorRaised(String userMessage) {
                                _indicator.Continue();
                                ShowToast(userMessage);
                            }
                        });
                        _fabMenu.collapse();
                    }
                }
            }
        });

        _breakdownsFab = (FloatingActionButton) findViewById(R.id.fabBreakdowns);
        _breakdownsFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header title uses the worklist string, and the insert button is shown so a
                // breakdown can be added.
                if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.AssetBreakdownView)) {
                    _imgInsertTab.setVisibility(View.VISIBLE);
                    _imgRttsTab.setVisibility(View.GONE);
                    _ucHeaderTab.setVisibility(View.VISIBLE);
                    _adapter.clear();
                    _breakdownAdapter.clear();
                    _trackingAdapter.clear();
                    _calibrationAdapter.clear();
                    _maintenanceAdapter.clear();
                    _imgHeaderTab.setImageResource(R.drawable.breakdowns);
                    _txtHeaderTab.setText(getResources().getString(R.string.worklist));
                    ACTIVE_MENU = BREAKDOWNS;
                    // BindBreakdowns attaches the adapter itself, so the cached path needs no
                    // extra bind call.
                    if (_breakdownList != null) {
                        BindBreakdowns(_breakdownList);
                        _fabMenu.collapse();
                    } else {
                        // The work list is requested with a filter that carries only the asset ID.
                        MobileWorkDemandFilterContract filter = new MobileWorkDemandFilterContract();
                        filter.FixedAssetID = _asset.ID;
                        _indicator.Wait();

                        // DataConnector calls the given service method with the filter and parses
                        // the reply into MobileWorkDemandContract items.
                        DataConnector<MobileWorkDemandContract> dataConnector = new DataConnector<MobileWorkDemandContract>(ServiceMethods.GetWorkListForFixedAsset(), filter, MobileWorkDemandContract.class);
                        dataConnector.Execute(new IDataReceived<MobileWorkDemandContract>() {
                            @Override
                            public void DataReceived(List<MobileWorkDemandContract> dataList) {
                                BindBreakdowns(dataList);
                                _breakdownList = dataList;
                                _indicator.Continue();
                                // Both callbacks stop the refresh spinner, because this fetch is
                                // also what a swipe-to-refresh triggers.
                                _refreshLayout.setRefreshing(false);
                            }

                            @Override
                            public void ErrorRaised(String userMessage) {
                                _indicator.Continue();
                                _refreshLayout.setRefreshing(false);
                                ShowToast(userMessage);
                            }
                        });
                        _fabMenu.collapse();
                    }
                }
            }
        });

        _assetFab = (FloatingActionButton) findViewById(R.id.fabAsset);
        _assetFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button has no authorization check and no cache; it always rebuilds the rows
                // from the current _asset.
                ACTIVE_MENU = ASSET;
                _imgInsertTab.setVisibility(View.GONE);
                _imgRttsTab.setVisibility(View.GONE);
                _ucHeaderTab.setVisibility(View.GONE);
                _calibrationAdapter.clear();
                _fabMenu.collapse();
                _adapter.clear();
                _breakdownAdapter.clear();
                _trackingAdapter.clear();
                _maintenanceAdapter.clear();
                FillAssetDetail();
            }
        });

        _maintenancesFab = (FloatingActionButton) findViewById(R.id.fabMaintenance);
        _maintenancesFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maintenances are fetched by asset ID rather than by the asset object.
                if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.AssetMaintenanceView)) {
                    _ucHeaderTab.setVisibility(View.VISIBLE);
                    _imgInsertTab.setVisibility(View.GONE);
                    _imgRttsTab.setVisibility(View.GONE);
                    _adapter.clear();
                    _breakdownAdapter.clear();
                    _trackingAdapter.clear();
                    _maintenanceAdapter.clear();
                    _calibrationAdapter.clear();
                    _imgHeaderTab.setImageResource(R.drawable.maintenances);
                    _txtHeaderTab.setText(getResources().getString(R.string.maintenances));
                    ACTIVE_MENU = MAINTENANCE;
                    if (_maintenanceList != null) {
                        BindMaintenances(_maintenanceList);
                        BindMaintenancesList();
                        _fabMenu.collapse();
                    } else {
                        _indicator.Wait();
                        MobileMaintenanceContract.GetMaintenances(_asset.ID, new IDataReceived<MobileMaintenanceContract>() {
                            @Override
                            public void DataReceived(List<MobileMaintenanceContract> dataList) {
                                // The cache is stored before binding and then passed to the
                                // binder, so the rows and the cache come from the same list.
                                _maintenanceList = dataList;
                                BindMaintenances(_maintenanceList);
                                BindMaintenancesList();
                                _indicator.Continue();
                            }

                            @Override
                            public void ErrorRaised(String userMessage) {
                                _indicator.Continue();
                                ShowToast(userMessage);
                            }
                        });
                        _fabMenu.collapse();
                    }
                }
            }
        });

        _calibrationsFab = (FloatingActionButton) findViewById(R.id.fabCalibrations);
        _calibrationsFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calibrations follow the same pattern as maintenances: clear, set the section,
                // then rebind the cache or fetch by asset ID.
                if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.AssetCalibrationsView)) {
                    _ucHeaderTab.setVisibility(View.VISIBLE);
                    _imgInsertTab.setVisibility(View.GONE);
                    _imgRttsTab.setVisibility(View.GONE);
                    _adapter.clear();
                    _breakdownAdapter.clear();
                    _calibrationAdapter.clear();
                    _trackingAdapter.clear();
                    _maintenanceAdapter.clear();
                    _imgHeaderTab.setImageResource(R.drawable.calibrations);
                    _txtHeaderTab.setText(getResources().getString(R.string.calibrations));
                    ACTIVE_MENU = CALIBRATIONS;
                    if (_calibrationList != null) {
                        BindCalibrations(_calibrationList);
                        BindCalibrationList();
                        _fabMenu.collapse();
                    } else {
                        _indicator.Wait();
                        MobileCalibrationContract.GetCalibrations(_asset.ID, new IDataReceived<MobileCalibrationContract>() {
                            @Override
                            public void DataReceived(List<MobileCalibrationContract> dataList) {
                                _calibrationList = dataList;
                                BindCalibrations(_calibrationList);
                                BindCalibrationList();
                                _indicator.Continue();
                            }

                            @Override
                            public void ErrorRaised(String userMessage) {
                                _indicator.Continue();
                                ShowToast(userMessage);
                            }
                        });
                        _fabMenu.collapse();
                    }
                }
            }
        });


        // What a click does depends on ACTIVE_MENU. Clicks in the asset, alert and tracking
        // sections do nothing. The other sections index their cached list, or _adapter for roles,
        // by the clicked position.
        _lvAssets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (ACTIVE_MENU == BREAKDOWNS) {
                    // Opens the work item's detail screen in view mode (editScreen false).
                    ItemClicked(_breakdownList, position, false);
                }if (ACTIVE_MENU == MAINTENANCE) {
                    if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.AssetMaintenanceEdit)) {

                        Intent i = new Intent(FixedAssetActivity.this, MaintenanceEditActivity.class);
                        // The edit screen gets the clicked maintenance as JSON and returns no
                        // result, so the cached list is not reloaded.
                        i.putExtra(IntentKeys.MAINTENANCE, new Gson().toJson(_maintenanceList.get(position)));
                        startActivity(i);
                    }
                }if (ACTIVE_MENU == CALIBRATIONS) {
                    if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.AssetCalibrationEdit)) {

                        Intent i = new Intent(FixedAssetActivity.this, CalibrationEditActivity.class);
                        // The clicked calibration is passed as JSON to its edit screen; this also
                        // needs its own edit authorization.
                        i.putExtra(IntentKeys.CALIBRATION, new Gson().toJson(_calibrationList.get(position)));
                        startActivity(i);
                    }
                }
                // A role row click asks for confirmation and then deletes that role from the
                // cached groups and saves them.
                if (ACTIVE_MENU == ROLES) {

                    if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.AssetRoleDelete)) {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FixedAssetActivity.this);
                            builder.setTitle(getResources().getString(R.string.systemWarning));
                            builder.setMessage(getResources().getString(R.string.sureToDeleteRole));
                            builder.setPositiveButton(getResources().getString(R.string.OK),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            MobileRoleSaveHelper saveHelper = new MobileRoleSaveHelper();
                                            saveHelper.DataID = _asset.ID;
                                            saveHelper.DataType = _asset.DataType;
                                            // The row count before the save is kept so the success
                                            // path can tell whether the server actually removed
                                            // the role.
                                            final int roleCount=_adapter.getItems().size();
                                            // Backup taken before the removal loop, used to
                                            // restore the cache if the save fails.
                                            final String roleBackup = new Gson().toJson(_roleList);

                                            // In each group, removes the first role whose ID
                                            // equals the clicked row's DataID; break leaves only
                                            // the inner loop. So if the same role ID sits in two
                                            // groups, it is removed from both.
                                            for (int i = 0; i < _roleList.size(); i++) {
                                                for (int j = 0; j < _roleList.get(i).RoleList.size(); j++) {
                                                    if (_roleList.get(i).RoleList.get(j).ID == _adapter.getItem(position).DataID) {
                                                        _roleList.get(i).RoleList.remove(j);
                                                        break;
                                                    }
                                                }
                                            }


                                            // As with insertion, the whole edited list is sent,
                                            // and the server's reply replaces the cache.
                                            saveHelper.RoleGroupContractList = _roleList;

                                            _indicator.Wait();

                                            saveHelper.Save(new IDataReceived<MobileRoleGroupContract>() {
                                                @Override
                                                public void DataReceived(List<MobileRoleGroupContract> dataList) {
                                                    _indicator.Continue();
                                                    _roleList = dataList;
                                                    // The rows are rebuilt from the reply before the
                                                    // count check, so the comparison reflects what the
                                                    // server kept.
                                                    _adapter.clear();
                                                    BindRoles(_roleList);
                                                    // unchanged count means the server kept the role
                                                    if(roleCount==_adapter.getItems().size())
                                                        ShowToast(getResources().getString(R.string.roleCantBeDeleted));


                                                }

                                                @Override
                                                public void ErrorRaised(String userMessage) {
                                                    _indicator.Continue();
                                                    // On failure the cache is restored from the backup
                                                    // taken before removal. The rows were never changed,
                                                    // so they need no rebuild.
                                                    _roleList = new Gson().fromJson(roleBackup, new TypeToken<List<MobileRoleGroupContract>>(){}.getType());
                                                    ShowToast(userMessage);
                                                }
                                            });


                                        }
                                    });
                            // A null listener on the cancel button just closes the dialog, and
                            // nothing is changed or sent.
                            builder.setNegativeButton(getResources().getString(R.string.cancel), null);
                            builder.show();
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        });

        // The launching intent can ask to open straight into maintenances or calibrations; any
        // non-null value triggers it. If both are set, calibrations runs second and becomes the
        // active section, as long as it is authorized.
        String maintenanceStart = IntentKeyManager.Get(IntentKeys.ASSET_DETAIL_MAINTENANCE_START_TYPE, getIntent());
        if (maintenanceStart != null) {
            _maintenancesFab.callOnClick();
        }

        String calibrationStart = IntentKeyManager.Get(IntentKeys.ASSET_DETAIL_CALIBRATION_START_TYPE, getIntent());
        if (calibrationStart != null) {
            _calibrationsFab.callOnClick();
        }
    }

    /**
     * Clears _adapter, copies in the asset's fields in the order GetFieldsInOrder gives, and binds
     * them; it needs _asset to be non-null.
     */
    private void FillAssetDetail(){
        _adapter.clear();
        List<PropertyKeyValue> itemList = _asset.GetFieldsInOrder();
        for (int i = 0; i < itemList.size(); i++) {
            _adapter.add(itemList.get(i));
        }
        BindList();
    }

    /**
     * Packs a work demand into the intent for GeneralItemDetailActivity: its fields as a key-value
     * JSON list, process and demand IDs, demand time and owner, plus the matching contract JSON
     * chosen by process type.
     */
    private void ItemClicked(List<MobileWorkDemandContract> dataList, int position, boolean editScreen) {
        Intent i = new Intent(this, GeneralItemDetailActivity.class);
        // The detail screen shows these key-value rows, taken from the assignable work contract
        // rather than the demand itself.
        i.putExtra(IntentKeys.KEY_VALUE_LIST, new Gson().toJson(dataList.get(position).AssignableWorkContract.GetFieldsInOrder()));
        i.putExtra(IntentKeys.PROCESS_ID, dataList.get(position).ProcessID);
        i.putExtra(IntentKeys.PROCESS_TYPE, dataList.get(position).ProcessType);
        i.putExtra(IntentKeys.PROCESS_TYPE_FOR_IMAGES, dataList.get(position).ProcessType);
        i.putExtra(IntentKeys.WORK_DEMAND_ID, dataList.get(position).ID);
        i.putExtra(IntentKeys.TIME_OF_DEMAND, dataList.get(position).TimeOfDemand);
        // Needs DemandOwnerPersonnelContract to be set on every demand opened here.
        i.putExtra(IntentKeys.DEMAND_OWNER_PERSONNEL_ID, dataList.get(position).DemandOwnerPersonnelContract.ID);
        i.putExtra(IntentKeys.EDIT_SCREEN, editScreen);
        // process types: 2 breakdown, 3 calibration, 5 maintenance, 7 work order
        if (dataList.get(position).ProcessType != 7) {
            // For example, ProcessType 5 puts DATA_TYPE 2001 and the maintenance JSON under
            // MAINTENANCE. Each cast assumes the contract's runtime type matches the process type.
            // Other types such as 4 get only the shared extras.
            i.putExtra(IntentKeys.DATA_TYPE, 2001);
            if(dataList.get(position).ProcessType==2){
                MobileBreakdownContract breakdown = (MobileBreakdownContract) dataList.get(position).AssignableWorkContract;
                i.putExtra(IntentKeys.BREAKDOWN, new Gson().toJson(breakdown));
            }if(dataList.get(position).ProcessType==5){
                MobileMaintenanceContract breakdown = (MobileMaintenanceContract) dataList.get(position).AssignableWorkContract;
                i.putExtra(IntentKeys.MAINTENANCE, new Gson().toJson(breakdown));
            }if(dataList.get(position).ProcessType==3){
                MobileCalibrationContract breakdown = (MobileCalibrationContract) dataList.get(position).AssignableWorkContract;
                i.putExtra(IntentKeys.CALIBRATION, new Gson().toJson(breakdown));
            }
        } else {
            // For work orders the data type comes from the order's own AssignedDataType instead of
            // the fixed asset value.
            MobileWorkOrderContract workOrder = (MobileWorkOrderContract) dataList.get(position).AssignableWorkContract;
            i.putExtra(IntentKeys.WORK_ORDER, new Gson().toJson(workOrder));
            i.putExtra(IntentKeys.DATA_TYPE, workOrder.AssignedDataType);
        }
        startActivity(i);
    }
}
