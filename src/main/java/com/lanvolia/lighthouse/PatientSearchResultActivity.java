/*
 * Shows a list of patients passed in as JSON on the launching intent, and either opens a patient
 * screen or hands the chosen patient back to the caller. onCreate reads the JSON and a
 * return-on-select flag, parses the list, and closes the screen if parsing throws. InitializeUI
 * binds the parsed list to an animated list view and wires item clicks. The _returnOnSelect flag,
 * shared by the click and back handlers, decides whether the screen acts as a picker returning
 * RESULT_OK or as a browser that starts PatientActivity.
 */
package com.lanvolia.lighthouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.adapters.PatientSearchResultAdapter;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.IntentKeyManager;
import com.lanvolia.lighthouse.entities.authorization.AuthorizationActions;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.google.gson.Gson;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.util.List;

public class PatientSearchResultActivity extends BaseActivity {
    /**
     * Filled in onCreate; BindList iterates it, so it must be parsed before InitializeUI binds the
     * list.
     */
    List<MobilePatientContract> _patientList;

    private DynamicListView _lvPatients;
    private PatientSearchResultAdapter _adapter;
    private SwingBottomInAnimationAdapter _swingAdapter;

    private View _ucHeaderTab;
    private ImageView _imgHeaderTab;
    private TextView _txtHeaderTab;

    /**
     * When true the screen works as a picker: a click or Back finishes it with a result instead of
     * navigating onward.
     */
    private boolean _returnOnSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_search_result);

        String patientListJson = IntentKeyManager.Get(IntentKeys.PATIENT_LIST, getIntent());

        _returnOnSelect = IntentKeyManager.GetBool(IntentKeys.RETURN_ON_SELECT, getIntent());

        // Any parse failure finishes the activity and returns before the header and main layout
        // are set, so no UI is built.
        try {
            DataConnector<MobilePatientContract> connector = new DataConnector<>(MobilePatientContract.class);
            _patientList = connector.ParseJsonList(patientListJson);
        } catch (Exception e) {
            finish();
            return;
        }

        SetHeader((LinearLayout) findViewById(R.id.layout_header_view), HeaderTypes.ACTOR, getResources().getString(R.string.patient));
        SetMainLayout((LinearLayout) findViewById(R.id.layout_main_patient_search_result));

        // An empty list still shows the screen, only with a toast.
        if (_patientList.size() == 0) {
            ShowToast(getResources().getString(R.string.noItemFound));
        }
    }

    /**
     * Expects _adapter and _lvPatients to exist already; InitializeUI creates both before calling
     * this.
     */
    private void BindList(List<MobilePatientContract> list) {
        for (int i = 0; i < list.size(); i++) {
            _adapter.add(list.get(i));
        }

        _swingAdapter = new SwingBottomInAnimationAdapter(_adapter);
        // The animation adapter needs the list view it animates, in addition to being set as that
        // view's adapter.
        _swingAdapter.setAbsListView(_lvPatients);
        _lvPatients.setAdapter(_swingAdapter);
    }

    @Override
    protected void InitializeUI() {
        _ucHeaderTab = findViewById(R.id.uc_heade_tab_view);
        _imgHeaderTab = (ImageView) _ucHeaderTab.findViewById(R.id.img_header_tab);
        _txtHeaderTab = (TextView) _ucHeaderTab.findViewById(R.id.lbl_header_tab);
        _ucHeaderTab.setVisibility(View.GONE);
        _txtHeaderTab.setText("");
        _imgHeaderTab.setVisibility(View.GONE);

        _lvPatients = (DynamicListView) findViewById(R.id.listview_patientt_search_result);
        _adapter = new PatientSearchResultAdapter(this);
        BindList(_patientList);

        _lvPatients.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Clicks do nothing unless the PatientDetail action is authorized; the clicked
                // row's patient is serialized with Gson under the PATIENT key in either branch.
                if (ApplicationInfo.CheckActionAuthorization(AuthorizationActions.PatientDetail)) {
                    if (_returnOnSelect) {
                        Intent intent = new Intent();
                        intent.putExtra(IntentKeys.PATIENT, new Gson().toJson(_adapter.getItem(position)));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        Intent i = new Intent(PatientSearchResultActivity.this, PatientActivity.class);
                        i.putExtra(IntentKeys.PATIENT, new Gson().toJson(_adapter.getItem(position)));
                        startActivity(i);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In picker mode Back also returns RESULT_OK, but without a PATIENT extra, so the result
        // code alone does not show that a patient was chosen.
        if (_returnOnSelect) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
