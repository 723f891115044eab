/*
 * Shows one person, passed in the launching intent as JSON, in a single list that switches between
 * four views picked from a floating action menu: the person's own fields, alert definitions, role
 * groups and tracking history. Alerts, roles and detections are fetched once with the person's ID
 * and data type 101, kept in fields, and rebound from those fields on later visits. ACTIVE_MENU
 * records the current view, so late server replies and tab buttons act only when their view is
 * showing. Roles are added through RoleSelectActivity or removed by tapping a row; each change
 * saves the whole role-group list and restores a JSON backup if the save fails.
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
import com.lanvolia.lighthouse.entities.personnel.MobilePersonnelContract;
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

public class PersonnelActivity extends BaseActivity {

    /**
     * Parsed in onCreate; its ID is both the fetch filter and the save target, and InitializeUI
     * reads it, so parsing must come first.
     */
    private MobilePersonnelContract _personnel;
    private FloatingActionsMenu _fabMenu;
    private FloatingActionButton _alertsFab , _rolesFab, _personnelFab,  _trackingFab;
    private TrackingListAdapter _trackingAdapter;
    private SwipeRefreshLayout _refreshLayout;
    LinearLayout _dimLayout;
    /**
     * View codes; ACTIVE_MENU holds one of these four and is set before any fetch starts.
     */
    private int PERSONNEL = 0 ;
    private int ALERTS = 1 ;
    private int ROLES = 2 ;
    private int TRACKING = 3 ;
    private int ACTIVE_MENU ;
    /**
     * Shared by the personnel, alert and role views; detections use _trackingAdapter instead, and
     * each view switch clears both.
     */
    private AssetListAdapter _adapter;
    /**
     * Rebuilt by every bind call around whichever adapter is about to be shown.
     */
    private SwingBottomInAnimationAdapter _swingAdapter;
    private DynamicListView _lvPersonnel;
    private ImageView  _imgHeaderTab , _imgInsertTab, _imgRttsTab;
    private TextView _txtHeaderTab;
    private View _ucHeaderTab;
    /**
     * Cached server lists; null means not loaded yet, so the next visit to that view fetches
     * again.
     */
    List<MobileRoleGroupContract> _roleList;
    List<MobileAlertDefinitionSummaryContract> _alertList;
    List<MobileDetectionContract> _detectionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personnel);

        // The person arrives as a JSON string extra and is turned back into a contract object;
        // every later step reads _personnel.
        String personnelJson = IntentKeyManager.<String>Get(IntentKeys.PERSONNEL,getIntent());
        _personnel = new Gson().fromJson(personnelJson,MobilePersonnelContract.class);

        SetHeader((LinearLayout) findViewById(R.id.layout_header_view) , HeaderTypes.ACTOR,_personnel.FullName);

        SetMainLayout((RelativeLayout) findViewById(R.id.layout_personnel_main));

        // Allows the window behind to dim; the in-layout dim overlay below is toggled separately
        // by the fab menu.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        _dimLayout = (LinearLayout) findViewById(R.id.layout_dim_personnel);

       // The screen opens on the personnel field view.
       ACTIVE_MENU = PERSONNEL;

    }

    @Override
    protected void  onActivityResult ( int requestCode , int resultCode , Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // 500 is the request code used when launching RoleSelectActivity from the insert button.
        if (requestCode == 500 && resultCode == RESULT_OK) {

            RoleHelper roleHeper = ActivityReturnHelper.GetData(data, RoleHelper.class);

              // If roles were never loaded, _roleList is null and the picked role is ignored.
              if (roleHeper != null && _roleList != null) {

                  boolean found = false;
                  // Snapshot taken before the list is changed in place, so a failed save can put
                  // the old state back.
                  final String roleBackup = new Gson().toJson(_roleList);

                  // The new role goes into every group whose ID matches; e.g. a picked role with
                  // RoleGroupID 7 is appended to group 7's RoleList.
                  for (int i = 0 ; i < _roleList.size() ; i++) {
                      if (_roleList.get(i).ID == roleHeper.RoleGroupID) {
                          MobileRoleContract role = new MobileRoleContract();
                          role.ID = roleHeper.ID;
                          role.RoleGroupID = roleHeper.RoleGroupID;
                          role.Name = roleHeper.Name;
                          _roleList.get(i).RoleList.add(role);
                          found = true;
                      }
                  }
                  // No group matched, so a new group is created with that ID holding just the
                  // picked role.
                  if (!found) {
                      MobileRoleGroupContract roleGroup = new MobileRoleGroupContract();
                      roleGroup.RoleList = new ArrayList<MobileRoleContract>();
                      roleGroup.ID = roleHeper.RoleGroupID;
                      MobileRoleContract role = new MobileRoleContract();
                      role.ID = roleHeper.ID;
                      role.RoleGroupID = roleHeper.RoleGroupID;
                      roleGroup.RoleList.add(role);
                     _roleList.add(roleGroup);

                  }

                  // The whole role-group list is sent, not only the new role, so the server sees
                  // the full set for this person.
                  MobileRoleSaveHelper saveHelper = new MobileRoleSaveHelper();
                  saveHelper.DataID = _personnel.ID;
                  // data type of a person
                  saveHelper.DataType = 101;
                  saveHelper.RoleGroupContractList = _roleList;
                  _indicator.Wait();

                  // The server's returned list replaces the local one and the rows are rebuilt
                  // from it.
                  saveHelper.Save(new IDataReceived<MobileRoleGroupContract>() {
                      @Override
                      public void DataReceived(List<MobileRoleGroupContract> dataList) {
                          _indicator.Continue();
                          _adapter.clear();
                          _roleList = dataList;
                          BindRoles(dataList);
                      }

                      @Override
                      public void ErrorRaised(String userMessage) {
                          _indicator.Continue();
                          // Restores the pre-change list, since the new role was already added to
                          // _roleList before saving.
                          _roleList = new Gson().fromJson(roleBackup, new TypeToken<List<MobileRoleGroupContract>>(){}.getType());
                          ShowToast(userMessage);
                      }
                  });
              }
            }
        }

    /**
     * Called after _adapter is filled; a new animation wrapper is attached each time so rows
     * animate in again.
     */
    private void  BindList () {
        _swingAdapter = new SwingBottomInAnimationAdapter(_adapter);
        _swingAdapter.setAbsListView(_lvPersonnel);
        _lvPersonnel.setAdapter(_swingAdapter);
    }

    private void  BindTrackingList () {
        _swingAdapter = new SwingBottomInAnimationAdapter(_trackingAdapter);
        _swingAdapter.setAbsListView(_lvPersonnel);
        _lvPersonnel.setAdapter(_swingAdapter);
    }

    /**
     * One row per alert, template name as description and alert name as value; rows are appended,
     * so callers clear _adapter first.
     */
    private void BindAlert (List<MobileAlertDefinitionSummaryContract> dataList) {
        for (int i = 0 ; i < dataList.size() ; i++) {
            PropertyKeyValue keyValue = new PropertyKeyValue();
            keyValue.Description = dataList.get(i).TemplateName;
            keyValue.Value = dataList.get(i).Name;
            _adapter.add(keyValue);
        }
    }

    /**
     * Each detection supplies its own row item for the tracking adapter.
     */
    private void  BindDetections (List<MobileDetectionContract> dataList) {
        for (int i = 0 ; i < dataList.size() ; i++) {
            DetectionItemHelper item = dataList.get(i).GetAdapterItem();
            _trackingAdapter.add(item);
        }
    }

    /**
     * Flattens groups into rows: groups holding 3 and 1 roles give 4 rows, and an empty group
     * gives none. Each row keeps the role ID in DataID so the delete handler can find it again.
     */
    private void  BindRoles (List<MobileRoleGroupContract> dataList) {
     for (int i= 0 ; i < dataList.size() ; i++) {
        for (int j = 0 ; j < dataList.get(i).RoleList.size() ; j++) {
            PropertyKeyValue keyValueRole = new PropertyKeyValue ();
            keyValueRole.DataID = dataList.get(i).RoleList.get(j).ID;
            keyValueRole.Description = dataList.get(i).Name;
            keyValueRole.Value = dataList.get(i).RoleList.get(j).Name;
            _adapter.add(keyValueRole);
      }
     }

    }

    /**
     * Rows follow the order returned by GetFieldsInOrder, then the list is attached.
     */
    private void FillPersonnelDetail () {
        List<PropertyKeyValue> itemList = _personnel.GetFieldsInOrder();
        for (int i = 0 ; i < itemList.size() ; i++) {
            _adapter.add(itemList.get(i));
        }
        BindList();
    }
    private void  DimTheScreen () {
        _dimLayout.setVisibility(View.VISIBLE);
    }
    private void WakeUpTheScreen () {
        _dimLayout.setVisibility(View.INVISIBLE);
    }
    /**
     * The header tab is shown without the insert and map buttons, which belong to the role and
     * tracking views.
     */
    private void FabAlertsClicked () {
        _ucHeaderTab.setVisibility(View.VISIBLE);
        _imgInsertTab.setVisibility(View.GONE);
        _adapter.clear();
        _trackingAdapter.clear();
        _imgRttsTab.setVisibility(View.GONE);
        _imgHeaderTab.setImageResource(R.drawable.alerts);
        _txtHeaderTab.setText(getResources().getString(R.string.alerts));
        // Set before the fetch so the reply can tell whether the user has since switched views.
        ACTIVE_MENU = ALERTS;
      // Cached alerts are rebound straight away with no server call.
      if( _alertList != null) {
          BindAlert(_alertList);
          BindList();
          _fabMenu.collapse();
      }
      else {

          // The filter names this person; DataType 101 is the same person type used for roles and
          // tracking.
          MobileDataTypeHolderContract filter = new MobileDataTypeHolderContract();
          filter.ID = _personnel.ID;
          filter.DataType = 101;
          filter.Description = "";

          _indicator.Wait();

          MobileAlertDefinitionSummaryContract.GetAlertDefinitions(filter, new IDataReceived<MobileAlertDefinitionSummaryContract>() {
              @Override
              public void DataReceived(List<MobileAlertDefinitionSummaryContract> dataList) {
                  // The list is cached even if the view has changed, but rows are bound only while
                  // alerts are still showing.
                  _alertList = dataList;
                  if (ACTIVE_MENU == ALERTS) {
                      BindAlert(dataList);
                      BindList();
                  }
                  _indicator.Continue();
              }

              @Override
              public void ErrorRaised(String userMessage) {
                // On error _alertList stays null, so the next click fetches again.
                _indicator.Continue();
                  ShowToast(userMessage);
              }
          });
          // The menu closes right away; rows appear when the reply arrives.
          _fabMenu.collapse();
      }
    }
    /**
     * Same flow as the alert view; only this view shows the insert button for adding a role.
     */
    private void FabRolesClicked() {


        _imgInsertTab.setVisibility(View.VISIBLE);
        _ucHeaderTab.setVisibility(View.VISIBLE);
        _imgRttsTab.setVisibility(View.GONE);
        _trackingAdapter.clear();
        _adapter.clear();
        _imgHeaderTab.setImageResource(R.drawable.roles);
        _txtHeaderTab.setText(getResources().getString(R.string.roles));
        ACTIVE_MENU = ROLES ;
      if (_roleList != null) {
          BindRoles(_roleList);
          BindList();
          _fabMenu.collapse();
      }
      else {
          MobileDataTypeHolderContract filter = new MobileDataTypeHolderContract();
          filter.ID = _personnel.ID;
          filter.DataType = 101;
          filter.Description = "";
          _indicator.Wait();
          MobileRoleGroupContract.GetRoles(filter,new IDataReceived<MobileRoleGroupContract>() {
              @Override
              public void DataReceived(List<MobileRoleGroupContract> dataList) {

                  _roleList = dataList;
                  if (ACTIVE_MENU == ROLES) {
                      BindRoles(dataList);
                      BindList();
                  }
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
     * The map button appears only when the person has a last detection, since its handler reads
     * that detection's floor and zone.
     */
    private void  FabDetectionsClicked() {

        _adapter.clear();
        _imgInsertTab.setVisibility(View.GONE);
        _ucHeaderTab.setVisibility(View.VISIBLE);
        _adapter.clear();
        _imgRttsTab.setVisibility(_personnel.LastDetectionContract != null ? View.VISIBLE : View.GONE);
        _trackingAdapter.clear();
        _imgHeaderTab.setImageResource(R.drawable.tracking);
        _txtHeaderTab.setText(getResources().getString(R.string.tracking));
        ACTIVE_MENU = TRACKING ;

        if (_detectionList != null) {
            BindDetections(_detectionList);
            BindTrackingList();
            _fabMenu.collapse();
        }

        else {
            MobileDataTypeHolderContract filter = new MobileDataTypeHolderContract();
            filter.ID = _personnel.ID;
            filter.DataType = 101;
            filter.Description = "";

            _indicator.Wait();

            MobileDetectionContract.GetTrackingHistory(filter,new IDataReceived<MobileDetectionContract>() {
                @Override
                public void DataReceived(List<MobileDetectionContract> dataList) {

                    // Unlike the other views, the list is cached only if tracking is still
                    // showing; a reply after switching away is dropped and refetched next time.
                    if (ACTIVE_MENU == TRACKING) {
                        BindDetections(dataList);
                        _detectionList = dataList;
                        BindTrackingList();
                    }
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

        // Pull-to-refresh only stops its spinner at once; it does not reload anything.
        _refreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_personnel_swipe_to_refresh);
        _lvPersonnel = (DynamicListView) findViewById(R.id.listview_personnel);
        _refreshLayout.setColorScheme(R.color.Asset_Green,R.color.Lighthouse_Yellow,R.color.Tracking_Blue,R.color.Member_Rose);
        _refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                _refreshLayout.setRefreshing(false);
            }
        });
        // Both adapters must exist before FillPersonnelDetail runs further down.
        _adapter = new AssetListAdapter(this);
        _trackingAdapter = new TrackingListAdapter(this);
        _ucHeaderTab = findViewById(R.id.uc_heade_tab_view);
        _imgHeaderTab = (ImageView) _ucHeaderTab.findViewById(R.id.img_header_tab);
        _txtHeaderTab = (TextView) _ucHeaderTab.findViewById(R.id.lbl_header_tab);
        _imgInsertTab = (ImageView) _ucHeaderTab.findViewById(R.id.img_insert_button_tab_view);
        _imgRttsTab = (ImageView) _ucHeaderTab.findViewById(R.id.img_rtts_button_tab_view);

        FollowTabButtonsWithTheirWords(_ucHeaderTab);

        // Opens the map only in the tracking view, building its URL from the last detection's
        // floor, zone and tracking type plus the person's ID and type 101.
        _imgRttsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ACTIVE_MENU == TRACKING) {
                    String rttsUri = MobileDetectionContract.CreateRttsDisplayUrl(PersonnelActivity.this,
                            _personnel.LastDetectionContract.Floor.ID,
                            _personnel.ID,
                            101,
                            _personnel.LastDetectionContract.TrackingType,
                            _personnel.LastDetectionContract.Zone.ID
                    );

                    Intent intent = new Intent(PersonnelActivity.this, RttsMapActivity.class);
                    intent.putExtra(IntentKeys.RTTS_URI,rttsUri);
                    startActivity(intent);
                }
            }
        });

        // The header tab starts hidden because the opening personnel view has no tab.
        _imgInsertTab.setVisibility(View.GONE);
        _ucHeaderTab.setVisibility(View.GONE);

        // Needs the role view and insert permission; request code 500 ties the result to
        // onActivityResult.
        _imgInsertTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ACTIVE_MENU == ROLES && ApplicationInfo.CheckActionAuthorization(AuthorizationActions.PersonnelRoleInsert)) {
                    Intent i = new Intent(PersonnelActivity.this, RoleSelectActivity.class);
                    i.putExtra(IntentKeys.NAME,getResources().getString(R.string.personnel));
                    i.putExtra(IntentKeys.DATA_TYPE, String.valueOf(101));
                    startActivityForResult(i, 500);
                }

            }
        });
        // Fills the personnel view now that the list and adapter are in place.
        FillPersonnelDetail();
        _fabMenu = (FloatingActionsMenu) findViewById(R.id.fab_menu_personnel);

       // Expanding the menu shows the dim overlay and collapsing hides it, including the collapse
       // calls in each view switch.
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

       _rolesFab = (FloatingActionButton) findViewById(R.id.fab_personnel_roles);

       // Without role view permission the click does nothing and the current view stays.
       _rolesFab.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.PersonnelRoleView))
               FabRolesClicked();
           }
       });

        _trackingFab = (FloatingActionButton) findViewById(R.id.fab_personnel_tracking);

        // Tracking view needs its own permission check, like roles.
        _trackingFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.PersonnelTrackingView))
                    FabDetectionsClicked();
            }
        });

        _personnelFab = (FloatingActionButton) findViewById(R.id.fab_personnel) ;

        // Returns to the person's fields, rebuilt from _personnel with no server call.
        _personnelFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACTIVE_MENU = PERSONNEL ;
                _imgInsertTab.setVisibility(View.GONE);
                _ucHeaderTab.setVisibility(View.GONE);
                _fabMenu.collapse();
                _adapter.clear();
                _trackingAdapter.clear();
                FillPersonnelDetail();
            }
        });

        // Tapping a row deletes a role only in the role view and only with delete permission,
        // after the user confirms.
        _lvPersonnel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                if (ACTIVE_MENU == ROLES  && ApplicationInfo.CheckActionAuthorization(AuthorizationActions.PersonnelRoleDelete)) {

                    try {

                        AlertDialog.Builder builder = new AlertDialog.Builder(PersonnelActivity.this);
                        builder.setTitle(getResources().getString(R.string.systemWarning));
                        builder.setMessage(getResources().getString(R.string.sureToDeleteRole));

                        builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                MobileRoleSaveHelper saveHelper = new MobileRoleSaveHelper();
                                saveHelper.DataID = _personnel.ID;
                                saveHelper.DataType = 101;

                                // Row count before the delete, compared with the count after the
                                // server replies.
                                final int roleCount = _adapter.getItems().size();

                                final String roleBackup = new Gson().toJson(_roleList);
                                // In each group the first role whose ID matches the tapped row's
                                // DataID is removed; position indexes the flattened rows built by
                                // BindRoles.
                                for (int i = 0; i < _roleList.size(); i++) {

                                    for (int j = 0; j < _roleList.get(i).RoleList.size(); j++) {
                                        if (_roleList.get(i).RoleList.get(j).ID == _adapter.getItem(position).DataID) {
                                            _roleList.get(i).RoleList.remove(j);
                                            break;
                                        }
                                    }
                                }

                                saveHelper.RoleGroupContractList = _roleList;

                                _indicator.Wait();

                                saveHelper.Save(new IDataReceived<MobileRoleGroupContract>() {
                                    @Override
                                    public void DataReceived(List<MobileRoleGroupContract> dataList) {
                                        _indicator.Continue();
                                        // If the server keeps the role, the rebuilt rows equal
                                        // roleCount, e.g. 5 before and 5 after, and the user is
                                        // told it can't be deleted.
                                        _roleList = dataList;
                                        _adapter.clear();
                                        BindRoles(_roleList);
                                        // nothing removed on the server side
                                        if (roleCount == _adapter.getItems().size()) {
                                            ShowToast(getResources().getString(R.string.roleCantBeDeleted));
                                        }
                                    }

                                    @Override
                                    public void ErrorRaised(String userMessage) {
                                        _indicator.Continue();
                                        // Puts back the list from before the local removal, since
                                        // the save failed.
                                        _roleList = new Gson().fromJson(roleBackup, new TypeToken<List<MobileRoleGroupContract>>(){}.getType());
                                        ShowToast(userMessage);
                                    }
                                });
                            }
                        });

                        // Cancel just closes the dialog and leaves the roles unchanged.
                        builder.setNegativeButton(getResources().getString(R.string.cancel),null);
                        builder.show();
                    }
                    catch (Exception ex) {}
                }
            }
        });

    }

}
