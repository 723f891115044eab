/*
 * Builds and submits a new porter work demand from a form. On start it shows the current user as
 * requester and asks the server for status parameters to preselect one. Each tap on a field opens
 * a picker: a parameter dialog, a search dialog followed by SearchResultActivity, a date picker,
 * or a priority list fetched on demand. Porter type, locations, priority and status are stored as
 * extras on the activity's own Intent and echoed into the matching TextView, while planned date,
 * estimated time and note live only in their views. Saving checks the required choices, wraps a
 * MobilePorterContract in a MobileWorkDemandContract, sends it, and finishes with RESULT_OK on
 * response.
 */
package com.lanvolia.lighthouse.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.SearchPicker;
import com.lanvolia.lighthouse.SearchResultActivity;
import com.lanvolia.lighthouse.UI.items.IDateSelected;
import com.lanvolia.lighthouse.UI.items.StartDatePicker;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.filter_contracts.ParameterFilterContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;
import com.lanvolia.lighthouse.entities.parameter.MobilePriorityContract;
import com.lanvolia.lighthouse.entities.parameter.MobileStatusParameterContract;
import com.lanvolia.lighthouse.entities.protection.MobilePorterContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkDemandContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchFilterContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchResultContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.helpers.ActivityReturnHelper;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PorterDemandNewActivity extends BaseV2ActivityDemandNew {

    // region Constant
    private static final int REQUEST_SELECT_FROM_LOCATION   = 1001;
    /**
     * These request codes travel through SearchResultActivity, and onActivityResult uses them to
     * decide which location the returned result fills.
     */
    private static final int REQUEST_SELECT_TO_LOCATION     = 1002;

    /**
     * Extra keys under which selections are stored on this activity's own Intent; each setter
     * writes a key and the matching getter reads it back.
     */
    private static final String KEY_SELECTED_FROM_LOCATION  = "from_location";
    private static final String KEY_SELECTED_TO_LOCATION    = "to_location";
    private static final String KEY_PORTER_TYPE             = "porter_type";
    private static final String KEY_SELECTED_PRIORITY       = "priority";
    private static final String KEY_SELECTED_STATUS         = "status";

    // endregion Constant

    // region ViewBinding

    @BindView(R.id.activity_v2_porter_demand_new_requested_personnel_text)
    protected TextView textViewRequestedPersonnel;
    @BindView(R.id.activity_v2_porter_demand_new_status_text)
    protected TextView textViewStatus;
    @BindView(R.id.activity_v2_porter_demand_new_porter_type_text)
    protected TextView textViewPorterType;
    @BindView(R.id.activity_v2_porter_demand_new_from_location_text)
    protected TextView textViewFromLocation;
    @BindView(R.id.activity_v2_porter_demand_new_to_location_text)
    protected TextView textViewToLocation;
    @BindView(R.id.activity_v2_porter_demand_new_planned_date_text)
    protected TextView textViewPlannedDate;
    @BindView(R.id.activity_v2_porter_demand_new_estimated_time_edit_text)
    protected EditText editTextEstimatedTime;
    @BindView(R.id.activity_v2_porter_demand_new_priority_text)
    protected TextView textViewPriority;
    @BindView(R.id.activity_v2_porter_demand_new_note_edit_text)
    protected EditText editTextNote;

    // endregion ViewBinding

    public static Intent newIntent(Context context) {
        // Carries no extras, so every selection getter returns null until the user picks a value.
        return new Intent(context, PorterDemandNewActivity.class);
    }

    // region Fields

    private void setSelectedPorterType(MobileParameterContract value) {
        // Setters keep the value as a Serializable extra on getIntent() and mirror its name in the
        // view. value must be non-null because Name is read directly.
        getIntent().putExtra(KEY_PORTER_TYPE, value);
        textViewPorterType.setText(value.Name);
    }

    private MobileParameterContract getSelectedPorterType() {
        // Returns null until setSelectedPorterType runs. The cast relies on the extra under this
        // key being written only by the matching setter.
        return (MobileParameterContract)getIntent().getSerializableExtra(KEY_PORTER_TYPE);
    }



    private void setSelectedFromLocation(MobileSearchResultContract value) {
        getIntent().putExtra(KEY_SELECTED_FROM_LOCATION, value);
        textViewFromLocation.setText(value.Header);
    }

    private MobileSearchResultContract getSelectedFromLocation() {
        return (MobileSearchResultContract)getIntent().getSerializableExtra(KEY_SELECTED_FROM_LOCATION);
    }



    private void setSelectedToLocation(MobileSearchResultContract value) {
        getIntent().putExtra(KEY_SELECTED_TO_LOCATION, value);
        textViewToLocation.setText(value.Header);
    }

    private MobileSearchResultContract getSelectedToLocation() {
        return (MobileSearchResultContract)getIntent().getSerializableExtra(KEY_SELECTED_TO_LOCATION);
    }



    private void setSelectedPriority(MobilePriorityContract value) {
        getIntent().putExtra(KEY_SELECTED_PRIORITY, value);
        textViewPriority.setText(value.Name);
    }

    private MobilePriorityContract getSelectedPriority() {
        return (MobilePriorityContract)getIntent().getSerializableExtra(KEY_SELECTED_PRIORITY);
    }


    private void setSelectedStatus(MobileParameterContract value) {
        getIntent().putExtra(KEY_SELECTED_STATUS, value);
        textViewStatus.setText(value.Name);
    }

    private MobileParameterContract getSelectedStatus() {
        return (MobileParameterContract)getIntent().getSerializableExtra(KEY_SELECTED_STATUS);
    }




    // endregion Fields

    // region Methods

    private void loadLocationSelection(final int requestCode) {
        // The picker dialog collects search text, the search service is queried with it, and the
        // results open SearchResultActivity for result under requestCode. The chosen item comes
        // back through onActivityResult.
        SearchPicker searchPicker = new SearchPicker(this);
        searchPicker.Subscribe(new SearchPicker.IPersonnelSearch() {
            @Override
            public void OnSearchRequest(String searchText) {
                MobileSearchFilterContract filter = new MobileSearchFilterContract();
                filter.RelatedDataTypes = new ArrayList<>();
                // data type from DataTypes.MAIN
                filter.RelatedDataTypes.add(111);
                filter.SearchedText = searchText;
                filter.SetLastDetectionInfo = false;

                execute(new DataConnector<>(
                                ServiceMethods.GetSearch(),
                                filter,
                                MobileSearchResultContract.class),
                        new DataReceiver<MobileSearchResultContract>() {
                            @Override
                            protected void onResponse(List<MobileSearchResultContract> responseList) {
                                Intent intent = new Intent(PorterDemandNewActivity.this, SearchResultActivity.class);
                                // The whole result list travels as a Gson JSON string extra, not
                                // as Serializable objects.
                                intent.putExtra(IntentKeys.SERACH_RESULT_LIST, new Gson().toJson(responseList));
                                // requestCode is the one captured from the caller, and it is all
                                // that tells onActivityResult whether to fill From or To.
                                startActivityForResult(intent, requestCode);
                            }
                        });
            }
        });

        searchPicker.show();
    }

    private void loadDateSelection(final TextView textView) {
        StartDatePicker startDatePicker = new StartDatePicker();
        startDatePicker.Subscribe(new IDateSelected() {
            @Override
            public void OnDateSelected(int year, int month, int day) {
                // Writes day-month-year without zero padding; for example, day 5 and month 3 give
                // text starting "5-3-". The save path passes this exact text to
                // DateFunctions.ConvertStringToJsonDate, so the two formats must change together.
                textView.setText(String.format("%d-%d-%d", day, month, year));
            }
        });

        startDatePicker.show(getFragmentManager(), "tag");
    }

    private boolean isFormValid() {
        // Status and note are not checked here. The save path depends on every getter checked
        // here returning non-null, and on an estimated time to parse.
        return  getSelectedPorterType() != null &&
                getSelectedFromLocation() != null &&
                getSelectedToLocation() != null &&
                !StringUtil.isNullOrEmpty(textViewPlannedDate.getText().toString()) &&
                !StringUtil.isNullOrEmpty(editTextEstimatedTime.getText().toString()) &&
                getSelectedPriority() != null;
    }

    // endregion Methods

    // region Override
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Both location codes share one branch. A cancelled pick, or a null result from
        // ActivityReturnHelper, leaves the current selection untouched.
        switch (requestCode) {
            case REQUEST_SELECT_FROM_LOCATION:
            case REQUEST_SELECT_TO_LOCATION:
                if (resultCode == RESULT_OK) {
                    MobileSearchResultContract result = ActivityReturnHelper.GetData(data, MobileSearchResultContract.class);
                    if (result != null) {
                        if(requestCode == REQUEST_SELECT_FROM_LOCATION) {
                            setSelectedFromLocation(result);
                        }else {
                            setSelectedToLocation(result);
                        }
                    }
                }
            break;

            // Any other request code is passed to the base activity unchanged.
            default: super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void start() {
        // The requester shown is the logged-in user's name; the save path also takes the notifier
        // from the current user, not from this text.
        textViewRequestedPersonnel.setText(LighthouseContextContainer.getCurrent().getUser().getName());

        {
            // load the status parameters and preselect the initial status
            execute(new DataConnector<>(
                            ServiceMethods.GetParameters(),
                            new ParameterFilterContract(3181),
                            MobileParameterContract.class),
                    new DataReceiver<MobileParameterContract>() {
                        @Override
                        protected void onResponse(List<MobileParameterContract> responseList) {
                            // Picks the first parameter whose SystemID is 3501 from the 3181 list.
                            // If none matches, status stays unset and getSelectedStatus returns
                            // null, yet saving still proceeds because isFormValid ignores status.
                            for (MobileParameterContract response : responseList) {
                                if(response.SystemID == 3501) {
                                    setSelectedStatus(response);
                                    break;
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v2_porter_demand_new;
    }

    @Override
    protected int getMainLayoutViewId() {
        return R.id.activity_v2_porter_demand_new_main_layout;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.newPorterDemand;
    }

    // endregion Override

    // region Click
    @OnClick(R.id.activity_v2_porter_demand_new_porter_type_text)
    protected void onPorterTypeTextClick() {
        // Shows the base activity's parameter selection dialog for list 3183 and stores whichever
        // entry the user picks as the porter type.
        showParameterSelectionDialog(3183, new ParameterSelectionListener() {
            @Override
            protected void onParameterSelected(MobileParameterContract response) {
                setSelectedPorterType(response);
            }
        });
    }

    @OnClick(R.id.activity_v2_porter_demand_new_from_location_text)
    protected void onFromLocationTextClick() {
        // Both location texts share loadLocationSelection; only the request code differs.
        loadLocationSelection(REQUEST_SELECT_FROM_LOCATION);
    }

    @OnClick(R.id.activity_v2_porter_demand_new_to_location_text)
    protected void onToLocationTextClick() {
        loadLocationSelection(REQUEST_SELECT_TO_LOCATION);
    }

    @OnClick(R.id.activity_v2_porter_demand_new_planned_date_text)
    protected void onPlannedDateTextClick() {
        // The date text view itself is passed, so the picker writes straight into it and there is
        // no separately stored date.
        loadDateSelection(textViewPlannedDate);
    }

    @OnClick(R.id.activity_v2_porter_demand_new_priority_text)
    protected void onPriorityTextClick() {
        // show dialog to select priority

        execute(new DataConnector<>(
                        ServiceMethods.GetPriorityList(),
                        null,
                        MobilePriorityContract.class),
                new DataReceiver<MobilePriorityContract>() {
                    @Override
                    protected void onResponse(final List<MobilePriorityContract> responseList) {
                        // items[i] is the name of responseList.get(i), so the index the dialog
                        // reports maps straight back to the contract. An empty response shows a
                        // dialog with no choices.
                        CharSequence[] items = new CharSequence[responseList.size()];

                        for(int i = 0; i < responseList.size(); i++) {
                            items[i] = responseList.get(i).Name;
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(PorterDemandNewActivity.this);
                        builder.setTitle(getString(R.string.makeYourSelection));
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                setSelectedPriority(responseList.get(item));
                            }
                        });
                        builder.show();
                    }
                });
    }

    @OnClick(R.id.activity_v2_porter_demand_new_save_button)
    protected void onSaveButtonClick() {
         // An invalid form does nothing: no message is shown and no request is sent.
         if(isFormValid()) {

             MobileWorkDemandContract workDemand = new MobileWorkDemandContract();

             MobilePorterContract porter = new MobilePorterContract();
             porter.PorterTypeContract = getSelectedPorterType();
             porter.PriorityContract = getSelectedPriority();

             porter.StatusParameterContract = new MobileStatusParameterContract();
             // Status goes in as the next status; it is null when start found no entry with
             // SystemID 3501.
             porter.StatusParameterContract.NextStatusContract = getSelectedStatus();

             porter.FromLocationContract = new MobileDataTypeHolderContract();
             // Only the DataID of each picked search result is sent, as the ID of a new holder;
             // its DataType is left unset, unlike the notifier's.
             porter.FromLocationContract.ID = getSelectedFromLocation().DataID;

             porter.ToLocationContract = new MobileDataTypeHolderContract();
             porter.ToLocationContract.ID = getSelectedToLocation().DataID;

             porter.NotifierPersonnelContract = new MobileDataTypeHolderContract();
             porter.NotifierPersonnelContract.ID = LighthouseContextContainer.getCurrent().getUser().getPersonnelId();
             // person data type
             porter.NotifierPersonnelContract.DataType = 101;

             // DemandDate is taken once and reused as TimeOfDemand, so both carry the same
             // instant.
             porter.DemandDate = DateFunctions.ConvertDateToJsonDate(new Date());

             porter.PlannedDate = DateFunctions.ConvertStringToJsonDate(textViewPlannedDate.getText().toString());
             // The field is entered in minutes; for example, "15" becomes 900 seconds.
             // Integer.valueOf throws NumberFormatException for text that is not a whole number,
             // since isFormValid only checks that the text is non-empty.
             porter.EstimatedDurationInSeconds = Integer.valueOf(editTextEstimatedTime.getText().toString()) * 60; // convert to seconds
             porter.Notes = editTextNote.getText().toString();

             workDemand.ProcessType = 9;
             workDemand.TimeOfDemand = porter.DemandDate;
             // Owner and notifier are the same object, so a change made through one contract shows
             // in the other.
             workDemand.DemandOwnerPersonnelContract = porter.NotifierPersonnelContract;
             workDemand.AssignableWorkContract = porter;

             // The response list is not read; onResponse simply closes the screen with RESULT_OK.
             execute(new DataConnector<>(
                             ServiceMethods.SaveWorkDemand(),
                             workDemand,
                             MobileWorkDemandContract.class),
                     new DataReceiver<MobileWorkDemandContract>() {
                         @Override
                         protected void onResponse(List<MobileWorkDemandContract> responseList) {
                             finish(RESULT_OK);
                         }
                     });
         }
    }

    // endregion Click

}
