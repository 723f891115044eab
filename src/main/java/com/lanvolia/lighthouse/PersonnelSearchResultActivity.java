/*
 * Shows a list of personnel that arrives as JSON in the launching intent, and opens a detail
 * screen for a tapped entry. onCreate decodes the PERSONNEL_LIST extra into _personnelList before
 * it builds the header and main layout. InitializeUI later reads that list to fill the adapter, so
 * the parse has to come first. BindList passes the items through a slide-in animation wrapper into
 * the list view, and the click handler turns the tapped adapter entry back into JSON for the next
 * activity.
 */
package com.lanvolia.lighthouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.adapters.PersonnelSearchResultAdapter;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.IntentKeyManager;
import com.lanvolia.lighthouse.entities.authorization.AuthorizationActions;
import com.lanvolia.lighthouse.entities.personnel.MobilePersonnelContract;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.google.gson.Gson;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.util.List;

public class PersonnelSearchResultActivity extends BaseActivity {

    private View _ucHeaderTab;
    private ImageView _imgHeaderTab;
    private TextView _txtHeaderTab;

    private DynamicListView _lvPersonnels;
    private PersonnelSearchResultAdapter _adapter;
    private SwingBottomInAnimationAdapter _swingAdapter;

    /**
     * Decoded from the intent in onCreate, then read by InitializeUI through BindList.
     */
    List<MobilePersonnelContract> _personnelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_search_result);

        String personnelListJson=IntentKeyManager.Get(IntentKeys.PERSONNEL_LIST, getIntent());
        try
        {
            // If the JSON cannot be parsed, the activity closes and returns at once, so no header
            // or main layout is built for a list that does not exist.
            _personnelList=new DataConnector<MobilePersonnelContract>(MobilePersonnelContract.class).ParseJsonList(personnelListJson);
        }
        catch (Exception ex)
        {
            finish();
            return;
        }

        LinearLayout mLlHeaderView = (LinearLayout) findViewById(R.id.layout_header_view);
        SetHeader(mLlHeaderView, HeaderTypes.ACTOR, getResources().getString(R.string.personnel));

        LinearLayout layout=(LinearLayout) findViewById(R.id.layout_main_personnel_search_result);
        SetMainLayout(layout);

        // A valid but empty list still shows the screen, with a no-item toast on top.
        if(_personnelList.size()==0)
            ShowToast(getResources().getString(R.string.noItemFound));
    }

    /**
     * Copies every item into _adapter in order, so list positions match indexes in personnelList;
     * _adapter must already exist when this runs.
     */
    private void BindList(List<MobilePersonnelContract> personnelList)
    {
        for (int i = 0; i < personnelList.size(); i++) {
            _adapter.add(personnelList.get(i));
        }

        _swingAdapter = new SwingBottomInAnimationAdapter(_adapter);
        // The animation wrapper is told which list view it animates before it becomes that view's
        // adapter.
        _swingAdapter.setAbsListView(_lvPersonnels);
        _lvPersonnels.setAdapter(_swingAdapter);
    }

    protected void InitializeUI(){

        _ucHeaderTab = findViewById(R.id.uc_heade_tab_view);
        _imgHeaderTab = (ImageView) _ucHeaderTab.findViewById(R.id.img_header_tab);
        _txtHeaderTab= (TextView) _ucHeaderTab.findViewById(R.id.lbl_header_tab);
        // The shared header tab is hidden and its text cleared on this screen.
        _ucHeaderTab.setVisibility(View.GONE);
        _txtHeaderTab.setText("");
        _imgHeaderTab.setVisibility(View.GONE);

        _lvPersonnels=(DynamicListView) findViewById(R.id.listview_personnel_search_result);
        _adapter = new PersonnelSearchResultAdapter(this);
        BindList(_personnelList);

        _lvPersonnels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Without the PersonnelDetail permission a tap does nothing; otherwise the tapped
                // entry is serialized with Gson and passed under the PERSONNEL key.
                if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.PersonnelDetail)) {
                    Intent i = new Intent(PersonnelSearchResultActivity.this, PersonnelActivity.class);

                    i.putExtra(IntentKeys.PERSONNEL, new Gson().toJson(_adapter.getItem(position)));
                    startActivity(i);
                }
            }
        });
    }
}
