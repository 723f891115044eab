/*
 * Shows one patient, passed in as JSON through the launching intent, in a single list view whose
 * content switches between four modes: patient fields, alert definitions, role groups and tracking
 * history. A floating action menu picks the mode. The alerts, roles and tracking buttons each
 * check an authorization action, clear both adapters, set the header tab, record the mode in
 * ACTIVE_MENU and bind either a cached list or one fetched from the server. Handlers for the
 * header icons and the list rows read ACTIVE_MENU, so they act only in the matching mode. Role
 * inserts and deletes send the whole group list through MobileRoleSaveHelper, and a JSON backup of
 * _roleList is restored if the save fails.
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
import com.lanvolia.lighthouse.adapters.AssetListAdapter;
import com.lanvolia.lighthouse.adapters.TrackingListAdapter;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.IntentKeyManager;
import com.lanvolia.lighthouse.engine.PropertyKeyValue;
import com.lanvolia.lighthouse.entities.alert.MobileAlertDefinitionSummaryContract;
import com.lanvolia.lighthouse.entities.authorization.AuthorizationActions;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.item_helpers.DetectionItemHelper;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;
import com.lanvolia.lighthouse.entities.roleGroups.MobileRoleContract;
import com.lanvolia.lighthouse.entities.roleGroups.MobileRoleGroupContract;
import com.lanvolia.lighthouse.entities.roleGroups.MobileRoleSaveHelper;
import com.lanvolia.lighthouse.entities.roleGroups.RoleHelper;
import com.lanvolia.lighthouse.entities.tracking.MobileDetectionContract;
import com.lanvolia.lighthouse.helpers.ActivityReturnHelper;
import com.lanvolia.lighthouse.service.IDataReceived;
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

public class PatientActivity extends BaseActivity {
    /**
     * Mode codes held in ACTIVE_MENU; the handlers only compare them for equality, so the values
     * just need to differ.
     */
    private int                          PATIENT = 0;
    private int                          ALERTS  = 1;
    private int                          ROLES   = 2;
    private int                          TRACKING = 3;
    private TextView                     _txtHeaderTab;
    private ImageView                      _imgHeaderTab;
    private ImageView                    _imgInsertTab;
    private ImageView                      _imgRttsTab;
    private FloatingActionButton           _patientFab, _rolesFab, _alertsFab, _trackingFab;
    private FloatingActionsMenu          _fabMenu;
    private View _ucHeaderTab;
    /**
     * Overlay made visible while the floating action menu is expanded and made invisible again
     * when it collapses.
     */
    LinearLayout                       _dimLayout;
    private MobilePatientContract        _patient;
    /**
     * _adapter holds PropertyKeyValue rows for the patient, alert and role modes, while
     * _trackingAdapter holds detection rows. Both feed the same _lvPatients list through
     * _swingAdapter, which is rebuilt every time a list is bound.
     */
    private AssetListAdapter                _adapter;
    private TrackingListAdapter             _trackingAdapter;
    private SwipeRefreshLayout           _refreshLayout;
    private DynamicListView              _lvPatients;
    private SwingBottomInAnimationAdapter       _swingAdapter;
    /**
     * Current mode, one of PATIENT, ALERTS, ROLES or TRACKING. It tells the insert icon, map icon
     * and row-click handlers whether they should act.
     */
    private int                          ACTIVE_MENU;
    /**
     * Per-mode caches, null until the first successful fetch. Once set, revisiting the mode
     * rebinds from memory without a server call. _roleList is also replaced by the list the server
     * returns after each role save.
     */
    List<MobileAlertDefinitionSummaryContract> _alertList;
    List<MobileRoleGroupContract>              _roleList;
    List<MobileDetectionContract>              _detectionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient);
        // The patient arrives as a JSON string under IntentKeys.PATIENT and is parsed with Gson.
        // The header, FillPatientDetail, the server filters and the role saves all read _patient,
        // so it has to be set before any of them run.
        String personnelJson = IntentKeyManager.Get(IntentKeys.PATIENT, getIntent());
        _patient = new Gson().fromJson(personnelJson, MobilePatientContract.class);
        SetHeader((LinearLayout) findViewById(R.id.layout_header_view), HeaderTypes.ACTOR, _patient.FullName);
        SetMainLayout((RelativeLayout) findViewById(R.id.layout_patient_main));
        // FLAG_DIM_BEHIND asks the window manager to dim whatever lies behind this window. This is
        // separate from _dimLayout, which dims the activity's own content.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        _dimLayout   = (LinearLayout) findViewById(R.id.layout_dim_patient);
        // Starts in patient-detail mode, which matches the rows that FillPatientDetail binds in
        // InitializeUI.
        ACTIVE_MENU  = PATIENT;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 500 is the request code passed when RoleSelectActivity is started from the insert icon,
        // so only that activity's successful result is handled here.
        if (requestCode == 500 && resultCode == RESULT_OK) {
            RoleHelper roleHeper = ActivityReturnHelper.GetData(data, RoleHelper.class);
            // Needs _roleList, which stays null until roles mode has loaded at least once. Without
            // it the returned role is ignored.
            if (roleHeper != null && _roleList != null) {
                boolean found  = false;
                // Snapshot taken as JSON before the list and its groups are changed in place. A
                // plain reference would see those changes, so ErrorRaised could not restore the
                // old state from it.
                final String roleBackup = new Gson().toJson(_roleList);
                // Adds the selected role to each loaded group whose ID equals the returned
                // RoleGroupID. For example, with groups 4 and 7 and a RoleGroupID of 7, the role
                // lands only in group 7.
                for (int i = 0; i < _roleList.size(); i++) {
                    if (_roleList.get(i).ID == roleHeper.RoleGroupID) {
                        MobileRoleContract role = new MobileRoleContract();
                        role.ID          = roleHeper.ID;
                        role.RoleGroupID = roleHeper.RoleGroupID;
                        role.Name        = roleHeper.Name;
                        _roleList.get(i).RoleList.add(role);
                        found  = true;
                    }
                }
                // When no loaded group matches, a new group holding only this role is appended so
                // that the save still carries the role.
                if(!found) {
                    MobileRoleGroupContract roleGroup = new MobileRoleGroupContract();
                    roleGroup.RoleList = new ArrayList<MobileRoleContract>();
                    roleGroup.ID = roleHeper.RoleGroupID;
                    MobileRoleContract role = new MobileRoleContract();
                    role.ID  = roleHeper.ID;
                    role.RoleGroupID = roleHeper.RoleGroupID;
                    roleGroup.RoleList.add(role);
                    _roleList.add(roleGroup);
                }
                MobileRoleSaveHelper saveHelper = new MobileRoleSaveHelper();
                saveHelper.DataID    = _patient.ID;
                saveHelper.DataType  = _patient.DataType;
                // The whole group list is sent, not just the added role.
                saveHelper.RoleGroupContractList  = _roleList;
                // Wait and Continue on _indicator bracket the asynchronous save; both callbacks
                // call Continue so the indicator is released on success and on error.
                _indicator.Wait();
                saveHelper.Save(new IDataReceived<MobileRoleGroupContract>() {
                    @Override
                    public void DataReceived(List<MobileRoleGroupContract> dataList) {
                        _indicator.Continue();
                        // The adapter is cleared before rebinding so old rows are not duplicated.
                        // The server's returned list then becomes the new _roleList.
                        _adapter.clear();
                        _roleList = dataList;
                        BindRoles(dataList);
                    }

                    @Override
                    public void ErrorRaised(String userMessage) {
                        _indicator.Continue();
                        // Puts back the pre-insert list from the snapshot, so the cache does not
                        // keep a role the server did not save.
                        _roleList = new Gson().fromJson(roleBackup, new TypeToken<List<MobileRoleGroupContract>>(){}.getType());
                        ShowToast(userMessage);
                    }
                });
            }
        }
    }

    /**
     * Wraps _adapter in a fresh SwingBottomInAnimationAdapter and attaches it to the shared list.
     * This is needed after a mode switch, because the list may still be showing the tracking
     * adapter.
     */
    private void BindList() {
        _swingAdapter = new SwingBottomInAnimationAdapter(_adapter);
        _swingAdapter.setAbsListView(_lvPatients);
        _lvPatients.setAdapter(_swingAdapter);
    }

    /**
     * Same as BindList but for _trackingAdapter, used only in tracking mode.
     */
    private void BindTrackingList() {
        _swingAdapter = new SwingBottomInAnimationAdapter(_trackingAdapter);
        _swingAdapter.setAbsListView(_lvPatients);
        _lvPatients.setAdapter(_swingAdapter);
    }

    /**
     * Appends one row per alert definition, with the template name as Description and the
     * definition name as Value. It only appends, so callers clear _adapter first.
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
     * Each detection converts itself to a DetectionItemHelper row; this also only appends.
     */
    private void BindDetections(List<MobileDetectionContract> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            DetectionItemHelper item = dataList.get(i).GetAdapterItem();
            _trackingAdapter.add(item);
        }
    }

    /**
     * Flattens groups into one row per role, labelled with the group name. DataID carries the role
     * ID, which the row-click delete later uses to find the role. For example, group A with roles
     * r1 and r2 plus group B with r3 gives three rows, two of them labelled A.
     */
    private void BindRoles(List<MobileRoleGroupContract> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).RoleList.size(); j++) {
                PropertyKeyValue keyValueRole = new PropertyKeyValue();
                keyValueRole.DataID      = dataList.get(i).RoleList.get(j).ID;
                keyValueRole.Description = dataList.get(i).Name;
                keyValueRole.Value       = dataList.get(i).RoleList.get(j).Name;
                _adapter.add(keyValueRole);
            }
        }
    }

    /**
     * Appends the patient's fields in the order GetFieldsInOrder returns, then attaches _adapter
     * to the list. When switching back to patient mode, the caller clears the adapters first.
     */
    private void FillPatientDetail() {
        List<PropertyKeyValue> itemList = _patient.GetFieldsInOrder();
        for (int i = 0; i < itemList.size(); i++) {
            _adapter.add(itemList.get(i));
        }
        BindList();
    }

    private void DimTheScreen() {
        _dimLayout.setVisibility(View.VISIBLE);
    }

    private void WakeUpTheScreen() {
        _dimLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Alerts mode hides the insert and map icons and clears both adapters so no rows from the
     * previous mode remain. A cached list is bound at once; otherwise the definitions are fetched
     * for this patient.
     */
    private void FabAlertsClicked() {
        _ucHeaderTab.setVisibility(View.VISIBLE);
        _imgRttsTab.setVisibility(View.GONE);
        _imgInsertTab.setVisibility(View.GONE);
        _adapter.clear();
        _trackingAdapter.clear();
        _imgHeaderTab.setImageResource(R.drawable.alerts);
        _txtHeaderTab.setText(getResources().getString(R.string.alerts));
        ACTIVE_MENU   = ALERTS;
        if (_alertList != null) {
            BindAlert(_alertList);
            BindList();
            _fabMenu.collapse();
        } else {
            // The filter identifies the patient by ID and DataType and leaves Description empty.
            MobileDataTypeHolderContract filter = new MobileDataTypeHolderContract();
            filter.ID = _patient.ID;
            filter.DataType = _patient.DataType;
            filter.Description = "";
            _indicator.Wait();
            MobileAlertDefinitionSummaryContract.GetAlertDefinitions(filter, new IDataReceived<MobileAlertDefinitionSummaryContract>() {
                @Override
                public void DataReceived(List<MobileAlertDefinitionSummaryContract> dataList) {
                    BindAlert(dataList);
                    // The list is cached only on success, so a failed fetch is tried again the
                    // next time the button is pressed.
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
            // The menu collapses right away while the request runs, and the rows appear when the
            // callback binds them.
            _fabMenu.collapse();
        }
    }

    /**
     * Roles mode works like alerts mode, but it shows the insert icon because roles can be added
     * here.
     */
    private void FabRolesClicked() {
        _imgInsertTab.setVisibility(View.VISIBLE);
        _ucHeaderTab.setVisibility(View.VISIBLE);
        _imgRttsTab.setVisibility(View.GONE);
        _trackingAdapter.clear();
        _adapter.clear();
        _imgHeaderTab.setImageResource(R.drawable.roles);
        _txtHeaderTab.setText(getResources().getString(R.string.roles));
        ACTIVE_MENU   = ROLES;
        if (_roleList != null) {
            BindRoles(_roleList);
            BindList();
            _fabMenu.collapse();
        } else {
            MobileDataTypeHolderContract filter = new MobileDataTypeHolderContract();
            filter.ID          = _patient.ID;
            filter.DataType    = _patient.DataType;
            filter.Description = "";
            _indicator.Wait();
            MobileRoleGroupContract.GetRoles(filter, new IDataReceived<MobileRoleGroupContract>() {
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

    /**
     * Tracking mode binds _trackingAdapter instead of _adapter. The map icon is shown only when
     * the patient has a last detection, and the icon's click handler relies on that to read its
     * floor and zone.
     */
    private void FabDetectionsClicked() {
        _adapter.clear();
        _imgInsertTab.setVisibility(View.GONE);
        _ucHeaderTab.setVisibility(View.VISIBLE);
        _imgRttsTab.setVisibility(_patient.LastDetectionContract != null ? View.VISIBLE : View.GONE);
        _adapter.clear();
        _trackingAdapter.clear();
        _imgHeaderTab.setImageResource(R.drawable.tracking);
        _txtHeaderTab.setText(getResources().getString(R.string.tracking));
        ACTIVE_MENU   = TRACKING;
        if (_detectionList != null) {
            BindDetections(_detectionList);
            BindTrackingList();
            _fabMenu.collapse();
        } else {
            MobileDataTypeHolderContract filter = new MobileDataTypeHolderContract();
            filter.ID          = _patient.ID;
            filter.DataType    = _patient.DataType;
            filter.Description = "";
            _indicator.Wait();
            MobileDetectionContract.GetTrackingHistory(filter, new IDataReceived<MobileDetectionContract>() {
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

    @Override
    protected void InitializeUI() {
        _refreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_patient_swipe_to_refresh);
        _lvPatients    = (DynamicListView) findViewById(R.id.listview_patient);
        _refreshLayout.setColorScheme(R.color.Asset_Green, R.color.Lighthouse_Yellow, R.color.Tracking_Blue, R.color.Member_Rose);
        // Pull-to-refresh only stops the spinner; no data is reloaded.
        _refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                _refreshLayout.setRefreshing(false);
            }
        });
        _adapter          = new AssetListAdapter(this);
        _trackingAdapter  = new TrackingListAdapter(this);
        _ucHeaderTab      = findViewById(R.id.uc_heade_tab_view);
        _imgHeaderTab     = (ImageView) _ucHeaderTab.findViewById(R.id.img_header_tab);
        _txtHeaderTab     = (TextView) _ucHeaderTab.findViewById(R.id.lbl_header_tab);
        _imgInsertTab     = (ImageView) _ucHeaderTab.findViewById(R.id.img_insert_button_tab_view);
        _imgRttsTab       = (ImageView) _ucHeaderTab.findViewById(R.id.img_rtts_button_tab_view);

        FollowTabButtonsWithTheirWords(_ucHeaderTab);

        _imgRttsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only in tracking mode. It builds the map URL from the last detection's
                // floor, zone and tracking type together with the patient's ID and DataType, then
                // opens RttsMapActivity with that URL.
                if (ACTIVE_MENU == TRACKING) {
                    String rttsUri = MobileDetectionContract.CreateRttsDisplayUrl(PatientActivity.this, _patient.LastDetectionContract.Floor.ID, _patient.ID, _patient.DataType, _patient.LastDetectionContract.TrackingType, _patient.LastDetectionContract.Zone.ID);
                    Intent intent = new Intent(PatientActivity.this, RttsMapActivity.class);
                    intent.putExtra(IntentKeys.RTTS_URI, rttsUri);
                    startActivity(intent);
                }
            }
        });

        // The header tab starts hidden because the activity opens in patient mode, which has no
        // tab.
        _imgInsertTab.setVisibility(View.GONE);
        _ucHeaderTab.setVisibility(View.GONE);

        _imgInsertTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Insert acts only in roles mode and only with PatientRoleInsert permission. The
                // chosen role comes back through onActivityResult under request code 500.
                if (ACTIVE_MENU == ROLES) {
                    if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.PatientRoleInsert)) {
                        Intent i = new Intent(PatientActivity.this, RoleSelectActivity.class);
                        i.putExtra(IntentKeys.NAME, getResources().getString(R.string.patient));
                        // 1001: person data type code for role selection
                        i.putExtra(IntentKeys.DATA_TYPE, String.valueOf(1001));
                        startActivityForResult(i, 500);
                    }
                }
            }
        });

        // The list's first content is the patient detail.
        FillPatientDetail();

        _fabMenu = (FloatingActionsMenu) findViewById(R.id.fab_menu_patient);
        // Expanding the menu shows the dim overlay and collapsing it hides the overlay, including
        // the collapses each mode handler triggers.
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

        // Each mode button runs its handler only if CheckActionAuthorization passes for that
        // action; otherwise the tap does nothing.
        _alertsFab = (FloatingActionButton) findViewById(R.id.fab_patient_alerts);
        _alertsFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.PatientAlertsView))
                    FabAlertsClicked();
            }
        });

        _rolesFab = (FloatingActionButton) findViewById(R.id.fab_patient_roles);
        _rolesFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.PatientRoleView))
                    FabRolesClicked();
            }
        });

        _trackingFab = (FloatingActionButton) findViewById(R.id.fab_patient_tracking);
        _trackingFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.PatientTrackingView))
                    FabDetectionsClicked();
            }
        });

        _patientFab = (FloatingActionButton) findViewById(R.id.fab_patient);
        _patientFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The patient button checks no authorization. It resets to patient mode, hides the
                // tab and rebuilds the rows from _patient on every tap.
                ACTIVE_MENU   = PATIENT;
                _imgInsertTab.setVisibility(View.GONE);
                _ucHeaderTab.setVisibility(View.GONE);
                _fabMenu.collapse();
                _adapter.clear();
                _trackingAdapter.clear();
                FillPatientDetail();
            }
        });

        _lvPatients.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Row taps matter only in roles mode and need PatientRoleDelete permission, and
                // the delete waits for the user to confirm the dialog.
                if (ACTIVE_MENU == ROLES) {
                    if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.PatientRoleDelete)) {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(PatientActivity.this);
                            builder.setTitle(getResources().getString(R.string.systemWarning));
                            builder.setMessage(getResources().getString(R.string.sureToDeleteRole));
                            builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MobileRoleSaveHelper saveHelper = new MobileRoleSaveHelper();
                                    saveHelper.DataID    = _patient.ID;
                                    saveHelper.DataType  = _patient.DataType;
                                    // Row count before the delete. After the save the rows are
                                    // rebuilt from the server's list, and an unchanged count means
                                    // the role was kept. For example, 3 rows before, one deleted,
                                    // and a server list that still holds 3 roles gives 3 == 3,
                                    // which shows roleCantBeDeleted.
                                    final int roleCount = _adapter.getItems().size();
                                    final String roleBackup = new Gson().toJson(_roleList);
                                    // Finds the role whose ID matches the tapped row's DataID.
                                    // Within each group the break leaves only the inner loop, so
                                    // each group loses at most its first matching role.
                                    for (int i = 0; i < _roleList.size(); i++) {
                                        for (int j = 0; j < _roleList.get(i).RoleList.size(); j++) {
                                            // position indexes _adapter, whose rows in roles mode
                                            // are the ones BindRoles built, so its DataID is a
                                            // role ID.
                                            if (_roleList.get(i).RoleList.get(j).ID == _adapter.getItem(position).DataID) {
                                                _roleList.get(i).RoleList.remove(j);
                                                break;
                                            }
                                        }
                                    }
                                    // The edited full list is what gets saved; the server's reply
                                    // decides the final state.
                                    saveHelper.RoleGroupContractList = _roleList;
                                    _indicator.Wait();
                                    saveHelper.Save(new IDataReceived<MobileRoleGroupContract>() {
                                        @Override
                                        public void DataReceived(List<MobileRoleGroupContract> dataList) {
                                            _indicator.Continue();
                                            _roleList = dataList;
                                            // Clears before rebinding so the count compared below
                                            // covers only the rows from the server's list.
                                            _adapter.clear();
                                            BindRoles(_roleList);
                                            if (roleCount == _adapter.getItems().size()) {
                                                ShowToast(getResources().getString(R.string.roleCantBeDeleted));
                                            }
                                        }

                                        @Override
                                        public void ErrorRaised(String userMessage) {
                                            _indicator.Continue();
                                            // On failure the list goes back to the snapshot taken
                                            // before the removal, so the cache still contains the
                                            // role. The rows are not rebuilt here.
                                            _roleList = new Gson().fromJson(roleBackup, new TypeToken<List<MobileRoleGroupContract>>(){}.getType());
                                            ShowToast(userMessage);
                                        }
                                    });
                                }
                            });
                            builder.setNegativeButton(getResources().getString(R.string.cancel), null);
                            builder.show();
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        });
    }
}
