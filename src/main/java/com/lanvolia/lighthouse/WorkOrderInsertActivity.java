/*
 * Lets the user file a new work order against a fixed asset or a location, received as JSON in the
 * launching intent together with the work demand type. onCreate decodes those inputs and builds
 * the header. InitializeUI fills the form, loads the first status and the priority choices from
 * the service, and wires the priority picker and the save button. Saving wraps the work order in a
 * work demand owned by the current user and posts it, closing the activity on success. The fields
 * filled by onCreate and by the two loads are the state the save handler reads later.
 */
package com.lanvolia.lighthouse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.IntentKeyManager;
import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.filter_contracts.AssignableParameterFilterContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;
import com.lanvolia.lighthouse.entities.parameter.MobilePriorityContract;
import com.lanvolia.lighthouse.entities.parameter.MobileStatusParameterContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkDemandContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkDemandTypeContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkOrderContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchResultContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.google.gson.Gson;

import java.util.List;

public class WorkOrderInsertActivity extends BaseActivity {
	
	Button _btnSave;
    TextView _txtAssetName;
    TextView _txtAssetNameCaption;
    TextView _txtCode;
    TextView _txtPersonnel;
    TextView _txtStatus;
    TextView _txtWorkOrderType;
    TextView _txtPriority;
    TextView _txtExplanation;
    LinearLayout _lytCode;

	/**
	 * At most one of _asset and _location is filled, chosen by _dataType: 2001 fills _asset and
	 * 111 fills _location.
	 */
	FixedAssetContract _asset;
    MobileSearchResultContract _location;
	MobileWorkDemandTypeContract _work;
	MobileParameterContract _status;
	private MobilePriorityContract _priority;
	/**
	 * Parallel to _priorityList, so picker row i is the name of list element i; both stay null
	 * until the priority request returns.
	 */
	CharSequence[] _priorityItems = null;
    private List<MobilePriorityContract> _priorityList;
	
	int _openMode;
	private View _ucHeaderTab;
	private ImageView _imgHeaderTab;
	private TextView _txtHeaderTab;
	/**
	 * Data type code from the intent; it decides which input is decoded and shown and is copied
	 * into the saved work order.
	 */
	int _dataType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_order_insert);
        _dataType = IntentKeyManager.GetInt(IntentKeys.DATA_TYPE, getIntent());
        // 2001: asset data type, 111: location data type
        if(_dataType== 2001)
        {
            Gson gson = new Gson();
            String json = IntentKeyManager
                    .Get(IntentKeys.ASSET, getIntent());
            _asset = gson.fromJson(json, FixedAssetContract.class);

        }
        else if(_dataType== 111)
        {
            Gson gson = new Gson();
            String json = IntentKeyManager
                    .Get(IntentKeys.LOCATION, getIntent());
            _location = gson.fromJson(json, MobileSearchResultContract.class);
        }
		_openMode = IntentKeyManager.GetInt(IntentKeys.ASSET_DETAIL_OPEN_MODE,
				getIntent());
		// The work demand type is decoded for every data type; its name is shown and its
		// ProcessSubtypeContract becomes the work order type.
		Gson gson = new Gson();
		String json = IntentKeyManager.Get(IntentKeys.WORK, getIntent());
		_work = gson.fromJson(json, MobileWorkDemandTypeContract.class);
		
		LinearLayout layoutHeaderView = (LinearLayout) findViewById(R.id.layout_header_view);
        // The header shows the location's Header when the data type is 111 and the asset's Name
        // otherwise.
        SetHeader(layoutHeaderView, HeaderTypes.ACTOR, _dataType==111 ?_location.Header:_asset.Name);
		LinearLayout layoutWorkOrderInsert = (LinearLayout) findViewById(R.id.layout_main_work_order_insert);
		SetMainLayout(layoutWorkOrderInsert);
	}
	@Override
	protected void InitializeUI() {
		  _ucHeaderTab = findViewById(R.id.uc_heade_tab_view);

          _imgHeaderTab = (ImageView) _ucHeaderTab.findViewById(R.id.img_header_tab);

          _txtHeaderTab = (TextView) _ucHeaderTab.findViewById(R.id.lbl_header_tab);
          _imgHeaderTab.setImageResource(R.drawable.newworkdemand);
          _txtHeaderTab.setText(getResources().getString(R.string.newWorkOrder));
          _lytCode=(LinearLayout)findViewById(R.id.layout_work_order_insert_code);
          _txtAssetNameCaption=(TextView)findViewById(R.id.txt_work_order_insert_asset_name_caption);
		  _txtCode = (TextView) findViewById(R.id.txt_work_order_insert_asset_code_value);
	      _txtAssetName = (TextView) findViewById(R.id.txt_work_order_insert_asset_name_value);  
	      _txtStatus = (TextView) findViewById(R.id.txt_work_order_insert_asset_status_value);
	      _txtExplanation = (TextView) findViewById(R.id.txt_work_order_insert_breakdown_explanation_value);
	      _txtPriority = (TextView) findViewById(R.id.txt_work_order_insert_priority_value);
	      
	      _txtPriority.setOnTouchListener(new View.OnTouchListener() {

              @Override
              public boolean onTouch(View v, MotionEvent event) {
                  // The picker opens only when the finger lifts, so one tap shows one dialog
                  // rather than one per touch event.
                  if (event.getAction() == MotionEvent.ACTION_UP) {
                      AlertDialog.Builder builder = new AlertDialog.Builder(
                              WorkOrderInsertActivity.this);
                      builder.setTitle(getResources().getString(R.string.makeYourSelection));
                      builder.setItems(_priorityItems, new DialogInterface.OnClickListener() {
                          public void onClick(DialogInterface dialog, int item) {
                              // The tapped index picks both the shown name and the contract from
                              // _priorityList; they line up because both were built from the same
                              // response in order.
                              _txtPriority.setText(_priorityItems[item]);
                              _priority = _priorityList.get(item);
                              dialog.dismiss();
                          }
                      }).show();
                  }
                  // Returning false leaves the event unconsumed, so the text view still runs its
                  // own touch handling.
                  return false;
              }
          });
	      _btnSave = (Button) findViewById(R.id.btn_work_order_insert_save);
	      _btnSave.setOnClickListener(new View.OnClickListener() {
	          @Override
	          public void onClick(View v) {
	        	  
	        	  // The work order takes whatever priority and status are current; if the user
	        	  // never picked a priority, or the status list came back empty, those contracts
	        	  // are null.
	        	  MobileWorkOrderContract workOrderContract = new MobileWorkOrderContract();
	        	  workOrderContract.PriorityContract = _priority;
	        	  workOrderContract.StatusParameterContract = new MobileStatusParameterContract();
	        	  workOrderContract.StatusParameterContract.NextStatusContract = _status;
	              // An asset order also carries the whole asset contract; a location order carries
	              // only the location's DataID as the assigned data ID.
	              if(_dataType == 2001)
                  {
                      workOrderContract.FixedAssetContract = _asset;
                      workOrderContract.AssignedData=new MobileDataTypeHolderContract();
                      workOrderContract.AssignedData.ID = _asset.ID;
                  }
                  else if(_dataType==111)
                  {
                      workOrderContract.AssignedData = new MobileDataTypeHolderContract();
                      workOrderContract.AssignedData.ID = _location.DataID;
                  }
	        	  // The data type is recorded twice, on the assigned data holder and on the work
	        	  // order itself.
	        	  workOrderContract.AssignedData.DataType = _dataType;
	        	  workOrderContract.Explanation = _txtExplanation.getText().toString();
	        	  workOrderContract.WorkOrderTypeContract = _work.ProcessSubtypeContract;
                  workOrderContract.AssignedDataType = _dataType;
	        	  workOrderContract.NotifierPersonnelContract = new MobileDataTypeHolderContract();
	        	  // The notifier is the logged-in user's personnel ID, the same one used as demand
	        	  // owner below.
	        	  workOrderContract.NotifierPersonnelContract.ID = LighthouseContextContainer.getCurrent().getUser().getPersonnelId();
	        	 
	        	  // The order is sent inside a work demand that holds a fixed process type, the
	        	  // current time in the service's JSON date format and the owning personnel.
	        	  MobileWorkDemandContract workDemand = new MobileWorkDemandContract();
	        	  workDemand.ProcessType=7;
	        	  workDemand.TimeOfDemand = DateFunctions.GetJsonFormattedCurrentTime();
	        	  workDemand.DemandOwnerPersonnelContract = new MobileDataTypeHolderContract();
	        	  workDemand.DemandOwnerPersonnelContract.ID = LighthouseContextContainer.getCurrent().getUser().getPersonnelId();	        	   
	        	  workDemand.AssignableWorkContract = workOrderContract;

                  // This Wait is matched by a Continue in both the success and the error callback,
                  // so the indicator is released however the request ends.
                  _indicator.Wait();
                  DataConnector<MobileWorkDemandContract> dataConnector = new DataConnector<MobileWorkDemandContract>(ServiceMethods.SaveWorkDemand(),workDemand,MobileWorkDemandContract.class);
                  dataConnector.Execute(new IDataReceived<MobileWorkDemandContract>() {
                      @Override
                      public void DataReceived(List<MobileWorkDemandContract> dataList) {
                          _indicator.Continue();
                          // On success the activity closes; the returned list is not read.
                          finish();
                      }

                      @Override
                      public void ErrorRaised(String errorMessage) {
                          _indicator.Continue();
                          // On failure the form stays open with its values, so the user can try
                          // saving again.
                          ShowToast(errorMessage);
                      }

                  });

	          }
	      });
	      _txtWorkOrderType = (TextView) findViewById(R.id.txt__work_order_insert_work_order_type);
          _txtPersonnel = (TextView) findViewById(R.id.txt_work_order_insert_asset_personnel_value);
          // Asset mode shows the asset code and name; location mode hides the code row, shows the
          // location header and relabels the name caption.
          if(_dataType== 2001)
          {
              _txtCode.setText(_asset.Code);
              _txtAssetName.setText(_asset.Name);

          }
          else if(_dataType== 111){
              _lytCode.setVisibility(View.GONE);
              _txtAssetName.setText(_location.Header);
              _txtAssetNameCaption.setText(getResources().getText(R.string.location));
          }
	      _txtWorkOrderType.setText(_work.Name);
	      _txtPersonnel.setText(LighthouseContextContainer.getCurrent().getUser().getName());
	      
	      // Statuses are requested for parameter group code 3304; the first entry returned becomes
	      // the new order's initial status.
	      AssignableParameterFilterContract filter = new AssignableParameterFilterContract();
	      filter.ParameterGroupCode = 3304;
	      
          _indicator.Wait();
          MobileParameterContract.GetAssignableParameterList(filter,new IDataReceived<MobileParameterContract>() {
              @Override
              public void DataReceived(List<MobileParameterContract> dataList) {
                  _indicator.Continue();
                  // An empty list leaves the status text unchanged and _status null.
                  if (dataList.size() > 0)
                  {
                      _txtStatus.setText(dataList.get(0).Name);
                      _status = dataList.get(0);
                  }
              }

              @Override
              public void ErrorRaised(String errorMessage) {
                  _indicator.Continue();
                  ShowToast(errorMessage);
              }
          });

        // This request runs alongside the status request, and each pairs its own Wait with a
        // Continue.
        _indicator.Wait();
        // The priority list needs no request body, so null is passed.
        DataConnector<MobilePriorityContract> dataConnector = new DataConnector<MobilePriorityContract>(ServiceMethods.GetPriorityList(),null,MobilePriorityContract.class);
        dataConnector.Execute(new IDataReceived<MobilePriorityContract>() {
            @Override
            public void DataReceived(List<MobilePriorityContract> dataList) {
                _indicator.Continue();
                // Builds the picker labels from the priority names in response order and keeps the
                // list so a chosen index maps back to its contract.
                _priorityItems = new CharSequence[dataList.size()];
                for (int i = 0; i < dataList.size(); i++)
                    _priorityItems[i] = dataList.get(i).Name;
                _priorityList = dataList;
            }

            @Override
            public void ErrorRaised(String errorMessage) {
                _indicator.Continue();
                ShowToast(errorMessage);
            }
        });
	}
}
