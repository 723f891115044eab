/*
 * Lets the user pick one assignable role and returns it to the calling activity as JSON. onCreate
 * reads a display name and a numeric data type from the intent. InitializeUI shows a wait
 * indicator and asks MobileRoleGroupContract for the roles assignable to that type. On reply it
 * flattens each group and its roles into one list of RoleHelper rows. Group rows act as headers
 * marked with RoleGroupID 0, and only role rows can be chosen.
 */
package com.lanvolia.lighthouse;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lanvolia.lighthouse.adapters.RoleSelectAdapter;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.IntentKeyManager;
import com.lanvolia.lighthouse.entities.roleGroups.MobileRoleGroupContract;
import com.lanvolia.lighthouse.entities.roleGroups.RoleHelper;
import com.lanvolia.lighthouse.helpers.ActivityReturnHelper;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.google.gson.Gson;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.util.ArrayList;
import java.util.List;

public class RoleSelectActivity extends BaseActivity {

    private DynamicListView _lvRoles;
    private RoleSelectAdapter _adapter;
    private SwingBottomInAnimationAdapter _swingAdapter;

    /**
     * A flat list in display order, with each group row followed by its roles; the adapter gets
     * the same rows in the same order, so a click position indexes this list directly.
     */
    List<RoleHelper> _items;

    private String _name;
    private int _dataType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_select);

        _items=new ArrayList<RoleHelper>();

        _name= IntentKeyManager.Get(IntentKeys.NAME,getIntent());
        // The DATA_TYPE extra must hold an integer string; Integer.valueOf throws
        // NumberFormatException otherwise.
        _dataType=Integer.valueOf(IntentKeyManager.Get(IntentKeys.DATA_TYPE,getIntent()));

        LinearLayout mLlHeaderView=(LinearLayout) findViewById(R.id.layout_header_view);
        SetHeader(mLlHeaderView, HeaderTypes.ACTOR, _name);

        LinearLayout mLlMainLayout=(LinearLayout) findViewById(R.id.layout_main_role_select);
        SetMainLayout(mLlMainLayout);
    }

    protected void InitializeUI(){
        this._indicator.Wait();

        MobileRoleGroupContract.GetAssignableRoles(_dataType, new IDataReceived<MobileRoleGroupContract>() {

            @Override
            public void DataReceived(List<MobileRoleGroupContract> data) {

                // Both callbacks release the wait indicator started at the top of InitializeUI.
                _indicator.Continue();

                // Example: group A with two roles and group B with one role give five rows, A, A1,
                // A2, B and B1, at positions 0 to 4.
                for (int i = 0; i < data.size(); i++) {

                    RoleHelper roleGroup=new RoleHelper();
                    roleGroup.Name=data.get(i).Name;
                    roleGroup.ID=data.get(i).ID;
                    // RoleGroupID 0 marks a header row, which the click handler ignores.
                    roleGroup.RoleGroupID=0;
                    _items.add(roleGroup);

                    for (int j = 0; j < data.get(i).RoleList.size(); j++) {
                        RoleHelper role=new RoleHelper();
                        role.Name=data.get(i).RoleList.get(j).Name;
                        role.ID=data.get(i).RoleList.get(j).ID;
                        role.RoleGroupID=data.get(i).RoleList.get(j).RoleGroupID;
                        _items.add(role);
                    }
                }

                _lvRoles=(DynamicListView) findViewById(R.id.listview_role_select);
                _adapter = new RoleSelectAdapter();

                for (int i = 0; i < _items.size(); i++) {
                    _adapter.add(_items.get(i));
                }

                _swingAdapter = new SwingBottomInAnimationAdapter(_adapter);
                _swingAdapter.setAbsListView(_lvRoles);
                _lvRoles.setAdapter(_swingAdapter);

                _lvRoles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                        // Tapping a header does nothing; a role row is serialized with Gson and
                        // handed back as an OK result.
                        if(_items.get(position).RoleGroupID!=0)
                            ActivityReturnHelper.CreateReturnDataResultOK(RoleSelectActivity.this, new Gson().toJson(_items.get(position)));
                    }
                });
            }

            @Override
            public void ErrorRaised(String message) {

                // On error the server message is shown as a toast and no list adapter is set.
                _indicator.Continue();
                ShowToast(message);
            }
        });
    }
}
